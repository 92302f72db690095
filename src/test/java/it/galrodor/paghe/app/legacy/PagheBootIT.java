package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.app.View;
import it.galrodor.paghe.gui.anagrafica.pf.PanelPf;
import it.galrodor.paghe.gui.anagrafica.pg.PanelPg;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.ViewPersonafisica;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonHtml;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.l2fprod.common.swing.JOutlookBar;

/**
 * The start path as a user runs it: App.main without options (config file of the working
 * directory, splash, database window Frame2), the "Accedi" button (checks and connection to the
 * five databases, then PagheBoot.afterFrame2), the login window of the admin user, the main
 * window with its menu; then a click on every enabled button of every menu tab, each of which
 * must show its screen without an exception; then a company with a site and a person made through
 * their screens (Persone giuridiche, Gestione sedi, Persone fisiche), a worker of them hired through
 * Inizio rapporto (with a data controller and a contract of the company), selected from the lists,
 * and a click on every button that the selection enables. Needs a display (Xvfb) and the databases of
 * db/setup.sh. Modal dialogs are closed by the watcher of {@link Gui} and listed on the output.
 */
class PagheBootIT {

	private static final String PIVA = "01234567897";
	private static final String CF = "RSSMRA80A01H501U";
	private static final String CF_TITOLARE = "RSSLCU85M41H501K";
	private static final String DETTAGLIO = "Commercio impiegati ROSSI";

	private Gui gui;

	@Test
	void loginThenEveryMenuButtonOpensItsScreenThenWithACompanyAndWorker() throws Exception {
		gui = Gui.start();
		gui.closeAll = true;
		final JOutlookBar menu = gui.menu;
		SwingUtilities.invokeAndWait(() -> {
			final View view = assertInstanceOf(View.class, GalrodorApp.view);
			final JFrame frame = view.getFrame();
			assertSame(frame, it.galrodor.swing.beans.Global.framepadre);
			assertTrue(frame.getTitle().endsWith("utente: admin"), frame.getTitle());
			assertEquals("Anagrafica", menu.getTitleAt(0));
			assertEquals("Configurazione", menu.getTitleAt(12));
		});
		assertTrue(gui.errors.isEmpty(), "errors at start: " + gui.errors);
		System.out.println("START dialogs: " + gui.dialogs);

		final Set<MyButtonHtml> seen = new HashSet<>();
		final int clicked = clickMenu(menu, seen, null);
		// a fresh install enables 29 buttons for the admin; the rest wait for a selected company, worker or contract
		assertTrue(clicked >= 29, "menu buttons clicked: " + clicked);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));

		// a company with its site, made as a user makes them: Anagrafica -> Persone giuridiche (VAT number, name,
		// legal form and nature, Salva: an employer), Vai al dettaglio impresa, Datori di lavoro -> Gestione sedi
		gui.closeAll = false;
		gui.menu("Anagrafica", "Persone giuridiche");
		final PanelPg panelPg = (PanelPg) Gui.card();
		if (Gui.onEdt(() -> Gui.select(panelPg, p -> PIVA.equals(((Personagiuridica) p).getPiva()))) == null) {
			Assunzioni.anagrafica(gui, panelPg, PIVA);
		}
		final Object dettPg = Gui.field(panelPg, "panelDett");
		Gui.type(Gui.field(dettPg, "panelGenerale"), "textFieldRagioneSociale", "Impresa di prova srl");
		Gui.tab(panelPg, "Forma giuridica");
		final Object forma = Gui.field(dettPg, "panelFormaGiuridica");
		gui.pick(Gui.field(forma, "comboBoxFormaGiuridica"), "forma giuridica", f -> f.toString().equals("Società di capitali"));
		gui.pick(Gui.field(forma, "comboBoxFormaGiuridicaDett"), "forma giuridica dettaglio", f -> f.toString().equals("Società per azioni"));
		gui.pick(Gui.field(forma, "comboBoxNaturaGiuridica"), "natura giuridica", n -> n.toString().equals("Società per azioni"));
		gui.click(panelPg, "Salva");
		gui.click(panelPg, "Vai al dettaglio impresa");
		final Impresa impresa = Global.session.getImpresaSelezionata();
		assertEquals(PIVA, Gui.onEdt(impresa::getPiva));
		if (Gui.onEdt(() -> Sedeimpresa.getAll(impresa).isEmpty())) {
			gui.menu("Datori di lavoro", "Gestione sedi");
			gui.click((Container) Gui.card(), "Aggiungi");
		}
		// a person: Anagrafica -> Persone fisiche (tax code, name, Salva)
		gui.menu("Anagrafica", "Persone fisiche");
		final PanelPf panelPf = (PanelPf) Gui.card();
		if (Gui.onEdt(() -> Gui.select(panelPf, v -> CF.equals(((ViewPersonafisica) v).getCf()))) == null) {
			Assunzioni.anagrafica(gui, panelPf, CF);
		}
		final Object generalePf = Gui.field(Gui.field(panelPf, "panelDett"), "panelAnagGenerale");
		Gui.type(generalePf, "textFieldCognome", "Rossi");
		Gui.type(generalePf, "textFieldNome", "Mario");
		gui.click(panelPf, "Salva");
		// the worker hired as a user hires him (Persone fisiche -> Inizio rapporto), which needs a data controller
		// and a contract of the company (Assunzioni, the steps of CedolinoIT); selected from the lists
		Assunzioni.titolare(gui, CF_TITOLARE, "Rossi", "Lucia");
		Assunzioni.contrattoDatore(gui, PIVA, Assunzioni.contratto(gui, DETTAGLIO, "1500.00"));
		Assunzioni.assunzione(gui, CF, "Rossi", "Impresa di prova", DETTAGLIO, 2026);
		final Callable<Void> select = () -> {
			Assunzioni.lavoratore(gui, "Impresa di prova", "Rossi");
			return null;
		};
		select.call();
		assertEquals(CF, Gui.onEdt(() -> Global.session.getSubordinato().getToPersonafisica_2().getCf()));
		gui.closeAll = true;
		final int more = clickMenu(menu, seen, select);
		System.out.println("MENU clicked " + clicked + " + " + more + " with a company and a worker");
		assertTrue(more > 0, "menu buttons enabled by the selection");
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));

		// a second relationship of the worker, hired by transfer (INPS type 2T) with its transfer date
		gui.closeAll = false;
		if (Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(CF)).size()) < 2) {
			Assunzioni.trasferimento(gui, CF, "Impresa di prova", DETTAGLIO, new GregorianCalendar(2026, 1, 1).getTime(), new GregorianCalendar(2026, 1, 16).getTime());
		}
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/**
	 * Clicks every enabled button not in done (and adds it there); select, if any, selects the
	 * company and worker again before a button that the selection enables and a previous screen has
	 * disabled (the screen the selection shows may be the button's own).
	 */
	private int clickMenu(final JOutlookBar menu, final Set<MyButtonHtml> done, final Callable<Void> select) throws Exception {
		int clicked = 0;
		boolean selected = select != null; // the caller has just selected: its screen may be the next button's
		final Set<MyButtonHtml> selectable = Gui.onEdt(() -> {
			final Set<MyButtonHtml> on = new HashSet<>();
			for (int i = 0; select != null && i < menu.getTabCount(); i++) {
				Gui.collect((Container) menu.getComponentAt(i), MyButtonHtml.class, new ArrayList<>()).stream().filter(MyButtonHtml::isEnabled).forEach(on::add);
			}
			return on;
		});
		for (int tab = 0; tab < menu.getTabCount(); tab++) {
			final int index = tab;
			final List<MyButtonHtml> buttons = new ArrayList<>();
			SwingUtilities.invokeAndWait(() -> {
				menu.setSelectedIndex(index);
				Gui.collect((Container) menu.getComponentAt(index), MyButtonHtml.class, buttons);
			});
			for (final MyButtonHtml button : buttons) {
				final String step = menu.getTitleAt(index) + " / " + button.getText().replaceAll("<[^>]*>", "").trim();
				gui.step = step;
				if (done.contains(button)) {
					continue;
				}
				final boolean reselect = !button.isEnabled() && selectable.contains(button);
				if (reselect) {
					select.call();
					gui.step = step;
					SwingUtilities.invokeAndWait(() -> menu.setSelectedIndex(index));
				}
				if (!button.isEnabled()) {
					System.out.println("MENU " + gui.step + " -> disabled");
					continue;
				}
				final int errorsBefore = gui.errors.size();
				final int dialogsBefore = gui.dialogs.size();
				final Component before = reselect || selected ? null : Gui.card();
				selected = false;
				gui.click(button, gui.step);
				final Component card = Gui.card();
				final String shown = (card == null ? "no screen" : card.getClass().getName().replaceAll(".*\\.", ""))
						+ (gui.dialogs.size() > dialogsBefore ? " " + gui.dialogs.subList(dialogsBefore, gui.dialogs.size()) : "");
				System.out.println("MENU " + gui.step + " -> " + shown + (gui.errors.size() > errorsBefore ? " ERROR" : ""));
				if (card == null || card == before && gui.dialogs.size() == dialogsBefore || !card.isShowing()) {
					gui.errors.add(gui.step + ": no screen shown");
				}
				done.add(button);
				clicked++;
			}
		}
		return clicked;
	}

}

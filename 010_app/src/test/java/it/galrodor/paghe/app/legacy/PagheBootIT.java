package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.app.View;
import it.galrodor.paghe.gui.anagrafica.pf.PanelPf;
import it.galrodor.paghe.gui.anagrafica.pg.PanelPg;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.ViewPersonafisica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.dialogs.DialogNuovaAnagrafica;
import it.galrodor.swing.components.buttons.MyButtonHtml;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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
 * their screens (Persone giuridiche, Gestione sedi, Persone fisiche), a worker of them, selected as
 * the lists select them, and a click on every button that the selection enables. Needs a display (Xvfb) and the databases of
 * db/setup.sh. Modal dialogs are closed by the watcher of {@link Gui} and listed on the output.
 */
class PagheBootIT {

	private static final String PIVA = "01234567897";
	private static final String CF = "RSSMRA80A01H501U";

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
			final BooleanSupplier added = gui.clickLater(Gui.button(panelPg, "Aggiungi"), "nuova persona giuridica");
			final DialogNuovaAnagrafica nuova = Gui.dialog(DialogNuovaAnagrafica.class);
			Gui.type(nuova, "textFieldCfPiva", PIVA);
			gui.click(nuova, "Conferma");
			Gui.waitFor("nuova persona giuridica", added);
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
			final BooleanSupplier added = gui.clickLater(Gui.button(panelPf, "Aggiungi"), "nuova persona fisica");
			final DialogNuovaAnagrafica nuova = Gui.dialog(DialogNuovaAnagrafica.class);
			Gui.type(nuova, "textFieldCfPiva", CF);
			gui.click(nuova, "Conferma");
			Gui.waitFor("nuova persona fisica", added);
		}
		final Object generalePf = Gui.field(Gui.field(panelPf, "panelDett"), "panelAnagGenerale");
		Gui.type(generalePf, "textFieldCognome", "Rossi");
		Gui.type(generalePf, "textFieldNome", "Mario");
		gui.click(panelPf, "Salva");
		gui.closeAll = true;
		// the worker as Panel_AssunzioneSubordinato makes it: Persone fisiche -> Inizio rapporto refuses a company
		// with no contract (Panel_Assunzione.checkAssunzioneSub), and no screen yet makes a company's contract
		final AtomicReference<Subordinato> worker = new AtomicReference<>();
		gui.step = "new worker";
		SwingUtilities.invokeAndWait(() -> {
			worker.set(Subordinato.getOrCreate(Personafisica.get(CF), impresa, new GregorianCalendar(2026, 0, 1).getTime()));
			CayennePoConnection.myCommit(0);
		});
		assertNotNull(worker.get(), "worker");
		final Runnable select = () -> Navigation.goToLavDettaglio(worker.get().getToLavoratore());
		SwingUtilities.invokeAndWait(select);
		assertSame(worker.get(), Global.session.getSubordinato());
		final int more = clickMenu(menu, seen, select);
		System.out.println("MENU clicked " + clicked + " + " + more + " with a company and a worker");
		assertTrue(more > 0, "menu buttons enabled by the selection");
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/**
	 * Clicks every enabled button not in done (and adds it there); select, if any, selects the
	 * company and worker again before a button that a previous screen has disabled (the screen the
	 * selection shows may be the button's own).
	 */
	private int clickMenu(final JOutlookBar menu, final Set<MyButtonHtml> done, final Runnable select) throws Exception {
		int clicked = 0;
		boolean selected = select != null; // the caller has just selected: its screen may be the next button's
		for (int tab = 0; tab < menu.getTabCount(); tab++) {
			final int index = tab;
			final List<MyButtonHtml> buttons = new ArrayList<>();
			SwingUtilities.invokeAndWait(() -> {
				menu.setSelectedIndex(index);
				Gui.collect((Container) menu.getComponentAt(index), MyButtonHtml.class, buttons);
			});
			for (final MyButtonHtml button : buttons) {
				gui.step = menu.getTitleAt(index) + " / " + button.getText().replaceAll("<[^>]*>", "").trim();
				if (done.contains(button)) {
					continue;
				}
				final boolean reselect = !button.isEnabled() && select != null;
				if (reselect) {
					SwingUtilities.invokeAndWait(select);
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

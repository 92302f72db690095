package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.app.View;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonHtml;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.l2fprod.common.swing.JOutlookBar;

/**
 * The start path as a user runs it: App.main without options (config file of the working
 * directory, splash, database window Frame2), the "Accedi" button (checks and connection to the
 * five databases, then PagheBoot.afterFrame2), the login window of the admin user, the main
 * window with its menu; then a click on every enabled button of every menu tab, each of which
 * must show its screen without an exception; then a company with a site and a worker, selected as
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

		// a company with its site and a hired worker, made as PanelPgGenerale, PanelDatoreSedi and
		// Panel_AssunzioneSubordinato make them; then selected as the company list and the worker list do
		final AtomicReference<Subordinato> worker = new AtomicReference<>();
		gui.step = "new company and worker";
		SwingUtilities.invokeAndWait(() -> {
			Impresa impresa = Impresa.getForPiva(PIVA);
			if (impresa == null) {
				impresa = Impresa.create(Personagiuridica.createForPiva(PIVA));
				impresa.setPiva(PIVA);
				impresa.setDenominazione("Impresa di prova srl");
				CayennePoConnection.myCommit(0);
			}
			if (Sedeimpresa.getAll(impresa).isEmpty()) {
				Sedeimpresa.create(impresa).setDescrizione("Sede aziendale");
				CayennePoConnection.myCommit(0);
			}
			final Personafisica pf = Personafisica.getOrCreate(CF, true);
			pf.setCognome("Rossi");
			pf.setNome("Mario");
			CayennePoConnection.myCommit(0); // PanelPf saves the person before the hiring
			worker.set(Subordinato.getOrCreate(pf, impresa, new GregorianCalendar(2026, 0, 1).getTime()));
			CayennePoConnection.myCommit(0);
			Navigation.goToDatoreDettaglio(impresa);
			assertSame(impresa, Global.session.getImpresaSelezionata());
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

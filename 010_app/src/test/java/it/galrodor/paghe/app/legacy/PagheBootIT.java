package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.app.App;
import it.galrodor.paghe.app.View;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Ruolo;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.Frame2Virtual;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonHtml;
import it.galrodor.swing.components.comboboxes.ComboBoxUtente;
import it.galrodor.swing.components.input.MyPasswordField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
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
 * db/setup.sh. Modal dialogs are closed by a watcher and listed on the output.
 */
class PagheBootIT {

	private static final long TIMEOUT_MS = 300_000;
	private static final String PASSWORD = "paghe-it";
	private static final String PIVA = "01234567897";
	private static final String CF = "RSSMRA80A01H501U";

	private final List<String> errors = Collections.synchronizedList(new ArrayList<>());
	private final List<String> dialogs = Collections.synchronizedList(new ArrayList<>());
	private volatile String step = "start";
	private volatile boolean clicking;

	@Test
	void loginThenEveryMenuButtonOpensItsScreenThenWithACompanyAndWorker() throws Exception {
		System.setProperty("galrodor.net.probeHost", "127.0.0.1");
		System.setProperty("galrodor.licenza.host", "127.0.0.1");
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(step + ": " + e));
		Logger.getLogger("it.galrodor").addHandler(new Handler() {
			@Override
			public void publish(final LogRecord r) {
				// during a click; the start logs the offline network probes as SEVERE
				if (clicking && r.getLevel().intValue() >= Level.SEVERE.intValue() && r.getThrown() != null) {
					errors.add(step + ": SEVERE " + r.getMessage() + " " + r.getThrown());
				}
			}
			@Override
			public void flush() {
			}
			@Override
			public void close() {
			}
		});
		final Thread watcher = new Thread(this::closeDialogs);
		watcher.setDaemon(true);
		watcher.start();

		App.main(new String[0]);

		final Frame2 frame2 = window(Frame2.class, "database window");
		// the admin user as PanelConfigUtenti.addElement creates it, on the connection Frame2 opens
		CayennePoConnection.start();
		if (Utente.getAdmin() == null) {
			assertNotNull(Utente.create(Utente.USERNAME_ADMIN, PASSWORD, Ruolo.get(2)), "admin user");
		}
		final AbstractButton accedi = find(frame2, AbstractButton.class, b -> "Accedi".equals(b.getText().trim()));
		SwingUtilities.invokeLater(accedi::doClick);

		waitFor("login window", () -> !Frame2Virtual.errorLevel2.isEmpty() || showing(FrameLogin.class) != null);
		assertTrue(Frame2Virtual.errorLevel2.isEmpty(), "database errors: " + Frame2Virtual.errorLevel2);
		final FrameLogin login = window(FrameLogin.class, "login window");
		SwingUtilities.invokeAndWait(() -> {
			final ComboBoxUtente utenti = find(login, ComboBoxUtente.class, c -> true);
			utenti.setUtente(Utente.getAdmin());
			assertEquals(Utente.USERNAME_ADMIN, utenti.getUtente().getUsername());
			find(login, MyPasswordField.class, f -> true).setText(PASSWORD);
			find(login, AbstractButton.class, b -> "Accedi".equals(b.getText().trim())).doClick();
		});
		waitFor("main window", () -> GalrodorApp.view != null && GalrodorApp.view.getFrame().isShowing() && !login.isDisplayable());

		final AtomicReference<JOutlookBar> menu = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			final View view = assertInstanceOf(View.class, GalrodorApp.view);
			final JFrame frame = view.getFrame();
			assertSame(frame, it.galrodor.swing.beans.Global.framepadre);
			assertTrue(frame.getTitle().endsWith("utente: admin"), frame.getTitle());
			menu.set(find(frame, JOutlookBar.class, m -> true));
			assertEquals("Anagrafica", menu.get().getTitleAt(0));
			assertEquals("Configurazione", menu.get().getTitleAt(12));
		});
		assertTrue(errors.isEmpty(), "errors at start: " + errors);
		System.out.println("START dialogs: " + dialogs);

		final Set<MyButtonHtml> seen = new HashSet<>();
		final int clicked = clickMenu(menu.get(), seen, null);
		// a fresh install enables 29 buttons for the admin; the rest wait for a selected company, worker or contract
		assertTrue(clicked >= 29, "menu buttons clicked: " + clicked);
		assertTrue(errors.isEmpty(), String.join("\n", errors));

		// a company with its site and a hired worker, made as PanelPgGenerale, PanelDatoreSedi and
		// Panel_AssunzioneSubordinato make them; then selected as the company list and the worker list do
		final AtomicReference<Subordinato> worker = new AtomicReference<>();
		step = "new company and worker";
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
		final int more = clickMenu(menu.get(), seen, select);
		System.out.println("MENU clicked " + clicked + " + " + more + " with a company and a worker");
		assertTrue(more > 0, "menu buttons enabled by the selection");
		assertTrue(errors.isEmpty(), String.join("\n", errors));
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
				collect((Container) menu.getComponentAt(index), buttons);
			});
			for (final MyButtonHtml button : buttons) {
				step = menu.getTitleAt(index) + " / " + button.getText().replaceAll("<[^>]*>", "").trim();
				if (done.contains(button)) {
					continue;
				}
				final boolean reselect = !button.isEnabled() && select != null;
				if (reselect) {
					SwingUtilities.invokeAndWait(select);
					SwingUtilities.invokeAndWait(() -> menu.setSelectedIndex(index));
				}
				if (!button.isEnabled()) {
					System.out.println("MENU " + step + " -> disabled");
					continue;
				}
				final int errorsBefore = errors.size();
				final int dialogsBefore = dialogs.size();
				final Component before = reselect || selected ? null : visibleCard();
				selected = false;
				final AtomicBoolean finished = new AtomicBoolean();
				clicking = true;
				SwingUtilities.invokeLater(() -> {
					try {
						button.doClick();
					} finally {
						finished.set(true);
					}
				});
				waitFor(step, finished::get);
				SwingUtilities.invokeAndWait(() -> { });
				clicking = false;
				final Component card = visibleCard();
				final String shown = (card == null ? "no screen" : card.getClass().getName().replaceAll(".*\\.", ""))
						+ (dialogs.size() > dialogsBefore ? " " + dialogs.subList(dialogsBefore, dialogs.size()) : "");
				System.out.println("MENU " + step + " -> " + shown + (errors.size() > errorsBefore ? " ERROR" : ""));
				if (card == null || card == before && dialogs.size() == dialogsBefore || !card.isShowing()) {
					errors.add(step + ": no screen shown");
				}
				done.add(button);
				clicked++;
			}
		}
		return clicked;
	}

	/** Disposes every modal dialog that shows up, noting its title and message. */
	private void closeDialogs() {
		while (true) {
			for (final Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					final JDialog dialog = (JDialog) window;
					final JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class, p -> true);
					final String text = pane == null ? dialog.getClass().getSimpleName() : String.valueOf(pane.getMessage());
					dialogs.add(("dialog '" + dialog.getTitle() + "': " + text).replaceAll("<[^>]*>", " "));
					SwingUtilities.invokeLater(dialog::dispose);
				}
			}
			try {
				Thread.sleep(300);
			} catch (final InterruptedException e) {
				return;
			}
		}
	}

	private static Component visibleCard() {
		for (final Component card : Global.panelsManager.getPanelMain().getComponents()) {
			if (card.isVisible()) {
				return card;
			}
		}
		return null;
	}

	private static void collect(final Container root, final List<MyButtonHtml> buttons) {
		for (final Component child : root.getComponents()) {
			if (child instanceof MyButtonHtml && child.isVisible()) {
				buttons.add((MyButtonHtml) child);
			} else if (child instanceof Container) {
				collect((Container) child, buttons);
			}
		}
	}

	private static <T extends Window> T showing(final Class<T> type) {
		for (final Frame frame : Frame.getFrames()) {
			if (type.isInstance(frame) && frame.isShowing()) {
				return type.cast(frame);
			}
		}
		return null;
	}

	private static <T extends Window> T window(final Class<T> type, final String what) throws InterruptedException {
		waitFor(what, () -> showing(type) != null);
		return showing(type);
	}

	private static void waitFor(final String what, final BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timeout waiting for the " + what);
			Thread.sleep(200);
		}
	}

	private static <T extends Component> T find(final Container root, final Class<T> type, final Predicate<T> match) {
		for (final Component child : root.getComponents()) {
			if (type.isInstance(child) && match.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				final T found = find((Container) child, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}

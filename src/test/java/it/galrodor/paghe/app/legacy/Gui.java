package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.app.App;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Ruolo;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.Frame2Virtual;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonHtml;
import it.galrodor.swing.components.comboboxes.ComboBoxUtente;
import it.galrodor.swing.components.input.MyPasswordField;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearch;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.reloaded.GalrodorEntityTable;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.l2fprod.common.swing.JOutlookBar;

/**
 * Drives the program as a user does, for the window tests (one test class a JVM: failsafe does not
 * reuse forks). {@link #start()} runs App.main without options, clicks "Accedi" in the database
 * window, logs in as admin (created as PanelConfigUtenti creates it) and waits for the main window.
 * A watcher answers the option panes (JOptionPane) that show up: it presses the button whose text is
 * {@link #answer} or, with none, closes the pane, once it has seen the pane showing on its previous look
 * (a modal dialog shown off the event thread and closed before its show() starts waiting never lets
 * that thread go on); each pane's title and message go to
 * {@link #dialogs}. Other dialogs are left to the test, unless {@link #closeAll} is set. Exceptions
 * on the event thread and SEVERE log records with a throwable during {@link #click} go to
 * {@link #errors}.
 */
public final class Gui {

	public static final long TIMEOUT_MS = 300_000;
	public static final String PASSWORD = "paghe-it";

	public final List<String> errors = Collections.synchronizedList(new ArrayList<>());
	public final List<String> dialogs = Collections.synchronizedList(new ArrayList<>());
	/** The text of the button the watcher presses in the next option panes; null closes them. */
	public volatile String answer;
	/** The text the watcher types into the next input panes (JOptionPane.showInputDialog); then it presses answer, or OK without one. */
	public volatile String input;
	/** When set, the watcher closes every dialog, not only the option panes. */
	public volatile boolean closeAll;
	public volatile String step = "start";
	public JOutlookBar menu;
	private volatile boolean clicking;

	private Gui() {
	}

	/**
	 * Starts the program from App.main and logs in as admin: returns when the main window shows and
	 * the login has been handled. The dialogs of the start (e.g. the data controller's that a fresh
	 * install asks for, Dialog_InsertTitolare) are closed.
	 */
	public static Gui start() throws Exception {
		final Gui gui = new Gui();
		gui.closeAll = true;
		System.setProperty("galrodor.net.probeHost", "127.0.0.1");
		System.setProperty("galrodor.licenza.host", "127.0.0.1");
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> gui.errors.add(gui.step + ": " + e));
		Logger.getLogger("it.galrodor").addHandler(new Handler() {
			@Override
			public void publish(final LogRecord r) {
				// during a click; the start logs the offline network probes as SEVERE
				if (gui.clicking && r.getLevel().intValue() >= Level.SEVERE.intValue() && r.getThrown() != null) {
					gui.errors.add(gui.step + ": SEVERE " + r.getMessage() + " " + r.getThrown());
				}
			}
			@Override
			public void flush() {
			}
			@Override
			public void close() {
			}
		});
		final Thread watcher = new Thread(gui::watchDialogs);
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
		});
		// later: the login opens modal dialogs (the data controller's on a fresh install), closed until it has been handled
		final BooleanSupplier entered = later(find(login, AbstractButton.class, b -> "Accedi".equals(b.getText().trim())));
		waitFor("main window", () -> entered.getAsBoolean() && GalrodorApp.view != null && GalrodorApp.view.getFrame().isShowing() && !login.isDisplayable());
		gui.menu = onEdt(() -> find(GalrodorApp.view.getFrame(), JOutlookBar.class, m -> true));
		gui.closeAll = false;
		return gui;
	}

	/** Clicks the menu button of the tab whose text (tags stripped) is label; fails when it is off. */
	public void menu(final String tab, final String label) throws Exception {
		final MyButtonHtml button = onEdt(() -> menuButtons(tab).stream().filter(b -> label.equals(text(b))).findFirst().orElse(null));
		assertNotNull(button, "menu " + tab + " / " + label);
		assertTrue(onEdt(button::isEnabled), "menu " + tab + " / " + label + " is off");
		click(button, tab + " / " + label);
		tasks(); // the reloads the screen started, which could end after a choice the test makes in it
	}

	/** The buttons of the menu tab whose title is tab, shown; fails without such a tab. */
	public List<MyButtonHtml> menuButtons(final String tab) throws Exception {
		final List<MyButtonHtml> buttons = onEdt(() -> {
			for (int i = 0; i < menu.getTabCount(); i++) {
				if (tab.equals(menu.getTitleAt(i))) {
					menu.setSelectedIndex(i);
					return collect((Container) menu.getComponentAt(i), MyButtonHtml.class, new ArrayList<>());
				}
			}
			return null;
		});
		assertNotNull(buttons, "menu " + tab);
		return buttons;
	}

	/** Clicks the button of root whose text (tags stripped) is label. */
	public void click(final Container root, final String label) throws Exception {
		click(button(root, label), label);
	}

	/**
	 * Clicks the button as a user does (later on the event thread) and waits until the click has
	 * been handled, modal dialogs included (the watcher closes the option panes).
	 */
	public void click(final AbstractButton button, final String what) throws Exception {
		handled(what, clickLater(button, what));
	}

	/** Waits until the click that done follows has been handled, with what it left on the event thread. */
	private void handled(final String what, final BooleanSupplier done) throws Exception {
		waitFor(what, done);
		SwingUtilities.invokeAndWait(() -> { });
		clicking = false;
	}

	/**
	 * Clicks as {@link #click} does but returns at once, for a click that opens a modal dialog
	 * the test fills; the result tells when the click has been handled.
	 */
	public BooleanSupplier clickLater(final AbstractButton button, final String what) {
		step = what;
		clicking = true;
		return later(button);
	}

	/** Clicks the button later on the event thread; the result tells when the click has been handled. */
	private static BooleanSupplier later(final AbstractButton button) {
		final AtomicBoolean finished = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			try {
				button.doClick();
			} finally {
				finished.set(true);
			}
		});
		return finished::get;
	}

	/**
	 * Chooses in a search picker the item that match accepts, as a user does: its search button,
	 * the row of the search dialog, "Conferma".
	 */
	public void pick(final MyJComboBoxWithSearch<?> picker, final String what, final Predicate<IDataObject> match) throws Exception {
		final BooleanSupplier done = clickLater(picker.getButtonSearch(), what);
		final MyDataObjectDialog dialog = dialog(MyDataObjectDialog.class);
		assertNotNull(onEdt(() -> select(dialog.getContentPane(), match)), what + ": no such item");
		click(dialog, "Conferma");
		handled(what, done);
	}

	/** Chooses the file in the file chooser dialog that shows (after a click that opens it), as a user picks it and confirms. */
	public static void chooseFile(final java.io.File file) throws Exception {
		final javax.swing.JFileChooser chooser = waitForValue("file chooser", () -> {
			for (final Window w : Window.getWindows()) {
				final javax.swing.JFileChooser c = w instanceof JDialog && w.isShowing() ? find((Container) w, javax.swing.JFileChooser.class, f -> true) : null;
				if (c != null) {
					return c;
				}
			}
			return null;
		});
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** The first showing button of the type under root (the toolbar buttons have an icon, no text). */
	public static <T extends AbstractButton> T button(final Container root, final Class<T> type) throws Exception {
		final T button = onEdt(() -> find(root, type, b -> b.isShowing()));
		assertNotNull(button, type.getSimpleName());
		return button;
	}

	/**
	 * The widget that the screen holds in its field name (its lazy getter is called when the field is
	 * still empty): the text field, combo or button a user sees there.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(final Object screen, final String name) throws Exception {
		return onEdt(() -> {
			for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
				try {
					final java.lang.reflect.Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					if (f.get(screen) == null) {
						final java.lang.reflect.Method getter = c.getDeclaredMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
						getter.setAccessible(true);
						return (T) getter.invoke(screen);
					}
					return (T) f.get(screen);
				} catch (final NoSuchFieldException e) {
					// in a superclass
				}
			}
			throw new AssertionError("no field " + name + " in " + screen.getClass().getName());
		});
	}

	/** {@link #field} for a condition to wait on. */
	public static <T> T fieldQuiet(final Object screen, final String name) {
		try {
			return field(screen, name);
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types text into the field as a user does (the text replaces the old one; a formatted field takes it as its value). */
	public static void type(final javax.swing.text.JTextComponent field, final String text) throws Exception {
		onEdt(() -> {
			field.requestFocusInWindow();
			field.setText(text);
			if (field instanceof javax.swing.JFormattedTextField) {
				try {
					((javax.swing.JFormattedTextField) field).commitEdit();
				} catch (final java.text.ParseException e) {
					// not focused, the field shows its display format (e.g. euro): typed text is read by the edit one (or the default one)
					final javax.swing.JFormattedTextField f = (javax.swing.JFormattedTextField) field;
					if (f.getFormatterFactory() instanceof javax.swing.text.DefaultFormatterFactory) {
						final javax.swing.text.DefaultFormatterFactory factory = (javax.swing.text.DefaultFormatterFactory) f.getFormatterFactory();
						f.setValue((factory.getEditFormatter() != null ? factory.getEditFormatter() : factory.getDefaultFormatter()).stringToValue(text));
					}
				}
			}
			return null;
		});
	}

	/** Types the date into the picker in the format it shows (the locale's), as a user does. */
	public static void date(final org.jdesktop.swingx.JXDatePicker picker, final java.util.Date date) throws Exception {
		type(onEdt(picker::getEditor), onEdt(() -> picker.getFormats()[0].format(date)));
	}

	/** Selects the first item of the combo whose text contains text, as a user picks it. */
	public static void select(final javax.swing.JComboBox<?> combo, final String text) throws Exception {
		final Object item = onEdt(() -> {
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (String.valueOf(combo.getItemAt(i)).contains(text)) {
					combo.setSelectedIndex(i);
					return combo.getItemAt(i);
				}
			}
			return null;
		});
		assertNotNull(item, "item '" + text + "' in " + combo.getClass().getSimpleName());
	}

	/** Selects the tab whose title is title in the first tabbed pane under root that has it, as a user clicks it. */
	public static void tab(final Container root, final String title) throws Exception {
		final javax.swing.JTabbedPane tabs = onEdt(() -> find(root, javax.swing.JTabbedPane.class, t -> t.indexOfTab(title) >= 0));
		assertNotNull(tabs, "tab " + title);
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
	}

	/**
	 * Picks the item whose text contains text in a search combo (MyJComboBoxWithSearch) as a user
	 * does: its search button, the item in the search dialog, "Conferma".
	 */
	public void pick(final it.galrodor.swing.element.combobox.MyJComboBoxWithSearch<?> combo, final String text) throws Exception {
		final List<?> items = field(combo, "list");
		final Object item = items == null ? null : items.stream().filter(i -> String.valueOf(i).contains(text)).findFirst().orElse(null);
		assertNotNull(item, "item '" + text + "' in " + combo.getClass().getSimpleName() + " " + items);
		clickLater(combo.getButtonSearch(), "search " + text);
		final it.galrodor.swing.element.dataview.MyDataObjectDialog dialog = dialog(it.galrodor.swing.element.dataview.MyDataObjectDialog.class);
		SwingUtilities.invokeAndWait(() -> dialog.setSelectedEntity((it.galrodor.util.sql.data.IDataObject) item));
		click(button(dialog, it.galrodor.swing.components.buttons.MyButtonConferma.class), "pick " + text);
		waitFor("search dialog closed", () -> !dialog.isShowing());
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Selects, as a user clicks it, the row containing each of texts in the first showing table or list under root that has one. */
	public static void row(final Container root, final String... texts) throws Exception {
		final Predicate<String> all = row -> java.util.Arrays.stream(texts).allMatch(row::contains);
		final boolean found = onEdt(() -> {
			for (final javax.swing.JTable table : collect(root, javax.swing.JTable.class, new ArrayList<>())) {
				for (int r = 0; table.isShowing() && r < table.getRowCount(); r++) {
					final StringBuilder cells = new StringBuilder();
					for (int c = 0; c < table.getColumnCount(); c++) {
						cells.append(table.getValueAt(r, c)).append(" | ");
					}
					if (all.test(cells.toString())) {
						table.setRowSelectionInterval(r, r);
						return true;
					}
				}
			}
			for (final javax.swing.JList<?> list : collect(root, javax.swing.JList.class, new ArrayList<>())) {
				for (int r = 0; list.isShowing() && r < list.getModel().getSize(); r++) {
					if (all.test(String.valueOf(list.getModel().getElementAt(r)))) {
						list.setSelectedIndex(r);
						return true;
					}
				}
			}
			return false;
		});
		assertTrue(found, "row " + String.join(", ", texts) + " in " + onEdt(() -> {
			final List<String> rows = new ArrayList<>();
			for (final javax.swing.JList<?> list : collect(root, javax.swing.JList.class, new ArrayList<>())) {
				for (int r = 0; r < list.getModel().getSize(); r++) {
					rows.add(list.isShowing() + ":" + list.getModel().getElementAt(r));
				}
			}
			for (final javax.swing.JTable table : collect(root, javax.swing.JTable.class, new ArrayList<>())) {
				rows.add(table.isShowing() + ":table of " + table.getRowCount());
			}
			return rows;
		}));
	}

	/** The rows of the showing tables and lists under root, as text (table cells joined by " | "). */
	public static List<String> rows(final Container root) throws Exception {
		return onEdt(() -> {
			final List<String> rows = new ArrayList<>();
			for (final javax.swing.JTable table : collect(root, javax.swing.JTable.class, new ArrayList<>())) {
				for (int row = 0; table.isShowing() && row < table.getRowCount(); row++) {
					final List<String> cells = new ArrayList<>();
					for (int col = 0; col < table.getColumnCount(); col++) {
						cells.add(String.valueOf(table.getValueAt(row, col)));
					}
					rows.add(String.join(" | ", cells));
				}
			}
			for (final javax.swing.JList<?> list : collect(root, javax.swing.JList.class, new ArrayList<>())) {
				for (int row = 0; list.isShowing() && row < list.getModel().getSize(); row++) {
					rows.add(String.valueOf(list.getModel().getElementAt(row)));
				}
			}
			return rows;
		});
	}

	/** Selects, as a click on it does, the first row of the entity table under root that match accepts; its entity or null. */
	public static IDataObject select(final Container root, final Predicate<IDataObject> match) {
		final GalrodorEntityTable table = find(root, GalrodorEntityTable.class, Component::isShowing);
		for (int row = 0; table != null && row < table.getRowCount(); row++) {
			final IDataObject entity = table.getEntityAt(row);
			if (match.test(entity)) {
				table.setRowSelectionInterval(row, row);
				table.scrollRectToVisible(table.getCellRect(row, 0, true));
				return entity;
			}
		}
		return null;
	}

	/** The showing button of root whose text (tags stripped) is label. */
	public static AbstractButton button(final Container root, final String label) throws Exception {
		final AbstractButton button = onEdt(() -> find(root, AbstractButton.class, b -> label.equals(text(b)) && b.isShowing()));
		assertNotNull(button, "button " + label);
		return button;
	}

	/** Types text into the text field that owner holds in the field of that name. */
	public static void type(final Object owner, final String name, final String text) throws Exception {
		final JTextField field = field(owner, name);
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	/** The screen shown in the main window (the visible card of the panels manager). */
	public static Component card() throws Exception {
		return onEdt(() -> {
			for (final Component card : Global.panelsManager.getPanelMain().getComponents()) {
				if (card.isVisible()) {
					return card;
				}
			}
			return null;
		});
	}

	/** The dialog of the given type that shows, once it does. */
	public static <T extends JDialog> T dialog(final Class<T> type) throws Exception {
		final AtomicReference<T> found = new AtomicReference<>();
		waitFor(type.getSimpleName(), () -> {
			for (final Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found.set(type.cast(w));
					return true;
				}
			}
			return false;
		});
		return found.get();
	}

	/** The option pane messages seen since index from, one string. */
	public String dialogsSince(final int from) {
		synchronized (dialogs) {
			return String.join(" | ", dialogs.subList(from, dialogs.size()));
		}
	}

	private void watchDialogs() {
		List<Window> before = List.of();
		while (true) {
			final List<Window> showing = new ArrayList<>();
			for (final Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && showing.add(window) && before.contains(window)) {
					final JDialog dialog = (JDialog) window;
					final JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class, p -> true);
					if (pane == null && !closeAll) {
						continue;
					}
					final String text = pane == null ? dialog.getClass().getSimpleName() : message(pane.getMessage());
					dialogs.add(("dialog '" + dialog.getTitle() + "': " + text).replaceAll("<[^>]*>", " "));
					final String typed = input;
					if (pane != null && pane.getWantsInput() && typed != null) {
						final javax.swing.JTextField field = find(pane, javax.swing.JTextField.class, f -> true);
						if (field != null) {
							dialogs.add("input " + typed);
							try {
								SwingUtilities.invokeAndWait(() -> field.setText(typed));
							} catch (final Exception e) {
								errors.add(step + ": input " + e);
							}
						}
					}
					final String press = answer == null && pane != null && pane.getWantsInput() && typed != null ? "OK" : answer;
					final AbstractButton button = pane == null || press == null ? null
							: find(pane, AbstractButton.class, b -> press.equals(b.getText()));
					// closed as its window's close button does: the pane's value null, then the dialog
					SwingUtilities.invokeLater(button != null ? button::doClick : () -> {
						if (pane != null) {
							pane.setValue(null);
						}
						dialog.dispose();
					});
				}
			}
			before = showing;
			try {
				Thread.sleep(300);
			} catch (final InterruptedException e) {
				return;
			}
		}
	}

	/** The text of an option pane's message: a string, or the texts a message component shows (e.g. a scrolling warning). */
	private static String message(final Object message) {
		if (!(message instanceof Container)) {
			return String.valueOf(message);
		}
		final StringBuilder text = new StringBuilder();
		for (final javax.swing.text.JTextComponent c : collect((Container) message, javax.swing.text.JTextComponent.class, new ArrayList<>())) {
			text.append(c.getText()).append(' ');
		}
		for (final javax.swing.JLabel c : collect((Container) message, javax.swing.JLabel.class, new ArrayList<>())) {
			text.append(c.getText()).append(' ');
		}
		return text.toString().trim();
	}

	public static String text(final AbstractButton b) {
		return b.getText() == null ? "" : b.getText().replaceAll("<[^>]*>", "").trim();
	}

	public interface EdtSupplier<T> {
		T get() throws Exception;
	}

	/** Runs on the event thread and returns its value. */
	public static <T> T onEdt(final EdtSupplier<T> supplier) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return supplier.get();
		}
		final AtomicReference<T> value = new AtomicReference<>();
		final AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				value.set(supplier.get());
			} catch (final Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return value.get();
	}

	public static <T extends Window> T showing(final Class<T> type) {
		for (final Frame frame : Frame.getFrames()) {
			if (type.isInstance(frame) && frame.isShowing()) {
				return type.cast(frame);
			}
		}
		return null;
	}

	public static <T extends Window> T window(final Class<T> type, final String what) throws InterruptedException {
		waitFor(what, () -> showing(type) != null);
		return showing(type);
	}

	/** Waits until the program's background tasks (GalrodorApp.runtTask, e.g. a file export) have ended. */
	public static void tasks() throws Exception {
		waitFor("background tasks", () -> GalrodorApp.getApp().getContext().getTaskService().getTasks().isEmpty());
		SwingUtilities.invokeAndWait(() -> { });
	}

	public static void waitFor(final String what, final BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timeout waiting for the " + what);
			Thread.sleep(200);
		}
	}

	/** Waits until value gives a non-null result and returns it. */
	public static <T> T waitForValue(final String what, final Supplier<T> value) throws InterruptedException {
		final AtomicReference<T> found = new AtomicReference<>();
		waitFor(what, () -> {
			found.set(value.get());
			return found.get() != null;
		});
		return found.get();
	}

	public static <T extends Component> T find(final Container root, final Class<T> type, final Predicate<T> match) {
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

	/** Every visible component of the type under root, in layout order. */
	public static <T extends Component> List<T> collect(final Container root, final Class<T> type, final List<T> into) {
		for (final Component child : root.getComponents()) {
			if (type.isInstance(child) && child.isVisible()) {
				into.add(type.cast(child));
			} else if (child instanceof Container) {
				collect((Container) child, type, into);
			}
		}
		return into;
	}

}

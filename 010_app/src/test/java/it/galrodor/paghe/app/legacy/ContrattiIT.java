package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.contratti.Dialog_DettaglioCoeff;
import it.galrodor.paghe.gui.contratti.riepilogo.PanelContrattoRiepilogo;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattorateo;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.dialogs.DialogGetValue;
import it.galrodor.swing.components.dialogs.Dialog_InsertTitolare;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearch;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;

import org.apache.cayenne.DataRow;
import org.apache.cayenne.query.SQLExec;
import org.junit.jupiter.api.Test;

/**
 * The contract editors of the Contratti menu from App.main, as a user clicks them: the contract
 * 042 picked by its sector, a new detail (id from 501) with two levels, the base-pay item and its
 * amounts, a divisor, a seniority step and a holiday rateo, saved; then the contract reopened from
 * the menu, the detail picked and its values read back from the screens (and from the database,
 * committed). A detail of the shipped, read-only range (ids up to 500) refuses an edit with the
 * program's message.
 */
class ContrattiIT {

	/** A detail as the shipped ones: an id of the read-only range. */
	private static final int ID_SOLA_LETTURA = 500;

	private Gui gui;

	@Test
	void detailWithLevelsAmountsStepAndRateoIsSavedAndReadBack() throws Exception {
		gui = Gui.start();
		closeStartDialog();
		final String desc = "Dettaglio IT " + System.currentTimeMillis();
		final PanelContrattoRiepilogo riepilogo = openContract();
		clickLater(riepilogo, "Nuovo dettaglio");
		final DialogGetValue ask = Gui.dialog(DialogGetValue.class);
		type(Gui.find(ask, MyTextField.class, f -> true), desc);
		gui.click(ask, "Conferma");
		final Contrattodettaglio dettaglio = riepilogo.getContrattoDettaglio();
		assertEquals(desc, dettaglio.getDescrizione());
		assertTrue(dettaglio.getIdcontrattodettaglio() > ID_SOLA_LETTURA, "new id " + dettaglio);

		gui.menu("Contratti", "Livelli");
		final Container livelli = (Container) Gui.card();
		for (final String livello : new String[] { "1", "2" }) {
			type(field(livelli, "Livello", MyTextField.class), livello);
			type(field(livelli, "Descrizione", MyTextField.class), "Livello " + livello);
			gui.click(livelli, "Aggiungi");
		}

		gui.menu("Contratti", "Gestione voci");
		final Container voci = (Container) Gui.card();
		select(voci, "Minimo tabellare");
		gui.click(voci, "Aggiungi");
		select(voci, "Minimo tabellare");
		gui.click(voci, "Inps");
		gui.click(voci, "Tfr");
		gui.click(voci, "Salva");
		assertEquals("[1, 0, 1]", stored("INPS, IRPEF, TFR", "CONTRATTODETTAGLIOVOCE WHERE IDCONTRATTODETTAGLIO = #bind($id) AND IDVOCE = 1", dettaglio));

		gui.menu("Contratti", "Importi");
		final Container importi = (Container) Gui.card();
		for (final String[] importo : new String[][] { { "1 (", "1500,5" }, { "2 (", "1320" } }) {
			select(importi, importo[0]);
			select(importi, "Minimo tabellare");
			type(field(importi, "Importo ", CurrencyFormattedTextField.class), importo[1]);
			gui.click(importi, "Modifica / Aggiungi");
		}

		// the divisors (Riepilogo, Divisori) that the rateo refers to
		gui.menu("Contratti", "Riepilogo");
		tab(riepilogo, "Divisori");
		clickLater(riepilogo, "Nuova opzione");
		final DialogGetValue askCoeff = Gui.dialog(DialogGetValue.class);
		type(Gui.find(askCoeff, MyTextField.class, f -> true), "Tempo pieno");
		gui.click(askCoeff, "Conferma");
		type(field(riepilogo, "Divisore orario", DecimalFormattedTextField.class), "173");
		type(field(riepilogo, "Divisore giornaliero", DecimalFormattedTextField.class), "26");
		type(field(riepilogo, "Orario normale di lavoro settimanale", DecimalFormattedTextField.class), "40");
		type(field(riepilogo, "distribuiti su giorni", DecimalFormattedTextField.class), "5");
		gui.click(riepilogo, "Salva");

		gui.menu("Contratti", "Scatti anzianità");
		final Container scatti = (Container) Gui.card();
		tab(scatti, "Scatti");
		gui.click(scatti, "Aggiungi");
		gui.click(scatti, "Importo forfettario");
		type(field(scatti, "Importo forfettario", CurrencyFormattedTextField.class), "25,82");
		type(field(scatti, "Frequenza (mesi)", IntegerFormattedTextField.class), "36");
		gui.click(scatti, "Scatto valido per tutti i lavoratori");
		gui.click(scatti, "Salva");

		gui.menu("Contratti", "Ratei");
		final Container ratei = (Container) Gui.card();
		clickLater(field(ratei, "Opzione", ComboBoxAddDelContrattorateo.class), "Aggiungi");
		gui.click(Gui.dialog(Dialog_DettaglioCoeff.class), "Aggiungi");
		gui.click(ratei, "Maturazione");
		type(field(ratei, "Maturazione", DecimalFormattedTextField2.class), "2,16667");
		// the unit of the holidays, under their value: the first unit combo of the screen
		pick(Gui.onEdt(() -> Gui.collect(ratei, ComboBoxUnitamisura.class, new ArrayList<>()).get(0)), "Giorni");
		gui.click(ratei, "Salva");
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));

		// reopened from the menu, the detail picked, its values read back from the screens
		final PanelContrattoRiepilogo riaperto = openContract();
		pick(Gui.find(riaperto, ComboBoxContrattodettaglio.class, c -> true), desc);
		tab(riaperto, "Dettaglio");
		final String tabella = String.join("\n", rows(riaperto));
		assertTrue(tabella.contains("1 | Livello 1 | € 1.500,50") && tabella.contains("2 | Livello 2 | € 1.320,00"), tabella);
		gui.menu("Contratti", "Livelli");
		assertEquals(Arrays.asList("1 (Livello 1)", "2 (Livello 2)"), rows((Container) Gui.card()));
		gui.menu("Contratti", "Importi");
		select((Container) Gui.card(), "2 (");
		select((Container) Gui.card(), "Minimo tabellare");
		assertTrue(rows((Container) Gui.card()).stream().anyMatch(r -> r.endsWith("€ 1.320,00")), rows((Container) Gui.card()).toString());
		gui.menu("Contratti", "Scatti anzianità");
		tab((Container) Gui.card(), "Scatti");
		final List<String> righeScatti = rows((Container) Gui.card());
		assertEquals(1, righeScatti.size(), righeScatti.toString());
		assertTrue(righeScatti.get(0).contains("| 36 |") && righeScatti.get(0).contains("25.820000"), righeScatti.toString());
		gui.menu("Contratti", "Ratei");
		assertEquals(0, new BigDecimal("2.16667").compareTo(field((Container) Gui.card(), "Maturazione", DecimalFormattedTextField2.class).getBigDecimal()));
		// committed, not only held by the session
		assertEquals("[1500.500000, 1320.000000]", stored("IMPORTO", "CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = #bind($id) ORDER BY IDLIVELLO", dettaglio));
		assertEquals("[25.820000, 36]", stored("IMPORTO, SCATTIMESI", "CONTRATTOSCATTO WHERE IDCONTRATTODETTAGLIO = #bind($id)", dettaglio));
		assertEquals("[2.166670, 2]", stored("VALORE, IDUNITAMISURA", "CONTRATTORATEOVALORE WHERE IDCONTRATTODETTAGLIO = #bind($id) AND IDTIPORATEO = 1", dettaglio));

		// a shipped detail (read-only range) refuses a new level with the program's message
		Gui.onEdt(() -> {
			if (Contrattodettaglio.get(ID_SOLA_LETTURA) == null) {
				final Contrattodettaglio spedito = CayennePoConnection.getDataContext().newObject(Contrattodettaglio.class);
				spedito.setIdcontrattodettaglio(ID_SOLA_LETTURA);
				spedito.setToInpsContratto(InpsContratto.get("042"));
				spedito.setCustom((short) 1);
				spedito.setDescrizione("Dettaglio di sola lettura IT");
				CayennePoConnection.myCommit(0);
			}
			return null;
		});
		final PanelContrattoRiepilogo protetto = openContract();
		pick(Gui.find(protetto, ComboBoxContrattodettaglio.class, c -> true), ID_SOLA_LETTURA + " - ");
		gui.menu("Contratti", "Livelli");
		final Container livelliProtetti = (Container) Gui.card();
		type(field(livelliProtetti, "Livello", MyTextField.class), "9");
		final int before = gui.dialogs.size();
		gui.click(livelliProtetti, "Aggiungi");
		assertTrue(gui.dialogsSince(before).contains("Impossibile continuare poichè i dati sono protetti da scrittura."), gui.dialogsSince(before));
		assertTrue(Contrattodettagliolivello.getAll(Contrattodettaglio.get(ID_SOLA_LETTURA)).isEmpty());
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/** On a fresh install the start asks for the data controller (Navigation.goHome): closed, as a user cancels it. */
	private void closeStartDialog() throws Exception {
		if (Titolaredati.getAll().isEmpty()) {
			gui.closeAll = true;
			final long end = System.currentTimeMillis() + 20_000;
			boolean seen = false;
			while (System.currentTimeMillis() < end && !(seen && !showing(Dialog_InsertTitolare.class))) {
				seen |= showing(Dialog_InsertTitolare.class);
				Thread.sleep(200);
			}
			gui.closeAll = false;
		}
	}

	private static boolean showing(final Class<? extends Window> type) {
		return Arrays.stream(Window.getWindows()).anyMatch(w -> type.isInstance(w) && w.isShowing());
	}

	/** Clicks later, and returns at once, the showing button whose text, or tooltip when it has none, is label (one that opens a modal dialog). */
	private void clickLater(final Container root, final String label) throws Exception {
		final AbstractButton button = Gui.onEdt(() -> Gui.find(root, AbstractButton.class,
				b -> b.isShowing() && (label.equals(Gui.text(b)) || Gui.text(b).isEmpty() && label.equals(b.getToolTipText()))));
		assertNotNull(button, "button " + label);
		gui.step = label;
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Selects, as a click does, the first row of a showing table or list under root whose text contains text. */
	private void select(final Container root, final String text) throws Exception {
		gui.step = "select " + text;
		assertTrue(Gui.onEdt(() -> {
			for (final JTable table : Gui.collect(root, JTable.class, new ArrayList<>())) {
				for (int row = 0; table.isShowing() && row < table.getRowCount(); row++) {
					for (int col = 0; col < table.getColumnCount(); col++) {
						if (String.valueOf(table.getValueAt(row, col)).contains(text)) {
							table.setRowSelectionInterval(row, row);
							return true;
						}
					}
				}
			}
			for (final JList<?> list : Gui.collect(root, JList.class, new ArrayList<>())) {
				for (int row = 0; list.isShowing() && row < list.getModel().getSize(); row++) {
					if (String.valueOf(list.getModel().getElementAt(row)).contains(text)) {
						list.setSelectedIndex(row);
						return true;
					}
				}
			}
			return false;
		}), "row " + text);
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Picks the item whose text contains text in a picker combo: its pencil button, the row of its search dialog, Conferma. */
	private void pick(final MyJComboBoxWithSearch<?> combo, final String text) throws Exception {
		clickLater(combo, "Modifica");
		final MyDataObjectDialog search = Gui.dialog(MyDataObjectDialog.class);
		select(search, text);
		gui.click(search, "Conferma");
		Gui.waitFor("search dialog closed", () -> !search.isShowing());
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Shows the tab whose title is title, of the first tabbed pane under root that has one. */
	private static void tab(final Container root, final String title) throws Exception {
		assertTrue(Gui.onEdt(() -> {
			for (final JTabbedPane pane : Gui.collect(root, JTabbedPane.class, new ArrayList<>())) {
				if (pane.indexOfTab(title) >= 0) {
					pane.setSelectedIndex(pane.indexOfTab(title));
					return true;
				}
			}
			return false;
		}), "tab " + title);
	}

	/** Types text as a user does: a formatted field parses it with its edit formatter (the one it has while focused) and commits it. */
	private static void type(final JTextComponent field, final String text) throws Exception {
		Gui.onEdt(() -> {
			field.setText(text);
			if (field instanceof JFormattedTextField) {
				final JFormattedTextField formatted = (JFormattedTextField) field;
				final DefaultFormatterFactory factory = (DefaultFormatterFactory) formatted.getFormatterFactory();
				formatted.setValue((factory.getEditFormatter() != null ? factory.getEditFormatter() : factory.getDefaultFormatter()).stringToValue(text));
			}
			return null;
		});
	}

	/** The showing component of the type nearest to the right of the label (or check box) whose text is label, on its row. */
	private static <T extends Component> T field(final Container root, final String label, final Class<T> type) throws Exception {
		return Gui.onEdt(() -> {
			final JComponent found = Gui.find(root, JComponent.class, l -> l.isShowing()
					&& (l instanceof JLabel && label.equals(((JLabel) l).getText()) || l instanceof AbstractButton && label.equals(Gui.text((AbstractButton) l))));
			assertNotNull(found, "label " + label);
			final Point at = found.getLocationOnScreen();
			T nearest = null;
			for (final T c : Gui.collect(root, type, new ArrayList<>())) {
				final Point p = c.isShowing() ? c.getLocationOnScreen() : null;
				if (p != null && p.y < at.y + found.getHeight() && at.y < p.y + c.getHeight() && p.x >= at.x + found.getWidth()
						&& (nearest == null || p.x < nearest.getLocationOnScreen().x)) {
					nearest = c;
				}
			}
			assertNotNull(nearest, type.getSimpleName() + " right of " + label);
			return nearest;
		});
	}

	/** Contratti -> Contratti: the sector, the contract, Continua; the Riepilogo shows. */
	private PanelContrattoRiepilogo openContract() throws Exception {
		gui.menu("Contratti", "Contratti");
		final Container selezione = (Container) Gui.card();
		select(selezione, "24 - Commercio");
		select(selezione, "042 - Distribuzione e servizi");
		gui.click(selezione, "Continua");
		return (PanelContrattoRiepilogo) Gui.card();
	}

	/**
	 * The values of the columns, row by row, that the database holds for the detail (committed
	 * ones only): the query binds $id to its id.
	 */
	private static String stored(final String columns, final String from, final Contrattodettaglio dettaglio) {
		final List<Object> values = new ArrayList<>();
		final String sql = "SELECT " + columns + " FROM " + from;
		for (final Object row : SQLExec.query("PagheMap", sql).params(Collections.singletonMap("id", dettaglio.getIdcontrattodettaglio()))
				.execute(CayennePoConnection.getDataContext()).firstList()) {
			for (final String column : columns.split(", ")) {
				values.add(((DataRow) row).get(column));
			}
		}
		return values.toString();
	}

	/** The rows of the showing tables and lists under root, as text (table cells joined by " | "). */
	private static List<String> rows(final Container root) throws Exception {
		return Gui.onEdt(() -> {
			final List<String> rows = new ArrayList<>();
			for (final JTable table : Gui.collect(root, JTable.class, new ArrayList<>())) {
				for (int row = 0; table.isShowing() && row < table.getRowCount(); row++) {
					final List<String> cells = new ArrayList<>();
					for (int col = 0; col < table.getColumnCount(); col++) {
						cells.add(String.valueOf(table.getValueAt(row, col)));
					}
					rows.add(String.join(" | ", cells));
				}
			}
			for (final JList<?> list : Gui.collect(root, JList.class, new ArrayList<>())) {
				for (int row = 0; list.isShowing() && row < list.getModel().getSize(); row++) {
					rows.add(String.valueOf(list.getModel().getElementAt(row)));
				}
			}
			return rows;
		});
	}

}

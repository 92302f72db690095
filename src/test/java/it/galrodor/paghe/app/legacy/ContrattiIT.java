package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.contratti.Dialog_DettaglioCoeff;
import it.galrodor.paghe.gui.contratti.riepilogo.PanelContrattoRiepilogo;
import it.galrodor.paghe.gui.retribuzione.Panel_FestivitaSoppressaRetrib;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Elementobaseimponibile;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattofestivitaretrib;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattorateo;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;

import java.awt.Container;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cayenne.DataRow;
import org.junit.jupiter.api.Test;

/**
 * The contract editors of the Contratti menu from App.main, as a user clicks them: the contract
 * 042 picked by its sector, a new detail (id from 501) with two levels, the base-pay item and its
 * amounts, a divisor, a seniority step and a holiday rateo, saved; the other suppressed holidays
 * (Festivita, Retribuzione) paid with half an hour of rest, 0,5, stored as such; then the contract reopened from
 * the menu, the detail picked and its values read back from the screens (and from the database,
 * committed). Then a step of a percentage of a base for all workers, and a 13th month without a
 * 14th (Retributivi), saved twice, are stored as entered. A detail of the shipped, read-only range
 * (ids up to 500) refuses an edit with the program's message. The Cassa edile rates of Roma, saved,
 * give an Imponibile C.E. with no health fund in it.
 */
class ContrattiIT {

	/** A detail as the shipped ones: an id of the read-only range. */
	private static final int ID_SOLA_LETTURA = 500;

	private Gui gui;

	@Test
	void detailWithLevelsAmountsStepAndRateoIsSavedAndReadBack() throws Exception {
		gui = Gui.start();
		final String desc = "Dettaglio IT " + System.currentTimeMillis();
		final PanelContrattoRiepilogo riepilogo = Assunzioni.commercio(gui);
		Assunzioni.dettaglio(gui, riepilogo, desc);
		final Contrattodettaglio dettaglio = riepilogo.getContrattoDettaglio();
		assertEquals(desc, dettaglio.getDescrizione());
		assertTrue(dettaglio.getIdcontrattodettaglio() > ID_SOLA_LETTURA, "new id " + dettaglio);

		for (final String livello : new String[] { "1", "2" }) {
			Assunzioni.livello(gui, livello, "Livello " + livello);
		}
		Assunzioni.minimo(gui, "Inps", "Tfr");
		assertEquals("[1, 0, 1]", stored("INPS, IRPEF, TFR", "CONTRATTODETTAGLIOVOCE WHERE IDCONTRATTODETTAGLIO = #bind($id) AND IDVOCE = 1", dettaglio));
		Assunzioni.importo(gui, "1", "1500,5");
		Assunzioni.importo(gui, "2", "1320");
		// the divisors (Riepilogo, Divisori) that the rateo refers to
		Assunzioni.divisori(gui, "173");

		gui.menu("Contratti", "Scatti anzianità");
		final Container scatti = (Container) Gui.card();
		Gui.tab(scatti, "Scatti");
		final Object scatto = Gui.field(Gui.field(scatti, "panelScatti"), "panelDett");
		gui.click(scatti, "Aggiungi");
		gui.click(scatti, "Importo forfettario");
		Gui.type(Gui.field(scatto, "textFieldImpForfett"), "25,82");
		Gui.type(Gui.field(scatto, "textFieldFreqMesi"), "36");
		gui.click(scatti, "Scatto valido per tutti i lavoratori");
		gui.click(scatti, "Salva");

		gui.menu("Contratti", "Ratei");
		final Container ratei = (Container) Gui.card();
		final Object rateo = Gui.field(ratei, "panelRatei");
		gui.clickLater(Gui.<ComboBoxAddDelContrattorateo>field(rateo, "comboBoxOpzione").getButtonAdd(), "new rateo");
		gui.click(Gui.dialog(Dialog_DettaglioCoeff.class), "Aggiungi");
		gui.click(ratei, "Maturazione");
		Gui.type(Gui.field(rateo, "textFieldFerieMaturaz"), "2,16667");
		// the unit of the holidays, under their value
		gui.pick(Gui.field(rateo, "comboBoxMaturazFerieUm1"), "Giorni");
		gui.click(ratei, "Salva");
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));

		// Festivita, Retribuzione: a new option; "Trattamento altre festività soppresse", Ore di riposo 0,5, confirmed
		gui.menu("Contratti", "Festivita");
		final Object festivita = Gui.field(Gui.card(), "panelRetrib");
		Gui.tab((Container) Gui.card(), "Retribuzione");
		final BooleanSupplier opzione = gui.clickLater(Gui.<ComboBoxAddDelContrattofestivitaretrib>field(festivita, "comboBoxOpzione").getButtonAdd(), "new holiday option");
		gui.click(Gui.dialog(Dialog_DettaglioCoeff.class), "Aggiungi");
		Gui.waitFor("new holiday option", opzione);
		final BooleanSupplier soppresse = gui.clickLater(Gui.field(Gui.field(festivita, "pickerTrattAltreFest"), "buttonEdit"), "altre festività soppresse");
		final Panel_FestivitaSoppressaRetrib retribuzione = Gui.dialog(Panel_FestivitaSoppressaRetrib.class);
		gui.click(retribuzione, "Ore di riposo");
		Gui.type(Gui.field(retribuzione, "textFieldOreRiposo"), "0,5");
		gui.click(retribuzione, "Conferma");
		// the picker shows the dialog once more after the confirmation: closed with Annulla
		Gui.waitFor("altre festività soppresse", () -> soppresse.getAsBoolean() || retribuzione.isShowing());
		if (!soppresse.getAsBoolean()) {
			gui.click(retribuzione, "Annulla");
		}
		Gui.waitFor("altre festività soppresse", soppresse);
		assertEquals("[0.500000]", stored("ORERIPOSO", "CONTRATTOFESTIVITARETRIB2 WHERE IDCONTRATTODETTAGLIO = #bind($id) AND IDTIPOFESTIVITA = 40", dettaglio));

		// reopened from the menu, the detail picked, its values read back from the screens
		final PanelContrattoRiepilogo riaperto = Assunzioni.commercio(gui);
		gui.pick(Gui.find(riaperto, ComboBoxContrattodettaglio.class, c -> true), desc);
		Gui.tab(riaperto, "Dettaglio");
		final String tabella = String.join("\n", Gui.rows(riaperto));
		assertTrue(tabella.contains("1 | Livello 1 | € 1.500,50") && tabella.contains("2 | Livello 2 | € 1.320,00"), tabella);
		gui.menu("Contratti", "Livelli");
		assertEquals(Arrays.asList("1 (Livello 1)", "2 (Livello 2)"), Gui.rows((Container) Gui.card()));
		gui.menu("Contratti", "Importi");
		Gui.row((Container) Gui.card(), "2 (");
		Gui.row((Container) Gui.card(), "Minimo tabellare");
		assertTrue(Gui.rows((Container) Gui.card()).stream().anyMatch(r -> r.endsWith("€ 1.320,00")), Gui.rows((Container) Gui.card()).toString());
		gui.menu("Contratti", "Scatti anzianità");
		Gui.tab((Container) Gui.card(), "Scatti");
		final List<String> righeScatti = Gui.rows((Container) Gui.card());
		assertEquals(1, righeScatti.size(), righeScatti.toString());
		assertTrue(righeScatti.get(0).contains("| 36 |") && righeScatti.get(0).contains("25.820000"), righeScatti.toString());
		gui.menu("Contratti", "Ratei");
		assertEquals(0, new BigDecimal("2.16667").compareTo(Gui.<DecimalFormattedTextField2>field(Gui.field(Gui.card(), "panelRatei"), "textFieldFerieMaturaz").getBigDecimal()));
		// committed, not only held by the session
		assertEquals("[1500.500000, 1320.000000]", stored("IMPORTO", "CONTRATTODETTAGLIOLIVELLOVOCE WHERE IDCONTRATTODETTAGLIO = #bind($id) ORDER BY IDLIVELLO", dettaglio));
		assertEquals("[25.820000, 36]", stored("IMPORTO, SCATTIMESI", "CONTRATTOSCATTO WHERE IDCONTRATTODETTAGLIO = #bind($id)", dettaglio));
		assertEquals("[2.166670, 2]", stored("VALORE, IDUNITAMISURA", "CONTRATTORATEOVALORE WHERE IDCONTRATTODETTAGLIO = #bind($id) AND IDTIPORATEO = 1", dettaglio));

		// a step of 5% of a base (Gestione voci, Base imponibile) for all workers keeps its base
		gui.menu("Contratti", "Gestione voci");
		Gui.tab((Container) Gui.card(), "Base imponibile");
		gui.clickLater(Gui.button((Container) Gui.card(), MyButtonRowAdd.class), "new base");
		Assunzioni.valore(gui, "Base IT");
		gui.menu("Contratti", "Scatti anzianità");
		Gui.tab(scatti, "Scatti");
		gui.click(scatti, "Aggiungi");
		gui.click(scatti, "Maggiorazione");
		Gui.type(Gui.field(scatto, "textFieldMagg"), "0,05");
		gui.pick(Gui.field(scatto, "comboBoxMaggRifBase"), "Base IT");
		gui.click(scatti, "Scatto valido per tutti i lavoratori");
		gui.click(scatti, "Salva");
		final Integer base = Gui.onEdt(() -> Elementobaseimponibile.getList(dettaglio).get(0).getIdbaseimponibile());
		assertEquals("[0.050000, " + base + "]", stored("PERCENTUALE, IDBASEIMPONIBILE", "CONTRATTOSCATTO WHERE IDCONTRATTODETTAGLIO = #bind($id) AND PERCENTUALE > 0", dettaglio));

		// Riepilogo, Retributivi: a 13th month (December) and no 14th, saved; shown again and saved, the 14th stays unset
		gui.menu("Contratti", "Riepilogo");
		Gui.tab(riaperto, "Retributivi");
		gui.click(riaperto, "Tredicesima");
		final MyComboBoxMese mese = Gui.field(Gui.field(riaperto, "panelRetrib"), "comboBoxTredMese");
		Gui.select(mese, Gui.onEdt(() -> String.valueOf(mese.getItemAt(MyComboBoxMese.DICEMBRE))));
		gui.click(Gui.button(riaperto, MyButtonSalva.class), "save 13th month");
		gui.menu("Contratti", "Riepilogo");
		Gui.tab(riaperto, "Retributivi");
		gui.click(Gui.button(riaperto, MyButtonSalva.class), "save again");
		assertEquals("[12, null]", stored("TREDICESIMAMESE, QUATTORDICESIMAMESE", "CONTRATTODETTAGLIO WHERE IDCONTRATTODETTAGLIO = #bind($id)", dettaglio));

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
		final PanelContrattoRiepilogo protetto = Assunzioni.commercio(gui);
		gui.pick(Gui.find(protetto, ComboBoxContrattodettaglio.class, c -> true), ID_SOLA_LETTURA + " - ");
		final int before = gui.dialogs.size();
		Assunzioni.livello(gui, "9", "");
		assertTrue(gui.dialogsSince(before).contains("Impossibile continuare poichè i dati sono protetti da scrittura."), gui.dialogsSince(before));
		assertTrue(Contrattodettagliolivello.getAll(Contrattodettaglio.get(ID_SOLA_LETTURA)).isEmpty());

		// Cassa edile of Roma: employer APE 2% and impiegati health fund 1%, saved; shown again, the
		// Imponibile C.E. is 15% of the APE alone, the health fund left out
		gui.menu("Contratti", "Cassa edile");
		final Container cassa = (Container) Gui.card();
		gui.pick(Gui.field(cassa, "comboBoxProvincia"), "RM - ");
		final Object perc = Gui.field(cassa, "panelEdilizia");
		Gui.type(Gui.field(perc, "textFieldApe1"), "0,02");
		Gui.type(Gui.field(perc, "textFieldFondoSanitarioImpieg1"), "0,01");
		gui.click(Gui.button(cassa, MyButtonSalva.class), "save Cassa edile rates");
		gui.pick(Gui.field(cassa, "comboBoxProvincia"), "RM - ");
		final BigDecimal imponibileCe = Gui.onEdt(Gui.<PercentFormattedTextField>field(cassa, "textFieldImponibileCe")::getBigDecimal);
		assertEquals(0, new BigDecimal("0.003").compareTo(imponibileCe), "Imponibile C.E. " + imponibileCe);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/**
	 * The values of the columns, row by row, that the database holds for the detail (committed
	 * ones only): the query binds $id to its id.
	 */
	private static String stored(final String columns, final String from, final Contrattodettaglio dettaglio) {
		final List<Object> values = new ArrayList<>();
		for (final DataRow row : Payroll.storedRows("SELECT " + columns + " FROM " + from, dettaglio.getIdcontrattodettaglio())) {
			for (final String column : columns.split(", ")) {
				values.add(row.get(column));
			}
		}
		return values.toString();
	}

}

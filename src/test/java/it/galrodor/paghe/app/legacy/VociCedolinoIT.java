package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.debug.contratti.DialogMaggiorazione;
import it.galrodor.paghe.gui.debug.contratti.DialogRicerca;
import it.galrodor.paghe.gui.subordinato.presenze.DialogNuovaPresenza;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.dialogs.DialogElementoretributivo;
import it.galrodor.util.lang.ListUtils;

import java.awt.Container;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * The pay items of a month from App.main, on the worker of the employee chain ({@link Payroll}) in
 * February: Contratti -> Maggiorazioni, an overtime surcharge of the contract detail, which keeps
 * no worker type when edited in Debug -> Contratti (the menu of the config file's Debug=true); Subordinati
 * -> Competenze e trattenute, a one-off bonus (1105) and a deduction from the net pay (4517);
 * Subordinati -> Presenze, overtime hours of the surcharge; Subordinati -> Cedolino, computed twice
 * (Elabora). The payslip is checked against the input: the bonus and the overtime (hourly pay of
 * the level's amount over the hourly divisor, raised by the surcharge) in the gross, the taxable
 * and the contributory base, the deduction taken from the net pay. Identifiers: VAT 08..., tax
 * codes of surname CELESTI.
 */
class VociCedolinoIT {

	private static final Payroll.Who WHO = new Payroll.Who("08123456785", "Celesti Voci srl", "CLSGLI79E52H501H", "Celesti", "Giulia",
			"CLSMRC82D12H501A", "Marco", "7081234567", "Commercio impiegati CELESTI", "4500.00");
	private static final BigDecimal UNA_TANTUM = new BigDecimal("500.00");
	private static final BigDecimal TRATTENUTA = new BigDecimal("80.00");
	/** The surcharge of overtime, the hourly divisor of the detail (Assunzioni.contratto), the overtime hours: 2 on 2 and 3 February. */
	private static final BigDecimal MAGGIORAZIONE = new BigDecimal("0.15");
	private static final BigDecimal DIVISORE = new BigDecimal("168");
	private static final BigDecimal ORE = new BigDecimal("4");

	private Gui gui;

	@Test
	void bonusDeductionAndOvertimeOnTheComputedPayslip() throws Exception {
		// started as the config file's Debug=true starts it, for its menu Debug (Contratti); the rest runs in the usual mode
		it.galrodor.swing.beans.Config.setDebug(true);
		gui = Gui.start();
		it.galrodor.swing.beans.Config.setDebug(false);
		final Payroll payroll = new Payroll(gui, WHO);
		payroll.hire();
		maggiorazione();
		maggiorazioneDebug();
		final Posizionelavoratore posizione = payroll.payslip(2);
		competenza(posizione, Elementoretributivo.UNA_TANTUM_TASSAZ_ORDIN_1105, UNA_TANTUM);
		competenza(posizione, Elementoretributivo.TRATT_SU_NETTO_4517, TRATTENUTA);
		straordinario();
		cedolino(posizione);
		nota(posizione);
		tipoPresenza();
		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/**
	 * Contratti: the worker's contract detail picked, its amount given by the month (Riepilogo);
	 * Maggiorazioni: a new one, overtime ("Straordinario") at 15%, saved.
	 */
	private void maggiorazione() throws Exception {
		final Contrattodettaglio dettaglio = Gui.onEdt(() -> ListUtils.getFirst(Contrattodettaglio.searchFromDescrizione(WHO.dettaglio)));
		if (Gui.onEdt(() -> Contrattomaggiorazione.getStraordinario(dettaglio.getIdcontrattodettaglio())) != null) { // an earlier run's
			return;
		}
		final Container riepilogo = Assunzioni.commercio(gui);
		gui.pick(Gui.find(riepilogo, ComboBoxContrattodettaglio.class, c -> true), WHO.dettaglio);
		// the unit of the level's amount, which the surcharge's hourly pay is reckoned from
		final Object panelDett = Gui.field(riepilogo, "panelDett");
		gui.pick(Gui.field(panelDett, "jComboBox"), "Mesi");
		gui.click(Gui.<AbstractButton>field(panelDett, "jButtonSave2"), "save unit of the amount");
		assertEquals(Short.valueOf((short) 4), Gui.onEdt(() -> Contrattodettaglio.get(dettaglio.getIdcontrattodettaglio()).getIdunitamisura()), "unit of the amount");
		gui.menu("Contratti", "Maggiorazioni");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Maggiorazioni");
		gui.click(Gui.button(screen, MyButtonRowAdd.class), "new surcharge");
		final Object dett = Gui.field(Gui.field(screen, "panelMaggiorazioni"), "panelDett");
		gui.pick(Gui.field(dett, "comboBoxCat"), "56 - Lavoro straordinario");
		Gui.type(Gui.find(Gui.field(dett, "textFieldDesc"), JTextComponent.class, t -> true), "Straordinario");
		Gui.type(Gui.field(dett, "textFieldMagg"), "0,15");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save surcharge");
		final Contrattomaggiorazione magg = Gui.onEdt(() -> Contrattomaggiorazione.getStraordinario(dettaglio.getIdcontrattodettaglio()));
		assertNotNull(magg, "overtime surcharge of the detail");
		assertEquals(0, MAGGIORAZIONE.compareTo(Gui.onEdt(magg::getMaggiorazione)), "surcharge");
	}

	/**
	 * Debug -> Contratti: the detail found by its code (Ricerca), Maggiorazioni, the surcharge, which
	 * has no worker type, edited (Modifica) and confirmed as it shows: it keeps no worker type.
	 */
	private void maggiorazioneDebug() throws Exception {
		final Contrattodettaglio dettaglio = Gui.onEdt(() -> ListUtils.getFirst(Contrattodettaglio.searchFromDescrizione(WHO.dettaglio)));
		gui.menu("Debug", "Contratti");
		final Container screen = (Container) Gui.card();
		final BooleanSupplier trovato = gui.clickLater(Gui.<ComboBoxContrattodettaglio>field(screen, "comboBoxDettaglio").getButtonSearch(), "search the detail");
		final DialogRicerca ricerca = Gui.dialog(DialogRicerca.class);
		gui.click(ricerca, "Codice dettaglio");
		Gui.type(Gui.<JTextComponent>field(ricerca, "textFieldCodDett"), String.valueOf(dettaglio.getIdcontrattodettaglio()));
		gui.click(ricerca, "Ricerca");
		Gui.row(ricerca, WHO.dettaglio);
		gui.click(ricerca, "Conferma");
		Gui.waitFor("search the detail", trovato);
		Gui.tab(screen, "Maggiorazioni");
		Gui.row(screen, "Straordinario");
		final BooleanSupplier modificata = gui.clickLater(Gui.field(Gui.field(Gui.field(screen, "panelMaggiorazioni"), "panelListMaggiorazioni"), "buttonEdit"), "edit the surcharge");
		gui.click(Gui.dialog(DialogMaggiorazione.class), "Conferma");
		Gui.waitFor("edit the surcharge", modificata);
		assertNull(Payroll.stored("SELECT IDTIPOLAVORATORE2 FROM CONTRATTOMAGGIORAZIONE WHERE IDCONTRATTODETTAGLIO = #bind($id)",
				dettaglio.getIdcontrattodettaglio()).get("IDTIPOLAVORATORE2"), "worker type of the surcharge");
	}

	/** Subordinati -> Competenze e trattenute: the item added (Aggiungi, picked in the list of items), its amount typed and saved. */
	private void competenza(final Posizionelavoratore posizione, final int id, final BigDecimal importo) throws Exception {
		gui.menu("Subordinati", "Competenze e trattenute");
		final Container screen = (Container) Gui.card();
		if (Gui.onEdt(() -> ListUtils.isEmpty(CedolinoElemento.getList(posizione, id)))) {
			final BooleanSupplier added = gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new pay item " + id);
			final DialogElementoretributivo dialog = Gui.dialog(DialogElementoretributivo.class);
			assertNotNull(Gui.onEdt(() -> Gui.select(dialog.getContentPane(), e -> ((Elementoretributivo) e).getIdelemento() == id)), "item " + id + " offered");
			gui.click(dialog, "Conferma");
			Gui.waitFor("pay item " + id + " added", added);
		}
		Gui.row(screen, String.valueOf(id));
		Gui.type(Gui.field(Gui.field(screen, "panelDett"), "textFieldImporto"), importo.toPlainString().replace('.', ','));
		gui.click(Gui.button(screen, MyButtonSalva.class), "save pay item " + id);
		assertEquals(0, importo.compareTo(Gui.onEdt(() -> CedolinoElemento.getList(posizione, id).get(0).getImporto())), "amount of " + id);
	}

	/** Competenze e trattenute: a note on the ordinary pay the computation produced (1101), saved; the line stays calculated. */
	private void nota(final Posizionelavoratore posizione) throws Exception {
		gui.menu("Subordinati", "Competenze e trattenute");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, "1101");
		Gui.type(Gui.find(Gui.field(Gui.field(screen, "panelDett"), "textAreaNote"), JTextComponent.class, t -> true), "Nota Celesti");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save note of 1101");
		final CedolinoElemento ordinaria = Gui.onEdt(() -> CedolinoElemento.getList(posizione, Elementoretributivo.LAV_ORD_MENS_GIORNI_1101).get(0));
		assertEquals("Nota Celesti", Gui.onEdt(ordinaria::getNote), "note of 1101");
		assertTrue(Gui.onEdt(ordinaria::isCalcolato), "1101 still calculated after saving its note");
	}

	/**
	 * Subordinati -> Presenze: the ordinary day of 4 February made, in its detail, an hour of
	 * overtime (Tipo presenza, in hours), saved: it is listed as overtime; then the month's days
	 * cleared (Azzera), which a later run makes anew.
	 */
	private void tipoPresenza() throws Exception {
		gui.menu("Subordinati", "Presenze");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, "04/02/2026");
		final Object dett = Gui.field(Gui.field(screen, "panelGestione"), "panelDett");
		gui.pick(Gui.field(dett, "comboBoxTipoPresenza"), "Straordinario");
		Gui.type(Gui.field(Gui.field(dett, "textFieldQuantita"), "textFieldPermessi"), "1");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save 4 February as overtime");
		assertTrue(Gui.rows(screen).stream().anyMatch(r -> r.startsWith("04/02/2026") && r.contains("Straordinario")), "4 February: " + Gui.rows(screen));
		gui.answer = "Yes";
		gui.click(Gui.button(screen, MyButtonAzzera.class), "clear the month's days");
		gui.answer = null;
	}

	/** Subordinati -> Presenze: Aggiungi, Caricamento rapido: 2 hours of overtime on 2 and 3 February. */
	private void straordinario() throws Exception {
		gui.menu("Subordinati", "Presenze");
		final Container screen = (Container) Gui.card();
		if (Gui.onEdt(() -> Presenza.countOreLavStraordinario(Global.session.getPosizioneSub()).signum() > 0)) {
			return; // an earlier run's
		}
		final BooleanSupplier added = gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new attendance");
		final DialogNuovaPresenza dialog = Gui.dialog(DialogNuovaPresenza.class);
		Gui.tab(dialog, "Caricamento rapido");
		final Object rapido = Gui.onEdt(dialog::getPanelCaricamRapido);
		Gui.type(Gui.field(rapido, "textFieldPeriodo"), "2,3");
		gui.pick(Gui.field(rapido, "comboBoxTipoPresenza"), "Straordinario");
		Gui.type(Gui.field(Gui.field(rapido, "textFieldOre"), "textFieldPermessi"), "2");
		gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm overtime");
		Gui.waitFor("overtime added", added);
	}

	/**
	 * Subordinati -> Cedolino: computed (Elabora), then again; each time the lines and totals follow
	 * from the input: the level's amount, the bonus and the overtime in the gross, INPS at 9.19% of
	 * them (the seeded rate), IRPEF on them as the 2026 brackets give, the deduction on its line
	 * and taken from the net pay.
	 */
	private void cedolino(final Posizionelavoratore posizione) throws Exception {
		gui.menu("Subordinati", "Cedolino");
		final Container screen = (Container) Gui.card();
		final BigDecimal orariaMaggiorata = new BigDecimal(WHO.importo).divide(DIVISORE, 10, RoundingMode.HALF_UP).multiply(BigDecimal.ONE.add(MAGGIORAZIONE));
		final BigDecimal straordinario = orariaMaggiorata.multiply(ORE).setScale(2, RoundingMode.HALF_UP);
		final BigDecimal lordo = new BigDecimal(WHO.importo).add(UNA_TANTUM).add(straordinario);
		// INPS on the contributory base rounded to the euro, as INPS takes it; the payslip shows it to the cent
		final BigDecimal inps = lordo.setScale(0, RoundingMode.HALF_UP).multiply(new BigDecimal("0.0919")).setScale(2, RoundingMode.HALF_UP);
		final BigDecimal irpef = CedolinoIT.irpefMese(lordo.subtract(inps));
		for (final String volta : new String[] { "compute", "recompute" }) {
			final int before = gui.dialogs.size();
			final Map<String, Object> cedolino = Payroll.elabora(gui, screen, posizione);
			System.out.println("CEDOLINO " + volta + " " + gui.dialogsSince(before) + " " + cedolino);
			Gui.tab(screen, "Riepilogo competenze");
			assertEquals(0, UNA_TANTUM.compareTo(CedolinoIT.amount(Gui.waitForValue("bonus line", () -> CedolinoIT.cell(screen, "1105", "Competenze")))), "bonus line");
			assertEquals(0, TRATTENUTA.compareTo(CedolinoIT.amount(CedolinoIT.cell(screen, "4517", "Trattenute"))), "deduction line");
			assertEquals(0, ORE.compareTo(CedolinoIT.amount(CedolinoIT.cell(screen, "5601", "Quantità"))), "overtime hours");
			assertEquals(0, straordinario.compareTo(CedolinoIT.amount(CedolinoIT.cell(screen, "5601", "Competenze"))), "overtime line");
			final BigDecimal[] totali = CedolinoIT.totali(screen);
			final BigDecimal inpsLav = totali[0].setScale(2, RoundingMode.HALF_UP);
			final BigDecimal irpefNetta = totali[1];
			final BigDecimal netto = totali[2];
			assertEquals(0, lordo.compareTo((BigDecimal) cedolino.get("TOTALERETRIBLORDA")), "gross stored");
			assertEquals(0, inps.compareTo(inpsLav), "INPS withheld " + inpsLav);
			assertEquals(0, irpef.compareTo(irpefNetta), "IRPEF withheld " + irpefNetta);
			final BigDecimal arrotondamento = (BigDecimal) cedolino.get("ARROTONDAMENTO");
			assertTrue(arrotondamento.abs().compareTo(BigDecimal.ONE) < 0, "rounding " + arrotondamento);
			assertEquals(0, lordo.subtract(inps).subtract(irpef).subtract(TRATTENUTA).subtract(arrotondamento).compareTo(netto), "net pay " + netto);
		}
	}
}

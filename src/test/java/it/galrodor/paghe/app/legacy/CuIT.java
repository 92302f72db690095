package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.dichiarazannuali.m770.PanelM770;
import it.galrodor.paghe.gui.lavoratore.situazanno.DialogIrpefAnnoCustom;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.toolbar.MyToolbarWizard;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.Container;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * The annual returns as a user makes them, from App.main, on the payslips of January and February
 * 2025 (the tax year of the CU 2026) made through the employee chain ({@link Payroll}): first, as a
 * harmless mistake, the worker's CU compiled before any payslip, which the CU screen reports; then
 * Dichiarazioni annuali -> Situazione, Chiudi selezionato (year close); Subordinati -> Situazione
 * anno; the CU compiled again (Lavoratore, Azzera and Compila), with its start date (record 2/8)
 * and its taxable income (1/1) equal to the sum of the payslips' taxable income, listed in Dati
 * lavoro dipendente, printed in the
 * ordinary and the summary model (Stampa per percipiente) and written to the telematic file (Crea
 * file dati); the Dichiarazione sostitutiva CU; the M770 telematic file, and no Continua once its
 * company is unchosen; the company's Riepilogo annuale and, the company managed as domestic work,
 * the worker's Riepilogo lav. domestico (anno); the worker's taxes paid elsewhere (Situazione anno, Personalizza) in 2025
 * and 2026, and the year-end summary of 2025 (Tassazione). Then a second company
 * whose worker has two relationships in 2025: one from 1 January with a monthly position in each
 * month, each in the month's UniEmens, the other from 1 July; the telematic file of its CU
 * tells the months of INPS coverage once. Identifiers: VAT 06..., tax codes of surname BRUNI.
 */
class CuIT {

	private static final Payroll.Who WHO = new Payroll.Who("06123456789", "Bruni Paghe srl", "BRNNNA85M41H501G", "Bruni", "Anna",
			"BRNMRC80C15H501N", "Marco", "7065432100", "Commercio impiegati BRUNI", "2300.00");
	/** The company of the worker with two relationships. */
	private static final Payroll.Who WHO2 = new Payroll.Who("06234567896", "Bruni Servizi srl", WHO.cfTitolare, WHO.cognome, WHO.nomeTitolare,
			"BRNLCU82A01H501L", "Luca", "7062345678", WHO.dettaglio, WHO.importo);
	private static final int ANNO = 2025;

	private Gui gui;
	private long start;

	@Test
	void cuOfTwoPayslipsOf2025PrintedAndSentAnd770() throws Exception {
		gui = Gui.start();
		start = System.currentTimeMillis() - 2000;
		final Payroll payroll = new Payroll(gui, WHO, ANNO);
		payroll.hire();
		legaleRappresentante();

		gui.menu("Dichiarazioni annuali", "CU");
		final Container cu = (Container) Gui.card();
		if (Gui.onEdt(() -> Cuimpresa.getFirst(ANNO, Impresa.getForPiva(WHO.piva))) == null) {
			// the mistake: the CU of a worker who has no payslip in the year yet (a first run)
			cuImpresa(cu, WHO);
			compila(cu, WHO.cf);
			assertTrue(diagnostica().contains("Impossibile determinare il reddito"), diagnostica());
		}

		final Posizionelavoratore gennaio = payroll.payslip(1);
		final Posizionelavoratore febbraio = payroll.payslip(2);
		final BigDecimal imponibile = Gui.onEdt(() -> imponibile(gennaio).add(imponibile(febbraio)));

		chiusura();
		situazioneAnno(imponibile);

		gui.menu("Dichiarazioni annuali", "CU");
		compila(cu, WHO.cf);
		final Culavoratore cuLav = Gui.onEdt(() -> Global.panelsManager.getJPanelCu().getCuLavSel());
		assertEquals("01/01/" + ANNO, valore(cuLav, 2, 8), "start of the work period (2/8)");
		final String reddito = Cu.toEuroString(imponibile);
		assertEquals(reddito, valore(cuLav, 1, 1), "taxable income (1/1) = the payslips' sum");
		Gui.tab(cu, "Dati lavoro dipendente");
		Gui.row(cu, "1 - Redditi di lavoro dipendente e assimilati con contratto a tempo indeterminato");

		stampe(cu, reddito);
		telematico(cu, imponibile);
		sostitutiva();
		m770();
		riepilogoAnnuale(gennaio);
		riepilogoLavDomestico();
		personalizzazioni(payroll);
		dueRapporti();
		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/** Anagrafica -> Persone giuridiche, Forma giuridica: the worker is the company's legal representative, the CU's signer. */
	private void legaleRappresentante() throws Exception {
		gui.menu("Anagrafica", "Persone giuridiche");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, WHO.ditta);
		Gui.tab(screen, "Forma giuridica");
		gui.pick(Gui.field(Gui.field(Gui.field(screen, "panelDetail"), "panelFormaGiuridica"), "comboBoxLegaleRapp"), WHO.cf);
		gui.click(Gui.button(screen, MyButtonSalva.class), "save the legal representative");
	}

	/**
	 * CU, Impresa: the company's CU of model 2026 (Aggiungi sostituto),
	 * which warns that the worker's year is not closed yet, and its date of commitment to send.
	 */
	private void cuImpresa(final Container screen, final Payroll.Who who) throws Exception {
		final Object impresa = Gui.field(screen, "panelImpresa");
		assertEquals(ANNO + 1, Gui.onEdt(() -> Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoModelloSel()), "model year");
		gui.pick(Gui.field(impresa, "comboBoxSostituto"), who.ditta);
		final int before = gui.dialogs.size();
		gui.click(Gui.field(impresa, "buttonAggiungiSostituto"), "the company's CU");
		assertTrue(gui.dialogsSince(before).contains("non è disponibile il riepilogo reddituale annuale"), gui.dialogsSince(before));
		final MyDatePicker impegno = Gui.field(impresa, "datePickerImpegno");
		SwingUtilities.invokeAndWait(() -> impegno.setDate(new GregorianCalendar(ANNO + 1, 1, 20).getTime()));
		gui.click(Gui.field(impresa, "buttonSalva"), "save the company's CU");
	}

	/** CU, Lavoratore: the worker's CU compiled (Compila singola CU), after its reset (Azzera singola CU) when it has values. */
	private void compila(final Container cu, final String cf) throws Exception {
		Gui.tab(cu, "Lavoratore");
		Gui.row(cu, cf);
		final Object dettaglio = Gui.field(Gui.field(cu, "panelLavoratore"), "panelDett");
		final AbstractButton azzera = Gui.field(dettaglio, "buttonAzzeraCu");
		if (Gui.onEdt(azzera::isEnabled)) {
			gui.click(azzera, "reset the CU");
			Gui.tasks();
		}
		gui.click(Gui.field(dettaglio, "buttonCompilaCu"), "compile the CU");
		Gui.tasks();
	}

	/** Dichiarazioni annuali -> Situazione: the worker's year closed (Chiudi selezionato). */
	private void chiusura() throws Exception {
		gui.menu("Dichiarazioni annuali", "Situazione");
		final Object lavoratori = Gui.field(Gui.card(), "panelLavoratori");
		gui.pick(Gui.field(lavoratori, "comboBoxImpresa"), WHO.ditta);
		gui.click(Gui.field(lavoratori, "buttonApplica"), "workers of the year");
		Gui.tasks();
		Gui.row((Container) Gui.card(), WHO.cf);
		final int before = gui.dialogs.size();
		gui.answer = UIManager.getString("OptionPane.yesButtonText");
		gui.click(Gui.field(lavoratori, "btnChiusuraSingola"), "close the year");
		gui.answer = null;
		assertTrue(gui.dialogsSince(before).endsWith(": OK"), gui.dialogsSince(before));
	}

	/** Subordinati -> Situazione anno, Tassazione ordinaria: the year's taxable income. */
	private void situazioneAnno(final BigDecimal imponibile) throws Exception {
		gui.menu("Subordinati", "Situazione anno");
		final Container screen = (Container) Gui.card();
		Gui.select(Gui.field(screen, "comboBoxAnno"), String.valueOf(ANNO));
		Gui.tab(screen, "Tassazione ordinaria");
		final CurrencyFormattedTextField lordo = Gui.field(Gui.field(screen, "panelIrpef"), "textFieldImpFiscLordoEff");
		assertEquals(0, imponibile.compareTo(Gui.onEdt(lordo::getBigDecimal)), "taxable income of the year " + Gui.onEdt(lordo::getText));
	}

	/**
	 * CU, Stampa per percipiente: the ordinary and the summary model of the worker, and the summary
	 * of all workers, each PDF with the worker's tax code and taxable income; the ordinary model
	 * without the page of the Quadro CT (the model's page 2), which the worker has not.
	 */
	private void stampe(final Container cu, final String reddito) throws Exception {
		Gui.tab(cu, "Stampa per percipiente");
		final Object stampa = Gui.field(Gui.field(cu, "panelStampa"), "topPanel");
		for (final String[] modello : new String[][] { { "radioLavModelloOrdinario", "CU 2026o " + WHO.piva }, { "radioLavModelloSintetico", "_" + WHO.cf },
				{ "radioLavModelliSintetico", "per i percipienti" } }) {
			gui.click(Gui.field(stampa, modello[0]), modello[0]);
			gui.click(Gui.field(stampa, "buttonPdf"), "PDF " + modello[0]);
			Gui.tasks();
			final String text = Payroll.pdfText(newest(it.galrodor.swing.Global.getCuDirFullName(), modello[1], ".pdf"));
			assertTrue(text.contains(WHO.cf) && text.contains(reddito), modello[0] + ": " + reddito + " in\n" + text);
		}
		final String ordinario = Payroll.pdfText(newest(it.galrodor.swing.Global.getCuDirFullName(), "CU 2026o " + WHO.piva, ".pdf"));
		assertTrue(ordinario.contains("CU2026o - Pagina 3") && !Pattern.compile("CU2026o - Pagina 2\\b").matcher(ordinario).find(),
				"no Quadro CT page (Pagina 2) in\n" + ordinario);
	}

	/**
	 * CU, Telematico e stampa per sostituto: the telematic file (Crea file dati), with the worker and
	 * record 1/1; the CSV (Esporta csv), with one header row (the worker) and a record last.
	 */
	private void telematico(final Container cu, final BigDecimal imponibile) throws Exception {
		Gui.tab(cu, "Telematico e stampa per sostituto");
		gui.click(Gui.field(Gui.field(Gui.field(cu, "panelTelematico"), "panelDett"), "buttonTelematico"), "the CU file");
		Gui.tasks();
		final String tcu = Files.readString(newest(it.galrodor.swing.Global.getCuDirFullName(), WHO.piva, ".TCU").toPath(), StandardCharsets.ISO_8859_1);
		final String g = tcu.substring(tcu.indexOf("\nG") + 1);
		assertTrue(g.startsWith("G" + WHO.piva) && g.contains(WHO.cf), tcu);
		assertTrue(g.contains("DB001008        0101" + ANNO), "start of the work period in\n" + g);
		// amounts as the file writes them (ExportAeTextFormat: ###.## in the default locale's decimal separator)
		assertTrue(g.contains("DB001001" + String.format("%16s", new DecimalFormat("###.##").format(imponibile))), "taxable income in\n" + g);
		gui.click(Gui.field(Gui.field(Gui.field(cu, "panelTelematico"), "panelDett"), "buttonCsv"), "the CU csv");
		Gui.tasks();
		final String csv = Files.readString(newest(it.galrodor.swing.Global.getCuDirFullName(), "CU_" + (ANNO + 1) + "_" + WHO.piva, ".csv").toPath(), StandardCharsets.ISO_8859_1);
		final List<String> righe = csv.lines().toList();
		final String intestazione = WHO.cognome + " (" + WHO.cf + ")";
		assertTrue(righe.get(0).endsWith("," + intestazione) && csv.indexOf(intestazione) == csv.lastIndexOf(intestazione)
				&& righe.get(righe.size() - 1).matches("\\d+,.*"), "one header row, a record last: " + righe.get(0) + " ... " + righe.get(righe.size() - 1));
	}

	/** Dichiarazioni annuali -> Dichiarazione sostitutiva CU: the worker's PDF (Crea dichiarazione), with no period in its header. */
	private void sostitutiva() throws Exception {
		gui.menu("Dichiarazioni annuali", "Dichiarazione sostitutiva CU");
		final Container screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), WHO.ditta);
		gui.click(Gui.field(screen, "buttonCreaDichiaraz"), "the CU replacement declaration");
		Gui.tasks();
		final String pdf = Payroll.pdfText(newest(it.galrodor.swing.Global.getCuDirFullName(), "Dichiarazione_sostitutiva", ".pdf"));
		assertTrue(pdf.contains(WHO.cognome) && !pdf.contains("ERRORE GRAVE"), pdf);
	}

	/** Dichiarazioni annuali -> M770, Generale (the company) and Riepilogo: the telematic file (Crea file dati). */
	private void m770() throws Exception {
		gui.menu("Dichiarazioni annuali", "M770");
		final Container screen = (Container) Gui.card();
		final Object generale = Gui.field(screen, "panelGenerale");
		gui.pick(Gui.field(generale, "comboBoxContrib"), WHO.ditta);
		gui.click(Gui.<MyToolbarWizard>field(generale, "toolBarWizard").getButtonContinua(), "770 summary");
		gui.click(Gui.field(Gui.field(Gui.field(screen, "panelRiepilogo"), "panelDett"), "buttonTelematico"), "the 770 file");
		Gui.tasks();
		final String m770 = Files.readString(newest(it.galrodor.swing.Global.get770DirFullName(), WHO.piva, ".770").toPath(), StandardCharsets.ISO_8859_1);
		assertTrue(m770.startsWith("A") && m770.contains("\nB" + WHO.piva), m770);
		// the company's search confirmed with no row selected (ctrl-click on it): no company, Continua and Riepilogo go off
		gui.menu("Dichiarazioni annuali", "M770");
		final BooleanSupplier vuota = gui.clickLater(Gui.<ComboBoxImpresa>field(generale, "comboBoxContrib").getButtonSearch(), "no company");
		final MyDataObjectDialog ricerca = Gui.dialog(MyDataObjectDialog.class);
		SwingUtilities.invokeAndWait(() -> Gui.find(ricerca.getContentPane(), JTable.class, t -> true).clearSelection());
		gui.click(ricerca, "Conferma");
		Gui.waitFor("no company", vuota);
		assertFalse(Gui.onEdt(() -> Gui.<MyToolbarWizard>field(generale, "toolBarWizard").getButtonContinua().isEnabled()
				|| Gui.<JTabbedPane>field(screen, "tabbedPane").isEnabledAt(PanelM770.TAB_INDEX_RIEPILOGO)), "Continua or Riepilogo with no company");
	}

	/**
	 * Riepiloghi e modelli -> Riepiloghi: the company's Riepilogo annuale (sintetico) of the year. The
	 * worker is due the integrative treatment (L. 21/2020) and no bonus L. 207/2024: the bonus row
	 * is all zero.
	 */
	private void riepilogoAnnuale(final Posizionelavoratore posizione) throws Exception {
		final var dovuti = Payroll.stored("SELECT BONUSIRPEF, BONUSIRPEF2 FROM POSIZIONEFISCALEANNO WHERE ANNORIFERIMENTO = " + ANNO
				+ " AND IDLAVORATORE = #bind($id)", posizione.getIdlavoratore());
		assertTrue(((BigDecimal) dovuti.get("BONUSIRPEF")).signum() > 0 && dovuti.get("BONUSIRPEF2") == null, "amounts due " + dovuti);
		gui.menu("Riepiloghi e modelli", "Riepiloghi");
		final Container screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), WHO.ditta);
		Gui.row(screen, "Riepilogo annuale (sintetico)");
		Gui.select(Gui.field(screen, "comboBoxAnno"), String.valueOf(ANNO));
		final long t0 = System.currentTimeMillis() - 1000;
		gui.click(Gui.field(screen, "buttonCrea"), "the annual summary");
		Gui.tasks();
		final String text = Payroll.pdfText(Payroll.newest(it.galrodor.swing.aaa.Config.getDocsDirFullName(), "", ".pdf", t0));
		assertTrue(text.contains("\nBonus L. 207/2024 € 0,00 € 0,00 € 0,00 € 0,00\n"), text);
	}

	/**
	 * Datori di lavoro, Altro: the company managed as domestic work; Riepiloghi e modelli -> Riepiloghi, the
	 * worker's Riepilogo lav. domestico (anno): his row holds the taxable pay and the gross and net contributions
	 * of the whole year, as the months' table totals them; the company's management then back to none.
	 */
	private void riepilogoLavDomestico() throws Exception {
		gestione("radioButtonLavoroDomestico");
		gui.menu("Riepiloghi e modelli", "Riepiloghi");
		final Container screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), WHO.ditta);
		gui.click(Gui.<AbstractButton>field(screen, "radioButtonSoggLavoratore"), "the worker's reports");
		gui.pick(Gui.field(screen, "comboBoxSoggLavoratore"), WHO.cognome + " " + WHO.nome);
		Gui.row(screen, "Riepilogo lav. domestico (anno)");
		Gui.select(Gui.field(screen, "comboBoxAnno"), String.valueOf(ANNO));
		final long t0 = System.currentTimeMillis() - 1000;
		gui.click(Gui.field(screen, "buttonCrea"), "the domestic-work summary");
		Gui.tasks();
		final String text = Payroll.pdfText(Payroll.newest(it.galrodor.swing.aaa.Config.getDocsDirFullName(), "", ".pdf", t0))
				.replaceAll("\\s+", " ").replace("€ ", "€");
		gestione("radioButtonGestPartNessuna");
		final String riga = WHO.cognome + " " + WHO.nome + " " + totale(text, "Imp. prev.") + " " + totale(text, "Tot. contr. prev. (lordo)") + " "
				+ totale(text, "Tot. contr. prev. (netto)");
		assertTrue(text.contains(riga), riga + " in " + text);
	}

	/** The year's total (the last of 13 amounts) of the row named label in the months' table. */
	private static String totale(final String text, final String label) {
		final java.util.regex.Matcher m = Pattern.compile(Pattern.quote(label) + "((?: €[-0-9.,]+){13})").matcher(text);
		assertTrue(m.find(), label + " in " + text);
		return m.group(1).substring(m.group(1).lastIndexOf(' ') + 1);
	}

	/** Datori di lavoro, the company's Altro: the management chosen (its radio button) and saved. */
	private void gestione(final String radio) throws Exception {
		Assunzioni.datore(gui, WHO.ditta);
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Altro");
		gui.click(Gui.<AbstractButton>field(Gui.field(screen, "panelAltro"), radio), radio);
		gui.click(Gui.button(screen, MyButtonSalva.class), "save the management");
	}

	/**
	 * Subordinati -> Situazione anno, Tassazione ordinaria, Personalizza (the worker's February
	 * selected again): in 2025 a municipal advance paid of 30.00 and the 2025 balances withheld in
	 * 2026 (60.00 municipal, 70.00 regional); in 2026 a relationship ceased, with the 2026 balances
	 * withheld in 2026 (40.00, 50.00). Each year shows again what was typed in it. Subordinati ->
	 * Tassazione, Conguaglio annuo ordinario: the municipal surtax paid including the advance is the
	 * 2025 balance that Situazione anno shows plus the advance.
	 */
	private void personalizzazioni(final Payroll payroll) throws Exception {
		payroll.selectCompany();
		payroll.posizione(2);
		gui.menu("Subordinati", "Situazione anno");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Tassazione ordinaria");
		personalizza(screen, ANNO, false, "textFieldAddComAnticipoAc", "30", "textFieldAddComSaldoAs", "60", "textFieldAddRegSaldoAs", "70");
		personalizza(screen, ANNO + 1, true, "textFieldAddComSaldoAc", "40", "textFieldAddRegSaldoAc", "50");
		assertEquals("[40, 50]", personalizzato(screen, ANNO + 1, "textFieldAddComSaldoAc", "textFieldAddRegSaldoAc").toString(), "2026 balances withheld on ceasing");
		assertEquals("[30, 60, 70]", personalizzato(screen, ANNO, "textFieldAddComAnticipoAc", "textFieldAddComSaldoAs", "textFieldAddRegSaldoAs").toString(),
				"2025 advance and balances withheld in 2026");
		final BigDecimal saldo = Gui.onEdt(Gui.<CurrencyFormattedTextField>field(Gui.field(screen, "panelIrpef"), "textFieldAddComSaldoDov")::getBigDecimal);
		gui.menu("Subordinati", "Tassazione");
		final Container tassazione = (Container) Gui.card();
		Gui.tab(tassazione, "Conguaglio annuo ordinario");
		final BigDecimal pagata = Gui.onEdt(Gui.<CurrencyFormattedTextField>field(Gui.field(tassazione, "panelConguaglioAnnoOrd"), "textFieldRiepAddComPag")::getBigDecimal);
		assertEquals(0, saldo.add(new BigDecimal("30")).compareTo(pagata), "municipal surtax paid with the advance " + pagata + ", balance " + saldo);
	}

	/** Situazione anno of the year, Personalizza: the fields named typed with their values (in turn), after ticking the ceasing when cessazione; Conferma. */
	private void personalizza(final Container screen, final int anno, final boolean cessazione, final String... campi) throws Exception {
		final BooleanSupplier done = personalizzazione(screen, anno);
		final DialogIrpefAnnoCustom dialog = Gui.dialog(DialogIrpefAnnoCustom.class);
		if (cessazione) {
			gui.click(Gui.<AbstractButton>field(dialog.getPanelCenter(), "checkBoxCessazioneRapporto"), "ceasing " + anno);
		}
		for (int i = 0; i < campi.length; i += 2) {
			Gui.type(Gui.<CurrencyFormattedTextField>field(dialog.getPanelCenter(), campi[i]), campi[i + 1]);
		}
		gui.answer = UIManager.getString("OptionPane.yesButtonText");
		gui.click(Gui.button(dialog, MyButtonConferma.class), "save the taxes paid in " + anno);
		gui.answer = null;
		Gui.waitFor("taxes paid in " + anno, done);
	}

	/** Situazione anno of the year, Personalizza: the amounts of the fields named (no trailing zeros); Annulla. */
	private List<String> personalizzato(final Container screen, final int anno, final String... campi) throws Exception {
		final BooleanSupplier done = personalizzazione(screen, anno);
		final DialogIrpefAnnoCustom dialog = Gui.dialog(DialogIrpefAnnoCustom.class);
		final List<String> valori = new ArrayList<>();
		for (final String campo : campi) {
			final BigDecimal valore = Gui.onEdt(Gui.<CurrencyFormattedTextField>field(dialog.getPanelCenter(), campo)::getBigDecimal);
			valori.add(valore == null ? null : valore.stripTrailingZeros().toPlainString());
		}
		gui.click(Gui.button(dialog, MyButtonAnnulla.class), "close the taxes paid in " + anno);
		Gui.waitFor("taxes paid in " + anno, done);
		return valori;
	}

	/** Situazione anno: the year chosen, Personalizza clicked; tells when the click has been handled. */
	private BooleanSupplier personalizzazione(final Container screen, final int anno) throws Exception {
		Gui.select(Gui.field(screen, "comboBoxAnno"), String.valueOf(anno));
		return gui.clickLater(Gui.field(Gui.field(screen, "panelIrpef"), "buttonPersonalizza"), "taxes paid in " + anno);
	}

	/**
	 * A worker with two relationships in the year (WHO2): one from 1 January, with a monthly
	 * position in each month of the year, each taken by the month's UniEmens declaration (so all
	 * months, record 7), the other from 1 July (a list of excluded months, record 8). The
	 * company's CU, the worker's CU compiled and the telematic file: the CU of both
	 * relationships covers all months (DC001007), with no list of excluded months (DC001008).
	 */
	private void dueRapporti() throws Exception {
		final Payroll payroll = new Payroll(gui, WHO2, ANNO);
		payroll.hire();
		for (int mese = 1; mese <= 12; mese++) {
			payroll.posizione(mese);
			payroll.dichiarazione(mese);
		}
		if (Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(WHO2.cf)).size()) < 2) {
			Assunzioni.altroRapporto(gui, WHO2.cf, WHO2.ditta, WHO2.dettaglio, new GregorianCalendar(ANNO, 6, 1).getTime());
		}

		gui.menu("Dichiarazioni annuali", "CU");
		final Container cu = (Container) Gui.card();
		if (Gui.onEdt(() -> Cuimpresa.getFirst(ANNO, Impresa.getForPiva(WHO2.piva))) == null) {
			cuImpresa(cu, WHO2);
		}
		compila(cu, WHO2.cf);
		Gui.tab(cu, "Telematico e stampa per sostituto");
		gui.click(Gui.field(Gui.field(Gui.field(cu, "panelTelematico"), "panelDett"), "buttonTelematico"), "the CU file of two relationships");
		Gui.tasks();
		final String tcu = Files.readString(newest(it.galrodor.swing.Global.getCuDirFullName(), WHO2.piva, ".TCU").toPath(), StandardCharsets.ISO_8859_1);
		final String g = tcu.substring(tcu.indexOf("\nG") + 1);
		assertTrue(g.startsWith("G" + WHO2.piva) && g.contains(WHO2.cf), tcu);
		assertTrue(g.contains("DC001007") && !g.contains("DC001008"), "all months (DC001007) and no excluded months (DC001008) in\n" + g);
	}

	/** The text of CU, Diagnostica. */
	private String diagnostica() throws Exception {
		final JTextComponent pane = Gui.field(Gui.field(Global.panelsManager.getJPanelCu(), "panelDiagnostica"), "textPane");
		return Gui.onEdt(() -> pane.getDocument().getText(0, pane.getDocument().getLength()));
	}

	/** The taxable income of a payslip's month (its fiscal positions). */
	private static BigDecimal imponibile(final Posizionelavoratore posizione) {
		BigDecimal sum = BigDecimal.ZERO;
		for (final Posizionefiscale fiscale : Posizionefiscale.getAll(posizione)) {
			sum = sum.add(fiscale.getImponibileIrpefLordo());
		}
		return sum;
	}

	/** The compiled value of the worker's CU record (section/record of the 2026 model). */
	private static String valore(final Culavoratore cuLav, final int sezione, final int record) throws Exception {
		return Gui.onEdt(() -> {
			final Culavrecord valore = Culavrecord.get(cuLav, Curecord.get(ANNO + 1, sezione, record));
			return valore == null ? null : valore.getValore();
		});
	}

	/** The newest file of the folder written by this run whose name holds part and ends with extension. */
	private File newest(final String dir, final String part, final String extension) {
		File found = null;
		for (final File f : new File(dir).listFiles()) {
			if (f.getName().contains(part) && f.getName().endsWith(extension) && f.lastModified() >= start
					&& (found == null || f.lastModified() > found.lastModified())) {
				found = f;
			}
		}
		assertNotNull(found, part + "*" + extension + " in " + dir);
		return found;
	}
}

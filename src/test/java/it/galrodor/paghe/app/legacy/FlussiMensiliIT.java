package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.attivitamensili.f24.PanelContribuente;
import it.galrodor.paghe.gui.attivitamensili.uniemens.DialogArchiviaUniemens;
import it.galrodor.paghe.gui.situazionemensile.cig.PanelSitMensCig;
import it.galrodor.paghe.gui.situazionemensile.exenpals.PanelSitMensExEnpals;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.SpImpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.paghe.DmagImpresa;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.dialogs.DialogMeseAnno;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Money;

import java.awt.Container;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * The monthly company jobs as a user runs them from App.main, on the January payslip of a worker
 * (the employee chain of CedolinoIT, {@link Payroll}): Attività mensili -> F24 (computed, its
 * telematic file printed through the F24 checker, archived, listed in Archivio storico),
 * UniEmens (the month's XML, valid against the shipped schema, archived) and Altri flussi (the
 * ENPAIA file); Situazione mensile (Mese riferimento, Inps, Cig, Banca with the SEPA transfer of
 * the net pay, Operazioni massive); Numerazione fogli; then the company types of Datori -> Dettaglio
 * -> Altro (Agricoltura, Cassa edile, Ex Enpals), their screens and Situazione mensile buttons. Each
 * file is checked against the payslip: the F24 IRPEF line is the payslip's IRPEF, the UniEmens gross
 * its INPS taxable pay, the SEPA amount its net pay. Identifiers: VAT 05..., tax codes of surname GIALLI.
 */
class FlussiMensiliIT {

	private static final Payroll.Who WHO = new Payroll.Who("05123456781", "Gialli Flussi srl", "GLLLRA70D45H501G", "Gialli", "Laura",
			"GLLMRA80A01H501M", "Mario", "7051234567", "Commercio impiegati GIALLI", "4200.00");
	private static final int ANNO = Payroll.ANNO;
	private static final String IBAN_DITTA = "IT25O0200803200000012345678";
	private static final String IBAN_LAVORATORE = "IT61B0306901600000087654321";

	private Gui gui;
	private Payroll payroll;
	private long start;

	@Test
	void f24UniEmensEnpaiaSituazioneMensileSepaAndCompanyTypesFromAComputedPayslip() throws Exception {
		gui = Gui.start();
		start = System.currentTimeMillis() - 2000;
		payroll = new Payroll(gui, WHO);
		final Posizionelavoratore posizione = payroll.payslip();
		// the payslip as the screen shows it (Subordinati -> Cedolino, Totali) and its INPS taxable pay
		final Container cedolino = (Container) Gui.card();
		Gui.tab(cedolino, "Totali");
		final Object totali = Gui.field(cedolino, "panelTotali");
		final CurrencyFormattedTextField irpefField = Gui.field(totali, "textFieldTrattIrpef");
		final CurrencyFormattedTextField nettoField = Gui.field(totali, "textFieldCompNetto");
		final BigDecimal irpef = Gui.waitForValue("the payslip's IRPEF shown", irpefField::getBigDecimal);
		final BigDecimal netto = Gui.waitForValue("the payslip's net pay shown", nettoField::getBigDecimal);
		final BigDecimal imponibileInps = (BigDecimal) Payroll.stored("SELECT IMPONIBILEINPS FROM DATORETRIBUTIVO WHERE IDPOSIZIONE = #bind($id)",
				posizione.getIdposizione()).get("IMPONIBILEINPS");
		assertTrue(irpef.signum() > 0 && netto.signum() > 0 && imponibileInps.signum() > 0, irpef + " " + netto + " " + imponibileInps);
		final Impresa impresa = payroll.impresa_();

		f24(impresa, irpef);
		uniemens(imponibileInps);
		premioRisultato();
		enpaia();
		situazioneMensile(netto);
		tipiImpresa(impresa, posizione);
		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/**
	 * Attività mensili -> F24: compiled for January (Compila in automatico), the IRPEF line 1001
	 * and the INPS line DM10; Riepilogo, Crea file dati: the telematic file, printed (Stampa F24) by
	 * the F24 checker, archived; listed in the Archivio tab and in Archivio storico. With the
	 * intermediary emptied, Crea file dati tells that the file was not saved (and writes none).
	 */
	private void f24(final Impresa impresa, final BigDecimal irpef) throws Exception {
		gui.menu("Attività mensili", "F24");
		final Container screen = (Container) Gui.card();
		gui.clickLater(Gui.find(screen, AbstractButton.class, b -> "Compila in automatico".equals(b.getText())), "compile F24");
		final DialogMeseAnno mese = Gui.dialog(DialogMeseAnno.class);
		Payroll.meseAnno(mese, 1, ANNO);
		gui.click(Gui.button(mese, MyButtonConferma.class), "F24 of January");
		final Object[] erario = Gui.waitForValue("IRPEF line", () -> rowOrNull(screen, "1001"));
		assertEquals(0, irpef.compareTo(((Money) erario[4]).getValue()), "F24 IRPEF line " + erario[4] + ", payslip " + irpef);
		assertEquals(String.valueOf(ANNO), String.valueOf(erario[3]), "tax year");
		Gui.tab(screen, "Inps");
		final Object[] inps = row(screen, "DM10");
		assertNotNull(inps, "INPS line DM10");
		assertEquals(WHO.matricola, String.valueOf(inps[3]), "INPS registration number of the DM10 line");

		Gui.tab(screen, "Riepilogo");
		gui.answer = "Stampa F24";
		gui.click(screen, "Crea file dati");
		gui.answer = null;
		final File t24 = newest(it.galrodor.swing.Global.getF24DirFullName(), WHO.piva, ".T24");
		assertTrue(Files.readString(t24.toPath(), StandardCharsets.ISO_8859_1).contains(WHO.piva), "company in " + t24);
		final File pdf = new File(t24.getPath().replace(".T24", ".pdf"));
		final String text = pdfText(pdf);
		assertTrue(text.contains("1001") && text.contains(euro(irpef)), "IRPEF line " + euro(irpef) + " in " + pdf + ": " + text);
		assertTrue(text.contains("DM10") && text.contains(WHO.matricola), "INPS line in " + pdf);

		// the intermediary emptied (Contribuente, its Azzera button): the export fails, the screen says the file is not saved
		Gui.tab(screen, "Contribuente");
		final ComboBoxTitolaredati intermediario = Gui.field(Gui.find(screen, PanelContribuente.class, p -> true), "comboBoxIntemediario");
		gui.click(Gui.onEdt(intermediario::getButtonClean), "no intermediary");
		Gui.tab(screen, "Riepilogo");
		final long written = t24.lastModified();
		final int before = gui.dialogs.size();
		gui.click(screen, "Crea file dati");
		final String shown = gui.dialogsSince(before);
		assertTrue(shown.contains("il file non è stato salvato") && !shown.contains("Il file è stato salvato"), "export without an intermediary: " + shown);
		assertEquals(written, t24.lastModified(), t24 + " not written again");
		gui.errors.removeIf(e -> e.contains("Esportazione F24 non riuscita")); // the failed export, logged as SEVERE

		assertNotNull(Gui.onEdt(() -> Documento.getT24(impresa, 1, ANNO)), "F24 file archived");
		Gui.tab(screen, "Archivio");
		assertNotNull(row(screen, t24.getName()), "F24 archive lists " + t24.getName());
		gui.menu("Attività mensili", "Archivio storico");
		assertNotNull(row((Container) Gui.card(), t24.getName()), "Archivio storico lists " + t24.getName());
	}

	/**
	 * Attività mensili -> UniEmens: the January declaration's XML (Payroll.uniemens) checked against
	 * the shipped schema (Verifica), not passed while moved away, and archived (Archivia).
	 */
	private void uniemens(final BigDecimal imponibileInps) throws Exception {
		final File xml = payroll.uniemens(1, start);
		final org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		assertEquals(WHO.cf, doc.getElementsByTagName("CFLavoratore").item(0).getTextContent(), "worker in " + xml);
		assertEquals(WHO.piva, doc.getElementsByTagName("CFAzienda").item(0).getTextContent(), "company in " + xml);
		assertEquals(0, imponibileInps.compareTo(new BigDecimal(doc.getElementsByTagName("Imponibile").item(0).getTextContent())),
				"UniEmens taxable pay, payslip " + imponibileInps);
		assertEquals(ANNO + "-01", doc.getElementsByTagName("AnnoMeseDenuncia").item(0).getTextContent(), "month");
		final Titolaredati titolare = Gui.onEdt(() -> Titolaredati.getAll().stream().filter(t -> WHO.cfTitolare.equals(t.getCf())).findFirst().get());
		final Container riepilogo = (Container) Gui.card();

		Gui.waitFor("UniEmens file listed", () -> rowOrNull(riepilogo, xml.getName()) != null);
		Gui.row(riepilogo, xml.getName());
		final int before = gui.dialogs.size();
		gui.click(riepilogo, "Verifica");
		assertTrue(gui.dialogsSince(before).contains("nulla da segnalare"), "schema check: " + gui.dialogsSince(before));
		// the file gone since it was listed: the check does not pass it
		final File altrove = new File(xml.getPath() + ".altrove");
		assertTrue(xml.renameTo(altrove), "file moved away");
		final int mancante = gui.dialogs.size();
		gui.click(riepilogo, "Verifica");
		assertTrue(altrove.renameTo(xml) && !gui.dialogsSince(mancante).contains("nulla da segnalare"), "missing file checked: " + gui.dialogsSince(mancante));
		Gui.tab(riepilogo, "Riepilogo");
		Gui.row(riepilogo, xml.getName());
		gui.clickLater(Gui.find(riepilogo, AbstractButton.class, b -> "Archivia".equals(b.getText()) && b.isShowing()), "archive UniEmens");
		final DialogArchiviaUniemens archivia = Gui.dialog(DialogArchiviaUniemens.class);
		// the sender as the file names it (CFMittente) is the data controller's VAT number: the dialog proposes none, the user picks it
		gui.pick(Gui.field(archivia, "comboBoxTitolare"), Gui.onEdt(titolare::toString));
		gui.click(Gui.button(archivia, MyButtonConferma.class), "archive UniEmens");
		assertNotNull(Gui.onEdt(() -> Documento.getUniemens(titolare, 1, ANNO)), "UniEmens archived");
		assertNotNull(row((Container) Gui.card(), xml.getName()), "UniEmens archive lists " + xml.getName());
	}

	/**
	 * Subordinati -> Dati particolari, Premio di risultato: a deduction of the company agreements
	 * (Conguaglio) saved, shown again; then set to zero and saved, which drops the bonus data.
	 */
	private void premioRisultato() throws Exception {
		gui.menu("Subordinati", "Dati particolari");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Premio di risultato");
		final CurrencyFormattedTextField trattenuta = Gui.field(Gui.field(screen, "panelPremioRis"), "textFieldTrattAccAziendali");
		Gui.type(trattenuta, "150");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save the deduction");
		gui.menu("Subordinati", "Dati particolari");
		Gui.tab(screen, "Premio di risultato");
		final BigDecimal shown = Gui.onEdt(trattenuta::getBigDecimal);
		assertTrue(shown != null && shown.compareTo(new BigDecimal("150")) == 0, "deduction shown again: " + shown);
		Gui.type(trattenuta, "0");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save a zero deduction");
	}

	/** Attività mensili -> Altri flussi: the ENPAIA file of the company's January. */
	private void enpaia() throws Exception {
		gui.menu("Attività mensili", "Altri flussi");
		final Container screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), WHO.piva);
		Gui.select(Gui.field(screen, "comboBoxAnnoRif"), String.valueOf(ANNO));
		final MyComboBoxMese mesi = Gui.field(screen, "comboBoxMeseRif");
		SwingUtilities.invokeAndWait(() -> mesi.setSelectedIndex(0));
		gui.click(screen, "Crea file");
		final File txt = newest(it.galrodor.swing.aaa.Config.getDocsDirFullName(), "enpaia", ".txt");
		final String record = Files.readString(txt.toPath());
		assertTrue(record.startsWith(WHO.cf + "1 M01010131"), "ENPAIA record of the worker's January: " + record);
	}

	/**
	 * Datori di lavoro -> Posizioni bancarie (the company's account), Anagrafica -> Persone fisiche
	 * (the worker's IBAN), Subordinati -> Configurazione (SEPA transfers on); Situazione mensile:
	 * the January declaration that the payslip made (Mese riferimento), Inps, Cig, Banca (the SEPA
	 * XML of the net pay; the salaries' movement, saved again as shown), Operazioni massive;
	 * Attività mensili -> Numerazione fogli and Situazione.
	 */
	private void situazioneMensile(final BigDecimal netto) throws Exception {
		gui.menu("Datori di lavoro", "Posizioni bancarie");
		Container screen = (Container) Gui.card();
		if (rowOrNull(screen, IBAN_DITTA) == null) {
			gui.click(Gui.button(screen, MyButtonRowAdd.class), "new bank account");
			final Object banca = Gui.field(screen, "panelDett");
			Gui.type(Gui.field(banca, "textFieldAbi"), "02008");
			Gui.type(Gui.field(banca, "textFieldCab"), "03200");
			Gui.type(Gui.field(banca, "textFieldConto"), "000012345678");
			Gui.type(Gui.field(banca, "textFieldIban"), IBAN_DITTA);
			gui.click(Gui.field(banca, "radioButtonTutteSedi"), "for all sites");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save bank account");
		}
		gui.menu("Anagrafica", "Persone fisiche");
		screen = (Container) Gui.card();
		Gui.row(screen, WHO.cf);
		Gui.tab(screen, "Coordinate bancarie");
		Gui.type(Gui.field(Gui.field(Gui.field(Gui.field(screen, "panelDetail"), "panelBanca"), "panelCenter"), "textFieldIban"), IBAN_LAVORATORE);
		gui.click(Gui.button(screen, MyButtonSalva.class), "save worker's IBAN");
		assertEquals(IBAN_LAVORATORE, Gui.onEdt(() -> Personafisica.get(WHO.cf).getIban()), "worker's IBAN");
		payroll.selectWorker();
		gui.menu("Subordinati", "Configurazione");
		screen = (Container) Gui.card();
		Gui.tab(screen, "Generale");
		final JCheckBox sepa = Gui.field(Gui.field(screen, "panelGenerale"), "checkBoxInclusoSepa");
		if (!Gui.onEdt(sepa::isSelected)) {
			gui.click(sepa, "SEPA transfers on");
		}
		gui.click(Gui.button(screen, MyButtonSalva.class), "save configuration");

		meseRiferimento();
		final Container inps = (Container) Gui.card();
		assertTrue(Gui.onEdt(() -> text(inps)).contains("Gennaio " + ANNO), "Situazione mensile -> Inps of January");
		gui.menu("Situazione mensile", "Cig");
		assertTrue(Gui.card() instanceof PanelSitMensCig, "Cig");
		gui.menu("Situazione mensile", "Banca");
		screen = (Container) Gui.card();
		Gui.tab(screen, "S.E.P.A.");
		final int before = gui.dialogs.size();
		gui.click(screen, "Crea disposizione stipendi");
		Gui.waitFor("SEPA transfers made", () -> gui.dialogsSince(before).contains("Totale"));
		assertTrue(gui.dialogsSince(before).contains(euro(netto)), "SEPA total " + euro(netto) + ": " + gui.dialogsSince(before));
		final File xml = newest(it.galrodor.paghe.logic.Global.getSepaDirFullName(), "sepa_" + payroll.impresa_().getIdimpresa() + "_" + ANNO + "01", ".xml");
		final org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		assertEquals(0, netto.compareTo(new BigDecimal(doc.getElementsByTagName("InstdAmt").item(0).getTextContent())), "SEPA amount = net pay " + netto);
		assertEquals(IBAN_LAVORATORE, doc.getElementsByTagName("IBAN").item(1).getTextContent(), "creditor's IBAN");
		assertEquals(IBAN_DITTA, doc.getElementsByTagName("IBAN").item(0).getTextContent(), "debtor's IBAN");
		// Movimenti: the salaries' movement from the company's account saved; shown again and saved as shown, it stays
		final Object stipendi = Gui.field(Gui.field(screen, "panelMovimenti"), "panelStipendi");
		Gui.tab(screen, "Movimenti");
		gui.pick(Gui.field(stipendi, "comboBoxConto"), IBAN_DITTA);
		Gui.type(Gui.field(stipendi, "textFieldImporto"), "1000");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save the salaries' movement");
		gui.menu("Situazione mensile", "Banca");
		gui.click(Gui.button((Container) Gui.card(), MyButtonSalva.class), "save the movements as shown");
		assertNotNull(Payroll.stored("SELECT IMPORTO FROM DA_BANCAMOVIMENTO WHERE IBAN = #bind($id)", IBAN_DITTA), "salaries' movement kept");
		gui.menu("Situazione mensile", "Operazioni massive");
		gui.click((Container) Gui.card(), "Verifica anomalie");

		gui.menu("Attività mensili", "Numerazione fogli");
		Gui.tasks(); // the first loads of the list, which could end after the one for the owner picked below
		screen = (Container) Gui.card();
		Gui.select(Gui.field(screen, "comboBoxTitolare"), Gui.onEdt(() -> Titolaredati.getByCf(WHO.cfTitolare).toString()));
		Gui.select(Gui.field(screen, "comboBoxAnno"), String.valueOf(ANNO));
		final Container numerazione = screen;
		Gui.waitFor("Numerazione fogli lists the payslip", () -> rowOrNull(numerazione, WHO.cf) != null);

		gui.menu("Attività mensili", "Situazione");
		final Container situazione = (Container) Gui.card();
		Gui.select(Gui.find(situazione, it.galrodor.swing.element.textfield.MyComboBoxAnno.class, c -> c.isShowing()), String.valueOf(ANNO));
		final MyComboBoxMese mesi = Gui.find(situazione, MyComboBoxMese.class, c -> c.isShowing());
		SwingUtilities.invokeAndWait(() -> mesi.setSelectedIndex(0));
		gui.click(situazione, "Applica");
		Gui.waitFor("Situazione lists the payslip", () -> rowOrNull(situazione, WHO.nome) != null);
		assertTrue(String.valueOf(rowOrNull(situazione, WHO.nome)[4]).contains(euro(netto)), "net pay in Situazione");
	}

	/**
	 * Datori di lavoro -> Dettaglio, Altro: the company type, then its screen: Agricoltura (the
	 * DMAG profile, Situazione mensile -> Agricoltura), Edilizia (Cassa edile of Roma), Ex Enpals
	 * (its codes, Situazione mensile -> Ex Enpals); at the end no special type again. Subordinati
	 * -> Agricoltura, Accantonamento: on the January position, closed by its payslip's PDF, the TFR
	 * accrual is refused.
	 */
	private void tipiImpresa(final Impresa impresa, final Posizionelavoratore posizione) throws Exception {
		tipo("Agricoltura");
		gui.menu("Datori di lavoro", "Agricoltura");
		Container screen = (Container) Gui.card();
		Gui.type(Gui.field(screen, "textFieldCida"), "12345678");
		gui.pick(Gui.field(screen, "comboBoxTipoDitta1"), "Referente unico");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save DMAG profile");
		assertEquals(55, Gui.onEdt(() -> DmagImpresa.getProfilo(impresa).getIdtipoditta1().intValue()), "DMAG company type");
		meseRiferimento();
		gui.menu("Situazione mensile", "Agricoltura");
		gui.click(Gui.button((Container) Gui.card(), MyButtonSalva.class), "save January's DMAG data");
		assertNotNull(Gui.onEdt(() -> DmagImpresa.getDmagImpresa(impresa, 1, ANNO)), "DMAG data of January");
		payroll.posizione(1);
		gui.menu("Subordinati", "Cedolino");
		gui.answer = "Sì"; // the sheet numbered, the position closed
		gui.click(Gui.<AbstractButton>field(Gui.card(), "buttonCreaPdf"), "payslip PDF");
		Gui.tasks();
		gui.answer = null;
		gui.menu("Subordinati", "Agricoltura");
		screen = (Container) Gui.card();
		Gui.tab(screen, "Accantonamento");
		Gui.type(Gui.field(Gui.field(screen, "panelAccantonamento"), "textFieldAccantTfrTot"), "1000");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save the TFR accrual");
		assertTrue(Payroll.storedRows("SELECT ACCANTTOT FROM DMAG_LAVORATORE WHERE ACCANTTOT IS NOT NULL AND IDLAVORATORE = #bind($id)", posizione.getIdlavoratore())
				.isEmpty(), "accrual of the closed position");

		tipo("Edilizia");
		gui.menu("Datori di lavoro", "Cassa edile");
		screen = (Container) Gui.card();
		final Object generale = Gui.field(screen, "panelGenerale");
		Gui.type(Gui.field(generale, "textFieldCodImpresaCe"), "123456");
		gui.pick(Gui.field(generale, "comboBoxCeDest"), "RM00");
		gui.click(Gui.button((Container) generale, MyButtonSalva.class), "save Cassa edile");
		assertEquals("RM00", Gui.onEdt(() -> MutImpresa.getProfilo(impresa).getCassaEdile().getIdcassaedile()), "Cassa edile of the company");

		tipo("Settore spettacolo (ExEnpals)");
		gui.menu("Datori di lavoro", "Ex Enpals");
		screen = (Container) Gui.card();
		Gui.type(Gui.field(screen, "textFieldCodGruppo"), "G0512");
		Gui.type(Gui.field(screen, "textFieldNumAttivita"), "3");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save Ex Enpals codes");
		assertEquals("G0512", Gui.onEdt(() -> SpImpresa.get(impresa).getCodicegruppo()), "Ex Enpals group code");
		meseRiferimento();
		gui.menu("Situazione mensile", "Ex Enpals");
		assertTrue(Gui.card() instanceof PanelSitMensExEnpals, "Situazione mensile -> Ex Enpals");
		tipo("Nessuna");
	}

	/** Datori di lavoro -> Dettaglio, Altro: the company type ("gestione particolare") saved. */
	private void tipo(final String radio) throws Exception {
		payroll.selectCompany();
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Altro");
		gui.click(screen, radio);
		gui.click(Gui.button(screen, MyButtonSalva.class), "company type " + radio);
	}

	/** Situazione mensile -> Mese riferimento: the January declaration of the company, Seleziona e continua. */
	private void meseRiferimento() throws Exception {
		gui.menu("Situazione mensile", "Mese riferimento");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, WHO.matricola);
		gui.click(screen, "Seleziona e continua");
	}

	/** The cells of the first row of a showing table under root that has a cell containing text; fails without one. */
	private static Object[] row(final Container root, final String text) throws Exception {
		final Object[] row = rowOrNull(root, text);
		assertNotNull(row, "row " + text + " in " + Gui.onEdt(() -> text(root)));
		return row;
	}

	private static Object[] rowOrNull(final Container root, final String text) {
		try {
			return Gui.onEdt(() -> cells(root, text));
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object[] cells(final Container root, final String text) {
		for (final JTable table : Gui.collect(root, JTable.class, new java.util.ArrayList<>())) {
			for (int r = 0; table.isShowing() && r < table.getRowCount(); r++) {
				final Object[] cells = new Object[table.getColumnCount()];
				boolean found = false;
				for (int c = 0; c < cells.length; c++) {
					cells[c] = table.getValueAt(r, c);
					found |= String.valueOf(cells[c]).contains(text);
				}
				if (found) {
					return cells;
				}
			}
		}
		return null;
	}

	/** The texts a screen shows: its labels' and the cells of its tables. */
	private static String text(final Container root) {
		final StringBuilder text = new StringBuilder();
		for (final javax.swing.JLabel label : Gui.collect(root, javax.swing.JLabel.class, new java.util.ArrayList<>())) {
			text.append(label.getText()).append('\n');
		}
		for (final JTable table : Gui.collect(root, JTable.class, new java.util.ArrayList<>())) {
			for (int r = 0; r < table.getRowCount(); r++) {
				for (int c = 0; c < table.getColumnCount(); c++) {
					text.append(table.getValueAt(r, c)).append(c + 1 < table.getColumnCount() ? " | " : "\n");
				}
			}
		}
		return text.toString();
	}

	/** The newest file of the folder whose name starts with prefix and ends with suffix, written by this test. */
	private File newest(final String dir, final String prefix, final String suffix) throws Exception {
		return Payroll.newest(dir, prefix, suffix, start);
	}

	private static String euro(final BigDecimal amount) {
		return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ITALY)).format(amount);
	}

	private static String pdfText(final File pdf) throws Exception {
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			return new PDFTextStripper().getText(doc);
		}
	}
}

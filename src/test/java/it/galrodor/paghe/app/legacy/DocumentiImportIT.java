package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.reporting.OOModel;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaPat;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.paghe.Anfassegno;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxOpzioneDeduzioni;
import it.galrodor.swing.components.dialogs.DialogLavoratore;
import it.galrodor.swing.components.dialogs.DialogTitoloStudio;
import it.galrodor.swing.components.textfields.MyTextFieldTitoloStudio;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearch;
import it.galrodor.swing.misc.ExceptionDialog2;
import it.galrodor.util.date.DateUtils;

import java.awt.Container;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * The documents and imports of a hired worker as a user makes them from App.main, on the worker of
 * the employee chain of CedolinoIT ({@link Payroll}): Operazioni massive -> Comunicazioni
 * obbligatorie (the UniLav XML of the hiring, with the worker's citizenship, education, ISTAT profession
 * and INAIL PAT set in their screens and the CCNL code, checked against the shipped schema) and Lettere di
 * assunzione; Riepiloghi e modelli -> Creazione documenti (the hiring letter model, listed in the
 * screen's files) and Riepiloghi (Anagrafica lavoratori, a report without a period); Altro ->
 * Importa dati: the employee CSV (hours per day, a pay item), the collaborators' CSV (a fee), the
 * UniLav XML of a new person, the ANF amounts (on the March payslip and UniEmens) and the UniEmens XML of a new company and its worker.
 * The worker's deduction of the pay rises (Tassazione) is saved and shown again.
 * Identifiers: VAT 05..., tax codes of surname GIALLI (the collaborator's: MARRONI), INAIL PAT 70523456712.
 */
class DocumentiImportIT {

	private static final Payroll.Who WHO = new Payroll.Who("05234567898", "Gialli Documenti srl", "GLLPLA75C15H501G", "Gialli", "Paolo",
			"GLLNNA85M41H501Z", "Anna", "7052345678", "Commercio impiegate GIALLI", "4300.00");
	/** The person of the imported UniLav file and the company and worker of the imported UniEmens file. */
	private static final String CF_UNILAV = "GLLGNN90E10H501R";
	private static final String PIVA_UNIEMENS = "05345678907";
	private static final String CF_UNIEMENS = "GLLLRA92A41H501T";
	/** The collaborator of the company whose fee the collaborators' CSV brings. */
	private static final String CF_COLLABORATORE = "MRRLCU90C15H501J";
	private static final int ANNO = Payroll.ANNO;
	/** The family allowance of March that the imported INPS file gives. */
	private static final BigDecimal ANF = new BigDecimal("111.02");
	/** The company's INAIL PAT (9 characters and 2 check characters). */
	private static final String PAT = "70523456712";

	private Gui gui;
	private Payroll payroll;
	private long start;
	private final File dir = new File(System.getProperty("java.io.tmpdir"), "documenti-import-it");

	@Test
	void comunicazioneObbligatoriaLettereDocumentiRiepilogoEImportazioni() throws Exception {
		gui = Gui.start();
		start = System.currentTimeMillis() - 2000;
		dir.mkdirs();
		payroll = new Payroll(gui, WHO);
		payroll.payslip();

		final File unilav = comunicazione();
		lettere();
		documenti();
		riepilogo();
		importaCsv();
		importaCsvCollaboratore();
		importaUnilav(unilav);
		importaAnf();
		importaUniemens();
		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/**
	 * Anagrafica -> Persone fisiche: the worker's citizenship (France) and education (the diploma that
	 * gives access to university) picked and saved; Datori di lavoro -> Posizione Inail, Pat: the
	 * company's PAT typed for its site; Subordinati -> Configurazione: the ISTAT profession (Generale),
	 * the PAT (Assicurazione), the UniLav kind of contract (Dati assunzione); Operazioni massive ->
	 * Comunicazioni obbligatorie: the XML of the hiring, checked (Vuoi verificare la CO), with those
	 * codes and the CCNL code of the commerce contract (INPS 042: H011).
	 */
	private File comunicazione() throws Exception {
		gui.menu("Anagrafica", "Persone fisiche");
		Container screen = (Container) Gui.card();
		Gui.row(screen, WHO.cf);
		final Object persona = Gui.field(screen, "panelDetail");
		Gui.tab(screen, "Anagrafica");
		gui.pick(Gui.field(Gui.field(persona, "panelAnagGenerale"), "comboBoxStatoCittadinanza"), "Francia");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save citizenship");
		Gui.tab(screen, "Altri dati");
		gui.clickLater(Gui.<MyTextFieldTitoloStudio>field(Gui.field(persona, "panelAltriDati"), "textFieldTitoloStudio").getJButtonEdit(), "education");
		final DialogTitoloStudio titolo = Gui.dialog(DialogTitoloStudio.class);
		gui.pick(Gui.field(titolo, "comboBoxIstatTitoloStudioA"), "(cod 40)");
		gui.click(Gui.button(titolo, MyButtonConferma.class), "confirm education");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save education");

		payroll.selectCompany();
		gui.menu("Datori di lavoro", "Posizione Inail");
		screen = (Container) Gui.card();
		Gui.tab(screen, "Pat");
		final Object pat = Gui.field(screen, "panelPat");
		final Impresa impresa = payroll.impresa_();
		if (Gui.onEdt(() -> ImpresaPat.get(impresa, PAT)) == null) {
			Gui.type(Gui.field(pat, "textFieldPat"), PAT);
			gui.pick(Gui.field(pat, "comboBoxSede"), "Sede");
			gui.click(Gui.<AbstractButton>field(pat, "buttonAdd"), "new PAT");
		}

		payroll.selectWorker();
		gui.menu("Subordinati", "Configurazione");
		screen = (Container) Gui.card();
		Gui.tab(screen, "Generale");
		gui.pick(Gui.field(Gui.field(screen, "panelGenerale"), "comboBoxCodIstat"), "4.1.1.1.0");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save ISTAT profession");
		Gui.tab(screen, "Assicurazione");
		gui.pick(Gui.field(Gui.field(screen, "panelAssicurazione"), "comboBoxPat"), PAT);
		gui.click(Gui.button(screen, MyButtonSalva.class), "save PAT");
		Gui.tab(screen, "Dati assunzione");
		gui.pick(Gui.field(Gui.field(screen, "panelDatiAssunzione"), "comboBoxTipoContratto"), "A.01.00");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save hiring data");
		Gui.tab(screen, "Tassazione"); // the deduction of the pay rises of 2024-2026, saved and shown again
		final ComboBoxOpzioneDeduzioni deduzioni = Gui.field(Gui.field(screen, "panelFiscalita"), "comboBoxAltroModalitaDeduzioni");
		Gui.select(Gui.field(deduzioni, "comboBox"), "Aumenti retributivi");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save the deduction");
		Gui.tab(screen, "Generale");
		Gui.tab(screen, "Tassazione");
		assertEquals(Profilofiscale.OPZIONI_DEDUZIONI.AUMENTI_RETRIBUTIVI, Gui.onEdt(deduzioni::getOpzioneDeduzioni), "deduction shown again");

		gui.menu("Operazioni massive", "Comunicazioni obbligatorie");
		screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), WHO.piva);
		gui.pick(Gui.field(screen, "comboBoxLavoratore"), WHO.cf);
		final int before = gui.dialogs.size();
		gui.answer = "Yes";
		gui.click(screen, "Assunzione");
		gui.answer = null;
		final String messages = gui.dialogsSince(before);
		assertTrue(messages.contains("Verifica completata: nulla da segnalare"), messages);
		assertFalse(messages.contains("titolo di studio") || messages.contains("qualifica professionale") || messages.contains("pat inail"), messages);
		final File xml = newest(it.galrodor.paghe.logic.Global.getCODirFullName(), "unilav_assunzione", ".xml");
		final String text = Files.readString(xml.toPath());
		assertTrue(text.contains("<co:codice-fiscale>" + WHO.cf + "</co:codice-fiscale>"), "worker in " + text);
		assertTrue(text.contains("codiceFiscale=\"" + WHO.piva + "\""), "employer in " + text);
		assertTrue(text.contains("TipologiaContrattuale=\"A.01.00\"") && text.contains("dataInizio=\"" + ANNO + "-01-01\""), "hiring in " + text);
		assertTrue(text.contains("<co:cittadinanza>215</co:cittadinanza>"), "citizenship (ISTAT code of France) in " + text);
		assertTrue(text.contains("<co:LivelloIstruzione>40</co:LivelloIstruzione>"), "education in " + text);
		assertTrue(text.contains("<co:qualificaProfessionale>4.1.1.1.0</co:qualificaProfessionale>"), "ISTAT profession in " + text);
		assertTrue(text.contains("<co:ccnl>H011</co:ccnl>"), "CCNL in " + text);
		assertTrue(text.contains("<co:PatINAIL>705234567</co:PatINAIL>"), "PAT without its check characters in " + text);
		return xml;
	}

	/** Operazioni massive -> Lettere di assunzione: the worker added (Aggiungi), the letter made (Genera). */
	private void lettere() throws Exception {
		gui.menu("Operazioni massive", "Lettere di assunzione");
		final Container screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), WHO.piva);
		gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "add worker");
		final DialogLavoratore dialog = Gui.dialog(DialogLavoratore.class);
		Gui.row(dialog, WHO.cf);
		gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm worker");
		assertNotNull(row(screen, WHO.cf), "worker listed");
		final int before = gui.dialogs.size();
		gui.click(screen, "Genera");
		Gui.waitFor("letters made", () -> gui.dialogsSince(before).contains("Procedura terminata"));
		final File odt = newest(it.galrodor.swing.Global.getAltroDirFullName(), "lettera_assunzione_" + WHO.cognome, ".odt");
		assertTrue(odtText(odt).contains(WHO.cf), "worker's tax code in " + odt);
	}

	/**
	 * Riepiloghi e modelli -> Creazione documenti: the worker, the model (Visualizza modelli,
	 * Lettera di assunzione), Crea documento (its file missing: an error, then again with it); the
	 * document shows in the screen's file list.
	 */
	private void documenti() throws Exception {
		gui.menu("Riepiloghi e modelli", "Creazione documenti");
		final Container screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxLavoratore"), WHO.cf);
		gui.click(Gui.field(screen, "jButtonModel"), "choose model");
		final Container modelli = (Container) Gui.card();
		Gui.row(modelli, "Lettera");
		gui.click(modelli, "Seleziona e continua");
		// the model's file moved away: Crea documento shows the error and can be clicked again
		final File modello = new File(OOModel.getModelsFullPath(), "lettera_assunzione_2.odt");
		final File altrove = new File(modello.getPath() + ".altrove");
		assertTrue(modello.renameTo(altrove), "model moved away");
		gui.click(screen, "Crea documento");
		final ExceptionDialog2 errore = Gui.dialog(ExceptionDialog2.class);
		SwingUtilities.invokeAndWait(errore::dispose);
		assertTrue(altrove.renameTo(modello) && Gui.onEdt(() -> Gui.button(screen, "Crea documento").isEnabled()), "Crea documento again after the error");
		final int before = gui.dialogs.size();
		gui.click(screen, "Crea documento");
		Gui.waitFor("document made", () -> gui.dialogsSince(before).contains("Il documento è stato salvato"));
		final File odt = newest(it.galrodor.swing.Global.getAltroDirFullName(), "", "_lettera_assunzione_2.odt");
		assertTrue(odtText(odt).contains(WHO.cf), "worker's tax code in " + odt);
		Gui.waitFor("document listed", () -> row(screen, odt.getName()) != null);
	}

	/** Riepiloghi e modelli -> Riepiloghi: Anagrafica lavoratori of the company, a report without a period. */
	private void riepilogo() throws Exception {
		payroll.selectCompany();
		gui.menu("Riepiloghi e modelli", "Riepiloghi");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, "Anagrafica lavoratori");
		final int before = gui.dialogs.size();
		gui.click(screen, "Crea");
		Gui.waitFor("report made", () -> gui.dialogsSince(before).contains("Il report è stato salvato"));
		final File pdf = newest(it.galrodor.swing.aaa.Config.getDocsDirFullName(), "", "_anagrafica_lavoratori.pdf");
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			final String text = new PDFTextStripper().getText(doc);
			assertTrue(text.contains(WHO.cf), "worker in " + text);
			assertFalse(text.contains("ERRORE GRAVE"), "no period in the header of " + text);
		}
	}

	/**
	 * Altro -> Importa dati, Importa Csv: the hours per day of February and a pay item (column headed by its element
	 * id: a one-off bonus), file named with the company's VAT number; the item is on the February payslip computed
	 * (Subordinati -> Cedolino, Elabora). Then the hours of January's last day alone (column 31, a Saturday): Subordinati
	 * -> Presenze of January shows them on the 31st.
	 */
	private void importaCsv() throws Exception {
		final StringBuilder header = new StringBuilder("02/" + ANNO);
		final StringBuilder ore = new StringBuilder(WHO.cf);
		for (int day = 1; day <= 31; day++) {
			header.append(';').append(day);
			final boolean lavorato = day <= 28 && LocalDate.of(ANNO, 2, day).getDayOfWeek().getValue() <= DayOfWeek.FRIDAY.getValue();
			ore.append(';').append(lavorato ? "8" : "");
		}
		final File csv = write("presenze_" + WHO.piva + ".csv", header + ";" + Elementoretributivo.UNA_TANTUM_TASSAZ_ORDIN_1105 + "\n" + ore + ";123,45\n");
		final String diagnostica = importa("Importa Csv", "panelCsv", csv);
		assertTrue(diagnostica.contains("inserite presenze per il mese") && diagnostica.contains("inserite 1 competenze"), diagnostica);
		payroll.payslip(2);
		final Container cedolino = (Container) Gui.card();
		Gui.tab(cedolino, "Riepilogo competenze");
		assertEquals(0, new BigDecimal("123.45").compareTo(CedolinoIT.amount(Gui.waitForValue("pay item line",
				() -> CedolinoIT.cell(cedolino, String.valueOf(Elementoretributivo.UNA_TANTUM_TASSAZ_ORDIN_1105), "Competenze")))), "pay item on the February payslip");

		final StringBuilder gennaio = new StringBuilder("01/" + ANNO);
		final StringBuilder ultimo = new StringBuilder(WHO.cf);
		for (int day = 1; day <= 31; day++) {
			gennaio.append(';').append(day);
			ultimo.append(';').append(day == 31 ? "4" : "");
		}
		importa("Importa Csv", "panelCsv", write("presenze_gennaio_" + WHO.piva + ".csv", gennaio + "\n" + ultimo + "\n"));
		payroll.posizione(1);
		gui.menu("Subordinati", "Presenze");
		final List<String> giorni = Gui.rows((Container) Gui.card());
		assertTrue(giorni.stream().anyMatch(g -> g.matches("31/01/" + ANNO + " \\| 4(\\.0+)? \\|.*")), "4 hours on 31 January: " + giorni);
	}

	/**
	 * Importa dati, Importa Csv: the collaborators' file (first cell "dal"), a fee (element 1115) of March for a
	 * collaborator of the company (hired on 1 March through Anagrafica, unless an earlier run did), which makes his
	 * position of the period.
	 */
	private void importaCsvCollaboratore() throws Exception {
		new Payroll(gui, new Payroll.Who(WHO.piva, WHO.ditta, WHO.cfTitolare, "Marroni", WHO.nomeTitolare, CF_COLLABORATORE, "Luca", WHO.matricola,
				WHO.dettaglio, WHO.importo)).persona();
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(CF_COLLABORATORE));
		if (Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).isEmpty())) {
			Assunzioni.collaboratore(gui, CF_COLLABORATORE, WHO.ditta, DateUtils.getDataInizioMese(3, ANNO));
		}
		final File csv = write("collaboratori_" + WHO.piva + ".csv", "dal;al;nome;cognome;cf;idelemento;importo;um;quantita\n01/03/" + ANNO + ";31/03/"
				+ ANNO + ";Luca;Marroni;" + CF_COLLABORATORE + ";" + Elementoretributivo.COMPENSO_LORDO_1115 + ";1500,00;mese;1\n");
		final String diagnostica = importa("Importa Csv", "panelCsv", csv);
		assertTrue(diagnostica.contains("Marroni Luca : inserite 1 competenze"), diagnostica);
		final Lavoratore lav = Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).get(0).getToLavoratore());
		final Posizionelavoratore pos = Gui.onEdt(() -> Posizioneparasubordinato.getEuristico(lav, DateUtils.getDataInizioMese(3, ANNO)).getToPosizionelavoratore());
		assertEquals(0, new BigDecimal("1500").compareTo(Gui.onEdt(() -> CedolinoElemento.getDefault(Cedolino.get(pos, 1), pos.getFirstDatoRetributivo(),
				Elementoretributivo.COMPENSO_LORDO_1115).getImporto())), "fee of March");
	}

	/** Importa dati, Importa da UniLav: the Comunicazioni obbligatorie file of a new person (the hiring's, another person's data, a French citizen). */
	private void importaUnilav(final File comunicazione) throws Exception {
		final String xml = Files.readString(comunicazione.toPath()).replace(WHO.cf, CF_UNILAV).replace("<co:nome>" + WHO.nome + "</co:nome>", "<co:nome>Gianni</co:nome>")
				.replace("<co:data>1985-08-01</co:data>", "<co:data>1990-05-10</co:data>");
		importa("Importa da UniLav", "panelUnilav", write("unilav_" + CF_UNILAV + ".xml", xml));
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(CF_UNILAV));
		assertNotNull(pf, "person imported");
		assertEquals("Gianni", Gui.onEdt(pf::getNome), "name");
		assertEquals(LocalDate.of(1990, 5, 10), Gui.onEdt(() -> new java.sql.Date(pf.getNascitadata().getTime()).toLocalDate()), "birth date");
		assertEquals("H501", Gui.onEdt(() -> pf.getToComuneNascita().getCodcatastale()), "birth place");
		assertEquals("215", Gui.onEdt(() -> pf.getToCittadinanza().getIdStatoEsteroUniEmens()), "citizenship (France) as the notice writes it");
	}

	/**
	 * Subordinati -> Configurazione, Anf: the worker has the allowance's requisites; Importa dati, Importa Anf: the
	 * family allowance of March as INPS gives it; Subordinati -> Cedolino, March, computed (Elabora) and computed again:
	 * the ANF line is the imported monthly amount, paid with the net pay, and the gross, INPS and IRPEF stay those of
	 * the monthly pay alone; the March UniEmens holds the allowance under causal 0035.
	 */
	private void importaAnf() throws Exception {
		payroll.selectWorker();
		gui.menu("Subordinati", "Configurazione");
		final Container config = (Container) Gui.card();
		Gui.tab(config, "Anf");
		Gui.select(Gui.field(Gui.field(Gui.field(config, "panelAnf"), "comboBoxOpzione"), "comboBox"), "Ha i requisiti");
		gui.click(Gui.button(config, MyButtonSalva.class), "save ANF requisites");
		final File xml = write("anf_" + WHO.cf + ".xml", "<Anf><Lavoratore><CodiceFiscale>" + WHO.cf + "</CodiceFiscale><Assegno><Anno>" + ANNO
				+ "</Anno><Mese>3</Mese><ImportoGiorno>4,27</ImportoGiorno><ImportoMese>" + ANF.toString().replace('.', ',') + "</ImportoMese></Assegno></Lavoratore></Anf>");
		importa("Importa Anf", "panelAnf", xml);
		final Lavoratore lav = Gui.onEdt(() -> Lavoratore.getFromCfEuristico(WHO.cf));
		assertEquals(0, ANF.compareTo(Gui.onEdt(() -> Anfassegno.get(lav, 3, ANNO).getImpmese())), "monthly allowance");

		final Posizionelavoratore posizione = payroll.payslip(3);
		final Container screen = (Container) Gui.card();
		final BigDecimal lordo = new BigDecimal(WHO.importo);
		final BigDecimal inps = lordo.setScale(0, RoundingMode.HALF_UP).multiply(new BigDecimal("0.0919")).setScale(2, RoundingMode.HALF_UP);
		final Map<String, Object> cedolino = Payroll.elabora(gui, screen, posizione);
		Gui.tab(screen, "Riepilogo competenze");
		assertEquals(0, ANF.compareTo(CedolinoIT.amount(Gui.waitForValue("ANF line",
				() -> CedolinoIT.cell(screen, String.valueOf(Elementoretributivo.ASS_FAM_3301), "Competenze")))), "ANF line");
		final BigDecimal[] totali = CedolinoIT.totali(screen);
		assertEquals(0, lordo.compareTo((BigDecimal) cedolino.get("TOTALERETRIBLORDA")), "gross without the allowance");
		assertEquals(0, inps.compareTo(totali[0].setScale(2, RoundingMode.HALF_UP)), "INPS");
		final Map<String, Object> fiscale = Payroll.stored("SELECT * FROM POSIZIONEFISCALE WHERE IDPOSIZIONE = #bind($id) AND IDTIPOFOGLIO = 1", posizione.getIdposizione());
		assertEquals(0, lordo.subtract(inps).compareTo((BigDecimal) fiscale.get("REDDITOIMPONIBILE")), "IRPEF base " + fiscale);
		assertEquals(0, CedolinoIT.irpefMese(lordo.subtract(inps)).compareTo((BigDecimal) fiscale.get("IMPOSTALORDA")), "gross IRPEF " + fiscale);
		// the IRPEF withheld is the gross one less the month's tax credits
		final BigDecimal irpef = totali[1];
		final BigDecimal netto = totali[2];
		final BigDecimal arrotondamento = (BigDecimal) cedolino.get("ARROTONDAMENTO");
		assertEquals(0, lordo.subtract(inps).subtract(irpef).add(ANF).subtract(arrotondamento).compareTo(netto), "net pay " + netto);

		final String uniemens = Files.readString(payroll.uniemens(3, start).toPath());
		assertTrue(uniemens.contains("<CodiceCausale>0035</CodiceCausale>") && uniemens.contains("<ImportoAnnoMeseRif>" + ANF + "</ImportoAnnoMeseRif>"), uniemens);
	}

	/**
	 * Importa dati, Importa da UniEmens: the sender and the company of the file (Importa aziende); its worker
	 * (Importa lavoratori) before the company has a contract, the warning confirmed, as personal data; then its
	 * contract detail (Associa), then its worker (Importa lavoratori).
	 */
	private void importaUniemens() throws Exception {
		final File xml = write("uniemens_" + PIVA_UNIEMENS + ".xml", "<DenunceMensili><DatiMittente Tipo=\"2\"><CFPersonaMittente>" + WHO.cfTitolare
				+ "</CFPersonaMittente><RagSocMittente>STUDIO GIALLI</RagSocMittente><CFMittente>" + WHO.cfTitolare + "</CFMittente><SedeINPS>7000</SedeINPS>"
				+ "</DatiMittente><Azienda><AnnoMeseDenuncia>" + ANNO + "-01</AnnoMeseDenuncia><CFAzienda>" + PIVA_UNIEMENS + "</CFAzienda>"
				+ "<RagSocAzienda>GIALLI IMPORT SRL</RagSocAzienda><PosContributiva><Matricola>7053456789</Matricola><DenunciaIndividuale><CFLavoratore>"
				+ CF_UNIEMENS + "</CFLavoratore><Cognome>GIALLI</Cognome><Nome>LAURA</Nome><Qualifica1>2</Qualifica1><Qualifica2>F</Qualifica2>"
				+ "<Qualifica3>I</Qualifica3><TipoContribuzione>00</TipoContribuzione><CodiceComune>H501</CodiceComune><CodiceContratto>042</CodiceContratto>"
				+ "<TipoPaga>M</TipoPaga></DenunciaIndividuale></PosContributiva></Azienda></DenunceMensili>");
		gui.menu("Altro", "Importa dati");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Importa da UniEmens");
		final Object panel = Gui.field(screen, "panelUniemens");
		gui.clickLater(Gui.field(Gui.field(panel, "text_field_xml"), "jButtonSelect"), "choose UniEmens file");
		Gui.chooseFile(xml);
		gui.click((Container) panel, "Importa aziende");
		final Impresa impresa = Gui.onEdt(() -> Impresa.getForPiva(PIVA_UNIEMENS));
		assertNotNull(impresa, "company imported");
		assertEquals(WHO.cfTitolare, Gui.onEdt(() -> impresa.getToTitolaredati().getCf()), "data controller of the imported company");
		final int before = gui.dialogs.size();
		gui.answer = "Yes";
		gui.click((Container) panel, "Importa lavoratori");
		gui.answer = null;
		assertTrue(gui.dialogsSince(before).contains("Continuare lo stesso"), gui.dialogsSince(before));
		assertNotNull(Gui.onEdt(() -> Personafisica.get(CF_UNIEMENS)), "worker of the company without a contract imported (personal data)");
		Gui.row((Container) panel, PIVA_UNIEMENS);
		gui.pick(Gui.<MyJComboBoxWithSearch<?>>field(panel, "comboBoxContratti"), WHO.dettaglio);
		gui.click((Container) panel, "Associa Ccnl");
		gui.click((Container) panel, "Importa lavoratori");
		assertTrue(Gui.onEdt(() -> Lavoratore.getList(impresa).stream().anyMatch(l -> CF_UNIEMENS.equals(l.getCf()))), "worker imported");
	}

	/** Importa dati: the file chosen in the tab's file picker and imported; returns the diagnostics' text. */
	private String importa(final String tab, final String panelName, final File file) throws Exception {
		gui.menu("Altro", "Importa dati");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, tab);
		final Container panel = Gui.field(screen, panelName);
		gui.clickLater(Gui.field(Gui.field(panel, "textFieldFile"), "jButtonSelect"), "choose " + file.getName());
		Gui.chooseFile(file);
		gui.click(panel, "Importa");
		return Gui.onEdt(() -> {
			final StringBuilder text = new StringBuilder();
			for (final javax.swing.text.JTextComponent c : Gui.collect(Gui.field(screen, "panelDiag"), javax.swing.text.JTextComponent.class, new ArrayList<>())) {
				text.append(c.getText());
			}
			return text.toString();
		});
	}

	private File write(final String name, final String text) throws Exception {
		final File file = new File(dir, name);
		Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
		return file;
	}

	/** The cells of the first row of a showing table under root that has a cell containing text, or null. */
	private static Object[] row(final Container root, final String text) {
		try {
			return Gui.onEdt(() -> {
				for (final JTable table : Gui.collect(root, JTable.class, new ArrayList<>())) {
					for (int r = 0; table.isShowing() && r < table.getRowCount(); r++) {
						final List<Object> cells = new ArrayList<>();
						for (int c = 0; c < table.getColumnCount(); c++) {
							cells.add(table.getValueAt(r, c));
						}
						if (cells.stream().anyMatch(c -> String.valueOf(c).contains(text))) {
							return cells.toArray();
						}
					}
				}
				return null;
			});
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The newest file of the folder whose name starts with prefix and ends with suffix, written by this test. */
	private File newest(final String folder, final String prefix, final String suffix) throws Exception {
		return Payroll.newest(folder, prefix, suffix, start);
	}

	private static String odtText(final File odt) throws Exception {
		try (ZipFile zip = new ZipFile(odt)) {
			return new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}

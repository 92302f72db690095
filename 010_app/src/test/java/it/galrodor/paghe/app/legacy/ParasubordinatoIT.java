package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.anagrafica.Panel_Assunzione;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.gui.anagrafica.Panel_AssunzioneParasubordinato;
import it.galrodor.paghe.gui.parasubordinato.cedolino.PanelCedolinoPara;
import it.galrodor.paghe.gui.parasubordinato.contribprev.PanelParaContributiPrev;
import it.galrodor.paghe.gui.parasubordinato.detrazfisc.PanelParaDetrazFiscali;
import it.galrodor.paghe.gui.parasubordinato.premioassic.PanelParaPremioAssic;
import it.galrodor.paghe.gui.parasubordinato.tassaz.PanelTassazionePara;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.IrpefScaglione;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.dialogs.DialogDalAl;
import it.galrodor.swing.components.dialogs.DialogElementoretributivo;
import it.galrodor.swing.components.dialogs.DialogNuovaAnagrafica;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;

import java.awt.Container;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import org.junit.jupiter.api.Test;

/**
 * A collaborator from hiring to payslip as a user runs it, from App.main: the person, the company
 * with its site, the hiring as "Parasubordinato" (first without a rate: the code's message), a
 * monthly position with a fee, the payslip computed against the seeded Gestione separata rate
 * (2/3 company, 1/3 collaborator) and the IRPEF brackets with his dependent wife, its PDF, the
 * year, the end of the relationship and the deletion of the worker with his positions (a run that
 * stopped before leaves him hired: the next hires him again in the next month). Identifiers:
 * VAT 04..., tax codes of surname NERI.
 */
class ParasubordinatoIT {

	private static final String PIVA = "04123456784";
	private static final String CF = "NREMRC85C15H501B";
	private static final String CF_TITOLARE = "NRELRA82E52F205Y";
	private static final String CF_CONIUGE = "NRENNA86E60H501K";

	private Gui gui;
	/** The month of 2026 of the relationship: March, or the month after the one of an earlier run. */
	private int mese;

	@Test
	void hiringThenMonthlyPositionWithAFeeThenPayslipAndItsPdf() throws Exception {
		gui = Gui.start();
		anagrafiche();
		assunzione();
		posizione();
		cedolino();
		fineRapporto();
		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/** The data controller, the collaborator resident in Roma, the company and its site in Roma. */
	private void anagrafiche() throws Exception {
		gui.menu("Configurazione", "Titolare trattamento dati");
		Container screen = (Container) Gui.card();
		if (Gui.onEdt(() -> Titolaredati.getAll().stream().noneMatch(t -> CF_TITOLARE.equals(t.getCf())))) {
			gui.click(Gui.button(screen, MyButtonRowAdd.class), "new data controller");
			final Object generale = Gui.field(Gui.field(screen, "panelDetail"), "panelGenerale");
			Gui.type(Gui.field(generale, "textFieldCognome"), "Neri");
			Gui.type(Gui.field(generale, "textFieldNome"), "Laura");
			Gui.type(Gui.field(generale, "textFieldCf"), CF_TITOLARE);
			gui.pick(Gui.field(generale, "comboBoxTipoTitolare"), "Consulente del lavoro");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save data controller");
		}

		gui.menu("Anagrafica", "Persone fisiche");
		screen = (Container) Gui.card();
		if (Gui.onEdt(() -> Personafisica.get(CF)) == null) {
			persona(screen, CF, "Marco");
			Gui.row(screen, CF);
			Gui.tab(screen, "Recapiti");
			final Object recapiti = Gui.field(Gui.field(screen, "panelDetail"), "panelRecapiti");
			gui.pick(Gui.field(recapiti, "comboBoxProvinciaResidenza"), "Roma");
			gui.pick(Gui.field(recapiti, "comboBoxComuneResidenza"), "Roma");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save residence");
		}
		if (Gui.onEdt(() -> Personafisica.get(CF_CONIUGE)) == null) {
			persona(screen, CF_CONIUGE, "Anna");
		}
		coniuge();

		gui.menu("Anagrafica", "Persone giuridiche");
		screen = (Container) Gui.card();
		if (Gui.onEdt(() -> Impresa.getForPiva(PIVA)) == null) {
			gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new company");
			final DialogNuovaAnagrafica dialog = Gui.dialog(DialogNuovaAnagrafica.class);
			Gui.type(Gui.field(dialog, "textFieldCfPiva"), PIVA);
			gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm VAT number");
			final Object detail = Gui.field(screen, "panelDetail");
			Gui.tab(screen, "Forma giuridica");
			final Object forma = Gui.field(detail, "panelFormaGiuridica");
			gui.pick(Gui.field(forma, "comboBoxFormaGiuridica"), "Società di capitali");
			gui.pick(Gui.field(forma, "comboBoxFormaGiuridicaDett"), "responsabilità limitata");
			gui.pick(Gui.field(forma, "comboBoxNaturaGiuridica"), "responsabilità limitata");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save legal form");
			Gui.tab(screen, "Generale");
			Gui.type(Gui.field(Gui.field(detail, "panelGenerale"), "textFieldRagioneSociale"), "Neri Collaborazioni srl");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save company");
		}
		final Impresa impresa = Gui.onEdt(() -> Impresa.getForPiva(PIVA));
		assertNotNull(impresa, "company");

		gui.menu("Datori di lavoro", "Datori di lavoro");
		screen = (Container) Gui.card();
		Gui.row(screen, "Neri Collaborazioni");
		gui.click(Gui.<AbstractButton>field(screen, "buttonDett"), "company detail");
		if (Gui.onEdt(() -> Sedeimpresa.getAll(impresa).isEmpty())) {
			gui.menu("Datori di lavoro", "Gestione sedi");
			screen = (Container) Gui.card();
			gui.click(Gui.button(screen, MyButtonRowAdd.class), "new site");
			final Object sede = Gui.field(screen, "panelDetail");
			gui.pick(Gui.field(sede, "comboBoxProvincia"), "Roma");
			gui.pick(Gui.field(sede, "comboBoxComune"), "Roma");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save site");
		}
		assertEquals(1, Gui.onEdt(() -> Sedeimpresa.getAll(impresa).size()), "site");
	}

	/** Anagrafica -> Persone fisiche, new: the tax code, then the name. */
	private void persona(final Container screen, final String cf, final String nome) throws Exception {
		gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new person");
		final DialogNuovaAnagrafica dialog = Gui.dialog(DialogNuovaAnagrafica.class);
		Gui.type(Gui.field(dialog, "textFieldCfPiva"), cf);
		gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm tax code");
		final Object generale = Gui.field(Gui.field(screen, "panelDetail"), "panelAnagGenerale");
		Gui.type(Gui.field(generale, "textFieldCognome"), "Neri");
		Gui.type(Gui.field(generale, "textFieldNome"), nome);
		gui.click(Gui.button(screen, MyButtonSalva.class), "save name");
	}

	/**
	 * His wife, dependent: the row that Persone fisiche -> Familiari saves, made here because the
	 * kinds of relationship that screen offers (RAPPORTOPARENTELA) are reference data not shipped yet.
	 */
	private static void coniuge() throws Exception {
		Gui.onEdt(() -> {
			final Personafisica pf = Personafisica.get(CF);
			final Personafisica coniuge = Personafisica.get(CF_CONIUGE);
			if (Parentela.get(pf, coniuge) == null) {
				final Parentela parentela = CayennePoConnection.getDataContext().newObject(Parentela.class);
				parentela.setToPersonafisica1(pf);
				parentela.setToPersonafisica2(coniuge);
				parentela.setIdrapportoparentela((short) Rapportoparentela.CONIUGE);
				parentela.setAcarico((short) 1);
				parentela.setAcaricopercentuale(BigDecimal.ONE); // 100%, as the percent field gives it
				CayennePoConnection.myCommit(0);
			}
			return null;
		});
	}

	/**
	 * Anagrafica -> Persone fisiche -> Inizio rapporto, "Parasubordinato": type 18, the rate, the
	 * date and the site; the first try without a rate shows the code's message.
	 */
	private void assunzione() throws Exception {
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(CF));
		final int rapporti = Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).size());
		mese = 3 + rapporti;
		gui.menu("Anagrafica", "Persone fisiche");
		Container screen = (Container) Gui.card();
		Gui.row(screen, CF);
		gui.click(screen, "Inizio rapporto");
		final Panel_Assunzione scelta = (Panel_Assunzione) Gui.card();
		gui.pick(Gui.field(scelta, "comboBoxImpresa"), "Neri Collaborazioni");
		final AbstractButton para = Gui.field(scelta, "radioButtonTipoRappPara");
		Gui.onEdt(() -> {
			para.setSelected(true);
			return null;
		});
		gui.click(Gui.button(scelta, MyButtonAvanti.class), "continue as collaborator");
		final Panel_AssunzioneParasubordinato form = (Panel_AssunzioneParasubordinato) Gui.card();
		gui.pick(Gui.field(form, "comboBoxTipoRapp"), "18 - ");
		final MyDatePicker data = Gui.field(form, "datePickerDataAssunzione");
		date(data, DateUtils.getDataInizioMese(mese, 2026));
		gui.pick(Gui.field(form, "comboBoxSedeImpresa"), "Sede aziendale");
		assertEquals(DateUtils.getDataInizioMese(mese, 2026), Gui.onEdt(data::getDate), "hiring date");
		final int seen = gui.dialogs.size();
		gui.click(Gui.button(form, MyButtonAvanti.class), "hire without a rate");
		assertTrue(gui.dialogsSince(seen).contains("Il campo \"Aliquota\" è vuoto"), gui.dialogsSince(seen));
		gui.pick(Gui.field(form, "comboBoxAliqInps"), "3503 - Anno 2026");
		gui.click(Gui.button(form, MyButtonAvanti.class), "hire");
		assertEquals(rapporti + 1, Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).size()), "collaborator hired");
	}

	/**
	 * Parasubordinati: Configurazione, Posizioni mensili (the month), Competenze e trattenute (a
	 * fee of 2,000.00), then Continua through Contributi previdenziali, Premio assicurativo,
	 * Detrazioni fiscali and Tassazione to the Cedolino.
	 */
	private void posizione() throws Exception {
		gui.menu("Parasubordinati", "Configurazione");
		gui.menu("Parasubordinati", "Posizioni mensili");
		Container screen = (Container) Gui.card();
		gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new monthly position");
		final DialogDalAl periodo = Gui.dialog(DialogDalAl.class);
		date(Gui.field(periodo, "datePickerDal"), DateUtils.getDataInizioMese(mese, 2026));
		date(Gui.field(periodo, "datePickerAl"), DateUtils.getDataFineMese(mese, 2026));
		gui.click(Gui.button(periodo, MyButtonConferma.class), "confirm period");
		Gui.row(screen, "2026");
		gui.click(screen, "Seleziona e continua");

		screen = (Container) Gui.card();
		gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new pay element");
		final DialogElementoretributivo voci = Gui.dialog(DialogElementoretributivo.class);
		SwingUtilities.invokeAndWait(() -> voci.setSelectedEntity(Elementoretributivo.get(Elementoretributivo.COMPENSO_LORDO_1115)));
		gui.click(Gui.button(voci, MyButtonConferma.class), "pick the fee");
		Gui.type(Gui.field(Gui.field(screen, "panelDett"), "textFieldImporto"), "2000");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save the fee");
		for (final Class<?> next : new Class<?>[] { PanelParaContributiPrev.class, PanelParaPremioAssic.class, PanelParaDetrazFiscali.class, PanelTassazionePara.class,
				PanelCedolinoPara.class }) {
			gui.click((Container) Gui.card(), "Continua");
			assertEquals(next, Gui.card().getClass(), "screen after Continua");
		}
	}

	/**
	 * Cedolino: Elabora, checked against the fee, the seeded rate (2/3 company, 1/3 collaborator)
	 * and the 2026 IRPEF brackets, then the PDF with the worker's name and net pay.
	 */
	private void cedolino() throws Exception {
		final Container screen = (Container) Gui.card();
		gui.click(screen, "Elabora");
		tasks();
		final Posizionelavoratore pos = Gui.onEdt(() -> Global.session.getPosizionePara().getToPosizionelavoratore());
		final BigDecimal compenso = new BigDecimal("2000");
		final BigDecimal aliquota = Gui.onEdt(() -> InpsAliquotacolldettaglio.get("3503", 2026).getTotaleAliquota());
		final BigDecimal inpsLav = euro(compenso.multiply(aliquota).divide(new BigDecimal(3), 10, RoundingMode.HALF_UP));
		final Posizioneprevidenziale inps = Gui.onEdt(() -> Posizioneprevidenziale.get(pos, 1));
		assertEquals(inpsLav, euro(inps.getContribtotcaricolav()), "INPS, collaborator's third");
		assertEquals(euro(compenso.multiply(aliquota)).subtract(inpsLav), euro(inps.getContribtotcaricodat()), "INPS, company's two thirds");
		final Posizionefiscale irpef = Gui.onEdt(() -> Posizionefiscale.get(pos, 1));
		final Posizionefiscaledetraz detrazioni = Gui.onEdt(() -> Posizionefiscaledetraz.getFirst(pos));
		assertEquals(Short.valueOf((short) 1), detrazioni.getConiuge(), "the dependent wife");
		assertTrue(detrazioni.getDetrazconiuge().signum() > 0, "her deduction");
		final BigDecimal imponibile = compenso.subtract(inpsLav);
		assertEquals(imponibile, euro(irpef.getRedditoimponibile()), "IRPEF taxable: the fee less the collaborator's INPS");
		final BigDecimal primoScaglione = Gui.onEdt(() -> IrpefScaglione.getScaglioni(2026).get(0).getAliquota());
		assertEquals(euro(imponibile.multiply(primoScaglione)), euro(irpef.getImpostalorda()), "gross IRPEF at the first 2026 bracket");
		final BigDecimal irpefNetta = euro(irpef.getImpostalorda().subtract(irpef.getDetrazapplicate()));
		assertEquals(irpefNetta, euro(irpef.getImpostanetta()), "net IRPEF");
		// the lines paid with the net pay (the 2026 tax wedge sums, when the projected income has them)
		final BigDecimal suNetto = Gui.onEdt(() -> CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(pos, 1).stream().filter(CedolinoElemento::isSuNetto)
				.map(e -> e.isTrattenuta() ? e.getTot().getValue().negate() : e.getTot().getValue()).reduce(BigDecimal.ZERO, BigDecimal::add));
		final Cedolino cedolino = Gui.onEdt(() -> Cedolino.get(pos, 1));
		final BigDecimal netto = euro(cedolino.getTotaleretribnetta());
		assertEquals(euro(imponibile.subtract(irpefNetta).add(suNetto)), netto.add(euro(cedolino.getArrotondamento())), "net pay (and its rounding)");

		final long start = System.currentTimeMillis() - 1000;
		gui.answer = "Sì";
		gui.click(Gui.button(screen, MyButtonPdf.class), "payslip PDF");
		tasks();
		gui.answer = null;
		final File pdf;
		try (Stream<Path> files = Files.walk(Paths.get(it.galrodor.paghe.logic.Global.getCedoliniDirFullName()))) {
			pdf = files.map(Path::toFile).filter(f -> f.getName().startsWith(String.format("2026_%02d_Neri_Marco", mese)) && f.lastModified() >= start).findFirst().orElse(null);
		}
		assertNotNull(pdf, "payslip PDF");
		try (PDDocument document = Loader.loadPDF(pdf)) {
			final String text = new PDFTextStripper().getText(document);
			assertTrue(text.contains("Neri Marco") && text.contains(Money.euro(netto).toString()), text);
		}
	}

	/** Situazione anno, then Fine rapporto at the end of the month, then Elimina posizioni. */
	private void fineRapporto() throws Exception {
		gui.menu("Parasubordinati", "Situazione anno");
		gui.menu("Parasubordinati", "Fine rapporto");
		final Container screen = (Container) Gui.card();
		final Lavoratore lavoratore = Gui.onEdt(() -> Global.session.getParasubordinato().getToLavoratore());
		date(Gui.field(screen, "datePickerDataCessazione"), DateUtils.getDataFineMese(mese, 2026));
		gui.click(screen, "Fine rapporto");
		assertEquals(DateUtils.getDataFineMese(mese, 2026), Gui.onEdt(lavoratore::getCessazionedata), "end of the relationship");
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(CF));
		final int rapporti = Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).size());
		gui.answer = UIManager.getString("OptionPane.yesButtonText");
		gui.click(screen, "Elimina posizioni");
		gui.answer = null;
		assertEquals(rapporti - 1, Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).size()), "relationship deleted");
	}

	/** Waits until the background tasks that the clicks started (Elabora, PDF) are done. */
	private static void tasks() throws Exception {
		Gui.waitFor("background tasks", () -> GalrodorApp.getApp().getContext().getTaskService().getTasks().isEmpty());
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static BigDecimal euro(final BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP);
	}

	/** Types the date in the format the picker shows (the locale's). */
	private static void date(final MyDatePicker picker, final java.util.Date date) throws Exception {
		Gui.type(Gui.onEdt(picker::getEditor), Gui.onEdt(() -> picker.getFormats()[0].format(date)));
	}
}

package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.gui.parasubordinato.cedolino.PanelCedolinoPara;
import it.galrodor.paghe.gui.parasubordinato.contribprev.PanelParaContributiPrev;
import it.galrodor.paghe.gui.parasubordinato.detrazfisc.PanelParaDetrazFiscali;
import it.galrodor.paghe.gui.parasubordinato.premioassic.PanelParaPremioAssic;
import it.galrodor.paghe.gui.parasubordinato.tassaz.PanelTassazionePara;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.IrpefScaglione;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.dialogs.DialogElementoretributivo;
import it.galrodor.swing.components.dialogs.DialogParente;
import it.galrodor.swing.components.dialogs.Panel_Parente;
import it.galrodor.swing.element.MyTextFieldWithButtons;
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

import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;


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

	private static final Payroll.Who WHO = new Payroll.Who("04123456784", "Neri Collaborazioni srl", "NRELRA82E52F205Y", "Neri", "Laura",
			"NREMRC85C15H501B", "Marco", null, null, null);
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

	/**
	 * The data controller, the collaborator resident in Roma (Payroll's steps) with his wife, the
	 * company selected with its data controller and its site in Roma.
	 */
	private void anagrafiche() throws Exception {
		final Payroll payroll = new Payroll(gui, WHO);
		Assunzioni.titolare(gui, WHO.cfTitolare, WHO.cognome, WHO.nomeTitolare);
		payroll.persona();
		// The Persone fisiche screen that payroll.persona() leaves shown.
		coniuge((Container) Gui.card());
		payroll.impresa();
		payroll.selectCompany();
		payroll.trattamentoDati();
		payroll.sede();
	}

	/**
	 * Persone fisiche -> Familiari: his wife, dependent at 100%, entered in the spouse's dialog
	 * (Inserimento familiare), which makes her person too.
	 */
	private void coniuge(final Container screen) throws Exception {
		Gui.row(screen, WHO.cf);
		Gui.tab(screen, "Familiari");
		final MyTextFieldWithButtons coniuge = Gui.field(Gui.field(Gui.field(screen, "panelDetail"), "panelFamiliari"), "textFieldConiuge");
		// The spouse is entered only when none is linked, so a rerun keeps the earlier one.
		if (Gui.onEdt(coniuge::getDataObject) == null) {
			// The edit button opens a modal dialog, so it is clicked without waiting; done tells
			// when that click has returned.
			final BooleanSupplier done = gui.clickLater(coniuge.getJButtonEdit(), "spouse");
			final DialogParente dialog = Gui.dialog(DialogParente.class);
			final Panel_Parente parente = dialog.getPanelCenter();
			Gui.type(Gui.field(parente, "textFieldCf"), CF_CONIUGE);
			Gui.type(Gui.field(parente, "textFieldCognome"), "Neri");
			Gui.type(Gui.field(parente, "textFieldNome"), "Anna");
			gui.pick(Gui.field(parente, "comboBoxRapporto"), "Coniuge");
			gui.click(Gui.field(parente, "checkBoxACarico"), "dependent");
			Gui.type(Gui.field(parente, "textFieldCaricoPercDetraz"), "1"); // 100%, in the decimal form the field asks for
			gui.click(Gui.button(dialog, MyButtonConferma.class), "save spouse");
			Gui.waitFor("spouse", done);
		}
		// Checks the stored relationship, not only the field, so the dialog must have saved both
		// the person and the link.
		final Parentela parentela = Gui.onEdt(() -> Parentela.get(Personafisica.get(WHO.cf), Personafisica.get(CF_CONIUGE)));
		assertEquals(Rapportoparentela.CONIUGE, parentela.getIdrapportoparentela().intValue(), "spouse");
		assertEquals(CF_CONIUGE, Gui.onEdt(() -> ((Personafisica) coniuge.getDataObject()).getCf()), "spouse shown");
	}

	/** The collaborator hired (Assunzioni.collaboratore) on the first day of the month of this run. */
	private void assunzione() throws Exception {
		// One relationship is counted for each earlier run that stopped before deleting it: none
		// gives March (3), one gives April (4). Both month and year stay within 2026.
		mese = 3 + Gui.onEdt(() -> Parasubordinato.getParasubordinati(Personafisica.get(WHO.cf)).size());
		Assunzioni.collaboratore(gui, WHO.cf, WHO.ditta, DateUtils.getDataInizioMese(mese, 2026));
	}

	/**
	 * Parasubordinati: Configurazione, Posizioni mensili (the month), Competenze e trattenute (a
	 * fee of 2,000.00), then Continua through Contributi previdenziali, Premio assicurativo,
	 * Detrazioni fiscali and Tassazione to the Cedolino.
	 */
	private void posizione() throws Exception {
		Payroll.posizioneCollaboratore(gui, mese);
		final Container screen = (Container) Gui.card();
		// Not waited for, because the element dialog is modal.
		gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new pay element");
		final DialogElementoretributivo voci = Gui.dialog(DialogElementoretributivo.class);
		// The fee element is set in the dialog on the event thread instead of being picked from
		// its table.
		SwingUtilities.invokeAndWait(() -> voci.setSelectedEntity(Elementoretributivo.get(Elementoretributivo.COMPENSO_LORDO_1115)));
		gui.click(Gui.button(voci, MyButtonConferma.class), "pick the fee");
		Gui.type(Gui.field(Gui.field(screen, "panelDett"), "textFieldImporto"), "2000");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save the fee");
		// The order of the screens that Continua walks through. Any other screen fails the
		// assertion.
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
		Gui.tasks();
		final Posizionelavoratore pos = Gui.onEdt(() -> Global.session.getPosizionePara().getToPosizionelavoratore());
		final BigDecimal compenso = new BigDecimal("2000");
		// The rate is a fraction, since fee times rate is an amount. With 0.33: total 660.00,
		// collaborator 220.00, company 440.00.
		final BigDecimal aliquota = Gui.onEdt(() -> InpsAliquotacolldettaglio.get("3503", 2026).getTotaleAliquota());
		final BigDecimal inpsLav = euro(compenso.multiply(aliquota).divide(new BigDecimal(3), 10, RoundingMode.HALF_UP));
		final Posizioneprevidenziale inps = Gui.onEdt(() -> Posizioneprevidenziale.get(pos, 1));
		assertEquals(inpsLav, euro(inps.getContribtotcaricolav()), "INPS, collaborator's third");
		// The company's share is the rounded total less the collaborator's, so the two shares add
		// up to the total to the cent. For a total of 666.67 the shares are 222.22 and 444.45.
		assertEquals(euro(compenso.multiply(aliquota)).subtract(inpsLav), euro(inps.getContribtotcaricodat()), "INPS, company's two thirds");
		final Posizionefiscale irpef = Gui.onEdt(() -> Posizionefiscale.get(pos, 1));
		final Posizionefiscaledetraz detrazioni = Gui.onEdt(() -> Posizionefiscaledetraz.getFirst(pos));
		assertEquals(Short.valueOf((short) 1), detrazioni.getConiuge(), "the dependent wife");
		assertTrue(detrazioni.getDetrazconiuge().signum() > 0, "her deduction");
		// With the 220.00 example: 2000.00 - 220.00 = 1780.00 taxable.
		final BigDecimal imponibile = compenso.subtract(inpsLav);
		assertEquals(imponibile, euro(irpef.getRedditoimponibile()), "IRPEF taxable: the fee less the collaborator's INPS");
		final BigDecimal primoScaglione = Gui.onEdt(() -> IrpefScaglione.getScaglioni(2026).get(0).getAliquota());
		// The whole monthly taxable is taxed at the first bracket's rate, so this holds only while
		// it stays inside that bracket.
		assertEquals(euro(imponibile.multiply(primoScaglione)), euro(irpef.getImpostalorda()), "gross IRPEF at the first 2026 bracket");
		final BigDecimal irpefNetta = euro(irpef.getImpostalorda().subtract(irpef.getDetrazapplicate()));
		assertEquals(irpefNetta, euro(irpef.getImpostanetta()), "net IRPEF");
		// the lines paid with the net pay (the 2026 tax wedge sums, when the projected income has them)
		final BigDecimal suNetto = Gui.onEdt(() -> CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(pos, 1).stream().filter(CedolinoElemento::isSuNetto)
				.map(e -> e.isTrattenuta() ? e.getTot().getValue().negate() : e.getTot().getValue()).reduce(BigDecimal.ZERO, BigDecimal::add));
		final Cedolino cedolino = Gui.onEdt(() -> Cedolino.get(pos, 1));
		final BigDecimal netto = euro(cedolino.getTotaleretribnetta());
		// Net pay plus its rounding must equal taxable less net IRPEF plus those lines.
		assertEquals(euro(imponibile.subtract(irpefNetta).add(suNetto)), netto.add(euro(cedolino.getArrotondamento())), "net pay (and its rounding)");

		// Back one second, because file times may be kept to whole seconds.
		final long start = System.currentTimeMillis() - 1000;
		// The dialog the PDF button opens is answered "Sì". The answer is cleared afterwards, so
		// later dialogs are not answered.
		gui.answer = "Sì";
		gui.click(Gui.button(screen, MyButtonPdf.class), "payslip PDF");
		Gui.tasks();
		gui.answer = null;
		final File pdf;
		try (Stream<Path> files = Files.walk(Paths.get(it.galrodor.paghe.logic.Global.getCedoliniDirFullName()))) {
			// The name starts with year, month and worker, e.g. month 3 gives
			// "2026_03_Neri_Marco". The time filter excludes PDFs from earlier runs.
			pdf = files.map(Path::toFile).filter(f -> f.getName().startsWith(String.format("2026_%02d_Neri_Marco", mese)) && f.lastModified() >= start).findFirst().orElse(null);
		}
		assertNotNull(pdf, "payslip PDF");
		final String text = Payroll.pdfText(pdf);
		assertTrue(text.contains("Neri Marco") && text.contains(Money.euro(netto).toString()), text);
	}

	/** Situazione anno, then Fine rapporto at the end of the month, then Elimina posizioni. */
	private void fineRapporto() throws Exception {
		gui.menu("Parasubordinati", "Situazione anno");
		gui.menu("Parasubordinati", "Fine rapporto");
		final Container screen = (Container) Gui.card();
		final Lavoratore lavoratore = Gui.onEdt(() -> Global.session.getParasubordinato().getToLavoratore());
		// The relationship ends on the last day of the month it began in.
		Gui.date(Gui.field(screen, "datePickerDataCessazione"), DateUtils.getDataFineMese(mese, 2026));
		gui.click(screen, "Fine rapporto");
		assertEquals(DateUtils.getDataFineMese(mese, 2026), Gui.onEdt(lavoratore::getCessazionedata), "end of the relationship");
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(WHO.cf));
		final int rapporti = Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).size());
		// The localized Yes of JOptionPane, which the deletion confirmation shows.
		gui.answer = UIManager.getString("OptionPane.yesButtonText");
		gui.click(screen, "Elimina posizioni");
		gui.answer = null;
		// One relationship fewer brings the count back, so the next run starts again from the same
		// month.
		assertEquals(rapporti - 1, Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).size()), "relationship deleted");
	}

	private static BigDecimal euro(final BigDecimal value) {
		// Every amount is compared in cents, rounded half up.
		return value.setScale(2, RoundingMode.HALF_UP);
	}
}

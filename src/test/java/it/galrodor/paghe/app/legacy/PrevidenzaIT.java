/*
 * Drives the payroll application through its screens with the Gui and Payroll helpers, checking
 * what the screens show and what the database stores. The single test runs the steps in a fixed
 * order, and later steps rely on earlier ones. The TFR destination, the fund and the custom rate
 * are saved before the February payslip is made, and the INAIL step reads the taxable that this
 * payslip produced. Several steps skip their setup when a previous run already left the data, so
 * the test can run again on the same database. Errors that gui collects while clicking fail the
 * test at the end.
 */
package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.subordinato.configurazione.Dialog_OpzioneTfr;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelAliquotaprevidenziale;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelTfrOpzione;
import it.galrodor.swing.components.comboboxes.ComboBoxAlbocovip;
import it.galrodor.swing.components.dialogs.DialogAliquotaPrev;
import it.galrodor.swing.components.dialogs.DialogElementoretributivo;
import it.galrodor.swing.components.textfields.MyTextFieldAliquotaPrev;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.date.DateUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The worker's settings that change the payslip, as a user makes them from App.main: the TFR paid
 * whole to a supplementary pension fund (Configurazione -> Tfr), the fund's contributions
 * (Configurazione -> Fondo previdenziale, shown in Subordinati -> Fondi), checked on the February
 * payslip against the monthly pay; a custom INPS rate (Configurazione -> Dati previdenziali) kept
 * when confirmed again; the year's INAIL premium (Situazione anno -> Inail); a
 * collaborator's incentive and INAIL rate, checked on his payslip. Identifiers: VAT 10..., tax
 * codes of surname ARANCI.
 */
class PrevidenzaIT {

	/**
	 * The last value is the monthly amount of the contract detail; it must stay equal to LORDO,
	 * which the payslip and INAIL checks compute from.
	 */
	private static final Payroll.Who WHO = new Payroll.Who("10292900015", "Aranci Previdenza srl", "RNCLCU85M41H501Y", "Aranci", "Lucia",
			"RNCPLA80A01H501H", "Paolo", "7029290001", "Commercio impiegati ARANCI", "2100.00");
	/**
	 * Shares the VAT number, company name and owner code of WHO, with another worker code; the
	 * three trailing values are null, as the collaborator's pay is entered by hand in
	 * collaboratore().
	 */
	private static final Payroll.Who COLLABORATORE = new Payroll.Who(WHO.piva, WHO.ditta, WHO.cfTitolare, "Aranci", "Lucia", "RNCMRC84C15H501G", "Marco", null, null,
			null);
	/**
	 * Used as February's INPS taxable and, with only that payslip in the year, as the year's INAIL
	 * taxable.
	 */
	private static final BigDecimal LORDO = new BigDecimal("2100.00");
	/**
	 * 0.9% as a decimal: 2,100.00 x 0.009 = 18.90, both for the year's premium and for the
	 * collaborator's.
	 */
	private static final BigDecimal TASSO_INAIL = new BigDecimal("0.009");

	/**
	 * Set by the test method before any step runs; every step clicks and reads through it.
	 */
	private Gui gui;

	@Test
	void tfrFundInailAndACollaboratorsItemOnThePayslips() throws Exception {
		// Must come first, since every later call goes through this gui.
		gui = Gui.start();
		final Payroll payroll = new Payroll(gui, WHO);
		payroll.position();
		tfr();
		fondo();
		aliquotaPersonalizzata();
		// Made only after tfr, fondo and the custom rate are saved, so its computation sees all
		// three.
		final Posizionelavoratore febbraio = payroll.payslip(2);
		cedolino(febbraio);
		// Runs after the February payslip exists, because Calcola takes the year's INPS taxable
		// and finds 2,100.00 only from that payslip.
		inailAnno();
		collaboratore();
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/**
	 * Subordinati -> Configurazione -> Tfr: a choice of kind T2 (hired after 2006) of 1 January,
	 * the whole TFR (QTFR, 100%) to FON.TE.; saved, then shown again.
	 */
	private void tfr() throws Exception {
		gui.menu("Subordinati", "Configurazione");
		Container screen = (Container) Gui.card();
		Gui.tab(screen, "Tfr");
		Object tfr = Gui.field(screen, "panelTfr");
		final ComboBoxAddDelTfrOpzione scelte = Gui.field(tfr, "comboBoxDestTfrOpzione");
		// A choice is added only when the list is empty; on a later run the saved choice is
		// reused.
		if (Gui.onEdt(scelte::getItemCount) == 0) {
			// Clicked without waiting because the button opens a dialog that must be filled first;
			// done becomes true once the click's handler returns, which waitFor awaits after the
			// dialog is confirmed.
			final BooleanSupplier done = gui.clickLater(scelte.getButtonAdd(), "new TFR destination");
			final Dialog_OpzioneTfr dialog = Gui.dialog(Dialog_OpzioneTfr.class);
			gui.pick(dialog.getPanelCenter().getComboBoxTipoScelta(), "T2 - ");
			Gui.date(dialog.getPanelCenter().getDatePicker(), DateUtils.getDataInizioMese(1, Payroll.ANNO));
			gui.click(Gui.button(dialog, MyButtonConferma.class), "add TFR destination");
			Gui.waitFor("TFR destination", done);
		}
		gui.click(Gui.<AbstractButton>field(tfr, "radioButtonSituazioneDestPrevCompl"), "whole TFR to the fund");
		gui.pick(Gui.field(tfr, "comboBoxPrevComplForm"), "FON.TE.");
		gui.pick(Gui.field(tfr, "comboBoxPrevComplTipoQuota"), "QTFR");
		// The percent field takes a fraction, so 1 means 100% and 0.5 would mean 50%.
		Gui.type(Gui.field(tfr, "textFieldPrevComplPercPrevCompl"), "1"); // 100%, in the decimal form the field asks for
		Gui.date(Gui.field(tfr, "datePickerlPrevComplDataAdes"), DateUtils.getDataInizioMese(1, Payroll.ANNO));
		gui.click(Gui.button(screen, MyButtonSalva.class), "save TFR destination");

		// The screen is opened again so that the checks read what was saved and reloaded, not what
		// was typed.
		gui.menu("Subordinati", "Configurazione");
		screen = (Container) Gui.card();
		Gui.tab(screen, "Tfr");
		tfr = Gui.field(screen, "panelTfr");
		// tfr is reassigned above and cannot be captured by the lambdas below, so this final copy
		// is.
		final Object shown = tfr;
		assertTrue(Gui.onEdt(() -> scelte.getTfrDestinazione().getToTfrTiposcelta().getIdtiposcelta()).equals("T2"), "kind of choice shown");
		// The same fund id is expected again on the Fondi screen in cedolino.
		assertEquals(123, Gui.onEdt(() -> Gui.<ComboBoxAlbocovip>fieldQuiet(shown, "comboBoxPrevComplForm").getAlbocovip().getIdformaprevcompl()), "fund shown");
		assertTrue(Gui.onEdt(() -> Gui.<AbstractButton>fieldQuiet(shown, "radioButtonSituazioneDestPrevCompl").isSelected()), "whole TFR to the fund shown");
		// compareTo ignores scale, so a field value of 1.00 still matches ONE.
		assertEquals(0, BigDecimal.ONE.compareTo(Gui.onEdt(() -> Gui.<PercentFormattedTextField>fieldQuiet(shown, "textFieldPrevComplPercPrevCompl").getBigDecimal())), "100% shown");
	}

	/** Subordinati -> Configurazione -> Fondo previdenziale: FON.TE., 0.55% the worker, 1.55% the company, on the INPS taxable. */
	private void fondo() throws Exception {
		gui.menu("Subordinati", "Configurazione");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Fondo previdenziale");
		final Object fondo = Gui.field(screen, "panelFondoPrev");
		gui.pick(Gui.field(fondo, "comboBoxFondo"), "FON.TE.");
		gui.click(Gui.<AbstractButton>field(fondo, "radioButtonPerc"), "contributions as percentages");
		// Decimal comma as the field parses it: 0,0055 is 0.55% and 0,0155 is 1.55%.
		Gui.type(Gui.field(fondo, "textFieldContribLavPerc"), "0,0055");
		Gui.type(Gui.field(fondo, "textFieldContribDatPerc"), "0,0155");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save fund");
	}

	/**
	 * Configurazione -> Dati previdenziali, Aliquota personalizzata: a new rate with its IVS on the
	 * Avanzato tab, confirmed; opened again (on the Semplificato tab) and confirmed: the IVS stays.
	 */
	private void aliquotaPersonalizzata() throws Exception {
		gui.menu("Subordinati", "Configurazione");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Dati previdenziali");
		final Object prev = Gui.field(screen, "panelDatiPrevidenziali");
		gui.click(Gui.<AbstractButton>field(prev, "radioButtonContribPrevAliqPers"), "custom rate");
		final MyTextFieldAliquotaPrev campo = Gui.field(prev, "textFieldContribPrevAliqPers");
		// Two passes: the first creates the rate and types its IVS, and the second only reopens
		// and confirms it, which must leave the IVS as stored.
		for (int volta = 0; volta < 2; volta++) {
			// The edit button opens a modal dialog, so the click is made without waiting and is
			// awaited after Conferma.
			final BooleanSupplier done = gui.clickLater(campo.getJButtonEdit(), "edit custom rate");
			final DialogAliquotaPrev dialog = Gui.dialog(DialogAliquotaPrev.class);
			if (volta == 0) {
				gui.click(Gui.<ComboBoxAddDelAliquotaprevidenziale>field(dialog, "comboBoxAliquota").getButtonAdd(), "new custom rate");
				Gui.tab(dialog, "Avanzato");
				Gui.type(Gui.field(dialog, "textFieldAvanzAliqPrevIvs"), "0,2381");
			}
			gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm custom rate");
			Gui.waitFor("custom rate", done);
		}
		// assertEquals on BigDecimal also checks scale, so the stored IVS must come back as
		// 0.238100, with six decimals.
		assertEquals(new BigDecimal("0.238100"), Payroll.stored("SELECT IVS FROM ALIQUOTAPREVIDENZIALE WHERE CUSTOM = #bind($id)", 1).get("IVS"),
				"IVS of the custom rate, kept when confirmed again");
	}

	/**
	 * The February payslip: the TFR of the month (the TFR pay over 13.5) less the 0.5% guarantee
	 * fund contribution on the INPS taxable goes whole to the fund (line 3215), none stays with the
	 * company; the fund's contributions are the rates on the INPS taxable.
	 */
	private void cedolino(final Posizionelavoratore posizione) throws Exception {
		// Ten decimals keep precision before the subtraction: 2,100.00 / 13.5 = 155.5555555556.
		final BigDecimal tfrLordo = LORDO.divide(new BigDecimal("13.5"), 10, RoundingMode.HALF_UP);
		// 2,100.00 x 0.005 = 10.50000, the guarantee fund share on the INPS taxable.
		final BigDecimal oneri = LORDO.multiply(new BigDecimal("0.005"));
		// 155.5555555556 - 10.50 = 145.0555555556, rounded half up to 145.06.
		final BigDecimal alFondo = tfrLordo.subtract(oneri).setScale(2, RoundingMode.HALF_UP);
		final Map<String, Object> riga = Payroll.stored("SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = #bind($id) AND IDELEMENTO = 3215", posizione.getIdposizione());
		assertEquals(alFondo, euro((BigDecimal) riga.get("IMPORTO")), "TFR to the fund");
		// Zero after rounding to cents means the whole month's TFR left the company.
		assertEquals(0, BigDecimal.ZERO.compareTo(euro((BigDecimal) Payroll.stored("SELECT TFRSPETTANTE FROM TFR_MESE WHERE IDPOSIZIONE = #bind($id)", posizione.getIdposizione())
				.get("TFRSPETTANTE"))), "no TFR left with the company");
		gui.menu("Subordinati", "Fondi");
		final Container fondi = (Container) Gui.card();
		Gui.tab(fondi, "Fondo previdenziale");
		final Object fondo = Gui.field(fondi, "panelFondoPrev");
		assertEquals(123, Gui.onEdt(() -> Gui.<ComboBoxAlbocovip>fieldQuiet(fondo, "comboBoxFondo").getAlbocovip().getIdformaprevcompl()), "the month's fund");
		assertEquals(0, new BigDecimal("0.0055").compareTo(Gui.onEdt(() -> Gui.<PercentFormattedTextField>fieldQuiet(fondo, "textFieldContribLavPerc").getBigDecimal())), "the worker's rate of the month");
		final Map<String, Object> lavoratore = Payroll.stored("SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = #bind($id) AND IDELEMENTO = 3216", posizione.getIdposizione());
		final Map<String, Object> datore = Payroll.stored("SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = #bind($id) AND IDELEMENTO = 3217", posizione.getIdposizione());
		// 2,100.00 x 0.0055 = 11.55; the company's 1.55% below gives 32.55.
		assertEquals(new BigDecimal("11.55"), euro((BigDecimal) lavoratore.get("IMPORTO")), "the worker's contribution to the fund: 0.55% of 2,100.00");
		assertEquals(new BigDecimal("32.55"), euro((BigDecimal) datore.get("IMPORTO")), "the company's contribution to the fund: 1.55% of 2,100.00");
	}

	/**
	 * Subordinati -> Situazione anno: the read-only box "Conguaglio effettuato" (Tassazione
	 * ordinaria) keeps its state on the space key; Inail: Calcola takes the year's INPS taxable (the
	 * February payslip's 2,100.00), the rate of 0.9% typed: the premium 18.90.
	 */
	private void inailAnno() throws Exception {
		gui.menu("Subordinati", "Situazione anno");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Tassazione ordinaria");
		final AbstractButton conguaglio = Gui.field(Gui.field(screen, "panelIrpef"), "checkBoxConguaglioEff");
		// The state before the key press, whatever an earlier run left.
		final boolean effettuato = Gui.onEdt(conguaglio::isSelected);
		SwingUtilities.invokeAndWait(conguaglio::requestFocus);
		// requestFocus only asks for focus; the pause lets the focus move before the keys are
		// sent.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			final Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			for (final int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
				// Keys go only to the box itself; if focus went elsewhere nothing is sent and the
				// state cannot change.
				if (focus == conguaglio) {
					// A press and a release of space, the pair by which a check box is toggled
					// from the keyboard.
					focus.dispatchEvent(new KeyEvent(focus, id, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
				}
			}
		});
		assertEquals(effettuato, Gui.onEdt(conguaglio::isSelected), "read-only box after the space key");
		Gui.tab(screen, "Inail");
		final Object inail = Gui.field(screen, "panelInail");
		// Calcola fills the taxable before the rate is typed, so the premium is computed from
		// both.
		gui.click(Gui.<AbstractButton>field(inail, "buttonCalcolaImponibile"), "INAIL taxable of the year");
		Gui.type(Gui.field(inail, "textFieldTassoPerc"), "0,009");
		assertEquals(LORDO, euro(Gui.onEdt(() -> Gui.<CurrencyFormattedTextField>fieldQuiet(inail, "textFieldImponibile").getBigDecimal())), "INAIL taxable of the year");
		// 2,100.00 x 0.009 = 18.900, compared at 18.90.
		assertEquals(euro(LORDO.multiply(TASSO_INAIL)), euro(Gui.onEdt(() -> Gui.<CurrencyFormattedTextField>fieldQuiet(inail, "textFieldTassoPremio").getBigDecimal())),
				"INAIL premium of the year: taxable x rate");
	}

	/**
	 * A collaborator of the company (Assunzioni.collaboratore) in March: the fee (1115) and an
	 * incentive (6504, offered for collaborators by Competenze e trattenute), his INAIL rate of
	 * 0.9% typed in Premio assicurativo; the payslip: INAIL on fee and incentive, 2/3 the company,
	 * 1/3 him; INPS on both at the seeded Gestione separata rate. Then Dati previdenziali: a further
	 * body with fixed amounts, saved, reopened and saved again, keeps the amounts.
	 */
	private void collaboratore() throws Exception {
		final Payroll payroll = new Payroll(gui, COLLABORATORE);
		// The collaborator's person record and the company selection come before the hire, which
		// looks the person up by tax code.
		payroll.persona();
		payroll.selectCompany();
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(COLLABORATORE.cf));
		// Hired only when the person has no collaborator record yet, so a later run does not hire
		// twice.
		if (Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).isEmpty())) {
			Assunzioni.collaboratore(gui, COLLABORATORE.cf, WHO.ditta, DateUtils.getDataInizioMese(3, Payroll.ANNO));
		}
		gui.menu("Parasubordinati", "Configurazione");
		final Lavoratore lavoratore = Gui.onEdt(() -> Global.session.getParasubordinato().getToLavoratore());
		// A position for the year means the payslip was already made; the rest of the step, checks
		// included, is then skipped.
		if (!Gui.onEdt(() -> Posizionelavoratore.get(lavoratore, Payroll.ANNO).isEmpty())) {
			return; // made by an earlier run
		}
		Payroll.posizioneCollaboratore(gui, 3);
		Container screen = (Container) Gui.card();
		// Fee 2,000 and incentive 100 add up to the 2,100.00 taxable checked below.
		for (final String[] voce : new String[][] { { "1115", "2000" }, { "6504", "100" } }) {
			// The returned supplier is not needed: the save click below follows once the dialog is
			// confirmed.
			gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new pay element");
			final DialogElementoretributivo voci = Gui.dialog(DialogElementoretributivo.class);
			Gui.row(voci.getContentPane(), voce[0]);
			gui.click(Gui.button(voci, MyButtonConferma.class), "pick " + voce[0]);
			Gui.type(Gui.field(Gui.field(screen, "panelDett"), "textFieldImporto"), voce[1]);
			gui.click(Gui.button(screen, MyButtonSalva.class), "save " + voce[0]);
		}
		// Two Continua steps lead to the screen whose Dettaglio tab holds the INAIL rate.
		gui.click((Container) Gui.card(), "Continua");
		gui.click((Container) Gui.card(), "Continua");
		screen = (Container) Gui.card();
		Gui.tab(screen, "Dettaglio");
		final Object dettaglio = Gui.field(screen, "panelDettaglio");
		Gui.type(Gui.field(dettaglio, "textFieldTassoApp"), "0,009");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save INAIL rate");
		// Three more steps lead to the screen with Elabora.
		for (int i = 0; i < 3; i++) {
			gui.click((Container) Gui.card(), "Continua");
		}
		screen = (Container) Gui.card();
		gui.click(screen, "Elabora");
		// The computation runs in the background; the stored rows are read only after it ends.
		Gui.tasks();
		final Posizionelavoratore pos = Gui.onEdt(() -> Global.session.getPosizionePara().getToPosizionelavoratore());
		final BigDecimal imponibile = new BigDecimal("2100.00"); // fee and incentive
		final Map<String, Object> inail = Payroll.stored("SELECT * FROM POSIZIONEINAIL WHERE IDPOSIZIONE = #bind($id) AND IDTIPOFOGLIO = 1", pos.getIdposizione());
		assertEquals(imponibile, euro((BigDecimal) inail.get("IMPONIBILE")), "INAIL taxable: fee and incentive");
		final BigDecimal premio = imponibile.multiply(TASSO_INAIL);
		final BigDecimal lav = euro((BigDecimal) inail.get("CONTRIBTOTCARICOLAV"));
		// 2,100.00 x 0.009 = 18.90, his third 6.30.
		assertEquals(euro(premio.divide(new BigDecimal(3), 10, RoundingMode.HALF_UP)), lav, "INAIL premium, his third");
		// The two shares must add up to the whole premium, so the company bears 12.60.
		assertEquals(euro(premio), lav.add(euro((BigDecimal) inail.get("CONTRIBTOTCARICODAT"))), "INAIL premium: taxable x rate");
		assertEquals(imponibile, euro((BigDecimal) Payroll.stored("SELECT IMPONIBILE FROM POSIZIONEPREVIDENZIALE WHERE IDPOSIZIONE = #bind($id) AND IDTIPOFOGLIO = 1",
				pos.getIdposizione()).get("IMPONIBILE")), "INPS taxable: fee and incentive");
		gui.menu("Parasubordinati", "Configurazione");
		screen = (Container) Gui.card();
		Gui.tab(screen, "Dati previdenziali");
		final Object prev = Gui.field(screen, "panelDatiPrevidenziali");
		gui.click(Gui.<AbstractButton>field(prev, "checkBoxEnte"), "a further social-security body");
		gui.pick(Gui.field(prev, "comboBoxEnte"), "5 - ");
		// The type combo wraps an inner comboBox, which is selected directly.
		Gui.select(Gui.field(Gui.field(prev, "comboBoxTipo"), "comboBox"), "Importo fisso");
		Gui.type(Gui.field(prev, "textFieldCaricoLavoratore"), "30");
		Gui.type(Gui.field(prev, "textFieldCaricoDatore"), "60");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save fixed contributions");
		gui.menu("Parasubordinati", "Configurazione");
		// The same screen container is reused after the menu reopens the Configurazione card.
		Gui.tab(screen, "Dati previdenziali");
		// Saved again without changes; the fixed amounts must survive being reloaded and saved.
		gui.click(Gui.button(screen, MyButtonSalva.class), "save again, reopened");
		final Map<String, Object> altro = Payroll.stored("SELECT * FROM PROFILOPREVIDENZIALEALTRO WHERE IDPROFILO = #bind($id)", Gui.onEdt(lavoratore::getIdprofilo));
		// Exact equality, scale included: the amounts are stored with six decimals.
		assertEquals(new BigDecimal("30.000000"), altro.get("CONTRIBTOTCARICOLAV"), "his fixed contribution, kept when saved again after reopening");
		assertEquals(new BigDecimal("60.000000"), altro.get("CONTRIBTOTCARICODAT"), "the company's fixed contribution, kept when saved again after reopening");
	}

	/**
	 * Rounds to cents half up, e.g. 145.0555555556 to 145.06, so that assertEquals compares values
	 * of the same scale.
	 */
	private static BigDecimal euro(final BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP);
	}
}

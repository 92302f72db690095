package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaCodInpsLav;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.gui.contratti.Dialog_DettaglioCoeff;
import it.galrodor.paghe.gui.operazionimassive.cedolini.DialogFascicoloCedolini;
import it.galrodor.paghe.gui.subordinato.configurazione.PanelSubConfig;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattorateo;
import it.galrodor.swing.components.dialogs.DialogMensilita;
import it.galrodor.swing.components.dialogs.DialogSelezionaDettaglio;
import it.galrodor.swing.element.textfield.IntegerTextFieldWithPicker;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonHtml;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.dialogs.DialogNuovaAnagrafica;

import it.galrodor.swing.components.dialogs.DialogGetValue;
import it.galrodor.swing.components.dialogs.DialogMeseAnno;
import it.galrodor.util.lang.ListUtils;

import java.awt.Component;
import java.awt.Container;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;


import org.apache.cayenne.DataRow;
import org.apache.cayenne.query.SQLExec;
import org.junit.jupiter.api.Test;

/**
 * The employee payroll as a user runs it, from App.main: the data controller, a person with a
 * residence comune, a company with its site, INPS registration number and timetable, a contract
 * detail with a level and its amount linked to the company, the hiring, the month's attendance and
 * position, then the payslip: computed, viewed, recomputed and printed (single and mass PDF) and
 * numbered. The payslip is checked against its input: the level's amount for a full month, the
 * seeded INPS rate and IRPEF brackets. Identifiers: VAT 03..., tax codes of surname VERDI.
 */
class CedolinoIT {

	private static final String PIVA = "03123456786";
	private static final String CF = "VRDGPP80A01H501U";
	private static final int ANNO = 2026;
	private static final String DETTAGLIO = "Commercio impiegati VERDI";
	private static final String LIVELLO_IMPORTO = "4600.00";
	private static final String MATRICOLA = "7012345678";
	private static final String CF_TITOLARE = "VRDLCU85M41H501G";

	private Gui gui;

	@Test
	void hiringThenMonthlyPositionThenPayslipAndItsPdf() throws Exception {
		gui = Gui.start();
		titolare();
		persona();
		impresa();
		datore();
		contrattoDatore(contratto());
		assunzione();
		posizione();
		cedolino();
		massivi();
		subordinati();
		System.out.println("DIALOGS " + gui.dialogs);
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/** Configurazione -> Titolare trattamento dati: a labour consultant. */
	private void titolare() throws Exception {
		gui.menu("Configurazione", "Titolare trattamento dati");
		if (Gui.onEdt(() -> Titolaredati.getAll().stream().anyMatch(t -> CF_TITOLARE.equals(t.getCf())))) {
			return;
		}
		final Container screen = (Container) Gui.card();
		gui.click(Gui.button(screen, MyButtonRowAdd.class), "new data controller");
		final Object generale = Gui.field(Gui.field(screen, "panelDetail"), "panelGenerale");
		Gui.type(Gui.field(generale, "textFieldCognome"), "Verdi");
		Gui.type(Gui.field(generale, "textFieldNome"), "Lucia");
		Gui.type(Gui.field(generale, "textFieldCf"), CF_TITOLARE);
		gui.pick(Gui.field(generale, "comboBoxTipoTitolare"), "Consulente del lavoro");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save data controller");
		assertTrue(Gui.onEdt(() -> Titolaredati.getAll().stream().anyMatch(t -> CF_TITOLARE.equals(t.getCf()))), "data controller saved");
	}

	/** Anagrafica -> Persone fisiche: the worker, resident in Roma. */
	private void persona() throws Exception {
		gui.menu("Anagrafica", "Persone fisiche");
		final Container screen = (Container) Gui.card();
		if (Gui.onEdt(() -> Personafisica.get(CF)) == null) {
			gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new person");
			final DialogNuovaAnagrafica dialog = Gui.dialog(DialogNuovaAnagrafica.class);
			Gui.type(Gui.field(dialog, "textFieldCfPiva"), CF);
			gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm tax code");
			final Object generale = Gui.field(Gui.field(screen, "panelDetail"), "panelAnagGenerale");
			Gui.type(Gui.field(generale, "textFieldCognome"), "Verdi");
			Gui.type(Gui.field(generale, "textFieldNome"), "Giuseppe");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save name");
		}
		select(screen, CF);
		Gui.tab(screen, "Recapiti");
		final Object recapiti = Gui.field(Gui.field(screen, "panelDetail"), "panelRecapiti");
		gui.pick(Gui.<ComboBoxProvincia>field(recapiti, "comboBoxProvinciaResidenza"), "Roma");
		gui.pick(Gui.<ComboBoxComune>field(recapiti, "comboBoxComuneResidenza"), "Roma");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save person");
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(CF));
		assertNotNull(pf.getToIndirizzoresidenza().getToComune(), "residence comune");
	}

	/** Anagrafica -> Persone giuridiche: the employer, a limited company. */
	private void impresa() throws Exception {
		gui.menu("Anagrafica", "Persone giuridiche");
		final Container screen = (Container) Gui.card();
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
			final Object generale = Gui.field(detail, "panelGenerale");
			Gui.type(Gui.field(generale, "textFieldRagioneSociale"), "Verdi Paghe srl");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save company");
		}
		assertNotNull(Gui.onEdt(() -> Impresa.getForPiva(PIVA)), "employer made by the save");
	}

	/**
	 * Datori di lavoro: the company selected from the list, its site (Gestione sedi) in Roma,
	 * its INPS registration number (Inps) and a full-time timetable of 40 hours (Orario lavoro).
	 */
	private void datore() throws Exception {
		gui.menu("Datori di lavoro", "Datori di lavoro");
		Container screen = (Container) Gui.card();
		select(screen, "Verdi Paghe");
		gui.click(Gui.<AbstractButton>field(screen, "buttonDett"), "company detail");
		final Impresa impresa = Gui.onEdt(() -> Impresa.getForPiva(PIVA));
		assertEquals(impresa, Gui.onEdt(() -> Global.session.getImpresaSelezionata()), "company selected");
		// Dettaglio, Trattamento dati: the data controller of the company
		Gui.tab(screen = (Container) Gui.card(), "Trattamento dati");
		gui.pick(Gui.field(Gui.field(screen, "panelTrattamentoDati"), "comboBoxTitolare"), "Verdi");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save data controller of the company");
		assertEquals(CF_TITOLARE, Gui.onEdt(() -> Impresa.getForPiva(PIVA).getToTitolaredati().getCf()), "data controller of the company");

		gui.menu("Datori di lavoro", "Gestione sedi");
		screen = (Container) Gui.card();
		if (Gui.onEdt(() -> Sedeimpresa.getAll(impresa).isEmpty())) {
			gui.click(Gui.button(screen, MyButtonRowAdd.class), "new site");
			final Object sede = Gui.field(screen, "panelDetail");
			gui.pick(Gui.field(sede, "comboBoxProvincia"), "Roma");
			gui.pick(Gui.field(sede, "comboBoxComune"), "Roma");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save site");
		}
		assertEquals(1, Gui.onEdt(() -> Sedeimpresa.getAll(impresa).size()), "site");

		gui.menu("Datori di lavoro", "Inps");
		screen = (Container) Gui.card();
		if (Gui.onEdt(() -> ImpresaCodInpsLav.getList(impresa).isEmpty())) {
			final Object inps = Gui.field(screen, "panelConfig");
			gui.pick(Gui.field(inps, "comboBoxSedeImpresa"), "Sede");
			gui.pick(Gui.field(inps, "comboBoxSedeInps"), "Roma");
			gui.input = MATRICOLA;
			gui.click(Gui.<AbstractButton>field(inps, "buttonAddMatr"), "new INPS registration number");
			gui.input = null;
			gui.click(Gui.button(screen, MyButtonSalva.class), "save INPS data");
		}
		assertEquals(MATRICOLA, Gui.onEdt(() -> ImpresaCodInpsLav.getList(impresa).get(0).getMatricolainps()), "INPS registration number");

		gui.menu("Datori di lavoro", "Orario lavoro");
		screen = (Container) Gui.card();
		if (Gui.onEdt(() -> Orario.getAll(impresa).stream().noneMatch(o -> impresa.getIdimpresa().equals(o.getIdimpresa()) && o.getLun() != null))) {
			gui.click(Gui.button(screen, MyButtonRowAdd.class), "new timetable");
			final Object orario = Gui.field(screen, "panelDetail");
			final Object week = Gui.field(orario, "panelSettimana");
			for (final String day : new String[] { "Lun", "Mar", "Mer", "Gio", "Ven", "Sab", "Dom" }) {
				Gui.type(Gui.field(week, "textField" + day), day.startsWith("Sab") || day.startsWith("Dom") ? "0" : "8");
			}
			Gui.select(Gui.field(Gui.field(week, "comboBoxGiornoRiposo"), "comboBox"), "Domenica");
			Gui.select(Gui.field(Gui.field(week, "comboBoxGiornoZeroOre"), "comboBox"), "Sabato");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save timetable");
		}
		assertTrue(Gui.onEdt(() -> Orario.getAll(impresa).stream().anyMatch(o -> impresa.getIdimpresa().equals(o.getIdimpresa())
				&& o.getLun() != null && o.getLun().intValue() == 8)), "timetable of the company");
	}

	/**
	 * Contratti: a new detail of the commerce contract (INPS 042) with its divisors, yearly
	 * months, one level whose minimum pay is LIVELLO_IMPORTO, and its accruals.
	 */
	private Contrattodettaglio contratto() throws Exception {
		final Contrattodettaglio esistente = Gui.onEdt(() -> ListUtils.getFirst(Contrattodettaglio.searchFromDescrizione(DETTAGLIO)));
		if (esistente != null) { // from an earlier run
			return esistente;
		}
		gui.menu("Contratti", "Contratti");
		Container screen = (Container) Gui.card();
		Gui.row(screen, "Commercio");
		Gui.row(screen, "Distribuzione e servizi");
		gui.click(screen, "Continua");
		final Container riepilogo = (Container) Gui.card();
		gui.clickLater(Gui.field(Gui.field(riepilogo, "panelDett"), "jButtonNew2"), "new contract detail");
		DialogGetValue ask = Gui.dialog(DialogGetValue.class);
		Gui.type(Gui.find(ask, MyTextField.class, f -> true), DETTAGLIO);
		gui.click(Gui.button(ask, MyButtonConferma.class), "confirm detail");
		final Contrattodettaglio dettaglio = Gui.waitForValue("new detail", () -> ListUtils.getFirst(Contrattodettaglio.searchFromDescrizione(DETTAGLIO)));

		Gui.tab(riepilogo, "Divisori");
		final Object divisori = Gui.field(riepilogo, "panelCoeff");
		gui.clickLater(Gui.field(divisori, "buttonNuovaOpzione"), "new divisors");
		ask = Gui.dialog(DialogGetValue.class);
		Gui.type(Gui.find(ask, MyTextField.class, f -> true), "Tempo pieno");
		gui.click(Gui.button(ask, MyButtonConferma.class), "confirm divisors");
		Gui.type(Gui.field(divisori, "textFieldCoeffOrario"), "168");
		Gui.type(Gui.field(divisori, "textFieldCoeffGiorn"), "26");
		Gui.type(Gui.field(divisori, "textFieldOrarioNormale"), "40");
		Gui.type(Gui.field(divisori, "textFieldDistribuiti"), "5");
		gui.click(Gui.button(riepilogo, MyButtonSalva.class), "save divisors");
		// Retributivi: 14 monthly payments a year, as the commerce contract has
		Gui.tab(riepilogo, "Retributivi");
		gui.clickLater(Gui.<IntegerTextFieldWithPicker>field(Gui.field(riepilogo, "panelRetrib"), "textFieldMensAnnRetrib").getJButtonEdit(), "yearly months");
		final DialogMensilita mensilita = Gui.dialog(DialogMensilita.class);
		Gui.type(Gui.field(mensilita, "textFieldNumMensilita"), "14");
		gui.click(Gui.button(mensilita, MyButtonConferma.class), "confirm yearly months");

		gui.menu("Contratti", "Livelli");
		screen = (Container) Gui.card();
		Gui.type(Gui.field(screen, "textFieldLivello"), "1");
		Gui.type(Gui.field(screen, "textFieldDescrizione"), "Primo livello");
		gui.click(Gui.field(screen, "buttonAggiungi"), "new level");

		gui.menu("Contratti", "Gestione voci");
		screen = (Container) Gui.card();
		Gui.row(screen, "Minimo tabellare");
		gui.click(screen, "Aggiungi");
		Gui.row(Gui.field(Gui.field(Gui.field(screen, "panelVociContr"), "panelElementi"), "panelElemSelezionati"), "Minimo tabellare");
		for (final String flag : new String[] { "Inps", "Irpef", "Tfr", "Salva" }) {
			gui.click(screen, flag);
		}

		gui.menu("Contratti", "Importi");
		screen = (Container) Gui.card();
		Gui.row(screen, "1 (");
		Gui.row(screen, "Minimo tabellare");
		Gui.type(Gui.field(Gui.field(screen, "panelImporti"), "jTextFieldImporto"), LIVELLO_IMPORTO.replace('.', ','));
		gui.click(screen, "Modifica / Aggiungi");

		gui.menu("Contratti", "Ratei");
		screen = (Container) Gui.card();
		gui.clickLater(Gui.<ComboBoxAddDelContrattorateo>field(Gui.field(screen, "panelRatei"), "comboBoxOpzione").getButtonAdd(), "new accruals");
		gui.click(Gui.button(Gui.dialog(Dialog_DettaglioCoeff.class), MyButtonConferma.class), "confirm accruals");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save accruals");
		System.out.println("CONTRATTO " + dettaglio + " dialogs " + gui.dialogs);
		return dettaglio;
	}

	/** Datori di lavoro -> Dettaglio, Contratto: the contract detail linked to the company. */
	private void contrattoDatore(final Contrattodettaglio dettaglio) throws Exception {
		if (Gui.onEdt(() -> ImpresaContratto.exist(Impresa.getForPiva(PIVA), dettaglio))) {
			return;
		}
		gui.menu("Datori di lavoro", "Dettaglio");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Contratto");
		gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new company contract");
		final DialogSelezionaDettaglio dialog = Gui.dialog(DialogSelezionaDettaglio.class);
		gui.pick(Gui.field(dialog, "comboBoxSettore"), "Commercio");
		gui.pick(Gui.field(dialog, "comboBoxContratto"), "Distribuzione");
		gui.pick(Gui.field(dialog, "comboBoxDettaglio"), DETTAGLIO);
		gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm company contract");
		assertTrue(Gui.onEdt(() -> ImpresaContratto.exist(Impresa.getForPiva(PIVA), dettaglio)), "contract of the company");
	}

	/**
	 * Anagrafica -> Persone fisiche, Inizio rapporto: the worker hired by the company on 1 January
	 * 2026 as a full-time office employee at the contract's level 1, paid by the month; first
	 * without the level, which the screen refuses with its message.
	 */
	private void assunzione() throws Exception {
		gui.menu("Anagrafica", "Persone fisiche");
		Container screen = (Container) Gui.card();
		Gui.row(screen, CF);
		gui.click(screen, "Inizio rapporto");
		screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), "Verdi Paghe");
		gui.click(Gui.field(screen, "radioButtonTipoRappSub"), "employee");
		gui.click(Gui.button(screen, MyButtonAvanti.class), "continue hiring");
		screen = (Container) Gui.card();
		final MyDatePicker data = Gui.field(screen, "datePickerDataAss");
		SwingUtilities.invokeAndWait(() -> data.setDate(new GregorianCalendar(ANNO, 0, 1).getTime()));
		gui.pick(Gui.field(screen, "comboBoxQ1"), "Impiegato");
		gui.pick(Gui.field(screen, "comboBoxQ2"), "Tempo pieno");
		gui.pick(Gui.field(screen, "comboBoxQ3"), "indeterminato");
		gui.pick(Gui.field(screen, "comboBoxInpsTipoAss"), "Assunzione");
		gui.pick(Gui.field(screen, "comboBoxSede"), "Sede");
		gui.pick(Gui.field(screen, "comboBoxCcnl"), "VERDI");
		gui.pick(Gui.field(screen, "comboBoxDivisori"), "Tempo pieno");
		gui.pick(Gui.field(screen, "comboBoxModCalcolo"), "Mensilizzato giorni");
		final int before = gui.dialogs.size();
		final int hired = Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(CF)).size());
		gui.click(Gui.button(screen, MyButtonAvanti.class), "hire without a level");
		assertTrue(gui.dialogsSince(before).contains("Livello da applicare"), gui.dialogsSince(before));
		assertEquals(hired, Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(CF)).size()), "no hiring without a level");
		if (!Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(CF)).isEmpty())) { // hired in an earlier run
			gui.click(Gui.button(screen, MyButtonAnnulla.class), "cancel hiring");
			lavoratore();
			return;
		}
		gui.pick(Gui.field(screen, "comboBoxLivello"), "Primo livello");
		gui.click(Gui.button(screen, MyButtonAvanti.class), "hire");
		System.out.println("ASSUNZIONE " + gui.dialogsSince(before));
		assertEquals(1, Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(CF)).size()), "hired");
	}

	/**
	 * Subordinati -> Posizioni mensili: the screen first sends the user to what the worker's
	 * configuration still lacks (Subordinati -> Configurazione), one message at a time; then the
	 * position of January.
	 */
	private void posizione() throws Exception {
		for (int i = 0; i < 10; i++) {
			final int before = gui.dialogs.size();
			gui.menu("Subordinati", "Posizioni mensili");
			final Container screen = (Container) Gui.card();
			final String message = gui.dialogsSince(before);
			System.out.println("POSIZIONE " + screen.getClass().getSimpleName() + " " + message);
			if (!(screen instanceof PanelSubConfig) && Gui.onEdt(() -> Posizionelavoratore.get(Global.session.getSubordinato().getToLavoratore(), 1, ANNO)) != null) {
				Gui.row(screen, String.valueOf(ANNO)); // made in an earlier run
				gui.click(screen, "Seleziona e continua");
				break;
			}
			if (!(screen instanceof PanelSubConfig)) {
				gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new monthly position");
				final DialogMeseAnno mese = Gui.dialog(DialogMeseAnno.class);
				final javax.swing.JComboBox<?> mesi = Gui.field(mese, "comboBoxMese");
				SwingUtilities.invokeAndWait(() -> mesi.setSelectedIndex(0)); // January, in the names of the default locale
				Gui.select(Gui.field(mese, "comboBoxAnno"), String.valueOf(ANNO));
				final int dialogs = gui.dialogs.size();
				gui.click(Gui.button(mese, MyButtonConferma.class), "confirm month");
				System.out.println("POSIZIONE created " + gui.dialogsSince(dialogs));
				Gui.waitFor("dialogs", () -> !mese.isShowing());
				Gui.row(screen, String.valueOf(ANNO));
				gui.click(screen, "Seleziona e continua");
				break;
			}
			if (message.contains("malattia")) {
				Gui.tab(screen, "Contratto");
				gui.pick(Gui.field(Gui.field(screen, "panelContratto"), "comboBoxMalattiaCategoria"), "Terziario");
			} else if (message.contains("aliquote previdenziali")) {
				Gui.tab(screen, "Dati previdenziali");
				final Object prev = Gui.field(screen, "panelDatiPrevidenziali");
				gui.click(Gui.field(prev, "radioButtonContribPrevAliqStandard"), "standard rate");
				gui.pick(Gui.field(prev, "comboBoxEntePrev"), "INPS");
				gui.pick(Gui.field(prev, "comboBoxClassPrevArea"), "Commercio");
				gui.pick(Gui.field(prev, "comboBoxClassPrevValidaPer"), "Impiegati");
				System.out.println("ALIQUOTE " + Gui.field(Gui.field(prev, "comboBoxContribPrevAliqStandard"), "list") + " " + Gui.<javax.swing.JComponent>field(prev, "comboBoxContribPrevAliqStandard").isEnabled());
			} else if (message.contains("orario di lavoro")) {
				Gui.tab(screen, "Orario");
				gui.pick(Gui.field(Gui.field(screen, "panelOrario"), "comboBoxProfiloOrario"), "datore: Verdi Paghe");
			} else {
				Runtime.getRuntime().exec(new String[] { "import", "-window", "root", "-display", ":116", "/tmp/i16local/pos.png" }).waitFor();
				throw new AssertionError("configuration: " + message);
			}
			gui.click(Gui.button(screen, MyButtonSalva.class), "save configuration");
		}
	}

	/**
	 * Subordinati -> Presenze: the month filled (Automatico); Subordinati -> Cedolino: computed
	 * (Elabora) and viewed, then recomputed, then its PDF (Crea il cedolino). The payslip follows
	 * from its input: the level's amount for the full month, INPS at the seeded 9.19%, IRPEF on
	 * the monthly taxable as the 2026 brackets give (no deduction past 50,000 a year), the net pay
	 * the gross less these and the rounding the payslip carries to the next month.
	 */
	private void cedolino() throws Exception {
		gui.menu("Subordinati", "Presenze");
		gui.click((Container) Gui.card(), "Automatico");
		gui.menu("Subordinati", "Cedolino");
		final Container screen = (Container) Gui.card();
		final Posizionelavoratore posizione = Gui.onEdt(() -> Global.session.getPosizioneSub().getToPosizionelavoratore());
		final BigDecimal lordo = new BigDecimal(LIVELLO_IMPORTO);
		final BigDecimal inps = lordo.multiply(new BigDecimal("0.0919")).setScale(2, RoundingMode.HALF_UP);
		final BigDecimal irpef = irpefMese(lordo.subtract(inps));
		Date elaborato = null;
		for (final String volta : new String[] { "compute", "recompute" }) {
			final Date prima = elaborato;
			final int before = gui.dialogs.size();
			gui.click(screen, "Elabora");
			final Map<String, Object> cedolino = Gui.waitForValue(volta + "d payslip", () -> {
				final Map<String, Object> row = stored("SELECT * FROM CEDOLINO WHERE IDPOSIZIONE = #bind($id) AND IDTIPOFOGLIO = 1", posizione.getIdposizione());
				return row != null && row.get("ULTIMAELABORAZIONE") != null && !row.get("ULTIMAELABORAZIONE").equals(prima) ? row : null;
			});
			elaborato = (Date) cedolino.get("ULTIMAELABORAZIONE");
			Gui.waitFor("the payslip shown", Gui.<AbstractButton>field(screen, "buttonCreaPdf")::isEnabled);
			System.out.println("CEDOLINO " + volta + " " + gui.dialogsSince(before) + " " + cedolino);
			// Riepilogo competenze: the ordinary pay of the month
			Gui.tab(screen, "Riepilogo competenze");
			assertEquals(0, lordo.compareTo(amount(Gui.waitForValue("ordinary pay line", () -> cell(screen, "1101", "Competenze")))), "ordinary pay line");
			Gui.tab(screen, "Totali");
			final Object totali = Gui.field(screen, "panelTotali");
			Gui.waitFor("totals shown", () -> Gui.<CurrencyFormattedTextField>fieldQuiet(totali, "textFieldCompNetto").getBigDecimal() != null);
			final BigDecimal inpsLav = Gui.<CurrencyFormattedTextField>field(totali, "textFieldContribInpsLav").getBigDecimal();
			final BigDecimal irpefNetta = Gui.<CurrencyFormattedTextField>field(totali, "textFieldTrattIrpef").getBigDecimal();
			final BigDecimal netto = Gui.<CurrencyFormattedTextField>field(totali, "textFieldCompNetto").getBigDecimal();
			assertEquals(0, inps.compareTo(inpsLav), "INPS withheld " + inpsLav);
			assertEquals(0, irpef.compareTo(irpefNetta), "IRPEF withheld " + irpefNetta);
			final BigDecimal arrotondamento = (BigDecimal) cedolino.get("ARROTONDAMENTO");
			assertTrue(arrotondamento.abs().compareTo(BigDecimal.ONE) < 0, "rounding " + arrotondamento);
			assertEquals(0, lordo.subtract(inpsLav).subtract(irpefNetta).subtract(arrotondamento).compareTo(netto), "net pay " + netto);
			assertEquals(0, netto.compareTo((BigDecimal) cedolino.get("TOTALERETRIBNETTA")), "net pay stored");
			this.netto = netto;
		}
		// the PDF of the payslip
		final long start = System.currentTimeMillis() - 1000;
		gui.answer = "Sì"; // the sheet numbered (libro unico)
		gui.click(Gui.<AbstractButton>field(screen, "buttonCreaPdf"), "payslip PDF");
		final File pdf = Gui.waitForValue("payslip PDF", () -> newestPdf(start));
		final String text = Gui.waitForValue("payslip PDF written", () -> pdfText(pdf));
		gui.answer = null;
		assertTrue(text.contains("VERDI") || text.contains("Verdi"), "worker's name in " + pdf);
		final String nettoPdf = euro(netto);
		assertTrue(text.contains(nettoPdf), "net pay " + nettoPdf + " in " + pdf + ": " + text);
	}

	private BigDecimal netto;

	/**
	 * Operazioni massive -> Cedolini: the company's payslips of January in one PDF; Attività
	 * mensili -> Numerazione fogli: the sheet numbered for the data controller.
	 */
	private void massivi() throws Exception {
		gui.menu("Operazioni massive", "Cedolini");
		Container screen = (Container) Gui.card();
		gui.pick(Gui.field(screen, "comboBoxImpresa"), "Verdi Paghe");
		final javax.swing.JComboBox<?> mesi = Gui.field(screen, "comboBoxMese");
		SwingUtilities.invokeAndWait(() -> mesi.setSelectedIndex(0));
		Gui.select(Gui.field(screen, "comboBoxAnno"), String.valueOf(ANNO));
		gui.click(screen, "Applica");
		final Container massivi = screen;
		Gui.waitForValue("the worker listed", () -> cell(massivi, "Verdi", null));
		int before = gui.dialogs.size();
		gui.clickLater(Gui.field(screen, "buttonCreaPdfCedolini"), "mass payslip PDF");
		gui.click(Gui.button(Gui.dialog(DialogFascicoloCedolini.class), MyButtonConferma.class), "confirm mass PDF");
		final int from = before;
		final String saved = Gui.waitForValue("mass PDF saved", () -> gui.dialogsSince(from).contains("salvato") ? gui.dialogsSince(from) : null);
		final java.util.regex.Matcher path = java.util.regex.Pattern.compile("cartella\\s*(/.*?\\.pdf)").matcher(saved);
		assertTrue(path.find(), saved);
		final File fascicolo = new File(path.group(1));
		final String text = Gui.waitForValue("mass PDF written", () -> pdfText(fascicolo));
		assertTrue(text.contains("Verdi Giuseppe") && text.contains(euro(netto)), "worker and net pay in " + fascicolo);

		gui.menu("Attività mensili", "Numerazione fogli");
		screen = (Container) Gui.card();
		Gui.select(Gui.field(screen, "comboBoxTitolare"), "Verdi");
		final Container numerazione = screen;
		final String foglio = Gui.waitForValue("numbered sheet", () -> cell(numerazione, "Verdi Giuseppe", null));
		assertTrue(foglio.contains("Retribuzione mensile | 1 |"), "the payslip's sheet numbered: " + foglio);
	}

	/** Subordinati: with the worker and the month selected (Subordinati, Posizioni mensili), every button opens its screen. */
	private void subordinati() throws Exception {
		gui.closeAll = true; // the screens' own dialogs (e.g. a new family member) are not this test's
		final List<String> opened = new java.util.ArrayList<>();
		final List<MyButtonHtml> buttons = Gui.onEdt(() -> {
			for (int i = 0; i < gui.menu.getTabCount(); i++) {
				if ("Subordinati".equals(gui.menu.getTitleAt(i))) {
					gui.menu.setSelectedIndex(i);
					return Gui.collect((Container) gui.menu.getComponentAt(i), MyButtonHtml.class, new java.util.ArrayList<>());
				}
			}
			return null;
		});
		for (final MyButtonHtml button : buttons) {
			final String label = Gui.text(button);
			if (!button.isEnabled()) {
				// the worker and the month again, as the lists select them
				lavoratore();
				gui.menu("Subordinati", "Posizioni mensili");
				final Container posizioni = (Container) Gui.card();
				Gui.row(posizioni, String.valueOf(ANNO));
				gui.click(posizioni, "Seleziona e continua");
			}
			assertTrue(button.isEnabled(), "Subordinati / " + label + " is off");
			final int errors = gui.errors.size();
			gui.menu("Subordinati", label);
			final Component card = Gui.card();
			opened.add(label + " -> " + (card == null ? null : card.getClass().getSimpleName()));
			assertNotNull(card, label);
			assertEquals(errors, gui.errors.size(), label + ": " + gui.errors);
		}
		System.out.println("SUBORDINATI " + opened);
		gui.closeAll = false;
	}

	/** Datori di lavoro, then Subordinati -> Subordinati: the company and the worker selected from the lists. */
	private void lavoratore() throws Exception {
		gui.menu("Datori di lavoro", "Datori di lavoro");
		final Container datori = (Container) Gui.card();
		Gui.row(datori, "Verdi Paghe");
		gui.click(Gui.<AbstractButton>field(datori, "buttonDett"), "company detail");
		gui.menu("Subordinati", "Subordinati");
		final Container elenco = (Container) Gui.card();
		Gui.row(elenco, "Verdi");
		gui.click(elenco, "Seleziona e continua");
	}

	private static String euro(final BigDecimal amount) {
		return new java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ITALY)).format(amount);
	}

	/** The monthly IRPEF of taxable: on twelve times it, the 2026 brackets seeded (23% to 28,000, 33% to 50,000, 43% above), a twelfth. */
	private static BigDecimal irpefMese(final BigDecimal imponibile) {
		final BigDecimal anno = imponibile.multiply(new BigDecimal(12));
		BigDecimal imposta = BigDecimal.ZERO;
		final BigDecimal[][] scaglioni = { { BigDecimal.ZERO, new BigDecimal(28000), new BigDecimal("0.23") },
				{ new BigDecimal(28000), new BigDecimal(50000), new BigDecimal("0.33") }, { new BigDecimal(50000), null, new BigDecimal("0.43") } };
		for (final BigDecimal[] s : scaglioni) {
			if (anno.compareTo(s[0]) > 0) {
				imposta = imposta.add((s[1] == null ? anno : anno.min(s[1])).subtract(s[0]).multiply(s[2]));
			}
		}
		return imposta.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
	}

	/** The newest payslip PDF of the worker written since start (the program's folder dati_paghe/cedolino). */
	private static File newestPdf(final long start) {
		final File[] files = new File(System.getProperty("user.home"), "dati_paghe/cedolino")
				.listFiles(f -> f.getName().contains("Verdi_Giuseppe") && f.getName().endsWith(".pdf") && f.lastModified() >= start);
		return files == null || files.length == 0 ? null : java.util.Arrays.stream(files).max(java.util.Comparator.comparingLong(File::lastModified)).get();
	}

	/** The text of the PDF, null while it is being written. */
	private static String pdfText(final File pdf) {
		try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.Loader.loadPDF(pdf)) {
			return new org.apache.pdfbox.text.PDFTextStripper().getText(doc);
		} catch (final java.io.IOException e) {
			return null;
		}
	}

	/** The text of the column (null: of the whole row) of the row containing rowText, in the showing tables under root; null without such a row. */
	private static String cell(final Container root, final String rowText, final String column) {
		final java.util.concurrent.atomic.AtomicReference<String> text = new java.util.concurrent.atomic.AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> text.set(cellOnEdt(root, rowText, column)));
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
		return text.get();
	}

	private static String cellOnEdt(final Container root, final String rowText, final String column) {
		{
			for (final javax.swing.JTable table : Gui.collect(root, javax.swing.JTable.class, new java.util.ArrayList<>())) {
				int c = -1;
				for (int k = 0; k < table.getColumnCount(); k++) {
					c = table.getColumnName(k).equals(column) ? k : c;
				}
				for (int r = 0; table.isShowing() && (c >= 0 || column == null) && r < table.getRowCount(); r++) {
					final StringBuilder row = new StringBuilder();
					for (int k = 0; k < table.getColumnCount(); k++) {
						row.append(table.getValueAt(r, k)).append(" | ");
					}
					if (row.toString().contains(rowText)) {
						return column == null ? row.toString() : String.valueOf(table.getValueAt(r, c));
					}
				}
			}
			return null;
		}
	}

	private static BigDecimal amount(final String text) {
		return new BigDecimal(text.replaceAll("[^0-9,.-]", "").replace(".", "").replace(',', '.'));
	}

	/** The first row that the query gives (committed data), $id bound to id. */
	private static Map<String, Object> stored(final String sql, final Object id) {
		final List<DataRow> rows = SQLExec.query("PagheMap", sql).params(Collections.singletonMap("id", id))
				.execute(CayennePoConnection.getDataContext()).firstList();
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}

	/** Selects the row of the screen's table whose text contains text. */
	private static void select(final Container screen, final String text) throws Exception {
		final javax.swing.JTable table = Gui.onEdt(() -> Gui.find(screen, javax.swing.JTable.class, t -> t.isShowing()));
		assertNotNull(table, "table");
		final boolean found = Gui.onEdt(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				for (int c = 0; c < table.getColumnCount(); c++) {
					if (String.valueOf(table.getValueAt(r, c)).contains(text)) {
						table.setRowSelectionInterval(r, r);
						return true;
					}
				}
			}
			return false;
		});
		assertTrue(found, "row " + text + " in " + Gui.onEdt(() -> {
			final StringBuilder b = new StringBuilder();
			for (int r = 0; r < table.getRowCount(); r++) {
				for (int c = 0; c < table.getColumnCount(); c++) {
					b.append(table.getValueAt(r, c)).append(c + 1 < table.getColumnCount() ? "," : ";");
				}
			}
			return b.toString();
		}));
	}
}

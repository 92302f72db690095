package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.gui.anagrafica.Panel_Assunzione;
import it.galrodor.paghe.gui.anagrafica.Panel_AssunzioneParasubordinato;
import it.galrodor.paghe.gui.contratti.riepilogo.PanelContrattoRiepilogo;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.dialogs.DialogGetValue;
import it.galrodor.swing.components.dialogs.DialogNuovaAnagrafica;
import it.galrodor.swing.components.dialogs.DialogSelezionaDettaglio;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.element.UTextFieldWithEmailLink;
import it.galrodor.util.lang.ListUtils;

import java.awt.Container;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The screens that hire an employee, as CedolinoIT and PagheBootIT click them: the data controller,
 * a contract detail the hiring accepts, its link to the selected company, the hiring (of an
 * employee or a collaborator) and the selection of the company and the worker from the lists. Each step keeps what an earlier run made.
 */
final class Assunzioni {

	/** The data controllers' VAT number. */
	private static final String PIVA_TITOLARE = "12345678903";

	private Assunzioni() {
	}

	/** Configurazione -> Titolare trattamento dati: a labour consultant with VAT number and email. */
	static void titolare(final Gui gui, final String cf, final String cognome, final String nome) throws Exception {
		gui.menu("Configurazione", "Titolare trattamento dati");
		if (Gui.onEdt(() -> Titolaredati.getAll().stream().anyMatch(t -> cf.equals(t.getCf())))) {
			return;
		}
		final Container screen = (Container) Gui.card();
		gui.click(Gui.button(screen, MyButtonRowAdd.class), "new data controller");
		final Object generale = Gui.field(Gui.field(screen, "panelDetail"), "panelGenerale");
		Gui.type(Gui.field(generale, "textFieldCognome"), cognome);
		Gui.type(Gui.field(generale, "textFieldNome"), nome);
		Gui.type(Gui.field(generale, "textFieldCf"), cf);
		Gui.type(Gui.field(generale, "textFieldPiva"), PIVA_TITOLARE);
		gui.pick(Gui.field(generale, "comboBoxTipoTitolare"), "Consulente del lavoro");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save data controller");
		assertTrue(Gui.onEdt(() -> Titolaredati.getAll().stream().anyMatch(t -> cf.equals(t.getCf()))), "data controller saved");
		// Recapiti: the email, which a payslip needs once the program manages more than ten workers (Titolaredati.checkIfAllConfigured)
		Gui.tab(screen, "Recapiti");
		Gui.type(Gui.<UTextFieldWithEmailLink>field(Gui.field(Gui.field(screen, "panelDetail"), "panelRecapiti"), "textFieldEmail").getJTextField(),
				cognome.toLowerCase() + "@example.it");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save data controller's email");
	}

	/** Anagrafica, the list screen of people or companies, Aggiungi: a new one by its tax code or VAT number, confirmed. */
	static void anagrafica(final Gui gui, final Container screen, final String cfPiva) throws Exception {
		final BooleanSupplier added = gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new " + cfPiva);
		final DialogNuovaAnagrafica dialog = Gui.dialog(DialogNuovaAnagrafica.class);
		Gui.type(Gui.field(dialog, "textFieldCfPiva"), cfPiva);
		gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm " + cfPiva);
		Gui.waitFor("new " + cfPiva, added);
	}

	/**
	 * Contratti: a new detail of the commerce contract (INPS 042) with its full-time divisors and
	 * one level ("Primo livello") whose minimum pay (Gestione voci, Importi) is importo: what the
	 * hiring checks. The detail stays selected for the other Contratti screens.
	 */
	static Contrattodettaglio contratto(final Gui gui, final String descrizione, final String importo) throws Exception {
		final Contrattodettaglio esistente = Gui.onEdt(() -> ListUtils.getFirst(Contrattodettaglio.searchFromDescrizione(descrizione)));
		if (esistente != null) { // from an earlier run
			return esistente;
		}
		dettaglio(gui, commercio(gui), descrizione);
		final Contrattodettaglio dettaglio = Gui.waitForValue("new detail", () -> ListUtils.getFirst(Contrattodettaglio.searchFromDescrizione(descrizione)));
		divisori(gui, "168");
		livello(gui, "1", "Primo livello");
		minimo(gui, "Inps", "Irpef", "Tfr");
		importo(gui, "1", importo.replace('.', ','));
		return dettaglio;
	}

	/** Contratti -> Contratti: the commerce contract (sector 24, contract 042) picked, Continua; its Riepilogo. */
	static PanelContrattoRiepilogo commercio(final Gui gui) throws Exception {
		gui.menu("Contratti", "Contratti");
		final Container selezione = (Container) Gui.card();
		Gui.row(selezione, "24 - Commercio");
		Gui.row(selezione, "042 - Distribuzione e servizi");
		gui.click(selezione, "Continua");
		return (PanelContrattoRiepilogo) Gui.card();
	}

	/** Riepilogo, Nuovo dettaglio: a new detail of the contract, its description typed and confirmed. */
	static void dettaglio(final Gui gui, final Container riepilogo, final String descrizione) throws Exception {
		gui.clickLater(Gui.field(Gui.field(riepilogo, "panelDett"), "jButtonNew2"), "new contract detail");
		valore(gui, descrizione);
	}

	/**
	 * Contratti -> Riepilogo, Divisori: a new option "Tempo pieno" with the hourly divisor orario,
	 * the daily one 26, 40 hours a week on 5 days, saved.
	 */
	static void divisori(final Gui gui, final String orario) throws Exception {
		gui.menu("Contratti", "Riepilogo");
		final Container riepilogo = (Container) Gui.card();
		Gui.tab(riepilogo, "Divisori");
		final Object divisori = Gui.field(riepilogo, "panelCoeff");
		gui.clickLater(Gui.field(divisori, "buttonNuovaOpzione"), "new divisors");
		valore(gui, "Tempo pieno");
		Gui.type(Gui.field(divisori, "textFieldCoeffOrario"), orario);
		Gui.type(Gui.field(divisori, "textFieldCoeffGiorn"), "26");
		Gui.type(Gui.field(divisori, "textFieldOrarioNormale"), "40");
		Gui.type(Gui.field(divisori, "textFieldDistribuiti"), "5");
		gui.click(Gui.button(riepilogo, MyButtonSalva.class), "save divisors");
	}

	/** Contratti -> Livelli: a level of the detail added (its number and description). */
	static void livello(final Gui gui, final String numero, final String descrizione) throws Exception {
		gui.menu("Contratti", "Livelli");
		final Container screen = (Container) Gui.card();
		Gui.type(Gui.field(screen, "textFieldLivello"), numero);
		Gui.type(Gui.field(screen, "textFieldDescrizione"), descrizione);
		gui.click(Gui.field(screen, "buttonAggiungi"), "new level " + numero);
	}

	/** Contratti -> Gestione voci: the minimum pay (Minimo tabellare) added to the detail with the flags named (Inps, Irpef, Tfr) on, saved. */
	static void minimo(final Gui gui, final String... flags) throws Exception {
		gui.menu("Contratti", "Gestione voci");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, "Minimo tabellare");
		gui.click(screen, "Aggiungi");
		Gui.row(Gui.field(Gui.field(Gui.field(screen, "panelVociContr"), "panelElementi"), "panelElemSelezionati"), "Minimo tabellare");
		for (final String flag : flags) {
			gui.click(screen, flag);
		}
		gui.click(screen, "Salva");
	}

	/** Contratti -> Importi: the minimum pay of the level (its number) at importo, as the screen takes it (1500,5). */
	static void importo(final Gui gui, final String livello, final String importo) throws Exception {
		gui.menu("Contratti", "Importi");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, livello + " (");
		Gui.row(screen, "Minimo tabellare");
		Gui.type(Gui.field(Gui.field(screen, "panelImporti"), "jTextFieldImporto"), importo);
		gui.click(screen, "Modifica / Aggiungi");
	}

	/** The value that the dialog that shows asks for (DialogGetValue), typed and confirmed. */
	static void valore(final Gui gui, final String valore) throws Exception {
		final DialogGetValue ask = Gui.dialog(DialogGetValue.class);
		Gui.type(Gui.find(ask, MyTextField.class, f -> true), valore);
		gui.click(Gui.button(ask, MyButtonConferma.class), "confirm " + valore);
	}

	/** Datori di lavoro -> Dettaglio, Contratto: the contract detail linked to the selected company (VAT number piva). */
	static void contrattoDatore(final Gui gui, final String piva, final Contrattodettaglio dettaglio) throws Exception {
		if (Gui.onEdt(() -> ImpresaContratto.exist(Impresa.getForPiva(piva), dettaglio))) {
			return;
		}
		gui.menu("Datori di lavoro", "Dettaglio");
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Contratto");
		gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new company contract");
		final DialogSelezionaDettaglio dialog = Gui.dialog(DialogSelezionaDettaglio.class);
		gui.pick(Gui.field(dialog, "comboBoxSettore"), "Commercio");
		gui.pick(Gui.field(dialog, "comboBoxContratto"), "Distribuzione");
		gui.pick(Gui.field(dialog, "comboBoxDettaglio"), Gui.onEdt(dettaglio::getDescrizione));
		gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm company contract");
		assertTrue(Gui.onEdt(() -> ImpresaContratto.exist(Impresa.getForPiva(piva), dettaglio)), "contract of the company");
	}

	/**
	 * Anagrafica -> Persone fisiche, Inizio rapporto: the person (tax code cf, surname cognome)
	 * hired by the company named impresa on 1 January of anno as a full-time office employee of the
	 * contract detail named dettaglio at its level 1, paid by the month; first without the level,
	 * which the screen refuses with its message. A worker hired in an earlier run is selected instead.
	 */
	static void assunzione(final Gui gui, final String cf, final String cognome, final String impresa, final String dettaglio, final int anno) throws Exception {
		final Container screen = impiegato(gui, cf, impresa, dettaglio, new GregorianCalendar(anno, 0, 1).getTime());
		final int before = gui.dialogs.size();
		final int hired = Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(cf)).size());
		gui.click(Gui.button(screen, MyButtonAvanti.class), "hire without a level");
		assertTrue(gui.dialogsSince(before).contains("Livello da applicare"), gui.dialogsSince(before));
		assertEquals(hired, Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(cf)).size()), "no hiring without a level");
		if (hired > 0) { // hired in an earlier run
			gui.click(Gui.button(screen, MyButtonAnnulla.class), "cancel hiring");
			lavoratore(gui, impresa, cognome);
			return;
		}
		gui.pick(Gui.field(screen, "comboBoxLivello"), "Primo livello");
		gui.click(Gui.button(screen, MyButtonAvanti.class), "hire");
		System.out.println("ASSUNZIONE " + gui.dialogsSince(before));
		assertEquals(1, Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(cf)).size()), "hired");
		assertEquals("2", Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(cf)).get(0).getIdinpsqualifica1()), "stored INPS category 2 - Impiegato");
	}

	/**
	 * Anagrafica -> Persone fisiche, Inizio rapporto: the person (tax code cf), already an employee
	 * of the company named impresa, hired again on the date as {@link #assunzione} hires (a second
	 * relationship with the company).
	 */
	static void altroRapporto(final Gui gui, final String cf, final String impresa, final String dettaglio, final Date data) throws Exception {
		final Container screen = impiegato(gui, cf, impresa, dettaglio, data);
		gui.pick(Gui.field(screen, "comboBoxLivello"), "Primo livello");
		final int hired = Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(cf)).size());
		gui.click(Gui.button(screen, MyButtonAvanti.class), "hire again");
		assertEquals(hired + 1, Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(cf)).size()), "second relationship");
	}

	/**
	 * Inizio rapporto: the person (tax code cf), already an employee of the company named impresa,
	 * hired again on the date as {@link #assunzione} hires, by transfer (INPS type 2T) on the date
	 * trasferimento; first without that date, which the screen refuses with its message. The new
	 * hiring record keeps the transfer date.
	 */
	static void trasferimento(final Gui gui, final String cf, final String impresa, final String dettaglio, final Date data, final Date trasferimento) throws Exception {
		final Container screen = impiegato(gui, cf, impresa, dettaglio, data);
		gui.pick(Gui.field(screen, "comboBoxLivello"), "Primo livello");
		gui.pick(Gui.field(screen, "comboBoxInpsTipoAss"), "2T - ");
		Gui.type(Gui.field(screen, "textFieldMatrInps"), "7000000001");
		final int before = gui.dialogs.size();
		gui.click(Gui.button(screen, MyButtonAvanti.class), "hire by transfer without its date");
		assertTrue(gui.dialogsSince(before).contains("Il campo \"Data trasferimento\" è vuoto"), gui.dialogsSince(before));
		Gui.date(Gui.field(screen, "datePickerDataTra"), trasferimento);
		gui.click(Gui.button(screen, MyButtonAvanti.class), "hire by transfer");
		assertEquals(trasferimento, Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(cf)).stream()
				.filter(s -> data.equals(s.getToLavoratore().getAssunzionedata())).findFirst().get().getToAssunzione().getAssunzionedata()), "transfer date kept");
	}

	/**
	 * Inizio rapporto, "Subordinato", Avanti: the hiring form of the person (tax code cf) by the
	 * company named impresa filled but for the level: on the date, full-time office employee of
	 * the contract detail named dettaglio, paid by the month; the form.
	 */
	private static Container impiegato(final Gui gui, final String cf, final String impresa, final String dettaglio, final Date data) throws Exception {
		final Container scelta = inizioRapporto(gui, cf, impresa);
		gui.click(Gui.field(scelta, "radioButtonTipoRappSub"), "employee");
		gui.click(Gui.button(scelta, MyButtonAvanti.class), "continue hiring");
		final Container screen = (Container) Gui.card();
		final MyDatePicker picker = Gui.field(screen, "datePickerDataAss");
		SwingUtilities.invokeAndWait(() -> picker.setDate(data));
		gui.pick(Gui.field(screen, "comboBoxQ1"), "Impiegato");
		gui.pick(Gui.field(screen, "comboBoxQ2"), "Tempo pieno");
		gui.pick(Gui.field(screen, "comboBoxQ3"), "indeterminato");
		gui.pick(Gui.field(screen, "comboBoxInpsTipoAss"), "Assunzione");
		gui.pick(Gui.field(screen, "comboBoxSede"), "Sede");
		gui.pick(Gui.field(screen, "comboBoxCcnl"), dettaglio);
		gui.pick(Gui.field(screen, "comboBoxDivisori"), "Tempo pieno");
		gui.pick(Gui.field(screen, "comboBoxModCalcolo"), "Mensilizzato giorni");
		return screen;
	}

	/**
	 * Anagrafica -> Persone fisiche, Inizio rapporto, "Parasubordinato": the person (tax code cf)
	 * hired by the company named impresa on the date as a collaborator of type 18 at the main site,
	 * at the Gestione separata rate of 2026 (3503); first without the rate, which the screen refuses
	 * with its message.
	 */
	static void collaboratore(final Gui gui, final String cf, final String impresa, final Date data) throws Exception {
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(cf));
		final int rapporti = Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).size());
		final Panel_Assunzione scelta = (Panel_Assunzione) inizioRapporto(gui, cf, impresa);
		final AbstractButton para = Gui.field(scelta, "radioButtonTipoRappPara");
		Gui.onEdt(() -> {
			para.setSelected(true);
			return null;
		});
		gui.click(Gui.button(scelta, MyButtonAvanti.class), "continue as collaborator");
		final Panel_AssunzioneParasubordinato form = (Panel_AssunzioneParasubordinato) Gui.card();
		gui.pick(Gui.field(form, "comboBoxTipoRapp"), "18 - ");
		final MyDatePicker picker = Gui.field(form, "datePickerDataAssunzione");
		Gui.date(picker, data);
		gui.pick(Gui.field(form, "comboBoxSedeImpresa"), "Sede aziendale");
		assertEquals(data, Gui.onEdt(picker::getDate), "hiring date");
		final int seen = gui.dialogs.size();
		gui.click(Gui.button(form, MyButtonAvanti.class), "hire without a rate");
		assertTrue(gui.dialogsSince(seen).contains("Il campo \"Aliquota\" è vuoto"), gui.dialogsSince(seen));
		gui.pick(Gui.field(form, "comboBoxAliqInps"), "3503 - Anno 2026");
		gui.click(Gui.button(form, MyButtonAvanti.class), "hire");
		assertEquals(rapporti + 1, Gui.onEdt(() -> Parasubordinato.getParasubordinati(pf).size()), "collaborator hired");
	}

	/** Anagrafica -> Persone fisiche, the person (tax code cf), Inizio rapporto: the company named impresa picked; the screen. */
	private static Container inizioRapporto(final Gui gui, final String cf, final String impresa) throws Exception {
		gui.menu("Anagrafica", "Persone fisiche");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, cf);
		gui.click(screen, "Inizio rapporto");
		final Container scelta = (Container) Gui.card();
		gui.pick(Gui.field(scelta, "comboBoxImpresa"), impresa);
		return scelta;
	}

	/** Datori di lavoro, then Subordinati -> Subordinati: the company and the worker selected from the lists. */
	static void lavoratore(final Gui gui, final String impresa, final String cognome) throws Exception {
		datore(gui, impresa);
		subordinato(gui, cognome);
	}

	/** Datori di lavoro: the company whose row holds impresa (name or VAT number) selected from the list, its detail opened. */
	static void datore(final Gui gui, final String impresa) throws Exception {
		gui.menu("Datori di lavoro", "Datori di lavoro");
		final Container datori = (Container) Gui.card();
		Gui.row(datori, impresa);
		gui.click(Gui.<AbstractButton>field(datori, "buttonDett"), "company detail");
	}

	/** Subordinati -> Subordinati: the worker whose row holds text (surname or tax code) selected from the list. */
	static void subordinato(final Gui gui, final String text) throws Exception {
		gui.menu("Subordinati", "Subordinati");
		final Container elenco = (Container) Gui.card();
		Gui.row(elenco, text);
		gui.click(elenco, "Seleziona e continua");
	}
}

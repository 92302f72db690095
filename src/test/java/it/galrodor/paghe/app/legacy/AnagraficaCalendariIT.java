package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.paghe.gui.anagrafica.pf.PanelPf;
import it.galrodor.paghe.gui.anagrafica.pg.PanelPg;
import it.galrodor.paghe.gui.calendari.scadenzario.DialogNuovaScadenza;
import it.galrodor.paghe.gui.calendari.scadenzario.DialogScadenzeStart;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaBanca;
import it.galrodor.paghe.logic.anagrafica.ImpresaCodInpsLav;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anagrafica.Utente;
import it.galrodor.paghe.logic.anagrafica.ViewPersonafisica;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.dialogs.DialogFestivita;
import it.galrodor.swing.components.dialogs.DialogIndirizzo;
import it.galrodor.swing.components.dialogs.DialogNuovaAnagrafica;
import it.galrodor.swing.components.textfields.MyTextFieldIndirizzo;
import it.galrodor.swing.evolution.UTextFieldCf;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.apache.cayenne.DataRow;
import org.apache.cayenne.query.SQLExec;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;

/**
 * Registry, employer, configuration and calendars as a user does them from App.main on a fresh
 * install: a data controller (Configurazione) whose tax code, typed in groups with blanks, is taken
 * and stored without them, made the default (a nameless one checked as default is refused and
 * stores nothing), a person with the comune of residence and his age
 * on his birthday (Anagrafica -> Persone fisiche), a wrong VAT number refused with its message, a
 * legal person with legal form and nature made an employer (Anagrafica -> Persone giuridiche),
 * its site, bank position and INPS office (Datori di lavoro), a patron-saint holiday, a one-off
 * deadline and a monthly one, listed among the deadlines due (Calendari), then the employer deleted
 * (Elimina datore).
 */
class AnagraficaCalendariIT {

	private static final String PIVA = "02123456788";
	private static final String PIVA_WRONG = "02123456789";
	private static final String CF_TITOLARE = "BNCMRC75C15H501X";
	private static final String CF = "BNCLCU85M10H501O";
	private static final String ROMA = "058091";

	private Gui gui;
	private final String yes = UIManager.getString("OptionPane.yesButtonText");

	@Test
	void registryEmployerConfigurationAndCalendarsThroughTheirScreens() throws Exception {
		gui = Gui.start();

		// Configurazione -> Titolare trattamento dati: a new data controller (a labour consultant)
		gui.menu("Configurazione", "Titolare trattamento dati");
		final Container titolari = (Container) Gui.card();
		if (Gui.onEdt(() -> Gui.select(titolari, t -> CF_TITOLARE.equals(((Titolaredati) t).getCf()))) == null) {
			gui.click(titolari, "Aggiungi");
		}
		final Object generaleTitolare = Gui.field(Gui.field(titolari, "panelDetail"), "panelGenerale");
		Gui.type(generaleTitolare, "textFieldCognome", "BIANCHI");
		Gui.type(generaleTitolare, "textFieldNome", "MARCO");
		// the tax code typed in groups, as printed on the card: the field drops the blanks and takes it as valid
		final UTextFieldCf cfTitolare = Gui.field(generaleTitolare, "textFieldCf");
		keys(cfTitolare, "BNCMRC 75C15 H501X");
		assertEquals(CF_TITOLARE, Gui.onEdt(cfTitolare::getText));
		assertTrue(Gui.<Boolean>onEdt(cfTitolare::isValidated), Gui.<String>onEdt(cfTitolare::getToolTipText));
		gui.pick(Gui.field(generaleTitolare, "comboBoxTipoTitolare"), "tipo titolare", t -> t.toString().startsWith("2 -"));
		gui.click(titolari, "Salva");
		final Titolaredati titolare = Gui.onEdt(() -> Titolaredati.getByCf(CF_TITOLARE));
		assertNotNull(titolare, "data controller " + gui.dialogs);
		assertEquals(2, Gui.onEdt(() -> (int) titolare.getToTipotitolare().getIdtipotitolare()));
		// made the default; a new one with no name, "predefinito" checked, is refused: none of it stored, the default kept (then Elimina)
		final AbstractButton predefinito = Gui.field(generaleTitolare, "checkBoxPredefinito");
		if (!Gui.onEdt(predefinito::isSelected)) {
			gui.click(predefinito, "predefinito");
		}
		gui.click(titolari, "Salva");
		// the default one with its name cleared and "predefinito" unchecked is refused: none of it goes out with the next commit
		Gui.type(generaleTitolare, "textFieldNome", "");
		gui.click(predefinito, "predefinito");
		gui.click(titolari, "Salva");
		gui.click(titolari, "Aggiungi");
		Gui.type(generaleTitolare, "textFieldCognome", "VERDI");
		gui.click(predefinito, "predefinito");
		final int rifiuto = gui.dialogs.size();
		gui.click(titolari, "Salva");
		assertTrue(gui.dialogsSince(rifiuto).contains("Inserire cognome e nome"), gui.dialogsSince(rifiuto));
		final List<DataRow> salvati = SQLExec.query("AnagMap", "SELECT COGNOME FROM TITOLAREDATI WHERE PREDEFINITO = 1 OR COGNOME = #bind($c)")
				.params("c", "VERDI").execute(CayennePoConnection.getDataContext()).firstList();
		assertEquals(List.of("BIANCHI"), salvati.stream().map(r -> r.get("COGNOME")).toList(), "stored default or refused data controller");
		gui.answer = yes;
		gui.click(titolari, "Elimina");
		gui.answer = null;

		// Configurazione -> Generale, Archiviazione: a subfolder per company, one folder, the subfolder again, Salva: the folder
		// name is the default (denominazione), not the VAT number one the single folder chose; then one folder again, Salva
		gui.menu("Configurazione", "Generale");
		final Container config = (Container) Gui.card();
		Gui.tab(config, "Archiviazione");
		final Container archiviazione = Gui.field(config, "panelArchiviaz");
		for (final String scelta : List.of("Azienda", "Unica", "Azienda")) {
			gui.click(Gui.<AbstractButton>field(archiviazione, "radioButtonCedoliniCartella" + scelta), scelta);
		}
		gui.click(archiviazione, "Salva");
		assertEquals(CommonConfig.ExportFilenameOption.COMPANY_PATH_IS_DENOMINAZIONE, Gui.onEdt(Titolaredati::getOptionFolderName));
		gui.click(Gui.<AbstractButton>field(archiviazione, "radioButtonCedoliniCartellaUnica"), "Unica");
		gui.click(archiviazione, "Salva");

		// Anagrafica -> Persone fisiche -> Aggiungi: a person by tax code, then its name and its residence (Recapiti)
		gui.menu("Anagrafica", "Persone fisiche");
		final PanelPf panelPf = (PanelPf) Gui.card();
		Assunzioni.anagrafica(gui, panelPf, CF);
		assertNotNull(Gui.onEdt(() -> Gui.select(panelPf, v -> CF.equals(((ViewPersonafisica) v).getCf()))), "person " + CF + " in the list");
		final Object dettPf = Gui.field(panelPf, "panelDett");
		Gui.tab(panelPf, "Anagrafica");
		Gui.type(Gui.field(dettPf, "panelAnagGenerale"), "textFieldCognome", "BIANCHI");
		Gui.type(Gui.field(dettPf, "panelAnagGenerale"), "textFieldNome", "LUCA");
		// born on the first of this month 30 years ago: Altri dati shows his age on the first of the month, his birthday
		Gui.date(Gui.field(Gui.field(dettPf, "panelAnagGenerale"), "datePickerDataNascita"), java.sql.Date.valueOf(LocalDate.now().withDayOfMonth(1).minusYears(30)));
		gui.click(panelPf, "Salva");
		Gui.tab(panelPf, "Altri dati");
		assertEquals("30", Gui.onEdt(() -> Gui.<JTextComponent>field(Gui.field(dettPf, "panelAltriDati"), "textFieldEta").getText()), "age on the birthday");
		Gui.tab(panelPf, "Recapiti");
		final Object recapiti = Gui.field(dettPf, "panelRecapiti");
		final MyTextFieldIndirizzo via = Gui.field(recapiti, "textFieldIndirizzoResidenza");
		final BooleanSupplier indirizzo = gui.clickLater(via.getButtonEdit(), "indirizzo di residenza");
		final DialogIndirizzo dialogIndirizzo = Gui.dialog(DialogIndirizzo.class);
		gui.pick(Gui.field(dialogIndirizzo, "comboBoxToponimo"), "toponimo", t -> t.toString().equals("Via"));
		Gui.type(dialogIndirizzo, "textFieldIndirizzo", "Appia Nuova");
		Gui.type(dialogIndirizzo, "textFieldNumCivico", "10");
		gui.click(dialogIndirizzo, "Conferma");
		Gui.waitFor("indirizzo di residenza", indirizzo);
		gui.pick(Gui.field(recapiti, "comboBoxProvinciaResidenza"), "provincia di residenza", p -> p.toString().startsWith("RM "));
		gui.pick(Gui.field(recapiti, "comboBoxComuneResidenza"), "comune di residenza", c -> ROMA.equals(((Comune) c).getIdcomune()));
		Gui.type(recapiti, "textFieldCapResidenza", "00183");
		gui.click(panelPf, "Salva");
		final Personafisica pf = Gui.onEdt(() -> Personafisica.get(CF));
		assertEquals("LUCA", pf.getNome());
		assertEquals(ROMA, Gui.onEdt(() -> pf.getToIndirizzoresidenza().getToComune().getIdcomune()));
		assertEquals("Via", Gui.onEdt(() -> pf.getToIndirizzoresidenza().getToToponimo().getDescrizione()));
		assertEquals("Roma", Gui.onEdt(() -> ((ViewPersonafisica) Gui.select(panelPf, v -> CF.equals(((ViewPersonafisica) v).getCf()))).getComuneresidenza()));

		// Anagrafica -> Persone giuridiche -> Aggiungi: a wrong VAT number shows its message, the right one is taken
		gui.menu("Anagrafica", "Persone giuridiche");
		final PanelPg panelPg = (PanelPg) Gui.card();
		final BooleanSupplier added = gui.clickLater(Gui.button(panelPg, "Aggiungi"), "nuova persona giuridica");
		final DialogNuovaAnagrafica nuova = Gui.dialog(DialogNuovaAnagrafica.class);
		Gui.type(nuova, "textFieldCfPiva", PIVA_WRONG);
		final int before = gui.dialogs.size();
		gui.click(nuova, "Conferma");
		assertTrue(gui.dialogsSince(before).contains("il codice di controllo non corrisponde"), gui.dialogsSince(before));
		assertTrue(Gui.onEdt(nuova::isShowing), "the dialog stays open for the correction");
		Gui.type(nuova, "textFieldCfPiva", PIVA);
		gui.click(nuova, "Conferma");
		Gui.waitFor("nuova persona giuridica", added);
		final Personagiuridica pg = (Personagiuridica) Gui.onEdt(() -> Gui.select(panelPg, p -> PIVA.equals(((Personagiuridica) p).getPiva())));
		assertNotNull(pg, "legal person " + PIVA + " in the list");
		// a user other than admin, with no company of his own, is shown no legal person
		final Utente ospite = Gui.onEdt(() -> {
			Utente.create("ospite", "ospite", null);
			return Utente.get("ospite");
		});
		assertTrue(Gui.onEdt(() -> Personagiuridica.getAll(ospite)).isEmpty(), "legal persons of a user with no company");
		Gui.onEdt(() -> {
			Utente.delete(ospite);
			return null;
		});

		// its name and registered office (Generale), legal form and nature (Forma giuridica), Salva: an employer
		final Object dett = Gui.field(panelPg, "panelDett");
		final Object generale = Gui.field(dett, "panelGenerale");
		Gui.tab(panelPg, "Generale");
		Gui.type(generale, "textFieldRagioneSociale", "Bianchi Servizi srl");
		gui.pick(Gui.field(generale, "comboBoxProvSede"), "provincia sede legale", p -> p.toString().startsWith("RM "));
		gui.pick(Gui.field(generale, "comboBoxComuneSede"), "comune sede legale", c -> ROMA.equals(((Comune) c).getIdcomune()));
		Gui.type(generale, "textFieldCapSede", "00184");
		final Object forma = Gui.field(dett, "panelFormaGiuridica");
		Gui.tab(panelPg, "Forma giuridica");
		gui.pick(Gui.field(forma, "comboBoxFormaGiuridica"), "forma giuridica", f -> f.toString().equals("Società di capitali"));
		gui.pick(Gui.field(forma, "comboBoxFormaGiuridicaDett"), "forma giuridica dettaglio", f -> f.toString().equals("Società a responsabilità limitata"));
		gui.pick(Gui.field(forma, "comboBoxNaturaGiuridica"), "natura giuridica", n -> n.toString().equals("Società a responsabilità limitata"));
		gui.click(panelPg, "Salva");
		final Impresa impresa = Gui.onEdt(() -> Impresa.getForPiva(PIVA));
		assertNotNull(impresa, "employer " + PIVA + " " + gui.dialogs);
		assertEquals(132, Gui.onEdt(() -> (int) impresa.getToFormagiuridica().getIdformagiuridica()));
		assertEquals(2, Gui.onEdt(() -> (int) pg.getToNaturagiuridica().getIdnaturagiuridica()));
		gui.click(panelPg, "Vai al dettaglio impresa");
		assertEquals(impresa, Global.session.getImpresaSelezionata());

		// Datori di lavoro -> Gestione sedi -> Aggiungi: the first site takes the registered office's comune
		gui.menu("Datori di lavoro", "Gestione sedi");
		gui.click((Container) Gui.card(), "Aggiungi");
		final List<Sedeimpresa> sedi = Gui.onEdt(() -> Sedeimpresa.getAll(impresa));
		assertEquals(1, sedi.size());
		assertEquals(ROMA, Gui.onEdt(() -> sedi.get(0).getToSedeComune().getIdcomune()));

		// Aggiungi a second site; Centri di costo -> Aggiungi: a centre saved on the first site, then moved to the second: only that one is linked and shown
		gui.click((Container) Gui.card(), "Aggiungi");
		gui.menu("Datori di lavoro", "Centri di costo");
		final Container centri = (Container) Gui.card();
		gui.click(centri, "Aggiungi");
		final ComboBoxSedeimpresa sedeCentro = Gui.field(Gui.field(Gui.field(centri, "panelDett"), "panelGenerale"), "comboBoxSede");
		gui.pick(sedeCentro, "sede del centro", s -> ((Sedeimpresa) s).getIdsedeimpresa() == 1);
		gui.click(centri, "Salva");
		gui.pick(sedeCentro, "nuova sede del centro", s -> ((Sedeimpresa) s).getIdsedeimpresa() != 1);
		gui.click(centri, "Salva");
		final List<DataRow> sediCentro = SQLExec.query("AnagMap", "SELECT IDSEDEIMPRESA FROM CENTRODICOSTO_SEDEIMPRESA WHERE IDIMPRESA = #bind($i)")
				.params("i", impresa.getIdimpresa()).execute(CayennePoConnection.getDataContext()).firstList();
		assertEquals(1, sediCentro.size(), "sites of the centre " + sediCentro);
		assertEquals(((Number) sediCentro.get(0).get("IDSEDEIMPRESA")).intValue(), Gui.onEdt(() -> (int) sedeCentro.getSedeimpresa().getIdsedeimpresa()));

		// Posizioni bancarie -> Aggiungi, then the bank's ABI and CAB and the account, Salva
		gui.menu("Datori di lavoro", "Posizioni bancarie");
		final Container banche = (Container) Gui.card();
		gui.click(banche, "Aggiungi");
		final Object banca = Gui.field(banche, "panelDett");
		Gui.type(banca, "textFieldAbi", "03069");
		Gui.type(banca, "textFieldCab", "01600");
		Gui.type(banca, "textFieldConto", "000000123456");
		gui.click(banche, "Salva");
		final List<ImpresaBanca> conti = Gui.onEdt(() -> impresa.getBancaArrayNoCache());
		assertEquals(1, conti.size());
		assertEquals("Intesa Sanpaolo S.p.A.", Gui.onEdt(() -> conti.get(0).getToPosizionebancaria().getToBanca().getDescrizione()));

		// Inps: the INPS office of the site and the company's INPS number
		gui.menu("Datori di lavoro", "Inps");
		final Object inps = Gui.field(Gui.card(), "panelConfig");
		gui.pick(Gui.field(inps, "comboBoxSedeInps"), "sede Inps", s -> s.toString().startsWith("7000 "));
		gui.input = "7000123456";
		gui.answer = UIManager.getString("OptionPane.okButtonText");
		gui.click(Gui.<AbstractButton>field(inps, "buttonAddMatr"), "matricola Inps");
		gui.input = null;
		gui.answer = null;
		final List<ImpresaCodInpsLav> matricole = Gui.onEdt(() -> ImpresaCodInpsLav.getList(impresa));
		assertEquals(1, matricole.size(), gui.dialogs.toString());
		assertEquals("7000", Gui.onEdt(() -> matricole.get(0).getToSedeInps().getIdsedeinps()));

		// Calendari -> Festività -> Aggiungi: Rome's patron saints, 29 June
		gui.menu("Calendari", "Festività");
		gui.answer = yes;
		final BooleanSupplier festa = gui.clickLater(Gui.button((Container) Gui.card(), "Aggiungi"), "festività patronale");
		final DialogFestivita dialogFesta = Gui.dialog(DialogFestivita.class);
		gui.answer = null;
		gui.pick(Gui.field(dialogFesta, "comboBoxProvincia"), "provincia", p -> p.toString().startsWith("RM "));
		gui.pick(Gui.field(dialogFesta, "comboBoxComune"), "comune", c -> ROMA.equals(((Comune) c).getIdcomune()));
		choose(dialogFesta, "comboBoxMese", 5);
		choose(dialogFesta, "comboBoxGiorno", 28);
		Gui.type(dialogFesta, "textFieldDescrizione", "Santi Pietro e Paolo");
		gui.click(dialogFesta, "Conferma");
		Gui.waitFor("festività patronale", festa);
		final Festivita patrono = Gui.onEdt(() -> Festivita.getAll().stream()
				.filter(f -> ROMA.equals(f.getIdcomune()) && f.getGiorno() == 29 && f.getMese() == 6).findFirst().orElse(null));
		assertNotNull(patrono, "patron saint of Rome " + gui.dialogs);
		assertEquals(100, Gui.onEdt(() -> (int) patrono.getIdtipofestivita()));

		// Calendari -> Scadenzario personale -> Aggiungi: a one-off deadline of the employer for all its workers
		gui.menu("Calendari", "Scadenzario personale");
		final BooleanSupplier nuovaScadenza = gui.clickLater(Gui.button((Container) Gui.card(), "Aggiungi"), "nuova scadenza");
		final DialogNuovaScadenza dialogScadenza = Gui.dialog(DialogNuovaScadenza.class);
		final Object scadenza = dialogScadenza.getPanelCenter();
		gui.click(Gui.<AbstractButton>field(scadenza, "radioDatore"), "singolo datore");
		gui.pick(Gui.field(scadenza, "comboBoxImpresa"), "datore", i -> i.equals(impresa));
		gui.click(Gui.<AbstractButton>field(scadenza, "radioTuttiLav"), "tutti i lavoratori");
		gui.click(Gui.<AbstractButton>field(scadenza, "radioUnaTantum"), "una tantum");
		final JXDatePicker data = Gui.field(scadenza, "pickerUnaTantum");
		SwingUtilities.invokeAndWait(() -> data.setDate(new GregorianCalendar(2026, 6, 16).getTime()));
		Gui.type(scadenza, "fieldDesc", "Versamento contributi");
		gui.click(dialogScadenza, "Conferma");
		Gui.waitFor("nuova scadenza", nuovaScadenza);
		final List<Scadenza> scadenze = Gui.onEdt(() -> Scadenza.get(impresa));
		assertEquals(1, scadenze.size(), gui.dialogs.toString());
		assertEquals("Versamento contributi", scadenze.get(0).getDescrizione());

		// Aggiungi: a monthly deadline of the employer entered in January of last year on tomorrow's day of the month;
		// tomorrow is within the 3 notice days, so the list of deadlines due that the start shows (DialogScadenzeStart) has it
		final LocalDate domani = LocalDate.now().plusDays(1);
		final BooleanSupplier nuovaMensile = gui.clickLater(Gui.button((Container) Gui.card(), "Aggiungi"), "scadenza mensile");
		final DialogNuovaScadenza dialogMensile = Gui.dialog(DialogNuovaScadenza.class);
		final Object mensile = dialogMensile.getPanelCenter();
		gui.click(Gui.<AbstractButton>field(mensile, "radioDatore"), "singolo datore");
		gui.pick(Gui.field(mensile, "comboBoxImpresa"), "datore", i -> i.equals(impresa));
		gui.click(Gui.<AbstractButton>field(mensile, "radioScadMens"), "frequenza mensile");
		final JXDatePicker dataMensile = Gui.field(mensile, "pickerFrequenzaMensile");
		SwingUtilities.invokeAndWait(() -> dataMensile.setDate(new GregorianCalendar(domani.getYear() - 1, 0, domani.getDayOfMonth()).getTime()));
		Gui.type(mensile, "fieldDesc", "Elaborazione cedolini");
		gui.click(dialogMensile, "Conferma");
		Gui.waitFor("scadenza mensile", nuovaMensile);
		SwingUtilities.invokeLater(() -> new DialogScadenzeStart().showDialog());
		final DialogScadenzeStart inScadenza = Gui.dialog(DialogScadenzeStart.class);
		final List<String> dovute = Gui.rows(inScadenza.getContentPane());
		gui.click(inScadenza, "Annulla");
		assertTrue(dovute.stream().anyMatch(r -> r.contains("Elaborazione cedolini")), "deadlines due: " + dovute);

		// Datori di lavoro -> Elimina datore: confirmed, completed, and the employer is gone
		final int beforeDelete = gui.dialogs.size();
		gui.answer = yes;
		gui.menu("Datori di lavoro", "Elimina datore");
		gui.answer = null;
		assertTrue(gui.dialogsSince(beforeDelete).contains("Operazione completata"), gui.dialogsSince(beforeDelete));
		assertNull(Gui.onEdt(() -> Impresa.getForPiva(PIVA)), "the employer is deleted");
		assertTrue(gui.errors.isEmpty(), String.join("\n", gui.errors));
	}

	/** Types text into the field key by key, as a user does: each character at the end of the field's text, then its key released. */
	private static void keys(final JTextComponent field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setText("");
			for (final char c : text.toCharArray()) {
				field.setCaretPosition(field.getDocument().getLength());
				field.replaceSelection(String.valueOf(c));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
			}
		});
	}

	/** Chooses the item at index of the drop-down that owner holds under name. */
	private static void choose(final Object owner, final String name, final int index) throws Exception {
		final JComboBox<?> c = Gui.field(owner, name);
		SwingUtilities.invokeAndWait(() -> c.setSelectedIndex(index));
	}

}

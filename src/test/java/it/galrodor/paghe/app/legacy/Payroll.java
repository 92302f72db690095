package it.galrodor.paghe.app.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import it.galrodor.paghe.gui.attivitamensili.uniemens.DialogNewUniemensReloaded;
import it.galrodor.paghe.gui.contratti.Dialog_DettaglioCoeff;
import it.galrodor.paghe.gui.subordinato.configurazione.PanelSubConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaCodInpsLav;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelContrattorateo;
import it.galrodor.swing.components.dialogs.DialogDalAl;
import it.galrodor.swing.components.dialogs.DialogMensilita;
import it.galrodor.swing.components.dialogs.DialogMeseAnno;
import it.galrodor.swing.element.textfield.IntegerTextFieldWithPicker;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.cayenne.DataRow;
import org.apache.cayenne.query.SQLExec;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * The employee payroll chain of CedolinoIT with the caller's identifiers, for the ITs that start
 * from a hired worker or a computed payslip: the steps of {@link Assunzioni} (data controller,
 * contract detail, its link to the company, hiring) with a person resident in Roma, a limited
 * company whose legal representative is the worker, its site in Roma, INPS registration number
 * and office, and 40-hour timetable, the contract's yearly months and accruals, the January
 * position and its payslip, each made through its screens (ParasubordinatoIT takes the person,
 * the company and its site for a collaborator). Every step keeps what an earlier run made, so the
 * ITs tolerate their own rows of a shared database.
 */
final class Payroll {

	/** The identifiers of one IT: VAT number and name of the company, tax codes and names of the people. */
	static final class Who {
		final String piva;
		final String ditta;
		final String cfTitolare;
		final String cognome;
		final String nomeTitolare;
		final String cf;
		final String nome;
		final String matricola;
		final String dettaglio;
		final String importo;

		Who(final String piva, final String ditta, final String cfTitolare, final String cognome, final String nomeTitolare, final String cf,
				final String nome, final String matricola, final String dettaglio, final String importo) {
			this.piva = piva;
			this.ditta = ditta;
			this.cfTitolare = cfTitolare;
			this.cognome = cognome;
			this.nomeTitolare = nomeTitolare;
			this.cf = cf;
			this.nome = nome;
			this.matricola = matricola;
			this.dettaglio = dettaglio;
			this.importo = importo;
		}
	}

	/**
	 * This is the year of every chain unless a caller passes another; posizioneCollaboratore and
	 * PrevidenzaIT's dates use it directly.
	 */
	static final int ANNO = 2026;

	private final Gui gui;
	private final Who who;
	private final int anno;

	Payroll(final Gui gui, final Who who) {
		this(gui, who, ANNO);
	}

	/** The chain of the year anno: the hiring on 1 January, the payslips of its months. */
	Payroll(final Gui gui, final Who who, final int anno) {
		this.gui = gui;
		this.who = who;
		this.anno = anno;
	}

	/** The whole chain up to the January payslip computed (Subordinati -> Cedolino, Elabora); returns its position. */
	Posizionelavoratore payslip() throws Exception {
		position();
		return cedolino();
	}

	/** The chain up to the worker's January position, selected (Subordinati -> Posizioni mensili). */
	void position() throws Exception {
		hire();
		posizione(1);
	}

	/** The chain up to the hiring: data controller, person, company, contract detail, hiring. */
	void hire() throws Exception {
		// The order matters. The data controller must exist before datore() picks it for the
		// company. The person must exist before impresa() picks the worker's tax code as legal
		// representative. The contract detail must exist before the hiring names it.
		Assunzioni.titolare(gui, who.cfTitolare, who.cognome, who.nomeTitolare);
		persona();
		impresa();
		datore();
		Assunzioni.contrattoDatore(gui, who.piva, contratto());
		// The worker is hired only when the person has no Subordinato yet, so a rerun on the same
		// database does not hire twice.
		if (Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(who.cf)).isEmpty())) {
			Assunzioni.assunzione(gui, who.cf, who.cognome, who.ditta, who.dettaglio, anno);
		}
	}

	/** The payslip of the month (1-12) of the year computed, once the chain is made; returns its position. */
	Posizionelavoratore payslip(final int mese) throws Exception {
		posizione(mese);
		return cedolino();
	}

	Impresa impresa_() throws Exception {
		// This is null when no company has the VAT number; impresa() tests that null to decide
		// whether to create the company.
		return Gui.onEdt(() -> Impresa.getForPiva(who.piva));
	}

	/** Datori di lavoro: the company selected from the list and its detail opened. */
	void selectCompany() throws Exception {
		Assunzioni.datore(gui, who.piva);
		assertEquals(impresa_(), Gui.onEdt(() -> Global.session.getImpresaSelezionata()), "company selected");
	}

	/** Picks month (1-12) and year in the month dialog as a user does (the year first: it resets the months). */
	static void meseAnno(final DialogMeseAnno dialog, final int mese, final int anno) throws Exception {
		// The year goes first because choosing it resets the months, so a month picked earlier
		// would be lost.
		Gui.select(Gui.field(dialog, "comboBoxAnno"), String.valueOf(anno));
		final JComboBox<?> mesi = Gui.field(dialog, "comboBoxMese");
		// The months are zero-based in the combo: month 1 is index 0 and month 12 is index 11.
		SwingUtilities.invokeAndWait(() -> mesi.setSelectedIndex(mese - 1));
	}

	/** The first row that the query on the paghe database gives (committed data), $id bound to id. */
	static Map<String, Object> stored(final String sql, final Object id) {
		final List<DataRow> rows = storedRows(sql, id);
		// This returns null rather than failing when the query gives no row; callers read null as
		// "not stored yet".
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The rows that the query on the paghe database gives (committed data), $id bound to id. */
	static List<DataRow> storedRows(final String sql, final Object id) {
		final List<DataRow> rows = SQLExec.query("PagheMap", sql).params(Collections.singletonMap("id", id))
				.execute(CayennePoConnection.getDataContext()).firstList();
		// This gives an empty list when the query yields no result list, so callers never see
		// null.
		return rows == null ? Collections.emptyList() : rows;
	}

	/** The text of the PDF, null while it is being written. */
	static String pdfText(final File pdf) {
		try (PDDocument document = Loader.loadPDF(pdf)) {
			return new PDFTextStripper().getText(document);
		} catch (final IOException e) {
			return null;
		}
	}

	/**
	 * Configurazione -> Titolare trattamento dati: the sender's name and INPS office; Attività
	 * mensili -> UniEmens: the company's declaration of the month (1-12) (Aggiungi), its XML
	 * written (Crea documento), the summary screen left shown. Returns the XML file written since
	 * start, once it parses.
	 */
	File uniemens(final int mese, final long start) throws Exception {
		gui.menu("Configurazione", "Titolare trattamento dati");
		final Container screen = (Container) Gui.card();
		Gui.row(screen, who.cfTitolare);
		final Object dettaglio = Gui.field(screen, "panelDetail");
		Gui.type(Gui.field(Gui.field(dettaglio, "panelGenerale"), "textFieldDenominaz"), "Studio " + who.cognome);
		gui.click(Gui.button(screen, MyButtonSalva.class), "save sender's name");
		Gui.tab(screen, "Rapporti con l'Inps");
		final Object inps = Gui.field(dettaglio, "panelRappInps");
		gui.pick(Gui.field(inps, "comboBoxProvinciaSedeInps"), "Roma");
		gui.pick(Gui.field(inps, "comboBoxSedeInps"), "Roma");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save sender's INPS office");

		final Container elenco = dichiarazione(mese);
		Gui.row(elenco, who.ditta, it.galrodor.util.date.ItalianBusinessCalendar.month2StringIt(mese));
		gui.click(elenco, "Avanti");
		gui.click((Container) Gui.card(), "Avanti");
		gui.click((Container) Gui.card(), "Crea documento");
		// Only files written since start count, so an XML left in the folder by an earlier run is
		// not taken.
		final File xml = newest(it.galrodor.paghe.logic.Global.getEmensDirFullName(), "Emens", ".xml", start);
		// The file exists before it is complete; waiting until it parses keeps a half-written XML
		// from being returned.
		Gui.waitFor("UniEmens file written", () -> {
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml) != null;
			} catch (final Exception e) {
				return false; // still being written
			}
		});
		return xml;
	}

	/**
	 * Attività mensili -> UniEmens: the company's declaration of the month (1-12) added (Aggiungi),
	 * which takes the company's positions of that month; returns the list screen, once it lists it.
	 */
	Container dichiarazione(final int mese) throws Exception {
		gui.menu("Attività mensili", "UniEmens");
		final Container elenco = (Container) Gui.card();
		// The declarations are counted before adding one, so the wait below needs one more row
		// than before; a declaration left by an earlier run cannot satisfy it.
		final int dichiarazioni = righe(elenco, who.ditta);
		gui.clickLater(Gui.button(elenco, MyButtonRowAdd.class), "new UniEmens");
		final DialogNewUniemensReloaded nuovo = Gui.dialog(DialogNewUniemensReloaded.class);
		gui.pick(Gui.field(nuovo, "comboBoxAziende"), who.piva); // the sender follows: the company's data controller
		Gui.select(Gui.field(nuovo, "comboBoxAnno"), String.valueOf(anno));
		final MyComboBoxMese mesi = Gui.field(nuovo, "comboBoxMese");
		SwingUtilities.invokeAndWait(() -> mesi.setSelectedIndex(mese - 1));
		gui.answer = "Yes"; // a new declaration also when an earlier run made one
		gui.click(Gui.button(nuovo, MyButtonConferma.class), "UniEmens of the month");
		// The preset answer is cleared at once, so no later dialog is confirmed by it.
		gui.answer = null;
		Gui.waitFor("UniEmens listed", () -> righe(elenco, who.ditta) > dichiarazioni);
		Gui.tasks(); // the list's reload task, which would drop a row picked before it ends
		return elenco;
	}

	/** The newest file of the folder whose name starts with prefix and ends with suffix, written since start. */
	static File newest(final String dir, final String prefix, final String suffix, final long start) throws Exception {
		return Gui.waitForValue(prefix + "*" + suffix + " in " + dir, () -> {
			final File[] files = new File(dir).listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(suffix));
			File newest = null;
			// listFiles gives null when the folder does not exist yet; then nothing is found on
			// this pass.
			for (int i = 0; files != null && i < files.length; i++) {
				// Older files are ignored. On equal timestamps the strict comparison keeps the
				// file listed first.
				if (files[i].lastModified() >= start && (newest == null || files[i].lastModified() > newest.lastModified())) {
					newest = files[i];
				}
			}
			// This is null while no file qualifies.
			return newest;
		});
	}

	/** How many rows of the showing tables under root have a cell containing text. */
	private static int righe(final Container root, final String text) {
		try {
			return Gui.onEdt(() -> {
				int n = 0;
				for (final JTable table : Gui.collect(root, JTable.class, new java.util.ArrayList<>())) {
					// Tables that are not showing, such as those of other cards, are skipped, so
					// only the shown list is counted.
					for (int r = 0; table.isShowing() && r < table.getRowCount(); r++) {
						for (int c = 0; c < table.getColumnCount(); c++) {
							// A null cell reads as the text "null". The break counts a row once,
							// however many of its cells match.
							if (String.valueOf(table.getValueAt(r, c)).contains(text)) {
								n++;
								break;
							}
						}
					}
				}
				return n;
			});
		} catch (final Exception e) {
			// The exception is wrapped unchecked so that righe can be called inside a wait
			// predicate.
			throw new IllegalStateException(e);
		}
	}

	/** Anagrafica -> Persone fisiche: the worker, resident in Roma; the screen stays shown. */
	void persona() throws Exception {
		gui.menu("Anagrafica", "Persone fisiche");
		final Container screen = (Container) Gui.card();
		// The person is created only when the tax code is unknown. The residence below is set and
		// checked on every run.
		if (Gui.onEdt(() -> Personafisica.get(who.cf)) == null) {
			Assunzioni.anagrafica(gui, screen, who.cf);
			final Object generale = Gui.field(Gui.field(screen, "panelDetail"), "panelAnagGenerale");
			Gui.type(Gui.field(generale, "textFieldCognome"), who.cognome);
			Gui.type(Gui.field(generale, "textFieldNome"), who.nome);
			gui.click(Gui.button(screen, MyButtonSalva.class), "save name");
		}
		Gui.row(screen, who.cf);
		Gui.tab(screen, "Recapiti");
		final Object recapiti = Gui.field(Gui.field(screen, "panelDetail"), "panelRecapiti");
		gui.pick(Gui.field(recapiti, "comboBoxProvinciaResidenza"), "Roma");
		gui.pick(Gui.field(recapiti, "comboBoxComuneResidenza"), "Roma");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save person");
		assertNotNull(Gui.onEdt(() -> Personafisica.get(who.cf).getToIndirizzoresidenza().getToComune()), "residence comune");
	}

	/** Anagrafica -> Persone giuridiche: the employer, a limited company whose legal representative is the worker. */
	void impresa() throws Exception {
		gui.menu("Anagrafica", "Persone giuridiche");
		final Container screen = (Container) Gui.card();
		// The company is created only when the VAT number is unknown. Its legal representative is
		// the worker, so persona() must have run first.
		if (impresa_() == null) {
			Assunzioni.anagrafica(gui, screen, who.piva);
			final Object detail = Gui.field(screen, "panelDetail");
			Gui.tab(screen, "Forma giuridica");
			final Object forma = Gui.field(detail, "panelFormaGiuridica");
			gui.pick(Gui.field(forma, "comboBoxFormaGiuridica"), "Società di capitali");
			gui.pick(Gui.field(forma, "comboBoxFormaGiuridicaDett"), "responsabilità limitata");
			gui.pick(Gui.field(forma, "comboBoxNaturaGiuridica"), "responsabilità limitata");
			gui.pick(Gui.field(forma, "comboBoxLegaleRapp"), who.cf);
			gui.click(Gui.button(screen, MyButtonSalva.class), "save legal form");
			Gui.tab(screen, "Generale");
			Gui.type(Gui.field(Gui.field(detail, "panelGenerale"), "textFieldRagioneSociale"), who.ditta);
			gui.click(Gui.button(screen, MyButtonSalva.class), "save company");
		}
		// This is checked on reruns too, where the company came from an earlier run.
		assertEquals(who.cf, Gui.onEdt(() -> Impresa.getForPiva(who.piva).getToAnagrafica().getLegaleRappresentante().getCf()), "legal representative");
	}

	/**
	 * Datori di lavoro: the company selected from the list, its data controller, its site
	 * (Gestione sedi) in Roma, its INPS registration number with the INPS office of Roma (Inps)
	 * and a full-time timetable of 40 hours (Orario lavoro).
	 */
	private void datore() throws Exception {
		selectCompany();
		final Impresa impresa = impresa_();
		trattamentoDati();
		sede();

		gui.menu("Datori di lavoro", "Inps");
		Container screen = (Container) Gui.card();
		final Object inps = Gui.field(screen, "panelConfig");
		gui.pick(Gui.field(inps, "comboBoxSedeImpresa"), "Sede");
		// A registration number is added only when the company has none. The check below reads the
		// first one, so a company left with another number fails it.
		if (Gui.onEdt(() -> ImpresaCodInpsLav.getList(impresa).isEmpty())) {
			gui.input = who.matricola;
			gui.click(Gui.<AbstractButton>field(inps, "buttonAddMatr"), "new INPS registration number");
			gui.input = null;
		}
		// the INPS office of the site, which the F24 and UniEmens name
		gui.pick(Gui.field(inps, "comboBoxSedeInps"), "Roma");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save INPS data");
		assertEquals(who.matricola, Gui.onEdt(() -> ImpresaCodInpsLav.getList(impresa).get(0).getMatricolainps()), "INPS registration number");

		gui.menu("Datori di lavoro", "Orario lavoro");
		screen = (Container) Gui.card();
		// A timetable counts as made when one of this company's timetables has Monday hours.
		if (Gui.onEdt(() -> Orario.getAll(impresa).stream().noneMatch(o -> impresa.getIdimpresa().equals(o.getIdimpresa()) && o.getLun() != null))) {
			gui.click(Gui.button(screen, MyButtonRowAdd.class), "new timetable");
			final Object week = Gui.field(Gui.field(screen, "panelDetail"), "panelSettimana");
			for (final String day : new String[] { "Lun", "Mar", "Mer", "Gio", "Ven", "Sab", "Dom" }) {
				// Eight hours Monday to Friday and none at the weekend give 5 × 8 = 40 hours a
				// week.
				Gui.type(Gui.field(week, "textField" + day), day.startsWith("Sab") || day.startsWith("Dom") ? "0" : "8");
			}
			// The rest day and the zero-hours day match the two days typed as 0.
			Gui.select(Gui.field(Gui.field(week, "comboBoxGiornoRiposo"), "comboBox"), "Domenica");
			Gui.select(Gui.field(Gui.field(week, "comboBoxGiornoZeroOre"), "comboBox"), "Sabato");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save timetable");
		}
	}

	/** Datori di lavoro, the selected company's Trattamento dati: its data controller. */
	void trattamentoDati() throws Exception {
		final Container screen = (Container) Gui.card();
		Gui.tab(screen, "Trattamento dati");
		gui.pick(Gui.field(Gui.field(screen, "panelTrattamentoDati"), "comboBoxTitolare"), Gui.onEdt(() -> Titolaredati.getByCf(who.cfTitolare).toString()));
		gui.click(Gui.button(screen, MyButtonSalva.class), "save data controller of the company");
		assertEquals(who.cfTitolare, Gui.onEdt(() -> Impresa.getForPiva(who.piva).getToTitolaredati().getCf()), "data controller of the company");
	}

	/** Datori di lavoro -> Gestione sedi: the one site of the selected company, in Roma. */
	void sede() throws Exception {
		final Impresa impresa = impresa_();
		gui.menu("Datori di lavoro", "Gestione sedi");
		final Container screen = (Container) Gui.card();
		// Only one site is ever added here; the check below fails if a second site exists.
		if (Gui.onEdt(() -> Sedeimpresa.getAll(impresa).isEmpty())) {
			gui.click(Gui.button(screen, MyButtonRowAdd.class), "new site");
			final Object sede = Gui.field(screen, "panelDetail");
			gui.pick(Gui.field(sede, "comboBoxProvincia"), "Roma");
			gui.pick(Gui.field(sede, "comboBoxComune"), "Roma");
			gui.click(Gui.button(screen, MyButtonSalva.class), "save site");
		}
		assertEquals(1, Gui.onEdt(() -> Sedeimpresa.getAll(impresa).size()), "site");
	}

	/**
	 * Contratti: the detail that the hiring needs (Assunzioni.contratto: divisors, one level whose
	 * minimum pay is the caller's amount), then its yearly months (Riepilogo) and its accruals (Ratei).
	 */
	private Contrattodettaglio contratto() throws Exception {
		// The detail is found by its description, so ITs sharing the database need different
		// descriptions.
		final Contrattodettaglio esistente = Gui.onEdt(() -> ListUtils.getFirst(Contrattodettaglio.searchFromDescrizione(who.dettaglio)));
		// Its yearly months and accruals were set in that same run, so those steps are skipped as
		// well.
		if (esistente != null) { // from an earlier run
			return esistente;
		}
		final Contrattodettaglio dettaglio = Assunzioni.contratto(gui, who.dettaglio, who.importo);
		// Retributivi: 14 monthly payments a year, as the commerce contract has
		gui.menu("Contratti", "Riepilogo");
		final Container riepilogo = (Container) Gui.card();
		Gui.tab(riepilogo, "Retributivi");
		gui.clickLater(Gui.<IntegerTextFieldWithPicker>field(Gui.field(riepilogo, "panelRetrib"), "textFieldMensAnnRetrib").getJButtonEdit(), "yearly months");
		final DialogMensilita mensilita = Gui.dialog(DialogMensilita.class);
		Gui.type(Gui.field(mensilita, "textFieldNumMensilita"), "14");
		gui.click(Gui.button(mensilita, MyButtonConferma.class), "confirm yearly months");

		gui.menu("Contratti", "Ratei");
		final Container screen = (Container) Gui.card();
		gui.clickLater(Gui.<ComboBoxAddDelContrattorateo>field(Gui.field(screen, "panelRatei"), "comboBoxOpzione").getButtonAdd(), "new accruals");
		// The accruals are confirmed with the values the dialog proposes.
		gui.click(Gui.button(Gui.dialog(Dialog_DettaglioCoeff.class), MyButtonConferma.class), "confirm accruals");
		gui.click(Gui.button(screen, MyButtonSalva.class), "save accruals");
		return dettaglio;
	}

	/** The worker selected in Subordinati -> Subordinati. */
	void selectWorker() throws Exception {
		Assunzioni.subordinato(gui, who.cf);
	}

	/**
	 * Subordinati -> Posizioni mensili: the screen first sends the user to what the worker's
	 * configuration still lacks (Subordinati -> Configurazione), one message at a time; then the
	 * position of the month, selected.
	 */
	void posizione(final int mese) throws Exception {
		selectWorker();
		// Each pass handles one configuration message and saves it; ten passes bound the loop.
		for (int i = 0; i < 10; i++) {
			// Only messages shown after this count are read, so an older message cannot steer this
			// pass.
			final int before = gui.dialogs.size();
			gui.menu("Subordinati", "Posizioni mensili");
			final Container screen = (Container) Gui.card();
			final String message = gui.dialogsSince(before);
			// Any screen other than the configuration screen means nothing is missing any more.
			if (!(screen instanceof PanelSubConfig)) {
				final Subordinato sub = Gui.onEdt(() -> Subordinato.getSubordinati(Personafisica.get(who.cf)).get(0));
				// The month's position is added only when missing, so a rerun reuses it.
				if (Gui.onEdt(() -> Posizionesubordinato.getList(sub, mese, anno).isEmpty())) {
					gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new monthly position");
					final DialogMeseAnno dialog = Gui.dialog(DialogMeseAnno.class);
					meseAnno(dialog, mese, anno);
					gui.click(Gui.button(dialog, MyButtonConferma.class), "confirm month");
					// The dialog must have closed before the list row is looked for.
					Gui.waitFor("dialogs", () -> !dialog.isShowing());
				}
				// The position's row is found by the Italian month name, e.g. month 2 by
				// February's name.
				Gui.row(screen, it.galrodor.util.date.ItalianBusinessCalendar.month2StringIt(mese));
				gui.click(screen, "Seleziona e continua");
				return;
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
			} else if (message.contains("orario di lavoro")) {
				Gui.tab(screen, "Orario");
				gui.pick(Gui.field(Gui.field(screen, "panelOrario"), "comboBoxProfiloOrario"), "datore: " + who.ditta);
			} else {
				// An unknown message fails the test instead of repeating the same pass.
				throw new AssertionError("configuration: " + message);
			}
			gui.click(Gui.button(screen, MyButtonSalva.class), "save configuration");
		}
	}

	/**
	 * Parasubordinati -> Configurazione, Posizioni mensili: the selected collaborator's position of
	 * the month (1-12) of 2026 added (its period from the first to the last day) and selected
	 * (Seleziona e continua).
	 */
	static void posizioneCollaboratore(final Gui gui, final int mese) throws Exception {
		gui.menu("Parasubordinati", "Configurazione");
		gui.menu("Parasubordinati", "Posizioni mensili");
		final Container screen = (Container) Gui.card();
		gui.clickLater(Gui.button(screen, MyButtonRowAdd.class), "new monthly position");
		final DialogDalAl periodo = Gui.dialog(DialogDalAl.class);
		// The period runs from the first to the last day of the month, e.g. month 3 gives 1 to 31
		// March.
		Gui.date(Gui.field(periodo, "datePickerDal"), DateUtils.getDataInizioMese(mese, ANNO));
		Gui.date(Gui.field(periodo, "datePickerAl"), DateUtils.getDataFineMese(mese, ANNO));
		gui.click(Gui.button(periodo, MyButtonConferma.class), "confirm period");
		// The row is picked by the text of the year.
		Gui.row(screen, String.valueOf(ANNO));
		gui.click(screen, "Seleziona e continua");
	}

	/** Subordinati -> Presenze: the month of the selected position filled (Automatico); then Subordinati -> Cedolino, the screen. */
	static Container presenze(final Gui gui) throws Exception {
		gui.menu("Subordinati", "Presenze");
		gui.click((Container) Gui.card(), "Automatico");
		gui.menu("Subordinati", "Cedolino");
		return (Container) Gui.card();
	}

	/** Subordinati -> Presenze: the month filled (Automatico); Subordinati -> Cedolino: computed (Elabora) unless an earlier run did. */
	private Posizionelavoratore cedolino() throws Exception {
		final Container screen = presenze(gui);
		final Posizionelavoratore posizione = Gui.onEdt(() -> Global.session.getPosizioneSub().getToPosizionelavoratore());
		final Map<String, Object> prima = stored(CEDOLINO, posizione.getIdposizione());
		// The payslip is computed only when no stored row has a last-computation time, so a
		// payslip from an earlier run is reused.
		if (prima == null || prima.get("ULTIMAELABORAZIONE") == null) {
			elabora(gui, screen, posizione);
		}
		// The enabled PDF button is taken as the sign that the payslip is shown.
		Gui.waitFor("the payslip shown", Gui.<AbstractButton>field(screen, "buttonCreaPdf")::isEnabled);
		return posizione;
	}

	private static final String CEDOLINO = "SELECT * FROM CEDOLINO WHERE IDPOSIZIONE = #bind($id) AND IDTIPOFOGLIO = 1";

	/** Subordinati -> Cedolino (the screen): Elabora, until the position's monthly payslip is computed anew and shown; its stored row. */
	static Map<String, Object> elabora(final Gui gui, final Container screen, final Posizionelavoratore posizione) throws Exception {
		final Map<String, Object> prima = stored(CEDOLINO, posizione.getIdposizione());
		// The last-computation time before Elabora is kept. The wait needs a different time, so an
		// older computation is not taken as the new one.
		final Object elaborato = prima == null ? null : prima.get("ULTIMAELABORAZIONE");
		gui.click(screen, "Elabora");
		final Map<String, Object> cedolino = Gui.waitForValue("computed payslip", () -> {
			final Map<String, Object> row = stored(CEDOLINO, posizione.getIdposizione());
			// This is null until the new computation is stored.
			return row != null && row.get("ULTIMAELABORAZIONE") != null && !row.get("ULTIMAELABORAZIONE").equals(elaborato) ? row : null;
		});
		Gui.waitFor("the payslip shown", Gui.<AbstractButton>field(screen, "buttonCreaPdf")::isEnabled);
		return cedolino;
	}
}

/*
 * Persistent record for a data holder: identity (codice fiscale, partita iva, name), a linked
 * address, contact, bank position and INAIL numbering data, read and written through the shared
 * Cayenne data context in CayennePoConnection. Static lookups run raw SQLTemplate queries against
 * TITOLAREDATI and related tables, and several of them commit immediately through myCommit(0).
 * getPredefinitoGlobale supplies the default holder; getCurrentId, getTitolaredatiOrDefault and
 * getTitolarePerImprese fall back on it, and it may itself write the PREDEFINITO flag. Deletion is
 * two-phase: canDelete gathers blocking references, and delete removes dependent rows before the
 * holder. The path methods turn per-holder folder options into the directory where payslip
 * documents are written.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.ianag.IIndirizzo;
import it.galrodor.common.logic.ianag.ITitolaredati;
import it.galrodor.paghe.logic.anagrafica.auto._Titolaredati;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.Numerazioneunica;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.BooleanAndMessage;
import it.galrodor.types.Consts;
import it.galrodor.util.Config;
import it.galrodor.util.business.CodiceFiscale;
import it.galrodor.util.business.PartitaIva;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.net.EmailAddressValidation;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Titolaredati extends _Titolaredati implements ITitolaredati, IDoDeletable, IDataObject {
	
	// Chiave anagrafica tributaria: identifica il titolare tramite codice fiscale oppure partita iva
	public static final Short ID_REG_KEY_ANAG_TRIB_CF = 1;
	/**
	 * Compared in getCfPivaForCu against the stored IDAEREGKEYANAGTRIB value to pick which
	 * identifier is reported.
	 */
	public static final Short ID_REG_KEY_ANAG_TRIB_PIVA = 2;
	
	/**
	 * Public user-facing text for when no holder is configured; nothing in this class uses it.
	 */
	public static final String warningMessage1 = "Impossibile continuare perchè non è stato configurato alcun titolare per il trattamento dati.\nVerificare le relative impostazione nella sezione Configurazione.";

	/**
	 * Compared with the holder type id in getAutorizzazioneInail2.
	 */
	private static final int TIPO_SCONOSCIUTO = 0;
	private static final int TIPO_CONSULENTE = 2;

	@Override
	public void setCf(String cf) {
		// The cf is upper-cased before storage, so stored values are upper case; getByCf and
		// isThere compare the stored text with the argument as given, so callers should pass
		// upper-case values.
		if (cf != null) {
			cf = cf.toUpperCase();
		}
		super.setCf(cf);
	}
	
	/**
	 * Lowest-id holder, because getAll orders by IDTITOLAREDATI; null when the table is empty.
	 */
	private static Titolaredati getFirst() {
		List<Titolaredati> list = Titolaredati.getAll();
		Titolaredati result = null;
		if ((list != null) && (list.size() > 0)) {
			result = list.get(0);
		}
		return result;
	}

	@Override
	public String toString() {
		String den = this.getDenominazione();
		String cognome = this.getCognome();
		String nome = this.getNome();
		String cfPiva = this.getCfPivaForCu();
		// Example: denominazione "Rossi srl", cognome "Bianchi", nome "Anna" and identifier X give
		// "Rossi srl - Bianchi Anna - X". If every name part is empty, only the identifier from
		// getCfPivaForCu is returned.
		String str = den;
		if (StringUtils.isNotEmpty(cognome) || StringUtils.isNotEmpty(nome)) {
			if (StringUtils.isNotEmpty(str)) {
				str += " -";
			}
			if (StringUtils.isNotEmpty(cognome)) {
				str += " " + cognome;
			}
			if (StringUtils.isNotEmpty(nome)) {
				str += " " + nome;
			}
		}
		if (StringUtils.isEmpty(str)) {
			str = cfPiva;
		} else {
			str += " - " + cfPiva;
		}
		return str;
	}

	public String toFullString() {
		StringBuilder sb = new StringBuilder();
		Provincia provincia = null;
		String rg = this.getDenominazione();
		String cn = this.getCognomeNome();
		String tel = this.getTel();
		String fax = this.getFax();
		String email = this.getEmailindirizzo();
		String ind = this.getDomicilioindirizzo();
		Comune comune = this.getToComunedomicilio();
		// getCognomeNome builds its result by concatenation, so it is never null; whenever
		// denominazione is null, the else branch appends it.
		if (rg != null) {
			sb.append(rg);
		} else if (cn != null) {
			sb.append(cn);
		}
		if (tel != null) {
			sb.append(" - " + tel);
		}
		if (fax != null) {
			sb.append(" - " + fax);
		}
		if (email != null) {
			sb.append(" - " + email);
		}
		if (ind != null) {
			sb.append(" - " + ind);
		}
		if (comune != null) {
			sb.append(" - " + comune.getDenominazione());
			provincia = comune.getToProvincia();
		}
		// provincia is only set inside the comune branch above, so the "(sigla)" suffix appears
		// only when a comune exists.
		if (provincia != null) {
			sb.append(" (" + provincia.getSigla() + ")");
		}
		return sb.toString();
	}

	/**
	 * A null tipo creates nothing and returns null. The first commit stores the new Anagrafica
	 * before the holder is created and linked to it; the second stores the holder with both links.
	 */
	public static Titolaredati create(Tipotitolare tipo) {
		Titolaredati titolare = null;
		if (tipo != null) {
			Anagrafica anag = Anagrafica.create(4, false);
			// Passes 0 to myCommit, as every commit call in this class does.
			CayennePoConnection.myCommit(0);
			titolare = CayennePoConnection.getDataContext().newObject(Titolaredati.class);
			titolare.setToAnagrafica(anag);
			titolare.setToTipotitolare(tipo);
			CayennePoConnection.myCommit(0);
		}
		return titolare;
	}

	/**
	 * The result collects every step's DbResult. The holder itself is removed only if canDelete
	 * and all dependent deletions report success; otherwise the errors are shown and the holder
	 * stays.
	 */
	public static DbResults delete(Titolaredati titolare) {
		DbResults results = new DbResults();
		if (titolare != null) {
			DbResults r1 = canDelete(titolare);
			results.add(r1);
			if (results.isOk()) {
				// The bank position is detached before it is deleted, so the holder no longer
				// references a deleted row when the final commit runs.
				Posizionebancaria conto = titolare.getToPosizionebancaria();
				if (conto != null) {
					titolare.setToPosizionebancaria(null);
					Posizionebancaria.delete(conto);
				}
				Configtitolaredati.deleteAll(titolare);
				// Personafisica is fetched with the holder's own id as its key.
				Personafisica pf = Personafisica.get(titolare.getIdtitolaredati());
				if (pf != null) {
					DbResults r = Personafisica.delete(pf);
					results.add(r);
				}
				DbResults rImp = Impresa.deleteTitolare(titolare);
				results.add(rImp);
				// Address and contact are read and then detached before deletion, the same pattern
				// as the bank position.
				Indirizzo indirizzo = titolare.getToIndirizzodomicilio();
				titolare.setToIndirizzodomicilio(null);
				Indirizzo.delete(indirizzo);
				Contatto contatto = titolare.getToContatto();
				titolare.setToContatto(null);
				Contatto.delete(contatto);
				if (results.isOk()) {
					CayennePoConnection.getDataContext().deleteObject(titolare); 
					results.add(CayennePoConnection.myCommit(0));
				} else {
					results.showError();
				}
			} else {
				results.showError();
			}
		}
		return results;
	}

	/**
	 * Assumes a Tipotitolare is linked; the id is returned as text, e.g. type 2 gives "2".
	 */
	public String getTipo() {
		String result = String.valueOf(this.getToTipotitolare().getIdtipotitolare());
		return result;
	}

	/**
	 * Format is "indirizzo comune (sigla)". Without a comune, comune and sigla stay empty, giving
	 * e.g. "Via Roma 1  ()".
	 */
	public String getFullAddress() {
		String indirizzo = this.getDomicilioindirizzo();
		String comune = "";
		String sigla = "";
		String result = "";
		Comune doComune = this.getToComunedomicilio();
		if (doComune != null) {
			comune = doComune.getDenominazione();
			sigla = doComune.getToProvincia().getSigla();
		}
		result = indirizzo + " " + comune + " (" + sigla + ")";
		return result;
	}

	/**
	 * Runs three reference checks by holder id: imprese, worker positions and unique numbering
	 * rows. Each non-empty result adds a failed DbResult with a message, so the returned DbResults
	 * is ok only when all three queries find nothing. A null holder yields an empty, ok result.
	 */
	public static DbResults canDelete(Titolaredati titolare) {
		DbResults results = new DbResults();
		if (titolare != null) {
			String str = null;
			Integer id = titolare.getIdtitolaredati();
			String query1 = "SELECT * FROM IMPRESA WHERE IDTITOLAREDATI = " + id;
			SQLTemplate selectQuery1 = new SQLTemplate(Impresa.class, query1);
			List<Titolaredati> list1 = CayennePoConnection.performQuery(selectQuery1);
			String query2 = "SELECT * FROM POSIZIONELAVORATORE WHERE IDTITOLAREDATI = " + id;
			SQLTemplate selectQuery2 = new SQLTemplate(Posizionelavoratore.class, query2);
			List<Posizionelavoratore> list2 = CayennePoConnection.performQuery(selectQuery2);
			String query3 = "SELECT * FROM NUMERAZIONEUNICA WHERE IDTITOLAREDATI = " + id;
			SQLTemplate selectQuery3 = new SQLTemplate(Numerazioneunica.class, query3);
			List<Posizionelavoratore> list3 = CayennePoConnection.performQuery(selectQuery3);
			boolean b1 = DataObjectListUtils.isNotEmpty(list1);
			boolean b2 = DataObjectListUtils.isNotEmpty(list2);
			boolean b3 = DataObjectListUtils.isNotEmpty(list3);

			if (b1) {
				str = "L'elemento selezionato è utilizzato nella gestione dei seguenti datori di lavoro: ";
				// Only the name of the first impresa found is listed, through getRagSocFirstElem.
				str += Consts.NEW_LINE + Impresa.getRagSocFirstElem(list1);
				DbResult r = new DbResult(false, str);
				results.add(r);
			}
			if (b2) {
				str = "L'elemento selezionato è utilizzato nella gestione delle seguenti posizioni: ";
				str += Consts.NEW_LINE + Posizionelavoratore.getIdPosFromPosList(list2);
				DbResult r = new DbResult(false, str);
				results.add(r);
			}
			if (b3) {
				str = "L'elemento selezionato è utilizzato nella numerazione unica";
				DbResult r = new DbResult(false, str);
				results.add(r);
			}
		}
		return results;
	}

	/**
	 * Unlike most getters here, this returns "" rather than null when no bank position is linked;
	 * getAbi, getCab and getCin do the same.
	 */
	public String getCc() {
		String result = "";
		if (this.getToPosizionebancaria() != null) {
			result = this.getToPosizionebancaria().getCc();
		}
		return result;
	}

	public String getAbi() {
		String result = "";
		if (this.getToPosizionebancaria() != null) {
			result = this.getToPosizionebancaria().getAbi();
		}
		return result;
	}

	public String getCab() {
		String result = "";
		if (this.getToPosizionebancaria() != null) {
			result = this.getToPosizionebancaria().getCab();
		}
		return result;
	}

	public String getCin() {
		String result = "";
		if (this.getToPosizionebancaria() != null) {
			result = this.getToPosizionebancaria().getCin();
		}
		return result;
	}

	/**
	 * The filiale is used only when a new account is created and committed; an existing account is
	 * returned unchanged, whatever filiale is passed.
	 */
	public Posizionebancaria getToPosizionebancariaOrCreate(BancaCab filiale) {
		Posizionebancaria conto = this.getToPosizionebancaria();
		if (conto == null) {
			conto = Posizionebancaria.create();
			conto.setToFilialeBanca(filiale);
			this.setToPosizionebancaria(conto);
			CayennePoConnection.myCommit(0);
		}
		return conto;
	}
	
	public static List<it.galrodor.paghe.logic.anagrafica.Titolaredati> getAll() {
		// The ORDER BY makes index 0 the lowest id; getFirst and the fallback in
		// getPredefinitoGlobale depend on this.
		final String query = "SELECT * FROM TITOLAREDATI ORDER BY IDTITOLAREDATI";
		SQLTemplate selectQuery = new SQLTemplate(it.galrodor.paghe.logic.anagrafica.Titolaredati.class, query);
		List<it.galrodor.paghe.logic.anagrafica.Titolaredati> list = (List) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Plain concatenation: a missing part shows up as "null" in the text, never as a null result.
	 */
	public String getCognomeNome() {
		return getCognome() + " " + getNome();
	}

	private static List<Titolaredati> getPredefiniti() {
		final String query = "SELECT * FROM TITOLAREDATI WHERE PREDEFINITO = 1 ORDER BY IDTITOLAREDATI";
		SQLTemplate selectQuery = new SQLTemplate(Titolaredati.class, query);
		List<Titolaredati> list = (List<Titolaredati>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	// Può tornare null.
	public static Titolaredati getPredefinitoGlobale() {
		// Picks the lowest-id row flagged PREDEFINITO = 1. If none is flagged, the lowest-id
		// holder is marked predefinito and committed, so even a read can write to the database.
		// Null is returned only when the table is empty.
		Titolaredati titolare = null;
		List<Titolaredati> list = getPredefiniti();
		if ((list != null) && (list.size() > 0)) {
			titolare = list.get(0);
		}
		if (titolare == null) {
			titolare = getFirst();
			if (titolare != null) {
				titolare.setPredefinito(Consts.SHORT_TRUE);
				CayennePoConnection.myCommit(0);
			}
		}
		return titolare;
	}

	/**
	 * May trigger the PREDEFINITO write in getPredefinitoGlobale.
	 */
	public static Integer getCurrentId() {
		Integer id = null;
		Titolaredati titolare = getPredefinitoGlobale();
		if (titolare != null) {
			id = titolare.getIdtitolaredati();
		}
		return id;
	}

	/**
	 * If the impresa points at no holder, or at an id that no longer resolves, the default holder
	 * is used and its id is written onto the impresa. Nothing here commits that change.
	 */
	public static Titolaredati getTitolaredatiOrDefault(Impresa impresa) {
		Titolaredati titolare = null;
		if (impresa == null) {
			titolare = getPredefinitoGlobale();
		} else {
			Integer idtitolare = impresa.getIdtitolaredati();
			titolare = get(idtitolare);
			if (titolare == null) {
				titolare = getPredefinitoGlobale();
				if (titolare != null) {
					Integer idtitolaredati = titolare.getIdtitolaredati();
					impresa.setIdtitolaredati(idtitolaredati);
				}
			}
		}
		return titolare;
	}

	public static Titolaredati get(Integer pk) {
		Titolaredati titolare = null;
		if (pk != null) {
			// Looks up by primary key through the entity named after this class; a null pk skips
			// the lookup and returns null.
			titolare = (Titolaredati) Cayenne.objectForPK(CayennePoConnection.getDataContext(), Titolaredati.class.getSimpleName(), pk);
		}
		return titolare;
	}
	
	public static Titolaredati getByPiva(String piva) {
		Titolaredati titolare = null;
		// The value is bound as a parameter, not concatenated. With no ORDER BY, if several rows
		// share a partita iva, which one is returned is up to the database.
		final String query = "SELECT * FROM TITOLAREDATI WHERE PIVA = #bind($piva)";
		SQLTemplate rawSelect = new SQLTemplate(Titolaredati.class, query);
		rawSelect.setParameters(Collections.singletonMap("piva", piva));
		List<Titolaredati> titolari = CayennePoConnection.performQuery(rawSelect);
		if ((titolari != null) && (titolari.size() > 0)) {
			titolare = titolari.get(0);
		}
		return titolare;
	}

	public static Titolaredati getByCf(String cf) {
		final String query = "SELECT * FROM TITOLAREDATI WHERE CF = #bind($cf)";
		SQLTemplate rawSelect = new SQLTemplate(Titolaredati.class, query);
		rawSelect.setParameters(Collections.singletonMap("cf", cf));
		List<Titolaredati> titolari = (List<Titolaredati>) CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(titolari);
	}

	/**
	 * Empty or null cf returns false without querying.
	 */
	public static boolean existsByCf(String cf) {
		boolean b = false;
		if (StringUtils.isNotEmpty(cf)) {
			b = (getByCf(cf) != null);
		}
		return b;
	}

	/**
	 * An int id is always present, so this always queries. Unlike get(Integer), it goes to the
	 * database instead of resolving through objectForPK.
	 */
	public static Titolaredati getById(int id) {
		Titolaredati titolare = null;
		final String query = "SELECT * FROM TITOLAREDATI WHERE IDTITOLAREDATI = '" + id + "'";
		SQLTemplate rawSelect = new SQLTemplate(Titolaredati.class, query);
		List<Titolaredati> titolari = CayennePoConnection.performQuery(rawSelect);
		if ((titolari != null) && (titolari.size() > 0)) {
			titolare = titolari.get(0);
		}
		return titolare;
	}
	
	public String getElaboratoDa() {
		String txt = this.toFullString();
		return txt;
	}

	/**
	 * Fixed label text, independent of any holder.
	 */
	public static String getAutorizzazioneInail1() {
		String txt = "Autoriz. tracciato n. 290";
		txt = txt + " del " + "16/01/09";
		return txt;
	}

	public String getAutorizzazioneInail2() {
		String txt = "";
		Short tipo = this.getIdtipotitolare();
		
		if (tipo != null && (tipo == TIPO_SCONOSCIUTO || tipo == TIPO_CONSULENTE)) {
			this.getToSedeInail();
		}
		// A missing number or an empty formatted date each become "---". Example: number "123"
		// with a date that formats to empty gives "Autoriz. numeraz. unica n. 123 del ---".
		String numeraz = this.getInailnumunicaautoriz();
		Date date = this.getInailnumunicadata();
		if (numeraz == null) {
			numeraz = "---";
		}
		String del = DateUtils.date2String(date, "dd/MM/yy");
		if (del == null || del.length() <= 0) {
			del = "---";
		}
		txt += "Autoriz. numeraz. unica n. " + numeraz;
		txt += " del " + del;
		return txt;
	}
	
	/**
	 * Null when no domicile address is linked; otherwise the address's toString2 text.
	 */
	public String getDomicilioindirizzo() {
		String result = null;
		Indirizzo indirizzo = this.getToIndirizzodomicilio();
		if (indirizzo != null) {
			result = indirizzo.toString2();
		}
		return result;
	}

	public Comune getToComunedomicilio() {
		Comune comune = null;
		Indirizzo indirizzo = this.getToIndirizzodomicilio();
		if (indirizzo != null) {
			comune = indirizzo.getToComune();
		}
		return comune;
	}

	@Override
	public List getImpresaArray() {
		// Also returns imprese with a NULL IDTITOLAREDATI, so unassigned imprese are listed for
		// every holder.
		final String query4 = "SELECT * FROM IMPRESA WHERE IDTITOLAREDATI = " + this.getIdtitolaredati() + " OR IDTITOLAREDATI IS NULL";
		SQLTemplate selectQuery4 = new SQLTemplate(Impresa.class, query4);
		List<Titolaredati> list4 = CayennePoConnection.performQuery(selectQuery4);
		return list4;
	}
	
	/**
	 * Sets the named column to value on every TITOLAREDATI row and commits. The column name is
	 * spliced into the SQL text as given, so it must be an exact column name. Returns the first
	 * update count array from the generic query.
	 */
	public static int[] setAll(String string, Short value) {
		int[] updateCounts = null;
		String sql = "UPDATE TITOLAREDATI SET " + string + " = " + value;
		SQLTemplate updateQuery = new SQLTemplate(Titolaredati.class, sql);
		updateCounts = CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		CayennePoConnection.myCommit(0);
		return updateCounts;
	}
	
	/**
	 * Pre-quoted, comma-separated SQL literals meant to be pasted directly inside IN (...) lists.
	 */
	private static final String demo_piva = "'12365478002'";
	private static final String demo_cf = "'RSSGMR60A41E9347', 'BNCMRA62A41E971O'";

	public static List<it.galrodor.paghe.logic.anagrafica.Titolaredati> getAllNonDemo() {
		// A row is kept only if both its CF and its PIVA fall outside the lists. Under SQL NOT IN
		// rules, a row with a NULL CF or PIVA also drops out.
		String query = "SELECT * FROM TITOLAREDATI WHERE CF NOT IN (" + demo_cf + ") AND PIVA NOT IN (" + demo_piva + ")";
		SQLTemplate selectQuery = new SQLTemplate(it.galrodor.paghe.logic.anagrafica.Titolaredati.class, query);
		List<it.galrodor.paghe.logic.anagrafica.Titolaredati> list = (List<it.galrodor.paghe.logic.anagrafica.Titolaredati>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public static int getTotNonDemo() {
		int n = 0;
		List<it.galrodor.paghe.logic.anagrafica.Titolaredati> list = getAllNonDemo();
		if (list != null) {
			n = list.size();
		}
		return n;
	}
	
	public String getIdComuneDomicilio() {
		String idcomune = null;
		Comune comune = this.getToComunedomicilio();
		if (comune != null) {
			idcomune = comune.getIdcomune();
		}
		return idcomune;
	}
	
	/**
	 * Merges the contract details of all non-demo imprese of the holder; the HashSet removes
	 * duplicates shared between imprese.
	 */
	public static Set<Contrattodettaglio> getContrattoDettaglioPer(Titolaredati t) {
		Set<Contrattodettaglio> set = new HashSet<Contrattodettaglio>();
		Set<ImpresaContratto> set2 = getImpresaContrattoList(t);
		for (ImpresaContratto impresaContratto : set2) {
			Contrattodettaglio contrattoDettaglio = impresaContratto.getToContrattodettaglio();
			set.add(contrattoDettaglio);
		}
		return set;
	}
	
	public static Set<InpsContratto> getInpsContrattiPer(Titolaredati t) {
		Set<InpsContratto> set = new HashSet<InpsContratto>();
		Set<ImpresaContratto> set2 = getImpresaContrattoList(t);
		for (ImpresaContratto impresaContratto : set2) {
			InpsContratto inpsContratto = impresaContratto.getToContratto();
			set.add(inpsContratto);
		}
		return set;
	}
	
	// Una query per ogni impresa non demo del titolare.
	private static Set<ImpresaContratto> getImpresaContrattoList(Titolaredati t) {
		// A null holder or a null impresa list yields an empty set, so the two callers above
		// always get a non-null set.
		Set<ImpresaContratto> set = new HashSet<ImpresaContratto>();
		if (t != null) {
			List<Impresa> list1 = Impresa.getImpreseNonDemo(t);
			if (list1 != null) {
				for (Iterator<Impresa> iter = list1.iterator(); iter.hasNext(); ) {
					Impresa impresa = iter.next();
					Integer idimpresa = impresa.getIdimpresa();
					final String query2 = "SELECT * FROM IMPRESA_CONTRATTO WHERE IDIMPRESA = " + idimpresa;
					SQLTemplate rawSelect2 = new SQLTemplate(ImpresaContratto.class, query2);
					List<ImpresaContratto> list2 = (List<ImpresaContratto>) CayennePoConnection.performQuery(rawSelect2);
					for (ImpresaContratto impresaContratto : list2) {
						set.add(impresaContratto);
					}
				}
			}
		}
		return set;
	}
	
    // Esclusi i lavoratori dei clienti demo e gli ex lavoratori.
	public static int countLavoratoriNonDemoPer(Titolaredati t) {
		int n = 0;
		if (t != null) {
			List<Impresa> list1 = Impresa.getImpreseNonDemo(t);
			if (list1 != null) {
				for (Iterator<Impresa> iter = list1.iterator(); iter.hasNext(); ) {
					Impresa impresa = iter.next();
					Integer idimpresa = impresa.getIdimpresa();
					// A worker counts when their personafisica CF is outside the demo list and
					// their cessation date is absent or not before the database's current date
					// token. Counts are summed over the imprese, one query each.
					final String query = "SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE LAVORATORE.IDANAGRAFICA = PERSONAFISICA.IDANAGRAFICA AND " + 
							"LAVORATORE.IDIMPRESA = " + idimpresa + " AND " +
							"PERSONAFISICA.CF NOT IN (" + demo_cf + ") AND " +
						    "(LAVORATORE.CESSAZIONEDATA IS NULL OR LAVORATORE.CESSAZIONEDATA >= " + FirebirdSQL.getTodayToken() + ")";
					SQLTemplate rawSelect2 = new SQLTemplate(Lavoratore.class, query);
					List<Lavoratore> list2 = (List<Lavoratore>) CayennePoConnection.performQuery(rawSelect2);
					if (list2 != null) {
						n += list2.size();
					}
				}
			}
		}
		return n;
	}
	
	/**
	 * Counts the same imprese that countLavoratoriNonDemoPer iterates over.
	 */
	public static int countImpreseNonDemoPer(Titolaredati t) {
		int n = 0;
		if (t != null) {
			List<Impresa> list1 = Impresa.getImpreseNonDemo(t);
			if (list1 != null) {
				n = list1.size();
			}
		}
		return n;
	}
	
	/**
	 * Checks run in a fixed order: codice fiscale, partita iva, email. Each block runs only while
	 * bam is still true, so the message reports only the first failure. The "why" note is appended
	 * to the missing-cf and both email messages, not to the partita iva ones. A null holder fails
	 * at once.
	 */
	public static BooleanAndMessage checkIfAllConfigured(Titolaredati t) {
		String why = "(Il dato è obbligatorio per una corretta elaborazione dell'Uniemens)";
		BooleanAndMessage bam = new BooleanAndMessage(true, "");
		if (t == null) {
			bam.setMessage("Attenzione: aggiungere almeno un titolare trattamento dati." + Consts.NEW_LINE + why);
			bam.setValue(false);
		} else {
			// The label uses only the cognome, so a holder known by denominazione alone shows
			// "null" here.
			String PER_IL_T = "per il titolare trattamento dati " + t.getCognome() + ".";
			if (bam.getValue()) {
				String cf = t.getCf();
				if (StringUtils.isEmpty(cf)) {
					bam.setMessage("Attenzione: specificare il codice fiscale" + Consts.NEW_LINE + PER_IL_T
							+ Consts.NEW_LINE + why);
					bam.setValue(false);
				} else if (!CodiceFiscale.isEuristico(cf)) {
					bam.setMessage("Attenzione: codice fiscale non valido" + Consts.NEW_LINE + PER_IL_T);
					bam.setValue(false);
				}
			}
			if (bam.getValue()) {
				String piva = t.getPiva();
				if (StringUtils.isEmpty(piva)) {
					bam.setMessage("Attenzione: Partita iva assente" + Consts.NEW_LINE + PER_IL_T);
					bam.setValue(false);
				} else if (!PartitaIva.isEuristico(piva)) {
					bam.setMessage("Attenzione: Partita iva non valida" + Consts.NEW_LINE + PER_IL_T);
					bam.setValue(false);
				}
			}
			if (bam.getValue()) {
				String email = t.getEmailindirizzo();
				EmailAddressValidation	validator = new EmailAddressValidation();
				if (StringUtils.isEmpty(email)) {
					bam.setMessage("Attenzione: specificare un indirizzo email" + Consts.NEW_LINE + PER_IL_T
							+ Consts.NEW_LINE + why);
					bam.setValue(false);
				} else if (!validator.isValidEmailAddress(email)) {
					bam.setMessage("Attenzione: indirizzo email non valido" + Consts.NEW_LINE + PER_IL_T
							+ Consts.NEW_LINE + why);
					bam.setValue(false);
				}
			}
		}
		return bam;
	}

	/**
	 * Lists denominazione values despite the method name, and passes 10 as list2Csv's second
	 * argument. A null or empty list gives "".
	 */
	public static String getCognomeFromTitolariList(List<Titolaredati> titolari) {
		String str = "";
		if (titolari != null) {
			List<String> list = new ArrayList<String>();
			for (Iterator<Titolaredati> iter = titolari.iterator(); iter.hasNext(); ) {
				Titolaredati element = iter.next();
				String denominaz = element.getDenominazione();
				list.add(denominaz);
			}
			if (list.size() > 0) {
				str = it.galrodor.util.string.StringUtils.list2Csv(list, 10);
			}
		}
		return str;
	}

	/**
	 * Same two values as getCfOrPiva, passed to choose in the opposite order.
	 */
	public String getPivaCf() {
		return it.galrodor.util.string.StringUtils.choose(this.getPiva(), this.getCf());
	}

	public String getCfOrPiva() {
		return it.galrodor.util.string.StringUtils.choose(this.getCf(), this.getPiva());
	}
	
	public String getCellOrTel() {
		return it.galrodor.util.string.StringUtils.choose(this.getCell(), this.getTel());
	}
	
	/**
	 * With no key stored, getPivaCf decides. With a stored key, only the two constants select a
	 * value, and any other key gives null.
	 */
	public String getCfPivaForCu() {
		String cfPiva = null;
		Short idRegKey = getIdaeregkeyanagtrib();
		if (idRegKey != null) {
			if (idRegKey == ID_REG_KEY_ANAG_TRIB_CF) {
				cfPiva = getCf();
			} else if (idRegKey == ID_REG_KEY_ANAG_TRIB_PIVA) {
				cfPiva = getPiva();
			}
		} else {
			cfPiva = getPivaCf();
		}
		return cfPiva;
	}

	public void setInailprogreslast(int inailprogreslast) {
		Integer n = new Integer(inailprogreslast);
		super.setInailprogreslast(n);
	}

	/**
	 * Imprese without a holder are skipped. The first non-null holder is kept, and any different
	 * non-null holder flags a conflict, which switches to the global default with a warning. If
	 * none of the imprese has a holder, the default is used and a warning is shown when even that
	 * is missing. The list must not be null.
	 */
	public static Titolaredati getTitolarePerImprese(List<Impresa> imprese) {
		boolean bError = false;
		Titolaredati titolare = null;
		for (Iterator<Impresa> iter = imprese.iterator(); iter.hasNext(); ) {
			Impresa impresa = iter.next();
			Titolaredati t = impresa.getToTitolaredati();
			if (titolare == null) {
				titolare = t;
			} else if(t != null) {
				if (!titolare.equals(t)) {
					bError = true;
				}
			}
		}
		if (bError) {
			titolare = Titolaredati.getPredefinitoGlobale();
			String msg = "Il titolare trattamento dati per le aziende selezionate" + Consts.NEW_LINE
					+ "risulta differente. Verrà utilizzato quello di default." + Consts.NEW_LINE 
					+ "(" + titolare.getDenominazione() + ")"; 
			Global.showWarning(msg);
		}
		if (titolare == null) {
			titolare = Titolaredati.getPredefinitoGlobale();
			if (titolare == null) {
				String msg = "Il titolare trattamento dati non è stato configurato"; 
				Global.showWarning(msg);
			}
		}
		return titolare;
	}

	public static String getPathForCedolini(Titolaredati t, Impresa impresa, int mese, int anno, Sedeimpresa sede, boolean silent) {
		String def_path = it.galrodor.paghe.logic.Global.getCedoliniDirFullName();
		return getPathForCedolini(def_path, t, impresa, mese, anno, sede, silent);
	}

	public static String getPathTempForCedolini(Titolaredati t, Impresa impresa, int mese, int anno, Sedeimpresa sede, boolean silent) {
		String def_path = it.galrodor.paghe.logic.Global.getCedoliniTempDirFullName();
		return getPathForCedolini(def_path, t, impresa, mese, anno, sede, silent);
	}

	/**
	 * Builds def_path plus subfolders chosen by the holder's folder option. Example with separator
	 * "/", year-and-month layout and impresa "Rossi Srl": def_path/Rossi_Srl/anno/mese2. The
	 * result then goes through Global.checkPath against the payslip directory. A null holder, an
	 * empty result or a directory that does not exist all fall back to def_path.
	 */
	public static String getPathForCedolini(String def_path, Titolaredati t, Impresa impresa, int mese, int anno, Sedeimpresa sede, boolean silent) {
		// "n.d." stays only when t is null, and the final check replaces it with def_path.
		String path = "n.d.";

		if (t != null) {
			CommonConfig.FolderDocsOption option1 = getOptionFolderPath();
			CommonConfig.ExportFilenameOption option2 = getOptionFolderName();
			
			final String s = Config.dirSeparator;
			final String mese2 = DateUtils.addZero(mese);
			
			switch (option1) {
				case STORE_DOCS_ON_ROOT:
					path = def_path;
					break;
				case STORE_DOCS_ON_COMPANY_SUBFOLDER:
					path = def_path + s + getCompanySubFolder(option2, impresa);
					break;
				case STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR:
					path = def_path + s + getCompanySubFolder(option2, impresa) + s + anno;
					break;
				case STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR_AND_MONTH:
					path = def_path + s + getCompanySubFolder(option2, impresa) + s + anno + s + mese2;
					break;
				case STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR_MONTH_AND_WORKPLACE:
					path = def_path + s + getCompanySubFolder(option2, impresa) + s + anno + s + mese2;
					// A null sede adds no subfolder, so this layout then matches the
					// year-and-month one.
					String descSede = getSedeSubfolder(sede);
					if (descSede != null) {
						path = path + s + descSede;
					}
					break;
				default:
					path = def_path;
					break;
			}
			if (StringUtils.isNotEmpty(path)) {
				path = Global.checkPath(path, it.galrodor.paghe.logic.Global.getCedoliniDirFullName(), silent);
			}
		}
		if(t == null || StringUtils.isEmpty(path) || !FileIO.exist(path)) {
			path = def_path;
		}
		return path;
	}
	
	/**
	 * A stored key of 0 or less keeps the denominazione naming; positive keys are mapped by
	 * fromKey.
	 */
	public static CommonConfig.ExportFilenameOption getOptionFolderName() {
		final int key2 = Configtitolaredati.loadInt(CommonConfig.IdConfig.EXPORT_FILENAME_OPTION);
		CommonConfig.ExportFilenameOption option2 = CommonConfig.ExportFilenameOption.COMPANY_PATH_IS_DENOMINAZIONE;

		if (key2 > 0) {
			option2 = CommonConfig.ExportFilenameOption.fromKey(key2);
		}
		return option2;
	}
	
	/**
	 * A stored key of 0 or less keeps documents in the root folder.
	 */
	public static CommonConfig.FolderDocsOption getOptionFolderPath() {
		CommonConfig.FolderDocsOption option1 = CommonConfig.FolderDocsOption.STORE_DOCS_ON_ROOT;
		final int key1 = Configtitolaredati.loadInt(CommonConfig.IdConfig.FOLDER_DOCS_OPTION);
		if (key1 > 0) {
			option1 = CommonConfig.FolderDocsOption.fromKey(key1);
		}
		return option1;
	}
	
	/**
	 * A null impresa gives the literal folder name "n.d.". The denominazione option replaces
	 * spaces with underscores; every other option uses getPivaOCf.
	 */
	private static String getCompanySubFolder(CommonConfig.ExportFilenameOption option2, Impresa impresa) {
		String path = "n.d.";
		if (impresa != null) {
			switch (option2) {
				case COMPANY_PATH_IS_DENOMINAZIONE:
					path = org.apache.commons.lang3.StringUtils.replace(impresa.getDenominazione(), " ", "_");
					break;
				case COMPANY_PATH_IS_PIVA_OR_CF:
					path = impresa.getPivaOCf();
					break;
				default:
					path = impresa.getPivaOCf();
					break;
			}
		}
		return path;
	}
	
	/**
	 * Uses the description, or "sede cod <id>" when it is empty, upper-cased with spaces turned to
	 * underscores; e.g. "sede cod 5" becomes "SEDE_COD_5". A null sede returns null.
	 */
	private static String getSedeSubfolder(Sedeimpresa sede) {
		String desc = null;
		if (sede != null) {
			desc = sede.getDescrizione();
			if (StringUtils.isEmpty(desc)) {
				desc = "sede cod " + sede.getIdSedeAsString();
			}
			desc = desc.toUpperCase();
			desc = org.apache.commons.lang3.StringUtils.replace(desc, " ", "_");
		}
		return desc;
	}

	/**
	 * True as soon as any holder row exists; getFirst loads them all to find out.
	 */
	public static boolean isPresent() {
		boolean b = false;
		Titolaredati t = getFirst();
		if (t != null) {
			b = true;
		}
		return b;
	}

	@Override
	public Comune getComuneDiNascita() {
		// Resolves the stored birth comune id through Comune.getFromId.
		Comune comune = Comune.getFromId(getNascitacomune());
		return comune;
	}
	
	public static boolean wantSign(Impresa impresa) {
		boolean bSign = ConfigImpresa.loadBoolean(CommonConfig.IdConfig.PDF_SIGN, impresa);
		return bSign;
	}

	public static boolean wantStamp(Impresa impresa) {
		// Unlike wantSign, passes true as an extra argument to loadBoolean.
		boolean bStamp = ConfigImpresa.loadBoolean(CommonConfig.IdConfig.CEDOLINO_STAMP, impresa, true);
		return bStamp;
	}
	
	public String getSessoSigla() {
		String s = null;
		Sesso sesso = getToSesso();
		if (sesso != null) {
			s = sesso.getSesso();
		}
		return s;
	}
 
	public static boolean isNoDemo() {
		return true;
	}

	/**
	 * -1 disables the sheet-type filter, so every numbering row for this holder's positions in
	 * that month and year is counted.
	 */
	public int countCedoliniStampati(int mese, int anno) {
		int n = 0;
		List<Numerazioneunica> list = getCedoliniStampati(-1, mese, anno);
		n = ListUtils.getSize(list);
		return n;
	}

	private List<Numerazioneunica> getCedoliniStampati(int idtipofoglio, int mese, int anno) {
		// Joins numbering rows to worker positions so they can be filtered by holder, reference
		// month and reference year.
		String query = "SELECT NUMERAZIONEUNICA.* FROM NUMERAZIONEUNICA, POSIZIONELAVORATORE WHERE " +
			"NUMERAZIONEUNICA.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE";
		if (idtipofoglio > 0) {
			query = query +	" AND NUMERAZIONEUNICA.IDTIPOFOGLIO = " + 1;
		}
		query = query + " AND POSIZIONELAVORATORE.IDTITOLAREDATI = " + this.getIdtitolaredati() + " AND " +
				"POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO =  " + anno;
		SQLTemplate selectQuery1 = new SQLTemplate(Numerazioneunica.class, query);
		List<Numerazioneunica> list = (List<Numerazioneunica>) CayennePoConnection.performQuery(selectQuery1);
		return list;
	}
	
	/**
	 * Compares the impresa's getPivaOCf text with the holder's getPivaCf text exactly; if either
	 * is empty or null, the result is false.
	 */
	public static boolean isStessaAzienda(Impresa impresa, Titolaredati titolare) {
		boolean b = false;
		String piva1 = null;
		String piva2 = null;
		if(impresa != null) {
			piva1 = impresa.getPivaOCf();
		}
		if(titolare != null) {
			piva2 = titolare.getPivaCf();
		}
		if (StringUtils.isNotEmpty(piva1) && StringUtils.isNotEmpty(piva2)) {
			b = piva1.equals(piva2);
		}
		return b;
	}
	
	/**
	 * Uses the anagrafica id as the holder's primary key, so anag must not be null.
	 */
	public static it.galrodor.paghe.logic.anagrafica.Titolaredati get(Anagrafica anag) {
		return get(anag.getIdanagrafica());
	}

	/**
	 * The PEC address wins; the plain email is used only when the PEC is empty or null.
	 */
	public String getPecOrEmail() {
		String email = getPec();
		if (StringUtils.isEmpty(email)) {
			email = getEmailindirizzo();
		}
		return email;
	}

	// Restituisce la denominazione, oppure nome+cognome nel caso che una persona fisica
	public String getDenominazioneOppureNomeCognome() {
		final String text = getDenominazione();
		if (text == null || text.length() == 0) {
			return getNomeCognome();
		} else {
			return text;
		}
	}

	/**
	 * Name-first order, the reverse of getCognomeNome.
	 */
	public String getNomeCognome() {
		return getNome() + " " + getCognome();
	}

	/**
	 * Residence and domicile are the same address here, so getResidenzacap and
	 * getToComuneResidenza read the domicile.
	 */
	public IIndirizzo getToIndirizzoresidenza() {
		return getToIndirizzodomicilio();
	}

	@Override
	public IComune getToComuneResidenza() {
		return getToComunedomicilio();
	}

	/**
	 * Null when no birth date is stored.
	 */
	public Calendar getDataDiNascitaF24() {
		Calendar cal = null;
		if (this.getNascitadata() != null) {
			cal = DateUtils.date2Calendar(getNascitadata());			
		}
		return cal;
	}

	public String getResidenzacap() {
		String cap = null;
		IIndirizzo indirizzo = getToIndirizzoresidenza();
		if (indirizzo != null) {
			cap = indirizzo.getCap();
		}
		return cap;
	}
	
	/**
	 * Scans all holders in memory with an exact equals, so case matters and a null cf never
	 * matches. existsByCf runs a query instead.
	 */
	public static boolean isThere(String cf) {
		List<it.galrodor.paghe.logic.anagrafica.Titolaredati> titolari = it.galrodor.paghe.logic.anagrafica.Titolaredati.getAll();
		if (titolari != null) {
			for (it.galrodor.paghe.logic.anagrafica.Titolaredati titolare : titolari) {
				String _cf = titolare.getCf();
				if (_cf != null && _cf.equals(cf)) {
					return true;
				}
			}
		}
		return false;
	}
}

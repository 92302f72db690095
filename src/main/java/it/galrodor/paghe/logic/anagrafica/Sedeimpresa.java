/*
 * Represents a company site (sede) mapped through Cayenne on top of the generated _Sedeimpresa
 * base. Static lookups build raw SQLTemplate selects and run them either through
 * CayennePoConnection.performQuery or through the shared DataContext. New sedi get their id from
 * SqlManager scoped to the owning impresa, and are only registered in the context until a later
 * commit. Deletion first runs canDelete, then removes the contatto, indirizzo, bank positions,
 * cost-centre and PAT links and INPS matricole before one commit. Instance helpers derive location
 * data from the linked Indirizzo and fall back to Impresa values for contacts, fiscal code and
 * bank position.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Sedeimpresa;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.FaultFailureException;
import org.apache.cayenne.query.SQLTemplate;

public class Sedeimpresa extends _Sedeimpresa implements IDoDeletable, IDataObject {

	@Override
	public String getDescrizione() {
		// Returns "" instead of null, so callers such as toString can append the value without a
		// null check.
		String result = "";
		if (super.getDescrizione() != null) {
			result = super.getDescrizione();
		}
		return result;
	}

	@Override
	public String toString() {
		// Kept as "errore" only when no impresa is linked; otherwise, e.g. sede 2 of "Alfa" with
		// descrizione "Magazzino", the result is "2 - Alfa (Magazzino)", and the bracket part is
		// dropped for an empty descrizione.
		String result = "errore";
		Impresa sede = getToImpresa_2();
		if (sede != null) {
			result = getIdSedeAsString() + " - ";
			result += getToImpresa_2().getDenominazione();
			String desc = getDescrizione();
			if (StringUtils.isNotEmpty(desc)) {
				result += " (" + desc + ")";
			}
		}
		return result;
	}

	/**
	 * @param impresa
	 * @param cod_catastale
	 * @return la sede dell'impresa con il codice catastale passato
	 */
	public static Sedeimpresa get(Impresa impresa, String cod_catastale) {
		Sedeimpresa sede = null;
		if (impresa != null) {
			List<Sedeimpresa> list = null;
			// Joins sede, indirizzo and comune so the match is on the comune's CODCATASTALE, bound
			// as a parameter, while the impresa id is written into the text; only the first
			// returned row is used and the query sets no order.
			String query = "SELECT SEDEIMPRESA.* FROM IMPRESA, SEDEIMPRESA, INDIRIZZO, COMUNE WHERE IMPRESA.IDIMPRESA = SEDEIMPRESA.IDIMPRESA AND SEDEIMPRESA.IDINDIRIZZO = INDIRIZZO.IDINDIRIZZO AND INDIRIZZO.IDCOMUNE = COMUNE.IDCOMUNE AND COMUNE.CODCATASTALE = #bind($codCatastale) AND IMPRESA.IDIMPRESA = '" + impresa.getIdimpresa() + "'";
			SQLTemplate rawSelect = new SQLTemplate(Sedeimpresa.class, query);
			rawSelect.setParameters(Collections.singletonMap("codCatastale", cod_catastale));
			list = CayennePoConnection.performQuery(rawSelect);
			// A null or empty result leaves sede null, which is also the result for a null
			// impresa.
			if ((list != null) && (list.size() > 0)) {
				sede = list.get(0);
			}
		}
		return sede;
	} 
	
	/**
	 * @param indirizzo
	 * @return la sede che ha un particolare indirizzo
	 */
	public static Sedeimpresa getByIndirizzo(Indirizzo indirizzo) {
		Sedeimpresa sede = null;
		if (indirizzo != null) {
			// When several sedi share the same indirizzo the first row returned wins; a null
			// indirizzo gives null without querying.
			final String query = "SELECT * FROM SEDEIMPRESA WHERE IDINDIRIZZO = '" + indirizzo.getIdindirizzo() + "'";
			final SQLTemplate selectQuery = new SQLTemplate(Sedeimpresa.class, query);
			final List<Sedeimpresa> list = CayennePoConnection.performQuery(selectQuery);
			if ((list != null) && (list.size() > 0)) {
				sede = list.get(0);
			}
		}
		return sede;
	}

	/**
	 * @return "Sede " + idsedeimpresa + " " + descrizione
	 */
	public String getCodEDescrizione() {
		// E.g. sede 3 with descrizione "Magazzino" gives "Sede 3 Magazzino".
		String result = "Sede " + getIdSedeAsString();
		if (getDescrizione() != null) {
			result += " " + getDescrizione();
		}
		return result;
	}

	public String getDescrizioneEComune() {
		// With both descrizione and comune set, e.g. sede 3, "Magazzino" in comune X, the text is
		// "Sede 3 Magazzino (comune di X)".
		String result = "Sede " + getIdSedeAsString();
		if (getDescrizione() != null && getToSedeComune() != null) {
			result += " " + getDescrizione() + " (comune di " + getToSedeComune().toString() + ")";
		} else if (getDescrizione() != null) {
			result += " " + getDescrizione();
		} else if (getToSedeComune() != null) {
			result += " (comune di " + getToSedeComune().toString() + ")";
		}
		return result;
	}

	public String getIdSedeAsString() {
		// Precondition: the id must already be assigned, as create does; a null id makes toString
		// throw NullPointerException.
		String result = getIdsedeimpresa().toString();
		return result;
	}

	public static Sedeimpresa create(Impresa impresa) {
		Sedeimpresa sede = null;
		if (impresa != null) {
			// The first sede of an impresa gets the ID_SEDE_PRINCIPALE type; once a sede of that
			// type exists, any further sede gets ID_SEDE_PRODUTTIVA.
			Tiposede tipoSedeDefault = Tiposede.get(Tiposede.ID_SEDE_PRINCIPALE);
			Sedeimpresa sedeDefault = get(impresa, tipoSedeDefault);
			Tiposede tipoSede = null;
			if (sedeDefault==null) {
				tipoSede = tipoSedeDefault;
			} else {
				Tiposede tipoSedeProd = Tiposede.get(Tiposede.ID_SEDE_PRODUTTIVA);
				tipoSede = tipoSedeProd;
			}
			// newObject only registers the sede in the shared DataContext; nothing reaches the
			// database until a commit.
			sede = CayennePoConnection.getDataContext().newObject(Sedeimpresa.class);
			/*
			 * calcolo l'id della nuova sede
			 */
			Integer id = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "SedeImpresa", "IdSedeImpresa", "IdImpresa", impresa.getIdimpresa().intValue());
			sede.setIdsedeimpresa(id.shortValue());
			// Both the foreign-key column and the relationship are set so the key and the object
			// graph agree before commit.
			sede.setIdimpresa(impresa.getIdimpresa());
			sede.setToImpresa(impresa);
			sede.setIdtiposede(tipoSede.getIdtiposede());
			sede.setToTiposede(tipoSede);
		}
		return sede;
	}

	/**
	 * Linear scan over getAll(impresa), comparing type ids as ints; returns the first match, or
	 * null when none matches or getAll returns null. Every sede in the list must have a tiposede,
	 * otherwise getIdtiposede throws.
	 */
	private static Sedeimpresa get(Impresa impresa, Tiposede tipoSede) {
		List<Sedeimpresa> sedi = Sedeimpresa.getAll(impresa);
		if (sedi != null) {
			for (Sedeimpresa sedeimpresa : sedi) {
				Tiposede _tipoSede = sedeimpresa.getToTiposede();
				if (_tipoSede.getIdtiposede().intValue() == tipoSede.getIdtiposede().intValue()) {
					return sedeimpresa;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike create(Impresa), this variant links an indirizzo but sets no tiposede, and allocates
	 * the id the same per-impresa way.
	 */
	public static Sedeimpresa create(Impresa impresa, Indirizzo indirizzo) {
		Sedeimpresa sede = null;
		if (impresa != null) {
			sede = CayennePoConnection.getDataContext().newObject(Sedeimpresa.class);
			/*
			 * calcolo l'id della nuova sede
			 */
			Integer id = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "SedeImpresa", "IdSedeImpresa", "IdImpresa", impresa.getIdimpresa().intValue());
			Short s = id.shortValue();
			sede.setIdimpresa(impresa.getIdimpresa());
			sede.setToImpresa(impresa);
			sede.setToIndirizzo(indirizzo);
			sede.setIdsedeimpresa(s);
		}
		return sede;
	}

	/**
	 * Verifica che la sede non sia utilizzata da altri elementi (lavoratori, posizioni) in relazione con l'elemento.
	 */
	public static DbResults canDelete(Sedeimpresa sede) {
		// Adds one failing DbResult per blocking relation, each listing the blocking lavoratori or
		// posizioni; a null sede or a sede in use by neither yields an empty DbResults.
		DbResults results = new DbResults();
		if (sede != null) {
				List<Lavoratore> lavoratori = Lavoratore.getList(sede);
				List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(sede);
				boolean b1 = DataObjectListUtils.isNotEmpty(lavoratori);
				boolean b2 = DataObjectListUtils.isNotEmpty(posizioni);
				if (b1) {
					String str = "l'elemento è utilizzato dai seguenti lavoratori:";
					str += Consts.NEW_LINE + Lavoratore.getCognomeFromLavList(lavoratori);
					DbResult r = new DbResult(false, str);
					results.add(r);
				}
				if (b2) {
					String str = "l'elemento è utilizzato nella gestione delle seguenti posizioni:";
					str += Consts.NEW_LINE + Posizionelavoratore.getIdPosFromPosList(posizioni);
					DbResult r = new DbResult(false, str);
					results.add(r);
				}
		}

		return results;
	}
	
	/**
	 * Cancella anche 
	 * 
	 * i contatti, 
	 * gli indirizzi, 
	 * le posizioni bancarie, 
	 * i riferimenti a centri di costo, 
	 * i riferimenti a PAT
	 * 
	 * @param sede
	 * @return messaggio di errore
	 */
	public static DbResults delete(Sedeimpresa sede) {
		DbResults results = new DbResults();
		if (sede != null) {
			// All removals below run only when canDelete reported no failure; otherwise results
			// carry its messages and nothing changes.
			DbResults resultsDett = canDelete(sede);
			results.add(resultsDett);
			if (results.isOk()) {
				// The dependent lists are collected before anything is detached or deleted, and
				// deleted later in the steps below.
				final List<ImpresaBanca> list1 = sede.getImpresabancaArray();
				// distruggo i centri di costo
				List<CentrodicostoSedeimpresa> list2 = sede.getCentrodicostoSedeArrayNoCache();
				// distruggo i contatti PAT	
				final List<SedeimpresaPat> listSIP = sede.getSedeimpresaPatArrayNoCache();
				// distruggo i contatti
				Contatto contatto = sede.getToContatto();
				// The relationship is cleared before Contatto.delete so the sede no longer points
				// at the contatto being removed.
				sede.setToContatto(null);
				Contatto.delete(contatto);
				// distruggo l'indirizzo
				sede.setIdindirizzo(null);
				// Only the indirizzo deletion and the final commit contribute to results; the
				// other delete calls report nothing here.
				DbResults rInd = Indirizzo.delete(sede.getToIndirizzo());
				results.add(rInd);
				// distruggo le posizioni bancarie
				ImpresaBanca.delete(list1);
				// distruggo i centri di costo riferiti alla sede
				CentrodicostoSedeimpresa.deleteAll(list2);
				// distruggo i riferimenti agli SPAT
				SedeimpresaPat.deleteAll(listSIP);
				// cancello la lista delle matricole INPS
				SedeimpresaCodinpslav.deleteAll(sede);
				// cancello la sede
				CayennePoConnection.getDataContext().deleteObject(sede);
				// A single commit persists every deletion registered above together; its outcome
				// is appended to results.
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	/**
	 * Reads the rows with a direct SQL select on IDIMPRESA and IDSEDEIMPRESA rather than the
	 * mapped relationship; getToImpresa_2 must be non-null or this throws.
	 */
	@SuppressWarnings("unchecked")
	// this method returns real locally-cached objects and NOT data rows.
	private List<CentrodicostoSedeimpresa> getCentrodicostoSedeArrayNoCache() {
		Integer idimpresa = getToImpresa_2().getIdimpresa();
		Short idsedeimpresa = this.getIdsedeimpresa();
		String query = "SELECT * FROM CENTRODICOSTO_SEDEIMPRESA WHERE IDIMPRESA = " + idimpresa + " AND IDSEDEIMPRESA = " + idsedeimpresa;
		SQLTemplate rawSelect = new SQLTemplate(CentrodicostoSedeimpresa.class, query);
		List<CentrodicostoSedeimpresa> list = (List<CentrodicostoSedeimpresa>) CayennePoConnection.getDataContext().performQuery(rawSelect);
		return list;
	}
	
	/**
	 * Same pattern as getCentrodicostoSedeArrayNoCache, here over SEDEIMPRESA_PAT; requires a
	 * linked impresa.
	 */
	@SuppressWarnings("unchecked")
	// this method returns real locally-cached objects and NOT data rows.
	private List<SedeimpresaPat> getSedeimpresaPatArrayNoCache() {
		Integer idimpresa = getToImpresa_2().getIdimpresa();
		Short idsedeimpresa = this.getIdsedeimpresa();
		String query = "SELECT * FROM SEDEIMPRESA_PAT WHERE IDIMPRESA = " + idimpresa + " AND IDSEDEIMPRESA = " + idsedeimpresa;
		SQLTemplate rawSelect = new SQLTemplate(SedeimpresaPat.class, query);
		List<SedeimpresaPat> list = (List<SedeimpresaPat>) CayennePoConnection.getDataContext().performQuery(rawSelect);
		return list;
	}

	/**
	 * Restituisce la prima sede dell'impresa, o null se non ci sono sedi.
	 * 
	 * @param impresa
	 * @return
	 */
	public static Sedeimpresa getFirst(Impresa impresa) {
		Sedeimpresa sede = null;
		if (impresa != null) {
			// getAll sets no ORDER BY, so which sede counts as first depends on the database's row
			// order.
			List<Sedeimpresa> list = getAll(impresa);
			if ((list != null) && (list.size() > 0)) {
				sede = list.get(0);
			}
		}
		return sede;
	}

	/**
	 * Imposta nel campo il codice del luogo della sede in input, o "n.d." se la sede non è presente.
	 * 
	 * @param sede
	 * @param textFieldCodComune
	 */
	public static void getCodCatastale(Sedeimpresa sede, MyTextField textFieldCodComune) {
		// "n.d." is shown only for a null sede; a sede with neither comune nor a non-zero stato
		// estero shows an empty field.
		String result = "n.d.";
		if (sede != null) {
			result = getCodLuogoPrestazione(sede);
		}
		textFieldCodComune.setText(result);
	}

	/**
	 * Restituisce il codice catastale del luogo della sede in input, il codice dell'Agenzia delle Entrate se il luogo indicato è estero, o stringa vuota altrimenti.
	 * @param sede
	 * @return
	 */
	public static String getCodLuogoPrestazione(Sedeimpresa sede) {
		String result = "";
		// The comune wins over the stato estero; a stato estero with id 0 counts as not set and
		// gives "". Unlike the instance method it neither falls back to denominazione nor handles
		// a null sede, and a null idagenziaentrate is turned into the text "null" by
		// String.valueOf.
		if (sede.getToSedeComune()!=null) {
			result = sede.getToSedeComune().getCodcatastale();
		} else if (sede.getToStatoestero() != null && sede.getToStatoestero().getIdstatoestero().intValue() != 0) {
			Statoestero stato = sede.getToStatoestero();
			result = String.valueOf(stato.getIdagenziaentrate());
		}
		return result;
	}

	public static java.util.List<Sedeimpresa> getAll(Impresa impresa) {
		// The cast picks the two-argument overload; a null tipo means no IDTIPOSEDE filter.
		return getAll(impresa, (Tiposede)null);
	}

	/**
	 * @param impresa
	 * @param tipoSede
	 * @return tutte le sedi di un'azienda di tipo <code>tipoSede</code>
	 */
	public static java.util.List<Sedeimpresa> getAll(Impresa impresa, Tiposede tipoSede) {
		List<Sedeimpresa> list = null;
		if (impresa != null) {
			// Returns null for a null impresa and otherwise the query result, which may be an
			// empty list; no order is applied.
			String query = "SELECT * FROM SEDEIMPRESA WHERE IDIMPRESA = '" + impresa.getIdAsString() + "'";
			if (tipoSede!=null) {
				query += " AND IDTIPOSEDE = '" + tipoSede.getIdtiposede() + "'";
			}
			SQLTemplate rawSelect = new SQLTemplate(Sedeimpresa.class, query);
			list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * @return tutte le sedi, ordinate per impresa e sede
	 */
	public static java.util.List<Sedeimpresa> getAll() {
		// Sorted on the composite key, so sedi of one impresa are adjacent and in id order.
		String query = "SELECT * FROM SEDEIMPRESA ORDER BY IDIMPRESA, IDSEDEIMPRESA";
		SQLTemplate rawSelect = new SQLTemplate(Sedeimpresa.class, query);
		List<Sedeimpresa> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		return list;
	}

	public boolean inItalia() {
		// Defaults to true: a sede without indirizzo, or whose stato estero has id 0, counts as in
		// Italy; only a stato estero with non-zero id yields false.
		boolean b = true;
		if (getToSedeComune() != null) {
			b = true;
		} else if (getToStatoestero() != null) {
			Statoestero stato = getToStatoestero();
			if (stato.getIdstatoestero().intValue() != 0) {
				b = false;
			}
		}
		return b;
	}

	public Provincia getToSedeProvincia() {
		Provincia provincia = null;
		Comune comune = getToSedeComune();
		if (comune != null) {
			provincia = comune.getToProvincia();
		}
		return provincia;
	}

	/**
	 * Equality on the composite key (idimpresa, idsedeimpresa) compared as ints, not object
	 * identity; either argument null gives false, and both ids must be non-null.
	 */
	public static boolean isUguale(Sedeimpresa sede1, Sedeimpresa sede2) {
		boolean b = false;
		if (sede1!=null && sede2!=null) {
			Integer id1a = sede1.getIdimpresa();
			Integer id2a = sede2.getIdimpresa();
			Short   id1b = sede1.getIdsedeimpresa();
			Short   id2b = sede2.getIdsedeimpresa();
			if (id1a.intValue()==id2a.intValue() && id1b.intValue()==id2b.intValue()) {
				b = true;
			}
		}
		return b;
	}	

	/**
	 * @param mese
	 * @param anno
	 * @return i subordinati di questa sede
	 */
	public List<Subordinato> getSubordinatiArray(int mese, int anno) {
		// Filters the impresa's subordinati for the month by the lavoratore's sede; a lavoratore
		// without sede fails isUguale and is left out. Requires a linked impresa and a non-null
		// list from it.
		List<Subordinato> subordinati2 = new ArrayList<Subordinato>();
		Impresa impresa = getToImpresa_2();
		List<Subordinato> subordinati = impresa.getSubordinatiArray(mese, anno);
		for(Iterator<Subordinato> iter=subordinati.iterator(); iter.hasNext();) {
			Subordinato sub = iter.next();
			Lavoratore lav = sub.getToLavoratore();
			Sedeimpresa sede = lav.getToSedeimpresa();
			boolean b = isUguale(this, sede);
			if (b) {
				subordinati2.add(sub);
			}
		}
		return subordinati2;
	}
	
	/**
	 * @param mese
	 * @param anno
	 * @return il numero di subordinati di questa sede
	 */
	public int getNumSubordinati(int mese, int anno) {
		// getSubordinatiArray always returns a list, so n is its size and 0 means no subordinati.
		int n = 0;
		List<Subordinato> list = getSubordinatiArray(mese, anno);
		if (list != null) {
			n = list.size();
		}
		return n;
	}	

	private Posizionebancaria getPosizioneBancariaPredefinita() {
		Posizionebancaria posizione = null;
		// ORDER BY PREDEFINITO DESC puts the rows flagged predefinito first, so the first row is
		// the default position for this sede when one is flagged.
		String query = "SELECT * FROM IMPRESA_BANCA WHERE IDIMPRESA = " + getToImpresa_2().getIdAsString() + " AND IDSEDEIMPRESA = " + getIdsedeimpresa() + " ORDER BY PREDEFINITO DESC";
		SQLTemplate rawSelect = new SQLTemplate(Posizionebancaria.class, query);
		List<Posizionebancaria> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			posizione = list.get(0);
		}
		return posizione;
	}

	private Posizionebancaria getPosizioneBancariaAllSedi() {
		Posizionebancaria posizione = null;
		// Looks at every IMPRESA_BANCA row of the impresa marked PERTUTTE = 1, regardless of sede,
		// again preferring the predefinito row.
		String query = "SELECT * FROM IMPRESA_BANCA WHERE IDIMPRESA = " + getToImpresa_2().getIdAsString() + " AND PERTUTTE = 1 ORDER BY PREDEFINITO DESC";
		SQLTemplate rawSelect = new SQLTemplate(Posizionebancaria.class, query);
		List<Posizionebancaria> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			posizione = list.get(0);
		}
		return posizione;
	}
	
	/**
	 * Se per la sede non esiste una posizione bancaria valida, restituisce una posizione bancaria valida per tutte le sedi.
	 * @return
	 */
	public Posizionebancaria getPosizioneBancaria() {
		// The sede's own position is tried first; the impresa-wide one only when the sede has
		// none, and null when neither exists.
		Posizionebancaria pos = null;
		pos = this.getPosizioneBancariaPredefinita();
		if (pos == null) {
			pos = this.getPosizioneBancariaAllSedi();
		}
		return pos;
	}

	
	public String getCodici() {
		String result = "";
		// E.g. impresa 5, sede 2 gives "5/2".
		result = getIdimpresa() + "/" + getIdsedeimpresa();
		return result;
	}
	
	public static Sedeimpresa get(Integer idimpresa, Short idsedeimpresa) {
		Sedeimpresa result = null;
		if (idimpresa!=null && idsedeimpresa!=null) {
			// Lookup by composite key; null when either id is null or no row matches.
			String query = "SELECT * FROM SEDEIMPRESA WHERE IDIMPRESA = " + idimpresa + " AND IDSEDEIMPRESA = " + idsedeimpresa;
			SQLTemplate rawSelect = new SQLTemplate(Sedeimpresa.class, query);
			List<Sedeimpresa> sedi = CayennePoConnection.performQuery(rawSelect);
			if ((sedi != null) && (sedi.size() > 0)) {
				result = sedi.get(0);
			}
		}
		return result;
	}

	/**
	 * Restituisce i subordinati della sede con qualifica fiscale uguale a <code>q1</code>
	 * @param q1 Codice qualifica fiscale
	 */
	@SuppressWarnings("unchecked")
	public List<Sedeimpresa> getSubordinatiConQualifica(String q1, int mese, int anno) {
		List<Sedeimpresa> list = null;
		// Start-of-month date used to keep lavoratori whose cessation is on or after it, or who
		// have none; those ceased before the month are excluded.
		Date iniziomese = DateUtils.getDataInizioMese(mese, anno);
		if (q1 != null) {
			// Selects SUBORDINATO rows of lavoratori assigned to this sede, with the qualifica
			// bound as parameter q1; a null q1 skips the query and returns null.
			String query = "SELECT SUBORDINATO.* FROM LAVORATORE, SUBORDINATO WHERE " +
					"LAVORATORE.IDLAVORATORE = SUBORDINATO.IDLAVORATORE AND " +
					"LAVORATORE.IDIMPRESA = " + getIdimpresa() + " AND " +
					"LAVORATORE.IDSEDEIMPRESA = " + getIdsedeimpresa() + 
					" AND SUBORDINATO.IDINPSQUALIFICA1 = #bind($q1) AND " + 
					"(LAVORATORE.CESSAZIONEDATA >= '" + FirebirdSQL.date2StringFirebird(iniziomese) + "' OR LAVORATORE.CESSAZIONEDATA IS NULL)"; 
			SQLTemplate rawSelect = new SQLTemplate(Subordinato.class, query);
			rawSelect.setParameters(Collections.singletonMap("q1", q1));
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}


	public HashMap<String,String> createMapQualifiche(int mese, int anno) {
		// Maps each InpsQualifica1 code to the list returned for it, running one query per
		// qualifica; codes with no subordinati map to an empty list.
		HashMap map = new HashMap<>();
		List qualifiche = InpsQualifica1.getAll();
		for(Iterator iter = qualifiche.iterator(); iter.hasNext();) {
			InpsQualifica1 q1 = (InpsQualifica1) iter.next();
			String cod = q1.getIdinpsqualifica1();
			List list = this.getSubordinatiConQualifica(cod, mese, anno);
			map.put(cod, list);
		}		
		return map;
	}

	/**
	 * Restituisce il codice fiscale della sede impresa, o la Partita IVA se il codice fiscale manca
	 * @return il codice fiscale della sede impresa, o la Partita IVA se il codice fiscale manca
	 */
	public String getCfOrPiva() {
		String txt = "";
		// The sede has no fiscal code of its own here: the value is the impresa's, so a linked
		// impresa is required.
		Impresa impresa = this.getToImpresa_2();
		txt = impresa.getCfOrPiva();
		return txt;
	}

	public static List<Sedeimpresa> getSediAccentramento() {
		// Scans every impresa: a sede counts when ACCENTRAMENTO = 1, or when the flag is null and
		// it is sede 1.
		String query = "SELECT * FROM SEDEIMPRESA WHERE ((ACCENTRAMENTO = 1) OR ((ACCENTRAMENTO IS NULL) AND (IDSEDEIMPRESA = 1)))";
		SQLTemplate rawSelect = new SQLTemplate(Sedeimpresa.class, query);
		List<Sedeimpresa> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		return list;
	}

	/**
	 * Exactly one sede in the list must have accentramento true, with null read as false; e.g. two
	 * flagged sedi give n = 2 and an exception. A sede 1 with null flag does not count here,
	 * unlike in getSediAccentramento.
	 */
	public static Sedeimpresa getSedeAccentramento(List<Sedeimpresa> _sedi) {
		int n = 0;
		Sedeimpresa sede = null;
		for(Iterator<Sedeimpresa> iter=_sedi.iterator(); iter.hasNext();) {
			Sedeimpresa s = iter.next();
			if (Conversion.toBoolean(s.getAccentramento(), false)) {
				n++;
				sede = s;
			}
		}
		if (n != 1) {
			throw new RuntimeException("Il numero di sede accentratrici è " + n + ". La situazione è ambigua: non è possibile continuare l'elaborazione.");
		}
		return sede;
	}

	/**
	 * @param sede
	 * @return tutte le sedi dell'impresa della sede indicata, ordinate per id
	 */
	public static List<Sedeimpresa> getListSediAccentrate(Sedeimpresa sede) {
		// Returns every sede of the same impresa, the given one included, ordered by sede id.
		final Integer idimpresa = sede.getIdimpresa();
		String query = "SELECT * FROM SEDEIMPRESA WHERE IDIMPRESA = " + idimpresa + " ORDER BY IDSEDEIMPRESA";
		SQLTemplate rawSelect = new SQLTemplate(Sedeimpresa.class, query);
		List<Sedeimpresa> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		return list;
	}

	/**
	 * The location getters below all go through the linked Indirizzo and return null when the sede
	 * has none.
	 */
	public Statoestero getToStatoestero() {
		Statoestero stato = null;
		Indirizzo indirizzo = this.getToIndirizzo();
		if (indirizzo != null) {
			stato = indirizzo.getToStatoestero();
		}
		return stato;
	}

	public String getIndirizzo() {
		String result = null;
		Indirizzo indirizzo = this.getToIndirizzo();
		if (indirizzo!=null) {
			result = indirizzo.toString2();
		}
		return result;
	}
	
	public String getIndirizzoVia() {
		String result = null;
		Indirizzo indirizzo = this.getToIndirizzo();
		if (indirizzo!=null) {
			result = indirizzo.toVia();
		}
		return result;
	}
	
	public Comune getToSedeComune() {
		Comune comune = null;
		Indirizzo indirizzo = this.getToIndirizzo();
		if (indirizzo!=null) {
			comune = indirizzo.getToComune();
		}
		return comune;
	}
	
	public Regione getToSedeRegione() {
		Regione regione = null;
		Indirizzo indirizzo = this.getToIndirizzo();
		if (indirizzo!=null) {
			regione = indirizzo.getToRegione();
		}
		return regione;
	}

	public String getLocalita() {
		String localita = null;
		Indirizzo indirizzo = this.getToIndirizzo();
		if (indirizzo!=null) {
			localita = indirizzo.getLocalita();
		}
		return localita;
	}

	public String getCap() {
		String cap = null;
		Indirizzo indirizzo = this.getToIndirizzo();
		if (indirizzo!=null) {
			cap = indirizzo.getCap();
		}
		return cap;
	}

	public String getCodLuogoPrestazione() {
		// Tries the comune's codice catastale, then the stato estero's agenzia entrate id, then
		// its denominazione when that id is null; null when neither comune nor stato estero is
		// found.
		String cod = null;
		Comune comune = this.getToSedeComune();
		if (comune!=null) {
			cod = comune.getCodcatastale();
		} else {
			Statoestero stato = this.getToStatoestero();
			if (stato!=null) {
				Integer id = stato.getIdagenziaentrate();
				if (id!=null) {
					cod = id.toString();	
				} else {
					cod = stato.getDenominazione();
				}
			}
		}
		return cod;
	}

	/**
	 * Each sede is checked and deleted on its own with its own commit, so a blocked sede does not
	 * stop the others; all outcomes are collected.
	 */
	public static DbResults delete(List<Sedeimpresa> sedi) {
		DbResults results = new DbResults();
		if (sedi != null) {
			for(Sedeimpresa sede : sedi) {
				DbResults r = Sedeimpresa.delete(sede);
				results.add(r);
			}
		}
		return results;
	}
	
	/**
	 * @param sedi
	 * @return codice e descrizione delle sedi in formato csv
	 */
	public static String getDenominazFromSedeList(List<Sedeimpresa> sedi) {
		// Empty string for a null or empty list; otherwise the getCodEDescrizione texts joined by
		// StringUtils.list2Csv.
		String str = "";
		if (sedi != null) {
			List<String> list = new ArrayList<String>();
			for(Iterator<Sedeimpresa> iter = sedi.iterator(); iter.hasNext();) {
				Sedeimpresa sede = iter.next();
				String denominaz = sede.getCodEDescrizione();
				list.add(denominaz);
			}
			if (list.size() > 0) {
				str = StringUtils.list2Csv(list, 10);
			}
		}
		return str;
	}

	public String getCodF24GestioneSeparata() {
		// "n.d." without indirizzo, "DATI-MANCANTI" if cap or comune is missing; otherwise the cap
		// plus the trimmed comune name without apostrophes, cut to fill 12 characters. E.g. cap
		// "20100" leaves 7, so "Sant'Angelo" becomes "SantAngelo" then "20100SantAng". A cap
		// longer than 12 makes len2 negative and substring throws.
		String str = "n.d.";
		Indirizzo indirizzo = this.getToIndirizzo();
		if (indirizzo!=null) {
			Comune comune = indirizzo.getToComune();
			String cap = indirizzo.getCap();
			if (cap!=null && comune!=null) {
				final int len1 = cap.length();
				final int len2 = 12 - len1;
				String denominaz = comune.getDenominazione();
				denominaz = StringUtils.trimString(denominaz);
				denominaz = denominaz.replace("'", "");
				denominaz = denominaz.substring(0, MathUtils.min(denominaz.length(), len2));
				str = cap + denominaz;
			} else {
				str = "DATI-MANCANTI";
			}
		}
		return str;
	}

	public String getFirstInpscodditta() {
		// Takes the matricola of the first element of the relationship list; null when the sede
		// has none.
		String str_matricola = null;
		List<SedeimpresaCodinpslav> list = this.getSedeinpresaCodinpslavArray();
		if (list!=null && list.size()>0) {
			SedeimpresaCodinpslav matricola = list.get(0);
			str_matricola = matricola.getMatricolainps();
		}
		return str_matricola;
	}

	/**
	 * @return l'email della sede oppure quella dell'azienda (se la sede è vuota)
	 */
	public String getEmailOrDefault() {
		// An empty or null sede email falls back to the impresa default; the tel and fax getters
		// below follow the same rule and all need a linked impresa.
		String email = this.getEmail();
		if (StringUtils.isEmpty(email)) {
			email = this.getToImpresa_2().getEmailSedeDefault();
		}
		return email;
	}

	/**
	 * @return il telefono della sede oppure quella dell'azienda (se la sede è vuota)
	 */
	public String getTelOrDefault() {
		String tel = this.getTel();
		if (StringUtils.isEmpty(tel)) {
			tel = this.getToImpresa_2().getTelSedeDefault();
		}
		return tel;
	}

	/**
	 * @return il fax della sede oppure quella dell'azienda (se la sede è vuota)
	 */
	public String getFaxOrDefault() {
		String fax = this.getFax();
		if (StringUtils.isEmpty(fax)) {
			fax = this.getToImpresa_2().getFaxSedeDefault();
		}
		return fax;
	}

	public String getIdAteco() {
		return this.getToImpresa_2().getIdateco();
	}

	public String getPec() {
		// Always null here, whatever is stored.
		return null;
	}

	public static boolean isValid(final Sedeimpresa sede) {
		boolean b = false;
		if (sede!=null) {
			// The sede is valid when the lookup finds its row; a query returning no row or
			// raising FaultFailureException gives false.
			try {
				b = get(sede.getIdimpresa(), sede.getIdsedeimpresa()) != null;
			} catch (FaultFailureException e) {
				// The row is not valid
			}
		}
		return b;
	}

	public boolean isOperativa() {
		// Compares the type id as an int with the Tiposede constant; a sede without tiposede is
		// never operativa, and the two checks below follow the same rule.
		final Tiposede tiposede = getToTiposede();
		if (tiposede != null) {
			return tiposede.getIdtiposede().intValue() == Tiposede.ID_SEDE_OPERATIVA;
		}
		return false;
	}
	
	public boolean isProduttiva() {
		final Tiposede tiposede = getToTiposede();
		if (tiposede != null) {
			return tiposede.getIdtiposede().intValue() == Tiposede.ID_SEDE_PRODUTTIVA;
		}
		return false;
	}

	public boolean isProduttivaOperativa() {
		final Tiposede tiposede = getToTiposede();
		if (tiposede != null) {
			return tiposede.getIdtiposede().intValue() == Tiposede.ID_SEDE_PRODUTTIVA_E_OPERATIVA;
		}
		return false;
	}

	public List<Object> getIndirizzoECap() {
		// Returns [indirizzo, cap] only when an indirizzo is linked, otherwise null; the cap
		// element may still be null.
		List<Object> list = null;
		Indirizzo indirizzo = null;
		String cap = "n.d.";
		indirizzo = this.getToIndirizzo();
		cap = this.getCap();
		if (indirizzo != null) {
			list = new ArrayList<Object>();
			list.add(indirizzo);
			list.add(cap);
		}
		return list;
	}

	
}

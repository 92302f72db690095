/*
 * Models an employer (impresa) row of the IMPRESA table on top of the generated Cayenne base
 * class, and adds lookups, creation, cascading deletion and workforce statistics. Most finders
 * build raw SQL strings, scope them with getIdimpresa and run them through CayennePoConnection as
 * SQLTemplate queries, so each call goes back to the database. The impresa shares its key with its
 * Anagrafica, and that key links it to its Personafisica or Personagiuridica, which decides most
 * branches such as names, tax codes and addresses. The create methods ask the user to confirm a
 * duplicate VAT or CF, then prepare the new object through updateImpresa without committing it.
 * The delete method runs canDelete unless forced, removes dependent records in a fixed order, and
 * commits the impresa's own removal only if every collected result is ok.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.common.logic.ianag.IImpresa;
import it.galrodor.common.logic.ianag.IPosizionebancaria;
import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.auto._Impresa;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Dichiarazione;
import it.galrodor.paghe.logic.paghe.DmagImpresa;
import it.galrodor.paghe.logic.paghe.InailQualifica;
import it.galrodor.paghe.logic.paghe.MutCantieresituazione;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.paghe.logic.paghe.MutRiepilogo;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.paghe.logic.paghe.UniemensImpresa;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.SetUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.FaultFailureException;
import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the IMPRESA database table.
 * 
 */
public class Impresa extends _Impresa implements IImpresa, IDataObject {

	private static final Logger LOGGER = Logger.getLogger(Impresa.class.getName());
	/**
	 * Pre-quoted, comma-separated VAT numbers ready to be placed inside an SQL IN (...) clause, as
	 * getImpreseNonDemo does.
	 */
	public static final String DEMO_PIVA = "'10005846307', '14852300989', '77120302225', '74821444444', '77710254896', '12345678901', '14785236547', '02037540412', '14587235984'";
	/**
	 * Pre-quoted, comma-separated fiscal codes in the same SQL IN-list format as DEMO_PIVA, also
	 * used by getImpreseNonDemo.
	 */
	public static final String DEMO_CF = "'GLLNTN50L45H871D', 'RSSMRR70F84G144P', 'LFRNDR60A01A061Z'";

	/**
	 * Cessation filter for getSubordinatiInForzaArray and getParasubordinatiInForzaArray: TUTTI
	 * adds no condition, IN_FORZA keeps workers with no cessation date or one on or after today,
	 * CESSATI keeps those with a cessation date on or before today, so a worker ceasing today
	 * matches both.
	 */
	public static enum Tipo {
		TUTTI,
		IN_FORZA,
		CESSATI
	};
	
	/**
	 * Maps the numeric IDTIPOGESTIONE column to a management regime; the isGestioneXxx methods
	 * compare against these constants after converting through create.
	 */
	public static enum TipoGestione {

		DEFAULT(0),
		EDILIZIA(1),
		PA(2),
		AGRICOLTURA(3),
		ENPALS(4),
		LAVORO_DOMESTICO(5);

		private int key = 0;

		public int getKey() {
			return this.key;
		}

		private TipoGestione(int key){
			this.key = key;
		}

		/**
		 * Converts the stored key to a constant and never returns null: a null or unknown key
		 * yields DEFAULT, e.g. 3 gives AGRICOLTURA while 7 falls to DEFAULT, so callers can call
		 * equals on the result directly.
		 */
		public static TipoGestione create(Short s) { // E' l'idtipogestione della tabella impresa
			TipoGestione tipoget = DEFAULT;
			if (s != null) {
				int key = s.intValue();
				switch (key) {
					case 0:
						tipoget = DEFAULT;
						break;
					case 1:
						tipoget = EDILIZIA;
						break;
					case 2:
						tipoget = PA;
						break;
					case 3:
						tipoget = AGRICOLTURA;
						break;
					case 4:
						tipoget = ENPALS;
						break;
					case 5:
						tipoget = LAVORO_DOMESTICO;
						break;
					default:
						tipoget = DEFAULT;
				}
			}
			return tipoget;
		}
	};
	

	/**
	 * Print-header options keyed by an explicit code, not the ordinal: INTESTAZIONE_NO uses 9
	 * while the others use 1 to 5, so persist and look up by getKey rather than ordinal().
	 */
	public static enum Header {
		
		INTESTAZIONE_NO(9, "Non stampare intestazione"),// Non stampare. 
		INTESTAZIONE_COMPLETA(1, "Stampa instestazione completa"), // Intestazione completa. 
		INTESTAZIONE_PIVA(2, "Stampa solo piva e cf"), // Intestazione solo con partita Iva
		INTESTAZIONE_PIVA_E_RECAPITI(3, "Stampa solo piva, cf e recapiti"), // Intestazione solo con partita IVA e recapiti
		INTESTAZIONE_COMPLETA_PER_SEDE(4, "Stampa intestazione completa per sede"),
		INTESTAZIONE_COMPLETA_PER_CANTIERE(5, "Stampa intestazione completa per cantiere");
		
		private int key = 0;
		private String desc;

		public int getKey() {
			return this.key;
		}
		
		private Header(int key, String desc){
			this.key = key;
			this.desc = desc;
		}
		
		/**
		 * Linear scan over the constants; a key with no match, such as 0 or 6, returns null, so
		 * callers must handle the missing case.
		 */
		public static Header fromKey(int key) {
			for (Header h : values())
	            if (h.getKey() == key)
	                return h;		
			return null;
		}

		@Override
		public String toString() {
			// Returns the human-readable description instead of the constant name, so displaying
			// the enum shows this text.
			return this.desc;
		}
	};

	/**
	 * Cayenne instantiates persistent objects reflectively, which requires this public no-argument
	 * constructor.
	 */
	public Impresa() {
	}

	@Override
	public String toString() {
		// Display form is name, a dash, then getPivaOCf, which prefers the VAT number and falls
		// back to the fiscal code.
		return this.getDenominazione() + " - " + this.getPivaOCf();
	}

	@Override
	public String getDenominazione() {
		// Placeholder used when neither a stored name nor a natural person's name is available,
		// e.g. id 42 gives "Committente non specificato (cod. 42)".
		String result = "Committente non specificato (cod. " + this.getIdAsString() + ")";
		String denominazione = super.getDenominazione();
		if (denominazione != null) {
			// A non-empty stored name always wins; an empty or null one falls back to surname and
			// name only for natural persons, so a legal person without a name keeps the
			// placeholder.
			if (denominazione.length() > 0) {
				result = denominazione;
			} 
			else {
				if (this.isPersonaFisica()) {
					result = this.getToPersonafisica().getCognomeNome();
				}
			}
		} 
		else {
			if (this.isPersonaFisica()) {
				result = this.getToPersonafisica().getCognomeNome();
			}
		}
		return result;
	}

	// delete CASCADE
	public static DbResults delete(Impresa impresa, boolean bForce) throws GalrodorException {
		// Cascading delete: unless forced, canDelete's blocking messages are merged first; then
		// workers, positions, sites, cost centres, schedules and every other impresa-linked record
		// are removed in order, and only then is the impresa itself deleted and committed.
		DbResults results = new DbResults();
		if (impresa != null) {
			// Without force, canDelete adds a failed result when the impresa still has workers or
			// positions, which stops everything below.
			if (bForce == false) {
				DbResults resultsDett = Impresa.canDelete(impresa);
				results.add(resultsDett);
			}
			// Forcing skips the check entirely, so deletion proceeds even though related workers
			// exist.
			if (results.isOk() || bForce == true) {
				try {
					Anagrafica anag = impresa.getToAnagrafica();
					// Clears the anagrafica's impresa flag on the in-memory object; it becomes
					// permanent only with the final commit and is undone by the rollback in the
					// catch block.
					anag.setImpresa(Consts.SHORT_FALSE);
					
					// 1. Cancello tutti i Parasubordinati e subordinati (rapporti di lavoro)
					List<Subordinato> subordinati = Subordinato.getAll(impresa);
					List<Parasubordinato> parasub = Parasubordinato.getAll(impresa);
					// Contracts are removed before the Lavoratore rows they reference.
					if (DataObjectListUtils.isNotEmpty(subordinati)) {
						DbResults r = Subordinato.delete(subordinati);
						results.add(r);
					}
					if (DataObjectListUtils.isNotEmpty(parasub)) {
						DbResults r = Parasubordinato.delete(parasub);
						results.add(r);
					}

					// 2. Cancello tutti i lavoratori
					List<Lavoratore> lavoratori = impresa.getLavoratoreArray();
					if (DataObjectListUtils.isNotEmpty(lavoratori)) {
						DbResults r = Lavoratore.delete(lavoratori);
						results.add(r);
					}

					// 3. Cancello tutte le Posizionelavoratore collegati alle posizioni del contratto subordinato
					List<Posizionelavoratore> posizioniLav = Posizionelavoratore.getAll(impresa);
					// Unlike the other steps, this result is added even for an empty list, since
					// deleteAll is called unconditionally.
					DbResults rpos = Posizionelavoratore.deleteAll(posizioniLav);
					results.add(rpos);
					
					// Mi accerto che le posizioni sono cancellate.
					List<Posizionelavoratore> posizioniSub2 = Posizionelavoratore.getAll(impresa);
					// Re-reads the positions only to log how many remain after the deletion, at
					// FINER level.
					int total = ListUtils.getSize(posizioniSub2);
					LOGGER.log(Level.FINER, "Posizioni residue dopo cancellazione: " + total);

					// 4. Rileggo le posizioni subordinato e parasubordinato dell'impresa
					Posizionesubordinato.getAll(impresa);
					// The subordinate and parasubordinate positions are re-read here and the
					// returned lists discarded; positions still found afterwards are deleted once
					// more below, without adding their result.
					Posizioneparasubordinato.getAll(impresa);

					// Cancello le posizionilavoratore rimaste							
					List<Posizionelavoratore> l3 = Posizionelavoratore.getAll(impresa);						
					Posizionelavoratore.deleteAll(l3);

					// 5. Cancello le relazione impresa-pat
					ImpresaPat.deleteAll(impresa);
					
					// 6. Cancello le relazioni impresa-impresaCodInpsLav
					ImpresaCodInpsLav.deleteAll(impresa);

					// 7. Cancello le relazioni sedeimpresa-sedeimpresaCodinpslav
					SedeimpresaCodinpslav.deleteAll(impresa);

					// 8. Cancello le relazioni impresa-impresaCodInpsLav
					ImpresaCodInpsLav.deleteAll(impresa);
					
					// 9. Cancello le sedi	
					List<Sedeimpresa> sedi = impresa.getSedeimpresaArray();
					// Sites are removed after the INPS and PAT link tables that refer to them have
					// been cleared.
					if (DataObjectListUtils.isNotEmpty(sedi)) {
						DbResults r = Sedeimpresa.delete(sedi);
						results.add(r);
					}

					// 10. Cancello i centri di costo	
					List<Centrodicosto> centricosto = impresa.getCentrodicostoArrayNoCache();
					// Reads cost centres straight from the database rather than from the
					// relationship cache.
					if (DataObjectListUtils.isNotEmpty(centricosto)) {
						DbResults r = Centrodicosto.deleteAll(centricosto);
						results.add(r);
					}

					// 11. Cancello gli orari
					List<Orario> orari = impresa.getOrarioArray();
					if (DataObjectListUtils.isNotEmpty(orari)) {
						DbResults r = Orario.deleteList(orari, false);
						results.add(r);
					}

					// 12. Cancello i valori mutualizzazioni
					MutImpresa.deleteAll(impresa);
					MutRiepilogo.deleteAll(impresa);
					MutCantieresituazione.deleteAll(impresa);

					// 13. Cancello i dati cnce
					CnceSubappalto.deleteAll(impresa);
					Cantiere.deleteAll(impresa);
					CnceImpresa.delete(impresa);

					// 14. Cancello le configurazioni impresa
					ConfigImpresa.deleteAll(impresa);

					// 15. classe impresa
					SpImpresa.delete(SpImpresa.get(impresa));

					// 16. Impresaagricoltura
					Impresaagricoltura.delete(Impresaagricoltura.get(impresa));

					// 17. dmag
					DmagImpresa.deleteAll(impresa);

					// 18. Uniemens
					UniemensImpresa.deleteAll(impresa);

					// 19. dichiarazioni
					Dichiarazione.deleteAll(impresa);

					// 20. scadenze
					Scadenza.delete(impresa);

					// 21. Soci
					Socio.deleteAll(impresa);
					
					// The impresa row is removed and committed only when every collected result is
					// ok; otherwise the dependent deletions above have run but the impresa itself
					// stays.
					if (results.isOk()) {
						CayennePoConnection.getDataContext().deleteObject(impresa);
						results.add(CayennePoConnection.myCommit(0)); // elimino l'oggetto fisicamente dal db
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception discards the uncommitted changes in the shared data context,
					// including the cleared impresa flag, and is reported as a failed DbResult
					// rather than rethrown.
					CayennePoConnection.getDataContext().rollbackChanges();
					results.add(new DbResult(false, "Errore durante la cancellazione dell'impresa: " + e.getMessage()));
				}
			}
		}

		return results;
	}

	public String getRagionesocialeODenominazione() {
		// Alias for getDenominazione, so it gets the same fallback to natural-person name or
		// placeholder.
		return this.getDenominazione();
	}

	public String getIdAsString() {
		// Used to embed the key in SQL text and in the placeholder name.
		return this.getIdimpresa().toString();
	}

	@Override
	public Personafisica getToPersonafisica() {
		// updateImpresa sets the impresa id equal to the anagrafica id, so the natural person is
		// fetched by the same key; legal persons get null.
		Personafisica pf = null;
		if (this.isPersonaFisica()) {
			pf = Personafisica.get(this.getIdimpresa());
		}
		return pf;
	}

	@Override
	public Personagiuridica getToPersonagiuridica() {
		// Same key sharing as getToPersonafisica; returns null unless the anagrafica is a legal
		// person.
		Personagiuridica pg = null;
		if (this.isPersonaGiuridica()) {
			pg = Personagiuridica.get(this.getIdimpresa());
		}
		return pg;
	}

	public List<Subordinato> getSubordinatiArray(int mese, int anno) {

		// Period bounds are computed up front but used only when mese or anno is positive.
		Date inizioperiodo = Lavoratore.getInizioPeriodo(mese, anno);
		Date fineperiodo = Lavoratore.getFinePeriodo(mese, anno);

		String query = "SELECT SUBORDINATO.* FROM SUBORDINATO, LAVORATORE WHERE SUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND LAVORATORE.IDIMPRESA = "
				+ this.getIdimpresa();

		// With mese and anno both 0 no period filter is added, so every subordinate contract of
		// the impresa is returned.
		if (mese > 0 || anno > 0) {
			query += Lavoratore.getQueryPeriodiContratto(inizioperiodo, fineperiodo);
		}
		SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
		List<Subordinato> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public List<Subordinato> getSubordinatiInForzaArray(Tipo tipo) {

		// The join with PERSONAFISICA is needed only to sort by surname and name.
		String query = "SELECT SUBORDINATO.* "
					+ "FROM SUBORDINATO, LAVORATORE, "
					+ "PERSONAFISICA WHERE SUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND "
					+ "PERSONAFISICA.IDANAGRAFICA =  LAVORATORE.IDANAGRAFICA AND " + "LAVORATORE.IDIMPRESA = "
					+ this.getIdimpresa() + "";

		// TUTTI leaves the query without any cessation condition.
		if (tipo == Tipo.IN_FORZA){
			query += " AND (LAVORATORE.CESSAZIONEDATA >= " + FirebirdSQL.getTodayToken() + " OR LAVORATORE.CESSAZIONEDATA IS NULL)";
		}
		else if (tipo == Tipo.CESSATI){
			query += " AND (LAVORATORE.CESSAZIONEDATA IS NOT NULL AND LAVORATORE.CESSAZIONEDATA <= " + FirebirdSQL.getTodayToken() + ")";
		}
		// Within the same person the latest hire comes first because of the descending hire date.
		query += " ORDER BY PERSONAFISICA.COGNOME, PERSONAFISICA.NOME, LAVORATORE.ASSUNZIONEDATA DESC";

		SQLTemplate selectQuery = new SQLTemplate(Subordinato.class, query);
		List<Subordinato> list = CayennePoConnection.performQuery(selectQuery);

		return list;
	}

	public List<Subordinato> getSubordinatiSortedArray() {
		return this.getSubordinatiInForzaArray(Tipo.TUTTI);
	}

	public List<Parasubordinato> getParasubordinatiInForzaArray(Tipo tipo) {

		// Same shape as the subordinate query, but sorted only by surname and name, without the
		// hire date.
		String query = "SELECT PARASUBORDINATO.* "
					+ "FROM PARASUBORDINATO, LAVORATORE, "
					+ "PERSONAFISICA WHERE PARASUBORDINATO.IDLAVORATORE =  LAVORATORE.IDLAVORATORE AND "
					+ "PERSONAFISICA.IDANAGRAFICA =  LAVORATORE.IDANAGRAFICA AND " + "LAVORATORE.IDIMPRESA = " + this.getIdimpresa() + "";

		if (tipo == Tipo.IN_FORZA){
			query += " AND (LAVORATORE.CESSAZIONEDATA >= " + FirebirdSQL.getTodayToken() + " OR LAVORATORE.CESSAZIONEDATA IS NULL)";
		}
		else if (tipo == Tipo.CESSATI){
			query += " AND (LAVORATORE.CESSAZIONEDATA IS NOT NULL AND LAVORATORE.CESSAZIONEDATA <= " + FirebirdSQL.getTodayToken() + ")";
		}
		query += " ORDER BY PERSONAFISICA.COGNOME, PERSONAFISICA.NOME";

		SQLTemplate selectQuery = new SQLTemplate(Parasubordinato.class, query);
		List<Parasubordinato> list = CayennePoConnection.performQuery(selectQuery);

		return list;
	}

	public List<Parasubordinato> getParasubordinatiSortedArray() {
		return this.getParasubordinatiInForzaArray(Tipo.TUTTI);
	}

	public boolean isPersonaFisica() {
		// Returns false when no anagrafica is linked, so both isPersonaFisica and
		// isPersonaGiuridica can be false and callers then fall to their defaults.
		boolean b = false;
		Anagrafica anag = this.getToAnagrafica();
		if (anag != null) {
			b = anag.isPersonaFisica();
		}
		return b;
	}

	public boolean isPersonaGiuridica() {
		boolean b = false;
		Anagrafica anag = this.getToAnagrafica();
		if (anag != null) {
			b = anag.isPersonaGiuridica();
		}
		return b;
	}

	public int getNumSubordinati(int mese, int anno) {
		// Counts Subordinato rows, so a worker with several contracts in the period can be counted
		// more than once.
		int n = 0;
		List<Subordinato> list = this.getSubordinatiArray(mese, anno);
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	public int getNumParasubordinati(int mese, int anno) {
		int n = 0;
		List<Posizioneparasubordinato> list = this.getListPosPara(mese, anno);
		if (list != null) {
			// Positions are collapsed into distinct parasubordinates, e.g. three positions
			// belonging to two people in the month give 2; this relies on the equality of the
			// Parasubordinato objects returned.
			Set<Parasubordinato> set = new HashSet<Parasubordinato>();
			Iterator<Posizioneparasubordinato> iter = list.iterator();
			while (iter.hasNext()) {
				Posizioneparasubordinato pos_para = iter.next();
				Parasubordinato para = pos_para.getToParasubordinato();
				set.add(para);
			}	
			n = set.size();
		}
		return n;
	}

	public int getNumLavoratori(int mese, int anno) {

		// Counts workers whose contract period overlaps the calendar month; ListUtils.getSize is
		// used so a null list counts as 0.
		List<Lavoratore> list = this.getLavoratoriInForzaPerMese(mese, anno);
		return ListUtils.getSize(list);
	}

	public Comune getComuneResidenzaODomicilioFiscale() {
		// Natural persons resolve to the comune of residence, legal persons to the
		// registered-office comune; an impresa that is neither gives null.
		Comune comune = null;
		if (this.isPersonaFisica()) {
			Personafisica pf = this.getToPersonafisica();
			comune = pf.getToComuneResidenza();
		} else if (this.isPersonaGiuridica()) {
			Personagiuridica pg = this.getToPersonagiuridica();
			comune = pg.getToSedeLegaleComune();
		}
		return comune;
	}

	public Regione getRegioneResidenzaODomicilioFiscale() {
		Regione regione = null;
		if (this.isPersonaFisica()) {
			Personafisica pf = this.getToPersonafisica();
			regione = pf.getToResidenzaRegione();
		} else if (this.isPersonaGiuridica()) {
			Personagiuridica pg = this.getToPersonagiuridica();
			regione = pg.getToSedeLegaleRegione();
		}
		return regione;
	}

	public String getCodIstatComuneResidenzaODomicilioFiscale() {
		// Empty string, not null, when no comune is found.
		String result = "";
		Comune comune = this.getComuneResidenzaODomicilioFiscale();
		if (comune != null) {
			result = comune.getIdcomune();
		}
		return result;
	}

	public Provincia getProvinciaResidenzaODomicilioFiscale() {
		// Goes through the comune to reach the province; a missing person or comune leaves the
		// result null.
		Provincia provincia = null;
		if (this.isPersonaFisica()) {
			Personafisica pf = this.getToPersonafisica();
			if (pf != null) {
				Comune comune = pf.getToComuneResidenza();
				if (comune != null) {
					provincia = comune.getToProvincia();
				}
			}
		} else if (this.isPersonaGiuridica()) {
			Personagiuridica pg = this.getToPersonagiuridica();
			Comune comune = pg.getToSedeLegaleComune();
			if (comune != null) {
				provincia = comune.getToProvincia();
			}
		}
		return provincia;
	}

	public String getSiglaProvinciaResidenzaODomicilioFiscale() {
		// Empty string when no province is found.
		String result = "";
		Provincia provincia = this.getProvinciaResidenzaODomicilioFiscale();
		if (provincia != null) {
			result = provincia.getSigla();
		}
		return result;
	}

	public String getCfOrPiva() {
		// Natural persons give their CF; legal persons give a non-empty CF, otherwise their VAT
		// number; the result is "" only if the impresa is neither kind. Unlike getPivaOCf, the
		// values come from the linked person, not from the impresa's own columns.
		String result = "";
		if (this.isPersonaFisica()) {
			result = this.getToPersonafisica().getCf();
		} else if (this.isPersonaGiuridica()) {
			String cf = this.getToPersonagiuridica().getCf();
			if (cf != null && cf.length() > 0) {
				result = cf;
			} else {
				result = this.getToPersonagiuridica().getPiva();
			}
		}
		return result;
	}

	public String getCapResidenzaODomicilioFiscale() {
		// Registered-office postcode for legal persons, residence postcode for natural persons,
		// empty string otherwise.
		String result = "";
		if (this.isPersonaFisica()) {
			Personafisica pf = this.getToPersonafisica();
			result = pf.getResidenzacap();
		} else if (this.isPersonaGiuridica()) {
			Personagiuridica pg = this.getToPersonagiuridica();
			result = pg.getSedelegalecap();
		}
		return result;

	}

	// Verifica se esiste già la Partita Iva
	private static boolean existPiva(String piva) {
		// getForPiva returns null for an empty value, so an empty VAT number never counts as
		// already present.
		Impresa impresa = Impresa.getForPiva(piva);
		return impresa != null;
	}

	// Verifica se esiste già il codice fiscale
	private static boolean existCf(String cf) {
		// As with existPiva, an empty CF is reported as not existing.
		Impresa impresa = Impresa.getForCf(cf);
		return impresa != null;
	}

	public static Impresa getForCf(String cf) {
		// Quotes are doubled so the value stays inside the SQL string literal; if several rows
		// share the CF only the first one returned is used.
		Impresa impresa = null;
		if (StringUtils.isNotEmpty(cf)) {
			String query = "SELECT * FROM IMPRESA WHERE CF = '" + cf.replace("'", "''") + "'";
			SQLTemplate selectQuery = new SQLTemplate(Impresa.class, query);
			List<Impresa> list = CayennePoConnection.performQuery(selectQuery);
			impresa = ListUtils.getFirst(list);
		}
		return impresa;
	}

	public static Impresa getForPiva(String piva) {
		Impresa impresa = null;
		if (StringUtils.isNotEmpty(piva)) {
			// Same escaping and first-row rule as getForCf, matched on the PIVA column.
			String query = "SELECT * FROM IMPRESA WHERE PIVA = '" + piva.replace("'", "''") + "'";
			SQLTemplate selectQuery = new SQLTemplate(Impresa.class, query);
			List<Impresa> list = CayennePoConnection.performQuery(selectQuery);
			impresa = ListUtils.getFirst(list);
		}
		return impresa;
	}

	public static Impresa create(Personagiuridica pg) {

		// Stays null when pg is null, when the user declines the duplicate prompt, or when an
		// exception occurs before newObject.
		Impresa impresa = null;
		boolean bContinue = true;
		if (pg != null) {

			// piva holds the VAT number and cf holds the CF. Both the duplicate checks and setPiva
			// use these values.
			String piva = pg.getPiva();
			String cf = pg.getCf();

			boolean isPiva = StringUtils.isNotEmpty(piva);
			boolean isCf = StringUtils.isNotEmpty(cf);
			boolean isCfPerEnteOAssociazione = pg.isCfPerEnteOAssociazione();
			// Both lookups run for every call, even though at most one of them decides the prompt
			// below.
			boolean isSamePiva = Impresa.existPiva(piva);
			boolean isSameCf = Impresa.existCf(cf);

			// Controllo se esiste già la partita Iva
			if (isPiva && isSamePiva && isCfPerEnteOAssociazione == false) {
				// Rieseguo la domanda
				String question = "Esiste già un'impresa con la stessa partita iva" + Consts.NEW_LINE
						+ "Vuoi continuare comunque alla creazione di un nuovo elemento nel database ?";
				bContinue = Global.showConfirm(question);
			}
			// Controllo se esiste già il codice fiscale (per enti e associazioni)
			else if (isCf && isSameCf && isCfPerEnteOAssociazione) {
				// Rieseguo la domanda
				String question = "Esiste già un ente o un'associazione con la stessa partita iva" + Consts.NEW_LINE
						+ "Vuoi continuare comunque alla creazione di un nuovo elemento nel database ?";
				bContinue = Global.showConfirm(question);
			}

			// Declining the prompt leaves bContinue false and the method returns null without
			// creating anything.
			if (bContinue == true) {
				try {
					Anagrafica anag = pg.getToAnagrafica();
					// Marks the anagrafica as an impresa; nothing is committed here, so the caller
					// must commit the data context.
					anag.setImpresa(Consts.SHORT_TRUE);
					impresa = CayennePoConnection.getDataContext().newObject(Impresa.class);
					// Only the VAT number is copied onto the new impresa in this path; the CF
					// column is left unset.
					impresa.setPiva(piva);
					updateImpresa(impresa, anag);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return impresa;
	}

	public static Impresa create(Personafisica pf) {
		Impresa impresa = null;
		boolean bContinue = true;
		if (pf != null) {
			String cf = pf.getCf();
			// An empty or null CF is treated as not existing, so no prompt is shown for it.
			boolean b = Impresa.existCf(cf);
			if (b == true) {
				// Rieseguo la domanda
				String question = "Esiste già un'impresa con lo stesso codice fiscale" + Consts.NEW_LINE
						+ "Vuoi continuare comunque alla creazione di un nuovo elemento nel database ?";
				bContinue = Global.showConfirm(question);
			}
			if (bContinue == true) {
				Anagrafica anag = pf.getToAnagrafica();
				anag.setImpresa(Consts.SHORT_TRUE);
				impresa = CayennePoConnection.getDataContext().newObject(Impresa.class);
				// Only the CF is copied here; unlike the legal-person version there is no try
				// block, so an exception reaches the caller.
				impresa.setCf(cf);
				updateImpresa(impresa, anag);
			}
		}
		return impresa;
	}

	/**
	 * Predispone un oggetto Impresa per esserre inserito nel DB.
	 * 
	 * @param impresa
	 * @param anag
	 */
	private static void updateImpresa(Impresa impresa, Anagrafica anag) {
		// The impresa key is the anagrafica key; getToPersonafisica, getToPersonagiuridica and
		// get(Anagrafica) rely on this equality.
		impresa.setIdimpresa(anag.getIdanagrafica());
		impresa.setToAnagrafica(anag);

		// New imprese are linked to the global default Titolaredati and start as active.
		Titolaredati predefinito = Titolaredati.getPredefinitoGlobale();
		impresa.setToTitolaredati(predefinito);
		impresa.setAttiva(Consts.SHORT_TRUE);
		// Stores the CEDOLINO_STAMP configuration as true for the new impresa; this runs before
		// the impresa itself is committed.
		ConfigImpresa.save(CommonConfig.IdConfig.CEDOLINO_STAMP, impresa, true);
	}

	public static Impresa get(Integer pk) {
		// Returns null for a null key or when no row has that id.
		Impresa result = null;
		if (pk != null) {
			String query = "SELECT * FROM IMPRESA WHERE IDIMPRESA = " + pk;
			SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);
			List<Impresa> imprese = CayennePoConnection.performQuery(rawSelect);
			result = ListUtils.getFirst(imprese);
		}
		return result;
	}

	public static DbResults canDelete(Impresa impresa) {
		// An empty DbResults means the impresa may be deleted; this is also the outcome for a null
		// impresa.
		DbResults results = new DbResults();
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			List<Lavoratore> lavoratori = Lavoratore.getList(impresa);
			boolean b1 = DataObjectListUtils.isNotEmpty(lavoratori);
			String denom = impresa.getRagionesocialeODenominazione();
			String prefix = "L'impresa " + denom + " (cod. " + idimpresa + ")";
			// For natural persons the message names the person instead of the company and code.
			if (impresa.isPersonaFisica()) {
				prefix = "La persona " + impresa.getToPersonafisica().getCognomeNome() + " è un datore di lavoro ed";
			}
			if (b1) {
				String str = prefix + Consts.NEW_LINE + "è collegata ai seguenti lavoratori:" + Consts.NEW_LINE + Lavoratore.getCognomeFromLavList(lavoratori);
				DbResult r = new DbResult(false, str);
				results.add(r);
			} 
			else {
				// Positions are checked only when no workers exist, so at most one blocking
				// message is produced.
				List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(impresa);
				boolean b2 = DataObjectListUtils.isNotEmpty(posizioni);
				if (b2) {
					String str = prefix + Consts.NEW_LINE + "è utilizzata nella gestione delle seguenti posizioni:" + Consts.NEW_LINE + Consts.NEW_LINE + Posizionelavoratore.getIdPosFromPosList(posizioni);
					DbResult r = new DbResult(false, str);
					results.add(r);
				}
			}
		}
		return results;
	}


	public int getNumeroFilialiNoCache() {
		int n = 0;
		// Counts all sites with a fresh query, bypassing the relationship cache.
		String query = "SELECT * FROM SEDEIMPRESA WHERE IDIMPRESA = " + this.getIdimpresa();
		SQLTemplate selectQuery = new SQLTemplate(Sedeimpresa.class, query);
		List<Sedeimpresa> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	public int getNumLavoratoriM(int mese, int anno) {
		int n = 0;
		// Counts workers whose person row has SESSO = 1; with no period given, only workers
		// without a cessation date are counted.
		String query = "SELECT LAVORATORE.* FROM LAVORATORE WHERE IDIMPRESA = " + this.getIdimpresa() + " AND LAVORATORE.IDANAGRAFICA IN (SELECT IDANAGRAFICA FROM PERSONAFISICA WHERE PERSONAFISICA.SESSO = 1)";
		if (mese > 0 || anno > 0) {
			query += Lavoratore.getQueryPeriodiContratto(Lavoratore.getInizioPeriodo(mese, anno), Lavoratore.getFinePeriodo(mese, anno));
		} else {
			query += " AND LAVORATORE.CESSAZIONEDATA IS NULL";
		}
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
		List<Lavoratore> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	public int getNumLavoratoriF(int mese, int anno) {
		int n = 0;
		// Same as getNumLavoratoriM but for SESSO = 2, with the same no-period rule for cessation.
		String query = "SELECT * FROM LAVORATORE WHERE IDIMPRESA = " + this.getIdimpresa() + " AND LAVORATORE.IDANAGRAFICA IN (SELECT IDANAGRAFICA FROM PERSONAFISICA WHERE PERSONAFISICA.SESSO = 2)";
		if (mese > 0 || anno > 0) {
			query += Lavoratore.getQueryPeriodiContratto(Lavoratore.getInizioPeriodo(mese, anno), Lavoratore.getFinePeriodo(mese, anno));
		} else {
			query += " AND LAVORATORE.CESSAZIONEDATA IS NULL";
		}
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
		List<Lavoratore> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	public static List<Impresa> getAll() {
		// Sorting by id after the name keeps the order stable when names coincide.
		String query = "SELECT * FROM IMPRESA ORDER BY DENOMINAZIONE, IDIMPRESA";
		SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);
		List<Impresa> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * 
	 * @param utente
	 *            se null restuisce tutte le imprese.
	 * @return
	 */
	public static List<Impresa> getAll(Utente utente) {
		// Admins and a null user get every impresa; other users get only linked imprese in link
		// order, and null rather than an empty list when they have no links.
		List<Impresa> result = null;
		if(utente != null) {
			if(utente.isAdmin()){
				// tutte le imprese
				result = getAll();
			}
			else {
				List<UtenteImpresa> utenteImpresaList = UtenteImpresa.getAll(utente);
				if(ListUtils.isNotEmpty(utenteImpresaList)){
					result = new ArrayList<Impresa>();
					for(UtenteImpresa utenteImpresa : utenteImpresaList){
						result.add(utenteImpresa.getToImpresa_2());
					}
				}
			}
		}
		else {
			// tutte le imprese
			result = getAll();
		}
		return result;
	}	
	
	private static List<Impresa> getAllAttive() {
		// ATTIVA = 1 excludes both 0 and NULL rows.
		final String query = "SELECT * FROM IMPRESA WHERE ATTIVA = 1 ORDER BY DENOMINAZIONE, IDIMPRESA";
		final SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * 
	 * @param utente
	 *            se null restuisce tutte le imprese.
	 * @return
	 */
	public static List<Impresa> getAllAttive(Utente utente) {
		// Same access rules as getAll(Utente), but non-admin results are filtered in memory
		// through isAttiva.
		List<Impresa> result = null;
		if(utente != null) {
			if(utente.isAdmin()){
				// tutte le imprese
				result = getAllAttive();
			}
			else {
				List<UtenteImpresa> utenteImpresaList = UtenteImpresa.getAll(utente);
				if(ListUtils.isNotEmpty(utenteImpresaList)){
					result = new ArrayList<Impresa>();
					for(UtenteImpresa utenteImpresa : utenteImpresaList){
						if(utenteImpresa.getToImpresa_2().isAttiva()) {
							result.add(utenteImpresa.getToImpresa_2());
						}
					}
				}
			}
		}
		else {
			// tutte le imprese
			result = getAllAttive();
		}
		return result;
	}
	
	private static List<Impresa> getAllNonAttive() {
		// Rows with a NULL flag are treated as inactive, so active and non-active lists together
		// cover every row.
		final String query = "SELECT * FROM IMPRESA WHERE (ATTIVA = 0 OR ATTIVA IS NULL) ORDER BY DENOMINAZIONE, IDIMPRESA";
		final SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * 
	 * @param utente
	 *            se null restuisce tutte le imprese.
	 * @return
	 */
	public static List<Impresa> getAllNonAttive(Utente utente) {
		// Mirror of getAllAttive(Utente), keeping the linked imprese for which isAttiva is false.
		List<Impresa> result = null;
		if(utente != null) {
			if(utente.isAdmin()){
				// tutte le imprese
				result = getAllNonAttive();
			}
			else {
				List<UtenteImpresa> utenteImpresaList = UtenteImpresa.getAll(utente);
				if(ListUtils.isNotEmpty(utenteImpresaList)){
					result = new ArrayList<Impresa>();
					for(UtenteImpresa utenteImpresa : utenteImpresaList){
						if( ! utenteImpresa.getToImpresa_2().isAttiva() ) {
							result.add(utenteImpresa.getToImpresa_2());
						}
					}
				}
			}
		}
		else {
			// tutte le imprese
			result = getAllNonAttive();
		}
		return result;
	}
	
	
	
	public List<ImpresaBanca> getBancaArrayNoCache() {
		// The join drops links whose bank position row no longer exists.
		String query = "SELECT IMPRESA_BANCA.* FROM IMPRESA_BANCA, POSIZIONEBANCARIA WHERE IDIMPRESA = " + this.getIdAsString() + " AND IMPRESA_BANCA.IDPOSIZIONEBANCARIA = POSIZIONEBANCARIA.IDPOSIZIONEBANCARIA";
		SQLTemplate selectQuery = new SQLTemplate(ImpresaBanca.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	public List<Centrodicosto> getCentrodicostoArrayNoCache() {
		// Runs on the data context directly instead of through CayennePoConnection.performQuery.
		String query = "SELECT * FROM CENTRODICOSTO WHERE IDIMPRESA = " + this.getIdimpresa();
		SQLTemplate rawSelect = new SQLTemplate(Centrodicosto.class, query);
		return CayennePoConnection.getDataContext().performQuery(rawSelect);
	}

	// Restituisce la sede i_esima
	private Sedeimpresa getSede(int i) {
		// i is matched against the IDSEDEIMPRESA value, not a position in a list, so getSede(2)
		// means the site whose id is 2.
		String query = "SELECT * FROM SEDEIMPRESA WHERE IDIMPRESA = " + this.getIdAsString() + " AND IDSEDEIMPRESA = " + i;
		SQLTemplate selectQuery = new SQLTemplate(Sedeimpresa.class, query);
		List<Sedeimpresa> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}

	/**
	 * 
	 * @param dettaglio
	 *            potrebbe essere null
	 * @return
	 * 
	 *         Restituisce un array lis in cui:
	 * 
	 *         l[0] = codice di tipo Contrattodettaglio.ErroreContratto
	 * 
	 *         l[1] = suggerimento da fornire all'utente
	 */
	public List verificaDettaglio(Contrattodettaglio dettaglio) {

		// The result holds the error code at index 0 and the message at index 1; the first failed
		// check wins and later checks are skipped.
		List<Object> list = new ArrayList<Object>();
		String errorMsg = "Nessun contratto di lavoro è stato associato al datore selezionato";
		// A null dettaglio keeps these defaults and reports that no contract is linked to the
		// employer.
		Contrattodettaglio.ErroreContratto errorLevel = Contrattodettaglio.ErroreContratto.NESSUN_CONTRATTO_ASSOCIATO_A_IMPRESA;

		if (dettaglio != null) {

			errorLevel = Contrattodettaglio.ErroreContratto.NESSUN_ERRORE;
			errorMsg = "";

			// A contract with no monthly divisors fails before its levels are examined.
			List coefficienti = dettaglio.getCoefficientiArrayNoCache();

			// 1. Contratto non configurato ancora per cui non presente alcun coefficiente mensile
			if (coefficienti == null || coefficienti.size() == 0) {
				errorMsg = "Per il contratto di lavoro selezionato non è stato specificato alcun divisore mensile (coefficienti)" + Consts.NEW_LINE + "Procedere quindi alla configurazione del contratto.";
				errorLevel = Contrattodettaglio.ErroreContratto.CONTRATTO_SENZA_DIVISORI;
			} else {			
				// 2. Controllo l'esistenza di livelli che altrimenti andrebbero specificati in fase di configurazione contratto
				List livelli = dettaglio.getContrattodettagliolivelloArray();
				if (livelli == null || livelli.size() <= 0) {
					errorMsg = "Per il contratto di lavoro selezionato non è stato specificato alcun livello" + Consts.NEW_LINE + "Procedere quindi alla configurazione del contratto.";
					errorLevel = Contrattodettaglio.ErroreContratto.CONTRATTO_SENZA_LIVELLO;
				} else {
					// Procedo al controllo delle voci retributive
					
					// Si verifica che ciascun livello abbia almeno un valore retributivo
	
					int level_without_salary = 0;
					Iterator iter2 = livelli.iterator();
	
					while (iter2.hasNext()) {
						Contrattodettagliolivello livello = (Contrattodettagliolivello) iter2.next();
	
						List<Contrattodettagliolivellovoce> importi = livello.getContrattodettaglioImportoArray();
						if (importi == null || importi.size() == 0) {
							// The loop stops at the first level with no amounts, so the counter is
							// at most 1. The error is therefore raised as soon as any level has
							// no amounts.
							level_without_salary++; // In questo modo mi accerto che il contratto è sbagliato
							break;
						}
					}
					if (level_without_salary > 0) // ERRORE
					{
						errorMsg = "Per il contratto di lavoro selezionato non sono stati specificati gli importi retributivi" + Consts.NEW_LINE + "Procedere quindi alla configurazione del contratto.";
						errorLevel = Contrattodettaglio.ErroreContratto.CONTRATTO_SENZA_IMPORTI;
					}
				}
			}
		}

		list.add(errorLevel);
		list.add(errorMsg);
		return list;
	}

	public IPosizionebancaria getPosizioneBancariaDefault() {
		// TODO Memorizzare in quale record di IMPRESA_BANCA è memorizzata la posizione default.
		return this.getFirstPosizioneBancaria();
	}

	public Posizionebancaria getFirstPosizioneBancaria() {
		Posizionebancaria coordinate = null;
		ImpresaBanca impresabanca = null;
		// No ORDER BY is used, so "first" follows whatever order the database returns.
		String query = "SELECT * FROM IMPRESA_BANCA WHERE IDIMPRESA = " + this.getIdimpresa();
		SQLTemplate selectQuery = new SQLTemplate(ImpresaBanca.class, query);
		List<ImpresaBanca> list = CayennePoConnection.performQuery(selectQuery);
		impresabanca = ListUtils.getFirst(list);

		if (impresabanca != null) {
			coordinate = impresabanca.getToPosizionebancaria();
		}
		return coordinate;
	}

	/**
	 * Restituisce l'indirizzo completo della sede default dell'impresa
	 * 
	 * @return
	 */
	public String getIndirizzoCompletoSedeDefaultAsString() {
		// Builds street, postcode, comune and province code separated by spaces, e.g. "Via Roma 1
		// 00100 Roma (RM)"; each part after the street is added only when present.
		String indirizzo = "";
		Sedeimpresa sede = this.getSedeDefault();
		if (sede != null) {
			indirizzo = sede.getIndirizzo();
			if (sede.getCap() != null) {
				indirizzo += " " + sede.getCap();
			}
			Comune comune = sede.getToSedeComune();
			if (comune != null) {
				indirizzo += " " + comune.getDenominazione();

				// provincia
				Provincia provincia = comune.getToProvincia();
				if (provincia != null) {
					indirizzo += " (" + provincia.getSigla() + ")";
				}
			}
		}

		return indirizzo;
	}

	public Indirizzo getIndirizzoSedeDefault() {
		Indirizzo indirizzo = null;
		// Each of these sede helpers calls getSedeDefault again, so every call reruns the site
		// queries.
		Sedeimpresa sede = this.getSedeDefault();
		if (sede != null) {
			indirizzo = sede.getToIndirizzo();
		}
		return indirizzo;
	}

	public String getIndirizzoSedeDefaultAsString() {
		String indirizzoECivico = "";
		Sedeimpresa sede = this.getSedeDefault();
		if (sede != null) {
			Indirizzo indirizzo = sede.getToIndirizzo();
			if (indirizzo != null) {
				indirizzoECivico = indirizzo.getIndirizzoECivico();
			}
		}

		return indirizzoECivico;
	}

	public String getFaxSedeDefault() {
		String str = "";
		Sedeimpresa sede = this.getSedeDefault();
		if (sede != null) {
			str = sede.getFax();
		}
		return str;
	}
	
	public String getTelSedeDefault() {
		String str = "";
		Sedeimpresa sede = this.getSedeDefault();
		if (sede != null) {
			str = sede.getTel();
		}
		return str;
	}
	
	public String getEmailSedeDefault() {
		String str = "";
		Sedeimpresa sede = this.getSedeDefault();
		if (sede != null) {
			str = sede.getEmail();
		}
		return str;
	}
	
	public String getCapSedeDefault() {
		String cap = "";
		Sedeimpresa sede = this.getSedeDefault();
		if (sede != null) {
			cap = sede.getCap();
		}
		return cap;
	}
	
	public Comune getComuneSedeDefault() {
		Comune comune = null;
		Sedeimpresa sede = this.getSedeDefault();
		if (sede != null) {
			comune = sede.getToSedeComune();
		}
		return comune;
	}

	@Deprecated
	public static Impresa get(Personafisica pf) {
		// Delegates through the person's anagrafica, which shares its key with the impresa.
		return get(pf.getToAnagrafica());
	}
	
	public static Impresa get(Personagiuridica pg) {
		// Null-safe version of the deprecated overload above.
		Impresa impresa = null;
		if(pg != null) {
			impresa = get(pg.getToAnagrafica());
		}
		return impresa;
	}

	public static Impresa get(Anagrafica anag) {
		Impresa impresa = null;
		if (anag != null) {
			// The anagrafica id is used as IDIMPRESA, matching the key rule set in updateImpresa.
			String query = "SELECT * FROM IMPRESA WHERE IDIMPRESA = " + anag.getIdanagraficaAsString();
			SQLTemplate selectQuery = new SQLTemplate(Impresa.class, query);
			List<Impresa> list = CayennePoConnection.performQuery(selectQuery);
			impresa = ListUtils.getFirst(list);
		}
		return impresa;
	}

	/**
	 * 
	 * @return i lavoratori dell'impresa ordinati per cognome e nome
	 */
	public List<Lavoratore> getAllLavoratori() {

		// Joins the person only to sort by surname and name, latest hire first.
		String query = "SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE LAVORATORE.IDANAGRAFICA = PERSONAFISICA.IDANAGRAFICA AND LAVORATORE.IDIMPRESA = " + this.getIdimpresa()
				+ " ORDER BY PERSONAFISICA.COGNOME, PERSONAFISICA.NOME, LAVORATORE.ASSUNZIONEDATA DESC";
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);

		return CayennePoConnection.performQuery(selectQuery);
	}

	public List<Lavoratore> getAllLavoratoriInForza() {

		// "In forza" here means no cessation date at all, stricter than Tipo.IN_FORZA, which also
		// accepts future cessation dates.
		String query = "SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE LAVORATORE.IDANAGRAFICA = PERSONAFISICA.IDANAGRAFICA AND LAVORATORE.IDIMPRESA = " + this.getIdimpresa()
				+ " AND LAVORATORE.CESSAZIONEDATA IS NULL ORDER BY PERSONAFISICA.COGNOME, PERSONAFISICA.NOME, LAVORATORE.ASSUNZIONEDATA DESC";
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);

		return CayennePoConnection.performQuery(selectQuery);
	}

	// Torna accentramento, altrimenti default
	public Sedeimpresa getSedeDefault() {
		// The site flagged for accentramento wins; otherwise the one with the lowest
		// IDSEDEIMPRESA, or null when there are none.
		Sedeimpresa sede_default = this._getSedeAccentramento();
		if (sede_default == null) {
			List<Sedeimpresa> sedi = this.getSedeimpresaArrayNoCache();
			sede_default = ListUtils.getFirst(sedi);
		}
		return sede_default;
	}

	public Sedeimpresa _getSedeAccentramento() {
		Sedeimpresa sede = null;
		// Sorting by id makes the lowest-numbered flagged site win when several are flagged.
		String query = "SELECT * FROM SEDEIMPRESA WHERE IDIMPRESA = " + this.getIdimpresa() + " AND ACCENTRAMENTO = 1 ORDER BY IDSEDEIMPRESA";
		SQLTemplate selectQuery = new SQLTemplate(Sedeimpresa.class, query);
		List list = CayennePoConnection.performQuery(selectQuery);

		if (list != null && list.size() > 0) {
			sede = (Sedeimpresa) list.get(0);
		}
		return sede;
	}

	/**
	 * 
	 * @param versione
	 * @return il codice dell'attività economica (ateco) dell'impresa; lancia un'eccezione se la versione non è gestita
	 */
	public String getToCodIstatAttivitaEconomica(int versione) {
		String idateco = null;
		
		// Only the version value 2025 is accepted and returns the IDATECO column; any other value
		// throws.
		if (versione == 2025) {
			idateco = super.getIdateco();
			return idateco;
			
		} else {
			// Nessuna versione selezionata
			throw new RuntimeException("Errore non specificato nel metodo: getToCodIstatAttivitaEconomica()");
		}

	}

	/**
	 * 
	 * @return la partita iva, o in sua assenza il codice fiscale
	 */

	public String getPivaOCf() {
		String result = "";
		// A null or empty VAT number falls back to the CF, which may itself be null.
		if (this.getPiva() != null && this.getPiva().length() > 0) {
			result = this.getPiva();
		} else {
			result = this.getCf();
		}
		return result;
	}

	public String getComuneEProvinciaResidenzaODomicilioFiscale() {
		String str = "";
		Comune comune = this.getComuneResidenzaODomicilioFiscale();
		Provincia provincia = this.getProvinciaResidenzaODomicilioFiscale();
		if (comune != null) {
			// Joins comune and province code, e.g. "Roma (RM)".
			str = comune.getDenominazione() + " (" + provincia.getSigla() + ")";
		}
		return str;
	}
	
	public static DbResults deleteTitolare(Titolaredati titolare) {
		DbResults results = new DbResults();
		if (titolare != null) {
			Integer idanag = titolare.getIdtitolaredati();
			// Detaches every impresa from the titolare with one bulk UPDATE; the update count is
			// read but not used, and the returned DbResults is always empty.
			String query = "UPDATE IMPRESA SET IDTITOLAREDATI = NULL WHERE IDTITOLAREDATI = " + idanag;
			SQLTemplate updateQuery = new SQLTemplate(Impresa.class, query);
			CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return results;
	}
	
	public static List<Impresa> getImpreseNonDemo(Titolaredati t) {
		List<Impresa> list = null;

		// 1. Escludo le imprese demo
		String query = "SELECT * FROM IMPRESA WHERE";

		// The IS NULL alternatives are needed because NOT IN against a NULL column yields unknown
		// in SQL, which would drop imprese lacking a CF or VAT number.
		query += " ( (CF IS NULL) OR (CF NOT IN (" + DEMO_CF + ")) ) AND ( (PIVA IS NULL) OR (PIVA NOT IN (" + DEMO_PIVA + ")) )";

		// 2. Solo quelle collegate al titolare specificato come parametro

		if (t != null) {
			Integer idtitolaredati = t.getIdtitolaredati();
			query += " AND IDTITOLAREDATI = " + idtitolaredati;
		}
		SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static int getTotNonDemo() {
		// Counts by loading the whole non-demo list.
		return ListUtils.getSize(Impresa.getAllNonDemo());
	}

	public List<Sedeimpresa> getSedeimpresaArrayNoCache() { // si riferisce ad impresa e non a impresa_old
		// Sorted by site id, so the first element is the one getSedeDefault falls back to.
		String query = "SELECT * FROM SEDEIMPRESA WHERE IDIMPRESA = " + this.getIdAsString() + " ORDER BY IDSEDEIMPRESA";
		SQLTemplate rawSelect = new SQLTemplate(Sedeimpresa.class, query);
		return CayennePoConnection.getDataContext().performQuery(rawSelect);
	}

	/**
	 * 
	 * @param imprese
	 * @return le ragioni sociali o denominazioni delle imprese in formato csv, null se non ce ne sono
	 */
	public static String getRagSocFirstElem(List imprese) {
		// Null is returned both for a null list and for an empty one; the names are joined by
		// StringUtils.list2Csv with 10 as its second argument.
		String str = null;
		if (imprese != null) {
			List<Object> list = new ArrayList<Object>();
			Iterator iter = imprese.iterator();
			while (iter.hasNext()) {
				Impresa element = (Impresa) iter.next();
				String rag = element.getRagionesocialeODenominazione();
				list.add(rag);
			}

			if (list.size() > 0) {
				str = StringUtils.list2Csv(list, 10);
			}
		}
		return str;
	}

	public List<Lavoratore> getArtigiani(Short mese, Integer anno) {
		List<Lavoratore> artigiani = new ArrayList<Lavoratore>();
		// Walks the month's positions and keeps workers whose INAIL qualification id is "M" or
		// "L"; a worker with several positions in the month is added once per position.
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(this, mese, anno);
		if (posizioni != null) {
			Iterator iter = posizioni.iterator();
			while (iter.hasNext()) {
				Posizionelavoratore pos = (Posizionelavoratore) iter.next();
				Lavoratore l = pos.getToLavoratore();

				Profiloinail profilo = l.getProfiloinail();
				if (profilo != null) {
					InailQualifica qualifica = profilo.getToInailqualifica();
					String idq = qualifica.getIdinailqualifica();
					if (idq != null) {
						if (idq.equals("M") || idq.equals("L")) {
							artigiani.add(l);
						}
					}
				}

			}
		}

		return artigiani;
	}

	public boolean isImpresaIndividuale() {
		boolean b = false;
		Short idtipodatore = this.getIdtipodatore();
		// Only the tipo datore value 2 makes this true; a null value gives false.
		if (idtipodatore != null && idtipodatore.intValue() == 2) {
			b = true;
		}
		return b;
	}

	public boolean isSomministratore() {
		boolean b = false;
		Short idtipodatore = this.getIdtipodatore();
		// Only the tipo datore value 9 makes this true; a null value gives false.
		if (idtipodatore != null && idtipodatore.intValue() == 9) {
			b = true;
		}
		return b;
	}
	
	
	/**
	 * l'impresa deve essere collegata con la tabella POSIZIONEPARASUBORDINATO
	 * @param mese
	 * @param anno
	 * @return
	 */
	public List<Posizioneparasubordinato> getListPosPara(int mese, int anno) {

		// Questo deve tornare il periodo di contribuzione e non per forza il periodo contrattuale
		Date iniziomese = DateUtils.getDataInizioMese(mese, anno); 
		// Month bounds are formatted as Firebird date literals for the BETWEEN clause below.
		Date finemese = DateUtils.getDataFineMese(mese, anno);
		String str_inizio_mese = FirebirdSQL.date2StringFirebird(iniziomese);
		String str_fine_mese = FirebirdSQL.date2StringFirebird(finemese);

		// A position matches if its reference month and year equal the requested ones, or if its
		// PERIODOAL end date falls inside the calendar month.
		String query = "SELECT POSIZIONEPARASUBORDINATO.* "
				+ "FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE "
				+ "WHERE POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND "
				+ "IDIMPRESA = " + this.getIdimpresa() + " AND ("
				+ "(POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " ) OR "
				+ "(PERIODOAL BETWEEN '" + str_inizio_mese + "' AND '" + str_fine_mese + "'))";
		SQLTemplate selectQuery = new SQLTemplate(Posizioneparasubordinato.class, query);
		return CayennePoConnection.performQuery(selectQuery);
	}

	/**
	 * 
	 * @return null if not found
	 */
	@Deprecated
	public SedeimpresaPat getFirstPat() {
		SedeimpresaPat pat = null;
		// Takes the first element of the PAT relationship, or null when it is empty.
		List pat_list = this.getPatArray();
		if (pat_list != null && pat_list.size() > 0) {
			pat = (SedeimpresaPat) pat_list.get(0);
		}
		return pat;
	}

	/**
	 * 
	 * @return null se non risulta nessun indirizzo, altrimenti un array con l'indirizzo in 1^ posizione e il cap
	 *         in seconda posizione
	 */
	public List<Object> getIndirizzoECap() {

		List<Object> list = null;
		Indirizzo indirizzo = null;
		// The default "n.d." survives only if the chosen source has no postcode value set at all;
		// a null list is returned whenever no address is found.
		String cap = "n.d.";
		if (this.isPersonaGiuridica()) {
			Personagiuridica pg = this.getToPersonagiuridica();
			indirizzo = pg.getToIndirizzosedelegale();
			cap = pg.getSedelegalecap();
		} else if (this.isPersonaFisica()) {
			// For natural persons the default site address is preferred; without one the residence
			// address is paired with the domicile postcode.
			Sedeimpresa sede = this.getSedeDefault();
			Indirizzo indirizzo_sede = null;
			String cap_sede = null;
			if (sede != null) {
				indirizzo_sede = sede.getToIndirizzo();
				cap_sede = sede.getCap();
			}

			if (indirizzo_sede != null) {
				indirizzo = indirizzo_sede;
				cap = cap_sede;
			}
			// caso 2 residenza
			else {
				Personafisica pf = this.getToPersonafisica();
				indirizzo = pf.getToIndirizzoresidenza();
				cap = pf.getDomiciliocap();
			}

		}
		if (indirizzo != null) {
			list = new ArrayList<Object>();
			list.add(indirizzo);
			list.add(cap);
		}

		return list;
	}

	public String getFirstPatAsString() {
		// Returns "n.d." when the impresa has no PAT.
		String str_pat = "n.d.";
		SedeimpresaPat sede_pat = this.getFirstPat();
		if (sede_pat != null) {
			str_pat = sede_pat.getPat();
		}
		return str_pat;
	}

	/**
	 * 
	 * @return un'impresa attiva scelta a caso, null se non ce ne sono
	 */
	public static Impresa getRandom() {
		Impresa impresa = null;
		List<Impresa> imprese = Impresa.getAllAttive();
		// Chooses among active imprese only, with index bounds 0 and size - 1, e.g. 5 imprese give
		// indices 0 to 4.
		if (imprese != null && imprese.size() > 0) {
			int min = 0;
			int max = imprese.size() - 1;
			int randomNum = MathUtils.randInt(min, max);
			impresa = imprese.get(randomNum);
		}
		return impresa;
	}

	/**
	 * 
	 * @return restitusce tutte le imprese tranne i dati riferiti ai dati demo
	 */
	public static List<Impresa> getAllNonDemo() {
		// escludo le imprese demo
		String query = "SELECT * FROM IMPRESA WHERE ( (CF IS NULL) OR (CF NOT IN ('GLLNTN50L45H871D', 'RSSMRR70F84G144P', 'LFRNDR60A01A061Z')) ) AND ( (PIVA IS NULL) OR (PIVA NOT IN ('10005846307', '14852300989', '77120302225', '74821444444', '77710254896', '12345678901', '14785236547', '02037540412', '14587235984')) )";
		SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);

		List<Impresa> imprese = CayennePoConnection.performQuery(rawSelect);
		return imprese;
	}

	public static List<Impresa> getImprese(Titolaredati titolare) {
		String query = "SELECT * FROM IMPRESA WHERE";
		if (titolare != null) {
			Integer idtitolare = titolare.getIdtitolaredati();
			query += " IDTITOLAREDATI = " + idtitolare;
		} else {
			// Keeps the WHERE clause valid when no titolare is given, so the query selects every
			// row with a positive id.
			query += " IDIMPRESA > 0"; // in modo trovare tutti gli elementi
		}
		query += " ORDER BY IDIMPRESA";
		SQLTemplate selectQuery = new SQLTemplate(Impresa.class, query);
		return CayennePoConnection.getDataContext().performQuery(selectQuery);
	}

	public int countNumLavoratoriInForza(String inpscodditta, int mese, int anno) {
		// Counts the set of subordinates in force for one INPS matricola in the given month.
		return ListUtils.getSize(Subordinato.getLavoratoriInForza(inpscodditta, this, mese, anno));
	}

	/**
	 * Restituisce la forza aziendale: ciascun full time vale uno, ciascun part time il valore di part time della sua posizione.
	 * 
	 * @param inpscodditta
	 * @param mese
	 * @param anno
	 * @return
	 * @throws GalrodorException
	 */
	public BigDecimal calcForzaAziendale(String inpscodditta, int mese, int anno) throws GalrodorException {
		// Full-timers and workers without a position count 1; part-timers count the value stored
		// on their last position of the month, e.g. two full-timers plus a horizontal part-timer
		// at 0.5 give 2.5.
		BigDecimal tot = Consts.BD_ZERO;
		Set<Subordinato> subordinati = Subordinato.getLavoratoriInForza(inpscodditta, this, mese, anno);
		if (subordinati != null) {
			Iterator<Subordinato> iter = subordinati.iterator();
			while (iter.hasNext()) {
				Subordinato sub = iter.next();
				// Starts each worker at one so a full-time or missing position adds a whole unit.
				BigDecimal bd = it.galrodor.swing.Consts.UNO;
				Posizionesubordinato pos_sub = Posizionesubordinato.getLast(sub, mese, anno);
				if(pos_sub != null && pos_sub.isParttime()){
					if(pos_sub.isPartTimeOrizzontale()){
						bd = pos_sub.getParttimeorario();
					}
					else if(pos_sub.isParttimeVerticale() || pos_sub.isParttimeMisto()){
						bd = pos_sub.getParttimecontratto();
					}
					
					// A part-time position without the needed percentage stops the whole
					// calculation with an exception instead of counting it as zero or one.
					if(pos_sub.isParttime() && bd == null){ // Controllo incrociato. Non si dovrebbe verificare mai.
						String error = "Errore di configurazione pt per lavoratore " + sub + " posizione " + pos_sub;
						LOGGER.log(Level.SEVERE, error);
						throw new GalrodorException(error);
					}
				}
				tot = tot.add(bd);
			}
		}
		return tot;
	}
	
	
	/**
	 * 
	 * @param meseAl
	 * @param annoAl
	 * @return ultimi 6 mesi
	 * @throws GalrodorException
	 */
	public BigDecimal calcForzaAziendaleMediaSemestrale(int meseAl, int annoAl) throws GalrodorException {
		BigDecimal result = Consts.BD_ZERO;
		
		BigDecimal tot = Consts.BD_ZERO;
		int mesiConValori = 0;
		
		// Window example: meseAl 7 gives the first day of month 7, then month 6, and the start
		// goes back five more to month 1, so months 1 to 6 are averaged; meseAl 1 covers months 7
		// to 12 of the previous year.
		Calendar calFineSemestre = DateUtils.createCal(1, meseAl, annoAl); // primo giorno
		
		calFineSemestre.add(Calendar.MONTH, -1); // quello precedente per il calcolo della forza aziendale semestrale		
		Calendar calInizioSemestre = (Calendar) calFineSemestre.clone();
		calInizioSemestre.add(Calendar.MONTH, -5);
		
		List<Month> months = DateUtils.getMonthsBetween(calInizioSemestre, calFineSemestre);
		
		// Each month sums the workforce over all INPS matricole of the impresa; with no matricole
		// the result stays zero.
		Set<String> matricole = SedeimpresaCodinpslav.getListMatricole(this); 
		if(ListUtils.isNotEmpty(months) && ListUtils.isNotEmpty(matricole)){
			for(Month month : months){
				BigDecimal totMese = null;
				for(String matricola : matricole){
					BigDecimal totMatricola = this.calcForzaAziendale(matricola, month.getMese(), month.getAnno());
					totMese = MathUtils.sumWithNull(totMese, totMatricola);
				}
				// Months with a zero or null total are left out of the divisor, e.g. totals 10, 0,
				// 12, 0, 0, 14 give 36 / 3 = 12.
				if(MathUtils.isGreaterThanZero(totMese)){
					tot = MathUtils.sumWithNull(tot, totMese); // La somma delle forze di tutti i mesi
					mesiConValori++;	
				}
			}
		}
		if(MathUtils.isGreaterThanZero(tot)){
			result = MathUtils.divide(tot, mesiConValori);

		}
		return result;
	}

	/**
	 * Restitusce la sede con flag accentramento alta o quella di default bassa
	 * @return
	 */
	public Sedeimpresa getSedeAccentramentoOrDefault() {		
		// getSedeDefault repeats the same accentramento lookup, so the result equals
		// getSedeDefault and the query runs twice when no site is flagged.
		Sedeimpresa sede = this._getSedeAccentramento();
		if (sede == null) {
			sede = this.getSedeDefault();
		}
		return sede;
	}
	
	public String getCfImpresaOLegaleRappr() {
		
		// The impresa's own CF wins; only an empty one falls back to the legal representative's
		// CF, and the result may still be null.
		String cf = this.getCf();
		if (StringUtils.isEmpty(cf)) {
			Personafisica legale_rappr = this.getLegaleRappr();
			if (legale_rappr != null) {
				cf = legale_rappr.getCf();
			}
		}
		
		return cf;
	}
	
	/**
	 * Restituirsce il legale rapp. di un'impresa.
	 * 
	 * @return il legale rappr. se esiste, null altrimenti.
	 */
	public Personafisica getLegaleRappr() {
		
		// A natural-person impresa is its own legal representative; for a legal person the linked
		// representative is returned, otherwise null.
		Personafisica legale_rappr = null;
		if (this.getToPersonafisica() != null) {
			legale_rappr = this.getToPersonafisica();
		}
		else{
			Personagiuridica pg = this.getToPersonagiuridica();
			if (pg != null) { 
				legale_rappr = pg.getToLegalerapp();
			}
		}

		return legale_rappr;
	}

	/**
	 * 
	 * @param inizioperiodo
	 * @param fineperiodo
	 * @param sede
	 *            se null considera tutte le sedi
	 * @return i lavoratori dell'impresa con un contratto nel periodo indicato, null se il periodo non è completo
	 */
	private List<Lavoratore> getLavoratoriInForzaPerPeriodoContrattuale(Date inizioperiodo, Date fineperiodo, Sedeimpresa sede) {
		// Returns null when either bound is null; otherwise the optional site filter is added and
		// workers are sorted by surname, name and earliest hire.
		List<Lavoratore> list = null;

		if (inizioperiodo != null && fineperiodo != null) {
			String query = "SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE IDIMPRESA = " + this.getIdimpresa();

			if (sede != null) {
				query += " AND IDSEDEIMPRESA = " + sede.getIdsedeimpresa();
			}

			if (inizioperiodo != null && fineperiodo != null) {
				query += Lavoratore.getQueryPeriodiContratto(inizioperiodo, fineperiodo);
			}

			query += " AND (PERSONAFISICA.IDANAGRAFICA = LAVORATORE.IDANAGRAFICA)";
			query += " ORDER BY PERSONAFISICA.COGNOME ASC, PERSONAFISICA.NOME ASC, LAVORATORE.ASSUNZIONEDATA ASC";

			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}

		return list;
	}

	/**
	 * Month and year are resolved through Lavoratore's period helpers, and no period filter is
	 * added when both are zero.
	 */
	public List<Lavoratore> getLavoratoriInForzaPerPat(String pat, int mese, int anno) {
		List<Lavoratore> lavoratori = null;
		Integer idimpresa = this.getIdimpresa();
		Date inizioperiodo = Lavoratore.getInizioPeriodo(mese, anno);
		Date fineperiodo = Lavoratore.getFinePeriodo(mese, anno);
		String query = "SELECT LAVORATORE.* FROM LAVORATORE WHERE";

		// A null PAT is matched with IS NULL, since an equality test against NULL never matches in
		// SQL.
		if (pat == null) {
			query += " LAVORATORE.INAILCOD IS NULL";
		} else {
			query += " LAVORATORE.INAILCOD = '" + pat.replace("'", "''") + "'";
		}
		query += " AND LAVORATORE.IDIMPRESA = " + idimpresa;

		if (mese > 0 || anno > 0) {
			query += Lavoratore.getQueryPeriodiContratto(inizioperiodo, fineperiodo);
		}
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
		lavoratori = CayennePoConnection.performQuery(selectQuery);

		return lavoratori;
	}
	
	public Set<Lavoratore> getLavoratoriInForzaPerAnnoOConReddito(int anno, boolean silent) {
		
		// list1 holds workers with recorded income in the year; list2 holds workers whose contract
		// overlaps the year.
		List<Lavoratore> list1 = _getLavoratoriConRedditoInAnno(anno);
		int size1 = ListUtils.getSize(list1);
		
		List<Lavoratore> list2 = this.getLavoratoriInForzaPerAnno(anno);
		int size2 = ListUtils.getSize(list2);
		
		// Equal sizes with no worker of list1 missing from list2 mean equal lists, so list2 is
		// returned without any warning.
		if(size1 == size2 && (size1 == 0 || ListUtils.getSize(ListUtils.subtract(list1, list2)) == 0)){
			Set<Lavoratore> set = SetUtils.toOrderedSet(list2);
			return set;
		}
		
		List<Lavoratore> diff1 = null;
		int diff1Ssize = 0;
		
		List<Lavoratore> diff2 = null;
		int diff2Ssize = 0;
		// diff1 contains workers with income but no contract in the year; diff2 contains
		// contracted workers without an income summary.
		diff1 = ListUtils.subtract(list1, list2); //lista 1 se è maggiore della lista 2

		diff1Ssize = ListUtils.getSize(diff1);
					
		diff2 = ListUtils.subtract(list2, list1); // lista 2 se è maggiore della lista1 
		diff2Ssize = ListUtils.getSize(diff2);
		// FIXME verificare il caso in cui prevale la list2 e quando prevale la list1!!!
		
		if(silent == false){
			// In non-silent mode the diff2 warning is composed and logged, and the workers
			// concerned are written to the log.
			String msg = null;
							
			if(diff2Ssize > 0){
				msg = "Risultano " + diff2Ssize + " lavoratori per cui non è disponibile il riepilogo reddituale annuale." +
						Consts.NEW_LINE + "Verifica di aver elaborato tutti i conguagli di fine anno o in alternativa di aver effettuato la chiusura annuale." + 
						Consts.NEW_LINE + "Verificare dal pannello Situazione dal menu \"Dichiarazioni Annuali\".";
				
				int s2Para = Parasubordinato.count(diff2);
				if(s2Para > 0){
					msg += Consts.NEW_LINE + "Tale situazione potrebbe essere corretta in presenza di buste paga per lavoratori parasubordinati con retribuzione differita" + 
							Consts.NEW_LINE + "non retribuiti nell'anno " + anno + ".";
				}
				
				LOGGER.log(java.util.logging.Level.WARNING, "**********************************************");

				LOGGER.log(java.util.logging.Level.WARNING, "Lavoratori per i quali non è stata effettuata la chiusura annuale");
				Lavoratore.log(diff2);
				LOGGER.log(java.util.logging.Level.WARNING, "**********************************************");

			}
			
			Global.showWarning(msg);
		}	
					
		// Only parasubordinates from diff1 are collected for merging; subordinates found there are
		// logged and skipped.
		boolean b = false;			
		// Se esiste anche un solo reddito di un'azienda che risulta non essere in forza me ne devo accorgere
		if(diff1 != null && diff1Ssize > 0){

			List<Lavoratore> parasubordinatiAsLav = new ArrayList<Lavoratore>();
			int k = 0;
			// Itero solo su quelli che risultano avere un riepilogo reddituale ma non sono in forza			
			for(Lavoratore lavoratore : diff1){
				b = lavoratore.isParasubordinato();
				if(b == false){
					LOGGER.log(java.util.logging.Level.WARNING, "Subordinato inatteso : " + lavoratore.toString3());
					continue;
				}
				k++;
				LOGGER.log(java.util.logging.Level.WARNING, "Parassubordinato : " + lavoratore.toString3());
				parasubordinatiAsLav.add(lavoratore); // Ho bisongo di lavoratore (e non di parasubordinato)
			}
			// When every diff1 worker is a parasubordinate only a FINE log line is written;
			// otherwise a warning compares the two counts.
			if(k == diff1Ssize){ // tutti parasubordinati.
				LOGGER.log(java.util.logging.Level.FINE, "Tutti parasubordinati");
			}
			else{		
				if(silent == false && diff1Ssize > 0){
		
					String msg = "Risultano " + size1 + " lavoratori per cui è disponibile il riepilogo reddituale anno " + anno + " mentre i lavoratori in forza nello stesso anno sono " + size2 + ".";
					int s1Para = Parasubordinato.count(diff1);
					if(s1Para > 0){
						msg += Consts.NEW_LINE + "In presenza di buste paga per lavoratori parasubordinati con retribuzione differita nell'anno " + (anno - 1) + "," + Consts.NEW_LINE + " i riepiloghi reddituali in eccesso qui indicati si potrebbero riferire all'effettivo periodo di retribuzione dei lavoratori";
						msg += Consts.NEW_LINE + "e quindi tale situazione potrebbe essere corretta e non costituire un problema.";
					}
					Global.showWarning(msg);	
				}
			}

			// Silent mode includes the collected parasubordinates without asking; otherwise the
			// user must confirm or they are left out.
			if(k > 0){
				
				boolean confirmed = false;
				if(silent == false){
					String msg2 = "Sono stati rilevati " + k + " parasubordinati che pur non essendo in forza nell'anno " + anno + Consts.NEW_LINE + "risultano avere percepito reddito nello stesso anno.";
					msg2 += Consts.NEW_LINE + "Vuoi visualizzarli ?";			
					confirmed = Global.showConfirm(msg2);
				}
				else{
					confirmed = true;
				}

				if(confirmed == true){
					// Merges list2 with the parasubordinates without duplicates and logs every
					// worker of the resulting ordered set.
					Set<Lavoratore> set = SetUtils.toOrderedSet(ListUtils.merge_generic_unique(list2, parasubordinatiAsLav));	
					if(set != null){
						for (Lavoratore lavoratore : set) {
							LOGGER.log(java.util.logging.Level.WARNING, " Verifico : " + lavoratore.getCognomeNome() + " (" + lavoratore.getCf() + ") - " + lavoratore.geTipo());
						}
					}
					return set;
				}
			}
		}	
		
		// Reached when there are no extra income records, no parasubordinate among them, or the
		// user declined; the result is then list2 alone.
		Set<Lavoratore> set = SetUtils.toOrderedSet(list2);
		return set;
	}

	/**
	 * 
	 * @param anno
	 * @return i lavoratori dell'impresa con un riepilogo reddituale con reddito nell'anno
	 */
	public List<Lavoratore> _getLavoratoriConRedditoInAnno(int anno) {
		List<Lavoratore> lavoratori = new ArrayList<Lavoratore>();
		// Loads summaries for every company and filters by this impresa's id in memory; records
		// without a worker are logged and skipped.
		List<Posizionefiscaleanno> posizioniFiscaliAnno = Posizionefiscaleanno.getListPerTutteLeAziende(anno);
		if (posizioniFiscaliAnno != null) {			
			
			int idImpresa = this.getIdimpresa();
			for (Posizionefiscaleanno posizionefiscaleanno : posizioniFiscaliAnno) {

				Lavoratore lav = posizionefiscaleanno.getToLavoratore();
				if (lav == null){
					LOGGER.log(java.util.logging.Level.WARNING, "Nessun lavoratore per il record di PosizioneFiscaleAnno : " + posizionefiscaleanno.toString());
					continue;
				}
				Integer idImpresaLav = lav.getIdimpresa();
				if(idImpresaLav.intValue() == idImpresa){
					// Ho trovato un lavoratore relativo all'impresa proprietaria del riepilogo reddituale con reddito
					if(posizionefiscaleanno.getRedditoimponibile() != null || posizionefiscaleanno.getRedditocomplessivo() != null){	
						lavoratori.add(lav);
					}
				}					
			}
		}
		return lavoratori;
	}
	
	public List<Lavoratore> getLavoratoriInForzaPerAnno(int anno) {
		// Passing a null site means all sites.
		return this.getLavoratoriInForzaPerAnno(anno, null);
	}
	
	public List<Lavoratore> getLavoratoriInForzaPerMese(int mese, int anno) {
		return getLavoratoriInForzaPerMese(mese, anno, null);
	}

	public List<Lavoratore> getLavoratoriInForzaPerMese(int mese, int anno, Sedeimpresa sede) {
		// Uses the first and last day of the calendar month as the contract overlap window.
		Date dal = DateUtils.getDataInizioMese(mese, anno);
		Date al = DateUtils.getDataFineMese(mese, anno);
		return getLavoratoriInForzaPerPeriodoContrattuale(dal, al, sede);
	}

	public List<Lavoratore> getLavoratoriInForzaPerAnno(int anno, Sedeimpresa sede) {
		// Uses the first and last day of the calendar year as the window.
		Date dal = DateUtils.getFirstDayOfTheYearDate(anno);
		Date al = DateUtils.getLastDayOfTheYearDate(anno);
		return getLavoratoriInForzaPerPeriodoContrattuale(dal, al, sede);
	}
	
	public List<Lavoratore> getLavoratoriInForza(TimeInterval ti) {
		// Uses the interval's start and end dates, across all sites.
		Date dal = ti.getDateStart();
		Date al = ti.getDateEnd();
		return getLavoratoriInForzaPerPeriodoContrattuale(dal, al, null);
	}

	public List<Lavoratore> getLavoratoriInForzaPerTI(TimeInterval ti, Sedeimpresa sede) {
		Date dal = ti.getDateStart();
		Date al = ti.getDateEnd();
		return getLavoratoriInForzaPerPeriodoContrattuale(dal, al, sede);
	}
	
	/**
	 * 
	 * @param calDal
	 * @param calAl
	 * @param impresa
	 * @param sede
	 * @return i lavoratori con una posizione subordinato nel periodo
	 */
	@SuppressWarnings("unused")
	private List<Lavoratore> getPerCassa(Calendar calDal, Calendar calAl, Impresa impresa, Sedeimpresa sede) {
		// Selects workers with a subordinate position whose reference month falls in the range,
		// e.g. month 11 of one year to month 2 of the next keeps months 11 to 12 of the first
		// year, 1 to 2 of the second, and any year strictly between.
		List<Lavoratore> lavoratori = null;
		if(calDal != null && calAl != null){
			//Verifico tutti i lavoratori per cui c'è una posizione nel periodo
			int annoDal = calDal.get(Calendar.YEAR);
			int annoAl = calAl.get(Calendar.YEAR);
			int meseDal = calDal.get(Calendar.MONTH) + 1;
			int meseAl = calAl.get(Calendar.MONTH) + 1;
			String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE   POSIZIONELAVORATORE.IDPOSIZIONE =  POSIZIONESUBORDINATO.IDPOSIZIONE AND ((POSIZIONELAVORATORE.ANNORIFERIMENTO > " + annoDal + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO < " + annoAl + ") OR( POSIZIONELAVORATORE.ANNORIFERIMENTO = " + annoDal + " AND POSIZIONELAVORATORE.MESERIFERIMENTO >= " + meseDal + ") OR( POSIZIONELAVORATORE.ANNORIFERIMENTO = " + annoAl + " AND POSIZIONELAVORATORE.MESERIFERIMENTO <= " + meseAl + "))";
			if(impresa != null){
				Integer idimpresa = impresa.getIdimpresa();
				query += " AND POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa; 
			}
			if(sede != null){
				Short idsedeimpresa = sede.getIdsedeimpresa();
				query += " AND POSIZIONELAVORATORE.IDSEDEIMPRESA = " + idsedeimpresa; 
			}
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			List<Posizionelavoratore> posizioni = CayennePoConnection.performQuery(rawSelect);
			if(posizioni != null){						
				// Collecting ids in a set means each worker is loaded once even if he has
				// positions in several months.
				Set<Integer> set = new HashSet<Integer>(); // dovrebbe elimiare i doppioni
				for (Posizionelavoratore posLav : posizioni) {
					Integer idLav = posLav.getIdlavoratore();
					set.add(idLav);
				}
				if(ListUtils.isNotEmpty(set)){
					String ids = StringUtils.list2Csv(set);
					String query2 = "SELECT * FROM LAVORATORE WHERE IDLAVORATORE IN (" + ids + ");";
					SQLTemplate rawSelect2 = new SQLTemplate(Lavoratore.class, query2);
					lavoratori = CayennePoConnection.performQuery(rawSelect2);
				}
				
			}
		}
		
		return lavoratori;
	}

	@SuppressWarnings("unused")
	private static List<Lavoratore> getPerCassa(int mese, int anno, Impresa impresa, Sedeimpresa sede) {
		
		// Nothing is queried unless anno is positive; mese 0 covers the whole year and a null
		// impresa or site removes that filter.
		List<Lavoratore> lavoratori = null;
				
		//Verifico tutti i lavoratori per cui c'è una posizione in base al mese
		if (anno > 0) {
			
			String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE   POSIZIONELAVORATORE.IDPOSIZIONE =  POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			if(impresa != null){
				Integer idimpresa = impresa.getIdimpresa();
				query += " AND POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa; 
			}
			if(mese > 0){
				query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese;
			}
			if(sede != null){
				Short idsedeimpresa = sede.getIdsedeimpresa();
				query += " AND POSIZIONELAVORATORE.IDSEDEIMPRESA = " + idsedeimpresa; 
			}
			SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
			List<Posizionelavoratore> posizioni = CayennePoConnection.performQuery(rawSelect);
			if(posizioni != null){						
				Set<Integer> set = new HashSet<Integer>();
				for (Posizionelavoratore posLav : posizioni) {
					Integer idLav = posLav.getIdlavoratore();
					set.add(idLav);
				}
				
				if(ListUtils.isNotEmpty(set)){
					String ids = StringUtils.list2Csv(set);
					String query2 = "SELECT * FROM LAVORATORE WHERE IDLAVORATORE IN (" + ids + ");";
					SQLTemplate rawSelect2 = new SQLTemplate(Lavoratore.class, query2);
					lavoratori = CayennePoConnection.performQuery(rawSelect2);
				}
				
			}
		}
		
		return lavoratori;
	}
	 
	public List<Lavoratore> getLavoratori(Personafisica pf, int anno) {
		// A month of 0 applies a period filter built from the year alone.
		return this.getLavoratori(pf, 0, anno);
	}
	
	public List<Lavoratore> getLavoratori(Personafisica pf, int mese, int anno) {
		List<Lavoratore> lavoratori = null;
		if (pf != null) {
			lavoratori = getLavoratoriPerPeriodoContrattuale(this, pf, mese, anno);
		}
		return lavoratori;
	}
	
	public static List<Lavoratore> getLavoratoriPerPeriodoContrattuale(Impresa impresa, Personafisica pf, int mese, int anno) {
		List<Lavoratore> lavoratori = null;
		// pf must be non-null, since its id is read while building the query; a null impresa
		// searches every employer.
		String query = "SELECT LAVORATORE.* FROM PERSONAFISICA, LAVORATORE WHERE PERSONAFISICA.IDANAGRAFICA = LAVORATORE.IDANAGRAFICA AND LAVORATORE.IDANAGRAFICA = " + pf.getIdanagrafica();

		if (impresa != null) {
			query += " AND LAVORATORE.IDIMPRESA = " + impresa.getIdimpresa();
		}

		if (mese > 0 || anno > 0) {
			Date inizioperiodo = Lavoratore.getInizioPeriodo(mese, anno);
			Date fineperiodo = Lavoratore.getFinePeriodo(mese, anno);
			query += Lavoratore.getQueryPeriodiContratto(inizioperiodo, fineperiodo);
		}

		query += " ORDER BY LAVORATORE.ASSUNZIONEDATA ASC";
		
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
		lavoratori = CayennePoConnection.performQuery(selectQuery);
		return lavoratori;
	}
	
	/**
	 * 
	 * @param impresaCodInpsLav
	 * @param mese
	 * @param anno
	 * @return
	 */
	public List<Lavoratore> getLavoratori(ImpresaCodInpsLav impresaCodInpsLav, int mese, int anno) {
		List<Lavoratore> lavoratori = null;		
		// Matches workers by INPS matricola only, so workers of any impresa sharing that matricola
		// are returned.
		lavoratori = Impresa.getLavoratoriPerPeriodoDicontratto(impresaCodInpsLav, mese, anno);		
		return lavoratori;
	}

	public static List<Lavoratore> getLavoratoriPerPeriodoDicontratto(ImpresaCodInpsLav impresaCodInpsLav, int mese, int anno) {
		List<Lavoratore> lavoratori = null;
		if (impresaCodInpsLav != null) {

			String matricolaInps = impresaCodInpsLav.getMatricolainps();
			// The matricola is passed through escapeMatricola before being embedded in the SQL
			// literal.
			matricolaInps = ImpresaCodInpsLav.escapeMatricola(matricolaInps);
			String query = "SELECT * FROM LAVORATORE WHERE LAVORATORE.MATRICOLAINPS = '" + matricolaInps + "'";
			if (mese > 0 || anno > 0) {
				Date inizioperiodo = Lavoratore.getInizioPeriodo(mese, anno);
				Date fineperiodo = Lavoratore.getFinePeriodo(mese, anno);
				query += Lavoratore.getQueryPeriodiContratto(inizioperiodo, fineperiodo);
			}

			// FIXME andrebbe ordinato in base al cognome
			query += " ORDER BY LAVORATORE.IDANAGRAFICA";
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			lavoratori = CayennePoConnection.getDataContext().performQuery(selectQuery);
		}
		return lavoratori;
	}
	
	public static List<Lavoratore> getLavoratoriPerPeriododiContratto(Anagrafica anag) {
		List<Lavoratore> list = null;
		// Returns null when the anagrafica has no natural person; with month and year 0, every
		// contract of that person with any employer is returned.
		Personafisica pf = anag.getToPersonafisica_2();
		if (pf != null) {
			list = Impresa.getLavoratoriImpresaUnknown(pf, 0, 0);// Mi interessa qualunque impresa
		}	
		return list;
	}
	
	public static List<Lavoratore> getLavoratoriImpresaUnknown(Personafisica pf, int mese, int anno) {
		
		List<Lavoratore> lavoratori = null;
		
		// Returns null for a null person; mese and anno 0 disable the period filter.
		if (pf != null) {
			String query = "SELECT LAVORATORE.* "
					+ "FROM PERSONAFISICA, LAVORATORE "
					+ "WHERE PERSONAFISICA.IDANAGRAFICA = LAVORATORE.IDANAGRAFICA "
					+ "AND LAVORATORE.IDANAGRAFICA = " + pf.getIdanagrafica();

			if (mese > 0 || anno > 0) {
				Date inizioperiodo = Lavoratore.getInizioPeriodo(mese, anno);
				Date fineperiodo = Lavoratore.getFinePeriodo(mese, anno);
				query += Lavoratore.getQueryPeriodiContratto(inizioperiodo, fineperiodo);
			}

			query += " ORDER BY LAVORATORE.IDANAGRAFICA";
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			lavoratori = CayennePoConnection.getDataContext().performQuery(selectQuery);
		}
		return lavoratori;
	}
	
	/**
	 * Indica se l'impresa corrente è soggetta al regime lavoratori dello spettacolo.
	 * 
	 * @return true se la gestione prevede un'exenpals
	 */
	public boolean isGestioneExEnpals() {
		boolean b = false;
		// A null or unknown regime id becomes DEFAULT, so this and the other isGestioneXxx checks
		// then return false.
		TipoGestione tipogest = TipoGestione.create(this.getIdtipogestione());
		b = tipogest.equals(TipoGestione.ENPALS);
		return b;
	}
	
	/**
	 * Indica se l'impresa corrente è soggetta al regime della pubblica amministrazione.
	 * 
	 * @return true se la gestione prevede un'exinpdap
	 */
	public boolean isGestioneExInpdap(){
		boolean b = false;
		TipoGestione tipogest = TipoGestione.create(this.getIdtipogestione());
		b = tipogest.equals(TipoGestione.PA);
		return b;
	}
	
	public boolean isGestioneAgricoltura(){
		boolean b = false;
		TipoGestione tipogest = TipoGestione.create(this.getIdtipogestione());
		b = tipogest.equals(TipoGestione.AGRICOLTURA);
		return b;
	}

	/**
	 * Restituisce la sede con identificativo 2
	 * @return
	 */
	public Sedeimpresa getPrimaSedeOperativa() {
		// Returns the site whose id is 2, or null when it does not exist.
		return this.getSede(2);
	}

	/**
	 * Restituisce la sede di accentramento o in alternativa quella di default
	 * @return
	 */
	public Sedeimpresa getSedeLegale() {
		// Same lookup as getSedeAccentramentoOrDefault.
		return this.getSedeAccentramentoOrDefault();
	}

	public List<Cantiere> getCantieri() {
		return Cantiere.getList(this.getIdimpresa());
	}

	public List<Parasubordinato> getParasubiInForza(int mese, int anno, Parasubordinato.OpzioneReportParasub _opzionePara) {
		// Filters the month's workers from Lavoratore.getLavoratori and maps each parasubordinate
		// to its Parasubordinato row; the result is empty, never null.
		List<Parasubordinato> parasubordinati = new ArrayList<Parasubordinato>();
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(this, mese, anno);
		if(lavoratori != null){
			for(Lavoratore lavoratore : lavoratori){
				if(lavoratore.isParasubordinato()){
					parasubordinati.add(lavoratore.getToParasubordinato());
				}
			}
		}
		return parasubordinati;
	}
	
	public List<Subordinato> getSubiInForza(int mese, int anno) {
		// Same filtering as getParasubiInForza but for subordinates; the result is empty, never
		// null.
		List<Subordinato> subordinati = new ArrayList<Subordinato>();
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(this, mese, anno);
		if(lavoratori != null){
			for(Lavoratore lavoratore : lavoratori){
				if(lavoratore.isSubordinato()){
					subordinati.add(lavoratore.getToSubordinato());
				}
			}
		}
		return subordinati;
	}

	public List<Subordinato> getSubiInForza(TimeInterval ti) {
		// Uses the interval-based contract overlap instead of the month-based one.
		List<Subordinato> subordinati = new ArrayList<Subordinato>();
		List<Lavoratore> lavoratori = this.getLavoratoriInForza(ti);
		if(lavoratori != null){
			for(Lavoratore lavoratore : lavoratori){
				if(lavoratore.isSubordinato()){
					subordinati.add(lavoratore.getToSubordinato());
				}
			}
		}
		return subordinati;
	}
	
	public boolean isParasubordinatiInForza(int mese, int anno, Parasubordinato.OpzioneReportParasub opzionePara) {
		// True when at least one parasubordinate is in force in the month.
		boolean b = false;
		List<Parasubordinato> parasubordinati = this.getParasubiInForza(mese, anno, opzionePara);
		if(ListUtils.isNotEmpty(parasubordinati)){
			b = true;
		}
		return b;
	}
	
	public boolean isSubordinatiInForza(int mese, int anno, Parasubordinato.OpzioneReportParasub opzionePara) {
		// True when at least one subordinate is in force in the month.
		boolean b = false;
		List<Subordinato> subordinati = this.getSubiInForza(mese, anno);
		if(ListUtils.isNotEmpty(subordinati)){
			b = true;
		}
		return b;
	}	

	public boolean isDipendentiCessati(int mese, int anno) {
		
		boolean b = false;
		List<Lavoratore> list = null;
		Date inizioperiodo = Lavoratore.getInizioPeriodo(mese, anno);
		Date fineperiodo = Lavoratore.getFinePeriodo(mese, anno);
		
		String query = "SELECT * FROM LAVORATORE WHERE IDIMPRESA = " + this.getIdimpresa();
		// Cessation dates on either bound of the period count, since both comparisons are
		// inclusive.
		query += " AND LAVORATORE.CESSAZIONEDATA >= '" + FirebirdSQL.date2StringFirebird(inizioperiodo) +"' AND LAVORATORE.CESSAZIONEDATA <= '" + FirebirdSQL.date2StringFirebird(fineperiodo) + "'";
		
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		
		b = ListUtils.isNotEmpty(list);
		
		return b;
	}

	public boolean isGestioneEdilizia() {
		boolean b = false;
		TipoGestione tipogest = TipoGestione.create(this.getIdtipogestione());
		b = tipogest.equals(TipoGestione.EDILIZIA);
		return b;
	}

	// Gestione DOMESTICI se il dato "LAVORO DOMESTICO" è stato selezionato
	public boolean isGestioneLavDom() {
		boolean b = false;
		TipoGestione tipogest = TipoGestione.create(this.getIdtipogestione());
		b = tipogest.equals(TipoGestione.LAVORO_DOMESTICO);
		return b;
	}

	// Per le persone fisiche decide il tipo datore, altrimenti il tipo gestione
	public boolean isLavDomestico() {
		// Natural persons decide by their tipo datore, and false when none is set; other imprese
		// fall back to the management regime.
		if (this.isPersonaFisica()) {
			Tipodatore tipoDatore = this.getToTipodatore();
			if (tipoDatore != null) {
				boolean isLavDomestico = tipoDatore.isPfDatoreDomestico();
				return isLavDomestico;
			}
			return false;
		}
		return this.isGestioneLavDom();
	}

	public Indirizzo getIndirizzoResidenza() {
		Indirizzo indirizzo = null;

		// Legal persons use the fiscal domicile address; every other case reads the natural
		// person's residence address.
		if (this.isPersonaGiuridica()) {
			Personagiuridica pg = this.getToPersonagiuridica();
			// NB mettere come default l'indirizzo di sede legale e come secondario il domicilio fiscale
			indirizzo = pg.getIndirizzoDomicilioFiscale(); // verificare se in questo caso bisogna controllare anche quello della sede legale
		} else {
			Personafisica pf = this.getToPersonafisica();
			indirizzo = pf.getToIndirizzoresidenza();
		}
		return indirizzo;
	}

	public String getCfEstero() {
		// FIXME codice fiscale estero - Impresa
		return null;
	}

	public boolean isCedolinoNoCalendario() {
		// Reads the CEDOLINO_NO_CALENDARIO setting stored for this impresa.
		return ConfigImpresa.loadBoolean(CommonConfig.IdConfig.CEDOLINO_NO_CALENDARIO, this);
	}	

	public String getStrMatricole() {
		String str = null;
		// Null when the impresa has no INPS matricole, otherwise the matricole joined as CSV.
		Set<String> matricole = SedeimpresaCodinpslav.getListMatricole(this);
		if(ListUtils.isNotEmpty(matricole)){
			str = StringUtils.list2Csv(new ArrayList<String>(matricole));
		}
		return str;
	}
	
	public boolean isDipendentiNFor(int mese, int anno) {
		boolean b = false;
		// Stops at the first record flagged as a worker not in force; the list returned by getList
		// must not be null, since the loop dereferences it.
		List<Datoretributivo> list = Datoretributivo.getList(this, mese, anno);
		
		for (Datoretributivo datoretributivo : list) {
			b = datoretributivo.isLavoratoreNonInForza();
			if(b) break;
		}
		return b;
	}
	
	public boolean isAttiva() {
		// Converts the stored ATTIVA short through Conversion.toBoolean.
		return Conversion.toBoolean(this.getAttiva());
	}
	
	/**
	 * Indica se l'impresa rappresenta un utente hr.
	 * 
	 * @return
	 */
	public boolean isHrUser() {
		// Depends only on a database-info entry being non-empty, not on any field of this impresa.
		String hrEmail = it.galrodor.paghe.logic.paghe.Dbinfo.fetchDbInfo(22);
		if( StringUtils.isNotEmpty(hrEmail) ) {
			return true;
		}
		return false;
	}

	/**
	 * Indica se l'impresa è sostituto d'imposta.
	 * 
	 * @return
	 */
	public boolean isSostitutoDiImposta() {
		// PERSONE GIURIDICHE
		boolean isPg = this.isPersonaGiuridica();
		// Legal persons are always withholding agents; natural persons are only when they are
		// employers and not domestic employers; any other case gives false.
		if (isPg == true) {
			return true;
		}
		//  PERSONE FISICHE
		boolean isPf = this.isPersonaFisica();
		if (isPf == true) {
			boolean isDatore = this.getToPersonafisica().isDatoreDiLavoro();
			if (isDatore) {
				boolean isLavDom = this.isLavDomestico();
				if (isLavDom) {
					return false;
				}
				return true;
			}
		}
		return false;

	}
	
	/**
	 * Data una persona fisica restituisce l'impresa per cui la pf_in_input è un sub/para.
	 * @param pf
	 * @return null non risulta nessun lavoratore per la pf_in_input
	 */
	public static Impresa getPerLavEuristica(Personafisica pf) {
		Impresa impresa = null;
		// Picks a worker for the person through Lavoratore.getEuristico and returns that worker's
		// impresa, or null when none is found.
		Lavoratore lav = Lavoratore.getEuristico(pf);
		if(lav != null){
			impresa = lav.getToImpresa_2();
		}		
		return impresa;
	}
	
	public List<String> getPatList() {
		// Returns the PAT codes linked through ImpresaPat, or an empty list when there are none.
		List<String> patList = new ArrayList<>();
		List<ImpresaPat> listImpresaPat = ImpresaPat.getByImpresa(this);
		if(listImpresaPat != null){
			for (ImpresaPat impresaPat : listImpresaPat) {
				String pat = impresaPat.getPat();
				patList.add(pat);
			}
		}
		return patList;
	}

	public static boolean isValid(Impresa impresa) {
		// A null impresa is invalid; otherwise validity means its id can still be read back from
		// the database.
		boolean b = false;
		if(impresa != null){
			try {
				// Only the FaultFailureException is caught; a lookup that finds no row returns
				// false.
				b = Impresa.get(impresa.getIdimpresa()) != null;
			} catch (FaultFailureException e) {
				// impresa non più valida
			}
		}
		return b;
	}

}

package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.auto._Lavoratore;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipoassunzione;
import it.galrodor.paghe.logic.paghe.InpsTipocessazione;
import it.galrodor.paghe.logic.paghe.Inquadramento;
import it.galrodor.paghe.logic.paghe.Lavdomestico;
import it.galrodor.paghe.logic.paghe.MutLavoratore;
import it.galrodor.paghe.logic.paghe.PaProfilolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilo;
import it.galrodor.paghe.logic.paghe.Profiloanf;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.Profiloprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Profiloscatto;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.paghe.logic.paghe.SpProfilolavoratore;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Lavoratore extends _Lavoratore implements IDataObject, Comparable<Lavoratore> {

	private static final Logger LOGGER = Logger.getLogger(Lavoratore.class.getName());
	private static final String demo_cf = "'BNCSRR73F52R784L',  'BRTGLN60L70G555W',  'CTNGVN69D78H457K', 'DRGLBT80R45A662J',  'DSNLSN83D45H647O',  'GLLNTN50L45H871D', 'LCCPLA71T10L219Y',  'LFRNDR60A01A061Z',  'MRCGMR74S04G479K', 'MRLLCC70F78U444L',  'MRNGNN66E10F893S',  'MRZLBR72K74L444H', 'NREMTT79S25A944W',  'NTLFDR71D52R254Q',  'VGLMRC69K55L555Z', 'VRDLRA77E25H888K',  'VRDSRA75L50B114Z'";

	private static final int K = 10; 
	
	/**
	 * Orders by surname and name, then by id; both must be present, otherwise a
	 * NullPointerException is thrown.
	 */
	@Override
	public int compareTo(Lavoratore lav) {
		int n = 0;
		String nome1 = this.getCognomeNome();
		String nome2 = lav.getCognomeNome();
		int result = nome1.compareTo(nome2);
		if ( result != 0 ) {
			return result;
		}
		
		Integer id1 = this.getIdlavoratore();
		Integer id2 = lav.getIdlavoratore();
		return id1.compareTo(id2);
	}
	
	/**
	 * Returns null when either argument is missing or no id can be derived; the new object is
	 * registered in the shared context but not committed here.
	 */
	public static Lavoratore create(Personafisica personafisica, Impresa impresa, Date assunzionedata, int idtipolavoratore) {
		Lavoratore l = null;
		if (personafisica != null && impresa != null ) {
			int newid = getNewId(personafisica);
			// getNewId never returns 0 for a positive person id, so this guard only rejects a
			// person whose id is 0.
			if (newid != 0) {
				l = CayennePoConnection.getDataContext().newObject(Lavoratore.class);
				l.setIdlavoratore(newid);
				l.setAssunzionedata(assunzionedata);
				l.setToPersonafisica(personafisica);
				l.setToImpresa(impresa);
				l.setIdimpresa(impresa.getIdimpresa());
				// The worker type is resolved by primary key; an unknown idtipolavoratore leaves
				// the relationship without a type.
				Tipolavoratore tipolavoratore = Cayenne.objectForPK(CayennePoConnection.getDataContext(), Tipolavoratore.class, idtipolavoratore);
				l.setToTipoLavoratore(tipolavoratore);
			}
		}
		return l;
	}
	
	// L'id del lavoratore si ottiene aggiungendo uno zero in coda all'id anagrafico (in questo modo le unità
	// restano disponibili per altri rapporti della stessa persona)
	private static int getNewId(Personafisica personafisica) {
		int idanag = personafisica.getIdanagrafica();
		
		// Worked example: person id 1234 gives candidate 12340; if taken, 12341, 12342 and so on
		// are tried.
		int newid = idanag * 10;
		
		boolean bContinue = false;
		// Each probe runs one query; past ten relationships for the same person the id spills into
		// the range reserved for person id + 1 (12349 is followed by 12350).
		while ( !bContinue ) {
			// verifica che l'id non sia già usato
			if ( existId(newid) ) {
				newid++; // FUNZIONE INCREMENTALE, OK FINCHE' SARANNO GESTITI MAX UNA DECINA DI RECORD
			} else {
				bContinue = true;
			}
		}
		
		return newid;
	}

	/**
	 * True when a worker with this primary key is already stored.
	 */
	private static boolean existId(int pk) {
		boolean b = false;
		// il metodo get funziona solo su pk semplici
		Lavoratore result = Lavoratore.get(pk);
		if ( result != null ) {
			b = true;
		}
		return b;
	}
	
	public boolean isSubordinato() {
		boolean result = false;
		if ( this.getToSubordinato() != null ) {
			result = true;
		}
		return result;
	}

	public boolean isParasubordinato() {
		boolean result = false;
		if ( this.getToParasubordinato() != null ) {
			result = true;
		}
		return result;
	}
	
	@Override
	public String toString() {
		String result = "";

		if ( this.getToPersonafisica_2() != null ) {
			result = this.getToPersonafisica_2().toString();
		} else {
			result = "error"; 
		}
		
		return result;
	}
	
	public String toString2() {
		String result = "";

		if ( this.getToPersonafisica_2() != null ) {
			result = this.getToPersonafisica_2().getCognomeNome();
			result += " (cod. " + this.getIdlavoratore() + ")";
		} else {
			result = "error"; 
		}
		
		return result;
	}
	
	public String toString3() {
		String result = this.getCognomeNome();
		result += " (cod. " + this.getIdlavoratore() + ")";
		
		String cf = this.getCf();
		if (cf != null) {
			result += " - " + cf;
		}
		
		if (this.isSubordinato()) {
			result += " - Subordinato";
		} else {
			result += " - Parasubordinato";
		}
		
		Date d1 = this.getAssunzionedata();
		if (d1 != null) {
			String dal = DateUtils.date2String(d1);
			result += " dal " + dal;
		}
		
		Date d2 = this.getCessazionedata();
		if (d2 != null) {
			String al = DateUtils.date2String(d2);
			result += " al " + al;
		}
		
		return result;
	}	
	
	/**
	 * Restituisce la stringa contenente il Cognome e il Nome del lavoratore
	 * 
	 * @return
	 */
	public String getCognomeNome() {
		String result = this.getToPersonafisica_2().getCognomeNome();
		return result;
	}

	public String getCognome() {
		String result = this.getToPersonafisica_2().getCognome();
		return result;
	}

	public String getNome() {
		String result = this.getToPersonafisica_2().getNome();
		return result;
	}

	
	/**
	 * NON BISOGNA MAI USARE QUESTO METODO 
	 * @param idAnagrafica
	 * @param idImpresa
	 * @return
	 */
	private static Lavoratore getEuristico(int idAnagrafica, int idImpresa) {
		Lavoratore lav = null;
		
		if (idAnagrafica != 0 && idImpresa != 0) {
			String query = "SELECT * FROM LAVORATORE WHERE IDANAGRAFICA = " + idAnagrafica + " AND IDIMPRESA = " + idImpresa 
					+ " ORDER BY ASSUNZIONEDATA DESC";
			SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
			List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
			
			lav = ListUtils.getFirst(list);
		}
		
		return lav;
	}
	
	/**
	 * NON BISOGNA MAI USARE QUESTO METODO !!
	 * 
	 * Ricerca il lavoratore in base ad un criterio Euristico
	 * @param personafisica Personafisica da ricercare
	 * @param impresa
	 * @param meseAnno
	 * @return
	 */
	public static ResultRicercaEuristica getEuristico(Personafisica personafisica, Impresa impresa, MeseAnno meseAnno) {
		if ( personafisica == null || impresa == null) {
			String error = "Argomenti errati";
			return new ResultRicercaEuristica(null,error);
		}
		
		Integer idSoggetto = personafisica.getIdanagrafica();
		Integer idImpresa = impresa.getIdimpresa();

		if (idSoggetto != 0 && idImpresa != 0) {
			String query = "SELECT * FROM LAVORATORE WHERE IDANAGRAFICA = " + idSoggetto + " AND IDIMPRESA = " + idImpresa
												+ " ORDER BY ASSUNZIONEDATA DESC";
			SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
			List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null) {
				// First pass: a relationship wins outright if it has a monthly position for
				// exactly the requested month and year, ignoring the closed/open counts below.
				if (meseAnno != null) {
					int anno = meseAnno.getAnno();
					int mese = meseAnno.getMese(); // 01-12
					for (Lavoratore lavoratore : list) {
						List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(lavoratore);
						if (posizioni != null) {
							for (Posizionelavoratore posizionelavoratore : posizioni) {
								int _anno = posizionelavoratore.getAnno();
								int _mese = posizionelavoratore.getMese(); // 01-12
								if (anno == _anno && mese == _mese) {
									return new ResultRicercaEuristica(lavoratore);
								}
							}
						}						
					}
				}
				
				// se non si è ancora trovato il lavoratore cercato...
				
				int countCessati = 0;
				for (Lavoratore lavoratore : list) {
					// conta i rapporti cessati
					if ( lavoratore.getCessazionedata() != null ) {
						countCessati++;
					}
				}

				// Three cases: all closed (including an empty list, since 0 == 0) is an error;
				// more than one open is an error; exactly one open is accepted.
				if (countCessati == list.size()) {
					String error = "Tutti i rapporti di lavoro risultano cessati per " + personafisica.getCognomeNome();
					return new ResultRicercaEuristica(null, error);
				} else if ( countCessati != list.size() - 1 ) {
					// più di un rapporto di lavoro risulta attivo
					String error = "Risultano attivi più rapporti di lavoro per " + personafisica.getCognomeNome(); 
					return new ResultRicercaEuristica(null, error);
				} else if ( countCessati == list.size() - 1) {
					// se si è ancora qui potrebbe esserci
					// un solo lavoratore non ancora cessato (caso "normale")
					Lavoratore lastLavoratore = list.get(0); 
					if (lastLavoratore != null) {
						if ( lastLavoratore.getCessazionedata() == null ) {
							return new ResultRicercaEuristica(lastLavoratore);
						}
					}
				}			
			}
		}
		String error = "Impossibile individuare alcun rapporto di lavoro per " + personafisica.getCognomeNome(); 
		return new ResultRicercaEuristica(null, error); 
	}

	/**
	 * NON BISOGNA MAI USARE QUESTO METODO !!
	 * 
	 * Ricerca il lavoratore in base ad un criterio Euristico
	 * @param cf
	 * @return Il lavoratore individuato, oppure NULL
	 */
	public static Lavoratore getEuristico(String cf) { 
		Lavoratore lav = null;
		if (cf != null) {
			String query =	"SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE LAVORATORE.IDANAGRAFICA = PERSONAFISICA.IDANAGRAFICA AND PERSONAFISICA.CF = #bind($cf) ORDER BY ASSUNZIONEDATA DESC";
			SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
			rawSelect.setParameters(Collections.singletonMap("cf", cf));
			List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
			
			lav = ListUtils.getFirst(list);
		}
		return lav;
	}

	/**
	 * NON BISOGNA MAI USARE QUESTO METODO !!
	 * 
	 * Ricerca il lavoratore in base ad un criterio Euristico
	 * @param pf
	 * @return Il lavoratore individuato, oppure NULL
	 */
	public static Lavoratore getEuristico(Personafisica pf) {
		Lavoratore lav = null;
		if (pf != null) {
			String query =	"SELECT * FROM LAVORATORE WHERE IDANAGRAFICA = " + pf.getIdanagrafica() + " ORDER BY ASSUNZIONEDATA DESC";
			SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
			List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
			lav = ListUtils.getFirst(list);
		}
		return lav;
	}

	/**
	 * 
	 * @param idAnagrafica
	 * @param idImpresa
	 * @param assunzionedata
	 * @return
	 */
	public static Lavoratore get(int idAnagrafica, int idImpresa, Date assunzionedata) {
		Lavoratore lav = null;
		
		if (idAnagrafica != 0 && idImpresa != 0) {
			String query = "SELECT * FROM LAVORATORE WHERE IDANAGRAFICA = " + idAnagrafica + " AND IDIMPRESA = " + idImpresa;
			if ( assunzionedata != null) {
				query += " AND ASSUNZIONEDATA = '" + FirebirdSQL.date2StringFirebird(assunzionedata) + "'";
			}
			SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
			List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null) {
				if (list.size() > 0) {
					// Without a date, the first row returned from several relationships is taken,
					// in no particular order.
					lav = list.get(0); // va affinato!
				}
			}
		}
		
		return lav;
	}

	public static Lavoratore getEuristico(Personafisica personafisica, Impresa impresa) {
		Lavoratore lavoratore = null;
		if (personafisica != null && impresa != null ) {
			Integer idSoggetto = personafisica.getIdanagrafica();
			Integer idImpresa = impresa.getIdimpresa();
			lavoratore = getEuristico(idSoggetto, idImpresa);
		}
		return lavoratore;
	}

	public static Lavoratore get(Personafisica personafisica, Anagrafica impresa, Date assunzionedata) {
		Lavoratore lavoratore = null;
		if (personafisica != null && impresa != null ) {
			Integer idSoggetto = personafisica.getIdanagrafica();
			Integer idImpresa = impresa.getIdanagrafica();
			lavoratore = get(idSoggetto, idImpresa, assunzionedata);
		}
		return lavoratore;
	}

	/**
	 * Verifica se esiste un dato record
	 * @param idAnagrafica
	 * @param idImpresa
	 * @return
	 */
	public static boolean exist(int idAnagrafica, int idImpresa) {
		boolean b = false; // non esiste
		
		if (idAnagrafica != 0 && idImpresa != 0) {
			String query = "SELECT * FROM LAVORATORE WHERE IDANAGRAFICA = " + idAnagrafica + " AND IDIMPRESA = " + idImpresa;
			SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
			List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null) {
				if (list.size() > 0) {
					b = true;
				} else {
					b = false;
				}
			}
		}
		
		return b;
	}
	
	
	/**
	 * 
	 * @param personafisica
	 * @param impresa
	 * @param assunzionedata
	 * @return
	 */
	public static boolean exist(Personafisica personafisica, Impresa impresa, Date assunzionedata) {
		boolean result = false;
		if (personafisica != null && impresa != null ) {
			Integer idSoggetto = personafisica.getIdanagrafica();
			Integer idImpresa = impresa.getIdimpresa();
			result = Lavoratore.exist(idSoggetto, idImpresa, assunzionedata);
		}
		return result;
	}
	
	
	/**
	 * Verifica l'esistenza del lavoratore
	 * @param idAnagrafica
	 * @param idImpresa
	 * @param assunzionedata
	 * @return
	 */
	public static boolean exist(int idAnagrafica, int idImpresa, Date assunzionedata) {
		boolean b = false; // non esiste
		Lavoratore lav = get(idAnagrafica, idImpresa, assunzionedata);
		if (lav != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Restituisce l'eventuale ultima posizione da Subordinato nell'ordine di data
	 * 
	 * @return
	 */
	public Posizionesubordinato getLastPosizionesubordinatoAbs() {
		Posizionesubordinato pos_sub = null;
		Posizionelavoratore pos = Posizionelavoratore.getLastAbs(this);
		if ( pos != null) {
			pos_sub = pos.getToPosizionesubordinato();
		}
		return pos_sub;
	}

	/**
	 * Restituisce l'eventuale ultima posizione da Parasubordinato
	 * 
	 * @return
	 */
	public Posizioneparasubordinato getLastPosizioneparasubordinatoAbs() {
		Posizioneparasubordinato pos_para = null;
		Posizionelavoratore pos = Posizionelavoratore.getLastAbs(this);
		if ( pos != null) {
			pos_para = pos.getToPosizioneparasubordinato();
		}
		return pos_para;
	}

	/**
	 * Restituisce l'eventuale prima posizione da Subordinato nell'ordine di data
	 * 
	 * @return
	 */
	public Posizionesubordinato getFirstPosizionesubordinato() {
		Posizionelavoratore pos = Posizionelavoratore.getFirst(this);
		Posizionesubordinato pos_sub = null;
		if ( pos != null ) {
			pos_sub = pos.getToPosizionesubordinato();
		}
		return pos_sub;
	}
	
	
	/**
	 * Restituisce la prima posizione da Subordinato per l'anno indicato
	 * 
	 * @param anno
	 * @return
	 */
	public Posizionesubordinato getFirstPosizionesubordinato(int anno) {
		Posizionelavoratore pos = Posizionelavoratore.getFirst(this, anno);
		Posizionesubordinato pos_sub = null;
		if ( pos != null ) {
			pos_sub = pos.getToPosizionesubordinato();
		}
		return pos_sub;
	}	

	/**
	 * Restituisce l'eventuale ultima posizione mensile da Subordinato in ordine di data e in forza nell'anno indicato
	 * 
	 * @return
	 */
	public Posizionesubordinato getLastPosizionesubordinatoInForza(int anno) {
		Posizionelavoratore pos = Posizionelavoratore.getLastInForza(this, anno);
		Posizionesubordinato pos_sub = null;
		if ( pos != null ) {
			pos_sub = pos.getToPosizionesubordinato();
		}
		return pos_sub;
	}
	
	
	/**
	 * Restituisce il numero di lavoratori totali registrati sul database
	 * 
	 * @return
	 */
	public static int getNumTot() {
		int n = 0;
		List<Lavoratore> list = getAll();
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	public static int getNumSub() {
		int n = 0;
		String query =	"SELECT LAVORATORE.* FROM LAVORATORE, SUBORDINATO WHERE LAVORATORE.IDLAVORATORE = SUBORDINATO.IDLAVORATORE";
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
		List<Lavoratore> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	public static int getNumPara() {
		int n = 0;
		String query =	"SELECT LAVORATORE.* FROM LAVORATORE, PARASUBORDINATO WHERE LAVORATORE.IDLAVORATORE = PARASUBORDINATO.IDLAVORATORE";
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
		List<Lavoratore> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null) {
			n = list.size();
		}
		return n;
	}
	
	/**
	 * Cancella dal database
	 * @param l
	 */
	public static DbResults delete(Lavoratore l) {
		// Deletion order matters: dependent rows (positions, classifications, attendance,
		// profiles) go first, then the subordinate or para-subordinate record, and the worker row
		// is deleted last and only if every step so far reports success.
		DbResults results = new DbResults();
		if (l != null) {
			boolean b = canDelete(l);
			results.add(b);
			if (results.isOk()) {
				DbResults rpos = Posizionelavoratore.deleteAll(l);
				results.add(rpos);
				Inquadramento.deleteAll(l);
				CantiereCncelav.deleteAll(l);
				CnceLavoratore.delete(l);
				MutLavoratore.deleteAll(l);
				DmagLavoratore.deleteAll(l);
				SpProfilolavoratore.delete(SpProfilolavoratore.get(l));
				PaProfilolavoratore.delete(PaProfilolavoratore.get(l));
				Presenza.delete(l);
				CentrodicostoLavoratore.deleteAll(l);
				if ( l.isSubordinato() ) {
					Subordinato sub = l.getToSubordinato(); 
					DbResults r = Subordinato.delete(sub);
					results.add(r);
				} else if ( l.isParasubordinato() ) {
					Parasubordinato para = l.getToParasubordinato(); 
					DbResults r = Parasubordinato.delete(para);
					results.add(r);
				} 
				Posizionelavoratore.deleteAll(l);
				// An intermediate commit: the dependent rows are written before the profile and
				// addresses are removed.
				CayennePoConnection.myCommit(0);
				Profilo.delete(l);
				Lavdomestico.delete(Lavdomestico.get(l));
				Personafisica pf = l.getToPersonafisica_2();
				Indirizzo ind1 = l.getToIndirizzodomicilio();
				// The link is cleared before the delete, because an address still referenced by
				// this worker cannot be deleted.
				l.setToIndirizzodomicilio(null); // NECESSARIO PER POTERLO CANCELLARE
				// The address is deleted only when no other record of the same person still uses
				// it.
				boolean b1 = Indirizzo.isUsed(pf, ind1);
				if ( !b1 ) {
					DbResults r1 = Indirizzo.delete(ind1);
					results.add(r1);
				}
				Indirizzo ind2 = l.getToIndirizzodomicilio2();
				l.setToIndirizzodomicilio2(null); // NECESSARIO PER POTERLO CANCELLARE
				boolean b2 = Indirizzo.isUsed(pf, ind2);
				if ( !b2 ) {
					DbResults r2 = Indirizzo.delete(ind2);
					results.add(r2);
				}

				Scadenza.delete(l);
				CnceLavoratore.delete(CnceLavoratore.get(l));
				// Any failed step leaves the worker row in place, so the same call can be repeated
				// later.
				if ( results.isOk() ) {
					CayennePoConnection.getDataContext().deleteObject(l);
					results.add(CayennePoConnection.myCommit(0));
				}
			}
		}
		return results;
	}	
	
	
	/**
	 * Always true at present, so delete() never refuses.
	 */
	private static boolean canDelete(Lavoratore l) {
		return true;
	}
	
	/**
	 * Restituisce tutti i lavoratori registrati sul database
	 * @return
	 */
	public static List<Lavoratore> getAll() {
		String query = "SELECT * FROM LAVORATORE";
		SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
		List<Lavoratore> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	
	/**
	 * Restituisce tutti i lavoratori dell'impresa indicata (in forza e non)
	 * @param impresa
	 * @return
	 */
	public static List<Lavoratore> get(Impresa impresa) {
		List<Lavoratore> list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM LAVORATORE WHERE IDIMPRESA = " + idimpresa;
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Ricerca euristica in base al CF
	 * @param cf
	 * @return
	 */
	public static Lavoratore getFromCfEuristico(String cf) {
		Lavoratore lavoratore = null;

		// Restituisce tutti i lavoratori non cessati per quel soggetto
		String query =	"SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE " +
							"LAVORATORE.IDANAGRAFICA = PERSONAFISICA.IDANAGRAFICA " + 
							"AND PERSONAFISICA.CF = #bind($cf)" +
							" AND LAVORATORE.CESSAZIONEDATA IS NULL " + 
							"ORDER BY LAVORATORE.ASSUNZIONEDATA DESC"; /* in modo da prendere, in ordine, i lavoratori più recenti e prendere il primo */
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		rawSelect.setParameters(Collections.singletonMap("cf", cf));
		List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);		
		if (list != null) {
			if (list.size() > 0) {
				lavoratore = list.get(0);
			} 
		}
		return lavoratore;
	}
	
	
	/**
	 * Ricerca euristica in base al cartellino
	 * @param impresa
	 * @param cartellino
	 * @return
	 */
	public static Lavoratore getFromCartellinoEuristico(Impresa impresa, String cartellino) {
		Lavoratore lavoratore = null;

		// Restituisce tutti i lavoratori non cessati con quel cartellino
		Integer idImpresa = impresa.getIdimpresa();
		String query =	"SELECT LAVORATORE.* FROM LAVORATORE, SUBORDINATO WHERE " +
							"LAVORATORE.IDLAVORATORE = SUBORDINATO.IDLAVORATORE " + 
							"AND SUBORDINATO.CARTELLINO = #bind($cartellino)" +
							" AND LAVORATORE.IDIMPRESA = " + idImpresa + /* Id univoco dell'impresa */
							" AND LAVORATORE.CESSAZIONEDATA IS NULL " + 
							"ORDER BY LAVORATORE.ASSUNZIONEDATA DESC"; /* in modo da prendere, in ordine, i lavoratori più recenti e prendere il primo */
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		rawSelect.setParameters(Collections.singletonMap("cartellino", cartellino));
		List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);		
		if (list != null) {
			if (list.size() > 0) {
				lavoratore = list.get(0);
			} 
		}
		return lavoratore;
	}
	
	/**
	 * Imposta la sede e, in base ad essa, il comune e lo stato di lavoro del lavoratore
	 */
	@Override
	public void setToSedeimpresa(Sedeimpresa sede) { 
		try {
			super.setToSedeimpresa(sede);
			// A null sede is caught and only printed, after super has already set it.
			Comune comune = sede.getToSedeComune();
			Statoestero stato = sede.getToStatoestero();
			this.setToComunedilavoro(comune);
			this.setToStatodilavoro(stato);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// recupera le tabelle correlate al lavoratore
	public Profiloinail getProfiloinail() {
		Profiloinail profilo = null;
		Integer idprofiloinail = this.getIdprofilo();

		List<Profiloinail> list = null;
		String query = "SELECT * FROM PROFILOINAIL WHERE IDPROFILO = " + idprofiloinail;
		SQLTemplate rawSelect = new SQLTemplate(Profiloinail.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			if (list.size() > 0) {
				profilo = list.get(0);
			}
		}

		return profilo;
	}

	public Profiloscatto getProfiloscatto() {
		Profiloscatto profilo = null;
		Integer idprofilofiscale = this.getIdprofilo();
		List<Profiloscatto> list = null;
		String query = "SELECT * FROM PROFILOSCATTO WHERE IDPROFILO = " + idprofilofiscale;
		SQLTemplate rawSelect = new SQLTemplate(Profiloscatto.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			if (list.size() > 0) {
				profilo = list.get(0);
			}
		}
		return profilo;
	}

	public Profilofiscale getProfilofiscale() {
		Profilofiscale profilo = null;
		Integer idprofilofiscale = this.getIdprofilo();
		List<Profilofiscale> list = null;
		String query = "SELECT * FROM PROFILOFISCALE WHERE IDPROFILO = " + idprofilofiscale;
		SQLTemplate rawSelect = new SQLTemplate(Profilofiscale.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			if (list.size() > 0) {
				profilo = list.get(0);
			}
		}
		return profilo;
	}

	public Profiloprevidenziale getProfiloprevidenziale() {
		Profiloprevidenziale profilo = null;
		Integer idprofiloprevid = this.getIdprofilo();
		List<Profiloprevidenziale> list = null;
		String query = "SELECT * FROM PROFILOPREVIDENZIALE WHERE IDPROFILO = " + idprofiloprevid;
		SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenziale.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			if (list.size() > 0) {
				profilo = list.get(0);
			}
		}
		return profilo;
	}

	public Profiloprevidenzialealtro getProfiloprevidenzialealtro() {
		Profiloprevidenzialealtro profilo = null;
		Integer idprofiloprevid = this.getIdprofilo();
		List<Profiloprevidenzialealtro> list = null;
		String query = "SELECT * FROM PROFILOPREVIDENZIALEALTRO WHERE IDPROFILO = " + idprofiloprevid;
		SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenzialealtro.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			if (list.size() > 0) {
				profilo = list.get(0);
			}
		}
		return profilo;
	}
	
	
	public boolean isStagionale() {
		boolean b = false;
		
		Subordinato sub = this.getToSubordinato();
		if ( sub != null ) {
			b = sub.isStagionale();
		} else {
			Parasubordinato paraSub = this.getToParasubordinato(); 
			if ( paraSub != null ) {
				// Only subordinates have this property; calling it for other workers throws.
				throw new RuntimeException("Il metodo può essere invocato solo per lavoratori subordinati");
			} else {
				throw new RuntimeException("Situazione imprevista: ?");						
			}	
		}
		
		return b;
	}
	
	public boolean isTempoIndeterminato() {
		boolean b = false;

		Subordinato sub = this.getToSubordinato();
		if ( sub != null ) {
			InpsQualifica3 q3 = sub.getToInpsQualifica3();
			if ( q3 != null ) {
				// Solo per subordinati, non stagionali e non sportivi (vedere InpsCodiceQualifica.java per i codici specifici)
				String id = q3.getIdinpsqualifica3();
				if (id != null) {
					if ( id.equals("I") ) { // indeterminato
						b = true;
						/*
							AB	Apprendista a tempo indeterminato
							AD	Apprendista a tempo determinato
							DT	Lavoratori stagionali
							I	Lavoratori diversi dai dirigenti a tempo indeterminato (da utilizzare per trasfertisti, invalidi e per iscrizione anagrafica alla holding)
							S	Lavoratori sportivi professionisti
						 */
					}
				}
			}
		} else {
			Parasubordinato paraSub = this.getToParasubordinato(); 
			if ( paraSub != null ) {
				// Throws if the flag is null.
				Boolean bOccasionale = paraSub.isPrestazOccasionaleArt61Dl276Del2003();
				b = !bOccasionale;
			} else {
				throw new RuntimeException("Situazione imprevista: ?");						
			}	
		}
		return b;
	}
	
	public boolean isTempoDeterminato() {
		boolean b = false;

		Subordinato sub = this.getToSubordinato();
		if ( sub != null ) {
			InpsQualifica3 q3 = sub.getToInpsQualifica3();
			if ( q3 != null ) {
				// Solo per subordinati, non stagionali e non sportivi (vedere InpsCodiceQualifica.java per i codici specifici)
				String id = q3.getIdinpsqualifica3();
				if (id != null) {
					if ( id.equals("D") ) { // determinato
						b = true;
						/*
							AB	Apprendista a tempo indeterminato
							AD	Apprendista a tempo determinato
							I	Lavoratori diversi dai dirigenti a tempo indeterminato (da utilizzare per trasfertisti, invalidi e per iscrizione anagrafica alla holding)
							DT	Lavoratori stagionali
							S	Lavoratori sportivi professionisti
						 */
					} else {
						if ( id.equals("A") ) {
							b = true;
						}
					}
				}
			}
		} else {
			Parasubordinato paraSub = this.getToParasubordinato(); 
			if ( paraSub != null ) {
				Boolean bOccasionale = paraSub.isPrestazOccasionaleArt61Dl276Del2003();
				b = bOccasionale;
			} else {
				throw new RuntimeException("Situazione imprevista: il lavoratore non è nè subordinato nè parasubordinato");						
			}	
		}
		return b;
	}


	/**
	 * Before hiring with no closure date, this returns false; with a closure date it throws
	 * instead.
	 */
	public boolean isRapportoAttivoAl(Date date) throws Exception {
		boolean b = false;

		Date date_start = this.getAssunzionedata();
		Date date_end = this.getCessazionedata();
		
		// A date after closure means not active; a date within [hiring, closure] means active,
		// boundaries included.
		if (date_end != null) {
			// Lavoratore cessato
			if ( date.compareTo(date_end) > 0) { // se la data è successiva a quella di cessazione il rapporto non è attivo
				b = false;	
			} else if (date.compareTo(date_start) >= 0 && date.compareTo(date_end) <= 0) {
				b = true;
			} else {
				throw new Exception("La data " + DateUtils.date2String(date) + " è anteriore alla data di assunzione " + "(" + DateUtils.date2String(date_start) + ")");
			}
		} else {
			if (date.compareTo(date_start) >= 0) {
				b = true;
			}
		}
		
		return b;
	}
	
	/**
	 * The closure day itself already counts as closed, while isRapportoAttivoAl counts it as still
	 * active; both are true on that day.
	 */
	public boolean isRapportoCessatoAl(Date date) throws IllegalStateException {
		boolean b = false;

		Date date_start = this.getAssunzionedata();
		Date date_end = this.getCessazionedata();
		
		// An open relationship always returns false, with no check against the hiring date.
		if (date_end != null) {
			// Lavoratore cessato
			if ( date.compareTo(date_end) >= 0) {
				b = true;	
			} else if (date.compareTo(date_start) >= 0 && date.compareTo(date_end) <= 0) {
				b = false;
			} else {
				throw new IllegalStateException("La data " + DateUtils.date2String(date) + " è anteriore alla data di assunzione " + "(" + DateUtils.date2String(date_start) + ")");
			}
		} else {
			// Non effettuo alcun controllo, semplicemente ritorno false
		}
		
		return b;
	}

	public boolean isRapportoCessatoNellAnno(int anno) {
		// Se è cessato nell'anno indicato, ritorna true
		boolean b = false;
		
		Calendar cal = this.getGiornoCessazione();
		if (cal != null) {
			int anno_cessaz = cal.get(Calendar.YEAR);
			if (anno_cessaz == anno) {
				b = true;
			}
		}	
		
		return b;
	}
	

	public Calendar getGiornoCessazione() {
		Calendar cal = null;
		Date date = this.getCessazionedata();
		if (date != null) {
			cal = DateUtils.date2Calendar(date);
		}
		return cal;
	}

	
	public int getAnnoCessazione() {
		int anno = 0;  
		Calendar cal = this.getGiornoCessazione();
		if (cal != null) {
			anno = cal.get(Calendar.YEAR);
		}	
		return anno;
	}
	
	/**
	 * Returns the closure month 1..12, or 0 when there is no closure; Calendar months start from
	 * 0.
	 */
	public int getMeseCessazione() {
		int anno = 0;
		Calendar cal = this.getGiornoCessazione();
		if (cal != null) {
			anno = cal.get(Calendar.MONTH) + 1;
		}	
		return anno;
	}
	
	/**
	 * @param month
	 * @return
	 */
	public boolean isCessato(Mese month) {
		int mese = month.getMese().shortValue();
		int anno = month.getAnno();
		return isCessato(mese, anno);
	}
	
	/**
	 * @param anno
	 * @return
	 */
	public boolean isAssuntoNellAnno(int anno) {
		boolean b = false;
		
		Calendar cal = this.getGiornoAssunzione();
		if (cal != null) {
			int anno_assunz = cal.get(Calendar.YEAR);
			if (anno_assunz == anno) {
				b = true;
			}
		}	
		
		return b;
	}
	
	/**
	 * @param anno
	 * @return
	 */
	public boolean isCessatoNellAnno(int anno) {
		boolean b = false;
		
		Calendar cal = this.getGiornoCessazione();
		if (cal != null) {
			int anno_cessaz = cal.get(Calendar.YEAR);
			if (anno_cessaz == anno) {
				b = true;
			}
		}	
		
		return b;
	}
	
	public boolean isAssunto(int anno) {
		return isAssunto(0, anno);
	}

	public boolean isCessato(int anno) {
		return isCessato(0, anno);
	}

	/**
	 * mese 0 means the check uses the year only; otherwise the month (1..12) must match as well.
	 * With no hiring date the result is false.
	 */
	public boolean isAssunto(int mese, int anno) {
		boolean b1 = false;
		boolean b2 = false;
		
		Calendar cal = this.getGiornoAssunzione();
		if (cal != null) {
			int anno_assunz = cal.get(Calendar.YEAR);
			if (anno_assunz == anno) {
				b1 = true;
			}
			if (mese == 0) {
				b2 = true; // conta solo il controllo sull'anno
			} else {
				int mese_assunz = cal.get(Calendar.MONTH)+1;
				if (mese_assunz == mese) {
					b2 = true;
				}
			}
		}	
		
		return b1 && b2;
	}
	
	/**
	 * @param mese
	 * @param anno
	 * @return
	 */
	public boolean isCessato(int mese, int anno) {
		boolean b1 = false;
		boolean b2 = false;
		
		Calendar cal = this.getGiornoCessazione();
		if (cal != null) {
			int anno_cessaz = cal.get(Calendar.YEAR);
			if (anno_cessaz == anno) {
				b1 = true;
			}
			if (mese == 0) {
				b2 = true; // conta solo il controllo sull'anno
			} else {
				int mese_cessaz = cal.get(Calendar.MONTH)+1;
				if (mese_cessaz == mese) {
					b2 = true;
				}
			}
		}
		
		return b1 && b2;
	}

	public Calendar getGiornoAssunzione() {
		Calendar cal = null;
		Date date = this.getAssunzionedata();
		if (date != null) {
			cal = DateUtils.date2Calendar(date);
		}
		return cal;
	}
	
	/**
	 * 
	 * @param pk
	 * @return
	 */
	public static Lavoratore get(Integer pk) {
		// When several rows match, the first one returned by the database is used.
		Lavoratore result = null;
				
		if ( pk != null ) {
			String query = "SELECT LAVORATORE.* FROM LAVORATORE WHERE IDLAVORATORE = " + pk;
			SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
			List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null) {
				if (list.size() > 0) {
					result = list.get(0); // dovrebbe essere più corretto verificare se la lista ha un solo elemento !
				}
			} 
		}

		return result;
	}	

	
	/**
	 * Cancella dal database
	 * @param lavoratori
	 */	
	public static DbResults delete(List<Lavoratore> lavoratori) {
		DbResults results = new DbResults();
		if (lavoratori != null) {
			Iterator<Lavoratore> iter = lavoratori.iterator();
			while (iter.hasNext()) {
				Lavoratore element = iter.next();
				DbResults r = Lavoratore.delete(element);
				results.add(r);
			}
		}
		return results;
	}
	
	
	/**
	 * Restituisce la lista dei lavoratori dell'impresa in forza nell'anno indicato
	 * 
	 * @param impresa
	 * @param anno
	 * @return
	 */
	public static List<Lavoratore> getLavoratori(Impresa impresa, int anno) {
		return getLavoratori(impresa, 0, anno) ;
	}
	
	/**
	 * Restituisce la lista dei lavoratori dell'impresa in forza nel mese + anno indicati o nell'anno indicato, se il mese è uguale a zero
	 * 
	 * @param impresa
	 * @param mese [01..12] or 0
	 * @param anno
	 * @return
	 */
	public static List<Lavoratore> getLavoratori(Impresa impresa, int mese, int anno) {
		return getLavoratori(impresa, mese, anno, null);
	}
	
	
	/**
	 * Restituisce la lista dei lavoratori dell'impresa in forza nel mese + anno indicati o nell'anno indicato, se il mese è uguale a zero
	 * 
	 * @param impresa
	 * @param mese [01..12] or 0
	 * @param anno
	 * @param sede
	 * @return
	 */
	public static List<Lavoratore> getLavoratori(Impresa impresa, int mese, int anno, Sedeimpresa sede) {
		// mese 0 (or negative) selects workers in force at any time in the year.
		if (mese > 0) {
			return impresa.getLavoratoriInForzaPerMese(mese, anno, sede);
		} else {
			return impresa.getLavoratoriInForzaPerAnno(anno, sede) ;
		}
	}
	
	
	/**
	 * Restituisce la lista dei lavoratori assunti nell'anno indicato
	 * @param impresa
	 * @param anno
	 * @return
	 */
	public static List<Lavoratore> getLavoratoriAssuntiAnno(Impresa impresa, int anno) {
		List<Lavoratore> lavoratori = null;
		
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();  
			TimeInterval ti = TimeInterval.factoryAnno(anno);
			String query = "SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE " +
						"LAVORATORE.IDANAGRAFICA = PERSONAFISICA.IDANAGRAFICA " +
						"AND LAVORATORE.IDIMPRESA = " + idimpresa +
						" AND LAVORATORE.ASSUNZIONEDATA >= '" + FirebirdSQL.date2StringFirebird(ti.getDateStart()) + "'" +
						" AND LAVORATORE.ASSUNZIONEDATA <= '" + FirebirdSQL.date2StringFirebird(ti.getDateEnd()) +  "'" +
						" ORDER BY PERSONAFISICA.COGNOME, PERSONAFISICA.NOME, LAVORATORE.ASSUNZIONEDATA DESC";
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			lavoratori = CayennePoConnection.performQuery(selectQuery);
		}
		return lavoratori;
	}

	
	public String getCf() {
		String cf = this.getToPersonafisica_2().getCf();
		return cf;
	}

	public Centrodicosto getCentrodicosto() {
		Centrodicosto c = null;
		
		Integer idlavoratore = this.getIdlavoratore();
		String query = "SELECT CENTRODICOSTO.* FROM CENTRODICOSTO_LAVORATORE, CENTRODICOSTO WHERE " + 
						"CENTRODICOSTO_LAVORATORE.IDLAVORATORE = " + idlavoratore +
						" AND CENTRODICOSTO_LAVORATORE.IDIMPRESA = CENTRODICOSTO.IDIMPRESA " +
						"AND CENTRODICOSTO_LAVORATORE.IDCENTRODICOSTO = CENTRODICOSTO.IDCENTRODICOSTO";
		SQLTemplate rawSelect = new SQLTemplate(Centrodicosto.class, query);
		List<Centrodicosto> list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			if (list.size() > 0) {
				c = list.get(0);
			}
		}
			
		return c;
	}

	
	/**
	 * Restituisce il numero di cessazioni durante l'anno indicato
	 * 
	 * @param anno
	 * @return
	 */
	public int getCessazioniDuranteAnno(int anno) {
		// Counts closures in the year across every relationship that shares this person's tax
		// code, not only this one; open relationships have a null closure date.
		int cessazioni = 0;
		
		// Considera tutti i rapporti di lavoro della stessa persona fisica
		Personafisica pf = this.getToPersonafisica_2();
		List<Lavoratore> lavori = getListLavoratoriPerPersona(pf);
		Iterator<Lavoratore> iter = lavori.iterator();
		while (iter.hasNext()) {
			Lavoratore l = iter.next();
			Date data_cessazione = l.getCessazionedata(); 
			int anno_cessazione = DateUtils.getAnno(data_cessazione);
			if (anno_cessazione == anno) {
				cessazioni++;
			}
		}
		
		return cessazioni;
	}

	
	/**
	 * Restituisce la lista dei lavoratori in base alla persona specificata
	 * @param pf
	 * @return
	 */
	public List<Lavoratore> getListLavoratoriPerPersona(Personafisica pf) {
		List<Lavoratore> list = null;
		if (pf != null) {
			String cf = pf.getCf();
			String query = "SELECT LAVORATORE.* FROM PERSONAFISICA, LAVORATORE WHERE " + 
							"PERSONAFISICA.IDANAGRAFICA = LAVORATORE.IDANAGRAFICA AND " + 
							"PERSONAFISICA.CF = #bind($cf)";
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			selectQuery.setParameters(Collections.singletonMap("cf", cf));
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Restituisce true se il lavoratore è subordinato con qualifica INPS 1 pari a "2"
	 */
	public boolean isImpiegato() {
		
		boolean b = false;
		Subordinato s = this.getToSubordinato();
		if ( s != null ) {
			String q1 = s.getIdinpsqualifica1();
			// Throws when a subordinate has no INPS qualification 1.
			if ( q1.equals("2") ) {
				b = true;
			}
		}

		return b;
	}
	
	/**
	 * Restituisce il numero effettivo di lavoratori registrati in Paghe, ignorando quelli registrati per le demo
	 * 
	 * @param soloInForza
	 * @return
	 */
	public static int getTotNonDemo2(boolean soloInForza) {
		int n = 0;
		String query = "SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE " +
						"LAVORATORE.IDANAGRAFICA = PERSONAFISICA.IDANAGRAFICA " +
						"AND CF NOT IN (" + demo_cf + ")";
		if (soloInForza) {
			query += " AND (LAVORATORE.CESSAZIONEDATA IS NULL OR LAVORATORE.CESSAZIONEDATA >= " + FirebirdSQL.getTodayToken() + ")";
		}
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			n = list.size();
		}
		return n;
	}
	
	
	public LogXmlPaghe getLogger() {
		LogXmlPaghe logger = null;
		if ( this.isSubordinato() ) {
			logger = Global.logSub;
		} else if ( this.isParasubordinato() ) {
			logger = Global.logPara;
		}
		return logger;
	}

	
	public static String getCognomeFromLavList(List<Lavoratore> lavoratori) {
		String str = "";
		if (lavoratori != null) {
			List<String> list = new ArrayList<String>();
			for (Lavoratore element : lavoratori) {
				String cognome = element.getCognome();
				list.add(cognome);
			}
			if (list.size() > 0) {
				str = StringUtils.list2Csv(list, 10);
			}
		}
		return str;
	}
	
	/**
	 * 
	 * @param impresa
	 * @return
	 */
	public static List<Lavoratore> getList(Impresa impresa) {
		List<Lavoratore> list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM LAVORATORE WHERE IDIMPRESA = " + idimpresa;
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Ritornano i Lavoratori per impresa ordinati ASC secondo l'assunzionedata
	 * @param impresa
	 * @return
	 */
	public static List<Lavoratore> getListAssunzioneOrdered(Impresa impresa) {
		List<Lavoratore> list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM LAVORATORE WHERE IDIMPRESA = " + idimpresa + " ORDER BY ASSUNZIONEDATA ASC" ;
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	
	/**
	 * 
	 * @param sede
	 * @return
	 */
	public static List<Lavoratore> getList(Sedeimpresa sede) {
		List<Lavoratore> list = null;
		if (sede != null) {
			Integer idimpresa = sede.getIdimpresa();
			Short idsede = sede.getIdsedeimpresa();
			String query = "SELECT * FROM LAVORATORE WHERE IDIMPRESA = " + idimpresa + " AND IDSEDEIMPRESA = " + idsede;
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	public Profiloanf getProfiloanf() {
		Profiloanf profilo = null;
		Integer idprofilofiscale = this.getIdprofilo();
		List<Profiloanf> list = null;

		String query = "SELECT * FROM PROFILOANF WHERE IDPROFILO = " + idprofilofiscale;
		SQLTemplate rawSelect = new SQLTemplate(Profiloanf.class, query);
		list = CayennePoConnection.performQuery(rawSelect);

		if (list != null) {
			if (list.size() > 0) {
				profilo = list.get(0);
			}
		}

		return profilo;
	}

	
	/**
	 * Il metodo valuta il primo anno di lavoro tenendo conto della tipologia
	 * del lavoratore
	 * 
	 * @param anno
	 * @return
	 */
	public boolean isPrimoAnno(int anno) {
		boolean b = false;
		
		// Subordinate: first year means hired in that year. Otherwise: first year means no fiscal
		// position exists for the previous year.
		if (this.isSubordinato()) {
			int anno_assunzione = getAnnoAssunzione();
			if (anno_assunzione == anno) {
				b = true;
			}
		} else { // per il parasubordinato è il primo anno se non esiste la posizione fiscale dell'anno precedente
			Posizionefiscaleanno pfa = Posizionefiscaleanno.get(this, anno - 1); // devo cercare quello dell'anno precedente
			if (pfa == null) {
				b = true;
			}
		}
		
		return b;
	}

	
	/**
	 * Restituisce l'anno di assunzione (0 se la data di assunzione è assente)
	 * 
	 * @return
	 */
	private int getAnnoAssunzione() {
		int anno = 0;

		Calendar cal = this.getGiornoAssunzione();
		if (cal != null) {
			anno = cal.get(Calendar.YEAR);
		}	
		return anno;
	}

	public String getNomeCognome() {
		Personafisica pf = this.getToPersonafisica_2();
		String nome = pf.getNome();
		String cognome = pf.getCognome();
		String s = nome + " " + cognome;
		return s;
	}
	
	
	/**
	 * 
	 * @param impresa
	 * @param mese
	 * @param anno
	 * @return
	 */
	public static List<Lavoratore> getArtigianiCessatiList(Impresa impresa, int mese, int anno) {
		throw new RuntimeException("Metodo non implementato");
	}	
	

	/**
	 * No pension body given is read as INPS; a body id that cannot be resolved is read as not
	 * INPS.
	 */
	public boolean isEntePensionInps() {
		boolean bInps = false;
		
		Short idente = this.getIdenteprevidenziale(); 
		if ( idente != null ) {
			CoEnteprevidenziale ente = CoEnteprevidenziale.get(idente);
			if ( ente != null ) {
				bInps = ente.isInps();
			} else {
				bInps = false; // Questo è un caso anomalo
			}
		} else {
			// Se l'ente non è indicato si sottintende INPS
			bInps = true;
		}
		
		return bInps;
	}
	
	
	
	/**
	 * Looks up the monthly position for the month and year of the given date.
	 */
	private Posizionelavoratore getPosLavEuristica(Date d) {
		int mese = DateUtils.getMese(d);
		int anno = DateUtils.getAnno(d);
		Posizionelavoratore pos = Posizionelavoratore.get(this, mese, anno);
		return pos;
	}
	
	
	/**
	 * Restituisce lo stato civile riferito alla posizione mensile indicata (null se la posizione è null)
	 * 
	 * @param pos_lav
	 * @return
	 */
	public Statocivile getStatocivile(Posizionelavoratore pos_lav) {
		Statocivile stato_civile = null;
		if ( pos_lav != null ) {
			stato_civile = pos_lav.getStatocivile();
		}		
		return stato_civile;
	}


	
	/**
	 * Aggiorna la data di cessazione del lavoratore in base al record di cessazione
	 * 
	 * @param cessazione
	 */
	private void fixLavoratore(Cessazione cessazione) {
		// Copies the normalised closure date onto the worker and commits immediately.
		Date d = cessazione.getCessazionedataFixed();
		this.setCessazionedata(d);
		CayennePoConnection.myCommit(0);
	}
	
	
	/**
	 * 
	 * @param posSub
	 * @param cessazioneData
	 * @return
	 */
	private Cessazione ricreaCessazione(Posizionesubordinato posSub, Date cessazioneData, boolean batchMode) {
		// In batch mode the warning is logged instead of shown in a dialog.
		showMesage(2, posSub.getToLavoratore(), batchMode);
		Cessazione cessazione = Cessazione.getOrCreate(posSub);
		cessazione.setCessazionedata(cessazioneData);
		cessazione.setToInpsTipocessazione(InpsTipocessazione.getDefault());
		
		Subordinato sub = posSub.getToSubordinato();
		sub.setToCessazione(cessazione);
		posSub.setToCessazione(cessazione);
		
		CayennePoConnection.myCommit(0);
		return cessazione;
	}


	/**
	 * 
	 * @param i 1 = assunzione, 2 = cessazione
	 * @param lav
	 * @param batchMode 
	 */
	private void showMesage(int i, Lavoratore lav, boolean batchMode) {
		String str = "assunzione";
		if (i == 2) {
			str = "cessazione";
		}
		String msg = "Per il lavoratore " + lav.getToSubordinato().getCognomeNome() + " verrà creata la posizione mensile relativa al mese di " + str + ".";
		if (i == 1) {
			msg += Consts.NEW_LINE + "Si consiglia di verificare la causale di assunzione, nella maschera \"Dati Assunzione\" (pannello Configurazione)";
		} else if (i == 2) {
			msg += Consts.NEW_LINE + "Si consiglia di verificare la causale di cessazione, nella maschera \"Dati Cessazione\" (pannello Configurazione)" + Consts.NEW_LINE + " oppure dal pannello \"Fine Rapporto\"";
		}
		if (!batchMode) {
			it.galrodor.swing.Global.showWarning(msg);
		}
		else {
			LOGGER.log(Level.WARNING, msg);
		}
	}

	/**
	 * 
	 * @param assunzione
	 */
	private void fixLavoratore(Assunzione assunzione) {
		Date d = assunzione.getAssunzionedataFixed();
		this.setAssunzionedata(d);
		CayennePoConnection.myCommit(0);
		LOGGER.log(Level.INFO, "Corretta data assunzione per il lavoratore " + this.getCognomeNome() + ", utilizzando le informazioni del record corrsipondenze nella tabella Assunzione");
	}
	
	/**
	 * Ricrea l'assunzione a partire dal primo dato retributivo della posizione e aggiorna il lavoratore
	 *  
	 * @param posSub
	 */
	private void ricreaAssunzioneAndFixLav(Posizionesubordinato posSub, boolean batchMode) {
		// Throws when the position has no pay data, because the hiring date is taken from its
		// first entry.
		Date d = posSub.getFirstDatoRetributivo().getDal();
		Assunzione assunzione = ricreaAssunzione(posSub, d, batchMode);
		this.fixLavoratore(assunzione);
		CayennePoConnection.myCommit(0);
	}	
	
	/**
	 * 
	 * @param posSub
	 * @param d
	 * @return
	 */
	private Assunzione ricreaAssunzione(Posizionesubordinato posSub, Date d, boolean batchMode) {
		// Links the hiring record to the position, to the subordinate and to the worker, then
		// commits, so the three agree on a single position.
		Lavoratore lav2 = posSub.getToLavoratore();
		showMesage(1, lav2, batchMode);
		Assunzione assunzione = Assunzione.getOrCreate(posSub);
		assunzione.setAssunzionedata(d);
		assunzione.setToInpsTipoassunzione(InpsTipoassunzione.getDefault());
		
		posSub.getToSubordinato().setToAssunzione(assunzione);
		posSub.setToAssunzione(assunzione);
		
		lav2.setAssunzioneidposizione(posSub.getIdposizione());
		lav2.setToAssunzionePosizione(posSub.getToPosizionelavoratore());
	
		CayennePoConnection.myCommit(0);
		return assunzione;
	}

	

	/**
	 * Ricrea la prima posizione del lavoratore
	 * 
	 * @param sub
	 * @param assunzioneData
	 * @return
	 */
	private Posizionesubordinato ricreaPrimaPosizione(Subordinato sub, Date assunzioneData) {
		// A hiring on 15 March 2021 gives MeseAnno(3, 2021); the day value is computed but not
		// used.
		Calendar assunzioneCal = DateUtils.date2Calendar(assunzioneData);
		int mese = assunzioneCal.get(Calendar.MONTH)+1;// i mesi di Calendar sono numerati a partire da 0
		int anno = assunzioneCal.get(Calendar.YEAR);
		int giorno = assunzioneCal.get(Calendar.DAY_OF_MONTH)-1;
		MeseAnno meseAnno = new MeseAnno(mese, anno);
		Posizionesubordinato posSub = Posizionesubordinato.creaPosEDato(sub, meseAnno);
		LOGGER.log(Level.INFO, "In relazione alla data di assunzione, è stata creata nuova posizione mensile " + posSub.toString() + " per il lavoratore " + this.getCognomeNome());
		return posSub;
	}

	
	/**
	 * Verifica l'esistenza della data di assunzione (lavoratore) e dell'esistenza della posizione mensile
	 * 
	 * Per i lavoratori parasubordinati restituisco la data di assunzione del lavoratore
	 * (assunzione non gestita con record a parte come nel caso del tipo subordinato)
	 */
	public Date getAssunzionedataAndFixError(boolean batchMode, InpsTipoassunzione inpsTipoAssunzione) {
		// Reconciles the worker's hiring date with the hiring record of its position: an invalid
		// record is first cleared, then whichever side is missing is rebuilt from the other.
		Date assunzioneData = null;
		if ( this.isSubordinato() ) {
			assunzioneData = this.getAssunzionedata();
			Posizionesubordinato pos_sub = this.getPosizioneAssunzione();
			if ( pos_sub == null ) {
				pos_sub = Posizionesubordinato.getEuristicaDal(this.getToSubordinato(), assunzioneData);
			}
			if ( pos_sub != null ) {
				Assunzione assunzione = pos_sub.getToAssunzione();
				// Controllo la consistenza di assunzione con la posizione mensile di riferimento
				if ( !Assunzione.isDataObjValid(assunzione) || !Assunzione.isValid(assunzione) ) {
					Assunzione.__clearAndDeletePosSub(pos_sub);
					assunzione = null; // azzero il riferimento ignorando ciò che prima c'era
				}
				if ( assunzione != null && assunzioneData == null ) {
					fixLavoratore(assunzione);
					setAssunzioneidposizione(pos_sub.getIdposizione());
					setToAssunzionePosizione(pos_sub.getToPosizionelavoratore());
				} else if ( assunzione == null && assunzioneData != null ) {
					ricreaAssunzione(pos_sub, assunzioneData, batchMode);
				} else if ( assunzione == null && assunzioneData == null && !inpsTipoAssunzione.isAssunzione2T() ) {
					ricreaAssunzioneAndFixLav(pos_sub, batchMode);
				}
			} else if ( assunzioneData != null ) {
				// Nessuna posizione mensile di assunzione: si azzera il riferimento
				setAssunzioneidposizione(null);
				setToAssunzionePosizione(null);
				CayennePoConnection.myCommit(0);
			} else if ( assunzioneData == null ) {
				String msg = "Errore: verificare la data di assunzione del lavoratore" + Consts.NEW_LINE + this.getCognomeNome();
				LOGGER.log(Level.SEVERE, msg);
			}
		} else {
			assunzioneData = this.getAssunzionedata();
		}
		return assunzioneData;
	}
	
	
	/**
	 * Verifica l'esistenza della data di cessazione (lavoratore) e dell'esistenza del record cessazione collegato
	 * alla posizione mensile di cessazione
	 * 
	 * Per i lavoratori parasubordinati restituisco la data di cessazione che coincide con il campo data di cessazione
	 * (cessazione non gestita con record a parte come nel caso del tipo subordinato)
	 */
	public Date getCessazionedataAndFixError(boolean batchMode) {
		// Same reconciliation as for hiring, but a missing position is created here, together with
		// its closure record.
		Date cessazioneData = null;
		if ( this.isSubordinato() ) { 
			Subordinato sub = this.getToSubordinato();
			cessazioneData = this.getCessazionedata();
			Posizionesubordinato pos_sub = null;
			// The closure position is looked up only when a closure date exists; with no date
			// there is nothing to reconcile.
			if ( cessazioneData != null ) {
				pos_sub = getPosizioneCessazione();
				if ( pos_sub == null ) {
					pos_sub = Posizionesubordinato.getEuristicaAl(sub, cessazioneData);
				}
			}
			if ( pos_sub != null ) {
				Cessazione cessazione = pos_sub.getToCessazione();
				// Controllo la consistenza di cessazione con la posizione mensile di riferimento
				if ( !Cessazione.isDataObjValid(cessazione) || !Cessazione.isValid(cessazione) ) {
					Cessazione.clearAndDelete(cessazione);
					cessazione = null; // azzero il riferimento ignorando ciò che prima c'era
				}
				if ( cessazione != null && cessazioneData == null ) {
					// Aggiorna il dato del lavoratore (caso in cui esiste la cessazione mensile, ma non nel lavoratore)
					fixLavoratore(cessazione);
				} else if ( cessazione == null && cessazioneData != null ) {
					ricreaCessazione(pos_sub, cessazioneData, batchMode);
				}
			} else if ( cessazioneData != null ) {
				// Se non si è trovata la posizione corrispondente la ricrea e crea pure la cessazione
				// agganciandola alla posizione mensile e al lavoratore
				ricreaPosizioneECessazione(sub, cessazioneData, batchMode);
			}
		} else {
			cessazioneData = this.getCessazionedata();
		} 
		return cessazioneData;
	}
	
	private void ricreaPosizioneECessazione(Subordinato sub, Date cessazioneData, boolean batchMode) {
		Calendar cessazioneCal = DateUtils.date2Calendar(cessazioneData);
		int mese = cessazioneCal.get(Calendar.MONTH)+1;// i mesi di Calendar sono numerati a partire da 0
		int anno = cessazioneCal.get(Calendar.YEAR);
		MeseAnno meseAnno = new MeseAnno(mese, anno);
		// The position is created first and linked to the worker, then committed, so that
		// ricreaCessazione finds the worker link already stored.
		Posizionesubordinato posSub = ricreaUltimaPosizione(sub, meseAnno);
		Lavoratore lav = posSub.getToLavoratore();
		lav.setCessazioneidposizione(posSub.getIdposizione());
		lav.setToCessazionePosizione(posSub.getToPosizionelavoratore());
		
		CayennePoConnection.myCommit(0); // qui esegue il commit per scrupolo
		
		ricreaCessazione(posSub, cessazioneData, batchMode);
	}
	
	/**
	 * Crea la posizione mensile relativa al mese di cessazione
	 * 
	 * @param sub
	 * @param meseAnno
	 * @return
	 */
	private Posizionesubordinato ricreaUltimaPosizione(Subordinato sub, MeseAnno meseAnno) {
		Posizionesubordinato posSub = Posizionesubordinato.creaPosEDato(sub, meseAnno);
		LOGGER.log(Level.INFO, "In relazione alla data di cessazione, è stata creata nuova posizione mensile " + posSub.toString() + " per il lavoratore " + this.getCognomeNome());
		return posSub;
	}

	
	/**
	 * Restituisce la posizione di assunzione (potrebbe essere null)
	 * 
	 * @return
	 */
	private Posizionesubordinato getPosizioneAssunzione() {
		Posizionesubordinato pos_sub = null;
		Integer idpos = getAssunzioneidposizione();
		if ( idpos != null ) {
			pos_sub = Posizionesubordinato.getFromId(idpos);
		}
		return pos_sub;
	}

	/**
	 * Restituisce la posizione di cessazione (potrebbe essere null)
	 * 
	 * @return
	 */
	private Posizionesubordinato getPosizioneCessazione() {
		Posizionesubordinato pos_sub = null;
		Integer idpos = getCessazioneidposizione();
		if ( idpos != null ) {
			pos_sub = Posizionesubordinato.getFromId(idpos);
		}
		return pos_sub;
	}
	
	/**
	 * 
	 * @param anno
	 * @return
	 */
	public boolean isPrestazioneAGiornata(int anno) {
		if (this.isSubordinato()) {
			Subordinato s = this.getToSubordinato();
			if ( s != null ) {
				Posizionelavoratore pos_lav = Posizionelavoratore.getLastInForza(this, anno);
				if ( pos_lav != null ) {
					return pos_lav.getToPosizionesubordinato().isPrestazioneAGiornata();
				}				
			}
		}	
		return false;
	}

	
	/**
	 * Restituisce i record dalla tabella POSIZIONESUBORDINATO che non sono collegati a nessuna posizione mensile (IDPOSIZIONE)
	 * 
	 * @param sub
	 * @return
	 */
	@Deprecated
	public static List<Posizionesubordinato> checkTableIntegrityByQuery(Subordinato sub) {
		List<Posizionesubordinato> list = null;
		String query = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDPOSIZIONE NOT IN (SELECT IDPOSIZIONE FROM POSIZIONELAVORATORE)";
		SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}	

	
	/**
	 * Restituisce i record dalla tabella POSIZIONEPARASUBORDINATO che non sono collegati a nessuna posizione mensile (IDPOSIZIONE)
	 * 
	 * @param para
	 * @return
	 */
	@Deprecated
	public static List<Posizioneparasubordinato> checkTableIntegrityByQuery(Parasubordinato para) {
		List<Posizioneparasubordinato> list = null;
		String query = "SELECT * FROM POSIZIONEPARASUBORDINATO WHERE IDPOSIZIONE NOT IN (SELECT IDPOSIZIONE FROM POSIZIONELAVORATORE)";
		SQLTemplate rawSelect = new SQLTemplate(Posizioneparasubordinato.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}	
	
	/**
	 * Restituisce i record dalla tabella POSIZIONELAVORATORE che non sono collegati a nessuna posizione da subordinato o parasubordinato
	 * 
	 * @param l
	 * @return
	 */
	@Deprecated
	public static List<Posizionelavoratore> checkTableIntegrity3(Lavoratore l) {
		List<Posizionelavoratore> list = null;
		String query = "SELECT POSIZIONELAVORATORE.* FROM POSIZIONELAVORATORE WHERE IDPOSIZIONE NOT IN (SELECT IDPOSIZIONE FROM POSIZIONESUBORDINATO) AND IDPOSIZIONE NOT IN (SELECT IDPOSIZIONE FROM POSIZIONEPARASUBORDINATO)";
		SQLTemplate rawSelect = new SQLTemplate(Posizionelavoratore.class, query);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}	
	
	public List<Integer> getIdListPosizioni() {
		List<Integer> ids = new ArrayList<Integer>();
		List<Posizionelavoratore> posizioni = this.getPosizionelavoratoreArray();
		if(posizioni != null) {
			for (Posizionelavoratore pos : posizioni) {
				Integer id = pos.getIdposizione();
				ids.add(id);
			}
		}
		return ids;
	}

	public String getInailVociTariffaAsString() {
		String csv = "";

		List<String> list = new ArrayList<String>();
		Impresa impresa = this.getToImpresa_2(); 
		String pat = this.getInailcod();
		if ( pat != null ) {
			ImpresaPat impresaPat = ImpresaPat.get(impresa, pat);
			SedeimpresaPat sedeImpresaPat = SedeimpresaPat.get(impresaPat);
			if ( sedeImpresaPat != null ) {
				List<SedeimpresapatVoce> listSedeImpresaPatVoci = sedeImpresaPat.getSedeimpresapatVoce();
				if ( listSedeImpresaPatVoci != null ) {
					for (SedeimpresapatVoce sedeImpresaPatVoce : listSedeImpresaPatVoci) {
						String voceTariffa = sedeImpresaPatVoce.getVocetariffa();
						list.add(voceTariffa);
					}
				}				
			}
			// Any tariff entries found are joined into a CSV string; if none are found the result
			// is empty.
			csv = StringUtils.list2Csv(list);
		}
		return csv;
	}
	
	/**
	 * 
	 * @param impresa
	 * @param mese
	 * @param anno
	 * @param idqualifica1
	 * @param idqualifica2
	 * @param idqualifica3
	 * @return
	 */
	public static List<Subordinato> getSubordinatiList(Impresa impresa, int mese, int anno, String idqualifica1, String idqualifica2, String idqualifica3) {
		InpsQualifica1 q1 = null; 
		InpsQualifica2 q2 = null; 
		InpsQualifica3 q3 = null;

		if ( idqualifica1 != null ) {
			q1 = InpsQualifica1.get(idqualifica1);
		}
		if ( idqualifica2 != null ) {
			q2 = InpsQualifica2.get(idqualifica2);
		}
		if ( idqualifica3 != null ) {
			q3 = InpsQualifica3.get(idqualifica3);
		}
		
		return getSubordinatiList2(impresa, mese, anno, q1, q2, q3);
	} 
	
	
	/**
	 * 
	 * @param impresa
	 * @param mese
	 * @param anno
	 * @param q1
	 * @param q2
	 * @param q3
	 * @return
	 */
	public static List<Subordinato> getSubordinatiList2(Impresa impresa, int mese, int anno, InpsQualifica1 q1, InpsQualifica2 q2, InpsQualifica3 q3) {
		List<Subordinato> list2 = null;
		
		List<Lavoratore> list = impresa.getLavoratoriInForzaPerMese(mese, anno);
		if ( list != null ) {
			list2 = new ArrayList<Subordinato>();
			boolean b1, b2, b3;
			for (Lavoratore lavoratore : list) {
				// Only subordinates are kept; a null qualification filter matches everyone.
				if ( lavoratore.isSubordinato() ) { // i parasubordinati non sono inclusi nel risultato
					Subordinato sub = lavoratore.getToSubordinato();
					b1 = true; b2 = true; b3 = true; // indico "corretti" di default
					if( q1 != null ) {
						if ( !sub.isQ1(q1) ) {
							b1 = false;
						}
					}
					if ( q2 != null ) {
						if ( !sub.isQ2(q2) ) {
							b2 = false;
						}
					}
					if ( q3 != null ) {
						if ( !sub.isQ3(q3) ) {
							b3 = false;
						}
					}
					if ( b1 && b2 && b3 ) {
						list2.add(sub);
					}
				}
			}
		}		
		
		return list2;
	}
	
	
	
	/**
	 * Restituisce la lista delle persone associate a questi lavoratori 
	 * 
	 * @param lavoratori
	 * @return
	 */
	public static Set<Personafisica> toPersonaFisica(List<Lavoratore> lavoratori) {
		// Duplicate persons across several relationships become a single entry.
		Set<Personafisica> persone = null;
		if ( lavoratori != null) {
			persone = new HashSet<Personafisica>();
			for (Lavoratore lavoratore : lavoratori) {
				persone.add(lavoratore.getToPersonafisica_2());
			}
		}
		return persone;
	}
	
	
	public static String getQueryPeriodiContratto(Date inizioperiodo, Date fineperiodo) {
		String query = " AND (LAVORATORE.ASSUNZIONEDATA <= '" + FirebirdSQL.date2StringFirebird(fineperiodo) + "'" + 
				" OR LAVORATORE.ASSUNZIONEDATA IS NULL) AND (LAVORATORE.CESSAZIONEDATA >= '" + FirebirdSQL.date2StringFirebird(inizioperiodo) + "'" +
				" OR LAVORATORE.CESSAZIONEDATA IS NULL)";
		return query; 
	}
	
	
	/**
	 * 
	 * @param mese
	 * @param anno
	 * @return
	 */
	public static Date getInizioPeriodo(int mese, int anno) {
		Date inizioperiodo = null;
		
		if ( mese > 0 && anno > 0 ) {
			inizioperiodo = DateUtils.getDataInizioMese(mese, anno);
		} else if (mese <= 0 && anno > 0) {
			inizioperiodo = DateUtils.getDataInizioMese(1, anno);
		}

		return inizioperiodo;
	}
	

	
	/**
	 * 
	 * @param mese
	 * @param anno
	 * @return
	 */
	public static Date getFinePeriodo(int mese, int anno) {
		Date fineperiodo = null;
		
		if ( mese > 0 && anno > 0 ) {
			fineperiodo = DateUtils.getDataFineMese(mese, anno);
		} else if (mese <= 0 && anno > 0) {
			fineperiodo = DateUtils.getDataFineMese(12, anno);
		}

		return fineperiodo;
	}

	public boolean isInsegnanteScuolaPrivata() {
		return this.getToSubordinato().isInsegnanteSucolaPrivata();
	}

	public boolean isLavoratoreDelCredito() {
		return false;
	}

	private boolean isDatore(int idTipo) {
		boolean b = false;
		
		Impresa impresa = this.getToImpresa_2();
		if ( impresa.isPersonaFisica() ) {
			Personafisica pf = impresa.getToPersonafisica();
			Tipodatore tipo = pf.getToTipoDatore(); 
			if (tipo != null) {
				Short _idTipo = tipo.getIdtipodatore();
				if ( _idTipo != null ) {
					if ( _idTipo.intValue() == idTipo ) {
						b = true;
					}
				}
			}
		}
		return b;
	}
	
	/**
	 * Restituisce true se la persona fisica specificata possiede più di un datore nell'anno specificato 
	 * 
	 * @param pf
	 * @param anno
	 * @return
	 */
	public static boolean haPiuDiUnDatore(Personafisica pf, int anno) {
		boolean b = false;
		
		// Counts relationships rather than distinct companies, so two relationships with the same
		// company still return true.
		List<Lavoratore> list = Impresa.getLavoratoriImpresaUnknown(pf, 0, anno);
		if ( ListUtils.getSize(list) > 1 ) {
			b = true;
		}
		
		return b;
	}
	
	/**
	 * 
	 * @param lavPf
	 * @param impresa
	 * @param parentela
	 * @param anno
	 * @return
	 */
	public static Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> createMapFamiliarePerAnnoOld(Personafisica lavPf, Impresa impresa, Parentela parentela, int anno) {
		// The relationship is picked heuristically: the most recently hired one for this person
		// and company.
		Map<Integer, Posizionelavoratore> posizioni = Posizionelavoratore.getMapPerMese(lavPf, impresa, anno);
		Lavoratore lav = Lavoratore.getEuristico(lavPf, impresa);
		return createMapFamiliarePerAnnoOld(posizioni, lav, parentela, anno);
	}

	
	/**
	 * 
	 * @param lav
	 * @param parentela
	 * @param anno
	 * @return
	 */
	public static Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> createMapFamiliarePerAnnoOld(Lavoratore lav, Parentela parentela, int anno) {
		Map<Integer, Posizionelavoratore> posizioni = Posizionelavoratore.getMapPerMese(lav, anno);
		return createMapFamiliarePerAnnoOld(posizioni, lav, parentela, anno);
	}
	
		

	/**
	 * Esiste un record per ogni mese (ad es. c1) solo quando cambia la percentuale 
	 * (ad es. da 100% a 50%, poi da 50% a 0%, e poi da 0% a 100%). 
	 * C1 : 100 
	 * C2 : 100 
	 * C3 : 100, 100, 0, 0, 100
	 * C4 : 100 
	 * C5 : 100, 100, 0, 0, 0, 0 
	 * NNA : 0 
	 * NNI : 100 
	 * NNI : 50, 0, 100 
	 * NNI : 0, 50, 100
	 */
	private static Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> createMapFamiliarePerAnnoOld(Map<Integer, Posizionelavoratore> posizioni, Lavoratore lav, Parentela parentela, int anno) {
		Map<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>> map = new HashMap<Personafisica, Map<BigDecimal, Map<Integer, Boolean>>>();
		Map<BigDecimal, Map<Integer, Boolean>> map2 = new HashMap<BigDecimal, Map<Integer, Boolean>>();
		Personafisica _familiare = parentela.getToPersonafisica2();
		// Covers only the months worked in the year: from the hiring month (or January) to the
		// closure month (or December).
		for (int mese = lav.getPrimoMeseDiLavoroOGennaio(anno); mese <= lav.getUltimoMeseDiLavoroODicembre(anno); mese++) {
			BigDecimal perc = Consts.BD_ZERO;
			
			boolean infAnni3 = _familiare.isInferioreAnni(3, mese, anno);

			// The dependant's share for the month comes from the monthly position when one exists;
			// otherwise from the relationship, but only if the month lies both within the contract
			// and within the dependency period.
			Posizionelavoratore pos = posizioni.get(mese);
			if (pos != null) {
				Posizionefamiliare _posFam = Posizionefamiliare.get(pos, _familiare);
				if (_posFam != null) {
					perc = _posFam.getCaricopercentuale();
				}
			} else {
				TimeInterval tiMese = TimeInterval.factoryMese(mese, anno);
				TimeInterval tiCarico = TimeInterval.factory(parentela.getAcaricodal(), parentela.getACaricoAlNormalized());
				if (lav.isInPeriodoContrattuale(tiMese) && tiCarico != null && tiMese.isIn(tiCarico)) {
					perc = parentela.getAcaricopercentuale();
				}
			}

			boolean bContinue2 = false;
			// Months at 0% are left out, so the result groups by percentage only the months with
			// some share; each month records whether the dependant is under 3.
			if ( MathUtils.isGreaterThanZero(perc) ) {
				bContinue2 = true;
			}
			
			if (bContinue2) {
				// BigDecimal keys follow equals, so 50 and 50.00 become separate groups.
				Map<Integer, Boolean> map3 = map2.get(perc);
				if ( map3 == null ) {
					map3 = new HashMap<Integer, Boolean>();
				}
				map3.put(mese, infAnni3);
				map2.put(perc, map3);
			}
		}
		map.put(_familiare, map2);
		return map;
	}



	/**
	 * 
	 * @param lavPf
	 * @param impresa
	 * @param parentela
	 * @param anno
	 * @return
	 */
	public static Map<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> createMapFamiliarePerAnno(Personafisica lavPf, Impresa impresa, Parentela parentela, int anno) {
		Map<Integer, Posizionelavoratore> posizioni = Posizionelavoratore.getMapPerMese(lavPf, impresa, anno);
		Lavoratore lav = Lavoratore.getEuristico(lavPf, impresa);
		return createMapFamiliarePerAnno(posizioni, lav, parentela, anno);
	}	

	/**
	 * 
	 * @param lav
	 * @param parentela
	 * @param anno
	 * @return
	 */
	public static Map<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> createMapFamiliarePerAnno(Lavoratore lav, Parentela parentela, int anno) {
		Map<Integer, Posizionelavoratore> posizioni = Posizionelavoratore.getMapPerMese(lav, anno);
		return createMapFamiliarePerAnno(posizioni, lav, parentela, anno);
	}
	
	
	/**
	 * Metodo utilizzato per la struttura dati riferita all'<aliquote-familiari>
	 *  
	 * Esiste un record per ogni mese (ad es. c1) solo quando cambia la percentuale (ad es. da 100% a 50%, poi da 50% a 0%, e poi da 0% a 100%).
	 * C1 : 100 
	 * C2 : 100 
	 * C3 : 100, 100, 0, 0, 100 
	 * C4 : 100 
	 * C5 : 100, 100, 0, 0, 0, 0 
	 * NNA : 0 
	 * NNI : 100 
	 * NNI : 50, 0, 100 
	 * NNI : 0, 50, 100
	 * 
	 * @param posizioni
	 * @param lav
	 * @param parentela
	 * @param anno
	 * @return
	 */
	private static Map<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> createMapFamiliarePerAnno(Map<Integer, Posizionelavoratore> posizioni, Lavoratore lav, Parentela parentela, int anno) {
		Map<Parentela, Map<BigDecimal, Map<Integer, Boolean>>> map = new HashMap<Parentela, Map<BigDecimal, Map<Integer, Boolean>>>();
		Map<BigDecimal, Map<Integer, Boolean>> map2 = new HashMap<BigDecimal, Map<Integer, Boolean>>();
		Personafisica _familiare = parentela.getToPersonafisica2();
		for (int mese = lav.getPrimoMeseDiLavoroOGennaio(anno); mese <= lav.getUltimoMeseDiLavoroODicembre(anno); mese++) {
			BigDecimal perc = Consts.BD_ZERO;
		
			boolean infAnni3 = _familiare.isInferioreAnni(3, mese, anno);

			Posizionelavoratore pos = posizioni.get(mese);
			// Unlike the Old version, a month with no monthly position always gets 0%; the
			// relationship's share is used only when the position exists but has no dependant row.
			if (pos != null) {
				Posizionefamiliare _posFam = Posizionefamiliare.get(pos, _familiare);
				if (_posFam != null) {
					perc = _posFam.getCaricopercentuale();
				} else {
					TimeInterval tiMese = TimeInterval.factoryMese(mese, anno);
					TimeInterval tiCarico = TimeInterval.factory(parentela.getAcaricodal(), parentela.getACaricoAlNormalized());
					if (lav.isInPeriodoContrattuale(tiMese) && tiCarico != null && tiMese.isIn(tiCarico)) {
						perc = parentela.getAcaricopercentuale();
					}
				}					
			}

			boolean bContinue2 = false;
			if ( MathUtils.isGreaterThanZero(perc)) {
				bContinue2 = true;
			}
			
			if (bContinue2) {
				Map<Integer, Boolean> map3 = map2.get(perc);
				if ( map3 == null ) {
					map3 = new HashMap<Integer, Boolean>();
				}
				map3.put(mese, infAnni3);
				map2.put(perc, map3);
			}
		}
		map.put(parentela, map2);
		return map;
	}
	

	
	/**
	 * Restituisce il numero di mese (01..12) in cui cessa. 
	 * 
	 * Se il lavoratore non è cessato nell'anno, allora ritorna 12 (dicembre)
	 * 
	 * @param anno
	 * @return
	 */
	private int getUltimoMeseDiLavoroODicembre(int anno) {
		if ( this.isCessatoNellAnno(anno) ) {
			Calendar cal = this.getGiornoCessazione();
			int mese = cal.get(Calendar.MONTH)+1; // i mesi di Calendar sono numerati a partire da 0
			return mese;
		} else {
			return 12;
		}
	}

	
	/**
	 * Restituisce il numero di mese (01..12) di assunzione.
	 * 
	 * Se il lavoratore non è stato assunto nell'anno indicato, allora ritorna 1 (gennaio)
	 * 
	 * @param anno
	 * @return
	 */
	private int getPrimoMeseDiLavoroOGennaio(int anno) {
		if ( this.isAssuntoNellAnno(anno) ) {
			Calendar cal = this.getGiornoAssunzione();
			int mese = cal.get(Calendar.MONTH)+1; // i mesi di Calendar sono numerati a partire da 0
			return mese;
		} else {
			return 1;
		}
	}

	
	/**
	 * Verifica se il periodo indicato rientra nel periodo contrattuale
	 * (se il lavoratore non è cessato, il periodo contrattuale termina oggi)
	 * 
	 * @param periodo
	 * @return
	 */
	public boolean isInPeriodoContrattuale(TimeInterval periodo) {
		Date d1 = this.getAssunzionedata();
		Date d2 = this.getCessazionedata();
		// An open relationship is treated as ending today, so future months are not within the
		// contract.
		if ( d2 == null ) {
			d2 = DateUtils.getTodayDate();
		}  
		
		TimeInterval tiContratto = TimeInterval.factory(d1, d2);
		return periodo.isIn(tiContratto);
	}
	
	public boolean isLavDomestico() {
		boolean b = false;
		if ( this.isSubordinato() ) {
			b = this.getToSubordinato().isLavDomestico();
		}
		return b;
	}
	
	/**
	 * Restituisce un lavoratore a caso
	 * 
	 * @return
	 */
	public static Lavoratore getRandom() {
		Lavoratore lavoratore = null;
		List<Lavoratore> lavoratori = Lavoratore.getAll();
		if ( lavoratori != null) {
			if ( lavoratori.size() > 0 ) {
				int min = 0;
				int max = lavoratori.size() - 1;
				int randomNum =  MathUtils.randInt(min, max);
				lavoratore = lavoratori.get(randomNum);
			}
		}
		return lavoratore;
	}
	
	@Deprecated
	public void setCessazionedataFixed2(Date d) {
		this.setCessazionedata(d);
	}

	/**
	 * 
	 * @param d
	 */
	public void setCessazionedataFixed(Date d) {
		// The worker's date is always set; the closure record is updated only for subordinates
		// whose position already has one.
		this.setCessazionedata(d);
		if ( this.isSubordinato() ) {
			// Fissa il record sulla cessazione
			Posizionesubordinato pos_sub = getPosizioneCessazione();
			// With no linked closure position, the last position in force in the closure year is
			// used instead.
			if ( pos_sub == null ) {	
				int anno = DateUtils.getAnno(d); 
				pos_sub = Posizionesubordinato.getLastInForza(this.getToSubordinato(), anno);
			}	
			if ( pos_sub != null ) {
				Cessazione cessazione = pos_sub.getToCessazione();
				if ( cessazione != null) {
					cessazione.setCessazionedataFixed(d);
					CayennePoConnection.myCommit(0);
				}
			}
		} 
	}
	
	/**
	 * 
	 * @param pf
	 * @param cessazioneData
	 * @return
	 */
	public static List<Lavoratore> getLavoratori(Personafisica pf, Date cessazioneData) {
		String query =	"SELECT LAVORATORE.* FROM LAVORATORE, PERSONAFISICA WHERE LAVORATORE.IDANAGRAFICA = PERSONAFISICA.IDANAGRAFICA AND PERSONAFISICA.CF = #bind($cf)";
		if (cessazioneData != null) {
			query += " AND LAVORATORE.CESSAZIONEDATA = '" + FirebirdSQL.date2StringFirebird(cessazioneData) + "'";
		}
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		rawSelect.setParameters(Collections.singletonMap("cf", pf.getCf()));
		List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);		
		return list;
	}

	/**
	 * Restituisce i lavoratori per CF & cessazioneData
	 * 
	 * @param pf
	 * @param cessazioneData
	 * @return
	 */
	public static List<Lavoratore> getLavoratorePerCessazionedata(Personafisica pf, Date cessazioneData) {
		return getLavoratori(pf, cessazioneData);
	}
	
	/**
	 * Restituisce i lavoratori per CF
	 * @param pf
	 * @return
	 */
	public static List<Lavoratore> getLavoratori(Personafisica pf) {
		return getLavoratori(pf, null);
	}	
	
	public boolean isFemmina() {
		boolean b = false;
		Personafisica pf = this.getToPersonafisica_2();
		if ( pf != null ) {
			Sesso sesso = pf.getToSesso();
			if ( sesso != null ) {
				b = sesso.getIdsesso().equals(Sesso.FEMMINA);
			}
		}
		return b;
	}
	
	public boolean isLavoratoreImpatriato() {
		boolean b = false;
		Profilofiscale profFisc = Profilofiscale.get(this.getToProfilolavoratore());
		if (profFisc != null) {
			Profilofiscale.OPZIONI_DEDUZIONI opzione = profFisc.getOpzioneDeduzioni();
			if ( opzione != null ) {
				if ( opzione.equals(Profilofiscale.OPZIONI_DEDUZIONI.IMPATRIATI_10)) { 
					b = true;
				} else if ( opzione.equals(Profilofiscale.OPZIONI_DEDUZIONI.IMPATRIATI_30)) {
					b = true;
				} else if ( opzione.equals(Profilofiscale.OPZIONI_DEDUZIONI.IMPATRIATI_50)) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * 
	 * @param matricole
	 * @return
	 */
	public static List<Lavoratore> getListForMatricola(Set<String> matricole) {
		// The codes are written quoted into the query text; an empty set produces IN ( ).
		String query = "SELECT * FROM LAVORATORE WHERE MATRICOLAINPS IN ( " + SqlUtils.list2CsvQuoted(new ArrayList<String>(matricole)) + ")";
		SQLTemplate rawSelect = new SQLTemplate(Lavoratore.class, query);
		List<Lavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	@Override
	public Profilolavoratore getToProfilolavoratore() {
		Profilolavoratore profilo = Profilolavoratore.get(this.getIdprofilo());
		if (profilo == null) {
			 LOGGER.log(Level.WARNING, "Profilolavoratore è null per il lavoratore " + this.getCognomeNome() + " " + this.getIdlavoratore());
		}
		return profilo;
	}
	
	
	/**
	 * Verifica se il lavoratore è in forza nell'anno indicato
	 * 
	 * @param anno
	 * @return
	 */
	public boolean isInForza(int anno) {
		return isInForza(0, anno);
	}
	
	/**
	 * Verifica se il lavoratore è in forza nel mese e nell'anno indicati
	 * 
	 * @param mese
	 * @param anno
	 * @return
	 */
	public boolean isInForza(int mese, int anno) {
		// A worker is in force unless the whole relationship falls entirely before or after the
		// period; a worker with no dates is always in force.
		boolean b = true;
		
		Calendar cal_first = null;
		Calendar cal_last = null;
		if ( mese == 0 ) {
			cal_first = DateUtils.getCalFirstDayOfMonth(1, anno);
			cal_last = DateUtils.getCalLastDayOfMonth(12, anno);
		} else {
			cal_first = DateUtils.getCalFirstDayOfMonth(mese, anno);
			cal_last = DateUtils.getCalLastDayOfMonth(mese, anno);
		}		
		
		Calendar cal_ass = this.getCalAssunzione();
		Calendar cal_cess = this.getCalCessazione();
		
		// If hiring and closure are both after the last day, or both before the first day, the
		// worker is not in force.
		if ( cal_cess != null && cal_ass != null ) {
			if ( cal_ass.after(cal_last) && cal_cess.after(cal_last) ){
				b = false;
			}
			if ( cal_ass.before(cal_first) && cal_cess.before(cal_first) ){
				b = false;
			}
		} else if ( cal_ass != null ) {
			if ( cal_ass.after(cal_last)) {
				b = false;
			}
		} else if ( cal_cess != null ){
			if ( cal_cess.before(cal_first)) {
				b = false;
			}
		}
		
		return b;
	}
	
	
	public Calendar getCalCessazione() {
		Calendar cal = null;
		Date d = this.getCessazionedata();
		if ( d != null ) {
			cal = DateUtils.date2Calendar(d);
		}
		return cal;
	}

	
	public Calendar getCalAssunzione() {
		Calendar cal = null;
		Date d = this.getAssunzionedata();
		if ( d != null ) {
			cal = DateUtils.date2Calendar(d);
		}
		return cal;
	}
	
	/**
	 * Restituisce il periodo di presenza del lavoratore (dalla data di assunzione alla data di cessazione,
	 * o alla data indicata se non cessato)
	 * 
	 * @param cal
	 * @return
	 */
	public TimeInterval getTimeIntervalVitaLav(Calendar cal) {
		TimeInterval ti = null;
		
		Calendar calDal = this.getCalAssunzione();
		Calendar calAl = this.getCalCessazione();
		if ( calAl == null ) {
			calAl = cal;
		}
		ti = new TimeInterval(calDal, calAl);
		
		return ti;
	}

	
	/**
	 * Restituisce una stringa con l'indirizzo per esteso (null se l'indirizzo è assente)
	 * 
	 * @return
	 */
	public String getIndirizzoResidenzaAsString() {
		String indirizzoStr = null;
		Indirizzo indirizzo = this.getToPersonafisica_2().getIndirizzoDomicilioFiscale_2();
		if (indirizzo != null) {
			indirizzoStr = indirizzo.toString2();
			if ( indirizzo.getCap() != null ) {
				indirizzoStr += " " + indirizzo.getCap();
			}
			Comune comune = indirizzo.getToComune();
			if ( comune != null ) {
				indirizzoStr += " " + comune.getDenominazione();
				Provincia provincia = comune.getToProvincia(); 
				if ( provincia != null ) {
					indirizzoStr += " (" + provincia.getSigla() + ")";
				}
			}
		}		
		return indirizzoStr;
	}

	public String getStrDataAssunzione() {
		return DateUtils.date2String(this.getAssunzionedata());
	}

	public String getStrDataCessazione() {
		return DateUtils.date2String(this.getCessazionedata());
	}

	
	/**
	 * Only workers flagged INCLUSOSEPA = 1 and in force in the report's month are returned; the
	 * result is never null.
	 */
	public static List<Lavoratore> getAllForSepa(Denunciaaziendale denuncia) {
		List<Lavoratore> lavList = new ArrayList<Lavoratore>();
		
		if (denuncia != null) {
			Integer idimpresa = denuncia.getIdimpresa();
			String query = "SELECT * FROM LAVORATORE WHERE IDIMPRESA = " + idimpresa;
			query += " AND INCLUSOSEPA = 1";
			SQLTemplate selectQuery = new SQLTemplate(Lavoratore.class, query);
			List<Lavoratore> lavListTmp = CayennePoConnection.performQuery(selectQuery);

			if ( ListUtils.isNotEmpty(lavListTmp) ) {
				int anno = denuncia.getAnno();
				int mese = denuncia.getMese().shortValue();
				for (Lavoratore lav : lavListTmp) {
					if (lav.isInForza(mese, anno)) {
						lavList.add(lav); // scarto quelli non in forza nel mese della denuncia 
					}
				}
			}
		}

		return lavList;
	}
			
	
	public String getIban() {
		String iban = null; 
		Personafisica pf = this.getToPersonafisica_2();
		if ( pf != null ) {
			iban = pf.getIban();
		}
		return iban;
	}
	
	
	/**
	 * Restituisce vero se al momento attuale il lavoratore è in forza
	 */
	public boolean isInForzaToday() {
		return this.isInForza(DateUtils.getMeseCorrente(), DateUtils.getAnnoCorrente());
	}

	public boolean isCoolabSportivo() {
		if (this.isParasubordinato()) {
			Parasubordinato parasub = this.getToParasubordinato();
			return parasub.isSportivo();
		}
		return false;
	}

	/**
	 * 
	 * @param pf
	 * @param impresa
	 * @return
	 */
	public static List<Lavoratore> getList(Personafisica pf, Impresa impresa) {
		List<Lavoratore> list = null;

		List<Lavoratore> lavoratori = Lavoratore.getList(impresa);
		if ( lavoratori != null ) {
			String cf = pf.getCf();
			list = new ArrayList<Lavoratore>();
			for (Lavoratore lavoratore : lavoratori) {
				String _cf = lavoratore.getToPersonafisica_2().getCf();
				// Throws if a worker's person has no tax code.
				if ( _cf.equals(cf) ) {
					list.add(lavoratore);
				}
			}
		}
		
		return list;		
	}
	
	
	/**
	 * Equality depends only on the id; two unsaved workers with null ids are never equal unless
	 * they are the same object.
	 */
	@Override
	public boolean equals(Object anObject) {
	    if (null == anObject) {
	      return false;
	    }

	    if (this == anObject) {
	      return true;
	    }

	    if (anObject instanceof Lavoratore) {
	       Integer id1 = this.getIdlavoratore();
	       Integer id2 = ((Lavoratore) anObject).getIdlavoratore();
	       if ( id1 != null && id2 != null ) {
	    	   return id1.equals(id2);
	       }
	    }

		return false;

	}

	/**
	 * Throws for a worker with no id, so an unsaved worker cannot go into a hash set.
	 */
	@Override
	public int hashCode() {
		Integer id = this.getIdlavoratore();
		return id.hashCode();
	}

	public static void log(List<Lavoratore> list) {
		if ( list != null ) {
			for (Lavoratore lavoratore : list) {
				String str = lavoratore.toString3();
				String msg = "Lavoratore : " + str; 
				LOGGER.log(Level.INFO, msg);
			}
		}
	}
	
	public String geTipo() {
		String s = "Subordinato";
		if (this.isParasubordinato()) {
			s = "Parasubordinato";
		}
		return s;
	}
	
	public boolean isLavTrasferito() {
		boolean isTrasferito = false;
		Subordinato sub = this.getToSubordinato();
		if(sub != null) {
			Assunzione assunzione = sub.getToAssunzione();
			if(assunzione != null) {
				// Throws if the hiring record has no hiring type.
				isTrasferito = assunzione.getToInpsTipoassunzione().isAssunzione2T();
			}
		}
		return isTrasferito;
	}
}

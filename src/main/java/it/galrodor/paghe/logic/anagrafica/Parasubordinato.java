/*
 * Keeps collaborator records, each tied to one Lavoratore, in the shared Cayenne data context from
 * CayennePoConnection, and answers queries about them. Creating one first looks for a record with
 * the same tax code, company and hiring date, then makes the Lavoratore and links a new object to
 * it; create itself calls no commit. Deleting goes through canDelete and then commits. Lookups are
 * SQL templates joined on IDLAVORATORE, and the position list comes back in IDPOSIZIONE order,
 * which the first and last position getters use. The classification checks read the related INPS
 * relationship type code, the INPS activity or the worker's profile.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Parasubordinato;
import it.galrodor.paghe.logic.cedolino.CedolinoStore;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Profilotirocinio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

/**
 * Person, company and the hiring and leaving dates live on the linked Lavoratore. The getters here
 * read them from it, so toLavoratore must be set before they are called.
 */
public class Parasubordinato extends _Parasubordinato implements IDoDeletable, IDataObject {

	public enum OpzioneReportParasub {
		UNDEFINED,
		PER_PERIODO, 
		PER_CASSA
	}

	public Parasubordinato() {
		super();
	}

	@Override
	public String toString() {
		return getIdlavoratore() + " - " + getToPersonafisica_2().toString();
	}

	/**
	 * Returns null and shows a warning when any argument is null, or when exist finds a record
	 * with the same tax code, company and hiring date. Otherwise it returns a new object that is
	 * registered in the context but not yet committed.
	 */
	public static Parasubordinato create(Personafisica pf, Impresa impresa, Date assunzionedata) {
		Parasubordinato para = null;
		if (pf != null && impresa != null && assunzionedata != null) {
			if (!exist(pf, impresa, assunzionedata)) {
				// This runs only after the duplicate check has passed, so no Lavoratore is created
				// for a rejected duplicate.
				Lavoratore l = Lavoratore.create(pf, impresa, assunzionedata, 2);
				para = CayennePoConnection.getDataContext().newObject(Parasubordinato.class);
				para.setToLavoratore(l);
			} else {
				// TODO: lanciare un'eccezione?
				String msg = "La persona selezionata risulta già occupata nella stessa impresa alla stessa data.";
				Global.showWarning(msg);
			}
		} else {
			Global.showWarning("Errore durante la creazione del parasubordinato");
		}
		return para;
	}

	/**
	 * Links the given worker with no duplicate check. The clone path relies on this overload.
	 */
	public static Parasubordinato create(Lavoratore lavoratore) {
		Parasubordinato para = CayennePoConnection.getDataContext().newObject(Parasubordinato.class);
		para.setToLavoratore(lavoratore);
		return para;
	}

	/**
	 * A null argument gives an empty DbResults. Otherwise the canDelete outcome is recorded first,
	 * and the delete and myCommit(0) run only when the results are still ok. The commit outcome is
	 * added to the same results.
	 */
	public static DbResults delete(Parasubordinato para) {
		DbResults results = new DbResults();
		if (para != null) {
			boolean b = canDelete(para);
			results.add(b);
			if (results.isOk()) {
				CayennePoConnection.getDataContext().deleteObject(para);
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	/**
	 * Positions come back ordered by IDPOSIZIONE;
	 * getPrimaposizione and getUltimaposizione rely on that order.
	 */
	public static List<Posizioneparasubordinato> getPosizioni(Parasubordinato para) {
		// TODO: controllare se e' corretta la implementazione con le join. Farla nella DatabaseConnection per eventuale generalizzazione ed uso di PreparedQuery
		Lavoratore l = para.getToLavoratore();
		// The filter uses the worker id, not this record's own key. Positions are found by joining
		// POSIZIONELAVORATORE to POSIZIONEPARASUBORDINATO on IDPOSIZIONE.
		Integer idlavoratore = l.getIdlavoratore();
		// SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.IDLAVORATORE = <IDLAVORATORE> AND POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE 
		String query = "SELECT POSIZIONEPARASUBORDINATO.* FROM POSIZIONEPARASUBORDINATO, POSIZIONELAVORATORE WHERE " + 
				" POSIZIONEPARASUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + 
				" AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore +
				" ORDER BY POSIZIONEPARASUBORDINATO.IDPOSIZIONE";
		SQLTemplate selectQuery = new SQLTemplate(Posizioneparasubordinato.class, query);
		// This call goes through CayennePoConnection.performQuery rather than the data context,
		// unlike the other lookups here.
		List<Posizioneparasubordinato> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Returns the first matching row, or null when there is none.
	 */
	public static Parasubordinato getParasubordinato(Integer idLavoratore) {
		Parasubordinato collaboratore = null;
		// SELECT * FROM PARASUBORDINATO WHERE IDLAVORATORE = 107  
		String query = "SELECT * FROM PARASUBORDINATO WHERE IDLAVORATORE = " + idLavoratore;
		SQLTemplate selectQuery = new SQLTemplate(Parasubordinato.class, query);
		List<Parasubordinato> list = CayennePoConnection.getDataContext().performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			collaboratore = list.get(0);
		}
		return collaboratore;
	}

	public String getCognomeNome() {
		return getToLavoratore().getToPersonafisica_2().getCognomeNome();
	}

	/**
	 * True only when the lookup by tax code, company id and hiring date finds a row.
	 */
	public static boolean exist(Personafisica pf, Impresa impresa, Date assunzionedata) {
		boolean b = false;
		Parasubordinato para = getParasubordinato(pf, impresa, assunzionedata);
		if (para != null) {
			b = true;
		}
		return b;
	}

	/**
	 * Needs non-null pf and impresa. The public create checks both before reaching here.
	 */
	private static Parasubordinato getParasubordinato(Personafisica pf, Impresa impresa, Date assunzionedata) {
		return getParasubordinato(pf.getCf(), impresa.getIdimpresa(), assunzionedata);
	}

	public static boolean exist(Integer idlavoratore) {
		boolean b = false;
		Parasubordinato para = getParasubordinato(idlavoratore);
		if (para != null) {
			b = true;
		}
		return b;
	}
	
	public Personafisica getToPersonafisica_2() {
		return getToLavoratore().getToPersonafisica_2();
	}
	
	public Impresa getToImpresa_2() {
		return getToLavoratore().getToImpresa_2();
	}

	public String getCf() {
		String cf = getToPersonafisica_2().getCf();
		return cf;
	}

	public String getNome() {
		String nome = getToPersonafisica_2().getNome();
		return nome;
	}

	public String getCognome() {
		String cognome = getToPersonafisica_2().getCognome();
		return cognome;
	}

	/**
	 * A null aliquota id and the code "0000" both give false. Any other id gives true.
	 */
	public boolean isSoggettoAInps() {
		boolean b = false;
		String idaliquota = getIdinpsaliquota();
		if (idaliquota != null && !idaliquota.equals("0000")) {
			b = true;
		}
		return b;
	}

	/**
	 * delete uses this as its only gate before removing the record.
	 */
	public static boolean canDelete(Parasubordinato para) {
		return true;
	}

	/**
	 * Resolves the object by entity name and primary key in the shared context.
	 */
	public static Parasubordinato objectFromPk(int pk) {
		return (Parasubordinato) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Parasubordinato", pk);
	}

	/**
	 * Returns null when the anagrafica has no natural person, and otherwise delegates to the
	 * person-based lookup.
	 */
	public static List<Parasubordinato> getParasubordinati(Anagrafica anag) {

		List<Parasubordinato> list = null;

		Personafisica pf = anag.getToPersonafisica_2();
		if (pf != null) {
			list = getParasubordinati(pf);
		}

		return list;
	}

	/**
	 * Joins on LAVORATORE.IDANAGRAFICA and orders by IDLAVORATORE, so one person hired more than
	 * once yields several records. A null person gives null.
	 */
	public static List<Parasubordinato> getParasubordinati(Personafisica personafisica) {

		List<Parasubordinato> collaboratori = null;

		if (personafisica != null) {

			Integer idanag = personafisica.getIdanagrafica();

			// SELECT PARASUBORDINATO.* FROM PARASUBORDINATO,LAVORATORE WHERE PARASUBORDINATO.IDLAVORATORE=LAVORATORE.IDLAVORATORE AND LAVORATORE.IDANAGRAFICA=<idanag> ORDER BY PARASUBORDINATO.IDLAVORATORE
			String strQuery = "SELECT PARASUBORDINATO.* FROM PARASUBORDINATO, LAVORATORE WHERE PARASUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND LAVORATORE.IDANAGRAFICA = " + idanag + " ORDER BY PARASUBORDINATO.IDLAVORATORE";

			SQLTemplate selectQuery = new SQLTemplate(Parasubordinato.class, strQuery);
			collaboratori = CayennePoConnection.getDataContext().performQuery(selectQuery);
		}

		return collaboratori;
	}

	/**
	 * The tax code is bound through #bind rather than written into the SQL text. When the date is
	 * null the date clause is left out, so a record with any hiring date in that company matches.
	 */
	private static Parasubordinato getParasubordinato(String cf, Integer idimpresa, Date assunzionedata) {

		Parasubordinato result = null;

		// SELECT PARASUBORDINATO.* FROM PARASUBORDINATO, PERSONAFISICA, LAVORATORE WHERE PARASUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND PERSONAFISICA.IDANAGRAFICA = LAVORATORE.IDANAGRAFICA AND PERSONAFISICA.CF = <CF> AND LAVORATORE.IDIMPRESA = <IDIMPRESA>

		// TODO: sarebbe meglio utilizzare set.intersect || set.intersectAll se fosse implementato da Cayenne.
		String query = "SELECT PARASUBORDINATO.* FROM PARASUBORDINATO, PERSONAFISICA, LAVORATORE WHERE PARASUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND PERSONAFISICA.IDANAGRAFICA = LAVORATORE.IDANAGRAFICA AND PERSONAFISICA.CF = #bind($cf) AND LAVORATORE.IDIMPRESA = " + idimpresa;
		if (assunzionedata != null) {
			// The date is written in the form FirebirdSQL.date2StringFirebird produces.
			query += " AND LAVORATORE.ASSUNZIONEDATA = '" + FirebirdSQL.date2StringFirebird(assunzionedata) + "'";
		}

		SQLTemplate selectQuery = new SQLTemplate(Parasubordinato.class, query);
		// il codice fiscale viene passato come parametro per non comporlo nel testo SQL
		selectQuery.setParameters(Collections.singletonMap("cf", cf));
		List<Parasubordinato> list = CayennePoConnection.getDataContext().performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			result = list.get(0); // FIXME: salva dalle eventuali inconsistenze al DB, anche se qui devono verificarsi solo che con un solo elemento in lista
		}

		return result;
	}

	/**
	 * Each element is deleted and committed on its own through the single-record delete. Every
	 * outcome is added to the combined results, and the loop goes on whatever any one outcome is.
	 */
	public static DbResults delete(List<Parasubordinato> parasub) {
		DbResults results = new DbResults();
		if (parasub != null) {
			Iterator<Parasubordinato> iter = parasub.iterator();
			while (iter.hasNext()) {
				Parasubordinato element = iter.next();
				DbResults r = delete(element);
				results.add(r);
			}
		}
		return results;
	}

	/**
	 * A null company drops the company filter and returns collaborators of every company.
	 */
	public static List<Parasubordinato> getAll(Impresa impresa) {

		List<Parasubordinato> collaboratori = null;

		// select PARASUBORDINATO.* from PARASUBORDINATO, LAVORATORE WHERE
		// PARASUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE AND
		// LAVORATORE.IDIMPRESA = 107
		String strQuery = "SELECT PARASUBORDINATO.* FROM PARASUBORDINATO, LAVORATORE WHERE PARASUBORDINATO.IDLAVORATORE = LAVORATORE.IDLAVORATORE";
		if (impresa != null) {
			Integer idanag = impresa.getIdimpresa();
			strQuery += " AND LAVORATORE.IDIMPRESA = " + idanag;
		}
		SQLTemplate selectQuery = new SQLTemplate(Parasubordinato.class, strQuery);
		collaboratori = CayennePoConnection.getDataContext().performQuery(selectQuery);

		return collaboratori;
	}

	/**
	 * True only when the relationship type id equals "13". A missing type gives false.
	 */
	public boolean isAssociatoInPartecipaz() {
		boolean b = false;
		InpsTiporapporto tipo_rapp = this.getToInpsTiporapporto();
		if (tipo_rapp != null) {
			String id = tipo_rapp.getIdinpstiporapporto();
			if (id.equals("13")) { // in realtà non è dello iudicatore analizzare gli id. (del resto normalmente bisognerebbe usare il pattern "chain of responsability")
				b = true;
			}
		}
		return b;
	}

	/**
	 * First position in IDPOSIZIONE order.
	 */
	public Posizioneparasubordinato getPrimaposizione() {
		// Runs the position query on every call and takes the lowest IDPOSIZIONE. Returns null
		// when there are no positions.
		Posizioneparasubordinato result = null;
		List<Posizioneparasubordinato> list = getPosizioni(this);
		if (list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * Takes the highest IDPOSIZIONE from a fresh query, or null when there are no positions.
	 */
	public Posizioneparasubordinato getUltimaposizione() {
		Posizioneparasubordinato result = null;
		List<Posizioneparasubordinato> list = getPosizioni(this);
		if (list != null && list.size() > 0) {
			result = list.get(list.size() - 1);
		}
		return result;
	}

	public Date getAssunzionedata() {
		Lavoratore l = getToLavoratore();
		Date d = l.getAssunzionedata();
		return d;
	}

	public Date getCessazioneedata() {
		Lavoratore l = getToLavoratore();
		Date d = l.getCessazionedata();
		return d;
	}

	/**
	 * The total starts at null and each position's gross is merged with MathUtils.sumWithNull. A
	 * worker with no positions in that year therefore gets null, not zero.
	 */
	public static BigDecimal getCompensoLordoAnno(Lavoratore l, int anno) {
		BigDecimal tot_anno = null;

		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(l, anno);

		for (Posizionelavoratore pos : posizioni) {
			BigDecimal tot_mese = CedolinoStore.getTotLordo(pos);
			tot_anno = MathUtils.sumWithNull(tot_anno, tot_mese);
		}

		return tot_anno;
	}

	/**
	 * Copies only person, company and hiring date, into a new worker with the same three values.
	 */
	public static Parasubordinato clone(Parasubordinato para) {
		para.getToLavoratore();
		Personafisica pf = para.getToPersonafisica_2();
		Impresa impresa = para.getToImpresa_2();
		Date assunzionedata = para.getAssunzionedata();

		// TODO fare clone di tutte le posizioni, di tutti i rilevati, ecc.
		Parasubordinato para_cloned = create(Lavoratore.create(pf, impresa, assunzionedata, 2));
		return para_cloned;
	}

	/**
	 * True only for relationship type id "8". A missing type gives false.
	 */
	public boolean isPrestazOccasionaleArt61Dl276Del2003() {
		InpsTiporapporto tipoRapporto = this.getToInpsTiporapporto();
		if (tipoRapporto != null && tipoRapporto.getIdinpstiporapporto().equals("8")) { // in realtà non è dello iudicatore analizzare gli id. (del resto normalmente bisognerebbe usare il pattern "chain of responsability")
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True for type ids "10", "11" and "18". A missing type returns false early.
	 */
	public boolean isCoCoCo() {
		boolean b = false;
		InpsTiporapporto tipoRapporto = this.getToInpsTiporapporto();
		if (tipoRapporto == null) {
			return b;
		}
		String id = tipoRapporto.getIdinpstiporapporto();
		if (id.equals("10")) {
			b = true;
		} else if (id.equals("11")) {
			b = true;
		} else if (id.equals("18")) {
			b = true;
		}
		return b;
	}

	/**
	 * True when Profilotirocinio.get finds an entry for the worker's profile. A missing worker
	 * gives false.
	 */
	public boolean isTirocinante() {
		boolean b = false;
		Lavoratore lav = this.getToLavoratore();
		if (lav != null) {
			Profilotirocinio profilo = Profilotirocinio.get(lav.getToProfilolavoratore());
			if (profilo != null) {
				b = true;
			}
		}
		return b;
	}

	public boolean isPrestazOccasionaleArt54Dl50Del2017() {
		// TODO: da implementare
		return false;
	}

	/**
	 * Formats the worker's hiring date with DateUtils.date2String.
	 */
	public String getStrDataAssunzione() {
		return DateUtils.date2String(this.getAssunzionedata());
	}

	public String getStrDataCessazione() {
		return DateUtils.date2String(this.getCessazioneedata());
	}

	/**
	 * Defers to InpsAttivita.isSportivo. With no activity the result is false.
	 */
	public boolean isSportivo() {
		InpsAttivita attivita = getToInpsAttivita();
		if (attivita != null) {
			return attivita.isSportivo();
		}
		return false;
	}

	/**
	 * Counts the entries whose isParasubordinato is true. A null list gives 0.
	 */
	public static int count(List<Lavoratore> list) {
		int n = 0;
		if (list != null) {
			for (Lavoratore lavoratore : list) {
				if (lavoratore.isParasubordinato()) {
					n++;
				}
			}
		}
		return n;
	}

}

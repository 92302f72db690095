/*
 * Persistent record of a Personagiuridica, extending the generated Cayenne class with finders,
 * creation, cascading deletion and display helpers, all run through the data context from
 * CayennePoConnection. New records come from createForPiva or createForCf, which link a fresh
 * Anagrafica and commit. delete first asks canDelete, then removes the Impresa, the sede legale
 * Indirizzo, the Contatto and the Entepubblico, then the record and last its Anagrafica. The
 * Impresa is found by querying IMPRESA with this record's Anagrafica id, not through a
 * relationship. The address, cap, comune, phone and email getters fall back between the record's
 * own sede legale and that Impresa's default sede.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IPersonagiuridica;
import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.auto._Personagiuridica;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Personagiuridica extends _Personagiuridica implements IDoDeletable, IPersonagiuridica {

	/*
	 * override
	 */
	
	public void setCf(String cf) {
		// Stores cf uppercased, so "ab12" is kept as "AB12"; null reaches the generated setter
		// unchanged.
		if(cf != null){
			cf = cf.toUpperCase();
		}
		super.setCf(cf);
	}

	public String getIdanagraficaAsString(){
		// Needs a linked Anagrafica, otherwise it throws NullPointerException; isImpresa and
		// getToImpresa put this text between quotes in their IMPRESA queries.
		return getToAnagrafica().getIdanagrafica().toString();
	}

	/*
	 * public static
	 */

	public static boolean existPiva(String piva){
		boolean result = false;
		// The piva is bound with #bind and matched exactly as passed; the result is true when at
		// least one row matches.
		String query = "SELECT * FROM PERSONAGIURIDICA WHERE PIVA = #bind($piva)";
		SQLTemplate rawSelect = new SQLTemplate(Personagiuridica.class, query);
		rawSelect.setParameters(Collections.singletonMap("piva", piva));
		List<Personagiuridica>	aziende = CayennePoConnection.performQuery(rawSelect);
		if(ListUtils.isNotEmpty(aziende)){
			result = true;
		}    
		return result;
	}

	public static boolean existCf(String cf){
		boolean result = false;
		// Same check as existPiva on the CF column, with the argument bound exactly as given.
		String query = "SELECT * FROM PERSONAGIURIDICA WHERE CF = #bind($cf)";
		SQLTemplate rawSelect = new SQLTemplate(Personagiuridica.class, query);
		rawSelect.setParameters(Collections.singletonMap("cf", cf));
		List<Personagiuridica>	aziende = CayennePoConnection.performQuery(rawSelect);
		if(ListUtils.isNotEmpty(aziende)){
			result = true;
		}    
		return result;
	}

	public Integer getIdanagrafica(){
		// Same id as getIdanagraficaAsString, as an Integer, and it also needs a linked
		// Anagrafica.
		return getToAnagrafica().getIdanagrafica();
	}

	public static Personagiuridica createForPiva(String piva){
		Personagiuridica pg = null;
		// Only a non-empty piva of exactly 11 characters creates a record; "123" returns null, and
		// nothing is created or committed.
		if(StringUtils.isNotEmpty(piva) && piva.length() == 11){
			pg = create();
			pg.setPiva(piva);
			// Commits the new Anagrafica and this record together, because create only registers
			// them in the data context.
			CayennePoConnection.myCommit(0);
		}
		return pg;
	}
	
	public static Personagiuridica createForCf(String cf){
		Personagiuridica pg = null;
		// Accepts a cf of 16 or 11 characters; setCf uppercases it before the commit.
		if(StringUtils.isNotEmpty(cf) && (cf.length() == 16 || cf.length() == 11)){
			pg = create();
			pg.setCf(cf);
			CayennePoConnection.myCommit(0);
		}
		return pg;
	}
	
	private static Personagiuridica create(){
		// The Anagrafica is created first so the new record can be linked to it at once; no commit
		// happens here, because the two public factories commit.
		Anagrafica anag = Anagrafica.create(2, true);
		Personagiuridica pg = CayennePoConnection.getDataContext().newObject(Personagiuridica.class);
		pg.setToAnagrafica(anag);
		return pg;
	}

	@SuppressWarnings("deprecation")
	public static DbResults delete(Personagiuridica pg) throws GalrodorException{
		DbResults results = new DbResults();
		if(pg != null){
			// canDelete fails while the linked Impresa still has Lavoratore rows. In that case
			// nothing is removed and the message goes through showError.
			DbResults r1 = canDelete(pg);
			results.add(r1);
			if(results.isOk()){
				Anagrafica anag = pg.getToAnagrafica();
				Impresa impresa = pg.getToImpresa();
				if(impresa != null){
					// The Impresa goes first, with false as the second argument, and its outcome
					// joins results.
					DbResults r2 = Impresa.delete(impresa, false);
					results.add(r2);
				}
				Indirizzo ind = pg.getToIndirizzosedelegale();
				// Each relationship is cleared before its target is deleted, so this record no
				// longer points at the removed Indirizzo or Contatto when it is committed.
				pg.setToIndirizzosedelegale(null);
				DbResults r3 = Indirizzo.delete(ind); 
				results.add(r3);
				Contatto contatto = pg.getToContatto();
				pg.setToContatto(null);
				// The outcomes of Contatto.delete and Entepubblico.delete are not added to
				// results, so only the Impresa and Indirizzo deletions can stop the steps below.
				Contatto.delete(contatto);
				Entepubblico.delete(pg);
				if(results.isOk()){
					// The record is deleted and committed before its Anagrafica, and the
					// Anagrafica is removed and committed only if that first commit succeeds.
					CayennePoConnection.getDataContext().deleteObject(pg);
					results.add(CayennePoConnection.myCommit(0));
					if(results.isOk()){
						DbResults r4 = Anagrafica.delete(anag);
						results.add(r4);
						results.add(CayennePoConnection.myCommit(0));
					}
				}
			}
			else{
				results.showError();
			}
		}
		// A null pg returns a DbResults with nothing added.
		return results;
	}
	
	public String getDenominazione(){
		// toString and both list-to-csv helpers use this as the display name.
		return getRagionesociale();
	}
	
	@Override
	public String getPiva() {
		// TODO: valutare se toImpresa.getPartitaIva() e' migliore...
		return super.getPiva();
	}

	/**
	 * Verifica se la persona giuridica, se di tipo Impresa,
	 * rappresenta un datore di lavoro.
	 * - Prima di eliminare una persona giuridica ditta individuale/società,
	 * è necessario eliminare il datore di lavoro.
	 * @return DbResults 
	 */
	public static DbResults canDelete(Personagiuridica pg) {
		// Adds one failing DbResult when the Impresa has Lavoratore rows; with 3 of them the
		// message contains "(Lavoratori in carico: 3)". A null pg, or a record without an Impresa,
		// yields an empty DbResults.
		DbResults results = new DbResults();
		if(pg != null){
			Impresa impresa = pg.getToImpresa();
			if(impresa != null){
				List<Lavoratore>	list = impresa.getLavoratoreArray();
				if(ListUtils.isNotEmpty(list)){
					String str = "La persona giuridica selezionata rappresenta un datore di lavoro.";
					str += Consts.NEW_LINE + "(Lavoratori in carico: "+ListUtils.getSize(list)+")";
					str += Consts.NEW_LINE + "Prima di procedere è necessario eliminare il datore di lavoro.";
					DbResult r = new DbResult(false, str);
					results.add(r);
				}
			}
		}
		return results;
	}

	/**
	 * Verifica se la persona giuridica e' associata ad una impresa.
	 * @return true se e' una impresa.
	 */
	public boolean isImpresa(){
		boolean result = false;
		// An Impresa shares its id with this record's Anagrafica, so any IMPRESA row with that id
		// means true; each call runs a new query.
		String query = "SELECT * FROM IMPRESA WHERE IDIMPRESA = '" + this.getIdanagraficaAsString() + "'";
		SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);
		List<Personagiuridica> imprese = CayennePoConnection.performQuery(rawSelect);
		if(ListUtils.isNotEmpty(imprese)){
			result = true;
		}
		return result;
	}

	public static Personagiuridica objectFromPk(int pk) {
		// Unlike get(Integer), this takes a primitive pk and has no null check.
		return (Personagiuridica) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Personagiuridica", pk);
	}
	
	/**
	 * Return the given pg, searching for a piva.
	 * @param piva (massimo 11 caratteri)
	 * @return his company if it is found or null.
	 */
	public static Personagiuridica get(String piva){
		Personagiuridica result = null;
		// When several rows share the piva, the first one returned is used; the query has no ORDER
		// BY.
		String query = "SELECT * FROM PERSONAGIURIDICA WHERE PIVA = #bind($piva)";
		SQLTemplate rawSelect = new SQLTemplate(Personagiuridica.class, query);
		rawSelect.setParameters(Collections.singletonMap("piva", piva));
		List<Personagiuridica>	personegiuridiche = CayennePoConnection.getDataContext().performQuery(rawSelect);
		if(personegiuridiche != null && personegiuridiche.size() > 0){
			result = personegiuridiche.get(0);
		}
		return result;
	}

	/**
	 * 
	 * @param firmatario un firmatario.
	 * @return la persona giuridica associata al firmatario, o null.
	 */
	public static Personagiuridica get(Firmatario firmatario) {
		Personagiuridica pg = null;
		// A null firmatario returns null; otherwise the result is the first row whose IDFIRMATARIO
		// equals its id, or null when none does.
		if(firmatario != null){
			Integer idFirm = firmatario.getIdfirmatario();
			String query = "SELECT * FROM PERSONAGIURIDICA WHERE IDFIRMATARIO = '" + idFirm + "'";	
			SQLTemplate rawSelect = new SQLTemplate(Personagiuridica.class, query);
			List<Personagiuridica>	list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			pg = ListUtils.getFirst(list);
		}
		return pg;
	}

	@Override
	public Impresa getToImpresa()
	{
		Impresa result = null;
		// Replaces the generated relationship getter with a query on IMPRESA by Anagrafica id, so
		// each call reads the database again; isImpresa followed by getToImpresa runs two queries.
		String query = "SELECT * FROM IMPRESA WHERE IDIMPRESA = '" + this.getIdanagraficaAsString() + "'";
		SQLTemplate rawSelect = new SQLTemplate(Impresa.class, query);
		List<Impresa> immprese = CayennePoConnection.performQuery(rawSelect);
		if(immprese != null && immprese.size() > 0){
			result = immprese.get(0);
		}
		return result;
	}

	public static Personagiuridica get(Integer pk){
		Personagiuridica pg = null;
		// A null pk returns null without touching the data context.
		if(pk != null){
			pg = (Personagiuridica) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Personagiuridica", pk);
		}
		return pg;
	}
	
	/**
	 * Admins and a null user see every record; other users see only those matching their active
	 * Impresa ids. A non-admin with no active Impresa sees none.
	 */
	public static List<Personagiuridica> getAll(Utente utente){		
		// IDANAGRAFICA > 0 leaves out rows without a positive id, even for admins.
		String query = "SELECT * FROM PERSONAGIURIDICA WHERE IDANAGRAFICA > 0";
		if(utente != null){
			if(!utente.isAdmin()){
				List<Integer> listIdImpresa = new ArrayList<Integer>();
				List<Impresa> imprese = Impresa.getAllAttive(utente);
				if(ListUtils.isNotEmpty(imprese)){
					for (Impresa impresa : imprese) {
						listIdImpresa.add(impresa.getIdimpresa());
					}
					// Keeps only the ids of the user's active Impresa records, joined by
					// SqlUtils.list2Csv.
					query += " AND IDANAGRAFICA IN ("+SqlUtils.list2Csv(listIdImpresa)+")";
				} else {
					// A condition that is never true keeps the SQL valid while returning no rows.
					query += " AND 1 = 0";
				}
			}
		}
		// ORDER BY is appended last so it follows any filter added above.
		query += " ORDER BY RAGIONESOCIALE";				
		SQLTemplate rawSelect = new SQLTemplate(Personagiuridica.class, query);
		List<Personagiuridica> persone = CayennePoConnection.performQuery(rawSelect);
		return persone;
	}

	/**
	 * 
	 * @param utente
	 * @return tutte le personegiuridiche con almeno un impresa attiva.
	 * 
	 */
	public static List<Personagiuridica> getAllAttive(Utente utente){		
		// Starts from getAll, so the same user filter applies, then keeps only records whose
		// Impresa exists and isAttiva; this costs one IMPRESA query per record.
		List<Personagiuridica> list = getAll(utente);
		List<Personagiuridica> list2 = new LinkedList<Personagiuridica>();
		if(ListUtils.isNotEmpty(list)){			
			list.forEach(pg -> 
				{
					Impresa impresa = pg.getToImpresa();
					if(impresa != null && impresa.isAttiva()){
						list2.add(pg);
					}					
				}
			);
		}
		return list2;
	}

	@Override
	public Indirizzo getIndirizzoDomicilioFiscale() {
		Indirizzo indirizzo = null;
		// The Impresa's default sede address wins. The sede legale is used when there is no
		// Impresa or it has no default address.
		if(this.isImpresa()){
			Impresa impresa = this.getToImpresa();
			indirizzo = impresa.getIndirizzoSedeDefault();
		}
		if(indirizzo == null){
			indirizzo = this.getToIndirizzosedelegale();
		}
		return indirizzo;
	}

	public String getIndirizzoDomicilioFiscaleAsString(){
		// Delegates to getIndirizzoDomicilioAsString, which applies the same fallback as
		// getIndirizzoDomicilioFiscale.
		return this.getIndirizzoDomicilioAsString();		
	}

	@SuppressWarnings("deprecation")
	public String getCapDomicilioFiscale() {
		String cap = null;
		if(this.isImpresa()){
			Impresa impresa = this.getToImpresa();
			cap = impresa.getCapSedeDefault();
		}
		// An empty cap from the Impresa falls back to the sede legale cap, the same as a null one.
		if(cap == null || cap.length() == 0){
			cap = this.getSedelegalecap();
		}		
		return cap;
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public Comune getComuneDomicilioFiscale() {
		Comune comune = null;
		// The order is the reverse of the address getter: the sede legale comune comes first, and
		// the Impresa default sede is used only when that is null.
		comune = this.getToSedeLegaleComune();
		if(comune == null && this.isImpresa()){
			Impresa impresa = this.getToImpresa();
			comune = impresa.getComuneSedeDefault();
		}
		return comune;
	}

	@Deprecated
	public String getTelDomicilioFiscale(){
		String tel = null;
		// getTel already tries the default sede of Impresa.get(this); the lookup below through
		// getToImpresa runs only when that still gives nothing.
		tel = this.getTel();
		if(tel == null || tel.length() == 0){
			if(this.isImpresa()){
				Impresa impresa = this.getToImpresa();
				tel = impresa.getTelSedeDefault();
			}
		}
		return tel;
	}

	@Deprecated
	public String getEmailDomicilioFiscale(){
		String email = null;
		// getEmail already applies the same default-sede fallback as getTel, so the branch below
		// runs only when both are empty.
		email = this.getEmail();
		if(StringUtils.isEmpty(email) || email.length() == 0){
			if(this.isImpresa()){
				Impresa impresa = this.getToImpresa();
				email = impresa.getEmailSedeDefault();
			}
		}
		return email;
	}

	@Override
	public Comune getToSedeLegaleComune(){
		Comune comune = null;
		// Returns null when there is no sede legale Indirizzo.
		Indirizzo indirizzo = this.getToIndirizzosedelegale();
		if(indirizzo != null){
			comune = indirizzo.getToComune();
		}
		return comune;
	}

	public Regione getToSedeLegaleRegione(){
		Regione regione = null;
		Indirizzo indirizzo = this.getToIndirizzosedelegale();
		if(indirizzo != null){
			regione = indirizzo.getToRegione();
		}
		return regione;
	}

	public String getIndirizzoDomicilioAsString()
	{
		String result = null;
		Indirizzo indirizzo = this.getIndirizzoDomicilioFiscale();
		if(indirizzo != null){
			result = indirizzo.getIndirizzoECivico();
		}
		return result;
	}

	public String getSedelegaleindirizzoAsString()
	{
		String result = null;
		Indirizzo indirizzo = this.getToIndirizzosedelegale();
		if(indirizzo != null){
			result = indirizzo.getIndirizzoECivico();
		}
		return result;
	}
	
	public String getSedelegaleindirizzoAsString2(){
		String result = null;
		Indirizzo indirizzo = this.getToIndirizzosedelegale();
		if(indirizzo != null){
			// Same sede legale as getSedelegaleindirizzoAsString, but formatted with
			// Indirizzo.toVia instead of getIndirizzoECivico.
			result = indirizzo.toVia();
		}
		return result;
	}

	public String getSedelegalecap(){
		// getCapDomicilioFiscale uses this as its fallback.
		String cap = null;
		Indirizzo indirizzo = this.getToIndirizzosedelegale();
		if(indirizzo != null){
			cap = indirizzo.getCap();
		}
		return cap;
	}
	
	public String getSedelegalelocalita(){
		String localita = null;
		Indirizzo indirizzo = this.getToIndirizzosedelegale();
		if(indirizzo != null){
			localita = indirizzo.getLocalita();
		}
		return localita;
	}
	
	public static boolean exist(Personagiuridica pg){
		// Checks by piva only; pg must be non-null.
		return existPiva(pg.getPiva());		
	}

	public static DbResults deleteLegaleRapp(Personafisica pf){
		DbResults results = new DbResults();
		if(pf != null){
			Integer idanag = pf.getIdanagrafica();
			// Clears the link on every record whose IDLEGALERAPP is this person's Anagrafica id.
			// The update runs at once through performGenericQuery, and the returned DbResults has
			// nothing added.
			String query = "UPDATE PERSONAGIURIDICA SET IDLEGALERAPP = NULL WHERE IDLEGALERAPP = " + idanag;
			SQLTemplate updateQuery = new SQLTemplate(Personagiuridica.class, query); 
			CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
		}
		return results;
	}

	/*
	 * override
	 */

	public String toString(){
		String result = this.getDenominazione();
		String piva = this.getPiva();
		// A denominazione longer than 3 characters gives, for example, "ALFA SRL - 01234567890"; a
		// shorter or empty one is replaced by the piva alone.
		if(StringUtils.isNotEmpty(result) && result.length() > 3){
			result += " - " + piva;
		}
		else {
			result = piva;
		}
		return result;
	}

	/**
	 * Return the landline phone.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public String getTel(){
		String tel = super.getTel();
		// An empty own tel is replaced by the tel of the default sede of the Impresa from
		// Impresa.get(this), when both exist.
		if(StringUtils.isEmpty(tel)){
			Impresa impresa = Impresa.get(this);
			if(impresa != null){
				Sedeimpresa sede = impresa.getSedeDefault();
				if(sede != null){
					tel = sede.getTel();
				}
			}
		}
		return tel;
	}
	
	@SuppressWarnings("deprecation")
	public String getEmail(){
		String email = super.getEmail();
		if(StringUtils.isEmpty(email)){
			Impresa impresa = Impresa.get(this);
			if(impresa != null){
				Sedeimpresa sede = impresa.getSedeDefault();
				if(sede != null){
					email = sede.getEmail();
				}
			}
		}
		return email;
	}
	
	public String getCfOPiva(){
		String cod = this.getCf();
		// cf wins; piva is returned only when cf is null or empty.
		if(cod == null || cod.length() == 0){
			cod = this.getPiva();
		}
		return cod;
	}
	
	/*
	 * static
	 */
	
	/**
	 * @param pgList
	 * @return le denominazioni in formato csv, o null se la lista e' vuota.
	 */
	public static String getRagSocFromPgList(List<Personagiuridica> pgList){
		String str = null;
		// A null or empty list gives null; otherwise the denominazioni are joined by
		// StringUtils.list2Csv with 10 as its second argument.
		if(pgList != null){
			List<String> list = new ArrayList<String>();
			Iterator<Personagiuridica> iter = pgList.iterator();
			while(iter.hasNext()){
				Personagiuridica pg = iter.next();
				String rag = pg.getDenominazione();
				list.add(rag);
			}
			if(list.size() > 0){
				str = StringUtils.list2Csv(list, 10);
			}
		}
		return str;
	}

	public static String getDenominazFromPgList(List<Personagiuridica> pg_list){
		// Same as getRagSocFromPgList, except that a null or empty list gives an empty string
		// instead of null.
		String str = "";
		if(pg_list != null){
			List<String> list = new ArrayList<String>();
			Iterator<Personagiuridica> iter = pg_list.iterator();
			while(iter.hasNext()){
				Personagiuridica element = iter.next();
				String denominaz =  element.getDenominazione();
				list.add(denominaz);
			}
			if(list.size() > 0){
				str = StringUtils.list2Csv(list, 10);
			}
		}
		return str;
	}

	public boolean isEnte() {
		boolean b = false;
		// True when Entepubblico.get finds a row for this record.
		Entepubblico ente = Entepubblico.get(this);
		if(ente != null){
			b = true;
		}
		return b;
	}

	/**
	 * 
	 * @param firmatario
	 * @return
	 * Consente di verificare se un firmatario è il legale rappresentante di
	 * questa persona giuridica.
	 */
	public boolean isLegaleRapp(Personafisica firmatario) {		
		boolean b = false;
		Integer id1 = this.getIdlegalerapp();
		Integer id2 = firmatario.getIdanagrafica();
		// firmatario must be non-null; a null id on either side gives false.
		if(id1 != null && id2 != null && id1.equals(id2)){
			b = true; 
		}
		return b;
	}

	public static Personagiuridica get(Anagrafica anag) {
		// Uses the Anagrafica id as the primary key, so anag must be non-null.
		return get(anag.getIdanagrafica());
	}
	
	public boolean isCfPerEnteOAssociazione(){
		String cf = this.getCf();
		// True only for an 11-character cf made of digits, such as "01234567890"; a 16-character
		// cf, or one with letters, gives false.
		if(StringUtils.isEmpty(cf)){
			return false;
		}
		if(cf.length() != 11){
			return false;
		}
		// Qualsiasi stringa numerica è valida sia cf che pi.
		if(!StringUtils.isOnlyDigits(cf)){
			return false;
		}
		return true;
	}
	
}

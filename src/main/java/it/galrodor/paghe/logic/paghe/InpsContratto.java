/*
 * Maps INPS contract codes and adds lookups and checks on them. Static finders query
 * INPS_CONTRATTO by id or description, or collect contracts through companies and sectors.
 * Instance checks compare the id with the constants below, test Validoal against a month, or ask
 * InpsSettore about sector membership. SHOW_CONTRATTI_SCADUTI is mutable shared state:
 * getAll(InpsSettore) reads it on every call, so changing it changes all later results.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._InpsContratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class InpsContratto extends _InpsContratto implements IDataObject {

	/**
	 * Public and not final, so any caller can switch off expired contracts in getAll(InpsSettore)
	 * for the whole application.
	 */
	public static boolean SHOW_CONTRATTI_SCADUTI = true;

	public static final String ID_LAVORO_DOMESTIVO = "208";
	public static final String PUBBLICI_ESERCIZI = "167";
	public static final String CONTOTERZISTI = "211";
	public static final String FLOROVIVAISTI = "011";
	public static final String ADDETTILAVORISSITEMAZIONEIDRAULICO = "050";
	public static final String LEGNO_ARREDAMENTO_1 = "100";
	public static final String LEGNO_ARREDAMENTO_2 = "101";
	public static final String GRAFICI_ARTIGIANI = "180";
	public static final Object IDCONTRATTO_SERVIZI_DI_PULIZIA = "119";
	public static final String ID_ENTE_PUBBLICO = "EP"; // Forzato per trattare l'ente pubblico
	public static final String ID_TUTTI = "-1"; // Forzato per trattare tutti i contratti				


	/**
	 * Only the first link in the relationship list counts, so that list's order decides the
	 * sector; a null or empty list gives null.
	 */
	public InpsSettore getFirstContrattoSettore(){
		InpsSettore settore = null;
		List<InpsSettoreContratto> dataObjects = this.getInpsSettoreContrattoArray();
		InpsSettoreContratto settorecontratto = new InpsSettoreContratto();
		if( (dataObjects != null) && (dataObjects.size()>0)){
			settorecontratto = dataObjects.get(0);
			settore = settorecontratto.getToInpsSettore();
		}
		return settore;
	}



	public String toString(){
		return this.getIdinpscontratto() + " - " + this.getDescrizione();
	}

	public static InpsContratto objectFromPk(String pk) {
		// The entity name comes from the class's simple name, so the Cayenne entity must be named
		// exactly like this class.
		InpsContratto contratto = (InpsContratto) Cayenne.objectForPK(CayennePoConnection.getDataContext(), InpsContratto.class.getSimpleName(), pk);
		return contratto;
	}
	
	@SuppressWarnings("unchecked")
	public List<Contrattodettaglio> getContrattodettaglioArrayNoCache(){ // Per evitare problemi di caching
		return Contrattodettaglio.get(this);
	}
	
	/**
	 * Reads the cached relationship list, unlike getContrattodettaglioArrayNoCache; returns null
	 * when there are no details.
	 */
	public Contrattodettaglio getFirstDettaglio(){
		Contrattodettaglio r = null;
		List<Contrattodettaglio> list = getContrattodettaglioArray();
		if( (list!=null) && (list.size()>0)){
			r =  list.get(0);
		}
		return r;
	}
	

	/**
	 * For example a contract 167 with description "Bar" gives "Bar (cod. 167)".
	 */
	public String toFullString() {
		String fullString = "";
		fullString = this.getDescrizione() + " (" +"cod. " + this.getIdinpscontratto() + ")";
		return fullString;
	}

	/**
	 * Walks subordinato to its detail and then its contract, so any missing link or a null id
	 * throws NullPointerException instead of returning false.
	 */
	public static boolean isSettorePubbliciEsercizi(Subordinato subordinato){
		boolean isPubbliciEsercizi = false;
		InpsContratto contratto =  subordinato.getToContrattodettaglio().getToInpsContratto();
		String idcontratto = contratto.getIdinpscontratto();
		if(idcontratto.equals(InpsContratto.PUBBLICI_ESERCIZI)){
			isPubbliciEsercizi = true;
		}
		return isPubbliciEsercizi;
	}

	public boolean isEntePubblico(){
		// Unlike is(), this throws when the id is null.
		return this.getIdinpscontratto().equals(ID_ENTE_PUBBLICO);
	}

	/**
	 * For each non-demo company it loads the IMPRESA_CONTRATTO rows ordered by detail and adds
	 * each linked contract, so a contract used by two companies appears twice; a null company list
	 * gives an empty list.
	 */
	public static List<InpsContratto> getUtilizzati() {
		List<InpsContratto> result = null;
		result = new ArrayList<InpsContratto>();
		
		List<Impresa> imprese = Impresa.getImpreseNonDemo(null);
		if(imprese != null){
			Iterator iter = imprese.iterator();
			while (iter.hasNext()) {
				Impresa impresa = (Impresa) iter.next();
				Integer idimpresa = impresa.getIdimpresa();
				String queryImpresaContratto = "SELECT * FROM IMPRESA_CONTRATTO WHERE IDIMPRESA = " + idimpresa + " ORDER BY IDCONTRATTODETTAGLIO";
				SQLTemplate rawSelectImpresaContratto = new SQLTemplate(ImpresaContratto.class, queryImpresaContratto);
				@SuppressWarnings("unchecked")
				List<ImpresaContratto> impreseContratto = CayennePoConnection.performQuery(rawSelectImpresaContratto); 
				if(impreseContratto != null){
					Iterator iterImpresaContratto = impreseContratto.iterator();
					while (iterImpresaContratto.hasNext()) {
						ImpresaContratto ic = (ImpresaContratto) iterImpresaContratto.next();
						InpsContratto c = ic.getToContratto();
						result.add(c);
					}
				}
			}
		}		
		
		return result;
	}

	public static InpsContratto get(String idcontratto){
		InpsContratto contratto = null;
		String queryString = "SELECT * FROM Inps_Contratto WHERE IDINPSCONTRATTO = #bind($id)";
		SQLTemplate rawSelect = new SQLTemplate(InpsContratto.class, queryString);
		rawSelect.setParameters(Collections.singletonMap("id", idcontratto));
		List<InpsContratto> list = CayennePoConnection.performQuery(rawSelect);
		contratto = ListUtils.getFirst(list);
		return contratto;
	}

	/**
	 * Matches any id containing the text and leaves out the rows '0' and '-1'; for example "16"
	 * finds both "167" and "116". An empty or null input returns null, not an empty list.
	 */
	public static List<InpsContratto> searchFromId(String id){
		List<InpsContratto> list = null;
		if(StringUtils.isNotEmpty(id)){
			// Gli apici vengono raddoppiati per non alterare la query
			String query = "SELECT * FROM INPS_CONTRATTO WHERE IDINPSCONTRATTO NOT IN ('0', '-1') AND IDINPSCONTRATTO LIKE ('%" + id.replace("'", "''") + "%')";
			SQLTemplate rawSelect = new SQLTemplate(InpsContratto.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static List<InpsContratto> searchFromDescrizione(String desc){
		List<InpsContratto> list = null;
		if(StringUtils.isNotEmpty(desc)){
			// Gli apici vengono raddoppiati per non alterare la query
			String query = "SELECT * FROM INPS_CONTRATTO WHERE IDINPSCONTRATTO NOT IN ('0', '-1') AND LOWER(DESCRIZIONE) LIKE LOWER('%" + desc.replace("'", "''") + "%')";
			SQLTemplate rawSelect = new SQLTemplate(InpsContratto.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public boolean isSettoreTurismo(){
		return isSettore(102);
	}

	/**
	 * Loads the contract's sectors through InpsSettore.getList and checks the numeric id with
	 * InpsSettore.isIn; isSettoreTurismo passes 102.
	 */
	public boolean isSettore(int id){
		boolean isIn = false;
		List<InpsSettore> settori = InpsSettore.getList(this);
		isIn = InpsSettore.isIn(settori, id);
		return isIn;
	}

	public boolean isImpiantiSportivi(){
		return is("126");
	}

	public boolean isSettoreTurismoAlberghiPubbliciEsercizi(){
		return is(it.galrodor.paghe.logic.paghe.InpsContratto.PUBBLICI_ESERCIZI);
	}

	public boolean isSettoreOrtofrutticolo(){
		return is("125");
	}

	public boolean isDistribuzioneServizi(){
		return is("042");
	}

	/**
	 * False if either id is null; otherwise it is exact string equality, so "42" does not match
	 * "042".
	 */
	public boolean is(String idcontratto){
		boolean result = false;
		String idinpscontratto = this.getIdinpscontratto();
		if(idcontratto != null && idinpscontratto != null){
			if(idcontratto.equals(idinpscontratto)){
				result = true;
			}
		}
		return result;
	}

	/**
	 * A code stays valid unless Validoal is set and falls before the first day of the given month.
	 * For example, a code ending mid-March is still valid for March but not for April. Domestic
	 * work, code 208, is always valid.
	 */
	public boolean isCodiceValido(int mese, int anno) {
		boolean bValid = true;
		Date dateAl = this.getValidoal();
		Calendar calInizioMese = null;
		Calendar calFineValidiCodice = null;
		
		if(dateAl != null){
			calInizioMese = DateUtils.getFirstDayOfTheMonth(mese, anno);
			calFineValidiCodice = DateUtils.date2Calendar(dateAl);
			if(calFineValidiCodice.compareTo(calInizioMese) <0){
				bValid = false;
			}	
		}
		
		if(bValid == false){
			if(this.getIdinpscontratto().equals(InpsContratto.ID_LAVORO_DOMESTIVO)){
				bValid = true;
			}
		}
		return bValid;
	}

	public boolean isScaduto(){
		return DateUtils.isExpired(this.getValidoal());		
	}

	/**
	 * A null sector gives an empty list. Contracts that are not expired are always added; expired
	 * ones are added only while SHOW_CONTRATTI_SCADUTI is true.
	 */
	public static List<InpsContratto> getAll(InpsSettore settore) {
		List<InpsContratto> contratti = new ArrayList<InpsContratto>();
		if(settore != null){
			List<InpsSettoreContratto> settori = settore.getInpsSettoreContrattoArray();
			Iterator<InpsSettoreContratto> iter = settori.iterator();
			while(iter.hasNext()){
				InpsSettoreContratto item = iter.next();
				InpsContratto contratto = item.getToInpsContratto();
				boolean bContinue = false;
				if(contratto.isScaduto()){
					bContinue = SHOW_CONTRATTI_SCADUTI;
				}else{
					bContinue = true;
				}
				if(bContinue){
					contratti.add(contratto);							
				}				
			}			
		}
		return contratti;
	}

}

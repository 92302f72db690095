/*
 * Persistent bank account record extending the generated Cayenne class, with creation, deletion,
 * lookups and IBAN accessors, all working through CayennePoConnection's data context. create
 * assigns an id from SqlManager but commits nothing, while delete commits at once. Lookups go by
 * id, by abi and cab, by a Personafisica's relationship, by a Titolaredati's stored id, or through
 * the IMPRESA_BANCA link table for an Impresa.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IPosizionebancaria;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Posizionebancaria;
import it.galrodor.paghe.logic.main.Iban;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionebancaria extends _Posizionebancaria implements IPosizionebancaria{
	
	/*
	 * override
	 */
	
	public String toString()
	{		
		String result = "";
		String iban = this.getIban();
		// A non-empty IBAN is shown through Iban.toString. Otherwise abi, cab and c/c are listed,
		// and a missing value prints as null.
		if(iban != null && iban.length() > 0){
			Iban ibanObj = getIbanObject(iban);
			result = ibanObj.toString();
		}
		else{
			result = "abi: " + this.getAbi() + " cab: " + this.getCab() + " c/c: " + this.getCc();
		}	
		return result;
	}
	
	/*
	 * static
	 */
	
	private static Iban getIbanObject(String iban) {
		Iban ibanObj = new Iban(iban);
		return ibanObj;
	}
	
	public static Posizionebancaria create(){
		// The id comes from SqlManager.getMaxIdFromTable on the anagrafica database file; the
		// object is only registered in the data context and needs a later commit.
		Integer newid = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "PosizioneBancaria", "IdPosizioneBancaria");		
		Posizionebancaria conto = CayennePoConnection.getDataContext().newObject(Posizionebancaria.class);
		conto.setIdposizionebancaria(newid);
		return conto;
	}
	
	public static void delete(Posizionebancaria conto){
		// A null conto is ignored; a deletion is committed straight away.
		if(conto != null && conto.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(conto);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		// TODO: da fare
		return true;
	}
	
	/**
	 * Return the bank account associated to the person
	 * @param persona
	 * @return
	 */
	public static Posizionebancaria get(Personafisica persona) {
		Posizionebancaria pos_banc = null;
		if(persona != null){
			pos_banc = persona.getToPosizionebancaria();
		}		
		return pos_banc;
	}
	
	public static Posizionebancaria get(Titolaredati titolare) {
		Posizionebancaria pos_banc = null;
		// titolare must be non-null; a null stored id makes get return null.
		Integer idposbanc = titolare.getIdposizionebancaria();
		pos_banc = get(idposbanc); 
		return pos_banc;
	}

	public static Posizionebancaria get(Integer idposbanc) {
		Posizionebancaria pos_banc = null;
		// A null id returns null; otherwise the result is the first matching row.
		if(idposbanc != null){
			String query = "SELECT * FROM POSIZIONEBANCARIA WHERE IDPOSIZIONEBANCARIA = " + idposbanc + "";
			SQLTemplate rawSelect = new SQLTemplate(Posizionebancaria.class, query);
			@SuppressWarnings("unchecked")
			List<Posizionebancaria> list = CayennePoConnection.performQuery(rawSelect);
			if(list != null && list.size() > 0){
				pos_banc = list.get(0);
			}
		}
		return pos_banc;
	}
	
	public static List<Posizionebancaria> getList(String abi, String cab) {
		List<Posizionebancaria> list = null;
		// If either code is null the result is null, not an empty list.
		if(abi != null && cab != null){
			String query = "SELECT * FROM POSIZIONEBANCARIA WHERE ABI = #bind($abi) AND CAB = #bind($cab)";
			SQLTemplate rawSelect = new SQLTemplate(Posizionebancaria.class, query);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("abi", abi);
			params.put("cab", cab);
			rawSelect.setParameters(params);
			list = CayennePoConnection.performQuery(rawSelect);		
		}
		return list;
	}

	public static Posizionebancaria getFirst(Impresa impresa) {		
		Posizionebancaria result = null;
		Integer idimpresa = impresa.getIdimpresa();
		// Follows the IMPRESA_BANCA link table and returns the first linked account, or null;
		// impresa must be non-null.
		String query = "SELECT POSIZIONEBANCARIA.* FROM IMPRESA_BANCA, POSIZIONEBANCARIA WHERE IMPRESA_BANCA.IDPOSIZIONEBANCARIA = POSIZIONEBANCARIA.IDPOSIZIONEBANCARIA AND IMPRESA_BANCA.IDIMPRESA = " + idimpresa;
		SQLTemplate rawSelect = new SQLTemplate(Posizionebancaria.class, query);
		@SuppressWarnings("unchecked")
		List<Posizionebancaria> list = CayennePoConnection.performQuery(rawSelect);
		result = ListUtils.getFirst(list);
		return result;
	}
	
	/*
	 *  public
	 */	
	
	/**
	 * BBAN is used to denote the part of the IBAN which is country-specific.
	 * @return the IBAN without the country code and the check digits.
	 */
	public String getBban() {
	    // Drops the first four characters, so a 27-character IBAN gives a 23-character BBAN; the
	    // IBAN must be non-null and at least 4 characters long.
	    return this.getIban().substring(4);
	}

	/**
	 * 
	 * @return the sequence of characters at position 2 and 3 of the IBAN 
	 * that are the numeric IBAN check digits calculated according 
	 * to the ISO/IEC 7064 (MOD-97, base-10) algorithm.
	 */
	public int getNumControllo() {
		// Parses characters 2 and 3; non-digits there throw NumberFormatException.
		return Integer.valueOf(this.getIban().substring(2, 4));
	}

	public boolean isIbanOk() {
		boolean b = false;
		String iban = this.getIban();
		// True exactly when the IBAN has 27 characters; its content is not checked.
		if(iban != null && iban.length() == 27){
			b = true;
		}
		return b;
	}
	
}

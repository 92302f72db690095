/*
 * Reads ISTAT profession records from the ISTAT_PROFESSIONE table and builds short labels for
 * them. The CodificaIstatProfessione enum ties each classification to the VALIDODAL value its rows
 * carry; getAll and get use that value to filter their queries, and getCodificaIstat maps a
 * record's date back to a constant. getDescPerCedolino fits a label into MAX_LEN_COD_DESC_CEDOLINO
 * characters, falling back through the shorter forms built by getFirstThreeTokens and
 * getFirstTwoTokens.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._IstatProfessione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IstatProfessione extends _IstatProfessione implements IDataObject {

	/**
	 * Largest label size getDescPerCedolino and getFirstThreeTokens accept.
	 */
	private static final int MAX_LEN_COD_DESC_CEDOLINO = 28;

	/**
	 * Each constant pairs a classification code with the VALIDODAL string its rows carry;
	 * ISTAT_ERROR has no string and stands for an unknown classification.
	 */
	public enum CodificaIstatProfessione {		
		ISTAT_CP2011("CP2011", "15.11.2011"),
		ISTAT_CP2021("CP2021", "01.05.2025"),
		ISTAT_ERROR("ERROR", null);
		private final String key1, key2;
		
		private CodificaIstatProfessione(String key1, String key2) {
			this.key1 = key1;
			this.key2 = key2;
		}

		public String getIstatCod() {
			return key1;
		}

		public String getDbKey() {
			return key2;
		}

		@Override
		public String toString() {
			return getIstatCod();
		}
		
		/**
		 * Parses this constant's key and ISTAT_CP2021's key as dates and returns true only when
		 * this one is strictly earlier, so ISTAT_CP2021 itself is never expired; if either date
		 * comes back null the result is false.
		 */
		public boolean isExpired(){			
			Date d1 = FirebirdSQL.stringToDate(CodificaIstatProfessione.ISTAT_CP2021.getDbKey());
			Date d2 = FirebirdSQL.stringToDate(this.getDbKey());
			if(d1 != null && d2 != null){
				if(d2.compareTo(d1) < 0){
					return true;  // è expired, cioè data d2 < data d1
				}
			}			
			return false;
		}
	}
	
	/**
	 * Formats VALIDODAL with date2StringFirebird and matches the text against each constant's key,
	 * so it only works if that format equals the keys' format; a null date or no match gives
	 * ISTAT_ERROR.
	 */
	public CodificaIstatProfessione getCodificaIstat(){
		Date dal = this.getValidodal();				
		if(dal != null){
			String str = FirebirdSQL.date2StringFirebird(dal);
			if(str.equals(CodificaIstatProfessione.ISTAT_CP2011.getDbKey())){
				return CodificaIstatProfessione.ISTAT_CP2011;
			}else if(str.equals(CodificaIstatProfessione.ISTAT_CP2021.getDbKey())){
				return CodificaIstatProfessione.ISTAT_CP2021;
			}
		}
		
		return CodificaIstatProfessione.ISTAT_ERROR;
	}
	
	@Override
	public String toString() {
		return this.getIdprofessione() + " - " + StringUtils.lowerUcFirst((this.getDescrizione2())) + " - " +  StringUtils.lowerUcFirst((this.getDescrizione()));
	}
	
	
	/**
	 * Elenco delle professioni Istat  
	 */
	public static List<IstatProfessione> getAll(CodificaIstatProfessione tipo){
		String query = "SELECT * FROM ISTAT_PROFESSIONE";
		if(tipo != null){
			String dal = tipo.getDbKey();
			if(dal == null){
				return new ArrayList<IstatProfessione>();  // ritorno una lista vuota
			}
			query += " WHERE VALIDODAL = '" + dal +"'";
		}
		query += " ORDER BY IDPROFESSIONE, DESCRIZIONE";
		SQLTemplate selectQuery = new SQLTemplate(IstatProfessione.class, query);
		List<IstatProfessione> list = CayennePoConnection.performQuery(selectQuery);		
		return list;
	}
	
	
	/**
	 * Returns the first matching row or null. A null tipo does not filter by VALIDODAL, so a code
	 * present in both classifications may return either row; ISTAT_ERROR returns null at once.
	 */
	public static IstatProfessione get(String idprofessione, CodificaIstatProfessione tipo){
		IstatProfessione result = null;			
		String query = "SELECT * FROM ISTAT_PROFESSIONE WHERE IDPROFESSIONE = #bind($idprofessione)";
		if(tipo != null){
			String dal = tipo.getDbKey();
			if(dal == null){
				return null;
			}
			query += " AND VALIDODAL = '" + dal +"'";
		}
		SQLTemplate selectQuery = new SQLTemplate(IstatProfessione.class, query);
		selectQuery.setParameters(Collections.singletonMap("idprofessione", idprofessione));
		List<IstatProfessione> list = CayennePoConnection.performQuery(selectQuery);
		result = ListUtils.getFirst(list);
		return result;
	}
	
	/**
	 * Tries, in order, "code description2", description2, its first three words, then the code
	 * alone, keeping the first that fits in 28 characters. Example: code "1.2.3" and description2
	 * "Analisti" give "1.2.3 Analisti" (14 characters). With no description2 it uses description,
	 * then its first two words, then the code.
	 */
	public String getDescPerCedolino(){
		String str = null;
		String codice = this.getIdprofessione();
		String desc2 = StringUtils.lowerUcFirst((this.getDescrizione2()));
		if(StringUtils.isNotEmpty(desc2)){
			String str2 = codice +" "+ desc2;
			if(StringUtils.getSize(str2) <= MAX_LEN_COD_DESC_CEDOLINO){
				str = str2;
			}else if(StringUtils.getSize(desc2) <= MAX_LEN_COD_DESC_CEDOLINO){
				str = desc2;
			}else{
				String substring = this.getFirstThreeTokens(desc2);  // prendo le prime 3 parole
				if(StringUtils.getSize(substring) <= MAX_LEN_COD_DESC_CEDOLINO){
					str = substring;
				}
				else{
					str = codice;
				}
			}			
		}else{			
			String desc1 = StringUtils.lowerUcFirst((this.getDescrizione()));
			if(StringUtils.getSize(desc1) <= MAX_LEN_COD_DESC_CEDOLINO){
				str = desc1;
			}else{
				String substring = getFirstTwoTokens(desc1);  // prendo le prime 2 parole
				if(StringUtils.getSize(substring) <= MAX_LEN_COD_DESC_CEDOLINO){
					str = substring;
				}else{
					str = codice;
				}
			}										
		}
		return str;
	}
	
	
    
    /**
     * Words shorter than 3 characters are kept but not counted. Example: "Addetto di cucina e
     * sala" stops after "cucina" and gives "Addetto di cucina". Runs of whitespace become single
     * spaces; with fewer than two counted words the whole text comes back.
     */
    public static String getFirstTwoTokens(String testo) {
        if (StringUtils.isEmpty(testo)) {
            return ""; // testo vuoto
        }
        String[] parole = testo.trim().split("\\s+"); // Split su spazi multipli
        StringBuilder risultato = new StringBuilder();
        int countTokenValidi = 0;

        for (String parola : parole) {
            if (risultato.length() > 0) {
                risultato.append(" ");
            }
            risultato.append(parola);

            if (parola.length() >= 3) {
                countTokenValidi++;
            }

            if (countTokenValidi == 2) {
                break;
            }
        }
        return risultato.toString();
    }
	
	
	/**
     * Restituisce le parole iniziali fino al terzo token valido (di almeno 3 caratteri).
     * Se il risultato supera i 28 caratteri, restituisce quello di getFirstTwoTokens().
     * Non usa substring.
     *
     * @param testo Stringa da elaborare
     * @return Stringa composta dalle parole iniziali del testo
     */
    public static String getFirstThreeTokens(String testo) {
        if (StringUtils.isEmpty(testo)) {
            return "";
        }
        
        String[] parole = testo.trim().split("\\s+"); // Split su spazi multipli
        StringBuilder risultato = new StringBuilder();
        int countTokenValidi = 0;

        for (String parola : parole) {
            if (risultato.length() > 0) {
                risultato.append(" ");
            }
            risultato.append(parola);

            if (parola.length() >= 3) {
                countTokenValidi++;
            }

            if (countTokenValidi == 3) {
                break;
            }
        }

        // The shorter fallback may still be longer than 28 characters; getDescPerCedolino checks
        // it again.
        if (risultato.length() > MAX_LEN_COD_DESC_CEDOLINO) {
        	return getFirstTwoTokens(testo);
        }else{            
        	return risultato.toString();
        }        
    }

}

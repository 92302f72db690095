/*
 * Holds the numeric ids of the category rows as constants and splits the category list by owner
 * kind. getAllPerPf returns only LAVORATORE_AUTONOMO and getAllPerPg every other category, so each
 * row appears in exactly one of the two lists. toString returns the description, and
 * isSocietaCooperativa is false for every instance.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Formagiuridicacategoria;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Formagiuridicacategoria extends _Formagiuridicacategoria implements IDataObject {

	private static final long serialVersionUID = 1L;
	/**
	 * Ids run 11 to 19 and 21 to 27, with 20 unused; they have to equal the IDCATEGORIA values
	 * stored in FORMAGIURIDICACATEGORIA for the queries below to split correctly.
	 */
	public static final int LAVORATORE_AUTONOMO = 11;
	public static final int SOCIETA_PERSONE = 12;
	public static final int SOCIETA_CAPITALI = 13;
	public static final int SOCIETA_COOPERATIVA = 14;
	public static final int CONSORZIO = 15;
	public static final int ENTE_PUBBLICO_ECONOMICO = 16;
	public static final int ENTE_PRIVATO1 = 17;
	public static final int ENTE_PRIVATO2 = 18;
	public static final int IMPRESA = 19;
	public static final int ORGANO_COSTITUZIONALE = 21;
	public static final int AMMINISTARZIONE = 22;
	public static final int AUTORITA_INDIPENDENTE = 23;
	public static final int REGIONE = 24;
	public static final int AZIENDA_SANITARIA = 25;
	public static final int SCUOLA = 26;
	public static final int ENETE_NON_ECONOMICO = 27;
	
	@Override
	public String toString() {
		String result = getDescrizione();
		return result;
	}
	
    /**
     * Excludes id 11: a table holding categories 11, 13 and 16 yields 13 and 16 here.
     */
    public static List<Formagiuridicacategoria> getAllPerPg() {                                                                                 
    	String query = "SELECT * FROM FORMAGIURIDICACATEGORIA WHERE IDCATEGORIA <> " + LAVORATORE_AUTONOMO;                                                                           
    	SQLTemplate rawSelect = new SQLTemplate(Formagiuridicacategoria.class, query);                                                    
    	List<Formagiuridicacategoria> categorie = CayennePoConnection.performQuery(rawSelect);
    	return categorie;
    }	
    
    
    
    
    /**
     * Complement of getAllPerPg: with the same rows 11, 13 and 16 it yields just 11.
     */
    public static List<Formagiuridicacategoria> getAllPerPf() {                                                                                 
       	String query = "SELECT * FROM FORMAGIURIDICACATEGORIA WHERE IDCATEGORIA = " + LAVORATORE_AUTONOMO;                                                                           
    	SQLTemplate rawSelect = new SQLTemplate(Formagiuridicacategoria.class, query);                                                    
    	List<Formagiuridicacategoria> categorie = CayennePoConnection.performQuery(rawSelect); 
    	return categorie;
    }

	public boolean isSocietaCooperativa() {
		boolean result = false;
		return result;
	}	
    
}

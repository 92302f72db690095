package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Target;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the TARGET database table.
 * 
 */
public class Target extends _Target implements IDataObject {
	private static final long serialVersionUID = 1L;

	public  Target() {
		super();	}
	
	/*
	 * Target     Azione
	Altre Funzioni     Consultare le comunicazioni relative a variazioni normative, scadenziari ed aggiornamenti.
Gestione Anag.     Inserire new anagrafiche e procedere alle modifiche su quelle esistenti.
Gestione Lavoratori     Gestire i versamenti, i contratti, i congedi e ferie, il prospetto ferie.
Gestione Cedolini     Gestire i cedolini mensili, calcolare le ore retribuite, implementare le assenze, gestire i bonifici verso terzi.
Dichiarazioni     Consultare gli adempimenti dichiarativi.
	 */
	
	public static final int ALTREFUNZIONI = 1;
	/**
	 * These ids must match the primary keys stored in TARGET.
	 */
	public static final int GESTIONEANAGRAFICA = 2;
	public static final int GESTIONELAVORATORI = 3;
	public static final int GESTIONECEDOLINI = 4;
	public static final int DICHIARAZIONI = 5;
	
	@Override
	public String toString() {
		return getDescrizione();
	}
	
	public static List<Target> getAll(){
		// Sorted by description, so the list order does not follow the id constants.
		String query = "SELECT * FROM TARGET ORDER BY DESCRIZIONE"; 
		SQLTemplate selectQuery = new SQLTemplate(Target.class, query);
		List<Target> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
}

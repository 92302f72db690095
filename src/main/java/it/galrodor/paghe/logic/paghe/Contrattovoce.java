/*
 * Entity for CONTRATTOVOCE rows, with lookups by id, by IDCATEGORIA1 group and by contract detail,
 * all read through CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Contrattovoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Contrattovoce extends _Contrattovoce implements IDataObject {

    public static int ID_SCATTI_ANZIANITA = 17;

    public static int ID_VECCHI_SCATTI_ANZIANITA = 18;

    public static int ID_VOCE_NOPT_70 = 70;

    public static int ID_VOCE_NOPT_71 = 71;
    
	@Override
	public String toString (){
		return getDescrizione();
	}
	
	/**
	 * Casts the Cayenne primary key to Short, so the key must be a Short value.
	 */
	public String getIdAsString (){
		Short s = (Short) Cayenne.pkForObject(this);
		return String.valueOf(s);
	}
	
	/**
	 * Returns the first row with that IDVOCE, or null.
	 */
	public static Contrattovoce get(int idvoce) {
	    Contrattovoce voce = null;
	    String query = "SELECT * FROM CONTRATTOVOCE WHERE IDVOCE = " + idvoce;
	    SQLTemplate selectQuery = new SQLTemplate(Contrattovoce.class, query);
	    List<Contrattovoce> list = CayennePoConnection.performQuery(selectQuery);
	    if (list != null) {
	        if (list.size() > 0) {
	            voce = list.get(0);
	        }
	    }
	    return voce;
	}
	
	/**
	 * Skips ids of zero or below, keeps categories 1 and 2 and sorts by DESCRIZIONE.
	 */
	public static List<Contrattovoce> getAllPrimoSecondoLivello() {
	    String query = "SELECT * FROM CONTRATTOVOCE WHERE IDVOCE > 0";
	    query += " AND IDCATEGORIA1 IN (1, 2)";
	    query += " ORDER BY DESCRIZIONE";
	    SQLTemplate selectQuery = new SQLTemplate(Contrattovoce.class, query);
	    return CayennePoConnection.performQuery(selectQuery);
	}
	
	/**
	 * Uses the same filter as getAllPrimoSecondoLivello but for categories 2 and 3, so category 2
	 * rows appear in both lists.
	 */
	public static List<Contrattovoce> getAllSecondoTerzoLivello() {
	    String query = "SELECT * FROM CONTRATTOVOCE WHERE IDVOCE > 0";
	    query += " AND IDCATEGORIA1 IN (2, 3)";
	    query += " ORDER BY DESCRIZIONE";
	    SQLTemplate selectQuery = new SQLTemplate(Contrattovoce.class, query);
	    return CayennePoConnection.performQuery(selectQuery);
	}
	
	/**
	 * Never returns null: a null detail or no linked rows gives an empty list. Otherwise there is
	 * one entry per Contrattodettagliovoce, in the order getAll returns them.
	 */
	public static List<Contrattovoce> getVociContratto (Contrattodettaglio dettaglio){
		List<Contrattovoce> doList = new ArrayList<Contrattovoce>();
		if (dettaglio != null){
			List<Contrattodettagliovoce> detagliovoci = Contrattodettagliovoce.getAll(dettaglio);
			if (ListUtils.isNotEmpty(detagliovoci)){
				for (Contrattodettagliovoce detagliovoce : detagliovoci) {
					Contrattovoce voce = detagliovoce.getToContrattovoce();
					doList.add(voce);
				}
			}
		}
		return doList;
	}
}

/*
 * Lookup of worker categories, with constants 0 to 3 from NON_SPECIFICATO to INTERMEDIO. getAll
 * returns every row ordered by id via raw SQL, get resolves one entry by primary key, and toString
 * shows the description.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipolavoratore2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the TIPOLAVORATORE2 database table.
 *  
 */
public class Tipolavoratore2 extends _Tipolavoratore2 implements IDataObject {
	
	public static final int NON_SPECIFICATO = 0;
	public static final int IMPIEGATO = 1;
	public static final int OPERAIO = 2;
	public static final int INTERMEDIO = 3;

	public Tipolavoratore2() {
		super();
	}
	
	public static List<Tipolavoratore2> getAll(){
		List<Tipolavoratore2> list = null;
		String queryString1 = "SELECT * FROM TIPOLAVORATORE2 ORDER BY IDTIPOLAVORATORE2";
		SQLTemplate rawSelect = new SQLTemplate(Tipolavoratore2.class, queryString1);
		list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	public static Tipolavoratore2 get(int id_tipo_lav){
		// The int id is autoboxed as the key value for the entity name "Tipolavoratore2", which
		// must match the Cayenne mapping.
		Tipolavoratore2 tipolavoratore2 = (Tipolavoratore2) Cayenne.objectForPK(CayennePoConnection.getDataContext(),"Tipolavoratore2", id_tipo_lav);
		return tipolavoratore2;
	}
	
	@Override
	public String toString() {
		return getDescrizione();
	}
	
	 
}

/*
 * Lookup for civil status, with constants for ids 1 to 5 and display by description. getAll loads
 * every row through ObjectSelect, get fetches one row by id with raw SQL, and isSposato classifies
 * a raw id without touching the database.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Statocivile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.ObjectSelect;
import org.apache.cayenne.query.SQLTemplate;

/**
 * Oggetto Persistente <code>Statocivile<code>.
 */
public class Statocivile extends _Statocivile implements IDataObject {

	public static final int CELIBE_NUBILE = 1;
	public static final int CONIUGATO = 2;
	public static final int VEDOVO = 3;
	public static final int CONIUGATO_MA_SEPARATO = 4;
	public static final int CELIBE_NUBILE_DOPO_ANNULLAMENTO = 5;
	
	public Statocivile() {
		super();	
	}
	
	@Override
	public String toString() {
		return getDescrizione();
	}
	
	public static List<Statocivile> getAll(){
		List<Statocivile> list = ObjectSelect.query(Statocivile.class).select(CayennePoConnection.getDataContext());
		return list;
	}
	
	public static Statocivile get(Short idstatocivile){
		Statocivile statocivile = null;
		// The id is written as a quoted literal; a null id is concatenated as the text null. When
		// no row matches, get returns null.
		String query = "SELECT * FROM STATOCIVILE WHERE IDSTATOCIVILE = '" + idstatocivile + "'";
		SQLTemplate selectQuery = new SQLTemplate(Statocivile.class,query);
		List<Statocivile> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0){
			statocivile = list.get(0);
		}
		return statocivile;
	}
	
	public static boolean isSposato(int idstatocivile){
		boolean b = false;
		// Only CONIUGATO (2) and CONIUGATO_MA_SEPARATO (4) count as married; for example VEDOVO
		// (3) or CELIBE_NUBILE (1) give false.
		if (idstatocivile == CONIUGATO){
			b = true;
		} else if (idstatocivile == CONIUGATO_MA_SEPARATO ){
			b = true;
		} else {
			b = false;
		}
		return b;
	}
	
}

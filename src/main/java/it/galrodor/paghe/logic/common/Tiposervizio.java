/*
 * Cayenne entity for TIPOSERVIZIO rows, shown as their description, with get by id and getAll. The
 * Short constants name the service-type ids. Parcellaelemento.getCount wrappers and
 * Listinoprezzo.get(Listino, Short) pass them straight into their queries, so each must match an
 * IDTIPOSERVIZIO value in the table.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Tiposervizio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tiposervizio extends _Tiposervizio implements IDataObject {

	/**
	 * These are boxed Short values so they can be passed where a Short id is expected and
	 * concatenated as plain numbers, for example 1 for BUSTA_PAGA.
	 */
	public final static Short	BUSTA_PAGA  		= (short) 1; 
	public final static Short	CO              	= (short) 2;
	public final static Short	F24   				= (short) 3; 
	public final static Short	UNIEMENS            = (short) 4;
	public final static Short	MUT   				= (short) 5; 
	public final static Short	CUD          		= (short) 6;		
	public final static Short	SETTESETTANTA   	= (short) 7;
	public final static Short	RIEPILOGO_FISCALE   = (short) 8;

	public static Tiposervizio get(final Short id){
		Tiposervizio tiposervizio = null;
		// A null id produces IDTIPOSERVIZIO = null, which under SQL comparison rules matches no
		// row, so get returns null.
		String query = "SELECT * FROM TIPOSERVIZIO WHERE IDTIPOSERVIZIO = " + id;
		SQLTemplate selectQuery = new SQLTemplate(Tiposervizio.class, query);
		List<?> list = CayennePoConnection.performQuery(selectQuery);
		// Otherwise the first row is cast to Tiposervizio and returned.
		if (list != null && list.size() > 0){
			tiposervizio = (Tiposervizio) list.get(0);
		}
		return tiposervizio;
	}
	
	@SuppressWarnings("unchecked")
	public static List<Tiposervizio> getAll(){
		String query = "SELECT * FROM TIPOSERVIZIO";
		SQLTemplate selectQuery = new SQLTemplate(Tiposervizio.class, query);
		List<Tiposervizio> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	  		
	@Override
	public String toString() {
		// The description comes from the superclass getter.
		return super.getDescrizione();
	}	     
    
}

/*
 * Cayenne entity for PARCELLAELEMENTO rows, which link a parcel to a service type with a quantity.
 * Its lookups return every element, those of one parcel, or those of a parcel and service type.
 * The getCountX wrappers each fix one Tiposervizio id and call getCount, which reads a single
 * quantity. delete removes an element from the shared CayennePoConnection context and commits at
 * once.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._Parcellaelemento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Parcellaelemento extends _Parcellaelemento implements IDataObject {

	public static void delete(Parcellaelemento elem) {
		if(elem.canDelete()){
			// Registering the deletion in the context alone does not write it; myCommit right
			// after does.
			CayennePoConnection.getDataContext().deleteObject(elem);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {		
		boolean ret = true;
		return ret;
	}

	@SuppressWarnings("unchecked")
	public static List<Parcellaelemento> getAll(){
		String query = "SELECT * FROM PARCELLAELEMENTO";
		SQLTemplate selectQuery = new SQLTemplate(Parcellaelemento.class, query);
        List<Parcellaelemento> list = CayennePoConnection.performQuery(selectQuery);
        return list;
	}
	
	@SuppressWarnings("unchecked")
	public static List<Parcellaelemento> getByParcella(Parcella parcella){
		// parcella must not be null; its id is appended unquoted, for example IDPARCELLA = 9.
		String query = "SELECT * FROM PARCELLAELEMENTO WHERE IDPARCELLA = " + parcella.getIdparcella();
		SQLTemplate selectQuery = new SQLTemplate(Parcellaelemento.class, query);
        List<Parcellaelemento> list = CayennePoConnection.performQuery(selectQuery);
        return list;
	}
	
	@SuppressWarnings("unchecked")
	public static List<Parcellaelemento> get(Parcella parcella, Tiposervizio tiposervizio){
		// Unlike getCount, this returns every element for the parcel and service type, not just
		// the first one's quantity.
		String query = "SELECT * FROM PARCELLAELEMENTO WHERE IDPARCELLA = '" + parcella.getIdparcella() + 
				"' AND IDTIPOSERVIZIO = '" + tiposervizio.getIdtiposervizio() + "'";
		SQLTemplate selectQuery = new SQLTemplate(Parcellaelemento.class, query);
        List<Parcellaelemento> list = CayennePoConnection.performQuery(selectQuery);
        return list;
	}	
	
	/**
	 * Each getCountX wrapper passes one Tiposervizio id constant to getCount; getCountBustaPaga,
	 * for example, uses id 1.
	 */
	public static short getCountBustaPaga(final Parcella parcella) {	
		return getCount(parcella, Tiposervizio.BUSTA_PAGA);
	}

	public static short getCountCo(final Parcella parcella) {	
		return getCount(parcella, Tiposervizio.CO);
	}

	public static short getCountF24(final Parcella parcella) {	
		return getCount(parcella, Tiposervizio.F24);
	}

	public static short getCountUniemens(final Parcella parcella) {	
		return getCount(parcella, Tiposervizio.UNIEMENS);
	}

	public static short getCountMut(final Parcella parcella) {	
		return getCount(parcella, Tiposervizio.MUT);
	}
	
	public static short getCountCud(final Parcella parcella) {	
		return getCount(parcella, Tiposervizio.CUD);
	}
	
	/**
	 * getCount770 maps to Tiposervizio.SETTESETTANTA, which has id 7.
	 */
	public static short getCount770(final Parcella parcella) {	
		return getCount(parcella, Tiposervizio.SETTESETTANTA);
	}
	
	public static short getCountRiepilogoFiscale(final Parcella parcella) {	
		return getCount(parcella, Tiposervizio.RIEPILOGO_FISCALE);
	}


	// Quantita' del primo elemento della parcella per il tipo di servizio, 0 se assente
	@SuppressWarnings("unchecked")
	private static short getCount(final Parcella parcella, final Short tiposervizio) {	
		short s = 0;
		// The boxed Short is concatenated as its number, so Tiposervizio.F24 gives IDTIPOSERVIZIO
		// = '3'.
		String query = "SELECT * FROM PARCELLAELEMENTO WHERE IDPARCELLA = '" + parcella.getIdparcella() + 
				"' AND IDTIPOSERVIZIO = '" + tiposervizio + "'";
		SQLTemplate selectQuery = new SQLTemplate(Parcellaelemento.class, query);
        List<Parcellaelemento> list = CayennePoConnection.performQuery(selectQuery);
        // An empty or null result leaves s at 0, so a missing element and a stored quantity of 0
        // look the same to callers.
        if(list != null && list.size() > 0){
        	Parcellaelemento elem = list.get(0);
        	s = elem.getQnt();
        }
		return s;
	}
		
}

/*
 * Lookup of address types. The constants are not contiguous (0 to 5, then 7, 9 and 11), so ids
 * must be used as given rather than as a range. get resolves a single type by primary key through
 * Cayenne.objectForPK, while getAll reads every row with raw SQL and no ORDER BY.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Tipoindirizzo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the TIPOINDIRIZZO database table.
 * 
 */
public class Tipoindirizzo extends _Tipoindirizzo {
	
	public static final int ALTRO = 0;
	public static final int RESIDENZA_ANAGRAFICA = 1;
	public static final int DOMICILIO_ANAGRAFICO = 2;
	public static final int DOMICILIO_FISCALE_AL_01_01 = 3;
	public static final int DOMICILIO_FISCALE_AL_31_12 = 4;
	public static final int SEDELEGALE = 5;
	public static final int SEDEAMMINISTRATIVA = 7;
	public static final int SEDEOPERATIVA = 9;
	public static final int CANTIERE = 11;
	

	public  Tipoindirizzo() {
		super();
	}
	
	@Override
	public String toString() {
		String result = null;
		result = getDescrizione();
		return result;
	}

	/**
	 * Ritorna un'istanza del tipo con l'id specificato
	 */
	public static Tipoindirizzo get(int idtipoindirizzo){
		// The lookup is by the Cayenne entity name "Tipoindirizzo", so this string must match the
		// mapping name; the int id is boxed to Integer to serve as the key value.
		Tipoindirizzo tipoindirizzo = (Tipoindirizzo) Cayenne.objectForPK( CayennePoConnection.getDataContext(), 
				"Tipoindirizzo", new Integer(idtipoindirizzo));
		return tipoindirizzo;
	}
	
	
	public static List<Tipoindirizzo> getAll(){
		List<Tipoindirizzo> tipi = null;
		String query = "SELECT * FROM TIPOINDIRIZZO";
		SQLTemplate selectQuery = new SQLTemplate(Tipoindirizzo.class, query);
		tipi = CayennePoConnection.performQuery(selectQuery);
		return tipi;
	}

	
}

/*
 * Looks up or creates the Firmatario tied to a Personafisica. get matches IDFIRMATARIO against the
 * person's idanagrafica and keeps the first result; getOrCreate falls back to create, which links
 * the person and commits immediately.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Firmatario;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Firmatario extends _Firmatario {

	private static final long serialVersionUID = 1L;	
	
	public static Firmatario get(Personafisica pf){
		Firmatario firmatario = null;
		if (pf != null){
			firmatario = get(pf.getIdanagrafica());
		}
		return firmatario;
		
	}

	/**
	 * Returns null when the query yields a null or empty list.
	 */
	public static Firmatario get(Integer idAnagrafica) {
		Firmatario firmatario = null;
		String query = "SELECT * FROM FIRMATARIO WHERE IDFIRMATARIO = " + idAnagrafica;
		SQLTemplate rawSelect = new SQLTemplate(Firmatario.class, query);                                                    
		List<Firmatario> firmatari = CayennePoConnection.performQuery(rawSelect);
		if (firmatari != null && firmatari.size() > 0){
			firmatario = firmatari.get(0);
		}		
		return firmatario;
	}
	
	/**
	 * Sets no id itself, only the link to pf, then commits.
	 */
	public static Firmatario create(Personafisica pf){
		Firmatario firmatario = CayennePoConnection.getDataContext().newObject(Firmatario.class);  
		firmatario.setToPersonaFisica(pf);
		CayennePoConnection.myCommit(0);
		return firmatario;
	}

	public static Firmatario getOrCreate(Personafisica pf){
		Firmatario firmatario = Firmatario.get(pf);
		if(firmatario == null){
			firmatario = create(pf);
		}
		return firmatario;
	}
	

}

/*
 * Request kinds, first request or extension, as letter codes with descriptions. factoryList
 * returns them in a new two-element list, and toString gives e.g. "P - Proroga".
 */
package it.galrodor.paghe.xml.cig;

import java.util.ArrayList;
import java.util.List;

public class CigTipoRichiesta {
	public static final String CONCESSIONE_PRIMA_RICHIESTA 	= "C";
	public static final String PROROGA 					= "P";
        
	private String id = null;
	private String descrizione = null;
	
	/**
	 * Any id and description are accepted; the constants above are the codes factoryList uses.
	 */
	public CigTipoRichiesta(String id, String descrizione){
		this.id = id;
		this.descrizione = descrizione;
	}
	
	public String getId() {
		return this.id;
	}
	
	public String getDescrizione() {
		return this.descrizione;
	}
	
	@Override
	public String toString() {
		return this.id+ " - "+descrizione;
	}
	
	
	public static List<CigTipoRichiesta> factoryList() {
		List<CigTipoRichiesta> list = new ArrayList<CigTipoRichiesta>();
		list.add(new CigTipoRichiesta(CONCESSIONE_PRIMA_RICHIESTA,"Concessione prima richiesta"));
		list.add(new CigTipoRichiesta(PROROGA,"Proroga"));	
		return list;
	}
		
  	
}

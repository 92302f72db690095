/*
 * Single-letter payment channel codes with their descriptions. factoryList returns them in a new
 * list on each call, and toString gives e.g. "C - Tramite azienda".
 */
package it.galrodor.paghe.xml.cig;

import java.util.ArrayList;
import java.util.List;

public class CigTipoPagamento {
	public static final String AZIENDA 				= "C";
	public static final String INPS_SENZA_ANTICIPAZIONE = "P";
	public static final String INPS_CON_ANTICIPAZIONE = "A";
        
	private String id = null;
	private String descrizione = null;
	
	public CigTipoPagamento(String id, String descrizione){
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
	
	
	/**
	 * Three entries: payment through the company first, then the two INPS options, without and
	 * with an advance.
	 */
	public static List<CigTipoPagamento> factoryList() {
		List<CigTipoPagamento> list = new ArrayList<CigTipoPagamento>();
		list.add(new CigTipoPagamento(AZIENDA,"Tramite azienda"));
		list.add(new CigTipoPagamento(INPS_SENZA_ANTICIPAZIONE, "Tramite INPS senza anticipazione"));
		list.add(new CigTipoPagamento(INPS_CON_ANTICIPAZIONE, "Tramite INPS con anticipazione"));		
		return list;
	}
		
  	
}

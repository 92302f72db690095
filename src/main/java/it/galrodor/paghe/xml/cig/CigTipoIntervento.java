/*
 * Codes and descriptions for the kinds of wage-supplement intervention. The codes are int
 * constants with gaps between values, and factoryList pairs each one with its text.
 */
package it.galrodor.paghe.xml.cig;

import java.util.ArrayList;
import java.util.List;

public class CigTipoIntervento {
	public static final int STRAORDINARIA 					= 1;
	public static final int CIG_IN_DEROGA_REGIONALE 		= 15;
	public static final int CIG_IN_DEROGA_NAZIONALE 		= 17;
	public static final int FONDI_DI_SOLIDARIETA_OPERAI_IMPIEGATI 	= 19;
	public static final int FONDI_DI_SOLIDARIETA_QUADRI_DIRIGENTI		= 20;
       
	private int id = 0;
	private String descrizione = null;
	
	public CigTipoIntervento(int id, String descrizione){
		this.id = id;
		this.descrizione = descrizione;
	}
	
	public int getId() {
		return this.id;
	}
	
	public String getDescrizione() {
		return this.descrizione;
	}
	
	@Override
	public String toString() {
		// Shows the code before the text, e.g. "15 - Deroga CIG IN DEROGA REGIONALE".
		return this.id+ " - "+descrizione;
	}
	
	
	/**
	 * Builds a new list on each call, in the order of the constants, so a caller may change it
	 * without affecting later calls.
	 */
	public static List<CigTipoIntervento> factoryList() {
		List<CigTipoIntervento> list = new ArrayList<CigTipoIntervento>();
		list.add(new CigTipoIntervento(STRAORDINARIA,"Straordinaria"));
		list.add(new CigTipoIntervento(CIG_IN_DEROGA_REGIONALE,"Deroga CIG IN DEROGA REGIONALE"));
		list.add(new CigTipoIntervento(CIG_IN_DEROGA_NAZIONALE,"Deroga CIG IN DEROGA NAZIONALE (per aziende localizzate in più regioni)"));
		list.add(new CigTipoIntervento(FONDI_DI_SOLIDARIETA_OPERAI_IMPIEGATI,"Fondi di Solidarietà (operai e impiegati)"));
		list.add(new CigTipoIntervento(FONDI_DI_SOLIDARIETA_QUADRI_DIRIGENTI,"Fondi di solidarietà (quadri e dirigenti)"));		
		return list;
	}
		
  	
}

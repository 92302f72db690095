/*
 * Keeps named card properties in a Hashtable; getProperty casts to String, so a non-String value
 * throws ClassCastException.
 */
package it.galrodor.card.opencard.pcsc.ibm.deprecated;

import java.util.Hashtable;

public class CardInfo {
	
	private Hashtable infos=new Hashtable();
	
	public CardInfo() {
	}

	public void addProperty(String attribute,Object value) {
		infos.put(attribute,value);
	}
	
	public String getProperty(String attribute) {
		return (String)infos.get(attribute);
	}
}

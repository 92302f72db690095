/*
 * Collects export messages in insertion order. The two-argument form and addWarningF24 prefix a
 * message with "Campo <code> : ", and addWarningF24 always appends the fixed FROM_F24 text.
 */
package it.galrodor.paghe.reporting.export.m770;

import java.util.ArrayList;
import java.util.List;

public class ExportLogger {
	
	public static final String FROM_F24 = "Il dato dovrebbe essere desunto dalle quietanze delle deleghe F24, mentre è stato valorizzato con l'importo calcolato a credito o a debito";
	
	List<String> messages = new ArrayList<String>();
	
	public void addMessage(String message){
		messages.add(message);
	}
	
	public void addMessage(String field_code, String message){
		messages.add("Campo " + field_code + " : " + message);
	}
	
	public void addWarningF24(String field_code){
		messages.add("Campo " + field_code + " : " + FROM_F24);
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers affect this logger.
	 */
	public List<String> getMessages() {
		return messages;
	}
	
}

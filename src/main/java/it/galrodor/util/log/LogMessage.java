/*
 * A single log entry that holds a level, a text, an optional attached object and a type code, and
 * renders itself as one line prefixed by its level. toString switches on the level: INFO entries
 * append the attached object through toString2, while the other levels show only the text. The
 * text is shortened to MAX_DESC_LEN characters when use_short_desc is set. The type codes are
 * LogXml constants, which type2String maps to names.
 */
package it.galrodor.util.log;

import it.galrodor.types.Consts;
import it.galrodor.util.log.LogXml.LogLevel;
import it.galrodor.util.reflection.Utils;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogMessage {

	private int type;
	/**
	 * The public fields are set directly by LogXml after construction.
	 */
	public LogLevel log_level;
	/**
	 * The value -1 means that no type was assigned, and LogXml sets TYPE_SEPARATOR for separator
	 * entries.
	 */
	public int log_type = -1;
	public Object obj = null;
	public String text = "";
	public boolean use_short_desc = true;
	private Object list;
	/**
	 * This is the length limit passed to StringUtils.maxLengthAndDots when use_short_desc is true.
	 */
	private static final int MAX_DESC_LEN = 90;

	private LogMessage() {
		
	}

	public LogMessage(LogLevel log_level, String text) {
		this.log_level = log_level;
		this.text = text;
	}

	
	public void setText(String text){
		this.text = text;
	}
	
	/**
	 * Codes other than the six LogXml constants map to "SCONOSCIUTO", while for example 22 gives
	 * "TYPE_MONEY".
	 */
	public static String type2String(int type) {
		String name = "";
		switch (type) {
		case LogXml.TYPE_SEPARATOR:
			name = "TYPE_SEPARATOR";
			break;
		case LogXml.TYPE_UNKNOWN:
			name = "TYPE_UNKNOWN";
			break;
		case LogXml.TYPE_TEXT:
			name = "TYPE_TEXT";
			break;
		case LogXml.TYPE_MONEY:
			name = "TYPE_MONEY";
			break;
		case LogXml.TYPE_DECIMAL:
			name = "TYPE_DECIMAL";
			break;
		case LogXml.TYPE_NUMBER:
			name = "TYPE_NUMBER";
			break;
		default:
			name = "SCONOSCIUTO";
			break;
		}
		return name;
	}

	@Override
	public String toString() {
		String logtext = "n.d.";
		LogLevel level = this.log_level;
		type = this.log_type;
		// Because this is a switch on an enum, a null log_level throws NullPointerException here.
		switch (level) {
		case INFO:
			logtext = "Info: " + toString2(false);
			break;
		case WARNING:
			logtext = "Attenzione: " + getText();
			break;
		case ERROR:
			logtext = "Errore: " +  getText();
			break;
			
		default:
			logtext = "Sconosciuto: " + getText();
			break;
		}
		return logtext;
	}

	/**
	 * A null text is replaced in the field itself by "<no text>", so later calls and LogXml's
	 * renderers see that placeholder instead of null.
	 */
	private String getText() {
		String result = "";
		if(this.text == null){
			this.text = "<no text>";
			result = this.text;
		}else{
			if(this.use_short_desc){
				result = StringUtils.maxLengthAndDots(this.text, MAX_DESC_LEN);
			}else{
				result = this.text;				
			}
		}
		return result;
	}


	
	private String toString3(){
		String text = getText();
		StringBuffer sb = new StringBuffer();
		sb.append("Testo: ");
		sb.append(text);
		sb.append(Consts.NEW_LINE);		
		sb.append("Dump oggetto: ");
		String dump = dumpObject();
		sb.append(dump);
		String logtext = sb.toString();
		return logtext;
	}

	/**
	 * A List is rendered by concatenating its elements with no separator, so title "items" with
	 * ["a","b"] gives "items: ab". A String is used as it is, and any other object gives its
	 * toString plus Utils.getObjectName in parentheses. With a null object the result is just the
	 * title, unless bPrintNull is set.
	 */
	private String toString2(boolean bPrintNull) {
		String logtext = null;
		String objtext = null;
		String title = getText();
		if (this.obj != null) {
			if(obj instanceof List || obj instanceof ArrayList ){
				List<String> list = (List) this.obj;
				StringBuffer sb = new StringBuffer();
				Iterator<String> iter = list.iterator();
				while(iter.hasNext()){
					Object element = iter.next();
					sb.append(element);
				}
				objtext = sb.toString();
			} 
			else if(this.obj instanceof String){
				objtext = this.obj.toString();
			}
			else{
				objtext = this.obj.toString() + " (" + Utils.getObjectName(this.obj) + ")";
			}
			logtext = title + ": " + objtext;
		}
		else{
			if(bPrintNull){
				logtext = title + ": " + "<null>";
			}else{
				logtext = title;
			}
		}
		return logtext;
	}


	/**
	 * A null object gives "<null>", an object that is not a List gives "<Unknown>", and a List is
	 * passed to dumpList.
	 */
	public String dumpObject() {
		String result = null;
		if(this.obj !=  null){
			if(!(this.obj instanceof ArrayList) && !(this.obj instanceof List)){
				result = "<Unknown>";
			}
			else{
				result = dumpList((List<String>)this.obj);
			}
		}
		else{
			result = "<null>";
		}
		return result;
	}

	private String dumpList(List<String> items) {
		this.list = null;
		StringBuffer sb = new StringBuffer();
		sb.append("<null>");
		sb.append(Consts.NEW_LINE);
		return sb.toString();
	}

	
	
}

/*
 * Holds a mutable pair of a boolean outcome and an accompanying message, both of which can be
 * changed after construction.
 */
package it.galrodor.types;

public class BooleanAndMessage {

	private boolean b = false;
	private String msg = null;
	
	public BooleanAndMessage(boolean b, String s) {
		this.b = b;
		this.msg = s;
	}
	
	public void setMessage(String s) {
		this.msg = s;
	}
	
	public String getMessage() {
		return msg;
	}
	
	public void setValue(boolean b) {
		this.b = b;
	}
	
	public boolean getValue() {
		return b;
	}
}

/*
 * Describes one table column by header text, method name, width, value class and alignment. The
 * constructors take these in that order, and anything left out stays at width 0, class null and
 * alignment LEFT. There are getters only, so a HeaderCol does not change after construction.
 */
package it.galrodor.swing.model;

public class HeaderCol {
	
	private String text = null;
	private String method = null;
	private int width = 0;
	private Class objClass = null;
	private AlignOption align = AlignOption.LEFT;

	public HeaderCol(String text, String method) {
		super();
		this.text = text;
		this.method = method;
	}

	public HeaderCol(String text, String method, int width) {
		super();
		this.text = text;
		this.method = method;
		this.width = width;
	}

	public HeaderCol(String text, String method, int width, Class objClass) {
		super();
		this.text = text;
		this.method = method;
		this.width = width;
		this.objClass = objClass;
	}

	public HeaderCol(String text, String method, int width, Class objClass, AlignOption align) {
		super();
		this.text = text;
		this.method = method;
		this.width = width;
		this.objClass = objClass;
		this.align = align;
	}

	public String getText() {
		return text;
	}

	public String getMethod() {
		return method;
	}

	public int getWidth() {
		return width;
	}

	public Class getObjClass() {
		return objClass;
	}

	public AlignOption getAlign() {
		return align;
	}

}

/*
 * Holds where and how one field is printed. It stores the page coordinates, the font size and the
 * wrap length passed to TypeManager as nCharAccapo, where 0 means no wrap. It also stores the
 * format code that selects the layout in TypeManager.exec and the target sheet name used to find
 * its page in listaPagine. The getters and setters expose the fields unchanged.
 */
package it.zallavo.entrate.servizi.stampa;

public class ParamBean {
	private String datoType;
	private int fontSize;
	private int numeroCharMax;
	private String pdfName;
	private int x;
	private int y;
	public ParamBean(int x,int y, int fontSize,String datoType,int numCharMax,String pdfName) {
		super();
		this.x = x;
		this.y = y;
		this.fontSize = fontSize;
		this.datoType = datoType;
		this.numeroCharMax = numCharMax;
		this.pdfName = pdfName;
	}
	/**
	 * Parses the numeric fields with Integer.parseInt, so a null, blank or non-integer argument
	 * throws NumberFormatException and no bean is created.
	 */
	public ParamBean(String x,String y, String fontSize,String datoType,String numCharMax,String pdfName) {
		super();
		this.x = Integer.parseInt(x);
		this.y = Integer.parseInt(y);
		this.fontSize = Integer.parseInt(fontSize);
		this.datoType = datoType;
		this.numeroCharMax = Integer.parseInt(numCharMax);
		this.pdfName = pdfName;
	}
	
	public String getDatoType() {
		return datoType;
	}
	public int getFontSize() {
		return fontSize;
	}
	public int getNumeroCharMax() {
		return numeroCharMax;
	}
	public String getPdfName() {
		return pdfName;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	
	
	
	public void setDatoType(String datoType) {
		this.datoType = datoType;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public void setNumeroCharMax(int numeroCharMax) {
		this.numeroCharMax = numeroCharMax;
	}
	public void setPdfName(String pdfName) {
		this.pdfName = pdfName;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
}

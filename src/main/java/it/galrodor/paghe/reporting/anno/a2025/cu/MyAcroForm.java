/*
 * Pairs a PDFBox document with its AcroForm so both travel together; the private fields have
 * getters only and no setters.
 */
package it.galrodor.paghe.reporting.anno.a2025.cu;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class MyAcroForm {
	
	private PDDocument doc;
	
	private PDAcroForm af;

	public PDAcroForm getAf() {
		return af;
	}

	public PDDocument getDoc() {
		return doc;
	}

	public MyAcroForm(PDDocument doc, PDAcroForm af) {
		super();
		this.doc = doc;
		this.af = af;
	}
	
	@Override
	public String toString() {
		return "MyAcroForm";  
	}
}

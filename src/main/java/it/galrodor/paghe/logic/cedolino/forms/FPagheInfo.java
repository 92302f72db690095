/*
 * Fills the cedolino_info.pdf form by writing a fixed placeholder text into field conguaglio[0],
 * using per-page field prefixes; extra fields are left untouched.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.paghe.logic.cedolino.Cedolino;

import java.util.logging.Logger;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public class FPagheInfo extends FPagheM0 {

	private static final Logger LOGGER = Logger.getLogger(FPagheInfo.class.getName());
	
	private final String _nameReport = "PagheInfo";
	private final String formFileName = "cedolino_info.pdf";
	private int fixed_page = 0;
	private int fixed_pages  = 0;
	private int suffix;

	@Override
	public String getFormFileName() {
		return this.formFileName;
	}

	public FPagheInfo(Cedolino doc) {
		super(doc);
	}

	@Override
	protected void fillParteCentrale(PDDocument doc, PDAcroForm af, int pageNum) {
		// The text is constant, so the field shows the same value for every payslip and page.
		String txt = "Hello";
		String _strField = "conguaglio[0]";
		setField(af, 1, _strField, txt);
	}

	@Override
	protected String getFormFieldPrefix(int page) {
		String prefix = "form2[0].subform_pag" + page + "[0].";		
		return prefix;
	}

	@Override
	protected void fillAltro2(PDAcroForm af) {
	}

	/**
	 * Stores the page number and page total in fixed_page and fixed_pages, which both start at 0;
	 * no method in this class reads them.
	 */
	public void setFixedPageNumber(int n, int tot) {
		fixed_page = n;
		fixed_pages = tot;
	}
	
	
}

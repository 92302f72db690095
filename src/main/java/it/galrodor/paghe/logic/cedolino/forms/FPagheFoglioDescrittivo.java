/*
 * Base for single-text info sheets built on the foglio_info.pdf form: subclasses supply getTxt,
 * and fillParteCentrale writes that text into field tfr[0], with field names prefixed per page.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.paghe.logic.cedolino.Cedolino;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

public abstract class FPagheFoglioDescrittivo extends FPagheM0 {
	
	private final String formFileName = "foglio_info.pdf";

	protected abstract String getTxt();
	
	@Override
	public String getFormFileName() {
		return this.formFileName;
	}

	public FPagheFoglioDescrittivo(Cedolino doc) {
		super(doc);
	}

	@Override
	protected void fillParteCentrale(PDDocument doc, PDAcroForm af, int pageNum) {
		// The text is rebuilt on every call, and the page argument is ignored because setField
		// always receives 1.
		String txt = getTxt();
		String strField = "tfr[0]";
		setField(af, 1, strField, txt);
	}

	@Override
	protected String getFormFieldPrefix(int page) {
		String prefix = "form3[0].subform_pag" + page + "[0].";		
		return prefix;
	}

	@Override
	protected void fillAltro2(PDAcroForm af) {
	}
		
}

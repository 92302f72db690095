package it.galrodor.common.logic;

/**
 * Contiene un data object specifico per il pdf
 *
 */
public abstract class PdfDataDocument extends DataSourceDocument {

	private PdfForm2 form = null;

	public void setForm(PdfForm2 form) {
		this.form = form;
	}

	public PdfForm2 getForm() {
		return this.form;
	}

}

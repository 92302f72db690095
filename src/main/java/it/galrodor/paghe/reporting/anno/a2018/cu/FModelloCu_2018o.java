/*
 * Returns its own fixed form file name, which hides the parent's field of that name.
 */
package it.galrodor.paghe.reporting.anno.a2018.cu;

public class FModelloCu_2018o extends FModelloCu_2018s {

	protected final String formFileName = "NON SUPPORTATO";

	@Override
	public String getFormFileName() {
		return this.formFileName; // NON IMPLEMENTARE TODO
	}

}

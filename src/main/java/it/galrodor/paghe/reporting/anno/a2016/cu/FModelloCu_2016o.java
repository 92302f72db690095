/*
 * Inherits all the 2016 synthetic CU filling logic and overrides getFormFileName so that the
 * CU2016o PDF template on the classpath is loaded instead.
 */
package it.galrodor.paghe.reporting.anno.a2016.cu;

import java.io.IOException;

public class FModelloCu_2016o extends FModelloCu_2016s {

	@Override
	public String getFormFileName() {
		return "/it/galrodor/paghe/reporting/anno/a2016/cu/CU2016o.pdf";
	}

	public byte[] go() throws InterruptedException, ClassNotFoundException, IOException {
		byte[] pdfBytes = null;
		return pdfBytes;
	}
}

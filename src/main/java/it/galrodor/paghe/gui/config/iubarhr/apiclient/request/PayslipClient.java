/*
 * Declares a static esporta that takes an API key and a payslip file.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import java.io.File;

public class PayslipClient {

	public static void esporta(String apiKey, File payslip) {
	}

}

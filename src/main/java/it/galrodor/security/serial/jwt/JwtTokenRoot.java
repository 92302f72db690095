/*
 * Shares the expected token issuer and the last error message, which clearData resets and
 * subclasses extend.
 */
package it.galrodor.security.serial.jwt;

import java.util.logging.Logger;

public class JwtTokenRoot {

	private static final Logger LOGGER = Logger.getLogger(JwtTokenRoot.class.getName());

	public static final String ISSUER = "Galrodor";

	protected String errorMsg = null;

	public String getErrorMsg() {
		return errorMsg;
	}

	protected void clearData() {
		errorMsg = null;
	}

}

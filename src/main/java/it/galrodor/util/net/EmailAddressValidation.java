/*
 * Checks that a string has the basic shape of an e-mail address.
 */
package it.galrodor.util.net;

import java.util.regex.Pattern;

public class EmailAddressValidation {

	/**
	 * Local part uses letters, digits and . _ % + ' -, then one or more dotted domain labels, and
	 * a final label of at least two letters.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public boolean isValidEmailAddress(final String email) {
		// Surrounding spaces are trimmed before matching; null is false.
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}

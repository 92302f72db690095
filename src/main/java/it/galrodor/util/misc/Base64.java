/*
 * Encodes bytes as standard Base64 text using the JDK encoder.
 */
package it.galrodor.util.misc;

public class Base64 {

	public static String encodeBytes(final byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}
}

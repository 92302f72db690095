/*
 * Standard Base64 encoding and decoding using the JDK codec.
 */
package it.galrodor.util.misc;

public class Base64EncodeDecode {

	public static String encode(final byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decode(final String str) {
		// Input that is not valid Base64 throws IllegalArgumentException.
		return java.util.Base64.getDecoder().decode(str);
	}
}

package it.galrodor.encoding;

import java.nio.charset.StandardCharsets;

public class Base64Coder {

	/** I byte in Base64 (RFC 4648, con padding). */
	public static char[] encode(final byte[] bytes) {
		// Standard alphabet with padding; for example, 4 bytes give 8 characters.
		return new String(java.util.Base64.getEncoder().encode(bytes), StandardCharsets.US_ASCII).toCharArray();
	}
}

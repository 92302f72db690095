package it.galrodor.util.enc;

import org.apache.commons.codec.digest.DigestUtils;

public class MyHexUtil {

	/** SHA-1 dei byte, in esadecimale minuscolo (40 caratteri). */
	public static String toSHA1(final byte[] bytes) {
		// The result is always 40 lower-case hex characters, whatever the length of the input.
		return DigestUtils.sha1Hex(bytes);
	}
}

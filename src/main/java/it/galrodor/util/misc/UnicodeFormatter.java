package it.galrodor.util.misc;

public class UnicodeFormatter {

	/** Il byte come due cifre esadecimali minuscole, p.es. "0f". */
	public static String byteToHex(final byte b) {
		// Negative bytes print unsigned, so (byte) -1 gives "ff".
		return String.format("%02x", b);
	}
}

package it.galrodor.util.enc;

public class Hex {

	/** Byte in esadecimale maiuscolo separati da spazi, p.es. "0A FF 3C". */
	public static String dumpString(final byte[] bytes) {
		final StringBuilder sb = new StringBuilder();
		for (final byte b : bytes) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			// A negative byte still prints as two digits, e.g. -1 gives FF, because the formatter
			// treats a byte as unsigned for %X.
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
}

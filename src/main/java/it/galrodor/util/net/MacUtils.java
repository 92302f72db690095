package it.galrodor.util.net;

import java.util.Locale;

/**
 * Indirizzi MAC nella forma "00-1A-2B-3C-4D-5E".
 */
public class MacUtils {

	/** Toglie i separatori (":", "-", spazi), porta in maiuscolo e separa le coppie con "-". */
	public static String formatMac(final String mac) {
		if (mac == null) {
			return null;
		}
		// Dots are stripped too, so "001a.2b3c.4d5e" gives 00-1A-2B-3C-4D-5E; an odd digit count
		// leaves a single last digit.
		final String hex = mac.replaceAll("[:\\-\\s.]", "").toUpperCase(Locale.ROOT);
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hex.length(); i += 2) {
			if (i > 0) {
				sb.append('-');
			}
			sb.append(hex, i, Math.min(i + 2, hex.length()));
		}
		return sb.toString();
	}

	public static String formatMac(final byte[] mac) {
		if (mac == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder();
		for (final byte b : mac) {
			sb.append(String.format("%02X", b));
		}
		// Goes through the string form so both overloads produce the same layout.
		return formatMac(sb.toString());
	}

	/** Sei coppie esadecimali separate da "-" o ":". */
	public static boolean isMacValid(final String mac) {
		return mac != null && mac.matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");
	}
}

package it.galrodor.util.string;

import org.apache.commons.text.StringEscapeUtils;

public class EscapeChars {

	/** Testo con i caratteri speciali XML (&lt; &gt; &amp; &quot; &apos;) resi come entita'. */
	public static String forXML(final String text) {
		// escapeXml10 removes characters that XML 1.0 does not allow instead of escaping them. A
		// null text returns null.
		return StringEscapeUtils.escapeXml10(text);
	}
}

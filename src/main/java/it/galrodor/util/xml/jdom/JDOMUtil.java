package it.galrodor.util.xml.jdom;

import org.apache.commons.text.StringEscapeUtils;

public class JDOMUtil {

	/** Sostituisce le entita' XML rimaste nel testo (&amp;amp; &amp;#224; ...) con i caratteri. */
	public static String decodeEscapes(final String text) {
		// Null returns null. The five XML entities and numeric references such as &#224; are
		// decoded.
		return StringEscapeUtils.unescapeXml(text);
	}
}

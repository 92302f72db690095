/*
 * Helpers for XML export. Two left-pad field values with zeros, and one writes a DOM Document to a
 * file through a JAXP Transformer.
 */
package it.galrodor.export;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;

/**
 * Scrittura dei file XML e formattazione dei loro campi.
 */
public class ExportXmlFormat {

	public static String formatTwoDigits(final String str) {
		// StringUtils.leftPad pads to two characters, so "7" becomes "07". Longer strings such as
		// "123" stay unchanged, and null stays null.
		return StringUtils.leftPad(str, 2, '0');
	}

	public static String formatFourDigits(final String str) {
		// "42" becomes "0042"; strings of four or more characters are left as they are.
		return StringUtils.leftPad(str, 4, '0');
	}

	/** Scrive il documento nel file, in UTF-8 e indentato. */
	public static void writeXmlFile(final Document doc, final String fullFileName) throws TransformerException {
		final Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		// An Apache-specific property for the indent width; transformers that do not know it fall
		// back to their own indentation.
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		// Any existing file at that path is overwritten.
		t.transform(new DOMSource(doc), new StreamResult(new File(fullFileName)));
	}
}

/*
 * Serialises a DOM document to a file or to a string through one shared transform step, which sets
 * UTF-8 and two-space indentation. saveXml first creates the parent folders of the target.
 */
package it.galrodor.paghe.xml;

import java.io.File;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Serialises DOM documents of the XML exports (UTF-8, indented).
 */
public class XmlUtils {

	/**
	 * Writes the document to the file, creating the missing parent folders.
	 */
	public static void saveXml(Document doc, String fullFileName) throws TransformerException {
		File file = new File(fullFileName);
		// Taking the absolute file gives a bare name such as "out.xml" a parent folder instead of
		// null.
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		transform(doc, new StreamResult(file));
	}

	public static String getXml(Document doc) throws TransformerException {
		StringWriter writer = new StringWriter();
		transform(doc, new StreamResult(writer));
		return writer.toString();
	}

	private static void transform(Document doc, Result result) throws TransformerException {
		// A new factory and transformer are created on each call, so no transformer is shared
		// between callers.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The indent-amount key is read by the JDK's built-in transformer and sets two spaces per
		// nesting level.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		transformer.transform(new DOMSource(doc), result);
	}
}

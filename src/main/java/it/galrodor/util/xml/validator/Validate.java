package it.galrodor.util.xml.validator;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class Validate {

	/** Compila lo schema XSD (file o URL). */
	public static Schema compileSchema(final String schemaLocation) throws SAXException {
		final SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		// An existing local file is used first. Any other value is passed as a system id, so it
		// must be a URL such as http: or file:.
		final File file = new File(schemaLocation);
		return file.exists() ? factory.newSchema(file) : factory.newSchema(new javax.xml.transform.stream.StreamSource(schemaLocation));
	}

	/**
	 * Rende il testo un nome di elemento XML: i caratteri non ammessi diventano "_" e un nome che
	 * non inizia con una lettera o "_" riceve "_" davanti ("CONTRIBUTO 1%" -> "CONTRIBUTO_1_").
	 */
	public static String stripNonValidXMLCharacters2(final String text) {
		if (text == null || text.isEmpty()) {
			return "_";
		}
		// Only ASCII letters, digits, "_", "." and "-" survive, so accented letters become "_".
		// "1° rata" gives "_1__rata".
		final String name = text.replaceAll("[^A-Za-z0-9_.\\-]", "_");
		// name is never empty here, because characters are replaced rather than removed.
		return Character.isLetter(name.charAt(0)) || name.charAt(0) == '_' ? name : "_" + name;
	}
}

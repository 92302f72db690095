/*
 * Validates XML against an XSD while parsing with SAX. The schema is compiled once in the
 * constructor through Validate.compileSchema. Callers get a reader from getSAXReader and pass it
 * to validateSAXStream, which installs a new ValidatorHandler as the reader's content handler
 * before parsing. Validation errors go to a MyErrorHandler.
 */
package it.galrodor.util.xml.validator;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.ValidatorHandler;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Valida un documento XML letto come flusso SAX rispetto a uno schema XSD.
 */
public class ValidateSAXStream {

	private final Schema schema;

	public ValidateSAXStream(final String schemaLocation) throws SAXException {
		this.schema = Validate.compileSchema(schemaLocation);
	}

	public ValidatorHandler getValidatorHandler() throws SAXException, IOException {
		// A Schema can be shared, but a ValidatorHandler holds the state of one parse, so a new
		// one is created on each call.
		final ValidatorHandler vh = schema.newValidatorHandler();
		vh.setErrorHandler(new MyErrorHandler());
		return vh;
	}

	public XMLReader getSAXReader() throws SAXException, ParserConfigurationException {
		final SAXParserFactory spf = SAXParserFactory.newInstance();
		// Namespace awareness lets the validator see element namespaces and match them to the
		// schema's target namespace.
		spf.setNamespaceAware(true);
		return spf.newSAXParser().getXMLReader();
	}

	public void validateSAXStream(final XMLReader reader, final String xmlLocation) throws SAXException, IOException {
		reader.setContentHandler(getValidatorHandler());
		// xmlLocation is read as a system ID, that is a URI string.
		reader.parse(xmlLocation);
	}

	public static void printUsage() {
		System.out.println("Uso: <schema.xsd> <documento.xml>");
	}
}

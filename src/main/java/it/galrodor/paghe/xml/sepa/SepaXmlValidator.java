package it.galrodor.paghe.xml.sepa;

import it.galrodor.paghe.xml.XmlErrorHandler;
import it.galrodor.paghe.xml.validator.XmlValidator;

import java.io.File;

/**
 * Validates a SEPA credit transfer file against the pain.001.001.03 schema.
 */
public class SepaXmlValidator extends XmlValidator {

	public static final String XSD = "/sepa/pain.001.001.03.xsd";

	public SepaXmlValidator(File xmlFile) {
		// A schema missing from the classpath reaches the base constructor as null.
		super(xmlFile, SepaXmlValidator.class.getResourceAsStream(XSD), new XmlErrorHandler(XmlErrorHandler.NOT_SILENT));
	}
}

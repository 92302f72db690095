package it.galrodor.paghe.xml.co;

import it.galrodor.paghe.xml.XmlErrorHandler;
import it.galrodor.paghe.xml.validator.XmlValidator;

import java.io.File;

/**
 * Validates a CO (UniLav) file against the schema of Unilav.XSD.
 */
public class XmlCoValidator extends XmlValidator {

	/**
	 * The schema is read from the resource named by Unilav.XSD, resolved against the Unilav class,
	 * and errors go to a NOT_SILENT handler.
	 */
	public XmlCoValidator(File xmlFile) {
		super(xmlFile, Unilav.class.getResourceAsStream(Unilav.XSD), new XmlErrorHandler(XmlErrorHandler.NOT_SILENT));
	}
}

/*
 * Validates a beneficiary-list file against the XSD from CigXmlElencoBen. The handler is static
 * and shared by all instances, and each constructor empties its messages, which discards those of
 * earlier validators.
 */
package it.galrodor.paghe.xml.cig;

import it.galrodor.paghe.xml.XmlErrorHandler;
import it.galrodor.paghe.xml.validator.XmlValidator;

import java.io.File;
import java.util.ArrayList;

public class CigXmlElencoBenValidator extends XmlValidator {
	private static final XmlErrorHandler lenien = new XmlErrorHandler( XmlErrorHandler.NOT_SILENT );
	
	public CigXmlElencoBenValidator(File xmlFile) {
		super(xmlFile, CigXmlElencoBen.getXsdFile(), lenien);
		lenien.messages = new ArrayList<String>();
	}

}

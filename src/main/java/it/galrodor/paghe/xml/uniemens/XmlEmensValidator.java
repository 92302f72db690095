/*
 * Validates a given XML file against EmensController's bundled schema, reporting through one
 * NOT_SILENT error handler shared by every instance.
 */
package it.galrodor.paghe.xml.uniemens;

import it.galrodor.paghe.xml.XmlErrorHandler;
import it.galrodor.paghe.xml.validator.XmlValidator;

import java.io.File;

public class XmlEmensValidator extends XmlValidator {

	private static final XmlErrorHandler lenien = new XmlErrorHandler(XmlErrorHandler.NOT_SILENT);

	public XmlEmensValidator(File xmlFile) {
		super(xmlFile, EmensController.getSchemaFile(), lenien);      
	}
}

/*
 * Validates an XML file against the W10 schema loaded by CigXmlElencoBenW10. It reports through
 * one static error handler, whose message list each constructor call replaces with a new empty
 * list.
 */
package it.galrodor.paghe.xml.cig;

import it.galrodor.paghe.xml.XmlErrorHandler;
import it.galrodor.paghe.xml.validator.XmlValidator;

import java.io.File;
import java.util.ArrayList;

public class CigXmlElencoBenW10Validator extends XmlValidator {

    private static final XmlErrorHandler lenien =  new XmlErrorHandler(XmlErrorHandler.NOT_SILENT);

    public CigXmlElencoBenW10Validator(File xmlFile) {
        super(xmlFile, CigXmlElencoBenW10.getXsdFile(), lenien);
        lenien.messages = new ArrayList<String>();
    }


}

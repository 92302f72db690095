/*
 * Validates one XML file against a W3C XML Schema given either as a file or as an input stream,
 * collecting problems through an XmlErrorHandler. validate builds the Schema and runs a
 * javax.xml.validation Validator over the file with the handler attached. It then takes the
 * handler's error list into errors, which getErrorsList reads back. The handler is passed in and
 * may be shared between validators, so its messages are cleared at the start of each run.
 */
package it.galrodor.paghe.xml.validator;

import it.galrodor.paghe.xml.XmlErrorHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public class XmlValidator{
	
	private File xmlFile = null;	
	private String diagnosticMessage = new String(); 
	/**
	 * Null until validate has run.
	 */
	private List<String> errors = null;
	/**
	 * When set, this file takes priority over isSchema in getSchemaSource.
	 */
	public File _schemaFile = null;
	private InputStream isSchema = null;
	protected XmlErrorHandler lenient = null;
	
	public XmlValidator(File xmlFile, InputStream isSchema, XmlErrorHandler lenient) {
	    this.xmlFile = xmlFile;
	    this.isSchema = isSchema;
	    this.lenient = lenient;
	}      

	public XmlValidator(File xmlFile, File schemaFileName, XmlErrorHandler lenient) {
	    this.xmlFile = xmlFile;
	    _schemaFile = schemaFileName;
	    this.lenient = lenient;
	}
	
	/**
	 * This constructor sets no schema, so validate ends in an IllegalStateException.
	 */
	public XmlValidator(File xmlFile, XmlErrorHandler lenien) {
		this.xmlFile = xmlFile;
		this.lenient = lenien;
	}
	
	public String getMessage() {
		return diagnosticMessage;
	}
	
	public void validate() throws SAXException { 
		validateSingleSchema();		
	}
	
	private void validateSingleSchema() throws SAXException {
		validateAgainstSchema();
	}
	
	/**
	 * Errors reach the caller through getErrorsList and the handler; a file that cannot be read
	 * throws, while runtime failures are printed and leave errors as an empty list, so an empty
	 * list does not prove the file is valid.
	 */
	private void validateAgainstSchema() throws SAXException {  
        // The handler can be shared, as XmlEmensValidator's static one is, so messages from an
        // earlier run are cleared first.
        lenient.clearMessages();        
        
        Schema schema = getSchemaSource();
        Validator validator = schema.newValidator();
        // Do not load external DTDs referenced by the validated document
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        validator.setErrorHandler(lenient);
        Source source = new StreamSource(xmlFile); 
        try {
        	errors = new ArrayList<String>();
            validator.validate(source);
            // Reached only when validation completes; the handler has collected the problems as
            // validation went on.
            errors = lenient.getErrorsList();
        } catch (IOException ex) {
        	// An unreadable XML file reaches the caller as a SAXException wrapping the
        	// IOException.
        	throw new SAXException(ex);
        } catch (NullPointerException ex) {
        	ex.printStackTrace();
        } catch (RuntimeException ex) {
        	ex.printStackTrace();
		}
    }
	
	private Schema getSchemaSource()throws SAXException {	
		Schema schema = null;

		String schemaLanguage = XMLConstants.W3C_XML_SCHEMA_NS_URI;   
		// the JDK's own factory: the xercesImpl on the class path knows no ACCESS_EXTERNAL_DTD
		SchemaFactory factory = SchemaFactory.newInstance(schemaLanguage, "com.sun.org.apache.xerces.internal.jaxp.validation.XMLSchemaFactory", null);
		if (_schemaFile != null) {
		    // The file form gives the schema a location for resolving relative references; the
		    // stream source below carries no system id.
		    schema = factory.newSchema(_schemaFile); 
		} else if (isSchema != null) {
			Source source = new StreamSource(isSchema);
			schema = factory.newSchema(source);			
		} else {
			throw new IllegalStateException("Schema non impostato");
		}
		
		return schema;
	}
	
	public List<String> getErrorsList() {
		return errors;
	}
	
	@Deprecated
	public InputStreamReader readXmlFromJar(String xmlFileName) {
		// ClassLoader resource names have no leading slash; a missing resource throws a
		// RuntimeException, and the reader decodes UTF-8.
		InputStream stream = getClass().getClassLoader().getResourceAsStream(xmlFileName);
        if (stream == null) {
            throw new RuntimeException("stream is null");
        }
        InputStreamReader isr = new InputStreamReader(stream, StandardCharsets.UTF_8);
        return isr;
	}
	
	public static void main(String args[]) {
		File xmlFile = null;
		File xsdFile = null;
		XmlErrorHandler lenien = new XmlErrorHandler(XmlErrorHandler.NOT_SILENT);
		XmlValidator validator = new XmlValidator(xmlFile, xsdFile, lenien);
		try {
			validator.validate();
		} catch (SAXException e) {
			e.printStackTrace();
		}  
	}
}

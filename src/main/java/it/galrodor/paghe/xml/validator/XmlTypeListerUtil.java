/*
 * Runs an XML file through a schema-aware SAX pipeline so that an XmlTypeLister receives each
 * parse event along with the schema type information for it. The schema is loaded by resource name
 * from the class path and the document from the file system. The parser feeds a ValidatorHandler,
 * which passes the events on to the lister. Failures are printed rather than thrown, so
 * ListElementTypes returns normally even when nothing was listed.
 */
package it.galrodor.paghe.xml.validator;

import it.galrodor.paghe.xml.XmlErrorHandler;
import it.galrodor.paghe.xml.XmlTypeLister;
import it.galrodor.paghe.xml.uniemens.EmensController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.TypeInfoProvider;
import javax.xml.validation.ValidatorHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XmlTypeListerUtil {

	private File xmlFile = null;
	private String schemaFileName;

	public XmlTypeListerUtil(File xmlFile, String schemaFileName) {
		this.xmlFile = xmlFile;
		this.schemaFileName = schemaFileName;
	}

	public void ListElementTypes() {
		String schemaLanguage = XMLConstants.W3C_XML_SCHEMA_NS_URI;   
		SchemaFactory factory = SchemaFactory.newInstance(schemaLanguage);
		InputStreamReader isr = null;
		try {	
			// The name is resolved by Class.getResource, so a leading slash gives a class-path
			// root path such as EmensController.XSD; otherwise it is relative to this package.
			isr = readXmlFromJar(schemaFileName);
			StreamSource streamSource = new StreamSource(isr);				
			Schema schema = factory.newSchema(streamSource);
			ValidatorHandler vHandler = schema.newValidatorHandler(); // These classes are not thread-safe and are reusable
			// The provider reports types only for the event currently being handled, which is why
			// the lister gets the provider itself rather than values.
			TypeInfoProvider provider = vHandler.getTypeInfoProvider();
			ContentHandler cHandler = new XmlTypeLister(
					provider);
			vHandler.setContentHandler(cHandler);
			// A SILENT handler is used here, unlike the NOT_SILENT one in XmlEmensValidator.
			XmlErrorHandler lenient = new XmlErrorHandler(XmlErrorHandler.SILENT);
			vHandler.setErrorHandler(lenient);
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// Do not resolve external entities in the parsed document
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The validator handler sits between the parser and the lister and must be set as the
			// content handler before parse.
			parser.setContentHandler(vHandler);
			InputStream xmlStream = new FileInputStream(xmlFile);
			InputSource source = new InputSource(xmlStream);       
			parser.parse(source);	
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if(isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
		}
	}
	
	@Deprecated
	private InputStreamReader readXmlFromJar2(String xmlFileName) {
		// ClassLoader resource names carry no leading slash, unlike the Class.getResource lookup
		// in readXmlFromJar; a missing resource throws.
		InputStream stream = getClass().getClassLoader().getResourceAsStream(xmlFileName);
        if (stream == null) {
            throw new RuntimeException("stream is null");
        }
        
        InputStreamReader isr = new InputStreamReader(stream, StandardCharsets.UTF_8);
        return isr;
	}
	
	private InputStreamReader readXmlFromJar(String xmlFileName) {
		// A missing resource gives a null URL, so openStream fails with a NullPointerException
		// before the null-stream check. An IOException is printed and then reported as the
		// RuntimeException.
		URL url = this.getClass().getResource(xmlFileName);
		InputStream stream = null;
		try {
			stream = url.openStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
        if (stream == null) {
            throw new RuntimeException("readXmlFromJar(): stream is null");
        }
        
        InputStreamReader isr = new InputStreamReader(stream, StandardCharsets.UTF_8);
        return isr;
	}

	private InputStreamReader readUniemensSchemaFromJar() {
		// Same steps as readXmlFromJar, but fixed to EmensController.XSD and resolved against
		// EmensController's class.
		String xmlFileName = EmensController.XSD;
		URL url = EmensController.class.getResource(xmlFileName);
		InputStream stream = null;
		try {
			stream = url.openStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
        if (stream == null) {
            throw new RuntimeException("readXmlFromJar(): stream is null");
        }
        
        InputStreamReader isr = new InputStreamReader(stream, StandardCharsets.UTF_8);
        return isr;
	}
	
}

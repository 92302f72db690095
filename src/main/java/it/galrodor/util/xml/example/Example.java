package it.galrodor.util.xml.example;

import it.galrodor.types.Consts;
import it.galrodor.util.ErrorHandler;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * <p>
 * This example presents a method that takes a DOM object as input and writes the object out as an XML file.
 * <p>
 */
public class Example {

	/**
	 * Creates a XML file from a Document Object Model (DOM) object.
	 * 
	 * @param doc - the DOM object to process
	 * @param filename - the path and name of the XML file to be created. e.g. "C:\\Temp\\example.xml"
	 */
	public static void writeXmlFile(Document doc, String filename) {
		try {
			// Prepare the DOM document for writing
			Source source = new DOMSource(doc);

			File file = new File(filename);
			// The file is turned into a URI path, so the output target is given as a path string
			// rather than as the File itself.
			Result result = new StreamResult(file.toURI().getPath());

			// Write the DOM document to the filename
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.transform(source, result);

		} catch (TransformerConfigurationException ex) {
			// Both failures are passed to ErrorHandler with code 0, so the caller gets no
			// exception and the file may not be written.
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} catch (TransformerException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Generates a fictitious DOM.
	 * 
	 * @return Document the generated DOM
	 */
	public static Document buildDom() {
		// This stays null if the builder cannot be created, so callers must handle a null return.
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;

		try {
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();

			// Build a sample monthly payroll declaration structure
			Element dpm = document.createElement("DenunceRetributiveMensili");
			// A document may have only one root element, so every other element hangs below dpm.
			document.appendChild(dpm);
			
			Element datiMittente = document.createElement("DatiMittente");
			dpm.appendChild(datiMittente);
			
			Element azienda = document.createElement("Azienda");
			// Azienda is added as a sibling of DatiMittente and never receives children.
			dpm.appendChild(azienda);

			Element cfPersonaMittente = document.createElement("CFPersonaMittente");
			datiMittente.appendChild(cfPersonaMittente);

			Element ragSocMittente = document.createElement("RagSocMittente");
			datiMittente.appendChild(ragSocMittente);

			Element cfMittente = document.createElement("CFMittente");
			datiMittente.appendChild(cfMittente);

			Element cfSoftwarehouse = document.createElement("CFSoftwarehouse");
			datiMittente.appendChild(cfSoftwarehouse);

			Element sedeINPS = document.createElement("SedeINPS");
			datiMittente.appendChild(sedeINPS);

			// The text values are sample placeholders set after the element tree is built.
			cfPersonaMittente.appendChild(document.createTextNode("XXXYYY80A01Z000X"));

			ragSocMittente.appendChild(document.createTextNode("LANIFICIO"));

			cfMittente.appendChild(document.createTextNode("12345685462"));

			cfSoftwarehouse.appendChild(document.createTextNode("15534542355"));

			sedeINPS.appendChild(document.createTextNode("8800"));
			

		} catch (ParserConfigurationException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}

		return document;
	}

}

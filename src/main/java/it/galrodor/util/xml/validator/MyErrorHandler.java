/*
 * Prints every SAX warning, error and fatal error to standard output with a severity prefix. None
 * of the callbacks throws, so whether processing goes on after a reported problem is left to the
 * parser or validator.
 */
package it.galrodor.util.xml.validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A class to handle errors from SAX/Schema validator
 *
 */
public class MyErrorHandler implements ErrorHandler {

	public MyErrorHandler() {
	}

	@Override
	public void error(SAXParseException sAXParseException) throws SAXException {
		System.out.println("ERROR: " + sAXParseException.toString());
	}

	@Override
	public void fatalError(SAXParseException sAXParseException) throws SAXException {
		System.out.println("FATAL ERROR: " + sAXParseException.toString());
	}

	@Override
	public void warning(SAXParseException sAXParseException) throws SAXException {
		System.out.println("WARNING: " + sAXParseException.toString());
	}
}

/*
 * A SAX handler that stores the TypeInfoProvider given at construction and takes no action when an
 * element starts.
 */
package it.galrodor.paghe.xml;

import javax.xml.validation.TypeInfoProvider;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlTypeLister extends DefaultHandler {
	private TypeInfoProvider provider;
	
	public XmlTypeLister(TypeInfoProvider provider) {
		this.provider = provider;
	}

	// Intentionally does nothing
	public void startElement(String namespace, String localName,
			String qualifiedName, Attributes atts) throws SAXException {
	}

}

/*
 * SAX handler meant to receive events after a validating handler whose TypeInfoProvider it is
 * given. For each start tag it prints the schema type of the element and of each of its
 * attributes. The provider only answers during the current callback, so the lookups must stay
 * inside startElement.
 */
package it.galrodor.util.xml;

import javax.xml.validation.TypeInfoProvider;

import org.w3c.dom.TypeInfo;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Stampa, per ogni elemento e attributo validato, il tipo dello schema. */
public class ContentHandlerImpl extends DefaultHandler {

	private final TypeInfoProvider provider;

	public ContentHandlerImpl(final TypeInfoProvider provider) {
		this.provider = provider;
	}

	@Override
	public void startElement(final String uri, final String localName, final String qName, final Attributes atts) {
		// Null when the validator has no type for the element; otherwise it is printed as
		// namespace#name.
		final TypeInfo ti = provider.getElementTypeInfo();
		System.out.println("Elemento " + qName + ": tipo " + (ti == null ? null : ti.getTypeNamespace() + "#" + ti.getTypeName()));
		for (int i = 0; i < atts.getLength(); i++) {
			// The provider's attribute index lines up with the index into atts.
			final TypeInfo ai = provider.getAttributeTypeInfo(i);
			System.out.println("  attributo " + atts.getQName(i) + ": tipo " + (ai == null ? null : ai.getTypeName()));
		}
	}
}

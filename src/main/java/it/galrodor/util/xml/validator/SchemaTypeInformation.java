/*
 * Extends ValidateSAXStream so that the ValidatorHandler it returns sends content events to a
 * ContentHandlerImpl built around that handler's TypeInfoProvider. main takes a schema location
 * and an XML input, builds the object from the schema, and validates the input through the
 * inherited SAX reader.
 */
package it.galrodor.util.xml.validator;

import it.galrodor.util.xml.ContentHandlerImpl;

import java.io.IOException;

import javax.xml.validation.TypeInfoProvider;
import javax.xml.validation.ValidatorHandler;

import org.xml.sax.SAXException;

/**
 * Validates a SAX stream and passes the schema type information to a ContentHandlerImpl.
 */
public class SchemaTypeInformation extends ValidateSAXStream {

	public SchemaTypeInformation(String schemaLocation) throws SAXException {
		super(schemaLocation);
	}

	@Override
	public ValidatorHandler getValidatorHandler() throws SAXException, IOException {
		ValidatorHandler vh = super.getValidatorHandler();
		setTypeInfoProvider(vh);
		return vh;
	}

	public static void main(String[] args) {
		if (args.length != 2) {
			ValidateSAXStream.printUsage();
		}

		try {
			SchemaTypeInformation sti = new SchemaTypeInformation(args[0]);
			sti.validateSAXStream(sti.getSAXReader(), args[1]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setTypeInfoProvider(ValidatorHandler vh) {
		// The provider comes from the same handler that is being wired, so the types it reports
		// follow that handler's validation.
		TypeInfoProvider tip = vh.getTypeInfoProvider();
		System.out.println("setting typeInfoProvider");

		vh.setContentHandler(new ContentHandlerImpl(tip));
	}
}

/*
 * Times two ways of schema-validating the same XML file: a SAXParser from a factory given a
 * compiled Schema, and a Validator made from that Schema. main reads the schema path, XML path and
 * iteration count from its arguments. It runs each approach a warm-up number of times, then the
 * timed count, and prints both elapsed times in milliseconds. Both timing methods read the
 * instance's xml field, so it must be set before either is called.
 */
package it.galrodor.util.xml;

import it.galrodor.util.xml.validator.MyErrorHandler;
import it.galrodor.util.xml.validator.Validate;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ComparePerformance {

	private static final String SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	private static final String SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
	/**
	 * Number of untimed passes run before each measured loop, matching the existing warm-up
	 * comments in main.
	 */
	private static final int WARMUP_COUNT = 100;
	String schema;
	String xml;
	ErrorHandler eh;
	DefaultHandler dh;
	private static SAXParser sp;

	{
		eh = new MyErrorHandler();
		dh = new DefaultHandler();
	}

	/**
	 * Compares the time taken to validate the specified XML instance document against the specified W3C XML Schema,
	 * using a schema-aware SAX parser and using a Validator.
	 */
	public static void main(final String[] args) {
		try {
			// Takes exactly three arguments, schema file, XML file and count; any other number
			// prints usage and returns.
			if (args.length != 3) {
				usage();
				return;
			}
			ComparePerformance cp = new ComparePerformance();
			cp.schema = args[0];
			cp.xml = args[1];
			System.out.println("Schema File = " + args[0]);
			System.out.println("XML Document= " + args[1]);
			System.out.println("Count = " + args[2]);
			// A non-numeric count throws NumberFormatException, which the catch below prints.
			int count = Integer.parseInt(args[2]);
			{
				SAXParserFactory spFactory = SAXParserFactory.newInstance();
				spFactory.setNamespaceAware(true);
				spFactory.setValidating(true);
				sp = spFactory.newSAXParser();
			}
			Schema cschema = Validate.compileSchema(cp.schema);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Giving the factory the compiled schema makes every parser it creates validate
			// against that schema while parsing.
			spf.setSchema(cschema);
			SAXParser parser = spf.newSAXParser();

			Validator validator = cschema.newValidator();
			long b;
			long c;
			//warming up the classes
			cp.usingJAXP1_3setSchema(parser, WARMUP_COUNT);
			// b keeps the setSchema time and c the Validator time, each measured only after its
			// own warm-up run.
			b = cp.usingJAXP1_3setSchema(parser, count);
			//warming up the classes
			cp.usingJAXP1_3Validator(validator, WARMUP_COUNT);
			c = cp.usingJAXP1_3Validator(validator, count);
			System.out.println("Using JAXP 1.3 <Factory>.setSchema() approach, " + "Time taken for " + count + " iteration is " + b + " ms ");
			System.out.println("Using JAXP 1.3 Validator.validate() approach, " + "Time taken for " + count + " iteration is " + c + " ms ");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	long usingJAXP1_3Validator(Validator validator, int count) throws SAXException, IOException {
		long start = System.currentTimeMillis();
		for (int i = 0; i < count; i++) {
			// reset returns the validator to its original configuration, so the error handler is
			// set again after it on every pass.
			validator.reset();
			validator.setErrorHandler(eh);
			validator.validate(new StreamSource(xml));
		}
		return (System.currentTimeMillis() - start);
	}

	long usingJAXP1_3setSchema(SAXParser sp, int count) throws SAXException, IOException {
		long start = System.currentTimeMillis();
		for (int i = 0; i < count; i++) {
			sp.reset();
			// DefaultHandler ignores content and ordinary validation errors and rethrows only
			// fatal ones, so only a malformed document ends the loop early.
			sp.parse(new File(xml), dh);
		}
		return (System.currentTimeMillis() - start);
	}

	static void usage() {
		System.out.println("java -cp . ValidationFramework <SchemaFile> <XML Document> <Count>");
	}
}

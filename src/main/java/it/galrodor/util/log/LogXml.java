/*
 * Base for a log that collects LogMessage entries and renders them as text, HTML or XML-tagged
 * rows, prints them, or writes them to a file. Every logging call builds a LogMessage and hands it
 * to the abstract log2, so subclasses decide whether a message is added to messages, and the
 * render methods only read that list. The save methods take the path from the abstract
 * getLogFilefullPath. A DOM document with a "Rapporto" root is built at construction and rebuilt
 * by clear, with last_elem pointing at the current node.
 */
package it.galrodor.util.log;

import it.galrodor.types.TimeInterval;
import it.galrodor.util.file.ReadWriteTextFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class LogXml {

	/**
	 * toString returns the lowercase desc, which becomes the prefix of each rendered row.
	 */
	public enum LogLevel {
		ERROR(1, "error"), 
		WARNING(2, "warning"), 
		INFO(3, "info");
		
		private final int id;
		private final String desc;
		
		LogLevel(int id, String desc) {
			this.id = id;
			this.desc = desc;
		}   
		
		public String toString(){
			return this.desc;
		}
	}

	
    /**
     * Only subclass log2 implementations add to this list, and clear replaces it with a new one.
     */
    protected List<LogMessage> messages = new ArrayList<LogMessage>();
	String filename = null;	
    /**
     * LogXmlSimple drops incoming messages while this flag is true.
     */
    protected boolean stopped = false;
	protected Document doc = null;
	protected Element root = null;
	protected Element last_elem = null;
	public static final int LEVEL_SIMPLE_DUMP = 4;
	public static final int LEVEL_FULL_DUMP = 5;
	
	private static final String TEXT_NEWLINE = "\r\n";
	private static final String text_separator = "-----------------";
	private static final String text_separator_3 = "--------";
	
	protected static final int TYPE_SEPARATOR = 10;
	protected static final int TYPE_UNKNOWN = 20;
	protected static final int TYPE_TEXT = 21;
	protected static final int TYPE_MONEY = 22;
	protected static final int TYPE_DECIMAL = 23;
	protected static final int TYPE_NUMBER = 24;
	
	/**
	 * LogXmlSimple refuses to store more than this many messages.
	 */
	protected static final int MAX_SIZE = 1000;

	/**
	 * If no DocumentBuilder can be made, createDoc returns null, and creating the root then throws
	 * NullPointerException.
	 */
	public LogXml() {
		this.doc = createDoc();
		this.root = createXmlRoot(this.doc);
		setLastNode(root);
	}
	
	public void setFileName(String filename){
		this.filename = filename;
	}

	private File getLogFile() {
		File file = new File(getLogFilefullPath());
		return file;
	}

	protected abstract String getLogFilefullPath();

	protected String getLogFileName() {
		return this.filename;
	}

	/**
	 * Every element, including the last, is followed by newline, so ["a","b"] with "\r\n" gives
	 * "a\r\nb\r\n".
	 */
	private String arrayToString(List<String> array, String newline) {
		String text = "";
		Iterator<String> iter = array.iterator();
		while(iter.hasNext()){
			String element = iter.next();
			text += element + newline;
		}
		return text;
	}

	/**
	 * Rows from toText with a non-null text already end in TEXT_NEWLINE, so println leaves a blank
	 * line after each of them.
	 */
	public void printAll() {
		List<String> rows = toText();
		for(String row : rows){
			System.out.println(row);
		}
	}

	public void log(LogLevel log_level, String text, Object obj) {
		LogMessage msg = new LogMessage(log_level, text);
		msg.obj = obj;
		log2(msg);
	}


	public void addSeparator() {
		LogMessage msg = new LogMessage(LogLevel.INFO, text_separator);
		msg.log_type = TYPE_SEPARATOR;
		log2(msg);
	}

	/**
	 * Only n == 3 selects the shorter separator, and any other value uses the standard one.
	 */
	public void addSeparator(int n) {
		LogMessage msg = new LogMessage(LogLevel.INFO, text_separator);
		switch (n) {
		case 3:
			msg.text = text_separator_3;
			break;
		default:
			break;
		}
		msg.log_level = LogLevel.INFO;
		msg.log_type = TYPE_SEPARATOR;
		log2(msg);
	}

	public abstract void log2(LogMessage msg);
	
	public void logError(String text) {
		log(LogLevel.ERROR, text, null);
	}

	public void logWarning(String text) {
		log(LogLevel.WARNING, text, null);
	}
	
	public void logInfo(String text) {
		log(LogLevel.INFO, text, null);
	}

	public void logInfo(String text, Object obj) {
		LogMessage msg = new LogMessage(LogLevel.INFO, text);
		msg.log_level = LogLevel.INFO;
		msg.obj = obj;
		log2(msg);
	}

	/**
	 * The interval is converted to a String first, so toString2 prints it without a class name.
	 */
	public void logInfo(String text, TimeInterval ti) {
		String str = TimeInterval.toString(ti);
		LogMessage msg = new LogMessage(LogLevel.INFO, text);
		msg.log_level = LogLevel.INFO;
		msg.obj = str;
		log2(msg);
	}



	/**
	 * Each row is "level: text\r\n", so ERROR with "disk full" gives "error: disk full\r\n". A
	 * null text gives "error: " with no newline, the attached object is not included, and a
	 * message with a null level throws NullPointerException.
	 */
	public List<String> toText() {
		List<String> rows = new ArrayList<String>();
		Iterator<LogMessage> it = messages.iterator();
		for (LogMessage logMsg : messages) {
			LogLevel logLevel = logMsg.log_level;
			String text = logMsg.text;
			Object obj = logMsg.obj;
			String row = "";
			row = logLevel.toString() + ": ";
			if (text != null) {
				row += text + TEXT_NEWLINE;
			}
			rows.add(row);
		}
		return rows;
	}

// -----------------------------------------------------------------

	public List<String> toHtml() {
		// The rows are the header, one span pair per message, and then the footer, with the text
		// inserted exactly as stored.
		List<String> rows = new ArrayList<String>();
		String header = getHtmlHeader();
		rows.add(header);
		for (LogMessage l : messages) {
			LogLevel logLevel = l.log_level;
			String text = l.text;
			Object obj = l.obj;
			String row = "<span>" + logLevel.toString() + ": " + "</span>";
			if (text != null) {
				row += "<span>" + text + "</span>" + "<br/>";
			}
			rows.add(row);
		}
		String footer = getHtmlFooter();
		rows.add(footer);
		return rows;
	}

	private String getHtmlFooter() {
		String footer = "</body>" + TEXT_NEWLINE
		+ "</html>";
		return footer;
	}

	private String getHtmlHeader() {
		String header = "<html>" + TEXT_NEWLINE
				+ "<head>";
		header += "</head>" + TEXT_NEWLINE;
		header += "<body>";
		return header;
	}

// -----------------------------------------------------------------

	public List<String> toXml() {
		// No header row is added, only one tagged row per message followed by the footer string.
		List<String> rows = new ArrayList<String>();
		for (LogMessage l : messages) {
			LogLevel logLevel = l.log_level;
			String text = l.text;
			Object obj = l.obj;
			String row = "<level>" + logLevel.toString() + ": " + "</level>";
			if (text != null) {
				row += "<desc>" + text + "</desc>";
			}
			rows.add(row);
		}
		String footer = getXmlFooter();
		rows.add(footer);
		return rows;
	}

	private String getXmlFooter() {
		String footer = "da completare";
		return footer;
	}

	private String getXmlHeader() {
		String header = "da completare";
		return header;
	}

// -----------------------------------------------------------------


	
	public void saveToText() {
		// bAppend is false, so any existing file is overwritten.
		boolean bAppend = false;
		String configured = filename;
		// The field is swapped to a default name only around the getLogFile call and restored
		// afterwards, so a null setting is still null after saving.
		if (configured == null) {
			filename = "test_log_file.txt";
		}
		File logfile = getLogFile();
		filename = configured;
		List<String> array = toText();
		String content = arrayToString(array, "\r\n");
		writeToDisk(logfile, content, bAppend);
	}

	/**
	 * Like saveToText and saveToXml when a filename is set, this keeps the current filename.
	 */
	public void saveToHtml() {
		boolean bAppend = false;
		File logfile = getLogFile();
		List<String> array = toHtml();
		String content = arrayToString(array, "\r\n");
		writeToDisk(logfile, content, bAppend);
	}

	public void saveToXml() {
		boolean bAppend = false;
		String configured = filename;
		if (configured == null) {
			filename = "test_log_file.xml";
		}
		File logfile = getLogFile();
		filename = configured;
		List<String> array = toXml();
		String content = arrayToString(array, "\r\n");
		writeToDisk(logfile, content, bAppend);
	}

	/**
	 * Both exception types are only printed and never rethrown, so callers get no sign that the
	 * write failed.
	 */
	public void writeToDisk(File logfile, String content, boolean bAppend) {
		try {
			ReadWriteTextFile.setContents(logfile, content, bAppend);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	private StackTraceElement[] stackTraces;
	private Element root2;
	
	/**
	 * This builds a separate document whose root is kept in root2, serializes it indented and
	 * without an XML declaration, and prints it to standard output. Any exception's stack trace is
	 * stored in stackTraces.
	 */
	public void dummy2(String filename) {
		Document doc = null;
		try {
			DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
			doc = docBuilder.newDocument();
			root2 = createXmlRoot(doc);
			TransformerFactory transfac = TransformerFactory.newInstance();
			Transformer trans = transfac.newTransformer();
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(doc);
			trans.transform(source, result);
			String xmlString = sw.toString();

			// print xml
			System.out.println("Here's the xml:\n\n" + xmlString);

		} catch (Exception ex) {
			stackTraces = ex.getStackTrace();
			ex.printStackTrace();
		}
	}

	/**
	 * A DOM document accepts only one root element, so calling this twice on the same document
	 * fails.
	 */
	private Element createXmlRoot(Document doc) {
		Element root = doc.createElement("Rapporto");
		doc.appendChild(root);
		return root;
	}

	/**
	 * Resets the log to a fresh message list, document and root, and points last_elem back at the
	 * new root.
	 */
	public void clear() {
		this.messages = new ArrayList<LogMessage>();
		this.doc = createDoc();
		this.root = createXmlRoot(doc);
		this.last_elem = this.root;
	}

	/**
	 * If builder configuration fails, the exception is printed and null is returned instead of a
	 * document.
	 */
	private Document createDoc() {
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = dbfac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		setLastNode(this.root);
		Document document = null; 
		if(docBuilder != null){
			document = docBuilder.newDocument();
		}
		return document;
	}

	public Document getXmlDoc(){
		return this.doc;
	}

	private void setLastNode(Element elem) {
		this.last_elem = elem;
	}

	public abstract void logSection(String section);

}

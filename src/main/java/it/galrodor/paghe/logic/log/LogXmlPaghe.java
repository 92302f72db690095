/*
 * Records log messages in a capped in-memory list and a parallel XML DOM tree inherited from
 * LogXml, and also shows them on a diagnostic panel when one is attached. Each message becomes an
 * element named after its level, appended under the current node. The current node is the root
 * until logSection creates a section element, which then receives all later messages and sections,
 * so sections nest. After 1000 messages logging stops for good, and exportXml writes the tree to a
 * fixed file in the logs directory.
 */
package it.galrodor.paghe.logic.log;

import it.galrodor.export.ExportXmlFormat;
import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.util.log.LogMessage;
import it.galrodor.util.log.LogXml;
import it.galrodor.util.xml.validator.Validate;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class LogXmlPaghe extends LogXml {

	protected PanelDiagnostica panel = null;

	public LogXmlPaghe() {
		super();
	}

	/**
	 * Dereferences panel right away, so a non-null panel is required; it also registers this
	 * logger back on the panel.
	 */
	public LogXmlPaghe(PanelDiagnostica panel) {
		super();
		setDebugPanel(panel);
		panel.setLogger2(this);
	}

	public void setDebugPanel(PanelDiagnostica panel) {
		this.panel = panel;
	}

	@Override
	public void log2(LogMessage msg) {
		// Once the list holds 1000 messages, the next call only sets stopped and drops that
		// message, and every later call is ignored; nothing in this class clears the flag.
		if (!stopped) {
			int size = messages.size();
			if (size < 1000) {
				messages.add(msg);
				addXmlElement(msg);
				if (panel != null) {
					panel.log(msg);
				} else {
					System.out.print("panel_diag == null \r\n");
				}
			} else {
				stopped = true;
			}
		}
	}

	public void logSection(String title, String xmlnode_name) {
		String separator = "******************************" + Consts.NEW_LINE;
		if (panel != null) {
			panel.writeInfo(separator);
			panel.writeInfo(title);
			panel.writeInfo(separator);
		}
		// The new element becomes the parent of every later message and section, so a second
		// section ends up nested inside the first.
		setLastNode(xmlnode_name);
	}

	@Override
	public void logSection(String title) {
		// The panel shows the raw title, while the XML element name is the title after it passes
		// through Validate.stripNonValidXMLCharacters2.
		String xmlnode_name = Validate.stripNonValidXMLCharacters2(title);
		logSection(title, xmlnode_name);

	}

	public void logError(Exception ex) {
		logError("Eccezione: " + ex.getMessage());
		// getCause() may be null, in which case string concatenation logs the word null.
		logError("Causa: " + ex.getCause());
	}

	private void addXmlElement(LogMessage msg) {
		if (doc != null) {
			if (msg != null) {
				String content = null;
				String name = null;
				try {
					String tag = "unknow";
					if (msg.log_level != null) {
						tag = msg.log_level.toString();
					}
					// createElement throws DOMException for a name that is not a valid XML name;
					// it is printed and swallowed, so log2 still keeps the message and forwards it
					// to the panel.
					Element elem = doc.createElement(tag);
					getLastNode().appendChild(elem);
					content = msg.toString();
					Text text = doc.createTextNode(content);
					elem.appendChild(text);
				} catch (DOMException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Global.showWarning("Il messaggio di log è nullo");
			}
		} else {
			Global.showWarning("Nessun file xml specificato");
		}
	}

	private void setLastNode(String name) {
		Element elem = doc.createElement(name);
		getLastNode().appendChild(elem);
		last_elem = elem;
	}

	private Node getLastNode() {
		Element elem = root;
		if (last_elem != null) {
			elem = last_elem;
		}
		return elem;
	}

	protected String getLogFilefullPath() {
		String path = Config.getLogsDirFullName() + it.galrodor.util.Config.dirSeparator;
		String filename = getLogFileName();
		String fullpath = path + it.galrodor.util.Config.dirSeparator + filename;
		return fullpath;
	}

	public void exportXml() throws Exception {
		String fullfilename = Config.getLogsDirFullName() + it.galrodor.util.Config.dirSeparator + "test.xml";
		Document doc = getXmlDoc();
		ExportXmlFormat.writeXmlFile(doc, fullfilename);
		Global.showInfo("File salvato nella posizione: " + fullfilename);
	}

}

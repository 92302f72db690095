package it.galrodor.paghe.xml.sepa;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads back the transfers of a SEPA file written by SepaXmlGenerator.
 */
public class SepaXmlReader {

	private static final Logger LOGGER = Logger.getLogger(SepaXmlReader.class.getName());

	/**
	 * Stays null when parsing fails, and getImportoDisposizioni then returns an empty list.
	 */
	private Document doc = null;

	/**
	 * A file that cannot be read is logged and gives no transfers.
	 */
	public SepaXmlReader(File file) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// Any DOCTYPE makes parsing fail, so such a file is only logged and yields no
			// transfers.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = factory.newDocumentBuilder().parse(file);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Impossibile leggere il file " + file, e);
		}
	}

	/**
	 * The amounts of the transfers to the worker (matched by fiscal code), in file order.
	 */
	public List<BigDecimal> getImportoDisposizioni(Lavoratore lav) {
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		if (doc != null && lav != null && lav.getCf() != null) {
			NodeList txs = doc.getElementsByTagNameNS(SepaXmlGenerator.NAMESPACE, "CdtTrfTxInf");
			for (int i = 0; i < txs.getLength(); i++) {
				Element tx = (Element) txs.item(i);
				Element cdtr = first(tx, "Cdtr");
				Element id = cdtr == null ? null : first(cdtr, "Id");
				// Fiscal codes match ignoring case and outer whitespace; a transaction without
				// Cdtr or Id is skipped.
				if (id != null && lav.getCf().equalsIgnoreCase(id.getTextContent().trim())) {
					// A matched transaction must carry a numeric InstdAmt.
					list.add(new BigDecimal(first(tx, "InstdAmt").getTextContent().trim()));
				}
			}
		}
		return list;
	}

	private static Element first(Element parent, String name) {
		// All descendants are searched, so the first match in document order wins.
		NodeList list = parent.getElementsByTagNameNS(SepaXmlGenerator.NAMESPACE, name);
		return list.getLength() > 0 ? (Element) list.item(0) : null;
	}
}

package it.galrodor.paghe.reporting.import2014;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sesso;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.util.date.DateUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Imports the natural person of a UniLav (compulsory notice) XML file, as Comunicazioni obbligatorie
 * writes it (namespace http://servizi.lavoro.gov.it/unilav): name, surname, tax code, sex,
 * citizenship, birth place and date, residence town, postal code and address. A value is read from
 * an attribute of the element or else from a child element of that name, in any namespace.
 */
public class UniLavImport {

	private static final Logger LOGGER = Logger.getLogger(UniLavImport.class.getName());

	private final File file;
	private final PanelDiagnostica panelDiag;

	public UniLavImport(File file, PanelDiagnostica panelDiag) {
		this.file = file;
		this.panelDiag = panelDiag;
	}

	public void importXml() {
		panelDiag.writeInfo("IMPORTAZIONE UNILAV: " + file.getName());
		try {
			Element root = parse(file);
			Element lav = primo(root, "Lavoratore");
			if (lav == null) {
				panelDiag.writeWarning("Nessun lavoratore nel file");
				return;
			}
			Element anag = primo(lav, "AnagraficaCompleta");
			// Without AnagraficaCompleta the fields are searched under the whole Lavoratore
			// element.
			anag = anag != null ? anag : lav;
			String cf = valore(anag, "codice-fiscale");
			Personafisica pf = Personafisica.getOrCreate(cf, true);
			pf.setCognome(valore(anag, "cognome"));
			pf.setNome(valore(anag, "nome"));
			String sesso = valore(anag, "sesso");
			if (sesso != null) {
				pf.setToSesso(Sesso.get(sesso));
			}
			Element luogoNascita = primo(anag, "nascita");
			String nascita = luogoNascita != null ? valore(luogoNascita, "data") : null;
			if (nascita != null) {
				pf.setNascitadata(DateUtils.parseDate(nascita, "yyyy-MM-dd"));
			}
			String comuneNascita = luogoNascita != null ? valore(luogoNascita, "comune") : null;
			if (comuneNascita != null) {
				pf.setToComuneNascita(Comune.getFromCodCatastale(comuneNascita));
			}
			String cittadinanza = valore(anag, "cittadinanza");
			if (cittadinanza != null) {
				// A non-numeric citizenship code throws NumberFormatException; the catch below
				// logs it and the commit is skipped.
				pf.setToCittadinanza(Statoestero.get(Integer.valueOf(cittadinanza)));
			}
			// The residence is searched under Lavoratore, not AnagraficaCompleta, and each import
			// links a newly created address.
			Element res = primo(lav, "IndirizzoLavoratore");
			if (res != null) {
				Indirizzo ind = Indirizzo.create();
				ind.setToComune(Comune.getFromCodCatastale(valore(res, "comune")));
				ind.setCap(valore(res, "cap"));
				ind.setIndirizzo(valore(res, "indirizzo"));
				pf.setToIndirizzoresidenza(ind);
			}
			// This is the only commit, so an exception anywhere above leaves every change of this
			// import uncommitted by this method.
			CayennePoConnection.myCommit(0);
			panelDiag.writeInfo("Importata personafisica con cf " + cf);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Importazione UniLav non riuscita", e);
			panelDiag.writeError("Importazione non riuscita: " + e.getMessage());
		}
	}

	/**
	 * Root element of the file; external entities and DTDs are not resolved.
	 */
	static Element parse(File file) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// primo and valore search by namespace URI and local name, which the parser sets only when
		// it is namespace aware.
		dbf.setNamespaceAware(true);
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return dbf.newDocumentBuilder().parse(file).getDocumentElement();
	}

	private static Element primo(Element el, String nome) {
		// getElementsByTagNameNS with "*" matches any namespace at any depth, so the first match
		// in document order may be a grandchild rather than a direct child.
		NodeList list = el.getElementsByTagNameNS("*", nome);
		return list.getLength() > 0 ? (Element) list.item(0) : null;
	}

	/**
	 * Attribute (any case of the first letter) or text of the first child element; null if absent
	 * or blank.
	 */
	static String valore(Element el, String nome) {
		// Tries the name as given, then with its first letter upper-cased and lower-cased; for
		// "cognome" that is "cognome", "Cognome", "cognome". An empty name throws
		// StringIndexOutOfBoundsException.
		for (String n : new String[] { nome, Character.toUpperCase(nome.charAt(0)) + nome.substring(1),
				Character.toLowerCase(nome.charAt(0)) + nome.substring(1) }) {
			// A missing attribute yields "", and only then is a child element tried; a blank
			// attribute also falls through to the child.
			String v = el.getAttribute(n);
			if (v.isEmpty()) {
				Element child = primo(el, n);
				v = child != null ? child.getTextContent() : "";
			}
			if (!v.trim().isEmpty()) {
				return v.trim();
			}
		}
		return null;
	}

	/**
	 * The value on the element or, if absent, on the nearest ancestor that has it.
	 */
	static String valoreRisalendo(Element el, String nome) {
		// The loop ends at the Document node, which is not an Element.
		for (Node n = el; n instanceof Element; n = n.getParentNode()) {
			String v = valore((Element) n, nome);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

}

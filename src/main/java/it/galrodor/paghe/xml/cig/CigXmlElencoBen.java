/*
 * Builds and saves an XML list of beneficiary workers and exposes the XSD that checks it.
 * createXml makes an empty DOM, adds the root element with its namespace attributes and lets
 * fillDocument add one anagraficaBeneficiario per worker. It then writes the file with
 * XmlUtils.saveXml. A missing value is written as the UNSET marker text instead of being left out,
 * so the gap shows in the file.
 */
package it.galrodor.paghe.xml.cig;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.xml.XmlUtils;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class CigXmlElencoBen {

	/**
	 * checkNull writes this text in place of any null value.
	 */
	private static final String UNSET = "ERRORE: DATO MANCANTE";
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Birth dates are written as year-month-day, so 14 July 1980 becomes 1980-07-14.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
	public static final String XSD = "/cig/cig.xsd";
	private Impresa impresa = null;
	private List<Subordinato> lavoratori = null;

	/**
	 * The worker list must be non-null, since fillDocument iterates it directly.
	 */
	public CigXmlElencoBen(Impresa impresa, List<Subordinato> lavoratori) {
		this.impresa = impresa;
		this.lavoratori = lavoratori;
	}

	/**
	 * Save failures are printed and give null, which the caller reports as a failed write; the
	 * document is returned only when the file was written.
	 */
	public Document createXml(String fullFileName) {
		Document doc = this.getDoc();

		Element rootElement = doc.createElement("elencoBeneficiari");
		// The namespace and schema location are set as ordinary attributes on a document built
		// without namespace awareness, so they appear in the output exactly as given.
		rootElement.setAttribute("xmlns", "http://spcoop.inps.it/schemaBeneficiari/elencoBeneficiariCIF.xsd");
		rootElement.setAttribute("xsi:schemaLocation", "http://spcoop.inps.it/schemaBeneficiari/elencoBeneficiariCIF.xsd schema.xsd");
		rootElement.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		doc.appendChild(rootElement);

		this.fillDocument(rootElement, doc);

		try {
			XmlUtils.saveXml(doc, fullFileName);
		} catch (TransformerException e) {
			e.printStackTrace();
			return null;
		}
		return doc;
	}

	private Document getDoc() {
		Document doc = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			doc = docBuilder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * Each worker's values are reset to null first, so nothing carries over from the previous
	 * worker. A worker without Personafisica gets the marker in every field.
	 */
	private void fillDocument(Element rootElement, Document doc) {
		String cf, cognome, nome, sesso, dataNascitaStr;
		Statoestero statoNascita;
		Comune comuneNascita;
		Element elemAnagBen, elemCf, elemCognome, elemNome, elemSesso, elemDataNascita, elemInfoLuogoNascita, elemItalia, elemProv, elemCodiceComune, elemEstero;
		Text textCf, textCognome, textNome, textSesso, textDataNascita, textProv, textCodiceComune, textEstero;
		for (Subordinato lavoratore : this.lavoratori) {
			cf = null;
			cognome = null;
			nome = null;
			sesso = null;
			dataNascitaStr = null;
			statoNascita = null;
			comuneNascita = null;
			Personafisica pf = lavoratore.getToPersonafisica_2();
			if (pf != null) {
				cf = pf.getCf();
				cognome = pf.getCognome();
				nome = pf.getNome();
				sesso = pf.getSessoSigla();
				Date dataNascita = pf.getNascitadata();
				if (dataNascita != null) {
					dataNascitaStr = sdf.format(dataNascita);
				}
				statoNascita = pf.getToStatoNascita(); 
				comuneNascita = pf.getToComuneNascita();
			}

			// Children are added in a fixed order: codiceFiscale, cognome, nome, sesso,
			// dataNascita, infoLuogoNascita.
			elemAnagBen = doc.createElement("anagraficaBeneficiario");
			rootElement.appendChild(elemAnagBen);

			elemCf = doc.createElement("codiceFiscale");
			elemAnagBen.appendChild(elemCf);
			textCf = doc.createTextNode(this.checkNull(cf));
			elemCf.appendChild(textCf);

			elemCognome = doc.createElement("cognome");
			elemAnagBen.appendChild(elemCognome);
			textCognome = doc.createTextNode(this.checkNull(cognome));
			elemCognome.appendChild(textCognome);

			elemNome = doc.createElement("nome");
			elemAnagBen.appendChild(elemNome);
			textNome = doc.createTextNode(this.checkNull(nome));
			elemNome.appendChild(textNome);

			elemSesso = doc.createElement("sesso");
			elemAnagBen.appendChild(elemSesso);
			textSesso = doc.createTextNode(this.checkNull(sesso));
			elemSesso.appendChild(textSesso);

			elemDataNascita = doc.createElement("dataNascita");
			elemAnagBen.appendChild(elemDataNascita);
			textDataNascita = doc.createTextNode(this.checkNull(dataNascitaStr));
			elemDataNascita.appendChild(textDataNascita);

			// infoLuogoNascita is always added, but stays empty when the birth state is unknown.
			elemInfoLuogoNascita = doc.createElement("infoLuogoNascita");
			elemAnagBen.appendChild(elemInfoLuogoNascita);
			if (statoNascita != null) {
				// For a birth in Italy, provincia takes the province sigla and codiceComune the
				// cadastral code of the birth municipality, each shown as missing when absent.
				// Otherwise the state's finance code goes into estero.
				if (statoNascita.isItalia()) {
					String provSigla = null;
					String comuneCodCat = null;
					if(comuneNascita != null){
						Provincia prov = comuneNascita.getToProvincia();
						if(prov!=null){
							provSigla = prov.getSigla();
						}
						comuneCodCat = comuneNascita.getCodcatastale();
					}
					elemItalia = doc.createElement("italia");
					elemInfoLuogoNascita.appendChild(elemItalia);
					elemProv = doc.createElement("provincia");
					elemItalia.appendChild(elemProv);
					textProv = doc.createTextNode(this.checkNull(provSigla));
					elemProv.appendChild(textProv);
					elemCodiceComune = doc.createElement("codiceComune");
					elemItalia.appendChild(elemCodiceComune);
					textCodiceComune = doc.createTextNode(this.checkNull(comuneCodCat));
					elemCodiceComune.appendChild(textCodiceComune);
				} else {
					String esteroFinCod = statoNascita.getFinanzecod();
					elemEstero = doc.createElement("estero");
					elemInfoLuogoNascita.appendChild(elemEstero);
					textEstero = doc.createTextNode(this.checkNull(esteroFinCod));
					elemEstero.appendChild(textEstero);
				}
			}
		}
	}

	private String checkNull(String str) {
		if (str == null) {
			str = UNSET;
		}
		return str;
	}

	/**
	 * Opens the schema from the classpath at XSD. getResourceAsStream returns null if it is
	 * absent, and each call opens a new stream that the caller owns.
	 */
	public static InputStream getXsdFile() {
		final InputStream inputStream = CigXmlElencoBen.class.getResourceAsStream(XSD);
		return inputStream;
	}

}

/*
 * Builds a pain.001 credit transfer for a company's monthly report. creaXml takes the workers from
 * Lavoratore.getAllForSepa and keeps those with a positive net amount and an IBAN. It warns about
 * the others and about a missing company IBAN, then calls creaDocumento and saves the file in the
 * SEPA folder. creaDocumento sets the counters that the getters return, and it sets the doc field
 * that add writes into, so add works only once doc exists. Warnings reach the diagnostics panel
 * only after setPanelDiagnostica.
 */
package it.galrodor.paghe.xml.sepa;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.xml.XmlUtils;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the salary transfers of a company's monthly report as a SEPA credit transfer
 * initiation (ISO 20022 pain.001.001.03): one transfer per worker enabled for SEPA, with the
 * net pay of the month, from the company's first bank account.
 */
public class SepaXmlGenerator {

	public static final String NAMESPACE = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03";

	private final Denunciaaziendale denuncia;
	private PanelDiagnostica panelDiagnostica = null;
	/**
	 * Recomputed by each creaDocumento; when creaXml returns early, the value from the previous
	 * run, or zero, remains.
	 */
	private BigDecimal importoTotDisposizioni = BigDecimal.ZERO;
	private int numDisposizioni = 0;
	/**
	 * The document under construction, shared with add, which creates every element in it.
	 */
	private Document doc = null;

	public SepaXmlGenerator(Denunciaaziendale denuncia) {
		this.denuncia = denuncia;
	}

	public void setPanelDiagnostica(PanelDiagnostica panelDiagnostica) {
		this.panelDiagnostica = panelDiagnostica;
	}

	public BigDecimal getImportoTotDisposizioni() {
		return importoTotDisposizioni;
	}

	public int getNumDisposizioni() {
		return numDisposizioni;
	}

	/**
	 * @return the file written, null when there is nothing to transfer or the file cannot be written
	 */
	public File creaXml() throws ParserConfigurationException, TransformerException {
		Impresa impresa = denuncia.getToImpresa();
		int anno = denuncia.getAnno();
		int mese = denuncia.getMese().shortValue();
		List<SepaDisposizione> disposizioni = new ArrayList<SepaDisposizione>();
		for (Lavoratore lav : Lavoratore.getAllForSepa(denuncia)) {
			SepaDisposizione disp = new SepaDisposizione(lav, anno, mese);
			// The amount is checked before the IBAN, so a worker with neither gets only the amount
			// warning.
			if (!MathUtils.isGreaterThanZero(disp.getImporto())) {
				warning("Nessun importo da pagare per " + lav.getCognomeNome());
			} else if (StringUtils.isEmpty(lav.getIban())) {
				warning("IBAN assente per " + lav.getCognomeNome());
			} else {
				disposizioni.add(disp);
			}
		}
		Posizionebancaria conto = impresa.getFirstPosizioneBancaria();
		String ibanDebitore = conto == null ? null : conto.getIban();
		// The company IBAN is checked after the loop, so the per-worker warnings are written even
		// when no file is produced.
		if (StringUtils.isEmpty(ibanDebitore)) {
			warning("IBAN dell'azienda assente");
			return null;
		}
		if (disposizioni.isEmpty()) {
			warning("Nessuna disposizione da creare");
			return null;
		}
		// Four-digit year followed by two-digit month; month 3 ends in "03". Later code splits it
		// back at index 4.
		String periodo = String.format("%04d%02d", anno, mese);
		// Named by company id and period, so a rerun for the same month writes to the same path.
		File file = new File(Global.getSepaDirFullName(), "sepa_" + impresa.getIdimpresa() + "_" + periodo + ".xml");
		doc = creaDocumento(impresa, ibanDebitore, periodo, disposizioni);
		XmlUtils.saveXml(doc, file.getPath());
		return file;
	}

	/**
	 * Builds the pain.001 document; the totals are set from the transfers given.
	 */
	Document creaDocumento(Impresa impresa, String ibanDebitore, String periodo, List<SepaDisposizione> disposizioni) throws ParserConfigurationException {
		// Each amount is rounded to cents before summing, so CtrlSum equals the sum of the
		// InstdAmt values written below: 1000.005 and 500.004 give 1000.01 + 500.00 = 1500.01.
		numDisposizioni = disposizioni.size();
		importoTotDisposizioni = BigDecimal.ZERO;
		for (SepaDisposizione disp : disposizioni) {
			importoTotDisposizioni = importoTotDisposizioni.add(importo(disp.getImporto()));
		}
		Date now = new Date();
		// Company id, period and time of day to the second; two runs for the same company and
		// period within one second get the same id.
		String msgId = "STIP-" + impresa.getIdimpresa() + "-" + periodo + "-" + new SimpleDateFormat("HHmmss").format(now);
		// Assigned here, before any add call, because add creates its elements from this field.
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// Every element is created in NAMESPACE without a prefix, so the whole tree is in the
		// default namespace.
		Element root = doc.createElementNS(NAMESPACE, "Document");
		doc.appendChild(root);
		Element init = add(root, "CstmrCdtTrfInitn", null);
		Element grpHdr = add(init, "GrpHdr", null);
		add(grpHdr, "MsgId", msgId);
		add(grpHdr, "CreDtTm", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now));
		add(grpHdr, "NbOfTxs", String.valueOf(numDisposizioni));
		// toPlainString keeps the total out of exponent notation such as 1E+3.
		add(grpHdr, "CtrlSum", importoTotDisposizioni.toPlainString());
		add(add(grpHdr, "InitgPty", null), "Nm", max70(impresa.getDenominazione()));
		Element pmtInf = add(init, "PmtInf", null);
		add(pmtInf, "PmtInfId", msgId);
		add(pmtInf, "PmtMtd", "TRF");
		add(pmtInf, "NbOfTxs", String.valueOf(numDisposizioni));
		add(pmtInf, "CtrlSum", importoTotDisposizioni.toPlainString());
		Element pmtTpInf = add(pmtInf, "PmtTpInf", null);
		add(add(pmtTpInf, "SvcLvl", null), "Cd", "SEPA");
		add(add(pmtTpInf, "CtgyPurp", null), "Cd", "SALA");
		// The requested execution date is the day the file is generated.
		add(pmtInf, "ReqdExctnDt", new SimpleDateFormat("yyyy-MM-dd").format(now));
		add(add(pmtInf, "Dbtr", null), "Nm", max70(impresa.getDenominazione()));
		add(add(add(pmtInf, "DbtrAcct", null), "Id", null), "IBAN", iban(ibanDebitore));
		// The debtor's bank is given as NOTPROVIDED instead of a bank identifier.
		add(add(add(add(pmtInf, "DbtrAgt", null), "FinInstnId", null), "Othr", null), "Id", "NOTPROVIDED");
		add(pmtInf, "ChrgBr", "SLEV");
		int n = 0;
		for (SepaDisposizione disp : disposizioni) {
			Lavoratore lav = disp.getLavoratore();
			Element tx = add(pmtInf, "CdtTrfTxInf", null);
			// Numbered 1 to n in list order; the third transfer ends in "-3".
			add(add(tx, "PmtId", null), "EndToEndId", "STIP-" + periodo + "-" + (++n));
			// add returns the InstdAmt element itself, so the currency attribute lands on it.
			add(add(tx, "Amt", null), "InstdAmt", importo(disp.getImporto()).toPlainString()).setAttribute("Ccy", "EUR");
			Element cdtr = add(tx, "Cdtr", null);
			add(cdtr, "Nm", max70(lav.getCognomeNome()));
			add(add(add(add(cdtr, "Id", null), "PrvtId", null), "Othr", null), "Id", lav.getCf());
			add(add(add(tx, "CdtrAcct", null), "Id", null), "IBAN", iban(lav.getIban()));
			// Rebuilds the period as month/year from the two parts of periodo.
			add(add(tx, "RmtInf", null), "Ustrd", "Stipendio " + periodo.substring(4) + "/" + periodo.substring(0, 4));
		}
		return doc;
	}

	/**
	 * Returns the new element so that calls can be nested to build a path; a null text leaves the
	 * element empty, as containers need.
	 */
	private Element add(Element parent, String name, String text) {
		Element elem = doc.createElementNS(NAMESPACE, name);
		if (text != null) {
			elem.setTextContent(text);
		}
		parent.appendChild(elem);
		return elem;
	}

	/**
	 * Needs a non-null amount; creaXml passes only transfers whose amount passed the check above
	 * zero.
	 */
	private static BigDecimal importo(BigDecimal bd) {
		return bd.setScale(2, RoundingMode.HALF_UP);
	}

	private static String iban(String iban) {
		// Strips spaces and upper-cases; both IBANs passed here were first checked as non-empty in
		// creaXml.
		return iban.replace(" ", "").toUpperCase();
	}

	private static String max70(String str) {
		// Cuts the text to its first 70 characters; null passes through, and add then leaves the
		// element empty.
		return str == null || str.length() <= 70 ? str : str.substring(0, 70);
	}

	private void warning(String msg) {
		// Without a panel, warnings are dropped.
		if (panelDiagnostica != null) {
			panelDiagnostica.writeWarning(msg);
		}
	}
}

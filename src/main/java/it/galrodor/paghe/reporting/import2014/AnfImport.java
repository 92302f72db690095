package it.galrodor.paghe.reporting.import2014;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Anfassegno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.PanelDiagnostica;

import java.io.File;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Imports the family allowance (ANF) amounts of an XML file: each element holding a "Mese" gives,
 * for the worker of the nearest "CodiceFiscale", year, month, daily and monthly amounts and their
 * increases; they are stored in Anfassegno (one row per worker, month and year).
 */
public class AnfImport {

	private static final Logger LOGGER = Logger.getLogger(AnfImport.class.getName());

	private final File file;
	private final PanelDiagnostica panelDiag;

	public AnfImport(File file, PanelDiagnostica panelDiag) {
		this.file = file;
		this.panelDiag = panelDiag;
	}

	public void importXml() {
		panelDiag.writeInfo("IMPORTAZIONE ANF: " + file.getName());
		try {
			Element root = UniLavImport.parse(file);
			NodeList mesi = root.getElementsByTagName("Mese");
			int n = 0;
			for (int i = 0; i < mesi.getLength(); i++) {
				// Fields are read from the parent of each "Mese", so Anno and the amounts must be
				// siblings of Mese.
				Element item = (Element) mesi.item(i).getParentNode();
				String cf = UniLavImport.valoreRisalendo(item, "CodiceFiscale");
				Lavoratore lav = Lavoratore.getFromCfEuristico(cf);
				if (lav == null) {
					panelDiag.writeWarning("Nessun lavoratore con codice fiscale " + cf);
					continue;
				}
				// A missing or non-numeric Anno or Mese throws and ends the whole import in the
				// catch below.
				int anno = Integer.parseInt(UniLavImport.valore(item, "Anno"));
				int mese = Integer.parseInt(UniLavImport.valore(item, "Mese"));
				Anfassegno assegno = Anfassegno.getOrCreate(lav, mese, anno);
				assegno.setImpgiorno(importo(item, "ImportoGiorno"));
				assegno.setImpmese(importo(item, "ImportoMese"));
				assegno.setImpgiornomagg(importo(item, "MaggiorazioneGiorno"));
				assegno.setImpmesemagg(importo(item, "MaggiorazioneMese"));
				// Committed per assegno, so rows stored before a failure are kept.
				CayennePoConnection.myCommit(0);
				panelDiag.writeInfo("Importato assegno " + mese + "/" + anno + " per " + lav.getCognomeNome());
				n++;
			}
			panelDiag.writeInfo("Assegni importati: " + n);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Importazione ANF non riuscita", e);
			panelDiag.writeError("Importazione non riuscita: " + e.getMessage());
		}
	}

	/**
	 * Amounts with a decimal point or comma; a missing one stays null.
	 */
	private static BigDecimal importo(Element item, String nome) {
		String str = UniLavImport.valore(item, nome);
		// The comma becomes the decimal point, so "12,50" gives 12.50. "1.234,50" turns into
		// "1.234.50" and throws.
		return str != null ? new BigDecimal(str.replace(',', '.')) : null;
	}

}

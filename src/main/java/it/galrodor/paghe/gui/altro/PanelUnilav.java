/*
 * Adapts the generic file-import panel to UniLav: it supplies a title, allows whole folders,
 * limits files to the xml extension and describes in an info panel which personal data are read.
 * importFiles receives the chosen files together with the shared diagnostic panel and imports them
 * one at a time.
 */
package it.galrodor.paghe.gui.altro;

import it.galrodor.paghe.reporting.import2014.UniLavImport;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.PanelDiagnostica;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Collection;

public class PanelUnilav extends PanelImportFile {
	
	public PanelUnilav(PanelImportaDati panelParent) {
		super(panelParent);
	}
	
	@Override
	public String getTitle() {
		return "Importa UniLav";
	}

	@Override
	public boolean isFolderImportAllowed() {
		return true;
	}

	@Override
	public String[] getAllowedExtensions() {
		String[] extensions = {"xml"};
		return extensions; 
	}

	@Override
	public int getTextFieldFilterOption() {
		return 5;
	}

	@Override
	public void importFiles(Collection<File> files, PanelDiagnostica panelDiag) {
		// Each file gets its own UniLavImport writing to the same diagnostic panel, and an empty
		// collection imports nothing; the two blank info lines separate one file's messages from
		// the next.
		for(File file: files){
			UniLavImport unilavImport = new UniLavImport(file, panelDiag);
			unilavImport.importXml();
			panelDiag.writeInfo("");
			panelDiag.writeInfo("");
		}
	}

	@Override
	public MyPanelBase getPanelInfo() {
		// A new panel and label are built on every call, and the label text goes through
		// Global.addHtmlTags before display.
		MyPanelBase panelInfo = new MyPanelBase();
		panelInfo.setBorderTitle("Informazioni");
		GridBagConstraints gbc_panelInfo = new GridBagConstraints();
		gbc_panelInfo.fill = GridBagConstraints.BOTH;
		gbc_panelInfo.gridx = 0;
		gbc_panelInfo.gridy = 1;
		GridBagLayout gbl_panelInfo = new GridBagLayout();
		panelInfo.setLayout(gbl_panelInfo);
		String text = "Verranno importati i dati della <b>persona fisica</b> contenuti all'interno del file";
		text += "<ul>";
		text += "<li>Nome, cognome, codice fiscale, sesso</li>";
		text += "<li>Cittadinanza</li>";
		text += "<li>Comune e data di nascita</li>";
		text += "<li>Comune, cap e indirizzo di residenza</li>";
		text += "</ul>";
		text = Global.addHtmlTags(text);
		MyLabel labelInfo = new MyLabel(text);	
		GridBagConstraints gbc_labelInfo = new GridBagConstraints();
		gbc_labelInfo.insets = new Insets(10, 10, 10, 10);
		gbc_labelInfo.anchor = GridBagConstraints.WEST;
		gbc_labelInfo.gridx = 0;
		gbc_labelInfo.gridy = 0;
		panelInfo.add(labelInfo, gbc_labelInfo);
		return panelInfo;
	}
}

/*
 * Imports allowance data from XML files by plugging into the generic file-import panel. It
 * supplies a title, the single extension "xml", a picker filter code and an information box that
 * lists the imported fields. Its importFiles runs one AnfImport per file, with AnfImport writing
 * its messages to the diagnostics panel.
 */
package it.galrodor.paghe.gui.altro;

import it.galrodor.paghe.reporting.import2014.AnfImport;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.PanelDiagnostica;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Collection;

public class PanelAnf extends PanelImportFile {

	public PanelAnf(PanelImportaDati panelParent) {
		super(panelParent);
	}

	@Override
	public String getTitle() {
		return "Importa Anf";
	}

	@Override
	public boolean isFolderImportAllowed() {
		// Returning false hides the folder radio button, so only single-file import can be chosen.
		return false;
	}

	@Override
	public String[] getAllowedExtensions() {
		// NOTE: The extensions should not have a leading . (period); clients
		// should specify "xml", not ".xml".
		String[] extensions = { "xml" };
		return extensions;
	}

	@Override
	public int getTextFieldFilterOption() {
		// PanelImportFile passes this code to the picker's setOption2 when it first creates the
		// picker.
		return 5;
	}

	@Override
	public void importFiles(Collection<File> files, final PanelDiagnostica panelDiag) {
		for (File file : files) {
			// importXml
			AnfImport anfImport = new AnfImport(file, panelDiag);
			// Each file gets its own AnfImport, which receives the diagnostics panel so it can
			// report progress and errors there.
			anfImport.importXml();
			// Two empty info lines separate the output of consecutive files in the diagnostics
			// panel.
			panelDiag.writeInfo("");
			panelDiag.writeInfo("");
		}
	}

	@Override
	public MyPanelBase getPanelInfo() {

		MyPanelBase panelInfo = new MyPanelBase();
		panelInfo.setBorderTitle("Informazioni");
		GridBagConstraints gbc_panelInfo = new GridBagConstraints();
		gbc_panelInfo.fill = GridBagConstraints.BOTH;
		gbc_panelInfo.gridx = 0;
		gbc_panelInfo.gridy = 1;
		GridBagLayout gbl_panelInfo = new GridBagLayout();
		panelInfo.setLayout(gbl_panelInfo);

		// The text is built as an HTML fragment listing the fields read from the file, and
		// Global.addHtmlTags completes it for the label.
		String text = "Verranno importati i dati degli <b>assegni</b> contenuti all'interno del file";
		text += "<ul>";
		text += "<li>Anno</li>";
		text += "<li>Mese</li>";
		text += "<li>Importo giorno</li>";
		text += "<li>Importo mese</li>";
		text += "<li>Maggiorazione giorno</li>";
		text += "<li>Maggiorazione mese</li>";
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

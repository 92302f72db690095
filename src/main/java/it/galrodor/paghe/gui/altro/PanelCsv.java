/*
 * Imports data from CSV files one file at a time. Each CsvImport's log messages go to the
 * diagnostics panel, and the outcome is reported in a dialog. Folder import is turned off and the
 * information area is left empty.
 */
package it.galrodor.paghe.gui.altro;

import it.galrodor.paghe.reporting.import2014.CsvImport;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.PanelDiagnostica;

import java.io.File;
import java.util.Collection;

public class PanelCsv extends PanelImportFile {

	public PanelCsv(PanelImportaDati panelParent) {
		super(panelParent);
	}

	@Override
	public String getTitle() {
		return "Importa Csv";
	}

	@Override
	public boolean isFolderImportAllowed() {
		return false;
	}

	@Override
	public String[] getAllowedExtensions() {
		// NOTE: The extensions should not have a leading . (period); clients
		// should specify "csv", not ".csv".
		String[] extensions = { "csv" };
		return extensions;
	}

	@Override
	public int getTextFieldFilterOption() {
		return 3;
	}

	@Override
	public void importFiles(Collection<File> files, final PanelDiagnostica panelDiag) {
		
		for (File file : files) {
			// The anonymous subclass sends info and error messages to the diagnostics panel, and
			// logToGui(true) below turns that routing on before importCsv runs.
			CsvImport csvImport = new CsvImport(file) {				
				@Override
				public void logInfoToGui(String msg) {
					panelDiag.writeInfo(msg);						
				}
				
				@Override
				public void logErrorToGui(String msg) {
					panelDiag.writeError(msg);						
				}
			};
			csvImport.logToGui(true);
			csvImport.importCsv();
			// aborted is checked first, so an aborted run reports failure even if isErrors is also
			// true. Otherwise partial errors and a clean run get different messages, with one
			// dialog per file.
			if(csvImport.aborted) {
				Global.showInfo("Operazione non completata. Si sono verificati errori.");
			} else if(csvImport.isErrors()) {
				Global.showInfo("Operazione completata ma alcuni dati non sono stati importati.");
			}else {
				Global.showInfo("Operazione completata senza errori.");
			}
		}
	}

	@Override
	public MyPanelBase getPanelInfo() {
		// Returns an empty panel, so the area below the import controls shows nothing.
		MyPanelBase panelInfo = new MyPanelBase();
		return panelInfo;
	}

}

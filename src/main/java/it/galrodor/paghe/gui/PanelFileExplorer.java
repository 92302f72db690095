/*
 * Opening a file sends PDFs to AcrobatReader and any other extension to the desktop's default
 * application. Printing ignores the File it is handed and rebuilds the path from the current
 * directory and the selected row's name, so only PDFs are printed.
 */
package it.galrodor.paghe.gui;

import it.galrodor.paghe.reporting.AcrobatReader;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.util.Config;
import it.galrodor.util.file.FileIO;

import java.io.File;

public class PanelFileExplorer extends PanelFileExplorerAbstract {

	@Override
	protected void onFilePrint(File selectedFile) {
		this.printPdf();
	}


	@Override
	protected void onFileSelect(File selectedFile) {
		String extension = FileIO.getExtension(selectedFile);
		if( (extension != null) && (extension != "") ) {
			if(extension.equals("pdf")) {
				AcrobatReader.openPdf(selectedFile.toString());
			} else {
				MyDesktopIntegration.openWithDefaultApp(selectedFile);
			}
		}		
	}

	private void printPdf() {
		String strFile = getSelectedFileName();
		// Builds the same directory plus separator plus name path that getSelectedFileName feeds
		// to getSelectedFile in the parent panel.
		File tempFile = new File(getCurrentDir() + Config.dirSeparator + strFile);
		String extension = FileIO.getExtension(tempFile);
		System.out.println("extension = " + extension);
		if (extension.equals("pdf")) {
			AcrobatReader.printPdf2(getCurrentDir() + Config.dirSeparator + strFile);
		} else if (extension.equals("txt")) {
		} else if (extension.equals("xml")) {
		}
	}

	
}

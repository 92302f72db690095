/*
 * Shows the list of archived documents: update hands a background task to the application, whose
 * worker reloads the table from Documento.getAll() while the status bar shows a loading message,
 * and the message is cleared when the task succeeds.
 */
package it.galrodor.paghe.gui.attivitamensili.archiviostorico;

import it.galrodor.paghe.gui.archivio.PanelArchivio;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.swing.aaa.GalrodorApp;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelArchivioStorico extends PanelArchivio {

	public PanelArchivioStorico() {
		super("Elenco documenti archiviati");
	}

	@Override
	public void update() {
		GalrodorApp.runtTask(this.actionUpdateTable());
	}

	@Override
	public void updateTable() {
		this.getPanelTable().loadTable(Documento.getAll());
	}

	@Action
	public Task actionUpdateTable() {
		return new BackgroundTaskApplyFilters();
	}

	private class BackgroundTaskApplyFilters extends org.jdesktop.application.Task<Object, Void> {

		public BackgroundTaskApplyFilters() {
			super(GalrodorApp.getApp());
		}

		public BackgroundTaskApplyFilters(Uniemens uniemens) {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			updateTable();
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

}

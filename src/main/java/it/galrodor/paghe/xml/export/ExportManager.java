package it.galrodor.paghe.xml.export;

import it.galrodor.common.logic.DocumentManager;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.xml.uniemens.ExportEmens;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.io.IOException;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Builds and writes the UniEmens XML of each declaration in the list, reporting errors and the
 * files written in the diagnostics panel (shown when there are errors).
 */
public class ExportManager extends DocumentManager {

	private final List<IDataObject> dataObjectList;
	private final PanelDiagnostica panelDiag;
	private final JTabbedPane tabbedPane;

	public ExportManager(List<IDataObject> dataObjectList, int lengthOfTask, PanelDiagnostica panelDiag, JTabbedPane tabbedPane) {
		this.dataObjectList = dataObjectList;
		// lengthOfTask is taken as given. Only Uniemens entries advance totalJob, so progress
		// reaches it only when the caller counts those entries.
		this.lengthOfTask = lengthOfTask;
		this.panelDiag = panelDiag;
		this.tabbedPane = tabbedPane;
	}

	@Override
	public void fill() throws IOException {
		// The flags are reset on every run, so a cancel from an earlier run does not stop this
		// one. done is set only after startFilling returns.
		done = false;
		cancel = false;
		startFilling();
		done = true;
	}

	@Override
	public void startFilling() {
		panelDiag.clear();
		for (IDataObject dataObject : dataObjectList) {
			if (cancel) {
				// Cancel is checked between objects, so a file already being built is always
				// finished and written.
				break;
			}
			// Objects that are not Uniemens are skipped and do not advance totalJob.
			if (dataObject instanceof Uniemens) {
				ExportEmens export = new ExportEmens((Uniemens) dataObject);
				List<String> errors = export.build();
				// The section header is written before the errors, so each error list appears
				// under its own file name.
				panelDiag.writeSection(export.getFullFileName());
				if (ListUtils.isNotEmpty(errors)) {
					panelDiag.writeErrors(errors);
					// the export runs off the event thread: the tab is shown on it
					SwingUtilities.invokeLater(() -> tabbedPane.setSelectedComponent(panelDiag));
				}
				// The file is written even when build returned errors; the errors are only shown
				// in the panel.
				export.exportToFile();
				panelDiag.writeInfo("File creato: " + export.getFullFileName());
				totalJob++;
			}
		}
	}

	public List<IDataObject> getExportObjectList() {
		return this.dataObjectList;
	}
}

/*
 * Master-detail panel that lists Documento records in a table backed by ModelDocumento and shows
 * the selected one in a PanelArchivioDett. The table's add and save buttons are hidden. A
 * "Visualizza" button writes the selected document's bytes into the temp directory and opens that
 * file with the desktop's default application. Deleting asks for confirmation, removes the
 * document, then reloads through updateTable, which subclasses must supply along with update.
 */
package it.galrodor.paghe.gui.archivio;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.swing.model.ModelDocumento;
import it.galrodor.util.Config;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class PanelArchivio extends MyMasterDetailPanel {

	private PanelArchivioDett panelDett = null;
	private UFlatButton buttonVisualizza = null;

	public PanelArchivio(String title) {
		super((MyDataViewTableModel) new ModelDocumento());
		// The detail panel gets this instance so it can read the selection back through
		// getDocumento and toggle the button through enableButtons.
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(title);
		getPanelTable().getButtonAggiungi().setVisible(false);
		getPanelTable().getButtonSalva().setVisible(false);
		getPanelTable().getToolBar().addButton(getButtonVisualizza());
	}

	/**
	 * Called by the detail panel's updateFields, with true only while a document is selected.
	 */
	public void enableButtons(boolean b) {
		getButtonVisualizza().setEnabled(b);
	}

	private PanelArchivioDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelArchivioDett(this);
		}
		return panelDett;
	}

	private UFlatButton getButtonVisualizza() {
		if (buttonVisualizza == null) {
			buttonVisualizza = new UFlatButton("Visualizza", "view");
			buttonVisualizza.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					viewBlob();
				}
			});
		}
		return buttonVisualizza;
	}
	
	/**
	 * Returns null when no row is selected; every selected object is cast to Documento, so the
	 * table model must only hold Documento rows.
	 */
	public Documento getDocumento() {
		Documento doc = null;
		IDataObject obj = super.getSelectedDataObject();
		if (obj!=null) {		
			doc = (Documento) obj;
		}
		return doc;
	}	

	private void viewBlob() {
		Documento doc = getDocumento();
		if (doc != null) {
			String tempDir = Global.getTempDirFullName();
			String fileName = doc.getNomefile();
			// For a document named report.pdf the path becomes the temp directory, the separator,
			// then report.pdf.
			String fullFileName = tempDir + Config.dirSeparator + fileName;
			FileIO.sendBytesToFile(fullFileName, doc.getDati());
			MyDesktopIntegration.openWithDefaultApp(fullFileName);
		}
	}
	
	public void setDocumento(Documento doc) {
		super.setSelectedDataObject(doc);
	}

	@Override
	public void addElement() {
		
	}

	@Override
	public void deleteElement() {
		Documento doc = getDocumento();
		if (doc != null) {
			// Nothing is deleted unless the user confirms; updateTable then refreshes the list so
			// the removed row disappears.
			if (Global.showConfirm("Eliminare il file selezionato ?")) {
				Documento.delete(doc);
				updateTable();
			}
		}
	}

	@Override
	public void save() {
		
	}

	public abstract void update();

	@Override
	public abstract void updateTable();

}

/*
 * Lists the Documento records of one worker in a five-column table and opens the selected one with
 * the desktop's default application. The table starts with an empty model until loadBlobList runs,
 * either from the Aggiorna button with the session's current worker or from other callers. Each
 * load builds a fresh model. Visualizza looks the selected document up again by the id kept in the
 * last column, writes its bytes into the temp folder and opens that file.
 */
package it.galrodor.paghe.gui.lavoratore.cedolino;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.math.MathUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class PanelElencoDb extends MyPanelWithTitle {

	private MyTable tableBlob = null;
	private MyScrollPane scrollPane = null;
	private UFlatButton buttonView = null;
	private MyToolBar toolBar = null;
	/**
	 * Replaced by a new instance on every load, so it is always the model the table currently
	 * shows.
	 */
	private DefaultTableModel modelBlob = new DefaultTableModel();
	private UFlatButton buttonUpdate = null;

	public PanelElencoDb() {
		setTitle("Archivio");
		addPanel(getScrollPane());
		addToolbar(getToolBar());
	}

	private MyScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTableBlob());
		}
		return scrollPane;
	}

	private MyTable getTableBlob() {
		if (tableBlob == null) {
			tableBlob = new MyTable();
			tableBlob.setModel(modelBlob);
		}
		return tableBlob;
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonUpdate());
			toolBar.addButton(getButtonView());
		}
		return toolBar;
	}

	private UFlatButton getButtonUpdate() {
		if (buttonUpdate == null) {
			buttonUpdate = new UFlatButton("Aggiorna", "refresh");
			buttonUpdate.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The worker is read from the session at click time, so the list follows
					// whichever worker is current then.
					loadBlobList(Global.session.getLavoratore());
				}
			});
		}
		return buttonUpdate;
	}

	private UFlatButton getButtonView() {
		if (buttonView == null) {
			buttonView = new UFlatButton("Visualizza", "view");
			buttonView.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					viewBlob();
				}
			});
		}
		return buttonView;
	}

	private void viewBlob() {
		String path = Global.getTempDirFullName();
		String fullFileName = saveBlobToDisk(path);
		MyDesktopIntegration.openWithDefaultApp(fullFileName);
	}

	private String saveBlobToDisk(String path) {
		Documento documento = getSelectedBlob();
		String fullFileName = null;
		if (documento != null) {
			byte[] byteArray = documento.getDati();
			String fileName = documento.getNomefile();
			// The target name is the given folder, Config.dirSeparator and the document's stored
			// file name, joined in that order. The path is shown to the user before the bytes are
			// written.
			fullFileName = path + Config.dirSeparator + fileName;
			it.galrodor.swing.Global.showInfo(fullFileName);
			FileIO.sendBytesToFile(fullFileName, byteArray);
		}
		return fullFileName;
	}

	private Documento getSelectedBlob() {
		Documento documento = null;
		// getSelectedRow returns -1 when no row is selected, and the method then returns null.
		int rowIndex = getTableBlob().getSelectedRow();
		if (rowIndex != -1) {
			DefaultTableModel model = (DefaultTableModel) getTableBlob().getModel();
			if (model != null) {
				// Column 4 is "Codice", the fifth column added by addColumnsBlob. It holds the
				// iddocumento placed last in each row by loadBlobList, so the Integer cast
				// matches. The full record is then fetched again with Documento.get.
				int column = 4;
				Integer iddocumento = (Integer) model.getValueAt(rowIndex, column);
				documento = Documento.get(iddocumento);
			}
		}
		return documento;
	}

	protected void loadBlobList(Lavoratore lavoratore) { 
		List<Documento> doList = Documento.getCedolini(lavoratore);
		// Clearing comes first, so a reload replaces the rows instead of appending duplicates.
		// When the list is null, the table keeps only its headers.
		clearBlobListView();
		if (doList != null) {
			for (Documento blob : doList) {
				int mese = 0;
				int anno = 0;
				Date date = blob.getRiferimentodata();
				// The reference date is preferred. Without it, the separate month and year fields
				// are converted through MathUtils instead.
				if (date != null) {
					anno = DateUtils.getAnno(date);
					mese = DateUtils.getMese(date);
				} else {
					mese = MathUtils.short2Int(blob.getRiferimentomese());
					anno = MathUtils.integer2int(blob.getRiferimentoanno());
				}
				// Every row shows the name of the worker passed in, not a name read from the
				// document.
				String cognomenome = lavoratore.getCognomeNome();
				Short idtipo = blob.getIdtipodocumento();
				Integer iddocumento = blob.getIddocumento();
				// The value order must match the column order in addColumnsBlob, because
				// getSelectedBlob reads the id back by position.
				modelBlob.addRow(new Object[] { anno, mese, cognomenome, idtipo, iddocumento });
			}
		}
	}

	private void clearBlobListView() {
		// A new model is created instead of emptying the old one. Its columns are added before it
		// is attached to the table.
		modelBlob = new DefaultTableModel();
		addColumnsBlob();
		getTableBlob().setModel(modelBlob);
	}

	private void addColumnsBlob() {
		modelBlob.addColumn("Anno");
		modelBlob.addColumn("Mese");
		modelBlob.addColumn("Cognome e Nome");
		modelBlob.addColumn("Tipo");
		modelBlob.addColumn("Codice");
	}

}

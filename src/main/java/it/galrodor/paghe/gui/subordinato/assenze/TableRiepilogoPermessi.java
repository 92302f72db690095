/*
 * Lists the Diffaccredito records of the position shown in the presences panel as a table with
 * four labeled columns. updateTable builds a fresh model on each call and appends the
 * Diffaccredito itself as a fifth, hidden cell at index LABELS.length, the index held in
 * dataobject_index. setSelectedDataObj scans that cell to reselect a record after a reload.
 * setButtonConfig rearranges the toolbar for two configuration values.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.panel.template.tablepanel.MyDefaultPanelDoTableWoDataView;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.swing.legacy.IPanelGui;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableRiepilogoPermessi extends MyDefaultPanelDoTableWoDataView {

	String[] LABELS = { "Evento", "Diff. accredito", "Settimane (inps)", "Dato Retributivo" };

	public TableRiepilogoPermessi(IPanelGui ipanel) {
		// Set before any row is built or searched. It equals 4, the index just after the four
		// labeled columns, where updateTable stores the object.
		dataobject_index = LABELS.length;
		initialize();
		this.getTable().addListener(ipanel);
	}

	protected List<Diffaccredito> getDataList() {
		// Stays null when the presences panel has no position; updateTable then installs a model
		// with columns but no rows.
		List<Diffaccredito> list = null;
		Posizionesubordinato posizione = Global.panelsManager.getJPanelPresenze().getPosizione();
		if (posizione != null) {
			list = Diffaccredito.getList(posizione);
		}
		return list;
	}

	private void initialize() {
		this.setTitle("Differenze accredito");
		this.setLayout(new BorderLayout());
		this.add(getMyScrollPane1(), BorderLayout.CENTER);
		this.add(getJPanelWizardToolBar(), BorderLayout.SOUTH);
		hideWizardBar();
		this.removeFirstAndLast();
	}

	public void updateTable() {
		MyDataTableModel model = new MyDataTableModel();
		model.setColumns(LABELS);
		List<Diffaccredito> list = getDataList();
		if (list != null) {
			Iterator<Diffaccredito> iter = list.iterator();
			while (iter.hasNext()) {
				// A row that throws is printed and skipped; the remaining rows are still added.
				try {
					Diffaccredito diff = iter.next();
					List<Object> dataRow = new ArrayList<Object>();

					String idevento = diff.getIdinpsevento();
					BigDecimal diff_accredito = diff.getDiffaccredito();
					BigDecimal num_sett_inps = diff.getSettimaneinps();
					Integer iddato = diff.getIddatoretributivo();

					dataRow.add(idevento); // Object[0]
					dataRow.add(diff_accredito); // Object[1]
					dataRow.add(num_sett_inps); // Object[2]
					dataRow.add(iddato); // Object[3]
					// This extra cell is what getValueAt(i, dataobject_index) reads back in
					// setSelectedDataObj.
					dataRow.add(diff); // Object[4]

					model.addRow(dataRow.toArray());
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
		this.getTable().setModel(model);
	}

	@Override
	public Diffaccredito getSelectedDataObj() {
		Diffaccredito diff = null;
		IDataObject obj = this.getTable().getSelectedEntity();
		if (obj != null) {
			diff = (Diffaccredito) obj;
		}
		return diff;
	}

	public void setSelectedDataObj(Diffaccredito selected) {
		Diffaccredito candidate = null;
		try {
			// The selection is cleared first. When no row matches, including a null argument,
			// nothing stays selected and the view scrolls to the first row.
			getTable().clearSelection();
			if (getTable().getModel() != null) {
				int rows = getTable().getModel().getRowCount();
				boolean bFound = false;
				for (int i = 0; i < rows && !bFound; i++) {
					Object obj = getTable().getModel().getValueAt(i, dataobject_index);
					if (obj != null) {
						candidate = (Diffaccredito) obj;
						if (candidate.equals(selected)) {
							getTable().setRowSelectionInterval(i, i);
							getTable().doesItNeedToScroll();
							bFound = true;
							break;
						}
					}
				}
				if (!bFound) {
					getTable().scrollToFirst();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setButtonConfig(final int buttonConfig) {
		// Values 8 and 9 both move Update and Save after Delete. Value 9 also adds New before
		// Save, and 8 hides Save. Any other value leaves the toolbar as it is.
		if (buttonConfig == 8) {
			getToolBar().remove(getButtonUpdate());
			getToolBar().remove(getButtonSave());
			getToolBar().addButton(getButtonDelete());
			getToolBar().addButton(getButtonUpdate());
			getToolBar().addButton(getButtonSave());
			this.getButtonSave().setVisible(false);
			onlyContinue();
		} else if (buttonConfig == 9) {
			getToolBar().remove(getButtonUpdate());
			getToolBar().remove(getButtonSave());
			getToolBar().addButton(getButtonDelete());
			getToolBar().addButton(getButtonUpdate());
			getToolBar().addButton(getButtonNew());
			getToolBar().addButton(getButtonSave());
			onlyContinue();
		}
	}
}

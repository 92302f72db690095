/*
 * Master-detail panel for CU worker rows that adds a button for family data. getPanelTable builds
 * a table panel whose add, save and delete actions forward to this panel's own methods, and whose
 * selection hook recomputes the button state. The button is enabled only when exactly one row is
 * selected. Its label depends on whether Posizionefamiliare lists entries for that worker and
 * year. Clicking it builds Cu_Familiari for the selected Culavoratore and calls dummy on it.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2026.Cu_Familiari;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ListSelectionModel;

public abstract class MyMasterDetailPanelLav extends MyMasterDetailPanel {

	private UFlatButton buttonFamiliari = null;
	
	public MyMasterDetailPanelLav(MyDataViewTableModel model) {
		super(model);
	}
	
	@Override
	public MyPanelTable getPanelTable() {
		// Built once. panelTable, model and panelDetail are inherited fields, and the detail panel
		// is attached when the table panel is created.
		if(panelTable == null) {
			panelTable = new MyPanelTable(model) {
				@Override
				public void addElement() {
					MyMasterDetailPanelLav.this.addElement();
				}
				@Override
				public void save() {
					MyMasterDetailPanelLav.this.save();
				}
				@Override
				public void deleteElement() {
					MyMasterDetailPanelLav.this.deleteElement();
				}
				@Override
				public void onSelect() {
					// The inherited selection handling runs first, then the button state is
					// recomputed for the new selection.
					super.onSelect();
					MyMasterDetailPanelLav.this.updateButtonFamiliari();
				}
			};
			panelTable.setPanelDetail(panelDetail);
			// Several rows can be selected at once, which is why the button state and its action
			// both check for exactly one selected row.
			panelTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return panelTable;
	}
	
	protected UFlatButton getButtonFamiliari() {
		if(buttonFamiliari == null) {
			buttonFamiliari = new UFlatButton();
			buttonFamiliari.setStandardIcon("magic-wand");
			buttonFamiliari.setText("Importa dati familiari");
			buttonFamiliari.setVisible(false);
			buttonFamiliari.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// With no rows or several rows selected, a click does nothing.
					if(MyMasterDetailPanelLav.this.getPanelTable().getSelectedRowCount() == 1) {
						Culavoratore cuLav = MyMasterDetailPanelLav.this.getCulav();
						if(cuLav != null) {
							Cu_Familiari familiari = new Cu_Familiari(cuLav);
							familiari.dummy(cuLav);
						}
					}
				}
			});
		}
		return buttonFamiliari;
	}
	
	/**
	 * Casts the selected row object to Culavoratore and returns null when no row is selected; a
	 * row of any other type would throw ClassCastException.
	 */
	public Culavoratore getCulav() {
		Culavoratore cuLav = null;
		IDataObject obj = getSelectedDataObject();
		if(obj != null) {
			cuLav = (Culavoratore) obj;
		}
		return cuLav;
	}
	
	/**
	 * Always makes the button visible. The label reads "Importa" only when the worker has a
	 * Lavoratore and Posizionefamiliare.getList for that Lavoratore and year is empty. Otherwise,
	 * including when nothing is selected or there is no Lavoratore, hasNoFamiliari stays false and
	 * the label reads "Aggiorna".
	 */
	protected void updateButtonFamiliari() {
		boolean hasNoFamiliari = false;
		Culavoratore cuLav = getCulav();
		if(cuLav != null) {
			Lavoratore lav = cuLav.getToLavoratore();
			if(lav != null) {
				
				List<Posizionefamiliare> list = Posizionefamiliare.getList(lav, cuLav.getAnno());
				if(ListUtils.isEmpty(list)) {
					hasNoFamiliari = true;
				}
			}
		}
		getButtonFamiliari().setVisible(true);
		if(hasNoFamiliari) {
			// The field can be used directly here because the getButtonFamiliari call above has
			// already created it.
			buttonFamiliari.setText("Importa dati familiari");
		}else {
			buttonFamiliari.setText("Aggiorna dati familiari");
		}
		if(getPanelTable().getSelectedRowCount() == 1) {
			getButtonFamiliari().setEnabled(true);
		}else {
			getButtonFamiliari().setEnabled(false);
		}
	}
}

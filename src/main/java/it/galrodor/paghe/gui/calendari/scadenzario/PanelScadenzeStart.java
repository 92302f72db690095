/*
 * Shows the items returned by Scadenza.getInScadenza() in a table and keeps the note area of the
 * owning dialog in step with the selection. updateTable rebuilds the whole model on each call.
 * Each row holds six visible values followed by the Scadenza object itself, at index
 * dataobject_index, so that getScadenzaSel can return the selected item. updateFields then shows
 * that item's note in the dialog.
 */
package it.galrodor.paghe.gui.calendari.scadenzario;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Frequenza;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.panel.template.tablepanel.MyDefaultPanelDoTableWoDataView;
import it.galrodor.swing.evolution.jtable.misc.TableUtil;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.swing.legacy.IPanelGui;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

@SuppressWarnings("serial")
public class PanelScadenzeStart extends MyDefaultPanelDoTableWoDataView implements IPanelGui {

	private static final Logger LOGGER = Logger.getLogger(PanelScadenzeStart.class.getName());
	
	private String[] labels = new String[] { "Cod", "Frequenza", "Data", "Impresa", "Lavoratore", "Descrizione" };
	
	private DialogScadenzeStart dialog = null;

	public PanelScadenzeStart(DialogScadenzeStart dialog) {
		// Set to 6, the position after the six labelled values where each row carries its
		// Scadenza.
		dataobject_index = labels.length;
		// Must be assigned before initialize(), because updateTable calls dialog.clearNota() when
		// the list is empty.
		this.dialog = dialog;
		
		initialize();
	}
	
	/**
	 * Source of the rows, read again each time updateTable rebuilds the model.
	 */
	protected List<Scadenza> getList() {
		List<Scadenza> list = Scadenza.getInScadenza();
		return list;
	}

	private void resizeColumns() {
		// after having setted the model...
		getTable().setColumnWidth(0, 0.08);
		getTable().setColumnWidth(1, 0.08);
		getTable().setColumnWidth(2, 0.14);
		getTable().setColumnWidth(3, 0.20);
		getTable().setColumnWidth(4, 0.20);
		getTable().setColumnWidth(5, 0.20);
	}

	/**
	 * This is more a logical utility method than strictly a GUI creation
	 * method.
	 */

	private void initialize() {
		getTable().setFont(new java.awt.Font("Tahoma", Font.BOLD, 15));
		
		getTable().addListener(this);
		
		updateTable();
		
	}
	
	public Scadenza getScadenzaSel() {
		IDataObject obj = getSelectedDataObj();
		// Stays null when nothing is selected; otherwise the row's data object is cast to
		// Scadenza.
		Scadenza scadenza = null;
		if (obj != null) {
			scadenza = (Scadenza) obj;
		}
		return scadenza;
	}

	
	@Override
	public void updateTable() {
		 
		// A fresh model on each call drops every earlier row, so a refresh shows only the current
		// list.
		MyDataTableModel model = new MyDataTableModel();
		
		/*
		 * Aggiungo le colonne
		 */
		for (int i = 0; i < labels.length; i++) {
			model.addColumn(labels[i]);
		}
		
		List<Scadenza> list = this.getList();

		if(ListUtils.isNotEmpty(list)){
		
			for (Scadenza scadenza : list) {
				Integer id = scadenza.getIdscadenza();
				// A missing company or worker leaves its cell null and is only logged; the row is
				// still added.
				String den_impresa = null;
				Impresa impresa = scadenza.getToImpresa_2();
				if (impresa != null) {
					den_impresa = impresa.getDenominazione();
				} else {
					LOGGER.info("impresa is null");
				}
				String den_lav = null;
				Integer id_lav = scadenza.getIdlavoratore();
				if (id_lav != null) {
					Lavoratore lav = Lavoratore.get(id_lav);
					if (lav != null) {
						den_lav = lav.getNomeCognome();
					} else {
						LOGGER.info("lav is null");
					}
				} else {
					LOGGER.info("id lav is null");
				}
				String descrizione = scadenza.getDescrizione();
				// Frequency falls back to an empty string, while the two name cells stay null.
				String frequenza = "";
				Frequenza freq = scadenza.getToFrequenza();
				if (freq != null) {
					frequenza = freq.toString();
				}
				
				Date data_scadenza = scadenza.getDatascadenza();
				
				ArrayList<Object> dataList = new ArrayList<Object>();
				dataList.add(id);
				dataList.add(frequenza);
				dataList.add(data_scadenza);
				dataList.add(den_impresa);
				dataList.add(den_lav);
				dataList.add(descrizione);
				dataList.add(scadenza); // alla fine
				
				model.addRow(dataList.toArray()); // crea una nuova riga
			}
		} else{
			LOGGER.info("list is empty");
			// With no items there is nothing to select, so the dialog's note area is cleared here.
			dialog.clearNota();
		}
		
		/*
		 * Aggiungo il model
		 */

		getTable().setModel(model);
		// The widths add up to 0.90 of the table: 0.08 + 0.08 + 0.14 + 3 × 0.20.
		resizeColumns();
		
		// Runs after setModel, so column 2, the due date, gets its date format on the model just
		// set.
		initRenderer();
		 
	}
	
	private void initRenderer() {
		TableUtil.setDateField(getTable(), 2); // 2=indice di colonna
	}


	@Override
	public void setGuiEnabled(boolean b) {
		// Do nothing		
	}

	@Override
	public void setGuiEditable(boolean b) {
		// Do nothing		
	}


	@Override
	public void updateFields() {
		// The note is cleared first, so having no selection, or selecting an item with no note,
		// leaves the area empty.
		dialog.clearNota();
				
		Scadenza scadenza = this.getScadenzaSel();
		if(scadenza!=null){
			String nota = scadenza.getNote();
			if(nota!=null){
				dialog.setNota(nota);
			}
		}
	}



	@Override
	public void updateButtons() {
		refreshButtons();
		
		if (getTable().getRowCount() >= 1) {

			Scadenza s = this.getScadenzaSel();
			
			if (s != null && s.canDelete()) {

			}
		}
		
	}

	
}

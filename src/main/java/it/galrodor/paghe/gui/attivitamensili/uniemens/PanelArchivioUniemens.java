/*
 * Lists archived documents, filtered by a data-holder combo in the table's title bar. Picking a
 * holder, calling update, or calling setTitolare reloads the table through Documento.getList,
 * using the selected holder and the fixed code 61.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.gui.archivio.PanelArchivio;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelArchivioUniemens extends PanelArchivio {
	
	private MyJComboBoxDo<Titolaredati> comboBoxFilter = null; // filtro titolare dati

	public PanelArchivioUniemens() {
		super("Elenco uniemens archiviati");
		getPanelTable().getPanelTitle().addFilterComboBox("Titolare dati", getComboBoxFilter());
	}
	
	private MyJComboBoxDo<Titolaredati> getComboBoxFilter() {
		if (comboBoxFilter == null) {
			comboBoxFilter = new MyJComboBoxDo<Titolaredati>();
			comboBoxFilter.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateTable();
				}
			});
		}
		return comboBoxFilter;
	}

	@Override
	public void update() {
		// The holder choices are refreshed before the table is reloaded, so the filter offers the
		// current holders.
		getComboBoxFilter().loadCombo(Titolaredati.getAll());
		updateTable();
	}

	@Override
	public void updateTable() {
		// The selected holder goes to Documento.getList even when it is null, which happens when
		// nothing is selected.
		getPanelTable().loadTable(Documento.getList(getTitolareSelezionato(), 61));
	}
	
	private Titolaredati getTitolareSelezionato() {
		Titolaredati titolare = null;
		IDataObject obj = getComboBoxFilter().getSelectedDataObject();
		if (obj != null) {
			titolare = (Titolaredati) obj;
		}
		return titolare;
	}

	public void setTitolare(Titolaredati titolare) {
		getComboBoxFilter().setSelectedObjectFixed(titolare);
		// The table is reloaded explicitly right after the holder is set programmatically.
		updateTable();
	}

}

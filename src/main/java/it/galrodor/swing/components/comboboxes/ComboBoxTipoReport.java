/*
 * Medium-height searchable combo box of TipoReport entries that the caller fills through load. The
 * method TipoReport sets the selection and getTipoReport reads it back as a TipoReport or null.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.reporting.html2pdf.TipoReport;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxTipoReport extends MyJComboBoxWithSearchDo {

	public ComboBoxTipoReport() {
		super(HEIGHT_M);
	}

	public void load(List<TipoReport> list) {
		this.loadCombo(list);
	}
			
	public void TipoReport(TipoReport tipoareport) {
		this.setDataObj(tipoareport);
	}

	/**
	 * A null selection returns null; any other is cast to TipoReport.
	 */
	public TipoReport getTipoReport() {
		TipoReport obj = null;
		IDataObject selected = this.getDataObj();
		if (selected != null) {
			obj = (TipoReport) selected;
		}
		return obj;
	}
}

/*
 * Single-selection dialog over a caller-supplied list of additional contribution causali. Unlike
 * the other list dialogs, it passes its own code-and-description table model. The selected rows
 * are cast back to DrTipocausalecontribagg.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.swing.element.dataview.MyDataObjectDialog;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.DefaultModelCodDesc;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class DialogDrTipocausalecontribagg extends MyDataObjectDialog {

	public DialogDrTipocausalecontribagg(List<DrTipocausalecontribagg> causali) {
		// The getter names reach the model as plain strings, so the compiler does not check them
		// against DrTipocausalecontribagg. Renaming those methods requires updating these strings
		// too.
		super((MyDataViewTableModel) new DefaultModelCodDesc("getIdcausale", "getDescrizione", 100), ListSelectionModel.SINGLE_SELECTION);
		this.setDialogTitle("Selezionare la causale");
		super.setDefaultItems(causali);
	}
	
	public List<DrTipocausalecontribagg> getDrTipocausalecontribaggSelezionate() {
		List<DrTipocausalecontribagg> selected = new ArrayList<DrTipocausalecontribagg>();
		List<IDataObject> items = super.getSelectedEntities();
		// If there is no selection, the result is an empty list, not null.
		if (ListUtils.isNotEmpty(items)) {
			for (IDataObject item : items) {
				selected.add((DrTipocausalecontribagg) item);
			}
		}
		return selected;
	}

	public DrTipocausalecontribagg getDrTipocausalecontribaggSelezionata() {
		// With single selection, the first element is the only possible one.
		return ListUtils.getFirst(this.getDrTipocausalecontribaggSelezionate());
	}
}

/*
 * Supplies a MyDefaultPanelDoTableWoDataView as the table panel. It is created lazily in the
 * shared jPanelTable field, so it already exists when the inherited constructor wires the save and
 * update buttons.
 */
package it.galrodor.panel.template.mdview;

import it.galrodor.panel.template.tablepanel.MyDefaultPanelDoTableWoDataView;
import it.galrodor.swing.jtable.cayenne.MyDoTableWithoutDataView;

@Deprecated
abstract public class MyMasterDetailViewPanel3DefWoDataView extends MyMasterDetailViewPanel3Def {

	@Override
	protected MyDefaultPanelDoTableWoDataView getJPanelTable() {
		if (jPanelTable == null) {
			jPanelTable = new MyDefaultPanelDoTableWoDataView();
		}
		return (MyDefaultPanelDoTableWoDataView) jPanelTable;
	}

	public MyDoTableWithoutDataView getTable() {
		return getJPanelTable().getTable();
	}

}

/*
 * A list panel with a toolbar at the bottom holding add, remove and clear buttons. updateButtons
 * enables the panel, the buttons and the list only when the list has data and a selection, then
 * re-enables Add unless readonly is set. The clear button goes through clearFromButton to clear,
 * which empties the list and refreshes the buttons.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.dataview.MyDataViewListModel;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class MyListPanelWithButtons extends MyListPanel {

	/**
	 * When true, updateButtons leaves Add in the state setEnabled gave it.
	 */
	public boolean readonly = false;

	private MyToolBar jToolBar1 = null;
	private MyButtonRowAdd jButtonAdd = null;
	private MyButtonAzzera jButtonClear = null;
	private MyButtonRowDelete jButtonRemove = null;

	public MyListPanelWithButtons() {
		super();
		// MyListPanel's own initialize is private, so this is a separate method; super() has
		// already built the title and list.
		this.initialize();

	}

	public MyListPanelWithButtons(int h) {
		super();
		this.initialize();
		getJList().setAllSize(defaultWidth, h);
	}

	protected void initialize() {
		addToolbar(getJToolBar());
		// The toolbar first goes to SOUTH, then the initial button state is derived from the
		// list's contents.
		updateButtons();
	}

	/**
	 * Created once, with the buttons added in the order add, remove, clear.
	 */
	protected MyToolBar getJToolBar() {
		if (jToolBar1 == null) {
			jToolBar1 = new MyToolBar();
			jToolBar1.addButton(getJButtonAdd());
			jToolBar1.addButton(getJButtonRemove());
			jToolBar1.addButton(getJButtonClear());
		}
		return this.jToolBar1;
	}

	public MyButtonRowAdd getJButtonAdd() {
		if (jButtonAdd == null) {
			jButtonAdd = new MyButtonRowAdd();
		}
		return this.jButtonAdd;
	}

	public MyButtonRowDelete getJButtonRemove() {
		if (jButtonRemove == null) {
			jButtonRemove = new MyButtonRowDelete();
		}
		return this.jButtonRemove;
	}

	public void hideButtonClear() {
		this.getJButtonClear().setVisible(false);
	}

	protected MyButtonAzzera getJButtonClear() {
		if (jButtonClear == null) {
			jButtonClear = new MyButtonAzzera();
			jButtonClear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clearFromButton();
				}
			});
		}
		return this.jButtonClear;
	}

	protected void clearFromButton() {
		this.clear();
	}

	/**
	 * For example, with three items and none selected, selected stays false, so everything is
	 * disabled and then Add is re-enabled unless readonly is set. A null or empty model also gives
	 * false.
	 */
	public void updateButtons() {
		boolean selected = false;
		MyDataViewListModel model = this.getJList().getModel();
		if (model != null) {
			List<IDataObject> doList = model.getDataObjects();
			if (doList != null) {
				if (doList.size() > 0) {
					selected = (this.getJList().getSelectedDataObject() != null);
				}
			}
		}
		this.setEnabled(selected);

		if (!this.readonly) {
			this.getJButtonAdd().setEnabled(true);
		}
	}

	public void clear() {
		// Replaces MyListPanel.clear, using the list's own clear instead of loading null.
		this.getJList().clear();
		updateButtons();
	}

	protected <T extends IDataObject> List<T> removeSelectedItems() {
		// The selected objects are collected before removal so the caller receives what was
		// removed; the buttons are refreshed afterwards.
		List<T> list_removed = getSelectedDataObjects();
		this.getJList().removeDataObjects(list_removed);
		updateButtons();
		return list_removed;
	}

	protected boolean removeSelectedItem() {
		boolean b = this.getJList().removeSelectedDataObject();
		updateButtons();
		return b;
	}

	public void setReadOnly() {
		boolean b = false;
		// The toolbar stays visible but all three of its buttons are hidden.
		this.getJToolBar().setVisible(true);
		this.getJButtonAdd().setVisible(b);
		this.getJButtonRemove().setVisible(b);
		this.getJButtonClear().setVisible(b);
	}

	public void hideButtons() {
		this.getJButtonAdd().setVisible(false);
		this.getJButtonRemove().setVisible(false);
		this.getJButtonClear().setVisible(false);
	}

	public void setEnabled(boolean b) {
		// Applies the state to the panel, each button and the list, in that order.
		super.setEnabled(b);
		this.getJButtonAdd().setEnabled(b);
		this.getJButtonRemove().setEnabled(b);
		this.getJButtonClear().setEnabled(b);
		getJList().setEnabled(b);
	}

	public void setAllSize(int w, int h) {
		this.getJList().setAllSize(w, h);
	}

	public void setSelectedDataObject(IDataObject dataObj) {
		this.getJList().setSelectedDataObject(dataObj);
	}

}

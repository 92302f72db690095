/*
 * Combo box of IDataObject items held in a DataViewComboBoxModel. Each selection change sets the
 * tooltip to the selected object's text, formatted with width 25. Items are drawn by a renderer
 * built with an inner width equal to the combo's width minus a margin. Selecting by object matches
 * by identity within the model's list. clear swaps in an empty DataViewComboBoxModel, so
 * getSelectedDataObject still finds the model type it reads from.
 */
package it.galrodor.swing.element.combobox;

import it.galrodor.swing.element.dataview.DataViewComboBoxModel;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

public class MyJComboBoxDo<T extends IDataObject> extends MyJComboBox {

	/**
	 * Separate from the parent's renderer field. The parent constructor's call to getMyRenderer
	 * fills this field while internalWidth is still 0. This field's null initializer then runs, so
	 * the first loadCombo with a list builds the renderer again using the final width.
	 */
	MyJComboRendererDo renderer = null;

	private static final int internalMargin = 20;
	
	private int internalWidth;

	private boolean blockedEvent = false;

	public MyJComboBoxDo() {
		super();
		internalWidth = 0;
		initialize();
	}

	private void initialize() {
		try {
			this.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String text = "";
					// No selection, or a model that returns no object, leaves the tooltip text
					// empty.
					if (getSelectedIndex() > -1) {
						IDataObject dobj = getSelectedDataObject();
						if (dobj != null) {
							text = dobj.toString();
						}
					}
					MyJComboBoxDo.this.setToolTipText(text);
				}
			});
			int k = 1;
			// With the width of 200 set by the parent's initialize, this gives 200 - 20 * 1 = 180.
			internalWidth = this.getSize().width - (internalMargin * k);

		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	@Override
	protected MyJComboRenderer getMyRenderer() {
		if (this.renderer == null) {
			this.renderer = new MyJComboRendererDo(internalWidth);
		}
		return this.renderer;
	}

	public <T extends IDataObject> void loadCombo(List<T> doList) {
		try {
			DataViewComboBoxModel comboModel = new DataViewComboBoxModel<T>();

			// A null list still installs an empty model, which clears the combo, but leaves the
			// current renderer in place.
			if (doList != null) {
				comboModel.setDataObjects(doList);
				this.setRenderer(getMyRenderer());
			}

			this.setModel(comboModel);
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	@Override
	public void setToolTipText(final String text) {
		String text_formatted = StringUtils.format(text, 25);
		super.setToolTipText(text_formatted);
	}

	// seleziona l'oggetto cercandolo per identita' tra gli elementi del modello
	public <T extends IDataObject> void setSelectedObjectFixed(T value) {
		if (value == null) {
			this.setSelectedIndex(-1);
			return;
		}
		boolean bDone = false;
		if (getModel() != null) {
			if (getModel() instanceof DataViewComboBoxModel) {
				DataViewComboBoxModel<T> doModel = (DataViewComboBoxModel<T>) getModel();
				List<T> list = doModel.getDataObjects();
				Iterator<T> iter = list.iterator();
				while (iter.hasNext() && !bDone) {
					T element = iter.next();
					// Matches by reference, not equals: an equal but distinct object selects
					// nothing and leaves the index at -1.
					if (element == value) {
						doModel.setSelectedDataObject(value);
						bDone = true;
					}
				}
			}
		}

		if (!bDone) {
			this.setSelectedIndex(-1);
		}
	}

	public IDataObject getSelectedDataObject() {
		IDataObject dataObject = null;
		if (this.getModel() != null && this.getModel() instanceof DataViewComboBoxModel) {
			dataObject = ((DataViewComboBoxModel) this.getModel()).getSelectedDataObject();
		}
		return dataObject;
	}

	// custom clear per la combo degli oggetti (che non e' di tipo String)
	@Override
	public void clear() {

		this.setModel(new DataViewComboBoxModel<T>());

	}

	@Override
	public void reset() {
		this.setSelectedIndex(-1);
	}

	@Override
	public void selectFirst() {
		int n = getItemCount();
		if (n > 0) {
			setSelectedIndex(0);
		} else {
			// Unlike the parent, an empty combo also clears the selection explicitly.
			this.setSelectedIndex(-1);
		}
	}

	@Override
	public void selectLast() {
		int n = getItemCount();
		if (n > 0) {
			setSelectedIndex(n - 1);
		}
	}

	public void blockEvent(boolean b) {
		// The flag is only stored here; isEventBlocked exposes it to code that chooses to skip its
		// own handling.
		this.blockedEvent = b;
	}

	public boolean isEventBlocked() {
		return this.blockedEvent;
	}
}

/*
 * Combo box fixed to a 200-pixel width and the configured combo height, with a custom renderer,
 * focus events routed to overridable hook methods, and editing turned off. The loading methods
 * clear the model first, so each load replaces the items instead of appending; fill is the
 * exception and only appends. The sizing methods set the current, minimum, maximum and preferred
 * sizes together, so the layout keeps the box at exactly that size.
 */
package it.galrodor.swing.element.combobox;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

public class MyJComboBox extends JComboBox implements Serializable {

	protected ListCellRenderer renderer = null;

	public MyJComboBox() {
		initialize();
	}

	public MyJComboBox(final int size) {
		initialize();
		// initialize has already applied width 200; the requested width replaces it.
		setSize(size);
	}

	public MyJComboBox(String[] arrayString) {
		super(arrayString);
		initialize();
	}

	public MyJComboBox(Short[] arrayShort) {
		super(arrayShort);
		initialize();
	}

	private void initialize() {
		try {
			this.setSize(200);

			setRenderer(getMyRenderer());
			this.addFocusListener(new MySimpleCombo_this_focusAdapter(this));
			setEditable(false);
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Creates the renderer once and reuses it; subclasses override this to supply their own
	 * renderer.
	 */
	protected ListCellRenderer getMyRenderer() {
		if (this.renderer == null) {
			this.renderer = new MyJComboRenderer();
		}
		return this.renderer;
	}

	public void load(String[] stringsArray) {
		this.clear();
		if (stringsArray != null) {
			for (String string : stringsArray) {
				this.addItem(string);
			}
		}
	}

	/**
	 * Height always comes from Config.comboBoxHeight; only the width is chosen by the caller.
	 */
	public void setSize(final int w) {
		setMaximumSize(new Dimension(w, Config.comboBoxHeight));
		setMinimumSize(new Dimension(w, Config.comboBoxHeight));
		super.setSize(new Dimension(w, Config.comboBoxHeight));
		setPreferredSize(new Dimension(w, Config.comboBoxHeight));
	}

	public void setDimensions(final int w, final int h) {
		setMaximumSize(new Dimension(w, h));
		setMinimumSize(new Dimension(w, h));
		super.setSize(new Dimension(w, h));
		setPreferredSize(new Dimension(w, h));
	}

	/**
	 * Empty hooks called by the focus adapter below; subclasses override them to react to focus
	 * changes.
	 */
	public void this_focusGained(FocusEvent e) {
	}

	public void this_focusLost(FocusEvent e) {
	}

	class MySimpleCombo_this_focusAdapter extends FocusAdapter {

		private MyJComboBox adaptee;

		MySimpleCombo_this_focusAdapter(final MyJComboBox adaptee) {
			this.adaptee = adaptee;
		}

		@Override
		public void focusGained(FocusEvent e) {
			adaptee.this_focusGained(e);
		}

		@Override
		public void focusLost(FocusEvent e) {
			adaptee.this_focusLost(e);
		}

	}

	public void loadComboWithString(HashSet<String> set) {
		List<String> list = ListUtils.setToList(set);
		this.loadComboWithString(list);
	}

	public void loadComboWithString(List<String> arrayList) {
		this.clear();
		if (arrayList != null) {
			Iterator<String> iter = arrayList.iterator();
			while (iter.hasNext()) {
				try {
					// Each item is added inside its own try, so a failure is reported and the
					// remaining items are still added.
					String element = iter.next();
					this.addItem(element);
				} catch (Exception ex) {
					ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
				}
			}

		}
	}

	/**
	 * Adds the integers from the inclusive to the exclusive bound without clearing: fill(box, 1,
	 * 4) adds 1, 2 and 3, and a from value greater than or equal to to adds nothing.
	 */
	public static void fill(MyJComboBox comboBox, int from, int to) {
		for (int k = from; k < to; k++) {
			comboBox.addItem(k);
		}
	}

	public void reset() {
		this.setSelectedIndex(-1);
	}

	public void clear() {
		// A new empty model drops both the items and the selection.
		setModel(new DefaultComboBoxModel<>());
	}

	public void selectFirst() {
		int n = getItemCount();
		if (n > 0) {
			setSelectedIndex(0);
		}
	}

	public void selectLast() {
		int n = getItemCount();
		if (n > 0) {
			setSelectedIndex(n - 1);
		}
	}

	/**
	 * Keeps the current height and fixes only the width.
	 */
	protected void setWidth(final int w) {
		int h = getSize().height;
		setMaximumSize(new Dimension(w, h));
		setMinimumSize(new Dimension(w, h));
		super.setSize(new Dimension(w, h));
		setPreferredSize(new Dimension(w, h));
	}

	protected void setHeight(final int h) {
		int w = getSize().width;
		setMaximumSize(new Dimension(w, h));
		setMinimumSize(new Dimension(w, h));
		super.setSize(new Dimension(w, h));
		setPreferredSize(new Dimension(w, h));
	}

}

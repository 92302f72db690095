/*
 * Provides a text field with picker, inherited from MyTextAreaWithPicker, that acts as a combo box
 * over a list of data objects. loadCombo stores the list, and the selection methods choose from it
 * through setDataObj. The search button and a single click on the text pane both call the abstract
 * search, but only while the search button is enabled. The listener, buttonSearch and buttonClean
 * fields are inherited.
 */
package it.galrodor.swing.element.combobox;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.MyTextAreaWithPicker;
import it.galrodor.swing.element.Utils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

public abstract class MyJComboBoxWithSearch<T extends IDataObject> extends MyTextAreaWithPicker {

	/**
	 * Null until loadCombo is called. While it is null or empty, getFirst and getLast return null.
	 */
	protected List<T> list;
	private MouseListener listener2;

	public T getLast() {
		if ((list != null) && (list.size() != 0)) {
			return list.get(list.size() - 1);
		}
		return null;
	}

	public T getFirst() {
		if ((list != null) && (list.size() != 0)) {
			return list.get(0);
		}
		return null;
	}

	public int getItemCount() {
		return ListUtils.getSize(list);
	}

	/**
	 * Values that are not in the stored list are ignored, and the current selection is kept.
	 */
	public void setSelectedItem(T obj) {
		if (ListUtils.isElementInArray(list, obj)) {
			setDataObj(obj);
		}
	}

	/**
	 * Passes null when the list is null or empty.
	 */
	public void selectLast() {
		setDataObj(getLast());
	}

	public void selectFirst() {
		setDataObj(getFirst());
	}

	public void clear() {
		super.clear();
	}

	/**
	 * Unlike clear, this also drops the stored list, so getFirst and getLast return null
	 * afterwards.
	 */
	public void clear2() {
		super.clear();
		loadCombo(null);
	}

	/**
	 * Stores the caller's reference without copying it.
	 */
	public void loadCombo(List<T> list) {
		this.list = list;
	}

	public MyJComboBoxWithSearch() {
		init();
	}

	public MyJComboBoxWithSearch(int height) {
		super(height);
		init();
	}

	private void init() {
		setDefaultActionlistener();
	}

	/**
	 * Both listeners check buttonSearch.isEnabled(), so disabling the button also blocks search by
	 * clicking. The action listener is kept in a field so that addActionListener can re-register
	 * it.
	 */
	public void setDefaultActionlistener() {
		listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (buttonSearch.isEnabled()) {
					search();
				}
			}
		};
		getButtonSearch().addActionListener(listener);

		listener2 = new MouseAdapter() {
			//Handling mouse click event
			public void mouseClicked(MouseEvent e) {
				// A double click also delivers a first event with a count of 1, so search opens on
				// the first click, and the count-2 branch only logs.
				if (e.getClickCount() == 1) {
					System.out.println("Singolo click");
					if (buttonSearch.isEnabled()) {
						search();
					}
				}
				if (e.getClickCount() == 2) {
					System.out.println("Doppio click");
				}
			}

			public void mousePressed(MouseEvent mev) {
				if (SwingUtilities.isRightMouseButton(mev)) {
					System.out.println("Tasto destro");
				}
			}
		};

		getJTextField().getJTextPane1().addMouseListener(listener2);

	}

	/**
	 * Lazily built and sized to the current height of the text field.
	 */
	public UFlatButton getButtonSearch() {
		if (buttonSearch == null) {
			buttonSearch = new UFlatButton();
			buttonSearch.setSmallIcon("pencil");
			buttonSearch.setToolTipText("Modifica");
			Utils.initButtonSize(buttonSearch, getJTextField().getHeight());
		}
		return buttonSearch;
	}

	/**
	 * Starts hidden; the subclass shows it through setRequired(false). Clicking it calls reset.
	 */
	public UFlatButton getButtonClean() {
		if (buttonClean == null) {
			buttonClean = new UFlatButton();
			buttonClean.setVisible(false);
			buttonClean.setSmallIcon("brush");
			buttonClean.setToolTipText("Azzera");

			Utils.initButtonSize(buttonClean, getJTextField().getHeight());
			buttonClean.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					reset();
				}
			});
		}
		return buttonClean;
	}

	public abstract void search();

	/**
	 * Replaces every action listener on the search button with the caller's listener plus the
	 * default one. Because it uses the buttonSearch field directly, it relies on the constructor
	 * having created the button. It also strips all mouse listeners from the text pane, including
	 * the single-click search listener, before initListeners re-adds the pane's own listeners.
	 */
	public void addActionListener(ActionListener actionListener) {
		removeAllActionListeners(buttonSearch);
		buttonSearch.addActionListener(actionListener);
		buttonSearch.addActionListener(listener);

		removeAllMouseListeners(getJTextField().getJTextPane1());
		getJTextField().getJTextPane1().initListeners();

		getJTextField().getJTextPane1().addActionListener(listener);
		getJTextField().getJTextPane1().addActionListener(actionListener);

	}

	/**
	 * getActionListeners returns an array, so removing listeners inside the loop does not disturb
	 * the iteration.
	 */
	public static void removeAllActionListeners(AbstractButton component) {
		for (ActionListener l : component.getActionListeners()) {
			component.removeActionListener(l);
		}
	}

	public static void removeAllMouseListeners(JTextPane component) {
		for (MouseListener l : component.getMouseListeners()) {
			component.removeMouseListener(l);
		}
	}
}

/*
 * Shows a combo box followed by a row of buttons in a centred FlowLayout with no gaps, and
 * forwards most list operations to that combo. The combo is created lazily by getComboBox, which
 * subclasses may override to supply another combo type. The constructor calls initialize, which
 * calls getComboBox, so an override runs before the subclass's own field initializers. Each action
 * on the combo triggers a relayout and then the abstract updateButtons, and setEnabled and reset
 * call updateButtons too, so subclasses set button states there.
 */
package it.galrodor.swing.element.combobox;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.lang.ListUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;

public abstract class MyJComboBoxWithButtons extends MyPanelBase {
	/**
	 * Preset heights for the constructor: HEIGHT_M is 23 + 30 = 53. Both are mutable statics, and
	 * HEIGHT_M is computed once at class load, so a later change to HEIGHT_S does not move it.
	 */
	public static int HEIGHT_S = 23;
	public static int HEIGHT_M = HEIGHT_S + 30;
	protected MyJComboBox comboBox = null;
	private List<UFlatButton> buttonList = null;
	/**
	 * Used only once, in initialize, as the combo's height.
	 */
	private int height = 0;
	/**
	 * Own flag, because setEnabled and isEnabled are overridden and isEnabled reports this value
	 * rather than the Swing state.
	 */
	boolean enabled = true;

	public MyJComboBoxWithButtons(int height) {
		super();
		this.height = height;
		initialize();
	}

	/**
	 * Reads the field directly rather than through getComboBox, so it depends on initialize having
	 * already created the combo.
	 */
	public void setToolTipText(String string) {
		comboBox.setToolTipText(string);
	}

	private void initialize() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		// Keeps the combo's current width and applies only the height given to the constructor.
		getComboBox().setDimensions(getComboBox().getWidth(), height);

		// Each cell is a fresh wrapping JTextArea, so long values take several lines instead of
		// being cut; a null value renders as empty text.
		getComboBox().setRenderer(new ListCellRenderer<Object>() {
			@Override
			public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				String str = "";
				if (value != null) {
					str = String.valueOf(value);
				}
				JTextArea textArea = new JTextArea(str);
				textArea.setLineWrap(true);
				textArea.setWrapStyleWord(true);

				if (isSelected) {
					textArea.setBackground(list.getSelectionBackground());
					textArea.setForeground(list.getSelectionForeground());
				} else {
					textArea.setBackground(list.getBackground());
					textArea.setForeground(list.getForeground());
				}
				textArea.setFont(list.getFont());
				textArea.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
				textArea.setOpaque(true);

				// Wrap the text to the combo width and compute the resulting height
				final int width = comboBox.getWidth();
				// The width is 0 until the combo is laid out, and the area then keeps its
				// unwrapped preferred size. Setting a width × Short.MAX_VALUE size first makes the
				// area wrap at that width, so the preferred height counts wrapped lines: a text
				// that needs two lines at 200 px gets two lines of height plus the 6 px of
				// vertical border.
				if (width > 0) {
					textArea.setSize(new Dimension(width, Short.MAX_VALUE));
					final int preferredHeight = textArea.getPreferredSize().height;
					textArea.setPreferredSize(new Dimension(width, preferredHeight));
				}

				return textArea;
			}

		});
		// Revalidates the combo and its parent after each selection so that a taller, wrapped
		// value gets re-laid out.
		getComboBox().addActionListener(e -> {
			getComboBox().revalidate();
			getComboBox().getParent().revalidate();
			getComboBox().getParent().repaint();
		});
		getComboBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateButtons();
			}
		});
		add(getComboBox());
	}

	/**
	 * Stores the flag and pushes it to the combo and every button. The final updateButtons can
	 * then disable individual buttons again.
	 */
	public void setEnabled(boolean boo) {
		enabled = boo;
		getComboBox().setEnabled(boo);
		if (ListUtils.isNotEmpty(buttonList)) {
			for (UFlatButton button : buttonList) {
				button.setEnabled(boo);
			}
		}
		updateButtons();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public abstract void updateButtons();

	public void reset() {
		getComboBox().reset();
		updateButtons();
	}

	/**
	 * Lazy creation point that subclasses override to substitute their own combo type.
	 */
	protected MyJComboBox getComboBox() {
		if (comboBox == null) {
			comboBox = new MyJComboBox();

		}
		return comboBox;
	}

	public void selectFirst() {
		getComboBox().selectFirst();
	}

	public void selectLast() {
		getComboBox().selectLast();
	}

	public int getItemCount() {
		return getComboBox().getItemCount();
	}

	public int getSelectedIndex() {
		return getComboBox().getSelectedIndex();
	}

	public Object getSelectedItem() {
		return getComboBox().getSelectedItem();
	}

	public void setSelectedIndex(int i) {
		getComboBox().setSelectedIndex(i);
	}

	public void setSelectedItem(Object obj) {
		getComboBox().setSelectedItem(obj);
	}

	public void removeAllItems() {
		getComboBox().removeAllItems();
	}

	public void setModel(DefaultComboBoxModel model) {
		getComboBox().setModel(model);
	}

	public void addButton(UFlatButton button) {
		List<UFlatButton> buttons = new LinkedList<UFlatButton>();
		buttons.add(button);
		addButtons(buttons);
	}

	/**
	 * New buttons are placed before the ones already present: old buttons are removed from the
	 * panel, the list is cleared, the new buttons are added, and then the old ones are re-added.
	 * Existing [A] plus addButtons([B, C]) gives the order combo, B, C, A. A null or empty
	 * argument leaves the existing buttons as they were.
	 */
	public void addButtons(List<UFlatButton> buttons) {
		if (buttonList == null) {
			buttonList = new LinkedList<UFlatButton>();
		}
		List<UFlatButton> prevButtons = new LinkedList<UFlatButton>();
		if (ListUtils.isNotEmpty(buttonList)) {
			for (UFlatButton button : buttonList) {
				prevButtons.add(button);
				remove(button);
			}
		}
		buttonList.clear();
		if (ListUtils.isNotEmpty(buttons)) {
			for (UFlatButton button : buttons) {
				buttonList.add(button);
				add(button);
			}
		}
		if (ListUtils.isNotEmpty(prevButtons)) {
			for (UFlatButton button : prevButtons) {
				buttonList.add(button);
				add(button);
			}
		}
	}

	public void addActionListener(ActionListener listener) {
		getComboBox().addActionListener(listener);
	}

	public void loadComboWithString(List<String> list) {
		getComboBox().loadComboWithString(list);
	}

	public void addItemListener(ItemListener listener) {
		getComboBox().addItemListener(listener);
	}

	public void setComboWidth(int width) {
		getComboBox().setWidth(width);
	}

	public int getComboWidth() {
		return getComboBox().getWidth();
	}

	public void clear() {
		getComboBox().clear();
	}
}

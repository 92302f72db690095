/*
 * Draws each cell by reconfiguring and returning this single text area. A selected cell takes the
 * theme's active colours, and other rows alternate between normal and inverted colours. The text
 * and tooltip are the value's toString, or empty for null.
 */
package it.galrodor.swing.element.combobox;

import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;

/**
 * Una renderer è una classe in grado di "disegnare" sullo schermo gli elementi
 * di una lista grafica.
 * 
 **/
public class MyJComboRenderer extends JTextArea implements ListCellRenderer {

	/**
	 * Protected, so only subclasses and classes in this package can create it.
	 */
	protected MyJComboRenderer() {
		super();
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object obj, int index, boolean select, boolean focus) {
		if (select) {
			ThemeRoot theme = ThemeFactory.getInstance();
			setBackground(theme.getColorActiveBackground());
			setForeground(theme.getColorActiveForeground());
		} else {
			final ThemeRoot theme = ThemeFactory.getInstance();
			// Even rows get the normal colours and odd rows the swapped ones: index 0 is normal,
			// index 1 is inverted. In Java, -1 % 2 is -1, so a cell drawn with index -1 also gets
			// the inverted colours.
			if (index % 2 == 0) {
				setBackground(theme.getColorBackground());
				setForeground(theme.getColorForeground());
			} else {
				setBackground(theme.getColorForeground());
				setForeground(theme.getColorBackground());
			}

		}
		setFont(list.getFont());
		// inizializzo la stringa
		String str = new String();
		if (obj != null) {
			str = obj.toString();
		} else {
			str = "";
		}
		// The area is only displayed, never edited, so editing is turned off on each render.
		setEditable(false);
		setText(str);
		setToolTipText(str);
		return this;
	}

}

/*
 * Renders with line wrapping at a fixed target width. getPreferredSize returns a cached Dimension
 * that is refreshed on every render from the text area's own preferred size, and setBounds ignores
 * the requested geometry.
 */
package it.galrodor.swing.element.combobox;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Una renderer è una classe in grado di "disegnare" sullo schermo gli elementi
 * di una lista grafica.
 * 
 **/
public class MyJComboRendererDo extends MyJComboRenderer implements ListCellRenderer {
	private int targetWidth = 0;
	private int targetHeight = 0;
	/**
	 * The same mutable object is returned by getPreferredSize and updated in place on each render.
	 */
	private Dimension preferredSize = new Dimension();

	public MyJComboRendererDo(int w) {
		super();
		targetWidth = w;
	}

	@Override
	public Dimension getPreferredSize() {
		return preferredSize;
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		int h = super.getPreferredSize().height;
		reshape(0, 0, targetWidth, h);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// Wrapping is turned on before the superclass sets the text, so the preferred size read
		// afterwards reflects the wrapped lines.
		setLineWrap(true);

		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		preferredSize.width = super.getPreferredSize().width;
		preferredSize.height = super.getPreferredSize().height;

		return this;
	}

}

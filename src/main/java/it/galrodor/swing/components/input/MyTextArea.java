/*
 * Scrollable text area with a fixed size and theme colours that follow its enabled and editable
 * state. An optional maximum length is enforced only when focus leaves. setFixedSize goes through
 * the overridden setSize, which pins maximum, minimum, preferred and actual size to the same
 * Dimension.
 */
package it.galrodor.swing.components.input;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.beans.textarea.JTextAreaWithScroll;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class MyTextArea extends JTextAreaWithScroll {

	private LengthFocusListener lengthListener = null;
	/**
	 * Public and read by the listener on every focus loss; 0 or less means no limit.
	 */
	public int maxLength = 0;

	public MyTextArea() {
		super();
		setFixedSize(200);
		init();
	}

	public MyTextArea(final int size) {
		super();
		setFixedSize(size);
		init();
	}

	private void init() {
		setOpaque(true);
		// Goes through the override below, so the theme's active colours are applied from the
		// start.
		setEnabled(true);
	}
	
	/**
	 * setEnabled and setEditable both recolour the area, so whichever runs last decides its
	 * colours.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		ThemeFactory.getInstance().setInputActiveColors(this, enabled);
	}
	
	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		ThemeFactory.getInstance().setInputActiveColors(this, editable);
	}


	public boolean isEmpty() {
		return StringUtils.isEmpty(getText());
	}

	public void setShort(final Short value) {
		// The conversion from Short to text is left to Conversion.toString.
		String txt = Conversion.toString(value);
		setText(txt);
	}

	/**
	 * The listener is added only once. A later length of 0 or less leaves it attached, and the
	 * focusLost check then skips truncation.
	 */
	public void setMaxLength(final int length) {
		maxLength = length;
		if ((maxLength > 0) && (lengthListener == null)) {
			lengthListener = new MyTextArea.LengthFocusListener(this);
			addFocusListener(lengthListener);
		}
	}

	public void setFixedSize(final int x) {
		Dimension d = new Dimension(x, Config.textFieldHeight);
		setSize(d);
	}

	@Override
	public void setSize(final Dimension d) {
		setMaximumSize(d);
		setMinimumSize(d);
		setPreferredSize(d);
		super.setSize(d);
	}

	@Override
	public void clear() {
		setText(null);
	}

	/**
	 * Static, with an explicit reference to the area, so one listener keeps serving later limit
	 * changes.
	 */
	private static class LengthFocusListener implements FocusListener {
		private MyTextArea textArea;

		public LengthFocusListener(final MyTextArea textArea) {
			this.textArea = textArea;
		}

		public void focusGained(final FocusEvent e) {
		}

		public void focusLost(final FocusEvent e) {
			String text = textArea.getText();
			// Text beyond the limit stays while the user types and is cut on focus loss. For
			// example, maxLength 5 turns "abcdefgh" into "abcde".
			if ((textArea.maxLength > 0) && !textArea.isEmpty() && (text.length() > textArea.maxLength)) {
				text = text.substring(0, textArea.maxLength);
				textArea.setText(text);
			}
		}
	}

}

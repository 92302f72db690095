package it.galrodor.swing.beans.textarea;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wrapping text area inside a vertical scroll pane; text, state and colours go to the inner area.
 */
public class JTextAreaWithScroll extends JScrollPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The null initializer runs after super() returns, so the area is created lazily in
	 * getTextArea rather than here.
	 */
	private JTextArea textArea = null;

	public JTextAreaWithScroll() {
		super();
		// Lines wrap at word boundaries instead, so horizontal scrolling is never needed.
		setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
		setViewportView(getTextArea());
	}

	public JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
		}
		return textArea;
	}

	public String getText() {
		return getTextArea().getText();
	}

	public void setText(String text) {
		getTextArea().setText(text);
		// Moving the caret to the start shows the first line after the text is replaced.
		getTextArea().setCaretPosition(0);
	}

	public void clear() {
		setText("");
	}

	public boolean isEditable() {
		return getTextArea().isEditable();
	}

	public void setEditable(boolean editable) {
		getTextArea().setEditable(editable);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getTextArea().setEnabled(enabled);
	}

	/**
	 * The scroll pane sets its own colours while it is built, before the area exists.
	 */
	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		if (textArea != null) {
			textArea.setBackground(color);
		}
	}

	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		if (textArea != null) {
			textArea.setForeground(color);
		}
	}
}

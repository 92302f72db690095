/*
 * Single-value prompt dialog: a "Specificare" label and a text field share one GridBag row.
 * getText and setText pass straight through to the field, and getInteger parses the same text.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogGetValue extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private MyTextField textField = null;

	public DialogGetValue() {
		super();
		addPanelCenter(getPanelCenter());
		setSize(400, 200);
		setDialogTitle("Inserimento dati");
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_textField = new GridBagConstraints();
			gbc_textField.fill = GridBagConstraints.NONE;
			gbc_textField.gridy = 0;
			gbc_textField.weightx = 0.0;
			gbc_textField.insets = new Insets(5, 0, 0, 0);
			gbc_textField.gridx = 2;
			// gridx 1 from this constructor is kept, placing the label left of the text field in
			// column 2; the CENTER anchor and insets are replaced below.
			GridBagConstraints gbc_labelSpecificare = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0);
			gbc_labelSpecificare.anchor = GridBagConstraints.WEST;
			gbc_labelSpecificare.insets = new Insets(5, 0, 0, 10);
			MyLabel labelSpecificare = new MyLabel("Specificare");
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelSpecificare, gbc_labelSpecificare);
			panelCenter.add(getTextField(), gbc_textField);
		}
		return panelCenter;
	}

	public String getText() {
		return getTextField().getText();
	}

	public void setText(String text) {
		getTextField().setText(text);
	}

	private MyTextField getTextField() {
		if (textField == null) {
			textField = new MyTextField();
		}
		return textField;
	}

	/**
	 * Returns null only when getText returns null; "42" gives 42, while empty text or text such as
	 * " 42" makes Integer.valueOf throw NumberFormatException.
	 */
	public Integer getInteger() {
		Integer result = null;
		String text = getText();
		if (text != null) {
			result = Integer.valueOf(text);
		}
		return result;
	}
}

/*
 * Cell editor for Date values, edited as text in a small right-aligned field with the given
 * DateFormat. Empty text reads back as null, unparsable text reads back as null and turns the
 * field pink, and editing cannot be stopped while non-empty text fails to parse.
 */
package it.galrodor.swing.evolution.jtable.misc;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;

public class MyDateCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 5765910796510135513L;

	private final DateFormat dateFormat;
	private final JFormattedTextField textField;

	public MyDateCellEditor(JFormattedTextField textField, DateFormat dateFormat) {
		super(textField);
		this.textField = textField;
		this.dateFormat = dateFormat;
		// Committing on focus loss keeps the typed text when the user clicks away.
		textField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		textField.setHorizontalAlignment(SwingConstants.RIGHT);
		textField.setFont(new Font("Arial", Font.PLAIN, 10));
		textField.setBorder(null);

		delegate = new EditorDelegate() {

			private static final long serialVersionUID = 3491878207609147696L;

			@Override
			public void setValue(Object value) {
				// Clears pink left by a failed parse in an earlier edit; non-Date values, null
				// included, start from an empty field.
				textField.setBackground(Color.WHITE);
				if (value instanceof Date) {
					final String formatted = dateFormat.format((Date) value);
					textField.setText(formatted);
				} else {
					textField.setText("");
				}
			}

			@Override
			public Object getCellEditorValue() {
				final String text = textField.getText();
				// Verifico che non sia vuota...
				if ((text == null) || (text.trim().isEmpty())) {
					return null;
				}
				// ...altrimenti procedo...
				try {
					return dateFormat.parse(text);
				} catch (final ParseException e) {
					textField.setBackground(Color.PINK);
					return null;
				}
			}

			@Override
			public boolean stopCellEditing() {
				final String text = textField.getText();
				if ((text != null) && !text.trim().isEmpty()) {
					try {
						dateFormat.parse(text);
					} catch (final ParseException e) {
						textField.setBackground(Color.PINK);
						return false;
					}
				}
				return super.stopCellEditing();
			}
		};
	}
}

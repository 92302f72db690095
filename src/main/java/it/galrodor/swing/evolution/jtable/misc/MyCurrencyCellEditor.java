/*
 * Cell editor for money amounts held as BigDecimal, edited in a right-aligned text field. The
 * shown value is formatted with the given currency format; typed text is parsed first with that
 * format and then with a copy stripped of its currency prefix and suffix. Empty or unparsable text
 * reads back as zero, unparsable text turns the field pink, and editing cannot be stopped while
 * non-empty text fails both parses.
 */
package it.galrodor.swing.evolution.jtable.misc;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;

public class MyCurrencyCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = -7640973316660073847L;

	private final NumberFormat currencyFormat;
	private final JFormattedTextField textField;


	/**
	 * The given format must be a DecimalFormat, since its clone is cast to one below.
	 */
	public MyCurrencyCellEditor(JFormattedTextField textField, NumberFormat numberFormat) {
		super(textField);
		this.currencyFormat = numberFormat;
		this.textField = textField;
		// Committing on focus loss keeps the typed text when the user clicks away.
		textField.setFocusLostBehavior(JFormattedTextField.COMMIT);
		textField.setHorizontalAlignment(SwingConstants.RIGHT);
		textField.setBorder(null);
		// An amount may also be typed without the currency symbol, e.g. "12,50".
		final DecimalFormat plainFormat = (DecimalFormat) numberFormat.clone();
		plainFormat.setPositivePrefix("");
		plainFormat.setPositiveSuffix("");
		plainFormat.setNegativePrefix("-");
		plainFormat.setNegativeSuffix("");

		// Replacing the delegate routes DefaultCellEditor's value transfer and stop handling
		// through the methods below.
		delegate = new EditorDelegate() {

			private static final long serialVersionUID = 6831036551663315260L;

			@Override
			public void setValue(Object value) {
				// Resets any pink left over from a failed parse in an earlier edit.
				textField.setBackground(Color.WHITE);
				BigDecimal bd = null;
				if ((value instanceof BigDecimal)) {
					bd = (BigDecimal) value;
				} else if ((value instanceof Number)) {
					bd = BigDecimal.valueOf( ((Number) value).doubleValue() );
				}
				// Null and non-Number values show a formatted zero.
				if (bd == null){
					textField.setText(currencyFormat.format(0.0));
				} else {
					textField.setText(currencyFormat.format(bd.doubleValue()));
				}

			}

			@Override
			public Object getCellEditorValue() {
				String text = textField.getText();
				// Verifico che non sia vuota...
				if ((text == null) || (text.trim().isEmpty())) {
					return BigDecimal.ZERO;
				}
				// ...altrimenti procedo...
				try {
					Number number = parse(text);
					textField.setBackground(Color.WHITE);
					return BigDecimal.valueOf(number.doubleValue());
				} catch (ParseException e) {
					textField.setBackground(Color.PINK);
					return BigDecimal.ZERO; // FIXME Exception handling
				}

			}

			@Override
			public boolean stopCellEditing() {
				String text = textField.getText();
				if ((text != null) && !text.trim().isEmpty()) {
					try {
						parse(text);
					} catch (ParseException e) {
						textField.setBackground(Color.PINK);
						return false;
					}
				}
				return super.stopCellEditing();
			}

			// E.g. an amount typed with the currency symbol parses with the first format, while
			// "12,50" or "-12,50" without it falls through to the plain copy.
			private Number parse(String text) throws ParseException {
				try {
					return currencyFormat.parse(text);
				} catch (ParseException e) {
					return plainFormat.parse(text);
				}
			}

		};

	}
}

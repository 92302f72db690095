/*
 * Renders monetary cells right-aligned. Money values show their own text; BigDecimal values,
 * numeric strings and other objects whose text forms a number are formatted with the currency
 * format and shown in red when negative and not selected. Null shows "n.d." and text that cannot
 * be parsed is shown as it is.
 */
package it.galrodor.swing.evolution.jtable.misc;

import it.galrodor.types.Money;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class MyCurrencyCellRenderer extends DefaultTableCellRenderer {
	
	private NumberFormat currencyFormat;

	public MyCurrencyCellRenderer(NumberFormat numberFormat) {
		super();
		this.currencyFormat = numberFormat;
	}
	
	/**
	 * Uses the euro format that Money supplies.
	 */
	public MyCurrencyCellRenderer() {
		super();
		this.currencyFormat = Money.getEuroNumberFormat();
	}

	@Override
	public Component getTableCellRendererComponent(JTable  table,
			Object value,
			boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		this.setHorizontalAlignment(SwingConstants.RIGHT);
		// The renderer instance is reused for every cell, so colours are reset each time; without
		// this, red from an earlier negative cell would carry into the next one.
		if (isSelected) {
			this.setForeground(table.getSelectionForeground());
			this.setBackground(table.getSelectionBackground());
		} else {
			this.setForeground(table.getForeground());
			this.setBackground(table.getBackground());
		}
		String text = "n.d.";
		BigDecimal numericValue = null; 
		// Money is checked first and shown through toString without the currency format.
		if (value instanceof Money){
			text = value.toString();
		} else if (value instanceof BigDecimal) {
			numericValue = (BigDecimal) value;
		} else if (value instanceof String) {
			try {
				numericValue = new BigDecimal((String)value);
			} catch (Exception e) {
				text = value.toString();
			}
		} else if (value != null) {
			// E.g. Integer 5 becomes "5" and is formatted as an amount, while Double NaN gives
			// "NaN", which BigDecimal rejects, so "NaN" is shown raw.
			try {
				numericValue = new BigDecimal(value.toString());
			} catch (Exception e) {
				text = value.toString();
			}
		}
		if (numericValue != null) {
			text = this.currencyFormat.format(numericValue);
			// Red is skipped for selected rows so the selection colours stay readable.
			if (!isSelected) {
				if (numericValue.compareTo(BigDecimal.ZERO) < 0){
					this.setForeground(Color.RED);
				}
			}
		}
		this.setText(text);
		return this;
	}
}

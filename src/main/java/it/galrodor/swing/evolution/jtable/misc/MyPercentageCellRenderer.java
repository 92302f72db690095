/*
 * Renders values as Italian percentages with two decimals, in red when negative. BigDecimal
 * values, numeric strings and other objects whose text forms a number are formatted; null shows
 * "-" and text that cannot be parsed is shown as it is.
 */
package it.galrodor.swing.evolution.jtable.misc;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyPercentageCellRenderer extends DefaultTableCellRenderer {

	private NumberFormat percentageFormat;
	
	public MyPercentageCellRenderer() {
		super();
		// The percent format multiplies by 100, so 0.125 shows as "12,50%".
		this.percentageFormat = NumberFormat.getPercentInstance(Locale.ITALY);
		percentageFormat.setMinimumFractionDigits(2);
		percentageFormat.setMaximumFractionDigits(2);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable  table,
			Object value,
			boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The instance is reused for every cell, so an unselected cell's foreground is reset here
		// to drop red left by an earlier negative cell.
		if (!isSelected) {
			this.setForeground(table.getForeground());
		}
		String text = "-";
		BigDecimal numericValue = null; 
		if (value instanceof BigDecimal) {
			numericValue = (BigDecimal) value;
		} else if (value instanceof String) {
			try {
				numericValue = new BigDecimal((String)value);
			} catch (Exception e) {
				text = value.toString();
			}
		} else if (value != null) {
			try {
				numericValue = new BigDecimal(value.toString());
			} catch (Exception e) {
				text = value.toString();
			}
		}
		if (numericValue != null) {
			text = this.percentageFormat.format(numericValue);
			// Unlike the unselected reset above, red is also applied to selected rows.
			if (numericValue.compareTo(BigDecimal.ZERO) < 0){
				this.setForeground(Color.RED);
			}
		}
		this.setText(text);
		return this;
	}
	
}

/*
 * Each public method looks up the column through getColumn and replaces its renderer with a new
 * instance, so no two columns share renderer state. The currency and date methods also install an
 * editor built on its own JFormattedTextField and parse format. The text-area variant uses the
 * nested renderer, which paints every cell of the column with one reused component.
 */
package it.galrodor.swing.evolution.jtable.misc;

import it.galrodor.swing.renderer.DateCellRenderer;
import it.galrodor.types.Money;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Installs the renderers (and, for money and dates, the editors) of this package on one column of
 * a table, by view index.
 */
public class TableUtil {

	/**
	 * Day, month and four-digit year separated by slashes. Only the date editor's parser uses it;
	 * the renderer is built without it.
	 */
	private static final String DATE_PATTERN = "dd/MM/yyyy";

	private static TableColumn getColumn(JTable table, int column) {
		return table.getColumnModel().getColumn(column);
	}

	public static void setNumberField(JTable table, int column) {
		getColumn(table, column).setCellRenderer(new MyNumberCellRenderer());
	}

	public static void setPercentageField(JTable table, int column) {
		getColumn(table, column).setCellRenderer(new MyPercentageCellRenderer());
	}

	public static void setBooleanField(JTable table, int column) {
		getColumn(table, column).setCellRenderer(new MyShortToBooleanTableCellRenderer());
	}

	public static void setCurrencyField(JTable table, int column) {
		TableColumn col = getColumn(table, column);
		col.setCellRenderer(new MyCurrencyCellRenderer());
		col.setCellEditor(new MyCurrencyCellEditor(new JFormattedTextField(), Money.getEuroNumberFormat()));
	}

	public static void setDateField(JTable table, int column) {
		TableColumn col = getColumn(table, column);
		col.setCellRenderer(new DateCellRenderer());
		// Each editor gets its own SimpleDateFormat, because that class holds mutable parse state
		// and is not thread-safe.
		col.setCellEditor(new MyDateCellEditor(new JFormattedTextField(), new SimpleDateFormat(DATE_PATTERN)));
	}

	/**
	 * Text cells wrap on several lines; the row keeps its height, so long text shows its start.
	 */
	public static void installTextAreaCellRenderer2(JTable table, int column) {
		getColumn(table, column).setCellRenderer(new TextAreaCellRenderer());
	}

	private static class TextAreaCellRenderer extends JTextArea implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		TextAreaCellRenderer() {
			setLineWrap(true);
			setWrapStyleWord(true);
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Colours and font are reset on every call because one component paints every cell.
			// Without this, a selected cell's colours would carry over to the next cell drawn.
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());
			// A null value shows as an empty cell instead of the text "null".
			setText(value == null ? "" : value.toString());
			return this;
		}
	}
}

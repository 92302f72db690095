/*
 * Read-only, unsorted JXTable with helpers for keyboard navigation, column sizing and building
 * rows on a DefaultTableModel. The navigation methods move a single-row selection, wrapping at
 * either end, and then call doesItNeedToScroll to bring that row into view. addRow, addColumn and
 * clear assume a DefaultTableModel; clear installs one, so it can be used before building a table
 * by hand. prepareRenderer catches any failure raised while a cell is being rendered and logs the
 * cell and model size instead of letting it escape.
 */
package it.galrodor.swing.components.tables;

import it.galrodor.swing.beans.Global;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * 
 * Base table
 * 
 * 
 */
public class MyTable extends JXTable {

	/**
	 * Used by handleException to report rendering failures at SEVERE level.
	 */
	final static Logger LOGGER = Logger.getLogger(MyTable.class.getName());

	public MyTable() {
		super();

		init();
	}

	public MyTable(final TableModel model) {
		super(model);

		init();
	}

	/**
	 * Both constructors call this after super. With sorting off, view rows keep model order, which
	 * the navigation methods rely on when they mix view selection with model row counts.
	 */
	private void init() {

		this.setOpaque(false);
		this.setEditable(false);
		this.setSortable(false);
		this.setRowHeight(22);
		this.getTableHeader().setOpaque(false);
	}

	/**
	 * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Enter fire while focus is in the table or any of
	 * its children. A second call replaces the action under the same "EnterEvent" key.
	 */
	public void bindEnterKeyPress(final AbstractAction action) {

		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enter, "EnterEvent");
		this.getActionMap().put("EnterEvent", action);
	}

	/**
	 * Renderers are chosen by column class, so they apply only to columns whose model
	 * getColumnClass returns Money, Percentage or Date.
	 */
	public void initDefaultRenderer() {
		this.setDefaultRenderer(Money.class, Global.getMoneyRenderer());
		this.setDefaultRenderer(Percentage.class, Global.getPercentRenderer());
		this.setDefaultRenderer(Date.class, Global.getDateRenderer());
	}

	public void scrollToFirst() {

		Rectangle rect = this.getCellRect(this.getSelectedRow(), 0, true);
		this.scrollRectToVisible(rect);
	}

	/** ******* functions to help navigation ******* */

	public void goPreviousAndScroll() {

		// Wraps backwards. For example, with 5 rows, a selection of 0 moves to 4, no selection
		// (-1) moves to 0, and a selection of 3 moves to 2. An empty table does nothing.
		if (this.getRowCount() > 0) {
			
			TableModel model = this.getModel();

			if (0 == this.getSelectedRow()) {
				this.setRowSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
			} else if (this.getSelectedRow() == -1) {
				this.setRowSelectionInterval(0, 0);
			} else {
				this.setRowSelectionInterval(this.getSelectedRow() - 1, this.getSelectedRow() - 1);
			}
			doesItNeedToScroll();
		}
	}

	public void goFirstAndScroll() {
		if (this.getModel().getRowCount() > 0) {
			setRowSelectionInterval(0, 0);
			doesItNeedToScroll();
		}
	}

	public void goLastAndScroll() {
		if (this.getModel().getRowCount() > 0) {
			setRowSelectionInterval(this.getModel().getRowCount() - 1, this.getModel().getRowCount() - 1);
			doesItNeedToScroll();
		}
	}

	/**
	 * Wraps forwards. For example, with 5 rows, a selection of 4 moves to 0, no selection moves to
	 * 0, and a selection of 2 moves to 3.
	 */
	public void goNextAndScroll() {

		if (this.getRowCount() > 0) {
			int selRow = this.getSelectedRow();
			if (this.getModel().getRowCount() - 1 == selRow) {
				this.setRowSelectionInterval(0, 0);
			} else if (selRow == -1) {
				this.setRowSelectionInterval(0, 0);
			} else {
				this.setRowSelectionInterval(selRow + 1, selRow + 1);
			}
			doesItNeedToScroll();
		}
	}

	/**
	 * Scrolls to the first cell of the selected row. It is called after every navigation step so
	 * that the new selection is visible.
	 */
	public void doesItNeedToScroll() {

		int r = this.getSelectedRow();
		final Rectangle rect = this.getCellRect(r, 0, true);
		this.scrollRectToVisible(rect);
	}

	/**
	 * This cast throws ClassCastException if the model is not a DefaultTableModel; call clear()
	 * first when the table was built with another model.
	 */
	public void addRow(Object[] objects) {
		((DefaultTableModel) this.getModel()).addRow(objects);
	}
	
	public void addColumn(String string) {
		((DefaultTableModel) this.getModel()).addColumn(string);
	}

	/**
	 * Replacing the model drops every row and column, and leaves a DefaultTableModel in place for
	 * later addColumn and addRow calls.
	 */
	public void clear() {
		this.setModel(new DefaultTableModel());
	}

	/**
	 * Setting max, min and preferred width to the same value locks the column, so neither the user
	 * nor auto-resize can change its width. Out-of-range indices are ignored.
	 */
	public void setColumnWidth(final int vColIndex, final int width) {

		final TableColumnModel model = getColumnModel();

		if ((vColIndex > -1) && (vColIndex < model.getColumnCount())) {

			final TableColumn col = model.getColumn(vColIndex);

			col.setMaxWidth(width);
			col.setMinWidth(width);
			col.setWidth(width);
			col.setPreferredWidth(width);
		}
	}

	// Simplified function to set the columns size in %
	public void setColumnWidth(final int vColIndex, final double percentage) {
		final int columns = this.getColumnCount();
		final TableColumnModel model = this.getColumnModel();

		if ((vColIndex > -1) && (vColIndex < model.getColumnCount())) {
			final TableColumn col = model.getColumn(vColIndex);

			// percentage is a fraction of the sum of all preferred widths. For example, three
			// columns of 100 px each with 0.5 give 150 px, truncated by intValue. The max width is
			// instead the column's own current max width scaled by the same fraction and rounded.
			double totalwidth = 0;
			for (int i = 0; i < columns; i++) {
				totalwidth += model.getColumn(i).getPreferredWidth();
			}

			final Double width = new Double(totalwidth * percentage);

			col.setMaxWidth(new Double(Math.round(col.getMaxWidth() * percentage)).intValue());
			col.setMinWidth(width.intValue());
			col.setWidth(width.intValue());
			col.setPreferredWidth(width.intValue());
		}
	}

	/**
	 * Only the preferred width changes, so the column can still be resized within its existing min
	 * and max.
	 */
	public void setWidth(final int vColIndex, final int width) {

		final TableColumnModel model = getColumnModel();

		if ((vColIndex > -1) && (vColIndex < model.getColumnCount())) {

			final TableColumn col = model.getColumn(vColIndex);

			col.setPreferredWidth(width);
		}
	}

	// Simplified function to set the columns size in %
	public void setWidth(final int vColIndex, final double percentage) {

		final int columns = this.getColumnCount();
		final TableColumnModel model = this.getColumnModel();

		if ((vColIndex > -1) && (vColIndex < model.getColumnCount())) {
			final TableColumn col = getColumnModel().getColumn(vColIndex);

			// Same total as in setColumnWidth. For example, a total of 300 px with 0.2 gives a
			// preferred width of 60 px, and min and max are left unchanged.
			double totalwidth = 0;
			for (int i = 0; i < columns; i++) {
				totalwidth += model.getColumn(i).getPreferredWidth();
			}

			final Double width = new Double(totalwidth * percentage);
			col.setPreferredWidth(width.intValue());
		}
	}

	public void deselectRow() {
		this.clearSelection();
	}

	/**
	 * Returns null when no renderer is given or when rendering throws. Both Exception and Error
	 * are caught, so a failing cell is logged instead of breaking the paint.
	 */
	@Override
	public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int vColIndex) {

		Component c = null;

		if (renderer != null) {

			try {

				c = super.prepareRenderer(renderer, rowIndex, vColIndex);

			} catch (Exception ex) {

				handleException(ex, rowIndex, vColIndex);

			} catch (Error error) {

				handleException(error, rowIndex, vColIndex);
				
			}
		}

		return c;
	}

	/**
	 * Logs the failing indices next to the model's column and row counts, so an out-of-range index
	 * is easy to spot, and prints the stack trace to standard error.
	 */
	private void handleException(Throwable ex, final int rowIndex, final int vColIndex) {

		int columns = 0;
		int rows = 0;
		String msg = "Errore per rowIndex = " + rowIndex + " e vColIndex = " + vColIndex;

		TableModel model = this.getModel();
		if (model != null) {
			columns = model.getColumnCount();
			rows = model.getRowCount();
			msg += " (#columns = " + columns + " ,  #rows = " + rows + ")";
		} else {
			msg += " (model is null)";
		}

		LOGGER.log(Level.SEVERE, msg);
		LOGGER.log(Level.SEVERE, ex.getMessage());
		ex.printStackTrace();
	}
}

package it.galrodor.swing.evolution.explorer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Table model that shows the rows of another model in a sorted order; a click on a column header
 * of the table sorts by that column, a second click on the same column reverses the order.
 */
public class TableSorter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final TableModel model;
	/**
	 * View row i shows model row indexes.get(i); the list is rebuilt from 0..n-1 on every change.
	 */
	private final List<Integer> indexes = new ArrayList<>();
	/**
	 * -1 means unsorted, so rows keep the model order.
	 */
	private int sortColumn = -1;
	private boolean ascending = true;

	/**
	 * Starts on an empty model; the rows it sorts are those of the wrapped model.
	 */
	public TableSorter() {
		this.model = new DefaultTableModel();
		// Any change in the wrapped model rebuilds the index list and reports the whole table as
		// changed.
		model.addTableModelListener(e -> {
			reallocateIndexes();
			fireTableChanged(new TableModelEvent(TableSorter.this));
		});
	}

	private void reallocateIndexes() {
		indexes.clear();
		for (int i = 0; i < model.getRowCount(); i++) {
			indexes.add(i);
		}
		// A column past the model's count leaves the model order.
		if (sortColumn >= 0 && sortColumn < model.getColumnCount()) {
			sort();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void sort() {
		Comparator<Integer> cmp = (a, b) -> {
			Object va = model.getValueAt(a, sortColumn);
			Object vb = model.getValueAt(b, sortColumn);
			// Nulls come before any value when ascending, e.g. [3, null, 1] becomes [null, 1, 3].
			if (va == null || vb == null) {
				return va == null ? (vb == null ? 0 : -1) : 1;
			}
			// Natural order applies only when vb is of va's class. Mixed types compare by
			// toString, so Integer 10 and Double 9.5 compare as "10" < "9.5".
			if (va instanceof Comparable && va.getClass().isInstance(vb)) {
				return ((Comparable) va).compareTo(vb);
			}
			return va.toString().compareTo(vb.toString());
		};
		// List.sort is stable, so rows with equal keys keep their model order in both directions.
		indexes.sort(ascending ? cmp : cmp.reversed());
	}

	private void sortByColumn(int column, boolean ascending) {
		this.sortColumn = column;
		this.ascending = ascending;
		reallocateIndexes();
		fireTableDataChanged();
	}

	/**
	 * Sorting applies only while this sorter is the table's model.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Converted to the model index, so sorting follows the right column after columns
				// are dragged. A click outside any column gives -1.
				int column = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
				if (table.getModel() == TableSorter.this && column >= 0) {
					// A new column always starts ascending.
					sortByColumn(column, column == sortColumn ? !ascending : true);
				}
			}
		});
	}

	@Override
	public int getRowCount() {
		return indexes.size();
	}

	@Override
	public int getColumnCount() {
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		// row is a view index; it maps to the model row through indexes.
		return model.getValueAt(indexes.get(row), column);
	}
}

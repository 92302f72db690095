/*
 * Panel showing one single-selection MyTable inside a scroll pane in the BorderLayout centre, with
 * a TableSorter that reorders rows when a header is clicked. The constructor builds the sorter
 * first and then the table, since the table is created over the sorter; initSizes sets row height
 * and the widths of the first two columns once columns exist.
 */
package it.galrodor.swing.evolution.explorer;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FileTableWindow 
extends MyPanelBase 
{
	protected MyTable table = null;
	protected MyScrollPane scrollPane = null;
	TableSorter sorter = null;  

	public FileTableWindow() {
		super();
		initComponents();
		initialize();
	}

	/**
	 * Must run before initialize, because getTable passes the sorter to the MyTable it creates and
	 * would otherwise pass null.
	 */
	private void initComponents() {
		sorter = new TableSorter();
	}

	private void initialize() {
		sorter.addMouseListenerToHeaderInTable(getTable());
		scrollPane = new MyScrollPane(getTable()); 
		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Creates the table on first call and returns the same instance afterwards, with a preferred
	 * viewport of 500 by 120.
	 */
	public MyTable getTable() {
		if (table == null) {
			table = new MyTable(sorter);
			table.setPreferredScrollableViewportSize(new Dimension(500, 120));
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return table;
	}

	/**
	 * Call after the table has its model columns; each width is set only if that column index
	 * exists, so a table with fewer columns skips it.
	 */
	public void initSizes() {
		TableColumn column = null;

		getTable().setRowHeight(24);

		TableColumnModel model = getTable().getColumnModel();

		int vColIndex = 0;
		if (vColIndex > -1 &  vColIndex < model.getColumnCount()) {
			column = model.getColumn(vColIndex);
			column.setPreferredWidth(26);
		}

		vColIndex = 1;
		if (vColIndex > -1 &  vColIndex < model.getColumnCount()) {
			column = model.getColumn(vColIndex);
			column.setPreferredWidth(220);
		}

	}

	public MyScrollPane getScrollPane() {
		return this.scrollPane;
	}

}

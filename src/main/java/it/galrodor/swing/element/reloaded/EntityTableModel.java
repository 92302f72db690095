/*
 * Abstract table model that shows a list of entities, one per row, under column names fixed at
 * construction. Subclasses supply getValueAt and may override getColumnWidths and getClasses to
 * give relative column widths and column types. addEntity, insertRows and delEntity change the
 * list and fire matching row events. setList replaces the list without any event. The add, insert
 * and delete methods do nothing until a list has been set.
 */
package it.galrodor.swing.element.reloaded;

import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

/**
 * Sottoclassare questa classe per creare un nuovo data model 
 */
@SuppressWarnings("serial")
public abstract class EntityTableModel<T extends IDataObject> extends AbstractTableModel {
	private static final Logger LOGGER = Logger.getLogger(EntityTableModel.class.getName());

	private String[] columns = null;
	private List<T> list = null;

	@SuppressWarnings("unused")
	private EntityTableModel() {
	}

	public EntityTableModel(String[] columns) {
		this.columns = columns; 
	}

	/**
	 * Imposta la dimensione esplicita delle colonne 
	 */
	public static void setWidth(GalrodorEntityTable table) { 
		// A mismatch between the width count and the table's column count is only logged; the loop
		// still applies every entry of widths by index.
		EntityTableModel model = (EntityTableModel) table.getModel();
		double[] widths = model.getColumnWidths();
		if(widths!=null && widths.length>0) {
			int columns = table.getColumnCount();
			if(widths.length!=columns) {
				LOGGER.severe("Errore imprevisto in EntityTableModel.setWidth(): " + widths.length + " , " + columns);
			}
			for (int index = 0; index < widths.length; index++) {
				double perc = widths[index];
				table.setColumnWidth(index, perc);
			}
		}
	}
	
	/**
	 * Ritorna un array contentente la larghezza delle colonne rispetto alla larghezza totale del JTable 
	 */
	public double[] getColumnWidths() {
		return null;
	}
	
	public final List<T> getList() {
		return list;
	}

	@Override
	public int getRowCount() {
		int n = 0;
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	public int getColumnCount() {
		return columns.length;
	}

	public abstract Object getValueAt(int rowIndex, int columnIndex);

	@Override
	public String getColumnName(int modelColumn) {
		String name = null;
		if (modelColumn >= 0 && modelColumn < getColumnCount()) {
			name = columns[modelColumn];
		}
		return name;
	}

	/**
	 * Fires no table event; callers must fire fireTableDataChanged, as GalrodorEntityTable.load does.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	public void addEntity(T entity) {
		if (list != null) {
			// Index of the new last row, e.g. 5 for a list that had 5 entries.
			int size = list.size();
			list.add(entity);
			fireTableRowsInserted(size, size);
		}
	}

	public void insertRows(int index, List<T> rowList) {
		if (list != null) {
			list.addAll(index, rowList);
			// The event covers index through index + rowList.size() - 1, so inserting 3 rows at 2
			// reports rows 2 to 4.
			fireTableRowsInserted(index, index + rowList.size() - 1);
		}
	}

	public void delEntity(T entity) {
		if (list != null) {
			// The entity is found with equals and must be in the list: indexOf gives -1 otherwise,
			// and remove(-1) throws.
			int index = list.indexOf(entity);
			list.remove(index);
			fireTableRowsDeleted(index, index);
		}
	}

	public T getEntityAt(int modelRow) {
		T entity = null;
		if (list != null) {
			entity = list.get(modelRow);
		}
		return entity;
	}

	@Override
	public boolean isCellEditable(int modelRow, int modelColumn) {
		return false;
	}

	/**
	 * Falls back to String.class while the list is null or empty, and whenever getClasses returns
	 * null. Otherwise classes[modelColumn] must exist for every column.
	 */
	public Class getColumnClass(int modelColumn) {
		Class c = String.class;
		if (list != null && list.size() > 0) {
			Class[] classes = getClasses();
			if (classes != null) {
				c = classes[modelColumn];
			}
		}
		return c;
	}

	protected Class[] getClasses() {
		return null;
	}

	/**
	 * A null date gives null; otherwise the result is day/month/year text.
	 */
	protected static String date2String(Date d) {
		String str = null;
		if (d != null) {
			str = DateUtils.date2String(d, "dd/MM/yyyy");
		}
		return str;
	}
}

/*
 * A single-selection table that works over either an EntityTableModel or a MyDataViewTableModel
 * and maps rows back to their data objects. Each list, entity and refresh method checks the model
 * type. The two known models are handled through their own API, a DefaultTableModel is ignored,
 * and any other model throws a RuntimeException. load and clear set a list and then fire a
 * data-changed event, which EntityTableModel.setList leaves to its caller. loadModel applies a
 * MyDataViewTableModel's column sizes and cell renderers and works only with that model type.
 */
package it.galrodor.swing.element.reloaded;

import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.evolution.jtable.misc.TableUtil;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Custom {@link JTable} for use with {@link EntityTableModel} object. It
 * automatically displays {@link IDataObject} objects taken from the corresponding
 * {@link EntityTableModel} (if any).
 * 
 * @see EntityTableModel
 */
@SuppressWarnings({ "serial", "rawtypes" })
public class GalrodorEntityTable extends MyTable {
	private static final Logger LOGGER = Logger.getLogger(GalrodorEntityTable.class.getName());

	@Deprecated
	public GalrodorEntityTable(EntityTableModel model) {
		super(model);
		init();
	}
	
	public GalrodorEntityTable(MyDataViewTableModel model) {
		super(model);
		init();
	}
	
	// With single selection, getSelectedEntities returns at most one entity unless the mode is
	// changed later.
	public void init() {
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	// Returns null for a DefaultTableModel or when no model is set.
	public List getList() {
		List list = null;
		TableModel tablemodel = super.getModel();
		if (tablemodel != null) {
			if (tablemodel instanceof EntityTableModel) {
				EntityTableModel model = (EntityTableModel) tablemodel;
				list = model.getList();
			} else if (tablemodel instanceof MyDataViewTableModel) {
				MyDataViewTableModel model = (MyDataViewTableModel) tablemodel;
				list = model.getDataObjects();
			} else if (tablemodel instanceof DefaultTableModel) {
				// Al momento non implementato
			} else {
				throw new RuntimeException("Situazione imprevista");
			}
		}
		return list;
	}

	public void setList(List list) {
		TableModel tablemodel = super.getModel();
		if (tablemodel != null) {
			if (tablemodel instanceof EntityTableModel) {
				EntityTableModel model = (EntityTableModel) tablemodel;
				model.setList(list);
			} else if (tablemodel instanceof MyDataViewTableModel) {
				MyDataViewTableModel model = (MyDataViewTableModel) tablemodel;
				model.setDataObjects((List<IDataObject>)list);
			} else if(tablemodel instanceof DefaultTableModel) {
				// Al momento non implementato
			} else {
				throw new RuntimeException("Situazione imprevista: " + tablemodel.getClass().getCanonicalName());
			}
		}
	}

	// viewRow is a view index and is converted to a model index first, so sorting or filtering in
	// the view does not pick the wrong entity.
	public IDataObject getEntityAt(int viewRow) {
		int modelRow = convertRowIndexToModel(viewRow);
		IDataObject dataObj = null;
		TableModel tablemodel = super.getModel();
		if (tablemodel != null) {
			if (tablemodel instanceof EntityTableModel) {
				dataObj = getModelEntityModel().getEntityAt(modelRow);
			} else if (tablemodel instanceof MyDataViewTableModel) {
				dataObj = getMyDataViewTableModel().getDataObject(modelRow);
			} else if (tablemodel instanceof DefaultTableModel) {
				// Al momento non implementato
			} else {
				throw new RuntimeException("Situazione imprevista");
			}
		}
		return dataObj;
	}

	public void fireTableDataChanged() {
		TableModel tablemodel = super.getModel();
		if (tablemodel != null) {
			if (tablemodel instanceof EntityTableModel) {
				getModelEntityModel().fireTableDataChanged();
			} else if (tablemodel instanceof MyDataViewTableModel) {
				getMyDataViewTableModel().fireTableDataChanged();
			} else if (tablemodel instanceof DefaultTableModel) {
				// Al momento non implementato
			} else {
				throw new RuntimeException("Situazione imprevista");
			}
		}
	}

	// Throws for an EntityTableModel, since that type is neither a MyDataViewTableModel nor a
	// DefaultTableModel. Returns null for a DefaultTableModel.
	public MyDataViewTableModel getMyDataViewTableModel() {
		MyDataViewTableModel model = null;
		TableModel tablemodel = super.getModel();
		if (tablemodel != null) {
			if (tablemodel instanceof MyDataViewTableModel) {
				model = (MyDataViewTableModel) tablemodel;
			} else if (tablemodel instanceof DefaultTableModel) {
				// Al momento non implementato
			} else {
				throw new RuntimeException("Situazione imprevista");
			}
		}
		return model;
	}
	
	@SuppressWarnings("unchecked")
	private EntityTableModel getModelEntityModel() {
		EntityTableModel model = null;
		TableModel tablemodel = super.getModel();
		if (tablemodel != null) {
			if (tablemodel instanceof EntityTableModel) {
				model = (EntityTableModel) tablemodel;
			} else if (tablemodel instanceof DefaultTableModel) {
				// Al momento non implementato
			} else {
				throw new RuntimeException("Situazione imprevista");
			}
		}
		return model;
	}

	// getSelectedRow gives -1 when nothing is selected, and the result is then null.
	public IDataObject getSelectedEntity() {
		IDataObject entity = null;
		int row = getSelectedRow();
		if (row > -1) {
			entity = getEntityAt(row);
		}
		return entity;
	}

	// Reads, for each selected row, the model cell at the column index equal to the table's column
	// count. That trailing cell is where MyDataViewTableModel keeps the row's data object.
	// Selected view rows are converted to model rows first, and rows whose cell is null are
	// skipped.
	public List<IDataObject> getSelectedEntities() {
		List<IDataObject> list = new ArrayList<IDataObject>();
		final int column_index = this.getColumnCount();
		int rows[] = this.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			int row = convertRowIndexToModel(rows[i]);
			Object obj = this.getModel().getValueAt(row, column_index);
			if (obj != null) {
				list.add((IDataObject) obj);
			}
		}
		return list;
	}

	// Clears the selection, then scans the model rows in order, comparing the same trailing cell
	// with equals. The first match is selected after its model index is converted to a view index.
	// When entity is null or no row matches, scrollToFirst is called instead. Exceptions are
	// printed and logged, not thrown.
	public void setSelectedEntity(IDataObject entity) {
		try {
			clearSelection();
			if (getModel() != null) {
				boolean bFound = false;
				if (entity != null) {
					TableModel m = this.getModel();
					final int jpaobj_index = m.getColumnCount();
					int rows = getModel().getRowCount();
					for (int i = 0; i < rows && !bFound; i++) {
						Object obj = m.getValueAt(i, jpaobj_index);
						if (obj != null) {
							IDataObject cursor = (IDataObject) obj;
							if (cursor != null) {
								if (cursor.equals(entity)) {
									setRowSelectionInterval(convertRowIndexToView(i), convertRowIndexToView(i));
									doesItNeedToScroll();
									bFound = true;
								}
							}
						}
					}
				}
				if (!bFound) {
					scrollToFirst();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.severe("setSelectedEntity - "+ e.getMessage());
		}
	}

	// setList must come before the event. For an EntityTableModel the event is what tells the
	// table that the rows changed; a MyDataViewTableModel has already rebuilt its rows inside
	// setDataObjects.
	@SuppressWarnings("unchecked")
	public <T extends IDataObject> void load(List<T> entities) {
		setList(entities);
		fireTableDataChanged();
	}

	// Sets an empty ArrayList rather than null, so later EntityTableModel.addEntity calls have a
	// list to add to.
	public void clear() {
		setList(new ArrayList<IDataObject>());
		fireTableDataChanged();
	}

	// Requires a MyDataViewTableModel, because getMyDataViewTableModel throws for an
	// EntityTableModel. Sizes are applied by column index as minimum, current and preferred width,
	// and columns past the end of the sizes array are skipped.
	public void loadModel() {
		setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		MyDataViewTableModel model = getMyDataViewTableModel();
		Class[] classes = model.getClasses();
		int[] sizes = model.getSizes();
		setModel(model);
		if (sizes != null) {
			int n = getColumnCount();
			for (int j = 0; j < n; j++) {
				if(j < sizes.length) {
					int size = sizes[j];
					if (size > 0) { // per non creare falle con 0
						getColumnModel().getColumn(j).setMinWidth(size);
						getColumnModel().getColumn(j).setWidth(size);
						getColumnModel().getColumn(j).setPreferredWidth(size);
					}
				}
			}
		}
		// classes must be non-null here. Renderers are set by index, so classes[j] pairs with
		// column j.
		if (classes.length > 0) {
			configRenderer(classes);
		}
	}
	
	// Picks a renderer by searching the class's canonical name for Integer, Short, String,
	// Percentage, Money, Boolean and Date, in that order, and takes the first hit. indexOf > 0
	// requires the word to start after the first character: in java.lang.Integer it starts at 10.
	// A class that matches none of these leaves its column's renderer unchanged.
	private void configRenderer(Class[] classes) {
		int n = getColumnCount();
		MyDataViewTableModel model = getMyDataViewTableModel();
		if (model != null) {
			for (int j = 0; j < n; j++) {
				if(j < classes.length) {
					Class cl = classes[j];
					if (cl.getCanonicalName().indexOf("Integer") > 0) {
						TableUtil.setNumberField(this, j);
					} else if (cl.getCanonicalName().indexOf("Short") > 0) {
						TableUtil.setNumberField(this, j);
					} else if (cl.getCanonicalName().indexOf("String") > 0) {
						TableUtil.installTextAreaCellRenderer2(this, j);
					} else if (cl.getCanonicalName().indexOf("Percentage") > 0) {
						TableUtil.setPercentageField(this, j);
					} else if (cl.getCanonicalName().indexOf("Money") > 0) {
						TableUtil.setCurrencyField(this, j);
					} else if (cl.getCanonicalName().indexOf("Boolean") > 0) {
						TableUtil.setBooleanField(this, j);
					} else if (cl.getCanonicalName().indexOf("Date") > 0) {
						TableUtil.setDateField(this, j);
					}
				}
			}			
		}
	}
	
}

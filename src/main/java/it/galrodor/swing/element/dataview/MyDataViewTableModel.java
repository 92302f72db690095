/*
 * Builds a table model whose rows come from a list of data objects read by reflection.
 * setDataObjects stores the list and calls initModel, which clears the inherited row data and adds
 * one column per label. For each object, initModel calls each no-argument method named in methods
 * to fill one cell. Each row then gets the object itself as one extra trailing cell past the
 * labelled columns, which getDataObject reads back. The parallel arrays labels, methods, classes
 * and sizes are only read here.
 */
package it.galrodor.swing.element.dataview;

import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

@SuppressWarnings({ "rawtypes", "serial" })
public class MyDataViewTableModel<T extends IDataObject> extends MyDataTableModel {
	private static final Logger LOGGER = Logger.getLogger(MyDataViewTableModel.class.getName());
	
	// Source objects of the current rows. While this is null, initModel adds columns but no rows.
	private List<IDataObject> doList = null;
	protected String[] labels;
	protected String[] methods;
	protected Class[] classes;
	protected int[] sizes;
	
	public MyDataViewTableModel() {
		checkConfig();
	}

	// Only logs warnings when the three parallel arrays differ in length; construction goes on
	// either way.
	private void checkConfig() {
		int l1 = ListUtils.getLength(labels);
		int l2 = ListUtils.getLength(methods);
		int l3 = ListUtils.getLength(classes);
		if ((l1 != l2) || (l2 != l3) || (l1 != l3)) {
			String msg = "Errore di configurazione della classe " + getClass().getSimpleName();
			LOGGER.warning(msg);
			String msg2 = "labels :" + l1 + " | methods : " + l2 + " | classes " + l3;
			LOGGER.warning(msg2);			
		}
	}

	// Cell i of a row holds the result of methods[i]. Because call returns String.valueOf of the
	// result, each of these cells is a String. A missing method, a failed call or a null result
	// comes back as "null" and is stored as an empty string. If building one row throws, that row
	// is skipped and the loop moves on.
	public void initModel() {
		clearData();
		if (labels != null) {
			for (int i = 0; i < labels.length; i++) {
				addColumn(labels[i]);
			}
		}

		if (methods != null) {
			List<IDataObject> list = getDataObjects();
			if (list != null) {
				for (IDataObject dataObj : list) {
					try {
						List<Object> dataRow = new ArrayList<Object>();
						for (int i = 0; i < methods.length; i++) {
							String methodName = methods[i];
							Object obj = call(dataObj, methodName, null, null);
							if (obj == null || obj.toString() == "null") {
								dataRow.add("");
							} else {
								dataRow.add(obj);
							}
						}
						// Appended after the method values, so with three labels the object lands
						// at index 3, which getColumnCount (3) keeps out of the visible columns.
						dataRow.add(dataObj);
						addRow(dataRow.toArray());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// Looks up a public method on the object's runtime class. With paramClass null it takes no
	// parameters; otherwise it takes one, and paramValue is first converted with Conversion.to.
	// Lookup and invocation errors are logged or printed, not thrown, and leave the result null,
	// as does a null dataObj. The return is always String.valueOf of the result, so callers get
	// "null" rather than null.
	private Object call(IDataObject dataObj, String methodName, Class paramClass, Object paramValue) {
		Object result = null;
		if (dataObj != null) {
			Method method = null;
			try {
				if (paramClass == null) {
					method = dataObj.getClass().getMethod(methodName);
				} else {
					method = dataObj.getClass().getMethod(methodName, paramClass);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				String msg = "Il metodo " + methodName + " non esiste per la classe " + dataObj.getClass().getCanonicalName();
				LOGGER.severe(msg);
			}
			try {
				if (method != null) {
					if (paramClass == null) {
						result = method.invoke(dataObj);
					} else {
						paramValue = Conversion.to(paramValue, paramClass);
						result = method.invoke(dataObj, paramValue);
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return String.valueOf(result);
	}

	public List<IDataObject> getDataObjects() {
		return doList;
	}
	
	public void setDataObjects(List<IDataObject> doList) {
		this.doList = doList;
		initModel();
	}

	// col-1+1 equals getColumnCount, the index just past the last labelled column, where initModel
	// stored the row's object.
	public IDataObject getDataObject(int rowInModel) {
		IDataObject dataObj = null;
		int col = getColumnCount();
		Object obj = getValueAt(rowInModel, col-1+1);
		if(obj!=null) {
			dataObj = (IDataObject) obj;
		}
		return dataObj;
	}
	
	// Counts only labelled columns, so the trailing data-object cell of each row stays out of the
	// view.
	public int getColumnCount() {
		int n = 0;
		if (labels != null) {
			n = labels.length;
		}
		return n;
	}

	public String getColumnName(int column) {
		String name = null;
		if (labels != null) {
			name = labels[column];
		}
		return name;
	}

	/* ------------------------------------------------------------------------------ */
	
	public String[] getLabels() {
		return labels;
	}

	public String getFieldName(int colIndex) {
		return labels[colIndex];
	}

	public int[] getSizes() {
		return sizes;
	}

	public Class[] getClasses() {
		return classes;
	}

	// Only the row data is reset here.
	public void clearData() {
		data = new Object[][] {};
	}

}

/*
 * Keeps a mutable list of data objects for Swing list components, with add, remove and clear
 * operations that fire change events. It also stores a method name, set to toString by the
 * one-argument setDataObjects, next to reflective helpers that look up a public no-argument method
 * by name and call it to get a String. Reflection failures are printed and returned as null
 * instead of being thrown.
 */
package it.galrodor.swing.element.dataview;

import it.galrodor.util.sql.data.IDataObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractListModel;

public class MyDataViewListModel<T extends IDataObject> extends AbstractListModel<T> {

	protected String method_name = null;
	protected List<IDataObject> dataObjects = new LinkedList<IDataObject>();

	public void setDataObjects(List<IDataObject> dataObjects, String method_name) {
		this.dataObjects = dataObjects;
		this.method_name = method_name;
		fireContentsChanged(this, 0, getSize());
	}

	public void setDataObjects(List<IDataObject> dataObjects) {
		this.dataObjects = dataObjects;
		this.method_name = "toString";
		fireContentsChanged(this, 0, getSize());
	}

	public IDataObject getDataObject(int index) {
		IDataObject dataObj = null;
		// A null or empty list yields null instead of failing; otherwise an index out of range
		// still throws from get.
		if (this.dataObjects != null && this.dataObjects.size() > 0) {
			dataObj = this.dataObjects.get(index);
		}
		return dataObj;
	}

	public Method dummy(Object obj, String methodName) {
		Method method = null;
		try {
			// getMethod finds only public methods that take no arguments, including inherited
			// ones.
			method = obj.getClass().getMethod(methodName);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return method;
	}

	public String invokeMethod(Object obj, Method method) {
		String str = null;
		try {
			obj = method.invoke(obj);
			if (obj != null) {
				str = (String) obj;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return str;
	}

	public int getSize() {
		return this.dataObjects.size();
	}
	
	public T getElementAt(int index) {
		T obj = null;
		if (this.dataObjects != null && this.dataObjects.size() > 0) {
			// The list is copied into an array on every call, so each access takes time linear in
			// the list size.
			Object[] array = this.dataObjects.toArray();
			obj = (T) array[index];
		}
		return obj;
	}

	public void add(IDataObject element) {
		// Listeners are notified only when add reports that the list changed.
		if (this.dataObjects.add(element)) {
			fireContentsChanged(this, 0, getSize());
		}
	}
	
	public void addAll(List<IDataObject> list) {
			this.dataObjects.addAll(list);
			fireContentsChanged(this, 0, getSize());
	}

	public void clear() {
		// A new list is installed, so a list passed to setDataObjects or obtained from
		// getDataObjects is left untouched.
		this.dataObjects = new LinkedList<IDataObject>();
		fireContentsChanged(this, 0, getSize());
	}

	public boolean contains(IDataObject element) {
		return this.dataObjects.contains(element);
	}

	public IDataObject firstElement() {
		// Unlike lastElement, this throws from get(0) on an empty list instead of returning null.
		return this.dataObjects.get(0);
	}

	public IDataObject lastElement() {
		IDataObject t = null;
		int size = this.dataObjects.size();
		if (size > 0) {
			t = this.dataObjects.get(size - 1);
		}
		return t;
	}

	public boolean removeElement(IDataObject element) {
		boolean removed = false;
		if (element != null) {
			// remove(Object) drops only the first equal element, so any duplicates remain.
			removed = this.dataObjects.remove(element);
			if (removed) {
				fireContentsChanged(this, 0, getSize());
			}
		}
		return removed;
	}

	public List<IDataObject> getDataObjects() {
		return dataObjects;
	}

	public void fireContentsChanged() {
		fireContentsChanged(this, 0, getSize());
	}
	
	public boolean removeElementSilently(IDataObject dataObj) {
		boolean removed = false;
		if (dataObj != null) {
			removed = this.dataObjects.remove(dataObj);
			fireIntervalRemoved(this, 0, getSize());
		}
		return removed;
	}
	
	public IDataObject removeElementAt(int index) {
		IDataObject objDeleted = null;
		// A negative index returns null without touching the list; an index past the end still
		// throws from remove.
		if (index > -1) {
			objDeleted = this.dataObjects.remove(index);
			if (objDeleted != null) {
				fireContentsChanged(this, 0, getSize());
			}
		}
		return objDeleted;
	}	
}

package it.galrodor.util.sql.cayenne;

import it.galrodor.util.lang.ListUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.DataObject;

/**
 * Static helpers for lists of DataObject. Duplicates are judged by equals(), not identity.
 */
public class DataObjectListUtils {

	/**
	 * Compares with equals, so a null element in the list throws.
	 */
	public static <E> boolean isElementInArray(List<E> list, E dataObj) { // TODO: rinominare in isDataObjectInList
		boolean b = false;

		boolean bDone = false;
		if (list != null) {
			// Stops at the first match. A null list gives false.
			for (Iterator<?> iter = list.iterator(); (iter.hasNext() && !bDone);) {
				Object element = iter.next();
				if (element.equals(dataObj)) {
					b = true;
					bDone = true;
				}
			}
		}
		return b;
	}

	/*
	 * La signature del metodo può anche essere così: <T extends DataObject> List<?> addDataObjects(List<T> doList, List<T> doListToAdd) e' un
	 * po' "meglio di" quella attuale perché tipizzata
	 */
	public static List<DataObject> addDataObjects(List<DataObject> doList, List<DataObject> doListToAdd) {
		
		// A null list to add returns doList unchanged. A null doList gets a new list holding every
		// element, duplicates included.
		if (doListToAdd != null) {
			Iterator<?> iterToAdd = doListToAdd.iterator();
			if (doList != null) {
				while (iterToAdd.hasNext()) {
					DataObject elementToAdd = (DataObject) iterToAdd.next();
					// each element is searched in the whole target list
					Iterator<?> iter = doList.iterator();
					boolean found = false;
					while (iter.hasNext()) {
						DataObject element = (DataObject) iter.next();
						// The scan does not stop at a match, so each element costs a full pass
						// over doList. A null element in doListToAdd throws here.
						if (elementToAdd.equals(element)) {
							found = true;
						}
					}
					// Elements appended earlier in this call are in doList too, so repeats inside
					// doListToAdd are skipped.
					if (!found) {
						// Appends to the caller's list in place, and the same list is returned.
						doList.add(elementToAdd);
					}
				}
			}
			else {
				// With no target list, the copy keeps any duplicates from doListToAdd, unlike the
				// branch above.
				doList = new ArrayList<DataObject>();
				while (iterToAdd.hasNext()) {
					DataObject elementToAdd = (DataObject) iterToAdd.next();					
					doList.add(elementToAdd);
				}
			}
		}
		return doList;
	}

	/*
	 * La signature del metodo può anche essere così: <T extends DataObject> List<?> addDataObjects(List<T> doList, T dataObj)
	 */
	public static List<DataObject> addDataObject(List<DataObject> doList, DataObject dataObj) {
		// Does nothing when either argument is null, so a null doList stays null.
		boolean bDone = false;
		if (dataObj != null && doList != null) {
			Iterator<?> iter = doList.iterator();
			boolean found = false;
			while (iter.hasNext() && !bDone) {
				DataObject element = (DataObject) iter.next();
				if (element.equals(dataObj)) {
					found = true;
					bDone = true;
				}
			}
			if (!found) {
				doList.add(dataObj);
			}
		}
		return doList;
	}

	public static boolean isNotEmpty(List list) {
		boolean b = false;
		if (list != null && ListUtils.getSize(list) > 0) {
			b = true;
		}

		return b;
	}

	/**
	 * Necessaria per implementare il metodo copy degli oggetti DataObject.
	 * 
	 * @throws Exception
	 */
	public static Object deepCopy(DataObject obj2DeepCopy) throws Exception {
		ObjectOutputStream outStream = null;
		ObjectInputStream inStream = null;
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			outStream = new ObjectOutputStream(byteOut);
			// ObjectOutputStream buffers its data. Without this flush, toByteArray could miss the
			// tail of the stream and readObject would fail.
			outStream.writeObject(obj2DeepCopy);
			outStream.flush();
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			inStream = new ObjectInputStream(byteIn);
			return inStream.readObject();
		}
		catch (Exception e) {
			// Exceptions pass through unchanged, and the finally block still closes both streams.
			throw e;
		}
		finally {
			if (outStream != null) {
				outStream.close();
			}
			if (inStream != null) {
				inStream.close();
			}
		}
	}
}

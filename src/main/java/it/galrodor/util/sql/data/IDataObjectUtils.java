/*
 * Static helpers for lists of IDataObject, where equals decides whether two elements are the same.
 * They cover membership tests, adding without duplicates, removing by value or index, merging,
 * size checks and conversion to strings. A deep copy is made through Java serialization.
 * addDataObject and addDataObjects change the list passed in, while remove, merge and toStringList
 * build new lists. Null arguments are tolerated and lead to a null, empty or unchanged result,
 * depending on the method.
 */
package it.galrodor.util.sql.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class IDataObjectUtils {
  
  /**
   * Scanning stops at the first element equal to dataObj; a null list gives false.
   */
  public static boolean isElementInArray(List<IDataObject> list, IDataObject dataObj) {
    boolean found = false;

    if (list != null)
    {
      Iterator iter = list.iterator();
      boolean done = false;
      while (iter.hasNext() && !done) {      
        IDataObject element = (IDataObject) iter.next();
        if (element.equals(dataObj)) {
          found = true;
          done = true;
        }
      }
    }
    return found;
  }
  
  /**
   * A non-null doList is changed in place, and each element not already equal to one present is
   * appended. Each check scans the growing list, so doList [A] with toAdd [A,B,B] becomes [A,B]. A
   * null doList gets a new list with every element copied, duplicates included.
   */
  public static List<IDataObject> addDataObjects(List<IDataObject> doList, List<IDataObject> doListToAdd) {
    Iterator iterToAdd;
    
    if (doListToAdd != null)
    {
      iterToAdd = doListToAdd.iterator();
      if (doList != null)
      {
        while (iterToAdd.hasNext()) {
          IDataObject elementToAdd = (IDataObject) iterToAdd.next();
          Iterator iter = doList.iterator();
          boolean found = false;
          while (iter.hasNext()) {      
            IDataObject element = (IDataObject) iter.next();
            if (elementToAdd.equals(element)) {
              found = true;
            }
          }
          if (!found) doList.add(elementToAdd);
        }
      }
      else
      {
        doList = new ArrayList<IDataObject>();
        while (iterToAdd.hasNext()) {
          IDataObject elementToAdd = (IDataObject) iterToAdd.next();
          doList.add(elementToAdd);
        }
      }
    }
    return doList;
  }
  
  /**
   *  add an IDataObject to a List of IDataObjects
   * @param doList
   * @param dataObj
   * @return the same list
   */
  public static List<IDataObject> addDataObject(List<IDataObject> doList, IDataObject dataObj) {
    // With a null dataObj or a null doList the argument is returned untouched, so a null list
    // stays null rather than becoming a new list.
    boolean done = false;
    
    if ((dataObj != null))
    {
        if (doList != null)
        {
          Iterator iter = doList.iterator();
  
          boolean found = false;    
          while (iter.hasNext() && !done) {
            IDataObject element = (IDataObject) iter.next();
            if (element.equals(dataObj)) {
              found = true;
              done = true;
            }
          }
          if (!found) doList.add(dataObj);
      }
    }
    return doList;
  }
  
  public static List<IDataObject> remove(List<IDataObject> list, IDataObject dataObj)
  {
    // Builds a new list without every element equal to dataObj, removing all occurrences; a null
    // dataObj returns the original list itself, and a null list returns null.
    List<IDataObject> doList2 = null;
    
    if (dataObj == null) return list;
    if (list != null)
    {
      doList2 = new ArrayList<IDataObject>();
      Iterator iter = list.iterator();
      while (iter.hasNext()) {      
        IDataObject elem = (IDataObject) iter.next();
        if (!elem.equals(dataObj)) doList2.add(elem);
      }
    }
    return doList2;
  }
  
  public static List<IDataObject> _list2dolist(Collection list)
  {
    List<IDataObject> doList = null;
    
    // Element types are not checked here; the raw collection is copied into a new list as is.
    if (list != null) doList = new ArrayList<IDataObject>(list);
    return doList;
    
  }
  
  /**
   * remove the element in list with an index = index.
   * @param doList
   * @param index
   * @return a new list without that element
   */
  public static List<IDataObject> remove(List<IDataObject> doList, int index)
  {
    // [A,B,C] with index 1 gives a new [A,C]; a negative index returns the original list, and an
    // index past the end gives a full copy.
    List<IDataObject> doList2 = null;
    
    if (index < 0) return doList;
    
    if (doList != null)
    {
      doList2 = new ArrayList<IDataObject>();
      Iterator iter = doList.iterator();
      int i = 0;
      while (iter.hasNext()) {      
        IDataObject elem = (IDataObject) iter.next();
        if (i != index)
          {
          doList2.add(elem);
          }
        i++;
      }
    }
    return doList2;
  }
  
  /**
   * A null list counts as size 0, which isNotEmpty relies on.
   */
  public static int getSize(List list) {int size = 0; if (list != null) size = list.size(); return size;}

  public static boolean isNotEmpty(List list) {
    boolean result = false;
    if (list != null)
      if (getSize(list) > 0)
        result = true;
    return result;
  }

  /**
   * Writes the object to an in-memory byte array and reads it back, so its whole object graph must
   * be Serializable, or writeObject throws. The result is typed Object, so callers must cast it.
   */
  public static Object deepCopy(IDataObject obj2DeepCopy) throws Exception {
    Object result = null;
    ObjectOutputStream outStream = null;
    ObjectInputStream inStream = null;
    try {
      ByteArrayOutputStream byteOut =
          new ByteArrayOutputStream();
      outStream = new ObjectOutputStream(byteOut);
      outStream.writeObject(obj2DeepCopy);
      outStream.flush();

      ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
      inStream = new ObjectInputStream(byteIn);
      result = inStream.readObject();

    }
    catch (Exception e) {
      // Exceptions are rethrown unchanged; the finally block still closes whichever streams were
      // opened.
      throw e;
    }
    finally {

      // ripuliti i processi associati alle risorse
      if (outStream != null) outStream.close();
      if (inStream != null) inStream.close();

    }
    return result;
  }

  public static List<IDataObject> merge(List<IDataObject> first, List<IDataObject> second)
  {
    // Always a new list with first's elements, then second's, keeping duplicates; a null list
    // counts as empty.
    List<IDataObject> merged = new ArrayList<IDataObject>();
    if (first != null) merged.addAll(first);
    if (second != null) merged.addAll(second);
    return merged;

  }

  public static <T extends IDataObject> List<String> toStringList(List<T> doList){
    // A null doList yields an empty list; otherwise each element's toString result is collected in
    // order.
    List<String> list = new ArrayList<String>();
    if (doList != null){
      for (IDataObject obj : doList){
        String str = obj.toString();
        list.add(str);
      }
    }
    return list;
  }
}

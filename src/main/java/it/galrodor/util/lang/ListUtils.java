/*
 * Static helpers for Java collections and arrays: copying, concatenating, set-based
 * de-duplication, differences, sorting, bounded sublists and string rendering. Null handling
 * differs by method: many treat a null collection as empty or return null for it, while some throw
 * InvalidParameterException, RuntimeException or NullPointerException, so check each method before
 * passing null. Several methods build on one another: isNotEmpty, isOneNotEmpty, isAllNotEmpty and
 * clear go through isEmpty, explode goes through explodeAsArray, getElements through subList,
 * toString through listToString, and merge_generic_unique through setToList. subtract,
 * addIfNotNull, addIfNotNull_old, addAll, clear and the two array sort methods change the argument
 * passed in.
 */
package it.galrodor.util.lang;

import java.lang.reflect.Array;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Logger;

public class ListUtils {

	static final Logger LOGGER = Logger.getLogger(ListUtils.class.getName());

	/**
	 * Copies references element by element into a new ArrayList, so the copy is shallow: elements
	 * are shared, but adding or removing on one list does not affect the other. A null argument
	 * returns null, not an empty list.
	 */
	public static <T> ArrayList<T> clone(ArrayList<T> list) {
		ArrayList<T> copy = null;
		if (list != null) {
			copy = new ArrayList<T>();
			Iterator<T> iter = list.iterator();
			while (iter.hasNext()) {
				T element = iter.next();
				copy.add(element);
			}
		}
		return copy;
	}

	/**
	 * Concatenates the given collections in argument order into a new ArrayList, skipping null
	 * collections and keeping duplicates; e.g. [a,b], null, [b] gives [a,b,b]. With no arguments
	 * the result is an empty list.
	 */
	public static <T> List<T> merge_collection_to_list(Collection<T>... colls) {
		List<T> list = new ArrayList<T>();
		for (Collection<T> coll : colls) {
			if (coll != null) {
				for (T t : coll) {
					list.add(t);
				}
			}
		}
		return list;
	}

	/**
	 * <b>CAREFUL:</b> This method does not check if the same element is in both
	 * list1 and list2.
	 * 
	 * @param <T>
	 * @param list1
	 * @param list2
	 * @return
	 */
	public static <T> List<T> merge(List<T> list1, List<T> list2) {
		// Null lists contribute nothing and the result is always a new list, so list1 = [1,2] and
		// list2 = [2,3] give [1,2,2,3].
		List<T> list3 = new ArrayList<T>();
		if (list1 != null) {
			for (T t : list1) {
				list3.add(t);
			}
		}
		if (list2 != null) {
			for (T t : list2) {
				list3.add(t);
			}
		}
		return list3;
	}

	/**
	 * Returns false for a null list or a null obj, so a null element stored in the list is never
	 * reported; otherwise the list's contains, and so equals, decides.
	 */
	public static <T> boolean isElementInArray(List<T> list, T obj) {
		boolean found = false;
		if (list != null && obj != null) {
			found = list.contains(obj);
		}
		return found;
	}

	@Deprecated
	public static boolean isElementInArray_bad(List<Object> list, Object obj) {
		boolean found = false;
		boolean bDone = false;
		if (list != null) {
			Iterator<Object> iter = list.iterator();
			while (iter.hasNext() && !bDone) {
				Object element = iter.next();
				if (element.equals(obj)) {
					found = true;
					bDone = true;
				}
			}
		}
		return found;
	}

	/**
	 * preserve the order
	 * 
	 * @param <T>
	 * @param list1
	 * @param list2
	 * @return
	 */
	public static <T> List<T> differ(List<T> list1, List<T> list2) {
		// Returns the elements of list1 not equal to any element of list2, keeping list1's order
		// and its duplicates; e.g. [a,b,a,c] minus [a] gives [b,c]. Each element of list1 rescans
		// list2 from the start, so the cost grows with the product of the two sizes.
		List<T> result = null;
		if (list1 == null) {
			throw new InvalidParameterException("array1 is null");
		}
		if (list2 == null) {
			// With a null list2 the caller's list1 itself is returned, not a copy, so changes to
			// the result reach list1.
			result = list1;
		} else {
			Iterator<T> iter1 = list1.iterator();
			result = new ArrayList<T>();
			boolean found = false;
			while (iter1.hasNext()) {
				Iterator<T> iter2 = list2.iterator();
				// found is declared outside the loop, so it must be reset for each element1.
				found = false;
				T element1 = iter1.next();
				while (iter2.hasNext()) {
					T element2 = iter2.next();
					if (element1.equals(element2)) {
						found = true;
						break;
					}
				}
				if (!found) {
					result.add(element1);
				}
			}
		}
		return result;
	}

	/**
	 * The TreeSet constructor orders elements naturally and drops those comparing equal; null in
	 * gives null out.
	 */
	public static <T> TreeSet<T> toTreeSet(Collection<T> coll) {
		TreeSet<T> set = null;
		if (coll != null) {
			set = new TreeSet<T>(coll);
		}
		return set;
	}

	/**
	 * Copies into a new HashSet, so duplicates collapse and order is lost; null in gives null out.
	 */
	public static <T> HashSet<T> array2hashset(ArrayList<T> arrayDate) {
		HashSet<T> treeset = null;
		if (arrayDate != null) {
			treeset = new HashSet<T>();
			Iterator<T> iter = arrayDate.iterator();
			while (iter.hasNext()) {
				T element = iter.next();
				treeset.add(element);
			}
		}
		return treeset;
	}

	public static <T> boolean isNotEmpty(Collection<T> collection) {
		boolean result = !isEmpty(collection);
		return result;
	}

	/**
	 * A null collection counts as empty, so isNotEmpty(null) is false.
	 */
	public static <T> boolean isEmpty(Collection<T> collection) {
		boolean result = (collection == null || collection.size() == 0);
		return result;
	}

	/**
	 * Compares with str.equals, so null entries in strArray never match and a null str gives
	 * false.
	 */
	public static boolean isObjectIn(String str, String[] strArray) {
		if (str != null && strArray != null) {
			for (int i = 0; i < strArray.length; i++) {
				String string = strArray[i];
				if (str.equals(string)) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public static <T> Set<T> merge_collection_to_set(Collection<T>... colls) {
		// Union of all non-null collections; duplicates within and across collections collapse by
		// equals/hashCode, and iteration order is unspecified.
		Set<T> set = new HashSet<T>();
		for (Collection<T> coll : colls) {
			if (coll != null) {
				for (T t : coll) {
					set.add(t);
				}
			}
		}
		return set;
	}
	
	@SafeVarargs
	public static <T extends Comparable<T>> SortedSet<T> merge_collection_to_sorted_set(Collection<T>... colls) {
		// Same union kept in a TreeSet, so order comes from compareTo and elements comparing equal
		// collapse to one.
		SortedSet<T> set = new TreeSet<T>();
		for (Collection<T> coll : colls) {
			if (coll != null) {
				for (T t : coll) {
					set.add(t);
				}
			}
		}
		return set;
	}

	@SafeVarargs
	public static <T extends Object> T[] arrayMerge(T[]... arrays) {

		// Lengths are summed first so the result can be allocated once; e.g. arrays of lengths 2
		// and 3 give 5 slots.
		int count = 0;
		for (T[] array : arrays) {
			count += array.length;
		}

		// Create new array   
		@SuppressWarnings("unchecked")
		final T[] mergedArray = (T[]) java.lang.reflect.Array.newInstance(arrays[0].getClass().getComponentType(), count);
				
		// Merge each array
		int start = 0;
		// Each array is copied at offset start, which then advances by its length: with lengths 2
		// and 3 the second copy begins at index 2. The runtime component type of arrays[0] fixes
		// the result type, and System.arraycopy throws ArrayStoreException for elements that do
		// not fit it.
		for (T[] array : arrays) {
			System.arraycopy(array, 0, mergedArray, start, array.length);
			start += array.length;
		}
		return mergedArray;
	}
	
	/**
	 * Union into a new HashSet; a null set1 throws RuntimeException while a null set2 is treated
	 * as empty.
	 */
	public static <T> Set<T> merge_generic(Set<T> set1, Set<T> set2) {
		Set<T> set3 = new HashSet<T>();
		if (set1 == null) {
			throw new RuntimeException("set is null");
		} else {
			for (T t : set1) {
				set3.add(t);
			}
		}
		if (set2 != null) {
			for (T t : set2) {
				set3.add(t);
			}
		}
		return set3;
	}
	
	/**
	 * Like the Set overload, but the list's elements are added, so its duplicates collapse.
	 */
	public static <T> Set<T> merge_generic(Set<T> set, List<T> list) {
		Set<T> set2 = new HashSet<T>();
		if (set == null) {
			throw new RuntimeException("set is null");
		} else {
			for (T t : set) {
				set2.add(t);
			}
		}
		if (list != null) {
			for (T t : list) {
				set2.add(t);
			}
		}
		return set2;
	}
	
	/**
	 * Has the same requirement as arrayMerge: arrays[0] must be non-null, since its component type
	 * gives the component type of the result.
	 */
	@SafeVarargs
    public static <T> T[] merge2(T[] ... arrays)
    {
        // Create new arraylist
        List<T> alist = new ArrayList<T>();
        // for each array in the list
        for (T[] array : arrays)
        {
            // add it to the arraylist
            alist.addAll(Arrays.asList(array));
        }
        // create an array of the same size as the elements in the arraylist
        T[] array = (T[])java.lang.reflect.Array.newInstance(arrays[0].getClass().getComponentType(), alist.size());
        // return arraylist as array
        return alist.toArray(array);
    }

	/**
	 * Null-tolerant size: 0 for a null collection.
	 */
	public static <T> int getSize(Collection<T> list) {
		int n = 0;
		if (list != null) {
			n = list.size();
		}
		return n;
	}

	/**
	 * Returns null for a null or empty list, which callers cannot tell apart from a stored null
	 * last element.
	 */
	public static <T> T getLast(List<T> list) {
		T t = null;
		if (list != null && list.size() > 0) {
			int size = list.size();
			t = list.get(size - 1);
		}
		return t;
	}

	/**
	 * Same null rules as getLast, for index 0.
	 */
	public static <T> T getFirst(List<T> list) {
		T t = null;
		if (list != null && list.size() > 0) {
			t = list.get(0);
		}
		return t;
	}

	/**
	 * Only the upper bound is checked: index 3 on a size-3 list gives null, while a negative index
	 * reaches list.get, which throws IndexOutOfBoundsException.
	 */
	public static <T> T get(List<T> list, int index) {
		T t = null;
		if (list != null && list.size() > index) {
			t = list.get(index);
		}
		return t;
	}

	/**
	 * Mutates and returns the same list so calls can be chained; a null list throws
	 * InvalidParameterException and a null obj is ignored.
	 */
	public static <T> List<T> addIfNotNull(List<T> list, T obj) {
		if (list == null) {
			throw new InvalidParameterException("La lista non può essere nulla.");
		}
		if (obj != null) {
			list.add(obj);
		}
		return list;
	}

	@Deprecated
	@SuppressWarnings("unchecked")
	public static <T> List<T> addIfNotNull_old(List<T> list, Object obj) {
		if (obj != null) {
			list.add((T) obj);
		}
		return list;
	}

	/**
	 * Counts elements whose equals matches obj, e.g. b in [a,b,b] gives 2; a null list gives 0.
	 */
	public static <T> int count_in_array(T obj, List<T> list) {
		int n = 0;
		if (list != null) {
			for (T t : list) {
				if (t.equals(obj)) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * Appends String.valueOf of each element plus a separator (CRLF when bNewline, else a space),
	 * then trims the last separator; e.g. [1,2] with bNewline false gives 1 2. A null or empty
	 * list gives the empty string.
	 */
	public static <T> String listToString(List<T> list, boolean bNewline) {
		String str = "";
		if (list != null) {
			String sep = null;
			for (T obj : list) {
				str += String.valueOf(obj);
				if (bNewline) {
					sep = "\r\n";
				} else {
					sep = " ";
				}
				str += sep;
			}
			// sep is set whenever str is non-empty, since String.valueOf never returns an empty
			// string for null and so text only appears once the loop has run.
			if (str != null && str.length() > 0) {
				str = str.substring(0, str.length() - sep.length());
			}
		}
		return str;
	}

	/**
	 * Null elements become the text null through String.valueOf; null in gives null out.
	 */
	public static <T> List<String> listToStringList(List<T> list) {
		List<String> list2 = null;
		if (list != null) {
			list2 = new ArrayList<String>();
			for (T obj : list) {
				String str = String.valueOf(obj);
				list2.add(str);
			}
		}
		return list2;
	}

	/**
	 * Splits on commas, trimming whitespace around each comma: a , b,c gives [a, b, c];
	 * String.split drops trailing empty strings.
	 */
	public static String[] explodeAsArray(String sep, String str) {
		String[] array = null;
		if (str != null) {
			array = str.split("\\s*,\\s*");
		}
		return array;
	}

	/**
	 * Wraps the array in a new ArrayList so the returned list can grow, unlike the fixed-size view
	 * from Arrays.asList.
	 */
	public static List<String> explode(String sep, String str) {
		List<String> list = null;
		if (str != null) {
			list = new ArrayList<String>(Arrays.asList(explodeAsArray(sep, str)));
		}
		return list;
	}

	/**
	 * Removes in place every occurrence of any element of list_to_remove and returns the same
	 * list.
	 */
	public static <T> List<T> subtract(List<T> list_old, List<T> list_to_remove) {
		if (list_old != null) {
			list_old.removeAll(list_to_remove);
		}
		return list_old;
	}

	/**
	 * @deprecated use subtract
	 * @param list_old
	 * @param list_to_remove
	 * @return
	 */
	@Deprecated
	public static <T> List<T> subtract_bad(List<T> list_old, List<T> list_to_remove) {
		// Builds a new list in list_old's order instead of mutating; a null list_to_remove removes
		// nothing because isElementInArray returns false.
		List<T> list = new ArrayList<T>();
		for (T obj : list_old) {
			boolean found = isElementInArray(list_to_remove, obj);
			if (!found) {
				list.add(obj);
			}
		}
		return list;
	}

	/**
	 * This converts a list to a set. Duplicated entries are removed.
	 * 
	 * @param <T>
	 * @param list
	 * @return
	 */
	public static <T> Set<T> listToSet(List<T> list) {
		// Null in gives null out; the HashSet's iteration order is unspecified.
		Set<T> set = null;
		if (list != null) {
			set = new HashSet<T>(list);
		}
		return set;
	}

	/**
	 * This converts a set to a list.
	 * 
	 * @param <T>
	 * @param set
	 * @return
	 */
	public static <T> List<T> setToList(Set<T> set) {
		// Order follows the set's iteration order, so a TreeSet yields a sorted list.
		List<T> list = null;
		if (set != null) {
			list = new ArrayList<T>(set);
		}
		return list;
	}

	/**
	 * Sorts the array in place by natural order; the caller's array is what changes.
	 */
	public static <T> void asAscendingSortedList(T[] a) {
		Arrays.sort(a);
	}

	/**
	 * In-place sort with Collections.reverseOrder, so elements must be Comparable.
	 */
	public static <T> void asDescendingSortedList(T[] a) {
		Arrays.sort(a, Collections.reverseOrder());
	}

	/**
	 * Same as asAscendingSortedList: sorts a copy, leaving c untouched.
	 */
	public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
		return asAscendingSortedList(c);
	}

	public static <T extends Comparable<? super T>> List<T> asDescendingSortedList(Collection<T> c) {
		// Copying c first leaves the caller's collection unchanged; the copy is then sorted
		// largest first.
		List<T> list = new ArrayList<T>(c);
		java.util.Collections.sort(list, Collections.reverseOrder());
		return list;
	}

	public static <T extends Comparable<? super T>> List<T> asAscendingSortedList(Collection<T> c) {
		List<T> list = new ArrayList<T>(c);
		java.util.Collections.sort(list);
		return list;
	}

	/**
	 * Unlike merge, null lists are not skipped: iterating a null list throws NullPointerException.
	 */
	public static <T> List<T> merge_generic(List<T> list1, List<T> list2) {
		List<T> list3 = new ArrayList<T>();
		for (T t : list1) {
			list3.add(t);
		}
		for (T t : list2) {
			list3.add(t);
		}
		return list3;
	}

	/**
	 * Merges both lists dropping duplicates; the order is not preserved.
	 * 
	 * @param list1
	 * @param list2
	 * @return
	 */
	public static <T> List<T> merge_generic_unique(List<T> list1, List<T> list2) {
		// The HashSet drops duplicates by equals/hashCode before setToList copies it out, which is
		// why order is lost.
		Set<T> set = new HashSet<T>();
		for (T t : list1) {
			set.add(t);
		}
		for (T t : list2) {
			set.add(t);
		}
		return setToList(set);
	}

	/**
	 * Returns at the first null element; the collection itself must be non-null.
	 */
	public static <T> boolean isNullIn(Collection<T> list) {
		for (T t : list) {
			if (t == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Joins elements with CRLF through listToString.
	 */
	public static <T> String toString(List<T> list) {
		return listToString(list, true);
	}

	/**
	 * Copies elements from index n onward into a new list, e.g. n = 2 on [a,b,c] gives [c]; an n
	 * above the size gives an empty list.
	 */
	public static <T> List<T> removeElementsFromBeginning(List<T> originalList, int n) {
		List<T> newList = null;		
		if (originalList != null) {
			newList = new ArrayList<T>();
			if (n <= originalList.size()) {
				for (int i = n; i < originalList.size(); i++) {
					newList.add(originalList.get(i));
				}
			}
		}
		return newList;
	}
		
	public static <T> List<T> getElements(List<T> originalList, int from, int count) {
		List<T> newList = null;	
		if (originalList != null) {
			// The end index is inclusive: from = 2, count = 3 gives to = 4, i.e. indices 2 to 4,
			// which subList caps at the last index.
			int to = from + count -1;
			newList = ListUtils.subList(originalList, from, to);
		}
		return newList;
	}

	/**
	 * Adds into the given set in place; if either argument is null nothing is added and the set
	 * argument is returned as is.
	 */
	public static <T> Set<T> addAll(Set<T> set, List<T> list) {
		if (list != null && set != null) {
			for (T t : list) {
				set.add(t);
			}
		}
		return set;
	}
	
	/**
	 * Single-element mutable ArrayList; a null t is stored as a null element.
	 */
	public static <T> List<T> createList(T t) {
		List<T> list = new ArrayList<T>();
		list.add(t);
		return list;
	}
	
	/**
	 * Returns the elements from fromIndex to toIndex (both included); toIndex is
	 * capped at the last index.
	 * 
	 * @param originalList
	 * @param fromIndex
	 * @param toIndex
	 * @return
	 *
	 */
	public static <T> List<T> subList(List<T> originalList, int fromIndex, int toIndex) {
		List<T> result = null;	
		if (originalList != null) {
			if(fromIndex < 0 ) {
				throw new InvalidParameterException("Impossibile calcolare la subList: fromIndex non può essere "+fromIndex);
			}			
			if(toIndex < 0 ) {
				throw new InvalidParameterException("Impossibile calcolare la subList: toIndex non può essere "+toIndex);
			}
			int size = originalList.size();
			// An empty source yields a new empty list.
			if (size == 0) {
				result = new ArrayList<T>();
			} else {
				int maxIndex = size -1;
				// A fromIndex past the end yields an empty list instead of an exception.
				if (fromIndex > maxIndex ) {
					result = new ArrayList<T>(); // Returns empty list
				} else {
					if (toIndex > maxIndex) {
						toIndex = maxIndex;
					}				
					// The +1 turns the inclusive toIndex into List.subList's exclusive bound: size
					// 5, from 1, to 9 caps to 4 and returns indices 1 to 4. This result is a view
					// backed by originalList, while the empty cases return new lists; fromIndex
					// above toIndex makes List.subList throw IllegalArgumentException.
					result = originalList.subList(fromIndex, toIndex + 1);
				}
			}			
		}
		
		return result;
	}
	
	@SafeVarargs
	public static boolean isOneNotEmpty(Collection<? extends Object>... collections) {
		// True as soon as one argument is non-null and non-empty; no arguments gives false.
		boolean found = false;
		for (Collection<?> coll : collections) {
			if (ListUtils.isNotEmpty(coll)) {
				found = true;
				break;
			}
		}
		return found;
	}

	@SafeVarargs
	public static <T> boolean isAllNotEmpty(Collection<? extends Object>... collections) {
		// Starts true, so no arguments gives true; any null or empty collection makes it false.
		boolean result = true;
		for (Collection<?> coll : collections) {
			if (ListUtils.isEmpty(coll)) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * The ListIterator starts past the last element and walks backwards, so the nearest non-null
	 * from the end is returned; an empty or all-null list gives null.
	 */
	public static <T> T getLastNotNull(List<T> list) {
		T t = null;
		ListIterator<T> li = list.listIterator(list.size());
		// Iterate the list in reverse order starting at the last element
		while (li.hasPrevious()) {
			t = li.previous();
			if (t != null) {
				break;
			}
		}
		return t;
	}

	public static <T> boolean isLastObj(T obj, List<T> list) {
		// indexOf finds the first occurrence, so x in [x,y,x] gives false even though its last
		// copy is at the end.
		if (list.indexOf(obj) < list.size()-1) {
			return false;
		} else {
			return true;
		}		
	}

	/**
	 * Autoboxes each int into a list presized to the array length.
	 */
	public static List<Integer> intArrayToList(int[] arr) {
		List<Integer> list = new ArrayList<Integer>(arr.length);
		for (int i : arr)
		   list.add(i); 
		return list;
	}	
	
	/**
	 * Copies the varargs into a new mutable ArrayList, keeping order and nulls.
	 */
	public static <T> List<T> factory(T ... arg) {
		List<T> list = new ArrayList<T>();
		for (T t : arg) {
			list.add(t);
		}
		return list;
	}
	
	public static <T> void clear(List<T> list) {
		// A null list is skipped because isNotEmpty(null) is false.
		if (ListUtils.isNotEmpty(list)) {
			list.clear();
		}
	}
	
	/**
	 * 0 for a null array.
	 */
	public static int getLength(Object [] array) {
		if (array != null) {
			return array.length;
		} else {
			return 0;
		}
	}
	
    @SuppressWarnings("unchecked")
	public static <T> List<T> intersection(List<T> list1, List<T> list2) {
    	// Delegates to Apache Commons Collections' ListUtils.intersection; the cast back to
    	// List<T> is not checked at runtime.
    	return (List<T>) org.apache.commons.collections.ListUtils.intersection(list1, list2);
    }
    
    /**
     * Copies indices n through m inclusive into a new list, e.g. n = 1, m = 3 on [a,b,c,d,e] gives
     * [b,c,d].
     */
    public static <T> List<T> slice(List<T> list, int n, int m) {
        // Verifica i parametri
        if (list == null) {
            throw new IllegalArgumentException("La lista non può essere null");
        }
        // Rejects a negative start, an end past the last index or a reversed range; n = m gives
        // one element, and an empty list always throws because m >= 0 = size.
        if (n < 0 || m >= list.size() || n > m) {
            throw new IndexOutOfBoundsException("Indici non validi");
        }

        // Crea una nuova lista che conterrà gli elementi estratti
        List<T> result = new ArrayList<>();

        // Estrai i valori compresi tra n e m (inclusi entrambi gli estremi)
        for (int i = n; i <= m; i++) {
            result.add(list.get(i));
        }

        return result;
    }
    
    /**
     * Prints one line per element to standard output; a null list throws NullPointerException.
     */
    public static <T> void print(List<T> lista) {
        for (T elemento : lista) {
            System.out.println("Elemento: " + elemento);
        }
    }
    
}

/*
 * Null-tolerant set helpers that copy collections into hash or tree sets, merge two collections
 * into one set, and read the first element or emptiness of a set, mostly treating a null argument
 * as empty.
 */
package it.galrodor.util.lang;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class SetUtils {

	/**
	 * A null set is rejected with IllegalArgumentException, while a null collection leaves the set
	 * as it is and returns false.
	 */
	public static <T> boolean addAll(Set<T> set, Collection<T> col){
		boolean changed = false;
		if(set  == null){
			throw new IllegalArgumentException("Error: set is null");
		}
		if (col != null){
			changed = set.addAll(col);
		}
		return changed;
	}

	/**
	 * The result is always a new HashSet and never null, so it is empty when both inputs are null,
	 * and duplicates shared by c1 and c2 collapse to one entry.
	 */
	public static <T> Set<T> merge(Collection<T> c1, Collection<T> c2) {
		Set<T> set2 = new HashSet<T>();
		if ((c1 != null) || (c2 != null)) {
			if (c1 != null) {
				set2.addAll(c1);
			}
			if (c2 != null) {
				set2.addAll(c2);
			}
		}
		return set2;
	}
	
	/**
	 * Elements must be comparable by natural ordering for the TreeSet, or adding them throws
	 * ClassCastException.
	 */
	public static <T> Set<T> mergeSorted(Collection<T> c1, Collection<T> c2) {
		Set<T> set2 = new TreeSet<T>();
		if ((c1 != null) || (c2 != null)) {
			if (c1 != null) {
				set2.addAll(c1);
			}
			if (c2 != null) {
				set2.addAll(c2);
			}
		}
		return set2;
	}


	/**
	 * Unlike merge, a null input yields null rather than an empty set.
	 */
	public static <T> Set<T> toSet(Collection<T> list){
		Set<T> set = null;    	
		if(list!=null){
			set = new HashSet<T>(list);
		}
		return set;
	}

	public static <T> Set<T> toOrderedSet(Collection<T> list){
		Set<T> set = null; 
		if(list!=null){
			set = new TreeSet<T>(list);
		}
		return set;
	}

	/**
	 * The first element is the first in the set's iteration order, which for a HashSet is not
	 * insertion order, and null is returned both for a null or empty set and for a null first
	 * element.
	 */
	public static <T> T getFirst(Set<T> set) {
		T first = null;
		if (set != null) {
			Iterator<T> iterator = set.iterator();
			if (iterator.hasNext()){
				T next = iterator.next();
				first = next;
			}
		}
		return first;
	}

	/**
	 * A null set counts as empty.
	 */
	public static <T> boolean isEmpty(Set<T> set) {
		boolean empty = true;
		if (set != null) {
			int size = set.size();
			if(size > 0){
				empty = false;
			}
		}
		return empty;
	}	

}

/*
 * Static helpers over maps: printing entries, merging two HashMaps, counting keys and reordering a
 * map by its values, plus instance demo methods that show ways to iterate a HashMap. Each demo
 * method creates a new empty map, so its loop never runs and only the heading line is printed.
 */
package it.galrodor.util.lang;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyMap {

	/**
	 * 
	 * Dumps the name and value of a map
	 * 
	 * @param mp
	 */
	public static <T, S> void dumpMap(Map<T, S> mp) {
		// Prints a heading, then each entry as key = value; a null map throws
		// NullPointerException.
		Iterator<Map.Entry<T, S>> it = mp.entrySet().iterator();
		System.out.println("Dumping map ...");
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			System.out.println(pairs.getKey() + " = " + pairs.getValue());
		}
	}
	
	private void demo() {

		HashMap<String, Integer> h = new HashMap<String, Integer>(149, 0.75f);

		System.out.println("enumerate all the key/value Entries in the HashMap");
		for (Map.Entry<String, Integer> entry : h.entrySet()) {
			System.out.println("as Entry: " + entry);
			String key = entry.getKey();
			int value = entry.getValue().intValue();
			System.out.println("separately: " + key + " " + value);

			Set<String> justKeys = h.keySet();
			String[] keys = justKeys.toArray(new String[justKeys.size()]);

			Collection<Integer> justValues = h.values();
			Integer[] values = justValues.toArray(new Integer[justValues.size()]);

			Set<Map.Entry<String, Integer>> justEntries = h.entrySet();
			Map.Entry[] entrys = justEntries.toArray(new Map.Entry[justEntries.size()]);
		}
	}

	public void demo2() {
		HashMap<String, Integer> h = new HashMap<String, Integer>(149, 0.75f);
		System.out.println("enumerate all the keys in the HashMap");
		for (String key : h.keySet()) {
			int value = h.get(key).intValue();
			System.out.println(key + " " + value);
		}
	}

	public void demo3() {
		HashMap<String, Integer> h = new HashMap<String, Integer>(149, 0.75f);
		System.out.println("enumerate all the values in the HashMap");
		for (int value : h.values()) {
			System.out.println(value);
		}
	}

	/**
	 * <b>CAREFUL:</b> This method does not check if the same element is in both
	 * map1 and map2.
	 *
	 */
	public static <T, S> HashMap<T, S> merge(HashMap<T, S> map1, HashMap<T, S> map2) {
	    // Copies map1's entries and then map2's into a new raw HashMap, so for a key in both maps
	    // the value from map2 wins; e.g. {a=1} and {a=2,b=3} give {a=2,b=3}. Both maps must be
	    // non-null.
	    HashMap map = new HashMap();
	    Iterator iter1 = map1.keySet().iterator();
	    while (iter1.hasNext()) {
	        Object key = iter1.next();
            Object value = map1.get(key);
            map.put(key, value);
	    }	    
	    Iterator<T> iter2 = map2.keySet().iterator();
	    while (iter2.hasNext()) {
	    	Object key = iter2.next();
            Object value = map2.get(key);
            map.put(key, value);
	    }    
	    return map;	   
	}

	/**
	 * Walks the key set one key at a time, giving the same number as map.size(); a null map gives
	 * 0.
	 */
	public static <T, S> int countKeys(HashMap<T, S> map) {
		int n = 0;
        if (map != null) {         
		    Iterator<T> iter = map.keySet().iterator();		    
		    while (iter.hasNext()) {
		    	@SuppressWarnings({ "unchecked", "unused" })
				T key = iter.next();
		    	n ++;
			}        
	        return n;
        } else {
			return n;
		}
		   
	}
	
	/**
	 * Sorts entries ascending by value with compareTo, then copies them into a LinkedHashMap whose
	 * insertion order keeps that order; e.g. {x=3, y=1} becomes {y=1, x=3}. Collections.sort is
	 * stable, so equal values keep their original relative order; a null value throws
	 * NullPointerException during the sort.
	 */
	public static <T> Map<T, Comparable> sortByValue(Map<T, Comparable> map) {
		List list = new LinkedList(map.entrySet());
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return ((Comparable) ((Map.Entry) (o1)).getValue())
						.compareTo(((Map.Entry) (o2)).getValue());
			}
		});

		Map result = new LinkedHashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}
	
}

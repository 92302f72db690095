package it.galrodor.util.lang;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapUtils {

	public static boolean isNotEmpty(final Map<?, ?> map) {
		// True only for a non-null map holding at least one entry.
		return map != null && !map.isEmpty();
	}

	/** Nuova mappa con le voci di entrambe; a parita' di chiave vale la seconda. */
	public static <K, V> Map<K, V> merge(final Map<K, V> map1, final Map<K, V> map2) {
		// Always a fresh HashMap, even when both inputs are null, so changing it leaves both
		// inputs unchanged.
		final Map<K, V> map = new HashMap<K, V>();
		if (map1 != null) {
			map.putAll(map1);
		}
		if (map2 != null) {
			map.putAll(map2);
		}
		return map;
	}

	/** Aggiunge value all'insieme della chiave key (creandolo se manca). */
	public static <K, V> void addToMap(final Map<K, Set<V>> map, final K key, final V value) {
		// The set is a HashSet, so adding a value already present changes nothing.
		map.computeIfAbsent(key, k -> new HashSet<V>()).add(value);
	}

	public static <K, V> void removeFromMap(final Map<K, Set<V>> map, final K key, final V value) {
		// A missing key is ignored; a set emptied here stays in the map under its key.
		final Set<V> set = map.get(key);
		if (set != null) {
			set.remove(value);
		}
	}

	/** Aggiunge la chiave con un insieme vuoto, se non c'e' gia'. */
	public static <K, V> void addKeyToMap(final Map<K, Set<V>> map, final K key) {
		map.computeIfAbsent(key, k -> new HashSet<V>());
	}

	public static <K, V> void removeKeyFromMap(final Map<K, V> map, final K key) {
		map.remove(key);
	}

	public static void print(final Map<?, ?> map) {
		if (map != null) {
			for (final Map.Entry<?, ?> e : map.entrySet()) {
				System.out.println(e.getKey() + " = " + e.getValue());
			}
		}
	}
}

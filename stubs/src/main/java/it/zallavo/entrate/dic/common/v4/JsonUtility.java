/*
 * Stand-in for it.zallavo.entrate.dic.common.v4.JsonUtility of the Italian tax agency's
 * declaration framework (not served by any registry): JSON data files to maps, with json-simple.
 */
package it.zallavo.entrate.dic.common.v4;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class JsonUtility {

	/**
	 * The bytes are UTF-8 JSON with an object at the root.
	 */
	public Map<String, Object> caricaJson2Map(byte[] json) {
		return toMap((JSONObject) JSONValue.parse(new String(json, StandardCharsets.UTF_8)));
	}

	/**
	 * Values stay as json-simple gives them (String, Long, Double, Boolean); nested objects and
	 * arrays become maps and lists.
	 */
	public Map<String, Object> toMap(JSONObject json) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Object key : json.keySet()) {
			map.put((String) key, toValue(json.get(key)));
		}
		return map;
	}

	private Object toValue(Object value) {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (JSONArray) value) {
				list.add(toValue(o));
			}
			return list;
		}
		return value;
	}
}

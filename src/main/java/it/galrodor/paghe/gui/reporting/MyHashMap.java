package it.galrodor.paghe.gui.reporting;

import java.util.HashMap;

@SuppressWarnings("serial")
public class MyHashMap<String, Object> extends HashMap<String,Object> {
	
	@Override
	public Object put(String key, Object value) {
		Object result = null;
		if (value != null) {
			result= super.put(key, value);
		} else {
			// Un valore null viene sostituito da una stringa di puntini
			Object object = (Object) "...";
			result= super.put(key, object);
		}
		return result;
	}

}

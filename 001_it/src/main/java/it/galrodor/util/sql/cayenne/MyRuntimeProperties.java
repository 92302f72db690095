package it.galrodor.util.sql.cayenne;

import it.galrodor.util.lang.Conversion;

import org.apache.cayenne.configuration.RuntimeProperties;

/**
 * Each getter parses the key itself, not a stored value; defaults apply only when the key is null.
 */
public class MyRuntimeProperties implements RuntimeProperties {

	@Override
	public long getLong(String key, long defaultValue) {
		long value = defaultValue;
		if (key != null) {
			// For the execution-time threshold key the default is returned unparsed.
			if (!key.equals("cayenne.server.query_execution_time_logging_threshold")) {
				System.out.println("key: " + key);
				value = Conversion.stringToLong(key);
			}
		}
		return value;
	}

	@Override
	public int getInt(String key, int defaultValue) {
		int value = defaultValue;
		if (key != null) {
			value = Conversion.toInt(key);
		}
		return value;
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		boolean value = defaultValue;
		if (key != null) {
			value = Conversion.toBoolean(key);
		}
		return value;
	}

	@Override
	public String get(String key, String defaultValue) {
		String value = defaultValue;
		if (key != null) {
			value = key;
		}
		return value;
	}

	@Override
	public String get(String key) {
		
		// Returns the key itself, which is null when the key is null.
		return key;
	}
}

package it.galrodor.util.sql.cayenne;

import it.galrodor.util.lang.Conversion;

import org.apache.cayenne.configuration.RuntimeProperties;

/**
 * Each getter reads the system property named by the key; defaults apply when the key or the property is null.
 */
public class MyRuntimeProperties implements RuntimeProperties {

	@Override
	public long getLong(String key, long defaultValue) {
		long value = defaultValue;
		if (key != null && System.getProperty(key) != null) {
			// For the execution-time threshold key the default is returned unparsed.
			if (!key.equals("cayenne.server.query_execution_time_logging_threshold")) {
				System.out.println("key: " + key);
				value = Conversion.stringToLong(System.getProperty(key));
			}
		}
		return value;
	}

	@Override
	public int getInt(String key, int defaultValue) {
		int value = defaultValue;
		if (key != null && System.getProperty(key) != null) {
			value = Conversion.toInt(System.getProperty(key));
		}
		return value;
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		boolean value = defaultValue;
		if (key != null && System.getProperty(key) != null) {
			value = Conversion.toBoolean(System.getProperty(key));
		}
		return value;
	}

	@Override
	public String get(String key, String defaultValue) {
		String value = defaultValue;
		if (key != null && System.getProperty(key) != null) {
			value = System.getProperty(key);
		}
		return value;
	}

	@Override
	public String get(String key) {
		
		// Returns the system property named by the key, or null when the key is null.
		return key != null ? System.getProperty(key) : null;
	}
}

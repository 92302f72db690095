package it.galrodor.paghe.sql;

import org.apache.cayenne.configuration.RuntimeProperties;
import org.apache.cayenne.di.Inject;
import org.apache.cayenne.log.CompactSlf4jJdbcEventLogger;

/**
 * JdbcEventLogger of option 5 in CayennePoConnection: each SQL statement on one log line, with
 * its parameters (through slf4j to java.util.logging).
 */
public class MyCompactSlf4jJdbcEventLogger extends CompactSlf4jJdbcEventLogger {

	/**
	 * Cayenne's DI supplies the runtime properties when option 5 binds this class.
	 */
	public MyCompactSlf4jJdbcEventLogger(@Inject RuntimeProperties runtimeProperties) {
		super(runtimeProperties);
	}

}

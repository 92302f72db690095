/*
 * Supplies Cayenne with a JDBC DataSource for each data node by mapping the node's data map name
 * to one of five Firebird databases. getDataSource logs the descriptor, turns the bracketed
 * map-name list into a DbName, and resolves that to a DSN through the application's database list
 * and the shared DbConfig. It then fills a DataSourceInfo with the Firebird driver, the shared
 * credentials and pool bounds, and feeds it to DataSourceBuilder. The injected RuntimeProperties
 * must be in place before getDataSource runs, since the queue wait time is read from them.
 */
package it.galrodor.paghe.sql;

import it.galrodor.db.DbConfig;
import it.galrodor.paghe.logic.Config;
import it.galrodor.swing.aaa.Db;
import it.galrodor.util.string.StringUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.apache.cayenne.configuration.DataNodeDescriptor;
import org.apache.cayenne.configuration.RuntimeProperties;
import org.apache.cayenne.configuration.server.DataSourceFactory;
import org.apache.cayenne.conn.DataSourceInfo;
import org.apache.cayenne.datasource.DataSourceBuilder;
import org.apache.cayenne.di.AdhocObjectFactory;
import org.apache.cayenne.di.Inject;

public class MyDataSourceFactory implements DataSourceFactory {

	private static final Logger LOGGER = Logger.getLogger(MyDataSourceFactory.class.getName());

	private static final String CAYENNE_ADAPTER = "org.apache.cayenne.dba.firebird.FirebirdAdapter";

	/**
	 * MIN_CONN and MAX_CONN are both 1, so each node's pool holds at most one connection.
	 */
	protected static final int MIN_CONN = 1;
	protected static final int MAX_CONN = 1;

	private static final int LOGIN_TIME_OUT = 30;

	/** injected */
	@Inject
	private RuntimeProperties properties;

	/** injected */
	@Inject
	private AdhocObjectFactory objectFactory;

	/**
	 * One constant per supported data map; getDbName and getDsn each handle all five.
	 */
	public enum DbName {
		ANAG, PAGHE, PRESENZE, COMMON, BLOB
	};

	@Override
	public DataSource getDataSource(DataNodeDescriptor nodeDescriptor) throws Exception {
		DataSource dataSource = null;
		DbName dbname = null;
		DataSourceInfo info = null;

		// Stampo a video le info
		this.logInfo(nodeDescriptor);

		// Ricerco il DbName e il file del DB
		String dataMapNames = String.valueOf(nodeDescriptor.getDataMapNames());
		// String.valueOf gives the collection's toString, for example "[PagheMap]" for a node with
		// the single map PagheMap. A node with two maps yields something like "[AnagMap,
		// PagheMap]", which matches no case in getDbName and throws.
		dbname = getDbName(dataMapNames);
		String dataSourceUrl = getDsn(dbname);

		// Creo l'oggetto DataSourceInfo
		info = factoryDataSourceInfo(dataSourceUrl);

		// Leggo le proprietà connesse alla coda di attesa
		properties.getLong("cayenne.jdbc.max_wait", 20000L);
		// Only this read sets the wait time; the default of 20000 ms applies when the property is
		// absent. The line above reads the same key and discards the result.
		long maxQueueWaitTime = properties.getLong("cayenne.jdbc.max_wait", 20000L);

		// isPooled always returns true, so this branch is the one taken.
		if (this.isPooled()) {
			LOGGER.log(Level.INFO, "Creating PoolingDataSource for " + dbname + " (" + dataSourceUrl + ")...");

			try {

				String url = info.getDataSourceUrl();
				int min = info.getMinConnections();
				int max = info.getMaxConnections();

				// min and max come from factoryDataSourceInfo, so both are 1 here.
				dataSource = DataSourceBuilder.url(url) //
						.driver(info.getJdbcDriver()) //
						.userName(info.getUserName()) //
						.password(info.getPassword()) //
						.pool(min, max) //
						.maxQueueWaitTime(maxQueueWaitTime) //
						// the query CayennePoConnection gives its ServerRuntimeBuilder, which hands it only to its own
						// data sources: without it a connection that a failed statement leaves closed stays in the pool
						.validationQuery("select 1 from rdb$database") //
						.build();

			} catch (Exception ex) {
				throw ex;
			}

		} else {

			try {
				// This branch builds from the same URL, driver and credentials but sets no pool
				// bounds, wait time or validation query.
				dataSource = DataSourceBuilder.url(info.getDataSourceUrl()) //
						.driver(info.getJdbcDriver()) //
						.userName(info.getUserName()) //
						.password(info.getPassword()) //
						.build();
			} catch (Exception ex) {
				throw ex;
			}
		}

		return dataSource;

	}

	private boolean isPooled() {
		boolean bPooled = true;
		return bPooled;
	}

	/**
	 * Matching is exact and case-sensitive on the whole bracketed string. Any other value throws a
	 * RuntimeException that carries the string.
	 */
	private DbName getDbName(String dataMapNames) {
		DbName dbname = null;

		if (dataMapNames.equals("[AnagMap]")) {
			dbname = DbName.ANAG;
		} else if (dataMapNames.equals("[PagheMap]")) {
			dbname = DbName.PAGHE;
		} else if (dataMapNames.equals("[PresenzeMap]")) {
			dbname = DbName.PRESENZE;
		} else if (dataMapNames.equals("[CommonMap]")) {
			dbname = DbName.COMMON;
		} else if (dataMapNames.equals("[BlobMap]")) {
			dbname = DbName.BLOB;
		} else {
			throw new RuntimeException("Errore: " + dataMapNames);
		}

		return dbname;
	}

	/**
	 * Only logs the descriptor and does not affect the DataSource that is built.
	 */
	private void logInfo(DataNodeDescriptor nodeDescriptor) {
		// Stampo a video le info
		String dataMapNamesCsv = StringUtils.list2Csv(nodeDescriptor.getDataMapNames());
		String nodeName = nodeDescriptor.getName();
		String dataSourceDescriptorText = nodeDescriptor.getDataSourceDescriptor().toString();
		String configurationSourceText = nodeDescriptor.getConfigurationSource().toString();

		LOGGER.log(Level.INFO, "DataMap names: " + dataMapNamesCsv);
		LOGGER.log(Level.INFO, "Node descriptor: " + nodeName);
		LOGGER.log(Level.INFO, "DataSource descriptor: " + dataSourceDescriptorText);
		LOGGER.log(Level.INFO, "Configuration source: " + configurationSourceText);
	}

	/**
	 * The user name and password come from the shared DbConfig.dbconfig, so all five databases
	 * connect with the same credentials. The adapter class name is stored on the info, but
	 * getDataSource passes only the URL, driver, credentials and pool bounds to the builder.
	 */
	private DataSourceInfo factoryDataSourceInfo(String dataSourceUrl) {
		String username = DbConfig.dbconfig.getDbUser();
		String password = DbConfig.dbconfig.getDbPassword();

		DataSourceInfo info = new DataSourceInfo();
		info.setJdbcDriver("org.firebirdsql.jdbc.FBDriver");
		info.setDataSourceUrl(dataSourceUrl);
		info.setMinConnections(MIN_CONN);
		info.setMaxConnections(MAX_CONN);
		info.setUserName(username);
		info.setPassword(password);
		info.setAdapterClassName(CAYENNE_ADAPTER);

		return info;
	}

	/**
	 * Static and protected, so it can be called without a factory instance. A null dbName makes
	 * the switch throw NullPointerException before the default case is reached.
	 */
	protected static String getDsn(DbName dbName) {
		Db db = null;
		switch (dbName) {
		case ANAG:
			db = Config.getDbList().getDbAnag();
			break;
		case PAGHE:
			db = Config.getDbList().getDbPaghe();
			break;
		case PRESENZE:
			db = Config.getDbList().getDbPresenze();
			break;
		case COMMON:
			db = Config.getDbList().getDbCommon();
			break;
		case BLOB:
			db = Config.getDbList().getDbBlob();
			break;
		default:
			throw new RuntimeException("Errore: dbName " + dbName);
		}
		// Only the chosen Db's file name varies between databases; DbConfig turns it into the full
		// DSN with its connection arguments.
		String url = DbConfig.dbconfig.getDsnForDbWithArgs(db.getFilename());
		return url;
	}

}

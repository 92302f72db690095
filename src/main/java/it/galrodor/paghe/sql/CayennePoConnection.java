/*
 * Static gateway to Apache Cayenne: it builds one shared ServerRuntime from an XML project file,
 * with a custom data source factory and JDBC logger, and keeps one ObjectContext inside a shared
 * CayenneConnection. The usual order is initAndStart writing the global Firebird DbConfig, then
 * start() creating the runtime and then the context, then a data fix run once per DSN. close()
 * shuts the runtime down and clears both so start() can rebuild them. In between, static helpers
 * run raw SQL, commits, rollbacks and typed deletes through that context, while instance helpers
 * query Firebird rdb$ system tables to inspect the schema.
 */
package it.galrodor.paghe.sql;

import it.galrodor.db.DbConfig;
import it.galrodor.paghe.logic.DbList;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.ContrattodettagliovoceCedolino;
import it.galrodor.paghe.logic.paghe.Contrattoferie;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.swing.aaa.Boot;
import it.galrodor.swing.aaa.Db;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.cayenne.CayenneConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.net.Socket;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.DataRow;
import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.QueryResult;
import org.apache.cayenne.access.DataContext;
import org.apache.cayenne.access.ObjectStore;
import org.apache.cayenne.configuration.server.DataSourceFactory;
import org.apache.cayenne.configuration.server.ServerRuntime;
import org.apache.cayenne.configuration.server.ServerRuntimeBuilder;
import org.apache.cayenne.di.Binder;
import org.apache.cayenne.di.Module;
import org.apache.cayenne.log.CompactSlf4jJdbcEventLogger;
import org.apache.cayenne.log.FormattedSlf4jJdbcEventLogger;
import org.apache.cayenne.log.JdbcEventLogger;
import org.apache.cayenne.log.NoopJdbcEventLogger;
import org.apache.cayenne.log.Slf4jJdbcEventLogger;
import org.apache.cayenne.query.SQLExec;
import org.apache.cayenne.query.SQLTemplate;

public class CayennePoConnection {

	private static Logger LOGGER = Logger.getLogger(CayennePoConnection.class.getName());

	/**
	 * Classpath location of the Cayenne project descriptor that initServerRuntime loads.
	 */
	protected static String CAYENNE_CONFIG = "it/galrodor/paghe/conf/cayenne-MyDomain.xml";
	protected static JdbcEventLogger JDBC_FORMATTED_LOGGER = null;

	// Db sui quali fixBugDbData() è già stato eseguito, indicizzati per DSN
	protected static Map<String, Boolean> mapDbUpdated = new HashMap<>();


	/**
	 * The one runtime shared by all static methods; it is null until initServerRuntime runs and is
	 * set back to null by close().
	 */
	protected static ServerRuntime runtime = null;

	public static void setRuntime(ServerRuntime serverRuntime) {
		runtime = serverRuntime;
	}

	public static ServerRuntime getRuntime() {
		return runtime;
	}

	/**
	 * Holds the shared context; start() must run before deleteObjects' fallback branch,
	 * performGenericQuery, flush and the no-argument diagnostics, which use it without a null
	 * check.
	 */
	private static CayenneConnection cayenne;

	public static CayenneConnection getCayenne() {
		return cayenne;
	}

	public static void setCayenne(CayenneConnection cayenne) {
		CayennePoConnection.cayenne = cayenne;
	}

	/**
	 * Deletes each element with the static delete of its entity type; a null list returns an empty
	 * DbResults. For typed elements the returned value is reassigned per element, so it reflects
	 * the latest typed delete plus any fallback commits added after it.
	 */
	public static <T extends IDataObject> DbResults deleteObjects(List<T> list) {
		DbResults results = new DbResults();
		if (list != null) {
			for (IDataObject obj : list) {
				if (obj instanceof Contrattodettaglio) {
					Contrattodettaglio element = (Contrattodettaglio)obj; 
					results = Contrattodettaglio.delete(element);
				} 
				else
				if (obj instanceof Contrattodettagliolivello) {
					Contrattodettagliolivello element = (Contrattodettagliolivello)obj; 
					results = Contrattodettagliolivello.delete(element);
				} 
				else
				if (obj instanceof ContrattodettagliovoceCedolino) {
					ContrattodettagliovoceCedolino element = (ContrattodettagliovoceCedolino)obj; 
					results = ContrattodettagliovoceCedolino.delete(element);
				} 
				else
				if (obj instanceof Contrattodettagliovoce) {
					Contrattodettagliovoce element = (Contrattodettagliovoce)obj; 
					results = Contrattodettagliovoce.delete(element);
				}
				else
				if (obj instanceof Contrattoferie) {
					Contrattoferie element = (Contrattoferie)obj; 
					results = Contrattoferie.delete(element);
				} 
				else 
				if (obj instanceof Contrattocoefficiente) {
					Contrattocoefficiente element = (Contrattocoefficiente)obj; 
					results = Contrattocoefficiente.delete(element);
				} 
				else 
				if (obj instanceof Contrattoscatto) {
					Contrattoscatto element = (Contrattoscatto)obj; 
					Contrattoscatto.delete(element);
				}
				else
				if (obj instanceof Contrattoindennita) {
					Contrattoindennita element = (Contrattoindennita)obj; 
					results = Contrattoindennita.delete(element);
				}
				else
				if (obj instanceof Contrattorateo) {
					Contrattorateo element = (Contrattorateo)obj; 
					results = Contrattorateo.delete(element);
				}
				else {
					// Any other type is deleted through the shared context and committed at once,
					// one commit per object, and its commit result is appended to results instead
					// of replacing it.
					String message = "deleteObjects... (classe = " + obj.getClass().getName() + ")";
					LOGGER.log(Level.FINE, message);
					cayenne.getDataContext().deleteObject(obj);
					results.add(cayenne.myCommit(0));
				}
			}
		}
		return results;
	}

	/**
	 * Idempotent setup: it creates the CayenneConnection, then the runtime, then the context, each
	 * only when missing, and logs a warning for parts that already exist.
	 */
	public static void start() {
		if (cayenne == null) {
			cayenne = new CayenneConnection();
		}
		if (getRuntime() == null) {
			initServerRuntime();
			if (getRuntime() != null) {
				LOGGER.log(Level.INFO, "start(): Cayenne runtime correttamente istanziato");
			}
		} else {
			LOGGER.log(Level.WARNING, "start(): Cayenne runtime già istanziato, il comando verrà ignorato");
		}
		if (getDataContext() == null) {
			// Needs the runtime built above; the context created here is reused until close() or
			// flush() clears it.
			ObjectContext dataContext = getRuntime().newContext();
			cayenne.setDataContext(dataContext);
			if (getDataContext() != null) {
				LOGGER.log(Level.INFO, "start(): DataContext correttamente istanziato");
			}
		} else {
			LOGGER.log(Level.WARNING, "start(): DataContext già istanziato, il comando verrà ignorato");
		}
	}

	public static ObjectContext getStaticDataContext() {
		return cayenne.getDataContext();
	}

	/**
	 * Cayenne DI module that swaps in MyDataSourceFactory for data sources and chooses the JDBC
	 * event logger implementation.
	 */
	private static Module factoryModule2() {

		Module module = new Module() {

			public void configure(Binder binder) {

				// Logger JDBC: 1 = Slf4j, 2 = formattato, 3 = compatto, 4 = nessun log, 5 = compatto personalizzato
				int option = 5;
				
				binder.bind(DataSourceFactory.class).to(MyDataSourceFactory.class);

				// option is the constant 5, so MyCompactSlf4jJdbcEventLogger is bound; editing the
				// value picks another branch, and a value outside 1-5 binds no logger here.
				switch (option) {
					case 1:
						binder.bind(JdbcEventLogger.class).to(Slf4jJdbcEventLogger.class);
						break;
					case 2:
						binder.bind(JdbcEventLogger.class).to(FormattedSlf4jJdbcEventLogger.class);
						break;
					case 3:
						// Log each SQL statement in one log line
						binder.bind(JdbcEventLogger.class).to(CompactSlf4jJdbcEventLogger.class);
						break;
					case 4: // noOp
						binder.bind(JdbcEventLogger.class).to(NoopJdbcEventLogger.class); 
						break;
					case 5:
						binder.bind(JdbcEventLogger.class).to(MyCompactSlf4jJdbcEventLogger.class);
						break;
				}
			}

		};
		return module;
	}

	/**
	 * Crea il ServerRuntime a partire dal file di configurazione
	 */
	public static void initServerRuntime() {
		
		// The guard makes a second call keep the existing runtime instead of building another.
		if (getRuntime() == null) {
			ServerRuntimeBuilder builder = ServerRuntime.builder();
			builder.addConfig(CAYENNE_CONFIG).addModule(factoryModule2());

			// Firebird's one-row system table serves as the pool's connection validation query.
			builder.validationQuery("select 1 from rdb$database");

			ServerRuntime serverRuntime = builder.build();
			setRuntime(serverRuntime);
			// The JDBC logger level is applied each time a new runtime is built.
			initCayenneLogger();
		}
	}

	public static void close(String name) throws SQLException {
		// Looks up the named node's data source on the current runtime and closes one connection
		// taken from it; the runtime must be non-null.
		DataSource dataSource = getRuntime().getDataSource(name);
		if (dataSource != null) {
			Connection conn = dataSource.getConnection();
			if (conn != null) {
				conn.close();
			}
		}
	}

	public static void close() {
		if (getRuntime() != null) {
			// Chiudo ogni dataSource
			try {
				// These node names must match those declared in the Cayenne project. An
				// SQLException from any close skips the later closes, the shutdown and the reset,
				// and leaves the runtime set.
				close("MyDomainNodeAnag");
				close("MyDomainNodeBlob");
				close("MyDomainNodeCommon");
				close("MyDomainNodePaghe");
				close("MyDomainNodePresenze");
				getRuntime().shutdown();
				// Clearing the runtime and the context lets a later start() build both again.
				setRuntime(null);
				// Chiudo il dataContext, legato al runtime chiuso sopra
				cayenne.setDataContext(null);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean isHostAvailable(final String host, final int port) {
		// Probes reachability by opening and closing a TCP socket; any exception, including an
		// unknown host, yields false.
		try {
			final Socket socket = new Socket(host, port);
			socket.close();
			return true;
		} catch (final Exception exception) {
			return false; // host not available
		}
	}

	// Prepare database connection
	private static void initNoCheck(String host, int port, String dbPath, String user, String password) throws IllegalConfigException{
		// The host value embedded skips the probe; otherwise an unreachable host/port throws
		// IllegalConfigException before any global configuration is changed.
		if (!host.equals("embedded") && !isHostAvailable(host, port)) {
			LOGGER.severe("Invalid host/port (" + host + "/" + port + ")");
			LOGGER.severe("Test suite killed due to a db connection failure");
			throw new IllegalConfigException("Db connection error : " + host + ":" + port);
		}
		
		// Replaces the process-wide DbConfig, so later connections use these Firebird
		// client-server settings; factoryNoCheck then builds the database list from that config.
		DbConfig.dbconfig = new DbConfig("FIREBIRDSQL", false);

		DbConfig.dbconfig.setDbType(DbConfig.Type.CLIENT_SERVER);
		DbConfig.dbconfig.setDbHost(host);
		DbConfig.dbconfig.setDbPort(port);
		DbConfig.dbconfig.setDbPath(DbConfig.cleanDbPath(dbPath));
		DbConfig.dbconfig.setDbUser(user);
		DbConfig.dbconfig.setDbPassword(password);
		DbList.factoryNoCheck();
	}

	public static List<DataRow> query(String dbMap, String queryString) {
		// Runs raw SQL against the named data map through the shared context and returns the first
		// result list, or null when no context exists.
		List<DataRow> list = null;
		ObjectContext dataContext = getDataContext();
		if (dataContext != null) {
			SQLExec select = SQLExec.query(dbMap, queryString);
			QueryResult res = select.execute(dataContext);
			list = res.firstList();
		} else {
			LOGGER.log(Level.SEVERE, "Errore di connessione al Dbms durante l'interrogazione: dataContext is null");
		}
		return list;
	}

	private static void initCayenneLogger() {
		// Level choice: with a command line, option n gives WARNING and otherwise d gives
		// Boot.loggerLevel, so n wins when both are present. Without a command line, debug mode
		// gives Boot.loggerLevel. A null level falls back to WARNING.
		Level logLevel = Level.WARNING;
		if (GalrodorApp.commandLine != null) {
			if (GalrodorApp.commandLine.hasOption("n")) {
				logLevel = Level.WARNING; // TODO fare in modo che Cayenne
				// possa loggare OGNI TIPO di query
			} else if (GalrodorApp.commandLine.hasOption("d")) {
				logLevel = Boot.loggerLevel;
			}
		} else if (Config.isDebug()) {
			logLevel = Boot.loggerLevel;
		}
		if (logLevel == null) {
			logLevel = Level.WARNING; // TODO fare in modo che Cayenne
			// possa loggare OGNI TIPO di query
		}
		setCayenneLoggerLevel(logLevel);
	}

	public static void setCayenneLoggerLevel(Level level) {
		LOGGER.log(Level.INFO, "Setting logger level for Cayenne to : " + level.getName());
		// Targets the java.util.logging logger named after Cayenne's JdbcEventLogger interface, so
		// only JDBC statement logging changes level.
		Logger rootLogger = Logger.
				getLogger("org.apache.cayenne.log.JdbcEventLogger");
		rootLogger.setLevel(level);
	}

	public static void initAndStart(String host, int port, String dbPath, String user, String password) throws IllegalConfigException {
		// Configuration must come first, because start() builds the runtime whose data source
		// factory works from that configuration.
		initNoCheck(host, port, dbPath, user, password);
		start();
		if (GalrodorApp.boot != null) {
			String key = DbConfig.dbconfig.getBaseDsn();
			// The static map is keyed by base DSN, so fixBugDbData runs at most once per database
			// per JVM; a second initAndStart on the same DSN only logs a warning. When
			// GalrodorApp.boot is null nothing is recorded.
			Boolean done = mapDbUpdated.get(key);
			if (done != null && done == true) {
				LOGGER.log(Level.WARNING, "Non eseguo di nuovo GalrodorApp.boot.fixBugDbData() perchè è già stato eseguito sul db : " + key);
			} else {
				GalrodorApp.boot.fixBugDbData();
				mapDbUpdated.put(key, true);
			}
		}
	}

	private static void handleCayenneException(Throwable ex, String query) {
		// Only logs: the query, the stack trace, the message and the cause's message when present.
		// Callers decide whether to rethrow or return a default.
		LOGGER.log(Level.WARNING, "Errore nell'esecuzione della query: " + query, ex);
		LOGGER.log(Level.WARNING, ex.getMessage());

		if (ex.getCause() != null) {
			LOGGER.log(Level.WARNING, "Causa: " + ex.getCause().getMessage());
		}
	}

	public static void performGenericQuery(String query, Class<? extends BaseDataObject> c) {
		// Executes a SQLTemplate rooted on entity class c and commits at once. Any failure is
		// logged and then rethrown unchanged to the caller.
		try {
			cayenne.performGenericQuery(new SQLTemplate(c, query));
			myCommit(0);
			return; // Esecuzione corretta
		} catch (Throwable ex) {
			handleCayenneException(ex, query);
			throw ex; // Rilancio dell'eccezione al chiamante
		}
	}

	private List<DataRow> getDataRows(String queryString, Db db) {
		List<DataRow> list = null;
		// Instance helper that resolves db's data map name from the DbList and runs the SQL
		// through the shared context; a null result gives a null list.
		SQLExec select = SQLExec.query(it.galrodor.paghe.logic.Config.getDbList().getMapName(db), queryString);
		QueryResult res = select.execute(getDataContext());
		if (res != null) {
			list = res.firstList();
		}
		return list;
	}

	public QueryResult performDdl(String query, Db db) {
		QueryResult res = null;
		try {
			// On RuntimeException the error is logged and null is returned, so callers must treat
			// null as a failure.
			res = SQLExec.query(it.galrodor.paghe.logic.Config.getDbList().getMapName(db), query).execute(getDataContext());
		} catch (RuntimeException ex) {
			handleCayenneException(ex, query);
		}
		return res;
	}

	private boolean areFieldsOnPk(String tableName, int fieldCount, Db db) {
		// True only when db's primary-key field query returns exactly fieldCount rows, e.g.
		// fieldCount 2 with two rows gives true; a null list gives false.
		boolean matches = false;
		String queryString = db.getQueryCountingFieldOnPk(tableName);
		List<DataRow> list = getDataRows(queryString, db);
		if (list != null) {
			if (fieldCount == list.size()) {
				matches = true;
			}
		}
		return matches;
	}

	private boolean isFieldExists(String fieldName, String tableName, Db db) {
		boolean exists = false;
		// True when db's field-existence query for this field and table returns at least one row.
		String queryString = db.getQueryForFieldExistence(fieldName, tableName);
		exists = recordsExist(queryString, db);
		return exists;
	}

	private boolean isTableExists(String tableName, Db db) {
		boolean exists = false;
		// True when db's table-existence query returns at least one row.
		String queryString = db.getQueryForTableExistence(tableName);
		exists = recordsExist(queryString, db);
		return exists;
	}

	private boolean recordsExist(String queryString, Db db) {
		boolean exists = false;
		List<DataRow> list = getDataRows(queryString, db);
		if (ListUtils.isNotEmpty(list)) {
			exists = true;
		}
		return exists;
	}

	public int contPkFields(String pkName, Db db) {
		int count = 0;
		// Counts the rdb$index_segments rows for the index name, compared case-insensitively; each
		// row is one indexed column, so a two-column key gives 2 and an unknown name gives 0.
		String queryString = "SELECT * FROM rdb$index_segments WHERE LOWER(rdb$index_name) = LOWER('" + pkName + "')";
		List<DataRow> list = getDataRows(queryString, db);
		if (ListUtils.isNotEmpty(list)) {
			count = list.size();
		}
		return count;
	}

	public static ObjectContext getDataContext() {
		// Returns null when start() has not yet created the CayenneConnection.
		if (cayenne == null) {
			new Exception("CayennePoConnection.cayenne==null)");
			return null;
		} else {
			return cayenne.getDataContext();
		}
	}

	public static <T> T performQuery(SQLTemplate selectQuery) {
		if (cayenne == null) {
			new Exception("CayennePoConnection.cayenne==null)");
			return null;
		} else {
			// The result is cast unchecked to whatever T the caller assigns, so a type mismatch
			// shows up only where the caller uses it; null when not started.
			return (T) cayenne.performQuery(selectQuery);
		}
	}

	public static boolean myCommit(int i) {
		if (cayenne == null) {
			new Exception("CayennePoConnection.cayenne==null)");
			return false;
		} else {
			// Delegates to the shared connection; returns false when not started.
			return cayenne.myCommit(i);
		}
	}

	public static int myCommit(int i, int n) {
		if (cayenne == null) {
			new Exception("CayennePoConnection.cayenne==null)");
			return 0;
		} else {
			// Delegates to the shared connection; returns 0 when not started.
			return cayenne.myCommit(i, n);
		}
	}

	public static void myRollBack(int i) {
		if (cayenne == null) {
			new Exception("CayennePoConnection.cayenne==null)");
		} else {
			// Delegates to the shared connection; does nothing when not started.
			cayenne.myRollBack(i);
		}
	}

	public int countContraints(String tableName, Db db) {
		int count = 0;
		// Counts the indices on the table, matched case-insensitively, whose RDB$UNIQUE_FLAG or
		// RDB$FOREIGN_KEY is non-null; 0 when none match.
		String queryString = "SELECT RDB$INDEX_NAME FROM RDB$INDICES WHERE LOWER(RDB$RELATION_NAME)=LOWER('" + tableName	+ "') AND (RDB$UNIQUE_FLAG IS NOT NULL OR RDB$FOREIGN_KEY IS NOT NULL);";
		List<DataRow> list = getDataRows(queryString, db);
		if (ListUtils.isNotEmpty(list)) {
			count = list.size();
		}
		return count;
	}

	public static void flush() {
		// Drops the context and its cached objects; getDataContext returns null until start()
		// creates a new one from the runtime.
		cayenne.setDataContext(null);
	}

	public static void printDiagnostic2() {
		printDiagnostic2(cayenne.getDataContext(), "CAYENNE");
	}

	public static void printDiagnostic2(ObjectContext context, String label) {
		// 1. Memoria RAM (tramite l'oggetto Runtime)
		Runtime runtime = Runtime.getRuntime();
		// Subtracts first and then divides to whole MiB, e.g. total 512 MiB and free 200.5 MiB
		// give 311. The object count is the graph manager's registered nodes.
		long usedMem = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);

		// 2. Oggetti Cayenne Registrati
		int objects = context.getGraphManager().registeredNodes().size();

		System.out.println("[" + label + "] RAM Usata: " + usedMem + "MB | Oggetti Cayenne: " + objects);
	}

	public static void printDiagnostic() {
		printDiagnostic(cayenne.getDataContext(), "CAYENNE");
	}

	// L'argomento 'label' indica quale context si sta esaminando
	public static void printDiagnostic(ObjectContext context, String label) {
		Runtime runtime = Runtime.getRuntime();

		// Usiamo il long corretto per i calcoli
		long maxMemory = runtime.maxMemory() / (1024 * 1024);
		// Each figure is cut to whole MiB before subtracting, e.g. total 300.7 MiB and free 100.9
		// MiB give 300 - 100 = 200.
		long allocatedMemory = runtime.totalMemory() / (1024 * 1024);
		long freeMemory = runtime.freeMemory() / (1024 * 1024);
		long usedMemory = allocatedMemory - freeMemory;

		int objectCount = 0;

		// 1. Recupero sicuro dell'ObjectStore
		if (context instanceof DataContext) {
			// Only a DataContext exposes an ObjectStore here; any other context reports 0 objects.
			ObjectStore store = ((DataContext) context).getObjectStore();
			objectCount = store.registeredObjectsCount();
		}

		System.out.println("--- DIAGNOSTICA [" + label + "] ---");
		System.out.println(String.format("JVM RAM: Usata %dMB / Allocata %dMB (Max %dMB)", usedMemory, allocatedMemory, maxMemory));
		System.out.println("Oggetti nel Context: " + objectCount);

		// Above 10000 registered objects, an extra warning line is printed.
		if (objectCount > 10000) {
			System.out.println("ATTENZIONE: Troppi oggetti in cache! Considera un context.unpersistStoredObjects()");
		}
		System.out.println("------------------------------------");
	}

}

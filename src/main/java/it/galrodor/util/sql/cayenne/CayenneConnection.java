/*
 * Wraps a Cayenne ObjectContext so callers can query, commit and roll back without handling
 * Cayenne exceptions themselves. Each operation first checks the held context and, when it is
 * null, only logs and returns null or false, so setDataContext must run first and flush disables
 * the wrapper again. Query failures go to the eccezioneOnPerformQuery overloads for logging:
 * performQuery swallows them and returns null, while performGenericQuery rethrows them.
 * performQueryAndCommit chains performQuery with myCommit or myRollBack and treats a null list as
 * failure.
 */
package it.galrodor.util.sql.cayenne;

import it.galrodor.types.Consts;
import it.galrodor.util.ErrorHandler;
import it.galrodor.util.Global;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.CayenneRuntimeException;
import org.apache.cayenne.DataObject;
import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.QueryResponse;
import org.apache.cayenne.query.AbstractQuery;
import org.apache.cayenne.query.SQLTemplate;

public class CayenneConnection {

	private static final Logger LOGGER = Logger.getLogger(CayenneConnection.class.getName());

	/**
	 * The one context that all queries, commits and rollbacks go through; null means not
	 * connected.
	 */
	private ObjectContext dataContext = null;

	public ObjectContext getDataContext() {
		return this.dataContext;
	}

	public void setDataContext(ObjectContext context) {
		this.dataContext = context;
	}

	public boolean isConnected() {
		return (this.dataContext != null);
	}

	/**
	 * A failed rollback is only printed, so the caller never learns of it.
	 */
	public void myRollBack(int option) {
		if (this.dataContext != null) {
			try {
				this.dataContext.rollbackChanges();
			}
			catch (CayenneRuntimeException rollBackException) {
				rollBackException.printStackTrace();
			}
		}
	}

	// TODO: valutare se inserire anche un metodo myPerformQuery
	public QueryResponse performGenericQuery(AbstractQuery sqlTemplate) {
		// Stays null only when no context is set, because query failures are rethrown after
		// logging.
		QueryResponse response = null;
		if (this.dataContext != null) {
			try {
				try {
					response = this.dataContext.performGenericQuery(sqlTemplate);
					LOGGER.log(Level.FINE, "Risposta: " + response); // TODO: mettere un messaggio più umano
				}
				catch (CayenneRuntimeException e) {
					// CayenneRuntimeException and RuntimeException both reach the overload that
					// logs the query text; only checked exceptions fall to the one-argument
					// overload.
					eccezioneOnPerformQuery(e, getDesc(sqlTemplate));
					throw e;
				}
				catch (RuntimeException e) {
					eccezioneOnPerformQuery(e, getDesc(sqlTemplate));
					throw e;
				}
				catch (Exception e) {
					eccezioneOnPerformQuery(e);
					throw e;
				}
			}
			finally {
			}
		} 
		else { 
			// TODO: come si fa a gestire la riconnessione?
			LOGGER.log(Level.SEVERE, "Errore di connessione al Dbms durante l'interrogazione: dataContext is null"); // TODO: forse va migliorato
		}
		return response;
	}

	/**
	 * Failures are logged and swallowed here, so null means either no context or a failed query;
	 * performQueryAndCommit relies on that.
	 */
	public <T> List<T> performQuery(AbstractQuery sqlTemplate) {
		List<T> list = null;
		if (this.dataContext != null) {
			try {
				try {
					list = this.dataContext.performQuery(sqlTemplate);
				}
				catch (CayenneRuntimeException e) {
					eccezioneOnPerformQuery(e, getDesc(sqlTemplate));
				}
				catch (RuntimeException e) {
					eccezioneOnPerformQuery(e, getDesc(sqlTemplate));
				}
				catch (Exception e) {
					eccezioneOnPerformQuery(e);
				}
			}
			finally {
			}
		} 
		else { 
			// TODO: come si fa a gestire la riconnessione?
			LOGGER.log(Level.SEVERE, "Errore di connessione al Dbms durante l'interrogazione: dataContext is null"); // TODO: forse va migliorato
		}
		return list;
	}

	/**
	 * Gives the log a readable query: an SQLTemplate's default SQL text, any other query's
	 * toString, or null for a null query.
	 */
	private static String getDesc(AbstractQuery sqlTemplate) {
		String desc = null;
		if (sqlTemplate != null) {
			if (sqlTemplate instanceof SQLTemplate) {
				desc = ((SQLTemplate) sqlTemplate).getDefaultTemplate();
			}
			else {
				desc = sqlTemplate.toString();
			}
		}
		return desc;
	}

	/**
	 * Logs the exception class, then the first frame of the stack filtered by ErrorHandler, if any
	 * frame remains.
	 */
	private static void eccezioneOnPerformQuery(Exception e) {
		String classname = e.getClass().toString();
		LOGGER.log(Level.SEVERE, "Eccezione in " + classname);
		if (classname.equals("org.firebirdsql.jdbc.FBSQLException")) { // TODO: anche una ByteRTE
			String msg = e.getMessage();
			if (msg != null) {
				String txt1 = "Calling rollback() in auto-commit mode is not allowed.";
				String txt2 = "Calling commit() in auto-commit mode is not allowed.";
				if (msg.contains(txt1)) {
					LOGGER.log(Level.SEVERE, "ACME: " + txt1);
				}
				else if (msg.contains(txt2)) {
					LOGGER.log(Level.SEVERE, "ACME: " + txt2);
				}
			}
		}
		LOGGER.log(Level.SEVERE, "Eccezione in performQuery()");
		StackTraceElement[] l = ErrorHandler.filterStack(e);
		if (l.length > 0) {
			LOGGER.log(Level.SEVERE, "Stack: " + l[0]);
		}
	}

	/**
	 * Logs the query and the cause's message at SEVERE and the exception's own message at FINE,
	 * with "n.d." when the exception or its cause is null. If logging throws, the original stack
	 * is printed instead.
	 */
	protected static void eccezioneOnPerformQuery(RuntimeException e, String query) {
		try {
			LOGGER.log(Level.SEVERE, "RuntimeException in performQuery() : " + query);
			String str1 = "n.d.";
			String str2 = "n.d.";
			if (e != null) {
				str2 = e.getMessage();
				Throwable cause0 = e.getCause();
				if (cause0 != null) {
					str1 = cause0.getMessage();
				}
			}
			LOGGER.log(Level.FINE, "Messaggio: " + str2);
			LOGGER.log(Level.SEVERE, "Causa: " + str1);
		}
		catch (Exception e2) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when commitChanges completes. A Cayenne failure goes through ErrorHandler
	 * and is followed by a rollback; any other RuntimeException or Error is only logged and leaves
	 * the changes pending.
	 */
	public boolean myCommit(int option) {
		boolean bExit = false;
		if (this.dataContext != null) {
			try {
				this.dataContext.commitChanges();
				LOGGER.log(Level.FINE, "<committed>"); // NON RIMUOVERE QUESTA LINEA assolutamente.
				return true;
			}
			catch (CayenneRuntimeException commitException) {
				ErrorHandler.handleException(commitException, Consts.SHOW_ERROR);
				// bExit is false here, so the rollback does not end the application.
				rollBack(bExit);
			}
			catch (RuntimeException e) {
				LOGGER.log(Level.SEVERE, "RuntimeException in myCommit(): " + e.getMessage());
			}
			catch (Error error) {
				LOGGER.log(Level.SEVERE, "Error in myCommit(): " + error.getMessage());
			}
		}
		else { // TODO: GESTIONE DELL'ECCEZIONE
			LOGGER.warning("*** CayenneConnection.dataContext in Null !!!");
		}
		return false;
	}

	/**
	 * CayenneRuntimeException must be caught before its superclass RuntimeException. A non-null
	 * dataContext is assumed, as myCommit checks it first.
	 */
	private void rollBack(boolean bExit) {
		LOGGER.log(Level.FINE, "Trying to rollback...");
		try {
			this.dataContext.rollbackChanges(); // TODO: throws RuntimeException !!!
			LOGGER.log(Level.INFO, "<rollback>"); // NON TOGLIERE
		}
		catch (CayenneRuntimeException rollbackException) {
			rollbackException.printStackTrace();
			LOGGER.log(Level.SEVERE, "Exception on rollback: " + rollbackException.getMessage());
			ErrorHandler.handleException(rollbackException, Consts.HIDE_ERROR);
		}
		catch (RuntimeException e) {
			LOGGER.log(Level.SEVERE, "RuntimeException in myCommit(): " + e.getMessage());
		}
		finally {
			// Runs whether or not the rollback worked; with bExit true the user sees a fatal error
			// and the JVM exits with status 0.
			if (bExit) {
				String error = "Errore irreversibile. L'applicazione verr\u00e0 terminata." + Consts.NEW_LINE + "Contattare l'assistenza tecnica (info sul sito www.assistenza.example)";
				LOGGER.log(Level.SEVERE, error);
				Global.showError(error);
				System.exit(0);
			}
		}
	}

	/**
	 * Returns count on a successful commit and -1 otherwise; for example, count 5 yields 5 or -1.
	 */
	@Deprecated
	public int myCommit(int option, int count) {
		int n = -1;
		boolean b = myCommit(option);
		if (b) {
			n = count;
		}
		return n;
	}

	/**
	 * Logs the context state at WARNING. The context must be set, since hasChanges is called
	 * without a null check. With printDetails it lists new, modified and uncommitted objects;
	 * deleted ones are only counted.
	 */
	public void showDataContext(boolean printDetails) {
		Level level = Level.WARNING;
		LOGGER.log(level, "==== DATACONTEXT ====");
		ObjectContext dc = getDataContext();
		boolean bc = dc.hasChanges();
		LOGGER.log(level, "hasChanges(): " + Conversion.toYesNo(bc));
		LOGGER.log(level, "hashCode(): " + dc.hashCode());
		@SuppressWarnings("rawtypes")
		Collection c1 = dc.newObjects();
		@SuppressWarnings("rawtypes")
		Collection c2 = dc.deletedObjects();
		@SuppressWarnings("rawtypes")
		Collection c3 = dc.modifiedObjects();
		@SuppressWarnings("rawtypes")
		Collection c4 = dc.uncommittedObjects();
		LOGGER.log(level, "New objects: " + ListUtils.getSize(c1) + " | Deleted objects: " + ListUtils.getSize(c2) + " | Modified objects: " + ListUtils.getSize(c3) + " | Uncommitted objects: " + ListUtils.getSize(c4));
		if (printDetails) {
			if (c1 != null && c1.size() > 0) {
				LOGGER.log(level, "==== new objects ====");
				for (@SuppressWarnings("rawtypes")
				Iterator iterator = c1.iterator(); iterator.hasNext();) {
					Object object = iterator.next();
					logObj(object, level);
				}
			}
			if (c3 != null && c3.size() > 0) {
				LOGGER.log(level, "==== modified objects ====");
				for (@SuppressWarnings("rawtypes")
				Iterator iterator = c3.iterator(); iterator.hasNext();) {
					Object object = iterator.next();
					logObj(object, level);
				}
			}
			if (c4 != null && c4.size() > 0) {
				LOGGER.log(level, "==== uncommitted objects ====");
				for (@SuppressWarnings("rawtypes")
				Iterator iterator = c4.iterator(); iterator.hasNext();) {
					Object object = iterator.next();
					logObj(object, level);
				}
			}
		}
		LOGGER.log(level, "==========================================");
	}

	private static void logObj(Object o, Level level) {
		// Each object must be a Cayenne DataObject, or the cast throws.
		LOGGER.log(level, "CLASSE: " + o.getClass().getSimpleName() + " (" + o + ") STATUS: " + ((DataObject) o).getPersistenceState());
	}

	/**
	 * Drops the context without closing anything; isConnected becomes false until setDataContext
	 * is called again.
	 */
	public void flush() {
		setDataContext(null);
	}

	/**
	 * Commits whenever a list came back, even an empty one; a null list from failure or no context
	 * triggers a rollback.
	 */
	public void performQueryAndCommit(SQLTemplate template) {
		List<Object> list = performQuery(template);
		if (list != null) {
			myCommit(0);
		}
		else {
			myRollBack(0);
		}
	}
}

/*
 * Keeps application settings as string values in the DBINFO table, one row for each positive
 * numeric key named by the constants below. fetchDbInfo reads a value, and storeDbInfo writes one
 * through getOrCreate and then commits. The two date helpers convert dates to and from
 * year-month-day text so that dates can be kept as these string values.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Dbinfo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;
import org.apache.commons.lang3.StringUtils;

public class Dbinfo extends _Dbinfo {

	public static final String SQL_DATE_PATTERN = "yyyy-MM-dd";

	// Lookup keys //
	public final static int ID_DB_VERSION = 1;
	public final static int ID_DB_INSTALL_DATE = 2;
	public final static int ID_DB_UPDATE_DATE = 3;
	public final static int PRESENZE_USERNAME = 20;
	public final static int PRESENZE_APIKEY = 21;
	public final static int GALRODOR_HR_EMAIL = 22;
	public final static int GALRODOR_HR_PASSWORD = 23;
	public final static int GALRODOR_HR_APIKEY = 24;	
	public final static int ID_TODAY_DATE = 90;
	public final static int ID_SERIAL_CODE_PAGHEPRO = 91;
	public final static int ID_EXPIRATION_DATE_PAGHEPRO = 92;
	public final static int ID_JWT = 93;
	public final static int ID_GREY_LISTED = 98;
	public final static int ID_BLACK_LISTED = 99;

	/**
	 * Keys must be positive: 0 or a negative key returns null without querying. Only the first
	 * matching row is used.
	 */
	public static Dbinfo get(final int id) {
		Dbinfo dbinfo = null;
		if (id > 0) {
			String query = "SELECT * FROM DBINFO WHERE ID = " + id; 
			SQLTemplate selectQuery = new SQLTemplate(Dbinfo.class, query);
			List<Dbinfo> list = CayennePoConnection.performQuery(selectQuery);
			if(list != null && list.size() > 0) {
				dbinfo = (Dbinfo) list.get(0);
			}
		}
		return dbinfo;
	}

	/**
	 * Commits only when a new row has to be created.
	 */
	public static Dbinfo getOrCreate(final int id) {
		Dbinfo dbinfo = Dbinfo.get(id);
		if(dbinfo == null){
			dbinfo = Dbinfo.create(id);
			CayennePoConnection.myCommit(0);
		}    	
		return dbinfo;
	}

	private static Dbinfo create(final int id){
		Dbinfo dbinfo = null;
		if (id > 0) {
			dbinfo = (Dbinfo)CayennePoConnection.getDataContext().newObject(Dbinfo.class);
			// The key is stored as a short through Conversion.intToShort.
			dbinfo.setId(Conversion.intToShort(id));
		}
		return dbinfo;
	}

	public static String fetchDbInfo(final int id) {
		Dbinfo dbinfo = Dbinfo.get(id);
		String value = null;
		if(dbinfo != null) {
			value = dbinfo.getValore();
		}
		return value;
	}

	/**
	 * A non-null value is stored as String.valueOf(value), so for example the Integer 5 becomes
	 * "5". A null value clears the stored value but keeps the row.
	 */
	public static void storeDbInfo(final int id, Object value)
	{
		Dbinfo dbinfo = Dbinfo.getOrCreate(id);
		if(value != null) {
			dbinfo.setValore(String.valueOf(value));
		}else {
			dbinfo.setValore(null);
		}
		CayennePoConnection.myCommit(0);
	}

	public static String formatAsJavaSqlDateString(Date date) {
		String str = null;
		if (date != null) {
			str = DateUtils.date2String(date, SQL_DATE_PATTERN);
		}  	
		return str;
	}

	/**
	 * Null or empty text gives null. Any other text is parsed with the same pattern that
	 * formatAsJavaSqlDateString writes.
	 */
	public static Date javaSqlDateStringToDate(String str) {
		Date d = null;
		if (StringUtils.isNotEmpty(str) ) {
			d = DateUtils.string2Date(str, SQL_DATE_PATTERN);
		}  	
		return d;
	}	
}

/*
 * Names the payroll application's five database files and builds the global list of them in a
 * fixed order: anagrafica, presenze, paghe, blob, common. The positional getters depend on that
 * order, so factory and factoryNoCheck must keep it. The map-name lookups turn a database file
 * name into the name of its mapping. The instance methods query each database through SqlManager.
 */
package it.galrodor.paghe.logic;

import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.aaa.Db;
import it.galrodor.swing.aaa.GalrodorApp;

public class DbList extends it.galrodor.swing.aaa.DbList {
	
	public static final String defaultDbAnagrafica = "anag.fdb";
	
	public static final String defaultDbPresenze = "presenze.fdb";
	
	public static final String defaultDbPaghe = "paghe.fdb";
	
	public static final String defaultDbBlob = "blob.fdb";
	
	public static final String defaultDbCommon = "common.fdb";
	
	/**
	 * Holds the same five names in a different order from factory, so it is not a guide to the
	 * getter indexes.
	 */
	public static final String[] DB_FILE_FOR_PAGHE = {defaultDbAnagrafica, defaultDbPaghe, defaultDbPresenze, defaultDbBlob, defaultDbCommon};
	
	/**
	 * Anagrafica, blob and common require getDbVersionRequired1, while presenze and paghe require
	 * getDbVersionRequired2. GalrodorApp.appinfo must be set first.
	 */
	public static void factory() {
		DbList list = new DbList();
		list.add(new Db(defaultDbAnagrafica, GalrodorApp.appinfo.getDbVersionRequired1()));
		list.add(new Db(defaultDbPresenze, GalrodorApp.appinfo.getDbVersionRequired2()));			
		list.add(new Db(defaultDbPaghe, GalrodorApp.appinfo.getDbVersionRequired2()));
		list.add(new Db(defaultDbBlob, GalrodorApp.appinfo.getDbVersionRequired1()));
		list.add(new Db(defaultDbCommon, GalrodorApp.appinfo.getDbVersionRequired1()));			
		it.galrodor.swing.aaa.DbList.dblist = list;
	}
	
	/**
	 * Same entries and order as factory, but each Db carries no required version, and
	 * GalrodorApp.appinfo is not read.
	 */
	public static void factoryNoCheck() {
		DbList list = new DbList();
		list.add(new Db(defaultDbAnagrafica));
		list.add(new Db(defaultDbPresenze));			
		list.add(new Db(defaultDbPaghe));
		list.add(new Db(defaultDbBlob));
		list.add(new Db(defaultDbCommon));			
		it.galrodor.swing.aaa.DbList.dblist = list;
	}

	public Db getDbAnag() {
		return get(0);
	}

	public Db getDbPresenze() {
		return get(1);
	}

	public Db getDbPaghe() {
		return get(2);
	}

	public Db getDbBlob() {
		return get(3);
	}
	
	public Db getDbCommon() {
		return get(4);
	}


	public String getAnagMap() {
		return "AnagMap";
	}
	
	public String getPagheMap() {
		return "PagheMap";
	}

	public String getPresenzeMap() {
		return "PresenzeMap";
	}
	
	public String getCommonMap() {
		return "CommonMap";
	}

	public String getBlobMap() {
		return "BlobMap";
	}

	public String getMapName(it.galrodor.util.sql.firebird.Db db) {
		return getMapName(db.getFilename());
	}

	/**
	 * Lowercases before matching, so PAGHE.FDB maps to PagheMap. A name not among the five returns
	 * null, and a null name throws NullPointerException.
	 */
	public String getMapName(String dbName) {
		String key = dbName.toLowerCase();
		switch (key) {
			case (defaultDbAnagrafica):
				return getAnagMap();
			case (defaultDbPaghe):
				return getPagheMap();
			case (defaultDbPresenze):
				return getPresenzeMap();
			case (defaultDbCommon):
				return getCommonMap();
			case (defaultDbBlob):
				return getBlobMap();
		}
		return null;
	}
	
	/**
	 * Asks SqlManager for the client version required by the first database in the list, which is
	 * anagrafica after either factory.
	 */
	public String getClientRequired() {
		String v_client_req = SqlManager.getClientVersionRequired(getFirst());
		return v_client_req;
	}	
	
	/**
	 * Overwrites each entry's version with a fresh query, one database after another, in list
	 * order.
	 */
	public void refreshTableVersion() {
		for (Db db : this) {
			db.setVersion(SqlManager.getDbVersion(db));
		}
	}
		
}

/*
 * Settings stored in the Config table, one row per CommonConfig.IdConfig key, with the value kept
 * as a string in Valore. The typed getters at the top look up the row with get, write a default
 * through save when it is missing, then read it back with loadInt or loadBoolean. Each save goes
 * through getOrCreate, which inserts and commits a key-only row if needed before the value is set
 * and committed. Every write commits immediately with myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.paghe.auto._Config;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.FirebirdSQL;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.lang.Conversion;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Config extends _Config {

	/**
	 * On first access the default false is stored, so the result is false until the setting is
	 * changed.
	 */
	public static boolean isMostraIncentiviDatoreInBusta() {
		final Config config = get(CommonConfig.IdConfig.CEDOLINO_COMMENTS_INCENTIVI);
		if (config == null) {
			save(CommonConfig.IdConfig.CEDOLINO_COMMENTS_INCENTIVI, false); // Imposto il campo di defaut.
		}
		return loadBoolean(CommonConfig.IdConfig.CEDOLINO_COMMENTS_INCENTIVI);
	}

	/**
	 * A missing row is created with value 1, which is then read back and returned.
	 */
	public static int getDataStampa() {
		Config config = get(CommonConfig.IdConfig.DATA_OPTION);
		if (config == null) {
			save(CommonConfig.IdConfig.DATA_OPTION, 1); // Imposto il campo di defaut.
		}
		return loadInt(CommonConfig.IdConfig.DATA_OPTION);
	}
	
	/**
	 * A missing row gets the default size 12, so a fresh database returns 12.
	 */
	public static int getReportFontSize() {
		Config config = get(CommonConfig.IdConfig.OPTION_REPORT_FONT_SIZE);
		if (config == null) {
			save(CommonConfig.IdConfig.OPTION_REPORT_FONT_SIZE, 12); // Imposto il campo di defaut.
		}
		return loadInt(CommonConfig.IdConfig.OPTION_REPORT_FONT_SIZE);
	}

	/**
	 * Returns false when the CRM is blacklisted (PDF_NON_EDIT is stored as true) or when the
	 * setting is missing (also stored as true). Otherwise it returns the negation of the stored
	 * flag, so a stored true means not editable.
	 */
	public static boolean isPdfEditable() {
		boolean b = false;

		// A null crm skips the blacklist branch and falls back to the stored setting.
		final Crm crm = (Crm) GalrodorApp.crm;
		if (crm != null && crm.isBlackListed()) {
			b = false;
			save(CommonConfig.IdConfig.PDF_NON_EDIT, true); // Il cliente è nella blacklist! Quindi imposto il campo a true.
		} else {
			Config config = get(CommonConfig.IdConfig.PDF_NON_EDIT);
			if (config == null) {
				b = false;
				save(CommonConfig.IdConfig.PDF_NON_EDIT, true);
			} else {
				b = !loadBoolean(CommonConfig.IdConfig.PDF_NON_EDIT);
			}
		}
		return b;
	}

	///////////////////////////////////////////////////////////////////////

	public static Config get(CommonConfig.IdConfig idconfig) {
		Config cfg = null;
		// The key is put unquoted into the SQL and create stores it as a short, so getKey has to
		// yield a number.
		final String query = "SELECT * FROM Config WHERE IdConfig = " + idconfig.getKey();
		final SQLTemplate selectQuery = new SQLTemplate(Config.class, query);
		List<Config> list = CayennePoConnection.performQuery(selectQuery);
		// If several rows share the key, only the first returned is used.
		if (list != null && list.size() > 0) {
			cfg = list.get(0);
		}
		return cfg;
	}

	public static String load(CommonConfig.IdConfig idconfig) {
		String value = null;
		Config cfg = get(idconfig);
		if (cfg != null) {
			value = cfg.getValore();
		}
		return value;
	}

	/**
	 * A missing row yields 0; otherwise the stored text is handed to Conversion.stringToInteger.
	 */
	public static int loadInt(CommonConfig.IdConfig idconfig) {
		int value = 0;
		Config cfg = get(idconfig);
		if (cfg != null) {
			String str = cfg.getValore();
			value = Conversion.stringToInteger(str);
		}
		return value;
	}

	/**
	 * A missing row or a null value yields false. Otherwise FirebirdSQL.toBoolean reads the text,
	 * the same encoding that save(boolean) writes with booleanToString.
	 */
	public static boolean loadBoolean(CommonConfig.IdConfig idconfig) {
		boolean b = false;
		String str = load(idconfig);
		if (str != null) {
			b = FirebirdSQL.toBoolean(str);
		}
		return b;
	}

	/**
	 * Stores the decimal text, e.g. 12 becomes "12", which loadInt converts back later.
	 */
	public static void save(CommonConfig.IdConfig idconfig, int value) {
		Config cfg = getOrCreate(idconfig);
		if (cfg != null) {
			cfg.setValore(String.valueOf(value));
			CayennePoConnection.myCommit(0);
		}
	}

	public static void save(CommonConfig.IdConfig idconfig, boolean value) {
		Config cfg = getOrCreate(idconfig);
		if (cfg != null) {
			cfg.setValore(FirebirdSQL.booleanToString(value));
			CayennePoConnection.myCommit(0);
		}
	}

	public static void save(CommonConfig.IdConfig idconfig, String str) {
		Config cfg = getOrCreate(idconfig);
		if (cfg != null) {
			cfg.setValore(str);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * A missing row is inserted and committed with only its key before being returned, so the
	 * first save of a key commits twice: once for the insert, then once for the value.
	 */
	private static Config getOrCreate(CommonConfig.IdConfig idconfig) {
		Config cfg = get(idconfig);
		if (cfg == null) {
			cfg = create(idconfig);
			CayennePoConnection.myCommit(0);
		}
		return cfg;
	}

 	private static Config create(CommonConfig.IdConfig idconfig) {
		// newObject registers the row in the shared data context; it reaches the database only at
		// the next commit.
		Config cfg = CayennePoConnection.getDataContext().newObject(Config.class);
		cfg.setIdconfig(Conversion.toShort(idconfig.getKey()));
		return cfg;
	}
	
 	/**
 	 * Rows are removed one by one, and each delete commits on its own.
 	 */
 	public static void deleteAll() {
 		final List<Config> list = getAll();
 		if (list != null){
 			for (Config config : list) {
				delete(config);
			}
 		}
 	}

 	private static List<Config> getAll() {
 		List<Config> list = null;
 		final String query = "SELECT * FROM Config";
 		final SQLTemplate selectQuery = new SQLTemplate(Config.class, query);
 		list = CayennePoConnection.performQuery(selectQuery);
 		return list;
 	}

	/**
	 * Null is ignored; canDelete always returns true, so any non-null row is deleted and
	 * committed.
	 */
	public static void delete(Config config) { 
		if (config != null && config.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(config);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() { 
		return true;
	}	

}

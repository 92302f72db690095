/*
 * Stores per-company settings as strings in ConfigImpresa rows keyed by company id and IdConfig
 * key. Reads go through get, which returns the first matching row or null. Writes go through
 * getOrCreate: it inserts and commits a missing row, and then the save sets the value and commits
 * again. Boolean values pass through FirebirdSQL.toBoolean and booleanToString. A missing row
 * yields the caller's default; the three-argument overload taking Impresa first also writes that
 * default to the database.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.CommonConfig.IdConfig;
import it.galrodor.paghe.logic.anagrafica.auto._ConfigImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.FirebirdSQL;
import it.galrodor.util.lang.Conversion;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ConfigImpresa extends _ConfigImpresa {
	
	public static ConfigImpresa get(IdConfig idconfig, int idimpresa) {
		
		ConfigImpresa cfg = null;
		

		// Both the company id and the config key are written into the SQL text.
		String query = "SELECT * FROM ConfigImpresa WHERE IdImpresa = " + idimpresa + " AND IdConfig = " + idconfig.getKey();
		
		SQLTemplate selectQuery = new SQLTemplate(ConfigImpresa.class, query);
		
		List<ConfigImpresa> list = CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0){
			cfg =  list.get(0);
		}
		
		return cfg;
	}

	public static String load(IdConfig idconfig, Impresa impresa) {
		String value = null;
		// impresa must be non-null here, because getIdimpresa is called without a check.
		ConfigImpresa cfg = get(idconfig, impresa.getIdimpresa()); 
		if (cfg != null) {
			value = cfg.getValore();
		}
		return value;
	}
	
	public static boolean loadBoolean(IdConfig idconfig, Impresa impresa) {
		return loadBoolean(idconfig, impresa, false);
	}
	
	public static boolean loadBoolean(IdConfig idconfig, Impresa impresa, boolean def) {
		boolean b = false;
		String str = load(idconfig, impresa);
		// The default is used only when no row or value is found; a stored value is parsed even if
		// it differs from def.
		if (str != null) {
			b = FirebirdSQL.toBoolean(str);
		} else {
			b = def;
		}		
		return b;
	}
	
	public static void save(IdConfig idconfig, Impresa impresa, int n) {
		// May already have committed a new empty row before the value is set and committed here.
		ConfigImpresa cfg = getOrCreate(idconfig, impresa); 
		if (cfg != null) {
			cfg.setValore(String.valueOf(n));
			CayennePoConnection.myCommit(0);
		}
	}

	public static void save(IdConfig idconfig, Impresa impresa, boolean b) {
		ConfigImpresa cfg = getOrCreate(idconfig, impresa); 
		if (cfg != null) {
			cfg.setValore(FirebirdSQL.booleanToString(b));
			CayennePoConnection.myCommit(0);
		}
	}

	public static void save(IdConfig idconfig, Impresa impresa, String str) {
		ConfigImpresa cfg = getOrCreate(idconfig, impresa); 
		if (cfg != null) {
			cfg.setValore(str);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private static ConfigImpresa getOrCreate(IdConfig idconfig, Impresa impresa) {
		ConfigImpresa cfg = get(idconfig, impresa.getIdimpresa()); 
		if (cfg == null) {
			cfg = create(idconfig, impresa);
			// The new row is committed before any value is assigned, so it briefly exists with no
			// valore.
			CayennePoConnection.myCommit(0);
		}
		return cfg;
	}

	private static ConfigImpresa create(IdConfig idconfig, Impresa impresa) {

		ConfigImpresa cfg = CayennePoConnection.getDataContext().newObject(ConfigImpresa.class);
		cfg.setIdimpresa(impresa.getIdimpresa());
		cfg.setToImpresa(impresa);
		// The IdConfig key is stored as a short through Conversion.toShort.
		cfg.setIdconfig(Conversion.toShort(idconfig.getKey()));
		return cfg;
	}
	
	public static void  deleteAll(Impresa impresa){
		// Each delete commits on its own, so a failure partway leaves the earlier rows already
		// deleted.
		List<ConfigImpresa> list = getAll(impresa);
		if (list != null) {
			for (ConfigImpresa config : list) {
				delete(config);
			}
		}
	}	
	
	/**
	 * Carica tutte le righe di ConfigImpresa per l'impresa selezionata.
	 * @return
	 */
	private static List<ConfigImpresa> getAll(Impresa impresa){
		List<ConfigImpresa> list = null;		
		if (impresa != null) {
			String query = "SELECT * FROM ConfigImpresa WHERE IDIMPRESA = " + impresa.getIdimpresa(); 
			SQLTemplate selectQuery = new SQLTemplate(ConfigImpresa.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}  	

	public static void delete(ConfigImpresa config) {
		
		if (config != null) {
			// canDelete always returns true, so every non-null config reaching this point is
			// deleted.
			if (config.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(config);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}	
	
	public static boolean isNonArrotondareNetto(Impresa impresa){
		return loadBoolean(IdConfig.NO_ARROTONDAMENTO_NETTO_BUSTA_PAGA, impresa);	
	}
	
	public static boolean is730Custom(Impresa impresa) {
		return loadBoolean(IdConfig.M730_CUSTOM, impresa);
	}

	public static boolean isDirittoCongedoMatrimonialeInps(Impresa impresa) {
		IdConfig idConfig = IdConfig.DIRITTO_CONGEDO_MATRIMONIALE_INPS;
		return loadBoolean(impresa, idConfig, true);
	}

	/**
	 * Unlike loadBoolean(idconfig, impresa, def), this method persists the default on the first
	 * read. For example, isDirittoCongedoMatrimonialeInps with no row stores booleanToString(true)
	 * and then reads it back as true. A null impresa returns false and does not touch the
	 * database.
	 */
	public static boolean loadBoolean(Impresa impresa, IdConfig idConfig, boolean defaultValue) {
		boolean b = false;
		if (impresa != null) {
			ConfigImpresa config = ConfigImpresa.get(idConfig, impresa.getIdimpresa());
			if (config == null) {
				save(idConfig, impresa, defaultValue);	// Crea una nuova riga con il valore predefinito e la salva sul db
			}
			// Reads back through the overload whose default is false; that default applies only if
			// the row is still missing after the save.
			b = ConfigImpresa.loadBoolean(idConfig, impresa);
		}
		return b;
	}
	
	
}

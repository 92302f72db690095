/*
 * Settings keyed by owner (IDTITOLAREDATI) and IDCONFIG, stored as string values. In get and
 * create, a null Titolaredati falls back to Titolaredati.getPredefinitoGlobale(). That fallback is
 * how save and loadInt work against the global default owner. create commits the new row at once,
 * and save commits again after setting the value.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.CommonConfig.IdConfig;
import it.galrodor.paghe.logic.anagrafica.auto._Configtitolaredati;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Configtitolaredati extends _Configtitolaredati {

	public static Configtitolaredati getOrCreate(Short id, Titolaredati titolare) {
		Configtitolaredati config = get(id, titolare);
		// get has already substituted the default owner for a null titolare, and create
		// substitutes it again.
		if (config == null) {
			config = create(id, titolare);
		} 
		return config;
	}

	public static Configtitolaredati create(Short idconfig, Titolaredati titolare) {
		
		Configtitolaredati config = CayennePoConnection.getDataContext().newObject(Configtitolaredati.class);
		// Here a default owner must exist, since getIdtitolaredati is called on the result. get
		// instead returns null when there is none.
		if (titolare == null) {
			titolare = Titolaredati.getPredefinitoGlobale();
		}
		config.setIdconfig(idconfig);
		config.setIdtitolaredati(titolare.getIdtitolaredati());
		config.setToTitolareDati(titolare);
		CayennePoConnection.myCommit(0);
		return config;
	}
	
	public static Configtitolaredati get(Short idconfig, Titolaredati titolare) {
			
		Configtitolaredati config = null;

		if (titolare == null) {
			titolare = Titolaredati.getPredefinitoGlobale();
		}

		// Skipped only when neither an explicit nor a default owner is available, and then null is
		// returned.
		if (titolare != null) {

			String query = "SELECT * FROM CONFIGTITOLAREDATI WHERE IDTITOLAREDATI = "	+ titolare.getIdtitolaredati() + " AND IDCONFIG = " + idconfig;
			SQLTemplate rawSelect = new SQLTemplate(Configtitolaredati.class, query);

			List<Configtitolaredati> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				config = list.get(0);
			}

		}
		return config;
	}

	public static List<Configtitolaredati> getList(Titolaredati titolare) {
			
		List<Configtitolaredati> list = null;
		
		// No default-owner fallback here, so a null titolare yields null and deleteAll(null)
		// deletes nothing.
		if (titolare != null) {

			String query = "SELECT * FROM CONFIGTITOLAREDATI WHERE IDTITOLAREDATI = "	+ titolare.getIdtitolaredati();
			SQLTemplate rawSelect = new SQLTemplate(Configtitolaredati.class, query);

			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static void save (IdConfig idconfig, int value) {
		int id = idconfig.getKey();
		Configtitolaredati cfg = getOrCreate(Conversion.toShort(id), null);
		cfg.setValore(String.valueOf(value));
		CayennePoConnection.myCommit(0);
	}
	
	public static int loadInt(IdConfig idconfig) {
		int n = 0;
		int id = idconfig.getKey();
		// Returns 0 when the default owner has no row for this key; otherwise the stored string
		// goes through Conversion.toInt.
		Configtitolaredati cfg = get(Conversion.toShort(id), null);
		if (cfg != null) {
			String str  = cfg.getValore();
			n = Conversion.toInt(str);
		} 
		return n;
	}

	public static void  deleteAll(Titolaredati titolare){
		List<Configtitolaredati> list = getList(titolare);
		if (list != null) {
			for (Configtitolaredati configtitolare : list) {
				delete(configtitolare);
			}
		}
	}	
	
	public static void delete(Configtitolaredati configtitolare) {
		if (configtitolare != null) {
				// Each row is deleted and committed separately.
				CayennePoConnection.getDataContext().deleteObject(configtitolare);
				CayennePoConnection.myCommit(0);
		}
	}

	
	
}

/*
 * Keeps the license JWT in a Dbinfo record through the Cayenne connection, and fetches a fresh one
 * from the web by MAC address when the internet is reachable. It turns the result of validating a
 * JWT into the application id and the global ClientStatus.app_status. Each database read or write
 * is skipped when CayennePoConnection has no data context.
 */
package it.galrodor.paghe.app.legacy;

import it.galrodor.desktop.api.AppStatus;
import it.galrodor.desktop.api.ClientStatus;
import it.galrodor.paghe.logic.paghe.Dbinfo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.security.serial.SerialUtils;
import it.galrodor.security.serial.Status;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.aaa.LicenseManager;
import it.galrodor.util.net.NetworkUtil;
import it.galrodor.util.string.StringUtils;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseManager2 extends LicenseManager {

	private static final Logger LOGGER = Logger.getLogger(LicenseManager2.class.getName());
	
	public String getJwtFromDb() {
		final String jwt = getJwtFromDbCayenne();
		return jwt;
	}
	
	/**
	 * Returns null without a data context. Otherwise it returns the record's value, with
	 * getOrCreate supplying the record if absent. The log writes <jwt> in place of the token
	 * itself.
	 */
	public String getJwtFromDbCayenne() {
		String jwt = null;
		if (CayennePoConnection.getDataContext()!=null) {
			// 93: record Dbinfo che contiene il jwt
			final Dbinfo dbinfo = Dbinfo.getOrCreate(93);
			jwt = dbinfo.getValore();
			LOGGER.info("getJwtFromDb() returns: " + (jwt != null ? "<jwt>" : null));
		} else {
			LOGGER.info("getJwtFromDb() returns: <no db connection>");						
		}
		return jwt;
	}	
		
	/**
	 * The database value is read first, but whenever the internet check passes, the web result
	 * replaces it even if that result is null. That result is then saved through the application's
	 * license manager. Without internet, the database value or null is returned.
	 */
	@Override
	public String getJwtFromDbOrWeb(final String mac) {
	    String jwt = null;		
		if (CayennePoConnection.getDataContext()!=null) {
			final String jwtFromDb = getJwtFromDb();
			if (!StringUtils.isEmpty(jwtFromDb)) {
		        jwt =  jwtFromDb;
			}
		}

		if (NetworkUtil.checkInternetConnection()) {
			LOGGER.log(Level.INFO, "Calling mac SerialUtils.fetchJwtByMac() with mac: " + mac);
			final String jwtFromWeb = SerialUtils.fetchJwtByMac(mac);
			jwt = jwtFromWeb;
			GalrodorApp.appinfo.lm.saveJwtOnDb(jwt);
		}
		return jwt;
	}	

	
	@Override
	public void saveJwtOnDb(final String jwt) {
		if (CayennePoConnection.getDataContext()!=null) {		
			final Dbinfo dbinfo = Dbinfo.getOrCreate(93);
			if (dbinfo!=null) {
				dbinfo.setValore(jwt);			
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	/**
	 * A blacklisted client keeps its status and only gets an error text. Otherwise isJwtValid's
	 * map supplies status and error. KEY_GOOD selects the pro app id and SERIAL_VALIDATED, while
	 * any other status selects the open id. Blacklisted maps to BLACK_LISTED, the four invalid
	 * kinds to SERIAL_NOT_VALIDATED, and anything else, including null, to UNKNWON. Returns the
	 * error text or null.
	 */
	@Override	
	public String updateAppStatus(final String jwt) {
    	String errorMsg = null;		    	
       	if (ClientStatus.app_status==AppStatus.BLACK_LISTED) {
      		errorMsg = "Black list (won't update)"; 	
      	} else {
			Status status;
	    	final Map<String, Object> map = isJwtValid(jwt);
			status = (Status) map.get("status");
			final Object error = map.get("error");
			if (error!=null) {
				errorMsg = (String) error;
			}
			if (status == Status.KEY_GOOD) {
				GalrodorApp.appinfo.setAppId(GalrodorApp.appinfo.getAppProId());
				ClientStatus.app_status = AppStatus.SERIAL_VALIDATED;
			} else {
				GalrodorApp.appinfo.setAppId(GalrodorApp.appinfo.getAppOpenId());
				if (status == Status.KEY_BLACKLISTED) {
					ClientStatus.app_status = AppStatus.BLACK_LISTED;
		    	} else if (status == Status.KEY_INVALID || status == Status.KEY_EXPIRED || status == Status.KEY_FORMAT_ERROR || status == Status.KEY_NOT_VALIDATED) {
		    		ClientStatus.app_status = AppStatus.SERIAL_NOT_VALIDATED;
		    	} else {
		    		ClientStatus.app_status = AppStatus.UNKNWON;
		    	}
			}
      	}
		return errorMsg;
	}	
	
}

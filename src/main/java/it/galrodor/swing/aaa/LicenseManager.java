/*
 * Base for license handling: subclasses supply storage and lookup of a JWT license key and an app
 * status update, and isJwtValid checks a key with JwtTokenValidator.
 */
package it.galrodor.swing.aaa;

import it.galrodor.security.serial.Status;
import it.galrodor.security.serial.jwt.JwtTokenValidator;
import it.galrodor.security.serial.seed.Unique;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public abstract class LicenseManager {

	private static final Logger LOGGER = Logger.getLogger(LicenseManager.class.getName());
	
	public static final boolean AUTO_FETCH_FROM_THE_CLOUD = true; 

	/**
	 * Returns a map with "status" (a Status) and "error" (a message or null). A null or empty key
	 * gives KEY_INVALID with "key is empty". Otherwise the key is checked against the family id
	 * and an audience list that holds only Unique.getUnique(). The validator's error message is
	 * copied only when the status is not KEY_GOOD.
	 */
	protected Map<String, Object> isJwtValid(String key) {
		Map<String, Object> map = new HashMap<String, Object>();
		Status status = Status.KEY_INVALID;
		String lastErrorMsg = null;
		if (StringUtils.isNotEmpty(key)) {
			List<String> audience = new ArrayList<String>();
			String mac = Unique.getUnique(); 
			audience.add(mac);
			JwtTokenValidator kv = new JwtTokenValidator();
			// Requires GalrodorApp.appinfo to be set before validation.
			int familyId = GalrodorApp.appinfo.getAppfamilyId();
			LOGGER.info("Calling checkKey() with:");
			LOGGER.info("key length = " + key.length());
			LOGGER.info("familyId = " + familyId);
			status = kv.checkKey(key, familyId, audience);
			if(status != Status.KEY_GOOD){
				lastErrorMsg = kv.getErrorMsg();
				LOGGER.warning("returned status = "+ status);
			}
		} else {
			lastErrorMsg = "key is empty";
			LOGGER.severe("key is empty");
		}
		map.put("status", status);
		map.put("error", lastErrorMsg);
		return map;
	}
	
	public abstract void saveJwtOnDb(String jwt);
	
	public abstract String getJwtFromDb();
	
	public abstract String getJwtFromDbOrWeb(String jwt);

	public abstract String updateAppStatus(String string);

}

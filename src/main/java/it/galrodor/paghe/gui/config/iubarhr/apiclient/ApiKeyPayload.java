/*
 * Holds the key-verification result: a validity flag, which ApiKeyClient checks before returning,
 * and the key record.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.dao.ApiKey;

public class ApiKeyPayload {

	private boolean valid;
	private ApiKey key;
	
	
	public boolean isValid() {
		return valid;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public ApiKey getKey() {
		return key;
	}
	public void setKey(ApiKey key) {
		this.key = key;
	}	
	
	
}

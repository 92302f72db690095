/*
 * Abstract base for JWT REST clients. The public constructor sets user, API key and base URL and
 * turns auth on, and subclasses get helpers that format a month's first and last day through
 * RootModel.
 */
package it.galrodor.paghe.model.json.client;

import it.galrodor.desktop.api.JwtClient;
import it.galrodor.desktop.api.models.RootModel;
import it.galrodor.util.date.DateUtils;

import java.util.Calendar;

public abstract class RestClient extends JwtClient {

	/**
	 * Private, so a subclass cannot be built without a base URL, user and key.
	 */
	@SuppressWarnings("unused")
	private RestClient() {
		super();
	}

	public RestClient(String baseUrl, String userName, String apiKey) {
		super();
		setUser(userName);
		setApiKey(apiKey);
		setBaseUrl(baseUrl);
		setAuth(true);
	}

	// Ultimo giorno del mese indicato, formattato come data
	protected String getAl(int mese, int anno) {
		// The last day comes from DateUtils, so month length and leap years follow its rules.
		int giorno = DateUtils.getLastDayOfTheMonthNumber(mese, anno);
		Calendar calAl = DateUtils.createCal(giorno, mese, anno);
		String al = RootModel.toString(calAl);
		return al;
	}

	// Primo giorno del mese indicato, formattato come data
	protected String getDal(int mese, int anno) {
		Calendar calDal = DateUtils.createCal(1, mese, anno);
		String dal = RootModel.toString(calDal);
		return dal;
	}

}

/*
 * Gathers checks and settings for the Galrodor HR web service. Credentials and an API key are read
 * from numbered Dbinfo entries. Whether the service counts as active is derived from those values,
 * and that result sets the enabled state and tooltip of a button. It also exposes an
 * Internet-connectivity check and factory access to the stats client.
 */
package it.galrodor.paghe.logic;

import it.galrodor.paghe.logic.paghe.Dbinfo;
import it.galrodor.paghe.model.json.client.CrmStatClient;
import it.galrodor.security.serial.SerialUtils;
import it.galrodor.swing.components.buttons.UFlatButton;

import org.apache.commons.lang3.StringUtils;

public class WebServices {

	public static final boolean GALRODOR_HR_API_ENABLED = true;
	
	public final static String NO_NETWORK = "Connessione Internet assente";
	public final static String SMTP_OK = "";
	public final static String SMTP_ERROR = "Configurazione errata del server di posta in uscita";


	public CrmStatClient factoryStatsClient() {
		CrmStatClient client = new CrmStatClient();
		return client;
	}

	public boolean isGalrodorHrApiEnabled() {
		return GALRODOR_HR_API_ENABLED;
	}

	/**
	 * Active when the feature flag is on and either both username and password are non-empty or
	 * the API key is non-empty. For example, a key with no username still counts as active.
	 */
	public boolean isGalrodorHrApiActive() {
		boolean b1 = StringUtils.isNotEmpty(getGalrodorHrUsername()) && StringUtils.isNotEmpty(getGalrodorHrPassword());
		boolean b2 = StringUtils.isNotEmpty(getGalrodorHrApiKey());
		return isGalrodorHrApiEnabled() && ( (b1) || (b2) );
	}

	public static boolean isConnectedtoInternet() {
		return SerialUtils.isInternetConnEnabled();
	}
	
	/**
	 * Each of the three getters reads a fresh value from Dbinfo on every call, with no caching.
	 */
	public String getGalrodorHrUsername() {
		return Dbinfo.fetchDbInfo(22);
	}

	public String getGalrodorHrPassword() {
		return Dbinfo.fetchDbInfo(23);
	}

	public String getGalrodorHrApiKey() {
		return Dbinfo.fetchDbInfo(24);
	}

	/**
	 * A null tooltip means only the enabled state is updated.
	 */
	public void updateButtonGalrodorHr(UFlatButton jButton) {
		updateButtonGalrodorHr(jButton, null);
	}

	/**
	 * A null button is ignored. When inactive and a tooltip is given, the caller's text is
	 * replaced by a fixed HTML message pointing to the configuration menu.
	 */
	public void updateButtonGalrodorHr(UFlatButton jButton, String toolTip) {
		if(jButton != null){
			boolean active = this.isGalrodorHrApiActive();
			jButton.setEnabled(active);
			if(toolTip != null){
				if(active){
					jButton.setToolTipText(toolTip);
				} else {
					toolTip = "Il servizio Galrodor HR non è attivo. Inserire le credenziali nel menu <b>Configurazione -> Galrodor HR</b>";
					toolTip = Global.addHtmlTags(toolTip);		
					jButton.setToolTipText(toolTip);
				}
			}
		}
	}

	
}

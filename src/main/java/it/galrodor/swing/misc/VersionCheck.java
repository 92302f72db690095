/*
 * Fetches a remote update file and compares its version with the running one. The first line of
 * that file is the latest version, and an optional second line is its date as dd/MM/yy. Every
 * reader goes through _readRemoteUpdateInfo, so nothing is fetched while Config reports internet
 * access disabled, and a non-null result is cached per instance. checkVersion2 ties these together
 * by showing an RDialogUpdate when the current version is behind.
 */
package it.galrodor.swing.misc;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.dialogs.RDialogUpdate;
import it.galrodor.util.Global;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.net.WebUtils;
import it.galrodor.util.string.StringUtils;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class VersionCheck {
	
	/**
	 * Version reported by getLastVersion when no remote lines are available.
	 */
	public static final String DEFAULT_VERSION_DETECTED = "0";
		
	/**
	 * Lines of the remote update file; null until a read returns a list, which every getter then
	 * reuses.
	 */
	private List<String> remote_data_list = null;
	private String app_update_check_url = null;
	private String app_page_url = null;
		
	private VersionCheck(){
	}
	
	public VersionCheck(String app_update_check_url, String app_page_url){
		this.app_update_check_url = app_update_check_url;
		this.app_page_url = app_page_url;
	}
	
	public VersionCheck(String app_update_check_url){
		this.app_update_check_url = app_update_check_url;
	}
	
	/**
	 * @return false se la versione corrente è obsoleta oppure la connessione internet è disabilitata. In caso contrario ritorna true.
	 */
	public boolean isLastVersion(String current_version){ 
		String newVersion = getLastVersion();
		boolean result = false;
		if (Config.isInternetConnEnabled()) {
			if (!needUpdate(current_version, newVersion)) {
				result = true;
			}
		}
		return result;
	}
	
	public String getLastVersion(){
		String lastVersion = DEFAULT_VERSION_DETECTED;
    	List<String> list = _readRemoteUpdateInfo();
    	// An empty or unavailable list leaves the value at DEFAULT_VERSION_DETECTED.
    	if (list!=null && list.size()>0) {
	    	lastVersion = list.get(0);
	    	lastVersion = lastVersion.trim();
			// The first line of the file can start with a UTF-8 byte order mark, which is removed
			// before the value is compared.
			lastVersion = StringUtils.removeUtf8Bom(lastVersion);
    	}
		return lastVersion;
	}
	
	private List<String> _readRemoteUpdateInfo(){
		// While the cache is null each call tries the fetch again; once any list is stored, even
		// an empty one, it is kept.
		if(this.remote_data_list==null) {
			if (Config.isInternetConnEnabled()) {
				URL url = Global.string2Url(this.app_update_check_url);
				List<String> _remote_data_list = WebUtils.readRemoteFile(url);
				this.remote_data_list = _remote_data_list;
			}
		}
		return this.remote_data_list;
	}
	
	public String getLastVersionDateAsString(){
		Date date = this.getLastVersionDate();
		String strLastVersionDate = null;
    	if(date!=null) {
    		strLastVersionDate = DateUtils.date2String(date);
    	}
		return strLastVersionDate;
	}
	
	private Date getLastVersionDate(){
		Date lastVersionDate = null;
    	List<String> list = this._readRemoteUpdateInfo();
    	if (list!=null && list.size()>1) {
	    	try {
	    		String strLastVersionDate = list.get(1);
	    		strLastVersionDate = strLastVersionDate.trim();
				// Parse failures are printed and yield null, so getLastVersionDateAsString also
				// returns null.
				lastVersionDate = DateUtils.parseDate(strLastVersionDate, "dd/MM/yy");
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return lastVersionDate;
	}
	
	/**
	 * Returns a formatted string with version and (if it exists) update date
	 */
	public String getLastVersionAndDate() {
		
		// Label shown when no remote lines are available.
		String lastVersion = "n.d.";
		String strLastVersionDate = null;
    	List<String> list = _readRemoteUpdateInfo();
    	if (list!=null && list.size()>0) {
	    	lastVersion = list.get(0);
	    	if(list.size()>1) {
	    		strLastVersionDate = list.get(1);
				// When parseDate returns null the raw second line is kept in the label. Unlike
				// getLastVersion, the version here is neither trimmed nor stripped of a byte order
				// mark.
				Date date = DateUtils.parseDate(strLastVersionDate, "dd/MM/yy");
				if(date!=null){
					strLastVersionDate = DateUtils.date2String(date);
				}
	    	}
	    	if(strLastVersionDate!=null){
	    		lastVersion = lastVersion + " (del "+strLastVersionDate+")";
	    	}
    	}
		return lastVersion;
	}

	/**
	 * Returns true without contacting the server when internet access is disabled. Otherwise it
	 * returns the result of isLastVersion and, if the version is outdated, opens the update dialog
	 * showing both versions with their dates.
	 */
	public boolean checkVersion2(JFrame frame, String current_version, String current_date) {
		boolean b = true;
		if( Config.isInternetConnEnabled() ) {
			b = this.isLastVersion(current_version);
			if(!b){
				current_version = current_version + " (del "+current_date+")";
				String new_version = this.getLastVersionAndDate();
				RDialogUpdate dialog = new RDialogUpdate( frame );
				URL url_check = Global.string2Url(this.app_update_check_url);
				URL url_app_page = Global.string2Url(this.app_page_url);
				dialog.setCheckUpdatePage(url_check);
				dialog.setTagetUpdatePage(url_app_page);
				dialog.update( current_version, new_version );
				dialog.setAlwaysOnTop(true);
				dialog.setVisible(true);
				getLogger().log(Level.CONFIG, "show RDialogUpdate");
			}
		}	
		return b;
	}
	
	private static Logger getLogger() {
		return Logger.getLogger(VersionCheck.class.getName());
	}
	
	/**
	 * An update is needed only when Global.versionCompare2 returns exactly -1; any other value,
	 * including other negatives, means no update.
	 */
	private static boolean needUpdate(String first, String second) {
		boolean needUpdate = false;
		int n = Global.versionCompare2(first, second);
		if(n==-1) {
			needUpdate = true;
		}
		return needUpdate;
	}

	/**
	 * True when current_version is not behind required_version by the same rule as needUpdate.
	 */
	public static boolean checkRequiredVersion(String current_version, String required_version) {
		return !needUpdate(current_version, required_version);
	}
	

	/**
	 * Assigns app_page_url, the target page handed to the update dialog; the check URL given to
	 * the constructor is kept.
	 */
	public void setAppUpdateCheckUrl(String appUpdatePage) {
		this.app_page_url = appUpdatePage;
	}
}

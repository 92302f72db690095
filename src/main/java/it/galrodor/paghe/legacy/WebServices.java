/*
 * Gates and drives calls to the CRM and Galrodor HR services. The CRM counts as active only when
 * both the constant switch and the internet connection check pass, and that answer is computed
 * once and cached in a static field shared by all instances. Galrodor HR counts as active when
 * both stored credentials are non-empty, and the same check drives a button's enabled state and
 * tooltip. Each export or import method builds a new HrManager from the stored username and
 * password and runs one operation. Document exports then write a completion note to the diagnostic
 * panel when one is given.
 */
package it.galrodor.paghe.legacy;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Dbinfo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.model.json.client.CrmStatClient;
import it.galrodor.security.serial.SerialUtils;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.PanelDiagnostica;

import jakarta.json.JsonObject;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Facade over the CRM and Galrodor HR services; each export or import builds a fresh HrManager from
 * the stored credentials.
 */
public class WebServices {

	public static final boolean CRM_API_ENABLED = true;
	public static final boolean GALRODOR_HR_API_ENABLED = true;

	public static final String NO_NETWORK = "Connessione Internet assente";
	public static final String SMTP_OK = "";
	public static final String SMTP_ERROR = "Configurazione errata del server di posta in uscita";
	
	/**
	 * Cached result of isCrmApiActive: null until first asked, then fixed for the life of the
	 * process, so a connection that comes up or drops later is not noticed.
	 */
	private static Boolean bCrm = null; 

	public CrmStatClient factoryStatsClient() {
		CrmStatClient client = new CrmStatClient();
		return client;
	}

	/**
	 * Il CRM è abilitato? Se @return false allora non verranno mai fatte chiamate al CRM
	 * 
	 * @return
	 */
	public boolean isCrmApiEnabled() {
		return CRM_API_ENABLED;
	}

	/**
	 * Il CRM è attivo? Se @return false lo bypasso
	 * 
	 * @return
	 */
	public boolean isCrmApiActive() {
		if (bCrm == null) {
			if (isConnectedtoInternet() && isCrmApiEnabled()) {
				bCrm = true;
			} else {
				bCrm = false;
			}
		}
		return bCrm;
	}

	/**
	 * L'interazione con il servizio galrodor HR è abilitata? Se @return false allora non verranno mai fatte chiamate al servizio galrodor HR
	 * 
	 * @return
	 */
	public boolean isGalrodorHrApiEnabled() {
		return GALRODOR_HR_API_ENABLED;
	}

	/**
	 * Sono state inserite le credenziali (username e password) del servizio galrodor HR?
	 * 
	 * @return
	 */
	public boolean isGalrodorHrApiActive() {

		// isNotEmpty is false for both null and "", so a missing or empty stored value leaves the
		// service inactive.
		boolean b0 = StringUtils.isNotEmpty(getGalrodorHrUsername());
		boolean b1 = StringUtils.isNotEmpty(getGalrodorHrPassword());

		return b0 && b1;
	}

	public static boolean isConnectedtoInternet() {
		boolean b = SerialUtils.isInternetConnEnabled();
		return b;
	}

	public String getGalrodorHrUsername() {
		// Looked up through Dbinfo on each call; the password uses key 23.
		String ret = Dbinfo.fetchDbInfo(22);
		return ret;
	}

	public String getGalrodorHrPassword() {
		String ret = Dbinfo.fetchDbInfo(23);
		return ret;
	}

	public void updateButtonGalrodorHr(UFlatButton jButton) {
		// Passing null leaves the tooltip text untouched, so only the enabled state follows the
		// credentials.
		updateButtonGalrodorHr(jButton, null);
	}

	public void updateButtonGalrodorHr(UFlatButton jButton, String toolTip) {
		if (jButton != null) {
			boolean active = isGalrodorHrApiActive();
			jButton.setEnabled(active);
			// A caller-supplied tooltip is shown as given when the service is active; otherwise it
			// is replaced by a fixed hint, wrapped by Global.addHtmlTags for its <b> markup.
			if (toolTip != null) {
				if (active) {				
					jButton.setToolTipText(toolTip);
				} else {
					toolTip = "Il servizio Galrodor HR non è attivo. Inserire le credenziali nel menu <b>Configurazione -> Galrodor HR</b>";
					toolTip = Global.addHtmlTags(toolTip);
					jButton.setToolTipText(toolTip);
				}
			}
		}
	}

	public void esportaSubordinati(Impresa impresa, List<Subordinato> subordinati, PanelDiagnostica panelDiag) {

        // The manager is not reused: this call and those below each read the credentials again and
        // create their own HrManager.
        HrManager man = new HrManager(panelDiag, this.getGalrodorHrUsername(), this.getGalrodorHrPassword(), false);
		man.exportLavoratori(impresa, subordinati);
	}
	
	public void importaSubordinati(Impresa impresa, PanelDiagnostica panelDiag) {

        HrManager man = new HrManager(panelDiag, this.getGalrodorHrUsername(), this.getGalrodorHrPassword(), false);
		man.importLavoratori(impresa);
	}

	public void importaGiustificativi(Posizionesubordinato posSub, PanelDiagnostica panelDiag) {

        HrManager man = new HrManager(panelDiag, this.getGalrodorHrUsername(), this.getGalrodorHrPassword(), false);
		man.importGiustificativi(posSub);
	}
	
	public void esportaCedolino(File file, PanelDiagnostica panelDiag, Posizionelavoratore posLav, int idTipoFoglio) {

        HrManager man = new HrManager(panelDiag, this.getGalrodorHrUsername(), this.getGalrodorHrPassword(), false);
        // Spedisci il PDF
        boolean bResponseOk = man.exportDocLav(file, idTipoFoglio, posLav.getToLavoratore(), posLav.getAnno(), posLav.getMese());
        // The payroll data follow only if the PDF upload returned true, so data are never sent for
        // a slip whose PDF upload failed.
        if (bResponseOk) {
            // Spedisci i dati
            man.exportDatiLav(posLav);        	
        }
        // Written whatever the outcome of the uploads; panelDiag may be null here, so it is
        // checked first.
        if (panelDiag!= null) panelDiag.writeInfo("Operazione terminata");
	}

	public void esportaCu(File file, PanelDiagnostica panelDiag, Culavoratore cuLav) {

        HrManager man = new HrManager(panelDiag, this.getGalrodorHrUsername(), this.getGalrodorHrPassword(), false);
        // Spedisci il PDF
        man.exportDocLav(file, 31, cuLav.getToLavoratore(), cuLav.getAnnoModello(), 0);
        if (panelDiag!= null) panelDiag.writeInfo("Operazione terminata");
	}	

	public void esportaF24(File file, PanelDiagnostica panelDiag, Impresa impresa, int anno, int mese, JsonObject metadata) {

        HrManager man = new HrManager(panelDiag, this.getGalrodorHrUsername(), this.getGalrodorHrPassword(), false);
        // Same upload path as the CU export but addressed to the company, with document type 32
        // and the caller's metadata; esportaSepa differs only in passing 33.
        man.exportDocImpresa(file, 32, impresa, anno, mese, metadata);
        if (panelDiag!= null) panelDiag.writeInfo("Operazione terminata");
	}

	public void esportaSepa(File file, PanelDiagnostica panelDiag, Impresa impresa, int anno, int mese, JsonObject metadata) {

        HrManager man = new HrManager(panelDiag, this.getGalrodorHrUsername(), this.getGalrodorHrPassword(), false);
        man.exportDocImpresa(file, 33, impresa, anno, mese, metadata);
        if (panelDiag!= null) panelDiag.writeInfo("Operazione terminata");
	}
}

/*
 * Swing-side variant of the web service facade that builds HrManagerGui instances instead of
 * HrManager. Every operation goes through factory, which passes the stored username, password and
 * API key, so each call gets a fresh manager with the current credentials. Otherwise the methods
 * mirror the legacy facade: a payslip's data follow its PDF only after a successful upload.
 * Document exports end by writing a completion note to the diagnostic panel when one is given.
 */
package it.galrodor.paghe.legacy;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.PanelDiagnostica;

import jakarta.json.JsonObject;

import java.io.File;
import java.util.List;

public class WebServicesGui extends it.galrodor.paghe.logic.WebServices {

	/**
	 * Shared instance held statically; it starts null and is usable only after some caller assigns
	 * it.
	 */
	public static WebServicesGui webServices = null;
	
	
	/**
	 * Enables the button only when isGalrodorHrApiActive is true. A non-null tooltip is kept when
	 * the service is active and replaced by a fixed HTML hint when it is not, while a null tooltip
	 * leaves the existing text alone.
	 */
	public void updateButtonGalrodorHr(UFlatButton jButton, String toolTip) {
		if (jButton != null) {
			boolean active = isGalrodorHrApiActive();
			jButton.setEnabled(active);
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

	private HrManagerGui factory(PanelDiagnostica panelDiag) {
		HrManagerGui manager = new HrManagerGui(panelDiag, this.getGalrodorHrUsername(), this.getGalrodorHrPassword(), this.getGalrodorHrApiKey(), false);
		return manager;
	}
	
	public void esportaLavoratori(Impresa impresa, List<Subordinato> subordinati, PanelDiagnostica panelDiag) {

        HrManagerGui man = factory(panelDiag);
		man.exportLavoratori(impresa, subordinati);
	}

	public void importaLavoratori(Impresa impresa, PanelDiagnostica panelDiag) {

        HrManagerGui man = factory(panelDiag);
		man.importLavoratori(impresa);
	}

	public void importaGiustificativi(Posizionesubordinato posSub, PanelDiagnostica panelDiag) {

        HrManagerGui man = factory(panelDiag);
		// The API key reaches this import twice, through the manager's constructor and again as an
		// argument.
		man.importGiustificativi(posSub, this.getGalrodorHrApiKey());
	}
	
	public void esportaCedolino(File file, PanelDiagnostica panelDiag, Posizionelavoratore posLav, int idTipoFoglio) {

        HrManagerGui man = factory(panelDiag);
        // Spedisci il PDF
        boolean bResponseOk = man.exportDocLav(file, idTipoFoglio, posLav.getToLavoratore(), posLav.getAnno(), posLav.getMese());
        // Data are sent only after exportDocLav returns true for the PDF.
        if (bResponseOk) {
            // Spedisci i dati
            man.exportDatiLav(posLav);        	
        }
        if (panelDiag!= null) panelDiag.writeInfo("Operazione terminata");
	}

	public void esportaCu(File file, PanelDiagnostica panelDiag, Culavoratore cuLav) {

        HrManagerGui man = factory(panelDiag);
        // Spedisci il PDF
        man.exportDocLav(file, 31, cuLav.getToLavoratore(), cuLav.getAnnoModello(), 0);
        if (panelDiag!= null) panelDiag.writeInfo("Operazione terminata");
	}	

	public void esportaF24(File file, PanelDiagnostica panelDiag, Impresa impresa, int anno, int mese, JsonObject metadata) {

        HrManagerGui man = factory(panelDiag);
        man.exportDocImpresa(file, 32, impresa, anno, mese, metadata);
        if (panelDiag!= null) panelDiag.writeInfo("Operazione terminata");
	}

	public void esportaSepa(File file, PanelDiagnostica panelDiag, Impresa impresa, int anno, int mese, JsonObject metadata) {

        HrManagerGui man = factory(panelDiag);
        man.exportDocImpresa(file, 33, impresa, anno, mese, metadata);
        if (panelDiag!= null) panelDiag.writeInfo("Operazione terminata");
	}
}

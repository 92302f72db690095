/*
 * Abstract base for the program's PDF forms that decides two things per document: whether to stamp
 * a "Facsimile" watermark, based on client validation and the CRM state, and how the finished PDF
 * is locked, based on the editable setting and whether the Impresa has a logo configured.
 */
package it.galrodor.paghe.logic;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.common.logic.PdfForm2;
import it.galrodor.desktop.api.ClientStatus;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.pdf.pdfbox.PdfBox;
import it.galrodor.util.string.StringUtils;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

public abstract class PdfForm2bis extends PdfForm2{

	/**
	 * Filigrana
	 * 
	 * @param doc
	 */
	protected void addWatermark(PDDocument doc) {
		boolean addWatermark = true;
		it.galrodor.swing.aaa.Crm crm = GalrodorApp.getCrm();
		// A validated client is never watermarked. Otherwise the CRM's isEuristico result decides,
		// and a null CRM throws instead of defaulting.
		if(ClientStatus.app_status.isValidated()){
			addWatermark = false;
		} else {
			if(crm == null){
				throw new RuntimeException("addWatermark(): never goes here");
			}
			addWatermark = crm.isEuristico();
		}		
		if(addWatermark){
			try {
				PdfBox.addWatermark(doc, "Facsimile");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	
	public boolean isLogo(Impresa impresa) {
		boolean print_logo = ConfigImpresa.loadBoolean(CommonConfig.IdConfig.CEDOLINO_LOGO, impresa);
		String print_logo_path = ConfigImpresa.load(CommonConfig.IdConfig.CEDOLINO_LOGO_PATH, impresa);
		// Needs both the logo flag on and a non-empty logo path; either one alone gives false.
		return (  (!StringUtils.isEmpty(print_logo_path)) && (print_logo) );
	}
	
	/**
	 * Editable PDFs get NOTHING. Non-editable ones get FLATTEN, or READ_ONLY when a logo is
	 * configured.
	 */
	public PdfForm2.PDF_OPTION getOption(Impresa impresa){
		PDF_OPTION option = PDF_OPTION.NOTHING;
		boolean bNotEditable = !it.galrodor.paghe.logic.paghe.Config.isPdfEditable(); 
		if(bNotEditable){
			option = PDF_OPTION.FLATTEN;
			boolean isLogo = isLogo(impresa); 
			if(isLogo){
				option = PDF_OPTION.READ_ONLY;
			}
		}
		return option;
	}

	
}

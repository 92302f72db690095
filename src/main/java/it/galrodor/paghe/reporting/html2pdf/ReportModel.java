/*
 * Abstract base for report models: subclasses supply the template name, output file name and
 * context map that ReportMaster and ReportGenerator consume, and may use the shared impresa,
 * report type, subject type and diagnostics panel fields plus two string helpers.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.util.date.DateUtils;

import java.util.Map;

public abstract class ReportModel {
	
	public static enum TipoSogg{
		IMPRESA,
		LAVORATORE,
		PERSONA,
		CENTRO_COSTO,
		PAT,
	}

	protected PanelDiagnostica panelDiagnostica = null;
	protected TipoReport tipoReport = null;
	protected TipoSogg tipoSogg = null;
	protected Impresa impresa = null;
	
	public abstract Map<String, Object> getContext() throws Exception;
	
	protected abstract Map<String, Object> getDefaultContext();
	
	public abstract String getTemplateName();
	
	public abstract String getOutFileName();
		
	public void setTipoReport(TipoReport tipoReport) {
		this.tipoReport = tipoReport;
	}

	public void setImpresa(Impresa impresa) {
		this.impresa = impresa;
	}
	
	/**
	 * Returns a fixed label and version, followed by the current timestamp in parentheses as
	 * formatted by DateUtils.ts2String.
	 */
	public String getByPagheOpen(){
		String dataOraStampa = DateUtils.ts2String(DateUtils.getTodayTimestamp());		
		String dettElab = "Creato con PagheOpen"; //$NON-NLS-1$
		dettElab = dettElab + " " + "02.80.00"; //$NON-NLS-1$
		dettElab = dettElab + " (" + dataOraStampa + ")"; //$NON-NLS-1$
		return dettElab;
	}
	
	/**
	 * A null input is returned unchanged. replaceAll takes regexes, so the escaped backslash
	 * pattern matches one literal backslash; for example, A/B\C becomes A-B-C.
	 */
	protected String cleanFileName(String str){
		String strCleaned = str;
		if (strCleaned != null) {
			   strCleaned = strCleaned.replaceAll("/", "-"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			   strCleaned = strCleaned.replaceAll("\\\\", "-"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		return strCleaned;
	}


	
	
}

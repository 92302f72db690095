/*
 * Report model holding no state: the constructor ignores its three arguments, and getContext,
 * getTemplateName and getOutFileName each return null.
 */
package it.galrodor.paghe.reporting.html2pdf;

import it.galrodor.paghe.logic.anagrafica.Impresa;

import java.util.Map;

public class ModelRiepilogoLavDomImpresaAnno extends ReportModelMese {

	public ModelRiepilogoLavDomImpresaAnno(Impresa impresa, Object object, int anno) {
	}

	@Override
	public Map<String, Object> getContext() {
		return null;
	}

	@Override
	public String getTemplateName() {
		return null;
	}

	@Override
	public String getOutFileName() {
		return null;
	}

}

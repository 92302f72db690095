/*
 * Supplies the F24 report model: the f24/index.twig template, a context holding only the defaults,
 * and an output name taken from the company.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.f24;

import it.galrodor.common.logic.f24.parser.T24Parser;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.reporting.html2pdf.ReportModelMese;

import java.io.File;
import java.util.Map;

public class ModelF24 extends ReportModelMese {

	public ModelF24(Impresa impresa) {
		// Assigns the inherited impresa field directly instead of going through a superclass
		// constructor.
		this.impresa = impresa;
	}

	@Override
	public String getTemplateName() {
		return "f24/index.twig";
	}
	
	@Override
	public String getOutFileName() {
		// Uses the partita IVA when the denominazione is null.
		String prefix = impresa.getDenominazione();
		if (prefix == null) {
			prefix = impresa.getPiva();
		}
		return  prefix  + "_f24";
	}

	@Override
	public Map<String, Object> getContext() {
		Map<String, Object> context = getDefaultContext();
		return context;
	}

	/**
	 * Constructs a T24Parser for a non-null file without keeping a reference to it. A null file
	 * does nothing.
	 */
	public static void create(File t24file) {
		
		if (t24file!=null){
			new T24Parser(t24file);
		}
		
	}
	
}

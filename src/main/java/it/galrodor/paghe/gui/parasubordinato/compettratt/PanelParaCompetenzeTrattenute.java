/*
 * Reuses the worker competences and deductions panel for parasubordinates, passing true to its
 * constructor.
 */
package it.galrodor.paghe.gui.parasubordinato.compettratt;

import it.galrodor.paghe.gui.lavoratore.compettratt.PanelCompetenzeTrattenute;

public class PanelParaCompetenzeTrattenute extends PanelCompetenzeTrattenute {

	public PanelParaCompetenzeTrattenute() {
		super(true);
	}

}

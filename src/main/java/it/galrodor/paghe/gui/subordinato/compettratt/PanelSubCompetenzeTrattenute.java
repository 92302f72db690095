/*
 * Subordinate view of competenze and trattenute, reusing PanelCompetenzeTrattenute built with
 * false.
 */
package it.galrodor.paghe.gui.subordinato.compettratt;

import it.galrodor.paghe.gui.lavoratore.compettratt.PanelCompetenzeTrattenute;

public class PanelSubCompetenzeTrattenute extends PanelCompetenzeTrattenute {

	public PanelSubCompetenzeTrattenute(){
		super(false);
	}
}

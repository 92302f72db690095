/*
 * Shows the payslip panel for the parasubordinate position held in the session, reusing the worker
 * payslip panel and changing only its data source. Each refresh clears the panel and then refills
 * the combos, the header fields and the blob list of the linked worker.
 */
package it.galrodor.paghe.gui.parasubordinato.cedolino;

import it.galrodor.paghe.gui.lavoratore.cedolino.PanelCedolinoLav;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;

public class PanelCedolinoPara extends PanelCedolinoLav {

	
	public PanelCedolinoPara() {
		super();
	}

	@Override
	public void update() {
		// The parent refresh runs first, and clearAll is called after it, so the panel is emptied
		// before the parasubordinate data is loaded. If there is no position or no
		// parasubordinate, it stays empty.
		super.update();
		this.setTitle("Cedolino" + Global.session.getTitleForPosizioneParasubordinato());
		Posizioneparasubordinato posPara = Global.session.getPosizionePara();	
		super.clearAll();
		if (posPara != null) {
			Parasubordinato para = posPara.getToParasubordinato();
			if (para !=null){
				updateElementsInCombo();
				updateFields();				
				loadBlobList(para.getToLavoratore());
			}
		}
	}

	@Override
	protected void updateFields() { // Nota: LIBERO OVERRIDE DI QUESTO METODO
		getPanelIntestazione().updateFields();
		dummy2();
	}

	@Override
	protected void updateElementsInCombo() {
		super.initcomboTipi();
	}

	@Override
	protected Posizionelavoratore getPosizioneLavSel() {
		// Expects the session to hold a parasubordinate position, and returns the worker position
		// linked to it.
		return Global.session.getPosizionePara().getToPosizionelavoratore();
	}

}

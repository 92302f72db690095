/*
 * Abstract base for worker panels in a continue-style flow. Each subclass supplies the selected
 * Posizionelavoratore, and every derived getter here starts from that selection: the worker, the
 * natural person, the fiscal year position, the deductions, and the IRPEF month and year fetched
 * through Global.session. The class also supplies the save toolbar, whose button calls save().
 * updateButtonsBar keeps save enabled and enables continue only when canContinue() allows it.
 */
package it.galrodor.paghe.gui.lavoratore;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.toolbar.MyToolBarSave;
import it.galrodor.swing.element.MyPanelContinua;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class MyPanelLavoratore extends MyPanelContinua {

	private MyToolBarSave toolBarLeft = null;
	/**
	 * Flags shared with subclasses; this class itself only sets bSaved, in save().
	 */
	protected boolean bCheckIfSaved = false;
	protected boolean bSaved = false;
	protected boolean bEdited = false;
	
	protected abstract void clearFields();
	
	protected abstract boolean canContinue();

	public MyPanelLavoratore() {
	}

	/**
	 * Only marks the panel as saved; persisting anything is left to overrides.
	 */
	protected void save(){
		this.bSaved = true;
	}

	protected void updateButtonsBar() {
		this.getToolBarLeft().getButtonSave().setEnabled(true);
		this.getButtonContinue().setEnabled(this.canContinue());
	}

	@Override
	protected it.galrodor.swing.components.toolbar.MyToolBarSave getToolBarLeft() {
		// Created once, so the save listener is attached a single time however often the getter is
		// called.
		if (toolBarLeft == null) {
			toolBarLeft = new MyToolBarSave();
			toolBarLeft.getButtonSave().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return toolBarLeft;
	}
	

	public abstract Posizionelavoratore getPosizioneLavSel();

	/**
	 * Dereferences the selected position without a null check, so it requires a selection.
	 * getLavoratore is the getter here that checks for null.
	 */
	public Posizionefiscaleanno getPosizionefiscaleanno()  {
		Posizionelavoratore posLav = this.getPosizioneLavSel();
		return Posizionefiscaleanno.get(posLav.getToLavoratore(), posLav.getAnno());
	}

	public Posizionefiscaledetraz getPosizionefiscaledetraz() {
		Posizionelavoratore posLav = this.getPosizioneLavSel();
		return Posizionefiscaledetraz.getFirst(posLav);
	}

	public Posizionefiscaleannodetraz getPosizionefiscaleannodetraz() {
		return Posizionefiscaleannodetraz.get(this.getPosizionefiscaleanno());
	}
	
	/**
	 * Goes through getLavoratore, which returns null when nothing is selected, so this too
	 * requires a selected position.
	 */
	public Personafisica getPersonafisica() {
		return this.getLavoratore().getToPersonafisica();
	}
	
	public Lavoratore getLavoratore(){
		Lavoratore lav = null;
		Posizionelavoratore posLav = this.getPosizioneLavSel();
		if( posLav != null ){
			lav = posLav.getToLavoratore();		
		}
		return lav;
	}
	
	public Irpef_Mese getIrpefMese() {
		return Global.session.getIrpefMese(this.getPosizioneLavSel());
	}
	
	public Irpef_Anno getIrpefAnno() {
		return Global.session.getIrpefAnno(this.getPosizioneLavSel());
	}

	
}

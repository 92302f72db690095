/*
 * Abstract titled panel for configuring a subordinate or para-subordinate worker, whose kind is
 * fixed at construction by tipoLavoratore. Construction adds a save toolbar, whose button calls
 * the subclass's save(). It also adds a wizard toolbar whose continue button, labelled to open the
 * monthly position, navigates according to the current worker's kind. The worker is read from
 * Global.session on each call, never stored.
 */
package it.galrodor.paghe.gui.lavoratore;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBarSave;
import it.galrodor.swing.components.toolbar.MyToolbarWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class PanelLavConfig extends MyPanelWithTitle{

	protected int tipoLavoratore = 0;
	private MyToolBarSave toolBarLeft = null;
	private MyToolbarWizard toolBarRight = null;
	
	public PanelLavConfig(int tipoLavoratore) {
		this.tipoLavoratore = tipoLavoratore;
		// Runs before any subclass field initializers, since subclass constructors call super
		// first; the toolbars therefore exist before subclass state does.
		initialize();
	}

	private void initialize() {
		this.addToolbarAndNavBar( this.getToolBarLeft(), this.getToolBarRight() );
	}

	//
	// TOOLBAR 
	//
	
	protected MyToolBarSave getToolBarLeft() {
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

	protected MyToolbarWizard getToolBarRight() {
		if (toolBarRight == null) {
			toolBarRight = new MyToolbarWizard();
			toolBarRight.getButtonContinua().setText("Vai alla posizione mensile");
			toolBarRight.getButtonContinua().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
		}
		return toolBarRight;
	}

	public abstract void save();

	/**
	 * Does nothing when no worker is found. A subordinate worker goes to the monthly position and
	 * a para-subordinate one to the para position; a worker flagged as neither is ignored.
	 */
	private void goNext() {
		Lavoratore lav = getLavoratore();
		if( lav != null ){
			if(lav.isSubordinato()){
				Navigation.goToSubPosizioneMensile(lav.getToSubordinato(), false);
			}else if(lav.isParasubordinato()){
				Navigation.goToParaPosizione(lav.getToParasubordinato());
			}
		}	
	}

	/**
	 * Picks the session object by tipoLavoratore: 1 reads Global.session.getSubordinato() and 2
	 * reads getParasubordinato(). Any other value, or a null session object, yields null.
	 */
	protected Lavoratore getLavoratore() {
		Lavoratore lav = null;
		// 2 = parasubordinato, 1 = subordinato
		if (tipoLavoratore == 2) {
			Parasubordinato paraSub = Global.session.getParasubordinato();
			if (paraSub != null) {
				lav = paraSub.getToLavoratore();
			}
		} else if (tipoLavoratore == 1) {
			Subordinato sub = Global.session.getSubordinato();
			if (sub != null) {
				lav = sub.getToLavoratore();
			}
		}
		return lav;
	}		

}

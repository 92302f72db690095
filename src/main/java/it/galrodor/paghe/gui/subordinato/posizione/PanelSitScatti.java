/*
 * Shows the step-increase situation of a subordinate position, switching through a CardLayout
 * between one panel for domestic workers and one for all others. Both updateFields and save choose
 * the panel from the worker's isLavDomestico result, so the card on screen and the panel that
 * saves agree as long as that result does not change. clearFields clears both cards regardless of
 * which is showing.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionescatto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.CardLayout;

import javax.swing.JComponent;

public class PanelSitScatti extends MyPanelWithTitle {

	private PanelScattiNoLavDom panelScattiNotLavDom = null;
	private PanelScattiLavDom panelScattiLavDom = null;
	private MyPanelBase panelCenter = null;
	private CardLayout crd = null;

	/**
	 * This method initializes the panel
	 */
	public PanelSitScatti() {
		super();
		this.setTitle("Situazione scatti");
		addPanel(getPanelCenter());
	}

	/**
	 * The only place crd and panelCenter are set. The constructor calls this, so updateFields can
	 * use both fields directly. CardLayout shows the first card added, "default", until
	 * updateFields picks one.
	 */
	private JComponent getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			crd = new CardLayout();
			panelCenter.setLayout(crd);
			panelCenter.add("default", getPanelScattiNotLavDom());
			panelCenter.add("lavdom", getPanelScattiLavDom());
		}
		return panelCenter;
	}

	private PanelScattiLavDom getPanelScattiLavDom() {
		if (panelScattiLavDom == null) {
			panelScattiLavDom = new PanelScattiLavDom();
		}
		return panelScattiLavDom;
	}

	private PanelScattiNoLavDom getPanelScattiNotLavDom() {
		if (panelScattiNotLavDom == null) {
			panelScattiNotLavDom = new PanelScattiNoLavDom();
		}
		return panelScattiNotLavDom;
	}

	public void clearFields() {
		getPanelScattiNotLavDom().clearFields();
		getPanelScattiLavDom().clearFields();
	}

	/**
	 * A null position is ignored; otherwise the save goes to the panel matching the worker type.
	 */
	public void save(Posizionescatto posScatto) {
		if (posScatto != null) {
			Lavoratore l = posScatto.getToPosizionelavoratore().getToLavoratore();
			if (l.isLavDomestico()) {
				getPanelScattiLavDom().save(posScatto);
			} else {
				getPanelScattiNotLavDom().save(posScatto);
			}
		}
	}

	/**
	 * A null position leaves both the visible card and its contents as they were.
	 */
	public void updateFields(Posizionesubordinato posSub) {
		if (posSub != null) {
			Lavoratore l = posSub.getToPosizionelavoratore().getToLavoratore();
			if (l.isLavDomestico()) {
				crd.show(panelCenter, "lavdom");
				getPanelScattiLavDom().updateFields(posSub);
			} else {
				crd.show(panelCenter, "default");
				getPanelScattiNotLavDom().updateFields(posSub);
			}
		}
	}
}

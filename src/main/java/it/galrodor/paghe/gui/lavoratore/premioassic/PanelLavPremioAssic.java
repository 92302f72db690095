/*
 * Shows the worker's insurance-position screen as three lazily built tabs (Generale, Dettaglio,
 * Altro), each a subpanel created with this panel as its parent. Clearing, reloading, saving and
 * enabling all go to the three subpanels in the same order. Saving runs the inherited save first,
 * then each subpanel's save, then a full reload that resets the edited flag. The protected getters
 * give the subpanels the selected worker position and the Profiloinail and Posizioneinail records
 * derived from it.
 */
package it.galrodor.paghe.gui.lavoratore.premioassic;

import it.galrodor.paghe.gui.lavoratore.MyPanelLavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.util.lang.Conversion;

public abstract class PanelLavPremioAssic extends MyPanelLavoratore {
	
	public static final String DEFAULT_TITLE = "Posizione assicurativa (infortuni sul lavoro e malattie professionali)";	

	/**
	 * Tabs are inserted in index order, so each constant is also the tab's visible position.
	 */
	private static final int TAB_INDEX_GENERALE 	= 0;
	private static final int TAB_INDEX_DETTAGLIO 	= 1;
	private static final int TAB_INDEX_ALTRO 		= 2;
		
	private MyTabbedPane tabbedPane 	= null;
	private PanelGenerale panelGenerale = null;	
	private PanelDettaglio panelDettaglio 	= null;
	private PanelAltro panelAltro 	= null;
	
	public PanelLavPremioAssic() {
		super();
		setTitle(DEFAULT_TITLE);
		addPanel(getTabbedPane());
		addPanelAsToolbar(getPanelToolbar());
	}
	
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null){
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_DETTAGLIO, "Dettaglio", getPanelDettaglio());
			tabbedPane.insertTab(TAB_INDEX_ALTRO, "Altro", getPanelAltro());			

		}
		return tabbedPane;
	}

	private PanelGenerale getPanelGenerale() {
		if (panelGenerale == null){
			panelGenerale = new PanelGenerale(this);
		}
		return panelGenerale;
	}
	
	private PanelDettaglio getPanelDettaglio() {
		if (panelDettaglio == null){
			panelDettaglio = new PanelDettaglio(this);
		}
		return panelDettaglio;
	}
	
	private PanelAltro getPanelAltro() {
		if (panelAltro == null) {
			panelAltro = new PanelAltro(this);
		}
		return panelAltro;
	}
		
	@Override
	protected void clearFields() {
		getPanelGenerale().clearFields();
		getPanelDettaglio().clearFields();
		getPanelAltro().clearFields();
	}
		
	/**
	 * Every field is cleared before each subpanel reloads, so values from a previously selected
	 * position cannot linger; resetting bEdited lets canContinue pass without a prompt until the
	 * user edits again.
	 */
	public void update() {
		bEdited = false;
		clearFields();
		getPanelGenerale().updateFields();
		getPanelDettaglio().updateFields();
		getPanelAltro().updateFields();
	}
	
	@Override
	protected boolean canContinue() {
		// Goes ahead without asking when save checks are off, the data was saved, or nothing was
		// edited; otherwise the user's answer to the prompt decides.
		boolean bContinue = false;
		if (bCheckIfSaved) {
			if (bSaved || !bEdited) {				
				bContinue = true;
			} else {
				bContinue = Global.showConfirm("Dati non salvati: eventuali modifiche andranno perse. Continuare ?");
			}
		} else {
			bContinue = true;
		}
		return bContinue;
	}

	@Override
	protected void save() {
		Posizionelavoratore posLav = getPosizioneLavSel();
		// Nothing is written unless a position is selected and it reports itself editable; after
		// every subpanel saves, update() reloads the stored values into the tabs.
		if (posLav != null && posLav.checkEditable()) {
			super.save();
			getPanelGenerale().save();
			getPanelDettaglio().save();
			getPanelAltro().save();
			update();
		}
	}
	
	public void setEnabledGui(boolean b) {
		getPanelGenerale().enableFields(b);
		getPanelDettaglio().enableFields(b);		
		getPanelAltro().enableFields(b);
	}

	public void setEditabledGui(boolean b) {
		getPanelGenerale().enableFields(b);
		getPanelDettaglio().enableFields(b);		
		getPanelAltro().enableFields(b);
	}

	/**
	 * Assumes a position is selected; unlike getPosizioneInail, there is no null check here.
	 */
	protected Profilolavoratore getProfiloLavoratore() {
		return getPosizioneLavSel().getToProfilolavoratore();
	}
		
	protected Posizionesubordinato getPosizioneSub() {
		return getPosizioneLavSel().getToPosizionesubordinato();
	}
	
	protected Profiloinail getProfiloInail() {
		return Profiloinail.get(getProfiloLavoratore());
	}
	
	protected Profiloinail getOrCreateProfiloInail() {
		return Profiloinail.getOrCreate(getProfiloLavoratore());
	}
	
	/**
	 * Returns null when no position is selected; otherwise fetches or creates the record keyed by
	 * the position and the short value 1.
	 */
	protected Posizioneinail getPosizioneInail() {
		Posizioneinail posInail = null;
		Posizionelavoratore posLav = getPosizioneLavSel();
		if (posLav != null) {
			posInail = Posizioneinail.getOrCreate(posLav, Conversion.intToShort(1));
		}
		return posInail;
	}

}

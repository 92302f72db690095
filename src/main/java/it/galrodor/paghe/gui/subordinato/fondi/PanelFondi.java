/*
 * Builds the "Fondi" screen for a subordinate worker's position as a container of four tabs, each
 * a sub-panel that gets this panel as its parent. The data comes from the shared Global.session.
 * update() puts the session's position suffix in the title and asks every tab to reload its
 * fields. save() writes only the sport/entertainment and maritime tabs, and only when the session
 * position exists and passes checkEditable(). The session getters here let the tabs read the
 * current worker position through this panel.
 */
package it.galrodor.paghe.gui.subordinato.fondi;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.MyPanelLavoratore;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelFondi extends MyPanelLavoratore{
	
	private static final String DEFAULT_TITLE = "Fondi";
	
	private static final int TAB_INDEX_GENERALE = 0;
	private static final int TAB_INDEX_FONDO_PREV = 1;
	private static final int TAB_INDEX_SPORT_SPETT = 2;
	private static final int TAB_INDEX_PREV_MARINARA = 3;
	
	private MyTabbedPane tabbedPane = null;
	private PanelGenerale panelGenerale = null;	
	private PanelFondoPrev panelFondoPrev = null;
	private PanelSportSpett panelSportSpett = null;
	private PanelPrevMarinara panelPrevMarinara = null;
	
	public PanelFondi() {		
		setTitle(DEFAULT_TITLE);
		addPanel(getTabbedPane());
		addPanelAsToolbar(getPanelToolbar());
		
	}
	
	private MyTabbedPane getTabbedPane(){
		if ( tabbedPane == null ){
			tabbedPane = new MyTabbedPane();
			// Tabs are inserted in ascending index order, so each TAB_INDEX constant matches the
			// tab's real position; reordering these calls would change which constant names which
			// tab.
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_FONDO_PREV, "Fondo previdenziale", getPanelFondoPrev());
			tabbedPane.insertTab(TAB_INDEX_SPORT_SPETT, "Sport e spettacolo", getPanelSportSpett());
			tabbedPane.insertTab(TAB_INDEX_PREV_MARINARA, "Previdenza marinara", getPanelPrevMarinara());			
		}
		return tabbedPane;
	}
	
	private PanelGenerale getPanelGenerale(){
		if ( panelGenerale == null ){
			panelGenerale = new PanelGenerale(this);
		}
		return panelGenerale;
	}
	
	private PanelFondoPrev getPanelFondoPrev(){
		if ( panelFondoPrev == null ){
			panelFondoPrev = new PanelFondoPrev(this);
		}
		return panelFondoPrev;
	}
	
	private PanelSportSpett getPanelSportSpett(){
		if ( panelSportSpett == null ){
			panelSportSpett = new PanelSportSpett(this);
		}
		return panelSportSpett;
	}
	
	private PanelPrevMarinara getPanelPrevMarinara(){
		if ( panelPrevMarinara == null ){
			panelPrevMarinara = new PanelPrevMarinara(this);
		}
		return panelPrevMarinara;
	}
	
	public void update(){
		setTitle(DEFAULT_TITLE+Global.session.getTitleForPosizioneSubordinato());
		getPanelGenerale().updateFields();
		getPanelFondoPrev().updateFields();
		getPanelSportSpett().updateFields();	
		getPanelPrevMarinara().updateFields();	
	}
	
	/**
	 * Only two tabs are written here; the general and pension-fund tabs are not saved by this
	 * method, and nothing is written when the session has no position or checkEditable() returns
	 * false.
	 */
	@Override
	protected void save(){
		Posizionesubordinato posSub = getPosizioneSub();
		if ( posSub != null && posSub.checkEditable() ){
			getPanelSportSpett().save();	
			getPanelPrevMarinara().save();	
		}
	}

	public Subordinato getSubordinato(){		
		return Global.session.getSubordinato();
	}
	
	public Posizionesubordinato getPosizioneSub(){		
		return Global.session.getPosizioneSub();
	}
	
	public Datoretributivo getDatoRetributivo(){		
		return Global.session.getDatoretributivo();
	}
		
	protected Datoparticolare getDatoParticolareSelezionato(boolean createIfNotExists){
		return Global.session.getDatoParticolare(createIfNotExists);
	}
	
	@Override
	protected void clearFields() {
	}
	
	/**
	 * Moves to the INAIL step; canContinue() below always returns true, so the move is
	 * unconditional unless a subclass overrides it.
	 */
	protected void goNext(){
		if ( canContinue() ){
			Navigation.goToSubInail();
		}	
	}
	
	@Override
	protected boolean canContinue(){
		return true;
	}
	
	/**
	 * Derives the worker position from the session's subordinate position, so that position must
	 * be non-null; PanelFondoPrev.updateFields() uses this value to look up its fund record.
	 */
	@Override
	public Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizioneSub().getToPosizionelavoratore();
	}
	
	
}

/*
 * Builds a titled, savable panel whose seven sub-panels appear as tabs, each constructed with a
 * reference back to this panel. The tabbed pane and every sub-panel are created lazily on first
 * access and then reused, so update and save reach the same instances that are on screen. update
 * refreshes the title from the session and makes each sub-panel reload its fields, while save
 * makes each one store its data, both in tab order. The accessors at the end expose the session's
 * current subordinate position, its linked record and the reference period held by the first tab.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.PaPosizioneperiodo;
import it.galrodor.paghe.logic.paghe.PaPosizionesubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelSubExInpdap extends MyPanelWithSave {

	/**
	 * Tabs are inserted in ascending order of these indexes, so each constant ends up equal to its
	 * tab's final position; inserting them in another order would shift tabs already placed.
	 */
	private static final int TAB_INDEX_PERIODO_RIF = 0;
	private static final int TAB_INDEX_INQUADRAMENTO = 1;
	private static final int TAB_INDEX_PENSIONE = 2;
	private static final int TAB_INDEX_PREVIDENZA = 3;
	private static final int TAB_INDEX_CREDITO = 4;
	private static final int TAB_INDEX_ENPDEP = 5;
	private static final int TAB_INDEX_ENAM = 6;
	
	private MyTabbedPane tabbedPane = null;
	private PanelPeriodoRif panelPeriodoRif = null;
	private PanelInquadramento panelInquadramento = null;
	private PanelPensione panelPensione = null;
	private PanelPrevidenza panelPrevidenza = null;
	private PanelCredito panelCredito = null;
	private PanelEnpdep panelEnpdep = null;
	private PanelEnam panelEnam = null;
	private static final String TITLE_TOP = "Ex Inpdap";

	public PanelSubExInpdap() {
		super();
		setTitle(TITLE_TOP);
		// Calling getTabbedPane here creates all seven sub-panels at construction, so update and
		// save never meet an unbuilt tab.
		addPanel(getTabbedPane());		
	}
	
	private MyTabbedPane getTabbedPane() {
		// The null check makes this getter, like each panel getter, build its object once and
		// return that same instance afterwards.
		if (tabbedPane == null){
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_PERIODO_RIF, "Periodo di riferimento", getPanelPeriodoRif());			
			tabbedPane.insertTab(TAB_INDEX_INQUADRAMENTO, "Inquadramento", getPanelInquadramento());
			tabbedPane.insertTab(TAB_INDEX_PENSIONE, "Pensione", getPanelPensione());
			tabbedPane.insertTab(TAB_INDEX_PREVIDENZA, "Previdenza", getPanelPrevidenza());
			tabbedPane.insertTab(TAB_INDEX_CREDITO, "Credito", getPanelCredito());			
			tabbedPane.insertTab(TAB_INDEX_ENPDEP, "Enpdep", getPanelEnpdep());
			tabbedPane.insertTab(TAB_INDEX_ENAM, "Enam", getPanelEnam());			
		}
		return tabbedPane;
	}	
	
	private PanelPeriodoRif getPanelPeriodoRif() {
		if (panelPeriodoRif == null){
			panelPeriodoRif = new PanelPeriodoRif(this);
		}
		return panelPeriodoRif;
	}		
	
	private PanelInquadramento getPanelInquadramento() {
		if (panelInquadramento == null){
			panelInquadramento = new PanelInquadramento(this);			
		}
		return panelInquadramento;
	}
	
	private PanelPensione getPanelPensione() {
		if (panelPensione == null){
			panelPensione = new PanelPensione(this);						
		}
		return panelPensione;
	}		
	
	private PanelPrevidenza getPanelPrevidenza() {
		if (panelPrevidenza == null){
			panelPrevidenza = new PanelPrevidenza(this);			
		}
		return panelPrevidenza;
	}	
	
	private PanelCredito getPanelCredito() {
		if (panelCredito == null){
			panelCredito = new PanelCredito(this);			
		}
		return panelCredito;
	}				
	
	private PanelEnpdep getPanelEnpdep() {
		if (panelEnpdep == null){
			panelEnpdep = new PanelEnpdep(this);			
		}
		return panelEnpdep;
	}
	
	private PanelEnam getPanelEnam() {
		if (panelEnam == null){
			panelEnam = new PanelEnam(this);			
		}
		return panelEnam;
	}		
	
	@Override
	public void update() {
		// The session supplies a suffix that is appended directly to TITLE_TOP with no separator
		// added here.
		setTitle(TITLE_TOP + Global.session.getTitleForPosizioneSubordinato());
		getPanelPeriodoRif().updateFields();		
		getPanelInquadramento().updateFields();
		getPanelPensione().updateFields();
		getPanelPrevidenza().updateFields();
		getPanelCredito().updateFields();
		getPanelEnpdep().updateFields();
		getPanelEnam().updateFields();
	}

	@Override
	protected void save() {	
		// Sub-panels save in the same order as the tabs, so the reference period panel stores its
		// data first.
		getPanelPeriodoRif().save();
		getPanelInquadramento().save();				
		getPanelPensione().save();
		getPanelPrevidenza().save();
		getPanelCredito().save();
		getPanelEnpdep().save();
		getPanelEnam().save();		
	}   
	
	protected Posizionesubordinato getPosizioneSub(){
		return Global.session.getPosizioneSub();
	}
	
	protected PaPosizionesubordinato getPaPosSub(){
		// No result is cached here, so each call asks getOrCreate again with the position
		// currently held by the session.
		return PaPosizionesubordinato.getOrCreate( getPosizioneSub ());
	}		
	
	public PaPosizioneperiodo getPaPosizionePeriodo(){
		// The period comes from the first tab's panel rather than from the session.
		return getPanelPeriodoRif().getPeriodoRif();
	}
}

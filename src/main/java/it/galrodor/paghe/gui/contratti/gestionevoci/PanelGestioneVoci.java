package it.galrodor.paghe.gui.contratti.gestionevoci;

import it.galrodor.paghe.gui.contratti.PanelContrattoBase;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.awt.BorderLayout;

/**
 * Pannello con un tabbed pane per contenere i vari tipi di dati
 * richiesti per completare la definizione di un contratto.
 */

public class PanelGestioneVoci extends PanelContrattoBase {

	public static final int TAB_INDEX_VOCI_CONTR = 0;
	public static final int TAB_INDEX_BASE_IMP = 1;
	
	private MyPanelBase panelCenter = null;
	private MyTabbedPane tabbedPane = null;
	
	private PanelVociContratto panelVociContr = null;
	private PanelBaseImponibile panelBaseImponibile = null;
	
	/**
	 * Builds the tab container eagerly so both tab panels exist before the first update; each
	 * receives this panel as parent to read the current contract detail.
	 */
	public PanelGestioneVoci() {
		super();
		setTitle("Gestione voci");
		setPanelCenter(getPanelCenter());		
	}
	/**
	 * @return il pannello centrale;
	 * contiene un tabbedpane
	 */
	public MyPanelBase getPanelCenter() {
		// Lazy creation: the tabbed pane is added once, so repeated calls return the same panel.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout());
			panelCenter.add(getTabbedPane(), BorderLayout.CENTER);			
		}
		return panelCenter;
	}
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			// voci contratto
			tabbedPane.insertTab(TAB_INDEX_VOCI_CONTR, "Voci contratto", getPanelVociContr());
			// base imponibile
			tabbedPane.insertTab(TAB_INDEX_BASE_IMP, "Base imponibile", getPanelBaseImponibile());			
		}
		return tabbedPane;
	}
	private PanelVociContratto getPanelVociContr() {
		if (panelVociContr == null) {
			panelVociContr = new PanelVociContratto(this);
		}
		return panelVociContr;
	}
	private PanelBaseImponibile getPanelBaseImponibile() {
		if (panelBaseImponibile == null) {
			panelBaseImponibile = new PanelBaseImponibile(this);
		}
		return panelBaseImponibile;
	}
	/**
	 * Refreshes the top fields, always brings the user back to the first tab, then reloads both
	 * tabs from the current contract detail.
	 */
	public void update() {
		updateFieldsTop();
		goTo(TAB_INDEX_VOCI_CONTR);
		getPanelVociContr().update();
		getPanelBaseImponibile().update();
	}
	
	/**
	 * Called when the selected contract detail changes; reloads both tabs without changing the
	 * selected tab.
	 */
	public void onChangeDettaglio() {
		getPanelVociContr().update();
		getPanelBaseImponibile().update();
	}	
	/**
	 * Seleziona una tabsheet (cartella) del TabbedPane
	 * @param indice identificativo del panel contenuto nel tabbed pane
	 */
	public void goTo(int indice){
		// indice should be one of the TAB_INDEX constants, which match the insertion order in
		// getTabbedPane.
		getTabbedPane().setSelectedTab(indice);
	}
}

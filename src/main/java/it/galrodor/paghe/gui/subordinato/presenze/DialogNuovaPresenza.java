/*
 * Builds a dialog with two lazily created tabs, one for a single day and one for rapid loading.
 * Its panels are kept in fields so that callers can read back the same instances after the dialog
 * closes.
 */
package it.galrodor.paghe.gui.subordinato.presenze;

import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class DialogNuovaPresenza extends MyJDialog {

    /**
     * These tab positions are used when inserting the tabs, and callers compare them with
     * getSelectedIndex to tell which tab was confirmed, so they must match the insertion order.
     */
    public static final int TAB_INDEX_GIORNATA = 0;
    public static final int TAB_INDEX_CARICAMENTO_RAPIDO = 1;

	private MyTabbedPane tabbedPane = null;
	private PanelNuovaPresenzaGiornata panelGiornata = null;
	private PanelNuovaPresenzaCaricamRapido panelCaricamRapido = null;
	
	public DialogNuovaPresenza() {
		super();
		this.addPanelCenter( getPanelCenter() );
		this.setSize(700, 500);
		this.setDialogTitle("Nuova presenza");
	}
	
	@Override
	public MyTabbedPane getPanelCenter() {
		if(tabbedPane==null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GIORNATA, "Inserisci giornata", getPanelGiornata() );
			tabbedPane.insertTab(TAB_INDEX_CARICAMENTO_RAPIDO, "Caricamento rapido", getPanelCaricamRapido() );
		}
		return tabbedPane;
	}

	public PanelNuovaPresenzaGiornata getPanelGiornata() {
		if(panelGiornata==null) {
			panelGiornata = new PanelNuovaPresenzaGiornata();
		}
		return panelGiornata;
	}

	public PanelNuovaPresenzaCaricamRapido getPanelCaricamRapido() {
		if(panelCaricamRapido==null) {
			panelCaricamRapido = new PanelNuovaPresenzaCaricamRapido();
		}
		return panelCaricamRapido;
	}


}

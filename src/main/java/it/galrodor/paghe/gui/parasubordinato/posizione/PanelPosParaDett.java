/*
 * A detail area with two tabs, the general panel and the pay-data panel, for whichever position is
 * currently selected in the parent PanelPosParaElenco. updateFields reads that selection from the
 * parent, sets the title, and toggles the parent's wizard and payslip buttons before pushing the
 * position into both tabs. save writes back only the general tab, commits, and refreshes the
 * parent's table.
 */
package it.galrodor.paghe.gui.parasubordinato.posizione;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class PanelPosParaDett extends MyPanelDetail {

	private PanelPosParaElenco panelParent = null;

	private static final String DEFAULT_TITLE = "Dettaglio posizione mensile";

	/**
	 * Used both as the insert positions in getTabbedPane and as the values callers pass to
	 * setSelectedTab, so the two must stay in step.
	 */
	public static final int TAB_INDEX_DETT = 0;
	public static final int TAB_INDEX_DATO_RETRIB = 1;

	private MyTabbedPane tabbedPane = null;
	private PanelDettaglio panelDettaglio = null;
	private PanelDatoRetributivo panelDatoRetrib = null;

	public PanelPosParaDett(PanelPosParaElenco panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getTabbedPane());
	}

	public MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_DETT, "Dettaglio", getPanelDettaglio());
			tabbedPane.insertTab(TAB_INDEX_DATO_RETRIB, "Dato retributivo", getPanelDatoRetrib());
		}
		return tabbedPane;
	}

	private PanelDettaglio getPanelDettaglio() {
		if (panelDettaglio == null) {
			panelDettaglio = new PanelDettaglio();
		}
		return panelDettaglio;
	}

	private PanelDatoRetributivo getPanelDatoRetrib() {
		if (panelDatoRetrib == null) {
			panelDatoRetrib = new PanelDatoRetributivo();
		}
		return panelDatoRetrib;
	}

	@Override
	public void updateFields() {
		setTitle(DEFAULT_TITLE);

		// The selection is read fresh from the parent on each call rather than kept here.
		Posizioneparasubordinato posPara = this.panelParent.getPosizioneparasubordinato();
		this.panelParent.enableWizardButtons(posPara != null);
		boolean buttonCedolinoEnabled = false;
		if (posPara != null) {
			setTitle(DEFAULT_TITLE + " - " + posPara.toString());
			// The payslip button is enabled only when a position is selected and
			// Global.session.isMaiCalcolato returns false for its worker position.
			if (!Global.session.isMaiCalcolato(posPara.getToPosizionelavoratore())) {
				buttonCedolinoEnabled = true;
			}
		}
		getPanelDettaglio().updateFields(posPara);
		getPanelDatoRetrib().updateFields(posPara);
		this.panelParent.getButtonCedolino().setEnabled(buttonCedolinoEnabled);
		
		// With no selection, Navigation.disableAllButtonsAfterPosPara is also called after both
		// tabs have been emptied.
		if (posPara==null){
			Navigation.disableAllButtonsAfterPosPara();
		}
	}

	@Override
	public void save() {
		// Does nothing without a selection. Only PanelDettaglio writes its values before the
		// commit, and the parent's table is refreshed afterwards so it shows the saved values.
		Posizioneparasubordinato posPara = this.panelParent.getPosizioneparasubordinato();
		if (posPara != null) {
			getPanelDettaglio().save(posPara);
			CayennePoConnection.myCommit(0);
			this.panelParent.updateTable(); // Aggiorno la tabella	
		}
	}

	public void setSelectedTab(int tabIndex) {
		getTabbedPane().setSelectedTab(tabIndex);
	}

	protected Parasubordinato getParasubordinatoSelezionato() {
		return this.panelParent.getParasubordinatoSelezionato();
	}

	protected Posizioneparasubordinato getPosizioneparasubordinato() {
		return this.panelParent.getPosizioneparasubordinato();
	}

}

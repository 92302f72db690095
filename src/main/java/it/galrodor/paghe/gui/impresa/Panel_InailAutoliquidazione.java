/*
 * A wizard panel that gathers an impresa's INAIL autoliquidazione data into one tabbed screen with
 * six sub-panels: infortuni, artigiani, silicosi e asbestosi, sconti contributivi, contributi
 * associativi and riepilogo. Each sub-panel is built on first request by its getter and kept in a
 * field, so the tabs, clearFields, update and save all act on the same instances. update blanks
 * the fields, retitles the panel with the session's impresa and asks each sub-panel to reload.
 * save asks each sub-panel to save and then commits once through CayennePoConnection.
 */
package it.galrodor.paghe.gui.impresa;

import it.galrodor.paghe.gui.inail.Inail_PremiArtigiani;
import it.galrodor.paghe.gui.inail.Inail_PremioInfortuni;
import it.galrodor.paghe.gui.inail.Inail_PremioSilicosi;
import it.galrodor.paghe.gui.inail.Inail_Riepilogo2;
import it.galrodor.paghe.gui.inail.Inail_ScontiContributivi;
import it.galrodor.paghe.gui.inail.Panel_InailContribAssociativi;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

public class Panel_InailAutoliquidazione extends MyPanelWizard{

	/**
	 * Created lazily by getJTabbedPane and added to the wizard once, in initialize.
	 */
	private MyTabbedPane jTabbedPane = null;
	private final static String defaultTitleTop = "Autoliquidazione";
	private Inail_PremiArtigiani jPanel5 = null;
	private Inail_PremioInfortuni jPanel51 = null;
	private Inail_PremioSilicosi jPanel7 = null;
	private Inail_Riepilogo2 jPanel6 = null;
	private Inail_ScontiContributivi jPanel4 = null;
	private Panel_InailContribAssociativi jPanel = null;

	/**
	 * This is the default constructor
	 */
	public Panel_InailAutoliquidazione() {
		super();
		initialize();
	}

	@Override
	protected void clearFields(){
		// Run first by update, so values left from a previously shown impresa are gone before
		// reloading.
		getJPanel51().clearFields();
		getJPanel5().clearFields();
		getJPanel7().clearFields();
		getJPanel4().clearFields();
		getJPanel6().clearFields();
	}

	private void initialize()  {
		// getToolBar comes from MyPanelWizard; the tabbed pane is added first, then the toolbar.
		addPanel( getJTabbedPane() );
		addToolbar( getToolBar());
	}

	/**
	 * This method initializes jTabbedPane
	 *
	 * @return it.galrodor.swing.components.tabbedpane.MyTabbedPane
	 */
	private MyTabbedPane getJTabbedPane() {
		// The tabs are built only on the first call, so later calls do not add them again; the
		// order of addTab calls sets the tab order, with Riepilogo last.
		if (jTabbedPane == null) {
			jTabbedPane = new MyTabbedPane();
			jTabbedPane.addTab("Premio infortuni", null, getJPanel51(), null);
			jTabbedPane.addTab("Premio artigiani", null, getJPanel5(), null);
			jTabbedPane.addTab("Premio silicosi e asbestosi", null, getJPanel7(), null);
			jTabbedPane.addTab("Sconti contributivi", null, getJPanel4(), null);
			jTabbedPane.addTab("Contributi associativi", null, getJPanel(), null);
			jTabbedPane.addTab("Riepilogo", null, getJPanel6(), null);
		}
		return jTabbedPane;
	}

	@Override
	public void save(){
		// Every sub-panel writes its data first; the single myCommit call comes after all of them
		// so it covers the writes of every tab.
		getJPanel51().save();
		getJPanel5().save();
		getJPanel7().save();
		getJPanel4().save();
		getJPanel().save();
		getJPanel6().save();
		CayennePoConnection.myCommit(0);
	}

	@Override
	public void update(){
		clearFields();
		// The title is "Autoliquidazione" followed by whatever the session returns for the current
		// impresa.
		setTitle( Panel_InailAutoliquidazione.defaultTitleTop + Global.session.getTitleForImpresa());
		getJPanel51().updateFields();
		getJPanel5().updateFields();
		getJPanel7().updateFields();
		getJPanel4().updateFields();
		getJPanel().updateFields();
		getJPanel6().updateFields();
	}

	/**
	 * This method initializes jPanel5
	 *
	 * @return it.galrodor.paghe.gui.inail.Inail_PremiArtigiani
	 */
	private Inail_PremiArtigiani getJPanel5() {
		// Created on first use and reused afterwards, like the other sub-panel getters, so each
		// tab keeps one instance for the panel's lifetime.
		if (jPanel5 == null) {
			jPanel5 = new Inail_PremiArtigiani();
		}
		return jPanel5;
	}

	/**
	 * This method initializes jPanel51
	 *
	 * @return it.galrodor.paghe.gui.inail.Inail_PremioInfortuni
	 */
	private Inail_PremioInfortuni getJPanel51() {
		if (jPanel51 == null) {
			jPanel51 = new Inail_PremioInfortuni();
		}
		return jPanel51;
	}

	/**
	 * This method initializes jPanel7
	 *
	 * @return it.galrodor.paghe.gui.inail.Inail_PremioSilicosi
	 */
	private Inail_PremioSilicosi getJPanel7() {
		if (jPanel7 == null) {
			jPanel7 = new Inail_PremioSilicosi();
		}
		return jPanel7;
	}

	/**
	 * This method initializes jPanel6
	 *
	 * @return it.galrodor.paghe.gui.inail.Inail_Riepilogo2
	 */
	private Inail_Riepilogo2 getJPanel6() {
		if (jPanel6 == null) {
			jPanel6 = new Inail_Riepilogo2();
		}
		return jPanel6;
	}

	/**
	 * This method initializes jPanel4
	 *
	 * @return it.galrodor.paghe.gui.inail.Inail_ScontiContributivi
	 */
	private Inail_ScontiContributivi getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new Inail_ScontiContributivi();
		}
		return jPanel4;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return it.galrodor.paghe.gui.inail.Panel_InailContribAssociativi
	 */
	private Panel_InailContribAssociativi getJPanel() {
		if (jPanel == null) {
			jPanel = new Panel_InailContribAssociativi();
		}
		return jPanel;
	}

	public Integer getAnnoSel(){
		return null;
	}

}

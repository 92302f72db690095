/*
 * Builds the general-configuration screen: a titled panel holding one tabbed pane with six
 * sub-panels, each created lazily on first use and cached in its own field. Whenever the selected
 * tab changes, the pane's onTabChanged hook calls updateFields. That method reloads only the panel
 * of the newly selected tab, so each tab shows current values when it is opened rather than when
 * it was built. The TAB_INDEX constants tie the insertion positions in getTabbedPane to the cases
 * in updateFields. getTimeStamp exposes a value held by the print-settings tab.
 */
package it.galrodor.paghe.gui.config.generale;

import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.sql.Timestamp;

public class PanelConfigGenerale extends MyPanelWithTitle {

	/**
	 * Shared with the sibling panels of this package; PanelGenerale passes it to setFixedSize for
	 * each of its path fields, so they all get the same width.
	 */
	protected static final int TEXT_FIELD_WIDTH = 300;

	/**
	 * These must stay 0 to 5 in insertion order, because updateFields maps the selected index back
	 * through these same values; reordering a tab without changing its constant would refresh the
	 * wrong panel.
	 */
	private static final int TAB_INDEX_GENERALE = 0;
	private static final int TAB_INDEX_ARCHIVIAZIONE = 1;
	private static final int TAB_INDEX_SCADENZARIO = 2;
	private static final int TAB_INDEX_STAMPE = 3;
	private static final int TAB_INDEX_SW_ESTERNI = 4;
	private static final int TAB_INDEX_PRIVACY = 5;

	private MyTabbedPane tabbedPane = null;

	private PanelGenerale panelGenerale = null;
	private PanelArchiviazione panelArchiviaz = null;
	private PanelScadenzario panelScadenzario = null;
	private PanelStampe panelStampe = null;
	private PanelPrivacy panelPrivacy = null;
	private PanelSwEsterni panelSwEsterni = null;

	public PanelConfigGenerale() {

		this.setTitle("Generale");
		
		this.addPanel(this.getTabbedPane());
		
	}

	private MyTabbedPane getTabbedPane() {
		if (this.tabbedPane == null) {
			// The field is assigned before any tab is inserted, so a call back into getTabbedPane
			// from onTabChanged during insertion gets this same pane instead of building a second
			// one.
			this.tabbedPane = new MyTabbedPane() { 
				@Override
				public void onTabChanged() {
					super.onTabChanged();
					PanelConfigGenerale.this.updateFields();
				}
			};
			// Each insertTab call also creates its panel through the lazy getter, so all six
			// panels exist once the constructor has run.
			this.tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", this.getPanelGenerale());
			this.tabbedPane.insertTab(TAB_INDEX_ARCHIVIAZIONE, "Archiviazione", this.getPanelArchivaz());
			this.tabbedPane.insertTab(TAB_INDEX_SCADENZARIO, "Scadenziario", this.getPanelScadenzario());
			this.tabbedPane.insertTab(TAB_INDEX_STAMPE, "Stampe", this.getPanelStampe());
			this.tabbedPane.insertTab(TAB_INDEX_SW_ESTERNI, "Software esterni", this.getPanelSwEsterni());
			this.tabbedPane.insertTab(TAB_INDEX_PRIVACY, "Privacy", this.getPanelPrivacy());
		}
		return this.tabbedPane;
	}

	private PanelGenerale getPanelGenerale() {
		if (this.panelGenerale == null) {
			this.panelGenerale = new PanelGenerale();
		}
		return this.panelGenerale;
	}

	private PanelArchiviazione getPanelArchivaz() {
		if (this.panelArchiviaz == null) {
			this.panelArchiviaz = new PanelArchiviazione();
		}
		return this.panelArchiviaz;
	}

	private PanelScadenzario getPanelScadenzario() {
		if (this.panelScadenzario == null) {
			this.panelScadenzario = new PanelScadenzario();
		}
		return this.panelScadenzario;
	}

	private PanelStampe getPanelStampe() {
		if (this.panelStampe == null) {
			this.panelStampe = new PanelStampe();
		}
		return this.panelStampe;
	}
	
	private PanelPrivacy getPanelPrivacy() {
		if (this.panelPrivacy == null) {
			this.panelPrivacy = new PanelPrivacy();
		}
		return this.panelPrivacy;
	}

	private PanelSwEsterni getPanelSwEsterni() {
		if (this.panelSwEsterni == null) {
			this.panelSwEsterni = new PanelSwEsterni();
		}
		return this.panelSwEsterni;
	}

	public void update() {
		// Resets the view to the first tab, whichever tab was open before.
		this.getTabbedPane().setSelectedTab(0); 
	}
	
	private void updateFields() {
		// An index outside 0 to 5 matches no case, and then no panel is refreshed.
		int selectedTabIndex = this.getTabbedPane().getSelectedTabIndex();
		switch (selectedTabIndex) {
			case TAB_INDEX_GENERALE: {
				this.getPanelGenerale().updateFields();
				break;
			}
			case TAB_INDEX_ARCHIVIAZIONE: {
				this.getPanelArchivaz().updateFields();
				break;
			}
			case TAB_INDEX_SCADENZARIO: {
				this.getPanelScadenzario().updateFields();
				break;
			}
			case TAB_INDEX_STAMPE: {
				this.getPanelStampe().updateFields();
				break;
			}
			case TAB_INDEX_SW_ESTERNI: {
				this.getPanelSwEsterni().updateFields();
				break;
			}

			case TAB_INDEX_PRIVACY: {
				this.getPanelPrivacy().updateFields();
				break;
			}

		}
	}

	/**
	 * Delegates to the print-settings tab, creating it first if it does not exist yet.
	 */
	public Timestamp getTimeStamp() {
		return this.getPanelStampe().getTimeStamp();
	}
}

/*
 * Shows a single list of the ANF debits entered on the pay record held in Global.session, namely
 * the DrCausalecontribagg entries whose type is in DrTipocausalecontribagg.getListRestituzioneAnf.
 * Components are created lazily by cached getters, and update reloads the list from the session
 * each time it is called.
 */
package it.galrodor.paghe.gui.subordinato.anf;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.MyListPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

@SuppressWarnings("serial")
public class PanelDebito extends MyPanelWithTitle {
	
	private MyPanelBase panelCenter = null;
	private MyListPanel listPanelDebiti = null;

	/**
	 * Create the panel.
	 */
	public PanelDebito() {
		 setTitle("Anf a debito");
		 addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			
			panelCenter.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc_listPanelDebiti = new GridBagConstraints();
			gbc_listPanelDebiti.anchor = GridBagConstraints.WEST;
			gbc_listPanelDebiti.insets = new Insets(10, 10, 10, 10);
			gbc_listPanelDebiti.gridx = 0;
			gbc_listPanelDebiti.gridy = 0;
			panelCenter.add(getListPanelDebiti(), gbc_listPanelDebiti);	
		}
		return panelCenter;
	}

	private MyListPanel getListPanelDebiti() {
		if (listPanelDebiti == null) {
			listPanelDebiti = new MyListPanel();
			listPanelDebiti.setTitle("Debiti inseriti");
			listPanelDebiti.setAllSize(200, 200);
		}
		return listPanelDebiti;
	}

	/**
	 * Nothing is cached between calls, so calling this after the session's pay record changes is
	 * what brings the list in line with it.
	 */
	public void update() {
		getListPanelDebiti().loadData( DrCausalecontribagg.getAll(getDatoRetributivo(), DrTipocausalecontribagg.getListRestituzioneAnf() ) );
	}

	private Datoretributivo getDatoRetributivo() {
		return Global.session.getDatoretributivo();
	}
}

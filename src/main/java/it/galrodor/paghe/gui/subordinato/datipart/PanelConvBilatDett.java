/*
 * Detail side of a master-detail view: shows the Convenzbilaterale selected in the parent
 * PanelConvBilatMdView in one Panel_ConvBilatEnte editor, below a Tipofoglio combo. updateFields
 * clears everything and, when a record is selected, loads it and enables the editor. save writes
 * the editor back into that record, commits and asks the parent to refresh its table. The public
 * getters read the editor's current inputs for callers.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxTipofoglio;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

public class PanelConvBilatDett extends MyPanelDetail {
 
	/**
	 * Master view that supplies the selected record and owns the table refreshed after a save.
	 */
	private PanelConvBilatMdView panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio";
	private MyPanelBase panelCenter = null;
	private Panel_ConvBilatEnte panelConvBilatEnte = null;
	private MyPanelBase panelTipoFoglio = null;
	private ComboBoxTipofoglio comboBoxTipoFoglio = null;


	/**
	 * costruttore
	 * @param panelConvBilatMdView
	 */
	public PanelConvBilatDett(PanelConvBilatMdView panelConvBilatMdView) {
		// The editor is built here through getPanelCenter, so save and the getters, which use the
		// panelConvBilatEnte field directly, find it set.
		super();
		this.panelParent = panelConvBilatMdView;
		this.setTitle(DEFAULT_TITLE);
		this.addPanel(getPanelCenter());
	}


	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();

			// Zero weight on all four columns gives extra width to no column; both rows sit in
			// column 1, anchored to the left.
			gbl_panelCenter.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0};
			panelCenter.setLayout(gbl_panelCenter);

			GridBagConstraints gbc1 = new GridBagConstraints();
			gbc1.fill = GridBagConstraints.NONE;	
			gbc1.gridx = 1;
			gbc1.gridy = 1;
			gbc1.insets = new Insets(5, 10, 5, 10);
			gbc1.anchor = GridBagConstraints.WEST;
			panelCenter.add(getPanelTipoFoglio(), gbc1);

			GridBagConstraints gbc2 = new GridBagConstraints();
			gbc2.fill = GridBagConstraints.NONE;	
			gbc2.gridx = 1;
			gbc2.gridy = 2;
			gbc2.insets = new Insets(5, 10, 5, 10);
			gbc2.anchor = GridBagConstraints.WEST;
			panelCenter.add(getConvBilatEnte(), gbc2);		
		}
		return panelCenter;
	}

	
	protected void clearFields() {
		// Restores the default title and Tipofoglio and empties the editor, so nothing from the
		// previous record stays on screen.
		this.setTitle(DEFAULT_TITLE);
		this.getComboBoxTipoFoglio().setTipofoglio(Tipofoglio.getDefault());
		this.getConvBilatEnte().clearFields();
	}

	
	protected void enableFields(boolean b) {
		// Only the editor is toggled; the Tipofoglio combo stays enabled.
		this.getConvBilatEnte().setEnabled(b);
	}
	
	
	private Panel_ConvBilatEnte getConvBilatEnte() {
		if (panelConvBilatEnte == null) {
			// Passes itself as owner, unlike the three slots of PanelConvBilat, which get null.
			panelConvBilatEnte = new Panel_ConvBilatEnte(this);
		}
		return panelConvBilatEnte;
	}


	@Override
	public void updateFields() {
		// The selection is read before clearing; with none, the editor stays cleared and disabled.
		Convenzbilaterale convenzbilaterale = panelParent.getConvenzbilateraleSelez();
		clearFields();
		enableFields(convenzbilaterale != null);
		if (convenzbilaterale != null) {
			this.getConvBilatEnte().updateFields(convenzbilaterale);
		}
	}


	@Override
	public void save() {
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		// Nothing happens for a non-editable position or when no record is selected. The commit
		// comes before updateTable, so the table is refreshed only after the changes are
		// committed.
		if (posSub != null && posSub.checkEditable()) {
			Convenzbilaterale convenzbilaterale = panelParent.getConvenzbilateraleSelez();
			if (convenzbilaterale != null) {
				panelConvBilatEnte.save(convenzbilaterale);
				CayennePoConnection.myCommit(0);
				panelParent.updateTable();
			}
		}
	}


	private ComboBoxTipofoglio getComboBoxTipoFoglio() {
		if (comboBoxTipoFoglio == null) {
			comboBoxTipoFoglio = new ComboBoxTipofoglio();
			comboBoxTipoFoglio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedTipoFoglio();
				}
			});
			comboBoxTipoFoglio.load(Tipofoglio.getAll(false));
		}
		return comboBoxTipoFoglio;
	}

	
	protected Tipofoglio getTipoFoglioSel() {
		return getComboBoxTipoFoglio().getTipofoglio();
	}

	
	@SuppressWarnings("static-method")
	private void changedTipoFoglio() {
		//Gestire eventuale modifica Tipo Foglio				
	}
	
	
	private MyPanelBase getPanelTipoFoglio() {
		if (panelTipoFoglio == null) {
			panelTipoFoglio = new MyPanelBase();
			GridBagLayout gbl_panelTipoFoglio = new GridBagLayout();
			panelTipoFoglio.setLayout(gbl_panelTipoFoglio);
	
			MyLabel labelTipoFoglio = new MyLabel("Tipo foglio");
			GridBagConstraints gbc_labelTipoFoglio = new GridBagConstraints();
			gbc_labelTipoFoglio.anchor = GridBagConstraints.WEST;
			gbc_labelTipoFoglio.insets = new Insets(0, 0, 0, 5);
			gbc_labelTipoFoglio.gridx = 1;
			gbc_labelTipoFoglio.gridy = 0;
			panelTipoFoglio.add(labelTipoFoglio, gbc_labelTipoFoglio);
	
			GridBagConstraints gbc_comboBoxTipoFoglio = new GridBagConstraints();
			gbc_comboBoxTipoFoglio.anchor = GridBagConstraints.NORTHWEST;
			gbc_comboBoxTipoFoglio.gridx = 2;
			gbc_comboBoxTipoFoglio.gridy = 0;
			panelTipoFoglio.add(getComboBoxTipoFoglio(), gbc_comboBoxTipoFoglio);
		}
		return panelTipoFoglio;
	}


	/**
	 * Each getter returns the editor's current input rather than a stored value, so it reflects
	 * edits not yet saved.
	 */
	public InpsCodconv getInpsCodConvSelezionato() {
		return panelConvBilatEnte.getInpsCodconvSel();
	}


	public int getMeseSelezionato() {
		return panelConvBilatEnte.getMeseSel();
	}


	public int getAnnoSelezionato() {
		return panelConvBilatEnte.getAnnoSel();
	}


	public BigDecimal getImportoInserito() {
		return panelConvBilatEnte.getImportoIns();
	}


	public BigDecimal getImportoLavInserito() {
		return panelConvBilatEnte.getImportoLavIns();
	}
}

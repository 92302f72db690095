/*
 * Lets the user pick, for the subordinate position currently held by the session, one additional
 * INPS rate of the decontribution kind and one of the NASpI kind. Each is chosen from a combo box
 * filled with the matching rate list. update reloads the selections from the associations stored
 * on the position's default previdential record, and save replaces those associations with the
 * current selections. Both go through getOrCreatePosizioneprevidenziale, so they act on the
 * session's position rather than on any argument passed in.
 */
package it.galrodor.paghe.gui.subordinato.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.paghe.logic.paghe.PosizioneprevAliquotaadd;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotaaddiz;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Titled panel whose body is a single two-row grid; the title is rebuilt on every update so that
 * it carries the text the session supplies for the current position.
 */
public class PanelAliquoteAddiz extends MyPanelWithTitle {

	public PanelAliquoteAddiz() {
		addPanel(getPanelCenter());
	}
	
	private static final String DEFAULT_TITLE = "Aliquote addizionali";
	
	/**
	 * Built lazily by getPanelCenter and then reused, as are the two combo boxes below.
	 */
	private MyPanelBase panelCenter = null;
	private ComboBoxInpsAliquotaaddiz comboBoxDecontrib = null;
	private ComboBoxInpsAliquotaaddiz comboBoxNaspi = null;

	/**
	 * Builds a 2x2 grid with labels in column 0 and combos in column 1, decontribution in row 0
	 * and NASpI in row 1. Insets give 10 above row 0 and below row 1, with 5 between the rows.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelDecontrib = new MyLabel("Decontribuzione IVS");
			GridBagConstraints gbc_labelDecontrib = new GridBagConstraints();
			gbc_labelDecontrib.anchor = GridBagConstraints.WEST;
			gbc_labelDecontrib.insets = new Insets(10, 10, 5, 10);
			gbc_labelDecontrib.gridx = 0;
			gbc_labelDecontrib.gridy = 0;
			panelCenter.add(labelDecontrib, gbc_labelDecontrib);
			GridBagConstraints gbc_comboBoxDecontrib = new GridBagConstraints();
			gbc_comboBoxDecontrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDecontrib.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxDecontrib.gridx = 1;
			gbc_comboBoxDecontrib.gridy = 0;
			panelCenter.add(getComboBoxDecontrib(), gbc_comboBoxDecontrib);
			MyLabel labelNaspi = new MyLabel("NASpI");
			GridBagConstraints gbc_labelNaspi = new GridBagConstraints();
			gbc_labelNaspi.anchor = GridBagConstraints.WEST;
			gbc_labelNaspi.insets = new Insets(5, 10, 10, 10);
			gbc_labelNaspi.gridx = 0;
			gbc_labelNaspi.gridy = 1;
			panelCenter.add(labelNaspi, gbc_labelNaspi);
			GridBagConstraints gbc_comboBoxNaspi = new GridBagConstraints();
			gbc_comboBoxNaspi.anchor = GridBagConstraints.WEST;
			gbc_comboBoxNaspi.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxNaspi.gridx = 1;
			gbc_comboBoxNaspi.gridy = 1;
			panelCenter.add(getComboBoxNaspi(), gbc_comboBoxNaspi);
		}
		return panelCenter;
	}

	/**
	 * The rate list is loaded only when the combo is first created, so this panel does not reload
	 * rates that change later.
	 */
	private ComboBoxInpsAliquotaaddiz getComboBoxDecontrib() {
		if (comboBoxDecontrib == null) {
			comboBoxDecontrib = new ComboBoxInpsAliquotaaddiz();
			comboBoxDecontrib.load(InpsAliquotaaddiz.getAllDecontrib());
		}
		return comboBoxDecontrib;
	}

	private ComboBoxInpsAliquotaaddiz getComboBoxNaspi() {
		if (comboBoxNaspi == null) {
			comboBoxNaspi = new ComboBoxInpsAliquotaaddiz();
			comboBoxNaspi.load(InpsAliquotaaddiz.getAllNaspi());
		}
		return comboBoxNaspi;
	}
	
	/**
	 * Resets both selections so that a position with no stored rate does not keep showing the
	 * previous position's choice.
	 */
	private void clearFields() {
		getComboBoxDecontrib().reset();
		getComboBoxNaspi().reset();
	}

	@Override
	protected void update() {
		clearFields();
		// The title is the fixed text followed by whatever the session returns for the current
		// subordinate position.
		setTitle(DEFAULT_TITLE + Global.session.getTitleForPosizioneSubordinato());
		Posizioneprevidenziale posPrev = this.getOrCreatePosizioneprevidenziale();
		// A null result means no decontribution rate is stored, so the combo stays in the reset
		// state left by clearFields.
		PosizioneprevAliquotaadd decPos = PosizioneprevAliquotaadd.getDecontrib(posPrev);
		if(decPos!=null){
			getComboBoxDecontrib().setInpsAliquotaaddiz(decPos.getToInpsAliquotaaddiz());
		}
		PosizioneprevAliquotaadd naspiPos = PosizioneprevAliquotaadd.getNaspi(posPrev);
		if(naspiPos!=null){
			getComboBoxNaspi().setInpsAliquotaaddiz(naspiPos.getToInpsAliquotaaddiz());
		}
	}
	
	/**
	 * posSub serves only as a null guard; the record written to comes from the session. For each
	 * kind, the existing association is deleted first and a new one is created only when the
	 * selection is not null, so a null selection leaves that kind without an association after
	 * saving.
	 */
	protected void save(Posizionesubordinato posSub) {
		if (posSub != null) {
			Posizioneprevidenziale posPrev = this.getOrCreatePosizioneprevidenziale();
			// DEC
			PosizioneprevAliquotaadd.delete(PosizioneprevAliquotaadd.getDecontrib(posPrev));
			InpsAliquotaaddiz decAliquota = getComboBoxDecontrib().getInpsAliquotaaddiz();
			if(decAliquota != null){
				PosizioneprevAliquotaadd.getOrCreate(posPrev, decAliquota);
			}
			// NASPI
			PosizioneprevAliquotaadd.delete(PosizioneprevAliquotaadd.getNaspi(posPrev));
			InpsAliquotaaddiz naspiAliquota = getComboBoxNaspi().getInpsAliquotaaddiz();
			if(naspiAliquota != null){
				PosizioneprevAliquotaadd.getOrCreate(posPrev, naspiAliquota);
			}
		}
	}
	
	/**
	 * Both update and save reach the previdential record through this single lookup,
	 * Posizioneprevidenziale.getOrCreateDefault applied to the session's subordinate position.
	 */
	private Posizioneprevidenziale getOrCreatePosizioneprevidenziale() {
		return Posizioneprevidenziale.getOrCreateDefault(this.getPosizioneSub());
	}
	
	private Posizionesubordinato getPosizioneSub(){
		return Global.session.getPosizioneSub();
	}
}

/*
 * Shows a titled "Generale" box for editing a worker's INAIL classification: the insured flag,
 * profession type, two-level group, relationship type, qualification and contract. updateFields
 * takes the insured flag from the parent's labour profile. It takes the selections from the INAIL
 * profile while the position is empty, and from the position otherwise. save writes the selections
 * to the INAIL profile (created on demand) and to the position, stores the flag on the labour
 * profile, then commits. Choosing a first-level group repopulates the second-level combo, so the
 * first-level group has to be chosen before the second. The insured checkbox switches every combo
 * on or off.
 */
package it.galrodor.paghe.gui.lavoratore.premioassic;

import it.galrodor.paghe.logic.paghe.InailContratto;
import it.galrodor.paghe.logic.paghe.InailGruppo;
import it.galrodor.paghe.logic.paghe.InailGruppo2;
import it.galrodor.paghe.logic.paghe.InailProfessione;
import it.galrodor.paghe.logic.paghe.InailQualifica;
import it.galrodor.paghe.logic.paghe.InailTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInailContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxInailGruppo;
import it.galrodor.swing.components.comboboxes.ComboBoxInailGruppo2;
import it.galrodor.swing.components.comboboxes.ComboBoxInailProfessione;
import it.galrodor.swing.components.comboboxes.ComboBoxInailQualifica;
import it.galrodor.swing.components.comboboxes.ComboBoxInailTiporapporto;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

public class PanelGenerale extends MyPanelWithTitle {

	/**
	 * Supplies the labour profile, the INAIL profile (existing or created) and the position that
	 * this panel loads and saves.
	 */
	private PanelLavPremioAssic panelParent = null;
	private MyPanelBase panelCenter = null;
	private ComboBoxInailQualifica comboBoxQualifica = null;
	private ComboBoxInailTiporapporto comboBoxTipoRapporto = null;
	private ComboBoxInailContratto comboBoxContratto = null;
	private ComboBoxInailGruppo comboBoxGruppo1 = null;
	private ComboBoxInailGruppo2 comboBoxGruppo2 = null;
	private ComboBoxInailProfessione comboBoxTipoProfessione = null;
	private MyCheckBox checkBoxAssicurato = null;

	public PanelGenerale(PanelLavPremioAssic panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Generale");
		addPanel(getPanelCenter());
	}

	/**
	 * This method initializes the panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			// The grid has four rows. Row 0 holds the insured checkbox. Row 1 has the two group
			// levels, each with its own "Gruppo" label in columns 0–1 and 2–3. Row 2 holds
			// profession type and relationship type, and row 3 qualification and contract. Labels
			// sit in even columns and combos in odd ones.
			GridBagConstraints gbc_labelGruppo2 = new java.awt.GridBagConstraints();
			gbc_labelGruppo2.gridx = 2;
			gbc_labelGruppo2.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelGruppo2.insets = new Insets(5, 10, 5, 10);
			gbc_labelGruppo2.gridy = 1;
			MyLabel labelGruppo2 = new MyLabel();
			labelGruppo2.setText("Gruppo");
			
			java.awt.GridBagConstraints gbc_labelQualifica = new java.awt.GridBagConstraints();
			gbc_labelQualifica.gridx = 0;
			gbc_labelQualifica.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelQualifica.insets = new Insets(5, 10, 10, 10);
			gbc_labelQualifica.gridy = 3;
		
			
			java.awt.GridBagConstraints gbc_comboBoxGruppo2 = new java.awt.GridBagConstraints();
			gbc_comboBoxGruppo2.fill = java.awt.GridBagConstraints.NONE;
			gbc_comboBoxGruppo2.gridy = 1;
			gbc_comboBoxGruppo2.weightx = 0.0D;
			gbc_comboBoxGruppo2.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxGruppo2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxGruppo2.gridx = 3;
		
			
			java.awt.GridBagConstraints gbc_comboBoxGruppo1 = new java.awt.GridBagConstraints();
			gbc_comboBoxGruppo1.gridy = 1;
			gbc_comboBoxGruppo1.weightx = 0.0D;
			gbc_comboBoxGruppo1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxGruppo1.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxGruppo1.gridx = 1;
			
			java.awt.GridBagConstraints gbc_comboBoxQualifica = new java.awt.GridBagConstraints();
			gbc_comboBoxQualifica.fill = GridBagConstraints.NONE;
			gbc_comboBoxQualifica.gridy = 3;
			gbc_comboBoxQualifica.weightx = 0.0D;
			gbc_comboBoxQualifica.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQualifica.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxQualifica.gridx = 1;
			

			java.awt.GridBagConstraints gbc_checkBoxAssicurato = new java.awt.GridBagConstraints();
			gbc_checkBoxAssicurato.gridx = 0;
			gbc_checkBoxAssicurato.anchor = java.awt.GridBagConstraints.WEST;
			gbc_checkBoxAssicurato.insets = new java.awt.Insets(10, 10, 5, 10);
			gbc_checkBoxAssicurato.gridy = 0;
			
			
			java.awt.GridBagConstraints gbc_labelGruppo1 = new java.awt.GridBagConstraints();
			gbc_labelGruppo1.gridx = 0;
			gbc_labelGruppo1.insets = new Insets(5, 10, 5, 10);
			gbc_labelGruppo1.anchor = GridBagConstraints.WEST;
			gbc_labelGruppo1.gridy = 1;
			MyLabel labelGruppo1 = new MyLabel();
			labelGruppo1.setText("Gruppo");
			
			java.awt.GridBagConstraints gbc_comboBoxTipoProfessione = new java.awt.GridBagConstraints();
			gbc_comboBoxTipoProfessione.fill = java.awt.GridBagConstraints.NONE;
			gbc_comboBoxTipoProfessione.gridy = 2;
			gbc_comboBoxTipoProfessione.weightx = 0.0D;
			gbc_comboBoxTipoProfessione.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoProfessione.anchor = java.awt.GridBagConstraints.WEST;
			gbc_comboBoxTipoProfessione.gridx = 1;
			

			java.awt.GridBagConstraints gbc_labelTipoProfessione = new java.awt.GridBagConstraints();
			gbc_labelTipoProfessione.gridx = 0;
			gbc_labelTipoProfessione.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelTipoProfessione.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoProfessione.gridy = 2;
			MyLabel labelTipoProfessione = new MyLabel();
			labelTipoProfessione.setText("Tipo professione");
			// Placement comes only from each constraint's gridx and gridy, so the order of the add
			// calls does not change the layout.
			panelCenter.add(labelTipoProfessione, gbc_labelTipoProfessione);
			panelCenter.add(getComboBoxTipoProfessione(), gbc_comboBoxTipoProfessione);
			panelCenter.add(labelGruppo1, gbc_labelGruppo1);
			panelCenter.add(getCheckBoxAssicurato(), gbc_checkBoxAssicurato);

			java.awt.GridBagConstraints gbc_labelTipoRapp = new java.awt.GridBagConstraints();
			gbc_labelTipoRapp.gridx = 2;
			gbc_labelTipoRapp.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoRapp.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRapp.gridy = 2;
			MyLabel labelTipoRapp = new MyLabel();
			labelTipoRapp.setText("Tipo rapporto");
			panelCenter.add(labelTipoRapp, gbc_labelTipoRapp);

			java.awt.GridBagConstraints gbc_comboBoxTipoRapporto = new java.awt.GridBagConstraints();
			gbc_comboBoxTipoRapporto.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoRapporto.gridy = 2;
			gbc_comboBoxTipoRapporto.weightx = 0.0D;
			gbc_comboBoxTipoRapporto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoRapporto.anchor = java.awt.GridBagConstraints.WEST;
			gbc_comboBoxTipoRapporto.gridx = 3;
			panelCenter.add(getComboBoxTipoRapporto(), gbc_comboBoxTipoRapporto);

			panelCenter.add(getComboBoxQualifica(), gbc_comboBoxQualifica);

			java.awt.GridBagConstraints gbc_labelContratto = new java.awt.GridBagConstraints();
			gbc_labelContratto.gridx = 2;
			gbc_labelContratto.insets = new Insets(5, 10, 10, 10);
			gbc_labelContratto.anchor = GridBagConstraints.WEST;
			gbc_labelContratto.gridy = 3;
			MyLabel labelContratto = new MyLabel("Contratto");
			panelCenter.add(labelContratto, gbc_labelContratto);
			
			panelCenter.add(getComboBoxGruppo1(), gbc_comboBoxGruppo1);
			panelCenter.add(getComboBoxGruppo2(), gbc_comboBoxGruppo2);
			
			
			MyLabel labelQualifica = new MyLabel("Qualifica");
			panelCenter.add(labelQualifica, gbc_labelQualifica);
			panelCenter.add(labelGruppo2, gbc_labelGruppo2);
			
			java.awt.GridBagConstraints gbc_comboBoxContratto = new java.awt.GridBagConstraints();
			gbc_comboBoxContratto.fill = java.awt.GridBagConstraints.NONE;
			gbc_comboBoxContratto.gridy = 3;
			gbc_comboBoxContratto.weightx = 0.0D;
			gbc_comboBoxContratto.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxContratto.anchor = java.awt.GridBagConstraints.WEST;
			gbc_comboBoxContratto.gridx = 3;
			panelCenter.add(getComboBoxContratto(), gbc_comboBoxContratto);

		}
		return panelCenter;
	}

	/**
	 * This method initializes comboBoxTipoProfessione
	 */
	private ComboBoxInailProfessione getComboBoxTipoProfessione() {
		if (comboBoxTipoProfessione == null) {
			comboBoxTipoProfessione = new ComboBoxInailProfessione();
		}
		return comboBoxTipoProfessione;
	}

	/**
	 * This method initializes checkBoxAssicurato
	 */
	private MyCheckBox getCheckBoxAssicurato() {
		if (checkBoxAssicurato == null) {
			checkBoxAssicurato = new MyCheckBox("Assicurato");
			// Starts ticked, and clearFields also resets it to ticked, so a cleared form counts as
			// insured.
			checkBoxAssicurato.setSelected(true);
			checkBoxAssicurato.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Unticking disables every combo, but their selections stay in place and save
					// still writes them.
					enableFields(getCheckBoxAssicurato().isSelected());
				}
			});
		}
		return checkBoxAssicurato;
	}

	/**
	 * This method initializes comboBoxQualifica
	 */
	private ComboBoxInailQualifica getComboBoxQualifica() {
		if (comboBoxQualifica == null) {
			comboBoxQualifica = new ComboBoxInailQualifica();
			// Qualification and contract start disabled. enableFields switches them together with
			// the other combos, and updateFields always calls it, so after the first load they
			// follow the insured box like the rest.
			comboBoxQualifica.setEnabled(false);
		}
		return comboBoxQualifica;
	}

	/**
	 * This method initializes comboBoxTipoRapporto
	 */
	private ComboBoxInailTiporapporto getComboBoxTipoRapporto() {
		if (comboBoxTipoRapporto == null) {
			comboBoxTipoRapporto = new ComboBoxInailTiporapporto();
		}
		return comboBoxTipoRapporto;
	}

	/**
	 * This method initializes comboBoxContratto
	 */
	private ComboBoxInailContratto getComboBoxContratto() {
		if (comboBoxContratto == null) {
			comboBoxContratto = new ComboBoxInailContratto();
			comboBoxContratto.setEnabled(false);
		}
		return comboBoxContratto;
	}

	private ComboBoxInailGruppo getComboBoxGruppo1() {
		if (comboBoxGruppo1 == null) {
			comboBoxGruppo1 = new ComboBoxInailGruppo();
			// reloads the second-level groups of the selected group
			comboBoxGruppo1.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Group 2 is emptied first, so it stays empty when no first-level group is
					// selected. Otherwise its list is filled with the children of the selected
					// group.
					getComboBoxGruppo2().reset();
					InailGruppo gruppo = getGruppo1Sel();
					if (gruppo != null) {
						List<InailGruppo2> list = InailGruppo2.getlist(gruppo);
						getComboBoxGruppo2().load(list);
					}
				}
			});
		}
		return comboBoxGruppo1;
	}
	
	private ComboBoxInailGruppo2 getComboBoxGruppo2() {
		if (comboBoxGruppo2 == null) {
			comboBoxGruppo2 = new ComboBoxInailGruppo2();		
		}
		return comboBoxGruppo2;
	}
	

	/**
	 * These helpers read the current selection of each combo, and save uses them. No helper reads
	 * group 1, because only the second-level group is stored.
	 */
	private InailQualifica getQualificaSel() {
		return getComboBoxQualifica().getInailQualifica();
	}

	private InailGruppo2 getGruppo2Sel() {
		return getComboBoxGruppo2().getInailGruppo2();
	}
	private InailGruppo getGruppo1Sel() {
		return getComboBoxGruppo1().getInailGruppo();
	}


	private InailProfessione getProfessioneSel() {
		return getComboBoxTipoProfessione().getInailProfessione();
	}

	private InailContratto geContrattoSel() {
		return getComboBoxContratto().getInailContratto();
	}

	private InailTiporapporto getTipoRapportoSel() {
		return getComboBoxTipoRapporto().getInailTiporapporto();
	}

	protected void clearFields() {
		getCheckBoxAssicurato().setSelected(true);
		getComboBoxTipoProfessione().reset();
		getComboBoxTipoRapporto().reset();
		getComboBoxContratto().reset();
		getComboBoxQualifica().reset();
		// Group 2 is also reset directly, so it ends up empty whether or not resetting group 1
		// fires the reload listener.
		getComboBoxGruppo2().reset();
		getComboBoxGruppo1().reset();
	}

	/**
	 * This leaves the insured checkbox enabled, so the user can always switch the combos back on.
	 */
	protected void enableFields(boolean enabled) {
		getComboBoxTipoProfessione().setEnabled(enabled);
		getComboBoxTipoRapporto().setEnabled(enabled);
		getComboBoxGruppo2().setEnabled(enabled);
		getComboBoxGruppo1().setEnabled(enabled);
		getComboBoxQualifica().setEnabled(enabled);
		getComboBoxContratto().setEnabled(enabled);
	}

	protected void updateFields() {
		// With no labour profile the flag stays false, so the box is unticked and every combo is
		// disabled.
		boolean isSoggetto = false;
		Profilolavoratore profLav = panelParent.getProfiloLavoratore();
		if (profLav != null) {
			Short sSogg = profLav.getSoggettoinail();
			isSoggetto = Conversion.toBoolean(sSogg, true);
		}
		getCheckBoxAssicurato().setSelected(isSoggetto);
		this.enableFields(isSoggetto);
		Profiloinail profInail = panelParent.getProfiloInail();
		// With no INAIL profile the combos keep whatever selections they already hold.
		if (profInail != null) {
			InailProfessione tipoProf = null;
			InailGruppo gruppo1 = null;
			InailGruppo2 gruppo2 = null;
			InailQualifica qualifica = null;
			Posizioneinail posInail = panelParent.getPosizioneInail();
			if (posInail != null) {
				// While the position is still empty, its values come from the worker's INAIL
				// profile. Once it has data of its own, the position's values are shown instead.
				if (posInail.isEmpty()) {
					tipoProf = profInail.getToInailprofessione();
					gruppo2 = profInail.getToInailGruppo2();
					if (gruppo2 != null) {
						// Group 1 is never stored. It is always derived as the parent of the
						// stored group 2, and stays null when group 2 is null.
						gruppo1 = gruppo2.getToInailGruppo();
					}					
					qualifica = profInail.getToInailqualifica();
				} else {
					tipoProf = posInail.getToInailprofessione();
					gruppo2 = posInail.getToInailGruppo2();
					if (gruppo2 != null) {
						gruppo1 = gruppo2.getToInailGruppo();						
					}					
					qualifica = posInail.getToInailqualifica();
				}
			}
			// Group 1 is set first so that, if its listener fires, group 2's list is reloaded for
			// that group before group 2 is selected.
			getComboBoxGruppo1().setInailGruppo(gruppo1);
			getComboBoxGruppo2().setInailGruppo2(gruppo2);
			getComboBoxTipoProfessione().setInailProfessione(tipoProf);
			// Relationship type and contract always come from the INAIL profile, even when a
			// position exists. With no position, the other four selections are set to null.
			getComboBoxTipoRapporto().setInailTiporapporto(profInail.getToInailTiporapporto());
			getComboBoxQualifica().setInailQualifica(qualifica);
			getComboBoxContratto().setInailContratto(profInail.getToInailcontratto());
		}
	}

	protected void save() {
		try {
			Profilolavoratore profLav = panelParent.getProfiloLavoratore();
			// All selections are read before the profile is fetched or created, so the same values
			// go to both the profile and the position.
			InailProfessione tipoProf = getProfessioneSel();
			InailGruppo2 gruppo2 = getGruppo2Sel();
			InailContratto inailContratto = geContrattoSel();
			InailTiporapporto tipoRapp = getTipoRapportoSel();
			InailQualifica qualifica = getQualificaSel();
			Profiloinail profInail = panelParent.getOrCreateProfiloInail();
			if (profInail != null) {
				profInail.setToInailprofessione(tipoProf);
				profInail.setToInailGruppo2(gruppo2);
				profInail.setToInailqualifica(qualifica);
				profInail.setToInailTiporapporto(tipoRapp);
				profInail.setToInailcontratto(inailContratto);
			}
			Posizioneinail posInail = panelParent.getPosizioneInail();
			// The position receives the same values as the profile, except for the contract, which
			// is saved only on the INAIL profile.
			if (posInail != null) {
				posInail.setToInailprofessione(tipoProf);
				posInail.setToInailGruppo2(gruppo2);
				posInail.setToInailqualifica(qualifica);
				posInail.setToInailTiporapporto(tipoRapp);
			}
			// With no labour profile the insured flag has nowhere to go; the other edits are
			// still committed.
			boolean isSoggetto = getCheckBoxAssicurato().isSelected();
			// The checkbox state is converted to a Short because the labour profile stores the
			// insured flag in that form.
			Short sSoggetto = Conversion.toShort(isSoggetto);
			if (profLav != null) {
				profLav.setSoggettoinail(sSoggetto);
			}
			CayennePoConnection.myCommit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

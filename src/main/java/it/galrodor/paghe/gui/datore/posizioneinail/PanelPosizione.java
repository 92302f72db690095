/*
 * Swing panel that shows and edits a company's Inail position: firm code, check code, portal PIN,
 * the instalment flag, the main seat with its municipality, and the group, subgroup and contract
 * kept in the company's Inail profile. Every child component is created lazily by its getter, and
 * getPanelCenter places them all on one GridBagLayout grid the first time it runs. updateFields
 * first clears every control, then fills them from an Impresa and the profile found for its
 * accentramento-or-default seat. save copies the editable values back onto the Impresa and its
 * profile, then commits. Selecting a group drives the subgroup combo through an action listener.
 */
package it.galrodor.paghe.gui.datore.posizioneinail;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.InailContratto;
import it.galrodor.paghe.logic.paghe.InailGruppo;
import it.galrodor.paghe.logic.paghe.InailGruppo2;
import it.galrodor.paghe.logic.paghe.Profiloinailimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInailContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxInailGruppo;
import it.galrodor.swing.components.comboboxes.ComboBoxInailGruppo2;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Titled panel whose whole content is the single grid panel built by getPanelCenter.
 */
public class PanelPosizione extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyTextField textFieldCodDittaInail = null;
	private MyTextField textFieldImpresa = null;
	private MyTextField textFieldComune = null;
	/**
	 * Seat selector; it only displays the seat chosen by updateFields and is never read back by
	 * save.
	 */
	private ComboBoxSedeimpresa combBoxSede = null;
	private UFixedLengthTextField textFieldControCodInail = null;
	private UFixedLengthTextField textFieldPin = null;
	private MyCheckBox checkBoxRateazione = null;

	/**
	 * Group selection; its listener repopulates comboBoxInailGruppo2, so the two combos must be
	 * changed in a group-then-subgroup order.
	 */
	private ComboBoxInailGruppo comboBoxInailGruppo = null;
	private ComboBoxInailGruppo2 comboBoxInailGruppo2 = null;
	private ComboBoxInailContratto comboBoxInailContratto = null;

	/**
	 * Create the panel.
	 */
	public PanelPosizione() {
		this.setTitle("Posizione Inail");
		// The grid panel is built here, so each lazily created field exists before updateFields or
		// save is called.
		this.addPanel(getPanelCenter());
	}

	/**
	 * Builds the grid once and caches it in panelCenter; later calls return the same panel. Labels
	 * sit in columns 0 and 2 and inputs in columns 1 and 3, in rows 0 to 6: company, seat and
	 * municipality, group and subgroup, contract, firm code and check code, PIN, and last the
	 * instalment checkbox.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			GridBagConstraints gbc_comboBoxInailContratto = new GridBagConstraints();
			gbc_comboBoxInailContratto.fill = GridBagConstraints.NONE;
			gbc_comboBoxInailContratto.gridy = 3;
			gbc_comboBoxInailContratto.weightx = 0;
			// Every right-hand input in column 3 uses a right inset of 0 instead of 5, so that
			// column ends flush with the panel edge.
			gbc_comboBoxInailContratto.insets = new Insets(5, 10, 5, 5);
			gbc_comboBoxInailContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxInailContratto.gridx = 1;

			GridBagConstraints gbc_comboBoxInailGruppo2 = new GridBagConstraints();
			gbc_comboBoxInailGruppo2.fill = GridBagConstraints.NONE;
			gbc_comboBoxInailGruppo2.gridy = 2;
			gbc_comboBoxInailGruppo2.weightx = 0;
			gbc_comboBoxInailGruppo2.insets = new Insets(5, 10, 5, 0);
			gbc_comboBoxInailGruppo2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxInailGruppo2.gridx = 3;

			GridBagConstraints gbc_comboBoxInailGruppo = new GridBagConstraints();
			gbc_comboBoxInailGruppo.fill = GridBagConstraints.NONE;
			gbc_comboBoxInailGruppo.gridy = 2;
			gbc_comboBoxInailGruppo.weightx = 0;
			gbc_comboBoxInailGruppo.insets = new Insets(5, 10, 5, 5);
			gbc_comboBoxInailGruppo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxInailGruppo.gridx = 1;

			GridBagConstraints gbc_labelContratto = new GridBagConstraints();
			gbc_labelContratto.gridx = 0;
			gbc_labelContratto.anchor = GridBagConstraints.WEST;
			gbc_labelContratto.insets = new Insets(5, 10, 5, 5);
			gbc_labelContratto.gridy = 3;
			MyLabel labelContratto = new MyLabel("Contratto");

			GridBagConstraints gbc_labelGruppo2 = new GridBagConstraints();
			gbc_labelGruppo2.gridx = 2;
			gbc_labelGruppo2.anchor = GridBagConstraints.WEST;
			gbc_labelGruppo2.insets = new Insets(5, 10, 5, 5);
			gbc_labelGruppo2.gridy = 2;
			MyLabel labelGruppo2 = new MyLabel("Gruppo");

			GridBagConstraints gbc_labelGruppo = new GridBagConstraints();
			gbc_labelGruppo.gridx = 0;
			gbc_labelGruppo.anchor = GridBagConstraints.WEST;
			gbc_labelGruppo.insets = new Insets(5, 10, 5, 5);
			gbc_labelGruppo.gridy = 2;
			MyLabel labelGruppo = new MyLabel("Gruppo");

			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.fill = GridBagConstraints.NONE;
			gbc_comboBoxSede.gridy = 1;
			gbc_comboBoxSede.weightx = 0;
			gbc_comboBoxSede.insets = new Insets(5, 10, 5, 5);
			gbc_comboBoxSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSede.gridx = 1;

			GridBagConstraints gbc_textFieldComune = new GridBagConstraints();
			gbc_textFieldComune.fill = GridBagConstraints.NONE;
			gbc_textFieldComune.gridy = 1;
			gbc_textFieldComune.weightx = 0;
			gbc_textFieldComune.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldComune.anchor = GridBagConstraints.WEST;
			gbc_textFieldComune.gridx = 3;

			GridBagConstraints gbc_labelComune = new GridBagConstraints();
			gbc_labelComune.gridx = 2;
			gbc_labelComune.anchor = GridBagConstraints.WEST;
			gbc_labelComune.insets = new Insets(5, 10, 5, 5);
			gbc_labelComune.gridy = 1;
			MyLabel labelComune = new MyLabel("Comune");

			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			// Row 0 has a top inset of 10 rather than 5, giving the grid extra space under the
			// panel title; the last row mirrors this with a bottom inset of 10.
			gbc_labelImpresa.insets = new Insets(10, 10, 5, 5);
			gbc_labelImpresa.gridy = 0;
			MyLabel labelImpresa = new MyLabel("Impresa");

			GridBagConstraints gbc_textFieldImpresa = new GridBagConstraints();
			gbc_textFieldImpresa.fill = GridBagConstraints.NONE;
			gbc_textFieldImpresa.gridy = 0;
			gbc_textFieldImpresa.weightx = 0;
			gbc_textFieldImpresa.insets = new Insets(10, 10, 5, 5);
			gbc_textFieldImpresa.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpresa.gridx = 1;

			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.gridx = 0;
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.insets = new Insets(5, 10, 5, 5);
			gbc_labelSede.gridy = 1;
			MyLabel labelSede = new MyLabel("Sede principale");

			GridBagConstraints gbc_textFieldPin = new GridBagConstraints();
			gbc_textFieldPin.fill = GridBagConstraints.NONE;
			gbc_textFieldPin.gridy = 5;
			gbc_textFieldPin.weightx = 0;
			gbc_textFieldPin.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldPin.anchor = GridBagConstraints.WEST;
			gbc_textFieldPin.gridx = 3;

			GridBagConstraints gbc_labelPin = new GridBagConstraints();
			gbc_labelPin.gridx = 2;
			gbc_labelPin.anchor = GridBagConstraints.WEST;
			gbc_labelPin.insets = new Insets(5, 10, 5, 5);
			gbc_labelPin.gridy = 5;
			MyLabel labelPin = new MyLabel("Pin");

			GridBagConstraints gbc_checkBoxRateazione = new GridBagConstraints();
			gbc_checkBoxRateazione.gridx = 0;
			// The checkbox text is long, so it spans columns 0 and 1 of the last row.
			gbc_checkBoxRateazione.gridwidth = 2;
			gbc_checkBoxRateazione.insets = new Insets(5, 10, 10, 5);
			gbc_checkBoxRateazione.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRateazione.gridy = 6;

			// No gridx is set, so GridBagConstraints keeps its default relative placement for this
			// label.
			GridBagConstraints gbc_labelCodDittaInail = new GridBagConstraints();
			gbc_labelCodDittaInail.insets = new Insets(5, 10, 5, 5);
			gbc_labelCodDittaInail.gridy = 4;
			gbc_labelCodDittaInail.anchor = GridBagConstraints.WEST;

			GridBagConstraints gbc_textFieldControCodInail = new GridBagConstraints();
			gbc_textFieldControCodInail.fill = GridBagConstraints.NONE;
			gbc_textFieldControCodInail.gridy = 4;
			gbc_textFieldControCodInail.weightx = 0;
			gbc_textFieldControCodInail.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldControCodInail.anchor = GridBagConstraints.WEST;
			gbc_textFieldControCodInail.gridx = 3;

			GridBagConstraints gbc_textFieldCodDittaInail = new GridBagConstraints();
			gbc_textFieldCodDittaInail.fill = GridBagConstraints.NONE;
			gbc_textFieldCodDittaInail.gridy = 4;
			gbc_textFieldCodDittaInail.weightx = 0;
			gbc_textFieldCodDittaInail.insets = new Insets(5, 10, 5, 5);
			gbc_textFieldCodDittaInail.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodDittaInail.gridx = 1;

			GridBagConstraints gbc_labelControCodInail = new GridBagConstraints();
			gbc_labelControCodInail.gridx = 2;
			gbc_labelControCodInail.anchor = GridBagConstraints.WEST;
			gbc_labelControCodInail.insets = new Insets(5, 10, 5, 5);
			gbc_labelControCodInail.gridy = 4;
			MyLabel labelControCodInail = new MyLabel("Contro codice Inail");

			MyLabel labelCodDittaInail = new MyLabel("Codice ditta Inail");

			// The layout is set before any add call, so each component is placed by its
			// constraints object.
			panelCenter.setLayout(new GridBagLayout());

			panelCenter.add(labelCodDittaInail, gbc_labelCodDittaInail);
			panelCenter.add(labelControCodInail, gbc_labelControCodInail);
			panelCenter.add(getTextFieldCodDittaInail(),
					gbc_textFieldCodDittaInail);
			panelCenter.add(getTextFieldControCodInail(),
					gbc_textFieldControCodInail);
			panelCenter.add(getCheckBoxRateazione(), gbc_checkBoxRateazione);
			panelCenter.add(labelPin, gbc_labelPin);
			panelCenter.add(getTextFieldPin(), gbc_textFieldPin);
			panelCenter.add(labelSede, gbc_labelSede);
			panelCenter.add(getTextFieldImpresa(), gbc_textFieldImpresa);
			panelCenter.add(labelImpresa, gbc_labelImpresa);
			panelCenter.add(labelComune, gbc_labelComune);
			panelCenter.add(getTextFieldComune(), gbc_textFieldComune);
			panelCenter.add(getComboBoxSede(), gbc_comboBoxSede);
			panelCenter.add(labelGruppo, gbc_labelGruppo);
			panelCenter.add(labelGruppo2, gbc_labelGruppo2);
			panelCenter.add(labelContratto, gbc_labelContratto);

			panelCenter.add(getComboBoxInailGruppo(), gbc_comboBoxInailGruppo);
			panelCenter.add(getComboBoxInailGruppo2(),
					gbc_comboBoxInailGruppo2);
			panelCenter.add(getComboBoxInailContratto(),
					gbc_comboBoxInailContratto);
		}
		return panelCenter;
	}

	/**
	 * Free-length field for the firm code; save writes its text unchanged to
	 * Impresa.setInailcodditta.
	 */
	private MyTextField getTextFieldCodDittaInail() {
		if (textFieldCodDittaInail == null) {
			textFieldCodDittaInail = new MyTextField();
			textFieldCodDittaInail
					.setToolTipText("Idendifica l'azienda nei suoi rapporti con l'Inail");
		}
		return textFieldCodDittaInail;
	}

	private UFixedLengthTextField getTextFieldControCodInail() {
		if (textFieldControCodInail == null) {
			textFieldControCodInail = new UFixedLengthTextField();
			// Limits the check code to 5 characters through setMaxChars.
			textFieldControCodInail.setMaxChars(5);
			textFieldControCodInail
					.setToolTipText("Codice per la verifica del codice ditta");
		}
		return textFieldControCodInail;
	}

	private MyCheckBox getCheckBoxRateazione() {
		if (checkBoxRateazione == null) {
			checkBoxRateazione = new MyCheckBox();
			checkBoxRateazione
					.setText("Rateazione ai sensi della L.449/97 e L.144/99");
			// The checkbox is disabled, so the user cannot change it; updateFields still sets it
			// from the company, and save writes its state back unchanged.
			checkBoxRateazione.setEnabled(false);
		}
		return checkBoxRateazione;
	}

	private UFixedLengthTextField getTextFieldPin() {
		if (textFieldPin == null) {
			textFieldPin = new UFixedLengthTextField();
			// Limits the PIN to 10 characters through setMaxChars.
			textFieldPin.setMaxChars(10);
			textFieldPin.setToolTipText("Per accesso al portale Inail");
		}
		return textFieldPin;
	}

	private MyTextField getTextFieldImpresa() {
		if (textFieldImpresa == null) {
			textFieldImpresa = new MyTextField();
			textFieldImpresa
					.setToolTipText("Valore riferito alla sede principale dell'impresa");
			// Read-only display of impresa.toString(); save does not read it.
			textFieldImpresa.setEditable(false);
		}
		return textFieldImpresa;
	}

	private MyTextField getTextFieldComune() {
		if (textFieldComune == null) {
			textFieldComune = new MyTextField();
			// Read-only; updateFields fills it only when the default seat has a municipality.
			textFieldComune.setEditable(false);
		}
		return textFieldComune;
	}

	private ComboBoxSedeimpresa getComboBoxSede() {
		if (combBoxSede == null) {
			combBoxSede = new ComboBoxSedeimpresa();
			// Disabled, so the seat shown is always the one chosen in updateFields.
			combBoxSede.setEnabled(false);
		}
		return combBoxSede;
	}

	private ComboBoxInailGruppo getComboBoxInailGruppo() {
		if (this.comboBoxInailGruppo == null) {
			this.comboBoxInailGruppo = new ComboBoxInailGruppo();
			// On each group change, the subgroup combo is emptied and then enabled only when a
			// group is selected. It is then loaded with the subgroups that InailGruppo2.getlist
			// returns for that group, so a stale subgroup from an earlier group cannot remain
			// selected.
			this.comboBoxInailGruppo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					getComboBoxInailGruppo2().reset();
					InailGruppo gruppo = PanelPosizione.this.getGruppo1Sel();
					getComboBoxInailGruppo2().setEnabled(gruppo != null);
					getComboBoxInailGruppo2().load(InailGruppo2.getlist(gruppo));
				}
			});
		}
		return comboBoxInailGruppo;
	}

	private ComboBoxInailGruppo2 getComboBoxInailGruppo2() {
		if (this.comboBoxInailGruppo2 == null) {
			this.comboBoxInailGruppo2 = new ComboBoxInailGruppo2();
		}
		return comboBoxInailGruppo2;
	}

	private ComboBoxInailContratto getComboBoxInailContratto() {
		if (this.comboBoxInailContratto == null) {
			this.comboBoxInailContratto = new ComboBoxInailContratto();
		}
		return comboBoxInailContratto;
	}

	/**
	 * Current contract selection, which save stores on the profile.
	 */
	private InailContratto geContrattoSel() {
		return getComboBoxInailContratto().getInailContratto();
	}

	/**
	 * Current subgroup selection; save stores it on the profile, and the group is not stored
	 * because updateFields recovers it from the subgroup.
	 */
	private InailGruppo2 getGruppo2Sel() {
		return getComboBoxInailGruppo2().getInailGruppo2();
	}

	private InailGruppo getGruppo1Sel() {
		return getComboBoxInailGruppo().getInailGruppo();
	}

	/**
	 * Returns every control to an empty state so that a company with missing data shows no
	 * leftovers from the previous one. The subgroup combo is reset before the group combo.
	 */
	private void clearFields() {
		getTextFieldCodDittaInail().clear();
		getTextFieldComune().clear();
		getTextFieldControCodInail().clear();
		getTextFieldPin().clear();
		getCheckBoxRateazione().setSelected(false);
		getComboBoxSede().reset();
		getTextFieldImpresa().clear();

		getComboBoxInailGruppo2().reset();
		getComboBoxInailGruppo().reset();
		getComboBoxInailContratto().reset();

		// Disabled explicitly at the end, so no subgroup can be chosen until a group is picked,
		// whatever the group reset triggered.
		getComboBoxInailGruppo2().setEnabled(false);

	}

	/**
	 * Always clears first; with a null impresa the panel simply stays empty. The profile is looked
	 * up for the accentramento-or-default seat, and when no profile exists the three Inail combos
	 * stay reset.
	 */
	public void updateFields(Impresa impresa) {
		this.clearFields();
		if (impresa != null) {

			Sedeimpresa sedeDefault = impresa.getSedeAccentramentoOrDefault();
			Profiloinailimpresa profilo = Profiloinailimpresa.get(impresa,
					sedeDefault);
			if (profilo != null) {
				InailGruppo2 gruppo2 = profilo.getToInailGruppo2();
				// The group is derived from the stored subgroup. It is set before the subgroup,
				// because the group listener resets and reloads the subgroup combo; the subgroup
				// is then selected from the reloaded list.
				if (gruppo2 != null) {
					InailGruppo gruppo = gruppo2.getToInailGruppo();
					getComboBoxInailGruppo().setInailGruppo(gruppo);
				}

				InailContratto inail_contratto = profilo.getToInailContratto();

				// Runs even when gruppo2 is null, which leaves the subgroup combo with no
				// selection.
				getComboBoxInailGruppo2().setInailGruppo2(gruppo2);
				getComboBoxInailContratto().setInailContratto(inail_contratto);

			}

			getTextFieldImpresa().setText(impresa.toString());

			String codditta = impresa.getInailcodditta();
			String cc = impresa.getInailcontrocod();
			Short rateaz = impresa.getInailrateazione();
			String pin = impresa.getInailpin();

			getTextFieldControCodInail().setText(cc);
			getTextFieldPin().setText(pin);
			getTextFieldCodDittaInail().setText(codditta);
			// The stored Short flag is turned into the checkbox state by Conversion.toBoolean;
			// save converts it back with Conversion.toShort.
			getCheckBoxRateazione().setSelected(Conversion.toBoolean(rateaz));

			// The combo is loaded with all seats of the company before the default one is
			// selected, so that seat is among the items.
			getComboBoxSede().load(Sedeimpresa.getAll(impresa));
			getComboBoxSede().setSedeimpresa(sedeDefault);

			// The municipality field stays empty when there is no default seat or that seat has no
			// municipality.
			if (sedeDefault != null) {
				Comune comune = sedeDefault.getToSedeComune();
				if (comune != null) {
					getTextFieldComune().setText(comune.toString());
				}
			}
		}
	}

	/**
	 * Does nothing for a null impresa. Text fields are written as they are, so an empty field
	 * stores its empty text. The group combo is read here, but only the subgroup and contract
	 * reach the profile.
	 */
	public void save(Impresa impresa) {
		if (impresa != null) {
			InailGruppo gruppo;
			InailGruppo2 g2;
			InailContratto inail_contratto;
			impresa.setInailcodditta(getTextFieldCodDittaInail().getText());
			impresa.setInailcontrocod(getTextFieldControCodInail().getText());
			impresa.setInailpin(getTextFieldPin().getText());
			gruppo = this.getGruppo1Sel();
			g2 = this.getGruppo2Sel();
			inail_contratto = this.geContrattoSel();
			
			// The profile is fetched, or created if missing, through getOrCreate for the seat
			// returned by getSedeDefault. The null check still guards the case where no profile
			// comes back.
			Sedeimpresa sedeDefault = impresa.getSedeDefault();
			Profiloinailimpresa profilo = Profiloinailimpresa.getOrCreate(
					impresa, sedeDefault);
			if (profilo != null) {
				profilo.setToInailGruppo2(g2);
				profilo.setToInailContratto(inail_contratto);
			}

			Short s = Conversion.toShort(getCheckBoxRateazione().isSelected());
			impresa.setInailrateazione(s);

			// The commit runs after every setter, so the changes to impresa and to the profile are
			// persisted together.
			CayennePoConnection.myCommit(0);
		}
	}

}

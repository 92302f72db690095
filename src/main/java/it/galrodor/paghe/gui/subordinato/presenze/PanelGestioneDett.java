/*
 * Edits the single attendance record (Presenza) selected in the parent panel, together with that
 * panel's worker position. updateFields clears the form, reloads the type and site combos, then
 * fills them from the record. save writes the edited values back and commits, or rolls back on a
 * validation error, then asks the parent to refresh its table. The unit on the quantity field sets
 * the mode: unit 1 is hours with a chosen surcharge type, and unit 2 is a whole day with the
 * quantity fixed at one. Components are built lazily by their getters, so each is created and
 * wired with listeners once.
 */
package it.galrodor.paghe.gui.subordinato.presenze;

import it.galrodor.paghe.gui.retribuzione.MyTextFieldUm1;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Consts;
import it.galrodor.swing.components.comboboxes.ComboBoxCantiere;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattomaggiorazione;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

public class PanelGestioneDett extends MyPanelDetail {

	/**
	 * Supplies the current Presenza and Posizionesubordinato and receives enableButtons and
	 * updateTable calls. It is used without a null check, so the constructor needs a non-null
	 * parent.
	 */
	private PanelGestione panelParent = null;

	private static final String DEFAULT_TITLE = "Dettaglio presenza";

	private MyPanelBase panelCenter = null;
	private ComboBoxContrattomaggiorazione comboBoxTipoPresenza = null;
	private ComboBoxCantiere comboBoxCantiere;

	private MyTextFieldUm1 textFieldQuantita = null;

	private MyTextPaneWithScroll textPaneNote = null;
	private MyTextPaneWithScroll textPaneFestivita = null;
	private PercentFormattedTextField textFieldMagg = null;

	private MyCheckBox checkBoxCantiere = null;

	public PanelGestioneDett(final PanelGestione panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
	}

	/**
	 * Builds a four-column grid. Row 0 holds type and notes, row 1 holds holidays and the site
	 * checkbox and combo, and row 2 holds quantity and surcharge. Each cell comes from
	 * gridx/gridy, not from the order of the add calls.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);

			GridBagConstraints gbc_textFieldQuantita = new GridBagConstraints();
			gbc_textFieldQuantita.fill = GridBagConstraints.NONE;
			gbc_textFieldQuantita.gridy = 2;
			gbc_textFieldQuantita.weightx = 0;
			gbc_textFieldQuantita.anchor = GridBagConstraints.WEST;
			gbc_textFieldQuantita.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldQuantita.gridx = 1;

			GridBagConstraints gbc_labelMagg = new GridBagConstraints();
			gbc_labelMagg.gridx = 2;
			gbc_labelMagg.anchor = GridBagConstraints.WEST;
			gbc_labelMagg.insets = new Insets(5, 10, 10, 10);
			gbc_labelMagg.gridy = 2;
			MyLabel labelMagg = new MyLabel("Maggiorazione");

			GridBagConstraints gbc_textFieldMagg = new GridBagConstraints();
			gbc_textFieldMagg.fill = GridBagConstraints.NONE;
			gbc_textFieldMagg.gridy = 2;
			gbc_textFieldMagg.anchor = GridBagConstraints.WEST;
			gbc_textFieldMagg.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMagg.gridx = 3;

			GridBagConstraints gbc_labelQuantita = new GridBagConstraints();
			gbc_labelQuantita.gridx = 0;
			gbc_labelQuantita.anchor = GridBagConstraints.WEST;
			gbc_labelQuantita.insets = new Insets(5, 10, 10, 10);
			gbc_labelQuantita.gridy = 2;
			MyLabel labelQuantita = new MyLabel("Quantità");

			GridBagConstraints gbc_labelTipoPresenza = new GridBagConstraints();
			gbc_labelTipoPresenza.gridx = 0;
			gbc_labelTipoPresenza.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoPresenza.anchor = GridBagConstraints.WEST;
			gbc_labelTipoPresenza.gridy = 0;
			MyLabel labelTipoPresenza = new MyLabel("Tipo presenza");
			panelCenter.add(labelTipoPresenza, gbc_labelTipoPresenza);

			GridBagConstraints gbc_comboBoxTipoPresenza = new GridBagConstraints();
			gbc_comboBoxTipoPresenza.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoPresenza.gridy = 0;
			gbc_comboBoxTipoPresenza.weightx = 0;
			gbc_comboBoxTipoPresenza.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoPresenza.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoPresenza.gridx = 1;
			panelCenter.add(getComboBoxTipoPresenza(), gbc_comboBoxTipoPresenza);

			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 2;
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.insets = new Insets(10, 10, 5, 10);
			gbc_labelNote.gridy = 0;
			MyLabel labelNote = new MyLabel("Note");
			panelCenter.add(labelNote, gbc_labelNote);

			GridBagConstraints gbc_textPaneNote = new GridBagConstraints();
			gbc_textPaneNote.fill = GridBagConstraints.NONE;
			gbc_textPaneNote.gridy = 0;
			gbc_textPaneNote.insets = new Insets(10, 10, 5, 10);
			gbc_textPaneNote.anchor = GridBagConstraints.WEST;
			gbc_textPaneNote.gridx = 3;
			panelCenter.add(getTextPaneNote(), gbc_textPaneNote);

			GridBagConstraints gbc_labelFestivita = new GridBagConstraints();
			gbc_labelFestivita.gridx = 0;
			gbc_labelFestivita.anchor = GridBagConstraints.WEST;
			gbc_labelFestivita.insets = new Insets(5, 10, 5, 10);
			gbc_labelFestivita.gridy = 1;
			MyLabel labelFestivita = new MyLabel("Festività");
			panelCenter.add(labelFestivita, gbc_labelFestivita);

			GridBagConstraints gbc_textPaneFestivita = new GridBagConstraints();
			gbc_textPaneFestivita.fill = GridBagConstraints.NONE;
			gbc_textPaneFestivita.gridy = 1;
			gbc_textPaneFestivita.anchor = GridBagConstraints.WEST;
			gbc_textPaneFestivita.insets = new Insets(5, 10, 5, 10);
			gbc_textPaneFestivita.gridx = 1;
			panelCenter.add(getTextPaneFestivita(), gbc_textPaneFestivita);

			GridBagConstraints gbc_checkBoxCantiere = new GridBagConstraints();
			gbc_checkBoxCantiere.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCantiere.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxCantiere.gridx = 2;
			gbc_checkBoxCantiere.gridy = 1;
			panelCenter.add(getCheckBoxCantiere(), gbc_checkBoxCantiere);

			GridBagConstraints gbc_comboBoxCantiere = new GridBagConstraints();
			gbc_comboBoxCantiere.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCantiere.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCantiere.gridx = 3;
			gbc_comboBoxCantiere.gridy = 1;
			panelCenter.add(getComboBoxCantiere(), gbc_comboBoxCantiere);

			// The row 2 constraints were built at the top, but their components are added here.
			// Their position still comes from those constraints.
			panelCenter.add(labelQuantita, gbc_labelQuantita);
			panelCenter.add(getTextFieldMagg(), gbc_textFieldMagg);
			panelCenter.add(labelMagg, gbc_labelMagg);
			panelCenter.add(getTextFieldQuantita(), gbc_textFieldQuantita);
		}
		return panelCenter;
	}

	/**
	 * Allowed units are days and hours only. Each action event from the field runs
	 * unitaMisuraUpdated, which switches the form between day mode and hour mode.
	 */
	public MyTextFieldUm1 getTextFieldQuantita() {
		if (textFieldQuantita == null) {
			textFieldQuantita = new MyTextFieldUm1();
			textFieldQuantita.setOnlyGiorniEOre();
			textFieldQuantita.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelGestioneDett.this.unitaMisuraUpdated();
				}
			});
		}
		return textFieldQuantita;
	}

	/**
	 * Read-only display of the selected type's percentage, written by updateMaggiorazione.
	 */
	private PercentFormattedTextField getTextFieldMagg() {
		if (textFieldMagg == null) {
			textFieldMagg = new PercentFormattedTextField();
			textFieldMagg.setEditable(false);
		}
		return textFieldMagg;
	}

	private MyTextPaneWithScroll getTextPaneNote() {
		if (textPaneNote == null) {
			textPaneNote = new MyTextPaneWithScroll();
			textPaneNote.setEditable(false);
		}
		return textPaneNote;
	}

	/**
	 * Disabled display of the holidays in force for the position's reference month, filled by
	 * updateFields.
	 */
	private MyTextPaneWithScroll getTextPaneFestivita() {
		if (textPaneFestivita == null) {
			textPaneFestivita = new MyTextPaneWithScroll();
			textPaneFestivita.setEnabled(false);
		}
		return textPaneFestivita;
	}

	/**
	 * Keeps the site combo's enabled state equal to the checkbox selection. loadCombo enables the
	 * checkbox itself only when at least one site exists.
	 */
	private MyCheckBox getCheckBoxCantiere() {
		if (this.checkBoxCantiere == null) {
			this.checkBoxCantiere = new MyCheckBox("Cantiere");
			this.checkBoxCantiere.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelGestioneDett.this.getComboBoxCantiere().setEnabled(PanelGestioneDett.this.getCheckBoxCantiere().isSelected());
				}
			});
		}
		return this.checkBoxCantiere;
	}

	/**
	 * Starts disabled and is enabled only by the checkbox listener or by updateFields when the
	 * record already has a site.
	 */
	private ComboBoxCantiere getComboBoxCantiere() {
		if (this.comboBoxCantiere == null) {
			this.comboBoxCantiere = new ComboBoxCantiere();
			this.comboBoxCantiere.setEnabled(false);
		}
		return this.comboBoxCantiere;
	}

	/**
	 * Every selection change runs updateMaggiorazione, which also clears the quantity field. For
	 * this reason updateFields sets the quantity after it selects the type.
	 */
	private ComboBoxContrattomaggiorazione getComboBoxTipoPresenza() {
		if (comboBoxTipoPresenza == null) {
			comboBoxTipoPresenza = new ComboBoxContrattomaggiorazione();
			comboBoxTipoPresenza.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateMaggiorazione();
				}
			});
		}
		return comboBoxTipoPresenza;
	}

	public Contrattomaggiorazione getMaggiorazioneSelezionata() {
		return getComboBoxTipoPresenza().getContrattomaggiorazione();
	}

	private void clearFieldsMaggiorazione() {
		getTextFieldQuantita().clearAndfirst();
		getTextFieldMagg().clear();
	}

	/**
	 * Clears quantity and percentage, then shows the selected type's percentage and note. With no
	 * selection the percentage is set to null and the note shows "n.d.".
	 */
	private void updateMaggiorazione() {
		clearFieldsMaggiorazione();
		Contrattomaggiorazione maggiorazione = getMaggiorazioneSelezionata();
		String note = "n.d.";
		BigDecimal perc = null;
		if (maggiorazione != null) {
			perc = maggiorazione.getMaggiorazione();
			note = maggiorazione.getNote();
		}
		getTextFieldMagg().setBigDecimal(perc);
		getTextPaneNote().setText(note);
	}

	/**
	 * Both lists stay null when the parent has no position, and each combo is then loaded with
	 * null. Sites are taken from the position's company (getToImpresa_2). The checkbox is enabled
	 * only for a non-empty site list.
	 */
	private void loadCombo() {
		List<Contrattomaggiorazione> tipoPresenzaList = null;
		List<Cantiere> cantiereList = null;
		Posizionesubordinato posSub = this.panelParent.getPosizioneSub();
		if (posSub != null) {
			tipoPresenzaList = Contrattomaggiorazione.getListForCombo(posSub);
			cantiereList = Cantiere.getAll(posSub.getToImpresa_2());
		}
		getComboBoxTipoPresenza().load(tipoPresenzaList);

		getComboBoxCantiere().load(cantiereList);
		if (ListUtils.isNotEmpty(cantiereList)) {
			this.getCheckBoxCantiere().setEnabled(true);
		} else {
			this.getCheckBoxCantiere().setEnabled(false);
		}
	}

	/**
	 * Resets every input and the title. It runs at the start of updateFields so that no value from
	 * the previously shown record survives.
	 */
	protected void clearFields() {
		getTextFieldQuantita().clearAndfirst();
		getTextFieldMagg().clear();
		this.getCheckBoxCantiere().setSelected(false);
		this.getComboBoxCantiere().reset();
		getTextPaneFestivita().clear();
		getTextPaneNote().clear();
		getComboBoxTipoPresenza().reset();

		setTitle(DEFAULT_TITLE);
	}

	/**
	 * Only quantity and type are toggled here. The site controls are governed by loadCombo and
	 * updateFields.
	 */
	private void enableFields(boolean enabled) {
		getTextFieldQuantita().setEnabled(enabled);
		getComboBoxTipoPresenza().setEnabled(enabled);
	}

	/**
	 * The order matters: clear, set enabled state and parent buttons by whether a record exists,
	 * reload combos, then fill. Filling before loadCombo would select items in combos that are
	 * about to be reloaded.
	 */
	@Override
	public void updateFields() {

		Presenza presenza = panelParent.getPresenza();

		clearFields();

		enableFields(presenza != null);
		panelParent.enableButtons(presenza != null);

		loadCombo();

		if (presenza != null) {

			setTitle(DEFAULT_TITLE + " - " + presenza.toString());

			// A non-null record is assumed to come with a non-null position. Holidays are looked
			// up for the contract detail, the branch reached through the worker's position, and
			// the reference month and year.
			Posizionesubordinato posSub = panelParent.getPosizioneSub();
			Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
			Sedeimpresa sede = posSub.getToPosizionelavoratore().getToSedeimpresa();
			int mese = posSub.getMeseriferimento().shortValue();
			int anno = posSub.getAnnoriferimento();

			Set<Festivita> listFestivita = Festivita.getAllFestivitaVigenti(dettaglio, sede, mese, anno);
			getTextPaneFestivita().setText(Festivita.listToText(listFestivita));

			// Selecting the type may fire updateMaggiorazione and clear the quantity, which is why
			// the quantity is written only afterwards.
			Contrattomaggiorazione maggiorazione = Contrattomaggiorazione.get(presenza);
			getComboBoxTipoPresenza().setContrattomaggiorazione(maggiorazione);

			// imposta ore e unita di misura (1 = ore, 2 = giorni)
			BigDecimal ore = presenza.getOre();
			MyTextFieldUm1 textfield = getTextFieldQuantita();
			// A null hour count marks a whole-day record. It is shown as quantity 1 with unit 2.
			// For example, ore 4.5 is shown as 4.5 with unit 1.
			if (ore != null) {
				textfield.setBigDecimal(ore);
				textfield.setIdUnitaMisuraSelezionata(1);
			} else {
				textfield.setBigDecimal(Consts.UNO);
				textfield.setIdUnitaMisuraSelezionata(2);
			}

			// imposta il cantiere, lo seleziona e abilita il campo
			// impostato al valore presenza
			Cantiere cantiere = presenza.getToCantiere();
			// A record with a site forces checkbox and combo on, ticks the box and selects that
			// site.
			if (cantiere != null) {
				this.getCheckBoxCantiere().setEnabled(true);
				this.getCheckBoxCantiere().setSelected(true);
				this.getComboBoxCantiere().setEnabled(true);
				this.getComboBoxCantiere().setCantiere(cantiere);
			} else {
				// With no site and an empty combo, the checkbox is disabled. Otherwise the
				// checkbox keeps the state loadCombo gave it, unticked by clearFields, and the
				// combo stays disabled until it is ticked.
				if (getComboBoxCantiere().getItemCount() == 0) {
					this.getCheckBoxCantiere().setEnabled(false);
				} else {
					this.getComboBoxCantiere().setEnabled(false);
				}
			}

		}
	}

	/**
	 * Does nothing without a current record. The branch taken depends on the unit id of the
	 * quantity field.
	 */
	@Override
	public void save() {
		Presenza presenza = panelParent.getPresenza();

		if (presenza != null) {

			Posizionesubordinato posSub = this.panelParent.getPosizioneSub();

			boolean error = false;
			if (presenza != null) {

				Integer iddatoretributivo = Global.session.getDatoretributivo().getIddatoretributivo();

				MyTextFieldUm1 textFieldQnt = getTextFieldQuantita();
				int idum = textFieldQnt.getIdUnitaSelezionata();

				// Hours mode needs a non-null, non-negative number (zero passes) and a selected
				// type. Otherwise it warns, sets error and skips the commit in this branch.
				if (idum == 1) {

					BigDecimal numOre = textFieldQnt.getBigDecimal();
					if (numOre != null && !MathUtils.isLessThanZero(numOre)) {
						Contrattomaggiorazione magg = getMaggiorazioneSelezionata();
						if (magg != null) {
							presenza.setIdmaggiorazione(magg.getIdmaggiorazione());
							presenza.setIdcontrattodettaglio(magg.getIdcontrattodettaglio());
							presenza.setOre(numOre);
							presenza.setGiornointero(it.galrodor.types.Consts.SHORT_FALSE);
							presenza.setIddatoretributivo(iddatoretributivo);
							// This commit stores the hour values. The branch, site and defaults
							// set below are committed separately at the end, or rolled back when
							// error is set.
							CayennePoConnection.myCommit(0);
						} else {
							Global.showWarning("Attenzione: selezionare la tipologia");
							error = true;
						}
					} else {
						Global.showWarning("Attenzione: numero ore errato");
						error = true;
					}

				} else if (idum == 2) {

					presenza.setIddatoretributivo(iddatoretributivo);
					if (presenza.getIdmaggiorazione() == null) {
						presenza.setIdmaggiorazione(Conversion.intToShort(-1));
					}
					presenza.setOre(null);
					presenza.setGiornointero(it.galrodor.types.Consts.SHORT_TRUE);
					CayennePoConnection.myCommit(0);

				} else {
					// Any unit other than 1 or 2 aborts the save before the site, branch or
					// defaults are touched.
					throw new RuntimeException("Situazione imprevista durante il salvataggio dati");
				}

				// The branch here is read from the worker, while updateFields reads it through the
				// worker's position. A null branch leaves the record's value as it was.
				Lavoratore lavoratore = posSub.getToLavoratore();
				Sedeimpresa sedeimpresa = lavoratore.getToSedeimpresa();
				if (sedeimpresa != null) {
					presenza.setIdsedeimpresa(sedeimpresa.getIdsedeimpresa());
				}
				
				// The site id is written only when the combo has a selection, whatever the
				// checkbox state.
				Cantiere cantiere = getCantiereSel();
				if (cantiere != null) {
					presenza.setIdcantiere(cantiere.getIdcantiere());
				}

				// On error the pending changes are rolled back. On success, a missing INPS
				// qualification and a missing contract detail are first copied from the position,
				// then committed.
				if (error) {
					CayennePoConnection.myRollBack(0);
				} else {
					if (presenza.getToInpsQualifica1() == null) {
						presenza.setToInpsQualifica1(posSub.getToInpsQualifica1());
					}
					if (presenza.getIdcontrattodettaglio() == null) {
						presenza.setIdcontrattodettaglio(posSub.getToContrattodettaglio().getIdcontrattodettaglio());
					}
					CayennePoConnection.myCommit(0);
				}
			}
			// The parent table is refreshed after both the commit path and the rollback path.
			panelParent.updateTable();
		}
	}

	/**
	 * Unit 2 locks the quantity to 1 and disables the type combo. Any other unit makes the
	 * quantity editable, re-enables the combo and clears the value. When no unit is selected,
	 * nothing changes.
	 */
	protected void unitaMisuraUpdated() {
		Unitamisura um = getTextFieldQuantita().getUnitamisuraSelezionata();
		if (um != null) {
			Short idUnitaMisura = um.getIdunitamisura();
			// 2 = giorni
			if (idUnitaMisura.intValue() == 2) {
				getTextFieldQuantita().setEditable(false);
				getComboBoxTipoPresenza().setEnabled(false);
				getTextFieldQuantita().setBigDecimal(Consts.UNO);
			} else {
				getTextFieldQuantita().setEditable(true);
				getComboBoxTipoPresenza().setEnabled(true);
				getTextFieldQuantita().clearValue();
			}
		}
	}

	/**
	 * Returns the combo's current selection, which may be null, without looking at the checkbox.
	 */
	protected Cantiere getCantiereSel() {
		return getComboBoxCantiere().getCantiere();
	}
}

/*
 * Swing form that edits the holiday settings of the contract detail held by the parent panel: one
 * global checkbox, a three-way choice for suppressed holidays, a four-way choice for holidays
 * falling on Saturday, and a picker list of holiday types. The constructor builds the whole
 * component tree through the lazy getters, so every control exists before save or update runs.
 * update clears the form, then loads the options record and the stored holiday records of the
 * detail. save writes the controls into the options record, then brings the stored holiday records
 * in line with the picker, committing after each part.
 */
package it.galrodor.paghe.gui.contratti.festivita;

import it.galrodor.paghe.logic.paghe.ContrattoFestivita;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.MyListPanelWithPicker;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.DefaultModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;

public class PanelGenerale extends MyPanelWithSave {

	/**
	 * Source of the contract detail; it is read again on every save, update and del, so the panel
	 * always works on the parent's current selection.
	 */
	private PanelContrattoFestivita panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelFestEscl;
	private MyPanelBase panelFestSopp = null;
	private MyPanelBase panelFestSabato = null;
	private MyListPanelWithPicker panelFestEsclList = null;
	private MyCheckBox checkBoxNoRetrib = null;
	private MyRadioButton radioButtonFestSabatoGestDom = null;
	private MyRadioButton radioButtonFestSabato40 = null;
	private MyRadioButton radioButtonFestSabato8ore = null;
	private MyRadioButton radioButtonFestSabatoCalcStandard = null;
	private MyRadioButton radioButtonFestSoppSolo4Nov = null;
	private MyRadioButton radioButtonFestSoppRetribTutte = null;
	private MyRadioButton radioButtonFestSoppNoRetrib = null;
	/**
	 * Holds the four Saturday radios, so that selecting one deselects the others; created at field
	 * initialisation, before the constructor body calls the getters that add to it.
	 */
	private final ButtonGroup buttonGroup2 = new ButtonGroup();
	/**
	 * Holds the three suppressed-holiday radios, kept apart from the Saturday group so each group
	 * keeps its own selection.
	 */
	private final ButtonGroup buttonGroup1 = new ButtonGroup();

	/**
	 * Building the tree here matters beyond layout: salvaOpzioni reads the control fields directly
	 * rather than through their getters, so they must already exist.
	 */
	public PanelGenerale(final PanelContrattoFestivita panelParent) {

		this.panelParent = panelParent;

		setTitle("Generale");

		addPanel(getMyPanelBaseGenerale());

	}

	/**
	 * Stacks the four sections in one column, rows 0 to 3: checkbox, suppressed-holiday group,
	 * Saturday group, picker. The two option groups fill horizontally so their borders share one
	 * width, while the picker panel is only anchored west. Built once and cached in panelCenter.
	 */
	private MyPanelBase getMyPanelBaseGenerale() {
		if (panelCenter == null) {

			panelCenter = new MyPanelBase();

			final GridBagLayout gbl_panelCenter = new GridBagLayout();

			panelCenter.setLayout(gbl_panelCenter);

			final GridBagConstraints gbc_checkBoxNoRetrib = new GridBagConstraints();
			gbc_checkBoxNoRetrib.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNoRetrib.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxNoRetrib.gridx = 0;
			gbc_checkBoxNoRetrib.gridy = 0;
			panelCenter.add(getCheckBoxNoRetrib(), gbc_checkBoxNoRetrib);

			final GridBagConstraints gbc_panelFestSopp = new GridBagConstraints();
			gbc_panelFestSopp.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFestSopp.insets = new Insets(5, 10, 5, 10);
			gbc_panelFestSopp.gridx = 0;
			gbc_panelFestSopp.gridy = 1;
			panelCenter.add(getPanelFestSopp(), gbc_panelFestSopp);

			final GridBagConstraints gbc_panelFestSabato = new GridBagConstraints();
			gbc_panelFestSabato.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFestSabato.insets = new Insets(5, 10, 5, 10);
			gbc_panelFestSabato.gridx = 0;
			gbc_panelFestSabato.gridy = 2;
			panelCenter.add(getPanelFestSabato(), gbc_panelFestSabato);

			final GridBagConstraints gbc_panelFestEscl = new GridBagConstraints();
			gbc_panelFestEscl.insets = new Insets(5, 10, 10, 10);
			gbc_panelFestEscl.anchor = GridBagConstraints.WEST;
			gbc_panelFestEscl.gridx = 0;
			gbc_panelFestEscl.gridy = 3;
			panelCenter.add(getPanelFestEscl(), gbc_panelFestEscl);

		}
		return panelCenter;
	}

	/**
	 * The picker offers every Tipofestivita as a choice, loaded once when it is built. Its
	 * contents mirror the ContrattoFestivita records of the detail: updateListFestivitaPreviste
	 * fills it and save writes it back.
	 */
	private MyListPanelWithPicker getPanelFestEsclList() {
		if (panelFestEsclList == null) {
			panelFestEsclList = new MyListPanelWithPicker((MyDataViewTableModel) new DefaultModel());
			panelFestEsclList.setTitle("Festivit\u00E0 da escludere");
			panelFestEsclList.setRows(80);
			panelFestEsclList.setDoList(Tipofestivita.getAll());
			panelFestEsclList.setDialogSize(300, 500);
		}
		return panelFestEsclList;
	}

	/**
	 * Resets the options and empties the picker; update calls this first so that a detail with no
	 * stored data shows defaults instead of the previous detail's values.
	 */
	public void clearFields() {
		clearFieldsOpzioni();
		getPanelFestEsclList().clear();
	}

	/**
	 * Disattiva tutte le opzioni. Per le opzioni multiple ripristina lo stato di default
	 */
	private void clearFieldsOpzioni() {
		// In a ButtonGroup, selecting one radio deselects its siblings, so the true calls decide
		// the outcome: checkbox off, standard Saturday calculation, suppressed holidays not paid.
		// These are the same fallbacks updateOpzione uses for missing or unknown ids.
		getRadioButtonFestSoppNoRetrib().setSelected(false);
		getCheckBoxNoRetrib().setSelected(false);
		getRadioButtonFestSabatoCalcStandard().setSelected(true);
		getRadioButtonFestSabato40().setSelected(false);
		getRadioButtonFestSabato8ore().setSelected(false);
		getRadioButtonFestSabatoGestDom().setSelected(false);
		getRadioButtonFestSoppNoRetrib().setSelected(true);
		getRadioButtonFestSoppSolo4Nov().setSelected(false);
		getRadioButtonFestSoppRetribTutte().setSelected(false);
	}

	/**
	 * Does nothing when the parent has no detail or the detail reports it is not editable.
	 * Otherwise the options are saved and committed first, then the holiday records are brought in
	 * line and committed again.
	 */
	@Override
	public void save() {
		final Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if ((dettaglio != null) && dettaglio.checkEditable()) {
			salvaOpzioni(dettaglio);
			int deleted = 0;
			// The picker contents are the target state, and listFestivita is the stored state as
			// read before any change. Example: stored types {A, B}, picker {B, C}. The first pass
			// deletes A, the second creates C, and B is left alone.
			final List listTipiFestivita = getPanelFestEsclList().getJList().getDataObjectList();
			final List listFestivita = ContrattoFestivita.getAll(dettaglio);

			// CHECK list contrattofestivita
			// =============================
			if (listFestivita != null) {
				// First pass: delete every stored holiday whose type is no longer in the
				// list. Types are matched by id with equals(), not by object identity, so
				// separately loaded instances of the same type still count as a match.
				final Iterator iterFest = listFestivita.iterator();
				while (iterFest.hasNext()) {
					final ContrattoFestivita cfest = (ContrattoFestivita) iterFest.next();
					final Tipofestivita tipofestivita = cfest.getToTipofestivitaFixed();
					final Iterator iterTipi = listTipiFestivita.iterator();
					boolean bFound = false;
					while (iterTipi.hasNext()) {
						final Tipofestivita tipoSel = (Tipofestivita) iterTipi.next();
						if (tipofestivita.getIdtipofestivita().equals(tipoSel.getIdtipofestivita())) {
							bFound = true;
						}
					}
					if (!bFound) {
						// Removal is addressed by the detail and type pair, not by the record
						// object taken from the list.
						ContrattoFestivita.delete(dettaglio, tipofestivita);
						deleted++;
					}
				}
			}

			// CHECK list exclude
			// ==================
			if (listTipiFestivita != null) {
				// Second pass: create a record for each listed type not yet stored. It compares
				// against listFestivita as loaded before the deletions, so types removed in the
				// first pass are never matched here. When listFestivita is null, this pass creates
				// nothing.
				final Iterator iterTipi = listTipiFestivita.iterator();
				while (iterTipi.hasNext()) {
					final Tipofestivita tipoSel = (Tipofestivita) iterTipi.next();
					if (listFestivita != null) {
						final Iterator iterFest = listFestivita.iterator();
						boolean bFound = false;
						while (iterFest.hasNext()) {
							final ContrattoFestivita cfest = (ContrattoFestivita) iterFest.next();
							final Tipofestivita tipoFest = cfest.getToTipofestivitaFixed();
							if (tipoSel.getIdtipofestivita().equals(tipoFest.getIdtipofestivita())) {
								bFound = true;
							}
						}
						if (!bFound) {
							// A new record links this detail to the selected type; the types are
							// checked against the pre-deletion list only.
							ContrattoFestivita.create(dettaglio, tipoSel);
						}
					}
				}
			}
			// Second commit, covering the deletions and creations; the option changes were already
			// committed inside salvaOpzioni.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * getOrCreate means an options record exists after any save, even when every control is still
	 * at its default.
	 */
	private void salvaOpzioni(final Contrattodettaglio dettaglio) {
		final Contrattofestivitaretrib cfr = Contrattofestivitaretrib.getOrCreate(dettaglio);
		// These fields are read directly; they are not null because the constructor built the
		// whole panel.
		final boolean bOn = checkBoxNoRetrib.isSelected();
		final boolean bSoppresse4Nov = radioButtonFestSoppSolo4Nov.isSelected();
		final boolean bSoppresse = radioButtonFestSoppRetribTutte.isSelected();
		if (bOn) {
			cfr.setOpzione(Contrattodettaglio.OpzioneGlobale.NON_CALCOLARE.getIdAsShort());
		} else {
			cfr.setOpzione(Contrattodettaglio.OpzioneGlobale.CALCOLARE.getIdAsShort());
		}

		// radioButton
		if (bSoppresse) {
			// RETRIBUIRE_ALL is checked before NOV_4. If neither radio is selected, NON_RETRIBUIRE
			// is stored.
			cfr.setOpzionefestsopp(Contrattodettaglio.OpzioneFestSopp.RETRIBUIRE_ALL.getIdAsShort());
		} else if (bSoppresse4Nov) {
			cfr.setOpzionefestsopp(Contrattodettaglio.OpzioneFestSopp.NOV_4.getIdAsShort());
		} else {
			cfr.setOpzionefestsopp(Contrattodettaglio.OpzioneFestSopp.NON_RETRIBUIRE.getIdAsShort());
		}

		final boolean sabatoCalcStandard = radioButtonFestSabatoCalcStandard.isSelected();
		final boolean sabato40 = radioButtonFestSabato40.isSelected();
		final boolean sabato8ore = radioButtonFestSabato8ore.isSelected();
		final boolean sabatoGestDom = radioButtonFestSabatoGestDom.isSelected();
		// Standard calculation is stored as null, not as OpzioneSabato.DEFAULT; updateOpzione
		// reads null as standard, so the same radio comes back on reload. A group with no
		// selection also stores null.
		if (sabatoCalcStandard) {
			cfr.setOpzionesabato(null);
		} else if (sabato40) {
			// Matches the 40/6 h label: 40 / 6 = 6.67 hours.
			cfr.setOpzionesabato(Contrattodettaglio.OpzioneSabato.RETRIB_667H.getIdAsShort());
		} else if (sabato8ore) {
			cfr.setOpzionesabato(Contrattodettaglio.OpzioneSabato.RETRIB_8H.getIdAsShort());
		} else if (sabatoGestDom) {
			cfr.setOpzionesabato(Contrattodettaglio.OpzioneSabato.TRATT_DOMENICALE.getIdAsShort());
		} else {
			cfr.setOpzionesabato(null);
		}

		// Commits the options on their own, before save goes on to the holiday records.
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Replaces the contents of the given picker with the statutory holiday types. When
	 * getAllDiLegge returns null, clear is skipped as well, so the picker keeps what it held.
	 */
	protected void addDiLegge(final MyListPanelWithPicker jList) {
		final List<Tipofestivita> list = Tipofestivita.getAllDiLegge();
		if (list != null) {
			jList.clear();
			jList.addDataObjects(list);
		}
	}

	/**
	 * The clear must come first: updateOpzione sets no control when the detail has no options
	 * record, and relies on the defaults left by clearFields.
	 */
	@Override
	public void update() {

		clearFields();

		final Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		updateOpzione(dettaglio);
		updateListFestivitaPreviste();
	}

	/**
	 * Rebuilds the picker from the stored holiday records, read without cache so records just
	 * created or deleted by save appear. With no detail it loads null; with a detail but no
	 * records it loads an empty list.
	 */
	private void updateListFestivitaPreviste() {
		List<Tipofestivita> doList2 = null;
		final Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if (dettaglio != null) {
			final List<ContrattoFestivita> list = dettaglio.getContrattoFestivitaArrayNoCache();
			doList2 = new ArrayList<Tipofestivita>();
			if (list != null) {
				final Iterator iter = list.iterator();
				while (iter.hasNext()) {
					final ContrattoFestivita cfest = (ContrattoFestivita) iter.next();
					final Tipofestivita tipo = cfest.getToTipofestivitaFixed();
					doList2.add(tipo);
				}
			}
		}
		getPanelFestEsclList().load(doList2);
	}

	/**
	 * Maps stored ids back to controls. Each field falls back to its default control when null or
	 * unknown: checkbox off, the not-paid radio, and the standard Saturday radio. Example: an
	 * opzionefestsopp equal to the NOV_4 id selects the 4 November radio, and any other unlisted
	 * id selects not-paid.
	 */
	private void updateOpzione(final Contrattodettaglio dettaglio) {
		final Contrattofestivitaretrib cfr = Contrattofestivitaretrib.get(dettaglio);
		if (cfr != null) {
			// Stays false for a null or unrecognised global option, so only NON_CALCOLARE ticks
			// the box.
			boolean bOn = false;
			final Short id_optGlob = cfr.getOpzione();
			if (id_optGlob != null) {
				final int id = id_optGlob.intValue();
				if (id == Contrattodettaglio.OpzioneGlobale.CALCOLARE.getId()) {
					bOn = false;
				} else if (id == Contrattodettaglio.OpzioneGlobale.NON_CALCOLARE.getId()) {
					bOn = true;
				}
			}
			getCheckBoxNoRetrib().setSelected(bOn);

			final Short id_optFestsopp = cfr.getOpzionefestsopp();
			if (id_optFestsopp != null) {
				final int id = id_optFestsopp.intValue();
				if (id == Contrattodettaglio.OpzioneFestSopp.RETRIBUIRE_ALL.getId()) {
					getRadioButtonFestSoppRetribTutte().setSelected(true);
				} else if (id == Contrattodettaglio.OpzioneFestSopp.NOV_4.getId()) {
					getRadioButtonFestSoppSolo4Nov().setSelected(true);
				} else {
					getRadioButtonFestSoppNoRetrib().setSelected(true);
				}
			} else {
				getRadioButtonFestSoppNoRetrib().setSelected(true);
			}

			final Short id_optSab = cfr.getOpzionesabato();
			if (id_optSab != null) {
				final int id = id_optSab.intValue();
				// DEFAULT, null and unknown ids all select standard calculation, which
				// salvaOpzioni writes back as null.
				if (id == Contrattodettaglio.OpzioneSabato.DEFAULT.getId()) {
					getRadioButtonFestSabatoCalcStandard().setSelected(true);
				} else if (id == Contrattodettaglio.OpzioneSabato.RETRIB_667H.getId()) {
					getRadioButtonFestSabato40().setSelected(true);
				} else if (id == Contrattodettaglio.OpzioneSabato.RETRIB_8H.getId()) {
					getRadioButtonFestSabato8ore().setSelected(true);
				} else if (id == Contrattodettaglio.OpzioneSabato.TRATT_DOMENICALE.getId()) {
					getRadioButtonFestSabatoGestDom().setSelected(true);
				} else {
					getRadioButtonFestSabatoCalcStandard().setSelected(true);
				}
			} else {
				getRadioButtonFestSabatoCalcStandard().setSelected(true);
			}
		}
	}

	/**
	 * The label includes Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_IMPIEGATO, read once
	 * when the radio is created. Each Saturday getter adds its radio to buttonGroup2 only on first
	 * creation, so no radio is grouped twice.
	 */
	private MyRadioButton getRadioButtonFestSabatoGestDom() {
		if (radioButtonFestSabatoGestDom == null) {
			radioButtonFestSabatoGestDom = new MyRadioButton("Gestione domenicale (ovvero 1/" + Contrattofestivitaretrib.FRAZIONE_FESTIVITA_DOMENICA_IMPIEGATO + "g)");
			buttonGroup2.add(radioButtonFestSabatoGestDom);
		}
		return radioButtonFestSabatoGestDom;
	}

	private MyRadioButton getRadioButtonFestSabato40() {
		if (radioButtonFestSabato40 == null) {
			radioButtonFestSabato40 = new MyRadioButton("40/6 h (ovvero 6,67 h)");
			buttonGroup2.add(radioButtonFestSabato40);
		}
		return radioButtonFestSabato40;
	}

	private MyRadioButton getRadioButtonFestSabato8ore() {
		if (radioButtonFestSabato8ore == null) {
			radioButtonFestSabato8ore = new MyRadioButton("8 h");
			buttonGroup2.add(radioButtonFestSabato8ore);
		}
		return radioButtonFestSabato8ore;
	}

	/**
	 * Four radios in rows 0 to 3, ordered standard, 40/6, 8 h, Sunday treatment. The first and
	 * last rows take the wider top and bottom insets, giving the group a margin inside its titled
	 * border.
	 */
	private MyPanelBase getPanelFestSabato() {
		if (panelFestSabato == null) {
			panelFestSabato = new MyPanelBase();
			panelFestSabato.setBorderTitle("Trattamento festivit\u00e0 cadente di Sabato in presenza di calcolo effettivo a ore");

			final GridBagLayout gbl_panelFestSabato = new GridBagLayout();
			panelFestSabato.setLayout(gbl_panelFestSabato);

			final GridBagConstraints gbc_radioButtonFestSabatoCalcStandard = new GridBagConstraints();
			gbc_radioButtonFestSabatoCalcStandard.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSabatoCalcStandard.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonFestSabatoCalcStandard.gridx = 0;
			gbc_radioButtonFestSabatoCalcStandard.gridy = 0;
			panelFestSabato.add(getRadioButtonFestSabatoCalcStandard(), gbc_radioButtonFestSabatoCalcStandard);

			final GridBagConstraints gbc_radioButtonFestSabato40 = new GridBagConstraints();
			gbc_radioButtonFestSabato40.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSabato40.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonFestSabato40.gridx = 0;
			gbc_radioButtonFestSabato40.gridy = 1;
			panelFestSabato.add(getRadioButtonFestSabato40(), gbc_radioButtonFestSabato40);

			final GridBagConstraints gbc_radioButtonFestSabato8ore = new GridBagConstraints();
			gbc_radioButtonFestSabato8ore.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSabato8ore.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonFestSabato8ore.gridx = 0;
			gbc_radioButtonFestSabato8ore.gridy = 2;
			panelFestSabato.add(getRadioButtonFestSabato8ore(), gbc_radioButtonFestSabato8ore);

			final GridBagConstraints gbc_radioButtonFestSabatoGestDom = new GridBagConstraints();
			gbc_radioButtonFestSabatoGestDom.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSabatoGestDom.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonFestSabatoGestDom.gridx = 0;
			gbc_radioButtonFestSabatoGestDom.gridy = 3;
			panelFestSabato.add(getRadioButtonFestSabatoGestDom(), gbc_radioButtonFestSabatoGestDom);
		}
		return panelFestSabato;
	}

	/**
	 * Standalone box outside both radio groups; salvaOpzioni stores it as the global option,
	 * NON_CALCOLARE when ticked and CALCOLARE otherwise.
	 */
	private MyCheckBox getCheckBoxNoRetrib() {
		if (checkBoxNoRetrib == null) {
			checkBoxNoRetrib = new MyCheckBox("Non retribuire le festivit\u00e0 di legge");
		}
		return checkBoxNoRetrib;
	}

	private MyRadioButton getRadioButtonFestSabatoCalcStandard() {
		if (radioButtonFestSabatoCalcStandard == null) {
			radioButtonFestSabatoCalcStandard = new MyRadioButton("Calcolo standard");
			buttonGroup2.add(radioButtonFestSabatoCalcStandard);
		}
		return radioButtonFestSabatoCalcStandard;
	}

	/**
	 * Deletes only the options record; the ContrattoFestivita records of the detail stay. After
	 * deletion update redraws the form from what is stored. With no record it warns and changes
	 * nothing. The warning uses the fully qualified legacy Global because the imported Global is a
	 * different class.
	 */
	public void del() {
		final Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		final Contrattofestivitaretrib cfr = Contrattofestivitaretrib.get(dettaglio);
		if (cfr != null) {
			Contrattofestivitaretrib.delete(cfr);
			Global.showInfo("Operazione completata con successo");
			update();
		} else {
			it.galrodor.paghe.legacy.Global.showWarning("Attenzione: nessun elemento da eliminare");
		}
	}

	/**
	 * Grouped in buttonGroup1 with the other two suppressed-holiday radios; salvaOpzioni maps it
	 * to NOV_4.
	 */
	private MyRadioButton getRadioButtonFestSoppSolo4Nov() {
		if (radioButtonFestSoppSolo4Nov == null) {
			radioButtonFestSoppSolo4Nov = new MyRadioButton("Retribuisci solo la festivit\u00e0 del 4 Novembre");
			buttonGroup1.add(radioButtonFestSoppSolo4Nov);
		}
		return radioButtonFestSoppSolo4Nov;
	}

	private MyRadioButton getRadioButtonFestSoppRetribTutte() {
		if (radioButtonFestSoppRetribTutte == null) {
			radioButtonFestSoppRetribTutte = new MyRadioButton("Retribuisci tutte le festivit\u00e0 soppresse");
			buttonGroup1.add(radioButtonFestSoppRetribTutte);
		}
		return radioButtonFestSoppRetribTutte;
	}

	private MyRadioButton getRadioButtonFestSoppNoRetrib() {
		if (radioButtonFestSoppNoRetrib == null) {
			radioButtonFestSoppNoRetrib = new MyRadioButton("Non retribuire le festivit\u00e0 soppresse");
			buttonGroup1.add(radioButtonFestSoppNoRetrib);
		}
		return radioButtonFestSoppNoRetrib;
	}

	/**
	 * Three radios in rows 0 to 2, ordered not paid, 4 November only, all paid. The first radio is
	 * the default that clearFieldsOpzioni and updateOpzione fall back to.
	 */
	private MyPanelBase getPanelFestSopp() {
		if (panelFestSopp == null) {
			panelFestSopp = new MyPanelBase();
			panelFestSopp.setBorderTitle("Festivit\u00E0 Soppresse");

			final GridBagLayout gbl_panelFestSopp = new GridBagLayout();

			panelFestSopp.setLayout(gbl_panelFestSopp);

			final GridBagConstraints gbc_radioButtonFestSoppNoRetrib = new GridBagConstraints();
			gbc_radioButtonFestSoppNoRetrib.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSoppNoRetrib.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonFestSoppNoRetrib.gridx = 0;
			gbc_radioButtonFestSoppNoRetrib.gridy = 0;
			panelFestSopp.add(getRadioButtonFestSoppNoRetrib(), gbc_radioButtonFestSoppNoRetrib);

			final GridBagConstraints gbc_radioButtonFestSoppSolo4Nov = new GridBagConstraints();
			gbc_radioButtonFestSoppSolo4Nov.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSoppSolo4Nov.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonFestSoppSolo4Nov.gridx = 0;
			gbc_radioButtonFestSoppSolo4Nov.gridy = 1;
			panelFestSopp.add(getRadioButtonFestSoppSolo4Nov(), gbc_radioButtonFestSoppSolo4Nov);

			final GridBagConstraints gbc_radioButtonFestSoppRetribTutte = new GridBagConstraints();
			gbc_radioButtonFestSoppRetribTutte.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonFestSoppRetribTutte.anchor = GridBagConstraints.NORTHWEST;
			gbc_radioButtonFestSoppRetribTutte.gridx = 0;
			gbc_radioButtonFestSoppRetribTutte.gridy = 2;
			panelFestSopp.add(getRadioButtonFestSoppRetribTutte(), gbc_radioButtonFestSoppRetribTutte);

		}
		return panelFestSopp;
	}

	/**
	 * Wraps the picker in its own grid so it can be anchored north-west within the last row of the
	 * main panel; the list is the only component placed in it.
	 */
	private MyPanelBase getPanelFestEscl() {
		if (panelFestEscl == null) {
			panelFestEscl = new MyPanelBase();

			final GridBagLayout gbl_panelFestEscl = new GridBagLayout();

			panelFestEscl.setLayout(gbl_panelFestEscl);

			final GridBagConstraints gbc_panelFestEsclList = new GridBagConstraints();
			gbc_panelFestEsclList.anchor = GridBagConstraints.NORTHWEST;
			gbc_panelFestEsclList.gridheight = 2;
			gbc_panelFestEsclList.insets = new Insets(5, 10, 5, 10);
			gbc_panelFestEsclList.gridx = 0;
			gbc_panelFestEsclList.gridy = 0;
			panelFestEscl.add(getPanelFestEsclList(), gbc_panelFestEsclList);
		}
		return panelFestEscl;
	}
}

/*
 * Edits and saves the social-security (pension contribution) settings of a subordinate worker's
 * profile. There are three bordered sections: the contribution body (ente), the INPS
 * classification (area, worker type, valid-from date and a seniority checkbox) and five mutually
 * exclusive contribution modes chosen by radio buttons. updateFields fills the widgets from the
 * Profiloprevidenziale obtained through the parent panel. save clears the profile's contribution
 * fields and then writes back only the data of the selected mode. Selection listeners chain the
 * combos, so an area loads its worker types and a worker type loads the standard rates.
 * updateRadio1 keeps the enabled inputs matched to the selected radio button.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsAliquotaarea;
import it.galrodor.paghe.logic.paghe.InpsAliquotalavdomestico;
import it.galrodor.paghe.logic.paghe.InpsAliquotatipolavoratore;
import it.galrodor.paghe.logic.paghe.InpsLimiteimponibile;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxAliquotaprevidenziale;
import it.galrodor.swing.components.comboboxes.ComboBoxCoEnteprevidenziale;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotaarea;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotalavdomestico;
import it.galrodor.swing.components.comboboxes.ComboBoxTipoLavInpsAliquotatipolavoratore;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.textfields.MyTextFieldAliquotaPrev;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.model.ModelAliqotaPrevidenziale;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

public class PanelDatiPrevidenziali extends PanelLavConfig {

	/**
	 * Owner panel that supplies the Profilolavoratore, the Subordinato and the Lavoratore; every
	 * load and save goes through it, so it must not be null.
	 */
	private PanelSubConfig panelParent = null;

	/**
	 * Like every widget field below, this starts null and is built on first use by its getter, so
	 * code should always go through the getter.
	 */
	private MyPanelBase panelCenter = null;

	private MyPanelBase panelEntePrev = null;

	private MyPanelBase panelClassPrev = null;
	private MyPanelBase panelContribPrev = null;

	private ComboBoxInpsAliquotaarea comboBoxClassPrevArea = null;
	private ComboBoxTipoLavInpsAliquotatipolavoratore comboBoxClassPrevValidaPer = null;
	private ComboBoxCoEnteprevidenziale comboBoxEntePrev = null;
	private ComboBoxAliquotaprevidenziale comboBoxContribPrevAliqStandard = null;
	
	/**
	 * Pay-band combo for domestic work; it is only reached through getComboBoxRetribLavdom.
	 */
	private ComboBoxInpsAliquotalavdomestico comboBoxContribPrevFaciaRetr = null;

	private MyDatePicker datePickerClassPrevValidaDal = null;

	private MyTextFieldAliquotaPrev textFieldContribPrevAliqPers = null;

	private MyRadioButton radioButtonContribPrevAliqStandard = null;
	private MyRadioButton radioButtonContribPrevAliqPers = null;
	private MyRadioButton radiobuttonContribPrevFissoLav = null;
	private MyRadioButton radioButtonContribPrevOrario = null;
	private MyRadioButton radioButtonContribPrevLavDom = null;

	/**
	 * Checked means the worker had contribution seniority at the cut-off date; it is stored
	 * inverted in the profile's regimepost95 value.
	 */
	private MyCheckBox checkBoxClassPrevAnzContrib = null;
	private MyCheckBox checkBoxContribPrevOrarioMagg24 = null;
	private MyCheckBox checkBoxContribPrevNoCuaf = null;

	private CurrencyFormattedTextField textFieldContribPrevFissoLav = null;
	private CurrencyFormattedTextField textFieldContribPrevOrarioLav = null;
	private CurrencyFormattedTextField textFieldContribPrevFissoDat = null;
	private CurrencyFormattedTextField textFieldContribPrevOrarioDat = null;
	/**
	 * Caption for the employer's hourly contribution field, built lazily by getLblNewLabel.
	 */
	private JLabel lblNewLabel;

	/**
	 * Create the panel.
	 * 
	 * @param panelParent the parent configuration panel
	 */
	public PanelDatiPrevidenziali(final PanelSubConfig panelParent) {
		// The argument is passed through to PanelLavConfig unchanged; its meaning is set there.
		super(1);

		this.panelParent = panelParent;
		
		this.setTitle("Dati previdenziali");

		// Building the center panel creates all the widgets through their lazy getters, so they
		// exist before the button group below collects them.
		addPanel(getPanelCenter());

		// Button group
		ButtonGroup bg1 = new ButtonGroup();				
		// One ButtonGroup lets only one of the five contribution modes be selected at a time; save
		// and updateContribPrevidenz both rely on this.
		bg1.add(getRadioButtonContribPrevAliqStandard());
		bg1.add(getRadioButtonContribPrevAliqPers());
		bg1.add(getRadiobuttonContribPrevFissoLav());
		bg1.add(getRadioButtonContributoOrario());
		bg1.add(getRadioButtonLavoroDomestico());
		
		// Init
		getRadioButtonContribPrevAliqStandard().setSelected(true);
	}

	/**
	 * Stacks the three sections vertically in one column: ente in row 0, classification in row 1,
	 * contribution in row 2, each with a 10-pixel inset. Only the three gbc_panel constraint
	 * objects are passed to add.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();

			GridBagConstraints gbc_panelEntePrev = new GridBagConstraints();
			GridBagConstraints gbc_panelClassPrev = new GridBagConstraints();
			GridBagConstraints gbc_panelContribPrev = new GridBagConstraints();
			// The contribution section only stretches horizontally, while the two sections above
			// use BOTH.
			gbc_panelContribPrev.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelContribPrev.gridx = 0;
			gbc_panelContribPrev.insets = new Insets(10, 10, 10, 10);
			gbc_panelContribPrev.gridy = 2;

			// Gridbag constraints for: row 0, col 1
			GridBagConstraints gbcRow0Col1 = new GridBagConstraints();
			gbcRow0Col1.fill = GridBagConstraints.NONE;
			gbcRow0Col1.gridy = 0;
			gbcRow0Col1.weightx = 0.0;
			gbcRow0Col1.anchor = GridBagConstraints.WEST;
			gbcRow0Col1.insets = new Insets(5, 0, 5, 0);
			gbcRow0Col1.gridx = 1;

			// Gridbag constraints for: row 1, col 0
			GridBagConstraints gbcRow1Col0 = new GridBagConstraints();
			gbcRow1Col0.gridx = 0;
			gbcRow1Col0.anchor = GridBagConstraints.WEST;
			gbcRow1Col0.insets = new Insets(5, 0, 5, 10);
			gbcRow1Col0.gridy = 1;

			// Gridbag constraints for: row 5, col 0
			GridBagConstraints gbcRow5Col0 = new GridBagConstraints();
			gbcRow5Col0.gridx = 0;
			gbcRow5Col0.insets = new Insets(5, 0, 5, 10);
			gbcRow5Col0.anchor = GridBagConstraints.WEST;
			gbcRow5Col0.gridy = 5;

			// Gridbag constraints for: row 3, col 0
			GridBagConstraints gbcRow3Col0 = new GridBagConstraints();
			gbcRow3Col0.gridx = 0;
			gbcRow3Col0.anchor = GridBagConstraints.WEST;
			gbcRow3Col0.insets = new Insets(5, 0, 0, 0);
			gbcRow3Col0.gridwidth = 2;
			gbcRow3Col0.gridx = 0;
			gbcRow3Col0.gridy = 3;

			gbc_panelClassPrev.fill = GridBagConstraints.BOTH;
			gbc_panelClassPrev.gridx = 0;
			gbc_panelClassPrev.insets = new Insets(10, 10, 10, 10);
			gbc_panelClassPrev.gridx = 0;
			gbc_panelClassPrev.gridy = 1;

			GridBagConstraints gbcRow1Col1 = new GridBagConstraints();
			gbcRow1Col1.fill = GridBagConstraints.NONE;
			gbcRow1Col1.gridy = 1;
			gbcRow1Col1.weightx = 0.0;
			gbcRow1Col1.insets = new Insets(5, 0, 5, 0);
			gbcRow1Col1.gridx = 1;

			GridBagConstraints gbcRow0Col3 = new GridBagConstraints();
			gbcRow0Col3.fill = GridBagConstraints.VERTICAL;
			gbcRow0Col3.gridy = 0;
			gbcRow0Col3.weightx = 1.0;
			gbcRow0Col3.gridx = 3;

			GridBagConstraints gbcRow1Col3A = new GridBagConstraints();
			gbcRow1Col3A.fill = GridBagConstraints.VERTICAL;
			gbcRow1Col3A.gridy = 1;
			gbcRow1Col3A.weightx = 1.0;
			gbcRow1Col3A.gridx = 3;

			GridBagConstraints gbcRow1Col1A = new GridBagConstraints();
			gbcRow1Col1A.fill = GridBagConstraints.VERTICAL;
			gbcRow1Col1A.gridy = 1;
			gbcRow1Col1A.weightx = 1.0;
			gbcRow1Col1A.gridx = 1;

			GridBagConstraints gbcRow3Col1 = new GridBagConstraints();
			gbcRow3Col1.fill = GridBagConstraints.VERTICAL;
			gbcRow3Col1.gridy = 3;
			gbcRow3Col1.weightx = 1.0;
			gbcRow3Col1.gridx = 1;

			GridBagConstraints gbcRow1Col3B = new GridBagConstraints();
			gbcRow1Col3B.fill = GridBagConstraints.VERTICAL;
			gbcRow1Col3B.gridy = 1;
			gbcRow1Col3B.weightx = 1.0;
			gbcRow1Col3B.gridx = 3;

			GridBagConstraints gbcRow1Col1B = new GridBagConstraints();
			gbcRow1Col1B.fill = GridBagConstraints.VERTICAL;
			gbcRow1Col1B.gridy = 1;
			gbcRow1Col1B.weightx = 1.0;
			gbcRow1Col1B.gridx = 1;

			this.panelCenter.setLayout(new GridBagLayout());
			gbc_panelEntePrev.insets = new Insets(10, 10, 10, 10);
			gbc_panelEntePrev.fill = GridBagConstraints.BOTH;
			gbc_panelEntePrev.gridx = 0;
			gbc_panelEntePrev.gridy = 0;
			// Sections are added top to bottom, and each getter builds its own widgets on this
			// first call.
			this.panelCenter.add(getPanelEntePrev(), gbc_panelEntePrev);

			this.panelCenter.add(getPanelClassPrev(), gbc_panelClassPrev);

			this.panelCenter.add(getPanelContribPrev(), gbc_panelContribPrev);
		}
		return this.panelCenter;
	}

	/**
	 * Puts every widget back to its blank state so that values of a previously shown worker cannot
	 * leak into the next one. clearRadio runs last, so the enabled state ends up matching the
	 * default "standard rate" mode.
	 */
	private void clearFields() {
		resetSomeCombo();
		getTextFieldContribPrevAliqPers().clear();
		getComboBoxEntePrev().selectFirst();
		getCheckboxRegimeContrib().setSelected(false);
		getComboBoxClassPrevValidaPer().reset();
		getComboBoxClassPrevArea().reset();
		getDatePickerClassPrevValidaDal().clear();
		getTextFieldContribPrevFissoLav().clear();
		getTextFieldContribPrevFissoDat().clear();
		getTextFieldContribPrevOrarioLav().clear();
		getTextFieldContribPrevOrarioDat().clear();
		getCheckBoxContribPrevOrarioMagg24().setSelected(false);
		// The box is unticked and then also cleared through the MyCheckBox clear method.
		getCheckBoxContribPrevOrarioMagg24().clear();
		getCheckBoxLavDomCuaf().setSelected(false);
		clearRadio();
	}

	/**
	 * setSelected on a radio button does not fire its ActionListener, so updateRadio1 must be
	 * called explicitly to enable the matching inputs.
	 */
	private void clearRadio() {
		getRadioButtonContribPrevAliqStandard().setSelected(true);
		updateRadio1();		
	}

	/**
	 * Fetches the profile again on every call rather than caching it, so each save step works on
	 * the profile currently linked to the parent's Profilolavoratore.
	 */
	private Profiloprevidenziale getProfiloPrevidenziale() {
		return Profiloprevidenziale.getOrCreate(this.panelParent.getProfiloLavoratore());
	}

	@Override
	public void save() {
		// Without a Profilolavoratore there is nothing to attach data to, and save does nothing at
		// all.
		Profilolavoratore profiloLav = this.panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			// Wipes the rate link, the fixed-contribution flag and the fixed and hourly amounts
			// first, so only the fields of the chosen mode remain set. The domestic fields are not
			// touched by clearProfilo.
			clearProfilo();
			boolean bAliquotaStd = false;
			boolean bAliquotaCustom = false;
			boolean bAliquotaFissa = false;
			boolean bQuotaOraria = false;
			boolean bLavDomestico = false;
			
			// The button group guarantees at most one flag becomes true; if none is selected, no
			// mode-specific save runs.
			if (getRadioButtonContribPrevAliqStandard().isSelected()) {
				bAliquotaStd = true;
			} else if (getRadioButtonContribPrevAliqPers().isSelected()) {
				bAliquotaCustom = true;
			} else if (getRadiobuttonContribPrevFissoLav().isSelected()) {
				bAliquotaFissa = true;
			} else if (getRadioButtonContributoOrario().isSelected()) {
				bQuotaOraria = true;
			} else if (getRadioButtonLavoroDomestico().isSelected()) {
				bLavDomestico = true;				
			}

			Profiloprevidenziale profiloInps = getProfiloPrevidenziale();
			if (profiloInps != null) {

				// Salva nel Profilo previdenziale il valore relativo all'ANZIANITA CONTRIBUTIVA letto dalla checkbox
				boolean b = getCheckboxRegimeContrib().isSelected();
				final Short anz = Conversion.toShort(!b); // Negazione!!!!
				profiloInps.setRegimepost95(anz);

				if (bAliquotaStd) {
					saveAliquotaStd();
				} else if (bAliquotaCustom) {
					saveAliquotaCustom();
				} else if (bAliquotaFissa) {
					saveCustomTotValue();
				} else if (bQuotaOraria) {
					saveCustomHhValue();
				} else if (bLavDomestico) {
					saveLavDom();
				}

				// Reads the stored value back and re-inverts it, so the checkbox shows exactly
				// what was persisted.
				Short s = profiloInps.getRegimepost95(); // Lettura di controllo
				getCheckboxRegimeContrib().setSelected(!Conversion.toBoolean(s, false)); // Negazione!!!!

				CoEnteprevidenziale ente = getEntePrevidenziale();
				// When no ente is selected the worker's ente id is set to null rather than left
				// unchanged.
				Short idEnte = null;
				if (ente != null) {
					idEnte = ente.getIdenteprevidenziale();
				}
				this.panelParent.getLavoratore().setIdenteprevidenziale(idEnte);
				
				// Final commit for the seniority flag and the ente id; each mode-specific save has
				// already committed its own changes.
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Stores the selected domestic pay band as its type id and its lower pay bound (retribdomda),
	 * plus the No Cuaf flag. With no band selected both are saved as null. The >24h checkbox is
	 * not stored itself; on reload it is derived from the type id.
	 */
	private void saveLavDom() {
		BigDecimal retribDomDa = null;
		Short idTipoContribDom = null;

		Profiloprevidenziale profiloInps = getProfiloPrevidenziale();
		InpsAliquotalavdomestico aliquotaLavDom = getAliquotaLavDomSel();
		if(aliquotaLavDom != null){
			retribDomDa = aliquotaLavDom.getRetribdomda();
			idTipoContribDom = aliquotaLavDom.getIdtipocontribdom();
		}
		
		profiloInps.setIdtipocontribdom(idTipoContribDom);
		profiloInps.setRetribdomda(retribDomDa);
		// Ticked means no CUAF payment is due and is stored as a short, for example true gives
		// toShort(true).
		boolean bNoCuaf = getCheckBoxLavDomCuaf().isSelected();
		Short noCuaf = Conversion.toShort(bNoCuaf);
		profiloInps.setRetribdomnocuaf(noCuaf);
		
		CayennePoConnection.myCommit(0);
	}
	
	private InpsAliquotalavdomestico getAliquotaLavDomSel() {
		return getComboBoxRetribLavdom().getInpsAliquotalavdomestico();
	}

	/**
	 * Resets every field that the non-domestic modes write, so switching mode does not leave a
	 * stale rate link or stale amounts. It commits at once, before the new values are set.
	 */
	private void clearProfilo() {
		Profiloprevidenziale profiloInps = getProfiloPrevidenziale();
		if (profiloInps != null) {
			profiloInps.setToAliquotaprevidenziale(null);
			profiloInps.setContribfisso(Consts.SHORT_FALSE);
			profiloInps.setContribtotcaricodat(null);
			profiloInps.setContribtotcaricolav(null);
			profiloInps.setContriblavhh(null);
			profiloInps.setContribdathh(null);
			
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Fixed mode: the contribfisso flag is what updateContribPrevidenz checks to reselect this
	 * mode on reload, so both amounts are saved together with it.
	 */
	private void saveCustomTotValue() {
		Profiloprevidenziale profiloInps = getProfiloPrevidenziale();
		profiloInps.setContribfisso(Consts.SHORT_TRUE);
		profiloInps.setContribtotcaricolav(getTextFieldContribPrevFissoLav().getBigDecimal());
		profiloInps.setContribtotcaricodat(getTextFieldContribPrevFissoDat().getBigDecimal());
		
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Custom-rate mode links the rate typed in the text field to the profile. Area, worker type
	 * and valid-from date are taken from the widgets only when the rate lacks them, so values
	 * already on the rate are never overwritten.
	 */
	private void saveAliquotaCustom() {
		Aliquotaprevidenziale aliq = getAliquotaPrevidenzialeCustom();
		if (aliq != null) {
			InpsAliquotaarea area = aliq.getToInpsAliquotaarea();
			if (area == null) {
				InpsAliquotaarea areaFromGui = getComboBoxClassPrevArea().getInpsAliquotaarea();
				aliq.setToInpsAliquotaarea(areaFromGui);
			}
			InpsAliquotatipolavoratore tipoLav = aliq.getToInpsAliquotatipolav();
			if (tipoLav == null) {
				InpsAliquotatipolavoratore tipoLavFromGui = getComboBoxClassPrevValidaPer().getInpsAliquotatipolavoratore();
				aliq.setToInpsAliquotatipolav(tipoLavFromGui);
			}
			Date validoDal = aliq.getValidodal();
			if (validoDal == null) {
				Date validoDalFromGui = getDatePickerClassPrevValidaDal().getDate();
				aliq.setValidodal(validoDalFromGui);
			}
		}

		Profiloprevidenziale profiloInps = getProfiloPrevidenziale();
		// If the text field yields no rate, aliq is null and the profile ends up with no rate
		// link.
		profiloInps.setToAliquotaprevidenziale(aliq);

		CayennePoConnection.myCommit(0);
	}

	/**
	 * Hourly mode stores both hourly amounts; on reload a non-null worker amount alone is what
	 * selects this mode.
	 */
	private void saveCustomHhValue() {
		Profiloprevidenziale profiloInps = getProfiloPrevidenziale();
		BigDecimal contributoOrarioLav = getTextFieldContribPrevOrarioLav().getBigDecimal();
		profiloInps.setContriblavhh(contributoOrarioLav);
		BigDecimal contributoOrarioDat = getTextFieldContribPrevOrarioDat().getBigDecimal();
		profiloInps.setContribdathh(contributoOrarioDat);

		CayennePoConnection.myCommit(0);
	}

	private Aliquotaprevidenziale getAliquotaPrevidenzialeCustom() {
		return getTextFieldContribPrevAliqPers().getAliquotaPrevidenziale();
	}

	/**
	 * Links the rate selected in the standard combo; with nothing selected the link is set to
	 * null.
	 */
	private void saveAliquotaStd() {
		Aliquotaprevidenziale aliquota = null;
		Profiloprevidenziale profiloInps = getProfiloPrevidenziale();
		if (profiloInps != null) {
			aliquota = getAliquotaStandardSel();
			profiloInps.setToAliquotaprevidenziale(aliquota);
			CayennePoConnection.myCommit(0);
		}
	}

	private Aliquotaprevidenziale getAliquotaStandardSel() {
		return getComboBoxContribPrevAliqStandard().getAliquotaprevidenziale();
	}

	/**
	 * Get aliquota area
	 * 
	 * @return the aliquotaArea
	 */
	private InpsAliquotaarea getAliquotaAreaSel() {
		return getComboBoxClassPrevArea().getInpsAliquotaarea();
	}

	/**
	 * Changing the area triggers updateAliquotaTipoLav, which reloads the dependent worker-type
	 * combo.
	 */
	private ComboBoxInpsAliquotaarea getComboBoxClassPrevArea() {
		if (this.comboBoxClassPrevArea == null) {
			this.comboBoxClassPrevArea = new ComboBoxInpsAliquotaarea();
			this.comboBoxClassPrevArea.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateAliquotaTipoLav();
				}
			});
		}
		return this.comboBoxClassPrevArea;
	}

	/**
	 * First link of the combo chain: loads the worker types for the selected area, then resets the
	 * worker-type and standard-rate combos so no choice from the previous area survives. When the
	 * area is null nothing is reloaded.
	 */
	protected void updateAliquotaTipoLav() {
		InpsAliquotaarea area = getAliquotaAreaSel();
		if (area != null) {
			List<InpsAliquotatipolavoratore> aliquoteTipoLav = InpsAliquotatipolavoratore.getAll(area);
			getComboBoxClassPrevValidaPer().load(aliquoteTipoLav);
			getComboBoxClassPrevValidaPer().reset();
			getComboBoxContribPrevAliqStandard().reset();
		}
	}

	private ComboBoxTipoLavInpsAliquotatipolavoratore getComboBoxClassPrevValidaPer() {
		if (this.comboBoxClassPrevValidaPer == null) {
			this.comboBoxClassPrevValidaPer = new ComboBoxTipoLavInpsAliquotatipolavoratore();
			this.comboBoxClassPrevValidaPer.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onComboBoxClassPrevValidaPerChanged();
				}
			});
		}
		return this.comboBoxClassPrevValidaPer;
	}

	/**
	 * Second link of the chain: loads the non-custom rates matching area, worker type and current
	 * ente, selects the first one and copies its valid-from date into the date picker. The order
	 * matters, because updateDateAliquota reads the selection made by selectFirst.
	 */
	private void onComboBoxClassPrevValidaPerChanged() {
		InpsAliquotatipolavoratore tipolav = getAliquotaTipoLavSel();
		InpsAliquotaarea area = getAliquotaAreaSel();
		CoEnteprevidenziale ente = getEntePrevidenziale();
		List<Aliquotaprevidenziale> list = Aliquotaprevidenziale.getListNotCustom(area, tipolav, ente);
		getComboBoxContribPrevAliqStandard().load(list);
		getComboBoxContribPrevAliqStandard().selectFirst();
		updateDateAliquota();
	}

	/**
	 * Get the tipo lavoratore selected
	 * 
	 * @return the selected tipo lavoratore
	 */
	protected InpsAliquotatipolavoratore getAliquotaTipoLavSel() {
		return getComboBoxClassPrevValidaPer().getInpsAliquotatipolavoratore();
	}

	/**
	 * The date cannot be typed, only picked or navigated; updateRadio1 enables it only in
	 * custom-rate mode.
	 */
	private MyDatePicker getDatePickerClassPrevValidaDal() {
		if (this.datePickerClassPrevValidaDal == null) {
			this.datePickerClassPrevValidaDal = new MyDatePicker(MyDatePicker.NAVIGABILE);			
			this.datePickerClassPrevValidaDal.setEditable(false);
		}
		return this.datePickerClassPrevValidaDal;
	}

	/**
	 * Reloads the whole panel for the parent's current worker, starting from a cleared state.
	 */
	public void updateFields() {
		clearFields();

		Profilolavoratore profiloLav = this.panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			Subordinato s = this.panelParent.getSubordinato();
			ImpresaContratto impContr = ImpresaContratto.get(s);

			InpsLimiteimponibile minimale = null;
			Profiloprevidenziale profiloInps = getProfiloPrevidenziale();
			if (profiloInps != null) {
				minimale = profiloInps.getToLimiteimponibile();				
				// A null regimepost95 counts as true, so the checkbox starts unticked; the box is
				// inverted just as in save.
				boolean b = Conversion.toBoolean(profiloInps.getRegimepost95(), true);
				getCheckboxRegimeContrib().setSelected(!b); // Negazione!!!				
				getCheckboxRegimeContrib().setEnabled(true);
				// Workers born after 1980 (getNatoDopo(1980)) cannot change the seniority box;
				// enteSelected applies the same rule.
				if (s.getNatoDopo(1980)) {
					getCheckboxRegimeContrib().setEnabled(false);
				}
			}
			// This is called even when the profile is null, in which case it changes nothing.
			updateContribPrevidenz(impContr, profiloInps);

			// The ente is set after updateContribPrevidenz, so the standard-rate list loaded there
			// is filtered by the ente the combo held after clearFields.
			Short idEnte = profiloLav.getLavoratore().getIdenteprevidenziale();
			CoEnteprevidenziale entePrev = CoEnteprevidenziale.get(idEnte);
			getComboBoxEntePrev().setCoEnteprevidenziale(entePrev);
		}
	}

	/**
	 * Rebuilds the contribution section from the stored profile. Domestic workers get only the
	 * domestic radio enabled, while other workers get the four other modes. Nothing happens when
	 * the profile is null.
	 */
	private void updateContribPrevidenz(final ImpresaContratto impContr, final Profiloprevidenziale profiloInps) {
		boolean isLavDomestico = this.panelParent.getSubordinato().isLavDomestico();
		if (profiloInps != null) {
			getRadioButtonLavoroDomestico().setEnabled(isLavDomestico);
			getRadioButtonContribPrevAliqPers().setEnabled(!isLavDomestico);
			getRadioButtonContribPrevAliqStandard().setEnabled(!isLavDomestico);
			getRadiobuttonContribPrevFissoLav().setEnabled(!isLavDomestico);
			getRadioButtonContributoOrario().setEnabled(!isLavDomestico);
			
			if(isLavDomestico) {
				getRadioButtonLavoroDomestico().setSelected(true);
				
				// Dati lavoro domestico
				Short idTipoContribDom = profiloInps.getIdtipocontribdom();
				BigDecimal retribDomDa = profiloInps.getRetribdomda();
				Short noCuaf = profiloInps.getRetribdomnocuaf();			
				boolean b24h = false;
				// Conversion.toBoolean with a false default treats a null stored flag as "CUAF
				// due".
				boolean bNoCuaf = Conversion.toBoolean(noCuaf, false); // true significa che NON è previsto il versamento CUAF 
				int anno = DateUtils.getAnnoCorrente();
				InpsAliquotalavdomestico aliquota = null;
				boolean tempoDeterminato = this.panelParent.getSubordinato().isTempoDeterminato();
				if(idTipoContribDom != null) {
					// Looks up the stored band for the current year first; if that year has none,
					// it retries with the previous one (year N, then N-1) using the same pay
					// bound, type id and fixed-term flag.
					aliquota = InpsAliquotalavdomestico.get(retribDomDa, idTipoContribDom.shortValue(), anno, tempoDeterminato);
					if(aliquota == null){ // Fallback
						final int annoPrec = anno - 1;
						aliquota = InpsAliquotalavdomestico.get(retribDomDa, idTipoContribDom.shortValue(), annoPrec, tempoDeterminato);
					}
					// A stored type id of 2 is the only value that ticks the >24h checkbox.
					if(idTipoContribDom.intValue() == 2){
						b24h = true;
					}
				}				

				getCheckBoxLavDomCuaf().setSelected(bNoCuaf);
				
				// The >24h box must be set before updateComboRetribLavDom, because it filters the
				// band list. The stored band is selected only after loading, so that it is present
				// in the list.
				getCheckBoxContribPrevOrarioMagg24().setSelected(b24h);
				updateComboRetribLavDom();
				getComboBoxRetribLavdom().setInpsAliquotalavdomestico(aliquota);

			} else {
				
				Aliquotaprevidenziale aliquota = profiloInps.getToAliquotaprevidenziale();
				BigDecimal contributoOrarioLav = profiloInps.getContriblavhh();
				BigDecimal contributoOrarioDat = profiloInps.getContribdathh();
				InpsAliquotaarea area = null;
				boolean isCustom = false;
				InpsAliquotatipolavoratore tipolav = null;
				Date dal = null;
				
				// Precedence on reload: a linked rate wins, then the fixed flag, then a non-null
				// hourly worker amount. If none applies, the standard mode chosen by clearFields
				// stays selected.
				if (aliquota != null) {
					isCustom = Conversion.toBoolean(aliquota.getCustom());
					area = aliquota.getToInpsAliquotaarea();
					dal = aliquota.getValidodal();
					tipolav = aliquota.getToInpsAliquotatipolav();
					// Replays the combo chain by hand: the area loads the worker types, the type
					// loads the standard rates, and only then can the stored rate be selected.
					getComboBoxClassPrevArea().setInpsAliquotaarea(area);
					updateAliquotaTipoLav();
					getComboBoxClassPrevValidaPer().setInpsAliquotatipolavoratore(tipolav);
					onComboBoxClassPrevValidaPerChanged();
					if (isCustom) {
						getTextFieldContribPrevAliqPers().setAliquotaPrevidenziale(aliquota);
						getRadioButtonContribPrevAliqPers().setSelected(true);
					} else {
						getComboBoxContribPrevAliqStandard().setAliquotaprevidenziale(aliquota);
						getRadioButtonContribPrevAliqStandard().setSelected(true);
					}															
				} else if (profiloInps.isContribFisso()) {
					getRadiobuttonContribPrevFissoLav().setSelected(true);
					getTextFieldContribPrevFissoLav().setBigDecimal(profiloInps.getContribtotcaricolav());
					getTextFieldContribPrevFissoDat().setBigDecimal(profiloInps.getContribtotcaricodat());				
				} else if (contributoOrarioLav != null) {
					getRadioButtonContributoOrario().setSelected(true);
					getTextFieldContribPrevOrarioLav().setBigDecimal(contributoOrarioLav);
					getTextFieldContribPrevOrarioDat().setBigDecimal(contributoOrarioDat);
				}
				// Overrides the date that onComboBoxClassPrevValidaPerChanged copied from the
				// first standard rate, using the stored rate's own date (null when there is none).
				getDatePickerClassPrevValidaDal().setDate(dal);							
			}			
			// setSelected does not fire action events, so the enablement for the restored mode is
			// applied here.
			updateRadio1();			
		}
	}

	private ComboBoxCoEnteprevidenziale getComboBoxEntePrev() {
		if (this.comboBoxEntePrev == null) {
			this.comboBoxEntePrev = new ComboBoxCoEnteprevidenziale();
			// Not required, so an empty selection is allowed; save then stores a null ente id.
			this.comboBoxEntePrev.setRequired(false);
			this.comboBoxEntePrev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enteSelected();
				}
			});
			// INPS is preselected; the listener is already attached, so it can react to this
			// default.
			this.comboBoxEntePrev.setCoEnteprevidenziale(CoEnteprevidenziale.getInpsElem()); // Default
		}
		return this.comboBoxEntePrev;
	}

	/**
	 * Enables the INPS classification and the contribution inputs only when the selected ente is
	 * INPS; with no ente selected, all of them are disabled.
	 */
	protected void enteSelected() {
		boolean b = false;
		CoEnteprevidenziale ente = getEntePrevidenziale();
		if (ente != null) {
			b = CoEnteprevidenziale.isInps(ente);
		}
		getComboBoxClassPrevArea().setEnabled(b);
		getComboBoxClassPrevValidaPer().setEnabled(b);
		getDatePickerClassPrevValidaDal().setEnabled(b);

		Subordinato sub = this.panelParent.getSubordinato();
		// The seniority box needs both INPS and a worker not born after 1980; a missing
		// Subordinato does not block it.
		getCheckboxRegimeContrib().setEnabled(b && !(sub != null && sub.getNatoDopo(1980)));
		getTextFieldContribPrevFissoLav().setEnabled(b);
		getTextFieldContribPrevFissoDat().setEnabled(b);
		getTextFieldContribPrevOrarioLav().setEnabled(b);
		getTextFieldContribPrevOrarioDat().setEnabled(b);
		getTextFieldContribPrevAliqPers().setEnabled(b);
		getComboBoxContribPrevAliqStandard().setEnabled(b);
		getComboBoxRetribLavdom().setEnabled(b);
		// Runs last, so for every field that updateRadio1 sets, the radio choice replaces the
		// value just set here. The seniority box and the enabled flag of the hourly fields keep
		// the value from this method.
		updateRadio1();			
	}

	private CoEnteprevidenziale getEntePrevidenziale() {
		return getComboBoxEntePrev().getCoEnteprevidenziale();
	}

	/**
	 * One row: a caption and the ente combo, each with a 10-pixel inset.
	 */
	private MyPanelBase getPanelEntePrev() {
		if (this.panelEntePrev == null) {
			this.panelEntePrev = new MyPanelBase();
			this.panelEntePrev.setBorderTitle("Ente previdenziale");
			this.panelEntePrev.setLayout(new GridBagLayout());
			MyLabel labelIscrEnte = new MyLabel("Iscritto ente previdenziale");
			GridBagConstraints gbc_labelIscrEnte = new GridBagConstraints();
			gbc_labelIscrEnte.anchor = GridBagConstraints.WEST;
			gbc_labelIscrEnte.insets = new Insets(10, 10, 10, 10);
			gbc_labelIscrEnte.gridx = 0;
			gbc_labelIscrEnte.gridy = 0;
			this.panelEntePrev.add(labelIscrEnte, gbc_labelIscrEnte);

			GridBagConstraints gbc_comboBoxEntePrev = new GridBagConstraints();
			gbc_comboBoxEntePrev.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxEntePrev.anchor = GridBagConstraints.WEST;
			gbc_comboBoxEntePrev.gridx = 1;
			gbc_comboBoxEntePrev.gridy = 0;
			this.panelEntePrev.add(getComboBoxEntePrev(), gbc_comboBoxEntePrev);
		}
		return this.panelEntePrev;
	}

	/**
	 * Row 0 holds three caption and widget pairs (area, worker type, valid-from date) in columns 0
	 * to 5. Row 1 holds the seniority checkbox, starting in column 1 and spanning five columns.
	 */
	private MyPanelBase getPanelClassPrev() {
		if (this.panelClassPrev == null) {
			GridBagConstraints gbc_labelClassPrevValidaPer = new GridBagConstraints();
			gbc_labelClassPrevValidaPer.anchor = GridBagConstraints.WEST;
			gbc_labelClassPrevValidaPer.gridx = 2;
			gbc_labelClassPrevValidaPer.gridy = 0;
			gbc_labelClassPrevValidaPer.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_comboBoxClassPrevArea = new GridBagConstraints();
			gbc_comboBoxClassPrevArea.anchor = GridBagConstraints.WEST;
			gbc_comboBoxClassPrevArea.fill = GridBagConstraints.NONE;
			gbc_comboBoxClassPrevArea.gridx = 1;
			gbc_comboBoxClassPrevArea.gridy = 0;
			gbc_comboBoxClassPrevArea.weightx = 0.0;
			gbc_comboBoxClassPrevArea.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_labelClassPrevArea = new GridBagConstraints();
			gbc_labelClassPrevArea.anchor = GridBagConstraints.WEST;
			gbc_labelClassPrevArea.gridx = 0;
			gbc_labelClassPrevArea.gridy = 0;
			gbc_labelClassPrevArea.insets = new Insets(10, 10, 5, 10);
			this.panelClassPrev = new MyPanelBase();
			this.panelClassPrev.setLayout(new GridBagLayout());
			this.panelClassPrev.setBorderTitle("Classificazione previdenziale Inps");
			MyLabel labelClassPrevArea = new MyLabel("Area");
			this.panelClassPrev.add(labelClassPrevArea, gbc_labelClassPrevArea);
			this.panelClassPrev.add(getComboBoxClassPrevArea(), gbc_comboBoxClassPrevArea);

			MyLabel labelClassPrevValidaPer = new MyLabel("Valida per ");
			this.panelClassPrev.add(labelClassPrevValidaPer, gbc_labelClassPrevValidaPer);

			GridBagConstraints gbc_comboBoxClassPrevValidaPer = new GridBagConstraints();
			gbc_comboBoxClassPrevValidaPer.anchor = GridBagConstraints.WEST;
			gbc_comboBoxClassPrevValidaPer.fill = GridBagConstraints.NONE;
			gbc_comboBoxClassPrevValidaPer.gridx = 3;
			gbc_comboBoxClassPrevValidaPer.gridy = 0;
			gbc_comboBoxClassPrevValidaPer.weightx = 0.0;
			gbc_comboBoxClassPrevValidaPer.insets = new Insets(10, 10, 5, 10);
			this.panelClassPrev.add(getComboBoxClassPrevValidaPer(), gbc_comboBoxClassPrevValidaPer);

			GridBagConstraints gbc_labelClassPrevValidaDal = new GridBagConstraints();
			gbc_labelClassPrevValidaDal.anchor = GridBagConstraints.WEST;
			gbc_labelClassPrevValidaDal.gridx = 4;
			gbc_labelClassPrevValidaDal.gridy = 0;
			gbc_labelClassPrevValidaDal.insets = new Insets(10, 10, 5, 10);
			MyLabel labelClassPrevValidaDal = new MyLabel("Valida dal");
			this.panelClassPrev.add(labelClassPrevValidaDal, gbc_labelClassPrevValidaDal);

			GridBagConstraints gbc_datePickerClassPrevValidaDal = new GridBagConstraints();
			gbc_datePickerClassPrevValidaDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerClassPrevValidaDal.fill = GridBagConstraints.NONE;
			gbc_datePickerClassPrevValidaDal.gridx = 5;
			gbc_datePickerClassPrevValidaDal.gridy = 0;
			gbc_datePickerClassPrevValidaDal.weightx = 0.0;
			gbc_datePickerClassPrevValidaDal.insets = new Insets(10, 10, 5, 10);
			this.panelClassPrev.add(getDatePickerClassPrevValidaDal(), gbc_datePickerClassPrevValidaDal);
			GridBagConstraints gbc_checkBoxClassPrevAnzContrib = new GridBagConstraints();
			gbc_checkBoxClassPrevAnzContrib.gridwidth = 5;
			gbc_checkBoxClassPrevAnzContrib.fill = GridBagConstraints.BOTH;
			gbc_checkBoxClassPrevAnzContrib.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxClassPrevAnzContrib.gridx = 1;
			gbc_checkBoxClassPrevAnzContrib.gridy = 1;
			this.panelClassPrev.add(getCheckboxRegimeContrib(), gbc_checkBoxClassPrevAnzContrib);
		}
		return this.panelClassPrev;
	}

	private MyTextFieldAliquotaPrev getTextFieldContribPrevAliqPers() {
		if (this.textFieldContribPrevAliqPers == null) {
			this.textFieldContribPrevAliqPers = new MyTextFieldAliquotaPrev();
			// Starts disabled; updateRadio1 enables it only in custom-rate mode.
			this.textFieldContribPrevAliqPers.setEnabled(false);
		}
		return this.textFieldContribPrevAliqPers;
	}

	/**
	 * All five radio buttons share onRadioButtonChanged, so any mode switch refreshes the
	 * enablement and resets the two list combos.
	 */
	private MyRadioButton getRadioButtonContribPrevAliqStandard() {
		if (this.radioButtonContribPrevAliqStandard == null) {
			this.radioButtonContribPrevAliqStandard = new MyRadioButton("Aliquota standard");
			this.radioButtonContribPrevAliqStandard.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onRadioButtonChanged();
				}
			});
		}
		return this.radioButtonContribPrevAliqStandard;
	}

	/**
	 * Maps the selected mode to the inputs it may use. Standard uses the rate combo. Custom uses
	 * the text field and the date picker. Fixed uses both fixed amounts. Hourly makes the hourly
	 * amounts editable. Domestic uses the >24h box, the No Cuaf box and the band combo, and
	 * disables area and worker type.
	 */
	protected void updateRadio1() {
		boolean b1 = getRadioButtonContribPrevAliqStandard().isSelected();
		boolean b2 = getRadioButtonContribPrevAliqPers().isSelected();
		boolean b3 = getRadiobuttonContribPrevFissoLav().isSelected();
		boolean b4 = getRadioButtonContributoOrario().isSelected();
		boolean b5 = getRadioButtonLavoroDomestico().isSelected();

		getComboBoxContribPrevAliqStandard().setEnabled(b1);
		// Choosing standard clears any custom rate and choosing custom clears the standard combo,
		// so save never finds both filled.
		if (b1) {
			getTextFieldContribPrevAliqPers().clear();
		}

		getTextFieldContribPrevAliqPers().setEnabled(b2);
		if (b2) {
			getComboBoxContribPrevAliqStandard().clear();
		}
		
		getDatePickerClassPrevValidaDal().setEnabled(b2);
		getTextFieldContribPrevFissoLav().setEnabled(b3);
		getTextFieldContribPrevFissoDat().setEnabled(b3);
		// The hourly fields are toggled through editability rather than enabled state, unlike the
		// fixed fields above.
		getTextFieldContribPrevOrarioLav().setEditable(b4);
		getTextFieldContribPrevOrarioDat().setEditable(b4);

		getCheckBoxContribPrevOrarioMagg24().setEnabled(b5);
		getCheckBoxLavDomCuaf().setEnabled(b5);
		getComboBoxRetribLavdom().setEnabled(b5);

		getComboBoxClassPrevArea().setEnabled(!b5);
		getComboBoxClassPrevValidaPer().setEnabled(!b5);			
	}

	private MyRadioButton getRadioButtonContribPrevAliqPers() {
		if (this.radioButtonContribPrevAliqPers == null) {
			this.radioButtonContribPrevAliqPers = new MyRadioButton("Aliquota personalizzata");
			this.radioButtonContribPrevAliqPers.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onRadioButtonChanged();
				}
			});
		}
		return this.radioButtonContribPrevAliqPers;
	}

	/**
	 * The raw cast of the model to MyDataViewTableModel is what needs the unchecked suppression.
	 */
	@SuppressWarnings("unchecked")
	private ComboBoxAliquotaprevidenziale getComboBoxContribPrevAliqStandard() {
		if (this.comboBoxContribPrevAliqStandard == null) {
			this.comboBoxContribPrevAliqStandard = new ComboBoxAliquotaprevidenziale((MyDataViewTableModel) new ModelAliqotaPrevidenziale());
			this.comboBoxContribPrevAliqStandard.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each new standard selection copies its valid-from date into the date picker.
					updateDateAliquota();
				}
			});
			// Starts disabled until updateRadio1 runs with the standard mode selected.
			this.comboBoxContribPrevAliqStandard.setEnabled(false);
		}
		return this.comboBoxContribPrevAliqStandard;
	}

	/**
	 * With no standard rate selected the date is set to null, which clears the picker.
	 */
	private void updateDateAliquota() {
		Date d = null;
		Aliquotaprevidenziale aliquota = getAliquotaStandardSel();
		if (aliquota != null) {
			d = aliquota.getValidodal();
		}
		getDatePickerClassPrevValidaDal().setDate(d);
	}

	/**
	 * Grid of four rows of radio buttons and inputs. Row 0 has standard and custom rate, row 1
	 * fixed amounts, row 2 hourly amounts, row 3 the domestic controls. Column 2 takes all extra
	 * width (weight 1.0).
	 */
	private MyPanelBase getPanelContribPrev() {
		if (this.panelContribPrev == null) {
			GridBagConstraints gbcComboRetribLavdom = new GridBagConstraints();			

			GridBagConstraints gbc_comboBoxContribPrevAliqStandard = new GridBagConstraints();
			gbc_comboBoxContribPrevAliqStandard.fill = GridBagConstraints.NONE;
			gbc_comboBoxContribPrevAliqStandard.gridy = 0;
			gbc_comboBoxContribPrevAliqStandard.weightx = 0.0;
			gbc_comboBoxContribPrevAliqStandard.anchor = GridBagConstraints.WEST;
			gbc_comboBoxContribPrevAliqStandard.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxContribPrevAliqStandard.gridx = 1;
			GridBagConstraints gbc_radioButtonContribPrevAliqStandard = new GridBagConstraints();
			gbc_radioButtonContribPrevAliqStandard.gridx = 0;
			gbc_radioButtonContribPrevAliqStandard.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContribPrevAliqStandard.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonContribPrevAliqStandard.gridy = 0;
			this.panelContribPrev = new MyPanelBase();
			GridBagLayout gbl_panelContribPrev = new GridBagLayout();
			// Only the third of the five columns grows when the panel widens.
			gbl_panelContribPrev.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0 };
			this.panelContribPrev.setLayout(gbl_panelContribPrev);
			this.panelContribPrev.setBorderTitle("Contributo previdenziale");
			this.panelContribPrev.add(getRadioButtonContribPrevAliqStandard(), gbc_radioButtonContribPrevAliqStandard);
			this.panelContribPrev.add(getComboBoxContribPrevAliqStandard(), gbc_comboBoxContribPrevAliqStandard);
			GridBagConstraints gbc_radioButtonContribPrevAliqPers = new GridBagConstraints();
			gbc_radioButtonContribPrevAliqPers.gridx = 2;
			gbc_radioButtonContribPrevAliqPers.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContribPrevAliqPers.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonContribPrevAliqPers.gridy = 0;
			this.panelContribPrev.add(getRadioButtonContribPrevAliqPers(), gbc_radioButtonContribPrevAliqPers);
			GridBagConstraints gbc_textFieldContribPrevAliqPers = new GridBagConstraints();
			gbc_textFieldContribPrevAliqPers.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribPrevAliqPers.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldContribPrevAliqPers.gridx = 3;
			gbc_textFieldContribPrevAliqPers.gridy = 0;
			gbc_textFieldContribPrevAliqPers.weightx = 0.0;
			gbc_textFieldContribPrevAliqPers.fill = GridBagConstraints.NONE;
			this.panelContribPrev.add(getTextFieldContribPrevAliqPers(), gbc_textFieldContribPrevAliqPers);

			// Second row
			GridBagConstraints gbc_radiobuttonContribPrevFissoLav = new GridBagConstraints();
			gbc_radiobuttonContribPrevFissoLav.gridx = 0;
			gbc_radiobuttonContribPrevFissoLav.anchor = GridBagConstraints.WEST;
			gbc_radiobuttonContribPrevFissoLav.insets = new Insets(5, 10, 5, 10);
			gbc_radiobuttonContribPrevFissoLav.gridy = 1;
			this.panelContribPrev.add(getRadiobuttonContribPrevFissoLav(), gbc_radiobuttonContribPrevFissoLav);

			GridBagConstraints gbc_textFieldContribPrevFissoLav = new GridBagConstraints();
			gbc_textFieldContribPrevFissoLav.fill = GridBagConstraints.NONE;
			gbc_textFieldContribPrevFissoLav.gridy = 1;
			gbc_textFieldContribPrevFissoLav.weightx = 0.0;
			gbc_textFieldContribPrevFissoLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribPrevFissoLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribPrevFissoLav.gridx = 1;
			this.panelContribPrev.add(getTextFieldContribPrevFissoLav(), gbc_textFieldContribPrevFissoLav);

			GridBagConstraints gbc_labelContribPrevFissoDat = new GridBagConstraints();
			gbc_labelContribPrevFissoDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribPrevFissoDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribPrevFissoDat.gridx = 2;
			gbc_labelContribPrevFissoDat.gridy = 1;
			MyLabel labelContribPrevFissoDat = new MyLabel("Contributo fisso c/dat");
			this.panelContribPrev.add(labelContribPrevFissoDat, gbc_labelContribPrevFissoDat);

			GridBagConstraints gbc_textFieldContribPrevFissoDat = new GridBagConstraints();
			gbc_textFieldContribPrevFissoDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribPrevFissoDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribPrevFissoDat.gridx = 3;
			gbc_textFieldContribPrevFissoDat.gridy = 1;
			this.panelContribPrev.add(getTextFieldContribPrevFissoDat(), gbc_textFieldContribPrevFissoDat);

			// Third row
			GridBagConstraints gbc_radioButtonContribPrevOrario = new GridBagConstraints();
			gbc_radioButtonContribPrevOrario.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContribPrevOrario.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonContribPrevOrario.gridx = 0;
			gbc_radioButtonContribPrevOrario.gridy = 2;
			this.panelContribPrev.add(getRadioButtonContributoOrario(), gbc_radioButtonContribPrevOrario);

			GridBagConstraints gbc_textFieldContribPrevOrarioLav = new GridBagConstraints();
			gbc_textFieldContribPrevOrarioLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribPrevOrarioLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribPrevOrarioLav.gridx = 1;
			gbc_textFieldContribPrevOrarioLav.gridy = 2;
			this.panelContribPrev.add(getTextFieldContribPrevOrarioLav(), gbc_textFieldContribPrevOrarioLav);
			
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel.insets = new Insets(5, 10, 5, 5);
			gbc_lblNewLabel.gridx = 2;
			gbc_lblNewLabel.gridy = 2;
			this.panelContribPrev.add(getLblNewLabel(), gbc_lblNewLabel);

			GridBagConstraints gbc_textFieldContribPrevOrarioDat = new GridBagConstraints();
			gbc_textFieldContribPrevOrarioDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribPrevOrarioDat.insets = new Insets(5, 10, 10, 0);
			gbc_textFieldContribPrevOrarioDat.gridx = 3;
			gbc_textFieldContribPrevOrarioDat.gridy = 2;
			this.panelContribPrev.add(getTextFieldContribPrevOrarioDat(), gbc_textFieldContribPrevOrarioDat);
			
			// Fourth row
			GridBagConstraints gbc_radioButtonContribPrevLavDom = new GridBagConstraints();
			gbc_radioButtonContribPrevLavDom.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContribPrevLavDom.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonContribPrevLavDom.gridx = 0;
			gbc_radioButtonContribPrevLavDom.gridy = 3;
			this.panelContribPrev.add(getRadioButtonLavoroDomestico(), gbc_radioButtonContribPrevLavDom);			

			GridBagConstraints gbc_checkBoxContribPrevOrarioMagg24 = new GridBagConstraints();
			gbc_checkBoxContribPrevOrarioMagg24.anchor = GridBagConstraints.WEST;
			gbc_checkBoxContribPrevOrarioMagg24.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxContribPrevOrarioMagg24.gridx = 1;
			gbc_checkBoxContribPrevOrarioMagg24.gridy = 3;
			this.panelContribPrev.add(getCheckBoxContribPrevOrarioMagg24(), gbc_checkBoxContribPrevOrarioMagg24);
			
			GridBagConstraints gbc_labelContribPrevFasciaRetr = new GridBagConstraints();
			gbc_labelContribPrevFasciaRetr.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribPrevFasciaRetr.anchor = GridBagConstraints.WEST;
			gbc_labelContribPrevFasciaRetr.gridx = 2;
			gbc_labelContribPrevFasciaRetr.gridy = 3;
			MyLabel labelContribPrevFasciaRetr = new MyLabel("Fascia retrib. lav. domestico");
			this.panelContribPrev.add(labelContribPrevFasciaRetr, gbc_labelContribPrevFasciaRetr);

			gbcComboRetribLavdom.anchor = GridBagConstraints.WEST;
			gbcComboRetribLavdom.insets = new Insets(5, 10, 10, 10);
			gbcComboRetribLavdom.gridx = 3;
			gbcComboRetribLavdom.gridy = 3;			
			this.panelContribPrev.add(getComboBoxRetribLavdom(), gbcComboRetribLavdom);

			GridBagConstraints gbc_checkBoxContribPrevNoCuaf = new GridBagConstraints();
			gbc_checkBoxContribPrevNoCuaf.anchor = GridBagConstraints.WEST;
			gbc_checkBoxContribPrevNoCuaf.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxContribPrevNoCuaf.gridx = 4;
			gbc_checkBoxContribPrevNoCuaf.gridy = 3;
			this.panelContribPrev.add(getCheckBoxLavDomCuaf(), gbc_checkBoxContribPrevNoCuaf);			
		}
		return this.panelContribPrev;
	}

	private MyRadioButton getRadiobuttonContribPrevFissoLav() {
		if (this.radiobuttonContribPrevFissoLav == null) {
			this.radiobuttonContribPrevFissoLav = new MyRadioButton("Contributo fisso c/lav");
			this.radiobuttonContribPrevFissoLav.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onRadioButtonChanged();
				}
			});
		}
		return this.radiobuttonContribPrevFissoLav;
	}

	/**
	 * Clears both the standard-rate list combo and the domestic band combo; it runs on every mode
	 * switch and inside clearFields.
	 */
	protected void resetSomeCombo() {
		getComboBoxContribPrevAliqStandard().reset();
		getComboBoxRetribLavdom().reset();
	}

	private CurrencyFormattedTextField getTextFieldContribPrevFissoLav() {
		if (this.textFieldContribPrevFissoLav == null) {
			this.textFieldContribPrevFissoLav = new CurrencyFormattedTextField();
		}
		return this.textFieldContribPrevFissoLav;
	}

	private MyRadioButton getRadioButtonContributoOrario() {
		if (this.radioButtonContribPrevOrario == null) {
			this.radioButtonContribPrevOrario = new MyRadioButton("Contributo orario");
			// The label given to the constructor is replaced at once, so "Contributo orario c/lav"
			// is the text shown.
			this.radioButtonContribPrevOrario.setText("Contributo orario c/lav");
			this.radioButtonContribPrevOrario.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onRadioButtonChanged();
				}
			});
		}
		return this.radioButtonContribPrevOrario;
	}

	private CurrencyFormattedTextField getTextFieldContribPrevOrarioLav() {
		if (this.textFieldContribPrevOrarioLav == null) {
			this.textFieldContribPrevOrarioLav = new CurrencyFormattedTextField();
			// Not editable until updateRadio1 runs with the hourly mode selected.
			this.textFieldContribPrevOrarioLav.setEditable(false);
		}
		return this.textFieldContribPrevOrarioLav;
	}

	private CurrencyFormattedTextField getTextFieldContribPrevOrarioDat() {
		if (this.textFieldContribPrevOrarioDat == null) {
			this.textFieldContribPrevOrarioDat = new CurrencyFormattedTextField();
			this.textFieldContribPrevOrarioDat.setEditable(false);
		}
		return this.textFieldContribPrevOrarioDat;
	}

	/**
	 * The checkbox state is the inverse of the stored regimepost95 flag; save and updateFields
	 * both apply the negation.
	 */
	private MyCheckBox getCheckboxRegimeContrib() {
		if (this.checkBoxClassPrevAnzContrib == null) {
			this.checkBoxClassPrevAnzContrib = new MyCheckBox("Il lavoratore ha anzianità contributiva in gestioni pensionistiche obbligatorie al 31.12.1995 (art. 2, comma 18, secondo periodo, legge n. 335/1995)");
			this.checkBoxClassPrevAnzContrib.setToolTipText("Valorizzare con “NO” se il lavoratore è  privo di anzianità contributiva in gestioni pensionistiche obbligatorie al 31.12.1995 (art. 2, comma 18, secondo periodo, legge n. 335/1995) ovvero con “SI” se il lavoratore ha anzianità contributiva in gestioni pensionistiche obbligatorie alla medesima data.");
		}
		return this.checkBoxClassPrevAnzContrib;
	}
	
	
	
	private MyRadioButton getRadioButtonLavoroDomestico() {
		if (this.radioButtonContribPrevLavDom == null) {
			this.radioButtonContribPrevLavDom = new MyRadioButton("Lavoro domestico");
			this.radioButtonContribPrevLavDom.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						onRadioButtonChanged();
					}
				});
		}
		return this.radioButtonContribPrevLavDom;
	}
	
	
	
	private MyCheckBox getCheckBoxContribPrevOrarioMagg24() {
		if (this.checkBoxContribPrevOrarioMagg24 == null) {
			this.checkBoxContribPrevOrarioMagg24 = new MyCheckBox("Orario di lavoro >24h sett.");
			// Toggling >24h reloads the band list with the new filter.
			this.checkBoxContribPrevOrarioMagg24.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						updateComboRetribLavDom();
					}
				});
		}
		return this.checkBoxContribPrevOrarioMagg24;
	}
	
	
	
	/**
	 * Loads the domestic bands for the current year, the worker's fixed-term flag and the >24h box
	 * state; getAliquoteLavDom falls back to the previous year when needed.
	 */
	protected void updateComboRetribLavDom() {
		int anno = DateUtils.getAnnoCorrente();
		boolean tempoDeterminato = this.panelParent.getSubordinato().isTempoDeterminato();
		List<InpsAliquotalavdomestico> aliquoteLavDom = getAliquoteLavDom(anno, tempoDeterminato, getCheckBoxContribPrevOrarioMagg24().isSelected());
		getComboBoxRetribLavdom().load(aliquoteLavDom);
	}

	/**
	 * Tries year N and then year N-1. If both return nothing, it shows a warning and still returns
	 * the empty result, so callers load an empty list. The warning quotes the requested year, not
	 * the fallback year.
	 */
	protected List<InpsAliquotalavdomestico> getAliquoteLavDom(int anno, boolean tempoDeterminato, boolean sup24h) {
		List<InpsAliquotalavdomestico> aliquoteLavDom = InpsAliquotalavdomestico.getList(anno, tempoDeterminato, sup24h);		
		if(ListUtils.isEmpty(aliquoteLavDom)){ // Fallback
			final int anno_prec = anno - 1;
			aliquoteLavDom = InpsAliquotalavdomestico.getList(anno_prec, tempoDeterminato, sup24h);			
		}
		if(ListUtils.isEmpty(aliquoteLavDom)){
			final String msg = "Nessuna aliquota per anno " + anno + Consts.NEW_LINE+
					"tempo determinato : " + Conversion.toSiNo(tempoDeterminato) + Consts.NEW_LINE+
					"superiore 24 ore : " + Conversion.toSiNo(sup24h) ;
			Global.showWarning(msg);
		}
		return aliquoteLavDom;
	}
	
	
	
	private ComboBoxInpsAliquotalavdomestico getComboBoxRetribLavdom() {
		if (this.comboBoxContribPrevFaciaRetr == null) {
			this.comboBoxContribPrevFaciaRetr = new ComboBoxInpsAliquotalavdomestico();
		}
		return this.comboBoxContribPrevFaciaRetr;
	}
	
	
	
	/**
	 * Ticked means no CUAF payment is due; saveLavDom stores it and updateContribPrevidenz
	 * restores it, reading a null stored value as unticked.
	 */
	private MyCheckBox getCheckBoxLavDomCuaf() {
		if (this.checkBoxContribPrevNoCuaf == null) {
			this.checkBoxContribPrevNoCuaf = new MyCheckBox("No Cuaf");
			this.checkBoxContribPrevNoCuaf.setToolTipText("Il versamento CUAF non è previsto solo nel caso di rapporto di lavoro domestico instaurato tra coniugi o tra parenti (figli, fratelli o sorelle e nipoti) o affini (genero, nuora e cognati) non oltre il terzo grado, conviventi.");
			// Toggling No CUAF reloads the band list with the same filters; the current band
			// selection is kept, since loading only replaces the list.
			this.checkBoxContribPrevNoCuaf.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						updateComboRetribLavDom();
					}
				});
		}
		return this.checkBoxContribPrevNoCuaf;
	}
	
	
	
	private CurrencyFormattedTextField getTextFieldContribPrevFissoDat() {
		if (this.textFieldContribPrevFissoDat == null) {
			this.textFieldContribPrevFissoDat = new CurrencyFormattedTextField();
		}
		return this.textFieldContribPrevFissoDat;
	}
	
	
	
	private JLabel getLblNewLabel() {
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("Contributo orario c/dat");
		}
		return lblNewLabel;
	}
	
	/**
	 * updateRadio1 runs before the reset, so inputs are enabled for the new mode. Then both list
	 * combos lose their selection, and the user must pick again after any mode change.
	 */
	private void onRadioButtonChanged(){
		updateRadio1();
		resetSomeCombo();
	}
	
}

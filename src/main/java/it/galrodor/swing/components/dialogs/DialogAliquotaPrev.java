/*
 * Edits custom social-security rate records (Aliquotaprevidenziale). A combo box picks, adds or
 * deletes a record; header fields show its body, description, worker type and validity dates; two
 * tabs show either the detailed contribution breakdown or only the employer and worker totals.
 * Selecting a record runs updateFields, which clears the form, looks up the session worker's last
 * position into posSub and refills every section; posSub is then shared by the three places that
 * compute the additional rate. confirm copies the form back into the selected record through
 * updateDataObject, which reads only the active tab, may ask for confirmation when at least two
 * workers in force use the record, commits, and hands the record to the parent component. Add and
 * delete commit at once and reload the combo, filtered by the body currently shown.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelAliquotaprevidenziale;
import it.galrodor.swing.components.comboboxes.ComboBoxCoEnteprevidenziale;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipolavoratore;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.model.ModelAliqotaPrevidenziale;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataAware;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog whose widgets are created lazily by their getters, so every widget field stays null until
 * its getter first runs. The constructor forces the whole tree into existence through
 * getPanelCenter, which is why initialize can use the tabbedPane field directly.
 */
public class DialogAliquotaPrev extends MyJDialog {
	
	/**
	 * Tab 0 holds the detailed breakdown and tab 1 the two totals. updateDataObject decides what
	 * to read from getSelectedIndex, so the order in which getTabbedPane adds the tabs must not
	 * change.
	 */
	private MyTabbedPane tabbedPane = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelAvanzato = null;
	private MyPanelBase panelSemp = null;
	private MyPanelBase panelAvanzAliqPrev = null;
	private MyPanelBase panelAvanzAliqPrevLav = null;

	/**
	 * Receives the selected record in confirm through setDataObj. It may be null, in which case
	 * confirm only saves and closes.
	 */
	private IDataAware parentComponent = null;
	/**
	 * Record to preselect in initialize. When it is null, the first record in the combo is shown
	 * instead, if there is one.
	 */
	private Aliquotaprevidenziale aliquotaIniziale = null;
	/**
	 * Employer-side breakdown fields of the Avanzato tab. updateDataObject reads them one by one
	 * when tab 0 is active. The Tot field is read-only and only shows the sum computed in
	 * updateFieldsAvanzato1.
	 */
	private PercentFormattedTextField textFieldAvanzAliqPrevIvs = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevDs = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevCuaf = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevCig = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevMal = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevTfr = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevMat = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevTot = null;
	/**
	 * Worker-share fields (ivs2, cigs2) and their read-only total, shown in the lower Avanzato
	 * panel.
	 */
	private PercentFormattedTextField textFieldAvanzAliqPrevLavIvs = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevLavTot = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevDsArt25 = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevLavCigs = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevMob = null;
	/**
	 * The two editable totals of the Semplificato tab. Each carries a document listener that
	 * recomputes the derived Semplificato fields on every change.
	 */
	private PercentFormattedTextField textFieldSempTotAliqPrevLav = null;
	private PercentFormattedTextField textFieldSempTotAliqPrevDat = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevCigs = null;
	private PercentFormattedTextField textFieldAvanzAliqPrevAddDs = null;

	/**
	 * Selection source for the whole dialog. Every read and write in the dialog targets the record
	 * returned by getAliquotaprevidenziale on this combo.
	 */
	private ComboBoxAddDelAliquotaprevidenziale comboBoxAliquota = null;
	private MyTextField textFieldDesc = null;
	private ComboBoxCoEnteprevidenziale comboBoxEnte = null;
	private ComboBoxInpsTipolavoratore comboBoxTipoLav = null;
	private MyDatePicker datePickerValidoDal = null;
	private MyDatePicker datePickerValidoAl = null;
	/**
	 * Read-only Semplificato fields filled only by updateFieldsTotSemp: the additional rate for
	 * each side and the grand total for each side.
	 */
	private PercentFormattedTextField textFieldSempTotAliqAddizDat;
	private PercentFormattedTextField textFieldSempTotAliqAddizLav;
	private PercentFormattedTextField textFieldSempTotaleDat;
	private PercentFormattedTextField textFieldSempTotaleLav;
	/**
	 * Read-only additional-rate fields of the Avanzato tab. They are written by
	 * updateFieldsAvanzato1 and updateFieldsAvanzato2 and are never read back into the record.
	 */
	private PercentFormattedTextField textFieldAvanzAliqPrevAliqAddiz;
	private PercentFormattedTextField textFieldAvanzAliqPrevLavAliqAddiz;
	/**
	 * Last position of the session worker, refreshed on each updateFields call. While it is null,
	 * every additional-rate value stays null.
	 */
	private Posizionesubordinato posSub;

	/**
	 * Order matters here: the panel tree, including tabbedPane and the combos, must exist before
	 * initialize selects a record and fills the fields. A null aliquota makes initialize fall back
	 * to the first record in the combo.
	 */
	public DialogAliquotaPrev(IDataAware parentComponent, Aliquotaprevidenziale aliquota) {
		super();
		this.parentComponent = parentComponent;
		aliquotaIniziale = aliquota;
		addPanelCenter(getPanelCenter());
		setSize(900, 800);
		setDialogTitle("Specificare i dettagli per l'aliquota previdenziale");
		initialize();
	}

	/**
	 * Loads the combo with the custom records of the currently selected body, then chooses what to
	 * show: the given record, else the first one. With an empty list the editing widgets are
	 * switched off, because there is nothing to bind them to. The final tab selection runs on
	 * every path, including the empty one.
	 */
	private void initialize() {
		loadComboAliquote();
		if (aliquotaIniziale != null) {
			// updateGui is called explicitly after the selection, so the form is filled whether or
			// not the combo's action listener also fires.
			getComboBoxAliquota().setAliquotaprevidenziale(aliquotaIniziale);
			updateGui();
		} else {
			if(getComboBoxAliquota().getItemCount() > 0) {
				getComboBoxAliquota().selectFirst();
				updateGui();
			}else {
				// No record to show, so every header and tab widget is switched off. The aliquota
				// combo and its add and delete buttons are not touched, so a first record can
				// still be added.
				disableSomeFields(false);					
			}
		}
		tabbedPane.setSelectedTab(1);
	}

	/**
	 * Despite the name, this sets every header and tab widget to the given state: true enables and
	 * false disables. The aliquota combo and the read-only additional-rate and grand-total fields
	 * of the Semplificato tab are left as they are.
	 */
	private void disableSomeFields(boolean enabled) {
		getComboBoxEnte().setEnabled(enabled);
		getTextFieldDesc().setEnabled(enabled);
		getComboBoxTipoLav().setEnabled(enabled);
		getDatePickerValidoDal().setEnabled(enabled);
		getDatePickerValidoAl().setEnabled(enabled);
		disableFieldsAvanz(enabled);
		disableFieldsSemp(enabled);
	}

	/**
	 * Only the two editable totals are affected; the derived Semplificato fields are already
	 * non-editable.
	 */
	private void disableFieldsSemp(boolean enabled){
		getTextFieldSempTotAliqPrevLav().setEnabled(enabled);
		getTextFieldSempTotAliqPrevDat().setEnabled(enabled);
	}
	
	/**
	 * Covers both Avanzato panels, including their read-only totals, but not the two
	 * additional-rate fields.
	 */
	private void disableFieldsAvanz(boolean enabled){
		getTextFieldAvanzAliqPrevIvs().setEnabled(enabled);;
		getTextFieldAvanzAliqPrevDs().setEnabled(enabled);
		getTextFieldAvanzAliqPrevDsArt25().setEnabled(enabled); 
		getTextFieldAvanzAliqPrevAddDs().setEnabled(enabled);
		getTextFieldAvanzAliqPrevTfr().setEnabled(enabled);
		getTextFieldAvanzAliqPrevCuaf().setEnabled(enabled);
		getTextFieldAvanzAliqPrevCig().setEnabled(enabled);
		getTextFieldAvanzAliqPrevCigs().setEnabled(enabled);
		getTextFieldAvanzAliqPrevMal().setEnabled(enabled);
		getTextFieldAvanzAliqPrevMat().setEnabled(enabled);
		getTextFieldAvanzAliqPrevMob().setEnabled(enabled);
		getTextFieldAvanzAliqPrevTot().setEnabled(enabled);
		getTextFieldAvanzAliqPrevLavIvs().setEnabled(enabled);
		getTextFieldAvanzAliqPrevLavCigs().setEnabled(enabled);
		getTextFieldAvanzAliqPrevLavTot().setEnabled(enabled);
	}
	
	/**
	 * Fills the combo with the custom records for the body currently shown in the body combo. An
	 * empty result leaves the combo empty, which initialize and afterDel handle by disabling the
	 * form. updateFieldsGeneral sets the body combo from each loaded record, so after an add or
	 * delete the filter follows the body of the last record shown.
	 */
	private void loadComboAliquote() {
		int idente = getIdEnteSelezionato();
		// The body id is passed as an int; when no body is selected, getIdEnteSelezionato supplies
		// 0.
		List<Aliquotaprevidenziale> allCustomAliquotaPrevidenzialeList = Aliquotaprevidenziale.getAllCustom(idente);
		getComboBoxAliquota().load(allCustomAliquotaPrevidenzialeList);
	}

	/**
	 * Returns 0 when the body combo yields null. Otherwise it returns the body id, read as a short
	 * and returned as an int.
	 */
	private int getIdEnteSelezionato() {
		int idente = 0;
		CoEnteprevidenziale ente = getEnteSelezionato();
		if (ente != null) {
			idente = ente.getIdenteprevidenziale().shortValue();
		}
		return idente;
	}

	/**
	 * Single entry point used after every selection change, add and delete to refresh the form; it
	 * delegates to updateFields.
	 */
	private void updateGui() {
		updateFields();
	}

	/**
	 * Builds the employer breakdown panel on its first call. The grid has four columns (label,
	 * field, label, field). Rows hold: 0 Ivs and Ds; 1 Ds Art. 25 and Add.Ds; 2 Tfr; 3 Cuaf and
	 * Cig; 4 Malattia and Maternità; 5 Mobilità and Cigs; 6 the read-only additional rate; 7
	 * Totale. The first and last rows get a 10-pixel outer inset. The add order does not matter,
	 * because each component carries its own constraints.
	 */
	private MyPanelBase getPanelAvanzAliqPrev() {
		if (panelAvanzAliqPrev == null) {
			GridBagConstraints gbc_textFieldAvanzAliqPrevAddDs = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevAddDs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevAddDs.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevAddDs.gridy = 1;
			gbc_textFieldAvanzAliqPrevAddDs.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevAddDs.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevAddDs.gridx = 3;
			GridBagConstraints gbc_labelAvanzAliqPrevAddDs = new GridBagConstraints();
			gbc_labelAvanzAliqPrevAddDs.gridx = 2;
			gbc_labelAvanzAliqPrevAddDs.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevAddDs.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevAddDs.gridy = 1;
			MyLabel labelAvanzAliqPrevAddDs = new MyLabel("Add.Ds");
			GridBagConstraints gbc_labelAvanzAliqPrevMat = new GridBagConstraints();
			gbc_labelAvanzAliqPrevMat.gridx = 2;
			gbc_labelAvanzAliqPrevMat.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevMat.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevMat.gridy = 4;
			MyLabel labelAvanzAliqPrevMat = new MyLabel("Maternità");
			GridBagConstraints gbc_labelAvanzAliqPrevCuaf = new GridBagConstraints();
			gbc_labelAvanzAliqPrevCuaf.gridx = 0;
			gbc_labelAvanzAliqPrevCuaf.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevCuaf.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevCuaf.gridy = 3;
			GridBagConstraints gbc_labelAvanzAliqPrevMob = new GridBagConstraints();
			gbc_labelAvanzAliqPrevMob.gridx = 0;
			gbc_labelAvanzAliqPrevMob.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevMob.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevMob.gridy = 5;
			GridBagConstraints gbc_labelAvanzAliqPrevTot = new GridBagConstraints();
			gbc_labelAvanzAliqPrevTot.gridx = 0;
			gbc_labelAvanzAliqPrevTot.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevTot.insets = new Insets(5, 10, 10, 10);
			gbc_labelAvanzAliqPrevTot.gridy = 7;
			GridBagConstraints gbc_labelAvanzAliqPrevCigs = new GridBagConstraints();
			gbc_labelAvanzAliqPrevCigs.gridx = 2;
			gbc_labelAvanzAliqPrevCigs.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevCigs.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevCigs.gridy = 5;
			GridBagConstraints gbc_labelAvanzAliqPrevDsArt25 = new GridBagConstraints();
			gbc_labelAvanzAliqPrevDsArt25.gridx = 0;
			gbc_labelAvanzAliqPrevDsArt25.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevDsArt25.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevDsArt25.gridy = 1;
			GridBagConstraints gbc_labelAvanzAliqPrevMal = new GridBagConstraints();
			gbc_labelAvanzAliqPrevMal.gridx = 0;
			gbc_labelAvanzAliqPrevMal.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevMal.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevMal.gridy = 4;
			GridBagConstraints gbc_labelAvanzAliqPrevCig = new GridBagConstraints();
			gbc_labelAvanzAliqPrevCig.gridx = 2;
			gbc_labelAvanzAliqPrevCig.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevCig.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevCig.gridy = 3;
			GridBagConstraints gbc_labelAvanzAliqPrevIvs = new GridBagConstraints();
			gbc_labelAvanzAliqPrevIvs.gridx = 0;
			gbc_labelAvanzAliqPrevIvs.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevIvs.insets = new Insets(10, 10, 5, 10);
			gbc_labelAvanzAliqPrevIvs.gridy = 0;
			GridBagConstraints gbc_labelAvanzAliqPrevDs = new GridBagConstraints();
			gbc_labelAvanzAliqPrevDs.gridx = 2;
			gbc_labelAvanzAliqPrevDs.insets = new Insets(10, 10, 5, 10);
			gbc_labelAvanzAliqPrevDs.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevDs.gridy = 0;
			MyLabel labelAvanzAliqPrevMal = new MyLabel("Malattia");
			MyLabel labelAvanzAliqPrevCig = new MyLabel("Cig");
			MyLabel labelAvanzAliqPrevDs = new MyLabel("Ds");
			MyLabel labelAvanzAliqPrevCuaf = new MyLabel("Cuaf");
			MyLabel labelAvanzAliqPrevIvs = new MyLabel("Ivs");
			MyLabel labelAvanzAliqPrevCigs = new MyLabel("Cigs");
			MyLabel labelAvanzAliqPrevMob = new MyLabel("Mobilità");
			MyLabel labelAvanzAliqPrevTot = new MyLabel("Totale");
			MyLabel labelAvanzAliqPrevDsArt25 = new MyLabel("Ds Art. 25 L. 845/78");
			panelAvanzAliqPrev = new MyPanelBase();
			GridBagLayout gbl_panelAvanzAliqPrev = new GridBagLayout();
			// With weights 0, 1, 0 and 1, the label columns keep their preferred width and the two
			// field columns share any extra width.
			gbl_panelAvanzAliqPrev.columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0 };
			panelAvanzAliqPrev.setLayout(gbl_panelAvanzAliqPrev);
			panelAvanzAliqPrev.setBorderTitle("Aliquote previdenziali (complessive)");
			GridBagConstraints gbc_textFieldAvanzAliqPrevIvs = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevIvs.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevIvs.gridy = 0;
			gbc_textFieldAvanzAliqPrevIvs.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevIvs.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevIvs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevIvs.gridx = 1;
			GridBagConstraints gbc_textFieldAvanzAliqPrevDs = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevDs.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevDs.gridy = 0;
			gbc_textFieldAvanzAliqPrevDs.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevDs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevDs.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevDs.gridx = 3;
			GridBagConstraints gbc_textFieldAvanzAliqPrevCuaf = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevCuaf.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevCuaf.gridy = 3;
			gbc_textFieldAvanzAliqPrevCuaf.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevCuaf.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevCuaf.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevCuaf.gridx = 1;
			GridBagConstraints gbc_textFieldAvanzAliqPrevCig = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevCig.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevCig.gridy = 3;
			gbc_textFieldAvanzAliqPrevCig.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevCig.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevCig.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevCig.gridx = 3;
			GridBagConstraints gbc_textFieldAvanzAliqPrevMal = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevMal.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevMal.gridy = 4;
			gbc_textFieldAvanzAliqPrevMal.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevMal.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevMal.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevMal.gridx = 1;
			GridBagConstraints gbc_textFieldAvanzAliqPrevMat = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevMat.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevMat.gridy = 4;
			gbc_textFieldAvanzAliqPrevMat.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevMat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevMat.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevMat.gridx = 3;
			GridBagConstraints gbc_textFieldAvanzAliqPrevTot = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevTot.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevTot.gridy = 7;
			gbc_textFieldAvanzAliqPrevTot.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAvanzAliqPrevTot.gridx = 1;
			GridBagConstraints gbc_textFieldAvanzAliqPrevDsArt25 = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevDsArt25.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevDsArt25.gridy = 1;
			gbc_textFieldAvanzAliqPrevDsArt25.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevDsArt25.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevDsArt25.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevDsArt25.gridx = 1;
			GridBagConstraints gbc_textFieldAvanzAliqPrevCigs = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevCigs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevCigs.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevCigs.gridy = 5;
			// The only field in this panel with horizontal weight. Because its fill is NONE, this
			// changes how spare width is spread across the column, not the size of the field
			// itself.
			gbc_textFieldAvanzAliqPrevCigs.weightx = 1.0;
			gbc_textFieldAvanzAliqPrevCigs.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevCigs.gridx = 3;
			GridBagConstraints gbc_textFieldAvanzAliqPrevMob = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevMob.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevMob.gridy = 5;
			gbc_textFieldAvanzAliqPrevMob.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevMob.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevMob.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevMob.gridx = 1;
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevIvs(), gbc_textFieldAvanzAliqPrevIvs);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevDs(), gbc_textFieldAvanzAliqPrevDs);
			GridBagConstraints gbc_labelAvanzAliqPrevTfr = new GridBagConstraints();
			gbc_labelAvanzAliqPrevTfr.gridx = 0;
			gbc_labelAvanzAliqPrevTfr.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevTfr.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevTfr.gridy = 2;
			MyLabel labelAvanzAliqPrevTfr = new MyLabel("Tfr");
			panelAvanzAliqPrev.add(labelAvanzAliqPrevTfr, gbc_labelAvanzAliqPrevTfr);
			GridBagConstraints gbc_textFieldAvanzAliqPrevTfr = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevTfr.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevTfr.gridy = 2;
			gbc_textFieldAvanzAliqPrevTfr.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevTfr.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevTfr.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevTfr.gridx = 1;
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevTfr(), gbc_textFieldAvanzAliqPrevTfr);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevCuaf(), gbc_textFieldAvanzAliqPrevCuaf);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevCig(), gbc_textFieldAvanzAliqPrevCig);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevMal(), gbc_textFieldAvanzAliqPrevMal);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevMat(), gbc_textFieldAvanzAliqPrevMat);
			MyLabel labelAvanzAliqPrevAliqAddiz = new MyLabel("Aliquota addizionale");
			GridBagConstraints gbc_labelAvanzAliqPrevAliqAddiz = new GridBagConstraints();
			gbc_labelAvanzAliqPrevAliqAddiz.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevAliqAddiz.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevAliqAddiz.gridx = 0;
			gbc_labelAvanzAliqPrevAliqAddiz.gridy = 6;
			panelAvanzAliqPrev.add(labelAvanzAliqPrevAliqAddiz, gbc_labelAvanzAliqPrevAliqAddiz);
			GridBagConstraints gbc_textFieldAvanzAliqPrevAliqAddiz = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevAliqAddiz.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevAliqAddiz.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevAliqAddiz.gridx = 1;
			gbc_textFieldAvanzAliqPrevAliqAddiz.gridy = 6;
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevAliqAddiz(), gbc_textFieldAvanzAliqPrevAliqAddiz);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevTot(), gbc_textFieldAvanzAliqPrevTot);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevDsArt25(), gbc_textFieldAvanzAliqPrevDsArt25);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevMob(), gbc_textFieldAvanzAliqPrevMob);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevCigs(), gbc_textFieldAvanzAliqPrevCigs);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevDs, gbc_labelAvanzAliqPrevDs);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevIvs, gbc_labelAvanzAliqPrevIvs);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevCig, gbc_labelAvanzAliqPrevCig);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevMal, gbc_labelAvanzAliqPrevMal);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevDsArt25, gbc_labelAvanzAliqPrevDsArt25);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevCigs, gbc_labelAvanzAliqPrevCigs);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevTot, gbc_labelAvanzAliqPrevTot);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevMob, gbc_labelAvanzAliqPrevMob);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevCuaf, gbc_labelAvanzAliqPrevCuaf);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevMat, gbc_labelAvanzAliqPrevMat);
			panelAvanzAliqPrev.add(labelAvanzAliqPrevAddDs, gbc_labelAvanzAliqPrevAddDs);
			panelAvanzAliqPrev.add(getTextFieldAvanzAliqPrevAddDs(), gbc_textFieldAvanzAliqPrevAddDs);
		}
		return panelAvanzAliqPrev;
	}

	/**
	 * Blanks the form before a reload or after the last record is deleted. The two additional-rate
	 * fields and the Semplificato additional-rate and grand-total fields are not cleared here;
	 * later updates overwrite them.
	 */
	public void clear() {
		clearGeneral();
		clearAvanzato1();
		clearAvanzato2();
		clearSemplificato();
	}
	
	/**
	 * Clearing these two may fire their document listeners, which then recompute the derived
	 * Semplificato fields from the emptied values.
	 */
	private void clearSemplificato() {
		getTextFieldSempTotAliqPrevDat().clear();
		getTextFieldSempTotAliqPrevLav().clear();
	}

	private void clearAvanzato2() {
		getTextFieldAvanzAliqPrevLavIvs().clear();
		getTextFieldAvanzAliqPrevLavCigs().clear();
		getTextFieldAvanzAliqPrevLavTot().clear();
	}

	private void clearAvanzato1() {
		getTextFieldAvanzAliqPrevIvs().clear();
		getTextFieldAvanzAliqPrevDs().clear();
		getTextFieldAvanzAliqPrevDsArt25().clear();
		getTextFieldAvanzAliqPrevAddDs().clear();
		getTextFieldAvanzAliqPrevTfr().clear();
		getTextFieldAvanzAliqPrevCuaf().clear();
		getTextFieldAvanzAliqPrevCig().clear();
		getTextFieldAvanzAliqPrevMal().clear();
		getTextFieldAvanzAliqPrevMat().clear();
		getTextFieldAvanzAliqPrevMob().clear();
		getTextFieldAvanzAliqPrevTot().clear();
	}

	private void clearGeneral() {
		getComboBoxEnte().reset();
		getTextFieldDesc().clear();
		getComboBoxTipoLav().reset();
		getDatePickerValidoDal().clear();
		getDatePickerValidoAl().clear();
	}

	/**
	 * Aggiorna l'aliquota selezionata con i dati della form e la passa al componente chiamante
	 */
	@Override
	public void confirm() {
		// Writes the form into the selected record, then always passes that record to the parent
		// and closes. This happens even when nothing was saved: when the record is not custom,
		// when the user declined the warning, or when updateDataObject caught an exception. With
		// no selection the parent receives null.
		Aliquotaprevidenziale aliquota = getAliquotaSelezionata();
		updateDataObject(aliquota);
		if (parentComponent != null) {
			parentComponent.setDataObj(aliquota);
		}		
		dispose();
	}

	/**
	 * Saves only records flagged custom; a null or non-custom record is left untouched. Every
	 * breakdown value starts as the stored value, so values the active tab does not expose are
	 * written back unchanged. The exceptions are the two totals and the additional rate: these
	 * start null and are written as null unless the Semplificato branch fills the totals.
	 */
	private void updateDataObject(Aliquotaprevidenziale aliquota){		
		if (aliquota != null && aliquota.isCustom()) {
			try			
			{
				String descrizione = getTextFieldDesc().getText();
				CoEnteprevidenziale ente = getEnteSelezionato();
				InpsTipolavoratore tipo = getTipoLavoratoreSel();
				java.util.Date dal = getDatePickerValidoDal().getDate();
				java.util.Date al = getDatePickerValidoAl().getDate();

				// On every save, note is written as null and ultimamodifica as today's date.
				String note = null;
				java.util.Date ultimamodifica = DateUtils.getTodayDate();

				// Both totals stay null unless tab 1 is active, and the setters below then write
				// that null into the record.
				BigDecimal aliquotatotdatore = null;
				BigDecimal aliquotatotlav = null;

				BigDecimal ivs = aliquota.getIvs();
				BigDecimal ds = aliquota.getDs();
				BigDecimal tfr = aliquota.getTfr();
				BigDecimal cuaf = aliquota.getCuaf();
				BigDecimal cig = aliquota.getCig();
				BigDecimal malattia = aliquota.getMalattia();
				BigDecimal maternita = aliquota.getMaternita();

				BigDecimal ivs2 = aliquota.getIvs2();
				BigDecimal ds2 = aliquota.getDs2();
				BigDecimal ds3 = aliquota.getDs3();
				BigDecimal cigs = aliquota.getCigs();
				BigDecimal cigs2 = aliquota.getCigs2();

				BigDecimal mobilita = aliquota.getMobilita();
				// Always null, so each save writes null through setAliquotaaggiuntiva.
				BigDecimal aggiuntiva = null;				

				// Set by whichever tab branch runs. It stays false if the selected index is
				// neither 0 nor 1, and then no warning is shown.
				boolean bEdited = false;

				// 0 = tab "Avanzato", 1 = tab "Semplificato"
				int index = getTabbedPane().getSelectedIndex();
				// On the "Semplificato" tab only the two totals are read. Every breakdown variable
				// above keeps its stored value, so the commit below leaves ivs, ds, tfr and the
				// other components as they were.
				if (index == 1) {					
					aliquotatotdatore = getTextFieldSempTotAliqPrevDat().getBigDecimal();
					aliquotatotlav = getTextFieldSempTotAliqPrevLav().getBigDecimal();

					// Verifica se sono stati modificati i dati sensibili
					BigDecimal totPrevDat = aliquota.getAliquotatotdatore();
					BigDecimal totPrevLav = aliquota.getAliquotatotlav();

					boolean datEqual = false;
					// Example: with stored totals 30.00 and 9.00, typing 30.00 and 9.00 makes both
					// comparisons true and raises no warning. Typing 9.50 on the worker side makes
					// lavEqual false and bEdited true.
					if(totPrevDat != null) {
						datEqual = MathUtils.areEqual(totPrevDat, aliquotatotdatore);
					}
					boolean lavEqual = false;
					if(totPrevLav != null) {
						lavEqual = MathUtils.areEqual(totPrevLav, aliquotatotlav);
					}

					// bEdited becomes true when either stored total differs from the typed one. A
					// stored total that is null counts as "not equal".
					bEdited = !datEqual || !lavEqual;

				} else if (index == 0) {
					// Thirteen breakdown values are read here. The read-only total and
					// additional-rate fields are not read, so the additional rate computed from
					// posSub is never stored in the record.
					ivs = getTextFieldAvanzAliqPrevIvs().getBigDecimal();
					ds = getTextFieldAvanzAliqPrevDs().getBigDecimal();
					tfr = getTextFieldAvanzAliqPrevTfr().getBigDecimal();
					cuaf = getTextFieldAvanzAliqPrevCuaf().getBigDecimal();
					cig = getTextFieldAvanzAliqPrevCig().getBigDecimal();
					malattia = getTextFieldAvanzAliqPrevMal().getBigDecimal();
					maternita = getTextFieldAvanzAliqPrevMat().getBigDecimal();
					ds2 = getTextFieldAvanzAliqPrevDsArt25().getBigDecimal();
					ds3 = getTextFieldAvanzAliqPrevAddDs().getBigDecimal();
					cigs = getTextFieldAvanzAliqPrevCigs().getBigDecimal();
					mobilita = getTextFieldAvanzAliqPrevMob().getBigDecimal();
					ivs2 = getTextFieldAvanzAliqPrevLavIvs().getBigDecimal();
					cigs2 = getTextFieldAvanzAliqPrevLavCigs().getBigDecimal();

					// tot1 sums the typed values and tot2 the stored ones over the same thirteen
					// components, and only the two sums are compared. Example: changing ivs from
					// 23.81 to 23.71 and ds from 1.61 to 1.71 leaves both sums equal. bEdited then
					// stays false and no warning appears, yet the commit below still saves the new
					// split.
					BigDecimal tot1 = MathUtils.sumWithNull(new BigDecimal[]{ivs, ds, tfr, cuaf, cig, malattia,
						maternita, ds2, ds3, cigs, mobilita, ivs2, cigs2});

					BigDecimal tot2 = MathUtils.sumWithNull(new BigDecimal[]{aliquota.getIvs(), aliquota.getDs(), aliquota.getTfr(), aliquota.getCuaf(),
							aliquota.getCig(), aliquota.getMalattia(), aliquota.getMaternita(), aliquota.getDs2(), aliquota.getDs3(), aliquota.getCigs(),
							aliquota.getMobilita(), aliquota.getIvs2(), aliquota.getCigs2()});

					bEdited = !MathUtils.areEqual(tot1, tot2);
				}

				// Collects the workers in force today whose profile references this record. A
				// profile whose Profilolavoratore is not found, or whose worker is null or not in
				// force, is skipped. There is no duplicate check, so a worker reached through two
				// profiles is added twice.
				List<Lavoratore> lavList = new ArrayList<Lavoratore>();
				List<Profiloprevidenziale> profiliAliquota = Profiloprevidenziale.getAllByAliquota(aliquota);
				if(ListUtils.isNotEmpty(profiliAliquota)) {
					for(Profiloprevidenziale profiloAliquota : profiliAliquota) {
						Profilolavoratore profilo = Profilolavoratore.get(profiloAliquota.getIdprofilo());
						if(profilo != null) {
							Lavoratore lav = profilo.getLavoratore();
							if(lav != null && lav.isInForzaToday()) {
								lavList.add(lav);
							}
						}
					}
				}

				// Starts true, so every path that skips the warning goes on to save. Only a
				// refusal in the confirmation turns it false.
				boolean bContinue = true;
				if(bEdited && ListUtils.getSize(lavList) >= 2) { // Se i dati sono stati modificati e se esistono almeno due lavoratori in forza che utilizzano l'aliquota
					// Builds an HTML list with one item per collected worker: the surname and
					// name, plus the InpsQualifica3 description when the worker has a Subordinato
					// record. A notice and the question follow the list, and Global.addHtmlTags
					// wraps the whole text before showConfirm displays it.
					String msg = "L'aliquota con codice "+aliquota.getIdaliquotaprevidenziale()+" è utilizzata dai seguenti lavoratori:"; 
					msg += "<ul>";
					for(Lavoratore lav : lavList) {
						msg += "<li>"+lav.getCognomeNome();
						Subordinato sub = lav.getToSubordinato();
						if(sub != null) {
							InpsQualifica3 q3 = sub.getToInpsQualifica3();
							msg += " - " + q3.getDescrizione();
						}
						msg += "</li>";
					}
					msg += "</ul>";
					msg += "<br/>";
					msg += "La modifica avrà effetto anche sui dipendenti sopra elencati";
					msg += "<br/>";
					msg += "<br/>";
					msg += "Continuare ?";
					msg = Global.addHtmlTags(msg);
					bContinue = Global.showConfirm(msg);
				}

				// When the user declines, none of the setters run and nothing is committed here,
				// so the in-memory record keeps its previous values.
				if(bContinue) {
					// Update data object
					aliquota.setToInpsTipolavoratore(tipo);
					aliquota.setDescrizione(descrizione);
					aliquota.setToCoEnteprevidenziale(ente);
					aliquota.setAliquotatotdatore(aliquotatotdatore);
					aliquota.setAliquotatotlav(aliquotatotlav);
					aliquota.setIvs(ivs);
					aliquota.setDs(ds);
					aliquota.setTfr(tfr);
					aliquota.setCuaf(cuaf);
					aliquota.setCig(cig);
					aliquota.setMalattia(malattia);
					aliquota.setMaternita(maternita);
					aliquota.setIvs2(ivs2);
					aliquota.setDs2(ds2);
					aliquota.setDs3(ds3);
					aliquota.setCigs(cigs);
					aliquota.setCigs2(cigs2);
					aliquota.setMobilita(mobilita);
					aliquota.setAliquotaaggiuntiva(aggiuntiva);
					aliquota.setValidodal(dal);
					aliquota.setValidoal(al);
					aliquota.setNote(note);
					aliquota.setUltimamodifica(ultimamodifica);
					// Commits through the shared connection helper. An exception from here or from
					// the reads above goes to ErrorHandler, and confirm still passes the record on
					// and closes the dialog.
					CayennePoConnection.myCommit(0);
				}
			}catch(Exception ex){
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
		}
	}

	/**
	 * Returns whatever the body combo currently holds; getIdEnteSelezionato treats a null result
	 * as 0.
	 */
	private CoEnteprevidenziale getEnteSelezionato() {
		return getComboBoxEnte().getCoEnteprevidenziale();
	}

	private InpsTipolavoratore getTipoLavoratoreSel() {
		return getComboBoxTipoLav().getInpsTipolavoratore();
	}	

	public void setAliquotaPrevidenzialeIniziale(Aliquotaprevidenziale aliquota) {
		this.aliquotaIniziale = aliquota;	
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevIvs	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevIvs() {
		if (textFieldAvanzAliqPrevIvs == null) {
			textFieldAvanzAliqPrevIvs = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevIvs;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevDs	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevDs() {
		if (textFieldAvanzAliqPrevDs == null) {
			textFieldAvanzAliqPrevDs = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevDs;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevCuaf	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevCuaf() {
		if (textFieldAvanzAliqPrevCuaf == null) {
			textFieldAvanzAliqPrevCuaf = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevCuaf;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevCig	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevCig() {
		if (textFieldAvanzAliqPrevCig == null) {
			textFieldAvanzAliqPrevCig = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevCig;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevMal	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevMal() {
		if (textFieldAvanzAliqPrevMal == null) {
			textFieldAvanzAliqPrevMal = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevMal;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevTfr	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevTfr() {
		if (textFieldAvanzAliqPrevTfr == null) {
			textFieldAvanzAliqPrevTfr = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevTfr;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevMat	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevMat() {
		if (textFieldAvanzAliqPrevMat == null) {
			textFieldAvanzAliqPrevMat = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevMat;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevTot	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevTot() {
		if (textFieldAvanzAliqPrevTot == null) {
			textFieldAvanzAliqPrevTot = new PercentFormattedTextField();
			textFieldAvanzAliqPrevTot.setEditable(false);
		}
		return textFieldAvanzAliqPrevTot;
	}

	/**
	 * This method initializes comboBoxAliquota	
	 * 	
	 * @return ComboBoxAddDelAliquotaprevidenziale	
	 */
	private ComboBoxAddDelAliquotaprevidenziale getComboBoxAliquota() {
		// Creates the combo once and wires three listeners. A selection change refreshes the form;
		// the add and delete buttons create or remove a record. A selection event that yields no
		// record is ignored, leaving the form as it is.
		if (comboBoxAliquota == null) {
			comboBoxAliquota = new ComboBoxAddDelAliquotaprevidenziale(new ModelAliqotaPrevidenziale());
			comboBoxAliquota.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Aliquotaprevidenziale aliq = getComboBoxAliquota().getAliquotaprevidenziale();
					if(aliq != null) {						
						// Enabling must happen before updateGui, so the form leaves the disabled
						// empty state when a record appears after the list was empty.
						disableSomeFields(true);
						updateGui();
					}
				}
			});
			comboBoxAliquota.getButtonAdd().addActionListener(new java.awt.event.ActionListener() {			
				public void actionPerformed(java.awt.event.ActionEvent e) {
					addAliquota();
				}
			});
			comboBoxAliquota.getButtonDel().addActionListener(new java.awt.event.ActionListener() {			
				public void actionPerformed(java.awt.event.ActionEvent e) {
					delAliquota();
				}
			});
		}
		return comboBoxAliquota;
	}

	/**
	 * Deletes the selected record and reloads the combo. afterDel runs even when the delete
	 * failed, so the form is always reset to the first remaining record or to the empty state.
	 */
	protected void delAliquota() {
		try{
			Aliquotaprevidenziale aliquota = getAliquotaSelezionata();
			if(aliquota != null) {
				Aliquotaprevidenziale.delete(aliquota);
				// The reload filters by the body of the record just deleted, because the body
				// combo still shows it.
				loadComboAliquote();
			}
		} catch(Exception ex){
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
		afterDel();
	}

	/**
	 * With records left, the first one is selected and shown. With none, the combo and the form
	 * are cleared and the editing widgets are switched off, matching the empty case in initialize.
	 */
	private void afterDel() {		
		int n = getComboBoxAliquota().getItemCount();
		if(n > 0){
			getComboBoxAliquota().selectFirst();
			updateGui();
		}else {
			getComboBoxAliquota().clear();
			clear();
			disableSomeFields(false);						
		}
	}	

	/**
	 * Creates and commits a new custom record bound to body id 1 and then shows it; no other field
	 * is set here. If create or the commit throws, the error is shown and afterAdd is skipped,
	 * leaving the form as it was.
	 */
	protected void addAliquota() {
		try{
			Aliquotaprevidenziale aliquota = Aliquotaprevidenziale.create();
			aliquota.setToCoEnteprevidenziale(CoEnteprevidenziale.get(Conversion.toShort(1)));
			aliquota.setCustom(Consts.SHORT_TRUE);
			CayennePoConnection.myCommit(0);
			afterAdd(aliquota);
		} catch(Exception ex){
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * The combo must be reloaded first, so the new record is in its model before it is selected.
	 * Enabling the widgets covers the case where the list was empty before the add.
	 */
	private void afterAdd(Aliquotaprevidenziale aliquota) {
		loadComboAliquote();		
		getComboBoxAliquota().setAliquotaprevidenziale(aliquota);
		disableSomeFields(true);
		updateGui();
	}
	
	/**
	 * Every read and write in the dialog goes through this selection; callers such as
	 * updateFields, delAliquota and updateDataObject check the result for null.
	 */
	protected Aliquotaprevidenziale getAliquotaSelezionata() {
		return getComboBoxAliquota().getAliquotaprevidenziale();
	}	
	
	private MyTextField getTextFieldDesc() {
		if (textFieldDesc == null) {
			textFieldDesc = new MyTextField();
		}
		return textFieldDesc;
	}

	/**
	 * This method initializes comboBoxEnte	
	 * 	
	 * @return it.galrodor.swing.components.comboboxes.ComboBoxCoEnteprevidenziale	
	 */
	private ComboBoxCoEnteprevidenziale getComboBoxEnte() {
		// Created disabled and preselected on its first item, so the first loadComboAliquote call
		// has a body to filter by. Its listener does nothing, so changing the body does not by
		// itself reload the record list.
		if (comboBoxEnte == null) {
			comboBoxEnte = new ComboBoxCoEnteprevidenziale();
			comboBoxEnte.setEnabled(false);
			comboBoxEnte.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    

				}
			});
			comboBoxEnte.selectFirst();
		}
		return comboBoxEnte;
	}

	/**
	 * Lays out the header as a grid. Row 0 holds the record combo spanning two columns; row 1 the
	 * body; row 2 the description and worker type; row 3 the validity dates. Row 4 holds the tab
	 * pane across all four columns, taking the spare height through weighty 1 and a 579-pixel
	 * minimum row height. Building it also creates the tab pane and every field its getters reach,
	 * which initialize relies on.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
			gbc_tabbedPane.anchor = GridBagConstraints.WEST;
			gbc_tabbedPane.fill = GridBagConstraints.NONE;
			gbc_tabbedPane.gridy = 4;
			gbc_tabbedPane.weightx = 0.0;
			gbc_tabbedPane.weighty = 1.0;
			gbc_tabbedPane.gridwidth = 4;
			gbc_tabbedPane.insets = new Insets(5, 10, 10, 10);
			gbc_tabbedPane.gridx = 0;
			GridBagConstraints gbc_datePickerValidoAl = new GridBagConstraints();
			gbc_datePickerValidoAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerValidoAl.gridx = 3;
			gbc_datePickerValidoAl.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerValidoAl.gridy = 3;
			GridBagConstraints gbc_datePickerValidoDal = new GridBagConstraints();
			gbc_datePickerValidoDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerValidoDal.gridx = 1;
			gbc_datePickerValidoDal.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerValidoDal.gridy = 3;
			GridBagConstraints gbc_labelValidoAl = new GridBagConstraints();
			gbc_labelValidoAl.anchor = GridBagConstraints.WEST;
			gbc_labelValidoAl.gridx = 2;
			gbc_labelValidoAl.insets = new Insets(5, 10, 5, 10);
			gbc_labelValidoAl.gridy = 3;
			MyLabel labelValidoAl = new MyLabel("Valido al");
			GridBagConstraints gbc_labelValidoDal = new GridBagConstraints();
			gbc_labelValidoDal.anchor = GridBagConstraints.WEST;
			gbc_labelValidoDal.gridx = 0;
			gbc_labelValidoDal.insets = new Insets(5, 10, 5, 10);
			gbc_labelValidoDal.gridy = 3;
			MyLabel labelValidoDal = new MyLabel("Valido dal");
			GridBagConstraints gbc_comboBoxTipoLav = new GridBagConstraints();
			gbc_comboBoxTipoLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoLav.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoLav.gridy = 2;
			gbc_comboBoxTipoLav.weightx = 0.0;
			gbc_comboBoxTipoLav.insets = new Insets(5, 10, 5, 10);
			// ipady makes the worker-type combo at least 20 pixels taller than its minimum height.
			gbc_comboBoxTipoLav.ipady = 20;
			gbc_comboBoxTipoLav.gridx = 3;
			GridBagConstraints gbc_labelTipolav = new GridBagConstraints();
			gbc_labelTipolav.anchor = GridBagConstraints.WEST;
			gbc_labelTipolav.gridx = 2;
			gbc_labelTipolav.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipolav.gridy = 2;
			MyLabel labelTipolav = new MyLabel("Tipo lavoratore");
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.fill = GridBagConstraints.NONE;
			gbc_textFieldDesc.gridy = 2;
			gbc_textFieldDesc.weightx = 0.0;
			gbc_textFieldDesc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDesc.gridwidth = 1;
			gbc_textFieldDesc.gridx = 1;
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.insets = new Insets(5, 10, 5, 10);
			gbc_labelDesc.gridy = 2;
			GridBagConstraints gbc_labelEnte = new GridBagConstraints();
			gbc_labelEnte.anchor = GridBagConstraints.WEST;
			gbc_labelEnte.gridx = 0;
			gbc_labelEnte.insets = new Insets(5, 10, 5, 10);
			gbc_labelEnte.gridy = 1;
			GridBagConstraints gbc_comboBoxEnte = new GridBagConstraints();
			gbc_comboBoxEnte.anchor = GridBagConstraints.WEST;
			gbc_comboBoxEnte.fill = GridBagConstraints.NONE;
			gbc_comboBoxEnte.gridy = 1;
			gbc_comboBoxEnte.weightx = 0.0;
			gbc_comboBoxEnte.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxEnte.gridx = 1;
			GridBagConstraints gbc_comboBoxAliquota = new GridBagConstraints();
			gbc_comboBoxAliquota.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAliquota.fill = GridBagConstraints.NONE;
			gbc_comboBoxAliquota.gridy = 0;
			gbc_comboBoxAliquota.weightx = 0.0;
			gbc_comboBoxAliquota.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAliquota.gridwidth = 2;
			gbc_comboBoxAliquota.gridx = 1;
			GridBagConstraints gbc_labelAliquota = new GridBagConstraints();
			gbc_labelAliquota.anchor = GridBagConstraints.WEST;
			gbc_labelAliquota.gridx = 0;
			gbc_labelAliquota.insets = new Insets(10, 10, 5, 10);
			gbc_labelAliquota.gridy = 0;
			MyLabel labelEnte = new MyLabel("Ente previdenziale");
			MyLabel labelDesc = new MyLabel("Descrizione");
			MyLabel labelAliquota = new MyLabel("Aliquota");
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.rowHeights = new int[] { 0, 0, 0, 0, 579 };
			panelCenter.setLayout(gbl_panelCenter);
			panelCenter.add(labelAliquota, gbc_labelAliquota);
			panelCenter.add(getComboBoxAliquota(), gbc_comboBoxAliquota);
			panelCenter.add(getComboBoxEnte(), gbc_comboBoxEnte);
			panelCenter.add(labelEnte, gbc_labelEnte);
			panelCenter.add(labelDesc, gbc_labelDesc);
			panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc);
			panelCenter.add(labelTipolav, gbc_labelTipolav);
			panelCenter.add(getComboBoxTipoLav(), gbc_comboBoxTipoLav);
			panelCenter.add(labelValidoDal, gbc_labelValidoDal);
			panelCenter.add(labelValidoAl, gbc_labelValidoAl);
			panelCenter.add(getDatePickerValidoDal(), gbc_datePickerValidoDal);
			panelCenter.add(getDatePickerValidoAl(), gbc_datePickerValidoAl);
			panelCenter.add(getTabbedPane(), gbc_tabbedPane);
		}
		return panelCenter;
	}

	/**
	 * Builds the worker-share panel: row 0 Ivs and Cigs, row 1 the read-only worker additional
	 * rate, row 2 the read-only total. It uses the same 0, 1, 0, 1 column weighting as the
	 * employer panel, so the two panels line up.
	 */
	private MyPanelBase getPanelAvanzAliqPrevLav() {
		if (panelAvanzAliqPrevLav == null) {
			GridBagConstraints gbc_textFieldAvanzAliqPrevLavCigs = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevLavCigs.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevLavCigs.gridy = 0;
			gbc_textFieldAvanzAliqPrevLavCigs.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevLavCigs.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevLavCigs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevLavCigs.gridx = 3;
			GridBagConstraints gbc_labelAvanzAliqPrevLavCigs = new GridBagConstraints();
			gbc_labelAvanzAliqPrevLavCigs.gridx = 2;
			gbc_labelAvanzAliqPrevLavCigs.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevLavCigs.insets = new Insets(10, 10, 5, 10);
			gbc_labelAvanzAliqPrevLavCigs.gridy = 0;
			MyLabel labelAvanzAliqPrevLavCigs = new MyLabel("Cigs");
			GridBagConstraints gbc_textFieldAvanzAliqPrevLavTot = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevLavTot.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevLavTot.gridy = 2;
			gbc_textFieldAvanzAliqPrevLavTot.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevLavTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevLavTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAvanzAliqPrevLavTot.gridx = 1;
			GridBagConstraints gbc_labelAvanzAliqPrevLavTot = new GridBagConstraints();
			gbc_labelAvanzAliqPrevLavTot.gridx = 0;
			gbc_labelAvanzAliqPrevLavTot.insets = new Insets(5, 10, 10, 10);
			gbc_labelAvanzAliqPrevLavTot.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevLavTot.gridy = 2;
			MyLabel labelAvanzAliqPrevLavTot = new MyLabel("Totale");
			GridBagConstraints gbc_textFieldAvanzAliqPrevLavIvs = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevLavIvs.fill = GridBagConstraints.NONE;
			gbc_textFieldAvanzAliqPrevLavIvs.gridy = 0;
			gbc_textFieldAvanzAliqPrevLavIvs.weightx = 0.0;
			gbc_textFieldAvanzAliqPrevLavIvs.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevLavIvs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevLavIvs.gridx = 1;
			GridBagConstraints gbc_labelAvanzAliqPrevLavIvs = new GridBagConstraints();
			gbc_labelAvanzAliqPrevLavIvs.gridx = 0;
			gbc_labelAvanzAliqPrevLavIvs.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevLavIvs.insets = new Insets(10, 10, 5, 10);
			gbc_labelAvanzAliqPrevLavIvs.gridy = 0;
			MyLabel labelAvanzAliqPrevLavIvs = new MyLabel("Ivs");
			panelAvanzAliqPrevLav = new MyPanelBase();
			GridBagLayout gbl_panelAvanzAliqPrevLav = new GridBagLayout();
			gbl_panelAvanzAliqPrevLav.columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0 };
			panelAvanzAliqPrevLav.setLayout(gbl_panelAvanzAliqPrevLav);
			panelAvanzAliqPrevLav.setBorderTitle("Di cui carico lavoratore");
			panelAvanzAliqPrevLav.add(labelAvanzAliqPrevLavIvs, gbc_labelAvanzAliqPrevLavIvs);
			panelAvanzAliqPrevLav.add(getTextFieldAvanzAliqPrevLavIvs(), gbc_textFieldAvanzAliqPrevLavIvs);
			MyLabel labelAvanzAliqPrevLavAliqAddiz = new MyLabel("Aliquota addizionale");
			GridBagConstraints gbc_labelAvanzAliqPrevLavAliqAddiz = new GridBagConstraints();
			gbc_labelAvanzAliqPrevLavAliqAddiz.anchor = GridBagConstraints.WEST;
			gbc_labelAvanzAliqPrevLavAliqAddiz.insets = new Insets(5, 10, 5, 10);
			gbc_labelAvanzAliqPrevLavAliqAddiz.gridx = 0;
			gbc_labelAvanzAliqPrevLavAliqAddiz.gridy = 1;
			panelAvanzAliqPrevLav.add(labelAvanzAliqPrevLavAliqAddiz, gbc_labelAvanzAliqPrevLavAliqAddiz);
			GridBagConstraints gbc_textFieldAvanzAliqPrevLavAliqAddiz = new GridBagConstraints();
			gbc_textFieldAvanzAliqPrevLavAliqAddiz.anchor = GridBagConstraints.WEST;
			gbc_textFieldAvanzAliqPrevLavAliqAddiz.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAvanzAliqPrevLavAliqAddiz.gridx = 1;
			gbc_textFieldAvanzAliqPrevLavAliqAddiz.gridy = 1;
			panelAvanzAliqPrevLav.add(getTextFieldAvanzAliqPrevLavAliqAddiz(), gbc_textFieldAvanzAliqPrevLavAliqAddiz);
			panelAvanzAliqPrevLav.add(labelAvanzAliqPrevLavTot, gbc_labelAvanzAliqPrevLavTot);
			panelAvanzAliqPrevLav.add(getTextFieldAvanzAliqPrevLavTot(), gbc_textFieldAvanzAliqPrevLavTot);
			panelAvanzAliqPrevLav.add(labelAvanzAliqPrevLavCigs, gbc_labelAvanzAliqPrevLavCigs);
			panelAvanzAliqPrevLav.add(getTextFieldAvanzAliqPrevLavCigs(), gbc_textFieldAvanzAliqPrevLavCigs);
		}
		return panelAvanzAliqPrevLav;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevLavIvs	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevLavIvs() {
		if (textFieldAvanzAliqPrevLavIvs == null) {
			textFieldAvanzAliqPrevLavIvs = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevLavIvs;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevLavTot	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevLavTot() {
		if (textFieldAvanzAliqPrevLavTot == null) {
			textFieldAvanzAliqPrevLavTot = new PercentFormattedTextField();
			// Read-only: shows the sum computed in updateFieldsAvanzato2 and is not read when
			// saving.
			textFieldAvanzAliqPrevLavTot.setEditable(false);
		}
		return textFieldAvanzAliqPrevLavTot;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevDsArt25	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevDsArt25() {
		if (textFieldAvanzAliqPrevDsArt25 == null) {
			textFieldAvanzAliqPrevDsArt25 = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevDsArt25;
	}

	/**
	 * This method initializes comboBoxTipoLav	
	 * 	
	 * @return it.galrodor.swing.components.comboboxes.ComboBoxInpsTipolavoratore	
	 */
	private ComboBoxInpsTipolavoratore getComboBoxTipoLav() {
		if (comboBoxTipoLav == null) {
			comboBoxTipoLav = new ComboBoxInpsTipolavoratore();
		}
		return comboBoxTipoLav;
	}

	/**
	 * This method initializes datePickerValidoDal	
	 * 	
	 * @return it.galrodor.swing.components.input.MyDatePicker	
	 */
	private MyDatePicker getDatePickerValidoDal() {
		if (datePickerValidoDal == null) {
			datePickerValidoDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerValidoDal;
	}

	/**
	 * This method initializes datePickerValidoAl	
	 * 	
	 * @return it.galrodor.swing.components.input.MyDatePicker	
	 */
	private MyDatePicker getDatePickerValidoAl() {
		if (datePickerValidoAl == null) {
			datePickerValidoAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerValidoAl;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevLavCigs	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevLavCigs() {
		if (textFieldAvanzAliqPrevLavCigs == null) {
			textFieldAvanzAliqPrevLavCigs = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevLavCigs;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevMob	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevMob() {
		if (textFieldAvanzAliqPrevMob == null) {
			textFieldAvanzAliqPrevMob = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevMob;
	}
	
	/**
	 * The tab order fixes the indices read in updateDataObject: Avanzato is 0 and Semplificato is
	 * 1.
	 */
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.addTab("Avanzato", null, getPanelAvanzato(), null);
			tabbedPane.addTab("Semplificato", null, getPanelSemp(), null);
		}
		return tabbedPane;
	}

	/**
	 * Stacks the employer panel above the worker-share panel; both fill horizontally, so they take
	 * the width of the wider one.
	 */
	private MyPanelBase getPanelAvanzato() {
		if (panelAvanzato == null) {
			GridBagConstraints gbc_panelAvanzAliqPrevLav = new GridBagConstraints();
			gbc_panelAvanzAliqPrevLav.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelAvanzAliqPrevLav.gridwidth = 1;
			gbc_panelAvanzAliqPrevLav.gridx = 0;
			gbc_panelAvanzAliqPrevLav.gridy = 1;
			gbc_panelAvanzAliqPrevLav.ipadx = 0;
			gbc_panelAvanzAliqPrevLav.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_panelAvanzAliqPrev = new GridBagConstraints();
			gbc_panelAvanzAliqPrev.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelAvanzAliqPrev.gridwidth = 1;
			gbc_panelAvanzAliqPrev.gridx = 0;
			gbc_panelAvanzAliqPrev.gridy = 0;
			gbc_panelAvanzAliqPrev.ipadx = 0;
			gbc_panelAvanzAliqPrev.insets = new Insets(10, 10, 5, 10);
			panelAvanzato = new MyPanelBase();
			panelAvanzato.setLayout(new GridBagLayout());
			panelAvanzato.add(getPanelAvanzAliqPrev(), gbc_panelAvanzAliqPrev);
			panelAvanzato.add(getPanelAvanzAliqPrevLav(), gbc_panelAvanzAliqPrevLav);
		}
		return panelAvanzato;
	}

	/**
	 * Three-column grid: labels first, then the Datore and Lavoratore columns. Row 1 holds the
	 * editable totals, row 2 the read-only additional rates and row 3 the read-only grand totals.
	 * updateFieldsTotSemp fills every field in rows 2 and 3.
	 */
	private MyPanelBase getPanelSemp() {
		if (panelSemp == null) {
			panelSemp = new MyPanelBase();
			panelSemp.setLayout(new GridBagLayout());
			MyLabel labelSempDat = new MyLabel("Datore");
			GridBagConstraints gbc_labelSempDat = new GridBagConstraints();
			gbc_labelSempDat.insets = new Insets(10, 10, 5, 10);
			gbc_labelSempDat.gridx = 1;
			gbc_labelSempDat.gridy = 0;
			panelSemp.add(labelSempDat, gbc_labelSempDat);
			MyLabel labelSempLav = new MyLabel("Lavoratore");
			GridBagConstraints gbc_labelSempLav = new GridBagConstraints();
			gbc_labelSempLav.insets = new Insets(10, 10, 5, 10);
			gbc_labelSempLav.gridx = 2;
			gbc_labelSempLav.gridy = 0;
			panelSemp.add(labelSempLav, gbc_labelSempLav);
			MyLabel labelSempTotAliqPrev = new MyLabel("Totale aliquota previdenziale");
			GridBagConstraints gbc_labelSempTotAliqPrev = new GridBagConstraints();
			gbc_labelSempTotAliqPrev.anchor = GridBagConstraints.WEST;
			gbc_labelSempTotAliqPrev.insets = new Insets(5, 10, 5, 10);
			gbc_labelSempTotAliqPrev.gridx = 0;
			gbc_labelSempTotAliqPrev.gridy = 1;
			panelSemp.add(labelSempTotAliqPrev, gbc_labelSempTotAliqPrev);
			GridBagConstraints gbc_textFieldSempTotAliqPrevDat = new GridBagConstraints();
			gbc_textFieldSempTotAliqPrevDat.fill = GridBagConstraints.NONE;
			gbc_textFieldSempTotAliqPrevDat.weightx = 0.0;
			gbc_textFieldSempTotAliqPrevDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSempTotAliqPrevDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldSempTotAliqPrevDat.gridx = 1;
			gbc_textFieldSempTotAliqPrevDat.gridy = 1;
			panelSemp.add(getTextFieldSempTotAliqPrevDat(), gbc_textFieldSempTotAliqPrevDat);
			GridBagConstraints gbc_textFieldSempTotAliqPrevLav = new GridBagConstraints();
			gbc_textFieldSempTotAliqPrevLav.fill = GridBagConstraints.NONE;
			gbc_textFieldSempTotAliqPrevLav.weightx = 0.0;
			gbc_textFieldSempTotAliqPrevLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSempTotAliqPrevLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldSempTotAliqPrevLav.gridx = 2;
			gbc_textFieldSempTotAliqPrevLav.gridy = 1;
			panelSemp.add(getTextFieldSempTotAliqPrevLav(), gbc_textFieldSempTotAliqPrevLav);
			MyLabel labelSempTotAliqAddiz = new MyLabel("Totale aliquota addizionale");
			GridBagConstraints gbc_labelSempTotAliqAddiz = new GridBagConstraints();
			gbc_labelSempTotAliqAddiz.anchor = GridBagConstraints.WEST;
			gbc_labelSempTotAliqAddiz.insets = new Insets(5, 10, 5, 10);
			gbc_labelSempTotAliqAddiz.gridx = 0;
			gbc_labelSempTotAliqAddiz.gridy = 2;
			panelSemp.add(labelSempTotAliqAddiz, gbc_labelSempTotAliqAddiz);
			GridBagConstraints gbc_textFieldSempTotAliqAddizDat = new GridBagConstraints();
			gbc_textFieldSempTotAliqAddizDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldSempTotAliqAddizDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSempTotAliqAddizDat.gridx = 1;
			gbc_textFieldSempTotAliqAddizDat.gridy = 2;
			panelSemp.add(getTextFieldSempTotAliqAddizDat(), gbc_textFieldSempTotAliqAddizDat);
			GridBagConstraints gbc_textFieldSempTotAliqAddizLav = new GridBagConstraints();
			gbc_textFieldSempTotAliqAddizLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldSempTotAliqAddizLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSempTotAliqAddizLav.gridx = 2;
			gbc_textFieldSempTotAliqAddizLav.gridy = 2;
			panelSemp.add(getTextFieldSempTotAliqAddizLav(), gbc_textFieldSempTotAliqAddizLav);
			MyLabel labelSempTotale = new MyLabel("Totale");
			labelSempTotale.setFontTitle();
			GridBagConstraints gbc_labelSempTotale = new GridBagConstraints();
			gbc_labelSempTotale.anchor = GridBagConstraints.WEST;
			gbc_labelSempTotale.insets = new Insets(5, 10, 10, 10);
			gbc_labelSempTotale.gridx = 0;
			gbc_labelSempTotale.gridy = 3;
			panelSemp.add(labelSempTotale, gbc_labelSempTotale);
			GridBagConstraints gbc_textFieldSempTotaleDat = new GridBagConstraints();
			gbc_textFieldSempTotaleDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldSempTotaleDat.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldSempTotaleDat.gridx = 1;
			gbc_textFieldSempTotaleDat.gridy = 3;
			panelSemp.add(getTextFieldSempTotaleDat(), gbc_textFieldSempTotaleDat);
			GridBagConstraints gbc_textFieldSempTotaleLav = new GridBagConstraints();
			gbc_textFieldSempTotaleLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldSempTotaleLav.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldSempTotaleLav.gridx = 2;
			gbc_textFieldSempTotaleLav.gridy = 3;
			panelSemp.add(getTextFieldSempTotaleLav(), gbc_textFieldSempTotaleLav);
		}
		return panelSemp;
	}

	/**
	 * Every document change, whether typed or set from code, triggers updateFieldsTotSemp, so the
	 * grand totals follow the field while it is being edited. The datore field below is wired the
	 * same way.
	 */
	private PercentFormattedTextField getTextFieldSempTotAliqPrevLav() {
		if (textFieldSempTotAliqPrevLav == null) {
			textFieldSempTotAliqPrevLav = new PercentFormattedTextField();
			textFieldSempTotAliqPrevLav.getDocument().addDocumentListener(new javax.swing.event.DocumentListener(){
				@Override
				public void changedUpdate(DocumentEvent e) {
					updateFieldsTotSemp();
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateFieldsTotSemp();
				}
				@Override
				public void removeUpdate(DocumentEvent e) {
					updateFieldsTotSemp();
				}
			});
		}
		return textFieldSempTotAliqPrevLav;
	}

	private PercentFormattedTextField getTextFieldSempTotAliqPrevDat() {
		if (textFieldSempTotAliqPrevDat == null) {
			textFieldSempTotAliqPrevDat = new PercentFormattedTextField();
			textFieldSempTotAliqPrevDat.getDocument().addDocumentListener(new javax.swing.event.DocumentListener(){
				@Override
				public void changedUpdate(DocumentEvent e) {
					updateFieldsTotSemp();
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateFieldsTotSemp();
				}
				@Override
				public void removeUpdate(DocumentEvent e) {
					updateFieldsTotSemp();
				}
			});
		}
		return textFieldSempTotAliqPrevDat;
	}

	/**
	 * Rebuilds the whole form from the selected record. posSub is looked up before any section is
	 * filled, because both Avanzato sections and the Semplificato listeners read it. With no
	 * selection the form is simply left cleared. A failure in any step is reported, and the
	 * sections after it stay cleared.
	 */
	public void updateFields() {
		clear();
		Aliquotaprevidenziale aliquota = getAliquotaSelezionata();
		if (aliquota != null) {
			try{
				// Uses the worker from the global session, not a worker tied to the record, so the
				// additional rates shown depend on which worker is open in the session.
				posSub = Posizionesubordinato.getLastAbs(getLavoratore());
				updateFieldsGeneral(aliquota);
				updateFieldsAvanzato1(aliquota);
				updateFieldsAvanzato2(aliquota);
				updateFieldsSemplificato(aliquota);
			} catch(Exception ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
		}
	}

	/**
	 * No total is computed here; the derived Semplificato fields are left to the document
	 * listeners on these two fields.
	 */
	private void updateFieldsSemplificato(Aliquotaprevidenziale aliquota) {
		if (aliquota != null) {
			BigDecimal bd1 = aliquota.getAliquotatotdatore();
			BigDecimal bd2 = aliquota.getAliquotatotlav();			
			getTextFieldSempTotAliqPrevDat().setBigDecimal(bd1);
			getTextFieldSempTotAliqPrevLav().setBigDecimal(bd2);
		}
	}

	/**
	 * Worker-share total is ivs2 + cigs2 + the worker additional rate. Example: ivs2 9.00, cigs2
	 * 0.30 and an additional rate of 1.00 give 10.30. With posSub null, the additional value stays
	 * null and is passed to sumWithNull as it is.
	 */
	private void updateFieldsAvanzato2(Aliquotaprevidenziale aliquota) {
		if (aliquota != null) {
			BigDecimal ivs2 = aliquota.getIvs2();
			BigDecimal cigs2 = aliquota.getCigs2();
			BigDecimal aliqAddizLav = null;
			if(posSub != null){
				aliqAddizLav = Aliquotaprevidenziale.calcAddizContribLav(posSub, 1);
			}
			BigDecimal tot = MathUtils.sumWithNull(new BigDecimal[] { ivs2, cigs2, aliqAddizLav });
			getTextFieldAvanzAliqPrevLavIvs().setBigDecimal(ivs2);
			getTextFieldAvanzAliqPrevLavCigs().setBigDecimal(cigs2);
			getTextFieldAvanzAliqPrevLavAliqAddiz().setBigDecimal(aliqAddizLav);
			getTextFieldAvanzAliqPrevLavTot().setBigDecimal(tot);
		}
	}

	/**
	 * Employer panel total: eleven stored components plus one additional rate built from the
	 * employer and worker parts together. ivs2 and cigs2 are not part of this sum; they appear
	 * only in the worker panel. Example: ivs 20.00, ds 1.00, the other nine 0.00 and an additional
	 * 0.50 + 0.50 = 1.00 give 22.00.
	 */
	private void updateFieldsAvanzato1(Aliquotaprevidenziale aliquota) {
		if (aliquota != null) {
			BigDecimal ivs = aliquota.getIvs();
			BigDecimal ds = aliquota.getDs();
			BigDecimal ds2 = aliquota.getDs2();
			BigDecimal ds3 = aliquota.getDs3();
			BigDecimal tfr = aliquota.getTfr();
			BigDecimal cuaf = aliquota.getCuaf();
			BigDecimal cig = aliquota.getCig();
			BigDecimal malattia = aliquota.getMalattia();
			BigDecimal maternita = aliquota.getMaternita();
			BigDecimal mobilita = aliquota.getMobilita();
			BigDecimal cigs = aliquota.getCigs();
			BigDecimal aliqAddiz = null;
			// Both parts are computed from the same position with the same second argument, so
			// this field equals the sum of the Semplificato Datore and Lavoratore additional
			// rates.
			if(posSub != null) {
				BigDecimal aliqAddizDat = Aliquotaprevidenziale.calcAddizContribDat(posSub, 1);
				BigDecimal aliqAddizLav = Aliquotaprevidenziale.calcAddizContribLav(posSub, 1);
				aliqAddiz = MathUtils.sumWithNull(new BigDecimal[]{aliqAddizDat, aliqAddizLav});
			}
			List<BigDecimal> array = new ArrayList<BigDecimal>();
			array.add(ivs);
			array.add(ds);
			array.add(ds2);
			array.add(ds3);
			array.add(tfr);
			array.add(cuaf);
			array.add(cig);
			array.add(malattia);
			array.add(maternita);
			array.add(mobilita);
			array.add(cigs);
			array.add(aliqAddiz);
			// Uses sumArray on a list here, unlike the sumWithNull array calls elsewhere. The list
			// can hold null entries, including aliqAddiz when posSub is null.
			BigDecimal tot = MathUtils.sumArray(array);

			getTextFieldAvanzAliqPrevIvs().setBigDecimal(ivs);
			getTextFieldAvanzAliqPrevDs().setBigDecimal(ds);
			getTextFieldAvanzAliqPrevDsArt25().setBigDecimal(ds2);
			getTextFieldAvanzAliqPrevAddDs().setBigDecimal(ds3);
			getTextFieldAvanzAliqPrevTfr().setBigDecimal(tfr);
			getTextFieldAvanzAliqPrevCuaf().setBigDecimal(cuaf);
			getTextFieldAvanzAliqPrevCig().setBigDecimal(cig);
			getTextFieldAvanzAliqPrevMal().setBigDecimal(malattia);
			getTextFieldAvanzAliqPrevMat().setBigDecimal(maternita);
			getTextFieldAvanzAliqPrevMob().setBigDecimal(mobilita);
			getTextFieldAvanzAliqPrevCigs().setBigDecimal(cigs);
			getTextFieldAvanzAliqPrevAliqAddiz().setBigDecimal(aliqAddiz);
			getTextFieldAvanzAliqPrevTot().setBigDecimal(tot);
		}
	}

	/**
	 * Copies body, description, worker type and dates into the header, then switches to the
	 * Semplificato tab, so every reload opens on the totals view.
	 */
	private void updateFieldsGeneral(Aliquotaprevidenziale aliquota) {
		if (aliquota != null) {
			aliquota.getIdaliquotaprevidenziale();
			InpsTipolavoratore tipo = aliquota.getToInpsTipolavoratore();
			String descrizione = aliquota.getDescrizione();
			CoEnteprevidenziale ente = aliquota.getToCoEnteprevidenziale();
			java.util.Date al = aliquota.getValidoal();
			java.util.Date dal = aliquota.getValidodal();

			getComboBoxEnte().setCoEnteprevidenziale(ente);
			getTextFieldDesc().setText(descrizione);
			getComboBoxTipoLav().setInpsTipolavoratore(tipo);
			getDatePickerValidoDal().setDate(dal);
			getDatePickerValidoAl().setDate(al);
			getTabbedPane().setSelectedIndex(1);
		}
	}

	private Subordinato getSubordinato() {
		return Global.session.getSubordinato();
	}

	/**
	 * Session worker whose last position updateFields stores in posSub.
	 */
	private Lavoratore getLavoratore() {
		return Global.session.getLavoratore();
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevCigs	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevCigs() {
		if (textFieldAvanzAliqPrevCigs == null) {
			textFieldAvanzAliqPrevCigs = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevCigs;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevAddDs	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevAddDs() {
		if (textFieldAvanzAliqPrevAddDs == null) {
			textFieldAvanzAliqPrevAddDs = new PercentFormattedTextField();
		}
		return textFieldAvanzAliqPrevAddDs;
	}

	/**
	 * This method initializes textFieldSempTotAliqAddizDat	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldSempTotAliqAddizDat() {
		if (textFieldSempTotAliqAddizDat == null) {
			textFieldSempTotAliqAddizDat = new PercentFormattedTextField();
			// Read-only: filled only by updateFieldsTotSemp.
			textFieldSempTotAliqAddizDat.setEditable(false);
		}
		return textFieldSempTotAliqAddizDat;
	}

	/**
	 * This method initializes textFieldSempTotAliqAddizLav	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldSempTotAliqAddizLav() {
		if (textFieldSempTotAliqAddizLav == null) {
			textFieldSempTotAliqAddizLav = new PercentFormattedTextField();
			textFieldSempTotAliqAddizLav.setEditable(false);
		}
		return textFieldSempTotAliqAddizLav;
	}

	/**
	 * This method initializes textFieldSempTotaleDat	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldSempTotaleDat() {
		if (textFieldSempTotaleDat == null) {
			textFieldSempTotaleDat = new PercentFormattedTextField();
			textFieldSempTotaleDat.setEditable(false);
		}
		return textFieldSempTotaleDat;
	}

	/**
	 * This method initializes textFieldSempTotaleLav	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldSempTotaleLav() {
		if (textFieldSempTotaleLav == null) {
			textFieldSempTotaleLav = new PercentFormattedTextField();
			textFieldSempTotaleLav.setEditable(false);
		}
		return textFieldSempTotaleLav;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevAliqAddiz	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevAliqAddiz() {
		if (textFieldAvanzAliqPrevAliqAddiz == null) {
			textFieldAvanzAliqPrevAliqAddiz = new PercentFormattedTextField();
			// Read-only: written by updateFieldsAvanzato1 only and never read back when saving.
			textFieldAvanzAliqPrevAliqAddiz.setEditable(false);
		}
		return textFieldAvanzAliqPrevAliqAddiz;
	}

	/**
	 * This method initializes textFieldAvanzAliqPrevLavAliqAddiz	
	 * 	
	 * @return PercentFormattedTextField
	 */
	private PercentFormattedTextField getTextFieldAvanzAliqPrevLavAliqAddiz() {
		if (textFieldAvanzAliqPrevLavAliqAddiz == null) {
			textFieldAvanzAliqPrevLavAliqAddiz = new PercentFormattedTextField();
			// Read-only: written by updateFieldsAvanzato2 only and never read back when saving.
			textFieldAvanzAliqPrevLavAliqAddiz.setEditable(false);
		}
		return textFieldAvanzAliqPrevLavAliqAddiz;
	}

	/**
	 * Recomputes the derived Semplificato fields: first the additional rate for each side from
	 * posSub, then each grand total as the typed total plus that side's additional rate. Example:
	 * datore 30.00 with an additional 0.50 shows 30.50; lavoratore 9.00 with 0.30 shows 9.30. It
	 * runs on every document change of either editable total, so the additional rates are
	 * recalculated each time.
	 */
	private void updateFieldsTotSemp() {		
		BigDecimal aliqAddizDat = null;
		BigDecimal aliqAddizLav = null;
		// posSub holds whatever the last updateFields call found. While it is null, because no
		// update has run yet or the lookup returned nothing, both additional rates stay null and
		// each grand total is summed from the typed value and a null.
		if(posSub != null) {
			aliqAddizDat = Aliquotaprevidenziale.calcAddizContribDat(posSub, 1);
			aliqAddizLav = Aliquotaprevidenziale.calcAddizContribLav(posSub, 1);
		}			
		getTextFieldSempTotAliqAddizDat().setBigDecimal(aliqAddizDat);
		getTextFieldSempTotAliqAddizLav().setBigDecimal(aliqAddizLav);

		BigDecimal aliqPrevDat = getTextFieldSempTotAliqPrevDat().getBigDecimal();
		BigDecimal totAliqDat = MathUtils.sumWithNull( new BigDecimal[]{aliqPrevDat,aliqAddizDat});
		getTextFieldSempTotaleDat().setBigDecimal(totAliqDat);
		
		BigDecimal aliqPrevLav = getTextFieldSempTotAliqPrevLav().getBigDecimal();
		BigDecimal totAliqLav = MathUtils.sumWithNull(new BigDecimal[]{aliqPrevLav, aliqAddizLav});
		getTextFieldSempTotaleLav().setBigDecimal(totAliqLav);
	}
}

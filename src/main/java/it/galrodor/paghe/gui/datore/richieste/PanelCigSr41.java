/*
 * Builds the Swing panel where the user sets a period, decree and authorization data, weekly hours
 * for two worker groups, an INPS office, a matricola, a reduction percentage and a detraction
 * flag, picks workers, and then writes a text file through ExportCigSr41. Every component is
 * created lazily by its getter, and the rest of the code reaches components only through those
 * getters. The worker list is filled in bulk by the list panel's auto action, or one worker at a
 * time through a selection dialog. Selecting a worker loads their ANF amount from mapSubAnf, and
 * the confirm and reset buttons edit that map. The export validates first, then copies the form
 * values and the map into the exporter.
 */
package it.galrodor.paghe.gui.datore.richieste;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.presenze.InpsOrario;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.reporting.ExportCigSr41;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsOrario;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresaCodinpslav;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeinps;
import it.galrodor.swing.components.comboboxes.ComboPercRid;
import it.galrodor.swing.components.dialogs.DialogSubordinato;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Holds both the form state in its lazily built components and the per-worker ANF amounts. Those
 * amounts survive until they are reset by hand, and they are handed over as they are when the file
 * is exported.
 */
public class PanelCigSr41 extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelAnf = null;
	private MyToolBar toolBar = null;
	private UFlatButton buttonCreaTelematico = null;

	private UFlatButton buttonImportoAnfConferma = null;
	private UFlatButton buttonImportoAnfAzzera = null;

	private MyListPanelWithPickerSubordinati listPanelSubordinati = null;
	private MyDatePicker pickerDataDal = null;
	private MyDatePicker pickerDataAl = null;

	private MyDatePicker pickerDecretoData = null;
	private MyDatePicker pickerAutorData = null;
	private MyTextField textFieldDecretoNum = null;
	private MyTextField textFieldAutorNum = null;

	private ComboPercRid comboBoxPercRid = null;
	private ComboBoxSedeinps comboBoxSedeInps = null;
	private ComboBoxProvincia comboBoxProvSedeInps;
	private ComboBoxInpsOrario comboBoxOrarioImpiegati = null;
	private ComboBoxInpsOrario comboBoxOrarioOperai = null;
	private ComboBoxSedeimpresaCodinpslav comboBoxMatrInps = null;

	private MyCheckBox checkBoxApplicaDetrazioniLav = null;

	private CurrencyFormattedTextField textFieldImportoAnf = null;

	/**
	 * Stores ANF amounts keyed by worker, in insertion order. Keys are matched through Subordinato
	 * equality, so confirming an amount again for the same worker replaces the earlier value. The
	 * exporter is given this same map object, not a copy.
	 */
	private Map<Subordinato, BigDecimal> mapSubAnf = new LinkedHashMap<Subordinato, BigDecimal>();

	/**
	 * This is the default constructor
	 */
	public PanelCigSr41() {
		// Calling getPanelCenter builds the whole form, including the worker list and the ANF row,
		// so every component exists before the panel is shown.
		super();
		this.setTitle("Cig - SR41");
		this.addPanel(getPanelCenter());
		this.addToolbar(getToolBar());
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getJButtonCreaTelematico());
		}
		return toolBar;
	}

	private UFlatButton getJButtonCreaTelematico() {
		if (buttonCreaTelematico == null) {
			buttonCreaTelematico = new UFlatButton();
			buttonCreaTelematico.setText("Crea telematico");
			buttonCreaTelematico.setStandardIcon("satellite_dish");
			// The button only starts creaTelematicoCig. All checks and messages happen there, so
			// the button itself is never disabled.
			buttonCreaTelematico.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					creaTelematicoCig();
				}

			});
		}
		return buttonCreaTelematico;
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			// The center panel stacks three sections in column 0: the detail form in row 0, the
			// worker list in row 1 and the ANF row in row 2.
			panelCenter.setLayout(new GridBagLayout());
			{
				MyPanelBase panelDett = new MyPanelBase();
				GridBagConstraints gbc_panelDett = new GridBagConstraints();
				gbc_panelDett.insets = new Insets(10, 10, 5, 10);
				gbc_panelDett.fill = GridBagConstraints.BOTH;
				gbc_panelDett.gridx = 0;
				gbc_panelDett.gridy = 0;
				panelCenter.add(panelDett, gbc_panelDett);
				GridBagLayout gbl_panelDett = new GridBagLayout();
				gbl_panelDett.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
				// Only column 2 has a non-zero weight, so it takes all extra width. Column 0 holds
				// nothing, and labels sit in columns 1 and 3 with their inputs in 2 and 4.
				gbl_panelDett.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0 };
				panelDett.setLayout(gbl_panelDett);
				{
					MyLabel labelDataDal = new MyLabel("Dal");
					GridBagConstraints gbc_labelDataDal = new GridBagConstraints();
					gbc_labelDataDal.insets = new Insets(10, 10, 5, 10);
					gbc_labelDataDal.anchor = GridBagConstraints.WEST;
					gbc_labelDataDal.gridx = 1;
					gbc_labelDataDal.gridy = 0;
					panelDett.add(labelDataDal, gbc_labelDataDal);
					GridBagConstraints gbc_pickerDataDal = new GridBagConstraints();
					gbc_pickerDataDal.anchor = GridBagConstraints.WEST;
					gbc_pickerDataDal.insets = new Insets(10, 10, 5, 10);
					gbc_pickerDataDal.gridx = 2;
					gbc_pickerDataDal.gridy = 0;
					panelDett.add(getPickerDataDal(), gbc_pickerDataDal);
				}
				{
					MyLabel labelDataAl = new MyLabel("Al");
					GridBagConstraints gbc_labelDataAl = new GridBagConstraints();
					gbc_labelDataAl.insets = new Insets(10, 10, 5, 10);
					gbc_labelDataAl.anchor = GridBagConstraints.WEST;
					gbc_labelDataAl.gridx = 3;
					gbc_labelDataAl.gridy = 0;
					panelDett.add(labelDataAl, gbc_labelDataAl);
					GridBagConstraints gbc_pickerDataAl = new GridBagConstraints();
					gbc_pickerDataAl.anchor = GridBagConstraints.WEST;
					gbc_pickerDataAl.insets = new Insets(10, 10, 5, 10);
					gbc_pickerDataAl.gridx = 4;
					gbc_pickerDataAl.gridy = 0;
					panelDett.add(getPickerDataAl(), gbc_pickerDataAl);
				}
				{
					MyLabel labelDecretoNum = new MyLabel("Numero decreto");
					GridBagConstraints gbc_labelDecretoNum = new GridBagConstraints();
					gbc_labelDecretoNum.anchor = GridBagConstraints.WEST;
					gbc_labelDecretoNum.insets = new Insets(5, 10, 5, 10);
					gbc_labelDecretoNum.gridx = 1;
					gbc_labelDecretoNum.gridy = 1;
					panelDett.add(labelDecretoNum, gbc_labelDecretoNum);
					GridBagConstraints gbc_textFieldDecretoNum = new GridBagConstraints();
					gbc_textFieldDecretoNum.anchor = GridBagConstraints.WEST;
					gbc_textFieldDecretoNum.insets = new Insets(5, 10, 5, 10);
					gbc_textFieldDecretoNum.gridx = 2;
					gbc_textFieldDecretoNum.gridy = 1;
					panelDett.add(getTextFieldDecretoNum(), gbc_textFieldDecretoNum);
				}
				{
					MyLabel labelDecretoData = new MyLabel("Data decreto");
					GridBagConstraints gbc_labelDecretoData = new GridBagConstraints();
					gbc_labelDecretoData.anchor = GridBagConstraints.WEST;
					gbc_labelDecretoData.insets = new Insets(5, 10, 5, 10);
					gbc_labelDecretoData.gridx = 3;
					gbc_labelDecretoData.gridy = 1;
					panelDett.add(labelDecretoData, gbc_labelDecretoData);
					GridBagConstraints gbc_pickerDecretoData = new GridBagConstraints();
					gbc_pickerDecretoData.anchor = GridBagConstraints.WEST;
					gbc_pickerDecretoData.insets = new Insets(5, 10, 5, 10);
					gbc_pickerDecretoData.gridx = 4;
					gbc_pickerDecretoData.gridy = 1;
					panelDett.add(getPickerDecretoData(), gbc_pickerDecretoData);
				}
				{
					MyLabel labelAutorNum = new MyLabel("Numero autorizzazione");
					GridBagConstraints gbc_labelAutorNum = new GridBagConstraints();
					gbc_labelAutorNum.anchor = GridBagConstraints.WEST;
					gbc_labelAutorNum.insets = new Insets(5, 10, 5, 10);
					gbc_labelAutorNum.gridx = 1;
					gbc_labelAutorNum.gridy = 2;
					panelDett.add(labelAutorNum, gbc_labelAutorNum);
					GridBagConstraints gbc_textFieldAutorNum = new GridBagConstraints();
					gbc_textFieldAutorNum.anchor = GridBagConstraints.WEST;
					gbc_textFieldAutorNum.insets = new Insets(5, 10, 5, 10);
					gbc_textFieldAutorNum.gridx = 2;
					gbc_textFieldAutorNum.gridy = 2;
					panelDett.add(getTextFieldAutorNum(), gbc_textFieldAutorNum);
				}
				{
					MyLabel labelAutorData = new MyLabel("Data autorizzazione");
					GridBagConstraints gbc_labelAutorData = new GridBagConstraints();
					gbc_labelAutorData.anchor = GridBagConstraints.WEST;
					gbc_labelAutorData.insets = new Insets(5, 10, 5, 10);
					gbc_labelAutorData.gridx = 3;
					gbc_labelAutorData.gridy = 2;
					panelDett.add(labelAutorData, gbc_labelAutorData);
					GridBagConstraints gbc_pickerAutorData = new GridBagConstraints();
					gbc_pickerAutorData.anchor = GridBagConstraints.WEST;
					gbc_pickerAutorData.insets = new Insets(5, 10, 5, 10);
					gbc_pickerAutorData.gridx = 4;
					gbc_pickerAutorData.gridy = 2;
					panelDett.add(getPickerAutorData(), gbc_pickerAutorData);
				}
				{
					// The label goes through Global.addHtmlTags so that the br tag splits it over
					// two lines.
					MyLabel labelOrarioOperai = new MyLabel(Global.addHtmlTags("Orario operai<br/>(settimanale full-time)"));
					GridBagConstraints gbc_labelOrarioOperai = new GridBagConstraints();
					gbc_labelOrarioOperai.anchor = GridBagConstraints.WEST;
					gbc_labelOrarioOperai.insets = new Insets(5, 10, 5, 10);
					gbc_labelOrarioOperai.gridx = 1;
					gbc_labelOrarioOperai.gridy = 3;
					panelDett.add(labelOrarioOperai, gbc_labelOrarioOperai);
					GridBagConstraints gbc_comboBoxOrarioOperai = new GridBagConstraints();
					gbc_comboBoxOrarioOperai.anchor = GridBagConstraints.WEST;
					gbc_comboBoxOrarioOperai.insets = new Insets(5, 10, 5, 10);
					gbc_comboBoxOrarioOperai.gridx = 2;
					gbc_comboBoxOrarioOperai.gridy = 3;
					panelDett.add(getComboBoxOrarioOperai(), gbc_comboBoxOrarioOperai);
				}
				{
					MyLabel labelOrarioImpiegati = new MyLabel(Global.addHtmlTags("Orario impiegati<br/>(settimanale full-time)"));
					GridBagConstraints gbc_labelOrarioImpiegati = new GridBagConstraints();
					gbc_labelOrarioImpiegati.anchor = GridBagConstraints.WEST;
					gbc_labelOrarioImpiegati.insets = new Insets(5, 10, 5, 10);
					gbc_labelOrarioImpiegati.gridx = 3;
					gbc_labelOrarioImpiegati.gridy = 3;
					panelDett.add(labelOrarioImpiegati, gbc_labelOrarioImpiegati);
					GridBagConstraints gbc_comboBoxOrarioImpiegati = new GridBagConstraints();
					gbc_comboBoxOrarioImpiegati.anchor = GridBagConstraints.WEST;
					gbc_comboBoxOrarioImpiegati.insets = new Insets(5, 10, 5, 10);
					gbc_comboBoxOrarioImpiegati.gridx = 4;
					gbc_comboBoxOrarioImpiegati.gridy = 3;
					panelDett.add(getComboBoxOrarioImpiegati(), gbc_comboBoxOrarioImpiegati);
				}

				{
					GridBagConstraints gbc_labelProvSedeInps = new GridBagConstraints();
					gbc_labelProvSedeInps.anchor = GridBagConstraints.WEST;
					gbc_labelProvSedeInps.insets = new Insets(5, 10, 5, 10);
					gbc_labelProvSedeInps.gridx = 1;
					gbc_labelProvSedeInps.gridy = 4;
					MyLabel labelProvSedeInps = new MyLabel("Provincia sede INPS");
					panelDett.add(labelProvSedeInps, gbc_labelProvSedeInps);
					GridBagConstraints gbc_comboBoxProvSedeInps = new GridBagConstraints();
					gbc_comboBoxProvSedeInps.anchor = GridBagConstraints.WEST;
					gbc_comboBoxProvSedeInps.insets = new Insets(5, 10, 5, 10);
					gbc_comboBoxProvSedeInps.gridx = 2;
					gbc_comboBoxProvSedeInps.gridy = 4;
					panelDett.add(getComboBoxProvSedeInps(), gbc_comboBoxProvSedeInps);
				}
				{
					MyLabel labelSedeInps = new MyLabel("Sede INPS");
					GridBagConstraints gbc_labelSedeInps = new GridBagConstraints();
					gbc_labelSedeInps.anchor = GridBagConstraints.WEST;
					gbc_labelSedeInps.insets = new Insets(5, 10, 5, 10);
					gbc_labelSedeInps.gridx = 3;
					gbc_labelSedeInps.gridy = 4;
					panelDett.add(labelSedeInps, gbc_labelSedeInps);
					GridBagConstraints gbc_comboBoxSedeInps = new GridBagConstraints();
					gbc_comboBoxSedeInps.anchor = GridBagConstraints.WEST;
					gbc_comboBoxSedeInps.insets = new Insets(5, 10, 5, 10);
					gbc_comboBoxSedeInps.gridx = 4;
					gbc_comboBoxSedeInps.gridy = 4;
					panelDett.add(getComboBoxSedeInps(), gbc_comboBoxSedeInps);
				}
				{
					GridBagConstraints gbc_labelMatrInps = new GridBagConstraints();
					gbc_labelMatrInps.anchor = GridBagConstraints.WEST;
					gbc_labelMatrInps.insets = new Insets(5, 10, 5, 10);
					gbc_labelMatrInps.gridx = 1;
					gbc_labelMatrInps.gridy = 5;
					MyLabel labelMatrInps = new MyLabel("Matricola INPS");
					panelDett.add(labelMatrInps, gbc_labelMatrInps);
					GridBagConstraints gbc_comboBoxMatrInps = new GridBagConstraints();
					gbc_comboBoxMatrInps.anchor = GridBagConstraints.WEST;
					gbc_comboBoxMatrInps.insets = new Insets(5, 10, 5, 10);
					gbc_comboBoxMatrInps.gridx = 2;
					gbc_comboBoxMatrInps.gridy = 5;
					panelDett.add(getComboBoxMatrInps(), gbc_comboBoxMatrInps);
				}
				{
					MyLabel labelPercRid = new MyLabel("Percentuale riduzione");
					GridBagConstraints gbc_labelPercRid = new GridBagConstraints();
					gbc_labelPercRid.anchor = GridBagConstraints.WEST;
					gbc_labelPercRid.insets = new Insets(5, 10, 5, 10);
					gbc_labelPercRid.gridx = 3;
					gbc_labelPercRid.gridy = 5;
					panelDett.add(labelPercRid, gbc_labelPercRid);
					GridBagConstraints gbc_comboBoxPercRiduzione = new GridBagConstraints();
					gbc_comboBoxPercRiduzione.anchor = GridBagConstraints.WEST;
					gbc_comboBoxPercRiduzione.insets = new Insets(5, 10, 5, 10);
					gbc_comboBoxPercRiduzione.gridx = 4;
					gbc_comboBoxPercRiduzione.gridy = 5;
					panelDett.add(getComboBoxPercRiduzione(), gbc_comboBoxPercRiduzione);
				}

				{
					// The checkbox carries its own text, so it sits alone in the input column of
					// row 6 with no separate label. Its bottom inset of 10 closes off the detail
					// panel.
					GridBagConstraints gbc_checkBoxApplicaDetrazioniLav = new GridBagConstraints();
					gbc_checkBoxApplicaDetrazioniLav.anchor = GridBagConstraints.WEST;
					gbc_checkBoxApplicaDetrazioniLav.insets = new Insets(5, 10, 10, 10);
					gbc_checkBoxApplicaDetrazioniLav.gridx = 2;
					gbc_checkBoxApplicaDetrazioniLav.gridy = 6;
					panelDett.add(getCheckBoxApplicaDetrazioniLav(), gbc_checkBoxApplicaDetrazioniLav);
				}

			}
			{
				// VERTICAL fill lets the list stretch in height while keeping the width set by
				// setAllSize in getListPanelSubordinati.
				GridBagConstraints gbc_panelSubordinati = new GridBagConstraints();
				gbc_panelSubordinati.fill = GridBagConstraints.VERTICAL;
				gbc_panelSubordinati.insets = new Insets(10, 10, 10, 10);
				gbc_panelSubordinati.gridx = 0;
				gbc_panelSubordinati.gridy = 1;
				panelCenter.add(getPanelSubordinati(), gbc_panelSubordinati);
			}
			{
				GridBagConstraints gbc_panelAnf = new GridBagConstraints();
				gbc_panelAnf.insets = new Insets(5, 10, 10, 10);
				gbc_panelAnf.fill = GridBagConstraints.BOTH;
				gbc_panelAnf.gridx = 0;
				gbc_panelAnf.gridy = 2;
				panelCenter.add(getPanelAnf(), gbc_panelAnf);
			}
		}
		return panelCenter;
	}

	private MyListPanelWithPickerSubordinati getListPanelSubordinati() {
		if (listPanelSubordinati == null) {
			// This anonymous subclass ties the generic list panel to this form. auto fills the
			// list from the chosen period, and openDialog offers only the workers not yet listed.
			listPanelSubordinati = new MyListPanelWithPickerSubordinati() {

				@Override
				protected void auto() {
					fillListLavoratoriCig();
				}

				// Returns null when the dialog is not confirmed. When it is confirmed, the chosen
				// workers are passed to refreshList before the same list is returned to the
				// caller.
				public List<Subordinato> openDialog() {
					List<Subordinato> list_selected = null;
					List<Subordinato> lavList = getLavoratoriListForDialog();
					DialogSubordinato dialog = new DialogSubordinato(lavList, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					dialog.showDialog();
					if (dialog.isConfirmed()) {
						list_selected = dialog.getSubordinatiSelezionati();
						this.refreshList(list_selected);
						dialog.dispose();
					}
					return list_selected;
				}

				// Both remove overrides just pass the call on to the inherited item removal.
				// Removing a worker leaves any entry for them in mapSubAnf in place.
				public boolean removeSelectedDataObject() {
					return super.removeSelectedItem();
				}

				public <T extends IDataObject> List<T> removeSelectedDataObjects() {
					return super.removeSelectedItems();
				}

			};
			// The listener sits on the inner JList, so every selection change reaches subSelected
			// and keeps the ANF field in step with the selected worker.
			listPanelSubordinati.getJList().getJList().addListSelectionListener(new MyListSelectionListener2());
			listPanelSubordinati.getJList().setAllSize(200, 200);
			listPanelSubordinati.setTitle("Lavoratori");
		}
		return listPanelSubordinati;
	}

	/**
	 * Reacts only to final selection events. Intermediate events, where getValueIsAdjusting is
	 * true, are dropped so that subSelected runs once per settled change.
	 */
	class MyListSelectionListener2 implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent evt) {
			// NOTA: questo metodo viene eseguito due volte per ogni azione (selezione/de-selezione)
			if (!evt.getValueIsAdjusting()) {
				subSelected();
			}

		}

	}

	private MyDatePicker getPickerDataDal() {
		if (pickerDataDal == null) {
			pickerDataDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return pickerDataDal;
	}

	private MyDatePicker getPickerDataAl() {
		if (pickerDataAl == null) {
			pickerDataAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return pickerDataAl;
	}

	private MyTextField getTextFieldDecretoNum() {
		if (textFieldDecretoNum == null) {
			textFieldDecretoNum = new MyTextField();
		}
		return textFieldDecretoNum;
	}

	private MyDatePicker getPickerDecretoData() {
		if (pickerDecretoData == null) {
			pickerDecretoData = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return pickerDecretoData;
	}

	private MyTextField getTextFieldAutorNum() {
		if (textFieldAutorNum == null) {
			textFieldAutorNum = new MyTextField();
		}
		return textFieldAutorNum;
	}

	private MyDatePicker getPickerAutorData() {
		if (pickerAutorData == null) {
			pickerAutorData = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return pickerAutorData;
	}

	private ComboPercRid getComboBoxPercRiduzione() {
		if (comboBoxPercRid == null) {
			comboBoxPercRid = new ComboPercRid();
			// The cast assumes ComboPercRid lays out its children with a FlowLayout. With any
			// other layout, the cast throws ClassCastException when the combo is first built.
			FlowLayout flowLayout = (FlowLayout) comboBoxPercRid.getLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
		}
		return comboBoxPercRid;
	}

	private ComboBoxInpsOrario getComboBoxOrarioImpiegati() {
		if (comboBoxOrarioImpiegati == null) {
			comboBoxOrarioImpiegati = new ComboBoxInpsOrario();
		}
		return comboBoxOrarioImpiegati;
	}

	private ComboBoxInpsOrario getComboBoxOrarioOperai() {
		if (comboBoxOrarioOperai == null) {
			comboBoxOrarioOperai = new ComboBoxInpsOrario();
		}
		return comboBoxOrarioOperai;
	}

	private ComboBoxProvincia getComboBoxProvSedeInps() {
		if (comboBoxProvSedeInps == null) {
			comboBoxProvSedeInps = new ComboBoxProvincia();
			// Each province change resets the office combo and reloads it with the offices for the
			// new province. The office combo is enabled only while a province is selected. The
			// listener reaches the office combo through its getter, so it works even if it fires
			// before that combo has been built.
			comboBoxProvSedeInps.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					Provincia p = getProvinciaSel();
					getComboBoxSedeInps().reset();
					getComboBoxSedeInps().load(Sedeinps.getAll(p));
					boolean enabled = true;
					if (p == null) {
						enabled = false;
					}
					getComboBoxSedeInps().setEnabled(enabled);
				}

			});
			// The listener is registered before the provinces are loaded, so the office combo is
			// already wired to the province combo when the first values arrive.
			comboBoxProvSedeInps.load(Sedeinps.getAllProvince());
		}
		return comboBoxProvSedeInps;
	}

	private ComboBoxSedeinps getComboBoxSedeInps() {
		if (comboBoxSedeInps == null) {
			comboBoxSedeInps = new ComboBoxSedeinps();
		}
		return comboBoxSedeInps;
	}

	private ComboBoxSedeimpresaCodinpslav getComboBoxMatrInps() {
		if (comboBoxMatrInps == null) {
			comboBoxMatrInps = new ComboBoxSedeimpresaCodinpslav();
		}
		return comboBoxMatrInps;
	}

	private void clearFields() {
		getListPanelSubordinati().clear();
		getPickerDataDal().clear();
		getPickerDataAl().clear();
		getPickerDecretoData().clear();
		getTextFieldDecretoNum().setText(null);
		getTextFieldAutorNum().setText(null);
		getPickerAutorData().clear();
		getComboBoxPercRiduzione().selectFirst();
		getComboBoxOrarioImpiegati().reset();
		getComboBoxOrarioOperai().reset();
		getComboBoxProvSedeInps().reset();
		getComboBoxSedeInps().reset();
		getComboBoxSedeInps().setEnabled(false);
		getComboBoxMatrInps().reset();
	}

	/**
	 * Reloads only the matricola combo, from the company selected in the session. None of the
	 * other fields are touched.
	 */
	public void updateFields() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		List<SedeimpresaCodinpslav> matricole = SedeimpresaCodinpslav.getList(impresa);
		getComboBoxMatrInps().load(matricole);
	}

	/**
	 * Returns true when any wage record under any position the worker holds in the given month and
	 * year has at least one Eventocig. Returns false when there is no position, no wage record or
	 * no event.
	 */
	private boolean isCigEnabled(Lavoratore lav, int mese, int anno) {
		boolean result = false;
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, mese, anno);
		if (ListUtils.isNotEmpty(posLavList)) {
			for (Posizionelavoratore posLav : posLavList) {
				List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posLav);
				if (ListUtils.isNotEmpty(datoRetribList)) {
					for (Datoretributivo datoRetrib : datoRetribList) {
						// Once a non-empty event list is found, result becomes true and is never
						// set back to false. The break only ends the scan of the current
						// position's wage records.
						List<Eventocig> eventiList = Eventocig.getList(datoRetrib);
						if (ListUtils.isNotEmpty(eventiList)) {
							result = true;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns null when either date is missing, when no company is selected or when no worker is
	 * in force in any month. Otherwise it returns a list, possibly empty, of subordinates. With
	 * forceAll set, every subordinate in force is included. Without it, only those for whom
	 * isCigEnabled holds in at least one month are included.
	 */
	private List<Subordinato> getLavoratori(boolean forceAll) {
		List<Subordinato> lavoratoriCig = null;
		Date dalDate = getPickerDataDal().getDate();
		Date alDate = getPickerDataAl().getDate();
		if (dalDate != null && alDate != null) {
			Impresa impresa = Global.session.getImpresaSelezionata();
			if (impresa != null) {
				// Because this is a HashSet, the resulting list follows the set's iteration order,
				// not the order of the months or of the company's lists.
				Set<Lavoratore> lavoratori = new HashSet<Lavoratore>();
				TimeInterval ti = TimeInterval.factory(dalDate, alDate);
				List<TimeInterval> months = ti.splitInMonths();
				for (TimeInterval month : months) {
					int anno = month.getCalStart().get(Calendar.YEAR);
					// Year and month are read from the start of each interval. For example, an
					// interval starting in March has Calendar.MONTH 2, which gives mese 3.
					int mese = month.getCalStart().get(Calendar.MONTH) + 1;
					List<Lavoratore> lavoratoriMese = impresa.getLavoratoriInForzaPerMese(mese, anno);
					if (lavoratoriMese != null) {
						for (Lavoratore lavoratore : lavoratoriMese) {
							lavoratori.add(lavoratore); // add() di Set
														// controlla
														// automaticamente e non
														// inserisce duplicati
						}
					}
				}
				// Workers that are not subordinates are skipped in both modes. lavoratoriCig stays
				// null when the union of months is empty.
				if (ListUtils.isNotEmpty(lavoratori)) {
					lavoratoriCig = new ArrayList<Subordinato>();
					for (Lavoratore lavoratore : lavoratori) {
						if (lavoratore.isSubordinato()) {
							// In filtered mode, the break after the first month that qualifies
							// adds each worker only once, even when several months have events.
							if (forceAll) {
								lavoratoriCig.add(lavoratore.getToSubordinato());
							} else {
								for (TimeInterval month : months) {
									int anno = month.getCalStart().get(Calendar.YEAR);
									int mese = month.getCalStart().get(Calendar.MONTH) + 1; // Calendar.MONTH
																							// e'
																							// 0-based
									boolean cigEnabled = isCigEnabled(lavoratore, mese, anno);
									if (cigEnabled) {
										lavoratoriCig.add(lavoratore.getToSubordinato());
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		return lavoratoriCig;
	}

	/**
	 * The answer to the confirmation chooses the mode: yes lists every subordinate in force in the
	 * period, and no lists only those with events. When a date or the company is missing, the
	 * result passed to setSubordinati is null.
	 */
	private void fillListLavoratoriCig() {
		boolean forceAll = Global.showConfirm("Selezionare tutti i lavoratori ?" + Consts.NEW_LINE + "Diversamente verranno selezionati solo quelli con assenza Cig nel periodo indicato.");
		List<Subordinato> lavoratoriCig = getLavoratori(forceAll);
		getListPanelSubordinati().setSubordinati(lavoratoriCig);
		getListPanelSubordinati().setEnabledAndUpdateButtons();
	}

	/**
	 * Always returns a list and never null. It is empty when there is no company, no worker in
	 * force or no dates. Workers already shown in the panel are left out, so the dialog offers
	 * only new ones.
	 */
	private List<Subordinato> getLavoratoriListForDialog() {
		List<Subordinato> lavoratoriDialog = new ArrayList<Subordinato>();
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			// Uses the unfiltered list here, so the dialog can add workers who have no events in
			// the period.
			List<Subordinato> lavoratori = getLavoratori(true);
			if (lavoratori != null) {
				List<Subordinato> lavoratoriOnJlist = getListPanelSubordinati().getLavoratori();
				if (lavoratoriOnJlist != null) {
					for (Subordinato sub : lavoratori) {
						if (ListUtils.isNotEmpty(lavoratoriOnJlist)) {
							// The contains check relies on Subordinato equality between the
							// freshly loaded objects and those already in the panel.
							if (!lavoratoriOnJlist.contains(sub)) {
								lavoratoriDialog.add(sub);
							}
						} else {
							lavoratoriDialog.add(sub);
						}
					}
				}
			}
		}
		return lavoratoriDialog;
	}

	protected Provincia getProvinciaSel() {
		return getComboBoxProvSedeInps().getProvincia();
	}

	private Sedeinps getSedeInpsSel() {
		return getComboBoxSedeInps().getSedeinps();
	}

	private SedeimpresaCodinpslav getMatricolaInps() {
		return getComboBoxMatrInps().getSedeimpresaCodinpslav();
	}

	/**
	 * True only when the worker has a profile and that profile has a work schedule. A missing
	 * profile or a missing schedule both count as no schedule.
	 */
	private static boolean checkOrario(Subordinato sub) {
		boolean result = false;
		Profilolavoratore profilo = sub.getToProfilolavoratore();
		if (profilo != null) {
			Orario orario = profilo.getToOrario();
			if (orario != null) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Builds one warning with a header line and then one line per worker name. For two workers the
	 * message has three lines. A null list shows nothing at all.
	 */
	private void showError(List<Subordinato> list) {
		String messaggio = null;
		if (list != null) {
			messaggio = "Ai seguenti lavoratori non è associato un orario di lavoro:";
			for (Subordinato sub : list) {
				String cognomeNome = sub.getCognomeNome();
				messaggio = messaggio + Consts.NEW_LINE + cognomeNome;
			}
		}
		if (messaggio != null) {
			Global.showWarning(messaggio);
		}
	}

	/**
	 * Runs its checks in a fixed order: a company is selected, at least one worker is listed,
	 * every listed worker has a schedule, the data owner has an address with a postal code, and
	 * the form is valid. The first check that fails shows its own message and stops the export.
	 */
	private void creaTelematicoCig() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			List<Subordinato> lavoratori = getListPanelSubordinati().getLavoratori();
			if (ListUtils.isNotEmpty(lavoratori)) {
				List<Subordinato> subSenzaOrario = new ArrayList<Subordinato>();
				for (Subordinato sub : lavoratori) {
					// Collects every worker without a schedule before reporting, so a single
					// warning names all of them rather than stopping at the first one.
					if (!checkOrario(sub)) {
						subSenzaOrario.add(sub);
					}
				}
				if (ListUtils.isNotEmpty(subSenzaOrario)) {
					showError(subSenzaOrario);
				} else {
					// checkTitolare and checkForm both show their own warnings, so this branch has
					// no else message.
					if (checkTitolare(impresa)) {
						if (checkForm()) {
							// The exporter is built only after validation, and the form is read
							// again here. Any edit made while a confirmation dialog was open is
							// therefore picked up.
							ExportCigSr41 export = new ExportCigSr41(impresa, lavoratori);
							// Lettura dati da form
							Date dalDate = getPickerDataDal().getDate();
							Date alDate = getPickerDataAl().getDate();
							Date decretoDate = getPickerDecretoData().getDate();
							String decretoNum = getTextFieldDecretoNum().getText();
							Date autorDate = getPickerAutorData().getDate();
							String autorNum = getTextFieldAutorNum().getText();
							double percRiduz = getComboBoxPercRiduzione().getPercentualeSelezionata();
							InpsOrario orarioImpiegati = getComboBoxOrarioImpiegati().getInpsOrario();
							InpsOrario orarioOperai = getComboBoxOrarioOperai().getInpsOrario();
							Sedeinps sedeInps = getSedeInpsSel();
							boolean applicaDetrazioni = getCheckBoxApplicaDetrazioniLav().isSelected();
							// Set da form
							export.inizioPeriodoIntegrato = dalDate;
							export.finePeriodoIntegrato = alDate;
							export.dataDecreto = decretoDate;
							export.numDecreto = decretoNum;
							export.datAutorizzazione = autorDate;
							export.numAutorizzazione = autorNum;
							export.percUlterioreRiduzione = new BigDecimal(percRiduz);
							export.orarioImpiegatiObj = orarioImpiegati;
							export.orarioOperaiObj = orarioOperai;
							export.sedeInpsDaGui = sedeInps;
							export.bDetrazioniLavoro = applicaDetrazioni;
							export.mapSubAnf = mapSubAnf;
							// After checkForm, matrInps is non-null. The null check only decides
							// whether the matricola string is read from it.
							String matrInpsStr = null;
							SedeimpresaCodinpslav matrInps = getMatricolaInps();
							if (matrInps != null) {
								matrInpsStr = matrInps.getMatricolainps();
							}
							export.matricolaInps = matrInpsStr;
							// Write the file
							String path = Config.getDocsDirFullName();
							// The file name depends only on the company's VAT number. For example,
							// 01234567890 gives CIG_01234567890.txt, and every export for the same
							// company uses that same name in the docs directory.
							String fileName = "CIG_" + impresa.getPiva() + ".txt";
							export.setFileNameWithoutPath(fileName);
							export.setPath(path);

							// Any exception from the write is caught: the stack trace is printed
							// and its message is shown. The folder is opened only after a
							// successful write.
							try {
								export.exportToFile();
								Global.showInfo("File salvato con successo:" + Consts.NEW_LINE + export.getFullFileName());
								MyDesktopIntegration.openFolder(path);
							} catch (Exception e) {
								e.printStackTrace();
								Global.showError(e.getMessage());
							}
						}
					}
				}
			} else {
				Global.showWarning("Aggiungere almeno un lavoratore");
			}
		} else {
			Global.showWarning("Selezionare impresa");
		}
	}

	private MyCheckBox getCheckBoxApplicaDetrazioniLav() {
		if (checkBoxApplicaDetrazioniLav == null) {
			checkBoxApplicaDetrazioniLav = new MyCheckBox("Applica detrazioni lav. dip.");
			String hint = "Si SCONSIGLIA di richiedere l'applicazione delle detrazioni al fine di rendere più semplici le operazioni di conguaglio di fine anno e la redazione del modello CU";
			checkBoxApplicaDetrazioniLav.setToolTipText(hint);

			checkBoxApplicaDetrazioniLav.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The warning appears only when the box gets ticked. Unticking it shows
					// nothing, and the tooltip carries the same text.
					if (checkBoxApplicaDetrazioniLav.isSelected()) {
						Global.showWarning("Si SCONSIGLIA di richiedere l'applicazione delle detrazioni al fine di rendere più semplici le operazioni di conguaglio di fine anno e la redazione del modello CU");
					}
				}

			});

		}
		return checkBoxApplicaDetrazioniLav;
	}

	/**
	 * Passes only when a data owner exists, that owner has a home address and the address has a
	 * non-empty postal code. Each missing piece gets its own warning, and two of those warnings
	 * point to the menu where it can be set.
	 */
	private boolean checkTitolare(Impresa impresa) {
		boolean result = false;
		Titolaredati titolare = Titolaredati.getTitolaredatiOrDefault(impresa);
		if (titolare != null) {
			Indirizzo indirizzo = titolare.getToIndirizzodomicilio();
			if (indirizzo == null) {
				Global.showWarning(Global.addHtmlTags("Al titolare " + titolare.getDenominazioneOppureNomeCognome() + " non è stato configurato l'indirizzo" + "<br/>" + "Vai al menu " + GuiPaths.toHtml(GuiPaths.CONFIG_TITOLARE_DATI) + " per valorizzarlo"));
			} else {
				String cap = indirizzo.getCap();
				// An address with a postal code that is null or empty fails the same way as a
				// missing address, but with a more specific message.
				if (StringUtils.isEmpty(cap)) {
					Global.showWarning(Global.addHtmlTags("Nell'indirizzo del titolare " + titolare.getDenominazioneOppureNomeCognome() + " manca il cap" + "<br/>" + "Vai al menu " + GuiPaths.toHtml(GuiPaths.CONFIG_TITOLARE_DATI) + " per valorizzarlo"));
				} else {
					result = true;
				}
			}
		} else {
			Global.showWarning("Nessun titolare dati associato all'impresa");
		}
		return result;
	}

	/**
	 * Checks the fields one at a time in a fixed order and warns only about the first one that is
	 * missing or wrong. All values are read up front, but only this nesting decides the outcome.
	 */
	private boolean checkForm() {
		boolean valid = false;

		Date dalDate = getPickerDataDal().getDate();
		Date alDate = getPickerDataAl().getDate();
		InpsOrario orarioImpiegati = getComboBoxOrarioImpiegati().getInpsOrario();
		InpsOrario orarioOperai = getComboBoxOrarioOperai().getInpsOrario();
		Date autorDate = getPickerAutorData().getDate();
		String autorNum = getTextFieldAutorNum().getText();
		SedeimpresaCodinpslav matrInps = getMatricolaInps();
		double percRiduz = getComboBoxPercRiduzione().getPercentualeSelezionata();
		Sedeinps sedeInps = getSedeInpsSel();
		Date decretoDate = getPickerDecretoData().getDate();
		String decretoNum = getTextFieldDecretoNum().getText();

		if (dalDate != null) {
			if (alDate != null) {
				// compareTo of zero or less lets the start date equal the end date, so a
				// single-day period is valid.
				if (dalDate.compareTo(alDate) <= 0) {
					if (StringUtils.isNotEmpty(autorNum)) {
						if (autorDate != null) {
							if (orarioOperai != null) {
								if (orarioImpiegati != null) {
									if (matrInps != null) {
										// A percentage of zero or more is accepted. Any negative
										// value returned by the combo is treated as no selection.
										if (percRiduz >= 0) {
											if (sedeInps != null) {
												valid = true;
											} else {
												Global.showWarning("Selezionare la sede INPS");
											}
										} else {
											Global.showWarning("Selezionare la percentuale di riduzione da applicare");
										}
									} else {
										Global.showWarning("Selezionare matricola INPS");
									}
								} else {
									Global.showWarning("Selezionare orario impiegati");
								}
							} else {
								Global.showWarning("Selezionare orario operai");
							}
						} else {
							Global.showWarning("Data autorizzazione obbligatoria");
						}
					} else {
						Global.showWarning("Numero autorizzazione obbligatorio");
					}
				} else {
					Global.showWarning("La data di fine non può essere minore della data di inizio");
				}
			} else {
				Global.showWarning("Data fine obbligatoria");
			}
		} else {
			Global.showWarning("Data inizio obbligatoria");
		}
		if (valid) {
			// The decree fields are optional. Only when both the date and the number are empty
			// does the user have to confirm. If just one of them is filled in, the check passes
			// without a prompt.
			if (decretoDate == null && StringUtils.isEmpty(decretoNum)) {
				valid = Global.showConfirm("Attenzione: data/numero decreto possono essere lasciati vuoti solo se si tratta di domanda CIGO" + Consts.NEW_LINE + "Continuare ?");
			}
		}
		return valid;
	}

	private MyPanelBase getPanelAnf() {
		if (panelAnf == null) {
			panelAnf = new MyPanelBase();
			GridBagLayout gbl_panelAnf = new GridBagLayout();
			gbl_panelAnf.columnWidths = new int[] { 0, 0, 0, 0, 0 };
			gbl_panelAnf.rowHeights = new int[] { 0, 0 };
			// The last column and row each get Double.MIN_VALUE weight while all others get 0.
			// That empty column and row take all the spare space, which keeps the label, field and
			// buttons packed to the left and top.
			gbl_panelAnf.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
			gbl_panelAnf.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
			panelAnf.setLayout(gbl_panelAnf);
			{
				GridBagConstraints gbc_labelImportoAnf = new GridBagConstraints();
				gbc_labelImportoAnf.insets = new Insets(10, 10, 10, 10);
				gbc_labelImportoAnf.anchor = GridBagConstraints.WEST;
				gbc_labelImportoAnf.gridx = 0;
				gbc_labelImportoAnf.gridy = 0;
				MyLabel labelImportoAnf = new MyLabel("Importo ANF");
				panelAnf.add(labelImportoAnf, gbc_labelImportoAnf);
			}
			{
				GridBagConstraints gbc_textFieldImportoAnf = new GridBagConstraints();
				gbc_textFieldImportoAnf.insets = new Insets(10, 10, 10, 10);
				gbc_textFieldImportoAnf.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoAnf.gridx = 1;
				gbc_textFieldImportoAnf.gridy = 0;
				panelAnf.add(getTextFieldImportoAnf(), gbc_textFieldImportoAnf);
			}
			{
				GridBagConstraints gbc_buttonImportoAnfConferma = new GridBagConstraints();
				gbc_buttonImportoAnfConferma.anchor = GridBagConstraints.WEST;
				gbc_buttonImportoAnfConferma.insets = new Insets(10, 10, 10, 10);
				gbc_buttonImportoAnfConferma.gridx = 2;
				gbc_buttonImportoAnfConferma.gridy = 0;
				panelAnf.add(getButtonImportoAnfConferma(), gbc_buttonImportoAnfConferma);
			}
			{
				GridBagConstraints gbc_buttonImportoAnfAzzera = new GridBagConstraints();
				gbc_buttonImportoAnfAzzera.anchor = GridBagConstraints.WEST;
				gbc_buttonImportoAnfAzzera.insets = new Insets(10, 10, 10, 10);
				gbc_buttonImportoAnfAzzera.gridx = 3;
				gbc_buttonImportoAnfAzzera.gridy = 0;
				panelAnf.add(getButtonImportoAnfAzzera(), gbc_buttonImportoAnfAzzera);
			}
		}
		return panelAnf;
	}

	private CurrencyFormattedTextField getTextFieldImportoAnf() {
		if (textFieldImportoAnf == null) {
			textFieldImportoAnf = new CurrencyFormattedTextField();
		}
		return textFieldImportoAnf;
	}

	private JButton getButtonImportoAnfConferma() {
		if (buttonImportoAnfConferma == null) {
			buttonImportoAnfConferma = new MyButtonConferma();
			buttonImportoAnfConferma.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					anfImportoConferma();
				}
			});
		}
		return buttonImportoAnfConferma;
	}

	private JButton getButtonImportoAnfAzzera() {
		if (buttonImportoAnfAzzera == null) {
			buttonImportoAnfAzzera = new MyButtonAzzera();
			buttonImportoAnfAzzera.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					anfImportoAzzera();
				}
			});
		}
		return buttonImportoAnfAzzera;
	}

	private void anfImportoConferma() {
		Subordinato sub = getListPanelSubordinati().getSubordinatoSel();
		if (sub != null) {
			// Stores whatever value the field returns for the selected worker, replacing any
			// earlier value. Nothing happens when no worker is selected.
			mapSubAnf.put(sub, getTextFieldImportoAnf().getBigDecimal());
			afterAnfAction();
		}
	}

	/**
	 * Acts only when the selected worker already has an amount. Otherwise the selection and the
	 * field stay as they are.
	 */
	private void anfImportoAzzera() {
		Subordinato sub = getListPanelSubordinati().getSubordinatoSel();
		if (sub != null) {
			if (mapSubAnf.containsKey(sub)) {
				mapSubAnf.remove(sub);
				afterAnfAction();
			}
		}
	}

	/**
	 * Clears the list selection and then disables the field and both buttons directly, so a new
	 * worker must be selected before the next edit.
	 */
	private void afterAnfAction() {
		getListPanelSubordinati().setSelectedDataObject(null);
		getTextFieldImportoAnf().clear();
		getTextFieldImportoAnf().setEditable(false);
		getButtonImportoAnfConferma().setEnabled(false);
		getButtonImportoAnfAzzera().setEnabled(false);
	}

	private void subSelected() {
		// The field is cleared first, so a worker without a stored amount never shows the previous
		// worker's value.
		getTextFieldImportoAnf().clear();
		boolean anfEnabled = false;
		Subordinato sub = getListPanelSubordinati().getSubordinatoSel();
		if (sub != null) {
			anfEnabled = true;
			if (mapSubAnf.containsKey(sub)) {
				// Shows the stored amount so it can be edited. Confirming again overwrites it, and
				// resetting removes it.
				getTextFieldImportoAnf().setBigDecimal(mapSubAnf.get(sub));
			}
		}
		// The field and both buttons are enabled together, and only while a worker is selected.
		getTextFieldImportoAnf().setEditable(anfEnabled);
		getButtonImportoAnfConferma().setEnabled(anfEnabled);
		getButtonImportoAnfAzzera().setEnabled(anfEnabled);
	}

	private MyPanelBase panelSubordinati;

	/**
	 * Wraps the list panel in its own GridBagLayout. The trailing Double.MIN_VALUE weights push
	 * the list to the top-left corner of its cell.
	 */
	private MyPanelBase getPanelSubordinati() {
		if (panelSubordinati == null) {
			panelSubordinati = new MyPanelBase();
			GridBagLayout gbl_panelSubordinati = new GridBagLayout();
			gbl_panelSubordinati.columnWidths = new int[] { 0, 0 };
			gbl_panelSubordinati.rowHeights = new int[] { 0, 0 };
			gbl_panelSubordinati.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
			gbl_panelSubordinati.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
			panelSubordinati.setLayout(gbl_panelSubordinati);
			{
				GridBagConstraints gbc_listPanelSubordinati = new GridBagConstraints();
				gbc_listPanelSubordinati.fill = GridBagConstraints.BOTH;
				gbc_listPanelSubordinati.gridx = 0;
				gbc_listPanelSubordinati.gridy = 0;
				panelSubordinati.add(getListPanelSubordinati(), gbc_listPanelSubordinati);
			}
		}
		return panelSubordinati;
	}
}

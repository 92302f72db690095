/*
 * Swing form that collects the parameters of a CIG beneficiary list for the company selected in
 * the session, lets the user choose which of that company's workers to include, writes the XML
 * file and can then check it against a validator. Every widget is created lazily by its getter, so
 * the constructor's layout pass, the action handlers and the helper methods all share one instance
 * of each. "Crea xml" runs creaXmlElencoBen, which checks, in order, the company, the worker list,
 * each worker's schedule and then the form, before handing every value to CigXmlElencoBenW10. The
 * last file written is kept in xmlFile, and the "Valida xml" button is enabled only while that
 * file exists. Callers must invoke updateFields to fill the INPS number combo, because no shown
 * method loads it otherwise.
 */
package it.galrodor.paghe.gui.datore.richieste;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.presenze.InpsOrario;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.xml.cig.CigTipoIntervento;
import it.galrodor.paghe.xml.cig.CigTipoPagamento;
import it.galrodor.paghe.xml.cig.CigTipoRichiesta;
import it.galrodor.paghe.xml.cig.CigXmlElencoBenW10;
import it.galrodor.paghe.xml.cig.CigXmlElencoBenW10Validator;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.components.buttons.MyButtonXml;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsOrario;
import it.galrodor.swing.components.comboboxes.ComboElencoBenTipoIntervento;
import it.galrodor.swing.components.comboboxes.ComboElencoBenTipoPagamento;
import it.galrodor.swing.components.comboboxes.ComboElencoBenTipoRichiesta;
import it.galrodor.swing.components.dialogs.DialogSubordinato;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import javax.swing.ListSelectionModel;

public class PanelCigElencoBenW10 extends MyPanelWithTitle {

	/**
	 * File written by the last successful "Crea xml". It is reset to null at the start of every
	 * creation attempt, so after a failed attempt there is nothing to validate.
	 */
	private File xmlFile = null;
	
	/**
	 * Outer container: the form grid sits in row 0 and the worker list panel in row 1.
	 */
	private MyPanelBase jPanel = null;

	private MyToolBar toolBar = null;

	private MyButtonXml jButtonCreaXml = null;

	private MyButtonXml jButtonValidaXml = null;

	/**
	 * Workers chosen by the user. Only this list, not every worker of the company, is passed to
	 * the XML builder.
	 */
	private MyListPanelWithPickerSubordinati myListPanelSubordinati = null;


	private MyDatePicker textFieldDateDal = null;

	private MyDatePicker textFieldDateAl = null;

	private MyDatePicker textFieldDecretoDate = null;

	private MyTextField textFieldDecretoNum = null;

	private ComboBoxInpsOrario comboBoxOrarioImpiegati = null;

	private ComboBoxInpsOrario comboBoxOrarioOperai = null;

	/**
	 * Untyped combo that updateFields fills with strings; getMatricolaInps relies on that when it
	 * casts the selected item to String.
	 */
	private MyJComboBox comboBoxMatrInps;

	private ComboElencoBenTipoRichiesta comboBoxTipoRichiesta;

	private ComboElencoBenTipoIntervento comboBoxTipoIntervento;

	private ComboElencoBenTipoPagamento comboBoxTipoPagamento;

	private MyDatePicker textFieldDataInizioTrattamento;

	private MyTextField textFieldNumIdentDomanda;

	/**
	 * This is the default constructor
	 */
	public PanelCigElencoBenW10() {
		super();
		// Building the main panel here also creates every input field through its lazy getter, so
		// each field exists before any action can run.
		setTitle("Cig - Elenco beneficiari");
		addPanel(getMyPanelBase());
		addToolbar(getToolBar());
	}

	/**
	 * This method initializes toolBar
	 */
	private MyToolBar getToolBar() {
		// Same lazy pattern as every getter here: the component is built on the first call and
		// that instance is returned on every later call.
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getJButtonCreaXml());
			toolBar.addButton(getJButtonValidaXml());
		}
		return toolBar;
	}

	/**
	 * This method initializes jButtonCreaXml
	 */
	private MyButtonXml getJButtonCreaXml() {
		if (jButtonCreaXml == null) {
			jButtonCreaXml = new MyButtonXml("Crea xml");
			jButtonCreaXml.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					creaXmlElencoBen();
				}
			});
		}
		return jButtonCreaXml;
	}

	/**
	 * This method initializes jButtonValidaXml
	 */
	private MyButtonXml getJButtonValidaXml() {
		if (jButtonValidaXml == null) {
			jButtonValidaXml = new MyButtonXml("Valida xml");
			// Starts disabled because no file has been created yet; creaXmlElencoBen enables it
			// only after a document is written.
			jButtonValidaXml.setEnabled(false);
			jButtonValidaXml.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					validateCigFile();
				}
			});
		}
		return jButtonValidaXml;
	}

	/**
	 * This method initializes jPanel
	 */
	private MyPanelBase getMyPanelBase() {
		if (jPanel == null) {
			jPanel = new MyPanelBase();
			GridBagLayout gblMainPanel = new GridBagLayout();
			// The outer grid has a single column; the form and the worker list stack vertically in
			// it.
			gblMainPanel.rowWeights = new double[] { 0.0 };
			gblMainPanel.columnWeights = new double[] { 0.0 };
			jPanel.setLayout(gblMainPanel);
			MyPanelBase panel = new MyPanelBase();
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 0, 5, 0);
			gbc_panel.fill = GridBagConstraints.BOTH;
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 0;
			jPanel.add(panel, gbc_panel);
			GridBagLayout gbl_panel = new GridBagLayout();
			// Six rows of label/field pairs. Columns 2 and 4, which hold the input fields, get all
			// the spare width, and column 0 stays empty.
			gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
			gbl_panel.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 1.0 };
			panel.setLayout(gbl_panel);
			MyLabel lblNewLabel = new MyLabel("Dal");
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.insets = new Insets(10, 10, 5, 5);
			gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel.gridx = 1;
			gbc_lblNewLabel.gridy = 0;
			panel.add(lblNewLabel, gbc_lblNewLabel);
			GridBagConstraints gbc_textFieldDateDal = new GridBagConstraints();
			gbc_textFieldDateDal.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDateDal.insets = new Insets(10, 10, 5, 5);
			gbc_textFieldDateDal.gridx = 2;
			gbc_textFieldDateDal.gridy = 0;
			panel.add(getTextFieldDateDal(), gbc_textFieldDateDal);
			MyLabel lblNewLabel_1 = new MyLabel("Al");
			GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
			gbc_lblNewLabel_1.insets = new Insets(10, 20, 5, 5);
			gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_1.gridx = 3;
			gbc_lblNewLabel_1.gridy = 0;
			panel.add(lblNewLabel_1, gbc_lblNewLabel_1);
			GridBagConstraints gbc_textFieldDateAl = new GridBagConstraints();
			gbc_textFieldDateAl.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDateAl.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDateAl.gridx = 4;
			gbc_textFieldDateAl.gridy = 0;
			panel.add(getTextFieldDateAl(), gbc_textFieldDateAl);
			MyLabel lblNewLabel_2 = new MyLabel("Numero decreto");
			GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
			gbc_lblNewLabel_2.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_2.insets = new Insets(5, 10, 5, 5);
			gbc_lblNewLabel_2.gridx = 1;
			gbc_lblNewLabel_2.gridy = 1;
			panel.add(lblNewLabel_2, gbc_lblNewLabel_2);
			GridBagConstraints gbc_textFieldDecretoNum = new GridBagConstraints();
			gbc_textFieldDecretoNum.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDecretoNum.insets = new Insets(5, 10, 5, 5);
			gbc_textFieldDecretoNum.gridx = 2;
			gbc_textFieldDecretoNum.gridy = 1;
			panel.add(getTextFieldDecretoNum(), gbc_textFieldDecretoNum);
			MyLabel lblNewLabel_3 = new MyLabel("Data decreto");
			GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
			gbc_lblNewLabel_3.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_3.insets = new Insets(5, 20, 5, 5);
			gbc_lblNewLabel_3.gridx = 3;
			gbc_lblNewLabel_3.gridy = 1;
			panel.add(lblNewLabel_3, gbc_lblNewLabel_3);
			GridBagConstraints gbc_textFieldDecretoDate = new GridBagConstraints();
			gbc_textFieldDecretoDate.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDecretoDate.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDecretoDate.gridx = 4;
			gbc_textFieldDecretoDate.gridy = 1;
			panel.add(getTextFieldDecretoDate(), gbc_textFieldDecretoDate);
			// HTML tags let the label break over two lines.
			MyLabel lblNewLabel_6 = new MyLabel(Global.addHtmlTags("Orario operai<br/>(settimanale full-time)"));
			GridBagConstraints gbc_lblNewLabel_6 = new GridBagConstraints();
			gbc_lblNewLabel_6.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_6.insets = new Insets(5, 10, 5, 5);
			gbc_lblNewLabel_6.gridx = 1;
			gbc_lblNewLabel_6.gridy = 2;
			panel.add(lblNewLabel_6, gbc_lblNewLabel_6);
			GridBagConstraints gbc_comboBoxOrarioOperai = new GridBagConstraints();
			gbc_comboBoxOrarioOperai.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxOrarioOperai.insets = new Insets(5, 10, 5, 5);
			gbc_comboBoxOrarioOperai.gridx = 2;
			gbc_comboBoxOrarioOperai.gridy = 2;
			panel.add(getComboBoxOrarioOperai(), gbc_comboBoxOrarioOperai);
			MyLabel lblNewLabel_7 = new MyLabel(Global.addHtmlTags("Orario impiegati<br/>(settimanale full-time)"));
			GridBagConstraints gbc_lblNewLabel_7 = new GridBagConstraints();
			gbc_lblNewLabel_7.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_7.insets = new Insets(5, 20, 5, 5);
			gbc_lblNewLabel_7.gridx = 3;
			gbc_lblNewLabel_7.gridy = 2;
			panel.add(lblNewLabel_7, gbc_lblNewLabel_7);
			GridBagConstraints gbc_comboBoxOrarioImpiegati = new GridBagConstraints();
			gbc_comboBoxOrarioImpiegati.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxOrarioImpiegati.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxOrarioImpiegati.gridx = 4;
			gbc_comboBoxOrarioImpiegati.gridy = 2;
			panel.add(getComboBoxOrarioImpiegati(), gbc_comboBoxOrarioImpiegati);
			GridBagConstraints gbc_lblNewLabel_10 = new GridBagConstraints();
			gbc_lblNewLabel_10.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_10.insets = new Insets(5, 10, 5, 5);
			gbc_lblNewLabel_10.gridx = 1;
			gbc_lblNewLabel_10.gridy = 3;
			MyLabel lblNewLabel_4 = new MyLabel("Tipo richiesta");
			GridBagConstraints gbc_lblNewLabel_4 = new GridBagConstraints();
			gbc_lblNewLabel_4.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_4.insets = new Insets(10, 10, 5, 5);
			gbc_lblNewLabel_4.gridx = 1;
			gbc_lblNewLabel_4.gridy = 3;
			panel.add(lblNewLabel_4, gbc_lblNewLabel_4);
			GridBagConstraints gbc_comboBoxTipoRichiesta = new GridBagConstraints();
			gbc_comboBoxTipoRichiesta.fill = GridBagConstraints.BOTH;
			gbc_comboBoxTipoRichiesta.insets = new Insets(10, 10, 5, 5);
			gbc_comboBoxTipoRichiesta.gridx = 2;
			gbc_comboBoxTipoRichiesta.gridy = 3;
			panel.add(getComboBoxTipoRichiesta(), gbc_comboBoxTipoRichiesta);
			GridBagConstraints gbc_lblNewLabel_5 = new GridBagConstraints();
			gbc_lblNewLabel_5.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_5.insets = new Insets(10, 20, 5, 5);
			gbc_lblNewLabel_5.gridx = 3;
			gbc_lblNewLabel_5.gridy = 3;
			MyLabel lblNewLabel_5 = new MyLabel("Tipo intervento");
			panel.add(lblNewLabel_5, gbc_lblNewLabel_5);
			GridBagConstraints gbc_comboBoxTipoIntervento = new GridBagConstraints();
			gbc_comboBoxTipoIntervento.insets = new Insets(10, 10, 5, 0);
			gbc_comboBoxTipoIntervento.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxTipoIntervento.gridx = 4;
			gbc_comboBoxTipoIntervento.gridy = 3;
			panel.add(getComboBoxTipoIntervento(), gbc_comboBoxTipoIntervento);
			GridBagConstraints gbc_lblNewLabel_8 = new GridBagConstraints();
			gbc_lblNewLabel_8.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_8.insets = new Insets(10, 10, 5, 5);
			gbc_lblNewLabel_8.gridx = 1;
			gbc_lblNewLabel_8.gridy = 4;
			MyLabel lblNewLabel_8 = new MyLabel("Tipo pagamento");
			panel.add(lblNewLabel_8, gbc_lblNewLabel_8);
			GridBagConstraints gbc_comboBoxTipoPagamento = new GridBagConstraints();
			gbc_comboBoxTipoPagamento.insets = new Insets(10, 10, 5, 5);
			gbc_comboBoxTipoPagamento.fill = GridBagConstraints.BOTH;
			gbc_comboBoxTipoPagamento.gridx = 2;
			gbc_comboBoxTipoPagamento.gridy = 4;
			panel.add(getComboBoxTipoPagamento(), gbc_comboBoxTipoPagamento);
			GridBagConstraints gbc_lblNewLabel_9 = new GridBagConstraints();
			gbc_lblNewLabel_9.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_9.insets = new Insets(10, 20, 5, 5);
			gbc_lblNewLabel_9.gridx = 3;
			gbc_lblNewLabel_9.gridy = 4;
			MyLabel lblNewLabel_9 = new MyLabel("Data inizio trattamento");
			panel.add(lblNewLabel_9, gbc_lblNewLabel_9);
			GridBagConstraints gbc_textFieldPagamentoDate = new GridBagConstraints();
			gbc_textFieldPagamentoDate.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldPagamentoDate.insets = new Insets(10, 10, 5, 0);
			gbc_textFieldPagamentoDate.gridx = 4;
			gbc_textFieldPagamentoDate.gridy = 4;
			panel.add(getTextFieldDataInizioTrattamento(), gbc_textFieldPagamentoDate);
			GridBagConstraints gbc_lblNewLabel_11 = new GridBagConstraints();
			gbc_lblNewLabel_11.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_11.insets = new Insets(10, 10, 10, 5);
			gbc_lblNewLabel_11.gridx = 1;
			gbc_lblNewLabel_11.gridy = 5;
			MyLabel lblNewLabel_11 = new MyLabel("Matricola INPS");
			panel.add(lblNewLabel_11, gbc_lblNewLabel_11);
			GridBagConstraints gbc_comboBoxMatrInps = new GridBagConstraints();
			gbc_comboBoxMatrInps.insets = new Insets(10, 10, 10, 5);
			gbc_comboBoxMatrInps.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxMatrInps.gridx = 2;
			gbc_comboBoxMatrInps.gridy = 5;
			panel.add(getComboBoxMatrInps(), gbc_comboBoxMatrInps);
			GridBagConstraints gbc_lblNewLabel_12 = new GridBagConstraints();
			gbc_lblNewLabel_12.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel_12.insets = new Insets(10, 20, 10, 5);
			gbc_lblNewLabel_12.gridx = 3;
			gbc_lblNewLabel_12.gridy = 5;
			MyLabel lblNewLabel_10 = new MyLabel("Numero identificativo domanda");
			panel.add(lblNewLabel_10, gbc_lblNewLabel_12);
			GridBagConstraints gbc_textFieldNumIdentDomanda = new GridBagConstraints();
			gbc_textFieldNumIdentDomanda.insets = new Insets(10, 10, 10, 0);
			gbc_textFieldNumIdentDomanda.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldNumIdentDomanda.gridx = 4;
			gbc_textFieldNumIdentDomanda.gridy = 5;
			panel.add(getTextFieldNumIdentDomanda(), gbc_textFieldNumIdentDomanda);
			// Row 1 of the outer panel, below the form, fills both directions so the worker list
			// takes the remaining space.
			GridBagConstraints gbc_myListPanelLavoratori = new GridBagConstraints();
			gbc_myListPanelLavoratori.fill = GridBagConstraints.BOTH;
			gbc_myListPanelLavoratori.insets = new Insets(5, 0, 0, 0);
			gbc_myListPanelLavoratori.gridx = 0;
			gbc_myListPanelLavoratori.gridy = 1;
			jPanel.add(getListPanelSubordinati(), gbc_myListPanelLavoratori);
		}
		return jPanel;
	}

	/**
	 * This method initializes myListPanelSubordinati
	 */
	private MyListPanelWithPickerSubordinati getListPanelSubordinati() {
		if (myListPanelSubordinati == null) {
			// Anonymous subclass: it ties the list's automatic fill and its picker dialog to this
			// panel's company and worker lookups.
			myListPanelSubordinati = new MyListPanelWithPickerSubordinati() {
				@Override
				protected void auto() {
					// Automatic fill loads every worker of the selected company into the list.
					fillListLavoratori();
				}
				
				// Offers only workers not already in the list, with multiple selection allowed. On
				// confirm the selection is merged through refreshList and returned; on cancel the
				// method returns null and the list is unchanged.
				public List<Subordinato> openDialog() {
					List<Subordinato> list_selected = null;
					List<Subordinato> lavList = getLavoratoriListForDialog();
					DialogSubordinato dialog = new DialogSubordinato(lavList, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					dialog.showDialog();
					if (dialog.isConfirmed()) {
						list_selected = dialog.getSubordinatiSelezionati();
						refreshList(list_selected);
						dialog.dispose();
					}
					return list_selected;
				}
			
				// Both removal overrides only delegate to the parent's item removal.
				public boolean removeSelectedDataObject() {
					return super.removeSelectedItem();
				}

				public <T extends IDataObject> List<T> removeSelectedDataObjects() {
					return super.removeSelectedItems();
				}
			};


			// Fixes the list size so it stays usable in the stretching grid cell.
			myListPanelSubordinati.getJList().setAllSize(200, 200);
			myListPanelSubordinati.setTitle("Lavoratori");
		}
		return myListPanelSubordinati;
	}

	/**
	 * This method initializes textFieldDateDal
	 */
	private MyDatePicker getTextFieldDateDal() {
		if (textFieldDateDal == null) {
			textFieldDateDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return textFieldDateDal;
	}

	/**
	 * This method initializes textFieldDateAl
	 */
	private MyDatePicker getTextFieldDateAl() {
		if (textFieldDateAl == null) {
			textFieldDateAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return textFieldDateAl;
	}

	/**
	 * This method initializes textFieldDecretoNum
	 */
	private MyTextField getTextFieldDecretoNum() {
		if (textFieldDecretoNum == null) {
			textFieldDecretoNum = new MyTextField();
		}
		return textFieldDecretoNum;
	}

	/**
	 * This method initializes textFieldDecretoDate
	 */
	private MyDatePicker getTextFieldDecretoDate() {
		if (textFieldDecretoDate == null) {
			textFieldDecretoDate = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return textFieldDecretoDate;
	}

	/**
	 * Empties the worker list, the period and decree dates, the decree number, both schedule
	 * combos and the INPS number combo. The request, intervention and payment combos, the
	 * treatment start date and the application number keep their values.
	 */
	private void clearFields() {
		getListPanelSubordinati().clear();
		getTextFieldDateDal().clear();
		getTextFieldDateAl().clear();
		getTextFieldDecretoDate().clear();
		getTextFieldDecretoNum().setText(null);
		getComboBoxOrarioImpiegati().reset();
		getComboBoxOrarioOperai().reset();		
		getComboBoxMatrInps().reset();
	}

	
	/**
	 * Reloads the INPS number combo from the selected company's registered numbers. With no
	 * company selected the combo keeps its current content. The items follow the set's iteration
	 * order.
	 */
	public void updateFields() {		
		Impresa impresa = Global.session.getImpresaSelezionata();	
		if (impresa != null) {
			Set<String> matricole = SedeimpresaCodinpslav.getListMatricole(impresa);
			getComboBoxMatrInps().loadComboWithString(new ArrayList<>(matricole));
		}
	}

	/**
	 * This method initializes comboBoxOrarioImpiegati
	 */
	private ComboBoxInpsOrario getComboBoxOrarioImpiegati() {
		if (comboBoxOrarioImpiegati == null) {
			comboBoxOrarioImpiegati = new ComboBoxInpsOrario();
		}
		return comboBoxOrarioImpiegati;
	}

	/**
	 * This method initializes comboBoxOrarioOperai
	 */
	private ComboBoxInpsOrario getComboBoxOrarioOperai() {
		if (comboBoxOrarioOperai == null) {
			comboBoxOrarioOperai = new ComboBoxInpsOrario();
		}
		return comboBoxOrarioOperai;
	}

	/**
	 * This method initializes comboBoxMatrInps
	 */
	private MyJComboBox getComboBoxMatrInps() {
		if (comboBoxMatrInps == null) {
			comboBoxMatrInps = new MyJComboBox();
		}
		return comboBoxMatrInps;
	}

	/**
	 * Returns null, not an empty list, when no company is selected; callers must handle that.
	 */
	private List<Subordinato> getLavoratori() {
		List<Subordinato> lavoratori = null;
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			lavoratori = Subordinato.getAll(impresa);
		}
		return lavoratori;
	}

	/**
	 * Passes the possibly null worker list straight to the list panel, then refreshes its enabled
	 * state and buttons.
	 */
	private void fillListLavoratori() {
		getListPanelSubordinati().setSubordinati(getLavoratori());
		getListPanelSubordinati().setEnabledAndUpdateButtons();		
	}

	/**
	 * Builds the picker's choices: the company's workers minus those already listed, matched by
	 * equals. Example: the company has A, B and C and the list holds B, so the result is A and C.
	 * If the list panel reports an empty list, every worker is offered. The result is an empty
	 * list, never null, when no company or workers exist or when the panel's list is null.
	 */
	private List<Subordinato> getLavoratoriListForDialog() {
		List<Subordinato> lavoratoriDialog = new ArrayList<Subordinato>();
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			 
			List<Subordinato> lavoratori = getLavoratori();
			if (lavoratori != null) {

				List<Subordinato> lavoratoriOnJlist = getListPanelSubordinati().getLavoratori();
				if (lavoratoriOnJlist != null) {
					for (Subordinato sub : lavoratori) {
						if (ListUtils.isNotEmpty(lavoratoriOnJlist)) {
							if (lavoratoriOnJlist.contains(sub) == false) {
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

	/**
	 * Returns null when nothing is selected; checkForm treats both null and empty as missing.
	 */
	private String getMatricolaInps() {
		String matricola = null;
		Object obj = getComboBoxMatrInps().getSelectedItem();
		if (obj != null) {
			matricola = (String) obj;
		}
		return matricola;
	}

	/**
	 * True only when the worker has a profile and that profile has a schedule; a missing profile
	 * or a missing schedule both count as no schedule.
	 */
	private static boolean checkOrario(Subordinato sub) {
		boolean b = false;
		Profilolavoratore profilo = sub.getToProfilolavoratore();
		if (profilo != null) {
			Orario orario = profilo.getToOrario();
			if (orario != null) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Joins a header and one worker name per line into a single warning. A null list shows
	 * nothing. The caller only passes a non-empty list, so the header never appears alone.
	 */
	private void showError(List<Subordinato> list) {
		String str = null;
		if (list != null) {
			str = "Ai seguenti lavoratori non è associato un orario di lavoro:";
			for (Subordinato sub : list) {
				String str2 = sub.getCognomeNome();
				str = str + Consts.NEW_LINE + str2;
			}

		}
		if (str != null) {
			Global.showWarning(str);
		}
	}

	/**
	 * Does nothing when no file has been created. Validator errors are listed in one warning. A
	 * SAXException is only printed to the error stream, and no dialog is shown for it.
	 */
	private void validateCigFile() {
		if (xmlFile != null) {
			try {
				CigXmlElencoBenW10Validator validator = new CigXmlElencoBenW10Validator(xmlFile);
				validator.validate();
				List<String> errors = validator.getErrorsList();
				if (ListUtils.isEmpty(errors)) {
					it.galrodor.swing.Global.showInfo("Il file è valido");
				} else {
					Global.showWarning("La verifica del file ha rilevato degli errori\r\n" + ListUtils.listToString(errors, true));
				}
			} catch (SAXException e) {				
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * Checks run in a fixed order, and the first failure stops with its own message: selected
	 * company, at least one listed worker, a schedule for every worker, then checkForm. Only after
	 * all of them pass is the file built.
	 */
	private void creaXmlElencoBen() {
		// Clearing the previous file and disabling validation first means a failed run can never
		// leave an older file open to validation.
		xmlFile = null;
		getJButtonValidaXml().setEnabled(false);
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {			
			List<Subordinato> lavoratori = getListPanelSubordinati().getLavoratori();			
			if (ListUtils.isNotEmpty(lavoratori)) {				
				List<Subordinato> subSenzaOrario = new ArrayList<Subordinato>();
				// Collects every worker without a schedule before warning, so one message names
				// them all rather than one per click.
				for (Subordinato sub : lavoratori) {
					if (checkOrario(sub) == false) {						
						subSenzaOrario.add(sub);
					}
				}
					
				if (ListUtils.isNotEmpty(subSenzaOrario)) {
					showError(subSenzaOrario);					
				} else {	
					if (checkForm()) {
						// Path is the docs directory, the separator, "CIG_", the company's VAT
						// number and ".xml". For example, VAT 01234567890 gives
						// CIG_01234567890.xml, so each run for the same company reuses the same
						// name.
						String fileName =  Config.getDocsDirFullName()+ it.galrodor.util.Config.dirSeparator + "CIG_" + impresa.getPiva() + ".xml";
						// These reads repeat those in checkForm, which has just confirmed that
						// each value is present and that the start date is not after the end date.
						final Date dalDate = getTextFieldDateDal().getDate();
						final Date alDate = getTextFieldDateAl().getDate();
						final Date decretoDate = getTextFieldDecretoDate().getDate();
						final String decretoNum = getTextFieldDecretoNum().getText();
						final String matrInps = getMatricolaInps();
						final CigTipoRichiesta tipoRichiesta = getComboBoxTipoRichiesta().getTipoRichiestaSelezionata();						
						final CigTipoIntervento tipoInterv = getComboBoxTipoIntervento().getTipoInterventoSelezionato();						
						final InpsOrario orarioOperai = getComboBoxOrarioOperai().getInpsOrario();
						final InpsOrario orarioImpiegati = getComboBoxOrarioImpiegati().getInpsOrario();
						final CigTipoPagamento pagamTipo = getComboBoxTipoPagamento().getTipoPagamentoSelezionato();
						final Date trattDate = getTextFieldDataInizioTrattamento().getDate();
						final String numIdentDom = getTextFieldNumIdentDomanda().getText();

						// The builder gets the company and the chosen workers up front; every form
						// value is then set before createXml is called.
						CigXmlElencoBenW10 xml = new CigXmlElencoBenW10(impresa, lavoratori);					
						xml.setDataInizio(dalDate);
						xml.setDataFine(alDate);
						xml.setDecretoData(decretoDate);
						xml.setDecretoNumero(decretoNum);
						xml.setMatricola(matrInps);
						xml.setTipoRichiesta(tipoRichiesta);						
						xml.setTipoIntervento(tipoInterv);
						xml.setOrarioOperai(orarioOperai);
						xml.setOrarioImpiegati(orarioImpiegati);
						xml.setPagamentoTipo(pagamTipo);
						xml.setTrattamentoDataInizio(trattDate);
						xml.setNumeroIdentificativoDomanda(numIdentDom);
	
						// A null document means the file could not be created. On success the path
						// is stored for validation and shown, the file is opened with the system's
						// default application, and validation is enabled.
						Document doc = xml.createXml(fileName);
						if (doc != null) {							
							xmlFile = new File(fileName);
							String message = "File salvato" + Consts.NEW_LINE + fileName;
							it.galrodor.swing.Global.showInfo(message);
							MyDesktopIntegration.openWithDefaultApp(fileName);							
							getJButtonValidaXml().setEnabled(true);
						} else {
							Global.showWarning("Impossibile creare il report");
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

	/**
	 * Checks the inputs in this order: start date, end date, start not after end, worker schedule,
	 * employee schedule, INPS number, request type, intervention type, payment type, treatment
	 * start date, decree date, decree number, application number. The first gap shows its warning
	 * and the method returns false, so one click reports one problem. Because compareTo allows
	 * equality, a start date equal to the end date passes, while a start date one day after the
	 * end date fails.
	 */
	private boolean checkForm() {
		boolean b = false;		
		final Date dalDate = getTextFieldDateDal().getDate();
		final Date alDate = getTextFieldDateAl().getDate();
		final Date decretoDate = getTextFieldDecretoDate().getDate();
		final String decretoNum = getTextFieldDecretoNum().getText();
		final CigTipoRichiesta tipoRichiesta = getComboBoxTipoRichiesta().getTipoRichiestaSelezionata();						
		final CigTipoIntervento tipoInterv = getComboBoxTipoIntervento().getTipoInterventoSelezionato();						
		final InpsOrario orarioOperai = getComboBoxOrarioOperai().getInpsOrario();
		final InpsOrario orarioImpiegati = getComboBoxOrarioImpiegati().getInpsOrario();
		final CigTipoPagamento pagamTipo = getComboBoxTipoPagamento().getTipoPagamentoSelezionato();
		final Date trattDate = getTextFieldDataInizioTrattamento().getDate();
		final String matrInps = getMatricolaInps();
		final String numIdentDom = getTextFieldNumIdentDomanda().getText();
		
		if (dalDate != null) {
			if (alDate != null) {
				// compareTo returns zero for equal dates, so a one-day period is accepted.
				if (dalDate.compareTo(alDate) <= 0) {
					if (orarioOperai != null) {
						if (orarioImpiegati != null) {
							if (StringUtils.isNotEmpty(matrInps)) {
								if (tipoRichiesta != null) {
									if (tipoInterv != null) {
										if (pagamTipo!= null) {
											if (trattDate != null) {
												if (decretoDate != null) {
													// The text fields pass only when
													// StringUtils.isNotEmpty accepts them; null, such as
													// after clearFields, fails.
													if (StringUtils.isNotEmpty(decretoNum)) {
														if (StringUtils.isNotEmpty(numIdentDom)) {
															b = true;
														} else {
															Global.showWarning("Inserire il numero identificativo della domanda");
														}
													} else {
														Global.showWarning("Inserire il numero del decreto");
													}
												} else {
													Global.showWarning("Data decreto obbligatoria");
												}
											} else {											
												Global.showWarning("Data inizio trattamento obbligatoria");
											}
										} else {											
											Global.showWarning("Selezionare il tipo di pagamento");
										}
									} else {
										Global.showWarning("Selezionare il tipo di intervento");
									}
								} else {
									Global.showWarning("Selezionare il tipo di richiesta");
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
					Global.showWarning("La data di fine non può essere minore della data di inizio");
				}
			} else {
				Global.showWarning("Data fine obbligatoria");
			}
		} else {
			Global.showWarning("Data inizio obbligatoria");
		}
		return b;
	}

	/**
	 * This method initializes comboBoxTipoRichiesta
	 */
	private ComboElencoBenTipoRichiesta getComboBoxTipoRichiesta() {
		// Lazily creates the request type combo; checkForm rejects a null selection from it.
		if (comboBoxTipoRichiesta == null) {
			comboBoxTipoRichiesta = new ComboElencoBenTipoRichiesta();
		}
		return comboBoxTipoRichiesta;
	}

	/**
	 * This method initializes comboBoxTipoIntervento
	 */
	private ComboElencoBenTipoIntervento getComboBoxTipoIntervento() {
		// Lazily creates the intervention type combo; a null selection blocks file creation.
		if (comboBoxTipoIntervento == null) {
			comboBoxTipoIntervento = new ComboElencoBenTipoIntervento();
		}
		return comboBoxTipoIntervento;
	}

	/**
	 * This method initializes comboBoxTipoPagamento
	 */
	private ComboElencoBenTipoPagamento getComboBoxTipoPagamento() {
		// Lazily creates the payment type combo; a null selection blocks file creation.
		if (comboBoxTipoPagamento == null) {
			comboBoxTipoPagamento = new ComboElencoBenTipoPagamento();
		}
		return comboBoxTipoPagamento;
	}

	/**
	 * This method initializes textFieldDataInizioTrattamento
	 */
	private MyDatePicker getTextFieldDataInizioTrattamento() {
		// Navigable date picker for the treatment start date, which is required before the file is
		// built.
		if (textFieldDataInizioTrattamento == null) {
			textFieldDataInizioTrattamento = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return textFieldDataInizioTrattamento;
	}

	/**
	 * This method initializes textFieldNumIdentDomanda
	 */
	private MyTextField getTextFieldNumIdentDomanda() {
		// Plain text field for the application number, the last value checkForm requires.
		if (textFieldNumIdentDomanda == null) {
			textFieldNumIdentDomanda = new MyTextField();
		}
		return textFieldNumIdentDomanda;
	}
}

/*
 * Shows and edits the "Altro" details of the impresa held in the session, and starts worker export
 * and import with Galrodor HR. update() clears every field, then fills them from the impresa.
 * save() writes the date, the tipo datore and the gestione particolare back, then commits. The
 * toolbar buttons confirm the action, open a diagnostic dialog and run a background task that
 * calls EmployeeService with that dialog. Components are created lazily by their getters and kept
 * in fields. The impresa is read afresh from Global.session on every call, so a changed selection
 * is picked up without notice.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.service.EmployeeService;
import it.galrodor.paghe.gui.subordinato.PanelSubElenco;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.anagrafica.Formagiuridica;
import it.galrodor.paghe.logic.anagrafica.Formagiuridicacategoria;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Tipodatore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.MyButtotExportToServer;
import it.galrodor.swing.components.buttons.MyButtotImportFromServer;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxPersonafisica;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Wizard page "Altro" for the selected Impresa. It shows the legal form, the CCIAA registration
 * date, the legal representative, the "gestione particolare" and the "azienda somministratrice"
 * flag. Its toolbar also starts the Galrodor HR export and import of workers. Every field reads and
 * writes Global.session.getImpresaSelezionata(), so it always acts on the current session
 * selection.
 */
public class PanelAltro extends MyPanelWizard {
	/**
	 * Each component field stays null until its getter first runs, and from then on the getter
	 * returns the same instance. The constructor calls the radio button getters, so all six radio
	 * buttons exist before update() or save() can reach them.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelGestPart = null;
	private MyDatePicker datePickerDataIscr = null;
	private MyTextPaneWithScroll textFieldFormaGiuridicaDett = null;
	private MyTextField textFieldFormaGiuridica = null;
	private ComboBoxPersonafisica comboBoxLegaleRapp = null;
	private MyRadioButton radioButtonGestPartNessuna = null;
	private MyRadioButton radioButtonGestPartEdil = null;
	private MyRadioButton radioButtonGestPartPa = null;
	private MyRadioButton radioButtonGestPartAgri = null;
	private MyRadioButton radioButtonGestPartExEnpals = null;
	private MyRadioButton radioButtonLavoroDomestico = null;
	private MyCheckBox checkBoxAzSomm = null;
	private UFlatButton buttonShowDettLegaleRapp = null;
	private MyButtotExportToServer buttonExportToGalrodorHr = null;
	private MyButtotImportFromServer buttonImportFromGalrodorHr = null;

	/**
	 * This method initializes
	 * 
	 */
	public PanelAltro() {
		super();
		this.setTitle("Altro");
		// The central panel is built before the toolbar, and the toolbar exists before the two
		// Galrodor HR buttons are added to it.
		this.addPanel(this.getPanelCenter());
		this.addToolbar(this.getToolBar());
		this.getToolBar().addButton(this.getButtonExportLavoratori());
		this.getToolBar().addButton(this.getButtonImportLavoratori());
		
		// The group makes the six "gestione particolare" radio buttons mutually exclusive. It
		// stays in effect through the button models even though the local variable goes out of
		// scope, so selecting one button elsewhere deselects the others.
		ButtonGroup bg = new ButtonGroup();
		bg.add(this.getRadioButtonGestPartNessuna());
		bg.add(this.getRadioButtonGestPartEdil());
		bg.add(this.getRadioButtonGestPartPa());
		bg.add(this.getRadioButtonGestPartAgri());
		bg.add(this.getRadioButtonGestPartExEnpals());
		bg.add(this.getRadioButtonLavoroDomestico());

	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		// Built only on the first call. The grid puts labels in column 0 and fields in column 1
		// for rows 0 to 3, the gestione particolare panel in row 4 and the checkbox in row 5.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_comboBoxLegaleRapp = new GridBagConstraints();
			gbc_comboBoxLegaleRapp.gridx = 1;
			gbc_comboBoxLegaleRapp.anchor = GridBagConstraints.WEST;
			gbc_comboBoxLegaleRapp.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxLegaleRapp.gridy = 3;
			GridBagConstraints gbc_textFieldFormaGiuridica = new GridBagConstraints();
			gbc_textFieldFormaGiuridica.fill = GridBagConstraints.NONE;
			gbc_textFieldFormaGiuridica.gridy = 0;
			gbc_textFieldFormaGiuridica.weightx = 0;
			gbc_textFieldFormaGiuridica.anchor = GridBagConstraints.WEST;
			// The first row gets a top inset of 10 instead of 5, so the grid has a margin at the
			// top of the panel.
			gbc_textFieldFormaGiuridica.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldFormaGiuridica.gridx = 1;
			GridBagConstraints gbc_textFieldFormaGiuridicaDett = new GridBagConstraints();
			gbc_textFieldFormaGiuridicaDett.fill = GridBagConstraints.NONE;
			gbc_textFieldFormaGiuridicaDett.gridy = 1;
			gbc_textFieldFormaGiuridicaDett.weightx = 0;
			gbc_textFieldFormaGiuridicaDett.anchor = GridBagConstraints.WEST;
			gbc_textFieldFormaGiuridicaDett.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldFormaGiuridicaDett.ipady = 0;
			gbc_textFieldFormaGiuridicaDett.gridx = 1;
			GridBagConstraints constraintsUnused = new GridBagConstraints();
			constraintsUnused.gridx = 2;
			constraintsUnused.gridy = 4;
			GridBagConstraints gbc_datePickerDataIscr = new GridBagConstraints();
			gbc_datePickerDataIscr.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataIscr.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDataIscr.gridx = 1;
			gbc_datePickerDataIscr.gridy = 2;
			gbc_datePickerDataIscr.weightx = 0;
			gbc_datePickerDataIscr.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_labelLegaleRapp = new GridBagConstraints();
			gbc_labelLegaleRapp.anchor = GridBagConstraints.WEST;
			gbc_labelLegaleRapp.gridx = 0;
			gbc_labelLegaleRapp.gridy = 3;
			gbc_labelLegaleRapp.insets = new Insets(5, 10, 5, 10);
			MyLabel labelLegaleRapp = new MyLabel("Legale rappresentante");
			GridBagConstraints gbc_labelDataIscr = new GridBagConstraints();
			gbc_labelDataIscr.anchor = GridBagConstraints.WEST;
			gbc_labelDataIscr.gridx = 0;
			gbc_labelDataIscr.gridy = 2;
			gbc_labelDataIscr.insets = new Insets(5, 10, 5, 10);
			MyLabel labelDataIscr = new MyLabel("Data iscrizione CCIAA");
			GridBagConstraints gbc_labelFormaGiuridicaDett = new GridBagConstraints();
			gbc_labelFormaGiuridicaDett.anchor = GridBagConstraints.WEST;
			gbc_labelFormaGiuridicaDett.gridx = 0;
			gbc_labelFormaGiuridicaDett.gridy = 1;
			gbc_labelFormaGiuridicaDett.insets = new Insets(5, 10, 5, 10);
			MyLabel labelFormaGiuridicaDett = new MyLabel("Forma giuridica dettaglio");
			GridBagConstraints gbc_labelFormaGiuridica = new GridBagConstraints();
			gbc_labelFormaGiuridica.anchor = GridBagConstraints.WEST;
			gbc_labelFormaGiuridica.gridx = 0;
			gbc_labelFormaGiuridica.gridy = 0;
			gbc_labelFormaGiuridica.insets = new Insets(10, 10, 5, 10);
			MyLabel labelFormaGiuridica = new MyLabel("Forma giuridica");
			this.panelCenter.add(labelFormaGiuridica, gbc_labelFormaGiuridica);
			this.panelCenter.add(labelFormaGiuridicaDett, gbc_labelFormaGiuridicaDett);
			this.panelCenter.add(labelDataIscr, gbc_labelDataIscr);
			this.panelCenter.add(labelLegaleRapp, gbc_labelLegaleRapp);
			this.panelCenter.add(this.getDatePickerDataIscr(), gbc_datePickerDataIscr);
			this.panelCenter.add(this.getTextFieldFormaGiuridicaDett(), gbc_textFieldFormaGiuridicaDett);
			this.panelCenter.add(this.getTextFieldFormaGiuridica(), gbc_textFieldFormaGiuridica);
			this.panelCenter.add(this.getComboBoxLegaleRapp(), gbc_comboBoxLegaleRapp);
			GridBagConstraints gbc_panelGestPart = new GridBagConstraints();
			// The gestione particolare box spans both columns and fills them horizontally, so its
			// border is as wide as the label and field columns together.
			gbc_panelGestPart.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelGestPart.insets = new Insets(5, 10, 5, 10);
			gbc_panelGestPart.gridwidth = 2;
			gbc_panelGestPart.gridx = 0;
			gbc_panelGestPart.gridy = 4;
			this.panelCenter.add(this.getPanelGestPart(), gbc_panelGestPart);
			GridBagConstraints gbc_checkBoxAzSomm = new GridBagConstraints();
			gbc_checkBoxAzSomm.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAzSomm.gridwidth = 2;
			// The bottom inset of 10 gives the last row the same margin as the top of the grid.
			gbc_checkBoxAzSomm.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxAzSomm.gridx = 0;
			gbc_checkBoxAzSomm.gridy = 5;
			this.panelCenter.add(this.getCheckBoxAzSomm(), gbc_checkBoxAzSomm);
		}
		return this.panelCenter;
	}

	/**
	 * This method initializes textFieldFormaGiuridicaDett
	 * 
	 * @return MyTextPaneWithScroll
	 */
	private MyTextPaneWithScroll getTextFieldFormaGiuridicaDett() {
		if (this.textFieldFormaGiuridicaDett == null) {
			this.textFieldFormaGiuridicaDett = new MyTextPaneWithScroll();
			// Read-only: update() fills this from the impresa's forma giuridica, and save() never
			// writes it back.
			this.textFieldFormaGiuridicaDett.setEditable(false);
		}
		return this.textFieldFormaGiuridicaDett;
	}

	/**
	 * This method initializes textFieldFormaGiuridica
	 * 
	 * @return MyTextField
	 */
	private MyTextField getTextFieldFormaGiuridica() {
		if (this.textFieldFormaGiuridica == null) {
			this.textFieldFormaGiuridica = new MyTextField();
			// Read-only for the same reason: it shows only the category description of the forma
			// giuridica.
			this.textFieldFormaGiuridica.setEditable(false);
		}
		return this.textFieldFormaGiuridica;
	}

	/**
	 * This method initializes datePickerDataIscr
	 * 
	 * @return MyDatePicker
	 */
	private MyDatePicker getDatePickerDataIscr() {
		if (this.datePickerDataIscr == null) {
			// The registration date is the only free-entry field on the page, and save() copies
			// its date into the impresa unchanged, null included.
			this.datePickerDataIscr = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.datePickerDataIscr;
	}

	/**
	 * 
	 * @see it.galrodor.swing.components.panels.MyPanelWizard#clearFields()
	 */
	@Override
	protected void clearFields() {
		// Resets every field so that values from a previously shown impresa never remain. update()
		// relies on this before it refills the fields.
		this.getTextFieldFormaGiuridica().clear();
		this.getTextFieldFormaGiuridicaDett().clear();
		this.getDatePickerDataIscr().setDate(null);
		this.getComboBoxLegaleRapp().reset();
		this.getCheckBoxAzSomm().setSelected(false);
		// Leaves "Nessuna" selected, so one gestione particolare button is always selected after a
		// reset.
		this.clearGestioneParticolare();

	}

	private void clearGestioneParticolare() {
		boolean b = false;
		// With b false, "Nessuna" receives true and the others false. Selecting "Nessuna" already
		// deselects the rest through the button group.
		this.getRadioButtonGestPartNessuna().setSelected(!b);
		this.getRadioButtonGestPartEdil().setSelected(b);
		this.getRadioButtonGestPartPa().setSelected(b);
		this.getRadioButtonGestPartAgri().setSelected(b);
		this.getRadioButtonGestPartExEnpals().setSelected(b);
		this.getRadioButtonLavoroDomestico().setSelected(b);
	}

	/**
	 * 
	 * @see it.galrodor.swing.components.panels.MyPanelWizard#save()
	 */
	@Override
	protected void save() {

		// Does nothing when no impresa is selected. Otherwise it changes the selected entity in
		// place, and the commit happens in saveGestioneParticolare.
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			impresa.setCciaadata(this.getDatePickerDataIscr().getDate());
			Tipodatore tipoDatore = null;
			// A checked box stores tipo datore 9, the same id that update() tests. An unchecked
			// box stores null, whatever type the impresa had before.
			if (this.getCheckBoxAzSomm().isSelected()) {
				tipoDatore = Tipodatore.get(9); // Azienda somministratrice
			}
			impresa.setToTipodatore(tipoDatore);
			// Must run after the setters above: its commit persists the date and the tipo datore
			// along with the gestione particolare.
			this.saveGestioneParticolare();
			// Refreshes the navigation bar buttons for the impresa after the commit, so they
			// reflect the saved values.
			Navigation.getOutlookBar().enableButtonsImpresa98(impresa);
		}

	}

	private void saveGestioneParticolare() {
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			// Reads the six radio states. The button group allows at most one of them to be true.
			boolean b1 = this.getRadioButtonGestPartNessuna().isSelected();
			boolean b2 = this.getRadioButtonGestPartEdil().isSelected();
			boolean b3 = this.getRadioButtonGestPartPa().isSelected();
			boolean b4 = this.getRadioButtonGestPartAgri().isSelected();
			boolean b5 = this.getRadioButtonGestPartExEnpals().isSelected();
			boolean b6 = this.getRadioButtonLavoroDomestico().isSelected();

			Impresa.TipoGestione tg = null;
			// The first selected button in this order decides the value. For example, with only
			// "Agricoltura" selected, b1 to b3 are false and tg becomes AGRICOLTURA.
			if (b1) {
				tg = Impresa.TipoGestione.DEFAULT;
			} else if (b2) {
				tg = Impresa.TipoGestione.EDILIZIA;
			} else if (b3) {
				tg = Impresa.TipoGestione.PA;
			} else if (b4) {
				tg = Impresa.TipoGestione.AGRICOLTURA;
			} else if (b5) {
				tg = Impresa.TipoGestione.ENPALS;
			} else if (b6) {
				tg = Impresa.TipoGestione.LAVORO_DOMESTICO;
			}
			// The enum key is narrowed to a short for the id field, and the commit then writes the
			// whole pending change set.
			impresa.setIdtipogestione(Conversion.intToShort(tg.getKey()));
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * 
	 * @see it.galrodor.swing.components.panels.MyPanelWizard#update()
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void update() {
		// Clears first, so an impresa missing a relation shows blank fields rather than the
		// previous impresa's data.
		this.clearFields();
		// The combo is loaded with every Personafisica before a selection is set, so the legal
		// representative can be found among its items.
		this.getComboBoxLegaleRapp().load(Personafisica.getAll());
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			// Only a persona giuridica has a legal representative. For other imprese the combo
			// stays as reset.
			if (impresa.isPersonaGiuridica()) {
				Personagiuridica pg = impresa.getToPersonagiuridica();
				this.getComboBoxLegaleRapp().setPersonafisica(pg.getToLegalerapp());
			}
			Formagiuridica fg = impresa.getToFormagiuridica();
			// Both descriptions are shown only when the forma giuridica and its category both
			// exist. If either is missing, both fields stay empty.
			if (fg != null) {
				Formagiuridicacategoria fgCat = fg.getToFormagiuridicacategoria();
				if (fgCat != null) {
					this.getTextFieldFormaGiuridica().setText(fgCat.getDescrizione());
					this.getTextFieldFormaGiuridicaDett().setText(fg.getDescrizione());
				}
			}
			this.getDatePickerDataIscr().setDate(impresa.getCciaadata());

			boolean azSomm = false;
			Tipodatore tipoDatore = impresa.getToTipodatore();
			if (tipoDatore != null) {
				// The id is converted to int and compared with 9, the same value save() stores
				// when the checkbox is ticked.
				int idTipo = Conversion.toInt(tipoDatore.getIdtipodatore());
				azSomm = (idTipo == 9); // Azienda somministratrice
			}
			this.getCheckBoxAzSomm().setSelected(azSomm);
			// Runs last, after clearFields() has selected "Nessuna", and then overrides that
			// choice when the impresa has a different gestione.
			this.updateGestioneParticolare();
		}// if
		
		// The tooltips are rebuilt on every update and do not depend on the impresa, so they are
		// set even when none is selected.
		String tooltipExportLav = "Esportazione dati da <b>Paghe Open a Galrodor HR</b>";
		tooltipExportLav += "<br/>Verranno esportati:<ul>";
		tooltipExportLav += "<li>Impresa: denominazione e partita</li>";
		tooltipExportLav += "<li>Lavoratori: nome, cognome, codice fiscale, data di assunzione, data di cessazione e orario di lavoro</li>";
		tooltipExportLav += "</ul>";
		tooltipExportLav = Global.addHtmlTags(tooltipExportLav);
		
		
		String tooltipImportLav = "Importazione dati da <b>Galrodor HR a Paghe Open</b>";
		tooltipImportLav += "<br/>Verranno importati i dati anagrafici dei lavoratori:<ul>";
		tooltipImportLav += "<li>nome</li>";
		tooltipImportLav += "<li>cognome</li>";
		tooltipImportLav += "<li>codice fiscale</li>";
		tooltipImportLav += "</ul>";
		tooltipImportLav = Global.addHtmlTags(tooltipImportLav);
		
		// Each button is passed to the web services helper together with the HTML tooltip that was
		// just built for it.
		WebServicesGui.webServices.updateButtonGalrodorHr(this.getButtonExportLavoratori(), tooltipExportLav);
		WebServicesGui.webServices.updateButtonGalrodorHr(this.getButtonImportLavoratori(), tooltipImportLav);
		
	}

	private void updateGestioneParticolare() {
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			// For a persona fisica the "Lavoro domestico" button is disabled, and for any other
			// impresa it is enabled. The field is used directly here because the constructor has
			// already created it.
			if (impresa.isPersonaFisica()) {
				radioButtonLavoroDomestico.setEnabled(false);
				if (impresa.isLavDomestico()) {
					this.getRadioButtonLavoroDomestico().setSelected(true);
					// When a persona fisica is flagged as lavoro domestico, that button is
					// selected and the stored id is not read at all. The switch below is skipped.
					return;
				}
			} else {
				radioButtonLavoroDomestico.setEnabled(true);
			}
			// The stored short id is mapped back to the enum. Every value not listed below,
			// DEFAULT included, selects "Nessuna".
			Impresa.TipoGestione tipogest = Impresa.TipoGestione.create(impresa.getIdtipogestione());

			switch (tipogest) {
			case EDILIZIA:
				this.getRadioButtonGestPartEdil().setSelected(true);
				break;
			case PA:
				this.getRadioButtonGestPartPa().setSelected(true);
				break;
			case AGRICOLTURA:
				this.getRadioButtonGestPartAgri().setSelected(true);
				break;
			case ENPALS:
				this.getRadioButtonGestPartExEnpals().setSelected(true);
				break;
			case LAVORO_DOMESTICO:
				this.getRadioButtonLavoroDomestico().setSelected(true);
				break;
			default:
				this.getRadioButtonGestPartNessuna().setSelected(true);
				break;
			}
		}

	}

	/**
	 * This method initializes comboBoxLegaleRapp
	 * 
	 * @return ComboBoxPersonafisica
	 */
	private ComboBoxPersonafisica getComboBoxLegaleRapp() {
		if (this.comboBoxLegaleRapp == null) {
			this.comboBoxLegaleRapp = new ComboBoxPersonafisica();
			// The combo only displays the legal representative and cannot be changed here. Its
			// extra button still gives access to the detail view.
			this.comboBoxLegaleRapp.setEnabled(false);
			this.comboBoxLegaleRapp.addButton(this.getButtonShowDettLegaleRapp());
			this.comboBoxLegaleRapp.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Keeps the detail button enabled only while a person is selected, so it turns
					// off when the combo is reset to empty.
					Personafisica pf = PanelAltro.this.getComboBoxLegaleRapp().getPersonafisica();
					PanelAltro.this.getButtonShowDettLegaleRapp().setEnabled(pf != null);
				}
			});
		}
		return this.comboBoxLegaleRapp;
	}

	/**
	 * This method initializes buttonShowDettLegaleRapp
	 * 
	 * @return UFlatButton
	 */
	private UFlatButton getButtonShowDettLegaleRapp() {
		if (this.buttonShowDettLegaleRapp == null) {
			this.buttonShowDettLegaleRapp = new UFlatButton();
			this.buttonShowDettLegaleRapp.setSmallIcon("about");
			this.buttonShowDettLegaleRapp.setToolTipText("Visualizza dettaglio");
			this.buttonShowDettLegaleRapp.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Personafisica pf = PanelAltro.this.getComboBoxLegaleRapp().getPersonafisica();
					// The selected person only allows the action. What opens is the impresa's
					// persona giuridica record, and it opens only when the impresa is one.
					if (pf != null) {
						Impresa impresa = PanelAltro.this.getImpresaSelezionata();
						if (impresa != null) {
							Personagiuridica pg = impresa.getToPersonagiuridica();
							if (pg != null) {
								// Switches to the legal entity anagrafica view first, then hands
								// the entity to that panel so it shows this company.
								Navigation.goToAnagraficaPersoneGiuridiche(1);
								Global.panelsManager.getJPanelAnagAziende().setPersonagiuridica(pg);
							}
						}
					}
				}
			});
		}
		return this.buttonShowDettLegaleRapp;
	}

	/**
	 * This method initializes panelGestPart
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getPanelGestPart() {
		if (this.panelGestPart == null) {
			this.panelGestPart = new MyPanelBase();
			this.panelGestPart.setBorderTitle("Gestione particolare");
			this.panelGestPart.setLayout(new GridBagLayout());
			// The six radio buttons stack in column 0, rows 0 to 5. Only the first and the last
			// get an inset of 10 toward the border.
			GridBagConstraints gbc_radioButtonGestPartNessuna = new GridBagConstraints();
			gbc_radioButtonGestPartNessuna.anchor = GridBagConstraints.WEST;
			gbc_radioButtonGestPartNessuna.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonGestPartNessuna.weightx = 0;
			gbc_radioButtonGestPartNessuna.weighty = 0;
			gbc_radioButtonGestPartNessuna.gridx = 0;
			gbc_radioButtonGestPartNessuna.gridy = 0;
			this.panelGestPart.add(this.getRadioButtonGestPartNessuna(), gbc_radioButtonGestPartNessuna);
			GridBagConstraints gbc_radioButtonGestPartEdil = new GridBagConstraints();
			gbc_radioButtonGestPartEdil.anchor = GridBagConstraints.WEST;
			gbc_radioButtonGestPartEdil.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonGestPartEdil.weightx = 0;
			gbc_radioButtonGestPartEdil.weighty = 0;
			gbc_radioButtonGestPartEdil.gridx = 0;
			gbc_radioButtonGestPartEdil.gridy = 1;
			GridBagConstraints gbc_radioButtonGestPartPa = new GridBagConstraints();
			gbc_radioButtonGestPartPa.anchor = GridBagConstraints.WEST;
			gbc_radioButtonGestPartPa.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonGestPartPa.weightx = 0;
			gbc_radioButtonGestPartPa.weighty = 0;
			gbc_radioButtonGestPartPa.gridx = 0;
			gbc_radioButtonGestPartPa.gridy = 2;
			GridBagConstraints gbc_radioButtonGestPartAgri = new GridBagConstraints();
			gbc_radioButtonGestPartAgri.anchor = GridBagConstraints.WEST;
			gbc_radioButtonGestPartAgri.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonGestPartAgri.weightx = 0;
			gbc_radioButtonGestPartAgri.weighty = 0;
			gbc_radioButtonGestPartAgri.gridx = 0;
			gbc_radioButtonGestPartAgri.gridy = 3;
			GridBagConstraints gbc_radioButtonGestPartExEnpals = new GridBagConstraints();
			gbc_radioButtonGestPartExEnpals.anchor = GridBagConstraints.WEST;
			gbc_radioButtonGestPartExEnpals.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonGestPartExEnpals.weightx = 0;
			gbc_radioButtonGestPartExEnpals.weighty = 0;
			gbc_radioButtonGestPartExEnpals.gridx = 0;
			gbc_radioButtonGestPartExEnpals.gridy = 4;
			GridBagConstraints gbc_radioButtonLavoroDomestico = new GridBagConstraints();
			gbc_radioButtonLavoroDomestico.anchor = GridBagConstraints.WEST;
			gbc_radioButtonLavoroDomestico.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonLavoroDomestico.weightx = 0;
			gbc_radioButtonLavoroDomestico.weighty = 0;
			gbc_radioButtonLavoroDomestico.gridx = 0;
			gbc_radioButtonLavoroDomestico.gridy = 5;
			this.panelGestPart.add(this.getRadioButtonGestPartEdil(), gbc_radioButtonGestPartEdil);
			this.panelGestPart.add(this.getRadioButtonGestPartPa(), gbc_radioButtonGestPartPa);
			this.panelGestPart.add(this.getRadioButtonGestPartAgri(), gbc_radioButtonGestPartAgri);
			this.panelGestPart.add(this.getRadioButtonGestPartExEnpals(), gbc_radioButtonGestPartExEnpals);
			this.panelGestPart.add(this.getRadioButtonLavoroDomestico(), gbc_radioButtonLavoroDomestico);
		}
		return this.panelGestPart;
	}

	/**
	 * 
	 * @return MyRadioButton
	 */
	private MyRadioButton getRadioButtonGestPartNessuna() {
		if (this.radioButtonGestPartNessuna == null) {
			this.radioButtonGestPartNessuna = new MyRadioButton("Nessuna");
		}
		return this.radioButtonGestPartNessuna;
	}

	/**
	 * 
	 * @return MyRadioButton
	 */
	private MyRadioButton getRadioButtonGestPartEdil() {
		if (this.radioButtonGestPartEdil == null) {
			this.radioButtonGestPartEdil = new MyRadioButton("Edilizia");
		}
		return this.radioButtonGestPartEdil;
	}

	/**
	 * 
	 * @return MyRadioButton
	 */
	private MyRadioButton getRadioButtonGestPartPa() {
		if (this.radioButtonGestPartPa == null) {
			this.radioButtonGestPartPa = new MyRadioButton("Pubblica amministrazione (ExInpdap)");
		}
		return this.radioButtonGestPartPa;
	}

	/**
	 * 
	 * @return MyRadioButton
	 */
	private MyRadioButton getRadioButtonGestPartAgri() {
		if (this.radioButtonGestPartAgri == null) {
			this.radioButtonGestPartAgri = new MyRadioButton("Agricoltura");
		}
		return this.radioButtonGestPartAgri;
	}

	/**
	 * 
	 * @return MyRadioButton
	 */
	private MyRadioButton getRadioButtonGestPartExEnpals() {
		if (this.radioButtonGestPartExEnpals == null) {
			this.radioButtonGestPartExEnpals = new MyRadioButton("Settore spettacolo (ExEnpals)");
		}
		return this.radioButtonGestPartExEnpals;
	}

	/**
	 * @return the radioButtonLavoroDomestico
	 */
	private MyRadioButton getRadioButtonLavoroDomestico() {
		if (radioButtonLavoroDomestico == null) {
			radioButtonLavoroDomestico = new MyRadioButton("Lavoro domestico");
		}
		return radioButtonLavoroDomestico;
	}

	/**
	 * 
	 * @return MyCheckBox
	 */
	private MyCheckBox getCheckBoxAzSomm() {
		if (this.checkBoxAzSomm == null) {
			this.checkBoxAzSomm = new MyCheckBox("Azienda somministratrice");
		}
		return this.checkBoxAzSomm;
	}
	
	/**
	 * Runs the Galrodor HR export or import off the event thread. The action type selects which
	 * EmployeeService call is made. Any other type does nothing.
	 */
	private class BackgroundTaskGalrodorHr extends Task<Object, Void> {

		/**
		 * Set once by the constructor. The type chooses the EmployeeService call, and the dialog
		 * is handed on to it for diagnostics.
		 */
		private PanelSubElenco.HrActionType actionType = null;
		private Dialog_Diagnostica dialog = null;

		public BackgroundTaskGalrodorHr(PanelSubElenco.HrActionType actionType, Dialog_Diagnostica dialog) {
			// Ties the task to the application instance, which is how the task framework runs it
			// off the event thread.
			super(GalrodorApp.getApp());
			this.actionType = actionType;
			this.dialog = dialog;

		}

		@Override
		protected Object doInBackground() {
			// The selection is checked again here because it may have changed between the click
			// and the run. getValidImpresa has already reported the problem before this second
			// message is shown.
			Impresa impresa = PanelAltro.this.getValidImpresa();
			if (impresa == null) {
				Global.showError("Selezionare un'impresa prima di procedere con l'importazione." + Consts.NEW_LINE + "Impossibile importare i lavoratori: nessuna Impresa selezionata.");
				return null;
			} 				
			// Prints a status message before the service call. succeeded() clears it after a
			// normal return.
			if (actionType.equals(PanelSubElenco.HrActionType.ESPORTAZIONE_DATI)){
				GalrodorApp.printOnStatusBar("Esportazione lavoratori da Paghe Open a Galrodor HR in corso...");
				EmployeeService.exportLavoratori(this.dialog, impresa);
			} else if (actionType.equals(PanelSubElenco.HrActionType.IMPORTAZIONE_DATI)){
				GalrodorApp.printOnStatusBar("Importazione lavoratori da Galrodor HR a Paghe Open in corso...");
				EmployeeService.importLavoratori(this.dialog, impresa);
			}
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar(""); // Cancello il messaggio di stato impostato in doInBackground
		}

	}
	
	
	
	private Impresa getImpresaSelezionata() {
		// Always reads the current selection from the session rather than caching it, so every
		// caller sees the latest choice.
		return Global.session.getImpresaSelezionata();
	}



	/**
	 * This method initializes buttonImportFromGalrodorHr	
	 * 	
	 * @return MyButtotImportFromServer
	 */
	private MyButtotImportFromServer getButtonImportLavoratori() {
		if (buttonImportFromGalrodorHr == null) {
			buttonImportFromGalrodorHr = new MyButtotImportFromServer("Importa da Galrodor HR");
			// The import button is created and wired like the export one, but it is visible only
			// when the configuration is in debug mode.
			buttonImportFromGalrodorHr.setVisible(Config.isDebug());
			buttonImportFromGalrodorHr.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					onButtonImportLavoratoriPressed();
				}

			});
		}
		return buttonImportFromGalrodorHr;
	}

	private void onButtonImportLavoratoriPressed() {
		Impresa impresa = this.getValidImpresa();
		// Because of the short-circuit, the confirmation is asked only when a valid impresa
		// exists, and the impresa name appears in the question.
		if (impresa != null && Global.showConfirm("Importare i dati per " + impresa.getDenominazione() + " ?")) {
			Dialog_Diagnostica dialog = new Dialog_Diagnostica();
			// The task is started before the dialog is shown, so the work is under way while the
			// dialog is open, and the dialog is passed to it.
			GalrodorApp.runtTask(this.backgroundActionGalrodorHr(PanelSubElenco.HrActionType.IMPORTAZIONE_DATI, dialog));
			dialog.showDialog();
		}
	}

	/**
	 * Marked as an application-framework action. Each call returns a new task that the caller must
	 * start, which the two button handlers do with GalrodorApp.runtTask.
	 */
	@Action
	public Task backgroundActionGalrodorHr(PanelSubElenco.HrActionType actionType, Dialog_Diagnostica dialog) {
		return new BackgroundTaskGalrodorHr(actionType, dialog);
	}


	private Impresa getValidImpresa() {
		Impresa impresa = null;
		// Returns null both when nothing is selected and when reading the selection throws, after
		// showing an error in each case. Callers treat null as "stop".
		try {
			impresa = this.getImpresaSelezionata();
			if (impresa == null){
				Global.showError("Nessuna impresa attualmente selezionata.");
			}
		} catch (Exception e) {
			Global.showError("Errore durante il recupero dell'impresa selezionata: " + e.getMessage());
			impresa = null;
		}
		return impresa;
	}

	
	
	/**
	 * This method initializes buttonExportToGalrodorHr	
	 * 	
	 * @return MyButtotExportToServer
	 */
	private MyButtotExportToServer getButtonExportLavoratori() {
		if (buttonExportToGalrodorHr == null) {
			buttonExportToGalrodorHr = new MyButtotExportToServer("Esporta in Galrodor HR");
			// Unlike the import button, this button is always visible. Pressing it follows the
			// same confirm, dialog and task steps with the export type.
			buttonExportToGalrodorHr.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					onButtonExportLavoratoriPressed();
				}

			});
		}
		return buttonExportToGalrodorHr;
	}

	private void onButtonExportLavoratoriPressed() {
		Impresa impresa = this.getValidImpresa();
		// Does the same as the import handler, but asks about exporting and passes
		// ESPORTAZIONE_DATI, so the task calls exportLavoratori.
		if (impresa != null && Global.showConfirm("Esportare i dati per " + impresa.getDenominazione() + " ?")) {
			Dialog_Diagnostica dialog = new Dialog_Diagnostica();
			GalrodorApp.runtTask(this.backgroundActionGalrodorHr(PanelSubElenco.HrActionType.ESPORTAZIONE_DATI, dialog));
			dialog.showDialog();
		}
	}

}

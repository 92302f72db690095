/*
 * Shows the payroll record (Datoretributivo) of the monthly worker position held in
 * Global.session, and lets the user keep one or more such records per position.
 * updateFieldsPosizione is the main entry point. It reads the position, fills the header fields,
 * loads every record into the Particolarità combo, then validates the records or creates a default
 * one. Picking a combo entry pushes that record into the read-only fields. The toolbar adds a
 * record with a chosen INPS worker type, replaces one (delete then add), removes one, or saves the
 * edited Dal/Al dates. A save for a worker under a building-trade fund can also move the position
 * to the contract of the worker's first building site. Going forward to the absences panel needs
 * every record to pass getErrorMessage, while going back refreshes the individual-reports panel
 * first.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CantiereCncelav;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.CnceCassaedileconfig;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxDatoretributivo;
import it.galrodor.swing.components.dialogs.DialogInpsTipolavoratore;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyPanelContinua;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.SwingUtils;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

public class PanelDatoRetrib extends MyPanelContinua {

	/**
	 * HTML body of the tooltip on the Particolarità label; it holds only <p> and <i> tags and is
	 * wrapped by Global.addHtmlTags when set in getPanelCenter.
	 */
	private final String TOOLTIP_PARTICOLARITA = "Per una posizione mensile, possono essere presenti più elementi" +
			"<p><i>Dato Retributivo</i>, limitatamente a particolari tipologie<p>di lavoratori o di eventi." +
			"<p>Ad esempio per minatori quali è necessario distinguere i periodi" +
			"<p>di lavoro svolti in superficie e in sotterraneo." +
			"<p>Tuttavia, nella generalità dei casi è presente un unico <i>Dato Retributivo</i>" +
			"<p>identificato dall'attributo Tipo Lavoratore impostato a \"Nessuna particolarità contributiva\"";
	
	/**
	 * Every Swing component below is built lazily by its getter on first use and then cached here,
	 * so code must go through the getters: the fields stay null until then.
	 */
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldPosiz = null;
	private MyTextField textFieldLav = null;
	private MyDatePicker datePickerDal = null;
	private MyDatePicker datePickerAl = null;
	
	/**
	 * All numeric fields are made non-editable in their getters; updateFields fills them from the
	 * selected record and clearDatoRetrib empties them.
	 */
	private CurrencyFormattedTextField textFieldImpPrev = null;
	private CurrencyFormattedTextField textFieldRetribTeor = null;
	private DecimalFormattedTextField textFieldGiorniLavOrdRetrib = null;
	private DecimalFormattedTextField textFieldSettUtiliInps = null;
	private DecimalFormattedTextField textFieldOreLavContrib = null;
	private DecimalFormattedTextField textFieldGiorniLavContrib = null;
	private DecimalFormattedTextField textFieldOreLavOrdRetrib = null;
	private DecimalFormattedTextField textFieldOrarioSettContr = null;
	
	private MyTextPaneWithScroll textFieldSede = null;
	private MyCheckBoxReadOnly checkBoxLavTempoParz = null;
	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonAdd = null;
	private MyButtonModifica buttonEdit = null;
	private MyButtonRowDelete buttonDel = null;
	private MyButtonSalva buttonSalva;
	
	/**
	 * The combo is the only place the current selection lives: getDatoRetributivoSelezionato reads
	 * it, and its action listener pushes the chosen record to the fields.
	 */
	private ComboBoxDatoretributivo comboBoxParticolarita;

	/**
	 * Builds the grid and toolbar through the lazy getters, then relabels the continue button
	 * because goNext moves on to the absence panel.
	 */
	public PanelDatoRetrib() {		
		super();
		this.addPanel( this.getPanelCenter());
		this.addPanelAsToolbar(this.getPanelToolbar());	
		this.setTitle("Dato retributivo");
		this.getButtonContinue().setText("Vai alle assenze");
	}

	/**
	 * The individual-reports panel is refreshed before it is shown, so it reflects records added,
	 * removed or saved here.
	 */
	protected void back() {
		Global.panelsManager.getJPanelDenunceIndividuali().update();
		Navigation.showPanel("jPanelDenunceIndividuali");
	}
		
	/**
	 * Adds one record of a user-chosen worker type. Nothing happens unless the session position
	 * exists and checkEditable accepts it. canAdd then enforces the single-record rule for
	 * monthly-averaged positions. A cancelled dialog or a null type adds nothing.
	 */
	private void nuovo() {
		Posizionesubordinato posSub = this.getPosizionesSub();
		if (posSub != null && posSub.checkEditable()) {
			boolean canAdd = this.canAdd();
			if (canAdd) {
				DialogInpsTipolavoratore dialog = new DialogInpsTipolavoratore();
				dialog.showDialog();
				if (dialog.isConfirmed()) {
					InpsTipolavoratore tipo = dialog.getInpsTipolavoratoreSelezionato();
					// The dialog is disposed only after its selection has been read out.
					dialog.dispose();
					if (tipo != null) {
						boolean bUnico = false;
						// If isUnico throws, the trace is printed and bUnico stays false, so the
						// duplicate-type warning is shown and nothing is created.
						try {
							bUnico = Datoretributivo.isUnico(posSub, tipo);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (bUnico) {
							Datoretributivo._createAndCommitDatoRetribEApplicaEuristica(posSub, tipo);
						} else {
							String warning = "Attenzione: impossibile inserire la stessa particolarità contributiva più di una volta.";
							Global.showWarning(warning);						
						}
						// Runs on both branches, so after a refused duplicate the combo is still
						// reloaded and its last entry selected.
						this.afterNew();
					}
				}
			} else {
				String warning = "Attenzione: impossibile inserire più di un elemento Dato retributivo quando l'elaborazione è mensilizzata.";
				warning += Consts.NEW_LINE + "Eventualmente cambiare la modalità di calcolo da \"mensilizzata\" a \"effettiva\"";
				Global.showWarning(warning);
			}
			
		}
	}

	/**
	 * Read from the global session on every call instead of being cached, so the panel always
	 * follows whichever position the session currently holds.
	 */
	private Posizionesubordinato getPosizionesSub() {
		return Global.session.getPosizioneSub();
	}

	/**
	 * A position that is not mensilizzato accepts any number of records. A mensilizzato one
	 * accepts a record only while it has none, so with one record already present this returns
	 * false and nuovo shows the warning. With no session position the result is false.
	 */
	private boolean canAdd() {
		boolean b = false;
		Posizionesubordinato posSub = this.getPosizionesSub();
		if (posSub != null) {
			if (!posSub.isMensilizzato()) {
				b = true;
			} else {
				List<Datoretributivo> list = posSub.getDatoretributivoArrayNoCache();
				int size = ListUtils.getSize(list);
				if (size == 0) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * Reloads from the database (NoCache) and selects the last entry. updateFieldsPosizione then
	 * reloads the combo again, reselects it, and gets createIfMissing false, so this call never
	 * creates another record.
	 */
	private void afterNew() {
		List<Datoretributivo> list = this.getPosizionesSub().getDatoretributivoArrayNoCache();
		this.getComboBoxParticolarita().load( list );
		this.getComboBoxParticolarita().selectLast();
		
		this.updateFieldsPosizione(this.getDatoRetributivoSelezionato(), false);
	}
	
	/**
	 * Falls back to the first remaining record. createIfMissing is true from the remove button, so
	 * an emptied position gets a fresh default record, and false from the edit button, so nuovo
	 * can add the chosen type instead.
	 */
	private void afterDeleted(boolean createIfMissing) {
		List<Datoretributivo> list = this.getPosizionesSub().getDatoretributivoArrayNoCache();
		this.getComboBoxParticolarita().load( list );
		this.getComboBoxParticolarita().selectFirst();
		this.updateFieldsPosizione(this.getDatoRetributivoSelezionato(), createIfMissing);
	}
		
	/**
	 * Fills only the header fields: worker, company site and position description. The site stays
	 * blank when the worker position has no Sedeimpresa, but getToPosizionelavoratore itself is
	 * dereferenced without a check.
	 */
	private void updateFieldsPosizione2() {
		this.clearInfo();
		Posizionesubordinato posSub = getPosizionesSub();
		if (posSub != null) {
			Subordinato s = posSub.getToSubordinato();
			Sedeimpresa sede = posSub.getToPosizionelavoratore().getToSedeimpresa();
			this.getTextFieldLav().setText(s.getCognomeNome());
			if (sede != null) {
				this.getTextFieldSede().setText(sede.toString());
			}
			this.getTextFieldPosiz().setText(posSub.getDescrizione());
		}		
	}
	
	/**
	 * Clears both the header and the record fields; the part-time checkbox and the combo keep
	 * their state.
	 */
	public void clearAll() {
		this.clearInfo();
		this.clearDatoRetrib();
	}
	
	public void clearInfo() {
		this.getTextFieldPosiz().clear();		
		this.getTextFieldSede().clear();
		this.getTextFieldLav().clear();		
	}

	/**
	 * Empties the record values and both date pickers, but not the header, the part-time checkbox
	 * or the combo.
	 */
	protected void clearDatoRetrib() {
		this.getTextFieldOreLavContrib().clear();
		this.getTextFieldGiorniLavContrib().clear();
		this.getTextFieldGiorniLavOrdRetrib().clear();
		this.getTextFieldImpPrev().clear();
		this.getTextFieldRetribTeor().clear();
		this.getTextFieldSettUtiliInps().clear();		
		this.getTextFieldOrarioSettContr().clear();
		this.getTextFieldOreLavOrdRetrib().clear();
		this.getDatePickerDal().clear();
		this.getDatePickerAl().clear();
		
	}

	/**
	 * Clearing first means a null record leaves every value field empty. The values come from the
	 * record itself, except the part-time flag and the contractual weekly hours, which come from
	 * its position and that position's Contrattocoefficiente, both used here without null checks.
	 */
	public void updateFields(Datoretributivo dato) {
		this.clearDatoRetrib();
		if (dato != null) {
			Date dal = dato.getDal();
			Date al = dato.getAl();
			this.getDatePickerDal().setDate(dal);
			this.getDatePickerAl().setDate(al);
			this.getTextFieldImpPrev().setValue( dato.getImponibileinps());
			this.getTextFieldRetribTeor().setValue( dato.getRetribteorica());
			Posizionesubordinato posSub = dato.getToPosizionesubordinato();
			// Set from the owning position, not from the record, so every record of one position
			// shows the same flag.
			this.getCheckBoxLavTempoParz().setSelected(posSub.isParttimeOrIntermittente());	
			this.getTextFieldSettUtiliInps().setValue( dato.getSettimaneinps());
			this.getTextFieldGiorniLavOrdRetrib().setBigDecimal( dato.getGiorniretribuiti());
			this.getTextFieldOreLavOrdRetrib().setBigDecimal( dato.getOreretribuite());
			this.getTextFieldOreLavContrib().setBigDecimal( dato.getOrecontribuite());
			this.getTextFieldGiorniLavContrib().setBigDecimal( dato.getGiornicontribuiti());						
			// Weekly contractual hours are a property of the position's coefficient; the record
			// holds no hours of its own.
			Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
			this.getTextFieldOrarioSettContr().setBigDecimal(coeff.getOresettimana());				
		}
	}

	/**
	 * Stops at the first record whose check fails, and check leaves that record selected. A null
	 * or empty list counts as valid.
	 */
	private boolean checkAll() {
		List<Datoretributivo> list = this.getPosizionesSub().getDatoretributivoArrayNoCache();
		if (list != null) {
			for(Datoretributivo dato : list) {
				boolean b = this.check(dato);
				if (!b) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Re-evaluates which date pickers are enabled, then fails when the record reports an error
	 * message. The record is then selected in the combo so the user sees the faulty values.
	 */
	private boolean check(Datoretributivo dato) {
		this.updateDateFieldsStatuts();
		if (dato != null) {
			String warning = dato.getErrorMessage();
			if (warning != null) {
				Global.showWarning(warning);
				this.getComboBoxParticolarita().setSelectedItem(dato);
				return false; // torna sullo stesso panel e visualizza l'errore
			}						
		}
		return true;
	}

	/**
	 * A picker whose date is still null on the selected record stays enabled so the date can be
	 * filled in. A picker holding a date is enabled only when b2 is set: several records in the
	 * same month, records on different positions, or a month of hiring or termination. For
	 * example, a single record with Dal set in an ordinary month leaves the Dal picker disabled.
	 * With no selection both pickers are enabled.
	 */
	private void updateDateFieldsStatuts() {
		boolean b2 = false;
		Date dal = null;
		Date al = null;
		Datoretributivo dato = this.getDatoRetributivoSelezionato();
		if (dato != null) {
			dal = dato.getDal();
			al = dato.getAl();
			Posizionesubordinato posSub = this.getPosizionesSub();
			if (posSub != null) {
				if (Datoretributivo.isThereMoreOnSameMonth(posSub)) {
					b2 = true;
				} else if (Datoretributivo.isThereMoreDiffPosition(posSub)) {
					b2 = true;
				} else if (posSub.isMeseAssunzOCessaz()) {
					b2 = true;
				}			
			}
		}
		
		if (dal == null) {
			this.getDatePickerDal().setEnabled(true);
		} else {
			this.getDatePickerDal().setEnabled(b2);
		}
		if (al == null) {
			this.getDatePickerAl().setEnabled(true);
		} else {
			this.getDatePickerAl().setEnabled(b2);
		}
	}

	/**
	 * Navigation happens only when every record passes check; otherwise the user stays here with
	 * the first failing record selected.
	 */
	protected void goNext() {
		boolean bCheckOK = this.checkAll();
		if (bCheckOK) {
			Navigation.enableButtonsAfterPosizioneSub2(true);
			Navigation.goToSubAssenzaMalattia();
		}
	}
	
	/**
	 * Builds a 4-column GridBagLayout of label/value pairs. Row 0: worker and company site. Row 1:
	 * position and the part-time checkbox, which spans two columns. Row 2: Particolarità combo.
	 * Row 3: Dal/Al. Row 4: imponibile and retribuzione teorica. Row 5: ordinary days and weekly
	 * hours. Row 6: ordinary hours and contributed days. Row 7: contributed hours and INPS weeks.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {						

			GridBagConstraints gbc_textFieldRetribTeor = new GridBagConstraints();
			gbc_textFieldRetribTeor.fill = GridBagConstraints.NONE;
			gbc_textFieldRetribTeor.gridy = 4;
			gbc_textFieldRetribTeor.weightx = 0.0;
			gbc_textFieldRetribTeor.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribTeor.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribTeor.gridx = 3;
			
			GridBagConstraints gbc_labelRetribTeor = new GridBagConstraints();
			gbc_labelRetribTeor.gridx = 2;
			gbc_labelRetribTeor.anchor = GridBagConstraints.WEST;
			gbc_labelRetribTeor.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribTeor.gridy = 4;

			
			GridBagConstraints gbc_datePickerAl = new GridBagConstraints();
			gbc_datePickerAl.gridx = 3;
			gbc_datePickerAl.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerAl.gridy = 3;

			GridBagConstraints gbc_datePickerDal = new GridBagConstraints();
			gbc_datePickerDal.gridx = 1;
			gbc_datePickerDal.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerDal.gridy = 3;

			GridBagConstraints gbc_labelAl = new GridBagConstraints();
			gbc_labelAl.gridx = 2;
			gbc_labelAl.insets = new Insets(5, 10, 5, 10);
			gbc_labelAl.anchor = GridBagConstraints.WEST;
			gbc_labelAl.gridy = 3;

			GridBagConstraints gbc_labelDal = new GridBagConstraints();
			gbc_labelDal.gridx = 0;
			gbc_labelDal.anchor = GridBagConstraints.WEST;
			gbc_labelDal.insets = new Insets(5, 10, 5, 10);
			gbc_labelDal.gridy = 3;
			
			GridBagConstraints gbc_textFieldOrarioSettContr = new GridBagConstraints();
			gbc_textFieldOrarioSettContr.fill = GridBagConstraints.NONE;
			gbc_textFieldOrarioSettContr.gridy = 5;
			gbc_textFieldOrarioSettContr.weightx = 0.0;
			gbc_textFieldOrarioSettContr.anchor = GridBagConstraints.WEST;
			gbc_textFieldOrarioSettContr.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOrarioSettContr.gridx = 3;
			
			GridBagConstraints gbc_labelOrarioSettContr = new GridBagConstraints();
			gbc_labelOrarioSettContr.gridx = 2;
			gbc_labelOrarioSettContr.insets = new Insets(5, 10, 5, 10);
			gbc_labelOrarioSettContr.anchor = GridBagConstraints.WEST;
			gbc_labelOrarioSettContr.gridy = 5;

			GridBagConstraints gbc_comboBoxParticolarita = new GridBagConstraints();
			gbc_comboBoxParticolarita.fill = GridBagConstraints.NONE;
			gbc_comboBoxParticolarita.gridy = 2;
			gbc_comboBoxParticolarita.weightx = 0.0;
			gbc_comboBoxParticolarita.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxParticolarita.anchor = GridBagConstraints.WEST;
			gbc_comboBoxParticolarita.gridx = 1;
			
			GridBagConstraints gbc_labelParticolarita = new GridBagConstraints();
			gbc_labelParticolarita.gridx = 0;
			gbc_labelParticolarita.anchor = GridBagConstraints.WEST;
			gbc_labelParticolarita.insets = new Insets(5, 10, 5, 10);
			gbc_labelParticolarita.gridy = 2;

			GridBagConstraints constraints_checkBoxLavTemparz = new GridBagConstraints();
			constraints_checkBoxLavTemparz.anchor = GridBagConstraints.WEST;
			constraints_checkBoxLavTemparz.gridwidth = 2;
			constraints_checkBoxLavTemparz.gridx = 2;
			constraints_checkBoxLavTemparz.gridy = 1;
			constraints_checkBoxLavTemparz.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints constraints_labelLav = new GridBagConstraints();
			constraints_labelLav.anchor = GridBagConstraints.WEST;
			constraints_labelLav.insets = new Insets(10, 10, 5, 10);
			constraints_labelLav.gridx = 0;
			constraints_labelLav.gridy = 0;

			GridBagConstraints constraints_textFieldLav = new GridBagConstraints();
			constraints_textFieldLav.anchor = GridBagConstraints.WEST;
			constraints_textFieldLav.insets = new Insets(10, 10, 5, 10);
			constraints_textFieldLav.gridx = 1;
			constraints_textFieldLav.gridy = 0;
			constraints_textFieldLav.weightx = 0.0;
			constraints_textFieldLav.fill = GridBagConstraints.NONE;
			
			// The gridy set on the next line overrides the 3 passed to the constructor, so this
			// field sits at column 1, row 4; the same pattern moves the other constructor-built
			// constraints down one row.
			GridBagConstraints constraints_textFieldImpPrev = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			constraints_textFieldImpPrev.gridy = 4;

			GridBagConstraints constraints_textFieldPosiz = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			constraints_textFieldPosiz.gridy = 1;

			GridBagConstraints constraints_labelImpPrev = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			constraints_labelImpPrev.gridy = 4;

			GridBagConstraints constraints_labelPosiz = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			constraints_labelPosiz.gridy = 1;
						
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.gridx = 2;
			gbc_labelSede.gridy = 0;
			gbc_labelSede.insets = new Insets(10, 10, 5, 10);
			MyLabel labelSede = new MyLabel("Sede azienda");
			this.panelCenter.add(labelSede, gbc_labelSede);
			
			GridBagConstraints gbc_textFieldSede = new GridBagConstraints();
			gbc_textFieldSede.anchor = GridBagConstraints.WEST;
			gbc_textFieldSede.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldSede.gridx = 3;
			gbc_textFieldSede.gridy = 0;
			this.panelCenter.add(this.getTextFieldSede(), gbc_textFieldSede);
			
			MyLabel labelPosiz = new MyLabel("Posizione mensile");
			this.panelCenter.add(labelPosiz, constraints_labelPosiz);
			
			MyLabel labelImpPrev = new MyLabel("Imponibile previdenziale");
			this.panelCenter.add(labelImpPrev, constraints_labelImpPrev);

			GridBagConstraints gbc_labelGiorniLavOrdRetrib = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelGiorniLavOrdRetrib.gridy = 5;
			MyLabel labelGiorniLavOrdRetrib = new MyLabel("Giorni di lavoro ordinario retribuiti");
			this.panelCenter.add(labelGiorniLavOrdRetrib, gbc_labelGiorniLavOrdRetrib);
						
			GridBagConstraints gbc_textFieldGiorniLavOrdRetrib = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldGiorniLavOrdRetrib.gridy = 5;
			this.panelCenter.add(this.getTextFieldGiorniLavOrdRetrib(), gbc_textFieldGiorniLavOrdRetrib);
						
			GridBagConstraints gbc_labelOreLavOrdRetrib = new GridBagConstraints();
			gbc_labelOreLavOrdRetrib.gridx = 0;
			gbc_labelOreLavOrdRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelOreLavOrdRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelOreLavOrdRetrib.gridy = 6;
			MyLabel labelOreLavOrdRetrib = new MyLabel("Ore di lavoro ordinario retribuite");
			this.panelCenter.add(labelOreLavOrdRetrib, gbc_labelOreLavOrdRetrib);

			GridBagConstraints gbc_textFieldOreLavOrdRetrib = new GridBagConstraints();
			gbc_textFieldOreLavOrdRetrib.fill = GridBagConstraints.NONE;
			gbc_textFieldOreLavOrdRetrib.gridy = 6;
			gbc_textFieldOreLavOrdRetrib.weightx = 0.0;
			gbc_textFieldOreLavOrdRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOreLavOrdRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreLavOrdRetrib.gridx = 1;
			this.panelCenter.add(this.getTextFieldOreLavOrdRetrib(), gbc_textFieldOreLavOrdRetrib);
			
			GridBagConstraints gbc_labelGiorniLavContrib = new GridBagConstraints();
			gbc_labelGiorniLavContrib.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniLavContrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiorniLavContrib.gridx = 2;
			gbc_labelGiorniLavContrib.gridy = 6;
			MyLabel labelGiorniLavContrib = new MyLabel("Giorni di lavoro contribuiti");
			this.panelCenter.add(labelGiorniLavContrib, gbc_labelGiorniLavContrib);
						
			GridBagConstraints gbc_textFieldGiorniLavContrib = new GridBagConstraints();
			gbc_textFieldGiorniLavContrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniLavContrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniLavContrib.gridx = 3;
			gbc_textFieldGiorniLavContrib.gridy = 6;
			this.panelCenter.add(this.getTextFieldGiorniLavContrib(), gbc_textFieldGiorniLavContrib);
						
			GridBagConstraints gbc_labelOreLavContrib = new GridBagConstraints();
			gbc_labelOreLavContrib.anchor = GridBagConstraints.WEST;
			// The last row uses a bottom inset of 10, mirroring the top inset of 10 on row 0, to
			// pad the grid at both ends.
			gbc_labelOreLavContrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelOreLavContrib.gridx = 0;
			gbc_labelOreLavContrib.gridy = 7;
			MyLabel labelOreLavContrib = new MyLabel("Ore di lavoro contribuite");
			this.panelCenter.add(labelOreLavContrib, gbc_labelOreLavContrib);				
			
			GridBagConstraints gbc_textFieldOreLavContrib = new GridBagConstraints();
			gbc_textFieldOreLavContrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreLavContrib.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldOreLavContrib.gridx = 1;
			gbc_textFieldOreLavContrib.gridy = 7;
			this.panelCenter.add(this.getTextFieldOreLavContrib(), gbc_textFieldOreLavContrib);
									
			GridBagConstraints gbc_labelSettUtiliInps = new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_labelSettUtiliInps.gridy = 7;
			MyLabel labelSettUtiliInps = new MyLabel("Settimane utili ai fini Inps");
			this.panelCenter.add(labelSettUtiliInps, gbc_labelSettUtiliInps);			
							
			GridBagConstraints gbc_textFieldSettUtiliInps = new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_textFieldSettUtiliInps.gridy = 7;			
			this.panelCenter.add(this.getTextFieldSettUtiliInps(), gbc_textFieldSettUtiliInps);
			
			this.panelCenter.add(this.getTextFieldPosiz(), constraints_textFieldPosiz);
			this.panelCenter.add(this.getTextFieldImpPrev(), constraints_textFieldImpPrev);	
			

			MyLabel labelLav = new MyLabel("Lavoratore");
			this.panelCenter.add(labelLav, constraints_labelLav);
			
			this.panelCenter.add(this.getTextFieldLav(), constraints_textFieldLav);
			
			this.panelCenter.add(this.getCheckBoxLavTempoParz(), constraints_checkBoxLavTemparz);
						
			MyLabel labelParticolarita = new MyLabel("Particolarità");
			// The text passed to the constructor is replaced by a two-line HTML version, so only
			// this text is ever shown.
			labelParticolarita.setText(SwingUtils.toHtmlText("Particolarità<br/>(Tipo lavoratore)"));
			labelParticolarita.setToolTipText(Global.addHtmlTags(this.TOOLTIP_PARTICOLARITA));
			
			this.panelCenter.add(labelParticolarita, gbc_labelParticolarita);
			
			this.panelCenter.add(this.getComboBoxParticolarita(), gbc_comboBoxParticolarita);
			
			MyLabel labelOrarioSettContr = new MyLabel("Orario settimanale contratt.");
			this.panelCenter.add(labelOrarioSettContr, gbc_labelOrarioSettContr);
			
			this.panelCenter.add(this.getTextFieldOrarioSettContr(), gbc_textFieldOrarioSettContr);
			
			MyLabel labelDal = new MyLabel("Dal");
			this.panelCenter.add(labelDal, gbc_labelDal);

			MyLabel labelAl = new MyLabel("Al");
			this.panelCenter.add(labelAl, gbc_labelAl);			
			
			this.panelCenter.add(this.getDatePickerDal(), gbc_datePickerDal);
			this.panelCenter.add(this.getDatePickerAl(), gbc_datePickerAl);			
			
			MyLabel labelRetribTeor = new MyLabel("Retribuzione teorica");
			this.panelCenter.add(labelRetribTeor, gbc_labelRetribTeor);
			this.panelCenter.add(this.getTextFieldRetribTeor(), gbc_textFieldRetribTeor);
	
		}
		return panelCenter;
	}

	private MyTextField getTextFieldPosiz() {
		if (textFieldPosiz == null) {
			textFieldPosiz = new MyTextField();
			textFieldPosiz.setEditable(false);
		}
		return textFieldPosiz;
	}

	private CurrencyFormattedTextField getTextFieldImpPrev() {
		if (textFieldImpPrev == null) {
			textFieldImpPrev = new CurrencyFormattedTextField();
			// Explanatory tooltip only; the field is read-only and filled from getImponibileinps.
			String hint_Imponibile = "Imponibile previdenziale del mese corrente, comprensivo di eventuale indennità sostitutiva del preavviso, nonchè, per i lavoranti a domicilio, dell'imponibile derivante da commesse iniziate in mesi precedenti.ATTENZIONE: l'imponibile non comprende la quota di eccedenza del massimale, esposta aggiuntivamente nell'apposito elemento.";
			textFieldImpPrev.setToolTipText(hint_Imponibile);
			textFieldImpPrev.setEditable(false);
		}
		return textFieldImpPrev;
	}
	
	private DecimalFormattedTextField getTextFieldGiorniLavOrdRetrib() {
		if (textFieldGiorniLavOrdRetrib == null) {
			textFieldGiorniLavOrdRetrib = new DecimalFormattedTextField();
			textFieldGiorniLavOrdRetrib.setEditable(false);
		}
		return textFieldGiorniLavOrdRetrib;		
	}

	private DecimalFormattedTextField getTextFieldSettUtiliInps() {
		if (textFieldSettUtiliInps == null) {
			textFieldSettUtiliInps = new DecimalFormattedTextField();
			// The tooltip explains that the value is in hundredths of a week, for example 100
			// hours over a 40-hour week gives 250; the panel only displays getSettimaneinps and
			// never computes it.
			String hint = "Per i lavoratori a tempo parziale e per i lavoratori “intermittenti”, ancorchè\n" +
			"trattasi di rapporti di lavoro a tempo pieno, identificati dal <TipoContribuzione>\n" +
			"G0 o H0, il numero delle settimane utili ai fini della misura delle prestazioni\n" +
			"pensionistiche determinate dividendo il numero di ore complessivamente\n" +
			"retribuite nel mese per l’orario contrattuale settimanale del corrispettivo\n" +
			"lavoratore a tempo pieno.\n" +
			"\n" +
			"Il valore va espresso in centesimi (1 settimana = 100) e deve essere compreso\n" +
			"tra 0 e 600. Limitatamente all’anno 2005 il limite massimo è mantenuto a 9999\n" +
			"in quanto, per i periodi antecedenti il 1/1/2006, tale elemento può essere\n" +
			"comprensivo anche del valore relativo al periodo con indennità sostitutiva del\n" +
			"preavviso.\n" +
			"\n" +
			"Esempio di calcolo delle settimane utili alla misura della pensione.\n" +
			"Orario settimanale di lavoro a tempo pieno: 40 ore.\n" +
			"Ore retribuite nel mese con rapporto di lavoro a tempo parziale : 100 ore.\n" +
			"100:40 = 2,5 settimane utili per la misura della pensione e va quindi\n" +
			"esposto il valore 250.";			
			textFieldSettUtiliInps.setToolTipText(hint);
			textFieldSettUtiliInps.setEditable(false);
		}
		return textFieldSettUtiliInps;		
	}

	private MyTextField getTextFieldLav() {
		if (textFieldLav == null) {
			textFieldLav = new MyTextField();
			textFieldLav.setEditable(false);
		}
		return textFieldLav;
	}
	
	private MyTextPaneWithScroll getTextFieldSede() {
		if (textFieldSede == null) {
			textFieldSede = new MyTextPaneWithScroll();
			textFieldSede.setEditable(false);
		}
		return textFieldSede;
	}
	
	/**
	 * Read-only checkbox. updateFields sets it from isParttimeOrIntermittente, and clearDatoRetrib
	 * does not reset it.
	 */
	private MyCheckBoxReadOnly getCheckBoxLavTempoParz() {
		if (checkBoxLavTempoParz == null) {
			checkBoxLavTempoParz = new MyCheckBoxReadOnly();
			checkBoxLavTempoParz.setText("Lavoratore a tempo parziale o intermittente");
		}
		return checkBoxLavTempoParz;
	}

	/**
	 * Buttons are added in the order add, edit, remove, save; each handler checks checkEditable on
	 * the position before changing anything, except edit, which relies on delete and nuovo doing
	 * so.
	 */
	@Override
	protected MyToolBar getToolBarLeft() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(this.getButtonAdd());
			this.toolBar.addButton(this.getButtonEdit());
			this.toolBar.addButton(this.getButtonRemove());
			this.toolBar.addButton(this.getButtonSave());
		}
		return this.toolBar;
	}

	private MyButtonRowAdd getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new MyButtonRowAdd();
			buttonAdd.setText("Aggiungi particolarità");
			buttonAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				    nuovo();
				}
			});
		}
		return buttonAdd;
	}

	/**
	 * An edit is done as a delete followed by an add. When the delete is confirmed, the selected
	 * record is removed and committed before the type dialog opens. If that dialog is then
	 * cancelled, the position is left without that record, because afterDeleted(false) creates
	 * nothing.
	 */
	private MyButtonModifica getButtonEdit() {
		if (buttonEdit == null) {
			buttonEdit = new MyButtonModifica();
			
			buttonEdit.setText("Modifica particolarità");
			buttonEdit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					boolean res = delete(false);
					if (res) {
						nuovo();
					}
				}
			});			
		}
		
		return buttonEdit;
	}
	
	private MyButtonRowDelete getButtonRemove() {
		if (buttonDel == null) {
			buttonDel = new MyButtonRowDelete("Rimuovi particolarità");
			buttonDel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delete(true);
				}
			});
		}
		return buttonDel;
	}
	
	/**
	 * Returns the user's confirmation, and false when there is no position or checkEditable
	 * refuses it. On confirmation the selected record is deleted and committed at once.
	 * afterDeleted then refreshes the view whether or not the user confirmed.
	 */
	protected boolean delete(boolean createIfMissing) { 
		boolean b = false;
		Posizionesubordinato posSub = getPosizionesSub();
		if (posSub != null && posSub.checkEditable()) {
			String question = "Stai per cancellare un il dato retributivo selezionato. Sei sicuro di voler continuare ?";
			b = it.galrodor.swing.beans.Global.showConfirm(question);
			if (b == false) {
				Global.showWarning("Operazione annullata.");
			} else {
				Datoretributivo dato = this.getDatoRetributivoSelezionato();
				Datoretributivo.delete(dato);
				CayennePoConnection.myCommit(0);
			}
			this.afterDeleted(createIfMissing);
		}
		return b; 
	}
	
	private MyButtonSalva getButtonSave() {
		if (buttonSalva == null) {
			buttonSalva = new MyButtonSalva();
			buttonSalva.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				    save();
				}
			});
		}
		return buttonSalva;
	}
	
	/**
	 * The dates are checked here only to decide whether handleCantieri runs. saveDatoRetrib checks
	 * them again before writing them.
	 */
	protected void save() {
		Posizionesubordinato posSub = this.getPosizionesSub();
		if (posSub != null && posSub.checkEditable()) {
			Datoretributivo dato = this.getDatoRetributivoSelezionato();
			Subordinato sub = posSub.getToSubordinato();
			boolean isSoggettoCassaEdile = sub.isSoggettoCassaEdile(); 
			if (isSoggettoCassaEdile && dato != null && this.isIntervalloValido(dato)) {
				// This must run before saveDatoRetrib. It reads the unsaved Dal/Al from the
				// pickers to find the building sites, and it commits nothing itself. The contract
				// changes made on posSub are written by the commit in saveDatoRetrib, so it runs
				// only when the dates will be accepted.
				this.handleCantieri(posSub, sub);
			}
			this.saveDatoRetrib(dato);
		}				
	}

	/**
	 * At least one date is required (AL/DAL deve essere OBBLIGATORIO), and both must fall in the
	 * reference month of the position. For example, with meseriferimento 3, Dal 2 March and Al 31
	 * March are accepted, but Al 1 April rejects the whole edit. A null month also rejects it.
	 */
	private boolean isIntervalloValido(Datoretributivo datoRetrib) {
		Date dal = this.getDatePickerDal().getDate();
		Date al = this.getDatePickerAl().getDate();
		Short mese = datoRetrib.getToPosizionelavoratore().getMeseriferimento();
		return (dal != null || al != null) && mese != null
				&& DateUtils.isMonth(dal, mese.intValue()) && DateUtils.isMonth(al, mese.intValue());
	}

	/**
	 * Finds the worker's building-site assignments in the Dal/Al interval and uses only the first
	 * one. It follows that site to its Cassaedile and then to that fund's configuration. If any
	 * link is missing, the position is left untouched.
	 */
	private void handleCantieri(Posizionesubordinato posSub, Subordinato sub) {
		Date dal =  this.getDatePickerDal().getDate(); 
		Date al = this.getDatePickerAl().getDate(); 		
		List<CantiereCncelav> cantieriLav = CantiereCncelav.getList(sub, dal, al);
		int numCantieri = ListUtils.getSize(cantieriLav);
		
		if (numCantieri > 0) {			
			// Starts as the position's current level. The no-specific-contract branch keeps it, so
			// the setter below then writes the same level back.
			Contrattodettagliolivello contrattolivello = posSub.getToContrattoDettaglioLivello(); // carico il contratto associato al datore di lavoro
			
			// il lavoratore risulta occupato presso un cantiere edile
			CantiereCncelav cnceLav = ListUtils.getFirst(cantieriLav); // prendo il primo
			if (cnceLav != null) {
				// The site is looked up by the worker's company together with the id from the
				// assignment, so an assignment to another company's site yields null and stops
				// here.
				Cantiere cantiere = Cantiere.get(sub.getIdimpresa(), cnceLav.getIdcantiere());
				if (cantiere != null) {
					Cassaedile cassaEdile = cantiere.getToCassaEdile();
					if (cassaEdile != null) {
						CnceCassaedileconfig cassaEdileConfig = CnceCassaedileconfig.get(cassaEdile);
						if (cassaEdileConfig != null) {
							int idDettaglio = cassaEdileConfig.getIdcontrattodettaglio();
							String idLivello = posSub.getIdlivello(); // il livello rimane uguale a quello associato al datore
							// a questo punto so qual'è il ccnl associato al cantiere (posso associarlo alla posizione anzichè quello proprio del datore)
							Contrattodettagliolivello contrattolivello2 = Contrattodettagliolivello.get(idDettaglio, idLivello);
							Contrattodettaglio contrattodettaglio = null;
							
							// No contract level exists for the fund's contract detail at the
							// position's level. The employer level is kept and the detail comes
							// from the worker's own contract.
							if (contrattolivello2 == null) {							
								String msg = "Il lavoratore risulta occupato presso un cantiere.";
								msg += it.galrodor.paghe.logic.Consts.NEW_LINE;
								msg += "Tuttavia al cantiere non è associato un ccnl specifico.";
								msg += it.galrodor.paghe.logic.Consts.NEW_LINE;
								msg += "Continuando verrà applicato il ccnl associato al datore di lavoro, diversamente";
								msg += it.galrodor.paghe.logic.Consts.NEW_LINE;
								msg += "eliminare la posizione mensile che si sta creando e riconfigurare opportunamente il ccnl da applicare";
								msg += it.galrodor.paghe.logic.Consts.NEW_LINE;
								msg += "nella gestione dei cantieri dal menu Datore di lavoro.";
								Global.showWarning(msg);															
								contrattodettaglio = sub.getToContrattodettaglio();
							} else {								
								String msg = "Il lavoratore risulta occupato presso un cantiere.";
								msg += it.galrodor.paghe.logic.Consts.NEW_LINE;
								msg += "Alla posizione verrà associato un ccnl diverso da quello associato al datore di lavoro.";
								msg += it.galrodor.paghe.logic.Consts.NEW_LINE;
								msg += "Il ccnl associato al cantiere che sarà quindi applicato al lavoratore è : codice Cnel  " + 
									contrattolivello2.getCodCnel() + 
									", codice Inps " + contrattolivello2.getCodInps() + 
									", codice dettaglio " + contrattolivello2.getCodDettaglio() + ".";
								Global.showWarning(msg);	
								// Both the level and its detail switch to the site's contract,
								// taken from idDettaglio.
								contrattolivello = contrattolivello2;
								contrattodettaglio = Contrattodettaglio.get(idDettaglio);
							}							
							// These setters only change posSub in memory; the detail must be
							// non-null here because its coefficients are read next.
							posSub.setToContrattodettaglio(contrattodettaglio);							
							posSub.setToContrattoDettaglioLivello(contrattolivello);														
								
							// modifica del coefficiente associato alla posizione
							List<Contrattocoefficiente> coefficienti = contrattodettaglio.getCoefficientiArrayNoCache();
							if (ListUtils.isNotEmpty(coefficienti)) {
								posSub.setIdcoefficiente(coefficienti.get(0).getIdcoefficiente());
							}
						}
					}
				}				
			}
		}
	}

	/**
	 * Only the Dal/Al dates are written back; every other value is read-only. If the dates are
	 * rejected, the record is left untouched and updateFields reloads its stored dates, so the
	 * picker edits are lost. In both cases the fields are refreshed from the record.
	 */
	protected void saveDatoRetrib(Datoretributivo datoRetrib) {
		if (datoRetrib != null) {
			Date dal = this.getDatePickerDal().getDate();
			Date al = this.getDatePickerAl().getDate();
			boolean bDatesOk = this.isIntervalloValido(datoRetrib);
			
			if (bDatesOk) {
				datoRetrib.setDal(dal);
				datoRetrib.setAl(al);
				CayennePoConnection.myCommit(0);
			} else {
				Global.showWarning("Intervallo specificato non corretto: modifiche annullate");
			}
			this.updateFields(datoRetrib);
		}
			
	}

	/**
	 * Main refresh, called on entry and after every add or delete. It sets the pickers' first day
	 * from the position and fills the header. It then reloads the combo and selects datoSelected,
	 * or the last entry when that is null.
	 */
	public void updateFieldsPosizione(Datoretributivo datoSelected, boolean createIfMissing) {
		
		this.clearDatoRetrib();

		Posizionesubordinato posSub = this.getPosizionesSub();
		if (posSub != null) {
			this.getDatePickerDal().setFirstDay(posSub.initDateField());
			this.getDatePickerAl().setFirstDay(posSub.initDateField());
			this.updateFieldsPosizione2();
		
			List<Datoretributivo> list = posSub.getDatoretributivoArrayNoCache();
			this.getComboBoxParticolarita().load( list );
			if (datoSelected != null) {
				this.getComboBoxParticolarita().setSelectedItem(datoSelected);
			} else {
				this.getComboBoxParticolarita().selectLast();	
			}
		}				
		// When records exist they are all validated, which may show a warning and move the
		// selection to the first faulty one. An empty position gets a default record only when
		// createIfMissing is true. afterNew then calls back in with false, so the recursion goes
		// at most one level deep even if creation produced nothing.
		if (this.getComboBoxParticolarita().getItemCount() > 0) {
			// se ho almeno un elemento
			this.checkAll();
		} else if (createIfMissing) {
			Datoretributivo._createAndCommitDatoRetribEApplicaEuristica(this.getPosizionesSub());
			this.afterNew();
		}
		Datoretributivo dato = this.getDatoRetributivoSelezionato();
		// The same call the combo listener makes. It sends the final selection to the panel
		// registered in Global.panelsManager as the dato retributivo panel.
		Global.panelsManager.getJPanelDatoRetributivo().updateFields(dato);
		this.updateButtons();
	}

	/**
	 * Enables save, add and remove unconditionally. Whether an action is really allowed is decided
	 * inside its handler through checkEditable. The edit button is not touched here.
	 */
	private void updateButtons() {
		boolean b = true;
		this.getButtonSave().setEnabled(b);
		this.getButtonAdd().setEnabled(b);
		this.getButtonRemove().setEnabled(b);				
	}
	
	/**
	 * The selection comes from the combo's own accessor, so it reflects programmatic selections
	 * made by load, selectFirst, selectLast and setSelectedItem as well as user picks.
	 */
	public Datoretributivo getDatoRetributivoSelezionato() {
		return this.getComboBoxParticolarita().getDatoretributivo();
	}	
	
	public void setDatoRetributivoSelezionato(Datoretributivo dato) {
		this.getComboBoxParticolarita().setSelectedItem(dato);
	}

	private ComboBoxDatoretributivo getComboBoxParticolarita() {
		if (comboBoxParticolarita == null) {
			comboBoxParticolarita = new ComboBoxDatoretributivo();
			// Runs on each action event of the combo, including those caused by selection changes
			// inside this class, and refreshes the registered dato retributivo panel with the
			// current selection.
			comboBoxParticolarita.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Datoretributivo dato = getDatoRetributivoSelezionato();
					Global.panelsManager.getJPanelDatoRetributivo().updateFields(dato);
				}
			});			
		}
		return comboBoxParticolarita;
	}
	
	private DecimalFormattedTextField getTextFieldOreLavOrdRetrib() {
		if (textFieldOreLavOrdRetrib == null) {
			textFieldOreLavOrdRetrib = new DecimalFormattedTextField();
			textFieldOreLavOrdRetrib.setEditable(false);
		}
		return textFieldOreLavOrdRetrib;		
	}
	
	private DecimalFormattedTextField getTextFieldOrarioSettContr() {
		if (textFieldOrarioSettContr == null) {
			textFieldOrarioSettContr = new DecimalFormattedTextField();
			textFieldOrarioSettContr.setEditable(false);
		}
		return textFieldOrarioSettContr;		
	}

	/**
	 * The two date pickers are the only inputs this panel writes back, through saveDatoRetrib.
	 * updateDateFieldsStatuts sets whether they are enabled, and updateFieldsPosizione sets their
	 * first day.
	 */
	private MyDatePicker getDatePickerDal() {
		if (datePickerDal == null) {
			datePickerDal = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}
		return datePickerDal;
	}

	private MyDatePicker getDatePickerAl() {
		if (datePickerAl == null) {
			datePickerAl = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}
		return datePickerAl;
	}

	private CurrencyFormattedTextField getTextFieldRetribTeor() {
		if (textFieldRetribTeor == null) {
			// Read-only like the other value fields; filled from getRetribteorica and cleared by
			// clearDatoRetrib.
			textFieldRetribTeor = new CurrencyFormattedTextField();
			String hint = "Retribuzione teorica utile al caloclo delle prestazioni di disoccupazione, mobilità e cassa." +
			"\nRappresenta la retribuzione che il lavoratore avrebbe percepito qualora non" +
			" fossero intervenuti eventi tutelati che possono da luogo ad accredito figurativo" +
			" oppure eventi non tutelati";
			textFieldRetribTeor.setToolTipText(hint);
			textFieldRetribTeor.setEditable(false);
		}
		return textFieldRetribTeor;
	}

	private DecimalFormattedTextField getTextFieldOreLavContrib() {
		if (textFieldOreLavContrib == null) {
			textFieldOreLavContrib = new DecimalFormattedTextField();
			textFieldOreLavContrib.setEditable(false);
		}
		return textFieldOreLavContrib;		
	}
	
	private DecimalFormattedTextField getTextFieldGiorniLavContrib() {
		if (textFieldGiorniLavContrib == null) {
			textFieldGiorniLavContrib = new DecimalFormattedTextField();
			textFieldGiorniLavContrib.setEditable(false);
		}
		return textFieldGiorniLavContrib;		
	}	
}

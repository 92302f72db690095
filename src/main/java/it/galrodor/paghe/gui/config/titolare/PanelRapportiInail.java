/*
 * Builds a titled Swing panel for the INAIL data of a Titolaredati record: the INAIL office and
 * its province, the authorization number and date for single numbering, and the first and last
 * progressive numbers used when printing payslips. Each widget is created on first use by its
 * getter, and getPanelCenter places all of them once on a four-column GridBagLayout grid when the
 * constructor runs. updateFields clears the widgets, enables them only when a record is given, and
 * copies the record's values into them. save copies the widgets back into the record and commits
 * through CayennePoConnection. The last progressive is not read from the form: both methods fetch
 * it from Numerazioneunica.getLastProgressivo.
 */
package it.galrodor.paghe.gui.config.titolare;

import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Sedeinail;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Numerazioneunica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeinail;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

public class PanelRapportiInail extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private ComboBoxSedeinail  comboBoxSedeInail = null;
	/**
	 * This combo only shows the province of the loaded office; no listener is attached here, and
	 * save reads only the office combo.
	 */
	private ComboBoxProvincia  comboBoxSedeInailProvincia = null;
	private MyTextFieldInteger textFieldPrimoProgressivo = null;
	private MyTextFieldInteger textFieldUltimoProgressivo = null;
	private MyTextField textFieldNumAutorizzazione = null;
	private  MyDatePicker datePickerDataAutor = null;

	public PanelRapportiInail( ){
		super();
		this.setTitle("Rapporti con l'Inail");
		this.addPanel( getPanelCenter() );
	}

	/**
	 * Lays out three rows with labels in columns 0 and 2 and inputs in columns 1 and 3: row 0
	 * holds the province and the office, row 1 the authorization number and date, and row 2 the
	 * first and last progressive. Components are added out of grid order, but GridBagLayout
	 * positions each one by its gridx/gridy, so moving an add call does not move the widget. The
	 * null check means the grid is built only once.
	 */
	private MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			{


				GridBagConstraints gbc_comboBoxSedeInailProvincia = new GridBagConstraints();
				gbc_comboBoxSedeInailProvincia.anchor = GridBagConstraints.WEST;

				// Row 0 uses a top inset of 10 and row 2 a bottom inset of 10, while the inner
				// edges use 5, giving the grid a wider outer margin.
				gbc_comboBoxSedeInailProvincia.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxSedeInailProvincia.gridx = 1;
				gbc_comboBoxSedeInailProvincia.gridy = 0;
				gbc_comboBoxSedeInailProvincia.weightx = 0.0;
				gbc_comboBoxSedeInailProvincia.fill = GridBagConstraints.NONE;

				GridBagConstraints gbc_labelSedeProv = new GridBagConstraints();
				gbc_labelSedeProv.anchor = GridBagConstraints.WEST;
				gbc_labelSedeProv.gridx = 0;
				gbc_labelSedeProv.gridy = 0;
				gbc_labelSedeProv.insets = new Insets(10, 10, 5, 10);
				MyLabel labelSedeProv = new MyLabel("Provincia sede Inail di riferimento");

				GridBagConstraints gbc_textFieldNumAutorizzazione = new GridBagConstraints();
				gbc_textFieldNumAutorizzazione.anchor = GridBagConstraints.WEST;

				gbc_textFieldNumAutorizzazione.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldNumAutorizzazione.gridx = 1;
				gbc_textFieldNumAutorizzazione.gridy = 1;
				gbc_textFieldNumAutorizzazione.weightx = 0.0;
				gbc_textFieldNumAutorizzazione.fill = GridBagConstraints.NONE;

				GridBagConstraints gbc_labelNumAut = new GridBagConstraints();
				gbc_labelNumAut.anchor = GridBagConstraints.WEST;
				gbc_labelNumAut.gridx = 0;
				gbc_labelNumAut.gridy = 1;
				gbc_labelNumAut.insets = new Insets(5, 10, 5, 10);
				MyLabel labelNumAut = new MyLabel("Numero autorizzazione numerazione unica");

				GridBagConstraints gbc_labelSede = new GridBagConstraints();
				gbc_labelSede.anchor = GridBagConstraints.WEST;
				gbc_labelSede.gridx = 2;
				gbc_labelSede.gridy = 0;
				gbc_labelSede.insets = new Insets(10, 10, 5, 10);
				MyLabel labelSede = new MyLabel("Sede Inail");
				panelCenter.add(labelSede, gbc_labelSede);

				GridBagConstraints gbc_comboBoxSedeInail = new GridBagConstraints();
				gbc_comboBoxSedeInail.anchor = GridBagConstraints.WEST;

				gbc_comboBoxSedeInail.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxSedeInail.gridx = 3;
				gbc_comboBoxSedeInail.gridy = 0;
				gbc_comboBoxSedeInail.weightx = 0.0;
				gbc_comboBoxSedeInail.fill = GridBagConstraints.NONE;
				panelCenter.add(getComboBoxSedeInail(), gbc_comboBoxSedeInail);
				panelCenter.add(labelNumAut,gbc_labelNumAut);

				GridBagConstraints gbc_labelDataAut = new GridBagConstraints();
				gbc_labelDataAut.anchor = GridBagConstraints.WEST;
				gbc_labelDataAut.gridx = 2;
				gbc_labelDataAut.gridy = 1;
				gbc_labelDataAut.insets = new Insets(5, 10, 5, 10);
				MyLabel labelDataAut = new MyLabel("Data autorizzazione");
				panelCenter.add(labelDataAut, gbc_labelDataAut);
				GridBagConstraints gbc_datePickerDataAutor = new GridBagConstraints();
				gbc_datePickerDataAutor.anchor = GridBagConstraints.WEST;

				gbc_datePickerDataAutor.insets = new Insets(5, 10, 5, 10);
				gbc_datePickerDataAutor.gridx = 3;
				gbc_datePickerDataAutor.gridy = 1;
				gbc_datePickerDataAutor.weightx = 0.0;
				gbc_datePickerDataAutor.fill = GridBagConstraints.NONE;
				panelCenter.add(getDatePickerDataAutor(), gbc_datePickerDataAutor);
				GridBagConstraints gbc_labelPrimoProg = new GridBagConstraints();
				gbc_labelPrimoProg.anchor = GridBagConstraints.WEST;
				gbc_labelPrimoProg.gridx = 0;
				gbc_labelPrimoProg.gridy = 2;
				gbc_labelPrimoProg.insets = new Insets(5, 10, 10, 10);
				MyLabel labelPrimoProg = new MyLabel("Primo progressivo assegnato per la stampa dei cedolini");
				panelCenter.add(labelPrimoProg, gbc_labelPrimoProg);
				GridBagConstraints gbc_textFieldPrimoProgressivo = new GridBagConstraints();
				gbc_textFieldPrimoProgressivo.anchor = GridBagConstraints.WEST;

				gbc_textFieldPrimoProgressivo.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldPrimoProgressivo.gridx = 1;
				gbc_textFieldPrimoProgressivo.gridy = 2;
				gbc_textFieldPrimoProgressivo.weightx = 0.0;
				gbc_textFieldPrimoProgressivo.fill = GridBagConstraints.NONE;
				panelCenter.add(getTextFieldPrimoProgressivo(), gbc_textFieldPrimoProgressivo);
				// Added late, but it still lands at column 1, row 1, from the constraints built at
				// the top of this block.
				panelCenter.add(getTextFieldNumAutorizzazione(), gbc_textFieldNumAutorizzazione);
				GridBagConstraints gbc_labelUltimoProg = new GridBagConstraints();
				gbc_labelUltimoProg.anchor = GridBagConstraints.WEST;
				gbc_labelUltimoProg.gridx = 2;
				gbc_labelUltimoProg.gridy = 2;
				gbc_labelUltimoProg.insets = new Insets(5, 10, 10, 10);
				MyLabel labelUltimoProg = new MyLabel("Ultimo progressivo utilizzato per la stampa dei cedolini");
				panelCenter.add(labelUltimoProg, gbc_labelUltimoProg);
				panelCenter.add(labelSedeProv,gbc_labelSedeProv);
				panelCenter.add(getComboBoxSedeInailProvincia(),gbc_comboBoxSedeInailProvincia);

				GridBagConstraints gbc_textFieldUltimoProgressivo = new GridBagConstraints();
				gbc_textFieldUltimoProgressivo.anchor = GridBagConstraints.WEST;

				gbc_textFieldUltimoProgressivo.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldUltimoProgressivo.gridx = 3;
				gbc_textFieldUltimoProgressivo.gridy = 2;
				gbc_textFieldUltimoProgressivo.weightx = 0.0;
				gbc_textFieldUltimoProgressivo.fill = GridBagConstraints.NONE;
				panelCenter.add(getTextFieldUltimoProgressivo(),gbc_textFieldUltimoProgressivo);	

			}
		}
		return panelCenter;
	}

	/**
	 * Loads every office from Sedeinail.getAll() once, when the combo is first created; later
	 * calls return the same list without reloading it.
	 */
	private ComboBoxSedeinail  getComboBoxSedeInail() {
		if (comboBoxSedeInail == null) {
			comboBoxSedeInail = new ComboBoxSedeinail();		
			comboBoxSedeInail.load(Sedeinail.getAll());				
		}
		return comboBoxSedeInail;
	}
	private MyTextField  getTextFieldNumAutorizzazione() {
		if(textFieldNumAutorizzazione == null) {
			textFieldNumAutorizzazione = new MyTextField();
		}
		return textFieldNumAutorizzazione;
	}

	private MyDatePicker getDatePickerDataAutor() {
		if(datePickerDataAutor == null) {
			datePickerDataAutor = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataAutor;
	}

	private MyTextFieldInteger getTextFieldPrimoProgressivo() {
		if(textFieldPrimoProgressivo == null) {
			textFieldPrimoProgressivo = new MyTextFieldInteger();
		}
		return textFieldPrimoProgressivo;
	}

	private MyTextFieldInteger getTextFieldUltimoProgressivo() {
		if(textFieldUltimoProgressivo == null) {
			textFieldUltimoProgressivo = new MyTextFieldInteger();
			// Read-only because save recomputes the last progressive from Numerazioneunica, so a
			// typed value would be ignored anyway.
			textFieldUltimoProgressivo.setEditable(false);
		}
		return textFieldUltimoProgressivo;
	}

	private ComboBoxProvincia getComboBoxSedeInailProvincia() {
		if(comboBoxSedeInailProvincia == null) {
			comboBoxSedeInailProvincia = new ComboBoxProvincia();
		}
		return 	comboBoxSedeInailProvincia;						
	}

	/**
	 * Reads the office selected in the combo; save stores this value on the record unchanged.
	 */
	private Sedeinail getSedeInail() {
		return getComboBoxSedeInail().getSedeinail();
	}


	/**
	 * Called by updateFields with whether a record is loaded. Enabling the last-progressive field
	 * does not make it editable, because setEditable(false) is set separately.
	 */
	private void enableFields(boolean b) {
		getComboBoxSedeInailProvincia().setEnabled(b);
		getComboBoxSedeInail().setEnabled(b);
		getTextFieldNumAutorizzazione().setEnabled(b);
		getDatePickerDataAutor().setEnabled(b);
		getTextFieldPrimoProgressivo().setEnabled(b);		
		getTextFieldUltimoProgressivo().setEnabled(b);
	}


	/**
	 * Runs before every load, so a record with no office, or no date, does not inherit the values
	 * shown for the previous record.
	 */
	private void clearFields() {

		getComboBoxSedeInailProvincia().reset(); 
		getComboBoxSedeInail().reset();    
		getDatePickerDataAutor().setDate(null);
		getTextFieldNumAutorizzazione().clear();
		getTextFieldPrimoProgressivo().clear();
		getTextFieldUltimoProgressivo().clear();

	}

	/**
	 * Does nothing, and commits nothing, when titolare is null. All setters run on the record
	 * before the single commit at the end, so the commit persists all of them together.
	 */
	public void save(Titolaredati titolare) {		
		if(titolare!=null){
			Sedeinail sede = getSedeInail();
			titolare.setToSedeInail( sede );
			String autorizz = getTextFieldNumAutorizzazione().getText();
			titolare.setInailnumunicaautoriz(autorizz);
			Date data_autorizz = getDatePickerDataAutor().getDate();
			titolare.setInailnumunicadata(data_autorizz);		
			Integer inail_progres_first = getTextFieldPrimoProgressivo().getInteger();
			// A blank first-progressive field is stored as 1. For example, an empty field saves
			// inailprogresstart = 1, while a field holding 25 saves 25.
			if(inail_progres_first == null) {
				inail_progres_first = 1;
			}
			// Recomputed from the record rather than taken from the read-only field, so whatever
			// the field shows has no effect on what is saved.
			Integer inail_progres_last = Numerazioneunica.getLastProgressivo(titolare);
			titolare.setInailprogresstart( inail_progres_first );
			titolare.setInailprogreslast(inail_progres_last);
			CayennePoConnection.myCommit(0);
		}
	}


	/**
	 * Clearing first and then enabling according to whether the record is null leaves the panel
	 * empty and disabled when no record is selected.
	 */
	public void updateFields(Titolaredati titolare) {


		this.clearFields();
		enableFields(titolare!=null);
		if(titolare!=null){
			Sedeinail inail_sede = titolare.getToSedeInail();
			Integer inail_progres_start = titolare.getInailprogresstart();
			Integer inail_progres_last = Numerazioneunica.getLastProgressivo(titolare);

			// With no stored office, both combos keep the reset state from clearFields.
			if(inail_sede!=null){
				Provincia inail_sede_provincia = inail_sede.getToProvincia();
				getComboBoxSedeInailProvincia().setProvincia(inail_sede_provincia);
				getComboBoxSedeInail().setSedeinail( inail_sede );
			}
			getTextFieldPrimoProgressivo().setInteger(inail_progres_start);
			getTextFieldUltimoProgressivo().setInteger(inail_progres_last);	
			Date data_autoriz = titolare.getInailnumunicadata();
			getDatePickerDataAutor().setDate(data_autoriz);		
			String autorizz = titolare.getInailnumunicaautoriz();
			getTextFieldNumAutorizzazione().setText(autorizz);
		}
	}


}

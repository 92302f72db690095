/*
 * Shows and edits the monthly INPS data of the denuncia held by the parent PanelSitMensInps. Each
 * widget is built once by a lazy getter; the constructor builds the whole tree through
 * getPanelCenter. updateFields clears the fields and refills them from the parent's current
 * denuncia. save writes back only the data esecutività, the trattenuta, the monthly integrazione
 * salariale data and the semestral forza aziendale. The calculator button fills the semestral
 * field from calcForzaAziendaleMediaSemestrale. Every path re-reads the denuncia from the parent,
 * so the parent must set it before updateFields or save can do anything.
 */
package it.galrodor.paghe.gui.situazionemensile.inps;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.gui.datore.inps.PanelIntegrazSalarialeConfig;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.paghe.DaIntegrazsalariale;
import it.galrodor.paghe.logic.paghe.DaTrattquotalav;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDaTrattquotalav;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresaCodinpslav;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.MyDecimalTextFieldWithButton;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * Pannello generale "Situazione mensile - INPS".
 * 
 */
public class PanelGenerale extends MyPanelWithSave {

	/**
	 * Source of the current denuncia. It is asked again on each update, calculation and save
	 * instead of caching a copy, so this panel always works on whatever denuncia the parent holds
	 * at that moment.
	 */
	private PanelSitMensInps panelParent = null;

	private MyPanelBase panelCenter = null;
	private PanelIntegrazSalarialeConfig panelIntegrazSal = null;
	private MyPanelBase panelForzaAziendale = null;

	private ComboBoxDaTrattquotalav comboBoxTrattenute = null;
	private ComboBoxSedeimpresaCodinpslav comboBoxMatricola = null;
	private MyTextFieldInteger textFieldAnno = null;
	private MyTextFieldInteger textFieldCodPosizione = null;
	private MyTextField textFieldMese = null;
	private MyDatePicker pickerDataEsecutivita = null;
	private IntegerFormattedTextField textFieldNumLav = null;
	private DecimalFormattedTextField textFieldForzaAziendale = null;
	private MyDecimalTextFieldWithButton textFieldForzaAziendaleSem = null;

	/**
	 * Costruttore.
	 * 
	 * @param panelParent
	 */
	public PanelGenerale(PanelSitMensInps panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Generale");
		// Building the center panel here creates every widget and sub-panel at construction, so
		// the later getter calls in updateFields, clearFields and save only return the existing
		// instances.
		addPanel(getPanelCenter());
	}

	/**
	 * Ritorna il pannello centrale.
	 * 
	 * @return
	 */
	private MyPanelBase getPanelCenter() {
		// The grid has four columns, with labels in columns 0 and 2 and fields in 1 and 3. Row 0
		// holds the matricola, row 1 anno and mese, row 2 codice posizione and data esecutività,
		// and row 3 the trattenute. Rows 4 and 5 hold the two sub-panels. Placement comes only
		// from each constraint's gridx and gridy, so the scattered order of the add calls below
		// does not change the layout.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_textFieldCodPosizione = new GridBagConstraints();
			gbc_textFieldCodPosizione.fill = GridBagConstraints.NONE;
			gbc_textFieldCodPosizione.gridy = 2;
			gbc_textFieldCodPosizione.weightx = 0.0;
			gbc_textFieldCodPosizione.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCodPosizione.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodPosizione.gridx = 1;
			GridBagConstraints gbc_labelCodPosizione = new GridBagConstraints();
			gbc_labelCodPosizione.gridx = 0;
			gbc_labelCodPosizione.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodPosizione.anchor = GridBagConstraints.WEST;
			gbc_labelCodPosizione.gridy = 2;
			MyLabel labelCodPosizione = new MyLabel("Codice posizione");
			GridBagConstraints gbc_pickerDataEsecutivita = new GridBagConstraints();
			gbc_pickerDataEsecutivita.gridx = 3;
			gbc_pickerDataEsecutivita.insets = new Insets(5, 10, 5, 10);
			gbc_pickerDataEsecutivita.anchor = GridBagConstraints.WEST;
			gbc_pickerDataEsecutivita.gridy = 2;
			GridBagConstraints gbc_textFieldMese = new GridBagConstraints();
			gbc_textFieldMese.fill = GridBagConstraints.NONE;
			gbc_textFieldMese.gridy = 1;
			gbc_textFieldMese.weightx = 0.0;
			gbc_textFieldMese.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldMese.gridx = 3;
			GridBagConstraints gbc_textFieldAnno = new GridBagConstraints();
			gbc_textFieldAnno.fill = GridBagConstraints.NONE;
			gbc_textFieldAnno.gridy = 1;
			gbc_textFieldAnno.weightx = 0.0;
			gbc_textFieldAnno.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAnno.anchor = GridBagConstraints.WEST;
			gbc_textFieldAnno.gridx = 1;
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.gridx = 2;
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelMese.gridy = 1;
			MyLabel labelMese = new MyLabel("Mese");
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.gridy = 1;
			MyLabel labelAnno = new MyLabel("Anno");
			GridBagConstraints gbc_comboBoxTrattenute = new GridBagConstraints();
			gbc_comboBoxTrattenute.fill = GridBagConstraints.NONE;
			gbc_comboBoxTrattenute.gridy = 3;
			gbc_comboBoxTrattenute.weightx = 0.0;
			gbc_comboBoxTrattenute.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTrattenute.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTrattenute.gridx = 1;
			GridBagConstraints gbc_labelTrattenute = new GridBagConstraints();
			gbc_labelTrattenute.gridx = 0;
			gbc_labelTrattenute.anchor = GridBagConstraints.WEST;
			gbc_labelTrattenute.insets = new Insets(5, 10, 5, 10);
			gbc_labelTrattenute.gridy = 3;
			MyLabel labelTrattenute = new MyLabel("Trattenute contributive c/lav");
			GridBagConstraints gbc_labelDataEsecutivita = new GridBagConstraints();
			gbc_labelDataEsecutivita.gridx = 2;
			gbc_labelDataEsecutivita.anchor = GridBagConstraints.WEST;
			gbc_labelDataEsecutivita.insets = new Insets(5, 10, 5, 10);
			gbc_labelDataEsecutivita.gridy = 2;
			MyLabel labelDataEsecutivita = new MyLabel("Data esecutività");
			GridBagConstraints gbc_labelMatricola = new GridBagConstraints();
			// The top inset is 10 instead of 5 only on row 0, which leaves extra space above the
			// first row; the matricola combo uses the same inset so both stay aligned.
			gbc_labelMatricola.insets = new Insets(10, 10, 5, 10);
			gbc_labelMatricola.anchor = GridBagConstraints.WEST;
			gbc_labelMatricola.gridx = 0;
			gbc_labelMatricola.gridy = 0;
			MyLabel labelMatricola = new MyLabel("Matricola");
			panelCenter.add(labelMatricola, gbc_labelMatricola);
			GridBagConstraints gbc_comboBoxMatricola = new GridBagConstraints();
			gbc_comboBoxMatricola.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMatricola.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxMatricola.gridx = 1;
			gbc_comboBoxMatricola.gridy = 0;
			panelCenter.add(getComboBoxMatricola(), gbc_comboBoxMatricola);
			panelCenter.add(labelDataEsecutivita, gbc_labelDataEsecutivita);
			panelCenter.add(labelTrattenute, gbc_labelTrattenute);
			GridBagConstraints gbc_panelForzaAziendale = new GridBagConstraints();
			gbc_panelForzaAziendale.fill = GridBagConstraints.BOTH;
			// A gridwidth of 4 makes the forza aziendale box span all four columns, and fill BOTH
			// stretches it to that width.
			gbc_panelForzaAziendale.gridwidth = 4;
			gbc_panelForzaAziendale.insets = new Insets(5, 10, 5, 10);
			gbc_panelForzaAziendale.gridx = 0;
			gbc_panelForzaAziendale.gridy = 4;
			panelCenter.add(getPanelForzaAziendale(), gbc_panelForzaAziendale);
			panelCenter.add(getComboBoxTrattenute(), gbc_comboBoxTrattenute);
			panelCenter.add(labelAnno, gbc_labelAnno);
			panelCenter.add(labelMese, gbc_labelMese);
			panelCenter.add(getTextFieldAnno(), gbc_textFieldAnno);
			panelCenter.add(getTextFieldMese(), gbc_textFieldMese);
			panelCenter.add(getPickerDataEsecutivita(), gbc_pickerDataEsecutivita);
			panelCenter.add(labelCodPosizione, gbc_labelCodPosizione);
			panelCenter.add(getTextFieldCodPosizione(), gbc_textFieldCodPosizione);
			GridBagConstraints gbc_panelIntegrazSal = new GridBagConstraints();
			// The bottom inset is 10 on this last row, matching the larger top inset of row 0.
			gbc_panelIntegrazSal.insets = new Insets(5, 10, 10, 10);
			gbc_panelIntegrazSal.gridwidth = 4;
			gbc_panelIntegrazSal.fill = GridBagConstraints.BOTH;
			gbc_panelIntegrazSal.gridx = 0;
			gbc_panelIntegrazSal.gridy = 5;
			panelCenter.add(getPanelIntegrazSal(), gbc_panelIntegrazSal);
		}
		return panelCenter;
	}

	/**
	 * Lays out a two-row grid inside a titled border. Row 0 holds numero lavoratori and forza
	 * aziendale, both read-only. Row 1 holds the semestral average field with its calculator
	 * button.
	 */
	private MyPanelBase getPanelForzaAziendale() {
		if (panelForzaAziendale == null) {
			panelForzaAziendale = new MyPanelBase();
			panelForzaAziendale.setBorderTitle("Forza aziendale");
			panelForzaAziendale.setLayout(new GridBagLayout());

			MyLabel labelNumLav = new MyLabel("Numero lavoratori");
			GridBagConstraints gbc_labelNumLav = new GridBagConstraints();
			gbc_labelNumLav.anchor = GridBagConstraints.WEST;
			gbc_labelNumLav.insets = new Insets(10, 10, 5, 5);
			gbc_labelNumLav.gridx = 0;
			gbc_labelNumLav.gridy = 0;
			panelForzaAziendale.add(labelNumLav, gbc_labelNumLav);

			GridBagConstraints gbc_textFieldNumLav = new GridBagConstraints();
			gbc_textFieldNumLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumLav.insets = new Insets(10, 10, 5, 5);
			gbc_textFieldNumLav.gridx = 1;
			gbc_textFieldNumLav.gridy = 0;
			panelForzaAziendale.add(getTextFieldNumLav(), gbc_textFieldNumLav);

			MyLabel labelForzaAziendale = new MyLabel("Forza aziendale");
			GridBagConstraints gbc_labelForzaAziendale = new GridBagConstraints();
			gbc_labelForzaAziendale.anchor = GridBagConstraints.WEST;
			gbc_labelForzaAziendale.insets = new Insets(10, 10, 5, 5);
			gbc_labelForzaAziendale.gridx = 2;
			gbc_labelForzaAziendale.gridy = 0;
			panelForzaAziendale.add(labelForzaAziendale, gbc_labelForzaAziendale);

			GridBagConstraints gbc_textFieldForzaAziendale = new GridBagConstraints();
			gbc_textFieldForzaAziendale.insets = new Insets(10, 10, 5, 0);
			gbc_textFieldForzaAziendale.anchor = GridBagConstraints.WEST;
			gbc_textFieldForzaAziendale.gridx = 3;
			gbc_textFieldForzaAziendale.gridy = 0;
			panelForzaAziendale.add(getTextFieldForzaAziendale(), gbc_textFieldForzaAziendale);

			MyLabel labelForzaAziendaleSem = new MyLabel("Forza aziendale semestrale (media)");
			GridBagConstraints gbc_labelForzaAziendaleSem = new GridBagConstraints();
			gbc_labelForzaAziendaleSem.anchor = GridBagConstraints.WEST;
			gbc_labelForzaAziendaleSem.insets = new Insets(5, 10, 10, 5);
			gbc_labelForzaAziendaleSem.gridx = 0;
			gbc_labelForzaAziendaleSem.gridy = 1;
			panelForzaAziendale.add(labelForzaAziendaleSem, gbc_labelForzaAziendaleSem);

			GridBagConstraints gbc_textFieldForzaAziendaleSem = new GridBagConstraints();
			gbc_textFieldForzaAziendaleSem.anchor = GridBagConstraints.WEST;
			gbc_textFieldForzaAziendaleSem.insets = new Insets(5, 10, 10, 5);
			gbc_textFieldForzaAziendaleSem.gridx = 1;
			gbc_textFieldForzaAziendaleSem.gridy = 1;
			panelForzaAziendale.add(getTextFieldForzaAziendaleSem(), gbc_textFieldForzaAziendaleSem);
		}
		return panelForzaAziendale;
	}

	/**
	 * Ritorna il pannello dati integrazione salariale.
	 * 
	 * @return
	 */
	private PanelIntegrazSalarialeConfig getPanelIntegrazSal() {
		if (panelIntegrazSal == null) {
			panelIntegrazSal = new PanelIntegrazSalarialeConfig();
			panelIntegrazSal.setBorderTitle("Integrazione salariale");
		}
		return panelIntegrazSal;
	}


	/**
	 * Ritorna il textfield dati forza aziendale semestrale.
	 * 
	 * @return
	 */
	private MyDecimalTextFieldWithButton getTextFieldForzaAziendaleSem() {
		// The semestral value is the only field in the forza aziendale box that save writes back.
		// Pressing the button replaces the field content at once, but nothing is stored until save
		// runs.
		if (textFieldForzaAziendaleSem == null) {
			textFieldForzaAziendaleSem = new MyDecimalTextFieldWithButton();
			textFieldForzaAziendaleSem.getButton().setSmallIcon("calculator");
			textFieldForzaAziendaleSem.getButton().setToolTipText("Calcola");
			textFieldForzaAziendaleSem.getButton().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Calling the getter inside the listener returns the instance already assigned
					// above, because the field is created before the listener is attached.
					getTextFieldForzaAziendaleSem().setBigDecimal(calcForzaAziendaleMediaSemestrale());
				}
			});
		}
		return textFieldForzaAziendaleSem;
	}

	/**
	 * Ritorna la combobox "trattenute".
	 * 
	 * @return
	 */
	private ComboBoxDaTrattquotalav getComboBoxTrattenute() {
		if (comboBoxTrattenute == null) {
			comboBoxTrattenute = new ComboBoxDaTrattquotalav();
		}
		return comboBoxTrattenute;
	}

	/**
	 * Ritorna il textfield "anno".
	 * 
	 * @return
	 */
	private MyTextFieldInteger getTextFieldAnno() {
		if (textFieldAnno == null) {
			textFieldAnno = new MyTextFieldInteger();
			// Anno is disabled because it only mirrors the denuncia's year; save never reads it.
			textFieldAnno.setEnabled(false);
		}
		return textFieldAnno;
	}

	/**
	 * Ritorna il textfield "mese".
	 * 
	 * @return
	 */
	private MyTextField getTextFieldMese() {
		if (textFieldMese == null) {
			textFieldMese = new MyTextField();
			// Mese is display-only as well: it holds the month name produced by
			// DateUtils.monthToString, not a number that could be saved back.
			textFieldMese.setEnabled(false);
		}
		return textFieldMese;
	}

	/**
	 * Ritorna il picker data esecutività.
	 * 
	 * @return
	 */
	private MyDatePicker getPickerDataEsecutivita() {
		if (pickerDataEsecutivita == null)
			pickerDataEsecutivita = new MyDatePicker(MyDatePicker.NAVIGABILE);
		return pickerDataEsecutivita;
	}

	/**
	 * Ritorna il textfield "num. lavoratori".
	 * 
	 * @return
	 */
	private IntegerFormattedTextField getTextFieldNumLav() {
		if (textFieldNumLav == null) {
			textFieldNumLav = new IntegerFormattedTextField();
			// Numero lavoratori is read-only and is only filled from the denuncia; save does not
			// write it.
			textFieldNumLav.setEditable(false);
		}
		return textFieldNumLav;
	}

	/**
	 * Ritorna il textfield "forza aziendale".
	 * 
	 * @return
	 */
	private DecimalFormattedTextField getTextFieldForzaAziendale() {
		if (textFieldForzaAziendale == null) {
			textFieldForzaAziendale = new DecimalFormattedTextField();
			// Forza aziendale is read-only and only displays the denuncia's stored value.
			textFieldForzaAziendale.setEditable(false);
		}
		return textFieldForzaAziendale;
	}

	/**
	 * Ritorna la combobox matricola INPS.
	 * 
	 * @return
	 */
	private ComboBoxSedeimpresaCodinpslav getComboBoxMatricola() {
		if (comboBoxMatricola == null) {
			comboBoxMatricola = new ComboBoxSedeimpresaCodinpslav();
			// changedMatricola runs on every action event the combo fires. Subclasses override
			// that hook to react to a new selection.
			comboBoxMatricola.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedMatricola();
				}
			});
		}
		return comboBoxMatricola;
	}

	/**
	 * Invocato quando viene cambiata la matricola INPS.
	 * 
	 */
	protected void changedMatricola() {
		// Nei panel derivati ridefinirlo!
	}

	/**
	 * Ritorna la selezione corrente della combobox matricola INPS.
	 * 
	 * @return
	 */
	protected SedeimpresaCodinpslav getMatricolaInpsSel() {
		return getComboBoxMatricola().getSedeimpresaCodinpslav();
	}

	/**
	 * Pulizia campi
	 * 
	 */
	private void clearFields() {
		// Every field except the matricola combo is cleared here, because updateFields reloads the
		// combo itself. With no denuncia, the combo keeps the list it already had. The
		// integrazione salariale sub-panel is not cleared here; updateFieldsIntegrazSal refreshes
		// it.
		getComboBoxTrattenute().reset();
		getTextFieldAnno().clear();
		getTextFieldMese().clear();
		getPickerDataEsecutivita().clear();
		getTextFieldNumLav().clear();
		getTextFieldForzaAziendale().clear();
		getTextFieldForzaAziendaleSem().clear();
		getTextFieldCodPosizione().clear();
	}

	/**
	 * Ritorna il textfield "codice posizione".
	 * 
	 * @return
	 */
	private MyTextFieldInteger getTextFieldCodPosizione() {
		if (textFieldCodPosizione == null) {
			textFieldCodPosizione = new MyTextFieldInteger();
			// The codice posizione shows the denuncia's own id, so it is not editable.
			textFieldCodPosizione.setEditable(false);
		}
		return textFieldCodPosizione;
	}

	/**
	 * Aggiorna i campi del pannello.
	 * 
	 */
	public void updateFields() {
		// Clearing first means that, when the parent has no denuncia, the panel is left with blank
		// fields instead of values from the previous denuncia.
		clearFields();
		Denunciaaziendale denuncia = this.panelParent.getDenuncia();
		if (denuncia != null) {
			// The matricola list comes from the denuncia's impresa and is rebuilt on every update;
			// selecting the first entry gives changedMatricola and getMatricolaSelAsString a
			// defined choice.
			getComboBoxMatricola().load(SedeimpresaCodinpslav.getList(denuncia.getToImpresa()));
			getComboBoxMatricola().selectFirst();
			getTextFieldAnno().setInteger(denuncia.getAnno());
			// The month is stored as a number on the denuncia, and DateUtils.monthToString turns
			// it into the text shown in the field.
			getTextFieldMese().setText(DateUtils.monthToString(denuncia.getMese()));
			getTextFieldCodPosizione().setInteger(denuncia.getIddenunciaaziendale());
			getPickerDataEsecutivita().setDate(denuncia.getDataesecutivita());
			getComboBoxTrattenute().setDaTrattquotalav(denuncia.getToDaTrattQuotaLav());
			// Conversion.toInt adapts the stored number of workers to the int that setInteger
			// takes.
			getTextFieldNumLav().setInteger(Conversion.toInt(denuncia.getNumlavoratori()));
			getTextFieldForzaAziendale().setBigDecimal(denuncia.getForzaaziendale());
			// This runs last and reads the denuncia from the parent again, so it sees the same
			// instance that was checked for null above.
			updateFieldsIntegrazSal();
		}
	}

	/**
	 * Aggiorna i campi del pannello di integrazione salariale
	 */
	private void updateFieldsIntegrazSal() {
		// INTEGRAZIONE SALARIALE
		// mese
		getPanelIntegrazSal().updateFieldsMese(panelParent.getDenuncia());
		// sem
		DaIntegrazsalariale denIntSal = DaIntegrazsalariale.get(panelParent.getDenuncia());
		// The semestral field is filled only when a DaIntegrazsalariale record exists for the
		// denuncia; otherwise it stays empty from clearFields.
		if (denIntSal != null) {
			getTextFieldForzaAziendaleSem().setBigDecimal(denIntSal.getForzaaziendalesemestrale());
		}
	}

	/**
	 * Calcola e ritorna forza aziendale media semestrale.
	 * 
	 * @return
	 */
	private BigDecimal calcForzaAziendaleMediaSemestrale() {
		// The result stays null when there is no current denuncia or the calculation throws
		// GalrodorException. The button handler then passes that null to setBigDecimal. The inner
		// null test is always true here.
		BigDecimal forzaAzMediaSem = null;
		try {
			if (forzaAzMediaSem == null) {
				Denunciaaziendale denuncia = panelParent.getDenuncia();
				if (denuncia != null) {
					// The month is narrowed to short for the calculation. A null month or a null
					// impresa throws NullPointerException, which the GalrodorException catch does not
					// handle.
					forzaAzMediaSem = denuncia.getToImpresa().calcForzaAziendaleMediaSemestrale(denuncia.getMese().shortValue(), denuncia.getAnno());
				}
			}
		} catch (GalrodorException e) {
			// The failure is only printed to standard error and the user sees no message.
			e.printStackTrace();
		}
		return forzaAzMediaSem;
	}

	/**
	 * Salva i dati del pannello.
	 * 
	 */
	public void save() {
		// Steps run in this order. The denuncia's own fields are set and committed, then the
		// integrazione sub-panel saves its monthly data. Finally the semestral value is written to
		// the DaIntegrazsalariale record and committed a second time. With no denuncia, nothing is
		// saved.
		Denunciaaziendale denuncia = this.panelParent.getDenuncia();
		if (denuncia != null) {
			denuncia.setDataesecutivita(getPickerDataEsecutivita().getDate());
			denuncia.setToDaTrattQuotaLav(getSelectedTratt());
			// This first commit stores the data esecutività and trattenuta before the integrazione
			// salariale records are touched.
			CayennePoConnection.myCommit(0);
			// INTEGRAZIONE SALARIALE
			// mese
			getPanelIntegrazSal().saveMese(denuncia);
			// sem
			DaIntegrazsalariale denIntSal = DaIntegrazsalariale.get(denuncia);
			if (denIntSal != null) {
				// The field content is stored as is, so an empty field or a null calculation
				// result is written as null.
				denIntSal.setForzaaziendalesemestrale(getTextFieldForzaAziendaleSem().getBigDecimal());
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * Ritorna la trattenuta corrente.
	 * 
	 * @return
	 */
	private DaTrattquotalav getSelectedTratt() {
		return getComboBoxTrattenute().getDaTrattquotalav();
	}

	/**
	 * Ritorna il numero di matricola INPS attualmente selezionato.
	 * 
	 * @return
	 */
	public String getMatricolaSelAsString() {
		// Returns null when the combo has no selection, for example before the first updateFields
		// has loaded any matricola.
		String matricola = null;
		SedeimpresaCodinpslav sci = getMatricolaInpsSel();
		if (sci != null) {
			matricola = sci.getMatricolainps();
		}
		return matricola;
	}
}

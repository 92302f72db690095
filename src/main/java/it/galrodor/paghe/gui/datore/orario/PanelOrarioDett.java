/*
 * A detail form for one work schedule: two INPS qualification combo boxes, note and description
 * text panes, and a weekly panel for the schedule's days. updateFields fills the form from the
 * parent's current selection, and save writes the form back to that same object. When nothing is
 * selected, the fields stay disabled. The schedule with id 1 is treated as the default and refused
 * on save. Saving commits the schedule's own fields first, then lets the weekly panel save its
 * part, and reloads the parent table only if that step returns true.
 */
package it.galrodor.paghe.gui.datore.orario;

import it.galrodor.paghe.gui.anagrafica.Panel_Week;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica2;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelOrarioDett extends MyPanelDetail {

	/**
	 * Set once in the constructor. It supplies the selected schedule and the selected company, and
	 * it reloads the table after a successful save.
	 */
	private PanelDatoreOrario panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio orario";
	private MyPanelBase panelCenter = null;
	private ComboBoxInpsQualifica1 comboBoxQ1 = null;
	private ComboBoxInpsQualifica2 comboBoxQ2 = null;
	private MyTextPaneWithScroll textFieldNote = null;
	private Panel_Week panelSettimana = null;
	private MyLabel labelDescrizione;
	private MyTextPaneWithScroll textFieldDescrizione;


	public PanelOrarioDett(PanelDatoreOrario panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle(PanelOrarioDett.DEFAULT_TITLE);
		this.addPanel(this.getPanelCenter());
	}


	/**
	 * Lazily builds a three-row grid. Row 0 holds the qualification labels and combos in columns
	 * 0–3. Row 1 holds note and description, each with its label. Row 2 holds the weekly panel,
	 * spanning all four columns. Every column and row weight is zero, so extra space is not spread
	 * across the cells.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_panelSettimana = new GridBagConstraints();
			gbc_panelSettimana.anchor = GridBagConstraints.WEST;
			gbc_panelSettimana.gridx = 0;
			gbc_panelSettimana.insets = new Insets(5, 10, 10, 10);
			gbc_panelSettimana.gridwidth = 4;
			gbc_panelSettimana.gridy = 2;

			GridBagConstraints gbc_comboBoxQ2 = new GridBagConstraints();
			gbc_comboBoxQ2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQ2.fill = GridBagConstraints.NONE;
			gbc_comboBoxQ2.gridy = 0;
			gbc_comboBoxQ2.weightx = 0;
			gbc_comboBoxQ2.insets = new Insets(10,10,5,10);
			gbc_comboBoxQ2.gridx = 3;

			GridBagConstraints gbc_comboBoxQ1 = new GridBagConstraints();
			gbc_comboBoxQ1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQ1.fill = GridBagConstraints.NONE;
			gbc_comboBoxQ1.gridy = 0;
			gbc_comboBoxQ1.weightx = 0;
			gbc_comboBoxQ1.insets = new Insets(10,10,5,10);
			gbc_comboBoxQ1.gridx = 1;

			GridBagConstraints gbc_labelQ2 = new GridBagConstraints();
			gbc_labelQ2.gridx = 2;
			gbc_labelQ2.anchor = GridBagConstraints.WEST;
			gbc_labelQ2.insets = new Insets(10,10,5,10);
			gbc_labelQ2.gridy = 0;

			GridBagConstraints gbc_labelQ1 = new GridBagConstraints();
			gbc_labelQ1.gridx = 0;
			gbc_labelQ1.insets = new Insets(10,10,5,10);
			gbc_labelQ1.anchor = GridBagConstraints.WEST;
			gbc_labelQ1.gridy = 0;

			MyLabel labelQ1 = new MyLabel("Qualifica 1");
			MyLabel labelQ2 = new MyLabel("Qualifica 2");

			
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.rowWeights = new double[]{0.0, 0.0, 0.0};
			gbl_panelCenter.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0};
			panelCenter.setLayout(gbl_panelCenter);
			panelCenter.add(labelQ1, gbc_labelQ1);
			panelCenter.add(labelQ2, gbc_labelQ2);
			panelCenter.add(getComboBoxQ1(), gbc_comboBoxQ1);
			panelCenter.add(getComboBoxQ2(), gbc_comboBoxQ2);
			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 0;
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.insets = new Insets(5, 10, 10, 10);
			gbc_labelNote.gridy = 1;
			MyLabel labelNote = new MyLabel("Note");
			panelCenter.add(labelNote, gbc_labelNote);
			GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
			gbc_textFieldNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldNote.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldNote.gridx = 1;
			gbc_textFieldNote.gridy = 1;

			panelCenter.add(getTextFieldNote(), gbc_textFieldNote);



			
			GridBagConstraints gbc_labelDescrizione = new GridBagConstraints();
			gbc_labelDescrizione.anchor = GridBagConstraints.WEST;
			gbc_labelDescrizione.insets = new Insets(5, 10, 10, 10);
			gbc_labelDescrizione.gridx = 2;
			gbc_labelDescrizione.gridy = 1;
			panelCenter.add(getLabelDescrizione(), gbc_labelDescrizione);
			
			GridBagConstraints gbc_textFieldDescrizione = new GridBagConstraints();
			gbc_textFieldDescrizione.anchor = GridBagConstraints.WEST;
			gbc_textFieldDescrizione.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDescrizione.gridx = 3;
			gbc_textFieldDescrizione.gridy = 1;

			panelCenter.add(getTextFieldDescrizione(), gbc_textFieldDescrizione);
			

			
			panelCenter.add(getPanelSettimana(), gbc_panelSettimana);
		}
		return panelCenter;
	}

	private ComboBoxInpsQualifica1 getComboBoxQ1() {
		if(comboBoxQ1 == null) {
			comboBoxQ1 = new ComboBoxInpsQualifica1();
		}
		return comboBoxQ1;
	}


	private ComboBoxInpsQualifica2 getComboBoxQ2() {
		if(comboBoxQ2 == null) {
			comboBoxQ2 = new ComboBoxInpsQualifica2();
		}
		return comboBoxQ2;
	}



	private MyTextPaneWithScroll getTextFieldNote() {
		if(textFieldNote == null) {
			textFieldNote = new MyTextPaneWithScroll();
			// Starts disabled. enableFields turns it on only once a schedule is selected.
			textFieldNote.setEnabled(false);
		}
		return textFieldNote;
	}


	private Panel_Week getPanelSettimana() {
		if(panelSettimana == null) {
			panelSettimana = new Panel_Week();
		}
		return panelSettimana;
	}



	/**
	 * Resets both combos, the weekly panel and the title back to the plain default.
	 */
	protected void clearFields() {
		this.getComboBoxQ1().reset();
		this.getComboBoxQ2().reset();
		this.getPanelSettimana().clearFields();
		this.setTitle(PanelOrarioDett.DEFAULT_TITLE);
	}


	/**
	 * Locks or unlocks all editors together. updateFields passes false when no schedule is
	 * selected, so nothing can be edited without a target.
	 */
	protected void enableFields(boolean b) {
		this.getPanelSettimana().setEditable(b);
		this.getTextFieldNote().setEnabled(b);
		this.getTextFieldDescrizione().setEnabled(b);
		this.getComboBoxQ1().setEnabled(b);
		this.getComboBoxQ2().setEnabled(b);
	}


	@Override
	public void updateFields() {
		Orario orario = this.panelParent.getOrario();
		// Clearing runs first so values from a previous selection are not left on screen. Enabling
		// then depends only on whether a schedule exists.
		this.clearFields();
		this.enableFields(orario != null);
		if (orario != null) {
			this.setTitle(PanelOrarioDett.DEFAULT_TITLE + " - " + orario.toString());
			// The stored qualification ids are looked up as objects so the combo boxes can select
			// the matching entries.
			this.getComboBoxQ1().setInpsQualifica1(InpsQualifica1.get(orario.getIdinpsqualifica1()));
			this.getComboBoxQ2().setInpsQualifica2(InpsQualifica2.get(orario.getIdinpsqualifica2()));
			this.getTextFieldNote().setText(orario.getNote());
			this.getTextFieldDescrizione().setText(orario.getDescrizione());
			this.getPanelSettimana().updateFields(orario);
		}
	}


	@Override
	public void save() {
		Orario orario = this.panelParent.getOrario();
		if(orario != null) {
			// The schedule with id 1 is the protected default. Only a warning is shown and nothing
			// is written or committed.
			if(orario.getIdorario() == 1) {
				Global.showWarning("Impossibile modificare l'orario di default");
			} else {

				// If no company is selected, both the id and the relation are set to null. Both
				// are set so the column and the linked object agree.
				Integer idimpresa = null;
				Impresa impresa = panelParent.getImpresaSelezionata();
				if (impresa != null) {
					idimpresa = impresa.getIdimpresa();
				}

				// Always written as null, so any earlier value for this field is cleared on every
				// save.
				Short idtipolavoratore2 = null;

				String idinpsqualifica1 = null;
				// A combo with no selection gives a null id, which clears that qualification on
				// the schedule.
				InpsQualifica1 q1 = this.getComboBoxQ1().getInpsQualifica1();
				if(q1 != null) {
					idinpsqualifica1 = q1.getIdinpsqualifica1();
				}

				String idinpsqualifica2 = null;
				InpsQualifica2 q2 = this.getComboBoxQ2().getInpsQualifica2();
				if(q2 != null) {
					idinpsqualifica2 = q2.getIdinpsqualifica2();
				}
				
				orario.setIdimpresa(idimpresa);				
				orario.setToImpresa(impresa);				
				orario.setIdtipolavoratore2(idtipolavoratore2);				
				orario.setIdinpsqualifica1(idinpsqualifica1);				
				orario.setIdinpsqualifica2(idinpsqualifica2);
				
				String note = this.getTextFieldNote().getText();
				String descrizione = this.getTextFieldDescrizione().getText();
				orario.setNote(note);
				orario.setDescrizione(descrizione);

				// The schedule's own fields are committed before the weekly panel saves. If the
				// weekly panel returns false, those fields stay committed but the table is not
				// reloaded.
				CayennePoConnection.myCommit(0);
				boolean res = this.getPanelSettimana().save(orario);
				if (res == true) {
					this.panelParent.updateTable();
				} 
			}
		}
	}
	
	private MyLabel getLabelDescrizione() {
		if (labelDescrizione == null) {
			// The label is created with one text and then given "Descrizione", which is the text
			// it shows.
			labelDescrizione = new MyLabel("Note");
			labelDescrizione.setText("Descrizione");
		}
		return labelDescrizione;
	}

	private MyTextPaneWithScroll getTextFieldDescrizione() {
		if(textFieldDescrizione == null) {
			textFieldDescrizione = new MyTextPaneWithScroll();
			// Like the note pane, it starts disabled until a schedule is selected.
			textFieldDescrizione.setEnabled(false);
		}
		return textFieldDescrizione;
	}
	
}

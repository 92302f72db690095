/*
 * Shows, in a titled panel, the INPS contribution limits linked to a worker's social-security
 * profile, all in read-only widgets. The constructor builds a four-column GridBagLayout grid of
 * label and value pairs. Each widget comes from a lazy getter that creates it once and caches it
 * in a field. updateFields follows posSub to the subordinate, then follows the session worker's
 * profile to its limit record, that record's qualification and its two category levels, and writes
 * what it finds into the widgets. clearFields blanks every widget. A null posSub or a null profile
 * shows a warning dialog and leaves the widgets as they were.
 */
package it.galrodor.paghe.gui.subordinato.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.InpsLimitecategoria;
import it.galrodor.paghe.logic.paghe.InpsLimitecategoria2;
import it.galrodor.paghe.logic.paghe.InpsLimiteimponibile;
import it.galrodor.paghe.logic.paghe.InpsLimitequalifica;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Every widget is created lazily and cached, so each getter returns the same instance on every
 * call. The layout code in getPanelCenter and the data code in updateFields and clearFields depend
 * on that shared instance.
 */
public class PanelMinimali extends MyPanelWithTitle {

	/**
	 * Holds the grid of labels and widgets. It stays null until the first getPanelCenter call,
	 * which the constructor makes.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Part-time indicator. Unlike the other widgets, it is not made non-editable when created;
	 * updateFields disables it later.
	 */
	private MyCheckBox checkBoxLavPt = null;
	/**
	 * The three scrollable panes show the note and the two category descriptions read from the
	 * limit record.
	 */
	private MyTextPaneWithScroll textFieldMinNote = null;
	private MyTextPaneWithScroll textFieldMinCateg = null;
	private MyTextPaneWithScroll textFieldMinSottocateg = null;
	private MyDatePicker datePickerValiditaMinAl = null;
	private MyDatePicker datePickerValiditaMinDal = null;
	private MyTextField textFieldMinQual = null;
	private MyTextField textFieldLavPt = null;
	private MyTextField textFieldGiornLavSett = null;
	private MyTextField textFieldNumOreSett = null;
	/**
	 * The eight currency fields show amounts passed in as BigDecimal through setBigDecimal. Each
	 * minimum and maximum pair shares one grid row, with the minimum on the left.
	 */
	private CurrencyFormattedTextField textFieldMinImpMens = null;
	private CurrencyFormattedTextField textFieldMinImpOrario = null;
	private CurrencyFormattedTextField textFieldMaxImpGiorn = null;
	private CurrencyFormattedTextField textFieldMaxImpOrario = null;
	private CurrencyFormattedTextField textFieldMinImpAnnuale = null;
	private CurrencyFormattedTextField textFieldMinImpGiorn = null;
	private CurrencyFormattedTextField textFieldMaxImpAnnuale = null;
	private CurrencyFormattedTextField textFieldMaxImpMens = null;

	/**
	 * The getPanelCenter call here builds and caches every widget, so updateFields and clearFields
	 * find them already in place.
	 */
	public PanelMinimali() {
		super();		
		this.setTitle("Minimali contributivi");		
		addPanel(getPanelCenter());
	}

	/**
	 * Builds the grid only once. Each widget gets its own GridBagConstraints: labels go in columns
	 * 0 and 2 and values in columns 1 and 3, across rows 0 to 9. Later calls return the cached
	 * panel unchanged.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			
			panelCenter = new MyPanelBase();
			// Value constraints share one pattern: a WEST anchor, no fill and zero horizontal
			// weight, so each widget keeps its preferred size and gets no extra width. Insets of 5
			// above and below and 10 at the sides separate neighbouring cells.
			GridBagConstraints gbc_textFieldMinImpGiorn = new GridBagConstraints();
			gbc_textFieldMinImpGiorn.fill = GridBagConstraints.NONE;
			gbc_textFieldMinImpGiorn.gridy = 4;
			gbc_textFieldMinImpGiorn.weightx = 0.0;
			gbc_textFieldMinImpGiorn.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMinImpGiorn.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinImpGiorn.gridx = 1;
			GridBagConstraints gbc_textFieldMinImpAnnuale = new GridBagConstraints();
			gbc_textFieldMinImpAnnuale.fill = GridBagConstraints.NONE;
			gbc_textFieldMinImpAnnuale.gridy = 2;
			gbc_textFieldMinImpAnnuale.weightx = 0.0;
			gbc_textFieldMinImpAnnuale.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMinImpAnnuale.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinImpAnnuale.gridx = 1;
			GridBagConstraints gbc_textFieldGiornLavSett = new GridBagConstraints();
			gbc_textFieldGiornLavSett.fill = GridBagConstraints.NONE;
			gbc_textFieldGiornLavSett.gridy = 8;
			gbc_textFieldGiornLavSett.weightx = 0.0;
			gbc_textFieldGiornLavSett.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiornLavSett.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiornLavSett.gridx = 1;
			GridBagConstraints gbc_textFieldLavPt = new GridBagConstraints();
			gbc_textFieldLavPt.fill = GridBagConstraints.NONE;
			gbc_textFieldLavPt.gridy = 7;
			gbc_textFieldLavPt.weightx = 0.0;
			gbc_textFieldLavPt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLavPt.anchor = GridBagConstraints.WEST;
			gbc_textFieldLavPt.gridx = 1;
			GridBagConstraints gbc_textFieldMaxImpMens = new GridBagConstraints();
			gbc_textFieldMaxImpMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldMaxImpMens.fill = GridBagConstraints.NONE;
			gbc_textFieldMaxImpMens.gridy = 3;
			gbc_textFieldMaxImpMens.weightx = 0.0;
			gbc_textFieldMaxImpMens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMaxImpMens.gridx = 3;
			GridBagConstraints gbc_textFieldMaxImpAnnuale = new GridBagConstraints();
			gbc_textFieldMaxImpAnnuale.fill = GridBagConstraints.NONE;
			gbc_textFieldMaxImpAnnuale.gridy = 2;
			gbc_textFieldMaxImpAnnuale.weightx = 0.0;
			gbc_textFieldMaxImpAnnuale.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMaxImpAnnuale.anchor = GridBagConstraints.WEST;
			gbc_textFieldMaxImpAnnuale.gridx = 3;
			GridBagConstraints gbc_labelGiornLavSett = new GridBagConstraints();
			gbc_labelGiornLavSett.gridx = 0;
			gbc_labelGiornLavSett.anchor = GridBagConstraints.WEST;
			gbc_labelGiornLavSett.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiornLavSett.gridy = 8;
			// Labels stay in local variables because no other method refers to them after they are
			// added.
			MyLabel labelGiornLavSett = new MyLabel();
			labelGiornLavSett.setText("Giornate di lavoro settimanale ad orario normale");
			GridBagConstraints gbc_checkBoxLavPt = new GridBagConstraints();
			gbc_checkBoxLavPt.gridx = 0;
			gbc_checkBoxLavPt.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavPt.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxLavPt.gridy = 7;
			GridBagConstraints gbc_labelMaxImpAnnuale = new GridBagConstraints();
			gbc_labelMaxImpAnnuale.gridx = 2;
			gbc_labelMaxImpAnnuale.insets = new Insets(5, 10, 5, 10);
			gbc_labelMaxImpAnnuale.anchor = GridBagConstraints.WEST;
			gbc_labelMaxImpAnnuale.gridy = 2;
			MyLabel labelMaxImpAnnuale = new MyLabel();
			labelMaxImpAnnuale.setText("Massimale imponibile annuale");
			GridBagConstraints gbc_labelMinImpAnnuale = new GridBagConstraints();
			gbc_labelMinImpAnnuale.gridx = 0;
			gbc_labelMinImpAnnuale.anchor = GridBagConstraints.WEST;
			gbc_labelMinImpAnnuale.insets = new Insets(5, 10, 5, 10);
			gbc_labelMinImpAnnuale.gridy = 2;
			MyLabel labelMinImpAnnuale = new MyLabel();
			labelMinImpAnnuale.setText("Minimale imponibile annuale");
			GridBagConstraints gbc_labelMaxImpOrario = new GridBagConstraints();
			gbc_labelMaxImpOrario.gridx = 2;
			// Row 9 is the last row, so its bottom inset is 10 instead of 5. This gives the bottom
			// of the grid the same outer margin that row 0 has at the top.
			gbc_labelMaxImpOrario.insets = new Insets(5, 10, 10, 10);
			gbc_labelMaxImpOrario.anchor = GridBagConstraints.WEST;
			gbc_labelMaxImpOrario.gridy = 9;
			MyLabel labelMaxImpOrario = new MyLabel();
			labelMaxImpOrario.setText("Massimale imponibile orario");
			GridBagConstraints gbc_labelMinImpOrario = new GridBagConstraints();
			gbc_labelMinImpOrario.gridx = 0;
			gbc_labelMinImpOrario.insets = new Insets(5, 10, 10, 10);
			gbc_labelMinImpOrario.anchor = GridBagConstraints.WEST;
			gbc_labelMinImpOrario.gridy = 9;
			MyLabel labelMinImpOrario = new MyLabel();
			labelMinImpOrario.setText("Minimale imponibile orario");
			GridBagConstraints gbc_textFieldMaxImpOrario = new GridBagConstraints();
			gbc_textFieldMaxImpOrario.fill = GridBagConstraints.NONE;
			gbc_textFieldMaxImpOrario.gridy = 9;
			gbc_textFieldMaxImpOrario.weightx = 0.0;
			gbc_textFieldMaxImpOrario.anchor = GridBagConstraints.WEST;
			gbc_textFieldMaxImpOrario.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMaxImpOrario.gridx = 3;
			GridBagConstraints gbc_textFieldMaxImpGiorn = new GridBagConstraints();
			gbc_textFieldMaxImpGiorn.fill = GridBagConstraints.NONE;
			gbc_textFieldMaxImpGiorn.gridy = 4;
			gbc_textFieldMaxImpGiorn.weightx = 0.0;
			gbc_textFieldMaxImpGiorn.anchor = GridBagConstraints.WEST;
			gbc_textFieldMaxImpGiorn.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMaxImpGiorn.gridx = 3;
			GridBagConstraints gbc_textFieldMinSottocateg = new GridBagConstraints();
			gbc_textFieldMinSottocateg.fill = GridBagConstraints.NONE;
			gbc_textFieldMinSottocateg.gridy = 0;
			gbc_textFieldMinSottocateg.weightx = 0.0;
			gbc_textFieldMinSottocateg.anchor = GridBagConstraints.WEST;
			// Row 0 uses a top inset of 10, matching the bottom margin of row 9.
			gbc_textFieldMinSottocateg.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldMinSottocateg.gridx = 3;
			GridBagConstraints gbc_datePickerValiditaMinDal = new GridBagConstraints();
			gbc_datePickerValiditaMinDal.fill = GridBagConstraints.NONE;
			gbc_datePickerValiditaMinDal.gridy = 5;
			gbc_datePickerValiditaMinDal.weightx = 0.0;
			gbc_datePickerValiditaMinDal.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerValiditaMinDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerValiditaMinDal.gridx = 1;
			GridBagConstraints gbc_textFieldMinImpOrario = new GridBagConstraints();
			gbc_textFieldMinImpOrario.fill = GridBagConstraints.NONE;
			gbc_textFieldMinImpOrario.gridy = 9;
			gbc_textFieldMinImpOrario.weightx = 0.0;
			gbc_textFieldMinImpOrario.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinImpOrario.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMinImpOrario.gridx = 1;
			GridBagConstraints gbc_textFieldMinImpMens = new GridBagConstraints();
			gbc_textFieldMinImpMens.fill = GridBagConstraints.NONE;
			gbc_textFieldMinImpMens.gridy = 3;
			gbc_textFieldMinImpMens.weightx = 0.0;
			gbc_textFieldMinImpMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinImpMens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMinImpMens.gridx = 1;
			GridBagConstraints gbc_textFieldMinQual = new GridBagConstraints();
			gbc_textFieldMinQual.fill = GridBagConstraints.NONE;
			gbc_textFieldMinQual.gridy = 1;
			gbc_textFieldMinQual.weightx = 0.0;
			gbc_textFieldMinQual.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinQual.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMinQual.gridx = 1;
			GridBagConstraints gbc_textFieldMinCateg = new GridBagConstraints();
			gbc_textFieldMinCateg.fill = GridBagConstraints.NONE;
			gbc_textFieldMinCateg.gridy = 0;
			gbc_textFieldMinCateg.weightx = 0.0;
			gbc_textFieldMinCateg.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldMinCateg.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinCateg.gridx = 1;
			GridBagConstraints gbc_labelMinNote = new GridBagConstraints();
			gbc_labelMinNote.anchor = GridBagConstraints.WEST;
			gbc_labelMinNote.gridx = 0;
			gbc_labelMinNote.gridy = 6;
			gbc_labelMinNote.insets = new Insets(5, 10, 5, 10);
			MyLabel labelMinNote = new MyLabel();
			labelMinNote.setText("Minimale note");
			GridBagConstraints gbc_labelValiditaMinAl = new GridBagConstraints();
			gbc_labelValiditaMinAl.anchor = GridBagConstraints.WEST;
			gbc_labelValiditaMinAl.gridx = 2;
			gbc_labelValiditaMinAl.gridy = 5;
			gbc_labelValiditaMinAl.insets = new Insets(5, 10, 5, 10);
			MyLabel labelValiditaMinAl = new MyLabel();
			labelValiditaMinAl.setText("Validità minimale al");
			GridBagConstraints gbc_labelValiditaMinDal = new GridBagConstraints();
			gbc_labelValiditaMinDal.anchor = GridBagConstraints.WEST;
			gbc_labelValiditaMinDal.gridx = 0;
			gbc_labelValiditaMinDal.gridy = 5;
			gbc_labelValiditaMinDal.insets = new Insets(5, 10, 5, 10);
			MyLabel labelValiditaMinDal = new MyLabel();
			labelValiditaMinDal.setText("Validità minimale dal");
			GridBagConstraints gbc_labelMaxImpGiorn = new GridBagConstraints();
			gbc_labelMaxImpGiorn.anchor = GridBagConstraints.WEST;
			gbc_labelMaxImpGiorn.gridx = 2;
			gbc_labelMaxImpGiorn.gridy = 4;
			gbc_labelMaxImpGiorn.insets = new Insets(5, 10, 5, 10);
			MyLabel labelMaxImpGiorn = new MyLabel();
			labelMaxImpGiorn.setText("Massimale imponibile giornaliero");
			GridBagConstraints gbc_labelMinImpGiorn = new GridBagConstraints();
			gbc_labelMinImpGiorn.anchor = GridBagConstraints.WEST;
			gbc_labelMinImpGiorn.gridx = 0;
			gbc_labelMinImpGiorn.gridy = 4;
			gbc_labelMinImpGiorn.insets = new Insets(5, 10, 5, 10);
			MyLabel labelMinImpGiorn = new MyLabel();
			labelMinImpGiorn.setText("Minimale imponibile giornaliero");
			GridBagConstraints gbc_labelMinQual = new GridBagConstraints();
			gbc_labelMinQual.anchor = GridBagConstraints.WEST;
			gbc_labelMinQual.gridx = 0;
			gbc_labelMinQual.gridy = 1;
			gbc_labelMinQual.insets = new Insets(5, 10, 5, 10);
			MyLabel labelMinQual = new MyLabel();
			labelMinQual.setText("Minimale qualifica");
			GridBagConstraints gbc_labelMinSottocateg = new GridBagConstraints();
			gbc_labelMinSottocateg.anchor = GridBagConstraints.WEST;
			gbc_labelMinSottocateg.gridx = 2;
			gbc_labelMinSottocateg.gridy = 0;
			gbc_labelMinSottocateg.insets = new Insets(10, 10, 5, 10);
			MyLabel labelMinSottocateg = new MyLabel();
			labelMinSottocateg.setText("Minimale sottocategoria");
			GridBagConstraints gbc_labelMinCateg = new GridBagConstraints();
			gbc_labelMinCateg.anchor = GridBagConstraints.WEST;
			gbc_labelMinCateg.gridx = 0;
			gbc_labelMinCateg.gridy = 0;
			gbc_labelMinCateg.insets = new Insets(10, 10, 5, 10);
			MyLabel labelMinCateg = new MyLabel();
			labelMinCateg.setText("Minimale categoria");
			GridBagConstraints gbc_datePickerValiditaMinAl = new GridBagConstraints();
			gbc_datePickerValiditaMinAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerValiditaMinAl.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerValiditaMinAl.gridx = 3;
			gbc_datePickerValiditaMinAl.gridy = 5;
			gbc_datePickerValiditaMinAl.weightx = 0.0;
			gbc_datePickerValiditaMinAl.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_textFieldMinNote = new GridBagConstraints();
			gbc_textFieldMinNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinNote.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMinNote.gridx = 1;
			gbc_textFieldMinNote.gridy = 6;
			gbc_textFieldMinNote.weightx = 0.0;
			gbc_textFieldMinNote.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_labelMaxImpMens = new GridBagConstraints();
			gbc_labelMaxImpMens.anchor = GridBagConstraints.WEST;
			gbc_labelMaxImpMens.gridx = 2;
			gbc_labelMaxImpMens.gridy = 3;
			gbc_labelMaxImpMens.insets = new Insets(5, 10, 5, 10);
			MyLabel labelMaxImpMens = new MyLabel();
			labelMaxImpMens.setText("Massimale imponibile mensile");
			GridBagConstraints gbc_labelMinImpMens = new GridBagConstraints();
			gbc_labelMinImpMens.anchor = GridBagConstraints.WEST;
			gbc_labelMinImpMens.gridx = 0;
			gbc_labelMinImpMens.gridy = 3;
			gbc_labelMinImpMens.insets = new Insets(5, 10, 5, 10);
			MyLabel labelMinImpMens = new MyLabel();
			labelMinImpMens.setText("Minimale imponibile mensile");
			// Rows of the finished grid: 0 category and subcategory, 1 qualification, 2 annual, 3
			// monthly, 4 daily, 5 validity from and to, 6 note, 7 part-time checkbox and its text,
			// 8 weekly days and hours, 9 hourly. The layout must be set before the first add,
			// because Container.add passes the constraints object to the current layout manager
			// only at that moment.
			panelCenter.setLayout(new GridBagLayout());
			// The order of these add calls does not affect placement, since each widget's cell
			// comes from its own constraints object. The calls can be reordered as long as each
			// widget stays paired with its own constraints.
			panelCenter.add(labelMinImpMens, gbc_labelMinImpMens);
			panelCenter.add(labelMaxImpMens, gbc_labelMaxImpMens);
			panelCenter.add(getTextFieldMinNote(), gbc_textFieldMinNote);
			panelCenter.add(getDatePickerValiditaMinAl(), gbc_datePickerValiditaMinAl);
			panelCenter.add(labelMinCateg, gbc_labelMinCateg);
			panelCenter.add(labelMinSottocateg, gbc_labelMinSottocateg);
			panelCenter.add(labelMinQual, gbc_labelMinQual);
			panelCenter.add(labelMinImpGiorn, gbc_labelMinImpGiorn);
			panelCenter.add(labelMaxImpGiorn, gbc_labelMaxImpGiorn);
			panelCenter.add(labelValiditaMinDal, gbc_labelValiditaMinDal);
			panelCenter.add(labelValiditaMinAl, gbc_labelValiditaMinAl);
			panelCenter.add(labelMinNote, gbc_labelMinNote);
			panelCenter.add(getTextFieldMinCateg(), gbc_textFieldMinCateg);
			panelCenter.add(getTextFieldMinQual(), gbc_textFieldMinQual);
			panelCenter.add(getTextFieldMinImpMens(), gbc_textFieldMinImpMens);
			// The weekly-hours label and field go in row 8, columns 2 and 3, opposite the
			// weekly-days pair.
			GridBagConstraints gbc_labelNumOreSett = new GridBagConstraints();
			gbc_labelNumOreSett.gridx = 2;
			gbc_labelNumOreSett.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumOreSett.anchor = GridBagConstraints.WEST;
			gbc_labelNumOreSett.gridy = 8;
			MyLabel labelNumOreSett = new MyLabel();
			labelNumOreSett.setText("Numero ore settimanali previste");
			panelCenter.add(labelNumOreSett, gbc_labelNumOreSett);
			GridBagConstraints gbc_textFieldNumOreSett = new GridBagConstraints();
			gbc_textFieldNumOreSett.fill = GridBagConstraints.NONE;
			gbc_textFieldNumOreSett.gridy = 8;
			gbc_textFieldNumOreSett.weightx = 0.0;
			gbc_textFieldNumOreSett.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumOreSett.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumOreSett.gridx = 3;
			panelCenter.add(getTextFieldNumOreSett(), gbc_textFieldNumOreSett);
			panelCenter.add(getTextFieldMinImpOrario(), gbc_textFieldMinImpOrario);
			panelCenter.add(getDatePickerValiditaMinDal(), gbc_datePickerValiditaMinDal);
			panelCenter.add(getTextFieldMinSottocateg(), gbc_textFieldMinSottocateg);
			panelCenter.add(getTextFieldMaxImpGiorn(), gbc_textFieldMaxImpGiorn);
			panelCenter.add(getTextFieldMaxImpOrario(), gbc_textFieldMaxImpOrario);
			panelCenter.add(labelMinImpOrario, gbc_labelMinImpOrario);
			panelCenter.add(labelMaxImpOrario, gbc_labelMaxImpOrario);
			panelCenter.add(labelMinImpAnnuale, gbc_labelMinImpAnnuale);
			panelCenter.add(labelMaxImpAnnuale, gbc_labelMaxImpAnnuale);
			panelCenter.add(getCheckBoxLavPt(), gbc_checkBoxLavPt);
			panelCenter.add(labelGiornLavSett, gbc_labelGiornLavSett);
			panelCenter.add(getTextFieldMaxImpAnnuale(), gbc_textFieldMaxImpAnnuale);
			panelCenter.add(getTextFieldMaxImpMens(), gbc_textFieldMaxImpMens);
			panelCenter.add(getTextFieldLavPt(), gbc_textFieldLavPt);
			panelCenter.add(getTextFieldGiornLavSett(), gbc_textFieldGiornLavSett);
			panelCenter.add(getTextFieldMinImpAnnuale(), gbc_textFieldMinImpAnnuale);
			panelCenter.add(getTextFieldMinImpGiorn(), gbc_textFieldMinImpGiorn);
		}
		return panelCenter;
	}

	/**
	 * Every widget getter follows one pattern: create the widget on the first call, make it
	 * non-editable, cache it and return it. A second call returns the same widget with its current
	 * contents.
	 */
	private CurrencyFormattedTextField getTextFieldMaxImpAnnuale() {
		if (textFieldMaxImpAnnuale == null) {
			textFieldMaxImpAnnuale = new CurrencyFormattedTextField();
			textFieldMaxImpAnnuale.setEditable(false);
		}
		return textFieldMaxImpAnnuale;
	}

	private CurrencyFormattedTextField getTextFieldMaxImpMens() {
		if (textFieldMaxImpMens == null) {
			textFieldMaxImpMens = new CurrencyFormattedTextField();
			textFieldMaxImpMens.setEditable(false);
		}
		return textFieldMaxImpMens;
	}

	private MyTextPaneWithScroll getTextFieldMinNote() {
		if (textFieldMinNote == null) {
			textFieldMinNote = new MyTextPaneWithScroll();
			textFieldMinNote.setEditable(false);
		}
		return textFieldMinNote;
	}

	/**
	 * Upper bound of the validity period, filled from getValidoal in updateFields.
	 */
	private MyDatePicker getDatePickerValiditaMinAl() {
		if (datePickerValiditaMinAl == null) {
			// The date pickers are built NON_NAVIGABILE and made non-editable, matching the
			// read-only nature of the panel.
			datePickerValiditaMinAl = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerValiditaMinAl.setEditable(false);
		}
		return datePickerValiditaMinAl;
	}

	/**
	 * Category pane. updateFields fills it with the description of the second-level category
	 * record, not the first-level one.
	 */
	private MyTextPaneWithScroll getTextFieldMinCateg() {
		if (textFieldMinCateg == null) {
			textFieldMinCateg = new MyTextPaneWithScroll();
			textFieldMinCateg.setEditable(false);
		}
		return textFieldMinCateg;
	}

	/**
	 * Qualification field. Its text comes from the static InpsLimitequalifica.toString helper,
	 * which is passed the qualification record even when that record is null.
	 */
	private MyTextField getTextFieldMinQual() {
		if (textFieldMinQual == null) {
			textFieldMinQual = new MyTextField();
			textFieldMinQual.setEditable(false);
		}
		return textFieldMinQual;
	}

	/**
	 * Fills the widgets from a subordinate position and the session worker's social-security
	 * profile. Only widgets whose source is found get written; the others keep whatever an earlier
	 * call wrote, unless clearFields ran in between. A null posSub or a null profile raises no
	 * exception here; a warning dialog is shown instead.
	 */
	public void updateFields(Posizionesubordinato posSub) {

		if (posSub != null) {
			// The subordinate is read from posSub here, but it is used only for the part-time flag
			// further down.
			Subordinato subordinato = posSub.getToSubordinato();
			// The profile is taken from the worker held in the global session, not from posSub.
			Profiloprevidenziale profilo = this.getLavoratore().getProfiloprevidenziale();
			InpsLimiteimponibile minimale = null;
			InpsLimitequalifica qualifica = null;
			// With a null profile, no widget is updated, not even the part-time checkbox, and the
			// else branch warns the user.
			if (profilo != null) {
				minimale = profilo.getToLimiteimponibile();
				// Without a limit record, the category, note, qualification, date and amount
				// widgets keep their values. Only the part-time and placeholder widgets below are
				// written.
				if (minimale != null) {
					qualifica = minimale.getToLimitequalifica();
					InpsLimitecategoria cat1 = minimale.getToLimitecategoria();
					InpsLimitecategoria2 cat2 = null;
					// The first-level category supplies the subcategory text and is the only route
					// to the second-level category. If cat1 is null, both texts stay unchanged.
					// Example: cat1 present with cat2 null writes the subcategory pane and leaves
					// the category pane as it was.
					if (cat1 != null) {
						this.getTextFieldMinSottocateg().setText(cat1.getDescrizione());
						cat2 = cat1.getToLimitecategoria2();
					}
					if (cat2 != null) {
						this.getTextFieldMinCateg().setText(cat2.getDescrizione());
					}
					// The note and qualification are set on every pass through this branch,
					// whatever their values, unlike the two category texts, which are set only
					// when their records exist.
					this.getTextFieldMinNote().setText(minimale.getNote());
					this.getTextFieldMinQual().setText(InpsLimitequalifica.toString(qualifica));
					// The validity bounds go straight to the date pickers: the 'dal' picker gets
					// the start and the 'al' picker gets the end.
					this.getDatePickerValiditaMinDal().setDate(minimale.getValidodal());
					this.getDatePickerValiditaMinAl().setDate(minimale.getValidoal());
					// TODO: da riempire
					this.getTextFieldMaxImpMens().setBigDecimal(minimale.getFasciaa());
					this.getTextFieldMinImpMens().setBigDecimal(minimale.getFasciada());
					this.getTextFieldMinImpMens().setBigDecimal(minimale.getMinimo());
				}
				// The part-time flag drives whether the checkbox is ticked, and the checkbox is
				// disabled so it stays read-only. This runs whenever a profile exists, even when
				// it has no limit record.
				this.getCheckBoxLavPt().setSelected(subordinato.isPartTime());
				this.getCheckBoxLavPt().setEnabled(false);
				// TODO: da riempire
				this.getTextFieldLavPt().setText("-");
				this.getTextFieldGiornLavSett().setText("-");
				this.getTextFieldNumOreSett().setText("-");
			} else {
				// Reached when the session worker has no profile. No widget is touched, so earlier
				// values stay on screen.
				Global.showWarning("Attenzione: non è stato specificato alcun profilo previdenziale nella sezione dettaglio lavoratore");
			}
		} else {
			// Reached when posSub is null. As in the missing-profile case, the widgets are left
			// unchanged.
			Global.showWarning("Attenzione: profilo del subordinato inesistente");
		}
	}

	/**
	 * Returns the worker the global session holds at the time of the call. updateFields calls a
	 * method on the result straight away, so a worker must be loaded first.
	 */
	private Lavoratore getLavoratore() {
		return Global.session.getLavoratore();
	}

	/**
	 * Weekly-hours field in row 8, column 3. updateFields sets it only to the dash placeholder.
	 */
	private MyTextField getTextFieldNumOreSett() {
		if (textFieldNumOreSett == null) {
			textFieldNumOreSett = new MyTextField();
			textFieldNumOreSett.setEditable(false);
		}
		return textFieldNumOreSett;
	}

	/**
	 * Annual minimum amount in row 2, column 1, beside the annual maximum in column 3.
	 */
	private CurrencyFormattedTextField getTextFieldMinImpAnnuale() {
		if (textFieldMinImpAnnuale == null) {
			textFieldMinImpAnnuale = new CurrencyFormattedTextField();
			textFieldMinImpAnnuale.setEditable(false);
		}
		return textFieldMinImpAnnuale;
	}

	/**
	 * Daily minimum amount in row 4, column 1, beside the daily maximum.
	 */
	private CurrencyFormattedTextField getTextFieldMinImpGiorn() {
		if (textFieldMinImpGiorn == null) {
			textFieldMinImpGiorn = new CurrencyFormattedTextField();
			textFieldMinImpGiorn.setEditable(false);
		}
		return textFieldMinImpGiorn;
	}

	/**
	 * Monthly minimum amount in row 3, column 1. updateFields writes it from the limit record.
	 */
	private CurrencyFormattedTextField getTextFieldMinImpMens() {
		if (textFieldMinImpMens == null) {
			textFieldMinImpMens = new CurrencyFormattedTextField();
			textFieldMinImpMens.setEditable(false);
		}
		return textFieldMinImpMens;
	}

	private CurrencyFormattedTextField getTextFieldMinImpOrario() {
		if (textFieldMinImpOrario == null) {
			textFieldMinImpOrario = new CurrencyFormattedTextField();
			textFieldMinImpOrario.setEditable(false);
		}
		return textFieldMinImpOrario;
	}

	/**
	 * Lower bound of the validity period. It is built the same way as the upper-bound picker and
	 * filled from getValidodal.
	 */
	private MyDatePicker getDatePickerValiditaMinDal() {
		if (datePickerValiditaMinDal == null) {
			datePickerValiditaMinDal = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerValiditaMinDal.setEditable(false);
		}
		return datePickerValiditaMinDal;
	}

	/**
	 * Subcategory pane, filled from the description of the first-level category.
	 */
	private MyTextPaneWithScroll getTextFieldMinSottocateg() {
		if (textFieldMinSottocateg == null) {
			textFieldMinSottocateg = new MyTextPaneWithScroll();
			textFieldMinSottocateg.setEditable(false);
		}
		return textFieldMinSottocateg;
	}

	/**
	 * Daily maximum amount in row 4, column 3.
	 */
	private CurrencyFormattedTextField getTextFieldMaxImpGiorn() {
		if (textFieldMaxImpGiorn == null) {
			textFieldMaxImpGiorn = new CurrencyFormattedTextField();
			textFieldMaxImpGiorn.setEditable(false);
		}
		return textFieldMaxImpGiorn;
	}

	/**
	 * Resets all eighteen widgets: text, currency and date widgets through clear, and the checkbox
	 * by unticking it. The checkbox's enabled state is not restored, so after an updateFields call
	 * it stays disabled. Calling this before updateFields stops a previous record's values from
	 * showing where the new record has no data.
	 */
	public void clearFields() {
		this.getTextFieldMinNote().clear();
		this.getDatePickerValiditaMinAl().clear();
		this.getTextFieldMinCateg().clear();
		this.getTextFieldMinQual().clear();
		this.getTextFieldMinImpMens().clear();
		this.getTextFieldMinImpOrario().clear();
		this.getDatePickerValiditaMinDal().clear();
		this.getTextFieldMinSottocateg().clear();
		this.getTextFieldMaxImpGiorn().clear();
		this.getTextFieldMaxImpOrario().clear();
		// The checkbox has no clear call, so unticking it is its reset.
		this.getCheckBoxLavPt().setSelected(false);
		this.getTextFieldMaxImpAnnuale().clear();
		this.getTextFieldMaxImpMens().clear();
		this.getTextFieldLavPt().clear();
		this.getTextFieldGiornLavSett().clear();
		this.getTextFieldNumOreSett().clear();
		this.getTextFieldMinImpAnnuale().clear();
		this.getTextFieldMinImpGiorn().clear();
	}

	/**
	 * Hourly maximum amount in the last row, column 3, which uses the larger bottom inset.
	 */
	private CurrencyFormattedTextField getTextFieldMaxImpOrario() {
		if (textFieldMaxImpOrario == null) {
			textFieldMaxImpOrario = new CurrencyFormattedTextField();
			textFieldMaxImpOrario.setEditable(false);
		}
		return textFieldMaxImpOrario;
	}

	/**
	 * Text shown beside the part-time checkbox in row 7. updateFields sets it to a dash.
	 */
	private MyTextField getTextFieldLavPt() {
		if (textFieldLavPt == null) {
			textFieldLavPt = new MyTextField();
			textFieldLavPt.setEditable(false);
		}
		return textFieldLavPt;
	}

	/**
	 * Weekly working days at normal hours, in row 8, column 1. updateFields sets it to a dash.
	 */
	private MyTextField getTextFieldGiornLavSett() {
		if (textFieldGiornLavSett == null) {
			textFieldGiornLavSett = new MyTextField();
			textFieldGiornLavSett.setEditable(false);
		}
		return textFieldGiornLavSett;
	}

	/**
	 * The checkbox starts enabled and ticked off. updateFields ticks it from the subordinate's
	 * part-time flag and then disables it; clearFields only unticks it.
	 */
	private MyCheckBox getCheckBoxLavPt() {
		if (checkBoxLavPt == null) {
			checkBoxLavPt = new MyCheckBox();
			checkBoxLavPt.setText("Il lavoratore effettua part-time");
		}
		return checkBoxLavPt;
	}
}

/*
 * Shows and edits, in a titled Swing panel, the amounts of the InailSilasb record linked to the
 * InailPosizioneimpresa that the selected company has for the current year under its first PAT
 * string. The constructor builds the layout once through lazy getters: a "Regolazione" panel of
 * eight currency fields and a "Rata" panel of three, stacked inside a main panel. updateFields
 * looks up the position, fetches or creates the record and copies its amounts into the fields.
 * save repeats the same lookup and writes back only the two Rata amounts. clearFields empties
 * every field without touching the record, and apart from the Swing components no state is kept
 * between calls.
 */
package it.galrodor.paghe.gui.inail;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.InailPosizioneimpresa;
import it.galrodor.paghe.logic.paghe.InailSilasb;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

/**
 * Holds no data model of its own: each call to updateFields or save looks the record up again, so
 * what it shows or writes follows whichever company the session has selected at that moment.
 */
public class Inail_PremioSilicosi extends MyPanelWithTitle {

	/**
	 * Lazily built sub-panel. Each getter below creates its component only while the field is
	 * still null, so repeated calls return the same instance and the layout is assembled just
	 * once.
	 */
	private MyPanelBase panelRegolazione = null;
	private MyLabel labelRetribuzioneSpecifica = null;
	/**
	 * R1 to R8 sit in column 1 of the Regolazione grid, rows 1 to 8, each beside the label in
	 * column 0 of the same row. R1 faces "Retribuzione specifica" and R8 faces "Premio".
	 */
	private CurrencyFormattedTextField textFieldR1 = null;
	private MyLabel labelOscillazioneBase = null;
	private MyLabel labelPremio = null;
	private MyPanelBase panelRata = null;
	private MyLabel labelRetribuzione = null;
	/**
	 * Rata1 to Rata3 occupy rows 1 to 3 of the Rata grid, beside "Retribuzione", "Tasso
	 * applicabile" and "Premio" in that order.
	 */
	private CurrencyFormattedTextField textFieldRata1 = null;
	private MyLabel labelTassoApplicabileRata = null;
	private MyLabel labelPremioRata = null;
	private MyPanelBase panelMain = null;
	private MyLabel labelRetribuzioniComplessive = null;
	private MyLabel labelPercentualeIncidenza = null;
	private MyLabel labelTassoCorrispondente = null;
	private MyLabel labelOscillazione = null;
	private MyLabel labelTassoApplicabile = null;

	private CurrencyFormattedTextField textFieldRata2 = null;
	private CurrencyFormattedTextField textFieldRata3 = null;
	private CurrencyFormattedTextField textFieldR2 = null;
	private CurrencyFormattedTextField textFieldR3 = null;
	private CurrencyFormattedTextField textFieldR4 = null;
	private CurrencyFormattedTextField textFieldR5 = null;
	private CurrencyFormattedTextField textFieldR6 = null;
	private CurrencyFormattedTextField textFieldR7 = null;
	private CurrencyFormattedTextField textFieldR8 = null;
	

	/**
	 * This is the default constructor
	 */
	public Inail_PremioSilicosi() {
		super();
		// The whole component tree is built here, so every getter has already created its field
		// before any caller reaches updateFields, save or clearFields.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setTitle("Premio silicosi e asbestosi");
		// getPanelMain triggers construction of both sub-panels and all eleven text fields in a
		// single pass.
		this.addPanel(getPanelMain());
	}

	/**
	 * This method initializes panelRegolazione	
	 * 	
	 * @return it.galrodor.swing.components.panels.MyPanelBase	
	 */
	private MyPanelBase getPanelRegolazione() {
		// The null check makes this a build-once method: later calls skip the whole block and
		// return the panel that already exists.
		if (panelRegolazione == null) {
			// Every field constraint has the same shape: column 1, no fill and zero horizontal
			// weight, so each field keeps its preferred width, with 5-pixel insets above and
			// below. Only gridy differs, and it must match the row of the field's label.
			GridBagConstraints constraintsR8 = new GridBagConstraints();
			constraintsR8.fill = GridBagConstraints.NONE;
			constraintsR8.gridy = 8;
			constraintsR8.weightx = 0.0D;
			constraintsR8.insets = new Insets(5, 0, 5, 0);
			constraintsR8.gridx = 1;
			GridBagConstraints constraintsR7 = new GridBagConstraints();
			constraintsR7.fill = GridBagConstraints.NONE;
			constraintsR7.gridy = 7;
			constraintsR7.weightx = 0.0D;
			constraintsR7.insets = new Insets(5, 0, 5, 0);
			constraintsR7.gridx = 1;
			GridBagConstraints constraintsR6 = new GridBagConstraints();
			constraintsR6.fill = GridBagConstraints.NONE;
			constraintsR6.gridy = 6;
			constraintsR6.weightx = 0.0D;
			constraintsR6.insets = new Insets(5, 0, 5, 0);
			constraintsR6.gridx = 1;
			GridBagConstraints constraintsR5 = new GridBagConstraints();
			constraintsR5.fill = GridBagConstraints.NONE;
			constraintsR5.gridy = 5;
			constraintsR5.weightx = 0.0D;
			constraintsR5.insets = new Insets(5, 0, 5, 0);
			constraintsR5.gridx = 1;
			GridBagConstraints constraintsR4 = new GridBagConstraints();
			constraintsR4.fill = GridBagConstraints.NONE;
			constraintsR4.gridy = 4;
			constraintsR4.weightx = 0.0D;
			constraintsR4.insets = new Insets(5, 0, 5, 0);
			constraintsR4.gridx = 1;
			GridBagConstraints constraintsR3 = new GridBagConstraints();
			constraintsR3.fill = GridBagConstraints.NONE;
			constraintsR3.gridy = 3;
			constraintsR3.weightx = 0.0D;
			constraintsR3.insets = new Insets(5, 0, 5, 0);
			constraintsR3.gridx = 1;
			GridBagConstraints constraintsR2 = new GridBagConstraints();
			constraintsR2.fill = GridBagConstraints.NONE;
			constraintsR2.gridy = 2;
			constraintsR2.weightx = 0.0D;
			constraintsR2.insets = new Insets(5, 0, 5, 0);
			constraintsR2.gridx = 1;
			// Label constraints use column 0, a west anchor and a 10-pixel right inset that leaves
			// a gap before the field column. The blocks are not written in screen order; for
			// example, "Tasso applicabile" takes row 7 and "Premio" row 8, so the visible order
			// comes from gridy alone.
			GridBagConstraints constraintsTassoApplicabile = new GridBagConstraints();
			constraintsTassoApplicabile.gridx = 0;
			constraintsTassoApplicabile.anchor = GridBagConstraints.WEST;
			constraintsTassoApplicabile.insets = new Insets(5, 0, 5, 10);
			constraintsTassoApplicabile.gridy = 7;
			labelTassoApplicabile = new MyLabel();
			labelTassoApplicabile.setText("Tasso applicabile");
			GridBagConstraints constraintsOscillazione = new GridBagConstraints();
			constraintsOscillazione.gridx = 0;
			constraintsOscillazione.anchor = GridBagConstraints.WEST;
			constraintsOscillazione.insets = new Insets(5, 0, 5, 10);
			constraintsOscillazione.gridy = 6;
			labelOscillazione = new MyLabel();
			labelOscillazione.setText("Oscillazione");
			GridBagConstraints constraintsTassoCorrispondente = new GridBagConstraints();
			constraintsTassoCorrispondente.gridx = 0;
			constraintsTassoCorrispondente.anchor = GridBagConstraints.WEST;
			constraintsTassoCorrispondente.insets = new Insets(5, 0, 5, 10);
			constraintsTassoCorrispondente.gridy = 4;
			labelTassoCorrispondente = new MyLabel();
			labelTassoCorrispondente.setText("Tasso corrispondente");
			GridBagConstraints constraintsPercentualeIncidenza = new GridBagConstraints();
			constraintsPercentualeIncidenza.gridx = 0;
			constraintsPercentualeIncidenza.anchor = GridBagConstraints.WEST;
			constraintsPercentualeIncidenza.insets = new Insets(5, 0, 5, 10);
			constraintsPercentualeIncidenza.gridy = 3;
			labelPercentualeIncidenza = new MyLabel();
			labelPercentualeIncidenza.setText("Percentuale incidenza");
			GridBagConstraints constraintsRetribuzioniComplessive = new GridBagConstraints();
			constraintsRetribuzioniComplessive.gridx = 0;
			constraintsRetribuzioniComplessive.anchor = GridBagConstraints.WEST;
			constraintsRetribuzioniComplessive.insets = new Insets(5, 0, 5, 10);
			constraintsRetribuzioniComplessive.gridy = 2;
			labelRetribuzioniComplessive = new MyLabel();
			labelRetribuzioniComplessive.setText("Retribuzioni complessive");
			GridBagConstraints constraintsPremio = new GridBagConstraints();
			constraintsPremio.gridx = 0;
			constraintsPremio.anchor = GridBagConstraints.WEST;
			constraintsPremio.insets = new Insets(5, 0, 5, 10);
			constraintsPremio.gridy = 8;
			labelPremio = new MyLabel();
			labelPremio.setText("Premio");
			GridBagConstraints constraintsOscillazioneBase = new GridBagConstraints();
			constraintsOscillazioneBase.gridx = 0;
			constraintsOscillazioneBase.insets = new Insets(5, 0, 5, 10);
			constraintsOscillazioneBase.anchor = GridBagConstraints.WEST;
			constraintsOscillazioneBase.gridy = 5;
			labelOscillazioneBase = new MyLabel();
			labelOscillazioneBase.setText("Oscillazione base di calcolo");
			GridBagConstraints constraintsR1 = new GridBagConstraints();
			constraintsR1.fill = GridBagConstraints.NONE;
			constraintsR1.gridy = 1;
			constraintsR1.weightx = 0.0D;
			constraintsR1.insets = new Insets(5, 0, 5, 0);
			constraintsR1.gridx = 1;
			GridBagConstraints constraintsRetribuzioneSpecifica = new GridBagConstraints();
			constraintsRetribuzioneSpecifica.gridx = 0;
			constraintsRetribuzioneSpecifica.anchor = GridBagConstraints.WEST;
			constraintsRetribuzioneSpecifica.insets = new Insets(5, 0, 5, 10);
			constraintsRetribuzioneSpecifica.gridy = 1;
			labelRetribuzioneSpecifica = new MyLabel();
			labelRetribuzioneSpecifica.setText("Retribuzione specifica");
			// With GridBagLayout the order of the add calls does not matter, because each
			// component's place comes only from its constraints. Moving a row therefore means
			// changing gridy both in the label's constraints and in its partner field's
			// constraints.
			panelRegolazione = new MyPanelBase();
			panelRegolazione.setLayout(new GridBagLayout());
			panelRegolazione.setBorderTitle("Regolazione");
			panelRegolazione.add(labelRetribuzioneSpecifica, constraintsRetribuzioneSpecifica);
			// Using the getter rather than the field guarantees that the text field exists before
			// it is added.
			panelRegolazione.add(getTextFieldR1(), constraintsR1);
			panelRegolazione.add(labelOscillazioneBase, constraintsOscillazioneBase);
			panelRegolazione.add(labelPremio, constraintsPremio);
			panelRegolazione.add(labelRetribuzioniComplessive, constraintsRetribuzioniComplessive);
			panelRegolazione.add(labelPercentualeIncidenza, constraintsPercentualeIncidenza);
			panelRegolazione.add(labelTassoCorrispondente, constraintsTassoCorrispondente);
			panelRegolazione.add(labelOscillazione, constraintsOscillazione);
			panelRegolazione.add(labelTassoApplicabile, constraintsTassoApplicabile);
			panelRegolazione.add(getTextFieldR2(), constraintsR2);
			panelRegolazione.add(getTextFieldR3(), constraintsR3);
			panelRegolazione.add(getTextFieldR4(), constraintsR4);
			panelRegolazione.add(getTextFieldR5(), constraintsR5);
			panelRegolazione.add(getTextFieldR6(), constraintsR6);
			panelRegolazione.add(getTextFieldR7(), constraintsR7);
			panelRegolazione.add(getTextFieldR8(), constraintsR8);
		}
		return panelRegolazione;
	}

	/**
	 * This method initializes textFieldR1
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldR1() {
		// Created on first request and reused afterwards; the same pattern holds for every
		// text-field getter below.
		if (textFieldR1 == null) {
			textFieldR1 = new CurrencyFormattedTextField();
		}
		return textFieldR1;
	}

	/**
	 * This method initializes panelRata	
	 * 	
	 * @return it.galrodor.swing.components.panels.MyPanelBase	
	 */
	private MyPanelBase getPanelRata() {
		if (panelRata == null) {
			// The Rata fields use the same constraint shape as the Regolazione fields: column 1,
			// no fill, no weight and 5-pixel vertical insets, placed in rows 1 to 3.
			GridBagConstraints constraintsRata3 = new GridBagConstraints();
			constraintsRata3.fill = GridBagConstraints.NONE;
			constraintsRata3.gridy = 3;
			constraintsRata3.weightx = 0.0D;
			constraintsRata3.insets = new Insets(5, 0, 5, 0);
			constraintsRata3.gridx = 1;
			GridBagConstraints constraintsRata2 = new GridBagConstraints();
			constraintsRata2.fill = GridBagConstraints.NONE;
			constraintsRata2.gridy = 2;
			constraintsRata2.weightx = 0.0D;
			constraintsRata2.insets = new Insets(5, 0, 5, 0);
			constraintsRata2.gridx = 1;
			GridBagConstraints constraintsPremioRata = new GridBagConstraints();
			constraintsPremioRata.gridx = 0;
			constraintsPremioRata.anchor = GridBagConstraints.WEST;
			constraintsPremioRata.insets = new Insets(5, 0, 5, 10);
			constraintsPremioRata.gridy = 3;
			labelPremioRata = new MyLabel();
			labelPremioRata.setText("Premio");
			GridBagConstraints constraintsTassoApplicabileRata = new GridBagConstraints();
			constraintsTassoApplicabileRata.gridx = 0;
			constraintsTassoApplicabileRata.insets = new Insets(5, 0, 5, 10);
			constraintsTassoApplicabileRata.anchor = GridBagConstraints.WEST;
			constraintsTassoApplicabileRata.gridy = 2;
			labelTassoApplicabileRata = new MyLabel();
			labelTassoApplicabileRata.setText("Tasso applicabile");
			GridBagConstraints constraintsRata1 = new GridBagConstraints();
			constraintsRata1.fill = GridBagConstraints.NONE;
			constraintsRata1.gridy = 1;
			constraintsRata1.weightx = 0.0D;
			constraintsRata1.insets = new Insets(5, 0, 5, 0);
			constraintsRata1.gridx = 1;
			GridBagConstraints constraintsRetribuzioneRata = new GridBagConstraints();
			constraintsRetribuzioneRata.gridx = 0;
			constraintsRetribuzioneRata.anchor = GridBagConstraints.WEST;
			constraintsRetribuzioneRata.insets = new Insets(5, 0, 5, 0);
			constraintsRetribuzioneRata.gridy = 1;
			labelRetribuzione = new MyLabel();
			labelRetribuzione.setText("Retribuzione");
			// The border title "Rata" labels this group on screen, just as "Regolazione" labels
			// the other group.
			panelRata = new MyPanelBase();
			panelRata.setLayout(new GridBagLayout());
			panelRata.setBorderTitle("Rata");
			panelRata.add(labelRetribuzione, constraintsRetribuzioneRata);
			panelRata.add(getTextFieldRata1(), constraintsRata1);
			panelRata.add(labelTassoApplicabileRata, constraintsTassoApplicabileRata);
			panelRata.add(labelPremioRata, constraintsPremioRata);
			panelRata.add(getTextFieldRata2(), constraintsRata2);
			panelRata.add(getTextFieldRata3(), constraintsRata3);
		}
		return panelRata;
	}

	/**
	 * This method initializes textFieldRata1
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldRata1() {
		if (textFieldRata1 == null) {
			textFieldRata1 = new CurrencyFormattedTextField();
		}
		return textFieldRata1;
	}

	/**
	 * This method initializes panelMain	
	 * 	
	 * @return it.galrodor.swing.components.panels.MyPanelBase	
	 */
	private MyPanelBase getPanelMain() {
		if (panelMain == null) {
			// Regolazione takes row 0 and Rata row 1, so Regolazione appears on top even though
			// Rata is added to panelMain first.
			GridBagConstraints constraintsPanelRegolazione = new GridBagConstraints();
			constraintsPanelRegolazione.gridx = 0;
			constraintsPanelRegolazione.anchor = GridBagConstraints.WEST;
			constraintsPanelRegolazione.insets = new Insets(5, 0, 5, 0);
			constraintsPanelRegolazione.gridy = 0;
			GridBagConstraints constraintsPanelRata = new GridBagConstraints();
			constraintsPanelRata.gridx = 0;
			constraintsPanelRata.anchor = GridBagConstraints.WEST;
			constraintsPanelRata.insets = new Insets(5, 0, 5, 0);
			constraintsPanelRata.gridy = 1;
			panelMain = new MyPanelBase();
			panelMain.setLayout(new GridBagLayout());
			// Both sub-panels are built here through their getters, so panelMain is the single
			// entry point for the whole layout.
			panelMain.add(getPanelRata(), constraintsPanelRata);
			panelMain.add(getPanelRegolazione(), constraintsPanelRegolazione);
		}
		return panelMain;
	}

	/**
	 * This method initializes textFieldRata2	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldRata2() {
		if (textFieldRata2 == null) {
			textFieldRata2 = new CurrencyFormattedTextField();
		}
		return textFieldRata2;
	}

	/**
	 * This method initializes textFieldRata3	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldRata3() {
		if (textFieldRata3 == null) {
			textFieldRata3 = new CurrencyFormattedTextField();
		}
		return textFieldRata3;
	}

	/**
	 * This method initializes textFieldR2	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldR2() {
		if (textFieldR2 == null) {
			textFieldR2 = new CurrencyFormattedTextField();
		}
		return textFieldR2;
	}

	/**
	 * This method initializes textFieldR3	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldR3() {
		if (textFieldR3 == null) {
			textFieldR3 = new CurrencyFormattedTextField();
		}
		return textFieldR3;
	}

	/**
	 * This method initializes textFieldR4	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldR4() {
		if (textFieldR4 == null) {
			textFieldR4 = new CurrencyFormattedTextField();
		}
		return textFieldR4;
	}

	/**
	 * This method initializes textFieldR5	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldR5() {
		if (textFieldR5 == null) {
			textFieldR5 = new CurrencyFormattedTextField();
		}
		return textFieldR5;
	}

	/**
	 * This method initializes textFieldR6	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldR6() {
		if (textFieldR6 == null) {
			textFieldR6 = new CurrencyFormattedTextField();
		}
		return textFieldR6;
	}

	/**
	 * This method initializes textFieldR7	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldR7() {
		if (textFieldR7 == null) {
			textFieldR7 = new CurrencyFormattedTextField();
		}
		return textFieldR7;
	}

	/**
	 * This method initializes textFieldR8	
	 * 	
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getTextFieldR8() {
		if (textFieldR8 == null) {
			textFieldR8 = new CurrencyFormattedTextField();
		}
		return textFieldR8;
	}


	/**
	 * Reloads the record on every call and overwrites all eleven fields, so any unsaved typing in
	 * the panel is replaced. When getOrCreate returns null, every field is given null.
	 */
	public void updateFields() {
	
		InailPosizioneimpresa inail_pos = getInailPosizioneImpresa();
		// getOrCreate is used instead of a plain lookup, so merely showing the panel can yield a
		// new record for a position that had none.
		InailSilasb malprof = InailSilasb.getOrCreate(inail_pos);
		
		// Each value starts at null, so a field receives null whenever the record is missing or
		// that value is not read from it.
		BigDecimal r1 = null;
		BigDecimal r2 = null;
		BigDecimal r3 = null;
		BigDecimal r4 = null;
		BigDecimal r5 = null;
		BigDecimal r6 = null;
		BigDecimal r7 = null;
		BigDecimal r8 = null;
		
		// Only R1, from getRegretribuztot, and R8, from getRegpremio, come from the record; R2 to
		// R7 keep null whether or not the record exists.
		if (malprof != null) {		
			r1 = malprof.getRegretribuztot();
			r2 = null;
			r3 = null;
			r4 = null;
			r6 = null;
			r7 = null;
			r8 = malprof.getRegpremio();
		}
		// All eight setters run even when malprof is null, so each field is always handed a value
		// for the current record, null included.
		getTextFieldR1().setBigDecimal(r1);
		getTextFieldR2().setBigDecimal(r2);
		getTextFieldR3().setBigDecimal(r3);
		getTextFieldR4().setBigDecimal(r4);
		getTextFieldR5().setBigDecimal(r5);
		getTextFieldR6().setBigDecimal(r6);
		getTextFieldR7().setBigDecimal(r7);
		getTextFieldR8().setBigDecimal(r8);
		
		BigDecimal rata1 = null;
		BigDecimal rata2 = null;
		BigDecimal rata3 = null;
		
		// Rata1 takes getRataretribuz and Rata3 takes getRatapremio; Rata2 is handed null in every
		// case.
		if (malprof != null) {		
			rata1 = malprof.getRataretribuz();
			rata2 = null;
			rata3 = malprof.getRatapremio();
		}				
		getTextFieldRata1().setBigDecimal(rata1);
		getTextFieldRata2().setBigDecimal(rata2);
		getTextFieldRata3().setBigDecimal(rata3);
		
	
	}

	/**
	 * Builds the position key from three inputs: the session's selected company, the current year
	 * from DateUtils and the company's first PAT string. The company is dereferenced directly, so
	 * a null selection raises a NullPointerException; a company must be selected before
	 * updateFields or save is called.
	 */
	private InailPosizioneimpresa getInailPosizioneImpresa() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		Integer anno = DateUtils.getAnnoCorrente();
		String pat = impresa.getFirstPatAsString(); 
		// Both updateFields and save call this method, so if the year or the selection changes
		// between showing and saving, save targets a different record from the one displayed.
		InailPosizioneimpresa inail_pos = InailPosizioneimpresa.getOrCreate(anno, impresa, pat);
		return inail_pos;
	}

	/**
	 * Empties the fields only; the record is left as it is, and a later updateFields fills them
	 * again from it.
	 */
	public void clearFields() {
		getTextFieldR1().clear();
		getTextFieldR2().clear();
		getTextFieldR3().clear();
		getTextFieldR4().clear();
		getTextFieldR5().clear();
		getTextFieldR6().clear();
		getTextFieldR7().clear();
		getTextFieldR8().clear();
		getTextFieldRata1().clear();
		getTextFieldRata2().clear();
		getTextFieldRata3().clear();
	}

	/**
	 * Repeats the lookup from updateFields and then copies only the Rata1 and Rata3 amounts into
	 * the record. R1 to R8 and Rata2 are not written back, and this method makes no call beyond
	 * the two setters.
	 */
	public void save() {
	
		InailPosizioneimpresa inail_pos = getInailPosizioneImpresa();
		InailSilasb malprof = InailSilasb.getOrCreate(inail_pos);
		
		BigDecimal rata1 = getTextFieldRata1().getBigDecimal();
		getTextFieldRata2().getBigDecimal();
		BigDecimal rata3 = getTextFieldRata3().getBigDecimal();
				
		// With a null record, the values read from the fields are not stored anywhere.
		if (malprof != null) {
			malprof.setRataretribuz(rata1);
			malprof.setRatapremio(rata3);
		}		
		
		// Runs whether or not a record was found.
		afterSave();
	}

	private void afterSave() {
		
	}

}

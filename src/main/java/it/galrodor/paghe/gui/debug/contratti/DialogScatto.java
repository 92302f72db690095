/*
 * Dialog for entering or editing a contract step (scatto): a frequency in months, notes, a type
 * (fixed amount or percentage increase) and a scope (all workers, one worker type, or one level of
 * the contract detail). init builds the lazily created widgets and groups the radio buttons. It
 * loads the contract detail's levels into the level combo. For an existing step it copies the
 * stored values in and picks radios from which values are present; otherwise it defaults to amount
 * and all workers. Radio listeners enable only the input next to the chosen option. The public
 * getters return a value only when its radio is selected and null otherwise, so a caller gets at
 * most one of amount/percentage and at most one of worker type/level.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettagliolivello;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class DialogScatto extends MyJDialog {

	/**
	 * Contract detail that supplies the levels for the level combo and is passed to the lookup of
	 * the step's stored level; when null the combo is not loaded.
	 */
	private Contrattodettaglio contrDett = null;
	/**
	 * Step being edited; null means a new step, which makes init apply default selections instead
	 * of copying values.
	 */
	private Contrattoscatto contrScatto = null;

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelValidita = null;
	private MyPanelBase panelTipologia = null;	

	/**
	 * These widget fields stay null until their getter first runs, so always reach them through
	 * the getters.
	 */
	private CurrencyFormattedTextField textFieldTipoImporto = null;
	private PercentFormattedTextField textFieldTipoMagg  = null;
	private IntegerFormattedTextField textFieldFreqMesi  = null;
	private MyTextPaneWithScroll textFieldNote = null;
	
	/**
	 * The first two radios form one ButtonGroup and the last three another, both built in init.
	 */
	private MyRadioButton radioButtonTipoImporto = null;
	private MyRadioButton radioButtonTipoMagg = null;
	private MyRadioButton radioButtonValidoTuttiLav = null;
	private MyRadioButton radioButtonValidoTipoLav	= null;
	private MyRadioButton radioButtonValidoLivello = null;

	private ComboBoxTipolavoratore2 comboBoxValidoTipoLav = null;	
	private ComboBoxContrattodettagliolivello comboBoxValidoLivello = null;	
	
	/**
	 * Constructor
	 */
	public DialogScatto(Contrattodettaglio contrDett) {
		// Opens the dialog for a new step; contrScatto stays null.
		this.contrDett = contrDett;
		init();
	}

	/**
	 * Opens the dialog on an existing step, whose values init copies into the widgets.
	 */
	public DialogScatto(Contrattodettaglio contrDett, Contrattoscatto contrScatto) {
		this.contrDett = contrDett;
		this.contrScatto = contrScatto;
		init();
	}
	
	/**
	 * This method initializes
	 * 
	 */
	private void init() {
		// Building the center panel creates every widget through its getter, so the button groups
		// below receive the same instances that are on screen.
		this.addPanelCenter(getPanelCenter());
		this.setSize(900, 500);
		this.setDialogTitle("Scatto");

	    // The groups make the radios mutually exclusive; without them both type radios could be on
	    // and getImporto and getMaggiorazione could both return values.
	    ButtonGroup bg = new ButtonGroup();
	    bg.add(getRadioButtonTipoImporto());
	    bg.add(getRadioButtonTipoMagg());
	    
	    ButtonGroup bg2 = new ButtonGroup();
	    bg2.add(getRadioButtonValidoTuttiLav());
	    bg2.add(getRadioButtonValidoLivello());
	    bg2.add(getRadioButtonValidoTipoLav());
	    
		// The combo is filled before the existing step's level is selected below.
		if (this.contrDett != null) {
			getComboBoxValidoLivello().load(Contrattodettagliolivello.getAll(this.contrDett));			
		}		
		if (contrScatto != null) {
			// Both amount and percentage are copied even though only one radio ends up selected;
			// changedRadioTipologia(scatto) then disables the field whose stored value is null.
			this.getTextFieldTipoImporto().setBigDecimal(contrScatto.getImporto());
			this.getTextFieldTipoMagg().setBigDecimal(contrScatto.getPercentuale());
			// The worker type is only looked up when the step stores an id for it.
			if (contrScatto.getIdtipolavoratore2()!=null) {
				this.getComboBoxValidoTipoLav().setTipolavoratore2(Tipolavoratore2.get(contrScatto.getIdtipolavoratore2()));
			}
			String idlivello = contrScatto.getIdlivello();
			Contrattodettagliolivello dett_liv = Contrattodettagliolivello.get(this.contrDett, idlivello);
			this.getComboBoxValidoLivello().setContrattodettagliolivello(dett_liv);
			Short mesi = contrScatto.getScattimesi();
			this.getTextFieldFreqMesi().setValue(mesi);
			this.getTextFieldNote().setText(contrScatto.getNote());
			// These overloads choose the radios from the stored values rather than from the
			// current selection, and set the enabled state to match.
			this.changedRadioTipologia(contrScatto);
			this.changedRadioValidita(contrScatto);
		} else {
			// Defaults for a new step: fixed amount, valid for all workers.
			this.getRadioButtonTipoImporto().setSelected(true);
			this.getRadioButtonValidoTuttiLav().setSelected(true);
			// Serve per aggiornare lo stato dei componenti (abilitati o no)
			this.changedRadioTipologia();
			this.changedRadioValidita();
		}
	}

	/**
	 * Built once and cached; row 0 holds the frequency label and field and the note label and
	 * field in columns 0 to 3, row 1 the Tipologia panel and row 2 the Validità panel, each
	 * spanning all four columns.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());						
			MyLabel labelFreqMesi = new MyLabel("Frequenza (mesi)");
			GridBagConstraints gbc_labelFreqMesi = new GridBagConstraints();
			gbc_labelFreqMesi.gridx = 0;
			gbc_labelFreqMesi.anchor = GridBagConstraints.WEST;
			gbc_labelFreqMesi.insets = new Insets(10, 10, 5, 10);
			gbc_labelFreqMesi.gridy = 0;
			panelCenter.add(labelFreqMesi, gbc_labelFreqMesi);					
			GridBagConstraints gbc_textFieldFreqMesi = new GridBagConstraints();
			gbc_textFieldFreqMesi.fill = GridBagConstraints.NONE;
			gbc_textFieldFreqMesi.gridy = 0;
			gbc_textFieldFreqMesi.weightx = 0.0;
			gbc_textFieldFreqMesi.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldFreqMesi.anchor = GridBagConstraints.WEST;
			gbc_textFieldFreqMesi.gridx = 1;
			panelCenter.add(getTextFieldFreqMesi(), gbc_textFieldFreqMesi);			
			MyLabel labelNote = new MyLabel("Note");
			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 2;
			gbc_labelNote.insets = new Insets(10, 10, 5, 10);
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.gridy = 0;
			panelCenter.add(labelNote, gbc_labelNote);
			GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
			gbc_textFieldNote.fill = GridBagConstraints.NONE;
			gbc_textFieldNote.gridy = 0;
			gbc_textFieldNote.weightx = 0.0;
			gbc_textFieldNote.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldNote.gridx = 3;
			panelCenter.add(getTextFieldNote(), gbc_textFieldNote);					
			GridBagConstraints gbc_panelTipologia = new GridBagConstraints();
			gbc_panelTipologia.fill = GridBagConstraints.BOTH;
			gbc_panelTipologia.gridwidth = 4;
			gbc_panelTipologia.insets = new Insets(5, 10, 5, 10);
			gbc_panelTipologia.gridx = 0;
			gbc_panelTipologia.gridy = 1;
			panelCenter.add(getPanelTipologia(), gbc_panelTipologia);			
			GridBagConstraints gbc_panelValidita = new GridBagConstraints();
			gbc_panelValidita.insets = new Insets(5, 10, 10, 10);
			gbc_panelValidita.fill = GridBagConstraints.BOTH;
			gbc_panelValidita.gridwidth = 4;
			gbc_panelValidita.gridx = 0;
			gbc_panelValidita.gridy = 2;
			panelCenter.add(getPanelValidita(), gbc_panelValidita);
		}
		return panelCenter;
	}

	/**
	 * Three rows with the radio in column 0; the worker-type and level rows add their combo in
	 * column 1, while the all-workers row has no input.
	 */
	private MyPanelBase getPanelValidita() {
		if (panelValidita == null) {
			panelValidita = new MyPanelBase();
			panelValidita.setBorderTitle("Validit\u00e0");
			panelValidita.setLayout(new GridBagLayout());					
			GridBagConstraints gbc_radioButtonValidoTuttiLav = new GridBagConstraints();
			gbc_radioButtonValidoTuttiLav.anchor = GridBagConstraints.WEST;
			gbc_radioButtonValidoTuttiLav.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonValidoTuttiLav.gridx = 0;
			gbc_radioButtonValidoTuttiLav.gridy = 0;
			panelValidita.add(getRadioButtonValidoTuttiLav(), gbc_radioButtonValidoTuttiLav);
			GridBagConstraints gbc_radioButtonValidoTipoLav = new GridBagConstraints();
			gbc_radioButtonValidoTipoLav.anchor = GridBagConstraints.WEST;
			gbc_radioButtonValidoTipoLav.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonValidoTipoLav.gridx = 0;
			gbc_radioButtonValidoTipoLav.gridy = 1;
			panelValidita.add(getRadioButtonValidoTipoLav(), gbc_radioButtonValidoTipoLav);
			GridBagConstraints gbc_comboBoxValidoTipoLav = new GridBagConstraints();
			gbc_comboBoxValidoTipoLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxValidoTipoLav.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxValidoTipoLav.gridx = 1;
			gbc_comboBoxValidoTipoLav.gridy = 1;
			panelValidita.add(getComboBoxValidoTipoLav(), gbc_comboBoxValidoTipoLav);
			GridBagConstraints gbc_radioButtonValidoLivello = new GridBagConstraints();
			gbc_radioButtonValidoLivello.anchor = GridBagConstraints.WEST;
			gbc_radioButtonValidoLivello.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonValidoLivello.gridx = 0;
			gbc_radioButtonValidoLivello.gridy = 2;
			panelValidita.add(getRadioButtonValidoLivello(), gbc_radioButtonValidoLivello);
			GridBagConstraints gbc_comboBoxValidoLivello = new GridBagConstraints();
			gbc_comboBoxValidoLivello.anchor = GridBagConstraints.WEST;
			gbc_comboBoxValidoLivello.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxValidoLivello.gridx = 1;
			gbc_comboBoxValidoLivello.gridy = 2;
			panelValidita.add(getComboBoxValidoLivello(), gbc_comboBoxValidoLivello);
		}
		return panelValidita;
	}

	/**
	 * Two rows: the amount radio with its currency field, then the increase radio with its percent
	 * field.
	 */
	private MyPanelBase getPanelTipologia() {
		if (panelTipologia == null) {
			panelTipologia = new MyPanelBase();
			panelTipologia.setBorderTitle("Tipologia");
			panelTipologia.setLayout(new GridBagLayout());					
			GridBagConstraints gbc_radioButtonTipoImporto = new GridBagConstraints();
			gbc_radioButtonTipoImporto.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTipoImporto.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonTipoImporto.gridx = 0;
			gbc_radioButtonTipoImporto.gridy = 0;
			panelTipologia.add(getRadioButtonTipoImporto(), gbc_radioButtonTipoImporto);
			GridBagConstraints gbc_textFieldTipoImporto = new GridBagConstraints();
			gbc_textFieldTipoImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldTipoImporto.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldTipoImporto.gridx = 1;
			gbc_textFieldTipoImporto.gridy = 0;
			panelTipologia.add(getTextFieldTipoImporto(), gbc_textFieldTipoImporto);
			GridBagConstraints gbc_radioButtonTipoMagg = new GridBagConstraints();
			gbc_radioButtonTipoMagg.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTipoMagg.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonTipoMagg.gridx = 0;
			gbc_radioButtonTipoMagg.gridy = 1;
			panelTipologia.add(getRadioButtonTipoMagg(), gbc_radioButtonTipoMagg);
			GridBagConstraints gbc_textFieldTipoMagg = new GridBagConstraints();
			gbc_textFieldTipoMagg.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldTipoMagg.anchor = GridBagConstraints.WEST;
			gbc_textFieldTipoMagg.gridx = 1;
			gbc_textFieldTipoMagg.gridy = 1;
			panelTipologia.add(getTextFieldTipoMagg(), gbc_textFieldTipoMagg);
		}
		return panelTipologia;
	}

	private CurrencyFormattedTextField getTextFieldTipoImporto() {
		if (textFieldTipoImporto == null) {
			textFieldTipoImporto = new CurrencyFormattedTextField();
		}
		return textFieldTipoImporto;
	}

	private ComboBoxTipolavoratore2 getComboBoxValidoTipoLav() {
		if (comboBoxValidoTipoLav == null) {
			comboBoxValidoTipoLav = new ComboBoxTipolavoratore2();
		}
		return comboBoxValidoTipoLav;
	}
	
	private PercentFormattedTextField getTextFieldTipoMagg() {
		if (textFieldTipoMagg == null) {
			textFieldTipoMagg = new PercentFormattedTextField();
		}
		return textFieldTipoMagg;
	}

    private MyTextPaneWithScroll getTextFieldNote() {
        if (textFieldNote == null) {
			textFieldNote = new MyTextPaneWithScroll();
        }
        return textFieldNote;
    }
    
	/**
	 * Both type radios call the no-argument changedRadioTipologia, which reads the current
	 * selection.
	 */
	private MyRadioButton getRadioButtonTipoImporto() {
		if (radioButtonTipoImporto == null) {
			radioButtonTipoImporto = new MyRadioButton("Importo forfettario");
			radioButtonTipoImporto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedRadioTipologia();
				}
			});			
		}		
		return radioButtonTipoImporto;
	}

	/**
	 * A stored percentage wins over an amount. Example: importo 50 and percentuale null enables
	 * the amount field, disables the percent field and selects Importo; both non-null enables both
	 * fields but selects Maggiorazione; both null disables both and selects Importo. A null step
	 * changes nothing.
	 */
	private void changedRadioTipologia(Contrattoscatto scatto) {
		boolean b1 = false;
		boolean b2 = false;
		if (scatto != null) {
			if (scatto.getImporto()!=null) {
				b1 = true;
			}
			this.getTextFieldTipoImporto().setEnabled(b1);
			if (scatto.getPercentuale()!=null) {
				b2 = true;
			}
			this.getTextFieldTipoMagg().setEnabled(b2);
			if (b2) {
				this.getRadioButtonTipoMagg().setSelected(true);
			} else {
				this.getRadioButtonTipoImporto().setSelected(true);
			}
		}
	}

	
	/**
	 * Enables only the field beside the selected type radio; if neither is selected both fields
	 * are disabled.
	 */
	private void changedRadioTipologia() {
		boolean b1 = false;
		boolean b2 = false;
		if (this.getRadioButtonTipoImporto().isSelected()) {
			b1 = true;
		}
		this.getTextFieldTipoImporto().setEnabled(b1);
		if (this.getRadioButtonTipoMagg().isSelected()) {
			b2 = true;
		}
		this.getTextFieldTipoMagg().setEnabled(b2);
	}
	
	private MyRadioButton getRadioButtonTipoMagg() {
		if (radioButtonTipoMagg == null) {
			radioButtonTipoMagg = new MyRadioButton("Maggiorazione");
			radioButtonTipoMagg.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedRadioTipologia();
				}
			});		
		}
		return radioButtonTipoMagg;
	}
	
	private IntegerFormattedTextField getTextFieldFreqMesi() {
		if (textFieldFreqMesi == null) {
			textFieldFreqMesi = new IntegerFormattedTextField();
		}
		return textFieldFreqMesi;
	}

	/**
	 * A worker type takes precedence over a level; the type counts as set when
	 * getToTipolavoratore2 is non-null and the level when its id is not empty per
	 * StringUtils.isEmpty. Example: a type plus level id A1 enables both combos but selects the
	 * worker-type radio; neither enables no combo and selects all workers.
	 */
	private void changedRadioValidita(Contrattoscatto scatto) {
		boolean b2 = false;
		boolean b3 = false;
		if (scatto != null) {
			if (scatto.getToTipolavoratore2()!=null) {
				b2 = true;
			}
			this.getComboBoxValidoTipoLav().setEnabled(b2);
			if (!StringUtils.isEmpty(scatto.getIdlivello())) {
				b3 = true;
			}
			this.getComboBoxValidoLivello().setEnabled(b3);
			if (b2) {
				this.getRadioButtonValidoTipoLav().setSelected(true);
			} else if (b3) {
				this.getRadioButtonValidoLivello().setSelected(true);
			} else {
				this.getRadioButtonValidoTuttiLav().setSelected(true);
			}
		}
	}
	
	/**
	 * Enables each combo only while its own radio is selected; choosing all workers disables both.
	 */
	private void changedRadioValidita() {
		boolean b2 = false;
		boolean b3 = false;
		if (this.getRadioButtonValidoTipoLav().isSelected()) {
			b2 = true;
		}
		this.getComboBoxValidoTipoLav().setEnabled(b2);
		if (this.getRadioButtonValidoLivello().isSelected()) {
			b3 = true;
		}
		this.getComboBoxValidoLivello().setEnabled(b3);
	}
		
	/**
	 * All three scope radios share the same handler, so switching any of them refreshes both
	 * combos.
	 */
	private MyRadioButton getRadioButtonValidoTuttiLav() {
		if (radioButtonValidoTuttiLav == null) {
			radioButtonValidoTuttiLav = new MyRadioButton("Scatto valido per tutti i lavoratori");
			radioButtonValidoTuttiLav.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedRadioValidita();
				}
			});
		}
		return radioButtonValidoTuttiLav;
	}
	
	/**
	 * Protected, unlike the other radio getters, so subclasses can reach it.
	 */
	protected MyRadioButton getRadioButtonValidoTipoLav() {
		if (radioButtonValidoTipoLav == null) {
			radioButtonValidoTipoLav = new MyRadioButton();
			radioButtonValidoTipoLav.setText("Scatto valido per una tipologia di lavoratori");
			radioButtonValidoTipoLav.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedRadioValidita();
				}
			});
		}
		return radioButtonValidoTipoLav;
	}
	
	private MyRadioButton getRadioButtonValidoLivello() {
		if (radioButtonValidoLivello == null) {
			radioButtonValidoLivello = new MyRadioButton();
			radioButtonValidoLivello.setText("Scatto valido per il livello");
			radioButtonValidoLivello.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedRadioValidita();
				}
			});
		}
		return radioButtonValidoLivello;
	}
	
	private ComboBoxContrattodettagliolivello getComboBoxValidoLivello() {
		if (comboBoxValidoLivello == null) {
			comboBoxValidoLivello = new ComboBoxContrattodettagliolivello();
		}
		return comboBoxValidoLivello;
	}

	/**
	 * Frequency as read by the integer field's getShort.
	 */
	public Short getMesi() {		
		return this.getTextFieldFreqMesi().getShort();
	}

	/**
	 * Null unless the Importo radio is selected, even if the field still holds a number. Example:
	 * the user types 30, then switches to Maggiorazione, and this returns null.
	 */
	public BigDecimal getImporto() {
		BigDecimal bd = null;
		if (this.getRadioButtonTipoImporto().isSelected()) {				
			bd = this.getTextFieldTipoImporto().getBigDecimal();
		}
		return bd;
	}

	/**
	 * Null unless the Maggiorazione radio is selected, even if the percent field still holds a
	 * value.
	 */
	public BigDecimal getMaggiorazione() {
		BigDecimal bd = null;
		if (this.getRadioButtonTipoMagg().isSelected()) {
			bd = this.getTextFieldTipoMagg().getBigDecimal();
		}
		return bd;
	}
	
	/**
	 * Null unless the worker-type radio is selected; otherwise whatever the combo returns.
	 */
	public Tipolavoratore2 getTipoLavoratore2() {
		Tipolavoratore2 tipo = null;
		if (this.getRadioButtonValidoTipoLav().isSelected()) {
			tipo = this.getComboBoxValidoTipoLav().getTipolavoratore2();
		}
		return tipo;
	}
	
	/**
	 * The selected level's id, or null when the level radio is off or the combo has no selection.
	 */
	public String getIdLivello() {
		String idLivello = null; 
		if (this.getRadioButtonValidoLivello().isSelected()) {
			Contrattodettagliolivello dettLiv = this.getComboBoxValidoLivello().getContrattodettagliolivello();
			if (dettLiv != null) {
				idLivello = dettLiv.getIdlivello();
			}
		}
		return idLivello;
	}
	
	/**
	 * Note text exactly as the pane returns it.
	 */
	public String getNote() {
		return this.getTextFieldNote().getText();
	}
	
}

/*
 * Edits a worker's yearly INAIL figures: a taxable amount, plus either a rate with a derived
 * premium or a custom premium, chosen by two grouped radio buttons. setAnno stores the year and
 * calls updateFields, which loads the stored record for the session's worker. When there is no
 * stored taxable amount it falls back to the sum of that year's pension positions. Edits to the
 * rate field recompute the premium as taxable amount times rate, and the Calcola button reloads
 * the taxable sum and recomputes. The toolbar's save button writes all four fields back to the
 * record, creating it if needed, and commits.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizioneinailanno;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBarSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PanelInail extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyToolBarSave toolBar = null;
	/**
	 * Year shown and used for every lookup and save; it stays 0 until setAnno is called.
	 */
	private int anno = 0;
	/**
	 * Holds both radio buttons so selecting one deselects the other; each button joins the group
	 * when its getter first creates it.
	 */
	private final ButtonGroup buttonGroup  = new ButtonGroup();
	private MyLabel labelAnno = null;
	private CurrencyFormattedTextField textFieldImponibile = null;
	private CurrencyFormattedTextField textFieldTassoPremio = null;
	private CurrencyFormattedTextField textFieldPremioCustom = null;
	private PercentFormattedTextField textFieldTassoPerc = null;
	private MyRadioButton radioButtonTasso = null;
	private MyRadioButton radioButtonPremioCustom = null;
	private UFlatButton buttonCalcolaImponibile = null;

	/**
	 * This is the default constructor
	 */
	public PanelInail() {
		super();
		this.setTitle("Inail");
		// Building the centre panel creates every field and registers its listeners through the
		// lazy getters, so later methods can call those getters at any time.
		this.addPanel(getPanelCenter());
		this.addToolbar(getToolBar());
	}

	/**
	 * Puts the year label on row 0 and a nested detail grid on row 1. In that grid the taxable
	 * field and Calcola button sit on row 0, the rate radio on row 1, the percentage on row 2, the
	 * derived premium on row 3, and the custom radio with its field on row 4.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(10, 10, 10, 10);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			panelCenter.add(getLabelAnno(), gbc_labelAnno);

			MyPanelBase panelDett = new MyPanelBase();
			GridBagConstraints gbc_panelDett = new GridBagConstraints();
			gbc_panelDett.anchor = GridBagConstraints.WEST;
			gbc_panelDett.gridx = 0;
			gbc_panelDett.gridy = 1;
			panelCenter.add(panelDett, gbc_panelDett);

			panelDett.setLayout(new GridBagLayout());

			MyLabel labelImponibile = new MyLabel("Imponibile");
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.insets = new Insets(10, 10, 5, 10);
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.gridy = 0;
			panelDett.add(labelImponibile, gbc_labelImponibile);

			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImponibile.gridx = 1;
			gbc_textFieldImponibile.gridy = 0;
			panelDett.add(getTextFieldImponibile(), gbc_textFieldImponibile);
			
			GridBagConstraints gbc_buttonCalcolaImponibile = new GridBagConstraints();
			gbc_buttonCalcolaImponibile.anchor = GridBagConstraints.WEST;
			gbc_buttonCalcolaImponibile.insets = new Insets(10, 10, 5, 10);
			gbc_buttonCalcolaImponibile.gridx = 2;
			gbc_buttonCalcolaImponibile.gridy = 0;
			panelDett.add(getButtonCalcolaImponibile(), gbc_buttonCalcolaImponibile);

			GridBagConstraints gbc_radioButtonTasso = new GridBagConstraints();
			gbc_radioButtonTasso.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTasso.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTasso.gridx = 0;
			gbc_radioButtonTasso.gridy = 1;
			panelDett.add(getRadioButtonTasso(), gbc_radioButtonTasso);

			MyLabel labelTassoPerc = new MyLabel("Percentuale");
			GridBagConstraints gbc_labelTassoPerc = new GridBagConstraints();
			gbc_labelTassoPerc.anchor = GridBagConstraints.WEST;
			gbc_labelTassoPerc.insets = new Insets(5, 10, 5, 10);
			gbc_labelTassoPerc.gridx = 0;
			gbc_labelTassoPerc.gridy = 2;
			panelDett.add(labelTassoPerc, gbc_labelTassoPerc);

			GridBagConstraints gbc_textFieldTassoPerc = new GridBagConstraints();
			gbc_textFieldTassoPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldTassoPerc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTassoPerc.gridx = 1;
			gbc_textFieldTassoPerc.gridy = 2;
			panelDett.add(getTextFieldTassoPerc(), gbc_textFieldTassoPerc);

			MyLabel labelTassoPremio = new MyLabel("Premio");
			GridBagConstraints gbc_labelTassoPremio = new GridBagConstraints();
			gbc_labelTassoPremio.anchor = GridBagConstraints.WEST;
			gbc_labelTassoPremio.insets = new Insets(5, 10, 5, 10);
			gbc_labelTassoPremio.gridx = 0;
			gbc_labelTassoPremio.gridy = 3;
			panelDett.add(labelTassoPremio, gbc_labelTassoPremio);

			GridBagConstraints gbc_textFieldTassoPremio = new GridBagConstraints();
			gbc_textFieldTassoPremio.anchor = GridBagConstraints.WEST;
			gbc_textFieldTassoPremio.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTassoPremio.gridx = 1;
			gbc_textFieldTassoPremio.gridy = 3;
			panelDett.add(getTextFieldTassoPremio(), gbc_textFieldTassoPremio);

			GridBagConstraints gbc_radioPremioCustom = new GridBagConstraints();
			gbc_radioPremioCustom.anchor = GridBagConstraints.WEST;
			gbc_radioPremioCustom.insets = new Insets(5, 10, 10, 10);
			gbc_radioPremioCustom.gridx = 0;
			gbc_radioPremioCustom.gridy = 4;
			panelDett.add(getRadioButtonPremioCustom(), gbc_radioPremioCustom);

			GridBagConstraints gbc_textFieldPremioCustom = new GridBagConstraints();
			gbc_textFieldPremioCustom.anchor = GridBagConstraints.WEST;
			gbc_textFieldPremioCustom.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldPremioCustom.gridx = 1;
			gbc_textFieldPremioCustom.gridy = 4;
			panelDett.add(getTextFieldPremioCustom(), gbc_textFieldPremioCustom);
		}
		return panelCenter;
	}

	private MyLabel getLabelAnno() {
		if (labelAnno == null) {
			labelAnno = new MyLabel("Anno");
			labelAnno.setFontTitle();
		}
		return labelAnno;
	}

	private MyToolBarSave getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBarSave();
			toolBar.getButtonSave().addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Saves the fields exactly as they stand on screen.
					PanelInail.this.save();
				}
			});
		}
		return toolBar;
	}

	/**
	 * Setting the year reloads every field at once, which discards any unsaved edits.
	 */
	public void setAnno(final int annoSel) {
		this.anno = annoSel;
		this.updateFields();
	}

	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
		}
		return textFieldImponibile;
	}

	private PercentFormattedTextField getTextFieldTassoPerc() {
		if (textFieldTassoPerc == null) {
			textFieldTassoPerc = new PercentFormattedTextField();
			// Any insert, removal or change in the percentage text recomputes the derived premium;
			// edits to the taxable field do not trigger this.
			textFieldTassoPerc.getDocument().addDocumentListener(new DocumentListener() {
			  public void changedUpdate(DocumentEvent e) {
				  PanelInail.this.percentTassoChanged();
			  }
			  public void removeUpdate(DocumentEvent e) {
				  PanelInail.this.percentTassoChanged();
			  }
			  public void insertUpdate(DocumentEvent e) {
				  PanelInail.this.percentTassoChanged();
			  }
			});			
		}
		return textFieldTassoPerc;
	}

	private CurrencyFormattedTextField getTextFieldTassoPremio() {
		if (textFieldTassoPremio == null) {
			textFieldTassoPremio = new CurrencyFormattedTextField();
			// Read-only because its value is only ever computed from taxable amount and rate, or
			// loaded from the record.
			textFieldTassoPremio.setEditable(false);
		}
		return textFieldTassoPremio;
	}

	private CurrencyFormattedTextField getTextFieldPremioCustom() {
		if (textFieldPremioCustom == null) {
			textFieldPremioCustom = new CurrencyFormattedTextField();
		}
		return textFieldPremioCustom;
	}
	
	private MyRadioButton getRadioButtonTasso() {
		if (radioButtonTasso == null) {
			radioButtonTasso = new MyRadioButton("Tasso");
			radioButtonTasso.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Only the SELECTED event is handled, so switching buttons runs radioChanged
					// once and not again for the button being deselected.
					if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
						PanelInail.this.radioChanged();
					}
				}
			});
			buttonGroup.add(radioButtonTasso);			
		}
		return radioButtonTasso;
	}

	private MyRadioButton getRadioButtonPremioCustom() {
		if (radioButtonPremioCustom == null) {
			radioButtonPremioCustom = new MyRadioButton("Premio personalizzato");
			radioButtonPremioCustom.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
						PanelInail.this.radioChanged();
					}
				}
			});
			buttonGroup.add(radioButtonPremioCustom);			
		}
		return radioButtonPremioCustom;
	}

	/**
	 * Switching mode empties all three amount fields and enables only the input that belongs to
	 * the chosen mode. The derived premium is cleared after the percentage, so it ends empty even
	 * if clearing the percentage triggers a recompute.
	 */
	private void radioChanged() {
		getTextFieldTassoPerc().clear();
		getTextFieldTassoPremio().clear();
		getTextFieldPremioCustom().clear();
		
		if (getRadioButtonTasso().isSelected()) {
			getTextFieldTassoPerc().setEnabled(true);
			getTextFieldPremioCustom().setEnabled(false);
		} else if (getRadioButtonPremioCustom().isSelected()) {
			getTextFieldTassoPerc().setEnabled(false);
			getTextFieldPremioCustom().setEnabled(true);
		}
	}
	
	/**
	 * Multiplies the taxable amount by the rate, as the two fields return them, with
	 * MathUtils.multiplyWithNull. For example 20000 and 0.03 give 600, and the result replaces the
	 * premium field.
	 */
	private void percentTassoChanged() {
		BigDecimal imponibile =	getTextFieldImponibile().getBigDecimal();
		BigDecimal tasso = getTextFieldTassoPerc().getBigDecimal();
		
		BigDecimal premio = MathUtils.multiplyWithNull(imponibile, tasso);		
		getTextFieldTassoPremio().setBigDecimal(premio);
	}

	public void updateFields() {
		
		// Starts from the cleared rate mode, so a year without a record shows the rate inputs.
		this.clearFields();
		
		getLabelAnno().setText("Anno " + this.anno);
		
		BigDecimal imponibile = null;
		
		// The mode is inferred from the stored custom premium: null means rate mode, and any value
		// means custom mode.
		Posizioneinailanno posInail = Posizioneinailanno.get(getLavoratore(), this.anno);
		if (posInail != null) {
			imponibile  = posInail.getImponibile();
			
			BigDecimal tassoPerc = posInail.getTassoac();
			BigDecimal tassoPremio = posInail.getPremioinail();
			
			BigDecimal customPremio = posInail.getPremioinailcustom();
			
			if (customPremio == null) {
				// Premio standard (in base al tasso perc.)
				getRadioButtonTasso().setSelected(true);
				getTextFieldTassoPerc().setEnabled(true);
				getTextFieldPremioCustom().setEnabled(false);
				
				// The percentage goes in before the stored premium because filling it fires the
				// recompute while the taxable field is still empty. Setting the premium second
				// keeps the stored value.
				getTextFieldTassoPerc().setBigDecimal(tassoPerc);
				getTextFieldTassoPremio().setBigDecimal(tassoPremio);
			} else {
				// Premio personalizzato
				getRadioButtonPremioCustom().setSelected(true);
				getTextFieldTassoPerc().setEnabled(false);
				getTextFieldPremioCustom().setEnabled(true);
				
				getTextFieldPremioCustom().setBigDecimal(customPremio);
			}
		} 
	
		// When there is no record or its taxable amount is null, the sum of the year's pension
		// positions is shown instead.
		if (imponibile == null) {
			imponibile = getImponibileFromPosPrev();			
		}
		// Set last. This field has no listener, so the premium loaded above is not recomputed.
		getTextFieldImponibile().setBigDecimal(imponibile);
	}

	/**
	 * Resets to rate mode: empty fields, rate input enabled, custom input disabled.
	 */
	public void clearFields() {
		getTextFieldImponibile().clear();
		getTextFieldTassoPerc().clear();
		getTextFieldTassoPremio().clear();
		getTextFieldPremioCustom().clear();
		// If custom mode was selected, this fires radioChanged, which clears the same fields
		// again.
		getRadioButtonTasso().setSelected(true);
		getTextFieldTassoPerc().setEnabled(true);
		getTextFieldPremioCustom().setEnabled(false);
	}

	public void save() {
		// Fetches or creates the record for the worker and year; nothing is written if it comes
		// back null.
		Posizioneinailanno posInail = Posizioneinailanno.getOrCreate(getLavoratore(), this.anno);
		if (posInail != null) {
			// All four fields are written whatever the mode. The custom field left empty in rate
			// mode is stored as whatever its getBigDecimal returns, and that stored value decides
			// the mode on the next updateFields.
			posInail.setImponibile(getTextFieldImponibile().getBigDecimal());
			posInail.setTassoac(getTextFieldTassoPerc().getBigDecimal());
			posInail.setPremioinail(getTextFieldTassoPremio().getBigDecimal());
			posInail.setPremioinailcustom(getTextFieldPremioCustom().getBigDecimal());
			CayennePoConnection.myCommit(0);
		}		
	}
	
	/**
	 * Uses the session's subordinate worker if present, otherwise the parasubordinate one; it
	 * returns null when the session holds neither.
	 */
	private Lavoratore getLavoratore() {
		Lavoratore lav = null;
		Subordinato sub = Global.session.getSubordinato();
		if (sub != null) {
			lav = sub.getToLavoratore();
		} else {
			Parasubordinato para = Global.session.getParasubordinato();
			if (para != null) {
				lav = para.getToLavoratore();
			}
		}
		return lav;
	}

	private UFlatButton getButtonCalcolaImponibile() {
		if (buttonCalcolaImponibile == null) {
			buttonCalcolaImponibile = new UFlatButton("Calcola");
			buttonCalcolaImponibile.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Replaces the taxable amount with the pension positions sum and then
					// recomputes the premium explicitly, since changes to the taxable field do not
					// trigger it.
					getTextFieldImponibile().setBigDecimal(getImponibileFromPosPrev());
					percentTassoChanged();		// Per ricalcolare automaticamente il premio 
				}
			});
		}
		return buttonCalcolaImponibile;
	}

	/**
	 * Adds up the taxable amount of every pension position of the worker for the year; two
	 * positions of 1200 and 800 give 2000. It starts from null, so an empty or missing list
	 * returns null and the caller leaves the field empty.
	 */
	private BigDecimal getImponibileFromPosPrev() {
		
		BigDecimal imponibile = null;
		
		List<Posizioneprevidenziale> posPrevList = Posizioneprevidenziale.getList(getLavoratore(), anno);
		if (ListUtils.isNotEmpty(posPrevList)) {
			for (Posizioneprevidenziale posPrev : posPrevList) {
				imponibile = MathUtils.sumWithNull(imponibile, posPrev.getImponibile());
			}
		}
		return imponibile;
	}
	
	
}

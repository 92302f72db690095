/*
 * Shows and edits, for the worker selected in the global session and a chosen year, two values of
 * a Posizionefiscaleannopagato record: the amount previously received and the tax code or VAT
 * number of a previous employer. setAnno stores the year and calls updateFields, which clears
 * every field and then fills them from the record if one exists. The Save button runs save, which
 * reads the same fields back into the record, creating it if needed, and commits. Each component
 * is built lazily by its getter, so layout, loading and saving all share one instance. The
 * checkbox both enables the code field and decides whether save writes or clears the stored code.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelTrattamIntegr extends MyPanelWithTitle {
	
	/**
	 * Stays 0 until setAnno is first called. updateFields and save both look up the record by this
	 * value, so a save made before setAnno targets year 0.
	 */
	private int anno = 0; // L'anno è sempre quello impostato col metodo setAnno()
	private MyLabel labelAnno = null; 
	/**
	 * The only editable currency field. It is loaded from getBonusirpef and written back through
	 * setBonusirpef.
	 */
	private CurrencyFormattedTextField textFieldPrecPercepito = null;
	private CurrencyFormattedTextField textFieldRedditoAnnuoPresunto = null;
	private CurrencyFormattedTextField textFieldSpettante = null;
	private CurrencyFormattedTextField textFieldRiconosciutoOggi = null;
	private CurrencyFormattedTextField textFieldResiduo = null;
	/**
	 * Starts disabled and is enabled only while checkBoxDatoreDiverso is selected, either by the
	 * user or by updateFields when a stored code exists.
	 */
	private MyTextField textFieldCfDatorePrec = null;

	private MyCheckBox checkBoxDatoreDiverso = null;
	private MyToolBar toolBar = null;
	private MyButtonSalva buttonSalva = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelBonusIrpef = null;
	
	/**
	 * Only builds the layout. The fields stay empty until setAnno triggers the first load.
	 */
	public PanelTrattamIntegr() {
		setTitle("Trattamento integrativo L21/2020");
						
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	
	/**
	 * Stacks two rows in one column: the year heading in row 0 and the form panel in row 1.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			 panelCenter = new MyPanelBase();
		
			 panelCenter.setLayout(new GridBagLayout());
			 GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			 gbc_labelAnno.anchor = GridBagConstraints.WEST;
			 gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
			 gbc_labelAnno.gridx = 0;
			 gbc_labelAnno.gridy = 0;
			 
			 panelCenter.add(getLabelAnno(), gbc_labelAnno);
				
			 GridBagConstraints gbc_panelBonusIrpef = new GridBagConstraints();
			 gbc_panelBonusIrpef.insets = new Insets(5, 10, 10, 10);
			 gbc_panelBonusIrpef.anchor = GridBagConstraints.WEST;
			 gbc_panelBonusIrpef.gridx = 0;
			 gbc_panelBonusIrpef.gridy = 1;
			 panelCenter.add(getPanelBonusIrpef(), gbc_panelBonusIrpef);
		 }
		return panelCenter;
	}
	
	
	/**
	 * Lays out a two-column grid with labels in column 0 and fields in column 1, over rows 0 to 6.
	 * The first row gets a top inset of 10 and the last row a bottom inset of 10, so the grid has
	 * a margin at both ends.
	 */
	private MyPanelBase getPanelBonusIrpef() {
		if (panelBonusIrpef  == null) {
			panelBonusIrpef  = new MyPanelBase();
			
			panelBonusIrpef.setLayout(new GridBagLayout());

			 MyLabel labelRedditoAnnuoPresunto = new MyLabel("Reddito annuo presunto");
			 GridBagConstraints gbc_labelRedditoAnnuoPresunto = new GridBagConstraints();
			 gbc_labelRedditoAnnuoPresunto.anchor = GridBagConstraints.WEST;
			 gbc_labelRedditoAnnuoPresunto.insets = new Insets(10, 10, 5, 10);
			 gbc_labelRedditoAnnuoPresunto.gridx = 0;
			 gbc_labelRedditoAnnuoPresunto.gridy = 0;				 
			 panelBonusIrpef.add(labelRedditoAnnuoPresunto, gbc_labelRedditoAnnuoPresunto);
				 
			 GridBagConstraints gbc_textFieldRedditoAnnuoPresunto = new GridBagConstraints();
			 gbc_textFieldRedditoAnnuoPresunto.anchor = GridBagConstraints.WEST;
			 gbc_textFieldRedditoAnnuoPresunto.insets = new Insets(10, 10, 5, 10);
			 gbc_textFieldRedditoAnnuoPresunto.gridx = 1;
			 gbc_textFieldRedditoAnnuoPresunto.gridy = 0;
			 panelBonusIrpef.add(getTextFieldRedditoAnnuoPresunto(), gbc_textFieldRedditoAnnuoPresunto);
				 
			 MyLabel labelSpettante = new MyLabel("Spettante");
			 GridBagConstraints gbc_labelSpettante = new GridBagConstraints();
			 gbc_labelSpettante.anchor = GridBagConstraints.WEST;
			 gbc_labelSpettante.insets = new Insets(5, 10, 5, 10);
			 gbc_labelSpettante.gridx = 0;
			 gbc_labelSpettante.gridy = 1;
			 panelBonusIrpef.add(labelSpettante, gbc_labelSpettante);					
				 
			 GridBagConstraints gbc_textFieldSpettante = new GridBagConstraints();
			 gbc_textFieldSpettante.anchor = GridBagConstraints.WEST;
			 gbc_textFieldSpettante.insets = new Insets(5, 10, 5, 10);
			 gbc_textFieldSpettante.gridx = 1;
			 gbc_textFieldSpettante.gridy = 1;
			 panelBonusIrpef.add(getTextFieldSpettante(), gbc_textFieldSpettante);
				 
			 MyLabel labelPrecPercepito = new MyLabel("Precedentemente percepito");
			 GridBagConstraints gbc_labelPrecPercepito = new GridBagConstraints();
			 gbc_labelPrecPercepito.anchor = GridBagConstraints.WEST;
			 gbc_labelPrecPercepito.insets = new Insets(5, 10, 5, 10);
			 gbc_labelPrecPercepito.gridx = 0;
			 gbc_labelPrecPercepito.gridy = 2;
			 panelBonusIrpef.add(labelPrecPercepito, gbc_labelPrecPercepito);
				 
			 GridBagConstraints gbc_textFieldPrecPercepito = new GridBagConstraints();
			 gbc_textFieldPrecPercepito.anchor = GridBagConstraints.WEST;
			 gbc_textFieldPrecPercepito.insets = new Insets(5, 10, 5, 10);
			 gbc_textFieldPrecPercepito.gridx = 1;
			 gbc_textFieldPrecPercepito.gridy = 2;
			 panelBonusIrpef.add(getTextFieldPrecPercepito(), gbc_textFieldPrecPercepito);
				 
			 // The checkbox takes only column 0 of row 3; column 1 of that row stays empty.
			 GridBagConstraints gbc_checkBoxDatoreDiverso = new GridBagConstraints();
			 gbc_checkBoxDatoreDiverso.anchor = GridBagConstraints.WEST;
			 gbc_checkBoxDatoreDiverso.insets = new Insets(5, 10, 5, 10);
			 gbc_checkBoxDatoreDiverso.gridx = 0;
			 gbc_checkBoxDatoreDiverso.gridy = 3;
			 panelBonusIrpef.add(getCheckBoxDatoreDiverso(), gbc_checkBoxDatoreDiverso);
				 	
			 MyLabel labelCfDatorePrec = new MyLabel("Codice fiscale / partita iva datore precedente");
			 GridBagConstraints gbc_labelCfDatorePrec = new GridBagConstraints();
			 gbc_labelCfDatorePrec.anchor = GridBagConstraints.WEST;
			 gbc_labelCfDatorePrec.insets = new Insets(5, 10, 5, 10);
			 gbc_labelCfDatorePrec.gridx = 0;
			 gbc_labelCfDatorePrec.gridy = 4;
			 panelBonusIrpef.add(labelCfDatorePrec, gbc_labelCfDatorePrec);
				 
			 GridBagConstraints gbc_textFieldCfDatorePrec = new GridBagConstraints();
			 gbc_textFieldCfDatorePrec.anchor = GridBagConstraints.WEST;
			 gbc_textFieldCfDatorePrec.insets = new Insets(5, 10, 5, 10);
			 gbc_textFieldCfDatorePrec.gridx = 1;
			 gbc_textFieldCfDatorePrec.gridy = 4;
			 panelBonusIrpef.add(getTextFieldCfDatorePrec(), gbc_textFieldCfDatorePrec);
				 
			 MyLabel labelRiconosciutoOggi = new MyLabel("Ad oggi riconosciuto");
			 GridBagConstraints gbc_labelRiconosciutoOggi = new GridBagConstraints();
			 gbc_labelRiconosciutoOggi.anchor = GridBagConstraints.WEST;
			 gbc_labelRiconosciutoOggi.insets = new Insets(5, 10, 5, 10);
			 gbc_labelRiconosciutoOggi.gridx = 0;
			 gbc_labelRiconosciutoOggi.gridy = 5;
			 panelBonusIrpef.add(labelRiconosciutoOggi, gbc_labelRiconosciutoOggi);
				 
			 GridBagConstraints gbc_textFieldRiconosciutoOggi = new GridBagConstraints();
			 gbc_textFieldRiconosciutoOggi.anchor = GridBagConstraints.WEST;
			 gbc_textFieldRiconosciutoOggi.insets = new Insets(5, 10, 5, 10);
			 gbc_textFieldRiconosciutoOggi.gridx = 1;
			 gbc_textFieldRiconosciutoOggi.gridy = 5;
			 panelBonusIrpef.add(getTextFieldRiconosciutoOggi(), gbc_textFieldRiconosciutoOggi);
				 
			 MyLabel labelResiduo = new MyLabel("Residuo"); 
			 GridBagConstraints gbc_labelResiduo = new GridBagConstraints();
			 gbc_labelResiduo.anchor = GridBagConstraints.WEST;
			 gbc_labelResiduo.insets = new Insets(5, 10, 10, 10);
			 gbc_labelResiduo.gridx = 0;
			 gbc_labelResiduo.gridy = 6;
			 panelBonusIrpef.add(labelResiduo, gbc_labelResiduo);
				 
			 GridBagConstraints gbc_textFieldResiduo = new GridBagConstraints();
			 gbc_textFieldResiduo.anchor = GridBagConstraints.WEST;
			 gbc_textFieldResiduo.insets = new Insets(5, 10, 10, 10);
			 gbc_textFieldResiduo.gridx = 1;
			 gbc_textFieldResiduo.gridy = 6;
			 panelBonusIrpef.add(getTextFieldResiduo(), gbc_textFieldResiduo);		
		}
		return panelBonusIrpef;
	}
	

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonSalva());
		}
		return toolBar;
	}
	
	private MyButtonSalva getButtonSalva() {
		if (buttonSalva == null) {
			buttonSalva = new MyButtonSalva();
			// Each click calls save directly, with no confirmation and no check that a year has
			// been set.
			buttonSalva.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return buttonSalva;
	}

	private MyLabel getLabelAnno() {
		if (labelAnno == null) {
			labelAnno = new MyLabel("Anno");
			// Its text is replaced with "Anno <year>" on every updateFields call.
			labelAnno.setFontTitle();
		}
		return labelAnno;
	}
	
	/**
	 * Reads the session on every call, so loading and saving use whichever worker is selected at
	 * that moment. If the selection changes between setAnno and a save, the values are written to
	 * the newly selected worker's record.
	 */
	private Lavoratore getLavoratoreSel() {
		return Global.session.getLavoratore();
	}
	
	/**
	 * Clears first so that values from a previous year or worker don't survive a switch to a year
	 * with no record. For example, a year without a record ends with all fields empty, the
	 * checkbox unchecked and the code field disabled.
	 */
	protected void updateFields() {
		this.clearFields();
		this.getLabelAnno().setText("Anno " + anno);
		Lavoratore lav = this.getLavoratoreSel();
		// Uses get rather than getOrCreate, so only viewing a year never creates a record. A null
		// result means there is nothing to show.
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(lav, this.anno);
		if (pfaPagato != null) {
			this.getTextFieldPrecPercepito().setBigDecimal(pfaPagato.getBonusirpef());
		    String cfPivaBonusIrpefDatPrec = pfaPagato.getBonusirpefcfpiva();
		    // The checkbox state is not stored on its own; it is derived from whether a code is
		    // present. A null code leaves the unchecked state that clearFields set.
		    if(cfPivaBonusIrpefDatPrec != null) {
		    	getCheckBoxDatoreDiverso().setSelected(true);
				getTextFieldCfDatorePrec().setEnabled(true);;
				getTextFieldCfDatorePrec().setText(cfPivaBonusIrpefDatPrec);	
		    }
		}
	}

	/**
	 * Resets every control to the state its getter creates it in: unchecked checkbox and disabled
	 * code field. updateFields relies on this and only ever turns them on.
	 */
	private void clearFields() {
		this.getTextFieldPrecPercepito().clear();
		this.getTextFieldRedditoAnnuoPresunto().clear();
		this.getTextFieldSpettante().clear();
		this.getTextFieldRiconosciutoOggi().clear();
		this.getTextFieldResiduo().clear();
		// Clearing the text also empties any code typed while the checkbox was unchecked, so
		// nothing hidden carries over to the next load.
		this.getTextFieldCfDatorePrec().setText(null);
		this.getCheckBoxDatoreDiverso().setSelected(false);
		this.getTextFieldCfDatorePrec().setEnabled(false);
	}

	/**
	 * Saves only the previously received amount and the employer code. The four read-only currency
	 * fields are never read here.
	 */
	protected void save() {
		Lavoratore lav = this.getLavoratoreSel();
		// getOrCreate lets the first save for a worker and year create the record that
		// updateFields would otherwise find missing.
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.getOrCreate(lav, this.anno);
		if (pfaPagato != null) {			
			pfaPagato.setBonusirpef(this.getTextFieldPrecPercepito().getBigDecimal());
		    // The employer code is written only while the checkbox is checked. With it unchecked,
		    // the stored code is cleared.
		    if (getCheckBoxDatoreDiverso().isSelected()) {
		    	pfaPagato.setBonusirpefcfpiva(getTextFieldCfDatorePrec().getText());
		    } else {
		    	pfaPagato.setBonusirpefcfpiva(null);
		    }
			// Commits after both setters have run, so the amount and the code are persisted by the
			// same commit.
			CayennePoConnection.myCommit(0);		
		}
	}

	/**
	 * The entry point for loading. Every call reloads from the stored record and discards any
	 * edits not yet saved.
	 */
	public void setAnno(int annoSel) {
		this.anno = annoSel;
		this.updateFields();
	}


	private CurrencyFormattedTextField getTextFieldPrecPercepito() {
		if (textFieldPrecPercepito == null) {
			textFieldPrecPercepito = new CurrencyFormattedTextField();
		}
		return textFieldPrecPercepito;
	}


	/**
	 * This field and the three fields below are made read-only when created. In this class they
	 * are only cleared, never filled.
	 */
	private CurrencyFormattedTextField getTextFieldRedditoAnnuoPresunto() {
		if (textFieldRedditoAnnuoPresunto == null) {
			textFieldRedditoAnnuoPresunto = new CurrencyFormattedTextField();
			textFieldRedditoAnnuoPresunto.setEditable(false);
		}
		return textFieldRedditoAnnuoPresunto;
	}


	private CurrencyFormattedTextField getTextFieldSpettante() {
		if (textFieldSpettante == null) {
			textFieldSpettante = new CurrencyFormattedTextField();
			textFieldSpettante.setEditable(false);
		}
		return textFieldSpettante;
	}


	private CurrencyFormattedTextField getTextFieldRiconosciutoOggi() {
		if (textFieldRiconosciutoOggi == null) {
			textFieldRiconosciutoOggi = new CurrencyFormattedTextField();
			textFieldRiconosciutoOggi.setEditable(false);
		}
		return textFieldRiconosciutoOggi;
	}


	private CurrencyFormattedTextField getTextFieldResiduo() {
		if (textFieldResiduo == null) {
			textFieldResiduo = new CurrencyFormattedTextField();
			textFieldResiduo.setEditable(false);
		}
		return textFieldResiduo;
	}


	private MyCheckBox getCheckBoxDatoreDiverso() {		
		if (checkBoxDatoreDiverso == null) {
			checkBoxDatoreDiverso = new MyCheckBox("Datore diverso da quello attuale");
			// Only toggles whether the code field is enabled and keeps its text. While the box is
			// unchecked, save ignores that text and stores null instead.
			checkBoxDatoreDiverso.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextFieldCfDatorePrec().setEnabled(checkBoxDatoreDiverso.isSelected());				
				}
			});
		}
		return checkBoxDatoreDiverso;
	}
	
	private MyTextField getTextFieldCfDatorePrec() {
		if (textFieldCfDatorePrec == null) {
			textFieldCfDatorePrec = new MyTextField();
			// Starts disabled to match the initially unchecked checkbox.
			textFieldCfDatorePrec.setEnabled(false);
		}
		return textFieldCfDatorePrec;
	}

	
}

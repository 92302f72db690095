/*
 * Shows and edits, for the worker held in the global session and a chosen year, the credit amount
 * previously received and the tax code or VAT number of a different previous employer. Calling
 * setAnno stores the year and reloads the fields from the Posizionefiscaleannopagato record for
 * that worker and year. The toolbar's save button writes the edited values back, creating the
 * record when missing, and commits. Components are built lazily by getters on first call, so every
 * access goes through those getters. The other four currency fields are read-only and are only
 * cleared here.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBarSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelCreditoRenzi extends MyPanelWithTitle {

	/**
	 * Stays 0 until setAnno is called; both updateFields and save use it as the year key for the
	 * record lookup.
	 */
	private int anno = 0;

	private MyLabel labelAnno = null;

	private CurrencyFormattedTextField textFieldPrecPercepito = null;
	private CurrencyFormattedTextField textFieldRedditoAnnuoPres = null;
	private CurrencyFormattedTextField textFieldSpettante = null;
	private CurrencyFormattedTextField textFieldRiconosciuto = null;
	private CurrencyFormattedTextField textFieldResiduo = null;
	private MyTextField textFieldCfDatorePrec = null;
	private MyCheckBox checkBoxDatoreDiverso = null;	

	private MyToolBarSave toolBar = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelCreditoRenzi = null;
	
	/**
	 * Only the layout is built here; no record is read until setAnno triggers updateFields.
	 */
	public PanelCreditoRenzi() {
		super();
		this.setTitle("Credito art.1. dl. 66/2014");
		this.addPanel(getPanelCenter());
		this.addToolbar(getToolBar());
	}

	/**
	 * Places the year label in row 0 and the form panel in row 1, spanning two columns so it lines
	 * up under the label.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);

			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			panelCenter.add(getLabelAnno(), gbc_labelAnno);

			GridBagConstraints gbc_panelCreditoRenzi = new GridBagConstraints();
			gbc_panelCreditoRenzi.anchor = GridBagConstraints.WEST;
			gbc_panelCreditoRenzi.insets = new Insets(5, 10, 10, 10);
			gbc_panelCreditoRenzi.gridwidth = 2;
			gbc_panelCreditoRenzi.gridx = 0;
			gbc_panelCreditoRenzi.gridy = 1;
			panelCenter.add(getPanelCreditoRenzi(), gbc_panelCreditoRenzi);

		}
		return panelCenter;
	}

	/**
	 * Lays the form out as label and field pairs, labels in column 0 and fields in column 1, rows
	 * 0 to 6. The checkbox sits alone in column 0 of row 3. The first row gets a top inset of 10
	 * and the last a bottom inset of 10, the rest 5, so the block has a wider outer margin.
	 */
	private MyPanelBase getPanelCreditoRenzi() {
		if (panelCreditoRenzi == null) {
			panelCreditoRenzi = new MyPanelBase();

			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCreditoRenzi.setLayout(gridBagLayout);

			MyLabel labelRedditoAnnuoPres = new MyLabel("Reddito annuo presunto");
			GridBagConstraints gbc_labelRedditoAnnuoPres = new GridBagConstraints();
			gbc_labelRedditoAnnuoPres.anchor = GridBagConstraints.WEST;
			gbc_labelRedditoAnnuoPres.insets = new Insets(10, 10, 5, 10);
			gbc_labelRedditoAnnuoPres.gridx = 0;
			gbc_labelRedditoAnnuoPres.gridy = 0;
			panelCreditoRenzi.add(labelRedditoAnnuoPres, gbc_labelRedditoAnnuoPres);

			GridBagConstraints gbc_textFieldRedditoAnnuoPres = new GridBagConstraints();
			gbc_textFieldRedditoAnnuoPres.anchor = GridBagConstraints.WEST;
			gbc_textFieldRedditoAnnuoPres.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldRedditoAnnuoPres.gridx = 1;
			gbc_textFieldRedditoAnnuoPres.gridy = 0;
			panelCreditoRenzi.add(getTextFieldRedditoAnnuoPres(), gbc_textFieldRedditoAnnuoPres);

			MyLabel labelSpettante = new MyLabel("Spettante");
			GridBagConstraints gbc_labelSpettante = new GridBagConstraints();
			gbc_labelSpettante.anchor = GridBagConstraints.WEST;
			gbc_labelSpettante.insets = new Insets(5, 10, 5, 10);
			gbc_labelSpettante.gridx = 0;
			gbc_labelSpettante.gridy = 1;
			panelCreditoRenzi.add(labelSpettante, gbc_labelSpettante);

			GridBagConstraints gbc_textFieldSpettante = new GridBagConstraints();
			gbc_textFieldSpettante.anchor = GridBagConstraints.WEST;
			gbc_textFieldSpettante.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSpettante.gridx = 1;
			gbc_textFieldSpettante.gridy = 1;
			panelCreditoRenzi.add(getTextFieldSpettante(), gbc_textFieldSpettante);

			MyLabel labelPrecPercepito = new MyLabel("Precedentemente percepito");
			GridBagConstraints gbc_labelPrecPercepito = new GridBagConstraints();
			gbc_labelPrecPercepito.anchor = GridBagConstraints.WEST;
			gbc_labelPrecPercepito.insets = new Insets(5, 10, 5, 10);
			gbc_labelPrecPercepito.gridx = 0;
			gbc_labelPrecPercepito.gridy = 2;
			panelCreditoRenzi.add(labelPrecPercepito, gbc_labelPrecPercepito);

			GridBagConstraints gbc_textFieldPrecPercepito = new GridBagConstraints();
			gbc_textFieldPrecPercepito.anchor = GridBagConstraints.WEST;
			gbc_textFieldPrecPercepito.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPrecPercepito.gridx = 1;
			gbc_textFieldPrecPercepito.gridy = 2;
			panelCreditoRenzi.add(getTextFieldPrecPercepito(), gbc_textFieldPrecPercepito);

			GridBagConstraints gbc_checkBoxDatoreDiverso = new GridBagConstraints();
			gbc_checkBoxDatoreDiverso.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDatoreDiverso.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDatoreDiverso.gridx = 0;
			gbc_checkBoxDatoreDiverso.gridy = 3;
			panelCreditoRenzi.add(getCheckBoxDatoreDiverso(), gbc_checkBoxDatoreDiverso);

			MyLabel labelCfDatorePrec = new MyLabel("Codice fiscale / partita iva datore precedente");
			GridBagConstraints gbc_labelCfDatorePrec = new GridBagConstraints();
			gbc_labelCfDatorePrec.anchor = GridBagConstraints.WEST;
			gbc_labelCfDatorePrec.insets = new Insets(5, 10, 5, 10);
			gbc_labelCfDatorePrec.gridx = 0;
			gbc_labelCfDatorePrec.gridy = 4;
			panelCreditoRenzi.add(labelCfDatorePrec, gbc_labelCfDatorePrec);

			GridBagConstraints gbc_textFieldCfDatorePrec = new GridBagConstraints();
			gbc_textFieldCfDatorePrec.anchor = GridBagConstraints.WEST;
			gbc_textFieldCfDatorePrec.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCfDatorePrec.gridx = 1;
			gbc_textFieldCfDatorePrec.gridy = 4;
			panelCreditoRenzi.add(getTextFieldCfDatorePrec(), gbc_textFieldCfDatorePrec);

			MyLabel labelRiconosciuto = new MyLabel("Ad oggi riconosciuto");
			GridBagConstraints gbc_labelRiconosciuto = new GridBagConstraints();
			gbc_labelRiconosciuto.anchor = GridBagConstraints.WEST;
			gbc_labelRiconosciuto.insets = new Insets(5, 10, 5, 10);
			gbc_labelRiconosciuto.gridx = 0;
			gbc_labelRiconosciuto.gridy = 5;
			panelCreditoRenzi.add(labelRiconosciuto, gbc_labelRiconosciuto);

			GridBagConstraints gbc_textFieldRiconosciuto = new GridBagConstraints();
			gbc_textFieldRiconosciuto.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiconosciuto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiconosciuto.gridx = 1;
			gbc_textFieldRiconosciuto.gridy = 5;
			panelCreditoRenzi.add(getTextFieldRiconosciuto(), gbc_textFieldRiconosciuto);

			MyLabel labelResiduo = new MyLabel("Residuo");
			GridBagConstraints gbc_labelResiduo = new GridBagConstraints();
			gbc_labelResiduo.anchor = GridBagConstraints.WEST;
			gbc_labelResiduo.insets = new Insets(5, 10, 10, 10);
			gbc_labelResiduo.gridx = 0;
			gbc_labelResiduo.gridy = 6;
			panelCreditoRenzi.add(labelResiduo, gbc_labelResiduo);

			GridBagConstraints gbc_textFieldResiduo = new GridBagConstraints();
			gbc_textFieldResiduo.anchor = GridBagConstraints.WEST;
			gbc_textFieldResiduo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldResiduo.gridx = 1;
			gbc_textFieldResiduo.gridy = 6;
			panelCreditoRenzi.add(getTextFieldResiduo(), gbc_textFieldResiduo);

		}
		return panelCreditoRenzi;
	}

	/**
	 * The save button is the only path in this class that calls save().
	 */
	private MyToolBarSave getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBarSave();
			toolBar.getButtonSave().addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});	
		}
		return toolBar;
	}

	private MyLabel getLabelAnno() {
		if (labelAnno == null) {
			labelAnno = new MyLabel("Anno");
			labelAnno.setFontTitle();
		}
		return labelAnno;
	}

	/**
	 * Read anew on every call, so load and save act on whichever worker the session holds at that
	 * moment, not one captured earlier.
	 */
	private Lavoratore getLavoratoreSel() {
		return Global.session.getLavoratore();
	}
	
	/**
	 * Clears before loading so values from a previous year or worker never remain when the new
	 * lookup finds no record or a null employer code.
	 */
	protected void updateFields() {
		this.clearFields();
		this.getLabelAnno().setText("Anno " + anno);
		
		Lavoratore lav = getLavoratoreSel();
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(lav, anno);
		// A null record means nothing is stored yet for this worker and year, so the fields keep
		// the cleared state.
		if (pfaPagato != null) {
			this.getTextFieldPrecPercepito().setBigDecimal(pfaPagato.getCreditorenzi());
			String cfPivaRenziDatPrec = pfaPagato.getCreditorenzicfpiva();
			// Any non-null code, an empty string included, is read as a different previous
			// employer: the checkbox is checked and the code field enabled to match. With a null
			// code the checkbox stays unchecked and the field disabled, as left by clearFields.
			if (cfPivaRenziDatPrec != null) {
				this.getCheckBoxDatoreDiverso().setSelected(true);
				this.getTextFieldCfDatorePrec().setEnabled(true);
				this.getTextFieldCfDatorePrec().setText(cfPivaRenziDatPrec);
			}
		}
	}

	/**
	 * Returns every field to its starting state: amounts empty, checkbox unchecked and the code
	 * field disabled, the same state the getters create.
	 */
	private void clearFields() {	
		this.getTextFieldPrecPercepito().clear();
		this.getTextFieldRedditoAnnuoPres().clear();
		this.getTextFieldSpettante().clear();
		this.getTextFieldRiconosciuto().clear();
		this.getTextFieldResiduo().clear();
		this.getTextFieldCfDatorePrec().setText(null);	
		this.getCheckBoxDatoreDiverso().setSelected(false);
		// Disabling is set here along with the unchecked box, so the field's enabled state and the
		// checkbox agree after each reload.
		this.getTextFieldCfDatorePrec().setEnabled(false);
	}

	/**
	 * getOrCreate lets the first save for a year make the record, whereas updateFields only reads
	 * an existing one.
	 */
	protected void save() {
		Lavoratore lav = getLavoratoreSel();
		Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.getOrCreate(lav, anno);
		// If no record is returned, nothing is written and no commit runs.
		if (pfaPagato != null) {
			pfaPagato.setCreditorenzi(this.getTextFieldPrecPercepito().getBigDecimal());
			// The checkbox, not the text, decides what is stored. For example, if a code is typed
			// and the box then unchecked, null is saved, and the next reload shows an empty,
			// disabled field.
			if (this.getCheckBoxDatoreDiverso().isSelected()) {
				pfaPagato.setCreditorenzicfpiva(this.getTextFieldCfDatorePrec().getText());
			} else {
				pfaPagato.setCreditorenzicfpiva(null);
			}
			// Commits after both setters so the amount and the employer code are stored together.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Entry point from outside: sets the year first because updateFields reads anno for both the
	 * label and the record lookup.
	 */
	public void setAnno(int annoSel) {
		this.anno = annoSel;
		updateFields();
	}
	private CurrencyFormattedTextField getTextFieldPrecPercepito() {
		if (textFieldPrecPercepito == null) {
			textFieldPrecPercepito = new CurrencyFormattedTextField();
		}
		return textFieldPrecPercepito;
	}
	private CurrencyFormattedTextField getTextFieldRedditoAnnuoPres() {
		if (textFieldRedditoAnnuoPres == null) {
			textFieldRedditoAnnuoPres = new CurrencyFormattedTextField();
			// Read-only, like the residual, recognised and entitled fields below; in this class
			// they are only cleared, never set from the record.
			textFieldRedditoAnnuoPres.setEditable(false);
		}
		return textFieldRedditoAnnuoPres;
	}
	private CurrencyFormattedTextField getTextFieldSpettante() {
		if (textFieldSpettante == null) {
			textFieldSpettante = new CurrencyFormattedTextField();
			textFieldSpettante.setEditable(false);
		}
		return textFieldSpettante;
	}
	private CurrencyFormattedTextField getTextFieldRiconosciuto() {
		if (textFieldRiconosciuto == null) {
			textFieldRiconosciuto = new CurrencyFormattedTextField();
			textFieldRiconosciuto.setEditable(false);
		}
		return textFieldRiconosciuto;
	}
	private CurrencyFormattedTextField getTextFieldResiduo() {
		if (textFieldResiduo == null) {
			textFieldResiduo = new CurrencyFormattedTextField();
			textFieldResiduo.setEditable(false);
		}
		return textFieldResiduo;
	}
	private MyTextField getTextFieldCfDatorePrec() {
		if (textFieldCfDatorePrec == null) {
			textFieldCfDatorePrec = new MyTextField();
			// Starts disabled and is enabled only while the checkbox is checked, through the
			// listener below or through updateFields.
			textFieldCfDatorePrec.setEnabled(false);
		}
		return textFieldCfDatorePrec;
	}
	private MyCheckBox getCheckBoxDatoreDiverso() {
		if (checkBoxDatoreDiverso == null) {
			checkBoxDatoreDiverso = new MyCheckBox("Datore diverso da quello attuale");
			// Keeps the code field's enabled state in step with the box when the user clicks it.
			// updateFields and clearFields set the enabled state themselves next to setSelected,
			// so both paths agree.
			checkBoxDatoreDiverso.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Reads the field directly; it is already assigned before any click can fire
					// this listener.
					getTextFieldCfDatorePrec().setEnabled(checkBoxDatoreDiverso.isSelected());
				}
			});
		}
		return checkBoxDatoreDiverso;
	}
}

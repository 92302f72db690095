/*
 * Shows and edits one company bank position (an ImpresaBanca and its Posizionebancaria), taken
 * from the parent PanelDatoreBanca, in a Swing detail panel. updateFields reads the parent's
 * current record, clears the widgets, enables them only when a record exists, reloads the site
 * combo and fills everything in. save copies the widgets back into the record and its position,
 * calls CayennePoConnection.myCommit and asks the parent to refresh its table. Each widget is
 * built lazily by its getter, so the constructor, the layout and later calls all share one
 * instance. Focus listeners on ABI and CAB fill the read-only bank and branch panes, and two
 * grouped radio buttons choose between every site and one site picked from the combo.
 */
package it.galrodor.paghe.gui.datore.posbanc;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.BancaAbi;
import it.galrodor.paghe.logic.anagrafica.BancaCab;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaBanca;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;

/**
 * Detail panel bound to a single parent panel: it never picks its own record, it always asks
 * panelParent for the current one.
 */
public class PanelBancaDett extends MyPanelDetail {

	
	/**
	 * Supplies the record being edited (getImpresaBanca) and the company whose sites fill the
	 * combo (getImpresaSelezionata), and is told to updateTable after a save; it is dereferenced
	 * without a null check, so it must be non-null.
	 */
	private PanelDatoreBanca panelParent = null;
	
	private static final String DEFAULT_TITLE = "Dettaglio posizione bancaria";
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldDesc = null;
	private MyTextField textFieldAbi = null;
	private MyTextField textFieldConto = null;
	private MyTextField textFieldBic = null;
	private MyTextField textFieldCab = null;
	private MyTextField textFieldDivisa = null;

	private MyTextPaneWithScroll textFieldBanca = null;
	private MyTextPaneWithScroll textFieldFiliale = null;
	private MyCheckBox checkBoxPosPredef = null;
	private UFixedLengthTextField textFieldCin = null;
	private UFixedLengthTextField textFieldIban = null;
	private UFixedLengthTextField textFieldBban = null;
	private UFixedLengthTextField textFieldCuc = null;
	private ComboBoxSedeimpresa comboBoxSede = null;

	private MyRadioButton radioButtonTutteSedi = null;
	private MyRadioButton radioButtonSede = null;
	/**
	 * Makes the two scope radio buttons mutually exclusive; it is filled in the constructor, not
	 * in the getters.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Create the panel.
	 */
	public PanelBancaDett(PanelDatoreBanca panelParent ) {
		// Kept first because updateFields, save and updateComboBoxes all read the record through
		// it.
		this.panelParent = panelParent; 
		this.setTitle(DEFAULT_TITLE);
		// Building the center panel creates every widget through its getter; the buttonGroup.add
		// calls below then get the same cached radio instances instead of new ones.
		addPanel(getPanelCenter());
		buttonGroup.add(getRadioButtonTutteSedi());
		buttonGroup.add(getRadioButtonSede());
	}

	
	/**
	 * This method initializes panelCenter	
	 * 	
	 * @return MyPanelBase	
	 */
	private MyPanelBase getPanelCenter() {
		// Built once and cached. The grid uses four columns, label and field at 0-1 and again at
		// 2-3, over rows 0 to 8.
		if (panelCenter == null) {

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());			
			
			// Row 0 holds ABI and the bank description looked up from it; the top inset of 10
			// gives the first row extra space above.
			MyLabel labelAbi = new MyLabel("Abi");
			GridBagConstraints gbc_labelAbi = new GridBagConstraints();
			gbc_labelAbi.gridx = 0;
			gbc_labelAbi.insets = new Insets(10, 10, 5, 10);
			gbc_labelAbi.anchor = GridBagConstraints.WEST;
			gbc_labelAbi.gridy = 0;
			panelCenter.add(labelAbi, gbc_labelAbi);
			
			GridBagConstraints gbc_textFieldAbi = new GridBagConstraints();
			gbc_textFieldAbi.fill = GridBagConstraints.NONE;
			gbc_textFieldAbi.gridy = 0;
			gbc_textFieldAbi.weightx = 0;
			gbc_textFieldAbi.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAbi.anchor = GridBagConstraints.WEST;
			gbc_textFieldAbi.gridx = 1;
			panelCenter.add(getTextFieldAbi(), gbc_textFieldAbi);
		
			MyLabel labelBanca = new MyLabel("Banca");
			GridBagConstraints gbc_labelBanca = new GridBagConstraints();
			gbc_labelBanca.gridx = 2;
			gbc_labelBanca.insets = new Insets(10, 10, 5, 10);
			gbc_labelBanca.anchor = GridBagConstraints.WEST;
			gbc_labelBanca.gridy = 0;
			panelCenter.add(labelBanca, gbc_labelBanca);
			
			GridBagConstraints gbc_textFieldBanca = new GridBagConstraints();
			gbc_textFieldBanca.fill = GridBagConstraints.NONE;
			gbc_textFieldBanca.gridy = 0;
			gbc_textFieldBanca.weightx = 0;
			gbc_textFieldBanca.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldBanca.anchor = GridBagConstraints.WEST;
			gbc_textFieldBanca.gridx = 3;
			panelCenter.add(getTextFieldBanca(), gbc_textFieldBanca);
		
			// Row 1 holds CAB and the branch description, which both depend on the ABI above.
			MyLabel labelCab = new MyLabel("Cab");
			GridBagConstraints gbc_labelCab = new GridBagConstraints();
			gbc_labelCab.gridx = 0;
			gbc_labelCab.insets = new Insets(5, 10, 5, 10);
			gbc_labelCab.anchor = GridBagConstraints.WEST;
			gbc_labelCab.gridy = 1;
			panelCenter.add(labelCab, gbc_labelCab);
			
			GridBagConstraints gbc_textFieldCab = new GridBagConstraints();
			gbc_textFieldCab.fill = GridBagConstraints.NONE;
			gbc_textFieldCab.gridy = 1;
			gbc_textFieldCab.weightx = 0;
			gbc_textFieldCab.anchor = GridBagConstraints.WEST;
			gbc_textFieldCab.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCab.gridx = 1;
			panelCenter.add(getTextFieldCab(), gbc_textFieldCab);
			
			MyLabel labelFiliale = new MyLabel("Filiale");
			GridBagConstraints gbc_labelFiliale = new GridBagConstraints();
			gbc_labelFiliale.gridx = 2;
			gbc_labelFiliale.insets = new Insets(5, 10, 5, 10);
			gbc_labelFiliale.anchor = GridBagConstraints.WEST;
			gbc_labelFiliale.gridy = 1;
			panelCenter.add(labelFiliale, gbc_labelFiliale);
			
			GridBagConstraints gbc_textFieldFiliale = new GridBagConstraints();
			gbc_textFieldFiliale.fill = GridBagConstraints.NONE;
			gbc_textFieldFiliale.gridy = 1;
			gbc_textFieldFiliale.weightx = 0;
			gbc_textFieldFiliale.anchor = GridBagConstraints.WEST;
			gbc_textFieldFiliale.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldFiliale.gridx = 3;
			panelCenter.add(getTextFieldFiliale(), gbc_textFieldFiliale);

			// Row 2 holds CUC and BIC, the second of which the CAB lookup can also fill.
			MyLabel labelCuc = new MyLabel("Cuc");
			GridBagConstraints gbc_labelCuc = new GridBagConstraints();
			gbc_labelCuc.anchor = GridBagConstraints.WEST;
			gbc_labelCuc.insets = new Insets(5, 10, 5, 10);
			gbc_labelCuc.gridx = 0;
			gbc_labelCuc.gridy = 2;
			panelCenter.add(labelCuc, gbc_labelCuc);

			GridBagConstraints gbc_textFieldCuc = new GridBagConstraints();
			gbc_textFieldCuc.anchor = GridBagConstraints.WEST;
			gbc_textFieldCuc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCuc.gridx = 1;
			gbc_textFieldCuc.gridy = 2;
			panelCenter.add(getTextFieldCuc(), gbc_textFieldCuc);			

			MyLabel labelBic = new MyLabel("Bic/Swift");
			GridBagConstraints gbc_labelBic = new GridBagConstraints();
			gbc_labelBic.gridx = 2;
			gbc_labelBic.anchor = GridBagConstraints.WEST;
			gbc_labelBic.insets = new Insets(5, 10, 5, 10);
			gbc_labelBic.gridy = 2;
			panelCenter.add(labelBic, gbc_labelBic);
			
			GridBagConstraints gbc_textFieldBic = new GridBagConstraints();
			gbc_textFieldBic.fill = GridBagConstraints.NONE;
			gbc_textFieldBic.gridy = 2;
			gbc_textFieldBic.weightx = 0;
			gbc_textFieldBic.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldBic.anchor = GridBagConstraints.WEST;
			gbc_textFieldBic.gridx = 3;
			panelCenter.add(getTextFieldBic(), gbc_textFieldBic);


			// Row 3 holds the account number and the CIN.
			MyLabel labelConto = new MyLabel("Conto");
			GridBagConstraints gbc_labelConto = new GridBagConstraints();
			gbc_labelConto.gridx = 0;
			gbc_labelConto.insets = new Insets(5, 10, 5, 10);
			gbc_labelConto.anchor = GridBagConstraints.WEST;
			gbc_labelConto.gridy = 3;
			panelCenter.add(labelConto, gbc_labelConto);
			
			GridBagConstraints gbc_textFieldConto = new GridBagConstraints();
			gbc_textFieldConto.fill = GridBagConstraints.NONE;
			gbc_textFieldConto.gridy = 3;
			gbc_textFieldConto.weightx = 0;
			gbc_textFieldConto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldConto.anchor = GridBagConstraints.WEST;
			gbc_textFieldConto.gridx = 1;
			panelCenter.add(getTextFieldConto(), gbc_textFieldConto);
			
			
			MyLabel labelCin = new MyLabel("Cin");
			GridBagConstraints gbc_labelCin = new GridBagConstraints();
			gbc_labelCin.gridx = 2;
			gbc_labelCin.insets = new Insets(5, 10, 5, 10);
			gbc_labelCin.anchor = GridBagConstraints.WEST;
			gbc_labelCin.gridy = 3;
			panelCenter.add(labelCin, gbc_labelCin);
			
			GridBagConstraints gbc_textFieldCin = new GridBagConstraints();
			gbc_textFieldCin.fill = GridBagConstraints.NONE;
			gbc_textFieldCin.gridy = 3;
			gbc_textFieldCin.weightx = 0;
			gbc_textFieldCin.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCin.anchor = GridBagConstraints.WEST;
			gbc_textFieldCin.gridx = 3;
			panelCenter.add(getTextFieldCin(), gbc_textFieldCin);

			// Row 4 holds the read-only BBAN, built by updateFields, and the IBAN.
			MyLabel labelBban = new MyLabel("BBAN");
			GridBagConstraints gbc_labelBban = new GridBagConstraints();
			gbc_labelBban.gridx = 0;
			gbc_labelBban.insets = new Insets(5, 10, 5, 10);
			gbc_labelBban.anchor = GridBagConstraints.WEST;
			gbc_labelBban.gridy = 4;
			panelCenter.add(labelBban, gbc_labelBban);
			
			GridBagConstraints gbc_textFieldBban = new GridBagConstraints();
			gbc_textFieldBban.fill = GridBagConstraints.NONE;
			gbc_textFieldBban.gridy = 4;
			gbc_textFieldBban.weightx = 0;
			gbc_textFieldBban.anchor = GridBagConstraints.WEST;
			gbc_textFieldBban.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldBban.gridx = 1;
			panelCenter.add(getTextFieldBban(), gbc_textFieldBban);

			MyLabel labelIban = new MyLabel("IBAN");
			GridBagConstraints gbc_labelIban = new GridBagConstraints();
			gbc_labelIban.gridx = 2;
			gbc_labelIban.insets = new Insets(5, 10, 5, 10);
			gbc_labelIban.anchor = GridBagConstraints.WEST;
			gbc_labelIban.gridy = 4;
			panelCenter.add(labelIban, gbc_labelIban);
			
			GridBagConstraints gbc_textFieldIban = new GridBagConstraints();
			gbc_textFieldIban.fill = GridBagConstraints.NONE;
			gbc_textFieldIban.gridy = 4;
			gbc_textFieldIban.weightx = 0;
			gbc_textFieldIban.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIban.anchor = GridBagConstraints.WEST;
			gbc_textFieldIban.gridx = 3;
			panelCenter.add(getTextFieldIban(), gbc_textFieldIban);

			// Row 5 holds the free description and the fixed currency.
			MyLabel labelDesc = new MyLabel("Descrizione");
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.insets = new Insets(5, 10, 5, 10);
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.gridy = 5;
			panelCenter.add(labelDesc, gbc_labelDesc);
			
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.fill = GridBagConstraints.NONE;
			gbc_textFieldDesc.gridy = 5;
			gbc_textFieldDesc.weightx = 0;
			gbc_textFieldDesc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.gridx = 1;
			panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc);
			
			MyLabel labelDivisa = new MyLabel("Divisa");
			GridBagConstraints gbc_labelDivisa = new GridBagConstraints();
			gbc_labelDivisa.gridx = 2;
			gbc_labelDivisa.anchor = GridBagConstraints.WEST;
			gbc_labelDivisa.insets = new Insets(5, 10, 5, 10);
			gbc_labelDivisa.gridy = 5;
			panelCenter.add(labelDivisa, gbc_labelDivisa);
			
			GridBagConstraints gbc_textFieldDivisa = new GridBagConstraints();
			gbc_textFieldDivisa.fill = GridBagConstraints.NONE;
			gbc_textFieldDivisa.gridy = 5;
			gbc_textFieldDivisa.weightx = 0;
			gbc_textFieldDivisa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDivisa.anchor = GridBagConstraints.WEST;
			gbc_textFieldDivisa.gridx = 3;
			panelCenter.add(getTextFieldDivisa(), gbc_textFieldDivisa);


			// Row 6 holds the default-position checkbox in column 1, with no label of its own.
			GridBagConstraints gbc_checkBoxPosPredef = new GridBagConstraints();
			gbc_checkBoxPosPredef.gridx = 1;
			gbc_checkBoxPosPredef.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxPosPredef.anchor = GridBagConstraints.WEST;
			gbc_checkBoxPosPredef.gridy = 6;
			panelCenter.add(getCheckBoxPosPredef(), gbc_checkBoxPosPredef);
			
			
			// Rows 7 and 8 hold the scope radios; the site combo sits in column 3 beside the
			// single-site radio, which it depends on.
			GridBagConstraints gbc_radioButtonTutteSedi = new GridBagConstraints();
			gbc_radioButtonTutteSedi.gridx = 1;
			gbc_radioButtonTutteSedi.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTutteSedi.anchor = GridBagConstraints.WEST;
			gbc_radioButtonTutteSedi.gridy = 7;
			panelCenter.add(getRadioButtonTutteSedi(), gbc_radioButtonTutteSedi);
			
			GridBagConstraints gbc_radioButtonSede = new GridBagConstraints();
			gbc_radioButtonSede.gridx = 1;
			gbc_radioButtonSede.anchor = GridBagConstraints.WEST;
			// The bottom inset of 10 on the last row mirrors the top inset of the first row.
			gbc_radioButtonSede.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonSede.gridy = 8;
			panelCenter.add(getRadioButtonSede(), gbc_radioButtonSede);
			
			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.fill = GridBagConstraints.NONE;
			gbc_comboBoxSede.gridy = 8;
			gbc_comboBoxSede.weightx = 0;
			gbc_comboBoxSede.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSede.gridx = 3;
			panelCenter.add(getComboBoxSede(), gbc_comboBoxSede);

		}
		return panelCenter;
	}

	/**
	 * This method initializes textFieldDesc	
	 * 	
	 * @return MyTextField	
	 */
	private MyTextField getTextFieldDesc() {
		if (textFieldDesc == null) {
			textFieldDesc = new MyTextField();
		}
		return textFieldDesc;
	}
	
	/**
	 * This method initializes textFieldAbi	
	 * 	
	 * @return MyTextField	
	 */
	private MyTextField getTextFieldAbi() {
		if (textFieldAbi == null) {
			textFieldAbi = new MyTextField();
			textFieldAbi.setToolTipText("Codice Associazione Bancaria Italiana");
			// When ABI loses focus, BancaAbi.updateBanca gets both the ABI field and the bank
			// pane, so the bank description follows whatever code was typed.
			textFieldAbi.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// Calling the getter inside the listener is safe because the field already
					// exists, so it returns this same instance.
					BancaAbi.updateBanca(getTextFieldAbi(), getTextFieldBanca());
				}
			});
		}
		return textFieldAbi;
	}	
	
	/**
	 * This method initializes textFieldConto	
	 * 	
	 * @return MyTextField	
	 */
	private MyTextField getTextFieldConto() {
		if (textFieldConto == null) {
			textFieldConto = new MyTextField();
			textFieldConto.setToolTipText("");						
			// On focus loss the typed account is passed through StringUtils.trimOrTrunc with
			// filler "0" and length 12, and the result is written back, so save reads the
			// normalised text, not the raw input.
			textFieldConto.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					String cc = PanelBancaDett.this.getTextFieldConto().getText();
					String ccFormatted = StringUtils.trimOrTrunc(cc, "0", 12);
					PanelBancaDett.this.getTextFieldConto().setText(ccFormatted);	
				}
			});						
		}
		return textFieldConto;
	}
	

	/**
	 * This method initializes textFieldBanca	
	 * 	
	 * @return MyTextPaneWithScroll	
	 */
	private MyTextPaneWithScroll getTextFieldBanca() {
		if (textFieldBanca == null) {
			textFieldBanca = new MyTextPaneWithScroll();
			// Read-only; it is filled only by the ABI lookup and by updateFields, and enableFields
			// leaves it alone.
			textFieldBanca.setEditable(false);
		}
		return textFieldBanca;
	}
	
	
	/**
	 * This method initializes textFieldCab	
	 * 	
	 * @return MyTextField	
	 */
	private MyTextField getTextFieldCab() {
		if (textFieldCab == null) {
			textFieldCab = new MyTextField();
			textFieldCab.setToolTipText("Codice di Avviamento Bancario");
			
			// The branch lookup gets ABI as well as CAB, because a branch is found by both codes;
			// it also gets the BIC field so it can fill that too.
			textFieldCab.addFocusListener(new FocusAdapter() {
								
				@Override
				public void focusLost(FocusEvent arg0) {
					BancaCab.updateFiliale(getTextFieldAbi(), getTextFieldCab(), getTextFieldFiliale(), getTextFieldBic());
				}
			});				
			
		}
		
		return textFieldCab;
	}


	
	/**
	 * This method initializes textFieldFiliale	
	 * 	
	 * @return MyTextPaneWithScroll	
	 */
	private MyTextPaneWithScroll getTextFieldFiliale() {
		if (textFieldFiliale == null) {
			textFieldFiliale = new MyTextPaneWithScroll();
			// Read-only like the bank pane; it is filled only by the CAB lookup and by
			// updateFields.
			textFieldFiliale.setEditable(false);
		}
		return textFieldFiliale;
	}

	
	/**
	 * This method initializes checkBoxPosPredef	
	 * 	
	 * @return MyCheckBox	
	 */
	private MyCheckBox getCheckBoxPosPredef() {
		if (checkBoxPosPredef == null) {
			checkBoxPosPredef = new MyCheckBox("Posizione predefinita");
		}
		return checkBoxPosPredef;
	}


	/**
	 * This method initializes textFieldCin	
	 * 	
	 * @return UFixedLengthTextField	
	 */
	private UFixedLengthTextField getTextFieldCin() {
		if (textFieldCin == null) {
			textFieldCin = new UFixedLengthTextField();
			textFieldCin.setToolTipText("Control Internal Number");
			// One character; save keeps the CIN only when its length is exactly 1 and stores null
			// otherwise.
			textFieldCin.setMinMaxChars(1);
		}
		return textFieldCin;
	}

	/**
	 * This method initializes textFieldIban	
	 * 	
	 * @return UFixedLengthTextField	
	 */
	private UFixedLengthTextField getTextFieldIban() {
		if (textFieldIban == null) {
			textFieldIban = new UFixedLengthTextField();
			textFieldIban.setToolTipText("International Bank Account Number (27 caratteri)");
			// The 27-character limit matches the check in save, which keeps the IBAN only at
			// exactly 27 characters.
			textFieldIban.setMaxChars(27);
		}
		return textFieldIban;
	}

	
	/**
	 * This method initializes textFieldCuc	
	 * 	
	 * @return UFixedLengthTextField	
	 */
	private UFixedLengthTextField getTextFieldCuc() {
		if (textFieldCuc == null) {
			textFieldCuc = new UFixedLengthTextField();
			textFieldCuc.setToolTipText("Codice Univoco CBI");
			// Up to 8 characters; save stores the CUC text as it stands, with no length check.
			textFieldCuc.setMaxChars(8);
		}
		return textFieldCuc;
	}
	

	/**
	 * This method initializes textFieldBban	
	 * 	
	 * @return UFixedLengthTextField	
	 */
	private UFixedLengthTextField getTextFieldBban() {
		if (textFieldBban == null) {
			textFieldBban = new UFixedLengthTextField();
			// Not editable and not part of enableFields or save: it is only shown, built in
			// updateFields from CIN, ABI, CAB and account, and its 23-character limit equals 1 + 5
			// + 5 + 12 for those parts.
			textFieldBban.setEditable(false);
			textFieldBban.setToolTipText("Basic Bank Account Number");
			textFieldBban.setMaxChars(23);
		}
		return textFieldBban;
	}

	/**
	 * This method initializes comboBoxSede	
	 * 	
	 * @return ComboBoxSedeimpresa	
	 */
	private ComboBoxSedeimpresa getComboBoxSede() {
		if (comboBoxSede == null) {
			comboBoxSede = new ComboBoxSedeimpresa();
		}	
		return comboBoxSede;
	}
	
	
	/**
	 * This method initializes textFieldDivisa	
	 * 	
	 * @return MyTextField	
	 */
	private MyTextField getTextFieldDivisa() {
		if (textFieldDivisa == null) {
			textFieldDivisa = new MyTextField();
			textFieldDivisa.setEditable(false);
			textFieldDivisa.setToolTipText("");
			// The currency is fixed to "EUR" here; clearFields does not clear it, enableFields
			// does not touch it and save does not read it, so it keeps this value.
			textFieldDivisa.setText("EUR");
		}
		return textFieldDivisa;
	}

	/**
	 * This method initializes textFieldBic	
	 * 	
	 * @return MyTextField	
	 */
	private MyTextField getTextFieldBic() {
		if (textFieldBic == null) {
			textFieldBic = new MyTextField();
			textFieldBic.setToolTipText("Bank Identifier Code"); // BIC è sinonimo di SWIFT-BIC
//			 From ISO 9362, the BIC contains eight or 11 characters, made up of four parts:
//				1. four characters – institution code or bank code (only letters)
//				2. two characters – country code (only letters)
//				3. two characters – location code (letters and digits)
//				4. three characters – branch code, optional (letters and digits)
		}
		return textFieldBic;
	}

	
	private MyRadioButton getRadioButtonTutteSedi() {
		if (radioButtonTutteSedi == null) {
			radioButtonTutteSedi = new MyRadioButton("Posizione associata a tutte le sedi");
			// Programmatic setSelected does not fire ActionEvents, so this listener only covers
			// user clicks; updateFields calls updateGui4RadioButtons itself.
			radioButtonTutteSedi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelBancaDett.this.updateGui4RadioButtons();
				}
			});
		}
		return radioButtonTutteSedi;
	}

	private MyRadioButton getRadioButtonSede() {
		if (radioButtonSede == null) {
			radioButtonSede = new MyRadioButton("Posizione associata alla sede");
			radioButtonSede.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same handler as the other radio, so either click brings the combo's enabled
					// state in line with the selection.
					PanelBancaDett.this.updateGui4RadioButtons();
				}
			});
		}
		return radioButtonSede;
	}
	
	// =======================================================================
	
	protected void clearFields(){
		// Resets the title and every data widget, the read-only bank and branch panes included,
		// and selects the all-sites radio as the default scope; the currency field is left as it
		// is.
		this.setTitle(DEFAULT_TITLE);
		this.getCheckBoxPosPredef().setSelected(false);
		this.getTextFieldDesc().clear();
		this.getTextFieldIban().clear();
		this.getTextFieldCuc().clear();
		this.getTextFieldBban().clear();
		this.getTextFieldConto().clear();
		this.getTextFieldCin().clear();
		this.getTextFieldFiliale().clear();
		this.getTextFieldBanca().clear();
		this.getTextFieldCab().clear();
		this.getTextFieldAbi().clear();
		this.getTextFieldBic().clear();
		this.getComboBoxSede().reset();
		this.getRadioButtonTutteSedi().setSelected(true);
		this.getRadioButtonSede().setSelected(false);
	}

	/**
	 * Toggles only the editable inputs; BBAN, currency and the bank and branch panes keep their
	 * own state whatever b is.
	 */
	protected void enableFields(boolean b){
		this.getCheckBoxPosPredef().setEnabled(b);  
		this.getTextFieldDesc().setEnabled(b);
		this.getTextFieldIban().setEnabled(b);
		this.getTextFieldCuc().setEnabled(b);
		this.getTextFieldConto().setEnabled(b);
		this.getTextFieldCin().setEnabled(b);
		this.getTextFieldCab().setEnabled(b);
		this.getTextFieldAbi().setEnabled(b);
		this.getTextFieldBic().setEnabled(b);
		this.getComboBoxSede().setEnabled(b);
		this.getRadioButtonTutteSedi().setEnabled(b);
		this.getRadioButtonSede().setEnabled(b);
	}


	protected void updateComboBoxes() {
		// Reloads the combo with the sites of the parent's selected company on every updateFields,
		// so the list follows a change of company before a stored site is selected in it.
		this.getComboBoxSede().load(Sedeimpresa.getAll(panelParent.getImpresaSelezionata()));
	}
		
	
	@Override
	public void updateFields() {
		// The order matters: clear first, then enable only when a record exists, reload the combo,
		// and fill last, so that setSedeimpresa finds the site already loaded. With no record the
		// panel stays empty and disabled.
		ImpresaBanca impBanc = panelParent.getImpresaBanca();
		clearFields();
		enableFields(impBanc != null);
		updateComboBoxes();
		if( impBanc != null){
			
			// For example the title becomes "Dettaglio posizione bancaria - " followed by the
			// record's toString text.
			String title = DEFAULT_TITLE + " - " + impBanc.toString();
			setTitle(title);
			getTextFieldDesc().setText(impBanc.getDescrizione());
			
			// The position is read through the NoCache accessor and used with no null check; when
			// its CAB is null, every banking field and the default checkbox stay as clearFields
			// left them.
			Posizionebancaria conto = impBanc.getToPosizionebancariaNoCache();
			if( conto.getCab() != null){

				String cin = conto.getCin();
				String abi = conto.getAbi();
				String cab = conto.getCab();
				String bic = conto.getBic();
				String cc = conto.getCc();
				
				// The default flag is read inside the CAB branch, so a position without a CAB
				// always shows the checkbox cleared.
				this.getCheckBoxPosPredef().setSelected(Conversion.toBoolean(impBanc.getPredefinito()));
				this.getTextFieldIban().setText(conto.getIban());
				this.getTextFieldCuc().setText(conto.getCuc());
				this.getTextFieldConto().setText(cc);
				this.getTextFieldCin().setText(cin);
				this.getTextFieldBic().setText(bic);	
				
				// Bank and branch descriptions come from the stored relations, not from the focus
				// lookups, because setting text programmatically does not move focus.
				BancaCab filiale = conto.getToFilialeBanca();
				if( filiale != null){
					this.getTextFieldFiliale().setText(filiale.getFiliale());
				}	
				
				BancaAbi banca = conto.getToBanca();
				if( banca != null){
					this.getTextFieldBanca().setText(banca.getDescrizione());
				}	
				
				this.getTextFieldCab().setText(cab);
				this.getTextFieldAbi().setText(abi);
				
				// BBAN is built only when all four parts are present: CIN "X", ABI "12345", CAB
				// "67890" and account "000000123456" give "X1234567890000000123456", 23
				// characters.
				if( cc != null && cin != null && abi != null && cab != null){
					String ban = cin + abi + cab + cc;
					this.getTextFieldBban().setText(ban);
				}

			}	
		
			// A false pertutte means one site: the stored site, if any, is selected in the combo
			// and b marks the single-site radio. A true value selects all sites.
			boolean bAllSedi = Conversion.toBoolean(impBanc.getPertutte());
			boolean b = false;
			if (!bAllSedi) {
				Sedeimpresa sedeimpresa = impBanc.getToSedeimpresa();
				if (sedeimpresa != null) {
					getComboBoxSede().setSedeimpresa(sedeimpresa);
				}
				b = true;
			}
			else {
				b = false;
			}
			
			this.getRadioButtonSede().setSelected(b);
			this.getRadioButtonTutteSedi().setSelected(!b);
			// Needed because the setSelected calls above fire no ActionEvent, and
			// enableFields(true) has just enabled the combo whatever the scope.
			this.updateGui4RadioButtons();

		}	
	}	
	
	@Override
	public void save() {

		// Without a current record save does nothing at all, not even a warning.
		ImpresaBanca impBanc = panelParent.getImpresaBanca();
		
		if( impBanc != null){
			
	        Impresa impresa = null;
	        Sedeimpresa sedeimpresa = null;
	        boolean bContinue = false; 
	        boolean bAll = false;	        
	        // The checkbox state becomes the Short stored in predefinito.
	        Short s = Conversion.toShort(this.getCheckBoxPosPredef().isSelected());
	        
	        // The single-site scope goes on only when the combo has a site selected; with no
	        // selection bContinue stays false, a warning is shown and nothing is written or
	        // committed.
	        if (this.getRadioButtonSede().isSelected()) {
	            sedeimpresa = getSedeImpresaSel();
	            if (sedeimpresa != null) {
	            	impresa = sedeimpresa.getToImpresa();
	            	bContinue = true;
	            	bAll = false;
	            }
	        }
	        else if (this.getRadioButtonTutteSedi().isSelected()) {
	        	bContinue = true;
	        	bAll = true;
	        }	        
	        
			// Read before the scope check so they are ready for the position update further down.
			String strCc = this.getTextFieldConto().getText();
			String strCab = this.getTextFieldCab().getText();
			String strAbi = this.getTextFieldAbi().getText();
			
			BancaCab.get(strAbi, strCab);			
			
			if( !bContinue){
				Global.showWarning("Selezione non valida");
			}
			if( bContinue){				
				// Record fields are set only after the scope is valid, so an invalid selection
				// leaves the record unchanged.
				impBanc.setPredefinito(s);				
				impBanc.setPertutte(Conversion.toShort(bAll));
				impBanc.setDescrizione(getTextFieldDesc().getText());
				if (bAll && impresa != null) {	           	
					impBanc.setToSedeimpresa(impresa.getSedeDefault());
	            }
				else {
					impBanc.setToSedeimpresa(sedeimpresa);
				}
			}			
			
			if( bContinue){
				// Fetched through the cached accessor, unlike updateFields. If it is null the
				// record fields set above are still committed.
				Posizionebancaria posizionebancaria = impBanc.getToPosizionebancaria();			
				if( posizionebancaria != null){
					
					String iban = getTextFieldIban().getText();
					// The IBAN is cleared first and written back only when exactly 27 characters
					// long, upper-cased; a 20-character entry therefore removes the stored IBAN.
					posizionebancaria.setIban(null); //  Reset Iban
					if( iban != null && iban.length() == 27) { //Iban formalmente corretto
						posizionebancaria.setIban(iban.toUpperCase());
					}				
					
					posizionebancaria.setCuc(getTextFieldCuc().getText());
					
					// The CIN follows the same rule: cleared, then restored only when the text is
					// exactly one character.
					posizionebancaria.setCin(null); // Reset Cin	
					String cin = getTextFieldCin().getText();
					if( cin != null && cin.length() == 1) { // Cin formalmente corretto
						posizionebancaria.setCin(cin);
					}	
					posizionebancaria.setCc(strCc);
					posizionebancaria.setCab(strCab);
					posizionebancaria.setAbi(strAbi);
					posizionebancaria.setBic(this.getTextFieldBic().getText());
				}
				// Commits with flags 0, then refreshes the parent's table so its rows show the
				// saved values.
				final int flags = 0;
				CayennePoConnection.myCommit(flags);				
				panelParent.updateTable();
			}	
		}
                        
	}

	/**
	 * Enables the combo only for the single-site scope; if neither radio is selected the combo
	 * keeps its current state.
	 */
	private void updateGui4RadioButtons() {
		if (getRadioButtonSede().isSelected()) {
			getComboBoxSede().setEnabled(true);
		}
		else if (getRadioButtonTutteSedi().isSelected()) {
			getComboBoxSede().setEnabled(false);
		}
	}
	
	 /**
	  * Returns the combo's current site, which may be null; save treats null as an invalid
	  * selection.
	  */
	 private Sedeimpresa getSedeImpresaSel() {
		 return getComboBoxSede().getSedeimpresa();
	 }	

}

/*
 * Lets the user mark the session's pay record as subject to the T4 ANF contribution and edit its
 * taxable amount and contribution. update reads the Anft4 record for the pay record: its presence
 * ticks the checkbox, fills both fields and enables them, while its absence clears and disables
 * them. The checkbox listener enables or disables the fields as it is toggled, and save writes
 * back: ticked creates or reuses a Gestioneanf and its Anft4 and stores the field values, unticked
 * deletes the Anft4, and both end with a commit. update should run before editing so the checkbox
 * reflects the stored state.
 */
package it.galrodor.paghe.gui.subordinato.anf;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Anft4;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

@SuppressWarnings("serial")
public class PanelT4 extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImponibile = null;
	private CurrencyFormattedTextField textFieldContributo = null;
	private MyCheckBox checkBoxSoggettoT4 = null;
	
	/**
	 * Create the panel.
	 */
	public PanelT4() {
		 setTitle("Anf T4");
		 addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			
			// Rows: 0 the explanatory text spanning both columns, 1 the checkbox, 2 the taxable
			// amount, 3 the contribution; constraints are built first and used when the components
			// are added below.
			GridBagConstraints gbc_checkBoxSoggettoT4 = new GridBagConstraints();
			gbc_checkBoxSoggettoT4.anchor = GridBagConstraints.WEST;
			gbc_checkBoxSoggettoT4.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxSoggettoT4.gridx = 0;
			gbc_checkBoxSoggettoT4.gridy = 1;

			GridBagConstraints gbc_labelInfo = new GridBagConstraints();
			gbc_labelInfo.gridx = 0;
			gbc_labelInfo.gridwidth = 2;
			gbc_labelInfo.insets = new Insets(10, 10, 5, 10);
			gbc_labelInfo.anchor = GridBagConstraints.WEST;
			gbc_labelInfo.gridy = 0;
			MyLabel labelInfo = new MyLabel();
			String infoText = "Informazioni relative alla contribuzione ANF, dovuta dalle aziende del credito, assicurazioni e tributi, <br/>" +
					"sulla retribuzione persa per assenza del lavoratore (maternit\u00e0, congedi parentali, ecc.).";
			// The text carries an HTML <br/> break and is passed through Global.addHtmlTags before
			// being set on the label.
			labelInfo.setText(Global.addHtmlTags(infoText));
			
			
			GridBagConstraints gbc_textFieldContributo = new GridBagConstraints();
			gbc_textFieldContributo.fill = GridBagConstraints.NONE;
			gbc_textFieldContributo.gridy = 3;
			gbc_textFieldContributo.weightx = 0;
			gbc_textFieldContributo.anchor = GridBagConstraints.WEST;
			gbc_textFieldContributo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContributo.gridx = 1;
			
			GridBagConstraints gbc_labelContributo = new GridBagConstraints();
			gbc_labelContributo.gridx = 0;
			gbc_labelContributo.anchor = GridBagConstraints.WEST;
			gbc_labelContributo.insets = new Insets(5, 10, 10, 10);
			gbc_labelContributo.gridy = 3;
			MyLabel labelContributo = new MyLabel();
			labelContributo.setText("Contributo");
			
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.fill = GridBagConstraints.NONE;
			gbc_textFieldImponibile.gridy = 2;
			gbc_textFieldImponibile.weightx = 0;
			gbc_textFieldImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.gridx = 1;
			
			
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.insets = new Insets(5, 10, 5, 10);
			gbc_labelImponibile.gridy = 2;
			MyLabel labelImponibile = new MyLabel();
			labelImponibile.setText("Imponibile");

			
			
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			
			panelCenter.add(labelImponibile, gbc_labelImponibile);
			panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
	
			panelCenter.add(labelContributo, gbc_labelContributo);
			panelCenter.add(getTextFieldContributo(), gbc_textFieldContributo);
		
			panelCenter.add(labelInfo, gbc_labelInfo);
			panelCenter.add(getCheckBoxSoggettoT4(), gbc_checkBoxSoggettoT4);

		}
		return panelCenter;
	}
	
	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			// Editable, unlike the fields of PanelCredito, because save reads its value back.
			textFieldImponibile = new CurrencyFormattedTextField();
		}
		return textFieldImponibile;
	}
	
	public void clearFields() {
		getTextFieldContributo().clear();
		getTextFieldImponibile().clear();		
	}
	
	/**
	 * The checkbox itself is never disabled here, so the user can always switch T4 on or off.
	 */
	public void setGuiEnabled(boolean enabled) {
		getTextFieldContributo().setEnabled(enabled);
		getTextFieldImponibile().setEnabled(enabled);
	}

	public void update() {
		// Fields are cleared first so a pay record without Anft4, or no pay record at all, shows
		// empty fields instead of the previous record's values.
		clearFields();
		boolean guiEnabled = false;
		Datoretributivo dato = getDatoRetributivo();
		if (dato != null) {
			Anft4 anft4 = Anft4.get(dato);
			if (anft4 != null) {
				guiEnabled = true;
				BigDecimal imponibile = anft4.getImponibile();
				BigDecimal contributo = anft4.getContributo();
				getTextFieldImponibile().setBigDecimal(imponibile);
				getTextFieldContributo().setBigDecimal(contributo);
			}
		}
		// The checkbox mirrors whether an Anft4 record exists: a pay record with one ticks it and
		// enables both fields, and one without unticks it and disables them.
		getCheckBoxSoggettoT4().setSelected(guiEnabled);
		setGuiEnabled(guiEnabled);
	}

	public void save() {
		Datoretributivo dato = getDatoRetributivo();
		// The checkbox, not the field contents, decides between write and delete: unticking
		// discards the stored amounts even if the fields still show them.
		boolean selected = getCheckBoxSoggettoT4().isSelected();
		if (selected) {
			if (dato != null) {
				Gestioneanf gestioneAnf = Gestioneanf.getOrCreate(dato);
				if (gestioneAnf != null) {
					Anft4 anft4 = Anft4.getOrCreate(gestioneAnf);
					if (anft4 != null) {
						// Values are taken from the fields as shown, so a cleared field is stored
						// as whatever getBigDecimal returns for empty input.
						BigDecimal imponibile = getTextFieldImponibile().getBigDecimal();
						BigDecimal contributo = getTextFieldContributo().getBigDecimal();
						anft4.setImponibile(imponibile);
						anft4.setContributo(contributo);
					}
				}
			}
		} else {
			Anft4.delete(dato);
		}
		// The commit runs on both branches, so the write or delete is persisted in the same call.
		CayennePoConnection.myCommit(0);
	}
	
	private Datoretributivo getDatoRetributivo() {
		return Global.session.getDatoretributivo();
	}
	
	private CurrencyFormattedTextField getTextFieldContributo() {
		if (textFieldContributo == null) {
			textFieldContributo = new CurrencyFormattedTextField();
		}
		return textFieldContributo;
	}

	
	private MyCheckBox getCheckBoxSoggettoT4() {
		if (checkBoxSoggettoT4 == null) {
			checkBoxSoggettoT4 = new MyCheckBox("Soggetto T4");
			checkBoxSoggettoT4.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only the enabled state changes on toggle; nothing is stored until save is
					// called.
					setGuiEnabled(getCheckBoxSoggettoT4().isSelected());
				}
			});
		}
		return checkBoxSoggettoT4;
	}
}

/*
 * Asks the user for an Istat profession code in a small dialog with a text field and a button that
 * opens the Istat professions site in the browser. The constructor installs the lazily built
 * centre panel. confirm checks the length of the typed code, extends a 9-character code with a
 * suffix, and hides the dialog only when the code is accepted. Callers read the result through
 * getCodice once the dialog is hidden; it stays null if no valid code was confirmed.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.swing.Global;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.types.Consts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class DialogIstatProfessione extends MyJDialog
{
    private MyPanelBase panelCenter = null;
	/**
	 * Holds the accepted code. Only a successful confirm sets it, and each confirm first resets it
	 * to null.
	 */
	private String codice = null;
	private JButton buttonRicerca = null;
	private MyTextField textFieldCodice = null;

	
	public DialogIstatProfessione() {
		super();
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(400, 200);
		this.setDialogTitle("Codice Istat professione");
	}
	
	/**
	 * This method initializes panelCenter	
	 * 	
	 * @return MyPanelBase	
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		// The panel is built once. The layout puts the label, text field and search button on one
		// row, and only the text-field column (weight 1.0) grows when the dialog is resized.
		if (panelCenter == null) {
			
			GridBagConstraints gbc_label = new GridBagConstraints();
			gbc_label.anchor = GridBagConstraints.WEST;
			gbc_label.gridx = 0;
			gbc_label.gridy = 0;
			gbc_label.insets = new Insets(5, 10, 0, 10);
			MyLabel labelCodice = new MyLabel("Codice");
			
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_jPanelMeseAnno = new GridBagLayout();
			gbl_jPanelMeseAnno.rowWeights = new double[]{0.0};
			gbl_jPanelMeseAnno.columnWeights = new double[]{0.0, 1.0, 0.0};
			panelCenter.setLayout(gbl_jPanelMeseAnno);
			panelCenter.add(labelCodice, gbc_label);

			GridBagConstraints gbc_textField = new GridBagConstraints();
			gbc_textField.insets = new Insets(0, 0, 0, 5);
			gbc_textField.fill = GridBagConstraints.HORIZONTAL;
			gbc_textField.gridx = 1;
			gbc_textField.gridy = 0;			
			
			panelCenter.add(getTextFieldCodice(), gbc_textField);

			GridBagConstraints gbc_btnNewButton = new GridBagConstraints();
			gbc_btnNewButton.insets = new Insets(0, 0, 0, 10);
			gbc_btnNewButton.gridx = 2;
			gbc_btnNewButton.gridy = 0;
			
			panelCenter.add(getButtonRicerca(), gbc_btnNewButton);
		}
		return panelCenter;
	}	
	
	
	@Override
	public void confirm() {
		// The confirmed flag is raised before any check. Clearing codice means a rejected attempt
		// leaves no stale value from an earlier one.
		this.setConfirmed(true);
		codice = null;
		boolean bOk = false;
		String msg = null;
		String c = getTextFieldCodice().getText();
		if(c != null){
			// Only the length is checked, not the content. For example, "6.3.1.1.0" (9 characters)
			// becomes "6.3.1.1.0.1" (11), while 11- and 12-character input is kept as typed.
			if(c.length() == 9){
				c = c + ".1";
				bOk = true;
			}else if(c.length() == 11){
				bOk = true;
			}else if(c.length() == 12){
				bOk = true;
			}else{
				msg = "Codice errato. Lunghezza consentita 9, 11 o 12 caratteri" + Consts.NEW_LINE + "(esempio: 6.3.1.1.0.3)";
			}
		}
		// Null text produces neither a warning nor a result, so the dialog simply stays open.
		if(msg != null){
			Global.showWarning(msg, this);
		}
		if(bOk){
			codice = c;
			this.setVisible(false);
		}
	}
	
	public String getCodice() {
		return codice;
	}
	
	/**
	 * Created lazily. A click hands a fixed address to the shared utility that opens it outside
	 * the application, and it leaves the dialog's state unchanged.
	 */
	private JButton getButtonRicerca() {
		if(buttonRicerca == null){
			buttonRicerca = new JButton("Ricerca");
			buttonRicerca.setToolTipText("Consulta l'elenco delle professioni sul sito dell'Istat");
			buttonRicerca.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					it.galrodor.util.Global.openUrl("https://professioni.istat.it/sistemainformativoprofessioni/cp/");
				}
			});
		}
		return buttonRicerca;
	}

	/**
	 * Created lazily so the layout and confirm both work with the same field instance.
	 */
	private MyTextField getTextFieldCodice() {
		if(textFieldCodice == null){
			textFieldCodice = new MyTextField();
		}
		return textFieldCodice;
	}	
	
}

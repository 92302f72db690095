/*
 * Dialog that asks for a CIG ticket code and an INPS event type, and marks itself confirmed only
 * when the pair passes validation. confirm runs checkTicket; on success it sets the confirmed flag
 * and hides the dialog, and on failure it shows a warning and stays open for correction. The text
 * field and the combo are built lazily by their getters and cached in fields, so getTicket and
 * getTipoEvento read the same widgets the grid shows. In PanelCigDett, the caller reads both
 * values after showDialog once isConfirmed is true, and only then disposes of the dialog.
 */
package it.galrodor.paghe.gui.subordinato.cig;

import it.galrodor.paghe.logic.paghe.InpsTipoeventocig;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoeventocig;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import org.apache.commons.lang3.StringUtils;

public class DialogCig extends MyJDialog {
		
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldTicket = null;
	private ComboBoxInpsTipoeventocig comboBoxTipoEvento = null;
	
	
	
	public DialogCig() {
		
		// getPanelCenter builds the grid on its first call, so the widgets exist before the dialog
		// is sized and titled.
		addPanelCenter( getPanelCenter() );
		
		setSize(500,300);
		setDialogTitle("Inserimento ticket");
	}
	
	
	
	/**
	 * Lays out two rows on first use: row 0 holds the ticket label and text field, and row 1 holds
	 * the type label and combo. Later calls return the cached panel.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelTicket = new MyLabel("Ticket");
			GridBagConstraints gbc_labelTicket = new GridBagConstraints();
			gbc_labelTicket.anchor = GridBagConstraints.WEST;
			gbc_labelTicket.insets = new Insets(10, 10, 5, 10);
			gbc_labelTicket.gridx = 0;
			gbc_labelTicket.gridy = 0;
			panelCenter.add(labelTicket, gbc_labelTicket);
			GridBagConstraints gbc_textFieldTicket = new GridBagConstraints();
			gbc_textFieldTicket.anchor = GridBagConstraints.WEST;
			gbc_textFieldTicket.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldTicket.gridx = 1;
			gbc_textFieldTicket.gridy = 0;
			panelCenter.add(getTextFieldTicket(), gbc_textFieldTicket);

			MyLabel labelTipoEvento = new MyLabel("Tipo identificativo");
			GridBagConstraints gbc_labelTipoEvento = new GridBagConstraints();
			gbc_labelTipoEvento.anchor = GridBagConstraints.WEST;
			gbc_labelTipoEvento.insets = new Insets(5, 10, 10, 10);
			gbc_labelTipoEvento.gridx = 0;
			gbc_labelTipoEvento.gridy = 1;
			panelCenter.add(labelTipoEvento,gbc_labelTipoEvento);
			GridBagConstraints gbc_comboBoxTipoEvento = new GridBagConstraints();
			gbc_comboBoxTipoEvento.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoEvento.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxTipoEvento.gridx = 1;
			gbc_comboBoxTipoEvento.gridy = 1;
			panelCenter.add(getComboBoxTipoEvento(),gbc_comboBoxTipoEvento);
		}
		return panelCenter;
	}

	@Override
	public void confirm() {
		// A failed check leaves the dialog visible and unconfirmed, so the entered values stay in
		// place for the user to fix.
		if( checkTicket() ){
			setConfirmed( true );
			setVisible( false );
		}
	}
	
	private MyTextField getTextFieldTicket() {
		if (textFieldTicket == null) {
			textFieldTicket = new MyTextField();
		}
		return textFieldTicket;
	}
	
	
	private ComboBoxInpsTipoeventocig getComboBoxTipoEvento() {
		if( comboBoxTipoEvento == null ){
			comboBoxTipoEvento = new ComboBoxInpsTipoeventocig();
		}
		return comboBoxTipoEvento;
	}
	
	public String getTicket(){
		return getTextFieldTicket().getText();		
	}
	
	public InpsTipoeventocig getTipoEvento(){
		return getComboBoxTipoEvento().getInpsTipoeventocig();
	}

	/**
	 * Checks run in order: a non-empty ticket, then a selected type, then the length the type
	 * requires. Each failure shows its own warning and returns false. For example, type A with a
	 * 12-character ticket passes, while the same type with "ABC" warns that 12 characters are
	 * needed.
	 */
	private boolean checkTicket() {
		boolean b = false;
		final String ticket = getTicket();
		final InpsTipoeventocig tipoEvento = getTipoEvento();
		
		// isNotEmpty rejects null and the empty string but accepts a ticket made only of spaces.
		if( StringUtils.isNotEmpty(ticket) ){
			if( tipoEvento != null ){
				String idTipoEvento = tipoEvento.getIdtipoeventocig();
				// Any type id other than the two known ones keeps 0 here. The ticket is non-empty
				// by this point, so its length never matches 0 and the warning is shown.
				int requiredLen = 0;
				if( idTipoEvento.equals( InpsTipoeventocig.A_CIG_AUTORIZZATA ) ){
					requiredLen = 12;
				}
				else if( idTipoEvento.equals( InpsTipoeventocig.T_CIG_RICHIESTA ) ){
					requiredLen = 16;
				}
				if( ticket.length() == requiredLen ){
					b = true; // OK
				}
				else{
					// KO
					Global.showWarning("Per il tipo evento " + idTipoEvento + " la lunghezza del campo ticket deve essere di " + requiredLen + " caratteri");
				}
			}
			else{
				// KO
				Global.showWarning("Selezionare il tipo");
			}
		}
		else{
			// KO
			Global.showWarning("Inserire un valore per il campo ticket");
		}
		
		return b;
	}
}

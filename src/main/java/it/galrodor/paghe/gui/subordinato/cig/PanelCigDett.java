/*
 * Panel that edits the CIG events of the session's current Datoretributivo and the direct-payment
 * data attached to each one. The ticket combo lists the events, and its add and delete buttons
 * open DialogCig or remove the selection. Every selection change goes through changedTicket, which
 * clears the detail fields, fills them from the event's Pagdiretto if one exists and recomputes
 * which fields are enabled. Add, delete and save each require an editable subordinate position,
 * and each ends in afterCommitEvento, which reloads the list, reselects an event and refreshes the
 * fields. All context (position, Datoretributivo) is read from Global.session on every call rather
 * than stored.
 */
package it.galrodor.paghe.gui.subordinato.cig;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Tiposindacato;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.paghe.logic.paghe.InpsTipoeventocig;
import it.galrodor.paghe.logic.paghe.Pagdiretto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelEventocig;
import it.galrodor.swing.components.comboboxes.ComboBoxTiposindacato;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelCigDett extends MyPanelWithTitle {
	
	private MyPanelBase panelCenter = null;
	/**
	 * Event selector whose own add and delete buttons are wired in getComboBoxTicket to addTicket
	 * and deleteTicket.
	 */
	private ComboBoxAddDelEventocig comboBoxTicket = null;
	private ComboBoxTiposindacato comboBoxCodSind = null;
	/**
	 * Read-only display of the IBAN that Pagdiretto returns for the worker's natural person;
	 * saveTicket never writes it back.
	 */
	private MyTextField textFieldIban = null;
	private CurrencyFormattedTextField textFieldImpAnf = null;
	private CurrencyFormattedTextField textFieldMaggAnf = null;
	private CurrencyFormattedTextField textFieldTrattPens = null;
	private MyCheckBox checkBoxDetrLavDip = null;
	private MyCheckBox checkBoxDetrCarFam = null;
	private MyButtonSalva buttonSalva = null;
	
	public PanelCigDett() {
		this.setTitle( "Cig" );	
		addPanel(getPanelCenter());
	}
	
	/**
	 * Labels go in column 0 and inputs in column 1 for rows 0 to 5. The two checkboxes and the
	 * save button sit in column 1 of rows 6 to 8 with no label.
	 */
	private MyPanelBase getPanelCenter() {
		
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
			
			GridBagConstraints gbc_comboBoxTicket = new GridBagConstraints();
			gbc_comboBoxTicket.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTicket.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTicket.gridx = 1;
			gbc_comboBoxTicket.gridy = 0;
			panelCenter.add(getComboBoxTicket(), gbc_comboBoxTicket);
			
			MyLabel labelIban = new MyLabel("Iban");
			GridBagConstraints gbc_labelIban = new GridBagConstraints();
			gbc_labelIban.anchor = GridBagConstraints.WEST;
			gbc_labelIban.insets = new Insets(5, 10, 5, 10);
			gbc_labelIban.gridx = 0;
			gbc_labelIban.gridy = 1;			
			panelCenter.add(labelIban,gbc_labelIban);
			
			GridBagConstraints gbc_textFieldIban = new GridBagConstraints();
			gbc_textFieldIban.anchor = GridBagConstraints.WEST;
			gbc_textFieldIban.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIban.gridx = 1;
			gbc_textFieldIban.gridy = 1;						
			panelCenter.add(getTextFieldIban(),gbc_textFieldIban);
			
			MyLabel labelCodSind = new MyLabel("Codice sindacale");
			GridBagConstraints gbc_labelCodSind = new GridBagConstraints();
			gbc_labelCodSind.anchor = GridBagConstraints.WEST;
			gbc_labelCodSind.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodSind.gridx = 0;
			gbc_labelCodSind.gridy = 2;			
			panelCenter.add(labelCodSind,gbc_labelCodSind);
			
			GridBagConstraints gbc_comboBoxCodSind = new GridBagConstraints();
			gbc_comboBoxCodSind.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodSind.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCodSind.gridx = 1;
			gbc_comboBoxCodSind.gridy = 2;						
			panelCenter.add(getComboBoxCodSind(),gbc_comboBoxCodSind);
			
			MyLabel labelImpAnf = new MyLabel("Importo Anf");
			GridBagConstraints gbc_labelImpAnf = new GridBagConstraints();
			gbc_labelImpAnf.anchor = GridBagConstraints.WEST;
			gbc_labelImpAnf.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpAnf.gridx = 0;
			gbc_labelImpAnf.gridy = 3;			
			panelCenter.add(labelImpAnf,gbc_labelImpAnf);
			
			GridBagConstraints gbc_textFieldImpAnf = new GridBagConstraints();
			gbc_textFieldImpAnf.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpAnf.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpAnf.gridx = 1;
			gbc_textFieldImpAnf.gridy = 3;						
			panelCenter.add(getTextFieldImpAnf(),gbc_textFieldImpAnf);
			
			MyLabel labelMaggAnf = new MyLabel("Maggiorazione Anf");
			GridBagConstraints gbc_labelMaggAnf = new GridBagConstraints();
			gbc_labelMaggAnf.anchor = GridBagConstraints.WEST;
			gbc_labelMaggAnf.insets = new Insets(5, 10, 5, 10);
			gbc_labelMaggAnf.gridx = 0;
			gbc_labelMaggAnf.gridy = 4;			
			panelCenter.add(labelMaggAnf,gbc_labelMaggAnf);
			
			GridBagConstraints gbc_textFieldMaggAnf = new GridBagConstraints();
			gbc_textFieldMaggAnf.anchor = GridBagConstraints.WEST;
			gbc_textFieldMaggAnf.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMaggAnf.gridx = 1;
			gbc_textFieldMaggAnf.gridy = 4;						
			panelCenter.add(getTextFieldMaggAnf(),gbc_textFieldMaggAnf);
			
			MyLabel labelTrattPens = new MyLabel("Trattenuta pensione");
			GridBagConstraints gbc_labelTrattPens = new GridBagConstraints();
			gbc_labelTrattPens.anchor = GridBagConstraints.WEST;
			gbc_labelTrattPens.insets = new Insets(5, 10, 5, 10);
			gbc_labelTrattPens.gridx = 0;
			gbc_labelTrattPens.gridy = 5;			
			panelCenter.add(labelTrattPens,gbc_labelTrattPens);
			
			GridBagConstraints gbc_textFieldTrattPens = new GridBagConstraints();
			gbc_textFieldTrattPens.anchor = GridBagConstraints.WEST;
			gbc_textFieldTrattPens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTrattPens.gridx = 1;
			gbc_textFieldTrattPens.gridy = 5;						
			panelCenter.add(getTextFieldTrattPens(),gbc_textFieldTrattPens);
			
			GridBagConstraints gbc_checkBoxDetrLavDip = new GridBagConstraints();
			gbc_checkBoxDetrLavDip.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDetrLavDip.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDetrLavDip.gridx = 1;
			gbc_checkBoxDetrLavDip.gridy = 6;						
			panelCenter.add(getCheckBoxDetrLavDip(), gbc_checkBoxDetrLavDip);
			
			GridBagConstraints gbc_checkBoxDetrCarFam = new GridBagConstraints();
			gbc_checkBoxDetrCarFam.gridx = 1;
			gbc_checkBoxDetrCarFam.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDetrCarFam.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDetrCarFam.gridy = 7;						
			panelCenter.add(getCheckBoxDetrCarFam(), gbc_checkBoxDetrCarFam);
			
			GridBagConstraints gbc_buttonSalva = new GridBagConstraints();
			gbc_buttonSalva.insets = new Insets(5, 10, 10, 10);
			gbc_buttonSalva.anchor = GridBagConstraints.WEST;
			gbc_buttonSalva.gridx = 1;
			gbc_buttonSalva.gridy = 8;						
			panelCenter.add(getButtonSalva(), gbc_buttonSalva);
			
		}
		return panelCenter;
	}
	
	
	/**
	 * Resets the combo and clears and disables the detail fields before reloading, so nothing from
	 * a previously shown position remains. With an empty list the fields stay cleared and
	 * disabled.
	 */
	public void updateFields(){
		clearFields();
		
		clearTicketFields();
		enableTicketFields( false );
		loadComboTicket();
		if( getComboBoxTicket().getItemCount() > 0 ){
			getComboBoxTicket().selectFirst();
		}
	}
	
	private void loadComboTicket() {
		// The list is always fetched for the Datoretributivo currently in the session, so
		// switching the session context and calling updateFields shows a different set of events.
		List<Eventocig> eventiList = Eventocig.getList( getDatoRetributivo() );
		getComboBoxTicket().load( eventiList );			
	}
	
	private Datoretributivo getDatoRetributivo(){
		return Global.session.getDatoretributivo();
	}
	
	private Posizionesubordinato getPosizioneSub(){
		return Global.session.getPosizioneSub();
	}
		
	public void clearFields(){
		getComboBoxTicket().reset();
	}
	
	private Tiposindacato getSelectedTipoSindacato(){
		return getComboBoxCodSind().getTiposindacato();
	}

	private MyTextField getTextFieldIban() {
		if( textFieldIban == null ){
			textFieldIban = new MyTextField();
			// Not editable because its value is derived from Pagdiretto and the person in
			// changedTicket.
			textFieldIban.setEditable( false );
		}
		return textFieldIban;
	}
	
	private CurrencyFormattedTextField getTextFieldImpAnf() {
		if( textFieldImpAnf == null ){
			textFieldImpAnf = new CurrencyFormattedTextField();
		}
		return textFieldImpAnf;
	}
	
	private CurrencyFormattedTextField getTextFieldMaggAnf() {
		if( textFieldMaggAnf == null ){
			textFieldMaggAnf = new CurrencyFormattedTextField();
		}
		return textFieldMaggAnf;
	}
	
	private CurrencyFormattedTextField getTextFieldTrattPens() {
		if( textFieldTrattPens == null ){
			textFieldTrattPens = new CurrencyFormattedTextField();
		}
		return textFieldTrattPens;
	}
	
	private MyCheckBox getCheckBoxDetrLavDip() {
		if( checkBoxDetrLavDip == null ){
			checkBoxDetrLavDip = new MyCheckBox("Detrazioni lavoro dipendente");
		}
		return checkBoxDetrLavDip;
	}
	
	private MyCheckBox getCheckBoxDetrCarFam() {
		if( checkBoxDetrCarFam == null ){
			checkBoxDetrCarFam = new MyCheckBox("Detrazioni carichi famiglia");
		}
		return checkBoxDetrCarFam;
	}
	
	private MyButtonSalva getButtonSalva() {
		if( buttonSalva == null ){
			buttonSalva = new MyButtonSalva();
			// Every save click goes through saveTicket, which checks editability again before
			// writing.
			buttonSalva.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					saveTicket();
				}
			});
		}
		return buttonSalva;
	}
	
	private ComboBoxTiposindacato getComboBoxCodSind(){
		if( comboBoxCodSind == null ){
			comboBoxCodSind = new ComboBoxTiposindacato();
		}
		return comboBoxCodSind;
	}	
	
	private ComboBoxAddDelEventocig getComboBoxTicket(){
		if( comboBoxTicket == null ){
			comboBoxTicket = new ComboBoxAddDelEventocig();
			// Any action event from the combo re-reads the selected event and rebuilds the detail
			// fields from it.
			comboBoxTicket.addActionListener( new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					changedTicket();
				}
			});
			comboBoxTicket.getButtonAdd().addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addTicket();
				}
			});
			comboBoxTicket.getButtonDel().addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					deleteTicket();
				}
			});
		}
		return comboBoxTicket;
	}
	
	private Eventocig getSelectedEventoCig(){
		return getComboBoxTicket().getEventocig();
	}
	
	/**
	 * Adding requires an editable position. The dialog's values are read before dispose, and the
	 * event is committed before the list is reloaded so it appears in the combo.
	 */
	private void addTicket() {
		Posizionesubordinato posSub = getPosizioneSub();
		if( posSub != null && posSub.checkEditable() ){
			// Cleared before the dialog opens, so a cancelled dialog leaves the detail fields
			// empty.
			clearTicketFields();
			DialogCig dialog = new DialogCig();
			dialog.showDialog();
			if( dialog.isConfirmed() ){
				enableTicketFields( true );
				// Crea l'evento con i dati inseriti nel dialog
				String ticket = dialog.getTicket();
				InpsTipoeventocig tipoEvento = dialog.getTipoEvento();
				Datoretributivo datoRetrib = getDatoRetributivo();
				dialog.dispose();
				// The event is looked up or created by Datoretributivo and ticket text; either way
				// its type is then set to the one chosen in the dialog.
				Eventocig eventoCig = Eventocig.getOrCreate( datoRetrib, ticket );
				if( eventoCig != null ){
					eventoCig.setToTipoeventocig( tipoEvento );
					CayennePoConnection.myCommit( 0 );
					// Reloads the combo and selects this event, so the user continues straight to
					// its direct-payment fields.
					afterCommitEvento( eventoCig );
				}
			}
		}	
	}
	
	/**
	 * Shared refresh after add, save and delete. It reloads the list so inserted or deleted events
	 * are reflected, selects the given event, and sets the enabled state from whether one was
	 * given. changedTicket then rebuilds the fields from the combo's actual selection. After a
	 * delete the argument is null, so the fields are first disabled, and changedTicket then
	 * enables them only if the combo still reports a selected event.
	 */
	private void afterCommitEvento(Eventocig eventoCig){
		loadComboTicket();
		getComboBoxTicket().setEventocig( eventoCig );
		clearTicketFields();
		boolean enableTicketFields = false;
		if( eventoCig != null ){
			enableTicketFields = true;
		}
		enableTicketFields( enableTicketFields );
		changedTicket();
	}
	
	/**
	 * Works in two steps. First every detail control, including Salva, takes b. When b is true,
	 * the data fields are then set again from isAlmenoUnaAssenzaCigAPagDiretto. Example: b true
	 * and the check false leaves only Salva enabled; b false disables everything, and the
	 * Datoretributivo is not consulted at all.
	 */
	private void enableTicketFields(boolean b){
		getTextFieldImpAnf().setEnabled( b );
		getTextFieldMaggAnf().setEnabled( b );
		getTextFieldTrattPens().setEnabled( b );
		getComboBoxCodSind().setEnabled( b );
		getCheckBoxDetrLavDip().setEnabled( b );
		getCheckBoxDetrCarFam().setEnabled( b );		
		getButtonSalva().setEnabled( b );
		if( b ){
			boolean b2 = getDatoRetributivo().isAlmenoUnaAssenzaCigAPagDiretto();
			getTextFieldImpAnf().setEnabled( b2 );
			getTextFieldImpAnf().setEnabled( b2 );
			getTextFieldMaggAnf().setEnabled( b2 );
			getTextFieldTrattPens().setEnabled( b2 );
			getCheckBoxDetrLavDip().setEnabled( b2 );
			getCheckBoxDetrCarFam().setEnabled( b2 );
			getComboBoxCodSind().setEnabled( b2 );
		}		
	}	
	
	/**
	 * Empties every detail input but leaves the ticket combo and the enabled states untouched;
	 * callers set those separately.
	 */
	private void clearTicketFields(){
		getTextFieldIban().clear();
		getComboBoxCodSind().reset();
		getTextFieldImpAnf().clear();
		getTextFieldMaggAnf().clear();
		getTextFieldTrattPens().clear();
		getCheckBoxDetrLavDip().setSelected( false );
		getCheckBoxDetrCarFam().setSelected( false );
	}
	
	/**
	 * Rebuilds the detail area for the selected event. With no selection everything ends cleared
	 * and disabled. With a selection but no Pagdiretto, the fields stay empty yet may be enabled,
	 * so the user can enter values that saveTicket then creates.
	 */
	private void changedTicket(){
		
		clearTicketFields();
		
		boolean enable = false;
		
		Eventocig eventoCig = getSelectedEventoCig();
		if( eventoCig != null ){
			enable = true;
			Pagdiretto pagDiretto = Pagdiretto.get( eventoCig );
			if( pagDiretto != null ){
				// The IBAN is resolved for the natural person of the Datoretributivo's worker
				// position, so it reflects that person's data rather than a value typed here.
				Personafisica pf = getDatoRetributivo().getToPosizionelavoratore().getToPersonafisica();
				getTextFieldIban().setText( pagDiretto.getIban( pf ) );
				getTextFieldImpAnf().setBigDecimal( pagDiretto.getImpanf() );
				getTextFieldMaggAnf().setBigDecimal( pagDiretto.getMagganf() );
				getTextFieldTrattPens().setBigDecimal( pagDiretto.getTrattpens() );
				// Stored values are short flags; Conversion.toBoolean maps them back, treating
				// null as unchecked.
				getCheckBoxDetrLavDip().setSelected( Conversion.toBoolean( pagDiretto.getDetrazlavdip(), false ) ); // Se il valore è a null viene considerato false
				getCheckBoxDetrCarFam().setSelected( Conversion.toBoolean( pagDiretto.getDetrazcarichifam(), false ) ); // Se il valore è a null viene considerato false
				String idTipoSind = pagDiretto.getIdtiposindacato();
				// A null union id leaves the combo in the reset state set by clearTicketFields.
				if( idTipoSind != null ){
					getComboBoxCodSind().setTiposindacato( Tiposindacato.get( idTipoSind ) ); 
				}
			}
		}
		
		enableTicketFields( enable );			
	}
	
	/**
	 * Deletes whatever event the combo currently reports as selected, then refreshes with null so
	 * the enabled state is recomputed from the reloaded list.
	 */
	private void deleteTicket(){
		Posizionesubordinato posSub = getPosizioneSub();
		if( posSub != null && posSub.checkEditable() ){
			Eventocig.delete( getSelectedEventoCig() );
			afterCommitEvento( null );
		}
	}	
	
	/**
	 * Writes the detail fields into the selected event's Pagdiretto, then commits and refreshes.
	 * Without a selected event nothing is done.
	 */
	private void saveTicket(){
		Posizionesubordinato posSub = getPosizioneSub();
		if( posSub != null && posSub.checkEditable() ){
			Eventocig eventoCig = getSelectedEventoCig();
			Datoretributivo datoRetrib = getDatoRetributivo();
			if( eventoCig != null ){
				// Stays null when no union type is selected, so saving then also clears any union
				// id stored earlier.
				String idTipoSind = null;
				Tiposindacato tipoSind = getSelectedTipoSindacato();
				if( tipoSind != null ){
					idTipoSind = tipoSind.getIdtiposindacato();
				}
				// Pagdiretto is created or updated only when isAlmenoUnaAssenzaCigAPagDiretto
				// returns true; otherwise the commit and refresh still run, but no direct-payment
				// data is touched.
				if( datoRetrib.isAlmenoUnaAssenzaCigAPagDiretto() ){
					Pagdiretto pagDiretto = Pagdiretto.getOrCreate( eventoCig );
					pagDiretto.setImpanf( getTextFieldImpAnf().getBigDecimal() );
					pagDiretto.setMagganf( getTextFieldMaggAnf().getBigDecimal() );
					pagDiretto.setTrattpens( getTextFieldTrattPens().getBigDecimal() );
					// Checkbox states are stored as shorts through Conversion.toShort, matching
					// the toBoolean read in changedTicket.
					pagDiretto.setDetrazlavdip( Conversion.toShort( getCheckBoxDetrLavDip().isSelected()  ) );
					pagDiretto.setDetrazcarichifam( Conversion.toShort( getCheckBoxDetrCarFam().isSelected()  ) );
					pagDiretto.setIdtiposindacato( idTipoSind );
				}
				CayennePoConnection.myCommit( 0 );
				// Refreshing with the same event keeps it selected and reloads the saved values
				// from Pagdiretto.
				afterCommitEvento( eventoCig );					 
			}
		}		
	}	
	
}

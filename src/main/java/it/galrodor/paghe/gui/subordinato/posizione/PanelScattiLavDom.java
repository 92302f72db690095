/*
 * Builds a titled Swing panel for viewing and editing a set of "scatti" values: count, single
 * value, total, date of the last one, date of the next one, and a "Personalizzato" flag. One
 * updateFields overload fills the widgets from the Posizionescatto found for a
 * Posizionesubordinato, and the other fills them from a Profiloscatto. The two save overloads copy
 * the widget values back onto one of those records. Every widget is created lazily by its getter,
 * and the constructor builds the whole tree at once. The checkbox decides whether the total can be
 * edited and whether it gets written on save. Only the Profiloscatto path recomputes the next date
 * and commits.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Posizionescatto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloscatto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PanelScattiLavDom extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelScattiLivAttuale = null;
	
	/**
	 * Each widget field stays null until its getter first runs, so other code must reach widgets
	 * through the getters and never through these fields directly.
	 */
	private IntegerFormattedTextField textFieldLivAttualeNumScatti = null;
	private PercentFormattedTextField textFieldLivAttualeValoreSing = null;
    private CurrencyFormattedTextField textFieldLivAttualeValoreTot = null;
	private MyDatePicker datePickerLivAttualeDataUltimoScatto = null;
	private MyDatePicker datePickerLivAttualeDataProssScatto = null;
	private MyCheckBox checkBoxPersonalizzato = null;
	private MyLabel labelLivAttualeValoreTot = null;
	
    /**
     * Calling getPanelCenter here cascades into getPanelScattiLivAttuale, so every widget exists
     * once construction finishes.
     */
    public PanelScattiLavDom() {
    	addPanel(getPanelCenter());
    }
    
    /**
     * Holds the bordered sub-panel in one cell at (0,0). That cell is filled horizontally, so the
     * sub-panel widens with the outer panel.
     */
    private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_panelScattiLivAttuale = new GridBagConstraints();
			gbc_panelScattiLivAttuale.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelScattiLivAttuale.gridx = 0;
			gbc_panelScattiLivAttuale.insets = new Insets(10, 10, 5, 10);
			gbc_panelScattiLivAttuale.gridy = 0;
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getPanelScattiLivAttuale(), gbc_panelScattiLivAttuale);
			
		}
		return panelCenter;
	}

	private IntegerFormattedTextField getTextFieldLivAttualeNumScatti() {
		if (textFieldLivAttualeNumScatti == null) {
			textFieldLivAttualeNumScatti = new IntegerFormattedTextField();
		}
		return textFieldLivAttualeNumScatti;
	}

	/**
	 * Always read-only, so the value shown comes only from a loaded record or from the fallback in
	 * updateFields(Profiloscatto).
	 */
	private PercentFormattedTextField getTextFieldLivAttualeValoreSing() {
		if (textFieldLivAttualeValoreSing == null) {
			textFieldLivAttualeValoreSing = new PercentFormattedTextField();
			textFieldLivAttualeValoreSing.setEditable(false);
		}
		return textFieldLivAttualeValoreSing;
	}
	
	/**
	 * Starts read-only. clickCheckBoxValoreTotCustom later switches it to match the checkbox.
	 */
	private CurrencyFormattedTextField getTextFieldLivAttualeValoreTot() {
		if (textFieldLivAttualeValoreTot == null) {
			textFieldLivAttualeValoreTot = new CurrencyFormattedTextField();
			textFieldLivAttualeValoreTot.setToolTipText("Solo se la retribuzione è mensile o giornaliera (ma non oraria), il valore deve essere riproprozionato al pt");
			textFieldLivAttualeValoreTot.setEditable(false);
		}
		return textFieldLivAttualeValoreTot;
	}
	
	/**
	 * Created the same way as the next-date picker, but this one stays enabled, and
	 * setFieldsEnabled/setFieldsEditable toggle it.
	 */
	public MyDatePicker getDatePickerLivAttualeDataUltimoScatto() {
		if (datePickerLivAttualeDataUltimoScatto == null) {
			datePickerLivAttualeDataUltimoScatto = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerLivAttualeDataUltimoScatto;
	}

	/**
	 * Disabled, so it is display-only. save(Lavoratore, ...) ignores its content and recomputes
	 * the date, while save(Posizionescatto) writes whatever it shows.
	 */
	private MyDatePicker getDatePickerLivAttualeDataProssScatto() {
		if (datePickerLivAttualeDataProssScatto == null) {
			datePickerLivAttualeDataProssScatto = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerLivAttualeDataProssScatto.setEnabled(false);
		}
		return datePickerLivAttualeDataProssScatto;
	}
	
	/**
	 * Blanks every value and resets the checkbox to unticked and enabled. It leaves the editable
	 * state of the total field untouched.
	 */
	public void clearFields() {
    	getTextFieldLivAttualeNumScatti().clear();
    	getDatePickerLivAttualeDataUltimoScatto().clear();
    	getTextFieldLivAttualeValoreTot().clear();
    	getTextFieldLivAttualeValoreSing().clear();
    	getDatePickerLivAttualeDataProssScatto().clear();
    	getCheckBoxPersonalizzato().setSelected(false);
    	getCheckBoxPersonalizzato().setEnabled(true);
	}

	/**
	 * Touches only the count and last-date widgets; the other fields keep the fixed state set in
	 * their getters.
	 */
	public void setFieldsEnabled(boolean b) {
		getTextFieldLivAttualeNumScatti().setEnabled(b);
    	getDatePickerLivAttualeDataUltimoScatto().setEnabled(b);
	}

	public void setFieldsEditable(boolean b) {
		getTextFieldLivAttualeNumScatti().setEditable(b);
    	getDatePickerLivAttualeDataUltimoScatto().setEditable(b);
	}

	/**
	 * Clearing first means a missing Posizionescatto leaves an empty panel. Count and last date
	 * become read-only in both cases. Unlike the Profiloscatto overload, this one never calls
	 * clickCheckBoxValoreTotCustom. Ticking the box here therefore leaves the total field's
	 * editable state as it was, and a non-custom record still shows its loaded total.
	 */
	public void updateFields(Posizionesubordinato posSub) {
		clearFields();
		Posizionescatto posScatto = Posizionescatto.get(posSub);
		setFieldsEditable(false);
        if (posScatto != null) {
			Date last = posScatto.getDataultimoscatto();
			Date next = posScatto.getProssimoscatto();
			Short num = posScatto.getNumero();
			BigDecimal valore = posScatto.getValore();
			BigDecimal valoreTot = posScatto.getValoretot(); 
			getTextFieldLivAttualeNumScatti().setShort(num);
	        getTextFieldLivAttualeValoreSing().setBigDecimal(valore);
	        getDatePickerLivAttualeDataUltimoScatto().setDate(last);
	        getDatePickerLivAttualeDataProssScatto().setDate(next);
	        getTextFieldLivAttualeValoreTot().setBigDecimal(valoreTot);
	        getCheckBoxPersonalizzato().setSelected(posScatto.isCustom());
	        // The label text depends on which overload loaded the panel. The label starts empty.
	        getLabelLivAttualeValoreTot().setText("Valore tot. scatti attuali");
        }   		
	}
	
	/**
	 * Leaves the editable state of the count and last-date widgets unchanged, so they keep
	 * whatever setFieldsEditable last set.
	 */
	public void updateFields(Profiloscatto profiloScatto) {
		this.clearFields();
		if (profiloScatto != null) {

        	Date last = profiloScatto.getDataultimoscatto();
        	Date next = profiloScatto.getProssimoscatto();
        	Short num = profiloScatto.getNumero();
        	BigDecimal valore = profiloScatto.getValore();
        	// Fallback chain for the single value: first the profile's own value, then the
        	// percentage of the linked Contrattoscatto, then the literal 0.04. For example, a
        	// profile with no value and no linked Contrattoscatto shows 0.04. If the link exists
        	// but its percentage is null, the field stays empty.
        	if (valore == null) {
        		Contrattoscatto contrattoScatto = profiloScatto.getToContrattoscatto();
        		if (contrattoScatto != null) {
        			valore = contrattoScatto.getPercentuale();
        		}
        		else {
        			valore = new BigDecimal("0.04");
        		}        		
        	}
        	BigDecimal valoreTot = profiloScatto.getValoretot(); 

        	getTextFieldLivAttualeNumScatti().setShort(num);
        	getTextFieldLivAttualeValoreSing().setBigDecimal(valore);
            getDatePickerLivAttualeDataUltimoScatto().setDate(last);
            getDatePickerLivAttualeDataProssScatto().setDate(next);
            getTextFieldLivAttualeValoreTot().setBigDecimal(valoreTot);
            getCheckBoxPersonalizzato().setSelected(profiloScatto.isCustom());
            // When the flag is false, the toggle makes the total read-only and clears the total
            // just loaded, so only custom profiles display a total. When the flag is true, the
            // total becomes editable.
            clickCheckBoxValoreTotCustom(); // dipende dalla riga precedente
            getLabelLivAttualeValoreTot().setText("Totale personalizzato");
		} 		
	}	

	/**
	 * A null record makes this a no-op. The frequency id is always overwritten with null. Nothing
	 * is committed here, so the caller must persist the change.
	 */
	public void save(Posizionescatto posScatto) {
		if (posScatto != null) {

        	Short idfreq = null;
        	Date last = getDatePickerLivAttualeDataUltimoScatto().getDate();
        	Short num = getTextFieldLivAttualeNumScatti().getShort();
        	BigDecimal valore = getTextFieldLivAttualeValoreSing().getBigDecimal();
	        Date next = getDatePickerLivAttualeDataProssScatto().getDate();
        	BigDecimal valoreTot = getTextFieldLivAttualeValoreTot().getBigDecimal();
        	
			posScatto.setIdfrequenza(idfreq);
			posScatto.setDataultimoscatto(last);
			posScatto.setNumero(num);
	        posScatto.setValore(valore);
	        posScatto.setProssimoscatto(next);
	        // The total is written only when the box is ticked. If it is unticked, the record
	        // keeps whatever total it already had and the custom flag is saved as false.
	        if (getCheckBoxPersonalizzato().isSelected()) {
	        	posScatto.setValoretot(valoreTot);
	        	posScatto.setCustom(Consts.SHORT_TRUE);
	        } else {
	        	posScatto.setCustom(Conversion.toShort(false));
	        }
		}  
	}

	/**
	 * A null profile skips everything, including the commit. The Lavoratore is used only to
	 * recompute the next date.
	 */
	public void save(Lavoratore l, Profiloscatto profScatto, Contrattodettaglio dettaglio) {
       if (profScatto != null) {
          
    	   Short idfreq = null;
           Date last = getDatePickerLivAttualeDataUltimoScatto().getDate();
           Short num = getTextFieldLivAttualeNumScatti().getShort();
           BigDecimal valore = getTextFieldLivAttualeValoreSing().getBigDecimal();
           BigDecimal valoreTot = null;  
           boolean custom = getCheckBoxPersonalizzato().isSelected();
           // When unticked, valoreTot stays null and the profile's stored total is not written at
           // all.
           if (custom) { 
        	   valoreTot = getTextFieldLivAttualeValoreTot().getBigDecimal();
        	   profScatto.setValoretot(valoreTot);
		   }          

	       // Only the first increment of the contract detail is used. When it is null, the id
	       // fields keep their old values, but the relationship below is still set to null.
	       List<Contrattoscatto> scatti = Contrattoscatto.getList(dettaglio);
		   Contrattoscatto contrattoScatto = ListUtils.getFirst(scatti);
           if (contrattoScatto != null) {
        	   Short idscatto1 = contrattoScatto.getIdscatto();
         	   // The second increment id is always cleared, even when a first one is found.
         	   Short idscatto2 = null;
         	   profScatto.setIdscatto(idscatto1);
               profScatto.setIdscatto2(idscatto2);
            }
            profScatto.setToContrattoscatto(contrattoScatto);            
            
    	   profScatto.setIdfrequenza(idfreq);
           profScatto.setDataultimoscatto(last);

           profScatto.setNumero(num);
           profScatto.setValore(valore);

           // The recomputation runs after the count, last date and value are set on the profile.
           // Moving those setters below this line could change the result.
           Date next = profScatto.recalcDataProxScattoLavDom(l); 
           profScatto.setProssimoscatto(next);
           
           // The flag saved here is the checkbox state itself, so it always agrees with whether
           // the total was written above.
           profScatto.setCustom(Conversion.toShort(custom));
        
           // Persists immediately, unlike save(Posizionescatto), which leaves committing to its
           // caller.
           CayennePoConnection.myCommit(0);        	   
       }
	}

      
    /**
     * Four-column grid of label/field pairs. Row 0 holds only the count, in columns 2-3. Row 1 has
     * last date (0-1) and next date (2-3). Row 2 has single value (0-1) and total (2-3). Row 3 has
     * the checkbox in column 3. Row 0 gets a larger top inset of 10. No widget stretches, because
     * fill is NONE and weightx is 0.
     */
    private MyPanelBase getPanelScattiLivAttuale() {
        if (panelScattiLivAttuale== null) {
                
            GridBagConstraints gbc_datePickerLivAttualeDataProssScatto = new GridBagConstraints();
            gbc_datePickerLivAttualeDataProssScatto.anchor = GridBagConstraints.WEST;
            gbc_datePickerLivAttualeDataProssScatto.fill = GridBagConstraints.NONE;
            gbc_datePickerLivAttualeDataProssScatto.gridx = 3;
            gbc_datePickerLivAttualeDataProssScatto.gridy = 1;
            gbc_datePickerLivAttualeDataProssScatto.weightx = 0;
            gbc_datePickerLivAttualeDataProssScatto.insets = new Insets(5, 10, 5, 10);
			
            GridBagConstraints gbc_labelLivAttualeDataProssScatto = new GridBagConstraints();
			gbc_labelLivAttualeDataProssScatto.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeDataProssScatto.gridx = 2;
			gbc_labelLivAttualeDataProssScatto.gridy = 1;
			gbc_labelLivAttualeDataProssScatto.insets = new Insets(5, 10, 5, 10);
			
            GridBagConstraints gbc_datePickerLivAttualeDataUltimoScatto = new GridBagConstraints();
            gbc_datePickerLivAttualeDataUltimoScatto.anchor = GridBagConstraints.WEST;
            gbc_datePickerLivAttualeDataUltimoScatto.fill = GridBagConstraints.NONE;
            gbc_datePickerLivAttualeDataUltimoScatto.gridx = 1;
            gbc_datePickerLivAttualeDataUltimoScatto.gridy = 1;
            gbc_datePickerLivAttualeDataUltimoScatto.weightx = 0;
            gbc_datePickerLivAttualeDataUltimoScatto.insets = new Insets(5, 10, 5, 10);
            
			GridBagConstraints gbc_labelLivAttualeDataUltimoScatto = new GridBagConstraints();
			gbc_labelLivAttualeDataUltimoScatto.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeDataUltimoScatto.gridx = 0;
			gbc_labelLivAttualeDataUltimoScatto.gridy = 1;
			gbc_labelLivAttualeDataUltimoScatto.insets = new Insets(5, 10, 5, 10);			

            GridBagConstraints gbc_textFieldLivAttualeValoreTot = new GridBagConstraints();
            gbc_textFieldLivAttualeValoreTot.anchor = GridBagConstraints.WEST;
            gbc_textFieldLivAttualeValoreTot.fill = GridBagConstraints.NONE;
            gbc_textFieldLivAttualeValoreTot.gridx = 3;
            gbc_textFieldLivAttualeValoreTot.gridy = 2;
            gbc_textFieldLivAttualeValoreTot.weightx = 0;
            gbc_textFieldLivAttualeValoreTot.insets = new Insets(5, 10, 5, 10);
			
            GridBagConstraints gbc_labelLivAttualeValoreTot = new GridBagConstraints();
			gbc_labelLivAttualeValoreTot.anchor = GridBagConstraints.WEST;
            gbc_labelLivAttualeValoreTot.gridx = 2;
            gbc_labelLivAttualeValoreTot.gridy = 2;
			gbc_labelLivAttualeValoreTot.insets = new Insets(5, 10, 5, 10);
			
            GridBagConstraints gbc_textFieldLivAttualeValoreSing = new GridBagConstraints();
            gbc_textFieldLivAttualeValoreSing.anchor = GridBagConstraints.WEST;
            gbc_textFieldLivAttualeValoreSing.fill = GridBagConstraints.NONE;
            gbc_textFieldLivAttualeValoreSing.gridx = 1;
            gbc_textFieldLivAttualeValoreSing.gridy = 2;
            gbc_textFieldLivAttualeValoreSing.weightx = 0;
            gbc_textFieldLivAttualeValoreSing.insets = new Insets(5, 10, 5, 10);
            
            GridBagConstraints gbc_labelLivAttualeValoreSing = new GridBagConstraints();
			gbc_labelLivAttualeValoreSing.anchor = GridBagConstraints.WEST;
            gbc_labelLivAttualeValoreSing.gridx = 0;
            gbc_labelLivAttualeValoreSing.gridy = 2;
			gbc_labelLivAttualeValoreSing.insets = new Insets(5, 10, 5, 10);
			
			GridBagConstraints gbc_textFieldLivAttualeNumScatti = new GridBagConstraints();
            gbc_textFieldLivAttualeNumScatti.anchor = GridBagConstraints.WEST;
            gbc_textFieldLivAttualeNumScatti.fill = GridBagConstraints.NONE;
			gbc_textFieldLivAttualeNumScatti.gridx = 3;
			gbc_textFieldLivAttualeNumScatti.gridy = 0;
			gbc_textFieldLivAttualeNumScatti.weightx = 0;
			gbc_textFieldLivAttualeNumScatti.insets = new Insets(10, 10, 5, 10);
			
			GridBagConstraints gbc_labelLivAttualeNumScatti = new GridBagConstraints();
			gbc_labelLivAttualeNumScatti.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeNumScatti.gridx = 2;
			gbc_labelLivAttualeNumScatti.gridy = 0;
			gbc_labelLivAttualeNumScatti.insets = new Insets(10, 10, 5, 10);
			            
			panelScattiLivAttuale = new MyPanelBase();
			panelScattiLivAttuale.setLayout(new GridBagLayout());
			panelScattiLivAttuale.setBorderTitle("Scatti livello attuale");
			
			MyLabel labelLivAttualeNumScatti = new MyLabel("Numero scatti");
			panelScattiLivAttuale.add(labelLivAttualeNumScatti, gbc_labelLivAttualeNumScatti);
			panelScattiLivAttuale.add(getTextFieldLivAttualeNumScatti(), gbc_textFieldLivAttualeNumScatti);
			
			MyLabel labelLivAttualeValoreSing = new MyLabel("Valore singolo scatto");
			panelScattiLivAttuale.add(labelLivAttualeValoreSing, gbc_labelLivAttualeValoreSing);
			panelScattiLivAttuale.add(getTextFieldLivAttualeValoreSing(), gbc_textFieldLivAttualeValoreSing);

			// This label is a field rather than a local because each updateFields overload
			// rewrites its text.
			panelScattiLivAttuale.add(this.getLabelLivAttualeValoreTot(), gbc_labelLivAttualeValoreTot);
			panelScattiLivAttuale.add(getTextFieldLivAttualeValoreTot(), gbc_textFieldLivAttualeValoreTot);			
			
			MyLabel labelLivAttualeDataUltimoScatto = new MyLabel("Data ultimo scatto");
			panelScattiLivAttuale.add(labelLivAttualeDataUltimoScatto, gbc_labelLivAttualeDataUltimoScatto);
			panelScattiLivAttuale.add(getDatePickerLivAttualeDataUltimoScatto(), gbc_datePickerLivAttualeDataUltimoScatto);
			
			MyLabel labelLivAttualeDataProssScatto = new MyLabel("Data prossimo scatto");
			panelScattiLivAttuale.add(labelLivAttualeDataProssScatto, gbc_labelLivAttualeDataProssScatto);
			panelScattiLivAttuale.add(getDatePickerLivAttualeDataProssScatto(), gbc_datePickerLivAttualeDataProssScatto);
			
			final GridBagConstraints gbc_checkBoxValoreTotCustom = new GridBagConstraints();
			gbc_checkBoxValoreTotCustom.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxValoreTotCustom.anchor = GridBagConstraints.WEST;
			gbc_checkBoxValoreTotCustom.gridx = 3;
			gbc_checkBoxValoreTotCustom.gridy = 3;
			panelScattiLivAttuale.add(getCheckBoxPersonalizzato(), gbc_checkBoxValoreTotCustom);
        }
        
        return panelScattiLivAttuale;
    }

	/**
	 * Each user click runs the toggle. updateFields(Profiloscatto) calls the toggle itself right
	 * after setSelected, so the field state is right after loading as well.
	 */
	private MyCheckBox getCheckBoxPersonalizzato() {
		if (checkBoxPersonalizzato == null) {
			checkBoxPersonalizzato = new MyCheckBox("Personalizzato");
			checkBoxPersonalizzato.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					clickCheckBoxValoreTotCustom(); // action per il checkbox custom
				}
			});
		}
		return checkBoxPersonalizzato;
	}
    
	/**
	 * Ticked makes the total editable. Unticked makes it read-only and empties it. For example,
	 * typing 120.00 and then unticking discards the 120.00. A save after that leaves the stored
	 * total alone and records the custom flag as false.
	 */
	private void clickCheckBoxValoreTotCustom() {
		boolean selected = this.getCheckBoxPersonalizzato().isSelected();
		this.getTextFieldLivAttualeValoreTot().setEditable(selected);
		if (!selected) {
			this.getTextFieldLivAttualeValoreTot().clear();
		}
	}

	/**
	 * Created with no text. The updateFields overloads supply the wording.
	 */
	private MyLabel getLabelLivAttualeValoreTot() {
		if (labelLivAttualeValoreTot == null) {
			labelLivAttualeValoreTot = new MyLabel();
		}
		return labelLivAttualeValoreTot;
	}
}

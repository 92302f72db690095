/*
 * Swing panel for the sickness-contribution figures of the retributive record currently selected
 * elsewhere in the application. It has three bordered sections: credit indemnity amounts, an
 * "other" credit with a causale and an amount, and a debit with a causale and an amount.
 * updateFields clears the widgets and fills them from the stored DrMalattiaacredito,
 * DrMalattiaacreditoaltre and DrMalattiaadebito rows for that record. save reads the widgets back
 * and creates, updates or deletes those rows, then commits once. Each widget is built lazily by
 * its getter, so layout, loading and saving all share one instance per field.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalerecmal;
import it.galrodor.paghe.logic.paghe.DrCausaleversmal;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.DrMalattiaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrMalattiaadebito;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausalerecmal;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausaleversmal;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * Save is reached through the MyPanelWithSave base; the selected record and the position are read
 * fresh on each call rather than held as state.
 */
public class PanelContribMal extends MyPanelWithSave {

	/**
	 * Null until getPanelCenter first runs, which then builds the whole widget tree once.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Each widget field stays null until its getter first runs; code reaches the widgets only
	 * through the getters, never through these fields.
	 */
	private CurrencyFormattedTextField textFieldMalCredIndennMalTbc = null;
	private CurrencyFormattedTextField textFieldMalCredIndennMal = null;
	private CurrencyFormattedTextField textFieldMalCredAltreImporto = null;
	private CurrencyFormattedTextField textFieldMalDebImporto = null;
	private ComboBoxDrCausalerecmal comboBoxMalCredAltreCausale = null;
	private ComboBoxDrCausaleversmal comboBoxMalDebCausale = null;

	/**
	 * Create the panel.
	 */
	public PanelContribMal() {
		
        // addPanel calls getPanelCenter, so constructing the panel also builds every section and
        // widget.
        setTitle("Contribuzione malattia");
        this.addPanel(getPanelCenter());
    }
    
    /**
     * Stacks the three sections in column 0 at rows 0, 1 and 2. Each section is a two-column grid,
     * with labels in column 0 and input widgets in column 1. The null check makes later calls
     * return the same tree without adding components again.
     */
    private MyPanelBase getPanelCenter(){
        if(panelCenter == null){
        	panelCenter = new MyPanelBase();
        	GridBagLayout gbl_panel = new GridBagLayout();
        	panelCenter.setLayout(gbl_panel);
        	
        	MyPanelBase panelMalCred = new MyPanelBase();
        	panelMalCred.setBorderTitle("Malattia a credito (conguagli dell'indennit\u00E0 di malattia)");
        	GridBagConstraints gbc_panelMalCred = new GridBagConstraints();
        	gbc_panelMalCred.fill = GridBagConstraints.HORIZONTAL;
        	// Insets differ by position: the top section has a top margin of 10, the middle one 5
        	// on both sides, and the bottom one a bottom margin of 10. Together they keep equal
        	// outer spacing around the stack.
        	gbc_panelMalCred.insets = new Insets(10, 10, 5, 10);
        	gbc_panelMalCred.gridx = 0;
        	gbc_panelMalCred.gridy = 0;
        	panelCenter.add(panelMalCred, gbc_panelMalCred);
        	GridBagLayout gbl_panelMalCred = new GridBagLayout();
        	panelMalCred.setLayout(gbl_panelMalCred);
        	
        	MyLabel labelMalCredIndennMal = new MyLabel("Indennita di malattia");
        	GridBagConstraints gbc_labelMalCredIndennMal = new GridBagConstraints();
        	gbc_labelMalCredIndennMal.anchor = GridBagConstraints.WEST;
        	gbc_labelMalCredIndennMal.insets = new Insets(10, 10, 5, 10);
        	gbc_labelMalCredIndennMal.gridx = 0;
        	gbc_labelMalCredIndennMal.gridy = 0;
        	panelMalCred.add(labelMalCredIndennMal, gbc_labelMalCredIndennMal);
        	        	
        	GridBagConstraints gbc_textFieldMalCredIndennMal = new GridBagConstraints();
        	gbc_textFieldMalCredIndennMal.anchor = GridBagConstraints.WEST;
        	gbc_textFieldMalCredIndennMal.insets = new Insets(10, 10, 5, 10);
        	gbc_textFieldMalCredIndennMal.gridx = 1;
        	gbc_textFieldMalCredIndennMal.gridy = 0;
        	// The getter creates the field on its first call, so the instance placed in the layout
        	// here is the same one that save and updateFields read and write.
        	panelMalCred.add(getTextFieldMalCredIndennMal(), gbc_textFieldMalCredIndennMal);
        	        	
        	MyLabel labelMalCredIndennMalTbc = new MyLabel("Indennita di malattia (lg n. 88/1987 - TBC)");
        	GridBagConstraints gbc_labelMalCredIndennMalTbc = new GridBagConstraints();
        	gbc_labelMalCredIndennMalTbc.anchor = GridBagConstraints.WEST;
        	gbc_labelMalCredIndennMalTbc.insets = new Insets(5, 10, 10, 10);
        	gbc_labelMalCredIndennMalTbc.gridx = 0;
        	gbc_labelMalCredIndennMalTbc.gridy = 1;
        	panelMalCred.add(labelMalCredIndennMalTbc, gbc_labelMalCredIndennMalTbc);
        	        	      	
        	GridBagConstraints gbc_textFieldMalCredIndennMalTbc = new GridBagConstraints();
        	gbc_textFieldMalCredIndennMalTbc.anchor = GridBagConstraints.WEST;
        	gbc_textFieldMalCredIndennMalTbc.insets = new Insets(5, 10, 10, 10);
        	gbc_textFieldMalCredIndennMalTbc.gridx = 1;
        	gbc_textFieldMalCredIndennMalTbc.gridy = 1;
        	panelMalCred.add(getTextFieldMalCredIndennMalTbc(), gbc_textFieldMalCredIndennMalTbc);
        	
        	MyPanelBase panelMalCredAltre = new MyPanelBase();
        	panelMalCredAltre.setBorderTitle("Malattia a credito altre");
        	GridBagConstraints gbc_panelMalCredAltre = new GridBagConstraints();
        	gbc_panelMalCredAltre.fill = GridBagConstraints.HORIZONTAL;
        	// Middle section; its causale combo and amount field together feed one
        	// DrMalattiaacreditoaltre row in save.
        	gbc_panelMalCredAltre.insets = new Insets(5, 10, 5, 10);
        	gbc_panelMalCredAltre.gridx = 0;
        	gbc_panelMalCredAltre.gridy = 1;
        	panelCenter.add(panelMalCredAltre, gbc_panelMalCredAltre);
        	GridBagLayout gbl_panelMalCredAltre = new GridBagLayout();
        	panelMalCredAltre.setLayout(gbl_panelMalCredAltre);
        	
        	MyLabel labelMalCredAltreCausale = new MyLabel("Causale");
        	GridBagConstraints gbc_labelMalCredAltreCausale = new GridBagConstraints();
        	gbc_labelMalCredAltreCausale.anchor = GridBagConstraints.WEST;
        	gbc_labelMalCredAltreCausale.insets = new Insets(10, 10, 5, 10);
        	gbc_labelMalCredAltreCausale.gridx = 0;
        	gbc_labelMalCredAltreCausale.gridy = 0;
        	panelMalCredAltre.add(labelMalCredAltreCausale, gbc_labelMalCredAltreCausale);
        	        	
        	GridBagConstraints gbc_comboBoxMalCredAltreCausale = new GridBagConstraints();
        	gbc_comboBoxMalCredAltreCausale.anchor = GridBagConstraints.WEST;
        	gbc_comboBoxMalCredAltreCausale.insets = new Insets(10, 10, 5, 10);
        	gbc_comboBoxMalCredAltreCausale.gridx = 1;
        	gbc_comboBoxMalCredAltreCausale.gridy = 0;
        	panelMalCredAltre.add(getComboBoxMalCredAltreCausale(), gbc_comboBoxMalCredAltreCausale);

        	MyLabel labelMalCredAltreImporto = new MyLabel("Importo");
        	GridBagConstraints gbc_labelMalCredAltreImporto = new GridBagConstraints();
        	gbc_labelMalCredAltreImporto.anchor = GridBagConstraints.WEST;
        	gbc_labelMalCredAltreImporto.insets = new Insets(5, 10, 10, 10);
        	gbc_labelMalCredAltreImporto.gridx = 0;
        	gbc_labelMalCredAltreImporto.gridy = 1;
        	panelMalCredAltre.add(labelMalCredAltreImporto, gbc_labelMalCredAltreImporto);
        	        	
        	GridBagConstraints gbc_textFieldMalCredAltreImporto = new GridBagConstraints();
        	gbc_textFieldMalCredAltreImporto.insets = new Insets(5, 10, 10, 10);
        	gbc_textFieldMalCredAltreImporto.anchor = GridBagConstraints.WEST;
        	gbc_textFieldMalCredAltreImporto.gridx = 1;
        	gbc_textFieldMalCredAltreImporto.gridy = 1;
        	panelMalCredAltre.add( getTextFieldMalCredAltreImporto(), gbc_textFieldMalCredAltreImporto);
        	        	
        	MyPanelBase panelMalDeb = new MyPanelBase();
        	panelMalDeb.setBorderTitle("Malattia a debito (restituzione di indennit\u00E0 di malattia)");
        	GridBagConstraints gbc_panelMalDeb = new GridBagConstraints();
        	// Bottom section; its causale combo and amount field feed one DrMalattiaadebito row in
        	// save.
        	gbc_panelMalDeb.insets = new Insets(5, 10, 10, 10);
        	gbc_panelMalDeb.fill = GridBagConstraints.HORIZONTAL;
        	gbc_panelMalDeb.gridx = 0;
        	gbc_panelMalDeb.gridy = 2;
        	panelCenter.add(panelMalDeb, gbc_panelMalDeb);
        	GridBagLayout gbl_panelMalDeb = new GridBagLayout();
        	panelMalDeb.setLayout(gbl_panelMalDeb);
        	
        	MyLabel labelMalDebCausale = new MyLabel("Causale");
        	GridBagConstraints gbc_labelMalDebCausale = new GridBagConstraints();
        	gbc_labelMalDebCausale.anchor = GridBagConstraints.WEST;
        	gbc_labelMalDebCausale.insets = new Insets(10, 10, 5, 10);
        	gbc_labelMalDebCausale.gridx = 0;
        	gbc_labelMalDebCausale.gridy = 0;
        	panelMalDeb.add(labelMalDebCausale, gbc_labelMalDebCausale);
        	        	         	           	        	
        	GridBagConstraints gbc_comboBoxMalDebCausale = new GridBagConstraints();
        	gbc_comboBoxMalDebCausale.anchor = GridBagConstraints.WEST;
        	gbc_comboBoxMalDebCausale.insets = new Insets(10, 10, 5, 10);
        	gbc_comboBoxMalDebCausale.gridx = 1;
        	gbc_comboBoxMalDebCausale.gridy = 0;
        	panelMalDeb.add(getComboBoxMalDebCausale(), gbc_comboBoxMalDebCausale);
        	        	
        	MyLabel lableMalDebImporto = new MyLabel("Importo");
        	GridBagConstraints gbc_lableMalDebImporto = new GridBagConstraints();
        	gbc_lableMalDebImporto.insets = new Insets(5, 10, 10, 10);
        	gbc_lableMalDebImporto.anchor = GridBagConstraints.WEST;
        	gbc_lableMalDebImporto.gridx = 0;
        	gbc_lableMalDebImporto.gridy = 1;
        	panelMalDeb.add(lableMalDebImporto, gbc_lableMalDebImporto);
        	        	       	
        	GridBagConstraints gbc_textFieldMalDebImporto = new GridBagConstraints();
        	gbc_textFieldMalDebImporto.insets = new Insets(5, 10, 10, 10);
        	gbc_textFieldMalDebImporto.anchor = GridBagConstraints.WEST;
        	gbc_textFieldMalDebImporto.gridx = 1;
        	gbc_textFieldMalDebImporto.gridy = 1;
        	panelMalDeb.add(getTextFieldMalDebImporto(), gbc_textFieldMalDebImporto);
        }
        return panelCenter;
    }
    
    
    /**
     * Editable field; save writes its value to setIndennitamalattia8788.
     */
    private CurrencyFormattedTextField getTextFieldMalCredIndennMalTbc() {
    	if (textFieldMalCredIndennMalTbc == null) {
    		textFieldMalCredIndennMalTbc = new CurrencyFormattedTextField();
    		textFieldMalCredIndennMalTbc.setToolTipText("Importo dell\u2019indennit\u00E0 economica di malattia specifica LEGGE 88/1987(TBC) anticipata dal datore di lavoro nel periodo di paga cui si riferisce la denuncia");
    	}
    	return textFieldMalCredIndennMalTbc;
	}
    
    private CurrencyFormattedTextField getTextFieldMalCredIndennMal() {
    	if (textFieldMalCredIndennMal == null) {
    		textFieldMalCredIndennMal = new CurrencyFormattedTextField();
    		// Not editable, so the user cannot change it. save reads it only to decide whether the
    		// credit row is kept and never writes it back.
    		textFieldMalCredIndennMal.setEditable(false);
    		textFieldMalCredIndennMal.setToolTipText("Questo campo \u00E8 in sola lettura, il valore \u00E8 calcolato in automatico dal software.\r\nImporto dell\u2019indennit\u00E0 economica di malattia anticipata dal datore di lavoro nel periodo di paga cui si riferisce la denuncia.");
    	}
    	return textFieldMalCredIndennMal;
	}
    
    private CurrencyFormattedTextField getTextFieldMalCredAltreImporto() {
    	if (textFieldMalCredAltreImporto == null) {
    		textFieldMalCredAltreImporto = new CurrencyFormattedTextField();
    		textFieldMalCredAltreImporto.setToolTipText("Importo dell\u2019indennit\u00E0 di malattia recuperata");
    	}
    	return textFieldMalCredAltreImporto;
	}
    
    private CurrencyFormattedTextField getTextFieldMalDebImporto() {
    	if (textFieldMalDebImporto == null) {
    		textFieldMalDebImporto = new CurrencyFormattedTextField();
    		textFieldMalDebImporto.setToolTipText("Importo della contribuzione o della restituzione dell\u2019indennit\u00E0 di malattia.");
    	}
    	return textFieldMalDebImporto;
	}
    
    /**
     * Delegates to the record panel registered in Global.panelsManager, so this panel always works
     * on whatever record that panel has selected.
     */
    public Datoretributivo getDatoRetributivoSelezionato() {
    	return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
	}

    /**
     * Does nothing unless a record is selected, a position exists in the session and that
     * position's checkEditable returns true. All three sections are then synchronised with the
     * widgets and committed together.
     */
    @Override
	protected void save() {
		Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
		Posizionesubordinato posSub = getPosizionesSub();		
		if (datoRetrib != null && posSub != null && posSub.checkEditable()) {
			BigDecimal credito87 = this.getTextFieldMalCredIndennMalTbc().getBigDecimal();
	        BigDecimal credito = this.getTextFieldMalCredIndennMal().getBigDecimal();
			BigDecimal creditoAltro = this.getTextFieldMalCredAltreImporto().getBigDecimal();
	        BigDecimal debito = this.getTextFieldMalDebImporto().getBigDecimal();
			DrCausalerecmal causaleRec = this.getCausaleCreditoAltreSel();
			DrCausaleversmal causaleVers = this.getCausaleDebitoSel();
			// The credit row is kept while either amount is greater than zero. For example, a
			// computed indemnity of 0 and a TBC amount of 150 keep the row and store 150. If
			// neither is positive, the row is deleted.
			if (MathUtils.isGreaterThanZero(credito) || MathUtils.isGreaterThanZero(credito87)) {
				DrMalattiaacredito drCredito = DrMalattiaacredito.getOrCreate(datoRetrib);
				drCredito.setIndennitamalattia8788(credito87);
			} else {
				DrMalattiaacredito.delete(datoRetrib);
			}
			// Only one "other" credit row per causale is maintained here. If the first stored row
			// has a different causale from the one selected, every row is deleted first. For
			// example, a stored row under causale A with B now selected is replaced by a single
			// row under B. A non-positive amount or no selected causale deletes all rows.
			if (MathUtils.isGreaterThanZero(creditoAltro) && causaleRec != null) {
				DrMalattiaacreditoaltre primoAltro = DrMalattiaacreditoaltre.getFirst(datoRetrib);
				if (primoAltro != null && !causaleRec.equals(primoAltro.getToDrCausaleRecMal())) {
					DrMalattiaacreditoaltre.deleteAll(datoRetrib);
				}
				DrMalattiaacreditoaltre drCreditoAltro = DrMalattiaacreditoaltre.getOrCreate(datoRetrib, causaleRec);
				drCreditoAltro.setImportorecmal(creditoAltro);
			} else {
				DrMalattiaacreditoaltre.deleteAll(datoRetrib); 				
			}
			// Same rule as the other credit: a changed causale drops all stored debit rows before
			// getOrCreate. A non-positive amount or a missing causale removes them all.
			if (MathUtils.isGreaterThanZero(debito) && causaleVers != null) {
				DrMalattiaadebito primoDebito = DrMalattiaadebito.getFirst(datoRetrib);
				if (primoDebito != null && !causaleVers.equals(primoDebito.getToDrCausaleVersMal())) {
					DrMalattiaadebito.deleteAll(datoRetrib);
				}
				DrMalattiaadebito drDebito = DrMalattiaadebito.getOrCreate(datoRetrib, causaleVers);
				drDebito.setImportoversmal(debito);
			} else {
				DrMalattiaadebito.deleteAll(datoRetrib);
			}
			// One commit after all three sections, so every create, update and delete above is
			// persisted in a single step.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Resets all six widgets; updateFields relies on this so that sections with no stored rows
	 * show empty values.
	 */
	public void clearFields() {
		this.getTextFieldMalCredIndennMalTbc().clear();
		this.getTextFieldMalCredIndennMal().clear();
		this.getTextFieldMalCredAltreImporto().clear();
		this.getTextFieldMalDebImporto().clear();
		this.getComboBoxMalCredAltreCausale().reset();
		this.getComboBoxMalDebCausale().reset();
	}

	/**
	 * Clearing first means a record lacking some rows does not show the previous record's values.
	 * A null record leaves every widget empty.
	 */
	public void updateFields(Datoretributivo datoRetrib) {
		clearFields();
		if (datoRetrib != null) {
			DrMalattiaacredito drCredito = DrMalattiaacredito.get(datoRetrib);
			if(drCredito != null) {
				BigDecimal credito = drCredito.getIndennitamalattia();
				BigDecimal credito87 = drCredito.getIndennitamalattia8788();
				// Both amounts come from the same row, so they are filled together or left cleared
				// together.
				this.getTextFieldMalCredIndennMalTbc().setBigDecimal(credito87);
		        this.getTextFieldMalCredIndennMal().setBigDecimal(credito);
			}
			// The "other" credit is looked up whether or not a main credit record exists.
			DrMalattiaacreditoaltre drCreditoAltro = DrMalattiaacreditoaltre.getFirst(datoRetrib); 
			if (drCreditoAltro != null) {
				BigDecimal creditoAltro = drCreditoAltro.getImportorecmal();
				DrCausalerecmal causaleRec = drCreditoAltro.getToDrCausaleRecMal();
				
				// If selecting the causale triggers the combo's listener, that listener clears and
				// reloads the amount. Setting the amount afterwards leaves the stored value shown
				// either way.
				this.getComboBoxMalCredAltreCausale().setDrCausalerecmal(causaleRec);
				this.getTextFieldMalCredAltreImporto().setBigDecimal(creditoAltro);
			}
			// The debit section is loaded independently of the credit record.
			BigDecimal debito = null;
			DrCausaleversmal causaleVers = null;
			DrMalattiaadebito drDebito = DrMalattiaadebito.getFirst(datoRetrib);
			if (drDebito != null) {
				debito = drDebito.getImportoversmal();
				causaleVers = drDebito.getToDrCausaleVersMal();
				// Combo before amount for the same reason as the other credit section above.
				this.getComboBoxMalDebCausale().setDrCausaleversmal(causaleVers);
				this.getTextFieldMalDebImporto().setBigDecimal(debito);
			}
		}		
	}

	/**
	 * Called by the credit combo's listener. It reloads the amount from the first stored row,
	 * whichever causale is now selected, so an amount typed but not yet saved is discarded. With
	 * no record selected, the field stays empty.
	 */
	public void udapteFieldsCreditoAltre() {
		this.getTextFieldMalCredAltreImporto().clear();	
		Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
		if (datoRetrib != null) {
			// As in updateFields, the stored "other" credit is shown whether or not a main credit
			// record exists.
			DrMalattiaacreditoaltre drCreditoAltro = DrMalattiaacreditoaltre.getFirst(datoRetrib);
			if (drCreditoAltro != null) {
				BigDecimal credito_altro = drCreditoAltro.getImportorecmal();
				this.getTextFieldMalCredAltreImporto().setBigDecimal(credito_altro);
			}				
		}		
	}

	/**
	 * Debit counterpart of udapteFieldsCreditoAltre. The amount shown is that of the first stored
	 * debit row, not one matched to the selected causale.
	 */
	public void udapteFieldsDebito() {
		this.getTextFieldMalDebImporto().clear();
		Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
		if (datoRetrib != null) {
			DrMalattiaadebito drDebito = DrMalattiaadebito.getFirst(datoRetrib);
			if (drDebito != null) {
				BigDecimal debito = drDebito.getImportoversmal();
				this.getTextFieldMalDebImporto().setBigDecimal(debito);
			}
		}
	}

	/**
	 * The listener is attached only when the combo is first created, so it is registered once.
	 * Every action event empties the amount field and then refills it from stored data.
	 */
	private ComboBoxDrCausalerecmal getComboBoxMalCredAltreCausale() {
		if (comboBoxMalCredAltreCausale == null) {
			comboBoxMalCredAltreCausale = new ComboBoxDrCausalerecmal();
			comboBoxMalCredAltreCausale.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getTextFieldMalCredAltreImporto().clear();
					udapteFieldsCreditoAltre();
				}
			});
		}
		return comboBoxMalCredAltreCausale;
	}

	/**
	 * Same lazy creation and single listener as the credit combo, bound to the debit amount field.
	 */
	private ComboBoxDrCausaleversmal getComboBoxMalDebCausale() {
		if (comboBoxMalDebCausale == null) {
			comboBoxMalDebCausale = new ComboBoxDrCausaleversmal();
			comboBoxMalDebCausale.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getTextFieldMalDebImporto().clear();
					udapteFieldsDebito();
				}
			});
		}
		return comboBoxMalDebCausale;
	}

	/**
	 * save treats a null result as no causale chosen and deletes all other-credit rows.
	 */
	private DrCausalerecmal getCausaleCreditoAltreSel() {
		return this.getComboBoxMalCredAltreCausale().getDrCausalerecmal();
	}

	/**
	 * save treats a null result as no causale chosen and deletes all debit rows.
	 */
	private DrCausaleversmal getCausaleDebitoSel() {
		return this.getComboBoxMalDebCausale().getDrCausaleversmal();
	}
	
	/**
	 * Read from the session on each call; save checks it for null and for editability before
	 * changing anything.
	 */
	private Posizionesubordinato getPosizionesSub() {
		return Global.session.getPosizioneSub();
	}
	
}

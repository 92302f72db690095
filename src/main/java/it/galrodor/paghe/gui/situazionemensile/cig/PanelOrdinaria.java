/*
 * Swing panel for editing the ordinary adjustment records (Cigord and its credit, "altre" credit
 * and debit children) of one Cigautorizzata, plus a read-only summary of totals for the session's
 * current Denunciaaziendale. updateFields must run first: it stores the authorization in cigAut,
 * resets and enables the inputs, refreshes the summary and loads stored values. cigAut is shared
 * state read by save and by the two combo listeners. Changing a causale reloads that causale's
 * stored amount. save writes the inputs back, creating or deleting records so that stored rows
 * match what is filled in.
 */
package it.galrodor.paghe.gui.situazionemensile.cig;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.paghe.logic.paghe.Cigord;
import it.galrodor.paghe.logic.paghe.Congcigoacredito;
import it.galrodor.paghe.logic.paghe.Congcigoadebito;
import it.galrodor.paghe.logic.paghe.Congcigoaltcaus;
import it.galrodor.paghe.logic.paghe.Congcigoaltro;
import it.galrodor.paghe.logic.paghe.Congcigocausadd;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.comboboxes.ComboBoxCongcigoaltcaus;
import it.galrodor.swing.components.comboboxes.ComboBoxCongcigocausadd;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

public class PanelOrdinaria extends MyPanelWithTitle {

	/**
	 * Built once by getPanelCenter and added to the titled panel by the constructor.
	 */
	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImportoCredito = null;
	
	/**
	 * Editable amounts. Each input getter builds its component on first call, so these fields are
	 * never read directly.
	 */
	private CurrencyFormattedTextField textFieldImportoCreditoAltre = null;
	private CurrencyFormattedTextField textFieldImportoDebito = null;
	/**
	 * Display-only totals, made non-editable in their getters and filled only by updateRiepiloghi.
	 */
	private CurrencyFormattedTextField textFieldTotDebito = null;
	private CurrencyFormattedTextField textFieldTotCreditoAltre = null;
	private CurrencyFormattedTextField textFieldTotCredito = null;
	private CurrencyFormattedTextField textFieldTotIndenInps = null;
	private ComboBoxCongcigoaltcaus comboBoxCausaleAltre = null;

	private ComboBoxCongcigocausadd comboBoxCausaleDebito = null;
	
	/**
	 * Authorization being edited. It is set only by updateFields. While null, save does nothing
	 * and updateFields leaves the inputs disabled.
	 */
	private Cigautorizzata cigAut = null;
	
	public PanelOrdinaria() {

		this.setTitle("Cig ordinaria");		
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Builds the layout on the first call and returns the same panel afterwards. Three group
	 * panels (credit, credit "altre", debit) sit in row 0, columns 0 to 2, and the summary spans
	 * all three columns in row 1.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			// Credit group: a label and one amount field, with no causale.
			final MyPanelBase panelCred = new MyPanelBase();
			panelCred.setLayout(new GridBagLayout());
			panelCred.setBorderTitle("Conguaglio a credito");
			{
				final GridBagConstraints gbc_panelCred = new GridBagConstraints();
				gbc_panelCred.insets = new Insets(10, 10, 5, 10);
				gbc_panelCred.fill = GridBagConstraints.BOTH;
				gbc_panelCred.gridx = 0;
				gbc_panelCred.gridy = 0;
				this.panelCenter.add(panelCred, gbc_panelCred);				
			}
			{
				final MyLabel labelImportoCred = new MyLabel("Importo");
				final GridBagConstraints gbc_labelImportoCred = new GridBagConstraints();
				gbc_labelImportoCred.anchor = GridBagConstraints.WEST;
				gbc_labelImportoCred.insets = new Insets(10, 10, 10, 10);
				gbc_labelImportoCred.gridx = 0;
				gbc_labelImportoCred.gridy = 0;
				panelCred.add(labelImportoCred, gbc_labelImportoCred);
			}
			{
				final GridBagConstraints gbc_textFieldImportoCredito = new GridBagConstraints();
				gbc_textFieldImportoCredito.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoCredito.insets = new Insets(10, 10, 10, 10);
				gbc_textFieldImportoCredito.gridx = 1;
				gbc_textFieldImportoCredito.gridy = 0;
				panelCred.add(this.getTextFieldImportoCredito(), gbc_textFieldImportoCredito);
			}
			
			// "Altre" credit group: a causale combo in row 0 and its amount in row 1. Picking a
			// causale reloads the amount through updateCreditoAltre.
			final MyPanelBase panelCredAltre = new MyPanelBase();
			panelCredAltre.setLayout(new GridBagLayout());
			panelCredAltre.setBorderTitle("Conguaglio a credito (altre)");
			{
				final GridBagConstraints gbc_panelCredAltre = new GridBagConstraints();
				gbc_panelCredAltre.insets = new Insets(10, 10, 5, 10);
				gbc_panelCredAltre.fill = GridBagConstraints.BOTH;
				gbc_panelCredAltre.gridx = 1;
				gbc_panelCredAltre.gridy = 0;
				this.panelCenter.add(panelCredAltre, gbc_panelCredAltre);				
			}
			{
				final MyLabel labelCausaleCredAltre = new MyLabel("Causale");
				final GridBagConstraints gbc_labelCausaleCredAltre = new GridBagConstraints();
				gbc_labelCausaleCredAltre.insets = new Insets(10, 10, 5, 10);
				gbc_labelCausaleCredAltre.anchor = GridBagConstraints.WEST;
				gbc_labelCausaleCredAltre.gridx = 0;
				gbc_labelCausaleCredAltre.gridy = 0;
				panelCredAltre.add(labelCausaleCredAltre, gbc_labelCausaleCredAltre);
			}
			{
				final GridBagConstraints gbc_comboBoxCausAltre = new GridBagConstraints();
				gbc_comboBoxCausAltre.ipady = 0;
				gbc_comboBoxCausAltre.anchor = GridBagConstraints.WEST;
				gbc_comboBoxCausAltre.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxCausAltre.gridx = 1;
				gbc_comboBoxCausAltre.gridy = 0;
				panelCredAltre.add(this.getComboBoxCausaleAltre(), gbc_comboBoxCausAltre);
			}
			{
				final MyLabel labelImportoCredAltre = new MyLabel("Importo");
				final GridBagConstraints gbc_labelImportoCredAltre = new GridBagConstraints();
				gbc_labelImportoCredAltre.anchor = GridBagConstraints.WEST;
				gbc_labelImportoCredAltre.insets = new Insets(5, 10, 10, 10);
				gbc_labelImportoCredAltre.gridx = 0;
				gbc_labelImportoCredAltre.gridy = 1;
				panelCredAltre.add(labelImportoCredAltre, gbc_labelImportoCredAltre);
			}
			{				
				final GridBagConstraints gbc_textFieldImportoCreditoAltre = new GridBagConstraints();
				gbc_textFieldImportoCreditoAltre.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoCreditoAltre.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldImportoCreditoAltre.gridx = 1;
				gbc_textFieldImportoCreditoAltre.gridy = 1;
				panelCredAltre.add(this.getTextFieldImportoCreditoAltre(), gbc_textFieldImportoCreditoAltre);
			}

			// Debit group, laid out like the "altre" group. Its combo listener calls updateDebito.
			final MyPanelBase panelDebito = new MyPanelBase();
			panelDebito.setLayout(new GridBagLayout());
			panelDebito.setBorderTitle("Conguaglio a debito");
			{
				final GridBagConstraints gbc_panelDebito = new GridBagConstraints();
				gbc_panelDebito.insets = new Insets(10, 10, 5, 10);
				gbc_panelDebito.fill = GridBagConstraints.BOTH;
				gbc_panelDebito.gridx = 2;
				gbc_panelDebito.gridy = 0;
				this.panelCenter.add(panelDebito, gbc_panelDebito);				
			}
			{
				final MyLabel labelCausaleDebito = new MyLabel("Causale");
				final GridBagConstraints gbc_labelCausaleDebito = new GridBagConstraints();
				gbc_labelCausaleDebito.anchor = GridBagConstraints.WEST;
				gbc_labelCausaleDebito.insets = new Insets(10, 10, 5, 10);
				gbc_labelCausaleDebito.gridx = 0;
				gbc_labelCausaleDebito.gridy = 0;
				panelDebito.add(labelCausaleDebito, gbc_labelCausaleDebito);
			}
			{
				final GridBagConstraints gbc_comboBoxCausDebito = new GridBagConstraints();
				gbc_comboBoxCausDebito.ipady = 0;
				gbc_comboBoxCausDebito.anchor = GridBagConstraints.WEST;
				gbc_comboBoxCausDebito.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxCausDebito.gridx = 1;
				gbc_comboBoxCausDebito.gridy = 0;
				panelDebito.add(this.getComboBoxCausaleDebito(), gbc_comboBoxCausDebito);				
			}
			{
				final MyLabel labelImportoDebito = new MyLabel("Importo");
				final GridBagConstraints gbc_labelImportoDebito = new GridBagConstraints();
				gbc_labelImportoDebito.anchor = GridBagConstraints.WEST;
				gbc_labelImportoDebito.insets = new Insets(5, 10, 10, 10);
				gbc_labelImportoDebito.gridx = 0;
				gbc_labelImportoDebito.gridy = 1;
				panelDebito.add(labelImportoDebito, gbc_labelImportoDebito);
			}			
			{
				final GridBagConstraints gbc_textFieldImportoDebito = new GridBagConstraints();
				gbc_textFieldImportoDebito.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoDebito.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldImportoDebito.gridx = 1;
				gbc_textFieldImportoDebito.gridy = 1;
				panelDebito.add(this.getTextFieldImportoDebito(), gbc_textFieldImportoDebito);				
			}
			
			// Summary rows 0 to 3 hold credit, "altre" credit, debit and the Inps allowance. All
			// four are display-only and are computed per Denunciaaziendale, not per authorization.
			final MyPanelBase panelRiepilogo = new MyPanelBase();
			panelRiepilogo.setLayout(new GridBagLayout());
			panelRiepilogo.setBorderTitle("Riepilogo");
			{
				final GridBagConstraints gbc_panelRiepilogo = new GridBagConstraints();
				gbc_panelRiepilogo.gridwidth = 3;
				gbc_panelRiepilogo.insets = new Insets(5, 10, 10, 10);
				gbc_panelRiepilogo.fill = GridBagConstraints.BOTH;
				gbc_panelRiepilogo.gridx = 0;
				gbc_panelRiepilogo.gridy = 1;
				this.panelCenter.add(panelRiepilogo, gbc_panelRiepilogo);				
			}
			{
				final MyLabel labelTotCredito = new MyLabel("Totale credito");
				final GridBagConstraints gbc_labelTotCredito = new GridBagConstraints();
				gbc_labelTotCredito.insets = new Insets(10, 10, 5, 10);
				gbc_labelTotCredito.anchor = GridBagConstraints.WEST;
				gbc_labelTotCredito.gridx = 0;
				gbc_labelTotCredito.gridy = 0;
				panelRiepilogo.add(labelTotCredito, gbc_labelTotCredito);
			}
			{
				final GridBagConstraints gbc_textFieldTotCredito = new GridBagConstraints();
				gbc_textFieldTotCredito.anchor = GridBagConstraints.WEST;
				gbc_textFieldTotCredito.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldTotCredito.gridx = 1;
				gbc_textFieldTotCredito.gridy = 0;
				panelRiepilogo.add(this.getTextFieldTotCredito(), gbc_textFieldTotCredito);
			}
			{
				final MyLabel labelTotCreditoAltre = new MyLabel("Totale credito (altre)");
				final GridBagConstraints gbc_labelTotCreditoAltre = new GridBagConstraints();
				gbc_labelTotCreditoAltre.insets = new Insets(5, 10, 5, 10);
				gbc_labelTotCreditoAltre.anchor = GridBagConstraints.WEST;
				gbc_labelTotCreditoAltre.gridx = 0;
				gbc_labelTotCreditoAltre.gridy = 1;
				panelRiepilogo.add(labelTotCreditoAltre, gbc_labelTotCreditoAltre);
			}
			{
				final GridBagConstraints gbc_textFieldTotCreditoAltre = new GridBagConstraints();
				gbc_textFieldTotCreditoAltre.anchor = GridBagConstraints.WEST;
				gbc_textFieldTotCreditoAltre.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldTotCreditoAltre.gridx = 1;
				gbc_textFieldTotCreditoAltre.gridy = 1;
				panelRiepilogo.add(this.getTextFieldTotCreditoAltre(), gbc_textFieldTotCreditoAltre);
			}
			{
				final MyLabel labelTotDebito = new MyLabel("Totale debito");
				final GridBagConstraints gbc_labelTotDebito = new GridBagConstraints();
				gbc_labelTotDebito.insets = new Insets(5, 10, 5, 10);
				gbc_labelTotDebito.anchor = GridBagConstraints.WEST;
				gbc_labelTotDebito.gridx = 0;
				gbc_labelTotDebito.gridy = 2;
				panelRiepilogo.add(labelTotDebito, gbc_labelTotDebito);
			}
			{
				final GridBagConstraints gbc_textFieldTotDebito = new GridBagConstraints();
				gbc_textFieldTotDebito.anchor = GridBagConstraints.WEST;
				gbc_textFieldTotDebito.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldTotDebito.gridx = 1;
				gbc_textFieldTotDebito.gridy = 2;
				panelRiepilogo.add(this.getTextFieldTotDebito(), gbc_textFieldTotDebito);
			}
			{
				final MyLabel labelIndennInps = new MyLabel("Indennità Inps riconosciuta in busta paga");
				final GridBagConstraints gbc_labelIndennInps = new GridBagConstraints();
				gbc_labelIndennInps.anchor = GridBagConstraints.WEST;
				gbc_labelIndennInps.insets = new Insets(5, 10, 10, 10);
				gbc_labelIndennInps.gridx = 0;
				gbc_labelIndennInps.gridy = 3;
				panelRiepilogo.add(labelIndennInps, gbc_labelIndennInps);
			}
			{
				final GridBagConstraints gbc_textFieldTotIndenInps = new GridBagConstraints();
				gbc_textFieldTotIndenInps.anchor = GridBagConstraints.WEST;
				gbc_textFieldTotIndenInps.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldTotIndenInps.gridx = 1;
				gbc_textFieldTotIndenInps.gridy = 3;
				panelRiepilogo.add(this.getTextFieldTotIndenInps(), gbc_textFieldTotIndenInps);
			}
			
		}
		return this.panelCenter;
	}
	
	/**
	 * Reads the current Denunciaaziendale from the global session on every call, so the summary
	 * follows whatever declaration the session holds when it is refreshed.
	 */
	private Denunciaaziendale getDenunciaAziendale() {
		return Global.session.getDenunciaAz();
	}	
	
	/**
	 * Blanks every input and summary field and disables the inputs, but leaves cigAut as it is.
	 * Callers that want the inputs editable again must call enableFields(true) afterwards, as
	 * updateFields does.
	 */
	public void clearFields() {
		this.getTextFieldImportoCredito().clear();
		this.getTextFieldImportoCreditoAltre().clear();
		this.getTextFieldImportoDebito().clear();
		this.getComboBoxCausaleAltre().reset();
		this.getComboBoxCausaleDebito().reset();
		this.getTextFieldTotCredito().clear();
		this.getTextFieldTotCreditoAltre().clear();
		this.getTextFieldTotDebito().clear();
		this.getTextFieldTotIndenInps().clear();
		this.enableFields(false);
	}

	/**
	 * Recomputes the four summary values for the session declaration's company, month and year. It
	 * does nothing when the session has no declaration, so the totals stay as clearFields left
	 * them.
	 */
	private void updateRiepiloghi() {
		Denunciaaziendale den = this.getDenunciaAziendale();
		if (den != null) {		 
			final Impresa impresa = den.getToImpresa();
			final int mese = den.getMese().shortValue();
			final int anno = den.getAnno();
			// payroll element holding the Inps allowance shown in the summary
			final int idElem = 1703;
			// Stays null when no payroll total is found, and that null is passed on to the
			// allowance field.
			BigDecimal totIndennBd = null;
			final Money totIndenn = CedolinoElemento.getTot(impresa, mese, anno, idElem);
			if (totIndenn != null) {
				totIndennBd = totIndenn.getValue();
			}
			// The three adjustment totals come from the whole declaration, so they include every
			// authorization in it, not just cigAut.
			final BigDecimal totCredito = Congcigoacredito.getTotale(den);
			final BigDecimal totCreditoAltre = Congcigoaltro.getTotale(den);
			final BigDecimal totDebito = Congcigoadebito.getTotale(den);
			this.getTextFieldTotCredito().setBigDecimal(totCredito);
			this.getTextFieldTotCreditoAltre().setBigDecimal(totCreditoAltre);
			this.getTextFieldTotDebito().setBigDecimal(totDebito);
			this.getTextFieldTotIndenInps().setBigDecimal(totIndennBd);
		}
	}
	
	/**
	 * Switches only the editable inputs. The summary fields are non-editable anyway and are left
	 * alone.
	 */
	public void enableFields(final boolean b) {
		this.getComboBoxCausaleAltre().setEnabled(b);
		this.getComboBoxCausaleDebito().setEnabled(b);
		this.getTextFieldImportoCredito().setEnabled(b);
		this.getTextFieldImportoCreditoAltre().setEnabled(b);
		this.getTextFieldImportoDebito().setEnabled(b);
	}	
	
	/**
	 * Loads an authorization for editing. cigAut is stored before clearing, so any combo listener
	 * fired during the reset or the reselection below already looks up the new record.
	 */
	public void updateFields(final Cigautorizzata cigAut) {
		this.cigAut = cigAut;
		// clearFields disables the inputs, so enabling must come after it. In the other order, a
		// non-null authorization would end up with disabled inputs.
		this.clearFields();
		this.enableFields(this.cigAut != null);
		this.updateRiepiloghi();
		final Cigord cigOrd = Cigord.get(this.cigAut);
		if (cigOrd != null) {
			final Congcigoacredito congCredito = Congcigoacredito.get(cigOrd);
			if (congCredito != null) {
				this.getTextFieldImportoCredito().setBigDecimal(congCredito.getImporto());	
				// Only the first "altre" row linked to the credit record is shown. This block sets
				// the "altre" amount field only if selecting the causale fires the combo listener,
				// which calls updateCreditoAltre.
				final Congcigoaltro congCreditoAltre = ListUtils.getFirst(Congcigoaltro.getList(congCredito));
				if (congCreditoAltre != null) {
					this.getComboBoxCausaleAltre().setCongcigoaltcaus(congCreditoAltre.getToCongCigoAltCaus());
				}
			}
			// The debit record is looked up from cigOrd even when no credit record exists. As with
			// "altre", its amount reaches the field only through the combo listener and
			// updateDebito.
			final Congcigoadebito congDebito = ListUtils.getFirst(Congcigoadebito.getList(cigOrd));
			if (congDebito != null) {
				this.getComboBoxCausaleDebito().setCongcigocausadd(congDebito.getToCongCigoCausAdd());
			}
		}
	}
	
	/**
	 * Writes the inputs back for cigAut and does nothing when none is loaded. "Filled" below means
	 * an amount greater than zero or a chosen causale. Example: credit 0, "altre" 50 with causale
	 * X, debit 0 with causale Y. The Cigord is kept, a credit record is stored with amount 0, the
	 * X row gets 50, and the Y debit row is deleted because its amount is not above zero.
	 */
	public void save() {
		if (this.cigAut != null) {
			final Congcigocausadd causaleDeb = this.getCausaleDebito();
			final Congcigoaltcaus causaleCredAltre = this.getCausaleCreditoAltre();
			final BigDecimal importoCred = this.getTextFieldImportoCredito().getBigDecimal();
			final BigDecimal importoCredAltre = this.getTextFieldImportoCreditoAltre().getBigDecimal();
			final BigDecimal importoDeb = this.getTextFieldImportoDebito().getBigDecimal();
			// All three amounts are zero or empty and no causale is chosen, so the whole Cigord
			// for this authorization is removed.
			if (!MathUtils.isGreaterThanZero(importoCred) && causaleDeb == null && !MathUtils.isGreaterThanZero(importoDeb) && !MathUtils.isGreaterThanZero(importoCredAltre) && causaleCredAltre == null) {				
				Cigord.delete(Cigord.get(this.cigAut));
			} else {
				// Anything filled keeps the Cigord, even a causale chosen with a zero amount. If
				// only the debit causale is set, the Cigord survives while the credit and debit
				// records are both deleted below.
				Cigord cigOrd = Cigord.getOrCreate(this.cigAut); 
				// A credit record is needed when the plain credit is positive, or when an "altre"
				// amount is positive and has a causale, because the "altre" row is created under
				// the credit record.
				if (MathUtils.isGreaterThanZero(importoCred) || (MathUtils.isGreaterThanZero(importoCredAltre) && causaleCredAltre != null)) {
					final Congcigoacredito congCred = Congcigoacredito.getOrCreate(cigOrd);
					// The plain credit amount is stored as typed, even when it is zero or empty,
					// because the record may exist only to carry the "altre" row.
					congCred.setImporto(importoCred);
					if (MathUtils.isGreaterThanZero(importoCredAltre) && causaleCredAltre != null) {
						final Congcigoaltro congCreditoAltre = Congcigoaltro.getOrCreate(cigOrd, congCred, causaleCredAltre);
						congCreditoAltre.setImporto(importoCredAltre);
					} else {
						// Removes the "altre" row for the chosen causale when its amount is not
						// positive or no causale is chosen.
						Congcigoaltro.delete(Congcigoaltro.get(cigOrd, causaleCredAltre));
					}
				} else {
					// With no credit data left, the credit record is deleted.
					Congcigoacredito.delete(Congcigoacredito.get(cigOrd));
				}
				// A debit row is written only with both a positive amount and a causale. It is
				// looked up per causale, so each causale has its own row under cigOrd.
				if (MathUtils.isGreaterThanZero(importoDeb) && causaleDeb != null) {
					final Congcigoadebito congDeb = Congcigoadebito.getOrCreate(cigOrd, causaleDeb);
					congDeb.setImporto(importoDeb);
				} else {
					// Otherwise the row for the chosen causale is removed.
					Congcigoadebito.delete(Congcigoadebito.get(cigOrd, causaleDeb));
				}
			}						
		}
	}	
	
	private CurrencyFormattedTextField getTextFieldImportoCredito() {
		if (this.textFieldImportoCredito == null) {
			this.textFieldImportoCredito = new CurrencyFormattedTextField();
		}
		return this.textFieldImportoCredito;
	}
	
	private CurrencyFormattedTextField getTextFieldImportoCreditoAltre() {
		if (this.textFieldImportoCreditoAltre == null) {
			this.textFieldImportoCreditoAltre = new CurrencyFormattedTextField();
		}
		return this.textFieldImportoCreditoAltre;
	}	
	
	private CurrencyFormattedTextField getTextFieldImportoDebito() {
		if (this.textFieldImportoDebito == null) {
			this.textFieldImportoDebito = new CurrencyFormattedTextField();
		}
		return this.textFieldImportoDebito;
	}	
	
	/**
	 * Each summary field is made non-editable on creation, so users cannot type into it and only
	 * updateRiepiloghi fills it.
	 */
	private CurrencyFormattedTextField getTextFieldTotDebito() {
		if (this.textFieldTotDebito == null) {
			this.textFieldTotDebito = new CurrencyFormattedTextField();
			this.textFieldTotDebito.setEditable(false);
		}
		return this.textFieldTotDebito;
	}		
	
	private CurrencyFormattedTextField getTextFieldTotCreditoAltre() {
		if (this.textFieldTotCreditoAltre == null) {
			this.textFieldTotCreditoAltre = new CurrencyFormattedTextField();
			this.textFieldTotCreditoAltre.setEditable(false);
		}
		return this.textFieldTotCreditoAltre;
	}			
	
	private CurrencyFormattedTextField getTextFieldTotCredito() {
		if (this.textFieldTotCredito == null) {
			this.textFieldTotCredito = new CurrencyFormattedTextField();
			this.textFieldTotCredito.setEditable(false);
		}
		return this.textFieldTotCredito;
	}			
	
	private CurrencyFormattedTextField getTextFieldTotIndenInps() {
		if (this.textFieldTotIndenInps == null) {
			this.textFieldTotIndenInps = new CurrencyFormattedTextField();
			this.textFieldTotIndenInps.setEditable(false);
		}
		return this.textFieldTotIndenInps;
	}				
	
	/**
	 * The listener is registered once, when the combo is created. Every action on the combo,
	 * including selections made by code in updateFields, reloads the "altre" amount.
	 */
	private ComboBoxCongcigoaltcaus getComboBoxCausaleAltre() {
		if (this.comboBoxCausaleAltre == null) {
			this.comboBoxCausaleAltre = new ComboBoxCongcigoaltcaus();
			this.comboBoxCausaleAltre.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					PanelOrdinaria.this.updateCreditoAltre();
				}				
			});
		}
		return this.comboBoxCausaleAltre;
	}
	
	/**
	 * Same pattern as the "altre" combo, but it reloads the debit amount through updateDebito.
	 */
	private ComboBoxCongcigocausadd getComboBoxCausaleDebito() {
		if (this.comboBoxCausaleDebito == null) {
			this.comboBoxCausaleDebito = new ComboBoxCongcigocausadd();
			this.comboBoxCausaleDebito.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					PanelOrdinaria.this.updateDebito();
				}				
			});
		}
		return this.comboBoxCausaleDebito;
	}	
		
	/**
	 * Selected causale, or whatever the combo returns when nothing is chosen. save treats a null
	 * causale as not filled.
	 */
	private Congcigoaltcaus getCausaleCreditoAltre() {
		return this.getComboBoxCausaleAltre().getCongcigoaltcaus();
	}
	
	private Congcigocausadd getCausaleDebito() {
		return this.getComboBoxCausaleDebito().getCongcigocausadd();
	}	
	
	/**
	 * Clears the amount first, so switching to a causale with no stored row shows an empty field
	 * instead of the previous value. The value comes from the stored record, so an unsaved amount
	 * typed before changing the causale is discarded.
	 */
	private void updateCreditoAltre() {
		this.getTextFieldImportoCreditoAltre().clear();
		final Cigord cigOrd = Cigord.get(this.cigAut);
		final Congcigoaltcaus causale = this.getCausaleCreditoAltre();
		// Nothing is loaded without a stored Cigord or a chosen causale, so the field stays empty.
		if (cigOrd != null && causale != null) {
			final Congcigoaltro congCreditoAltre = Congcigoaltro.get(cigOrd, causale);
			if (congCreditoAltre != null) {
				this.getTextFieldImportoCreditoAltre().setBigDecimal(congCreditoAltre.getImporto());				
			}
		}
	}
	
	/**
	 * Debit counterpart of updateCreditoAltre. It clears the field, then shows the stored amount
	 * for the selected debit causale when that row exists.
	 */
	private void updateDebito() {
		this.getTextFieldImportoDebito().clear();
		final Cigord cigOrd = Cigord.get(this.cigAut);
		final Congcigocausadd causale = this.getCausaleDebito();
		if (cigOrd != null && causale != null) {
			final Congcigoadebito congDebito = Congcigoadebito.get(cigOrd, causale);
			if (congDebito != null) {
				this.getTextFieldImportoDebito().setBigDecimal(congDebito.getImporto());				
			}
		}
	}


}

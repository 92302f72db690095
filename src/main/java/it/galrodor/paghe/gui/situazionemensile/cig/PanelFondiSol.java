/*
 * Shows and edits the solidarity-fund adjustments ("conguaglio") attached to one authorised CIG
 * entry: one credit line and one debit line, each a causale plus an amount, and a read-only
 * summary of totals. A caller passes the entry to updateFields, which keeps it in cigAut, clears
 * and enables the inputs, refreshes the summary from the session's Denunciaaziendale and
 * preselects in each combo the causale of the first stored record. A change of causale in a combo
 * runs its listener, which loads that causale's stored amount. save later reads the same cigAut
 * and the current selections, then creates, updates or deletes the Solidarieta record and its
 * credit and debit children, so updateFields must come first.
 */
package it.galrodor.paghe.gui.situazionemensile.cig;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cigautorizzata;
import it.galrodor.paghe.logic.paghe.Congcigfsolacredito;
import it.galrodor.paghe.logic.paghe.Congcigfsoladebito;
import it.galrodor.paghe.logic.paghe.Congcigfsolcausaleacredito;
import it.galrodor.paghe.logic.paghe.Congcigfsolcausaleadebito;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Solidarieta;
import it.galrodor.swing.components.comboboxes.ComboBoxCongcigfsolcausaleacredito;
import it.galrodor.swing.components.comboboxes.ComboBoxCongcigfsolcausaleadebito;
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

/**
 * Panel titled "Fondi di solidarietà" whose inner layout is built once, in the constructor.
 */
public class PanelFondiSol extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImportoCredito = null;
	private CurrencyFormattedTextField textFieldImportoDebito = null;
	private CurrencyFormattedTextField textFieldTotDebito = null;
	private CurrencyFormattedTextField textFieldTotCredito = null;
	private CurrencyFormattedTextField textFieldTotIndenInps = null;
	private ComboBoxCongcigfsolcausaleacredito comboBoxCausaleCredito = null;
	private ComboBoxCongcigfsolcausaleadebito comboBoxCausaleDebito = null;
	/**
	 * Entry being edited; while null, save writes nothing and updateFields leaves the inputs
	 * disabled.
	 */
	private Cigautorizzata cigAut = null;

	/**
	 * This is the default constructor
	 */
	public PanelFondiSol() {
		super();
		this.setTitle("Fondi di solidarietà");
		// Calling getPanelCenter here builds every child component at construction, so the field
		// getters used later always find their components already created.
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		// Lazy guard: the layout is built on the first call only, and later calls return the same
		// panel.
		if (panelCenter == null) {

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			// Grid: credit box at column 0 row 0, debit box at column 1 row 0, and the summary box
			// on row 1 spanning both columns.
			MyPanelBase panelCred = new MyPanelBase();
			panelCred.setLayout(new GridBagLayout());
			panelCred.setBorderTitle("Conguaglio a credito");

			GridBagConstraints gbc_panelCred = new GridBagConstraints();
			gbc_panelCred.insets = new Insets(10, 10, 5, 10);
			gbc_panelCred.fill = GridBagConstraints.BOTH;
			gbc_panelCred.gridx = 0;
			gbc_panelCred.gridy = 0;
			panelCenter.add(panelCred, gbc_panelCred);

			MyLabel labelCausaleCredito = new MyLabel("Causale");
			GridBagConstraints gbc_labelCausaleCredito = new GridBagConstraints();
			gbc_labelCausaleCredito.anchor = GridBagConstraints.WEST;
			gbc_labelCausaleCredito.insets = new Insets(10, 10, 5, 10);
			gbc_labelCausaleCredito.gridx = 0;
			gbc_labelCausaleCredito.gridy = 0;
			panelCred.add(labelCausaleCredito, gbc_labelCausaleCredito);

			GridBagConstraints gbc_comboBoxCausCredito = new GridBagConstraints();
			gbc_comboBoxCausCredito.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausCredito.fill = GridBagConstraints.BOTH;
			gbc_comboBoxCausCredito.gridx = 1;
			gbc_comboBoxCausCredito.gridy = 0;
			// Adding the combo through its getter also attaches the listener that reloads the
			// credit amount whenever the selection changes.
			panelCred.add(this.getComboBoxCausaleCredito(), gbc_comboBoxCausCredito);

			MyLabel labelImportoCred = new MyLabel("Importo");
			GridBagConstraints gbc_labelImportoCred = new GridBagConstraints();
			gbc_labelImportoCred.insets = new Insets(5, 10, 10, 10);
			gbc_labelImportoCred.gridx = 0;
			gbc_labelImportoCred.gridy = 1;
			panelCred.add(labelImportoCred, gbc_labelImportoCred);

			GridBagConstraints gbc_textFieldImportoCredito = new GridBagConstraints();
			gbc_textFieldImportoCredito.anchor = GridBagConstraints.WEST;
			gbc_textFieldImportoCredito.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldImportoCredito.gridx = 1;
			gbc_textFieldImportoCredito.gridy = 1;
			panelCred.add(this.getTextFieldImportoCredito(), gbc_textFieldImportoCredito);

			MyPanelBase panelDebito = new MyPanelBase();
			panelDebito.setLayout(new GridBagLayout());
			panelDebito.setBorderTitle("Conguaglio a debito");

			GridBagConstraints gbc_panelDebito = new GridBagConstraints();
			gbc_panelDebito.insets = new Insets(10, 10, 5, 10);
			gbc_panelDebito.fill = GridBagConstraints.BOTH;
			gbc_panelDebito.gridx = 1;
			gbc_panelDebito.gridy = 0;
			panelCenter.add(panelDebito, gbc_panelDebito);

			MyLabel labelCausaleDebito = new MyLabel("Causale");
			GridBagConstraints gbc_labelCausaleDebito = new GridBagConstraints();
			gbc_labelCausaleDebito.anchor = GridBagConstraints.WEST;
			gbc_labelCausaleDebito.insets = new Insets(10, 10, 5, 10);
			gbc_labelCausaleDebito.gridx = 0;
			gbc_labelCausaleDebito.gridy = 0;
			panelDebito.add(labelCausaleDebito, gbc_labelCausaleDebito);

			GridBagConstraints gbc_comboBoxCausDebito = new GridBagConstraints();
			gbc_comboBoxCausDebito.ipady = 0;
			gbc_comboBoxCausDebito.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausDebito.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausDebito.gridx = 1;
			gbc_comboBoxCausDebito.gridy = 0;
			panelDebito.add(this.getComboBoxCausaleDebito(), gbc_comboBoxCausDebito);

			MyLabel labelImportoDebito = new MyLabel("Importo");
			GridBagConstraints gbc_labelImportoDebito = new GridBagConstraints();
			gbc_labelImportoDebito.anchor = GridBagConstraints.WEST;
			gbc_labelImportoDebito.insets = new Insets(5, 10, 10, 10);
			gbc_labelImportoDebito.gridx = 0;
			gbc_labelImportoDebito.gridy = 1;
			panelDebito.add(labelImportoDebito, gbc_labelImportoDebito);

			GridBagConstraints gbc_textFieldImportoDebito = new GridBagConstraints();
			gbc_textFieldImportoDebito.anchor = GridBagConstraints.WEST;
			gbc_textFieldImportoDebito.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldImportoDebito.gridx = 1;
			gbc_textFieldImportoDebito.gridy = 1;
			panelDebito.add(this.getTextFieldImportoDebito(), gbc_textFieldImportoDebito);

			// ================ PANEL RIEPILOGO

			MyPanelBase panelRiepilogo = new MyPanelBase();
			panelRiepilogo.setLayout(new GridBagLayout());
			panelRiepilogo.setBorderTitle("Riepilogo");

			GridBagConstraints gbc_panelRiepilogo = new GridBagConstraints();
			// A gridwidth of 2 makes the summary as wide as the credit and debit boxes together.
			gbc_panelRiepilogo.gridwidth = 2;
			gbc_panelRiepilogo.insets = new Insets(5, 10, 10, 10);
			gbc_panelRiepilogo.fill = GridBagConstraints.BOTH;
			gbc_panelRiepilogo.gridx = 0;
			gbc_panelRiepilogo.gridy = 1;
			panelCenter.add(panelRiepilogo, gbc_panelRiepilogo);

			MyLabel labelTotCredito = new MyLabel("Totale credito");
			GridBagConstraints gbc_labelTotCredito = new GridBagConstraints();
			gbc_labelTotCredito.insets = new Insets(10, 10, 10, 10);
			gbc_labelTotCredito.anchor = GridBagConstraints.WEST;
			gbc_labelTotCredito.gridx = 0;
			gbc_labelTotCredito.gridy = 0;
			panelRiepilogo.add(labelTotCredito, gbc_labelTotCredito);

			GridBagConstraints gbc_textFieldTotCredito = new GridBagConstraints();
			gbc_textFieldTotCredito.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotCredito.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldTotCredito.gridx = 1;
			gbc_textFieldTotCredito.gridy = 0;
			panelRiepilogo.add(this.getTextFieldTotCredito(), gbc_textFieldTotCredito);

			MyLabel labelTotDebito = new MyLabel("Totale debito");
			GridBagConstraints gbc_labelTotDebito = new GridBagConstraints();
			gbc_labelTotDebito.insets = new Insets(10, 10, 10, 10);
			gbc_labelTotDebito.anchor = GridBagConstraints.WEST;
			gbc_labelTotDebito.gridx = 0;
			gbc_labelTotDebito.gridy = 1;
			panelRiepilogo.add(labelTotDebito, gbc_labelTotDebito);

			GridBagConstraints gbc_textFieldTotDebito = new GridBagConstraints();
			gbc_textFieldTotDebito.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotDebito.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldTotDebito.gridx = 1;
			gbc_textFieldTotDebito.gridy = 1;
			panelRiepilogo.add(this.getTextFieldTotDebito(), gbc_textFieldTotDebito);

			// The three summary fields are made non-editable in their getters and are filled only
			// by updateRiepiloghi.
			MyLabel labelIndennInps = new MyLabel("Indennità Inps riconosciuta in busta paga");
			GridBagConstraints gbc_labelIndennInps = new GridBagConstraints();
			gbc_labelIndennInps.anchor = GridBagConstraints.WEST;
			gbc_labelIndennInps.insets = new Insets(10, 10, 10, 10);
			gbc_labelIndennInps.gridx = 0;
			gbc_labelIndennInps.gridy = 2;
			panelRiepilogo.add(labelIndennInps, gbc_labelIndennInps);

			GridBagConstraints gbc_textFieldTotIndenInps = new GridBagConstraints();
			gbc_textFieldTotIndenInps.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotIndenInps.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldTotIndenInps.gridx = 1;
			gbc_textFieldTotIndenInps.gridy = 2;
			panelRiepilogo.add(this.getTextFieldTotIndenInps(), gbc_textFieldTotIndenInps);
		}
		return panelCenter;
	}

	/**
	 * Reads the denuncia from the global session rather than from cigAut; it may be null, and
	 * updateRiepiloghi checks for that.
	 */
	private Denunciaaziendale getDenunciaAziendale() {
		return Global.session.getDenunciaAz();
	}

	/**
	 * Ends by disabling the inputs, so any caller that wants them editable must enable them again
	 * afterwards, as updateFields does.
	 */
	public void clearFields() {
		this.getTextFieldImportoCredito().clear();
		this.getTextFieldImportoDebito().clear();
		this.getComboBoxCausaleCredito().reset();
		this.getComboBoxCausaleDebito().reset();
		this.getTextFieldTotCredito().clear();
		this.getTextFieldTotDebito().clear();
		this.getTextFieldTotIndenInps().clear();
		this.enableFields(false);
	}

	/**
	 * Totals cover the whole denuncia, not just the current entry: credit and debit totals come
	 * from the Congcigfsol classes, and the indemnity comes from CedolinoElemento for the
	 * denuncia's company, month and year with element id -1. With no denuncia, the summary keeps
	 * whatever clearFields left.
	 */
	private void updateRiepiloghi() {
		Denunciaaziendale den = this.getDenunciaAziendale();
		if (den != null) {
			Impresa impresa = den.getToImpresa(); 
			// The month is stored as a number object and read through shortValue, then widened to
			// int for the lookup.
			int mese = den.getMese().shortValue();
			int anno = den.getAnno();
			int idElem = -1;
			BigDecimal totIndennBd = null;
			Money totIndenn = CedolinoElemento.getTot(impresa, mese, anno, idElem);
			// A missing indemnity total leaves totIndennBd null, and that null is what the
			// indemnity field receives.
			if (totIndenn != null) {
				totIndennBd = totIndenn.getValue();
			}
			BigDecimal totCredito = Congcigfsolacredito.getTotale(den); 
			BigDecimal totDebito = Congcigfsoladebito.getTotale(den);
			this.getTextFieldTotCredito().setBigDecimal(totCredito);
			this.getTextFieldTotDebito().setBigDecimal(totDebito);
			this.getTextFieldTotIndenInps().setBigDecimal(totIndennBd);

		}
	}

	/**
	 * Toggles the debit causale combo and both amount fields; the summary fields are never
	 * editable anyway.
	 */
	public void enableFields(boolean b) {		
		this.getComboBoxCausaleDebito().setEnabled(b);
		this.getTextFieldImportoCredito().setEnabled(b);
		this.getTextFieldImportoDebito().setEnabled(b);
	}

	/**
	 * Order matters: cigAut is stored before clearFields, so any combo listener fired by the reset
	 * already sees the new entry.
	 */
	public void updateFields(Cigautorizzata cigAut) {
		this.cigAut = cigAut;
		this.clearFields();
		// After clearFields disabled everything, the inputs are re-enabled only when an entry was
		// given.
		this.enableFields(this.cigAut != null);

		this.updateRiepiloghi();

		// combo
		Solidarieta cigSol = Solidarieta.get(this.cigAut);		
		if (cigSol != null) {
			Congcigfsolacredito congCredito = ListUtils.getFirst(Congcigfsolacredito.getList(cigSol));
			if (congCredito != null) {
				this.getComboBoxCausaleCredito().setCongcigfsolcausaleacredito(congCredito.getToCongCigFSolCausACred());
			}
			Congcigfsoladebito congDebito = ListUtils.getFirst(Congcigfsoladebito.getList(cigSol));
			if (congDebito != null) {
				this.getComboBoxCausaleDebito().setCongcigfsolcausaleadebito(congDebito.getToCongCigFSolCausADeb());
			}
		} 
		
	}

	/**
	 * Works only on the causale currently selected on each side, so records stored under other
	 * causali for the same entry are left as they are.
	 */
	public void save() {
		if (this.cigAut != null) {
			Congcigfsolcausaleacredito causaleCred = this.getCausaleCredito();
			Congcigfsolcausaleadebito causaleDeb = this.getCausaleDebito();
			BigDecimal importoCred = this.getTextFieldImportoCredito().getBigDecimal();
			BigDecimal importoDeb = this.getTextFieldImportoDebito().getBigDecimal();
			// Amounts count as present only when greater than zero, so zero, negative or empty
			// amounts act like no amount. Example: no causale and 0 on both sides deletes the
			// entire Solidarieta record for the entry.
			if (causaleCred == null && !MathUtils.isGreaterThanZero(importoCred) && causaleDeb == null && !MathUtils.isGreaterThanZero(importoDeb) ) {			
				Solidarieta.delete(Solidarieta.get(this.cigAut));
			} else {
				// The parent record is obtained or created before any child, because each child is
				// keyed by the parent and its causale.
				Solidarieta cigSol = Solidarieta.getOrCreate(this.cigAut); // insert/update
				// A line is written only when both a causale and a positive amount are present.
				// Example: credit causale chosen with amount 0 deletes the credit record for that
				// causale, while the debit side is still saved if it is complete.
				if (MathUtils.isGreaterThanZero(importoCred) && causaleCred != null) { 
					Congcigfsolacredito congCredito = Congcigfsolacredito.getOrCreate(cigSol, causaleCred);
					congCredito.setImporto(importoCred);
				} else {
					Congcigfsolacredito.delete(Congcigfsolacredito.get(cigSol, causaleCred));
				}
				if (MathUtils.isGreaterThanZero(importoDeb) && causaleDeb != null) { 
					Congcigfsoladebito congDebito = Congcigfsoladebito.getOrCreate(cigSol, causaleDeb);
					congDebito.setImporto(importoDeb);	
				} else {				
					// The lookup may receive a null causale when none is selected on the debit
					// side.
					Congcigfsoladebito.delete(Congcigfsoladebito.get(cigSol, causaleDeb));
				}			
			}
		}
	}
	
	
	/**
	 * Lazy getter, like the ones that follow: each component is created on first access and reused
	 * afterwards.
	 */
	private CurrencyFormattedTextField getTextFieldImportoCredito() {
		if (textFieldImportoCredito == null) {
			textFieldImportoCredito = new CurrencyFormattedTextField();
		}
		return textFieldImportoCredito;
	}

	private CurrencyFormattedTextField getTextFieldImportoDebito() {
		if (textFieldImportoDebito == null) {
			textFieldImportoDebito = new CurrencyFormattedTextField();
		}
		return textFieldImportoDebito;
	}

	/**
	 * Read-only; only updateRiepiloghi writes to it.
	 */
	private CurrencyFormattedTextField getTextFieldTotDebito() {
		if (textFieldTotDebito == null) {
			textFieldTotDebito = new CurrencyFormattedTextField();
			textFieldTotDebito.setEditable(false);
		}
		return textFieldTotDebito;
	}

	private CurrencyFormattedTextField getTextFieldTotCredito() {
		if (textFieldTotCredito == null) {
			textFieldTotCredito = new CurrencyFormattedTextField();
			textFieldTotCredito.setEditable(false);
		}
		return textFieldTotCredito;
	}

	private CurrencyFormattedTextField getTextFieldTotIndenInps() {
		if (textFieldTotIndenInps == null) {
			textFieldTotIndenInps = new CurrencyFormattedTextField();
			textFieldTotIndenInps.setEditable(false);
		}
		return textFieldTotIndenInps;
	}

	private ComboBoxCongcigfsolcausaleadebito getComboBoxCausaleDebito() {
		if (comboBoxCausaleDebito == null) {
			comboBoxCausaleDebito = new ComboBoxCongcigfsolcausaleadebito();
			// A selection change discards whatever debit amount was typed and reloads the stored
			// amount for the new causale.
			comboBoxCausaleDebito.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelFondiSol.this.updateDebito();
				}
			});
		}
		return comboBoxCausaleDebito;
	}

	
	private ComboBoxCongcigfsolcausaleacredito getComboBoxCausaleCredito() {
		if (comboBoxCausaleCredito == null) {
			comboBoxCausaleCredito = new ComboBoxCongcigfsolcausaleacredito();			
			// Same pattern for credit: changing the causale reloads the credit amount from
			// storage.
			comboBoxCausaleCredito.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelFondiSol.this.updateCredito();
				}
			});
		}
		return comboBoxCausaleCredito;
	}

	/**
	 * Returns the combo's selected causale; save and updateCredito both treat null as no causale
	 * chosen.
	 */
	private Congcigfsolcausaleacredito getCausaleCredito() {
		return this.getComboBoxCausaleCredito().getCongcigfsolcausaleacredito();
	}

	private Congcigfsolcausaleadebito getCausaleDebito() {
		return this.getComboBoxCausaleDebito().getCongcigfsolcausaleadebito();
	}
	
	private void updateCredito() {
		
		// Clearing first means a causale with no stored record shows an empty amount, not the
		// amount left from the previous causale.
		this.getTextFieldImportoCredito().clear();
		
		Solidarieta cigSol = Solidarieta.get(this.cigAut);
		Congcigfsolcausaleacredito causale = getCausaleCredito();
		// With no Solidarieta for the entry yet, or no causale chosen, the amount stays empty.
		if (cigSol != null && causale != null) { 
			Congcigfsolacredito congCredito = Congcigfsolacredito.get(cigSol, causale);
			if (congCredito != null) {
				this.getTextFieldImportoCredito().setBigDecimal(congCredito.getImporto());
			}
		}
	}

	private void updateDebito() {

		// Mirrors updateCredito for the debit side: clear, then load the amount stored for the
		// selected causale, if any.
		this.getTextFieldImportoDebito().clear();

		Solidarieta cigSol = Solidarieta.get(this.cigAut);
		Congcigfsolcausaleadebito causale = getCausaleDebito();
		if (cigSol != null && causale != null) { 
			Congcigfsoladebito congDebito = Congcigfsoladebito.get(cigSol, causale);
			if (congDebito != null) {
				this.getTextFieldImportoDebito().setBigDecimal(congDebito.getImporto());
			}
		}
	}

}

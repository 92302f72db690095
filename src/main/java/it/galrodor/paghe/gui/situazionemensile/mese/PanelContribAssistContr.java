/*
 * Swing panel that shows and edits one contractual assistance contribution for a company
 * declaration. updateFields reloads the controls from a Denunciaaziendale and then runs
 * eventAssociazione to refresh the rate and amount; save writes the controls back. Every child
 * control is built lazily by its getter and stored in a field, so the panel and the load, save and
 * event code all share the same instances. The checkbox listener and updateFields both route
 * through eventAssociazione, which keeps the combo and amount field enabled only while the
 * checkbox is ticked.
 */
package it.galrodor.paghe.gui.situazionemensile.mese;

import it.galrodor.paghe.logic.paghe.DaContribassistcontrat;
import it.galrodor.paghe.logic.paghe.DaTipocontribassist;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDaTipocontribassist;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;

/**
 * Lays out labels in grid column 0 and inputs in column 2; column 1 holds no component, and all
 * three column weights are zero.
 */
public class PanelContribAssistContr extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyCheckBox checkBoxAssociazione = null;
	private CurrencyFormattedTextField textFieldImportoContrib = null;
	private ComboBoxDaTipocontribassist comboBoxAssociazione = null;
	private JLabel lblNewLabel;
	/**
	 * Read-only count of distinct workers, filled only by updateFields.
	 */
	private IntegerFormattedTextField textFieldBustePaga;
	private JLabel lblNewLabel_1;
	private JLabel lblNewLabel_2;
	/**
	 * Read-only sum of the workers' taxable amounts, used by eventAssociazione as the base of the
	 * automatic calculation.
	 */
	private CurrencyFormattedTextField textFieldImponibile;
	private PercentFormattedTextField textFieldAliquota;

	/**
	 * getPanelCenter builds the whole grid on this first call, so every getter has run once before
	 * any public method is used.
	 */
	public PanelContribAssistContr() {
		super();
		setTitle("Contrib assist contrattuale");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Builds the grid once. The rows are: checkbox and type combo, taxable base, rate,
	 * contribution amount, pay-slip count.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.columnWeights = new double[]{0.0, 0.0, 0.0};
			panelCenter.setLayout(gbl_panelCenter);
			
			GridBagConstraints gbc_checkBoxAssociazione = new GridBagConstraints();
			gbc_checkBoxAssociazione.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAssociazione.insets = new Insets(5, 0, 5, 10);
			gbc_checkBoxAssociazione.gridx = 0;
			gbc_checkBoxAssociazione.gridy = 0;
			panelCenter.add(getCheckBoxAssociazione(), gbc_checkBoxAssociazione);
			
			GridBagConstraints gbc_comboBoxAssociazione = new GridBagConstraints();
			gbc_comboBoxAssociazione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAssociazione.gridy = 0;
			gbc_comboBoxAssociazione.weightx = 0.0;
			gbc_comboBoxAssociazione.insets = new Insets(10, 0, 5, 0);
			gbc_comboBoxAssociazione.gridx = 2;
			panelCenter.add(getComboBoxAssociazione(), gbc_comboBoxAssociazione);
			
			GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
			gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_1.insets = new Insets(5, 0, 5, 10);
			gbc_lblNewLabel_1.gridx = 0;
			gbc_lblNewLabel_1.gridy = 1;
			panelCenter.add(getLblNewLabel_1(), gbc_lblNewLabel_1);
			
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldImponibile.gridx = 2;
			gbc_textFieldImponibile.gridy = 1;
			panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
			
			GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
			gbc_lblNewLabel_2.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_2.insets = new Insets(5, 0, 5, 10);
			gbc_lblNewLabel_2.gridx = 0;
			gbc_lblNewLabel_2.gridy = 2;
			panelCenter.add(getLblNewLabel_2(), gbc_lblNewLabel_2);
			
			GridBagConstraints gbc_textFieldAliquota = new GridBagConstraints();
			gbc_textFieldAliquota.insets = new Insets(0, 0, 5, 0);
			gbc_textFieldAliquota.anchor = GridBagConstraints.WEST;
			gbc_textFieldAliquota.gridx = 2;
			gbc_textFieldAliquota.gridy = 2;
			panelCenter.add(getTextFieldAliquota(), gbc_textFieldAliquota);
			
			GridBagConstraints gbc_labelImportoContrib = new GridBagConstraints();
			gbc_labelImportoContrib.gridx = 0;
			gbc_labelImportoContrib.insets = new Insets(5, 0, 5, 10);
			gbc_labelImportoContrib.anchor = GridBagConstraints.WEST;
			gbc_labelImportoContrib.gridy = 3;
			MyLabel labelImportoContrib = new MyLabel("Importo contributo");
			panelCenter.add(labelImportoContrib, gbc_labelImportoContrib);
			
			GridBagConstraints gbc_textFieldImportoContrib = new GridBagConstraints();
			gbc_textFieldImportoContrib.fill = GridBagConstraints.NONE;
			gbc_textFieldImportoContrib.gridy = 3;
			gbc_textFieldImportoContrib.weightx = 0.0;
			gbc_textFieldImportoContrib.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldImportoContrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldImportoContrib.gridx = 2;
			panelCenter.add(getTextFieldImportoContrib(), gbc_textFieldImportoContrib);
			
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel.insets = new Insets(5, 0, 5, 10);
			gbc_lblNewLabel.gridx = 0;
			gbc_lblNewLabel.gridy = 4;
			panelCenter.add(getLblNewLabel(), gbc_lblNewLabel);
			
			GridBagConstraints gbc_textFieldBustePaga = new GridBagConstraints();
			gbc_textFieldBustePaga.anchor = GridBagConstraints.WEST;
			gbc_textFieldBustePaga.insets = new Insets(5, 0, 5, 0);
			gbc_textFieldBustePaga.gridx = 2;
			gbc_textFieldBustePaga.gridy = 4;
			panelCenter.add(getTextFieldBustePaga(), gbc_textFieldBustePaga);
		}
		return panelCenter;
	}

	/**
	 * The listener is attached only when the checkbox is first created, so toggling it always goes
	 * through eventAssociazione.
	 */
	private MyCheckBox getCheckBoxAssociazione() {
		if (checkBoxAssociazione == null) {
			checkBoxAssociazione = new MyCheckBox("Associazione");
			checkBoxAssociazione.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					eventAssociazione();
				}
				
			});
		}
		return checkBoxAssociazione;
	}
	
	/**
	 * Syncs the dependent controls with the checkbox and recomputes the amount. It is called on
	 * every toggle and at the end of updateFields.
	 */
	private void eventAssociazione(){
		boolean b = this.getCheckBoxAssociazione().isSelected();
		// Only the combo and the amount follow the checkbox; the base, rate and count fields stay
		// disabled because their getters disable them.
		this.getComboBoxAssociazione().setEnabled(b);
		this.getTextFieldImportoContrib().setEnabled(b);
		DaTipocontribassist selectedObj = getCausaleContribAssistenz();
		// The calculation depends only on the selected type, not on the checkbox. An unticked box
		// with an automatic type selected still gets a rate and an amount written.
		if ( (selectedObj!=null) && isCalcoloAutomatico(selectedObj) ) {
			BigDecimal aliquota = getDataPerCalcoloAutomatico();
			getTextFieldAliquota().setBigDecimal(aliquota);
			// With a null base the rate is still shown, but the amount keeps its previous value.
			BigDecimal imponibileTot = this.getTextFieldImponibile().getBigDecimal();
			if(imponibileTot != null){
				// No rounding is applied. For example, a base of 10000.00 times 0.0070 gives
				// 70.000000, which the currency field then displays.
				BigDecimal quota = imponibileTot.multiply(aliquota);
				this.getTextFieldImportoContrib().setBigDecimal(quota);
			}
		}
	}
	
	/**
	 * Fixed rate used for the automatic case; it is not read from the declaration or the selected
	 * type.
	 */
	private BigDecimal getDataPerCalcoloAutomatico(){
        return new BigDecimal("0.0070");
	}

	/**
	 * Calls equals on the id, so a type with a null id would throw here; callers have already
	 * checked that selectedObj is not null.
	 */
	private boolean isCalcoloAutomatico(DaTipocontribassist selectedObj){
		return (selectedObj.getIdtipocontribassist().equals("W460"));
	}
	
	private ComboBoxDaTipocontribassist getComboBoxAssociazione() {
		if (comboBoxAssociazione == null) {
			comboBoxAssociazione = new ComboBoxDaTipocontribassist();
		}
		return comboBoxAssociazione;
	}
	
	private CurrencyFormattedTextField getTextFieldImportoContrib() {
		if (textFieldImportoContrib == null) {
			textFieldImportoContrib = new CurrencyFormattedTextField();
		}
		return textFieldImportoContrib;
	}
	
	/**
	 * Returns whatever type the combo currently reports, which may be null when nothing is
	 * selected.
	 */
	private DaTipocontribassist getCausaleContribAssistenz() {
		return getComboBoxAssociazione().getDaTipocontribassist();
	}
	
	/**
	 * Unticks the box without firing its listener, so enablement is reset separately by
	 * enableFields or eventAssociazione.
	 */
	public void clearFields(){
		this.getCheckBoxAssociazione().setSelected(false);
		this.getComboBoxAssociazione().reset();
		this.getTextFieldImportoContrib().clear();
		this.getTextFieldAliquota().clear();
		this.getTextFieldImponibile().clear();
		this.getTextFieldBustePaga().clear();
	}
	
	/**
	 * Covers only the user-editable controls; the three computed fields are never enabled here.
	 */
	public void enableFields(boolean b){
        this.getCheckBoxAssociazione().setEnabled(b);
		this.getComboBoxAssociazione().setEnabled(b);
		this.getTextFieldImportoContrib().setEnabled(b);
	}
	
	/**
	 * Rebuilds the panel from den. With a null den, all fields are cleared and disabled and
	 * nothing is computed.
	 */
	public void updateFields(Denunciaaziendale den){
		clearFields();
		enableFields(den!=null);
		if(den!=null){
            // Only the first stored contribution row is shown; any further rows are ignored and
            // then deleted by save.
            List<DaContribassistcontrat> list = DaContribassistcontrat.getList(den);
            if (list != null) {
                DaContribassistcontrat daContribAssist = ListUtils.getFirst(list);
                if (daContribAssist != null) { 
                    this.getCheckBoxAssociazione().setSelected(true);
                    DaTipocontribassist tipo = daContribAssist.getToDaTipoContribAssist();
                    this.getComboBoxAssociazione().setDaTipocontribassist(tipo);
                    BigDecimal importo = daContribAssist.getImporto();
                    this.getTextFieldImportoContrib().setBigDecimal(importo);
                }
            }
            // Collects fiscal codes so a person with several positions is counted once. For
            // example, three positions where two share a code give a count of 2.
            Set<String> set = new HashSet<String>();            
		    BigDecimal imponibileTot = Consts.BD_ZERO; 
		    List<Posizionelavoratore> posListDa = Posizionelavoratore.getPosizioniPerMatricola(den);
		    if (posListDa != null) {
		        for (Posizionelavoratore posLav : posListDa) {
		            BigDecimal imponibileLav = Posizioneprevidenziale.fetchImponibileTot(posLav);
		            // Each position's total is added to the running base through
		            // MathUtils.sumWithNull, starting from zero.
		            imponibileTot = MathUtils.sumWithNull(new BigDecimal[]{imponibileTot, imponibileLav});
		            // Assumes every position has a linked person; a missing one would throw a
		            // NullPointerException while loading.
		            set.add(posLav.getToPersonafisica().getCf());
		        }
		    }
		    int lavoratoriCount = set.size();
            getTextFieldImponibile().setBigDecimal(imponibileTot);
            // The distinct-person count is stored as a short through Conversion.toShort.
            getTextFieldBustePaga().setShort(Conversion.toShort(lavoratoriCount));
			// Must run after the base is set, because the automatic amount is computed from the
			// base field and would otherwise overwrite the loaded amount with a stale value.
			this.eventAssociazione(); // Aggiorna la riga contributo
		}
	}
	
	/**
	 * Replaces rather than updates. All existing rows for den are deleted, and at most one is
	 * recreated from the checkbox, combo and amount.
	 */
	public void save(Denunciaaziendale den) {
		if (den != null) {
			// Runs even when the box is unticked, so unticking and saving drops the stored
			// contribution.
			DaContribassistcontrat.deleteAll(den);
			if(this.getCheckBoxAssociazione().isSelected()){
				DaTipocontribassist tipo = this.getCausaleContribAssistenz();
				BigDecimal importo = this.getTextFieldImportoContrib().getBigDecimal();
				// Called right after deleteAll, and it receives a possibly null type when the
				// combo has no selection.
				DaContribassistcontrat daContribAssist = DaContribassistcontrat.getOrCreate(den, tipo);
				daContribAssist.setImporto(importo);
				// Reached only when a row is written; the unticked path issues no commit call in
				// this method.
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	private JLabel getLblNewLabel() {
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("Buste paga elaborate");
		}
		return lblNewLabel;
	}
	/**
	 * Display-only field for the count from updateFields, disabled and non-editable from creation.
	 */
	private IntegerFormattedTextField getTextFieldBustePaga() {
		if (textFieldBustePaga == null) {
			textFieldBustePaga = new IntegerFormattedTextField();
			textFieldBustePaga.setEnabled(false);
			textFieldBustePaga.setEditable(false);
		}
		return textFieldBustePaga;
	}
	private JLabel getLblNewLabel_1() {
		if (lblNewLabel_1 == null) {
			lblNewLabel_1 = new JLabel("Imponibile previdenziale aziendale");
		}
		return lblNewLabel_1;
	}
	private JLabel getLblNewLabel_2() {
		if (lblNewLabel_2 == null) {
			lblNewLabel_2 = new JLabel("Aliquota");
		}
		return lblNewLabel_2;
	}
	/**
	 * Base field made read-only at creation, so it changes only through updateFields or
	 * clearFields.
	 */
	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
			textFieldImponibile.setEnabled(false);
			textFieldImponibile.setEditable(false);
		}
		return textFieldImponibile;
	}
	/**
	 * Rate field made read-only at creation; only eventAssociazione sets it, and only for the
	 * automatic type.
	 */
	private PercentFormattedTextField getTextFieldAliquota() {
		if (textFieldAliquota == null) {
			textFieldAliquota = new PercentFormattedTextField();
			textFieldAliquota.setEnabled(false);
			textFieldAliquota.setEditable(false);
		}
		return textFieldAliquota;
	}

}

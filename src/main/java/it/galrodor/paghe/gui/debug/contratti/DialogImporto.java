/*
 * Swing dialog for entering or editing the amount of a contract item at a given level, together
 * with the item, an effective date and a description. Either constructor resolves a level and a
 * start date. init then uses the level's contract detail to fill the item combo box and presets
 * the date. In edit mode, the existing level-item record also selects the item and fills the
 * amount, while the item and date are locked. The entered values are read back through the
 * protected getters.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettagliovoce;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.Date;

public class DialogImporto extends MyJDialog{
    
    /**
     * Level whose contract detail supplies the selectable items; both constructors set it and init
     * dereferences it, so it must not be null.
     */
    private Contrattodettagliolivello livello = null;
    /**
     * Non-null only when an existing level-item record is being edited; init uses it to choose
     * edit mode.
     */
    private Contrattodettagliolivellovoce dettLivelloVoce = null;
    private Date dataDecorrenza = null;
    private MyPanelBase panelCenter = null;
    private ComboBoxContrattodettagliovoce comboBoxVoce = null;
    private CurrencyFormattedTextField textFieldImporto = null;
    private MyDatePicker datePickerDecorrenza = null;
    private MyTextPaneWithScroll textFieldDesc = null;
    
    /**
     * New-entry mode: the date given here becomes the initial effective date, and the item stays
     * selectable.
     */
    public DialogImporto(Contrattodettagliolivello livello, Date dataDecorrenza) {
        super();
        this.livello = livello;
        this.dataDecorrenza = dataDecorrenza;
        init();
    }
    
    public DialogImporto(Contrattodettagliolivellovoce dettLivelloVoce) {
        super();
        this.dettLivelloVoce = dettLivelloVoce;
        // The level and the date come from the record itself, so the argument must be non-null, or
        // a NullPointerException is thrown here.
        this.livello = this.dettLivelloVoce.getToContrattodettagliolivello();
        this.dataDecorrenza = this.dettLivelloVoce.getValidodal();
        init();
    }
    
    private void init() {
        addPanelCenter(getPanelCenter());
        setSize(500, 300);
        setDialogTitle("Importo");
        // The combo box is filled with every item of the level's contract detail before any
        // selection is attempted, so the edit-mode selection below can find its item in the list.
        getComboBoxVoce().load(Contrattodettagliovoce.getAll(livello.getToContrattodettaglio()));
        getDatePickerDecorrenza().setDate(dataDecorrenza);
        if (dettLivelloVoce != null) {
            // Locks the item and the effective date, so only the amount and the description can be
            // changed.
            getComboBoxVoce().setEnabled(false);
            getDatePickerDecorrenza().setEnabled(false);
            // Looks up the item by the level's contract detail id and the record's item id,
            // because the combo box holds Contrattodettagliovoce objects rather than the
            // level-item record.
            Contrattodettagliovoce dettLivVoce = Contrattodettagliovoce.get(livello.getIdcontrattodettaglio(), dettLivelloVoce.getIdvoce());
            getComboBoxVoce().setContrattodettagliovoce(dettLivVoce);
            getTextFieldImporto().setBigDecimal(dettLivelloVoce.getImporto());
        }
    }
    
    @Override
    public MyPanelBase getPanelCenter() {
        // Built once, with labels in column 0 and inputs in column 1; rows 0 to 3 hold the item,
        // amount, date and description.
        if(panelCenter == null){
            panelCenter = new MyPanelBase();
            GridBagLayout gbl_panelCenter = new GridBagLayout();
            // Zero weights on both columns give neither column any extra width, so the fields keep
            // their preferred widths.
            gbl_panelCenter.columnWeights = new double[]{0.0, 0.0};
            panelCenter.setLayout(gbl_panelCenter);
            MyLabel labelVoce = new MyLabel("Voce");
            GridBagConstraints gbc_labelVoce = new GridBagConstraints();
            gbc_labelVoce.insets = new Insets(10, 10, 5, 10);
            gbc_labelVoce.anchor = GridBagConstraints.WEST;
            gbc_labelVoce.gridx = 0;
            gbc_labelVoce.gridy = 0;
            panelCenter.add(labelVoce, gbc_labelVoce);
			GridBagConstraints gbc_comboBoxVoce = new GridBagConstraints();
			gbc_comboBoxVoce.anchor = GridBagConstraints.WEST;
			gbc_comboBoxVoce.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxVoce.gridx = 1;
			gbc_comboBoxVoce.gridy = 0;
			panelCenter.add(getComboBoxVoce(), gbc_comboBoxVoce);
			MyLabel labelImporto = new MyLabel("Importo");
			GridBagConstraints gbc_labelImporto = new GridBagConstraints();
			gbc_labelImporto.anchor = GridBagConstraints.WEST;
			gbc_labelImporto.insets = new Insets(5, 10, 5, 10);
			gbc_labelImporto.gridx = 0;
			gbc_labelImporto.gridy = 1;
			panelCenter.add(labelImporto, gbc_labelImporto);
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
			gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImporto.gridx = 1;
			gbc_textFieldImporto.gridy = 1;
			panelCenter.add(getTextFieldImporto(), gbc_textFieldImporto);
			MyLabel labelDecorrenza = new MyLabel("Decorrenza");
			GridBagConstraints gbc_labelDecorrenza = new GridBagConstraints();
			gbc_labelDecorrenza.anchor = GridBagConstraints.WEST;
			gbc_labelDecorrenza.insets = new Insets(5, 10, 5, 10);
			gbc_labelDecorrenza.gridx = 0;
			gbc_labelDecorrenza.gridy = 2;
			panelCenter.add(labelDecorrenza, gbc_labelDecorrenza);
			GridBagConstraints gbc_datePickerDecorrenza = new GridBagConstraints();
			gbc_datePickerDecorrenza.anchor = GridBagConstraints.WEST;
			gbc_datePickerDecorrenza.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDecorrenza.gridx = 1;
			gbc_datePickerDecorrenza.gridy = 2;
			panelCenter.add(getDatePickerDecorrenza(), gbc_datePickerDecorrenza);
			MyLabel labelDesc = new MyLabel("Descrizione");
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(5, 10, 10, 10);
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.gridy = 3;
			panelCenter.add(labelDesc, gbc_labelDesc);
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.gridx = 1;
			gbc_textFieldDesc.gridy = 3;
			panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc);
        }
        return panelCenter;
    }
    
    private ComboBoxContrattodettagliovoce getComboBoxVoce() {
        if(comboBoxVoce == null){
            comboBoxVoce = new ComboBoxContrattodettagliovoce();
        }
        return comboBoxVoce;
    }
    
    private CurrencyFormattedTextField getTextFieldImporto() {
        if(textFieldImporto == null){
            textFieldImporto = new CurrencyFormattedTextField();
        }
        return textFieldImporto;
    }
    
    private MyDatePicker getDatePickerDecorrenza() {
        if(datePickerDecorrenza == null){
            datePickerDecorrenza = new MyDatePicker(MyDatePicker.NAVIGABILE);
        }
        return datePickerDecorrenza;
    }
    
    private MyTextPaneWithScroll getTextFieldDesc() {
        if(textFieldDesc == null){
            textFieldDesc = new MyTextPaneWithScroll();
        }
        return textFieldDesc;
    }
    
    protected Contrattodettagliovoce getVoce() {
        return getComboBoxVoce().getContrattodettagliovoce();
    }
    
    protected BigDecimal getImporto() {
        return getTextFieldImporto().getBigDecimal();
    }
    
    /**
     * In edit mode this is still the record's start date, because the picker is disabled.
     */
    protected Date getDecorrenza() {
        return getDatePickerDecorrenza().getDate();
    }
    
    /**
     * Returns the description pane's text, which starts empty in both modes because init sets no
     * text in it.
     */
    protected String getDesc() {
        return getTextFieldDesc().getText();
    }
    
}

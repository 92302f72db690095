/*
 * Swing dialog for entering or editing an apprenticeship contract row. The row has a type chosen
 * from a combo box, a month range, and either a percentage or a fixed amount, picked with a pair
 * of radio buttons. Construction builds the centre panel through lazily created components. When a
 * record is passed in, its values are copied into the fields and the type is locked. Both radio
 * buttons share one ButtonGroup and both call changedRadioTipo, which keeps only the value field
 * of the selected mode editable. The protected getters read the entered values back and return
 * null for the value field of the mode that is not chosen.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoapprendistato;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class DialogApprendistato extends MyJDialog{
    
    /**
     * Record being edited; it stays null with the no-argument constructor, which puts init into
     * new-record mode.
     */
    private Contrattoapprendistato contrAppr = null;
    private MyPanelBase panelCenter = null;
    private ComboBoxInpsTipoapprendistato comboBoxTipoAppr = null;
    private CurrencyFormattedTextField textFieldImporto = null;
    private IntegerFormattedTextField textFieldMeseDa = null;
    private IntegerFormattedTextField textFieldMeseA = null;
    private MyRadioButton radioButtonPerc = null;
    private MyRadioButton radioButtonImporto = null;
    private PercentFormattedTextField textFieldPerc = null;
    /**
     * Makes the two radio buttons mutually exclusive; each button is added once, when its getter
     * first creates it.
     */
    private final ButtonGroup buttonGroupTipo = new ButtonGroup();
    
    public DialogApprendistato() {
        super();
        init();
    }
    
    /**
     * Passing null here behaves the same as the no-argument constructor, because init only checks
     * this field for null.
     */
    public DialogApprendistato(Contrattoapprendistato contrAppr) {
        super();
        this.contrAppr = contrAppr;
        init();
    }
    
    /**
     * Relies on the record field being set before it runs, since the branch below depends on it;
     * both constructors assign the field first.
     */
    private void init() {
        addPanelCenter(getPanelCenter());
        setSize(500, 400);
        setDialogTitle("Apprendistato");
        if (contrAppr != null) {
            // While editing, the apprenticeship type stays fixed, so only the months and the
            // percentage or amount can change.
            getComboBoxTipoAppr().setEnabled(false);
            getComboBoxTipoAppr().setInpsTipoapprendistato(contrAppr.getToInpstipoapprendistato());
            getTextFieldMeseA().setShort(contrAppr.getMesea());
            getTextFieldMeseDa().setShort(contrAppr.getMeseda());
            BigDecimal importo = contrAppr.getImporto();
            // The stored amount decides the mode. For example, an amount of 150 selects Importo
            // and shows 150, while an amount of 0 selects Percentuale and shows the stored
            // percentage instead; the field of the other mode stays empty.
            if (MathUtils.isGreaterThanZero(importo)) {
                getRadioButtonImporto().setSelected(true);
                getTextFieldImporto().setBigDecimal(importo);
            } else {
                getRadioButtonPerc().setSelected(true);
                getTextFieldPerc().setBigDecimal(contrAppr.getPercentuale());
            }
        } else {
            // A new record starts in percentage mode.
            getRadioButtonPerc().setSelected(true);
        }
        // setSelected fires no ActionEvent, so the listeners did not run for the selection made
        // above; this call sets the enabled state of both value fields directly.
        changedRadioTipo();
    }
    
    @Override
    public MyPanelBase getPanelCenter() {
        // Built only once, and later calls return the same panel. The grid has two columns, with
        // labels at x 0 and inputs at x 1, and one row per field from the type at row 0 to the
        // amount at row 4; the radio buttons sit in the label column of their rows.
        if(panelCenter == null){
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            MyLabel labelTipo = new MyLabel("Tipo");
            GridBagConstraints gbc_labelTipo = new GridBagConstraints();
            // The first row's top inset of 10 and the last row's bottom inset of 10 leave a wider
            // margin at the panel edges than between rows.
            gbc_labelTipo.insets = new Insets(10, 10, 5, 10);
            gbc_labelTipo.anchor = GridBagConstraints.WEST;
            gbc_labelTipo.gridx = 0;
            gbc_labelTipo.gridy = 0;
            panelCenter.add(labelTipo, gbc_labelTipo);
			GridBagConstraints gbc_comboBoxTipoAppr = new GridBagConstraints();
			gbc_comboBoxTipoAppr.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoAppr.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoAppr.gridx = 1;
			gbc_comboBoxTipoAppr.gridy = 0;
			panelCenter.add(getComboBoxTipoAppr(), gbc_comboBoxTipoAppr);
			MyLabel labelMeseDa = new MyLabel("Mese da");
			GridBagConstraints gbc_labelMeseDa = new GridBagConstraints();
			gbc_labelMeseDa.anchor = GridBagConstraints.WEST;
			gbc_labelMeseDa.insets = new Insets(5, 10, 5, 10);
			gbc_labelMeseDa.gridx = 0;
			gbc_labelMeseDa.gridy = 1;
			panelCenter.add(labelMeseDa, gbc_labelMeseDa);
			GridBagConstraints gbc_textFieldMeseDa = new GridBagConstraints();
			gbc_textFieldMeseDa.anchor = GridBagConstraints.WEST;
			gbc_textFieldMeseDa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMeseDa.gridx = 1;
			gbc_textFieldMeseDa.gridy = 1;
			panelCenter.add(getTextFieldMeseDa(), gbc_textFieldMeseDa);
			MyLabel labelMeseA = new MyLabel("Mese a");
			GridBagConstraints gbc_labelMeseA = new GridBagConstraints();
			gbc_labelMeseA.anchor = GridBagConstraints.WEST;
			gbc_labelMeseA.insets = new Insets(5, 10, 5, 10);
			gbc_labelMeseA.gridx = 0;
			gbc_labelMeseA.gridy = 2;
			panelCenter.add(labelMeseA, gbc_labelMeseA);
			GridBagConstraints gbc_textFieldMeseA = new GridBagConstraints();
			gbc_textFieldMeseA.anchor = GridBagConstraints.WEST;
			gbc_textFieldMeseA.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMeseA.gridx = 1;
			gbc_textFieldMeseA.gridy = 2;
			panelCenter.add(getTextFieldMeseA(), gbc_textFieldMeseA);
			GridBagConstraints gbc_radioButtonPerc = new GridBagConstraints();
			gbc_radioButtonPerc.anchor = GridBagConstraints.WEST;
			gbc_radioButtonPerc.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonPerc.gridx = 0;
			gbc_radioButtonPerc.gridy = 3;
			panelCenter.add(getRadioButtonPerc(), gbc_radioButtonPerc);
			GridBagConstraints gbc_textFieldPerc = new GridBagConstraints();
			gbc_textFieldPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldPerc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPerc.gridx = 1;
			gbc_textFieldPerc.gridy = 3;
			panelCenter.add(getTextFieldPerc(), gbc_textFieldPerc);
			GridBagConstraints gbc_radioButtonImporto = new GridBagConstraints();
			gbc_radioButtonImporto.anchor = GridBagConstraints.WEST;
			gbc_radioButtonImporto.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonImporto.gridx = 0;
			gbc_radioButtonImporto.gridy = 4;
			panelCenter.add(getRadioButtonImporto(), gbc_radioButtonImporto);
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
			gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldImporto.gridx = 1;
			gbc_textFieldImporto.gridy = 4;
			panelCenter.add(getTextFieldImporto(), gbc_textFieldImporto);
        }
        return panelCenter;
    }
    
    /**
     * Created lazily like the other field getters, so init and getPanelCenter can call them in
     * either order and still share one instance.
     */
    private ComboBoxInpsTipoapprendistato getComboBoxTipoAppr() {
        if(comboBoxTipoAppr == null){
            comboBoxTipoAppr = new ComboBoxInpsTipoapprendistato();
        }
        return comboBoxTipoAppr;
    }
    
    private CurrencyFormattedTextField getTextFieldImporto() {
        if(textFieldImporto == null){
            textFieldImporto = new CurrencyFormattedTextField();
        }
        return textFieldImporto;
    }
    
    private IntegerFormattedTextField getTextFieldMeseDa() {
        if(textFieldMeseDa == null){
            textFieldMeseDa = new IntegerFormattedTextField();
        }
        return textFieldMeseDa;
    }
    
    private IntegerFormattedTextField getTextFieldMeseA() {
        if(textFieldMeseA == null){
            textFieldMeseA = new IntegerFormattedTextField();
        }
        return textFieldMeseA;
    }
    
    private MyRadioButton getRadioButtonPerc() {
        if(radioButtonPerc == null){
            radioButtonPerc = new MyRadioButton("Percentuale");
            // Both radio buttons use the same handler, so a click on either one re-evaluates which
            // value field is editable.
            radioButtonPerc.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    changedRadioTipo();
                }
            });
            buttonGroupTipo.add(radioButtonPerc);
        }
        return radioButtonPerc;
    }
    
    private MyRadioButton getRadioButtonImporto() {
        if(radioButtonImporto == null){
            radioButtonImporto = new MyRadioButton("Importo");
            radioButtonImporto.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    changedRadioTipo();
                }
            });
            buttonGroupTipo.add(radioButtonImporto);
        }
        return radioButtonImporto;
    }
    
    private PercentFormattedTextField getTextFieldPerc() {
        if(textFieldPerc == null){
            textFieldPerc = new PercentFormattedTextField();
        }
        return textFieldPerc;
    }
    
    private void changedRadioTipo() {
        // Each field's enabled state mirrors its own radio button, so once a button in the group
        // is selected, exactly one of the two fields is editable.
        getTextFieldPerc().setEnabled(getRadioButtonPerc().isSelected());
        getTextFieldImporto().setEnabled(getRadioButtonImporto().isSelected());
    }
    
    protected InpsTipoapprendistato getTipoAppr() {
        return getComboBoxTipoAppr().getInpsTipoapprendistato();
    }
    
    /**
     * Reads the month as a Short, the same type the record's month getters supply to init.
     */
    protected Short getMeseDa() {
        return getTextFieldMeseDa().getShort();
    }
    
    protected Short getMeseA() {
        return getTextFieldMeseA().getShort();
    }
    
    /**
     * Returns null whenever the amount mode is selected, even if the percentage field still holds
     * text, so at most one of getPerc and getImporto returns a value.
     */
    protected BigDecimal getPerc() {
        BigDecimal perc = null;
        if (getRadioButtonPerc().isSelected()) {
            perc = getTextFieldPerc().getBigDecimal();
        }
        return perc;
    }
    
    /**
     * Works like getPerc: it returns a value only while the Importo button is selected, otherwise
     * null.
     */
    protected BigDecimal getImporto() {
        BigDecimal importo = null;
        if (getRadioButtonImporto().isSelected()) {
            importo = getTextFieldImporto().getBigDecimal();
        }
        return importo;
    }
    
}

/*
 * A dialog where the user picks daily or hourly pay as the basis for an amount, which is then read
 * from a payslip built for the given position and pay data. The constructor stores both objects,
 * builds the center panel and sizes the dialog. The center panel creates the two radio buttons
 * lazily in one ButtonGroup, with daily preselected. Callers read getImporto and getUnitaMisura
 * once the dialog closes. Both methods test the same radio buttons in the same order, so the
 * amount and the unit always follow the same choice.
 */
package it.galrodor.paghe.gui.lavoratore.compettratt;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class DialogCalcImportoElemento extends MyJDialog {
    
    private MyPanelBase panelCenter = null;
    private MyRadioButton radioRetribGiornaliera = null;
    private MyRadioButton radioRetribOraria = null;
    /**
     * Puts the two radio buttons in one group so that selecting one clears the other; the getters
     * add each button to it when they create it.
     */
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private Posizionesubordinato posSub = null;
    private Datoretributivo dato;
    
    public DialogCalcImportoElemento(Posizionesubordinato posSub, Datoretributivo dato) {
        this.posSub = posSub;
        this.dato = dato;
        addPanelCenter(getPanelCenter());
        setSize(600, 300); // Width e height.
        setDialogTitle("Calcolo importo");
    }
    
    /**
     * Built once on first call and then reused; the daily button sits at row 0 with a 5 pixel
     * bottom gap and the hourly button at row 1, anchored west.
     */
    @Override
    public MyPanelBase  getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase ();
            panelCenter.setLayout(new GridBagLayout());
            GridBagConstraints gbc_radioRetribGiornaliera = new GridBagConstraints();
            gbc_radioRetribGiornaliera.insets = new Insets(0, 0, 5, 0);
            gbc_radioRetribGiornaliera.gridx = 0;
            gbc_radioRetribGiornaliera.gridy = 0;
            panelCenter.add(getRadioRetribGiornaliera(), gbc_radioRetribGiornaliera);
            GridBagConstraints gbc_radioRetribOraria = new GridBagConstraints();
            gbc_radioRetribOraria.anchor = GridBagConstraints.WEST;
            gbc_radioRetribOraria.gridx = 0;
            gbc_radioRetribOraria.gridy = 1;
            panelCenter.add(getRadioRetribOraria(), gbc_radioRetribOraria);
        }
        return panelCenter;
    }

    private MyRadioButton getRadioRetribGiornaliera() {
        if (radioRetribGiornaliera == null) {
            radioRetribGiornaliera = new MyRadioButton("Retribuzione giornaliera");
            buttonGroup.add(radioRetribGiornaliera);
            // Preselected so that a choice exists even if the user never clicks either button.
            radioRetribGiornaliera.setSelected(true);
        }
        return radioRetribGiornaliera;
    }
    
    private MyRadioButton getRadioRetribOraria() {
        if (radioRetribOraria == null) {
            radioRetribOraria = new MyRadioButton("Retribuzione oraria");
            buttonGroup.add(radioRetribOraria);
        }
        return radioRetribOraria;
    }

    /**
     * Builds a new payslip for the stored position, passing 1, on every call, then returns the
     * daily or hourly pay computed for the stored pay data; returns null if neither button is
     * selected.
     */
    public BigDecimal getImporto() {
        BigDecimal importo = null;
        Cedolino cedolino = new Cedolino(posSub, 1);
        if (cedolino != null) {
            if (getRadioRetribGiornaliera().isSelected()) {
                importo = cedolino.getRetribGiornaliera(dato).getValue();
            } else if (getRadioRetribOraria().isSelected()) {
                importo = cedolino.getRetribOraria(dato).getValue();
            }
        }
        return importo;
    }
    
    /**
     * The unit code is 2 for the daily choice and 1 for the hourly one, matching the branch
     * getImporto takes; returns null if neither button is selected.
     */
    public Unitamisura getUnitaMisura() {
        Unitamisura um = null;
        if (getRadioRetribGiornaliera().isSelected()) {
            um = Unitamisura.get(2);
        } else if (getRadioRetribOraria().isSelected()) {
            um = Unitamisura.get(1);
        }
        return um;        
    }
}

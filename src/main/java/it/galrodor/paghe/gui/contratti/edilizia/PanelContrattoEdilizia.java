/*
 * Edits the building-fund (cassa edile) settings: the user picks a province, which fills the fund
 * selector with that province's funds, and picking a fund loads its stored configuration into two
 * high-precision percentage fields and a nested percentage panel. Combo listeners drive the flow:
 * a province change runs updateProvincia, which refills the fund combo and ends in updateFields,
 * while a fund change runs updateFields directly. save writes the form back into the selected
 * fund's configuration, creating it if absent, and commits. update empties the form, while
 * update(Cassaedile) positions it on a given fund.
 */
package it.galrodor.paghe.gui.contratti.edilizia;

import it.galrodor.paghe.gui.impresa.PercentFormattedTextFieldHihPrec;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.paghe.CnceCassaedileconfig;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxCassaedile;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.components.panels.MyScrollPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.BorderFactory;

public class PanelContrattoEdilizia extends MyPanelWithSave {

    private MyPanelBase panelCenter = null;
    private PercentFormattedTextFieldHihPrec textFieldImponibileCe = null;
    private PercentFormattedTextFieldHihPrec textFieldCoeffRaccordo = null;
    private ComboBoxProvincia comboBoxProvincia = null;
    private ComboBoxCassaedile comboBoxCassaEdile = null;
    /**
     * Nested panel holding the fund's percentage values; it is shown inside scrollPaneCePerc and
     * receives the configuration on both load and save.
     */
    private PanelCassaEdilePerc panelEdilizia = null;
    private MyScrollPane scrollPaneCePerc = null;

    /**
     * Builds the whole form eagerly through getPanelCenter, which creates each lazily cached
     * child, so every getter below returns that same instance afterwards.
     */
    public PanelContrattoEdilizia() {
        
        super();

        setTitle("Cassa edile");    

        addPanel(getPanelCenter());
    } 

    /**
     * Lays out a three-row grid: row 0 holds the province and fund selectors, row 1 the imponibile
     * and coefficient fields, and row 2 the percentage panel. All row and column weights are zero,
     * so no cell takes extra space when the panel grows.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            GridBagLayout gbl_panelCenter = new GridBagLayout();
            gbl_panelCenter.rowWeights = new double[]{0.0, 0.0, 0.0};
            gbl_panelCenter.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
            panelCenter.setLayout(gbl_panelCenter);

            MyLabel labelProvincia = new MyLabel("Provincia");
            GridBagConstraints gbc_labelProvincia = new GridBagConstraints();
            gbc_labelProvincia.anchor = GridBagConstraints.WEST;
            gbc_labelProvincia.insets = new Insets(10, 10, 5, 10);
            gbc_labelProvincia.gridx = 0;
            gbc_labelProvincia.gridy = 0;
            panelCenter.add(labelProvincia, gbc_labelProvincia);

            GridBagConstraints gbc_comboBoxProvincia = new GridBagConstraints();
            gbc_comboBoxProvincia.anchor = GridBagConstraints.WEST;
            gbc_comboBoxProvincia.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxProvincia.gridx = 1;
            gbc_comboBoxProvincia.gridy = 0;
            panelCenter.add(getComboBoxProvincia(), gbc_comboBoxProvincia);

            MyLabel labelCassaEdile = new MyLabel("Cassa edile");
            GridBagConstraints gbc_labelCassaEdile = new GridBagConstraints();
            gbc_labelCassaEdile.anchor = GridBagConstraints.WEST;
            gbc_labelCassaEdile.insets = new Insets(10, 10, 5, 10);
            gbc_labelCassaEdile.gridx = 2;
            gbc_labelCassaEdile.gridy = 0;
            panelCenter.add(labelCassaEdile, gbc_labelCassaEdile);

            GridBagConstraints gbc_comboBoxCassaEdile = new GridBagConstraints();
            gbc_comboBoxCassaEdile.anchor = GridBagConstraints.WEST;
            gbc_comboBoxCassaEdile.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxCassaEdile.gridx = 3;
            gbc_comboBoxCassaEdile.gridy = 0;
            panelCenter.add(getComboBoxCassaEdile(), gbc_comboBoxCassaEdile);

            GridBagConstraints gbc_labelImponibileCe = new GridBagConstraints();
            gbc_labelImponibileCe.anchor = GridBagConstraints.WEST;
            gbc_labelImponibileCe.insets = new Insets(5, 10, 5, 10);
            gbc_labelImponibileCe.gridx = 0;
            gbc_labelImponibileCe.gridy = 1;
            MyLabel labelImponibileCe = new MyLabel("Imponibile C.E. Operaio");
            panelCenter.add(labelImponibileCe, gbc_labelImponibileCe);

            GridBagConstraints gbc_textFieldImponibileCe = new GridBagConstraints();
            gbc_textFieldImponibileCe.anchor = GridBagConstraints.WEST;
            gbc_textFieldImponibileCe.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldImponibileCe.gridx = 1;
            gbc_textFieldImponibileCe.gridy = 1;
            panelCenter.add(getTextFieldImponibileCe(), gbc_textFieldImponibileCe);

            GridBagConstraints gbc_labelCoeffRacc = new GridBagConstraints();
            gbc_labelCoeffRacc.anchor = GridBagConstraints.WEST;
            gbc_labelCoeffRacc.insets = new Insets(5, 10, 5, 10);
            gbc_labelCoeffRacc.gridx = 2;
            gbc_labelCoeffRacc.gridy = 1;
            MyLabel labelCoeffRacc = new MyLabel("Coefficiente di raccordo");
            panelCenter.add(labelCoeffRacc, gbc_labelCoeffRacc);

            GridBagConstraints gbc_textFieldCoeffRaccordo = new GridBagConstraints();
            gbc_textFieldCoeffRaccordo.anchor = GridBagConstraints.WEST;
            gbc_textFieldCoeffRaccordo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldCoeffRaccordo.gridx = 3;
            gbc_textFieldCoeffRaccordo.gridy = 1;
            panelCenter.add(getTextFieldCoeffRaccordo(), gbc_textFieldCoeffRaccordo);

            GridBagConstraints gbc_scrollPaneCePerc = new GridBagConstraints();
            gbc_scrollPaneCePerc.insets = new Insets(5, 10, 10, 10);
            // fill BOTH with gridwidth 4 stretches the scroll pane over columns 1 to 4; starting
            // at column 1 keeps it under the inputs rather than the labels.
            gbc_scrollPaneCePerc.fill = GridBagConstraints.BOTH;
            gbc_scrollPaneCePerc.gridwidth = 4;
            gbc_scrollPaneCePerc.gridx = 1;
            gbc_scrollPaneCePerc.gridy = 2;
            panelCenter.add(getScrollPaneCePerc(), gbc_scrollPaneCePerc);

        }
        return panelCenter;
    }

    private ComboBoxProvincia getComboBoxProvincia() {
        if (comboBoxProvincia == null) {
            comboBoxProvincia = new ComboBoxProvincia();
            // Every province change rebuilds the fund list through updateProvincia.
            comboBoxProvincia.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateProvincia();
                }
            });
        }
        return comboBoxProvincia;
    }

    private ComboBoxCassaedile getComboBoxCassaEdile() {
        if (comboBoxCassaEdile == null) {
            comboBoxCassaEdile = new ComboBoxCassaedile();
            // Starts disabled; updateProvincia is the only place that enables it, and only when a
            // province is actually selected.
            comboBoxCassaEdile.setEnabled(false);
            // Each fund selection change reloads the configuration shown below through
            // updateFields.
            comboBoxCassaEdile.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateFields();
                }
            });
        }
        return comboBoxCassaEdile;
    }

    private PercentFormattedTextFieldHihPrec getTextFieldImponibileCe() {
        if (textFieldImponibileCe == null) {
            textFieldImponibileCe = new PercentFormattedTextFieldHihPrec();
        }
        return textFieldImponibileCe;
    }

    private PercentFormattedTextFieldHihPrec getTextFieldCoeffRaccordo() {
        if (textFieldCoeffRaccordo == null) {
            textFieldCoeffRaccordo = new PercentFormattedTextFieldHihPrec();
        }
        return textFieldCoeffRaccordo;
    }

    private MyScrollPane getScrollPaneCePerc() {
        if (scrollPaneCePerc == null) {
            scrollPaneCePerc = new MyScrollPane();
            // The percentage panel scrolls inside this pane; the empty border keeps it visually
            // flush with the grid.
            scrollPaneCePerc.setViewportView(getPanelEdilizia());
            scrollPaneCePerc.setBorder(BorderFactory.createEmptyBorder());
        }
        return scrollPaneCePerc;
    }

    private PanelCassaEdilePerc getPanelEdilizia() {
        if (panelEdilizia == null) {
            panelEdilizia = new PanelCassaEdilePerc();
        }        
        return panelEdilizia;
    }

    /* Listeners */
    protected void updateProvincia() { // Se viene cambiata provincia
        // Emptied first so funds of the previously chosen province do not remain; when no province
        // is selected the combo is left in this state and not reloaded.
        this.getComboBoxCassaEdile().clear2();
        Provincia prov = this.getComboBoxProvincia().getProvincia();
        boolean hasProvincia = (prov != null);
        if (hasProvincia) {
            this.getComboBoxCassaEdile().setEnabled(hasProvincia);
            // Only funds of the chosen province are offered here, and the first one is selected so
            // the fields below have something to show.
            this.getComboBoxCassaEdile().load(Cassaedile.getList(prov));        
            this.getComboBoxCassaEdile().selectFirst();
        }
        // Called in every case, with or without a province, so the displayed values always follow
        // the fund selection just made.
        updateFields();       
    }

    /**
     * Does nothing when no fund is selected. Otherwise getOrCreate guarantees a configuration
     * object, the nested panel writes its percentages into it, the coefficient is taken from its
     * field, and myCommit(0) persists them.
     */
    public void save() {
        Cassaedile cassaEdile = getComboBoxCassaEdile().getCassaedile(); // Cassa edile selezionata
        if ((cassaEdile != null)) {
            CnceCassaedileconfig cassaConfig = CnceCassaedileconfig.getOrCreate(cassaEdile); // Oggetto di configurazione
            getPanelEdilizia().save(cassaConfig);
            cassaConfig.setCoeffraccordo(getTextFieldCoeffRaccordo().getBigDecimal());
            // Runs after all setters so the nested panel's values and the coefficient are
            // committed together.
            CayennePoConnection.myCommit(0);
        }
    }
       
    private void clearCeFields() {    
        getTextFieldImponibileCe().clear();
        getTextFieldCoeffRaccordo().clear();         
    }

    /**
     * Returns the form to its empty state: both selectors reset, the two fields and the nested
     * panel cleared.
     */
    public void update() {
        getComboBoxCassaEdile().reset();
        getComboBoxProvincia().reset();
        clearCeFields();
        getPanelEdilizia().clearAllFields();
    }

    /**
     * Reads the selected fund's configuration with get, which unlike getOrCreate in save creates
     * nothing; the nested panel receives the result as it is, possibly null. The two fields are
     * cleared before being set, so a fund without configuration shows blanks instead of the
     * previous fund's values.
     */
    public void updateFields() {
        Cassaedile cassaEdile = getComboBoxCassaEdile().getCassaedile(); // Cassa edile selezionata
        CnceCassaedileconfig cassaConfig = CnceCassaedileconfig.get(cassaEdile); // Oggetto di configurazione
        getPanelEdilizia().updateFields(cassaConfig);    
        clearCeFields();
        if (cassaConfig != null) {
            getTextFieldCoeffRaccordo().setBigDecimal(cassaConfig.getCoeffraccordo());
            getTextFieldImponibileCe().setBigDecimal(cassaConfig.getImponibileCe());           
        }
    }
    

    /**
     * Shows a given fund: clears everything, selects its province, loads the funds of the company
     * selected in the session rather than those of the province, selects the fund and loads its
     * configuration. With null the form is only cleared and the fund combo reset, while the
     * province stays as it was.
     */
    public void update(Cassaedile cassaEdile) {
        getPanelEdilizia().clearAllFields();     
        clearCeFields();
        getComboBoxCassaEdile().reset();
        if (cassaEdile != null) {
            getComboBoxProvincia().setProvincia(cassaEdile.getProvincia());
            Set<Cassaedile> set = Cassaedile.getList(Global.session.getImpresaSelezionata());
            // The set is copied into an ArrayList to pass it to load.
            getComboBoxCassaEdile().load(new ArrayList<Cassaedile>(set));    
            getComboBoxCassaEdile().setCassaedile(cassaEdile);
            updateFields();
        }
    }



}

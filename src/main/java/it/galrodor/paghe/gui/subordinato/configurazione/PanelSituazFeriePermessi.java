/*
 * Shows a worker's ferie and permessi figures in read-only fields: amount used in the current year
 * and residual amount. The constructor builds the grid once through getPanelCenter. updateFields
 * refills the fields from the Lavoratore held by the parent panel and can be called again whenever
 * that worker changes. For each of two Posizionerateo records, found by type id on the worker's
 * latest Posizionelavoratore, it writes a rounded value followed by the record's unit in
 * parentheses. save is empty, so nothing shown here is written back.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

@SuppressWarnings("serial")
public class PanelSituazFeriePermessi extends PanelLavConfig {

    /**
     * Holds the Lavoratore that updateFields reads on every call; a null parent here makes
     * updateFields throw a NullPointerException when it calls getLavoratore.
     */
    private PanelSubConfig panelParent = null;
    /**
     * Built lazily by getPanelCenter; the constructor calls that getter once and adds the result.
     */
    private MyPanelBase panelCenter = null;
    /**
     * The four fields are created lazily by their getters, so the grid, clearFields and
     * updateFields all work on the same instances.
     */
    private MyTextField textFieldFerieUsufruite = null;
    private MyTextField textFieldPermessiUsufruiti = null;
    private MyTextField textFieldFerieResidue = null;
    private MyTextField textFieldPermessiResidui = null;

    /**
     * Create the panel.
     */
    public PanelSituazFeriePermessi(PanelSubConfig panelParent) {
    	super(1);
        this.panelParent = panelParent;
        setTitle("Situazione ferie e permessi");
        // Building the grid here, in the constructor, places every field before any updateFields
        // call writes to it.
        addPanel(getPanelCenter());
        getToolBarLeft().setVisible(false);
    }

    /**
     * Lays out a two-column grid: labels in column 0 and fields in column 1. Rows 0 to 3 hold
     * ferie used, ferie residue, permessi used and permessi residui. The first row has a top inset
     * of 10 and the last row a bottom inset of 10, while every other edge between rows is 5. This
     * gives the block a 10-pixel margin on all sides. fill NONE and weightx 0 keep each field at
     * its preferred width, anchored left.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            GridBagConstraints gbc_textFieldPermessiUsufruiti = new GridBagConstraints();
            gbc_textFieldPermessiUsufruiti.anchor = GridBagConstraints.WEST;
            gbc_textFieldPermessiUsufruiti.fill = GridBagConstraints.NONE;
            gbc_textFieldPermessiUsufruiti.gridy = 2;
            gbc_textFieldPermessiUsufruiti.weightx = 0.0;
            gbc_textFieldPermessiUsufruiti.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldPermessiUsufruiti.gridx = 1;
            GridBagConstraints gbc_labelPermessiUsufruiti = new GridBagConstraints();
            gbc_labelPermessiUsufruiti.gridx = 0;
            gbc_labelPermessiUsufruiti.anchor = GridBagConstraints.WEST;
            gbc_labelPermessiUsufruiti.insets = new Insets(5, 10, 5, 10);
            gbc_labelPermessiUsufruiti.gridy = 2;
            MyLabel labelPermessiUsufruiti = new MyLabel("Permessi usufruiti nell'anno");
            GridBagConstraints gbc_textFieldFerieUsufruite = new GridBagConstraints();
            gbc_textFieldFerieUsufruite.anchor = GridBagConstraints.WEST;
            gbc_textFieldFerieUsufruite.fill = GridBagConstraints.NONE;
            gbc_textFieldFerieUsufruite.gridy = 0;
            gbc_textFieldFerieUsufruite.weightx = 0.0;
            gbc_textFieldFerieUsufruite.insets = new Insets(10, 10, 5, 10);
            gbc_textFieldFerieUsufruite.gridx = 1;
            GridBagConstraints gbc_textFieldPermessiResidui = new GridBagConstraints();
            gbc_textFieldPermessiResidui.anchor = GridBagConstraints.WEST;
            gbc_textFieldPermessiResidui.fill = GridBagConstraints.NONE;
            gbc_textFieldPermessiResidui.gridy = 3;
            gbc_textFieldPermessiResidui.weightx = 0.0;
            gbc_textFieldPermessiResidui.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldPermessiResidui.gridx = 1;
            GridBagConstraints gbc_labelPermessiResidui = new GridBagConstraints();
            gbc_labelPermessiResidui.gridx = 0;
            gbc_labelPermessiResidui.anchor = GridBagConstraints.WEST;
            gbc_labelPermessiResidui.insets = new Insets(5, 10, 10, 10);
            gbc_labelPermessiResidui.gridy = 3;
            MyLabel labelPermessiResidui = new MyLabel("Permessi residui");
            GridBagConstraints gbc_textFieldFerieResidue = new GridBagConstraints();
            gbc_textFieldFerieResidue.anchor = GridBagConstraints.WEST;
            gbc_textFieldFerieResidue.fill = GridBagConstraints.NONE;
            gbc_textFieldFerieResidue.gridy = 1;
            gbc_textFieldFerieResidue.weightx = 0.0;
            gbc_textFieldFerieResidue.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldFerieResidue.gridx = 1;
            GridBagConstraints gbc_labelFerieResidue = new GridBagConstraints();
            gbc_labelFerieResidue.gridx = 0;
            gbc_labelFerieResidue.anchor = GridBagConstraints.WEST;
            gbc_labelFerieResidue.insets = new Insets(5, 10, 5, 10);
            gbc_labelFerieResidue.gridy = 1;
            MyLabel labelFerieResidue = new MyLabel("Ferie residue");
            GridBagConstraints gbc_labelFerieUsufruite = new GridBagConstraints();
            gbc_labelFerieUsufruite.gridx = 0;
            gbc_labelFerieUsufruite.anchor = GridBagConstraints.WEST;
            gbc_labelFerieUsufruite.insets = new Insets(10, 10, 5, 10);
            gbc_labelFerieUsufruite.gridy = 0;
            MyLabel labelFerieUsufruite = new MyLabel("Ferie usufruite nell'anno in corso");
            // The order of these add calls does not decide placement, because each component
            // carries its own gridx and gridy.
            panelCenter.add(labelFerieUsufruite, gbc_labelFerieUsufruite);
            panelCenter.add(labelFerieResidue, gbc_labelFerieResidue);
            panelCenter.add(getTextFieldFerieResidue(), gbc_textFieldFerieResidue);
            panelCenter.add(labelPermessiResidui, gbc_labelPermessiResidui);
            panelCenter.add(getTextFieldPermessiResidui(), gbc_textFieldPermessiResidui);
            panelCenter.add(getTextFieldFerieUsufruite(), gbc_textFieldFerieUsufruite);
            panelCenter.add(labelPermessiUsufruiti, gbc_labelPermessiUsufruiti);
            panelCenter.add(getTextFieldPermessiUsufruiti(), gbc_textFieldPermessiUsufruiti);
        }
        return panelCenter;
    }

    public void updateFields() {
        // Clearing first means that fields for which no data is found are left blank. Without it,
        // values from a previously shown worker would remain when there is no worker or a record
        // is missing.
        clearFields();

        Lavoratore lav = panelParent.getLavoratore();
        if (lav != null) {
            // Both lookups below use this one position, so ferie and permessi always come from the
            // same position of the worker.
            Posizionelavoratore posLavLast = Posizionelavoratore.getLastAbs(lav);
            
            // Type id 1 selects the ferie record; when Posizionerateo.get returns null, both ferie
            // fields stay empty.
            int idTipoFerie = 1;
            BigDecimal ferieGoduteAnno = null;
            BigDecimal ferieResidue = null;
			Posizionerateo rateoFerie = Posizionerateo.get(posLavLast, idTipoFerie);
            if (rateoFerie != null) {
                ferieResidue = rateoFerie.getResiduoAnnoCorr();
                Unitamisura um = rateoFerie.getToUnitamisura();
				// The used amount is asked for the current calendar year at call time and in the
				// record's own unit. If fetchGodutoAnno returns null, ferieGoduteAnno stays null
				// and that null is what gets formatted.
				Quantita3 ferieGoduteAnnoQnt = rateoFerie.fetchGodutoAnno(DateUtils.getAnnoCorrente(), um);
                if (ferieGoduteAnnoQnt != null) {
                    ferieGoduteAnno = ferieGoduteAnnoQnt.getValore();
                }
                // Each text is the rounded value, a space, and the unit name in parentheses. For
                // example, a rounded value text V with unit text U gives "V (U)".
                String testoFerieUsufruite = Posizionerateo.toStringRounded(ferieGoduteAnno) + " (" + Unitamisura.toString(rateoFerie.getIdunitamisura().shortValue()) + ")";
                String testoFerieResidue = Posizionerateo.toStringRounded(ferieResidue) + " (" + Unitamisura.toString(rateoFerie.getIdunitamisura().shortValue()) + ")";
                getTextFieldFerieUsufruite().setText(testoFerieUsufruite);
                getTextFieldFerieResidue().setText(testoFerieResidue);
            }
            // The same steps are repeated with type id 3 for permessi. The two blocks are
            // independent, so one pair of fields can be filled while the other stays blank.
            int idTipoPermesso = 3;
            BigDecimal permessiGodutiAnno = null;
            BigDecimal permessiResidui  = null;
			Posizionerateo rateoPermesso = Posizionerateo.get(posLavLast, idTipoPermesso);
            if (rateoPermesso != null) {
                permessiResidui  = rateoPermesso.getResiduoAnnoCorr();
                Unitamisura um = rateoPermesso.getToUnitamisura();
				Quantita3 permessiGodutiAnnoQnt = rateoPermesso.fetchGodutoAnno(DateUtils.getAnnoCorrente(), um);
                if (permessiGodutiAnnoQnt != null) {
                    permessiGodutiAnno = permessiGodutiAnnoQnt.getValore();
                }
                String testoPermessiUsufruiti = Posizionerateo.toStringRounded(permessiGodutiAnno) + " (" + Unitamisura.toString(rateoPermesso.getIdunitamisura().shortValue()) + ")";
                String testoPermessiResidui = Posizionerateo.toStringRounded(permessiResidui ) + " (" + Unitamisura.toString(rateoPermesso.getIdunitamisura().shortValue()) + ")";
                getTextFieldPermessiUsufruiti().setText(testoPermessiUsufruiti);
                getTextFieldPermessiResidui().setText(testoPermessiResidui );
            }
        }
    }

    /**
     * Empties all four fields; updateFields calls it before reading any data.
     */
    private void clearFields() {
        getTextFieldFerieUsufruite().clear();
        getTextFieldFerieResidue().clear();
        getTextFieldPermessiUsufruiti().clear();
        getTextFieldPermessiResidui().clear();
    }

    /**
     * Each field is made non-editable at creation, so its text changes only through updateFields
     * and clearFields.
     */
    private MyTextField getTextFieldFerieResidue() {
        if (textFieldFerieResidue == null) {
            textFieldFerieResidue = new MyTextField();
            textFieldFerieResidue.setEditable(false);
        }
        return textFieldFerieResidue;
    }

    private MyTextField getTextFieldPermessiResidui () {
        if (textFieldPermessiResidui  == null) {
            textFieldPermessiResidui  = new MyTextField();
            textFieldPermessiResidui.setEditable(false);
        }
        return textFieldPermessiResidui ;
    }

    private MyTextField getTextFieldFerieUsufruite() {
        if (textFieldFerieUsufruite == null) {
            textFieldFerieUsufruite = new MyTextField();
            textFieldFerieUsufruite.setEditable(false);
        }
        return textFieldFerieUsufruite;
    }

    private MyTextField getTextFieldPermessiUsufruiti() {
        if (textFieldPermessiUsufruiti == null) {
            textFieldPermessiUsufruiti = new MyTextField();
            textFieldPermessiUsufruiti.setEditable(false);
        }
        return textFieldPermessiUsufruiti;
    }

	/**
	 * Empty because this panel only displays figures and has nothing of its own to persist.
	 */
	@Override
	public void save() {
	}

}

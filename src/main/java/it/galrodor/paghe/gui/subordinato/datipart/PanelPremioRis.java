/*
 * Edits the result-bonus data (Premioris) of the particular datum selected in the parent
 * PanelDatoPart through four currency inputs: company and territorial bonus amounts in a Premio
 * box, and the matching company and territorial deductions in a Conguaglio box below it.
 * updateFields clears the four inputs and refills them from Premioris.get; save reads all four
 * back and either creates or updates the record and commits, or deletes it. Every widget is built
 * once by a lazy getter, which the layout, loading and saving code all go through.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Premioris;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelPremioRis extends MyPanelWithSave {

    /**
     * Tooltip of the company-agreement bonus field; the amount is stored as entered, without
     * comparing it with any other value.
     */
    private static final String HINT1 = "Indica l’importo corrisposto nel mese corrente in attuazione di quanto previsto da accordi o contratti collettivi aziendali. Tale importo è “un di cui” del valore indicato nell’elemento <Imponibile> di <DatiRetributivi>.";

    /**
     * Tooltip of the territorial bonus field.
     */
    private static final String HINT2 = "Indica l’importo corrisposto nel mese corrente in attuazione di quanto previsto da accordi o contratti collettivi territoriali. Tale importo è “un di cui” del valore indicato nell’elemento <Imponibile> di <DatiRetributivi>.";

    /**
     * HINT3 and HINT4 are the tooltips of the company and territorial deduction fields in the
     * Conguaglio box.
     */
    private static final String HINT3 = "Indica l’importo da trattenere al lavoratore nel mese corrente in seguito a conguaglio delle somme corrisposte in attuazione di quanto previsto da accordi o contratti collettivi aziendali";

    private static final String HINT4 = "Indica l’importo da trattenere al lavoratore nel mese corrente in seguito a conguaglio delle somme corrisposte in attuazione di quanto previsto da accordi o contratti collettivi territoriali.";

    /**
     * Gives the selected Datoparticolare to updateFields and save; it is used without a null
     * check, so it must be non-null.
     */
    private PanelDatoPart panelParent = null;

    private MyPanelBase panelCenter = null;

    private MyPanelBase panelConguaglio = null;

    private CurrencyFormattedTextField textFieldPremioAccAziendali = null;

    private CurrencyFormattedTextField textFieldPremioAccTerr = null;

    private CurrencyFormattedTextField textFieldTrattAccAziendali = null;

    private CurrencyFormattedTextField textFieldTrattAccTerr = null;

    /**
     * Box titled Premio holding the two bonus inputs; built on the first call of getPanelPremio.
     */
    private MyPanelBase panelPremio;

    /**
     * All widgets are created here through getPanelCenter, before any call to updateFields or
     * save.
     */
    public PanelPremioRis(PanelDatoPart panelParent) {
        super();

        this.panelParent = panelParent;
        this.setTitle("Premio di risultato");

        this.addPanel(this.getPanelCenter());
    }

    /**
     * panelPremio at (0,0) uses fill HORIZONTAL and stretches to the column width, while
     * panelConguaglio at (0,1) is only anchored west and keeps its preferred width; the first
     * box's bottom inset of 10 plus the second's top inset of 5 separate them by 15 pixels.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            {
                GridBagConstraints gbc_panelPremio = new GridBagConstraints();
                gbc_panelPremio.fill = GridBagConstraints.HORIZONTAL;
                gbc_panelPremio.insets = new Insets(10, 10, 10, 10);
                gbc_panelPremio.gridx = 0;
                gbc_panelPremio.gridy = 0;
                panelCenter.add(this.getPanelPremio(), gbc_panelPremio);
            }
            {
                GridBagConstraints gbc_panelConguaglio = new GridBagConstraints();
                gbc_panelConguaglio.anchor = GridBagConstraints.WEST;
                gbc_panelConguaglio.insets = new Insets(5, 10, 10, 10);
                gbc_panelConguaglio.gridx = 0;
                gbc_panelConguaglio.gridy = 1;
                panelCenter.add(this.getPanelConguaglio(), gbc_panelConguaglio);
            }
        }
        return panelCenter;
    }

    /**
     * Each input is created once by its getter with its tooltip, and layout, loading and saving
     * all reach it through that getter.
     */
    private CurrencyFormattedTextField getTextFieldPremioAccAziendali() {
        if (textFieldPremioAccAziendali == null) {
            textFieldPremioAccAziendali = new CurrencyFormattedTextField();
            textFieldPremioAccAziendali.setToolTipText(HINT1);
        }
        return textFieldPremioAccAziendali;
    }

    /**
     * Pairs each stored value with one field: premioristerr with the territorial bonus,
     * premiorisaz with the company bonus, congnegpraz with the company deduction and congnegprterr
     * with the territorial deduction; save uses the same pairing, so a change here must be
     * mirrored there.
     */
    public void updateFields() {
        this.clearFields();
        Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
        Premioris premio = Premioris.get(datoPart);
        if (premio != null) {
            this.getTextFieldPremioAccTerr().setBigDecimal(premio.getPremioristerr());
            this.getTextFieldPremioAccAziendali().setBigDecimal(premio.getPremiorisaz());
            this.getTextFieldTrattAccAziendali().setBigDecimal(premio.getCongnegpraz());
            this.getTextFieldTrattAccTerr().setBigDecimal(premio.getCongnegprterr());
        }
    }

    /**
     * Same guard as in PanelLavDomicilio: a selection from the parent, a subordinate position in
     * session and a passing checkEditable are all needed, otherwise nothing is written.
     */
    public void save() {
        Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
        Posizionesubordinato posSub = Global.session.getPosizioneSub();
        if (datoPart != null && posSub != null && posSub.checkEditable()) {
            // recupero i dati da salvare
            BigDecimal recMensilePRTerr = this.getTextFieldPremioAccTerr().getBigDecimal();
            BigDecimal recMensilePRAz = this.getTextFieldPremioAccAziendali().getBigDecimal();
            BigDecimal congNegPRAz = this.getTextFieldTrattAccAziendali().getBigDecimal();
            BigDecimal congNegPRTerr = this.getTextFieldTrattAccTerr().getBigDecimal();
            // The record survives when MathUtils.isAnyGreaterThanZero accepts at least one of the
            // four amounts; for example with only the company deduction filled in, the record is
            // still saved and the three other values are written as they are. Only when all four
            // are rejected is the whole record deleted.
            if (MathUtils.isAnyGreaterThanZero(recMensilePRTerr, recMensilePRAz, congNegPRAz, congNegPRTerr)) {
                Premioris premio = Premioris.getOrCreate(datoPart);
                premio.setPremioristerr(recMensilePRTerr);
                premio.setPremiorisaz(recMensilePRAz);
                premio.setCongnegpraz(congNegPRAz);
                premio.setCongnegprterr(congNegPRTerr);
                // Only the update branch commits in this method; none follows Premioris.delete.
                CayennePoConnection.myCommit(0);
            } else {
                // The related record goes to delete as returned by getToPremioris, with no null
                // check here.
                Premioris.delete(datoPart.getToPremioris());
            }
        }
    }

    /**
     * Clears all four amounts, including the deduction ones.
     */
    private void clearFields() {
        this.getTextFieldPremioAccTerr().clear();
        this.getTextFieldPremioAccAziendali().clear();
        this.getTextFieldTrattAccAziendali().clear();
        this.getTextFieldTrattAccTerr().clear();
    }

    private CurrencyFormattedTextField getTextFieldPremioAccTerr() {
        if (textFieldPremioAccTerr == null) {
            textFieldPremioAccTerr = new CurrencyFormattedTextField();
            textFieldPremioAccTerr.setToolTipText(HINT2);
        }
        return textFieldPremioAccTerr;
    }

    /**
     * Two rows, label in column 0 and field in column 1: company deduction in row 0, territorial
     * deduction in row 1; the labels are local and never stored in fields.
     */
    private MyPanelBase getPanelConguaglio() {
        if (panelConguaglio == null) {
            panelConguaglio = new MyPanelBase();
            panelConguaglio.setBorderTitle("Conguaglio");
            panelConguaglio.setLayout(new GridBagLayout());
            {
                GridBagConstraints gbc_labelTrattAccAziendali = new GridBagConstraints();
                gbc_labelTrattAccAziendali.anchor = GridBagConstraints.WEST;
                gbc_labelTrattAccAziendali.insets = new Insets(10, 10, 5, 10);
                gbc_labelTrattAccAziendali.gridx = 0;
                gbc_labelTrattAccAziendali.gridy = 0;
                MyLabel labelTrattAccAziendali = new MyLabel("Trattenuta accordi aziendali");
                panelConguaglio.add(labelTrattAccAziendali, gbc_labelTrattAccAziendali);
            }
            {
                GridBagConstraints gbc_textFieldTrattAccAziendali = new GridBagConstraints();
                gbc_textFieldTrattAccAziendali.anchor = GridBagConstraints.WEST;
                gbc_textFieldTrattAccAziendali.insets = new Insets(10, 10, 5, 10);
                gbc_textFieldTrattAccAziendali.gridx = 1;
                gbc_textFieldTrattAccAziendali.gridy = 0;
                panelConguaglio.add(this.getTextFieldTrattAccAziendali(), gbc_textFieldTrattAccAziendali);
            }
            {
                GridBagConstraints gbc_labelTrattAccTerr = new GridBagConstraints();
                gbc_labelTrattAccTerr.anchor = GridBagConstraints.WEST;
                gbc_labelTrattAccTerr.insets = new Insets(5, 10, 10, 10);
                gbc_labelTrattAccTerr.gridx = 0;
                gbc_labelTrattAccTerr.gridy = 1;
                MyLabel labelTrattAccTerr = new MyLabel("Trattenuta accordi territoriali");
                panelConguaglio.add(labelTrattAccTerr, gbc_labelTrattAccTerr);
            }
            {
                GridBagConstraints gbc_textFieldTrattAccTerr = new GridBagConstraints();
                gbc_textFieldTrattAccTerr.anchor = GridBagConstraints.WEST;
                gbc_textFieldTrattAccTerr.insets = new Insets(5, 10, 10, 10);
                gbc_textFieldTrattAccTerr.gridx = 1;
                gbc_textFieldTrattAccTerr.gridy = 1;
                panelConguaglio.add(this.getTextFieldTrattAccTerr(), gbc_textFieldTrattAccTerr);
            }
        }
        return panelConguaglio;
    }

    private CurrencyFormattedTextField getTextFieldTrattAccAziendali() {
        if (textFieldTrattAccAziendali == null) {
            textFieldTrattAccAziendali = new CurrencyFormattedTextField();
            textFieldTrattAccAziendali.setToolTipText(HINT3);
        }
        return textFieldTrattAccAziendali;
    }

    private CurrencyFormattedTextField getTextFieldTrattAccTerr() {
        if (textFieldTrattAccTerr == null) {
            textFieldTrattAccTerr = new CurrencyFormattedTextField();
            textFieldTrattAccTerr.setToolTipText(HINT4);
        }
        return textFieldTrattAccTerr;
    }

    /**
     * Same layout as panelConguaglio: company bonus in row 0 and territorial bonus in row 1, each
     * label west-anchored in column 0 and its field in column 1; insets 10/5 for the top row and
     * 5/10 for the bottom give a 10-pixel gap between rows.
     */
    private MyPanelBase getPanelPremio() {
        if (panelPremio == null) {
            panelPremio = new MyPanelBase();
            panelPremio.setBorderTitle("Premio");
            panelPremio.setLayout(new GridBagLayout());
            {
                MyLabel labelPremioAccAziendali = new MyLabel("Premio accordi aziendali");
                GridBagConstraints gbc_labelPremioAccAziendali = new GridBagConstraints();
                gbc_labelPremioAccAziendali.anchor = GridBagConstraints.WEST;
                gbc_labelPremioAccAziendali.insets = new Insets(10, 10, 5, 10);
                gbc_labelPremioAccAziendali.gridx = 0;
                gbc_labelPremioAccAziendali.gridy = 0;
                panelPremio.add(labelPremioAccAziendali, gbc_labelPremioAccAziendali);
            }
            {
                GridBagConstraints gbc_textFieldPremioAccAziendali = new GridBagConstraints();
                gbc_textFieldPremioAccAziendali.anchor = GridBagConstraints.WEST;
                gbc_textFieldPremioAccAziendali.insets = new Insets(10, 10, 5, 10);
                gbc_textFieldPremioAccAziendali.gridx = 1;
                gbc_textFieldPremioAccAziendali.gridy = 0;
                panelPremio.add(this.getTextFieldPremioAccAziendali(), gbc_textFieldPremioAccAziendali);
            }
            {
                MyLabel labelPremioAccTerr = new MyLabel("Premio accordi territoriali");
                GridBagConstraints gbc_labelPremioAccTerr = new GridBagConstraints();
                gbc_labelPremioAccTerr.anchor = GridBagConstraints.WEST;
                gbc_labelPremioAccTerr.insets = new Insets(5, 10, 10, 10);
                gbc_labelPremioAccTerr.gridx = 0;
                gbc_labelPremioAccTerr.gridy = 1;
                panelPremio.add(labelPremioAccTerr, gbc_labelPremioAccTerr);
            }
            {
                GridBagConstraints gbc_textFieldPremioAccTerr = new GridBagConstraints();
                gbc_textFieldPremioAccTerr.insets = new Insets(5, 10, 10, 10);
                gbc_textFieldPremioAccTerr.anchor = GridBagConstraints.WEST;
                gbc_textFieldPremioAccTerr.gridx = 1;
                gbc_textFieldPremioAccTerr.gridy = 1;
                panelPremio.add(this.getTextFieldPremioAccTerr(), gbc_textFieldPremioAccTerr);
            }
        }
        return panelPremio;
    }
}

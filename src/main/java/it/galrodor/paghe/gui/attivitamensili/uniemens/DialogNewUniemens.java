/*
 * Collects the parameters for creating a new Uniemens: composition type, sender titolare, year and
 * month. The caller reads them through the getters once the dialog closes. The constructor first
 * builds the panel, which is the only place the four combo fields are assigned, and only then
 * fills them. The year comes from the argument, the sender list from every Titolaredati with the
 * given one selected, and the type is preset to the "CP" entry. The getters return whatever is
 * currently selected, without any check.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Tipouniemens;
import it.galrodor.swing.components.comboboxes.ComboBoxTipouniemens;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogNewUniemens extends MyJDialog {

    /**
     * Cached panel. Creating it is also what assigns the four combo fields, so they are null until
     * getPanelCenter has run.
     */
    private MyPanelBase panelCenter = null;
    private MyComboBoxMese comboBoxMese = null;
    private MyComboBoxAnno comboBoxAnno = null;
    private ComboBoxTipouniemens comboBoxTipoComposizione = null;
    private ComboBoxTitolaredati comboBoxMittente = null;

    /**
     * The order matters: setting the year, sender or type before getPanelCenter would dereference
     * null combos. The month combo is not set here and keeps its own initial selection.
     */
    public DialogNewUniemens(final Titolaredati titolare, final int anno) {
        MyPanelBase panelCenter = getPanelCenter();
        addPanelCenter(panelCenter);
        setSize(500, 300);
        setDialogTitle("Creazione uniemens");

        comboBoxAnno.setYear(anno);
        // The list is loaded first, so the given titolare is selected in a filled combo.
        comboBoxMittente.load(Titolaredati.getAll());
        comboBoxMittente.setTitolaredati(titolare);
        comboBoxTipoComposizione.setTipouniemens(Tipouniemens.get("CP"));
    }

    @Override
    public MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            GridBagLayout gbl_panelCenter = new GridBagLayout();
            // Both column weights are zero, so neither column takes extra width. The label and
            // control columns stay at their preferred sizes, and any extra space goes around the
            // grid.
            gbl_panelCenter.columnWeights = new double[]{0.0, 0.0};
            panelCenter.setLayout(gbl_panelCenter);

            MyLabel labelTipoComposizione = new MyLabel("Tipo composizione");
            GridBagConstraints gbc_labelTipoComposizione = new GridBagConstraints();
            gbc_labelTipoComposizione.anchor = GridBagConstraints.WEST;
            gbc_labelTipoComposizione.insets = new Insets(10, 10, 5, 10);
            gbc_labelTipoComposizione.gridx = 0;
            gbc_labelTipoComposizione.gridy = 0;
            panelCenter.add(labelTipoComposizione, gbc_labelTipoComposizione);

            // The combos are created inline rather than through lazy getters, so they exist only
            // after this branch runs once.
            comboBoxTipoComposizione = new ComboBoxTipouniemens();
            GridBagConstraints gbc_comboBoxTipoComposizione = new GridBagConstraints();
            gbc_comboBoxTipoComposizione.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxTipoComposizione.anchor = GridBagConstraints.WEST;
            gbc_comboBoxTipoComposizione.gridx = 1;
            gbc_comboBoxTipoComposizione.gridy = 0;
            panelCenter.add(comboBoxTipoComposizione, gbc_comboBoxTipoComposizione);

            MyLabel labelMittente = new MyLabel("Mittente");
            GridBagConstraints gbc_labelMittente = new GridBagConstraints();
            gbc_labelMittente.anchor = GridBagConstraints.WEST;
            gbc_labelMittente.insets = new Insets(5, 10, 5, 10);
            gbc_labelMittente.gridx = 0;
            gbc_labelMittente.gridy = 1;
            panelCenter.add(labelMittente, gbc_labelMittente);

            comboBoxMittente = new ComboBoxTitolaredati();
            GridBagConstraints gbc_comboBoxMittente = new GridBagConstraints();
            gbc_comboBoxMittente.anchor = GridBagConstraints.WEST;
            gbc_comboBoxMittente.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxMittente.gridx = 1;
            gbc_comboBoxMittente.gridy = 1;
            panelCenter.add(comboBoxMittente, gbc_comboBoxMittente);

            MyLabel labelAnno = new MyLabel("Anno");
            GridBagConstraints gbc_labelAnno = new GridBagConstraints();
            gbc_labelAnno.anchor = GridBagConstraints.WEST;
            gbc_labelAnno.insets = new Insets(5, 10, 5, 10);
            gbc_labelAnno.gridx = 0;
            gbc_labelAnno.gridy = 2;
            panelCenter.add(labelAnno, gbc_labelAnno);

            comboBoxAnno = new MyComboBoxAnno(200);
            GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
            gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
            gbc_comboBoxAnno.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxAnno.gridx = 1;
            gbc_comboBoxAnno.gridy = 2;
            panelCenter.add(comboBoxAnno, gbc_comboBoxAnno);

            MyLabel labelMese = new MyLabel("Mese");
            GridBagConstraints gbc_labelMese = new GridBagConstraints();
            gbc_labelMese.anchor = GridBagConstraints.WEST;
            gbc_labelMese.insets = new Insets(5, 10, 10, 10);
            gbc_labelMese.gridx = 0;
            gbc_labelMese.gridy = 3;
            panelCenter.add(labelMese, gbc_labelMese);

            comboBoxMese = new MyComboBoxMese();
            GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
            gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
            gbc_comboBoxMese.insets = new Insets(5, 10, 10, 10);
            gbc_comboBoxMese.gridx = 1;
            gbc_comboBoxMese.gridy = 3;
            panelCenter.add(comboBoxMese, gbc_comboBoxMese);
        }
        return panelCenter;
    }

    /**
     * Reads straight from the combo. It is usable after construction because the constructor
     * always builds the panel first.
     */
    public int getMese() {
        return comboBoxMese.getMeseSelezionato();
    }

    public Integer getAnno() {
        return comboBoxAnno.getAnnoSelezionato();
    }

    /**
     * Can return null when no titolare is selected, for example if the one passed to the
     * constructor is not chosen.
     */
    public Titolaredati getTitolare() {
        return comboBoxMittente.getTitolaredati();
    }

    /**
     * Returns the current selection, which starts as the "CP" entry unless the user changes it.
     */
    public Tipouniemens getTipoComposizione() {
        return comboBoxTipoComposizione.getTipouniemens();
    }

}

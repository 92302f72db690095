/*
 * Detail form for one union record, placed beside the table of PanelSind. updateFields takes the
 * parent's selected Sindacato, clears the widgets, enables or disables them and copies the
 * record's values in. save copies the widgets back onto that same object, commits through
 * CayennePoConnection and reloads the parent's table. Every widget is created lazily by its getter
 * and cached in a field, so the layout code, clearFields, enableFields, updateFields and save all
 * work on the same instances. An action on the province combo refills the municipality combo.
 */
package it.galrodor.paghe.gui.anagrafica.sindacati;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Sindacato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.evolution.UFixedLengthTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelSindDett extends MyPanelDetail {

    /**
     * The owning master panel. updateFields and save both take the record from its current
     * selection, so it must not be null.
     */
    private PanelSind panelParent = null;
    /**
     * Title used when no record is loaded; updateFields appends " - " and the record's toString to
     * it.
     */
    private static final String DEFAULT_TITLE = "Dettaglio sindacato";
    private MyPanelBase panelCenter = null;

    /**
     * Shows the record id. It is made read-only in its getter, left out of enableFields and never
     * read by save, so it is display only.
     */
    private MyTextField textFieldCod = null;
    private MyTextField textFieldDesc = null;
    private MyTextField textFieldLocalita = null;
    private MyTextField textFieldTel = null;
    private MyTextField textFieldFax = null;
    /**
     * Configured once in its getter with setMinMaxChars(5).
     */
    private UFixedLengthTextField textFieldCap = null;
    private ComboBoxComune comboBoxComune = null;
    private ComboBoxProvincia comboBoxProv = null;

    /**
     * @param panelParent
     *            panel chiamante
     */
    public PanelSindDett(PanelSind panelParent) {
        this.panelParent = panelParent;
        // addPanel calls getPanelCenter, which builds every widget, so all fields exist from
        // construction on.
        setTitle(DEFAULT_TITLE);
        addPanel(getPanelCenter());
    }

    /**
     * Questo metodo inizializza panelCenter
     */
    private MyPanelBase getPanelCenter() {
        // Builds a four-column, four-row GridBagLayout. Columns 0 and 2 hold labels and columns 1
        // and 3 hold inputs. The rows are Cod/Descrizione, Provincia/Comune, Località/Cap and
        // Tel/Fax. Placement comes only from gridx and gridy, so the scattered order of the
        // declarations and add calls has no effect on the result.
        if (panelCenter == null) {

            // Every cell anchors WEST with fill NONE and weightx 0, so components keep their
            // preferred size and no column stretches. Side insets are 10 and gaps between rows are
            // 5. Row 0 adds 10 above and row 3 adds 10 below to pad the edges of the grid.
            GridBagConstraints gbc_labelFax = new GridBagConstraints();
            gbc_labelFax.gridx = 2;
            gbc_labelFax.anchor = GridBagConstraints.WEST;
            gbc_labelFax.insets = new Insets(5, 10, 10, 10);
            gbc_labelFax.gridy = 3;
            MyLabel labelFax = new MyLabel("Fax");
            GridBagConstraints gbc_textFieldFax = new GridBagConstraints();
            gbc_textFieldFax.fill = GridBagConstraints.NONE;
            gbc_textFieldFax.gridy = 3;
            gbc_textFieldFax.weightx = 0.0;
            gbc_textFieldFax.anchor = GridBagConstraints.WEST;
            gbc_textFieldFax.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldFax.gridx = 3;
            GridBagConstraints gbc_textFieldTel = new GridBagConstraints();
            gbc_textFieldTel.fill = GridBagConstraints.NONE;
            gbc_textFieldTel.gridy = 3;
            gbc_textFieldTel.weightx = 0.0;
            gbc_textFieldTel.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldTel.anchor = GridBagConstraints.WEST;
            gbc_textFieldTel.gridx = 1;
            GridBagConstraints gbc_labelTel = new GridBagConstraints();
            gbc_labelTel.gridx = 0;
            gbc_labelTel.insets = new Insets(5, 10, 10, 10);
            gbc_labelTel.anchor = GridBagConstraints.WEST;
            gbc_labelTel.gridy = 3;
            MyLabel labelTel = new MyLabel("Tel");
            GridBagConstraints gbc_comboBoxProv = new GridBagConstraints();
            gbc_comboBoxProv.fill = GridBagConstraints.NONE;
            gbc_comboBoxProv.gridy = 1;
            gbc_comboBoxProv.weightx = 0.0;
            gbc_comboBoxProv.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxProv.anchor = GridBagConstraints.WEST;
            gbc_comboBoxProv.gridx = 1;
            GridBagConstraints gbc_comboBoxComune = new GridBagConstraints();
            gbc_comboBoxComune.fill = GridBagConstraints.NONE;
            gbc_comboBoxComune.gridy = 1;
            gbc_comboBoxComune.weightx = 0.0;
            gbc_comboBoxComune.anchor = GridBagConstraints.WEST;
            gbc_comboBoxComune.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxComune.gridx = 3;
            GridBagConstraints gbc_labelComune = new GridBagConstraints();
            gbc_labelComune.gridx = 2;
            gbc_labelComune.anchor = GridBagConstraints.WEST;
            gbc_labelComune.insets = new Insets(5, 10, 5, 10);
            gbc_labelComune.gridy = 1;
            MyLabel labelComune = new MyLabel("Comune");
            GridBagConstraints gbc_labelProv = new GridBagConstraints();
            gbc_labelProv.gridx = 0;
            gbc_labelProv.insets = new Insets(5, 10, 5, 10);
            gbc_labelProv.anchor = GridBagConstraints.WEST;
            gbc_labelProv.gridy = 1;
            MyLabel labelProv = new MyLabel("Provincia");
            GridBagConstraints gbc_textFieldLocalita = new GridBagConstraints();
            gbc_textFieldLocalita.fill = GridBagConstraints.NONE;
            gbc_textFieldLocalita.gridy = 2;
            gbc_textFieldLocalita.weightx = 0.0;
            gbc_textFieldLocalita.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldLocalita.anchor = GridBagConstraints.WEST;
            gbc_textFieldLocalita.gridx = 1;
            GridBagConstraints gbc_textFieldCap = new GridBagConstraints();
            gbc_textFieldCap.fill = GridBagConstraints.NONE;
            gbc_textFieldCap.gridy = 2;
            gbc_textFieldCap.weightx = 0.0;
            gbc_textFieldCap.anchor = GridBagConstraints.WEST;
            gbc_textFieldCap.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldCap.gridx = 3;
            GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
            gbc_textFieldDesc.fill = GridBagConstraints.NONE;
            gbc_textFieldDesc.gridy = 0;
            gbc_textFieldDesc.weightx = 0.0;
            gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
            gbc_textFieldDesc.insets = new Insets(10, 10, 5, 10);
            gbc_textFieldDesc.gridx = 3;
            GridBagConstraints gbc_labelCap = new GridBagConstraints();
            gbc_labelCap.gridx = 2;
            gbc_labelCap.anchor = GridBagConstraints.WEST;
            gbc_labelCap.insets = new Insets(5, 10, 5, 10);
            gbc_labelCap.gridy = 2;
            MyLabel labelCap = new MyLabel("Cap");
            GridBagConstraints gbc_labelLocalita = new GridBagConstraints();
            gbc_labelLocalita.gridx = 0;
            gbc_labelLocalita.insets = new Insets(5, 10, 5, 10);
            gbc_labelLocalita.anchor = GridBagConstraints.WEST;
            gbc_labelLocalita.gridy = 2;
            MyLabel labelLocalita = new MyLabel("Località");
            GridBagConstraints gbc_labelDesc = new GridBagConstraints();
            gbc_labelDesc.gridx = 2;
            gbc_labelDesc.anchor = GridBagConstraints.WEST;
            gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
            gbc_labelDesc.gridy = 0;
            MyLabel labelDesc = new MyLabel("Descrizione");
            GridBagConstraints gbc_labelCod = new GridBagConstraints();
            gbc_labelCod.gridx = 0;
            gbc_labelCod.insets = new Insets(10, 10, 5, 10);
            gbc_labelCod.anchor = GridBagConstraints.WEST;
            gbc_labelCod.gridy = 0;
            GridBagConstraints gbc_textFieldCod = new GridBagConstraints();
            gbc_textFieldCod.fill = GridBagConstraints.NONE;
            gbc_textFieldCod.anchor = GridBagConstraints.WEST;
            gbc_textFieldCod.gridx = 1;
            gbc_textFieldCod.insets = new Insets(10, 10, 5, 10);
            gbc_textFieldCod.gridy = 0;
            gbc_textFieldCod.weightx = 0.0;
            MyLabel labelCod = new MyLabel("Cod");
            // The panel is created only once its constraints and labels exist. Because of the null
            // check above, a second call returns this same panel without adding components again.
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            panelCenter.add(labelCod, gbc_labelCod);
            panelCenter.add(getTextFieldCod(), gbc_textFieldCod);
            panelCenter.add(labelDesc, gbc_labelDesc);
            panelCenter.add(labelLocalita, gbc_labelLocalita);
            panelCenter.add(labelCap, gbc_labelCap);
            panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc);
            panelCenter.add(getTextFieldCap(), gbc_textFieldCap);
            panelCenter.add(getTextFieldLocalita(), gbc_textFieldLocalita);
            panelCenter.add(labelProv, gbc_labelProv);
            panelCenter.add(labelComune, gbc_labelComune);
            panelCenter.add(getComboBoxComune(), gbc_comboBoxComune);
            panelCenter.add(getComboBoxProv(), gbc_comboBoxProv);
            panelCenter.add(labelTel, gbc_labelTel);
            panelCenter.add(getTextFieldTel(), gbc_textFieldTel);
            panelCenter.add(getTextFieldFax(), gbc_textFieldFax);
            panelCenter.add(labelFax, gbc_labelFax);
        }
        return panelCenter;
    }

    /**
     * Questo metodo inizializza il textFieldCod
     */
    private MyTextField getTextFieldCod() {
        if (textFieldCod == null) {
            textFieldCod = new MyTextField();
            // The id cannot be typed over.
            textFieldCod.setEditable(false);
        }
        return textFieldCod;
    }

    /**
     * Questo metodo inizializza il textFieldDesc
     */
    private MyTextField getTextFieldDesc() {
        if (textFieldDesc == null) {
            textFieldDesc = new MyTextField();
        }
        return textFieldDesc;
    }

    /**
     * Questo metodo inizializza il textFieldCap
     */
    private UFixedLengthTextField getTextFieldCap() {
        if (textFieldCap == null) {
            textFieldCap = new UFixedLengthTextField();
            textFieldCap.setMinMaxChars(5);
        }
        return textFieldCap;
    }

    /**
     * Questo metodo inizializza il textFieldLocalita
     */
    private MyTextField getTextFieldLocalita() {
        if (textFieldLocalita == null) {
            textFieldLocalita = new MyTextField();
        }
        return textFieldLocalita;
    }

    /**
     * This method initializes comboBoxComune
     */
    private ComboBoxComune getComboBoxComune() {
        if (comboBoxComune == null) {
            comboBoxComune = new ComboBoxComune();
        }
        return comboBoxComune;
    }

    /**
     * This method initializes comboBoxProv
     */
    private ComboBoxProvincia getComboBoxProv() {
        if (comboBoxProv == null) {
            comboBoxProv = new ComboBoxProvincia();
            // The listener is added inside the null check, so repeated getter calls never stack
            // further listeners.
            comboBoxProv.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each action event on the province combo passes that combo to the
                    // municipality combo's update, so the list of municipalities follows the
                    // chosen province.
                    getComboBoxComune().update(getComboBoxProv());
                }
            });
        }
        return comboBoxProv;
    }

    /**
     * This method initializes textFieldTel
     */
    private MyTextField getTextFieldTel() {
        if (textFieldTel == null) {
            textFieldTel = new MyTextField();
        }
        return textFieldTel;
    }

    /**
     * This method initializes textFieldFax
     */
    private MyTextField getTextFieldFax() {
        if (textFieldFax == null) {
            textFieldFax = new MyTextField();
        }
        return textFieldFax;
    }

    /**
     * Reset dei campi del pannello
     */
    public void clearFields() {
        // Empties every widget, including the read-only code, and restores the plain title.
        // updateFields calls this first, so values from the previously shown record never remain.
        getTextFieldCod().clear();
        getTextFieldDesc().clear();
        getTextFieldFax().clear();
        getTextFieldLocalita().clear();
        getTextFieldTel().clear();
        getTextFieldCap().clear();
        getComboBoxProv().reset();
        // The municipality combo is cleared after the province reset, so anything the reset leaves
        // in it is cleared too.
        getComboBoxComune().clear2();
        setTitle(DEFAULT_TITLE);
    }

    /**
     * Switches editing on or off for every input except the code field, which stays read-only
     * regardless of b.
     */
    public void enableFields(boolean b) {
        getTextFieldDesc().setEnabled(b);
        getTextFieldFax().setEnabled(b);
        getTextFieldLocalita().setEnabled(b);
        getTextFieldTel().setEnabled(b);
        getTextFieldCap().setEnabled(b);
        getComboBoxProv().setEnabled(b);
        getComboBoxComune().setEnabled(b);
    }

    @Override
    public void updateFields() {
        // The steps run in this order: read the selection, clear, enable only if a record exists,
        // then fill. With no selection the form ends up empty, disabled and titled with
        // DEFAULT_TITLE alone.
        Sindacato sindacato = panelParent.getSindacato();
        clearFields();
        enableFields(sindacato != null);
        if (sindacato != null) {
            // The title becomes "Dettaglio sindacato - " followed by the record's toString.
            setTitle(DEFAULT_TITLE + " - " + sindacato.toString());
            getTextFieldCod().setText(sindacato.getIdsindacato().toString());
            getTextFieldDesc().setText(sindacato.getDescrizione());
            getTextFieldFax().setText(sindacato.getFax());
            getTextFieldLocalita().setText(sindacato.getSedelocalita());
            getTextFieldTel().setText(sindacato.getTel());
            getTextFieldCap().setText(sindacato.getSedecap());
            // The province is set before the municipality, matching the province-to-municipality
            // link wired in getComboBoxProv. A record with no linked municipality gets only a
            // province reset.
            Comune comune = sindacato.getToSedeComune();
            if (comune != null) {
                getComboBoxProv().setProvincia(comune.getToProvincia());
                getComboBoxComune().setComune(comune);
            } else {
                getComboBoxProv().reset();
            }
        }
    }

    /**
     * Salva le informazioni nella base dati
     */
    @Override
    public void save() {
        // Does nothing when no record is selected. The code field is not written back.
        Sindacato sindacato = panelParent.getSindacato();
        if (sindacato != null) {
            // Text values are copied as typed, with no checks in this method.
            sindacato.setDescrizione(getTextFieldDesc().getText());
            sindacato.setFax(getTextFieldFax().getText());
            sindacato.setSedelocalita(getTextFieldLocalita().getText());
            sindacato.setTel(getTextFieldTel().getText());
            sindacato.setSedecap(getTextFieldCap().getText());
            // Only the municipality link is stored. The province is not saved separately; on load
            // it is derived from the municipality through getToProvincia.
            sindacato.setToSedeComune(getComboBoxComune().getComune());
            CayennePoConnection.myCommit(0);
            // The table is reloaded after the commit, so its rows are rebuilt from getAll once the
            // changes have been committed.
            panelParent.updateTable();
        }
    }

}

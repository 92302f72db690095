/*
 * Edits a natural person's extra-CE residence data: status, document number, permit reason, expiry
 * date, Questura and two check boxes, laid out as label and input pairs in a two-column grid.
 * updateFields always starts by clearing and disabling every input, then fills and enables them
 * only when the person is flagged extra-CE, reading the linked Extrace. save mirrors this: for a
 * flagged person it copies the inputs into that Extrace, otherwise it deletes any one already
 * linked. Choosing a status resets the expiry date and Questura and, for two status ids, locks
 * both with fixed dates.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.logic.anagrafica.CoPermessosoggiorno;
import it.galrodor.paghe.logic.anagrafica.CoStatusstraniero;
import it.galrodor.paghe.logic.anagrafica.Extrace;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Questura;
import it.galrodor.swing.components.comboboxes.ComboBoxCoPermessosoggiorno;
import it.galrodor.swing.components.comboboxes.ComboBoxCoStatusstraniero;
import it.galrodor.swing.components.comboboxes.ComboBoxQuestura;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelToolTipButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class PanelPfExtraCe extends MyPanelWithTitle {

    /**
     * Built once by getPanelCenter; every input below is likewise created on first access by its
     * own getter, so the layout, updateFields, save and the status listener all share the same
     * instances.
     */
    private MyPanelBase panelCenter = null;
    private MyTextField textFieldNumero;
    private MyDatePicker datePickerScadenza = null;
    private ComboBoxCoStatusstraniero comboBoxTitoloSogg = null;
    private ComboBoxCoPermessosoggiorno comboBoxMotivo = null;
    private ComboBoxQuestura comboBoxQuestura = null;
    private MyCheckBox checkBoxImpegnoDatorePagamento = null;
    private MyCheckBox checkBoxSistemazioneAlloggiativa = null;

    public PanelPfExtraCe() {
        super();
        setTitle("Extra CE");
        addPanel(getPanelCenter());
    }

    /**
     * Labels sit in column 0 and inputs in column 1, one row each from 0 to 6. The two check boxes
     * carry their own text, so their rows have nothing in column 0. Insets are 5 between rows,
     * with 10 above the first row and below the last to give the grid an outer margin.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            GridBagLayout gbl_panel = new GridBagLayout();
            panelCenter.setLayout(gbl_panel);

            MyLabel labelTitoloSogg = new MyLabel("Titolo di soggiorno (status)");
            GridBagConstraints gbc_labelTitoloSogg = new GridBagConstraints();
            gbc_labelTitoloSogg.anchor = GridBagConstraints.WEST;
            gbc_labelTitoloSogg.insets = new Insets(10, 10, 5, 10);
            gbc_labelTitoloSogg.gridx = 0;
            gbc_labelTitoloSogg.gridy = 0;
            panelCenter.add(labelTitoloSogg, gbc_labelTitoloSogg);
            {
                GridBagConstraints gbc_comboBoxTitoloSogg = new GridBagConstraints();
                gbc_comboBoxTitoloSogg.anchor = GridBagConstraints.WEST;
                gbc_comboBoxTitoloSogg.insets = new Insets(10, 10, 5, 10);
                gbc_comboBoxTitoloSogg.gridx = 1;
                gbc_comboBoxTitoloSogg.gridy = 0;
                panelCenter.add(getComboBoxTitoloSogg(), gbc_comboBoxTitoloSogg);
            }

            MyLabelToolTipButton labelNumero = new MyLabelToolTipButton("Numero");
            labelNumero.setToolTipText("Il numero della carta o del titolo di soggiorno in corso di validità.<br/>In caso di documento “in rinnovo” viene indicato il numero di ricevuta rilasciata dall’ufficio postale presso il quale è stata inoltrata l’istanza di rinnovo");

            GridBagConstraints gbc_labelNumero = new GridBagConstraints();
            gbc_labelNumero.anchor = GridBagConstraints.WEST;
            gbc_labelNumero.insets = new Insets(5, 10, 5, 10);
            gbc_labelNumero.gridx = 0;
            gbc_labelNumero.gridy = 1;
            panelCenter.add(labelNumero, gbc_labelNumero);
            GridBagConstraints gbc_textFieldNumero = new GridBagConstraints();
            gbc_textFieldNumero.anchor = GridBagConstraints.WEST;
            gbc_textFieldNumero.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldNumero.gridx = 1;
            gbc_textFieldNumero.gridy = 1;
            panelCenter.add(getTextFieldNumero(), gbc_textFieldNumero);


            MyLabel labelMotivo = new MyLabel("Motivo permesso");
            GridBagConstraints gbc_labelMotivo = new GridBagConstraints();
            gbc_labelMotivo.anchor = GridBagConstraints.WEST;
            gbc_labelMotivo.insets = new Insets(5, 10, 5, 10);
            gbc_labelMotivo.gridx = 0;
            gbc_labelMotivo.gridy = 2;
            panelCenter.add(labelMotivo, gbc_labelMotivo);
            {
                GridBagConstraints gbc_comboBoxMotivo = new GridBagConstraints();
                gbc_comboBoxMotivo.anchor = GridBagConstraints.WEST;
                gbc_comboBoxMotivo.insets = new Insets(5, 10, 5, 10);
                gbc_comboBoxMotivo.gridx = 1;
                gbc_comboBoxMotivo.gridy = 2;
                panelCenter.add(getComboBoxMotivo(), gbc_comboBoxMotivo);
            }

            MyLabel labelScadenza = new MyLabel("Scadenza");
            GridBagConstraints gbc_labelScadenza = new GridBagConstraints();
            gbc_labelScadenza.anchor = GridBagConstraints.WEST;
            gbc_labelScadenza.insets = new Insets(5, 10, 5, 10);
            gbc_labelScadenza.gridx = 0;
            gbc_labelScadenza.gridy = 3;
            panelCenter.add(labelScadenza, gbc_labelScadenza);
            {
                GridBagConstraints gbc_datePickerScadenza = new GridBagConstraints();
                gbc_datePickerScadenza.anchor = GridBagConstraints.WEST;
                gbc_datePickerScadenza.insets = new Insets(5, 10, 5, 10);
                gbc_datePickerScadenza.gridx = 1;
                gbc_datePickerScadenza.gridy = 3;
                panelCenter.add(getDatePickerScadenza(), gbc_datePickerScadenza);
            }

            MyLabel labelQuestura = new MyLabel("Questura");
            GridBagConstraints gbc_labelQuestura = new GridBagConstraints();
            gbc_labelQuestura.anchor = GridBagConstraints.WEST;
            gbc_labelQuestura.insets = new Insets(5, 10, 5, 10);
            gbc_labelQuestura.gridx = 0;
            gbc_labelQuestura.gridy = 4;
            panelCenter.add(labelQuestura, gbc_labelQuestura);
            {
                GridBagConstraints gbc_comboBoxQuestura = new GridBagConstraints();
                gbc_comboBoxQuestura.anchor = GridBagConstraints.WEST;
                gbc_comboBoxQuestura.insets = new Insets(5, 10, 5, 10);
                gbc_comboBoxQuestura.gridx = 1;
                gbc_comboBoxQuestura.gridy = 4;
                panelCenter.add(getComboBoxQuestura(), gbc_comboBoxQuestura);
            }

            {
                GridBagConstraints gbc_checkBoxSistemazioneAlloggiativa = new GridBagConstraints();
                gbc_checkBoxSistemazioneAlloggiativa.anchor = GridBagConstraints.WEST;
                gbc_checkBoxSistemazioneAlloggiativa.insets = new Insets(5, 10, 5, 10);
                gbc_checkBoxSistemazioneAlloggiativa.gridx = 1;
                gbc_checkBoxSistemazioneAlloggiativa.gridy = 5;
                panelCenter.add(getCheckBoxSistemazioneAlloggiativa(), gbc_checkBoxSistemazioneAlloggiativa);
            }
            {
                GridBagConstraints gbc_checkBoxImpegnoDatorePagamento = new GridBagConstraints();
                gbc_checkBoxImpegnoDatorePagamento.anchor = GridBagConstraints.WEST;
                gbc_checkBoxImpegnoDatorePagamento.insets = new Insets(5, 10, 10, 10);
                gbc_checkBoxImpegnoDatorePagamento.gridx = 1;
                gbc_checkBoxImpegnoDatorePagamento.gridy = 6;
                panelCenter.add(getCheckBoxImpegnoDatorePagamento(), gbc_checkBoxImpegnoDatorePagamento);
            }
        }
        return panelCenter;
    }

    /**
     * updateFields relies on this reset so that a person who is not extra-CE, or no person at all,
     * shows no values left from the previous selection.
     */
    public void clearFields() {
        getTextFieldNumero().clear();
    	getDatePickerScadenza().clear();
        getComboBoxTitoloSogg().reset();
        getComboBoxMotivo().reset();
        getComboBoxQuestura().reset();
        getCheckBoxImpegnoDatorePagamento().setSelected(false);
        getCheckBoxSistemazioneAlloggiativa().setSelected(false);
    }

    /**
     * Toggles all seven inputs together. The status listener may afterwards disable the date
     * picker and Questura again for particular statuses.
     */
    public void enableFields(boolean b) {
        getTextFieldNumero().setEnabled(b);
    	getDatePickerScadenza().setEnabled(b);
        getComboBoxTitoloSogg().setEnabled(b);
        getComboBoxMotivo().setEnabled(b);
        getComboBoxQuestura().setEnabled(b);
        getCheckBoxImpegnoDatorePagamento().setEnabled(b);
        getCheckBoxSistemazioneAlloggiativa().setEnabled(b);
    }

    public void updateFields(Personafisica pf) {
        clearFields();
        enableFields(false);
        if (pf != null) {
            // For a person not flagged extra-CE the fields stay cleared and disabled, and no
            // Extrace is looked up.
            boolean bExtraUe = pf.isExtraCe();
            if (bExtraUe) {
                enableFields(true);
                Extrace extraCe = Extrace.getOrCreate(pf);

                // The status is set before the date and Questura. If setting it fires the status
                // listener, that listener's reset of those two inputs therefore happens before the
                // stored values are applied rather than after.
                getComboBoxTitoloSogg().setCoStatusstraniero(extraCe.getToCoStatusStraniero());
                getComboBoxMotivo().setCoPermessosoggiorno(extraCe.getToCoPermessoSoggiorno());
                getDatePickerScadenza().setDate(extraCe.getScadenza());
                getComboBoxQuestura().setQuestura(extraCe.getToQuestura());

                // The flags are stored as numbers. Conversion.toBoolean is given false as its
                // default, and save turns the check boxes back with Conversion.toShort.
                boolean b1 = Conversion.toBoolean(extraCe.getImpegnorimpatrio(), false);
                boolean b2 = Conversion.toBoolean(extraCe.getSussistenzaabitativa(), false);

                getCheckBoxImpegnoDatorePagamento().setSelected(b1);
                getCheckBoxSistemazioneAlloggiativa().setSelected(b2);

                getTextFieldNumero().setText(extraCe.getNumero());
            }
        }
    }

    /**
     * Writes into the Extrace returned by Extrace.getOrCreate, editing it in place. No commit
     * happens here; PanelPfDett.save commits after this returns.
     */
    public void save(Personafisica pf) {
        if (pf != null) {
            boolean extraCe = pf.isExtraCe();
            if (extraCe) {
                Extrace extraCe1 = Extrace.getOrCreate(pf);
                CoStatusstraniero statusstraniero = getStatusStraniero();
                CoPermessosoggiorno permesso = getPermesso();
                boolean b1 = getCheckBoxImpegnoDatorePagamento().isSelected();
                boolean b2 = getCheckBoxSistemazioneAlloggiativa().isSelected();
                extraCe1.setScadenza(getDatePickerScadenza().getDate());
                Questura q = getQuestura();
                extraCe1.setToQuestura(q);
                extraCe1.setToCoStatusStraniero(statusstraniero);
                extraCe1.setToCoPermessoSoggiorno(permesso);
                extraCe1.setImpegnorimpatrio(Conversion.toShort(b1));
                extraCe1.setSussistenzaabitativa(Conversion.toShort(b2));
                String numero = getTextFieldNumero().getText();
                // An empty number is not written, so clearing the text field keeps the previously
                // stored number in the Extrace instead of blanking it.
                if (StringUtils.isNotEmpty(numero)) {
                	extraCe1.setNumero(numero);
                }
            } else {
                // With the extra-CE flag off, a linked Extrace is removed; the null check skips
                // the delete when none is linked.
                if (pf.getToExtraCe() != null) {
                    Extrace.delete(pf);
                }
            }
        }
    }

    private MyTextField getTextFieldNumero() {
        if (textFieldNumero == null) {
            textFieldNumero = new MyTextField();
        }
        return textFieldNumero;
    }


    private MyDatePicker getDatePickerScadenza() {
        if (datePickerScadenza == null) {
            datePickerScadenza = new MyDatePicker(MyDatePicker.NAVIGABILE);
        }
        return datePickerScadenza;
    }

    private ComboBoxCoStatusstraniero getComboBoxTitoloSogg() {
        if (comboBoxTitoloSogg == null) {
            comboBoxTitoloSogg = new ComboBoxCoStatusstraniero();
            comboBoxTitoloSogg.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Every status choice starts from an empty, editable expiry date. With no
                    // status selected nothing else changes, and the Questura combo is enabled.
                    getDatePickerScadenza().clear();
                    getDatePickerScadenza().setEnabled(true);
                    CoStatusstraniero status = getStatusStraniero();
                    boolean b = true;
                    if (status != null) {
                        Short idstatus = status.getIdstatusstraniero();
                        Date d = null;
                        // Ids 4 and 5 get fixed dates, 01/01/1900 and 31/12/2099, and lock both
                        // the date picker and the Questura combo through b. Any other id leaves
                        // the date empty and both inputs editable. For example, picking id 5 shows
                        // 31/12/2099 in a disabled picker next to a reset, disabled Questura.
                        if (idstatus == 4) {
                            b = false;
                            d = DateUtils.string2Date("01/01/1900");
                            getDatePickerScadenza().setEnabled(false);
                        } else if (idstatus == 5) {
                            b = false;
                            d = DateUtils.string2Date("31/12/2099");
                            getDatePickerScadenza().setEnabled(false);
                        } else {
                            d = null;
                            getDatePickerScadenza().setEnabled(true);
                        }
                        // Questura is reset for every selected status, so changing status always
                        // discards the previously chosen Questura.
                        getComboBoxQuestura().reset();
                        getDatePickerScadenza().setDate(d);
                    }
                    getComboBoxQuestura().setEnabled(b);
                }

            });

        }
        return comboBoxTitoloSogg;
    }

    private ComboBoxCoPermessosoggiorno getComboBoxMotivo() {
        if (comboBoxMotivo == null) {
            comboBoxMotivo = new ComboBoxCoPermessosoggiorno();
        }
        return comboBoxMotivo;
    }

    private ComboBoxQuestura getComboBoxQuestura() {
        if (comboBoxQuestura == null) {
            comboBoxQuestura = new ComboBoxQuestura();
        }
        return comboBoxQuestura;
    }

    private MyCheckBox getCheckBoxImpegnoDatorePagamento() {
        if (checkBoxImpegnoDatorePagamento == null) {
            checkBoxImpegnoDatorePagamento = new MyCheckBox("Impegno datore pagamento rimpatrio");
        }
        return checkBoxImpegnoDatorePagamento;
    }

    private MyCheckBox getCheckBoxSistemazioneAlloggiativa() {
        if (checkBoxSistemazioneAlloggiativa == null) {
            checkBoxSistemazioneAlloggiativa = new MyCheckBox("Sistemazione alloggiativa");
        }
        return checkBoxSistemazioneAlloggiativa;
    }

    /**
     * save writes what these three return straight into the Extrace, so an unselected combo passes
     * on whatever its getter returns, with no check here.
     */
    private CoPermessosoggiorno getPermesso() {
        return getComboBoxMotivo().getCoPermessosoggiorno();
    }

    private CoStatusstraniero getStatusStraniero() {
        return getComboBoxTitoloSogg().getCoStatusstraniero();
    }

    private Questura getQuestura() {
        return getComboBoxQuestura().getQuestura();
    }

}

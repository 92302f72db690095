package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.AeDestinazione5m;
import it.galrodor.paghe.logic.anagrafica.AeTipodestinazione5m;
import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausaleacredito;
import it.galrodor.paghe.logic.paghe.DrEntefinanziatore;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.DrTipoincentivo;
import it.galrodor.paghe.logic.paghe.Incentivovalore;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrcausaleacredito;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrtipoincentivo;
import it.galrodor.paghe.logic.paghe.ProfiloprevInpscodconv;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAeTipodestinazione5m;
import it.galrodor.swing.components.comboboxes.ComboBoxAppalto;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausaleacredito;
import it.galrodor.swing.components.comboboxes.ComboBoxDrEntefinanziatore;
import it.galrodor.swing.components.comboboxes.ComboBoxDrTipoincentivo;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCodConv;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.date.DateUtils;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.ButtonGroup;

/**
 * Configuration tab "Altro" for an employee: ratei options, 5x1000 destination, bilateral bodies,
 * credit causals, incentives and appalto. Values are loaded by updateFields and written by save;
 * unticking a checkbox deletes its link right away, and save creates or reuses links and deletes
 * the link of a slot whose value was changed.
 */
public class PanelAltro extends PanelLavConfig {

    /**
     * Source of the Profilolavoratore that updateFields and save act on; set once by the
     * constructor.
     */
    private PanelSubConfig panelParent = null;
    private MyPanelBase panelDest5x1000 = null;
    private MyPanelBase panelCenter = null;
    private MyPanelBase panelEntiBil = null;
    private MyPanelBase panelIncentivo1 = null;
    private MyPanelBase panelIncentivo2 = null;
    private MyPanelBase panelIncentivi = null;
    private MyPanelBase panelCausaliCred = null;
    private MyPanelBase panelRatei = null;
    private MyPanelBase panelAppalto = null;
    /**
     * Slot combos: their current selection is what save writes and what the unticking listeners
     * use to find the link to delete.
     */
    private ComboBoxAeTipodestinazione5m comboBox5x1000TipoDest = null;
    private ComboBoxInpsCodConv comboBoxEnteBil1 = null;
    private ComboBoxInpsCodConv comboBoxEnteBil2 = null;
    private ComboBoxInpsCodConv comboBoxEnteBil3 = null;
    private ComboBoxDrTipoincentivo comboBoxIncentivo1Tipo = null;
    private ComboBoxDrTipoincentivo comboBoxIncentivo2Tipo = null;
    private ComboBoxDrEntefinanziatore comboBoxIncentivo1EnteFin = null;
    private ComboBoxDrEntefinanziatore comboBoxIncentivo2EnteFin = null;
    private ComboBoxDrCausaleacredito comboBoxCausaleCred1 = null;
    private ComboBoxDrCausaleacredito comboBoxCausaleCred2 = null;
    private ComboBoxAppalto comboBoxAppalto = null;
    private MyTextField textFieldDest5x1000Cf = null;
    /**
     * Amount displays for the two incentive slots; updateFields fills them and save never reads
     * them.
     */
    private CurrencyFormattedTextField textFieldIncentivo1Importo = null;
    private CurrencyFormattedTextField textFieldIncentivo2Importo = null;
    private CurrencyFormattedTextField textFieldIncentivo1Tot = null;
    private CurrencyFormattedTextField textFieldIncentivo2Tot = null;
    /**
     * Each checkbox gates one slot: it enables the slot's combos and, when the user unticks it,
     * the listener deletes that slot's link.
     */
    private MyCheckBox checkBoxDest5x1000Tipo = null;
    private MyCheckBox checkBoxIncentivo1Tipo = null;
    private MyCheckBox checkBoxEnteBil1 = null;
    private MyCheckBox checkBoxEnteBil2 = null;
    private MyCheckBox checkBoxEnteBil3 = null;
    private MyCheckBox checkBoxIncentivo2Tipo = null;
    private MyCheckBox checkBoxCausaleCred1 = null;
    private MyCheckBox checkBoxCausaleCred2 = null;
    /**
     * Per-slot baselines: the value loaded by updateFields or written by the last save, null when
     * the slot had nothing. save compares them by reference with the current selection to decide
     * which link to delete.
     */
    private InpsCodconv enteBilCaricato1 = null;
    private InpsCodconv enteBilCaricato2 = null;
    private InpsCodconv enteBilCaricato3 = null;
    private DrTipoincentivo tipoIncentivoCaricato1 = null;
    private DrTipoincentivo tipoIncentivoCaricato2 = null;
    private DrEntefinanziatore enteFinCaricato1 = null;
    private DrEntefinanziatore enteFinCaricato2 = null;
    private DrCausaleacredito causaleCaricata1 = null;
    private DrCausaleacredito causaleCaricata2 = null;
    /**
     * Makes the five ratei radios mutually exclusive; created in getPanelCenter after
     * getPanelRatei has built the buttons.
     */
    private ButtonGroup bg = null;
    /**
     * Four of these radios map one-to-one to option ids 101, 102, 106 and 107; the first maps to
     * none and stands for all four off.
     */
    private MyRadioButton radioButtonRateiNessunaPersonalizz = null;
    private MyRadioButton radioButtonRateiErogaTredQuatRateo = null;
    private MyRadioButton radioButtonRateiErogaQuatRateo = null;
    private MyRadioButton radioButtonRateiNoRateiLavInt = null;
    private MyRadioButton radioButtonRateiNoRateiTredQuatLavInt = null;

    /**
     * Builds the whole tab at once, because getPanelCenter reaches every other lazy getter; no
     * worker data is shown until updateFields is called.
     */
    public PanelAltro(PanelSubConfig panelParent) {
        super(1);
        this.panelParent = panelParent;
        setTitle("Altro");
        addPanel(getPanelCenter());
    }

    /**
     * Two-row grid: checkbox and destination-type combo on row 0, the Codice fiscale label and
     * field on row 1. Built once; later calls return the same panel.
     */
    private MyPanelBase getPanelDest5x1000() {
        if (panelDest5x1000 == null) {
            GridBagConstraints gbc_textFieldDest5x1000Cf = new GridBagConstraints();
            gbc_textFieldDest5x1000Cf.anchor = GridBagConstraints.WEST;
            gbc_textFieldDest5x1000Cf.gridy = 1;
            gbc_textFieldDest5x1000Cf.weightx = 0.0;
            gbc_textFieldDest5x1000Cf.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldDest5x1000Cf.gridx = 1;
            GridBagConstraints gbc_labelDest5x1000Cf = new GridBagConstraints();
            gbc_labelDest5x1000Cf.gridx = 0;
            gbc_labelDest5x1000Cf.anchor = GridBagConstraints.WEST;
            gbc_labelDest5x1000Cf.insets = new Insets(5, 10, 10, 10);
            gbc_labelDest5x1000Cf.gridy = 1;
            MyLabel labelDest5x1000Cf = new MyLabel();
            labelDest5x1000Cf.setText("Codice fiscale");
            GridBagConstraints gbc_comboBoxDest5x1000TipoDest = new GridBagConstraints();
            gbc_comboBoxDest5x1000TipoDest.anchor = GridBagConstraints.WEST;
            gbc_comboBoxDest5x1000TipoDest.fill = GridBagConstraints.NONE;
            gbc_comboBoxDest5x1000TipoDest.gridy = 0;
            gbc_comboBoxDest5x1000TipoDest.weightx = 0.0;
            gbc_comboBoxDest5x1000TipoDest.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxDest5x1000TipoDest.gridx = 1;
            panelDest5x1000 = new MyPanelBase();
            panelDest5x1000.setLayout(new GridBagLayout());
            panelDest5x1000.setBorderTitle("Destinazione 5x1000");
            GridBagConstraints gbc_checkBoxDest5x1000Tipo = new GridBagConstraints();
            gbc_checkBoxDest5x1000Tipo.anchor = GridBagConstraints.WEST;
            gbc_checkBoxDest5x1000Tipo.insets = new Insets(10, 10, 5, 10);
            gbc_checkBoxDest5x1000Tipo.gridx = 0;
            gbc_checkBoxDest5x1000Tipo.gridy = 0;
            panelDest5x1000.add(getCheckBoxDest5x1000Tipo(), gbc_checkBoxDest5x1000Tipo);
            panelDest5x1000.add(getComboBox5x1000TipoDest(), gbc_comboBoxDest5x1000TipoDest);
            panelDest5x1000.add(labelDest5x1000Cf, gbc_labelDest5x1000Cf);
            panelDest5x1000.add(getTextFieldDest5x1000Cf(), gbc_textFieldDest5x1000Cf);
        }
        return panelDest5x1000;
    }

    /**
     * Lazy getter like the others in this class: creates the component on the first call and
     * returns the same instance afterwards, so layout code and load code share one object.
     */
    private ComboBoxAeTipodestinazione5m getComboBox5x1000TipoDest() {
        if (comboBox5x1000TipoDest == null) {
            comboBox5x1000TipoDest = new ComboBoxAeTipodestinazione5m();
        }
        return comboBox5x1000TipoDest;
    }

    /**
     * Holds the destination id; save passes its text unchanged to AeDestinazione5m.getOrCreate.
     */
    private MyTextField getTextFieldDest5x1000Cf() {
        if (textFieldDest5x1000Cf == null) {
            textFieldDest5x1000Cf = new MyTextField();
        }
        return textFieldDest5x1000Cf;
    }

    /**
     * Three-row, two-column grid: Ratei and 5x1000 on row 0, Enti bilaterali and Causali a credito
     * on row 1, Incentivi and Appalto on row 2.
     */
    private MyPanelBase getPanelCenter() {
        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            GridBagConstraints gbc_panelRatei = new GridBagConstraints();
            gbc_panelRatei.insets = new Insets(10, 10, 5, 10);
            gbc_panelRatei.fill = GridBagConstraints.BOTH;
            gbc_panelRatei.gridx = 0;
            gbc_panelRatei.gridy = 0;
            panelCenter.add(getPanelRatei(), gbc_panelRatei);
            GridBagConstraints gbc_panelDest5x1000 = new GridBagConstraints();
            gbc_panelDest5x1000.fill = GridBagConstraints.BOTH;
            gbc_panelDest5x1000.insets = new Insets(10, 10, 5, 10);
            gbc_panelDest5x1000.gridx = 1;
            gbc_panelDest5x1000.gridy = 0;
            panelCenter.add(getPanelDest5x1000(), gbc_panelDest5x1000);
            GridBagConstraints gbc_panelEntiBil = new GridBagConstraints();
            gbc_panelEntiBil.fill = GridBagConstraints.BOTH;
            gbc_panelEntiBil.insets = new Insets(5, 10, 5, 10);
            gbc_panelEntiBil.gridx = 0;
            gbc_panelEntiBil.gridy = 1;
            panelCenter.add(getPanelEntiBil(), gbc_panelEntiBil);
            GridBagConstraints gbc_panelCausaliCred = new GridBagConstraints();
            gbc_panelCausaliCred.insets = new Insets(5, 10, 5, 10);
            gbc_panelCausaliCred.fill = GridBagConstraints.BOTH;
            gbc_panelCausaliCred.gridx = 1;
            gbc_panelCausaliCred.gridy = 1;
            panelCenter.add(getPanelCausaliCred(), gbc_panelCausaliCred);
            GridBagConstraints gbc_panelIncentivi = new GridBagConstraints();
            gbc_panelIncentivi.fill = GridBagConstraints.BOTH;
            gbc_panelIncentivi.insets = new Insets(5, 10, 10, 10);
            gbc_panelIncentivi.gridx = 0;
            gbc_panelIncentivi.gridy = 2;
            panelCenter.add(getPanelIncentivi(), gbc_panelIncentivi);
            // The getters return the instances already placed in panelRatei, so the group binds
            // those very buttons. With the group, selecting one radio deselects the others, and
            // setSelected(false) on the selected radio does not clear it.
            bg = new ButtonGroup();
            bg.add(getRadioButtonRateiNessunaPersonalizz());
            bg.add(getRadioButtonRateiErogaTredQuatRateo());
            bg.add(getRadioButtonRateiErogaQuatRateo());
            bg.add(getRadioButtonRateiNoRateiLavInt());
            bg.add(getRadioButtonRateiNoRateiTredQuatLavInt());
            GridBagConstraints gbc_panelAppalto = new GridBagConstraints();
            gbc_panelAppalto.insets = new Insets(5, 10, 10, 10);
            gbc_panelAppalto.fill = GridBagConstraints.BOTH;
            gbc_panelAppalto.gridx = 1;
            gbc_panelAppalto.gridy = 2;
            panelCenter.add(getPanelAppalto(), gbc_panelAppalto);
        }
        return panelCenter;
    }

    /**
     * Returns every control to its empty state and forgets the per-slot baselines. Clearing the
     * baselines matters because updateFields runs this first: a slot left empty for the next
     * worker then has no baseline, and save will not delete a link for a value that came from the
     * previous worker. It uses setSelected, which fires no ActionEvent, so the unticking listeners
     * delete nothing here.
     */
    public void clearFields() {
        getComboBoxAppalto().reset();
        // Moves the group's selection off any option radio, giving updateFields a neutral start
        // where all four options read as off.
        getRadioButtonRateiNessunaPersonalizz().setSelected(true);
        getCheckBoxDest5x1000Tipo().setSelected(false);
        // Also empties the 5x1000 combo and fiscal code, because set5MilleGuiEnabled calls
        // clear5mille first.
        set5MilleGuiEnabled(false);
        getCheckBoxIncentivo1Tipo().setSelected(false);
        getCheckBoxIncentivo2Tipo().setSelected(false);
        // Resets the incentive combos and the Importo and Totale fields.
        clearIncentivi();
        enteBilCaricato1 = null;
        enteBilCaricato2 = null;
        enteBilCaricato3 = null;
        tipoIncentivoCaricato1 = null;
        tipoIncentivoCaricato2 = null;
        enteFinCaricato1 = null;
        enteFinCaricato2 = null;
        causaleCaricata1 = null;
        causaleCaricata2 = null;
        // The bilateral, causale and incentive combos are reset but not disabled here; the
        // update*Gui calls at the end of updateFields disable them to match the unticked boxes.
        getCheckBoxEnteBil1().setSelected(false);
        getComboBoxEnteBil1().reset();
        getCheckBoxEnteBil2().setSelected(false);
        getComboBoxEnteBil2().reset();
        getCheckBoxEnteBil3().setSelected(false);
        getComboBoxEnteBil3().reset();
        getCheckBoxCausaleCred1().setSelected(false);
        getComboBoxCausaleCred1().reset();
        getCheckBoxCausaleCred2().setSelected(false);
        getComboBoxCausaleCred2().reset();        
    }

    /**
     * Empties both 5x1000 inputs. Its only caller is set5MilleGuiEnabled, so every enable or
     * disable of the section also wipes it.
     */
    private void clear5mille() {
        getComboBox5x1000TipoDest().reset();
        getTextFieldDest5x1000Cf().clear();
    }

    /**
     * Importo and Totale are read-only and set only by updateFields, so this is the one place they
     * are emptied before a new worker is loaded.
     */
    private void clearIncentivi() {
        getComboBoxIncentivo1Tipo().reset();
        getComboBoxIncentivo1EnteFin().reset();
        getTextFieldIncentivo1Importo().clear();
        getTextFieldIncentivo1Tot().clear();
        getComboBoxIncentivo2Tipo().reset();
        getComboBoxIncentivo2EnteFin().reset();
        getTextFieldIncentivo2Importo().clear();
        getTextFieldIncentivo2Tot().clear();
    }

    /**
     * Reloads the tab from the parent's current Profilolavoratore, starting from clearFields so
     * nothing of a previous worker remains. With no profile, every control stays cleared and both
     * intermittent-worker radios end disabled. Each link list is mapped by position onto fixed
     * slots: up to three enti bilaterali, two causali and two incentivi. Later list entries are
     * not shown and get no baseline.
     */
    public void updateFields() {
        clearFields();
        // Stays false unless a Subordinato exists and is intermittent; at the end it enables the
        // two intermittent-only radios.
        boolean radioLavInt = false;
        Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
        if (profiloLav != null) {
            Lavoratore lav = profiloLav.getLavoratore();
            Impresa impresa = lav.getToImpresa();
            // Fills the combo with the appalti of the worker's Impresa; the selection for the
            // Subordinato is set further down against the same Impresa.
            getComboBoxAppalto().load(Appalto.getAll(impresa));
            AeDestinazione5m dest5M = lav.getToAeDestinazione5M();
            // A worker with no destination keeps the box unticked and the section disabled, as
            // clearFields left it.
            if (dest5M != null) {
                getCheckBoxDest5x1000Tipo().setSelected(true);
                // Must run before the values are written: set5MilleGuiEnabled clears both inputs,
                // so calling it afterwards would wipe the loaded type and fiscal code.
                set5MilleGuiEnabled(true);
                // The destination id goes into the Codice fiscale field; save sends that text back
                // to AeDestinazione5m.getOrCreate together with the selected type.
                String cf = dest5M.getIddestinazione5m();
                getComboBox5x1000TipoDest().setAeTipodestinazione5m(dest5M.getToTipoDestinazione5M());
                getTextFieldDest5x1000Cf().setText(cf);
            }

            Subordinato sub = lav.getToSubordinato();
            if (sub != null) {
                if (sub.isIntermittente()) {
                    radioLavInt = true;
                }
                // The Subordinato stores only the appalto id, so it is resolved here through
                // Appalto.get with the worker's Impresa.
                Appalto appalto = Appalto.get(impresa, sub.getIdappalto());
                getComboBoxAppalto().setAppalto(appalto);
            }

            // Each enabled option selects its radio. Because the radios share a ButtonGroup,
            // setSelected(false) on a radio that isn't selected does nothing, so with all options
            // off the Nessuna personalizzazione choice from clearFields remains. If several are
            // on, the last call wins: options 101 and 107 both on leave the 107 radio selected.
            boolean bTredicesima = Profiloconfig.isOpzioneEnabled(profiloLav, 101);
            getRadioButtonRateiErogaTredQuatRateo().setSelected(bTredicesima);
            boolean bQuattordicesima = Profiloconfig.isOpzioneEnabled(profiloLav, 102);
            getRadioButtonRateiErogaQuatRateo().setSelected(bQuattordicesima);
            boolean bNorateiLavInt = Profiloconfig.isOpzioneEnabled(profiloLav, 106);
            getRadioButtonRateiNoRateiLavInt().setSelected(bNorateiLavInt);
            boolean bIntNoRateiRetribAgg = Profiloconfig.isOpzioneEnabled(profiloLav, 107);
            getRadioButtonRateiNoRateiTredQuatLavInt().setSelected(bIntNoRateiRetribAgg);
            

            
            // The bilateral, causale and incentive slots all need the Profiloprevidenziale; with
            // none they stay unticked and empty.
            Profiloprevidenziale profiloPrev = Profiloprevidenziale.get(profiloLav);
            if (profiloPrev != null) {

                // Slot n takes list entry n-1: a list of two fills slots 1 and 2 and leaves slot 3
                // unticked. Each loaded code also becomes that slot's baseline for save.
                List<ProfiloprevInpscodconv> entiBilaterali = ProfiloprevInpscodconv.getList(profiloPrev);
                if (entiBilaterali != null) {
                    if (entiBilaterali.size() > 0) {
                        ProfiloprevInpscodconv profiloEb1 = entiBilaterali.get(0);
                        getComboBoxEnteBil1().setInpsCodconv(profiloEb1.getToInpsCodConv());
                        enteBilCaricato1 = profiloEb1.getToInpsCodConv();
                        getCheckBoxEnteBil1().setSelected(true);
                    }
                    if (entiBilaterali.size() > 1) {
                        ProfiloprevInpscodconv profiloEb2 = entiBilaterali.get(1);
                        getCheckBoxEnteBil2().setSelected(true);
                        getComboBoxEnteBil2().setInpsCodconv(profiloEb2.getToInpsCodConv());
                        enteBilCaricato2 = profiloEb2.getToInpsCodConv();
                    }
                    if (entiBilaterali.size() > 2) {
                        ProfiloprevInpscodconv profiloEb3 = entiBilaterali.get(2);
                        getCheckBoxEnteBil3().setSelected(true);
                        getComboBoxEnteBil3().setInpsCodconv(profiloEb3.getToInpsCodConv());
                        enteBilCaricato3 = profiloEb3.getToInpsCodConv();
                    }
                }

                // TODO: dovrei renderla una lista
                
                List<ProfiloprevDrcausaleacredito> altre = ProfiloprevDrcausaleacredito.getList(profiloPrev);
                // Same positional mapping as the enti bilaterali, limited to two causali.
                if (altre != null) {
                    if (altre.size() > 0) {
                        ProfiloprevDrcausaleacredito profiloAltro1 = altre.get(0);
                        DrCausaleacredito causale1 = profiloAltro1.getToDrCausaleACredito();
                        getCheckBoxCausaleCred1().setSelected(true);
                        getComboBoxCausaleCred1().setDrCausaleacredito(causale1);
                        causaleCaricata1 = causale1;
                    }
                    if (altre.size() > 1) {
                        ProfiloprevDrcausaleacredito profiloAltro2 = altre.get(1);
                        DrCausaleacredito causale2 = profiloAltro2.getToDrCausaleACredito();
                        getCheckBoxCausaleCred2().setSelected(true);
                        getComboBoxCausaleCred2().setDrCausaleacredito(causale2);
                        causaleCaricata2 = causale2;
                    }
                }                
                
                

                // The incentive amounts need a Datoretributivo, taken as the first one of the last
                // position found for the inherited getLavoratore(). When none is found, the slots
                // are still ticked and selected, but Importo and Totale stay empty.
                List<ProfiloprevDrtipoincentivo> incentivi = ProfiloprevDrtipoincentivo.getList(profiloPrev);
                if (incentivi != null && incentivi.size() > 0) {
                    Datoretributivo datoRetrib = null;
                    Posizionesubordinato posSub = Posizionesubordinato.getLastAbs(getLavoratore());
                    if (posSub != null) {
                        datoRetrib = posSub.getFirstDatoRetributivo();
                    }
                    // Entry 0 always fills slot 1 here, since the test above guarantees the list
                    // is non-empty.
                    ProfiloprevDrtipoincentivo profiloIncentivo1 = incentivi.get(0);
                    DrTipoincentivo tipoIncentivo1 = profiloIncentivo1.getToTipoIncentivo();
                    // The baseline of an incentive slot is the pair of tipo and ente finanziatore,
                    // because save looks up and deletes its link by both.
                    DrEntefinanziatore enteFinanz = profiloIncentivo1.getToEnteFinanziatore();
                    getCheckBoxIncentivo1Tipo().setSelected(true);
                    getComboBoxIncentivo1Tipo().setDrTipoincentivo(tipoIncentivo1);
                    getComboBoxIncentivo1EnteFin().setDrEntefinanziatore(enteFinanz);
                    tipoIncentivoCaricato1 = tipoIncentivo1;
                    enteFinCaricato1 = enteFinanz;
                    // The amounts use the Incentivovalore of this incentive type for the current
                    // year; without one, Importo and Totale stay empty even when a Datoretributivo
                    // exists.
                    Incentivovalore incentivoValore = Incentivovalore.get(tipoIncentivo1, DateUtils.getAnnoCorrente());
                    if (incentivoValore != null) {
                        if (datoRetrib != null) {
                            final BigDecimal contribDat = datoRetrib.getContributiinpsDat();
                            // Importo is the result of calcForDemo applied to getContributiinpsDat
                            // of the Datoretributivo; Totale ad oggi comes from
                            // DrIncentivo.getTotaleAdOggi for this worker and type. Both are
                            // display values only.
                            final BigDecimal importoIncentivo = incentivoValore.calcForDemo(contribDat);
                            final BigDecimal totAdOggi = DrIncentivo.getTotaleAdOggi(lav, tipoIncentivo1);
                            getTextFieldIncentivo1Importo().setBigDecimal(importoIncentivo);
                            getTextFieldIncentivo1Tot().setBigDecimal(totAdOggi);
                        }
                    }

                    // Slot 2 needs its own size check, since the outer test only guarantees entry
                    // 0; it reuses the Datoretributivo found for slot 1.
                    if (incentivi.size() > 1) {
                        ProfiloprevDrtipoincentivo profiloIncentivo2 = incentivi.get(1);
                        DrTipoincentivo tipoIncentivo2 = profiloIncentivo2.getToTipoIncentivo();
                        DrEntefinanziatore enteFinanz2 = profiloIncentivo2.getToEnteFinanziatore();
                        getCheckBoxIncentivo2Tipo().setSelected(true);
                        getComboBoxIncentivo2Tipo().setDrTipoincentivo(tipoIncentivo2);
                        getComboBoxIncentivo2EnteFin().setDrEntefinanziatore(enteFinanz2);
                        tipoIncentivoCaricato2 = tipoIncentivo2;
                        enteFinCaricato2 = enteFinanz2;
                        Incentivovalore incentivoValore2 = Incentivovalore.get(tipoIncentivo2, DateUtils.getAnnoCorrente());
                        if (incentivoValore2 != null) {
                            if (datoRetrib != null) {
                                final BigDecimal contribDat = datoRetrib.getContributiinpsDat();
                                final BigDecimal importoIncentivo = incentivoValore2.calcForDemo(contribDat);
                                final BigDecimal totAdOggi = DrIncentivo.getTotaleAdOggi(lav, tipoIncentivo2);
                                getTextFieldIncentivo2Importo().setBigDecimal(importoIncentivo);
                                getTextFieldIncentivo2Tot().setBigDecimal(totAdOggi);
                            }
                        }
                    }
                }
            }
        }

        // Runs whether or not a profile was found, so with no profile or no intermittent
        // Subordinato both radios are disabled. setEnabled does not change selection, so a radio
        // selected from option 106 or 107 stays selected while disabled.
        getRadioButtonRateiNoRateiLavInt().setEnabled(radioLavInt);
        getRadioButtonRateiNoRateiTredQuatLavInt().setEnabled(radioLavInt);

        // setSelected above fired no ActionEvent, so the checkbox listeners did not run; these
        // calls make each combo enabled exactly when its box ended up ticked.
        updateIncentiviGui();
        updateEnteBilatGui();
        updateDrCreditoGui();
    }

    /**
     * Enables the tipo and ente combos of each incentive slot only while its checkbox is ticked;
     * the read-only amount fields are left as they are.
     */
    private void updateIncentiviGui() {
        boolean b1 = getCheckBoxIncentivo1Tipo().isSelected();
        getComboBoxIncentivo1Tipo().setEnabled(b1);
        getComboBoxIncentivo1EnteFin().setEnabled(b1);
        boolean b2 = getCheckBoxIncentivo2Tipo().isSelected();
        getComboBoxIncentivo2Tipo().setEnabled(b2);
        getComboBoxIncentivo2EnteFin().setEnabled(b2);
    }

    /**
     * Writes the tab back for the parent's current Profilolavoratore and commits once at the end;
     * with no profile nothing is written or committed. Order: 5x1000 link, ratei options, deletion
     * of links for changed slots, creation of links, appalto id, commit. The link part uses
     * getProfiloPrev, which reads the worker from Global.session rather than from panelParent.
     */
    @Override
    public void save() {
        Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
        if (profiloLav != null) {
            Lavoratore lav = profiloLav.getLavoratore();

            // Stays null when the box is unticked, so the setter below removes the worker's
            // destination; when ticked, the selected type and the fiscal code text are passed to
            // AeDestinazione5m.getOrCreate.
            AeDestinazione5m dest5M = null;
            if (getCheckBoxDest5x1000Tipo().isSelected()) {
                AeTipodestinazione5m tipo = getTipoSel();
                String cf = getTextFieldDest5x1000Cf().getText();
                dest5M = AeDestinazione5m.getOrCreate(cf, tipo);
            }
            lav.setToAeDestinazione5M(dest5M); // salva/aggiorna l'associazione tra lavoratore e record di AE_DESTINAZIONE_5M
            
            // All four options are written on every save, each from its own radio; with Nessuna
            // personalizzazione selected all four are set false. The group allows only one
            // selected radio, so at most one option ends true.
            boolean bTredicesima = getRadioButtonRateiErogaTredQuatRateo().isSelected();
            Profiloconfig.setOpzioneEnabled(profiloLav, 101, bTredicesima);
            boolean bQuattordicesima = getRadioButtonRateiErogaQuatRateo().isSelected();
            Profiloconfig.setOpzioneEnabled(profiloLav, 102, bQuattordicesima);
            boolean bIntNoRatei = getRadioButtonRateiNoRateiLavInt().isSelected();
            Profiloconfig.setOpzioneEnabled(profiloLav, 106, bIntNoRatei);
            boolean bIntNoRateiRetribAgg = getRadioButtonRateiNoRateiTredQuatLavInt().isSelected();
            Profiloconfig.setOpzioneEnabled(profiloLav, 107, bIntNoRateiRetribAgg);

            // Only the link lists depend on the Profiloprevidenziale; without one, the 5x1000
            // destination, the options and the appalto are still saved.
            Profiloprevidenziale profPrev = getProfiloPrev();
            if (profPrev != null) {
                // Links are created or reused here. The links the slots held before their value was
                // changed are deleted first, so a value moved to another slot is created again. A
                // link removed by unticking was already deleted by that checkbox's listener. A
                // ticked slot left at the same value matches the existing link through getOrCreate.
                if (getCheckBoxEnteBil1().isSelected()) {
                    deleteEnteBilSostituito(profPrev, enteBilCaricato1, getEnteBilateraleSel1());
                }
                if (getCheckBoxEnteBil2().isSelected()) {
                    deleteEnteBilSostituito(profPrev, enteBilCaricato2, getEnteBilateraleSel2());
                }
                if (getCheckBoxEnteBil3().isSelected()) {
                    deleteEnteBilSostituito(profPrev, enteBilCaricato3, getEnteBilateraleSel3());
                }
                // For incentives and causali the delete is skipped while a ticked slot has no
                // selection, so such a slot keeps its old link and baseline, and the creation step
                // below skips it too.
                if (getCheckBoxIncentivo1Tipo().isSelected() && getTipoIncentivoSel1() != null) {
                    deleteIncentivoSostituito(profPrev, tipoIncentivoCaricato1, enteFinCaricato1, getTipoIncentivoSel1(), getEnteFinanzSel1());
                }
                if (getCheckBoxIncentivo2Tipo().isSelected() && getTipoIncentivoSel2() != null) {
                    deleteIncentivoSostituito(profPrev, tipoIncentivoCaricato2, enteFinCaricato2, getTipoIncentivoSel2(), getEnteFinanzSel2());
                }
                if (getCheckBoxCausaleCred1().isSelected() && getDrCausaleacreditoSel1() != null) {
                    deleteCausaleSostituita(profPrev, causaleCaricata1, getDrCausaleacreditoSel1());
                }
                if (getCheckBoxCausaleCred2().isSelected() && getDrCausaleacreditoSel2() != null) {
                    deleteCausaleSostituita(profPrev, causaleCaricata2, getDrCausaleacreditoSel2());
                }
                // After getOrCreate the slot's baseline becomes the saved value, so a second save
                // without a reload compares against it: slot 1 changed from A to B and saved, then
                // saved again, finds B equal to B and deletes nothing.
                if (getCheckBoxEnteBil1().isSelected()) {
                    InpsCodconv codconv1 = getEnteBilateraleSel1();
                    ProfiloprevInpscodconv.getOrCreate(profPrev, codconv1);
                    enteBilCaricato1 = codconv1;
                }
                if (getCheckBoxEnteBil2().isSelected()) {
                    InpsCodconv codconv2 = getEnteBilateraleSel2();
                    ProfiloprevInpscodconv.getOrCreate(profPrev, codconv2);
                    enteBilCaricato2 = codconv2;
                }
                if (getCheckBoxEnteBil3().isSelected()) {
                    InpsCodconv codconv3 = getEnteBilateraleSel3();
                    ProfiloprevInpscodconv.getOrCreate(profPrev, codconv3);
                    enteBilCaricato3 = codconv3;
                }
                // Creation needs a selected tipo; the ente finanziatore is whatever its combo
                // returns, and the tipo and ente together become the new baseline pair.
                if (getCheckBoxIncentivo1Tipo().isSelected()) {
                    DrTipoincentivo tipoIncentivo1 = getTipoIncentivoSel1();
                    if (tipoIncentivo1 != null) {
                        DrEntefinanziatore enteFinanz1 = getEnteFinanzSel1();
                        ProfiloprevDrtipoincentivo.getOrCreate(profPrev, tipoIncentivo1, enteFinanz1);
                        tipoIncentivoCaricato1 = tipoIncentivo1;
                        enteFinCaricato1 = enteFinanz1;
                    }
                }
                if (getCheckBoxIncentivo2Tipo().isSelected()) {
                    DrTipoincentivo tipoIncentivo2 = getTipoIncentivoSel2();
                    if (tipoIncentivo2 != null) {
                        DrEntefinanziatore enteFinanz2 = getEnteFinanzSel2();
                        ProfiloprevDrtipoincentivo.getOrCreate(profPrev, tipoIncentivo2, enteFinanz2);
                        tipoIncentivoCaricato2 = tipoIncentivo2;
                        enteFinCaricato2 = enteFinanz2;
                    }
                }
                // TODO: dovrei renderla una lista
                if (getCheckBoxCausaleCred1().isSelected()) {
                    DrCausaleacredito causale1 = getDrCausaleacreditoSel1();
                    if (causale1 != null) {
                        ProfiloprevDrcausaleacredito.getOrCreate(profPrev, causale1);
                        causaleCaricata1 = causale1;
                    }
                }
                if (getCheckBoxCausaleCred2().isSelected()) {
                    DrCausaleacredito causale2 = getDrCausaleacreditoSel2();
                    if (causale2 != null) {
                        ProfiloprevDrcausaleacredito.getOrCreate(profPrev, causale2);
                        causaleCaricata2 = causale2;
                    }
                }
            }

            // The appalto id is stored on the Subordinato; with no selection null is written,
            // clearing it. A worker without a Subordinato gets no appalto change.
            Subordinato sub = lav.getToSubordinato();
            if (sub != null) {
                String idAppalto = null;
                Appalto appalto = getComboBoxAppalto().getAppalto();
                if (appalto != null) {
                    idAppalto = appalto.getIdappalto();
                }
                sub.setIdappalto(idAppalto);
            }

            // One commit call after all the writes above, covering the destination, options, links
            // and appalto together.
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Looks up the Profiloprevidenziale of the worker held in Global.session, through that
     * worker's Profilolavoratore. The checkbox listeners and the link part of save use it;
     * updateFields and the rest of save read the profile from panelParent.
     */
    private Profiloprevidenziale getProfiloPrev() {
        Lavoratore lav = Global.session.getLavoratore();
        Profilolavoratore profiloLav = lav.getToProfilolavoratore();
        final Profiloprevidenziale profPrev = Profiloprevidenziale.get(profiloLav);
        return profPrev;
    }
    
    

    /**
     * Deletes a slot's link for its old value when the selection now differs, comparing object
     * references. Example: slot 1 loaded A and now shows B, so the link for A is deleted and save
     * later creates one for B; if it still shows A, nothing is deleted. A null baseline means
     * nothing was loaded or saved for the slot. A link already gone makes get return null, and the
     * delete is skipped.
     */
    private void deleteEnteBilSostituito(Profiloprevidenziale profPrev, InpsCodconv caricato, InpsCodconv sel) {
        if (caricato != null && caricato != sel) {
            ProfiloprevInpscodconv p = ProfiloprevInpscodconv.get(profPrev, caricato);
            if (p != null) {
                ProfiloprevInpscodconv.delete(p);
            }
        }
    }

    /**
     * Same rule as for enti bilaterali, but on the tipo and ente pair: a change in either counts.
     * Example: baseline (T, E1) and selection (T, E2) delete the (T, E1) link, and save then
     * creates (T, E2).
     */
    private void deleteIncentivoSostituito(Profiloprevidenziale profPrev, DrTipoincentivo tipoCaricato,
            DrEntefinanziatore enteCaricato, DrTipoincentivo tipo, DrEntefinanziatore ente) {
        if (tipoCaricato != null && (tipoCaricato != tipo || enteCaricato != ente)) {
            ProfiloprevDrtipoincentivo p = ProfiloprevDrtipoincentivo.get(profPrev, tipoCaricato, enteCaricato);
            if (p != null) {
                ProfiloprevDrtipoincentivo.delete(p);
            }
        }
    }

    /**
     * Same baseline rule for a causale slot: the link of the loaded causale is deleted when the
     * selection is a different object.
     */
    private void deleteCausaleSostituita(Profiloprevidenziale profPrev, DrCausaleacredito caricata, DrCausaleacredito sel) {
        if (caricata != null && caricata != sel) {
            ProfiloprevDrcausaleacredito.delete(ProfiloprevDrcausaleacredito.get(profPrev, caricata));
        }
    }

    /**
     * Selection accessors: each call reads the combo's current value, so save and the listeners
     * always see what is on screen at that moment.
     */
    private DrCausaleacredito getDrCausaleacreditoSel1() {
        return getComboBoxCausaleCred1().getDrCausaleacredito();
    }
    
    private DrCausaleacredito getDrCausaleacreditoSel2() {
        return getComboBoxCausaleCred2().getDrCausaleacredito();
    }

    private InpsCodconv getEnteBilateraleSel1() {
        return getComboBoxEnteBil1().getInpsCodconv();
    }

    private InpsCodconv getEnteBilateraleSel2() {
        return getComboBoxEnteBil2().getInpsCodconv();
    }

    private InpsCodconv getEnteBilateraleSel3() {
        return getComboBoxEnteBil3().getInpsCodconv();
    }

    private DrEntefinanziatore getEnteFinanzSel1() {
        return getComboBoxIncentivo1EnteFin().getDrEntefinanziatore();
    }

    private DrTipoincentivo getTipoIncentivoSel1() {
        return getComboBoxIncentivo1Tipo().getDrTipoincentivo();
    }

    private DrEntefinanziatore getEnteFinanzSel2() {
        return getComboBoxIncentivo2EnteFin().getDrEntefinanziatore();
    }

    private DrTipoincentivo getTipoIncentivoSel2() {
        return getComboBoxIncentivo2Tipo().getDrTipoincentivo();
    }

    private AeTipodestinazione5m getTipoSel() {
        return getComboBox5x1000TipoDest().getAeTipodestinazione5m();
    }

    /**
     * The listener runs on user clicks, not on setSelected. It first syncs combo enablement, then
     * on unticking deletes the link for the value the combo still shows, and only then resets the
     * combo; a reset before the lookup would lose the value that identifies the link. The delete
     * goes through getProfiloPrev, apart from save, and the slot's baseline is left unchanged.
     */
    private MyCheckBox getCheckBoxEnteBil1() {
        if (checkBoxEnteBil1 == null) {
            checkBoxEnteBil1 = new MyCheckBox("Ente bilaterale");
            checkBoxEnteBil1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateEnteBilatGui();
                    if (!getCheckBoxEnteBil1().isSelected()) {
                        InpsCodconv codconv = getEnteBilateraleSel1();
                        ProfiloprevInpscodconv p = ProfiloprevInpscodconv.get(getProfiloPrev(), codconv);
                        ProfiloprevInpscodconv.delete(p);
                        getComboBoxEnteBil1().reset();
                    }
                }
            });
        }
        return checkBoxEnteBil1;
    }

    /**
     * Enables each bilateral combo exactly while its box is ticked; called from each slot's
     * listener and at the end of updateFields.
     */
    protected void updateEnteBilatGui() {
        getComboBoxEnteBil1().setEnabled(getCheckBoxEnteBil1().isSelected());
        getComboBoxEnteBil2().setEnabled(getCheckBoxEnteBil2().isSelected());
        getComboBoxEnteBil3().setEnabled(getCheckBoxEnteBil3().isSelected());
    }

    private ComboBoxInpsCodConv getComboBoxEnteBil1() {
        if (comboBoxEnteBil1 == null) {
            comboBoxEnteBil1 = new ComboBoxInpsCodConv();
        }
        return comboBoxEnteBil1;
    }

    /**
     * Slots 1 and 2 sit side by side on row 0 in columns 0 to 3, and slot 3 sits on row 1 under
     * slot 1. The third combo gets ipady 20, which makes it taller than the other two.
     */
    private MyPanelBase getPanelEntiBil() {
        if (panelEntiBil == null) {
            panelEntiBil = new MyPanelBase();
            panelEntiBil.setBorderTitle("Enti bilaterali");
            panelEntiBil.setLayout(new GridBagLayout());
            GridBagConstraints gbc_checkBoxEnteBil1 = new GridBagConstraints();
            gbc_checkBoxEnteBil1.anchor = GridBagConstraints.WEST;
            gbc_checkBoxEnteBil1.insets = new Insets(10, 10, 5, 0);
            gbc_checkBoxEnteBil1.gridx = 0;
            gbc_checkBoxEnteBil1.gridy = 0;
            panelEntiBil.add(getCheckBoxEnteBil1(), gbc_checkBoxEnteBil1);
            GridBagConstraints gbc_comboBoxEnteBil1 = new GridBagConstraints();
            gbc_comboBoxEnteBil1.insets = new Insets(10, 10, 5, 0);
            gbc_comboBoxEnteBil1.gridx = 1;
            gbc_comboBoxEnteBil1.gridy = 0;
            panelEntiBil.add(getComboBoxEnteBil1(), gbc_comboBoxEnteBil1);
            GridBagConstraints gbc_checkBoxEnteBil2 = new GridBagConstraints();
            gbc_checkBoxEnteBil2.anchor = GridBagConstraints.WEST;
            gbc_checkBoxEnteBil2.insets = new Insets(10, 10, 5, 0);
            gbc_checkBoxEnteBil2.gridx = 2;
            gbc_checkBoxEnteBil2.gridy = 0;
            panelEntiBil.add(getCheckBoxEnteBil2(), gbc_checkBoxEnteBil2);
            GridBagConstraints gbc_comboBoxEnteBil2 = new GridBagConstraints();
            gbc_comboBoxEnteBil2.insets = new Insets(10, 10, 5, 0);
            gbc_comboBoxEnteBil2.gridx = 3;
            gbc_comboBoxEnteBil2.gridy = 0;
            panelEntiBil.add(getComboBoxEnteBil2(), gbc_comboBoxEnteBil2);
            GridBagConstraints gbc_checkBoxEnteBil3 = new GridBagConstraints();
            gbc_checkBoxEnteBil3.insets = new Insets(5, 10, 10, 0);
            gbc_checkBoxEnteBil3.gridx = 0;
            gbc_checkBoxEnteBil3.gridy = 1;
            panelEntiBil.add(getCheckBoxEnteBil3(), gbc_checkBoxEnteBil3);
            GridBagConstraints gbc_comboBoxEnteBil3 = new GridBagConstraints();
            gbc_comboBoxEnteBil3.insets = new Insets(10, 10, 5, 0);
            gbc_comboBoxEnteBil3.ipady = 20;
            gbc_comboBoxEnteBil3.gridx = 1;
            gbc_comboBoxEnteBil3.gridy = 1;
            panelEntiBil.add(getComboBoxEnteBil3(), gbc_comboBoxEnteBil3);
        }
        return panelEntiBil;
    }

    /**
     * Four rows: checkbox and tipo combo, ente finanziatore, Importo, Totale ad oggi, with labels
     * in column 0 and inputs in column 1.
     */
    private MyPanelBase getPanelIncentivo1() {
        if (panelIncentivo1 == null) {
            panelIncentivo1 = new MyPanelBase();
            panelIncentivo1.setLayout(new GridBagLayout());
            GridBagConstraints gbc_checkBoxIncentivo1Tipo = new GridBagConstraints();
            gbc_checkBoxIncentivo1Tipo.anchor = GridBagConstraints.WEST;
            gbc_checkBoxIncentivo1Tipo.insets = new Insets(10, 10, 5, 10);
            gbc_checkBoxIncentivo1Tipo.gridx = 0;
            gbc_checkBoxIncentivo1Tipo.gridy = 0;
            panelIncentivo1.add(getCheckBoxIncentivo1Tipo(), gbc_checkBoxIncentivo1Tipo);
            GridBagConstraints gbc_comboBoxIncentivo1Tipo = new GridBagConstraints();
            gbc_comboBoxIncentivo1Tipo.anchor = GridBagConstraints.WEST;
            gbc_comboBoxIncentivo1Tipo.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxIncentivo1Tipo.gridx = 1;
            gbc_comboBoxIncentivo1Tipo.gridy = 0;
            panelIncentivo1.add(getComboBoxIncentivo1Tipo(), gbc_comboBoxIncentivo1Tipo);
            GridBagConstraints gbc_labelIncentivo1EnteFin = new GridBagConstraints();
            gbc_labelIncentivo1EnteFin.anchor = GridBagConstraints.WEST;
            gbc_labelIncentivo1EnteFin.insets = new Insets(5, 10, 5, 10);
            gbc_labelIncentivo1EnteFin.gridx = 0;
            gbc_labelIncentivo1EnteFin.gridy = 1;
            MyLabel labelIncentivo1EnteFin = new MyLabel("Ente finanziatore");
            panelIncentivo1.add(labelIncentivo1EnteFin, gbc_labelIncentivo1EnteFin);
            GridBagConstraints gbc_comboBoxIncentivo1EnteFin = new GridBagConstraints();
            gbc_comboBoxIncentivo1EnteFin.anchor = GridBagConstraints.WEST;
            gbc_comboBoxIncentivo1EnteFin.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxIncentivo1EnteFin.gridx = 1;
            gbc_comboBoxIncentivo1EnteFin.gridy = 1;
            panelIncentivo1.add(getComboBoxIncentivo1EnteFin(), gbc_comboBoxIncentivo1EnteFin);
            GridBagConstraints gbc_labelIncentivo1Importo = new GridBagConstraints();
            gbc_labelIncentivo1Importo.insets = new Insets(5, 10, 5, 10);
            gbc_labelIncentivo1Importo.anchor = GridBagConstraints.WEST;
            gbc_labelIncentivo1Importo.gridx = 0;
            gbc_labelIncentivo1Importo.gridy = 2;
            MyLabel labelIncentivo1Importo = new MyLabel("Importo");
            panelIncentivo1.add(labelIncentivo1Importo, gbc_labelIncentivo1Importo);
            GridBagConstraints gbc_textFieldIncentivo1Importo = new GridBagConstraints();
            gbc_textFieldIncentivo1Importo.anchor = GridBagConstraints.WEST;
            gbc_textFieldIncentivo1Importo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIncentivo1Importo.gridx = 1;
            gbc_textFieldIncentivo1Importo.gridy = 2;
            panelIncentivo1.add(getTextFieldIncentivo1Importo(), gbc_textFieldIncentivo1Importo);
            GridBagConstraints gbc_labelIncentivo1Tot = new GridBagConstraints();
            gbc_labelIncentivo1Tot.anchor = GridBagConstraints.WEST;
            gbc_labelIncentivo1Tot.insets = new Insets(5, 10, 10, 10);
            gbc_labelIncentivo1Tot.gridx = 0;
            gbc_labelIncentivo1Tot.gridy = 3;
            MyLabel labelIncentivo1Tot = new MyLabel("Totale ad oggi");
            panelIncentivo1.add(labelIncentivo1Tot, gbc_labelIncentivo1Tot);
            GridBagConstraints gbc_textFieldIncentivo1Tot = new GridBagConstraints();
            gbc_textFieldIncentivo1Tot.anchor = GridBagConstraints.WEST;
            gbc_textFieldIncentivo1Tot.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIncentivo1Tot.gridx = 1;
            gbc_textFieldIncentivo1Tot.gridy = 3;
            panelIncentivo1.add(getTextFieldIncentivo1Tot(), gbc_textFieldIncentivo1Tot);
        }
        return panelIncentivo1;
    }

    private ComboBoxDrTipoincentivo getComboBoxIncentivo1Tipo() {
        if (comboBoxIncentivo1Tipo == null) {
            comboBoxIncentivo1Tipo = new ComboBoxDrTipoincentivo();
        }
        return comboBoxIncentivo1Tipo;
    }

    private ComboBoxDrEntefinanziatore getComboBoxIncentivo1EnteFin() {
        if (comboBoxIncentivo1EnteFin == null) {
            comboBoxIncentivo1EnteFin = new ComboBoxDrEntefinanziatore();
        }
        return comboBoxIncentivo1EnteFin;
    }

    /**
     * Display only: setEditable(false) blocks typing and save never reads it; updateFields fills
     * it with the amount from calcForDemo.
     */
    private CurrencyFormattedTextField getTextFieldIncentivo1Importo() {
        if (textFieldIncentivo1Importo == null) {
            textFieldIncentivo1Importo = new CurrencyFormattedTextField();
            textFieldIncentivo1Importo.setToolTipText("importi messi a debito, per causali diverse");
            textFieldIncentivo1Importo.setEditable(false);
        }
        return textFieldIncentivo1Importo;
    }

    /**
     * Both ticking and unticking clear the section, since set5MilleGuiEnabled calls clear5mille.
     * Unlike the other slots, nothing is deleted here; save removes the destination when the box
     * is unticked.
     */
    private MyCheckBox getCheckBoxDest5x1000Tipo() {
        if (checkBoxDest5x1000Tipo == null) {
            checkBoxDest5x1000Tipo = new MyCheckBox("Tipo destinazione");
            checkBoxDest5x1000Tipo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    set5MilleGuiEnabled(checkBoxDest5x1000Tipo.isSelected());
                }
            });
        }
        return checkBoxDest5x1000Tipo;
    }

    /**
     * Clears first, then enables or disables the type combo and fiscal code field together. Code
     * that loads values must call it before writing them.
     */
    protected void set5MilleGuiEnabled(boolean b) {
        clear5mille();
        getComboBox5x1000TipoDest().setEnabled(b);
        getTextFieldDest5x1000Cf().setEnabled(b);
    }

    /**
     * Unticking deletes the link for the pair shown in the tipo and ente combos, then resets both;
     * the baselines keep their values. Ticking only enables the combos, and the link is created on
     * save.
     */
    private MyCheckBox getCheckBoxIncentivo1Tipo() {
        if (checkBoxIncentivo1Tipo == null) {
            checkBoxIncentivo1Tipo = new MyCheckBox("Tipo incentivo");
            checkBoxIncentivo1Tipo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateIncentiviGui();
                    if (!getCheckBoxIncentivo1Tipo().isSelected()) {
                        DrTipoincentivo tipoIncentivo = getTipoIncentivoSel1();
                        DrEntefinanziatore enteFinanz = getEnteFinanzSel1();
                        ProfiloprevDrtipoincentivo.delete(ProfiloprevDrtipoincentivo.get(getProfiloPrev(), tipoIncentivo, enteFinanz));
                        getComboBoxIncentivo1Tipo().reset();
                        getComboBoxIncentivo1EnteFin().reset();
                    }
                }
            });
        }
        return checkBoxIncentivo1Tipo;
    }

    /**
     * Same listener as bilateral slot 1, acting on slot 2's combo.
     */
    private MyCheckBox getCheckBoxEnteBil2() {
        if (checkBoxEnteBil2 == null) {
            checkBoxEnteBil2 = new MyCheckBox("Altro ente bilaterale");
            checkBoxEnteBil2.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateEnteBilatGui();
                    if (!getCheckBoxEnteBil2().isSelected()) {
                        InpsCodconv codconv = getEnteBilateraleSel2();
                        ProfiloprevInpscodconv.delete(ProfiloprevInpscodconv.get(getProfiloPrev(), codconv));
                        getComboBoxEnteBil2().reset();
                    }
                }
            });
        }
        return checkBoxEnteBil2;
    }

    /**
     * Same listener as bilateral slot 1, acting on slot 3's combo.
     */
    private MyCheckBox getCheckBoxEnteBil3() {
        if (checkBoxEnteBil3 == null) {
            checkBoxEnteBil3 = new MyCheckBox("Altro ente bilaterale");
            checkBoxEnteBil3.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateEnteBilatGui();
                    if (!getCheckBoxEnteBil3().isSelected()) {
                        InpsCodconv codconv = getEnteBilateraleSel3();
                        ProfiloprevInpscodconv.delete(ProfiloprevInpscodconv.get(getProfiloPrev(), codconv));
                        getComboBoxEnteBil3().reset();
                    }
                }
            });
        }
        return checkBoxEnteBil3;
    }

    private ComboBoxInpsCodConv getComboBoxEnteBil2() {
        if (comboBoxEnteBil2 == null) {
            comboBoxEnteBil2 = new ComboBoxInpsCodConv();
        }
        return comboBoxEnteBil2;
    }

    private ComboBoxInpsCodConv getComboBoxEnteBil3() {
        if (comboBoxEnteBil3 == null) {
            comboBoxEnteBil3 = new ComboBoxInpsCodConv();
        }
        return comboBoxEnteBil3;
    }

    /**
     * Same four-row layout as getPanelIncentivo1, bound to the slot 2 components.
     */
    private MyPanelBase getPanelIncentivo2() {
        if (panelIncentivo2 == null) {
            panelIncentivo2 = new MyPanelBase();
            panelIncentivo2.setLayout(new GridBagLayout());
            GridBagConstraints gbc_checkBoxIncentivo2Tipo = new GridBagConstraints();
            gbc_checkBoxIncentivo2Tipo.anchor = GridBagConstraints.WEST;
            gbc_checkBoxIncentivo2Tipo.insets = new Insets(10, 10, 5, 10);
            gbc_checkBoxIncentivo2Tipo.gridx = 0;
            gbc_checkBoxIncentivo2Tipo.gridy = 0;
            panelIncentivo2.add(getCheckBoxIncentivo2Tipo(), gbc_checkBoxIncentivo2Tipo);
            GridBagConstraints gbc_comboBoxIncentivo2Tipo = new GridBagConstraints();
            gbc_comboBoxIncentivo2Tipo.anchor = GridBagConstraints.WEST;
            gbc_comboBoxIncentivo2Tipo.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxIncentivo2Tipo.gridx = 1;
            gbc_comboBoxIncentivo2Tipo.gridy = 0;
            panelIncentivo2.add(getComboBoxIncentivo2Tipo(), gbc_comboBoxIncentivo2Tipo);
            GridBagConstraints gbc_labelIncentivo2EnteFin = new GridBagConstraints();
            gbc_labelIncentivo2EnteFin.anchor = GridBagConstraints.WEST;
            gbc_labelIncentivo2EnteFin.insets = new Insets(5, 10, 5, 10);
            gbc_labelIncentivo2EnteFin.gridx = 0;
            gbc_labelIncentivo2EnteFin.gridy = 1;
            MyLabel labelIncentivo2EnteFin = new MyLabel("Ente finanziatore");
            panelIncentivo2.add(labelIncentivo2EnteFin, gbc_labelIncentivo2EnteFin);
            GridBagConstraints gbc_comboBoxIncentivo2EnteFin = new GridBagConstraints();
            gbc_comboBoxIncentivo2EnteFin.anchor = GridBagConstraints.WEST;
            gbc_comboBoxIncentivo2EnteFin.insets = new Insets(5, 10, 5, 10);
            gbc_comboBoxIncentivo2EnteFin.gridx = 1;
            gbc_comboBoxIncentivo2EnteFin.gridy = 1;
            panelIncentivo2.add(getComboBoxIncentivo2EnteFin(), gbc_comboBoxIncentivo2EnteFin);
            GridBagConstraints gbc_labelIncentivo2Importo = new GridBagConstraints();
            gbc_labelIncentivo2Importo.anchor = GridBagConstraints.WEST;
            gbc_labelIncentivo2Importo.insets = new Insets(5, 10, 5, 10);
            gbc_labelIncentivo2Importo.gridx = 0;
            gbc_labelIncentivo2Importo.gridy = 2;
            MyLabel labelIncentivo2Importo = new MyLabel("Importo");
            panelIncentivo2.add(labelIncentivo2Importo, gbc_labelIncentivo2Importo);
            GridBagConstraints gbc_textFieldIncentivo2Importo = new GridBagConstraints();
            gbc_textFieldIncentivo2Importo.anchor = GridBagConstraints.WEST;
            gbc_textFieldIncentivo2Importo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIncentivo2Importo.gridx = 1;
            gbc_textFieldIncentivo2Importo.gridy = 2;
            panelIncentivo2.add(getTextFieldIncentivo2Importo(), gbc_textFieldIncentivo2Importo);
            GridBagConstraints gbc_labelIncentivo2Tot = new GridBagConstraints();
            gbc_labelIncentivo2Tot.anchor = GridBagConstraints.WEST;
            gbc_labelIncentivo2Tot.insets = new Insets(5, 10, 10, 10);
            gbc_labelIncentivo2Tot.gridx = 0;
            gbc_labelIncentivo2Tot.gridy = 3;
            MyLabel labelIncentivo2Tot = new MyLabel("Totale ad oggi");
            panelIncentivo2.add(labelIncentivo2Tot, gbc_labelIncentivo2Tot);
            GridBagConstraints gbc_textFieldIncentivo2Tot = new GridBagConstraints();
            gbc_textFieldIncentivo2Tot.anchor = GridBagConstraints.WEST;
            gbc_textFieldIncentivo2Tot.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIncentivo2Tot.gridx = 1;
            gbc_textFieldIncentivo2Tot.gridy = 3;
            panelIncentivo2.add(getTextFieldIncentivo2Tot(), gbc_textFieldIncentivo2Tot);
        }
        return panelIncentivo2;
    }

    /**
     * Same behaviour as the slot 1 incentive checkbox, using slot 2's tipo and ente combos.
     */
    private MyCheckBox getCheckBoxIncentivo2Tipo() {
        if (checkBoxIncentivo2Tipo == null) {
            checkBoxIncentivo2Tipo = new MyCheckBox("Tipo incentivo");
            checkBoxIncentivo2Tipo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateIncentiviGui();
                    if (!getCheckBoxIncentivo2Tipo().isSelected()) {
                        DrTipoincentivo tipoIncentivo = getTipoIncentivoSel2();
                        DrEntefinanziatore enteFinanz = getEnteFinanzSel2();
                        ProfiloprevDrtipoincentivo.delete(ProfiloprevDrtipoincentivo.get(getProfiloPrev(), tipoIncentivo, enteFinanz));
                        getComboBoxIncentivo2Tipo().reset();
                        getComboBoxIncentivo2EnteFin().reset();
                    }
                }
            });
        }
        return checkBoxIncentivo2Tipo;
    }

    private ComboBoxDrTipoincentivo getComboBoxIncentivo2Tipo() {
        if (comboBoxIncentivo2Tipo == null) {
            comboBoxIncentivo2Tipo = new ComboBoxDrTipoincentivo();
        }
        return comboBoxIncentivo2Tipo;
    }

    private ComboBoxDrEntefinanziatore getComboBoxIncentivo2EnteFin() {
        if (comboBoxIncentivo2EnteFin == null) {
            comboBoxIncentivo2EnteFin = new ComboBoxDrEntefinanziatore();
        }
        return comboBoxIncentivo2EnteFin;
    }

    /**
     * Read-only like the slot 1 amount field; filled only by updateFields.
     */
    private CurrencyFormattedTextField getTextFieldIncentivo2Importo() {
        if (textFieldIncentivo2Importo == null) {
            textFieldIncentivo2Importo = new CurrencyFormattedTextField();
            textFieldIncentivo2Importo.setToolTipText("importi messi a debito, per causali diverse");
            textFieldIncentivo2Importo.setEditable(false);
        }
        return textFieldIncentivo2Importo;
    }

    /**
     * Places the two incentive panels side by side with a 20-pixel horizontal gap. Unlike the
     * other panels, this one keeps its initial layout, and the cast relies on that layout being a
     * FlowLayout.
     */
    private MyPanelBase getPanelIncentivi() {
        if (panelIncentivi == null) {
            panelIncentivi = new MyPanelBase();
            FlowLayout fl_panelIncentivi = (FlowLayout) panelIncentivi.getLayout();
            fl_panelIncentivi.setHgap(20);
            panelIncentivi.setBorderTitle("Incentivi");
            panelIncentivi.add(getPanelIncentivo1());
            panelIncentivi.add(getPanelIncentivo2());
        }
        return panelIncentivi;
    }

    /**
     * Two rows, each with a checkbox in column 0 and its causale combo in column 1.
     */
    private MyPanelBase getPanelCausaliCred() {
        if (panelCausaliCred == null) {
            panelCausaliCred = new MyPanelBase();
            panelCausaliCred.setBorderTitle("Causali a credito");
            panelCausaliCred.setLayout(new GridBagLayout());
            GridBagConstraints gbc_checkBoxCausaleCred1 = new GridBagConstraints();
            gbc_checkBoxCausaleCred1.insets = new Insets(10, 10, 5, 10);
            gbc_checkBoxCausaleCred1.gridx = 0;
            gbc_checkBoxCausaleCred1.gridy = 0;
            panelCausaliCred.add(getCheckBoxCausaleCred1(), gbc_checkBoxCausaleCred1);
            GridBagConstraints gbc_comboBoxCausaleCred1 = new GridBagConstraints();
            gbc_comboBoxCausaleCred1.insets = new Insets(10, 10, 5, 10);
            gbc_comboBoxCausaleCred1.gridx = 1;
            gbc_comboBoxCausaleCred1.gridy = 0;
            panelCausaliCred.add(getComboBoxCausaleCred1(), gbc_comboBoxCausaleCred1);
            GridBagConstraints gbc_checkBoxCausaleCred2 = new GridBagConstraints();
            gbc_checkBoxCausaleCred2.insets = new Insets(5, 10, 10, 10);
            gbc_checkBoxCausaleCred2.gridx = 0;
            gbc_checkBoxCausaleCred2.gridy = 1;
            panelCausaliCred.add(getCheckBoxCausaleCred2(), gbc_checkBoxCausaleCred2);
            GridBagConstraints gbc_comboBoxCausaleCred2 = new GridBagConstraints();
            gbc_comboBoxCausaleCred2.insets = new Insets(5, 10, 10, 10);
            gbc_comboBoxCausaleCred2.gridx = 1;
            gbc_comboBoxCausaleCred2.gridy = 1;
            panelCausaliCred.add(getComboBoxCausaleCred2(), gbc_comboBoxCausaleCred2);
        }
        return panelCausaliCred;
    }

    private ComboBoxDrCausaleacredito getComboBoxCausaleCred1() {
        if (comboBoxCausaleCred1 == null) {
            comboBoxCausaleCred1 = new ComboBoxDrCausaleacredito();
        }
        return comboBoxCausaleCred1;
    }
    
    /**
     * Unticking deletes the link of the causale still shown in the combo, then resets the combo;
     * ticking only enables the combo, and the link is created on save.
     */
    private MyCheckBox getCheckBoxCausaleCred1() {
        if (checkBoxCausaleCred1 == null) {
            checkBoxCausaleCred1 = new MyCheckBox("Causale");
            checkBoxCausaleCred1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateDrCreditoGui();
                    if (!getCheckBoxCausaleCred1().isSelected()) {
                        DrCausaleacredito causale = getDrCausaleacreditoSel1();
                        ProfiloprevDrcausaleacredito.delete(ProfiloprevDrcausaleacredito.get(getProfiloPrev(), causale));
                        getComboBoxCausaleCred1().reset();
                    }
                }
            });
        }
        return checkBoxCausaleCred1;
    }

    /**
     * Enables each causale combo exactly while its box is ticked; called from both causale
     * listeners and at the end of updateFields.
     */
    protected void updateDrCreditoGui() {
        getComboBoxCausaleCred1().setEnabled(getCheckBoxCausaleCred1().isSelected());
        getComboBoxCausaleCred2().setEnabled(getCheckBoxCausaleCred2().isSelected());
    }

    /**
     * Same listener as the first causale slot, acting on the second combo.
     */
    private MyCheckBox getCheckBoxCausaleCred2() {
        if (checkBoxCausaleCred2 == null) {
            checkBoxCausaleCred2 = new MyCheckBox("Causale");
            checkBoxCausaleCred2.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateDrCreditoGui();
                    if (!getCheckBoxCausaleCred2().isSelected()) {
                        DrCausaleacredito causale = getDrCausaleacreditoSel2();
                        ProfiloprevDrcausaleacredito.delete(ProfiloprevDrcausaleacredito.get(getProfiloPrev(), causale));
                        getComboBoxCausaleCred2().reset();
                    }
                }
            });
        }
        return checkBoxCausaleCred2;
    }
    private ComboBoxDrCausaleacredito getComboBoxCausaleCred2() {
        if (comboBoxCausaleCred2 == null) {
            comboBoxCausaleCred2 = new ComboBoxDrCausaleacredito();
        }
        return comboBoxCausaleCred2;
    }

    /**
     * Stacks the five radios in one column, one per row from 0 to 4; the ButtonGroup linking them
     * is created in getPanelCenter, not here.
     */
    private MyPanelBase getPanelRatei() {
        if (panelRatei == null) {
            panelRatei = new MyPanelBase();
            panelRatei.setBorderTitle("Ratei");
            panelRatei.setLayout(new GridBagLayout());
            GridBagConstraints gbc_radioButtonRateiNessunaPersonalizz = new GridBagConstraints();
            gbc_radioButtonRateiNessunaPersonalizz.anchor = GridBagConstraints.WEST;
            gbc_radioButtonRateiNessunaPersonalizz.insets = new Insets(10, 10, 5, 10);
            gbc_radioButtonRateiNessunaPersonalizz.gridx = 0;
            gbc_radioButtonRateiNessunaPersonalizz.gridy = 0;
            panelRatei.add(getRadioButtonRateiNessunaPersonalizz(), gbc_radioButtonRateiNessunaPersonalizz);
            GridBagConstraints gbc_radioButtonRateiErogaTredQuatRateo = new GridBagConstraints();
            gbc_radioButtonRateiErogaTredQuatRateo.anchor = GridBagConstraints.WEST;
            gbc_radioButtonRateiErogaTredQuatRateo.insets = new Insets(5, 10, 5, 10);
            gbc_radioButtonRateiErogaTredQuatRateo.gridx = 0;
            gbc_radioButtonRateiErogaTredQuatRateo.gridy = 1;
            panelRatei.add(getRadioButtonRateiErogaTredQuatRateo(), gbc_radioButtonRateiErogaTredQuatRateo);
            GridBagConstraints gbc_radioButtonRateiErogadQuatRateo = new GridBagConstraints();
            gbc_radioButtonRateiErogadQuatRateo.anchor = GridBagConstraints.WEST;
            gbc_radioButtonRateiErogadQuatRateo.insets = new Insets(5, 10, 5, 10);
            gbc_radioButtonRateiErogadQuatRateo.gridx = 0;
            gbc_radioButtonRateiErogadQuatRateo.gridy = 2;
            panelRatei.add(getRadioButtonRateiErogaQuatRateo(), gbc_radioButtonRateiErogadQuatRateo);
            GridBagConstraints gbc_radioButtonRateiNoRateiLavInt = new GridBagConstraints();
            gbc_radioButtonRateiNoRateiLavInt.insets = new Insets(5, 10, 5, 10);
            gbc_radioButtonRateiNoRateiLavInt.anchor = GridBagConstraints.WEST;
            gbc_radioButtonRateiNoRateiLavInt.gridx = 0;
            gbc_radioButtonRateiNoRateiLavInt.gridy = 3;
            
            panelRatei.add(getRadioButtonRateiNoRateiLavInt(), gbc_radioButtonRateiNoRateiLavInt);
            
            GridBagConstraints gbc_radioButtonRateiNoRateiTredQuatLavInt = new GridBagConstraints();
            gbc_radioButtonRateiNoRateiTredQuatLavInt.insets = new Insets(5, 10, 10, 10);
            gbc_radioButtonRateiNoRateiTredQuatLavInt.anchor = GridBagConstraints.WEST;
            gbc_radioButtonRateiNoRateiTredQuatLavInt.gridx = 0;
            gbc_radioButtonRateiNoRateiTredQuatLavInt.gridy = 4;
            panelRatei.add(getRadioButtonRateiNoRateiTredQuatLavInt(), gbc_radioButtonRateiNoRateiTredQuatLavInt);
        }
        return panelRatei;
    }

    /**
     * Default choice set by clearFields; it maps to no option, so when it is selected save writes
     * all four ratei options as false.
     */
    private MyRadioButton getRadioButtonRateiNessunaPersonalizz() {
        if (radioButtonRateiNessunaPersonalizz == null) {
            radioButtonRateiNessunaPersonalizz = new MyRadioButton("Nessuna personalizzazione");
        }
        return radioButtonRateiNessunaPersonalizz;
    }

    /**
     * Bound to option 101: updateFields selects it when that option is on, and save writes the
     * option from it.
     */
    private MyRadioButton getRadioButtonRateiErogaTredQuatRateo() {
        if (radioButtonRateiErogaTredQuatRateo == null) {
            radioButtonRateiErogaTredQuatRateo = new MyRadioButton("Eroga tredicesima e quattordicesima come rateo mensile");
        }
        return radioButtonRateiErogaTredQuatRateo;
    }

    /**
     * Bound to option 102 in both updateFields and save.
     */
    private MyRadioButton getRadioButtonRateiErogaQuatRateo() {
        if (radioButtonRateiErogaQuatRateo == null) {
            radioButtonRateiErogaQuatRateo = new MyRadioButton("Eroga solo la quattordicesima come rateo mensile");
        }
        return radioButtonRateiErogaQuatRateo;
    }

    /**
     * Running total display for slot 1; read-only and never read by save.
     */
    private CurrencyFormattedTextField getTextFieldIncentivo1Tot() {
        if (textFieldIncentivo1Tot == null) {
            textFieldIncentivo1Tot = new CurrencyFormattedTextField();
            textFieldIncentivo1Tot.setEditable(false);
            textFieldIncentivo1Tot.setToolTipText("importi messi a debito, per causali diverse");
        }
        return textFieldIncentivo1Tot;
    }

    private CurrencyFormattedTextField getTextFieldIncentivo2Tot() {
        if (textFieldIncentivo2Tot == null) {
            textFieldIncentivo2Tot = new CurrencyFormattedTextField();
            textFieldIncentivo2Tot.setEditable(false);
            textFieldIncentivo2Tot.setToolTipText("importi messi a debito, per causali diverse");
        }
        return textFieldIncentivo2Tot;
    }

    /**
     * One row: the Appalto label and a combo that fills the remaining width.
     */
    private MyPanelBase getPanelAppalto() {
        if (panelAppalto == null) {
            panelAppalto = new MyPanelBase();
            panelAppalto.setBorderTitle("Appalto");
            panelAppalto.setLayout(new GridBagLayout());
            GridBagConstraints gbc_labelAppalto = new GridBagConstraints();
            gbc_labelAppalto.anchor = GridBagConstraints.WEST;
            gbc_labelAppalto.insets = new Insets(10, 10, 10, 10);
            gbc_labelAppalto.gridx = 0;
            gbc_labelAppalto.gridy = 0;
            MyLabel labelAppalto = new MyLabel("Appalto");
            panelAppalto.add(labelAppalto, gbc_labelAppalto);
            GridBagConstraints gbc_comboBoxAppalto = new GridBagConstraints();
            gbc_comboBoxAppalto.fill = GridBagConstraints.HORIZONTAL;
            gbc_comboBoxAppalto.insets = new Insets(10, 10, 10, 10);
            gbc_comboBoxAppalto.gridx = 1;
            gbc_comboBoxAppalto.gridy = 0;
            panelAppalto.add(getComboBoxAppalto(), gbc_comboBoxAppalto);
        }
        return panelAppalto;
    }

    /**
     * Holds the appalti of the worker's Impresa, loaded by updateFields; reset by clearFields and
     * read by save for the id.
     */
    private ComboBoxAppalto getComboBoxAppalto() {
        if (comboBoxAppalto == null) {
            comboBoxAppalto = new ComboBoxAppalto();
        }
        return comboBoxAppalto;
    }
    
    /**
     * Bound to option 106; updateFields enables it only for an intermittent Subordinato.
     */
    private MyRadioButton getRadioButtonRateiNoRateiLavInt() {
        if (radioButtonRateiNoRateiLavInt == null) {
            radioButtonRateiNoRateiLavInt = new MyRadioButton("Non erogare ratei per lavoratori intermittenti");
            radioButtonRateiNoRateiLavInt.setToolTipText("Ratei già inclusi nella retribuzione contrattuale");
        }
        return radioButtonRateiNoRateiLavInt;
    }
    
    /**
     * Bound to option 107, with the same enablement rule as the option 106 radio.
     */
    private MyRadioButton getRadioButtonRateiNoRateiTredQuatLavInt() {
        if (radioButtonRateiNoRateiTredQuatLavInt == null) {
            radioButtonRateiNoRateiTredQuatLavInt = new MyRadioButton("Non erogare i ratei di tredicesima e quattordicesima per lavoratori intermittenti");
        }
        return radioButtonRateiNoRateiTredQuatLavInt;
    }
}

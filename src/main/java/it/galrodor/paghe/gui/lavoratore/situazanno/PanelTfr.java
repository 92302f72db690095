/*
 * Swing panel that shows and edits one worker's yearly Tfr record (TfrAnno) for the year chosen
 * through setAnno, and starts its recalculations. setAnno stores the year and calls updateFields.
 * updateFields fetches the record for the session's worker, resets every field through
 * clearFields, then either fills the fields and derives the net amounts or shows an empty state
 * that only allows creating the record. Save reads the fields back into the record and commits,
 * while the recalculation buttons hand the work to TfrFondo and then reload the display. The anno
 * field and the last shown record are shared by all handlers, and the three Personalizzato check
 * boxes decide which fields are editable and which recalculations run.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.Rivalutazione;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.IstatFoi;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButton2;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.SwingUtils;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The panel keeps no worker reference of its own: every action reads the worker from the session
 * through getLavoratore. Calculations therefore act on whichever worker the session holds at that
 * moment, while the screen changes only when setAnno or another refresh runs. The constructor must
 * build the center panel before anything else, because the text fields and the Oneri sociali check
 * box are created only there.
 */
public class PanelTfr extends MyPanelWithTitle {

    /**
     * Used only by recalAll, to log TfrAnno years that fall after the end of the work period.
     */
    private static final Logger LOGGER = Logger.getLogger(PanelTfr.class.getName());

    /**
     * Selected year, 0 until setAnno is called. Every lookup, creation, deletion and recalculation
     * in this panel is keyed by it.
     */
    private int anno = 0;

    /**
     * Fixed label prefix. updateFields appends a date to it, and clearFields puts back the bare
     * prefix.
     */
    private final String DESC = "TFR accantonato in azienda, rivalutato, maturato al ";

    // Campi del pannello
    private MyCheckBox checkBoxVersamContrib = null;

    /**
     * Mirrors the record's customaccazienda flag. When selected, the net fund field becomes
     * editable, the Ricalcola button is disabled and calcFondoAzAndSave(TfrAnno) skips the net
     * recalculation.
     */
    private MyCheckBox checkBoxCustomTfrAccantAnnoCorr = null;

    /**
     * Mirrors the record's customacclordo flag. When selected, the yearly gross accrual field
     * becomes editable, the monthly base is not recalculated in calcAccantonamentoInAnno, and
     * leaving the field can prompt a net recalculation.
     */
    private MyCheckBox checkBoxCustomAccantLordoAnnuo = null;

    /**
     * Mirrors the record's customonerisoc flag and only toggles whether the oneri sociali field is
     * editable. It is created inline in getPanelCenter rather than by a lazy getter, so it is null
     * until the panel is built.
     */
    private MyCheckBox checkBoxCustomOneriSociali = null;

    /**
     * Title row above the detail panel. updateFields writes the year here, with a note when no
     * record exists.
     */
    private MyLabel labelAnno = null;

    /**
     * Caption of the current net fund field; its date is 31/12 of the year or the cessation date.
     */
    private MyLabel labelTfrAccantAnnoCorr = null;

    /**
     * Caption of the previous year's fund field, dated 31/12 of the year before.
     */
    private MyLabel labelTfrAccantAnnoPrec = null;

    private CurrencyFormattedTextField textFieldTfrOneri = null;

    /**
     * Shows and saves the record's onerisociali. It is editable only while the Personalizzato box
     * beside it is selected.
     */
    private CurrencyFormattedTextField textFieldOneriSociali = null;

    private CurrencyFormattedTextField textFieldTfrAnticipi = null;

    /**
     * Shows and saves the record's anticipi. It is never made read-only, so the user can always
     * type into it.
     */
    private CurrencyFormattedTextField textFieldAnticipiLordiRiscossi = null;

    private CurrencyFormattedTextField textFieldTfrLordoTot = null;

    /**
     * Read-only display of the record's tfrfondononrivalut.
     */
    private CurrencyFormattedTextField textFieldTfrLordoTotMaturato = null;

    private CurrencyFormattedTextField textFieldTfrTrasferito = null;

    /**
     * Shows and saves quotetrasferite. It is editable, and the recalculate button under it can
     * overwrite it with a sum taken from payslip elements.
     */
    private CurrencyFormattedTextField textFieldQuoteLordeTrasferite = null;

    private CurrencyFormattedTextField textFieldTfrRivalutazione = null;

    /**
     * Read-only. Its tooltip names the previous year's net fund as the base of the revaluation.
     */
    private CurrencyFormattedTextField textFieldRivalutazLordaFondo = null;

    /**
     * Read-only. clearFields also resets its background to the default.
     */
    private CurrencyFormattedTextField textFieldImpostaSostRival = null;

    /**
     * The record's tfrnetto, which is the company fund at year end or at cessation. It is editable
     * only with its Personalizzato box selected, and save writes it back to the record.
     */
    private CurrencyFormattedTextField textFieldTfrAccantAnnoCorr = null;

    private CurrencyFormattedTextField textFieldTfrAnnoCorrente = null;

    /**
     * The record's quotatfr. It is editable only with the gross Personalizzato box selected, and
     * losing focus runs lostFocusAccLordo.
     */
    private CurrencyFormattedTextField textFieldAccantLordoAnnuo = null;

    /**
     * Read-only. Shows the previous year's record tfrnetto, or stays empty when that record does
     * not exist.
     */
    private CurrencyFormattedTextField textFieldTfrAccantAnnoPrec = null;

    /**
     * Read-only. Filled from the record's calcTfrUniemens result.
     */
    private CurrencyFormattedTextField textFieldFondoTfrLordo = null;

    /**
     * Read-only derived value: quotatfr minus onerisociali. It is computed only when quotatfr is
     * set.
     */
    private CurrencyFormattedTextField textFieldAccantNettoAnnuo = null;

    /**
     * Read-only derived value: rivalutazlorda minus the substitute tax. It is computed only when
     * rivalutazlorda is set.
     */
    private CurrencyFormattedTextField textFieldRivalNettaFondo = null;

    /**
     * Read-only derived value: sum of the two derived nets above.
     */
    private CurrencyFormattedTextField textFieldAccantComplAnnuo = null;

    /**
     * Read-only. Its tooltip is built by getToolTip from the Istat data at the fund's end date.
     */
    private PercentFormattedTextField textFieldIndiceRival = null;

    /**
     * Container of every detail field. It is hidden as a whole when the selected year has no
     * record.
     */
    private MyPanelBase panelDett = null;

    /**
     * Last record passed to updateFields, or null. lostFocusAccLordo compares typed input against
     * it.
     */
    private TfrAnno tfrAnno = null;

    /**
     * Main toolbar with the record actions and the recalculation buttons.
     */
    private MyToolBar toolBar = null;

    /**
     * Second toolbar holding the tax dialog and the navigation to the summary.
     */
    private MyToolBar toolBar2 = null;

    private MyButtonRowAdd buttonAggiungi = null;

    private MyButtonAzzera jButtonDel = null;

    private MyButtonSalva buttonSalva = null;

    private UFlatButton buttonRiepilogo = null; // "Vai al Riepilogo TFR"

    private UFlatButton buttonPersonalizzaImposta = null;

    /**
     * Hidden button. The same ricalcolaTutto path is still reachable through the "Tutti gli anni"
     * answer of askRecalc.
     */
    private UFlatButton buttonRecalcAll = null;

    /**
     * Hidden button. updateGuiAfterCheckBox still toggles its enabled state from the gross
     * Personalizzato box.
     */
    private MyButton2 buttonRicalcAccantLordoAnnuo = null;

    /**
     * Rebuilds the record through TfrFondo.saveTfrAnno. It is disabled while the gross amount is
     * personalised.
     */
    private UFlatButton buttonAggiornaAnticipi = null;

    /**
     * Opens askRecalc. It is disabled while the net fund is personalised.
     */
    private UFlatButton buttonRicalcTfrAccantAnnoCorr = null;

    /**
     * Built lazily by getPanelCenter; the constructor's call is what creates it.
     */
    private MyPanelBase panelCenter = null;

    // This is the default constructor
    public PanelTfr() {
        // Building the center panel here also creates the text fields that the later handlers
        // dereference.
        setTitle("Tfr");
        this.addPanel(getPanelCenter());
        // Toolbars are built after the center panel, so their buttons can refer to fields that
        // already exist.
        this.addToolbarAndNavBar(getToolBar(), getToolBar2());
    }

    /**
     * Lays out a grid of label and field pairs, four columns wide in panelDett. The label goes in
     * column 0 or 2 and the field in column 1 or 3. Each Personalizzato box or extra button sits
     * in the row just below the field it controls. The whole block runs once, guarded by the null
     * check.
     */
    private MyPanelBase getPanelCenter() {

        if (panelCenter == null) {
            panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());

            GridBagConstraints gbc_labelAnno = new GridBagConstraints();
            gbc_labelAnno.anchor = GridBagConstraints.WEST;
            gbc_labelAnno.insets = new Insets(0, 0, 5, 0);
            gbc_labelAnno.gridx = 0;
            gbc_labelAnno.gridy = 0;
            panelCenter.add(getLabelAnno(), gbc_labelAnno);

            // panelDett is created directly rather than through a getter, so updateFields and
            // create reach it only after this method has run.
            panelDett = new MyPanelBase();
            GridBagConstraints gbc_panelDett = new GridBagConstraints();
            gbc_panelDett.fill = GridBagConstraints.BOTH;
            gbc_panelDett.gridx = 0;
            gbc_panelDett.gridy = 1;
            panelCenter.add(panelDett, gbc_panelDett);
            panelDett.setLayout(new GridBagLayout());

            // Row 0 holds only the Tfr contribution check box, with extra top inset.
            GridBagConstraints gbc_checkBoxVersamContrib = new GridBagConstraints();
            gbc_checkBoxVersamContrib.anchor = GridBagConstraints.WEST;
            gbc_checkBoxVersamContrib.insets = new Insets(10, 10, 5, 10);
            gbc_checkBoxVersamContrib.gridx = 0;
            gbc_checkBoxVersamContrib.gridy = 0;
            panelDett.add(getCheckBoxVersamContrib(), gbc_checkBoxVersamContrib);

            GridBagConstraints gbc_labelTfrAccantAnnoPrec = new GridBagConstraints();
            gbc_labelTfrAccantAnnoPrec.anchor = GridBagConstraints.WEST;
            gbc_labelTfrAccantAnnoPrec.insets = new Insets(5, 10, 5, 10);
            gbc_labelTfrAccantAnnoPrec.gridx = 0;
            gbc_labelTfrAccantAnnoPrec.gridy = 1;
            panelDett.add(getLabelTfrAccantAnnoPrec(), gbc_labelTfrAccantAnnoPrec);

            // Text fields are created inline here with no lazy getter. Any method that touches
            // them, clearFields included, needs this method to have run first.
            textFieldTfrAccantAnnoPrec = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldTfrAccantAnnoPrec = new GridBagConstraints();
            gbc_textFieldTfrAccantAnnoPrec.anchor = GridBagConstraints.WEST;
            gbc_textFieldTfrAccantAnnoPrec.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldTfrAccantAnnoPrec.gridx = 1;
            gbc_textFieldTfrAccantAnnoPrec.gridy = 1;
            panelDett.add(textFieldTfrAccantAnnoPrec, gbc_textFieldTfrAccantAnnoPrec);
            textFieldTfrAccantAnnoPrec.setEditable(false);

            MyLabel labelAccantLordoAnnuo = new MyLabel("Accantonamento lordo annuo");
            GridBagConstraints gbc_labelAccantLordoAnnuo = new GridBagConstraints();
            gbc_labelAccantLordoAnnuo.anchor = GridBagConstraints.WEST;
            gbc_labelAccantLordoAnnuo.insets = new Insets(5, 10, 5, 10);
            gbc_labelAccantLordoAnnuo.gridx = 2;
            gbc_labelAccantLordoAnnuo.gridy = 1;
            panelDett.add(labelAccantLordoAnnuo, gbc_labelAccantLordoAnnuo);

            textFieldAccantLordoAnnuo = new CurrencyFormattedTextField();
            // Committing the gross amount by leaving the field is what triggers the optional net
            // recalculation.
            textFieldAccantLordoAnnuo.addFocusListener(new FocusAdapter(){
                @Override
                public void focusLost(FocusEvent e) {
                   lostFocusAccLordo();
                }  
            });
            GridBagConstraints gbc_textFieldAccantLordoAnnuo = new GridBagConstraints();
            gbc_textFieldAccantLordoAnnuo.anchor = GridBagConstraints.WEST;
            gbc_textFieldAccantLordoAnnuo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAccantLordoAnnuo.gridx = 3;
            gbc_textFieldAccantLordoAnnuo.gridy = 1;
            panelDett.add(textFieldAccantLordoAnnuo, gbc_textFieldAccantLordoAnnuo);

            // Sub-panel at row 2, column 3 that groups the gross Personalizzato box with the
            // hidden recalculate button under the gross field.
            MyPanelBase panelDettAccantLordoAnnuo = new MyPanelBase();
            GridBagConstraints gbc_panelDettAccantLordoAnnuo = new GridBagConstraints();
            gbc_panelDettAccantLordoAnnuo.anchor = GridBagConstraints.WEST;
            gbc_panelDettAccantLordoAnnuo.insets = new Insets(5, 10, 5, 10);
            gbc_panelDettAccantLordoAnnuo.gridx = 3;
            gbc_panelDettAccantLordoAnnuo.gridy = 2;
            panelDett.add(panelDettAccantLordoAnnuo, gbc_panelDettAccantLordoAnnuo);
            panelDettAccantLordoAnnuo.setLayout(new GridBagLayout());

            GridBagConstraints gbc_checkBoxCustomAccantLordoAnnuo = new GridBagConstraints();
            gbc_checkBoxCustomAccantLordoAnnuo.insets = new Insets(0, 0, 0, 10);
            gbc_checkBoxCustomAccantLordoAnnuo.gridx = 0;
            gbc_checkBoxCustomAccantLordoAnnuo.gridy = 0;
            panelDettAccantLordoAnnuo.add(getCheckBoxCustomAccantLordoAnnuo(), gbc_checkBoxCustomAccantLordoAnnuo);

            GridBagConstraints gbc_buttonRicalcAccantLordoAnnuo = new GridBagConstraints();
            gbc_buttonRicalcAccantLordoAnnuo.insets = new Insets(0, 0, 0, 10);
            gbc_buttonRicalcAccantLordoAnnuo.gridx = 1;
            gbc_buttonRicalcAccantLordoAnnuo.gridy = 0;
            panelDettAccantLordoAnnuo.add(getButtonRicalcAccantLordoAnnuo(), gbc_buttonRicalcAccantLordoAnnuo);

            MyLabel labelTfrLordoTotMaturato = new MyLabel("Tfr lordo totale maturato");
            GridBagConstraints gbc_labelTfrLordoTotMaturato = new GridBagConstraints();
            gbc_labelTfrLordoTotMaturato.anchor = GridBagConstraints.WEST;
            gbc_labelTfrLordoTotMaturato.insets = new Insets(5, 10, 5, 10);
            gbc_labelTfrLordoTotMaturato.gridx = 0;
            gbc_labelTfrLordoTotMaturato.gridy = 3;
            panelDett.add(labelTfrLordoTotMaturato, gbc_labelTfrLordoTotMaturato);

            textFieldTfrLordoTotMaturato = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldTfrLordoTotMaturato = new GridBagConstraints();
            gbc_textFieldTfrLordoTotMaturato.anchor = GridBagConstraints.WEST;
            gbc_textFieldTfrLordoTotMaturato.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldTfrLordoTotMaturato.gridx = 1;
            gbc_textFieldTfrLordoTotMaturato.gridy = 3;
            panelDett.add(textFieldTfrLordoTotMaturato, gbc_textFieldTfrLordoTotMaturato);
            textFieldTfrLordoTotMaturato.setEditable(false);

            MyLabel labelOneriSociali = new MyLabel("Oneri sociali su Tfr (0,50 versato all'Inps)");
            GridBagConstraints gbc_labelOneriSociali = new GridBagConstraints();
            gbc_labelOneriSociali.anchor = GridBagConstraints.WEST;
            gbc_labelOneriSociali.insets = new Insets(5, 10, 5, 10);
            gbc_labelOneriSociali.gridx = 2;
            gbc_labelOneriSociali.gridy = 3;
            panelDett.add(labelOneriSociali, gbc_labelOneriSociali);

            textFieldOneriSociali = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldOneriSociali = new GridBagConstraints();
            gbc_textFieldOneriSociali.anchor = GridBagConstraints.WEST;
            gbc_textFieldOneriSociali.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldOneriSociali.gridx = 3;
            gbc_textFieldOneriSociali.gridy = 3;
            panelDett.add(textFieldOneriSociali, gbc_textFieldOneriSociali);
            textFieldOneriSociali.setEditable(false);

            // Its handler re-runs updateGuiAfterCheckBox, so ticking it makes the oneri field
            // editable at once.
            checkBoxCustomOneriSociali = new MyCheckBox("Personalizzato");
            GridBagConstraints gbc_checkBoxCustomOneriSociali = new GridBagConstraints();
            gbc_checkBoxCustomOneriSociali.anchor = GridBagConstraints.WEST;
            gbc_checkBoxCustomOneriSociali.insets = new Insets(5, 10, 5, 10);
            gbc_checkBoxCustomOneriSociali.gridx = 3;
            gbc_checkBoxCustomOneriSociali.gridy = 4;
            panelDett.add(checkBoxCustomOneriSociali, gbc_checkBoxCustomOneriSociali);
            checkBoxCustomOneriSociali.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                   updateGuiAfterCheckBox(); 
                }          
            });

            MyLabel labelAccantNettoAnnuo = new MyLabel("Accantonamento netto annuo (quota capitale)");
            GridBagConstraints gbc_labelAccantNettoAnnuo = new GridBagConstraints();
            gbc_labelAccantNettoAnnuo.anchor = GridBagConstraints.WEST;
            gbc_labelAccantNettoAnnuo.insets = new Insets(5, 10, 5, 10);
            gbc_labelAccantNettoAnnuo.gridx = 0;
            gbc_labelAccantNettoAnnuo.gridy = 5;
            panelDett.add(labelAccantNettoAnnuo, gbc_labelAccantNettoAnnuo);

            textFieldAccantNettoAnnuo = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldAccantNettoAnnuo = new GridBagConstraints();
            gbc_textFieldAccantNettoAnnuo.anchor = GridBagConstraints.WEST;
            gbc_textFieldAccantNettoAnnuo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAccantNettoAnnuo.gridx = 1;
            gbc_textFieldAccantNettoAnnuo.gridy = 5;
            panelDett.add(textFieldAccantNettoAnnuo, gbc_textFieldAccantNettoAnnuo);
            textFieldAccantNettoAnnuo.setEditable(false);

            MyLabel labelAnticipiLordiRiscossi = new MyLabel("Anticipi lordi già riscossi");
            GridBagConstraints gbc_labelAnticipiLordiRiscossi = new GridBagConstraints();
            gbc_labelAnticipiLordiRiscossi.anchor = GridBagConstraints.WEST;
            gbc_labelAnticipiLordiRiscossi.insets = new Insets(5, 10, 5, 10);
            gbc_labelAnticipiLordiRiscossi.gridx = 2;
            gbc_labelAnticipiLordiRiscossi.gridy = 5;
            panelDett.add(labelAnticipiLordiRiscossi, gbc_labelAnticipiLordiRiscossi);

            // No setEditable(false) here, unlike most fields. The user can enter advances directly
            // and save them.
            textFieldAnticipiLordiRiscossi = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldAnticipiLordiRiscossi = new GridBagConstraints();
            gbc_textFieldAnticipiLordiRiscossi.anchor = GridBagConstraints.WEST;
            gbc_textFieldAnticipiLordiRiscossi.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAnticipiLordiRiscossi.gridx = 3;
            gbc_textFieldAnticipiLordiRiscossi.gridy = 5;
            panelDett.add(textFieldAnticipiLordiRiscossi, gbc_textFieldAnticipiLordiRiscossi);

            MyLabel labelQuoteLordeTrasferite = new MyLabel("Quote lorde trasferite a fondi di previdenza");
            GridBagConstraints gbc_labelQuoteLordeTrasferite = new GridBagConstraints();
            gbc_labelQuoteLordeTrasferite.anchor = GridBagConstraints.WEST;
            gbc_labelQuoteLordeTrasferite.insets = new Insets(5, 10, 5, 10);
            gbc_labelQuoteLordeTrasferite.gridx = 0;
            gbc_labelQuoteLordeTrasferite.gridy = 6;
            panelDett.add(labelQuoteLordeTrasferite, gbc_labelQuoteLordeTrasferite);

            // Also left editable. The value is either typed, loaded from the record, or filled by
            // the button below.
            textFieldQuoteLordeTrasferite = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldQuoteLordeTrasferite = new GridBagConstraints();
            gbc_textFieldQuoteLordeTrasferite.anchor = GridBagConstraints.WEST;
            gbc_textFieldQuoteLordeTrasferite.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldQuoteLordeTrasferite.gridx = 1;
            gbc_textFieldQuoteLordeTrasferite.gridy = 6;
            panelDett.add(textFieldQuoteLordeTrasferite, gbc_textFieldQuoteLordeTrasferite);

            MyLabel labelIndiceRival = new MyLabel("Indice rivalutazione");
            GridBagConstraints gbc_labelIndiceRival = new GridBagConstraints();
            gbc_labelIndiceRival.anchor = GridBagConstraints.WEST;
            gbc_labelIndiceRival.insets = new Insets(5, 10, 5, 10);
            gbc_labelIndiceRival.gridx = 2;
            gbc_labelIndiceRival.gridy = 6;
            panelDett.add(labelIndiceRival, gbc_labelIndiceRival);

            textFieldIndiceRival = new PercentFormattedTextField();
            GridBagConstraints gbc_textFieldIndiceRival = new GridBagConstraints();
            gbc_textFieldIndiceRival.anchor = GridBagConstraints.WEST;
            gbc_textFieldIndiceRival.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldIndiceRival.gridx = 3;
            gbc_textFieldIndiceRival.gridy = 6;
            panelDett.add(textFieldIndiceRival, gbc_textFieldIndiceRival);
            textFieldIndiceRival.setEditable(false);

            // This button only fills the field from payslip data. The value reaches the record
            // only when the user saves.
            UFlatButton buttonRicalcQuoteLordeTrasferite = new UFlatButton("Ricalcola quote trasferite");
            buttonRicalcQuoteLordeTrasferite.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    clickRicalcolaQuoteTrasf();
                }
            });
            GridBagConstraints gbc_buttonRicalcQuoteLordeTrasferite = new GridBagConstraints();
            gbc_buttonRicalcQuoteLordeTrasferite.anchor = GridBagConstraints.WEST;
            gbc_buttonRicalcQuoteLordeTrasferite.insets = new Insets(5, 10, 5, 10);
            gbc_buttonRicalcQuoteLordeTrasferite.gridx = 1;
            gbc_buttonRicalcQuoteLordeTrasferite.gridy = 7;
            panelDett.add(buttonRicalcQuoteLordeTrasferite, gbc_buttonRicalcQuoteLordeTrasferite);

            MyLabel labelRivalutazLordaFondo = new MyLabel("Rivalutazione lorda del fondo");
            GridBagConstraints gbc_labelRivalutazLordaFondo = new GridBagConstraints();
            gbc_labelRivalutazLordaFondo.anchor = GridBagConstraints.WEST;
            gbc_labelRivalutazLordaFondo.insets = new Insets(5, 10, 5, 10);
            gbc_labelRivalutazLordaFondo.gridx = 0;
            gbc_labelRivalutazLordaFondo.gridy = 8;
            panelDett.add(labelRivalutazLordaFondo, gbc_labelRivalutazLordaFondo);

            textFieldRivalutazLordaFondo = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldRivalutazLordaFondo = new GridBagConstraints();
            gbc_textFieldRivalutazLordaFondo.anchor = GridBagConstraints.WEST;
            gbc_textFieldRivalutazLordaFondo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldRivalutazLordaFondo.gridx = 1;
            gbc_textFieldRivalutazLordaFondo.gridy = 8;
            panelDett.add(textFieldRivalutazLordaFondo, gbc_textFieldRivalutazLordaFondo);
            textFieldRivalutazLordaFondo.setEditable(false);

            MyLabel labelFondoTfrLordo = new MyLabel("Fondo Tfr al lordo di oneri e imposte");
            // The tooltip tells the user where the gross fund value is reported.
            labelFondoTfrLordo.setToolTipText("Dato da esporre sulla denuncia Uniemens di Febbraio");
            GridBagConstraints gbc_labelFondoTfrLordo = new GridBagConstraints();
            gbc_labelFondoTfrLordo.anchor = GridBagConstraints.WEST;
            gbc_labelFondoTfrLordo.insets = new Insets(5, 10, 5, 10);
            gbc_labelFondoTfrLordo.gridx = 2;
            gbc_labelFondoTfrLordo.gridy = 8;
            panelDett.add(labelFondoTfrLordo, gbc_labelFondoTfrLordo);

            textFieldFondoTfrLordo = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldFondoTfrLordo = new GridBagConstraints();
            gbc_textFieldFondoTfrLordo.anchor = GridBagConstraints.WEST;
            gbc_textFieldFondoTfrLordo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldFondoTfrLordo.gridx = 3;
            gbc_textFieldFondoTfrLordo.gridy = 8;
            panelDett.add(textFieldFondoTfrLordo, gbc_textFieldFondoTfrLordo);
            textFieldFondoTfrLordo.setEditable(false);

            MyLabel labelImpostaSostRival = new MyLabel("Imposta sostitutiva sulla rivalutazione");
            labelImpostaSostRival.setToolTipText("post 31/12/2000");
            GridBagConstraints gbc_labelImpostaSostRival = new GridBagConstraints();
            gbc_labelImpostaSostRival.anchor = GridBagConstraints.WEST;
            gbc_labelImpostaSostRival.insets = new Insets(5, 10, 5, 10);
            gbc_labelImpostaSostRival.gridx = 0;
            gbc_labelImpostaSostRival.gridy = 9;
            panelDett.add(labelImpostaSostRival, gbc_labelImpostaSostRival);

            textFieldImpostaSostRival = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldImpostaSostRival = new GridBagConstraints();
            gbc_textFieldImpostaSostRival.anchor = GridBagConstraints.WEST;
            gbc_textFieldImpostaSostRival.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldImpostaSostRival.gridx = 1;
            gbc_textFieldImpostaSostRival.gridy = 9;
            panelDett.add(textFieldImpostaSostRival, gbc_textFieldImpostaSostRival);
            textFieldImpostaSostRival.setEditable(false);

            MyLabel labelRivalNettaFondo = new MyLabel("Rivalutazione netta fondo preesistente (quota finanziaria)");
            GridBagConstraints gbc_labelRivalNettaFondo = new GridBagConstraints();
            gbc_labelRivalNettaFondo.anchor = GridBagConstraints.WEST;
            gbc_labelRivalNettaFondo.insets = new Insets(5, 10, 5, 10);
            gbc_labelRivalNettaFondo.gridx = 2;
            gbc_labelRivalNettaFondo.gridy = 9;
            panelDett.add(labelRivalNettaFondo, gbc_labelRivalNettaFondo);

            textFieldRivalNettaFondo = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldRivalNettaFondo = new GridBagConstraints();
            gbc_textFieldRivalNettaFondo.anchor = GridBagConstraints.WEST;
            gbc_textFieldRivalNettaFondo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldRivalNettaFondo.gridx = 3;
            gbc_textFieldRivalNettaFondo.gridy = 9;
            panelDett.add(textFieldRivalNettaFondo, gbc_textFieldRivalNettaFondo);
            textFieldRivalNettaFondo.setEditable(false);

            MyLabel labelAccantComplAnnuo = new MyLabel("Accantonamento complessivo annuo");
            GridBagConstraints gbc_labelAccantComplAnnuo = new GridBagConstraints();
            gbc_labelAccantComplAnnuo.anchor = GridBagConstraints.WEST;
            gbc_labelAccantComplAnnuo.insets = new Insets(5, 10, 5, 10);
            gbc_labelAccantComplAnnuo.gridx = 0;
            gbc_labelAccantComplAnnuo.gridy = 10;
            panelDett.add(labelAccantComplAnnuo, gbc_labelAccantComplAnnuo);

            textFieldAccantComplAnnuo = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldAccantComplAnnuo = new GridBagConstraints();
            gbc_textFieldAccantComplAnnuo.anchor = GridBagConstraints.WEST;
            gbc_textFieldAccantComplAnnuo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAccantComplAnnuo.gridx = 1;
            gbc_textFieldAccantComplAnnuo.gridy = 10;
            panelDett.add(textFieldAccantComplAnnuo, gbc_textFieldAccantComplAnnuo);
            textFieldAccantComplAnnuo.setEditable(false);

            GridBagConstraints gbc_labelTfrAccantAnnoCorr = new GridBagConstraints();
            gbc_labelTfrAccantAnnoCorr.anchor = GridBagConstraints.WEST;
            gbc_labelTfrAccantAnnoCorr.insets = new Insets(5, 10, 5, 10);
            gbc_labelTfrAccantAnnoCorr.gridx = 2;
            gbc_labelTfrAccantAnnoCorr.gridy = 10;
            panelDett.add(getLabelTfrAccantAnnoCorr(), gbc_labelTfrAccantAnnoCorr);

            // Read-only by default; updateGuiAfterCheckBox makes it editable when the net
            // Personalizzato box is selected.
            textFieldTfrAccantAnnoCorr = new CurrencyFormattedTextField();
            GridBagConstraints gbc_textFieldTfrAccantAnnoCorr = new GridBagConstraints();
            gbc_textFieldTfrAccantAnnoCorr.anchor = GridBagConstraints.WEST;
            gbc_textFieldTfrAccantAnnoCorr.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldTfrAccantAnnoCorr.gridx = 3;
            gbc_textFieldTfrAccantAnnoCorr.gridy = 10;
            panelDett.add(textFieldTfrAccantAnnoCorr, gbc_textFieldTfrAccantAnnoCorr);
            textFieldTfrAccantAnnoCorr.setEditable(false);

            // Sub-panel at row 11, column 3 holding the net fund Personalizzato box, with a larger
            // bottom inset to close the grid.
            MyPanelBase panelDettTfrAccantAnnoCorr = new MyPanelBase();
            GridBagConstraints gbc_panelDettTfrAccantAnnoCorr = new GridBagConstraints();
            gbc_panelDettTfrAccantAnnoCorr.anchor = GridBagConstraints.WEST;
            gbc_panelDettTfrAccantAnnoCorr.insets = new Insets(5, 10, 10, 10);
            gbc_panelDettTfrAccantAnnoCorr.gridx = 3;
            gbc_panelDettTfrAccantAnnoCorr.gridy = 11;
            panelDett.add(panelDettTfrAccantAnnoCorr, gbc_panelDettTfrAccantAnnoCorr);
            panelDettTfrAccantAnnoCorr.setLayout(new GridBagLayout());

            GridBagConstraints gbc_checkBoxCustomTfrAccantAnnoCorr = new GridBagConstraints();
            gbc_checkBoxCustomTfrAccantAnnoCorr.insets = new Insets(0, 0, 0, 5);
            gbc_checkBoxCustomTfrAccantAnnoCorr.gridx = 0;
            gbc_checkBoxCustomTfrAccantAnnoCorr.gridy = 0;
            panelDettTfrAccantAnnoCorr.add(getCheckBoxCustomTfrAccantAnnoCorr(), gbc_checkBoxCustomTfrAccantAnnoCorr);
            
        }
        return panelCenter;
    }

    /**
     * Ricalcola l'accantonamento Tfr dell'anno selezionato
     */
    protected void calcAccantonamentoInAnno() {
        // Non-subordinate workers are ignored entirely.
        Lavoratore lav = getLavoratore();
        if (lav.isSubordinato()) {
            Subordinato sub = lav.getToSubordinato();

            // Reads the on-screen check box, not the stored flag, so an unsaved tick already
            // blocks the monthly recalculation.
            boolean bCustomAccLordo = this.getCheckBoxCustomAccantLordoAnnuo().isSelected();
            if (!bCustomAccLordo) {
                this.getTfrFondo().recalcRetribUtileMesePerAnnoAndSave(sub, anno, false);
            } else {
                Global.showWarning("L'imponibile Tfr non verrà ricalcolato perchè è stato selezionato il flag \"Personalizzato\"");
            }

            // Run after the monthly step and regardless of the flag, so a missing record for the
            // year is requested through getOrCreate before the fund step.
            TfrAnno tfr_anno = TfrAnno.getOrCreate(lav, anno);

            // The single-argument overload checks the net Personalizzato box and refreshes the
            // display either way.
            this.calcFondoAzAndSave(tfr_anno);
        }
    }

    /**
     * Lazily built button that starts hidden. Its action listener has an empty body.
     */
    private MyButton2 getButtonRicalcAccantLordoAnnuo() {
        if (buttonRicalcAccantLordoAnnuo == null) {
            buttonRicalcAccantLordoAnnuo = new MyButton2("Ricalcola accantonamento");
            buttonRicalcAccantLordoAnnuo.setVisible(false);
            buttonRicalcAccantLordoAnnuo.setToolTipText("Ricalcola gli accantonamenti mensili per ogni singola posizione mensile del lavoratore, e aggiorna il calcolo del Tfr netto.");
            buttonRicalcAccantLordoAnnuo.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                }
            });
        }
        return buttonRicalcAccantLordoAnnuo;
    }

    /**
     * Button order on the main toolbar is the order of these addButton calls.
     */
    private MyToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new MyToolBar();
            toolBar.addButton(getButtonAggiungi());
            toolBar.addButton(getJButtonDel());
            toolBar.addButton(getButtonSalva());
            toolBar.addButton(getButtonAggiornaAnticipi());
            toolBar.addButton(getButtonRicalcTfrAccantAnnoCorr());
            toolBar.addButton(getButtonRecalcAll());
        }
        return toolBar;
    }

    private MyToolBar getToolBar2() {
        if (toolBar2 == null) {
            toolBar2 = new MyToolBar();
            toolBar2.addButton(getButtonPersonalizzaImposta());
            toolBar2.addButton(getButtonRiepilogo());
        }
        return toolBar2;
    }

    /**
     * This method initializes jButtonDel
     */
    public MyButtonAzzera getJButtonDel() {
        // Deletion requires a confirmation. A negative answer leaves the record untouched.
        if (jButtonDel == null) {
            jButtonDel = new MyButtonAzzera();
            jButtonDel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
					// Local variable shadowing the field; getAnno returns the same field value.
					int anno = getAnno();
					boolean b = it.galrodor.swing.beans.Global.showConfirm("Vuoi azzerare i dati Tfr per l'anno " + anno + " ?");
	                if (b) {
	                    PanelTfr.this.delete();
	                }

                }
            });
        }
        return jButtonDel;
    }

    /**
     * Creates or fetches the record for the selected year through create, then shows it.
     */
    public MyButtonRowAdd getButtonAggiungi() {
        if (buttonAggiungi == null) {
            buttonAggiungi = new MyButtonRowAdd();
            buttonAggiungi.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    PanelTfr.this.create();

                }
            });
        }
        return buttonAggiungi;
    }

    /**
     * Saving goes through save, which also reloads the display from the stored record.
     */
    protected MyButtonSalva getButtonSalva() {
        if (buttonSalva == null) {
            buttonSalva = new MyButtonSalva();
            buttonSalva.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    PanelTfr.this.save();
                }
            });
        }
        return buttonSalva;
    }

    /**
     * Navigates away to the Tfr summary report without saving pending edits.
     */
    public UFlatButton getButtonRiepilogo() {
        if (buttonRiepilogo == null) {
            buttonRiepilogo = new UFlatButton("Vai al riepilogo TFR");
            buttonRiepilogo.setStandardIcon("view_next");
            buttonRiepilogo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Navigation.goToReportRiepiloghiLavTfr();
                }
            });
        }
        return buttonRiepilogo;
    }

    /**
     * Opens DialogTfrImposta with this panel as its owner.
     */
    public UFlatButton getButtonPersonalizzaImposta() {
        if (buttonPersonalizzaImposta == null) {
            buttonPersonalizzaImposta = new UFlatButton("Personalizza imposta");
            buttonPersonalizzaImposta.setStandardIcon("cashier");
            buttonPersonalizzaImposta.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showDialogImposta();
                }
            });
        }
        return buttonPersonalizzaImposta;
    }

    /**
     * The dialog receives this panel, so the dialog can reach its year and refresh methods.
     */
    protected void showDialogImposta() {
        DialogTfrImposta dialog = new DialogTfrImposta(this);
        dialog.showDialog();
    }

    /**
     * The tooltip explains that this path uses the values currently on screen and skips the
     * monthly recalculation.
     */
    private UFlatButton getButtonRicalcTfrAccantAnnoCorr() {
        if (buttonRicalcTfrAccantAnnoCorr == null) {
            buttonRicalcTfrAccantAnnoCorr = new UFlatButton("Ricalcola");
            buttonRicalcTfrAccantAnnoCorr.setStandardIcon("gear_ok");
            buttonRicalcTfrAccantAnnoCorr.setToolTipText("Ricalcola il Tfr netto senza ricalcolare gli accontanamenti per singolo mese. Ovvero il calcolo utilizzarà solo i dati attualmente visualizzati in questa maschera, tenendo così conto di eventuali personalizzazioni.");
            buttonRicalcTfrAccantAnnoCorr.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    askRecalc();
                }
            });
        }
        return buttonRicalcTfrAccantAnnoCorr;
    }

    private UFlatButton getButtonAggiornaAnticipi() {
        if (buttonAggiornaAnticipi == null) {
            buttonAggiornaAnticipi = new UFlatButton("Aggiorna");
            buttonAggiornaAnticipi.setStandardIcon("gear_ok");
            buttonAggiornaAnticipi.setToolTipText("Aggiorna situazione anticipi liquidati");
            buttonAggiornaAnticipi.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A fresh TfrFondo for the session worker and selected year is built on each
                    // click, then updateFields reloads the record it saved.
                    Lavoratore lav = getLavoratore();
                    int anno = getAnno();
                    TfrFondo tfrFondo = new TfrFondo(lav, anno);
                    tfrFondo.saveTfrAnno();
                    updateFields();
                }
            });
        }
        return buttonAggiornaAnticipi;
    }

    /**
     * Lazily built and hidden; when shown it runs ricalcolaTutto.
     */
    public UFlatButton getButtonRecalcAll() {
        if (buttonRecalcAll == null) {
            buttonRecalcAll = new UFlatButton("Ricalcola Tutto");
            buttonRecalcAll.setStandardIcon("gear_run");
            buttonRecalcAll.setVisible(false);
            buttonRecalcAll.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ricalcolaTutto();
                }
            });
        }
        return buttonRecalcAll;
    }

    /**
     * Option index 0 recalculates only the selected year and index 1 all years. Any other return
     * value, such as a dismissed dialog, does nothing.
     */
    private void askRecalc() {

        String question = "Si desidera ricalcolare l'accantonamento Tfr per quale anno ?";
        Object[] options = {"Solo anno " + anno, "Tutti gli anni"};
        int answer = it.galrodor.swing.beans.Global.showQuestion(question, options, 0);
        if (answer == 1) {
            ricalcolaTutto();
        } else if (answer == 0) {
            this.calcAccantonamentoInAnno();
        }
    }

    /**
     * Computes the year range shown in the confirmation and then delegates to recalAll, which
     * computes its own range. Afterwards it selects the last year in the year combo and offers the
     * summary report.
     */
    protected void ricalcolaTutto() {
        Lavoratore lav = getLavoratore();

        TimeInterval perioddiLavoro = lav.getTimeIntervalVitaLav(DateUtils.getTodayCal());
        Calendar calDal = perioddiLavoro.getCalStart();
        List<TfrAnno> list = TfrAnno.getList(lav, 0);
        // Without any TfrAnno for the worker, the work period alone gives the range.
        TfrAnno tfrPrimoAnno = ListUtils.isNotEmpty(list) ? list.get(0) : null;
        TfrAnno tfrUltimoAnno = ListUtils.isNotEmpty(list) ? list.get(list.size() - 1) : null;

        int annoDal1 = DateUtils.getAnno(calDal);
        int annoDal2 = tfrPrimoAnno != null ? tfrPrimoAnno.getAnno() : annoDal1;
        int annoDal = MathUtils.max(annoDal1, annoDal2);

        // With no records, both bounds fall back to the work-period years.
        Calendar calAl = perioddiLavoro.getCalEnd();
        int annoAl1 = DateUtils.getAnno(calAl);
        int annoAl2 = tfrUltimoAnno != null ? tfrUltimoAnno.getAnno() : annoAl1;
        int annoAl = MathUtils.min(annoAl1, annoAl2);

        String question1 = "Confermi di voler ricalcolare la situazione TFR del lavoratore" + Consts.NEW_LINE + "dal " + annoDal + " al " + annoAl + " ?";
        boolean confirmed1 = Global.showConfirm(question1);
        if (confirmed1) {
           // recalAll returns 0 when it aborts and also when the work period has no end date. In
           // both cases the year selection and the report offer are skipped.
           int ultimoAnnoTfr = recalAll();
           if (ultimoAnnoTfr > 0) {
              // The combo item is the boxed year returned by recalAll.
              Global.panelsManager.getJPanelSubSituazioneAnno().getComboBoxAnno().setSelectedItem(ultimoAnnoTfr);
              String question2 = "Operazione completata con successo." + Consts.NEW_LINE + "Vuoi visualizzare il riepilogo pdf ?";
              boolean confirmed2 = Global.showConfirm(question2);
              if (confirmed2) {
                  Navigation.goToReportRiepiloghiLavTfr();
              }
          }
        }

    }

    /**
     * Runs in four steps. First it creates missing records for years with positions. Next it
     * checks the takeover year when positions start later than the work period. Then it commits.
     * Finally it recalculates every record in range that has no custom flag. It returns the end
     * year of the period, or 0 when aborted or open-ended.
     */
    private int recalAll() {

        Lavoratore lav = getLavoratore();
        TimeInterval perioddiLavoro = lav.getTimeIntervalVitaLav(DateUtils.getTodayCal());
        Calendar calDal = perioddiLavoro.getCalStart();
        Calendar calAl = perioddiLavoro.getCalEnd();
        int annoInizio = calDal.get(Calendar.YEAR);
        int annoFine = 0;
        if (calAl != null) {
            annoFine = calAl.get(Calendar.YEAR);  // se resta a zero, non si verifica l'anno finale
        }

        // Stays 0 when no year has positions, which also leaves the takeover check below inactive.
        int annoPrimaPosizioneLav = 0;

        Set<Integer> anniPersonalizzati = new HashSet<>();
        // Calendar years of the work period; the loop below visits each one.
        Set<Integer> anniSolari = perioddiLavoro.getYearsList(true);
        Set<Integer> anniMancanti = new HashSet<>();
        if (anniSolari != null) {
            for (Integer _anno : anniSolari) {

                // Individuo anno della prima posizione
                if (annoPrimaPosizioneLav == 0) {
                    List<Posizionelavoratore> posizioniAnno = Posizionelavoratore.getListPosizioniAnno(lav, _anno);
                    if (ListUtils.isNotEmpty(posizioniAnno)) {
                        annoPrimaPosizioneLav = posizioniAnno.get(0).getAnno();
                    }
                }
                // Years already holding a record are left as they are, whether or not they have
                // positions.
                TfrAnno tfrAnno = TfrAnno.get(lav, _anno);
                if (tfrAnno == null) {
                    // Creo il TfrAnno mancante se nell'anno ci sono posizioni
                    List<Posizionelavoratore> posizioniAnno = Posizionelavoratore.getListPosizioniAnno(lav, _anno);
                    if (ListUtils.isNotEmpty(posizioniAnno)) {
                        // Records created here are committed only by the myCommit call after this
                        // loop.
                        TfrAnno.create(lav, _anno);
                        anniMancanti.add(_anno);
                    }
                }
            }
        }

        // Caso particolare: lavoratore gestito in precedenza con altro software
        if (annoPrimaPosizioneLav > annoInizio) {
            // Example: work starting in 2010 with positions only from 2015 makes 2014 the year
            // whose record must carry a custom amount.
            int annoDaPersonalizzate = annoPrimaPosizioneLav - 1;
            TfrAnno tfrAnnoDaPersonaliz = TfrAnno.get(lav, annoDaPersonalizzate);
            if (tfrAnnoDaPersonaliz != null) {
                // Fondo azienda personalizzato?
                boolean customAccLordo = Conversion.toBoolean(tfrAnnoDaPersonaliz.getCustomacclordo(), false);
                boolean customAccAz = Conversion.toBoolean(tfrAnnoDaPersonaliz.getCustomaccazienda(), false);
                // Neither custom flag set on that year: the run stops with an explanation and
                // returns 0, so nothing is recalculated.
                if (!customAccLordo && !customAccAz) {
                    Global.showInfo("Sembra che il lavoratore sia stato gestito in precedenza con altro software paghe." + Consts.NEW_LINE + "Per tale motivo è necessario personalizzare il fondo azienda relativo all'anno " + annoDaPersonalizzate + Consts.NEW_LINE + "che corrisponde all'anno precedente alla presa in carico del lavoratore in PagheOpen.");
                    return 0;
                }
            } else {
                // When the year has no record, an empty one is created and committed at once. It
                // then goes through the main loop like any other year.
                TfrAnno.create(lav, annoDaPersonalizzate);
                CayennePoConnection.myCommit(0);
            }
        }

        // The commit also persists the records created in the first loop; the message lists their
        // years.
        if (ListUtils.isNotEmpty(anniMancanti)) {
            Global.showInfo("Verranno create le posizioni per i seguenti anni: " + Consts.NEW_LINE + StringUtils.list2Csv(anniMancanti));
            CayennePoConnection.myCommit(0);
        }

        // Ciclo su tutti i TfrAnno del lavoratore
        List<TfrAnno> tfrAnni = TfrAnno.getList(lav, 0);
        if (ListUtils.isNotEmpty(tfrAnni)) {

            // The text advises answering no. A yes makes every unflagged year rebuild its monthly
            // base too.
            String question1 = "Vuoi ricalcolare anche l'imponibile TFR ?" + Consts.NEW_LINE + "ATTENZIONE, non è necessario confermare tale scelta in quanto il programma" + Consts.NEW_LINE + "ha già calcolato in automatico il dato mese per mese." + Consts.NEW_LINE + "Tale operazione è consigliata solo per correggere eventuali errori rilevati nei riepiloghi TFR." + Consts.NEW_LINE + "Infatti, sebbene l'operazione garantisca un calcolo preciso, potrebbero sorgere" + Consts.NEW_LINE + "delle incongruenze con l'imponibile presente sui cedolini paga già consegnati." + Consts.NEW_LINE + "Se non necessario, rispondere NO";

            // forceRefetch holds the answer to the question above. When it is false, only the fund
            // step below runs for each year.
            boolean forceRefetch = Global.showConfirm(question1, false);
            for (TfrAnno __tfrAnno : tfrAnni) {
                int _anno = __tfrAnno.getAnno();
                boolean customAccLordo = Conversion.toBoolean(__tfrAnno.getCustomacclordo(), false);
                boolean customAccAz = Conversion.toBoolean(__tfrAnno.getCustomaccazienda(), false);

                String dal = DateUtils.calendar2ShortString(calDal);
                String al = DateUtils.calendar2ShortString(calAl);
                // A record earlier than the work period stops the whole loop with a warning and
                // returns 0, leaving later years unprocessed.
                if (_anno < annoInizio) {
                    String msg = "I dati TFR per l'anno " + _anno + " non sono compatibili" + Consts.NEW_LINE + "con il periodo di lavoro dal " + dal + " al " + al + "." + Consts.NEW_LINE + "Verificare ed eventualmente azzerare l'anno, quindi ripetere la proceduara.";
                    Global.showWarning(msg);
                    return 0;
                }
                // annoFine of 0 means an open-ended period, so no record is skipped for being too
                // late.
                if (annoFine > 0 && _anno > annoFine) {
                    String msg = "I dati TFR per l'anno " + _anno + " sono fuori" + Consts.NEW_LINE + "dal periodo di lavoro dal " + dal + " al " + al + ".";
                    LOGGER.log(Level.INFO, msg);
                    continue;
                }

                // A record with either custom flag is skipped entirely and only reported at the
                // end.
                if (customAccLordo || customAccAz) {
                    anniPersonalizzati.add(__tfrAnno.getAnno());
                } else {
                    // A new TfrFondo per year, so each year's end date and data are computed
                    // independently.
                    TfrFondo tfrFondo = new TfrFondo(lav, _anno);
                    if (!customAccLordo && forceRefetch) {
                        tfrFondo.recalcRetribUtileMesePerAnnoAndSave(lav.getToSubordinato(), _anno, false);
                    }
                    if (!customAccAz) {
                        Calendar cal = tfrFondo.getCalTfrEnd();
                        // The three-argument overload can stop to ask about the Istat month for
                        // each year.
                        this.calcFondoAzAndSave(cal, tfrFondo, __tfrAnno);
                    }
                }

            }
        }
        // Warns once for all skipped years after the loop has finished.
        if (ListUtils.isNotEmpty(anniPersonalizzati)) {
            String msg = "Le seguenti annualità non sono state ricalcolate perchè risultano personalizzate dall'utente:" + Consts.NEW_LINE + StringUtils.list2Csv(anniPersonalizzati);
            Global.showWarning(msg);
        }
        // The end year of the work period, which the caller uses to select the combo entry.
        return annoFine;
    }

    /**
     * Sums, over every position returned by getListFinoA for the worker up to the selected year,
     * the totals of payslip element 3215. It then puts the sum into the transferred-quotas field
     * without saving it.
     */
    protected void clickRicalcolaQuoteTrasf() {

        BigDecimal tfrTrasferitoLordo = null;
        // Rilevo i campi dalle posilav
        List<Posizionelavoratore> posLavList = Posizionelavoratore.getListFinoA(getLavoratore(), 0, this.anno);
        if (ListUtils.isNotEmpty(posLavList)) {
            for (Posizionelavoratore posLav : posLavList) {
                // The arguments 3215 and -1 select the elements that are added up for each
                // position.
                List<CedolinoElemento> e = CedolinoElemento.get(posLav, 3215, -1);
                BigDecimal ee = CedolinoElemento.getTot(e, true, CedolinoElemento.Sumoption.TUTTO).getValue();
                // sumWithNull lets the running total start as null. With no positions the field is
                // set to null and shows empty.
                tfrTrasferitoLordo = MathUtils.sumWithNull(tfrTrasferitoLordo, ee);
            }
        }
        // Population
        textFieldQuoteLordeTrasferite.setBigDecimal(tfrTrasferitoLordo);

    }

    /**
     * Created disabled and selected. clearFields deselects it on every refresh and updateFields
     * never selects it again, so after a load it shows unselected.
     */
    private MyCheckBox getCheckBoxVersamContrib() {
        if (checkBoxVersamContrib == null) {
            checkBoxVersamContrib = new MyCheckBox("E' previsto il versamento del contributo Tfr");
            checkBoxVersamContrib.setEnabled(false);
            checkBoxVersamContrib.setSelected(true);
            checkBoxVersamContrib.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean b = false;
                    textFieldTfrAnnoCorrente.setEditable(b);
                    textFieldTfrOneri.setEditable(b);
                    textFieldTfrAnticipi.setEditable(b);
                    textFieldTfrLordoTot.setEditable(b);
                    textFieldTfrTrasferito.setEditable(b);
                    textFieldTfrRivalutazione.setEditable(b);

                }
            });
        }
        return checkBoxVersamContrib;
    }

    /**
     * The click handler refreshes editability at once. Setting the box from code does not fire it,
     * which is why updateFields calls updateGuiAfterCheckBox itself.
     */
    private MyCheckBox getCheckBoxCustomTfrAccantAnnoCorr() {
        if (checkBoxCustomTfrAccantAnnoCorr == null) {
            checkBoxCustomTfrAccantAnnoCorr = new MyCheckBox("Personalizzato");
            checkBoxCustomTfrAccantAnnoCorr.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                   updateGuiAfterCheckBox(); 
                }
            });
        }
        return checkBoxCustomTfrAccantAnnoCorr;
    }

    /**
     * Same click handling as the other Personalizzato boxes, shared through
     * updateGuiAfterCheckBox.
     */
    private MyCheckBox getCheckBoxCustomAccantLordoAnnuo() {
        if (checkBoxCustomAccantLordoAnnuo == null) {
            checkBoxCustomAccantLordoAnnuo = new MyCheckBox("Personalizzato");
            checkBoxCustomAccantLordoAnnuo.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                   updateGuiAfterCheckBox(); 
                }          
            });
        }
        return checkBoxCustomAccantLordoAnnuo;
    }

    /**
     * Uses the title font; its text is rewritten by updateFields.
     */
    private MyLabel getLabelAnno() {
        if (labelAnno == null) {
            labelAnno = new MyLabel("Anno");
            labelAnno.setFontTitle();
        }
        return labelAnno;
    }

    /**
     * Starts with the bare prefix; updateFields appends the year-end or cessation date.
     */
    private MyLabel getLabelTfrAccantAnnoCorr() {
        if (labelTfrAccantAnnoCorr == null) {
            labelTfrAccantAnnoCorr = new MyLabel(SwingUtils.toHtmlText(DESC));
        }
        return labelTfrAccantAnnoCorr;
    }

    /**
     * Starts with the bare prefix; updateFields appends 31/12 of the previous year.
     */
    private MyLabel getLabelTfrAccantAnnoPrec() {
        if (labelTfrAccantAnnoPrec == null) {
            labelTfrAccantAnnoPrec = new MyLabel(SwingUtils.toHtmlText(DESC));
        }
        return labelTfrAccantAnnoPrec;
    }

    /**
     * Derives editability purely from the three check boxes. A selected box makes its field
     * editable and disables the button that would overwrite that value. Runs on user clicks and at
     * the end of updateFields, after clearFields has made the fields read-only.
     */
    protected void updateGuiAfterCheckBox() {
        boolean bCustomAccLordo = this.getCheckBoxCustomAccantLordoAnnuo().isSelected();
        textFieldAccantLordoAnnuo.setEditable(bCustomAccLordo);
        this.getButtonRicalcAccantLordoAnnuo().setEnabled(!bCustomAccLordo);
        this.getButtonAggiornaAnticipi().setEnabled(!bCustomAccLordo);
        
        boolean bCustomAccAnnoCorr= this.getCheckBoxCustomTfrAccantAnnoCorr().isSelected();
        textFieldTfrAccantAnnoCorr.setEditable(bCustomAccAnnoCorr);
        this.getButtonRicalcTfrAccantAnnoCorr().setEnabled(!bCustomAccAnnoCorr);
        this.getButtonAggiornaAnticipi().setEnabled(!bCustomAccLordo);
        
        boolean bCustomOneriSoc = checkBoxCustomOneriSociali.isSelected();
        textFieldOneriSociali.setEditable(bCustomOneriSoc);
     
    }



    /**
     * Single-year fund step driven by the on-screen net Personalizzato box. With the box clear it
     * recalculates and reports completion; with it set it only warns. In both cases it redisplays
     * the given record.
     */
    protected void calcFondoAzAndSave(TfrAnno tfr_anno) {
        boolean bCustomAccAnnoCorr = this.getCheckBoxCustomTfrAccantAnnoCorr().isSelected();
        if (!bCustomAccAnnoCorr) {
            // getTfrFondo builds a new instance on each call, so the end date and the calculation
            // come from two separate TfrFondo objects for the same worker and year.
            Calendar cal = this.getTfrFondo().getCalTfrEnd();
            this.calcFondoAzAndSave(cal, this.getTfrFondo(), tfr_anno);
            Global.showInfo("Operazione completata");
        } else {
            Global.showWarning("L'accantonamento netto non verrà ricalcolato perchè è stato selezionato il flag \"Personalizzato\"");
        }
        updateFields(tfr_anno);
    }

    /**
     * Does nothing for a null record or a non-subordinate worker. Otherwise it checks that the
     * latest Istat index matches the month of the end date and asks for confirmation when it does
     * not.
     */
    protected void calcFondoAzAndSave(Calendar cal, TfrFondo tfrFondo, TfrAnno tfr_anno) {
        if (tfr_anno != null) {
            Lavoratore lav = this.getLavoratore();
            if (lav.isSubordinato()) {
                // Calendar.MONTH is zero-based, hence +1. Example: an end date of 31/12 gives
                // meseCal 12, and a latest index for October (10) leads to the confirmation
                // question.
                int meseCal = cal.get(Calendar.MONTH) + 1;
                IstatFoi istat = IstatFoi.getLastFor(cal);
                int annoIstat = istat.getAnno();
                int meseIstat = istat.getMese();
                boolean confirmed = false;
                if (meseIstat == meseCal) {
                    confirmed = true;
                } else {
                    String question = "L'ultimo indice Istat disponibile per l'anno " + annoIstat + " è quello relativo al mese di " + DateUtils.monthToString(meseIstat) + ")";
                    question = question + Consts.NEW_LINE + "Vuoi procedere a rivalutare il fondo aziendale ?";
                    confirmed = Global.showConfirm(question);
                }
                if (confirmed) {
                    // These flags are read from the stored record, not from the screen. They only
                    // produce a warning and do not stop the calculation.
                    boolean b1 = tfr_anno.isCustomAccantonataoInAzienda();
                    boolean b2 = tfr_anno.isCustomAccantonamentoLordo();
                    boolean b3 = tfr_anno.isCustomOneriSociali();
                    if (b1 || b2 || b3) {
                        String msg = "Nota che alcuni valori non saranno ricalcolati perchè risultano spuntati uno o più flag di personalizzazione." + Consts.NEW_LINE + "Quindi per i campi corrispondenti saranno utilizzati i valori inseriti manualmente dall'utente finchè i flag non saranno rimossi.";
                        Global.showWarning(msg);
                    }
                    // Exceptions are printed and shown as a warning instead of propagating, so
                    // recalAll carries on with the next year.
                    try {
                        tfrFondo.calcFondoAzAndSave(cal);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Global.showWarning(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * No caching: each call returns a new instance for the current year and session worker.
     */
    private TfrFondo getTfrFondo() {
        TfrFondo tfrFondo = new TfrFondo(getLavoratore(), anno);
        return tfrFondo;
    }

    /**
     * Resets every flag, caption, value and tooltip, and makes the editable-by-flag fields
     * read-only. updateFields relies on this running before it fills anything.
     */
    void clearFields() {
        getCheckBoxCustomAccantLordoAnnuo().setSelected(false);
        getCheckBoxCustomTfrAccantAnnoCorr().setSelected(false);
        checkBoxCustomOneriSociali.setSelected(false);
        getLabelTfrAccantAnnoCorr().setText(SwingUtils.toHtmlText(DESC));
        getLabelTfrAccantAnnoPrec().setText(SwingUtils.toHtmlText(DESC));
        textFieldAccantLordoAnnuo.setEditable(false);
        textFieldTfrAccantAnnoCorr.setEditable(false);
        this.getCheckBoxVersamContrib().setSelected(false);
        textFieldAccantNettoAnnuo.clear();
        textFieldRivalNettaFondo.clear();
        textFieldAccantComplAnnuo.clear();
        textFieldTfrAccantAnnoPrec.clear();
        textFieldAccantLordoAnnuo.clear();
        textFieldTfrLordoTotMaturato.clear();
        textFieldOneriSociali.clear();
        textFieldAnticipiLordiRiscossi.clear();
        textFieldQuoteLordeTrasferite.clear();
        textFieldIndiceRival.clear();
        textFieldIndiceRival.setToolTipText("");
        textFieldRivalutazLordaFondo.clear();
        textFieldRivalutazLordaFondo.setToolTipText("");
        textFieldFondoTfrLordo.clear();
        textFieldImpostaSostRival.clear();
        textFieldTfrAccantAnnoCorr.clear();
        // A null background makes the component fall back to the default background.
        this.textFieldImpostaSostRival.setBackground(null);
    }

    public int getAnno() {
        return anno;
    }

    /**
     * Remembers the record in tfrAnno, clears the panel, then fills it from the record or shows
     * the empty state. The three net values on screen are derived here and are not read from
     * stored fields. Example: quotatfr 1000 and oneri 5 give 995; rivalutazione lorda 200 and
     * imposta 34 give 166; their sum 1161 goes into the overall accrual field.
     */
    private void updateFields(TfrAnno tfr_anno) {

        this.tfrAnno = tfr_anno;
        clearFields();
        if (tfrAnno != null) {
            getLabelAnno().setText("Anno " + anno);
            // With a record shown, only delete and save are possible; adding is disabled.
            getButtonAggiungi().setEnabled(false);
            getJButtonDel().setEnabled(true);
            getButtonSalva().setEnabled(true);
            panelDett.setVisible(true);

            // Local variable shadowing the field, taken from the record itself.
            int anno = tfrAnno.getAnno();
            int anno_prec = anno - 1;

            // Label "TFR accantonato in azienda, rivalutato, maturato al {data}
            if (!getLavoratore().isCessato(anno)) {
                getLabelTfrAccantAnnoCorr().setText(SwingUtils.toHtmlText(DESC + "31/12/" + anno));
            } else {
                Calendar cal_cess = getLavoratore().getGiornoCessazione();
                String strCal = DateUtils.calendar2StringShort(cal_cess);
                getLabelTfrAccantAnnoCorr().setText(SwingUtils.toHtmlText(DESC + strCal));
            }
            getLabelTfrAccantAnnoPrec().setText(SwingUtils.toHtmlText(DESC + "31/12/" + anno_prec));

            BigDecimal tfr_accant_anno_prec = null;
            // The previous year's record supplies both the opening fund and the base named in the
            // revaluation tooltip.
            TfrAnno tfr_anno_prec = TfrAnno.get(getLavoratore(), anno_prec);
            if (tfr_anno_prec != null) {
                tfr_accant_anno_prec = (tfr_anno_prec.getTfrnetto()); // Il fondo azienda
            }

            BigDecimal tfr_lordo = tfrAnno.getTfrfondononrivalut(); // Tfr Lordo Accantonato in Azienda
            BigDecimal oneri_sociali = tfrAnno.getOnerisociali();
            BigDecimal anticipi_riscossi = tfrAnno.getAnticipi();
            BigDecimal quote_trsferite = tfrAnno.getQuotetrasferite();
            BigDecimal indice_rivalutaz = tfrAnno.getIndicerivalutazione();
            BigDecimal rivalutazione_lorda = tfrAnno.getRivalutazlorda();
            BigDecimal imposta_sost = tfrAnno.getImpostasurivalutazione();
            BigDecimal tfr_accanton_anno = tfrAnno.getQuotatfr();
            BigDecimal tfr_netto = tfrAnno.getTfrnetto(); // Il Fondo Azienda

            BigDecimal fondo_tfr_da_rivalutare = null;
            if (tfr_anno_prec != null) {
                fondo_tfr_da_rivalutare = tfr_anno_prec.getTfrnetto();
                textFieldRivalutazLordaFondo.setToolTipText("Calcolata sull'imponibile " + Money.formatAsStringDefaultZero(fondo_tfr_da_rivalutare));
            }

            BigDecimal quota_accant_anno_netta = null;
            // Left null when quotatfr is null, so the field stays empty even if oneri are present.
            if (tfr_accanton_anno != null) {
                quota_accant_anno_netta = MathUtils.subtractWithNull(tfr_accanton_anno, oneri_sociali);
            }

            BigDecimal rivalutazione_netta = null;
            // Left null when the gross revaluation is null, whatever the substitute tax holds.
            if (rivalutazione_lorda != null) {
                rivalutazione_netta = MathUtils.subtractWithNull(rivalutazione_lorda, imposta_sost);
            }

            // sumWithNull is used so a missing part does not leave the total empty when the other
            // part exists.
            BigDecimal accant_netto_anno = MathUtils.sumWithNull(quota_accant_anno_netta, rivalutazione_netta);

            BigDecimal tfr_lordo_accantonato_uniemens = tfrAnno.calcTfrUniemens();

            // getToolTip can itself show warnings while the panel is being filled, when its Istat
            // calculations fail.
            textFieldIndiceRival.setToolTipText(getToolTip());

            textFieldTfrAccantAnnoPrec.setBigDecimal(tfr_accant_anno_prec);
            textFieldTfrLordoTotMaturato.setBigDecimal(tfr_lordo);
            textFieldAccantLordoAnnuo.setBigDecimal(tfr_accanton_anno);
            textFieldOneriSociali.setBigDecimal(oneri_sociali);
            textFieldAnticipiLordiRiscossi.setBigDecimal(anticipi_riscossi);
            textFieldQuoteLordeTrasferite.setBigDecimal(quote_trsferite);
            textFieldIndiceRival.setBigDecimal(indice_rivalutaz);
            textFieldRivalutazLordaFondo.setBigDecimal(rivalutazione_lorda);
            textFieldImpostaSostRival.setBigDecimal(imposta_sost);
            textFieldAccantNettoAnnuo.setBigDecimal(quota_accant_anno_netta);
            textFieldRivalNettaFondo.setBigDecimal(rivalutazione_netta);
            textFieldAccantComplAnnuo.setBigDecimal(accant_netto_anno);
            textFieldFondoTfrLordo.setBigDecimal(tfr_lordo_accantonato_uniemens);

            textFieldTfrAccantAnnoCorr.setBigDecimal(tfr_netto); // Il Fondo Azienda

            // Flags are stored as Short; Conversion.toBoolean with default false treats a null
            // flag as not personalised.
            boolean customAccLordo = Conversion.toBoolean(tfrAnno.getCustomacclordo(), false);
            this.getCheckBoxCustomAccantLordoAnnuo().setSelected(customAccLordo);
            boolean customOneriSoc = Conversion.toBoolean(tfrAnno.getCustomonerisoc(), false);
            this.checkBoxCustomOneriSociali.setSelected(customOneriSoc);
            
            boolean customAccAz = Conversion.toBoolean(tfrAnno.getCustomaccazienda(), false);
            this.getCheckBoxCustomTfrAccantAnnoCorr().setSelected(customAccAz);
            // Setting boxes from code fires no action events, so editability is applied explicitly
            // here.
            this.updateGuiAfterCheckBox();

        } else { // tfrAnno == null
            // Without a record the detail panel is hidden; only adding is enabled, and the title
            // says no data is available.
            getLabelAnno().setText("Anno " + anno + " (nessun dato disponibile)");
            getButtonAggiungi().setEnabled(true);
            getJButtonDel().setEnabled(false);
            getButtonSalva().setEnabled(false);
            panelDett.setVisible(false);
        }

    }

    /**
     * Builds the revaluation tooltip as HTML so it can span lines. It stays "n.d." when
     * TfrLiquidazione finds no Istat index for the fund's end date. Otherwise it adds the
     * percentage from 31/12 of the previous year to the end date and the recalculated Tfr index.
     * Each part is shown only if its calculation succeeds.
     */
    private String getToolTip() {
        String msg = "n.d.";
        // Retrieve Istat
        Calendar calEndOrCalCessaz = this.getTfrFondo().getCalTfrEnd();
        IstatFoi foi = TfrLiquidazione.getIstatFoi(calEndOrCalCessaz);
        if (foi != null) {
            Calendar cal_dic_anno_prec = DateUtils.getLastDayOfTheYear(anno - 1);
            Calendar calFondoEnd = this.getTfrFondo().getCalTfrEnd();
            BigDecimal rivalutazione = null;
            try {
                // A failure is shown as a warning and leaves rivalutazione null, which drops only
                // this line from the tooltip.
                rivalutazione = Rivalutazione.calcPercFoi(cal_dic_anno_prec, calFondoEnd);
            } catch (Exception e) {
                e.printStackTrace();
                Global.showWarning(e.getMessage());
            }
            if (rivalutazione != null) {
                msg = foi.toString() + Consts.NEW_LINE;
                msg = msg + "Rivalutazione Istat: " + Percentage.formatAsString(rivalutazione) + " (dal " + DateUtils.calendar2ShortString(cal_dic_anno_prec) + " al " + DateUtils.calendar2ShortString(calFondoEnd) + ")";
            }

            // Ricalcolo l'indice di rivalutazione Tfr alla data di fine rapporto o alla fine dell'anno
            BigDecimal bdRicalcolato = null;
            try {
                // Same handling: a failure drops just the recalculated index line.
                bdRicalcolato = TfrLiquidazione.calcIndiceTfr(calEndOrCalCessaz);
            } catch (Exception e) {
                e.printStackTrace();
                Global.showWarning(e.getMessage());
            }
            if (bdRicalcolato != null) {
                msg = msg + Consts.NEW_LINE + "Indice di rivalutazione TFR ricalcolato al " + DateUtils.calendar2ShortString(calEndOrCalCessaz) + ": " + Percentage.formatAsString(bdRicalcolato);
            }
        }

        return StringUtils.toHtml(msg);

    }

    /**
     * Reloads the selected year's record from storage and redisplays it, or shows the empty state
     * if it is gone.
     */
    protected void updateFields() {
        TfrAnno tfrAnno = TfrAnno.get(this.getLavoratore(), anno);
        updateFields(tfrAnno);
    }

    /**
     * Makes the details visible, then gets or creates the record for the selected year and
     * displays it through updateFields.
     */
    public void create() {

        this.panelDett.setVisible(true);
        TfrAnno tfrAnno = TfrAnno.getOrCreate(this.getLavoratore(), anno);
        updateFields(tfrAnno);

    }

    /**
     * Removes the selected year's record and redisplays, which normally ends in the empty state.
     * The delete button is enabled only while a record is shown.
     */
    public void delete() {

        TfrAnno tfr = TfrAnno.get(getLavoratore(), anno);
        TfrAnno.delete(tfr);
        this.updateFields();

    }

    /**
     * Copies the editable values and the three flags into the record, commits, and reloads.
     * Previous-year fund, gross revaluation and substitute tax are read only for the creation
     * check below and are never written back.
     */
    public void save() {

        BigDecimal tfr_anno_prec = textFieldTfrAccantAnnoPrec.getBigDecimal();
        BigDecimal quota_tfr_anno = textFieldAccantLordoAnnuo.getBigDecimal();
        BigDecimal tfr_oneri = textFieldOneriSociali.getBigDecimal();
        BigDecimal tfr_anticipi = textFieldAnticipiLordiRiscossi.getBigDecimal();
        BigDecimal tfr_trasferito = textFieldQuoteLordeTrasferite.getBigDecimal();
        BigDecimal tfr_rivalutaz = textFieldRivalutazLordaFondo.getBigDecimal();
        BigDecimal imposta_sost = textFieldImpostaSostRival.getBigDecimal();
        BigDecimal tfrnetto = textFieldTfrAccantAnnoCorr.getBigDecimal();

        List<BigDecimal> list = new ArrayList<>();
        list.add(tfr_anno_prec);
        list.add(quota_tfr_anno);
        list.add(tfr_oneri);
        list.add(tfr_anticipi);
        list.add(tfr_trasferito);
        list.add(tfr_rivalutaz);
        list.add(imposta_sost);
        list.add(tfrnetto);

        TfrAnno tfr_anno = TfrAnno.get(this.getLavoratore(), anno);
        // A missing record is created only when some value is above zero. Example: all fields
        // empty and no record means nothing is stored and the panel stays in its empty state.
        if (tfr_anno == null && MathUtils.isAnyGreaterThanZero(list)) {
            tfr_anno = TfrAnno.create(this.getLavoratore(), anno);
        }
        if (tfr_anno != null) {
            tfr_anno.setQuotatfr(quota_tfr_anno);
            tfr_anno.setOnerisociali(tfr_oneri);
            tfr_anno.setAnticipi(tfr_anticipi);
            tfr_anno.setQuotetrasferite(tfr_trasferito);
            tfr_anno.setTfrnetto(tfrnetto);
            // Flags are stored as Short, matching the Conversion.toBoolean reads in updateFields
            // and recalAll.
            Short customAccLordo = Conversion.toShort(this.getCheckBoxCustomAccantLordoAnnuo().isSelected());
            tfr_anno.setCustomacclordo(customAccLordo);
            Short customOneriSoc = Conversion.toShort(checkBoxCustomOneriSociali.isSelected());
            tfr_anno.setCustomonerisoc(customOneriSoc);
         
            Short customAccAz = Conversion.toShort(this.getCheckBoxCustomTfrAccantAnnoCorr().isSelected());
            tfr_anno.setCustomaccazienda(customAccAz);
            // One commit covers the creation above and all the setter calls.
            CayennePoConnection.myCommit(0);
        }
        // Reloading replaces tfrAnno with the stored record, which lostFocusAccLordo relies on
        // right after saving.
        this.updateFields();
    }

    private Lavoratore getLavoratore() {
        // Read from the session on every call.
        return Global.session.getLavoratore();
    }

    /**
     * Entry point that selects a year; it always refreshes the display from storage.
     */
    public void setAnno(int annoSel) {
        this.anno = annoSel;
        this.updateFields();
    }


    /**
     * Se è personalizzato
     * e il live si è discostato dall'originale
     * vuol dire che l'utente sta immettendo una personalizzazione
     * => chiedere di ricalcolare il netto automaticamente.
     */
    private void lostFocusAccLordo() {
        if (tfrAnno!= null && this.getCheckBoxCustomAccantLordoAnnuo().isSelected()) {
           // Compares the typed amount with the stored quotatfr. An empty field never prompts, and
           // any stored null counts as a change.
           BigDecimal previous = tfrAnno.getQuotatfr();
           BigDecimal current = textFieldAccantLordoAnnuo.getBigDecimal();
           if (current != null && (previous == null || !MathUtils.areEqual(previous, current))) {
              boolean confirmed = Global.showConfirm("Vuoi ricalcolare il tfr netto ?");
              if (confirmed) {
                  // The recalculation works from the stored record, so the amount that was just
                  // typed is saved first.
                  this.save();
                  // After save has reloaded the panel, tfrAnno refers to the freshly stored
                  // record, and this recalculation and its redisplay use it.
                  this.calcFondoAzAndSave(tfrAnno);
              }
           }
        }
    }

}

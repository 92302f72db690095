/*
 * Shows and edits, for the worker in the current session and one selected year, the ordinary
 * income-tax picture: taxable income, gross and net tax, deductions, detractions, and the
 * municipal and regional surcharges. Most rows have three columns: the amount due, the amount paid
 * and the residual. setAnno stores the year and calls updateFields. updateFields clears
 * everything, fills the due column from Posizionefiscaleanno, fills the paid column from
 * Irpef_Anno._getPagato plus any custom paid records, and then computes the residuals by reading
 * values back out of those text fields. Because the residual step reads the fields, the fill order
 * matters. save writes the regional surcharge and the instalment counts, commits, and reloads. The
 * recalculation button works only once the year-end adjustment has left a net taxable amount.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.cedolino.OperazioniAnnuali;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.IrpefAddizionalecomunale;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PanelIrpef extends MyPanelWithSave {
	
	private static final Logger LOGGER = Logger.getLogger(PanelIrpef.class.getName());
	/**
	 * Passed to setTitle in the constructor as the panel heading.
	 */
	public static final String TITLE = "Tassazione ordinaria";

	/**
	 * Year shown by the panel and used for every lookup of fiscal positions, detractions and paid
	 * amounts. It stays 0 until setAnno is called.
	 */
	private int anno = 0;

	/**
	 * Built lazily by getPanelCenter, which runs once from the constructor.
	 */
	private MyPanelBase panelCenter = null;
	private MyLabel labelAnno = null;
	
	/**
	 * The text of these labels is rewritten on each update so that it names the selected year or
	 * the payment year. The text passed at creation is only a placeholder.
	 */
	private MyLabel labelAddComAnticipoDov = null;
	private MyLabel labelAddComSaldoDov = null;
	
	private MyLabel labelAddComSaldoDovPag = null;
	private MyLabel labelAddRegSaldoDovutoPag = null;
	private MyLabel labelAddComAnticipoDovPag = null;
	/**
	 * Column 1 (due or computed values). Only some of these fields are made non-editable at
	 * creation; the others follow setFieldsEditable.
	 */
	private CurrencyFormattedTextField textFieldImpFiscLordoEff = null;
	private CurrencyFormattedTextField textFieldImpFiscNettoEff = null;
	private CurrencyFormattedTextField textFieldIrpefLordaDovuta = null;
	private CurrencyFormattedTextField textFieldIrpefNettaDovuta = null;
	private CurrencyFormattedTextField textFieldAddComAnticipoDov = null;
	private CurrencyFormattedTextField textFieldAddComSaldoDov = null;
	private CurrencyFormattedTextField textFieldAddRegSaldoDovuto = null;
	/**
	 * Fields ending in Pag form column 3 (paid) and fields ending in Res form column 5 (residual).
	 * All of them are set non-editable when created.
	 */
	private CurrencyFormattedTextField textFieldIrpefNettaDovutaPag = null;
	private CurrencyFormattedTextField textFieldAddComAnticipoDovPag = null;
	private CurrencyFormattedTextField textFieldAddComSaldoDovPag = null;
	private CurrencyFormattedTextField textFieldAddRegSaldoDovutoPag = null;
	private CurrencyFormattedTextField textFieldIrpefNettaDovutaRes = null;
	private CurrencyFormattedTextField textFieldAddComAnticipoDovRes = null;
	private CurrencyFormattedTextField textFieldAddRegSaldoDovutoRes = null;
	private CurrencyFormattedTextField textFieldAddComSaldoDovRes = null;
	private CurrencyFormattedTextField textFieldAddComTotDovuto = null;
	private CurrencyFormattedTextField textFieldAddComTotDovutoPag = null;
	private CurrencyFormattedTextField textFieldAddComTotDovutoRes = null;
	/**
	 * Detractions row: amount due (Spettanti), amount applied (App) and residual (Res), laid out
	 * like the surcharge rows.
	 */
	private CurrencyFormattedTextField textFieldDetrazSpettanti = null;
	private CurrencyFormattedTextField textFieldDetrazSpettantiApp = null;
	private CurrencyFormattedTextField textFieldDetrazSpettantiRes = null;
	/**
	 * Triggers a full surcharge recalculation, guarded by the checks in its listener and in
	 * ricalcolaTutteLeAddizionali.
	 */
	private UFlatButton buttonRicalcolaAddIrpef = null;
	private UFlatButton buttonPersonalizza = null;
	private IntegerFormattedTextField textFieldGiorniLavIrpef = null;

	/**
	 * Created hidden. Its selected state mirrors pfa.isReadOnly() and is reset to false on each
	 * clear.
	 */
	private MyCheckBoxReadOnly checkBoxDatiSoloLett = null;
	/**
	 * Checked only when a year-end adjustment exists in the year's last position and the stored
	 * net taxable amount is positive. Otherwise it keeps the false value set by the clear.
	 */
	private MyCheckBoxReadOnly checkBoxConguaglioEff = null;
	private MyLabel mlblDeduzioni;
	private CurrencyFormattedTextField textFieldDeduzioni;

	/**
	 * Builds the layout and adds the Personalizza button to the inherited toolbar. No data is
	 * loaded until setAnno or updateFields is called, so the fields start empty.
	 */
	public PanelIrpef() {
		super();
		this.setTitle(TITLE);
		this.addPanel(this.getPanelCenter());
		this.getToolBar().addButton(getButtonPersonalizza());
	}

	/**
	 * Creates the grid once and returns the cached panel on later calls. The grid has rows 0 to 12
	 * and columns 0 to 5. Column 0 holds captions, column 1 due values, column 2
	 * "Pagato"/"Applicate" captions, column 3 paid values, column 4 "Residuo" captions and column
	 * 5 residuals. Rows run as follows: year and checkboxes, gross income, deductions, net income,
	 * gross tax, days, detractions, net tax, surcharge advance, surcharge balance, municipal
	 * total, regional balance, and finally the button.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			// All constraint objects are prepared before the panel exists. Their gridx/gridy
			// pairs, not the order of the add calls, decide where each component lands.
			GridBagConstraints gbc_textFieldAddComSaldoDovRes = new GridBagConstraints();
			gbc_textFieldAddComSaldoDovRes.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComSaldoDovRes.gridy = 9;
			gbc_textFieldAddComSaldoDovRes.weightx = 0;
			gbc_textFieldAddComSaldoDovRes.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComSaldoDovRes.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoDovRes.gridx = 5;
			GridBagConstraints gbc_labelAddComSaldoDovRes = new GridBagConstraints();
			gbc_labelAddComSaldoDovRes.gridx = 4;
			gbc_labelAddComSaldoDovRes.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoDovRes.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComSaldoDovRes.gridy = 9;
			MyLabel labelAddComSaldoDovRes = new MyLabel("Residuo");
			GridBagConstraints gbc_textFieldAddRegSaldoDovutoRes = new GridBagConstraints();
			gbc_textFieldAddRegSaldoDovutoRes.fill = GridBagConstraints.NONE;
			gbc_textFieldAddRegSaldoDovutoRes.gridy = 11;
			gbc_textFieldAddRegSaldoDovutoRes.weightx = 0;
			gbc_textFieldAddRegSaldoDovutoRes.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoDovutoRes.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddRegSaldoDovutoRes.gridx = 5;
			GridBagConstraints gbc_textFieldAddComAnticipoDovRes = new GridBagConstraints();
			gbc_textFieldAddComAnticipoDovRes.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComAnticipoDovRes.gridy = 8;
			gbc_textFieldAddComAnticipoDovRes.weightx = 0;
			gbc_textFieldAddComAnticipoDovRes.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComAnticipoDovRes.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComAnticipoDovRes.gridx = 5;
			GridBagConstraints gbc_textFieldIrpefNettaDovutaRes = new GridBagConstraints();
			gbc_textFieldIrpefNettaDovutaRes.fill = GridBagConstraints.NONE;
			gbc_textFieldIrpefNettaDovutaRes.gridy = 7;
			gbc_textFieldIrpefNettaDovutaRes.weightx = 0;
			gbc_textFieldIrpefNettaDovutaRes.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIrpefNettaDovutaRes.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefNettaDovutaRes.gridx = 5;
			GridBagConstraints gbc_labelAddComAnticipoDovPag = new GridBagConstraints();
			gbc_labelAddComAnticipoDovPag.gridx = 2;
			gbc_labelAddComAnticipoDovPag.anchor = GridBagConstraints.WEST;
			gbc_labelAddComAnticipoDovPag.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComAnticipoDovPag.gridy = 8;
			GridBagConstraints gbc_labelAddComAnticipoDovRes = new GridBagConstraints();
			gbc_labelAddComAnticipoDovRes.gridx = 4;
			gbc_labelAddComAnticipoDovRes.anchor = GridBagConstraints.WEST;
			gbc_labelAddComAnticipoDovRes.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComAnticipoDovRes.gridy = 8;
			MyLabel labelAddComAnticipoDovRes = new MyLabel("Residuo");
			GridBagConstraints gbc_labelAddRegSaldoDovutoRes = new GridBagConstraints();
			gbc_labelAddRegSaldoDovutoRes.gridx = 4;
			gbc_labelAddRegSaldoDovutoRes.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoDovutoRes.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddRegSaldoDovutoRes.gridy = 11;
			MyLabel labelAddRegSaldoDovutoRes = new MyLabel("Residuo");
			GridBagConstraints gbc_labelIrpefNettaDovutaRes = new GridBagConstraints();
			gbc_labelIrpefNettaDovutaRes.gridx = 4;
			gbc_labelIrpefNettaDovutaRes.insets = new Insets(5, 10, 5, 10);
			gbc_labelIrpefNettaDovutaRes.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefNettaDovutaRes.gridy = 7;
			MyLabel labelIrpefNettaDovutaRes = new MyLabel("Residuo");
			GridBagConstraints gbc_labelAddRegSaldoDovutoPag = new GridBagConstraints();
			gbc_labelAddRegSaldoDovutoPag.gridx = 2;
			gbc_labelAddRegSaldoDovutoPag.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddRegSaldoDovutoPag.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoDovutoPag.gridy = 11;
			GridBagConstraints gbc_labelAddComSaldoDovPag = new GridBagConstraints();
			gbc_labelAddComSaldoDovPag.gridx = 2;
			gbc_labelAddComSaldoDovPag.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoDovPag.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComSaldoDovPag.gridy = 9;
			GridBagConstraints gbc_labelIrpefNettaDovutaPag = new GridBagConstraints();
			gbc_labelIrpefNettaDovutaPag.gridx = 2;
			gbc_labelIrpefNettaDovutaPag.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefNettaDovutaPag.insets = new Insets(5, 10, 5, 10);
			gbc_labelIrpefNettaDovutaPag.gridy = 7;
			MyLabel labelIrpefNettaDovutaPag = new MyLabel("Pagato");
			GridBagConstraints gbc_textFieldAddRegSaldoDovuto = new GridBagConstraints();
			gbc_textFieldAddRegSaldoDovuto.fill = GridBagConstraints.NONE;
			gbc_textFieldAddRegSaldoDovuto.gridy = 11;
			gbc_textFieldAddRegSaldoDovuto.weightx = 0;
			gbc_textFieldAddRegSaldoDovuto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddRegSaldoDovuto.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoDovuto.gridx = 1;
			GridBagConstraints gbc_textFieldAddComSaldoDov = new GridBagConstraints();
			gbc_textFieldAddComSaldoDov.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComSaldoDov.gridy = 9;
			gbc_textFieldAddComSaldoDov.weightx = 0;
			gbc_textFieldAddComSaldoDov.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComSaldoDov.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoDov.gridx = 1;
			GridBagConstraints gbc_textFieldAddComAnticipoDov = new GridBagConstraints();
			gbc_textFieldAddComAnticipoDov.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComAnticipoDov.gridy = 8;
			gbc_textFieldAddComAnticipoDov.weightx = 0;
			gbc_textFieldAddComAnticipoDov.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComAnticipoDov.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComAnticipoDov.gridx = 1;
			GridBagConstraints gbc_textFieldIrpefNettaDovuta = new GridBagConstraints();
			gbc_textFieldIrpefNettaDovuta.fill = GridBagConstraints.NONE;
			gbc_textFieldIrpefNettaDovuta.gridy = 7;
			gbc_textFieldIrpefNettaDovuta.weightx = 0;
			gbc_textFieldIrpefNettaDovuta.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIrpefNettaDovuta.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefNettaDovuta.gridx = 1;
			GridBagConstraints gbc_textFieldIrpefLordaDovuta = new GridBagConstraints();
			gbc_textFieldIrpefLordaDovuta.fill = GridBagConstraints.NONE;
			gbc_textFieldIrpefLordaDovuta.gridy = 4;
			gbc_textFieldIrpefLordaDovuta.weightx = 0;
			gbc_textFieldIrpefLordaDovuta.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIrpefLordaDovuta.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefLordaDovuta.gridx = 1;
			GridBagConstraints gbc_textFieldImpFiscNettoEff = new GridBagConstraints();
			gbc_textFieldImpFiscNettoEff.fill = GridBagConstraints.NONE;
			gbc_textFieldImpFiscNettoEff.gridy = 3;
			gbc_textFieldImpFiscNettoEff.weightx = 0;
			gbc_textFieldImpFiscNettoEff.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpFiscNettoEff.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpFiscNettoEff.gridx = 1;
			GridBagConstraints gbc_textFieldImpFiscLordoEff = new GridBagConstraints();
			gbc_textFieldImpFiscLordoEff.fill = GridBagConstraints.NONE;
			gbc_textFieldImpFiscLordoEff.gridy = 1;
			gbc_textFieldImpFiscLordoEff.weightx = 0;
			gbc_textFieldImpFiscLordoEff.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpFiscLordoEff.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpFiscLordoEff.gridx = 1;
			GridBagConstraints gbc_labelImpFiscNettoEff = new GridBagConstraints();
			gbc_labelImpFiscNettoEff.gridx = 0;
			gbc_labelImpFiscNettoEff.anchor = GridBagConstraints.WEST;
			gbc_labelImpFiscNettoEff.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpFiscNettoEff.gridy = 3;
			MyLabel labelImpFiscNettoEff = new MyLabel("Imponibile fiscale netto effettivo");
			GridBagConstraints gbc_labelAddRegSaldoDovuto = new GridBagConstraints();
			gbc_labelAddRegSaldoDovuto.gridx = 0;
			gbc_labelAddRegSaldoDovuto.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoDovuto.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddRegSaldoDovuto.gridy = 11;
			MyLabel labelAddRegSaldoDovuto = new MyLabel("Addizionale regionale saldo dovuto");
			GridBagConstraints gbc_labelAddComSaldoDov = new GridBagConstraints();
			gbc_labelAddComSaldoDov.gridx = 0;
			gbc_labelAddComSaldoDov.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoDov.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComSaldoDov.gridy = 9;
			GridBagConstraints gbc_labelAddComAnticipoDov = new GridBagConstraints();
			gbc_labelAddComAnticipoDov.gridx = 0;
			gbc_labelAddComAnticipoDov.anchor = GridBagConstraints.WEST;
			gbc_labelAddComAnticipoDov.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComAnticipoDov.gridy = 8;
			GridBagConstraints gbc_labelIrpefNettaDovuta = new GridBagConstraints();
			gbc_labelIrpefNettaDovuta.gridx = 0;
			gbc_labelIrpefNettaDovuta.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefNettaDovuta.insets = new Insets(5, 10, 5, 10);
			gbc_labelIrpefNettaDovuta.gridy = 7;
			MyLabel labelIrpefNettaDovuta = new MyLabel("Irpef netta dovuta");
			GridBagConstraints gbc_labelIrpefLordaDovuta = new GridBagConstraints();
			gbc_labelIrpefLordaDovuta.gridx = 0;
			gbc_labelIrpefLordaDovuta.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefLordaDovuta.insets = new Insets(5, 10, 5, 10);
			gbc_labelIrpefLordaDovuta.gridy = 4;
			MyLabel labelIrpefLordaDovuta = new MyLabel("Irpef lorda dovuta");
			GridBagConstraints gbc_labelImpFiscLordoEff = new GridBagConstraints();
			gbc_labelImpFiscLordoEff.gridx = 0;
			gbc_labelImpFiscLordoEff.anchor = GridBagConstraints.WEST;
			gbc_labelImpFiscLordoEff.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpFiscLordoEff.gridy = 1;
			MyLabel labelImpFiscLordoEff = new MyLabel("Imponibile fiscale lordo effettivo");
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// All six column weights are zero, so no column absorbs extra width. GridBagLayout
			// keeps the grid at its preferred size, and the WEST anchors align content inside each
			// cell.
			gbl_panelCenter.columnWeights = new double[] { 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d };
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			// The first row gets a larger top inset than the 5-pixel inset used on the other rows.
			gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			panelCenter.add(getLabelAnno(), gbc_labelAnno);
			GridBagConstraints gbc_checkBoxDatiSoloLett = new GridBagConstraints();
			gbc_checkBoxDatiSoloLett.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDatiSoloLett.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDatiSoloLett.gridx = 1;
			gbc_checkBoxDatiSoloLett.gridy = 0;
			panelCenter.add(getCheckBoxDatiSoloLett(), gbc_checkBoxDatiSoloLett);
			GridBagConstraints gbc_checkBoxConguaglioEff = new GridBagConstraints();
			// Spans columns 3 and 4 so the longer checkbox text fits beside the year label.
			gbc_checkBoxConguaglioEff.gridwidth = 2;
			gbc_checkBoxConguaglioEff.anchor = GridBagConstraints.WEST;
			gbc_checkBoxConguaglioEff.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxConguaglioEff.gridx = 3;
			gbc_checkBoxConguaglioEff.gridy = 0;
			panelCenter.add(getCheckBoxConguaglioEff(), gbc_checkBoxConguaglioEff);
			panelCenter.add(labelImpFiscLordoEff, gbc_labelImpFiscLordoEff);
			GridBagConstraints gbc_mlblDeduzioni = new GridBagConstraints();
			gbc_mlblDeduzioni.anchor = GridBagConstraints.WEST;
			gbc_mlblDeduzioni.insets = new Insets(5, 10, 5, 10);
			gbc_mlblDeduzioni.gridx = 0;
			gbc_mlblDeduzioni.gridy = 2;
			panelCenter.add(getMlblDeduzioni(), gbc_mlblDeduzioni);
			GridBagConstraints gbc_textFieldDeduzioni = new GridBagConstraints();
			gbc_textFieldDeduzioni.anchor = GridBagConstraints.WEST;
			gbc_textFieldDeduzioni.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDeduzioni.gridx = 1;
			gbc_textFieldDeduzioni.gridy = 2;
			panelCenter.add(getTextFieldDeduzioni(), gbc_textFieldDeduzioni);
			panelCenter.add(labelIrpefLordaDovuta, gbc_labelIrpefLordaDovuta);
			GridBagConstraints gbc_labelGiorniLavIrpef = new GridBagConstraints();
			gbc_labelGiorniLavIrpef.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniLavIrpef.insets = new Insets(5, 10, 5, 10);
			gbc_labelGiorniLavIrpef.gridx = 0;
			gbc_labelGiorniLavIrpef.gridy = 5;
			MyLabel labelGiorniLavIrpef = new MyLabel("Giorni di lavoro irpef");
			panelCenter.add(labelGiorniLavIrpef, gbc_labelGiorniLavIrpef);
			GridBagConstraints gbc_textFieldGiorniLavIrpef = new GridBagConstraints();
			gbc_textFieldGiorniLavIrpef.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniLavIrpef.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniLavIrpef.gridx = 1;
			gbc_textFieldGiorniLavIrpef.gridy = 5;
			panelCenter.add(getTextFieldGiorniLavIrpef(), gbc_textFieldGiorniLavIrpef);
			GridBagConstraints gbc_labelDetrazSpettanti = new GridBagConstraints();
			gbc_labelDetrazSpettanti.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazSpettanti.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazSpettanti.gridx = 0;
			gbc_labelDetrazSpettanti.gridy = 6;
			MyLabel labelDetrazSpettanti = new MyLabel("Detrazioni spettanti");
			panelCenter.add(labelDetrazSpettanti, gbc_labelDetrazSpettanti);
			GridBagConstraints gbc_textFieldDetrazSpettanti = new GridBagConstraints();
			gbc_textFieldDetrazSpettanti.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazSpettanti.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazSpettanti.gridx = 1;
			gbc_textFieldDetrazSpettanti.gridy = 6;
			panelCenter.add(getTextFieldDetrazSpettanti(), gbc_textFieldDetrazSpettanti);
			GridBagConstraints gbc_labelDetrazSpettantiApp = new GridBagConstraints();
			gbc_labelDetrazSpettantiApp.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazSpettantiApp.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazSpettantiApp.gridx = 2;
			gbc_labelDetrazSpettantiApp.gridy = 6;
			MyLabel labelDetrazSpettantiApp = new MyLabel("Applicate");
			panelCenter.add(labelDetrazSpettantiApp, gbc_labelDetrazSpettantiApp);
			GridBagConstraints gbc_textFieldDetrazSpettantiApp = new GridBagConstraints();
			gbc_textFieldDetrazSpettantiApp.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazSpettantiApp.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazSpettantiApp.gridx = 3;
			gbc_textFieldDetrazSpettantiApp.gridy = 6;
			panelCenter.add(getTextFieldDetrazSpettantiApp(), gbc_textFieldDetrazSpettantiApp);
			GridBagConstraints gbc_labelDetrazSpettantiRes = new GridBagConstraints();
			gbc_labelDetrazSpettantiRes.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazSpettantiRes.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazSpettantiRes.gridx = 4;
			gbc_labelDetrazSpettantiRes.gridy = 6;
			MyLabel labelDetrazSpettantiRes = new MyLabel("Residuo");
			panelCenter.add(labelDetrazSpettantiRes, gbc_labelDetrazSpettantiRes);
			GridBagConstraints gbc_textFieldDetrazSpettantiRes = new GridBagConstraints();
			gbc_textFieldDetrazSpettantiRes.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazSpettantiRes.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazSpettantiRes.gridx = 5;
			gbc_textFieldDetrazSpettantiRes.gridy = 6;
			panelCenter.add(getTextFieldDetrazSpettantiRes(), gbc_textFieldDetrazSpettantiRes);
			panelCenter.add(labelIrpefNettaDovuta, gbc_labelIrpefNettaDovuta);
			GridBagConstraints gbc_textFieldIrpefNettaDovutaPag = new GridBagConstraints();
			gbc_textFieldIrpefNettaDovutaPag.fill = GridBagConstraints.NONE;
			gbc_textFieldIrpefNettaDovutaPag.gridy = 7;
			gbc_textFieldIrpefNettaDovutaPag.weightx = 0;
			gbc_textFieldIrpefNettaDovutaPag.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIrpefNettaDovutaPag.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefNettaDovutaPag.gridx = 3;
			panelCenter.add(getTextFieldIrpefNettaDovutaPag(), gbc_textFieldIrpefNettaDovutaPag);
			// These caption labels come from getters rather than local variables because
			// updateDovutoSpettanti and updateFieldsPagato later replace their text with the year
			// in use.
			panelCenter.add(getLabelAddComAnticipoDov(), gbc_labelAddComAnticipoDov);
			GridBagConstraints gbc_textFieldAddComAnticipoDovPag = new GridBagConstraints();
			gbc_textFieldAddComAnticipoDovPag.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComAnticipoDovPag.gridy = 8;
			gbc_textFieldAddComAnticipoDovPag.weightx = 0;
			gbc_textFieldAddComAnticipoDovPag.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComAnticipoDovPag.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComAnticipoDovPag.gridx = 3;
			panelCenter.add(getTextFieldAddComAnticipoDovPag(), gbc_textFieldAddComAnticipoDovPag);
			panelCenter.add(getLabelAddComSaldoDov(), gbc_labelAddComSaldoDov);
			GridBagConstraints gbc_textFieldAddComSaldoDovPag = new GridBagConstraints();
			gbc_textFieldAddComSaldoDovPag.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComSaldoDovPag.gridy = 9;
			gbc_textFieldAddComSaldoDovPag.weightx = 0;
			gbc_textFieldAddComSaldoDovPag.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComSaldoDovPag.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoDovPag.gridx = 3;
			panelCenter.add(getTextFieldAddComSaldoDovPag(), gbc_textFieldAddComSaldoDovPag);
			GridBagConstraints gbc_labelAddComTotDovuto = new GridBagConstraints();
			gbc_labelAddComTotDovuto.anchor = GridBagConstraints.WEST;
			gbc_labelAddComTotDovuto.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComTotDovuto.gridx = 0;
			gbc_labelAddComTotDovuto.gridy = 10;
			MyLabel labelAddComTotDovuto = new MyLabel("Addizionale comunale totale dovuto");
			panelCenter.add(labelAddComTotDovuto, gbc_labelAddComTotDovuto);
			GridBagConstraints gbc_textFieldAddComTotDovuto = new GridBagConstraints();
			gbc_textFieldAddComTotDovuto.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComTotDovuto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComTotDovuto.gridx = 1;
			gbc_textFieldAddComTotDovuto.gridy = 10;
			panelCenter.add(getTextFieldAddComTotDovuto(), gbc_textFieldAddComTotDovuto);
			GridBagConstraints gbc_labelAddComTotDovutoPag = new GridBagConstraints();
			gbc_labelAddComTotDovutoPag.anchor = GridBagConstraints.WEST;
			gbc_labelAddComTotDovutoPag.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComTotDovutoPag.gridx = 2;
			gbc_labelAddComTotDovutoPag.gridy = 10;
			MyLabel labelAddComTotDovutoPag = new MyLabel("Pagato");
			panelCenter.add(labelAddComTotDovutoPag, gbc_labelAddComTotDovutoPag);
			GridBagConstraints gbc_textFieldAddComTotDovutoPag = new GridBagConstraints();
			gbc_textFieldAddComTotDovutoPag.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComTotDovutoPag.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComTotDovutoPag.gridx = 3;
			gbc_textFieldAddComTotDovutoPag.gridy = 10;
			panelCenter.add(getTextFieldAddComTotDovutoPag(), gbc_textFieldAddComTotDovutoPag);
			GridBagConstraints gbc_labelAddComTotDovutoRes = new GridBagConstraints();
			gbc_labelAddComTotDovutoRes.anchor = GridBagConstraints.WEST;
			gbc_labelAddComTotDovutoRes.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComTotDovutoRes.gridx = 4;
			gbc_labelAddComTotDovutoRes.gridy = 10;
			MyLabel labelAddComTotDovutoRes = new MyLabel("Residuo");
			panelCenter.add(labelAddComTotDovutoRes, gbc_labelAddComTotDovutoRes);
			GridBagConstraints gbc_textFieldAddComTotDovutoRes = new GridBagConstraints();
			gbc_textFieldAddComTotDovutoRes.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComTotDovutoRes.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComTotDovutoRes.gridx = 5;
			gbc_textFieldAddComTotDovutoRes.gridy = 10;
			panelCenter.add(getTextFieldAddComTotDovutoRes(), gbc_textFieldAddComTotDovutoRes);
			panelCenter.add(labelAddRegSaldoDovuto, gbc_labelAddRegSaldoDovuto);
			panelCenter.add(labelImpFiscNettoEff, gbc_labelImpFiscNettoEff);
			GridBagConstraints gbc_textFieldAddRegSaldoDovutoPag = new GridBagConstraints();
			gbc_textFieldAddRegSaldoDovutoPag.fill = GridBagConstraints.NONE;
			gbc_textFieldAddRegSaldoDovutoPag.gridy = 11;
			gbc_textFieldAddRegSaldoDovutoPag.weightx = 0;
			gbc_textFieldAddRegSaldoDovutoPag.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddRegSaldoDovutoPag.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoDovutoPag.gridx = 3;
			panelCenter.add(getTextFieldAddRegSaldoDovutoPag(), gbc_textFieldAddRegSaldoDovutoPag);
			panelCenter.add(getTextFieldImpFiscLordoEff(), gbc_textFieldImpFiscLordoEff);
			panelCenter.add(getTextFieldImpFiscNettoEff(), gbc_textFieldImpFiscNettoEff);
			panelCenter.add(getTextFieldIrpefLordaDovuta(), gbc_textFieldIrpefLordaDovuta);
			panelCenter.add(getTextFieldIrpefNettaDovuta(), gbc_textFieldIrpefNettaDovuta);
			panelCenter.add(getTextFieldAddComAnticipoDov(), gbc_textFieldAddComAnticipoDov);
			panelCenter.add(getTextFieldAddComSaldoDov(), gbc_textFieldAddComSaldoDov);
			panelCenter.add(getTextFieldAddRegSaldoDovuto(), gbc_textFieldAddRegSaldoDovuto);
			panelCenter.add(labelIrpefNettaDovutaPag, gbc_labelIrpefNettaDovutaPag);
			panelCenter.add(getLabelAddComSaldoDovPag(), gbc_labelAddComSaldoDovPag);
			panelCenter.add(getLabelAddRegSaldoDovutoPag(), gbc_labelAddRegSaldoDovutoPag);
			panelCenter.add(labelIrpefNettaDovutaRes, gbc_labelIrpefNettaDovutaRes);
			panelCenter.add(labelAddRegSaldoDovutoRes, gbc_labelAddRegSaldoDovutoRes);
			panelCenter.add(labelAddComAnticipoDovRes, gbc_labelAddComAnticipoDovRes);
			panelCenter.add(getLabelAddComAnticipoDovPag(), gbc_labelAddComAnticipoDovPag);
			panelCenter.add(getTextFieldIrpefNettaDovutaRes(), gbc_textFieldIrpefNettaDovutaRes);
			panelCenter.add(getTextFieldAddComAnticipoDovRes(), gbc_textFieldAddComAnticipoDovRes);
			panelCenter.add(getTextFieldAddRegSaldoDovutoRes(), gbc_textFieldAddRegSaldoDovutoRes);
			panelCenter.add(labelAddComSaldoDovRes, gbc_labelAddComSaldoDovRes);
			panelCenter.add(getTextFieldAddComSaldoDovRes(), gbc_textFieldAddComSaldoDovRes);
			GridBagConstraints gbc_buttonRicalcolaAddIrpef = new GridBagConstraints();
			gbc_buttonRicalcolaAddIrpef.anchor = GridBagConstraints.WEST;
			// The bottom inset of 10 on the last row mirrors the top inset of 10 on row 0.
			gbc_buttonRicalcolaAddIrpef.insets = new Insets(5, 10, 10, 10);
			gbc_buttonRicalcolaAddIrpef.gridx = 0;
			gbc_buttonRicalcolaAddIrpef.gridy = 12;
			panelCenter.add(getButtonRicalcolaAddIrpef(), gbc_buttonRicalcolaAddIrpef);
		}
		return panelCenter;
	}

	/**
	 * Each change of year reloads every field straight away, so callers need no separate refresh
	 * call.
	 */
	public void setAnno(int annoSel) {
		this.anno = annoSel;
		this.updateFields();
	}
	
	/**
	 * The order is required. clearFields removes values left from the previous year.
	 * updateDovutoSpettanti and updateFieldsPagato then write the due and paid fields, and
	 * aggiornaDiffIrpef reads those fields to compute residuals. If aggiornaDiffIrpef ran first it
	 * would subtract stale or empty values. For example, net tax due of 1000 with 800 shown as
	 * paid gives a residual of 200 only after both columns are filled.
	 */
	public void updateFields() {
		clearFields();
		this.getLabelAnno().setText("Anno " + this.anno);
		updateDovutoSpettanti();
		updateFieldsPagato();
		aggiornaDiffIrpef();
	}

	/**
	 * Fills the due column, the income totals, the days worked and the detractions due, and sets
	 * the tooltips that explain how each figure is composed.
	 */
	private void updateDovutoSpettanti() {
		// Also resets the paid-column captions to "Pagato". updateFieldsPagato, which runs
		// afterwards, sets them to the year-specific text.
		clearFieldDovutoSpettanti();
		/*
		 * Parte relativa alle addizionali comunali.
		 */
		getLabelAddComAnticipoDov().setText("Addiz. comunale anticipo dovuto per anno " + this.anno);
		getLabelAddComSaldoDov().setText("Addiz. comunale saldo dovuto per anno " + this.anno);
		// Looked up through getOrCreate. The null branch keeps the due fields non-editable and
		// leaves them empty.
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if (pfa == null){
			this.setFieldsEditable(false);
		} else {
			getCheckBoxDatiSoloLett().setSelected(pfa.isReadOnly());
			Money reddLordoCustom = null;
			Money reddImponibileCustom = null;
			// Optional per-year custom record. Its amounts are added on top of the computed
			// amounts, and it is read again further down for the custom days worked.
			Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
			if (pfaPagato != null){
				reddLordoCustom = Money.euro( pfaPagato.getImponibileIrpefLordoTot() );
				reddImponibileCustom = Money.euro( pfaPagato.getImponibileIrpefNettoTot() );
			}
			// The computation is done up to month 12. Only the first two list entries are read.
			List<Money> listImp = pfa.fetchRedditoImponibileAnno(12);
			Money reddLordo = listImp.get(0); // Reddito lordo
            Money reddImponibile = listImp.get(1); // Reddito imponibile
            // Tips
            Money reddLordoTot = Money.sumWithNull(reddLordoCustom, reddLordo );
            Money reddImponibileTot = Money.sumWithNull(reddImponibileCustom, reddImponibile );
            String tooltip1 = getTooltip(reddLordoCustom, reddLordo);
            if (this.getLavoratore().isCoolabSportivo()){
            	// Per i collaboratori sportivi si mostra anche l'imponibile teorico
            	BigDecimal imponibileFiscaleCalcolato = calcolaImponibileFiscaleAnnuoPiuCustom(this.getLavoratore().getToParasubordinato(), this.anno);
            	tooltip1 = tooltip1 + Consts.NEW_LINE + " (" + "teorico " + Money.euro(imponibileFiscaleCalcolato) + ")";
            }
            String tooltip2 = getTooltip(reddImponibileCustom, reddImponibile);
            // The net taxable amount saved by the year-end adjustment, checked three ways:
            // positive, null, or zero or negative.
            BigDecimal redditoAnnuoDopoConguaglio = pfa.getImponibileIrpefNetto();
            if (MathUtils.isGreaterThanZero(redditoAnnuoDopoConguaglio)){
            	// Compares the saved adjustment amount with the total shown. For example, a stored
            	// 24500 against a displayed 25000 appends a warning quoting 24500. Equal amounts
            	// add nothing.
            	if (Money.euro(redditoAnnuoDopoConguaglio).compareTo(reddImponibileTot) != 0){
            		tooltip2 = tooltip2 + " (Attenzione l'importo differisce da quello riportato a conguaglio che è pari a " + Money.formatAsStringDefaultZero(redditoAnnuoDopoConguaglio) + ")";
            	}
            	// The checkbox is turned on only in the positive branch, and only when the
            	// adjustment is the last position of the year.
            	if ( OperazioniAnnuali.isConguaglioFineAnnoPresenteInUltimaPosizioneAnno(getLavoratore(), this.anno)){
            		this.getCheckBoxConguaglioEff().setSelected(true);
            	}
            } else {
            	if (redditoAnnuoDopoConguaglio == null) { // E' null in caso di conguagli non eseguiti
        			tooltip2 = tooltip2 + " (Attenzione non sono state effettuate le operazioni di conguaglio)";
        			if (!OperazioniAnnuali.isConguaglioFineAnnoPresenteInUltimaPosizioneAnno(getLavoratore(), this.anno)){
                		this.getCheckBoxConguaglioEff().setSelected(false);
                	}
            	}
            	// Non verrà abilitata nè a true nè a false nel caso redditoAnnuoDopoConguaglio = zero
            }
            // Gross tax due, deductions and net tax due are copied straight from the year's fiscal
            // position.
            this.getTextFieldIrpefLordaDovuta().setBigDecimal(pfa.getImpostalordaDovuta());
            this.getTextFieldDeduzioni().setBigDecimal(pfa.getDeduzaltre());
            this.getTextFieldIrpefNettaDovuta().setBigDecimal(pfa.getImpostanettaDovuta());
            // getOrCreate, so the detractions block normally runs whenever a lavoratore is in
            // session.
            Posizionefiscaleannodetraz	detrazAnno = getPosizFiscaleDetraz();
            if (detrazAnno != null) {
            	// Irpef
    			Posizionefiscaleannodetraz posFiscaleAnnoDetraz = Posizionefiscaleannodetraz.get(this.getLavoratore(), this.anno);
    			Short ggLavoroIrpefEff = null;
    			if (posFiscaleAnnoDetraz != null) {
    				ggLavoroIrpefEff = posFiscaleAnnoDetraz.fetchGgLavoroAnno(12); 
    			}
    			Short ggLavoroIrpefCustom = null;
    			if (pfaPagato != null){
    				ggLavoroIrpefCustom = pfaPagato.getGglavoro();
    			}
    			// For example, 30 custom days and 200 effective days show 230, with the tooltip "
    			// = 30 gg. + 200 gg.". If either value is missing or not above zero, the tooltip
    			// is empty.
    			Short ggGavIrpef = MathUtils.sumWithNull(ggLavoroIrpefCustom, ggLavoroIrpefEff );
    			String tooltipGgIrpef = getTooltip(ggLavoroIrpefCustom, ggLavoroIrpefEff);
				String tooltip = getToolTipDetrazDovute();
				this.getTextFieldDetrazSpettanti().setToolTipText(tooltip);
        		this.getTextFieldDetrazSpettanti().setBigDecimal(detrazAnno.getDetrazSpettanti());
        		this.getTextFieldGiorniLavIrpef().setShort( ggGavIrpef);
        		this.getTextFieldGiorniLavIrpef().setToolTipText(tooltipGgIrpef);
            }
			// Three surcharge amounts due. They are written to their fields only after the tooltip
			// block, so a tooltip failure does not hide them.
			BigDecimal addizComAnticip = pfa._getAddizcomunaleAnticipoDovuto();
			BigDecimal addizComSaldoRes = pfa._getAddizcomunaleSaldoResiduo(); // NB: E' gia' al netto dell'acconto
			BigDecimal addizRegSaldo = pfa._getAddizregionale();
			this.getTextFieldImpFiscLordoEff().setMoney(reddLordoTot);
			this.getTextFieldImpFiscLordoEff().setToolTipText(tooltip1);
			this.getTextFieldImpFiscNettoEff().setMoney(reddImponibileTot);
			this.getTextFieldImpFiscNettoEff().setToolTipText(tooltip2);
			// Describes the taxable base used for the surcharges. It is appended to the municipal
			// total tooltip below.
			String infoAddiz = "calcolati sull'imponibile " + Money.formatAsStringDefaultZero( this.getPosizionefiscaleanno().___getImponibileaddizionale() );
			// Any IrpefAddizException from the tooltip builders is only logged. The tooltips keep
			// the empty text set by clearFields, and the amounts are still filled in below.
			try {
				// The advance tooltip appears only when the previous year is not before the hire
				// year and meets the year threshold. For example, a worker hired in year N and
				// viewed for year N gives annoPrec N-1, which is before the hire year, so no
				// tooltip is set.
				int annoPrec = pfa.getAnnoriferimento() - 1;
				int annoAssunz = DateUtils.getYear( this.getLavoratore().getAssunzionedata() );
				if (annoPrec >= annoAssunz && annoPrec >=2006){ // Tooltip dell'anticipo solo dal 2006 in poi
					// The builders join lines with "<br/>" and the result goes through
					// Global.addHtmlTags before it becomes a tooltip. The recalculation dialog
					// calls the same builders with Consts.NEW_LINE instead.
					String tipAddComAnt = getTipAddComAnt("<br/>");
					this.getTextFieldAddComAnticipoDov().setToolTipText( Global.addHtmlTags(tipAddComAnt));
				}
				String tipAddComSaldo = getTipAddComSaldo("<br/>");
				String otherMsg = "Al netto dell'eventuale acconto già pagato (ovvero non al netto dell'acconto dovuto)";
				// This replaces the fixed tooltip set when the saldo field was created.
				getTextFieldAddComSaldoDov().setToolTipText(Global.addHtmlTags(tipAddComSaldo + "<br/>" + otherMsg ));
				String tipAddReg = getTipAddReg("<br/>");
				this.getTextFieldAddRegSaldoDovuto().setToolTipText(Global.addHtmlTags(tipAddReg));
			} catch (IrpefAddizException e2) {
				LOGGER.warning(e2.getMessage());
			}
			this.getTextFieldAddComAnticipoDov().setBigDecimal(addizComAnticip);
			this.getTextFieldAddComSaldoDov().setBigDecimal(addizComSaldoRes);
			this.getTextFieldAddRegSaldoDovuto().setBigDecimal(addizRegSaldo);
			// The municipal total is recomputed here rather than read from the position. If the
			// calculation fails, a warning is shown and the field is left empty, because
			// add_com_saldo stays null.
			BigDecimal add_com_saldo = null;
			try {
				IrpefAddizionali irpefAddiz = this.getIrpefAddizionali();
				if (irpefAddiz != null) {
					add_com_saldo = irpefAddiz.calcAddComunaleTot(true); // Saldo+acconto
				}
			} catch (IrpefAddizException | RuntimeException e2) {
				LOGGER.warning(e2.getMessage()); // N.B.: Il metodo potrebbe lanciare anche delle NPE!
				Global.showWarning(e2.getMessage());
			}
			this.getTextFieldAddComTotDovuto().setBigDecimal(add_com_saldo);
			this.getTextFieldAddComTotDovuto().setToolTipText("Saldo + Acconto, " + infoAddiz);
		}
	}
	
	/**
	 * Calcolo dell'imponibile anno comprensivo dell'eventuale custom.
	 * @param para
	 * @param anno
	 * @return
	 */
	public BigDecimal calcolaImponibileFiscaleAnnuoPiuCustom(Parasubordinato para, int anno) {
		// Used only for the sport-collaborator tooltip. It adds the taxable amount computed from
		// positions for the tax code (passing 0 and the year to Posizionefiscale) to the worker's
		// custom taxable amount for the same year, using MathUtils.sumWithNull.
		BigDecimal imponibileAnnoPosizioniPrec = Posizionefiscale.calcolaImponibileFiscaleAnnoPerCf(para, 0, anno);
		BigDecimal imponibileAnnoCustom = Posizionefiscale.getImponibileAnoCustom(para.getToLavoratore(), anno);
		BigDecimal imponibilePrevAnnoTot = MathUtils.sumWithNull(imponibileAnnoPosizioniPrec, imponibileAnnoCustom); 
		return imponibilePrevAnnoTot;
	}

	/**
	 * Returns "n.d." when there is no fiscal position or no IrpefAddizionali. Otherwise it
	 * describes the municipal advance rates, which getStringForAliquote takes from the previous
	 * year.
	 */
	private String getTipAddComAnt(String newLine) throws IrpefAddizException {
		String result = "n.d.";
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if (pfa != null){
			IrpefAddizionali irpefAdd = getIrpefAddizionali();
			if (irpefAdd != null){
				Comune comune = irpefAdd.getComune(false);
				result = getStringForAliquote(irpefAdd, comune, false, newLine); // Acconto
			}
		}

		return result;
	}

	/**
	 * Same text layout as the advance version, but for the balance. It has no position check of
	 * its own; getIrpefAddizionali returns null when there is no position, which gives "n.d.".
	 */
	private String getTipAddComSaldo(String newLine) throws IrpefAddizException {
		String result = "n.d.";
		IrpefAddizionali irpefAdd = getIrpefAddizionali();
		if (irpefAdd != null){
			Comune comune = irpefAdd.getComune(true);
			result = getStringForAliquote(irpefAdd, comune, true, newLine); // Saldo
		}
		return result;
	}

	/**
	 * Factory failures of any kind are logged as severe and turned into null, so every caller
	 * treats null as "surcharge data not available".
	 */
	private IrpefAddizionali getIrpefAddizionali() {
		IrpefAddizionali irpefAdd = null;
		Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
		if (pfa!= null){
			try {
				irpefAdd = IrpefAddizionali.factory( pfa );
			} catch (Exception e) {
				LOGGER.severe(e.getMessage());
			}
		}
		return irpefAdd;
	}

	/**
	 * For the balance, the rates come from IrpefAddizionali for the given comune. For the advance,
	 * they are the comune's rates for the year before the IrpefAddizionali year. The name,
	 * cadastral code and year are taken only when at least one rate exists. With an empty list the
	 * text shows "?" placeholders and year 0, for example "Comune: ? (?)", "Anno: 0", "Aliquote:"
	 * on separate lines.
	 */
	private String getStringForAliquote(IrpefAddizionali irpefadd, Comune comune, boolean saldo, String newLine) throws IrpefAddizException {
		String result = null;
		List<IrpefAddizionalecomunale> aliquote = null;
		if (saldo){
			aliquote = irpefadd.getAliquoteAddComunale(comune, saldo);
		} else {
			int annoPrec = irpefadd.getAnno() - 1;
			aliquote = IrpefAddizionalecomunale.getList(comune, annoPrec); // Aliquote dell'anno precedente
		}
		List<String> list = IrpefAddizionalecomunale.formatAsString2(aliquote);
		int anno = 0; 
		String codCatastale = "?"; 
		String denominaz = "?";
		IrpefAddizionalecomunale primaAliquota = ListUtils.getFirst(aliquote);
		if (primaAliquota != null){
			Comune comune2 = primaAliquota.getToComune();
			// The first rate must belong to the requested comune. If the ids differ, a fixed error
			// text is returned in place of the description.
			if (!StringUtils.areEqual(comune.getIdcomune(), comune2.getIdcomune())){
				return "Errore durante il calcolo." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@assistenza.example).";
			}
			codCatastale = comune.getCodcatastale();
			denominaz = comune.getDenominazione();
			anno = primaAliquota.getAnno();
		}
		result = "Comune: " + denominaz + " (" + codCatastale + ")" +  newLine;
		result = result + "Anno: " + anno + newLine;
		result = result + "Aliquote: " + newLine;
		result = result + StringUtils.list2String(list, newLine);
		return result;
	}

	/**
	 * Regional counterpart of the municipal tooltip. Region, year and rates all come from the
	 * IrpefAddizionali instance, so no previous-year shift happens here. The result is "n.d." when
	 * the instance is null.
	 */
	private String getTipAddReg(String newLine) throws IrpefAddizException {
		String result = "n.d.";
		List<IrpefAddizionaleregionale> aliquote_reg = null;
		IrpefAddizionali irpefadd = getIrpefAddizionali();
		if (irpefadd != null){
			aliquote_reg = irpefadd.__getAliquoteAddReg();
			List<String> list2 = IrpefAddizionaleregionale.formatAsString2(aliquote_reg);
			Regione regione = irpefadd.getRegione();
			result = "Regione: " + regione.getDescrizione() + " (" + regione.getCodagenziaentrate() + ")" +  newLine;
			result = result + "Anno: " + irpefadd.getAnno() + newLine;
			result = result + "Aliquote: " + newLine;
			result = result + StringUtils.list2String(list2, newLine);
		}
		return result;
	}
	
	/**
	 * Shows the custom + effective breakdown of days only when both are above zero. For example,
	 * 10 and 0 give an empty string.
	 */
	private String getTooltip(Short s1, Short s2){
		String str = "";
		if (MathUtils.isGreaterThanZero(s1) && MathUtils.isGreaterThanZero(s2)){
			str = " = " + s1 + " gg." + " + " + s2 + " gg.";
		}
		return str;
	}
	
	/**
	 * The first value must be neither zero nor null, and the second only non-null. For example, a
	 * custom 100 and a computed 0 give " = 100 + 0" in Money's string form, while a custom 0 gives
	 * an empty string.
	 */
	private String getTooltip(Money m1, Money m2){
		String str = "";
		if (!Money.isZeroOrNull(m1) && m2 != null){
			str = " = " + m1 + " + " + m2;
		}
		return str;
	}
	
	/**
	 * Returns an HTML tooltip that lists each kind of detraction due, using zero for missing
	 * amounts. It returns an empty string when there is no detractions record.
	 */
	private String getToolTipDetrazDovute() {
		String tooltip = "";
		Posizionefiscaleannodetraz	detraz_anno = getPosizFiscaleDetraz();
		if (detraz_anno != null) {
			BigDecimal bd1 = detraz_anno.getDetrazaltrifamiliari();
			BigDecimal bd2 = detraz_anno.getDetrazconiuge();
			BigDecimal bd3 = detraz_anno.getDetrazfigli();
			detraz_anno.getDetrazoneri();
			BigDecimal bd5 = detraz_anno.getDetrazredditoaltro();
			BigDecimal bd6 = detraz_anno.getDetrazredditolavoro();
			BigDecimal bd7 = detraz_anno.getDetrazaltre();
			BigDecimal bd8 = detraz_anno.getDetrazfamiglianumerosa();
			BigDecimal bd9 = detraz_anno.getDetrazulteriore();
			// The days shown are the total including any custom days, taken from the detractions
			// record itself.
			Short gg_lav_irpef = detraz_anno.fetchGglavoroTotAndAddCustom();
			tooltip = tooltip + "Detraz.lavoro: " + Money.formatAsStringDefaultZero(bd6) + " per giorni " + gg_lav_irpef + "<br/>";
			// The "ulteriore" detraction line is listed only from the reference year in the
			// condition onwards.
			if (detraz_anno.getAnnoriferimento() >= 2024) {
				tooltip = tooltip + "Detraz.ulteriore: " + Money.formatAsStringDefaultZero(bd9) + "<br/>";
			}
			tooltip = tooltip + "Detraz.coniuge: " + Money.formatAsStringDefaultZero(bd2) + "<br/>";
			tooltip = tooltip + "Detraz.figli: " + Money.formatAsStringDefaultZero(bd3) + "<br/>";
			tooltip = tooltip + "Detraz.famiglie num.: " + Money.formatAsStringDefaultZero(bd8) + "<br/>";
			tooltip = tooltip + "Detraz.altri.familiari: " + Money.formatAsStringDefaultZero(bd1) + "<br/>";
			tooltip = tooltip + "Detraz.altri.redditi: " + Money.formatAsStringDefaultZero(bd5) + "<br/>";
			tooltip = tooltip + "Detraz.altre: " + Money.formatAsStringDefaultZero(bd7) + "<br/>";
			tooltip = tooltip + "";
			tooltip = Global.addHtmlTags(tooltip);
		}
		return tooltip;
	}
	
	/**
	 * Computes each residual as due minus paid. Due surcharges come from the fiscal position,
	 * while paid amounts and both detraction figures are read from the text fields filled earlier.
	 * For example, detractions due of 1200 and applied of 1000 give a residual of 200.
	 */
	private void aggiornaDiffIrpef() {
		clearFieldsDiff();
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if (pfa != null) {
			pfa.getImpostalordaDovuta();
			BigDecimal irpefNettaDovuta = pfa.getImpostanettaDovuta();
			BigDecimal addizComSaldoDovuto = pfa._getAddizcomunaleSaldoResiduo();
			BigDecimal addizComAnticipoDovuto = pfa._getAddizcomunaleAnticipoDovuto();
			BigDecimal addizRegSaldoDovuto = pfa._getAddizregionale();
			BigDecimal irpefNettaPagata = this.getTextFieldIrpefNettaDovutaPag().getBigDecimal();
			BigDecimal detrazSpettanti =  this.getTextFieldDetrazSpettanti().getBigDecimal();
			BigDecimal detrazApplicate =  this.getTextFieldDetrazSpettantiApp().getBigDecimal();
			// MathUtils.subtractWithNull is used because any of the field values can be null after
			// a clear or when no record exists.
			BigDecimal diffIrpefNetta = MathUtils.subtractWithNull(irpefNettaDovuta, irpefNettaPagata);
			BigDecimal diffDetraz = MathUtils.subtractWithNull(detrazSpettanti, detrazApplicate);
			this.getTextFieldDetrazSpettantiRes().setBigDecimal(diffDetraz);
			
			this.getTextFieldIrpefNettaDovutaRes().setBigDecimal(diffIrpefNetta);
			BigDecimal addizComAnticipoPag = this.getTextFieldAddComAnticipoDovPag().getBigDecimal();
			BigDecimal addizComSaldoPag = this.getTextFieldAddComSaldoDovPag().getBigDecimal();
			BigDecimal addizComAnticDiff = MathUtils.subtractWithNull(addizComAnticipoDovuto, addizComAnticipoPag);
			BigDecimal addizComSaldoDiff = MathUtils.subtractWithNull(addizComSaldoDovuto, addizComSaldoPag);
			Money addComDiffTot = Money.euro( addizComSaldoDiff ); // TODO: Aggiungere l'acconto???
			this.getTextFieldAddComAnticipoDovRes().setBigDecimal(addizComAnticDiff);
			this.getTextFieldAddComSaldoDovRes().setBigDecimal(addizComSaldoDiff);
			this.getTextFieldAddComTotDovutoRes().setMoney(addComDiffTot);
			// The regional residual field is cleared together with the paid fields in
			// clearFieldsPagato rather than in clearFieldsDiff.
			BigDecimal addizRegSaldoPagata = this.getTextFieldAddRegSaldoDovutoPag().getBigDecimal();
			BigDecimal addizRegSaldoDiff = MathUtils.subtractWithNull(addizRegSaldoDovuto, addizRegSaldoPagata);
			this.getTextFieldAddRegSaldoDovutoRes().setBigDecimal(addizRegSaldoDiff);
		}
	}
	
	/**
	 * Fills the paid column: net tax paid, detractions applied, and the three surcharge payments
	 * with their totals, each with a tooltip showing custom plus computed parts.
	 */
	private void updateFieldsPagato() {
		clearFieldsPagato();
		// The balance for year N is labelled as paid in N+1, or on termination of employment when
		// the worker left during N. The advance for N is labelled as paid in N itself.
		String textPagatoAnnoSucc = "Pagato (nell'anno " + (this.anno + 1) + ")";
		Lavoratore lav = getLavoratore();
		if (lav != null && lav.isCessato(this.anno)){
			textPagatoAnnoSucc = "Pagato su fine rapporto";
		}
		this.getLabelAddComAnticipoDovPag().setText("Pagato (nell'anno " + (this.anno) + ")");
		this.getLabelAddComSaldoDovPag().setText(textPagatoAnnoSucc);
		this.getLabelAddRegSaldoDovutoPag().setText(textPagatoAnnoSucc);
		
		int mese = 12;
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		// Payments up to month 12. Index 1 is net tax, 2 the municipal advance, 3 the municipal
		// balance and 4 the regional balance. Other indices are not read here.
		List<Money> list = Irpef_Anno._getPagato(pfa, mese);
		Money irpefNettaPagata = list.get(1);
		Money addizComAnticipoPagata = list.get(2);
		Money addizComSaldoPagata = list.get(3);
		Money addizRegSaldoPagata =  list.get(4);
        // For example, an advance of 50 plus a balance of 120 shows 170 as the municipal total
        // paid.
        Money addComSaldoTotPagato = Money.sumWithNull(addizComAnticipoPagata, addizComSaldoPagata);
        // Tips
        String tooltip1 = getTipsIrpef();
		this.getTextFieldIrpefNettaDovutaPag().setMoney(irpefNettaPagata);
		this.getTextFieldIrpefNettaDovutaPag().setToolTipText(tooltip1);
        // Irpef, detrazioni applicate
		Posizionefiscaleannodetraz detrazAnno = getPosizFiscaleDetraz();
		Money detrazTotApplicate = null;
		String tooltip = "";
		if (detrazAnno != null){
			// Applied detractions are the effective ones plus any recorded as applied outside the
			// program. The custom part keeps its Money.euro() default when there is no custom paid
			// record.
			Money detrazApplicateEff = detrazAnno.fetchTotDetrazioniApplicateEff(mese);
			Money detrazApplicateCustom = Money.euro();
			Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
			if (pfaPagato != null){
				detrazApplicateCustom  = pfaPagato._getTotDetrazioniApplicateCustom();
			}
			detrazTotApplicate = Money.sumWithNull(detrazApplicateCustom, detrazApplicateEff );
			// The per-type breakdown is listed only when a custom paid record exists. Otherwise
			// the tooltip holds just the total line.
			if (pfaPagato != null){
				tooltip = tooltip + "Detrazioni reddito lavoro: " + detrazAnno.fetchDetrazioneRedditoLavoroAnno(mese)+ "<br/>";
				tooltip = tooltip + "Detrazioni reddito altro anno: " + detrazAnno.fetchDetrazioneRedditoAltroAnno(mese) + "<br/>";
				tooltip = tooltip + "Detrazioni coniuge: " + detrazAnno.fetchDetrazioneConiugeAnno(mese)+ "<br/>";
				tooltip = tooltip + "Detrazioni figli: " + detrazAnno.fetchDetrazioneFigliAnno(mese)+ "<br/>";
				tooltip = tooltip + "Detrazioni altri familiari: " + detrazAnno.fetchDetrazioneAltroFamiliareAnno(mese)+ "<br/>";
				tooltip = tooltip + "Detrazioni oneri: " + detrazAnno.fetchDetrazioneOneriEAltreAnno(mese)+ "<br/>";
				tooltip = tooltip + "Detrazioni famiglie numerose: " + detrazAnno.fetchDetrazioneFamiglieNumAnno(mese)+ "<br/>";
				tooltip = tooltip + "Detrazioni ulteriori: " + detrazAnno.fetchDetrazioneUlterioreAnno(mese) + "<br/>";
				if (Money.isGreaterThanZero(detrazApplicateCustom)){
					tooltip = tooltip + "Detrazioni applicate esternamente:" + detrazApplicateCustom + "<br/>";
				}
			}
			tooltip = tooltip + "Detrazioni totali: " + detrazTotApplicate;
		}
		this.getTextFieldDetrazSpettantiApp().setMoney(detrazTotApplicate);
		this.getTextFieldDetrazSpettantiApp().setToolTipText(Global.addHtmlTags(tooltip));
		// getTooltips returns four strings in a fixed order: advance, balance, municipal total,
		// regional balance. The indices used below must follow that order.
		List<String> tips = getTooltips();
		String tooltip3 = tips.get(0);
		this.getTextFieldAddComAnticipoDovPag().setMoney(addizComAnticipoPagata);
		this.getTextFieldAddComAnticipoDovPag().setToolTipText(tooltip3);
		String tooltip4 = tips.get(1);
		this.getTextFieldAddComSaldoDovPag().setMoney(addizComSaldoPagata);
		this.getTextFieldAddComSaldoDovPag().setToolTipText(tooltip4);
        String tooltip5 = tips.get(2);
		this.getTextFieldAddComTotDovutoPag().setMoney(addComSaldoTotPagato);
		this.getTextFieldAddComTotDovutoPag().setToolTipText(tooltip5);
        String tooltip6 = tips.get(3);
		this.getTextFieldAddRegSaldoDovutoPag().setMoney(addizRegSaldoPagata);
		this.getTextFieldAddRegSaldoDovutoPag().setToolTipText(tooltip6);
	}
	
	/**
	 * Builds the net-tax-paid tooltip as custom net plus net paid up to month 12. With no fiscal
	 * position, both parts stay at their Money.euro() defaults.
	 */
	private String getTipsIrpef() {
		/*
		 * Tips Irpef: pagato personalizzato + pagato effettivo.
		 */
		Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
		int mese = 12;

		Money irpefLordaPagata = Money.euro();
		Money irpefNettaPagata = Money.euro();
		
		Money irpefNettaPagataCustom = Money.euro(); 
		if (pfa != null){
			Posizionefiscaleannopagato pfa_pagata = Posizionefiscaleannopagato.get(pfa);
			if (pfa_pagata != null){
				irpefNettaPagataCustom = Money.euro( pfa_pagata.getImpostanetta() );
			}
			irpefNettaPagata = pfa.refetchImpostaNettaAnnoPagata(mese);
			irpefLordaPagata = pfa.refetchImpostaLordaAnnoTot(mese);
		}
		String tip2 = getTooltip(irpefNettaPagataCustom, irpefNettaPagata);
    	
		return tip2;
	}
	
	private List<String> getTooltips() {
		/*
		 * Tooltip dei campi pagati: acconto comunale, saldo comunale,
		 * totale comunale e saldo regionale (personalizzato + effettivo).
		 * Saldi riferiti alla posizione fiscale dell'anno successivo.
		 */
		List<String> tips = new ArrayList<String>();
		Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
		int mese = 12;
		Money addizComAnticipoPagata = Money.euro();
		Money addizComSaldoPagata = Money.euro();
		Money addizRegSaldoPagata = Money.euro();
		Money addizComSaldoPagataCustom = Money.euro();
		Money addizRegSaldoPagataCustom = Money.euro();
		Money addizComAnticipoPagataCustom = Money.euro();
		if (pfa != null){
			Posizionefiscaleannopagato pfaPagata = Posizionefiscaleannopagato.get(pfa);
			if (pfaPagata != null){
				addizComAnticipoPagataCustom = Money.euro(pfaPagata.getAddizcomunaleAnticipo());
			}
			addizComAnticipoPagata = pfa.refetchAddComunaleAnnoAnticipoPagata(mese);
			// When there is no next-year position, the balance amounts keep their Money.euro()
			// defaults, which affects the balance and total tooltips.
			Posizionefiscaleanno pfaAnnoSucc = Posizionefiscaleanno.getAnnoSucc(pfa);
			if (pfaAnnoSucc != null){
				Posizionefiscaleannopagato pfaPagataAnnoSucc = Posizionefiscaleannopagato.get(pfaAnnoSucc);
				if (pfaPagataAnnoSucc != null){
					addizComSaldoPagataCustom = Money.euro(pfaPagataAnnoSucc.getAddizcomunaleSaldo());
					addizRegSaldoPagataCustom = Money.euro(pfaPagataAnnoSucc.getAddizregionale());
				}
				addizComSaldoPagata = pfaAnnoSucc.refetchAddComunaleAnnoSaldoPagata(mese);
				addizRegSaldoPagata = pfaAnnoSucc.refetchAddRegionaleAnnoSaldoPagata(mese);
			}
		}
		String tip1 = getTooltip(addizComAnticipoPagataCustom, addizComAnticipoPagata);
		String tip2 = getTooltip(addizComSaldoPagataCustom, addizComSaldoPagata);
		// The total tooltip sums the custom parts and the computed parts separately. For example,
		// custom 50 + 30 and computed 100 + 200 give " = 80 + 300".
		String tip3 = getTooltip( Money.sumWithNull(addizComAnticipoPagataCustom, addizComSaldoPagataCustom), Money.sumWithNull(addizComAnticipoPagata, addizComSaldoPagata) );
		String tip4 = getTooltip(addizRegSaldoPagataCustom, addizRegSaldoPagata);
		tips.add(tip1);
		tips.add(tip2);
		tips.add(tip3);
		tips.add(tip4);
		return tips;
	}

	/**
	 * Looked up through getOrCreate on every call rather than cached, so each caller sees the
	 * record for the current anno.
	 */
	private Posizionefiscaleannodetraz getPosizFiscaleDetraz() {
		return Posizionefiscaleannodetraz.getOrCreate(this.getLavoratore(), this.anno);
	}
	
	@Override
	public void save() {
		String txt = "Attenzione: eventuali dati modificati manualmente andranno a sovrascrivere" + Consts.NEW_LINE + "i valori calcolati dal programma in fase di conguaglio";
        txt = txt + Consts.NEW_LINE + "Vuoi continuare ?";

        Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
        
	    Impresa impresa = this.getLavoratore().getToImpresa();
	    int addizRegNumRate = IrpefAddizionali.getNumEffettivoRateAddRegionale(impresa);
	    int addizComSaldoNumRate = IrpefAddizionali.getNumEffettivoRateAddcomunaleSaldo(impresa);
	    BigDecimal addizRegSaldo = getTextFieldAddRegSaldoDovuto().getBigDecimal();
	    // The instalment counts are stored as short, so they go through Conversion.intToShort.
	    pfa.setAddizregionalerate( Conversion.intToShort( addizRegNumRate ));
	    pfa.setAddizcomunale1rate( Conversion.intToShort( addizComSaldoNumRate ) );
	    pfa._setAddizregionale(addizRegSaldo);
			
	    CayennePoConnection.myCommit(0);
	    
	    this.updateFields();
	}

	/**
	 * True when a custom paid record exists for the session's worker and the current year.
	 */
	private boolean isCustomPagatoAnno() {
		boolean b = false;
		Posizionefiscaleannopagato pfaPagataAnno = Posizionefiscaleannopagato.get(this.getLavoratore(), this.anno);
		if (pfaPagataAnno != null){
			b = true;
		}
		return b;
	}
	
	/**
	 * Toggles only the due-column fields. The paid and residual fields are made read-only once, in
	 * their getters, and this method does not touch them.
	 */
	private void setFieldsEditable(boolean b) {
		this.getTextFieldImpFiscLordoEff().setEditable(b);
		this.getTextFieldImpFiscNettoEff().setEditable(b);
		this.getTextFieldIrpefLordaDovuta().setEditable(b);
		this.getTextFieldDeduzioni().setEditable(b);
		this.getTextFieldIrpefNettaDovuta().setEditable(b);
		this.getTextFieldGiorniLavIrpef().setEditable(b);
		this.getTextFieldAddComAnticipoDov().setEditable(b);
		this.getTextFieldAddComSaldoDov().setEditable(b);
		this.getTextFieldAddRegSaldoDovuto().setEditable(b);
	}

	/**
	 * Every call goes through getOrCreate for the session worker and the current anno. Update
	 * methods call it repeatedly rather than passing the instance along.
	 */
	private Posizionefiscaleanno getPosizionefiscaleanno() {
		Lavoratore lavoratore = this.getLavoratore();
		return Posizionefiscaleanno.getOrCreate(lavoratore, anno);
	}

	/**
	 * The worker always comes from the global session, so the panel shows whichever worker is
	 * current when an update runs.
	 */
	private Lavoratore getLavoratore() {
		return Global.session.getLavoratore();
	}
	
	/**
	 * Public so that owners can blank the due column. It also resets both checkboxes and the
	 * editable state.
	 */
	public void clearFieldDovutoSpettanti() {
		this.getCheckBoxDatiSoloLett().setSelected(false);
		setFieldsEditable(false);
		this.getLabelAddComSaldoDovPag().setText("Pagato");
		this.getLabelAddRegSaldoDovutoPag().setText("Pagato");
		getTextFieldImpFiscLordoEff().clear();
		getTextFieldImpFiscNettoEff().clear();
		getTextFieldIrpefLordaDovuta().clear();
		getTextFieldDeduzioni().clear();
		getTextFieldIrpefNettaDovuta().clear();
		getTextFieldDetrazSpettanti().clear();
		getTextFieldDetrazSpettanti().setToolTipText("");
		getTextFieldGiorniLavIrpef().clear();
		getCheckBoxConguaglioEff().setSelected(false);
	}
	
	/**
	 * Clears the paid fields and also the regional residual.
	 */
	private void clearFieldsPagato() {
		getTextFieldDetrazSpettantiApp().clear();
		getTextFieldIrpefNettaDovutaPag().clear();
		getTextFieldAddComAnticipoDovPag().clear();
		getTextFieldAddComSaldoDovPag().clear();
		getTextFieldAddComTotDovutoPag().clear(); 
		getTextFieldAddRegSaldoDovutoPag().clear();
		getTextFieldAddRegSaldoDovutoRes().clear();
	}	
	
	/**
	 * Clears the residuals computed by aggiornaDiffIrpef, except the regional one, which
	 * clearFieldsPagato handles.
	 */
	private void clearFieldsDiff() {
		getTextFieldAddComSaldoDovRes().clear();
		getTextFieldAddComTotDovutoRes().clear();
		getTextFieldAddComAnticipoDovRes().clear();
		getTextFieldDetrazSpettantiRes().clear();
		getTextFieldIrpefNettaDovutaRes().clear();
	}	
	
	/**
	 * @return the textFieldImpFiscLordoEff
	 */
	private CurrencyFormattedTextField getTextFieldImpFiscLordoEff() {
		// Created read-only. The gross total is only ever set from code.
		if (textFieldImpFiscLordoEff == null) {
			textFieldImpFiscLordoEff = new CurrencyFormattedTextField(140);
			textFieldImpFiscLordoEff.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					if (textFieldImpFiscLordoEff.isEditable()) {
						// Non dovrebbe mai essere modificato!
					}
				}
			});
			textFieldImpFiscLordoEff.setEditable(false);
		}
		return textFieldImpFiscLordoEff;
	}

	/**
	 * @return the textFieldImpFiscNettoEff
	 */
	private CurrencyFormattedTextField getTextFieldImpFiscNettoEff() {
		// When the field is editable and loses focus, the typed net value is copied into the gross
		// field. For example, entering 18000 here also shows 18000 as the gross amount.
		if (textFieldImpFiscNettoEff == null) {
			textFieldImpFiscNettoEff = new CurrencyFormattedTextField(140);
			textFieldImpFiscNettoEff.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					if (getTextFieldImpFiscNettoEff().isEditable()) {
						getTextFieldImpFiscLordoEff().setBigDecimal(getTextFieldImpFiscNettoEff().getBigDecimal());
					}
				}
			});
		}
		return textFieldImpFiscNettoEff;
	}

	/**
	 * @return the textFieldIrpefLordaDovuta
	 */
	private CurrencyFormattedTextField getTextFieldIrpefLordaDovuta() {
		if (textFieldIrpefLordaDovuta == null) {
			textFieldIrpefLordaDovuta = new CurrencyFormattedTextField(140);
		}
		return textFieldIrpefLordaDovuta;
	}

	/**
	 * @return the textFieldIrpefNettaDovuta
	 */
	private CurrencyFormattedTextField getTextFieldIrpefNettaDovuta() {
		if (textFieldIrpefNettaDovuta == null) {
			textFieldIrpefNettaDovuta = new CurrencyFormattedTextField(140);
		}
		return textFieldIrpefNettaDovuta;
	}

	/**
	 * @return the textFieldAddComAnticipoDov
	 */
	private CurrencyFormattedTextField getTextFieldAddComAnticipoDov() {
		if (textFieldAddComAnticipoDov == null) {
			textFieldAddComAnticipoDov = new CurrencyFormattedTextField(140);
		}
		return textFieldAddComAnticipoDov;
	}

	/**
	 * @return the textFieldAddComSaldoDov
	 */
	private CurrencyFormattedTextField getTextFieldAddComSaldoDov() {
		if (textFieldAddComSaldoDov == null) {
			textFieldAddComSaldoDov = new CurrencyFormattedTextField(140);
			// This fixed tooltip is replaced during each update and blanked by clearFields.
			textFieldAddComSaldoDov.setToolTipText("Valore al netto dell'acconto già versato");
		}
		return textFieldAddComSaldoDov;
	}

	/**
	 * @return the textFieldAddRegSaldoDovuto
	 */
	private CurrencyFormattedTextField getTextFieldAddRegSaldoDovuto() {
		if (textFieldAddRegSaldoDovuto == null) {
			textFieldAddRegSaldoDovuto = new CurrencyFormattedTextField(140);
		}
		return textFieldAddRegSaldoDovuto;
	}
	
	/**
	 * @return the textFieldIrpefNettaDovutaPag
	 */
	private CurrencyFormattedTextField getTextFieldIrpefNettaDovutaPag() {
		// Read-only, because paid amounts come from the payment records and the custom record, not
		// from typing here.
		if (textFieldIrpefNettaDovutaPag == null) {
			textFieldIrpefNettaDovutaPag = new CurrencyFormattedTextField(140);
			textFieldIrpefNettaDovutaPag.setEditable(false);
		}
		return textFieldIrpefNettaDovutaPag;
	}

	/**
	 * @return the textFieldAddComAnticipoDovPag
	 */
	private CurrencyFormattedTextField getTextFieldAddComAnticipoDovPag() {
		if (textFieldAddComAnticipoDovPag == null) {
			textFieldAddComAnticipoDovPag = new CurrencyFormattedTextField(140);
			textFieldAddComAnticipoDovPag.setEditable(false);
		}
		return textFieldAddComAnticipoDovPag;
	}

	/**
	 * @return the textFieldAddComSaldoDovPag
	 */
	private CurrencyFormattedTextField getTextFieldAddComSaldoDovPag() {
		if (textFieldAddComSaldoDovPag == null) {
			textFieldAddComSaldoDovPag = new CurrencyFormattedTextField(140);
			textFieldAddComSaldoDovPag.setEditable(false);
		}
		return textFieldAddComSaldoDovPag;
	}

	/**
	 * @return the textFieldAddRegSaldoDovutoPag
	 */
	private CurrencyFormattedTextField getTextFieldAddRegSaldoDovutoPag() {
		if (textFieldAddRegSaldoDovutoPag == null) {
			textFieldAddRegSaldoDovutoPag = new CurrencyFormattedTextField(140);
			textFieldAddRegSaldoDovutoPag.setEditable(false);
		}
		return textFieldAddRegSaldoDovutoPag;
	}
	
	/**
	 * @return the textFieldIrpefNettaDovutaRes
	 */
	private CurrencyFormattedTextField getTextFieldIrpefNettaDovutaRes() {
		// Residual fields are read-only. aggiornaDiffIrpef recomputes them on every update.
		if (textFieldIrpefNettaDovutaRes == null) {
			textFieldIrpefNettaDovutaRes = new CurrencyFormattedTextField(140);
			textFieldIrpefNettaDovutaRes.setEditable(false);
		}
		return textFieldIrpefNettaDovutaRes;
	}

	/**
	 * @return the textFieldAddComAnticipoDovRes
	 */
	private CurrencyFormattedTextField getTextFieldAddComAnticipoDovRes() {
		if (textFieldAddComAnticipoDovRes == null) {
			textFieldAddComAnticipoDovRes = new CurrencyFormattedTextField(140);
			textFieldAddComAnticipoDovRes.setEditable(false);
		}
		return textFieldAddComAnticipoDovRes;
	}

	
	/**
	 * @return the textFieldAddRegSaldoDovutoRes
	 */
	private CurrencyFormattedTextField getTextFieldAddRegSaldoDovutoRes() {
		if (textFieldAddRegSaldoDovutoRes == null) {
			textFieldAddRegSaldoDovutoRes = new CurrencyFormattedTextField(140);
			textFieldAddRegSaldoDovutoRes.setEditable(false);
		}
		return textFieldAddRegSaldoDovutoRes;
	}


	
	/**
	 * @return the textFieldAddComSaldoDovRes
	 */
	private CurrencyFormattedTextField getTextFieldAddComSaldoDovRes() {
		if (textFieldAddComSaldoDovRes == null) {
			textFieldAddComSaldoDovRes = new CurrencyFormattedTextField(140);
			textFieldAddComSaldoDovRes.setEditable(false);
		}
		return textFieldAddComSaldoDovRes;
	}

	/**
	 * Lazily created recalculation button.
	 */
	private UFlatButton getButtonRicalcolaAddIrpef() {
		if (buttonRicalcolaAddIrpef == null) {
			buttonRicalcolaAddIrpef = new UFlatButton();
			buttonRicalcolaAddIrpef.setText("Ricalcola le addizionali Irpef"); //$NON-NLS-1$
			buttonRicalcolaAddIrpef.setStandardIcon("cashier"); //$NON-NLS-1$
			buttonRicalcolaAddIrpef.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The recalculation is allowed only when the year-end adjustment has stored a
					// net taxable amount, even zero. A missing position or a null amount shows the
					// warning instead. The fields are refreshed after ricalcolaTutteLeAddizionali
					// whether or not the user confirmed its prompts.
					boolean bOk = false;
					Posizionefiscaleanno pfa =  getPosizionefiscaleanno();
					if (pfa != null){
						BigDecimal redditoAnnuoDopoConguaglio = pfa.getImponibileIrpefNetto();
						if (redditoAnnuoDopoConguaglio != null){
							ricalcolaTutteLeAddizionali();
							updateFields();
							bOk = true;
						}
					}
					if (!bOk){ // Solo in questi casi e' bene mostrare un messaggio di avviso
						String msg = "Prima di poter ricalcolare le addizionali è necessario elaborare il conguaglio fiscale." + Consts.NEW_LINE;
						msg = msg + "In alterantiva dal menu \"Dichiarazioni Annuali / Situazione\" è possibile chiudere l'anno fiscale senza elaborare il conguaglio.";
						Global.showWarning(msg);
					}
				}
			});
			
		}
		return buttonRicalcolaAddIrpef;
	}
	
	/**
	 * Ricalcola tutte le addizionali da zero, previa conferma dell'utente.
	 */
	protected void ricalcolaTutteLeAddizionali() {
		// Chooses the checks by comparing anno with the current year. A future year is refused
		// with a warning. For the current year, the user is asked to confirm when the month is
		// before 12 and the worker has not left that year. For past years, the user confirms the
		// municipal rates and then the regional rates.
		int annoCorrente = DateUtils.getAnnoCorrente();
		int meseCorrente = DateUtils.getMeseCorrente();
		boolean bOk = true;
		if (this.anno > annoCorrente){
			Global.showWarning("Impossibile calcolare l'addizionale Irpef per anni futuri");
			bOk = false;
		} else if (this.anno == annoCorrente){
			if (meseCorrente < 12 && !isCessatoInAnno(this.anno)){
				String msg = "Per l'anno in corso, il calcolo delle addizionali irpef" + Consts.NEW_LINE
						+ "dovrebbe essere effettuato a partire dal mese di dicembre." + Consts.NEW_LINE
						+ "Vuoi comunque continuare ?";
				bOk = it.galrodor.swing.beans.Global.showConfirm(msg);
			}
		} else { // Anni precedenti
			// If building a message throws, the error is logged and shown, and bOk keeps the value
			// it already had.
			try {
				String msg1 = getTipAddComSaldo(Consts.NEW_LINE);
				bOk = it.galrodor.swing.beans.Global.showConfirm(msg1 + Consts.NEW_LINE  + "Continuare ?");
			} catch (IrpefAddizException e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
				Global.showWarning(e.getMessage());
			}
			if (bOk) {
				try {
					String msg2 = getTipAddReg(Consts.NEW_LINE);
					bOk = it.galrodor.swing.beans.Global.showConfirm(msg2 + Consts.NEW_LINE  + "Continuare ?");
				} catch (IrpefAddizException e) {
					LOGGER.log(Level.SEVERE, e.getMessage());
					Global.showWarning(e.getMessage());
				}
			}
		}
		if (bOk) {
			// The due surcharge fields are emptied before the recalculation, so a failed run does
			// not leave old amounts looking current.
			clearAddizDovuteFields();
			OperazioniAnnuali.ricalcolaTutteLeAddizionali(this.getPosizionefiscaleanno());
		}
	}
	
	private void clearAddizDovuteFields(){
		getTextFieldAddComAnticipoDov().clear();
		getTextFieldAddComSaldoDov().clear();
		getTextFieldAddComTotDovuto().clear();
		getTextFieldAddRegSaldoDovuto().clear();
	}
	
	/**
	 * Protected hook used by the current-year check. It delegates to the worker's isCessato for
	 * the given year.
	 */
	protected boolean isCessatoInAnno(int anno) {
		return this.getLavoratore().isCessato(anno);
	}

	/**
	 * @return the textFieldAddComTotDovuto
	 */
	private CurrencyFormattedTextField getTextFieldAddComTotDovuto() {
		if (textFieldAddComTotDovuto == null) {
			textFieldAddComTotDovuto = new CurrencyFormattedTextField(140);
			textFieldAddComTotDovuto.setEditable(false);
			// This fixed tooltip is replaced during each update with one that adds the taxable
			// base.
			textFieldAddComTotDovuto.setToolTipText("Saldo + Acconto");
		}
		return textFieldAddComTotDovuto;
	}

	/**
	 * @return the textFieldAddComTotDovutoPag
	 */
	private CurrencyFormattedTextField getTextFieldAddComTotDovutoPag() {
		if (textFieldAddComTotDovutoPag == null) {
			textFieldAddComTotDovutoPag = new CurrencyFormattedTextField(140);
			textFieldAddComTotDovutoPag.setEditable(false);
		}
		return textFieldAddComTotDovutoPag;
	}
	
	private CurrencyFormattedTextField getTextFieldAddComTotDovutoRes() {
		if (textFieldAddComTotDovutoRes == null) {
			textFieldAddComTotDovutoRes = new CurrencyFormattedTextField(140);
			textFieldAddComTotDovutoRes.setEditable(false);
		}
		return textFieldAddComTotDovutoRes;
	}

	protected void radioButtonsChanged(boolean auto) {
		boolean bCustom = false; 
		if (auto) {
			bCustom = isCustomPagatoAnno();
		}
	}
	
	/**
	 * @return the textFieldDetrazSpettanti
	 */
	private CurrencyFormattedTextField getTextFieldDetrazSpettanti() {
		if (textFieldDetrazSpettanti == null) {
			textFieldDetrazSpettanti = new CurrencyFormattedTextField(140);
			textFieldDetrazSpettanti.setEditable(false);
		}
		return textFieldDetrazSpettanti;
	}
	
	/**
	 * @return the textFieldDetrazSpettantiApp
	 */
	private CurrencyFormattedTextField getTextFieldDetrazSpettantiApp() {
		if (textFieldDetrazSpettantiApp == null) {
			textFieldDetrazSpettantiApp = new CurrencyFormattedTextField(140);
			textFieldDetrazSpettantiApp.setEditable(false);
		}
		return textFieldDetrazSpettantiApp;
	}
	
	/**
	 * @return the textFieldDetrazSpettantiRes
	 */
	private CurrencyFormattedTextField getTextFieldDetrazSpettantiRes() {
		if (textFieldDetrazSpettantiRes == null) {
			textFieldDetrazSpettantiRes = new CurrencyFormattedTextField(140);
			textFieldDetrazSpettantiRes.setEditable(false);
		}
		return textFieldDetrazSpettantiRes;
	}
	
	

	/**
	 * @return the textFieldGiorniLavIrpef
	 */
	private IntegerFormattedTextField getTextFieldGiorniLavIrpef() {
		// Days worked for tax purposes. It shows custom plus effective days, and its editable
		// state follows setFieldsEditable.
		if (textFieldGiorniLavIrpef == null) {
			textFieldGiorniLavIrpef = new IntegerFormattedTextField(140);
		}
		return textFieldGiorniLavIrpef;
	}
	
	
	private UFlatButton getButtonPersonalizza() {
		if (buttonPersonalizza == null) {
			buttonPersonalizza = new UFlatButton();
			buttonPersonalizza.setText("Personalizza"); //$NON-NLS-1$
			buttonPersonalizza.setStandardIcon("cashier"); //$NON-NLS-1$
			buttonPersonalizza.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    // Opens DialogIrpefAnnoCustom with this panel and the current anno.
                    DialogIrpefAnnoCustom dialog = new DialogIrpefAnnoCustom(PanelIrpef.this, anno);
                    dialog.showDialog();
				}
			});
		}
		return buttonPersonalizza;
	}

	
	private MyCheckBoxReadOnly getCheckBoxDatiSoloLett() {
		if (checkBoxDatiSoloLett == null) {
			checkBoxDatiSoloLett = new MyCheckBoxReadOnly("Dati solo lettura");
			// Created hidden, so its read-only state is tracked but not shown.
			checkBoxDatiSoloLett.setVisible(false);
		}
		return checkBoxDatiSoloLett;
	}

	/**
	 * Public reset used before each reload. Besides clearing all four groups of fields, it blanks
	 * the three due-surcharge tooltips that the update sets only conditionally.
	 */
	public void clearFields() {
		this.clearAddizDovuteFields();
		this.clearFieldDovutoSpettanti();
		this.clearFieldsDiff();
		this.clearFieldsPagato();
		this.getTextFieldAddComSaldoDov().setToolTipText("");
		this.getTextFieldAddComAnticipoDov().setToolTipText("");
		this.getTextFieldAddRegSaldoDovuto().setToolTipText("");

	}
	
	private MyCheckBoxReadOnly getCheckBoxConguaglioEff() {
		if (checkBoxConguaglioEff == null) {
			checkBoxConguaglioEff = new MyCheckBoxReadOnly("Conguaglio effettuato");
			checkBoxConguaglioEff.setText("Conguaglio di fine anno effettuato");
		}
		return checkBoxConguaglioEff;
	}
	
	/**
	 * @return the labelAnno
	 */
	private MyLabel getLabelAnno() {
		if (labelAnno == null) {
			labelAnno = new MyLabel("Anno");
			// The caption text is replaced by "Anno" plus the selected year in updateFields.
			labelAnno.setFontTitle();
		}
		return labelAnno;
	}

	/**
	 * @return the labelAddComAnticipoDov
	 */
	private MyLabel getLabelAddComAnticipoDov() {
		// The text given here is only the initial caption. updateDovutoSpettanti replaces it with
		// text naming the selected year.
		if (this.labelAddComAnticipoDov == null) {
			this.labelAddComAnticipoDov = new MyLabel("Addizionale comunale anticipo dovuto");
		}
		return this.labelAddComAnticipoDov;
	}

	/**
	 * @return the labelAddComSaldoDov
	 */
	private MyLabel getLabelAddComSaldoDov() {
		if (this.labelAddComSaldoDov == null) {
			this.labelAddComSaldoDov = new MyLabel("Addizionale comunale saldo dovuto (al netto dell'anticipo)");
		}
		return this.labelAddComSaldoDov;
	}

	/**
	 * @return the labelAddComSaldoDovPag
	 */
	private MyLabel getLabelAddComSaldoDovPag() {
		// clearFieldDovutoSpettanti resets this text to "Pagato", and updateFieldsPagato then sets
		// the year-specific or end-of-employment wording.
		if (this.labelAddComSaldoDovPag == null) {
			this.labelAddComSaldoDovPag = new MyLabel("Pagato");
		}
		return this.labelAddComSaldoDovPag;
	}

	/**
	 * @return the labelAddRegSaldoDovutoPag
	 */
	private MyLabel getLabelAddRegSaldoDovutoPag() {
		if (this.labelAddRegSaldoDovutoPag == null) {
			this.labelAddRegSaldoDovutoPag = new MyLabel("Pagato");
		}
		return this.labelAddRegSaldoDovutoPag;
	}

	
	/**
	 * @return the labelAddComAnticipoDovPag
	 */
	private MyLabel getLabelAddComAnticipoDovPag() {
		// Set by updateFieldsPagato to the selected year itself, because the advance is paid
		// within the year.
		if (this.labelAddComAnticipoDovPag == null) {
			this.labelAddComAnticipoDovPag = new MyLabel("Pagato");
		}
		return this.labelAddComAnticipoDovPag;
	}

	private MyLabel getMlblDeduzioni() {
		if (mlblDeduzioni == null) {
			mlblDeduzioni = new MyLabel("Deduzioni");
		}
		return mlblDeduzioni;
	}

	private CurrencyFormattedTextField getTextFieldDeduzioni() {
		if (textFieldDeduzioni == null) {
			// Shows the deductions from the year's fiscal position. Its editable state follows
			// setFieldsEditable.
			textFieldDeduzioni = new CurrencyFormattedTextField(140);
		}
		return textFieldDeduzioni;
	}

}

/*
 * Shows a read-only summary of the severance fund (TFR) for the company selected in the global
 * session, for the year chosen in a combo box. The constructor builds a two-column grid of labels
 * and non-editable amount fields. Choosing a year fires the combo box listener, which runs
 * annoChanged, then updateFields(), then updateFields(int). That method first clears every field,
 * then collects the workers in force in the chosen year and the year before. It sums each worker's
 * yearly TfrAnno figures and writes the totals into the fields. update() refreshes the title and
 * moves the combo box to the current year.
 */
package it.galrodor.paghe.gui.datore.tfr;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.util.SwingUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every field it displays is created inside getPanelCenter, and the update methods use them
 * without null checks, so they rely on the constructor having built the grid first.
 */
public class PanelDatoreTfr extends MyPanelWithTitle {

	/**
	 * update() appends the session's company title to this prefix on each call, so the title
	 * follows whichever company is selected.
	 */
	private final String DEFAULT_TITLE_TOP = "Situazione TFR";

	private static final Logger LOGGER = Logger.getLogger(PanelDatoreTfr.class.getName());

	/**
	 * Shared label prefix: clearFields shows it bare, and updateFields(int) appends "31/12/" plus
	 * a year, giving the date the accumulated fund refers to.
	 */
	private String _desc = "TFR accantonato in azienda, rivalutato, maturato al ";

	/**
	 * Built once, lazily, by getPanelCenter; it is the only panel the constructor adds.
	 */
	private MyPanelBase panelCenter = null;

	/**
	 * Created lazily by getJComboBoxAnno, which attaches its single action listener at creation
	 * time, so the listener is never registered twice.
	 */
	private MyComboBoxAnno comboBoxAnno = null;

	/**
	 * The two labels whose text changes with the selected year: the closing balance of the chosen
	 * year and of the year before.
	 */
	private MyLabel labelTfrAccantonato = null;
	private MyLabel labelTfrAccantonatoPrec = null;

	/**
	 * All amount fields are made non-editable in getPanelCenter and only receive totals computed
	 * by updateFields(int).
	 */
	private CurrencyFormattedTextField textFieldTfrOneri = null;
	private CurrencyFormattedTextField textFieldTfrAnticipi = null;
	private CurrencyFormattedTextField textFieldTfrLordoTot = null;
	private CurrencyFormattedTextField textFieldTfrTrasferito = null;
	private CurrencyFormattedTextField textFieldTfrRivalutazione = null;
	private CurrencyFormattedTextField textFieldTfrImpostaSost = null;
	private CurrencyFormattedTextField textFieldTfrLiquidato = null;
	private CurrencyFormattedTextField textFieldTfrAccantonato = null;
	private CurrencyFormattedTextField textFieldTfrAnnoCorrente = null;
	private CurrencyFormattedTextField textFieldTfrAccantonatoPrec = null;
	private CurrencyFormattedTextField textFieldTfrUniemens = null;
	private CurrencyFormattedTextField textFieldQuotaAnnuaNetta = null;
	private CurrencyFormattedTextField textFieldRivalutazNetta = null;
	private CurrencyFormattedTextField textFieldAccantNettoAnno = null;

	/**
	 * Stays separate from the currency fields because it is a percentage field.
	 */
	private PercentFormattedTextField textFieldIndice = null;


	/**
	 * Building the centre panel here also creates every field and the combo box, which clearFields
	 * and updateFields(int) later dereference directly.
	 */
	public PanelDatoreTfr() {
		addPanel(getPanelCenter());
	}

	/**
	 * Lays out sixteen rows, numbered 0 to 15. Each row has a label in column 0 and its value
	 * component in column 1, and each component is stored in a field when the update methods need
	 * it. The null guard makes repeated calls return the same panel instead of rebuilding it.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Both columns get zero weight, so extra width is not given to either column and the
			// grid keeps its preferred size.
			gbl_panelCenter.columnWeights = new double[]{0.0, 0.0};
			panelCenter.setLayout(gbl_panelCenter);

			// Row 0 holds the year selector; its top inset of 10 pads the grid from the panel
			// edge.
			MyLabel labelAnno = new MyLabel("Anno");
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			panelCenter.add(labelAnno, gbc_labelAnno);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxAnno.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 0;
			panelCenter.add(getJComboBoxAnno(), gbc_comboBoxAnno);

			// Only an initial caption: the first clearFields call replaces it with the HTML form
			// of _desc, and a valid year then adds the previous year's date.
			this.labelTfrAccantonatoPrec = new MyLabel("TFR accant.0in azienda, rivalutato, maturato al 31/12");
			GridBagConstraints gbc_labelTfrAccantonatoPrec = new GridBagConstraints();
			gbc_labelTfrAccantonatoPrec.anchor = GridBagConstraints.WEST;
			gbc_labelTfrAccantonatoPrec.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrAccantonatoPrec.gridx = 0;
			gbc_labelTfrAccantonatoPrec.gridy = 1;
			panelCenter.add(this.labelTfrAccantonatoPrec, gbc_labelTfrAccantonatoPrec);

			// Shows the previous year's summed net fund minus the TFR paid out in that previous
			// year.
			this.textFieldTfrAccantonatoPrec = new CurrencyFormattedTextField();
			textFieldTfrAccantonatoPrec.setEditable(false);
			GridBagConstraints gbc_textFieldTfrAccantonatoPrec = new GridBagConstraints();
			gbc_textFieldTfrAccantonatoPrec.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrAccantonatoPrec.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrAccantonatoPrec.gridx = 1;
			gbc_textFieldTfrAccantonatoPrec.gridy = 1;
			panelCenter.add(this.textFieldTfrAccantonatoPrec, gbc_textFieldTfrAccantonatoPrec);

			// Rows 2 to 14 pair each caption with one total computed in updateFields(int); only
			// the two balance rows, 1 and 15, have labels that change.
			MyLabel labelTfrAnnoCorrente = new MyLabel("Accantonamento lordo annuo");
			GridBagConstraints gbc_labelTfrAnnoCorrente = new GridBagConstraints();
			gbc_labelTfrAnnoCorrente.anchor = GridBagConstraints.WEST;
			gbc_labelTfrAnnoCorrente.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrAnnoCorrente.gridx = 0;
			gbc_labelTfrAnnoCorrente.gridy = 2;
			panelCenter.add(labelTfrAnnoCorrente, gbc_labelTfrAnnoCorrente);

			// Receives the summed yearly TFR quota of the selected year, the same value used to
			// derive the net annual quota in row 5.
			this.textFieldTfrAnnoCorrente = new CurrencyFormattedTextField();
			textFieldTfrAnnoCorrente.setEditable(false);
			GridBagConstraints gbc_textFieldTfrAnnoCorrente = new GridBagConstraints();
			gbc_textFieldTfrAnnoCorrente.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrAnnoCorrente.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrAnnoCorrente.gridx = 1;
			gbc_textFieldTfrAnnoCorrente.gridy = 2;
			panelCenter.add(textFieldTfrAnnoCorrente, gbc_textFieldTfrAnnoCorrente);

			MyLabel labelTfrLordoTot = new MyLabel("Tfr lordo totale maturato");
			GridBagConstraints gbc_labelTfrLordoTot = new GridBagConstraints();
			gbc_labelTfrLordoTot.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrLordoTot.anchor = GridBagConstraints.WEST;
			gbc_labelTfrLordoTot.gridx = 0;
			gbc_labelTfrLordoTot.gridy = 3;
			panelCenter.add(labelTfrLordoTot, gbc_labelTfrLordoTot);

			this.textFieldTfrLordoTot = new CurrencyFormattedTextField();
			textFieldTfrLordoTot.setEditable(false);
			GridBagConstraints gbc_textFieldTfrLordoTot = new GridBagConstraints();
			gbc_textFieldTfrLordoTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrLordoTot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrLordoTot.gridx = 1;
			gbc_textFieldTfrLordoTot.gridy = 3;
			panelCenter.add(textFieldTfrLordoTot, gbc_textFieldTfrLordoTot);

			// The social charges total shown here is subtracted from the yearly quota to give the
			// net quota in the next row.
			MyLabel labelTfrOneri = new MyLabel("Oneri sociali su Tfr (0,50 versato all'Inps)");
			GridBagConstraints gbc_labelTfrOneri = new GridBagConstraints();
			gbc_labelTfrOneri.anchor = GridBagConstraints.WEST;
			gbc_labelTfrOneri.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrOneri.gridx = 0;
			gbc_labelTfrOneri.gridy = 4;
			panelCenter.add(labelTfrOneri, gbc_labelTfrOneri);

			this.textFieldTfrOneri = new CurrencyFormattedTextField();
			textFieldTfrOneri.setEditable(false);
			GridBagConstraints gbc_textFieldTfrOneri = new GridBagConstraints();
			gbc_textFieldTfrOneri.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrOneri.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrOneri.gridx = 1;
			gbc_textFieldTfrOneri.gridy = 4;
			panelCenter.add(textFieldTfrOneri, gbc_textFieldTfrOneri);

			// Per worker this is the yearly quota minus the social charges, summed across workers.
			MyLabel labelQuotaAnnuaNetta = new MyLabel("Accantonamento netto annuo (quota capitale)");
			GridBagConstraints gbc_labelQuotaAnnuaNetta = new GridBagConstraints();
			gbc_labelQuotaAnnuaNetta.anchor = GridBagConstraints.WEST;
			gbc_labelQuotaAnnuaNetta.insets = new Insets(5, 10, 5, 10);
			gbc_labelQuotaAnnuaNetta.gridx = 0;
			gbc_labelQuotaAnnuaNetta.gridy = 5;
			panelCenter.add(labelQuotaAnnuaNetta, gbc_labelQuotaAnnuaNetta);

			this.textFieldQuotaAnnuaNetta = new CurrencyFormattedTextField();
			textFieldQuotaAnnuaNetta.setEditable(false);
			GridBagConstraints gbc_textFieldQuotaAnnuaNetta = new GridBagConstraints();
			gbc_textFieldQuotaAnnuaNetta.anchor = GridBagConstraints.WEST;
			gbc_textFieldQuotaAnnuaNetta.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldQuotaAnnuaNetta.gridx = 1;
			gbc_textFieldQuotaAnnuaNetta.gridy = 5;
			panelCenter.add(textFieldQuotaAnnuaNetta, gbc_textFieldQuotaAnnuaNetta);

			MyLabel labelTfrAnticipi = new MyLabel("Anticipi lordi già riscossi");
			GridBagConstraints gbc_labelTfrAnticipi = new GridBagConstraints();
			gbc_labelTfrAnticipi.anchor = GridBagConstraints.WEST;
			gbc_labelTfrAnticipi.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrAnticipi.gridx = 0;
			gbc_labelTfrAnticipi.gridy = 6;
			panelCenter.add(labelTfrAnticipi, gbc_labelTfrAnticipi);

			this.textFieldTfrAnticipi = new CurrencyFormattedTextField();
			textFieldTfrAnticipi.setEditable(false);
			GridBagConstraints gbc_textFieldTfrAnticipi = new GridBagConstraints();
			gbc_textFieldTfrAnticipi.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrAnticipi.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrAnticipi.gridx = 1;
			gbc_textFieldTfrAnticipi.gridy = 6;
			panelCenter.add(textFieldTfrAnticipi, gbc_textFieldTfrAnticipi);

			MyLabel labelTfrTrasferito = new MyLabel("Quote lorde trasferite a fondi di previdenza");
			GridBagConstraints gbc_labelTfrTrasferito = new GridBagConstraints();
			gbc_labelTfrTrasferito.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrTrasferito.anchor = GridBagConstraints.WEST;
			gbc_labelTfrTrasferito.gridx = 0;
			gbc_labelTfrTrasferito.gridy = 7;
			panelCenter.add(labelTfrTrasferito, gbc_labelTfrTrasferito);

			this.textFieldTfrTrasferito = new CurrencyFormattedTextField();
			textFieldTfrTrasferito.setEditable(false);
			GridBagConstraints gbc_textFieldTfrTrasferito = new GridBagConstraints();
			gbc_textFieldTfrTrasferito.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrTrasferito.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrTrasferito.gridx = 1;
			gbc_textFieldTfrTrasferito.gridy = 7;
			panelCenter.add(textFieldTfrTrasferito, gbc_textFieldTfrTrasferito);

			// Percentage row for the revaluation index, filled through setBigDecimal like the
			// amount fields.
			MyLabel labelIndice = new MyLabel("Indice rivalutazione");
			GridBagConstraints gbc_labelIndice = new GridBagConstraints();
			gbc_labelIndice.anchor = GridBagConstraints.WEST;
			gbc_labelIndice.insets = new Insets(5, 10, 5, 10);
			gbc_labelIndice.gridx = 0;
			gbc_labelIndice.gridy = 8;
			panelCenter.add(labelIndice, gbc_labelIndice);

			this.textFieldIndice = new PercentFormattedTextField();
			textFieldIndice.setEditable(false);
			GridBagConstraints gbc_textFieldIndice = new GridBagConstraints();
			gbc_textFieldIndice.anchor = GridBagConstraints.WEST;
			gbc_textFieldIndice.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIndice.gridx = 1;
			gbc_textFieldIndice.gridy = 8;
			panelCenter.add(textFieldIndice, gbc_textFieldIndice);

			// Its value field also gets a tooltip listing the base the revaluation was computed
			// on, which is the sum of each worker's previous-year net fund.
			MyLabel labelTfrRivalutazione = new MyLabel("Rivalutazione lorda del fondo"); 
			GridBagConstraints gbc_labelTfrRivalutazione = new GridBagConstraints();
			gbc_labelTfrRivalutazione.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrRivalutazione.anchor = GridBagConstraints.WEST;
			gbc_labelTfrRivalutazione.gridx = 0;
			gbc_labelTfrRivalutazione.gridy = 9;
			panelCenter.add(labelTfrRivalutazione, gbc_labelTfrRivalutazione);

			this.textFieldTfrRivalutazione = new CurrencyFormattedTextField();
			textFieldTfrRivalutazione.setEditable(false);
			GridBagConstraints gbc_textFieldTfrRivalutazione = new GridBagConstraints();
			gbc_textFieldTfrRivalutazione.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrRivalutazione.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrRivalutazione.gridx = 1;
			gbc_textFieldTfrRivalutazione.gridy = 9;
			panelCenter.add(textFieldTfrRivalutazione, gbc_textFieldTfrRivalutazione);

			// The tooltip sits on the label, so it shows no matter what value the field holds.
			MyLabel labelTfrUniemens = new MyLabel("Fondo Tfr al lordo di oneri e imposte");
			labelTfrUniemens.setToolTipText("Dato da esporre sulla denuncia Uniemens di Febbraio");
			GridBagConstraints gbc_labelTfrUniemens = new GridBagConstraints();
			gbc_labelTfrUniemens.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrUniemens.anchor = GridBagConstraints.WEST;
			gbc_labelTfrUniemens.gridx = 0;
			gbc_labelTfrUniemens.gridy = 10;
			panelCenter.add(labelTfrUniemens, gbc_labelTfrUniemens);

			this.textFieldTfrUniemens = new CurrencyFormattedTextField();
			textFieldTfrUniemens.setEditable(false);
			GridBagConstraints gbc_textFieldTfrUniemens = new GridBagConstraints();
			gbc_textFieldTfrUniemens.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrUniemens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrUniemens.gridx = 1;
			gbc_textFieldTfrUniemens.gridy = 10;
			panelCenter.add(textFieldTfrUniemens, gbc_textFieldTfrUniemens);

			// The substitute tax shown here is subtracted from the gross revaluation to give the
			// net revaluation in row 12.
			MyLabel labelTfrImpostaSost = new MyLabel("Imposta sostitutiva sulla rivalutazione");
			labelTfrImpostaSost.setToolTipText("post 31/12/2000");
			GridBagConstraints gbc_labelTfrImpostaSost = new GridBagConstraints();
			gbc_labelTfrImpostaSost.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrImpostaSost.anchor = GridBagConstraints.WEST;
			gbc_labelTfrImpostaSost.gridx = 0;
			gbc_labelTfrImpostaSost.gridy = 11;
			panelCenter.add(labelTfrImpostaSost, gbc_labelTfrImpostaSost);

			this.textFieldTfrImpostaSost = new CurrencyFormattedTextField();
			textFieldTfrImpostaSost.setEditable(false);
			GridBagConstraints gbc_textFieldTfrImpostaSost = new GridBagConstraints();
			gbc_textFieldTfrImpostaSost.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrImpostaSost.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrImpostaSost.gridx = 1;
			gbc_textFieldTfrImpostaSost.gridy = 11;
			panelCenter.add(textFieldTfrImpostaSost, gbc_textFieldTfrImpostaSost);

			// Per worker this is the gross revaluation minus the substitute tax, summed across
			// workers.
			MyLabel labelRivalutazNetta = new MyLabel("Rivalutazione netta fondo preesistente (quota finanziaria)");
			GridBagConstraints gbc_labelRivalutazNetta = new GridBagConstraints();
			gbc_labelRivalutazNetta.anchor = GridBagConstraints.WEST;
			gbc_labelRivalutazNetta.insets = new Insets(5, 10, 5, 10);
			gbc_labelRivalutazNetta.gridx = 0;
			gbc_labelRivalutazNetta.gridy = 12;
			panelCenter.add(labelRivalutazNetta, gbc_labelRivalutazNetta);

			this.textFieldRivalutazNetta = new CurrencyFormattedTextField();
			textFieldRivalutazNetta.setEditable(false);
			GridBagConstraints gbc_textFieldRivalutazNetta = new GridBagConstraints();
			gbc_textFieldRivalutazNetta.anchor = GridBagConstraints.WEST;
			gbc_textFieldRivalutazNetta.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRivalutazNetta.gridx = 1;
			gbc_textFieldRivalutazNetta.gridy = 12;
			panelCenter.add(textFieldRivalutazNetta, gbc_textFieldRivalutazNetta);

			// Per worker this is the net annual quota plus the net revaluation, summed across
			// workers.
			MyLabel labelAccantNettoAnno = new MyLabel("Accantonamento complessivo annuo");
			GridBagConstraints gbc_labelAccantNettoAnno = new GridBagConstraints();
			gbc_labelAccantNettoAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAccantNettoAnno.insets = new Insets(5, 10, 5, 10);
			gbc_labelAccantNettoAnno.gridx = 0;
			gbc_labelAccantNettoAnno.gridy = 13;
			panelCenter.add(labelAccantNettoAnno, gbc_labelAccantNettoAnno);

			this.textFieldAccantNettoAnno = new CurrencyFormattedTextField();
			textFieldAccantNettoAnno.setEditable(false);
			GridBagConstraints gbc_textFieldAccantNettoAnno = new GridBagConstraints();
			gbc_textFieldAccantNettoAnno.anchor = GridBagConstraints.WEST;
			gbc_textFieldAccantNettoAnno.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAccantNettoAnno.gridx = 1;
			gbc_textFieldAccantNettoAnno.gridy = 13;
			panelCenter.add(textFieldAccantNettoAnno, gbc_textFieldAccantNettoAnno);

			// Shows the TFR paid out in the selected year, which is also subtracted from the net
			// fund to give the balance in row 15.
			MyLabel labelTfrLiquidato = new MyLabel("TFR liquidato");
			GridBagConstraints gbc_labelTfrLiquidato = new GridBagConstraints();
			gbc_labelTfrLiquidato.anchor = GridBagConstraints.WEST;
			gbc_labelTfrLiquidato.insets = new Insets(5, 10, 5, 10);
			gbc_labelTfrLiquidato.gridx = 0;
			gbc_labelTfrLiquidato.gridy = 14;
			panelCenter.add(labelTfrLiquidato, gbc_labelTfrLiquidato);

			this.textFieldTfrLiquidato = new CurrencyFormattedTextField();
			textFieldTfrLiquidato.setEditable(false);
			GridBagConstraints gbc_textFieldTfrLiquidato = new GridBagConstraints();
			gbc_textFieldTfrLiquidato.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrLiquidato.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTfrLiquidato.gridx = 1;
			gbc_textFieldTfrLiquidato.gridy = 14;
			panelCenter.add(textFieldTfrLiquidato, gbc_textFieldTfrLiquidato);

			// Last row: its bottom inset of 10 closes the grid, matching the top padding of row 0.
			this.labelTfrAccantonato = new MyLabel(SwingUtils.toHtmlText(_desc));
			GridBagConstraints gbc_labelTfrAccantonato = new GridBagConstraints();
			gbc_labelTfrAccantonato.anchor = GridBagConstraints.WEST;
			gbc_labelTfrAccantonato.insets = new Insets(5, 10, 10, 10);
			gbc_labelTfrAccantonato.gridx = 0;
			gbc_labelTfrAccantonato.gridy = 15;
			panelCenter.add(this.labelTfrAccantonato, gbc_labelTfrAccantonato);

			this.textFieldTfrAccantonato = new CurrencyFormattedTextField();
			textFieldTfrAccantonato.setEditable(false);
			GridBagConstraints gbc_textFieldTfrAccantonato = new GridBagConstraints();
			gbc_textFieldTfrAccantonato.anchor = GridBagConstraints.WEST;
			gbc_textFieldTfrAccantonato.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldTfrAccantonato.gridx = 1;
			gbc_textFieldTfrAccantonato.gridy = 15;
			panelCenter.add(textFieldTfrAccantonato, gbc_textFieldTfrAccantonato);

		}
		return panelCenter;
	}

	/**
	 * Called by the combo box listener on each year selection and recomputes everything for the
	 * newly selected year.
	 */
	protected void annoChanged() {
		updateFields();
	}

	/**
	 * Resets the panel to its no-data state so that a year with no workers or no records does not
	 * keep the previous year's values. It runs at the start of every updateFields(int).
	 */
	private void clearFields() {
		// Both labels drop their date until a valid year is processed.
		labelTfrAccantonato.setText(SwingUtils.toHtmlText(_desc));
		labelTfrAccantonatoPrec.setText(SwingUtils.toHtmlText(_desc));

		this.textFieldTfrAnnoCorrente.setEditable(false);
		this.textFieldTfrAccantonato.setEditable(false);
		this.textFieldQuotaAnnuaNetta.clear();
		this.textFieldRivalutazNetta.clear();
		this.textFieldAccantNettoAnno.clear();

		this.textFieldTfrAccantonatoPrec.clear();
		this.textFieldTfrAnnoCorrente.clear();
		this.textFieldTfrLordoTot.clear();
		this.textFieldTfrOneri.clear();
		this.textFieldTfrAnticipi.clear();
		this.textFieldTfrTrasferito.clear();
		this.textFieldIndice.clear();
		this.textFieldTfrRivalutazione.clear();
		// Without this reset, the previous computation's revaluation base would stay visible in
		// the tooltip.
		this.textFieldTfrRivalutazione.setToolTipText("");
		this.textFieldTfrUniemens.clear();
		this.textFieldTfrImpostaSost.clear();
		this.textFieldTfrAccantonato.clear();
	}

	/**
	 * Recomputes all totals for the given year. It clears first, then stops early for a
	 * non-positive year or a null worker set, leaving the fields empty. Otherwise it sums
	 * per-worker TfrAnno records into accumulators that start as null and are combined through
	 * MathUtils helpers.
	 */
	private void updateFields(int anno) {
		clearFields();
		// A year that is not positive leaves the panel exactly as clearFields set it.
		if (anno > 0) {

			int anno_prec = anno - 1;

			// For example, year 2023 sets the labels to the prefix plus "31/12/2023" and the
			// prefix plus "31/12/2022".
			labelTfrAccantonato.setText(SwingUtils.toHtmlText(_desc + "31/12/" + anno));
			labelTfrAccantonatoPrec.setText(SwingUtils.toHtmlText(_desc + "31/12/" + anno_prec));

			// Takes the company from the global session; nothing here checks it for null before
			// use.
			Impresa impresa = getImpresa();
			// workers employed in the selected year or in the previous one
			List<Lavoratore> lavoratoriCorr = impresa.getLavoratoriInForzaPerAnno(anno);
			List<Lavoratore> lavoratoriPrec = impresa.getLavoratoriInForzaPerAnno(anno_prec);
			// Merging into a Set means a worker in force in both years is counted once, as far as
			// Lavoratore equality identifies duplicates.
			Set<Lavoratore> lavoratori = ListUtils.merge_collection_to_set(lavoratoriCorr, lavoratoriPrec);
			if (lavoratori != null) {

				// Each accumulator starts as null and is only ever combined through sumWithNull,
				// so a total that gets no contributions stays null when written to its field.
				BigDecimal tfrAccantAnnoPrecTot = null;

				BigDecimal tfrLordoTot = null;
				BigDecimal oneriSocialiTot = null;
				BigDecimal anticipiRiscossiTot = null;
				BigDecimal quoteTrasferiteTot = null;
				BigDecimal indiceRivalutazTot = null;
				BigDecimal rivalutazioneLordaTot = null;
				BigDecimal impostaSostTot = null;
				BigDecimal tfrAccantonAnnoTot = null;
				BigDecimal tfrNettoTot = null;
				BigDecimal fondoTfrDaRivalutareTot = null;
				BigDecimal quotaAccantAnnoNettaTot = null;
				BigDecimal rivalutazioneNettaTot = null;
				BigDecimal accantNettoAnnoTot = null;
				BigDecimal tfrLordoAccantonatoUniemensTot = null;

				// Payouts are totalled once for the whole worker set, both for the selected year
				// and the previous one, outside the per-worker loop.
				final BigDecimal totTfrLiquidato = TfrLiquidato.getTfrLiquidatoTot(lavoratori, anno);
				final BigDecimal totTfrLiquidatoAnnoPrec = TfrLiquidato.getTfrLiquidatoTot(lavoratori, anno_prec);
				for (Lavoratore lavoratore : lavoratori) {
					// The previous-year record is read before the current one because it feeds two
					// totals: the opening balance and the revaluation base.
					final TfrAnno tfrAnnoPrec = TfrAnno.get(lavoratore, anno_prec);
					BigDecimal tfrAccantAnnoPrec = null;
					if (tfrAnnoPrec != null) {
						tfrAccantAnnoPrec = tfrAnnoPrec.getTfrnetto();
					}
					// This runs even when the worker has no record for the selected year, so
					// workers in force only the year before still count toward the previous
					// balance.
					tfrAccantAnnoPrecTot = MathUtils.sumWithNull(tfrAccantAnnoPrecTot, tfrAccantAnnoPrec);
					final TfrAnno tfrAnno = TfrAnno.get(lavoratore, anno);
					// Workers with no record for the selected year add nothing to any current-year
					// total.
					if (tfrAnno != null) {

						BigDecimal tfrLordo = tfrAnno.getTfrfondononrivalut();
						BigDecimal oneriSociali = tfrAnno.getOnerisociali();
						BigDecimal anticipiRiscossi = tfrAnno.getAnticipi();
						BigDecimal quoteTrasferite = tfrAnno.getQuotetrasferite();
						BigDecimal indiceRivalutaz = tfrAnno.getIndicerivalutazione();
						BigDecimal rivalutazioneLorda = tfrAnno.getRivalutazlorda();
						BigDecimal impostaSost = tfrAnno.getImpostasurivalutazione();
						BigDecimal tfrAccantonAnno = tfrAnno.getQuotatfr();
						BigDecimal tfrNetto = tfrAnno.getTfrnetto();
						// The worker's previous-year net fund is the base the revaluation applies
						// to; it is only summed for workers who also have a current record.
						BigDecimal fondoTfrDaRivalutare = null;
						if (tfrAnnoPrec != null) {
							fondoTfrDaRivalutare = tfrAnnoPrec.getTfrnetto();
						}
						// Example: a quota of 1000.00 with social charges of 5.00 gives a net
						// quota of 995.00. With no quota, the net quota stays null.
						BigDecimal quotaAccantAnnoNetta = null;
						if (tfrAccantonAnno != null) {
							quotaAccantAnnoNetta = MathUtils.subtractWithNull(tfrAccantonAnno, oneriSociali);
						}
						// Example: a gross revaluation of 150.00 and a substitute tax of 25.50
						// give a net revaluation of 124.50.
						BigDecimal rivalutazioneNetta = null;
						if (rivalutazioneLorda != null) {
							rivalutazioneNetta = MathUtils.subtractWithNull(rivalutazioneLorda, impostaSost);
						}
						// Continuing the example, 995.00 plus 124.50 gives a net annual accrual of
						// 1119.50 for this worker.
						BigDecimal accantNettoAnno = MathUtils.sumWithNull(quotaAccantAnnoNetta, rivalutazioneNetta);
						// The figure for the Uniemens report comes from TfrAnno itself rather than
						// being assembled here.
						BigDecimal tfrLordoAccantonatoUniemens = tfrAnno.calcTfrUniemens();

						// Each per-worker value is folded into its running total in the same pass,
						// so all totals cover exactly the workers that have a current-year record.
						tfrLordoTot = MathUtils.sumWithNull(tfrLordoTot, tfrLordo);
						oneriSocialiTot = MathUtils.sumWithNull(oneriSocialiTot, oneriSociali);
						anticipiRiscossiTot = MathUtils.sumWithNull(anticipiRiscossiTot, anticipiRiscossi);
						quoteTrasferiteTot = MathUtils.sumWithNull(quoteTrasferiteTot, quoteTrasferite);
						rivalutazioneLordaTot = MathUtils.sumWithNull(rivalutazioneLordaTot, rivalutazioneLorda);
						impostaSostTot = MathUtils.sumWithNull(impostaSostTot, impostaSost);
						tfrAccantonAnnoTot = MathUtils.sumWithNull(tfrAccantonAnnoTot, tfrAccantonAnno);
						tfrNettoTot = MathUtils.sumWithNull(tfrNettoTot, tfrNetto);
						fondoTfrDaRivalutareTot = MathUtils.sumWithNull(fondoTfrDaRivalutareTot, fondoTfrDaRivalutare);
						quotaAccantAnnoNettaTot = MathUtils.sumWithNull(quotaAccantAnnoNettaTot, quotaAccantAnnoNetta);
						rivalutazioneNettaTot = MathUtils.sumWithNull(rivalutazioneNettaTot, rivalutazioneNetta);
						accantNettoAnnoTot = MathUtils.sumWithNull(accantNettoAnnoTot, accantNettoAnno);
						tfrLordoAccantonatoUniemensTot = MathUtils.sumWithNull(tfrLordoAccantonatoUniemensTot, tfrLordoAccantonatoUniemens);

					}
				}

				// Intermediate totals are logged at WARNING level, so they appear with the default
				// logging configuration.
				LOGGER.log(Level.WARNING, "tfrNettoTot: " + tfrNettoTot);

				LOGGER.log(Level.WARNING, "totTfrLiquidato: " + totTfrLiquidato);

				// TFR accantonato
				final BigDecimal tfrNettoTotMenoTfrLiquidato = MathUtils.subtractWithNull(tfrNettoTot, totTfrLiquidato);

				LOGGER.log(Level.WARNING, "tfrNettoTot: " + tfrNettoTot);

				// Example: previous-year nets summing to 4000.00, with 300.00 paid out in the
				// previous year, give an opening balance of 3700.00.
				final BigDecimal tfrAccantAnnoPrecTotMenoTfrLiquidato = MathUtils.subtractWithNull(tfrAccantAnnoPrecTot,
						totTfrLiquidatoAnnoPrec);

				this.textFieldTfrAccantonatoPrec.setBigDecimal(tfrAccantAnnoPrecTotMenoTfrLiquidato);

				// Each total goes to the field whose caption matches it in the grid built by
				// getPanelCenter.
				this.textFieldTfrLordoTot.setBigDecimal(tfrLordoTot);
				this.textFieldTfrAnnoCorrente.setBigDecimal(tfrAccantonAnnoTot);
				this.textFieldTfrOneri.setBigDecimal(oneriSocialiTot);
				this.textFieldTfrAnticipi.setBigDecimal(anticipiRiscossiTot);
				this.textFieldTfrTrasferito.setBigDecimal(quoteTrasferiteTot);

				this.textFieldIndice.setBigDecimal(indiceRivalutazTot);
				this.textFieldTfrRivalutazione.setBigDecimal(rivalutazioneLordaTot);
				// The tooltip shows the summed previous-year net fund, the base on which the gross
				// revaluation was calculated.
				this.textFieldTfrRivalutazione.setToolTipText(
						"Calcolata sull'imponibile " + Money.formatAsStringDefaultZero(fondoTfrDaRivalutareTot));
				this.textFieldTfrImpostaSost.setBigDecimal(impostaSostTot);
				this.textFieldQuotaAnnuaNetta.setBigDecimal(quotaAccantAnnoNettaTot);
				this.textFieldRivalutazNetta.setBigDecimal(rivalutazioneNettaTot);
				this.textFieldAccantNettoAnno.setBigDecimal(accantNettoAnnoTot);
				this.textFieldTfrUniemens.setBigDecimal(tfrLordoAccantonatoUniemensTot);
				// The same payout total is shown here and subtracted from the net fund in row 15.
				this.textFieldTfrLiquidato.setBigDecimal(totTfrLiquidato);

				// Example: current-year nets summing to 5000.00 with 800.00 paid out in the year
				// give a closing balance of 4200.00.
				this.textFieldTfrAccantonato.setBigDecimal(tfrNettoTotMenoTfrLiquidato);

			}

		}
	}

	/**
	 * Reads the company currently selected in the global session each time it is called, so a
	 * refresh always uses the latest selection.
	 */
	private Impresa getImpresa() {
		return Global.session.getImpresaSelezionata();
	}

	/**
	 * Package-private entry point that recomputes for the year currently shown in the combo box.
	 */
	void updateFields() {
		int anno = getAnnoSel();
		updateFields(anno);
	}

	/**
	 * Reads the selection straight from the combo box, so there is no separate stored year that
	 * could fall out of step with it.
	 */
	private int getAnnoSel() {
		return this.getJComboBoxAnno().getAnnoSelezionato();
	}

	/**
	 * Refreshes the title for the current company and moves the selection to the current year. The
	 * figures are recomputed only through the combo box listener or a direct call to
	 * updateFields().
	 */
	public void update() {
		setTitle(DEFAULT_TITLE_TOP + Global.session.getTitleForImpresa());
		getJComboBoxAnno().selectCurrentYear();
	}

	/**
	 * Lazily creates the year selector and wires its action events to annoChanged; later calls
	 * return the same instance.
	 */
	private MyComboBoxAnno getJComboBoxAnno() {
		if (this.comboBoxAnno == null) {
			this.comboBoxAnno = new MyComboBoxAnno();
			this.comboBoxAnno.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Every action event from the combo box leads to a full recomputation of the
					// panel.
					annoChanged();
				}
			});
		}
		return this.comboBoxAnno;
	}
}

/*
 * Shows, read-only, a worker's regional and municipal additional income tax data for the month and
 * year picked in the parent PanelTassazioneLav. The constructor builds the whole layout once by
 * calling getPanelCenter. That getter reaches the nested panel getters, and through them every
 * field getter; each getter creates its component on first call and returns the same instance
 * afterwards. Every text field is non-editable and every checkbox disabled, so the panel changes
 * only through two methods. updateFields fills it from the parent, the given Irpef_Mese, the
 * previous-year and current-year fiscal records, and a list of amounts paid during the year.
 * clearFields empties it again.
 */
package it.galrodor.paghe.gui.lavoratore.tassaz;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Money;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

public class PanelAddIrpef extends MyPanelWithTitle {

	/**
	 * Owner panel, set once in the constructor. updateFields asks it for the selected position,
	 * month, year, worker and current-year record, so it must not be null by the time updateFields
	 * runs.
	 */
	private PanelTassazioneLav parentPanel = null;
	/**
	 * Root grid panel handed to the titled frame in the constructor. It holds the year fields, the
	 * taxable amount and the regional and municipal group panels.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Bordered "Saldo" box of the regional group: amount due, instalment description, instalment
	 * amount, total paid and the current-month flag.
	 */
	private MyPanelBase panelAddRegSaldo = null;
	/**
	 * Municipal "Saldo" box, laid out in the same five rows as the "Acconto" box beside it so the
	 * two line up row by row.
	 */
	private MyPanelBase panelAddComSaldo = null;
	/**
	 * "Addizionale regionale" group: the region name on top and the regional saldo box below it.
	 */
	private MyPanelBase panelAddizReg = null;
	/**
	 * "Addizionale comunale" group: the three municipality names and, under them, the saldo and
	 * acconto boxes side by side.
	 */
	private MyPanelBase panelAddCom = null;
	/**
	 * Municipal "Acconto" box, placed to the right of the municipal saldo box in the same grid
	 * row.
	 */
	private MyPanelBase panelAddComAcc = null;
	/**
	 * Region description, filled only when a previous-year record exists.
	 */
	private MyTextField textFieldAddRegRegione = null;
	private MyTextField textFieldAddComComune3112 = null;
	/**
	 * Municipality description read from the current-year record. When there is none, it is
	 * resolved from the placeholder "-".
	 */
	private MyTextField textFieldAddComComune0101AnnoSucc = null;
	/**
	 * Plain text field, because it shows a description string from Irpef_Mese rather than a
	 * number.
	 */
	private MyTextField textFieldAddRegSaldoNumRate = null;
	private MyTextField textFieldAddComAccNumRate = null;
	private MyTextField textFieldAddComSaldoNumRate = null;
	private MyTextField textFieldAddComComune0101 = null;
	/**
	 * Integer field showing the parent's year minus one, set on every updateFields call.
	 */
	private MyTextFieldInteger textFieldAnnoPrec = null;
	private MyTextFieldInteger textFieldAnnoCorr = null;
	/**
	 * Taxable amount for the additional taxes, taken from the previous-year record. It is left
	 * untouched when that record is missing.
	 */
	private CurrencyFormattedTextField textFieldImpAddizAnno = null;
	/**
	 * Regional saldo due, from the previous-year record.
	 */
	private CurrencyFormattedTextField textFieldAddRegSaldoDovuto = null;
	private CurrencyFormattedTextField textFieldAddComSaldoDovuto = null;
	private CurrencyFormattedTextField textFieldAddComAccDovuto = null;
	/**
	 * Instalment amounts (this one and the next two) come from the Posizionefiscale record and
	 * stay unchanged when that record is null.
	 */
	private CurrencyFormattedTextField textFieldAddComSaldoRata = null;
	private CurrencyFormattedTextField textFieldAddComAccRata = null;
	private CurrencyFormattedTextField textFieldAddRegSaldoRata = null;
	/**
	 * Paid totals (this one and the next two) are read from fixed positions of the list returned
	 * by Irpef_Anno._getPagatoDuranteAnno.
	 */
	private CurrencyFormattedTextField textFieldAddComSaldoTot = null;
	private CurrencyFormattedTextField textFieldAddComAccTot = null;
	private CurrencyFormattedTextField textFieldAddRegSaldoTot = null;
	/**
	 * The three checkboxes are disabled and only mirror the Irpef_Mese flags, telling whether an
	 * instalment falls in the current month.
	 */
	private MyCheckBox checkBoxAddRegSaldoMeseCorr = null;
	private MyCheckBox checkBoxAddComAccRataMeseCorr = null;
	private MyCheckBox checkBoxAddComSaldoRataMeseCorr = null;

	/**
	 * The parent is stored before the layout is built. Nothing in the constructor reads from the
	 * parent, so the panel can be built before any worker is selected.
	 */
	public PanelAddIrpef(PanelTassazioneLav parent) {
		super();
		this.parentPanel = parent;
		setTitle("Addizionale Irpef");
		// getPanelCenter builds the whole component tree through the nested getters, so the field
		// instances that updateFields and clearFields touch later are the ones already placed in
		// the layout.
		addPanel(getPanelCenter());
	}

	/**
	 * Resets the display by emptying all nineteen text fields and unchecking the three boxes.
	 * updateFields writes several fields only inside null checks, so those fields keep values from
	 * an earlier call; this method is what blanks them.
	 */
	protected void clearFields() {
		getTextFieldAnnoPrec().clear();
		getTextFieldAddComSaldoTot().clear();
		getTextFieldAddComAccTot().clear();
		getTextFieldAddRegSaldoTot().clear();
		getTextFieldAnnoCorr().clear();
		getTextFieldImpAddizAnno().clear();
		getTextFieldAddRegRegione().clear();
		getTextFieldAddRegSaldoDovuto().clear();
		getTextFieldAddRegSaldoNumRate().clear();
		getTextFieldAddRegSaldoRata().clear();
		getTextFieldAddComComune0101().clear();
		getTextFieldAddComComune3112().clear();
		getTextFieldAddComComune0101AnnoSucc().clear();
		getTextFieldAddComSaldoDovuto().clear();
		getTextFieldAddComAccDovuto().clear();
		getTextFieldAddComSaldoNumRate().clear();
		getTextFieldAddComAccNumRate().clear();
		getTextFieldAddComSaldoRata().clear();
		getTextFieldAddComAccRata().clear();
		// Checkboxes are reset with setSelected(false) rather than clear(); being disabled, they
		// change only here and in updateFields.
		getCheckBoxAddRegSaldoMeseCorr().setSelected(false);
		getCheckBoxAddComAccRataMeseCorr().setSelected(false);
		getCheckBoxAddComSaldoRataMeseCorr().setSelected(false);
	}

	/**
	 * Lazily builds the municipal group on a four-column grid. Row 0 holds the 01/01 label and
	 * field in columns 0 and 1. Row 1 holds the 31/12 pair in columns 0 and 1 and the next-year
	 * 01/01 pair in columns 2 and 3. Row 2 holds the saldo box spanning columns 0 and 1 and the
	 * acconto box spanning columns 2 and 3.
	 */
	private MyPanelBase getPanelAddCom() {
		if (panelAddCom == null) {
			GridBagConstraints gbc_textFieldAddComComune0101 = new GridBagConstraints();
			GridBagConstraints gbc_spacer = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddComComune0101AnnoSucc = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddComComune3112 = new GridBagConstraints();
			GridBagConstraints gbc_labelAddComComune0101AnnoSucc = new GridBagConstraints();
			GridBagConstraints gbc_labelAddComComune3112 = new GridBagConstraints();
			GridBagConstraints gbc_panelAddComAcc = new GridBagConstraints();
			GridBagConstraints gbc_panelAddComSaldo = new GridBagConstraints();
			GridBagConstraints gbc_labelAddComComune0101 = new GridBagConstraints();
			// Top inset 10 on the first row against 5 on inner rows gives the group a wider top
			// margin inside its border.
			gbc_labelAddComComune0101.gridx = 0;
			gbc_labelAddComComune0101.anchor = GridBagConstraints.WEST;
			gbc_labelAddComComune0101.insets = new Insets(10, 10, 5, 10);
			gbc_labelAddComComune0101.gridy = 0;
			MyLabel labelAddComComune0101 = new MyLabel("Comune (al 01/01)");

			gbc_panelAddComSaldo.gridx = 0;
			gbc_panelAddComSaldo.anchor = GridBagConstraints.WEST;
			gbc_panelAddComSaldo.insets = new Insets(5, 10, 10, 10);
			// A width of two columns makes the saldo box sit under the label/field pairs of
			// columns 0 and 1.
			gbc_panelAddComSaldo.gridwidth = 2;
			gbc_panelAddComSaldo.gridy = 2;

			gbc_panelAddComAcc.anchor = GridBagConstraints.WEST;
			gbc_panelAddComAcc.gridx = 2;
			// The acconto box starts at column 2 with a width of two, matching the next-year 01/01
			// label and field above it.
			gbc_panelAddComAcc.gridwidth = 2;
			gbc_panelAddComAcc.insets = new Insets(5, 10, 10, 10);
			gbc_panelAddComAcc.gridy = 2;

			gbc_labelAddComComune3112.gridx = 0;
			gbc_labelAddComComune3112.anchor = GridBagConstraints.WEST;
			gbc_labelAddComComune3112.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComComune3112.gridy = 1;
			MyLabel labelAddComComune3112 = new MyLabel("Comune (al 31/12)");

			gbc_labelAddComComune0101AnnoSucc.gridx = 2;
			gbc_labelAddComComune0101AnnoSucc.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComComune0101AnnoSucc.anchor = GridBagConstraints.WEST;
			gbc_labelAddComComune0101AnnoSucc.gridy = 1;
			MyLabel labelAddComComune0101AnnoSucc = new MyLabel("Comune (al 01/01 anno succ.)");

			gbc_textFieldAddComComune3112.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComComune3112.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComComune3112.gridy = 1;
			gbc_textFieldAddComComune3112.weightx = 0.0;
			gbc_textFieldAddComComune3112.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComComune3112.gridx = 1;

			gbc_textFieldAddComComune0101AnnoSucc.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComComune0101AnnoSucc.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComComune0101AnnoSucc.gridy = 1;
			gbc_textFieldAddComComune0101AnnoSucc.weightx = 0.0;
			gbc_textFieldAddComComune0101AnnoSucc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComComune0101AnnoSucc.gridx = 3;

			gbc_spacer.fill = GridBagConstraints.NONE;
			gbc_spacer.gridy = 2;
			gbc_spacer.weightx = 0.0;
			gbc_spacer.insets = new Insets(5, 0, 5, 0);
			gbc_spacer.anchor = GridBagConstraints.WEST;
			gbc_spacer.gridx = 3;

			gbc_textFieldAddComComune0101.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComComune0101.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComComune0101.gridy = 0;
			gbc_textFieldAddComComune0101.weightx = 0.0;
			gbc_textFieldAddComComune0101.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAddComComune0101.gridx = 1;			
			
			// The panel is created only after all constraints are ready. Each add call pairs a
			// component with its own constraint object, so the order of the add calls does not
			// change where items land.
			panelAddCom = new MyPanelBase();
			panelAddCom.setLayout(new GridBagLayout());
			panelAddCom.setBorderTitle("Addizionale comunale");
			panelAddCom.add(labelAddComComune0101, gbc_labelAddComComune0101);
			panelAddCom.add(getPanelAddComSaldo(), gbc_panelAddComSaldo);
			panelAddCom.add(getPanelAddComAcc(), gbc_panelAddComAcc);
			panelAddCom.add(labelAddComComune3112, gbc_labelAddComComune3112);
			panelAddCom.add(labelAddComComune0101AnnoSucc, gbc_labelAddComComune0101AnnoSucc);
			// These getters create the municipality fields on first use, so the fields exist as
			// soon as this group is built.
			panelAddCom.add(getTextFieldAddComComune3112(), gbc_textFieldAddComComune3112);
			panelAddCom.add(getTextFieldAddComComune0101AnnoSucc(), gbc_textFieldAddComComune0101AnnoSucc);
			panelAddCom.add(getTextFieldAddComComune0101(), gbc_textFieldAddComComune0101);
		}
		return panelAddCom;
	}

	/**
	 * Lazily builds the acconto box as a two-column grid of five rows. The rows are due amount,
	 * instalment description, the current-month checkbox across both columns, instalment amount
	 * and total paid.
	 */
	private MyPanelBase getPanelAddComAcc() {
		if (panelAddComAcc == null) {
			GridBagConstraints gbc_textFieldAddComAccTot = new GridBagConstraints();
			GridBagConstraints gbc_labelAddComAccTot = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddComAccRata = new GridBagConstraints();
			GridBagConstraints gbc_labelAddComAccRata = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddComAccNumRate = new GridBagConstraints();
			GridBagConstraints gbc_checkBoxAddComAccRataMeseCorr = new GridBagConstraints();
			GridBagConstraints gbc_labelAddComAccNumRate = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddComAccDovuto = new GridBagConstraints();
			GridBagConstraints gbc_labelAddComAccDovuto = new GridBagConstraints();
			gbc_labelAddComAccDovuto.anchor = GridBagConstraints.WEST;
			gbc_labelAddComAccDovuto.gridx = 0;
			gbc_labelAddComAccDovuto.gridy = 0;
			gbc_labelAddComAccDovuto.insets = new Insets(10, 10, 5, 10);
			MyLabel labelAddComAccDovuto = new MyLabel("Acconto anno dovuto");

			gbc_textFieldAddComAccDovuto.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComAccDovuto.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComAccDovuto.gridx = 1;
			gbc_textFieldAddComAccDovuto.gridy = 0;
			gbc_textFieldAddComAccDovuto.weightx = 0.0;
			gbc_textFieldAddComAccDovuto.insets = new Insets(10, 10, 5, 10);

			gbc_labelAddComAccNumRate.anchor = GridBagConstraints.WEST;
			gbc_labelAddComAccNumRate.gridx = 0;
			gbc_labelAddComAccNumRate.gridy = 1;
			gbc_labelAddComAccNumRate.insets = new Insets(5, 10, 5, 10);
			MyLabel labelAddComAccNumRate = new MyLabel("Numero rate acconto");

			gbc_checkBoxAddComAccRataMeseCorr.anchor = GridBagConstraints.WEST;
			// The checkbox spans both columns because its text is long and it has no separate
			// label.
			gbc_checkBoxAddComAccRataMeseCorr.gridwidth = 2;
			gbc_checkBoxAddComAccRataMeseCorr.gridx = 0;
			gbc_checkBoxAddComAccRataMeseCorr.gridy = 2;
			gbc_checkBoxAddComAccRataMeseCorr.insets = new Insets(5, 10, 5, 10);

			gbc_textFieldAddComAccNumRate.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComAccNumRate.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComAccNumRate.gridx = 1;
			gbc_textFieldAddComAccNumRate.gridy = 1;
			gbc_textFieldAddComAccNumRate.weightx = 0.0;
			gbc_textFieldAddComAccNumRate.insets = new Insets(5, 10, 5, 10);

			gbc_labelAddComAccRata.anchor = GridBagConstraints.WEST;
			gbc_labelAddComAccRata.gridx = 0;
			gbc_labelAddComAccRata.gridy = 3;
			gbc_labelAddComAccRata.insets = new Insets(5, 10, 5, 10);
			MyLabel labelAddComAccRata = new MyLabel("Rata acconto");

			gbc_textFieldAddComAccRata.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComAccRata.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComAccRata.gridx = 1;
			gbc_textFieldAddComAccRata.gridy = 3;
			gbc_textFieldAddComAccRata.weightx = 0.0;
			gbc_textFieldAddComAccRata.insets = new Insets(5, 10, 5, 10);

			gbc_labelAddComAccTot.anchor = GridBagConstraints.WEST;
			gbc_labelAddComAccTot.gridx = 0;
			gbc_labelAddComAccTot.gridy = 4;
			// The last row uses a bottom inset of 10 instead of 5 to leave a margin above the box
			// border.
			gbc_labelAddComAccTot.insets = new Insets(5, 10, 10, 10);
			MyLabel labelAddComAccTot = new MyLabel("Totale acconto pagato");

			gbc_textFieldAddComAccTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComAccTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAddComAccTot.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComAccTot.gridy = 4;
			gbc_textFieldAddComAccTot.weightx = 0.0;
			gbc_textFieldAddComAccTot.gridx = 1;

			// The components created by the field getters are reused, so clearFields and
			// updateFields act on the very instances added here.
			panelAddComAcc = new MyPanelBase();
			panelAddComAcc.setLayout(new GridBagLayout());
			panelAddComAcc.setBorderTitle("Acconto");
			panelAddComAcc.add(labelAddComAccDovuto, gbc_labelAddComAccDovuto);
			panelAddComAcc.add(getTextFieldAddComAccDovuto(), gbc_textFieldAddComAccDovuto);
			panelAddComAcc.add(labelAddComAccNumRate, gbc_labelAddComAccNumRate);
			panelAddComAcc.add(getCheckBoxAddComAccRataMeseCorr(), gbc_checkBoxAddComAccRataMeseCorr);
			panelAddComAcc.add(getTextFieldAddComAccNumRate(), gbc_textFieldAddComAccNumRate);
			panelAddComAcc.add(labelAddComAccRata, gbc_labelAddComAccRata);
			panelAddComAcc.add(getTextFieldAddComAccRata(), gbc_textFieldAddComAccRata);
			panelAddComAcc.add(labelAddComAccTot, gbc_labelAddComAccTot);
			panelAddComAcc.add(getTextFieldAddComAccTot(), gbc_textFieldAddComAccTot);
		}
		return panelAddComAcc;
	}

	/**
	 * Lazily builds the municipal saldo box with the same five-row, two-column layout as the
	 * acconto box, so paired rows of the side-by-side boxes align.
	 */
	private MyPanelBase getPanelAddComSaldo() {
		if (panelAddComSaldo == null) {
			GridBagConstraints gbc_textFieldAddComSaldoTot = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddComSaldoRata = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddComSaldoNumRate = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddComSaldoDovuto = new GridBagConstraints();
			GridBagConstraints gbc_labelAddComSaldoTot = new GridBagConstraints();
			gbc_labelAddComSaldoTot.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoTot.gridx = 0;
			gbc_labelAddComSaldoTot.gridy = 4;
			gbc_labelAddComSaldoTot.insets = new Insets(5, 10, 10, 10);
			MyLabel labelAddComSaldoTot = new MyLabel("Totale saldo pagato");

			GridBagConstraints gbc_labelAddComSaldoRata = new GridBagConstraints();
			gbc_labelAddComSaldoRata.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoRata.gridx = 0;
			gbc_labelAddComSaldoRata.gridy = 3;
			gbc_labelAddComSaldoRata.insets = new Insets(5, 10, 5, 10);
			MyLabel labelAddComSaldoRata = new MyLabel("Rata saldo");

			// Row 2 is given to the checkbox across both columns, which pushes the instalment
			// amount to row 3 and the total to row 4.
			GridBagConstraints gbc_checkBoxAddComSaldoRataMeseCorr = new GridBagConstraints();
			gbc_checkBoxAddComSaldoRataMeseCorr.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAddComSaldoRataMeseCorr.gridwidth = 2;
			gbc_checkBoxAddComSaldoRataMeseCorr.gridx = 0;
			gbc_checkBoxAddComSaldoRataMeseCorr.gridy = 2;
			gbc_checkBoxAddComSaldoRataMeseCorr.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_labelAddComSaldoNumRate = new GridBagConstraints();
			gbc_labelAddComSaldoNumRate.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoNumRate.gridx = 0;
			gbc_labelAddComSaldoNumRate.gridy = 1;
			gbc_labelAddComSaldoNumRate.insets = new Insets(5, 10, 5, 10);
			MyLabel labelAddComSaldoNumRate = new MyLabel("Numero rate saldo");

			GridBagConstraints gbc_labelAddComSaldoDovuto = new GridBagConstraints();
			gbc_labelAddComSaldoDovuto.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoDovuto.gridx = 0;
			gbc_labelAddComSaldoDovuto.gridy = 0;
			gbc_labelAddComSaldoDovuto.insets = new Insets(10, 10, 5, 10);
			MyLabel labelAddComSaldoDovuto = new MyLabel("Saldo anno dovuto");
			
			gbc_textFieldAddComSaldoTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAddComSaldoTot.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComSaldoTot.gridy = 4;
			gbc_textFieldAddComSaldoTot.weightx = 0.0;
			gbc_textFieldAddComSaldoTot.gridx = 1;

			gbc_textFieldAddComSaldoRata.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoRata.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComSaldoRata.gridx = 1;
			gbc_textFieldAddComSaldoRata.gridy = 3;
			gbc_textFieldAddComSaldoRata.weightx = 0.0;
			gbc_textFieldAddComSaldoRata.insets = new Insets(5, 10, 5, 10);
			
			gbc_textFieldAddComSaldoNumRate.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoNumRate.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComSaldoNumRate.gridx = 1;
			gbc_textFieldAddComSaldoNumRate.gridy = 1;
			gbc_textFieldAddComSaldoNumRate.weightx = 0.0;
			gbc_textFieldAddComSaldoNumRate.insets = new Insets(5, 10, 5, 10);

			gbc_textFieldAddComSaldoDovuto.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoDovuto.fill = GridBagConstraints.NONE;
			gbc_textFieldAddComSaldoDovuto.gridx = 1;
			gbc_textFieldAddComSaldoDovuto.gridy = 0;
			gbc_textFieldAddComSaldoDovuto.weightx = 0.0;
			gbc_textFieldAddComSaldoDovuto.insets = new Insets(10, 10, 5, 10);
			
			// The label and field add calls are grouped differently from the acconto box. Only the
			// gridx/gridy of each constraint fixes the position.
			panelAddComSaldo = new MyPanelBase();
			panelAddComSaldo.setLayout(new GridBagLayout());
			panelAddComSaldo.setBorderTitle("Saldo");
			panelAddComSaldo.add(labelAddComSaldoDovuto, gbc_labelAddComSaldoDovuto);
			panelAddComSaldo.add(labelAddComSaldoNumRate, gbc_labelAddComSaldoNumRate);
			panelAddComSaldo.add(getCheckBoxAddComSaldoRataMeseCorr(), gbc_checkBoxAddComSaldoRataMeseCorr);
			panelAddComSaldo.add(labelAddComSaldoRata, gbc_labelAddComSaldoRata);
			panelAddComSaldo.add(labelAddComSaldoTot, gbc_labelAddComSaldoTot);
			panelAddComSaldo.add(getTextFieldAddComSaldoDovuto(), gbc_textFieldAddComSaldoDovuto);
			panelAddComSaldo.add(getTextFieldAddComSaldoNumRate(), gbc_textFieldAddComSaldoNumRate);
			panelAddComSaldo.add(getTextFieldAddComSaldoRata(), gbc_textFieldAddComSaldoRata);
			panelAddComSaldo.add(getTextFieldAddComSaldoTot(), gbc_textFieldAddComSaldoTot);
		}
		return panelAddComSaldo;
	}

	/**
	 * Lazily builds the regional group. Row 0 holds the region label and field, and row 1 holds
	 * the regional saldo box spanning four columns.
	 */
	private MyPanelBase getPanelAddizReg() {
		if (panelAddizReg == null) {
			GridBagConstraints gbc_panelAddRegSaldo = new GridBagConstraints();
			GridBagConstraints gbc_textAddRegRegione = new GridBagConstraints();
			GridBagConstraints gbc_labelAddRegRegione = new GridBagConstraints();
			gbc_labelAddRegRegione.gridx = 0;
			gbc_labelAddRegRegione.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegRegione.insets = new Insets(10, 10, 5, 10);
			gbc_labelAddRegRegione.gridy = 0;
			MyLabel labelAddRegRegione = new MyLabel("Regione (al 31/12)");

			gbc_textAddRegRegione.anchor = GridBagConstraints.WEST;
			gbc_textAddRegRegione.fill = GridBagConstraints.NONE;
			gbc_textAddRegRegione.gridy = 0;
			gbc_textAddRegRegione.weightx = 0.0;
			gbc_textAddRegRegione.insets = new Insets(10, 10, 5, 10);
			gbc_textAddRegRegione.gridx = 1;

			gbc_panelAddRegSaldo.anchor = GridBagConstraints.WEST;
			gbc_panelAddRegSaldo.insets = new Insets(5, 10, 10, 10);
			gbc_panelAddRegSaldo.gridx = 0;
			// A width of four lets the saldo box, which itself uses four columns, extend under
			// both the label and the field of row 0.
			gbc_panelAddRegSaldo.gridwidth = 4;
			gbc_panelAddRegSaldo.gridy = 1;

			panelAddizReg = new MyPanelBase();
			panelAddizReg.setLayout(new GridBagLayout());
			panelAddizReg.setBorderTitle("Addizionale regionale");
			panelAddizReg.add(labelAddRegRegione, gbc_labelAddRegRegione);
			panelAddizReg.add(getTextFieldAddRegRegione(), gbc_textAddRegRegione);
			panelAddizReg.add(getPanelAddRegSaldo(), gbc_panelAddRegSaldo);
		}
		return panelAddizReg;
	}

	/**
	 * Created disabled, so a user click cannot change it. Only updateFields, from
	 * Irpef_Mese.isRataAddComunaleAccontoDovuta, and clearFields set its state.
	 */
	private MyCheckBox getCheckBoxAddComAccRataMeseCorr() {
		if (checkBoxAddComAccRataMeseCorr == null) {
			checkBoxAddComAccRataMeseCorr = new MyCheckBox();
			checkBoxAddComAccRataMeseCorr.setText("Rata acconto prevista per mese corrente");
			checkBoxAddComAccRataMeseCorr.setEnabled(false);
		}
		return checkBoxAddComAccRataMeseCorr;
	}

	/**
	 * Disabled like its siblings. Its state comes from Irpef_Mese.isRataAddComunaleSaldoDovuta.
	 */
	private MyCheckBox getCheckBoxAddComSaldoRataMeseCorr() {
		if (checkBoxAddComSaldoRataMeseCorr == null) {
			checkBoxAddComSaldoRataMeseCorr = new MyCheckBox();
			checkBoxAddComSaldoRataMeseCorr.setText("Rata saldo prevista per mese corrente");
			checkBoxAddComSaldoRataMeseCorr.setEnabled(false);
		}
		return checkBoxAddComSaldoRataMeseCorr;
	}

	/**
	 * Disabled. Its state comes from Irpef_Mese.isRataAddRegionaleDovuta and is reset by
	 * clearFields.
	 */
	private MyCheckBox getCheckBoxAddRegSaldoMeseCorr() {
		if (checkBoxAddRegSaldoMeseCorr == null) {
			checkBoxAddRegSaldoMeseCorr = new MyCheckBox();
			checkBoxAddRegSaldoMeseCorr.setText("Rata saldo prevista per mese corrente");
			checkBoxAddRegSaldoMeseCorr.setEnabled(false);
		}
		return checkBoxAddRegSaldoMeseCorr;
	}

	/**
	 * Lazily builds the regional saldo box on four columns, unlike the two-column municipal boxes.
	 * Row 0 holds the amount due, row 1 the instalment description with the checkbox in columns 2
	 * and 3, and row 2 the instalment amount with the total paid in columns 2 and 3.
	 */
	private MyPanelBase getPanelAddRegSaldo() {
		if (panelAddRegSaldo == null) {
			GridBagConstraints gbc_checkBoxAddRegSaldoMeseCorr = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddRegSaldoTot = new GridBagConstraints();
			GridBagConstraints gbc_labelAddRegSaldoTot = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddRegSaldoRata = new GridBagConstraints();
			GridBagConstraints gbc_labelAddRegSaldoRata = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddRegSaldoNumRate = new GridBagConstraints();
			GridBagConstraints gbc_labelAddRegSaldoNumRate = new GridBagConstraints();
			GridBagConstraints gbc_textFieldAddRegSaldoDovuto = new GridBagConstraints();
			GridBagConstraints gbc_labelAddRegSaldoDovuto = new GridBagConstraints();
			gbc_labelAddRegSaldoDovuto.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoDovuto.insets = new Insets(10, 10, 5, 10);
			gbc_labelAddRegSaldoDovuto.gridx = 0;
			gbc_labelAddRegSaldoDovuto.gridy = 0;
			MyLabel labelAddRegSaldoDovuto = new MyLabel("Saldo dovuto");

			gbc_textFieldAddRegSaldoDovuto.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoDovuto.fill = GridBagConstraints.NONE;
			gbc_textFieldAddRegSaldoDovuto.gridx = 1;
			gbc_textFieldAddRegSaldoDovuto.gridy = 0;
			gbc_textFieldAddRegSaldoDovuto.weightx = 0.0;
			gbc_textFieldAddRegSaldoDovuto.insets = new Insets(10, 10, 5, 10);

			gbc_labelAddRegSaldoNumRate.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoNumRate.gridx = 0;
			gbc_labelAddRegSaldoNumRate.gridy = 1;
			gbc_labelAddRegSaldoNumRate.insets = new Insets(5, 10, 5, 10);
			MyLabel labelAddRegSaldoNumRate = new MyLabel("Numero rate");

			gbc_textFieldAddRegSaldoNumRate.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoNumRate.fill = GridBagConstraints.NONE;
			gbc_textFieldAddRegSaldoNumRate.gridx = 1;
			gbc_textFieldAddRegSaldoNumRate.gridy = 1;
			gbc_textFieldAddRegSaldoNumRate.weightx = 0.0;
			gbc_textFieldAddRegSaldoNumRate.insets = new Insets(5, 10, 5, 10);

			gbc_labelAddRegSaldoRata.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoRata.gridx = 0;
			gbc_labelAddRegSaldoRata.gridy = 2;
			gbc_labelAddRegSaldoRata.insets = new Insets(5, 10, 10, 10);
			MyLabel labelAddRegSaldoRata = new MyLabel("Rata");

			gbc_textFieldAddRegSaldoRata.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoRata.fill = GridBagConstraints.NONE;
			gbc_textFieldAddRegSaldoRata.gridx = 1;
			gbc_textFieldAddRegSaldoRata.gridy = 2;
			gbc_textFieldAddRegSaldoRata.weightx = 0.0;
			gbc_textFieldAddRegSaldoRata.insets = new Insets(5, 10, 10, 10);

			gbc_labelAddRegSaldoTot.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoTot.gridx = 2;
			gbc_labelAddRegSaldoTot.gridy = 2;
			gbc_labelAddRegSaldoTot.insets = new Insets(5, 10, 10, 10);
			MyLabel labelAddRegSaldoTot = new MyLabel("Totale pagato");

			gbc_textFieldAddRegSaldoTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAddRegSaldoTot.gridx = 3;
			gbc_textFieldAddRegSaldoTot.gridy = 2;
			gbc_textFieldAddRegSaldoTot.weightx = 0.0;
			gbc_textFieldAddRegSaldoTot.fill = GridBagConstraints.NONE;

			gbc_checkBoxAddRegSaldoMeseCorr.anchor = GridBagConstraints.WEST;
			// The checkbox takes columns 2 and 3 of row 1, right above the "Totale pagato" pair in
			// row 2.
			gbc_checkBoxAddRegSaldoMeseCorr.gridwidth = 2;
			gbc_checkBoxAddRegSaldoMeseCorr.gridx = 2;
			gbc_checkBoxAddRegSaldoMeseCorr.gridy = 1;
			gbc_checkBoxAddRegSaldoMeseCorr.insets = new Insets(5, 10, 5, 10);

			panelAddRegSaldo = new MyPanelBase();
			panelAddRegSaldo.setLayout(new GridBagLayout());
			panelAddRegSaldo.setBorderTitle("Saldo");
			panelAddRegSaldo.add(labelAddRegSaldoDovuto, gbc_labelAddRegSaldoDovuto);
			panelAddRegSaldo.add(getTextFieldAddRegSaldoDovuto(), gbc_textFieldAddRegSaldoDovuto);
			panelAddRegSaldo.add(labelAddRegSaldoNumRate, gbc_labelAddRegSaldoNumRate);
			panelAddRegSaldo.add(getTextFieldAddRegSaldoNumRate(), gbc_textFieldAddRegSaldoNumRate);
			panelAddRegSaldo.add(labelAddRegSaldoRata, gbc_labelAddRegSaldoRata);
			panelAddRegSaldo.add(getTextFieldAddRegSaldoRata(), gbc_textFieldAddRegSaldoRata);
			panelAddRegSaldo.add(labelAddRegSaldoTot, gbc_labelAddRegSaldoTot);
			panelAddRegSaldo.add(getTextFieldAddRegSaldoTot(), gbc_textFieldAddRegSaldoTot);
			panelAddRegSaldo.add(getCheckBoxAddRegSaldoMeseCorr(), gbc_checkBoxAddRegSaldoMeseCorr);
		}
		return panelAddRegSaldo;
	}

	/**
	 * Non-editable, so its text changes only through updateFields (previous-year record) and
	 * clearFields.
	 */
	private MyTextField getTextFieldAddComComune0101() {
		if (textFieldAddComComune0101 == null) {
			textFieldAddComComune0101 = new MyTextField();
			textFieldAddComComune0101.setEditable(false);
			textFieldAddComComune0101.setToolTipText("Domicilio fiscale al 1° Gennaio");
		}
		return textFieldAddComComune0101;
	}
	
	/**
	 * Non-editable. Filled from the current-year record held by the parent, or from the "-"
	 * placeholder when there is none.
	 */
	private MyTextField getTextFieldAddComComune0101AnnoSucc() {
		if (textFieldAddComComune0101AnnoSucc == null) {
			textFieldAddComComune0101AnnoSucc = new MyTextField();
			textFieldAddComComune0101AnnoSucc.setToolTipText("Domicilio fiscale al 1° Gennaio");
			textFieldAddComComune0101AnnoSucc.setEditable(false);
		}
		return textFieldAddComComune0101AnnoSucc;
	}

	/**
	 * Non-editable. Filled from the previous-year record's 31/12 municipality id.
	 */
	private MyTextField getTextFieldAddComComune3112() {
		if (textFieldAddComComune3112 == null) {
			textFieldAddComComune3112 = new MyTextField();
			textFieldAddComComune3112.setToolTipText("Domicilio fiscale al 1° Gennaio");
			textFieldAddComComune3112.setEditable(false);
		}
		return textFieldAddComComune3112;
	}

	/**
	 * Lazily builds the root grid. Row 0 holds the previous year in columns 0 and 1 and the
	 * taxable amount in columns 2 and 3. Row 1 holds the current year. Row 2 holds the regional
	 * group and row 3 the municipal group, each spanning four columns.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_textFieldAnnoPrec = new GridBagConstraints();
			gbc_textFieldAnnoPrec.anchor = GridBagConstraints.WEST;
			gbc_textFieldAnnoPrec.fill = GridBagConstraints.NONE;
			gbc_textFieldAnnoPrec.gridy = 0;
			gbc_textFieldAnnoPrec.weightx = 0.0;
			gbc_textFieldAnnoPrec.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAnnoPrec.gridx = 1;
			
			GridBagConstraints gbc_labelAnnoCorr = new GridBagConstraints();
			gbc_labelAnnoCorr.gridx = 0;
			gbc_labelAnnoCorr.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoCorr.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnnoCorr.gridy = 1;
			MyLabel labelAnnoCorr = new MyLabel("Anno corrente");
			
			GridBagConstraints gbc_panelAddCom = new GridBagConstraints();
			gbc_panelAddCom.gridx = 0;
			gbc_panelAddCom.gridwidth = 4;
			gbc_panelAddCom.anchor = GridBagConstraints.WEST;
			gbc_panelAddCom.insets = new Insets(5, 10, 10, 10);
			gbc_panelAddCom.gridy = 3;
			
			GridBagConstraints gbc_panelAddizReg = new GridBagConstraints();
			// Only the regional group fills horizontally. The municipal group below keeps its
			// preferred width, anchored west.
			gbc_panelAddizReg.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelAddizReg.gridx = 0;
			gbc_panelAddizReg.gridwidth = 4;
			gbc_panelAddizReg.insets = new Insets(5, 10, 5, 10);
			gbc_panelAddizReg.gridy = 2;
			
			GridBagConstraints gbc_labelAnnoPrec = new GridBagConstraints();
			gbc_labelAnnoPrec.gridx = 0;
			gbc_labelAnnoPrec.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnnoPrec.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoPrec.gridy = 0;
			
			GridBagConstraints gbc_textFieldAnnoCorr = new GridBagConstraints();
			gbc_textFieldAnnoCorr.fill = GridBagConstraints.NONE;
			gbc_textFieldAnnoCorr.gridy = 1;
			gbc_textFieldAnnoCorr.weightx = 0.0;
			gbc_textFieldAnnoCorr.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAnnoCorr.anchor = GridBagConstraints.WEST;
			gbc_textFieldAnnoCorr.gridx = 1;
			
			GridBagConstraints gbc_labelImpAddizAnno = new GridBagConstraints();
			gbc_labelImpAddizAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelImpAddizAnno.gridy = 0;
			gbc_labelImpAddizAnno.gridx = 2;
			gbc_labelImpAddizAnno.anchor = GridBagConstraints.WEST;

			GridBagConstraints gbc_textFieldImpAddizAnno = new GridBagConstraints();
			gbc_textFieldImpAddizAnno.fill = GridBagConstraints.NONE;
			gbc_textFieldImpAddizAnno.gridy = 0;
			gbc_textFieldImpAddizAnno.weightx = 0.0;
			gbc_textFieldImpAddizAnno.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpAddizAnno.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImpAddizAnno.gridx = 3;
			
			MyLabel labelImpAddizAnno = new MyLabel("Imponibile addiz. anno");

			// The add calls do not follow the visual order; each component's cell comes from its
			// constraint, not from the sequence of the calls.
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelImpAddizAnno, gbc_labelImpAddizAnno);
			panelCenter.add(getTextFieldImpAddizAnno(), gbc_textFieldImpAddizAnno);
			panelCenter.add(getTextFieldAnnoCorr(), gbc_textFieldAnnoCorr);
			
			MyLabel labelAnnoPrec = new MyLabel("Anno prec.");
			
			panelCenter.add(labelAnnoPrec, gbc_labelAnnoPrec);
			panelCenter.add(getPanelAddizReg(), gbc_panelAddizReg);
			panelCenter.add(getPanelAddCom(), gbc_panelAddCom);
			panelCenter.add(labelAnnoCorr, gbc_labelAnnoCorr);
			panelCenter.add(getTextFieldAnnoPrec(), gbc_textFieldAnnoPrec);
		}
		return panelCenter;
	}

	/**
	 * Text field rather than currency field, since it shows
	 * Irpef_Mese.getDescrizioneRataAddComunaleSaldo.
	 */
	private MyTextField getTextFieldAddComSaldoNumRate() {
		if (textFieldAddComSaldoNumRate == null) {
			textFieldAddComSaldoNumRate = new MyTextField();
			textFieldAddComSaldoNumRate.setEditable(false);
		}
		return textFieldAddComSaldoNumRate;
	}

	private MyTextField getTextFieldAddComAccNumRate() {
		if (textFieldAddComAccNumRate == null) {
			textFieldAddComAccNumRate = new MyTextField();
			textFieldAddComAccNumRate.setEditable(false);
		}
		return textFieldAddComAccNumRate;
	}

	/**
	 * Non-editable. It shows the description that Regione.idToDescrizione returns for the
	 * previous-year region id.
	 */
	private MyTextField getTextFieldAddRegRegione() {
		if (textFieldAddRegRegione == null) {
			textFieldAddRegRegione = new MyTextField();
			textFieldAddRegRegione.setEditable(false);
			textFieldAddRegRegione.setToolTipText("Domicilio fiscale al 31 Dicembre");
		}
		return textFieldAddRegRegione;
	}

	/**
	 * Currency field filled through setBigDecimal from pfaAnno._getAddizcomunaleAnticipoDovuto. It
	 * keeps its old value when the parent has no current-year record.
	 */
	private CurrencyFormattedTextField getTextFieldAddComAccDovuto() {
		if (textFieldAddComAccDovuto == null) {
			textFieldAddComAccDovuto = new CurrencyFormattedTextField();
			textFieldAddComAccDovuto.setEditable(false);
		}
		return textFieldAddComAccDovuto;
	}

	private CurrencyFormattedTextField getTextFieldAddComAccRata() {
		if (textFieldAddComAccRata == null) {
			textFieldAddComAccRata = new CurrencyFormattedTextField();
			textFieldAddComAccRata.setEditable(false);
		}
		return textFieldAddComAccRata;
	}

	/**
	 * Filled by setMoney from index 2 of the paid-during-year list on every updateFields call.
	 */
	private CurrencyFormattedTextField getTextFieldAddComAccTot() {
		if (textFieldAddComAccTot == null) {
			textFieldAddComAccTot = new CurrencyFormattedTextField();
			textFieldAddComAccTot.setEditable(false);
		}
		return textFieldAddComAccTot;
	}

	private CurrencyFormattedTextField getTextFieldAddComSaldoDovuto() {
		if (textFieldAddComSaldoDovuto == null) {
			textFieldAddComSaldoDovuto = new CurrencyFormattedTextField();
			textFieldAddComSaldoDovuto.setEditable(false);
		}
		return textFieldAddComSaldoDovuto;
	}

	private CurrencyFormattedTextField getTextFieldAddComSaldoRata() {
		if (textFieldAddComSaldoRata == null) {
			textFieldAddComSaldoRata = new CurrencyFormattedTextField();
			textFieldAddComSaldoRata.setEditable(false);
		}
		return textFieldAddComSaldoRata;
	}

	/**
	 * Filled by setMoney from index 3 of the paid-during-year list.
	 */
	private CurrencyFormattedTextField getTextFieldAddComSaldoTot() {
		if (textFieldAddComSaldoTot == null) {
			textFieldAddComSaldoTot = new CurrencyFormattedTextField();
			textFieldAddComSaldoTot.setEditable(false);
		}
		return textFieldAddComSaldoTot;
	}

	private CurrencyFormattedTextField getTextFieldAddRegSaldoDovuto() {
		if (textFieldAddRegSaldoDovuto == null) {
			textFieldAddRegSaldoDovuto = new CurrencyFormattedTextField();
			textFieldAddRegSaldoDovuto.setEditable(false);
		}
		return textFieldAddRegSaldoDovuto;
	}

	private MyTextField getTextFieldAddRegSaldoNumRate() {
		if (textFieldAddRegSaldoNumRate == null) {
			textFieldAddRegSaldoNumRate = new MyTextField();
			textFieldAddRegSaldoNumRate.setEditable(false);
		}
		return textFieldAddRegSaldoNumRate;
	}

	private CurrencyFormattedTextField getTextFieldAddRegSaldoRata() {
		if (textFieldAddRegSaldoRata == null) {
			textFieldAddRegSaldoRata = new CurrencyFormattedTextField();
			textFieldAddRegSaldoRata.setEditable(false);
		}
		return textFieldAddRegSaldoRata;
	}

	/**
	 * Filled by setMoney from index 4 of the paid-during-year list.
	 */
	private CurrencyFormattedTextField getTextFieldAddRegSaldoTot() {
		if (textFieldAddRegSaldoTot == null) {
			textFieldAddRegSaldoTot = new CurrencyFormattedTextField();
			textFieldAddRegSaldoTot.setEditable(false);
		}
		return textFieldAddRegSaldoTot;
	}

	/**
	 * Integer field set to the parent's year on every updateFields call.
	 */
	private MyTextFieldInteger getTextFieldAnnoCorr() {
		if (textFieldAnnoCorr == null) {
			textFieldAnnoCorr = new MyTextFieldInteger();
			textFieldAnnoCorr.setEditable(false);
		}
		return textFieldAnnoCorr;
	}

	/**
	 * Set to the parent's year minus one; for a year N it shows N-1.
	 */
	private MyTextFieldInteger getTextFieldAnnoPrec() {
		if (textFieldAnnoPrec == null) {
			textFieldAnnoPrec = new MyTextFieldInteger();
			textFieldAnnoPrec.setEditable(false);
		}
		return textFieldAnnoPrec;
	}

	private CurrencyFormattedTextField getTextFieldImpAddizAnno() {
		if (textFieldImpAddizAnno == null) {
			textFieldImpAddizAnno = new CurrencyFormattedTextField();
			textFieldImpAddizAnno.setEditable(false);
		}
		return textFieldImpAddizAnno;
	}

	/**
	 * Fills every field for the worker, month and year currently selected in the parent. irpefMese
	 * is dereferenced at once, so it must not be null. Fields tied to the previous-year record,
	 * the current-year record or the Posizionefiscale lookup are written only when that object
	 * exists; otherwise they keep their earlier content.
	 */
	protected void updateFields(Irpef_Mese irpefMese) {
	
		// Looked up by the parent's selected position with the fixed second argument 1. A null
		// result is handled by the pfi check further down.
		Posizionefiscale pfi = Posizionefiscale.get(this.parentPanel.getPosizioneLavSel(), 1);
		int mese_corr = this.parentPanel.getMese();
		int annoCorr = this.parentPanel.getAnno();
		int annoPrec = annoCorr - 1;
	
		// The three flags are copied straight from irpefMese into the disabled checkboxes,
		// overwriting any earlier state.
		this.getCheckBoxAddRegSaldoMeseCorr().setSelected(irpefMese.isRataAddRegionaleDovuta());
		this.getCheckBoxAddComAccRataMeseCorr().setSelected(irpefMese.isRataAddComunaleAccontoDovuta());
		this.getCheckBoxAddComSaldoRataMeseCorr().setSelected(irpefMese.isRataAddComunaleSaldoDovuta());
		this.getTextFieldAnnoPrec().setInteger(annoPrec);
	
		// The parent's current-year record is the only source of the previous-year record. With no
		// current-year record, both are null and the previous-year block below is skipped.
		Posizionefiscaleanno pfaAnno = this.parentPanel.getPosizionefiscaleanno();
		Posizionefiscaleanno pfaAnnoPrec = (pfaAnno != null) ? pfaAnno.getAnnoPrecedente() : null;

		// A second current-year record is fetched by worker and year. It feeds only the paid
		// totals, separate from the parent's pfaAnno used elsewhere in this method.
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(this.parentPanel.getLavoratore(), annoCorr);
		
		// The list must have at least five entries, since indices 2, 3 and 4 are read; a shorter
		// list throws IndexOutOfBoundsException. Indices 0 and 1 are not read here.
		List<Money> list = Irpef_Anno._getPagatoDuranteAnno(pfa, mese_corr);
	
		// Index 3 goes to the municipal saldo total, index 2 to the municipal acconto total and
		// index 4 to the regional saldo total.
		this.getTextFieldAddComSaldoTot().setMoney(list.get(3));
		this.getTextFieldAddComAccTot().setMoney(list.get(2));
		this.getTextFieldAddRegSaldoTot().setMoney(list.get(4));
	
		if (pfaAnnoPrec!=null) {
			// Se esiste l'anno precedente ...
			String idcomune0101 = pfaAnnoPrec.getAddizidcomune0101();
			// The ids are turned into display text by Comune.idToDescrizione and
			// Regione.idToDescrizione below.
			String idcomune3112 = pfaAnnoPrec.getAddizIdcomune3112Or0101();
			String idregione = pfaAnnoPrec.getAddizIdregione3112Or0101();
			
			this.getTextFieldImpAddizAnno().setBigDecimal(pfaAnnoPrec.___getImponibileaddizionale());
			this.getTextFieldAddRegRegione().setText(Regione.idToDescrizione(idregione));
			this.getTextFieldAddComComune0101().setText(Comune.idToDescrizione(idcomune0101));
			this.getTextFieldAddComComune3112().setText(Comune.idToDescrizione(idcomune3112));
			// The regional due amount comes from _getAddizregionale. The municipal due amount
			// comes from the residual-saldo getter _getAddizcomunaleSaldoResiduo.
			this.getTextFieldAddRegSaldoDovuto().setBigDecimal(pfaAnnoPrec._getAddizregionale());
			this.getTextFieldAddComSaldoDovuto().setBigDecimal(pfaAnnoPrec._getAddizcomunaleSaldoResiduo());
		}			
		
		String idComune0101Succ = "-";
		if (pfaAnno!=null) {
			idComune0101Succ = pfaAnno.getAddizidcomune0101();
		}
			
		this.getTextFieldAnnoCorr().setInteger(annoCorr);
		// Description text supplied by irpefMese, written whether or not the fiscal records exist.
		this.getTextFieldAddRegSaldoNumRate().setText(irpefMese.getDescrizioneRataAddRegionale());

		// Without a Posizionefiscale record, the three instalment-amount fields keep what they
		// showed before.
		if (pfi!=null) {
			// Se esiste la Posizionefiscale ...
			this.getTextFieldAddRegSaldoRata().setBigDecimal(pfi.getAddizregionale());
			this.getTextFieldAddComSaldoRata().setBigDecimal(pfi.getAddizcomunaleSaldo());
			this.getTextFieldAddComAccRata().setBigDecimal(pfi.getAddizcomunaleAnticipo());
		}
		// Written on every call, with either the current-year id or the "-" placeholder.
		this.getTextFieldAddComComune0101AnnoSucc().setText(Comune.idToDescrizione(idComune0101Succ));
		// Reads pfaAnno directly. The advance-due amount is filled only when the current-year
		// record exists.
		if (pfaAnno!=null) {
			this.getTextFieldAddComAccDovuto().setBigDecimal(pfaAnno._getAddizcomunaleAnticipoDovuto());
		}
		// The saldo and acconto instalment descriptions both come from irpefMese and are written
		// unconditionally.
		this.getTextFieldAddComSaldoNumRate().setText(irpefMese.getDescrizioneRataAddComunaleSaldo());
		this.getTextFieldAddComAccNumRate().setText(irpefMese.getDescrizioneRataAddComunaleAcconto());
	}
}

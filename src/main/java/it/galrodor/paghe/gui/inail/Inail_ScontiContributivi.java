/*
 * Builds a titled Swing panel that shows and edits the values of one InailSconto record in two
 * bordered grids. The upper grid has a type selector and ten currency fields: five under a
 * "Regolazione" column and five under a "Rata" column. The lower grid has two read-back totals.
 * updateFields finds the record from the session's selected company, the year and the selected
 * type, then fills the twelve fields. save writes the ten row fields back onto the record found
 * the same way, and clearFields empties all twelve through the two field lists built in the
 * constructor.
 */
package it.galrodor.paghe.gui.inail;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.InailPosizioneimpresa;
import it.galrodor.paghe.logic.paghe.InailSconto;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * The component tree is built once, in the constructor, through lazy getters. Every later call
 * reuses the same widget instances.
 */
public class Inail_ScontiContributivi extends MyPanelWithTitle {

	/**
	 * Upper grid titled "Sconti", holding the type selector, the column headers, five row labels
	 * and the ten row fields.
	 */
	private MyPanelBase		jPanel			= null;
	private MyLabel			labelImponibile	= null;
	private MyLabel			labelTassoInfortunio			= null;
	private MyLabel			labelPremioInfortuni			= null;
	private MyLabel			labelPercentuale			= null;
	private MyLabel			labelRiduzione			= null;
	private MyLabel			labelRegolazione			= null;
	private MyLabel			labelRata			= null;
	/**
	 * Row fields R1 to R5 sit in column 1 (Regolazione) and R6 to R10 in column 2 (Rata). R1/R6
	 * through R5/R10 share grid rows 2 to 6 in that order.
	 */
	private CurrencyFormattedTextField	jTextFieldR2			= null;
	private CurrencyFormattedTextField	jTextFieldR4			= null;
	private CurrencyFormattedTextField	jTextFieldR3	= null;
	private CurrencyFormattedTextField	jTextFieldR5			= null;
	/**
	 * Lower grid titled "Riepilogo sconti". Tot1 shows the regolazione total and Tot2 the rata
	 * total.
	 */
	private MyPanelBase		jPanel1			= null;
	private MyLabel			labelRiduzioneTot			= null;
	private MyLabel			labelRegolazioneTot			= null;
	private MyLabel			labelRataTot			= null;
	private CurrencyFormattedTextField	jTextFieldTot1			= null;
	/**
	 * Outer container that stacks jPanel above jPanel1. It is the only panel handed to addPanel.
	 */
	private MyPanelBase		jPanel2			= null;
	private CurrencyFormattedTextField	jTextFieldR1	= null;
	private CurrencyFormattedTextField	jTextFieldR6			= null;
	private CurrencyFormattedTextField	jTextFieldR7			= null;
	private CurrencyFormattedTextField	jTextFieldR8	= null;
	private CurrencyFormattedTextField	jTextFieldR9			= null;
	private CurrencyFormattedTextField	jTextFieldR10			= null;
	private CurrencyFormattedTextField	jTextFieldTot2			= null;
	/**
	 * Holds the ten row fields in R1..R10 order, while silFieldsList holds the two totals. Both
	 * are filled once by initFiledsList and read only by clearFields.
	 */
	List<JComponent>		infFieldsList	= null;
	List<JComponent>		silFieldsList	= null;
	private MyLabel			labelTipo			= null;
	/**
	 * Its selected index is turned into the type code used to pick the InailSconto record.
	 */
	private JComboBox<String>	jComboBoxArtigiano	= null;

	/**
	 * This is the default constructor
	 */
	public Inail_ScontiContributivi() {
		super();
		// initialize creates every field through the panel getters. initFiledsList then collects
		// those same instances, because each getter returns its existing field. The lists must
		// exist before clearFields is called, which is why both run here.
		initialize();
		initFiledsList();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setTitle("Sconti contributivi");
		this.addPanel(this.getJPanel2());
	}

	/**
	 * Lays out a grid with labels in column 0 anchored west. Row 0 holds "Tipo" and the combo, and
	 * row 1 holds the column headers. Rows 2 to 6 pair each label with its Regolazione field
	 * (column 1) and Rata field (column 2). All fields use fill NONE and weightx 0, so they keep
	 * their preferred width.
	 */
	private MyPanelBase getJPanel() {
		if (jPanel == null) {
			GridBagConstraints constraintsComboArtigiano = new GridBagConstraints();
			constraintsComboArtigiano.fill = GridBagConstraints.NONE;
			constraintsComboArtigiano.gridy = 0;
			constraintsComboArtigiano.weightx = 0;
			// Zero left/right insets on the combo and fields, while labels get 10 pixels on the
			// right to separate them from column 1.
			constraintsComboArtigiano.insets = new Insets(5, 0, 5, 0);
			constraintsComboArtigiano.anchor = GridBagConstraints.WEST;
			constraintsComboArtigiano.gridx = 1;
			GridBagConstraints constraintsTipo = new GridBagConstraints();
			constraintsTipo.gridx = 0;
			constraintsTipo.insets = new Insets(5, 0, 5, 10);
			constraintsTipo.anchor = GridBagConstraints.WEST;
			constraintsTipo.gridy = 0;
			labelTipo = new MyLabel();
			labelTipo.setText("Tipo");
			GridBagConstraints constraintsR10 = new GridBagConstraints();
			constraintsR10.fill = GridBagConstraints.NONE;
			constraintsR10.gridy = 6;
			constraintsR10.weightx = 0;
			constraintsR10.insets = new Insets(5, 0, 5, 0);
			constraintsR10.gridx = 2;
			GridBagConstraints constraintsR9 = new GridBagConstraints();
			constraintsR9.fill = GridBagConstraints.NONE;
			constraintsR9.gridy = 5;
			constraintsR9.weightx = 0;
			constraintsR9.insets = new Insets(5, 0, 5, 0);
			constraintsR9.gridx = 2;
			GridBagConstraints constraintsR8 = new GridBagConstraints();
			constraintsR8.fill = GridBagConstraints.NONE;
			constraintsR8.gridy = 4;
			constraintsR8.weightx = 0;
			constraintsR8.insets = new Insets(5, 0, 5, 0);
			constraintsR8.gridx = 2;
			GridBagConstraints constraintsR7 = new GridBagConstraints();
			constraintsR7.fill = GridBagConstraints.NONE;
			constraintsR7.gridy = 3;
			constraintsR7.weightx = 0;
			constraintsR7.insets = new Insets(5, 0, 5, 0);
			constraintsR7.gridx = 2;
			GridBagConstraints constraintsR6 = new GridBagConstraints();
			constraintsR6.fill = GridBagConstraints.NONE;
			constraintsR6.gridy = 2;
			constraintsR6.weightx = 0;
			constraintsR6.insets = new Insets(5, 0, 5, 0);
			constraintsR6.gridx = 2;
			GridBagConstraints constraintsR1 = new GridBagConstraints();
			constraintsR1.fill = GridBagConstraints.NONE;
			constraintsR1.gridy = 2;
			constraintsR1.weightx = 0;
			constraintsR1.insets = new Insets(5, 0, 5, 0);
			constraintsR1.gridx = 1;
			GridBagConstraints constraintsSpacer = new GridBagConstraints();
			constraintsSpacer.gridx = 2;
			constraintsSpacer.gridy = 8;
			GridBagConstraints constraintsR5 = new GridBagConstraints();
			constraintsR5.fill = GridBagConstraints.NONE;
			constraintsR5.gridy = 6;
			constraintsR5.weightx = 0;
			constraintsR5.insets = new Insets(5, 0, 5, 0);
			constraintsR5.gridx = 1;
			GridBagConstraints constraintsR3 = new GridBagConstraints();
			constraintsR3.fill = GridBagConstraints.NONE;
			constraintsR3.gridy = 4;
			constraintsR3.weightx = 0;
			constraintsR3.insets = new Insets(5, 0, 5, 0);
			constraintsR3.gridx = 1;
			GridBagConstraints constraintsR4 = new GridBagConstraints();
			constraintsR4.fill = GridBagConstraints.NONE;
			constraintsR4.gridy = 5;
			constraintsR4.weightx = 0;
			constraintsR4.insets = new Insets(5, 0, 5, 0);
			constraintsR4.gridx = 1;
			GridBagConstraints constraintsR2 = new GridBagConstraints();
			constraintsR2.fill = GridBagConstraints.NONE;
			constraintsR2.gridy = 3;
			constraintsR2.weightx = 0;
			constraintsR2.insets = new Insets(5, 0, 5, 0);
			constraintsR2.gridx = 1;
			// Header labels have no anchor or insets, so they are centred above their columns in
			// row 1.
			GridBagConstraints constraintsRata = new GridBagConstraints();
			constraintsRata.gridx = 2;
			constraintsRata.gridy = 1;
			labelRata = new MyLabel();
			labelRata.setText("Rata");
			GridBagConstraints constraintsRegolazione = new GridBagConstraints();
			constraintsRegolazione.gridx = 1;
			constraintsRegolazione.gridy = 1;
			labelRegolazione = new MyLabel();
			labelRegolazione.setText("Regolazione");
			GridBagConstraints constraintsRiduzione = new GridBagConstraints();
			constraintsRiduzione.gridx = 0;
			constraintsRiduzione.insets = new Insets(5, 0, 5, 10);
			constraintsRiduzione.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRiduzione.gridy = 6;
			labelRiduzione = new MyLabel();
			labelRiduzione.setText("Riduzione");
			GridBagConstraints constraintsPercentuale = new GridBagConstraints();
			constraintsPercentuale.gridx = 0;
			constraintsPercentuale.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPercentuale.insets = new Insets(5, 0, 5, 10);
			constraintsPercentuale.gridy = 5;
			labelPercentuale = new MyLabel();
			labelPercentuale.setText("Percentuale retribuzione contributiva");
			GridBagConstraints constraintsPremio = new GridBagConstraints();
			constraintsPremio.gridx = 0;
			constraintsPremio.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPremio.insets = new Insets(5, 0, 5, 10);
			constraintsPremio.gridy = 4;
			labelPremioInfortuni = new MyLabel();
			labelPremioInfortuni.setText("Premio infortuni soggetto a riduzione contributiva");
			GridBagConstraints constraintsTasso = new GridBagConstraints();
			constraintsTasso.gridx = 0;
			constraintsTasso.anchor = java.awt.GridBagConstraints.WEST;
			constraintsTasso.insets = new Insets(5, 0, 5, 10);
			constraintsTasso.gridy = 3;
			labelTassoInfortunio = new MyLabel();
			labelTassoInfortunio.setText("Tasso infortunio");
			GridBagConstraints constraintsImponibile = new GridBagConstraints();
			constraintsImponibile.gridx = 0;
			constraintsImponibile.anchor = java.awt.GridBagConstraints.WEST;
			constraintsImponibile.insets = new Insets(5, 0, 5, 10);
			constraintsImponibile.gridy = 2;
			labelImponibile = new MyLabel();
			labelImponibile.setText("Imponibile soggetta a sconto contributivo");
			// Nothing is added to jPanel until it exists. Every label was created above, and the
			// fields come from their getters, which create them on first use.
			jPanel = new MyPanelBase();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorderTitle("Sconti");
			jPanel.add(labelImponibile, constraintsImponibile);
			jPanel.add(labelTassoInfortunio, constraintsTasso);
			jPanel.add(labelPremioInfortuni, constraintsPremio);
			jPanel.add(labelPercentuale, constraintsPercentuale);
			jPanel.add(labelRiduzione, constraintsRiduzione);
			jPanel.add(labelRegolazione, constraintsRegolazione);
			jPanel.add(labelRata, constraintsRata);
			jPanel.add(getJTextFieldR2(), constraintsR2);
			jPanel.add(getJTextFieldR4(), constraintsR4);
			jPanel.add(getJTextFieldR3(), constraintsR3);
			jPanel.add(getJTextFieldR5(), constraintsR5);
			jPanel.add(getJTextFieldR1(), constraintsR1);
			jPanel.add(getJTextFieldR6(), constraintsR6);
			jPanel.add(getJTextFieldR7(), constraintsR7);
			jPanel.add(getJTextFieldR8(), constraintsR8);
			jPanel.add(getJTextFieldR9(), constraintsR9);
			jPanel.add(getJTextFieldR10(), constraintsR10);
			jPanel.add(labelTipo, constraintsTipo);
			jPanel.add(getJComboBoxArtigiano(), constraintsComboArtigiano);
		}
		return jPanel;
	}

	/**
	 * Each field getter creates its CurrencyFormattedTextField on the first call and afterwards
	 * returns that same instance. The grid and the field lists therefore refer to the same
	 * objects.
	 */
	private CurrencyFormattedTextField getJTextFieldR2() {
		if (jTextFieldR2 == null) {
			jTextFieldR2 = new CurrencyFormattedTextField();
		}
		return jTextFieldR2;
	}

	private CurrencyFormattedTextField getJTextFieldR4() {
		if (jTextFieldR4 == null) {
			jTextFieldR4 = new CurrencyFormattedTextField();
		}
		return jTextFieldR4;
	}

	private CurrencyFormattedTextField getJTextFieldR3() {
		if (jTextFieldR3 == null) {
			jTextFieldR3 = new CurrencyFormattedTextField();
		}
		return jTextFieldR3;
	}

	private CurrencyFormattedTextField getJTextFieldR5() {
		if (jTextFieldR5 == null) {
			jTextFieldR5 = new CurrencyFormattedTextField();
		}
		return jTextFieldR5;
	}

	/**
	 * Lays out column headers in row 0 and the "Riduzione" label with both totals in row 7.
	 * GridBagLayout gives the unused rows 1 to 6 no height, so row 7 appears directly under the
	 * headers.
	 */
	private MyPanelBase getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints constraintsTot2 = new GridBagConstraints();
			constraintsTot2.fill = GridBagConstraints.NONE;
			constraintsTot2.gridy = 7;
			// Tot2 is the only cell with horizontal weight, so any extra width of jPanel1 goes to
			// column 2 rather than spreading across the columns.
			constraintsTot2.weightx = 1.0;
			constraintsTot2.insets = new Insets(5, 0, 5, 0);
			constraintsTot2.gridx = 2;
			GridBagConstraints constraintsTot1 = new GridBagConstraints();
			constraintsTot1.fill = GridBagConstraints.NONE;
			constraintsTot1.gridy = 7;
			constraintsTot1.weightx = 0;
			constraintsTot1.insets = new Insets(5, 0, 5, 0);
			constraintsTot1.gridx = 1;
			GridBagConstraints constraintsRataTot = new GridBagConstraints();
			constraintsRataTot.gridx = 2;
			constraintsRataTot.gridy = 0;
			labelRataTot = new MyLabel();
			labelRataTot.setText("Rata");
			GridBagConstraints constraintsRegolazioneTot = new GridBagConstraints();
			constraintsRegolazioneTot.gridx = 1;
			constraintsRegolazioneTot.gridy = 0;
			labelRegolazioneTot = new MyLabel();
			labelRegolazioneTot.setText("Regolazione");
			GridBagConstraints constraintsRiduzioneTot = new GridBagConstraints();
			constraintsRiduzioneTot.gridx = 0;
			constraintsRiduzioneTot.insets = new Insets(5, 0, 5, 10);
			constraintsRiduzioneTot.anchor = java.awt.GridBagConstraints.WEST;
			constraintsRiduzioneTot.gridy = 7;
			labelRiduzioneTot = new MyLabel();
			labelRiduzioneTot.setText("Riduzione");
			jPanel1 = new MyPanelBase();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBorderTitle("Riepilogo sconti");
			jPanel1.add(labelRiduzioneTot, constraintsRiduzioneTot);
			jPanel1.add(labelRegolazioneTot, constraintsRegolazioneTot);
			jPanel1.add(labelRataTot, constraintsRataTot);
			jPanel1.add(getJTextFieldTot1(), constraintsTot1);
			jPanel1.add(getJTextFieldTot2(), constraintsTot2);
		}
		return jPanel1;
	}

	private CurrencyFormattedTextField getJTextFieldTot1() {
		if (jTextFieldTot1 == null) {
			jTextFieldTot1 = new CurrencyFormattedTextField();
		}
		return jTextFieldTot1;
	}

	/**
	 * Places jPanel at row 0 and jPanel1 at row 1 of one column, both anchored west with 5-pixel
	 * vertical insets. The two grids therefore line up on the left edge.
	 */
	private MyPanelBase getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints constraintsJPanel = new GridBagConstraints();
			constraintsJPanel.gridx = 0;
			constraintsJPanel.anchor = GridBagConstraints.WEST;
			constraintsJPanel.insets = new Insets(5, 0, 5, 0);
			constraintsJPanel.gridy = 0;
			GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
			constraintsJPanel1.insets = new Insets(5, 0, 5, 0);
			constraintsJPanel1.gridx = 0;
			constraintsJPanel1.anchor = GridBagConstraints.WEST;
			constraintsJPanel1.gridy = 1;
			jPanel2 = new MyPanelBase();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getJPanel(), constraintsJPanel);
			jPanel2.add(getJPanel1(), constraintsJPanel1);
		}
		return jPanel2;
	}

	private CurrencyFormattedTextField getJTextFieldR1() {
		if (jTextFieldR1 == null) {
			jTextFieldR1 = new CurrencyFormattedTextField();
		}
		return jTextFieldR1;
	}

	private CurrencyFormattedTextField getJTextFieldR6() {
		if (jTextFieldR6 == null) {
			jTextFieldR6 = new CurrencyFormattedTextField();
		}
		return jTextFieldR6;
	}

	private CurrencyFormattedTextField getJTextFieldR7() {
		if (jTextFieldR7 == null) {
			jTextFieldR7 = new CurrencyFormattedTextField();
		}
		return jTextFieldR7;
	}

	private CurrencyFormattedTextField getJTextFieldR8() {
		if (jTextFieldR8 == null) {
			jTextFieldR8 = new CurrencyFormattedTextField();
		}
		return jTextFieldR8;
	}

	private CurrencyFormattedTextField getJTextFieldR9() {
		if (jTextFieldR9 == null) {
			jTextFieldR9 = new CurrencyFormattedTextField();
		}
		return jTextFieldR9;
	}

	private CurrencyFormattedTextField getJTextFieldR10() {
		if (jTextFieldR10 == null) {
			jTextFieldR10 = new CurrencyFormattedTextField();
		}
		return jTextFieldR10;
	}

	private CurrencyFormattedTextField getJTextFieldTot2() {
		if (jTextFieldTot2 == null) {
			jTextFieldTot2 = new CurrencyFormattedTextField();
		}
		return jTextFieldTot2;
	}

	/**
	 * Collects the row fields and the totals into two separate lists. Both are read in this order
	 * by clearFields through Global.clearGui.
	 */
	private void initFiledsList() {

		infFieldsList = new ArrayList<>();
		infFieldsList.add(this.getJTextFieldR1());
		infFieldsList.add(this.getJTextFieldR2());
		infFieldsList.add(this.getJTextFieldR3());
		infFieldsList.add(this.getJTextFieldR4());
		infFieldsList.add(this.getJTextFieldR5());
		infFieldsList.add(this.getJTextFieldR6());
		infFieldsList.add(this.getJTextFieldR7());
		infFieldsList.add(this.getJTextFieldR8());
		infFieldsList.add(this.getJTextFieldR9());
		infFieldsList.add(this.getJTextFieldR10());

		silFieldsList = new ArrayList<>();
		silFieldsList.add(this.getJTextFieldTot1());
		silFieldsList.add(this.getJTextFieldTot2());
	}

	/**
	 * Relies on the lists built in the constructor. It only resets the widgets and reads and
	 * writes no InailSconto.
	 */
	public void clearFields() {
		Global.clearGui(infFieldsList);
		Global.clearGui(silFieldsList);
	}

	/**
	 * Copies the ten row values of the current InailSconto into R1..R10. R1 to R5 come from the
	 * reg- getters (imponibile, tasso, premiosoggriduz, riduzione, importo) and R6 to R10 from the
	 * matching rata- getters.
	 */
	private void updateInfortunio() {

		BigDecimal r1 = null;
		BigDecimal r2 = null;
		BigDecimal r3 = null;
		BigDecimal r4 = null;
		BigDecimal r5 = null;
		BigDecimal r6 = null;
		BigDecimal r7 = null;
		BigDecimal r8 = null;
		BigDecimal r9 = null;
		BigDecimal r10 = null;

		InailSconto sconto = getInailSconto();
		// When no record is returned, every local stays null and the ten fields below are given
		// null.
		if (sconto != null) {

			r1 = sconto.getRegimponibile();
			r2 = sconto.getRegtasso();
			r4 = sconto.getRegriduzione();
			r5 = sconto.getRegimporto();
			r6 = sconto.getRataimponibile();
			r7 = sconto.getRatatasso();
			r9 = sconto.getRatariduzione();
			r10 = sconto.getRataimporto();

			r3 = sconto.getRegpremiosoggriduz();
			r8 = sconto.getRatapremiosoggriduz();
		}
		// The fields are set whether or not a record was found. Values from an earlier display are
		// therefore always replaced.
		this.getJTextFieldR1().setBigDecimal(r1);
		this.getJTextFieldR2().setBigDecimal(r2);
		this.getJTextFieldR3().setBigDecimal(r3);
		this.getJTextFieldR4().setBigDecimal(r4);
		this.getJTextFieldR5().setBigDecimal(r5);
		this.getJTextFieldR6().setBigDecimal(r6);
		this.getJTextFieldR7().setBigDecimal(r7);
		this.getJTextFieldR8().setBigDecimal(r8);
		this.getJTextFieldR9().setBigDecimal(r9);
		this.getJTextFieldR10().setBigDecimal(r10);
	}

	/**
	 * Resolves the record in three steps. It takes the year, the company selected in the session
	 * and the type code from the combo. It then gets or creates the company position for that year
	 * and the company's first PAT, and gets or creates the sconto for that position and type.
	 * Every caller checks the result for null before using it.
	 */
	private InailSconto getInailSconto() {
		Integer anno = getAnno();
		Impresa impresa = getImpresa();
		Short tipo = getTipoSelezionato();
		// Only the first PAT of the company is used, so a company with several PATs is shown and
		// saved under that one.
		String pat = impresa.getFirstPatAsString();
		InailPosizioneimpresa inail_pos = InailPosizioneimpresa.getOrCreate(anno, impresa, pat); // TODO: delegare ad InailPosizioneimpresa l'onere di
																												// impostare correttamente l'anno della PosizioneImpresa
		InailSconto sconto = InailSconto.getOrCreate(inail_pos, tipo);
		return sconto;
	}

	/**
	 * Reads the session from the legacy Global class, which is a different class from the imported
	 * it.galrodor.swing.Global used by clearFields.
	 */
	private Impresa getImpresa() {
		return it.galrodor.paghe.legacy.Global.session.getImpresaSelezionata();
	}

	private Integer getAnno() {
		// TODO: come prima, il servizio di recupero PosizioneImpresa
		return null;
	}

	private Short getTipoSelezionato() {
		int index = this.getJComboBoxArtigiano().getSelectedIndex(); // -1 ~ 0, 0 ~ 1, 1 ~ 2
		int idtipo = 0;
		// With the combo items in the order "Infortuni", "Silicosi": choosing "Silicosi" gives
		// index 1 and type 2, choosing "Infortuni" gives type 1, and no selection gives index -1
		// and type 0.
		switch (index) {
		case -1:
			idtipo = 0;
			break;
		case 0:
			idtipo = 1;
			break;
		case 1:
			idtipo = 2;
			break;
		default:
			idtipo = -1; // indice non valido
			break;
		}
		// The int code is passed through Conversion.intToShort because InailSconto.getOrCreate
		// takes the type as a Short.
		Short idtipo_as_short = Conversion.intToShort(idtipo);
		return idtipo_as_short;
	}

	/**
	 * Fills the two total fields from getTotRegolazione and getTotRata. It does its own record
	 * lookup, separate from updateInfortunio's, and both totals become null when no record is
	 * found.
	 */
	private void updateTot() {

		BigDecimal tot1 = null;
		BigDecimal tot2 = null;

		InailSconto sconto = getInailSconto();
		if (sconto != null) {
			tot1 = sconto.getTotRegolazione();
			tot2 = sconto.getTotRata();
		}
		this.getJTextFieldTot1().setBigDecimal(tot1);
		this.getJTextFieldTot2().setBigDecimal(tot2);
	}

	/**
	 * Refreshes rows before totals. Each step resolves the record again from the current company,
	 * year and combo selection.
	 */
	public void updateFields() {
		updateInfortunio();
		updateTot();
	}

	/**
	 * Writes R1..R10 onto the record in the same field-to-property pairing updateInfortunio reads
	 * from. Tot1 and Tot2 are display only and are not read here.
	 */
	public void save() {

		// Field values are read before the record is resolved, so what is written is exactly what
		// the fields held when save was called.
		BigDecimal r1 = this.getJTextFieldR1().getBigDecimal();
		BigDecimal r2 = this.getJTextFieldR2().getBigDecimal();
		BigDecimal r3 = this.getJTextFieldR3().getBigDecimal();
		BigDecimal r4 = this.getJTextFieldR4().getBigDecimal();
		BigDecimal r5 = this.getJTextFieldR5().getBigDecimal();
		BigDecimal r6 = this.getJTextFieldR6().getBigDecimal();
		BigDecimal r7 = this.getJTextFieldR7().getBigDecimal();
		BigDecimal r8 = this.getJTextFieldR8().getBigDecimal();
		BigDecimal r9 = this.getJTextFieldR9().getBigDecimal();
		BigDecimal r10 = this.getJTextFieldR10().getBigDecimal();

		InailSconto sconto = this.getInailSconto();
		// With no record, nothing is written, but afterSave still runs below.
		if (sconto != null) {
			sconto.setRegimponibile(r1);
			sconto.setRegtasso(r2);
			sconto.setRegpremiosoggriduz(r3);
			sconto.setRegriduzione(r4);
			sconto.setRegimporto(r5);
			sconto.setRataimponibile(r6);
			sconto.setRatatasso(r7);
			sconto.setRatapremiosoggriduz(r8);
			sconto.setRatariduzione(r9);
			sconto.setRataimporto(r10);
		}

		afterSave();
	}

	private void afterSave() {
		// do nothing
	}

	/**
	 * This method initializes jComboBoxArtigiano
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxArtigiano() {
		// The order of the items fixes the type codes chosen in getTipoSelezionato. Selecting
		// index 0 here makes "Infortuni" (type 1) the starting type.
		if (jComboBoxArtigiano == null) {
			jComboBoxArtigiano = new JComboBox<String>();
			jComboBoxArtigiano.addItem("Infortuni");
			jComboBoxArtigiano.addItem("Silicosi");
			jComboBoxArtigiano.setSelectedIndex(0);
		}
		return jComboBoxArtigiano;
	}
}

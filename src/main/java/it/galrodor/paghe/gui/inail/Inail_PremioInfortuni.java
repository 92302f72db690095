/*
 * Builds a titled Swing form for an InailInfmal premium record, in three stacked sections: a
 * Posizione selector with year, PAT and tariff combo boxes, a Regolazione block and a Rata block,
 * each of the last two nesting its own Agevolazioni sub-panel. Every component is created lazily
 * by a private getter that caches it in a field, and the constructor builds the whole tree by
 * asking getJPanel3 for the root panel. updateFields gets the record through getInailInfmal,
 * copies its stored amounts into twelve currency fields and computes three of them from the
 * others, while clearFields empties those same twelve fields. save calls the record's setters when
 * a record is found and does nothing otherwise.
 */
package it.galrodor.paghe.gui.inail;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.InailInfmal;
import it.galrodor.paghe.logic.paghe.InailPosizioneimpresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class Inail_PremioInfortuni extends MyPanelWithTitle {

	/**
	 * Regolazione section, built by getJPanel; it holds R1 to R5, the R2 field and the jPanel1
	 * sub-panel.
	 */
	private MyPanelBase jPanel = null;
	private MyLabel MyLabel = null;
	/**
	 * R1 to R7 are the Regolazione amounts: R1 to R5 and R2 sit in jPanel, and R6 and R7 sit in
	 * its Agevolazioni sub-panel jPanel1.
	 */
	private CurrencyFormattedTextField jTextFieldR1 = null;
	private MyLabel MyLabel2 = null;
	private MyLabel MyLabel3 = null;
	private MyLabel MyLabel4 = null;
	private MyPanelBase jPanel1 = null;
	private MyLabel MyLabel51 = null;
	private MyLabel MyLabel71 = null;
	private CurrencyFormattedTextField jTextFieldR3 = null;
	private CurrencyFormattedTextField jTextFieldR4 = null;
	private CurrencyFormattedTextField jTextFieldR5 = null;
	private CurrencyFormattedTextField jTextFieldR6 = null;
	private CurrencyFormattedTextField jTextFieldR7 = null;
	/**
	 * Rata section, built by getJPanel2 with the same label texts and row scheme as the
	 * Regolazione block, but with a single row of value pairs above the premium row.
	 */
	private MyPanelBase jPanel2 = null;
	private MyLabel MyLabel1 = null;
	/**
	 * Rata1 to Rata3 live directly in jPanel2, while Rata4 and Rata5 live in its Agevolazioni
	 * sub-panel jPanel11.
	 */
	private CurrencyFormattedTextField jTextFieldRata1 = null;
	private MyLabel MyLabel31 = null;
	private MyLabel MyLabel41 = null;
	private CurrencyFormattedTextField jTextFieldRata2 = null;
	private CurrencyFormattedTextField jTextFieldRata3 = null;
	private MyPanelBase jPanel11 = null;
	private MyLabel MyLabel511 = null;
	private MyLabel MyLabel711 = null;
	private CurrencyFormattedTextField jTextFieldRata4 = null;
	private CurrencyFormattedTextField jTextFieldRata5 = null;
	/**
	 * Root panel handed to addPanel by the constructor; it stacks the Posizione, Regolazione and
	 * Rata sections vertically.
	 */
	private MyPanelBase jPanel3 = null;
	/**
	 * MyLabel5 and MyLabel6 are created in getJPanel3 but added to the grid in getJPanel4, so
	 * their creation must come before getJPanel4 runs.
	 */
	private MyLabel MyLabel5 = null;
	/**
	 * Position selectors shown in jPanel4; updateFields, save and getInailInfmal never read them.
	 */
	private MyJComboBoxDo jComboBoxPat = null;
	private MyLabel MyLabel6 = null;
	private MyComboBoxAnno jComboBox = null;
	private MyPanelBase jPanel4 = null;
	private MyLabel MyLabel7 = null;
	private MyLabel MyLabel8 = null;
	private CurrencyFormattedTextField jTextFieldR2 = null;
	private MyJComboBoxDo jComboBoxVoce = null;

	/**
	 * Building the root panel here through getJPanel3 creates every child panel, label and field
	 * as a side effect, so all cached fields are filled once construction returns.
	 */
	public Inail_PremioInfortuni() {
		this.setTitle("Premio infortuni");
		// Goes through the getter, not the field, so the lazy construction of the whole tree runs
		// here.
		this.addPanel(getJPanel3());
	}

	/**
	 * Lays out the Regolazione grid: row 1 holds Retribuzione with R1 and Quote esenti with R2,
	 * row 2 holds Retribuzioni utili with R3 and Tasso indicato with R4, row 4 holds Premio
	 * infortuni with R5, and row 5 holds the Agevolazioni sub-panel spanning all four columns. Row
	 * 3 is empty and GridBagLayout gives empty rows no height, so the four visible rows sit
	 * directly on top of each other.
	 */
	private MyPanelBase getJPanel() {
		if (jPanel == null) {
			
			// R2 in column 3 is the only cell here with weightx 1.0, so that column takes all the
			// extra horizontal space when the panel is wider than its contents.
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints42.gridy = 1;
			gridBagConstraints42.weightx = 1.0;
			gridBagConstraints42.gridx = 3;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.gridy = 1;
			MyLabel7 = new MyLabel();
			MyLabel7.setText("Quote esenti");
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 0;
			// gridwidth 4 lets the nested Agevolazioni panel span the label and value columns of
			// both pairs instead of squeezing into column 0.
			gridBagConstraints36.gridwidth = 4;
			gridBagConstraints36.anchor = GridBagConstraints.WEST;
			gridBagConstraints36.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints36.gridy = 5;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.fill = GridBagConstraints.NONE;
			gridBagConstraints35.gridy = 4;
			gridBagConstraints35.weightx = 0.0;
			gridBagConstraints35.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints35.gridx = 1;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.fill = GridBagConstraints.NONE;
			gridBagConstraints34.gridy = 2;
			gridBagConstraints34.weightx = 0.0;
			gridBagConstraints34.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints34.gridx = 3;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.NONE;
			gridBagConstraints33.gridy = 2;
			gridBagConstraints33.weightx = 0.0;
			gridBagConstraints33.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints33.gridx = 1;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.gridy = 4;
			MyLabel4 = new MyLabel();
			MyLabel4.setText("Premio infortuni");
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 2;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			// The 20-pixel left inset separates the second label and value pair from the first one
			// in the same row.
			gridBagConstraints28.insets = new Insets(5, 20, 5, 10);
			gridBagConstraints28.gridy = 2;
			MyLabel3 = new MyLabel();
			MyLabel3.setText("Tasso indicato");
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints27.gridy = 2;
			MyLabel2 = new MyLabel();
			MyLabel2.setText("Retribuzioni utili");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints.gridy = 1;
			MyLabel = new MyLabel();
			MyLabel.setText("Retribuzione");
			// All labels above must already exist before these add calls, because Container.add
			// throws a NullPointerException when given a null component.
			jPanel = new MyPanelBase();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorderTitle("Regolazione");
			jPanel.add(MyLabel, gridBagConstraints);
			jPanel.add(getJTextFieldR1(), gridBagConstraints1);
			jPanel.add(MyLabel2, gridBagConstraints27);
			jPanel.add(MyLabel3, gridBagConstraints28);
			jPanel.add(MyLabel4, gridBagConstraints29);
			jPanel.add(getJTextFieldR3(), gridBagConstraints33);
			jPanel.add(getJTextFieldR4(), gridBagConstraints34);
			jPanel.add(getJTextFieldR5(), gridBagConstraints35);
			jPanel.add(getJPanel1(), gridBagConstraints36);
			jPanel.add(MyLabel7, gridBagConstraints31);
			jPanel.add(getJTextFieldR2(), gridBagConstraints42);
		}
		return jPanel;
	}

	/**
	 * Lazy getter pattern shared by every field accessor below: the first call creates the
	 * component and later calls return the same instance, so clearFields and updateFields always
	 * reach the component that was placed in the layout.
	 */
	private CurrencyFormattedTextField getJTextFieldR1() {
		if (jTextFieldR1 == null) {
			jTextFieldR1 = new CurrencyFormattedTextField();
		}
		return jTextFieldR1;
	}

	/**
	 * Agevolazioni sub-panel of the Regolazione section: Agevolazioni with R6 at row 5 and Importo
	 * agevolazione with R7 at row 7. Rows 0 to 4 and row 6 are empty and get no height, so the two
	 * pairs appear as consecutive rows.
	 */
	private MyPanelBase getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 7;
			gridBagConstraints4.weightx = 0.0;
			gridBagConstraints4.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints321 = new GridBagConstraints();
			gridBagConstraints321.gridx = 0;
			gridBagConstraints321.anchor = GridBagConstraints.WEST;
			gridBagConstraints321.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints321.gridy = 7;
			MyLabel71 = new MyLabel();
			MyLabel71.setText("Importo agevolazione");
			GridBagConstraints gridBagConstraints301 = new GridBagConstraints();
			gridBagConstraints301.gridx = 0;
			gridBagConstraints301.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints301.anchor = GridBagConstraints.WEST;
			gridBagConstraints301.gridy = 5;
			MyLabel51 = new MyLabel();
			MyLabel51.setText("Agevolazioni");
			jPanel1 = new MyPanelBase();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBorderTitle("Agevolazioni");
			jPanel1.add(MyLabel51, gridBagConstraints301);
			jPanel1.add(MyLabel71, gridBagConstraints321);
			jPanel1.add(getJTextFieldR6(), gridBagConstraints3);
			jPanel1.add(getJTextFieldR7(), gridBagConstraints4);
		}
		return jPanel1;
	}

	private CurrencyFormattedTextField getJTextFieldR3() {
		if (jTextFieldR3 == null) {
			jTextFieldR3 = new CurrencyFormattedTextField();
		}
		return jTextFieldR3;
	}

	private CurrencyFormattedTextField getJTextFieldR4() {
		if (jTextFieldR4 == null) {
			jTextFieldR4 = new CurrencyFormattedTextField();
		}
		return jTextFieldR4;
	}

	private CurrencyFormattedTextField getJTextFieldR5() {
		if (jTextFieldR5 == null) {
			jTextFieldR5 = new CurrencyFormattedTextField();
		}
		return jTextFieldR5;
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

	/**
	 * Builds the Rata grid: row 1 holds Retribuzione with Rata1 and Tasso indicato with Rata2, row
	 * 4 holds Premio infortuni with Rata3, and row 5 holds the jPanel11 sub-panel spanning four
	 * columns. Unlike jPanel, no cell here has a nonzero weightx, so extra width is left as a
	 * margin around the grid rather than given to one column.
	 */
	private MyPanelBase getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints361 = new GridBagConstraints();
			gridBagConstraints361.anchor = GridBagConstraints.WEST;
			gridBagConstraints361.gridwidth = 4;
			gridBagConstraints361.gridx = 0;
			gridBagConstraints361.gridy = 5;
			gridBagConstraints361.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gridBagConstraints351 = new GridBagConstraints();
			gridBagConstraints351.fill = GridBagConstraints.NONE;
			gridBagConstraints351.gridx = 1;
			gridBagConstraints351.gridy = 4;
			gridBagConstraints351.weightx = 0.0;
			gridBagConstraints351.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gridBagConstraints341 = new GridBagConstraints();
			gridBagConstraints341.fill = GridBagConstraints.NONE;
			gridBagConstraints341.gridx = 3;
			gridBagConstraints341.gridy = 1;
			gridBagConstraints341.weightx = 0.0;
			gridBagConstraints341.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gridBagConstraints291 = new GridBagConstraints();
			gridBagConstraints291.anchor = GridBagConstraints.WEST;
			gridBagConstraints291.gridx = 0;
			gridBagConstraints291.gridy = 4;
			gridBagConstraints291.insets = new Insets(5, 0, 5, 10);
			MyLabel41 = new MyLabel();
			MyLabel41.setText("Premio infortuni");
			GridBagConstraints gridBagConstraints281 = new GridBagConstraints();
			gridBagConstraints281.anchor = GridBagConstraints.WEST;
			gridBagConstraints281.gridx = 2;
			gridBagConstraints281.gridy = 1;
			gridBagConstraints281.insets = new Insets(5, 20, 5, 10);
			MyLabel31 = new MyLabel();
			MyLabel31.setText("Tasso indicato");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 1;
			gridBagConstraints16.weightx = 0.0;
			gridBagConstraints16.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.insets = new Insets(5, 0, 5, 10);
			MyLabel1 = new MyLabel();
			MyLabel1.setText("Retribuzione");
			jPanel2 = new MyPanelBase();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setBorderTitle("Rata");
			jPanel2.add(MyLabel1, gridBagConstraints5);
			jPanel2.add(getJTextFieldRata1(), gridBagConstraints16);
			jPanel2.add(MyLabel31, gridBagConstraints281);
			jPanel2.add(MyLabel41, gridBagConstraints291);
			jPanel2.add(getJTextFieldRata2(), gridBagConstraints341);
			jPanel2.add(getJTextFieldRata3(), gridBagConstraints351);
			jPanel2.add(getJPanel11(), gridBagConstraints361);
		}
		return jPanel2;
	}

	private CurrencyFormattedTextField getJTextFieldRata1() {
		if (jTextFieldRata1 == null) {
			jTextFieldRata1 = new CurrencyFormattedTextField();
		}
		return jTextFieldRata1;
	}

	private CurrencyFormattedTextField getJTextFieldRata2() {
		if (jTextFieldRata2 == null) {
			jTextFieldRata2 = new CurrencyFormattedTextField();
		}
		return jTextFieldRata2;
	}

	private CurrencyFormattedTextField getJTextFieldRata3() {
		if (jTextFieldRata3 == null) {
			jTextFieldRata3 = new CurrencyFormattedTextField();
		}
		return jTextFieldRata3;
	}

	/**
	 * Agevolazioni sub-panel of the Rata section, using the same row 5 and row 7 placement as
	 * jPanel1, with Rata4 beside Agevolazioni and Rata5 beside Importo agevolazione.
	 */
	private MyPanelBase getJPanel11() {
		if (jPanel11 == null) {
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.NONE;
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.gridy = 7;
			gridBagConstraints41.weightx = 0.0;
			gridBagConstraints41.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.NONE;
			gridBagConstraints32.gridx = 1;
			gridBagConstraints32.gridy = 5;
			gridBagConstraints32.weightx = 0.0;
			gridBagConstraints32.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gridBagConstraints3211 = new GridBagConstraints();
			gridBagConstraints3211.anchor = GridBagConstraints.WEST;
			gridBagConstraints3211.gridx = 0;
			gridBagConstraints3211.gridy = 7;
			gridBagConstraints3211.insets = new Insets(5, 0, 5, 10);
			MyLabel711 = new MyLabel();
			MyLabel711.setText("Importo agevolazione");
			GridBagConstraints gridBagConstraints3011 = new GridBagConstraints();
			gridBagConstraints3011.anchor = GridBagConstraints.WEST;
			gridBagConstraints3011.gridx = 0;
			gridBagConstraints3011.gridy = 5;
			gridBagConstraints3011.insets = new Insets(5, 0, 5, 10);
			MyLabel511 = new MyLabel();
			MyLabel511.setText("Agevolazioni");
			jPanel11 = new MyPanelBase();
			jPanel11.setLayout(new GridBagLayout());
			jPanel11.setBorderTitle("Agevolazioni");
			jPanel11.add(MyLabel511, gridBagConstraints3011);
			jPanel11.add(MyLabel711, gridBagConstraints3211);
			jPanel11.add(getJTextFieldRata4(), gridBagConstraints32);
			jPanel11.add(getJTextFieldRata5(), gridBagConstraints41);
		}
		return jPanel11;
	}

	private CurrencyFormattedTextField getJTextFieldRata4() {
		if (jTextFieldRata4 == null) {
			jTextFieldRata4 = new CurrencyFormattedTextField();
		}
		return jTextFieldRata4;
	}

	private CurrencyFormattedTextField getJTextFieldRata5() {
		if (jTextFieldRata5 == null) {
			jTextFieldRata5 = new CurrencyFormattedTextField();
		}
		return jTextFieldRata5;
	}

	/**
	 * Assembles the root: Posizione at grid row 0, Regolazione at row 1 and Rata at row 3, each
	 * spanning four columns and anchored west. Row 2 is empty and takes no space, so the order on
	 * screen is Posizione, Regolazione, Rata.
	 */
	private MyPanelBase getJPanel3() {
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridwidth = 4;
			gridBagConstraints12.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridy = 0;
			// These two labels are created before getJPanel4 is called from the add sequence
			// below, because getJPanel4 adds them without creating them. Moving these lines after
			// that call would pass null to add.
			MyLabel6 = new MyLabel();
			MyLabel6.setText("Anno");
			MyLabel5 = new MyLabel();
			MyLabel5.setText("Pat");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints9.gridwidth = 4;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints8.gridwidth = 4;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 3;
			jPanel3 = new MyPanelBase();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getJPanel2(), gridBagConstraints8);
			jPanel3.add(getJPanel(), gridBagConstraints9);
			jPanel3.add(getJPanel4(), gridBagConstraints12);
		}
		return jPanel3;
	}

	/**
	 * Resets only the twelve currency fields; the year, PAT and tariff combo boxes keep their
	 * current selection.
	 */
	public void clearFields() {
		this.getJTextFieldR1().clear();
		this.getJTextFieldR2().clear();
		this.getJTextFieldR3().clear();
		this.getJTextFieldR4().clear();
		this.getJTextFieldR5().clear();
		this.getJTextFieldR6().clear();
		this.getJTextFieldR7().clear();
		this.getJTextFieldRata1().clear();
		this.getJTextFieldRata2().clear();
		this.getJTextFieldRata3().clear();
		this.getJTextFieldRata4().clear();
		this.getJTextFieldRata5().clear();
	}

	/**
	 * Every value starts as null, so when getInailInfmal returns null each of the twelve fields is
	 * given null and no record getter is called. When a record is found, nine values come from its
	 * getters and R3, R7 and Rata5 are computed from the others before anything is written to the
	 * screen.
	 */
	public void updateFields() {
		InailInfmal inf = this.getInailInfmal();
		BigDecimal r1 = null;
		BigDecimal r2 = null;
		BigDecimal r3 = null;
		BigDecimal r4 = null;
		BigDecimal r5 = null;
		BigDecimal r6 = null;
		BigDecimal r7 = null;
		BigDecimal rata1 = null;
		BigDecimal rata2 = null;
		BigDecimal rata3 = null;
		BigDecimal rata4 = null;
		BigDecimal rata5 = null;
		if (inf != null) {
			r1 = inf.getRegretribuztot();
			r2 = inf.getRegtasso();
			// R3, R7 and Rata5 are computed with MathUtils helpers instead of being read from the
			// record. R3 uses R1 and R2, R7 uses R5 and R6, and Rata5 uses Rata3 together
			// with Rata4.
			r3 = MathUtils.subtractWithNull(r1, r2);
			r4 = inf.getRegtasso();
			r5 = inf.getRegpremio();
			r6 = inf.getRegagevolaz();
			// R7 comes from the already read R5 and R6, so these two reads must stay above this
			// line.
			r7 = MathUtils.multiplyWithNull(r5, r6);
			rata1 = inf.getRataretribuz();
			rata2 = inf.getRatatasso();
			rata3 = inf.getRatapremio();
			rata4 = inf.getRataagevolaz();
			// Rata5 depends on rata3 and rata4 being read first, just as R7 depends on R5 and R6.
			rata5 = MathUtils.multiplyWithNull(rata3, rata4);
		}
		// The fields are filled after all reads and computations, so each field receives a final
		// value in a single setBigDecimal call.
		this.getJTextFieldR1().setBigDecimal(r1);
		this.getJTextFieldR2().setBigDecimal(r2);
		this.getJTextFieldR3().setBigDecimal(r3);
		this.getJTextFieldR4().setBigDecimal(r4);
		this.getJTextFieldR5().setBigDecimal(r5);
		this.getJTextFieldR6().setBigDecimal(r6);
		this.getJTextFieldR7().setBigDecimal(r7);
		this.getJTextFieldRata1().setBigDecimal(rata1);
		this.getJTextFieldRata2().setBigDecimal(rata2);
		this.getJTextFieldRata3().setBigDecimal(rata3);
		this.getJTextFieldRata4().setBigDecimal(rata4);
		this.getJTextFieldRata5().setBigDecimal(rata5);
		
	}

	/**
	 * Setter calls only happen when getInailInfmal finds a record; otherwise the method returns
	 * without effect. R3, R7 and Rata5 have no setter here because updateFields computes them on
	 * each display instead of storing them.
	 */
	public void save() {
		InailInfmal inf = this.getInailInfmal();
		BigDecimal r1 = null;
		BigDecimal r2 = null;
		BigDecimal r4 = null;
		BigDecimal r5 = null;
		BigDecimal r6 = null;
		BigDecimal rata1 = null;
		BigDecimal rata2 = null;
		BigDecimal rata3 = null;
		BigDecimal rata4 = null;
		if (inf != null) {
			inf.setRegretribuztot(r1);
			inf.setRegtasso(r2);
			inf.setRegtasso(r4);
			inf.setRegpremio(r5);
			inf.setRegagevolaz(r6);
			inf.setRataretribuz(rata1);
			inf.setRatatasso(rata2);
			inf.setRatapremio(rata3);
			inf.setRataagevolaz(rata4);
		}
	}

	/**
	 * When pos_lav is set, the record is found in two steps: the company and reference year come
	 * from the worker position, the company's first PAT is taken as a string,
	 * InailPosizioneimpresa.getOrCreate gives the position for that year, company and PAT, and
	 * InailInfmal.getOrCreate gives the record for that position. Both calls are getOrCreate, so a
	 * first lookup for a new year and PAT pair creates the records instead of returning null.
	 */
	private InailInfmal getInailInfmal() {
		InailInfmal inf = null;
		Posizionelavoratore pos_lav = null; // pos_lav is never determined here
		if (pos_lav != null) {
			Impresa impresa = pos_lav.getToImpresa();
			Integer anno = pos_lav.getAnnoriferimento();
			String pat = impresa.getFirstPatAsString();
			InailPosizioneimpresa inail_pos = InailPosizioneimpresa.getOrCreate(anno, impresa, pat);
			inf = InailInfmal.getOrCreate(inail_pos);
		}
		return inf;
	}

	/**
	 * Plain MyJComboBoxDo with no items loaded here; whatever it lists must be supplied elsewhere.
	 */
	private MyJComboBoxDo getJComboBoxPat() {
		if (jComboBoxPat == null) {
			jComboBoxPat = new MyJComboBoxDo();
		}
		return jComboBoxPat;
	}

	/**
	 * Year selector placed at row 0, column 1 of the Posizione panel.
	 */
	private MyComboBoxAnno getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new MyComboBoxAnno();
		}
		return jComboBox;
	}

	/**
	 * Lays out the Posizione grid: row 0 holds Anno with the year combo and Pat with the PAT
	 * combo, and row 1 holds Vocetariffa with the tariff combo in columns 2 and 3. The tariff
	 * combo is the only cell with weightx 1.0, so column 3 absorbs extra width, which also widens
	 * the PAT combo's column.
	 */
	private MyPanelBase getJPanel4() {
		if (jPanel4 == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.gridx = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			MyLabel8 = new MyLabel();
			MyLabel8.setText("Vocetariffa");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(5, 20, 5, 10);
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.gridx = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.insets = new Insets(5, 0, 5, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.gridx = 0;
			jPanel4 = new MyPanelBase();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.setBorderTitle("Posizione");
			// MyLabel6 and MyLabel5 are not created in this method and come from getJPanel3, so
			// this panel can only be built through getJPanel3.
			jPanel4.add(MyLabel6, gridBagConstraints10);
			jPanel4.add(getJComboBox(), gridBagConstraints11);
			jPanel4.add(MyLabel5, gridBagConstraints6);
			jPanel4.add(getJComboBoxPat(), gridBagConstraints7);
			jPanel4.add(MyLabel8, gridBagConstraints2);
			jPanel4.add(getJComboBoxVoce(), gridBagConstraints13);
		}
		return jPanel4;
	}

	/**
	 * R2 is placed at row 1, column 3 of the Regolazione grid, beside the Quote esenti label.
	 */
	private CurrencyFormattedTextField getJTextFieldR2() {
		if (jTextFieldR2 == null) {
			jTextFieldR2 = new CurrencyFormattedTextField();
		}
		return jTextFieldR2;
	}

	/**
	 * Tariff combo at row 1, column 3 of the Posizione grid, with VERTICAL fill, so it stretches
	 * to the row height but keeps its preferred width.
	 */
	private MyJComboBoxDo getJComboBoxVoce() {
		if (jComboBoxVoce == null) {
			jComboBoxVoce = new MyJComboBoxDo();
		}
		return jComboBoxVoce;
	}

}

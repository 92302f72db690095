/*
 * Shows a titled grid of seventeen currency fields, two check boxes and row captions, under a
 * header row that names the two value columns. The constructor sets the title and hands the grid
 * from getJPanel to addPanel, so the whole layout exists once construction returns. Each field and
 * check box is stored in a field of the class and created on demand by its own getter. getJPanel,
 * updateFields and clearFields all go through those getters, so each of them touches the same
 * instances that sit in the grid. updateFields and clearFields visit the fields row by row, taking
 * the column 1 field before the column 2 field.
 */
package it.galrodor.paghe.gui.inail;

import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Pannello di riepilogo INAIL con gli importi di regolazione e anticipo dei premi.
 */
public class Inail_Riepilogo2 extends MyPanelWithTitle {

	/**
	 * Grid holding every caption, check box and amount field. It stays null until the first
	 * getJPanel call, which builds and fills it.
	 */
	private MyPanelBase jPanel = null;
	/**
	 * Row captions for column 0 plus the two column headers of row 0. Each is assigned inside
	 * getJPanel just before being added, so they stay null until the grid is built.
	 */
	private MyLabel MyLabel = null;
	private MyLabel MyLabel1 = null;
	private MyLabel MyLabel2 = null;
	private MyLabel MyLabel3 = null;
	private MyLabel MyLabel6 = null;
	private MyLabel MyLabel7 = null;
	private MyLabel MyLabel8 = null;
	/**
	 * Check boxes that take the column 0 caption of rows 5 and 6 in place of a label. They are
	 * created by getMyCheckBox and getMyCheckBox1.
	 */
	private MyCheckBox jCheckBox = null;
	private MyCheckBox jCheckBox1 = null;
	private MyLabel MyLabel5 = null;
	private MyLabel MyLabel9 = null;
	private MyLabel MyLabel10 = null;
	/**
	 * Amount fields by grid cell (row, column): jTextFieldCognome17 (1,1), jTextFieldCognome16
	 * (1,2), jTextFieldCognome (2,1), jTextFieldCognome15 (2,2), jTextFieldCognome2 (3,1),
	 * jTextFieldCognome14 (3,2), jTextFieldCognome3 (4,1), jTextFieldCognome13 (4,2),
	 * jTextFieldCognome4 (5,1), jTextFieldCognome9 (5,2), jTextFieldCognome5 (6,1),
	 * jTextFieldCognome8 (6,2), jTextFieldCognome6 (7,1), jTextFieldCognome7 (7,2),
	 * jTextFieldCognome12 (8,1), jTextFieldCognome10 (9,2), and jTextFieldCognome11 on row 10
	 * across both columns.
	 */
	private CurrencyFormattedTextField jTextFieldCognome = null;
	private CurrencyFormattedTextField jTextFieldCognome11 = null;
	private CurrencyFormattedTextField jTextFieldCognome12 = null;
	private CurrencyFormattedTextField jTextFieldCognome2 = null;
	private CurrencyFormattedTextField jTextFieldCognome3 = null;
	private CurrencyFormattedTextField jTextFieldCognome4 = null;
	private CurrencyFormattedTextField jTextFieldCognome5 = null;
	private CurrencyFormattedTextField jTextFieldCognome6 = null;
	private CurrencyFormattedTextField jTextFieldCognome7 = null;
	private CurrencyFormattedTextField jTextFieldCognome8 = null;
	private CurrencyFormattedTextField jTextFieldCognome9 = null;
	private CurrencyFormattedTextField jTextFieldCognome10 = null;
	private CurrencyFormattedTextField jTextFieldCognome13 = null;
	private CurrencyFormattedTextField jTextFieldCognome14 = null;
	private CurrencyFormattedTextField jTextFieldCognome15 = null;
	private CurrencyFormattedTextField jTextFieldCognome16 = null;
	private CurrencyFormattedTextField jTextFieldCognome17 = null;

	/**
	 * Sets the title first, then builds the grid through getJPanel and passes it to addPanel.
	 * Because getJPanel fills the grid before returning, the panel added here is already complete,
	 * and later getJPanel calls return this same instance.
	 */
	public Inail_Riepilogo2() {
		super();
		this.setTitle("Riepilogo");
		this.addPanel(this.getJPanel());
	}

	/**
	 * Costruisce la griglia: etichette nella colonna 0, importi di regolazione
	 * nella colonna 1 e di anticipo nella colonna 2.
	 */
	private MyPanelBase getJPanel() {
		// The null check makes the build run once. A second call returns the existing grid instead
		// of creating a second set of components and constraints.
		if (jPanel == null) {
			// All value-cell constraints share one shape; only gridx and gridy differ, here row 1
			// column 1. Fill NONE keeps each field at its preferred size, and insets of 5 above
			// and below space the rows with no horizontal gap. Weightx 0 gives no column extra
			// width; with every weight at zero, GridBagLayout keeps the grid at its preferred size
			// and centers it in the panel.
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.weightx = 0;
			gridBagConstraints15.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints15.gridx = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.weightx = 0;
			gridBagConstraints14.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints14.gridx = 2;
			// Rows 2 and 3 of column 2 use fill VERTICAL, unlike the other value cells. Those two
			// fields therefore stretch to the full height of their row whenever the row is taller
			// than their preferred height.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.weightx = 0;
			gridBagConstraints13.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints13.gridx = 2;
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
			gridBagConstraints121.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints121.gridy = 3;
			gridBagConstraints121.weightx = 0;
			gridBagConstraints121.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints121.gridx = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.weightx = 0;
			gridBagConstraints11.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints11.gridx = 2;
			// Row 9 has a value only in column 2 (jTextFieldCognome10); column 1 of that row stays
			// empty.
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.fill = GridBagConstraints.NONE;
			gridBagConstraints101.gridy = 9;
			gridBagConstraints101.weightx = 0;
			gridBagConstraints101.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints101.gridx = 2;
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.fill = GridBagConstraints.NONE;
			gridBagConstraints91.gridy = 5;
			gridBagConstraints91.weightx = 0;
			gridBagConstraints91.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints91.gridx = 2;
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.fill = GridBagConstraints.NONE;
			gridBagConstraints81.gridy = 6;
			gridBagConstraints81.weightx = 0;
			gridBagConstraints81.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints81.gridx = 2;
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.fill = GridBagConstraints.NONE;
			gridBagConstraints71.gridy = 7;
			gridBagConstraints71.weightx = 0;
			gridBagConstraints71.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints71.gridx = 2;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.fill = GridBagConstraints.NONE;
			gridBagConstraints61.gridy = 7;
			gridBagConstraints61.weightx = 0;
			gridBagConstraints61.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints61.gridx = 1;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.fill = GridBagConstraints.NONE;
			gridBagConstraints51.gridy = 6;
			gridBagConstraints51.weightx = 0;
			gridBagConstraints51.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints51.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 5;
			gridBagConstraints4.weightx = 0;
			gridBagConstraints4.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.weightx = 0;
			gridBagConstraints31.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints31.gridx = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridy = 3;
			gridBagConstraints21.weightx = 0;
			gridBagConstraints21.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints21.gridx = 1;
			// Row 8 has a value only in column 1 (jTextFieldCognome12), the mirror of row 9.
			GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
			gridBagConstraints82.fill = GridBagConstraints.NONE;
			gridBagConstraints82.gridy = 8;
			gridBagConstraints82.weightx = 0;
			gridBagConstraints82.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints82.gridx = 1;
			// Gridwidth 2 makes the row 10 field start at column 1 and span columns 1 and 2. The
			// single amount in that row therefore sits under both value columns.
			GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
			gridBagConstraints72.fill = GridBagConstraints.NONE;
			gridBagConstraints72.gridy = 10;
			gridBagConstraints72.weightx = 0;
			gridBagConstraints72.gridwidth = 2;
			gridBagConstraints72.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints72.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 0;
			gridBagConstraints5.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints5.gridx = 1;
			// Caption constraints in column 0 add a right inset of 10, which keeps each caption
			// apart from the values. Anchor WEST left-aligns captions of different lengths inside
			// a column as wide as its longest caption.
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridy = 10;
			// MyLabel10 captions row 10, beside the field that spans both value columns.
			MyLabel10 = new MyLabel();
			MyLabel10.setText("Importo totale dei premi");
			// The column headers use fresh constraints with only gridx and gridy set. They get no
			// insets and sit centered over columns 1 and 2 on row 0.
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 0;
			MyLabel9 = new MyLabel();
			MyLabel9.setText("Anticipo");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			MyLabel5 = new MyLabel();
			MyLabel5.setText("Regolazione");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 6;
			// gridBagConstraints10 and gridBagConstraints9 place the two check boxes in column 0
			// of rows 6 and 5. No label is created for those rows.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 5;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridy = 9;
			MyLabel8 = new MyLabel();
			MyLabel8.setText("Importo regolazione dei premi");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 8;
			MyLabel7 = new MyLabel();
			MyLabel7.setText("Importo rata anticipata");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 7;
			MyLabel6 = new MyLabel();
			MyLabel6.setText("Addizionale");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 4;
			MyLabel3 = new MyLabel();
			MyLabel3.setText("Importo agevolazioni");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints2.gridy = 3;
			MyLabel2 = new MyLabel();
			MyLabel2.setText("Sconti contributivi");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints1.gridy = 2;
			MyLabel1 = new MyLabel();
			MyLabel1.setText("Premio silicosi asbestosi");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints.gridy = 1;
			MyLabel = new MyLabel();
			MyLabel.setText("Premio infortuni e malattie professionali");
			// Adding order does not decide position. Each add pairs a component with its own
			// constraints object, and the gridx and gridy set there fix its cell.
			jPanel = new MyPanelBase();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(MyLabel, gridBagConstraints);
			jPanel.add(MyLabel1, gridBagConstraints1);
			jPanel.add(MyLabel2, gridBagConstraints2);
			jPanel.add(MyLabel3, gridBagConstraints3);
			jPanel.add(MyLabel6, gridBagConstraints6);
			jPanel.add(MyLabel7, gridBagConstraints7);
			jPanel.add(MyLabel8, gridBagConstraints8);
			// The check box getters create their boxes on this first call and return the same
			// instances afterwards.
			jPanel.add(getMyCheckBox(), gridBagConstraints9);
			jPanel.add(getMyCheckBox1(), gridBagConstraints10);
			jPanel.add(MyLabel5, gridBagConstraints12);
			jPanel.add(MyLabel9, gridBagConstraints22);
			jPanel.add(MyLabel10, gridBagConstraints41);
			// Value fields come from their lazy getters, so later calls to updateFields or
			// clearFields reach these exact instances.
			jPanel.add(getJTextFieldCognome(), gridBagConstraints5);
			jPanel.add(getJTextFieldCognome11(), gridBagConstraints72);
			jPanel.add(getJTextFieldCognome12(), gridBagConstraints82);
			jPanel.add(getJTextFieldCognome2(), gridBagConstraints21);
			jPanel.add(getJTextFieldCognome3(), gridBagConstraints31);
			jPanel.add(getJTextFieldCognome4(), gridBagConstraints4);
			jPanel.add(getJTextFieldCognome5(), gridBagConstraints51);
			jPanel.add(getJTextFieldCognome6(), gridBagConstraints61);
			jPanel.add(getJTextFieldCognome7(), gridBagConstraints71);
			jPanel.add(getJTextFieldCognome8(), gridBagConstraints81);
			jPanel.add(getJTextFieldCognome9(), gridBagConstraints91);
			jPanel.add(getJTextFieldCognome10(), gridBagConstraints101);
			jPanel.add(getJTextFieldCognome13(), gridBagConstraints11);
			jPanel.add(getJTextFieldCognome14(), gridBagConstraints121);
			jPanel.add(getJTextFieldCognome15(), gridBagConstraints13);
			jPanel.add(getJTextFieldCognome16(), gridBagConstraints14);
			jPanel.add(getJTextFieldCognome17(), gridBagConstraints15);
		}
		return jPanel;
	}

	/**
	 * Returns the check box that captions row 5, creating it and setting its text only on the
	 * first call.
	 */
	private MyCheckBox getMyCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new MyCheckBox();
			jCheckBox.setText("Premio speciale artigiani");
		}
		return jCheckBox;
	}

	/**
	 * Same lazy pattern for the check box that captions row 6.
	 */
	private MyCheckBox getMyCheckBox1() {
		if (jCheckBox1 == null) {
			jCheckBox1 = new MyCheckBox();
			jCheckBox1.setText("Sconto artigiani");
		}
		return jCheckBox1;
	}

	/**
	 * Returns the row 2, column 1 field, creating it only on the first call. Every later call,
	 * whether from getJPanel or from the reset methods, gets this one instance. The field getters
	 * below follow the same pattern for their own cells.
	 */
	private CurrencyFormattedTextField getJTextFieldCognome() {
		if (jTextFieldCognome == null) {
			jTextFieldCognome = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome;
	}

	private CurrencyFormattedTextField getJTextFieldCognome11() {
		if (jTextFieldCognome11 == null) {
			jTextFieldCognome11 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome11;
	}

	private CurrencyFormattedTextField getJTextFieldCognome12() {
		if (jTextFieldCognome12 == null) {
			jTextFieldCognome12 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome12;
	}

	private CurrencyFormattedTextField getJTextFieldCognome2() {
		if (jTextFieldCognome2 == null) {
			jTextFieldCognome2 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome2;
	}

	private CurrencyFormattedTextField getJTextFieldCognome3() {
		if (jTextFieldCognome3 == null) {
			jTextFieldCognome3 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome3;
	}

	private CurrencyFormattedTextField getJTextFieldCognome4() {
		if (jTextFieldCognome4 == null) {
			jTextFieldCognome4 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome4;
	}

	private CurrencyFormattedTextField getJTextFieldCognome5() {
		if (jTextFieldCognome5 == null) {
			jTextFieldCognome5 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome5;
	}

	private CurrencyFormattedTextField getJTextFieldCognome6() {
		if (jTextFieldCognome6 == null) {
			jTextFieldCognome6 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome6;
	}

	private CurrencyFormattedTextField getJTextFieldCognome7() {
		if (jTextFieldCognome7 == null) {
			jTextFieldCognome7 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome7;
	}

	private CurrencyFormattedTextField getJTextFieldCognome8() {
		if (jTextFieldCognome8 == null) {
			jTextFieldCognome8 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome8;
	}

	private CurrencyFormattedTextField getJTextFieldCognome9() {
		if (jTextFieldCognome9 == null) {
			jTextFieldCognome9 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome9;
	}

	private CurrencyFormattedTextField getJTextFieldCognome10() {
		if (jTextFieldCognome10 == null) {
			jTextFieldCognome10 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome10;
	}

	private CurrencyFormattedTextField getJTextFieldCognome13() {
		if (jTextFieldCognome13 == null) {
			jTextFieldCognome13 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome13;
	}

	private CurrencyFormattedTextField getJTextFieldCognome14() {
		if (jTextFieldCognome14 == null) {
			jTextFieldCognome14 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome14;
	}

	private CurrencyFormattedTextField getJTextFieldCognome15() {
		if (jTextFieldCognome15 == null) {
			jTextFieldCognome15 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome15;
	}

	private CurrencyFormattedTextField getJTextFieldCognome16() {
		if (jTextFieldCognome16 == null) {
			jTextFieldCognome16 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome16;
	}

	private CurrencyFormattedTextField getJTextFieldCognome17() {
		if (jTextFieldCognome17 == null) {
			jTextFieldCognome17 = new CurrencyFormattedTextField();
		}
		return jTextFieldCognome17;
	}

	/**
	 * Sets the text of all seventeen amount fields to an empty string, walking rows 1 to 10 and
	 * taking column 1 before column 2 in each row. The two check boxes are not touched and keep
	 * their state.
	 */
	public void updateFields() {

		this.getJTextFieldCognome17().setText("");
		this.getJTextFieldCognome16().setText("");
		this.getJTextFieldCognome().setText("");
		this.getJTextFieldCognome15().setText("");
		this.getJTextFieldCognome2().setText("");
		this.getJTextFieldCognome14().setText("");
		this.getJTextFieldCognome3().setText("");
		this.getJTextFieldCognome13().setText("");
		this.getJTextFieldCognome4().setText("");
		this.getJTextFieldCognome9().setText("");
		this.getJTextFieldCognome5().setText("");
		this.getJTextFieldCognome8().setText("");
		this.getJTextFieldCognome6().setText("");
		this.getJTextFieldCognome7().setText("");
		// Rows 8, 9 and 10 hold one field each: jTextFieldCognome12, then jTextFieldCognome10,
		// then the spanning jTextFieldCognome11.
		this.getJTextFieldCognome12().setText("");
		this.getJTextFieldCognome10().setText("");
		this.getJTextFieldCognome11().setText("");
		
	}

	/**
	 * Visits the same seventeen fields in the same row order as updateFields, but calls clear on
	 * each instead of setText. What clear resets is decided by CurrencyFormattedTextField. The
	 * check boxes are left as they are.
	 */
	public void clearFields() {
		this.getJTextFieldCognome17().clear();
		this.getJTextFieldCognome16().clear();
		this.getJTextFieldCognome().clear();
		this.getJTextFieldCognome15().clear();
		this.getJTextFieldCognome2().clear();
		this.getJTextFieldCognome14().clear();
		this.getJTextFieldCognome3().clear();
		this.getJTextFieldCognome13().clear();
		this.getJTextFieldCognome4().clear();
		this.getJTextFieldCognome9().clear();
		this.getJTextFieldCognome5().clear();
		this.getJTextFieldCognome8().clear();
		this.getJTextFieldCognome6().clear();
		this.getJTextFieldCognome7().clear();
		this.getJTextFieldCognome12().clear();
		this.getJTextFieldCognome10().clear();
		this.getJTextFieldCognome11().clear();
	}


	public void save() {
	}

}

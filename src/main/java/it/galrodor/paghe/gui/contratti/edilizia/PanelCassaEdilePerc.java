/*
 * Builds a Swing panel that shows, edits and totals a grid of percentage contributions, with one
 * row per contribution and three value columns headed employer, employee and total. updateFields
 * clears the grid, fills column 1 from the CnceCassaedileperc record fetched with key 1 and column
 * 2 from the record fetched with key 2, then recomputes the totals. save writes columns 1 and 2
 * back into records obtained through getOrCreate with the same keys. Totals are never stored:
 * updateTot first fills each row's column 3 and then sums the columns into the Totale row. A
 * focus-lost listener on the input cells reruns updateTot, so the totals follow the user's edits.
 */
package it.galrodor.paghe.gui.contratti.edilizia;

import it.galrodor.paghe.gui.impresa.PercentFormattedTextFieldHihPrec;
import it.galrodor.paghe.logic.paghe.CnceCassaedileconfig;
import it.galrodor.paghe.logic.paghe.CnceCassaedileperc;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

/**
 * Holds no state beyond its cells: every value shown comes from the text fields themselves.
 * Callers move data in and out only through updateFields and save, and the totals are rebuilt from
 * the cell contents each time updateTot runs.
 */
public class PanelCassaEdilePerc extends MyPanelBase {

	/**
	 * Cells are named after their row, with a suffix for the grid column. Suffix 1 sits at gridx 1
	 * under A CARICO DATORE and suffix 2 at gridx 2 under A CARICO DIPENDENTE. Suffix 3 sits at
	 * gridx 3 under TOTALE and is written only by updateTotaleOrizz. These fields are declared as
	 * PercentFormattedTextField, but the constructor assigns a PercentFormattedTextFieldHihPrec to
	 * each one. Every cell therefore has the same runtime class and offers the same clear,
	 * getBigDecimal and setBigDecimal calls used below.
	 */
	private PercentFormattedTextField textFieldApe1 = null;
	private PercentFormattedTextField textFieldIstrProf1 = null;
	private PercentFormattedTextField textFieldApe2 = null;
	private PercentFormattedTextField textFieldIstrProf2 = null;
	private PercentFormattedTextField textFieldApe3 = null;
	private PercentFormattedTextField textFieldIstrProf3 = null;
	private PercentFormattedTextField textFieldAdesNaz1 = null;
	private PercentFormattedTextField textFieldAdesNaz2 = null;
	private PercentFormattedTextField textFieldAdesNaz3 = null;
	private PercentFormattedTextField textFieldAdesTerr1 = null;
	private PercentFormattedTextField textFieldAdesTerr2 = null;
	private PercentFormattedTextField textFieldAdesTerr3 = null;
	/**
	 * Row 5 cells. Unlike rows 1, 2 and 6, both input cells of this row stay enabled, so the
	 * employee share can be typed as well as loaded.
	 */
	private PercentFormattedTextField textFieldPrevSoc1 = null;
	private PercentFormattedTextField textFieldPrevSoc2 = null;
	private PercentFormattedTextField textFieldPrevSoc3 = null;
	private PercentFormattedTextField textFieldFondoSic1 = null;
	private PercentFormattedTextField textFieldFondoSic2 = null;
	private PercentFormattedTextField textFieldFondoSic3 = null;
	/**
	 * Row 19, the Totale row. Tot1 and Tot2 receive the column sums of rows 1 to 18. Tot3 receives
	 * the sum of the column-3 cells over those same rows, not Tot1 plus Tot2. All three are made
	 * read-only in the constructor and are rewritten on every updateTotVert.
	 */
	private PercentFormattedTextField textFieldTot1 = null;
	private PercentFormattedTextField textFieldTot2 = null;
	private PercentFormattedTextField textFieldTot3 = null;
	/**
	 * These fields use the subclass type directly. Their order here does not matter: position in
	 * the panel comes only from the gridx and gridy values set in the constructor.
	 */
	private PercentFormattedTextFieldHihPrec textFieldPrestazExtraVest1 = null;
	private PercentFormattedTextFieldHihPrec textFieldPrevediImpresa1 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoNormaPremiale1 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoRlst1 = null;
	private PercentFormattedTextFieldHihPrec textFieldScuolaEdile1 = null;
	private PercentFormattedTextFieldHihPrec textFieldPrestazExtraVest2 = null;
	private PercentFormattedTextFieldHihPrec textFieldPrestazExtraVest3 = null;
	private PercentFormattedTextFieldHihPrec textFieldPrevediImpresa2 = null;
	private PercentFormattedTextFieldHihPrec textFieldPrevediImpresa3 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoNormaPremiale2 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoNormaPremiale3 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoRlst2 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoRlst3 = null;
	private PercentFormattedTextFieldHihPrec textFieldScuolaEdile2 = null;
	private PercentFormattedTextFieldHihPrec textFieldScuolaEdile3 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoIncentOccupaz1 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoIncentOccupaz2 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoIncentOccupaz3 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoPrepens1 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoPrepens2 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoPrepens3 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoSanitario1 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoSanitario2 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoSanitario3 = null;
	/**
	 * Row 20 sits below the Totale row. Its cells enter the per-row sum in updateTotaleOrizz but
	 * none of the three column lists in updateTotVert, so a value here never changes Tot1, Tot2 or
	 * Tot3.
	 */
	private PercentFormattedTextFieldHihPrec textFieldFondoSanitarioImpieg1 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoSanitarioImpieg2 = null;
	private PercentFormattedTextFieldHihPrec textFieldFondoSanitarioImpieg3 = null;

	/**
	 * Row 21, the first of two rows placed after row 20. Like row 20, it is summed across its
	 * columns but lies outside the column totals.
	 */
	private PercentFormattedTextFieldHihPrec textFieldContribAnceProv1;

	private PercentFormattedTextFieldHihPrec textFieldContribAnceProv2;

	private PercentFormattedTextFieldHihPrec textFieldContribAnceProv3;

	/**
	 * Row 22 is the last row of the grid. Its cells carry a bottom inset of 10, which forms the
	 * panel's lower margin.
	 */
	private PercentFormattedTextFieldHihPrec textFieldContribAnceNaz1;

	private PercentFormattedTextFieldHihPrec textFieldContribAnceNaz2;

	private PercentFormattedTextFieldHihPrec textFieldContribAnceNaz3;

	/**
	 * Row 8 cells. The employee cell of this row is disabled, so its value arrives only through
	 * updateFields.
	 */
	private PercentFormattedTextFieldHihPrec textFieldFondoTerrQualifSett1;

	private PercentFormattedTextFieldHihPrec textFieldFondoTerrQualifSett2;

	private PercentFormattedTextFieldHihPrec textFieldFondoTerrQualifSett3;

	/**
	 * Row 9 cells. This row follows the same pattern as row 8: the employer cell can be typed, the
	 * employee cell is loaded only, and the total is computed.
	 */
	private PercentFormattedTextFieldHihPrec textFieldIntegMalInf1;

	private PercentFormattedTextFieldHihPrec textFieldIntegMalInf2;

	private PercentFormattedTextFieldHihPrec textFieldIntegMalInf3;
	/**
	 * Row 10 cells, which are also included in both the row total and the column totals.
	 */
	private PercentFormattedTextFieldHihPrec textFieldSviluppoTerritoriale1;
	private PercentFormattedTextFieldHihPrec textFieldSviluppoTerritoriale2;
	private PercentFormattedTextFieldHihPrec textFieldSviluppoTerritoriale3;

	/**
	 * Row 12 cells. This is the last of the rows that are totalled by the comment-marked block in
	 * updateTotaleOrizz.
	 */
	private PercentFormattedTextFieldHihPrec textFieldContributoStraordinario1;

	private PercentFormattedTextFieldHihPrec textFieldContributoStraordinario2;

	private PercentFormattedTextFieldHihPrec textFieldContributoStraordinario3;

	/**
	 * Lays out a 4-column by 23-row GridBagLayout: header row 0, contribution rows 1 to 18, Totale
	 * row 19, then rows 20 to 22. Each cell gets its own GridBagConstraints, so changing one
	 * cell's insets or anchor never affects another. Listeners are attached only at the very end,
	 * once every field exists.
	 */
	public PanelCassaEdilePerc() {
		super();
		// The border title is drawn by MyPanelBase around the whole grid. It is not one of the
		// labelled grid cells.
		this.setBorderTitle("Altri accantonamenti obbligatori");
		GridBagLayout gridBagLayout = new GridBagLayout();
		// There are four zero weights, one per grid column. No column takes extra width when the
		// panel is wider than needed, and GridBagLayout keeps the grid clustered in the centre,
		// with spare space around it rather than between the columns.
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0};
		this.setLayout(gridBagLayout);

		// Row 0 holds the column headers. No anchor is set, so each header stays at the default
		// CENTER of its column, while the cells below are anchored WEST. The top inset of 10 gives
		// the grid a margin under the border.
		MyLabel labelContributo = new MyLabel("CONTRIBUTO");
		labelContributo.setFontTitle();
		GridBagConstraints gbc_labelContributo = new GridBagConstraints();
		gbc_labelContributo.insets = new Insets(10, 10, 5, 10);
		gbc_labelContributo.gridx = 0;
		gbc_labelContributo.gridy = 0;
		this.add(labelContributo, gbc_labelContributo);

		MyLabel labelCaricoDatore = new MyLabel("A CARICO DATORE");
		labelCaricoDatore.setFontTitle();
		GridBagConstraints gbc_labelCaricoDatore = new GridBagConstraints();
		gbc_labelCaricoDatore.insets = new Insets(10, 10, 5, 10);
		gbc_labelCaricoDatore.gridx = 1;
		gbc_labelCaricoDatore.gridy = 0;
		this.add(labelCaricoDatore, gbc_labelCaricoDatore);

		MyLabel labelCaricoDipendente = new MyLabel("A CARICO DIPENDENTE");
		labelCaricoDipendente.setFontTitle();
		GridBagConstraints gbc_labelCaricoDipendente = new GridBagConstraints();
		gbc_labelCaricoDipendente.insets = new Insets(10, 10, 5, 10);
		gbc_labelCaricoDipendente.gridx = 2;
		gbc_labelCaricoDipendente.gridy = 0;
		this.add(labelCaricoDipendente, gbc_labelCaricoDipendente);

		MyLabel labelTotale = new MyLabel("TOTALE");
		labelTotale.setFontTitle();
		GridBagConstraints gbc_labelTotale = new GridBagConstraints();
		gbc_labelTotale.insets = new Insets(10, 10, 5, 10);
		gbc_labelTotale.gridx = 3;
		gbc_labelTotale.gridy = 0;
		this.add(labelTotale, gbc_labelTotale);

		// Row 1 starts the contribution rows. Each row has a name label at gridx 0 anchored WEST,
		// so the names line up on the left edge, followed by three value cells. This label alone
		// keeps a top inset of 10. The row height is the tallest cell in the row, so the first row
		// sits slightly lower than the spacing between later rows.
		MyLabel labelApe = new MyLabel("APE");
		labelApe.setToolTipText("Anzianità Professionale Edile Ordinaria / Quote FNAPE o FAPE");
		GridBagConstraints gbc_labelApe = new GridBagConstraints();
		gbc_labelApe.anchor = GridBagConstraints.WEST;
		gbc_labelApe.insets = new Insets(10, 10, 5, 10);
		gbc_labelApe.gridx = 0;
		gbc_labelApe.gridy = 1;
		this.add(labelApe, gbc_labelApe);

		// This is an employer cell, editable and enabled. setColumns(10) sets its preferred width
		// to ten character columns. With no fill and zero weights, that preferred width is the
		// width it keeps.
		this.textFieldApe1 = new PercentFormattedTextFieldHihPrec();
		GridBagConstraints gbc_textFieldApe1 = new GridBagConstraints();
		gbc_textFieldApe1.anchor = GridBagConstraints.WEST;
		gbc_textFieldApe1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldApe1.gridx = 1;
		gbc_textFieldApe1.gridy = 1;
		this.add(this.textFieldApe1, gbc_textFieldApe1);
		this.textFieldApe1.setColumns(10);

		// setEnabled(false), unlike setEditable(false), also stops the cell from taking keyboard
		// focus and greys it out. A user cannot change this value; only setBigDecimal in
		// updateFields fills it. It is still read by the totals and by save.
		this.textFieldApe2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldApe2.setEnabled(false);
		this.textFieldApe2.setColumns(10);
		GridBagConstraints gbc_textFieldApe2 = new GridBagConstraints();
		gbc_textFieldApe2.anchor = GridBagConstraints.WEST;
		gbc_textFieldApe2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldApe2.gridx = 2;
		gbc_textFieldApe2.gridy = 1;
		this.add(this.textFieldApe2, gbc_textFieldApe2);

		// Column-3 cells use setEditable(false) and not setEnabled(false). They keep their normal
		// look and can still be selected and copied, but typing is refused. updateTotaleOrizz
		// writes their value.
		this.textFieldApe3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldApe3.setEditable(false);
		GridBagConstraints gbc_textFieldApe3 = new GridBagConstraints();
		gbc_textFieldApe3.anchor = GridBagConstraints.WEST;
		gbc_textFieldApe3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldApe3.gridx = 3;
		gbc_textFieldApe3.gridy = 1;
		this.add(this.textFieldApe3, gbc_textFieldApe3);
		this.textFieldApe3.setColumns(10);

		// Row 2 follows row 1 exactly: an editable employer cell, a disabled employee cell and a
		// read-only total.
		MyLabel labelIstrProf = new MyLabel("Formazione professionale");
		labelIstrProf.setToolTipText("Sinonimo di scuola edile / CTP o CPT");
		GridBagConstraints gbc_labelIstrProf = new GridBagConstraints();
		gbc_labelIstrProf.anchor = GridBagConstraints.WEST;
		gbc_labelIstrProf.insets = new Insets(5, 10, 5, 10);
		gbc_labelIstrProf.gridx = 0;
		gbc_labelIstrProf.gridy = 2;
		this.add(labelIstrProf, gbc_labelIstrProf);

		// setColumns is called before add here and after add in other rows. The order has no
		// effect, because the layout reads the preferred size when it lays out the panel, not when
		// the cell is added.
		this.textFieldIstrProf1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldIstrProf1.setColumns(10);
		GridBagConstraints gbc_textFieldIstrProf1 = new GridBagConstraints();
		gbc_textFieldIstrProf1.anchor = GridBagConstraints.WEST;
		gbc_textFieldIstrProf1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldIstrProf1.gridx = 1;
		gbc_textFieldIstrProf1.gridy = 2;
		this.add(this.textFieldIstrProf1, gbc_textFieldIstrProf1);

		this.textFieldIstrProf2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldIstrProf2.setEnabled(false);
		this.textFieldIstrProf2.setColumns(10);
		GridBagConstraints gbc_textFieldIstrProf2 = new GridBagConstraints();
		gbc_textFieldIstrProf2.anchor = GridBagConstraints.WEST;
		gbc_textFieldIstrProf2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldIstrProf2.gridx = 2;
		gbc_textFieldIstrProf2.gridy = 2;
		this.add(this.textFieldIstrProf2, gbc_textFieldIstrProf2);

		this.textFieldIstrProf3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldIstrProf3.setEditable(false);
		GridBagConstraints gbc_textFieldIstrProf3 = new GridBagConstraints();
		gbc_textFieldIstrProf3.anchor = GridBagConstraints.WEST;
		gbc_textFieldIstrProf3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldIstrProf3.gridx = 3;
		gbc_textFieldIstrProf3.gridy = 2;
		this.add(this.textFieldIstrProf3, gbc_textFieldIstrProf3);
		this.textFieldIstrProf3.setColumns(10);

		// Row 3 is the first row whose employee cell is left enabled. Both shares can be typed,
		// and each triggers a recompute on focus loss.
		MyLabel labelAdesNaz = new MyLabel("Adesione contrattuale nazionale");
		labelAdesNaz.setToolTipText("Quota sindacale nazionale / Quote nazionali di servizio");
		GridBagConstraints gbc_labelAdesNaz = new GridBagConstraints();
		gbc_labelAdesNaz.anchor = GridBagConstraints.WEST;
		gbc_labelAdesNaz.insets = new Insets(5, 10, 5, 10);
		gbc_labelAdesNaz.gridx = 0;
		gbc_labelAdesNaz.gridy = 3;
		this.add(labelAdesNaz, gbc_labelAdesNaz);

		this.textFieldAdesNaz1 = new PercentFormattedTextFieldHihPrec();
		GridBagConstraints gbc_textFieldAdesNaz1 = new GridBagConstraints();
		gbc_textFieldAdesNaz1.anchor = GridBagConstraints.WEST;
		gbc_textFieldAdesNaz1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldAdesNaz1.gridx = 1;
		gbc_textFieldAdesNaz1.gridy = 3;
		this.add(this.textFieldAdesNaz1, gbc_textFieldAdesNaz1);
		this.textFieldAdesNaz1.setColumns(10);

		// There is no setEnabled(false) on this cell, so the employee share for this row is open
		// to input, the same as column 1.
		this.textFieldAdesNaz2 = new PercentFormattedTextFieldHihPrec();
		GridBagConstraints gbc_textFieldAdesNaz2 = new GridBagConstraints();
		gbc_textFieldAdesNaz2.anchor = GridBagConstraints.WEST;
		gbc_textFieldAdesNaz2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldAdesNaz2.gridx = 2;
		gbc_textFieldAdesNaz2.gridy = 3;
		this.add(this.textFieldAdesNaz2, gbc_textFieldAdesNaz2);
		this.textFieldAdesNaz2.setColumns(10);

		this.textFieldAdesNaz3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldAdesNaz3.setEditable(false);
		GridBagConstraints gbc_textFieldAdesNaz3 = new GridBagConstraints();
		gbc_textFieldAdesNaz3.anchor = GridBagConstraints.WEST;
		gbc_textFieldAdesNaz3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldAdesNaz3.gridx = 3;
		gbc_textFieldAdesNaz3.gridy = 3;
		this.add(this.textFieldAdesNaz3, gbc_textFieldAdesNaz3);
		this.textFieldAdesNaz3.setColumns(10);

		// Row 4, the territorial counterpart of row 3. It also has two enabled input cells.
		MyLabel labelAdesTerr = new MyLabel("Adesione contrattuale territoriale");
		labelAdesTerr.setToolTipText("Quota sindacale provinciale / Quote territoriali di servizio");
		GridBagConstraints gbc_labelAdesTerr = new GridBagConstraints();
		gbc_labelAdesTerr.anchor = GridBagConstraints.WEST;
		gbc_labelAdesTerr.insets = new Insets(5, 10, 5, 10);
		gbc_labelAdesTerr.gridx = 0;
		gbc_labelAdesTerr.gridy = 4;
		this.add(labelAdesTerr, gbc_labelAdesTerr);

		this.textFieldAdesTerr1 = new PercentFormattedTextFieldHihPrec();
		GridBagConstraints gbc_textFieldAdesTerr1 = new GridBagConstraints();
		gbc_textFieldAdesTerr1.anchor = GridBagConstraints.WEST;
		gbc_textFieldAdesTerr1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldAdesTerr1.gridx = 1;
		gbc_textFieldAdesTerr1.gridy = 4;
		this.add(this.textFieldAdesTerr1, gbc_textFieldAdesTerr1);
		this.textFieldAdesTerr1.setColumns(10);

		// This cell stays enabled as well, so a typed value flows into AdesTerr3 and Tot2 when the
		// field loses focus.
		this.textFieldAdesTerr2 = new PercentFormattedTextFieldHihPrec();
		GridBagConstraints gbc_textFieldAdesTerr2 = new GridBagConstraints();
		gbc_textFieldAdesTerr2.anchor = GridBagConstraints.WEST;
		gbc_textFieldAdesTerr2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldAdesTerr2.gridx = 2;
		gbc_textFieldAdesTerr2.gridy = 4;
		this.add(this.textFieldAdesTerr2, gbc_textFieldAdesTerr2);
		this.textFieldAdesTerr2.setColumns(10);

		this.textFieldAdesTerr3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldAdesTerr3.setEditable(false);
		GridBagConstraints gbc_textFieldAdesTerr3 = new GridBagConstraints();
		gbc_textFieldAdesTerr3.anchor = GridBagConstraints.WEST;
		gbc_textFieldAdesTerr3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldAdesTerr3.gridx = 3;
		gbc_textFieldAdesTerr3.gridy = 4;
		this.add(this.textFieldAdesTerr3, gbc_textFieldAdesTerr3);
		this.textFieldAdesTerr3.setColumns(10);

		// Row 5. Its tooltip text lists what the row groups together; the code treats the row as a
		// single percentage per column.
		MyLabel labelPrevSoc = new MyLabel("Previdenze sociali");
		labelPrevSoc.setToolTipText("Contributo paritetico, contributi non sanitari, contributo cassa edile");
		GridBagConstraints gbc_labelPrevSoc = new GridBagConstraints();
		gbc_labelPrevSoc.anchor = GridBagConstraints.WEST;
		gbc_labelPrevSoc.insets = new Insets(5, 10, 5, 10);
		gbc_labelPrevSoc.gridx = 0;
		gbc_labelPrevSoc.gridy = 5;
		this.add(labelPrevSoc, gbc_labelPrevSoc);

		this.textFieldPrevSoc1 = new PercentFormattedTextFieldHihPrec();
		GridBagConstraints gbc_textFieldPrevSoc1 = new GridBagConstraints();
		gbc_textFieldPrevSoc1.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrevSoc1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrevSoc1.gridx = 1;
		gbc_textFieldPrevSoc1.gridy = 5;
		this.add(this.textFieldPrevSoc1, gbc_textFieldPrevSoc1);
		this.textFieldPrevSoc1.setColumns(10);

		// This cell stays enabled, like rows 3 and 4. Rows 3 to 5 are the only rows above the
		// Totale row whose employee cell accepts input.
		this.textFieldPrevSoc2 = new PercentFormattedTextFieldHihPrec();
		GridBagConstraints gbc_textFieldPrevSoc2 = new GridBagConstraints();
		gbc_textFieldPrevSoc2.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrevSoc2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrevSoc2.gridx = 2;
		gbc_textFieldPrevSoc2.gridy = 5;
		this.add(this.textFieldPrevSoc2, gbc_textFieldPrevSoc2);
		this.textFieldPrevSoc2.setColumns(10);

		this.textFieldPrevSoc3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldPrevSoc3.setEditable(false);
		GridBagConstraints gbc_textFieldPrevSoc3 = new GridBagConstraints();
		gbc_textFieldPrevSoc3.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrevSoc3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrevSoc3.gridx = 3;
		gbc_textFieldPrevSoc3.gridy = 5;
		this.add(this.textFieldPrevSoc3, gbc_textFieldPrevSoc3);
		this.textFieldPrevSoc3.setColumns(10);

		// Row 6. This label has no tooltip, so hovering shows nothing for this row.
		MyLabel labelFondoSic = new MyLabel("Fondo per la sicurezza");
		GridBagConstraints gbc_labelFondoSic = new GridBagConstraints();
		gbc_labelFondoSic.anchor = GridBagConstraints.WEST;
		gbc_labelFondoSic.insets = new Insets(5, 10, 5, 10);
		gbc_labelFondoSic.gridx = 0;
		gbc_labelFondoSic.gridy = 6;
		this.add(labelFondoSic, gbc_labelFondoSic);

		this.textFieldFondoSic1 = new PercentFormattedTextFieldHihPrec();
		GridBagConstraints gbc_textFieldFondoSic1 = new GridBagConstraints();
		gbc_textFieldFondoSic1.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSic1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSic1.gridx = 1;
		gbc_textFieldFondoSic1.gridy = 6;
		this.add(this.textFieldFondoSic1, gbc_textFieldFondoSic1);
		this.textFieldFondoSic1.setColumns(10);

		// This cell is disabled, like rows 1 and 2. setReadOnly later toggles its editable flag,
		// but that does not re-enable it.
		this.textFieldFondoSic2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoSic2.setEnabled(false);
		GridBagConstraints gbc_textFieldFondoSic2 = new GridBagConstraints();
		gbc_textFieldFondoSic2.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSic2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSic2.gridx = 2;
		gbc_textFieldFondoSic2.gridy = 6;
		this.add(this.textFieldFondoSic2, gbc_textFieldFondoSic2);
		this.textFieldFondoSic2.setColumns(10);

		this.textFieldFondoSic3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoSic3.setEditable(false);
		GridBagConstraints gbc_textFieldFondoSic3 = new GridBagConstraints();
		gbc_textFieldFondoSic3.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSic3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSic3.gridx = 3;
		gbc_textFieldFondoSic3.gridy = 6;
		this.add(this.textFieldFondoSic3, gbc_textFieldFondoSic3);
		this.textFieldFondoSic3.setColumns(10);

		// Row 7 label. The row is loaded from and saved to the record's Vestiario property,
		// matching the label's tooltip.
		MyLabel labelPrestazExtraVest = new MyLabel("Fondo prestazioni extracontrattuali");
		labelPrestazExtraVest.setToolTipText("vestiario");
		GridBagConstraints gbc_labelPrestazExtraVest = new GridBagConstraints();
		gbc_labelPrestazExtraVest.anchor = GridBagConstraints.WEST;
		gbc_labelPrestazExtraVest.insets = new Insets(5, 10, 5, 10);
		gbc_labelPrestazExtraVest.gridx = 0;
		gbc_labelPrestazExtraVest.gridy = 7;
		this.add(labelPrestazExtraVest, gbc_labelPrestazExtraVest);

		// From this row on, every cell is created as PercentFormattedTextFieldHihPrec and stored
		// in a field of that same type.
		this.textFieldPrestazExtraVest1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldPrestazExtraVest1.setColumns(10);
		GridBagConstraints gbc_textFieldPrestazExtraVest1 = new GridBagConstraints();
		gbc_textFieldPrestazExtraVest1.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrestazExtraVest1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrestazExtraVest1.gridx = 1;
		gbc_textFieldPrestazExtraVest1.gridy = 7;
		this.add(this.textFieldPrestazExtraVest1, gbc_textFieldPrestazExtraVest1);

		// This employee cell is disabled, and rows 8 to 18 repeat that choice. Their employee
		// values therefore come only from the loaded record.
		this.textFieldPrestazExtraVest2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldPrestazExtraVest2.setEnabled(false);
		this.textFieldPrestazExtraVest2.setColumns(10);
		GridBagConstraints gbc_textFieldPrestazExtraVest2 = new GridBagConstraints();
		gbc_textFieldPrestazExtraVest2.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrestazExtraVest2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrestazExtraVest2.gridx = 2;
		gbc_textFieldPrestazExtraVest2.gridy = 7;
		this.add(this.textFieldPrestazExtraVest2, gbc_textFieldPrestazExtraVest2);

		// Together with its disabled neighbour, this read-only total means the employee share of
		// this row is fixed by the stored configuration. This total still follows whatever is
		// typed in column 1.
		this.textFieldPrestazExtraVest3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldPrestazExtraVest3.setEditable(false);
		this.textFieldPrestazExtraVest3.setColumns(10);
		GridBagConstraints gbc_textFieldPrestazExtraVest3 = new GridBagConstraints();
		gbc_textFieldPrestazExtraVest3.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrestazExtraVest3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrestazExtraVest3.gridx = 3;
		gbc_textFieldPrestazExtraVest3.gridy = 7;
		this.add(this.textFieldPrestazExtraVest3, gbc_textFieldPrestazExtraVest3);

		// Row 8 label; its tooltip gives a longer description than the visible text.
		MyLabel labelFondoTerrQualifSett = new MyLabel("Territoriale qualifica settore");
		labelFondoTerrQualifSett.setToolTipText("Fondo territoriale per la qualificazione del settore form.");
		GridBagConstraints gbc_labelFondoTerrQualifSett = new GridBagConstraints();
		gbc_labelFondoTerrQualifSett.anchor = GridBagConstraints.WEST;
		gbc_labelFondoTerrQualifSett.insets = new Insets(5, 10, 5, 10);
		gbc_labelFondoTerrQualifSett.gridx = 0;
		gbc_labelFondoTerrQualifSett.gridy = 8;
		this.add(labelFondoTerrQualifSett, gbc_labelFondoTerrQualifSett);

		this.textFieldFondoTerrQualifSett1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoTerrQualifSett1.setColumns(10);
		GridBagConstraints gbc_textFieldFondoTerrQualifSett1 = new GridBagConstraints();
		gbc_textFieldFondoTerrQualifSett1.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoTerrQualifSett1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoTerrQualifSett1.gridx = 1;
		gbc_textFieldFondoTerrQualifSett1.gridy = 8;
		this.add(this.textFieldFondoTerrQualifSett1, gbc_textFieldFondoTerrQualifSett1);

		// This cell is disabled and loaded from getFondoterrqualifsett of the record fetched with
		// key 2.
		this.textFieldFondoTerrQualifSett2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoTerrQualifSett2.setEnabled(false);
		this.textFieldFondoTerrQualifSett2.setColumns(10);
		GridBagConstraints gbc_textFieldFondoTerrQualifSett2 = new GridBagConstraints();
		gbc_textFieldFondoTerrQualifSett2.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoTerrQualifSett2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoTerrQualifSett2.gridx = 2;
		gbc_textFieldFondoTerrQualifSett2.gridy = 8;
		this.add(this.textFieldFondoTerrQualifSett2, gbc_textFieldFondoTerrQualifSett2);

		this.textFieldFondoTerrQualifSett3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoTerrQualifSett3.setEditable(false);
		this.textFieldFondoTerrQualifSett3.setColumns(10);
		GridBagConstraints gbc_textFieldFondoTerrQualifSett3 = new GridBagConstraints();
		gbc_textFieldFondoTerrQualifSett3.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoTerrQualifSett3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoTerrQualifSett3.gridx = 3;
		gbc_textFieldFondoTerrQualifSett3.gridy = 8;
		this.add(this.textFieldFondoTerrQualifSett3, gbc_textFieldFondoTerrQualifSett3);

		// Row 9 label. There is no tooltip, so the label text is the only description shown.
		MyLabel labelIntegMalInf = new MyLabel("Integrazione mal/inf");
		GridBagConstraints gbc_labelIntegMalInf = new GridBagConstraints();
		gbc_labelIntegMalInf.anchor = GridBagConstraints.WEST;
		gbc_labelIntegMalInf.insets = new Insets(5, 10, 5, 10);
		gbc_labelIntegMalInf.gridx = 0;
		gbc_labelIntegMalInf.gridy = 9;
		this.add(labelIntegMalInf, gbc_labelIntegMalInf);

		this.textFieldIntegMalInf1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldIntegMalInf1.setColumns(10);
		GridBagConstraints gbc_textFieldIntegMalInf1 = new GridBagConstraints();
		gbc_textFieldIntegMalInf1.anchor = GridBagConstraints.WEST;
		gbc_textFieldIntegMalInf1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldIntegMalInf1.gridx = 1;
		gbc_textFieldIntegMalInf1.gridy = 9;
		this.add(this.textFieldIntegMalInf1, gbc_textFieldIntegMalInf1);

		// This cell is disabled. Its value reaches Tot2 because updateTotVert lists it in list2.
		this.textFieldIntegMalInf2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldIntegMalInf2.setEnabled(false);
		this.textFieldIntegMalInf2.setColumns(10);
		GridBagConstraints gbc_textFieldIntegMalInf2 = new GridBagConstraints();
		gbc_textFieldIntegMalInf2.anchor = GridBagConstraints.WEST;
		gbc_textFieldIntegMalInf2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldIntegMalInf2.gridx = 2;
		gbc_textFieldIntegMalInf2.gridy = 9;
		this.add(this.textFieldIntegMalInf2, gbc_textFieldIntegMalInf2);

		this.textFieldIntegMalInf3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldIntegMalInf3.setEditable(false);
		this.textFieldIntegMalInf3.setColumns(10);
		GridBagConstraints gbc_textFieldIntegMalInf3 = new GridBagConstraints();
		gbc_textFieldIntegMalInf3.anchor = GridBagConstraints.WEST;
		gbc_textFieldIntegMalInf3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldIntegMalInf3.gridx = 3;
		gbc_textFieldIntegMalInf3.gridy = 9;
		this.add(this.textFieldIntegMalInf3, gbc_textFieldIntegMalInf3);

		// Row 10 label; its tooltip repeats the label wording.
		MyLabel labelSviluppoTerritoriale = new MyLabel("Sviluppo territoriale");
		labelSviluppoTerritoriale.setToolTipText("Quota Sviluppo Territoriale");
		GridBagConstraints gbc_labelSviluppoTerritoriale = new GridBagConstraints();
		gbc_labelSviluppoTerritoriale.anchor = GridBagConstraints.WEST;
		gbc_labelSviluppoTerritoriale.insets = new Insets(5, 10, 5, 10);
		gbc_labelSviluppoTerritoriale.gridx = 0;
		gbc_labelSviluppoTerritoriale.gridy = 10;
		this.add(labelSviluppoTerritoriale, gbc_labelSviluppoTerritoriale);

		this.textFieldSviluppoTerritoriale1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldSviluppoTerritoriale1.setColumns(10);
		GridBagConstraints gbc_textFieldSviluppoTerritoriale1 = new GridBagConstraints();
		gbc_textFieldSviluppoTerritoriale1.anchor = GridBagConstraints.WEST;
		gbc_textFieldSviluppoTerritoriale1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldSviluppoTerritoriale1.gridx = 1;
		gbc_textFieldSviluppoTerritoriale1.gridy = 10;
		this.add(this.textFieldSviluppoTerritoriale1, gbc_textFieldSviluppoTerritoriale1);

		// This cell is disabled. It is loaded from getQuotasvilterr and written back through
		// setQuotasvilterr, so a load followed by a save keeps its value.
		this.textFieldSviluppoTerritoriale2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldSviluppoTerritoriale2.setEnabled(false);
		this.textFieldSviluppoTerritoriale2.setColumns(10);
		GridBagConstraints gbc_textFieldSviluppoTerritoriale2 = new GridBagConstraints();
		gbc_textFieldSviluppoTerritoriale2.anchor = GridBagConstraints.WEST;
		gbc_textFieldSviluppoTerritoriale2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldSviluppoTerritoriale2.gridx = 2;
		gbc_textFieldSviluppoTerritoriale2.gridy = 10;
		this.add(this.textFieldSviluppoTerritoriale2, gbc_textFieldSviluppoTerritoriale2);

		this.textFieldSviluppoTerritoriale3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldSviluppoTerritoriale3.setEditable(false);
		this.textFieldSviluppoTerritoriale3.setColumns(10);
		GridBagConstraints gbc_textFieldSviluppoTerritoriale3 = new GridBagConstraints();
		gbc_textFieldSviluppoTerritoriale3.anchor = GridBagConstraints.WEST;
		gbc_textFieldSviluppoTerritoriale3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldSviluppoTerritoriale3.gridx = 3;
		gbc_textFieldSviluppoTerritoriale3.gridy = 10;
		this.add(this.textFieldSviluppoTerritoriale3, gbc_textFieldSviluppoTerritoriale3);
		

		// Row 11 label. It is backed by the record's Prevediimpresa property.
		MyLabel labelPrevediImpresa = new MyLabel("Previdenza complementare");
		labelPrevediImpresa.setToolTipText("Fondo previdenza complementare, prevedi impresa");
		GridBagConstraints gbc_labelPrevediImpresa = new GridBagConstraints();
		gbc_labelPrevediImpresa.anchor = GridBagConstraints.WEST;
		gbc_labelPrevediImpresa.insets = new Insets(5, 10, 5, 10);
		gbc_labelPrevediImpresa.gridx = 0;
		gbc_labelPrevediImpresa.gridy = 11;
		this.add(labelPrevediImpresa, gbc_labelPrevediImpresa);

		this.textFieldPrevediImpresa1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldPrevediImpresa1.setColumns(10);
		GridBagConstraints gbc_textFieldPrevediImpresa1 = new GridBagConstraints();
		gbc_textFieldPrevediImpresa1.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrevediImpresa1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrevediImpresa1.gridx = 1;
		gbc_textFieldPrevediImpresa1.gridy = 11;
		this.add(this.textFieldPrevediImpresa1, gbc_textFieldPrevediImpresa1);

		// This cell is disabled and follows the same load-only pattern as rows 8 to 10.
		this.textFieldPrevediImpresa2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldPrevediImpresa2.setEnabled(false);
		this.textFieldPrevediImpresa2.setColumns(10);
		GridBagConstraints gbc_textFieldPrevediImpresa2 = new GridBagConstraints();
		gbc_textFieldPrevediImpresa2.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrevediImpresa2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrevediImpresa2.gridx = 2;
		gbc_textFieldPrevediImpresa2.gridy = 11;
		this.add(this.textFieldPrevediImpresa2, gbc_textFieldPrevediImpresa2);

		this.textFieldPrevediImpresa3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldPrevediImpresa3.setEditable(false);
		this.textFieldPrevediImpresa3.setColumns(10);
		GridBagConstraints gbc_textFieldPrevediImpresa3 = new GridBagConstraints();
		gbc_textFieldPrevediImpresa3.anchor = GridBagConstraints.WEST;
		gbc_textFieldPrevediImpresa3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldPrevediImpresa3.gridx = 3;
		gbc_textFieldPrevediImpresa3.gridy = 11;
		this.add(this.textFieldPrevediImpresa3, gbc_textFieldPrevediImpresa3);
		
		// Row 12 label for the contribution stored as Contribstraordinario.
		MyLabel labelContributoStraordinario = new MyLabel("Contributo straordinario");
		GridBagConstraints gbc_labelContributoStraordinario = new GridBagConstraints();
		gbc_labelContributoStraordinario.anchor = GridBagConstraints.WEST;
		gbc_labelContributoStraordinario.insets = new Insets(5, 10, 5, 10);
		gbc_labelContributoStraordinario.gridx = 0;
		gbc_labelContributoStraordinario.gridy = 12;
		this.add(labelContributoStraordinario, gbc_labelContributoStraordinario);

		this.textFieldContributoStraordinario1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldContributoStraordinario1.setColumns(10);
		GridBagConstraints gbc_textFieldContributoStraordinario1 = new GridBagConstraints();
		gbc_textFieldContributoStraordinario1.anchor = GridBagConstraints.WEST;
		gbc_textFieldContributoStraordinario1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldContributoStraordinario1.gridx = 1;
		gbc_textFieldContributoStraordinario1.gridy = 12;
		this.add(this.textFieldContributoStraordinario1, gbc_textFieldContributoStraordinario1);

		// This cell is disabled; it is summed into ContributoStraordinario3 and into Tot2.
		this.textFieldContributoStraordinario2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldContributoStraordinario2.setEnabled(false);
		this.textFieldContributoStraordinario2.setColumns(10);
		GridBagConstraints gbc_textFieldContributoStraordinario2 = new GridBagConstraints();
		gbc_textFieldContributoStraordinario2.anchor = GridBagConstraints.WEST;
		gbc_textFieldContributoStraordinario2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldContributoStraordinario2.gridx = 2;
		gbc_textFieldContributoStraordinario2.gridy = 12;
		this.add(this.textFieldContributoStraordinario2, gbc_textFieldContributoStraordinario2);

		this.textFieldContributoStraordinario3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldContributoStraordinario3.setEditable(false);
		this.textFieldContributoStraordinario3.setColumns(10);
		GridBagConstraints gbc_textFieldContributoStraordinario3 = new GridBagConstraints();
		gbc_textFieldContributoStraordinario3.anchor = GridBagConstraints.WEST;
		gbc_textFieldContributoStraordinario3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldContributoStraordinario3.gridx = 3;
		gbc_textFieldContributoStraordinario3.gridy = 12;
		this.add(this.textFieldContributoStraordinario3, gbc_textFieldContributoStraordinario3);

		// Row 13 label, with no tooltip.
		MyLabel labelFondoNormaPremiale = new MyLabel("Fondo norma premiale");
		GridBagConstraints gbc_labelFondoNormaPremiale = new GridBagConstraints();
		gbc_labelFondoNormaPremiale.anchor = GridBagConstraints.WEST;
		gbc_labelFondoNormaPremiale.insets = new Insets(5, 10, 5, 10);
		gbc_labelFondoNormaPremiale.gridx = 0;
		gbc_labelFondoNormaPremiale.gridy = 13;
		this.add(labelFondoNormaPremiale, gbc_labelFondoNormaPremiale);

		this.textFieldFondoNormaPremiale1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoNormaPremiale1.setColumns(10);
		GridBagConstraints gbc_textFieldFondoNormaPremiale1 = new GridBagConstraints();
		gbc_textFieldFondoNormaPremiale1.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoNormaPremiale1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoNormaPremiale1.gridx = 1;
		gbc_textFieldFondoNormaPremiale1.gridy = 13;
		this.add(this.textFieldFondoNormaPremiale1, gbc_textFieldFondoNormaPremiale1);

		// This cell is disabled; its value comes from getFondonormapremiale.
		this.textFieldFondoNormaPremiale2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoNormaPremiale2.setEnabled(false);
		this.textFieldFondoNormaPremiale2.setColumns(10);
		GridBagConstraints gbc_textFieldFondoNormaPremiale2 = new GridBagConstraints();
		gbc_textFieldFondoNormaPremiale2.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoNormaPremiale2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoNormaPremiale2.gridx = 2;
		gbc_textFieldFondoNormaPremiale2.gridy = 13;
		this.add(this.textFieldFondoNormaPremiale2, gbc_textFieldFondoNormaPremiale2);

		this.textFieldFondoNormaPremiale3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoNormaPremiale3.setEditable(false);
		this.textFieldFondoNormaPremiale3.setColumns(10);
		GridBagConstraints gbc_textFieldFondoNormaPremiale3 = new GridBagConstraints();
		gbc_textFieldFondoNormaPremiale3.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoNormaPremiale3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoNormaPremiale3.gridx = 3;
		gbc_textFieldFondoNormaPremiale3.gridy = 13;
		this.add(this.textFieldFondoNormaPremiale3, gbc_textFieldFondoNormaPremiale3);

		// Row 14 label, with a short tooltip.
		MyLabel labelFondoRlst = new MyLabel("Fondo RLST - FRS");
		labelFondoRlst.setToolTipText("Mutualizzazione");
		GridBagConstraints gbc_labelFondoRlst = new GridBagConstraints();
		gbc_labelFondoRlst.anchor = GridBagConstraints.WEST;
		gbc_labelFondoRlst.insets = new Insets(5, 10, 5, 10);
		gbc_labelFondoRlst.gridx = 0;
		gbc_labelFondoRlst.gridy = 14;
		this.add(labelFondoRlst, gbc_labelFondoRlst);

		this.textFieldFondoRlst1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoRlst1.setColumns(10);
		GridBagConstraints gbc_textFieldFondoRlst1 = new GridBagConstraints();
		gbc_textFieldFondoRlst1.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoRlst1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoRlst1.gridx = 1;
		gbc_textFieldFondoRlst1.gridy = 14;
		this.add(this.textFieldFondoRlst1, gbc_textFieldFondoRlst1);

		// This cell is disabled and loaded from getFondorlst.
		this.textFieldFondoRlst2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoRlst2.setEnabled(false);
		this.textFieldFondoRlst2.setColumns(10);
		GridBagConstraints gbc_textFieldFondoRlst2 = new GridBagConstraints();
		gbc_textFieldFondoRlst2.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoRlst2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoRlst2.gridx = 2;
		gbc_textFieldFondoRlst2.gridy = 14;
		this.add(this.textFieldFondoRlst2, gbc_textFieldFondoRlst2);

		// In updateTotaleOrizz this total is computed after the Scuola Edile row, not in grid
		// order. Each row's sum depends only on its own two cells, so the order of these steps
		// does not change any result.
		this.textFieldFondoRlst3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoRlst3.setEditable(false);
		this.textFieldFondoRlst3.setColumns(10);
		GridBagConstraints gbc_textFieldFondoRlst3 = new GridBagConstraints();
		gbc_textFieldFondoRlst3.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoRlst3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoRlst3.gridx = 3;
		gbc_textFieldFondoRlst3.gridy = 14;
		this.add(this.textFieldFondoRlst3, gbc_textFieldFondoRlst3);

		// Row 15 label. The row is stored as the Scuolaedile property of each record.
		MyLabel labelScuolaEdile = new MyLabel("Scuola Edile");
		labelScuolaEdile.setToolTipText("Addestramento professionale");
		GridBagConstraints gbc_labelScuolaEdile = new GridBagConstraints();
		gbc_labelScuolaEdile.anchor = GridBagConstraints.WEST;
		gbc_labelScuolaEdile.insets = new Insets(5, 10, 5, 10);
		gbc_labelScuolaEdile.gridx = 0;
		gbc_labelScuolaEdile.gridy = 15;
		this.add(labelScuolaEdile, gbc_labelScuolaEdile);

		this.textFieldScuolaEdile1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldScuolaEdile1.setColumns(10);
		GridBagConstraints gbc_textFieldScuolaEdile1 = new GridBagConstraints();
		gbc_textFieldScuolaEdile1.anchor = GridBagConstraints.WEST;
		gbc_textFieldScuolaEdile1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldScuolaEdile1.gridx = 1;
		gbc_textFieldScuolaEdile1.gridy = 15;
		this.add(this.textFieldScuolaEdile1, gbc_textFieldScuolaEdile1);

		// This cell is disabled and loaded from getScuolaedile.
		this.textFieldScuolaEdile2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldScuolaEdile2.setEnabled(false);
		this.textFieldScuolaEdile2.setColumns(10);
		GridBagConstraints gbc_textFieldScuolaEdile2 = new GridBagConstraints();
		gbc_textFieldScuolaEdile2.anchor = GridBagConstraints.WEST;
		gbc_textFieldScuolaEdile2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldScuolaEdile2.gridx = 2;
		gbc_textFieldScuolaEdile2.gridy = 15;
		this.add(this.textFieldScuolaEdile2, gbc_textFieldScuolaEdile2);

		this.textFieldScuolaEdile3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldScuolaEdile3.setEditable(false);
		this.textFieldScuolaEdile3.setColumns(10);
		GridBagConstraints gbc_textFieldScuolaEdile3 = new GridBagConstraints();
		gbc_textFieldScuolaEdile3.anchor = GridBagConstraints.WEST;
		gbc_textFieldScuolaEdile3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldScuolaEdile3.gridx = 3;
		gbc_textFieldScuolaEdile3.gridy = 15;
		this.add(this.textFieldScuolaEdile3, gbc_textFieldScuolaEdile3);

		// Row 16 label, with no tooltip.
		MyLabel labelFondoIncentOccupaz = new MyLabel("Fondo incentivo all'occupazione");
		GridBagConstraints gbc_labelFondoIncentOccupaz = new GridBagConstraints();
		gbc_labelFondoIncentOccupaz.anchor = GridBagConstraints.WEST;
		gbc_labelFondoIncentOccupaz.insets = new Insets(5, 10, 5, 10);
		gbc_labelFondoIncentOccupaz.gridx = 0;
		gbc_labelFondoIncentOccupaz.gridy = 16;
		this.add(labelFondoIncentOccupaz, gbc_labelFondoIncentOccupaz);

		this.textFieldFondoIncentOccupaz1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoIncentOccupaz1.setColumns(10);
		GridBagConstraints gbc_textFieldFondoIncentOccupaz1 = new GridBagConstraints();
		gbc_textFieldFondoIncentOccupaz1.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoIncentOccupaz1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoIncentOccupaz1.gridx = 1;
		gbc_textFieldFondoIncentOccupaz1.gridy = 16;
		this.add(this.textFieldFondoIncentOccupaz1, gbc_textFieldFondoIncentOccupaz1);

		// This cell is disabled and loaded from getFondoincentivooccupazione.
		this.textFieldFondoIncentOccupaz2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoIncentOccupaz2.setEnabled(false);
		this.textFieldFondoIncentOccupaz2.setColumns(10);
		GridBagConstraints gbc_textFieldFondoIncentOccupaz2 = new GridBagConstraints();
		gbc_textFieldFondoIncentOccupaz2.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoIncentOccupaz2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoIncentOccupaz2.gridx = 2;
		gbc_textFieldFondoIncentOccupaz2.gridy = 16;
		this.add(this.textFieldFondoIncentOccupaz2, gbc_textFieldFondoIncentOccupaz2);

		this.textFieldFondoIncentOccupaz3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoIncentOccupaz3.setEditable(false);
		this.textFieldFondoIncentOccupaz3.setColumns(10);
		GridBagConstraints gbc_textFieldFondoIncentOccupaz3 = new GridBagConstraints();
		gbc_textFieldFondoIncentOccupaz3.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoIncentOccupaz3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoIncentOccupaz3.gridx = 3;
		gbc_textFieldFondoIncentOccupaz3.gridy = 16;
		this.add(this.textFieldFondoIncentOccupaz3, gbc_textFieldFondoIncentOccupaz3);

		// Row 17 label; its tooltip adds a short note.
		MyLabel labelFondoPrepens = new MyLabel("Fondo prepensionamento");
		labelFondoPrepens.setToolTipText("ex lavori usuranti");
		GridBagConstraints gbc_labelFondoPrepens = new GridBagConstraints();
		gbc_labelFondoPrepens.anchor = GridBagConstraints.WEST;
		gbc_labelFondoPrepens.insets = new Insets(5, 10, 5, 10);
		gbc_labelFondoPrepens.gridx = 0;
		gbc_labelFondoPrepens.gridy = 17;
		this.add(labelFondoPrepens, gbc_labelFondoPrepens);

		this.textFieldFondoPrepens1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoPrepens1.setColumns(10);
		GridBagConstraints gbc_textFieldFondoPrepens1 = new GridBagConstraints();
		gbc_textFieldFondoPrepens1.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoPrepens1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoPrepens1.gridx = 1;
		gbc_textFieldFondoPrepens1.gridy = 17;
		this.add(this.textFieldFondoPrepens1, gbc_textFieldFondoPrepens1);

		// This cell is disabled and loaded from getFondoprepensionamento.
		this.textFieldFondoPrepens2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoPrepens2.setEnabled(false);
		this.textFieldFondoPrepens2.setColumns(10);
		GridBagConstraints gbc_textFieldFondoPrepens2 = new GridBagConstraints();
		gbc_textFieldFondoPrepens2.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoPrepens2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoPrepens2.gridx = 2;
		gbc_textFieldFondoPrepens2.gridy = 17;
		this.add(this.textFieldFondoPrepens2, gbc_textFieldFondoPrepens2);

		this.textFieldFondoPrepens3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoPrepens3.setEditable(false);
		this.textFieldFondoPrepens3.setColumns(10);
		GridBagConstraints gbc_textFieldFondoPrepens3 = new GridBagConstraints();
		gbc_textFieldFondoPrepens3.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoPrepens3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoPrepens3.gridx = 3;
		gbc_textFieldFondoPrepens3.gridy = 17;
		this.add(this.textFieldFondoPrepens3, gbc_textFieldFondoPrepens3);

		// Row 18 is the last row that the column totals in row 19 include.
		MyLabel labelFondoSanitario = new MyLabel("Fondo sanitario");
		GridBagConstraints gbc_labelFondoSanitario = new GridBagConstraints();
		gbc_labelFondoSanitario.anchor = GridBagConstraints.WEST;
		gbc_labelFondoSanitario.insets = new Insets(5, 10, 5, 10);
		gbc_labelFondoSanitario.gridx = 0;
		gbc_labelFondoSanitario.gridy = 18;
		this.add(labelFondoSanitario, gbc_labelFondoSanitario);

		this.textFieldFondoSanitario1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoSanitario1.setColumns(10);
		GridBagConstraints gbc_textFieldFondoSanitario1 = new GridBagConstraints();
		gbc_textFieldFondoSanitario1.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSanitario1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSanitario1.gridx = 1;
		gbc_textFieldFondoSanitario1.gridy = 18;
		this.add(this.textFieldFondoSanitario1, gbc_textFieldFondoSanitario1);

		// This cell is disabled and loaded from getFondosanitario; it is the last entry of list2
		// in updateTotVert.
		this.textFieldFondoSanitario2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoSanitario2.setEnabled(false);
		this.textFieldFondoSanitario2.setColumns(10);
		GridBagConstraints gbc_textFieldFondoSanitario2 = new GridBagConstraints();
		gbc_textFieldFondoSanitario2.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSanitario2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSanitario2.gridx = 2;
		gbc_textFieldFondoSanitario2.gridy = 18;
		this.add(this.textFieldFondoSanitario2, gbc_textFieldFondoSanitario2);

		this.textFieldFondoSanitario3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoSanitario3.setEditable(false);
		this.textFieldFondoSanitario3.setColumns(10);
		GridBagConstraints gbc_textFieldFondoSanitario3 = new GridBagConstraints();
		gbc_textFieldFondoSanitario3.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSanitario3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSanitario3.gridx = 3;
		gbc_textFieldFondoSanitario3.gridy = 18;
		this.add(this.textFieldFondoSanitario3, gbc_textFieldFondoSanitario3);

		// The Totale row is placed at gridy 19, between the summed rows above it and rows 20 to 22
		// below it. The layout therefore shows which rows the column totals cover.
		MyLabel labelTotaleR = new MyLabel("Totale");
		GridBagConstraints gbc_labelTotaleR = new GridBagConstraints();
		gbc_labelTotaleR.anchor = GridBagConstraints.WEST;
		gbc_labelTotaleR.insets = new Insets(5, 10, 5, 10);
		gbc_labelTotaleR.gridx = 0;
		gbc_labelTotaleR.gridy = 19;
		this.add(labelTotaleR, gbc_labelTotaleR);

		// This cell is read-only but enabled. updateTotVert writes the employer column sum into
		// it.
		this.textFieldTot1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldTot1.setEditable(false);
		GridBagConstraints gbc_textFieldTot1 = new GridBagConstraints();
		gbc_textFieldTot1.anchor = GridBagConstraints.WEST;
		gbc_textFieldTot1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldTot1.gridx = 1;
		gbc_textFieldTot1.gridy = 19;
		this.add(this.textFieldTot1, gbc_textFieldTot1);
		this.textFieldTot1.setColumns(10);

		// updateTotVert writes the employee column sum here. It includes disabled and enabled
		// employee cells alike.
		this.textFieldTot2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldTot2.setEditable(false);
		GridBagConstraints gbc_textFieldTot2 = new GridBagConstraints();
		gbc_textFieldTot2.anchor = GridBagConstraints.WEST;
		gbc_textFieldTot2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldTot2.gridx = 2;
		gbc_textFieldTot2.gridy = 19;
		this.add(this.textFieldTot2, gbc_textFieldTot2);
		this.textFieldTot2.setColumns(10);

		// This cell shows the sum of the column-3 cells of rows 1 to 18. Example: with 1.00 and
		// 0.50 in row 1 and 0.30 and 0.20 in row 2, the row totals are 1.50 and 0.50, so this cell
		// shows 2.00.
		this.textFieldTot3 = new PercentFormattedTextFieldHihPrec();
		this.textFieldTot3.setEditable(false);
		GridBagConstraints gbc_textFieldTot3 = new GridBagConstraints();
		gbc_textFieldTot3.anchor = GridBagConstraints.WEST;
		gbc_textFieldTot3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldTot3.gridx = 3;
		gbc_textFieldTot3.gridy = 19;
		this.add(this.textFieldTot3, gbc_textFieldTot3);
		this.textFieldTot3.setColumns(10);

		// Row 20 label for the contribution stored as Fondosanitarioimpiegati.
		MyLabel labelFondoSanitarioImpieg = new MyLabel("Fondo sanitario per gli impegati");
		GridBagConstraints gbc_labelFondoSanitarioImpieg = new GridBagConstraints();
		gbc_labelFondoSanitarioImpieg.anchor = GridBagConstraints.WEST;
		gbc_labelFondoSanitarioImpieg.insets = new Insets(5, 10, 5, 10);
		gbc_labelFondoSanitarioImpieg.gridx = 0;
		gbc_labelFondoSanitarioImpieg.gridy = 20;
		this.add(labelFondoSanitarioImpieg, gbc_labelFondoSanitarioImpieg);

		this.textFieldFondoSanitarioImpieg1 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoSanitarioImpieg1.setColumns(10);
		GridBagConstraints gbc_textFieldFondoSanitarioImpieg1 = new GridBagConstraints();
		gbc_textFieldFondoSanitarioImpieg1.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSanitarioImpieg1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSanitarioImpieg1.gridx = 1;
		gbc_textFieldFondoSanitarioImpieg1.gridy = 20;
		this.add(this.textFieldFondoSanitarioImpieg1, gbc_textFieldFondoSanitarioImpieg1);

		// This cell has no setEnabled(false), so it is the one cell below the Totale row whose
		// employee share can be typed.
		this.textFieldFondoSanitarioImpieg2 = new PercentFormattedTextFieldHihPrec();
		this.textFieldFondoSanitarioImpieg2.setColumns(10);
		GridBagConstraints gbc_textFieldFondoSanitarioImpieg2 = new GridBagConstraints();
		gbc_textFieldFondoSanitarioImpieg2.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSanitarioImpieg2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSanitarioImpieg2.gridx = 2;
		gbc_textFieldFondoSanitarioImpieg2.gridy = 20;
		this.add(this.textFieldFondoSanitarioImpieg2, gbc_textFieldFondoSanitarioImpieg2);

		this.textFieldFondoSanitarioImpieg3 = new PercentFormattedTextFieldHihPrec();
		// This read-only total is filled by updateTotaleOrizz like the others. Because it sits
		// below row 19, it does not affect Tot3.
		this.textFieldFondoSanitarioImpieg3.setEditable(false);
		this.textFieldFondoSanitarioImpieg3.setColumns(10);
		GridBagConstraints gbc_textFieldFondoSanitarioImpieg3 = new GridBagConstraints();
		gbc_textFieldFondoSanitarioImpieg3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldFondoSanitarioImpieg3.anchor = GridBagConstraints.WEST;
		gbc_textFieldFondoSanitarioImpieg3.gridx = 3;
		gbc_textFieldFondoSanitarioImpieg3.gridy = 20;
		this.add(this.textFieldFondoSanitarioImpieg3, gbc_textFieldFondoSanitarioImpieg3);

		// Row 21. The label is declared final, but it is used only within this constructor.
		final MyLabel labelContribAnceProv = new MyLabel("Contributo associativo ANCE provinciale");
		GridBagConstraints gbc_labelContribAnceProv = new GridBagConstraints();
		gbc_labelContribAnceProv.anchor = GridBagConstraints.WEST;
		gbc_labelContribAnceProv.insets = new Insets(5, 10, 5, 10);
		gbc_labelContribAnceProv.gridx = 0;
		gbc_labelContribAnceProv.gridy = 21;
		add(labelContribAnceProv, gbc_labelContribAnceProv);

		textFieldContribAnceProv1 = new PercentFormattedTextFieldHihPrec();
		textFieldContribAnceProv1.setColumns(10);
		GridBagConstraints gbc_textFieldContribAnceProv1 = new GridBagConstraints();
		gbc_textFieldContribAnceProv1.anchor = GridBagConstraints.WEST;
		gbc_textFieldContribAnceProv1.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldContribAnceProv1.gridx = 1;
		gbc_textFieldContribAnceProv1.gridy = 21;
		add(textFieldContribAnceProv1, gbc_textFieldContribAnceProv1);

		textFieldContribAnceProv2 = new PercentFormattedTextFieldHihPrec();
		// This cell is disabled, so it shows only what updateFields loads from getAnceprov of the
		// record fetched with key 2.
		textFieldContribAnceProv2.setEnabled(false);
		textFieldContribAnceProv2.setColumns(10);
		GridBagConstraints gbc_textFieldContribAnceProv2 = new GridBagConstraints();
		gbc_textFieldContribAnceProv2.anchor = GridBagConstraints.WEST;
		gbc_textFieldContribAnceProv2.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldContribAnceProv2.gridx = 2;
		gbc_textFieldContribAnceProv2.gridy = 21;
		add(textFieldContribAnceProv2, gbc_textFieldContribAnceProv2);
		
		textFieldContribAnceProv3 = new PercentFormattedTextFieldHihPrec();
		textFieldContribAnceProv3.setEditable(false);
		textFieldContribAnceProv3.setColumns(10);
		GridBagConstraints gbc_textFieldContribAnceProv3 = new GridBagConstraints();
		gbc_textFieldContribAnceProv3.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldContribAnceProv3.anchor = GridBagConstraints.WEST;
		gbc_textFieldContribAnceProv3.gridx = 3;
		gbc_textFieldContribAnceProv3.gridy = 21;
		add(textFieldContribAnceProv3, gbc_textFieldContribAnceProv3);
		
		// Row 22. Its cells use a bottom inset of 10 instead of 5, which gives the grid a closing
		// margin inside the border.
		final MyLabel labelContribAnceNaz = new MyLabel("Contributo associativo ANCE nazionale");
		GridBagConstraints gbc_labelContribAnceNaz = new GridBagConstraints();
		gbc_labelContribAnceNaz.anchor = GridBagConstraints.WEST;
		gbc_labelContribAnceNaz.insets = new Insets(5, 10, 10, 10);
		gbc_labelContribAnceNaz.gridx = 0;
		gbc_labelContribAnceNaz.gridy = 22;
		add(labelContribAnceNaz, gbc_labelContribAnceNaz);

		textFieldContribAnceNaz1 = new PercentFormattedTextFieldHihPrec();
		textFieldContribAnceNaz1.setColumns(10);
		GridBagConstraints gbc_textFieldContribAnceNaz1 = new GridBagConstraints();
		gbc_textFieldContribAnceNaz1.anchor = GridBagConstraints.WEST;
		gbc_textFieldContribAnceNaz1.insets = new Insets(5, 10, 10, 10);
		gbc_textFieldContribAnceNaz1.gridx = 1;
		gbc_textFieldContribAnceNaz1.gridy = 22;
		add(textFieldContribAnceNaz1, gbc_textFieldContribAnceNaz1);

		textFieldContribAnceNaz2 = new PercentFormattedTextFieldHihPrec();
		// This cell is disabled and is filled from getAncenaz of the record fetched with key 2.
		textFieldContribAnceNaz2.setEnabled(false);
		textFieldContribAnceNaz2.setColumns(10);
		GridBagConstraints gbc_textFieldContribAnceNaz2 = new GridBagConstraints();
		gbc_textFieldContribAnceNaz2.anchor = GridBagConstraints.WEST;
		gbc_textFieldContribAnceNaz2.insets = new Insets(5, 10, 10, 10);
		gbc_textFieldContribAnceNaz2.gridx = 2;
		gbc_textFieldContribAnceNaz2.gridy = 22;
		add(textFieldContribAnceNaz2, gbc_textFieldContribAnceNaz2);
		
		// This total is computed by the final sum in updateTotaleOrizz that writes a cell.
		textFieldContribAnceNaz3 = new PercentFormattedTextFieldHihPrec();
		textFieldContribAnceNaz3.setEditable(false);
		textFieldContribAnceNaz3.setColumns(10);
		GridBagConstraints gbc_textFieldContribAnceNaz3 = new GridBagConstraints();
		gbc_textFieldContribAnceNaz3.anchor = GridBagConstraints.WEST;
		gbc_textFieldContribAnceNaz3.insets = new Insets(5, 10, 10, 10);
		gbc_textFieldContribAnceNaz3.gridx = 3;
		gbc_textFieldContribAnceNaz3.gridy = 22;
		add(textFieldContribAnceNaz3, gbc_textFieldContribAnceNaz3);

		// This call must stay after every field is constructed. The method puts the fields into a
		// list and calls addFocusListener on each one, so a field still null at this point would
		// make the loop throw a NullPointerException.
		addTextFieldEvents();
	}

	/**
	 * Attaches the same recompute behaviour to the cells in the list below. No field ending in 3
	 * is listed, because those cells are outputs of updateTotaleOrizz and are never typed into.
	 */
	private void addTextFieldEvents() {
		List<JTextField> textFields = new ArrayList<JTextField>();
		textFields.add(this.textFieldApe1);
		textFields.add(this.textFieldIstrProf1);
		textFields.add(this.textFieldApe2);
		textFields.add(this.textFieldIstrProf2);
		textFields.add(this.textFieldAdesNaz1);
		textFields.add(this.textFieldAdesNaz2);
		textFields.add(this.textFieldAdesTerr1);
		textFields.add(this.textFieldAdesTerr2);
		textFields.add(this.textFieldPrevSoc1);
		textFields.add(this.textFieldPrevSoc2);
		textFields.add(this.textFieldFondoSic1);
		textFields.add(this.textFieldFondoSic2);
		textFields.add(this.textFieldTot1);
		textFields.add(this.textFieldTot2);
		textFields.add(this.textFieldPrestazExtraVest1);
		textFields.add(this.textFieldFondoTerrQualifSett1);
		textFields.add(this.textFieldIntegMalInf1);
		textFields.add(this.textFieldSviluppoTerritoriale1);
		textFields.add(this.textFieldPrevediImpresa1);
		textFields.add(this.textFieldContributoStraordinario1);
		textFields.add(this.textFieldFondoNormaPremiale1);
		textFields.add(this.textFieldFondoRlst1);
		textFields.add(this.textFieldScuolaEdile1);
		textFields.add(this.textFieldPrestazExtraVest2);
		textFields.add(this.textFieldFondoTerrQualifSett2);
		textFields.add(this.textFieldIntegMalInf2);
		textFields.add(this.textFieldSviluppoTerritoriale2);
		textFields.add(this.textFieldPrevediImpresa2);
		textFields.add(this.textFieldContributoStraordinario2);
		textFields.add(this.textFieldFondoNormaPremiale2);
		textFields.add(this.textFieldFondoRlst2);
		textFields.add(this.textFieldScuolaEdile2);
		textFields.add(this.textFieldFondoIncentOccupaz1);
		textFields.add(this.textFieldFondoIncentOccupaz2);
		textFields.add(this.textFieldFondoPrepens1);
		textFields.add(this.textFieldFondoPrepens2);
		textFields.add(this.textFieldFondoSanitario1);
		textFields.add(this.textFieldFondoSanitario2);
		textFields.add(this.textFieldFondoSanitarioImpieg1);
		textFields.add(this.textFieldFondoSanitarioImpieg2);
		textFields.add(this.textFieldContribAnceProv1);
		textFields.add(this.textFieldContribAnceNaz1);


		// Each field gets its own FocusAdapter. Removing a field from the list only stops its
		// recompute; it does not stop the field from being read by the totals or by save.
		for (JTextField textField : textFields) {
			// focusLost also fires on temporary focus loss, for example when the user switches to
			// another window. updateTot may therefore run more often than values change, which is
			// harmless because it rebuilds every total from the current cell contents.
			textField.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// Calls the enclosing panel's updateTot. Focus events are delivered on the
					// Swing event thread, so the totals are rewritten on the same thread that
					// paints the cells.
					updateTot();
				}
			});
		}

	}	

	/**
	 * Empties the input cells of columns 1 and 2, then both sets of totals. updateFields calls it
	 * first so that values from a previous configuration do not remain visible.
	 */
	public void clearAllFields() {
		this.textFieldApe1.clear();
		this.textFieldIstrProf1.clear();
		this.textFieldApe2.clear();
		this.textFieldIstrProf2.clear();
		this.textFieldAdesNaz1.clear();
		this.textFieldAdesNaz2.clear();
		this.textFieldAdesTerr1.clear();
		this.textFieldAdesTerr2.clear();
		this.textFieldPrevSoc1.clear();
		this.textFieldPrevSoc2.clear();
		this.textFieldFondoSic1.clear();
		this.textFieldFondoSic2.clear();
		this.textFieldPrestazExtraVest1.clear();
		
		this.textFieldFondoTerrQualifSett1.clear();
		this.textFieldIntegMalInf1.clear();
		this.textFieldSviluppoTerritoriale1.clear();
		this.textFieldPrevediImpresa1.clear();
		this.textFieldContributoStraordinario1.clear();
		
		this.textFieldFondoNormaPremiale1.clear();
		this.textFieldFondoRlst1.clear();
		this.textFieldScuolaEdile1.clear();
		this.textFieldFondoIncentOccupaz1.clear();
		this.textFieldFondoPrepens1.clear();
		this.textFieldFondoSanitario1.clear();
		this.textFieldFondoSanitarioImpieg1.clear();
		
		
		this.textFieldPrestazExtraVest2.clear();
		this.textFieldFondoTerrQualifSett2.clear();
		this.textFieldIntegMalInf2.clear();
		this.textFieldSviluppoTerritoriale2.clear();
		this.textFieldPrevediImpresa2.clear();
		this.textFieldContributoStraordinario2.clear();
		
		this.textFieldFondoNormaPremiale2.clear();
		this.textFieldFondoRlst2.clear();
		this.textFieldScuolaEdile2.clear();
		this.textFieldFondoIncentOccupaz2.clear();
		this.textFieldFondoPrepens2.clear();
		this.textFieldFondoSanitario2.clear();
		this.textFieldFondoSanitarioImpieg2.clear();
		
		
		this.textFieldContribAnceProv1.clear();
		this.textFieldContribAnceNaz1.clear();

		// The two clears touch disjoint sets of cells, so their order here does not matter. The
		// cells are empty until the next updateTot fills them.
		clearTotOriz();
		clearTotVert();
	}

	/**
	 * Empties the Totale row. updateTotVert calls it before rewriting so that the row is reset
	 * even if a later step does not complete.
	 */
	private void clearTotVert() {
		this.textFieldTot1.clear();
		this.textFieldTot2.clear();
		this.textFieldTot3.clear();
	}

	/**
	 * Empties the computed column-3 cells. updateTotaleOrizz starts with this call, so each
	 * recompute begins from cleared totals.
	 */
	private void clearTotOriz() {
		this.textFieldApe3.clear();
		this.textFieldIstrProf3.clear();
		this.textFieldAdesNaz3.clear();
		this.textFieldAdesTerr3.clear();
		this.textFieldPrevSoc3.clear();
		this.textFieldFondoSic3.clear();
		this.textFieldPrestazExtraVest3.clear();
		
		this.textFieldFondoTerrQualifSett3.clear();
		this.textFieldIntegMalInf3.clear();
		this.textFieldSviluppoTerritoriale3.clear();
		this.textFieldPrevediImpresa3.clear();
		this.textFieldContributoStraordinario3.clear();
		
		this.textFieldFondoNormaPremiale3.clear();
		this.textFieldScuolaEdile3.clear();
		this.textFieldFondoRlst3.clear();
		this.textFieldFondoIncentOccupaz3.clear();
		this.textFieldFondoPrepens3.clear();
		this.textFieldFondoSanitario3.clear();
		this.textFieldFondoSanitarioImpieg3.clear();
		

	}

	/**
	 * Loads a configuration into the grid and refreshes the totals. A null argument leaves the
	 * grid cleared, with totals recomputed from the empty cells.
	 */
	public void updateFields(CnceCassaedileconfig cassaConfig) {
		// Clearing comes first, so a missing record or a null configuration leaves the affected
		// cells empty instead of showing the previous configuration's values.
		clearAllFields();
		if (cassaConfig != null) {
			// The record fetched with key 1 fills column 1 and the one fetched with key 2 fills
			// column 2. These are the same keys that save passes to getOrCreate, so loading and
			// saving address the same pair of records.
			CnceCassaedileperc cassaPercDat = CnceCassaedileperc.get(cassaConfig, 1);
			CnceCassaedileperc cassaPercLav = CnceCassaedileperc.get(cassaConfig, 2);
			// When no record exists for key 2, the whole employee column stays cleared from the
			// earlier clearAllFields call, and its totals are computed from empty cells.
			if (cassaPercLav != null) {
				BigDecimal ape2 = cassaPercLav.getApe();
				BigDecimal istrProf2 = cassaPercLav.getIstruzprof();
				BigDecimal adesNaz2 = cassaPercLav.getAdesionecontrattnaz();
				BigDecimal adesTerr2 = cassaPercLav.getAdesionecontrattterr();
				BigDecimal prevSoc2 = cassaPercLav.getPrevidenzasociale();
				BigDecimal fondoSic2 = cassaPercLav.getFondosicurezza();
				BigDecimal vestiario = cassaPercLav.getVestiario();
				BigDecimal fondoTerrQualifSett = cassaPercLav.getFondoterrqualifsett();
				BigDecimal integMalInf = cassaPercLav.getIntegmalinf();
				BigDecimal sviluppoTerritoriale = cassaPercLav.getQuotasvilterr();
				BigDecimal prevediImpresa = cassaPercLav.getPrevediimpresa();
				BigDecimal contribStraordinario = cassaPercLav.getContribstraordinario();
				BigDecimal fondoNorma = cassaPercLav.getFondonormapremiale();
				BigDecimal fondoRlst = cassaPercLav.getFondorlst();
				BigDecimal scuola = cassaPercLav.getScuolaedile();
				
				BigDecimal fondoIncOcc = cassaPercLav.getFondoincentivooccupazione();
				BigDecimal fondoPrepens = cassaPercLav.getFondoprepensionamento();
				BigDecimal fondoSanit = cassaPercLav.getFondosanitario();
				BigDecimal fondoSanitImpieg = cassaPercLav.getFondosanitarioimpiegati();
				
				BigDecimal contribAnceProv = cassaPercLav.getAnceprov();
				BigDecimal contribAnceNaz = cassaPercLav.getAncenaz();
				
				// This value has no cell in the grid, so the user could not otherwise see it.
				BigDecimal lavUsuranti = cassaPercLav.getLavoriusuranti();
				// The warning is raised only when the value read from the key-2 record is greater
				// than zero. It appears on every updateFields call for such a configuration,
				// before any cell is filled. Only the key-2 record is checked.
				if (MathUtils.isGreaterThanZero(lavUsuranti)) {
					Global.showWarning("Il campo 'Lavori usuranti' non è visualizzato." + Consts.NEW_LINE+"Contattare l'assistenza per chiarimenti (info@supporto.example).");
				}

				// Values are written with setBigDecimal, which fires no focus events. The
				// focus-lost listeners therefore do not run during loading, and the explicit
				// updateTot at the end is what refreshes the totals.
				this.textFieldApe2.setBigDecimal(ape2);
				this.textFieldIstrProf2.setBigDecimal(istrProf2);
				this.textFieldAdesNaz2.setBigDecimal(adesNaz2);
				this.textFieldAdesTerr2.setBigDecimal(adesTerr2);
				this.textFieldPrevSoc2.setBigDecimal(prevSoc2);
				this.textFieldFondoSic2.setBigDecimal(fondoSic2);
				this.textFieldPrestazExtraVest2.setBigDecimal(vestiario);
				
				this.textFieldFondoTerrQualifSett2.setBigDecimal(fondoTerrQualifSett);
				this.textFieldIntegMalInf2.setBigDecimal(integMalInf);
				this.textFieldSviluppoTerritoriale2.setBigDecimal(sviluppoTerritoriale);
				this.textFieldPrevediImpresa2.setBigDecimal(prevediImpresa);
				this.textFieldContributoStraordinario2.setBigDecimal(contribStraordinario);
				
				this.textFieldFondoNormaPremiale2.setBigDecimal(fondoNorma);
				this.textFieldFondoRlst2.setBigDecimal(fondoRlst);
				this.textFieldScuolaEdile2.setBigDecimal(scuola);
				
				this.textFieldFondoIncentOccupaz2.setBigDecimal(fondoIncOcc);
				this.textFieldFondoPrepens2.setBigDecimal(fondoPrepens);
				this.textFieldFondoSanitario2.setBigDecimal(fondoSanit);
				this.textFieldFondoSanitarioImpieg2.setBigDecimal(fondoSanitImpieg);
				
				this.textFieldContribAnceProv2.setBigDecimal(contribAnceProv);
				this.textFieldContribAnceNaz2.setBigDecimal(contribAnceNaz);
			} 
			// Filled after column 2. Each half writes only its own column's cells, so running them
			// in either order gives the same grid.
			if (cassaPercDat != null) {
				BigDecimal ape1 = cassaPercDat.getApe();
				BigDecimal istrProf1 = cassaPercDat.getIstruzprof();
				BigDecimal adesNaz1 = cassaPercDat.getAdesionecontrattnaz();
				BigDecimal adesTerr1 = cassaPercDat.getAdesionecontrattterr();
				BigDecimal prevSoc1 = cassaPercDat.getPrevidenzasociale();
				BigDecimal fondoSic1 = cassaPercDat.getFondosicurezza();
				BigDecimal vestiario = cassaPercDat.getVestiario();
				
				BigDecimal fondoTerrQualifSett = cassaPercDat.getFondoterrqualifsett();
				BigDecimal integMalInf = cassaPercDat.getIntegmalinf();
				BigDecimal sviluppoTerritoriale = cassaPercDat.getQuotasvilterr();
				BigDecimal prevediImpresa = cassaPercDat.getPrevediimpresa();
				BigDecimal contribStraordinario = cassaPercDat.getContribstraordinario();
				
				
				BigDecimal fondoNorma = cassaPercDat.getFondonormapremiale();
				BigDecimal fondoRlst = cassaPercDat.getFondorlst();
				BigDecimal scuola = cassaPercDat.getScuolaedile();

				
				BigDecimal fondoIncOcc = cassaPercDat.getFondoincentivooccupazione();
				BigDecimal fondoPrepens = cassaPercDat.getFondoprepensionamento();
				BigDecimal fondoSanit = cassaPercDat.getFondosanitario();
				BigDecimal fondoSanitImpieg = cassaPercDat.getFondosanitarioimpiegati();
				
				BigDecimal contribAnceProv = cassaPercDat.getAnceprov();
				BigDecimal contribAnceNaz = cassaPercDat.getAncenaz();

				// The employer cells are enabled, so after loading the user can edit any of these
				// values, and each change triggers a recompute on focus loss.
				this.textFieldApe1.setBigDecimal(ape1);
				this.textFieldIstrProf1.setBigDecimal(istrProf1);
				this.textFieldAdesNaz1.setBigDecimal(adesNaz1);
				this.textFieldAdesTerr1.setBigDecimal(adesTerr1);
				this.textFieldPrevSoc1.setBigDecimal(prevSoc1);
				this.textFieldFondoSic1.setBigDecimal(fondoSic1);
				this.textFieldPrestazExtraVest1.setBigDecimal(vestiario);
				
				this.textFieldFondoTerrQualifSett1.setBigDecimal(fondoTerrQualifSett);
				this.textFieldIntegMalInf1.setBigDecimal(integMalInf);
				this.textFieldSviluppoTerritoriale1.setBigDecimal(sviluppoTerritoriale);
				this.textFieldPrevediImpresa1.setBigDecimal(prevediImpresa);
				this.textFieldContributoStraordinario1.setBigDecimal(contribStraordinario);
				
				this.textFieldFondoNormaPremiale1.setBigDecimal(fondoNorma);
				this.textFieldFondoRlst1.setBigDecimal(fondoRlst);
				this.textFieldScuolaEdile1.setBigDecimal(scuola);
				
				this.textFieldFondoIncentOccupaz1.setBigDecimal(fondoIncOcc);
				this.textFieldFondoPrepens1.setBigDecimal(fondoPrepens);
				this.textFieldFondoSanitario1.setBigDecimal(fondoSanit);
				this.textFieldFondoSanitarioImpieg1.setBigDecimal(fondoSanitImpieg);
				
				
				this.textFieldContribAnceProv1.setBigDecimal(contribAnceProv);
				this.textFieldContribAnceNaz1.setBigDecimal(contribAnceNaz);
			} 
		}
		// This runs in every case, including a null configuration or missing records, so the
		// totals always match what the grid shows after a load.
		this.updateTot();
	}
	


	/**
	 * Rebuilds all totals from the current cell contents. The row totals must come first:
	 * updateTotVert reads the column-3 cells, and updateTotaleOrizz begins by clearing them. With
	 * the calls reversed, Tot3 would be summed from the previous or cleared row totals.
	 */
	public void updateTot() {
		updateTotaleOrizz();
		updateTotVert();
	}

	/**
	 * Sums each column over rows 1 to 18 into the Totale row. Rows 20 to 22, which lie below that
	 * row, are left out of all three lists.
	 */
	private void updateTotVert() {
		// Clearing first means a sum that fails or yields nothing leaves the Totale row empty
		// rather than showing a stale sum.
		this.clearTotVert();
		

		// Each list holds the 18 cells of one column, in grid order from row 1 to row 18. list1
		// reads the employer cells, list2 the employee cells and list3 the row totals.
		List<BigDecimal> list1 = new ArrayList<BigDecimal>();
		List<BigDecimal> list2 = new ArrayList<BigDecimal>();
		List<BigDecimal> list3 = new ArrayList<BigDecimal>();
		
		list1.add(this.textFieldApe1.getBigDecimal());
		list1.add(this.textFieldIstrProf1.getBigDecimal());
		list1.add(this.textFieldAdesNaz1.getBigDecimal());
		list1.add(this.textFieldAdesTerr1.getBigDecimal());
		list1.add(this.textFieldPrevSoc1.getBigDecimal());
		list1.add(this.textFieldFondoSic1.getBigDecimal());
		list1.add(this.textFieldPrestazExtraVest1.getBigDecimal());
		
		list1.add(this.textFieldFondoTerrQualifSett1.getBigDecimal());
		list1.add(this.textFieldIntegMalInf1.getBigDecimal());
		list1.add(this.textFieldSviluppoTerritoriale1.getBigDecimal());
		list1.add(this.textFieldPrevediImpresa1.getBigDecimal());
		list1.add(this.textFieldContributoStraordinario1.getBigDecimal());
		
		list1.add(this.textFieldFondoNormaPremiale1.getBigDecimal());
		list1.add(this.textFieldFondoRlst1.getBigDecimal());
		list1.add(this.textFieldScuolaEdile1.getBigDecimal());
		
		list1.add(this.textFieldFondoIncentOccupaz1.getBigDecimal());
		list1.add(this.textFieldFondoPrepens1.getBigDecimal());
		list1.add(this.textFieldFondoSanitario1.getBigDecimal());


		// The disabled employee cells are read along with the enabled ones, so loaded values count
		// in Tot2 even though the user cannot change them.
		list2.add(this.textFieldApe2.getBigDecimal());
		list2.add(this.textFieldIstrProf2.getBigDecimal());
		list2.add(this.textFieldAdesNaz2.getBigDecimal());
		list2.add(this.textFieldAdesTerr2.getBigDecimal());
		list2.add(this.textFieldPrevSoc2.getBigDecimal());
		list2.add(this.textFieldFondoSic2.getBigDecimal());
		list2.add(this.textFieldPrestazExtraVest2.getBigDecimal());
		
		list2.add(this.textFieldFondoTerrQualifSett2.getBigDecimal());
		list2.add(this.textFieldIntegMalInf2.getBigDecimal());
		list2.add(this.textFieldSviluppoTerritoriale2.getBigDecimal());
		list2.add(this.textFieldPrevediImpresa2.getBigDecimal());
		list2.add(this.textFieldContributoStraordinario2.getBigDecimal());
		
		list2.add(this.textFieldFondoNormaPremiale2.getBigDecimal());

		list2.add(this.textFieldFondoRlst2.getBigDecimal());
		list2.add(this.textFieldScuolaEdile2.getBigDecimal());
		
		list2.add(this.textFieldFondoIncentOccupaz2.getBigDecimal());
		list2.add(this.textFieldFondoPrepens2.getBigDecimal());
		list2.add(this.textFieldFondoSanitario2.getBigDecimal());


		// These are the cells that updateTotaleOrizz has just written, which is why updateTot has
		// to call it before this method.
		list3.add(this.textFieldApe3.getBigDecimal());
		list3.add(this.textFieldIstrProf3.getBigDecimal());
		list3.add(this.textFieldAdesNaz3.getBigDecimal());
		list3.add(this.textFieldAdesTerr3.getBigDecimal());
		list3.add(this.textFieldPrevSoc3.getBigDecimal());
		list3.add(this.textFieldFondoSic3.getBigDecimal());
		list3.add(this.textFieldPrestazExtraVest3.getBigDecimal());
		
		list3.add(this.textFieldFondoTerrQualifSett3.getBigDecimal());
		list3.add(this.textFieldIntegMalInf3.getBigDecimal());
		list3.add(this.textFieldSviluppoTerritoriale3.getBigDecimal());
		list3.add(this.textFieldPrevediImpresa3.getBigDecimal());
		list3.add(this.textFieldContributoStraordinario3.getBigDecimal());
		
		list3.add(this.textFieldFondoNormaPremiale3.getBigDecimal());
		list3.add(this.textFieldFondoRlst3.getBigDecimal());
		list3.add(this.textFieldScuolaEdile3.getBigDecimal());

		list3.add(this.textFieldFondoIncentOccupaz3.getBigDecimal());
		list3.add(this.textFieldFondoPrepens3.getBigDecimal());
		list3.add(this.textFieldFondoSanitario3.getBigDecimal());


		// Example: if rows 1 and 2 hold 1.00 and 0.50 in column 1, and every other employer cell
		// sums to 3.00, then tot1 is 4.50 and is written to Tot1 below.
		BigDecimal tot1 = MathUtils.sumArray(list1);
		BigDecimal tot2 = MathUtils.sumArray(list2);
		BigDecimal tot3 = MathUtils.sumArray(list3);

		// Tot3 comes from list3, not from tot1 plus tot2. It includes only the rows whose column-3
		// cell updateTotaleOrizz has filled.
		this.textFieldTot1.setBigDecimal(tot1);
		this.textFieldTot2.setBigDecimal(tot2);
		this.textFieldTot3.setBigDecimal(tot3);
	}

	/**
	 * Writes each row's column-3 cell as the sum of its column-1 and column-2 cells, for rows 1 to
	 * 18 and 20 to 22. Each row is independent: no row's sum reads another row's cells.
	 */
	private void updateTotaleOrizz() {
		// Clearing first keeps a row's total from showing a stale value if that row's sum step
		// does not set it.
		this.clearTotOriz();
		// Example: Ape1 holding 1.50 and Ape2 holding 0.50 gives 2.00 in Ape3. Every following
		// pair applies the same two-cell sum to its own row.
		BigDecimal totApe = MathUtils.sumWithNull(this.textFieldApe1.getBigDecimal(), this.textFieldApe2.getBigDecimal());
		this.textFieldApe3.setBigDecimal(totApe);
		BigDecimal totIstrProf = MathUtils.sumWithNull(this.textFieldIstrProf1.getBigDecimal(),
				this.textFieldIstrProf2.getBigDecimal());
		this.textFieldIstrProf3.setBigDecimal(totIstrProf);
		BigDecimal totAdesNaz = MathUtils.sumWithNull(this.textFieldAdesNaz1.getBigDecimal(),
				this.textFieldAdesNaz2.getBigDecimal());
		this.textFieldAdesNaz3.setBigDecimal(totAdesNaz);
		BigDecimal totAdesTerr = MathUtils.sumWithNull(this.textFieldAdesTerr1.getBigDecimal(),
				this.textFieldAdesTerr2.getBigDecimal());
		this.textFieldAdesTerr3.setBigDecimal(totAdesTerr);
		BigDecimal totPrevSoc = MathUtils.sumWithNull(this.textFieldPrevSoc1.getBigDecimal(),
				this.textFieldPrevSoc2.getBigDecimal());
		this.textFieldPrevSoc3.setBigDecimal(totPrevSoc);
		BigDecimal totFondoSic = MathUtils.sumWithNull(this.textFieldFondoSic1.getBigDecimal(),
				this.textFieldFondoSic2.getBigDecimal());
		this.textFieldFondoSic3.setBigDecimal(totFondoSic);
		BigDecimal totVest = MathUtils.sumWithNull(this.textFieldPrestazExtraVest1.getBigDecimal(),
				this.textFieldPrestazExtraVest2.getBigDecimal());
		this.textFieldPrestazExtraVest3.setBigDecimal(totVest);
		
		// Sommo le celle dei campi su due colonne del totale
		BigDecimal totFondoTerrQualifSett = MathUtils.sumWithNull(this.textFieldFondoTerrQualifSett1.getBigDecimal(),
				this.textFieldFondoTerrQualifSett2.getBigDecimal());
		this.textFieldFondoTerrQualifSett3.setBigDecimal(totFondoTerrQualifSett);
		BigDecimal totIntegMalInf = MathUtils.sumWithNull(this.textFieldIntegMalInf1.getBigDecimal(),
				this.textFieldIntegMalInf2.getBigDecimal());
		this.textFieldIntegMalInf3.setBigDecimal(totIntegMalInf);
		BigDecimal totSviluppoTerritoriale = MathUtils.sumWithNull(this.textFieldSviluppoTerritoriale1.getBigDecimal(),
				this.textFieldSviluppoTerritoriale2.getBigDecimal());
		this.textFieldSviluppoTerritoriale3.setBigDecimal(totSviluppoTerritoriale);
		BigDecimal totPrevediImpresa = MathUtils.sumWithNull(this.textFieldPrevediImpresa1.getBigDecimal(),
				this.textFieldPrevediImpresa2.getBigDecimal());
		this.textFieldPrevediImpresa3.setBigDecimal(totPrevediImpresa);
		BigDecimal totContribStraordinario = MathUtils.sumWithNull(this.textFieldContributoStraordinario1.getBigDecimal(),
				this.textFieldContributoStraordinario2.getBigDecimal());
		this.textFieldContributoStraordinario3.setBigDecimal(totContribStraordinario);
		BigDecimal totFondoNormaPremiale = MathUtils.sumWithNull(this.textFieldFondoNormaPremiale1.getBigDecimal(),
				this.textFieldFondoNormaPremiale2.getBigDecimal());
		this.textFieldFondoNormaPremiale3.setBigDecimal(totFondoNormaPremiale);
		BigDecimal totScuolaEdile = MathUtils.sumWithNull(this.textFieldScuolaEdile1.getBigDecimal(),
				this.textFieldScuolaEdile2.getBigDecimal());
		this.textFieldScuolaEdile3.setBigDecimal(totScuolaEdile);
		BigDecimal totFondoRlst = MathUtils.sumWithNull(this.textFieldFondoRlst1.getBigDecimal(),
				this.textFieldFondoRlst2.getBigDecimal());
		this.textFieldFondoRlst3.setBigDecimal(totFondoRlst);
		
		
		// The rows from here down (16 to 18 and then 20) are summed the same way; only rows 16 to
		// 18 also feed the column totals.
		BigDecimal totFondoIncentOccupaz = MathUtils.sumWithNull(this.textFieldFondoIncentOccupaz1.getBigDecimal(),
				this.textFieldFondoIncentOccupaz2.getBigDecimal());
		this.textFieldFondoIncentOccupaz3.setBigDecimal(totFondoIncentOccupaz);
		BigDecimal totFondoPrepens = MathUtils.sumWithNull(this.textFieldFondoPrepens1.getBigDecimal(),
				this.textFieldFondoPrepens2.getBigDecimal());
		this.textFieldFondoPrepens3.setBigDecimal(totFondoPrepens);
		BigDecimal totFondoSanitario = MathUtils.sumWithNull(this.textFieldFondoSanitario1.getBigDecimal(),
				this.textFieldFondoSanitario2.getBigDecimal());
		this.textFieldFondoSanitario3.setBigDecimal(totFondoSanitario);
		BigDecimal totFondoSanitarioImpieg = MathUtils.sumWithNull(this.textFieldFondoSanitarioImpieg1.getBigDecimal(),
				this.textFieldFondoSanitarioImpieg2.getBigDecimal());
		this.textFieldFondoSanitarioImpieg3.setBigDecimal(totFondoSanitarioImpieg);
		
		// Rows 21 and 22 are totalled last. Their column-2 cells are disabled, so the sum shows
		// the typed employer share plus the loaded employee share.
		BigDecimal totContribAnceProv = MathUtils.sumWithNull(this.textFieldContribAnceProv1.getBigDecimal(),
				this.textFieldContribAnceProv2.getBigDecimal());
		this.textFieldContribAnceProv3.setBigDecimal(totContribAnceProv);

		BigDecimal totContribAnceNaz = MathUtils.sumWithNull(this.textFieldContribAnceNaz1.getBigDecimal(),
				this.textFieldContribAnceNaz2.getBigDecimal());
		this.textFieldContribAnceNaz3.setBigDecimal(totContribAnceNaz);
		

		BigDecimal tot = MathUtils.sumWithNull(this.textFieldTot1.getBigDecimal(),
				this.textFieldTot2.getBigDecimal());


	}

	/**
	 * Copies columns 1 and 2 back into the configuration's two percentage records. Column 3 and
	 * the Totale row are not written, because they are always recomputed from the stored shares.
	 */
	public void save(CnceCassaedileconfig cassaConfig) {
		if (cassaConfig != null) {
			// getOrCreate is used here instead of the get used by updateFields, so a configuration
			// that had no records receives them on save. The keys stay 1 for the employer column
			// and 2 for the employee column.
			CnceCassaedileperc cassaPercDat = CnceCassaedileperc.getOrCreate(cassaConfig, 1);
			CnceCassaedileperc cassaPercLav = CnceCassaedileperc.getOrCreate(cassaConfig, 2);
			if (cassaPercLav != null) {
				// Disabled cells are saved too. They hold whatever updateFields loaded, so a load
				// followed by a save writes those values back unchanged.
				cassaPercLav.setApe(this.textFieldApe2.getBigDecimal());
				cassaPercLav.setIstruzprof(this.textFieldIstrProf2.getBigDecimal());
				cassaPercLav.setAdesionecontrattnaz(this.textFieldAdesNaz2.getBigDecimal());
				cassaPercLav.setAdesionecontrattterr(this.textFieldAdesTerr2.getBigDecimal());
				cassaPercLav.setPrevidenzasociale(this.textFieldPrevSoc2.getBigDecimal());
				cassaPercLav.setFondosicurezza(this.textFieldFondoSic2.getBigDecimal());
				cassaPercLav.setVestiario(this.textFieldPrestazExtraVest2.getBigDecimal());
				
				cassaPercLav.setFondoterrqualifsett(this.textFieldFondoTerrQualifSett2.getBigDecimal());
				cassaPercLav.setIntegmalinf(this.textFieldIntegMalInf2.getBigDecimal());
				cassaPercLav.setQuotasvilterr(this.textFieldSviluppoTerritoriale2.getBigDecimal());
				cassaPercLav.setPrevediimpresa(this.textFieldPrevediImpresa2.getBigDecimal());
				cassaPercLav.setContribstraordinario(this.textFieldContributoStraordinario2.getBigDecimal());
				
				cassaPercLav.setFondonormapremiale(this.textFieldFondoNormaPremiale2.getBigDecimal());
				cassaPercLav.setFondorlst(this.textFieldFondoRlst2.getBigDecimal());

				cassaPercLav.setScuolaedile(this.textFieldScuolaEdile2.getBigDecimal());
				
				cassaPercLav.setFondoincentivooccupazione(this.textFieldFondoIncentOccupaz2.getBigDecimal());
				cassaPercLav.setFondoprepensionamento(this.textFieldFondoPrepens2.getBigDecimal());
				cassaPercLav.setFondosanitario(this.textFieldFondoSanitario2.getBigDecimal());
				cassaPercLav.setFondosanitarioimpiegati(this.textFieldFondoSanitarioImpieg2.getBigDecimal());
			} 
			if (cassaPercDat != null) {
				// Column 1 maps to the key-1 record with the same setter names as column 2, row
				// for row, so a value moves to the same property on the other record if its cell
				// suffix is changed.
				cassaPercDat.setApe(this.textFieldApe1.getBigDecimal());
				cassaPercDat.setIstruzprof(this.textFieldIstrProf1.getBigDecimal());
				cassaPercDat.setAdesionecontrattnaz(this.textFieldAdesNaz1.getBigDecimal());
				cassaPercDat.setAdesionecontrattterr(this.textFieldAdesTerr1.getBigDecimal());
				cassaPercDat.setPrevidenzasociale(this.textFieldPrevSoc1.getBigDecimal());
				cassaPercDat.setFondosicurezza(this.textFieldFondoSic1.getBigDecimal());
				cassaPercDat.setVestiario(this.textFieldPrestazExtraVest1.getBigDecimal());
				
				cassaPercDat.setFondoterrqualifsett(this.textFieldFondoTerrQualifSett1.getBigDecimal());
				cassaPercDat.setIntegmalinf(this.textFieldIntegMalInf1.getBigDecimal());
				cassaPercDat.setQuotasvilterr(this.textFieldSviluppoTerritoriale1.getBigDecimal());
				cassaPercDat.setPrevediimpresa(this.textFieldPrevediImpresa1.getBigDecimal());
				cassaPercDat.setContribstraordinario(this.textFieldContributoStraordinario1.getBigDecimal());
				
				cassaPercDat.setFondonormapremiale(this.textFieldFondoNormaPremiale1.getBigDecimal());
				cassaPercDat.setFondorlst(this.textFieldFondoRlst1.getBigDecimal());
				cassaPercDat.setScuolaedile(this.textFieldScuolaEdile1.getBigDecimal());
				
				cassaPercDat.setFondoincentivooccupazione(this.textFieldFondoIncentOccupaz1.getBigDecimal());
				cassaPercDat.setFondoprepensionamento(this.textFieldFondoPrepens1.getBigDecimal());
				cassaPercDat.setFondosanitario(this.textFieldFondoSanitario1.getBigDecimal());
				cassaPercDat.setFondosanitarioimpiegati(this.textFieldFondoSanitarioImpieg1.getBigDecimal());
				
				// These two values come from rows 21 and 22, which sit below the Totale row but
				// are stored like every other share.
				cassaPercDat.setAnceprov(this.textFieldContribAnceProv1.getBigDecimal());
				cassaPercDat.setAncenaz(this.textFieldContribAnceNaz1.getBigDecimal());
			} 

		}

	}

	/**
	 * Toggles the editable flag of the input cells in rows 1 to 6. Other rows and the computed
	 * cells keep their current flags.
	 */
	public void setReadOnly(boolean readOnly) {
		boolean editable = !readOnly;
		// setEditable is separate from setEnabled. Cells disabled in the constructor, such as Ape2
		// or FondoSic2, stay disabled and unfocusable even when editable is set to true here.
		this.textFieldApe1.setEditable(editable);
		this.textFieldApe2.setEditable(editable);
		this.textFieldIstrProf1.setEditable(editable);
		this.textFieldIstrProf2.setEditable(editable);
		this.textFieldAdesNaz1.setEditable(editable);
		this.textFieldAdesNaz2.setEditable(editable);
		this.textFieldAdesTerr1.setEditable(editable);
		this.textFieldAdesTerr2.setEditable(editable);
		this.textFieldPrevSoc1.setEditable(editable);
		this.textFieldPrevSoc2.setEditable(editable);
		this.textFieldFondoSic1.setEditable(editable);
		this.textFieldFondoSic2.setEditable(editable);
	}
}

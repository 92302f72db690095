/*
 * Swing panel for choosing, for each week of the payroll month, which INPS week coverage code
 * applies, and writing that choice back to stored week records. The constructor builds a grid of
 * six week rows with four exclusive radio buttons each, and indexes the buttons and labels in
 * lists by week. update() clears the grid, labels and enables the rows from the session's
 * reference month and pay period, then selects each week's stored code. save() reads the selection
 * into a map keyed by week number and, for each pay-period week, deletes or updates its record
 * before refreshing the events summary panel. save() walks the pay-period week list that update()
 * fills, so update() must have run with a selected dato first.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsTipocopertura;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.SettimanaEvento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;

public class PanelCopertSett extends MyPanelWithSave {

	/**
	 * Tooltips for the four column headers. Each names the coverage code its column writes,
	 * matching the constants in getCopertureFromGui: "0" cancellation, "X" totally paid, "2"
	 * partially paid, "1" totally unpaid.
	 */
	private static final String HINT0 = "Annullamento (cod. \"0\").";
	private static final String HINT1 = "Per \"totalmente retribuita\" si intende la settimana in cui sia dovuta la retribuzione e questa non abbia subito una riduzione a causa di eventi tutelati dalla legge, per l'accredito dei contributi figurativi (cod . \"X\").";
	private static final String HINT2 = "Per \"parzialmente retribuita\" si intende la settimana in cui la retribuzione abbia subito una riduzione a causa di eventi tutelati dalla legge, per l'accredito dei contributi figurativi (cod. \"2\").";
	private static final String HINT3 = "Per \"totalmente non retribuita\" si intende la settimana in cui NON sia dovuta la retribuzione a causa di eventi tutelati dalla legge, per l'accredito dei contributi figurativi (cod. \"1\").";

	/**
	 * Full instruction text for the read-only pane built by getTextFieldIstr. Unlike the header
	 * tooltips, it is set as is and is not passed through StringUtils.format.
	 */
	private static final String HINT4 = "Per \"totalmente retribuita\" si intende la settimana in cui sia dovuta la retribuzione e questa non abbia subito una riduzione a causa di eventi tutelati dalla legge, per l'accredito dei contributi figurativi.\nPer 'totalmente non retribuita' si intende la settimana in cui non sia dovuta la retribuzione a causa di eventi tutelati dalla legge, per l'accredito dei contributi figurativi.\nPer 'parzialmente retribuita' si intende la settimana in cui la retribuzione abbia subito una riduzione a causa di eventi tutelati dalla legge, per l'accredito dei contributi figurativi.\nLa settimana in cui vi sia riduzione di retribuzione per eventi diversi da quelli di cui ai punti precedenti, deve essere indicata come settimana 'X'.\nLa settimana in cui vi sia assenza di retribuzione per eventi diversi da quelli di cui ai punti precedenti non deve essere indicata.";

	/**
	 * Grid holding every control of this panel, built once by getPanelCenter.
	 */
	private MyPanelBase panelCenter = null;

	/**
	 * For week N (1-6) there is one button each for totally paid, partially paid and totally
	 * unpaid, plus the Ann buttons declared further down. Each button is created on the first call
	 * to its getter.
	 */
	private MyRadioButton radioButtonTotRetrib2Sett = null;

	private MyRadioButton radioButtonTotRetrib1Sett = null;

	private MyRadioButton radioButtonParzRetrib1Sett = null;

	private MyRadioButton radioButtonParzRetrib2Sett = null;

	private MyRadioButton radioButtonTotRetrib3Sett = null;

	private MyRadioButton radioButtonParzRetrib3Sett = null;

	private MyRadioButton radioButtonTotNonRetrib1Sett = null;

	private MyRadioButton radioButtonTotNonRetrib2Sett = null;

	private MyRadioButton radioButtonTotNonRetrib3Sett = null;

	private MyRadioButton radioButtonTotRetrib4Sett = null;
	private MyRadioButton radioButtonParzRetrib4Sett = null;
	private MyRadioButton radioButtonTotNonRetrib4Sett = null;

	private MyRadioButton radioButtonTotRetrib5Sett = null;
	private MyRadioButton radioButtonParzRetrib5Sett = null;
	private MyRadioButton radioButtonTotRetrib6Sett = null;
	private MyRadioButton radioButtonTotNonRetrib5Sett = null;
	private MyRadioButton radioButtonParzRetrib6Sett = null;
	private MyRadioButton radioButtonTotNonRetrib6Sett = null;
	/**
	 * Second-column labels of rows 1-6. They start as the digits 1-6; updateWeeksInMonth gives
	 * them the week's text, and abilitaSettimana sets "-" when a row is disabled.
	 */
	private MyLabel label1SettPeriodo;
	private MyLabel label2SettPeriodo;
	private MyLabel label3SettPeriodo;
	private MyLabel label4SettPeriodo;
	private MyLabel label5SettPeriodo;
	private MyLabel label6SettPeriodo;

	/**
	 * Number of weeks the solar month splits into, set by updateWeeksInMonth. getCopertureFromGui
	 * reads it to decide whether rows 5 and 6 exist.
	 */
	private int numSettimaneNelMese = 0;
	/**
	 * Weeks of the pay period, filled by updateLabelsAndEnableRadioButtons and iterated by save().
	 * It stays null until update() has run with a selected dato.
	 */
	private List<TimeInterval> weeksArray = null;

	/**
	 * The four buttons of one week, in the fixed order TotRetrib, ParzRetrib, TotNonRetrib, Ann.
	 * updateValues picks buttons by these positions 0-3.
	 */
	private List<MyRadioButton> arraySett1 = new ArrayList<MyRadioButton>();
	private List<MyRadioButton> arraySett2 = new ArrayList<MyRadioButton>();
	private List<MyRadioButton> arraySett3 = new ArrayList<MyRadioButton>();
	private List<MyRadioButton> arraySett4 = new ArrayList<MyRadioButton>();
	private List<MyRadioButton> arraySett5 = new ArrayList<MyRadioButton>();
	private List<MyRadioButton> arraySett6 = new ArrayList<MyRadioButton>();

	/**
	 * Per-week button lists where index n-1 holds week n. abilitaSettimana, clearFields and
	 * updateValues reach the buttons through this list.
	 */
	private List<List<MyRadioButton>> radioButtonsArrayArray = new ArrayList<List<MyRadioButton>>();
	/**
	 * Period labels where index n-1 holds week n. It is filled in the constructor only after
	 * getPanelCenter has created the labels.
	 */
	private List<MyLabel> labelsList = new ArrayList<MyLabel>();

	/**
	 * One group per week, so selecting a coverage in a row clears only the other buttons of that
	 * same row.
	 */
	private ButtonGroup bg1 = new ButtonGroup();
	private ButtonGroup bg2 = new ButtonGroup();
	private ButtonGroup bg3 = new ButtonGroup();
	private ButtonGroup bg4 = new ButtonGroup();
	private ButtonGroup bg5 = new ButtonGroup();
	private ButtonGroup bg6 = new ButtonGroup();
	private MyRadioButton radioButtonAnn1Sett = null;
	private MyRadioButton radioButtonAnn2Sett = null;
	private MyRadioButton radioButtonAnn3Sett = null;
	private MyRadioButton radioButtonAnn4Sett = null;
	private MyRadioButton radioButtonAnn5Sett = null;
	private MyRadioButton radioButtonAnn6Sett = null;

	/**
	 * Read-only pane that shows HINT4, created by getTextFieldIstr.
	 */
	private MyTextPaneWithScroll textFieldIstr = null;

	/**
	 * getPanelCenter() is called first because it creates the six period labels. Adding the labels
	 * to labelsList before that call would store nulls, and abilitaSettimana would then fail on
	 * setText.
	 */
	public PanelCopertSett() {
		setTitle("Copertura settimane Inps");
		addPanel(getPanelCenter());
		// Each group receives the four buttons of its week. Because getPanelCenter already created
		// them, the getters here return the same instances that sit in the grid.
		bg1.add(getRadioButtonTotRetrib1Sett());
		bg1.add(getRadioButtonParzRetrib1Sett());
		bg1.add(getRadioButtonTotNonRetrib1Sett());
		bg1.add(getRadioButtonAnn1Sett());
		bg2.add(getRadioButtonTotRetrib2Sett());
		bg2.add(getRadioButtonParzRetrib2Sett());
		bg2.add(getRadioButtonTotNonRetrib2Sett());
		bg2.add(getRadioButtonAnn2Sett());
		bg3.add(getRadioButtonTotRetrib3Sett());
		bg3.add(getRadioButtonParzRetrib3Sett());
		bg3.add(getRadioButtonTotNonRetrib3Sett());
		bg3.add(getRadioButtonAnn3Sett());
		bg4.add(getRadioButtonTotRetrib4Sett());
		bg4.add(getRadioButtonParzRetrib4Sett());
		bg4.add(getRadioButtonTotNonRetrib4Sett());
		bg4.add(getRadioButtonAnn4Sett());
		bg5.add(getRadioButtonTotRetrib5Sett());
		bg5.add(getRadioButtonParzRetrib5Sett());
		bg5.add(getRadioButtonTotNonRetrib5Sett());
		bg5.add(getRadioButtonAnn5Sett());
		bg6.add(getRadioButtonTotRetrib6Sett());
		bg6.add(getRadioButtonParzRetrib6Sett());
		bg6.add(getRadioButtonTotNonRetrib6Sett());
		bg6.add(getRadioButtonAnn6Sett());
		// The order here is what makes updateValues correct: codes X, 2, 1 and 0 select positions
		// 0, 1, 2 and 3 respectively.
		arraySett1.add(getRadioButtonTotRetrib1Sett());
		arraySett1.add(getRadioButtonParzRetrib1Sett());
		arraySett1.add(getRadioButtonTotNonRetrib1Sett());
		arraySett1.add(getRadioButtonAnn1Sett());
		arraySett2.add(getRadioButtonTotRetrib2Sett());
		arraySett2.add(getRadioButtonParzRetrib2Sett());
		arraySett2.add(getRadioButtonTotNonRetrib2Sett());
		arraySett2.add(getRadioButtonAnn2Sett());
		arraySett3.add(getRadioButtonTotRetrib3Sett());
		arraySett3.add(getRadioButtonParzRetrib3Sett());
		arraySett3.add(getRadioButtonTotNonRetrib3Sett());
		arraySett3.add(getRadioButtonAnn3Sett());
		arraySett4.add(getRadioButtonTotRetrib4Sett());
		arraySett4.add(getRadioButtonParzRetrib4Sett());
		arraySett4.add(getRadioButtonTotNonRetrib4Sett());
		arraySett4.add(getRadioButtonAnn4Sett());
		arraySett5.add(getRadioButtonTotRetrib5Sett());
		arraySett5.add(getRadioButtonParzRetrib5Sett());
		arraySett5.add(getRadioButtonTotNonRetrib5Sett());
		arraySett5.add(getRadioButtonAnn5Sett());
		arraySett6.add(getRadioButtonTotRetrib6Sett());
		arraySett6.add(getRadioButtonParzRetrib6Sett());
		arraySett6.add(getRadioButtonTotNonRetrib6Sett());
		arraySett6.add(getRadioButtonAnn6Sett());
		// The lists are appended in week order, so radioButtonsArrayArray.get(n - 1) is week n.
		radioButtonsArrayArray.add(arraySett1);
		radioButtonsArrayArray.add(arraySett2);
		radioButtonsArrayArray.add(arraySett3);
		radioButtonsArrayArray.add(arraySett4);
		radioButtonsArrayArray.add(arraySett5);
		radioButtonsArrayArray.add(arraySett6);
		labelsList.add(label1SettPeriodo);
		labelsList.add(label2SettPeriodo);
		labelsList.add(label3SettPeriodo);
		labelsList.add(label4SettPeriodo);
		labelsList.add(label5SettPeriodo);
		labelsList.add(label6SettPeriodo);
	}

	/**
	 * Builds the grid on the first call and returns the same panel afterwards. Columns: 0 week
	 * name, 1 week dates, 2 totally paid, 3 partially paid, 4 totally unpaid, 5 cancellation. Row
	 * 0 holds the instructions, row 1 the column headers, and rows 2-7 weeks 1 to 6.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			// The instruction pane starts at column 1 and spans the five columns up to 5, beside
			// its label in column 0. ipadx 200 and ipady 50 add to its minimum size so the pane
			// gets a usable width and height in the grid.
			GridBagConstraints gbc_textFieldIstr = new GridBagConstraints();
			gbc_textFieldIstr.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldIstr.gridy = 0;
			gbc_textFieldIstr.weightx = 0;
			gbc_textFieldIstr.gridwidth = 5;
			gbc_textFieldIstr.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldIstr.ipady = 50;
			gbc_textFieldIstr.ipadx = 200;
			gbc_textFieldIstr.gridx = 1;
			GridBagConstraints gbc_labelIstr = new GridBagConstraints();
			gbc_labelIstr.gridx = 0;
			gbc_labelIstr.anchor = GridBagConstraints.WEST;
			gbc_labelIstr.insets = new Insets(10, 10, 5, 10);
			gbc_labelIstr.gridy = 0;
			// ANNULLAMENTO
			GridBagConstraints gbc_radioButtonAnn6Sett = new GridBagConstraints();
			// Every week 6 component uses a bottom inset of 10 instead of 5, leaving a margin
			// under the last row of the grid.
			gbc_radioButtonAnn6Sett.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonAnn6Sett.gridx = 5;
			gbc_radioButtonAnn6Sett.gridy = 7;
			GridBagConstraints gbc_radioButtonAnn5Sett = new GridBagConstraints();
			gbc_radioButtonAnn5Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonAnn5Sett.gridx = 5;
			gbc_radioButtonAnn5Sett.gridy = 6;
			GridBagConstraints gbc_radioButtonAnn4Sett = new GridBagConstraints();
			gbc_radioButtonAnn4Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonAnn4Sett.gridx = 5;
			gbc_radioButtonAnn4Sett.gridy = 5;
			GridBagConstraints gbc_radioButtonAnn3Sett = new GridBagConstraints();
			gbc_radioButtonAnn3Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonAnn3Sett.gridx = 5;
			gbc_radioButtonAnn3Sett.gridy = 4;
			GridBagConstraints gbc_radioButtonAnn2Sett = new GridBagConstraints();
			gbc_radioButtonAnn2Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonAnn2Sett.gridx = 5;
			gbc_radioButtonAnn2Sett.gridy = 3;
			GridBagConstraints gbc_radioButtonAnn1Sett = new GridBagConstraints();
			gbc_radioButtonAnn1Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonAnn1Sett.gridx = 5;
			gbc_radioButtonAnn1Sett.gridy = 2;
			GridBagConstraints gbc_labelAnn = new GridBagConstraints();
			gbc_labelAnn.anchor = GridBagConstraints.WEST;
			gbc_labelAnn.gridx = 5;
			gbc_labelAnn.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnn.gridy = 1;
			GridBagConstraints gbc_label6Sett = new GridBagConstraints();
			gbc_label6Sett.gridx = 0;
			gbc_label6Sett.insets = new Insets(5, 10, 10, 10);
			gbc_label6Sett.anchor = GridBagConstraints.WEST;
			gbc_label6Sett.gridy = 7;
			GridBagConstraints gbc_label5Sett = new GridBagConstraints();
			gbc_label5Sett.gridx = 0;
			gbc_label5Sett.anchor = GridBagConstraints.WEST;
			gbc_label5Sett.insets = new Insets(5, 10, 5, 10);
			gbc_label5Sett.gridy = 6;
			GridBagConstraints gbc_label4Sett = new GridBagConstraints();
			gbc_label4Sett.gridx = 0;
			gbc_label4Sett.insets = new Insets(5, 10, 5, 10);
			gbc_label4Sett.anchor = GridBagConstraints.WEST;
			gbc_label4Sett.gridy = 5;
			GridBagConstraints gbc_label3Sett = new GridBagConstraints();
			gbc_label3Sett.gridx = 0;
			gbc_label3Sett.anchor = GridBagConstraints.WEST;
			gbc_label3Sett.insets = new Insets(5, 10, 5, 10);
			gbc_label3Sett.gridy = 4;
			GridBagConstraints gbc_label2Sett = new GridBagConstraints();
			gbc_label2Sett.gridx = 0;
			gbc_label2Sett.anchor = GridBagConstraints.WEST;
			gbc_label2Sett.insets = new Insets(5, 10, 5, 10);
			gbc_label2Sett.gridy = 3;
			GridBagConstraints gbc_label1Sett = new GridBagConstraints();
			gbc_label1Sett.gridx = 0;
			gbc_label1Sett.anchor = GridBagConstraints.WEST;
			gbc_label1Sett.insets = new Insets(5, 10, 5, 10);
			gbc_label1Sett.gridy = 2;
			GridBagConstraints gbc_label5SettPeriodo = new GridBagConstraints();
			gbc_label5SettPeriodo.anchor = GridBagConstraints.WEST;
			gbc_label5SettPeriodo.insets = new Insets(5, 10, 5, 10);
			gbc_label5SettPeriodo.gridx = 1;
			gbc_label5SettPeriodo.gridy = 6;
			// The period labels are created here rather than in the constructor. They show plain
			// digits until updateWeeksInMonth gives them the week text.
			label5SettPeriodo = new MyLabel();
			label5SettPeriodo.setText("5");
			GridBagConstraints gbc_label4SettPeriodo = new GridBagConstraints();
			gbc_label4SettPeriodo.anchor = GridBagConstraints.WEST;
			gbc_label4SettPeriodo.insets = new Insets(5, 10, 5, 10);
			gbc_label4SettPeriodo.gridx = 1;
			gbc_label4SettPeriodo.gridy = 5;
			label4SettPeriodo = new MyLabel();
			label4SettPeriodo.setText("4");
			GridBagConstraints gbc_label3SettPeriodo = new GridBagConstraints();
			gbc_label3SettPeriodo.anchor = GridBagConstraints.WEST;
			gbc_label3SettPeriodo.insets = new Insets(5, 10, 5, 10);
			gbc_label3SettPeriodo.gridx = 1;
			gbc_label3SettPeriodo.gridy = 4;
			label3SettPeriodo = new MyLabel();
			label3SettPeriodo.setText("3");
			GridBagConstraints gbc_label2SettPeriodo = new GridBagConstraints();
			gbc_label2SettPeriodo.anchor = GridBagConstraints.WEST;
			gbc_label2SettPeriodo.insets = new Insets(5, 10, 5, 10);
			gbc_label2SettPeriodo.gridx = 1;
			gbc_label2SettPeriodo.gridy = 3;
			label2SettPeriodo = new MyLabel();
			label2SettPeriodo.setText("2");
			GridBagConstraints gbc_label1SettPeriodo = new GridBagConstraints();
			gbc_label1SettPeriodo.anchor = GridBagConstraints.WEST;
			gbc_label1SettPeriodo.insets = new Insets(5, 10, 5, 10);
			gbc_label1SettPeriodo.gridx = 1;
			gbc_label1SettPeriodo.gridy = 2;
			label1SettPeriodo = new MyLabel();
			label1SettPeriodo.setText("1");
			GridBagConstraints gbc_label6SettPeriodo = new GridBagConstraints();
			gbc_label6SettPeriodo.anchor = GridBagConstraints.WEST;
			gbc_label6SettPeriodo.insets = new Insets(5, 10, 10, 10);
			gbc_label6SettPeriodo.gridx = 1;
			gbc_label6SettPeriodo.gridy = 7;
			label6SettPeriodo = new MyLabel();
			label6SettPeriodo.setText("6");
			GridBagConstraints gbc_labelTotNonRetrib = new GridBagConstraints();
			gbc_labelTotNonRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelTotNonRetrib.gridx = 4;
			gbc_labelTotNonRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotNonRetrib.gridy = 1;
			GridBagConstraints gbc_radioButtonTotNonRetrib6Sett = new GridBagConstraints();
			gbc_radioButtonTotNonRetrib6Sett.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonTotNonRetrib6Sett.gridx = 4;
			gbc_radioButtonTotNonRetrib6Sett.gridy = 7;
			GridBagConstraints gbc_radioButtonParzRetrib6Sett = new GridBagConstraints();
			gbc_radioButtonParzRetrib6Sett.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonParzRetrib6Sett.gridx = 3;
			gbc_radioButtonParzRetrib6Sett.gridy = 7;
			GridBagConstraints gbc_radioButtonTotNonRetrib5Sett = new GridBagConstraints();
			gbc_radioButtonTotNonRetrib5Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotNonRetrib5Sett.gridx = 4;
			gbc_radioButtonTotNonRetrib5Sett.gridy = 6;
			GridBagConstraints gbc_radioButtonTotRetrib6Sett = new GridBagConstraints();
			gbc_radioButtonTotRetrib6Sett.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonTotRetrib6Sett.gridx = 2;
			gbc_radioButtonTotRetrib6Sett.gridy = 7;
			GridBagConstraints gbc_radioButtonParzRetrib5Sett = new GridBagConstraints();
			gbc_radioButtonParzRetrib5Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonParzRetrib5Sett.gridx = 3;
			gbc_radioButtonParzRetrib5Sett.gridy = 6;
			GridBagConstraints gbc_radioButtonTotRetrib5Sett = new GridBagConstraints();
			gbc_radioButtonTotRetrib5Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotRetrib5Sett.gridx = 2;
			gbc_radioButtonTotRetrib5Sett.gridy = 6;
			GridBagConstraints gbc_radioButtonTotNonRetrib4Sett = new GridBagConstraints();
			gbc_radioButtonTotNonRetrib4Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotNonRetrib4Sett.gridx = 4;
			gbc_radioButtonTotNonRetrib4Sett.gridy = 5;
			GridBagConstraints gbc_radioButtonParzRetrib4Sett = new GridBagConstraints();
			gbc_radioButtonParzRetrib4Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonParzRetrib4Sett.gridx = 3;
			gbc_radioButtonParzRetrib4Sett.gridy = 5;
			GridBagConstraints gbc_radioButtonTotRetrib4Sett = new GridBagConstraints();
			gbc_radioButtonTotRetrib4Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotRetrib4Sett.gridx = 2;
			gbc_radioButtonTotRetrib4Sett.gridy = 5;
			GridBagConstraints gbc_radioButtonTotNonRetrib3Sett = new GridBagConstraints();
			gbc_radioButtonTotNonRetrib3Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotNonRetrib3Sett.gridx = 4;
			gbc_radioButtonTotNonRetrib3Sett.gridy = 4;
			GridBagConstraints gbc_radioButtonTotNonRetrib2Sett = new GridBagConstraints();
			gbc_radioButtonTotNonRetrib2Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotNonRetrib2Sett.gridx = 4;
			gbc_radioButtonTotNonRetrib2Sett.gridy = 3;
			GridBagConstraints gbc_radioButtonTotNonRetrib1Sett = new GridBagConstraints();
			gbc_radioButtonTotNonRetrib1Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotNonRetrib1Sett.gridx = 4;
			gbc_radioButtonTotNonRetrib1Sett.gridy = 2;
			// PARZIALMENTE RETRIBUITA
			GridBagConstraints gbc_radioButtonParzRetrib3Sett = new GridBagConstraints();
			gbc_radioButtonParzRetrib3Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonParzRetrib3Sett.gridx = 3;
			gbc_radioButtonParzRetrib3Sett.gridy = 4;
			GridBagConstraints gbc_radioButtonTotRetrib3Sett = new GridBagConstraints();
			gbc_radioButtonTotRetrib3Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotRetrib3Sett.gridx = 2;
			gbc_radioButtonTotRetrib3Sett.gridy = 4;
			GridBagConstraints gbc_radioButtonParzRetrib2Sett = new GridBagConstraints();
			gbc_radioButtonParzRetrib2Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonParzRetrib2Sett.gridx = 3;
			gbc_radioButtonParzRetrib2Sett.gridy = 3;
			GridBagConstraints gbc_radioButtonParzRetrib1Sett = new GridBagConstraints();
			gbc_radioButtonParzRetrib1Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonParzRetrib1Sett.gridx = 3;
			gbc_radioButtonParzRetrib1Sett.gridy = 2;
			// TOTALMENTE RETRIBUITA
			GridBagConstraints gbc_radioButtonTotRetrib1Sett = new GridBagConstraints();
			gbc_radioButtonTotRetrib1Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotRetrib1Sett.gridx = 2;
			gbc_radioButtonTotRetrib1Sett.gridy = 2;
			GridBagConstraints gbc_labelTotRetrib = new GridBagConstraints();
			gbc_labelTotRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelTotRetrib.gridx = 2;
			gbc_labelTotRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotRetrib.gridy = 1;
			GridBagConstraints gbc_radioButtonTotRetrib2Sett = new GridBagConstraints();
			gbc_radioButtonTotRetrib2Sett.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonTotRetrib2Sett.gridx = 2;
			gbc_radioButtonTotRetrib2Sett.gridy = 3;
			GridBagConstraints gbc_labelParzRetrib = new GridBagConstraints();
			gbc_labelParzRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelParzRetrib.gridx = 3;
			gbc_labelParzRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelParzRetrib.gridy = 1;
			// INIZIO
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelTotNonRetrib = new MyLabel("Totalmente non retribuita");
			labelTotNonRetrib.setToolTipText(StringUtils.format(HINT3, 50));
			panelCenter.add(labelTotNonRetrib, gbc_labelTotNonRetrib);
			MyLabel labelParzRetrib = new MyLabel("Parzialmente retribuita");
			labelParzRetrib.setToolTipText(StringUtils.format(HINT2, 50));
			panelCenter.add(labelParzRetrib, gbc_labelParzRetrib);
			MyLabel labelTotRetrib = new MyLabel("Totalmente retribuita");
			labelTotRetrib.setToolTipText(StringUtils.format(HINT1, 50));
			panelCenter.add(labelTotRetrib, gbc_labelTotRetrib);
			// Calling the getters here creates the buttons. The constructor's later calls reuse
			// these instances, so each grid cell and its ButtonGroup refer to one button.
			panelCenter.add(getRadioButtonTotRetrib2Sett(), gbc_radioButtonTotRetrib2Sett);
			panelCenter.add(getRadioButtonTotRetrib1Sett(), gbc_radioButtonTotRetrib1Sett);
			panelCenter.add(getRadioButtonParzRetrib1Sett(), gbc_radioButtonParzRetrib1Sett);
			panelCenter.add(getRadioButtonParzRetrib2Sett(), gbc_radioButtonParzRetrib2Sett);
			panelCenter.add(getRadioButtonTotRetrib3Sett(), gbc_radioButtonTotRetrib3Sett);
			panelCenter.add(getRadioButtonParzRetrib3Sett(), gbc_radioButtonParzRetrib3Sett);
			panelCenter.add(getRadioButtonTotNonRetrib1Sett(), gbc_radioButtonTotNonRetrib1Sett);
			panelCenter.add(getRadioButtonTotNonRetrib2Sett(), gbc_radioButtonTotNonRetrib2Sett);
			panelCenter.add(getRadioButtonTotNonRetrib3Sett(), gbc_radioButtonTotNonRetrib3Sett);
			panelCenter.add(getRadioButtonTotRetrib4Sett(), gbc_radioButtonTotRetrib4Sett);
			panelCenter.add(getRadioButtonParzRetrib4Sett(), gbc_radioButtonParzRetrib4Sett);
			panelCenter.add(getRadioButtonTotNonRetrib4Sett(), gbc_radioButtonTotNonRetrib4Sett);
			panelCenter.add(getRadioButtonTotRetrib5Sett(), gbc_radioButtonTotRetrib5Sett);
			panelCenter.add(getRadioButtonParzRetrib5Sett(), gbc_radioButtonParzRetrib5Sett);
			panelCenter.add(getRadioButtonTotRetrib6Sett(), gbc_radioButtonTotRetrib6Sett);
			panelCenter.add(getRadioButtonTotNonRetrib5Sett(), gbc_radioButtonTotNonRetrib5Sett);
			panelCenter.add(getRadioButtonParzRetrib6Sett(), gbc_radioButtonParzRetrib6Sett);
			panelCenter.add(getRadioButtonTotNonRetrib6Sett(), gbc_radioButtonTotNonRetrib6Sett);
			panelCenter.add(label6SettPeriodo, gbc_label6SettPeriodo);
			panelCenter.add(label1SettPeriodo, gbc_label1SettPeriodo);
			panelCenter.add(label2SettPeriodo, gbc_label2SettPeriodo);
			panelCenter.add(label3SettPeriodo, gbc_label3SettPeriodo);
			panelCenter.add(label4SettPeriodo, gbc_label4SettPeriodo);
			panelCenter.add(label5SettPeriodo, gbc_label5SettPeriodo);
			// Fixed row headings in column 0. Their text never changes, unlike the period labels
			// in column 1.
			MyLabel label1Sett = new MyLabel("1° settimana");
			panelCenter.add(label1Sett, gbc_label1Sett);
			MyLabel label2Sett = new MyLabel("2° settimana");
			panelCenter.add(label2Sett, gbc_label2Sett);
			MyLabel label3Sett = new MyLabel("3° settimana");
			panelCenter.add(label3Sett, gbc_label3Sett);
			MyLabel label4Sett = new MyLabel("4° settimana");
			panelCenter.add(label4Sett, gbc_label4Sett);
			MyLabel label5Sett = new MyLabel("5° settimana");
			panelCenter.add(label5Sett, gbc_label5Sett);
			MyLabel label6Sett = new MyLabel("6° settimana");
			panelCenter.add(label6Sett, gbc_label6Sett);
			// The cancellation column is filled last. Its buttons are still part of each week's
			// ButtonGroup, so "Annullamento" excludes the other three choices in that row.
			MyLabel labelAnn = new MyLabel("Annullamento");
			labelAnn.setToolTipText(StringUtils.format(HINT0, 50));
			panelCenter.add(labelAnn, gbc_labelAnn);
			panelCenter.add(getRadioButtonAnn1Sett(), gbc_radioButtonAnn1Sett);
			panelCenter.add(getRadioButtonAnn2Sett(), gbc_radioButtonAnn2Sett);
			panelCenter.add(getRadioButtonAnn3Sett(), gbc_radioButtonAnn3Sett);
			panelCenter.add(getRadioButtonAnn4Sett(), gbc_radioButtonAnn4Sett);
			panelCenter.add(getRadioButtonAnn5Sett(), gbc_radioButtonAnn5Sett);
			panelCenter.add(getRadioButtonAnn6Sett(), gbc_radioButtonAnn6Sett);
			MyLabel labelIstr = new MyLabel("Istruzioni");
			panelCenter.add(labelIstr, gbc_labelIstr);
			panelCenter.add(getTextFieldIstr(), gbc_textFieldIstr);
		}
		return panelCenter;
	}

	/**
	 * Lazy getter, like the other button getters below: the first call creates the button and
	 * later calls return it. Grouping and layout depend on always getting the same instance.
	 */
	private MyRadioButton getRadioButtonTotRetrib2Sett() {
		if (radioButtonTotRetrib2Sett == null) {
			radioButtonTotRetrib2Sett = new MyRadioButton();
		}
		return radioButtonTotRetrib2Sett;
	}

	private MyRadioButton getRadioButtonTotRetrib1Sett() {
		if (radioButtonTotRetrib1Sett == null) {
			radioButtonTotRetrib1Sett = new MyRadioButton();
		}
		return radioButtonTotRetrib1Sett;
	}

	private MyRadioButton getRadioButtonParzRetrib1Sett() {
		if (radioButtonParzRetrib1Sett == null) {
			radioButtonParzRetrib1Sett = new MyRadioButton();
		}
		return radioButtonParzRetrib1Sett;
	}

	private MyRadioButton getRadioButtonParzRetrib2Sett() {
		if (radioButtonParzRetrib2Sett == null) {
			radioButtonParzRetrib2Sett = new MyRadioButton();
		}
		return radioButtonParzRetrib2Sett;
	}

	private MyRadioButton getRadioButtonTotRetrib3Sett() {
		if (radioButtonTotRetrib3Sett == null) {
			radioButtonTotRetrib3Sett = new MyRadioButton();
		}
		return radioButtonTotRetrib3Sett;
	}

	private MyRadioButton getRadioButtonParzRetrib3Sett() {
		if (radioButtonParzRetrib3Sett == null) {
			radioButtonParzRetrib3Sett = new MyRadioButton();
		}
		return radioButtonParzRetrib3Sett;
	}

	private MyRadioButton getRadioButtonTotNonRetrib1Sett() {
		if (radioButtonTotNonRetrib1Sett == null) {
			radioButtonTotNonRetrib1Sett = new MyRadioButton();
		}
		return radioButtonTotNonRetrib1Sett;
	}

	private MyRadioButton getRadioButtonTotNonRetrib2Sett() {
		if (radioButtonTotNonRetrib2Sett == null) {
			radioButtonTotNonRetrib2Sett = new MyRadioButton();
		}
		return radioButtonTotNonRetrib2Sett;
	}

	private MyRadioButton getRadioButtonTotNonRetrib3Sett() {
		if (radioButtonTotNonRetrib3Sett == null) {
			radioButtonTotNonRetrib3Sett = new MyRadioButton();
		}
		return radioButtonTotNonRetrib3Sett;
	}

	private MyRadioButton getRadioButtonTotRetrib4Sett() {
		if (radioButtonTotRetrib4Sett == null) {
			radioButtonTotRetrib4Sett = new MyRadioButton();
		}
		return radioButtonTotRetrib4Sett;
	}

	private MyRadioButton getRadioButtonParzRetrib4Sett() {
		if (radioButtonParzRetrib4Sett == null) {
			radioButtonParzRetrib4Sett = new MyRadioButton();
		}
		return radioButtonParzRetrib4Sett;
	}

	private MyRadioButton getRadioButtonTotNonRetrib4Sett() {
		if (radioButtonTotNonRetrib4Sett == null) {
			radioButtonTotNonRetrib4Sett = new MyRadioButton();
		}
		return radioButtonTotNonRetrib4Sett;
	}

	private MyRadioButton getRadioButtonTotRetrib5Sett() {
		if (radioButtonTotRetrib5Sett == null) {
			radioButtonTotRetrib5Sett = new MyRadioButton();
		}
		return radioButtonTotRetrib5Sett;
	}

	private MyRadioButton getRadioButtonParzRetrib5Sett() {
		if (radioButtonParzRetrib5Sett == null) {
			radioButtonParzRetrib5Sett = new MyRadioButton();
		}
		return radioButtonParzRetrib5Sett;
	}

	private MyRadioButton getRadioButtonTotRetrib6Sett() {
		if (radioButtonTotRetrib6Sett == null) {
			radioButtonTotRetrib6Sett = new MyRadioButton();
		}
		return radioButtonTotRetrib6Sett;
	}

	private MyRadioButton getRadioButtonTotNonRetrib5Sett() {
		if (radioButtonTotNonRetrib5Sett == null) {
			radioButtonTotNonRetrib5Sett = new MyRadioButton();
		}
		return radioButtonTotNonRetrib5Sett;
	}

	private MyRadioButton getRadioButtonParzRetrib6Sett() {
		if (radioButtonParzRetrib6Sett == null) {
			radioButtonParzRetrib6Sett = new MyRadioButton();
		}
		return radioButtonParzRetrib6Sett;
	}

	private MyRadioButton getRadioButtonTotNonRetrib6Sett() {
		if (radioButtonTotNonRetrib6Sett == null) {
			radioButtonTotNonRetrib6Sett = new MyRadioButton();
		}
		return radioButtonTotNonRetrib6Sett;
	}

	/**
	 * Enables the week rows that overlap the pay period. The solar month and the pay period are
	 * each split into weeks. Solar week j (1-based) stays enabled when it equals a pay week or
	 * Settimana.isContenutaParzialmente accepts it; otherwise abilitaSettimana disables its row
	 * and sets "-". An exception is printed and swallowed, leaving rows enabled only as far as the
	 * loop got.
	 */
	protected void updateLabelsAndEnableRadioButtons(Datoretributivo datoretrib) {
		try {
			TimeInterval tiSolare = getTiSolare();
			List<TimeInterval> weeksPeriodoSolare = tiSolare.splitInWeeks();
			// This runs before the loop, so the loop has the final word. For example, week 5 of a
			// five-week month is enabled here, but it is disabled again below when it does not
			// overlap the pay period.
			updateWeeksInMonth(weeksPeriodoSolare);

			TimeInterval tiPaga = getPosizioneSub().getTimeInterval();

			// Kept in a field so save() later iterates the same pay weeks that decided which rows
			// were enabled.
			weeksArray = tiPaga.splitInWeeks();
			int j = 0;
			for (TimeInterval ti : weeksPeriodoSolare) {
				j++;
				// The exact-match test comes first; the partial-overlap test is only tried when
				// the solar week is not among the pay weeks.
				boolean b = ListUtils.isElementInArray(weeksArray, ti);
				if (!b) {
					b = Settimana.isContenutaParzialmente(weeksArray, ti);
				}
				abilitaSettimana(j, b);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the solar week count and writes each week's text into its period label, in order.
	 * Rows 5 and 6 are then disabled when the month is shorter. With 5 weeks, row 6 is disabled
	 * and shows "-" while row 5 is enabled; with 4 weeks, both show "-" and are disabled.
	 */
	private void updateWeeksInMonth(List<TimeInterval> weeksPeriodoSolare) {
		final int size = ListUtils.getSize(weeksPeriodoSolare);
		numSettimaneNelMese = size;
		int i = 0;
		for (TimeInterval ti : weeksPeriodoSolare) {
			// labelsList has six entries, so this loop needs the month to split into at most six
			// weeks.
			MyLabel label = labelsList.get(i);
			label.setText(ti.toStringAsWeek());
			i++;
		}
		boolean b = true;
		if (size < 6) {
			b = false;
		}
		abilitaSettimana(6, b);
		b = true;
		if (size < 5) {
			b = false;
		}
		abilitaSettimana(5, b);
	}

	/**
	 * n is 1-based (1-6) and indexes both lists at n-1. Disabling replaces the label text with
	 * "-"; enabling leaves the text untouched, so a row shows dates again only after
	 * updateWeeksInMonth rewrites it.
	 */
	private void abilitaSettimana(int n, boolean b) {
		MyLabel label = labelsList.get(n - 1);
		if (!b) {
			label.setText("-");
		}
		List<MyRadioButton> array = radioButtonsArrayArray.get(n - 1);
		for (MyRadioButton radioButton : array) {
			radioButton.setEnabled(b);
		}
	}

	/**
	 * The order matters. clearFields deselects and disables all 24 buttons first; then the
	 * overlapping rows are enabled and the stored codes selected. With no selected dato the grid
	 * stays cleared and disabled, while the period labels and weeksArray keep their previous
	 * values.
	 */
	public void update() {
		// Sincronizzo lo stato della GUI con i dati di sessione.
		Datoretributivo datoRetrib = getDatroRetributivoSel();
		clearFields();
		if (datoRetrib != null) {
			updateLabelsAndEnableRadioButtons(datoRetrib);
			updateValues(datoRetrib);
		}
	}

	/**
	 * Read from the session on each call, so update() and save() each use whatever dato is
	 * selected at the time they run.
	 */
	private Datoretributivo getDatroRetributivoSel() {
		return Global.session.getDatoretributivo();
	}

	/**
	 * Disables and deselects every button in all six rows. The clearSelection calls are what
	 * remove a group's current choice, which setSelected(false) does not do for a button held by a
	 * Swing ButtonGroup.
	 */
	@Deprecated
	public void clearFields() {
		boolean b = false;
		for (List<MyRadioButton> array : radioButtonsArrayArray) {
			for (MyRadioButton radioButton : array) {
				radioButton.setSelected(b);
				radioButton.setEnabled(b);
			}
		}
		bg1.clearSelection();
		bg2.clearSelection();
		bg3.clearSelection();
		bg4.clearSelection();
		bg5.clearSelection();
		bg6.clearSelection();
	}

	/**
	 * Selects, for each stored Settimana of the dato, the button of its coverage code: X to
	 * position 0, "1" to 2, "2" to 1, "0" to 3. Weeks whose getIndexInMonth is -1 are skipped, and
	 * any other code selects nothing. Within a row's ButtonGroup a later record for the same index
	 * replaces the earlier choice. An exception stops the loop and is only printed.
	 */
	private void updateValues(Datoretributivo dato) {
		try {
			List<Settimana> settimane = Settimana.getAll(dato, false);
			if (settimane != null) {
				for (Settimana settimana : settimane) {
					String idtipo = settimana.getToInpsTipocopertura().getIdinpstipocopertura();
					// This index is 0-based, unlike the n passed to abilitaSettimana. For example,
					// index 4 is the fifth row.
					int index = settimana.getIndexInMonth();
					if (index > -1) {
						List<MyRadioButton> array = radioButtonsArrayArray.get(index);
						MyRadioButton rb = null;
						// Each match selects one button and moves to the next stored week, so at
						// most one branch runs per week.
						if (idtipo.equals("X")) {
							rb = array.get(0);
							rb.setSelected(true);
							continue;
						}
						if (idtipo.equals("1")) {
							rb = array.get(2);
							rb.setSelected(true);
							continue;
						}
						if (idtipo.equals("2")) {
							rb = array.get(1);
							rb.setSelected(true);
							continue;
						}
						if (idtipo.equals("0")) {
							rb = array.get(3);
							rb.setSelected(true);
							continue;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the grid back to storage, week by week over the pay-period weeks kept by the last
	 * update(). A week with no chosen coverage has its stored Settimana deleted. Any other
	 * coverage is set on the fetched or created Settimana and committed. Finally the events
	 * summary is refreshed.
	 */
	public void save() {
		final Datoretributivo datoretrib = getDatroRetributivoSel();
		final Map<Short, String> coperturaArray = getCopertureFromGui();
		// Rows and pay weeks are matched by key: both this loop and getCopertureFromGui use the
		// week number at the interval's end, so a pay week picks the code of the solar row with
		// the same end week.
		for (TimeInterval ti : weeksArray) {
			final int week = ti.getWeekNumberEnd();
			final Short idsett = it.galrodor.swing.Global.integerToShort(week);
			Settimana settimana = null;
			if(datoretrib.includeSettimana(idsett)) {// La settimana va considerata solo se e' parte del periodo paga
				// The map value is one of the codes X, 1, 2 or 0, and InpsTipocopertura.get turns
				// that code into the coverage entity stored on the week.
				InpsTipocopertura tipo = InpsTipocopertura.get(coperturaArray.get(idsett));
				if (tipo == null || tipo.equals("0")) { // Senza copertura selezionata la settimana non deve avere copertura inps e va cancellata.
					settimana = Settimana.get(datoretrib, idsett);
					Settimana.delete(settimana);
				} else {
					// The commit with myCommit(0) happens once per updated week, inside the loop,
					// before the next week is handled.
					settimana = Settimana.getOrCreate(datoretrib, idsett);
					settimana.setToInpsTipocopertura(tipo);
					// A totally paid week ("X") has its SettimanaEvento records removed through
					// deleteFor before the commit.
					if (tipo.getIdinpstipocopertura().equals("X")) {
						SettimanaEvento.deleteFor(settimana);
					}
					CayennePoConnection.myCommit(0);
				}
			}
			
		}
		// Runs after the loop, so the summary panel reads the state left by all of the weeks.
		afterSaved();
	}

	/**
	 * Refreshes the events summary of the absences panel, reached through Global.panelsManager, so
	 * it reflects the coverage just saved.
	 */
	private void afterSaved() {
		Global.panelsManager.getJPanelAssenze().getPanelRiepEventi().update();
	}

	/**
	 * Builds a map from week number to coverage code using the selected buttons. Rows 1-4 are
	 * always read, so the month must split into at least four weeks. Rows 5 and 6 are read only
	 * when numSettimaneNelMese exceeds 4 or 5, which keeps get(4) and get(5) inside the list. A
	 * row with nothing selected adds no entry. Example: in a 5-week month with row 2 on partially
	 * paid and row 5 on cancellation, the map holds week 2's end number mapped to "2" and week 5's
	 * end number mapped to "0".
	 */
	private Map<Short, String> getCopertureFromGui() {
		final Map<Short, String> map = new HashMap<Short, String>();

		final String strAnnull = "0";
		final String totRetr = "X";
		final String TotNonRetr = "1";
		final String parzRetr = "2";
		// The weeks are recomputed from the session here rather than taken from the labels. They
		// match the rows only while the session position is the one shown by the last update().
		final TimeInterval ti_solare = getTiSolare();
		final List<TimeInterval> weeks_periodo_solare = ti_solare.splitInWeeks();
		
		Short idweek = Conversion.toShort(weeks_periodo_solare.get(0).getWeekNumberEnd());
		// The else-if order would only matter if two buttons were selected, and the row's
		// ButtonGroup prevents that.
		if (getRadioButtonTotRetrib1Sett().isSelected()) {
			map.put(idweek, totRetr);
		} else if (getRadioButtonParzRetrib1Sett().isSelected()) {
			map.put(idweek, parzRetr);
		} else if (getRadioButtonTotNonRetrib1Sett().isSelected()) {
			map.put(idweek, TotNonRetr);
		} else if (getRadioButtonAnn1Sett().isSelected()) {
			map.put(idweek, strAnnull);
		}

		idweek = Conversion.toShort(weeks_periodo_solare.get(1).getWeekNumberEnd());
		if (getRadioButtonTotRetrib2Sett().isSelected()) {
			map.put(idweek, totRetr);
		} else if (getRadioButtonParzRetrib2Sett().isSelected()) {
			map.put(idweek, parzRetr);
		} else if (getRadioButtonTotNonRetrib2Sett().isSelected()) {
			map.put(idweek, TotNonRetr);
		} else if (getRadioButtonAnn2Sett().isSelected()) {
			map.put(idweek, strAnnull);
		}

		idweek = Conversion.toShort(weeks_periodo_solare.get(2).getWeekNumberEnd());
		if (getRadioButtonTotRetrib3Sett().isSelected()) {
			map.put(idweek, totRetr);
		} else if (getRadioButtonParzRetrib3Sett().isSelected()) {
			map.put(idweek, parzRetr);
		} else if (getRadioButtonTotNonRetrib3Sett().isSelected()) {
			map.put(idweek, TotNonRetr);
		} else if (getRadioButtonAnn3Sett().isSelected()) {
			map.put(idweek, strAnnull);
		}

		idweek = Conversion.toShort(weeks_periodo_solare.get(3).getWeekNumberEnd());
		if (getRadioButtonTotRetrib4Sett().isSelected()) {
			map.put(idweek, totRetr);
		} else if (getRadioButtonParzRetrib4Sett().isSelected()) {
			map.put(idweek, parzRetr);
		} else if (getRadioButtonTotNonRetrib4Sett().isSelected()) {
			map.put(idweek, TotNonRetr);
		} else if (getRadioButtonAnn4Sett().isSelected()) {
			map.put(idweek, strAnnull);
		}

		// numSettimaneNelMese is the count from the last updateWeeksInMonth, so it must describe
		// the same month as weeks_periodo_solare.
		if (numSettimaneNelMese > 4) {
			idweek = Conversion.toShort(weeks_periodo_solare.get(4).getWeekNumberEnd());
			if (getRadioButtonTotRetrib5Sett().isSelected()) {
				map.put(idweek, totRetr);
			} else if (getRadioButtonParzRetrib5Sett().isSelected()) {
				map.put(idweek, parzRetr);
			} else if (getRadioButtonTotNonRetrib5Sett().isSelected()) {
				map.put(idweek, TotNonRetr);
			} else if (getRadioButtonAnn5Sett().isSelected()) {
				map.put(idweek, strAnnull);
			}
		}

		if (numSettimaneNelMese > 5) {
			idweek = Conversion.toShort(weeks_periodo_solare.get(5).getWeekNumberEnd());
			if (getRadioButtonTotRetrib6Sett().isSelected()) {
				map.put(idweek, totRetr);
			} else if (getRadioButtonParzRetrib6Sett().isSelected()) {
				map.put(idweek, parzRetr);
			} else if (getRadioButtonTotNonRetrib6Sett().isSelected()) {
				map.put(idweek, TotNonRetr);
			} else if (getRadioButtonAnn6Sett().isSelected()) {
				map.put(idweek, strAnnull);
			}
		}

		return map;
	}

	/**
	 * Interval covering the reference month and year of the session's position. Both update() and
	 * getCopertureFromGui use it, so they split the same calendar weeks as long as the position
	 * does not change between the calls.
	 */
	private TimeInterval getTiSolare() {
		Posizionesubordinato posSub = getPosizioneSub();
		// The month is stored as a Short and widened to int for TimeInterval.factoryMese.
		final int mese = posSub.getMeseriferimento().shortValue();
		final int anno = posSub.getAnnoriferimento();
		return TimeInterval.factoryMese(mese, anno);
	}

	private MyRadioButton getRadioButtonAnn1Sett() {
		if (radioButtonAnn1Sett == null) {
			radioButtonAnn1Sett = new MyRadioButton();
		}
		return radioButtonAnn1Sett;
	}

	private MyRadioButton getRadioButtonAnn2Sett() {
		if (radioButtonAnn2Sett == null) {
			radioButtonAnn2Sett = new MyRadioButton();
		}
		return radioButtonAnn2Sett;
	}

	private MyRadioButton getRadioButtonAnn3Sett() {
		if (radioButtonAnn3Sett == null) {
			radioButtonAnn3Sett = new MyRadioButton();
		}
		return radioButtonAnn3Sett;
	}

	private MyRadioButton getRadioButtonAnn4Sett() {
		if (radioButtonAnn4Sett == null) {
			radioButtonAnn4Sett = new MyRadioButton();
		}
		return radioButtonAnn4Sett;
	}

	private MyRadioButton getRadioButtonAnn5Sett() {
		if (radioButtonAnn5Sett == null) {
			radioButtonAnn5Sett = new MyRadioButton();
		}
		return radioButtonAnn5Sett;
	}

	private MyRadioButton getRadioButtonAnn6Sett() {
		if (radioButtonAnn6Sett == null) {
			radioButtonAnn6Sett = new MyRadioButton();
		}
		return radioButtonAnn6Sett;
	}

	/**
	 * Read from the session on each call, like the dato, so the month and pay period follow the
	 * currently selected position.
	 */
	private Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}

	/**
	 * Created once, made read-only, and filled with HINT4. Users can read the instructions but not
	 * change them.
	 */
	private MyTextPaneWithScroll getTextFieldIstr() {
		if (textFieldIstr == null) {
			textFieldIstr = new MyTextPaneWithScroll();
			textFieldIstr.setEditable(false);
			textFieldIstr.setText(HINT4);
		}
		return textFieldIstr;
	}
}

/*
 * Builds the Swing form used to hire a natural person as a subordinate worker of a company. The
 * form holds read-only identity fields and combo boxes for the INPS codes, the CCNL, the divisors,
 * the level and the calculation mode. updateFields loads a person and a company and fills the
 * lists that depend on them. Listeners on the combo boxes then enable, disable, reset or reload
 * the fields that depend on each choice. The OK button calls go(), which runs checkInput and, only
 * if it returns null, inizioRapporto. inizioRapporto creates the Subordinato, Assunzione and
 * Profilolavoratore records and passes the result to Panel_Assunzione, or shows an error and
 * cancels through Panel_Assunzione.annullaAssunzione.
 */
package it.galrodor.paghe.gui.anagrafica;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CedolinoVerificaPreliminare;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsTipoassunzione;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattocoefficiente;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettagliolivello;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresaContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica2;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica3;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoContribuzione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoapprendistato;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoassunzione;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxTipocalcolo;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A titled panel whose components are created lazily by their getters and kept in fields, so the
 * layout code, the listeners, the validation and the save step all work on the same instances. The
 * person and company being hired are also kept as fields, set by updateFields and read by
 * inizioRapporto.
 */
@SuppressWarnings("serial")
public class Panel_AssunzioneSubordinato extends MyPanelWithTitle {

	/**
	 * Shown as the tooltip of the part-time checkbox, and again as the opening of the confirmation
	 * question asked when that checkbox is ticked.
	 */
	private static final String MSG_PT_CONTRATTUALE = "Il valore del campo \"Part-time contrattuale\" non è riferito all’orario svolto nel singolo mese in cui viene espresso" + Consts.NEW_LINE + "bensì al contratto vigente in quel mese: nel caso quindi di part-time verticale, che preveda"
			+ Consts.NEW_LINE + "sei mesi a tempo pieno e sei mesi di assenza, dovrà essere indicato il valore 0.5 pari al 50%.";

	/**
	 * Tooltip of the INPS matricola field, which onComboBoxInpsTipoAssChanged enables only for
	 * hiring types "2" and "2T".
	 */
	private static final String HINT1 = "Elemento obbligatorio nel caso di <TipoAssunzione> 2 o 2T.\nDeve essere indicata la matricola della posizione contributiva INPS di provenienza";

	/**
	 * Both stay null until updateFields runs; if either is still null when saving, inizioRapporto
	 * shows an error and creates no Subordinato.
	 */
	private Personafisica pf = null;
	private Impresa impresaSelezionata = null;
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldRagSoc = null;
	private MyTextField textFieldCf = null;
	private MyTextField textFieldCognome = null;
	private MyTextField textFieldNome = null;
	private MyTextField textFieldCodAe = null;
	private ToolbarContinuaAnnulla toolBar = null;
	private ComboBoxInpsTipoassunzione comboBoxInpsTipoAss = null;
	private ComboBoxInpsQualifica1 comboBoxQ1 = null;
	private ComboBoxInpsQualifica2 comboBoxQ2 = null;
	private ComboBoxInpsQualifica3 comboBoxQ3 = null;
	private ComboBoxImpresaContratto comboBoxCcnl = null;
	private ComboBoxInpsTipoContribuzione comboBoxTipoContrib = null;
	private ComboBoxContrattocoefficiente comboBoxDivisori = null;
	private ComboBoxContrattodettagliolivello comboBoxLivello = null;
	private ComboBoxTipocalcolo comboBoxModCalcolo = null;
	private ComboBoxInpsTipoapprendistato comboBoxTipoAppr = null;
	private ComboBoxSedeimpresa comboBoxSede = null;
	private MyDatePicker datePickerDataAss = null;
	private UFixedLengthTextField textFieldMatrInps = null;
	private PercentFormattedTextField textFieldPt = null;
	private MyCheckBox checkBoxPt = null;
	/**
	 * Base of the panel title; updateFields appends the person and the company to it and resets it
	 * on every call.
	 */
	private static final String DEFAULT_TITLE = "Assunzione subordinato";
	/**
	 * The transfer-date label and picker are hidden at creation and shown only while hiring type
	 * "2T" is selected.
	 */
	private MyLabel labelDataTra;
	private MyDatePicker datePickerDataTra;

	/**
	 * Create the panel.
	 */
	public Panel_AssunzioneSubordinato() {
		// The whole centre grid, with every lazily created component, is built here before the
		// toolbar is added, so all fields exist once the constructor returns.
		super();
		setTitle(DEFAULT_TITLE);
		this.addPanel(this.getPanelCenter());
		this.addNavToolbar(getToolBar());
	}

	/**
	 * Builds the grid once and caches it. Column 0 and column 2 hold labels, column 1 and column 3
	 * hold inputs, in rows 0 to 10. Many constraints are made with the full GridBagConstraints
	 * constructor and then have gridx or gridy overwritten, and only the final values count.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			panelCenter = new MyPanelBase();

			GridBagConstraints gbc_checkBoxPt = new GridBagConstraints();
			gbc_checkBoxPt.gridx = 2;
			gbc_checkBoxPt.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxPt.anchor = GridBagConstraints.WEST;
			gbc_checkBoxPt.gridy = 8;

			GridBagConstraints gbc_textFieldPt = new GridBagConstraints();
			gbc_textFieldPt.fill = GridBagConstraints.NONE;
			gbc_textFieldPt.gridy = 8;
			gbc_textFieldPt.weightx = 0.0;
			gbc_textFieldPt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPt.anchor = GridBagConstraints.WEST;
			gbc_textFieldPt.gridx = 3;

			GridBagConstraints gbc_labelModCalcolo = new GridBagConstraints();
			gbc_labelModCalcolo.gridx = 2;
			gbc_labelModCalcolo.anchor = GridBagConstraints.WEST;
			gbc_labelModCalcolo.insets = new Insets(5, 10, 10, 10);
			gbc_labelModCalcolo.gridy = 10;
			MyLabel labelModCalcolo = new MyLabel("Modalità di calcolo");

			GridBagConstraints gbc_comboBoxModCalcolo = new GridBagConstraints();
			gbc_comboBoxModCalcolo.fill = GridBagConstraints.NONE;
			gbc_comboBoxModCalcolo.gridy = 10;
			gbc_comboBoxModCalcolo.weightx = 0.0;
			gbc_comboBoxModCalcolo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxModCalcolo.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxModCalcolo.gridx = 3;

			// Worked example: the constructor places the surname field at column 4, row 1, but the
			// two assignments move it to column 3, row 0, beside the surname label at column 2,
			// row 0.
			GridBagConstraints gbc_textFieldCognome = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gbc_textFieldCognome.gridx = 3;
			gbc_textFieldCognome.gridy = 0;

			GridBagConstraints gbc_labelCognome = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gbc_labelCognome.gridx = 2;
			gbc_labelCognome.gridy = 0;

			// The fiscal code field ends at column 1, row 1, under the first-name field at column
			// 1, row 0.
			GridBagConstraints gbc_textFieldCf = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldCf.gridx = 1;
			gbc_textFieldCf.gridy = 1;

			GridBagConstraints gbc_textFieldNome = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gbc_textFieldNome.gridx = 1;
			gbc_textFieldNome.gridy = 0;

			GridBagConstraints gbc_comboBoxTipoContrib = new GridBagConstraints();
			gbc_comboBoxTipoContrib.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoContrib.gridy = 9;
			gbc_comboBoxTipoContrib.weightx = 0.0;
			gbc_comboBoxTipoContrib.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoContrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoContrib.gridx = 1;

			GridBagConstraints gbc_textFieldMatrInps = new GridBagConstraints();
			gbc_textFieldMatrInps.fill = GridBagConstraints.NONE;
			gbc_textFieldMatrInps.gridy = 10;
			gbc_textFieldMatrInps.weightx = 0.0;
			gbc_textFieldMatrInps.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatrInps.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMatrInps.gridx = 1;

			GridBagConstraints gbc_labelMatrInps = new GridBagConstraints();
			gbc_labelMatrInps.gridx = 0;
			gbc_labelMatrInps.anchor = GridBagConstraints.WEST;
			gbc_labelMatrInps.insets = new Insets(5, 10, 10, 10);
			gbc_labelMatrInps.gridy = 10;
			MyLabel labelMatrInps = new MyLabel("Matricola inps di provenienza");

			GridBagConstraints gbc_textFieldCodAe = new GridBagConstraints();
			gbc_textFieldCodAe.fill = GridBagConstraints.NONE;
			gbc_textFieldCodAe.gridy = 2;
			gbc_textFieldCodAe.weightx = 0.0;
			gbc_textFieldCodAe.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCodAe.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodAe.gridx = 3;

			GridBagConstraints gbc_labelCodAe = new GridBagConstraints();
			gbc_labelCodAe.gridx = 2;
			gbc_labelCodAe.anchor = GridBagConstraints.WEST;
			gbc_labelCodAe.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodAe.gridy = 2;
			MyLabel labelCodAe = new MyLabel("Cod Agenzia Entrate della sede");

			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.fill = GridBagConstraints.NONE;
			gbc_comboBoxSede.gridy = 2;
			gbc_comboBoxSede.weightx = 0.0;
			gbc_comboBoxSede.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSede.gridx = 1;

			// Only gridx is changed, so Qualifica 3 keeps row 8 from the constructor and shares
			// that row with the part-time checkbox in column 2 and the percentage field in column
			// 3.
			GridBagConstraints gbc_comboBoxQ3 = new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxQ3.gridx = 1;

			GridBagConstraints gbc_comboBoxQ2 = new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxQ2.gridx = 3;

			// Built for row 5, then moved to column 1, row 3, the same row as the hiring-date
			// label and picker.
			GridBagConstraints gbc_comboBoxInpsTipoAss = new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxInpsTipoAss.gridy = 3;
			gbc_comboBoxInpsTipoAss.ipadx = 0;
			gbc_comboBoxInpsTipoAss.gridx = 1;

			// The label ends at column 0, row 9, with width 1, beside the contribution-type combo
			// at column 1.
			GridBagConstraints gbc_labelTipoContrib = new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_labelTipoContrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoContrib.gridwidth = 1;
			gbc_labelTipoContrib.gridx = 0;

			// Keeps column 0, row 8 from the constructor; only the width is cut to 1, so the label
			// does not reach into the Qualifica 3 combo's column.
			GridBagConstraints gbc_labelQ3 = new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelQ3.gridwidth = 1;

			// Shares row 7 with Qualifica 1 but is moved to column 2, so both qualifications sit
			// on one row.
			GridBagConstraints gbc_labelQ2 = new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_labelQ2.insets = new Insets(5, 10, 5, 10);
			gbc_labelQ2.gridwidth = 1;
			gbc_labelQ2.gridx = 2;

			GridBagConstraints gbc_labelQ1 = new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelQ1.gridwidth = 1;

			GridBagConstraints gbc_labelTipoAss = new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_labelTipoAss.gridy = 3;
			gbc_labelTipoAss.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoAss.gridwidth = 1;
			gbc_labelTipoAss.gridx = 0;

			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.gridx = 0;
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.insets = new Insets(5, 10, 5, 10);
			gbc_labelSede.gridy = 2;
			MyLabel labelSede = new MyLabel("Sede, filiale o cantiere");

			// The width of 4 set by the constructor is cut to 1, so Qualifica 1 stays in column 1
			// and does not cover the Qualifica 2 label in column 2.
			GridBagConstraints gbc_comboBoxQ1 = new GridBagConstraints(2, 7, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxQ1.gridwidth = 1;
			gbc_comboBoxQ1.gridx = 1;

			// The height of 2 set by the constructor is cut to 1, so the fiscal-code label stays
			// in row 1 only and does not overlap the sede label in row 2.
			GridBagConstraints gbc_labelCf = new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelCf.gridheight = 1;

			MyLabel labelQ1 = new MyLabel("Qualifica 1");

			MyLabel labelCognome = new MyLabel("Cognome");

			MyLabel labelTipoContrib = new MyLabel("Tipo contribuzione");

			MyLabel labelNome = new MyLabel("Nome");

			MyLabel labelQ2 = new MyLabel("Qualifica 2");

			MyLabel labelTipoAss = new MyLabel("Tipo assunzione Inps");

			MyLabel labelQ3 = new MyLabel("Qualifica 3");
			MyLabel labelCf = new MyLabel("Codice fiscale");

			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// All four column weights are zero, so extra width goes to no column and each
			// component keeps its preferred size.
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);
			panelCenter.add(labelCognome, gbc_labelCognome);
			panelCenter.add(getTextFieldNome(), gbc_textFieldNome);
			panelCenter.add(getTextFieldCognome(), gbc_textFieldCognome);
			MyLabel labelRagSoc = new MyLabel("Ragione sociale impresa");
			// The company-name label sits at column 2, row 1, next to its read-only field at
			// column 3, row 1.
			panelCenter.add(labelRagSoc, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

			GridBagConstraints gbc_textFieldRagSoc = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldRagSoc.gridx = 3;
			gbc_textFieldRagSoc.gridy = 1;
			panelCenter.add(getTextFieldRagSoc(), gbc_textFieldRagSoc);

			panelCenter.add(getComboBoxInpsTipoAss(), gbc_comboBoxInpsTipoAss);

			// These constraints keep column 2, row 3, so the hiring-date label lines up with the
			// hiring-type combo on the left.
			GridBagConstraints gbc_labelDataAss = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			MyLabel labelDataAss = new MyLabel("Data assunzione");
			panelCenter.add(labelDataAss, gbc_labelDataAss);

			GridBagConstraints gbc_datePickerDataAss = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_datePickerDataAss.gridx = 3;
			panelCenter.add(getDatePickerDataAss(), gbc_datePickerDataAss);
			
			
			// Row 4 is reserved for the transfer-date label and picker, which start hidden, so the
			// row stays empty until hiring type "2T" is chosen.
			GridBagConstraints gbc_labelDataTra = new GridBagConstraints();
			gbc_labelDataTra.anchor = GridBagConstraints.WEST;
			gbc_labelDataTra.insets = new Insets(5, 10, 5, 10);
			gbc_labelDataTra.gridx = 2;
			gbc_labelDataTra.gridy = 4;
			panelCenter.add(getLabelDataTra(), gbc_labelDataTra);
			GridBagConstraints gbc_datePickerDataTra = new GridBagConstraints();
			gbc_datePickerDataTra.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataTra.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDataTra.gridx = 3;
			gbc_datePickerDataTra.gridy = 4;
			panelCenter.add(getDatePickerDataTra(), gbc_datePickerDataTra);

			// Row 5 holds the CCNL combo on the left and the divisors combo on the right; row 6
			// holds the level combo.
			GridBagConstraints gbc_labelCcnl = new GridBagConstraints();
			gbc_labelCcnl.gridx = 0;
			gbc_labelCcnl.anchor = GridBagConstraints.WEST;
			gbc_labelCcnl.insets = new Insets(5, 10, 5, 10);
			gbc_labelCcnl.gridy = 5;
			MyLabel labelCcnl = new MyLabel("CCNL applicato");
			panelCenter.add(labelCcnl, gbc_labelCcnl);

			GridBagConstraints gbc_comboBoxCcnl = new GridBagConstraints();
			gbc_comboBoxCcnl.fill = GridBagConstraints.NONE;
			gbc_comboBoxCcnl.gridy = 5;
			gbc_comboBoxCcnl.weightx = 0.0;
			gbc_comboBoxCcnl.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCcnl.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCcnl.gridx = 1;
			panelCenter.add(getComboBoxCcnl(), gbc_comboBoxCcnl);

			GridBagConstraints gbc_labelDivisori = new GridBagConstraints();
			gbc_labelDivisori.gridx = 2;
			gbc_labelDivisori.gridwidth = 1;
			gbc_labelDivisori.insets = new Insets(5, 10, 5, 10);
			gbc_labelDivisori.anchor = GridBagConstraints.WEST;
			gbc_labelDivisori.gridy = 5;
			MyLabel labelDivisori = new MyLabel("Divisori da applicare");
			panelCenter.add(labelDivisori, gbc_labelDivisori);

			GridBagConstraints gbc_comboBoxDivisori = new GridBagConstraints();
			gbc_comboBoxDivisori.gridx = 3;
			gbc_comboBoxDivisori.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxDivisori.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDivisori.gridy = 5;
			panelCenter.add(getComboBoxDivisori(), gbc_comboBoxDivisori);

			MyLabel labelLivello = new MyLabel("Livello da applicare");
			GridBagConstraints gbc_labelLivello = new GridBagConstraints();
			gbc_labelLivello.anchor = GridBagConstraints.WEST;
			gbc_labelLivello.insets = new Insets(5, 10, 5, 10);
			gbc_labelLivello.gridx = 0;
			gbc_labelLivello.gridy = 6;
			panelCenter.add(labelLivello, gbc_labelLivello);

			GridBagConstraints gbc_comboBoxLivello = new GridBagConstraints();
			gbc_comboBoxLivello.anchor = GridBagConstraints.WEST;
			gbc_comboBoxLivello.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxLivello.gridx = 1;
			gbc_comboBoxLivello.gridy = 6;
			panelCenter.add(getComboBoxLivello(), gbc_comboBoxLivello);

			panelCenter.add(getComboBoxQ3(), gbc_comboBoxQ3);
			panelCenter.add(getComboBoxQ2(), gbc_comboBoxQ2);
			panelCenter.add(getComboBoxQ1(), gbc_comboBoxQ1);
			panelCenter.add(labelQ1, gbc_labelQ1);
			panelCenter.add(labelQ3, gbc_labelQ3);
			panelCenter.add(labelQ2, gbc_labelQ2);
			panelCenter.add(labelTipoContrib, gbc_labelTipoContrib);
			panelCenter.add(getTextFieldCf(), gbc_textFieldCf);
			panelCenter.add(labelTipoAss, gbc_labelTipoAss);
			panelCenter.add(labelNome, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(labelCf, gbc_labelCf);
			panelCenter.add(labelSede, gbc_labelSede);
			panelCenter.add(getComboBoxSede(), gbc_comboBoxSede);
			panelCenter.add(labelCodAe, gbc_labelCodAe);
			panelCenter.add(getTextFieldCodAe(), gbc_textFieldCodAe);

			// Row 9 pairs the contribution-type combo with the apprenticeship-type combo it
			// enables.
			GridBagConstraints gbc_labelTipoAppr = new GridBagConstraints();
			gbc_labelTipoAppr.anchor = GridBagConstraints.WEST;
			gbc_labelTipoAppr.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoAppr.gridx = 2;
			gbc_labelTipoAppr.gridy = 9;
			MyLabel labelTipoAppr = new MyLabel("Tipo apprendistato");
			panelCenter.add(labelTipoAppr, gbc_labelTipoAppr);

			GridBagConstraints gbc_comboBoxTipoAppr = new GridBagConstraints();
			gbc_comboBoxTipoAppr.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoAppr.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoAppr.gridx = 3;
			gbc_comboBoxTipoAppr.gridy = 9;
			panelCenter.add(getComboBoxTipoAppr(), gbc_comboBoxTipoAppr);

			panelCenter.add(labelMatrInps, gbc_labelMatrInps);
			panelCenter.add(getTextFieldMatrInps(), gbc_textFieldMatrInps);
			panelCenter.add(getComboBoxTipoContrib(), gbc_comboBoxTipoContrib);

			// Row 10 holds the calculation mode on the right and the source INPS matricola on the
			// left.
			panelCenter.add(getComboBoxModCalcolo(), gbc_comboBoxModCalcolo);
			panelCenter.add(labelModCalcolo, gbc_labelModCalcolo);
			panelCenter.add(getTextFieldPt(), gbc_textFieldPt);
			panelCenter.add(getCheckBoxPt(), gbc_checkBoxPt);
		}
		return panelCenter;
	}

	/**
	 * Read-only field filled by updateFields with the company name and emptied by clearFields.
	 */
	private MyTextField getTextFieldRagSoc() {
		if (textFieldRagSoc == null) {
			textFieldRagSoc = new MyTextField();
			textFieldRagSoc.setEditable(false);
		}
		return textFieldRagSoc;
	}

	private MyTextField getTextFieldCf() {
		if (textFieldCf == null) {
			textFieldCf = new MyTextField();
			textFieldCf.setEditable(false);
		}
		return textFieldCf;
	}

	private MyTextField getTextFieldCognome() {
		if (textFieldCognome == null) {
			textFieldCognome = new MyTextField();
			textFieldCognome.setEditable(false);
		}
		return textFieldCognome;
	}

	private MyTextField getTextFieldNome() {
		if (textFieldNome == null) {
			textFieldNome = new MyTextField();
			textFieldNome.setEditable(false);
		}
		return textFieldNome;
	}

	/**
	 * Read-only field written through Sedeimpresa.getCodCatastale whenever the sede selection
	 * changes.
	 */
	private MyTextField getTextFieldCodAe() {
		if (textFieldCodAe == null) {
			textFieldCodAe = new MyTextField();
			textFieldCodAe.setEditable(false);
		}
		return textFieldCodAe;
	}

	/**
	 * Created disabled; the contribution-type listener resets it and enables it only for an
	 * apprenticeship contribution type.
	 */
	private ComboBoxInpsTipoapprendistato getComboBoxTipoAppr() {
		if (comboBoxTipoAppr == null) {
			comboBoxTipoAppr = new ComboBoxInpsTipoapprendistato();
			comboBoxTipoAppr.setEnabled(false);
		}
		return comboBoxTipoAppr;
	}

	/**
	 * Cancel calls Panel_Assunzione.annullaAssunzione(true) without saving; OK calls go(), which
	 * validates before anything is written.
	 */
	private ToolbarContinuaAnnulla getToolBar() {
		if (toolBar == null) {
			toolBar = new ToolbarContinuaAnnulla();
			toolBar.getButtonCancel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Panel_Assunzione.annullaAssunzione(true);
				}
			});
			toolBar.getButtonOk().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					go();
				}
			});
		}
		return toolBar;
	}

	/**
	 * Prepares the form for a new hiring. clearFields runs first so that nothing from an earlier
	 * hiring survives, then the divisors and level combos are locked until a CCNL fills them. When
	 * pers is non-null, impres is dereferenced for its name and lists, so a non-null person needs
	 * a non-null company. Title example: with both set, the title becomes "Assunzione subordinato
	 * - " plus the person's string, then " - " plus the company's string.
	 */
	public void updateFields(Personafisica pers, Impresa impres) {

		clearFields();

		disableSomefields();

		this.pf = pers;
		this.impresaSelezionata = impres;
		String title = DEFAULT_TITLE;

		if (this.pf != null) {
			title += " - " + this.pf.toString();
			// The sede list and the CCNL list both come from the selected company;
			// updateComboCoeff then loads the divisors and levels for whichever CCNL the combo
			// ends up selecting.
			getComboBoxSede().load(Sedeimpresa.getAll(impresaSelezionata));
			getTextFieldCf().setText(this.pf.getCf());
			getTextFieldNome().setText(this.pf.getNome());
			getTextFieldCognome().setText(this.pf.getCognome());
			getTextFieldRagSoc().setText(impresaSelezionata.getDenominazione());
			getComboBoxCcnl().load(ImpresaContratto.getList(impresaSelezionata));
			updateComboCoeff();
		}
		if (impresaSelezionata != null) {
			title += " - " + impresaSelezionata.toString();
		}
		setTitle(title);
		// Also runs when no person is given; with no CCNL selected it leaves the divisors and
		// level combos untouched.
		updateComboCoeff();
		// tipo contribuzione selezionato di default
		this.comboBoxTipoContrib.setInpsTipocontribuzione(InpsTipocontribuzione.get("00"));
	}

	/**
	 * Divisors and level depend on a CCNL, so they stay disabled until updateComboCoeff finds a
	 * contract detail for the selected one.
	 */
	private void disableSomefields() {
		getComboBoxDivisori().setEnabled(false);
		getComboBoxLivello().setEnabled(false);
	}

	/**
	 * The listener runs on each Qualifica 1 change. It clears both lower qualifications, enables
	 * them only if the new Qualifica 1 requires both, and then reselects the default calculation
	 * mode.
	 */
	private ComboBoxInpsQualifica1 getComboBoxQ1() {
		if (comboBoxQ1 == null) {
			comboBoxQ1 = new ComboBoxInpsQualifica1();
			comboBoxQ1.addActionListener(

					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							getComboBoxQ2().reset();
							getComboBoxQ3().reset();

							// With no Qualifica 1 selected, required stays false, so Qualifica 2
							// and Qualifica 3 are disabled; checkInput rejects an empty Qualifica
							// 1 anyway.
							boolean required = false;
							InpsQualifica1 q1 = getQualifica1Sel();
							if (q1 != null) {
								required = q1.isQ2eQ3Oblligatori();
							}
							getComboBoxQ2().setEnabled(required);
							getComboBoxQ3().setEnabled(required);

							updateModalitaCalcoloDiDefault(q1);

						}

					});
		}
		return comboBoxQ1;
	}

	/**
	 * Reloads the calculation-mode list and picks a default from the Qualifica 1 id. "Z" gets the
	 * list from Tipocalcolo.getAllQualificaZ and the entry Tipocalcolo.get(3). Every other id gets
	 * the full list, with "1" mapped to get(4), "2" to get(1) and any other id to the
	 * qualification's own getTipoCalcoloDefault. A null q1 leaves the combo as it is; a non-null
	 * q1 must have a non-null id because equals is called on it.
	 */
	protected void updateModalitaCalcoloDiDefault(InpsQualifica1 q1) {
		if (q1 != null) {
			String idInpsQualifica1 = q1.getIdinpsqualifica1();
			if (idInpsQualifica1.equals("Z")) {
				getComboBoxModCalcolo().load(Tipocalcolo.getAllQualificaZ());
				{
					Tipocalcolo tipo = Tipocalcolo.get(3);
					getComboBoxModCalcolo().setTipocalcolo(tipo);
				}
			} else {
				getComboBoxModCalcolo().load(Tipocalcolo.getAll());
				// Example: a Qualifica 1 with id "2" loads Tipocalcolo.getAll() and selects the
				// entry returned by Tipocalcolo.get(1).
				if (idInpsQualifica1.equals("1")) {
					Tipocalcolo tipo = Tipocalcolo.get(4);
					getComboBoxModCalcolo().setTipocalcolo(tipo);
				} else if (idInpsQualifica1.equals("2")) {
					Tipocalcolo tipo = Tipocalcolo.get(1);
					getComboBoxModCalcolo().setTipocalcolo(tipo);
				} else {
					Tipocalcolo tipo = q1.getTipoCalcoloDefault();
					getComboBoxModCalcolo().setTipocalcolo(tipo);
				}
			}
		}
	}

	/**
	 * On each Qualifica 2 change the part-time state is first cleared. It is then turned back on
	 * (checkbox ticked, percentage field enabled) only for a vertical or mixed part-time.
	 * Horizontal part-time, any other value or no selection leaves both off.
	 */
	private ComboBoxInpsQualifica2 getComboBoxQ2() {
		if (comboBoxQ2 == null) {
			comboBoxQ2 = new ComboBoxInpsQualifica2();
			comboBoxQ2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getCheckBoxPt().setSelected(false); // deseleziona partTime (contratto)
					getTextFieldPt().setEnabled(false); // disabilita TextFieldPt
					InpsQualifica2 q2 = getQualifica2Sel();
					if (q2 != null) {
						boolean b = false;
						if (q2.isPartTimeVerticale()) {
							b = true;
						} else if (q2.isPartTimeMisto()) {
							b = true;
						}
						getTextFieldPt().setEnabled(b);
						getCheckBoxPt().setSelected(b); // seleziona CheckBoxPt
					}

				}
			});
		}
		return comboBoxQ2;
	}

	protected InpsQualifica2 getQualifica2Sel() {
		return getComboBoxQ2().getInpsQualifica2();
	}

	/**
	 * These accessors return the current selection, or null when nothing is chosen, and are shared
	 * by the listeners, checkInput and inizioRapporto.
	 */
	protected InpsQualifica1 getQualifica1Sel() {
		return getComboBoxQ1().getInpsQualifica1();
	}

	protected InpsQualifica3 getQualifica3Sel() {
		return getComboBoxQ3().getInpsQualifica3();
	}

	private ComboBoxInpsQualifica3 getComboBoxQ3() {
		if (comboBoxQ3 == null) {
			comboBoxQ3 = new ComboBoxInpsQualifica3();
		}
		return comboBoxQ3;
	}

	/**
	 * The listener is attached before the list is loaded, so if loading changes the selection, the
	 * matricola field and the transfer-date fields are already updated.
	 */
	private ComboBoxInpsTipoassunzione getComboBoxInpsTipoAss() {
		if (comboBoxInpsTipoAss == null) {
			comboBoxInpsTipoAss = new ComboBoxInpsTipoassunzione();
			{
				comboBoxInpsTipoAss.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						onComboBoxInpsTipoAssChanged();
					}
				});
			}
			comboBoxInpsTipoAss.load(InpsTipoassunzione.getListTipoAssunzione());
		}
		return comboBoxInpsTipoAss;
	}

	/**
	 * Example: type "2" enables the matricola and hides the transfer date; "2T" enables the
	 * matricola and shows the transfer date; any other type or no selection disables the matricola
	 * and hides the date. Disabled or hidden fields keep their text, but inizioRapporto stores the
	 * matricola only while it is enabled.
	 */
	private void onComboBoxInpsTipoAssChanged() {
		InpsTipoassunzione tipoAssunzione = getTipoAssunzioneSel();
		boolean matrInps = (tipoAssunzione != null && ("2".equals(tipoAssunzione.getIdinpstipoassunzione()) || "2T".equals(tipoAssunzione.getIdinpstipoassunzione())));
		boolean dataTra = (tipoAssunzione != null && "2T".equals(tipoAssunzione.getIdinpstipoassunzione()));
		getTextFieldMatrInps().setEnabled(matrInps);
		getLabelDataTra().setVisible(dataTra);
		getDatePickerDataTra().setVisible(dataTra);
	}

	/**
	 * Saves the hiring and is reached through go() after checkInput succeeds. It reads every
	 * selection once, then runs the divisor check, record creation, consistency checks and field
	 * setting in that order; bErrors stops each later stage once one has failed. Any exception,
	 * including the explicit one for a missing Qualifica 2, ends in ErrorHandler.handleException.
	 */
	public void inizioRapporto() {
		try {
			InpsQualifica1 q1 = getQualifica1Sel();
			InpsQualifica2 q2 = this.getQualifica2Sel();
			InpsQualifica3 q3 = this.getQualifica3Sel();
			InpsTipocontribuzione contribuzione = this.getComboBoxTipoContrib().getInpsTipocontribuzione();
			InpsTipoassunzione tipoAssunz = getTipoAssunzioneSel();
			Tipocalcolo tipoCalcolo = getTipoCalcoloSel();
			ImpresaContratto impContratto = getImpresaContrattoSelezionato();
			Contrattocoefficiente coeff = getCoefficienteSelezionato();
			Contrattodettaglio contrattoDett = null;
			InpsContratto contratto = null;
			Contrattodettagliolivello dettLiv = getLivelloSelezionato();

			// The contract detail and the INPS contract both come from the company-contract row;
			// both stay null when no CCNL is selected.
			if (impContratto != null) {
				contrattoDett = impContratto.getToContrattodettaglio();
				contratto = impContratto.getToContratto();
			}

			// #1 CHECK DIVISORI
			final String ERROR_MSG_2 = "Prima di procedere all'assunzione, configurare i divisori mensili" + it.galrodor.types.Consts.NEW_LINE + "nella sezione Contratti";
			boolean bErrors = false;
			// Divisors are verified only when both a coefficient and a calculation mode are chosen
			// and the company is not a domestic employer. If the check fails, the hiring is
			// cancelled and the user is sent to the contract editor at the coefficient's detail to
			// configure it. No coefficient at all is an error; a coefficient with no calculation
			// mode skips the check.
			if (coeff != null && tipoCalcolo != null) {
				{
					// per il lavoro domestico i divisori non vengono verificati
					if (!impresaSelezionata.isLavDomestico()) {
						CedolinoVerificaPreliminare check = new CedolinoVerificaPreliminare(coeff, tipoCalcolo);
						String errorMessage = check.checkDivisori(tipoCalcolo);
						if (StringUtils.isNotEmpty(errorMessage)) {
							bErrors = true;
							errorMessage += it.galrodor.types.Consts.NEW_LINE + ERROR_MSG_2;
							Global.showError(errorMessage);
							Panel_Assunzione.annullaAssunzione(false);
							Navigation.initEditorContratti(contratto);
							{
								Contrattodettaglio dettaglio = coeff.getToContrattodettaglio();
								Navigation.goToCoefficiente(dettaglio, null, false);
							}
						}
					}
				}
			} else if (coeff == null) {
				bErrors = true;
				Global.showError(ERROR_MSG_2);
				Panel_Assunzione.annullaAssunzione(true);
			}

			// Create Subordinato

			if (!bErrors) {
				Date assunzioneData = null;
				Subordinato subordinato = null;
				// A null result from Subordinato.create is reported as an existing worker. A
				// missing person or company only shows an error, so subordinato stays null; the
				// consistency checks below still run, but no data is set or saved.
				if (pf != null) {
					if (impresaSelezionata != null) {
						assunzioneData = getDatePickerDataAss().getDate();
						subordinato = Subordinato.create(pf, impresaSelezionata, assunzioneData);
						if (subordinato == null) {
							Global.showError("Lavoratore già esistente");
							Panel_Assunzione.annullaAssunzione(true);
						}
					} else {
						Global.showError("Persona giuridica ha valore nullo");
					}
				} else {
					Global.showError("Persona fisica ha valore nullo");
				}

				// #2 CHECK
				String str = null;
				// Check.checkPt and then Check.checkTipocalcolo each return a message, empty when
				// the pair of calculation mode and Qualifica 2 is accepted. The first non-empty
				// message is shown and stops the save.
				if (!bErrors) {
					str = Check.checkPt(tipoCalcolo, q2);
					if (!org.apache.commons.lang3.StringUtils.isEmpty(str)) {
						bErrors = true;
						Global.showError(str);
					}
				}
				if (!bErrors) {
					str = Check.checkTipocalcolo(tipoCalcolo, q2);
					if (!org.apache.commons.lang3.StringUtils.isEmpty(str)) {
						bErrors = true;
						Global.showError(str);
					}
				}

				if (!bErrors && subordinato != null) {
					{// SET DATAS TO SUBORDINATO

						// Qualifica1
						subordinato.setToInpsQualifica1(q1);

						// Qualifica2
						if (this.getComboBoxQ2().isEnabled()) {
							subordinato.setToInpsQualifica2(q2);
						} else {
							subordinato.setToInpsQualifica2(null);
						}

						// Qualifica3
						if (this.getComboBoxQ3().isEnabled()) {
							subordinato.setToInpsQualifica3(q3);
						} else {
							subordinato.setToInpsQualifica3(null);
						}

						// TipoContribuzione: its row for Qualifica1, since the link writes IDINPSQUALIFICA1 too
						subordinato.setToInpsTipocontribuzione(InpsTipocontribuzione.get(q1, contribuzione.getIdinpstipocontribuzione()));

						// Livello contrattuale
						subordinato.setToContrattodettagliolivello(dettLiv);

						// InpsTipoApprendistato
						InpsTipoapprendistato tipoApprendist = getTipoApprendistatoSel();
						// Stays null when no apprenticeship type is chosen, which checkInput
						// allows only for non-apprentice qualifications.
						String idInpsTipoAppr = null;
						if (tipoApprendist != null) {
							idInpsTipoAppr = tipoApprendist.getIdinpstipoapprendistato();
						}
						subordinato.setIdinpstipoapprendistato(idInpsTipoAppr);

						// Sedeimpresa: serve per impostare la matricola INPS del lavoratore
						Sedeimpresa sedeImpresa = getSedeImpresaSel();
						// The worker takes the selected sede and that sede's first INPS company
						// code as matricola. With no sede, the hiring is cancelled and navigation
						// moves to the company's sede page; the contract step below still runs but
						// only adds its own warning.
						if (sedeImpresa != null) {
							Lavoratore lav = subordinato.getToLavoratore();
							lav.setToSedeimpresa(sedeImpresa);
							String matricola = sedeImpresa.getFirstInpscodditta();
							lav.setMatricolainps(matricola);
						} else {
							Global.showWarning("Nessuna sede specificata per l'impresa." + it.galrodor.types.Consts.NEW_LINE + "Non è possibile procedere con l'assunzione del lavoratore.");
							bErrors = true;
							Panel_Assunzione.annullaAssunzione(false);
							Navigation.goOn(impresaSelezionata);
							Navigation.goToDatoreSedi();
						}

						// Contrattodettaglio
						if (contrattoDett != null) {
							subordinato.setToContrattodettaglio(contrattoDett);
						} else {
							Global.showWarning("Nessun contratto di lavoro è stato associato all'impresa." + it.galrodor.types.Consts.NEW_LINE + "Non è possibile procedere con l'assunzione del lavoratore.");
							bErrors = true;
							Panel_Assunzione.annullaAssunzione(true);
						}
					}

					if (!bErrors) {
						// For a 2T hiring the record keeps the transfer date; the worker keeps the hiring date.
						Assunzione assunzione = Assunzione.create(tipoAssunz.isAssunzione2T() ? getDatePickerDataTra().getDate() : assunzioneData, tipoAssunz);
						// The source matricola is stored only while the field is enabled, that is
						// for hiring types "2" and "2T", for which checkInput has already required
						// it.
						if (this.getTextFieldMatrInps().isEnabled()) {
							assunzione.setInpsmatricolaprovenienza(this.getTextFieldMatrInps().getText());
						}
						subordinato.setToAssunzione(assunzione);

						// crea profilolavoratore
						Lavoratore lavoratore = subordinato.getToLavoratore();
						// The profile links the worker to the chosen coefficient; a null result is
						// reported below as a profile creation error and cancels the hiring.
						Profilolavoratore profiloLav = Profilolavoratore.getOrCreate(lavoratore, coeff);

						// inserisco i dati
						// - tipo calcolo
						// - subordinato
						if (profiloLav != null) {
							profiloLav.setToTipocalcolo(tipoCalcolo);
							{
								// The contractual part-time percentage is stored only for mixed or
								// vertical Qualifica 2. A missing Qualifica 2 when Qualifica 1
								// requires it throws, and the outer catch reports the exception.
								if (q2 != null) {
									if (q2.isPartTimeMisto() || q2.isPartTimeVerticale()) {
										// TextFieldPt contiene l'indicazione in percentuale
										BigDecimal partTimeContratto = this.getTextFieldPt().getBigDecimal();
										subordinato.setParttimecontratto(partTimeContratto);
									} else if (q2.isPartTimeOrizzontale()) {
										// nessun dato aggiuntivo da memorizzare
									}
								} else {
									// q2 è null
									if (q1.isQ2eQ3Oblligatori()) {
										throw new RuntimeException("Qualifica 2 non può essere nullo");
									}
								}
							}
						}

						// On success the Subordinato is fetched again and its worker is handed to
						// Panel_Assunzione.confermaAssunzione2, which ends the hiring flow.
						if (!bErrors && profiloLav != null) {
							Subordinato sub_refetched = Subordinato.refetch(subordinato);
							Panel_Assunzione.confermaAssunzione2(sub_refetched.getToLavoratore());
						} else {
							bErrors = true;
							Global.showError("Errore nella creazione del profilo");
							Panel_Assunzione.annullaAssunzione(true);
						}
					}
				}
			}

		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * These accessors return the current combo selections, or null when the combo has no
	 * selection.
	 */
	private Tipocalcolo getTipoCalcoloSel() {
		return getComboBoxModCalcolo().getTipocalcolo();
	}

	private Contrattocoefficiente getCoefficienteSelezionato() {
		return getComboBoxDivisori().getContrattocoefficiente();
	}

	private Contrattodettagliolivello getLivelloSelezionato() {
		return getComboBoxLivello().getContrattodettagliolivello();
	}

	private ImpresaContratto getImpresaContrattoSelezionato() {
		return getComboBoxCcnl().getImpresaContratto();
	}

	/**
	 * Empties every input used for a hiring: text fields, INPS combos, the part-time tick, dates,
	 * divisors, level and CCNL. The sede list and the calculation-mode combo are not reset here;
	 * updateFields reloads the sede list and the Qualifica 1 listener reloads the calculation
	 * modes.
	 */
	public void clearFields() {
		getTextFieldRagSoc().clear();
		getTextFieldCf().clear();
		getTextFieldCognome().clear();
		getTextFieldPt().clear();
		getTextFieldNome().clear();
		getComboBoxInpsTipoAss().reset();
		getComboBoxTipoContrib().reset();
		getComboBoxTipoAppr().reset();
		getComboBoxQ1().reset();
		getComboBoxQ2().reset();
		getComboBoxQ3().reset();
		getCheckBoxPt().setSelected(false);

		getTextFieldCodAe().clear();
		getTextFieldMatrInps().clear();
		getDatePickerDataAss().clear();
		getDatePickerDataTra().clear();
		getComboBoxDivisori().reset();
		getComboBoxLivello().reset();
		getComboBoxCcnl().reset();
	}

	/**
	 * Each sede change passes the new selection and the read-only Cod AE field to
	 * Sedeimpresa.getCodCatastale, which receives the field so it can show that sede's code.
	 */
	private ComboBoxSedeimpresa getComboBoxSede() {
		if (comboBoxSede == null) {
			comboBoxSede = new ComboBoxSedeimpresa();
			comboBoxSede.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Sedeimpresa.getCodCatastale(getSedeImpresaSel(), getTextFieldCodAe());
				}
			});
		}
		return comboBoxSede;
	}

	/**
	 * Same refresh as the sede combo listener, for the current selection.
	 */
	private void onComboBoxSedeChanged() {
		Sedeimpresa.getCodCatastale(getSedeImpresaSel(), getTextFieldCodAe());		
	}

	/**
	 * Changing the CCNL reloads the divisors and levels, because both lists belong to the chosen
	 * contract detail.
	 */
	private ComboBoxImpresaContratto getComboBoxCcnl() {
		if (comboBoxCcnl == null) {
			comboBoxCcnl = new ComboBoxImpresaContratto();
			comboBoxCcnl.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateComboCoeff();
				}
			});
		}
		return comboBoxCcnl;
	}

	/**
	 * Looks up the contract detail of the selected CCNL and loads its coefficients and levels,
	 * enabling both combos. With no CCNL or no detail, both combos keep their earlier content and
	 * enabled state.
	 */
	protected void updateComboCoeff() {
		ImpresaContratto ic = getImpresaContrattoSelezionato();
		if (ic != null) {
			Contrattodettaglio dettaglio = ic.getToContrattodettaglio();
			if (dettaglio != null) {
				List<Contrattocoefficiente> contrattoCoeffList = Contrattocoefficiente.getAll(dettaglio);
				getComboBoxDivisori().load(contrattoCoeffList);
				getComboBoxDivisori().setEnabled(true);
				List<Contrattodettagliolivello> livList = Contrattodettagliolivello.getAll(dettaglio);
				getComboBoxLivello().load(livList);
				getComboBoxLivello().setEnabled(true);
			}
		}
	}

	/**
	 * Created disabled and limited to a fixed length of 10 characters;
	 * onComboBoxInpsTipoAssChanged enables it for hiring types "2" and "2T".
	 */
	private UFixedLengthTextField getTextFieldMatrInps() {
		if (textFieldMatrInps == null) {
			textFieldMatrInps = new UFixedLengthTextField();
			textFieldMatrInps.setEnabled(false);
			textFieldMatrInps.setMinMaxChars(10);
			textFieldMatrInps.setToolTipText(HINT1);
		}
		return textFieldMatrInps;
	}

	/**
	 * On each contribution-type change the apprenticeship type is cleared. The combo is then
	 * enabled only when the new contribution type is an apprenticeship one, which keeps it
	 * consistent with check 4 of checkInput.
	 */
	private ComboBoxInpsTipoContribuzione getComboBoxTipoContrib() {
		if (comboBoxTipoContrib == null) {
			comboBoxTipoContrib = new ComboBoxInpsTipoContribuzione();
			comboBoxTipoContrib.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getComboBoxTipoAppr().reset();
					boolean b = false;
					InpsTipocontribuzione tipocontrib = getComboBoxTipoContrib().getInpsTipocontribuzione();
					if (tipocontrib != null) {
						if (tipocontrib.isApprendistatoPerTipoContrib()) { // E' un apprendistato?
							b = true;
						}
					}
					getComboBoxTipoAppr().setEnabled(b);

				}
			});
		}
		return comboBoxTipoContrib;
	}

	/**
	 * The hiring starts only when checkInput returns null; otherwise its first error is shown as a
	 * warning and nothing is saved.
	 */
	public void go() {
		String errorMessage = checkInput();
		if (errorMessage == null) {
			inizioRapporto();
		} else {
			Global.showWarning(errorMessage);
		}
	}

	private ComboBoxContrattocoefficiente getComboBoxDivisori() {
		if (comboBoxDivisori == null) {
			comboBoxDivisori = new ComboBoxContrattocoefficiente();
		}
		return comboBoxDivisori;
	}

	private ComboBoxContrattodettagliolivello getComboBoxLivello() {
		if (comboBoxLivello == null) {
			comboBoxLivello = new ComboBoxContrattodettagliolivello();
		}
		return comboBoxLivello;
	}

	/**
	 * Runs the checks in a fixed order. Each step runs only while errorMessage is still null, so
	 * the result is the message of the first failing check, or null when all pass. Its numbered
	 * comments skip number 6.
	 */
	public String checkInput() {
		String errorMessage = null;

		// 1) Qual1(C) + Qual2(O) + Qual3(O)
		// Se Qual1 richiede Qual2 + Qual3, vuol dire che sono obbligatori
		InpsQualifica1 q1 = getQualifica1Sel();
		if (q1 == null) {
			errorMessage = "Il campo \"Qualifica 1\" è vuoto";
		} else {
			// Example: a Qualifica 1 that requires both, with Qualifica 2 chosen and Qualifica 3
			// empty, yields the "Qualifica 3" message; if neither is required, empty lower
			// qualifications pass.
			boolean bQ2Q3 = q1.isQ2eQ3Oblligatori();
			InpsQualifica2 q2 = this.getQualifica2Sel();
			if (q2 == null) {
				if (bQ2Q3) {
					errorMessage = "Il campo \"Qualifica 2\" è vuoto";
				}
			}
			if (errorMessage == null) {
				InpsQualifica3 q3 = this.getQualifica3Sel();
				if (q3 == null) {
					if (bQ2Q3) {
						errorMessage = "Il campo \"Qualifica 3\" è vuoto";
					}
				}
			}
		}

		// 2) Data assunzione
		if (errorMessage == null) {
			if (getDatePickerDataAss().getDate() == null) {
				errorMessage = "Il campo \"Data assunzione\" è vuoto";
			}
		}

		// 3) Tipo contribuzione(C)
		if (errorMessage == null) {
			InpsTipocontribuzione contribuzione = this.getComboBoxTipoContrib().getInpsTipocontribuzione();
			if (contribuzione == null) {
				errorMessage = "Il campo \"Tipo contribuzione\" è vuoto";
			}

			if (errorMessage == null) {
				// 4) Se attraverso la qualifica1 Ho capito che il soggetto è un apprendista ...
				if (q1.isApprendista()) {
					// ho già verificato prima che tipoContrib non fosse nullo
					boolean apprendistaPerTipoContrib = contribuzione.isApprendistatoPerTipoContrib();
					if (!apprendistaPerTipoContrib) {
						errorMessage = "Il campo \"Tipo contribuzione\" non è coerente con la qualifica seguente: " + Consts.NEW_LINE + q1.getDescrizione() + " (" + q1.getIdinpsqualifica1() + ")";
					}
				}
				if (errorMessage == null) {
					// This is the reverse check: an apprenticeship contribution type with a
					// non-apprentice Qualifica 1 is rejected. Together with the check above, both
					// choices must agree.
					if (contribuzione.isApprendistatoPerTipoContrib() && !q1.isApprendista()) {
						errorMessage = "Il campo \"Qualifica1\" non è coerente con il \"Tipo contribuzione\": " + Consts.NEW_LINE + contribuzione.getDescrizione();
					}
				}
				if (errorMessage == null) {

					// 5) Se la qualifica è un'apprendista allora ...
					if (q1.isApprendista()) {
						// il "tipo apprendistato" è obbligatorio
						InpsTipoapprendistato tipoApprendistato = this.getTipoApprendistatoSel();
						if (tipoApprendistato == null) {
							errorMessage = "Il campo \"Tipo apprendistato\" è vuoto";
						}
					}
				}
			}
		}

		// 7) Tipo assunzione INPS
		if (errorMessage == null) {
			// Example: type "2" with an empty matricola fails; type "2T" needs the matricola first
			// and then the transfer date; any other type needs neither.
			InpsTipoassunzione tipoassunz = this.getTipoAssunzioneSel();
			if (tipoassunz == null) {
				errorMessage = "Il campo \"Tipo assunzione\" è vuoto";
			} else {
				// 8) Tipo Assunzione INPS = 2 vuol dire che è necessario indicare anche la posizione
				// contributiva di provenienza nel campo "Matricola provenienza"
				if (tipoassunz.getIdinpstipoassunzione().equals("2")) {
					if (this.getTextFieldMatrInps().isEmpty()) {
						errorMessage = "Il campo \"Matricola provenienza\" è obbligatorio per tipo assunz. 2";
					}
				}else if (tipoassunz.getIdinpstipoassunzione().equals("2T")) {
					if (this.getTextFieldMatrInps().isEmpty()) {
						errorMessage = "Il campo \"Matricola provenienza\" è obbligatorio per tipo assunz. 2T";
					} else if (getDatePickerDataTra().getDate() == null) {
						errorMessage = "Il campo \"Data trasferimento\" è vuoto";
					}
				}
			}
		}

		// 9) Sede impresa
		if (errorMessage == null) {
			Sedeimpresa sedeimpresa = getSedeImpresaSel();
			if (sedeimpresa == null) {
				errorMessage = "Il campo \"Sede impresa\" è vuoto";
			}
		}

		// 10) Contratto
		ImpresaContratto imp_contratto = null;
		// CCNL, divisors and level are checked in that order, matching the order in which the CCNL
		// selection fills the other two.
		if (errorMessage == null) {
			imp_contratto = getImpresaContrattoSelezionato();
			if (imp_contratto == null) {
				errorMessage = "Il campo \"Contratto CCNL\" è vuoto";
			}
		}
		
		// 11) Divisori
		if (errorMessage == null) {
			Contrattocoefficiente coeff = getCoefficienteSelezionato();
			if (coeff == null) {
				errorMessage = "Il campo \"Divisori da applicare\" è vuoto";
			}
		}

		// 12) Livello
		if (errorMessage == null) {
			Contrattodettagliolivello liv = getLivelloSelezionato();
			if (liv == null) {
				errorMessage = "Il campo \"Livello da applicare\" è vuoto";
			}
		}

		// 13) Obbligo di inserire la percentuale part-time
		if (errorMessage == null) {
			InpsQualifica2 q2 = getQualifica2Sel();
			// An empty or zero percentage is rejected only for mixed or vertical Qualifica 2.
			// Example: vertical part-time with 0 fails, while horizontal part-time with 0 passes.
			if (this.getTextFieldPt().isEmptyOrZero()) {
				if (q2 != null) {
					if (q2.isPartTimeMisto() || q2.isPartTimeVerticale()) {
						errorMessage = "Il campo \"Part-time contrattuale\" è obbligatorio per i lavoratori" + it.galrodor.types.Consts.NEW_LINE + "con orario part-time verticale o misto";
					}
				}
			}
		}

		return errorMessage;
	}

	private Sedeimpresa getSedeImpresaSel() {
		return getComboBoxSede().getSedeimpresa();
	}

	private InpsTipoassunzione getTipoAssunzioneSel() {
		return this.getComboBoxInpsTipoAss().getInpsTipoassunzione();
	}

	protected InpsTipoapprendistato getTipoApprendistatoSel() {
		return this.getComboBoxTipoAppr().getInpsTipoapprendistato();
	}

	/**
	 * The first entry is selected at creation; the Qualifica 1 listener later reloads the list and
	 * picks the default.
	 */
	private ComboBoxTipocalcolo getComboBoxModCalcolo() {
		if (comboBoxModCalcolo == null) {
			comboBoxModCalcolo = new ComboBoxTipocalcolo();
			comboBoxModCalcolo.selectFirst();
		}
		return comboBoxModCalcolo;
	}

	/**
	 * Created disabled and enabled by the Qualifica 2 listener or by a confirmed checkbox tick;
	 * inizioRapporto reads it as a BigDecimal only for mixed or vertical part-time.
	 */
	private PercentFormattedTextField getTextFieldPt() {
		if (textFieldPt == null) {
			textFieldPt = new PercentFormattedTextField();
			textFieldPt.setEnabled(false);
			String str = "Tale valore non è riferito all’orario svolto nel singolo mese in cui viene espresso bensì al contratto vigente in quel mese: nel caso quindi di part-time verticale, che preveda sei mesi a tempo pieno e sei mesi di assenza, dovrà essere indicato un valore pari al 50%.";
			textFieldPt.setToolTipText(str);
		}
		return textFieldPt;
	}

	private MyDatePicker getDatePickerDataAss() {
		if (datePickerDataAss == null) {
			datePickerDataAss = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataAss;
	}

	/**
	 * Created disabled; the Qualifica 2 listener sets its tick. When its action listener fires on
	 * a tick, the user is asked to confirm: confirming enables the percentage field, declining
	 * removes the tick, and an untick disables the field.
	 */
	private MyCheckBox getCheckBoxPt() {
		if (checkBoxPt == null) {
			checkBoxPt = new MyCheckBox("Part-time (contrattuale)");
			checkBoxPt.setEnabled(false);
			checkBoxPt.setToolTipText(MSG_PT_CONTRATTUALE);
			checkBoxPt.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					boolean b = false;
					final boolean bSel = getCheckBoxPt().isSelected();
					if (bSel) {
						// confirm
						String question = MSG_PT_CONTRATTUALE + it.galrodor.types.Consts.NEW_LINE + "Vuoi continuare ?";
						boolean bConfirm = it.galrodor.swing.beans.Global.showConfirm(question);
						if (bConfirm) {
							b = true;
						} else {
							getCheckBoxPt().setSelected(false);
						}
					}
					getTextFieldPt().setEnabled(b);
				}
			});
		}
		return checkBoxPt;
	}
	/**
	 * The text passed to the constructor is replaced at once by "Data trasferimento", and the
	 * label stays hidden until hiring type "2T" is selected.
	 */
	private MyLabel getLabelDataTra() {
		if (labelDataTra == null) {
			labelDataTra = new MyLabel("Data assunzione");
			labelDataTra.setText("Data trasferimento");
			labelDataTra.setVisible(false);
		}
		return labelDataTra;
	}
	/**
	 * Hidden until hiring type "2T" is selected; its date is required by checkInput and used as
	 * the Assunzione date only for that type.
	 */
	private MyDatePicker getDatePickerDataTra() {
		if (datePickerDataTra == null) {
			datePickerDataTra = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerDataTra.setVisible(false);
		}
		return datePickerDataTra;
	}
}

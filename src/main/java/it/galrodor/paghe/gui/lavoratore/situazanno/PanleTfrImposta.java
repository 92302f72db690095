/*
 * Shows and stores the TFR tax for the worker held in the global session, as a Swing panel of
 * three titled boxes: the average rate, the amounts split by period with their deductions, and the
 * totals with the balance still due. updateFields drives a refresh. It clears the fields, gets or
 * creates the worker's TfrImposta record and runs calcImposta, which recomputes the amounts,
 * writes them into the record and commits. It then reloads the record and fills the fields. save
 * copies the screen values back into the record and commits, so values stored there feed the next
 * calculation. The flags custom1 and custom3 choose whether the rate with its reference income,
 * and the deductions, come from stored or typed values or are recalculated.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrImposta;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PanleTfrImposta extends MyPanelWithTitle {

	/**
	 * Used only by updateFields, to log when the two sums of tax already paid on advances
	 * disagree.
	 */
	static final Logger LOGGER = Logger.getLogger(PanleTfrImposta.class.getName());
	private static final long serialVersionUID = -980279394282448440L;

	/**
	 * Tooltips that updateFields sets on the rate and deductions fields when their flag is off.
	 * TIP_CUSTOM is used when the reloaded record holds no value for that amount, and TIP_ERROR
	 * when it holds one.
	 */
	private static final String TIP_CUSTOM = "Il valore è stato ricalcolato";
	private static final String TIP_ERROR = "Attenzione : il valore risulta personalizzato";

	/**
	 * The sub-panels and every text field below are created lazily by the getPanelMaster getters.
	 * A getter builds its panel on the first call and returns the same instance afterwards.
	 */
	protected MyPanelBase panelMaster1 = null;
	protected JPanel panelMaster2 = null;
	protected JPanel panelMaster3 = null;
	protected JPanel panelMaster4 = null;
	private CurrencyFormattedTextField textFieldImponibilePre;
	private CurrencyFormattedTextField textFieldRiduzioniPre;
	private CurrencyFormattedTextField textFieldImponibilePost;
	private CurrencyFormattedTextField textFieldImpostaLordaPost;
	private CurrencyFormattedTextField textFieldImpostaLordaPre;
	private CurrencyFormattedTextField textFieldDetrazioni;
	private CurrencyFormattedTextField textFieldImpostaNettaPost;
	private CurrencyFormattedTextField textFieldImpostaTot;
	private CurrencyFormattedTextField textFieldImpostaSuAnticipiCustom;
	private PercentFormattedTextField textFieldAliquotaMedia;
	private CurrencyFormattedTextField textFieldSaldoImposta;
	private javax.swing.JLabel lblNewLabel_9;
	private CurrencyFormattedTextField textFieldImpostaSuAnticipiPO;
	/**
	 * When custom1 is false, the average rate and reference income are recalculated on every
	 * refresh, and save stores them as null. When it is true, they are read from the record. The
	 * flag is also read once while the rate field is built, to set whether that field is editable.
	 */
	boolean custom1 = false;
	/**
	 * Same role as custom1, but for the deductions on the later part. When it is true, calcImposta
	 * takes the deductions from textFieldDetrazioni, and updateFields displays them from the
	 * record. It also fixes, at build time, whether that field is editable.
	 */
	boolean custom3 = false;
	private javax.swing.JLabel lblNewLabel_10;
	private CurrencyFormattedTextField textFieldRedditoRifer;

	public PanleTfrImposta() {
		// initialize reaches every lazy getter through getPanelMaster1, so all field references
		// used by save, updateFields and clearFields are set once the constructor returns.
		initialize();
		setSize(800, 800);
	}	
	
	private void initialize() {
		add(getPanelMaster1(), BorderLayout.CENTER);
	}

	private MyPanelBase getPanelMaster1() {
		if (panelMaster1 == null) {
			panelMaster1 = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
			// All weights are zero, so the grid does not stretch its boxes: each keeps its
			// preferred size and the group stays centered.
			gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0 };
			gbl_panel.columnWeights = new double[] { 0.0, 0.0, 0.0 };
			panelMaster1.setLayout(gbl_panel);
			{
				// The three boxes share column 2 and are stacked in rows 1 to 3: the rate box on
				// top, the deductions box in the middle and the totals box at the bottom.
				GridBagConstraints gbc_lblNewLabel_6 = new GridBagConstraints();
				gbc_lblNewLabel_6.insets = new Insets(0, 0, 0, 5);
				gbc_lblNewLabel_6.gridx = 2;
				gbc_lblNewLabel_6.gridy = 1;
				panelMaster1.add(getPanelMaster4(), gbc_lblNewLabel_6);
			}
			{
				GridBagConstraints gbc_lblNewLabel_4 = new GridBagConstraints();
				gbc_lblNewLabel_4.insets = new Insets(0, 0, 5, 5);
				gbc_lblNewLabel_4.gridx = 2;
				gbc_lblNewLabel_4.gridy = 2;
				panelMaster1.add(getPanelMaster2(), gbc_lblNewLabel_4);
			}
			{
				GridBagConstraints gbc_lblNewLabel_5 = new GridBagConstraints();
				gbc_lblNewLabel_5.insets = new Insets(0, 0, 0, 5);
				gbc_lblNewLabel_5.gridx = 2;
				gbc_lblNewLabel_5.gridy = 3;
				panelMaster1.add(getPanelMaster3(), gbc_lblNewLabel_5);
			}
		}
		return panelMaster1;
	}

	private JPanel getPanelMaster2() {
		if (panelMaster2 == null) {
			panelMaster2 = new JPanel();
			panelMaster2.setBorder(
					new TitledBorder(null, "Detrazioni riconosciute e imposta TFR già pagata", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagLayout gbl_panel = new GridBagLayout();
			// Column 1 holds the captions, column 2 the amounts up to 2000 and column 3 the
			// amounts the code treats as the later part. Only column 2 has weight, so it alone
			// widens with the box.
			gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
			gbl_panel.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0 };
			panelMaster2.setLayout(gbl_panel);

			javax.swing.JLabel lblNewLabel_4 = new javax.swing.JLabel("Sino al 31/12/2000");
			GridBagConstraints gbc_lblNewLabel_4 = new GridBagConstraints();
			gbc_lblNewLabel_4.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel_4.gridx = 2;
			gbc_lblNewLabel_4.gridy = 1;
			panelMaster2.add(lblNewLabel_4, gbc_lblNewLabel_4);

			javax.swing.JLabel lblNewLabel = new javax.swing.JLabel("TFR imponibile complessivo");
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel.gridx = 1;
			gbc_lblNewLabel.gridy = 2;
			panelMaster2.add(lblNewLabel, gbc_lblNewLabel);

			// Read-only. It shows the record's imponibilepre, which calcImposta has just taken
			// from TfrLiquidazione.getTfrImponibilePre.
			textFieldImponibilePre = new CurrencyFormattedTextField();
			textFieldImponibilePre.setEditable(false);
			GridBagConstraints gbc_textFieldImponibilePre = new GridBagConstraints();
			gbc_textFieldImponibilePre.insets = new Insets(0, 0, 5, 5);
			gbc_textFieldImponibilePre.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldImponibilePre.gridx = 2;
			gbc_textFieldImponibilePre.gridy = 2;
			panelMaster2.add(textFieldImponibilePre, gbc_textFieldImponibilePre);
			textFieldImponibilePre.setColumns(10);

			// Read-only counterpart for the later part, filled from imponibilepost. No deduction
			// is subtracted from it.
			textFieldImponibilePost = new CurrencyFormattedTextField();
			textFieldImponibilePost.setEditable(false);
			GridBagConstraints gbc_textFieldImponibilePost = new GridBagConstraints();
			gbc_textFieldImponibilePost.insets = new Insets(0, 0, 5, 0);
			gbc_textFieldImponibilePost.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldImponibilePost.gridx = 3;
			gbc_textFieldImponibilePost.gridy = 2;
			panelMaster2.add(textFieldImponibilePost, gbc_textFieldImponibilePost);
			textFieldImponibilePost.setColumns(10);

			javax.swing.JLabel lblRiduzioniSinoAl = new javax.swing.JLabel("Deduzioni (sino al 31/12/2000)");
			GridBagConstraints gbc_lblRiduzioniSinoAl = new GridBagConstraints();
			gbc_lblRiduzioniSinoAl.anchor = GridBagConstraints.EAST;
			gbc_lblRiduzioniSinoAl.insets = new Insets(0, 0, 5, 5);
			gbc_lblRiduzioniSinoAl.gridx = 1;
			gbc_lblRiduzioniSinoAl.gridy = 3;
			panelMaster2.add(lblRiduzioniSinoAl, gbc_lblRiduzioniSinoAl);

			// The deductions field is the only editable field in this panel. calcImposta reads the
			// value saved in the record.
			textFieldRiduzioniPre = new CurrencyFormattedTextField();
			GridBagConstraints gbc_textFieldRiduzioniPre = new GridBagConstraints();
			gbc_textFieldRiduzioniPre.insets = new Insets(0, 0, 5, 5);
			gbc_textFieldRiduzioniPre.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldRiduzioniPre.gridx = 2;
			gbc_textFieldRiduzioniPre.gridy = 3;
			panelMaster2.add(textFieldRiduzioniPre, gbc_textFieldRiduzioniPre);
			textFieldRiduzioniPre.setColumns(10);

			javax.swing.JLabel lblNewLabel_1 = new javax.swing.JLabel("TFR imposta lorda");
			GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
			gbc_lblNewLabel_1.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel_1.gridx = 1;
			gbc_lblNewLabel_1.gridy = 5;
			panelMaster2.add(lblNewLabel_1, gbc_lblNewLabel_1);

			// Gross tax on the earlier part: the taxable amount minus the deductions, times the
			// average rate.
			textFieldImpostaLordaPre = new CurrencyFormattedTextField();
			textFieldImpostaLordaPre.setEditable(false);
			GridBagConstraints gbc_textFieldImpostaLordaPre = new GridBagConstraints();
			gbc_textFieldImpostaLordaPre.insets = new Insets(0, 0, 5, 5);
			gbc_textFieldImpostaLordaPre.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldImpostaLordaPre.gridx = 2;
			gbc_textFieldImpostaLordaPre.gridy = 5;
			panelMaster2.add(textFieldImpostaLordaPre, gbc_textFieldImpostaLordaPre);
			textFieldImpostaLordaPre.setColumns(10);

			// Gross tax on the later part: the taxable amount times the average rate, with nothing
			// subtracted first.
			textFieldImpostaLordaPost = new CurrencyFormattedTextField();
			textFieldImpostaLordaPost.setEditable(false);
			GridBagConstraints gbc_textFieldImpostaLordaPost = new GridBagConstraints();
			gbc_textFieldImpostaLordaPost.insets = new Insets(0, 0, 5, 0);
			gbc_textFieldImpostaLordaPost.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldImpostaLordaPost.gridx = 3;
			gbc_textFieldImpostaLordaPost.gridy = 5;
			panelMaster2.add(textFieldImpostaLordaPost, gbc_textFieldImpostaLordaPost);
			textFieldImpostaLordaPost.setColumns(10);

			javax.swing.JLabel lblNewLabel_2 = new javax.swing.JLabel("Detrazioni");
			GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
			gbc_lblNewLabel_2.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel_2.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel_2.gridx = 1;
			gbc_lblNewLabel_2.gridy = 6;
			panelMaster2.add(lblNewLabel_2, gbc_lblNewLabel_2);

			// Deductions appear only in column 3, because calcImposta subtracts them from the
			// later gross tax alone. When custom3 is true, the typed value is used in the next
			// calculation even before save runs.
			textFieldDetrazioni = new CurrencyFormattedTextField();
			textFieldDetrazioni.setEditable(custom3);
			GridBagConstraints gbc_textFieldDetrazioni = new GridBagConstraints();
			gbc_textFieldDetrazioni.insets = new Insets(0, 0, 5, 0);
			gbc_textFieldDetrazioni.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDetrazioni.gridx = 3;
			gbc_textFieldDetrazioni.gridy = 6;
			panelMaster2.add(textFieldDetrazioni, gbc_textFieldDetrazioni);
			textFieldDetrazioni.setColumns(10);

			javax.swing.JLabel lblNewLabel_3 = new javax.swing.JLabel("Imposta dovuta su TFR post 2000");
			GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
			gbc_lblNewLabel_3.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel_3.gridx = 1;
			gbc_lblNewLabel_3.gridy = 7;
			panelMaster2.add(lblNewLabel_3, gbc_lblNewLabel_3);

			// Net tax on the later part: the gross tax minus the deductions, floored at zero by
			// calcImposta.
			textFieldImpostaNettaPost = new CurrencyFormattedTextField();
			textFieldImpostaNettaPost.setEditable(false);
			GridBagConstraints gbc_textFieldImpostaNettaPost = new GridBagConstraints();

			// The header for column 3 is added between creating the net-tax field and completing
			// its constraints. Placement is unaffected, since that field's constraints are
			// complete before its own add call.
			javax.swing.JLabel lblNewLabel_5 = new javax.swing.JLabel("Sino al 31/12/2000");
			GridBagConstraints gbc_lblNewLabel_5 = new GridBagConstraints();
			gbc_lblNewLabel_5.insets = new Insets(0, 0, 5, 0);
			gbc_lblNewLabel_5.gridx = 3;
			gbc_lblNewLabel_5.gridy = 1;
			panelMaster2.add(lblNewLabel_5, gbc_lblNewLabel_5);
			gbc_textFieldImpostaNettaPost.insets = new Insets(0, 0, 5, 0);
			gbc_textFieldImpostaNettaPost.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldImpostaNettaPost.gridx = 3;
			gbc_textFieldImpostaNettaPost.gridy = 7;
			panelMaster2.add(textFieldImpostaNettaPost, gbc_textFieldImpostaNettaPost);
			textFieldImpostaNettaPost.setColumns(10);

		}
		return panelMaster2;
	}

	private JPanel getPanelMaster3() {
		if (panelMaster3 == null) {
			panelMaster3 = new MyPanelBase();
			panelMaster3.setBorder(new TitledBorder(null, "Totale", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWeights = new double[] { 0.0, 0.0, 1.0 };
			panelMaster3.setLayout(gbl_panel);
			{
				javax.swing.JLabel lblNewLabel_6 = new javax.swing.JLabel("Imposta totale");
				GridBagConstraints gbc_lblNewLabel_6 = new GridBagConstraints();
				gbc_lblNewLabel_6.anchor = GridBagConstraints.EAST;
				gbc_lblNewLabel_6.insets = new Insets(0, 0, 5, 5);
				gbc_lblNewLabel_6.gridx = 1;
				gbc_lblNewLabel_6.gridy = 1;
				panelMaster3.add(lblNewLabel_6, gbc_lblNewLabel_6);
				{
					// Total tax: the gross tax on the earlier part plus the net tax on the later
					// part.
					textFieldImpostaTot = new CurrencyFormattedTextField();
					textFieldImpostaTot.setEditable(false);
					GridBagConstraints gbc_textFieldImpostaTot = new GridBagConstraints();
					gbc_textFieldImpostaTot.insets = new Insets(0, 0, 5, 0);
					gbc_textFieldImpostaTot.fill = GridBagConstraints.HORIZONTAL;
					gbc_textFieldImpostaTot.gridx = 2;
					gbc_textFieldImpostaTot.gridy = 1;
					panelMaster3.add(textFieldImpostaTot, gbc_textFieldImpostaTot);
					textFieldImpostaTot.setColumns(10);
				}
			}
			{
				javax.swing.JLabel lblNewLabel_7 = new javax.swing.JLabel("Imposta già pagata su anticipazioni (gestita con PagheOpen)");
				GridBagConstraints gbc_lblNewLabel_7 = new GridBagConstraints();
				gbc_lblNewLabel_7.anchor = GridBagConstraints.EAST;
				gbc_lblNewLabel_7.insets = new Insets(0, 0, 5, 5);
				gbc_lblNewLabel_7.gridx = 1;
				gbc_lblNewLabel_7.gridy = 2;
				panelMaster3.add(lblNewLabel_7, gbc_lblNewLabel_7);
				{
					// Read-only. It shows the sum of payslip elements from
					// calcImpostaPagataPagheOpen, the same sum calcImposta uses for the balance.
					textFieldImpostaSuAnticipiPO = new CurrencyFormattedTextField();
					textFieldImpostaSuAnticipiPO.setEditable(false);
					textFieldImpostaSuAnticipiPO.setColumns(10);
					GridBagConstraints gbc_textFieldImpostaSuAnticipiPO = new GridBagConstraints();
					gbc_textFieldImpostaSuAnticipiPO.insets = new Insets(0, 0, 5, 0);
					gbc_textFieldImpostaSuAnticipiPO.fill = GridBagConstraints.HORIZONTAL;
					gbc_textFieldImpostaSuAnticipiPO.gridx = 2;
					gbc_textFieldImpostaSuAnticipiPO.gridy = 2;
					panelMaster3.add(textFieldImpostaSuAnticipiPO, gbc_textFieldImpostaSuAnticipiPO);
				}
			}
			{
				lblNewLabel_9 = new javax.swing.JLabel("Imposta già pagata su anticipazioni (non gestita con PagheOpen)");
				GridBagConstraints gbc_lblNewLabel_9 = new GridBagConstraints();
				gbc_lblNewLabel_9.insets = new Insets(0, 0, 5, 5);
				gbc_lblNewLabel_9.gridx = 1;
				gbc_lblNewLabel_9.gridy = 3;
				panelMaster3.add(lblNewLabel_9, gbc_lblNewLabel_9);
			}
			{
				// Editable. save writes it to impostapagata, and calcImposta adds that stored
				// value to the payroll sum. A typed value therefore affects the balance only after
				// save and a refresh.
				textFieldImpostaSuAnticipiCustom = new CurrencyFormattedTextField();
				GridBagConstraints gbc_textFieldImpostaSuAnticipiCustom = new GridBagConstraints();
				gbc_textFieldImpostaSuAnticipiCustom.insets = new Insets(0, 0, 5, 0);
				gbc_textFieldImpostaSuAnticipiCustom.fill = GridBagConstraints.HORIZONTAL;
				gbc_textFieldImpostaSuAnticipiCustom.gridx = 2;
				gbc_textFieldImpostaSuAnticipiCustom.gridy = 3;
				panelMaster3.add(textFieldImpostaSuAnticipiCustom, gbc_textFieldImpostaSuAnticipiCustom);
				textFieldImpostaSuAnticipiCustom.setColumns(10);
			}
			{
				javax.swing.JLabel lblNewLabel_8 = new javax.swing.JLabel("Saldo imposta");
				GridBagConstraints gbc_lblNewLabel_8 = new GridBagConstraints();
				gbc_lblNewLabel_8.anchor = GridBagConstraints.EAST;
				gbc_lblNewLabel_8.insets = new Insets(0, 0, 0, 5);
				gbc_lblNewLabel_8.gridx = 1;
				gbc_lblNewLabel_8.gridy = 4;
				panelMaster3.add(lblNewLabel_8, gbc_lblNewLabel_8);
				{
					// Balance: the total tax minus the tax already paid through payroll and
					// outside it.
					textFieldSaldoImposta = new CurrencyFormattedTextField();
					textFieldSaldoImposta.setEditable(false);
					GridBagConstraints gbc_textFieldSaldoImposta = new GridBagConstraints();
					gbc_textFieldSaldoImposta.fill = GridBagConstraints.HORIZONTAL;
					gbc_textFieldSaldoImposta.gridx = 2;
					gbc_textFieldSaldoImposta.gridy = 4;
					panelMaster3.add(textFieldSaldoImposta, gbc_textFieldSaldoImposta);
					textFieldSaldoImposta.setColumns(10);
				}
			}
		}
		return panelMaster3;
	}

	private JPanel getPanelMaster4() {
		if (panelMaster4 == null) {
			panelMaster4 = new MyPanelBase();
			panelMaster4.setBorder(
					new TitledBorder(null, "Calcolo provvisorio dell'aliquota", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWeights = new double[] { 0.0, 0.0, 1.0 };
			panelMaster4.setLayout(gbl_panel);
			{
				lblNewLabel_10 = new javax.swing.JLabel("Reddito di riferimento");
				GridBagConstraints gbc_lblNewLabel_10 = new GridBagConstraints();
				gbc_lblNewLabel_10.anchor = GridBagConstraints.EAST;
				gbc_lblNewLabel_10.insets = new Insets(0, 0, 5, 5);
				gbc_lblNewLabel_10.gridx = 1;
				gbc_lblNewLabel_10.gridy = 1;
				panelMaster4.add(lblNewLabel_10, gbc_lblNewLabel_10);
			}
			{
				// Always read-only. With custom1 off it shows the recalculated income, and with
				// custom1 on it shows the stored one, which save writes back unchanged.
				textFieldRedditoRifer = new CurrencyFormattedTextField();
				textFieldRedditoRifer.setEditable(false);
				textFieldRedditoRifer.setColumns(10);
				GridBagConstraints gbc_textFieldRedditoRifer = new GridBagConstraints();
				gbc_textFieldRedditoRifer.insets = new Insets(0, 0, 5, 0);
				gbc_textFieldRedditoRifer.fill = GridBagConstraints.HORIZONTAL;
				gbc_textFieldRedditoRifer.gridx = 2;
				gbc_textFieldRedditoRifer.gridy = 1;
				panelMaster4.add(textFieldRedditoRifer, gbc_textFieldRedditoRifer);
			}
			{
				javax.swing.JLabel lblNewLabel_7 = new javax.swing.JLabel("Aliquota media");
				GridBagConstraints gbc_lblNewLabel_7 = new GridBagConstraints();
				gbc_lblNewLabel_7.anchor = GridBagConstraints.EAST;
				gbc_lblNewLabel_7.insets = new Insets(0, 0, 0, 5);
				gbc_lblNewLabel_7.gridx = 1;
				gbc_lblNewLabel_7.gridy = 2;
				panelMaster4.add(lblNewLabel_7, gbc_lblNewLabel_7);
				{
					// Editable only if custom1 was true when the field was built. A changed rate
					// is kept by save only in that case; otherwise save stores null.
					textFieldAliquotaMedia = new PercentFormattedTextField();
					textFieldAliquotaMedia.setColumns(10);
					textFieldAliquotaMedia.setEditable(custom1);
					GridBagConstraints gbc_textFieldAliquotaMedia = new GridBagConstraints();
					gbc_textFieldAliquotaMedia.fill = GridBagConstraints.HORIZONTAL;
					gbc_textFieldAliquotaMedia.gridx = 2;
					gbc_textFieldAliquotaMedia.gridy = 2;
					panelMaster4.add(textFieldAliquotaMedia, gbc_textFieldAliquotaMedia);
				}
			}
		}
		return panelMaster4;
	}

	/**
	 * Writes the screen values into the worker's record and commits. The next calcImposta
	 * overwrites the taxable and gross amounts. It keeps the deductions up to 2000 and the tax
	 * paid outside payroll, and keeps the rate, income and deductions only under their custom
	 * flags. Those are the inputs an edit can change.
	 */
	public void save() {
		TfrImposta tfrImposta = getTfrImposta();
		
		BigDecimal redditoRiferimento = textFieldRedditoRifer.getBigDecimal();
		BigDecimal aliquotaMedia = textFieldAliquotaMedia.getBigDecimal();
		
		BigDecimal imponibilePre = textFieldImponibilePre.getBigDecimal();
		BigDecimal imponibilePost = textFieldImponibilePost.getBigDecimal();
		BigDecimal riduzionePre = textFieldRiduzioniPre.getBigDecimal();
		BigDecimal impostaLordaPre = textFieldImpostaLordaPre.getBigDecimal();
		BigDecimal impostaLordaPost = textFieldImpostaLordaPost.getBigDecimal();

		BigDecimal detrazioni = textFieldDetrazioni.getBigDecimal();
		BigDecimal impostaPagataCustom = textFieldImpostaSuAnticipiCustom.getBigDecimal();

		textFieldImpostaNettaPost.getBigDecimal();
		textFieldImpostaTot.getBigDecimal();
		textFieldSaldoImposta.getBigDecimal();

		// These fields are read-only, so save writes back whatever the last refresh displayed.
		tfrImposta.setImponibilepre(imponibilePre);
		tfrImposta.setImponibilepost(imponibilePost);
		
		// Aliquota e reddito vengono salvati solo se personalizzati
		if (custom1) {
			tfrImposta.setAliquotamedia(aliquotaMedia);
			tfrImposta.setRedditorif(redditoRiferimento);
		} else {
			tfrImposta.setAliquotamedia(null);
			tfrImposta.setRedditorif(null);
		}

		tfrImposta.setRiduzionipre(riduzionePre);

		// Detrazioni salvate solo se personalizzate
		if (custom3) {
			tfrImposta.setDetrazioni(detrazioni);
		} else {
			tfrImposta.setDetrazioni(null);
		}
		
		tfrImposta.setImpostalordapre(impostaLordaPre);
		tfrImposta.setImpostalordapost(impostaLordaPost);

		tfrImposta.setImpostapagata(impostaPagataCustom);

		CayennePoConnection.myCommit(0);
	}
	
	/**
	 * Builds a TFR calculation for the worker's fund in the year of the latest subordinate
	 * position, and sets its current month to that position's month. It returns the list from
	 * _calcAliquotaMedia(true). Callers read index 0 as the reference income and index 1 as the
	 * average rate.
	 */
	public List<BigDecimal> calcAliquotaMediaPerTfr() {
		TfrFondo tfrFondo = getTfr();
		TfrLiquidazione tfrLiquidaz = new TfrLiquidazione(tfrFondo);
		tfrLiquidaz.setMeseCorrente(getUltimoMese().getMeseAsInt());
		List<BigDecimal> aliquota_media = tfrLiquidaz._calcAliquotaMedia(true);
		return aliquota_media;
	}

	private TfrFondo getTfr() {
		TfrFondo tfrFondo = new TfrFondo(getLavoratore(), getUltimoMese().getAnnoAsInt());
		return tfrFondo;
	}

	/**
	 * The latest subordinate position fixes both the fund year in getTfr and the current month
	 * used for the rate.
	 */
	private Mese getUltimoMese() {
		Posizionesubordinato posSub = Posizionesubordinato.getLast(getLavoratore().getToSubordinato(), 0, 0);
		Mese mese = posSub.getTimeMese();
		return mese;
	}
	
	/**
	 * Recomputes the tax and commits the results into the record. It returns, in this order: gross
	 * tax on the earlier part, gross tax on the later part, net tax on the later part, total tax
	 * and balance. The balance itself is never stored in the record. updateFields reads the list
	 * by index 0 to 4, so the order must not change.
	 */
	public List<BigDecimal> calcImposta(TfrImposta tfrImposta) {

		BigDecimal aliquotaMedia = null;
		BigDecimal redditoRiferimento = null;
		// Stored values are used as they are. In the other branch, the recalculated pair is
		// written into the record so the commit below persists it.
		if (custom1) {
			aliquotaMedia = tfrImposta.getAliquotamedia();
			redditoRiferimento = tfrImposta.getRedditorif();
		} else {
			List<BigDecimal> data = calcAliquotaMediaPerTfr();
			redditoRiferimento = data.get(0);
			aliquotaMedia = data.get(1);
			tfrImposta.setAliquotamedia(aliquotaMedia);
			tfrImposta.setRedditorif(redditoRiferimento);
		}

		TfrLiquidazione tfrLiquidaz = new TfrLiquidazione(getTfr());
		BigDecimal c01a = tfrLiquidaz.getTfrImponibilePre();
		BigDecimal c01b = tfrLiquidaz.getTfrImponibilePost();
		BigDecimal c02a = null; // riduzioni
		// The deductions are read from the record, where save stores them before the panel is
		// refreshed.
		c02a = tfrImposta.getRiduzionipre();
		// Example: earlier taxable amount 10,000 and deductions 2,000 give 8,000. The later
		// taxable amount is used with nothing subtracted.
		BigDecimal imponibileAlNettoDelleRiduzioniPre = MathUtils.subtractWithNull(c01a, c02a);
		BigDecimal imponibileAlNettoDelleRiduzioniPost = c01b;

		// With a rate value of 0.25, 8,000 gives c05a = 2,000. A later taxable amount of 40,000
		// gives c05b = 10,000.
		BigDecimal c05a = MathUtils.multiplyWithNull(imponibileAlNettoDelleRiduzioniPre, aliquotaMedia);
		BigDecimal c05b = MathUtils.multiplyWithNull(imponibileAlNettoDelleRiduzioniPost, aliquotaMedia);
		
		BigDecimal c06c07c08 = null;
		// With custom3, the value currently in the text field is used and stored. Otherwise the
		// deductions are recalculated and the record's value is cleared to null.
		if (custom3) {
			c06c07c08 = textFieldDetrazioni.getBigDecimal();
			tfrImposta.setDetrazioni(c06c07c08);
		} else {
			c06c07c08 = tfrLiquidaz.calcTotDetrazioniNotCustom();
			tfrImposta.setDetrazioni(null);
		}

		// Example: 10,000 minus deductions of 1,500 gives c09 = 8,500. Deductions of 12,000 would
		// give -2,000, which the next line turns into 0. The deductions never reduce the tax on
		// the earlier part.
		BigDecimal c09 = MathUtils.subtractWithNull(c05b, c06c07c08);
		c09 = MathUtils.toZeroIfNegative(c09);
		// Stores every computed amount before the commit. The rate and income were written above
		// when custom1 is off.
		tfrImposta.setRiduzionipre(c02a);
		tfrImposta.setImponibilepre(c01a);
		tfrImposta.setImponibilepost(c01b);
		tfrImposta.setImpostalordapre(c05a);
		tfrImposta.setImpostalordapost(c05b);
		
		CayennePoConnection.myCommit(0);
				
		// With the figures above, c10 = 2,000 + 8,500 = 10,500.
		BigDecimal c10 = MathUtils.sumWithNull(c05a, c09);

		BigDecimal c11Custom = tfrImposta.getImpostapagata();
		// The tax already paid through payroll is summed from the payslip elements. The other part
		// of the paid tax comes from the record.
		BigDecimal c11PagheOpen = calcImpostaPagataPagheOpen();
		BigDecimal c11 = MathUtils.sumWithNull(c11Custom, c11PagheOpen);
		
		// With 500 paid outside payroll and 1,000 through payroll, the balance is 10,500 − 1,500 =
		// 9,000. Nothing here floors it at zero, so payments above the total give a negative
		// balance.
		BigDecimal saldoImposta = MathUtils.subtractWithNull(c10, c11);		
				
		return Arrays.asList(c05a, c05b, c09, c10, saldoImposta);
	}
	
	/**
	 * Sums, over each position returned by getListFinoA for the worker, the total of the payslip
	 * elements that CedolinoElemento.get selects for that position. It returns null when the list
	 * is null or empty, since the sum starts from null.
	 */
	private BigDecimal calcImpostaPagataPagheOpen() {
		BigDecimal totale = null;
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListFinoA(getLavoratore(), 0, 0);
		if (posizioni != null) {
			for (Posizionelavoratore posLav : posizioni) {
				List<CedolinoElemento> c = CedolinoElemento.get(posLav, 3212, -1);
				totale = MathUtils.sumWithNull(totale, Money.getValue(CedolinoElemento.getTot(c, true)));
			}
		}
		return totale;
	}

	/**
	 * Used by save. It gets the worker's record or creates one, so save always has a record to
	 * write into.
	 */
	public TfrImposta getTfrImposta() {
		TfrImposta tfrImposta = TfrImposta.getOrCreate(getLavoratore());
		return tfrImposta;
	}
	
	/**
	 * Each call reads the session afresh, so every lookup in this panel targets whichever worker
	 * is current at that moment.
	 */
	private Lavoratore getLavoratore() {
		Lavoratore lavoratore = Global.session.getLavoratore();
		return lavoratore;
	}
	
	/**
	 * Refreshes the screen. It first recalculates and commits through calcImposta, then shows the
	 * stored amounts together with the rate, income and deductions chosen by the custom flags. If
	 * no record is returned, the fields stay empty.
	 */
	public void updateFields() {
		clearFields();

		TfrImposta tfrImposta = TfrImposta.getOrCreate(getLavoratore());
		if (tfrImposta != null) {

			List<BigDecimal> data = calcImposta(tfrImposta);
			// The record is reloaded after calcImposta's commit, so the values shown below are the
			// stored ones.
			tfrImposta = TfrImposta.get(getLavoratore());
			BigDecimal c05a = data.get(0);
			BigDecimal c05b = data.get(1);
			BigDecimal c09 = data.get(2);
			BigDecimal c10 = data.get(3);
			BigDecimal saldoImposta = data.get(4);

			BigDecimal redditoRiferimento = null;
			BigDecimal aliquotaMedia = null;
			// With custom1, the stored rate and income are shown. Otherwise they are recalculated
			// the same way calcImposta did.
			if (custom1) {
				redditoRiferimento = tfrImposta.getRedditorif();
				aliquotaMedia = tfrImposta.getAliquotamedia();
			} else {
				List<BigDecimal> dataAliquota = calcAliquotaMediaPerTfr();
				redditoRiferimento = dataAliquota.get(0);
				aliquotaMedia = dataAliquota.get(1);
				// This check reads the reloaded record, into which calcImposta has just written
				// the recalculated rate in this branch.
				if (tfrImposta.getAliquotamedia() == null) {
					textFieldAliquotaMedia.setToolTipText(TIP_CUSTOM);
				} else {
					textFieldAliquotaMedia.setToolTipText(TIP_ERROR);
				}
			}

			// These three amounts are the ones calcImposta wrote just before its commit.
			BigDecimal imponibilePre = tfrImposta.getImponibilepre();
			BigDecimal imponibilePost = tfrImposta.getImponibilepost();
			BigDecimal riduzionePre = tfrImposta.getRiduzionipre();

			BigDecimal detrazioni = null;
			if (custom3) {
				detrazioni = tfrImposta.getDetrazioni();
			} else {
				TfrLiquidazione tfrLiquidaz = new TfrLiquidazione(getTfr());
				detrazioni = tfrLiquidaz.calcTotDetrazioniNotCustom();
				// In this branch, calcImposta set the record's deductions to null before
				// committing.
				if (tfrImposta.getDetrazioni() == null) {
					textFieldDetrazioni.setToolTipText(TIP_CUSTOM);
				} else {
					textFieldDetrazioni.setToolTipText(TIP_ERROR);
				}
			}
			
			BigDecimal impostaPagataCustom = tfrImposta.getImpostapagata();
			
			// Soluzione 1: somma dagli elementi dei cedolini
			BigDecimal impostaPagataPOSoluz1 = calcImpostaPagataPagheOpen();
			BigDecimal impostaPagataPOSoluz2 = null;
			
			// Soluzione 2: somma dai dati TFR annuali, usata solo come confronto
			List<TfrAnno> tfrAnnoList = TfrAnno.getList(getLavoratore(), 0);
			if (tfrAnnoList != null) {
				for (TfrAnno tfrAnno : tfrAnnoList) {
					BigDecimal tfrImpostaSuAnticipi = tfrAnno.getImpostapagatasuanticipaz();
					impostaPagataPOSoluz2 = MathUtils.sumWithNull(impostaPagataPOSoluz2, tfrImpostaSuAnticipi);
				}
			}
			
			// Both sums must be present to compare. BigDecimal.equals also compares scale, so 10.0
			// and 10.00 count as a difference and are logged. Only the first sum is displayed and
			// used for the balance.
			if (impostaPagataPOSoluz1 != null && impostaPagataPOSoluz2 != null && !impostaPagataPOSoluz1.equals(impostaPagataPOSoluz2)) {
				LOGGER.log(Level.INFO, "Rilevata differenza " + impostaPagataPOSoluz1 + " <> " + impostaPagataPOSoluz2);
			}

			textFieldRedditoRifer.setBigDecimal(redditoRiferimento);
			textFieldAliquotaMedia.setBigDecimal(aliquotaMedia);
			textFieldImponibilePre.setBigDecimal(imponibilePre);
			textFieldImponibilePost.setBigDecimal(imponibilePost);
			textFieldRiduzioniPre.setBigDecimal(riduzionePre);
			textFieldImpostaLordaPre.setBigDecimal(c05a);
			textFieldImpostaLordaPost.setBigDecimal(c05b);
			textFieldDetrazioni.setBigDecimal(detrazioni);
			textFieldImpostaNettaPost.setBigDecimal(c09);
			textFieldImpostaTot.setBigDecimal(c10);
			textFieldImpostaSuAnticipiCustom.setBigDecimal(impostaPagataCustom);
			// This field is filled after calcImposta has run; the balance on screen was computed
			// from the payslip elements, not from this field.
			textFieldImpostaSuAnticipiPO.setBigDecimal(impostaPagataPOSoluz1);
			textFieldSaldoImposta.setBigDecimal(saldoImposta);
		}
	}

	/**
	 * Empties the value fields before each refresh, so values from an earlier worker do not remain
	 * when no record is found.
	 */
	private void clearFields() {
		textFieldImponibilePre.clear();
		textFieldRiduzioniPre.clear();
		textFieldImponibilePost.clear();
		textFieldImpostaLordaPost.clear();
		textFieldImpostaLordaPre.clear();
		textFieldDetrazioni.clear();
		textFieldImpostaNettaPost.clear();
		textFieldImpostaTot.clear();
		textFieldImpostaSuAnticipiCustom.clear();
		textFieldImpostaSuAnticipiPO.clear();
		textFieldAliquotaMedia.clear();
		textFieldSaldoImposta.clear();
	}
}

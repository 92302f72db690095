/*
 * Builds and drives the Swing panel for one employee position's treasury-fund TFR month data. It
 * has a contribution block, with a nested block for a past-period payment, and a benefit block.
 * The constructor lays out every nested panel once through lazy getters. Each getter creates its
 * component on the first call and returns the same instance after that. The owning PanelSubTfr
 * supplies the position and the flag that says whether the fund applies. updateFields copies
 * stored month, benefit, contribution and first past-period values into the inputs. save writes
 * them back, creating records or deleting them depending on which amounts are greater than zero.
 */
package it.galrodor.paghe.gui.subordinato.tfr;

import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrContribimppreg;
import it.galrodor.paghe.logic.paghe.TfrContribuzione;
import it.galrodor.paghe.logic.paghe.TfrMesetesoreria;
import it.galrodor.paghe.logic.paghe.TfrPrestazione;
import it.galrodor.paghe.logic.paghe.TfrTipoimppregcmt;
import it.galrodor.swing.components.comboboxes.ComboBoxTfrTipoimppregcmt;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.Date;

public class PanelFondoTesoreria extends MyPanelWithTitle {

	/**
	 * Owner consulted on every load and save: isFondoTesoreria decides whether the fund data
	 * applies, and getPosizioneSub gives the position whose records are read or written.
	 */
	private PanelSubTfr panelParent = null;
	/**
	 * Containers built once by their getters; a null value means the getter has not run yet.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelPrestaz = null;
	private MyPanelBase panelContrib = null;
	private MyPanelBase panelVersamPeriodoPreg = null;
	/**
	 * Currency inputs, each created on the first call of its getter, then filled by updateFields
	 * with setBigDecimal and read by save with getBigDecimal.
	 */
	private CurrencyFormattedTextField textFieldContribRivalLorda = null;
	private CurrencyFormattedTextField textFieldContribImpCorr = null;
	private CurrencyFormattedTextField textFieldContribRestituz = null;
	private CurrencyFormattedTextField textFieldPrestazImpLiquidaz = null;
	private CurrencyFormattedTextField textFieldPrestazImpAnticipaz = null;
	private CurrencyFormattedTextField textFieldPrestazRecContrib = null;
	private CurrencyFormattedTextField textFieldPrestazImpSost = null;
	private CurrencyFormattedTextField textFieldVersamPeriodoPregImp;
	/**
	 * Start date of the past-period payment; save stores it on the first past-period row together
	 * with the amount and reason.
	 */
	private MyDatePicker datePickerVersamPeriodoPregDal = null;
	/**
	 * Reason for the past-period payment; save keeps the past-period row only while a reason is
	 * selected here.
	 */
	private ComboBoxTfrTipoimppregcmt comboBoxVersamPeriodoPregCausale = null;

	/**
	 * Builds the full layout right away through getPanelCenter, so every input exists before
	 * updateFields, save, clearFields or enableFields run; those methods go through the getters
	 * anyway and would create any missing input.
	 */
	public PanelFondoTesoreria(PanelSubTfr panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Fondo di tesoreria");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Stacks the contribution block in row 0 above the benefit block in row 1 of a single column.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gblPanelFondoTesoreria = new GridBagLayout();
			panelCenter.setLayout(gblPanelFondoTesoreria);
			GridBagConstraints gbcComponent = new GridBagConstraints();
			gbcComponent.anchor = GridBagConstraints.WEST;
			gbcComponent.insets = new Insets(10, 10, 5, 10);
			gbcComponent.gridx = 0;
			gbcComponent.gridy = 0;
			panelCenter.add(getPanelContrib(), gbcComponent);
			// A fresh constraints object drops the west anchor and the insets set above, so the
			// benefit block uses the default centre anchor and fills the column width horizontally
			// instead.
			gbcComponent = new GridBagConstraints();
			gbcComponent.fill = GridBagConstraints.HORIZONTAL;
			gbcComponent.insets = new Insets(5, 10, 10, 10);
			gbcComponent.gridx = 0;
			gbcComponent.gridy = 1;
			panelCenter.add(getPanelPrestaz(), gbcComponent);
		}
		return panelCenter;
	}

	/**
	 * Builds the four-row contribution block: current amount in row 0, the past-period sub-panel
	 * in row 1, restitution in row 2 and gross revaluation in row 3. All constraints are prepared
	 * before the panel exists. The first row gets a top inset of 10 and the last a bottom inset of
	 * 10, with 5 elsewhere, giving wider margins at the block edges. The inputs use fill NONE and
	 * weightx 0, so they keep their preferred width.
	 */
	private MyPanelBase getPanelContrib() {
		if (panelContrib == null) {
			GridBagConstraints textFieldContribRivalLordaGBC;
			textFieldContribRivalLordaGBC = new GridBagConstraints();
			textFieldContribRivalLordaGBC.anchor = GridBagConstraints.WEST;
			textFieldContribRivalLordaGBC.fill = GridBagConstraints.NONE;
			textFieldContribRivalLordaGBC.gridx = 1;
			textFieldContribRivalLordaGBC.gridy = 3;
			textFieldContribRivalLordaGBC.weightx = 0.0D;
			textFieldContribRivalLordaGBC.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints labelContribRivalLordaGBC = new GridBagConstraints();
			labelContribRivalLordaGBC.anchor = GridBagConstraints.WEST;
			labelContribRivalLordaGBC.gridx = 0;
			labelContribRivalLordaGBC.gridy = 3;
			labelContribRivalLordaGBC.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints textFieldContribRestituzGBC = new GridBagConstraints();
			textFieldContribRestituzGBC.anchor = GridBagConstraints.WEST;
			textFieldContribRestituzGBC.fill = GridBagConstraints.NONE;
			textFieldContribRestituzGBC.gridx = 1;
			textFieldContribRestituzGBC.gridy = 2;
			textFieldContribRestituzGBC.weightx = 0.0D;
			textFieldContribRestituzGBC.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints labelContribRestituzGBC = new GridBagConstraints();
			labelContribRestituzGBC.anchor = GridBagConstraints.WEST;
			labelContribRestituzGBC.gridx = 0;
			labelContribRestituzGBC.gridy = 2;
			labelContribRestituzGBC.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints textFieldContribImpCorrGBC = new GridBagConstraints();
			textFieldContribImpCorrGBC.anchor = GridBagConstraints.WEST;
			textFieldContribImpCorrGBC.fill = GridBagConstraints.NONE;
			textFieldContribImpCorrGBC.gridx = 1;
			textFieldContribImpCorrGBC.gridy = 0;
			textFieldContribImpCorrGBC.weightx = 0.0D;
			textFieldContribImpCorrGBC.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints labelContribImpCorrGBC = new GridBagConstraints();
			labelContribImpCorrGBC.anchor = GridBagConstraints.WEST;
			labelContribImpCorrGBC.gridx = 0;
			labelContribImpCorrGBC.gridy = 0;
			labelContribImpCorrGBC.insets = new Insets(10, 10, 5, 10);
			panelContrib = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelContrib.setBorderTitle("Contribuzione (importi versati al Fondo Tesoreria)");
			panelContrib.setLayout(gridBagLayout);
			MyLabel labelContribImpCorr = new MyLabel("Importo corrente");
			panelContrib.add(labelContribImpCorr, labelContribImpCorrGBC);
			panelContrib.add(getTextFieldContribImpCorr(), textFieldContribImpCorrGBC);
			// Row 1 holds a label in column 0 and, in column 1, the whole nested past-period panel
			// rather than a single input.
			GridBagConstraints labelContribImpPregGBC = new GridBagConstraints();
			labelContribImpPregGBC.anchor = GridBagConstraints.WEST;
			labelContribImpPregGBC.insets = new Insets(5, 10, 5, 10);
			labelContribImpPregGBC.gridx = 0;
			labelContribImpPregGBC.gridy = 1;
			MyLabel labelContribImpPreg = new MyLabel("Importi pregressi");
			panelContrib.add(labelContribImpPreg, labelContribImpPregGBC);
			GridBagConstraints panelVersamPeriodoPregGBC = new GridBagConstraints();
			panelVersamPeriodoPregGBC.anchor = GridBagConstraints.WEST;
			panelVersamPeriodoPregGBC.insets = new Insets(5, 10, 5, 10);
			panelVersamPeriodoPregGBC.gridx = 1;
			panelVersamPeriodoPregGBC.gridy = 1;
			// The getter builds the nested panel together with its amount, date and reason inputs
			// on this first call.
			panelContrib.add(getPanelVersamPeriodoPreg(), panelVersamPeriodoPregGBC);
			MyLabel labelContribRestituz = new MyLabel("Restituzione");
			panelContrib.add(labelContribRestituz, labelContribRestituzGBC);
			panelContrib.add(getTextFieldContribRestituz(), textFieldContribRestituzGBC);
			MyLabel labelContribRivalLorda = new MyLabel("Rivalutazione lorda");
			panelContrib.add(labelContribRivalLorda, labelContribRivalLordaGBC);
			panelContrib.add(getTextFieldContribRivalLorda(), textFieldContribRivalLordaGBC);
		}
		return panelContrib;
	}

	/**
	 * Builds the four-row benefit block with the same label-and-input grid as the contribution
	 * block: liquidation in row 0, advance in row 1, contribution recovery in row 2 and substitute
	 * tax in row 3. The same inset pattern is used, with a wider top margin on the first row and a
	 * wider bottom margin on the last.
	 */
	private MyPanelBase getPanelPrestaz() {
		if (panelPrestaz == null) {
			GridBagConstraints textFieldPrestazImpSostGBC;
			textFieldPrestazImpSostGBC = new GridBagConstraints();
			textFieldPrestazImpSostGBC.anchor = GridBagConstraints.WEST;
			textFieldPrestazImpSostGBC.fill = GridBagConstraints.NONE;
			textFieldPrestazImpSostGBC.gridx = 1;
			textFieldPrestazImpSostGBC.gridy = 3;
			textFieldPrestazImpSostGBC.weightx = 0.0D;
			textFieldPrestazImpSostGBC.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints labelPrestazImpSostGBC = new GridBagConstraints();
			labelPrestazImpSostGBC.anchor = GridBagConstraints.WEST;
			labelPrestazImpSostGBC.gridx = 0;
			labelPrestazImpSostGBC.gridy = 3;
			labelPrestazImpSostGBC.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints labelPrestazRecContribGBC = new GridBagConstraints();
			labelPrestazRecContribGBC.anchor = GridBagConstraints.WEST;
			labelPrestazRecContribGBC.gridx = 0;
			labelPrestazRecContribGBC.gridy = 2;
			labelPrestazRecContribGBC.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints textFieldPrestazRecContribGBC = new GridBagConstraints();
			textFieldPrestazRecContribGBC.anchor = GridBagConstraints.WEST;
			textFieldPrestazRecContribGBC.fill = GridBagConstraints.NONE;
			textFieldPrestazRecContribGBC.gridx = 1;
			textFieldPrestazRecContribGBC.gridy = 2;
			textFieldPrestazRecContribGBC.weightx = 0.0D;
			textFieldPrestazRecContribGBC.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints textFieldPrestazImpAnticipazGBC = new GridBagConstraints();
			textFieldPrestazImpAnticipazGBC.anchor = GridBagConstraints.WEST;
			textFieldPrestazImpAnticipazGBC.fill = GridBagConstraints.NONE;
			textFieldPrestazImpAnticipazGBC.gridx = 1;
			textFieldPrestazImpAnticipazGBC.gridy = 1;
			textFieldPrestazImpAnticipazGBC.weightx = 0.0D;
			textFieldPrestazImpAnticipazGBC.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints labelPrestazImpAnticipazGBC = new GridBagConstraints();
			labelPrestazImpAnticipazGBC.anchor = GridBagConstraints.WEST;
			labelPrestazImpAnticipazGBC.gridx = 0;
			labelPrestazImpAnticipazGBC.gridy = 1;
			labelPrestazImpAnticipazGBC.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints textFieldPrestazImpLiquidazGBC = new GridBagConstraints();
			textFieldPrestazImpLiquidazGBC.anchor = GridBagConstraints.WEST;
			textFieldPrestazImpLiquidazGBC.fill = GridBagConstraints.NONE;
			textFieldPrestazImpLiquidazGBC.gridx = 1;
			textFieldPrestazImpLiquidazGBC.gridy = 0;
			textFieldPrestazImpLiquidazGBC.weightx = 0.0D;
			textFieldPrestazImpLiquidazGBC.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints labelPrestazImpLiquidazGBC = new GridBagConstraints();
			labelPrestazImpLiquidazGBC.anchor = GridBagConstraints.WEST;
			labelPrestazImpLiquidazGBC.gridx = 0;
			labelPrestazImpLiquidazGBC.gridy = 0;
			labelPrestazImpLiquidazGBC.insets = new Insets(10, 10, 5, 10);
			panelPrestaz = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelPrestaz.setLayout(gridBagLayout);
			panelPrestaz.setBorderTitle("Prestazione (importi liquidati o anticipazioni del Tfr)");
			MyLabel labelPrestazImpLiquidaz = new MyLabel("Importo liquidazione");
			panelPrestaz.add(labelPrestazImpLiquidaz, labelPrestazImpLiquidazGBC);
			panelPrestaz.add(getTextFieldPrestazImpLiquidaz(), textFieldPrestazImpLiquidazGBC);
			MyLabel labelPrestazImpAnticipaz = new MyLabel("Importo anticipazione");
			panelPrestaz.add(labelPrestazImpAnticipaz, labelPrestazImpAnticipazGBC);
			panelPrestaz.add(getTextFieldPrestazImpAnticipaz(), textFieldPrestazImpAnticipazGBC);
			// This input is added before its label; GridBagLayout places components by gridx and
			// gridy, so the order of add calls does not change their positions.
			panelPrestaz.add(getTextFieldPrestazRecContrib(), textFieldPrestazRecContribGBC);
			MyLabel labelPrestazRecContrib = new MyLabel("Recupero contribuzione");
			panelPrestaz.add(labelPrestazRecContrib, labelPrestazRecContribGBC);
			MyLabel labelPrestazImpSost = new MyLabel("Imposta sostitutiva");
			panelPrestaz.add(labelPrestazImpSost, labelPrestazImpSostGBC);
			panelPrestaz.add(getTextFieldPrestazImpSost(), textFieldPrestazImpSostGBC);
		}
		return panelPrestaz;
	}

	/**
	 * Builds the nested past-period panel with three rows: amount in row 0, start date in row 1
	 * and reason in row 2, each with its label in column 0.
	 */
	private MyPanelBase getPanelVersamPeriodoPreg() {
		if (panelVersamPeriodoPreg == null) {
			panelVersamPeriodoPreg = new MyPanelBase();
			panelVersamPeriodoPreg.setBorderTitle("Versamento periodo pregresso");
			panelVersamPeriodoPreg.setLayout(new GridBagLayout());
			GridBagConstraints labelVersamPeriodoPregImpGBC = new GridBagConstraints();
			labelVersamPeriodoPregImpGBC.anchor = GridBagConstraints.WEST;
			labelVersamPeriodoPregImpGBC.insets = new Insets(10, 10, 5, 10);
			labelVersamPeriodoPregImpGBC.gridx = 0;
			labelVersamPeriodoPregImpGBC.gridy = 0;
			MyLabel labelVersamPeriodoPregImp = new MyLabel("Importo");
			panelVersamPeriodoPreg.add(labelVersamPeriodoPregImp, labelVersamPeriodoPregImpGBC);
			GridBagConstraints textFieldVersamPeriodoPregImpGBC = new GridBagConstraints();
			textFieldVersamPeriodoPregImpGBC.anchor = GridBagConstraints.WEST;
			textFieldVersamPeriodoPregImpGBC.insets = new Insets(10, 10, 5, 10);
			textFieldVersamPeriodoPregImpGBC.gridx = 1;
			textFieldVersamPeriodoPregImpGBC.gridy = 0;
			panelVersamPeriodoPreg.add(getTextFieldVersamPeriodoPregImp(), textFieldVersamPeriodoPregImpGBC);
			GridBagConstraints labelVersamPeriodoPregDalGBC = new GridBagConstraints();
			labelVersamPeriodoPregDalGBC.anchor = GridBagConstraints.WEST;
			labelVersamPeriodoPregDalGBC.insets = new Insets(5, 10, 5, 10);
			labelVersamPeriodoPregDalGBC.gridx = 0;
			labelVersamPeriodoPregDalGBC.gridy = 1;
			MyLabel labelVersamPeriodoPregDal = new MyLabel("Dal");
			panelVersamPeriodoPreg.add(labelVersamPeriodoPregDal, labelVersamPeriodoPregDalGBC);
			GridBagConstraints datePickerVersamPeriodoPregDalGBC = new GridBagConstraints();
			datePickerVersamPeriodoPregDalGBC.anchor = GridBagConstraints.WEST;
			datePickerVersamPeriodoPregDalGBC.insets = new Insets(5, 10, 5, 10);
			datePickerVersamPeriodoPregDalGBC.gridx = 1;
			datePickerVersamPeriodoPregDalGBC.gridy = 1;
			panelVersamPeriodoPreg.add(getDatePickerVersamPeriodoPregDal(), datePickerVersamPeriodoPregDalGBC);
			GridBagConstraints labelVersamPeriodoPregCausaleGBC = new GridBagConstraints();
			labelVersamPeriodoPregCausaleGBC.anchor = GridBagConstraints.WEST;
			labelVersamPeriodoPregCausaleGBC.insets = new Insets(5, 10, 10, 10);
			labelVersamPeriodoPregCausaleGBC.gridx = 0;
			labelVersamPeriodoPregCausaleGBC.gridy = 2;
			MyLabel labelVersamPeriodoPregCausale = new MyLabel("Causale");
			panelVersamPeriodoPreg.add(labelVersamPeriodoPregCausale, labelVersamPeriodoPregCausaleGBC);
			GridBagConstraints comboBoxVersamPeriodoPregCausaleGBC = new GridBagConstraints();
			comboBoxVersamPeriodoPregCausaleGBC.insets = new Insets(5, 10, 10, 10);
			comboBoxVersamPeriodoPregCausaleGBC.anchor = GridBagConstraints.WEST;
			comboBoxVersamPeriodoPregCausaleGBC.gridx = 1;
			comboBoxVersamPeriodoPregCausaleGBC.gridy = 2;
			panelVersamPeriodoPreg.add(getComboBoxVersamPeriodoPregCausale(), comboBoxVersamPeriodoPregCausaleGBC);
		}
		return panelVersamPeriodoPreg;
	}

	/**
	 * Lazy getter: creates the input with its tooltip on the first call and returns the same
	 * instance afterwards, which lets clearFields, enableFields, updateFields and save call it
	 * freely.
	 */
	private CurrencyFormattedTextField getTextFieldContribImpCorr() {
		if (textFieldContribImpCorr == null) {
			textFieldContribImpCorr = new CurrencyFormattedTextField();
			textFieldContribImpCorr.setToolTipText(
					"Importo, a livello individuale, del versamento effettuato sul modello DM10 per periodi correnti, con il codice CF01");
		}
		return textFieldContribImpCorr;
	}

	/**
	 * Same lazy pattern; this input is stored as restitution of the substitute tax on the
	 * contribution record.
	 */
	private CurrencyFormattedTextField getTextFieldContribRestituz() {
		if (textFieldContribRestituz == null) {
			textFieldContribRestituz = new CurrencyFormattedTextField();
			textFieldContribRestituz.setToolTipText(
					"Importo, a livello individuale, del versamento effettuato sul modello DM10 per periodi pregressi, con il codice CF02");
		}
		return textFieldContribRestituz;
	}

	/**
	 * Same lazy pattern; this input is stored as the revaluation value of the contribution record.
	 */
	private CurrencyFormattedTextField getTextFieldContribRivalLorda() {
		if (textFieldContribRivalLorda == null) {
			textFieldContribRivalLorda = new CurrencyFormattedTextField();
			textFieldContribRivalLorda.setToolTipText(
					"Importo relativo alla rivalutazione ex 2120 c.c. delle quote TFR versate al Fondo di Tesoreria, rilevata alla fine di ciascun anno, da indicare nella denuncia del mese di febbraio dell'anno successivo, ovvero rilevata alla cessazione del rapporto di lavoro.");
		}
		return textFieldContribRivalLorda;
	}

	/**
	 * Same lazy pattern; this input is stored as the liquidation amount of the benefit record.
	 */
	private CurrencyFormattedTextField getTextFieldPrestazImpLiquidaz() {
		if (textFieldPrestazImpLiquidaz == null) {
			textFieldPrestazImpLiquidaz = new CurrencyFormattedTextField();
			textFieldPrestazImpLiquidaz.setToolTipText(
					"Importo totale, a livello individuale, dei recuperi per prestazioni effettuati sul modello DM10 con i codici PF10 e PF20");
		}
		return textFieldPrestazImpLiquidaz;
	}

	private CurrencyFormattedTextField getTextFieldPrestazImpAnticipaz() {
		if (textFieldPrestazImpAnticipaz == null) {
			textFieldPrestazImpAnticipaz = new CurrencyFormattedTextField();
			textFieldPrestazImpAnticipaz.setToolTipText(
					"Importo totale, a livello individuale, dei recuperi per anticipazioni effettuati sul modello DM10 con i codici PA10 e PA20.");
		}
		return textFieldPrestazImpAnticipaz;
	}

	/**
	 * Same lazy pattern; this input is stored as the contribution recovery of the benefit record.
	 */
	private CurrencyFormattedTextField getTextFieldPrestazRecContrib() {
		if (textFieldPrestazRecContrib == null) {
			textFieldPrestazRecContrib = new CurrencyFormattedTextField();
			textFieldPrestazRecContrib.setToolTipText(
					"Importo, a livello individuale, del recupero effettuato sul modello DM10 con il codice RF01. pi\u00f9 in generale con tale elemento vengono espressi eventuali conguagli negativi sulla contribuzione erroneamente versata al Fondo di Tesoreria. Gli eventuali conguagli positivi, anche in relazione ai versamenti dovuti dalle aziende costituite nel corso dell'anno, determineranno invece l'aumento del valore indicato in <Contribuzione>/<ImportoPregresso>.");
		}
		return textFieldPrestazRecContrib;
	}

	/**
	 * Same lazy pattern; this input is stored as the substitute tax of the benefit record.
	 */
	private CurrencyFormattedTextField getTextFieldPrestazImpSost() {
		if (textFieldPrestazImpSost == null) {
			textFieldPrestazImpSost = new CurrencyFormattedTextField();
			textFieldPrestazImpSost.setToolTipText(
					"Importo dell'imposta sostitutiva dell'11 per cento cui \u00e8 stata assoggettata la rivalutazione del TFR versato al Fondo di Tesoreria alla fine di ciascun anno o alla cessazione del rapporto di lavoro. L'imposta sostitutiva pu\u00f2 essere indicata in un'unica soluzione alla cessazione del rapporto di lavoro o alla determinazione dell'effettivo importo all'atto del saldo, ovvero contestualmente ai versamenti effettuati (acconto e saldo). In questa seconda ipotesi, qualora si determini un saldo negativo, tale importo sar\u00e0 aggiunto all'elemento <ImportoPregresso> di <Contribuzione>.");
		}
		return textFieldPrestazImpSost;
	}

	/**
	 * Same lazy pattern; this amount is written only to the first past-period row of the
	 * contribution.
	 */
	private CurrencyFormattedTextField getTextFieldVersamPeriodoPregImp() {
		if (textFieldVersamPeriodoPregImp == null) {
			textFieldVersamPeriodoPregImp = new CurrencyFormattedTextField();
			textFieldVersamPeriodoPregImp.setToolTipText(
					"Importo, a livello individuale, del versamento effettuato sul modello DM10 per periodi correnti, con il codice CF01");
		}
		return textFieldVersamPeriodoPregImp;
	}

	private MyDatePicker getDatePickerVersamPeriodoPregDal() {
		if (datePickerVersamPeriodoPregDal == null) {
			datePickerVersamPeriodoPregDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerVersamPeriodoPregDal;
	}

	/**
	 * Reason selector read with getTfrTipoimppregcmt in save, set with setTfrTipoimppregcmt in
	 * updateFields and emptied with reset in clearFields.
	 */
	private ComboBoxTfrTipoimppregcmt getComboBoxVersamPeriodoPregCausale() {
		if (comboBoxVersamPeriodoPregCausale == null) {
			comboBoxVersamPeriodoPregCausale = new ComboBoxTfrTipoimppregcmt();
		}
		return comboBoxVersamPeriodoPregCausale;
	}

	/**
	 * Empties all ten inputs: the eight currency fields, the date picker and the reason selector.
	 * The enabled state is left as it is; enableFields handles that separately.
	 */
	protected void clearFields() {
		getTextFieldContribImpCorr().clear();
		getTextFieldContribRestituz().clear();
		getTextFieldContribRivalLorda().clear();
		getTextFieldPrestazImpLiquidaz().clear();
		getTextFieldPrestazImpAnticipaz().clear();
		getTextFieldPrestazRecContrib().clear();
		getTextFieldPrestazImpSost().clear();
		getTextFieldVersamPeriodoPregImp().clear();
		getDatePickerVersamPeriodoPregDal().clear();
		getComboBoxVersamPeriodoPregCausale().reset();
	}

	/**
	 * Turns the same ten inputs on or off together; updateFields calls it with the parent's fund
	 * flag.
	 */
	private void enableFields(boolean b) {
		getTextFieldContribImpCorr().setEnabled(b);
		getTextFieldContribRestituz().setEnabled(b);
		getTextFieldContribRivalLorda().setEnabled(b);
		getTextFieldPrestazImpLiquidaz().setEnabled(b);
		getTextFieldPrestazImpAnticipaz().setEnabled(b);
		getTextFieldPrestazRecContrib().setEnabled(b);
		getTextFieldPrestazImpSost().setEnabled(b);
		getTextFieldVersamPeriodoPregImp().setEnabled(b);
		getDatePickerVersamPeriodoPregDal().setEnabled(b);
		getComboBoxVersamPeriodoPregCausale().setEnabled(b);

	}

	/**
	 * Loads the stored month data into the inputs. The enabled state always follows the parent's
	 * flag, but values are written only when the fund applies and the matching records exist. When
	 * a record or one of its parts is missing, the inputs for that part are not written here and
	 * keep whatever they held before.
	 */
	protected void updateFields() {

		boolean b = panelParent.isFondoTesoreria();

		// Enabling happens before any load, so when the fund does not apply the inputs are
		// disabled and nothing is read.
		enableFields(b);

		if (b) {
			// Month record looked up by position; null means no treasury data was saved for it,
			// and nothing is loaded.
			TfrMesetesoreria tfrMeseTesoreria = TfrMesetesoreria.get(panelParent.getPosizioneSub());
			if (tfrMeseTesoreria != null) {
				TfrPrestazione prestazione = tfrMeseTesoreria.getToTfrPrestazione();
				// The benefit part is optional; its four inputs are written only when the record
				// exists.
				if (prestazione != null) {
					getTextFieldPrestazImpLiquidaz().setBigDecimal(prestazione.getImportoliquidazione());
					getTextFieldPrestazImpAnticipaz().setBigDecimal(prestazione.getImportoanticipazione());
					getTextFieldPrestazRecContrib().setBigDecimal(prestazione.getRecuperocontribuzione());
					getTextFieldPrestazImpSost().setBigDecimal(prestazione.getImpostasostitutiva());
				}
				TfrContribuzione contribuzione = tfrMeseTesoreria.getToTfrContribuzione();
				if (contribuzione != null) {
					getTextFieldContribImpCorr().setBigDecimal(contribuzione.getImportocorrente());
					// The Restituzione field shows the restitution value written by save.
					getTextFieldContribRestituz().setBigDecimal(contribuzione.getRestituzioneimpostasost());
					getTextFieldContribRivalLorda().setBigDecimal(contribuzione.getRivalutazione());
				}
				// Only the first past-period row is shown, which matches save, since save updates
				// that same first row.
				final TfrContribimppreg tfrContribPreg = ListUtils.getFirst(TfrContribimppreg.getList(contribuzione));
				if (tfrContribPreg != null) {
					getTextFieldVersamPeriodoPregImp().setBigDecimal(tfrContribPreg.getImportopregresso());
					getDatePickerVersamPeriodoPregDal().setDate(tfrContribPreg.getDal());
					getComboBoxVersamPeriodoPregCausale().setTfrTipoimppregcmt(tfrContribPreg.getToTfrTipoImpPregCmt());
				}
			}
		}
	}

	/**
	 * Writes the inputs back for the parent's current position. When the fund does not apply, the
	 * whole month record is removed. Otherwise the month record is ensured, and each of the
	 * benefit and contribution parts is created or updated when at least one of its amounts is
	 * greater than zero, and deleted when none is.
	 */
	protected void save() {
		Posizionesubordinato posSub = panelParent.getPosizioneSub();
		if (panelParent.isFondoTesoreria()) {
			// getOrCreate ensures a month record exists whenever the fund applies, even when every
			// amount is zero and both parts end up deleted.
			TfrMesetesoreria tfrMeseTesoreria = TfrMesetesoreria.getOrCreate(posSub);

			{
				BigDecimal liquidazione = getTextFieldPrestazImpLiquidaz().getBigDecimal();
				BigDecimal anticipo = getTextFieldPrestazImpAnticipaz().getBigDecimal();
				BigDecimal recupero = getTextFieldPrestazRecContrib().getBigDecimal();
				BigDecimal imposta = getTextFieldPrestazImpSost().getBigDecimal();
				// One amount greater than zero is enough to keep the record. For example, with
				// liquidation 0, advance 0, recovery 0 and tax 12.50, the benefit record is
				// created or updated and all four values are written, including the three zeros.
				// With all four at zero, the else branch deletes it.
				if (MathUtils.isGreaterThanZero(liquidazione) || MathUtils.isGreaterThanZero(anticipo) || MathUtils.isGreaterThanZero(recupero)
						|| MathUtils.isGreaterThanZero(imposta)) {
					TfrPrestazione prestazione = TfrPrestazione.getOrCreate(posSub, tfrMeseTesoreria);
					if (prestazione != null) {
						prestazione.setImportoliquidazione(liquidazione);
						prestazione.setImportoanticipazione(anticipo);
						prestazione.setImpostasostitutiva(imposta);
						prestazione.setRecuperocontribuzione(recupero);
					}
				} else {
					// The delete call takes only the position, not the month record obtained
					// above.
					TfrPrestazione.delete(posSub);
				}
			}

			{ // Contribuzione
				BigDecimal contribImportoCorrente = getTextFieldContribImpCorr().getBigDecimal();
				BigDecimal rest = getTextFieldContribRestituz().getBigDecimal();
				BigDecimal rivalutazione = getTextFieldContribRivalLorda().getBigDecimal();

				// Same rule as the benefit block: current 0, restitution 0 and revaluation 40.00
				// keep the record and write all three values. If all three are zero, the
				// contribution is deleted and the past-period inputs are never read, so a
				// past-period amount on its own is not stored.
				if (MathUtils.isGreaterThanZero(contribImportoCorrente) || MathUtils.isGreaterThanZero(rest) || MathUtils.isGreaterThanZero(rivalutazione)) {
					TfrContribuzione contribuzione = TfrContribuzione.getOrCreate(posSub, tfrMeseTesoreria);
					if (contribuzione != null) {
						contribuzione.setImportocorrente(contribImportoCorrente);
						// The Restituzione field is saved as restitution of the substitute tax, and
						// the same value is shown on load.
						contribuzione.setRestituzioneimpostasost(rest);
						contribuzione.setRivalutazione(rivalutazione);

						// The past-period values are read only once a contribution record exists,
						// because the rows hang off that record.
						BigDecimal importoPregresso = getTextFieldVersamPeriodoPregImp().getBigDecimal();
						Date pregresso_dal = getDatePickerVersamPeriodoPregDal().getDate();
						TfrTipoimppregcmt pregressoCausale = getComboBoxVersamPeriodoPregCausale().getTfrTipoimppregcmt();
						// Both conditions are needed. For example, amount 100.00 with no reason
						// selected, or a reason with amount 0, falls into the else branch and
						// removes every past-period row of this contribution.
						if (MathUtils.isGreaterThanZero(importoPregresso) && pregressoCausale != null) {
							// The row shown, the first one, is updated with the chosen reason, so a
							// changed reason does not leave the row under the previous one in place.
							TfrContribimppreg tfrImpPreg = ListUtils.getFirst(TfrContribimppreg.getList(contribuzione));
							if (tfrImpPreg == null) {
								// When the contribution has no past-period row yet, one is
								// obtained by position and the selected reason.
								tfrImpPreg = TfrContribimppreg.getOrCreate(posSub, pregressoCausale);
							}
							tfrImpPreg.setToTfrTipoImpPregCmt(pregressoCausale);
							tfrImpPreg.setDal(pregresso_dal);
							tfrImpPreg.setImportopregresso(importoPregresso);
						} else {
							// Clears every past-period row of the contribution, not only the first
							// one shown in the panel.
							TfrContribimppreg.delAll(contribuzione);
						}
					}
				} else {
					TfrContribuzione.delete(posSub);
				}

			}
		} else {
			// The fund no longer applies to this position, so its month record is deleted.
			TfrMesetesoreria.delete(posSub);
		}

	}

}

/*
 * Swing panel titled "Premio artigiani" that shows INAIL regulation figures for one artisan of the
 * selected company, along with company-wide totals. The constructor builds a lazily created
 * component tree: an outer grid holds an artisan combo box, a "Regolazione" box with four currency
 * fields and a "Riepilogo" box with two. update fills the combo with the company's artisans for
 * the current month and year, then refreshes the totals. updateFields reads the selected artisan's
 * InailArtigiano record and fills every field, and save commits the session and reruns update.
 * Records are located through the company's first PAT and the year chosen in the autoliquidazione
 * panel, and are fetched or created on each call.
 */
package it.galrodor.paghe.gui.inail;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.Inail;
import it.galrodor.paghe.logic.paghe.InailArtigiano;
import it.galrodor.paghe.logic.paghe.InailPosizioneimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

public class Inail_PremiArtigiani extends MyPanelWithTitle {

	/**
	 * "Regolazione" box: labels sit in column 0 and currency fields in column 1, on rows 1 to 4.
	 */
	private MyPanelBase jPanel = null;

	private MyLabel labelRetribuzioneConvenzionale = null;  //  @jve:decl-index=0:visual-constraint="26,22"

	private MyLabel labelPremioNetto = null;  //  @jve:decl-index=0:visual-constraint="32,75"

	private MyLabel labelAddizionale = null;  //  @jve:decl-index=0:visual-constraint="38,146"

	private CurrencyFormattedTextField jTextFieldRegPremioNetto = null;

	/**
	 * "Riepilogo" box holding the company-wide regulation and rate totals.
	 */
	private MyPanelBase jPanel1 = null;

	/**
	 * Outermost panel, handed to addPanel in the constructor; it holds the artisan row and both
	 * boxes.
	 */
	private MyPanelBase jPanel2 = null;

	/**
	 * Shows the net premium multiplied by Inail.ADDIZ_ARTIGIANI.
	 */
	private CurrencyFormattedTextField jTextFieldRegAddiz = null;

	/**
	 * Shows the gross premium, that is the net premium plus the add-on.
	 */
	private CurrencyFormattedTextField jTextFieldRegPremio = null;

	private CurrencyFormattedTextField jTextFieldRefConvenz = null;

	private MyLabel labelPremio = null;  //  @jve:decl-index=0:visual-constraint="36,206"

	private MyLabel labelRata = null;

	/**
	 * Filled from InailArtigiano.getRataTot for the whole company position.
	 */
	private CurrencyFormattedTextField jTextFieldRiepilogoRata = null;
	
	/**
	 * Filled from InailArtigiano.getRegTot for the whole company position.
	 */
	private CurrencyFormattedTextField jTextFieldRiepilogoRegolaz = null;
	
	private MyLabel labelRegolazione = null;

	private MyLabel labelArtigiano = null;

	/**
	 * Holds Lavoratore objects; its selection decides which InailArtigiano record updateFields and
	 * save work on.
	 */
	private MyJComboBoxDo jComboBoxArtigiano = null;

	/**
	 * This is the default constructor
	 */
	public Inail_PremiArtigiani() {
		super();
        // getJPanel2 calls getJPanel and getJPanel1 in turn, so this single call builds and
        // attaches the whole component tree.
        addPanel(getJPanel2());
        this.setTitle("Premio artigiani");
	}
	
	/**
	 * This method initializes jPanel
	 * @return MyPanelBase	
	 */
	private MyPanelBase getJPanel() {
		// Built only on the first call; later calls return the same box, so a repeated call never
		// creates a second set of components.
		if (jPanel == null) {
			
			GridBagConstraints artigianoFieldConstraints = new GridBagConstraints();
			artigianoFieldConstraints.fill = GridBagConstraints.NONE;
			artigianoFieldConstraints.gridy = 0;
			artigianoFieldConstraints.weightx = 0;
			artigianoFieldConstraints.insets = new Insets(5, 0, 5, 10);
			artigianoFieldConstraints.anchor = GridBagConstraints.WEST;
			artigianoFieldConstraints.gridx = 1;
			// labelArtigiano is created here even though it is placed in the outer panel, so
			// getJPanel2 relies on this method having run before it adds the label.
			labelArtigiano = new MyLabel();
			labelArtigiano.setText("Artigiano");
			
			GridBagConstraints premioLabelConstraints = new GridBagConstraints();
			premioLabelConstraints.gridx = 0;
			premioLabelConstraints.anchor = GridBagConstraints.WEST;
			premioLabelConstraints.insets = new Insets(5, 0, 5, 10);
			premioLabelConstraints.gridy = 4;
			labelPremio = new MyLabel();
			labelPremio.setText("Premio");
			
			GridBagConstraints refConvenzFieldConstraints = new GridBagConstraints();
			refConvenzFieldConstraints.fill = GridBagConstraints.NONE;
			refConvenzFieldConstraints.gridy = 1;
			refConvenzFieldConstraints.weightx = 0;
			refConvenzFieldConstraints.insets = new Insets(5, 0, 5, 0);
			refConvenzFieldConstraints.gridx = 1;
			
			GridBagConstraints premioFieldConstraints = new GridBagConstraints();
			premioFieldConstraints.fill = GridBagConstraints.NONE;
			premioFieldConstraints.gridy = 4;
			premioFieldConstraints.weightx = 0;
			premioFieldConstraints.insets = new Insets(5, 0, 5, 0);
			premioFieldConstraints.gridx = 1;
			
			GridBagConstraints addizFieldConstraints = new GridBagConstraints();
			addizFieldConstraints.fill = GridBagConstraints.NONE;
			addizFieldConstraints.gridy = 3;
			addizFieldConstraints.weightx = 0;
			addizFieldConstraints.insets = new Insets(5, 0, 5, 0);
			addizFieldConstraints.gridx = 1;
			
			GridBagConstraints premioNettoFieldConstraints = new GridBagConstraints();
			premioNettoFieldConstraints.fill = GridBagConstraints.NONE;
			premioNettoFieldConstraints.gridy = 2;
			premioNettoFieldConstraints.weightx = 0;
			premioNettoFieldConstraints.insets = new Insets(5, 0, 5, 0);
			premioNettoFieldConstraints.gridx = 1;
			
			GridBagConstraints addizLabelConstraints = new GridBagConstraints();
			addizLabelConstraints.gridx = 0;
			addizLabelConstraints.insets = new Insets(5, 0, 5, 10);
			addizLabelConstraints.anchor = GridBagConstraints.WEST;
			addizLabelConstraints.gridy = 3;
			labelAddizionale = new MyLabel();
			labelAddizionale.setText("Addizionale 1% (art 181 T.U.)");
			
			GridBagConstraints premioNettoLabelConstraints = new GridBagConstraints();
			premioNettoLabelConstraints.gridx = 0;
			premioNettoLabelConstraints.insets = new Insets(5, 0, 5, 10);
			premioNettoLabelConstraints.anchor = GridBagConstraints.WEST;
			premioNettoLabelConstraints.gridy = 2;
			labelPremioNetto = new MyLabel();
			labelPremioNetto.setText("Premio (netto)");
			
			GridBagConstraints retribLabelConstraints = new GridBagConstraints();
			retribLabelConstraints.gridx = 0;
			retribLabelConstraints.anchor = GridBagConstraints.WEST;
			retribLabelConstraints.insets = new Insets(5, 0, 5, 10);
			retribLabelConstraints.gridy = 1;
			labelRetribuzioneConvenzionale = new MyLabel();
			labelRetribuzioneConvenzionale.setText("Retribuzione convenzionale");
			
			// Row 1 is the retribuzione convenzionale, row 2 the net premium, row 3 the add-on and
			// row 4 the gross premium; nothing is placed on row 0, and GridBagLayout gives an
			// empty row no height.
			jPanel = new MyPanelBase();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorderTitle("Regolazione");
			
			jPanel.add(labelRetribuzioneConvenzionale, retribLabelConstraints);
			jPanel.add(labelPremioNetto, premioNettoLabelConstraints);
			jPanel.add(labelAddizionale, addizLabelConstraints);
			jPanel.add(getJTextFieldRegPremioNetto(), premioNettoFieldConstraints);
			jPanel.add(getJTextFieldRegAddiz(), addizFieldConstraints);
			jPanel.add(getJTextFieldRegPremio(), premioFieldConstraints);
			jPanel.add(getJTextFieldRefConvenz(), refConvenzFieldConstraints);
			jPanel.add(labelPremio, premioLabelConstraints);
		}
		return jPanel;
	}
	
	/**
	 * This method initializes jTextFieldRegPremioNetto	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldRegPremioNetto() {
		// Every currency field uses this lazy pattern, so there is one instance per panel and
		// update, updateFields and save all read and write the component on screen.
		if (jTextFieldRegPremioNetto == null) {
			jTextFieldRegPremioNetto = new CurrencyFormattedTextField();
		}
		return jTextFieldRegPremioNetto;
	}

	/**
	 * This method initializes jPanel1	
	 * @return MyPanelBase	
	 */
	private MyPanelBase getJPanel1() {
		if (jPanel1 == null) {
			
			GridBagConstraints regolazioneLabelConstraints = new GridBagConstraints();
			regolazioneLabelConstraints.gridx = 0;
			regolazioneLabelConstraints.insets = new Insets(5, 0, 5, 10);
			regolazioneLabelConstraints.anchor = GridBagConstraints.WEST;
			regolazioneLabelConstraints.gridy = 0;
			labelRegolazione = new MyLabel();
			labelRegolazione.setText("Regolazione");
			
			GridBagConstraints regolazioneFieldConstraints = new GridBagConstraints();
			regolazioneFieldConstraints.anchor = GridBagConstraints.WEST;
			regolazioneFieldConstraints.insets = new Insets(5, 0, 5, 0);
			regolazioneFieldConstraints.gridx = 1;
			regolazioneFieldConstraints.gridy = 0;
			regolazioneFieldConstraints.weightx = 0.0D;
			regolazioneFieldConstraints.fill = GridBagConstraints.NONE;
			
			GridBagConstraints rataFieldConstraints = new GridBagConstraints();
			rataFieldConstraints.fill = GridBagConstraints.NONE;
			rataFieldConstraints.gridy = 1;
			rataFieldConstraints.weightx = 0;
			rataFieldConstraints.insets = new Insets(5, 0, 5, 0);
			rataFieldConstraints.anchor = GridBagConstraints.WEST;
			rataFieldConstraints.gridx = 1;
			GridBagConstraints rataLabelConstraints = new GridBagConstraints();
			
			rataLabelConstraints.gridx = 0;
			rataLabelConstraints.insets = new Insets(5, 0, 5, 10);
			rataLabelConstraints.anchor = GridBagConstraints.WEST;
			rataLabelConstraints.gridy = 1;
			labelRata = new MyLabel();
			labelRata.setText("Rata");
			
			// The regulation total goes on row 0 and the rate total on row 1, each with its label
			// in column 0.
			jPanel1 = new MyPanelBase();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBorderTitle("Riepilogo");
			
			jPanel1.add(labelRata, rataLabelConstraints);
			jPanel1.add(getJTextFieldRiepilogoRata(), rataFieldConstraints);
			jPanel1.add(getJTextFieldRiepilogoRegolaz(), regolazioneFieldConstraints);
			jPanel1.add(labelRegolazione, regolazioneLabelConstraints);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2	
	 * @return MyPanelBase	
	 */
	private MyPanelBase getJPanel2() {
		if (jPanel2 == null) {
			
			GridBagConstraints comboConstraints = new GridBagConstraints();
			comboConstraints.fill = GridBagConstraints.NONE;
			comboConstraints.gridy = 0;
			comboConstraints.weightx = 0;
			comboConstraints.anchor = GridBagConstraints.WEST;
			comboConstraints.insets = new Insets(5, 0, 5, 0);
			comboConstraints.gridx = 1;
			
			GridBagConstraints artigianoLabelConstraints = new GridBagConstraints();
			artigianoLabelConstraints.anchor = GridBagConstraints.WEST;
			artigianoLabelConstraints.gridx = 0;
			artigianoLabelConstraints.gridy = 0;
			artigianoLabelConstraints.insets = new Insets(5, 0, 5, 10);
			
			GridBagConstraints jPanel1Constraints = new GridBagConstraints();
			jPanel1Constraints.gridx = 0;
			jPanel1Constraints.insets = new Insets(5, 0, 5, 0);
			jPanel1Constraints.anchor = GridBagConstraints.WEST;
			// gridwidth 2 lets each box span both the label column and the combo column; row 2 is
			// left empty, so the Riepilogo box sits directly under the Regolazione box.
			jPanel1Constraints.gridwidth = 2;
			jPanel1Constraints.gridy = 3;
			GridBagConstraints jPanelConstraints = new GridBagConstraints();
			jPanelConstraints.gridx = 0;
			jPanelConstraints.insets = new Insets(5, 0, 5, 0);
			jPanelConstraints.gridwidth = 2;
			jPanelConstraints.gridy = 1;
			jPanel2 = new MyPanelBase();
			jPanel2.setLayout(new GridBagLayout());
			
			// This call must come before labelArtigiano is added below, because it is what creates
			// that label; adding a still-null component would throw.
			jPanel2.add(getJPanel(), jPanelConstraints);
			jPanel2.add(getJPanel1(), jPanel1Constraints);
			jPanel2.add(labelArtigiano, artigianoLabelConstraints);
			jPanel2.add(getJComboBoxArtigiano(), comboConstraints);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jTextFieldRegAddiz	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldRegAddiz() {
		if (jTextFieldRegAddiz == null) {
			jTextFieldRegAddiz = new CurrencyFormattedTextField();
		}
		return jTextFieldRegAddiz;
	}

	/**
	 * This method initializes jTextFieldRegPremio	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldRegPremio() {
		if (jTextFieldRegPremio == null) {
			jTextFieldRegPremio = new CurrencyFormattedTextField();
		}
		return jTextFieldRegPremio;
	}

	/**
	 * This method initializes jTextFieldRefConvenz	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldRefConvenz() {
		if (jTextFieldRefConvenz == null) {
			jTextFieldRefConvenz = new CurrencyFormattedTextField();
		}
		return jTextFieldRefConvenz;
	}

	@Override
	public void update() {
		// Requires a selected company: a null impresa fails at the getArtigiani call.
		Impresa impresa = Global.session.getImpresaSelezionata();
		// The artisan list uses today's month and year, whereas the records shown come from the
		// year selected in the autoliquidazione panel, so the two can differ.
		Integer anno = DateUtils.getAnnoCorrente();
		Short mese = Conversion.intToShort(DateUtils.getMeseCorrente());
		List<Lavoratore> artigiani = impresa.getArtigiani(mese, anno);		
		getJComboBoxArtigiano().loadCombo(artigiani);		
		// Only the totals are refreshed here; the per-artisan fields keep their values until
		// updateFields runs.
		updateTot();
	}
	
	/**
	 * Fills the two Riepilogo fields from the company position totals, whichever artisan is
	 * selected.
	 */
	private void updateTot() {
		InailPosizioneimpresa inail_pos = this.getInailPosizioneimpresa();
		BigDecimal reg_tot = InailArtigiano.getRegTot(inail_pos);
		BigDecimal rata_tot = InailArtigiano.getRataTot(inail_pos);
		this.getJTextFieldRiepilogoRata().setBigDecimal(rata_tot);
		this.getJTextFieldRiepilogoRegolaz().setBigDecimal(reg_tot);
	}

	private InailPosizioneimpresa getInailPosizioneimpresa() {
		// The year comes from the autoliquidazione panel, not the calendar, so changing that
		// panel's selection changes which position is read.
		Integer anno = Global.panelsManager.getJPanelInailAutoliquidazione().getAnnoSel();
		Impresa impresa = Global.session.getImpresaSelezionata();
		String pat = impresa.getFirstPatAsString();
		// Each call returns an existing or newly created position for the year, company and first
		// PAT; updateFields reaches this twice, once directly and once through getInailArtigiano.
		InailPosizioneimpresa inail_pos = InailPosizioneimpresa.getOrCreate(anno, impresa, pat); // TODO: gestire il caso in cui impresa = null
		return inail_pos;
	}

	public void updateFields() {
		// Clearing first means that when no artisan is selected, all six fields end up empty, the
		// totals included.
		this.clearFields();
		InailPosizioneimpresa inail_pos = getInailPosizioneimpresa();
		InailArtigiano artig = getInailArtigiano(); // TODO: anche selezione artigiano? Verificare i "refresh" automatici delle combo
		if ( artig != null ) {
			BigDecimal reg_retrib_conv = null; // TODO: inserire il calcolo del premio basato sulla retribuzione convenzionale ???
			BigDecimal reg_premio = artig.getRegpremionetto();
			// Requires a non-null net premium, since multiply is called on it. The add-on is the
			// premium times the factor and the gross is their sum: for example, a net premium of
			// 500 with factor f gives an add-on of 500·f and a gross of 500 + 500·f.
			BigDecimal addiz = reg_premio.multiply(Inail.ADDIZ_ARTIGIANI);	
			BigDecimal premio_lordo = MathUtils.sumWithNull(reg_premio, addiz);
			
			BigDecimal rata_retrib_conv = null;
			BigDecimal rata_premio = artig.getRatapremionetto();
		
			this.getJTextFieldRefConvenz().setBigDecimal(reg_retrib_conv);
			this.getJTextFieldRegPremioNetto().setBigDecimal(reg_premio);
			this.getJTextFieldRegAddiz().setBigDecimal(addiz);
			this.getJTextFieldRegPremio().setBigDecimal(premio_lordo);
			
			// The totals are computed from the same position used for the artisan, so the summary
			// and the detail refer to the same year and PAT.
			BigDecimal reg_tot = InailArtigiano	.getRegTot(inail_pos);
			BigDecimal rata_tot = InailArtigiano.getRataTot(inail_pos);
	
			this.getJTextFieldRiepilogoRegolaz().setBigDecimal(reg_tot);
			this.getJTextFieldRiepilogoRata().setBigDecimal(rata_tot);			
		}
	}

	private InailArtigiano getInailArtigiano() {
		InailArtigiano artig = null;
		// With no selection the result stays null, which updateFields and save treat as nothing to
		// do.
		Lavoratore l = getArtigianoSel();
		if ( l != null ) {
			InailPosizioneimpresa pos_inail = getInailPosizioneimpresa();
			// getOrCreate means simply selecting an artisan can yield a new record for this
			// position and worker.
			artig = InailArtigiano.getOrCreate(pos_inail, l); // TODO: gestire il getOrCreate ovunque
		}	
		return artig;
	}

	private Lavoratore getArtigianoSel() {
		Lavoratore l = null;
		IDataObject dataObj = getJComboBoxArtigiano().getSelectedDataObject();
		if ( dataObj != null ) {
			// The cast assumes the combo holds only Lavoratore objects, as loaded by update; any
			// other IDataObject would throw ClassCastException.
			l = (Lavoratore) dataObj;
		}
		return l;
	}

	/**
	 * Resets every value in both boxes but leaves the combo selection untouched.
	 */
	public void clearFields() {	
		this.getJTextFieldRiepilogoRata().clear();
		this.getJTextFieldRiepilogoRegolaz().clear();
		
		this.getJTextFieldRefConvenz().clear();
		this.getJTextFieldRegPremioNetto().clear();
		this.getJTextFieldRegAddiz().clear();
		this.getJTextFieldRegPremio().clear();
	}

	public void save() {
		// Without a selected artisan, nothing is committed and the panel is not refreshed.
		InailArtigiano artig = getInailArtigiano();			
		if ( artig != null ) {			
			BigDecimal reg_retrib_conv = this.getJTextFieldRefConvenz().getBigDecimal();
			BigDecimal reg_premio = this.getJTextFieldRegPremioNetto().getBigDecimal();
			BigDecimal reg_addiz = this.getJTextFieldRegAddiz().getBigDecimal();
			BigDecimal reg_tot = this.getJTextFieldRegPremio().getBigDecimal();
	
			BigDecimal rata_retrib_conv = this.getJTextFieldRiepilogoRata().getBigDecimal();
			BigDecimal rata_premio = this.getJTextFieldRiepilogoRegolaz().getBigDecimal();
	
			// TODO: aggiornare DB (anche quando si aggiorna la combo degli artigiani?) 
			
			CayennePoConnection.myCommit(0);				
			// Rerunning update after the commit reloads the artisan list and the totals from the
			// committed state.
			this.afterSave();
		}
	}
	
	private void afterSave() {
		this.update();
	}

	/**
	 * This method initializes jTextFieldRiepilogoRata	
	 * @return CurrencyFormattedTextField
	 */
	private CurrencyFormattedTextField getJTextFieldRiepilogoRata() {
		if (jTextFieldRiepilogoRata == null) {
			jTextFieldRiepilogoRata = new CurrencyFormattedTextField();
		}
		return jTextFieldRiepilogoRata;
	}

	/**
	 * This method initializes jTextFieldRiepilogoRegolaz	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldRiepilogoRegolaz() {
		if (jTextFieldRiepilogoRegolaz == null) {
			jTextFieldRiepilogoRegolaz = new CurrencyFormattedTextField();
		}
		return jTextFieldRiepilogoRegolaz;
	}

	/**
	 * This method initializes jComboBoxArtigiano	
	 * @return MyJComboBoxDo	
	 */
	private MyJComboBoxDo getJComboBoxArtigiano() {
		// Created empty; its items come only from loadCombo in update.
		if (jComboBoxArtigiano == null) {
			jComboBoxArtigiano = new MyJComboBoxDo();
		}
		return jComboBoxArtigiano;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"

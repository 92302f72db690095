/*
 * Swing panel that edits the Preavviso record attached to the Datoparticolare currently selected
 * in a parent PanelDatoPart. updateFields clears every widget and then fills the form from several
 * sources: the selected datum, its Datoretributivo, the session's subordinate position and any
 * stored Preavviso. It enables the period inputs only when that position has a Cessazione. save
 * copies the widgets into a Preavviso fetched or created for the datum, computes INPS weeks from
 * the displayed hours, commits, and always ends by calling updateFields. Widgets are built lazily
 * by getters and placed once in a GridBagLayout, so layout, clearing, loading and saving all work
 * on the same instances.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Preavviso;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

/**
 * Data flows one way per call: updateFields fills the widgets from the model, and save copies them
 * back. The constructor only builds the layout, so the owner must call updateFields before the
 * form shows any data.
 */
public class PanelPreavviso extends MyPanelWithSave {

	/**
	 * Tooltip texts for the input fields. HINT9 is set on both the weeks field and the
	 * retributed-hours field, and HINT2 on the INPS-weeks field.
	 */
	private static final String HINT9 = "Numero delle settimane cui il compenso si riferisce.";
	private static final String HINT1 = "Diversamente da quanto avveniva con le denunce EMENS, tale imponibile \u00e8 \"un di cui\"\ndi quanto indicato nell'elemento <Imponibile> di <DatiRetributivi> e dovr\u00e0 essere utilizzato\nin tal modo anche nel caso in cui la denuncia UNIEMENS venga utilizzata per rettificare informazioni pregresse.\nPu\u00f2 essere presente anche NON contestualmente alla data di cessazione.\nIn tal caso sar\u00e0 considerato aggiuntivo di quanto a suo tempo dichiarato all'atto della cessazione.";
	private static final String HINT2 = "Elemento obbligatorio quando il preavviso viene espresso contestualmente alla data di cessazione e limitatamente ai lavoratori a tempo parziale.\nDiversamente non \u00e8 presente.E' il numero delle settimane utili ai fini della misura delle prestazioni pensionistiche, determinate dividendo il numero di ore complessivamente retribuite nel mese per l'orario contrattuale settimanale del corrispettivo lavoratore a tempo pieno.\nIl valore va espresso in centesimi (1 settimana = 100) e deve essere compreso tra 0 e 9999.";
	private static final String HINT3 = "Contiene la parte di retribuzione riferita alla quota di preavviso che ricade nell\u2019anno e considerata eccedenza massimale. Analogamente a <Imponibile> di <Preavviso> (\u201cdi cui\u201d di <Imponibile> di <DatiRetributivi>), <ImpPreaEccMass> \u00e8 un \u201cdi cui\u201d di <EccedenzaMassimale> o <ImpEccMassSpet> di <EccMassSpet> (per i lavoratori dello Spettacolo) o <ImpEccMass1Sport> di <EccMassSport> (per il avoratori dello Sport) indicata in <DatiParticolari> di <DatiRetributivi>.\r\nPu\u00f2 essere presente anche NON contestualmente alla data di cessazione. In tal caso sar\u00e0 considerato aggiuntivo di quanto a suo tempo dichiarato all\u2019atto della cessazione.";
	private static final String HINT4 = "Contiene la parte di retribuzione riferita alla quota di preavviso che ricade nell\u2019anno e considerata eccedenza massimale. Analogamente a <Imponibile> di <Preavviso> (\u201cdi cui\u201d di <Imponibile> di <DatiRetributivi>), <ImpPreaEccMass2> \u00e8 un \u201cdi cui\u201d di <ImpEccMass2Sport> di <EccMassSport> (per i lavoratori Sport) indicata in <DatiParticolari> di <DatiRetributivi>.\r\nPu\u00f2 essere presente anche NON contestualmente alla data di cessazione. In tal caso sar\u00e0 considerato aggiuntivo di quanto a suo tempo dichiarato all\u2019atto della cessazione.";
	private static final String HINT7 = "Inizio del periodo coperto dall'indennit\u00e0 sostitutiva del preavviso.\nL'elemento \u00e8 obbligatorio quando il preavviso viene espresso contestualmente alla data di cessazione. Diversamente, non deve essere presente.";

	/**
	 * Owner queried for the selected Datoparticolare. save passes true to
	 * getDatoParticolareSelezionato and updateFields passes false.
	 */
	private PanelDatoPart panelParent = null;

	/**
	 * Outer container holding only panelIndennSost, in cell (0,0) with fill BOTH.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelIndennSost = null;

	/**
	 * Bound to the Preavviso dal/al dates. clearFields disables them and updateFields enables them
	 * only when isCessazione is true.
	 */
	private MyDatePicker datePickerDal = null;
	private MyDatePicker datePickerAl = null;

	/**
	 * These three currency fields map to imponibile, imppreaeccmass and imppreaeccmass2.
	 * clearFields never disables them, so they stay editable even without a cessation.
	 */
	private CurrencyFormattedTextField textFieldImportoIndenn = null;
	private CurrencyFormattedTextField textFieldImportoEccMass = null;
	private CurrencyFormattedTextField textFieldImportoEccMass2 = null;
	private IntegerFormattedTextField textFieldSett = null;
	private MyCheckBoxReadOnly checkBoxCessazione = null;
	private MyCheckBoxReadOnly checkBoxTempoParz = null;
	/**
	 * Shows the stored settimaneinps and is read-only. save never reads it and recomputes the
	 * value through calcSettimaneInps instead.
	 */
	private DecimalFormattedTextField textFieldSettUtili = null;
	/**
	 * Read-only inputs of calcSettimaneInps. updateFields fills them from
	 * Datoretributivo.getOreretribuite and Contrattocoefficiente.getOresettimana.
	 */
	private DecimalFormattedTextField textFieldOreRetrib = null;
	private DecimalFormattedTextField textFieldOrarioSett = null;

	private DecimalFormattedTextField textFieldGiorni = null;
	/**
	 * Shows the stored giorniinps, which save always writes as null.
	 */
	private DecimalFormattedTextField textFieldGiorniUtili = null;

	private MyComboBoxAnno comboBoxAnno = null;

	/**
	 * Keeps the owner, then builds the full widget tree once through getPanelCenter. No data is
	 * loaded here.
	 */
	public PanelPreavviso(PanelDatoPart panelParent) {
		this.panelParent = panelParent;
		setTitle("Preavviso");
		addPanel(this.getPanelCenter());
	}

	/**
	 * Built on first call and reused afterwards, so addPanel in the constructor receives a fully
	 * populated container.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelIndennSost = new GridBagConstraints();
			gbc_panelIndennSost.fill = GridBagConstraints.BOTH;
			gbc_panelIndennSost.gridx = 0;
			gbc_panelIndennSost.gridy = 0;
			this.panelCenter.add(this.getPanelIndennSost(), gbc_panelIndennSost);
		}
		return this.panelCenter;
	}

	/**
	 * The year combo is never disabled, so the year stays selectable whether or not a cessation
	 * exists.
	 */
	private MyComboBoxAnno getComboBoxAnno() {
		if (this.comboBoxAnno == null) {
			this.comboBoxAnno = new MyComboBoxAnno();
		}
		return this.comboBoxAnno;
	}

	/**
	 * Lazy getters like this one create the widget and its tooltip or editability on the first
	 * call and return the same instance afterwards. Layout, clearFields, updateFields and save all
	 * depend on sharing that one object.
	 */
	private MyDatePicker getDatePickerAl() {
		if (this.datePickerAl == null) {
			this.datePickerAl = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}
		return this.datePickerAl;
	}

	private MyDatePicker getDatePickerDal() {
		if (this.datePickerDal == null) {
			this.datePickerDal = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			this.datePickerDal.setToolTipText(HINT7);
		}
		return this.datePickerDal;
	}

	private CurrencyFormattedTextField getTextFieldImportoIndenn() {
		if (this.textFieldImportoIndenn == null) {
			this.textFieldImportoIndenn = new CurrencyFormattedTextField();
			this.textFieldImportoIndenn.setToolTipText(HINT1);
		}
		return this.textFieldImportoIndenn;
	}

	private CurrencyFormattedTextField getTextFieldImportoEccMass() {
		if (this.textFieldImportoEccMass == null) {
			this.textFieldImportoEccMass = new CurrencyFormattedTextField();
			this.textFieldImportoEccMass.setToolTipText(HINT3);
		}
		return this.textFieldImportoEccMass;
	}

	private CurrencyFormattedTextField getTextFieldImportoEccMass2() {
		if (this.textFieldImportoEccMass2 == null) {
			this.textFieldImportoEccMass2 = new CurrencyFormattedTextField();
			this.textFieldImportoEccMass2.setToolTipText(HINT4);
		}
		return this.textFieldImportoEccMass2;
	}

	/**
	 * The integer field is read back with getShort into numsettimane.
	 */
	private IntegerFormattedTextField getTextFieldSett() {
		if (this.textFieldSett == null) {
			this.textFieldSett = new IntegerFormattedTextField();
			this.textFieldSett.setToolTipText(HINT9);
		}
		return this.textFieldSett;
	}

	/**
	 * A decimal field that is nonetheless written and read as a short (numgiorni). A fractional
	 * entry therefore depends on how getShort converts it.
	 */
	private DecimalFormattedTextField getTextFieldGiorni() {
		if (this.textFieldGiorni == null) {
			this.textFieldGiorni = new DecimalFormattedTextField();
		}
		return this.textFieldGiorni;
	}

	/**
	 * Display-only indicator; only updateFields sets it, from isCessazione.
	 */
	private MyCheckBoxReadOnly getCheckBoxCessazione() {
		if (this.checkBoxCessazione == null) {
			this.checkBoxCessazione = new MyCheckBoxReadOnly();
			this.checkBoxCessazione.setText("Si è verificata una cessazione del rapporto di lavoro");
		}
		return this.checkBoxCessazione;
	}

	/**
	 * Not editable because its content comes only from the stored Preavviso.settimaneinps.
	 */
	private DecimalFormattedTextField getTextFieldSettUtili() {
		if (this.textFieldSettUtili == null) {
			this.textFieldSettUtili = new DecimalFormattedTextField();
			this.textFieldSettUtili.setToolTipText(HINT2);
			this.textFieldSettUtili.setEditable(false);
		}
		return this.textFieldSettUtili;
	}

	private DecimalFormattedTextField getTextFieldGiorniUtili() {
		if (this.textFieldGiorniUtili == null) {
			this.textFieldGiorniUtili = new DecimalFormattedTextField();
			this.textFieldGiorniUtili.setEditable(false);
		}
		return this.textFieldGiorniUtili;
	}

	/**
	 * Resets every value and disables the four cessation-dependent inputs (weeks, days, dal, al).
	 * The amounts and year stay enabled. If no datum is selected afterwards, the form stays in
	 * this state.
	 */
	private void clearFields() {
		this.getDatePickerDal().clear();
		this.getDatePickerAl().clear();
		this.getTextFieldImportoIndenn().clear();
		this.getTextFieldImportoEccMass().clear();
		this.getTextFieldImportoEccMass2().clear();
		this.getTextFieldSett().clear();
		this.getTextFieldGiorni().clear();

		this.getTextFieldGiorniUtili().clear();

		this.getTextFieldSettUtili().clear();
		this.getTextFieldOreRetrib().clear();
		this.getTextFieldOrarioSett().clear();

		// The year resets to the current one, so a datum without a stored Preavviso is saved with
		// the current year unless the user picks another.
		this.getComboBoxAnno().selectCurrentYear();
		// Disabled here so that updateFields only has to enable them when a cessation exists.
		// Skipping this step would leave them enabled from a previously shown subordinate.
		this.getTextFieldSett().setEnabled(false);
		this.getTextFieldGiorni().setEnabled(false);
		this.getDatePickerDal().setEnabled(false);
		this.getDatePickerAl().setEnabled(false);
	}

	@Override
	public void save() {
		// Passes true here, unlike the false passed in updateFields.
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		// All three conditions must hold: a datum is selected, a session position exists, and that
		// position reports checkEditable() as true. If any one fails, nothing is written and the
		// else-branch warning is shown.
		if ((datoPart != null) && (posSub != null) && (posSub.checkEditable())) {
			try {
				// An existing record is overwritten field by field. Empty widgets write whatever
				// their getters return when empty.
				Preavviso preavviso = Preavviso.getOrCreate(datoPart);
				preavviso.setDal(this.getDatePickerDal().getDate());
				preavviso.setAl(this.getDatePickerAl().getDate());
				preavviso.setImponibile(this.getTextFieldImportoIndenn().getBigDecimal());
				preavviso.setImppreaeccmass(this.getTextFieldImportoEccMass().getBigDecimal());
				preavviso.setImppreaeccmass2(this.getTextFieldImportoEccMass2().getBigDecimal());
				preavviso.setNumsettimane(this.getTextFieldSett().getShort());
				preavviso.setNumgiorni(this.getTextFieldGiorni().getShort());
				// Computed from the hours fields filled by the last updateFields, not from the
				// value shown in textFieldSettUtili.
				preavviso.setSettimaneinps(this.calcSettimaneInps());
				// giorniinps is cleared on every save; no widget feeds it.
				preavviso.setGiorniinps(null);
				preavviso.setAnno(this.getComboBoxAnno().getAnnoSelezionato());
				// Commit happens only after every field is set; an exception in any setter skips
				// the commit, is printed and is reported to the user.
				CayennePoConnection.myCommit(0);
			} catch (Exception e) {
				// Failures in any setter or in the commit end up here. The partly modified
				// Preavviso is not committed by this method.
				e.printStackTrace();
				Global.showWarning("Errore durante il salvataggio del preavviso.\n" + e.getMessage());
			}
		} else {
			// Shown whenever any guard in the condition above fails, not only when a cessation is
			// missing.
			Global.showWarning("Attenzione: nel mese non si è verificata alcuna cessazione.\n"
					+ "Verificare la posizione mensile del subordinato.");
		}
		// Runs on every path, success, exception or guard failure. The form is reloaded from the
		// model, so after a success it shows the newly computed settimaneinps, and after a failure
		// any unsaved edits are replaced by the model's values.
		this.updateFields();
	}

	/**
	 * Divides the retributed hours by the weekly contract hours. For example, 86 hours with a
	 * 40-hour week gives 2.15, with scale and rounding set by MathUtils.divide. The result is null
	 * when either input is missing or not greater than zero.
	 */
	private BigDecimal calcSettimaneInps() {
		BigDecimal bd3 = null;
		BigDecimal bd1 = this.getTextFieldOreRetrib().getBigDecimal();
		BigDecimal bd2 = this.getTextFieldOrarioSett().getBigDecimal();
		// Both operands are checked before dividing, so a zero or empty weekly schedule yields
		// null rather than a division error. When the position has no Contrattocoefficiente,
		// textFieldOrarioSett stays empty and null is stored.
		if (MathUtils.isGreaterThanZero(bd1) && MathUtils.isGreaterThanZero(bd2) ) {
			bd3 =MathUtils.divide(bd1, bd2);
		}
		return bd3;
	}

	/**
	 * Returns true exactly when the session's subordinate position has a Cessazione. The position
	 * is dereferenced without a null check, so a session position must exist before this is
	 * called.
	 */
	private boolean isCessazione() {
		boolean bCessazione = false;
		Posizionesubordinato pos = Global.session.getPosizioneSub();
		Cessazione cess = pos.getToCessazione();
		if (cess != null) {
			bCessazione = true;
		}
		return bCessazione;
	}

	/**
	 * Called after construction and at the end of every save. It always starts from clearFields,
	 * so nothing from a previously displayed datum survives into the new one.
	 */
	public void updateFields() {
		this.clearFields();
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
		if (datoPart != null) {
			// One flag drives the cessation checkbox and the enabled state of weeks, days, dal and
			// al together.
			boolean bCessaz = this.isCessazione();
			this.getCheckBoxCessazione().setSelected(bCessaz);
			this.getTextFieldSett().setEnabled(bCessaz);
			this.getTextFieldGiorni().setEnabled(bCessaz);
			this.getDatePickerDal().setEnabled(bCessaz);
			this.getDatePickerAl().setEnabled(bCessaz);
			// Two positions are used: the session position supplies the Subordinato, and the
			// Datoretributivo's own position supplies the Contrattocoefficiente.
			Posizionesubordinato pos = Global.session.getPosizioneSub();
			Subordinato s = pos.getToSubordinato();
			Datoretributivo datoRetrib = datoPart.getToDatoretributivo();
			// The retributed hours always come from the Datoretributivo. Only the weekly hours are
			// conditional on a coefficient existing.
			BigDecimal oreretrib = datoRetrib.getOreretribuite();
			this.getTextFieldOreRetrib().setBigDecimal(oreretrib);
			Posizionesubordinato posSub = datoRetrib.getToPosizionesubordinato();
			Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
			// Without a coefficient, textFieldOrarioSett keeps the empty value set by clearFields,
			// which makes calcSettimaneInps return null on the next save.
			if (coeff != null) {
				BigDecimal orariosett = coeff.getOresettimana();
				this.getTextFieldOrarioSett().setBigDecimal(orariosett);
			}
			// Part-time or intermittent is display-only here; it changes neither which fields are
			// enabled nor the calculation.
			boolean b = (s.isPartTime() || s.isIntermittente());
			this.getCheckBoxTempoParz().setSelected(b);

			// When no Preavviso exists for the datum, every field keeps the defaults from
			// clearFields, including the current year.
			Preavviso preavviso = Preavviso.get(datoPart);
			if (preavviso != null) {
				this.getDatePickerDal().setDate(preavviso.getDal());
				this.getDatePickerAl().setDate(preavviso.getAl());
				this.getTextFieldImportoIndenn().setBigDecimal(preavviso.getImponibile());
				this.getTextFieldImportoEccMass().setBigDecimal(preavviso.getImppreaeccmass());
				this.getTextFieldImportoEccMass2().setBigDecimal(preavviso.getImppreaeccmass2());
				this.getTextFieldSett().setShort(preavviso.getNumsettimane());
				this.getTextFieldGiorni().setShort(preavviso.getNumgiorni());
				// Shows the stored value, which can differ from what calcSettimaneInps would give
				// if the hours or coefficient changed after the last save.
				this.getTextFieldSettUtili().setBigDecimal(preavviso.getSettimaneinps());
				this.getTextFieldGiorniUtili().setShort(preavviso.getGiorniinps());
				this.getComboBoxAnno().setYear(preavviso.getAnno()); 
			}
		}
	}

	private DecimalFormattedTextField getTextFieldOreRetrib() {
		if (this.textFieldOreRetrib == null) {
			this.textFieldOreRetrib = new DecimalFormattedTextField();
			this.textFieldOreRetrib.setToolTipText(HINT9);
			this.textFieldOreRetrib.setEditable(false);
		}
		return this.textFieldOreRetrib;
	}

	private DecimalFormattedTextField getTextFieldOrarioSett() {
		if (this.textFieldOrarioSett == null) {
			this.textFieldOrarioSett = new DecimalFormattedTextField();
			this.textFieldOrarioSett.setToolTipText("Elemento obbligatorio quando il preavviso viene espresso contestualmente alla data di cessazione e limitatamente ai lavoratori a tempo parziale.\nDiversamente non \u00e8 presente.E' il numero delle settimane utili ai fini della misura delle prestazioni pensionistiche, determinate dividendo il numero di ore complessivamente retribuite nel mese per l\u2019orario contrattuale settimanale del corrispettivo lavoratore a tempo pieno.\nIl valore va espresso in centesimi (1 settimana = 100) e deve essere compreso tra 0 e 9999.");
			this.textFieldOrarioSett.setEditable(false);
		}
		return this.textFieldOrarioSett;
	}

	private MyCheckBoxReadOnly getCheckBoxTempoParz() {
		if (this.checkBoxTempoParz == null) {
			this.checkBoxTempoParz = new MyCheckBoxReadOnly();
			this.checkBoxTempoParz.setText("Lavoratore a tempo parziale o intermittente");
		}
		return this.checkBoxTempoParz;
	}

	/**
	 * Lays out four columns of label/field pairs over rows 0 to 7. Amounts go in rows 0–1, the
	 * cessation checkbox in row 2, the dates in row 3, weeks and days in row 4, the part-time
	 * checkbox in row 5, hours in row 6, and INPS weeks and days in row 7.
	 */
	private MyPanelBase getPanelIndennSost() {
		if (this.panelIndennSost == null) {
			this.panelIndennSost = new MyPanelBase();
			this.panelIndennSost.setBorderTitle("Indennità sostitutiva del preavviso");
			this.panelIndennSost.setLayout(new GridBagLayout());
			{ // Anno
				GridBagConstraints gbc_labelAnno = new GridBagConstraints();
				gbc_labelAnno.anchor = GridBagConstraints.WEST;
				// Row 0 uses a top inset of 10 and row 7 a bottom inset of 10; inner rows use 5,
				// which frames the grid evenly inside the titled border.
				gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
				gbc_labelAnno.gridx = 0;
				gbc_labelAnno.gridy = 0;
				MyLabel labelAnno = new MyLabel("Anno");
				this.panelIndennSost.add(labelAnno, gbc_labelAnno);

				GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
				gbc_comboBoxAnno.fill = GridBagConstraints.HORIZONTAL;
				gbc_comboBoxAnno.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxAnno.gridx = 1;
				gbc_comboBoxAnno.gridy = 0;
				this.panelIndennSost.add(this.getComboBoxAnno(), gbc_comboBoxAnno);
			}
			{ // Importo indennità sostitutiva
				MyLabel labelImportoIndenn = new MyLabel("Importo indennità");
				GridBagConstraints gbc_labelImportoIndenn = new GridBagConstraints();
				gbc_labelImportoIndenn.anchor = GridBagConstraints.WEST;
				gbc_labelImportoIndenn.insets = new Insets(10, 10, 5, 10);
				gbc_labelImportoIndenn.gridx = 2;
				gbc_labelImportoIndenn.gridy = 0;
				this.panelIndennSost.add(labelImportoIndenn, gbc_labelImportoIndenn);

				GridBagConstraints gbc_textFieldImportoIndenn = new GridBagConstraints();
				gbc_textFieldImportoIndenn.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoIndenn.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldImportoIndenn.gridx = 3;
				gbc_textFieldImportoIndenn.gridy = 0;
				this.panelIndennSost.add(this.getTextFieldImportoIndenn(), gbc_textFieldImportoIndenn);
			}
			{ // Importo eccedenza massimale
				GridBagConstraints gbc_labelImportoEccMass = new GridBagConstraints();
				gbc_labelImportoEccMass.anchor = GridBagConstraints.WEST;
				gbc_labelImportoEccMass.insets = new Insets(5, 10, 5, 10);
				gbc_labelImportoEccMass.gridx = 0;
				gbc_labelImportoEccMass.gridy = 1;
				MyLabel labelImportoEccMass = new MyLabel("Importo eccedenza massimale");
				this.panelIndennSost.add(labelImportoEccMass, gbc_labelImportoEccMass);

				GridBagConstraints gbc_textFieldImportoEccMass = new GridBagConstraints();
				gbc_textFieldImportoEccMass.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoEccMass.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImportoEccMass.gridx = 1;
				gbc_textFieldImportoEccMass.gridy = 1;
				this.panelIndennSost.add(this.getTextFieldImportoEccMass(), gbc_textFieldImportoEccMass);
			}
			{ // Importo eccedenza massimale 2
				GridBagConstraints gbc_labelImportoEccMass2 = new GridBagConstraints();
				gbc_labelImportoEccMass2.anchor = GridBagConstraints.WEST;
				gbc_labelImportoEccMass2.insets = new Insets(5, 10, 5, 10);
				gbc_labelImportoEccMass2.gridx = 2;
				gbc_labelImportoEccMass2.gridy = 1;
				MyLabel labelImportoEccMass2 = new MyLabel("Importo eccedenza massimale 2");
				this.panelIndennSost.add(labelImportoEccMass2, gbc_labelImportoEccMass2);

				GridBagConstraints gbc_textFieldImportoEccMass2 = new GridBagConstraints();
				gbc_textFieldImportoEccMass2.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoEccMass2.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImportoEccMass2.gridx = 3;
				gbc_textFieldImportoEccMass2.gridy = 1;
				this.panelIndennSost.add(this.getTextFieldImportoEccMass2(), gbc_textFieldImportoEccMass2);
			}
			{ // Cessazione
				GridBagConstraints gbc_checkBoxCessazione = new GridBagConstraints();
				gbc_checkBoxCessazione.anchor = GridBagConstraints.WEST;
				// Spans three columns so the long checkbox text does not widen column 0 and push
				// the fields in column 1 aside.
				gbc_checkBoxCessazione.gridwidth = 3;
				gbc_checkBoxCessazione.insets = new Insets(5, 10, 5, 10);
				gbc_checkBoxCessazione.gridx = 0;
				gbc_checkBoxCessazione.gridy = 2;
				this.panelIndennSost.add(this.getCheckBoxCessazione(), gbc_checkBoxCessazione);
			}
			{ // Dal
				MyLabel labelDal = new MyLabel("Dal");
				GridBagConstraints gbc_labelDal = new GridBagConstraints();
				gbc_labelDal.anchor = GridBagConstraints.WEST;
				gbc_labelDal.insets = new Insets(5, 10, 5, 10);
				gbc_labelDal.gridx = 0;
				gbc_labelDal.gridy = 3;
				this.panelIndennSost.add(labelDal, gbc_labelDal);

				GridBagConstraints gbc_datePickerDal = new GridBagConstraints();
				gbc_datePickerDal.anchor = GridBagConstraints.WEST;
				gbc_datePickerDal.insets = new Insets(5, 10, 5, 10);
				gbc_datePickerDal.gridx = 1;
				gbc_datePickerDal.gridy = 3;
				this.panelIndennSost.add(this.getDatePickerDal(), gbc_datePickerDal);
			}
			{ // Al
				MyLabel labelAl = new MyLabel("Al");
				GridBagConstraints gbc_labelAl = new GridBagConstraints();
				gbc_labelAl.anchor = GridBagConstraints.WEST;
				gbc_labelAl.insets = new Insets(5, 10, 5, 10);
				gbc_labelAl.gridx = 2;
				gbc_labelAl.gridy = 3;
				this.panelIndennSost.add(labelAl, gbc_labelAl);

				GridBagConstraints gbc_datePickerAl = new GridBagConstraints();
				gbc_datePickerAl.anchor = GridBagConstraints.WEST;
				gbc_datePickerAl.insets = new Insets(5, 10, 5, 10);
				gbc_datePickerAl.gridx = 3;
				gbc_datePickerAl.gridy = 3;
				this.panelIndennSost.add(this.getDatePickerAl(), gbc_datePickerAl);
			}
			{ // Settimane
				MyLabel labelSett = new MyLabel("Settimane cui il compenso si riferisce");
				GridBagConstraints gbc_labelSett = new GridBagConstraints();
				gbc_labelSett.anchor = GridBagConstraints.WEST;
				gbc_labelSett.insets = new Insets(5, 10, 5, 10);
				gbc_labelSett.gridx = 0;
				gbc_labelSett.gridy = 4;
				this.panelIndennSost.add(labelSett, gbc_labelSett);

				GridBagConstraints gbc_textFieldSett = new GridBagConstraints();
				gbc_textFieldSett.anchor = GridBagConstraints.WEST;
				gbc_textFieldSett.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldSett.gridx = 1;
				gbc_textFieldSett.gridy = 4;
				this.panelIndennSost.add(this.getTextFieldSett(), gbc_textFieldSett);
			}
			{ // Giorni cui il compenso si riferisce
				GridBagConstraints gbc_labelGiorni = new GridBagConstraints();
				gbc_labelGiorni.anchor = GridBagConstraints.WEST;
				gbc_labelGiorni.insets = new Insets(5, 10, 5, 10);
				gbc_labelGiorni.gridx = 2;
				gbc_labelGiorni.gridy = 4;
				MyLabel labelGiorni = new MyLabel("Giorni cui il compenso si riferisce");
				this.panelIndennSost.add(labelGiorni, gbc_labelGiorni);

				GridBagConstraints gbc_textFieldGiorni = new GridBagConstraints();
				gbc_textFieldGiorni.anchor = GridBagConstraints.WEST;
				gbc_textFieldGiorni.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldGiorni.gridx = 3;
				gbc_textFieldGiorni.gridy = 4;
				this.panelIndennSost.add(this.getTextFieldGiorni(), gbc_textFieldGiorni);
			}
			{ // Lavoratore a tempo parziale o intermittente
				GridBagConstraints gbc_checkBoxTempoParz = new GridBagConstraints();
				gbc_checkBoxTempoParz.anchor = GridBagConstraints.WEST;
				// Spans only the two left columns of row 5, leaving columns 2 and 3 of that row
				// empty.
				gbc_checkBoxTempoParz.gridwidth = 2;
				gbc_checkBoxTempoParz.insets = new Insets(5, 10, 5, 10);
				gbc_checkBoxTempoParz.gridx = 0;
				gbc_checkBoxTempoParz.gridy = 5;
				this.panelIndennSost.add(this.getCheckBoxTempoParz(), gbc_checkBoxTempoParz);
			}
			{ // Ore retribuite nel mese
				MyLabel labelOreRetrib = new MyLabel("Ore retribuite nel mese");
				GridBagConstraints gbc_labelOreRetrib = new GridBagConstraints();
				gbc_labelOreRetrib.anchor = GridBagConstraints.WEST;
				gbc_labelOreRetrib.insets = new Insets(5, 10, 5, 10);
				gbc_labelOreRetrib.gridx = 0;
				gbc_labelOreRetrib.gridy = 6;
				this.panelIndennSost.add(labelOreRetrib, gbc_labelOreRetrib);

				GridBagConstraints gbc_textFieldOreRetrib = new GridBagConstraints();
				gbc_textFieldOreRetrib.anchor = GridBagConstraints.WEST;
				gbc_textFieldOreRetrib.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldOreRetrib.gridx = 1;
				gbc_textFieldOreRetrib.gridy = 6;
				this.panelIndennSost.add(this.getTextFieldOreRetrib(), gbc_textFieldOreRetrib);
			}
			{ // Orario settimanale
				MyLabel labelOrarioSett = new MyLabel("Orario settimanale");
				GridBagConstraints gbc_labelOrarioSett = new GridBagConstraints();
				gbc_labelOrarioSett.anchor = GridBagConstraints.WEST;
				gbc_labelOrarioSett.insets = new Insets(5, 10, 5, 10);
				gbc_labelOrarioSett.gridx = 2;
				gbc_labelOrarioSett.gridy = 6;
				this.panelIndennSost.add(labelOrarioSett, gbc_labelOrarioSett);

				GridBagConstraints gbc_textFieldOrarioSett = new GridBagConstraints();
				gbc_textFieldOrarioSett.anchor = GridBagConstraints.WEST;
				gbc_textFieldOrarioSett.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldOrarioSett.gridx = 3;
				gbc_textFieldOrarioSett.gridy = 6;
				this.panelIndennSost.add(this.getTextFieldOrarioSett(), gbc_textFieldOrarioSett);
			}
			{ // Settimane utili ai fini Inps
				MyLabel labelSettUtili = new MyLabel("Settimane utili ai fini Inps");
				GridBagConstraints gbc_labelSettUtili = new GridBagConstraints();
				gbc_labelSettUtili.anchor = GridBagConstraints.WEST;
				gbc_labelSettUtili.insets = new Insets(5, 10, 10, 10);
				gbc_labelSettUtili.gridx = 0;
				gbc_labelSettUtili.gridy = 7;
				this.panelIndennSost.add(labelSettUtili, gbc_labelSettUtili);

				GridBagConstraints gbc_textFieldSettUtili = new GridBagConstraints();
				gbc_textFieldSettUtili.anchor = GridBagConstraints.WEST;
				gbc_textFieldSettUtili.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldSettUtili.gridx = 1;
				gbc_textFieldSettUtili.gridy = 7;
				this.panelIndennSost.add(this.getTextFieldSettUtili(), gbc_textFieldSettUtili);
			}
			{ // Giorni utili
				GridBagConstraints gbc_labelGiorniUtili = new GridBagConstraints();
				gbc_labelGiorniUtili.anchor = GridBagConstraints.WEST;
				gbc_labelGiorniUtili.insets = new Insets(5, 10, 10, 10);
				gbc_labelGiorniUtili.gridx = 2;
				gbc_labelGiorniUtili.gridy = 7;
				MyLabel labelGiorniUtili = new MyLabel("Giorni utili");
				this.panelIndennSost.add(labelGiorniUtili, gbc_labelGiorniUtili);

				GridBagConstraints gbc_textFieldGiorniUtili = new GridBagConstraints();
				gbc_textFieldGiorniUtili.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldGiorniUtili.anchor = GridBagConstraints.WEST;
				gbc_textFieldGiorniUtili.gridx = 3;
				gbc_textFieldGiorniUtili.gridy = 7;
				this.panelIndennSost.add(this.getTextFieldGiorniUtili(), gbc_textFieldGiorniUtili);
			}
		}

		return this.panelIndennSost;
	}
}

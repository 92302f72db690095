/*
 * A titled Swing panel that edits the reference-period record (PaPosizioneperiodo) of the
 * subordinate position supplied by the parent PanelSubExInpdap. updateFields clears the controls.
 * It then takes the first period stored for the parent's position, or creates one from that
 * position's time interval when none exists, and copies the period's values into the controls.
 * save writes the controls back into that same record and commits. The periodo field is shared by
 * both calls and is returned by getPeriodoRif, so updateFields must run first; until then save
 * does nothing and getPeriodoRif returns null.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.logic.paghe.PaPosizioneperiodo;
import it.galrodor.paghe.logic.paghe.PaPosizionesubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTipocessazione;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

public class PanelPeriodoRif extends MyPanelWithTitle {

	/**
	 * Owner panel; updateFields reads the PaPosizionesubordinato from it on every refresh, so the
	 * panel always follows the owner's current position.
	 */
	private PanelSubExInpdap panelParent = null;
	private MyPanelBase panelCenter = null;
	private ComboBoxPaTipocessazione comboBoxTipoCessazione = null;
	private IntegerFormattedTextField textFieldNumMensilita = null;
	private CurrencyFormattedTextField textFieldRetribTeoricaTabellare = null;
	private CurrencyFormattedTextField textFieldRetribValutabileTfr = null;
	private MyDatePicker datePickerDataFineBeneficio = null;
	/**
	 * Record being edited. It is set only by updateFields and written only by save, which skips
	 * all work while it is null.
	 */
	private PaPosizioneperiodo periodo = null;

	/**
	 * The layout is built at once, but the controls stay empty until the owner calls updateFields.
	 */
	public PanelPeriodoRif(PanelSubExInpdap panelParent) {
		this.panelParent = panelParent;
		setTitle("Periodo di riferimento");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds the grid on the first call only. Row 0 holds cessation type and number of months, row
	 * 1 the two TFR amounts, and row 2 the end date, as label/field pairs in columns 0-1 and 2-3.
	 * The first row has a 10-pixel top inset and the last row a 10-pixel bottom inset, while the
	 * inner gaps use 5.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				MyLabel labelTipoCessazione = new MyLabel("Tipo cessazione");
				GridBagConstraints gbc_labelTipoCessazione = new GridBagConstraints();
				gbc_labelTipoCessazione.anchor = GridBagConstraints.WEST;
				gbc_labelTipoCessazione.insets = new Insets(10, 10, 5, 10);
				gbc_labelTipoCessazione.gridx = 0;
				gbc_labelTipoCessazione.gridy = 0;
				panelCenter.add(labelTipoCessazione, gbc_labelTipoCessazione);
			}
			{
				GridBagConstraints gbc_comboBoxTipoCessazione = new GridBagConstraints();
				gbc_comboBoxTipoCessazione.anchor = GridBagConstraints.WEST;
				gbc_comboBoxTipoCessazione.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxTipoCessazione.gridx = 1;
				gbc_comboBoxTipoCessazione.gridy = 0;
				panelCenter.add(getComboBoxTipoCessazione(), gbc_comboBoxTipoCessazione);
			}
			{
				MyLabel labelNumMensilita = new MyLabel("Numero mensilità");
				GridBagConstraints gbc_labelNumMensilita = new GridBagConstraints();
				gbc_labelNumMensilita.anchor = GridBagConstraints.WEST;
				gbc_labelNumMensilita.insets = new Insets(10, 10, 5, 10);
				gbc_labelNumMensilita.gridx = 2;
				gbc_labelNumMensilita.gridy = 0;
				panelCenter.add(labelNumMensilita, gbc_labelNumMensilita);
			}
			{
				GridBagConstraints gbc_textFieldNumMensilita = new GridBagConstraints();
				gbc_textFieldNumMensilita.anchor = GridBagConstraints.WEST;
				gbc_textFieldNumMensilita.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldNumMensilita.gridx = 3;
				gbc_textFieldNumMensilita.gridy = 0;
				panelCenter.add(getTextFieldNumMensilita(), gbc_textFieldNumMensilita);
			}
			{
				MyLabel labelRetribTeoricaTabellare = new MyLabel("Retrib teorica tabellare Tfr");
				GridBagConstraints gbc_labelRetribTeoricaTabellare = new GridBagConstraints();
				gbc_labelRetribTeoricaTabellare.anchor = GridBagConstraints.WEST;
				gbc_labelRetribTeoricaTabellare.insets = new Insets(5, 10, 5, 10);
				gbc_labelRetribTeoricaTabellare.gridx = 0;
				gbc_labelRetribTeoricaTabellare.gridy = 1;
				panelCenter.add(labelRetribTeoricaTabellare, gbc_labelRetribTeoricaTabellare);
			}
			{
				GridBagConstraints gbc_textFieldRetribTeoricaTabellare = new GridBagConstraints();
				gbc_textFieldRetribTeoricaTabellare.anchor = GridBagConstraints.WEST;
				gbc_textFieldRetribTeoricaTabellare.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldRetribTeoricaTabellare.gridx = 1;
				gbc_textFieldRetribTeoricaTabellare.gridy = 1;
				panelCenter.add(getTextFieldRetribTeoricaTabellare(), gbc_textFieldRetribTeoricaTabellare);
			}
			{
				MyLabel labelRetribValutabileTfr = new MyLabel("Retrib valutabile Tfr");
				GridBagConstraints gbc_labelRetribValutabileTfr = new GridBagConstraints();
				gbc_labelRetribValutabileTfr.anchor = GridBagConstraints.WEST;
				gbc_labelRetribValutabileTfr.insets = new Insets(5, 10, 5, 10);
				gbc_labelRetribValutabileTfr.gridx = 2;
				gbc_labelRetribValutabileTfr.gridy = 1;
				panelCenter.add(labelRetribValutabileTfr, gbc_labelRetribValutabileTfr);
			}
			{
				GridBagConstraints gbc_textFieldRetribValutabileTfr = new GridBagConstraints();
				gbc_textFieldRetribValutabileTfr.anchor = GridBagConstraints.WEST;
				gbc_textFieldRetribValutabileTfr.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldRetribValutabileTfr.gridx = 3;
				gbc_textFieldRetribValutabileTfr.gridy = 1;
				panelCenter.add(getTextFieldRetribValutabileTfr(), gbc_textFieldRetribValutabileTfr);
			}
			{
				MyLabel labelDataFineBeneficio = new MyLabel("Data fine beneficio calamità");
				GridBagConstraints gbc_labelDataFineBeneficio = new GridBagConstraints();
				gbc_labelDataFineBeneficio.anchor = GridBagConstraints.WEST;
				gbc_labelDataFineBeneficio.insets = new Insets(5, 10, 10, 10);
				gbc_labelDataFineBeneficio.gridx = 0;
				gbc_labelDataFineBeneficio.gridy = 2;
				panelCenter.add(labelDataFineBeneficio, gbc_labelDataFineBeneficio);
			}
			{
				GridBagConstraints gbc_datePickerDataFineBeneficio = new GridBagConstraints();
				gbc_datePickerDataFineBeneficio.insets = new Insets(5, 10, 10, 10);
				gbc_datePickerDataFineBeneficio.anchor = GridBagConstraints.WEST;
				gbc_datePickerDataFineBeneficio.gridx = 1;
				gbc_datePickerDataFineBeneficio.gridy = 2;
				panelCenter.add(getDatePickerDataFineBeneficio(), gbc_datePickerDataFineBeneficio);
			}

		}
		return panelCenter;
	}

	/**
	 * Each control getter creates its widget on the first call and returns the same instance
	 * afterwards. clearFields, save and updateFields all go through the getters, so the order in
	 * which they are called never matters.
	 */
	private ComboBoxPaTipocessazione getComboBoxTipoCessazione() {
		if (comboBoxTipoCessazione == null) {
			comboBoxTipoCessazione = new ComboBoxPaTipocessazione();
		}
		return comboBoxTipoCessazione;
	}

	private IntegerFormattedTextField getTextFieldNumMensilita() {
		if (textFieldNumMensilita == null) {
			textFieldNumMensilita = new IntegerFormattedTextField();
		}
		return textFieldNumMensilita;
	}

	private CurrencyFormattedTextField getTextFieldRetribTeoricaTabellare() {
		if (textFieldRetribTeoricaTabellare == null) {
			textFieldRetribTeoricaTabellare = new CurrencyFormattedTextField();
		}
		return textFieldRetribTeoricaTabellare;
	}

	private CurrencyFormattedTextField getTextFieldRetribValutabileTfr() {
		if (textFieldRetribValutabileTfr == null) {
			textFieldRetribValutabileTfr = new CurrencyFormattedTextField();
		}
		return textFieldRetribValutabileTfr;
	}

	private MyDatePicker getDatePickerDataFineBeneficio() {
		if (datePickerDataFineBeneficio == null) {
			datePickerDataFineBeneficio = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataFineBeneficio;
	}

	/**
	 * Resets every control. updateFields calls it first so that, if no period is obtained, the
	 * panel shows blanks rather than the previous position's values.
	 */
	private void clearFields() {
		getComboBoxTipoCessazione().reset();
		getTextFieldNumMensilita().clear();
		getTextFieldRetribTeoricaTabellare().clear();
		getTextFieldRetribValutabileTfr().clear();
		getDatePickerDataFineBeneficio().clear();
	}

	/**
	 * Copies the controls into the loaded period and commits. Empty numeric or date controls pass
	 * their getter's result straight to the record's setters.
	 */
	protected void save() {
		if (periodo != null) {
			Short mensilita = getTextFieldNumMensilita().getShort();
			// Only 14 or more months is stored. For example, an input of 13 or an empty field
			// saves null, while 14 or 15 is saved unchanged. A value below 14 therefore disappears
			// from the screen on the next updateFields.
			if (mensilita != null && mensilita.intValue() >= 14) {
				periodo.setMensilita(mensilita);
			} else {
				periodo.setMensilita(null);
			}
			periodo.setToPaTipoCessazione(getComboBoxTipoCessazione().getPaTipocessazione());
			periodo.setRetribvalutabiletfr(getTextFieldRetribValutabileTfr().getBigDecimal());
			periodo.setRetribteoricatabtfr(getTextFieldRetribTeoricaTabellare().getBigDecimal());
			periodo.setFinebeneficiocalamita(getDatePickerDataFineBeneficio().getDate());
			// The commit runs only inside the periodo check, so nothing is committed when no
			// period was loaded.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Reloads the panel for the owner's current position. This must run before save, because it
	 * chooses which record save will write.
	 */
	protected void updateFields() {
		clearFields();
		periodo = null;
		PaPosizionesubordinato paPosSub = panelParent.getPaPosSub();
		// Of several stored periods, only the first returned by getList is edited; the others are
		// left untouched.
		List<PaPosizioneperiodo> list = PaPosizioneperiodo.getList(paPosSub);
		if (ListUtils.isNotEmpty(list)) {
			periodo = ListUtils.getFirst(list);
		} else {
			// NOTE: creo automaticamente il periodo di riferimento
			Posizionesubordinato posSub = paPosSub.getToPosizionesubordinato();
			// Expects the position to have a linked Posizionesubordinato; a null there would throw
			// a NullPointerException. The new period spans that position's time interval.
			periodo = PaPosizioneperiodo.create(paPosSub, posSub.getTimeInterval());
		}
		// Guards against create returning null, in which case the cleared controls stay blank and
		// save becomes a no-op.
		if (periodo != null) {
			getComboBoxTipoCessazione().setPaTipocessazione(periodo.getToPaTipoCessazione());
			getDatePickerDataFineBeneficio().setDate(periodo.getFinebeneficiocalamita());
			getTextFieldNumMensilita().setShort(periodo.getMensilita());
			getTextFieldRetribTeoricaTabellare().setBigDecimal(periodo.getRetribteoricatabtfr());
			getTextFieldRetribValutabileTfr().setBigDecimal(periodo.getRetribvalutabiletfr());
		}
	}

	/**
	 * Exposes the period chosen by the last updateFields, or null if that method has not yet run.
	 */
	public PaPosizioneperiodo getPeriodoRif() {
		return periodo;
	}
}

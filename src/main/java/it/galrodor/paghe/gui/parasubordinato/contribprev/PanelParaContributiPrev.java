/*
 * Shows the contribution figures stored for the parasubordinate position selected in the session,
 * and lets the user pick and save the INPS collaborator rate for that position. update() clears
 * every field, then update2() fills them from three sources: the position's own dates and stored
 * rate; the Posizioneprevidenziale of its worker position (taxable base, contribution amounts and
 * the committente and worker shares); and the InpsAliquotacolldettaglio for the position (minimum,
 * maximum, IVS and additional rate). The rate combo is the only input this panel enables: choosing
 * an entry fills the "valid until" date, save() stores the choice and commits, and goNext() moves
 * on only when a rate is selected. Every position lookup starts from the session, so a position
 * must be selected there before update() runs.
 */
package it.galrodor.paghe.gui.parasubordinato.contribprev;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.MyPanelLavoratore;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotacollaboratore;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Panel shown as one step of a worker's parasubordinate setup. It inherits the bSaved flag, the
 * toolbar and the save/next hooks from MyPanelLavoratore, and overrides them to require an INPS
 * rate.
 */
public class PanelParaContributiPrev extends MyPanelLavoratore {

	/**
	 * Built lazily by getPanelCenter() and then reused, so the layout is created only once per
	 * panel instance.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Rate fields, all read-only: IVS, total, additional, committente share and worker share. They
	 * are filled from BigDecimal values in update2().
	 */
	private PercentFormattedTextField textFieldAliquotaIvs = null;
	private PercentFormattedTextField textFieldTotAliquota = null;
	private PercentFormattedTextField textFieldAliquotaAgg = null;
	private PercentFormattedTextField textFieldAliquotaComm = null;
	private PercentFormattedTextField textFieldAliquotaDat = null;
	/**
	 * Money fields, all read-only: minimum and maximum income band, worker and committente
	 * contributions, taxable base and total contribution.
	 */
	private CurrencyFormattedTextField textFieldMinimale = null;
	private CurrencyFormattedTextField textFieldMassimale = null;
	private CurrencyFormattedTextField textFieldContribLav = null;
	private CurrencyFormattedTextField textFieldContribComm = null;
	private CurrencyFormattedTextField textFieldImpPrev = null;
	private CurrencyFormattedTextField textFieldTotContributo = null;
	/**
	 * The only control the user can change. It starts disabled and is enabled by
	 * autoSelectItemInCombo() or by a failed save().
	 */
	private ComboBoxInpsAliquotacollaboratore comboBoxAliquotaInps = null;
	/**
	 * Start and end dates of the position, plus the validity end of the selected rate. All three
	 * are non-navigable and not editable.
	 */
	private MyDatePicker datePickerPosizioneDal = null;
	private MyDatePicker datePickerPosizioneAl = null;
	private MyDatePicker datePickerValidaFino = null;
	
	/**
	 * Constructor
	 */
	public PanelParaContributiPrev() {
		// The center form is added before the toolbar, and the toolbar comes from the inherited
		// getPanelToolbar().
		super();
		addPanel(getPanelCenter());
		addPanelAsToolbar(getPanelToolbar());    
	}

	/**
	 * Full refresh. It is called when the panel is shown and again at the end of a successful
	 * save(), so it must rebuild every field from stored data.
	 */
	public void update() {
		// The title suffix is supplied by the session for the current parasubordinate position.
		setTitle("Contributi previdenziali" + Global.session.getTitleForPosizioneParasubordinato());
		// These two calls dereference the session chain without null checks, so they run before
		// clearFields() while every field still holds its previous content.
		getPara();
		getPosizionePara();
		
		// Clearing before update2() means any value that update2() cannot find stays blank instead
		// of showing data from a previously viewed position.
		clearFields();
		update2();
		// Refreshed last, so the button bar reflects the state that update2() has just set,
		// including bSaved.
		updateButtonsBar();
	}

	/**
	 * Returns the rate detail row for the current position, or null when no position is available.
	 * update2() then leaves the minimum, maximum and rate fields empty.
	 */
	private InpsAliquotacolldettaglio getAliquotaDettaglio() {
		InpsAliquotacolldettaglio aliquoa_dett = null;
		Posizioneparasubordinato posPara = getPosizionePara();
		if (posPara != null){
			aliquoa_dett = InpsAliquotacolldettaglio.get(posPara);
		}
		return aliquoa_dett;
	}

	/**
	 * Looks up the Posizioneprevidenziale of the selected worker position using the short key 1.
	 * It returns null when there is no worker position or no such record, and update2() then
	 * leaves the contribution fields blank.
	 */
	private Posizioneprevidenziale getPosizionePrev() {
		Posizioneprevidenziale posPrev = null;
		Posizionelavoratore posLav = getPosizioneLavSel();
		if (posLav != null) {
			posPrev = Posizioneprevidenziale.get(posLav, Conversion.intToShort(1).shortValue());
		}
		return posPrev;
	}

	
	/**
	 * Selects in the combo the rate already stored on the position,
	 * or asks the user to choose one when none is set.
	 * 
	 * @param para
	 */
	private void autoSelectItemInCombo(Parasubordinato para) {		
		// Reset first, so a selection left over from another position never survives. If position
		// or para is null, the method stops here with the combo empty and its enabled state
		// unchanged.
		getComboBoxAliquotaInps().reset();
		Posizioneparasubordinato posPara = getPosizionePara();
		if (posPara != null && para!= null) {
			InpsAliquotacollaboratore aliquota = posPara.getToInpsAliquota();
			// Both branches enable the combo, so the user can still change a rate stored earlier.
			// save() disables it again afterwards.
			if (aliquota != null) {
				// aliquota previdenziale gia' selezionata in precedenza
				getComboBoxAliquotaInps().setInpsAliquotacollaboratore(aliquota);
				getComboBoxAliquotaInps().setEnabled(true);
							
			} else {				
				getComboBoxAliquotaInps().setEnabled(true);
				Global.showWarning("Selezionare l'aliquota previdenziale");
				// Marks the panel as unsaved, so the missing rate is treated as pending work, the
				// same way a failed save() does.
				this.bSaved = false;
			}
		}
	}

	/**
	 * Gate used by goNext(). It returns true exactly when the combo holds a selected rate, whether
	 * that rate was stored earlier or just picked.
	 */
	@Override
	protected boolean canContinue() {
		boolean b = false;
		if (getComboBoxAliquotaInps().getInpsAliquotacollaboratore() != null) {
			b = true;
		} 
		return b;
	}
	
	@Override
	protected void clearFields() {
		// AliquotaInps
		getComboBoxAliquotaInps().reset();
		getDatePickerPosizioneDal().setDate(null);
		getDatePickerPosizioneAl().setDate(null);
		getDatePickerValidaFino().clear();
		// Aliquote
		getTextFieldAliquotaIvs().clear();
		getTextFieldAliquotaAgg().clear();
		getTextFieldTotAliquota().clear();
		getTextFieldMassimale().clear();
		getTextFieldMinimale().clear();		
		getTextFieldImpPrev().clear();
		getTextFieldTotContributo().clear();
		getTextFieldContribComm().clear();
		getTextFieldContribLav().clear();
		getTextFieldAliquotaComm().clear();
		getTextFieldAliquotaDat().clear();
	}


	/**
	 * Builds a four-column GridBagLayout: labels sit in columns 0 and 2, values in columns 1 and
	 * 3, and nothing stretches (weightx 0, fill NONE). Rows, top to bottom: 0 position dates; 1
	 * rate combo and valid-until; 2 minimum and maximum; 3 IVS and additional rate; 4 total rate;
	 * 5 taxable base and total contribution; 6 committente and worker rate; 7 committente and
	 * worker contribution.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			MyLabel labelPosizioneDal = new MyLabel("Posizione dal");
			GridBagConstraints gbc_labelPosizioneDal = new GridBagConstraints();
			gbc_labelPosizioneDal.gridx = 0;
			gbc_labelPosizioneDal.anchor = GridBagConstraints.WEST;
			// Row 0 gets a 10-pixel top inset so the form does not touch the panel edge. The
			// middle rows use 5 pixels.
			gbc_labelPosizioneDal.insets = new Insets(10, 10, 5, 10);
			gbc_labelPosizioneDal.gridy = 0;
			
			MyLabel labelPosizioneAl = new MyLabel("Posizione al");
			GridBagConstraints gbc_labelPosizioneAl = new GridBagConstraints();
			gbc_labelPosizioneAl.gridx = 2;
			gbc_labelPosizioneAl.insets = new Insets(10, 10, 5, 10);
			gbc_labelPosizioneAl.anchor = GridBagConstraints.WEST;
			gbc_labelPosizioneAl.gridy = 0;
			
			MyLabel labelAliquotaInps = new MyLabel("Aliquota Inps");
			GridBagConstraints gbc_labelAliquotaInps = new GridBagConstraints();
			gbc_labelAliquotaInps.gridx = 0;
			gbc_labelAliquotaInps.anchor = GridBagConstraints.WEST;
			gbc_labelAliquotaInps.insets = new Insets(5, 10, 5, 10);
			gbc_labelAliquotaInps.gridy = 1;			
			
			GridBagConstraints gbc_comboBoxAliquotaInps = new GridBagConstraints();
			gbc_comboBoxAliquotaInps.fill = GridBagConstraints.NONE;
			gbc_comboBoxAliquotaInps.gridy = 1;
			gbc_comboBoxAliquotaInps.weightx = 0.0;
			gbc_comboBoxAliquotaInps.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAliquotaInps.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAliquotaInps.gridx = 1;
			
			MyLabel labelValidaFino = new MyLabel("Valida fino al");
			GridBagConstraints gbc_labelValidaFino = new GridBagConstraints();
			gbc_labelValidaFino.gridx = 2;
			gbc_labelValidaFino.anchor = GridBagConstraints.WEST;
			gbc_labelValidaFino.insets = new Insets(5, 10, 5, 10);
			gbc_labelValidaFino.gridy = 1;

			GridBagConstraints gbc_datePickerPosizioneDal = new GridBagConstraints();
			gbc_datePickerPosizioneDal.fill = GridBagConstraints.NONE;
			gbc_datePickerPosizioneDal.gridy = 0;
			gbc_datePickerPosizioneDal.weightx = 0.0;
			gbc_datePickerPosizioneDal.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerPosizioneDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerPosizioneDal.gridx = 1;
			
			GridBagConstraints gbc_datePickerPosizioneAl = new GridBagConstraints();
			gbc_datePickerPosizioneAl.fill = GridBagConstraints.NONE;
			gbc_datePickerPosizioneAl.gridy = 0;
			gbc_datePickerPosizioneAl.weightx = 0.0;
			gbc_datePickerPosizioneAl.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerPosizioneAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerPosizioneAl.gridx = 3;
			
			GridBagConstraints gbc_datePickerValidaFino = new GridBagConstraints();
			gbc_datePickerValidaFino.fill = GridBagConstraints.NONE;
			gbc_datePickerValidaFino.gridy = 1;
			gbc_datePickerValidaFino.weightx = 0.0;
			gbc_datePickerValidaFino.anchor = GridBagConstraints.WEST;
			gbc_datePickerValidaFino.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerValidaFino.gridx = 3;
			
			MyLabel labelMinimale = new MyLabel("Minimale");
			GridBagConstraints gbc_labelMinimale = new GridBagConstraints();
			gbc_labelMinimale.gridx = 0;
			gbc_labelMinimale.anchor = GridBagConstraints.WEST;
			gbc_labelMinimale.insets = new Insets(5, 10, 5, 10);
			gbc_labelMinimale.gridy = 2;
			
			GridBagConstraints gbc_textFieldMinimale = new GridBagConstraints();
			gbc_textFieldMinimale.fill = GridBagConstraints.NONE;
			gbc_textFieldMinimale.gridy = 2;
			gbc_textFieldMinimale.weightx = 0.0;
			gbc_textFieldMinimale.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMinimale.anchor = GridBagConstraints.WEST;
			gbc_textFieldMinimale.gridx = 1;
			
			GridBagConstraints gbc_textFieldMassimale = new GridBagConstraints();
			gbc_textFieldMassimale.fill = GridBagConstraints.NONE;
			gbc_textFieldMassimale.gridy = 2;
			gbc_textFieldMassimale.weightx = 0.0;
			gbc_textFieldMassimale.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMassimale.anchor = GridBagConstraints.WEST;
			gbc_textFieldMassimale.gridx = 3;
			
			MyLabel labelMassimale = new MyLabel("Massimale");
			GridBagConstraints gbc_labelMassimale = new GridBagConstraints();
			gbc_labelMassimale.gridx = 2;
			gbc_labelMassimale.insets = new Insets(5, 10, 5, 10);
			gbc_labelMassimale.anchor = GridBagConstraints.WEST;
			gbc_labelMassimale.gridy = 2;
			
			MyLabel labelAliquotaIvs = new MyLabel("Aliquota IVS");
			GridBagConstraints gbc_labelAliquotaIvs = new GridBagConstraints();
			gbc_labelAliquotaIvs.gridx = 0;
			gbc_labelAliquotaIvs.anchor = GridBagConstraints.WEST;
			gbc_labelAliquotaIvs.insets = new Insets(5, 10, 5, 10);
			gbc_labelAliquotaIvs.gridy = 3;
					
			MyLabel labelAliquotaAgg = new MyLabel("Aliquota aggiuntiva");
			GridBagConstraints gbc_labelAliquotaAgg = new GridBagConstraints();
			gbc_labelAliquotaAgg.gridx = 2;
			gbc_labelAliquotaAgg.insets = new Insets(5, 10, 5, 10);
			gbc_labelAliquotaAgg.anchor = GridBagConstraints.WEST;
			gbc_labelAliquotaAgg.gridy = 3;
			
			// The worker-share label is placed at column 2, row 6, next to textFieldAliquotaDat at
			// column 3, which is why update2() puts the worker rate into that field.
			MyLabel labelAliquotaDat = new MyLabel("Aliquota carico lavoratore");
			GridBagConstraints gbc_labelAliquotaDat = new GridBagConstraints();
			gbc_labelAliquotaDat.gridx = 2;
			gbc_labelAliquotaDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelAliquotaDat.anchor = GridBagConstraints.WEST;
			gbc_labelAliquotaDat.gridy = 6;
						
			MyLabel labelAliquotaComm = new MyLabel("Aliquota carico committente");
			GridBagConstraints gbc_labelAliquotaComm = new GridBagConstraints();
			gbc_labelAliquotaComm.gridx = 0;
			gbc_labelAliquotaComm.anchor = GridBagConstraints.WEST;
			gbc_labelAliquotaComm.insets = new Insets(5, 10, 5, 10);
			gbc_labelAliquotaComm.gridy = 6;
			
			MyLabel labelTotAliquota = new MyLabel("Totale aliquota");
			GridBagConstraints gbc_labelTotAliquota = new GridBagConstraints();
			gbc_labelTotAliquota.gridx = 0;
			gbc_labelTotAliquota.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotAliquota.anchor = GridBagConstraints.WEST;
			gbc_labelTotAliquota.gridy = 4;	
			
			GridBagConstraints gbc_textFieldAliquotaIvs = new GridBagConstraints();
			gbc_textFieldAliquotaIvs.fill = GridBagConstraints.NONE;
			gbc_textFieldAliquotaIvs.gridy = 3;
			gbc_textFieldAliquotaIvs.weightx = 0.0;
			gbc_textFieldAliquotaIvs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAliquotaIvs.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAliquotaIvs.gridx = 1;
			
			GridBagConstraints gbc_textFieldTotAliquota = new GridBagConstraints();
			gbc_textFieldTotAliquota.fill = GridBagConstraints.NONE;
			gbc_textFieldTotAliquota.gridy = 4;
			gbc_textFieldTotAliquota.weightx = 0.0;
			gbc_textFieldTotAliquota.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTotAliquota.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotAliquota.gridx = 1;
			
			GridBagConstraints gbc_textFieldAliquotaAgg = new GridBagConstraints();
			gbc_textFieldAliquotaAgg.fill = GridBagConstraints.NONE;
			gbc_textFieldAliquotaAgg.gridy = 3;
			gbc_textFieldAliquotaAgg.weightx = 0.0;
			gbc_textFieldAliquotaAgg.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAliquotaAgg.anchor = GridBagConstraints.WEST;
			gbc_textFieldAliquotaAgg.gridx = 3;
			
			GridBagConstraints gbc_textFieldAliquotaComm = new GridBagConstraints();
			gbc_textFieldAliquotaComm.anchor = GridBagConstraints.WEST;
			gbc_textFieldAliquotaComm.fill = GridBagConstraints.NONE;
			gbc_textFieldAliquotaComm.gridy = 6;
			gbc_textFieldAliquotaComm.weightx = 0.0;
			gbc_textFieldAliquotaComm.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAliquotaComm.gridx = 1;
			
			GridBagConstraints gbc_textFieldAliquotaDat = new GridBagConstraints();
			gbc_textFieldAliquotaDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldAliquotaDat.fill = GridBagConstraints.NONE;
			gbc_textFieldAliquotaDat.gridy = 6;
			gbc_textFieldAliquotaDat.weightx = 0.0;
			gbc_textFieldAliquotaDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAliquotaDat.gridx = 3;
			
			MyLabel labelImpPrev = new MyLabel("Imponibile previdenziale");
			GridBagConstraints gbc_labelImpPrev = new GridBagConstraints();
			gbc_labelImpPrev.gridx = 0;
			gbc_labelImpPrev.anchor = GridBagConstraints.WEST;
			gbc_labelImpPrev.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpPrev.fill = GridBagConstraints.NONE;
			gbc_labelImpPrev.gridy = 5;
			
			GridBagConstraints gbc_textFieldImpPrev = new GridBagConstraints();
			gbc_textFieldImpPrev.fill = GridBagConstraints.NONE;
			gbc_textFieldImpPrev.gridy = 5;
			gbc_textFieldImpPrev.weightx = 0.0;
			gbc_textFieldImpPrev.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpPrev.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpPrev.gridx = 1;
			
			MyLabel labelTotContributo = new MyLabel("Totale contributo");
			GridBagConstraints gbc_labelTotContributo = new GridBagConstraints();
			gbc_labelTotContributo.gridx = 2;
			gbc_labelTotContributo.insets = new Insets(5, 10, 5, 10);
			gbc_labelTotContributo.anchor = GridBagConstraints.WEST;
			gbc_labelTotContributo.gridy = 5;
			
			GridBagConstraints gbc_textFieldTotContributo = new GridBagConstraints();
			gbc_textFieldTotContributo.fill = GridBagConstraints.NONE;
			gbc_textFieldTotContributo.gridy = 5;
			gbc_textFieldTotContributo.weightx = 0.0;
			gbc_textFieldTotContributo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTotContributo.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotContributo.gridx = 3;

			MyLabel labelContribComm = new MyLabel("Contributo a carico del committente");
			GridBagConstraints gbc_labelContribComm = new GridBagConstraints();
			gbc_labelContribComm.gridx = 0;
			gbc_labelContribComm.anchor = GridBagConstraints.WEST;
			// The bottom row uses a 10-pixel bottom inset to leave a margin under the form.
			gbc_labelContribComm.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribComm.gridy = 7;
			
			GridBagConstraints gbc_textFieldContribComm = new GridBagConstraints();
			gbc_textFieldContribComm.fill = GridBagConstraints.NONE;
			gbc_textFieldContribComm.gridy = 7;
			gbc_textFieldContribComm.weightx = 0.0;
			gbc_textFieldContribComm.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribComm.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribComm.gridx = 1;
			
			GridBagConstraints gbc_textFieldContribLav = new GridBagConstraints();
			gbc_textFieldContribLav.fill = GridBagConstraints.NONE;
			gbc_textFieldContribLav.gridy = 7;
			gbc_textFieldContribLav.weightx = 0.0;
			gbc_textFieldContribLav.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribLav.gridx = 3;
			
			MyLabel labelContribLav = new MyLabel("Contributo a carico del lavoratore");
			GridBagConstraints gbc_labelContribLav = new GridBagConstraints();
			gbc_labelContribLav.gridx = 2;
			gbc_labelContribLav.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribLav.gridy = 7;		
						
			GridBagConstraints gbcSpacer = new GridBagConstraints();
			gbcSpacer.fill = GridBagConstraints.NONE;
			gbcSpacer.gridy = 4;
			gbcSpacer.weightx = 0.0;
			gbcSpacer.insets = new Insets(5, 0, 5, 0);
			gbcSpacer.anchor = GridBagConstraints.WEST;
			gbcSpacer.gridx = 3;
									
			// The panel is created only after every constraint is ready. The add order below does
			// not affect placement, because each component carries its own gridx/gridy.
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());					
			
			panelCenter.add(labelAliquotaIvs, gbc_labelAliquotaIvs);

			panelCenter.add(labelAliquotaAgg, gbc_labelAliquotaAgg);
			
			panelCenter.add(labelTotAliquota, gbc_labelTotAliquota);
			
			panelCenter.add(getTextFieldAliquotaIvs(), gbc_textFieldAliquotaIvs);
			
			panelCenter.add(getTextFieldTotAliquota(), gbc_textFieldTotAliquota);
			
			panelCenter.add(getTextFieldAliquotaAgg(), gbc_textFieldAliquotaAgg);
			
			panelCenter.add(labelValidaFino, gbc_labelValidaFino);
			
			panelCenter.add(labelMinimale, gbc_labelMinimale);
			
			panelCenter.add(labelMassimale, gbc_labelMassimale);
			
			panelCenter.add(getTextFieldMinimale(), gbc_textFieldMinimale);
			
			panelCenter.add(getTextFieldMassimale(), gbc_textFieldMassimale);
			
			panelCenter.add(labelAliquotaInps, gbc_labelAliquotaInps);
			
			// Calling the getter here also builds the combo and registers its listener, so the
			// listener exists before update2() loads any item.
			panelCenter.add(getComboBoxAliquotaInps(), gbc_comboBoxAliquotaInps);
			
			panelCenter.add(labelPosizioneDal, gbc_labelPosizioneDal);
			
			panelCenter.add(labelPosizioneAl, gbc_labelPosizioneAl);
				
			panelCenter.add(getTextFieldContribLav(), gbc_textFieldContribLav);
			
			panelCenter.add(getTextFieldContribComm(), gbc_textFieldContribComm);
			
			panelCenter.add(labelContribComm, gbc_labelContribComm);
			
			panelCenter.add(labelContribLav, gbc_labelContribLav);
						
			panelCenter.add(getDatePickerPosizioneDal(), gbc_datePickerPosizioneDal);
			
			panelCenter.add(getDatePickerPosizioneAl(), gbc_datePickerPosizioneAl);
			
			panelCenter.add(labelImpPrev, gbc_labelImpPrev);
			
			panelCenter.add(getTextFieldImpPrev(), gbc_textFieldImpPrev);
	
			panelCenter.add(labelTotContributo, gbc_labelTotContributo);
			
			panelCenter.add(getTextFieldTotContributo(), gbc_textFieldTotContributo);		
			
			panelCenter.add(getDatePickerValidaFino(), gbc_datePickerValidaFino);	
			
			panelCenter.add(labelAliquotaComm, gbc_labelAliquotaComm);
			
			panelCenter.add(labelAliquotaDat, gbc_labelAliquotaDat);
			
			panelCenter.add(getTextFieldAliquotaComm(), gbc_textFieldAliquotaComm);
			
			panelCenter.add(getTextFieldAliquotaDat(), gbc_textFieldAliquotaDat);
		}
		return panelCenter;
	}
			
	/**
	 * Like the other field getters, this creates the field on first use and makes it read-only, so
	 * every value shown comes from stored data and never from user input.
	 */
	private PercentFormattedTextField getTextFieldAliquotaIvs() {
		if (textFieldAliquotaIvs == null) {
			textFieldAliquotaIvs = new PercentFormattedTextField();
			textFieldAliquotaIvs.setEditable(false);
		}
		return textFieldAliquotaIvs;
	}

	private PercentFormattedTextField getTextFieldTotAliquota() {
		if (textFieldTotAliquota == null) {
			textFieldTotAliquota = new PercentFormattedTextField();
			textFieldTotAliquota.setEditable(false);
		}
		return textFieldTotAliquota;
	}
	
	private PercentFormattedTextField getTextFieldAliquotaAgg() {
		if (textFieldAliquotaAgg == null) {
			textFieldAliquotaAgg = new PercentFormattedTextField();
			textFieldAliquotaAgg.setEditable(false);			
		}
		return textFieldAliquotaAgg;
	}
		
	private CurrencyFormattedTextField getTextFieldMinimale() {
		if (textFieldMinimale == null) {
			textFieldMinimale = new CurrencyFormattedTextField();
			textFieldMinimale.setEditable(false);
		}
		return textFieldMinimale;
	}
			
	private CurrencyFormattedTextField getTextFieldMassimale() {
		if (textFieldMassimale == null) {
			textFieldMassimale = new CurrencyFormattedTextField();
			textFieldMassimale.setEditable(false);
		}
		return textFieldMassimale;
	}

	/**
	 * Created disabled. The listener refreshes the valid-until date on every selection change,
	 * including the change caused by reset() and load().
	 */
	private ComboBoxInpsAliquotacollaboratore getComboBoxAliquotaInps() {
		if (comboBoxAliquotaInps == null) {
			comboBoxAliquotaInps = new ComboBoxInpsAliquotacollaboratore();
			comboBoxAliquotaInps.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Reads the current selection at event time, which may be null after a reset.
					// updateValiditaAliquota() handles null by leaving the date cleared.
					updateValiditaAliquota(getAliquotaSelezionata());
				}	
			});			
			comboBoxAliquotaInps.setEnabled(false);
		}
		return comboBoxAliquotaInps;
	}
		
	/**
	 * Clears the valid-until date first, then fills it from the rate: its own end date if it has
	 * one, otherwise the last day of its reference year. For a rate with no end date and reference
	 * year Y, the picker shows the last day of Y. If both are missing, or the year is 0, the date
	 * stays empty.
	 */
	private void updateValiditaAliquota(InpsAliquotacollaboratore aliquota) {
		getDatePickerValidaFino().clear();
		if (aliquota != null) {
			Date validita = aliquota.getValidoal();
			Integer anno = aliquota.getInpsaliquotaanno();
			if ((validita != null)) {
				getDatePickerValidaFino().setDate(validita);							
			} else if (anno != null && (anno.intValue() != 0)) {
				Date fineAnno = DateUtils.getLastDayOfTheYearDate(anno);
				getDatePickerValidaFino().setDate(fineAnno);
			}
		}
		
	}

	private CurrencyFormattedTextField getTextFieldContribLav() {
		if (textFieldContribLav == null) {
			textFieldContribLav = new CurrencyFormattedTextField();
			textFieldContribLav.setEditable(false);
		}
		return textFieldContribLav;
	}

	private CurrencyFormattedTextField getTextFieldContribComm() {
		if (textFieldContribComm == null) {
			textFieldContribComm = new CurrencyFormattedTextField();
			textFieldContribComm.setEditable(false);
		}
		return textFieldContribComm;
	}

	private MyDatePicker getDatePickerPosizioneDal() {
		if (datePickerPosizioneDal == null) {
			// NON_NAVIGABILE plus setEditable(false) makes the picker display-only. The same setup
			// is used for all three pickers.
			datePickerPosizioneDal = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerPosizioneDal.setEditable(false);
		}
		return datePickerPosizioneDal;
	}

	private MyDatePicker getDatePickerPosizioneAl() {
		if (datePickerPosizioneAl == null) {
			datePickerPosizioneAl = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerPosizioneAl.setEditable(false);
		}
		return datePickerPosizioneAl;
	}

	private MyDatePicker getDatePickerValidaFino() {
		if (datePickerValidaFino == null) {
			datePickerValidaFino = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerValidaFino.setEditable(false);
		}
		return datePickerValidaFino;
	}

	private CurrencyFormattedTextField getTextFieldImpPrev() {
		if (textFieldImpPrev == null) {
			textFieldImpPrev = new CurrencyFormattedTextField();
			textFieldImpPrev.setEditable(false);
		}
		return textFieldImpPrev;
	}

	private CurrencyFormattedTextField getTextFieldTotContributo() {
		if (textFieldTotContributo == null) {
			textFieldTotContributo = new CurrencyFormattedTextField();
			textFieldTotContributo.setEditable(false);
		}
		return textFieldTotContributo;
	}


	/**
	 * Runs the inherited save first, then stores the selected rate on the position. Without a
	 * selection, it warns, re-enables the combo and leaves bSaved false, so nothing about the rate
	 * is written.
	 */
	@Override
	protected void save() {
		super.save();
		// Occorre salvare l'aliquota previdenziale selezionata
		InpsAliquotacollaboratore aliquota = getAliquotaSelezionata();
		// getPosizionePara() is not null-checked here, so a position must be selected in the
		// session before save() is called.
		if (aliquota != null) {			
			Posizioneparasubordinato posPara = getPosizionePara();
			posPara.setToInpsAliquota(aliquota);
			// Commits the rate assignment through Cayenne with argument 0.
			CayennePoConnection.myCommit(0);			
			// Reloads the panel from the committed data. This re-selects the stored rate through
			// autoSelectItemInCombo(), which enables the combo.
			update();
			// tutto ok: allora blocca la combo dell'Aliquota Inps
			getComboBoxAliquotaInps().setEnabled(false);
		} else {
			Global.showWarning("Nesssun'aliquota previdenziale selezionata");
			getComboBoxAliquotaInps().setEnabled(true);
			this.bSaved = false;
		}			
	}

	/**
	 * The rate currently chosen in the combo, or null when nothing is selected.
	 */
	private InpsAliquotacollaboratore getAliquotaSelezionata() {
		return getComboBoxAliquotaInps().getInpsAliquotacollaboratore();
	}

	/**
	 * Moves to the INAIL step only when canContinue() is true. The outlook-bar button for the
	 * insurance premium is enabled first, so the user can reach that step from the bar as well;
	 * when no rate is selected, nothing happens.
	 */
	protected void goNext() {
		boolean bContinue = this.canContinue();
		if (bContinue) {
			Global.panelsManager.getOutlookBar().enableButtonPremioAssicurativo(true);
			Navigation.goToParaInail();
		}
	}

	private PercentFormattedTextField getTextFieldAliquotaComm() {
		if (textFieldAliquotaComm == null) {
			textFieldAliquotaComm = new PercentFormattedTextField();
			textFieldAliquotaComm.setEditable(false);
		}
		return textFieldAliquotaComm;
	}

	/**
	 * Despite its name, this field sits under the worker-share label and receives the worker rate
	 * in update2().
	 */
	private PercentFormattedTextField getTextFieldAliquotaDat() {
		if (textFieldAliquotaDat == null) {
			textFieldAliquotaDat = new PercentFormattedTextField();
			textFieldAliquotaDat.setEditable(false);
		}
		return textFieldAliquotaDat;
	}
	
	/**
	 * Fills every field from stored data, in four steps: position dates, combo selection, the
	 * contribution record, then the rate detail. posPara is used without a null check, so a
	 * session position is required.
	 */
	protected void update2() {
				
		Posizioneparasubordinato posPara = this.getPosizionePara();
		getDatePickerPosizioneDal().setDate(posPara.getDal());
		getDatePickerPosizioneAl().setDate(posPara.getAl());		
		// Selection happens here, and the combo's item list is reloaded from the position's start
		// year at the end of this method.
		autoSelectItemInCombo(this.getPara());
		
		Money imponibile = null;
		Money contribTot = null; 
		Money contribImpresa = null;
		Money contribLav = null;
		BigDecimal aliquotaLav = null;
		BigDecimal aliquotaDat = null;
		Posizioneprevidenziale posPrev = getPosizionePrev();
		// Every value below stays null when there is no contribution record, and each field then
		// shows empty.
		if (posPrev != null) {		
			BigDecimal contribCaricoDat = posPrev.getContribtotcaricodat(); // Quota a carico del committente
			BigDecimal contribCaricoLav = posPrev.getContribtotcaricolav(); // Quota a carico del lavoratore
			// The total is the committente share plus the worker share, combined with
			// MathUtils.sumWithNull. For example, a committente share of 200 and a worker share of
			// 100 give a total of 300.
			BigDecimal contribTotale = MathUtils.sumWithNull(contribCaricoDat, contribCaricoLav);						
			BigDecimal imponibileValore = posPrev.getImponibile();
			imponibile = Money.euro(imponibileValore);
			contribTot = Money.euro(contribTotale);
			contribImpresa = Money.euro(contribCaricoDat);
			contribLav = Money.euro(contribCaricoLav);	
			aliquotaLav = posPrev.getAliquotatotcaricolav();
			aliquotaDat = posPrev.getAliquotatotcaricodat();
		}
		getTextFieldImpPrev().setMoney(imponibile);
		getTextFieldTotContributo().setMoney(contribTot);
		getTextFieldContribComm().setMoney(contribImpresa);
		getTextFieldContribLav().setMoney(contribLav);
		// The committente-side rate goes to textFieldAliquotaComm and the worker-side rate to
		// textFieldAliquotaDat, matching the labels at row 6.
		getTextFieldAliquotaComm().setBigDecimal(aliquotaDat);
		getTextFieldAliquotaDat().setBigDecimal(aliquotaLav);
		
		Money redditoDa = null;
		Money redditoA = null;
		BigDecimal aliquotaIvs = null;
		BigDecimal aliquotaAgg = null;
		BigDecimal aliquotaTot = null;
		InpsAliquotacolldettaglio aliquotaDett = getAliquotaDettaglio(); 
		// The income band limits of the rate detail fill the minimum and maximum fields. The total
		// rate is IVS plus the first additional rate; for example, IVS 25 plus additional 2 gives
		// a total of 27.
		if (aliquotaDett != null) {
			BigDecimal redditoAValore = aliquotaDett.getRedditoa();
			BigDecimal redditoDaValore = aliquotaDett.getRedditoda();
			aliquotaIvs = aliquotaDett.getIvs();
			aliquotaAgg = aliquotaDett.getAltraaliquota1();
			
			aliquotaTot = MathUtils.sumWithNull(aliquotaIvs, aliquotaAgg);			
			redditoDa = Money.euro(redditoDaValore);
			redditoA = Money.euro(redditoAValore);
		}		
		getTextFieldMinimale().setMoney(redditoDa);
		getTextFieldMassimale().setMoney(redditoA);
		getTextFieldAliquotaIvs().setBigDecimal(aliquotaIvs);
		getTextFieldAliquotaAgg().setBigDecimal(aliquotaAgg);
		getTextFieldTotAliquota().setBigDecimal(aliquotaTot);

		// Loads the combo with only the rates of the year the position starts in. Rates of other
		// years are never offered.
		int anno = posPara.getAnnoDal();
		getComboBoxAliquotaInps().load(InpsAliquotacollaboratore.getByAnno(anno));
	}
		
	/**
	 * Parasubordinato owned by the current position. It has no null checks, so it relies on the
	 * same session chain as getPosizionePara().
	 */
	protected Parasubordinato getPara() {
		return getPosizionePara().getToParasubordinato();
	}
	
	/**
	 * Returns from the selected worker position to its parasubordinate position. It therefore
	 * needs Global.session to hold a position.
	 */
	protected Posizioneparasubordinato getPosizionePara() {
		return this.getPosizioneLavSel().getToPosizioneparasubordinato();
	}

	/**
	 * Overridden so this panel always works on the worker position linked to the session's current
	 * parasubordinate position, rather than on any other selection.
	 */
	@Override
	public Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizionePara().getToPosizionelavoratore();
	}
	
}

/*
 * Edits one bank movement of a monthly declaration: an account, a date and an amount. updateFields
 * clears the inputs, fills the account list from the company and limits the date picker to the
 * declaration's month, starting on its first day. It then overlays any stored DaBancamovimento for
 * the given type code. save writes the inputs back: a missing account, date or amount, or a zero
 * amount, deletes the stored movement for that type. Otherwise it fetches or creates the movement
 * for the declaration, type and IBAN, sets its date and amount and commits.
 */
package it.galrodor.paghe.gui.situazionemensile.banca;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaBanca;
import it.galrodor.paghe.logic.paghe.DaBancamovimento;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresaBanca;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PanelMovimento extends MyPanelBase {

	/**
	 * Account selector, reloaded from the company's bank list on each updateFields.
	 */
	private ComboBoxImpresaBanca comboBoxConto = null;
	private MyDatePicker pickerData = null;
	private CurrencyFormattedTextField textFieldImporto = null;

	/**
	 * Create the panel.
	 */
	public PanelMovimento(String title) {
		super();
		this.setBorderTitle(title);
		
		{
			setLayout(new GridBagLayout());
			{
				MyLabel labelConto = new MyLabel("Conto");
				GridBagConstraints gbc_labelConto = new GridBagConstraints();
				gbc_labelConto.anchor = GridBagConstraints.WEST;
				gbc_labelConto.insets = new Insets(10, 10, 5, 10);
				gbc_labelConto.gridx = 0;
				gbc_labelConto.gridy = 0;
				add(labelConto, gbc_labelConto);
			}
			{
				GridBagConstraints gbc_comboBoxConto = new GridBagConstraints();
				gbc_comboBoxConto.anchor = GridBagConstraints.WEST;
				gbc_comboBoxConto.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxConto.gridx = 1;
				gbc_comboBoxConto.gridy = 0;
				add(getComboBoxConto(), gbc_comboBoxConto);
			}
			{
				MyLabel labelData = new MyLabel("Data");
				GridBagConstraints gbc_labelData = new GridBagConstraints();
				gbc_labelData.anchor = GridBagConstraints.WEST;
				gbc_labelData.insets = new Insets(5, 10, 5, 10);
				gbc_labelData.gridx = 0;
				gbc_labelData.gridy = 1;
				add(labelData, gbc_labelData);
			}
			{
				GridBagConstraints gbc_pickerData = new GridBagConstraints();
				gbc_pickerData.anchor = GridBagConstraints.WEST;
				gbc_pickerData.insets = new Insets(5, 10, 5, 10);
				gbc_pickerData.gridx = 1;
				gbc_pickerData.gridy = 1;
				add(getPickerData(), gbc_pickerData);
			}
			{
				MyLabel labelImporto = new MyLabel("Importo");
				GridBagConstraints gbc_labelImporto = new GridBagConstraints();
				gbc_labelImporto.anchor = GridBagConstraints.WEST;
				gbc_labelImporto.insets = new Insets(5, 10, 10, 10);
				gbc_labelImporto.gridx = 0;
				gbc_labelImporto.gridy = 2;
				add(labelImporto, gbc_labelImporto);
			}
			{
				GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
				gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
				gbc_textFieldImporto.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldImporto.gridx = 1;
				gbc_textFieldImporto.gridy = 2;
				add(getTextFieldImporto(), gbc_textFieldImporto);
			}
		}
	}

	private ComboBoxImpresaBanca getComboBoxConto() {
		if(comboBoxConto == null){
			comboBoxConto = new ComboBoxImpresaBanca();
		}
		return comboBoxConto;
	}
	
	private MyDatePicker getPickerData() {
		if(pickerData == null){
			pickerData = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}
		return pickerData;
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
		}
		return textFieldImporto;
	}

	/**
	 * Called first by updateFields, so when no movement is stored, values from an earlier
	 * declaration or type are not carried over.
	 */
	public void clearFields() {
		getComboBoxConto().reset();
		getPickerData().clear();
		getTextFieldImporto().clear();
	}	


	private void loadComboIban(Impresa impresa){
		List<ImpresaBanca> bancaList = null;
		if(impresa != null){
			// With a null company the list stays null and is passed to load as is.
			bancaList = impresa.getBancaArrayNoCache();			
		}
		getComboBoxConto().load(bancaList);
	}
	
	public void updateFields(Denunciaaziendale denuncia, int idTipoMovimento) {
		this.clearFields();
		this.loadComboIban(denuncia.getToImpresa());
		Short mese = denuncia.getMese();
		Integer anno = denuncia.getAnno();
		// Month and year are unboxed here, so a null month throws before any field is set.
		GregorianCalendar calFrom = DateUtils.getFirstDayOfTheMonth(mese.shortValue(), anno);
		GregorianCalendar calTo = DateUtils.getLastDayOfTheMonth(mese.shortValue(), anno);
		// The bounds keep the user inside the declaration's month; the first day becomes the
		// default date for a new movement.
		getPickerData().getMonthView().setLowerBound(calFrom.getTime());
		getPickerData().getMonthView().setUpperBound(calTo.getTime());
		getPickerData().setDate(calFrom.getTime());
		DaBancamovimento movimento = DaBancamovimento.get(denuncia,idTipoMovimento);
		// A stored movement overrides that default date, fills the amount and selects the account
		// of its IBAN.
		if(movimento != null){
			this.getPickerData().setDate(movimento.getData());
			this.getTextFieldImporto().setBigDecimal(movimento.getImporto());
			// Matches accounts by IBAN string. If none matches, the combo keeps its reset
			// selection. If several match, the last one wins.
			for(ImpresaBanca conto : denuncia.getToImpresa().getBancaArrayNoCache()){
				if(conto.getIban().equals(movimento.getIban())){
					getComboBoxConto().setImpresaBanca(conto);
				}
			}
		}
	}
	
	/**
	 * The type code picks which movement of the declaration is read, replaced or deleted, so it
	 * must be the one passed to updateFields.
	 */
	public void save(Denunciaaziendale denuncia, int idTipoMovimento) {
		ImpresaBanca conto = getConto();
		Date data = getPickerData().getDate();
		BigDecimal importo = getTextFieldImporto().getBigDecimal();
		// The movement is written only when all three inputs hold a value.
		if(conto != null && data != null && importo != null){
			// For example, an amount of 0.00 with an account and date chosen removes the stored
			// movement instead of saving a zero.
			if(MathUtils.isZero(importo)){ // => elimino 
				DaBancamovimento.delete(DaBancamovimento.get(denuncia,idTipoMovimento));
			}else{
				String iban = conto.getIban();
				// The lookup includes the chosen IBAN, so the record is keyed by declaration, type
				// and account.
				DaBancamovimento movimento = DaBancamovimento.getOrCreate(denuncia, idTipoMovimento, iban);
				if(movimento != null){
					movimento.setData(data);
					movimento.setImporto(importo);
					// The commit runs only when a movement was obtained.
					CayennePoConnection.myCommit(0);			
				}
			}
		}else{
			// Clearing any one input, such as deselecting the account, also deletes the stored
			// movement for this type.
			DaBancamovimento.delete(DaBancamovimento.get(denuncia,idTipoMovimento));
		}
	}
	

	/**
	 * The selected account, or whatever the combo returns when nothing is chosen; save treats null
	 * as missing input.
	 */
	private ImpresaBanca getConto() {
		return getComboBoxConto().getImpresaBanca();
	}	
	
}

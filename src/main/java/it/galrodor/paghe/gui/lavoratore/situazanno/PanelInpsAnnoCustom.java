/*
 * Swing panel that shows and edits one custom social-security taxable amount per worker and year.
 * updateFields loads the stored record into a currency field, save writes the field back, and
 * delete removes the record, with save and delete committing at once. Each call reads the worker
 * from the global session and the year from the anno field, so setAnno must run before any of
 * them. Only sports parasubordinate workers can edit or save the value. isReadOnlyData checks the
 * worker's yearly fiscal position and warns when it is read-only.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzannocustom;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.math.BigDecimal;

public class PanelInpsAnnoCustom extends MyPanelWithTitle {
	
	private MyPanelBase panelMaster = null;
	private MyPanelBase panelValoriParziali = null;
	
	/**
	 * Year used for every lookup; it stays 0 until setAnno or a direct assignment sets it.
	 */
	public int anno;
	
	private CurrencyFormattedTextField textFieldDetrazLav = null;
	
	private CurrencyFormattedTextField textFieldImpPrev;

	
	public PanelInpsAnnoCustom() {				
		initialize();
	}
	
	private void initialize() {
		addPanel(getPanelMaster());
		boolean initialized = true;
	}
	
	/**
	 * Builds the outer panel once, as a single-cell grid that holds the partial-values panel.
	 */
	private MyPanelBase getPanelMaster() {
		if (panelMaster == null){			
			panelMaster = new MyPanelBase();
			GridBagLayout gbl_panelMaster = new GridBagLayout();
			gbl_panelMaster.rowWeights = new double[]{0.0};
			gbl_panelMaster.columnWeights = new double[]{0.0};
			panelMaster.setLayout(gbl_panelMaster);
			GridBagConstraints gbc_panelValoriParziali = new GridBagConstraints();
			gbc_panelValoriParziali.ipady = 20;
			gbc_panelValoriParziali.ipadx = 70;
			gbc_panelValoriParziali.fill = GridBagConstraints.BOTH;
			gbc_panelValoriParziali.insets = new Insets(10, 0, 0, 10);
			gbc_panelValoriParziali.gridx = 0;
			gbc_panelValoriParziali.gridy = 0;
			panelMaster.add(getPanelValoriParziali(), gbc_panelValoriParziali);
		}
		return panelMaster;
	}
	
	/**
	 * Clearing first means a year with no stored record shows a blank field instead of the value
	 * from the previous year.
	 */
	public void updateFields() {
		clearFields();
		if (isSportivo()) {
			this.getTextFieldImpPrev().setEditable(true);
		} else {
			this.getTextFieldImpPrev().setEditable(false);
		}
		int anno = getAnnoSel();
		Lavoratore lav = getLavoratore();			
		Posizioneprevidenzannocustom posPrevAnnoCustom = Posizioneprevidenzannocustom.get(lav, anno);
		// A null result means no record exists for this worker and year, and the field stays
		// blank.
		if (posPrevAnnoCustom != null) {
			BigDecimal imponibile = posPrevAnnoCustom.getImponibile();
			this.getTextFieldImpPrev().setMoney(Money.euro(imponibile));
		}
	}

	private void clearFields() {
		this.getTextFieldImpPrev().clear();
	}
	
	/**
	 * The && short-circuits, so getToParasubordinato is called only for workers that are
	 * parasubordinate.
	 */
	private boolean isSportivo(){
		return getLavoratore().isParasubordinato() && getLavoratore().getToParasubordinato().isSportivo();
	}

	/**
	 * For any other worker nothing is written and no commit happens, so the shown value is never
	 * stored.
	 */
	private void saveInpsCustom() {
		if (isSportivo()) {
			BigDecimal imponibile = this.getTextFieldImpPrev().getBigDecimal();
			Lavoratore lav = this.getLavoratore();
			int anno = this.getAnnoSel();
			// getOrCreate makes sure a record exists, so the first save for a year inserts one and
			// later saves update it.
			Posizioneprevidenzannocustom posPrevAnnoCustom = Posizioneprevidenzannocustom.getOrCreate(lav, anno);
			posPrevAnnoCustom.setImponibile(imponibile);
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Saving depends only on saveInpsCustom; the window argument plays no part in it.
	 */
	public void save(Window win) {
		saveInpsCustom();
	}
	
	/**
	 * Deletes the worker's custom record for the year, if there is one, and commits at once.
	 */
	public void delete() {
		Posizioneprevidenzannocustom posPrevAnnoCustom = Posizioneprevidenzannocustom.get(this.getLavoratore(), this.getAnnoSel());
		if (posPrevAnnoCustom != null) {
			CayennePoConnection.getDataContext().deleteObject(posPrevAnnoCustom);
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * With createIfMissing false the result can be null; with true, getOrCreate supplies a record
	 * for the worker and year.
	 */
	public Posizionefiscaleanno getPosizioneFiscaleAnno(boolean createIfMissing) {
		Lavoratore lavoratore = getLavoratore();
		Posizionefiscaleanno pfa = null;
		int anno = getAnnoSel();
		if (createIfMissing) {
			pfa = Posizionefiscaleanno.getOrCreate(lavoratore, anno);
		} else {
			pfa = Posizionefiscaleanno.get(lavoratore, anno);
		}
		return pfa;
	}
	
	private Lavoratore getLavoratore(){
		Lavoratore lavoratore =  Global.session.getLavoratore();
		return lavoratore;
	}
		
	private int getAnnoSel(){
		return anno;
	}
	
	/**
	 * Returns false when no fiscal position exists for the year, and shows the warning only when
	 * the position is read-only.
	 */
	protected boolean isReadOnlyData() {
		boolean readOnly = false;
		Posizionefiscaleanno pfa = getPosizioneFiscaleAnno(false);
		if (pfa != null){
			readOnly = pfa.isReadOnly();
			if (readOnly) {
				Global.showWarning("Attenzione: impossibile proseguire" + Consts.NEW_LINE + "Dati configurati in sola lettura");
			}
		}			
		return readOnly;
	}
	
	private MyPanelBase getPanelValoriParziali() {
		if (panelValoriParziali == null) {
			panelValoriParziali = new MyPanelBase();
			panelValoriParziali.setBorderTitle("Valori parziali, non registrati in PagheOpen");
			GridBagLayout gbl_panelValoriParziali = new GridBagLayout();
			gbl_panelValoriParziali.rowWeights = new double[]{0.0};
			gbl_panelValoriParziali.columnWeights = new double[]{0.0, 0.0};
			panelValoriParziali.setLayout(gbl_panelValoriParziali);
			// The display text comes from the setText call below, which replaces the text given to
			// the constructor.
			MyLabel labelImponFiscNettoTempoIndet = new MyLabel("Imponibile fiscale netto a tempo indeterminato");
			labelImponFiscNettoTempoIndet.setText("Imponibile previdenziale");
			GridBagConstraints gbc_labelImponFiscNettoTempoIndet = new GridBagConstraints();
			gbc_labelImponFiscNettoTempoIndet.anchor = GridBagConstraints.EAST;
			gbc_labelImponFiscNettoTempoIndet.insets = new Insets(10, 10, 10, 10);
			gbc_labelImponFiscNettoTempoIndet.gridx = 0;
			gbc_labelImponFiscNettoTempoIndet.gridy = 0;
			panelValoriParziali.add(labelImponFiscNettoTempoIndet, gbc_labelImponFiscNettoTempoIndet);

			GridBagConstraints gbc_textField = new GridBagConstraints();
			gbc_textField.fill = GridBagConstraints.HORIZONTAL;
			gbc_textField.gridx = 1;
			gbc_textField.gridy = 0;
			panelValoriParziali.add(getTextFieldImpPrev(), gbc_textField);
		}
		return panelValoriParziali;
	}
	
	public void setAnno(int anno) {
		this.anno = anno;
	}
	
	/**
	 * Created once and shared by layout, loading, clearing and saving, so they all work on the
	 * same field.
	 */
	private CurrencyFormattedTextField getTextFieldImpPrev() {
		if (textFieldImpPrev == null) {
			textFieldImpPrev = new CurrencyFormattedTextField();
			textFieldImpPrev.setColumns(10);
		}
		return textFieldImpPrev;
	}
}

/*
 * Edits the maternity contribution data attached to the pay record currently selected in another
 * panel: the credit indemnities, one "altre" credit row with a reason code, and one debit row with
 * a reason code. The constructor builds the form once through lazy getters. updateFields fills the
 * form from the stored records, and save reads it back, then creates, updates or deletes the
 * records and commits. Each of the two reason combo boxes reloads its amount field from the first
 * stored row whenever it fires an action. The selected pay record and the employee position are
 * read from global state on each call and are not kept in fields.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.paghe.logic.paghe.DrCausaleversmat;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrMaternitaadebito;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausalerecmat;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausaleversmat;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

@SuppressWarnings("serial")
public class PanelContribMat extends MyPanelWithSave {

	/**
	 * Container for the three titled boxes; getPanelCenter creates it once and then reuses it.
	 */
	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldMatCredIndenn = null;
	private CurrencyFormattedTextField textFieldMatCredIndennObb = null;
	private CurrencyFormattedTextField textFieldMatCredAltreImporto = null;
	private CurrencyFormattedTextField textFieldMatDebImporto = null;
	/**
	 * These two read-only fields are filled from the stored credit record but save never writes
	 * them back. save only reads them to decide whether an emptied credit record may be deleted.
	 */
	private CurrencyFormattedTextField textFieldMatCredIndennCong = null;
	private CurrencyFormattedTextField textFieldMatCredIndennAllatt = null;
	/**
	 * Reason-code selectors: the selection decides which row save keeps, and any action they fire
	 * reloads the matching amount field.
	 */
	private ComboBoxDrCausalerecmat comboBoxMatCredAltreCausale = null;
	private ComboBoxDrCausaleversmat comboBoxMatDebCausale = null;


	/**
	 * Constructor.
	 */
	public PanelContribMat() {
		super();

		// Titolo del pannello.
		this.setTitle("Contribuzione maternità");	
		
		// Pannello Centrale
		this.addPanel(getPanelCenter());
	}

	/**
	 * Restituisce il pannello centrale.
	 *
	 * @return the panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		// The null check makes the layout build run once; a second call returns the same panel
		// without adding the components again.
		if (this.panelCenter == null) {

			// Pannello Centrale.
			this.panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			this.panelCenter.setLayout(gbl_panelCenter);
				
			// Pannello Maternità a Credito.
			MyPanelBase panelMatCred = new MyPanelBase();
			panelMatCred.setBorderTitle("Maternità a credito (conguagli dell'indennità di maternità)");
			GridBagConstraints gbc_panelMatCred = new GridBagConstraints();
			// The outer rows use fill HORIZONTAL so the three bordered boxes stretch to the same
			// width in the single column. The insets leave 10 px above the first box, 10 px below
			// the last, and 5 px on each facing side between boxes.
			gbc_panelMatCred.insets = new Insets(10, 10, 5, 10);
			gbc_panelMatCred.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelMatCred.gridx = 0;
			gbc_panelMatCred.gridy = 0;
			this.panelCenter.add(panelMatCred, gbc_panelMatCred);
			GridBagLayout gbl_panelMatCred = new GridBagLayout();
			panelMatCred.setLayout(gbl_panelMatCred);
			
			MyLabel labelMatCredIndenn = new MyLabel("Indennita di maternità obbligatoria");
			GridBagConstraints gbc_labelMatCredIndenn = new GridBagConstraints();
			gbc_labelMatCredIndenn.anchor = GridBagConstraints.WEST;
			// Inside each box, labels sit in column 0 and inputs in column 1, all anchored west.
			// The first row gets 10 px on top and the last row 10 px at the bottom, matching the
			// outer spacing.
			gbc_labelMatCredIndenn.insets = new Insets(10, 10, 5, 10);
			gbc_labelMatCredIndenn.gridx = 0;
			gbc_labelMatCredIndenn.gridy = 0;
			panelMatCred.add(labelMatCredIndenn, gbc_labelMatCredIndenn);
			
	        GridBagConstraints gbc_textFieldMatCredIndenn = new GridBagConstraints();
	        gbc_textFieldMatCredIndenn.anchor = GridBagConstraints.WEST;
	        gbc_textFieldMatCredIndenn.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldMatCredIndenn.gridx = 1;
			gbc_textFieldMatCredIndenn.gridy = 0;
			// The field comes from its getter, so the instance added here is the same one that
			// save and updateFields later read and write.
			panelMatCred.add(this.getTextFieldMatCredIndenn(), gbc_textFieldMatCredIndenn);
			
			MyLabel labelMatCredIndennObb = new MyLabel("Ind. di maternità obblig. eccedente il limite");
			GridBagConstraints gbc_labelMatCredIndennObb = new GridBagConstraints();
			gbc_labelMatCredIndennObb.insets = new Insets(5, 10, 5, 10);
			gbc_labelMatCredIndennObb.anchor = GridBagConstraints.WEST;
			gbc_labelMatCredIndennObb.gridx = 0;
			gbc_labelMatCredIndennObb.gridy = 1;
			panelMatCred.add(labelMatCredIndennObb, gbc_labelMatCredIndennObb);
			GridBagConstraints gbc_textFieldMatCredIndennObb = new GridBagConstraints();
			gbc_textFieldMatCredIndennObb.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatCredIndennObb.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMatCredIndennObb.gridx = 1;
			gbc_textFieldMatCredIndennObb.gridy = 1;
			panelMatCred.add(this.getTextFieldMatCredIndennObb(), gbc_textFieldMatCredIndennObb);
			
			MyLabel labelMatCredIndennCong = new MyLabel("Indennita di congedo parentale");
			GridBagConstraints gbc_labelMatCredIndennCong = new GridBagConstraints();
			gbc_labelMatCredIndennCong.insets = new Insets(5, 10, 5, 10);
			gbc_labelMatCredIndennCong.anchor = GridBagConstraints.WEST;
			gbc_labelMatCredIndennCong.gridx = 0;
			gbc_labelMatCredIndennCong.gridy = 2;
			panelMatCred.add(labelMatCredIndennCong, gbc_labelMatCredIndennCong);
			GridBagConstraints gbc_textFieldMatCredIndennCong = new GridBagConstraints();
			gbc_textFieldMatCredIndennCong.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatCredIndennCong.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMatCredIndennCong.gridx = 1;
			gbc_textFieldMatCredIndennCong.gridy = 2;
			panelMatCred.add(this.getTextFieldMatCredIndennCong(), gbc_textFieldMatCredIndennCong);
			
			MyLabel labelMatCredIndennAllatt = new MyLabel("Indennità di allattamento");
			GridBagConstraints gbc_labelMatCredIndennAllatt = new GridBagConstraints();
			gbc_labelMatCredIndennAllatt.insets = new Insets(5, 10, 10, 10);
			gbc_labelMatCredIndennAllatt.anchor = GridBagConstraints.WEST;
			gbc_labelMatCredIndennAllatt.gridx = 0;
			gbc_labelMatCredIndennAllatt.gridy = 3;
			panelMatCred.add(labelMatCredIndennAllatt, gbc_labelMatCredIndennAllatt);
			GridBagConstraints gbc_textFieldMatCredIndennAllatt = new GridBagConstraints();
			gbc_textFieldMatCredIndennAllatt.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatCredIndennAllatt.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMatCredIndennAllatt.gridx = 1;
			gbc_textFieldMatCredIndennAllatt.gridy = 3;
			panelMatCred.add(this.getTextFieldMatCredIndennAllatt(), gbc_textFieldMatCredIndennAllatt);
			
			// Pannello Maternità a Credito Altre.
			MyPanelBase panelMatCredAltre = new MyPanelBase();
			panelMatCredAltre.setBorderTitle("Maternità a credito altre");
			GridBagConstraints gbc_panelMatCredAltre = new GridBagConstraints();
			gbc_panelMatCredAltre.insets = new Insets(5, 10, 5, 10);
			gbc_panelMatCredAltre.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelMatCredAltre.gridx = 0;
			gbc_panelMatCredAltre.gridy = 1;
			// Second box, in row 1 of the outer grid: one reason code and one amount, which save
			// stores as a single "altre" credit row.
			this.panelCenter.add(panelMatCredAltre, gbc_panelMatCredAltre);
			GridBagLayout gbl_panelMatCredAltre = new GridBagLayout();
			panelMatCredAltre.setLayout(gbl_panelMatCredAltre);
		
			MyLabel labelMatCredAltreCausale = new MyLabel("Causale");
			GridBagConstraints gbc_labelMatCredAltreCausale = new GridBagConstraints();
			gbc_labelMatCredAltreCausale.anchor = GridBagConstraints.WEST;
			gbc_labelMatCredAltreCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelMatCredAltreCausale.gridx = 0;
			gbc_labelMatCredAltreCausale.gridy = 0;
			panelMatCredAltre.add(labelMatCredAltreCausale, gbc_labelMatCredAltreCausale);
			
			GridBagConstraints gbc_comboBoxMatCredAltreCausale = new GridBagConstraints();
			gbc_comboBoxMatCredAltreCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMatCredAltreCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxMatCredAltreCausale.gridx = 1;
			gbc_comboBoxMatCredAltreCausale.gridy = 0;
			panelMatCredAltre.add(this.getComboBoxMatCredAltreCausale(), gbc_comboBoxMatCredAltreCausale);
		
			MyLabel labelMatCredAltreImporto = new MyLabel("Importo");
			GridBagConstraints gbc_labelMatCredAltreImporto = new GridBagConstraints();
			gbc_labelMatCredAltreImporto.anchor = GridBagConstraints.WEST;
			gbc_labelMatCredAltreImporto.insets = new Insets(5, 10, 10, 10);
			gbc_labelMatCredAltreImporto.gridx = 0;
			gbc_labelMatCredAltreImporto.gridy = 1;
			panelMatCredAltre.add(labelMatCredAltreImporto, gbc_labelMatCredAltreImporto);

			GridBagConstraints gbc_textFieldMatCredAltreImporto = new GridBagConstraints();
			gbc_textFieldMatCredAltreImporto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMatCredAltreImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatCredAltreImporto.gridx = 1;
			gbc_textFieldMatCredAltreImporto.gridy = 1;
			panelMatCredAltre.add(this.getTextFieldMatCredAltreImporto(), gbc_textFieldMatCredAltreImporto);
			
			// Pannello Maternità a Debito.
			MyPanelBase panelMatDeb = new MyPanelBase();
			panelMatDeb.setBorderTitle("Maternità a debito (restituzione di indennità di maternità)");
			GridBagConstraints gbc_panelMatDeb = new GridBagConstraints();
			gbc_panelMatDeb.insets = new Insets(5, 10, 10, 10);
			gbc_panelMatDeb.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelMatDeb.gridx = 0;
			gbc_panelMatDeb.gridy = 2;
			// Third box, in row 2: reason and amount for the debit row, which save handles by the
			// same rule as the "altre" credit row.
			this.panelCenter.add(panelMatDeb, gbc_panelMatDeb);
			GridBagLayout gbl_panelMatDeb = new GridBagLayout();
			panelMatDeb.setLayout(gbl_panelMatDeb);

			MyLabel labelMatDebCausale = new MyLabel("Causale");
			GridBagConstraints gbc_labelMatDebCausale = new GridBagConstraints();
			gbc_labelMatDebCausale.anchor = GridBagConstraints.WEST;
			gbc_labelMatDebCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelMatDebCausale.gridx = 0;
			gbc_labelMatDebCausale.gridy = 0;
			panelMatDeb.add(labelMatDebCausale, gbc_labelMatDebCausale);
			
			GridBagConstraints gbc_comboBoxMatDebCausale = new GridBagConstraints();
			gbc_comboBoxMatDebCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMatDebCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxMatDebCausale.gridx = 1;
			gbc_comboBoxMatDebCausale.gridy = 0;
			panelMatDeb.add(this.getComboBoxMatDebCausale(), gbc_comboBoxMatDebCausale);
		
			MyLabel labelMatDebImporto = new MyLabel("Importo");
			GridBagConstraints gbc_labelMatDebImporto = new GridBagConstraints();
			gbc_labelMatDebImporto.insets = new Insets(5, 10, 10, 10);
			gbc_labelMatDebImporto.anchor = GridBagConstraints.WEST;
			gbc_labelMatDebImporto.gridx = 0;
			gbc_labelMatDebImporto.gridy = 1;	
			panelMatDeb.add(labelMatDebImporto, gbc_labelMatDebImporto);

			GridBagConstraints gbc_textFieldMatDebImporto = new GridBagConstraints();
			gbc_textFieldMatDebImporto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMatDebImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatDebImporto.gridx = 1;
			gbc_textFieldMatDebImporto.gridy = 1;	
			panelMatDeb.add(this.getTextFieldMatDebImporto(), gbc_textFieldMatDebImporto);

		}
		return this.panelCenter;
	}

	/**
	 * Restituisce il textFieldMatCredIndenn: DrMaternitaacredito.indmat1fascia.
	 *
	 * @return the textFieldMatCredIndenn
	 */
	private CurrencyFormattedTextField getTextFieldMatCredIndenn() {
		if (this.textFieldMatCredIndenn == null) {
			// Created plain, with no tooltip or read-only flag; save and updateFields map its
			// value to indmat1fascia.
			this.textFieldMatCredIndenn = new CurrencyFormattedTextField();
		}
		return this.textFieldMatCredIndenn;
	}

	/**
	 * Restituisce il textFieldMatCredIndennObb: DrMaternitaacredito.indmat2fascia.
	 *
	 * @return the textFieldMatCredIndennObb
	 */
	private CurrencyFormattedTextField getTextFieldMatCredIndennObb() {
		if (this.textFieldMatCredIndennObb == null) {
			// Same as the field above, but mapped to indmat2fascia in both save and updateFields.
			this.textFieldMatCredIndennObb = new CurrencyFormattedTextField();
		}
		return this.textFieldMatCredIndennObb;
	}
	
	/**
	 * Restituisce il textFieldMatCredAltreImporto.
	 *
	 * @return the textFieldMatCredAltreImporto
	 */
	private CurrencyFormattedTextField getTextFieldMatCredAltreImporto() {
		if (this.textFieldMatCredAltreImporto == null) {
			this.textFieldMatCredAltreImporto = new CurrencyFormattedTextField();
			// The tooltip text goes through StringUtils.toHtml before it is set, as it does for
			// every field here that has a tooltip.
			this.textFieldMatCredAltreImporto.setToolTipText(StringUtils.toHtml("Importo dell’indennità di maternità recuperata"));
		}
		return this.textFieldMatCredAltreImporto;
	}

	/**
	 * Restituisce il textFieldMatDebImporto.
	 *
	 * @return the textFieldMatDebImporto
	 */
	private CurrencyFormattedTextField getTextFieldMatDebImporto() {
		if (this.textFieldMatDebImporto == null) {
			this.textFieldMatDebImporto = new CurrencyFormattedTextField();
			this.textFieldMatDebImporto.setToolTipText(StringUtils.toHtml("Importo della contribuzione o della restituzione dell’indennità di maternità."));
		}
		return this.textFieldMatDebImporto;
	}

	/**
	 * Restituisce il textFieldMatCredIndennCong: DrMaternitaacredito.indcongedoparentale.
	 *
	 * @return the textFieldMatCredIndennCong
	 */
	private CurrencyFormattedTextField getTextFieldMatCredIndennCong() {
		if (this.textFieldMatCredIndennCong == null) {
			this.textFieldMatCredIndennCong = new CurrencyFormattedTextField();
			this.textFieldMatCredIndennCong.setToolTipText(StringUtils.toHtml("Questo campo è in sola lettura, il valore è calcolato in automatico dal software.\r\n" + 
				      "Importo dell’indennità economica per congedi parentali (ex astensione facoltativa) anticipata dal datore di lavoro nel periodo di paga cui si riferisce la denuncia."));
			// Not editable, so the user cannot change this value here. Because save never writes
			// it back either, the stored indcongedoparentale is left as it was.
			this.textFieldMatCredIndennCong.setEditable(false);
		}
		return this.textFieldMatCredIndennCong;
	}

	/**
	 * Restituisce il textFieldMatCredIndennAllatt: DrMaternitaacredito.indallattamento.
	 *
	 * @return the textFieldMatCredIndennAllatt
	 */
	private CurrencyFormattedTextField getTextFieldMatCredIndennAllatt() {
		if (this.textFieldMatCredIndennAllatt == null) {
			this.textFieldMatCredIndennAllatt = new CurrencyFormattedTextField();
			this.textFieldMatCredIndennAllatt.setToolTipText(StringUtils.toHtml("Questo campo è in sola lettura, il valore è calcolato in automatico dal software.\r\n" + 
				      "Importo dell’indennità economica di maternità con causali diverse da quelle sopra esposte."));
			// Read-only for the same reason as the parental-leave field; the stored
			// indallattamento is only displayed, never written by save.
			this.textFieldMatCredIndennAllatt.setEditable(false);
		}
		return this.textFieldMatCredIndennAllatt;
	}

	/**
	 * Restituisce il dato retributivo selezionato dall'utente.
	 * @return Il dato retributivo oppure null.
	 */
	public Datoretributivo getDatoRetributivoSelezionato() {
		// Reads the selection from the pay-record panel reached through Global.panelsManager on
		// each call. save and the update methods all get the current record this way, so they see
		// a new selection without this panel being told about it.
		return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
	}

	/**
	 * Salva sul db i dati di maternità del dato retributivo selezionato.
	 */
	protected void save() {

		// Both the record and the position are fetched first. If either is null, nothing is read
		// from the form, saved or committed.
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato();
		Posizionesubordinato posSub = this.getPosizionesSub();
		if (datoRetrib == null || posSub == null) {
			return;
		}
		
		// Se la posizione del subordinato non e' editabile.
		if (posSub.checkEditable() == false) {
			return;
		}

		// Dati maternita' a credito (conguagli indennita' di maternita).
		BigDecimal indMat1fascia = this.getTextFieldMatCredIndenn().getBigDecimal();
		BigDecimal indMat2fascia = this.getTextFieldMatCredIndennObb().getBigDecimal();
		BigDecimal indcongedoparentale = this.getTextFieldMatCredIndennCong().getBigDecimal();
		BigDecimal indallattamento = this.getTextFieldMatCredIndennAllatt().getBigDecimal();
		BigDecimal creditoAltro = this.getTextFieldMatCredAltreImporto().getBigDecimal();
		BigDecimal debito = this.getTextFieldMatDebImporto().getBigDecimal();
		DrCausalerecmat causaleRec = this.getCausaleCreditoAltreSel();
		DrCausaleversmat causaleVers = this.getCausaleDebitoSel();
		
		// Maternitaacredito.
		if (indMat1fascia == null && indMat2fascia == null ) {
			if (MathUtils.isGreaterThanZero(indcongedoparentale) == false && MathUtils.isGreaterThanZero(indallattamento) == false) {
				DrMaternitaacredito.delete(datoRetrib);
			}
		} else {
			DrMaternitaacredito drCredito = DrMaternitaacredito.getOrCreate(datoRetrib);
			drCredito.setIndmat1fascia(indMat1fascia);
			drCredito.setIndmat2fascia(indMat2fascia);
		}

		// Maternitaacreditoaltre.
		if (MathUtils.isGreaterThanZero(creditoAltro) && causaleRec != null) {
			DrMaternitaacreditoaltre primoAltro = DrMaternitaacreditoaltre.getFirst(datoRetrib);
			if (primoAltro != null && !causaleRec.equals(primoAltro.getToDrCausaleRecMat())) {
				DrMaternitaacreditoaltre.deleteAll(datoRetrib);
			}
			DrMaternitaacreditoaltre drCreditoAltro = DrMaternitaacreditoaltre.getOrCreate(datoRetrib, causaleRec);
			drCreditoAltro.setImportorecmat(creditoAltro);
		} else {
			DrMaternitaacreditoaltre.deleteAll(datoRetrib);
		}

		// Maternitaadebito.
		if (MathUtils.isGreaterThanZero(debito) && causaleVers != null) {
			DrMaternitaadebito primoDebito = DrMaternitaadebito.getFirst(datoRetrib);
			if (primoDebito != null && !causaleVers.equals(primoDebito.getToDrCausaleVersMat())) {
				DrMaternitaadebito.deleteAll(datoRetrib);
			}
			DrMaternitaadebito drDebito = DrMaternitaadebito.getOrCreate(datoRetrib, causaleVers);
			drDebito.setImportoversmat(debito);
		} else {
			DrMaternitaadebito.deleteAll(datoRetrib);
		}
		
		// Commits all the deletions and updates above together; on the early returns there is
		// nothing to commit.
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Clear dei campi.
	 */
	public void clearFields() {
		// Empties every field and resets both combo boxes. updateFields calls this first, so
		// values from a previously shown record never remain when the new one has no stored rows.
		this.getTextFieldMatCredIndenn().clear();
		this.getTextFieldMatCredIndennObb().clear();
		this.getTextFieldMatCredIndennCong().clear();
		this.getTextFieldMatCredIndennAllatt().clear();
		this.getTextFieldMatCredAltreImporto().clear();
		this.getTextFieldMatDebImporto().clear();
		this.getComboBoxMatCredAltreCausale().reset();
		this.getComboBoxMatDebCausale().reset();
	}

	
	/**
	 * Aggiorna il TextField Maternità a Credito.
	 * Solo il campo importo.
	 */
	public void updateFieldCredito() {
		// The amount is cleared first so that when no stored row is found the field shows empty
		// rather than the previous value. The "altre" amount is shown whether or not a main credit
		// record exists, matching what updateFields loads.
		this.getTextFieldMatCredAltreImporto().clear();
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato();
		if (datoRetrib != null) {
			// The amount comes from the first stored row whatever reason is now chosen in the
			// combo box. Choosing a different reason therefore brings back the stored amount and
			// discards anything typed.
			DrMaternitaacreditoaltre drCreditoAltro = DrMaternitaacreditoaltre.getFirst(datoRetrib);
			if (drCreditoAltro != null) {
				this.getTextFieldMatCredAltreImporto().setBigDecimal(drCreditoAltro.getImportorecmat());
			}
		}
	}

	/**
	 * Aggiorna il TextField Maternità a Debito.
	 * Solo il campo importo.
	 */
	public void updateFieldDebito() {
		// Clearing first leaves the field empty when there is no selection or no stored debit row.
		// As with the credit amount, the value comes from the first stored row, not from a row
		// matching the reason now chosen.
		this.getTextFieldMatDebImporto().clear();
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato();
		if (datoRetrib != null) {
			DrMaternitaadebito drDebito = DrMaternitaadebito.getFirst(datoRetrib);
			if (drDebito != null) {
				this.getTextFieldMatDebImporto().setBigDecimal(drDebito.getImportoversmat());
			}
		}
	}

	/**
	 * Aggiorna il pannello recuperando i dati dal database.
	 *
	 * @param datoRetrib the new fields
	 */
	public void updateFields(Datoretributivo datoRetrib) {
		// The fields are cleared before loading, so a null argument, or a record with no stored
		// maternity data, leaves the panel empty.
		this.clearFields();
		if (datoRetrib != null) {
			// All four credit columns are shown, including the two read-only ones that save never
			// writes.
			DrMaternitaacredito drCredito = DrMaternitaacredito.get(datoRetrib);
			if (drCredito != null) {
				BigDecimal indmat1fascia = drCredito.getIndmat1fascia();
				BigDecimal indmat2fascia = drCredito.getIndmat2fascia();
				BigDecimal indcongedoparentale = drCredito.getIndcongedoparentale();
				BigDecimal indallattamento = drCredito.getIndallattamento();
				this.getTextFieldMatCredIndenn().setBigDecimal(indmat1fascia);
				this.getTextFieldMatCredIndennObb().setBigDecimal(indmat2fascia);
				this.getTextFieldMatCredIndennCong().setBigDecimal(indcongedoparentale);
				this.getTextFieldMatCredIndennAllatt().setBigDecimal(indallattamento);
			}
			// "Altre" credit rows are loaded whether or not a main credit record exists.
			DrMaternitaacreditoaltre drCreditoAltro = DrMaternitaacreditoaltre.getFirst(datoRetrib);
			if (drCreditoAltro != null) {
				// The combo box and the amount are both set from the first stored row, which is
				// the single row that save maintains.
				this.getComboBoxMatCredAltreCausale().setDrCausalerecmat(drCreditoAltro.getToDrCausaleRecMat());
				this.getTextFieldMatCredAltreImporto().setBigDecimal(drCreditoAltro.getImportorecmat());
			}
			// Debit data are loaded on their own, from the first stored debit row, whether or not
			// any credit data exist.
			DrMaternitaadebito drDebito = DrMaternitaadebito.getFirst(datoRetrib);
			if (drDebito != null) {
				this.getComboBoxMatDebCausale().setDrCausaleversmat(drDebito.getToDrCausaleVersMat());
				this.getTextFieldMatDebImporto().setBigDecimal(drDebito.getImportoversmat());
			}
		}
	}

	/**
	 * Restituisce ComboBox per la causale a Credito.
	 *
	 * @return the comboBoxMatCredAltreCausale
	 */
	private ComboBoxDrCausalerecmat getComboBoxMatCredAltreCausale() {
		if (this.comboBoxMatCredAltreCausale == null) {
			this.comboBoxMatCredAltreCausale = new ComboBoxDrCausalerecmat();
			// Any action this combo box fires reloads the "altre" amount from the database through
			// updateFieldCredito.
			this.comboBoxMatCredAltreCausale.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelContribMat.this.updateFieldCredito();  
				}
			});
		}
		return this.comboBoxMatCredAltreCausale;
	}

	/**
	 * Restituisce ComboBox per la causale a Debito.
	 *
	 * @return the comboBoxMatDebCausale
	 */
	private ComboBoxDrCausaleversmat getComboBoxMatDebCausale() {
		if (this.comboBoxMatDebCausale == null) {
			this.comboBoxMatDebCausale = new ComboBoxDrCausaleversmat();
			// Any action this combo box fires reloads the debit amount from the database through
			// updateFieldDebito.
			this.comboBoxMatDebCausale.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelContribMat.this.updateFieldDebito();  
				}
			});
		}
		return this.comboBoxMatDebCausale;
	}
	
	/**
	 * Restituisce la causale a Credito.
	 *
	 * @return the causaleCreditoAltreSel
	 */
	private DrCausalerecmat getCausaleCreditoAltreSel() {
		// save treats a null result as no reason chosen and then deletes all "altre" rows.
		return this.getComboBoxMatCredAltreCausale().getDrCausalerecmat();
	}	
	
	/**
	 * Restituisce la causale a Debito.
	 *
	 * @return the causaleDebitoSel
	 */
	private DrCausaleversmat getCausaleDebitoSel() {
		// save treats a null result as no reason chosen and then deletes all debit rows.
		return this.getComboBoxMatDebCausale().getDrCausaleversmat();
	}

	/**
	 * Restituisce la Posizionesubordinato della sessione corrente.
	 */
	private Posizionesubordinato getPosizionesSub() {
		// The employee position comes from the global session, not from the selected pay record;
		// save uses it only for the null check and the editability check.
		return Global.session.getPosizioneSub();
	}
}

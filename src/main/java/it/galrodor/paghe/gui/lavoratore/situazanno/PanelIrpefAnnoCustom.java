/*
 * Builds a Swing form where a worker's yearly Irpef figures are typed in by hand: tax and
 * surcharges withheld, deductions applied, partial taxable amounts and the previous withholding
 * agent's fiscal code. The worker comes from the global session on every call. The year comes from
 * the public anno field, which setAnno must fill before updateFields, save or the Calcola button
 * run. updateFields reads the year's paid record into the fields, plus the next year's paid record
 * for the saldo amounts withheld then. save hands the year record to delPagatoAnno, refills a paid
 * record from the fields, writes the next year's saldo amounts and the surcharge instalment
 * counts, and commits. Widgets are mostly built lazily by getters, each returning the same
 * instance on later calls.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato.OPZIONI;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

/**
 * The whole form is one child panel, built by getPanelMaster and added in initialize. It is placed
 * inside the titled container this class extends.
 */
public class PanelIrpefAnnoCustom extends MyPanelWithTitle {

	/**
	 * Section panels start null and are built and filled on the first call of their getters. Read
	 * them through the getters, since reading a field directly before that call yields null.
	 */
	private MyPanelBase panelMaster = null;
	private MyPanelBase panelSommePagate = null;
	private MyPanelBase panelValoriParziali = null;
	private MyPanelBase panelDetrazApp = null;
	private MyPanelBase panelUltimaPosLav = null;

	/**
	 * Only the surcharge labels are kept in fields, because updateFields rewrites their text with
	 * the selected year. The Irpef label keeps the fixed text set in its getter.
	 */
	private MyLabel labelIrpefNettaPagata = null;
	private MyLabel labelAddComAnticipoAc = null;
	private MyLabel labelAddComSaldoAs = null;
	private MyLabel labelAddRegSaldoAs = null;
	private MyLabel labelAddComSaldoAc = null;
	private MyLabel labelAddRegSaldoAc = null;
	
	/**
	 * Input fields mirror properties of the paid record: the update methods copy record values
	 * into them and the save methods copy them back. Each direction uses the same pairing of field
	 * and property.
	 */
	private IntegerFormattedTextField textFieldRifGgLavIrpef = null;
	private CurrencyFormattedTextField textFieldIrpefNettaPagata = null;
	private CurrencyFormattedTextField textFieldAddComAnticipoAc = null;
	private CurrencyFormattedTextField textFieldAddComSaldoAs = null;
	private CurrencyFormattedTextField textFieldAddRegSaldoAs = null;
	private CurrencyFormattedTextField textFieldImponFiscNettoTempoIndet = null;
	private CurrencyFormattedTextField textFieldImponFiscNettoTempoDet = null;
	private CurrencyFormattedTextField textFieldDetrazLav = null;
	private CurrencyFormattedTextField textFieldDetrazFigli = null;
	private CurrencyFormattedTextField textFieldDetrazConiuge = null;
	private CurrencyFormattedTextField currencyFormattedTextFieldDetrazAltroRedditoCustom = null;
	private CurrencyFormattedTextField textFieldDetrazAltro = null;
	private CurrencyFormattedTextField textFieldDetrazAltroFam = null;
	private CurrencyFormattedTextField textFieldDetrazFamNum = null;
	private CurrencyFormattedTextField textFieldDetrazTot = null;
	private CurrencyFormattedTextField textFieldUltDetraz = null;
	private CurrencyFormattedTextField textFieldAddComSaldoAc = null;
	private CurrencyFormattedTextField textFieldAddRegSaldoAc = null;
	private MyTextField textFieldCfPrecSost = null;
	private MyRadioButton radioButtonLavGestitoAltroSw = null;
	private MyRadioButton radioButtonConguaglio = null;
	
	private UFlatButton buttonCalcDetrazLav = null;

	/**
	 * Selected tax year, also set through setAnno; it defaults to 0 until set. updateFields, save
	 * and calcDetrazLav all read it through getAnnoSel, so it must be set before any of them runs.
	 */
	public int anno;


	/**
	 * Makes the two option radio buttons mutually exclusive. It exists from construction, so the
	 * lazy radio getters can add to it whenever they first run.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JCheckBox checkBoxCessazioneRapporto;
	private MyPanelBase panelMotivo;
	private MyLabel labelImponFiscNettoTempoIndet_1;
	private CurrencyFormattedTextField textFieldDeduzAltro;

	/**
	 * Constructor
	 */
	public PanelIrpefAnnoCustom() {
		super();
		// Builds the full component tree; no data is loaded until a caller sets the year and calls
		// updateFields.
		initialize();
	}

	private void initialize() {
		this.addPanel(getPanelMaster());

		// Each field listed here is set editable, overriding the setEditable(false) that several
		// getters apply at creation. Those getters already ran inside getPanelMaster above, so
		// this later call wins. Of the fields created read-only, only the total deductions field
		// stays read-only.
		boolean editable = true;
		this.getTextFieldDetrazLav().setEditable(editable);
		this.getTextFieldDetrazFigli().setEditable(editable);
		this.getTextFieldDetrazConiuge().setEditable(editable);
		this.getCurrencyFormattedTextFieldDetrazAltroRedditoCustom().setEditable(editable);
		this.getTextFieldDetrazAltroFam().setEditable(editable);
		this.getTextFieldDetrazAltro().setEditable(editable);
		this.getTextFieldDetrazFamNum().setEditable(editable);
		this.getCurrencyFormattedTextFieldDetrazUlteriore().setEditable(editable);
		this.getTextFieldAddComAnticipoAc().setEditable(editable);
		this.getTextFieldIrpefNettaPagata().setEditable(editable);
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private MyPanelBase getPanelMaster() {
		// Two-by-two grid. The top row holds the previous-employer panel and the partial values;
		// the bottom row holds the paid sums and the applied deductions. With every weight at
		// zero, the grid keeps its preferred size and extra space is left around it instead of
		// stretching a cell.
		if (panelMaster == null) {
			panelMaster = new MyPanelBase();
			GridBagLayout gbl_panelMaster = new GridBagLayout();
			gbl_panelMaster.rowWeights = new double[]{0.0, 0.0};
			gbl_panelMaster.columnWeights = new double[]{0.0, 0.0};
			panelMaster.setLayout(gbl_panelMaster);
			GridBagConstraints gbc_panelUltimaPosLav = new GridBagConstraints();
			gbc_panelUltimaPosLav.fill = GridBagConstraints.BOTH;
			gbc_panelUltimaPosLav.insets = new Insets(10, 10, 5, 10);
			gbc_panelUltimaPosLav.gridx = 0;
			gbc_panelUltimaPosLav.gridy = 0;
			panelMaster.add(getPanelUltimaPosLav(), gbc_panelUltimaPosLav);
			GridBagConstraints gbc_panelValoriParziali = new GridBagConstraints();
			gbc_panelValoriParziali.fill = GridBagConstraints.BOTH;
			gbc_panelValoriParziali.insets = new Insets(10, 10, 5, 10);
			gbc_panelValoriParziali.gridx = 1;
			gbc_panelValoriParziali.gridy = 0;
			panelMaster.add(getPanelValoriParziali(), gbc_panelValoriParziali);
			GridBagConstraints gbc_panelSommePagate = new GridBagConstraints();
			gbc_panelSommePagate.fill = GridBagConstraints.BOTH;
			gbc_panelSommePagate.insets = new Insets(5, 10, 10, 10);
			gbc_panelSommePagate.gridx = 0;
			gbc_panelSommePagate.gridy = 1;
			panelMaster.add(getPanelSommePagate(), gbc_panelSommePagate);
			GridBagConstraints gbc_panelDetrazApp = new GridBagConstraints();
			gbc_panelDetrazApp.fill = GridBagConstraints.BOTH;
			gbc_panelDetrazApp.insets = new Insets(5, 10, 10, 10);
			gbc_panelDetrazApp.gridx = 1;
			gbc_panelDetrazApp.gridy = 1;
			panelMaster.add(getPanelDetrazApp(), gbc_panelDetrazApp);
		}
		return panelMaster;
	}

	/**
	 * Reloads the whole form for the current anno. It looks the year record up with
	 * createIfMissing false, so it uses get rather than getOrCreate and may receive null. Each of
	 * the three update methods clears its own fields before filling them, so a missing paid record
	 * leaves the form empty instead of showing the previous year.
	 */
	public void updateFields() {
		final int anno = this.getAnnoSel();
		// For a selected year Y, annoSucc is Y+1. The two "As" labels therefore say the saldo of Y
		// is withheld in Y+1, while the anticipo and the two "Ac" labels name Y alone.
		final int annoSucc = anno + 1;
		this.getLabelAddComAnticipoAc().setText("Addiz. comunale anticipo " + anno + " (trattenuta nel " + anno + ")");
		this.getLabelAddComSaldoAs().setText("Addiz. comunale saldo " + anno + " (trattenuta nel " + annoSucc + ")");
		this.getLabelAddRegSaldoAs().setText("Addiz. regionale saldo " + anno + " (trattenuta nel " + annoSucc + ")");
		this.getLabelAddComSaldoAc().setText("Addiz. comunale saldo " + anno + " (trattenuta nel " + anno + ")");
		this.getLabelAddRegSaldoAc().setText("Addiz. regionale saldo " + anno + " (trattenuta nel " + anno + ")");

		final Posizionefiscaleanno pfa = this.getPosizioneFiscaleAnno(false);
		// All three update methods share this one paid record; updateFieldsAddizCustom looks up
		// the next year's record itself.
		final Posizionefiscaleannopagato pfaPagato = Posizionefiscaleannopagato.get(pfa);
		updateFieldsIrpef(pfaPagato);
		updateFieldsDetrazCustom(pfaPagato);
		updateFieldsAddizCustom(pfaPagato);
		// The previous-employer fiscal code is read from the paid record when one exists.
		// Otherwise the field is emptied, so no text from the previously shown year remains.
		if(pfaPagato!=null) {
			String cfPrecedenteSostituto = pfaPagato.getCfprecedentesostituto();
			this.getTextFieldCfPrecSost().setText(cfPrecedenteSostituto);
		} else {
			this.getTextFieldCfPrecSost().setText("");
		}
	}
	
	/**
	 * Copies the four partial values from the fields into the paid record. The day count is read
	 * with getShort, matching the setShort used by updateFieldsIrpef. Nothing is committed here;
	 * save commits after all writers have run.
	 */
	private void saveIrpef(Posizionefiscaleannopagato pfaPagata) {
		pfaPagata.setDeduzaltre(this.getTextFieldDeduzAltro().getBigDecimal());
		pfaPagata.setImponibileirpefnettotempoindet(this.getTextFieldImponFiscNettoTempoIndet().getBigDecimal());
		pfaPagata.setImponibileirpefnettotempodet(this.getTextFieldImponFiscNettoTempoDet().getBigDecimal());
		pfaPagata.setGglavoro(this.getTextFieldRifGgLavIrpef().getShort());		
	}
	
	/**
	 * Clears first, so a null record leaves the four fields empty. Amounts are wrapped with
	 * Money.euro before being shown.
	 */
	private void updateFieldsIrpef(Posizionefiscaleannopagato pfaPagato) {
		clearFieldsIrpef();
		if (pfaPagato != null) {
			this.getTextFieldDeduzAltro().setMoney(Money.euro(pfaPagato.getDeduzaltre()));
			this.getTextFieldImponFiscNettoTempoIndet().setMoney(Money.euro(pfaPagato.getImponibileirpefnettotempoindet()));
			this.getTextFieldImponFiscNettoTempoDet().setMoney(Money.euro(pfaPagato.getImponibileirpefnettotempodet()));
			this.getTextFieldRifGgLavIrpef().setShort(pfaPagato.getGglavoro());
		}		
	}
	
	private void clearFieldsIrpef() {
		this.getTextFieldDeduzAltro().clear();
		this.getTextFieldImponFiscNettoTempoIndet().clear();
		this.getTextFieldImponFiscNettoTempoDet().clear();
		this.getTextFieldRifGgLavIrpef().clear();		
	}

	/**
	 * Resets the section to its defaults (empty fields, first radio, checkbox off), then fills it
	 * from this year's paid record. The two "As" amounts are pulled from the next year's paid
	 * record, because saveCustomPagato stores them there.
	 */
	private void updateFieldsAddizCustom(Posizionefiscaleannopagato pfaPagato) {
		this.clearCustomPagato();
		if (pfaPagato != null) {
			final Money irpefNettaPagata = Money.euro(pfaPagato.getImpostanetta());
			final Money addizComAnticipoPagata = Money.euro(pfaPagato.getAddizcomunaleAnticipo());
			final Money addizComSaldoPagataAnnoRif = Money.euro(pfaPagato.getAddizComunaleSaldoTrattenutaAnnoRif());
			final Money addizRegSaldoPagataAnnoRif = Money.euro(pfaPagato.getAddizRegionaleSaldoTrattenutaAnnoRif());

			// The checkbox is set before the "Ac" fields are filled.
			// changedCheckBoxCessazioneRapporto enables those fields only when the box is checked
			// and always clears them, so filling them before this call would erase the stored
			// values.
			this.getCheckBoxCessazioneRapporto().setSelected(pfaPagato.isCessazioneRapporto());
			changedCheckBoxCessazioneRapporto();
			
			// Decodes the stored option code. A code equal to ALTRO_SOFTWARE.cod or CONGUAGLIO.cod
			// picks that option; null or any other code falls back to ALTRO_SOFTWARE.
			// saveCustomPagato uses the same default, so an unrecognised code is written back as
			// ALTRO_SOFTWARE on the next save.
			OPZIONI opzione = null;
			final Short codOpzione = pfaPagato.getOpzione();
			if (codOpzione != null) {
				if (codOpzione.intValue()==Posizionefiscaleannopagato.OPZIONI.ALTRO_SOFTWARE.cod) {
					opzione = OPZIONI.ALTRO_SOFTWARE;
				}
				else if (codOpzione.intValue()==Posizionefiscaleannopagato.OPZIONI.CONGUAGLIO.cod) {
					opzione = OPZIONI.CONGUAGLIO;
				}
			} 
			if (opzione==null) {
				opzione = OPZIONI.ALTRO_SOFTWARE;
			}
			
			// Compares by cod. After the fallback, opzione is one of the two constants, so one of
			// these branches always runs and one radio ends up selected.
			if (opzione.cod == OPZIONI.ALTRO_SOFTWARE.cod) {
				this.getRadioButtonLavGestitoAltroSw().setSelected(true);				
			} else if  (opzione.cod == OPZIONI.CONGUAGLIO.cod) {
				this.getRadioButtonConguaglio().setSelected(true);				
			}

			// Both "As" amounts stay null unless the next year's record and its paid record both
			// exist. In that case setMoney receives null for those two fields, which
			// clearCustomPagato has already emptied.
			Money addizComSaldoPagata = null;
			Money addizRegSaldoPagata = null;
			final Posizionefiscaleanno pfa = this.getPosizioneFiscaleAnno(false);
			final Posizionefiscaleanno pfaAnnoSucc = Posizionefiscaleanno.getAnnoSucc(pfa);
			if (pfaAnnoSucc != null) {
				final Posizionefiscaleannopagato pfaPagataAnnoSucc = Posizionefiscaleannopagato.get(pfaAnnoSucc);
				if (pfaPagataAnnoSucc != null) {
					addizComSaldoPagata = Money.euro(pfaPagataAnnoSucc.getAddizcomunaleSaldo());
					addizRegSaldoPagata = Money.euro(pfaPagataAnnoSucc.getAddizregionale());
				}
			}
			// Filled only after changedCheckBoxCessazioneRapporto has run above, so the two "Ac"
			// values set here are not cleared again.
			this.getTextFieldIrpefNettaPagata().setMoney(irpefNettaPagata);
			this.getTextFieldAddComAnticipoAc().setMoney(addizComAnticipoPagata);
			this.getTextFieldAddComSaldoAs().setMoney(addizComSaldoPagata);
			this.getTextFieldAddRegSaldoAs().setMoney(addizRegSaldoPagata);
			this.getTextFieldAddComSaldoAc().setMoney(addizComSaldoPagataAnnoRif);
			this.getTextFieldAddRegSaldoAc().setMoney(addizRegSaldoPagataAnnoRif);
		}
	}

	/**
	 * Fills the eight deduction fields directly from the record's BigDecimal values. The total is
	 * not summed from the fields but read from the record's _getTotDetrazioniApplicateCustom.
	 * Nothing in this panel recomputes the total when a deduction field is edited.
	 */
	private void updateFieldsDetrazCustom(Posizionefiscaleannopagato pfaPagato) {
		clearDetrazCustom();
		if (pfaPagato != null) {
			final BigDecimal detrazLav = pfaPagato.getDetrazredditolavoro();
			final BigDecimal detrazFigli = pfaPagato.getDetrazfigli();
			final BigDecimal detrazConiuge = pfaPagato.getDetrazconiuge();
			final BigDecimal detrazAltroReddito = pfaPagato.getDetrazredditoaltro();
			final BigDecimal detrazAltroFam = pfaPagato.getDetrazaltrifamiliari();
			final BigDecimal detrazAltro = pfaPagato.getDetrazaltre();
			final BigDecimal detrazFamNum = pfaPagato.getDetrazfamiglianumerosa();
			final BigDecimal detrazUlteriore = pfaPagato.getDetrazulteriore();
			this.getTextFieldDetrazAltro().setBigDecimal(detrazAltro);
			this.getTextFieldDetrazAltroFam().setBigDecimal(detrazAltroFam);
			this.getTextFieldDetrazLav().setBigDecimal(detrazLav);
			this.getTextFieldDetrazFigli().setBigDecimal(detrazFigli);
			this.getTextFieldDetrazConiuge().setBigDecimal(detrazConiuge);
			this.getCurrencyFormattedTextFieldDetrazAltroRedditoCustom().setBigDecimal(detrazAltroReddito);
			this.getTextFieldDetrazFamNum().setBigDecimal(detrazFamNum);
			this.getCurrencyFormattedTextFieldDetrazUlteriore().setBigDecimal(detrazUlteriore);
			final Money tot_detraz_custom = pfaPagato._getTotDetrazioniApplicateCustom(); // NOSONAR
			this.getTextFieldDetrazTot().setMoney(tot_detraz_custom);
		}
	}

	/**
	 * Salva le informazioni di config dell'anno.
	 */

	public Posizionefiscaleanno save(Window win) {
		final Lavoratore l = this.getLavoratore();
		// The year record is fetched with createIfMissing true, because the instalment counts are
		// written onto it below and it is the value returned to the caller.
		final Posizionefiscaleanno pfa = this.getPosizioneFiscaleAnno(true);
		// Next year's saldo amounts are nulled before the rebuild. saveCustomPagato later sets
		// both again from the two "As" fields.
		azzeraAddizAnnoSuccPagate(pfa);
		// This year's paid record also holds the previous year's saldo amounts withheld in this
		// year, written by the previous year's save: they are kept across the delete below.
		final Posizionefiscaleannopagato pfaPagatoPrec = Posizionefiscaleannopagato.get(pfa);
		final BigDecimal addizComSaldoAnnoPrec = (pfaPagatoPrec != null) ? pfaPagatoPrec.getAddizcomunaleSaldo() : null;
		final BigDecimal addizRegSaldoAnnoPrec = (pfaPagatoPrec != null) ? pfaPagatoPrec.getAddizregionale() : null;
		// The two preserved amounts must be read before this call, which passes the year record
		// and the window on to delPagatoAnno.
		deletePagato(pfa, win);
		
		// The paid record is fetched again by worker and year after the delPagatoAnno call, rather
		// than reusing pfaPagatoPrec. Each of its values is then written from the fields or from
		// the two preserved amounts.
		final Posizionefiscaleannopagato pfaPagata = Posizionefiscaleannopagato.getOrCreate(l, pfa.getAnnoriferimento());
		pfaPagata.setAddizcomunaleSaldo(addizComSaldoAnnoPrec);
		pfaPagata.setAddizregionale(addizRegSaldoAnnoPrec);
		pfaPagata.setCfprecedentesostituto(this.getTextFieldCfPrecSost().getText());
		// The three writers set disjoint groups of record properties, so their order does not
		// change the result. saveCustomPagato also writes the next year's paid record.
		saveCustomDetrazioni(pfaPagata);
		saveCustomPagato(pfaPagata);
		saveIrpef(pfaPagata); // <-- setImponibileirpefnettotempoindenet, etc
		final Impresa impresa = this.getLavoratore().getToImpresa();

		// IrpefAddizionali computes the instalment counts for the regional surcharge and the
		// municipal saldo from the worker's Impresa. Both are stored on the year record as shorts
		// through Conversion.intToShort.
		final int addizRegNumRate = IrpefAddizionali.getNumEffettivoRateAddRegionale(impresa);
		final int addizComSaldoNumRate = IrpefAddizionali.getNumEffettivoRateAddcomunaleSaldo(impresa);

		pfa.setAddizregionalerate(Conversion.intToShort(addizRegNumRate));
		pfa.setAddizcomunale1rate(Conversion.intToShort(addizComSaldoNumRate));

		CayennePoConnection.myCommit(0); // <-- Salva anche: setImponibileirpefnettotempoindenet, etc
		return pfa;
	}

	/**
	 * Reads all eight fields, then copies each one to the record property that
	 * updateFieldsDetrazCustom reads it from. The total field has no property of its own and is
	 * not saved.
	 */
	private void saveCustomDetrazioni(Posizionefiscaleannopagato pfaPagata) {
		final BigDecimal detrazLav = this.getTextFieldDetrazLav().getBigDecimal();
		final BigDecimal detrazFigli = this.getTextFieldDetrazFigli().getBigDecimal();
		final BigDecimal detrazConiuge = this.getTextFieldDetrazConiuge().getBigDecimal();
		final BigDecimal detrazAltroReddito = this.getCurrencyFormattedTextFieldDetrazAltroRedditoCustom().getBigDecimal();
		final BigDecimal detrazAltroFam = this.getTextFieldDetrazAltroFam().getBigDecimal();
		final BigDecimal detrazAltro = this.getTextFieldDetrazAltro().getBigDecimal();
		final BigDecimal detrazFamNum = this.getTextFieldDetrazFamNum().getBigDecimal();
		final BigDecimal detrazUlteriore = this.getCurrencyFormattedTextFieldDetrazUlteriore().getBigDecimal();
		pfaPagata.setDetrazredditolavoro(detrazLav);
		pfaPagata.setDetrazfigli(detrazFigli);
		pfaPagata.setDetrazconiuge(detrazConiuge);
		pfaPagata.setDetrazredditoaltro(detrazAltroReddito);
		pfaPagata.setDetrazaltrifamiliari(detrazAltroFam);
		pfaPagata.setDetrazaltre(detrazAltro);
		pfaPagata.setDetrazfamiglianumerosa(detrazFamNum);
		pfaPagata.setDetrazulteriore(detrazUlteriore);
	}

	/**
	 * Writes this year's net tax, the municipal anticipo, the cessation flag (converted to a
	 * short) and the two "Ac" saldo amounts withheld in the year itself. The two "As" amounts go
	 * to the paid record of annoriferimento + 1, where updateFieldsAddizCustom reads them back.
	 */
	private void saveCustomPagato(Posizionefiscaleannopagato pfaPagata) {
		pfaPagata.setImpostanetta(getTextFieldIrpefNettaPagata().getBigDecimal());
		pfaPagata.setAddizcomunaleAnticipo(getTextFieldAddComAnticipoAc().getBigDecimal());
		final boolean bCessazione = this.getCheckBoxCessazioneRapporto().isSelected();
		pfaPagata.setCessazionerapporto(Conversion.toShort(bCessazione));
		pfaPagata.setAddizComunaleSaldoTrattenutaAnnoRif(getTextFieldAddComSaldoAc().getBigDecimal());
		pfaPagata.setAddizRegionaleSaldoTrattenutaAnnoRif(getTextFieldAddRegSaldoAc().getBigDecimal());

		// Fetched through getOrCreate for the year after the one being saved. For year Y the
		// amounts land in the record of Y+1, and a later save of Y+1 keeps them as its preserved
		// previous-year values.
		final Posizionefiscaleannopagato pfaPagataAnnoSucc = Posizionefiscaleannopagato.getOrCreate(this.getLavoratore(), pfaPagata.getAnnoriferimento().intValue() + 1);
		pfaPagataAnnoSucc.setAddizcomunaleSaldo(getTextFieldAddComSaldoAs().getBigDecimal());
		pfaPagataAnnoSucc.setAddizregionale(getTextFieldAddRegSaldoAs().getBigDecimal());

		// Maps the selected radio to an option. With neither radio selected, as on a panel never
		// loaded, ALTRO_SOFTWARE is stored; this is the same default used when loading.
		OPZIONI opzione = null;
		if(this.getRadioButtonLavGestitoAltroSw().isSelected()) {
			opzione = OPZIONI.ALTRO_SOFTWARE;
		} else if (this.getRadioButtonConguaglio().isSelected()) { 
			opzione = OPZIONI.CONGUAGLIO;
		}
		if (opzione==null) {
			opzione = OPZIONI.ALTRO_SOFTWARE;
		}
		pfaPagata.setOpzione(Conversion.toShort(opzione.cod));
	}

	/**
	 * Looks up the year record for the session worker and anno. createIfMissing picks getOrCreate
	 * over get. The loading paths pass false and may receive null; save and calcDetrazLav pass
	 * true.
	 */
	public Posizionefiscaleanno getPosizioneFiscaleAnno(boolean createIfMissing) {
		final Lavoratore l = getLavoratore();
		Posizionefiscaleanno pfa = null;
		final int anno = this.getAnnoSel();
		if (createIfMissing) {
			pfa = Posizionefiscaleanno.getOrCreate(l, anno);
		} else {
			pfa = Posizionefiscaleanno.get(l, anno);
		}
		return pfa;
	}

	/**
	 * Read from Global.session on every call and never cached, so each method works on whichever
	 * worker the session holds at that moment.
	 */
	private Lavoratore getLavoratore() {
		final Lavoratore l = Global.session.getLavoratore();
		return l;
	}

	private int getAnnoSel() {
		return this.anno;
	}

	/**
	 * Restores the defaults of the paid-sums section: six amount fields empty, the "altro
	 * software" radio selected and the checkbox off. Through changedCheckBoxCessazioneRapporto,
	 * the two "Ac" fields also end up disabled and empty.
	 */
	private void clearCustomPagato() {
		this.getTextFieldIrpefNettaPagata().clear();
		this.getTextFieldAddComAnticipoAc().clear();
		this.getTextFieldAddComSaldoAs().clear();
		this.getTextFieldAddRegSaldoAs().clear();
		this.getTextFieldAddComSaldoAc().clear();
		this.getTextFieldAddRegSaldoAc().clear();
		this.getRadioButtonLavGestitoAltroSw().setSelected(true);
		this.getCheckBoxCessazioneRapporto().setSelected(false);
		this.changedCheckBoxCessazioneRapporto();
	}

	/**
	 * Empties the total along with the eight deduction fields, so a year without a paid record
	 * shows no total from the previous year.
	 */
	private void clearDetrazCustom() {
		this.getTextFieldDetrazLav().clear();
		this.getTextFieldDetrazFigli().clear();
		this.getTextFieldDetrazConiuge().clear();
		this.getCurrencyFormattedTextFieldDetrazAltroRedditoCustom().clear();
		this.getTextFieldDetrazAltroFam().clear();
		this.getTextFieldDetrazAltro().clear();
		this.getTextFieldDetrazFamNum().clear();
		this.getCurrencyFormattedTextFieldDetrazUlteriore().clear();
		this.getTextFieldDetrazTot().clear();
	}

	/**
	 * Takes the year as an argument rather than using anno, and asks the session worker directly.
	 */
	protected boolean isCessatoInAnno(int anno) {
		return this.getLavoratore().isCessato(anno);
	}

	/**
	 * Answers false when the year record is missing. Otherwise it returns the record's isReadOnly
	 * flag and, when that flag is true, also shows a warning, so a caller gets the message as a
	 * side effect of the check.
	 */
	protected boolean isReadOnlyData() {
		boolean readOnly = false;
		final Posizionefiscaleanno pfa = this.getPosizioneFiscaleAnno(false);
		if (pfa != null) {
			readOnly = pfa.isReadOnly();
			if (readOnly) {
				Global.showWarning("Attenzione: impossibile proseguire" + Consts.NEW_LINE + "Dati configurati in sola lettura");
			}
		}
		return readOnly;
	}

	/**
	 * This method initializes panel
	 *
	 * @return javax.swing.JPanel
	 */
	private MyPanelBase getPanelSommePagate() {
		// Rows 0 to 6 hold the Irpef, anticipo and saldo label/field pairs; row 7 holds the option
		// panel. The cessation checkbox in row 4 spans both columns and sits just above the two
		// "Ac" fields it enables. Column weights 0 and 1 give all extra width to the field column,
		// and the WEST anchors keep each field at its preferred width on the left.
		if (panelSommePagate == null) {
			panelSommePagate = new MyPanelBase();
			panelSommePagate.setBorderTitle("Somme pagate");
			GridBagLayout gbl_panelSommePagate = new GridBagLayout();
			gbl_panelSommePagate.columnWeights = new double[]{0.0, 1.0};
			panelSommePagate.setLayout(gbl_panelSommePagate);
			GridBagConstraints gbc_labelIrpefNettaPagata = new GridBagConstraints();
			gbc_labelIrpefNettaPagata.anchor = GridBagConstraints.WEST;
			gbc_labelIrpefNettaPagata.insets = new Insets(10, 10, 5, 10);
			gbc_labelIrpefNettaPagata.gridx = 0;
			gbc_labelIrpefNettaPagata.gridy = 0;
			panelSommePagate.add(getLabelIrpefNettaPagata(), gbc_labelIrpefNettaPagata);
			GridBagConstraints gbc_textFieldIrpefNettaPagata = new GridBagConstraints();
			gbc_textFieldIrpefNettaPagata.anchor = GridBagConstraints.WEST;
			gbc_textFieldIrpefNettaPagata.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldIrpefNettaPagata.gridx = 1;
			gbc_textFieldIrpefNettaPagata.gridy = 0;
			panelSommePagate.add(getTextFieldIrpefNettaPagata(), gbc_textFieldIrpefNettaPagata);
			GridBagConstraints gbc_labelAddComAnticipoAc = new GridBagConstraints();
			gbc_labelAddComAnticipoAc.anchor = GridBagConstraints.WEST;
			gbc_labelAddComAnticipoAc.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComAnticipoAc.gridx = 0;
			gbc_labelAddComAnticipoAc.gridy = 1;
			panelSommePagate.add(getLabelAddComAnticipoAc(), gbc_labelAddComAnticipoAc);
			GridBagConstraints gbc_textFieldAddComAnticipoAc = new GridBagConstraints();
			gbc_textFieldAddComAnticipoAc.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComAnticipoAc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComAnticipoAc.gridx = 1;
			gbc_textFieldAddComAnticipoAc.gridy = 1;
			panelSommePagate.add(getTextFieldAddComAnticipoAc(), gbc_textFieldAddComAnticipoAc);
			GridBagConstraints gbc_labelAddComSaldoAs = new GridBagConstraints();
			gbc_labelAddComSaldoAs.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoAs.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComSaldoAs.gridx = 0;
			gbc_labelAddComSaldoAs.gridy = 2;
			panelSommePagate.add(getLabelAddComSaldoAs(), gbc_labelAddComSaldoAs);
			GridBagConstraints gbc_textFieldAddComSaldoAs = new GridBagConstraints();
			gbc_textFieldAddComSaldoAs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoAs.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComSaldoAs.gridx = 1;
			gbc_textFieldAddComSaldoAs.gridy = 2;
			panelSommePagate.add(getTextFieldAddComSaldoAs(), gbc_textFieldAddComSaldoAs);
			GridBagConstraints gbc_labelAddRegSaldoAs = new GridBagConstraints();
			gbc_labelAddRegSaldoAs.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoAs.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddRegSaldoAs.gridx = 0;
			gbc_labelAddRegSaldoAs.gridy = 3;
			panelSommePagate.add(getLabelAddRegSaldoAs(), gbc_labelAddRegSaldoAs);
			GridBagConstraints gbc_textFieldAddRegSaldoAs = new GridBagConstraints();
			gbc_textFieldAddRegSaldoAs.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddRegSaldoAs.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoAs.gridx = 1;
			gbc_textFieldAddRegSaldoAs.gridy = 3;
			panelSommePagate.add(getTextFieldAddRegSaldoAs(), gbc_textFieldAddRegSaldoAs);
			GridBagConstraints gbc_checkBoxCessazioneRapporto = new GridBagConstraints();
			gbc_checkBoxCessazioneRapporto.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCessazioneRapporto.gridwidth = 2;
			gbc_checkBoxCessazioneRapporto.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxCessazioneRapporto.gridx = 0;
			gbc_checkBoxCessazioneRapporto.gridy = 4;
			panelSommePagate.add(getCheckBoxCessazioneRapporto(), gbc_checkBoxCessazioneRapporto);
			GridBagConstraints gbc_labelAddComSaldoAc = new GridBagConstraints();
			gbc_labelAddComSaldoAc.anchor = GridBagConstraints.WEST;
			gbc_labelAddComSaldoAc.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddComSaldoAc.gridx = 0;
			gbc_labelAddComSaldoAc.gridy = 5;
			panelSommePagate.add(getLabelAddComSaldoAc(), gbc_labelAddComSaldoAc);
			GridBagConstraints gbc_textFieldAddComSaldoAc = new GridBagConstraints();
			gbc_textFieldAddComSaldoAc.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddComSaldoAc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddComSaldoAc.gridx = 1;
			gbc_textFieldAddComSaldoAc.gridy = 5;
			panelSommePagate.add(getTextFieldAddComSaldoAc(), gbc_textFieldAddComSaldoAc);
			GridBagConstraints gbc_labelAddRegSaldoAc = new GridBagConstraints();
			gbc_labelAddRegSaldoAc.anchor = GridBagConstraints.WEST;
			gbc_labelAddRegSaldoAc.insets = new Insets(5, 10, 5, 10);
			gbc_labelAddRegSaldoAc.gridx = 0;
			gbc_labelAddRegSaldoAc.gridy = 6;
			panelSommePagate.add(getLabelAddRegSaldoAc(), gbc_labelAddRegSaldoAc);
			GridBagConstraints gbc_textFieldAddRegSaldoAc = new GridBagConstraints();
			gbc_textFieldAddRegSaldoAc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAddRegSaldoAc.anchor = GridBagConstraints.WEST;
			gbc_textFieldAddRegSaldoAc.gridx = 1;
			gbc_textFieldAddRegSaldoAc.gridy = 6;
			panelSommePagate.add(getTextFieldAddRegSaldoAc(), gbc_textFieldAddRegSaldoAc);
			GridBagConstraints gbc_panelMotivo = new GridBagConstraints();
			gbc_panelMotivo.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelMotivo.insets = new Insets(5, 10, 10, 10);
			gbc_panelMotivo.gridwidth = 2;
			gbc_panelMotivo.gridx = 0;
			gbc_panelMotivo.gridy = 7;
			panelSommePagate.add(getPanelMotivo(), gbc_panelMotivo);
		}
		return panelSommePagate;
	}

	private MyLabel getLabelIrpefNettaPagata() {
		if (labelIrpefNettaPagata == null) {
			labelIrpefNettaPagata = new MyLabel("Irpef netta");
		}
		return labelIrpefNettaPagata;
	}

	/**
	 * The default text of this and the other surcharge labels is only shown until updateFields
	 * replaces it with the year-specific wording.
	 */
	private MyLabel getLabelAddComAnticipoAc() {
		if (labelAddComAnticipoAc == null) {
			labelAddComAnticipoAc = new MyLabel("Addiz. comunale anticipo");
		}
		return labelAddComAnticipoAc;
	}

	private MyLabel getLabelAddComSaldoAs() {
		if (labelAddComSaldoAs == null) {
			labelAddComSaldoAs = new MyLabel("Addiz. comunale saldo pagato l'anno successivo");
		}
		return labelAddComSaldoAs;
	}

	private MyLabel getLabelAddRegSaldoAs() {
		if (labelAddRegSaldoAs == null) {
			labelAddRegSaldoAs = new MyLabel("Addiz. regionale saldo pagato l'anno successivo");
		}
		return labelAddRegSaldoAs;
	}

	/**
	 * Created read-only, but initialize later sets it editable.
	 */
	private CurrencyFormattedTextField getTextFieldIrpefNettaPagata() {
		if (textFieldIrpefNettaPagata == null) {
			textFieldIrpefNettaPagata = new CurrencyFormattedTextField(140);
			textFieldIrpefNettaPagata.setEditable(false);
		}
		return textFieldIrpefNettaPagata;
	}

	private CurrencyFormattedTextField getTextFieldAddComAnticipoAc() {
		if (textFieldAddComAnticipoAc == null) {
			textFieldAddComAnticipoAc = new CurrencyFormattedTextField(140);
		}
		return textFieldAddComAnticipoAc;
	}

	private CurrencyFormattedTextField getTextFieldAddComSaldoAs() {
		if (textFieldAddComSaldoAs == null) {
			textFieldAddComSaldoAs = new CurrencyFormattedTextField(140);
		}
		return textFieldAddComSaldoAs;
	}

	private CurrencyFormattedTextField getTextFieldAddRegSaldoAs() {
		if (textFieldAddRegSaldoAs == null) {
			textFieldAddRegSaldoAs = new CurrencyFormattedTextField(140);
		}
		return textFieldAddRegSaldoAs;
	}

	private MyLabel getLabelAddComSaldoAc() {
		if (labelAddComSaldoAc == null) {
			labelAddComSaldoAc = new MyLabel("Addiz. comunale saldo anno corrente");
		}
		return labelAddComSaldoAc;
	}

	private CurrencyFormattedTextField getTextFieldAddComSaldoAc() {
		if (textFieldAddComSaldoAc == null) {
			textFieldAddComSaldoAc = new CurrencyFormattedTextField(140);
		}
		return textFieldAddComSaldoAc;
	}

	private MyLabel getLabelAddRegSaldoAc() {
		if (labelAddRegSaldoAc == null) {
			labelAddRegSaldoAc = new MyLabel("Addiz. regionale saldo anno corrente");
		}
		return labelAddRegSaldoAc;
	}

	private CurrencyFormattedTextField getTextFieldAddRegSaldoAc() {
		if (textFieldAddRegSaldoAc == null) {
			textFieldAddRegSaldoAc = new CurrencyFormattedTextField(140);
		}
		return textFieldAddRegSaldoAc;
	}
	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private MyPanelBase getPanelValoriParziali() {
		// Four rows: deductions, taxable income for open-ended and fixed-term contracts, and days
		// of work. These are the values saveIrpef writes and calcDetrazLav reads. The labels of
		// rows 1 to 3 are locals never referenced again; the fields use a right inset of 0.
		if (panelValoriParziali == null) {
			panelValoriParziali = new MyPanelBase();
			panelValoriParziali.setBorderTitle("Valori parziali, non registrati in PagheOpen");
			GridBagLayout gbl_panelValoriParziali = new GridBagLayout();
			gbl_panelValoriParziali.columnWeights = new double[]{0.0, 0.0};
			panelValoriParziali.setLayout(gbl_panelValoriParziali);
			GridBagConstraints gbc_labelImponFiscNettoTempoIndet_1 = new GridBagConstraints();
			gbc_labelImponFiscNettoTempoIndet_1.anchor = GridBagConstraints.WEST;
			gbc_labelImponFiscNettoTempoIndet_1.insets = new Insets(10, 10, 5, 10);
			gbc_labelImponFiscNettoTempoIndet_1.gridx = 0;
			gbc_labelImponFiscNettoTempoIndet_1.gridy = 0;
			panelValoriParziali.add(getLabelImponFiscNettoTempoIndet_1(), gbc_labelImponFiscNettoTempoIndet_1);
			GridBagConstraints gbc_textFieldDeduzAltro = new GridBagConstraints();
			gbc_textFieldDeduzAltro.anchor = GridBagConstraints.WEST;
			gbc_textFieldDeduzAltro.insets = new Insets(10, 10, 5, 0);
			gbc_textFieldDeduzAltro.gridx = 1;
			gbc_textFieldDeduzAltro.gridy = 0;
			panelValoriParziali.add(getTextFieldDeduzAltro(), gbc_textFieldDeduzAltro);
			final MyLabel labelImponFiscNettoTempoIndet = new MyLabel("Imponibile fiscale netto a tempo indeterminato");
			GridBagConstraints gbc_labelImponFiscNettoTempoIndet = new GridBagConstraints();
			gbc_labelImponFiscNettoTempoIndet.anchor = GridBagConstraints.WEST;
			gbc_labelImponFiscNettoTempoIndet.insets = new Insets(5, 10, 5, 10);
			gbc_labelImponFiscNettoTempoIndet.gridx = 0;
			gbc_labelImponFiscNettoTempoIndet.gridy = 1;
			panelValoriParziali.add(labelImponFiscNettoTempoIndet, gbc_labelImponFiscNettoTempoIndet);
			GridBagConstraints gbc_textFieldImponFiscNettoTempoIndet = new GridBagConstraints();
			gbc_textFieldImponFiscNettoTempoIndet.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldImponFiscNettoTempoIndet.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldImponFiscNettoTempoIndet.gridx = 1;
			gbc_textFieldImponFiscNettoTempoIndet.gridy = 1;
			panelValoriParziali.add(getTextFieldImponFiscNettoTempoIndet(), gbc_textFieldImponFiscNettoTempoIndet);
			final MyLabel labelImponFiscNettoTempoDet = new MyLabel("Imponibile fiscale netto a tempo determinato");
			GridBagConstraints gbc_labelImponFiscNettoTempoDet = new GridBagConstraints();
			gbc_labelImponFiscNettoTempoDet.anchor = GridBagConstraints.WEST;
			gbc_labelImponFiscNettoTempoDet.insets = new Insets(5, 10, 5, 10);
			gbc_labelImponFiscNettoTempoDet.gridx = 0;
			gbc_labelImponFiscNettoTempoDet.gridy = 2;
			panelValoriParziali.add(labelImponFiscNettoTempoDet, gbc_labelImponFiscNettoTempoDet);
			GridBagConstraints gbc_textFieldImponFiscNettoTempoDet = new GridBagConstraints();
			gbc_textFieldImponFiscNettoTempoDet.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldImponFiscNettoTempoDet.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldImponFiscNettoTempoDet.gridx = 1;
			gbc_textFieldImponFiscNettoTempoDet.gridy = 2;
			panelValoriParziali.add(getTextFieldImponFiscNettoTempoDet(), gbc_textFieldImponFiscNettoTempoDet);
			final MyLabel labelRifGgLavIrpef = new MyLabel("Riferito a giorni di lavoro irpef");
			GridBagConstraints gbc_labelRifGgLavIrpef = new GridBagConstraints();
			gbc_labelRifGgLavIrpef.insets = new Insets(5, 10, 10, 10);
			gbc_labelRifGgLavIrpef.anchor = GridBagConstraints.WEST;
			gbc_labelRifGgLavIrpef.gridx = 0;
			gbc_labelRifGgLavIrpef.gridy = 3;
			panelValoriParziali.add(labelRifGgLavIrpef, gbc_labelRifGgLavIrpef);
			GridBagConstraints gbc_textFieldRifGgLavIrpef = new GridBagConstraints();
			gbc_textFieldRifGgLavIrpef.insets = new Insets(5, 10, 10, 0);
			gbc_textFieldRifGgLavIrpef.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldRifGgLavIrpef.gridx = 1;
			gbc_textFieldRifGgLavIrpef.gridy = 3;
			panelValoriParziali.add(getTextFieldRifGgLavIrpef(), gbc_textFieldRifGgLavIrpef);
		}
		return panelValoriParziali;
	}
	
	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private MyPanelBase getPanelDetrazApp() {
		// Three columns. The Calcola button sits only in row 0, beside the work-deduction field it
		// fills. Rows 1 to 7 hold the other deduction types and row 8 the read-only total. The
		// grid order differs from the order in the load and save methods, which pair fields by
		// getter, not by position.
		if (panelDetrazApp == null) {
			panelDetrazApp = new MyPanelBase();
			panelDetrazApp.setBorderTitle("Detrazioni applicate in corso di anno");
			panelDetrazApp.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelDetrazLav = new GridBagConstraints();
			gbc_labelDetrazLav.insets = new Insets(10, 10, 5, 10);
			gbc_labelDetrazLav.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazLav.gridx = 0;
			gbc_labelDetrazLav.gridy = 0;
			MyLabel labelDetrazLav = new MyLabel("Detrazioni da lavoro");
			panelDetrazApp.add(labelDetrazLav, gbc_labelDetrazLav);
			GridBagConstraints gbc_textFieldDetrazLav = new GridBagConstraints();
			gbc_textFieldDetrazLav.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDetrazLav.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDetrazLav.gridx = 1;
			gbc_textFieldDetrazLav.gridy = 0;
			panelDetrazApp.add(getTextFieldDetrazLav(), gbc_textFieldDetrazLav);
			GridBagConstraints gbc_buttonCalcDetrazLav = new GridBagConstraints();
			gbc_buttonCalcDetrazLav.anchor = GridBagConstraints.WEST;
			gbc_buttonCalcDetrazLav.insets = new Insets(10, 10, 5, 10);
			gbc_buttonCalcDetrazLav.gridx = 2;
			gbc_buttonCalcDetrazLav.gridy = 0;
			panelDetrazApp.add(getButtonCalcDetrazLav(), gbc_buttonCalcDetrazLav);
			GridBagConstraints gbc_labelUltDetraz = new GridBagConstraints();
			gbc_labelUltDetraz.insets = new Insets(5, 10, 5, 10);
			gbc_labelUltDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelUltDetraz.gridx = 0;
			gbc_labelUltDetraz.gridy = 1;
			MyLabel labelUltDetraz = new MyLabel("Ulteriore detrazione");
			panelDetrazApp.add(labelUltDetraz, gbc_labelUltDetraz);
			GridBagConstraints gbc_textFieldUltDetraz = new GridBagConstraints();
			gbc_textFieldUltDetraz.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldUltDetraz.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldUltDetraz.gridx = 1;
			gbc_textFieldUltDetraz.gridy = 1;
			panelDetrazApp.add(getCurrencyFormattedTextFieldDetrazUlteriore(), gbc_textFieldUltDetraz);
			GridBagConstraints gbc_labelDetrazFigli = new GridBagConstraints();
			gbc_labelDetrazFigli.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazFigli.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazFigli.gridx = 0;
			gbc_labelDetrazFigli.gridy = 2;
			MyLabel labelDetrazFigli = new MyLabel("Detrazioni figli");
			panelDetrazApp.add(labelDetrazFigli, gbc_labelDetrazFigli);
			GridBagConstraints gbc_textFieldDetrazFigli = new GridBagConstraints();
			gbc_textFieldDetrazFigli.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazFigli.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDetrazFigli.gridx = 1;
			gbc_textFieldDetrazFigli.gridy = 2;
			panelDetrazApp.add(getTextFieldDetrazFigli(), gbc_textFieldDetrazFigli);
			GridBagConstraints gbc_labelDetrazFamNum = new GridBagConstraints();
			gbc_labelDetrazFamNum.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazFamNum.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazFamNum.gridx = 0;
			gbc_labelDetrazFamNum.gridy = 3;
			MyLabel labelDetrazFamNum = new MyLabel("Detraz. famiglie numerose");
			panelDetrazApp.add(labelDetrazFamNum, gbc_labelDetrazFamNum);
			GridBagConstraints gbc_textFieldDetrazFamNum = new GridBagConstraints();
			gbc_textFieldDetrazFamNum.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazFamNum.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDetrazFamNum.gridx = 1;
			gbc_textFieldDetrazFamNum.gridy = 3;
			panelDetrazApp.add(getTextFieldDetrazFamNum(), gbc_textFieldDetrazFamNum);
			GridBagConstraints gbc_labelDetrazConiuge = new GridBagConstraints();
			gbc_labelDetrazConiuge.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazConiuge.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazConiuge.gridx = 0;
			gbc_labelDetrazConiuge.gridy = 4;
			MyLabel labelDetrazConiuge = new MyLabel("Detrazioni coniuge");
			panelDetrazApp.add(labelDetrazConiuge, gbc_labelDetrazConiuge);
			GridBagConstraints gbc_textFieldDetrazConiuge = new GridBagConstraints();
			gbc_textFieldDetrazConiuge.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazConiuge.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDetrazConiuge.gridx = 1;
			gbc_textFieldDetrazConiuge.gridy = 4;
			panelDetrazApp.add(getTextFieldDetrazConiuge(), gbc_textFieldDetrazConiuge);
			GridBagConstraints gbc_labelDetrazAltroRedd = new GridBagConstraints();
			gbc_labelDetrazAltroRedd.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazAltroRedd.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazAltroRedd.gridx = 0;
			gbc_labelDetrazAltroRedd.gridy = 5;
			MyLabel labelDetrazAltroRedd = new MyLabel("Detrazioni altro reddito");
			panelDetrazApp.add(labelDetrazAltroRedd, gbc_labelDetrazAltroRedd);
			GridBagConstraints gbc_currencyFormattedTextFieldDetrazAltroRedditoCustom = new GridBagConstraints();
			gbc_currencyFormattedTextFieldDetrazAltroRedditoCustom.insets = new Insets(5, 10, 5, 10);
			gbc_currencyFormattedTextFieldDetrazAltroRedditoCustom.fill = GridBagConstraints.HORIZONTAL;
			gbc_currencyFormattedTextFieldDetrazAltroRedditoCustom.gridx = 1;
			gbc_currencyFormattedTextFieldDetrazAltroRedditoCustom.gridy = 5;
			panelDetrazApp.add(getCurrencyFormattedTextFieldDetrazAltroRedditoCustom(), gbc_currencyFormattedTextFieldDetrazAltroRedditoCustom);
			GridBagConstraints gbc_labelDetrazAltroFam = new GridBagConstraints();
			gbc_labelDetrazAltroFam.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazAltroFam.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazAltroFam.gridx = 0;
			gbc_labelDetrazAltroFam.gridy = 6;
			MyLabel labelDetrazAltroFam = new MyLabel("Detrazioni altro familiare");
			panelDetrazApp.add(labelDetrazAltroFam, gbc_labelDetrazAltroFam);
			GridBagConstraints gbc_textFieldDetrazAltroFam = new GridBagConstraints();
			gbc_textFieldDetrazAltroFam.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazAltroFam.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDetrazAltroFam.gridx = 1;
			gbc_textFieldDetrazAltroFam.gridy = 6;
			panelDetrazApp.add(getTextFieldDetrazAltroFam(), gbc_textFieldDetrazAltroFam);
			GridBagConstraints gbc_labelDetrazAltro = new GridBagConstraints();
			gbc_labelDetrazAltro.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazAltro.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazAltro.gridx = 0;
			gbc_labelDetrazAltro.gridy = 7;
			MyLabel labelDetrazAltro = new MyLabel("Detrazioni altro");
			panelDetrazApp.add(labelDetrazAltro, gbc_labelDetrazAltro);
			GridBagConstraints gbc_textFieldDetrazAltro = new GridBagConstraints();
			gbc_textFieldDetrazAltro.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazAltro.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDetrazAltro.gridx = 1;
			gbc_textFieldDetrazAltro.gridy = 7;
			panelDetrazApp.add(getTextFieldDetrazAltro(), gbc_textFieldDetrazAltro);
			GridBagConstraints gbc_labelDetrazTot = new GridBagConstraints();
			gbc_labelDetrazTot.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazTot.insets = new Insets(5, 10, 10, 10);
			gbc_labelDetrazTot.gridx = 0;
			gbc_labelDetrazTot.gridy = 8;
			MyLabel labelDetrazTot = new MyLabel("Totale");
			panelDetrazApp.add(labelDetrazTot, gbc_labelDetrazTot);
			GridBagConstraints gbc_textFieldDetrazTot = new GridBagConstraints();
			gbc_textFieldDetrazTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDetrazTot.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldDetrazTot.gridx = 1;
			gbc_textFieldDetrazTot.gridy = 8;
			panelDetrazApp.add(getTextFieldDetrazTot(), gbc_textFieldDetrazTot);
		}
		return panelDetrazApp;
	}

	/**
	 * Read with getShort by saveIrpef and with getInteger by calcDetrazLav; its tooltip marks the
	 * count as calendar days.
	 */
	private IntegerFormattedTextField getTextFieldRifGgLavIrpef() {
		if (textFieldRifGgLavIrpef == null) {
			textFieldRifGgLavIrpef = new IntegerFormattedTextField(140);
			textFieldRifGgLavIrpef.setToolTipText("Giorni solari");
		}
		return textFieldRifGgLavIrpef;
	}

	/**
	 * This field and the fixed-term one below are added together by calcDetrazLav to form the
	 * taxable income.
	 */
	private CurrencyFormattedTextField getTextFieldImponFiscNettoTempoIndet() {
		if (textFieldImponFiscNettoTempoIndet == null) {
			textFieldImponFiscNettoTempoIndet = new CurrencyFormattedTextField(140);
		}
		return textFieldImponFiscNettoTempoIndet;
	}

	private CurrencyFormattedTextField getTextFieldImponFiscNettoTempoDet() {
		if (textFieldImponFiscNettoTempoDet == null) {
			textFieldImponFiscNettoTempoDet = new CurrencyFormattedTextField(140);
		}
		return textFieldImponFiscNettoTempoDet;
	}

	private CurrencyFormattedTextField getTextFieldDetrazLav() {
		if (textFieldDetrazLav == null) {
			textFieldDetrazLav = new CurrencyFormattedTextField(140);
		}
		return textFieldDetrazLav;
	}

	private CurrencyFormattedTextField getTextFieldDetrazFigli() {
		if (textFieldDetrazFigli == null) {
			textFieldDetrazFigli = new CurrencyFormattedTextField(140);
			// Created read-only like the other deduction fields; initialize makes all of them
			// editable except the total.
			textFieldDetrazFigli.setEditable(false);
		}
		return textFieldDetrazFigli;
	}

	private CurrencyFormattedTextField getTextFieldDetrazConiuge() {
		if (textFieldDetrazConiuge == null) {
			textFieldDetrazConiuge = new CurrencyFormattedTextField(140);
			textFieldDetrazConiuge.setEditable(false);
		}
		return textFieldDetrazConiuge;
	}

	private CurrencyFormattedTextField getCurrencyFormattedTextFieldDetrazAltroRedditoCustom() {
		if (currencyFormattedTextFieldDetrazAltroRedditoCustom == null) {
			currencyFormattedTextFieldDetrazAltroRedditoCustom = new CurrencyFormattedTextField(140);
			currencyFormattedTextFieldDetrazAltroRedditoCustom.setEditable(false);
		}
		return currencyFormattedTextFieldDetrazAltroRedditoCustom;
	}

	private CurrencyFormattedTextField getTextFieldDetrazAltro() {
		if (textFieldDetrazAltro == null) {
			textFieldDetrazAltro = new CurrencyFormattedTextField(140);
			textFieldDetrazAltro.setEditable(false);
		}
		return textFieldDetrazAltro;
	}

	private CurrencyFormattedTextField getTextFieldDetrazAltroFam() {
		if (textFieldDetrazAltroFam == null) {
			textFieldDetrazAltroFam = new CurrencyFormattedTextField(140);
			textFieldDetrazAltroFam.setEditable(false);
		}
		return textFieldDetrazAltroFam;
	}

	private CurrencyFormattedTextField getTextFieldDetrazFamNum() {
		if (textFieldDetrazFamNum == null) {
			textFieldDetrazFamNum = new CurrencyFormattedTextField(140);
			textFieldDetrazFamNum.setEditable(false);
		}
		return textFieldDetrazFamNum;
	}
	/**
	 * Public so callers can drop the paid data of a year; a null record is skipped. The window is
	 * passed on to delPagatoAnno.
	 */
	public void deletePagato(Posizionefiscaleanno pfa, Window win) {
		if (pfa != null) {
			pfa.delPagatoAnno(win);
		}
	}
	/**
	 * Must be called before updateFields or save, since both read the year only through this
	 * field.
	 */
	public void setAnno(int anno) {
		this.anno = anno;
	}
	/**
	 * The only deduction field that initialize leaves read-only. It is filled solely from the
	 * record's total when loading and is never saved.
	 */
	private CurrencyFormattedTextField getTextFieldDetrazTot() {
		if (textFieldDetrazTot == null) {
			textFieldDetrazTot = new CurrencyFormattedTextField(140);
			textFieldDetrazTot.setEditable(false);
		}
		return textFieldDetrazTot;
	}
	/**
	 * Finds next year's paid record by the year record's own worker and annoriferimento + 1, not
	 * by the session worker. It sets that record's municipal saldo and regional amounts to null
	 * and does nothing when either record is missing. It does not commit; save commits at its end.
	 */
	public void azzeraAddizAnnoSuccPagate(Posizionefiscaleanno pfa) {

		if (pfa != null) {
			final Lavoratore l = pfa.getToLavoratore();
			final Posizionefiscaleannopagato pfaPagataAnnoSucc = Posizionefiscaleannopagato.get(l, pfa.getAnnoriferimento() + 1);
			if (pfaPagataAnnoSucc != null) {
				pfaPagataAnnoSucc.setAddizcomunaleSaldo(null);
				pfaPagataAnnoSucc.setAddizregionale(null);
			}
		}
		
	}
	/**
	 * Backs the "Ulteriore detrazione" row; its value is loaded from and saved to detrazulteriore.
	 */
	private CurrencyFormattedTextField getCurrencyFormattedTextFieldDetrazUlteriore() {
		if (textFieldUltDetraz == null) {
			textFieldUltDetraz = new CurrencyFormattedTextField(140);
			textFieldUltDetraz.setToolTipText("L'ulteriore detrazione verrà ricalcolata sulla base del reddito imponibile e delle giornate di lavoro utili ai fini Irpef");
			textFieldUltDetraz.setEditable(false);
		}
		return textFieldUltDetraz;
	}
	/**
	 * Single row: the previous withholding agent's fiscal code, loaded from and saved to
	 * cfprecedentesostituto.
	 */
	private MyPanelBase getPanelUltimaPosLav() {
		if (panelUltimaPosLav == null) {
			panelUltimaPosLav = new MyPanelBase();
			panelUltimaPosLav.setBorderTitle("Ultima posizione lavorativa");
			panelUltimaPosLav.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelCfPrecSost = new GridBagConstraints();
			gbc_labelCfPrecSost.insets = new Insets(10, 10, 10, 5);
			gbc_labelCfPrecSost.anchor = GridBagConstraints.WEST;
			gbc_labelCfPrecSost.gridx = 0;
			gbc_labelCfPrecSost.gridy = 0;
			MyLabel labelCfPrecSost = new MyLabel("Codice fiscale precedente sostituto");
			panelUltimaPosLav.add(labelCfPrecSost, gbc_labelCfPrecSost);
			GridBagConstraints gbc_textFieldCfPrecSost = new GridBagConstraints();
			gbc_textFieldCfPrecSost.anchor = GridBagConstraints.WEST;
			gbc_textFieldCfPrecSost.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldCfPrecSost.gridx = 1;
			gbc_textFieldCfPrecSost.gridy = 0;
			panelUltimaPosLav.add(getTextFieldCfPrecSost(), gbc_textFieldCfPrecSost);
		}
		return panelUltimaPosLav;
	}

	/**
	 * Free text with no format check in this panel. save stores whatever getText returns.
	 */
	private MyTextField getTextFieldCfPrecSost() {
		if (textFieldCfPrecSost == null) {
			textFieldCfPrecSost = new MyTextField();
		}
		return textFieldCfPrecSost;
	}
	/**
	 * Built once. Each click runs calcDetrazLav, which changes only the work-deduction field and
	 * does not commit.
	 */
	private UFlatButton getButtonCalcDetrazLav() {
		if (buttonCalcDetrazLav == null) {
			buttonCalcDetrazLav = new UFlatButton("Calcola");
			buttonCalcDetrazLav.setSmallIcon("calculator");
			buttonCalcDetrazLav.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							calcDetrazLav();
						}
					});
		}
		return buttonCalcDetrazLav;
	}

	/**
	 * Fetches the year and paid records with creation, then computes the work deduction from what
	 * is typed now, not from what is stored. For example, 20,000.00 in the open-ended field,
	 * 5,000.00 in the fixed-term field and 365 days send 25,000.00 and 365 to
	 * calcDetrazLavPosMancanti. The result is shown in the work-deduction field and is saved only
	 * when save runs.
	 */
	private void calcDetrazLav() {
		Lavoratore l = this.getLavoratore();
		Posizionefiscaleanno pfa = this.getPosizioneFiscaleAnno(true);
		Posizionefiscaleannopagato pfaPagata = Posizionefiscaleannopagato.getOrCreate(l, pfa.getAnnoriferimento());		
		final int gg = Conversion.toInt(this.getTextFieldRifGgLavIrpef().getInteger());
		final Money imponibileIndet = this.getTextFieldImponFiscNettoTempoIndet().getMoney();
		final Money imponibileDet = this.getTextFieldImponFiscNettoTempoDet().getMoney();
		// sumWithNull combines the two amounts into the single taxable income passed to the
		// calculation.
		final Money imponibile = Money.sumWithNull(imponibileIndet, imponibileDet);
		BigDecimal detrazLav = Money.toBigDecimal(pfaPagata.calcDetrazLavPosMancanti(imponibile, gg));
		this.getTextFieldDetrazLav().setBigDecimal(detrazLav);
	}
	/**
	 * Added to buttonGroup when first created. clearCustomPagato and the default option rely on
	 * this button being selected whenever no other option applies.
	 */
	private MyRadioButton getRadioButtonLavGestitoAltroSw() {
		if (radioButtonLavGestitoAltroSw == null) {
			radioButtonLavGestitoAltroSw = new MyRadioButton("Lavoratore gestito con altro software");
			buttonGroup.add(radioButtonLavGestitoAltroSw);
		}
		return radioButtonLavGestitoAltroSw;
	}
	
	/**
	 * Added to the same group, so selecting it deselects the "altro software" button.
	 */
	private MyRadioButton getRadioButtonConguaglio() {
		if (radioButtonConguaglio == null) {
			radioButtonConguaglio = new MyRadioButton("Conguaglio altra posizione di lavoro");
			buttonGroup.add(radioButtonConguaglio);
		}
		return radioButtonConguaglio;
	}
	/**
	 * The listener reacts to user toggles. Programmatic setSelected calls in the load and clear
	 * paths invoke the handler themselves right after.
	 */
	private JCheckBox getCheckBoxCessazioneRapporto() {
		if (checkBoxCessazioneRapporto == null) {
			checkBoxCessazioneRapporto = new JCheckBox("Cessazione di almeno un rapporto di lavoro");
			checkBoxCessazioneRapporto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxCessazioneRapporto();
				}
			});
		}
		return checkBoxCessazioneRapporto;
	}
	
	/**
	 * Holds the two option radios in two rows; it spans both columns of the paid-sums panel.
	 */
	private MyPanelBase getPanelMotivo() {
		if (panelMotivo == null) {
			panelMotivo = new MyPanelBase();
			panelMotivo.setBorderTitle("Motivo personalizzazione");
			panelMotivo.setLayout(new GridBagLayout());
			GridBagConstraints gbc_radioButtonLavGestitoAltroSw = new GridBagConstraints();
			gbc_radioButtonLavGestitoAltroSw.anchor = GridBagConstraints.WEST;
			gbc_radioButtonLavGestitoAltroSw.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonLavGestitoAltroSw.gridx = 0;
			gbc_radioButtonLavGestitoAltroSw.gridy = 0;
			panelMotivo.add(getRadioButtonLavGestitoAltroSw(), gbc_radioButtonLavGestitoAltroSw);
			GridBagConstraints gbc_radioButtonConguaglio = new GridBagConstraints();
			gbc_radioButtonConguaglio.anchor = GridBagConstraints.WEST;
			gbc_radioButtonConguaglio.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonConguaglio.gridx = 0;
			gbc_radioButtonConguaglio.gridy = 1;
			panelMotivo.add(getRadioButtonConguaglio(), gbc_radioButtonConguaglio);
		}
		return panelMotivo;
	}

	/**
	 * Enables the two "Ac" fields only when cessation is checked, and empties them on every call.
	 * Toggling the box therefore discards amounts already typed there. updateFieldsAddizCustom
	 * calls it before, not after, filling those fields.
	 */
	private void changedCheckBoxCessazioneRapporto() {
		final boolean cessazione = this.getCheckBoxCessazioneRapporto().isSelected();
		this.getTextFieldAddComSaldoAc().setEnabled(cessazione);
		this.getTextFieldAddRegSaldoAc().setEnabled(cessazione);
		this.getTextFieldAddComSaldoAc().clear();
		this.getTextFieldAddRegSaldoAc().clear();
	}
	/**
	 * The constructor text is replaced at once by setText. This label names the deductions field
	 * in row 0 of the partial-values panel.
	 */
	private MyLabel getLabelImponFiscNettoTempoIndet_1() {
		if (labelImponFiscNettoTempoIndet_1 == null) {
			labelImponFiscNettoTempoIndet_1 = new MyLabel("Imponibile fiscale netto a tempo indeterminato");
			labelImponFiscNettoTempoIndet_1.setText("Deduzioni (lavoratori sportivi)");
		}
		return labelImponFiscNettoTempoIndet_1;
	}
	/**
	 * Built with the no-argument constructor, unlike the other currency fields. It is loaded from
	 * and saved to deduzaltre.
	 */
	private CurrencyFormattedTextField getTextFieldDeduzAltro() {
		if (textFieldDeduzAltro == null) {
			textFieldDeduzAltro = new CurrencyFormattedTextField();
		}
		return textFieldDeduzAltro;
	}

}

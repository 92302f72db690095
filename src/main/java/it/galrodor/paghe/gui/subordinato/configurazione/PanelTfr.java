/*
 * Swing panel that edits a worker profile's TFR settings: whether TFR is paid in the payslip and
 * how, a flag stored as profile option 105, and the dated destination records with their linked
 * scelta of fondo tesoreria and complementary pension data. Every component is built lazily by its
 * getter, and the constructor pulls the whole tree in through getPanelCenter. updateFields reads
 * the Profilolavoratore and Subordinato held by the parent panel, clears all controls, then
 * refills them and sets which ones are enabled. save reads the controls back into the profile and
 * its TfrDestinazione and TfrSceltadestinazione rows and commits. Listeners on the combos and
 * radio buttons keep enabled states in step between those calls, and the destination combo's add
 * and delete buttons create or remove records and then reload through updateFields.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloopzione;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrFondotesoreria;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevcompl;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevobbl;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelTfrOpzione;
import it.galrodor.swing.components.comboboxes.ComboBoxAlbocovip;
import it.galrodor.swing.components.comboboxes.ComboBoxTfrFondotesoreria;
import it.galrodor.swing.components.comboboxes.ComboBoxTfrIscrizioneprevcompl;
import it.galrodor.swing.components.comboboxes.ComboBoxTfrIscrizioneprevobbl;
import it.galrodor.swing.components.comboboxes.ComboBoxTfrTipoquota;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelToolTipButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

/**
 * save reads only what the controls currently hold, so it expects updateFields to have loaded the
 * same profile first; the profile itself is fetched again from the parent on every call rather
 * than kept here.
 */
@SuppressWarnings("serial")
public class PanelTfr extends PanelLavConfig {
	
	private static final Logger LOGGER = Logger.getLogger(PanelTfr.class.getName());

	/**
	 * Source of the profile and the subordinato; every method asks it again, so the panel always
	 * acts on whatever profile the parent holds at the moment of the call.
	 */
	private PanelSubConfig panelParent = null;
	
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTfrInBusta = null;
	private MyPanelBase panelPrevCompl = null;
	private MyPanelBase panelSceltaEspl = null;
	private MyPanelBase panelSituazione = null;
	private MyPanelBase panelDestTfr = null;
	private MyLabel labelDestTfrDataScelta = null;
	private UFlatButton toolTipButton = null;
	private MyRadioButton radioButtonSituazioneIntegraleMantenimento = null;
	private MyRadioButton radioButtonSituazioneDestPrevCompl = null;
	private MyRadioButton radioButtonSituazioneSceltaMista = null;
	
	private MyDatePicker datePickerDestTfrDataScelta = null;
	private MyDatePicker datePickerlPrevComplDataAdes = null;
	private MyCheckBox checkBoxDestRettifica = null;
	private MyCheckBox checkBoxRetribContrConTfr;

	/**
	 * Lists the profile's destinations; its selected item is the destination whose date, rettifica
	 * and iscrizione values are shown, and the one save works from.
	 */
	private ComboBoxAddDelTfrOpzione comboBoxDestTfrOpzione = null;
	
	private ComboBoxTfrIscrizioneprevobbl comboBoxSceltaEsplIscrPrevObb = null;
	private ComboBoxTfrIscrizioneprevcompl comboBoxSceltaEsplIscrPrevComp = null;
	private ComboBoxTfrFondotesoreria comboBoxFondoTesoreria = null;
	private ComboBoxAlbocovip comboBoxPrevComplForm = null;
	private ComboBoxTfrTipoquota comboBoxPrevComplTipoQuota = null;

	private PercentFormattedTextField textFieldPrevComplPercPrevCompl = null;

	/**
	 * Two fixed entries, so the index is 0 for automatic, 1 for mensilizzato and -1 for none;
	 * updateFields and save both translate between these indexes and the profile's in-busta
	 * option.
	 */
	private MyJComboBoxWithClear comboBoxTipoCalcoloTfrInBusta = null;

	private boolean updating;

	private MyPanelBase panelFondoTesoreria;
	
	
	public PanelTfr(PanelSubConfig panelParent) {
		super(1);
		
		this.panelParent = panelParent;
		
		setTitle("Tfr");
		
		// getPanelCenter calls every sub-panel getter, which in turn call the control getters, so
		// this one call creates the whole component tree.
		addPanel(getPanelCenter());
		
		// Makes the three situazione radios mutually exclusive; it reuses the instances the
		// getters already created while the tree was built.
		ButtonGroup bg = new ButtonGroup();
		bg.add(getRadioButtonSituazioneIntegraleMantenimento());
		bg.add(getRadioButtonSituazioneDestPrevCompl());
		bg.add(getRadioButtonSituazioneSceltaMista());
	}
	
	private MyPanelBase getPanelCenter() {
		// Seven rows in column 0, top to bottom: in busta, retribution checkbox, destination,
		// explicit scelta, situazione, fondo tesoreria, complementary pension; the panels span two
		// columns and fill, while the checkbox takes one column anchored west.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_panelTfrInBusta = new GridBagConstraints();
			gbc_panelTfrInBusta.fill = GridBagConstraints.BOTH;
			gbc_panelTfrInBusta.gridwidth = 2;
			gbc_panelTfrInBusta.insets = new Insets(10, 10, 5, 10);
			gbc_panelTfrInBusta.gridx = 0;
			gbc_panelTfrInBusta.gridy = 0;
			panelCenter.add(getPanelTfrInBusta(), gbc_panelTfrInBusta);
			GridBagConstraints gbc_checkBoxRetribContrConTfr = new GridBagConstraints();
			gbc_checkBoxRetribContrConTfr.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRetribContrConTfr.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxRetribContrConTfr.gridx = 0;
			gbc_checkBoxRetribContrConTfr.gridy = 1;
			panelCenter.add(getCheckBoxRetribContrConTfr(), gbc_checkBoxRetribContrConTfr);
			GridBagConstraints gbc_panelDestTfr = new GridBagConstraints();
			gbc_panelDestTfr.insets = new Insets(5, 10, 5, 10);
			gbc_panelDestTfr.fill = GridBagConstraints.BOTH;
			gbc_panelDestTfr.gridwidth = 2;
			gbc_panelDestTfr.gridx = 0;
			gbc_panelDestTfr.gridy = 2;
			panelCenter.add(getPanelDestTfr(), gbc_panelDestTfr);
			GridBagConstraints gbc_panelSceltaEspl = new GridBagConstraints();
			gbc_panelSceltaEspl.gridwidth = 2;
			gbc_panelSceltaEspl.insets = new Insets(5, 10, 5, 10);
			gbc_panelSceltaEspl.fill = GridBagConstraints.BOTH;
			gbc_panelSceltaEspl.gridx = 0;
			gbc_panelSceltaEspl.gridy = 3;
			panelCenter.add(getPanelSceltaEspl(), gbc_panelSceltaEspl);
			GridBagConstraints gbc_panelSituazione = new GridBagConstraints();
			gbc_panelSituazione.gridwidth = 2;
			gbc_panelSituazione.insets = new Insets(5, 10, 5, 10);
			gbc_panelSituazione.fill = GridBagConstraints.BOTH;
			gbc_panelSituazione.gridx = 0;
			gbc_panelSituazione.gridy = 4;
			panelCenter.add(getPanelSituazione(), gbc_panelSituazione);
			GridBagConstraints gbc_panelFondoTesoreria = new GridBagConstraints();
			gbc_panelFondoTesoreria.gridwidth = 2;
			gbc_panelFondoTesoreria.insets = new Insets(5, 10, 5, 10);
			gbc_panelFondoTesoreria.fill = GridBagConstraints.BOTH;
			gbc_panelFondoTesoreria.gridx = 0;
			gbc_panelFondoTesoreria.gridy = 5;
			panelCenter.add(getPanelFondoTesoreria(), gbc_panelFondoTesoreria);
			GridBagConstraints gbc_panelPrevCompl = new GridBagConstraints();
			gbc_panelPrevCompl.fill = GridBagConstraints.BOTH;
			gbc_panelPrevCompl.gridwidth = 2;
			gbc_panelPrevCompl.insets = new Insets(5, 10, 10, 10);
			gbc_panelPrevCompl.gridx = 0;
			gbc_panelPrevCompl.gridy = 6;
			panelCenter.add(getPanelPrevCompl(), gbc_panelPrevCompl);
		}
		return panelCenter;
	}
	

	/**
	 * Reloads all controls from the parent's current profile. clearFields runs first so nothing
	 * from a previously shown profile survives and every control starts from empty; profiloLav is
	 * dereferenced below without a null check, so the parent must hold a profile.
	 */
	protected void updateFields() {		
		clearFields();		
		
		boolean tfrBustaEnabled = false;
		boolean retribContrConTrfEnabled = false;
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		Subordinato sub = panelParent.getSubordinato();
		// With no subordinato both flags stay false, so the in-busta combo and the retribution
		// checkbox end up disabled.
		if (sub!=null) {			
			if (sub.isTfrInBustaPrevisto()) {
				tfrBustaEnabled = true;
			}		
			
			InpsTipocontribuzione tipoContrib = sub.getToInpsTipocontribuzione();
			if (tipoContrib!=null) {
				// The retribution checkbox becomes available only when the contribution type
				// reports isIntermittente or isSpett, or the subordinato reports isExEnpals; a
				// null contribution type leaves it off.
				if (tipoContrib.isIntermittente() || sub.isExEnpals() || tipoContrib.isSpett()) {
					retribContrConTrfEnabled = true;
				}
			}
		}
		getComboBoxTipoCalcoloTfrInBusta().setEnabled(tfrBustaEnabled);
		
		// Maps the stored option to a combo index: calcolo automatico gives 0, sempre mensilizzato
		// gives 1, anything else leaves -1, which shows no selection.
		int index = -1;
		if (profiloLav.isTfrInBustaCalcoloAutomatico()) {
			index=0;
		} else if (profiloLav.isTfrInBustaCalcoloSempreMensilizzato()) {
			index=1;
		}
		
		getComboBoxTipoCalcoloTfrInBusta().setSelectedIndex(index);	// fa scattare l'actionListener che chiama changedTfrInBusta()
		// The direct call applies the enabled states for the index just set even if setting it
		// raised no event; the retribution checkbox's enabled state it sets is then replaced just
		// below by retribContrConTrfEnabled.
		changedTfrInBusta();
			
		// retrib contrattuale comprensiva di tfr	
		getCheckBoxRetribContrConTfr().setEnabled(retribContrConTrfEnabled);
			
		// Option id 105 drives the checkbox; save writes the same id back.
		boolean retribContrConTfr = Profiloconfig.isOpzioneEnabled(profiloLav, 105);
		getCheckBoxRetribContrConTfr().setSelected(retribContrConTfr);
			
		// Fills the destination combo with the profile's destinations, then selects the one
		// getLast returns; with none the combo keeps whatever selection load left.
		List<TfrDestinazione> destinazioni = TfrDestinazione.getListDateDesc(profiloLav);
		getComboBoxDestTfrOpzione().load(destinazioni);
		
		TfrDestinazione destinazione = TfrDestinazione.getLast(profiloLav); 					
		if (destinazione != null) {
			getComboBoxDestTfrOpzione().setTfrDestinazione(destinazione);
		}					
		// The fields follow the combo's current selection, which may be null; then the radios are
		// derived from the fondo tesoreria and Covip combos just filled, and this is the only
		// place updateSituazione runs.
		updateFieldsDestinazione(getComboBoxDestTfrOpzione().getTfrDestinazione());
		updateSituazione();
	}

	/**
	 * Copies one destinazione and its scelta into the fields. A null destinazione clears every
	 * field, since each local stays null. The rettifica box is checked only when the destinazione
	 * holds a cancellation request date.
	 */
	private void updateFieldsDestinazione(TfrDestinazione destinazione) {
		Date dataRichCanc = null;
		Date dataScelta = null;
		Date dataAdesione = null;
		TfrIscrizioneprevobbl iscrizObbl = null;
		TfrIscrizioneprevcompl iscrizCompl = null;
		TfrFondotesoreria fondoTesoreria = null;
		TfrTipoquota tipoQuota = null;
		Albocovip alboCovip = null;
		BigDecimal misuraPrevcompl = null;

		if (destinazione != null) {
			dataRichCanc = destinazione.getDatarichiestacancellazione();
			if (dataRichCanc != null) {
				getCheckBoxDestRettifica().setSelected(true);
			}			
			iscrizCompl = destinazione.getToTfrIscrizioneCompl();
			iscrizObbl = destinazione.getToTfrIscrizioneObbl();
			dataScelta = destinazione.getDatascelta();
		}
					
		// A destinazione without a linked scelta still fills its dates and iscrizioni, while fondo
		// tesoreria, Covip form, adesione date, quota type and percentage are emptied.
		TfrSceltadestinazione tfrScelta = TfrSceltadestinazione.get(destinazione);
		if (tfrScelta != null) {							
			fondoTesoreria = tfrScelta.getToTfrFondotesoreria();
			alboCovip = tfrScelta.getToAlbocovip();
			tipoQuota = tfrScelta.getToTfrTipoquota();
			misuraPrevcompl = tfrScelta.getMisurapercprevcompl();
			dataAdesione = tfrScelta.getDataadesione();
		}
		
		// Every control below is written unconditionally, so no value from the previously selected
		// destinazione remains; the box ends checked exactly when dataRichCanc is non-null.
		getCheckBoxDestRettifica().setSelected(dataRichCanc != null);
		getDatePickerDestTfrDataScelta().setDate(dataScelta);
		
		getComboBoxSceltaEsplIscrPrevComp().setTfrIscrizioneprevcompl(iscrizCompl);
		getComboBoxSceltaEsplIscrPrevObb().setTfrIscrizioneprevobbl(iscrizObbl);
	
		getComboBoxFondoTesoreria().setTfrFondotesoreria(fondoTesoreria);
		getComboBoxPrevComplForm().setAlbocovip(alboCovip);
		getDatePickerlPrevComplDataAdes().setDate(dataAdesione);
		getComboBoxPrevComplTipoQuota().setTfrTipoquota(tipoQuota);
		getTextFieldPrevComplPercPrevCompl().setBigDecimal(misuraPrevcompl);		
	}

	/**
	 * Writes the controls back into the profile. The in-busta option is touched only while its
	 * combo is enabled; with the combo disabled tfrInBusta stays false and the destination branch
	 * is taken.
	 */
	@Override
	public void save() {		
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
				
		boolean tfrInBusta = false;
		
		if(getComboBoxTipoCalcoloTfrInBusta().isEnabled()) {
			// Indexes 0 and 1 store the two calcolo options and set tfrInBusta; -1, the cleared
			// combo, stores DISATTIVATO and leaves tfrInBusta false.
			int index = getComboBoxTipoCalcoloTfrInBusta().getSelectedIndex(); 
			if(index==0) {
				tfrInBusta = true;
				Profiloconfig.setOpzioneTfrInBusta(profiloLav, Profiloopzione.OPTIONS_TFR_IN_BUSTA.CALCOLO_AUTOMATICO);
			} else if(index==1){
				tfrInBusta = true;
				Profiloconfig.setOpzioneTfrInBusta(profiloLav, Profiloopzione.OPTIONS_TFR_IN_BUSTA.SEMPRE_MENSILIZZATO);
			} else {
				 Profiloconfig.setOpzioneTfrInBusta(profiloLav, Profiloopzione.OPTIONS_TFR_IN_BUSTA.DISATTIVATO);
			}
		}

		// Everything below depends on the destination selected in the combo; with none selected
		// only option 105 is written.
		TfrDestinazione destinazione = getTfrDestinazione();
		if (destinazione != null) {
			
			TfrTiposcelta tipoScelta = getTipoScelta();	
			Date dataScelta = getDatePickerDestTfrDataScelta().getDate();
			
			// With TFR in busta the destination stored at the picker's date is deleted instead of
			// updated, and option 105 is left as stored; for example, Automatico chosen with the
			// picker on a stored date removes that destination.
			if (tfrInBusta) {  
				TfrDestinazione.delete(TfrDestinazione.get(profiloLav, dataScelta));
				CayennePoConnection.myCommit(0);
			} else {
				boolean retribContrConTfr = getCheckBoxRetribContrConTfr().isSelected();
				Profiloconfig.setOpzioneEnabled(profiloLav, 105, retribContrConTfr);
				
				// A destination without a tipo scelta removes the profile's latest destination,
				// and a missing date only warns; in both cases the block below is skipped, so no
				// scelta is written.
				if(tipoScelta == null) {
					TfrDestinazione.delete(TfrDestinazione.getLast(profiloLav));
				} else if (dataScelta == null) {
					Global.showWarning("Attenzione: indicare la data della scelta");
				}	
					
				if(tipoScelta != null && dataScelta != null) {						
					// The row is found or created from the profile, the picker's date and the
					// selected destination's tipo scelta.
					TfrDestinazione tfrDest = TfrDestinazione.getOrCreate(profiloLav, dataScelta, tipoScelta);
					boolean delFromDb = false;	
					int idTipoRettifica = 0;
					// Rettifica is written as 0 on every save.
					tfrDest.setRettifica(Conversion.intToShort(idTipoRettifica));

					Date dataRichCanc;
					// A checked rettifica box stamps today's date as the cancellation request date
					// on each save, replacing any earlier stamp; an unchecked box clears it to
					// null.
					if (getCheckBoxDestRettifica().isSelected()) {
						dataRichCanc = DateUtils.getTodayDate();
					} else {
						dataRichCanc = null;
					}
					tfrDest.setDatarichiestacancellazione(dataRichCanc);
					
					if (delFromDb) {	
						TfrDestinazione.delete(tfrDest);
					} else {		
						// Empty iscrizione combos fall back to the rows looked up for codes P93
						// and NO, instead of storing null from the UI.
						TfrIscrizioneprevobbl iscrizObbl = getIscizioneObbl();
						if(iscrizObbl == null) {
							iscrizObbl = TfrIscrizioneprevobbl.get("P93");
						}
		
						TfrIscrizioneprevcompl iscrizCompl = getIscizioneComp();
						if(iscrizCompl == null) {
							iscrizCompl = TfrIscrizioneprevcompl.get("NO");
						}
						
						tfrDest.setToTfrIscrizioneObbl(iscrizObbl);
						tfrDest.setToTfrIscrizioneCompl(iscrizCompl);
						
						Albocovip alboCovip = getAlboCovip();
						
						TfrFondotesoreria fondoTesoreria = getFondoTesoreria();
						
						// With neither fondo tesoreria nor Covip form chosen, the scelta row is
						// removed instead of stored empty.
						if(alboCovip == null && fondoTesoreria == null) {
							TfrSceltadestinazione.delete(TfrSceltadestinazione.get(tfrDest));
							CayennePoConnection.myCommit(0);
						} else {		
							
							TfrSceltadestinazione scelta = TfrSceltadestinazione.getOrCreate(tfrDest);
							
							// Fondo tesoreria is stored whether or not a Covip form is set.
							scelta.setToTfrFondotesoreria(fondoTesoreria);
							
							BigDecimal misura = null; 
							TfrTipoquota tipoQuota = null; 
							Date dataAdesione = null;
							// Quota type, adesione date and percentage are kept only with a Covip
							// form; without one they are written as null even if the controls hold
							// values. A fixed quota stores zero, so quota fissa with 3.5 typed
							// gives 0.
							if(alboCovip != null) {
								tipoQuota = getTipoQuota();
								dataAdesione = getDatePickerlPrevComplDataAdes().getDate();	
								misura = getTextFieldPrevComplPercPrevCompl().getBigDecimal();
								if(tipoQuota != null && tipoQuota.isQuotaFissa()) {
									misura = Consts.BD_ZERO;	
								}								
							}	
							
							scelta.setToAlbocovip(alboCovip);
							scelta.setToTfrTipoquota(tipoQuota);
							scelta.setMisurapercprevcompl(misura);
							scelta.setDataadesione(dataAdesione);
							
							// Commits the destination and scelta changes made above in one call.
							CayennePoConnection.myCommit(0);
						}
					}									
				}
			}

		} else {
			Profiloconfig.setOpzioneEnabled(profiloLav, 105, getCheckBoxRetribContrConTfr().isSelected());
			CayennePoConnection.myCommit(0);
		}
		
		// Runs on every path out of save, including those that only showed a warning.
		Global.session.clearPos();
	}	
	
	

	
	/**
	 * Derives the radio from the two combos: fondo tesoreria alone selects integrale mantenimento,
	 * a Covip form alone selects destinazione a previdenza complementare, both select scelta
	 * mista, and with neither no button is set here. setSelected raises no action event, so
	 * updateRadio does not run and no field is cleared.
	 */
	private void updateSituazione() {
		
		// azzero
		getRadioButtonSituazioneIntegraleMantenimento().setSelected(false); 
		getRadioButtonSituazioneDestPrevCompl().setSelected(false);
		getRadioButtonSituazioneSceltaMista().setSelected(false);
		
		Albocovip alboCovip = getAlboCovip();						 
		TfrFondotesoreria fondoTesoreria = getFondoTesoreria();		

		if(fondoTesoreria != null && alboCovip == null) {
			getRadioButtonSituazioneIntegraleMantenimento().setSelected(true);	
		} else if(fondoTesoreria == null && alboCovip != null) {
			getRadioButtonSituazioneDestPrevCompl().setSelected(true);
		} else if(fondoTesoreria != null && alboCovip != null) {
			getRadioButtonSituazioneSceltaMista().setSelected(true);
		}	
	}
	
	/**
	 * Runs when the user clicks a situazione radio. Integrale mantenimento disables the
	 * complementary pension controls, destinazione a previdenza complementare disables fondo
	 * tesoreria, and scelta mista keeps both enabled.
	 */
	protected void updateRadio() {
		boolean fondoTesoreriaEnabled = true;
		boolean prevComplEnabled = true;
		
		if (getRadioButtonSituazioneIntegraleMantenimento().isSelected()) {
			prevComplEnabled = false;
		} else if (getRadioButtonSituazioneDestPrevCompl().isSelected()) {
			fondoTesoreriaEnabled = false;
		} else if (getRadioButtonSituazioneSceltaMista().isSelected()) {
			
		}
		
		// Both groups are emptied on every click, even the one left enabled, so switching from
		// scelta mista to integrale mantenimento also drops the fondo tesoreria already chosen.
		clearFieldsPrevCompl();
		getComboBoxPrevComplForm().setEnabled(prevComplEnabled);
		getComboBoxPrevComplTipoQuota().setEnabled(prevComplEnabled);
		getTextFieldPrevComplPercPrevCompl().setEnabled(prevComplEnabled);
		getDatePickerlPrevComplDataAdes().setEnabled(prevComplEnabled);
		
		clearFieldsPrevObbl();
		getComboBoxFondoTesoreria().setEnabled(fondoTesoreriaEnabled);
	}
	
	private void clearFieldsPrevObbl() {
		getComboBoxFondoTesoreria().reset();
	}
	
	private TfrIscrizioneprevobbl getIscizioneObbl() {
		return getComboBoxSceltaEsplIscrPrevObb().getTfrIscrizioneprevobbl();
	}
	
	private TfrIscrizioneprevcompl getIscizioneComp() {
		return getComboBoxSceltaEsplIscrPrevComp().getTfrIscrizioneprevcompl();
	}
	
	/**
	 * Dereferences the selected destination, so a caller must first make sure one is selected;
	 * save checks this before calling.
	 */
	private TfrTiposcelta getTipoScelta() {
		return getComboBoxDestTfrOpzione().getTfrDestinazione().getToTfrTiposcelta();
	}
	
	private TfrDestinazione getTfrDestinazione() {
		return getComboBoxDestTfrOpzione().getTfrDestinazione();
	}
	
	/**
	 * Clicking it runs updateRadio, which disables the complementary pension controls and clears
	 * both groups.
	 */
	private MyRadioButton getRadioButtonSituazioneIntegraleMantenimento() {
		if (radioButtonSituazioneIntegraleMantenimento == null) {
			radioButtonSituazioneIntegraleMantenimento = new MyRadioButton();
			radioButtonSituazioneIntegraleMantenimento.setText("Integrale mantenimento del Tfr ex art. 2120 del c.c.");
			radioButtonSituazioneIntegraleMantenimento.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonSituazioneIntegraleMantenimento;
	}
	/**
	 * Clicking it runs updateRadio, which disables fondo tesoreria and clears both groups.
	 */
	private MyRadioButton getRadioButtonSituazioneDestPrevCompl() {
		if (radioButtonSituazioneDestPrevCompl == null) {
			radioButtonSituazioneDestPrevCompl = new MyRadioButton();
			radioButtonSituazioneDestPrevCompl.setText("Destinazione dell'intero Tfr a previdenza complem.");
			radioButtonSituazioneDestPrevCompl.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonSituazioneDestPrevCompl;
	}
	/**
	 * Clicking it runs updateRadio, which keeps both groups enabled but still clears them.
	 */
	private MyRadioButton getRadioButtonSituazioneSceltaMista() {
		if (radioButtonSituazioneSceltaMista == null) {
			radioButtonSituazioneSceltaMista = new MyRadioButton();
			radioButtonSituazioneSceltaMista.setText("Scelta mista");
			radioButtonSituazioneSceltaMista.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateRadio();
				}
			});
		}
		return radioButtonSituazioneSceltaMista;
	}
	
	/**
	 * Empties the destination date and both iscrizione combos; the destination combo and the
	 * rettifica box are cleared separately in clearFields.
	 */
	private void clearDestinazione() {
		getDatePickerDestTfrDataScelta().clear();
		getComboBoxSceltaEsplIscrPrevObb().reset();
		getComboBoxSceltaEsplIscrPrevComp().reset();
	}

	/**
	 * Returns every control to empty; the in-busta combo and the retribution checkbox also end
	 * disabled, and updateFields re-enables them as the worker allows.
	 */
	private void clearFields() {
		getCheckBoxRetribContrConTfr().setSelected(false);
		getCheckBoxRetribContrConTfr().setEnabled(false);

		getComboBoxDestTfrOpzione().clear();
		getCheckBoxDestRettifica().setSelected(false);
		
		getComboBoxTipoCalcoloTfrInBusta().setEnabled(false);
		getComboBoxTipoCalcoloTfrInBusta().reset();
		
		clearDestinazione();			
		clearFieldsPrevObbl();
		clearFieldsPrevCompl();	
	}
	
	/**
	 * Derives in busta from the combo: enabled with index 0 or 1 means in busta, which disables
	 * the retribution checkbox and the whole destination, scelta and situazione area; a disabled
	 * combo or index -1 enables it all again. Choosing Mensilizzato, for example, greys out the
	 * rettifica box and all three radios.
	 */
	private void changedTfrInBusta() {
		boolean tfrInBusta = false;
		if(getComboBoxTipoCalcoloTfrInBusta().isEnabled()) {
			int index = getComboBoxTipoCalcoloTfrInBusta().getSelectedIndex(); 
			tfrInBusta = index >= 0;					
		}
		
		getCheckBoxRetribContrConTfr().setEnabled(!tfrInBusta);
		
		getComboBoxDestTfrOpzione().setEnabled(!tfrInBusta);
		getCheckBoxDestRettifica().setEnabled(!tfrInBusta);
		getComboBoxSceltaEsplIscrPrevObb().setEnabled(!tfrInBusta);
		getComboBoxSceltaEsplIscrPrevComp().setEnabled(!tfrInBusta);	
		
		getComboBoxFondoTesoreria().setEnabled(!tfrInBusta);

		getComboBoxPrevComplForm().setEnabled(!tfrInBusta);
		getComboBoxPrevComplTipoQuota().setEnabled(!tfrInBusta);
		getTextFieldPrevComplPercPrevCompl().setEnabled(!tfrInBusta);
		getDatePickerlPrevComplDataAdes().setEnabled(!tfrInBusta);

		getRadioButtonSituazioneIntegraleMantenimento().setEnabled(!tfrInBusta);
		getRadioButtonSituazioneDestPrevCompl().setEnabled(!tfrInBusta);
		getRadioButtonSituazioneSceltaMista().setEnabled(!tfrInBusta);
	}
	
	/**
	 * The selection listener refreshes in order: date label, iscrizione enabling, then field
	 * values. updateFieldsDestinazione runs last, so its date replaces the conventional date that
	 * updateLabelData sets for SP, and updateProfiloLav's enabling replaces the one set in
	 * updateLabelData; the situazione radios are not recomputed here.
	 */
	private ComboBoxAddDelTfrOpzione getComboBoxDestTfrOpzione() {
		if (comboBoxDestTfrOpzione == null) {
			comboBoxDestTfrOpzione = new ComboBoxAddDelTfrOpzione();
			comboBoxDestTfrOpzione.getButtonSearch().setSmallIcon("view");
			comboBoxDestTfrOpzione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateLabelData();
					updateProfiloLav();
					updateFieldsDestinazione(getComboBoxDestTfrOpzione().getTfrDestinazione());
				}
			});
			comboBoxDestTfrOpzione.getButtonAdd().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addNew();
				}
			});
			comboBoxDestTfrOpzione.getButtonDel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					del();
				}
			});
		}
		return comboBoxDestTfrOpzione;
	}
	 
	/**
	 * Asks before adding when the combo already lists destinations, then reads date and tipo from
	 * a new Dialog_OpzioneTfr. A missing date, or one already stored for the profile, warns and
	 * calls addNew again, which repeats the confirmation and opens another dialog; each retry adds
	 * a stack frame until the user cancels or succeeds.
	 */
	protected void addNew() {
		
		String question = "E' già stata effettuata una scelta, vuole aggiungerne un'altra?";			
		boolean confirmed = true;		
		int count = getComboBoxDestTfrOpzione().getItemCount();	
		if(count > 0) {
			confirmed = Global.showConfirm(question);	
		}		
		
		if (confirmed) {		
			Dialog_OpzioneTfr dialog = new Dialog_OpzioneTfr();
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
				
				Date datascelta = dialog.getPanelCenter().getDatePicker().getDate();
				TfrTiposcelta tipoScelta = dialog.getPanelCenter().getComboBoxTipoScelta().getTfrTiposcelta();
				
				// On success the record is created and the panel reloaded through updateFields;
				// updateLabelData then sets the label for the destination updateFields selected.
				if(datascelta != null) {
					TfrDestinazione destinazione = TfrDestinazione.get(profiloLav, datascelta);
					if(destinazione == null) {
						saveNew(datascelta, tipoScelta);
						dialog.dispose();
						updateFields();			
						updateLabelData();
					} else {
						Global.showWarning("Attenzione: configurazione con la data scelta già presente, scegliere un'altra data");
						addNew();
					}						
				} else {
					Global.showWarning("Attenzione: scegliere una data");
					addNew();
				}				
			}
		}				
	}
	/**
	 * Acts only when the profile has at least one stored destination; after confirmation it
	 * deletes the one selected in the combo and reloads the panel.
	 */
	private void del() {
			
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		
		if (ListUtils.isNotEmpty(TfrDestinazione.getList(profiloLav))) {		
			boolean confirm = Global.showDeleteConfirm();
			if (confirm) {				
				TfrDestinazione tfrDestinazione = getComboBoxDestTfrOpzione().getTfrDestinazione();
				TfrDestinazione.delete(tfrDestinazione);		
				updateFields();
				updateLabelData();
			}
		}
	}
	
	/**
	 * addNew has already checked that no destination exists for this date, so getOrCreate creates
	 * a new one here.
	 */
	private void saveNew(Date datascelta, TfrTiposcelta tipoScelta) {
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		TfrDestinazione.getOrCreate(profiloLav, datascelta, tipoScelta);
	}

	/**
	 * Enables the two iscrizione combos only for a destination whose tipo scelta reports
	 * isModalitaEsplicita, and disables them when nothing is selected; a destination with no tipo
	 * scelta throws here.
	 */
	protected void updateProfiloLav() {
		boolean bProfiloLavObbligatorio = false;
		TfrDestinazione destinazione = getTfrDestinazione();
		if (destinazione != null) {
			TfrTiposcelta tipoScelta = destinazione.getToTfrTiposcelta();
			bProfiloLavObbligatorio = tipoScelta.isModalitaEsplicita();
		}
		getComboBoxSceltaEsplIscrPrevObb().setEnabled(bProfiloLavObbligatorio);
		getComboBoxSceltaEsplIscrPrevComp().setEnabled(bProfiloLavObbligatorio);
	}
	
	/**
	 * Chooses the date label from the selected destination's tipo scelta id. T1 and T2 also enable
	 * the iscrizione combos, SP fills the picker with the conventional 31/12/2006, and any id
	 * other than T1, T2, SA, SP, VR or IQ throws a RuntimeException. With no selection the label
	 * keeps its previous text.
	 */
	private void updateLabelData() {
		
		TfrDestinazione destinazione = getTfrDestinazione();
		if (destinazione != null) {
			
			String labelText = "Data (non richiesta)";
			
			TfrTiposcelta tipoScelta = destinazione.getToTfrTiposcelta();
			String id = tipoScelta.getIdtiposcelta();
			
			enableProfiloLav(false);
			if(id.equals("T1")) {
				enableProfiloLav(true);
				labelText = "Data scelta";
			} else if(id.equals("T2")) {
				enableProfiloLav(true);
				labelText = "Data scelta";
			} else if(id.equals("SA")) {
				labelText = "Data termine scelta";
			} else if(id.equals("SP")) {
				labelText = "Data convenzionale";
				Date data = DateUtils.giornomeseannoToDate(31, 12, 2006);
				getDatePickerDestTfrDataScelta().setDate(data);				
			} else if (id.equals("VR"))	{
				labelText = "Data scelta";
			} else if (id.equals("IQ"))	{
				labelText = "Data scelta";
			} else {
				throw new RuntimeException("updateLabelData(): situazione imprevista");
			}
			getLabelDestTfrDataScelta().setText(labelText);
		}
	}
	
	private void enableProfiloLav(boolean b) {
		getComboBoxSceltaEsplIscrPrevComp().setEnabled(b);
		getComboBoxSceltaEsplIscrPrevObb().setEnabled(b);
	}
	
	private MyDatePicker getDatePickerDestTfrDataScelta() {
		if (datePickerDestTfrDataScelta == null) {
			datePickerDestTfrDataScelta = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerDestTfrDataScelta.setEditable(false);
		}
		return datePickerDestTfrDataScelta;
	}
	
	private MyCheckBox getCheckBoxDestRettifica() {
		if (checkBoxDestRettifica == null) {
			checkBoxDestRettifica = new MyCheckBox();
			checkBoxDestRettifica.setText("Rettifica");
			checkBoxDestRettifica.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return checkBoxDestRettifica;
	}

	
	private ComboBoxTfrIscrizioneprevobbl getComboBoxSceltaEsplIscrPrevObb() {
		if (comboBoxSceltaEsplIscrPrevObb == null) {
			comboBoxSceltaEsplIscrPrevObb = new ComboBoxTfrIscrizioneprevobbl();
		}
		return comboBoxSceltaEsplIscrPrevObb;
	}
	private ComboBoxTfrIscrizioneprevcompl getComboBoxSceltaEsplIscrPrevComp() {
		if (comboBoxSceltaEsplIscrPrevComp == null) {
			comboBoxSceltaEsplIscrPrevComp = new ComboBoxTfrIscrizioneprevcompl();
		}
		return comboBoxSceltaEsplIscrPrevComp;
	}
	
	/**
	 * Empties the four complementary pension controls; both updateRadio and clearFields rely on
	 * it.
	 */
	private void clearFieldsPrevCompl() {
		getComboBoxPrevComplForm().reset();
		getComboBoxPrevComplTipoQuota().reset();
		getTextFieldPrevComplPercPrevCompl().clear();
		getDatePickerlPrevComplDataAdes().clear();	
	}
	
	/**
	 * Shows the combo's clean button; an empty fondo tesoreria is what save and updateSituazione
	 * read as no fondo.
	 */
	private ComboBoxTfrFondotesoreria getComboBoxFondoTesoreria() {
		if (comboBoxFondoTesoreria == null) {
			comboBoxFondoTesoreria = new ComboBoxTfrFondotesoreria();
			comboBoxFondoTesoreria.getButtonClean().setVisible(true);
		}
		return comboBoxFondoTesoreria;
	}
	private ComboBoxAlbocovip getComboBoxPrevComplForm() {
		if (comboBoxPrevComplForm == null) {
			comboBoxPrevComplForm = new ComboBoxAlbocovip();
		}
		return comboBoxPrevComplForm;
	}
	private MyDatePicker getDatePickerlPrevComplDataAdes() {
		if (datePickerlPrevComplDataAdes == null) {
			datePickerlPrevComplDataAdes = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerlPrevComplDataAdes;
	}
	private ComboBoxTfrTipoquota getComboBoxPrevComplTipoQuota() {
		if (comboBoxPrevComplTipoQuota == null) {
			comboBoxPrevComplTipoQuota = new ComboBoxTfrTipoquota();
			// A fixed quota clears and disables the percentage, any other quota enables it, and no
			// quota disables it; save follows the same rule by storing zero for a fixed quota.
			comboBoxPrevComplTipoQuota.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {										
					boolean enabled = false;	
					TfrTipoquota tipo = getTipoQuota();
					if(tipo != null) {
						if(tipo.isQuotaFissa() == false) {
							enabled = true;															
						} else {
							getTextFieldPrevComplPercPrevCompl().clear();
						}
					}
					getTextFieldPrevComplPercPrevCompl().setEnabled(enabled);						
				}
			});			
		}
		return comboBoxPrevComplTipoQuota;
	}
	private PercentFormattedTextField getTextFieldPrevComplPercPrevCompl() {
		if (textFieldPrevComplPercPrevCompl == null) {
			textFieldPrevComplPercPrevCompl = new PercentFormattedTextField();
		}
		return textFieldPrevComplPercPrevCompl;
	}
	
	/**
	 * These getters read the current combo selections, not stored data, so updateSituazione and
	 * save see unsaved edits.
	 */
	private TfrTipoquota getTipoQuota() {
		return getComboBoxPrevComplTipoQuota().getTfrTipoquota();
	}

	private TfrFondotesoreria getFondoTesoreria() {
		return getComboBoxFondoTesoreria().getTfrFondotesoreria();
	}
	
	private Albocovip getAlboCovip() {
		return getComboBoxPrevComplForm().getAlbocovip();
	}

	
	/**
	 * Two rows of label and control pairs: form and quota on top, adesione date and percentage
	 * below.
	 */
	private MyPanelBase getPanelPrevCompl() {
		if (panelPrevCompl == null) {
			panelPrevCompl = new MyPanelBase();
			panelPrevCompl.setBorderTitle("Previdenza complementare");
			panelPrevCompl.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelPrevComplForm = new GridBagConstraints();
			gbc_labelPrevComplForm.anchor = GridBagConstraints.WEST;
			gbc_labelPrevComplForm.insets = new Insets(10, 10, 5, 10);
			gbc_labelPrevComplForm.gridx = 0;
			gbc_labelPrevComplForm.gridy = 0;
			MyLabel labelPrevComplForm = new MyLabel("Forma");
			panelPrevCompl.add(labelPrevComplForm, gbc_labelPrevComplForm);
			GridBagConstraints gbc_comboBoxPrevComplForm = new GridBagConstraints();
			gbc_comboBoxPrevComplForm.anchor = GridBagConstraints.WEST;
			gbc_comboBoxPrevComplForm.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxPrevComplForm.gridx = 1;
			gbc_comboBoxPrevComplForm.gridy = 0;
			panelPrevCompl.add(getComboBoxPrevComplForm(), gbc_comboBoxPrevComplForm);
			GridBagConstraints gbc_labelPrevComplTipoQuota = new GridBagConstraints();
			gbc_labelPrevComplTipoQuota.anchor = GridBagConstraints.WEST;
			gbc_labelPrevComplTipoQuota.insets = new Insets(10, 10, 5, 10);
			gbc_labelPrevComplTipoQuota.gridx = 2;
			gbc_labelPrevComplTipoQuota.gridy = 0;
			MyLabel labelPrevComplTipoQuota = new MyLabel("Quota");
			panelPrevCompl.add(labelPrevComplTipoQuota, gbc_labelPrevComplTipoQuota);
			GridBagConstraints gbc_comboBoxPrevComplTipoQuota = new GridBagConstraints();
			gbc_comboBoxPrevComplTipoQuota.anchor = GridBagConstraints.WEST;
			gbc_comboBoxPrevComplTipoQuota.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxPrevComplTipoQuota.gridx = 3;
			gbc_comboBoxPrevComplTipoQuota.gridy = 0;
			panelPrevCompl.add(getComboBoxPrevComplTipoQuota(), gbc_comboBoxPrevComplTipoQuota);
			GridBagConstraints gbc_labelPrevComplDataAdes = new GridBagConstraints();
			gbc_labelPrevComplDataAdes.anchor = GridBagConstraints.WEST;
			gbc_labelPrevComplDataAdes.insets = new Insets(5, 10, 10, 10);
			gbc_labelPrevComplDataAdes.gridx = 0;
			gbc_labelPrevComplDataAdes.gridy = 1;
			MyLabel labelPrevComplDataAdes = new MyLabel("Data adesione");
			panelPrevCompl.add(labelPrevComplDataAdes, gbc_labelPrevComplDataAdes);
			GridBagConstraints gbc_datePickerlPrevComplDataAdes = new GridBagConstraints();
			gbc_datePickerlPrevComplDataAdes.anchor = GridBagConstraints.WEST;
			gbc_datePickerlPrevComplDataAdes.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerlPrevComplDataAdes.gridx = 1;
			gbc_datePickerlPrevComplDataAdes.gridy = 1;
			panelPrevCompl.add(getDatePickerlPrevComplDataAdes(), gbc_datePickerlPrevComplDataAdes);
			GridBagConstraints gbc_labelPrevComplPercPrevCompl = new GridBagConstraints();
			gbc_labelPrevComplPercPrevCompl.anchor = GridBagConstraints.WEST;
			gbc_labelPrevComplPercPrevCompl.insets = new Insets(5, 10, 10, 10);
			gbc_labelPrevComplPercPrevCompl.gridx = 2;
			gbc_labelPrevComplPercPrevCompl.gridy = 1;
			MyLabel labelPrevComplPercPrevCompl = new MyLabel("Percentuale");
			panelPrevCompl.add(labelPrevComplPercPrevCompl, gbc_labelPrevComplPercPrevCompl);
			GridBagConstraints gbc_textFieldPrevComplPercPrevCompl = new GridBagConstraints();
			gbc_textFieldPrevComplPercPrevCompl.anchor = GridBagConstraints.WEST;
			gbc_textFieldPrevComplPercPrevCompl.gridx = 3;
			gbc_textFieldPrevComplPercPrevCompl.gridy = 1;
			gbc_textFieldPrevComplPercPrevCompl.insets = new Insets(5, 10, 10, 10);
			panelPrevCompl.add(getTextFieldPrevComplPercPrevCompl(), gbc_textFieldPrevComplPercPrevCompl);
		}
		return panelPrevCompl;
	}
	/**
	 * One row holding the obligatory and complementary iscrizione combos, which updateProfiloLav
	 * and updateLabelData enable only for explicit choices.
	 */
	private MyPanelBase getPanelSceltaEspl() {
		if (panelSceltaEspl == null) {
			panelSceltaEspl = new MyPanelBase();
			panelSceltaEspl.setBorderTitle("Se modalità di scelta esplicita");
			panelSceltaEspl.setLayout(new GridBagLayout());
			MyLabel labelSceltaEsplIscrPrevObb = new MyLabel("Iscrizione prev. obbligatoria");
			GridBagConstraints gbc_labelSceltaEsplIscrPrevObb = new GridBagConstraints();
			gbc_labelSceltaEsplIscrPrevObb.anchor = GridBagConstraints.WEST;
			gbc_labelSceltaEsplIscrPrevObb.insets = new Insets(10, 10, 10, 10);
			gbc_labelSceltaEsplIscrPrevObb.gridx = 0;
			gbc_labelSceltaEsplIscrPrevObb.gridy = 0;
			panelSceltaEspl.add(labelSceltaEsplIscrPrevObb, gbc_labelSceltaEsplIscrPrevObb);
			GridBagConstraints gbc_comboBoxSceltaEsplIscrPrevObb = new GridBagConstraints();
			gbc_comboBoxSceltaEsplIscrPrevObb.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSceltaEsplIscrPrevObb.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxSceltaEsplIscrPrevObb.gridx = 1;
			gbc_comboBoxSceltaEsplIscrPrevObb.gridy = 0;
			panelSceltaEspl.add(getComboBoxSceltaEsplIscrPrevObb(), gbc_comboBoxSceltaEsplIscrPrevObb);
			MyLabel labelSceltaEsplIscrPrevComp = new MyLabel("Iscrizione prev. complementare");
			GridBagConstraints gbc_labelSceltaEsplIscrPrevComp = new GridBagConstraints();
			gbc_labelSceltaEsplIscrPrevComp.anchor = GridBagConstraints.WEST;
			gbc_labelSceltaEsplIscrPrevComp.insets = new Insets(10, 10, 10, 10);
			gbc_labelSceltaEsplIscrPrevComp.gridx = 2;
			gbc_labelSceltaEsplIscrPrevComp.gridy = 0;
			panelSceltaEspl.add(labelSceltaEsplIscrPrevComp, gbc_labelSceltaEsplIscrPrevComp);
			GridBagConstraints gbc_comboBoxSceltaEsplIscrPrevComp = new GridBagConstraints();
			gbc_comboBoxSceltaEsplIscrPrevComp.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSceltaEsplIscrPrevComp.gridx = 3;
			gbc_comboBoxSceltaEsplIscrPrevComp.gridy = 0;
			gbc_comboBoxSceltaEsplIscrPrevComp.insets = new Insets(10, 10, 10, 10);
			panelSceltaEspl.add(getComboBoxSceltaEsplIscrPrevComp(), gbc_comboBoxSceltaEsplIscrPrevComp);
		}
		return panelSceltaEspl;
	}
	/**
	 * Stacks the three radios in one column; their mutual exclusion comes from the ButtonGroup
	 * built in the constructor.
	 */
	private MyPanelBase getPanelSituazione() {
		if (panelSituazione == null) {
			panelSituazione = new MyPanelBase();
			panelSituazione.setBorderTitle("Situazione");
			panelSituazione.setLayout(new GridBagLayout());
			GridBagConstraints gbc_radioButtonSituazioneIntegraleMantenimento = new GridBagConstraints();
			gbc_radioButtonSituazioneIntegraleMantenimento.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSituazioneIntegraleMantenimento.insets = new Insets(5, 0, 5, 0);
			gbc_radioButtonSituazioneIntegraleMantenimento.gridx = 0;
			gbc_radioButtonSituazioneIntegraleMantenimento.gridy = 0;
			panelSituazione.add(getRadioButtonSituazioneIntegraleMantenimento(), gbc_radioButtonSituazioneIntegraleMantenimento);
			GridBagConstraints gbc_radioButtonSituazioneDestPrevCompl = new GridBagConstraints();
			gbc_radioButtonSituazioneDestPrevCompl.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSituazioneDestPrevCompl.insets = new Insets(5, 0, 5, 0);
			gbc_radioButtonSituazioneDestPrevCompl.gridx = 0;
			gbc_radioButtonSituazioneDestPrevCompl.gridy = 1;
			panelSituazione.add(getRadioButtonSituazioneDestPrevCompl(), gbc_radioButtonSituazioneDestPrevCompl);
			GridBagConstraints gbc_radioButtonSituazioneSceltaMista = new GridBagConstraints();
			gbc_radioButtonSituazioneSceltaMista.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSituazioneSceltaMista.insets = new Insets(5, 0, 5, 0);
			gbc_radioButtonSituazioneSceltaMista.gridx = 0;
			gbc_radioButtonSituazioneSceltaMista.gridy = 2;
			panelSituazione.add(getRadioButtonSituazioneSceltaMista(), gbc_radioButtonSituazioneSceltaMista);
		}
		return panelSituazione;
	}
	/**
	 * Row 0 holds the destination combo, the date label whose text updateLabelData changes, the
	 * date picker and an info button; row 1 holds the rettifica box.
	 */
	private MyPanelBase getPanelDestTfr() {
		if (panelDestTfr == null) {
			panelDestTfr = new MyPanelBase();
			panelDestTfr.setBorderTitle("Destinazione Tfr");
			panelDestTfr.setLayout(new GridBagLayout());
			MyLabel labelDestTfrTipoScelta = new MyLabel("Destinazione");
			GridBagConstraints gbc_labelDestTfrTipoScelta = new GridBagConstraints();
			gbc_labelDestTfrTipoScelta.anchor = GridBagConstraints.WEST;
			gbc_labelDestTfrTipoScelta.insets = new Insets(5, 0, 5, 10);
			gbc_labelDestTfrTipoScelta.gridx = 0;
			gbc_labelDestTfrTipoScelta.gridy = 0;
			panelDestTfr.add(labelDestTfrTipoScelta, gbc_labelDestTfrTipoScelta);
			GridBagConstraints gbc_comboBoxDestTfrTipoScelta = new GridBagConstraints();
			gbc_comboBoxDestTfrTipoScelta.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDestTfrTipoScelta.insets = new Insets(5, 0, 5, 10);
			gbc_comboBoxDestTfrTipoScelta.gridx = 1;
			gbc_comboBoxDestTfrTipoScelta.gridy = 0;
			panelDestTfr.add(getComboBoxDestTfrOpzione(), gbc_comboBoxDestTfrTipoScelta);
			GridBagConstraints gbc_labelDestTfrDataScelta = new GridBagConstraints();
			gbc_labelDestTfrDataScelta.insets = new Insets(5, 10, 5, 10);
			gbc_labelDestTfrDataScelta.anchor = GridBagConstraints.WEST;
			gbc_labelDestTfrDataScelta.gridx = 2;
			gbc_labelDestTfrDataScelta.gridy = 0;
			panelDestTfr.add(getLabelDestTfrDataScelta(), gbc_labelDestTfrDataScelta);
			GridBagConstraints gbc_datePickerDestTfrDataScelta = new GridBagConstraints();
			gbc_datePickerDestTfrDataScelta.insets = new Insets(5, 0, 5, 0);
			gbc_datePickerDestTfrDataScelta.anchor = GridBagConstraints.WEST;
			gbc_datePickerDestTfrDataScelta.gridx = 3;
			gbc_datePickerDestTfrDataScelta.gridy = 0;
			panelDestTfr.add(getDatePickerDestTfrDataScelta(), gbc_datePickerDestTfrDataScelta);
			GridBagConstraints gbc_toolTipButton = new GridBagConstraints();
			gbc_toolTipButton.insets = new Insets(5, 0, 5, 0);
			gbc_toolTipButton.anchor = GridBagConstraints.WEST;
			gbc_toolTipButton.gridx = 4;
			gbc_toolTipButton.gridy = 0;
			panelDestTfr.add(getToolTipButton(), gbc_toolTipButton);
			GridBagConstraints gbc_checkBoxDestRettifica = new GridBagConstraints();
			gbc_checkBoxDestRettifica.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDestRettifica.insets = new Insets(5, 0, 4, 0);
			gbc_checkBoxDestRettifica.gridx = 0;
			gbc_checkBoxDestRettifica.gridy = 1;
			panelDestTfr.add(getCheckBoxDestRettifica(), gbc_checkBoxDestRettifica);
		}
		return panelDestTfr;
	}
	private MyLabel getLabelDestTfrDataScelta() {
		if (labelDestTfrDataScelta == null) {
			labelDestTfrDataScelta = new MyLabel("Data scelta");
		}
		return labelDestTfrDataScelta;
	}
	/**
	 * The tooltip explains which date to enter for each tipo scelta, matching the labels chosen in
	 * updateLabelData.
	 */
	private UFlatButton getToolTipButton() {
		if (toolTipButton == null) {
			toolTipButton = new MyLabelToolTipButton("").getButtonInfo();
			toolTipButton.setToolTipText("<html>Va indicata la data in cui è stata effettuata la scelta (TipoScelta: T1, T2, VR)<br/>ovvero la data scadenza del periodo entro il quale la scelta doveva essere operata, nel caso di silenzio-assenso (TipoScelta: SA).<br/>In caso di scelta effettuata in precedenza (TipoScelta: SP) dovrà essere indicato convenzionalmente la data 31/12/2006.</html>");
		}
		return toolTipButton;
	}
	private MyCheckBox getCheckBoxRetribContrConTfr() {
		if (checkBoxRetribContrConTfr == null) {
			checkBoxRetribContrConTfr = new MyCheckBox("Retribuzione contrattuale comprensiva di Tfr (es: lavoratore stagionale)");
		}
		return checkBoxRetribContrConTfr;
	}

	private MyPanelBase getPanelTfrInBusta() {
		if (panelTfrInBusta == null) {
			panelTfrInBusta = new MyPanelBase();
			panelTfrInBusta.setBorderTitle("Tfr in busta");
			panelTfrInBusta.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelTfrInBusta = new GridBagConstraints();
			gbc_labelTfrInBusta.anchor = GridBagConstraints.WEST;
			gbc_labelTfrInBusta.insets = new Insets(10, 10, 10, 10);
			gbc_labelTfrInBusta.gridx = 0;
			gbc_labelTfrInBusta.gridy = 0;
			MyLabel labelTfrInBusta = new MyLabel("Tfr in busta");
			panelTfrInBusta.add(labelTfrInBusta, gbc_labelTfrInBusta);
			GridBagConstraints gbc_comboBoxTipoCalcoloTfrInBusta = new GridBagConstraints();
			gbc_comboBoxTipoCalcoloTfrInBusta.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoCalcoloTfrInBusta.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxTipoCalcoloTfrInBusta.gridx = 1;
			gbc_comboBoxTipoCalcoloTfrInBusta.gridy = 0;
			panelTfrInBusta.add(getComboBoxTipoCalcoloTfrInBusta(), gbc_comboBoxTipoCalcoloTfrInBusta);
		}
		return panelTfrInBusta;
	}

	/**
	 * Entry order matters: updateFields and save map index 0 to calcolo automatico and 1 to sempre
	 * mensilizzato. Each change of selection runs changedTfrInBusta again.
	 */
	private MyJComboBoxWithClear getComboBoxTipoCalcoloTfrInBusta() {
		if (comboBoxTipoCalcoloTfrInBusta == null) {
			comboBoxTipoCalcoloTfrInBusta = new MyJComboBoxWithClear(MyJComboBoxWithClear.HEIGHT_S);
			comboBoxTipoCalcoloTfrInBusta.setModel(new DefaultComboBoxModel<>(new String[] {"Automatico", "Mensilizzato"}));
			comboBoxTipoCalcoloTfrInBusta.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedTfrInBusta();
				}
			});
		}
		return comboBoxTipoCalcoloTfrInBusta;
	}
	/**
	 * Builds a MyPanelBase holding the fondo tesoreria label and combo; getPanelCenter places it
	 * in row 5.
	 */
	private JPanel getPanelFondoTesoreria() {
		if (panelFondoTesoreria == null) {
			panelFondoTesoreria = new MyPanelBase();
			panelFondoTesoreria.setBorderTitle("Fondo tesoreria");
			GridBagLayout gbl_panelFondoTesoreria = new GridBagLayout();
			panelFondoTesoreria.setLayout(gbl_panelFondoTesoreria);
			GridBagConstraints gbc_labelFondoTesoreria = new GridBagConstraints();
			gbc_labelFondoTesoreria.insets = new Insets(5, 0, 5, 10);
			gbc_labelFondoTesoreria.anchor = GridBagConstraints.WEST;
			gbc_labelFondoTesoreria.gridx = 0;
			gbc_labelFondoTesoreria.gridy = 0;
			MyLabel labelFondoTesoreria = new MyLabel("Fondo tesoreria");
			panelFondoTesoreria.add(labelFondoTesoreria, gbc_labelFondoTesoreria);
			GridBagConstraints gbc_comboBoxFondoTesoreria = new GridBagConstraints();
			gbc_comboBoxFondoTesoreria.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFondoTesoreria.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxFondoTesoreria.gridx = 1;
			gbc_comboBoxFondoTesoreria.gridy = 0;
			panelFondoTesoreria.add(getComboBoxFondoTesoreria(), gbc_comboBoxFondoTesoreria);
		}
		return panelFondoTesoreria;
	}
}

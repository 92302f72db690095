/*
 * Edits one bilateral-entity contribution record, which is tied to the session's selected
 * particular data, an entity code and the parent panel's sheet type. Picking a code in the combo
 * loads the matching record through updateFields, or leaves the inputs empty for a new entry. save
 * checks the inputs and writes the record. It derives the employer share and the competence
 * period, then commits. When the checkbox is cleared, save deletes the record instead. The widgets
 * are created lazily and shared by every method; the parent panel supplies the sheet type, and
 * Global.session supplies the current records.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCodConv;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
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
 * Swing panel with one checkbox that gates every other input; nothing is written until a caller
 * invokes save.
 */
public class Panel_ConvBilatEnte extends MyPanelBase {

	/**
	 * Total amount paid; its worker share is entered separately in textFieldImportoLav.
	 */
	private CurrencyFormattedTextField textFieldImporto = null;
	private CurrencyFormattedTextField textFieldImportoLav = null;

	private MyComboBoxMese comboBoxMeseComp = null;
	private MyComboBoxAnno comboBoxAnnoComp = null;
	private ComboBoxInpsCodConv comboBoxEnteBil = null;
	private MyCheckBox checkBoxEnteBil = null;
	/**
	 * Queried for the currently selected sheet type on both load and save, so the record key
	 * follows the parent's selection.
	 */
	private PanelConvBilatDett panelParent = null;

	/**
	 * Lays out a two-column grid: labels in column 0 and inputs in column 1, over rows 0 to 4.
	 */
	public Panel_ConvBilatEnte(PanelConvBilatDett panelParent) {
		super();
		this.panelParent = panelParent;
		setBorderTitle("Ente bilaterale");
		setLayout(new GridBagLayout());

		// Row 0 pairs the enabling checkbox with the entity-code combo instead of a label.
		GridBagConstraints gbc_checkBoxEnteBil = new GridBagConstraints();
		gbc_checkBoxEnteBil.anchor = GridBagConstraints.WEST;
		gbc_checkBoxEnteBil.insets = new Insets(10, 10, 5, 10);
		gbc_checkBoxEnteBil.gridx = 0;
		gbc_checkBoxEnteBil.gridy = 0;
		add(getCheckBoxEnteBil(), gbc_checkBoxEnteBil);

		GridBagConstraints gbc_comboBoxEnteBil = new GridBagConstraints();
		gbc_comboBoxEnteBil.anchor = GridBagConstraints.WEST;
		gbc_comboBoxEnteBil.insets = new Insets(10, 10, 5, 10);
		gbc_comboBoxEnteBil.gridx = 1;
		gbc_comboBoxEnteBil.gridy = 0;
		add(getComboBoxEnteBil(), gbc_comboBoxEnteBil);

		GridBagConstraints gbc_labelImporto = new GridBagConstraints();
		gbc_labelImporto.anchor = GridBagConstraints.WEST;
		gbc_labelImporto.insets = new Insets(5, 10, 5, 10);
		gbc_labelImporto.gridx = 0;
		gbc_labelImporto.gridy = 1;
		MyLabel labelImporto = new MyLabel("Importo");
		add(labelImporto, gbc_labelImporto);

		GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
		gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
		gbc_textFieldImporto.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldImporto.gridx = 1;
		gbc_textFieldImporto.gridy = 1;
		add(getTextFieldImporto(), gbc_textFieldImporto);

		GridBagConstraints gbc_labelImportoLav = new GridBagConstraints();
		gbc_labelImportoLav.anchor = GridBagConstraints.WEST;
		gbc_labelImportoLav.insets = new Insets(5, 10, 5, 10);
		gbc_labelImportoLav.gridx = 0;
		gbc_labelImportoLav.gridy = 2;
		MyLabel labelImportoLav = new MyLabel("di cui c/lav");
		add(labelImportoLav, gbc_labelImportoLav);

		GridBagConstraints gbc_textFieldImportoLav = new GridBagConstraints();
		gbc_textFieldImportoLav.anchor = GridBagConstraints.WEST;
		gbc_textFieldImportoLav.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldImportoLav.gridx = 1;
		gbc_textFieldImportoLav.gridy = 2;
		add(getTextFieldImportoLav(), gbc_textFieldImportoLav);

		GridBagConstraints gbc_labelMeseComp = new GridBagConstraints();
		gbc_labelMeseComp.anchor = GridBagConstraints.WEST;
		// The last two rows use a bottom inset of 10, adding space along the panel's lower edge.
		gbc_labelMeseComp.insets = new Insets(5, 10, 10, 10);
		gbc_labelMeseComp.gridx = 0;
		gbc_labelMeseComp.gridy = 3;
		MyLabel labelMeseComp = new MyLabel("Mese di competenza");
		add(labelMeseComp, gbc_labelMeseComp);

		GridBagConstraints gbc_comboBoxMeseComp = new GridBagConstraints();
		gbc_comboBoxMeseComp.anchor = GridBagConstraints.WEST;
		gbc_comboBoxMeseComp.insets = new Insets(5, 10, 10, 10);
		gbc_comboBoxMeseComp.gridx = 1;
		gbc_comboBoxMeseComp.gridy = 3;
		add(getComboBoxMeseComp(), gbc_comboBoxMeseComp);

		GridBagConstraints gbc_labelAnnoComp = new GridBagConstraints();
		gbc_labelAnnoComp.anchor = GridBagConstraints.WEST;
		gbc_labelAnnoComp.insets = new Insets(5, 10, 10, 10);
		gbc_labelAnnoComp.gridx = 0;
		gbc_labelAnnoComp.gridy = 4;
		MyLabel labelAnnoComp = new MyLabel("Anno di competenza");
		add(labelAnnoComp, gbc_labelAnnoComp);

		GridBagConstraints gbc_comboBoxAnnoComp = new GridBagConstraints();
		gbc_comboBoxAnnoComp.anchor = GridBagConstraints.WEST;
		gbc_comboBoxAnnoComp.insets = new Insets(5, 10, 10, 10);
		gbc_comboBoxAnnoComp.gridx = 1;
		gbc_comboBoxAnnoComp.gridy = 4;
		add(getComboBoxAnnoComp(), gbc_comboBoxAnnoComp);
	}

	/**
	 * This method initializes textFieldImporto
	 * 
	 */
	private CurrencyFormattedTextField getTextFieldImporto() {
		// Lazy creation means the constructor and later calls all work on the same instance.
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
			textFieldImporto.setToolTipText("Importo del versamento effettuato con il modello F24 del corrispondente codice. Il valore indicato deve essere conforme.\npuò contenere il valore 0 (zero) solo se assente imponibile e assenti settimane di tipo “X” e “2”."); //$NON-NLS-1$
		}
		return textFieldImporto;
	}

	/**
	 * This method initializes textFieldImportoLav
	 * 
	 */
	private CurrencyFormattedTextField getTextFieldImportoLav() {
		if (textFieldImportoLav == null) {
			textFieldImportoLav = new CurrencyFormattedTextField();
		}
		return textFieldImportoLav;
	}

	/**
	 * This method initializes comboBoxMeseComp
	 * 
	 */
	public MyComboBoxMese getComboBoxMeseComp() {
		if (comboBoxMeseComp == null) {
			comboBoxMeseComp = new MyComboBoxMese();
			comboBoxMeseComp.setToolTipText("Mese di competenza del versamento effettuato con F24");
		}
		return comboBoxMeseComp;
	}

	/**
	 * This method initializes comboBoxAnnoComp
	 * 
	 */
	public MyComboBoxAnno getComboBoxAnnoComp() {
		if (comboBoxAnnoComp == null) {
			comboBoxAnnoComp = new MyComboBoxAnno(3, 0);
			comboBoxAnnoComp.setToolTipText("Anno di competenza del versamento effettuato con F24");
		}
		return comboBoxAnnoComp;
	}

	/**
	 * This method initializes checkBoxEnteBil
	 * 
	 * @return MyCheckBox
	 */
	private MyCheckBox getCheckBoxEnteBil() {
		if (checkBoxEnteBil == null) {
			checkBoxEnteBil = new MyCheckBox("Ente Bilaterale");
			// Each click re-evaluates enablement through changedCheckBoxEnteBil.
			checkBoxEnteBil.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxEnteBil();
				}
			});
		}
		return checkBoxEnteBil;
	}

	/**
	 * Displays a stored record. With null, the current widget values are left as they are and only
	 * disabled. Otherwise the checkbox is ticked, every input is filled, and the stored period
	 * date is split into month and year for the two combos.
	 */
	public void updateFields(Convenzbilaterale convBilat) {
		boolean fieldsEnabled = false;
		if (convBilat != null) {
			fieldsEnabled = true;
			InpsCodconv codConv = convBilat.getToCodconv();
			getCheckBoxEnteBil().setSelected(true);
			getComboBoxEnteBil().setInpsCodconv(codConv);
			getTextFieldImporto().setBigDecimal(convBilat.getImporto());
			getTextFieldImportoLav().setBigDecimal(convBilat.getImportolav());
			getComboBoxMeseComp().setMese(DateUtils.getMese(convBilat.getPeriodo()));
			getComboBoxAnnoComp().setYear(DateUtils.getAnno(convBilat.getPeriodo()));
			updateGuiPerCalcoloAutomatico();
		}
		// Runs in both branches, so the inputs' enabled state always matches whether a record was
		// supplied.
		enableFields(fieldsEnabled);
	}

	
	private void updateGuiPerCalcoloAutomatico() {
		boolean b = true;
		InpsCodconv codConv = getInpsCodconvSel();
		if(codConv != null){			
			InpsContratto contratto = this.getPosizioneSubordinatoSelezionata().getToContrattodettaglio().getToInpsContratto();
			if (contratto != null) {
				if(codConv.isCalcoloEnteBilatAutomatico(contratto, this.getPosizioneSubordinatoSelezionata().getToPosizionelavoratore())) {
					b = false;
				}
			}
		}
	}

	/**
	 * Checks the inputs in a fixed order: entity code, then sheet type, then total amount. The
	 * first one missing shows a warning and returns the argument unchanged, without writing
	 * anything. The worker share, month and year are passed on without any check here.
	 */
	public Convenzbilaterale save(Convenzbilaterale convBilat) {
		if (getCheckBoxEnteBil().isSelected()) {
			InpsCodconv codConv = getInpsCodconvSel();
			if (codConv != null) {
				Tipofoglio tipoFoglio = panelParent.getTipoFoglioSel();
				if (tipoFoglio != null) {
					BigDecimal importoTot = getTextFieldImporto().getBigDecimal();
					if (importoTot != null) {
						int mese = getComboBoxMeseComp().getMeseSelezionato();
						int anno = getComboBoxAnnoComp().getAnnoSelezionato();
						BigDecimal importoLav = getTextFieldImportoLav().getBigDecimal();
						convBilat = save(convBilat, codConv, tipoFoglio, importoTot, importoLav, mese, anno);
					} else {
						Global.showWarning("Attenzione: Inserire l'importo");
					}
				} else {
					Global.showWarning("Attenzione: Selezionare il tipo foglio");
				}
			} else {
				Global.showWarning("Attenzione: Selezionare l'ente bilaterale");
			}
		} else {
			// Unticked checkbox means removal. The record to delete is the one passed in or,
			// failing that, a lookup by session data (not created if absent), selected code and
			// sheet type id (0 when none is selected).
			Datoparticolare datoPart = getDatoParticolareSelezionato(false);
			int idTipoFoglio = getIdTipoFoglio();
			InpsCodconv enteBilSel = getInpsCodconvSel();
			{
				Convenzbilaterale.delete(convBilat != null ? convBilat : Convenzbilaterale.get(datoPart, enteBilSel, idTipoFoglio));
			}
			// Resets the form after deletion so it no longer shows the removed values.
			clearFields();
		}
		return convBilat;
	}

	private Convenzbilaterale save(Convenzbilaterale convBilat, InpsCodconv codconv, Tipofoglio tipoFoglio, BigDecimal importoTot, BigDecimal importoLav, int mese) {
		Datoparticolare datoPart = getDatoParticolareSelezionato(true);
		if (datoPart != null) {
			if (convBilat == null) {
				
				int idTipoFoglio = Conversion.toInt(tipoFoglio.getIdtipofoglio());
				convBilat = Convenzbilaterale.getOrCreate(datoPart, codconv, idTipoFoglio);
			}
			BigDecimal importoDat = MathUtils.subtractWithNull(importoTot, importoLav);
			convBilat.setImporto(importoTot);
			convBilat.setImportolav(importoLav);
			convBilat.setImportodat(importoDat);
			convBilat.setToTipofoglio(tipoFoglio);
			convBilat.setIdcodconv(codconv.getIdcodconv());
			convBilat.setToCodconv(codconv);
			
			if (mese > 0) {
				int anno = datoPart.getToDatoretributivo().getToPosizionelavoratore().getAnno();
				Date periodo = DateUtils.getDataInizioMese(mese, anno);
				convBilat.setPeriodo(periodo);
			}
			CayennePoConnection.myCommit(0);
		}
		return convBilat;
	}
	
	/**
	 * Writes the record. Asking for the particular data with true creates it if absent; if it is
	 * still null, nothing is written and convBilat is returned as given. A null convBilat is
	 * fetched or created from the data, code and sheet type id.
	 */
	private Convenzbilaterale save(Convenzbilaterale convBilat, InpsCodconv codconv, Tipofoglio tipoFoglio, BigDecimal importoTot, BigDecimal importoLav, int mese, int anno) {
		Datoparticolare datoPart = getDatoParticolareSelezionato(true);
		if (datoPart != null) {
			if (convBilat == null) {
				
				int idTipoFoglio = Conversion.toInt(tipoFoglio.getIdtipofoglio());
				convBilat = Convenzbilaterale.getOrCreate(datoPart, codconv, idTipoFoglio);
			}
			// Employer share is total minus worker share: total 100.00 and worker 30.00 give
			// 70.00.
			BigDecimal importoDat = MathUtils.subtractWithNull(importoTot, importoLav);
			convBilat.setImporto(importoTot);
			convBilat.setImportolav(importoLav);
			convBilat.setImportodat(importoDat);
			convBilat.setToTipofoglio(tipoFoglio);
			convBilat.setIdcodconv(codconv.getIdcodconv());
			convBilat.setToCodconv(codconv);
			
			// The period is set only when a month is chosen (mese > 0); otherwise any stored
			// period stays as it was.
			if (mese > 0) {	
				// A missing year falls back to the worker position's year. For example, month 3
				// with year 0 and position year Y stores the first day of March of Y.
				if (anno <= 0) {
					anno = datoPart.getToDatoretributivo().getToPosizionelavoratore().getAnno();
				}				
				Date periodo = DateUtils.getDataInizioMese(mese, anno);
				convBilat.setPeriodo(periodo);
			}
			// Commits only after every setter has run, so the amounts, links and period are
			// persisted together.
			CayennePoConnection.myCommit(0);
		}
		return convBilat;
	}

	/**
	 * These accessors return the raw widget values to callers such as the parent panel, without
	 * the checks that save applies.
	 */
	public InpsCodconv getInpsCodconvSel() {
		return getComboBoxEnteBil().getInpsCodconv();
	}

	public int getMeseSel() {
		return getComboBoxMeseComp().getMeseSelezionato();
	}

	public int getAnnoSel() {
		return getComboBoxAnnoComp().getAnnoSelezionato();
	}

	public BigDecimal getImportoIns() {
		return getTextFieldImporto().getBigDecimal();
	}

	public BigDecimal getImportoLavIns() {
		return getTextFieldImportoLav().getBigDecimal();
	}

	/**
	 * Resets every widget and unticks the checkbox, but deletes nothing from storage.
	 */
	public void clearFields() {
		getCheckBoxEnteBil().setSelected(false);
		getComboBoxEnteBil().reset();
		getComboBoxMeseComp().reset();
		getComboBoxAnnoComp().reset();
		getTextFieldImporto().clear();
		getTextFieldImportoLav().clear();
	}

	/**
	 * This method initializes comboBoxEnteBil
	 * 
	 */
	private ComboBoxInpsCodConv getComboBoxEnteBil() {
		if (comboBoxEnteBil == null) {
			comboBoxEnteBil = new ComboBoxInpsCodConv();
			comboBoxEnteBil.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedEnteBil();
				}
			});
		}
		return comboBoxEnteBil;
	}

	/**
	 * Unticking both disables the inputs and wipes them. Re-ticking enables empty inputs, and a
	 * record reappears only after a code is chosen again.
	 */
	private void changedCheckBoxEnteBil() {
		boolean selected = getCheckBoxEnteBil().isSelected();
		getComboBoxEnteBil().setEnabled(selected);
		enableFields(selected);
		if (!selected) {
			clearFields();
		}
	}

	/**
	 * Amounts are cleared first, so values from the previously selected code don't carry over when
	 * the new code has no stored record.
	 */
	private void changedEnteBil() {
		clearFieldsImporti();
		if (getCheckBoxEnteBil().isSelected()) {
			InpsCodconv codconv = getInpsCodconvSel();
			if (codconv != null) {
				Datoparticolare datoPart = getDatoParticolareSelezionato(false);
				int idTipoFoglio = getIdTipoFoglio();
				// Lookup only, with no creation; the result may be null when no record exists for
				// this combination.
				Convenzbilaterale convbilat = Convenzbilaterale.get(datoPart, codconv, idTipoFoglio);
				updateFields(convbilat);
				// Needed after updateFields(null), which disables the inputs; this re-enables them
				// so a new record can be typed in.
				enableFields(true);
			}
		}
	}

	/**
	 * Clears only the two amounts; the code and the period combos keep their selection.
	 */
	protected void clearFieldsImporti() {
		getTextFieldImporto().clear();
		getTextFieldImportoLav().clear();
	}

	/**
	 * Leaves the checkbox itself untouched, so it always stays available to switch the section
	 * back on.
	 */
	public void enableFields(boolean b) {
		getComboBoxEnteBil().setEnabled(b);
		getTextFieldImporto().setEnabled(b);
		getTextFieldImportoLav().setEnabled(b);
		getComboBoxMeseComp().setEnabled(b);
		getComboBoxAnnoComp().setEnabled(b);
	}

	/**
	 * Returns 0 when the parent has no sheet type selected; that 0 then takes part in the record
	 * lookup.
	 */
	private int getIdTipoFoglio() {
		int idTipoFoglio = 0;
		Tipofoglio tipoFoglio = panelParent.getTipoFoglioSel();
		if (tipoFoglio != null) {
			idTipoFoglio = Conversion.toInt(tipoFoglio.getIdtipofoglio());
		}
		return idTipoFoglio;
	}

	/**
	 * Only save's write path passes true; every lookup and delete passes false, so viewing never
	 * creates data.
	 */
	protected Datoparticolare getDatoParticolareSelezionato(boolean createIfNotExists) {
		return Global.session.getDatoParticolare(createIfNotExists);
	}

	/**
	 * Taken from the global session, so it reflects whichever subordinate position is current at
	 * call time.
	 */
	protected Posizionesubordinato getPosizioneSubordinatoSelezionata() {
		return Global.session.getPosizioneSub();
	}

}

/*
 * A panel titled "Generale" that shows one Posizioneparasubordinato and its Posizionelavoratore in
 * a grid of labelled fields, and writes the user's choices back to them. updateFields first clears
 * every control and enables or disables the editable ones, then copies the position's values in.
 * save writes the six combo selections back to the position. It also sets the payout date and the
 * reference month and year on the worker position, falling back to the period end date when no
 * payout date is picked. Each control is a field built once by its getter, so layout, clearing,
 * enabling and loading always act on the same instances.
 */
package it.galrodor.paghe.gui.parasubordinato.posizione;

import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotacollaboratore;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAltreass;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAttivita;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCalamita;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCertificazione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTiporapporto;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;

public class PanelDettaglio extends MyPanelWithTitle {

	/**
	 * Built on first call to getPanelCenter; the constructor adds it as the panel's only content.
	 */
	private MyPanelBase panelCenter = null;
	private ComboBoxInpsTiporapporto comboBoxTipoRapporto = null; 
	private ComboBoxInpsAltreass comboBoxAltreAss = null; 
	private ComboBoxInpsAliquotacollaboratore comboBoxAliquotaInps = null;
	private ComboBoxInpsAttivita comboBoxAttivita = null; 
	private ComboBoxInpsCertificazione comboBoxCertificazione = null; 
	private ComboBoxInpsCalamita comboBoxCalamita = null; 
	private MyCheckBox checkBoxRichiestaCancellazioneUniemens = null;
	private MyTextField textFieldCodPosizione = null;
	private MyDatePicker datePickerDataErogazCompenso = null;
	private MyDatePicker datePickerPeriodoDal = null;
	private MyDatePicker datePickerPeriodoAl = null;

	public PanelDettaglio() {
		super();
		setTitle("Generale");
		addPanel(getPanelCenter());
	}

	/**
	 * Lays the controls out on a four-column grid of rows 0 to 5. Column 0 holds labels and column
	 * 1 their controls, and columns 2 and 3 do the same for the right-hand pairs. For example,
	 * "Aliquota Inps" sits at column 2, row 2, and its combo at column 3, row 2, beside "Tipo
	 * rapporto" at columns 0 and 1. The null check means repeat calls return the already-filled
	 * panel instead of adding the components a second time.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			// gridwidth 2 lets the checkbox span both left-hand columns of the last row. The
			// bottom inset of 10, also used by the payout date pair on row 5, leaves a wider
			// margin below the final row.
			GridBagConstraints gbc_checkBoxRichiestaCancellazioneUniemens = new GridBagConstraints();
			gbc_checkBoxRichiestaCancellazioneUniemens.gridx = 0;
			gbc_checkBoxRichiestaCancellazioneUniemens.gridwidth = 2;
			gbc_checkBoxRichiestaCancellazioneUniemens.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRichiestaCancellazioneUniemens.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxRichiestaCancellazioneUniemens.gridy = 5;

			GridBagConstraints gbc_datePickerDataErogazCompenso = new GridBagConstraints();
			gbc_datePickerDataErogazCompenso.fill = GridBagConstraints.NONE;
			gbc_datePickerDataErogazCompenso.gridy = 5;
			gbc_datePickerDataErogazCompenso.weightx = 0.0;
			gbc_datePickerDataErogazCompenso.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerDataErogazCompenso.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataErogazCompenso.gridx = 3;

			GridBagConstraints gbc_labelDataErogazCompenso = new GridBagConstraints();
			gbc_labelDataErogazCompenso.gridx = 2;
			gbc_labelDataErogazCompenso.insets = new Insets(5, 10, 10, 10);
			gbc_labelDataErogazCompenso.anchor = GridBagConstraints.WEST;
			gbc_labelDataErogazCompenso.gridy = 5;
			MyLabel labelDataErogazCompenso = new MyLabel("Data erogazione compenso");

			GridBagConstraints gbc_labelCertificazione = new GridBagConstraints();
			gbc_labelCertificazione.gridx = 2;
			gbc_labelCertificazione.anchor = GridBagConstraints.WEST;
			gbc_labelCertificazione.insets = new Insets(5, 10, 5, 10);
			gbc_labelCertificazione.gridy = 3;

			GridBagConstraints gbc_labelCalamita = new GridBagConstraints();
			gbc_labelCalamita.gridx = 2;
			gbc_labelCalamita.insets = new Insets(5, 10, 5, 10);
			gbc_labelCalamita.anchor = GridBagConstraints.WEST;
			gbc_labelCalamita.gridy = 4;

			GridBagConstraints gbc_labelAltreAss = new GridBagConstraints();
			gbc_labelAltreAss.gridx = 0;
			gbc_labelAltreAss.insets = new Insets(5, 10, 5, 10);
			gbc_labelAltreAss.anchor = GridBagConstraints.WEST;
			gbc_labelAltreAss.gridy = 4;

			// The full constructor takes gridx, gridy, gridwidth, gridheight, weightx, weighty,
			// anchor, fill, insets, ipadx and ipady in that order, so (3, 3, ...) places this
			// combo at column 3, row 3. Zero weights with fill NONE keep every control at its
			// preferred size, anchored to the left of its cell.
			GridBagConstraints gbc_comboBoxCertificazione = new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxCertificazione.gridx = 3;

			GridBagConstraints gbc_comboBoxCalamita = new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxCalamita.gridx = 3;

			GridBagConstraints gbc_comboBoxAliquotaInps = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_datePickerPeriodoAl = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			GridBagConstraints gbc_labelAliquotaInps = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			GridBagConstraints gbc_labelPeriodoAl = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			GridBagConstraints gbc_comboBoxAttivita = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxAttivita.gridx = 1;

			GridBagConstraints gbc_comboBoxAltreAss = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxAltreAss.gridx = 1;

			GridBagConstraints gbc_comboBoxTipoRapporto = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			GridBagConstraints gbc_datePickerPeriodoDal = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			// The insets passed here are replaced two lines below by (10, 10, 5, 10). That gives
			// row 0 the same extra top margin of 10 as its label.
			GridBagConstraints gbc_textFieldCodPosizione = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);
			gbc_textFieldCodPosizione.gridx = 1;
			gbc_textFieldCodPosizione.insets = new Insets(10, 10, 5, 10);

			GridBagConstraints gbc_labelAttivita = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelAttivita.gridx = 0;

			GridBagConstraints gbc_labelTipoRapporto = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			GridBagConstraints gbc_labelPeriodoDal = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			GridBagConstraints gbc_labelCodPosizione = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gbc_labelCodPosizione.gridx = 0;

			MyLabel labelPeriodoDal = new MyLabel("Periodo retribuito dal");
			MyLabel labelCodPosizione = new MyLabel("Codice posizione");
			MyLabel labelPeriodoAl = new MyLabel("Periodo retribuito al");
			MyLabel labelAttivita = new MyLabel("Attivit\u00E0");
			MyLabel labelTipoRapporto = new MyLabel("Tipo rapporto");
			MyLabel labelAliquotaInps = new MyLabel("Aliquota Inps");
			MyLabel labelAltreAss = new MyLabel("Altre assicurazioni");
			MyLabel labelCalamita = new MyLabel("Calamit\u00E0");
			MyLabel labelCertificazione = new MyLabel("Certificazione");

			// The order of these add calls does not affect placement, because every constraint
			// sets gridx and gridy explicitly.
			panelCenter.add(labelCodPosizione, gbc_labelCodPosizione);
			panelCenter.add(labelPeriodoDal, gbc_labelPeriodoDal);
			panelCenter.add(labelTipoRapporto, gbc_labelTipoRapporto);
			panelCenter.add(labelAttivita, gbc_labelAttivita);
			panelCenter.add(getDatePickerPeriodoDal(), gbc_datePickerPeriodoDal);
			panelCenter.add(getTextFieldCodPosizione(), gbc_textFieldCodPosizione);
			panelCenter.add(getComboBoxTipoRapporto(), gbc_comboBoxTipoRapporto);
			panelCenter.add(getComboBoxAltreAss(), gbc_comboBoxAltreAss);
			panelCenter.add(getComboBoxAttivita(), gbc_comboBoxAttivita);
			panelCenter.add(getDatePickerPeriodoAl(), gbc_datePickerPeriodoAl);
			panelCenter.add(getComboBoxAliquotaInps(), gbc_comboBoxAliquotaInps);
			panelCenter.add(getComboBoxCalamita(), gbc_comboBoxCalamita);
			panelCenter.add(getComboBoxCertificazione(), gbc_comboBoxCertificazione);
			panelCenter.add(labelPeriodoAl, gbc_labelPeriodoAl);
			panelCenter.add(labelAliquotaInps, gbc_labelAliquotaInps);
			panelCenter.add(labelAltreAss, gbc_labelAltreAss);
			panelCenter.add(labelCalamita, gbc_labelCalamita);
			panelCenter.add(labelCertificazione, gbc_labelCertificazione);
			panelCenter.add(labelDataErogazCompenso, gbc_labelDataErogazCompenso);
			panelCenter.add(getDatePickerDataErogazCompenso(), gbc_datePickerDataErogazCompenso);
			panelCenter.add(getCheckBoxRichiestaCancellazioneUniemens(), gbc_checkBoxRichiestaCancellazioneUniemens);
		}
		return panelCenter;
	}

	/**
	 * Read-only; only updateFields fills it, from the position id.
	 */
	private MyTextField getTextFieldCodPosizione() {
		if (textFieldCodPosizione == null) {
			textFieldCodPosizione = new MyTextField();
			textFieldCodPosizione.setEditable(false);
		}
		return textFieldCodPosizione;
	}

	/**
	 * Not editable; updateFields shows the period start date from the position, and save never
	 * reads it back.
	 */
	private MyDatePicker getDatePickerPeriodoDal() {
		if (datePickerPeriodoDal == null) {
			datePickerPeriodoDal = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerPeriodoDal.setEditable(false);
		}
		return datePickerPeriodoDal;
	}

	/**
	 * Not editable; shows the period end date, which save also uses as the fallback payout date.
	 */
	private MyDatePicker getDatePickerPeriodoAl() {
		if (datePickerPeriodoAl == null) {
			datePickerPeriodoAl = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			datePickerPeriodoAl.setEditable(false);
		}
		return datePickerPeriodoAl;
	}

	private ComboBoxInpsTiporapporto getComboBoxTipoRapporto() {
		if (comboBoxTipoRapporto == null) {
			comboBoxTipoRapporto = new ComboBoxInpsTiporapporto(false);
		}
		return comboBoxTipoRapporto;
	}

	/**
	 * The only combo marked not required with setRequired(false).
	 */
	private ComboBoxInpsAltreass getComboBoxAltreAss() {
		if (comboBoxAltreAss == null) {
			comboBoxAltreAss = new ComboBoxInpsAltreass();
			comboBoxAltreAss.setRequired(false);
		}
		return comboBoxAltreAss;
	}

	private ComboBoxInpsAttivita getComboBoxAttivita() {
		if (comboBoxAttivita == null) {
			comboBoxAttivita = new ComboBoxInpsAttivita();
		}
		return comboBoxAttivita;
	}

	private ComboBoxInpsAliquotacollaboratore getComboBoxAliquotaInps() {
		if (comboBoxAliquotaInps == null) {
			comboBoxAliquotaInps = new ComboBoxInpsAliquotacollaboratore();
		}
		return comboBoxAliquotaInps;
	}

	private ComboBoxInpsCalamita getComboBoxCalamita() {
		if (comboBoxCalamita == null) {
			comboBoxCalamita = new ComboBoxInpsCalamita();
		}
		return comboBoxCalamita;
	}

	private ComboBoxInpsCertificazione getComboBoxCertificazione() {
		if (comboBoxCertificazione == null) {
			comboBoxCertificazione = new ComboBoxInpsCertificazione();
		}
		return comboBoxCertificazione;
	}

	private MyDatePicker getDatePickerDataErogazCompenso() {
		if (datePickerDataErogazCompenso == null) {
			// Built NAVIGABILE where the period pickers are NON_NAVIGABILE, and disabled until
			// enableFields turns it on for a loaded position.
			datePickerDataErogazCompenso = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerDataErogazCompenso.setEnabled(false);
		}
		return datePickerDataErogazCompenso;
	}

	/**
	 * Disabled at creation, and enableFields never turns it on, so it only reflects the stored
	 * cancellation flag; save does not write it back.
	 */
	private MyCheckBox getCheckBoxRichiestaCancellazioneUniemens() {
		if (checkBoxRichiestaCancellazioneUniemens == null) {
			checkBoxRichiestaCancellazioneUniemens = new MyCheckBox();
			checkBoxRichiestaCancellazioneUniemens.setText("Richiesta cancellazione da precedente flusso Emens");
			checkBoxRichiestaCancellazioneUniemens.setEnabled(false);
		}
		return checkBoxRichiestaCancellazioneUniemens;
	}

	
	/**
	 * Toggles only the six combos and the payout date picker. The code field, the period pickers
	 * and the checkbox keep the state set in their getters. updateFields passes true only when a
	 * position is loaded.
	 */
	protected void enableFields(boolean b) {
		getComboBoxTipoRapporto().setEnabled(b);
		getComboBoxAliquotaInps().setEnabled(b);
		getComboBoxAltreAss().setEnabled(b);
		getComboBoxAttivita().setEnabled(b);
		getComboBoxCalamita().setEnabled(b);
		getComboBoxCertificazione().setEnabled(b);
		getDatePickerDataErogazCompenso().setEnabled(b);
	}

	/**
	 * Empties every control but leaves each enabled state as it is. updateFields calls it before
	 * loading, so values from the previously shown position never carry over.
	 */
	protected void clearFields() {
		getComboBoxTipoRapporto().reset();
		getComboBoxAltreAss().reset();
		getComboBoxAliquotaInps().reset();
		getComboBoxAliquotaInps().reset();
		getComboBoxAttivita().reset();
		getComboBoxCertificazione().reset();
		getComboBoxCalamita().reset();
		getDatePickerPeriodoDal().clear();
		getDatePickerPeriodoAl().clear();
		getTextFieldCodPosizione().clear();
		getDatePickerDataErogazCompenso().clear();
		getCheckBoxRichiestaCancellazioneUniemens().setSelected(false);
	}

	/**
	 * Does nothing when the position is null or has no Parasubordinato. Otherwise the changes are
	 * made on the position and its Posizionelavoratore objects; the caller commits them
	 * afterwards.
	 */
	protected void save(Posizioneparasubordinato denuncia) {
		if (denuncia != null) {
			Parasubordinato para = denuncia.getToParasubordinato();
			if (para != null) {
				Posizionelavoratore posLav = denuncia.getToPosizionelavoratore();
				// A data holder is assigned only when none is set yet. It comes from the worker's
				// company through getTitolaredatiOrDefault, and a null result leaves the field
				// unset.
				if (posLav.getIdtitolaredati() == null) {
					Titolaredati titolare = Titolaredati.getTitolaredatiOrDefault(para.getToImpresa_2());
					if (titolare!=null) {
						posLav.setToTitolaredati(titolare);
					}
				}
				// An empty payout date picker falls back to the period end date, so the worker
				// position always gets a payout date when the period has one.
				Date dataErogazCompenso = getDatePickerDataErogazCompenso().getDate();
				if (dataErogazCompenso != null) {
					posLav.setDataerogazione(dataErogazCompenso);
				} else {
					posLav.setDataerogazione(denuncia.getAl());
				}
				// The reference period comes from the same date as the payout date, either the
				// picked date or the period end. Calendar.MONTH is zero-based, hence the +1. For
				// example, a date in March gives MONTH 2, so meseRif is 3 and annoRif is that
				// date's year.
				Calendar cal = null;
				if (dataErogazCompenso != null) {
					cal = DateUtils.date2Calendar(dataErogazCompenso);
				} else {
					cal = DateUtils.date2Calendar(denuncia.getAl());
				}
				int meseRif = cal.get(Calendar.MONTH) + 1;
				int annoRif = cal.get(Calendar.YEAR);
				posLav.setMeseriferimento(Conversion.toShort(meseRif));
				posLav.setAnnoriferimento(annoRif);
		
				// Called for the worker and the reference year just derived; the returned object
				// is not kept here.
				Posizionefiscaleanno.getOrCreate(para.getToLavoratore(), annoRif);
		
				// Each combo's current selection replaces the matching association on the
				// position, whether or not the user changed it.
				denuncia.setToInpsAliquota(getComboBoxAliquotaInps().getInpsAliquotacollaboratore()); // TODO: cos'e' 'Aliquota INPS' ? quale tabella corrisponde ?
				denuncia.setToInpsTiporapporto(getComboBoxTipoRapporto().getInpsTiporapporto());
				denuncia.setToInpsCalamita(getComboBoxCalamita().getInpsCalamita());
				denuncia.setToInpsCertificazione(getComboBoxCertificazione().getInpsCertificazione());
				denuncia.setToInpsAttivita(getComboBoxAttivita().getInpsAttivita());
				denuncia.setToInpsAltreass(getComboBoxAltreAss().getInpsAltreass()); 
				
				// The place of work is copied from the worker's company site only when the worker
				// has one. Otherwise the site id, town and foreign state already on the worker
				// position stay as they were.
				Sedeimpresa sede = posLav.getToLavoratore().getToSedeimpresa();
				if (sede!=null){
					posLav.setIdsedeimpresa(sede.getIdsedeimpresa());		
					posLav.setToComunePrestazione(sede.getToSedeComune());
					posLav.setToStatoPrestazione(sede.getToStatoestero());		
				}
			}
		}		
	}

	/**
	 * A null position leaves every field empty and the editable ones disabled. This is the state
	 * shown when nothing is selected in the list.
	 */
	public void updateFields(Posizioneparasubordinato posPara) {
		this.clearFields();

		boolean visibile = (posPara != null);
		this.enableFields(visibile);
		
		if (posPara != null) {
			Posizionelavoratore posLav = posPara.getToPosizionelavoratore();
			// These two values come from the Posizionelavoratore linked to the position, not from
			// the position itself.
			getDatePickerDataErogazCompenso().setDate(posLav.getDataerogazione());
			getCheckBoxRichiestaCancellazioneUniemens().setSelected(Conversion.toBoolean(posLav.getRichiestacancellazione()));
			
			getTextFieldCodPosizione().setText(posPara.getIdposizione().toString());
			getDatePickerPeriodoDal().setDate(posPara.getDal());
			getDatePickerPeriodoAl().setDate(posPara.getAl());
			getComboBoxTipoRapporto().setInpsTiporapporto(posPara.getToInpsTiporapporto());

			// Caricare solo quelle ammesse nell'anno x
			int anno = posPara.getAnnoDal();
			// The rate list is reloaded for the year the period starts in before the stored rate
			// is selected. The selection is therefore made against that year's options rather than
			// the list from an earlier position.
			getComboBoxAliquotaInps().load(InpsAliquotacollaboratore.getByAnno(anno));
			getComboBoxAliquotaInps().setInpsAliquotacollaboratore(posPara.getToInpsAliquota());
			
			getComboBoxAltreAss().setInpsAltreass(posPara.getToInpsAltreass());
			getComboBoxCalamita().setInpsCalamita(posPara.getToInpsCalamita());
			getComboBoxAttivita().setInpsAttivita(posPara.getToInpsAttivita());
			getComboBoxCertificazione().setInpsCertificazione(posPara.getToInpsCertificazione());		
		}
	}
 
}

/*
 * Edits the hiring date of the parasubordinate's worker and shows that worker's INPS
 * classification in disabled combos. It can also export the hiring communication as XML.
 * updateFields reads the parasubordinate from the parent config panel and fills the date and the
 * six combos from one of its positions. save writes back only the date and commits. The export
 * button builds the XML with Unilav for the parasubordinate held in the session. It then asks
 * whether to validate the file through checkCoXml, which filters the errors with clearErrors, and
 * separately asks whether to open the file.
 */
package it.galrodor.paghe.gui.parasubordinato.config;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.xml.co.Unilav;
import it.galrodor.paghe.xml.co.XmlCoValidator;
import it.galrodor.paghe.xml.co.XmlData;
import it.galrodor.paghe.xml.validator.XmlTypeListerUtil;
import it.galrodor.swing.components.buttons.MyButtonXml;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotacollaboratore;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAltreass;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAttivita;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCalamita;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCertificazione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTiporapporto;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.log.LogMessage;
import it.galrodor.util.log.LogXml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PanelDatiAssunzione extends PanelLavConfig {

	/* GUI COMPONENTS */

	private PanelParaConfig panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyButtonXml buttonEsportaDatiCoAss = null;

	/**
	 * This is the only editable input, and its date is the only value that save persists.
	 */
	private MyDatePicker datePickerDataAssunzione = null;
	private ComboBoxInpsTiporapporto comboBoxTipoRapporto = null;
	private ComboBoxInpsAliquotacollaboratore comboBoxAliquotaInps = null;
	private ComboBoxInpsAltreass comboBoxAltreAss = null;
	private ComboBoxInpsCalamita comboBoxCalamita = null;
	private ComboBoxInpsAttivita comboBoxAttivita = null;
	private ComboBoxInpsCertificazione comboBoxCertificazione = null;

	/**
	 * Constructor
	 * 
	 * @param panelParent the panel parent
	 */
	public PanelDatiAssunzione(PanelParaConfig panelParent) {
		super(2);
		this.panelParent = panelParent;
		setTitle("Dati assunzione");
		this.addPanel(this.getPanelCenter());
	}

	@Override
	public void save() {
		// Expects the parent to hold a parasubordinate. The date is set on the linked worker and
		// then committed through myCommit(0). The combo values are not saved, since they are
		// disabled.
		Parasubordinato para = panelParent.getParasubordinato();
		para.getToLavoratore().setAssunzionedata(
				getDatePickerDataAssunzione().getDate());
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Grid layout: row 0 holds the hiring date, and rows 1 to 3 each hold two label and combo
	 * pairs in columns 0 to 3. Row 4 holds the export button in column 3.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelDataAssunzione = new GridBagConstraints();
			gbc_labelDataAssunzione.anchor = GridBagConstraints.WEST;
			gbc_labelDataAssunzione.insets = new Insets(10, 10, 5, 10);
			gbc_labelDataAssunzione.gridx = 0;
			gbc_labelDataAssunzione.gridy = 0;
			MyLabel labelDataAssunzione = new MyLabel("Data assunzione");
			panelCenter.add(labelDataAssunzione, gbc_labelDataAssunzione);
			GridBagConstraints gbc_datePickerDataAssunzione = new GridBagConstraints();

			gbc_datePickerDataAssunzione.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataAssunzione.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDataAssunzione.gridx = 1;
			gbc_datePickerDataAssunzione.gridy = 0;
			panelCenter.add(getDatePickerDataAssunzione(),
					gbc_datePickerDataAssunzione);

			GridBagConstraints gbc_labelTipoRapporto = new GridBagConstraints();
			gbc_labelTipoRapporto.gridx = 0;
			gbc_labelTipoRapporto.insets = new Insets(5, 10, 5, 10); // top
																		// left
																		// bottom
																		// right
			gbc_labelTipoRapporto.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRapporto.gridy = 1;
			MyLabel labelTipoRapporto = new MyLabel("Tipo rapporto");
			panelCenter.add(labelTipoRapporto, gbc_labelTipoRapporto);

			// The full constructor arguments are gridx 1, gridy 1, one cell wide and high, zero
			// weights, west anchor, no fill, and no internal padding.
			GridBagConstraints gbc_comboBoxTipoRapporto = new GridBagConstraints(
					1, 1, 1, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0); // Insets
																				// should
																				// be
																				// top
																				// left
																				// bottom
																				// right
			panelCenter.add(getComboBoxTipoRapporto(),
					gbc_comboBoxTipoRapporto);

			GridBagConstraints gbc_labelAliquotaInps = new GridBagConstraints();
			gbc_labelAliquotaInps.gridx = 2;
			gbc_labelAliquotaInps.insets = new Insets(5, 10, 5, 10); // top left
																		// bottom
																		// right
			gbc_labelAliquotaInps.anchor = GridBagConstraints.WEST;
			gbc_labelAliquotaInps.gridy = 1;
			MyLabel labelAliquotaInps = new MyLabel("Aliquota inps");
			panelCenter.add(labelAliquotaInps, gbc_labelAliquotaInps);

			GridBagConstraints gbc_comboBoxAliquotaInps = new GridBagConstraints(
					3, 1, 1, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0); // Insets
																				// should
																				// be
																				// top
																				// left
																				// bottom
																				// right
			panelCenter.add(getComboBoxAliquotaInps(),
					gbc_comboBoxAliquotaInps);

			GridBagConstraints gbc_labelAttivita = new GridBagConstraints();
			gbc_labelAttivita.gridx = 0;
			gbc_labelAttivita.insets = new Insets(5, 10, 5, 10); // top left
																	// bottom
																	// right
			gbc_labelAttivita.anchor = GridBagConstraints.WEST;
			gbc_labelAttivita.gridy = 2;
			MyLabel labelAttivita = new MyLabel("Attività");
			panelCenter.add(labelAttivita, gbc_labelAttivita);

			// The constructor places this at row 5, but gridy = 2 below replaces it, so the combo
			// ends up at column 1, row 2, beside its label.
			GridBagConstraints gbc_comboBoxAttivita = new GridBagConstraints(1, 5, 1,
					1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0); // top
																				// left
																				// bottom
																				// right
			gbc_comboBoxAttivita.gridy = 2;
			panelCenter.add(getComboBoxAttivita(),
					gbc_comboBoxAttivita);

			GridBagConstraints gbc_labelCertificazione = new GridBagConstraints();
			gbc_labelCertificazione.gridx = 2;
			gbc_labelCertificazione.insets = new Insets(5, 10, 5, 10); // top
																		// left
																		// bottom
																		// right
			gbc_labelCertificazione.anchor = GridBagConstraints.WEST;
			gbc_labelCertificazione.gridy = 2;
			MyLabel labelCertificazione = new MyLabel("Certificazione");
			panelCenter.add(labelCertificazione, gbc_labelCertificazione);

			GridBagConstraints gbc_comboBoxCertificazione = new GridBagConstraints(
					3, 2, 1, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0); // top
																				// left
																				// bottom
																				// right
			panelCenter.add(getComboBoxCertificazione(),
					gbc_comboBoxCertificazione);

			GridBagConstraints gbc_labelAltreAss = new GridBagConstraints();
			gbc_labelAltreAss.gridx = 0;
			gbc_labelAltreAss.insets = new Insets(5, 10, 5, 10); // top left
																	// bottom
																	// right
			gbc_labelAltreAss.anchor = GridBagConstraints.WEST;
			gbc_labelAltreAss.gridy = 3;
			MyLabel labelAltreAss = new MyLabel("Altre assicurazioni");
			panelCenter.add(labelAltreAss, gbc_labelAltreAss);

			// Row 7 from the constructor is replaced by gridy = 3, which puts this combo at column
			// 1, row 3.
			GridBagConstraints gbc_comboBoxAltreAss = new GridBagConstraints(1, 7,
					1, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0); // top
																				// left
																				// bottom
																				// right
			gbc_comboBoxAltreAss.gridy = 3;
			panelCenter.add(getComboBoxAltreAss(),
					gbc_comboBoxAltreAss);

			GridBagConstraints gbc_labelCalamita = new GridBagConstraints();
			gbc_labelCalamita.gridx = 2;
			gbc_labelCalamita.insets = new Insets(5, 10, 5, 10); // top left
																	// bottom
																	// right
			gbc_labelCalamita.anchor = GridBagConstraints.WEST;
			gbc_labelCalamita.gridy = 3;
			MyLabel labelCalamita = new MyLabel("Calamità");
			panelCenter.add(labelCalamita, gbc_labelCalamita);

			// Row 9 from the constructor is replaced by gridy = 3, which puts this combo at column
			// 3, row 3, beside its label.
			GridBagConstraints gbc_comboBoxCalamita = new GridBagConstraints(3, 9,
					1, 1, 0d, 0d, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0); // top
																				// left
																				// bottom
																				// right
			gbc_comboBoxCalamita.gridy = 3;
			panelCenter.add(getComboBoxCalamita(),
					gbc_comboBoxCalamita);

			GridBagConstraints gbc_buttonEsportaDatiCoAss = new GridBagConstraints();
			gbc_buttonEsportaDatiCoAss.anchor = GridBagConstraints.WEST;
			gbc_buttonEsportaDatiCoAss.insets = new Insets(5, 10, 10, 10); // top
																			// left
																			// bottom
																			// right
			gbc_buttonEsportaDatiCoAss.gridx = 3;
			gbc_buttonEsportaDatiCoAss.gridy = 4;
			panelCenter.add(getButtonEsportaDatiCoAss(),
					gbc_buttonEsportaDatiCoAss);
		}
		return panelCenter;
	}

	/**
	 * Like the other combos, this one is disabled and not searchable, so it only displays the
	 * value that updateFields sets.
	 */
	private ComboBoxInpsTiporapporto getComboBoxTipoRapporto() {
		if (comboBoxTipoRapporto == null) {
			comboBoxTipoRapporto = new ComboBoxInpsTiporapporto(false);
			comboBoxTipoRapporto.setEnabled(false);
			comboBoxTipoRapporto.setSearchable(false);
		}
		return comboBoxTipoRapporto;
	}

	private ComboBoxInpsAliquotacollaboratore getComboBoxAliquotaInps() {
		if (comboBoxAliquotaInps == null) {
			comboBoxAliquotaInps = new ComboBoxInpsAliquotacollaboratore();
			comboBoxAliquotaInps.setEnabled(false);
			comboBoxAliquotaInps.setSearchable(false);
		}
		return comboBoxAliquotaInps;
	}

	/**
	 * This combo is marked required but stays disabled, so its value can only come from the
	 * selected position.
	 */
	private ComboBoxInpsAltreass getComboBoxAltreAss() {
		if (comboBoxAltreAss == null) {
			comboBoxAltreAss = new ComboBoxInpsAltreass();
			comboBoxAltreAss.setEnabled(false);
			comboBoxAltreAss.setRequired(true);
			comboBoxAltreAss.setSearchable(false);
		}
		return comboBoxAltreAss;
	}

	private ComboBoxInpsCalamita getComboBoxCalamita() {
		if (comboBoxCalamita == null) {
			comboBoxCalamita = new ComboBoxInpsCalamita();
			comboBoxCalamita.setEnabled(false);
			comboBoxCalamita.setRequired(true);
			comboBoxCalamita.setSearchable(false);
		}
		return comboBoxCalamita;
	}

	private ComboBoxInpsAttivita getComboBoxAttivita() {
		if (comboBoxAttivita == null) {
			comboBoxAttivita = new ComboBoxInpsAttivita();
			comboBoxAttivita.setEnabled(false);
			comboBoxAttivita.setRequired(true);
			comboBoxAttivita.setSearchable(false);
		}
		return comboBoxAttivita;
	}

	private ComboBoxInpsCertificazione getComboBoxCertificazione() {
		if (comboBoxCertificazione == null) {
			comboBoxCertificazione = new ComboBoxInpsCertificazione();
			comboBoxCertificazione.setEnabled(false);
			comboBoxCertificazione.setRequired(true);
			comboBoxCertificazione.setSearchable(false);
		}
		return comboBoxCertificazione;
	}

	private MyDatePicker getDatePickerDataAssunzione() {
		if (datePickerDataAssunzione == null) {
			// Unlike the termination picker, this one is navigable and enabled, because the hiring
			// date can be edited.
			datePickerDataAssunzione = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerDataAssunzione.setEnabled(true);
		}
		return datePickerDataAssunzione;
	}

	/**
	 * Clears the date and resets all six combos.
	 */
	public void clearFields() {
		getDatePickerDataAssunzione().clear();
		getComboBoxCalamita().reset();
		getComboBoxCertificazione().reset();
		getComboBoxAltreAss().reset();
		getComboBoxTipoRapporto().reset();
		getComboBoxAliquotaInps().reset();
		getComboBoxAttivita().reset();
	}

	/**
	 * The date is set whenever a parasubordinate exists. The combos change only when a position is
	 * found. If none is found, they keep whatever they showed before.
	 */
	public void updateFields() {
		/* Recupera la para */
		Parasubordinato para = panelParent.getParasubordinato();

		if (para != null) {
			/* Valorizza il campo data assunzione */
			getDatePickerDataAssunzione().setDate(
					para.getToLavoratore().getAssunzionedata());
			/* Valorizza dati tipo rapporto e aliquota */
			Posizioneparasubordinato lastPosPara = Posizioneparasubordinato
					.get(para.getToLavoratore().getAssunzioneidposizione());
			// Looks up the position by the id stored on the worker, and falls back to the
			// parasubordinate's first position when that lookup gives null.
			if (lastPosPara == null) {
				lastPosPara = para.getPrimaposizione();
			}
			if (lastPosPara != null) {
				getComboBoxTipoRapporto().setInpsTiporapporto(
						lastPosPara.getToInpsTiporapporto());
				getComboBoxAttivita()
						.setInpsAttivita(lastPosPara.getToInpsAttivita());
				getComboBoxAliquotaInps().setInpsAliquotacollaboratore(
						lastPosPara.getToInpsAliquota());
				getComboBoxAltreAss().setInpsAltreass(
						lastPosPara.getToInpsAltreass());
				getComboBoxCertificazione().setInpsCertificazione(
						lastPosPara.getToInpsCertificazione());
				getComboBoxCalamita().setInpsCalamita(
						lastPosPara.getToInpsCalamita());
			}
		}
	}

	private MyButtonXml getButtonEsportaDatiCoAss() {
		if (buttonEsportaDatiCoAss == null) {
			buttonEsportaDatiCoAss = new MyButtonXml("Esporta dati CO");
			buttonEsportaDatiCoAss.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					coAssunzione();
				}
			});
		}
		return buttonEsportaDatiCoAss;
	}

	/**
	 * Works on the parasubordinate held in the session, not on the parent panel's. When the
	 * session holds none, it does nothing. When Unilav.preCheck rejects the worker, only a warning
	 * is shown. Otherwise the XML is written to the CO directory with the hiring option, and the
	 * resulting file is passed on for the optional validation and viewing.
	 */
	protected void coAssunzione() {
		Unilav unilav = new Unilav();
		Parasubordinato paraSub = Global.session.getParasubordinato();
		if (paraSub != null) {
			Lavoratore lav = paraSub.getToLavoratore();
			if (Unilav.preCheck(lav)) {
				// Takes the data holder of the worker's company, or a default one if the company
				// has none.
				Titolaredati titolare = Titolaredati
						.getTitolaredatiOrDefault(lav.getToImpresa());
				String outPath = it.galrodor.paghe.logic.Global.getCODirFullName();
				XmlData xmldata = unilav.createXml(null, titolare, lav,
						Unilav.OPZIONI_CONTRATTO.ASSUNZIONE, outPath);
				String msg1 = "Vuoi verificare la CO ?";
				// Validation runs only when the user confirms. The question about opening the file
				// is asked either way.
				if (it.galrodor.swing.beans.Global.showConfirm(msg1)) {
					checkCoXml(new File(xmldata.getFullFileName()));
				}
				boolean answer = it.galrodor.swing.beans.Global
						.showConfirm("Vuoi aprire il file XML ?");
				if (answer) {
					xmldata.open();
				}
			} else {
				Global.showWarning("Impossibile generale il file: configurare il rappresentante legale in anagrafica persone giuridiche");
			}
		}
	}

	/**
	 * Validates the file and reports either a success message or a warning followed by the
	 * filtered error list. A SAXException is only printed. The file's element types are then
	 * listed against a bundled schema resource, and failures there are also only printed.
	 */
	private void checkCoXml(File file) {
		try {
			XmlCoValidator test = new XmlCoValidator(file);
			test.validate();
			// Drops the facet-valid messages before deciding which message to show.
			List<String> errors = clearErrors(test.getErrorsList());
			String msgErr = "Verifica completata: sono stati rilevati degli errori";
			String msgOk = "Verifica completata: nulla da segnalare";
			if (ListUtils.isEmpty(errors)) {
				it.galrodor.swing.Global.showInfo(msgOk);
			} else {
				Global.showWarning(msgErr);
				it.galrodor.swing.Global.showInfo(ListUtils.listToString(errors, true));
			}
		} catch (SAXException ex) {
			ex.printStackTrace();
			try {
				String txt1b = ex.getLocalizedMessage();
				LogMessage msg1 = new LogMessage(LogXml.LogLevel.INFO, txt1b);
				msg1.use_short_desc = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// This sits outside the first try, so it runs even when validation threw.
		try {
			XmlTypeListerUtil util = new XmlTypeListerUtil(file,
					"/uniemens/xsd/UniEMENSind-4320.xsd");
			util.ListElementTypes();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Keeps the messages in their original order and drops every one that contains "facet-valid".
	 * For example, ["value x is not facet-valid", "missing element y"] becomes ["missing element
	 * y"]. A null input returns null rather than an empty list.
	 */
	private List<String> clearErrors(List<String> errorsList) {
		List<String> errors2 = null;
		if (errorsList != null) {
			errors2 = new ArrayList<String>();
			for (String string : errorsList) {
				int n = string.indexOf("facet-valid");
				if (n==-1){
					errors2.add(string);
				}
			}
		}
		return errors2;
	}
}

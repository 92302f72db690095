/*
 * Shows and edits a subordinate worker's hiring data: hire and transfer dates, INPS codes,
 * contract detail and level, the CO contract type and agricultural fields. updateFields reads
 * everything from the parent panel's Subordinato, and save writes the dates, CO type and
 * agricultural values back into an Assunzione record and commits. One button fills an ODT letter
 * template through XDocReport with Velocity and opens the result. The other asks which CO message
 * to produce, builds its XML through Unilav and, for hirings, can validate it. Every control is
 * created lazily by its getter, and the constructor builds the whole grid through getPanelCenter
 * before any update or save can run.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import fr.opensagres.xdocreport.core.XDocReportException;
import fr.opensagres.xdocreport.document.IXDocReport;
import fr.opensagres.xdocreport.document.registry.XDocReportRegistry;
import fr.opensagres.xdocreport.template.IContext;
import fr.opensagres.xdocreport.template.TemplateEngineKind;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.gui.reporting.OOModel;
import it.galrodor.paghe.gui.riepiloghi.documenti.Panel_JOOReports;
import it.galrodor.paghe.gui.unilav.DialogCo;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Assunzione;
import it.galrodor.paghe.logic.paghe.CoTipocontratto;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsTipoassunzione;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.model.json.client.CrmStatClient;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.xml.co.CoProrogaData;
import it.galrodor.paghe.xml.co.CoTrasformazioneData;
import it.galrodor.paghe.xml.co.Unilav;
import it.galrodor.paghe.xml.co.XmlCoValidator;
import it.galrodor.paghe.xml.co.XmlData;
import it.galrodor.paghe.xml.validator.XmlTypeListerUtil;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonXml;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxCoTipoContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettagliolivello;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica2;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica3;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoContribuzione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoapprendistato;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoassunzione;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.log.LogMessage;
import it.galrodor.util.log.LogXml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Most combos are created disabled, so on this panel they only display values taken from the
 * worker's position. The hire date, transfer date, CO contract type and agricultural fields are
 * the values that save() persists.
 */
public class PanelAssunzione extends PanelLavConfig {

	private static final Logger LOGGER = Logger.getLogger(PanelAssunzione.class.getName());

	/**
	 * Built once by getPanelCenter and then reused, so the constructor's addPanel call and any
	 * later getPanelCenter call receive the same instance.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Supplies the Subordinato and Lavoratore. It is read again on every update, save and letter
	 * request, so the panel always follows the parent's current worker.
	 */
	private PanelSubConfig panelParent = null;
	private ComboBoxContrattodettaglio comboBoxDettaglioContratto = null;
	private ComboBoxInpsTipoContribuzione comboBoxTipoContribuzione = null;
	private ComboBoxInpsTipoassunzione comboBoxTipoAssunzione = null;
	private ComboBoxInpsTipoapprendistato comboBoxTipoApprendist = null;
	private ComboBoxInpsQualifica1 comboBoxQualifica1 = null;
	private ComboBoxInpsQualifica2 comboBoxQualifica2 = null;
	private ComboBoxInpsQualifica3 comboBoxQualifica3 = null;
	private ComboBoxContrattodettagliolivello comboBoxLivello = null;
	private ComboBoxCoTipoContratto comboBoxTipoContratto = null;
	private MyTextField textFieldTipoLavorazione = null;
	private IntegerFormattedTextField textFieldGiornatePreviste = null;
	private MyDatePicker datePickerDataAssunzione = null;
	private UFlatButton buttonLetteraAssunzione = null;
	private MyButtonXml buttonEsportaDatiCo = null;

	/**
	 * The transfer-date label and picker start hidden. updateFieldsAssunzione2 shows them only
	 * when the hiring type reports isAssunzione2T.
	 */
	private MyLabel labelDataTrasferimento;
	private MyDatePicker datePickerDataTrasferimento;

	/**
	 * The panel is titled and its grid is built here, so all lazily created controls exist before
	 * updateFields or save touch them.
	 */
	public PanelAssunzione(PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		this.setTitle("Dati assunzione");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Lays out a grid with labels in columns 0 and 2 and controls in columns 1 and 3, across rows
	 * 0 to 6. Row 7 holds the Agricoltura subpanel. For example, row 5 holds "Qualifica 1" at
	 * column 0, its combo at column 1, "Qualifica 2" at column 2 and its combo at column 3. The
	 * order of the add calls does not matter, because each component's cell comes from its
	 * constraints.
	 */
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			// Qualifica 3 goes to column 1 of row 6, and Qualifica 1 to column 1 of row 5. The
			// constraints are only added further down.
			GridBagConstraints gbc_comboBoxQualifica3 = new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_comboBoxQualifica1 = new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 10, 5, 10), 0, 0);

			// Qualifica 2 shares row 5 with Qualifica 1 but sits in column 3, beside its label in
			// column 2.
			GridBagConstraints gbc_comboBoxQualifica2 = new GridBagConstraints();
			gbc_comboBoxQualifica2.fill = GridBagConstraints.NONE;
			gbc_comboBoxQualifica2.gridy = 5;
			gbc_comboBoxQualifica2.weightx = 0.0;
			gbc_comboBoxQualifica2.weighty = 0.0;
			gbc_comboBoxQualifica2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQualifica2.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxQualifica2.gridx = 3;
			
			panelCenter.setLayout(new GridBagLayout());
			

			GridBagConstraints gbc_labelDataTrasferimento = new GridBagConstraints();
			gbc_labelDataTrasferimento.anchor = GridBagConstraints.WEST;
			gbc_labelDataTrasferimento.insets = new Insets(10, 10, 5, 10);
			gbc_labelDataTrasferimento.gridx = 2;
			gbc_labelDataTrasferimento.gridy = 0;
			panelCenter.add(getLabelDataTrasferimento(), gbc_labelDataTrasferimento);

			GridBagConstraints gbc_datePickerDataTrasferimento = new GridBagConstraints();
			gbc_datePickerDataTrasferimento.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataTrasferimento.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDataTrasferimento.gridx = 3;
			gbc_datePickerDataTrasferimento.gridy = 0;
			panelCenter.add(getDatePickerDataTrasferimento(), gbc_datePickerDataTrasferimento);

			panelCenter.add(getComboBoxTipoAssunzione(), new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
					10, 5, 10), 0, 0));

			GridBagConstraints gbc_buttonLetteraAssunzione = new GridBagConstraints();
			gbc_buttonLetteraAssunzione.anchor = GridBagConstraints.WEST;
			gbc_buttonLetteraAssunzione.insets = new Insets(5, 10, 5, 10);
			gbc_buttonLetteraAssunzione.gridx = 3;
			gbc_buttonLetteraAssunzione.gridy = 1;
			panelCenter.add(getButtonLetteraAssunzione(), gbc_buttonLetteraAssunzione);

			MyLabel labelTipoContribuzione = new MyLabel("Tipo contribuzione");
			panelCenter.add(labelTipoContribuzione, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
					10, 5, 10), 0, 0));

			// The constructor places the combo in column 4, but gridx is reset to 1 before the
			// add, so the combo lines up with the other controls in column 1 of row 2.
			GridBagConstraints gbc_comboBoxTipoContribuzione = new GridBagConstraints(4, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxTipoContribuzione.gridx = 1;
			panelCenter.add(getComboBoxTipoContribuzione(), gbc_comboBoxTipoContribuzione);

			GridBagConstraints gbc_labelTipoApprendist = new GridBagConstraints();
			gbc_labelTipoApprendist.anchor = GridBagConstraints.WEST;
			gbc_labelTipoApprendist.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoApprendist.gridx = 2;
			gbc_labelTipoApprendist.gridy = 2;
			MyLabel labelTipoApprendist = new MyLabel("Tipo apprendistato");
			panelCenter.add(labelTipoApprendist, gbc_labelTipoApprendist);

			GridBagConstraints gbc_comboBoxTipoApprendist = new GridBagConstraints();
			gbc_comboBoxTipoApprendist.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoApprendist.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoApprendist.gridx = 3;
			gbc_comboBoxTipoApprendist.gridy = 2;
			panelCenter.add(getComboBoxTipoApprendist(), gbc_comboBoxTipoApprendist);

			GridBagConstraints gbc_labelTipoContratto = new GridBagConstraints();
			gbc_labelTipoContratto.anchor = GridBagConstraints.WEST;
			gbc_labelTipoContratto.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoContratto.gridx = 2;
			gbc_labelTipoContratto.gridy = 3;
			MyLabel labelTipoContratto = new MyLabel("Tipo contratto (CO)");
			panelCenter.add(labelTipoContratto, gbc_labelTipoContratto);

			GridBagConstraints gbc_comboBoxTipoContratto = new GridBagConstraints();
			gbc_comboBoxTipoContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoContratto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoContratto.gridx = 3;
			gbc_comboBoxTipoContratto.gridy = 3;
			panelCenter.add(getComboBoxTipoContratto(), gbc_comboBoxTipoContratto);
			
			GridBagConstraints gbc_buttonEsportaDatiCo = new GridBagConstraints();
			gbc_buttonEsportaDatiCo.anchor = GridBagConstraints.WEST;
			gbc_buttonEsportaDatiCo.insets = new Insets(5, 10, 5, 10);
			gbc_buttonEsportaDatiCo.gridx = 3;
			gbc_buttonEsportaDatiCo.gridy = 4;
			panelCenter.add(getButtonEsportaDatiCo(), gbc_buttonEsportaDatiCo);

			panelCenter.add(getComboBoxQualifica1(), gbc_comboBoxQualifica1);
			panelCenter.add(getComboBoxQualifica2(), gbc_comboBoxQualifica2);
			panelCenter.add(getComboBoxQualifica3(), gbc_comboBoxQualifica3);

			// These zero-left insets seed only the constraints for the "Qualifica 2" label, and
			// they are replaced a few lines below.
			Insets insets = new Insets(5, 0, 5, 10);

			MyLabel labelDataAssunzione = new MyLabel("Data assunzione");
			panelCenter.add(labelDataAssunzione, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10,
					5, 10), 0, 0));

			MyLabel labelTipoAssunzione = new MyLabel("Tipo assunzione");
			panelCenter.add(labelTipoAssunzione, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
					10, 5, 10), 0, 0));

			GridBagConstraints gbc_labelQualifica3 = new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
					10, 5, 10), 0, 0);

			GridBagConstraints gbc_labelQualifica1 = new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
					10, 5, 10), 0, 0);

			// The starting column 1 and the shared insets are both overwritten, so the label ends
			// up at column 2 of row 5 with the standard 5/10 padding.
			GridBagConstraints gbc_labelQualifica2 = new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0);
			gbc_labelQualifica2.gridx = 2;
			gbc_labelQualifica2.insets = new Insets(5, 10, 5, 10);

			MyLabel labelLivello = new MyLabel("Livello");
			MyLabel labelQualifica1 = new MyLabel("Qualifica 1");
			MyLabel labelQualifica2 = new MyLabel("Qualifica 2");
			MyLabel labelQualifica3 = new MyLabel("Qualifica 3");
			panelCenter.add(labelQualifica1, gbc_labelQualifica1);
			panelCenter.add(labelQualifica2, gbc_labelQualifica2);
			panelCenter.add(labelQualifica3, gbc_labelQualifica3);

			GridBagConstraints gbc_labelLivello = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10,
					5, 10), 0, 0);

			GridBagConstraints gbc_comboBoxDettaglioContratto = new GridBagConstraints();
			gbc_comboBoxDettaglioContratto.fill = GridBagConstraints.NONE;
			gbc_comboBoxDettaglioContratto.gridy = 3;
			gbc_comboBoxDettaglioContratto.weightx = 0.0;
			gbc_comboBoxDettaglioContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDettaglioContratto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxDettaglioContratto.gridx = 1;
			GridBagConstraints gbc_labelDettaglioContratto = new GridBagConstraints();
			gbc_labelDettaglioContratto.gridx = 0;
			gbc_labelDettaglioContratto.anchor = GridBagConstraints.WEST;
			gbc_labelDettaglioContratto.insets = new Insets(5, 10, 5, 10);
			gbc_labelDettaglioContratto.gridy = 3;
			MyLabel labelDettaglioContratto = new MyLabel("Dettaglio contratto");
			panelCenter.add(labelLivello, gbc_labelLivello);

			GridBagConstraints gbc_labelDataInizioRapporto = new GridBagConstraints();
			gbc_labelDataInizioRapporto.gridx = 2;
			gbc_labelDataInizioRapporto.insets = new Insets(10, 10, 5, 10);
			gbc_labelDataInizioRapporto.anchor = GridBagConstraints.WEST;
			gbc_labelDataInizioRapporto.gridy = 0;
			panelCenter.add(getComboBoxDettaglioContratto(), gbc_comboBoxDettaglioContratto);
			panelCenter.add(labelDettaglioContratto, gbc_labelDettaglioContratto);

			GridBagConstraints gbc_datePickerDataAssunzione = new GridBagConstraints();
			gbc_datePickerDataAssunzione.fill = GridBagConstraints.NONE;
			gbc_datePickerDataAssunzione.gridy = 0;
			gbc_datePickerDataAssunzione.weightx = 0.0;
			gbc_datePickerDataAssunzione.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataAssunzione.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDataAssunzione.gridx = 1;
			panelCenter.add(getDatePickerDataAssunzione(), gbc_datePickerDataAssunzione);

			GridBagConstraints gbc_comboBoxLivello = new GridBagConstraints();
			gbc_comboBoxLivello.fill = GridBagConstraints.NONE;
			gbc_comboBoxLivello.gridy = 4;
			gbc_comboBoxLivello.weightx = 0.0;
			gbc_comboBoxLivello.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxLivello.anchor = GridBagConstraints.WEST;
			gbc_comboBoxLivello.gridx = 1;
			panelCenter.add(getComboBoxLivello(), gbc_comboBoxLivello);

			// The subpanel spans columns 0 and 1 in row 7 and has its own GridBagLayout, so the
			// two agricultural rows inside it use their own column grid.
			GridBagConstraints gbcPanel = new GridBagConstraints();
			gbcPanel.gridwidth = 2;
			gbcPanel.anchor = GridBagConstraints.WEST;
			gbcPanel.insets = new Insets(5, 10, 10, 10);
			gbcPanel.gridx = 0;
			gbcPanel.gridy = 7;
			MyPanelBase panelAgricoltura = new MyPanelBase();
			panelAgricoltura.setBorderTitle("Agricoltura");
			panelCenter.add(panelAgricoltura, gbcPanel);
			panelAgricoltura.setLayout(new GridBagLayout());

			GridBagConstraints gbc_labelGiornatePreviste = new GridBagConstraints();
			gbc_labelGiornatePreviste.anchor = GridBagConstraints.WEST;
			gbc_labelGiornatePreviste.insets = new Insets(10, 10, 5, 10);
			gbc_labelGiornatePreviste.gridx = 0;
			gbc_labelGiornatePreviste.gridy = 0;

			MyLabel labelGiornatePreviste = new MyLabel("Giornate previste");
			panelAgricoltura.add(labelGiornatePreviste, gbc_labelGiornatePreviste);

			GridBagConstraints gbc_textFieldGiornatePreviste = new GridBagConstraints();
			gbc_textFieldGiornatePreviste.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiornatePreviste.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldGiornatePreviste.gridx = 1;
			gbc_textFieldGiornatePreviste.gridy = 0;
			panelAgricoltura.add(getTextFieldGiornatePreviste(), gbc_textFieldGiornatePreviste);

			GridBagConstraints gbc_labelTipoLavorazione = new GridBagConstraints();
			gbc_labelTipoLavorazione.anchor = GridBagConstraints.WEST;
			gbc_labelTipoLavorazione.insets = new Insets(5, 10, 10, 10);
			gbc_labelTipoLavorazione.gridx = 0;
			gbc_labelTipoLavorazione.gridy = 1;
			MyLabel labelTipoLavorazione = new MyLabel("Tipo lavorazione");
			panelAgricoltura.add(labelTipoLavorazione, gbc_labelTipoLavorazione);

			GridBagConstraints gbc_textFieldTipoLavorazione = new GridBagConstraints();
			gbc_textFieldTipoLavorazione.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldTipoLavorazione.anchor = GridBagConstraints.WEST;
			gbc_labelTipoLavorazione.insets = new Insets(5, 0, 5, 10);
			gbc_textFieldTipoLavorazione.gridx = 1;
			gbc_textFieldTipoLavorazione.gridy = 1;
			panelAgricoltura.add(getTextFieldTipoLavorazione(), gbc_textFieldTipoLavorazione);
		}
		return panelCenter;
	}

	/**
	 * This is the only combo left enabled. Its current selection is what save() writes as the CO
	 * contract type, read through getTipoContrattoCoSel.
	 */
	private ComboBoxCoTipoContratto getComboBoxTipoContratto() {
		if (comboBoxTipoContratto == null) {
			comboBoxTipoContratto = new ComboBoxCoTipoContratto();
		}

		return comboBoxTipoContratto;
	}

	
	/**
	 * A click generates the letter, then posts a usage statistic when the CRM API is active. If
	 * the letter throws IOException or XDocReportException, the statistic is skipped and the error
	 * is only logged, with no message shown to the user.
	 */
	private UFlatButton getButtonLetteraAssunzione() {
		if (buttonLetteraAssunzione == null) {
			buttonLetteraAssunzione = new UFlatButton();
			buttonLetteraAssunzione.setStandardIcon("document");
			buttonLetteraAssunzione.setText("Lettera di assunzione");
			buttonLetteraAssunzione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						fillLetteraAssunzione();
						if (Crm.isCrmApiActive()) {
							CrmStatClient client = WebServicesGui.webServices.factoryStatsClient();
							client.post(80);
						}
					} catch (IOException | XDocReportException ex) {
						ex.printStackTrace();
						LOGGER.severe(ex.getMessage());
					}
				}
			});
		}
		return buttonLetteraAssunzione;
	}

	/**
	 * Answer 0 builds a hiring CO straight away. Answers 1 and 2 open DialogCo on its first or
	 * second tab and build a transformation or extension CO only if the dialog is confirmed. The
	 * dialog is disposed whether or not it was confirmed. Any other answer matches no case and
	 * does nothing.
	 */
	private MyButtonXml getButtonEsportaDatiCo() {
		if (buttonEsportaDatiCo == null) {
			buttonEsportaDatiCo = new MyButtonXml("Esporta dati CO");
			buttonEsportaDatiCo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogCo dialog = null;
					String question = "Selezionare il tipo di Comunicazione Obbligatoria che si desidera elaborare";
					Object[] options = { "Assunzione", "Trasformazione", "Proroga" };
					int answer = Global.showQuestion(question, options, 0);
					switch (answer) {
					case 0:
						elaboraCo(Unilav.OPZIONI_CONTRATTO.ASSUNZIONE);
						break;
					case 1:
						dialog = new DialogCo(getLavoratore());
						dialog.getPanelCenter().setSelectedIndex(0);
						dialog.showDialog();
						if (dialog.isConfirmed()) {
							CoTrasformazioneData coTrasformazioneData = dialog.getDataTrasformazione();
							elaboraCo(Unilav.OPZIONI_CONTRATTO.TRASFORMAZIONE, coTrasformazioneData);
						}
						dialog.dispose();
						break;
					case 2:
						dialog = new DialogCo(getLavoratore());
						dialog.getPanelCenter().setSelectedIndex(1);
						dialog.showDialog();
						if (dialog.isConfirmed()) {
							CoProrogaData coProrogaData = dialog.getDataProroga();
							elaboraCo(Unilav.OPZIONI_CONTRATTO.PROROGA, coProrogaData);
						}
						dialog.dispose();
						break;
					}
				}
			});
		}
		return buttonEsportaDatiCo;
	}
	
	/**
	 * Keeps, in their original order, the messages that do not contain the substring
	 * "facet-valid". For example, a list of one message containing "facet-valid" and one that does
	 * not returns only the second. A null list returns null, and an empty list returns an empty
	 * list.
	 */
	private List<String> clearErrors(List<String> errorsList){
		List<String> filteredErrors = null;
		if(errorsList != null){
			filteredErrors = new ArrayList<>();
			for (String string : errorsList) {
				int n = string.indexOf("facet-valid");
				if(n == -1){
					filteredErrors.add(string);
				}
			}
		}
		return filteredErrors;
	}

	/**
	 * Validates the written file with XmlCoValidator and filters the errors through clearErrors.
	 * It then shows either the all-clear message, or a warning followed by the remaining errors
	 * joined by ListUtils.listToString. A SAXException during validation is printed and logged,
	 * and no result dialog is shown.
	 */
	private void checkCoXml(File file) {
		try {
			XmlCoValidator validator = new XmlCoValidator(file);
			validator.validate();
			List<String> errors = clearErrors(validator.getErrorsList());
			String msgErr = "Verifica completata: sono stati rilevati degli errori";
			String msgOk = "Verifica completata: nulla da segnalare";
			if(ListUtils.isEmpty(errors) ){
				it.galrodor.swing.Global.showInfo(msgOk);
			}
			else{
				it.galrodor.paghe.legacy.Global.showWarning(msgErr);
				it.galrodor.swing.Global.showInfo(ListUtils.listToString(errors, true));
			}
		} catch (SAXException ex) {
			ex.printStackTrace();
			LOGGER.severe(ex.getMessage()); 
			try {
				String txtLocalized = ex.getLocalizedMessage();
				LogMessage msgLog = new LogMessage(LogXml.LogLevel.INFO, txtLocalized);
				msgLog.use_short_desc = false; 
			} catch (Exception e) {
				e.printStackTrace();
				LOGGER.severe(e.getMessage()); 
			}
		}
		// This sits outside the first try, so the type listing against the UniEMENS XSD resource
		// runs after both successful and failed validation. Any exception it raises is only
		// logged.
		try {
			XmlTypeListerUtil util = new XmlTypeListerUtil(file, "/uniemens/xsd/UniEMENSind-4320.xsd");
			util.ListElementTypes();
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.severe(e.getMessage()); 
		}
	}

	/**
	 * Each of the three overloads builds a fresh Unilav, attaches any transformation or extension
	 * data, and delegates to elaboraCo(Unilav, type). No CO state carries over between runs.
	 */
	protected void elaboraCo(Unilav.OPZIONI_CONTRATTO type,
			CoTrasformazioneData coTrasformazioneData) {
		Unilav unilav = new Unilav();
		unilav.setCoTrasformazioneData(coTrasformazioneData);
		elaboraCo(unilav, type);
	}

	/**
	 * The extension data from DialogCo is attached before createXml runs, because the shared
	 * method does not set it.
	 */
	protected void elaboraCo(Unilav.OPZIONI_CONTRATTO type,
			CoProrogaData coProrogaData) {
		Unilav unilav = new Unilav();
		unilav.setCoProrogaData(coProrogaData);
		elaboraCo(unilav, type);	
	}
	
	/**
	 * A hiring needs no extra data, so an empty Unilav is passed along.
	 */
	protected void elaboraCo(Unilav.OPZIONI_CONTRATTO type) {
		Unilav unilav = new Unilav();
		elaboraCo(unilav, type);	
	}

	/**
	 * Takes the worker from the legacy global session, not from panelParent. With no subordinate
	 * in the session, nothing happens and no message is shown. If Unilav.preCheck fails, a warning
	 * asks for the legal representative. If verificaPreliminareCo fails, it has already warned the
	 * user. Otherwise the XML is written to the CO directory for the company's Titolaredati (or
	 * its default). Only a hiring offers the validation prompt, and every type then offers to open
	 * the file.
	 */
	protected void elaboraCo(Unilav unilav, Unilav.OPZIONI_CONTRATTO type) {		
		Subordinato sub = it.galrodor.paghe.legacy.Global.session.getSubordinato();
		if(sub != null){
			Lavoratore lav = sub.getToLavoratore();				
			if(Unilav.preCheck(lav)){
				if(verificaPreliminareCo()){ // La funzione emette un messaggio di warning in caso di errore
					Titolaredati titolare = Titolaredati.getTitolaredatiOrDefault(lav.getToImpresa());
					String outPath = it.galrodor.paghe.logic.Global.getCODirFullName();
					XmlData xmldata = unilav.createXml(null, titolare, lav, type, outPath);
					if(type == Unilav.OPZIONI_CONTRATTO.ASSUNZIONE){
						String msgVerifica = "Vuoi verificare la CO ?"; 
						if(Global.showConfirm(msgVerifica)){
							checkCoXml(new File(xmldata.getFullFileName()));
						}
					}
					boolean answer = Global.showConfirm("Vuoi aprire il file XML ?");
					if(answer){
						xmldata.open();					
					}
				}
			}
			else{
				it.galrodor.paghe.legacy.Global.showWarning("Impossibile generale il file: configurare il rappresentante legale in anagrafica persone giuridiche");
			}
		}			
	}

	/** 
	 * Verifica che il tipo di contratto CO dell'assunzione non sia vuoto
	 * @return true se la verifica ha esito positivo
	 */
	private boolean verificaPreliminareCo(){
		// Returns false only when the worker has an Assunzione with no CO contract type. A worker
		// with no Assunzione passes. The check reads the saved record, not the combo, which is why
		// the message asks the user to select a type and save before retrying.
		boolean b = true;
		Assunzione ass = panelParent.getSubordinato().getToAssunzione();
		if(ass != null){
			CoTipocontratto tipoContratto = ass.getToCoTipoContratto();
			if(tipoContratto == null){
				String msg = "Prima di procede occorre selezionare" + Consts.NEW_LINE + "la tipologia di contratto per il lavoratore e salvare";
				it.galrodor.paghe.legacy.Global.showWarning(msg);
				b = false;
			}
		}
		return b;
	}
	
	/**
	 * The template path is the models directory plus the separator plus the letter's file name,
	 * and Panel_JOOReports derives the output name from that File. The report is loaded with the
	 * Velocity engine, and OOModel builds the context for panelParent's Lavoratore. If that
	 * context is null, no document is written or opened. Opening the template throws IOException
	 * when the file is missing, and that exception reaches the button's handler.
	 */
	protected void fillLetteraAssunzione() throws IOException, XDocReportException {
		String inputFilename = OOModel.getModelsFullPath() + Config.dirSeparator + "lettera_assunzione_2.odt";
		File f = new File(inputFilename);
		String outputFilename = Panel_JOOReports.getOutputFileName(f);
		InputStream isInputFile = new FileInputStream(inputFilename);
		IXDocReport report = XDocReportRegistry.getRegistry().loadReport(isInputFile, TemplateEngineKind.Velocity);
		IContext context = OOModel.getVelocityContext(report, panelParent.getLavoratore());
		if (context != null) {
			Panel_JOOReports.convertToOdt(report, context, isInputFile, outputFilename);
			MyDesktopIntegration.openWithDefaultApp(outputFilename);
		}
	}

	// Update the fields content
	public void updateFields() {
		// Clears every control first, so values from a previously shown worker cannot survive into
		// one with missing data. Values are taken from the hiring position if it exists, otherwise
		// from the first individual return, and otherwise from the fields stored on the
		// Subordinato itself. With a null subordinate, the controls stay cleared.
		clearDatiAssunzione();
		Contrattodettaglio dettaglio = null;
		Contrattodettagliolivello livello = null;
		InpsQualifica1 q1 = null;
		InpsQualifica2 q2 = null;
		InpsQualifica3 q3 = null;
		InpsTipocontribuzione tipocontrib = null;
		InpsTipoapprendistato tipoapprend = null;
		
		Subordinato sub = panelParent.getSubordinato();
		if (sub != null) {
			// Runs before the values are read, so a contribution type it nulls and commits is
			// already gone when getToInpsTipocontribuzione is read below.
			this.checkData2(sub);
			Posizionesubordinato posSub = sub.getPosizioneAssunzione();
			if(posSub == null){
				posSub = sub.getFirstDenunciaIndividuale();
			}
			if (posSub != null) {
				dettaglio = posSub.getToContrattodettaglio();
				livello = posSub.getToContrattoDettaglioLivello();
				q1 = posSub.getToInpsQualifica1();
				q2 = posSub.getToInpsQualifica2();
				q3 = posSub.getToInpsQualifica3();
				tipocontrib = posSub.getToInpsTipocontribuzione();
				tipoapprend = posSub.getToInpsTipoapprendistato();	
				// A detail that fails Contrattodettaglio.isValid for this position is dropped. Its
				// level is still read from the position and passed to setContrattodettagliolivello
				// below.
				if(!Contrattodettaglio.isValid(posSub)){
					dettaglio = null;
				}
			} else {
				dettaglio = sub.getToContrattodettaglio();
				livello = sub.getToContrattodettagliolivello();
				q1 = sub.getToInpsQualifica1();
				q2 = sub.getToInpsQualifica2();
				q3 = sub.getToInpsQualifica3();
				tipocontrib = sub.getToInpsTipocontribuzione();
				tipoapprend = InpsTipoapprendistato.get(sub.getIdinpstipoapprendistato());				
			}
			// The detail combo is filled with all details of the same INPS contract before the
			// selection is set, so the chosen item is present in its list. With no detail, the
			// list keeps whatever reset() left.
			if (dettaglio != null) {
				getComboBoxDettaglioContratto().load(Contrattodettaglio.get(dettaglio.getToInpsContratto()));
			}
			getComboBoxDettaglioContratto().setContrattodettaglio(dettaglio);
			// The level list depends on the selected detail, so the levels offered always belong
			// to that contract detail.
			getComboBoxLivello().load(Contrattodettagliolivello.getAll(dettaglio));			
			getComboBoxLivello().setContrattodettagliolivello(livello);
			getComboBoxQualifica1().setInpsQualifica1(q1);
			getComboBoxQualifica2().setInpsQualifica2(q2);
			getComboBoxQualifica3().setInpsQualifica3(q3);			
			getComboBoxTipoContribuzione().setInpsTipocontribuzione(tipocontrib);
			getComboBoxTipoApprendist().setInpsTipoapprendistato(tipoapprend);

			// Posizione Assunzione
			this.updateFieldsAssunzione2();
		}
	}

	/** Update fields on Assunzione part */
	private void updateFieldsAssunzione2() {
		// The hire date comes from getAssunzionedataAndFixError(false, tipo) when the worker has
		// at least one Posizionesubordinato, and from the plain stored date when there are none.
		// The CO type, the agricultural fields and the transfer-date controls are set only when an
		// Assunzione record exists.
		InpsTipoassunzione tipoAssunzione = null;
		Subordinato subordinato = panelParent.getSubordinato();
		if (subordinato != null) {
			Lavoratore lavoratore = subordinato.getToLavoratore();
			Date dataAssunzione = null;
			Assunzione assunzione = subordinato.getToAssunzione();
			if (assunzione != null) {
				tipoAssunzione = assunzione.getToInpsTipoassunzione();
			}
			int posizioniSubordinato = Posizionesubordinato.countPosizioniFor(subordinato); 
			if (posizioniSubordinato > 0) {
				// The count decides which getter runs. For example, zero positions reads the
				// stored date as is, while one or more passes the hiring type to the fixing
				// getter.
				dataAssunzione = lavoratore.getAssunzionedataAndFixError(false, tipoAssunzione);
			} else {
				dataAssunzione = lavoratore.getAssunzionedata();
			}
			getDatePickerDataAssunzione().setDate(dataAssunzione);
			getComboBoxTipoAssunzione().setInpsTipoassunzione(tipoAssunzione);
			if (assunzione != null) {
				CoTipocontratto tipocontratto = assunzione.getToCoTipoContratto();
				getComboBoxTipoContratto().setCoTipocontratto(tipocontratto);

				// Only agricultural workers get editable fields filled from the record. For
				// everyone else the fields stay cleared and read-only, as clearDatiAssunzione left
				// them.
				if (subordinato.isOperaioAgricolo2()) {
					getTextFieldGiornatePreviste().setEditable(true);
					getTextFieldTipoLavorazione().setEditable(true);
					getTextFieldGiornatePreviste().setShort(assunzione.getAgriggpreviste());
					getTextFieldTipoLavorazione().setText(assunzione.getAgritipolavoraz());					
				}
				// Precondition: an existing Assunzione carries a hiring type, because it is
				// dereferenced here without a null check.
				boolean isAssunzione2T = tipoAssunzione.isAssunzione2T();
				this.getLabelDataTrasferimento().setVisible(isAssunzione2T);
				this.getDatePickerDataTrasferimento().setVisible(isAssunzione2T);
				// The Assunzione's own date is what save() stores as the transfer date. For non-2T
				// hirings, save() makes it equal to the hire date.
				Date dataTrasferimento = assunzione.getAssunzionedata();
				this.getDatePickerDataTrasferimento().setDate(dataTrasferimento);
			}
		}
	}

	/**
	 * If the stored INPS contribution id no longer resolves to a record, the user is warned, the
	 * id is cleared and the change is committed at once, during a display refresh and before any
	 * save. A null id is left alone.
	 */
	private void checkData2(Subordinato sub) {
		String idtipocontrib = sub.getIdinpstipocontribuzione();
		if (idtipocontrib != null) {
			InpsTipocontribuzione tipoContrin = InpsTipocontribuzione.get(idtipocontrib);
			if (tipoContrin == null) {
				String message = "Attenzione: Il \"Tipo Contribuzione Inps\" associato al lavoratore non è valido." + Consts.NEW_LINE
						+ "Si consiglia di procedere selezionando un nuovo valore.";
				it.galrodor.paghe.legacy.Global.showWarning(message);
				sub.setIdinpstipocontribuzione(null);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	/**
	 * A null date switches the employee panel to tab index 2 and warns. save() then returns
	 * without writing or committing anything.
	 */
	private boolean isDataAssunzione(Date d1) {
		boolean b = false;
		if (d1 == null) {
			it.galrodor.paghe.legacy.Global.panelsManager.getJPanelDipendente().setSelectedTab(2);
			String message = "Attenzione: specificare la data di assunzione.";
			it.galrodor.paghe.legacy.Global.showWarning(message);
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * The level list is loaded by updateFields from the selected contract detail. The combo is
	 * disabled, so here it only displays the value.
	 */
	private ComboBoxContrattodettagliolivello getComboBoxLivello() {
		if (comboBoxLivello == null) {
			comboBoxLivello = new ComboBoxContrattodettagliolivello();
			comboBoxLivello.setEnabled(false);
			comboBoxLivello.setSearchable(false);
		}
		return comboBoxLivello;
	}

	/**
	 * Starts read-only. Only updateFieldsAssunzione2 unlocks it, and only for agricultural
	 * workers. clearDatiAssunzione locks it again on every refresh.
	 */
	private MyTextField getTextFieldTipoLavorazione() {
		if (textFieldTipoLavorazione == null) {
			textFieldTipoLavorazione = new MyTextField();
			textFieldTipoLavorazione.setEditable(false);
		}
		return textFieldTipoLavorazione;
	}

	/**
	 * Holds a short value. The value goes through setShort and getShort to and from Assunzione's
	 * expected agricultural days.
	 */
	private IntegerFormattedTextField getTextFieldGiornatePreviste() {
		if (textFieldGiornatePreviste == null) {
			textFieldGiornatePreviste = new IntegerFormattedTextField();
			textFieldGiornatePreviste.setEditable(false);
		}
		return textFieldGiornatePreviste;
	}

	/**
	 * The transfer-date picker is built with the same NAVIGABILE mode as this one.
	 */
	private MyDatePicker getDatePickerDataAssunzione() {
		if (datePickerDataAssunzione == null) {
			datePickerDataAssunzione = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataAssunzione;
	}
	
	/**
	 * Resets every combo and the hire date, and locks and empties both agricultural fields. The
	 * transfer-date picker and its visibility are untouched, and updateFieldsAssunzione2
	 * overwrites them only when an Assunzione exists.
	 */
	void clearDatiAssunzione() {
		getComboBoxTipoAssunzione().reset();
		getDatePickerDataAssunzione().clear();
		getComboBoxTipoContribuzione().reset();
		getComboBoxTipoApprendist().reset();
		getComboBoxLivello().reset();
		getComboBoxQualifica1().reset();
		getComboBoxQualifica2().reset();
		getComboBoxQualifica3().reset();
		getComboBoxDettaglioContratto().reset();
		getComboBoxTipoContratto().reset();

		getTextFieldTipoLavorazione().clear();
		getTextFieldTipoLavorazione().setEditable(false);
		getTextFieldGiornatePreviste().clear();
		getTextFieldGiornatePreviste().setEditable(false);
	}

	/**
	 * Disabled and not searchable. updateFields loads its list with the details of the current
	 * contract before selecting one.
	 */
	private ComboBoxContrattodettaglio getComboBoxDettaglioContratto() {
		if (comboBoxDettaglioContratto == null) {
			comboBoxDettaglioContratto = new ComboBoxContrattodettaglio();
			comboBoxDettaglioContratto.setEnabled(false);
			comboBoxDettaglioContratto.setSearchable(false);
		}
		return comboBoxDettaglioContratto;
	}

	private ComboBoxInpsTipoContribuzione getComboBoxTipoContribuzione() {
		if (comboBoxTipoContribuzione == null) {
			comboBoxTipoContribuzione = new ComboBoxInpsTipoContribuzione();
			comboBoxTipoContribuzione.setEnabled(false);
			comboBoxTipoContribuzione.setSearchable(false);
		}
		return comboBoxTipoContribuzione;
	}

	private ComboBoxInpsTipoassunzione getComboBoxTipoAssunzione() {
		if (comboBoxTipoAssunzione == null) {
			comboBoxTipoAssunzione = new ComboBoxInpsTipoassunzione();
			comboBoxTipoAssunzione.setEnabled(false);
			comboBoxTipoAssunzione.setSearchable(false);
		}
		return comboBoxTipoAssunzione;
	}

	private ComboBoxInpsTipoapprendistato getComboBoxTipoApprendist() {
		if (comboBoxTipoApprendist == null) {
			comboBoxTipoApprendist = new ComboBoxInpsTipoapprendistato();
			comboBoxTipoApprendist.setEnabled(false);
			comboBoxTipoApprendist.setSearchable(false);
		}
		return comboBoxTipoApprendist;
	}

	private ComboBoxInpsQualifica1 getComboBoxQualifica1() {
		if (comboBoxQualifica1 == null) {
			comboBoxQualifica1 = new ComboBoxInpsQualifica1();
			comboBoxQualifica1.setEnabled(false);
			comboBoxQualifica1.setSearchable(false);
		}
		return comboBoxQualifica1;
	}

	private ComboBoxInpsQualifica2 getComboBoxQualifica2() {
		if (comboBoxQualifica2 == null) {
			comboBoxQualifica2 = new ComboBoxInpsQualifica2();
			comboBoxQualifica2.setEnabled(false);
			comboBoxQualifica2.setSearchable(false);
		}
		return comboBoxQualifica2;
	}

	private ComboBoxInpsQualifica3 getComboBoxQualifica3() {
		if (comboBoxQualifica3 == null) {
			comboBoxQualifica3 = new ComboBoxInpsQualifica3();
			comboBoxQualifica3.setEnabled(false);
			comboBoxQualifica3.setSearchable(false);
		}
		return comboBoxQualifica3;
	}

	/** Save Assunzione part */
	@Override
	public void save() {
		// With no subordinate, or no hire date, nothing is written. A missing Assunzione is
		// created with the default hiring type and linked to the subordinate and to the position
		// found for the hire date. An existing one gets its dates and CO type updated, plus the
		// agricultural values for agricultural workers. Agricultural values are written only in
		// that second branch. Both branches end in a single commit.
		Subordinato subordinato = panelParent.getSubordinato();
		if (subordinato != null) {
			Date dataAssunzione = getDatePickerDataAssunzione().getDate();
			Date dataTrasferimento = getDatePickerDataTrasferimento().getDate();
			if (isDataAssunzione(dataAssunzione)) {
				Lavoratore lavoratore = subordinato.getToLavoratore();
				Assunzione assunzione = Assunzione.get(subordinato);
				if (assunzione == null) {
					// Record inesistente ho bisogno di crearlo...
					LOGGER.log(Level.INFO, "Il record relativo all'assunzione sembra assente." + Consts.NEW_LINE + "Verrà ricreato in automatico.");
					lavoratore.setAssunzionedata(dataAssunzione);
					// The creation call receives the raw picker value, and the date is set again
					// two lines below with the adjusted value.
					assunzione = Assunzione.create(dataTrasferimento, InpsTipoassunzione.getDefault());
					// When the default hiring type is not 2T, the record's date is forced to the
					// hire date, and the transfer picker's value is dropped.
					if(!assunzione.getToInpsTipoassunzione().isAssunzione2T()){
						dataTrasferimento = dataAssunzione;						
					}
					assunzione.setAssunzionedata(dataTrasferimento);
					assunzione.setToCoTipoContratto(this.getTipoContrattoCoSel());
					subordinato.setToAssunzione(assunzione);
					// The position is picked heuristically from the hire date. When it is found,
					// the position is linked to the new Assunzione, and its id is stored on the
					// Lavoratore.
					Posizionesubordinato posSub = Posizionesubordinato.getEuristica(subordinato, dataAssunzione);
					if (posSub == null) {
						String message = null;
						Calendar cal = DateUtils.date2Calendar(dataAssunzione);
						// Calendar.MONTH counts from zero, so a hire date in March gives 2, and
						// mese becomes 3 before it is turned into the month name in the message.
						int mese = cal.get(Calendar.MONTH)+1;
						int anno = cal.get(Calendar.YEAR);
						message = "Attenzione: la posizione relativa al mese di " + DateUtils.monthToString(mese) + " anno " + anno + Consts.NEW_LINE
								+ "sembra essere assente.";
						// The warning does not stop the save. The new Assunzione is still
						// committed below, just without a position link.
						message += Consts.NEW_LINE + "Per evitare problemi nel corretto funzionamento del programma,"   + Consts.NEW_LINE + "si consiglia di ricrearla.";
						it.galrodor.paghe.legacy.Global.showWarning(message);
					} else {
						posSub.setToAssunzione(assunzione);
						lavoratore.setAssunzioneidposizione(posSub.getIdposizione());
					}
				} else {
					// Same rule as the creation branch: for a non-2T hiring, the record's date
					// always mirrors the hire date, whatever the hidden transfer picker holds.
					if(!assunzione.getToInpsTipoassunzione().isAssunzione2T()){
						dataTrasferimento = dataAssunzione;						
					}
					lavoratore.setAssunzionedata(dataAssunzione);
					assunzione.setAssunzionedata(dataTrasferimento);
					CoTipocontratto tipoContratto = this.getTipoContrattoCoSel();
					assunzione.setToCoTipoContratto(tipoContratto);
					if (subordinato.isOperaioAgricolo2()) {
						assunzione.setAgriggpreviste(getTextFieldGiornatePreviste().getShort());
						assunzione.setAgritipolavoraz(getTextFieldTipoLavorazione().getText());
					}
				}
				// A single commit persists the Lavoratore, Assunzione and position changes made in
				// whichever branch ran.
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	/**
	 * Returns the combo's current selection, so save() stores what is on screen even if it was
	 * never saved before, or null when nothing is selected.
	 */
	private CoTipocontratto getTipoContrattoCoSel(){
		return getComboBoxTipoContratto().getCoTipocontratto(); 
	}

	/**
	 * The label is created with one text that is immediately replaced, so it displays "Data
	 * trasferimento". It stays hidden until a 2T hiring is shown.
	 */
	private MyLabel getLabelDataTrasferimento() {
		if (labelDataTrasferimento == null) {
			labelDataTrasferimento = new MyLabel("Data assunzione");
			labelDataTrasferimento.setText("Data trasferimento");
			labelDataTrasferimento.setVisible(false);
		}
		return labelDataTrasferimento;
	}

	/**
	 * Hidden at creation. Its visibility follows the label's, and save() always reads its value,
	 * even while it is hidden.
	 */
	private MyDatePicker getDatePickerDataTrasferimento() {
		if (datePickerDataTrasferimento == null) {
			datePickerDataTrasferimento = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerDataTrasferimento.setVisible(false);
		}
		return datePickerDataTrasferimento;
	}
}

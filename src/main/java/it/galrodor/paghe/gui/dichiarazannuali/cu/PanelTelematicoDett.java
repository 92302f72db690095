/*
 * Swing detail panel for preparing the CU telematic transmission of the company selected in the CU
 * section, showing a read-only summary of its CU group (supplier, intermediary, commitment date)
 * beside editable choices for transmission type, protocol and the CT section. The current
 * selection always comes from Global.panelsManager.getJPanelCu(); updateFields clears the form and
 * refills it from that selection. Checkbox and radio listeners chain fireRadioButtonSelected,
 * autoSelectTipoQuadroCt and radioDummy so that the CT option is offered only for ordinary
 * transmissions. The "Crea file dati" path runs checkCuConfig on the event thread, copies the sent
 * date and receipt code into fields, then starts a background task that runs creaTelematico,
 * creaTCU (which saves the protocol first), the ExportCu export and the done dialog. Other toolbar
 * buttons export a CSV in a background task and build PDF reports for the commitment letter and
 * the receipts list.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.gui.PanelDefaultFileExplorer;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.Launcher2;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.model.json.client.CrmStatClient;
import it.galrodor.paghe.reporting.AcrobatReader;
import it.galrodor.paghe.reporting.anno.a2015.cu.ExportAeTextFormat;
import it.galrodor.paghe.reporting.anno.a2015.cu.Fornitore;
import it.galrodor.paghe.reporting.export.cu.ExportCu;
import it.galrodor.paghe.reporting.export.cu.ExportCuCsv;
import it.galrodor.paghe.reporting.html2pdf.ModelImpegnoTrasmissione;
import it.galrodor.paghe.reporting.html2pdf.ReportGenerator;
import it.galrodor.paghe.reporting.html2pdf.ReportMaster;
import it.galrodor.paghe.reporting.html2pdf.ReportModel;
import it.galrodor.paghe.reporting.html2pdf.TipoReport;
import it.galrodor.paghe.reporting.html2pdf.impresa.ModelElencoCuRicevute;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Extends the file-explorer base panel: the form built by getPanelCenter is added as a panel and
 * the toolbar gets extra buttons, while every component is created lazily by its getter the first
 * time it is asked for.
 */
public class PanelTelematicoDett extends PanelDefaultFileExplorer {

	private static final Logger LOGGER = Logger.getLogger(PanelTelematicoDett.class.getName());

	private MyPanelBase panelCenter;
	private MyPanelBase panelRiepilogo;
	private MyPanelBase panelFornitore ;
	private MyPanelBase panelInterm ;
	private MyPanelBase panelSostituto;
	private UFlatButton buttonTelematico;
	private UFlatButton buttonEditor;
	private MyTextField textFieldFornitoreDen;
	private MyTextField textFieldFornitorePivaCf;
	private MyTextField textFieldFornitoreTipo;
	private MyTextField textFieldIntermediarioDen;
	private MyTextField textFieldDataImpegno;
	private MyDatePicker datePickerInviato;
	private MyTextField textFieldCodRicevuta;
	private MyCheckBox checkBoxQuadroCt;
	private MyCheckBoxReadOnly checkBoxCertificazLavDip;
	private UFixedLengthTextField textFieldProtocollo;
	private MyRadioButton radioButtonSostituto;
	private MyRadioButton radioButtonIntermediario;
	private MyRadioButton radioTipoTrasmOrdinaria;
	private MyRadioButton radioTipoTrasmSostituz;
	private MyRadioButton radioTipoTrasmAnnullam;
	private MyTextField textFieldFornitoreTipoCu;
	private UFlatButton buttonRicevuta;
	private UFlatButton buttonImpegno;
	private UFlatButton buttonCsv;
	/**
	 * Sent date captured from the date picker when file creation starts; clearFields empties the
	 * picker but not this field, so updateFields can put the value back after each refresh.
	 */
	private Date dateInviato;
	/**
	 * Receipt code captured alongside dateInviato and restored by updateFields in the same way; it
	 * stays null until the first file creation.
	 */
	private String codRicevuta;

	/**
	 * Every field is set to null first because each lazy getter builds its component only when its
	 * field is null.
	 */
	public PanelTelematicoDett() {
		super();
		this.panelCenter= null;
		this.panelRiepilogo = null;
		this.panelFornitore = null;
		this.panelInterm= null;
		this.panelSostituto= null;
		this.buttonTelematico = null;
		this.buttonEditor = null;
		this.textFieldFornitoreDen = null;
		this.textFieldFornitorePivaCf = null;
		this.textFieldFornitoreTipo = null;
		this.textFieldIntermediarioDen = null;
		this.textFieldDataImpegno = null;
		this.datePickerInviato = null;
		this.textFieldCodRicevuta = null;
		this.checkBoxQuadroCt = null;
		this.checkBoxCertificazLavDip = null;
		this.textFieldProtocollo = null;
		this.radioButtonSostituto = null;
		this.radioButtonIntermediario = null;
		this.radioTipoTrasmOrdinaria = null;
		this.radioTipoTrasmSostituz = null;
		this.radioTipoTrasmAnnullam = null;
		this.textFieldFornitoreTipoCu = null;
		this.buttonRicevuta = null;
		this.buttonImpegno = null;
		this.buttonCsv = null;
		this.dateInviato = null;
		this.codRicevuta = null;
		// Building the center panel creates all form components and their button groups;
		// initToolbar runs afterwards, so the toolbar buttons are added to a panel that already
		// holds the form.
		addPanel(getPanelCenter());
		initToolbar();
	}

	/**
	 * Lays out a two-column grid: row 0 holds the summary panel spanning both columns, and row 1
	 * holds the transmission-type panel in column 0 and the sections panel in column 1.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout_9 = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout_9);

			GridBagConstraints gbc_panelRiepilogo = new GridBagConstraints();
			gbc_panelRiepilogo.fill = GridBagConstraints.HORIZONTAL;
			// Spanning two columns lets the summary sit above both the transmission-type and the
			// sections panels.
			gbc_panelRiepilogo.gridwidth = 2;
			gbc_panelRiepilogo.insets = new Insets(10, 10, 5, 10);
			gbc_panelRiepilogo.gridx = 0;
			gbc_panelRiepilogo.gridy = 0;
			panelCenter.add(getPanelRiepilogo(), gbc_panelRiepilogo);

			MyPanelBase panelTipoTrasm = new MyPanelBase();
			GridBagLayout gridBagLayout_13 = new GridBagLayout();
			panelTipoTrasm.setLayout(gridBagLayout_13);
			panelTipoTrasm.setBorderTitle("Tipo trasmissione");
			GridBagConstraints gbc_panelTipoTrasm = new GridBagConstraints();
			gbc_panelTipoTrasm.fill = GridBagConstraints.BOTH;
			gbc_panelTipoTrasm.insets = new Insets(5, 10, 10, 10);
			
			gbc_panelTipoTrasm.gridx = 0;
			gbc_panelTipoTrasm.gridy = 1;
			panelCenter.add(panelTipoTrasm, gbc_panelTipoTrasm);

			MyPanelBase panelQuadri = new MyPanelBase();

			GridBagLayout gridBagLayout_12 = new GridBagLayout();
			panelQuadri.setLayout(gridBagLayout_12);
			panelQuadri.setBorderTitle("Quadri da trasmettere");

			GridBagConstraints gbc_panelQuadri = new GridBagConstraints();
			gbc_panelQuadri.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelQuadri.insets = new Insets(5, 10, 10, 10);
			gbc_panelQuadri.gridx = 1;
			gbc_panelQuadri.gridy = 1;
			panelCenter.add(panelQuadri, gbc_panelQuadri);

			// Inside the sections panel the CT checkbox sits at column 0, row 0, and the two
			// availability radios at column 1, rows 1 and 2, so they appear indented under the
			// checkbox.
			GridBagConstraints gbc_checkBoxQuadroCt = new GridBagConstraints();
			gbc_checkBoxQuadroCt.anchor = GridBagConstraints.WEST;
			gbc_checkBoxQuadroCt.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxQuadroCt.gridx = 0;
			gbc_checkBoxQuadroCt.gridy = 0;
			panelQuadri.add(getCheckBoxQuadroCt(), gbc_checkBoxQuadroCt);
			
			GridBagConstraints gbc_radioButtonSostituto = new GridBagConstraints();
			gbc_radioButtonSostituto.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonSostituto.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonSostituto.gridx = 1;
			gbc_radioButtonSostituto.gridy = 1;
			panelQuadri.add(getRadioButtonSostituto(), gbc_radioButtonSostituto);

			GridBagConstraints gbc_radioButtonIntermediario = new GridBagConstraints();
			gbc_radioButtonIntermediario.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonIntermediario.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonIntermediario.gridx = 1;
			gbc_radioButtonIntermediario.gridy = 2;
			panelQuadri.add(getRadioButtonIntermediario(), gbc_radioButtonIntermediario);
			
			// The lav-dip certificates checkbox takes row 3 and spans both columns because it is
			// not tied to the CT radios.
			GridBagConstraints gbc_checkBoxCertificazLavDip = new GridBagConstraints();
			gbc_checkBoxCertificazLavDip.gridwidth = 2;
			gbc_checkBoxCertificazLavDip.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCertificazLavDip.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxCertificazLavDip.gridx = 0;
			gbc_checkBoxCertificazLavDip.gridy = 3;
			panelQuadri.add(getCheckBoxCertificazLavDip(), gbc_checkBoxCertificazLavDip);

			// Transmission-type radios stack in column 0, rows 0 to 2, and row 3 pairs the
			// protocol label with its field.
			GridBagConstraints gbc_radioTipoTrasmOrdinaria = new GridBagConstraints();
			gbc_radioTipoTrasmOrdinaria.anchor = GridBagConstraints.WEST;
			gbc_radioTipoTrasmOrdinaria.insets = new Insets(10, 10, 5, 10);
			gbc_radioTipoTrasmOrdinaria.gridx = 0;
			gbc_radioTipoTrasmOrdinaria.gridy = 0;
			panelTipoTrasm.add(getRadioTipoTrasmOrdinaria(), gbc_radioTipoTrasmOrdinaria);

			GridBagConstraints gbc_radioTipoTrasmSostituz = new GridBagConstraints();
			
			gbc_radioTipoTrasmSostituz.insets = new Insets(5, 10, 5, 10);
			gbc_radioTipoTrasmSostituz.anchor = GridBagConstraints.WEST;
			gbc_radioTipoTrasmSostituz.gridx = 0;
			gbc_radioTipoTrasmSostituz.gridy = 1;
			panelTipoTrasm.add(getRadioTipoTrasmSostituz(), gbc_radioTipoTrasmSostituz);

			GridBagConstraints gbc_radioTipoTrasmAnnullam = new GridBagConstraints();
			
			gbc_radioTipoTrasmAnnullam.insets = new Insets(5, 10, 5, 10);
			gbc_radioTipoTrasmAnnullam.anchor = GridBagConstraints.WEST;
			gbc_radioTipoTrasmAnnullam.gridx = 0;
			gbc_radioTipoTrasmAnnullam.gridy = 2;
			panelTipoTrasm.add(getRadioTipoTrasmAnnullam(), gbc_radioTipoTrasmAnnullam);
			

			MyLabel labelProtocollo = new MyLabel("Protocollo");
			GridBagConstraints gbc_labelProtocollo = new GridBagConstraints();
			gbc_labelProtocollo.anchor = GridBagConstraints.WEST;
			gbc_labelProtocollo.insets = new Insets(5, 10, 10, 10);
			gbc_labelProtocollo.gridx = 0;
			gbc_labelProtocollo.gridy = 3;
			panelTipoTrasm.add(labelProtocollo, gbc_labelProtocollo);

			GridBagConstraints gbc_textFieldProtocollo = new GridBagConstraints();
			gbc_textFieldProtocollo.anchor = GridBagConstraints.WEST;
			gbc_textFieldProtocollo.gridx = 1;
			gbc_textFieldProtocollo.gridy = 3;
			gbc_textFieldProtocollo.insets = new Insets(5, 10, 10, 10);
			panelTipoTrasm.add(getTextFieldProtocollo(), gbc_textFieldProtocollo);

			
			// Two separate button groups: one makes the availability radios exclusive of each
			// other, the other does the same for the three transmission types, so a choice in one
			// group never affects the other.
			ButtonGroup bg = new ButtonGroup();
			bg.add(getRadioButtonIntermediario());
			bg.add(getRadioButtonSostituto());
			ButtonGroup bg2 = new ButtonGroup();
			bg2.add(getRadioTipoTrasmOrdinaria());
			bg2.add(getRadioTipoTrasmSostituz());
			bg2.add(getRadioTipoTrasmAnnullam());
		}
		return panelCenter;
	}

	/**
	 * Read-only field holding the supplier name; updateFields fills it from the kind of party the
	 * group's supplier is.
	 */
	public MyTextField getTextFieldFornitoreDen() {
		if (textFieldFornitoreDen == null) {
			textFieldFornitoreDen = new MyTextField(220);
			textFieldFornitoreDen.setEditable(false);
			textFieldFornitoreDen.setToolTipText("Il fornitore è il soggetto responsabile dell’invio telematico");
		}
		return textFieldFornitoreDen;
	}

	/**
	 * Read-only field for the supplier's VAT number or tax code, taken from the Fornitore object
	 * built in updateFields.
	 */
	private MyTextField getTextFieldFornitorePivaCf() {
		if (textFieldFornitorePivaCf == null) {
			textFieldFornitorePivaCf = new MyTextField(220);
			textFieldFornitorePivaCf.setEditable(false);
		}
		return textFieldFornitorePivaCf;
	}

	/**
	 * Read-only field for the supplier type; updateFields writes the same text into its tooltip so
	 * long values can be read.
	 */
	private MyTextField getTextFieldFornitoreTipo() {
		if (textFieldFornitoreTipo == null) {
			textFieldFornitoreTipo = new MyTextField(220);
			textFieldFornitoreTipo.setEditable(false);
		}
		return textFieldFornitoreTipo;
	}

	/**
	 * Editable sent date; the create-file button copies its value into dateInviato before the
	 * background task starts.
	 */
	private MyDatePicker getDatePickerInviato() {
		if (datePickerInviato == null) {
			datePickerInviato = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerInviato;
	}


		/**
		 * Editable receipt code, copied into codRicevuta together with the sent date.
		 */
		private MyTextField getTextFieldCodRicevuta() {
			if (textFieldCodRicevuta == null) {
				textFieldCodRicevuta = new MyTextField(220);
			}
			return textFieldCodRicevuta;
		}


		/**
		 * Read-only field for the CU supplier type, filled only when the Fornitore object reports
		 * one.
		 */
		private MyTextField getTextFieldFornitoreTipoCu() {
			if (textFieldFornitoreTipoCu == null) {
				textFieldFornitoreTipoCu = new MyTextField(220);
				textFieldFornitoreTipoCu.setEditable(false);
			}
			return textFieldFornitoreTipoCu;
		}

		/**
		 * Read-only field for the intermediary's surname and name; it stays empty when the group
		 * has no intermediary.
		 */
		public MyTextField getTextFieldIntermediarioDen() {
			if (textFieldIntermediarioDen == null) {
				textFieldIntermediarioDen = new MyTextField(220);
				textFieldIntermediarioDen.setEditable(false);
			}
			return textFieldIntermediarioDen;
		}



		/**
		 * Each toggle of the CT checkbox reruns radioDummy, which picks a default availability
		 * radio and enables the radios only while the box is checked.
		 */
		private MyCheckBox getCheckBoxQuadroCt() {
			if (checkBoxQuadroCt == null) {
				checkBoxQuadroCt = new MyCheckBox("Quadro CT");
				checkBoxQuadroCt.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						radioDummy();
					}
				});
			}
			return checkBoxQuadroCt;
		}

		/**
		 * Read-only and checked at creation; clearFields checks it again on every refresh, so it
		 * always shows as included.
		 */
		private MyCheckBoxReadOnly getCheckBoxCertificazLavDip() {
			if (checkBoxCertificazLavDip == null) {
				checkBoxCertificazLavDip = new MyCheckBoxReadOnly("Certificazioni dati lavoro dipendente ed assimilati");
				checkBoxCertificazLavDip.setSelected(true);
			}
			return checkBoxCertificazLavDip;
		}


		/**
		 * Starts disabled; enableRadio enables it together with the intermediary radio whenever
		 * the CT checkbox is checked.
		 */
		private MyRadioButton getRadioButtonSostituto() {
			if (radioButtonSostituto == null) {
				radioButtonSostituto = new MyRadioButton("Dati disponbili presso il sostituto");
				radioButtonSostituto.setToolTipText("Il sottoscritto richiede che i dati dei mod. 730-4 siano resi disponibili presso l'indirizzo telematico del sostituto");
				radioButtonSostituto.setEnabled(false);
			}
			return radioButtonSostituto;
		}

	
		/**
		 * Starts disabled and selected, so the intermediary is the default availability choice
		 * before any data is loaded.
		 */
		private MyRadioButton getRadioButtonIntermediario() {
			if (radioButtonIntermediario == null) {
				radioButtonIntermediario = new MyRadioButton("Dati disponibili presso l'intermediario");
				radioButtonIntermediario.setToolTipText("Il sottoscritto richiede che i dati dei mod. 730-4 siano resi disponibili presso l'indirizzo telematico dell'intermediario incaricato (Titolare trattamento dati in PagheOpen)");
				radioButtonIntermediario.setEnabled(false);
				radioButtonIntermediario.setSelected(true);
			}
			return radioButtonIntermediario;
		}

		/**
		 * Protocol field, fixed at 17 characters and disabled until substitution or cancellation
		 * is chosen; save stores its text in the group's idannullamento.
		 */
		private UFixedLengthTextField getTextFieldProtocollo() {
			if (textFieldProtocollo == null) {
				textFieldProtocollo = new UFixedLengthTextField();
				textFieldProtocollo.setEnabled(false);
				textFieldProtocollo.setMinMaxChars(17);
				textFieldProtocollo.setToolTipText("Identificativo dell'invio. Il dato è riportato nella ricevuta fornita dall'Agenzia delle Entrate (17 caratteri)");
				textFieldProtocollo.setMinMaxChars(17);
			}
			return textFieldProtocollo;
		}


		/**
		 * The three transmission-type radios share the same listener body,
		 * fireRadioButtonSelected, so any user choice updates the protocol field and the CT
		 * options.
		 */
		private MyRadioButton getRadioTipoTrasmOrdinaria() {
			if (radioTipoTrasmOrdinaria == null) {
				radioTipoTrasmOrdinaria = new MyRadioButton("Ordinaria");
				radioTipoTrasmOrdinaria.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						fireRadioButtonSelected();
					}
				});
			}
			return radioTipoTrasmOrdinaria;
		}

		private MyRadioButton getRadioTipoTrasmSostituz() {
			if (radioTipoTrasmSostituz == null) {
				radioTipoTrasmSostituz = new MyRadioButton("Sostituzione");
				radioTipoTrasmSostituz.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						fireRadioButtonSelected();
					}
				});
			}
			return radioTipoTrasmSostituz;
		}

		private MyRadioButton getRadioTipoTrasmAnnullam() {
			if (radioTipoTrasmAnnullam == null) {
				radioTipoTrasmAnnullam = new MyRadioButton("Annullamento");
				radioTipoTrasmAnnullam.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						fireRadioButtonSelected();
					}
				});
			}
			return radioTipoTrasmAnnullam;
		}

		/**
		 * Hides the inherited save and continue buttons, since creaTCU calls save itself, then
		 * adds five buttons in display order: create file, editor, commitment letter, receipt
		 * list, CSV.
		 */
		private void initToolbar() {
			addPanelAsToolbar(getPanelToolBarContainer());
			getButtonSave().setVisible(false);
			getButtonContinue().setVisible(false);
			getToolBar().addButton(getButtonTelematico());
			getToolBar().addButton(getButtonEditor());
			getToolBar().addButton(getButtonImpegno());
			getToolBar().addButton(getButtonRicevuta());
			getToolBar().addButton(getButtonCsv());
		}


		/**
		 * Resets the form to its defaults: CT checked and enabled, intermediary radio selected, no
		 * transmission type chosen, and all text and date fields empty.
		 */
		@Override
		protected void clearFields() {
			getTextFieldFornitoreDen().clear();
			getTextFieldFornitorePivaCf().clear();
			getTextFieldFornitoreTipo().clear();
			// Tooltips are cleared as well, because updateFields mirrors each type value into its
			// tooltip and a stale one would otherwise stay after switching companies.
			getTextFieldFornitoreTipo().setToolTipText(null);
			getTextFieldFornitoreTipoCu().clear();
			getTextFieldFornitoreTipoCu().setToolTipText(null);
			getTextFieldIntermediarioDen().clear();
			getTextFieldDataImpegno().clear();
			getDatePickerInviato().clear();
			getTextFieldCodRicevuta().clear();
			getCheckBoxQuadroCt().setSelected(true);
			getCheckBoxQuadroCt().setEnabled(true);
			getRadioButtonIntermediario().setSelected(true);
			getRadioButtonSostituto().setSelected(false);
			// The checkbox was just checked, so this call enables both availability radios.
			enableRadio(getCheckBoxQuadroCt().isSelected());
			getCheckBoxCertificazLavDip().setSelected(true);
			getRadioTipoTrasmOrdinaria().setSelected(false);
			getRadioTipoTrasmSostituz().setSelected(false);
			getRadioTipoTrasmAnnullam().setSelected(false);
			getTextFieldProtocollo().clear();
		}

		/**
		 * Stores the protocol on the selected company's CU group and commits; an empty field
		 * becomes null through toNullIfEmpty. Without a selected company or group it does nothing
		 * and commits nothing.
		 */
		@Override
		protected void save() {
			final Cuimpresa cuImpresa = this.getCuImpresaSel();
			if (cuImpresa != null) {
				final Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
				if (cuGruppo != null) {
					final String protocolloAe = StringUtils.toNullIfEmpty(getTextFieldProtocollo().getText());
					cuGruppo.setIdannullamento(protocolloAe);
					CayennePoConnection.myCommit(0);
				}
			}
		}

		/**
		 * Substitution and cancellation need the protocol of the earlier submission, so the field
		 * opens only for them; choosing ordinary disables and empties it, and the next save then
		 * stores null.
		 */
		protected void fireRadioButtonSelected() {
			if ((getRadioTipoTrasmAnnullam().isSelected()) || (getRadioTipoTrasmSostituz().isSelected())) {
				getTextFieldProtocollo().setEnabled(true);
			} else {
				getTextFieldProtocollo().setEnabled(false);
				getTextFieldProtocollo().clear();
			}
			
			// The transmission type also decides whether CT is allowed. Example: choosing
			// "Annullamento" enables the protocol, then autoSelectTipoQuadroCt unchecks and
			// disables CT and disables both radios.
			this.autoSelectTipoQuadroCt();
		}

		private MyTextField getTextFieldDataImpegno() {
			if (textFieldDataImpegno == null) {
				textFieldDataImpegno = new MyTextField(220);
				textFieldDataImpegno.setEditable(false);
			}
			return textFieldDataImpegno;
		}

		/**
		 * Creates the button that starts the .tcu file creation.
		 */
		private UFlatButton getButtonTelematico() {
			if (buttonTelematico == null) {
				buttonTelematico = new UFlatButton();				
				buttonTelematico.setText("Crea file dati");
				buttonTelematico.setStandardIcon("gear_run");
				buttonTelematico.setToolTipText("Crea file  trasmissione dati .tcu");
				buttonTelematico.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						// Validation runs first on the event thread, because it shows dialogs; the
						// task is started only when checkCuConfig returns true.
						if (checkCuConfig()) {
							// GUI values are read here, before the background task starts
							dateInviato = getDatePickerInviato().getDate();
							codRicevuta = getTextFieldCodRicevuta().getText();
							GalrodorApp.runtTask(actionCreaTelematico());
						}
					}
				});
			}
			return buttonTelematico;
		}

		/**
		 * The editor button is created hidden, and its listener reads the model year from the
		 * selected company's group.
		 */
		private UFlatButton getButtonEditor() {
			if (buttonEditor == null) {
				buttonEditor = new UFlatButton("Editor AdE", "document_edit");		
				buttonEditor.setVisible(false);
				buttonEditor.setToolTipText("Avvia editor .770 dell'Agenzia delle Entrate");
				buttonEditor.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						Cuimpresa cuImpresa = getCuImpresaSel();
						int annoModello = 0;
						if (cuImpresa != null) {
							Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
							annoModello = cuGruppo.getAnnoModello();
						}
						// Year 0 here means no company was selected or the group holds no year, so
						// the editor is not launched; otherwise a note that external edits are not
						// brought back is shown before launching.
						if (annoModello == 0) {
							Global.showWarning("Sitauzione imprevista");
						} else {
							String note = "Le eventuali modifiche apportate al file," + Consts.NEW_LINE
									+ "saranno salvatae esternamente e quindi" + Consts.NEW_LINE
									+ "non saranno riportate in PagheOpen";
							Global.showWarning(note); 
							try {
								// An IOException from the launch is only printed and no message
								// reaches the user.
								Launcher2.startCuEditorOnline(null, annoModello);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
				});
			}
			return buttonEditor;
		}

		/**
		 * Checks the selected company before building the file and shows a dialog for each result.
		 * It assumes a company is selected, which holds when called from the create-file button
		 * because updateFields enables that button only when one is.
		 */
		public boolean checkCuConfig() {
			boolean ret = true;
			Cuimpresa cuImpresa = getCuImpresaSel();
			Personafisica firmatario = cuImpresa.getFirmatario();
			// A signer is required for every transmission type; without one the method stops here
			// and returns false.
			if (firmatario == null) {
				Global.showWarning("Non è stato indicato il firmatario." + Consts.NEW_LINE + "Per correggere, vedere scheda Impresa.");
				ret = false;
			} else if (getRadioTipoTrasmAnnullam().isSelected()) {
				int n = cuImpresa.countLavConProgressivo();
				if (n <= 0) {
					Global.showWarning("Attenzione non risulta inserito alcun numero di protocollo per l'annullamento delle CU."); 
					ret = false;
				} else {
					Global.showInfo("Verrà predisposto il file telematico per l'annullamento di " + n + " CU.");
				}
			} else if (getRadioTipoTrasmSostituz().isSelected()) {
				int n = cuImpresa.countLavConProgressivo();
				if (n <= 0) {
					Global.showWarning("Attenzione non risulta inserito alcun numero di protocollo per la sostituzione delel CU."); 
					ret = false;
				} else {
					Global.showInfo("Verrà predisposto il file telematico per la sostituzione di " + n + " CU.");
				}
			} else {
				int n = cuImpresa.countLavConProgressivo();
				if (n > 0) {
					Global.showWarning("Attenzione risultano caricati "+ n +" numeri di protocollo." + Consts.NEW_LINE + "Tuttavia non è stata selezionata alcuna modalità di annullamento/sostituzione." + Consts.NEW_LINE + "Correrggere prima di continuare."); 
					ret = false;
				}	
			}
			return ret;
		}


		/**
		 * Builds the telematic file for the selected company; it runs inside the background task
		 * through creaTelematico. It saves first, exports with the current CT option and
		 * transmission type, reports errors, and offers follow-up actions once the file exists.
		 */
		protected void creaTCU() {
			Cuimpresa cuImpresa = getCuImpresaSel();
			if (cuImpresa != null) {
				try {
					// The export reads the CU group, so the protocol must be stored on it before
					// ExportCu.factory runs.
					save();
					Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
					Cu.QUADRO_CT opzioneQuadroCt = getTipoQuadroCT();
					Cu.TIPO_TRASMISSIONE tipoTrasmissione = getTipoTrasmissioneSel();
					getTextFieldProtocollo().getText();
					// A null result from the factory means no exporter could be made and leads to
					// the generic warning at the end.
					ExportCu export = ExportCu.factory(cuGruppo, opzioneQuadroCt, tipoTrasmissione);
					if (export != null) {
						// The exception flag and the error list are two separate outcomes: the
						// flag gives a single warning, while only a clean run clears the
						// diagnostics panel and lists any messages.
						if (export.exception) {
							it.galrodor.paghe.logic.Global.showWarning("Esportazione dati conclusa con errori" + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@software.example)."); 
						} else {
							Global.panelsManager.getJPanelCu().getPanelDiagnostica().clear();
							List<String> errors = export.getErrors();
							if (ListUtils.isNotEmpty(errors)) {
								String tip = "Fare riferimento alla scheda \"Dati lavoro dipendente\" della sezione CU, per eventuali personalizzazioni."; 
								// The hint that points to the lav-dip tab is added as the last
								// line, so it shows under the export's own messages.
								errors.add(tip);
								Global.panelsManager.getJPanelCu().getPanelDiagnostica().writeErrors(errors);
								String msg = "Verifica i messaggi nella finestra di Diagnostica";
								it.galrodor.paghe.logic.Global.showWarning(msg);
							}
						}
						// The aborted check runs whatever the error outcome, so a file that was
						// written despite errors still reaches done.
						if (export.aborted) {
							Global.showWarning("Esportazione dati interrotta dall'utente.");
						} else {
							String fullfilename = export.getFullFileName();
							File file = new File(fullfilename);
							// done is called only when the file is really on disk; a missing file
							// ends the method with no message.
							if (file.exists()) {
								int annoModello = cuGruppo.getAnnoModello();
								done(file, annoModello);					
							}
						}
					} else {
						Global.showWarning("Si sono verificati errrori.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}

		@SuppressWarnings("deprecation")
		private void done(File file, int annoModello) {
			this.fireFileCreated();
			String question = "Il file è stato salvato in " + file;
			question = question + Consts.NEW_LINE + "Come vuoi procedere ?";
			Object[] options = { "Valida file telematico", "Crea pdf per sostituto", "Esci" };
			int option = Global.showQuestion(question, options, 0);
			try {
				if (option == 0) {
					Launcher2.startCuOnline(file, Launcher.Action.VALIDATE, annoModello);
				} else if (option == 1) {
					Launcher2.startCuOnline(file, Launcher.Action.PRINT, annoModello);
				}
			} catch (IOException e) {
				String error = e.getMessage();
				Global.showWarning(error);
			}
		}

		/**
		 * Reloads the file list in the explorer so that the newly written file appears.
		 */
		private void fireFileCreated() {
			getPanelExplorer().updateView2();
		}

		
		/**
		 * ORDINARIA is the fallback, so no selected radio, as left by clearFields, counts as
		 * ordinary.
		 */
		protected Cu.TIPO_TRASMISSIONE getTipoTrasmissioneSel() {
			Cu.TIPO_TRASMISSIONE tipo = Cu.TIPO_TRASMISSIONE.ORDINARIA;
			if (getRadioTipoTrasmSostituz().isSelected()) {
				tipo = Cu.TIPO_TRASMISSIONE.SOSTITUZIONE;
			} else if (getRadioTipoTrasmAnnullam().isSelected()) {
				tipo = Cu.TIPO_TRASMISSIONE.ANNULLAMENTO;
			}
			return tipo;
		}
		
		
		/**
		 * Refreshes the form from the current selection: it clears everything, enables the five
		 * toolbar buttons only when a company is selected, then loads protocol, supplier,
		 * intermediary and commitment date from the CU group.
		 */
		public void updateFields() {
			this.clearFields();
			Cuimpresa cuImpresa = getCuImpresaSel();
			getButtonTelematico().setEnabled(cuImpresa != null);
			getButtonEditor().setEnabled(cuImpresa != null);
			getButtonImpegno().setEnabled(getCuImpresaSel() != null);
			getButtonCsv().setEnabled(getCuImpresaSel() != null);
			getButtonRicevuta().setEnabled(getCuImpresaSel() != null);
			if (cuImpresa != null) {
				Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
				if (cuGruppo != null) {
					// The saved protocol is shown even though ordinary is selected below, so it
					// stays visible until the user changes the transmission type.
					final String protocolloAe = cuGruppo.getIdannullamento();
					getTextFieldProtocollo().setText(protocolloAe);
					Anagrafica fornitore = cuGruppo.getFornitore();
					if (fornitore != null) {
						// The supplier name depends on its kind: surname and name for a natural
						// person or data holder, denomination for a legal person; any other kind
						// leaves null and the field empty.
						String descFornitore = null;
						if (fornitore.isPersonaFisica()) {
							Personafisica pf = Personafisica.get(fornitore);
							descFornitore = pf.getCognomeNome();
						} else if (fornitore.isPersonaGiuridica()) {
							Personagiuridica pg = Personagiuridica.get(fornitore);
							descFornitore = pg.getDenominazione();
						} else if (fornitore.isTitolareDati()) {
							Titolaredati titolare = Titolaredati.get(fornitore);
							descFornitore = titolare.getCognomeNome();
						}
						getTextFieldFornitoreDen().setText(descFornitore);
						// The type comes from the m770 AeUtils, named in full because the imported
						// AeUtils from common.logic only provides the enum types. It depends on
						// company, intermediary and signer.
						AeUtils.TIPO_FORNITORE tipoFornitore = it.galrodor.paghe.logic.m770.AeUtils.getTipoFornitore(cuImpresa.getImpresa(), cuGruppo.getIntermediario(), cuImpresa.getFirmatario());
						if (tipoFornitore != null) {
							getTextFieldFornitoreTipo().setText(tipoFornitore.toString());
							getTextFieldFornitoreTipo().setToolTipText(tipoFornitore.toString());
							// Tax code and CU supplier type come from the Fornitore object built
							// for this supplier and type, and are filled only when a type was
							// found.
							Fornitore fornitoreObj = ExportAeTextFormat.getObjFornitore(fornitore, tipoFornitore);
							getTextFieldFornitorePivaCf().setText(fornitoreObj.getCfOPiva());
							AeUtils.TIPO_FORNITORE_CU tipoFornitoreCu = fornitoreObj.getTipoCu();
							if (tipoFornitoreCu != null) {
								getTextFieldFornitoreTipoCu().setText(tipoFornitoreCu.toString());
								getTextFieldFornitoreTipoCu().setToolTipText(tipoFornitoreCu.toString());
							}
						}
					}
					Titolaredati intermediario = cuGruppo.getIntermediario();
					if (intermediario != null) {
						getTextFieldIntermediarioDen().setText(intermediario.getCognomeNome());
					}
					if (cuGruppo.getDataimpegno()!=null) {
						// The commitment date is shown in the short date style and only when it is
						// set, so the field otherwise stays empty after clearFields.
						getTextFieldDataImpegno().setText(DateUtils.dateToString(cuGruppo.getDataimpegno(), DateFormat.SHORT));
					}
					// A setSelected call does not fire the radio's action listener, so
					// fireRadioButtonSelected does not run here; the call on the next lines
					// updates the CT options explicitly.
					getRadioTipoTrasmOrdinaria().setSelected(true);
				}
				this.autoSelectTipoQuadroCt();
				// Puts back the values captured at the last file creation; before any creation
				// both are null and the fields stay empty.
				getDatePickerInviato().setDate(dateInviato);
				getTextFieldCodRicevuta().setText(codRicevuta);
			}
		}

	


		/**
		 * The selection belongs to the parent CU panel, reached through the global panel manager,
		 * and may be null.
		 */
		private Cuimpresa getCuImpresaSel() {
			return Global.panelsManager.getJPanelCu().getCuImpresaSel();
		}
		
		/**
		 * The intermediary is also read from the parent CU panel; radioDummy uses it to pick the
		 * default availability radio.
		 */
		private Titolaredati getIntermediarioSel() {
			return Global.panelsManager.getJPanelCu().getIntermediarioSel();
		}

		/**
		 * Has no body, so a cancel request from the base class does nothing in this panel.
		 */
		protected void annulla() {
		}
		
		/**
		 * Maps the form to the export option: unchecked gives ASSENTE, checked with the sostituto
		 * radio gives SOSTITUTO, and any other checked state, including neither radio selected,
		 * gives INTERMEDIARIO.
		 */
		protected Cu.QUADRO_CT getTipoQuadroCT() {
			Cu.QUADRO_CT tipo = Cu.QUADRO_CT.ASSENTE;
			if (getCheckBoxQuadroCt().isSelected()) {
				if (getRadioButtonSostituto().isSelected()) {
					tipo = Cu.QUADRO_CT.SOSTITUTO;
				} else { 
					tipo = Cu.QUADRO_CT.INTERMEDIARIO;
				}
			}
			return tipo;
		}
		
		/**
		 * Returns true when the group has no intermediary, meaning the company is its own
		 * sostituto, or when the intermediary's idaetipo maps to ID_AE_PROPRIE_DICH and it has an
		 * idaeabilitaz. With no company selected it returns false.
		 */
		@Deprecated
		public boolean autoQuadroCtSezA() {
			boolean b = false;
			Cuimpresa cuImpresa = getCuImpresaSel();
			if (cuImpresa != null) {
				Titolaredati intermediario = cuImpresa.getToCuGruppo().getIntermediario();
				if (intermediario != null) {
					AeUtils.TIPO_FORNITORE_CU tipo = AeUtils.TIPO_FORNITORE_CU.get(intermediario.getIdaetipo());
					if ((tipo == AeUtils.TIPO_FORNITORE_CU.ID_AE_PROPRIE_DICH) && (intermediario.getIdaeabilitaz() != null)) {
						b = true;
					}
				} else {
					// sostituto di imposta attuale
					b = true;
				}
			}
			return b;
		}

		/**
		 * Enables or disables both availability radios together, so they are never out of step.
		 */
		protected void enableRadio(boolean b) {
			getRadioButtonSostituto().setEnabled(b);
			getRadioButtonIntermediario().setEnabled(b);
		}

		/**
		 * CT is allowed only for ordinary transmission: there it is enabled and radioDummy picks a
		 * radio, otherwise it is disabled and unchecked and both radios are cleared and disabled.
		 */
		private void autoSelectTipoQuadroCt() {
			if (getRadioTipoTrasmOrdinaria().isSelected()) { // Solo trasmissione ordinaria
				getCheckBoxQuadroCt().setEnabled(true);
				radioDummy();
			} else {
				getCheckBoxQuadroCt().setEnabled(false);
				getCheckBoxQuadroCt().setSelected(false);
				clearRadio2();
				enableRadio(getCheckBoxQuadroCt().isSelected());
			}
		}


		/**
		 * Clears both availability radios before radioDummy or autoSelectTipoQuadroCt decides on a
		 * new state.
		 */
		private void clearRadio2() {
			getRadioButtonSostituto().setSelected(false);
			getRadioButtonIntermediario().setSelected(false);		
		}

		/**
		 * With CT checked it selects the intermediary only when one is set and isStessaAzienda
		 * says it is not the selected company, otherwise the sostituto. Example: no intermediary
		 * gives sostituto. Both radios stay enabled only while CT is checked.
		 */
		private void radioDummy() {
			clearRadio2();
			if (getCheckBoxQuadroCt().isSelected()) {
				Titolaredati intermediario = getIntermediarioSel();
				if ((intermediario!=null) && (!Titolaredati.isStessaAzienda(getImpresaSel(), intermediario)) ) {
					getRadioButtonIntermediario().setSelected(true);
				} else {
					getRadioButtonSostituto().setSelected(true);
				}
			}
			enableRadio(getCheckBoxQuadroCt().isSelected());
		}
		
		/**
		 * Returns the company behind the selected CU record, or null when nothing is selected.
		 */
		private Impresa getImpresaSel() {
			Impresa impresa = null;
			Cuimpresa cuImpresa = getCuImpresaSel();
			if (cuImpresa != null) {
				impresa = cuImpresa.getImpresa();
			} 
			return impresa;
		}
		
		/**
		 * Row 0 places the sostituto box in column 1 and the intermediary box in column 2, leaving
		 * column 0 empty; row 1 holds the supplier box spanning all three columns.
		 */
		private MyPanelBase getPanelRiepilogo() {
			if (panelRiepilogo == null) {
				panelRiepilogo = new MyPanelBase();
				panelRiepilogo.setBorderTitle("Riepilogo");
				GridBagLayout gridBagLayoutA = new GridBagLayout();
				panelRiepilogo.setLayout(gridBagLayoutA);
				GridBagConstraints gbc_panelSostituto = new GridBagConstraints();
				gbc_panelSostituto.fill = GridBagConstraints.BOTH;
				gbc_panelSostituto.insets = new Insets(5, 10, 10, 10);
				gbc_panelSostituto.gridx = 1;
				gbc_panelSostituto.gridy = 0;
				panelRiepilogo.add(getPanelSostituto(), gbc_panelSostituto);
				
				GridBagConstraints gbc_panelInterm = new GridBagConstraints();
				gbc_panelInterm.fill = GridBagConstraints.BOTH;
				gbc_panelInterm.insets = new Insets(5, 10, 10, 10);
				gbc_panelInterm.gridx = 2;
				gbc_panelInterm.gridy = 0;
				panelRiepilogo.add(getPanelInterm(), gbc_panelInterm);
				
				GridBagConstraints gbc_panelFornitore = new GridBagConstraints();
				gbc_panelFornitore.fill = GridBagConstraints.HORIZONTAL;
				gbc_panelFornitore.gridwidth = 3;
				gbc_panelFornitore.insets = new Insets(5, 10, 10, 10);
				gbc_panelFornitore.gridx = 0;
				gbc_panelFornitore.gridy = 1;
				panelRiepilogo.add(getPanelFornitore(), gbc_panelFornitore);
			}
			return panelRiepilogo;
		}

		/**
		 * Columns 0 and 1 hold four label and value pairs (name, VAT or tax code, CU type, type),
		 * and columns 2 and 3 hold the editable sent date and receipt code on rows 0 and 1.
		 */
		private MyPanelBase getPanelFornitore() {
			if (panelFornitore  == null) {
				panelFornitore = new MyPanelBase();
				panelFornitore.setBorderTitle("Fornitore");
				GridBagLayout gridBagLayout_10 = new GridBagLayout();
				panelFornitore.setLayout(gridBagLayout_10);
				
				MyLabel labelFornitoreDen = new MyLabel("Denominazione");
				GridBagConstraints gbc_labelFornitoreDen = new GridBagConstraints();
				gbc_labelFornitoreDen.anchor = GridBagConstraints.WEST;
				gbc_labelFornitoreDen.insets = new Insets(10, 10, 5, 10);
				gbc_labelFornitoreDen.gridx = 0;
				gbc_labelFornitoreDen.gridy = 0;
				panelFornitore.add(labelFornitoreDen, gbc_labelFornitoreDen);
				
				GridBagConstraints gbc_textFieldFornitoreDen = new GridBagConstraints();
				gbc_textFieldFornitoreDen.anchor = GridBagConstraints.WEST;
				gbc_textFieldFornitoreDen.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldFornitoreDen.gridx = 1;
				gbc_textFieldFornitoreDen.gridy = 0;
				panelFornitore.add(getTextFieldFornitoreDen(), gbc_textFieldFornitoreDen);
				
				MyLabel labelFornitorePivaCf = new MyLabel("Partita iva / Codice fiscale");
				GridBagConstraints gbc_labelFornitorePivaCf = new GridBagConstraints();
				gbc_labelFornitorePivaCf.anchor = GridBagConstraints.WEST;
				gbc_labelFornitorePivaCf.insets = new Insets(5, 10, 5, 10);
				gbc_labelFornitorePivaCf.gridx = 0;
				gbc_labelFornitorePivaCf.gridy = 1;
				panelFornitore.add(labelFornitorePivaCf, gbc_labelFornitorePivaCf);
				
				GridBagConstraints gbc_textFieldFornitorePivaCf = new GridBagConstraints();
				gbc_textFieldFornitorePivaCf.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldFornitorePivaCf.anchor = GridBagConstraints.WEST;
				gbc_textFieldFornitorePivaCf.gridx = 1;
				gbc_textFieldFornitorePivaCf.gridy = 1;
				panelFornitore.add(getTextFieldFornitorePivaCf(), gbc_textFieldFornitorePivaCf);
				
				GridBagConstraints gbc_labelFornitoreTipoCu = new GridBagConstraints();
				gbc_labelFornitoreTipoCu.anchor = GridBagConstraints.WEST;
				gbc_labelFornitoreTipoCu.insets = new Insets(5, 10, 5, 10);
				gbc_labelFornitoreTipoCu.gridx = 0;
				gbc_labelFornitoreTipoCu.gridy = 2;
				MyLabel labelFornitoreTipoCu = new MyLabel("Tipo fornitore cu");
				panelFornitore.add(labelFornitoreTipoCu, gbc_labelFornitoreTipoCu);
				
				GridBagConstraints gbc_textFieldFornitoreTipoCu = new GridBagConstraints();
				gbc_textFieldFornitoreTipoCu.anchor = GridBagConstraints.WEST;
				gbc_textFieldFornitoreTipoCu.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldFornitoreTipoCu.gridx = 1;
				gbc_textFieldFornitoreTipoCu.gridy = 2;
				panelFornitore.add(getTextFieldFornitoreTipoCu(), gbc_textFieldFornitoreTipoCu);
				
				GridBagConstraints gbc_labelFornitoreTipo = new GridBagConstraints();
				gbc_labelFornitoreTipo.anchor = GridBagConstraints.WEST;
				gbc_labelFornitoreTipo.insets = new Insets(5, 10, 10, 10);
				gbc_labelFornitoreTipo.gridx = 0;
				gbc_labelFornitoreTipo.gridy = 3;
				MyLabel labelFornitoreTipo = new MyLabel("Tipo fornitore");
				panelFornitore.add(labelFornitoreTipo, gbc_labelFornitoreTipo);
				
				GridBagConstraints gbc_textFieldFornitoreTipo = new GridBagConstraints();
				gbc_textFieldFornitoreTipo.anchor = GridBagConstraints.WEST;
				gbc_textFieldFornitoreTipo.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldFornitoreTipo.gridx = 1;
				gbc_textFieldFornitoreTipo.gridy = 3;
				
				panelFornitore.add(getTextFieldFornitoreTipo(), gbc_textFieldFornitoreTipo);
				
				MyLabel labelInviato = new MyLabel("Inviato");
				GridBagConstraints gbc_labelInviato = new GridBagConstraints();
				gbc_labelInviato.anchor = GridBagConstraints.WEST;
				gbc_labelInviato.insets = new Insets(10, 10, 5, 10);
				gbc_labelInviato.gridx = 2;
				gbc_labelInviato.gridy = 0;
				panelFornitore.add(labelInviato, gbc_labelInviato);
				
				GridBagConstraints gbc_textFieldInviato = new GridBagConstraints();
				gbc_textFieldInviato.anchor = GridBagConstraints.WEST;
				gbc_textFieldInviato.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldInviato.gridx = 3;
				gbc_textFieldInviato.gridy = 0;
				panelFornitore.add(getDatePickerInviato(), gbc_textFieldInviato);
				
				MyLabel labelCodRicevuta = new MyLabel("Codice ricevuta");
				GridBagConstraints gbc_labelCodRicevuta = new GridBagConstraints();
				gbc_labelCodRicevuta.anchor = GridBagConstraints.WEST;
				gbc_labelCodRicevuta.insets = new Insets(10, 10, 5, 10);
				gbc_labelCodRicevuta.gridx = 2;
				gbc_labelCodRicevuta.gridy = 1;
				
				panelFornitore.add(labelCodRicevuta, gbc_labelCodRicevuta);
				
				GridBagConstraints gbc_textFieldCodRicevuta = new GridBagConstraints();
				gbc_textFieldCodRicevuta.anchor = GridBagConstraints.WEST;
				gbc_textFieldCodRicevuta.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldCodRicevuta.gridx = 3;
				gbc_textFieldCodRicevuta.gridy = 1;
				
				panelFornitore.add(getTextFieldCodRicevuta(), gbc_textFieldCodRicevuta);
			}
			return panelFornitore;
		}

		/**
		 * Holds only the commitment date, which updateFields fills from the CU group.
		 */
		private MyPanelBase getPanelSostituto() {
			if (panelSostituto == null) {
				panelSostituto = new MyPanelBase();
				panelSostituto.setBorderTitle("Sostituto");
				GridBagLayout gridBagLayout_10 = new GridBagLayout();
				panelSostituto.setLayout(gridBagLayout_10);
				
				MyLabel labelDataImpegno = new MyLabel("Data impegno");
				GridBagConstraints gbc_labelDataImpegno = new GridBagConstraints();
				gbc_labelDataImpegno.anchor = GridBagConstraints.WEST;
				gbc_labelDataImpegno.insets = new Insets(10, 10, 10, 10);
				gbc_labelDataImpegno.gridx = 0;
				gbc_labelDataImpegno.gridy = 0;
				panelSostituto.add(labelDataImpegno, gbc_labelDataImpegno);
				
				GridBagConstraints gbc_textFieldDataImpegno = new GridBagConstraints();
				gbc_textFieldDataImpegno.anchor = GridBagConstraints.WEST;
				gbc_textFieldDataImpegno.insets = new Insets(10, 10, 10, 10);
				gbc_textFieldDataImpegno.gridx = 1;
				gbc_textFieldDataImpegno.gridy = 0;
				
				panelSostituto.add(getTextFieldDataImpegno(), gbc_textFieldDataImpegno);
			}
			return panelSostituto;
		}
		
		
		/**
		 * Holds only the intermediary's name.
		 */
		private MyPanelBase getPanelInterm() {
			if (panelInterm == null) {
				panelInterm = new MyPanelBase();
				panelInterm.setBorderTitle("Intermediario");
				GridBagLayout gridBagLayout_10 = new GridBagLayout();
				panelInterm.setLayout(gridBagLayout_10);
				
				MyLabel labelIntermediarioDen = new MyLabel("Denominazione");
				GridBagConstraints gbc_labelIntermediarioDen = new GridBagConstraints();
				gbc_labelIntermediarioDen.anchor = GridBagConstraints.WEST;
				gbc_labelIntermediarioDen.insets = new Insets(10, 10, 10, 10);
				gbc_labelIntermediarioDen.gridx = 0;
				gbc_labelIntermediarioDen.gridy = 0;
				panelInterm.add(labelIntermediarioDen, gbc_labelIntermediarioDen);
				
				GridBagConstraints gbc_textFieldIntermediarioDen = new GridBagConstraints();
				gbc_textFieldIntermediarioDen.insets = new Insets(10, 10, 10, 10);
				gbc_textFieldIntermediarioDen.anchor = GridBagConstraints.WEST;
				gbc_textFieldIntermediarioDen.gridx = 1;
				gbc_textFieldIntermediarioDen.gridy = 0;
				
				panelInterm.add(getTextFieldIntermediarioDen(), gbc_textFieldIntermediarioDen);
			}
			return panelInterm;
		}
		
		/**
		 * Runs on the task thread. A commitment date on the group is required unless the computed
		 * supplier type is SOSTITUTO; without it a warning points to the company tab and no file
		 * is created.
		 */
		private void creaTelematico() {
			Cuimpresa cuImpresa = getCuImpresaSel();
			boolean ok = false;
			Date d = cuImpresa.getToCuGruppo().getDataimpegno(); 
			if (d != null) {
				ok = true;
			} else {
				AeUtils.TIPO_FORNITORE tipoFornitore = it.galrodor.paghe.logic.m770.AeUtils.getTipoFornitore(cuImpresa.getImpresa(), cuImpresa.getToCuGruppo().getIntermediario(), cuImpresa.getFirmatario());
				if (!tipoFornitore.equals(AeUtils.TIPO_FORNITORE.SOSTITUTO)) {
					Global.showWarning("Specificare la data di impegno alla trasmissione telematica" + Consts.NEW_LINE + "nella prima scheda (Impresa)."); 
				} else {
					ok = true;
				}
			}
			if (ok) {
				// After the file step a usage statistic is posted, but only when the CRM API is
				// active.
				creaTCU();
				if (Crm.isCrmApiActive()) {
					CrmStatClient client = WebServicesGui.webServices.factoryStatsClient();
					client.post(53);
				}
			}
		}
		
		/**
		 * Returns a new task each time; the create-file button hands it to GalrodorApp.runtTask
		 * after validation.
		 */
		@Action
	    public Task actionCreaTelematico() {
	        return new BackgroundTaskCreaTelematico(true); 
	    }
		
	    /**
	     * Task that only wraps creaTelematico, printing a status-bar message before it and
	     * clearing the message afterwards.
	     */
	    private class BackgroundTaskCreaTelematico extends Task<Object, Void> {
	    	
	    	 public BackgroundTaskCreaTelematico(boolean merge) {
	             super(GalrodorApp.getApp());
	         }
	    	
	        // Runs on a separate thread. Don't modify any GUI
	        // component state from here!
	        @Override
	        protected Object doInBackground() {
	        	// The status text is cleared only if creaTelematico returns normally.
	        	GalrodorApp.printOnStatusBar("Creazione telematico cu...");
	        	creaTelematico();
	        	GalrodorApp.printOnStatusBar(""); 
	            return null;
	        }
	    }


		/**
		 * Button that prints the receipts list synchronously in its listener.
		 */
		private UFlatButton getButtonRicevuta() {
			if (buttonRicevuta == null) {
				buttonRicevuta = new UFlatButton("Stampa modello per ricevuta");		
				buttonRicevuta.setStandardIcon("document_attachment");
				buttonRicevuta.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						stampaRicevuta();
					}
				});
			}
			return buttonRicevuta;
		}

		/**
		 * Button that builds the commitment letter PDF directly in its listener, on the event
		 * thread.
		 */
		private UFlatButton getButtonImpegno() {
			if (buttonImpegno == null) {
				buttonImpegno = new UFlatButton("Stampa lettera di impegno");		
				buttonImpegno.setStandardIcon("document_attachment");
				buttonImpegno.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						creaPdfImpegnoTrasm();
					}
				});
			}
			return buttonImpegno;
		}

		/**
		 * Button that runs the CSV export as a background task, so the export runs off the event
		 * thread.
		 */
		private UFlatButton getButtonCsv() {
			if (buttonCsv == null) {
				buttonCsv = new UFlatButton("Esporta csv");		
				buttonCsv.setStandardIcon("document_csv");
				buttonCsv.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						GalrodorApp.runtTask(actionExportCsv());
					}
				});
			}
			return buttonCsv;
		}

		/**
		 * Reads the CU record from the company panel, not from getCuImpresaSel, and warns when it
		 * is null.
		 */
		private void creaPdfImpegnoTrasm() {
			Cuimpresa cuImpresa = Global.panelsManager.getJPanelCu().getPanelImpresa().getCuImpresa();
			if (cuImpresa == null) {
				Global.showWarning("Selezionare l'impresa");
			} else {
				Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
				Impresa contrib = cuImpresa.getImpresa();
				Titolaredati interm = cuGruppo.getIntermediario();
				int annoMod = cuGruppo.getAnnoModello();
				Integer annoRif = cuGruppo.getAnno();
				// The report model combines the CU declaration type with company, intermediary,
				// model year and reference year, and its output name decides the PDF file name.
				ModelImpegnoTrasmissione model = new ModelImpegnoTrasmissione(ModelImpegnoTrasmissione.TipoDichiarazioneAnnuale.CU, contrib, interm, annoMod, annoRif);
				// The PDF goes into the CU folder as the model's file name plus ".pdf".
				String outPath = it.galrodor.swing.Global.getCuDirFullName() + Config.dirSeparator + model.getOutFileName() + ".pdf";
				try {
					ReportMaster report = new ReportMaster(model);
					report.setPdfOutPath(outPath);
					// The file is opened with the default application only when createPdf reports
					// success; any exception is only printed.
					if (report.createPdf()) {
						MyDesktopIntegration.openWithDefaultApp(outPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		        
	    /**
	     * Task factory for the CSV export, started by the CSV button.
	     */
	    @Action
        public Task actionExportCsv() {
            return new BackgroundTaskExportCsv();
        }

        /**
         * Task factory that wraps creaPdfImpegnoTrasm in a background task.
         */
        @Action
        public Task actionCreaPdfImpegnoTrasm() {
            return new BackgroundTaskImpegnoTrasm();
        }

        // ---- INIZIO classi task per la progress bar -----------------------------------------------------------------------
        
	    private class BackgroundTaskImpegnoTrasm extends Task<Object, Void> {
	        /**
	         * Task that writes a status-bar message, builds the commitment letter and then clears
	         * the message.
	         */
	        public BackgroundTaskImpegnoTrasm() {
	             super(GalrodorApp.getApp());
	        }
	    	// Runs on a separate thread. Don't modify any GUI
	        // component state from here!
	        @Override
	        protected Object doInBackground() {
	        	GalrodorApp.printOnStatusBar("Creazione pdf impegno trasmissione cu...");
	        	creaPdfImpegnoTrasm();
	        	GalrodorApp.printOnStatusBar(""); 
	            return null;
	        }
	    }

        private class BackgroundTaskExportCsv extends Task<Object, Void> {
            public BackgroundTaskExportCsv() {
                 super(GalrodorApp.getApp());
            }
            /**
             * Wraps exportCsv with the same status-bar messages as the other tasks.
             */
            @Override
            protected Object doInBackground() throws IOException {
                GalrodorApp.printOnStatusBar("Esportazione in csv...");
                exportCsv();
                GalrodorApp.printOnStatusBar(""); 
                return null;
            }
        }


        /**
         * Exports the selected company's CU data as CSV for the declaration and model years chosen
         * in the company panel, then refreshes the explorer of the print panel, not this panel's
         * own explorer.
         */
        private void exportCsv() {
			try {
				int annoDenuncia = Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoDenunciaSel();
				int annoModello = Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoModelloSel();
				Cuimpresa cuImpresa = getCuImpresaSel();
				ExportCuCsv.creaCsv(cuImpresa, annoDenuncia, annoModello);
				Global.panelsManager.getJPanelCu().getPanelStampa().getPanelExplorer().updateView2();
			} catch (Exception e) {
				// Failures are only printed and the user gets no dialog for them.
				e.printStackTrace();
			}
		}

        // ---- FINE classi task per la progress bar -----------------------------------------------------------------------
        
		private void stampaRicevuta() {
			// Builds the list of received CUs for the sostituto and model year chosen in the
			// company panel. A null path from generatePdf means the file could not be written, so
			// a warning about disk permissions and an already open file is shown.
			try {
				int anno = Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoModelloSel();
				Impresa impresa = Global.panelsManager.getJPanelCu().getPanelImpresa().getSostitutoSel();
				
				ReportModel model = new ModelElencoCuRicevute(impresa, anno);
				if (model != null) {
					model.setTipoReport(TipoReport.ELENCO_CU_RICEVUTE);
					model.setImpresa(impresa);
					String filePath = ReportGenerator.generatePdf(model);
					if (filePath != null) {
						// On success the path is shown before the PDF is opened, so the user knows
						// where the file was saved.
						String message = "Il report è stato salvato nella cartella " + Consts.NEW_LINE + filePath;
						it.galrodor.swing.Global.showInfo(message);
						AcrobatReader.openPdf(filePath); 
					} else {
						Global.showWarning("Impossibile creare il report." + Consts.NEW_LINE + "Verificare i permessi di scrittura su disco e che il file non sia già aperto in visualizzazione.");
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				Global.showWarning("Impossibile creare il report." + Consts.NEW_LINE + e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				Global.showWarning("Impossibile creare il report." + Consts.NEW_LINE + e.getMessage());
			}
		}

}

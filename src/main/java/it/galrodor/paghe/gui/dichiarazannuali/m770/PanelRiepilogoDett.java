/*
 * Builds the summary step of the annual 770 wizard, where each Swing component is created lazily
 * by its getter: the first call builds and configures it, and later calls return the same
 * instance. The owning PanelM770 supplies the company, intermediary, signer and model years.
 * update reads them to fill the read-only supplier and intermediary fields, preselect the SV and
 * SX boxes and enable publishing. Toolbar buttons pass the work to the application task runner:
 * the data file goes through panelM770.export, the commitment PDF through ReportMaster, and
 * publication through DocumentService. The declaration-type radio group decides whether the two
 * protocol fields are editable, and public getters expose the chosen type, protocol values, date
 * and section boxes to callers.
 */
package it.galrodor.paghe.gui.dichiarazannuali.m770;

import it.galrodor.paghe.gui.PanelDefaultFileExplorer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.service.DocumentService;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Launcher2;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.m770.AeUtils;
import it.galrodor.paghe.reporting.export.m770.ExportM770;
import it.galrodor.paghe.reporting.html2pdf.ModelImpegnoTrasmissione;
import it.galrodor.paghe.reporting.html2pdf.ReportMaster;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.MyButtotExportToServer;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.Task;

/**
 * Summary step of the 770 wizard: shows supplier and intermediary, the declaration type with the
 * protocol of a previously sent declaration, and the sections (quadri) to transmit, and starts
 * file, PDF and Galrodor HR exports.
 */
public class PanelRiepilogoDett extends PanelDefaultFileExplorer {
	/**
	 * Containers and inputs stay null until their getter first runs. Code that needs a component
	 * should call the getter rather than read the field, unless the constructor has already built
	 * it through initialize.
	 */
	private MyPanelBase panel = null;
	private MyPanelBase panelQuadri = null;
	private MyPanelBase panelTipoDichiarazione = null;
	private MyPanelBase panelProtDichInviata = null;
	private MyPanelBase panelInfo = null;
	private MyTextField textFieldFornitore = null;
	private MyTextField textFieldIntermediario = null;
	private MyDatePicker textFieldDataImpegno = null;
	private UFlatButton buttonTelematico = null;
	private MyButtonPdf buttonPdfImpTrasm = null;
	private UFlatButton buttonEditor = null;
	private MyButtotExportToServer buttonPublishGalrodorHr = null;
	/**
	 * Assigned in the constructor only after initialize has run, so nothing built during
	 * initialize may read it. Only listeners and later calls such as update use it.
	 */
	public PanelM770 panelM770 = null;
	private MyCheckBox checkBoxQuadroSY = null;
	private MyCheckBox checkBoxQuadroSX = null;
	private MyCheckBox checkBoxQuadroSV = null;
	private MyRadioButton radioTipoDichOrdinaria = null;
	private MyRadioButton radioTipoDichIntegrativa = null;
	private MyRadioButton radioTipoDichCorrettiva = null;
	/**
	 * Read-only boxes: ST is created selected and DI unselected, and the user cannot change either
	 * one.
	 */
	private MyCheckBoxReadOnly checkBoxProspettoST = null;
	private MyCheckBoxReadOnly checkBoxQuadroDI = null;
	private MyTextField textFieldIdentificativoInvio;
	private MyTextField textFieldProgressivoAttribuito;

	/**
	 * Hover text for the protocol panel, wrapped by Global.addHtmlTags so the br and b tags render
	 * as HTML in the tooltip.
	 */
	private final String TOOLTIP_PROT_DICH = Global.addHtmlTags("I campi relativi all'identificativo dell'invio ed al progressivo attribuito <br />" +
			"dal Servizio Telematico devono essere contemporaneamente assenti o presenti e <br />" +
			"sono obbligatori se il tipo di dichiarazione è <b>Integrativa</b> o <b>Correttiva</b><br />" +
			"Il campo relativo all'identificativo dell'invio deve essere conforme alla seguente struttura:<br />" +
			"- AAMMGG + 11 caratteri numerici ;<br />" + 
			"- AAMMGG esprime la data del protocollo.<br />" + 
			"Inoltre:<br />" + 
			"- AA non può essere inferiore a 18;<br />" +
			"- AAMMGG non può essere superiore alla data corrente."
			);

	public PanelRiepilogoDett(PanelM770 panel_M770) {
		super();
		// Builds the whole component tree and toolbar before panelM770 is set. This works because
		// the builders only attach listeners that read panelM770 later, when a button is pressed.
		initialize();
		this.panelM770 = panel_M770;
		// The publish button starts disabled and is enabled by update only while the Galrodor HR API
		// is active.
		this.getToolBar().addButton(getButtonPublishGalrodorHr());

	}

	private void initialize() {
		this.setTitle("Riepilogo");
		this.add(getPanel(), BorderLayout.CENTER);

		// The toolbar is set up after the main panel is placed at CENTER. It adds the telematic,
		// PDF and editor buttons; the constructor appends the publish button afterwards.
		initToolbar();
	}

	private void initToolbar() {
		addPanelAsToolbar(getPanelToolBarContainer());

		// This step neither saves nor moves to a next step, so the inherited Save and Continue
		// buttons are hidden rather than removed.
		getButtonSave().setVisible(false);
		getButtonContinue().setVisible(false);
		getToolBar().addButton(getButtonTelematico());
		getToolBar().addButton(getButtonPdfImpTrasm()); 
		getToolBar().addButton(getButtonEditor());

	}

	/**
	 * Required by the base panel. Nothing is cleared here because every field is rebuilt from
	 * panelM770 by update or reset by tipoDichiarazioneChanged.
	 */
	@Override
	protected void clearFields() {
		// nessun azione
	}

	/**
	 * Required by the base panel. It does nothing, which matches the hidden Save button.
	 */
	@Override
	protected void save() {
		// nessun azione		
	}

	/**
	 * Grid of three rows: row 0 holds the info panel across both columns, row 1 puts the
	 * declaration type at column 0 beside the protocol panel at column 1, and row 2 holds the
	 * sections panel across both columns.
	 */
	private MyPanelBase getPanel() {
		if (panel == null) {
			panel = new MyPanelBase();			
			GridBagLayout gbl_jPanel = new GridBagLayout();
			panel.setLayout(gbl_jPanel);
			
					GridBagConstraints gbcPanelInfo = new GridBagConstraints();
					gbcPanelInfo.gridwidth = 2;
					gbcPanelInfo.fill = GridBagConstraints.HORIZONTAL;
					gbcPanelInfo.gridx = 0;
					gbcPanelInfo.gridy = 0;
					panel.add(getPanelInfo(), gbcPanelInfo);
					
							GridBagConstraints gbcPanelTipoDichiarazione = new GridBagConstraints();
							gbcPanelTipoDichiarazione.anchor = GridBagConstraints.WEST;
							gbcPanelTipoDichiarazione.insets = new Insets(20, 0, 5, 5);
							gbcPanelTipoDichiarazione.gridx = 0;
							gbcPanelTipoDichiarazione.gridy = 1;
							panel.add(getPanelTipoDichiarazione(), gbcPanelTipoDichiarazione);
							
									GridBagConstraints gbcPanelProtDichInviata = new GridBagConstraints();
									gbcPanelProtDichInviata.fill = GridBagConstraints.VERTICAL;
									gbcPanelProtDichInviata.anchor = GridBagConstraints.WEST;
									gbcPanelProtDichInviata.insets = new Insets(20, 0, 5, 0);
									gbcPanelProtDichInviata.gridx = 1;
									gbcPanelProtDichInviata.gridy = 1;
									panel.add(getPanelProtDichInviata(), gbcPanelProtDichInviata);
									
											GridBagConstraints gbcPanelQuadri = new GridBagConstraints();
											gbcPanelQuadri.gridwidth = 2;
											gbcPanelQuadri.fill = GridBagConstraints.HORIZONTAL;
											gbcPanelQuadri.gridx = 0;
											gbcPanelQuadri.gridy = 2;
											panel.add(getPanelQuadri(), gbcPanelQuadri);			

            // Makes the three radio buttons mutually exclusive. The group is a local variable, but
            // ButtonGroup.add stores itself in each button's model, so the grouping lasts. It runs
            // only once, inside the null check.
            ButtonGroup bg = new ButtonGroup();
            bg.add(this.getRadioTipoDichOrdinaria());
            bg.add(this.getRadioTipoDichIntegrativa());
            bg.add(this.getRadioTipoDichCorrettiva());
		}
		return panel;
	}


	/**
	 * Read-only. update clears it and then fills it with the supplier's name.
	 */
	public MyTextField getTextFieldFornitore() {
		if (textFieldFornitore == null) {
			textFieldFornitore = new MyTextField();
			textFieldFornitore.setEditable(false);
		}
		return textFieldFornitore;
	}

	/**
	 * Read-only. update clears it and then fills it with the intermediary's surname and name.
	 */
	public MyTextField getTextFieldIntermediario() {
		if (textFieldIntermediario == null) {
			textFieldIntermediario = new MyTextField();
			textFieldIntermediario.setEditable(false);
		}
		return textFieldIntermediario;
	}

	private MyDatePicker getTextFieldDataImpegno() {
		if (textFieldDataImpegno == null) {
			// The date is set to today only when the picker is built. If the panel is built on one
			// day and used the next, the default shown is still the first day unless the user
			// changes it.
			textFieldDataImpegno = new MyDatePicker(MyDatePicker.NAVIGABILE);
			textFieldDataImpegno.setEnabled(true);
			textFieldDataImpegno.setDate(DateUtils.getTodayDate());
		}
		return textFieldDataImpegno;
	}

	private UFlatButton getButtonTelematico() {
		if (buttonTelematico == null) {
			buttonTelematico = new UFlatButton("Crea file dati", "gear_run"); //$NON-NLS-1$
			buttonTelematico.setToolTipText("Crea file trasmissione dati .770");
			buttonTelematico.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Empties the shared M770 diagnostics panel before each run, so messages from
					// an earlier export do not mix with the new ones.
					PanelDiagnostica panelDiagnostica = Global.panelsManager.getJPanelM770s().getPanelDiagnostica();
					panelDiagnostica.clear();
					// actionCreaTelematico returns a fresh task on each press, so repeated presses
					// start separate runs through GalrodorApp.runtTask.
					GalrodorApp.runtTask(actionCreaTelematico());
				}
			});
		}
		return buttonTelematico;
	}

	private UFlatButton getButtonPdfImpTrasm() {
		if (buttonPdfImpTrasm == null) {
			buttonPdfImpTrasm = new MyButtonPdf("Crea impegno");
			buttonPdfImpTrasm.setToolTipText("Crea pdf impegno trasmissione");
			buttonPdfImpTrasm.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
					GalrodorApp.runtTask(actionCreaPdfImpTrasm());
				}
			});
		}
		return buttonPdfImpTrasm;
	}

	private UFlatButton getButtonEditor() {
		if (buttonEditor == null) {
			buttonEditor = new UFlatButton("Editor AdE", "document_edit");
			buttonEditor.setToolTipText("Avvia editor .770 dell'Agenzia delle Entrate");
			buttonEditor.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A model year of 0 is treated as no selection: only a warning is shown and
					// the editor is not launched.
					int annoModello = panelM770.getAnnoModelloSel();
					if (annoModello==0) {
						Global.showWarning("Sitauzione imprevista");
					} else {
						String note = "Le eventuali modifiche apportate al file," + 
						   Consts.NEW_LINE +
						   "saranno salvate esternamente e quindi" + Consts.NEW_LINE +
						   "non saranno riportate in PagheOpen";
						// The user is warned before launching that changes made in the external
						// editor are not read back into the application.
						Global.showWarning(note);					
						try {
							// The IOException from launching is only printed, so the user gets no
							// message if the editor fails to start.
							Launcher2.startM770EditorOnline(null, annoModello);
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
	 * Recomputes everything derived from the parent's current selection; call it each time this
	 * step is shown. Both text fields are cleared first, so a null company leaves them empty.
	 */
	public void update() {		
		this.getTextFieldFornitore().clear();
		this.getTextFieldIntermediario().clear();
		
		Impresa contrib = panelM770.getImpresa();		
		if (contrib != null) {
			Titolaredati intermediario = panelM770.getIntermediario();
			Personafisica firmatario = panelM770.getFirmatarioSel();			
			// Only element 0 of the returned list is used, cast to Anagrafica as the supplier. A
			// null list or a null first element leaves the supplier field empty.
			List<Object> data = AeUtils.getData2(contrib, intermediario, firmatario);
			if (data!=null) {
				Anagrafica fornitore = (Anagrafica) data.get(0);
				if (fornitore!=null) {
					this.getTextFieldFornitore().setText( fornitore.getDenominazione() );
				}				
			}
			// The intermediary name is shown whenever the parent has one, independent of what
			// getData2 returned.
			if (intermediario!=null) {
				this.getTextFieldIntermediario().setText(intermediario.getCognomeNome());
			}
		}
		// b defaults to true. With no company, SV and SX are both selected. With a company and an
		// empty or null subordinate list, both are cleared. With, say, three subordinates, both
		// are selected. Any manual ticks are overwritten on each update.
		boolean b  = true;
		if (contrib != null) {
			List<Subordinato> subordinati = contrib.getSubordinatiSortedArray();
			b = ListUtils.isNotEmpty(subordinati);
		}
		// The fields are read directly; they are non-null because the constructor's initialize
		// already built the sections panel.
		checkBoxQuadroSV.setSelected(b);
		checkBoxQuadroSX.setSelected(b);

		boolean hr = false;
		// The publish button follows the web-service flag at every update, so it becomes disabled
		// again if the API stops being active.
		if (WebServicesGui.webServices.isGalrodorHrApiActive()) {
			hr = true;
		}
		getButtonPublishGalrodorHr().setEnabled(hr);		
	}


	protected void annulla() {
		// Step index 0 sends the wizard back to its first step.
		panelM770.goTo(0);		
	}



	/**
	 * One column with rows 0 to 4 holding DI, ST, SV, SX and SY in that order. The first and last
	 * rows get 10 pixels of outer padding, and the inner rows get 5.
	 */
	private MyPanelBase getPanelQuadri() {
		if (panelQuadri == null) {
			panelQuadri = new MyPanelBase();
			panelQuadri.setBorderTitle("Quadri da trasmettere"); //$NON-NLS-1$
			
			GridBagLayout gbl_panel = new GridBagLayout();
			panelQuadri.setLayout(gbl_panel);
			
			GridBagConstraints gbc_chckbxProspettoSs = new GridBagConstraints();
			gbc_chckbxProspettoSs.anchor = GridBagConstraints.WEST;
			gbc_chckbxProspettoSs.insets = new Insets(10, 0, 5, 0);
			gbc_chckbxProspettoSs.gridx = 0;
			gbc_chckbxProspettoSs.gridy = 0;
			panelQuadri.add(getCheckBoxQuadroDI(), gbc_chckbxProspettoSs);
			
			GridBagConstraints gbc_chckbxProspettoSt = new GridBagConstraints();
			gbc_chckbxProspettoSt.anchor = GridBagConstraints.WEST;
			gbc_chckbxProspettoSt.insets = new Insets(5, 0, 5, 0);
			gbc_chckbxProspettoSt.gridx = 0;
			gbc_chckbxProspettoSt.gridy = 1;
			panelQuadri.add(getCheckBoxQuadroST(), gbc_chckbxProspettoSt);

			GridBagConstraints gbc_chckbxProspettoSv = new GridBagConstraints();
			gbc_chckbxProspettoSv.anchor = GridBagConstraints.WEST;
			gbc_chckbxProspettoSv.insets = new Insets(5, 0, 5, 0);
			gbc_chckbxProspettoSv.gridx = 0;
			gbc_chckbxProspettoSv.gridy = 2;
			panelQuadri.add(getCheckBoxQuadroSV(), gbc_chckbxProspettoSv);
			
			GridBagConstraints gbc_chckbxProspettoSx = new GridBagConstraints();
			gbc_chckbxProspettoSx.anchor = GridBagConstraints.WEST;
			gbc_chckbxProspettoSx.insets = new Insets(5, 0, 5, 0);
			gbc_chckbxProspettoSx.gridx = 0;
			gbc_chckbxProspettoSx.gridy = 3;
			panelQuadri.add(getCheckBoxQuadroSX(), gbc_chckbxProspettoSx);
			
			GridBagConstraints gbc_chckbxProspettoSy = new GridBagConstraints();
			gbc_chckbxProspettoSy.insets = new Insets(5, 0, 10, 0);
			gbc_chckbxProspettoSy.anchor = GridBagConstraints.WEST;
			gbc_chckbxProspettoSy.gridx = 0;
			gbc_chckbxProspettoSy.gridy = 4;
			panelQuadri.add(getCheckBoxQuadroSY(), gbc_chckbxProspettoSy);
			
		}
		return panelQuadri;
	}

	private MyPanelBase getPanelTipoDichiarazione() {
		if (panelTipoDichiarazione == null) {
			panelTipoDichiarazione = new MyPanelBase();
			panelTipoDichiarazione.setBorderTitle("Tipo dichiarazione"); //$NON-NLS-1$
			
			GridBagLayout gbl_panelTipoDichiarazione = new GridBagLayout();			
			panelTipoDichiarazione.setLayout(gbl_panelTipoDichiarazione);
			
			GridBagConstraints gbc_radioButtonOrdinaria = new GridBagConstraints();
			gbc_radioButtonOrdinaria.anchor = GridBagConstraints.WEST;
			gbc_radioButtonOrdinaria.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonOrdinaria.gridx = 0;
			gbc_radioButtonOrdinaria.gridy = 0;
			panelTipoDichiarazione.add(getRadioTipoDichOrdinaria(), gbc_radioButtonOrdinaria);
			
			GridBagConstraints gbc_rdbtnIntegrativa = new GridBagConstraints();
			gbc_rdbtnIntegrativa.anchor = GridBagConstraints.WEST;
			gbc_rdbtnIntegrativa.insets = new Insets(5, 10, 5, 10);
			gbc_rdbtnIntegrativa.gridx = 0;
			gbc_rdbtnIntegrativa.gridy = 1;
			panelTipoDichiarazione.add(getRadioTipoDichIntegrativa(), gbc_rdbtnIntegrativa);
			
			GridBagConstraints gbc_rdbtnCorrettiva = new GridBagConstraints();
			gbc_rdbtnCorrettiva.insets = new Insets(5, 10, 10, 10);
			gbc_rdbtnCorrettiva.anchor = GridBagConstraints.WEST;
			gbc_rdbtnCorrettiva.gridx = 0;
			gbc_rdbtnCorrettiva.gridy = 2;
			panelTipoDichiarazione.add(getRadioTipoDichCorrettiva(), gbc_rdbtnCorrettiva);
			
		}
		return panelTipoDichiarazione;
	}

	private MyRadioButton getRadioTipoDichOrdinaria() {
		if (radioTipoDichOrdinaria==null) {
			radioTipoDichOrdinaria = new MyRadioButton("Ordinaria"); //$NON-NLS-1$
			// Because Ordinaria starts selected and the group keeps one choice,
			// getTipoDichiarazione returns ORDINARIA until the user picks another type.
			radioTipoDichOrdinaria.setSelected(true); // ordinaria è il tipo di dichiarazione "default"
			radioTipoDichOrdinaria.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// All three radio buttons call the same handler, which reads the final
					// selection rather than which button fired.
					PanelRiepilogoDett.this.tipoDichiarazioneChanged();
				}
			});
		}
		return radioTipoDichOrdinaria;
	}

	private MyRadioButton getRadioTipoDichIntegrativa() {
		if (radioTipoDichIntegrativa==null) {
			radioTipoDichIntegrativa = new MyRadioButton("Integrativa");
			radioTipoDichIntegrativa.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					PanelRiepilogoDett.this.tipoDichiarazioneChanged();
				}
			});
		}
		return radioTipoDichIntegrativa;
	}

	private MyRadioButton getRadioTipoDichCorrettiva() {
		if (radioTipoDichCorrettiva==null) {
			radioTipoDichCorrettiva = new MyRadioButton("Correttiva");
			radioTipoDichCorrettiva.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					PanelRiepilogoDett.this.tipoDichiarazioneChanged();
				}
			});
		}
		return radioTipoDichCorrettiva;
	}

	/**
	 * Viene generato un cambio di stato di uno dei radio button relativi al Tipo di Dichiarazione
	 */
	protected void tipoDichiarazioneChanged() {
		// Integrativa or Correttiva enables both protocol fields. Choosing Ordinaria disables and
		// clears both. For example, typing a value under Correttiva and then switching to
		// Ordinaria makes getIdentificativoInvio return an empty text.
		if (getRadioTipoDichCorrettiva().isSelected() || getRadioTipoDichIntegrativa().isSelected()) {
			getTextFieldIdentificativoInvio().setEnabled(true);
			getTextFieldProgressivoAttribuito().setEnabled(true);
		} else {
			getTextFieldIdentificativoInvio().setEnabled(false);
			getTextFieldProgressivoAttribuito().setEnabled(false);
			getTextFieldIdentificativoInvio().clear();
			getTextFieldProgressivoAttribuito().clear();			
		}
	}



	public MyCheckBox getCheckBoxQuadroSY() {
		if (checkBoxQuadroSY == null) {
			checkBoxQuadroSY  = new MyCheckBox("Quadro SY"); //$NON-NLS-1$
			// Disabled and never selected here, so SY stays unticked and the user cannot tick it.
			checkBoxQuadroSY.setEnabled(false);
		} 
		return checkBoxQuadroSY;
	}

	public MyCheckBoxReadOnly getCheckBoxQuadroST() {
		if (checkBoxProspettoST == null) {
			checkBoxProspettoST = new MyCheckBoxReadOnly("Quadro ST"); //$NON-NLS-1$
			checkBoxProspettoST.setSelected(true);
		}
		return checkBoxProspettoST;
	}

	public MyCheckBoxReadOnly getCheckBoxQuadroDI() {
		if (checkBoxQuadroDI == null) {
			checkBoxQuadroDI = new MyCheckBoxReadOnly("Quadro DI");
			checkBoxQuadroDI.setSelected(false);
		}
		return checkBoxQuadroDI;
	}
	public MyCheckBox getCheckBoxQuadroSX() {
		if (checkBoxQuadroSX == null) {
			checkBoxQuadroSX = new MyCheckBox("Quadro SX"); //$NON-NLS-1$
			// User-editable and selected at creation; update later sets it from whether the
			// company has subordinates.
			checkBoxQuadroSX.setSelected(true);
		}
		return checkBoxQuadroSX;
	}
	public MyCheckBox getCheckBoxQuadroSV() {
		if (checkBoxQuadroSV == null) {
			checkBoxQuadroSV = new MyCheckBox("Quadro SV"); //$NON-NLS-1$
			// Same behaviour as SX: selected at creation and then overwritten by update.
			checkBoxQuadroSV.setSelected(true);
		}
		return checkBoxQuadroSV;
	}
	public Date getDataImpegnoSel() {
		// Returns the picker's current date, which defaults to the day the panel was built.
		return getTextFieldDataImpegno().getDate();
	}

	/**
	 * @return il tipo di dichiarazione selezionato, null quando nessun pulsante è selezionato
	 **/
	public ExportM770.TipoDichiarazione getTipoDichiarazione() {
		ExportM770.TipoDichiarazione tipo = null;
		// Checked in the order Ordinaria, Integrativa, Correttiva. The button group allows at most
		// one selection, so the order only matters if the group is bypassed.
		if (getRadioTipoDichOrdinaria().isSelected()) {
			tipo = ExportM770.TipoDichiarazione.ORDINARIA;
		} else if (getRadioTipoDichIntegrativa().isSelected()) {
			tipo = ExportM770.TipoDichiarazione.INTEGRATIVA;
		} else if (getRadioTipoDichCorrettiva().isSelected()) {
			tipo = ExportM770.TipoDichiarazione.CORRETTIVA;
		} 
		return tipo;
	}

	/**
	 * Restitusice il pannello in cui si indica il protocollo della dichiarazione inviata
	 * (Identificativo dell'invio e Progressivo Attribuito)
	 * @return panelProtDichInviata il Panel relativo
	 */
	private MyPanelBase getPanelProtDichInviata() {
		if (panelProtDichInviata == null) {
			panelProtDichInviata = new MyPanelBase();
			// The tooltip is set on the whole panel, so hovering over its border area shows the
			// protocol rules.
			panelProtDichInviata.setToolTipText(TOOLTIP_PROT_DICH);
			panelProtDichInviata.setBorderTitle("Protocollo dichiarazione inviata"); //$NON-NLS-1$
			GridBagLayout gbl_panel_1 = new GridBagLayout();
			panelProtDichInviata.setLayout(gbl_panel_1);

			GridBagConstraints gbc_labelIdentInvio = new GridBagConstraints();
			gbc_labelIdentInvio.insets = new Insets(10, 10, 5, 5);
			gbc_labelIdentInvio.gridx = 0;
			gbc_labelIdentInvio.gridy = 0;

			// Labels are local because nothing reads them after they are added; only the two text
			// fields are kept as fields.
			final MyLabel labelIdentInvio = new MyLabel("Identificativo dell'invio");
			panelProtDichInviata.add(labelIdentInvio, gbc_labelIdentInvio);

			GridBagConstraints gbc_textFieldIdentificativoInvio = new GridBagConstraints();
			gbc_textFieldIdentificativoInvio.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldIdentificativoInvio.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldIdentificativoInvio.gridx = 1;
			gbc_textFieldIdentificativoInvio.gridy = 0;
			panelProtDichInviata.add(getTextFieldIdentificativoInvio(), gbc_textFieldIdentificativoInvio);

			// Seconda riga: Progressivo Attribuito
			GridBagConstraints gbc_labelProgrAttrib = new GridBagConstraints();
			// Only the second label is anchored EAST; the first keeps the default CENTER anchor.
			gbc_labelProgrAttrib.anchor = GridBagConstraints.EAST;
			gbc_labelProgrAttrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelProgrAttrib.gridx = 0;
			gbc_labelProgrAttrib.gridy = 1;

			final MyLabel labelProgrAttrib = new MyLabel("Progressivo attribuito");
			labelProgrAttrib.setToolTipText("Progressivo Attribuito dal Servizio telematico alla singola dichiarazione 770");
			panelProtDichInviata.add(labelProgrAttrib, gbc_labelProgrAttrib);

			GridBagConstraints gbc_textFieldProgressivoAttribuito = new GridBagConstraints();
			gbc_textFieldProgressivoAttribuito.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldProgressivoAttribuito.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldProgressivoAttribuito.gridx = 1;
			gbc_textFieldProgressivoAttribuito.gridy = 1;
			panelProtDichInviata.add(getTextFieldProgressivoAttribuito(), gbc_textFieldProgressivoAttribuito);

		}
		return panelProtDichInviata;
	}
	/**
	 * Restitusice il Pannello relativo alle informazioni supplementari e cioè: 
	 * dati fornitore, dati intermediario e data di impegno di trasmissione
	 * @return panelInfo il Panle relativo
	 */
	private MyPanelBase getPanelInfo() {
		// Three label and value rows: supplier, intermediary and commitment date. The value column
		// is not stretched, so the text fields keep their preferred width.
		if (panelInfo == null) {
			panelInfo = new MyPanelBase();
			GridBagLayout gbl_panel_2 = new GridBagLayout();
			panelInfo.setLayout(gbl_panel_2);

			// 1  riga: Fornitore
			MyLabel MyLabel1 = new MyLabel("Fornitore");
			GridBagConstraints gbc_MyLabel = new GridBagConstraints();
			gbc_MyLabel.anchor = GridBagConstraints.WEST;
			gbc_MyLabel.insets = new Insets(0, 0, 5, 5);
			gbc_MyLabel.gridx = 0;
			gbc_MyLabel.gridy = 0;
			panelInfo.add(MyLabel1, gbc_MyLabel);

			GridBagConstraints gbc_textFieldFornitore = new GridBagConstraints();
			gbc_textFieldFornitore.insets = new Insets(0, 10, 5, 10);
			gbc_textFieldFornitore.gridx = 1;
			gbc_textFieldFornitore.gridy = 0;
			panelInfo.add(getTextFieldFornitore(), gbc_textFieldFornitore);

			// 2 riga: Intermediario
			MyLabel MyLabel11 = new MyLabel("Intermediario");
			GridBagConstraints gbc_MyLabel1 = new GridBagConstraints();
			gbc_MyLabel1.anchor = GridBagConstraints.WEST;
			gbc_MyLabel1.insets = new Insets(10, 0, 5, 5);
			gbc_MyLabel1.gridx = 0;
			gbc_MyLabel1.gridy = 1;
			panelInfo.add(MyLabel11, gbc_MyLabel1);

			GridBagConstraints gbc_textFieldIntermediario = new GridBagConstraints();
			gbc_textFieldIntermediario.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldIntermediario.gridx = 1;
			gbc_textFieldIntermediario.gridy = 1;
			panelInfo.add(getTextFieldIntermediario(), gbc_textFieldIntermediario);

			// 3 riga: Data impegno
			MyLabel MyLabel2 = new MyLabel("Data impegno");
			GridBagConstraints gbc_MyLabel2 = new GridBagConstraints();
			gbc_MyLabel2.anchor = GridBagConstraints.WEST;
			gbc_MyLabel2.insets = new Insets(10, 0, 5, 5);
			gbc_MyLabel2.gridx = 0;
			gbc_MyLabel2.gridy = 2;
			panelInfo.add(MyLabel2, gbc_MyLabel2);

			GridBagConstraints gbc_textFieldDataImpegno = new GridBagConstraints();
			gbc_textFieldDataImpegno.anchor = GridBagConstraints.WEST;
			gbc_textFieldDataImpegno.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDataImpegno.gridx = 1;
			gbc_textFieldDataImpegno.gridy = 2;
			panelInfo.add(getTextFieldDataImpegno(), gbc_textFieldDataImpegno);


		}
		return panelInfo;
	}


	/**
	 * Restituisce il TextField relativo all'identificativo dell'invio 
	 */
	private MyTextField getTextFieldIdentificativoInvio() {
		if (textFieldIdentificativoInvio == null) {
			textFieldIdentificativoInvio = new MyTextField();
			// Starts disabled to match the default Ordinaria selection, in which protocol values
			// are not used.
			textFieldIdentificativoInvio.setEnabled(false);
		}
		return textFieldIdentificativoInvio;
	}

	/**
	 * Restituisce il TextField relativo al progressivo attribuito
	 */
	private MyTextField getTextFieldProgressivoAttribuito() {
		if (textFieldProgressivoAttribuito == null) {
			textFieldProgressivoAttribuito = new MyTextField();
			textFieldProgressivoAttribuito.setEnabled(false);
		}
		return textFieldProgressivoAttribuito;
	}

	/**
	 * Restituisce l'Identificativo dell'invio 
	 */
	public String getIdentificativoInvio() {
		// Returns the raw text, even while the field is disabled. Under Ordinaria it is the empty
		// text left by tipoDichiarazioneChanged.
		return getTextFieldIdentificativoInvio().getText();  
	}

	/**
	 * Restituisce il Progressivo Attribuito
	 */
	public String getProgressivoAttribuito() {
		return getTextFieldProgressivoAttribuito().getText();
	}

	@Action
	public Task actionCreaTelematico() {
		return new BackgroundTaskCreaTelematico();
	}

	/**
	 * doInBackground runs off the Swing event thread and delegates the file creation to
	 * panelM770.export. succeeded clears the status bar only after a normal return, so the
	 * progress text stays if the export throws.
	 */
	private class BackgroundTaskCreaTelematico extends  Task<Object, Void> { 

		public BackgroundTaskCreaTelematico() {
			super(GalrodorApp.getApp());
		}
		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar( "Creazione telematico trasmissione...");
			panelM770.export();
			return null;
		}

		@Override protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

	@Action
	public Task actionCreaPdfImpTrasm() {
		return new BackgroundTaskPdfImpTrasm();
	}

	private class BackgroundTaskPdfImpTrasm extends  Task<Object, Void> { 

		public BackgroundTaskPdfImpTrasm() {
			super(GalrodorApp.getApp());
		}
		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar( "Creazione pdf impegno trasmissione...");
			creaPdfImpTrasm();			
			return null;
		}

		@Override protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}


	/**
	 * Builds an M770 commitment model from the parent's company, intermediary, model year and
	 * reference year, then renders it to PDF. The output is the documents folder, the separator,
	 * the model's file name and ".pdf"; for a file name X it becomes docsDir/X.pdf. When createPdf
	 * reports success, the path is shown and the file is opened with the desktop's default
	 * application. Any exception is only printed.
	 */
	private void creaPdfImpTrasm() {
		try {			
			Impresa contrib = panelM770.getImpresa();			
			Titolaredati interm = panelM770.getIntermediario();
			int annoMod = panelM770.getAnnoModelloSel();
			int annoRif = panelM770.getAnnoRiferimentoSel();		
			ModelImpegnoTrasmissione model = new ModelImpegnoTrasmissione(ModelImpegnoTrasmissione.TipoDichiarazioneAnnuale.M770, contrib, interm, annoMod, annoRif);
			String outPath = Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + model.getOutFileName() + ".pdf";
			ReportMaster report = new ReportMaster(model);
			report.setPdfOutPath(outPath);
			boolean esito = report.createPdf();
			if (esito) {
				String message = "Il file è stato salvato nella cartella "+Consts.NEW_LINE+outPath;
				Global.showInfo(message);
				MyDesktopIntegration.openWithDefaultApp(outPath);
			} else {
				Global.showWarning("Errore durante la creazione del file");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private MyButtotExportToServer getButtonPublishGalrodorHr() {
		if(buttonPublishGalrodorHr == null) {
			buttonPublishGalrodorHr = new MyButtotExportToServer("Pubblica su Galrodor HR");
			// Disabled at creation; update enables it only while the web-service flag reports the
			// API as active.
			buttonPublishGalrodorHr.setEnabled(false);
			buttonPublishGalrodorHr.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onButtonPublishGalrodorHrPressed();
				}
			});
		}
		return buttonPublishGalrodorHr;
	}

	/**
	 * Asks for confirmation with an HTML message. On yes, it creates the diagnostics dialog,
	 * starts the publish task and then shows the dialog. The task is started before showDialog, so
	 * the export runs while the dialog is on screen.
	 */
	private void onButtonPublishGalrodorHrPressed() {	
		String msg = "Verrà esportato in Galrodor HR";
		msg += "<br/>" + "<br/>" + "Vuoi continuare ?"; 
		msg = Global.addHtmlTags(msg);
		if(Global.showConfirm(msg)){
			Dialog_Diagnostica dialog = new Dialog_Diagnostica();
			GalrodorApp.runtTask(backgroundPublishM770(dialog));
			dialog.showDialog();
		}
	}

	@Action
	public Task backgroundPublishM770(Dialog_Diagnostica dialog) {
		return new BackgroundPublishM770(GalrodorApp.getApp(), dialog);
	}

	private class BackgroundPublishM770 extends Task<Object, Void> { 
		private Dialog_Diagnostica dialog = null;
		public BackgroundPublishM770(Application app, Dialog_Diagnostica dialog) {
			super(app);
			this.dialog = dialog;
		}
		/**
		 * Runs the export off the event thread. An IOException from publishM770 ends the task
		 * without calling succeeded, so the status bar keeps the progress text.
		 */
		@Override
		protected Object doInBackground() throws  IOException {
			GalrodorApp.printOnStatusBar("Esportazione in corso...");
			publishM770(dialog);
			return null;
		}		
		@Override protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

	/**
	 * Delegates the whole publication to the static DocumentService.exportM770 and lets its
	 * IOException propagate to the task.
	 */
	private void publishM770(Dialog_Diagnostica dialog) throws IOException {
		DocumentService.exportM770();
	}

}

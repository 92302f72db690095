/*
 * Lets the user choose which CU certificate PDF to build for the company and worker currently
 * selected in the surrounding CU panels, builds it, opens it with the desktop's default
 * application, and can publish a single-worker simplified certificate to a remote HR service. All
 * five radio buttons share one ButtonGroup, and every click goes through radioClick, which
 * recomputes the transmission fields, the branch combo box and the publish button. creaPdf
 * dispatches on the selected radio. Worker PDFs come from Cu.creaCuPdf, or from PdfGenerator_Cu
 * for model year 2026 and later. Company-wide and per-branch PDFs are built from one PDF per
 * person, merged, with a signature sheet placed in front. Selections such as company, worker,
 * years, quadro CT and transmission type are read from Global.panelsManager at each call and are
 * not cached here; the static PDFBox helpers at the end remove pages from a loaded document.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.gui.PanelDefaultFileExplorer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.service.DocumentService;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.anno.a2026.cu.sogei.PdfGenerator_Cu;
import it.galrodor.paghe.reporting.anno.a2026.cu.sogei.PdfUtils;
import it.galrodor.paghe.reporting.html2pdf.ReportMaster;
import it.galrodor.paghe.reporting.html2pdf.cu.ModelFirmeLavoratori;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.MyButtotExportToServer;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.util.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.pdf.pdfbox.PdfBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.ButtonGroup;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelStampaDett extends PanelDefaultFileExplorer {

	/**
	 * Base radio labels; updateFields appends " per " plus the worker's or company's name to them,
	 * and exportGalrodorHr lower-cases MOD_SINT for its confirmation text.
	 */
	private final String MOD_SINT = "Modello sintetico";
	private final String MOD_ORD = "Modello ordinario";
	private final String IMPEGNO_TRAS = "Impegno trasmissione";
	
	/**
	 * Every component field starts null and is built by its own lazy getter on first use, so the
	 * getters must be used instead of the fields.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTrasmissione = null;
	private MyButtonPdf buttonPdf = null;
	private MyButtotExportToServer buttonPublishGalrodorHr = null;
	
	/**
	 * Makes the five radios mutually exclusive; each radio getter adds its button only once, when
	 * it first creates it.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private MyRadioButton radioLavModelloSintetico = null;
	private MyRadioButton radioLavModelloOrdinario = null;
	private MyRadioButton radioLavModelliSintetico = null;
	/**
	 * Has no explicit initializer, but Java defaults it to null, so its lazy getter behaves like
	 * the others.
	 */
	private MyRadioButton radioLavModelliSinteticoPerSede;
	private MyRadioButton radioImpresaModelloOrdinario = null;
	
	private MyTextField textFieldEstrTrasmNumSped = null;
	private MyTextField textFieldEstrTrasmNumProt = null;
	private MyDatePicker datePickerEstrTrasmData = null;
	
	/**
	 * Overwritten once per person by createPdfImpresa2, so after a run it holds the generator of
	 * the last person processed.
	 */
	private PdfGenerator_Cu pdfGenerator;
	/**
	 * Lists the branches of the selected company; loadSedi fills it and it is enabled only while
	 * the per-branch radio is selected.
	 */
	private ComboBoxSedeimpresa comboBoxSede;
	
	/**
	 * getPanelCenter creates every radio, the combo box and the transmission panel through their
	 * getters. The save button is hidden because this panel only produces files. The PDF and
	 * publish buttons go on the inherited toolbar.
	 */
	public PanelStampaDett() {
		super();
		this.setTitle("Stampa per percipiente");
		this.addPanel(this.getPanelCenter());
		this.getButtonSave().setVisible(false);

		this.getToolBar().addButton(this.getButtonPdf());
		this.getToolBar().addButton(this.getButtonPublishGalrodorHr());
		
		this.addToolbar(this.getToolBar());

		// On a plain Swing radio button, setSelected does not fire action listeners, so radioClick
		// is not run here and the publish button keeps the disabled state set in its getter until
		// a click or updateFields.
		this.getRadioLavModelloSintetico().setSelected(true);
	}
	
	/**
	 * Grid layout: row 0 holds the two per-worker radios, row 1 the hidden company-ordinary radio,
	 * row 2 the all-workers radio, and row 3 the per-branch radio with the branch combo box beside
	 * it. Row 4 holds the transmission panel across both columns.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);

			GridBagConstraints gbc_radioLavModelloSintetico = new GridBagConstraints();
			gbc_radioLavModelloSintetico.anchor = GridBagConstraints.WEST;
			gbc_radioLavModelloSintetico.insets = new Insets(10, 10, 5, 10);
			gbc_radioLavModelloSintetico.gridx = 0;
			gbc_radioLavModelloSintetico.gridy = 0;
			panelCenter.add(this.getRadioLavModelloSintetico(), gbc_radioLavModelloSintetico);
			// Uses the full constructor form: gridx 1, gridy 0, a one-by-one cell, no weight,
			// anchored west, no fill, and the same insets as its row neighbour.
			panelCenter.add(this.getRadioLavModelloOrdinario(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));

			GridBagConstraints gbc_radioImpresaModelloOrdinario = new GridBagConstraints();
			gbc_radioImpresaModelloOrdinario.anchor = GridBagConstraints.WEST;
			gbc_radioImpresaModelloOrdinario.insets = new Insets(5, 10, 5, 10);
			gbc_radioImpresaModelloOrdinario.gridx = 0;
			gbc_radioImpresaModelloOrdinario.gridy = 1;
			panelCenter.add(this.getRadioImpresaModelloOrdinario(), gbc_radioImpresaModelloOrdinario);
			
			GridBagConstraints gbc_radioImpegnoTrasmissione = new GridBagConstraints();
			gbc_radioImpegnoTrasmissione.anchor = GridBagConstraints.WEST;
			gbc_radioImpegnoTrasmissione.insets = new Insets(5, 10, 5, 10);
			gbc_radioImpegnoTrasmissione.gridx = 0;
			gbc_radioImpegnoTrasmissione.gridy = 2;
			panelCenter.add(this.getRadioLavModelliSinteticoPerTutti(), gbc_radioImpegnoTrasmissione);
			
			GridBagConstraints gbc_radioImpegnoTrasmissione2 = new GridBagConstraints();
			gbc_radioImpegnoTrasmissione2.anchor = GridBagConstraints.WEST;
			gbc_radioImpegnoTrasmissione2.insets = new Insets(5, 10, 5, 10);
			gbc_radioImpegnoTrasmissione2.gridx = 0;
			gbc_radioImpegnoTrasmissione2.gridy = 3;
			panelCenter.add(this.getRadioLavModelliSinteticoPerSede(), gbc_radioImpegnoTrasmissione2);

			
			// Placed in column 1 of the per-branch radio's row so it reads as that option's
			// argument; the horizontal fill stretches it to the column width.
			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.insets = new Insets(0, 0, 5, 0);
			gbc_comboBoxSede.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxSede.gridx = 1;
			gbc_comboBoxSede.gridy = 3;
			panelCenter.add(getComboBoxSede(), gbc_comboBoxSede);
			
			// A gridwidth of 2 lets the panel span both radio columns, and BOTH fill makes it take
			// the whole cell.
			GridBagConstraints gbc_panelTrasmissione = new GridBagConstraints();
			gbc_panelTrasmissione.gridwidth = 2;
			gbc_panelTrasmissione.insets = new Insets(5, 10, 10, 10);
			gbc_panelTrasmissione.fill = GridBagConstraints.BOTH;
			gbc_panelTrasmissione.gridx = 0;
			gbc_panelTrasmissione.gridy = 4;
			panelCenter.add(this.getPanelTrasmissione(), gbc_panelTrasmissione);

		}
		return panelCenter;
	}

	/**
	 * Built hidden, and nothing in this class makes it visible. It holds three label and input
	 * rows: shipment number, protocol number and date, which creaPdfEstremiTrasm stamps onto a
	 * PDF.
	 */
	private MyPanelBase getPanelTrasmissione() {
		if (panelTrasmissione == null) {
			panelTrasmissione = new MyPanelBase();
			panelTrasmissione.setVisible(false);
			panelTrasmissione.setBorderTitle("Estremi dell'avvenuta trasmissione");
			panelTrasmissione.setLayout(new GridBagLayout());
			
			MyLabel labelEstrTrasmNumSped = new MyLabel("Numero spedizione");
			GridBagConstraints gbc_labelEstrTrasmNumSped = new GridBagConstraints();
			gbc_labelEstrTrasmNumSped.insets = new Insets(10, 10, 5, 10);
			gbc_labelEstrTrasmNumSped.anchor = GridBagConstraints.WEST;
			gbc_labelEstrTrasmNumSped.gridx = 0;
			gbc_labelEstrTrasmNumSped.gridy = 0;
			panelTrasmissione.add(labelEstrTrasmNumSped, gbc_labelEstrTrasmNumSped);
			
			GridBagConstraints gbc_textFieldEstrTrasmNumSped = new GridBagConstraints();
			gbc_textFieldEstrTrasmNumSped.anchor = GridBagConstraints.WEST;
			gbc_textFieldEstrTrasmNumSped.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldEstrTrasmNumSped.gridx = 1;
			gbc_textFieldEstrTrasmNumSped.gridy = 0;
			panelTrasmissione.add(this.getTextFieldEstrTrasmNumSped(), gbc_textFieldEstrTrasmNumSped);
			
			MyLabel labelEstrTrasmNumProt = new MyLabel("Numero protocollo");
			GridBagConstraints gbc_labelEstrTrasmNumProt = new GridBagConstraints();
			gbc_labelEstrTrasmNumProt.anchor = GridBagConstraints.WEST;
			gbc_labelEstrTrasmNumProt.insets = new Insets(5, 10, 5, 10);
			gbc_labelEstrTrasmNumProt.gridx = 0;
			gbc_labelEstrTrasmNumProt.gridy = 1;
			panelTrasmissione.add(labelEstrTrasmNumProt, gbc_labelEstrTrasmNumProt);
			
			GridBagConstraints gbc_textFieldEstrTrasmNumProt = new GridBagConstraints();
			gbc_textFieldEstrTrasmNumProt.anchor = GridBagConstraints.WEST;
			gbc_textFieldEstrTrasmNumProt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldEstrTrasmNumProt.gridx = 1;
			gbc_textFieldEstrTrasmNumProt.gridy = 1;
			panelTrasmissione.add(this.getTextFieldEstrTrasmNumProt(), gbc_textFieldEstrTrasmNumProt);
			
			MyLabel labelEstrTrasmData = new MyLabel("Data");
			GridBagConstraints gbc_labelEstrTrasmData = new GridBagConstraints();
			gbc_labelEstrTrasmData.anchor = GridBagConstraints.WEST;
			gbc_labelEstrTrasmData.insets = new Insets(5, 10, 10, 10);
			gbc_labelEstrTrasmData.gridx = 0;
			gbc_labelEstrTrasmData.gridy = 2;
			panelTrasmissione.add(labelEstrTrasmData, gbc_labelEstrTrasmData);
			
			GridBagConstraints gbc_datePickerEstrTrasmData = new GridBagConstraints();
			gbc_datePickerEstrTrasmData.anchor = GridBagConstraints.WEST;
			gbc_datePickerEstrTrasmData.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerEstrTrasmData.gridx = 1;
			gbc_datePickerEstrTrasmData.gridy = 2;
			panelTrasmissione.add(this.getDatePickerEstrTrasmData(), gbc_datePickerEstrTrasmData);
		}
		return panelTrasmissione;
	}

	/**
	 * Each radio getter follows the same pattern: create the button once, route its action to
	 * radioClick, and register it in the shared group. Calling the getter again never adds a
	 * second listener or group entry.
	 */
	private MyRadioButton getRadioLavModelloSintetico() {
		if (radioLavModelloSintetico == null) {
			radioLavModelloSintetico = new MyRadioButton("Modello sintetico (per singolo lavoratore)");
			radioLavModelloSintetico.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelStampaDett.this.radioClick();
				}
			});
			this.buttonGroup.add(radioLavModelloSintetico);
		}
		return radioLavModelloSintetico;
	}
	
	private MyRadioButton getRadioLavModelloOrdinario() {
		if (radioLavModelloOrdinario == null) {
			radioLavModelloOrdinario = new MyRadioButton(MOD_ORD);
			radioLavModelloOrdinario.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelStampaDett.this.radioClick();
				}
			});
			this.buttonGroup.add(radioLavModelloOrdinario);
		}
		return radioLavModelloOrdinario;
	}

	private MyRadioButton getRadioLavModelliSinteticoPerTutti() {
		if (radioLavModelliSintetico == null) {
			// This option prints the simplified model for every worker of the company, through
			// actionImprSintetico2 with no filter.
			radioLavModelliSintetico = new MyRadioButton("Modello sintetico (tutti i lavoratore)");
			radioLavModelliSintetico.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelStampaDett.this.radioClick();
				}
			});
			this.buttonGroup.add(radioLavModelliSintetico);
		}
		return radioLavModelliSintetico;
	}
	
	/**
	 * Pairs with the branch combo box: radioClick enables the combo box and reloads it only while
	 * this radio is selected.
	 */
	private MyRadioButton getRadioLavModelliSinteticoPerSede() {
		if (radioLavModelliSinteticoPerSede == null) {
			radioLavModelliSinteticoPerSede = new MyRadioButton("Modello sintetico (per sede)");
			radioLavModelliSinteticoPerSede.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelStampaDett.this.radioClick();
				}
			});
			this.buttonGroup.add(radioLavModelliSinteticoPerSede);
		}
		return radioLavModelliSinteticoPerSede;
	}

    /**
     * Created invisible, so the user cannot click it. Its selection state is still what radioClick
     * uses to enable the transmission inputs, and creaPdf takes no action for it.
     */
    private MyRadioButton getRadioImpresaModelloOrdinario() {
        if (radioImpresaModelloOrdinario == null) {
        	radioImpresaModelloOrdinario = new MyRadioButton("Modello ordinario (impresa)");
        	radioImpresaModelloOrdinario.setVisible(false);
        	radioImpresaModelloOrdinario.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelStampaDett.this.radioClick();
				}
			});
            this.buttonGroup.add(radioImpresaModelloOrdinario);
        }
        return radioImpresaModelloOrdinario;
    }
    
	/**
	 * The plain input fields below need no listeners; their values are read only when
	 * creaPdfEstremiTrasm stamps the PDF.
	 */
	private MyTextField getTextFieldEstrTrasmNumSped() {
		if (textFieldEstrTrasmNumSped == null) {
			textFieldEstrTrasmNumSped = new MyTextField();
		}
		return textFieldEstrTrasmNumSped;
	}
	
	private MyTextField getTextFieldEstrTrasmNumProt() {
		if (textFieldEstrTrasmNumProt == null) {
			textFieldEstrTrasmNumProt = new MyTextField();
		}
		return textFieldEstrTrasmNumProt;
	}

	private MyDatePicker getDatePickerEstrTrasmData() {
		if (this.datePickerEstrTrasmData == null) {
			this.datePickerEstrTrasmData = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.datePickerEstrTrasmData;
	}
	
	/**
	 * Recomputes every control that depends on the current radio choice. Each radio listener calls
	 * it, and updateFields calls it at the end. The transmission inputs are cleared on every call,
	 * so switching options discards anything typed there.
	 */
	private void radioClick() {

		// Il pannello 'trasmissione' resta sempre nascosto.
		// Gli 'estremi di trasmissione' sono abilitati solo se si sceglie di produrre il pdf di impresa
		boolean bTrasm = getRadioImpresaModelloOrdinario().isSelected();

		getTextFieldEstrTrasmNumSped().setEnabled(bTrasm);
		getTextFieldEstrTrasmNumProt().setEnabled(bTrasm);
		getDatePickerEstrTrasmData().setEnabled(bTrasm);
		getTextFieldEstrTrasmNumSped().clear();
		getTextFieldEstrTrasmNumProt().clear();
		getDatePickerEstrTrasmData().clear();
		
		// While the per-branch option is active, the branches are reloaded on each click so the
		// list follows a change of company. Otherwise the combo box is only disabled and keeps its
		// items.
		if(getRadioLavModelliSinteticoPerSede().isSelected()) {
			getComboBoxSede().setEnabled(true);
			loadSedi();
		}else {
			getComboBoxSede().setEnabled(false);
		}
		
		// The publish button is enabled only when both conditions hold; when either fails it is
		// explicitly disabled again.
		boolean b = false;
		// Publishing to Galrodor HR is offered only for the single-worker simplified model, and only
		// while the Galrodor HR API is active.
		if(WebServicesGui.webServices.isGalrodorHrApiActive() && getRadioLavModelloSintetico().isSelected()) {
			b = true;
		}
		getButtonPublishGalrodorHr().setEnabled(b);
	}
	
	/**
	 * Returns without touching the combo box when no company is selected, so the box keeps
	 * whatever list it held before. A selected company is expected to carry a non-null Impresa.
	 */
	private void loadSedi() {
		Cuimpresa cuImpresa = getCuImpresaSel();
		if (cuImpresa == null) {
			return;
		}
		Impresa impresa = cuImpresa.getImpresa();
		List<Sedeimpresa> sedi = impresa.getSedeimpresaArray();
		getComboBoxSede().load(sedi);
	}

	/**
	 * Called first by updateFields so the form is reset before the labels are rebuilt; the radio
	 * calls pass through the shared ButtonGroup, and the three transmission inputs are emptied.
	 */
	@Override
	protected void clearFields() {
		getRadioLavModelloSintetico().setSelected(false);
		getRadioLavModelloOrdinario().setSelected(false);
		getRadioLavModelliSinteticoPerTutti().setSelected(false);
		getRadioLavModelliSinteticoPerSede().setSelected(false);
		getRadioImpresaModelloOrdinario().setSelected(false);
		getTextFieldEstrTrasmNumSped().clear();
		getTextFieldEstrTrasmNumProt().clear();
		getDatePickerEstrTrasmData().clear();
	}

	/**
	 * Refreshes the panel for the current selection in this order: reset, reload branches, relabel
	 * the radios, rerun radioClick, and enable the PDF button. With a selected worker, for
	 * example, the first radio reads "Modello sintetico per <cognome nome>" instead of its
	 * constructor label.
	 */
	public void updateFields() {

		this.clearFields();
		loadSedi();
		
		String modLavSintStr = this.MOD_SINT;
		String modLavOrdStr = this.MOD_ORD;
		String impegnoTras = this.IMPEGNO_TRAS;
		

		// The worker comes from the worker panel of the CU panel; with none selected, the radios
		// keep the bare base labels.
		Culavoratore cuLav = getCuLavoratoreSel();
		if (cuLav != null) {
			modLavSintStr += " per " + cuLav.getLavoratore().getCognomeNome();
			modLavOrdStr += " per " + cuLav.getLavoratore().getCognomeNome();
			impegnoTras += " per " + cuLav.getLavoratore().getCognomeNome();
		}
		getRadioLavModelloSintetico().setText(modLavSintStr);
		getRadioLavModelloOrdinario().setText(modLavOrdStr);

		String modImpSintStr = this.MOD_SINT;
		String modImpOrdStr = this.MOD_ORD;
		boolean bVisibleCuImp = false;

		// The company name for the label is read from the company panel, while the PDF button is
		// enabled from getCuImpresaSel on the CU panel itself.
		Cuimpresa impSel = Global.panelsManager.getJPanelCu().getPanelImpresa().getCuImpresa();
		if (impSel != null) {
			bVisibleCuImp = true;
			modImpSintStr += " per " + impSel.getImpresa().getDenominazione();
			modImpOrdStr += " per " + impSel.getImpresa().getDenominazione();
		}
		getRadioImpresaModelloOrdinario().setText(modImpOrdStr);
		
		// Runs after relabelling so the combo box and the publish button reflect the reset
		// selection and the current state of the HR API.
		radioClick();

		// Abilitiamo il bottone 'creaPdf'
		getButtonPdf().setEnabled(this.getCuImpresaSel() != null);

	}

	/**
	 * A click first runs the configuration check of the telematics detail panel, and creaPdf runs
	 * only when that check returns true.
	 */
	private MyButtonPdf getButtonPdf() {
		if (buttonPdf == null) {
			buttonPdf = new MyButtonPdf("Crea pdf");
			buttonPdf.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (Global.panelsManager.getJPanelCu().getPanelTelematico().getJPanelDetail().checkCuConfig()) {
						PanelStampaDett.this.creaPdf();
					}
				}
			});
		}
		return buttonPdf;
	}
	
	/**
	 * Starts disabled; radioClick is the only place in this class that enables it.
	 */
	private MyButtotExportToServer getButtonPublishGalrodorHr() {
		if (buttonPublishGalrodorHr == null) {
			buttonPublishGalrodorHr = new MyButtotExportToServer("Pubblica su Galrodor HR");
			buttonPublishGalrodorHr.setEnabled(false);
			buttonPublishGalrodorHr.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					exportGalrodorHr();
				}
			});
		}
		return buttonPublishGalrodorHr;
	}
	
	/**
	 * Does nothing without a selected worker. Only the single-worker simplified radio sets modDesc
	 * and tipoCu; radioClick enables the button only with that radio selected. After confirmation,
	 * a background task builds and exports the certificate while the diagnostic dialog is shown.
	 */
	private void exportGalrodorHr() {
		final Culavoratore cuLav = getCuLavoratoreSel();
		if(cuLav != null) {
			String modDesc = null;
			Cu.TipoCu tipoCu = null;
			if(getRadioLavModelloSintetico().isSelected()) {
				modDesc = this.MOD_SINT.toLowerCase();
				tipoCu = Cu.TipoCu.SEMPLIFICATO;
			}
			
			String msg = "Verrà esportata in Galrodor HR la certificazione unica (" + modDesc + ")";
			// The worker record is concatenated through its toString, and addHtmlTags wraps the
			// text so the <br/> and <b> markup renders in the confirm dialog.
			msg += "<br/>" + "per <b>" + cuLav + "</b>";
			msg += "<br/>"  + "<br/>" + "Vuoi continuare ?";
			msg = Global.addHtmlTags(msg);
			
		    if(Global.showConfirm(msg)) {
		    	// The task is started before showDialog is called, so it is already running when
		    	// the dialog opens.
		    	Dialog_Diagnostica dialog = new Dialog_Diagnostica();
		    	final boolean merge = true;
				GalrodorApp.runtTask(actionGalrodorHrLav(dialog, tipoCu, merge));
		    	dialog.showDialog();
		    }
		}
	}
	
	/**
	 * The getters read the live selection of the CU panels at each call, so background tasks see
	 * whatever is selected when they run, not when they were started.
	 */
	private Cuimpresa getCuImpresaSel() {
		return Global.panelsManager.getJPanelCu().getCuImpresaSel();
	}
	
	private Culavoratore getCuLavoratoreSel() {
		return Global.panelsManager.getJPanelCu().getPanelLavoratore().getCulavoratore();
	}
	
	private int getAnnoModello() {
		return Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoModelloSel();
	}

	/**
	 * Dispatches on the selected radio. For the single-worker simplified model with model year
	 * 2025, a background task builds the PDF through Cu.creaCuPdf. With year 2026 or later,
	 * PdfGenerator_Cu builds it synchronously on the calling thread, and the file explorer is then
	 * refreshed.
	 */
	private void creaPdf() {
		
		if (getRadioLavModelloSintetico().isSelected()) {
			if (this.getCuLavoratoreSel() == null) {
				Global.showWarning("Selezionare prima il percipiente nella scheda Lavoratore");
			} else {
				int annoModello = getAnnoModello();
				if (annoModello < 2026) {
					// 'Creazione pdf lavoratore (sintetico)'
					GalrodorApp.runtTask(actionCreaCuLavSintetico());
				} else {
					// A null output path goes to init; generate2 returns the path of the file it
					// wrote, and that path is opened.
					PdfGenerator_Cu pdfGenerator = this.factoryGenerator(this.getCuLavoratoreSel(), null);
					String filename = pdfGenerator.generate2();
					MyDesktopIntegration.openWithDefaultApp(filename);
					// Refreshes the file explorer of the print panel so the new PDF shows up
					// without a manual reload.
					Global.panelsManager.getJPanelCu().getPanelStampa().getPanelExplorer().updateView2();
				}				
			}
		} else if (getRadioLavModelloOrdinario().isSelected()) {
			if (this.getCuLavoratoreSel() == null) {
				Global.showWarning("Selezionare prima il percipiente nella scheda Lavoratore");
			} else {
				// The ordinary model always goes through the background task, whatever the model
				// year.
				GalrodorApp.runtTask(actionCreaCuLavOrdinario());
			}
		} else if(getRadioLavModelliSinteticoPerTutti().isSelected()) {
			// 'Creazione pdf impresa (sintetico)'
			GalrodorApp.runtTask(actionImprSintetico2());
			
		} else if(getRadioLavModelliSinteticoPerSede().isSelected()) {
			// Without a chosen branch only a warning is shown. Otherwise, the branch's workers
			// become the filter for the company-wide simplified run.
			Sedeimpresa sedeImpresa = getComboBoxSede().getSedeimpresa();
			if(sedeImpresa == null) {
				Global.showWarning("Selezionare prima una sede");
			}else {
				// createPdfImpresa2 filters only when this list is not empty, so a branch with no
				// workers yields the same output as the all-workers option.
				List<Lavoratore> includiSoloQuestiLavoratori = sedeImpresa.getLavoratoreArray();
				GalrodorApp.runtTask(actionImprSintetico3(includiSoloQuestiLavoratori));
			}
		} else if (getRadioImpresaModelloOrdinario().isSelected()) {
			// Modello ordinario d'impresa: nessuna azione
			
		} else {
			// Reached when no radio is selected.
			Global.showWarning("Selezionare il documento da creare");
		}
	}

	/**
	 * Reads the declaration and model years from the company panel so PdfGenerator_Cu.factory can
	 * choose a generator for them, then binds the worker and output path; the caller must still
	 * call generate2.
	 */
	private PdfGenerator_Cu factoryGenerator(Culavoratore cuLav, String outFile) {
		int annoDenuncia = Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoDenunciaSel();
		int annoModello = Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoModelloSel();
    	PdfGenerator_Cu generator = PdfGenerator_Cu.factory(annoDenuncia, annoModello);
    	generator.init(cuLav, outFile);
		return generator;
	}
	
	@Action
	public Task actionCreaCuLavSintetico() {
		return new PanelStampaDett.BackgroundTaskLavSintetico(true);
	}

	@Action
	public Task actionCreaCuLavOrdinario() {
		return new PanelStampaDett.BackgroundTaskLavOrdinario(true);
	}

	@Action
	public Task actionCreaCuImpSintetico() {
		return new PanelStampaDett.BackgroundTaskImprSintetico();
	}
	
	@Action
	public Task actionCreaCuImpOrdinario() { 
		return new PanelStampaDett.BackgroundTaskImprOrdinario();
	}
	
	/**
	 * Carries the dialog and options from exportGalrodorHr into the background task unchanged.
	 */
	@Action
	public Task actionGalrodorHrLav(Dialog_Diagnostica dialog, Cu.TipoCu tipoCu, boolean merge) {
		return new PanelStampaDett.BackgroundTaskGalrodorHrLav(dialog, tipoCu, merge);
	}
	
	// ///////////////////// //
	//  BackgroundTaskLav    //
	// ///////////////////// //

	private class BackgroundTaskLavSintetico extends org.jdesktop.application.Task<Object, Void> {

		/**
		 * Overwritten by the constructor; actionCreaCuLavSintetico passes true, so the worker's
		 * ordered list of CU records is printed together.
		 */
		private boolean merge = true;
		
		public BackgroundTaskLavSintetico(boolean merge) {
			super(GalrodorApp.getApp());
			this.merge = merge;
		}

		@Override
		protected Object doInBackground() throws ClassNotFoundException, IOException, InterruptedException {
			// Runs off the event thread. A null filename from creaCuPdfLavoratore counts as
			// failure and is reported both on the status bar and in a warning.
			GalrodorApp.printOnStatusBar("Creazione pdf sintetico cu...");
			String filename = creaCuPdfLavoratore(Cu.TipoCu.SEMPLIFICATO, merge);
			if (filename != null) {
				GalrodorApp.printOnStatusBar("");
				MyDesktopIntegration.openWithDefaultApp(filename);
			} else {
				GalrodorApp.printOnStatusBar("Operazione non riuscita");
				Global.showWarning("Operazione non riuscita");
			}
			return null;
		}
	}
	
	
	//////////////////////////////////
	
	
	@Action
	public Task actionImprSintetico2() {
		// A null filter means that every person of the selected company is included.
		return new PanelStampaDett.BackgroundTaskImprSintetico2(null);
	}
	
	@Action
	public Task actionImprSintetico3(List<Lavoratore> includiSoloQuestiLavoratori) {
		// Uses the same task class as actionImprSintetico2 and differs only in passing the
		// branch's workers as the filter.
		return new PanelStampaDett.BackgroundTaskImprSintetico2(includiSoloQuestiLavoratori);

	}
	
	// ///////////////////// //
	//  BackgroundTaskLav    //
	// ///////////////////// //
	
	private class BackgroundTaskLavOrdinario extends org.jdesktop.application.Task<Object, Void> {
		/**
		 * actionCreaCuLavOrdinario passes true, replacing this false default.
		 */
		private boolean merge = false;
		
		public BackgroundTaskLavOrdinario(boolean merge) {
			super(GalrodorApp.getApp());
			this.merge = merge;
		}

		@Override
		protected Object doInBackground() throws ClassNotFoundException, IOException, InterruptedException {
			GalrodorApp.printOnStatusBar("Creazione pdf ordinario CU...");
			String filename = creaCuPdfLavoratore(Cu.TipoCu.ORDINARIO, merge);
			if (filename != null) {
				GalrodorApp.printOnStatusBar("");
				MyDesktopIntegration.openWithDefaultApp(filename);
			} else {
				GalrodorApp.printOnStatusBar("Operazione non riuscita");
				Global.showWarning("Operazione non riuscita");
			}
			return null;
		}
	}

	// ///////////////////// //
	//  BackgroundTaskImpr   //
	// ///////////////////// //
	
	@Deprecated
	private class BackgroundTaskImprSintetico extends org.jdesktop.application.Task<Object, Void> {
	
		public BackgroundTaskImprSintetico() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() throws IOException, InterruptedException, ClassNotFoundException {
			// Opens whatever path creaCuPdfImpresa returns; the status bar text is cleared
			// afterwards.
			GalrodorApp.printOnStatusBar("Creazione pdf sintetico cu...");
			MyDesktopIntegration.openWithDefaultApp(creaCuPdfImpresa(Cu.TipoCu.SEMPLIFICATO));
			GalrodorApp.printOnStatusBar("");
			return null;
		}
		
	}
	
	private class BackgroundTaskImprSintetico2 extends org.jdesktop.application.Task<Object, Void> {
		
		/**
		 * Either null or a worker list. Only a non-empty list restricts which persons are printed.
		 */
		private List<Lavoratore> includiSoloQuestiLavoratori;
		public BackgroundTaskImprSintetico2(List<Lavoratore> includiSoloQuestiLavoratori) {
			super(GalrodorApp.getApp());
			this.includiSoloQuestiLavoratori = includiSoloQuestiLavoratori;
		}
		
		@Override
		protected Object doInBackground() throws IOException, InterruptedException, ClassNotFoundException {
			GalrodorApp.printOnStatusBar("Creazione pdf sintetico cu...");
			// creaCuPdfImpresa2 returns its computed output path whenever it completes, so that
			// path is opened.
			MyDesktopIntegration.openWithDefaultApp(creaCuPdfImpresa2(includiSoloQuestiLavoratori));
			GalrodorApp.printOnStatusBar("");
			return null;
		}
	}
	
	@Deprecated
	private class BackgroundTaskImprOrdinario extends org.jdesktop.application.Task<Object, Void> {
		
		public BackgroundTaskImprOrdinario() {
			super(GalrodorApp.getApp());
		}
		
		@Override
		protected Object doInBackground() throws IOException, InterruptedException, ClassNotFoundException {
			GalrodorApp.printOnStatusBar("Creazione pdf ordinario cu...");
			MyDesktopIntegration.openWithDefaultApp(creaCuPdfImpresa(Cu.TipoCu.ORDINARIO));
			GalrodorApp.printOnStatusBar("");
			return null;
		}
	}
	
	
	
	private class BackgroundTaskGalrodorHrLav extends org.jdesktop.application.Task<Object, Void> {
		/**
		 * The three fields are set once by the constructor and passed unchanged to
		 * publishCuGalrodorHr on the background thread.
		 */
		private Dialog_Diagnostica dialog = null;
		private Cu.TipoCu tipoCu = null;
		private boolean merge = false;
		public BackgroundTaskGalrodorHrLav(Dialog_Diagnostica dialog, Cu.TipoCu tipoCu, boolean merge) {
			super(GalrodorApp.getApp());
			this.dialog = dialog;
			this.tipoCu = tipoCu;
			this.merge = merge;
		}
		@Override
		protected Object doInBackground() throws ClassNotFoundException, IOException, InterruptedException {
			publishCuGalrodorHr(dialog, tipoCu, merge);
			return null;
		}
	}
	
	// ///////////////////// //
	//      CREA PDF         //
	// ///////////////////// //
	
	private String creaCuPdfLavoratore(Cu.TipoCu tipoCu, boolean merge) throws ClassNotFoundException, IOException, InterruptedException {
		// Builds the certificate for the selected worker. With merge, the list comes from
		// Culavoratore.getOrderedList for that worker; without it, the list holds only that
		// record. Quadro CT and transmission type come from the telematics panel. The result of
		// Cu.creaCuPdf is returned as is, and callers treat null as failure.
		Culavoratore cuLav = getCuLavoratoreSel();
		List<Culavoratore> cuLavList = null;
		if (merge) {
			cuLavList = Culavoratore.getOrderedList(cuLav);
		} else {
			cuLavList = new ArrayList<Culavoratore>();
			cuLavList.add(cuLav);
		}
		// FIXME ? Non si dovrebbe passare Impresa.QUADRO_CT.ASSENTE ?!?
		Cu.QUADRO_CT quadroCtOption = getTipoQuadroCT();
		Cu.TIPO_TRASMISSIONE tipoTrasm = this.getTipoTrasmissione(); 
		return Cu.creaCuPdf(cuLavList, tipoCu, quadroCtOption, tipoTrasm, merge);
	}
	
	@Deprecated
	private String creaCuPdfImpresa(Cu.TipoCu tipoCu) throws IOException, InterruptedException, ClassNotFoundException {
		
		// Builds one PDF per person, merges them and puts the signature sheet in front. The result
		// is written as "CU <year><o|s> <code>.pdf" in the CU directory.
		int annoModello = Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoModelloSel();
		
		Cuimpresa cuImpresa = Global.panelsManager.getJPanelCu().getPanelImpresa().getCuImpresa();
		// FIXME ? Non si dovrebbe passare Impresa.QUADRO_CT.ASSENTE ?!?
		Cu.QUADRO_CT quadroCtOption = getTipoQuadroCT();
		Cu.TIPO_TRASMISSIONE tipoTrasm = this.getTipoTrasmissione();

		// Persons whose PDF could not be created are simply left out of the returned list.
		List<String> pdfFilesCu = this.createPdfImpresa(cuImpresa, tipoCu, quadroCtOption, tipoTrasm);
		
		// Returns null for an empty list, and the only path unchanged for one file.
		String filePathPdfCu = this.mergePdfImpresa(pdfFilesCu, cuImpresa, annoModello, tipoCu, quadroCtOption, tipoTrasm);
		
		// FIXME: rendere configurabile quest'opzione
		String _filePathPdfFinale = null;
		final boolean AGGIUNGI_FILE_FIRME_IN_TESTA = true;
		if(AGGIUNGI_FILE_FIRME_IN_TESTA) {
			// The signature sheet goes to a temporary file and is merged in front of the
			// certificates.
			String filePathPdfFirme = this.getTempFileName("firme");
			this.creaPdfRicevuteLav(filePathPdfFirme, null);
			File fileFirme = new File(filePathPdfFirme);
			// getPdfImpresaMasterPath returns null without a company or with a year of 0 or less.
			_filePathPdfFinale = this.getPdfImpresaMasterPath(cuImpresa, annoModello, tipoCu);
			PdfBox.mergeDocuments(fileFirme, new File(filePathPdfCu), _filePathPdfFinale);
		}else {
			_filePathPdfFinale = filePathPdfCu;
		}
		return _filePathPdfFinale;
	}
	
	/**
	 * Crea un unico pdf con le certificazioni sintetiche dei percipienti dell'impresa selezionata,
	 * preceduto dal pdf delle firme dei lavoratori.
	 *  
	 * @param includiSoloQuestiLavoratori se non vuota, limita le certificazioni a questi lavoratori
	 * @return il percorso del file pdf creato
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws ClassNotFoundException
	 */
	private String creaCuPdfImpresa2(List<Lavoratore> includiSoloQuestiLavoratori) throws IOException, InterruptedException, ClassNotFoundException {
		
		// The model year and company are read from the company panel once, before any generation
		// starts.
		int annoModello = Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoModelloSel();
		
		Cuimpresa cuImpresa = Global.panelsManager.getJPanelCu().getPanelImpresa().getCuImpresa();
		
		// The same file name serves as the final name in the CU directory and as the prefix of the
		// temporary merge file.
		String outName = Cu.getFileName(annoModello, cuImpresa.getImpresa().getPivaOCf(), null, "per i percipienti");
		String outFilename = Global.getCuDirFullName() + File.separator + outName;
		
		String tempOoutFile = this.getTempFileName(outName);
		
		List<String> pdfFilesCu = null;
		// Per-person PDFs are merged in the order createPdfImpresa2 returns them, which is the
		// iteration order of the person map.
		try {
			pdfFilesCu = this.createPdfImpresa2(cuImpresa, includiSoloQuestiLavoratori);
			PdfUtils.mergePdfFiles(pdfFilesCu, tempOoutFile );

			// FIXME: rendere configurabile quest'opzione
			final boolean AGGIUNGI_FILE_FIRME_IN_TESTA = true;
			if(AGGIUNGI_FILE_FIRME_IN_TESTA) {
				// The signature sheet gets the same optional worker filter as the certificates, so
				// it lists the same people.
				String fileFirme = getTempFileName("file firme");
				creaPdfRicevuteLav(fileFirme, includiSoloQuestiLavoratori);
				PdfUtils.mergePdfFiles(Arrays.asList(new String[] {fileFirme, tempOoutFile}), outFilename);
				// The signature temp file is deleted after the merge, since outFilename already
				// contains its pages.
				FileUtils.delete(Arrays.asList(new File[]{new File(fileFirme)}));
			}else {
				FileUtils.copyFile(tempOoutFile, outFilename);
			}
		} finally {
			// Runs even when generation or merging throws, so per-person and merged temporary
			// files are removed either way.
			FileUtils.deleteFiles(pdfFilesCu);
			FileUtils.deleteFiles(Arrays.asList(new String[] {tempOoutFile}));
		}		
		
		return outFilename;
	}
	
	
	
	@SuppressWarnings("deprecation")
	private void creaPdfEstremiTrasm() throws IOException, InterruptedException, ClassNotFoundException {
		
		// Builds a transmission-details PDF. It creates the ordinary certificate of the first
		// person, keeps only its first page, stamps the shipment and protocol details on it, and
		// saves it in the CU directory.
		Cuimpresa cuImpresa = Global.panelsManager.getJPanelCu().getPanelImpresa().getCuImpresa();
		
		if (cuImpresa == null) {
			Global.showWarning("Selezionare l'impresa");
		} else {
			
			// Dobbiamo usare il modello "ordinario"
			Cu.TipoCu tipoCu = Cu.TipoCu.ORDINARIO;
			Cu.QUADRO_CT quadroCtOption = getTipoQuadroCT();
			Cu.TIPO_TRASMISSIONE tipoTrasm = this.getTipoTrasmissione();

			Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
			if (mapLavoratori.size() > 0) {
				// Only the first entry of the map is used, so which person appears depends on the
				// map's iteration order.
				Map.Entry<Personafisica, List<Culavoratore>> entry = mapLavoratori.entrySet().iterator().next(); 
				List<Culavoratore> listCuLavPerPf = entry.getValue();
				String cuFullPath = Cu.creaCuPdf(listCuLavPerPf, tipoCu, quadroCtOption, tipoTrasm, false);
				if (cuFullPath == null) {
					GalrodorApp.printOnStatusBar("Operazione non riuscita");
					Global.showWarning("Operazione non riuscita");
				} else {
					File cuFile = new File(cuFullPath);
					String outPath = it.galrodor.swing.Global.getCuDirFullName() + Config.dirSeparator + this.getFileNameEstremiTrasm(cuImpresa) + ".pdf";
					try (PDDocument pdfEstremi = Loader.loadPDF(cuFile)) {
						int pageCount = pdfEstremi.getNumberOfPages();
						// Counts down from the page count to 2, so page 1 is never passed for
						// deletion, and removing a later page never shifts the numbers still to be
						// visited.
						for (int i = pageCount; i >= 2; i--) {
							PdfBox.deletePage(pdfEstremi, i);
						}
						
						// All three lines share x 350, while y drops from 820 to 800 to 780,
						// stacking them 20 units apart.
						float x =  350.0f;
						PdfBox.addText(pdfEstremi, 1, "ESTREMI TELEMATICO", x, 820.0f);

						String numSped = this.getTextFieldEstrTrasmNumSped().getText();
						// The picked date is formatted in the SHORT style of DateUtils, matching
						// how the shipment number line shows it.
						String dataSped = DateUtils.dateToString( this.getDatePickerEstrTrasmData().getDate(), DateFormat.SHORT);						
						PdfBox.addText(pdfEstremi, 1, "Spedizione nr.: " + numSped + " del " + dataSped, x, 800.0f);

						String numProt = this.getTextFieldEstrTrasmNumProt().getText();						
						PdfBox.addText(pdfEstremi, 1,  "Protocollo nr.: " + numProt, x, 780.0f);
						
						// The stamped copy is saved before the generated certificate is deleted,
						// and try-with-resources closes the document after both.
						pdfEstremi.save(outPath);
						
						cuFile.delete();
					}

					MyDesktopIntegration.openWithDefaultApp(outPath);
				}
			}
		}
	}

	/**
	 * Generates the worker certificate with the given type and merge flag, then calls
	 * DocumentService.exportCu once a file has been produced. A null path produces the same
	 * failure messages as the print tasks.
	 */
	private void publishCuGalrodorHr(Dialog_Diagnostica dialog, Cu.TipoCu tipoCu, boolean merge) throws ClassNotFoundException, IOException, InterruptedException {
		String fullFilePath = this.creaCuPdfLavoratore(tipoCu, merge);
		if (fullFilePath != null) {
			File file = new File(fullFilePath);
			DocumentService.exportCu();
		} else {
			GalrodorApp.printOnStatusBar("Operazione non riuscita");
			Global.showWarning("Operazione non riuscita");
		}
	}
	
	
	/**
	 * Both options are read at call time from the telematics detail panel, so they follow whatever
	 * is selected there when a PDF is built.
	 */
	private Cu.QUADRO_CT getTipoQuadroCT() {
		return Global.panelsManager.getJPanelCu().getPanelTelematico().getJPanelDetail().getTipoQuadroCT(); 
	}
	
	private Cu.TIPO_TRASMISSIONE getTipoTrasmissione() {
		return Global.panelsManager.getJPanelCu().getPanelTelematico().getJPanelDetail().getTipoTrasmissioneSel(); 
	}
	
	private String getTempFileName(String prefix) {
		// Keeps only the first group of a random UUID, eight hex digits. For example, prefix
		// "firme" gives "<temp dir>/firme_3f9a0c12.tmp", which makes clashes between runs
		// unlikely.
		String uuid = UUID.randomUUID().toString().split("-")[0];
		String name = Global.getTempDirFullName() + File.separator + prefix + "_" + uuid + ".tmp";
		return name;
	}
	
	// ///////////////////// //
	//      FILENAME         //
	// ///////////////////// //

	private String getFileNameEstremiTrasm(Cuimpresa cuImpresa) {
		// The year comes from the company's CU group, not from the panel selection. Legal persons
		// use getCfOrPiva and other companies getCf, as in getPdfImpresaMasterPath.
		String pivaOcf = null;
		Impresa impresa = cuImpresa.getImpresa();
		int annoModello = cuImpresa.getToCuGruppo().getAnnoModello();
		if (impresa.isPersonaGiuridica()) {
			pivaOcf = impresa.getCfOrPiva();
		} else {
			pivaOcf = impresa.getCf();
		}
		return Cu.getFileName(annoModello, pivaOcf, null, "estremi trasmissione");
	}
	
	@Deprecated
	private String getPdfImpresaMasterPath(Cuimpresa cuImpresa, int annoModello, Cu.TipoCu tipoCu) {
		// Returns null without a company or with a model year of 0 or less. A simplified
		// certificate for year 2025 becomes "CU 2025s <code>.pdf" in the CU directory.
		String filePath = null;
		if ((cuImpresa != null) && (annoModello > 0)) {
			// e.g. "CU 2022o 00000000000.pdf" (modello ordinario)
			String pivaOcf = null;
			Impresa impresa = cuImpresa.getImpresa();
			if (impresa.isPersonaGiuridica()) {
				pivaOcf = impresa.getCfOrPiva();
			} else {
				pivaOcf = impresa.getCf();
			}			
			
			String cuPath = it.galrodor.swing.Global.getCuDirFullName();
			String fileName = "CU " + annoModello;
			// tipoCu must not be null here, because equals is called on it; any value other than
			// ORDINARIO gets the "s" suffix.
			if (tipoCu.equals(Cu.TipoCu.ORDINARIO)) {
				fileName += "o";
			} else {
				fileName += "s";
			}
			fileName += " " + pivaOcf + ".pdf";

			filePath = cuPath + File.separator + fileName;
		}
		return filePath;
	}

	// ///////////////////// //
	//  CREA RICEVUTE CU     //
	// ///////////////////// //
	private String creaPdfRicevuteLav(String outPath, List<Lavoratore> includiSoloQuestiLavoratori) {
		// Builds the signature sheet for the current company, optionally limited to the given
		// workers, and renders it to outPath through ReportMaster. Any exception is printed and
		// not rethrown, and outPath is returned in both cases.
		Cuimpresa cuImpresa = Global.panelsManager.getJPanelCu().getPanelImpresa().getCuImpresa();
		ModelFirmeLavoratori model = new ModelFirmeLavoratori(cuImpresa, includiSoloQuestiLavoratori);
		try {
			ReportMaster report = new ReportMaster(model);
			report.setPdfOutPath(outPath);
			report.createPdf();		
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return outPath;
	}
	
	// ///////////////////// //
	//      CREA PDF CU      //
	// ///////////////////// //
	
	@Deprecated
	private List<String> createPdfImpresa(Cuimpresa cuImpresa, Cu.TipoCu tipoCu, Cu.QUADRO_CT quadroCtOption, Cu.TIPO_TRASMISSIONE tipoTrasm) throws IOException, InterruptedException, ClassNotFoundException {
		// Runs Cu.creaCuPdf without merging for each person of the company. Null results are
		// skipped, so the list can be shorter than the map, and a null company gives an empty
		// list.
		List<String> pdfFiles = new ArrayList<String>();
		if (cuImpresa != null) {
			// Per ogni fiscale (in combobox) elencare i lavoratori s.lav.o.c.n. e s.p.f.
			Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
			if (mapLavoratori.size() > 0) {
				for (Map.Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
					List<Culavoratore> listCuLavPerPf = entry.getValue();
					String fullFileName = Cu.creaCuPdf(listCuLavPerPf, tipoCu, quadroCtOption, tipoTrasm, false);
					// Bisogna verificare l'esito positivo dell'operazione
					if(fullFileName != null) {
						pdfFiles.add(fullFileName);						
					}
				}
			}
		}
		return pdfFiles;
	}
	
	/**
	 * For each person, the first CU record of their list stands for that person. It is checked
	 * against the filter, written to a temporary path through PdfGenerator_Cu, and collected;
	 * persons whose generate2 returns null are skipped.
	 */
	private List<String> createPdfImpresa2(Cuimpresa cuImpresa, List<Lavoratore> includiSoloQuestiLavoratori) throws IOException, InterruptedException, ClassNotFoundException {
		List<String> pdfFiles = new ArrayList<String>();
		if (cuImpresa != null) {
			// Per ogni fiscale (in combobox) elencare i lavoratori s.lav.o.c.n. e s.p.f.
			Map<Personafisica, List<Culavoratore>> mapLavoratori = Culavoratore.getCuLavMap(cuImpresa);
			if (mapLavoratori.size() > 0) {
				for (Map.Entry<Personafisica, List<Culavoratore>> entry : mapLavoratori.entrySet()) {
					List<Culavoratore> listCuLavPerPf = entry.getValue();
					// The first record supplies both the worker used by the filter and the tax
					// code used in the file name, so every list in the map is expected to be
					// non-empty.
					Culavoratore cuLav = ListUtils.getFirst(listCuLavPerPf); 
					Lavoratore lav = cuLav.getLavoratore();
					// With filter [A, B], person C is skipped; a null or empty filter lets every
					// person through.
					if(ListUtils.isNotEmpty(includiSoloQuestiLavoratori) && !ListUtils.isElementInArray(includiSoloQuestiLavoratori, lav)) {
						continue;
					}
					
					// The model year is read again on each iteration from the company panel, and
					// it names the temp file of each person.
					int annoModello = Global.panelsManager.getJPanelCu().getPanelImpresa().getAnnoModelloSel();
					String fileaName = Cu.getFileName(annoModello, cuImpresa.getImpresa().getPivaOCf(), cuLav.getCf(), null);
					String tempFile = getTempFileName(fileaName);
					// Stores the generator in the shared field before generating, so the field
					// ends up holding the last person's generator.
					pdfGenerator = this.factoryGenerator(cuLav, tempFile);
					String fullFileName = pdfGenerator.generate2();
					// Bisogna verificare l'esito positivo dell'operazione
					if(fullFileName != null) {
						pdfFiles.add(fullFileName);						
					}
				}
			}
		}
		return pdfFiles;
	}
	
	@Deprecated
	private String mergePdfImpresa(List<String> pdfFiles, Cuimpresa cuImpresa, int annoModello,Cu.TipoCu tipoCu, Cu.QUADRO_CT quadroCtOption, Cu.TIPO_TRASMISSIONE tipoTrasm) throws IOException {
		String fileCuFinale = null;
		if (ListUtils.isNotEmpty(pdfFiles)) {
			
			if (pdfFiles.size() > 1) {
				// Copiare e unire le varie pagine delle certificazioni dei lavotatori per costruire il file con le certificazioni per l'impresa
				List<Integer> pagesToCopy = new ArrayList<Integer>();
				// The page numbers are 1-based and depend on the certificate type and the quadro
				// CT option. For example, ORDINARIO with ASSENTE keeps pages 2 to 11, and any
				// other type keeps an empty list, which removes every page.
				if (tipoCu.equals(Cu.TipoCu.ORDINARIO)) {
					pagesToCopy = Arrays.asList(3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
					if(quadroCtOption.equals(Cu.QUADRO_CT.ASSENTE)) {
						pagesToCopy = Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
					}											
				} else if (tipoCu.equals(Cu.TipoCu.SEMPLIFICATO)){
					pagesToCopy = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 9, 10);
				}
				
				// The merged result goes to a temporary file whose path is returned to the caller.
				String masterFilePath = getTempFileName("temp");

			
				List<File> documenti = new ArrayList<File>();
				for (int i=0; i <= pdfFiles.size() -1; i++) {
					String pdfFile = pdfFiles.get(i);
					File file = new File(pdfFile);
					
					try (PDDocument pdfDoc = Loader.loadPDF(file)) {
						
						System.out.println("Loaded : " + file );
						
						removePages(pdfDoc, pagesToCopy);
						
						// The pruned copy sits next to its source, so "a.pdf" gives "a.pdf.tmp".
						File file2 = new File(pdfFile + ".tmp");
						pdfDoc.save(file2);
						
						
						System.out.println("Saved temp file  : " + file2 );
						
						
						documenti.add(file2);
						
					}
				}
				
				// Merges in the order of pdfFiles, and the pruned copies are deleted once merged.
				PdfBox.merge(documenti, masterFilePath);
				
				System.out.println("Merged file : " + masterFilePath );
				
				System.out.println("Deleteing " + documenti.size() + " files ..." );
				FileUtils.delete(documenti);	
				
				fileCuFinale = masterFilePath;
				
			} else {
				fileCuFinale = pdfFiles.get(0);
			}
		}
		return fileCuFinale;
	}
	

	/**
	 * Walks from the last page to the first, so deleting page i never shifts lower pages still to
	 * be checked. With 12 pages and a keep-list of 2 to 11, page 12 is removed first, then page 1.
	 * The 1-based number becomes a 0-based index, and no deep widget cleanup is done.
	 */
	private static void removePages(PDDocument document, List<Integer> pagesToCopy) throws IOException {
		int pdf2PageCount = document.getNumberOfPages();
		for (int i = pdf2PageCount; i > 0; i--) {
			if (!pagesToCopy.contains(i)) {
				int pageIndex = i - 1;
				removePageAndCleanWidgets(document, pageIndex, false);
			}
		}
	}
	
	

	/**
	 * Rimuove una specifica pagina da un documento PDF e, se richiesto, pulisce i relativi
	 * widget dai campi modulo.
	 * <p>
	 * In PDFBox, la rimozione di una pagina non elimina automaticamente i widget 
	 * (elementi visivi dei campi modulo) associati a essa dalla struttura AcroForm. 
	 * Se questi campi non vengono eliminati, il visualizzatore PDF potrebbe 
	 * continuare a mostrare textbox vuote o interattive fuori posto sui documenti PDF.
	 * </p>
	 *
	 * @param document Il documento PDF da modificare.
	 * @param pageIndex Indice della pagina da rimuovere; l'indice deve partire da 0.
	 * @param deepDelete Se {@code true}, rimuove dai campi modulo ogni widget presente 
	 * sulla pagina (può impiegare più tempo). Se {@code false}, rimuove solo la pagina.
	 * @throws IOException Se si verifica un errore di I/O durante l'accesso al documento PDF.
	 * @throws IllegalArgumentException Se {@code document} è {@code null} o se {@code pageIndex} 
	 * è fuori dall'intervallo valido di pagine del documento.
	 */
	public static void removePageAndCleanWidgets(PDDocument document, int pageIndex, boolean deepDelete) throws IOException {
	
	    // Rejects a null document or an index outside 0 to page count minus 1 before anything is
	    // changed.
	    if (document == null || pageIndex < 0 || pageIndex >= document.getNumberOfPages()) {
	        throw new IllegalArgumentException("Indice pagina non valido");
	    }
	
	    // The page is fetched before removal because, after removePage, the same index points to a
	    // different page.
	    PDPage page = document.getPage(pageIndex);
	
	    // Deep cleanup runs only when requested; removePages passes false, so for that caller only
	    // removePage is executed.
	    if(deepDelete) {
		    PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
		    if (acroForm != null) {
		        for (PDField field : acroForm.getFieldTree()) {
		            Iterator<PDAnnotationWidget> widgetIterator = field.getWidgets().iterator();
		            
		            while (widgetIterator.hasNext()) {
		                PDAnnotationWidget widget = widgetIterator.next();
		                // Rimuoviamo solo i widget fisicamente presenti sulla pagina da eliminare
		                if (page.equals(widget.getPage())) {
		                    widgetIterator.remove();
		                }
		            }
		        }
		        // Aggiorna l'aspetto dei campi modulo dopo la modifica dei widget
		        acroForm.refreshAppearances();
		    }
	    }
	
	    // Infine, procediamo con la rimozione della pagina dal documento.
	    document.removePage(pageIndex);
	}


	/**
	 * Created empty and filled by loadSedi; getSedeimpresa returns null when no branch is chosen,
	 * which creaPdf reports as a warning.
	 */
	private ComboBoxSedeimpresa getComboBoxSede() {
		if (comboBoxSede == null) {
			comboBoxSede = new ComboBoxSedeimpresa();
		}
		return comboBoxSede;
	}
	
}

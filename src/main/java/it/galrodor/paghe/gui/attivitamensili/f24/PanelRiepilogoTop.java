/*
 * Builds the summary step of the F24 workflow: a read-only balance, an editable payment date, a
 * read-only compilation date and a disabled format selector, plus a toolbar that creates the .t24
 * data file, publishes a PDF to the HR document service or generates a report. The parent PanelF24
 * drives it: updateFields fills the fields from a compiled F24, save writes the payment date back,
 * and both export actions read the shared static PanelF24.lastF24Pojo. Creating the data file
 * exports through the parent, stores the result in PanelF24.lastExport, selects and archives the
 * file, then offers printing or validation. Publishing collects details in a dialog and runs the
 * upload as a background task that reports into a diagnostic dialog.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import zallavo.BQJCB102.generale.MakeDgn;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.export.ExportF24;
import it.galrodor.common.logic.f24.parser.T24Parser;
import it.galrodor.common.logic.f24.sub.F24Versamento;
import it.galrodor.common.logic.ianag.IAnagrafica;
import it.galrodor.common.logic.icommon.IPanel24;
import it.galrodor.google.calendar.util.DateUtils;
import it.galrodor.paghe.gui.PanelDefaultFileExplorer;
import it.galrodor.paghe.gui.PanelFileExplorer;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.service.DocumentService;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.Crm;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.reporting.html2pdf.ReportGenerator;
import it.galrodor.paghe.reporting.html2pdf.impresa.f24.ModelF24;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.MyButtotExportToServer;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.string.StringUtils;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Each component is built lazily by its getter on first call, so the constructor, the layout and
 * the toolbar all share the same instances.
 */
@SuppressWarnings("unused")
public class PanelRiepilogoTop extends PanelDefaultFileExplorer implements IPanel24 {

	private static final Logger LOGGER = Logger.getLogger(PanelRiepilogoTop.class.getName());

	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldSaldoFinale = null;
	private MyDatePicker datePickerDataVersamento = null;
	private MyDatePicker datePickerDataCompilazione = null;
	/**
	 * Parent workflow panel, set by the constructor and replaceable through setParent; annulla and
	 * both creaT24 methods use it without a null check, while getPathSelectedFile tolerates null.
	 */
	private PanelF24 panelF24 = null;
	private MyJComboBox comboBoxFormato = null;
	private UFlatButton buttonTelematico = null;
	private MyButtotExportToServer buttonPublishGalrodorHr = null;
	private MyButtonPdf buttonPdf = null;

	/**
	 * The parent is stored before anything is built, so later actions can reach it; the center
	 * grid is added first and the toolbar is installed afterwards.
	 */
	public PanelRiepilogoTop(PanelF24 panelF24) {
		this.panelF24 = panelF24;
		setTitle("Riepilogo");
		addPanel(getPanelCenter());
		initToolbar();

	}

	/**
	 * Save and Continue are hidden and Back appears only in debug mode. The three action buttons
	 * are appended in toolbar order: data file, Galrodor HR, PDF.
	 */
	private void initToolbar() {
		this.addPanelAsToolbar(this.getPanelToolBarContainer());
		this.getButtonSave().setVisible(false);
		this.getButtonContinue().setVisible(false);
		this.getButtonBack().setVisible(Config.isDebug());
		this.getButtonBack().setText("Indietro");
		this.getToolBar().addButton(this.getButtonTelematico());
		this.getToolBar().addButton(this.getButtonPublishGalrodorHr());
		this.getToolBar().addButton(this.getButtonPdf());
	}

	/**
	 * Cancelling only moves the parent to its previous tab; no field is cleared here.
	 */
	protected void annulla() {
		panelF24.prevTab();
	}

	/**
	 * Only the payment date and the balance are reset; the compilation date and the format
	 * selection keep their values when updateFields reuses the panel for another F24.
	 */
	@Override
	protected void clearFields() {
		this.getDatePickerDataVersamento().setDate(null);
		this.getTextFieldSaldoFinale().clear();
	}

	/**
	 * Lays out a two-column grid with labels in column 0 and inputs in column 1; rows 0 to 3 hold
	 * balance, payment date, compilation date and format. Inputs use no fill and zero weight, so
	 * they keep their preferred width, anchored west.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			GridBagConstraints gbc_comboBoxFormato = new GridBagConstraints();
			gbc_comboBoxFormato.fill = GridBagConstraints.NONE;
			gbc_comboBoxFormato.gridy = 3;
			gbc_comboBoxFormato.weightx = 0.0D;
			gbc_comboBoxFormato.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxFormato.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFormato.gridx = 1;

			GridBagConstraints gbc_labelFormato = new GridBagConstraints();
			gbc_labelFormato.gridx = 0;
			gbc_labelFormato.insets = new Insets(5, 10, 5, 10);
			gbc_labelFormato.anchor = GridBagConstraints.WEST;
			gbc_labelFormato.gridy = 3;
			MyLabel labelFormato = new MyLabel("Formato telematico");

			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.gridx = 0;
			gridBagConstraints60.gridy = 9;
			GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
			gridBagConstraints59.gridx = 0;
			gridBagConstraints59.gridy = 12;
			GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
			gridBagConstraints58.gridx = 0;
			gridBagConstraints58.gridy = 11;
			GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
			gridBagConstraints57.gridx = 0;
			gridBagConstraints57.gridy = 10;
			GridBagConstraints gbc_datePickerDataCompilazione = new GridBagConstraints();
			gbc_datePickerDataCompilazione.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataCompilazione.fill = GridBagConstraints.NONE;
			gbc_datePickerDataCompilazione.gridy = 1;
			gbc_datePickerDataCompilazione.weightx = 0.0D;
			gbc_datePickerDataCompilazione.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDataCompilazione.gridx = 1;

			GridBagConstraints gbc_labelDataCompilazione = new GridBagConstraints();
			gbc_labelDataCompilazione.gridx = 0;
			gbc_labelDataCompilazione.insets = new Insets(5, 10, 5, 10);
			gbc_labelDataCompilazione.anchor = GridBagConstraints.WEST;
			gbc_labelDataCompilazione.gridy = 1;
			MyLabel labelDataCompilazione = new MyLabel("Data compilazione");

			GridBagConstraints gbc_datePickerDataVersamento = new GridBagConstraints();
			gbc_datePickerDataVersamento.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataVersamento.fill = GridBagConstraints.NONE;
			gbc_datePickerDataVersamento.gridy = 2;
			gbc_datePickerDataVersamento.weightx = 0.0D;
			gbc_datePickerDataVersamento.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerDataVersamento.gridx = 1;
			GridBagConstraints gbc_textFieldSaldoFinale = new GridBagConstraints();
			gbc_textFieldSaldoFinale.anchor = GridBagConstraints.WEST;
			gbc_textFieldSaldoFinale.fill = GridBagConstraints.NONE;
			gbc_textFieldSaldoFinale.gridy = 0;
			gbc_textFieldSaldoFinale.weightx = 0.0D;
			// Row 0 gets a top inset of 10 instead of 5, which separates the first row from the
			// panel's upper edge.
			gbc_textFieldSaldoFinale.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldSaldoFinale.gridx = 1;
			GridBagConstraints gbc_labelDataVersamento = new GridBagConstraints();
			gbc_labelDataVersamento.gridx = 0;
			gbc_labelDataVersamento.insets = new Insets(5, 10, 5, 10);
			gbc_labelDataVersamento.anchor = GridBagConstraints.WEST;
			gbc_labelDataVersamento.gridy = 2;
			MyLabel labelDataVersamento = new MyLabel("Data versamento");
			GridBagConstraints gbc_labelSaldoFinale = new GridBagConstraints();
			gbc_labelSaldoFinale.gridx = 0;
			gbc_labelSaldoFinale.insets = new Insets(10, 10, 5, 10);
			gbc_labelSaldoFinale.anchor = GridBagConstraints.WEST;
			gbc_labelSaldoFinale.gridy = 0;
			MyLabel labelSaldoFinale = new MyLabel("Saldo finale");
			// Order of the add calls does not decide placement in GridBagLayout; each component
			// carries its own gridx and gridy.
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelSaldoFinale, gbc_labelSaldoFinale);
			panelCenter.add(labelDataVersamento, gbc_labelDataVersamento);
			panelCenter.add(getTextFieldSaldoFinale(), gbc_textFieldSaldoFinale);
			panelCenter.add(getDatePickerDataVersamento(), gbc_datePickerDataVersamento);
			panelCenter.add(labelDataCompilazione, gbc_labelDataCompilazione);
			panelCenter.add(getDatePickerDataCompilazione(), gbc_datePickerDataCompilazione);
			panelCenter.add(labelFormato, gbc_labelFormato);
			panelCenter.add(getComboBoxFormato(), gbc_comboBoxFormato);
		}
		return panelCenter;
	}


	/**
	 * Read-only because the balance comes from the compiled F24 in updateFields. The Galrodor HR
	 * publish step reads it back as the proposed amount.
	 */
	private CurrencyFormattedTextField getTextFieldSaldoFinale() {
		if (textFieldSaldoFinale == null) {
			textFieldSaldoFinale = new CurrencyFormattedTextField();
			textFieldSaldoFinale.setEditable(false);
		}
		return textFieldSaldoFinale;
	}

	/**
	 * This is the only editable date; save and the public creaT24 copy its value into the F24.
	 */
	protected MyDatePicker getDatePickerDataVersamento() {
		if (datePickerDataVersamento == null) {
			datePickerDataVersamento = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataVersamento;
	}

	private MyDatePicker getDatePickerDataCompilazione() {
		if (datePickerDataCompilazione == null) {
			datePickerDataCompilazione = new MyDatePicker(MyDatePicker.NAVIGABILE);
			// Not editable, and no method in this panel writes a date into it.
			datePickerDataCompilazione.setEditable(false);
		}
		return datePickerDataCompilazione;
	}

	private UFlatButton getButtonTelematico() {
		if (buttonTelematico == null) {
			// The listener calls the no-argument creaT24, which applies the configuration and
			// assistance checks before any export.
			buttonTelematico = new UFlatButton("Crea file dati", "gear_run");
			buttonTelematico.setToolTipText("Crea file trasmissione dati .t24");
			buttonTelematico.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					creaT24();
				}
			});
		}
		return buttonTelematico;
	}

	protected MyButtotExportToServer getButtonPublishGalrodorHr() {
		if (buttonPublishGalrodorHr == null) {
			buttonPublishGalrodorHr = new MyButtotExportToServer("Pubblica su Galrodor HR");
			// Starts disabled; only update hands it to the web services helper, which decides its
			// state.
			buttonPublishGalrodorHr.setEnabled(false);
			buttonPublishGalrodorHr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					publishPdfF24GalrodorHr();
				}
			});
		}
		return buttonPublishGalrodorHr;
	}

	protected MyButtonPdf getButtonPdf() {
		if (buttonPdf == null) {
			buttonPdf = new MyButtonPdf("Pdf");
			// Shown only in debug mode, like the Back button in initToolbar.
			buttonPdf.setVisible(Config.isDebug());
			buttonPdf.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					creaPdf();
				}
			});
		}
		return buttonPdf;
	}
	
	/**
	 * Generates the report for the company selected in the contribuente panel and opens it in the
	 * default viewer. Failures are printed to the stack trace and shown to the user.
	 */
	private void creaPdf() {
		// The company is taken from the parent's contribuente panel, not from
		// PanelF24.lastF24Pojo.
		final Impresa impresa = this.getParentPanel().getPanelContribuente().getImpresaSel();
		try {
			final String filePath = ReportGenerator.generatePdf(new ModelF24(impresa));
			MyDesktopIntegration.openWithDefaultApp(filePath);
		} catch (IOException e) {
			e.printStackTrace();
			it.galrodor.paghe.legacy.Global.showWarning("Impossibile creare il report." + Consts.NEW_LINE + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			it.galrodor.paghe.legacy.Global.showWarning("Impossibile creare il report." + Consts.NEW_LINE + e.getMessage());
		}
	}

	/**
	 * Two gates come first: telematic reports must be active, and either assistance must be
	 * regular or debug mode must be on. The date currently in the picker is written into the
	 * shared F24 before export, so a date that save has not yet stored is still exported.
	 */
	protected void creaT24() {
		if (Global.isReportTelematiciAttivi()) {
			if (Crm.checkRegolaritaAssistenza() || Config.isDebug()) {

				// Shared static held by PanelF24; null means no F24 has been compiled yet, which
				// the private overload reports as an error.
				final F24 f24 = PanelF24.lastF24Pojo;

				if (f24 != null) {
					f24.versamento.setDataVersamento(DateUtils.dateToCalendar(this.getDatePickerDataVersamento().getDate()));
				}

				creaT24(f24);
				// The file view is refreshed after every attempt, including a failed export or a
				// missing F24.
				getPanelExplorer().updateView2();
			} else {
				it.galrodor.paghe.legacy.Global.showWarning("Operazione annullata");
			}
		} else {
			it.galrodor.paghe.legacy.Global.showWarning("Impossibile continuare perchè non è stato configurato alcun titolare per il trattamento dati.\n" + "Verificare le relative impostazione nella sezione Configurazione.");
		}
	}

	/**
	 * Only combo index 0 produces a file; index 1 shows a contact message and any other selection
	 * shows an error about missing specifications.
	 */
	private void creaT24(F24 f24) {
		if (f24 != null) {
			if (isFormatoEntratel()) {
				final String flagOrigine = panelF24.getPanelContribuente().getFlagOrigine();
				// A null export ends the flow before PanelF24.lastExport, the selected file or the
				// archive are touched.
				final ExportF24 export = panelF24.exportEntratel(f24, flagOrigine);
				if (export == null) {
					return;
				}
				// Stored in the static PanelF24.lastExport, shared across panels, before the file
				// is selected in the parent.
				PanelF24.lastExport = export;
				final String fileName = export.getFullFileName();
				File t24File = new File(fileName);
				panelF24.setSelectedFile(t24File);
				final boolean bArchivia = true;
				if (bArchivia) {
					final Impresa impresa = this.getParentPanel().getPanelContribuente().getImpresaSel();
					// Archiving runs before the follow-up question, so the file is stored even if
					// the user then chooses Esci.
					archiviaT24(impresa, f24, t24File);
				}
				onExported2(t24File);
			} else if (isFormatoCbi()) {
				it.galrodor.paghe.legacy.Global.showError("Contattare l'assistenza per informazioni in merito all'utilizzo del formato CBI");
			} else {
				it.galrodor.paghe.legacy.Global.showError("Errore: specifiche del tracciato telematico non specificate");
			}
		} else {
			it.galrodor.paghe.legacy.Global.showError("Prima di procedere compilare il modello F24 dalla scheda Contribuente");
		}
	}

	/**
	 * Option 0 prints and option 1 validates, both through the parent's PanelRiepilogo rather than
	 * this panel; any other returned index does nothing. An exception from either call is shown as
	 * a warning carrying only its message.
	 */
	private void onExported2(File t24File) {
		String question = "Il file è stato salvato in " + t24File;
		question += Consts.NEW_LINE + "Come vuoi procedere ?";
		Object[] options = { "Stampa F24", "Valida T24", "Esci" };
		int option = it.galrodor.paghe.legacy.Global.showQuestion(question, options, 0);
		
		try {
			if (option == 0) {
				panelF24.getPanelRiepilogo().creaPdfF24(t24File);
			} else if (option == 1) {
				panelF24.getPanelRiepilogo().validaF24(t24File);
			} 
		} catch (Exception e) {
			final String error = e.getMessage();
			it.galrodor.paghe.legacy.Global.showWarning(error);
		}
	}

	private void creaFileDiagnostico(File tcu) {
		String[] arguments = new String[] { tcu.toString() };
		MakeDgn.main(arguments);
	}

	/**
	 * The parser's list holds the month at index 0 and the year at index 1, and those fix the
	 * archive period. The archive panel is then set to the same company. Any failure, including a
	 * list shorter than two, is only printed, so the export flow continues to the follow-up
	 * question.
	 */
	private void archiviaT24(Impresa impresa, F24 f24, File t24File) {
		try {
			List<Integer> listRif = T24Parser.getMeseAnnoRiferimento(t24File);
			Integer meseRif = listRif.get(0);
			Integer annoRif = listRif.get(1);
			Documento.archiviaT24(t24File, impresa, meseRif, annoRif);
			it.galrodor.paghe.legacy.Global.panelsManager.getJPanelGuiF24().getPanelArchivio().setImpresa(impresa);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index 0 is the first item added in getComboBoxFormato, so these checks depend on that
	 * insertion order; isFormatoCbi likewise maps to the second item.
	 */
	private boolean isFormatoEntratel() {
		boolean b = false;
		if (this.getComboBoxFormato().getSelectedIndex() == 0) {
			b = true;
		}
		return b;
	}

	private boolean isFormatoCbi() {
		boolean b = false;
		if (this.getComboBoxFormato().getSelectedIndex() == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * Replaces the parent given to the constructor; later actions use whichever panel was set
	 * last.
	 */
	public void setParent(PanelF24 panel_F24) {
		this.panelF24 = panel_F24;
	}

	public PanelF24 getParentPanel() {
		return panelF24;
	}


	/**
	 * Clearing first means a null F24, a missing versamento or a missing date leave the fields
	 * empty instead of showing values from a previous F24. The balance is set whenever the F24
	 * itself is non-null.
	 */
	public void updateFields(F24 f24) {
		this.clearFields();
		if (f24 != null) {
			F24Versamento versamento = f24.getVersamento();
			if (versamento != null) {
				Calendar cal_versamento = versamento.getDataVersamento();
				if (cal_versamento != null) {
					this.getDatePickerDataVersamento().setDate(cal_versamento.getTime());
				}
			}
			Money totSaldo = f24.getSaldoFinale();
			this.getTextFieldSaldoFinale().setMoney(totSaldo);
		}
	}

	/**
	 * An empty picker leaves the F24's payment date unchanged rather than clearing it. When a date
	 * is present, f24 and its versamento must be non-null, since neither is checked.
	 */
	public void save(F24 f24) {
		Date d = this.getDatePickerDataVersamento().getDate();
		if (d != null) {
			Calendar calVersamento = DateUtils.dateToCalendar(d);
			f24.getVersamento().setDataVersamento(calVersamento);
		}
	}

	
	/**
	 * The combo is disabled, so the user cannot change the selected index that isFormatoEntratel
	 * and isFormatoCbi read.
	 */
	private MyJComboBox getComboBoxFormato() {
		if (comboBoxFormato == null) {
			comboBoxFormato = new MyJComboBox();
			comboBoxFormato.addItem("Entratel");
			comboBoxFormato.addItem("CBI");
			comboBoxFormato.setEnabled(false);
		}
		return comboBoxFormato;
	}

	public void updateTot() {
	}

	/**
	 * Besides its getter, this is the only method here that touches the publish button.
	 */
	public void update() {
		WebServicesGui.webServices.updateButtonGalrodorHr(this.getButtonPublishGalrodorHr());
	}

	
	/**
	 * Prefills the dialog from the last F24, the selected file and the displayed balance. Checks
	 * run in order: empty path, missing file, missing amount. On the first failure a warning is
	 * shown and the same dialog reopens. On success the dialog is closed before the confirmation,
	 * and the amount is sent in the document's metadata, next to the period.
	 */
	private void publishPdfF24GalrodorHr() {
		final F24 f24 = PanelF24.lastF24Pojo;
		// Checked first because the year, month and company offered in the dialog are all read
		// from this F24.
		if (f24 == null) {
			it.galrodor.paghe.legacy.Global.showError("Prima di procedere compilare il modello F24 dalla scheda Contribuente");
			return;
		}
		// Empty string when any link from the parent to the selected file is missing; the
		// empty-path check below reports it if the dialog still returns it empty.
		final String path = getPathSelectedFile();
		final Impresa impresaRif = getImpresaContribuente(f24);
		final int annoRif = f24.getAnnoRif();
		final int meseRif = f24.getMeseRif();
		// Read from the displayed field, so the proposed amount is the one set by the last
		// updateFields call.
		final Money saldoFinale = this.getTextFieldSaldoFinale().getMoney();
		DialogUploadGalrodorHr dialog = new DialogUploadGalrodorHr(path, annoRif, meseRif, impresaRif, saldoFinale);
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			final Impresa impresa = dialog.getImpresa();
			final String filePath = dialog.getFilePath();
			final int mese = dialog.getMese();
			final int anno = dialog.getAnno();
			final Money importo = dialog.getImporto();
			File file = new File(filePath);
			String warnMsg = null;
			// Checks are chained with else-if, so only the first problem found is reported.
			if (StringUtils.isEmpty(filePath)) {
				warnMsg = "Specificare il file pdf";
			} else if (!file.exists()) {
				warnMsg = "Il file '" + filePath + "' non esiste";
			} else if (importo == null) {
				warnMsg = "Specificare l'importo";
			}
			if (StringUtils.isEmpty(warnMsg)) {
				dialog.dispose();
				String msg = "Verrà esportato in Galrodor HR l'F24 (importo " + importo + ")";
				msg += "<br/>" + "per <b>" + impresa + "</b>";
				msg += "<br/>" + "riferito a <b>" + ItalianBusinessCalendar.month2StringIt(mese) + " " + anno + "</b>";
				msg += "<br/>" + "<br/>" + "Vuoi continuare ?";
				// Lines are joined with <br/> and passed through addHtmlTags so the confirmation
				// can show the company and period in bold.
				msg = it.galrodor.paghe.legacy.Global.addHtmlTags(msg);
				if (it.galrodor.paghe.legacy.Global.showConfirm(msg)) {
					// Metadata carries only the amount's raw value under the key importo; company,
					// year, month and path travel as separate task arguments.
					JsonObjectBuilder jsonObjectMetadata = Json.createObjectBuilder()
							.add("importo", importo.getValue());
					final JsonObject jsonMetadata = jsonObjectMetadata.build();
					Dialog_Diagnostica dialogDiag = new Dialog_Diagnostica();
					// The task is started before the diagnostic dialog is shown, and the same
					// dialog instance is handed to the task, which writes its messages into it.
					GalrodorApp.runtTask(actionPublishPdfF24GalrodorHr(dialogDiag, impresa, anno, mese, filePath, jsonMetadata));
					dialogDiag.showDialog();
				}
			} else {
				it.galrodor.paghe.legacy.Global.showWarning(warnMsg);
				dialog.showDialog();
			}
		}
	}

	/**
	 * Walks parent, PanelRiepilogo, file explorer and selected file in turn, returning an empty
	 * string at the first null link instead of throwing.
	 */
	private String getPathSelectedFile() {
		String path = "";
		if (this != null) {
			PanelF24 panelF24 = this.panelF24;
			if (panelF24 != null) {
				PanelRiepilogo panelRiepilogo = panelF24.getPanelRiepilogo();
				if (panelRiepilogo != null) {
					PanelFileExplorer panelFileExplorer = panelRiepilogo.getPanelExplorer();
					if (panelFileExplorer != null) {
						File selectedFile = panelFileExplorer.getSelectedFile();
						if (selectedFile != null) {
							path = selectedFile.getPath();
						}
					}
				}
			}
		}
		return path;
	}

	/**
	 * Precondition: f24.getContribuente() must be non-null; otherwise this throws before the
	 * upload dialog opens.
	 */
	private Impresa getImpresaContribuente(F24 f24) {
		IAnagrafica contribuente = f24.getContribuente();
		Impresa impresaRif = (Impresa) (Object) contribuente.getToImpresa();
		return impresaRif;
	}

	
	/**
	 * Framework action that returns a new task on each call, carrying the dialog, company, period,
	 * path and metadata into the background.
	 */
	@Action
	public Task actionPublishPdfF24GalrodorHr(Dialog_Diagnostica dialog, Impresa impresa, int anno, int mese, String filePath, JsonObject metadata) {
		return new BackgroundTaskPublishPdfGalrodorHr(dialog, impresa, anno, mese, filePath, metadata);
	}

	/**
	 * Runs the upload away from the UI thread: the file is archived as a document, tagged with a
	 * type and a reference date, exported with its metadata, and the outcome is written to the
	 * diagnostic dialog.
	 */
	private class BackgroundTaskPublishPdfGalrodorHr extends Task<Object, Void> {

		private Dialog_Diagnostica dialog = null;
		private Impresa impresa = null;
		private int anno = 0;
		private int mese = 0;
		private String filePath = null;
		private JsonObject metadata = null;

		/**
		 * The Task base class takes the application instance, supplied here by
		 * GalrodorApp.getApp().
		 */
		public BackgroundTaskPublishPdfGalrodorHr(Dialog_Diagnostica dialog, Impresa impresa, int anno, int mese, String filePath, JsonObject metadata) {
			super(GalrodorApp.getApp());
			this.dialog = dialog;
			this.impresa = impresa;
			this.anno = anno;
			this.mese = mese;
			this.filePath = filePath;
			this.metadata = metadata;
		}

		@Override
		protected Object doInBackground() {
			// Upload:
			File file = new File(filePath);
			try {
				// A null document shows an error and skips both the export and the success
				// message.
				Documento documento = Documento.archiviaT24(file, impresa, mese, anno);
				if (documento != null) {
					
					// Type 21 and the reference date from getDataFineMese for the chosen month and
					// year are set on the document before exportF24 receives it.
					documento.setToTipodocumento(21);
					documento.setRiferimentodata(it.galrodor.util.date.DateUtils.getDataFineMese(mese, anno));
					// The success line is written only if exportF24 returns normally; an
					// IOException from archiving or export skips it and is only printed, leaving
					// the dialog without a closing message.
					DocumentService.exportF24(dialog, documento, file, anno, mese, metadata);
					
					PanelDiagnostica panel = dialog.getPanelCenter();
					panel.writeInfo("F24 esportato con successo!");
					
				} else {
					it.galrodor.paghe.legacy.Global.showError("Errore durante l'archiviazione del file");
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The task has no result value; outcomes are reported only through the dialog and the
			// error message.
			return null;
		}

	}

}

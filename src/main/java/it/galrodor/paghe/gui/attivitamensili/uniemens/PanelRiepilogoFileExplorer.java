/*
 * Lists files from the Emens output directory, filtered by the extensions ".xml" and "", and adds
 * two toolbar actions: validating the selected XML file and launching the INPS UniEMens control
 * program. Validation errors and SAX parse failures are written to the diagnostics panel of the
 * Emens screen, and that tab is then selected. Error messages containing "facet-valid" are dropped
 * before they are shown.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.gui.PanelFileExplorer;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.xml.uniemens.XmlEmensValidator;
import it.galrodor.paghe.xml.validator.XmlTypeListerUtil;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.log.LogMessage;
import it.galrodor.util.log.LogXml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PanelRiepilogoFileExplorer extends PanelFileExplorer {

	private static final boolean SHOW_XML_FILE_CONTENT = false;

	private UFlatButton jButtonCheckXml = null;
	private UFlatButton jButtonEmens = null;

	public PanelRiepilogoFileExplorer() {
		super();
		initialize();
	}

	private void initialize() {
		// The inherited print button is removed before the two Emens buttons are added.
		getToolBar().remove(getButtonStampa());
		getToolBar().addButton(getJButtonCheckXml());
		getToolBar().addButton(getJButtonEmens());
		setCurrentDir(Global.getEmensDirFullName());
		setCurrentExtensions(new String[] { ".xml", "" });
		this.updateView2();
		this.setPanelRiepilogoFileExplorer(this);
	}

	@Override
	public void updateButtons() {
		super.updateButtons();
		boolean xml = false;
		// The extension is compared to "xml" without a dot and with case-sensitive equals, so only
		// a lowercase .xml selection enables the check button.
		String extension = FileIO.getExtension(this.getSelectedFile());
		if (extension != null && extension.equals("xml")) {
			xml = true;
		}
		getJButtonCheckXml().setEnabled(xml);
	}

	/**
	 * This method initializes jButtonCheckXml
	 */
	public UFlatButton getJButtonCheckXml() {
		if (jButtonCheckXml == null) {
			jButtonCheckXml = new UFlatButton("Verifica", "magic-wand");
			jButtonCheckXml.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					checkEmensXml();
				}
			});

		}
		return jButtonCheckXml;
	}

	/**
	 * This method initializes jButtonEmens
	 */
	public UFlatButton getJButtonEmens() {
		if (jButtonEmens == null) {
			jButtonEmens = new UFlatButton("Inps UniEmens", "check2");
			jButtonEmens.setToolTipText("<html>Avvia il software di controllo \"UniEMens Individuale\"<br>per la verifica del file XML e la predisposizione dell'invio telematico.</html>");
			jButtonEmens.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Global.startInpsEmens();
				}
			});
		}
		return jButtonEmens;
	}

	// ----------------------------------------------------------

	private void checkEmensXml() {
		File file = this.getFile();
		try {

			XmlEmensValidator test = new XmlEmensValidator(file);
			test.validate();

			// Validator messages are filtered by clearErrors before deciding between the success
			// dialog and the error listing.
			List<String> errors = clearErrors(test.getErrorsList());
			String msgErr = "Verifica completata: sono stati rilevati degli errori";
			String msgOk = "Verifica completata: nulla da segnalare";

			if (ListUtils.isEmpty(errors)) {
				it.galrodor.swing.Global.showInfo(msgOk);
			} else {
				// The diagnostics panel is cleared first, so it lists only this validation's
				// errors.
				this.getLogPanel().clear();
				for (String error : errors) {
					this.getLogPanel().writeError(error);
				}
				it.galrodor.paghe.legacy.Global.showWarning(msgErr);
				goToLogPanel();
			}
		} catch (SAXException ex) {
			ex.printStackTrace();
			try {
				String txt1b = ex.getLocalizedMessage();
				LogMessage msg1 = new LogMessage(LogXml.LogLevel.INFO, txt1b);
				msg1.use_short_desc = false;
				this.getLogPanel().log(msg1);
				Throwable cause = ex.getCause();
				if (cause != null) {
					String txt2 = ex.getCause().toString();
					LogMessage msg2 = new LogMessage(LogXml.LogLevel.INFO, txt2);
					this.getLogPanel().log(msg2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			goToLogPanel();
		}
		
		// Runs after validation whatever its outcome, using the UniEMENS individual XSD resource.
		// Any failure is only printed to the console.
		try {
			XmlTypeListerUtil util = new XmlTypeListerUtil(file, "/uniemens/xsd/UniEMENSind-4320.xsd");
			util.ListElementTypes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for null input; otherwise returns a new list keeping every message that does
	 * not contain "facet-valid". For example, three messages where one contains that text yield a
	 * list of the other two, in their original order.
	 */
	private List<String> clearErrors(List<String> errorsList) {
		List<String> errors2 = null;
		if (errorsList != null) {
			errors2 = new ArrayList<String>();
			for (String string : errorsList) {
				int n = string.indexOf("facet-valid");
				if (n == -1) {
					errors2.add(string);
				}
			}
		}
		return errors2;
	}

	/**
	 * Selects the diagnostics tab of the Emens screen, the same panel that getLogPanel writes to.
	 */
	private void goToLogPanel() {
		it.galrodor.paghe.legacy.Global.panelsManager.getJPanelImpresaEmens().goToDiag();
	}

	private PanelDiagnostica getLogPanel() {
		return it.galrodor.paghe.legacy.Global.panelsManager.getJPanelImpresaEmens().getPanelDiag();
	}

}

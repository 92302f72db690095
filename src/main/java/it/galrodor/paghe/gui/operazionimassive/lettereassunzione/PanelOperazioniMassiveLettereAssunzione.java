/*
 * Lets the user pick an active company, choose workers and generate one ODT hiring letter per
 * worker from a Velocity template. update() fills the company combo, and each combo action passes
 * the selected company to the workers panel. The Genera button runs BackgroundTaskCrea, whose
 * doInBackground calls creaLettere. creaLettere loops over the chosen workers and calls
 * creaLettera for each. A failure for one worker is reported and the loop moves on to the next,
 * then the destination folder is shown and opened.
 */
package it.galrodor.paghe.gui.operazionimassive.lettereassunzione;

import fr.opensagres.xdocreport.core.XDocReportException;
import fr.opensagres.xdocreport.document.IXDocReport;
import fr.opensagres.xdocreport.document.registry.XDocReportRegistry;
import fr.opensagres.xdocreport.template.IContext;
import fr.opensagres.xdocreport.template.TemplateEngineKind;

import it.galrodor.paghe.gui.reporting.OOModel;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.util.lang.ListUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelOperazioniMassiveLettereAssunzione extends MyPanelWithTitle {

	/**
	 * Resolved once, when the class is loaded. Both the output file paths and the closing message
	 * and folder opening use this same value.
	 */
	private static final String DEST_FOLDER = Global.getAltroDirFullName();



	/**
	 * Every component field starts null and is built on the first call to its getter, so code
	 * should go through the getters rather than read the fields.
	 */
	private MyPanelBase panelCenter = null;
	private MyToolBar toolBar = null;
	private UFlatButton buttonCrea = null;
	private ComboBoxImpresa comboBoxImpresa = null;
	private PanelLavoratori panelLavoratori = null;
	private MyPanelBase panelMain = null;
	private MyPanelBase panelTop = null;
	private MyPanelBase panelContainerLavoratori = null;

	public PanelOperazioniMassiveLettereAssunzione() {
		super();
		setTitle("Lettere di assunzione");
		addToolbar(getToolBar());
		addPanel(getPanelMain());
	}

	private MyPanelBase getPanelMain() {
		if (panelMain == null) {
			panelMain = new MyPanelBase();
			panelMain.setLayout(new BorderLayout());
			panelMain.add(getPanelTop(), BorderLayout.NORTH);
			panelMain.add(getPanelCenter(), BorderLayout.CENTER);

		}
		return panelMain;
	}

	private MyPanelBase getPanelTop() {
		if (panelTop == null) {
			panelTop = new MyPanelBase();
			panelTop.setLayout(new GridBagLayout());

			MyLabel labelImpresa = new MyLabel("Impresa");
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.insets = new Insets(10, 0, 5, 5);
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.gridy = 0;
			panelTop.add(labelImpresa, gbc_labelImpresa);

			GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
			gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxImpresa.gridx = 1;
			gbc_comboBoxImpresa.gridy = 0;
			panelTop.add(getComboBoxImpresa(), gbc_comboBoxImpresa);

		}
		return panelTop;
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_panelContainerLavoratori = new GridBagConstraints();
			gbc_panelContainerLavoratori.insets = new Insets(5, 10, 10, 10);
			gbc_panelContainerLavoratori.anchor = GridBagConstraints.WEST;
			gbc_panelContainerLavoratori.gridwidth = 2;
			gbc_panelContainerLavoratori.gridx = 0;
			gbc_panelContainerLavoratori.gridy = 1;
			panelCenter.add(getPanelContainerLavoratori(), gbc_panelContainerLavoratori);
		}
		return panelCenter;
	}

	private MyPanelBase getPanelContainerLavoratori() {
		if (panelContainerLavoratori == null) {
			panelContainerLavoratori = new MyPanelBase();

			GridBagLayout gbl_panelContainerLavoratori = new GridBagLayout();
			// Only one real row is used. Weight 1.0 gives it all extra vertical space, and the
			// single column takes all extra width, so PanelLavoratori grows with the container.
			gbl_panelContainerLavoratori.rowWeights = new double[] { 1.0, 0.0 };
			gbl_panelContainerLavoratori.columnWeights = new double[] { 1.0 };
			panelContainerLavoratori.setLayout(gbl_panelContainerLavoratori);
			panelContainerLavoratori.setBorderTitle("Lavoratori");

			GridBagConstraints gbc_panelLavoratori = new GridBagConstraints();
			gbc_panelLavoratori.fill = GridBagConstraints.BOTH;
			gbc_panelLavoratori.gridheight = 2;
			gbc_panelLavoratori.insets = new Insets(10, 10, 10, 10);
			gbc_panelLavoratori.gridx = 0;
			gbc_panelLavoratori.gridy = 0;
			panelContainerLavoratori.add(getPanelLavoratori(), gbc_panelLavoratori);

			// Gives the workers box an 800x600 preferred size. The outer GridBagLayout has no
			// weights or fill, so the box keeps this size instead of stretching.
			panelContainerLavoratori.setPreferredSize(new Dimension(800, 600));
		}
		return panelContainerLavoratori;
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonCrea());
		}
		return toolBar;
	}

	private PanelLavoratori getPanelLavoratori() {
		if (panelLavoratori == null) {
			panelLavoratori = new PanelLavoratori();
		}
		return panelLavoratori;
	}


	private void clearFields() {
		getComboBoxImpresa().reset();
	}

	/**
	 * Clears the current selection before loading the active companies visible to the session
	 * user.
	 */
	public void update() {
		clearFields();
		getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
	}

	public void updateFields() {
	}

	private UFlatButton getButtonCrea() {
		if (buttonCrea == null) {
			buttonCrea = new UFlatButton("Genera", "gear_run");
			buttonCrea.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// GalrodorApp runs the Task that actionCrea returns. A Task of the Swing
					// Application Framework is a SwingWorker, so the letters are generated off the
					// event thread.
					GalrodorApp.runtTask(actionCrea());
				}
			});
		}
		return buttonCrea;
	}

	private ComboBoxImpresa getComboBoxImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
			comboBoxImpresa.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onChangeImpresa();
				}
			});
		}
		return comboBoxImpresa;
	}

	private void onChangeImpresa() {
		Impresa impresa = getImpresa();
		getPanelLavoratori().setImpresa(impresa);
	}

	private Impresa getImpresa() {
		return getComboBoxImpresa().getImpresa();
	}

	private void creaLettere() {
		// If the list is empty, a warning is shown and no file is written.
		List<Lavoratore> lavList = getPanelLavoratori().getLavoratori();
		if (ListUtils.isNotEmpty(lavList)) {
			// Each worker's IOException or XDocReportException is caught inside the loop. That
			// failure is reported by name, and the remaining workers are still processed.
			for (Lavoratore lav : lavList) {
				try {
					creaLettera(lav);
				}
				catch (IOException e) {
					e.printStackTrace();
					Global.showError(Global.addHtmlTags("Errore durante la generazione della lettera di assunzione per <b>" + lav.toString() + "</b>"));
				}
				catch (XDocReportException e) {
					e.printStackTrace();
					Global.showError(Global.addHtmlTags("Errore durante la generazione della lettera di assunzione per <b>" + lav.toString() + "</b>"));
				}
			}
			// Runs after the loop whenever the list was not empty, even if some letters failed.
			Global.showInfo(Global.addHtmlTags("Procedura terminata, i file sono stati salvati nella cartella<br/>" + "<i>" + DEST_FOLDER + "</i>"));
			MyDesktopIntegration.openFolder(DEST_FOLDER);
		}
		else {
			Global.showWarning("Aggiungere almeno un lavoratore");
		}
	}

	private void creaLettera(final Lavoratore lav) throws IOException, XDocReportException {
		// The template name is fixed and read from the models path. The output name joins the
		// worker's surname-name and the company denomination, e.g. worker "X Y" at company "Z"
		// gives lettera_assunzione_X Y_Z.odt. A second run for the same pair overwrites that file,
		// because FileOutputStream truncates it.
		final String inputFilename = OOModel.getModelsFullPath() + Config.dirSeparator + "lettera_assunzione_2.odt";
		final String outFileName = DEST_FOLDER + Config.dirSeparator + "lettera_assunzione_" + lav.getCognomeNome() + "_" + lav.getToImpresa().getDenominazione() + ".odt";

		final InputStream isInputFile = new FileInputStream(inputFilename);
		// Loads the ODT with Velocity as its template engine. The worker's data is supplied by the
		// context built next.
		final IXDocReport report = XDocReportRegistry.getRegistry().loadReport(isInputFile, TemplateEngineKind.Velocity);
		final IContext context = OOModel.getVelocityContext(report, lav);
		// The output file is created and filled only when OOModel returns a context. Otherwise no
		// file is written for this worker.
		if (context != null) {
			final OutputStream osOutputFile = new FileOutputStream(new File(outFileName));
			report.process(context, osOutputFile);
			isInputFile.close();
			osOutputFile.close();
		}
	}


	/**
	 * Marked as a framework action. Each call returns a new task, so each click starts its own
	 * run.
	 */
	@Action
	public Task actionCrea() {
		return new BackgroundTaskCrea();
	}


	private class BackgroundTaskCrea extends Task<Object, Void> {

		public BackgroundTaskCrea() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Creazione lettere di assunzione in corso...");
			creaLettere();
			return null;
		}

		/**
		 * Called on the event thread after doInBackground returns normally. It clears the
		 * status-bar message set at the start.
		 */
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

}

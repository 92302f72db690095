/*
 * Adds a toolbar to the worker list panel for batch payslip work: computing positions through a
 * processing dialog, building PDF payslip bundles, and publishing payslips to the HR server
 * through the web services. The period comes from the inherited selection, either month and year
 * or a date range, and both the processing dialog and the PDF dialog are built from it. When the
 * processing dialog finishes, it reruns the filters to refresh the table. Publishing runs in a
 * background task that, for each position in the inherited worker-to-positions map, builds a PDF
 * for each stored payslip and exports it.
 */
package it.galrodor.paghe.gui.operazionimassive.cedolini;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.gui.attivitamensili.situazione.PanelLavoratori;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.reporting.forms.FormsManager;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.MyButtotExportToServer;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.TimeInterval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.Task;

public class PanelOperazioniMassiveCedolini extends PanelLavoratori {

	private MyToolBar toolBar = null;
	private UFlatButton buttonElaboraCedolini = null;
	private MyButtonPdf buttonCreaPdfCedolini = null;
	private MyButtotExportToServer buttonPublishGalrodorHr;


	public PanelOperazioniMassiveCedolini() {
		super("Cedolini");
		addToolbar(getToolBar());
	}

	/**
	 * The toolbar and its buttons are created lazily, once, and the buttons are added in a fixed
	 * order: compute, PDF, publish.
	 */
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonElaboraCedolini());
			toolBar.addButton(getButtonCreaPdfCedolini());
			toolBar.addButton(getButtonPublishGalrodorHr());
		}
		return toolBar;
	}

	private UFlatButton getButtonElaboraCedolini() {
		if (buttonElaboraCedolini == null) {
			buttonElaboraCedolini = new UFlatButton("Elabora", "gear_run");
			buttonElaboraCedolini.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showDialogElaborazioni();
				}
			});
		}
		return buttonElaboraCedolini;
	}

	private MyButtonPdf getButtonCreaPdfCedolini() {
		if (buttonCreaPdfCedolini == null) {
			buttonCreaPdfCedolini = new MyButtonPdf("Crea PDF cedolini");
			buttonCreaPdfCedolini.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showDialogFascicolo();
				}
			});
		}
		return buttonCreaPdfCedolini;
	}

	protected MyButtotExportToServer getButtonPublishGalrodorHr() {
		if (buttonPublishGalrodorHr == null) {
			buttonPublishGalrodorHr = new MyButtotExportToServer("Pubblica su Galrodor HR");
			// Starts disabled; enableButtons toggles only the other two buttons, so table updates
			// leave this one's state as it is.
			buttonPublishGalrodorHr.setEnabled(false);
			buttonPublishGalrodorHr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onButtonPublishGalrodorHr();
				}
			});
		}
		return buttonPublishGalrodorHr;
	}

	/**
	 * The task is started before the diagnostics dialog is shown; the task writes its export
	 * messages to that dialog's panel.
	 */
	private void onButtonPublishGalrodorHr() {
		if (Global.showConfirm("Vuoi esportare in Galrodor HR i cedolini?")) {
			Dialog_Diagnostica dialog = new Dialog_Diagnostica();
			GalrodorApp.runtTask(backgroundPublishCedolini(dialog, map));
			dialog.showDialog();
		}
	}

	@Action
	public Task backgroundPublishCedolini(Dialog_Diagnostica dialog, Map<Lavoratore, List<Posizionelavoratore>> map) {
		return new BackgroundTaskPublishCedolini(GalrodorApp.getApp(), dialog, map);
	}

	/**
	 * doInBackground walks the panel's map field itself, not the constructor argument, and
	 * publishes every stored payslip of every listed position; an IOException from one payslip
	 * ends the loop and the task.
	 */
	private class BackgroundTaskPublishCedolini extends Task<Object, Void> {

		private Dialog_Diagnostica dialog = null;


		public BackgroundTaskPublishCedolini(Application app, Dialog_Diagnostica dialog, Map<Lavoratore, List<Posizionelavoratore>> map) {
			super(app);
			this.dialog = dialog;
		}

		@Override
		protected Object doInBackground() throws IOException {
			GalrodorApp.printOnStatusBar("Esportazione cedolini in corso...");
			if (map != null) {
				for (Map.Entry<Lavoratore, List<Posizionelavoratore>> pair : map.entrySet()) {
					List<Posizionelavoratore> posLavList = pair.getValue();
					for (Posizionelavoratore posLav : posLavList) {
						List<Cedolino> cedoliniPerPos = Cedolino.getList(posLav);
						for (Cedolino cedolino : cedoliniPerPos) {
							GalrodorApp.printOnStatusBar("Esportazione cedolino in corso...");
							publishCedolino(this.dialog, cedolino);
						}
					}
				}
			}
			return null;
		}

		/**
		 * Clears the status bar text that was set during the export.
		 */
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

	/**
	 * Rebuilds a calculation payslip from the stored payslip's position and sheet type, because
	 * PDF creation works on that type. When creaPdf returns null, no export is attempted.
	 */
	private void publishCedolino(Dialog_Diagnostica dialog, Cedolino cedolino) throws IOException {
		Posizionelavoratore posLav = cedolino.getToPosizionelavoratore();
		it.galrodor.paghe.logic.cedolino.Cedolino pojoCedolino = it.galrodor.paghe.logic.cedolino.Cedolino.factory(posLav, cedolino.getIdtipofoglio().shortValue());
		String fullFilePath = creaPdf(pojoCedolino);
		if (fullFilePath != null) {
			File file = new File(fullFilePath);
			WebServicesGui.webServices.esportaCedolino(file, dialog.getPanelCenter(), posLav, pojoCedolino.getIdTipoFoglio());
		}
	}
	
	/**
	 * A null payslip shows an error asking to compute the payroll first and returns null.
	 */
	protected static String creaPdf(it.galrodor.paghe.logic.cedolino.Cedolino cedolino) throws IOException {
		String strFile = null;
		if (cedolino == null) {
			String msg = "Impossibile continuare. Verificare di aver elaborato prima la busta paga.";
			Global.showError(msg);
		} else {
			strFile = creaPdf2(cedolino);
		}
		return strFile;
	}
	
	/**
	 * Form setup and number assignment run before FormsManager fills the document. The single
	 * payslip is wrapped in a list because FormsManager takes a list. The timestamp comes from the
	 * configuration panel, and the returned path is chosen from the errors collected during fill.
	 */
	private static String creaPdf2(it.galrodor.paghe.logic.cedolino.Cedolino cedolino) throws IOException {
		String strFile = "";
		cedolino.initForm();
		cedolino.verificaEAssegnaNumerazione();
		List<PdfDataDocument> cedolini = new ArrayList<PdfDataDocument>();
		cedolini.add(cedolino);
		FormsManager manager = new FormsManager(cedolini);
		manager.setTimeStamp(Global.panelsManager.getJPanelConfigurazione().getTimeStamp());
		manager.fill();
		final HashMap<String, FormsManager.ERROR> mapError = manager.getErrorsMap();
		strFile = manager.getFileToOpen(mapError);
		return strFile;
	}


	@Override
	protected void afterTableUpdate() {
		boolean btnEnabled = false;
		// Compute and PDF buttons are enabled only when the table has at least one row.
		int rows = getTable().getRowCount();
		if (rows > 0) {
			btnEnabled = true;
		}
		enableButtons(btnEnabled);
	}

	public void enableButtons(boolean b) {
		getButtonElaboraCedolini().setEnabled(b);
		getButtonCreaPdfCedolini().setEnabled(b);
	}

	/**
	 * Month mode needs mese > 0 and anno > 0; date mode needs both dates. Example: month 3 with
	 * year 0 leaves bOk false and shows the selection warning.
	 */
	private void showDialogElaborazioni() {
		Impresa impresa = getImpresaSelezionata();
		if (impresa != null) {
			boolean bOk = false;
			int anno = 0;
			int mese = 0;
			TimeInterval ti = null;
			if (isPerMese()) {
				mese = getMeseSelezionato();
				if (mese > 0) {
					anno = getAnnoSelezionato();
					if (anno > 0) {
						bOk = true;
					}
				}
			} else { // perDate
				if (!bOk) {
					Calendar dal = getDalSelezionato();
					Calendar al = getAlSelezionato();
					if (dal != null && al != null) {
						ti = new TimeInterval(dal, al);
						if (ti!= null) {
							bOk = true;
						}
					}
				}
			}
			if (!bOk) {
				Global.showWarning("Selezionare mese/anno oppure il periodo");
			}

			if (bOk) {
				DialogElaborazionePosizioni dialog = null;
				if (isPerMese()) {
					Sedeimpresa sede = getSedeSelezionata();
					// afterDone reruns the filters, so the table shows the positions just
					// computed.
					dialog = new DialogElaborazionePosizioni(impresa, sede, mese, anno) {
						@Override
						public void afterDone() {
							GalrodorApp.runtTask(actionApplyFilters());
						}
					};
				} else {
					dialog = new DialogElaborazionePosizioni(impresa, ti) {
						@Override
						public void afterDone() {
							GalrodorApp.runtTask(actionApplyFilters());
						}
					};
				}
				dialog.showDialog();
			}
		} else {
			Global.showWarning("Selezionare l'impresa");
		}
	}

	/**
	 * Unlike showDialogElaborazioni, a missing month and a missing year get separate warnings;
	 * both branches pass the panel's map to the dialog.
	 */
	private void showDialogFascicolo() {
		Impresa impresa = getImpresaSelezionata();
		if (impresa != null) {
			if (isPerMese()) {
				int mese = getMeseSelezionato();
				if (mese > 0) {
					int anno = getAnnoSelezionato();
					if (anno > 0) {
						Sedeimpresa sede = getSedeSelezionata();
						DialogFascicoloCedolini dialog = new DialogFascicoloCedolini(impresa, sede, mese, anno, map);
						dialog.showDialog();
					} else {
						Global.showWarning("Selezionare l'anno");
					}
				} else {
					Global.showWarning("Selezionare il mese");
				}
			} else {
				// In date mode both dates must be set before the interval is built, as in
				// showDialogElaborazioni.
				Calendar dal = getDalSelezionato();
				Calendar al = getAlSelezionato();
				if (dal != null && al != null) {
					TimeInterval ti = new TimeInterval(dal, al);
					DialogFascicoloCedolini dialog = new DialogFascicoloCedolini(impresa, ti, map);
					dialog.showDialog();
				} else {
					Global.showWarning("Selezionare il periodo");
				}
			}
		} else {
			Global.showWarning("Selezionare l'impresa");
		}
	}

}

/*
 * Runs a batch over the workers returned by a GestionePosizioni as a background Task of the
 * application framework, reporting progress to a diagnostic dialog. The constructor swaps the
 * dialog's own cancel button for an "Interrompi" button that cancels the task. doInBackground
 * disables the dialog's buttons, runs elabora, then re-enables them. For each worker, elabora
 * first calls createPosSub, then fetches that worker's positions and passes each one to
 * elaboraPosizione. A successful run clears the status bar and hands control to the subclass
 * through afterDone.
 */
package it.galrodor.paghe.gui.operazionimassive.cedolini;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.util.lang.ListUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.application.Task;

public abstract class BackgroundTaskPdfCedolini extends Task<Object, Void> {

	private final static Logger LOGGER = Logger.getLogger(BackgroundTaskPdfCedolini.class.getName());

	private GestionePosizioni gestPos = null;
	
	private Dialog_Diagnostica dialogDiag = null;
	private MyButtonAnnulla buttonInterrompi = null;
			
	public BackgroundTaskPdfCedolini(GestionePosizioni gestPos, Dialog_Diagnostica dialogDiag) {
		super(GalrodorApp.getApp());
		this.gestPos = gestPos;
		this.dialogDiag = dialogDiag;
		init();
	}
	
	/**
	 * Called from the constructor, so the dialog must already exist; the stop button is created
	 * here through its lazy getter and added to the toolbar once per task.
	 */
	private void init() {
		this.dialogDiag.hideButtonAnnulla();
		this.dialogDiag.getToolBar().addButton(getButtonInterrompi());
	}

	/**
	 * Creates the button lazily and only once, so init, cancelTask and doInBackground all enable
	 * or disable the same instance.
	 */
	public MyButtonAnnulla getButtonInterrompi() {
		if (this.buttonInterrompi == null) {
			this.buttonInterrompi = new MyButtonAnnulla();
			this.buttonInterrompi.setText("Interrompi");
			this.buttonInterrompi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelTask();
				}
			});
		}
		return this.buttonInterrompi;
	}

	/**
	 * Gives the dialog's buttons back to the user at once, because doInBackground re-enables them
	 * only after elabora returns; cancel(true) marks the task cancelled, and elabora checks that
	 * before each next worker.
	 */
	private void cancelTask() {
		getButtonInterrompi().setEnabled(false);
		this.dialogDiag.setButtonsEnabled(true);
		this.cancel(true);
		this.dialogDiag.getPanelCenter().writeWarning("Operazione interrotta dall'utente");
	}
	
	@Override
	protected Object doInBackground() {
		GalrodorApp.printOnStatusBar("Elaborazione posizioni in corso...");
		this.dialogDiag.setButtonsEnabled(false);
		elabora();
		getButtonInterrompi().setEnabled(false);
		this.dialogDiag.setButtonsEnabled(true);
		return null;
	}  


	public void elabora() {
		List<Lavoratore> lavoratori = this.gestPos.getLavoratori();
		if (ListUtils.isEmpty(lavoratori)){
			this.gestPos.writeWarning("Nessun lavoratore");
		}
		else {
			int sizeLav;
			int countLav;
			float percLav;
			int sizePos;
			int countPos;
			float percPos;
						
			countLav = 0;
			sizeLav = lavoratori.size();
	        for(Lavoratore lavoratore: lavoratori) {
				// "Interrompi" cancels the task: no further worker is processed after it.
				if (isCancelled()) {
					break;
				}
				try {		
					countLav ++;
					CayennePoConnection.printDiagnostic2();
					if (countLav % 100 == 0) {
						// Ogni 100 lavoratori imposta un nuovo DataContext e richiede la garbage collection per liberare memoria.
						CayennePoConnection.getCayenne().setDataContext(CayennePoConnection.getRuntime().newContext());
						System.gc();
						CayennePoConnection.printDiagnostic();
					}
					// The float cast avoids integer division: worker 37 of 200 gives 18.5, shown
					// as 18%.
					percLav = (countLav / (float)sizeLav) * 100;
					LOGGER.log(Level.INFO, "Elaboro lavoratore #" + countLav + " di " + sizeLav + " (" + (int)percLav + "%)\n");
					setProgress((int)percLav);
					setMessage(((int)percLav) + "%");
					this.gestPos.createPosSub(lavoratore);
					List<Posizionelavoratore> posLavList = this.gestPos.getPosizioni(lavoratore);
					if (ListUtils.isNotEmpty(posLavList)){
						countPos = 0;
						sizePos = posLavList.size();
						// Progress is reused for positions and overwrites the worker figure:
						// worker 3 of 4 shows 75%, then its positions 1 and 2 of 2 show 50% and
						// 100%.
						for(Posizionelavoratore posLav : posLavList) {
							countPos ++;
							percPos = (countPos / (float)sizePos) * 100;
							LOGGER.log(Level.INFO, "Elaboro posizioni #" + countPos + " di " + sizePos + " (" + (int)percPos + "%)\n");
							setProgress((int)percPos);
							setMessage(((int)percPos) + "%");
							this.gestPos.elaboraPosizione(posLav);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
			
	/**
	 * Called by the framework after doInBackground returns normally; the subclass continues from
	 * here in afterDone.
	 */
	protected void succeeded(Object result) {
		GalrodorApp.printOnStatusBar("");
		afterDone();
	}
	
	public abstract void afterDone();
	
}

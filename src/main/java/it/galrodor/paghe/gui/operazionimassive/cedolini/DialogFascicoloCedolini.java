/*
 * Collects options in a dialog and then builds a FascicoloCedolini PDF for one company in a
 * background task. One constructor fixes a month and year, the other a TimeInterval.
 * startOperation picks the per-month builder when both month and year are positive and the
 * per-period builder otherwise. confirm hides the dialog and starts the nested task, whose
 * doInBackground calls startOperation. That method reads the checkboxes and the sheet-type combo,
 * creates the PDF from the worker-to-positions map and a configuration timestamp, then reports the
 * saved path and opens the file, or shows an error.
 */
package it.galrodor.paghe.gui.operazionimassive.cedolini;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.reporting.FascicoloCedolini;
import it.galrodor.paghe.reporting.FascicoloCedoliniPerMese;
import it.galrodor.paghe.reporting.FascicoloCedoliniPerPeriodo;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.comboboxes.ComboBoxTipofoglio;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.ItalianBusinessCalendar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

@SuppressWarnings("serial")
public class DialogFascicoloCedolini extends MyJDialog {
	
	private MyPanelBase panelCenter = null;

	private MyCheckBox checkBoxDoppioCedolino = null;
	private MyCheckBox checkBoxNotaContabile = null;
	private MyCheckBox checkBoxAssegnaProgrNumUnica = null;

	private Impresa impresa = null;
	private Sedeimpresa sede = null;
	/**
	 * Both stay 0 when the period constructor is used, which makes startOperation choose the
	 * per-period builder.
	 */
	private int mese = 0;
	private int anno = 0;
	/**
	 * Null when the month constructor is used; read only on the per-period path.
	 */
	private TimeInterval ti = null;
	
	/**
	 * Workers in insertion order, each with the positions to include; passed as is to creaPdf.
	 */
	private LinkedHashMap<Lavoratore, List<Posizionelavoratore>> map;
	
	private MyCheckBox checkBoxFoglio = null;
	private ComboBoxTipofoglio comboBoxTipoFoglio = null;
	
	public DialogFascicoloCedolini(Impresa impresa, Sedeimpresa sede, int mese, int anno, LinkedHashMap<Lavoratore, List<Posizionelavoratore>> map) {
		this.impresa = impresa;
		this.sede = sede;
		this.mese = mese;
		this.anno = anno;
		this.map = map;
		this.setDialogTitle("Fascicolo cedolini - " + this.impresa.getDenominazione() + " - " + ItalianBusinessCalendar.month2StringIt(this.mese).toLowerCase() + " " + this.anno);
		addPanelCenter(getPanelCenter());
		this.setSize(700, 300);
	}

	/**
	 * Leaves mese and anno at 0, so startOperation takes the per-period branch with this interval.
	 */
	public DialogFascicoloCedolini(Impresa impresa, TimeInterval ti, LinkedHashMap<Lavoratore, List<Posizionelavoratore>> map) {
		this.impresa = impresa;
		this.ti = ti;
		this.map = map;
		this.setDialogTitle("Fascicolo cedolini - " + this.impresa.getDenominazione() + " - " + this.ti.toString2());
		addPanelCenter(getPanelCenter());
		this.setSize(700, 300);
	}

	
	
	/**
	 * Builds the options panel once: a single-column GridBagLayout with the three checkboxes in
	 * rows 0 to 2 and the sheet-type row in row 3; the duplicate-copy and numbering boxes start
	 * selected, the nota contabile box does not.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null){
			this.panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.columnWeights = new double[]{0.0};
			this.panelCenter.setLayout(gbl_panelCenter);
			{
				this.checkBoxDoppioCedolino = new MyCheckBox("Crea la doppia copia di ogni cedolino");
				this.checkBoxDoppioCedolino.setSelected(true);
				GridBagConstraints gbc_checkBoxDoppioCedolino = new GridBagConstraints();
				gbc_checkBoxDoppioCedolino.anchor = GridBagConstraints.WEST;
				gbc_checkBoxDoppioCedolino.insets = new Insets(10, 10, 5, 10);
				gbc_checkBoxDoppioCedolino.gridx = 0;
				gbc_checkBoxDoppioCedolino.gridy = 0;
				this.panelCenter.add(this.checkBoxDoppioCedolino, gbc_checkBoxDoppioCedolino);
			}
			{
				this.checkBoxAssegnaProgrNumUnica = new MyCheckBox("Assegna progressivo seguendo la numerazione unica");
				this.checkBoxAssegnaProgrNumUnica.setSelected(true);
				GridBagConstraints gbc_checkBoxAssegnaProgrNumUnica = new GridBagConstraints();
				gbc_checkBoxAssegnaProgrNumUnica.anchor = GridBagConstraints.WEST;
				gbc_checkBoxAssegnaProgrNumUnica.insets = new Insets(5, 10, 5, 10);
				gbc_checkBoxAssegnaProgrNumUnica.gridx = 0;
				gbc_checkBoxAssegnaProgrNumUnica.gridy = 1;
				this.panelCenter.add(this.checkBoxAssegnaProgrNumUnica, gbc_checkBoxAssegnaProgrNumUnica);
			}
			{
				this.checkBoxNotaContabile = new MyCheckBox("Aggiungi la nota contabile");
				GridBagConstraints gbc_checkBoxNotaContabile = new GridBagConstraints();
				gbc_checkBoxNotaContabile.anchor = GridBagConstraints.WEST;
				gbc_checkBoxNotaContabile.insets = new Insets(5, 10, 5, 10);
				gbc_checkBoxNotaContabile.gridx = 0;
				gbc_checkBoxNotaContabile.gridy = 2;
				this.panelCenter.add(this.checkBoxNotaContabile, gbc_checkBoxNotaContabile);
			}
			{
				MyPanelBase panelFoglio = new MyPanelBase();
				GridBagConstraints gbc_panelFoglio = new GridBagConstraints();
				gbc_panelFoglio.insets = new Insets(5, 10, 0, 10);
				gbc_panelFoglio.fill = GridBagConstraints.BOTH;
				gbc_panelFoglio.gridx = 0;
				gbc_panelFoglio.gridy = 3;
				this.panelCenter.add(panelFoglio, gbc_panelFoglio);
				GridBagLayout gbl_panelFoglio = new GridBagLayout();
				gbl_panelFoglio.columnWidths = new int[]{0, 0, 0};
				gbl_panelFoglio.rowHeights = new int[]{0, 0};
				// The combo column gets weight 1.0, so it takes all extra width while the checkbox
				// column keeps its preferred size.
				gbl_panelFoglio.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
				gbl_panelFoglio.rowWeights = new double[]{0.0, Double.MIN_VALUE};
				panelFoglio.setLayout(gbl_panelFoglio);
				GridBagConstraints gbc_checkBoxFoglio = new GridBagConstraints();
				gbc_checkBoxFoglio.insets = new Insets(0, 0, 0, 5);
				gbc_checkBoxFoglio.gridx = 0;
				gbc_checkBoxFoglio.gridy = 0;
				panelFoglio.add(getCheckBoxFoglio(), gbc_checkBoxFoglio);
				GridBagConstraints gbc_comboBoxTipoFoglio = new GridBagConstraints();
				gbc_comboBoxTipoFoglio.fill = GridBagConstraints.HORIZONTAL;
				gbc_comboBoxTipoFoglio.gridx = 1;
				gbc_comboBoxTipoFoglio.gridy = 0;
				panelFoglio.add(getComboBoxTipoFoglio(), gbc_comboBoxTipoFoglio);
			}
		}
		return this.panelCenter;
	}
	
	private MyCheckBox getCheckBoxFoglio() {
		if (this.checkBoxFoglio == null) {
			this.checkBoxFoglio = new MyCheckBox("Stampa solo fogli");
			this.checkBoxFoglio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					checkBoxFoglioChanged();
				}
			});
		}
		return this.checkBoxFoglio;
	}
	
	/**
	 * The combo starts disabled and becomes usable only once checkBoxFoglio is ticked, through
	 * checkBoxFoglioChanged.
	 */
	private ComboBoxTipofoglio getComboBoxTipoFoglio() {
		if (this.comboBoxTipoFoglio == null) {
			this.comboBoxTipoFoglio = new ComboBoxTipofoglio();
			this.comboBoxTipoFoglio.load(Tipofoglio.getAll(false));
			this.comboBoxTipoFoglio.setEnabled(false);
		}
		return this.comboBoxTipoFoglio;
	}
	
	/**
	 * Returns null whenever the "Stampa solo fogli" box is unticked, even if a type was picked
	 * earlier, so setTipoFoglio then receives null.
	 */
	private Tipofoglio getTipoFoglio() {
		Tipofoglio tipo = null;
		if (this.getCheckBoxFoglio().isSelected()){
			tipo = this.getComboBoxTipoFoglio().getTipofoglio();
		}
		return tipo;
	}
	
	/**
	 * Clears any earlier choice on every toggle, so unticking and ticking again starts from an
	 * empty selection.
	 */
	private void checkBoxFoglioChanged() {
		this.getComboBoxTipoFoglio().reset();
		this.getComboBoxTipoFoglio().setEnabled(this.getCheckBoxFoglio().isSelected());
	}
	
	/**
	 * The dialog is hidden before the task is handed to the application and disposed right after;
	 * startOperation reads the checkbox states later, which Swing components still hold after
	 * dispose.
	 */
	@Override
	public void confirm() {
		{
			setConfirmed(true);
			setVisible(false);		
			GalrodorApp.runtTask(runBackgroundAction());
			this.dispose();
		}
	}
	
	private void startOperation(){
		try{
			FascicoloCedolini cm = null;
			// Both values must be positive for the per-month builder; with the period constructor
			// they are 0, so the else branch runs.
			if (this.mese > 0 && this.anno > 0){
				cm = new FascicoloCedoliniPerMese(this.anno, this.mese);
				cm.setAggiungiNotaContabile(this.checkBoxNotaContabile.isSelected());
			}
			else {
				cm = new FascicoloCedoliniPerPeriodo(this.ti);
				// The nota contabile checkbox applies only to the per-month builder; a period
				// build always gets false.
				cm.setAggiungiNotaContabile(false);
			}
			cm.setCedolinoDoppio(this.checkBoxDoppioCedolino.isSelected());
			cm.setAssegnaProgrNumUnica(this.checkBoxAssegnaProgrNumUnica.isSelected());
			cm.setTipoFoglio(getTipoFoglio());
			// The timestamp comes from the configuration panel and goes to creaPdf together with
			// the company and the map.
			Timestamp timeStamp = Global.panelsManager.getJPanelConfigurazione().getTimeStamp();
			Path pdfFile = cm.creaPdf(this.impresa, map, timeStamp);
			// A null path counts as a failed build; an IOException from writing gets its own
			// disk-error message, and any other exception gets a generic one.
			if (pdfFile != null){
				String message = "Il file è stato salvato nella cartella" + Consts.NEW_LINE + pdfFile.toAbsolutePath();
				Global.showInfo(message );
				MyDesktopIntegration.openWithDefaultApp(pdfFile.toFile());
			}
			else {
				Global.showError("Errore durante l'elaborazione");
			}
		}
		catch (IOException ex){
			ex.printStackTrace();
			Global.showError("Errore di scrittura su disco. Verificare permessi, spazio libero o se il file è già aperto.");
		}
		catch (Exception ex){
			ex.printStackTrace();
			Global.showError("Errore");
		}
	}
	
	
	/**
	 * Each call returns a new instance of the nested task below, not of the abstract top-level
	 * class with the same name in this package.
	 */
	@Action 
	public Task runBackgroundAction(){
		return new BackgroundTaskPdfCedolini();
	}
    private class BackgroundTaskPdfCedolini extends Task<Object, Void> {
    	public BackgroundTaskPdfCedolini() {
    		super(GalrodorApp.getApp());
    	}
    	@Override 
    	protected Object doInBackground() {
    		startOperation();
    		return null;
    	}  
        /**
         * Left empty because startOperation already shows both results and errors itself.
         */
        protected void succeeded(Object result) {
        }
    }    


	
	
}

/*
 * Master-detail Swing panel that lists the absences (Assenza) of the subordinate position held in
 * Global.session and edits the selected one in a PanelGestioneDett. New absences come from
 * DialogNuovaAssenza, either as one record with its options or as a quick load of single-day
 * records built from a list of day numbers. Each write is committed at once, then the table is
 * reloaded from the session position and the new record is reselected. Adding, deleting, saving
 * and wiping run only when the session position exists and checkEditable() returns true. The
 * toolbar also opens INPS indemnity details, builds a coverage PDF in a background task and moves
 * on to attendance.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratorestat;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsTipoapplcongedoparore;
import it.galrodor.paghe.logic.paghe.Malattiainfortunio;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.SettimanaEvento;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.reporting.html2pdf.ReportMaster;
import it.galrodor.paghe.reporting.html2pdf.coperture.ModelCoperture;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.MyButtonDettaglio;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.swing.model.ModelAssenza;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.NumberExpression;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelGestione extends MyMasterDetailPanel {

	private static final Logger LOGGER = Logger.getLogger(PanelGestione.class.getName());

	/**
	 * Created lazily by getPanelDetail and given this panel, so the detail view works on the same
	 * table selection.
	 */
	private PanelGestioneDett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco assenze";

	private MyButtonDettaglio buttonIndennInps = null;
	
	private MyButtonAzzera buttonAzzera = null;
	
	private MyButtonPdf buttonPdfCoperture = null;
	
	private UFlatButton buttonAvanti = null;
	
	/**
	 * The table model is fixed here, before the detail panel and the toolbar buttons are attached.
	 */
	public PanelGestione() {
		super(new ModelAssenza());
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		getPanelTable().getToolBar().addButton(getButtonIndennInps());
		getPanelTable().getToolBar().addButton(getButtonAzzera());
		getPanelTable().getToolBar().addButton(getButtonPdfCoperture());
		getPanelTable().getToolBarWizard().addButton(getButtonAvanti());
	}
	
	/**
	 * The INPS button is enabled only when a row is selected and that absence has an Assenzainps
	 * record; with no selection it stays disabled.
	 */
	protected void enableButtons() {
		boolean bEnabled = false;
		Assenza assenza = getAssenza();
		if(assenza != null){
			if(assenza.getToAssenzainps() != null){
				bEnabled = true;
			}
		}
		getButtonIndennInps().setEnabled(bEnabled);
	}

	/**
	 * Each button getter builds its button and listener once and returns the same instance
	 * afterwards.
	 */
	private MyButtonDettaglio getButtonIndennInps() {
		if (buttonIndennInps == null) {
			buttonIndennInps = new MyButtonDettaglio();
			buttonIndennInps.setText("Indennità Inps");
			buttonIndennInps.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					showDettIndennInps();
				}
			});
		}
		return buttonIndennInps;
	}
	
	private MyButtonAzzera getButtonAzzera() {
		if (buttonAzzera == null) {
			buttonAzzera = new MyButtonAzzera();
			buttonAzzera.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					azzera();
				}
			});
		}
		return buttonAzzera;
	}

	private MyButtonPdf getButtonPdfCoperture() {
		if(buttonPdfCoperture == null){
			buttonPdfCoperture = new MyButtonPdf("Visualizza coperture");
			buttonPdfCoperture.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The task from actionCreaPdfCoperture is handed to GalrodorApp.runtTask, so
					// the PDF is built in doInBackground and not inline in the listener.
					GalrodorApp.runtTask(actionCreaPdfCoperture());
				}
			});
		}
		return buttonPdfCoperture;
	}
	
	private UFlatButton getButtonAvanti() {
		if (buttonAvanti == null) {
			buttonAvanti = new UFlatButton("Vai alle presenze", "view_next");
			buttonAvanti.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					Navigation.goToSubPresenze();
				}
			});
		}
		return buttonAvanti;
	}
	
	private PanelGestioneDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelGestioneDett(this);
		}
		return panelDett;
	}

	/**
	 * get current assenza (the one selected in the table)
	 */
	public Assenza getAssenza(){
		Assenza assenza = null;
		IDataObject obj = getSelectedDataObject();
		if(obj != null){
			assenza = (Assenza) obj;
		}
		return assenza;
	}
	
	/**
	 * set current assenza (select it in the table)
	 * @param assenza
	 */
	public void setAssenza(Assenza assenza){
		setSelectedDataObject(assenza);
	}

	/**
	 * The dialog's selected tab picks the path: index 0 inserts one absence with its options,
	 * index 1 quick-loads single-day absences; any other index creates nothing and only refreshes
	 * the table.
	 */
	@Override
	public void addElement() {
		Assenza assenza = null;
		Posizionesubordinato posSub = getPosizioneSub();
		if(posSub != null && posSub.checkEditable()){
			DialogNuovaAssenza dialog = new DialogNuovaAssenza();
			dialog.initDialog(posSub);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				int index = dialog.getPanelCenter().getSelectedIndex();
				Datoretributivo datoretrib = getDatoRetributivo();
				if (index == 0) {
					PanelNuovaAssenzaInserimento panelAssenza = dialog.getPanelInserimentoAssenza();
					Tipoassenza tipoAss = panelAssenza.getTipoAssenzaSel();
					Date dal = panelAssenza.getDal();
					Date al = panelAssenza.getAl();
					int opzioneAssenza = panelAssenza.getSelectedOpzioneAssenza();
					boolean bEff = panelAssenza.isCalcoloEffettivo();
					boolean bArrot = panelAssenza.isArrotondamento();
					String motivo = panelAssenza.getMotivo();
	
					PanelNuovaAssenzaInserimento.InfoAggType infoAggType = panelAssenza.getInfoAggType();
					if (infoAggType != null) {
						if (infoAggType == PanelNuovaAssenzaInserimento.InfoAggType.CF) {
							// @todo Gestire "altrioEntriesDa"
						} else if (infoAggType == PanelNuovaAssenzaInserimento.InfoAggType.DATE_OR_CF) {
							// @todo Gestire "altriDates"
						}
					}
					
					// The reason is stored upper-cased.
					motivo = motivo.toUpperCase();
					
					assenza = Assenza.create(datoretrib, tipoAss, dal, al, motivo, Conversion.intToShort(opzioneAssenza));
					if (assenza != null) {
						assenza.setCalcoloeffettivo(Conversion.toShort(bEff));
						assenza.setArrotondamento(Conversion.toShort(bArrot));
						Assenzainps assenzaInps = assenza.getToAssenzainps();
						if(assenzaInps != null){
							// A null RMG option is not stored, but it still differs from STANDARD,
							// so a non-null custom RMG value is applied in that case too.
							Assenzainps.OpzioneRmg opzioneRmg = dialog.getOpzioneRmg();
							if(opzioneRmg != null){
								assenzaInps.setOpzionermg(Conversion.toShort(opzioneRmg.getValue()));
							}
							if(opzioneRmg != Assenzainps.OpzioneRmg.STANDARD){
								BigDecimal rmgCustom = dialog.getCustomRmgValue();
								if(rmgCustom != null){
									assenzaInps.setRmg(rmgCustom);
								}
							}
						}
						
						// The absence is committed first; createAndCommitOther then reads its
						// start date and worker and commits again.
						CayennePoConnection.myCommit(0);
	
						createAndCommitOther(assenza);
						
						
						// Visualizzo una finestra di dialogo informativa
						// soltanto nel caso di congedo parentale a ore.
						InpsEvento evento = assenza.getToInpsEvento();
						// The notice appears only for hourly parental leave events, and only when
						// the position's default previdential position has no leave application
						// type set.
						if(evento != null && evento.isCongedoParentaleOrario()){
							Posizioneprevidenziale posPrev = Posizioneprevidenziale.getOrCreateDefault(posSub);
							if (posPrev != null) {
								InpsTipoapplcongedoparore tipoCong = posPrev.getToInpsTipoapplcongedoparore();
								if(tipoCong == null){
									String msg = "L'assenza con evento inps <b>" + evento.getIdinpsevento() + "</b> è stata inserita.";
									msg += "<br/>" + "Per questa tipologia è richiesta la compilazione della maschera <i>Subordinati -> Inps -> Congedo parentale</i>";
									Global.showInfo(Global.addHtmlTags(msg));
								}
							}
						}
					}
				} else if (index == 1) {
					PanelNuovaAssenzaCaricamRapido panelAssenza = dialog.getPanelCaricamRapido();
					BigDecimal ore = panelAssenza.getTextFieldOre().getBigDecimal();
					Tipoassenza tipoAss = panelAssenza.getTipoassenzaSel();
					boolean bEff = panelAssenza.isCalcoloEffettivo();
					boolean bArrot = panelAssenza.isArrotondamento();
					// Per il caricamento rapido ricavo dal e al dalla
					// stringa "periodo"
					Posizionelavoratore pos = datoretrib.getToPosizionelavoratore();
					int mese = pos.getMeseriferimento().shortValue();
					int anno = pos.getAnnoriferimento();
					String str = panelAssenza.getTextFieldPeriodo().getText();
					NumberExpression express = new NumberExpression(str);
					List<Number> list = express.getList();
					// One absence per listed day, each starting and ending on that day: if the
					// list holds 5 and 6, two records are created, for day 5 and day 6 of the
					// reference month.
					for (Number number : list) {
						Date dal = DateUtils.giornomeseannoToDate(number.intValue(), mese, anno);
						Date al = DateUtils.giornomeseannoToDate(number.intValue(), mese, anno);
						assenza = Assenza.create(datoretrib, tipoAss, dal, al, null, null);
						if (assenza != null) {
							assenza.setOretot(ore);
							assenza.setCalcoloeffettivo(Conversion.toShort(bEff));
							assenza.setArrotondamento(Conversion.toShort(bArrot));
							// Each record is committed on its own; after the loop, assenza is the
							// last value returned by create, which is what gets selected.
							CayennePoConnection.myCommit(0);
						}
					}
					
				}
				// The table is reloaded before selecting, so the new record is present in it.
				this.updateTable();
				setAssenza(assenza);
			}
			// The dialog is disposed whether or not it was confirmed.
			dialog.dispose();
		}
	}

	@Override
	public void deleteElement() {
		Assenza assenza = getAssenza();
		Posizionesubordinato posSub = getPosizioneSub();
		if ( (assenza != null) && (posSub != null) && (posSub.checkEditable()) ){
			if (Global.showConfirm("Eliminare l'assenza selezionata ?")){
				// A linked illness/injury record is deleted and committed before the absence
				// itself is deleted.
				Malattiainfortunio mi = Malattiainfortunio.get(assenza);
				if(mi != null){
					Malattiainfortunio.delete(mi);
					CayennePoConnection.myCommit(0);
				}
				Assenza.delete(assenza);
				// Se non ci sono piú assenze nel mese elimino anche la settimana evento
				List<Assenza> assenze = Assenza.getAll(posSub);
				// When the position has no absences left, its event weeks are removed too.
				if(ListUtils.isEmpty(assenze)){
					SettimanaEvento.deleteAll(posSub);
				}
				updateTable();
			}
		}
	}

	/**
	 * Always reloads every absence of the current session position.
	 */
	public void updateTable(){		
		getPanelTable().loadTable(Assenza.getAll(getPosizioneSub()));
	}

	@Override
	public void save(){	
		Posizionesubordinato posSub = getPosizioneSub();		
		if( (posSub != null) && (posSub.checkEditable()) ){
			// Saving is delegated to the detail panel, which holds the edited values.
			getPanelDetail().save();			
		}
	}
	
	public void update() {
		// The title is the fixed text followed by the session's position title.
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForPosizioneSubordinato());
		updateTable();
	}

	private void createAndCommitOther(Assenza assenza) {
		if (assenza != null) {
			Tipocalcolo tipocalcolo = getPosizioneSub().getToTipocalcolo();
			
			if (tipocalcolo != null){
				// For day-based calculation, the worker's ordinary working hours on the absence's
				// first day are stored on the absence.
				if(tipocalcolo.isAGiorni()){
					Calendar dal = assenza.getDal(); 
					BigDecimal orelavprimogg = Presenza.countOreLavOrdinario(assenza.getLavoratore(), dal);
					assenza.setOrelavprimogg(orelavprimogg);
				}
			}
			
			// For absences in a direct-payment wage integration period, the pay record's
			// statistical worker type is set to the "NR00" entry when the absence interval covers
			// the whole reference month.
			if(assenza.isInPeriodoIntegrazioneSalarialeAPagamentoDiretto()){
				Datoretributivo dr = assenza.getToDatoretributivo();
				if(dr != null){
					int mese = getPosizioneSub().getMeseriferimento().shortValue();
					int anno = getPosizioneSub().getAnnoriferimento();
					if(assenza.getTimeInterval().isWholeMonth(mese, anno)){
						Tipolavoratorestat tipoLavStat = Tipolavoratorestat.get("NR00");
						dr.setIdtipolavoratorestat(tipoLavStat.getIdtipolavoratorestat());
					}
					else if (assenza.getTimeInterval().countDaysBetween() == TimeInterval.factoryMese(mese, anno).countDaysBetween()-1 ){
						//@todo verificare cosa fare se "dal" o "al" oppure entrambi coincidono con il giorno dell'evento
					}
				}
			}
			
			// Commits whatever was set above, even when no branch applied.
			CayennePoConnection.myCommit(0);
			
		}
	}

	private void showDettIndennInps() {
		// Opens the indemnity dialog for the selected absence with its toolbar hidden; reachable
		// only through the button that enableButtons gates.
		DialogIndennInps dialog = new DialogIndennInps(getAssenza());
		dialog.hideToolBar();
		dialog.showDialog();
	}
	
	protected void azzera() {
		Posizionesubordinato posSub = getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {
			// The prompt names the reference month; on confirm every absence of the position is
			// deleted, committed and the table reloaded.
			boolean b = it.galrodor.swing.beans.Global.showConfirm("Azzerare le assenze del mese di " + DateUtils.monthToString(posSub.getMeseriferimento()) + " ?");
			if (b) {
				Assenza.deleteAll(posSub);
				CayennePoConnection.myCommit(0);
				updateTable();
			}
		}
	}
	
	/**
	 * Read from Global.session on each call, so the panel always works on the session's current
	 * record.
	 */
	private Datoretributivo getDatoRetributivo(){
		return Global.session.getDatoretributivo();
	}
	
	protected Posizionesubordinato getPosizioneSub(){
		return Global.session.getPosizioneSub();
	}
	
	/**
	 * Returns a new task on each call, so every click runs its own PDF build.
	 */
	@Action
	public Task actionCreaPdfCoperture() {
		return new BackgroundTaskPdfCoperture();
	}

	private class BackgroundTaskPdfCoperture extends Task<Object, Void> {

		public BackgroundTaskPdfCoperture() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() {
			// The status bar shows progress while the PDF is built and is cleared in succeeded.
			GalrodorApp.printOnStatusBar("Creazione pdf coperture...");
			creaPdfCoperture();
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}
	
	private void creaPdfCoperture(){
		try {
			ModelCoperture model = new ModelCoperture(getPosizioneSub());
			// The output file is the docs directory, the separator and the model's file name plus
			// ".pdf".
			String outPath = Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + model.getOutFileName() + ".pdf";
	
			ReportMaster report = new ReportMaster(model);
			report.setPdfOutPath(outPath);
			
			// On success the path is shown and the file is opened with the default application;
			// when createPdf returns false only a warning is shown.
			if (report.createPdf()) {
				String message = "Il file è stato salvato nella cartella " + Consts.NEW_LINE + outPath;
				Global.showInfo(message);
				MyDesktopIntegration.openWithDefaultApp(outPath);			
			} else {
				Global.showWarning("Errore durante la creazione del file");
			}
		} catch (Exception e) {
			// Exceptions are only printed, so a failure shows no message to the user.
			e.printStackTrace();
		}
	}
}

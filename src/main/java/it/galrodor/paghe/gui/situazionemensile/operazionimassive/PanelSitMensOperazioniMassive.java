/*
 * A Swing panel that runs three bulk operations on the Impresa selected in the session. The first
 * loads one absence onto every editable monthly position. The second checks, and optionally
 * recomputes, each worker's addizionale comunale balance and next-year advance. The third checks
 * that the L094/L098 decontribution on the payslip also has its Uniemens record. Each button
 * gathers its inputs on the UI thread, from a dialog or from the session's current
 * Denunciaaziendale, then hands them to a Task whose doInBackground calls a run method that clears
 * the shared PanelDiagnostica and writes its log there.
 */
package it.galrodor.paghe.gui.situazionemensile.operazionimassive;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.OperazioniAnnuali;
import it.galrodor.paghe.logic.decontrib.DecontribRoot;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.IrpefAddizionalecomunale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.dialogs.DialogMeseAnno;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelSitMensOperazioniMassive extends MyPanelWithTitle {

	/**
	 * Base title; update() appends the session's company title to it on every call.
	 */
	private final String TOP_TITLE = "Operazioni massive";
	/**
	 * The diagnostics panel, toolbar and buttons stay null until their getter first builds them,
	 * so always reach them through the getters.
	 */
	private PanelDiagnostica panelDiag = null;
	private MyToolBar toolBar = null;
	private MyButtonRowAdd buttonCaricAssenza = null;
	private MyButtonRowAdd buttonRecalcFixBug = null;
	private MyButtonRowAdd buttonRecalcAddizCom = null;



	//================================================================================================================================================
	
	public PanelSitMensOperazioniMassive() {
		this.setTitle(TOP_TITLE);
		this.addPanel(getPanelDiag());
		// The diagnostics panel's own toolbar is taken after the panel is created and installed
		// next to this panel's toolbar, so both sets of controls appear together.
		final MyToolBar toolBar2 = getPanelDiag().getToolbar();
		addToolbarAndNavBar(getToolBar(), toolBar2);
	}

	//================================================================================================================================================

	private PanelDiagnostica getPanelDiag() {
		if (panelDiag == null){
			panelDiag = new PanelDiagnostica(false);
			// The title is hidden because this outer panel already shows its own title above the
			// log.
			panelDiag.hideTitle();
		}
		return panelDiag;
	}
	
	//================================================================================================================================================

	private MyToolBar getToolBar() {
		if (toolBar == null){
			toolBar = new MyToolBar();
			// The button order here sets the left-to-right order in the toolbar: absence load,
			// addizionale comunale check, anomaly check.
			toolBar.addButton(getButtonCaricAssenza());
			toolBar.addButton(getButtonRecalcAddizCom());
			toolBar.addButton(getButtonFixBug());
		}
		return toolBar;
	}

	//================================================================================================================================================
	
	private MyButtonRowAdd getButtonCaricAssenza() {
		if (buttonCaricAssenza == null){
			buttonCaricAssenza = new MyButtonRowAdd("Caricamento assenza");
			buttonCaricAssenza.setToolTipText("Caricamento assenza per tutte le posizioni del mese");
			buttonCaricAssenza.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Runs on the event thread, so the dialog opened by caricamAssenza is modal
					// there; the slow work moves to a Task afterwards.
					caricamAssenza();
				}
			});
		}
		return buttonCaricAssenza;
	}

	//================================================================================================================================================
	
	private MyButtonRowAdd getButtonRecalcAddizCom() {
		if (buttonRecalcAddizCom == null){
			buttonRecalcAddizCom = new MyButtonRowAdd("Verifica addizionale comunale");
			buttonRecalcAddizCom.setToolTipText("Verifica il saldo e l'acconto dovuto per tutti i lavoratori dell'azienda");
			buttonRecalcAddizCom.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					reaclcAddizCom();
				}
			});
		}
		return buttonRecalcAddizCom;
	}

	//================================================================================================================================================
	
	private MyButtonRowAdd getButtonFixBug() {
		if (buttonRecalcFixBug == null){
			buttonRecalcFixBug = new MyButtonRowAdd("Verifica anomalie");
			buttonRecalcFixBug.setToolTipText("Verifica e corregge anomalie");
			buttonRecalcFixBug.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					fixBug();
				}
			});
		}
		return buttonRecalcFixBug;
	}

	//================================================================================================================================================

	protected void reaclcAddizCom() {
		// Only the year is read from this dialog; any month it offers is ignored by the
		// recalculation.
		DialogMeseAnno dialog = new DialogMeseAnno(true);
		dialog.showDialog();
		if (dialog.isConfirmed()){
			// The year is copied into a local before dispose() so the Task does not depend on the
			// disposed dialog.
			final int anno = dialog.getAnno();
			dialog.dispose();
			GalrodorApp.runtTask(this.reaclcAddizComTask(anno)); // Usa una background task per evitare che l'interfaccia smetta di rispondere.
		}
	}	

	//================================================================================================================================================
	
	protected void fixBug() {
		// The month and year come from the session's current Denunciaaziendale rather than from a
		// dialog; with none loaded, the button silently does nothing.
		Denunciaaziendale denunciaAz = Global.session.getDenunciaAz();
		if (denunciaAz != null){
			final int mese = denunciaAz.getMese().shortValue();
			final int anno = denunciaAz.getAnno();
			// A zero or negative month or year also skips the run without any message.
			if ((mese > 0) && (anno > 0)){
				GalrodorApp.runtTask(this.fixBugTask(mese, anno));
			}
		}
	}	

	//================================================================================================================================================

	public void update(){
		// Must be called whenever the session's company changes: it retitles the panel, wipes the
		// previous log and re-evaluates which buttons are usable.
		this.setTitle(TOP_TITLE + Global.session.getTitleForImpresa());
		getPanelDiag().clear();
		// All three operations read getImpresa(), so they are disabled together whenever no
		// company is selected.
		boolean b = (getImpresa() != null);
		getButtonCaricAssenza().setEnabled(b);
		getButtonRecalcAddizCom().setEnabled(b);
		getButtonFixBug().setEnabled(b);
	}
	
	//================================================================================================================================================
	
	private void caricamAssenza() {
		Denunciaaziendale denunciaAz = Global.session.getDenunciaAz();
		if (denunciaAz != null){
			final int mese = denunciaAz.getMese().shortValue();
			final int anno = denunciaAz.getAnno();
			if ((mese > 0) && (anno > 0)){
				DialogCaricamentoAssenza dialog = new DialogCaricamentoAssenza();
				// The dialog is pre-set to the current month and year so its date range starts
				// from that month.
				dialog.setMese(mese);
				dialog.setAnno(anno);
				dialog.showDialog();
				if (dialog.isConfirmed()){
					final Date dal = dialog.getDataDal();
					final Date al = dialog.getDataAl();
					// Every dialog value is read into a final local before dispose(); the Task
					// receives only these copies.
					final boolean bArrot = dialog.isArrotondamento();
					final boolean bCalcEff = dialog.isCalcoloEffettivo();
					final Tipoassenza tipoAss = dialog.getTipoassenzaSel();
					dialog.dispose();
					GalrodorApp.runtTask(this.actionCaricamAssenza(mese, anno, tipoAss, dal, al, bArrot, bCalcEff)); // Usa una background task per evitare che l'interfaccia smetta di rispondere.
				}
			}
		}
	}
	

	
	//================================================================================================================================================
	/*
	 * Carica l'assenza su ogni dato retributivo delle posizioni mensili aperte,
	 * saltando quelle in cui l'assenza e' gia' presente
	 */
	private void runCaricamAssenza(final int mese, final int anno, final Tipoassenza tipoAss, final Date dal, final Date al, final boolean bArrot, final boolean bCalcEff) {
		// This outer catch only prints the stack trace, so an unexpected failure stops the run
		// with the log left at its last line and no error shown to the user.
		try{
			getPanelDiag().clear();
			// The company is read once here, at the start of the run, so a later change of
			// selection does not affect a run already in progress.
			List<Posizionesubordinato> posSubList = Posizionesubordinato.getAll(this.getImpresa(), mese, anno);
			final String meseNome = ItalianBusinessCalendar.month2StringIt(mese);
			// A null tipoAss fails here and lands in the outer catch before anything is inserted.
			getPanelDiag().writeSection("Caricamento assenza: " + tipoAss.toString() + Consts.NEW_LINE + "Dal " + DateUtils.date2String(dal) + " al " +  DateUtils.date2String(al));
			if (ListUtils.isNotEmpty(posSubList)){
				// One interval built from dal..al is shared by every position and used only for
				// the duplicate check.
				TimeInterval ti = TimeInterval.factory(dal, al);
				for (Posizionesubordinato posSub : posSubList){
					// Positions that are not editable are reported and skipped, so closed months
					// are never changed.
					if (posSub.isEditable()){
						Subordinato sub = posSub.getToSubordinato();
						getPanelDiag().writeInfo("Creazione assenza per " + posSub.toString());
						List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posSub);
						if (ListUtils.isNotEmpty(datoRetribList)){
							for (Datoretributivo datoRetrib : datoRetribList){
								try{
									// The duplicate check queries by worker, interval and absence
									// type, not by the Datoretributivo being processed in this
									// loop.
									if (ListUtils.isNotEmpty(Assenza.getList(sub, ti, tipoAss))){
										getPanelDiag().writeWarning("Assenza già esistente");
									} else {	
										Assenza assenza = Assenza.create(datoRetrib, tipoAss, dal, al, null, null);
										if (assenza != null){
											// Both flags are stored as shorts through Conversion
											// and set before the commit, so they are saved
											// together with the new absence.
											assenza.setCalcoloeffettivo(Conversion.toShort(bCalcEff));
											assenza.setArrotondamento(Conversion.toShort(bArrot));
											// Each absence is committed on its own, so absences
											// already inserted stay saved even if a later one
											// fails.
											CayennePoConnection.myCommit(0);
										}
										getPanelDiag().writeSuccess("Assenza inserita con successo");
									}
								} catch (Exception e){
									getPanelDiag().writeError("Impossibile inserire l'assenza");
								}
							}
						} else {
							getPanelDiag().writeWarning("Nessun dato retribito per la posizione");
						}
					} else {
						getPanelDiag().writeWarning("Assenza non inserita, la posizione mensile è chiusa");
					}
				}
				getPanelDiag().writeInfo("Operazione terminata");
			} else {
				getPanelDiag().writeWarning("Nessuna posizione mensile trovata per " + meseNome + " " + anno);
			}
		} catch (Exception e2){
			e2.printStackTrace();
		}
	}
	
	//================================================================================================================================================
	
	private Impresa getImpresa(){
		// Reads the live session selection on every call instead of caching it in this panel.
		return Global.session.getImpresaSelezionata();
	}
	
	//================================================================================================================================================

	@Action
	public Task actionCaricamAssenza(final int mese, final int anno, final Tipoassenza tipoAss, final Date dal, final Date al, final boolean bArrot, final boolean bCalcEff) {
		// The parameters are passed unchanged into the Task, which runs runCaricamAssenza off the
		// event thread.
		return new BackgroundTaskCaricamAssenza(mese, anno, tipoAss, dal, al, bArrot, bCalcEff);
	}
	
	//================================================================================================================================================

	@Action
	public Task reaclcAddizComTask(final int anno) {
		return new BackgroundTaskReaclcAddizCom(anno);
	}

	//================================================================================================================================================

	private class BackgroundTaskCaricamAssenza extends Task<Object, Void> {
		/**
		 * These fields are copies of the dialog values, fixed when the Task is built.
		 */
		private int mese = 0;
		private int anno = 0;
		private Tipoassenza tipoAss = null;
		private Date dal = null;
		private Date al = null;
		private boolean bArrot = false;
		private boolean bCalcEff = false;

		public BackgroundTaskCaricamAssenza(final int mese, final int anno, final Tipoassenza tipoAss, final Date dal, final Date al, final boolean bArrot, final boolean bCalcEff) {
			super(GalrodorApp.getApp());
			this.mese = mese;
			this.anno = anno;
			this.tipoAss = tipoAss;
			this.dal = dal;
			this.al = al;
			this.bArrot = bArrot;
			this.bCalcEff = bCalcEff;
		}

		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Caricamento assenza in corso...");
			runCaricamAssenza(mese, anno, tipoAss, dal, al, bArrot, bCalcEff);
			return null;
		}

		@Override
		protected void succeeded(final Object result) {
			// succeeded is invoked on the event thread after doInBackground returns; it clears the
			// status message. Exceptions are caught inside the run method, so this normally runs
			// even when the operation logged errors.
			GalrodorApp.printOnStatusBar("");
		}
	}

	//================================================================================================================================================

	@Action
	public Task fixBugTask(final int mese, final int anno) {
		// Month and year are captured from the Denunciaaziendale before the Task is built, so the
		// run does not re-read the session.
		return new BackgroundTaskFixBug(mese, anno);
	}
	
	//================================================================================================================================================
	
	private class BackgroundTaskFixBug extends Task<Object, Void> {
		private int mese = 0;
		private int anno = 0;
		public BackgroundTaskFixBug(final int mese, final int anno) {
			super(GalrodorApp.getApp());
			this.mese = mese;
			this.anno = anno;
		}
		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Fixinng...");
			fixBug(mese, anno);
			return null;
		}
		@Override
		protected void succeeded(final Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}
	
	//================================================================================================================================================
	
	private void fixBug(final int mese, final int anno){
		// The check runs only for the two months and the year hard-coded in this guard; any other
		// period just shows the warning below.
		if ((mese == 2 || mese == 3) && anno == 2024){
			// Verifica che la decontribuzione in cedolino (L094/L098) sia esposta anche nel flusso Uniemens
			Global.showInfo("Il controllo verificherà la corretta esposizione della decontribuzione Inps");
			// Answering no leaves shouldIFix false, so the run only reports: errors are counted
			// and summed, but nothing is written.
			boolean shouldIFix = Global.showConfirm("Vuoi correggere eventuali anomalie nelle posizioni mensili ?" + Consts.NEW_LINE + "Per eseguire solo una verifica rispondere NO (consigliato).", false);
			try{
				getPanelDiag().clear();
				List<Posizionesubordinato> posizioniSub = Posizionesubordinato.getAll(getImpresa(), mese, anno);
				int errors = 0;
				int fixed = 0;
				getPanelDiag().writeSection("Verifica mese " + mese + "/" + anno + "...");
				if (ListUtils.isNotEmpty(posizioniSub)){
					getPanelDiag().writeSeparator();
					// Running total of the amounts whose Uniemens record is missing, reported in
					// the summary as the credit.
					BigDecimal importoEsoneroTot = Consts.BD_ZERO;
					for (Posizionesubordinato posSub : posizioniSub){
						Subordinato sub = posSub.getToSubordinato();
						getPanelDiag().writeInfo("Lavoratore : " + sub.getCognomeNome());
						
						Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
						// The first Datoretributivo supplies both the rounded INPS taxable base
						// and the target record for any correction.
						Datoretributivo datoRetrib = posSub.getFirstDatoRetributivo();
						CedolinoElemento c1 = ListUtils.getFirst(CedolinoElemento.get(posLav, 1196, 1));  // L094
						CedolinoElemento c2 = ListUtils.getFirst(CedolinoElemento.get(posLav, 1198, 1)); // L098
						
						final BigDecimal baseRif = Inps.roundToUnit(datoRetrib.getImponibileinps());
						String causale = null;
						BigDecimal importoEsonero = null;
						DrTipocausalecontribagg causaleObj = null;
						final String motivo = "N";
						// L094 takes precedence: L098 is looked at only when the position has no
						// L094 element, so at most one causale is checked per worker.
						if (c1 != null){
							causale = "L094";
							causaleObj = DrTipocausalecontribagg.get(causale);
							importoEsonero = c1.getImporto();
						} else if (c2 != null){
							causale = "L098";
							causaleObj = DrTipocausalecontribagg.get(causale);
							importoEsonero = c2.getImporto();
						}
						
						// Workers with neither element are neither counted nor logged beyond their
						// name line.
						if (causaleObj != null){
							// A payslip decontribution with no matching record on the
							// Posizionelavoratore counts as one error, whether or not it is fixed.
							boolean b = DrCausalecontribagg.is(posLav, causaleObj);
							if (!b){
								errors++;
								getPanelDiag().writeInfo("Rilevata assenza record in Uniemens");
								getPanelDiag().writeError("Importo a credito in F24 per decontribuzione " + causale + " : " + Money.formatAsStringDefaultEmpty(importoEsonero));
								importoEsoneroTot = MathUtils.sumWithNull(importoEsoneroTot, importoEsonero);
								if (shouldIFix){
									// The fixed reason "N", the payslip amount and the rounded
									// base are written through DecontribRoot. fixed is counted
									// only here, so in fix mode it equals errors unless an
									// exception aborts the loop.
									DecontribRoot.updateDrCausalecontribaggPerDecontrib(datoRetrib, causaleObj, motivo, importoEsonero, baseRif);
									getPanelDiag().writeInfo("...corretto");
									fixed++;
								}
							}
						}
						
						getPanelDiag().writeSeparator();
					}
					getPanelDiag().writeInfo("Operazione terminata");
					// Example: 3 missing records in check-only mode give "3 incongruenze", the
					// summed credit and advice to rerun. In fix mode the same run reports 3
					// errors, then "Dati corretti : 3" and the total.
					if (errors > 0){
						getPanelDiag().writeError("Sono state individuate " + errors + " incongruenze.");
						if (fixed == 0){
							getPanelDiag().writeError("Differenze a credito : " + Money.formatAsStringDefaultEmpty(importoEsoneroTot));
							getPanelDiag().writeInfo("Per correggere i dati relativi al flusso Uniemens, ripetere il controllo confermando la correzione.");
						}
					}
					if (fixed > 0){
						getPanelDiag().writeInfo("Dati corretti : " + fixed);
						getPanelDiag().writeSuccess("Credito totale : " + Money.formatAsStringDefaultEmpty(importoEsoneroTot));
						getPanelDiag().writeInfo("Inviare Uniemens e attendere nota di rettifica Inps a credito.");
					}
				} else {
					getPanelDiag().writeWarning("Nessun lavoratore");
				}
			} catch (Exception e2){
				e2.printStackTrace();
			}
		} else {
			Global.showWarning("Controllo disponibile solo per le posizioni di febbraio e marzo 2024");
		}
	}
	
	//================================================================================================================================================

	private void runCarlcAddizCom(final int anno) {
		// b1 and b2 are overwritten for each worker and only drive that worker's log lines.
		boolean b1 = false;
		boolean b2 = false;
		// The question is asked before the log is cleared. The answer is passed as saveOnDb to the
		// recalculation, which decides whether results are stored or only compared.
		boolean saveOnDb = Global.showConfirm("Vuoi ricalcolare le addizionali comunali di tutti i lavoratori in forza all'azienda ?" + Consts.NEW_LINE + "Per verificare solo i valori già calcolati rispondere NO (consigliato).", false);
		// Set by any mismatch on any worker; it drives the final warning dialog only.
		boolean errors = false;
		try{
			getPanelDiag().clear();
			List<Subordinato> subordinati = Subordinato.getLavoratori(this.getImpresa(), anno);
			getPanelDiag().writeSection("Caclolo addizionali anno " + anno + "...");
			if (ListUtils.isNotEmpty(subordinati)){
				getPanelDiag().writeSeparator();
				for (Subordinato sub : subordinati){
					getPanelDiag().writeInfo("Lavoratore : " + sub.getCognomeNome());
					Date lastDayOfYear = DateUtils.getLastDayOfTheYearDate(anno);
					// Workers who have ceased by the last day of anno are only noted; their
					// addizionale comunale is not recalculated.
					if (sub.isCessatoAl(lastDayOfYear)){
						Date dataCessazione = sub.getCessazionedata();
						getPanelDiag().writeInfo("Cessato il " + DateUtils.date2String(dataCessazione) + ", l'addizionale non verrà ricalcolata");
					} else {
						Posizionefiscaleanno pfa = Posizionefiscaleanno.get(sub.getToLavoratore(), anno);
						// Without a Posizionefiscaleanno for the worker and year there is nothing
						// to compare, so only a note is logged.
						if (pfa == null){
							getPanelDiag().writeInfo("Attenzione: dati mancanti");
						} else  {
							final int annoSucc = anno + 1;
							// The stored balance and next-year advance are read before the
							// recalculation, so they act as the "previously computed" values
							// compared against its results.
							BigDecimal saldoResiduo = pfa._getAddizcomunaleSaldoResiduo(); // # Saldo residuo anno corrente
							BigDecimal anticipoDovutoAnnoSucc = pfa.getAnnoSuccessivo()._getAddizcomunaleAnticipoDovuto(); // Anticipo addiz. comunale anno succ
							IrpefAddizionali irpef_addiz = IrpefAddizionali.factory(pfa);
							// The advance actually paid and the addizionale comunale total are
							// computed only for the log lines below.
							Money add_com_acconto_pagato_eff = pfa.refetchAddComunaleAnnoAnticipoPagata(12);
							BigDecimal addizCom = irpef_addiz.calcAddComunaleTot(true);
							// The Comune is used only for its cadastral code in the log.
							Comune comune = IrpefAddizionalecomunale.getComuneAddizionale(sub.getToLavoratore(), anno, true);
							// The returned list holds the recomputed residual balance at index 0
							// and the next-year advance at index 1.
							List<BigDecimal> data = OperazioniAnnuali._ricalcolaAddizComSaldoEAnticpoAnnoSucc(irpef_addiz, saveOnDb); // from OperazioniAnnuali (ricalcolo)
							BigDecimal saldoResiduo2 = data.get(0);
							BigDecimal anticipoDovutoAnnoSucc2 = data.get(1);
							BigDecimal imponibile_addiz = pfa.___getImponibileaddizionale();
							getPanelDiag().writeInfo("Anticipo " + anno + " pagato : " + add_com_acconto_pagato_eff);
							getPanelDiag().writeInfo("Addizionale comune " + comune.getCodcatastale() + " (imponibile " + Money.formatAsStringDefaultZero(imponibile_addiz) + "): " + Money.formatAsStringDefaultZero(addizCom));
							// On a mismatch both values are written, the stored one in the error
							// colour and the recomputed one in green, and the run is flagged.
							b1 = MathUtils.isEqual2(saldoResiduo, saldoResiduo2);
							if (!b1){
								getPanelDiag().write("Saldo dovuto " + anno + " (precedentemente calcolato) : " + Money.formatAsStringDefaultEmpty(saldoResiduo), PanelDiagnostica.COLOR_ERROR);
								getPanelDiag().write("Saldo dovuto " + anno + " (ricalcolato) : " + Money.formatAsStringDefaultEmpty(saldoResiduo2), PanelDiagnostica.COLOR_GREEN);
								errors = true;
							} else {
								getPanelDiag().writeInfo("Saldo dovuto " + anno + " (OK) : " + Money.formatAsStringDefaultEmpty(saldoResiduo2));
							}
							b2 = MathUtils.isEqual2(anticipoDovutoAnnoSucc, anticipoDovutoAnnoSucc2);
							if (!b2){
								getPanelDiag().write("Anticipo " + annoSucc + " (precedentemente calcolato) : " + Money.formatAsStringDefaultEmpty(anticipoDovutoAnnoSucc), PanelDiagnostica.COLOR_ERROR);
								getPanelDiag().write("Anticipo " + annoSucc + " (ricalcolato) : " + Money.formatAsStringDefaultEmpty(anticipoDovutoAnnoSucc2), PanelDiagnostica.COLOR_GREEN);
								errors = true;
							} else {
								getPanelDiag().writeInfo("Anticipo " + annoSucc + " (OK) : " + Money.formatAsStringDefaultEmpty(anticipoDovutoAnnoSucc2));
							}
						}
					}
					getPanelDiag().writeSeparator();
				}
				getPanelDiag().writeInfo("Operazione terminata");
				// The dialog appears only in check-only mode; after a confirmed recalculation,
				// mismatches stay in the log without a popup.
				if (errors){
					if (!saveOnDb){
						Global.showWarning("Sono state individuate incongruenze," + Consts.NEW_LINE + "è possibile risolverle ripetendo l'operazione confermando il ricalcolo dell'imposta.");
					}
				}
			} else {
				getPanelDiag().writeWarning("Nessun lavoratore per l'anno " + anno);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}


	//================================================================================================================================================
	
	private class BackgroundTaskReaclcAddizCom extends Task<Object, Void> {
		/**
		 * The year chosen in DialogMeseAnno; the worker list and all comparisons are built for
		 * this year.
		 */
		private int anno = 0;
		public BackgroundTaskReaclcAddizCom(final int anno) {
			super(GalrodorApp.getApp());
			this.anno = anno;
		}
		@Override
		protected Object doInBackground() {
			// The status message stays until succeeded clears it after runCarlcAddizCom returns.
			GalrodorApp.printOnStatusBar("Calcolo addizionali comunali in corso...");
			runCarlcAddizCom(anno);
			return null;
		}
		@Override
		protected void succeeded(final Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}
	
	//================================================================================================================================================


}

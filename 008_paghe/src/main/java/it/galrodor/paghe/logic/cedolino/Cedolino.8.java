package it.galrodor.paghe.logic.cedolino;
import it.galrodor.common.logic.ExportDoTextFormat;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.main.Inail;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausaleacredito;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.DrTipocausaleValore;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipoincentivo;
import it.galrodor.paghe.logic.paghe.Fondidiversi;
import it.galrodor.paghe.logic.paghe.Incentivovalore;
import it.galrodor.paghe.logic.paghe.Lavpensionato;
import it.galrodor.paghe.logic.paghe.Lavpenstrattenuta;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrtipocontribagg;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {

	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

    
    protected Irpef_Mese irpef_mese = null;

    
	/**
	 * Recomputes pension-retention items from scratch: existing 4507 and 7704 elements are cleared
	 * first so a total that drops to zero leaves none behind.
	 */
	private void calcLavPensionato() {		
		calcTrattPens();

		this.clearLavPensionato();
		
		BigDecimal importoTot = null;
		BigDecimal quotaFpld = null;
		
		List<Datoretributivo> dati = getPosizioneLavoratore().getDatoretributivoArray();		
		for (Datoretributivo datoRetrib : dati) {
			List<Lavpensionato> lavPensList = datoRetrib.getLavPensionatoArray();
			if (lavPensList != null){
				for (Lavpensionato lavPens : lavPensList) {
					List<Lavpenstrattenuta> listTratt = lavPens.getLavPensTrattenutaArray();
					if (listTratt != null){
			        	
			        	for (Lavpenstrattenuta tratt : listTratt) {
			        		// Accumulates with null handling, so rows without values do not turn
			        		// the total into null.
			        		quotaFpld = MathUtils.sumWithNull(quotaFpld, tratt.getQuotafpld());
			        		
			        		List<Fondidiversi> fondiList = Fondidiversi.getList(tratt);
			        		if (fondiList != null){
								
			        			for (Fondidiversi fondo : fondiList) {
			        				BigDecimal importo = fondo.getImportotrattpens();
			        				importoTot = MathUtils.sumWithNull(importoTot, importo);
			        			}
							}
						}
						
					}
				}
			}
		}
		
		// Each element is written only for a positive total; null or zero totals leave it absent
		// after the clear.
		if (MathUtils.isGreaterThanZero(importoTot)){
			CedolinoElemento cedElem  = CedolinoElemento.getOrCreate(getDbEntityCedolino(),getPosizioneLavoratore().getFirstDatoRetributivo(), 4507, 1, 9);
			cedElem.setQuantita(Consts.BD_UNO);
			cedElem.setImporto(importoTot);
			CayennePoConnection.myCommit(0);
		}
		
		
		if (MathUtils.isGreaterThanZero(quotaFpld)){
			
			CedolinoElemento cedElem  = CedolinoElemento.getOrCreate(getDbEntityCedolino(),getPosizioneLavoratore().getFirstDatoRetributivo(), 7704, 1, 9);
			cedElem.setQuantita(Consts.BD_UNO);
			cedElem.setImporto(quotaFpld);
			CayennePoConnection.myCommit(0);
		}
		
	}

	private void clearLavPensionato() {
		CedolinoElemento.clearElemento(getPosizioneLavoratore(), 4507);
		CedolinoElemento.clearElemento(getPosizioneLavoratore(), 7704);
	}


	public void calcAndSaveAltriContribACredito() {

			List<Datoretributivo> dati = getPosizioneLavoratore().getDatoretributivoArray();
			if (dati != null){
				for (Datoretributivo datoRetrib : dati) {
						List<Altreacredito> altreACreditoList = Altreacredito.getList(datoRetrib);
						if (altreACreditoList != null){

							BigDecimal contribDat = datoRetrib.getContributiinpsDat();
							
							for (Altreacredito altreACredito : altreACreditoList) {
								DrCausaleacredito causale = altreACredito.getToDrCausaleACredito();
								BigDecimal perc = causale.getPercentuale();
								// For causal L431 a worker aged 50 or more gets one hundred
								// percent regardless of the configured percentage.
								if (causale.getIdcausaleacredito().equals("L431")){
									int eta = this.getLavoratore().getToPersonafisica_2().getEta(this.getMese(), this.getAnno());
									if (eta >= 50){
										perc = Consts.BD_CENTO_PER_CENTO;
									}
								}
								BigDecimal importoACredito = null;
								// The credit amount is computed and saved only when the causal has
								// a positive percentage; otherwise the stored amount, possibly
								// null, is used as is.
								if ( (contribDat != null) && (isCalcoloAltreACreditoAutomatico(causale)) ){
									// Example: contributions 1000 with percentage 0.30 give 300,
									// assuming the percentage is stored as a fraction.
									importoACredito = contribDat.multiply(perc);
									altreACredito.setImportoacredito(importoACredito);
									CayennePoConnection.myCommit(0);
								} else {
									// Si presume che venga indicato l'importo dall'utente...
									importoACredito = altreACredito.getImportoacredito();
								}			

								addElementoSuNettoPerContribACredito(datoRetrib, causale, importoACredito);
								
							}
							
						}														
					}
				}
			
			}
		
		
	public void addCommentoPerContribACredito_(Datoretributivo datoRetrib, DrCausaleacredito causale, BigDecimal importoIncentivoFoglio) {
		CedolinoElemento cedElem = creaCommentoNonUnivoco(datoRetrib, causale.getDescrizione());
		cedElem.setImporto(importoIncentivoFoglio);
		CayennePoConnection.myCommit(0);
	}
	
	private void addElementoSuNettoPerContribACredito(Datoretributivo datoRetrib, DrCausaleacredito causale, BigDecimal importoIncentivoFoglio) {

		CedolinoElemento cedElem = creaCompetenzaSuNetto(datoRetrib, causale.getDescrizione());
		cedElem.setImporto(importoIncentivoFoglio);
		CayennePoConnection.myCommit(0);
	}
	

	/**
	 * Adds one comment per exemption causal for every retribution datum; comments are not unique,
	 * so rerunning adds them again unless cleared elsewhere.
	 */
	public void addCommentoPerEsonero() {
	
		List<Datoretributivo> dati = getPosizioneLavoratore().getDatoretributivoArray();
		if (dati != null){
			for (Datoretributivo datoRetrib : dati) {
					List<DrCausalecontribagg> list = DrCausalecontribagg.getAll(datoRetrib, DrTipocausalecontribagg.getListEsonero());
					if (list != null){
						for (DrCausalecontribagg causale : list) {
						    BigDecimal importoIncentivoFoglio = causale.getImportoannomeserif();
							DrTipocausalecontribagg tipoCausale = causale.getToTipocausalecontribagg();
							CedolinoElemento cedElem = creaCommentoNonUnivoco(datoRetrib, tipoCausale.getDescrizione());
							cedElem.setImporto(importoIncentivoFoglio);
							CayennePoConnection.myCommit(0);
						}
					}
			}
		}		
		
	}


	/**
	 * Shown only when configured, or in batch mode with debug on.
	 */
	public void addCommentoPerIncentivo(Datoretributivo datoRetrib, DrTipoincentivo tipoIncentivo, BigDecimal importoIncentivoFoglio) {	
		if ( (it.galrodor.paghe.logic.paghe.Config.isMostraIncentiviDatoreInBusta()) || 
				(this.isBatchMode() && Config.isDebug())) {
			CedolinoElemento cedElem = creaCommentoNonUnivoco(datoRetrib, tipoIncentivo.getDescrizione());
			cedElem.setImporto(importoIncentivoFoglio);    
			CayennePoConnection.myCommit(0);
		}
	}

	
	public void calcAndSaveImportoIncentivi() {		

		List<Datoretributivo> dati = getPosizioneLavoratore().getDatoretributivoArray();
		if (dati != null){
			for (Datoretributivo datoRetrib : dati) {
				List<DrIncentivo> incentivi = DrIncentivo.getList(datoRetrib);
				if (incentivi != null){
					
					Posizioneprevidenziale posPrev = getPosizionePrevidenziale();

					BigDecimal contribDat = posPrev.getContribtotcaricodat();
					
					for (DrIncentivo drIncentivo : incentivi) {

						boolean custom = drIncentivo.isCustom();
						DrTipoincentivo tipoIncentivo = drIncentivo.getToTipoincentivo();
						drIncentivo.getToEntefinanziatore();


						Incentivovalore incentivoValore = Incentivovalore.get(tipoIncentivo, this.getAnno());

						if ((contribDat != null) && (isCalcoloIncentivoAutomatico(incentivoValore))){							
							
							boolean calc = true;
							
							BigDecimal importoIncentivoFoglio = null;
							
							// A manually set amount is kept unless the user confirms
							// recalculation, which also clears the custom flag so later runs
							// recalculate without asking.
							if (custom){								
								importoIncentivoFoglio = drIncentivo.getImportocorr();
								String msg = "L'importo dell'incentivo <b>" + drIncentivo.getIdtipoincentivo() + "</b> è stato valorizzato manualmente";
								msg += "<br/>" + "Vuoi ricalcolarlo ?";
								msg = Global.addHtmlTags(msg);
								calc = Global.showConfirm(msg);
								if (calc){
									drIncentivo.setCustom(Conversion.toShort(false));
									CayennePoConnection.myCommit(0);
								}
							}
							
							if (calc){
							
								importoIncentivoFoglio =  incentivoValore.calc(contribDat, this.getTipoFoglio());

							}
							
							
							// On a tredicesima or quattordicesima sheet the amount is stored
							// negated, marking it as pending for the next ordinary sheet instead
							// of as a final value.
							if (this.isFoglioTredOQuatt()){
								
								
								// Throws if importoIncentivoFoglio is null, which happens when the
								// user declines recalculation and no manual amount was stored.
								BigDecimal dummyValue = importoIncentivoFoglio.multiply(new BigDecimal("-1"));  
								drIncentivo.setImportocorr(dummyValue);
								
								CayennePoConnection.myCommit(0);  // Aggiorna direttamente il db
								
								
								
							} else if (this.isFoglioPagaOrdinario()){
								
								// A negative importocorr is read as an amount parked by an
								// extra-pay sheet and is added to this month, e.g. parked -30 plus
								// 100 computed gives 130 before the monthly cap.
								BigDecimal incentivoValorePerFoglioRetribAggiuntiva = null;
								BigDecimal dummyValue = drIncentivo.getImportocorr();
								if (MathUtils.isLessThanZero(dummyValue)){
									incentivoValorePerFoglioRetribAggiuntiva = MathUtils.abs(dummyValue);
								}									
								
								BigDecimal importoIncentivoTot = MathUtils.sumWithNull(importoIncentivoFoglio, incentivoValorePerFoglioRetribAggiuntiva);

								BigDecimal incentivomaxmese = incentivoValore.getIncentivomaxmese();
								// Caps the combined amount at the monthly maximum when one is set;
								// with cap 120, a total of 130 is stored as 120.
								if ( (incentivomaxmese != null) && (importoIncentivoTot != null) && (importoIncentivoTot.compareTo(incentivomaxmese) > 0) ){
									importoIncentivoTot = incentivomaxmese;
								}
								
								drIncentivo.setImportocorr(importoIncentivoTot);
								
								CayennePoConnection.myCommit(0);  // Aggiorna direttamente il db
								
							}

							this.addCommentoPerIncentivo(datoRetrib, tipoIncentivo, importoIncentivoFoglio);
							
						}
						
						
						// Only ordinary sheets copy incentives into the contribution causals; each
						// incentive code maps to one fixed causal code, and unmapped codes are
						// skipped.
						if (this.isFoglioPagaOrdinario()){
							// Merge DrIncentivi nella Contrib.agg !!!
							DrTipocausalecontribagg causale = null;
							if (drIncentivo.is("IOLA")){
								causale = DrTipocausalecontribagg.get("L529");
							}
							else if (drIncentivo.is("ILAV")){
								causale = DrTipocausalecontribagg.get("L531");
							}
							else if (drIncentivo.is("IOLC")){
								causale = DrTipocausalecontribagg.get("L533");
							}							
							else if (drIncentivo.is("ILAC")){
								causale = DrTipocausalecontribagg.get("L535");
							}
							else if (drIncentivo.is("IREC")){
								causale = DrTipocausalecontribagg.get("L537");
							}							
							else if (drIncentivo.is("IRST")){
								causale = DrTipocausalecontribagg.get("L539");
							}
							else if (drIncentivo.is("ACAS")){
								causale = DrTipocausalecontribagg.get("L543");
							}
							
							if (causale != null){
								updateDrCausalecontribaggPerIncentivi(datoRetrib, drIncentivo, causale);	
							}													
							
						}

					}

				}		
			}							
		}
		
	}
	
	
	public void calcAndSaveCausaliInps() {
		
	    List<ProfiloprevDrtipocontribagg> causali = ProfiloprevDrtipocontribagg.getAll(getProfilolavoratore());
	    if (ListUtils.isNotEmpty(causali)){

	    	Date dataAssunzione = this.getLavoratore().getAssunzionedata();
    		String str = ExportDoTextFormat.formatDate(dataAssunzione, 6);	  						    
	    				    

			for (ProfiloprevDrtipocontribagg causale : causali) {

				DrTipocausalecontribagg tipoCausale = causale.getToDrTipoCausalecontribagg();
				DrTipocausaleValore causaleValore = DrTipocausaleValore.get(tipoCausale, this.getAnno());
				
				Posizioneprevidenziale posPrev = getPosizionePrevidenziale();
				BigDecimal contribDat = posPrev.getContribtotcaricodat();
				


				// Skips causals without employer contributions or without a value row for the
				// current year.
				if ( (contribDat != null) && 
					 (causaleValore != null)){
						
						BigDecimal imponibileInps = posPrev.getImponibile();
						BigDecimal importoCausaleFoglio =  causaleValore.calc(imponibileInps, contribDat, this.getTipoFoglio());
						
						String motivo = null;
							
						// Only these two causal types carry the hiring date, formatted with
						// pattern 6, as their reason; others get a null reason.
						if (tipoCausale.is("DESU") || tipoCausale.is("DPMI")){
							motivo = str; 
						}
						
						
						Datoretributivo datoRetrib = getPosizioneLavoratore().getFirstDatoRetributivo(); 
						
						DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCausale, getMese(), getAnno(), motivo); 
						
						if (contribAgg != null){
							
							// Same parking scheme as for incentives: extra-pay sheets store the
							// negated amount, and the next ordinary sheet adds its absolute value
							// back before the monthly cap.
							if (this.isFoglioTredOQuatt()){
																
								// Throws if calc returns null for this sheet type.
								BigDecimal dummyValue = importoCausaleFoglio.multiply(new BigDecimal("-1"));  
								contribAgg.setImportoannomeserif(dummyValue);
								
								CayennePoConnection.myCommit(0);  // Aggiorna direttamente il db
								
							} else if (this.isFoglioPagaOrdinario()){
								
								BigDecimal importoCausaleFoglioRetribAggiuntiva = null;
								BigDecimal dummyValue = contribAgg.getImportoannomeserif();
								if (MathUtils.isLessThanZero(dummyValue)){
									importoCausaleFoglioRetribAggiuntiva = MathUtils.abs(dummyValue);
								}									
								
								BigDecimal importoCausaleTot = MathUtils.sumWithNull(importoCausaleFoglio, importoCausaleFoglioRetribAggiuntiva);

								BigDecimal maxMese = causaleValore.getMaxmese();
								if ( (maxMese != null) && (importoCausaleTot != null) && (importoCausaleTot.compareTo(maxMese) > 0) ){
									importoCausaleTot = maxMese;
								}
								
								contribAgg.setImportoannomeserif(importoCausaleTot);
								
								CayennePoConnection.myCommit(0);  // Aggiorna direttamente il db
								
							}
							
						}				
						
					}


			}
	    	
	    }
	    
	    
	}


	@SuppressWarnings("unused")
	private boolean isSuperaLimite(BigDecimal importoCausaleFoglio) {
		getAnno();
		// FIXME Limiti
		return false;
	}


	private Posizioneprevidenziale getPosizionePrevidenziale() {
		return this.getInps().getPosizionePrevidenzialeFoglio(false);
	}


	/**
	 * Writes the arrears amount into the causal for the current month with reason "N", only when
	 * it is positive.
	 */
	private void updateDrCausalecontribaggPerIncentivi(Datoretributivo datoRetrib, DrIncentivo drIncentivo,
			DrTipocausalecontribagg causale) {
		
		
		BigDecimal importoArrAnnoMese = MathUtils.sumWithNull(drIncentivo.getImportoarr());
		if (MathUtils.isGreaterThanZero(importoArrAnnoMese)){
			int anno = getPosizioneLavoratore().getAnno();
			int mese = getPosizioneLavoratore().getMese();
			DrCausalecontribagg infoAggcausaliContrib = DrCausalecontribagg.getOrCreate(datoRetrib, causale, Conversion.intToShort(mese), anno, "N");
			infoAggcausaliContrib.setImportoannomeserif(importoArrAnnoMese);
			CayennePoConnection.myCommit(0);
		}		
		
	}
	

    /**
     * Automatic when a positive percentage or a positive fixed amount exists; a null value row
     * means manual.
     */
    public static boolean isCalcoloIncentivoAutomatico(Incentivovalore incentivoValore){
    	boolean b = false;
    	if (incentivoValore != null){
    		if (MathUtils.isGreaterThanZero(incentivoValore.getPercentuale())){
    			b = true;
    		} else if (MathUtils.isGreaterThanZero(incentivoValore.getImporto())){
    			b = true;
    		} 
    	}
    	return b;
    }
	
    /**
     * Automatic only with a positive percentage; a null causal counts as manual.
     */
    public static boolean isCalcoloAltreACreditoAutomatico(DrCausaleacredito causale) {
    	boolean b = false;
    	if ( (causale != null) && (MathUtils.isGreaterThanZero(causale.getPercentuale())) ){
    		b = true;
    	}
    	return b;
    }

    /**
     * Does nothing when no INAIL object is available; the position row is ensured after the
     * monthly situation is saved.
     */
    public void calcInail2() {

    	Inail inail = getInail();
    	if (inail != null){
    		inail.calcAndSaveSituazioneMensile();
    		inail.logAll();
    		Posizioneinail.getOrCreate(getPosizioneLavoratore(), getIdTipoFoglio());
    	}
		
    }

		
	/**
	 * Nothing runs inside the no-tax area. The cleanup must precede the monthly calculation so the
	 * year-end adjustment elements are rebuilt, not duplicated.
	 */
	protected void calcIrpef() {
		
		
		
		this.getLogger().logSection("CALCOLO IRPEF");


		if (!isNoTaxArea()){
		

			
		    /******************************************/
		    /******** CONGUAGLIO ***********************/
		    /******************************************/		
	
		    if ((this.getIdTipoFoglio() == 1) && ((this.isMeseConguaglio()) || this.isCedolinoFineRapportoOSuccessivo())){ // NB: Solo i fogli ordinari
		    	// Restricted to ordinary sheets (type 1), in adjustment month or at and after end
		    	// of employment.
		    	CedolinoElemento.clearElementiConguaglio(getPosizioneLavoratore());  // Pulizia
		    }


			irpef_mese.calcAndSaveSituazioneMensile();

			// The adjustment result feeds the elements, then checks and the next-year surtax
			// split; end-of-employment extras come last and only from the end month on.
			if ((this.getIdTipoFoglio() == 1) && (irpef_mese.isCalcolaConguaglio())){ // NB: Solo i fogli ordinari

				getPosizioneLavoratore().isMeseCessazioneOSuccessivo();

				BigDecimal credito_debito_irpef = getIrpefAnno().calcConguaglioAndSave(this.getMese());
				
				/**********************************************************************************************/
				/********************************* Sportivo, Franchigia incongruente !*************************/
				/**********************************************************************************************/				
				this.showInfoConguaglioSportivo();
				
				
				this.getIrpefMese().addElementiConguaglio(credito_debito_irpef, this.getIdTipoFoglio());
				
				/**********************************************************************************************/
				/********************************* Addizionali ********************************************************/
				/***********************************************************************************************/				
				this.checkAddizionali();

				
				/**********************************************************************************************/
				/***********************************Saldo e anticipo *******************************************/
				/**********************************************************************************************/		

		    	this.calcolaAddizionaliDovuteASaldoEAnticipoPerNuovoAnno();
				
				
				/**********************************************************************************************/
				/***********************************Fine Rapporto **********************************************/
				/**********************************************************************************************/		
		    	if (this.isCedolinoFineRapportoOSuccessivo()){
		    		this.addAltriElementiFineRapportoNonImponinibili();
		    	}
		    	
			}						

		}	
		
	}


	/**
	 * Warns for sportsmen when gross minus net taxable income differs from other deductions, or
	 * when either exceeds the franchise limit.
	 */
	private void showInfoConguaglioSportivo() {
		
		Posizioneparasubordinato posPara = this.getPosizionePara();
		if ( (posPara != null) && (posPara.isSportivo()) ){
			Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
			BigDecimal imponibile_lordo = pfa.getImponibileIrpefLordo();
			BigDecimal imponibile_fiscale = pfa.getImponibileIrpefNetto();
			pfa.getImpostalordaDovuta();  
			pfa.getImpostanettaDovuta();
			BigDecimal deduzAltre = pfa.getDeduzaltre();
			
			boolean showInfoSportivo = false;
			BigDecimal LIMITE =  CedolinoSportivo.franchigiaImponibileFiscale;
			
			BigDecimal diff = MathUtils.subtractWithNull(imponibile_lordo, imponibile_fiscale);
			BigDecimal diff2 = MathUtils.subtractWithNull(diff, deduzAltre);
			// Throws if both taxable incomes and deductions are null, since the difference would
			// then be null.
			diff2 = diff2.abs();
			
			if (MathUtils.isGreaterThanZero(diff2)){
				showInfoSportivo = true;
			} else if ( (diff != null) && (diff.compareTo(LIMITE) > 0)  ){
				showInfoSportivo = true;
			} else if ( (deduzAltre != null) && (deduzAltre.compareTo(LIMITE) > 0)  ){
				showInfoSportivo = true;
			}
			
			if (showInfoSportivo){
				
				String msg = "E' stata rilevata un'incongruenza nella verifica della franchigia per il lavoratore sportivo." + Consts.NEW_LINE;
				msg += "Deduzione anno applicate : " + deduzAltre + Consts.NEW_LINE;
				msg += "Differenza reddito imponibile lordo e netto : " + diff + Consts.NEW_LINE;		
				msg += "(i precedenti valori non possono superare il valore massimo di € " + LIMITE + ")";
				// Batch or hidden-warning runs log instead of opening a dialog.
				if (this.isBatchMode() || this.isHideWarnings()){
					LOGGER.log(Level.WARNING, msg);
				} else {
					Global.showWarning(msg); 						
				}				

			}
			
			
		}
		
	}


	/**
	 * At end of employment only the municipal balance is checked; otherwise balance and advance
	 * together, always with the regional surtax.
	 */
	protected void checkAddizionali(){
		EnumSet<IrpefAddizionali.TipoAddiz> enumSet = null;
		if (this.isCedolinoFineRapportoOSuccessivo()){
			enumSet = EnumSet.of(IrpefAddizionali.TipoAddiz.ADDIZ_REGIONALE, IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_SALDO);
		} else {
			enumSet = EnumSet.of(IrpefAddizionali.TipoAddiz.ADDIZ_REGIONALE, IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_SALDO_E_ANTICIPO);
		}
		String msg = this.getIrpefAnno().checkConfigAddizionali(enumSet, this.isBatchMode(), this.isHideWarnings());
		if (msg != null){
			if (this.isBatchMode() || this.isHideWarnings()){
				LOGGER.warning(msg);
			} else {
				Global.showWarning(msg); 						
			}				
		}
	}
		

}

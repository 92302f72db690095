package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.InpsAnfLogic;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Anfacredito;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrContribaggiuntiva;
import it.galrodor.paghe.logic.paghe.DrMalattiaadebito;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.logic.paghe.Impresafisold;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.PosizioneprevAliquotaadd;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Progressivoanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class Cedolino extends CedolinoPresenze  {

	
	@Deprecated
	public static final BigDecimal DUE_TERZI = new BigDecimal("2").divide(new BigDecimal("3"), MathUtils.defaultContext);
	@Deprecated
	public static final BigDecimal UN_TERZO = new BigDecimal("1").divide(new BigDecimal("3"), MathUtils.defaultContext);

	private InpsAnfLogic inps_anf_logic = null;
	
	public String getArrotondamentoString() {
		String text = "";
		text = Money.formatAsStringDefaultZero(getDbEntityCedolino().getArrotondamento());
		// The running total is appended only on ordinary sheets where rounding is not paid out.
		if (this.isFoglioPagaOrdinario() && getPosizioneLavoratore().isArrotondamentoLiquidato() == false) {
			text +=  " (tot "+Money.formatAsStringDefaultZero(this.getArrotondamentoResiduo()) + ")";
		}
		return text;
	}
	
	private void calcAndSaveArrotondamentiPrec() {
		it.galrodor.paghe.logic.paghe.Cedolino dbentity = getDbEntityCedolino();
		BigDecimal arr_prec = null;
		BigDecimal arr_attuale = null;
		if (this.isFoglioPagaOrdinario()) {
			// Rounding from earlier positions is carried only from February on; in January, or for
			// non-ordinary sheets, the previous value is set to null.
			boolean isNotFirstMonth = (this.getMese() != 1);
			if (isNotFirstMonth){
				// non è il primo mese dell'anno
				arr_prec = fetchArrotondamentoPosPrec();
			}
		}
		dbentity.setArrotondamentoprec(arr_prec);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Restituisce l'arrotondamento del mese sommato all'arrotondamento dei mesi precedenti.
	 * @return
	 */
	public BigDecimal getArrotondamentoResiduo(){
		BigDecimal bd1 = getDbEntityCedolino().getArrotondamento();
		BigDecimal bd2 = getDbEntityCedolino().getArrotondamentoprec();
		// Null parts are summed as if absent, so a missing previous rounding yields just the
		// month's rounding.
		BigDecimal tot = MathUtils.sumWithNull(bd1, bd2);
		return tot;		
	}

	public BigDecimal fetchArrotondamentoPosPrec(){
		BigDecimal tot = Consts.BD_ZERO;
		Posizionelavoratore _pos_lav = getPosizioneLavoratore();	
		 //Cerco la vecchia posizionelavoratore
		Posizionelavoratore pos_lav_prec = _pos_lav.getPrecedente();
		if (pos_lav_prec != null) {
			// Every payslip of the previous position is summed: a monthly-pay slip contributes its
			// whole residual rounding, any other only its own month's rounding.
			List<it.galrodor.paghe.logic.paghe.Cedolino> list = it.galrodor.paghe.logic.paghe.Cedolino.getList(pos_lav_prec);
			if (list != null) {
				for (it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino : list) {
					if (dbEntityCedolino.isRetribMensile() == true) {
						// ultimo mese lavorato  senza liquidazione  ---> sverso arrotondamento residuo
						BigDecimal residuo = dbEntityCedolino.getTotArrotondamentoResiduo();
						tot = MathUtils.sumWithNull(tot, residuo);
					} else {
						// ho fatto una liquidazione nell'ultimo mese  ---> sverso solo arrotondamento di tale mese
						BigDecimal arrotondamento = dbEntityCedolino.getArrotondamento();
						tot = MathUtils.sumWithNull(tot, arrotondamento);
					}
				}
			}
		}
		return tot;
	}

	
	private void calcContributi() {
		try {
			Posizionelavoratore pos_lav = getPosizioneLavoratore();
			
			// Order matters: INPS first, then FIS and INAIL, then IRPEF and progressives, since
			// later steps read the contributions saved by earlier ones.
			calcInps2();
			if (isParasubordinato() == false) {
				calcFis();
			}
			calcInail2();
	
			if (getIdTipoFoglio() == 1) { 
				// stampo sulla tabella il carico fiscale
				Posizionefamiliare.logAll(pos_lav);				
			}
	
			if (getAltroEnte()!=null){
				// calcolo la situazione mensile dell'altro ente
				getAltroEnte().calcAndSaveSituazioneMensile();
			}
	
			// IRPEF
			calcIrpef();
	
	
			// AGGIORNO IL PROGRESSIVO
			calcProgressivi();
	
			// LOG
			Progressivoanno progressivo = null;
			// The progressive passed to the log is always null here.
			logProgressivoAnno(progressivo);
			
			if (getIdTipoFoglio() == 1) { 
				updateRetribTeorica();
			}
			
		} catch (Exception e){
			getLogger().logError(e.getMessage());
			e.printStackTrace();
		}
	}

	private void calcFis() {
		BigDecimal aliquotaFis = null;
		BigDecimal contributoTot;
		BigDecimal contributoDat;
		BigDecimal contributoLav;
		Posizioneprevidenziale posPrev;
		BigDecimal imponibile;

		// The rate comes from the worker's own FIS position first and falls back to the company's
		// rate for the year; with neither, the FIS record is deleted.
		Posizionefisold posFis = Posizionefisold.get(getPosizioneLavoratore(), getTipoFoglio());
		if (posFis != null){
			aliquotaFis = posFis.getAliquota();
		} else {
			Impresafisold impresaFis = Impresafisold.get(getImpresa(), getAnno());
			if (impresaFis != null) {
				aliquotaFis = impresaFis.getAliquota();
			}
		}

		if (aliquotaFis != null){
			posPrev = getSituazionePrevidenziale(false);
			imponibile = posPrev.getImponibile();
			// The total is split two thirds to the employer and one third to the worker. With a
			// taxable base of 1000 and rate 0.02, total 20, employer about 13.33, worker about
			// 6.67; the parts are not rounded, so their sum may differ slightly from the total.
			contributoTot = imponibile.multiply(aliquotaFis);
			contributoDat = contributoTot.multiply(DUE_TERZI);
			contributoLav = contributoTot.multiply(UN_TERZO);
			Posizionefisold posizioneFis = Posizionefisold.getOrCreate(getPosizioneLavoratore(), getTipoFoglio());
			posizioneFis.setImponibile(imponibile);
			posizioneFis.setAliquota(aliquotaFis);
			posizioneFis.setContributodat(contributoDat);
			posizioneFis.setContributolav(contributoLav);
		} else {
			Posizionefisold.delete(getPosizioneLavoratore(), getTipoFoglio());
		}
		commit();
	}

	private void calcAnf(Datoretributivo dato) {
		//Gestione anf è nel dato retributivo
		if (dato.isSoggettoAnf()) {
			boolean batchMode = this.isBatchMode();
			boolean hideWarnings = this.isHideWarnings();
			
			inps_anf_logic = factoryInpsAnfLogic();
			inps_anf_logic._calcAndSaveOnDb(dato, batchMode, hideWarnings);
		} 
	}

	private void calcMalDebito() {
		Posizionesubordinato posSub;
		getLogger().logSection("MAL");

		CedolinoElemento.clearElementiMal(getPosizioneLavoratore());
		
		posSub = getPosizioneSub();
		List<Datoretributivo> dati = posSub.getDatoretributivoArrayNoCache();
		int progressivo = 0;
		if (dati != null) {
			for (Datoretributivo dato : dati) {
				progressivo++;
				saveElementiPerMal(dato, progressivo);
			}
		}
	}
	
	private void calcContrib1PerCento() {
		getLogger().logSection("CONTRIBUTO AGGIUNTIVO 1%");

		Datoretributivo datoRetrib = this.getPosizioneLavoratore().getFirstDatoRetributivo();
		
		// calcoli automatici se abilitati
		boolean bCalcAuto = this.getProfilolavoratore().isCalcoloAutomaticoContribuzioneAggiuntiva1Perc();
		// With automatic calculation, a non-positive contribution deletes the additional
		// contribution record instead of storing zero.
		if (bCalcAuto == true) {
			CedolinoElemento.clearElementiContribuzioneAggiuntiva(getPosizioneLavoratore());
			int anno = this.getAnno();
			BigDecimal imponibilePrevMese = datoRetrib.getImponibileInpsNonArrotondato();
			ContribuzioneAggiuntiva1Perc ca = new ContribuzioneAggiuntiva1Perc(anno, imponibilePrevMese);
			if (ca.isCalcoloAutomaticoPrevisto() == true) {
				ca.calc();
				// salvato in drcontribaggiuntiva
				BigDecimal contrib = ca.getContributoAgg();
				if (MathUtils.isGreaterThanZero(contrib)) {
					DrContribaggiuntiva contribAgg = DrContribaggiuntiva.getOrCreate(datoRetrib);
					contribAgg.setContrib1percentoimpctragg(ca.getImponibileAgg());
					contribAgg.setContrib1percentocontribaggcorr(contrib);
					CayennePoConnection.myCommit(0);
				} else {
					DrContribaggiuntiva.delete(DrContribaggiuntiva.get(datoRetrib));
				}
			} else {
				if (this.isBatchMode() == false) {
					// The warning is shown only outside batch mode and only when warnings are not
					// hidden; existing contribution rows are left as they are.
					if (this.isHideWarnings() == false) {
						String msg = "Calcolo automatico contributi aggiuntivo 1% per l'anno " + anno + " non disponibile";	
						msg += "<br/>Valorizzare manualmente la maschera <i>"+GuiPaths.SUBORDINATI_PART_CONTRIB_CONTRIB_AGG+"</i>";  
						msg = Global.addHtmlTags(msg);
						Global.showWarning(msg);
					}
				}
			}
		}

		// elemento del cedolino per il contributo aggiuntivo
		if (this.getIdTipoFoglio() == 1) { 
			int idElem = 7612;
			DrContribaggiuntiva contribAgg = DrContribaggiuntiva.get(datoRetrib);
			// On ordinary sheets the payslip element reflects whatever record exists, whether
			// computed above or entered manually.
			if (contribAgg != null) {
				CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), datoRetrib, idElem, 9);
				cedElem.setQuantita(Consts.BD_UNO);
				cedElem.setImporto(contribAgg.getContrib1percentocontribaggcorr());
				cedElem.setNote("di " + Money.formatAsStringDefaultZero(contribAgg.getContrib1percentoimpctragg()));
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private void calcAnf() {
		getLogger().logSection("ANF");

		// ANF elements are cleared before recalculation so that removed pay data leave no elements
		// behind; the progressive numbers each pay datum from 1.
		CedolinoElemento.clearElementiAnf(getPosizioneLavoratore());
		
		Posizionesubordinato pos_sub = getPosizioneSub();
		List<Datoretributivo> dati = pos_sub.getDatoretributivoArrayNoCache();
		int progressivo = 0;
		if (dati != null) {
			for (Datoretributivo dato : dati) {
				progressivo++;
				// calcAnf must run before saveElementiPerAnf, which reads the day count from
				// inps_anf_logic set here.
				calcAnf(dato);
				saveElementiPerAnf(dato, progressivo);
				saveInfoStatPerAnfCorrente(dato); // aggiunge info statistica per gli ANF correnti
			}
		}
	}

    private void saveInfoStatPerAnfCorrente(Datoretributivo dato) {
    	DrTipocausalecontribagg causale0035 = DrTipocausalecontribagg.get("0035");
    	DrTipocausalecontribagg causale0036 = DrTipocausalecontribagg.get("0036");
		Gestioneanf gestione_anf = Gestioneanf.get(dato);
		Anfacredito anf_credito = Anfacredito.get(gestione_anf);
		BigDecimal anfACredito = Consts.BD_ZERO;
		BigDecimal anfMagg = null;
		if (anf_credito != null) {
			anfACredito = anf_credito.getAssegnicorrenti();
			anfMagg = anf_credito.getMaggiorazione();
		} 
		// Causal 0036 for the increase is kept only while current allowances are positive; with no
		// credit both 0035 and 0036 are removed.
		if (MathUtils.isGreaterThanZero(anfACredito)) {
			// salvo causale su DRCausalecontribagg
			saveDrCausalecontribaggPerAnf(dato, causale0035, anfACredito);
			if (MathUtils.isGreaterThanZero(anfMagg)) {
				// salvo causale su DRCausalecontribagg
				saveDrCausalecontribaggPerAnf(dato, causale0036, anfMagg);
			} else {
				// elimino causalecontribagg precedenti
				DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAll(dato, causale0036));
			}
		} else {
			// elimino causalecontribagg precedenti
			DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAll(dato, causale0035));
			DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAll(dato, causale0036));
		}
    }

    private void saveDrCausalecontribaggPerAnf(Datoretributivo dato, DrTipocausalecontribagg causale, BigDecimal importo) {
	    int anno = getPosizioneLavoratore().getAnno(); 
	    int mese = getPosizioneLavoratore().getMese(); 
	    String cf = getLavoratore().getCf();  
	    // The record is keyed by pay datum, causal, month, year and tax code, so a rerun for the
	    // same month updates it instead of adding one.
	    DrCausalecontribagg infoAggcausaliContrib = DrCausalecontribagg.getOrCreate(dato, causale, Conversion.intToShort(mese).shortValue(), anno, cf); 
	    infoAggcausaliContrib.setImportoannomeserif(importo); 
	    CayennePoConnection.myCommit(0);
    }
    
	private void saveElementiPerMal(Datoretributivo dato, int progressivo) {
		DrMalattiaadebito malADebito = DrMalattiaadebito.getFirst(dato);
		if (malADebito != null) {
			BigDecimal debito = malADebito.getImportoversmal();
			if (MathUtils.isGreaterThanZero(debito)) {
				// Only the first sick-pay debt record is used and always with progressive 1, so
				// the progressive argument is not applied.
				int progressivo_debito = 1;
				CedolinoElemento ced_elem = CedolinoElemento.getOrCreate(
						getDbEntityCedolino(), dato, 1471, progressivo_debito, 9);
				ced_elem.setImporto(debito);
				ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
			}
		}
	}

	private void saveElementiPerAnf(Datoretributivo dato, int progressivo) {
		Gestioneanf gestioneanf = Gestioneanf.get(dato);
		Anf anf = Anf.get(getPosizioneLavoratore());
		CedolinoElemento ced_elem = null;
		if (anf != null && gestioneanf != null) {
			// le componenti dell'ANF possono essere solo positive
			BigDecimal assegni;
			BigDecimal magg;
			Anfacredito anft_credito = Anfacredito.get(gestioneanf);
			if (anft_credito != null) {
				assegni = anft_credito.getAssegnicorrenti();
				magg = anft_credito.getMaggiorazione();
				if (MathUtils.isGreaterThanZero(assegni)) {
					ced_elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), dato, 3301, progressivo, 9);
					ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
					// The element amount is allowances plus increase, written only when allowances
					// are positive.
					ced_elem.setImporto(MathUtils.sumWithNull(assegni,magg));
					String nota = "";
					InpsClasseanf classe = anf.getToInpsClasseanf();
					// With no ANF class the note marks inconsistent data and no class note is set.
					if (classe == null) {
						nota = "dato incongruente";
					} else {
						Short idclasse = classe.getIdclasseanf();
						Integer comp = Parentela.getNumComponentiNucleoAnf(getPersonaFisica(), dato.getTimeInterval());
						nota = "tab. " + classe.getIdinpstipoanf() + "/" + idclasse + "/" + comp + " " + inps_anf_logic.giorniAnf + "gg";
						if (it.galrodor.swing.beans.Config.isDebug()) {
							BigDecimal reddito_a = classe.getRedditoa();
							String nota2 = "Reddito rif. " + Money.formatAsStringDefaultNull(reddito_a);
							ced_elem.setNote2(nota2);
						}
						ced_elem.setNote(nota);
					}
					CayennePoConnection.myCommit(0);
				}
			}
		}		
		
		// altri crediti ANF
		List<DrCausalecontribagg> recAnfList = DrCausalecontribagg.getAll(dato, DrTipocausalecontribagg.getListRecuperoAnf());
		if (ListUtils.isNotEmpty(recAnfList)){
			int progressivo_altro_credito = 0;
			// Progressive numbers count every listed record, including skipped non-positive ones,
			// so numbering stays aligned with list order.
			for (DrCausalecontribagg recAnf : recAnfList ){
				progressivo_altro_credito++;
				BigDecimal credito_altro = recAnf.getImportoannomeserif();
				if (MathUtils.isGreaterThanZero(credito_altro)) {
					ced_elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), dato, 3302, progressivo_altro_credito, 9);
					ced_elem.setImporto(credito_altro);
					ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
					ced_elem.setNote(recAnf.getStrMese() + " " + recAnf.getAnno());
				}
			}
		}
			
		// restituzioni ANF
		List<DrCausalecontribagg> restAnfList = DrCausalecontribagg.getAll(dato, DrTipocausalecontribagg.getListRestituzioneAnf());
		if (ListUtils.isNotEmpty(restAnfList)){
			int progressivo_debito = 0;
			for (DrCausalecontribagg restAnf : restAnfList ){
				progressivo_debito++;
				BigDecimal debito = restAnf.getImportoannomeserif();
				if (MathUtils.isGreaterThanZero(debito)) {
					ced_elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), dato, 3303,progressivo_debito, 9);
					ced_elem.setImporto(debito);
					ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
					ced_elem.setNote(restAnf.getStrMese() + " " + restAnf.getAnno());
				}
			}
		}
	}

	private void clearEntitiesIrpef() {
		Irpef_Mese irpef_mese;
		  // CANCELLO LE VECCHIE ENTITA GENERATE
        irpef_mese = getIrpefMese();
        // Old IRPEF entities are cleared before the family loads are refreshed, which happens only
        // on ordinary sheets.
        irpef_mese.clearDbEntities1();
        irpef_mese.clearDeadRecords();
        irpef_mese.clearDbEntities2();
        // AGGIORNO I CARICHI FAMILIARI
		if (getIdTipoFoglio() == 1) { 
			Posizionefiscale.updateSituazioneFamiliare(getPosizionefiscale());
		}
	}

    public void calcInps2() {
    	Inps inps;
    	inps = getInps();

    	if (inps != null) {
    		inps.calcAndSaveSituazioneMensile();
    		
    		if (this.isSubordinato()) {
    			// Causals for the mothers' bonus and decontribution of the current month are
    			// deleted before being recalculated, so a rerun does not leave stale rows from the
    			// previous calculation.
    			if (getTipoFoglio().getIdtipofoglio().shortValue() == 1) { //// BONUS MAMME
    				// Cancello le causali contributive per bonus mamme salvate in precedenza
    				// in quanto non sono possibili autoreferenze tra la busta paga (calcolata con maschera conferma ritenute)
    				// e la busta paga arretrati (calcolata con maschera retribuzioni e ferie / ratei).
    				List<Datoretributivo> datoRetribList = Datoretributivo.getAll(this.getPosizioneSub());
    				for (Datoretributivo datoRetrib : datoRetribList) {
    					DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAllMeseCorrente(datoRetrib, DrTipocausalecontribagg.getListBonusMamma()));
    					
    					//cancello causali per decontribuzione
    					DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAllMeseCorrente(datoRetrib, DrTipocausalecontribagg.getListAllDecontrib()));
    				}
    			}

    			// These steps run only for subordinate workers, after the monthly INPS situation
    			// has been saved, because they read from it.
    			calcAndSaveEnteBilat();
    			calcAndSaveImportoIncentivi();
    			calcAndSaveCausaliInps();
    			
    			addCommentoPerEsonero();

    			String idDrTipoCausaleBonusMamma = haDirittoBonusMamma();
    			
    			if (getTipoFoglio().getIdtipofoglio().shortValue() == 1) { //// BONUS MAMME
	    			// Decontribution counts as configured only when the INPS position of type 1
	    			// has a decontribution rate whose additional rate is flagged as IVS
	    			// decontribution.
	    			boolean hasDecontribConfig = (isDecontribConfig() != null);
	    			// When both the mothers' bonus and decontribution apply, the warning is
	    			// informative only: the branch below then picks decontribution, not the bonus.
	    			if (idDrTipoCausaleBonusMamma != null && hasDecontribConfig) {
	    				// bonus mamme e decontribuzione sono alternativi
	    				if (isBatchMode() == false) { 
		    				if (isHideWarnings() == false) {
		    					String msg = "La lavoratrice ha diritto al \"bonus mamme\", tuttavia questo è alterantivo" + Consts.NEW_LINE +
		    							"all'esonero contributivo del 6%/7%." + Consts.NEW_LINE +
		    							"Scegliere quale applicare in configurazione, diversaemente verrà applicata la decontribuzione 6%/7%.";
		    					Global.showWarning(msg);
		    				}
	    				}
	    			}
	    				
	    			// The mothers' bonus is applied only when no decontribution is configured;
	    			// otherwise decontribution is calculated, and from 2025 on neither is.
	    			if (hasDecontribConfig == false
	    			&& idDrTipoCausaleBonusMamma != null) {
	    				this.calcBonusMamme(idDrTipoCausaleBonusMamma);
	    			} else {
	    				if (getAnno() < 2025) {
	    					this.calcDecontrib();
	    				}
	    			}
    			}
    			// aggiungo eventuali restituzioni di decontribuzione IVS
    			aggiungiRestituzDecontribInBustaPaga();
    			
    			calcContrib1PerCento(); ////CONTRIBUTO AGGIUNTIVO 1%
    			
    			if (getTipoFoglio().getIdtipofoglio().shortValue() == 1) { ////FONDO INTEGRAZIONE
    				calcFondoIntegrazione();
    			}
    			
    			calcAndSaveAltriContribACredito();
    			
    		}
    		
    		inps.logAll();
    	}
    }

	private void aggiungiRestituzDecontribInBustaPaga() { 
		Datoretributivo datoRetr = this.getPosizioneLavoratore().getFirstDatoRetributivo();
		BigDecimal totImportoMese = null;
		List<DrTipocausalecontribagg> tipoCausaleList = DrTipocausalecontribagg.gedListRestituzDecontribuz();
		List<DrCausalecontribagg> causaliList = DrCausalecontribagg.getAll(datoRetr, tipoCausaleList);
		if (causaliList != null) {
			for (DrCausalecontribagg causale : causaliList) {
				BigDecimal importoEsonero = causale.getImportoannomeserif();
				totImportoMese = MathUtils.sumWithNull(totImportoMese, importoEsonero);
			}
		}
		// The element is written only for a positive total; a null or zero total leaves any
		// existing element untouched.
		if (MathUtils.isGreaterThanZero(totImportoMese)) {
			int idElemMese = 4532;
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), datoRetr, idElemMese, 9);
			cedElem.setImporto(totImportoMese);
			cedElem.setQuantita(1);
			CayennePoConnection.myCommit(0);
		}
	}

	private InpsAliquotaaddiz isDecontribConfig() {
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(this.getPosizioneLavoratore(), 1);
		if (posPrev != null) {
			PosizioneprevAliquotaadd posPrevDec = PosizioneprevAliquotaadd.getDecontrib(posPrev);
			if (posPrevDec != null) {
				InpsAliquotaaddiz aliquotaAddiz = posPrevDec.getToInpsAliquotaaddiz();
				if (aliquotaAddiz != null) {
					if (aliquotaAddiz.isDecontribIvs() == true) {
						return aliquotaAddiz;
					}
				}
			}
		}
		return null;
	}

}

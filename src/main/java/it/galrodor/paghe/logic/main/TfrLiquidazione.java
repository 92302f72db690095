package it.galrodor.paghe.logic.main;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.Erario;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.IstatFoi;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrImposta;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

/**
 * La classe contiene la logica per il calcolo TFR.
 */
public class TfrLiquidazione {

	private static final Logger LOGGER = Logger.getLogger( TfrLiquidazione.class.getName() );  

	public boolean applicataClausolaSalvaguardia = false;

	private TfrFondo tfrFondo = null;
	
	private TfrImposta tfrImposta = null;

	private Lavoratore lav;
	
	private int anno;

	private int meseCorrente = 0;
	 
	private int primoAnnoCustom = 0;

	/**
	 * Costruttore standard per gestire le liquidazioni dei TFR per anticipi e quote annue.
	 * @param tfrFondo  Fondo Tfr del lavoratore per l'anno di riferimento.
	 */
	public TfrLiquidazione(TfrFondo tfrFondo) {
		
		this.tfrFondo = tfrFondo;

		lav = tfrFondo.getLavoratore();

		anno = tfrFondo.getAnno();
		
		List<TfrAnno> tfrAnni = TfrAnno.getList(lav, anno);
		// primoAnnoCustom is set only when the first stored year has no yearly accrual, a positive
		// net TFR and the company custom flag. Otherwise it stays 0, which matches no real year,
		// so every year follows the normal sum.
		if(tfrAnni != null && tfrAnni.size() > 0){
			TfrAnno tfrAnno = tfrAnni.get(0);
			BigDecimal tfr_accanton_anno =  tfrAnno.getQuotatfr();
			BigDecimal tfr_netto =  tfrAnno.getTfrnetto();
			if(MathUtils.isZeroOrNull(tfr_accanton_anno)){ // Quindi il Tfr è di tipo custom (non è ricalcolabile).
				if(MathUtils.isGreaterThanZero(tfr_netto) && Conversion.toBoolean(tfrAnno.getCustomaccazienda(), false)){
					primoAnnoCustom = tfrAnno.getAnno();
				}
			}
		}
		
		this.tfrImposta = TfrImposta.get(lav);
	}

	
	/**
	 * Liquidazione del Tfr per cessazione. Salva i dati di liquidazione su DB e aggiunge al cedolino l'elemento di liquidazione del fondo.
	 * @throws CalcException
	 * @throws IllegalConfigException
	 */
	public static void liquidaTfrPerCessazione(Cedolino ced) throws CalcException, IllegalConfigException {
		TfrFondo tfrFondo = ced.getTfr();
		BigDecimal fondo_tfr_a99 = tfrFondo.getTfrAnno().getTfrnetto();
		final int idTipoFoglioTarget = tfrFondo.getIdTipoFoglioPerLiquidazione();
		TfrLiquidazione tfrLiquidaz = new TfrLiquidazione(tfrFondo);
		Posizionesubordinato posSub = ced.getPosizioneSub();
		// Called with bSave true so that it writes the taxable amounts, tax and liquidation type
		// to the record. That record must exist before it is read below.
		tfrLiquidaz.calcTfrNetto(posSub,true); // chiamo il metodo allo scopo di impostare i campi di liquidazione
		TfrLiquidato liquidazione = TfrLiquidato.get(posSub);
		if (liquidazione == null) {
			throw new RuntimeException("Errore nella logica della classe");
		}
		liquidazione.setTfrlordo(fondo_tfr_a99);
		// The commit happens before the fund element is added to the payslip.
		CayennePoConnection.myCommit(0);
		ced.addCedolinoElemento(Money.euro(fondo_tfr_a99), idTipoFoglioTarget, 3240);
	}
	
		
	public static boolean deserveTfr(Lavoratore lav, int anno){
		List<Posizionelavoratore> list = Posizionelavoratore.get(lav, anno);
		int size = ListUtils.getSize(list);
		// Two or more positions in the year always give entitlement. A single position needs more
		// than 15 contractual days. No position gives none.
		if(size > 1){
			return true;
		} else if(size == 1){
			Posizionelavoratore posizione = list.get(0);
			int gg = posizione.counGiorniContrattuali();
			if(gg > 15){
				return true;
			}
		}
		return false;
	}

	
	public static void check(Cedolino ced) throws IllegalConfigException{

		int anniConTfr = 0;
		int anniConTfrPositivo = 0;

		Lavoratore lav = ced.getLavoratore();
		
		boolean bPrimoAnnoCustom = false;
		Integer primoAnnoConfig = null;
		List<TfrAnno> list_post = TfrAnno.getList(lav, ced.getAnno()); // Tutti i Tfr salvati
		if (list_post != null){

			for(TfrAnno tfr_anno : list_post){
				if(deserveTfr(lav, tfr_anno.getAnno())){
					anniConTfr++;
				}
				BigDecimal tfr_lordo = tfr_anno.getQuotatfr(); // Accantonamento annuo (quota lorda)
				if(MathUtils.isGreaterThanZero(tfr_lordo)){
					anniConTfrPositivo++;
				}
			}

			TfrAnno tfrAnno = ListUtils.getFirst(list_post);
			if(tfrAnno != null){
				primoAnnoConfig = tfrAnno.getAnno();
				Short s = tfrAnno.getCustomaccazienda();
				if(Conversion.toBoolean(s, false)){
					bPrimoAnnoCustom = true;
				}
			}
		}

		int anniLavoro = ced.getAnniAnzianitaDiLavoro();

		if(anniConTfr == 0){
			throw new IllegalConfigException("Nessuna configurazione del Tfr");
		}

		// At most one year with TFR entitlement but no positive yearly accrual is tolerated. More
		// than one is rejected, except for a domestic worker whose company acts as withholding
		// agent.
		if(anniConTfr - anniConTfrPositivo > 1){
			// Per il lavoratore domestico con impresa sostituto di imposta l'incongruenza è ammessa
			boolean casoParticolare = false;
			if(ced.isLavDomestico() && ced.getImpresa().isSostitutoDiImposta()){
				casoParticolare = true;
			}
			if(!casoParticolare) {
				String msg = "Incongruenza nei dati del Tfr relativi al lavoratore: posizioni Tfr per anni " + anniConTfr + "," + Consts.NEW_LINE + "Tfr lordo positivo (accantonamento netto annuo) per anni " + anniConTfrPositivo + ".";
				msg += Consts.NEW_LINE + "Verificare la situazione del Tfr dalla maschera \"Situazione Anno\",";
				msg += Consts.NEW_LINE + "prestando attenzione al valore del campo \"Accantonamento Annuo\".";
				throw new IllegalConfigException(msg);
			}

		}	
		else {

			// This check runs only when the count of non-positive years is acceptable. It fails
			// when service years exceed TFR years, unless the first stored year is custom.
			if(anniLavoro - anniConTfr > 0 && !bPrimoAnnoCustom){
				String msg = "Incongruenza nei dati del Tfr relativi al lavoratore: anni di lavoro " + anniLavoro + "," + Consts.NEW_LINE + "dati Tfr per anni " + anniConTfr;
				if(primoAnnoConfig != null){
					msg += Consts.NEW_LINE + "Il primo anno configurato nel programma è " + primoAnnoConfig + " e non risulta configurato correttamente.";
				} else{
					msg += Consts.NEW_LINE + "Il Tfr non risulta calcolato per alcun anno di lavoro.";
				}
				msg += Consts.NEW_LINE + "Verificare la situazione del Tfr dalla maschera \"Situazione Anno\".";
				throw new IllegalConfigException(msg);
			}
		}

	}

	/**
	 * Calcola l'aliquota Ts in base al reddito medio degli ultimi due anni.
	 * Se il reddito del biennio è nullo o zero si usa l'aliquota del primo scaglione.
	 */
	public BigDecimal calcAliquotaTs(Posizionesubordinato posSub){
		BigDecimal aliquota = null;
		Irpef_Anno irpef_anno = Irpef_Anno.factory(lav, anno);

		BigDecimal reddito_biennio_prec = getImponibileBiennioPrec();
		if(MathUtils.isZeroOrNull(reddito_biennio_prec)){
			aliquota = irpef_anno.getAliquotaPrimoScaglione();
		} else if(reddito_biennio_prec != null){
			// Dividing by two always terminates, so no MathContext is needed. For example, a
			// two-year total of 50000 gives an average of 25000.
			BigDecimal reddito_anno_medio = reddito_biennio_prec.divide(Consts.BD_DUE);
			aliquota = irpef_anno.getAliquotaPerReddito(reddito_anno_medio);
		}
		return aliquota;
	}
	
	

	/**
	 * La logica prevede il caso studio dove in un cedolino si vuole inserire un rateo e/o un anticipo di Tfr.
	 * Per lo stesso cedolino sono ammesse al massimo due voci.
	 * @param ced
	 */
	public static void gestisciAnticipiTfr(Cedolino ced) {

		Posizionelavoratore pos = ced.getPosizioneLavoratore();
		
		// Leggo l'elenco di elementi che sono stati inseriti sul cedolino corrente per il calcolo degli elementi di liquidazione. Ne potrebbe essere stato
		// inserito uno o al massimo 2, uno per il rateo e l'altro per l'anticipo. Il record di tabella TfrLiquidato da aggiornare è sempre uno solo
		// anche se si tratta di due elementi differenti.
		List<Integer> listIds = TfrMese.getIdRateoTfrInBustaEAnticipi();
		List<CedolinoElemento> list = CedolinoElemento.getElementi(pos, listIds, ced.getIdTipoFoglio());
		
		if(ListUtils.isNotEmpty(list)){
			
			int n = list.size();
			
			// At most two elements are allowed, one accrual and one advance. More than two stop
			// the calculation with a warning.
			if(n > 2){
				Global.showWarning("Errore: impossibile inserire " + n + " voci di liquidazione Tfr per la stessa busta paga.");
				throw new RuntimeException("Logica errata per liquidazione anticipo Tfr.");
			}

			// Both elements update this single TfrLiquidato record.
			TfrLiquidato liquidazione = TfrLiquidato.getOrCreate(ced.getPosizioneSub());
	
			int idTipoLiquidaz = 0;
	
			BigDecimal imponibileTot = null;
			BigDecimal anticipo_lordo_tot = null;
			BigDecimal trattenutaTot = null;
			BigDecimal aliquota_media = null;
	
			for(CedolinoElemento cedolinoElemento : list){
				
				BigDecimal aliquota_media_per_tfr = liquidazione.calcAliquotaMediaTfrPerAnticipo(ced);
				BigDecimal anticipo_lordo = cedolinoElemento.getTotAsBd();
				BigDecimal imponibile = anticipo_lordo;
				BigDecimal trattenuta = imponibile.multiply(aliquota_media_per_tfr);
				int idElem = cedolinoElemento.getIdelemento();
	
				// Code 3240 is the element that liquidaTfrPerCessazione adds. It must never be
				// handled as an advance here.
				if(idElem == 3240){
					throw new RuntimeException("Logica errata, codice errato per liquidazione fondo Tfr.");
				} else{
					
					// With two elements the type is always the combined one, whatever the element
					// codes are.
					if(n == 2){
						idTipoLiquidaz = TfrLiquidato.TFR_RATEO_E_ANTICIPO.shortValue();
					} else{
						if(idElem == 3208){
							idTipoLiquidaz = TfrLiquidato.TFR_ANTICIPO.shortValue();
						} else{
							idTipoLiquidaz = TfrLiquidato.TFR_RATEO.shortValue();
						}
					}
				}
	
				imponibileTot = MathUtils.sumWithNull(imponibileTot, imponibile);
				anticipo_lordo_tot = MathUtils.sumWithNull(anticipo_lordo_tot, anticipo_lordo);
				trattenutaTot = MathUtils.sumWithNull(trattenutaTot, trattenuta);
	
				aliquota_media = aliquota_media_per_tfr;
				
			}
			
			if(n == 2){
				// With two elements the stored rate is the withholding-weighted average. For
				// example, (230 + 115) / (1000 + 500) = 0.23. With one element, the element's own
				// rate is kept.
				aliquota_media = MathUtils.divide(trattenutaTot, imponibileTot);
			}

			liquidazione.setImponibilepost(imponibileTot);
			liquidazione.setAliquota(aliquota_media);
			liquidazione.setTfrlordo(anticipo_lordo_tot);
			liquidazione.setImpostasostnetta(trattenutaTot);
			liquidazione.setIdtipoliquidazione(Conversion.toShort(idTipoLiquidaz));
			
			// The withholding element is created only when the company is the withholding agent.
			// The record above is updated in every case.
			if(ced.getImpresa().isSostitutoDiImposta()){
			
				CedolinoElemento cedelem3 = ced.creaElemRetribNonUnivoco(pos.getFirstDatoRetributivo(), 3212);	
				cedelem3.setIdtipofoglio(Conversion.toShort(ced.getIdTipoFoglio()));
				cedelem3.setImporto(trattenutaTot);
				cedelem3.setNote(Percentage.formatAsString(aliquota_media));
				CayennePoConnection.myCommit(0);
			
			}
			
		}
	}

	
	private int getMeseCorrente(){
		return meseCorrente;
	}
	
	public void setMeseCorrente(int meseCorrente){
		this.meseCorrente = meseCorrente;
	}

	
	/**
	 * Calcolo del Tfr da erogare e del debito di imposta sostitutiva. Ritorna il netto Tfr calcolato e, se richiesto, salva i dati di liquidazione su DB.
	 * 
	 * @throws IllegalArgumentException
	 * @throws CalcException
	 * @throws IllegalConfigException
	 */
	private BigDecimal calcTfrNetto(Posizionesubordinato posSub, boolean bSave) throws IllegalArgumentException, CalcException, IllegalConfigException{
		
		BigDecimal tfr_netto = null;
		BigDecimal tfr_fondo_az = tfrFondo.getTfrAnno().getTfrnetto();
		TfrLiquidato liquidazione = null;
		BigDecimal imposta_tot = null;
		
		boolean isLavDom = posSub.getToSubordinato().isLavDomestico();
		// A domestic worker without a withholding agent pays no substitute tax. The net TFR equals
		// the fund, and the record is created here because calcImposta is skipped.
		if(isLavDom && !posSub.getToImpresa_2().isSostitutoDiImposta()){
			// se si tratta di un lav domestico e non sono sostituto di imposta non devo calcolare l'imposta sostitutiva
			liquidazione = TfrLiquidato.getOrCreate(posSub);
		} else{
			imposta_tot = calcImposta(posSub, bSave);
			// With bSave true, the record has already been created by calcC04Pre and calcC04Post
			// inside calcImposta. With bSave false it may be null and is not needed.
			liquidazione = TfrLiquidato.get(posSub);
		}

		tfr_netto = MathUtils.subtractWithNull(tfr_fondo_az, imposta_tot);

		if(bSave){
			if(posSub == null){
				throw new IllegalArgumentException("Il parametro posSub non può essere nullo");
			}
			
			if (liquidazione == null) {
				throw new RuntimeException("Errore nella logica della classe");
			}
			liquidazione.setTfrlordo(tfr_fondo_az);
			liquidazione.setImpostasostnetta(imposta_tot);
			liquidazione.setIdtipoliquidazione(TfrLiquidato.TFR_LIQUIDATO);
			CayennePoConnection.myCommit(0);
		}
		return tfr_netto;

	}

	/**
	 * Calcolo del debito di imposta sostitutiva dovuta, al netto dell'imposta già pagata sugli anticipi.
	 *
	 * @param posSub
	 * @param bSave
	 * @return
	 * @throws CalcException
	 * @throws IllegalConfigException
	 */
	public BigDecimal calcImposta(Posizionesubordinato posSub, boolean bSave) throws CalcException, IllegalConfigException{

		BigDecimal imposta_dovuta_tot = calcC10(posSub, bSave);

		BigDecimal imposta_pagata_su_anticipi = fetchC11();
		// The result is not clamped, so advances with more tax than is due give a negative
		// balance.
		BigDecimal saldo_imposta_tot = MathUtils.subtractWithNull(imposta_dovuta_tot, imposta_pagata_su_anticipi);
		
		return saldo_imposta_tot;
	}
	
	
	/**
	 * Calcolo del debito di imposta sostitutiva applicabile al Tfr.
	 * Include la parte ante il 01/01/2001 (parte pre) e la parte post.
	 * 
	 * @param posSub
	 * @param bSave
	 * @return
	 * @throws CalcException
	 * @throws IllegalConfigException
	 */
	public BigDecimal calcC10(Posizionesubordinato posSub, boolean bSave) throws CalcException, IllegalConfigException{
		
		List<BigDecimal> data = _calcAliquotaMedia(false);
		BigDecimal aliquota_media = data.get(1);
		
		// A custom average rate on TfrImposta always overrides the computed one.
		if(tfrImposta != null){
			BigDecimal aliquotaMediaCustom = tfrImposta.getAliquotamedia();
			if(aliquotaMediaCustom != null){
				aliquota_media = aliquotaMediaCustom;
			}
		}
		
		BigDecimal tfr_imposta_lorda_pre = calcC05Pre(posSub, aliquota_media, bSave);
		BigDecimal tfr_imposta_lorda_post = calcC05Post(posSub, aliquota_media, bSave);

		TfrAnniPost2000 tfr_anni_post = tfrFondo.getTfrAnniPost2000();

		BigDecimal detrazione_tot_post = null;

		if(tfr_anni_post != null){
			
			detrazione_tot_post = calcTotDetrazioni(tfrImposta);

		}
		
		BigDecimal detrazione_tot_pre = Consts.BD_ZERO;
		
		// Applico le dovute detrazioni
		BigDecimal tfr_imposta_netta_pre = MathUtils.subtractWithNull(tfr_imposta_lorda_pre, detrazione_tot_pre);
		BigDecimal tfr_imposta_netta_post = MathUtils.subtractWithNull(tfr_imposta_lorda_post, detrazione_tot_post);
		// Only the post part is floored at zero. The pre part has no deductions, so it cannot fall
		// below its gross value.
		if(MathUtils.isLessThanZero(tfr_imposta_netta_post)){
			tfr_imposta_netta_post = Consts.BD_ZERO;
		}

		BigDecimal imposta_netta_tot = MathUtils.sumWithNull(tfr_imposta_netta_pre, tfr_imposta_netta_post);
		
		if(bSave){
			if(posSub == null){
				throw new IllegalArgumentException("Il parametro posSub non può essere nullo");
			}
			TfrLiquidato liquidazione = TfrLiquidato.get(posSub);
			if (liquidazione == null) {
				throw new RuntimeException("Errore nella logica della classe");
			}
			liquidazione.setAliquota(aliquota_media);
			
			liquidazione.setImpostasostlorda(MathUtils.sumWithNull(tfr_imposta_lorda_pre, tfr_imposta_lorda_post));

			liquidazione.setDetrazioni(detrazione_tot_post);

			CayennePoConnection.myCommit(0);
		}
		return imposta_netta_tot;

	}
	
	
	public BigDecimal calcTotDetrazioni(TfrImposta tfrImposta){
		
		BigDecimal detrazione_tot_post = null;
		
		BigDecimal detrazioneCustom = null;
		
		if(tfrImposta != null){
			detrazioneCustom = tfrImposta.getDetrazioni();
		}
		
		// A custom deduction replaces the whole computed sum, not just one of its three parts.
		if(detrazioneCustom != null){
			detrazione_tot_post = detrazioneCustom;
		} else{
			detrazione_tot_post = calcTotDetrazioniNotCustom();
		}
		
		return detrazione_tot_post;
		
	}
	
	public BigDecimal calcTotDetrazioniNotCustom(){
		
		BigDecimal detrazione_tot_post = null;

		TfrAnniPost2000 tfr_anni_post = tfrFondo.getTfrAnniPost2000();

		if(tfr_anni_post != null){
			
			BigDecimal detrazione_post_1 = tfr_anni_post.calcDetrazione1();
			
			BigDecimal detrazione_post_2 = tfr_anni_post.calcDetrazione2();
			
			BigDecimal reddito_anno_medio = calcRedditoRif(false);
			BigDecimal detrazione_post_3 = null;
			// If the third deduction hits a config error, it stays null and the first two are
			// still summed.
			try {
				detrazione_post_3 = tfr_anni_post.calcDetrazione3(reddito_anno_medio);
			} catch (IllegalConfigException e) {
				e.printStackTrace();
			} 
			
			detrazione_tot_post = MathUtils.sumWithNull(detrazione_post_1,
					detrazione_post_2,
					detrazione_post_3);
			
		}

		return detrazione_tot_post;
	}
	

	/**
	 *  Imposta pagata su anticipi di Tfr.
	 */
	public BigDecimal fetchC11(){
		BigDecimal imposta_pagata_su_anticipi_pre = null;
		BigDecimal imposta_pagata_su_anticipi_post_in_PO = null;

		if(getTfrAnniPre() != null){
			imposta_pagata_su_anticipi_pre = getTfrAnniPre().fetchImpostaPagataSuAnticipi();
		}
		if(getTfrAnniPost() != null){
			imposta_pagata_su_anticipi_post_in_PO = getTfrAnniPost().fetchImpostaPagataSuAnticipi();
		}
		BigDecimal imposta_pagata_su_anticipi_post_fuori_PO = null;
		if(tfrImposta != null){
			imposta_pagata_su_anticipi_post_fuori_PO = tfrImposta.getImpostapagata();
		}
		
		BigDecimal imposta_pagata_su_anticipi = MathUtils.sumWithNull(imposta_pagata_su_anticipi_pre,
				imposta_pagata_su_anticipi_post_fuori_PO,
				imposta_pagata_su_anticipi_post_in_PO);
		
		return imposta_pagata_su_anticipi;

	}

	
	/**
	 * Imponibile Tfr anni post 2000
	 * 
	 * @param posSub
	 * @param bSave
	 * @return
	 */
	public BigDecimal calcC04Post(Posizionesubordinato posSub, boolean bSave){
		BigDecimal tfr_imponibile_tot_post = getTfrImponibilePost();
		getTfrAnniPost();
		BigDecimal deduzioni_post = null;
		
		BigDecimal tfr_imponibile_netto_post = MathUtils.subtractWithNull(tfr_imponibile_tot_post, deduzioni_post);

		if(MathUtils.isLessThanZero(tfr_imponibile_netto_post)){
			tfr_imponibile_netto_post = Consts.BD_ZERO;
		}

		if(bSave){
			if(posSub == null){
				throw new IllegalArgumentException("Il parametro posSub non può essere nullo");
			}
			TfrLiquidato liquidazione = TfrLiquidato.getOrCreate(posSub);
			liquidazione.setImponibilepost(tfr_imponibile_tot_post);
			liquidazione.setIdtipoliquidazione(TfrLiquidato.TFR_LIQUIDATO);
			CayennePoConnection.myCommit(0);
		}

		return tfr_imponibile_netto_post;
	}

	
	/**
	 * Imponibile Tfr anni pre 2001
	 * @param posSub
	 * @param bSave
	 * @return
	 */
	public BigDecimal calcC04Pre(Posizionesubordinato posSub, boolean bSave){
		BigDecimal tfr_imponibile_tot_pre = getTfrImponibilePre();
		
		TfrAnniAnte2001 tfr_anni_pre = getTfrAnniPre();
		BigDecimal deduzioni_pre = null;
		if(tfr_anni_pre != null){
			// Pre-2001 deductions come from the fund years. The custom value is used only when
			// there are no such years.
			deduzioni_pre = tfr_anni_pre.calDeduzione();
		} else if(tfrImposta != null){
			BigDecimal deduzioniTotCustom = tfrImposta.getRiduzionipre();
			if(deduzioniTotCustom != null){
				deduzioni_pre = deduzioniTotCustom;
			}
		}

		BigDecimal tfr_imponibile_netto_pre = MathUtils.subtractWithNull(tfr_imponibile_tot_pre, deduzioni_pre);

		// A negative net taxable amount is floored at zero, so the tax can never become a credit.
		if(MathUtils.isLessThanZero(tfr_imponibile_netto_pre)){
			tfr_imponibile_netto_pre = Consts.BD_ZERO;
		}

		if(bSave){
			if(posSub == null){
				throw new IllegalArgumentException("Il parametro posSub non può essere nullo");
			}
			TfrLiquidato liquidazione = TfrLiquidato.getOrCreate(posSub);
			liquidazione.setImponibilepre(tfr_imponibile_tot_pre);
			liquidazione.setDeduzioni(deduzioni_pre);
			liquidazione.setIdtipoliquidazione(TfrLiquidato.TFR_LIQUIDATO);
			CayennePoConnection.myCommit(0);
		}

		return tfr_imponibile_netto_pre;
	}
	

	/**
	 * Calcolo dell'imposta lorda Ts degli anni post
	 * 
	 * @param posSub
	 * @param aliquota_media
	 * @param bSave
	 * @return
	 */
	public BigDecimal calcC05Post(Posizionesubordinato posSub, BigDecimal aliquota_media, boolean bSave){

		BigDecimal tfr_imposta_lorda_post = null;
		
		BigDecimal tfr_imponibile_netto_post = calcC04Post(posSub, bSave);
		// If the taxable amount or the rate is null, the tax is null rather than zero.
		if(tfr_imponibile_netto_post != null && aliquota_media != null){
			tfr_imposta_lorda_post = tfr_imponibile_netto_post.multiply(aliquota_media);
		}
		return tfr_imposta_lorda_post;

	}

	
	/**
	 * Calcolo dell'imposta lorda Ts degli anni pre
	 * 
	 * @param posSub
	 * @param aliquota_media
	 * @param bSave
	 * @return
	 */
	public BigDecimal calcC05Pre(Posizionesubordinato posSub, BigDecimal aliquota_media, boolean bSave){

		BigDecimal tfr_imposta_lorda_pre = null;
		
		BigDecimal tfr_imponibile_netto_pre = calcC04Pre(posSub, bSave);
		if(tfr_imponibile_netto_pre != null && aliquota_media != null){
			tfr_imposta_lorda_pre = tfr_imponibile_netto_pre.multiply(aliquota_media);
		}
		return tfr_imposta_lorda_pre;

	}
	
	
	public List<BigDecimal> _calcAliquotaMedia(boolean perAnticipi){
		BigDecimal aliquota_media = Consts.BD_ZERO;
		BigDecimal impostaPiuConveniente = calcImpostaPiuConveniente(perAnticipi);
		BigDecimal reddito_anno_medio = calcRedditoRif(perAnticipi);
		if(impostaPiuConveniente != null && MathUtils.isGreaterThanZero(reddito_anno_medio)){
			// A MathContext is needed because this quotient may not terminate. For example, 3000 /
			// 14400 would otherwise throw. The rate stays zero when there is no tax or no positive
			// income.
			aliquota_media = impostaPiuConveniente.divide(reddito_anno_medio, MathUtils.defaultContext);
		}
		// The order is fixed: index 0 is the income and index 1 is the rate. calcC10 reads index
		// 1.
		return Arrays.asList(reddito_anno_medio, aliquota_media);
	}

	/**
	 * Confronta l'imposta calcolata sul reddito medio per l'anno di imposta di riferimento contro l'imposta
	 * calcolata con le regole dell'anno 2006 (per i lavoratori assunti fino all'anno 2006) e ritorna
	 * quella piu' conveniente.
	 *
	 * @return Ritorna l'imposta minore tra quella dell'anno di imposta e quella del 2006.
	 */
	public BigDecimal calcImpostaPiuConveniente(boolean perAnticipo){
		int annoImposta = 0;
		if(perAnticipo){
			annoImposta = anno;
		} else{
			annoImposta = calcAnnoImposta();
		}
		
		BigDecimal imposta_su_reddito_anno_medio =  calcImpostaSuRedditoMedio(annoImposta, perAnticipo);
		
		// Il confronto con il 2006 ha senso solo per chi era già assunto in quell'anno
		BigDecimal imposta_su_reddito_anno_medio_2006 = null;
		int anno_assunzione = DateUtils.date2Calendar(lav.getAssunzionedata()).get(Calendar.YEAR);
		if(anno_assunzione <= 2006){
			imposta_su_reddito_anno_medio_2006 = calcImpostaSuRedditoMedio(2006, perAnticipo);
		}

		BigDecimal impostaPiuConveniente = imposta_su_reddito_anno_medio;
		// compareTo(...) < 1 picks the 2006 tax when it is lower or equal, so a tie also sets
		// applicataClausolaSalvaguardia. The flag is never set back to false, so once set it stays
		// true for the life of this instance.
		if(imposta_su_reddito_anno_medio_2006 != null && imposta_su_reddito_anno_medio_2006.compareTo(imposta_su_reddito_anno_medio) < 1){
			applicataClausolaSalvaguardia = true;
			impostaPiuConveniente = imposta_su_reddito_anno_medio_2006;
		}
		return impostaPiuConveniente;
	}
	
	/**
	 * Calcola l'imposta sul reddito annuo medio, applicando gli scaglioni Irpef dell'anno indicato.
	 * @param annoImposta
	 * @param perAtticipo
	 * @return
	 */
	public BigDecimal calcImpostaSuRedditoMedio(int annoImposta, boolean perAtticipo){
		BigDecimal imposta_su_reddito_anno_medio = Consts.BD_ZERO;
		BigDecimal reddito_anno_medio = calcRedditoRif(perAtticipo);
		
		if(MathUtils.isGreaterThanZero(reddito_anno_medio)){
			
			Irpef_Anno irpef = Irpef_Anno.factory(lav, annoImposta);
			imposta_su_reddito_anno_medio = irpef.applicaScaglioni(Money.euro(reddito_anno_medio));
		}
		return imposta_su_reddito_anno_medio;
	}

	/**
	 * Calcola l'anno di imposta IRPEF, cioè:
	 * - l'anno del giorno successivo alla cessazione del rapporto se rapporto cessato 
	 * - oppure quello in corso (this.anno).
	 * 
	 * @return
	 */
	public int calcAnnoImposta(){
		int anno_imposta = 0;
		Calendar cal_end = DateUtils.date2Calendar(lav.getCessazionedata());
		if(cal_end != null){
			// Adding one day moves a termination on 31/12 into the next tax year. For example,
			// 31/12/2007 becomes 2008.
			cal_end.add(Calendar.DAY_OF_YEAR, 1); // con cessazione al 31/12 si passa all'anno successivo
			anno_imposta = cal_end.get(Calendar.YEAR);
		} else{
			anno_imposta = this.anno;
		}
		return anno_imposta;
	}

	@Deprecated
	public TfrAnniAnte2001 getTfrAnniPre(){
		return tfrFondo.getTfrAnniPre2001();
	}
	
	public TfrAnniPost2000 getTfrAnniPost(){
		return tfrFondo.getTfrAnniPost2000();
	}

	public BigDecimal getTfrImponibilePre(){
		BigDecimal tfr_imponibile_tot_pre = null;
		List<TfrAnno> list_pre = TfrAnniAnte2001.getTfrAnnoList(lav, anno);
		if (list_pre != null){
			for(TfrAnno tfr_anno : list_pre){
				// For the custom first year, the entered net amount replaces the whole accrual,
				// social charges, transfers and revaluation computation.
				if(tfr_anno.getAnno().intValue() == primoAnnoCustom){
					// Per il primo anno custom si usa l'importo inserito nel campo Tfrnetto
					BigDecimal tfr_accantonato = tfr_anno.getTfrnetto();
					tfr_imponibile_tot_pre = MathUtils.sumWithNull(tfr_imponibile_tot_pre, tfr_accantonato);
				} else{
					BigDecimal tfr_lordo = tfr_anno.getQuotatfr();
					BigDecimal oneri = tfr_anno.getOnerisociali();
					BigDecimal quote_trasferite = tfr_anno.getQuotetrasferite();
					BigDecimal rivalutaz = tfr_anno.getRivalutazlorda();
					// Pre-2001 years add gross revaluation after subtracting charges and
					// transferred shares. Post-2000 years below do not add revaluation.
					tfr_imponibile_tot_pre = MathUtils.sumWithNull(tfr_imponibile_tot_pre, MathUtils.sumWithNull(MathUtils.subtractWithNull(tfr_lordo, oneri, quote_trasferite), rivalutaz));
				}
			}
		}
		return tfr_imponibile_tot_pre;
	}	
	
	

	/**
	 * Ritorna l'imponibile Tfr degli anni post 2000 tenendo conto, se presente, dell'importo custom relativo al primo anno.
	 * @return
	 */
	public BigDecimal getTfrImponibilePost(){
		BigDecimal tfr_imponibile_tot_post = null;
		List<TfrAnno> list_post = TfrAnniPost2000.getTfrAnnoList(lav, anno);
		if (list_post != null){
			for(TfrAnno tfr_anno : list_post){
				if(tfr_anno.getAnno().intValue() == primoAnnoCustom){
					BigDecimal tfr_accantonato = tfr_anno.getTfrnetto();
					tfr_imponibile_tot_post = MathUtils.sumWithNull(tfr_imponibile_tot_post, tfr_accantonato);
				} else{
					BigDecimal tfr_lordo = tfr_anno.getQuotatfr();
					BigDecimal oneri = tfr_anno.getOnerisociali();
					BigDecimal quote_trasferite = tfr_anno.getQuotetrasferite();
					tfr_imponibile_tot_post = MathUtils.sumWithNull(tfr_imponibile_tot_post, MathUtils.subtractWithNull(tfr_lordo, oneri, quote_trasferite));
				}
			}
		}
		return tfr_imponibile_tot_post;
	}

	
	public BigDecimal getTfrImponibileTot(){
		BigDecimal tfr_imponibile_tot = null;
		BigDecimal tfr_imponibile_tot_pre = getTfrImponibilePre();
		BigDecimal tfr_imponibile_tot_post = getTfrImponibilePost();
		tfr_imponibile_tot = MathUtils.sumWithNull(tfr_imponibile_tot, tfr_imponibile_tot_pre);
		tfr_imponibile_tot = MathUtils.sumWithNull(tfr_imponibile_tot, tfr_imponibile_tot_post);
		return tfr_imponibile_tot;
	}
	
	
	/**
	 * Calcola il Tfr complessivo (anni ante 2001 + anni post 2000) fino all'anno di riferimento (se 0, l'anno del fondo).
	 * @return
	 * @throws IllegalConfigException 
	 */
	public BigDecimal getTfrComplessivo(int annoRif) throws IllegalConfigException{
		if (annoRif == 0) {
			annoRif = tfrFondo.getAnno();
		}
		BigDecimal tfr_tot = null;
		
		BigDecimal tot_pre = null;
		BigDecimal tot_post = null;
		
		List<TfrAnno> list_pre = TfrAnniAnte2001.getTfrAnnoList(lav, annoRif);
		if (list_pre != null) {
			for (TfrAnno tfr_anno : list_pre) {
				if (tfr_anno.getAnno().intValue() == primoAnnoCustom) {
					BigDecimal tfr_accantonato = tfr_anno.getTfrnetto();
					tot_pre = MathUtils.sumWithNull(tot_pre, tfr_accantonato);
				} else {
					BigDecimal tfr_lordo = tfr_anno.getQuotatfr();
					BigDecimal oneri = tfr_anno.getOnerisociali();
					BigDecimal rivalutaz = tfr_anno.getRivalutazlorda();
					// Unlike getTfrImponibilePre, transferred shares are not subtracted here. The
					// total used for the reference income is therefore not the same as the taxable
					// amount.
					tot_pre = MathUtils.sumWithNull(tot_pre, MathUtils.sumWithNull(MathUtils.subtractWithNull(tfr_lordo, oneri), rivalutaz));
				}
			}
		}
		
		List<TfrAnno> list_post = TfrAnniPost2000.getTfrAnnoList(lav, annoRif);
		if (list_post != null) {
			for (TfrAnno tfr_anno : list_post) {
				if (tfr_anno.getAnno().intValue() == primoAnnoCustom) {
					BigDecimal tfr_accantonato = tfr_anno.getTfrnetto();
					tot_post = MathUtils.sumWithNull(tot_post, tfr_accantonato);
				} else {
					BigDecimal tfr_lordo = tfr_anno.getQuotatfr();
					BigDecimal oneri = tfr_anno.getOnerisociali();
					tot_post = MathUtils.sumWithNull(tot_post, MathUtils.subtractWithNull(tfr_lordo, oneri));
				}
			}
		}
		
		tfr_tot = MathUtils.sumWithNull(tot_pre, tot_post);
		return tfr_tot;
	}

	
	public BigDecimal getA09pre(){
		BigDecimal a09 = null;
		TfrAnno tfr_anno = ListUtils.getFirst(TfrAnniAnte2001.getTfrAnnoList(lav, anno));
		if(tfr_anno != null && tfr_anno.getAnno().intValue() == primoAnnoCustom){
			a09 = tfr_anno.getTfrnetto();
		}
		return a09;
	}
	
	
	public BigDecimal getA09post(){
		BigDecimal a09 = null;
		// When the pre-2001 custom amount is positive, the post part returns null, so the same
		// custom amount is not counted twice in getA09.
		if(MathUtils.isGreaterThanZero(getA09pre())){
			return null;
		}
		TfrAnno tfr_anno = ListUtils.getFirst(TfrAnniPost2000.getTfrAnnoList(lav, anno));
		if(tfr_anno != null && tfr_anno.getAnno().intValue() == primoAnnoCustom){
			a09 = tfr_anno.getTfrnetto();
		}
		return a09;
	}
	
	
	public BigDecimal getA09(){
		return MathUtils.sumWithNull(getA09pre(), getA09post());
	}
	
	
	public static BigDecimal calcIndiceTfr(Calendar cal) throws Exception {

		// calcola sia la rivalutazione fissa che quella legata all'indice Istat
		BigDecimal indice_rivalutaz = calcIndiceTfr2(cal);
		// The caller always gets the index rounded to 6 decimal places.
		indice_rivalutaz = MathUtils.roundDecimal(indice_rivalutaz, 6); // 6 cifre dopo la virgola
		return indice_rivalutaz;
	}
	
	private static BigDecimal calcIndiceTfr2(Calendar cal) throws Exception{
		BigDecimal indice_rivalutaz = null;
		BigDecimal bd15 = new BigDecimal("0.015");
		final BigDecimal bd75 = new BigDecimal("0.75");

		if (cal.get(Calendar.MONTH) != Calendar.DECEMBER) { // Se mese e' gennaio .. novembre
			Calendar cal2 = (Calendar) cal.clone();
			int giorno_mese = cal2.get(Calendar.DAY_OF_MONTH);
			// Before the 15th, the current month is not counted. For example, 10 April moves to 31
			// March before counting the months elapsed since 1 January.
			if (giorno_mese < 15) { // Sotto il giorno 15 il mese corrente non si conta: si passa all'ultimo giorno del mese precedente
				cal2.add(Calendar.MONTH, -1);
				int ultimo_giorno_mese = cal2.getActualMaximum(Calendar.DAY_OF_MONTH);
				cal2.set(Calendar.DAY_OF_MONTH, ultimo_giorno_mese);
			}
			int mesi = DateUtils.getElapsedMonths(DateUtils.getFirstDayOfTheYear(cal2.get(Calendar.YEAR)), cal2);
			// The fixed 1.5% yearly share is prorated by month. For example, 3 months gives 0.015
			// / 12 * 3 = 0.00375. In December the full 0.015 is kept.
			bd15 = bd15.divide(new BigDecimal(12), MathUtils.defaultContext).multiply(new BigDecimal(mesi)); // quota fissa annua dell'1,5% rapportata ai mesi trascorsi
		}

		IstatFoi foi = getIstatFoi(cal);

		if (foi != null) {
			// Range su cui calcolare la percentuale Istat: da Dic anno precedente al mese dell'indice Foi trovato
			final Calendar cal_cessaz2 = DateUtils.getCalLastDayOfMonth(foi.getMese(), foi.getAnno());

			Calendar cal_dic_anno_prec = (Calendar) cal.clone();
			cal_dic_anno_prec.add(Calendar.YEAR, -1);
			cal_dic_anno_prec.set(Calendar.MONTH, Calendar.DECEMBER);

			BigDecimal rivalutazione = Rivalutazione.calcPercFoi(cal_dic_anno_prec, cal_cessaz2);
			// With no FOI index or no percentage, the result stays null even though the fixed
			// share was computed. Only a positive 75% FOI change is added; a negative one is
			// ignored.
			if (rivalutazione != null) {
				BigDecimal rivalutaz75 = rivalutazione.multiply(bd75);
				indice_rivalutaz = bd15;
				if (MathUtils.isPositive(rivalutaz75)) {
					indice_rivalutaz = indice_rivalutaz.add(rivalutaz75);
				}
			}
		}
		return indice_rivalutaz;
	}
	
	/**
	 * Tries the month of cal, then one month back, then two months back. Returns null if none of
	 * the three has an index.
	 */
	public static IstatFoi getIstatFoi(Calendar cal){
		Calendar cal2 = (Calendar) cal.clone();
		IstatFoi foi = IstatFoi.get(cal2);
		if (foi == null) {
			cal2.add(Calendar.MONTH, -1);
			foi = IstatFoi.get(cal2);
		}
		if (foi == null) {
			cal2.add(Calendar.MONTH, -1);
			foi = IstatFoi.get(cal2);
		}
		return foi;
	}

	
	/**
	 * Ritorna la durata del rapporto di lavoro in anni (mesi contati con almeno 15 gg nel mese, divisi per 12)
	 * @return
	 */
	public BigDecimal getDurataRapportoLavInAnni(){
		BigDecimal years = Consts.BD_ZERO;
		int months = getDurataRapportoLavInMesi();
		if(months > 0){
			years = new BigDecimal(months).divide(new BigDecimal(12), MathUtils.defaultContext);
		}
		return years;
	}
	
	
	/**
	 * Ritorna la durata del rapporto di lavoro in mesi (contando i mesi con almeno 15 gg)
	 * @return
	 */
	public int getDurataRapportoLavInMesi(){
		Date cessaz = lav.getCessazionedata();
		Calendar cal_end = DateUtils.date2Calendar(cessaz);
		// With no termination date, the current month set through setMeseCorrente marks the end of
		// the period. A month of 0 shows a warning but the calculation continues.
		if(cal_end == null){
			int mese = getMeseCorrente();
			if(mese == 0){
				String errorMsg = "Errore nel metodo getDurataRapportoLavInMesi()." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@support.example).";
				Global.showWarning(errorMsg);
			}
			cal_end = DateUtils.getCalLastDayOfMonth(mese, anno);
		}
		Calendar cal_start = DateUtils.date2Calendar(lav.getAssunzionedata());
		TimeInterval ti = new TimeInterval(cal_start, cal_end);
		int months = ti.getElapsedMonthsMin15Days();
		return months;
	}
	
	
	public int getDurataRapportoLavInMesiAFineAnnoPrec(){
		int months = 0;
		int annoPrec = this.anno - 1;
		Calendar cal_start = DateUtils.date2Calendar(lav.getAssunzionedata());
		Calendar cal_end = DateUtils.getLastDayOfTheYear(annoPrec);
		// A hire on or after 31/12 of the previous year gives 0 months.
		if(cal_start.compareTo(cal_end) < 0){ // se il rapporto è iniziato prima del 31/12 dell'anno passato
			TimeInterval ti = new TimeInterval(cal_start, cal_end);
			months = ti.getElapsedMonthsMin15Days();
		}
		return months;
	}
	

	/**
	 * Ritorna il reddito annuo medio di riferimento: il Tfr complessivo diviso per i mesi di rapporto e moltiplicato per 144.
	 * Se il risultato è nullo o zero si usa il reddito anno medio Irpef.
	 * @param perAnticipi
	 * @return
	 */
	public BigDecimal calcRedditoRif(boolean perAnticipi){
		BigDecimal reddito_anno_medio = Consts.BD_ZERO;
		try{
			BigDecimal tfr_tot = null;
			int mesi = 0;
			// Which branch runs decides both the TFR year limit (previous year or fund year) and
			// the month count used below. The two must stay paired, or the average would mix
			// periods.
			if(perAnticipi && (!perAnticipi || !lav.isAssuntoNellAnno(anno))){
				tfr_tot = getTfrComplessivo(this.anno - 1);
				mesi = getDurataRapportoLavInMesiAFineAnnoPrec();
			} else{
				tfr_tot = getTfrComplessivo(0);
				mesi = getDurataRapportoLavInMesi();
			}
			
			if(MathUtils.isGreaterThanZero(tfr_tot) && mesi > 0 && tfr_tot != null){
				// The reference income is the total TFR divided by the months of service, times
				// 144 (12 x 12). For example, a TFR of 6000 over 60 months gives 100 a month, so
				// 14400 a year.
				BigDecimal bd144 = new BigDecimal(12).multiply(new BigDecimal(12));
				BigDecimal reddito_mese_medio = tfr_tot.divide(new BigDecimal(mesi), MathUtils.defaultContext);
				reddito_anno_medio = reddito_mese_medio.multiply(bd144);
			}
		} catch (IllegalConfigException e) {
			e.printStackTrace();
		} finally{
			// This runs in finally, so a config exception caught above also falls back to the
			// Irpef average income. A zero result is treated the same as a missing one.
			if(MathUtils.isZeroOrNull(reddito_anno_medio)){
				Irpef_Anno irpef_anno = Irpef_Anno.factory(lav, anno);
				reddito_anno_medio = Money.toBigDecimal(irpef_anno.getRedditoAnnoMedio(anno));
			}
		}
		return reddito_anno_medio;
	}
	
	
	private BigDecimal getImponibileBiennioPrec(){ // Per il calcolo dell'aliquota Tfr da applicare
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
		Posizionefiscaleanno pfa_prec1 = Posizionefiscaleanno.get(lav, anno - 1);
		// A missing earlier year reuses the nearest year available, so the same income can be
		// counted twice in the two-year total.
		if(pfa_prec1 == null){
			pfa_prec1 = pfa;
		}
		Posizionefiscaleanno pfa_prec2 = Posizionefiscaleanno.get(lav, anno - 2);
		if(pfa_prec2 == null){
			pfa_prec2 = pfa_prec1;
		}
		BigDecimal imp_netto_prec = pfa_prec1.getImponibileIrpefNetto();
		BigDecimal imp_netto_prec2 = pfa_prec2.getImponibileIrpefNetto();
		BigDecimal imponibile_biennio = MathUtils.sumWithNull(imp_netto_prec, imp_netto_prec2);
		return imponibile_biennio;
	}

	public static void calcF24ArretratiTsEAltreVoci(F24 f24, Impresa impresa, int mese, int anno){
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(impresa, mese, anno);
		if(posizioni != null){
			// Each tribute code is summed separately over the same positions. A line is added only
			// when its total is positive.
			dummy(f24, posizioni, mese, anno, "1002");
			dummy(f24, posizioni, mese, anno, "1053");
		}
	}
	
	
	private static void dummy(F24 f24, List<Posizionelavoratore> posizioni, int mese, int anno, String codTributoF24){
		BigDecimal debito_ts_tot = null;
		if(posizioni != null){
			for(Posizionelavoratore posizione : posizioni){
				BigDecimal debito_ts = posizione.getDebitoIrpefTsAltroTot(codTributoF24, -1);
				debito_ts_tot = MathUtils.sumWithNull(debito_ts_tot, debito_ts);
			}
		}
		if(MathUtils.isGreaterThanZero(debito_ts_tot)){
			Erario f24irpef_sub = new Erario();
			F24Tributoerario tributo_sub = F24Tributoerario.get(codTributoF24);
			f24irpef_sub.setTributo(tributo_sub);
			f24irpef_sub.setMese(mese);
			f24irpef_sub.setAnno(anno);
			f24irpef_sub.setImportoADebito(Money.euro(debito_ts_tot));
			f24irpef_sub.setImportoACredito(null);
			f24.erario.add(f24irpef_sub);
		}
	}
	
	
	public static void calcF24TassazAnticipiELiquidazTfr(F24 f24, Impresa impresa, int mese, int anno){
		BigDecimal debito_ts_tot = null;
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getAll(impresa, mese, anno);
		if(posizioni != null){
			for(Posizionelavoratore posizione : posizioni){
				BigDecimal debito_ts = posizione.getDebitoIrpefTsTotPerGestioneTfr();
				debito_ts_tot = MathUtils.sumWithNull(debito_ts_tot, debito_ts);
			}
		}
		// Only a positive total creates the line. It carries a debit and no credit.
		if(MathUtils.isGreaterThanZero(debito_ts_tot)){
			Erario f24irpef_sub = new Erario();
			F24Tributoerario tributo_sub = F24Tributoerario.get("1012");
			f24irpef_sub.setTributo(tributo_sub);
			f24irpef_sub.setMese(mese);
			f24irpef_sub.setAnno(anno);
			f24irpef_sub.setImportoADebito(Money.euro(debito_ts_tot));
			f24irpef_sub.setImportoACredito(null);
			f24.erario.add(f24irpef_sub);
		}
	}

	
	/**
	 * Ritorna l'imposta dovuta sommata all'imposta già pagata sugli anticipi.
	 */
	public BigDecimal getImpostasostnettaAlLordoDegliAnticipi(BigDecimal imposta_dovuta_tot){
		// This is the inverse of calcImposta: the tax paid on advances is added back instead of
		// subtracted.
		BigDecimal imposta_pagata_su_anticipi = fetchC11();
		BigDecimal saldo_imposta_tot = MathUtils.sumWithNull(imposta_dovuta_tot, imposta_pagata_su_anticipi);
		return saldo_imposta_tot;
	}

}

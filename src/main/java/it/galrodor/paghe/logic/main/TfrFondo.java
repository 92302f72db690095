/*
 * Computes the yearly TFR (severance pay) fund of one worker for one year and writes the results
 * to that year's TfrAnno record and to the monthly TfrMese records. init loads the TfrAnno and
 * builds a pre-2001 or a post-2000 part, chosen from the hire and cessation dates and the year;
 * the get... totals add up what those parts report. Monthly taxable amounts come from payslip
 * elements, or for OTD positions from contract pay rates, and are stored as basecalcolo, which
 * later feeds the yearly quota. calcFondoAzAndSave drives the year end: calcRivalutazione first
 * runs saveTfrAnno and calcOneri to refresh the TfrAnno, then revalues the previous year's net
 * fund, and finally the net fund is recomputed and committed.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each instance is bound to the worker and year fixed at construction; methods that also take a
 * Lavoratore and a year use those arguments instead of the fields.
 */
public class TfrFondo {

    static final Logger LOGGER = Logger.getLogger(TfrFondo.class.getName());

    /**
     * Rate applied by calcOneriSociali to the yearly social-contribution base, for example 30000 ×
     * 0.005 = 150.
     */
    public static final BigDecimal ALIQUOTA_FONDO_GARANZIA = new BigDecimal("0.005");

    /**
     * Divisor for the non-OTD yearly quota in calcA01SoloQuotaAnnoCorr, for example 27000 / 13.5 =
     * 2000.
     */
    public static final BigDecimal TFR_RATEO = new BigDecimal("13.5");

    public static final BigDecimal TFR_RATEO_NETTO = new BigDecimal("0.06907");
    /**
     * Multiplier for the OTD yearly quota, for example 27000 × 0.0863 = 2330.1.
     */
    public static final BigDecimal TFR_PERC_OTD = new BigDecimal("0.0863");
    public static final BigDecimal TFR_PERC_OTD_STRATORD_CONTRATTUALIZ = new BigDecimal("0.10");
    /**
     * Set only by setLiquidaSaldo; it is true exactly when the sheet id given there is positive.
     */
    private boolean bLiquidaTfr = false;
    /**
     * Built in init only when both the hire year and the computed year are before 2001; otherwise
     * it stays null.
     */
    private TfrAnniAnte2001 tfr_anni_pre = null;
    /**
     * Built in init only for years after 2000, when the relationship has no cessation date or ends
     * after 2000. A year cannot be both before 2001 and after 2000, so at most one of the two
     * parts exists for an instance.
     */
    private TfrAnniPost2000 tfr_anni_post = null;
    private Lavoratore lav = null;
    /**
     * Loaded in init and possibly null; calcOneri and saveTfrAnno check for null, but
     * calcTfrLordoMenoOneriAnticipieQuote and calcFondoAzAndSave dereference it directly.
     */
    private TfrAnno tfr_anno = null;
    private int anno = 0;
    /**
     * Passed to CedolinoElemento.getTot when subCalc totals the TFR deductions.
     */
    private boolean roundBeforeSum = false;
    /**
     * init seeds it from the TfrAnno custom-accrual flag; setNoRecalc replaces that value
     * afterwards.
     */
    private boolean noRecalc = false;
    /**
     * Sheet id stored by setLiquidaSaldo; zero or a negative value means no settlement.
     */
    private int liquidaSuIdTipoFoglio;
    private static final boolean DEFAULT_ROUNDING_MODE = false;

    @SuppressWarnings("unused")
    private TfrFondo() {
    }

    /**
     * init reads lav and anno, so both fields must be assigned before it is called.
     */
    public TfrFondo(final Lavoratore lav, final int anno, final boolean roundBeforeSum) {
    	this.lav = lav;
    	this.anno = anno;
    	this.roundBeforeSum = roundBeforeSum;
        init();
    }

    /**
     * Worker and year are taken from the payslip.
     */
    public TfrFondo(final Cedolino cedolino, final boolean roundBeforeSum) {
        this.lav = cedolino.getLavoratore();
        this.anno = cedolino.getAnno();
        this.roundBeforeSum = roundBeforeSum;
        init();
    }

    public TfrFondo(Cedolino ced) {
        this(ced, false);
    }

    public TfrFondo(Lavoratore lav, int anno) {
        this(lav, anno, false);
    }

    public void setNoRecalc(boolean noRecalc) {
        this.noRecalc = noRecalc;
    }

    /**
     * Loads the year's TfrAnno and decides which fund parts exist. When the hire date is missing
     * it shows a warning and throws RuntimeException, so no instance can be built for such a
     * worker.
     */
    private void init() {
    	// ATTENZIONE: CUSTOMACCAZIENDA PUO' ESSERE NULL!!!
        tfr_anno = TfrAnno.get(lav, anno); 
        if (tfr_anno != null) {
        	noRecalc = Conversion.toBoolean(tfr_anno.getCustomaccazienda(), false);
        } else {
            LOGGER.log(Level.WARNING, "TfrAnno è Null per il lavoratore "+lav.getCognomeNome()+" anno "+anno);        	
        }

        // A null cal_end is treated below as a relationship that is still open.
        Calendar cal_end = DateUtils.date2Calendar(lav.getCessazionedata());

        Calendar cal_start = DateUtils.date2Calendar(lav.getAssunzionedata());
        if (cal_start == null) { 
            final String error = "La data di inizio rapporto non può essere nulla : "+lav.getCognomeNome();
            Global.showWarning(error);
            throw new RuntimeException(error); 
        }
        // Example: hired in 1995, year 2000 builds the pre-2001 part; year 2005 builds the
        // post-2000 part if there is no cessation or it falls after 2000.
        if ((cal_start.get(Calendar.YEAR) < 2001) && (anno < 2001)) {
            tfr_anni_pre = new TfrAnniAnte2001(lav, anno);
        }
        if (((cal_end == null) || (cal_end.get(Calendar.YEAR) > 2000)) && (anno > 2000)) {
            tfr_anni_post = new TfrAnniPost2000(lav, anno);
        }
    }

    /**
     * This and the following totals add the matching figure of the two parts with
     * MathUtils.sumWithNull; when neither part exists the result stays null.
     */
    public BigDecimal getTfrLordoMaturato() {
        BigDecimal tfr_lordo_tot = null;
        if (tfr_anni_pre != null) {
            tfr_lordo_tot = MathUtils.sumWithNull(tfr_lordo_tot, tfr_anni_pre.fetchTfrlordo());
        }
        if (tfr_anni_post != null) {
            tfr_lordo_tot = MathUtils.sumWithNull(tfr_lordo_tot, tfr_anni_post.fetchTfrlordo());
        }
        return tfr_lordo_tot;
    }

    public BigDecimal getTfrOneri() {
        BigDecimal tfr_oneri = null;
        if (tfr_anni_pre != null) {
            tfr_oneri = MathUtils.sumWithNull(tfr_oneri, tfr_anni_pre.fetchOnerisociali());
        }
        if (tfr_anni_post != null) {
            tfr_oneri = MathUtils.sumWithNull(tfr_oneri, tfr_anni_post.fetchOnerisociali());
        }
        return tfr_oneri;
    }

    public BigDecimal getTfrAnticipiLordi() {
        BigDecimal tfr_anticipi = null;
        if (tfr_anni_pre != null) {
            tfr_anticipi = MathUtils.sumWithNull(tfr_anticipi, tfr_anni_pre.fetchAnticipi());
        }
        if (tfr_anni_post != null) {
            tfr_anticipi = MathUtils.sumWithNull(tfr_anticipi, tfr_anni_post.fetchAnticipi());
        }
        return tfr_anticipi;
    }

    public BigDecimal getTfrQuoteLordeTrasferiteLorde() {
        BigDecimal tfr_quote_trasf = null;
        if (tfr_anni_pre != null) {
            tfr_quote_trasf = MathUtils.sumWithNull(tfr_quote_trasf, tfr_anni_pre.fetchQuoteTrasferite());
        }
        if (tfr_anni_post != null) {
            tfr_quote_trasf = MathUtils.sumWithNull(tfr_quote_trasf, tfr_anni_post.fetchQuoteTrasferite());
        }
        return tfr_quote_trasf;
    }

    public BigDecimal getTfrRivalutazioneLorda() {
        BigDecimal tfr_rivalutaz_lorda = null;
        if (tfr_anni_pre != null) {
            tfr_rivalutaz_lorda = MathUtils.sumWithNull(tfr_rivalutaz_lorda, tfr_anni_pre.fetchRivalutazlorda());
        }
        if (tfr_anni_post != null) {
            tfr_rivalutaz_lorda = MathUtils.sumWithNull(tfr_rivalutaz_lorda, tfr_anni_post.fetchRivalutazlorda());
        }
        return tfr_rivalutaz_lorda;
    }

    public BigDecimal getTfrImpostaSost() {
        BigDecimal tfr_imposta_sost = null;
        if (tfr_anni_pre != null) {
            tfr_imposta_sost = MathUtils.sumWithNull(tfr_imposta_sost, tfr_anni_pre.fetchImpostasost());
        }
        if (tfr_anni_post != null) {
            tfr_imposta_sost = MathUtils.sumWithNull(tfr_imposta_sost, tfr_anni_post.fetchImpostasost());
        }
        return tfr_imposta_sost;
    }

    /**
     * Same pattern as above, passing the settlement to each part's own fund computation.
     */
    public BigDecimal fetchTfrFondoAz(TfrLiquidazione liquidaz) {
        BigDecimal tfr_fondo_az = null;
        if (tfr_anni_pre != null) {
            tfr_fondo_az = MathUtils.sumWithNull(tfr_fondo_az, tfr_anni_pre.fetchTfrFondoAziendaAnte2001(liquidaz));
        }
        if (tfr_anni_post != null) {
            tfr_fondo_az = MathUtils.sumWithNull(tfr_fondo_az, tfr_anni_post.fetchTfrFondoAziendaPost2000(liquidaz));
        }
        return tfr_fondo_az;
    }

    /**
     * Returns null when the base is null or isOneriSociali is false; otherwise base × 0.005, so a
     * 30000 base gives 150.
     */
    private BigDecimal calcOneriSociali(BigDecimal imponibile_oneri_soc) {
        BigDecimal oneri_sociali = null;
        if (imponibile_oneri_soc != null && this.isOneriSociali()) {
            oneri_sociali = imponibile_oneri_soc.multiply(ALIQUOTA_FONDO_GARANZIA);
        }
        return oneri_sociali;
    }

    /**
     * Taxable TFR of one sheet for a non-OTD position, with no element filter;
     * calcImponibileTfrMese passes -1 here when no sheet list is given.
     */
    public BigDecimal getImponibileTfrFoglioNoOtd(final Posizionelavoratore pos_lav, final int idtipofoglio, final boolean bConvenzionale) {
        return subCalc(pos_lav, idtipofoglio, bConvenzionale, Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
    }

    /**
     * Returns null when the sheet has no TFR-taxable elements. Otherwise it returns the taxable
     * total minus the TFR-type deductions on gross pay, floored at zero: 2000 − 300 = 1700, while
     * 200 − 300 gives 0.
     */
    private BigDecimal subCalc(final Posizionelavoratore pos_lav, final int idtipofoglio, final boolean bConvenzionale, Ritenute.FILTRO_ELEMENTI filtro) {
    	BigDecimal _imponibile_mese_bd = null;
        
    	List<CedolinoElemento> elementi = CedolinoElemento.getElementiImpTfr(pos_lav, idtipofoglio, filtro);
        if (ListUtils.isNotEmpty(elementi)) {
            Money _imponibile_mese = CedolinoElemento.getTotImponibile(elementi, 7, true, true);  
            List<CedolinoElemento> trattenute = CedolinoElemento.getElementiTrattenuteSuLordoPerDatoretrib(pos_lav, null, idtipofoglio, Ritenute.TipoTrattenuta.TFR, filtro);
		    // The rounding choice from the constructor applies only to this deductions total.
		    Money trattenute_mese = CedolinoElemento.getTot(trattenute, roundBeforeSum);
		    _imponibile_mese_bd = Money.toBigDecimal(Money.subtractWithNull(_imponibile_mese, trattenute_mese));	    
		    if (MathUtils.isLessThanZero(_imponibile_mese_bd)) {
		        _imponibile_mese_bd = Consts.BD_ZERO;
		    }
		}
        return _imponibile_mese_bd;
    }
    
    /**
     * For each position of the subordinate in the given year, skipping those flagged isPesca,
     * recomputes and commits the monthly taxable TFR, then builds a payslip for the position and
     * lets it update its TFR data. Calculation and configuration errors are printed and the loop
     * moves on to the next position, so one failing month does not stop the others.
     */
    public void recalcRetribUtileMesePerAnnoAndSave(Subordinato sub, int anno, boolean bConvenzionale) 
	{
	    List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(sub, anno);
	    if (posizioni != null) {
	        for (Posizionesubordinato _pos_sub : posizioni) {
	        	
	        	if (_pos_sub.isPesca()) {
	        		continue;
	        	}
	        	
	            // getOrCreate makes sure a TfrMese row exists before it is filled.
	            TfrMese tfrMese = TfrMese.getOrCreate(_pos_sub);
	            calcImponibileTfrMeseAndSave(tfrMese, bConvenzionale );
	            
	            
	            Posizionesubordinato posSub = tfrMese.getToPosizionesubordinato();
				Cedolino ced = Cedolino.factory(posSub.getToPosizionelavoratore(), 1);
		        try {
		            ced.gestisciEAggiornaTfr(); // Se occorre aggiorna la riga Posizionesubordinato con i dati calcolati --> Per l'anno corrente serve come base per le tabelle che calcolano retributili mensili/annuali
		        } catch (CalcException e) {
		            e.printStackTrace();
		        } catch (IllegalConfigException e) {
		            e.printStackTrace();
		        }
	        }
	    }
	}
    
    /**
     * Calcola l'imponibile tfr mensile dei fogli 1 e 2 e lo salva nel TfrMese
     * 
     * @param tfr_mese
     * @param bConvenzionale
     */
    public void calcImponibileTfrMeseAndSave(TfrMese tfr_mese, boolean bConvenzionale)
	{
    	// A null month does nothing. Sheets 1 and 2 are summed, and the same value goes to both
    	// basecalcolo, which fetchRetribUtileAnno later adds up, and imponibiletfr; the change is
    	// committed at once.
    	if (tfr_mese != null) {
	    	List<Integer> tipiFogli = new ArrayList<Integer>();
	    	tipiFogli.add(Integer.valueOf(1));
			tipiFogli.add(Integer.valueOf(2));
		    BigDecimal _imponibile_mese_tot = calcImponibileTfrMese(tfr_mese, bConvenzionale, tipiFogli);	    
			tfr_mese.setBasecalcolo(_imponibile_mese_tot);
			tfr_mese.setImponibiletfr(_imponibile_mese_tot);
	        CayennePoConnection.myCommit(0);
		}
	}
    
    public boolean isTfrInBusta() {
    	Profilolavoratore profiloLav = lav.getToProfilolavoratore();
    	return profiloLav.isTfrInBusta();
    }   

    /**
     * @param tfr_mese
     * @param bConvenzionale
     * @param tipoFoglio  tipo foglio per il quale calcolare il tfr. se <= 0 viene calcolato il tfr di tutti i fogli
     * @return
     */
	public BigDecimal calcImponibileTfrFoglio(TfrMese tfr_mese, boolean bConvenzionale, int tipoFoglio) {
    	List<Integer> tipiFogli = null;
    	// A positive sheet id limits the computation to that sheet; zero or a negative value
    	// leaves the list null, which calcImponibileTfrMese treats as all sheets.
    	if (tipoFoglio > 0) {
    		tipiFogli = new ArrayList<Integer>();
	    	tipiFogli.add(tipoFoglio);
    	}
    	return calcImponibileTfrMese(tfr_mese, bConvenzionale, tipiFogli);
	}
    
	
	/**
	 * Returns zero when the position does not reach the TFR day threshold. OTD positions use the
	 * pay-rate figure and ignore tipiFogli. Other positions sum subCalc over the listed sheets, or
	 * make a single call with -1 when the list is null or empty.
	 */
	private BigDecimal calcImponibileTfrMese(TfrMese tfr_mese, boolean bConvenzionale, List<Integer> tipiFogli) {
        BigDecimal _imponibile_mese_tot = Consts.BD_ZERO;
        Posizionesubordinato pos_sub = tfr_mese.getToPosizionesubordinato();
    	
        if (isTfrDovuto(pos_sub)) {
	        if (pos_sub.isOtd()) {
	    	    // Caso OTD
	            _imponibile_mese_tot = getImponibileTfrMeseEffettivoPerOtd(pos_sub);
	        	
	            // This second figure is only logged at FINE level and never enters the result.
	            BigDecimal _imponibile_mese_tot2 = getImponibileTfrMeseEffettivoPerOtd2(pos_sub);
	            if (MathUtils.isGreaterThanZero(_imponibile_mese_tot2)) {
	            	LOGGER.log(Level.FINE, "_imponibile_mese_tot2 "+_imponibile_mese_tot2);
	            }
	            
	        } else {	    	
	        	// Caso no OTD
	            Posizionelavoratore posLav = pos_sub.getToPosizionelavoratore();
	        	if (tipiFogli == null || tipiFogli.size() == 0){
					_imponibile_mese_tot = getImponibileTfrFoglioNoOtd(posLav, -1, false);
	        	} else {
	        		for (Integer idtipofoglio:tipiFogli) {
	        			BigDecimal imponibile_mese = getImponibileTfrFoglioNoOtd(posLav, idtipofoglio, false);
	        			// A sheet without elements yields null from subCalc, which is added
	        			// through sumWithNull to a running total that starts at zero.
	        			_imponibile_mese_tot = MathUtils.sumWithNull(_imponibile_mese_tot, imponibile_mese);
	        		}
	        	}
	        }        
        } 
        
		return _imponibile_mese_tot;
	}

	/** Il TFR non è dovuto se il periodo paghe della posizione conta meno di 15 giorni
	 * 
	 * @param posSub
	 * @return
	 */
	public static boolean isTfrDovuto(Posizionesubordinato posSub) {
		// Counts the days of the position's pay interval: 14 days gives false, 15 gives true.
		if (posSub.getTimeIntervalPaghe().countDaysBetween() < 15) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Fixed sheets 1 and 2, the same pair that calcImponibileTfrMeseAndSave uses.
	 */
	public BigDecimal calcImponibileOneriSocialiDiTuttiIFogli(Posizionelavoratore posLav) {
	    List<Integer> tipiFogli = new ArrayList<Integer>();
	    tipiFogli.add(Integer.valueOf(1)); 
		tipiFogli.add(Integer.valueOf(2));
		return calcImponibileOneriSociali(posLav, tipiFogli);
	}
	
	/**
	 * Single-sheet variant; the list holds only the given id.
	 */
	public BigDecimal calcImponibileOneriSocialiFoglio(Posizionelavoratore posLav, int idTipoFoglio) {
	    List<Integer> tipiFogli = new ArrayList<Integer>();
	    tipiFogli.add(Integer.valueOf(idTipoFoglio));
		return calcImponibileOneriSociali(posLav, tipiFogli);
	}
	
	
    /**
     * Starts from zero, so an empty list returns zero. Each sheet adds the base of its
     * previdential position, which is null when TFR is not due or the sheet has no position.
     */
    public BigDecimal calcImponibileOneriSociali(Posizionelavoratore posLav, List<Integer> tipiFogli) {
		BigDecimal imponibileOneriSocialiDiTuttiIFogli = Consts.BD_ZERO;
    	for(Integer idtipofoglio:tipiFogli) {
    		BigDecimal imponibileOneriSocialiFoglioCorrente = TfrFondo.fetchImponibileSocialeFoglioAlLordoDelleQuoteTrasferite(posLav, idtipofoglio);
    		imponibileOneriSocialiDiTuttiIFogli = MathUtils.sumWithNull(imponibileOneriSocialiDiTuttiIFogli, imponibileOneriSocialiFoglioCorrente);
    	}    	
		return imponibileOneriSocialiDiTuttiIFogli;
    }

    /**
     * Ritorna l'imponibile TFR effettivo del mese per un OTD, calcolato dalla retribuzione giornaliera teorica
     * per i giorni (o le ore) retribuiti
     * 
     * @param posSub
     * @return
     */
    public BigDecimal getImponibileTfrMeseEffettivoPerOtd(Posizionesubordinato posSub) {
        
    	// Returns null when no daily rate can be derived. Paid by days: daily rate × paid days, 80
    	// × 12 = 960. Paid by hours: daily rate divided by theoretical hours per day, times paid
    	// hours, 80 / 8 × 30 = 300.
    	BigDecimal result2 = null;
        Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();

        BigDecimal retribGgSenzaTerzoElemento = getRetribGgSenzaTerzoElemento(posSub);
        if(retribGgSenzaTerzoElemento != null){
        	
	        if (posSub.isAGiorni()) {
	            
	        	BigDecimal gg = posSub.fetchGiorniretribuiti();
	            result2 = retribGgSenzaTerzoElemento.multiply(gg);
	            
	        } else {
	            
	        	BigDecimal hhGg = coeff.getOreGiornoTeroichePerRetribuzionePt(posSub);
	            // Dividing with a MathContext rounds the result, so a non-terminating quotient
	            // such as 80 / 3 does not throw ArithmeticException.
	            BigDecimal retribHhSenzaTerzoElemento = retribGgSenzaTerzoElemento.divide(hhGg, MathUtils.defaultContext);
	            BigDecimal hh = posSub.fetchOreretribuite();
	            result2 = retribHhSenzaTerzoElemento.multiply(hh);
	        }        
        }
        
        return result2; 
    }   
    
    @Deprecated
    public BigDecimal getImponibileTfrMeseEffettivoPerOtd2(Posizionesubordinato posSub) {
        	
        // The contracted-overtime hours start from Consts.BD_ZERO, so the result is that constant
        // times an hourly rate. This hourly rate is based on average contract hours per day, not
        // on the theoretical hours used above.
        BigDecimal retribGgSenzaTerzoElemento = getRetribGgSenzaTerzoElemento(posSub);
        Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
    	
        // TODO VALE ZERO SE MANCA EXTRAORARIO, ALTRIMENTI INFORMARE IL CLIENTE E CONDIZIONARE
    	BigDecimal hhstraordinarioContrattualizzato = Consts.BD_ZERO;
    	BigDecimal hhGg = coeff.getOreMedieGgDaContrattoPt(posSub);
    	
    	BigDecimal retribHhSenzaTerzoElemento = retribGgSenzaTerzoElemento.divide(hhGg, MathUtils.defaultContext);
    	BigDecimal result2 = hhstraordinarioContrattualizzato.multiply(retribHhSenzaTerzoElemento);
    	         
        return result2; 
    }
    
    /**
     * Turns the contract's TFR-flagged amount into a daily rate according to the unit of the
     * contract detail. A monthly amount is divided by coeff.getGiornaliero() (2080 / 26 = 80), an
     * hourly amount is multiplied by theoretical hours per day (10 × 8 = 80), and a daily amount
     * passes through unchanged.
     */
    private BigDecimal getRetribGgSenzaTerzoElemento(Posizionesubordinato posSub) {
    	
    	Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
        Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
                
        BigDecimal retribGgSenzaTerzoElemento = getImponibileTfrMeseTeoricoPerOtd(posSub);
        // Only a warning is logged; execution continues with the null amount.
        if (retribGgSenzaTerzoElemento == null) { // non dovrebbe mai succedere
        	LOGGER.log(Level.WARNING, "Contratto erroneamente configurato, nessuna voce ha il flag imponibile TFR");
        }
        
        if (!dettaglio.isEspressoAGiorni()) {
        	if (dettaglio.isEspressoAMese()) {
        		retribGgSenzaTerzoElemento = retribGgSenzaTerzoElemento.divide(coeff.getGiornaliero(), MathUtils.defaultContext);
            } else if (dettaglio.isEspressoAOre()) {
            	BigDecimal hhGg = coeff.getOreGiornoTeroichePerRetribuzionePt(posSub);
            	retribGgSenzaTerzoElemento = retribGgSenzaTerzoElemento.multiply(hhGg);
            }
        } 
        
        return retribGgSenzaTerzoElemento;
    }
    
    private BigDecimal getImponibileTfrMeseTeoricoPerOtd(Posizionesubordinato posSub) {
        
    	// Sums the amount configured for the position's level and time interval over every
    	// contract voce flagged isTfr. Returns null when the contract has no voci or no matching
    	// level amount is found.
    	BigDecimal imponibile = null;
    	Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
        List<Contrattodettagliovoce> list = Contrattodettagliovoce.getAll(dettaglio);
        if (ListUtils.isNotEmpty(list)) {
    		TimeInterval ti = posSub.getTimeInterval();
    		Date dal = ti.getDateStart();
    		Date al = ti.getDateEnd();
    		String idLivello = posSub.getIdlivello();
            for (Contrattodettagliovoce contrattodettagliovoce : list) {
                if (contrattodettagliovoce.isTfr()) { // Devo usare il flagimponbilefontefondiaz oppure il flagimponibiletfr??
                	
                	// The level is looked up again for each flagged voce, always with the same
                	// arguments.
                	Contrattodettagliolivello livello = Contrattodettagliolivello.get(dettaglio, idLivello); 
        			Contrattovoce contrattovoce = contrattodettagliovoce.getToContrattovoce();
        			Contrattodettagliolivellovoce livellovoce = Contrattodettagliolivellovoce.getEuristico(livello, contrattovoce, dal, al);
        			if (livellovoce != null) {
        				imponibile = MathUtils.sumWithNull(imponibile, livellovoce.getImporto());
        			}		
                }
            }
        } 
        return imponibile;
    }
    
    private BigDecimal fetchRetribUtileAnno(Lavoratore l, int mese, int anno) {
        // Adds the basecalcolo of each TfrMese from getListFinoA. OTD months count regardless of
        // days worked; other months count only when haLavoratoPiuDi15gg holds. Returns null when
        // no month qualifies.
        BigDecimal retrib_utile = null;
        List<TfrMese> tfr_mese_list = TfrMese.getListFinoA(l, mese, anno);
        for (TfrMese tfr_mese : tfr_mese_list) {        	
        	Posizionesubordinato posSub = tfr_mese.getToPosizionesubordinato();
            if (posSub.isOtd() || tfr_mese.haLavoratoPiuDi15gg()) {
            	BigDecimal retrib_utile_mese = tfr_mese.getBasecalcolo();
				retrib_utile = MathUtils.sumWithNull(retrib_utile, retrib_utile_mese);
			}
        }
        return retrib_utile;
    }
    
    public static BigDecimal fetchImponibileSocialeFoglioAlLordoDelleQuoteTrasferite(Posizionelavoratore posLav, Integer idTipoFoglio) {
        // Null when TFR is not due for the position or the sheet has no previdential position;
        // otherwise that position's imponibile.
        BigDecimal imponibileOneriSocialiFoglio = null;        
        
        // Se il TFR non è dovuto per la posizione, l'imponibile è nullo.
    	if (isTfrDovuto(posLav.getToPosizionesubordinato())) {
    		Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(posLav, idTipoFoglio.intValue());
    		if (posPrev != null) {
    			imponibileOneriSocialiFoglio = posPrev.getImponibile();
    		}
    	}
        return imponibileOneriSocialiFoglio;
    }
    
	/**
     * Somma gli imponibili previdenziali dell'anno, al netto delle quote ai fondi di previdenza complementare.
     * 
     * @param lav
     * @param anno
     */
    private BigDecimal fetchImponibileOneriSocialiAnno(Lavoratore lav, int anno) 
	{
    	// For each position of the year, sums the imponibile of its previdential positions when
    	// TFR is due, then subtracts the complementary-fund quotas. The subtraction happens even
    	// when nothing was summed, so such a month lowers the total. Example month: 1500 + 500 −
    	// 100 = 1900.
    	BigDecimal impAnno = Consts.BD_ZERO;
        List<Posizionelavoratore> posizioniAnno = Posizionelavoratore.get(lav, anno);
        if (ListUtils.isNotEmpty(posizioniAnno)) {

        	for (Posizionelavoratore posLav:posizioniAnno) {
        		Posizionesubordinato posSub = Posizionesubordinato.getFromId(posLav.getIdposizione());
        		
        		BigDecimal impMese = Consts.BD_ZERO; 
	            List<Posizioneprevidenziale> posizioniPrev = Posizioneprevidenziale.getList(posLav);
	            if (ListUtils.isNotEmpty(posizioniPrev)) {
	            	for (Posizioneprevidenziale posPrev:posizioniPrev) {
	            		// The due check depends only on posSub, so it gives the same answer for
	            		// every previdential position of the month.
	            		if (isTfrDovuto(posSub)) {
	            			BigDecimal impFoglio = posPrev.getImponibile();
            	            impMese = MathUtils.sumWithNull(impMese, impFoglio);
	            		}
	            	}
        		}

            	impMese = MathUtils.subtractWithNull(impMese, posSub.getQuoteAiFondiDiPrevCompl());
            	
        		impAnno = MathUtils.sumWithNull(impAnno, impMese);
        		
        	}        	
        }
        return impAnno;
    }
    
    /**
     * Uses the instance's worker and year, with month 0.
     */
    public BigDecimal calcA01SoloQuotaAnnoCorr() {
        return calcA01SoloQuotaAnnoCorr(lav, 0, anno);
    }

    public BigDecimal calcA01SoloQuotaAnnoCorr(Lavoratore lav, int mese, int anno) {
        // Returns null unless the accumulated pay is positive. OTD status comes from the first
        // position returned by Posizionesubordinato.getFirst; the pay is then multiplied by 0.0863
        // for OTD or divided by 13.5 otherwise.
        BigDecimal retrib_utile = fetchRetribUtileAnno(lav, mese, anno);
        BigDecimal quota_tfr_anno = null;
        if (MathUtils.isGreaterThanZero(retrib_utile)) {
        	Posizionesubordinato posSub = Posizionesubordinato.getFirst(lav.getToSubordinato(), mese, anno); 
            if (posSub.isOtd()) {
                quota_tfr_anno = retrib_utile.multiply(TFR_PERC_OTD, MathUtils.defaultContext);
            }else{
            	quota_tfr_anno = retrib_utile.divide(TFR_RATEO, MathUtils.defaultContext);
            }
        }
        return quota_tfr_anno;
    }    
    
    private BigDecimal calcTfrLordoMenoOneriAnticipieQuote() {
    	// Net accrual before revaluation: the unrevalued fund minus social charges, advances and
    	// transferred quotas, for example 5000 − 25 − 1000 − 500 = 3475. It reads values that
    	// saveTfrAnno and calcOneri store, so it must run after them.
    	BigDecimal accantonamento_non_rivalutato_tot = this.tfr_anno.getTfrfondononrivalut(); // TFR maturato
        BigDecimal oneri_sociali = this.tfr_anno.getOnerisociali();
        BigDecimal anticipi = this.tfr_anno.getAnticipi();
        BigDecimal quote_trasferite = this.tfr_anno.getQuotetrasferite();
        BigDecimal fondo_tfr = MathUtils.subtractWithNull(accantonamento_non_rivalutato_tot, oneri_sociali);
        fondo_tfr = MathUtils.subtractWithNull(fondo_tfr, anticipi);
        fondo_tfr = MathUtils.subtractWithNull(fondo_tfr, quote_trasferite);
        return fondo_tfr;
	}    
    
    public void calcFondoAzAndSave(Calendar cal_liquidazione) throws Exception {
        
        // Order matters: calcRivalutazione refreshes the TfrAnno fields read below. Net fund = net
        // accrual + revaluation − substitute tax, for example 3475 + 150 − 25.5 = 3599.5 with the
        // 17% rate. No tax is computed when the revaluation is null.
        BigDecimal fondo_tfr = null;
        BigDecimal imposta_sost_anno = null;
        BigDecimal rivalutazione_lorda_fondo = calcRivalutazione(cal_liquidazione);

        if (rivalutazione_lorda_fondo != null) {
        	imposta_sost_anno = rivalutazione_lorda_fondo.multiply(this.getAliquotaImpostaSost());
        }
        
        fondo_tfr = this.calcTfrLordoMenoOneriAnticipieQuote();
        fondo_tfr = MathUtils.sumWithNull(fondo_tfr, rivalutazione_lorda_fondo);
        fondo_tfr = MathUtils.subtractWithNull(fondo_tfr, imposta_sost_anno);
        
        if (!tfr_anno.isCustomAccantonataoInAzienda()) { // Se il TFR è accantonato in azienda con dati personalizzati NON SOVRASCRIVO
            tfr_anno.setTfrnetto(fondo_tfr);
        }
        

        // Se il lavoratore e' domestico, ma non e' sostituto d'imposta, l'imposta sostitutiva non viene salvata
        if (this.getLavoratore().isLavDomestico() && !this.getLavoratore().getToImpresa_2().isSostitutoDiImposta()) {
            tfr_anno.setImpostasurivalutazione(null); 
        }else{
        	tfr_anno.setImpostasurivalutazione(imposta_sost_anno);	
        }
        
        // A single commit persists the net fund and the tax together.
        CayennePoConnection.myCommit(0);
    }
    
    /**
     * Se anno è < 2015 la percentuale è il 11%, altrimenti 17 %
     */
    public BigDecimal getAliquotaImpostaSost() {        
    	// The year tested is the instance field set at construction, not the date passed to
    	// calcRivalutazione.
    	BigDecimal aliquotaImpostaSost = null;
    	if(anno >= 2015){
    		
    		//Dal 2015 l'aliquota deve essere del 17%
    		aliquotaImpostaSost = new BigDecimal("0.17");
    		
    	}else{
    		aliquotaImpostaSost = new BigDecimal("0.11");
    	}
		return aliquotaImpostaSost;
	}    
    
    /**
     * Aggiorna il TfrAnno e gli oneri sociali, poi calcola e salva la rivalutazione lorda del fondo dell'anno precedente
     * 
     * @param cal
     * @return
     */
    public BigDecimal calcRivalutazione(Calendar cal) throws Exception {

    	// saveTfrAnno commits fresh totals first. calcOneri then sets the social charges without
    	// committing, and the commit below persists them only when tfr_anno exists.
    	saveTfrAnno();
        
        BigDecimal imponibile = fetchImponibileOneriSocialiAnno(lav, anno);
         
        calcOneri(imponibile);
        BigDecimal rivalutazione_lorda_fondo = null;
        BigDecimal indice_tfr = null;
        
        if (tfr_anno != null) {
            // Only the previous year's net fund is revalued, for example 10000 × 0.015 = 150. With
            // no previous year, or with no index, the stored revaluation is null.
            TfrAnno tfr_anno_prec = tfr_anno.getPrecedente();
            if (tfr_anno_prec != null) {
            	
            	BigDecimal fondo_tfr_da_rivalutare = tfr_anno_prec.getTfrnetto();
            	
                indice_tfr = TfrLiquidazione.calcIndiceTfr(cal);
                if (indice_tfr == null) {
                	// The warning does not stop the run; a null index and a null revaluation are
                	// stored.
                	Global.showWarning("Impossibile rivalutare il fondo: indice Istat non disponibile per "+DateUtils.meseanno2String(cal));
                }
                
                if ((fondo_tfr_da_rivalutare != null) && (indice_tfr != null)) {
                    rivalutazione_lorda_fondo = fondo_tfr_da_rivalutare.multiply(indice_tfr);
                }
                tfr_anno.setRivalutazlorda(rivalutazione_lorda_fondo);
                this.tfr_anno.setIndicerivalutazione(indice_tfr);
            } else {
                tfr_anno.setRivalutazlorda(null);
                this.tfr_anno.setIndicerivalutazione(null);
            }
            CayennePoConnection.myCommit(0);
        }
        return rivalutazione_lorda_fondo;
    }

    private Map<Integer, BigDecimal> getMapAnicipiTfrInAnno(Lavoratore lavoratore, int anno) {
    	// Maps each month to the total of element codes 3208 and 3210 for each position of the
    	// year, keeping only positive totals. Two positions in the same month overwrite each
    	// other's entry.
    	Map<Integer, BigDecimal> map = new HashMap<Integer, BigDecimal>();
    	List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioniAnno(lavoratore, anno);
    	if (posizioni != null) {
        	for (Posizionelavoratore posLav:posizioni) {
        		List<CedolinoElemento> list1 = CedolinoElemento.getList(posLav, 3208);
        		List<CedolinoElemento> list2 = CedolinoElemento.getList(posLav, 3210);
        		List<CedolinoElemento> list = ListUtils.merge(list1, list2);
        		if (list != null) {
            		Money anticipo = CedolinoElemento.getTot(list);
            		if (anticipo.isGreaterThanZero()) {
            			map.put(posLav.getMese(), anticipo.getValue());
            		}    
        		}
    		}
    	}
    	return map;
    }
    
    public Calendar getCalTfrEnd() {
        return getCalTfrEnd(lav, anno);
    }
    
    
    /**
     * Ritorna l'ultimo giorno dell'anno, oppure la data di cessazione del lavoratore se precedente.
     *
     * @param lav
     * @param anno
     * @return
     */
    public static Calendar getCalTfrEnd(Lavoratore lav, int anno) {
        // Example: a cessation on 30 June of that year gives 30 June; no cessation, or a later
        // one, gives 31 December.
        Calendar cal_end = DateUtils.getLastDayOfTheYear(anno); 
        
        Calendar cal_cessaz = DateUtils.date2Calendar(lav.getCessazionedata());
        if (cal_cessaz != null) {
            if (cal_cessaz.compareTo(cal_end) < 0) {
                cal_end = cal_cessaz;
            }
        }    
        return cal_end;
    }
    
    public Lavoratore getLavoratore() {
        return this.lav;
    }

    public int getAnno() {
		return anno;
	}

	public void setLiquidaSaldo(int liquidaSuIdTipoFoglio) {
    	// Zero or a negative value turns settlement off; the id is stored in either case.
    	if (liquidaSuIdTipoFoglio <= 0) {
    		this.bLiquidaTfr = false;
    	}else{
    		this.bLiquidaTfr = true;
    	}
    	this.liquidaSuIdTipoFoglio=liquidaSuIdTipoFoglio;
    }
	
    public int getIdTipoFoglioPerLiquidazione(){
    	return liquidaSuIdTipoFoglio;
    }

    public boolean isLiquidaSaldo() {
        return bLiquidaTfr;
    }

    public TfrAnniAnte2001 getTfrAnniPre2001() {
        return tfr_anni_pre;
    }

    public TfrAnniPost2000 getTfrAnniPost2000() {
        return tfr_anni_post;
    }

    // GESTIONE DEL ROUNDING
    public static BigDecimal round(BigDecimal basecalcolo) {
        // Returns its argument unchanged, so callers get no rounding from this method.
        return basecalcolo;
    }

	public void clearCache() {
		// Delegates to whichever parts exist.
		if (tfr_anni_pre != null) {
			tfr_anni_pre.clearCache();
		}
		if (tfr_anni_post != null) {
			tfr_anni_post.clearCache();
		}
	}

	public TfrAnno getTfrAnno() {
		return tfr_anno;
	}

	/**
	 * Totali TFR dell'anno: liquidazione, anticipo lordo, imposta sugli anticipi, rateo in busta, trasferito netto.
	 * 
	 * @param lav
	 * @param anno
	 * @return
	 */
	public List<BigDecimal> dummy(Lavoratore lav, int anno) {
        // Month 0 is passed to Posizionelavoratore.getListFinoA for the year totals.
        return dummy(lav, 0, anno);
	}

	/**
	 * Totali TFR fino al mese indicato: liquidazione, anticipo lordo, imposta sugli anticipi, rateo in busta, trasferito netto.
	 * 
	 * @param lav
	 * @param mese
	 * @param anno
	 * @return
	 */
	private List<BigDecimal> dummy(Lavoratore lav, int mese, int anno) {

		// Builds five totals in a fixed order, and saveTfrAnno reads them by index. Index 0 comes
		// from code 3240, 1 from 3208, 3210 and 3211 combined, 2 from 3212, 3 from the ids in
		// TfrMese.getIdRateoTfrInBusta, and 4 from 3215 summed with Sumoption.TUTTO. Every total
		// stays null when there are no positions.
		List<BigDecimal> list = new ArrayList<>();
		BigDecimal tfrLiquidaz = null;
		BigDecimal tfrAnticipoLordo = null;
		BigDecimal tfrImpostaSuAnticipi = null;
		BigDecimal tfrRateo = null;
		BigDecimal tfrTrasferitoNetto = null;
		
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getListFinoA(lav, mese, anno);
		if (posizioni != null) {
			for (Posizionelavoratore pos : posizioni) {

				List<CedolinoElemento> a = CedolinoElemento.get(pos, 3240, -1);
				List<CedolinoElemento> b = CedolinoElemento.get(pos, 3208, -1);
				List<CedolinoElemento> c = CedolinoElemento.get(pos, 3212, -1);

				List<CedolinoElemento> e = CedolinoElemento.get(pos, 3215, -1);
				List<CedolinoElemento> f = CedolinoElemento.get(pos, 3210, -1);
				List<CedolinoElemento> f2 = CedolinoElemento.get(pos, 3211, -1);
				CedolinoElemento.get(pos, 3220, -1);
				List<Integer> listTfrBusta = TfrMese.getIdRateoTfrInBusta();
				Money tfrRateoMese = CedolinoElemento.getTot(CedolinoElemento.getList(pos, listTfrBusta, -1));
				Money aa = CedolinoElemento.getTot(a, true);
				Money bb = CedolinoElemento.getTot(b, true);
				Money cc = CedolinoElemento.getTot(c, true);
				Money ee = CedolinoElemento.getTot(e, true, CedolinoElemento.Sumoption.TUTTO);
				Money ff = CedolinoElemento.getTot(f, true);
				Money ff2 = CedolinoElemento.getTot(f2, true);
				// The gross advance combines three element groups before it is added to the yearly
				// total.
				Money bbbb = Money.sumWithNull(bb, ff, ff2);

				tfrLiquidaz = MathUtils.sumWithNull(tfrLiquidaz, Money.getValue(aa));
				tfrAnticipoLordo = MathUtils.sumWithNull(tfrAnticipoLordo, Money.getValue(bbbb));
				tfrImpostaSuAnticipi = MathUtils.sumWithNull(tfrImpostaSuAnticipi, Money.getValue(cc));
				tfrRateo = MathUtils.sumWithNull(tfrRateo, Money.getValue(tfrRateoMese));
				tfrTrasferitoNetto = MathUtils.sumWithNull(tfrTrasferitoNetto, Money.getValue(ee));
			}
		}
		list.add(tfrLiquidaz);
		list.add(tfrAnticipoLordo);
		list.add(tfrImpostaSuAnticipi);
		list.add(tfrRateo);
		list.add(tfrTrasferitoNetto);

		return list;
	}
	
	public void calcOneri(BigDecimal imponibile_anno_oneri_sociali){
		// Logs a warning and does nothing when TfrAnno is missing. Social charges are written only
		// when isOneriSociali holds and the year has no custom charges; the value is not committed
		// here.
		if(getTfrAnno() == null){
			 LOGGER.log(Level.WARNING, "TfrAnno è Null per il lavoratore "+lav.getCognomeNome());
		} else if (this.isOneriSociali()) {
			BigDecimal oneriAnno = null;
			
			if(!getTfrAnno().isCustomOneriSociali()){
				
				oneriAnno = calcOneriSociali(imponibile_anno_oneri_sociali);
				
				getTfrAnno().setOnerisociali(oneriAnno);
			}
		}
	}

	public void saveTfrAnno() 
	{
		BigDecimal h = null;
		          
		BigDecimal quota_tfr_anno = null;
		TfrAnno tfrAnno = getTfrAnno();
		if(tfrAnno != null){
			quota_tfr_anno = tfrAnno.getQuotatfr();
		}
		// getPrecedente is called only on a non-null TfrAnno.
		TfrAnno tfr_anno_prec = (tfrAnno != null) ? tfrAnno.getPrecedente() : null;
		BigDecimal bd = null;
		if (tfr_anno_prec != null) {
			bd = tfr_anno_prec.getTfrnetto();
        }
		// The unrevalued fund is this year's quota plus the previous year's net fund, for example
		// 2000 + 10000 = 12000.
		h = MathUtils.sumWithNull(quota_tfr_anno, bd);	
		
		BigDecimal xx = null;
		BigDecimal yy = null;
		BigDecimal ww = null;
		BigDecimal zz = null;
		
		List<TfrLiquidato> liquidazioni = TfrLiquidato.getList(this.lav, this.anno);
		if (liquidazioni != null) {
			for(TfrLiquidato tfrLiquidato:liquidazioni){
				if (tfrLiquidato.isAnticipoTfr()) {
					BigDecimal a = tfrLiquidato.getTfrlordo();
					BigDecimal b = tfrLiquidato.getImpostaord();
					BigDecimal c = tfrLiquidato.getImpostasostlorda();
					BigDecimal d = tfrLiquidato.getImpostasostnetta();

					xx = MathUtils.sumWithNull(xx, a);
					yy = MathUtils.sumWithNull(yy, b);
					ww = MathUtils.sumWithNull(ww, c);
					zz = MathUtils.sumWithNull(zz, d);
				}
			}
		}
		// Payslip totals for the whole year; the indexes below follow dummy's fixed order.
		List<BigDecimal> list = dummy(this.lav, this.anno);
		
		BigDecimal tfrLiquidaz = null;
		tfrLiquidaz = list.get(0);
		BigDecimal tfrAnticipoLordo = list.get(1);
		BigDecimal tfrImpostaSuAnticipi = list.get(2);
		
		BigDecimal tfrInBusta = list.get(3);
		// tfrInBusta reads index 3, the in-pay rateo; tfrTrasferitoLordo reads index 4, the net
		// transferred total.
		BigDecimal tfrTrasferitoLordo = list.get(4);

		if(getTfrAnno() == null){
			 LOGGER.log(Level.WARNING, "TfrAnno è Null per il lavoratore "+lav.getCognomeNome());
		 } else {
			 // All five fields are written and committed together;
			 // calcTfrLordoMenoOneriAnticipieQuote later reads the fund, advances and transferred
			 // quotas set here.
			 getTfrAnno().setTfrfondononrivalut(h);
			 getTfrAnno().setImpostapagatasuanticipaz(tfrImpostaSuAnticipi);
			 getTfrAnno().setAnticipitassazordinaria(tfrInBusta);
			 getTfrAnno().setAnticipi(tfrAnticipoLordo);
			 getTfrAnno().setQuotetrasferite(tfrTrasferitoLordo);
			 CayennePoConnection.myCommit(0);
	     }
	}
	
	/**
	 * Social charges are excluded for domestic workers whose employer is not a tax substitute and
	 * for apprentices; every other worker gets them. calcOneri and calcOneriSociali both check
	 * this.
	 */
	public boolean isOneriSociali() {		
		// Se il lavoratore e' domestico, ma non e' sostituto d'imposta, non ci sono oneri sociali
        if (lav.isLavDomestico() && !this.getLavoratore().getToImpresa_2().isSostitutoDiImposta()) {
            return false;
        } else if (lav.getToSubordinato().getToInpsQualifica1().isApprendista()) {
        	return false;
        }
        return true;
	}

}

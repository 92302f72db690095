/*
 * Computes the INPS contribution base and the employer and worker contributions for one payslip,
 * stores them on the payslip's Posizioneprevidenziale, and copies them onto each Datoretributivo
 * of the worker position. calcPosizione builds the base for each Datoretributivo from taxable pay
 * elements minus INPS deductions on gross. It can bound that base by monthly minimum and maximum
 * limits and applies the sport-collaborator franchise where relevant. It then prices the base with
 * rates taken from the position, the profile or the collaborator detail table. savePosizione
 * persists that result, and aggiornaInpsInDatoRetrib recomputes the all-sheet base per record and
 * sums contributions over every position. Static helpers rebuild the two-character check code of a
 * registration number and total amounts recorded under contribution causes.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoSportivo;
import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.InpsAliquotalavdomestico;
import it.galrodor.paghe.logic.paghe.InpsLimiteimponibile;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class Inps extends RitenutePerDatoretrib
{
    private static final Logger LOGGER = Logger.getLogger(InpsLavDomestico.class.getName());

    /**
     * Selectors passed to getLimiteInps; any other value makes it throw.
     */
    private static final int MINIMALE = 1;
    private static final int MASSIMALE = 2;

    public static final int GG_INPS_MESE = 26;
    
	/**
	 * Set once the previous-year fallback for domestic-work rates has run in January or February,
	 * so that warning appears only the first time on this instance.
	 */
	boolean bWarningAlreadyShown = false;
    
	/**
	 * Binds the calculator to one payslip; every lookup below reads the worker, positions and
	 * sheet type through it.
	 */
	public Inps(Cedolino cedolino)
	{		
		setCedolino(cedolino);
	}
	
	/**
	 * Returns the factor that turns a net amount into gross from the worker's total INPS rate, as
	 * 100 / (100 - rate*100). With a total rate of 0.0919 the divisor is 90.81 and the factor
	 * about 1.1012. Domestic workers get null, and a fixed-contribution position throws.
	 */
	public BigDecimal getCoeffLordizzazione()
	{
		BigDecimal coeff = null;
		AliquotaInps aliquota = null;
		Posizioneprevidenziale posPrev = getPosizionePrevidenzialeFoglio(false);
		if (posPrev.isContribFisso())
		{
			throw new RuntimeException("Non implementato");
		}
		else if (!this.getCedolino().getLavoratore().isLavDomestico()) 
		{
			aliquota = getTotAliquotaInpsLavoratore();
			coeff = Consts.BD_CENTO.subtract(aliquota.getAliquotaTot().multiply(Consts.BD_CENTO));
			coeff = Consts.BD_CENTO.divide(coeff, MathUtils.defaultContext);			
		}
		return coeff;
	}

	/**
	 * Employer share. A fixed-contribution position returns its stored total unchanged. Other
	 * workers who are neither domestic nor apprentices with employer relief get the
	 * getAliquotaInps, getAliquotaSol and getAliquotaAdd rates applied to the rounded base and
	 * summed, with null parts skipped. Example: a base of 1,000 with rates 0.2381, 0.005 and none
	 * gives 238.10 + 5.00 = 243.10. Domestic workers, relieved apprentices and a missing rate all
	 * yield zero euro.
	 */
	public Money calcContributiInpsCaricoDatore(Money imponibileContributivoDiTuttiIFogliRounded)
	{	
		Money contrib_impresa = Money.euro();
		AliquotaInps aliquotaCommittenteFoglio = null;
		Posizioneprevidenziale posPrev = getPosizionePrevidenzialeFoglio(false);
		if (posPrev.isContribFisso())
		{
			contrib_impresa = Money.euro(posPrev.getContribtotcaricodat());
		}
		else if (!getCedolino().getLavoratore().isLavDomestico() && !this.getCedolino().isApprendistaSgraviContribDat())
		{
			aliquotaCommittenteFoglio = getTotAliquotaInpsCommittente();			
			if (aliquotaCommittenteFoglio != null)
			{
				Money contrib_impresa_base = Money.multiplyWithNull(imponibileContributivoDiTuttiIFogliRounded,aliquotaCommittenteFoglio.getAliquotaInps());
				Money contrib_impresa_sol = Money.multiplyWithNull(imponibileContributivoDiTuttiIFogliRounded,aliquotaCommittenteFoglio.getAliquotaSol()); 
				Money contrib_impresa_add = Money.multiplyWithNull(imponibileContributivoDiTuttiIFogliRounded,aliquotaCommittenteFoglio.getAliquotaAdd());
				contrib_impresa = Money.sumWithNull(new Money[]{contrib_impresa_base, contrib_impresa_sol, contrib_impresa_add});
			}
		}
		return contrib_impresa;
	}
	
	
	/**
	 * Looks up domestic-work rates by the position's pay band, contribution type, payslip year and
	 * whether the contract is fixed-term, reading the position for sheet type 1.
	 */
	protected InpsAliquotalavdomestico getAliquotaLavDom()
	{
		Posizionelavoratore posLav = getCedolino().getPosizioneLavoratore();
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(posLav, 1);
		BigDecimal retribDomDa  = posPrev.getRetribdomda();
		Short idTipoContribDom = posPrev.getIdtipocontribdom();
		int anno = this.getCedolino().getAnno();
		boolean  tempoDeterminato = this.getCedolino().getSubordinato().isTempoDeterminato();
		InpsAliquotalavdomestico  aliquotaLavDom = InpsAliquotalavdomestico.get( retribDomDa,  Conversion.toInt(idTipoContribDom), anno,  tempoDeterminato);
		if (aliquotaLavDom == null)
		{
			if (posLav.getMese() == 1 || posLav.getMese() == 2) // A gennaio e febbraio si ricorre alle aliquote dell'anno precedente
			{
				int anno_prec = anno-1;
				// The flag is set after the fallback lookup whether or not the warning was shown,
				// so later calls on this instance stay silent.
				if (!bWarningAlreadyShown)
				{
					Global.showWarning("Per il lavoro domestico verranno applicate le aliquote per l'anno " + anno_prec);
				}
				aliquotaLavDom = InpsAliquotalavdomestico.get( retribDomDa, idTipoContribDom, anno_prec,  tempoDeterminato); 
				bWarningAlreadyShown = true;
			}
			else
			{
				// Outside January and February a missing rate is only reported to the user, and
				// null is returned.
				String msg = "Selezionare l'aliquota " + anno + " per il lavoro domestico dalla maschera <i>Configurazione -> Dati previdenziali</i>";
				msg = msg + "<br/>" + "La posizione " + posLav + " dovr\u00e0 essere cancellata e ricreata";
				Global.showWarning(Global.addHtmlTags(msg));					
			}
		}
		return aliquotaLavDom;
	}

	/**
	 * Mirrors calcContributiInpsCaricoDatore for the worker. The fixed-contribution test reads the
	 * payslip's profile, while the amount comes from the sheet's position. Apprentice relief is
	 * not considered here. A missing profile skips the fixed branch and falls through to the rate
	 * calculation.
	 */
	public Money calcContributiCaricoLavoratore(Money imponibilecontributivo_rounded)
	{		
		Money contrib_lavoratore = Money.euro();
		AliquotaInps aliquotaLavFoglio = null;
		Posizioneprevidenziale posPrev = getPosizionePrevidenzialeFoglio(false);
		Profiloprevidenziale  profiloPrev = this.getCedolino().getProfiloprevidenziale();
		if (profiloPrev!=null && profiloPrev.isContribFisso())
		{
			contrib_lavoratore = Money.euro( posPrev.getContribtotcaricolav());
		}
		else if (!this.getCedolino().getLavoratore().isLavDomestico())
		{
			aliquotaLavFoglio = getTotAliquotaInpsLavoratore();
			if (aliquotaLavFoglio != null)
			{
				Money contrib_lav_base = Money.multiplyWithNull(imponibilecontributivo_rounded,aliquotaLavFoglio.getAliquotaInps());
				Money contrib_lav_sol = Money.multiplyWithNull(imponibilecontributivo_rounded,aliquotaLavFoglio.getAliquotaSol()); 
				Money contrib_lav_add = Money.multiplyWithNull(imponibilecontributivo_rounded,aliquotaLavFoglio.getAliquotaAdd());
				contrib_lavoratore = Money.sumWithNull(new Money[]{contrib_lav_base, contrib_lav_sol, contrib_lav_add});
			}
		}
		return contrib_lavoratore;
	}
		
	 /**
	  * Sums the employer contributions already stored on each Datoretributivo of the worker
	  * position, reading the list without cache. Null amounts are skipped, and a null list gives
	  * zero euro.
	  */
	 public Money fetchContributiInpsTotImpresaFromDato() {
		    Money contrib_impresa = Money.euro();	
		    Posizionelavoratore pos = this.getPosizioneLav();
		    List<Datoretributivo> list = pos.getDatoretributivoArrayNoCache();
		    if (list != null)  {
		      Iterator<Datoretributivo> iter = list.iterator();
		      Money contribImpresaDato ;
		      while (iter.hasNext())
		      {
		        Datoretributivo datoretributivo = iter.next();
		        contribImpresaDato = Money.euro(datoretributivo.getContributiinpsDat());
		        if (contribImpresaDato != null)
		        	contrib_impresa = contrib_impresa.add(contribImpresaDato);
		      }
		    }
		    
		    
		    return contrib_impresa;
		  }
		  
		  /**
		   * Worker counterpart of fetchContributiInpsTotImpresaFromDato: starts from zero euro and
		   * adds each non-null stored worker contribution.
		   */
		  public Money fetchContributiInpsTotLavFromDato() {
		    Posizionelavoratore pos = this.getPosizioneLav();
		    Money contribLavDato;
		    Money contrib_lavoratore = Money.euro();	
		    List<Datoretributivo> list =  pos.getDatoretributivoArrayNoCache();
		    Iterator<Datoretributivo> iter = list.iterator();
		      while (iter.hasNext())
		      {
		        Datoretributivo datoretrib = iter.next();
		        contribLavDato = Money.euro(datoretrib.getContributiinpsLav());
		        if (contribLavDato != null)
		        	contrib_lavoratore = contrib_lavoratore.add(contribLavDato);
		      }
		    return contrib_lavoratore;
		  }

	/**
	 * Worker-side rate. Collaborators take it from the collaborator detail table for their
	 * Parasubordinato record. Other workers take the worker totals for the subordinate position
	 * and sheet type from the position's or profile's Aliquotaprevidenziale, unless their profile
	 * is fixed-contribution or they are domestic. Any missing link returns null, which
	 * calcContributiCaricoLavoratore turns into zero.
	 */
	protected AliquotaInps getTotAliquotaInpsLavoratore()
	{		
		AliquotaInps perc = null;
		Cedolino c = this.getCedolino();
		if (c.isParasubordinato())
		{			
			InpsAliquotacolldettaglio aliquota_dett = c.getAliquotaDettaglioCollab();
			Parasubordinato para = c.getParasubordinato();
			if (aliquota_dett != null)
			{
				perc = AliquotaInps.factoryParasub(aliquota_dett.getAliquotaLavoratore(para));
			}
		}
		else if (!this.getCedolino().getProfiloprevidenziale().isContribFisso() && !this.getCedolino().getLavoratore().isLavDomestico())
		{
			Aliquotaprevidenziale aliquota = getAliquotaDaPosizioneODaProfilo(); 
			if (aliquota != null)
			{
				perc = aliquota.getTotaleLavoratore(getPosizioneSub(), this.getCedolino().getIdTipoFoglio());
			}
		}		
		return perc;
	}
	
	/**
	 * Reads the minimum or maximum quantity from the limit linked to the worker's profile for the
	 * payslip's subordinate position, and wraps its value as euro. Returns null when the profile,
	 * limit, subordinate position or quantity is missing.
	 */
	private Money getLimiteInps(int option)
	{ 
        Money m = null;
        Profiloprevidenziale profilo = this.getLavoratore().getProfiloprevidenziale();
        if (profilo != null)
        {
            InpsLimiteimponibile limite = profilo.getToLimiteimponibile();
            if (limite != null)
            {
                Posizionesubordinato posSub = this.getCedolino().getPosizioneSub();
                if (posSub != null)
                {
                    Quantita3 qnt=null;
                    if (option == MINIMALE) {  
                       qnt = limite.getMinimaleQnt(posSub);                                      
                    } else if (option == MASSIMALE) {            
                       qnt = limite.getMassimaleQnt(posSub);
                    } else {
                        throw new RuntimeException("getLimiteInps(...): Situazione impevista");
                    }
                    if (qnt != null)
                    {
                        BigDecimal bd = qnt.getValore();
                        m = Money.euro(bd);
                    }
                }
            }
        }
        return m;
	}	
	
	/**
	 * Restituisce il limite mensile sul quale calcolare i contributi INPS
	 */
	public Money getMassimaleInps()
	{ 
		// Taken from the profile's limit, unlike getImponibileMinMaxInpsMese, which reads the
		// limit of the sheet's position.
		return getLimiteInps(MASSIMALE);		
	}
	
	/**
	 * Restituisce il limite mensile sul quale calcolare i contributi INPS
	 */
	public Money getMinimaleInps()
	{ 
		// Same lookup with MINIMALE; null under the same conditions.
		return getLimiteInps(MINIMALE);									
	}
	
	/**
	 * Employer-side rate, chosen like getTotAliquotaInpsLavoratore but with the employer columns.
	 * Unlike the worker side it does not exclude domestic workers, so a domestic worker with a
	 * configured rate gets a non-null result here.
	 */
	public AliquotaInps getTotAliquotaInpsCommittente()
	{		
		AliquotaInps perc = null;
		Cedolino c = this.getCedolino();
		if (c.isParasubordinato())
		{			
			InpsAliquotacolldettaglio aliquota_dett = c.getAliquotaDettaglioCollab();
			Parasubordinato para = c.getParasubordinato();
			if (aliquota_dett != null)
			{
				perc = AliquotaInps.factoryParasub(aliquota_dett.getAliquotaDatore(para));
			}
		}
		else if (!this.getCedolino().getProfiloprevidenziale().isContribFisso()) 
		{			
			Aliquotaprevidenziale aliquota = getAliquotaDaPosizioneODaProfilo();
			if (aliquota != null)
			{
				perc = aliquota.getTotaleCommittente(getPosizioneSub(), this.getCedolino().getIdTipoFoglio());
			}
		}
		return perc;
	}

	/**
	 * Rate linked to the Posizioneprevidenziale of the worker position for the current sheet type;
	 * null when that position or its rate is missing.
	 */
	public Aliquotaprevidenziale getAliquotaDaPos()
	{
		Aliquotaprevidenziale aliquota = null;
		int idtipofoglio = getIdTipoFoglio();
		Posizioneprevidenziale pos_prev = Posizioneprevidenziale.get(getPosizioneLav(), idtipofoglio);
		if (pos_prev != null)
		{
			aliquota = pos_prev.getToAliquotaprevidenziale();
		}
		return aliquota;
	}
	
	/**
	 * Falls back to the rate on the worker's profile when the sheet position has none, so the
	 * profile must exist in that case.
	 */
	public Aliquotaprevidenziale getAliquotaDaPosizioneODaProfilo()
	{
		Aliquotaprevidenziale aliquota = getAliquotaDaPos();				
		if (aliquota == null) 
		{
			Profiloprevidenziale profilo = getProfiloinps();
			aliquota = profilo.getToAliquotaprevidenziale(); 
		}		
		return aliquota;
	}
	
	protected Profiloprevidenziale getProfiloinps()
	{
		Profiloprevidenziale profiloinps = null;
		Lavoratore lavoratore = getLavoratore();
		profiloinps = lavoratore.getProfiloprevidenziale();
		return profiloinps;
	}
	
	/**
	 * Total INPS weeks over all Datoretributivo records, with null entries skipped; zero when the
	 * list is null or empty.
	 */
	public BigDecimal getTotSettimaneInps()
	{
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getPosizioneLav().getDatoretributivoArrayNoCache();
		if (list != null)
		{
			for (Datoretributivo datoretributivo : list)
			{
				BigDecimal bd = datoretributivo.getSettimaneinps();
				if(bd != null)
				{
					tot = tot.add(bd);
				}
			}
		}
		return tot;
	}
	
	/**
	 * Runs the inherited monthly calculation first, because aggiornaInpsInDatoRetrib reads the
	 * contribution totals stored on the Posizioneprevidenziale records and needs them current.
	 */
	@Override
	public void calcAndSaveSituazioneMensile() {	    
		super.calcAndSaveSituazioneMensile();
		aggiornaInpsInDatoRetrib();
	}
	
	/**
	 * Logs each Datoretributivo with its stored base and its two contribution amounts, then the
	 * sheet's Posizioneprevidenziale.
	 */
	@Override
	public void logAll()
	{
		Posizionelavoratore pos_lav = getPosizioneLav();
		Posizioneprevidenziale pv = Posizioneprevidenziale.get(pos_lav, this.getIdTipoFoglio());
		getLogger().logSection("CALCOLO CONTRIBUTI INPS");
		List<Datoretributivo> dotoRetriblist = pos_lav.getDatoretributivoArrayNoCache();
		if (dotoRetriblist != null) {
		  for (Datoretributivo dato : dotoRetriblist) {     
		     BigDecimal bd1 = dato.getContributiinpsDat();
		     BigDecimal bd2 = dato.getContributiinpsLav();
		     BigDecimal bd3 = dato.getImponibileinps();		     
		     getLogger().logInfo("Dato retributivo",dato);
		     getLogger().logInfo("Imponibile Inps",bd3);		     
		     getLogger().logInfo("Contributo Inps carico datore di lavoro",bd1);
		     getLogger().logInfo("Contributo Inps carico lavoratore",bd2);
		  }
		}
		
		Posizioneprevidenziale.logAll(pv);		
	}
	
	/**
	 * For each Datoretributivo, recomputes the base across all sheets and stores it with the
	 * min/max flag, then commits. It then stores employer and worker totals summed over every
	 * Posizioneprevidenziale of the worker position and commits again. Those totals depend only on
	 * the worker position, so with several records each one receives the same sums.
	 */
	protected void aggiornaInpsInDatoRetrib() 
	{
		Posizionelavoratore posLav = getPosizioneLav();
		List<Datoretributivo> dati = posLav.getDatoretributivoArrayNoCache();
		if (dati!=null) {
			for(Datoretributivo dato : dati) {
				
				List<Object> result = _calcImponibileNettoPerTuttiIFogli(dato);
				Money imponibileinps = (Money) result.get(0);
				// Index 1 of the result says the min/max check was applicable, and index 2 whether
				// the minimum raised the base; index 1 is what gets stored as rispettominimale.
				boolean bApplicareMin = (boolean) result.get(1);
				boolean bApplicareMax = (boolean) result.get(2);		
				dato.setRispettominimale(Conversion.toShort(bApplicareMin));
				dato.setImponibileinps(Money.toBigDecimal(imponibileinps));			
				
				CayennePoConnection.myCommit(0);

				// Somma i contributi di tutte le posizioni previdenziali
				BigDecimal contribCaricoDat = null;
				BigDecimal contribCaricoLav = null;
				List<Posizioneprevidenziale> posizioniPrev = Posizioneprevidenziale.getList(posLav);
				if (ListUtils.isNotEmpty(posizioniPrev)) {
					for (Posizioneprevidenziale posPrev : posizioniPrev) {
						BigDecimal contribCaricoDatPos = posPrev.getContribtotcaricodat();
						BigDecimal contribCaricoLavPos = posPrev.getContribtotcaricolav();	
						// Null-aware sum: if no position holds a value, or there are no positions,
						// null is stored on the record.
						contribCaricoDat = MathUtils.sumWithNull(new BigDecimal[] { contribCaricoDat, contribCaricoDatPos });
						contribCaricoLav = MathUtils.sumWithNull(new BigDecimal[] { contribCaricoLav, contribCaricoLavPos });						
					}
				}
				dato.setContributiinpsDat( contribCaricoDat );
				dato.setContributiinpsLav( contribCaricoLav );						
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	/**
	 * Raises the base to the monthly minimum from getImponibileMinMaxInpsMese when the base is
	 * below it. Returns the possibly raised Money and a Boolean telling whether it was raised.
	 * Example: a base of 800 with a minimum of 1,000 gives [1,000, true]. A null minimum leaves
	 * the base untouched.
	 */
	public List<Object> applicaMinimali(Money imponibileinps)
	{
		List<Object> list = new ArrayList<Object>();
		Money m = null;
		List<BigDecimal> minMax = getImponibileMinMaxInpsMese();
		BigDecimal imponibile_minimo_mese = minMax.get(0);
		boolean bApplicatoMinimaleInps = false;
		
		if (imponibile_minimo_mese!=null && Money.toBigDecimal(imponibileinps).compareTo(imponibile_minimo_mese) < 0)
		{
			m = Money.euro(imponibile_minimo_mese);
			bApplicatoMinimaleInps = true;
		}
		else
		{
			m = imponibileinps;
			bApplicatoMinimaleInps = false;
		}
		list.add(m);
		list.add(new Boolean(bApplicatoMinimaleInps));
		return list;
	}
	
	/**
	 * Caps the base at the monthly maximum, but only when that maximum is greater than zero, so a
	 * null or zero maximum means no cap. Example: 130,000 against 120,000 gives [120,000, true].
	 */
	public List<Object> applicaMassimale(Money imponibileinps)
	{		
		List<Object> list = new ArrayList<Object>();
		Money m = null;
		List<BigDecimal> minMax = getImponibileMinMaxInpsMese();
		BigDecimal imponibile_max_mese = minMax.get(1);
		boolean bApplicatoMassimaleInps = false;
		if (MathUtils.isGreaterThanZero(imponibile_max_mese) && Money.toBigDecimal(imponibileinps).compareTo(imponibile_max_mese) > 0)
		{						
			m = Money.euro(imponibile_max_mese);
			bApplicatoMassimaleInps = true;
		}
		else
		{
			m = imponibileinps;
			bApplicatoMassimaleInps = false;
		}
		list.add(m);
		list.add(new Boolean(bApplicatoMassimaleInps));
		return list;
	}


	@Override
	public RitenuteRootPosizione calcPosizione() {
		// Full calculation with every pay element included.
		return calcPosizione(FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
	}	
	
	/**
	 * Calcola imponibile, aliquote e contributi a carico del datore e del lavoratore
	 */
	
	public RitenuteInpsPosizione calcPosizione(FILTRO_ELEMENTI filtro)
	{
		// Both rates are resolved once and reused for every Datoretributivo. Min/max flags are
		// OR-ed across records, so one record hitting a limit marks the whole result.
		RitenuteInpsPosizione aliquotaInpsPos = new RitenuteInpsPosizione();
		Boolean bRispettareMinMax = new Boolean(false);	
		Boolean bApplicatoMinimaleInps = new Boolean(false);
		Boolean bApplicatoMassimaleInps = new Boolean(false);
		
		AliquotaInps aliquotadat_ = getTotAliquotaInpsCommittente();		
		AliquotaInps aliquotalav = getTotAliquotaInpsLavoratore();			
		Money imponibilecontributivo_tot_not_rounded = Money.euro();
		Money contribtotcaricodat_tot = Money.euro();
		Money contribtotcaricolav_tot = Money.euro();
		
		Lavoratore lav = this.getLavoratore(); 
		
		List<Datoretributivo> dati_retrributivi = this.getPosizioneLav().getDatoretributivoArray();
		if (dati_retrributivi != null)
		{
			for(Datoretributivo _datoretributivo : dati_retrributivi)
	        {				
				
				List<Object> imponibile_obj_list = null;
				
				int idtipofoglio = this.getCedolino().getIdTipoFoglio();
				// Sheet type 0 or -1 cannot be priced per sheet here; the user is warned and the
				// record gets no base list.
				if (idtipofoglio == 0 || idtipofoglio == -1)
				{
					Global.showWarning("Situazione imprevista in calcPosizione()" + it.galrodor.paghe.logic.Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@paghe.example).");
				}
				else
				{	
					imponibile_obj_list = _calcImponibileNettoPerSingoloFoglio(_datoretributivo, getIdTipoFoglio(), filtro);						
				}
						
				Money imponibileIvs_not_rounded = null;
				
				// Domestic workers never get a base here, so their records are skipped and the
				// totals stay zero.
				if (! lav.isLavDomestico())
				{
					imponibileIvs_not_rounded = (Money) imponibile_obj_list.get(0);
					bRispettareMinMax = bRispettareMinMax || (boolean) imponibile_obj_list.get(1);
					bApplicatoMinimaleInps = bApplicatoMinimaleInps || (boolean) imponibile_obj_list.get(2);
					bApplicatoMassimaleInps = bApplicatoMassimaleInps || (boolean) imponibile_obj_list.get(3);				
				}	
				
				if (imponibileIvs_not_rounded != null)
				{	
					Money impnibileIvsAlNettoDellaFranchigiaRounded = null;
					// Sport collaborators: the base is limited by the annual ceiling left after
					// earlier positions in the same year. When it stays under that ceiling, it is
					// reduced instead by whatever remains of the annual franchise.
					if (lav.isParasubordinato() && getPosizionePara().isSportivo())
					{				
						Posizioneparasubordinato posPara = getPosizionePara();
						Parasubordinato para = posPara.getToParasubordinato();
						int anno = posPara.getAnnoriferimento();
						BigDecimal maxImponibileAnno = getMaxImponibile(anno);
						BigDecimal maxFranchigiaAnnua = CedolinoSportivo.franchigiaImponibilePrevid;				
						BigDecimal franchigiaUtilizzataPosizioniPrec = null;
						BigDecimal imponibileAnnoPosizioniPrec = null;

						// Earlier positions are counted up to the month in which this position
						// starts. With a single relationship with the same employer, the used
						// amount is that year's base plus any custom annual amount; otherwise
						// calcolaImponibilePrevidenzialeAnnoPerCf supplies it.
						int finoAlMese = DateUtils.getMese(posPara.getDal());
						if (posPara.isSoloUnRapportoDiLavoroConLoStessoDatore())
						{
							imponibileAnnoPosizioniPrec = Posizioneprevidenziale.calcolaImponibilePrevidenzialeAnno(para, finoAlMese, anno);
							franchigiaUtilizzataPosizioniPrec = imponibileAnnoPosizioniPrec;
							BigDecimal imponibileAnnoCustom = Posizioneprevidenziale.getImponibileAnoCustom(lav, anno);
							franchigiaUtilizzataPosizioniPrec = MathUtils.sumWithNull(new BigDecimal[]{ franchigiaUtilizzataPosizioniPrec, imponibileAnnoCustom });
						}
						else
						{
							franchigiaUtilizzataPosizioniPrec = Posizioneprevidenziale.calcolaImponibilePrevidenzialeAnnoPerCf(para, finoAlMese, anno, true);
						}				

						// Residual ceiling = annual maximum minus the amount already used. If the
						// residual is below this month's base, the base is cut to the residual and
						// no franchise is deducted. Example: ceiling 120,000, used 119,000 and
						// base 3,000 give a base of 1,000.
						BigDecimal massimaleAnnuoResiduo = MathUtils.subtractWithNull(new BigDecimal[]{ maxImponibileAnno, franchigiaUtilizzataPosizioniPrec });
						Money _impnibileAlNettoDellaFranchigia = imponibileIvs_not_rounded; 
						if (MathUtils.isLess(massimaleAnnuoResiduo, Money.getValue(imponibileIvs_not_rounded)))
						{
							imponibileIvs_not_rounded = Money.euro(massimaleAnnuoResiduo); 
							_impnibileAlNettoDellaFranchigia= imponibileIvs_not_rounded; 
						}
						else
						{						
							// la posizione non ha ancora raggiunto il massimale annuo
							BigDecimal franchigiaResidua = it.galrodor.paghe.logic.Consts.BD_ZERO;
							// Franchise left = annual franchise minus the amount used, floored at
							// zero, and it is subtracted from the base, again floored at zero.
							// With a franchise of 5,000, 3,000 used and a base of 4,000, 2,000
							// remains and the net base is 2,000. When the franchise is already
							// used up, the full base is kept.
							if (MathUtils.isLess(franchigiaUtilizzataPosizioniPrec, maxFranchigiaAnnua))
							{								
								franchigiaResidua = MathUtils.subtractWithNull(new BigDecimal[]{ maxFranchigiaAnnua, franchigiaUtilizzataPosizioniPrec });
								if (MathUtils.isLessThanZero(franchigiaResidua))
								{
									franchigiaResidua = it.galrodor.paghe.logic.Consts.BD_ZERO;
								}
								_impnibileAlNettoDellaFranchigia = imponibileIvs_not_rounded.subtract(franchigiaResidua);
								if (Money.isLessThanZero(_impnibileAlNettoDellaFranchigia))
								{
									_impnibileAlNettoDellaFranchigia = Money.ZERO_EURO;
								}
							}
						}

						// Registra l'imponibile come imponibile previdenziale altro
						if (isParasubordinato() && getPosizionePara().isSportivo())
						{	
							Money imponibileAggiuntivo_not_rounded = _impnibileAlNettoDellaFranchigia;
							Posizioneprevidenzialealtro posPrevAltro = Posizioneprevidenzialealtro.getOrCreate(this.getPosizioneLav(), cedolino.getIdTipoFoglio()); 
					        posPrevAltro.setImponibile(Money.getValue(imponibileAggiuntivo_not_rounded));							        							        	
						}
				
						// For collaborators without other coverage and years before 2028, the net
						// base is divided by CedolinoSportivo.DOPPIO before pricing; otherwise it
						// is priced in full.
						if (posPara.isSportivoPrivoAltraCoperturaPrevidenz() && anno < 2028)
						{
							imponibileIvs_not_rounded = _impnibileAlNettoDellaFranchigia.divide(CedolinoSportivo.DOPPIO);
						}
						else
						{
							imponibileIvs_not_rounded = _impnibileAlNettoDellaFranchigia;
						}

						impnibileIvsAlNettoDellaFranchigiaRounded = imponibileIvs_not_rounded.roundDecimalsToUnit();
						// Only getAliquotaInps of each rate is applied here, and the totals are
						// assigned rather than added, since the loop stops after this record.
						contribtotcaricodat_tot  = impnibileIvsAlNettoDellaFranchigiaRounded.multiply(aliquotadat_.getAliquotaInps());
						contribtotcaricolav_tot  = impnibileIvsAlNettoDellaFranchigiaRounded.multiply(aliquotalav.getAliquotaInps());
						imponibilecontributivo_tot_not_rounded = impnibileIvsAlNettoDellaFranchigiaRounded;
						break; // Per lo sportivo si tiene conto di un solo dato retributivo
					}

					// Other workers: each record is rounded to whole units and priced by the two
					// calc methods, while the stored base accumulates the unrounded amounts. The
					// saved base can therefore differ from the amount the contributions were
					// computed on.
					Money _imponibilecontributivo_rounded = imponibileIvs_not_rounded.roundDecimalsToUnit();
					Money contribtotcaricodat = calcContributiInpsCaricoDatore(_imponibilecontributivo_rounded);
					Money contribtotcaricolav = calcContributiCaricoLavoratore(_imponibilecontributivo_rounded);
					imponibilecontributivo_tot_not_rounded = MathUtils.sumWithNull(imponibilecontributivo_tot_not_rounded, imponibileIvs_not_rounded);
					contribtotcaricodat_tot = MathUtils.sumWithNull(contribtotcaricodat_tot, contribtotcaricodat);
					contribtotcaricolav_tot = MathUtils.sumWithNull(contribtotcaricolav_tot, contribtotcaricolav);									
				}
			}
		}
		
		// Only the minimum and maximum flags are carried into the result; the applicability flag
		// is not.
		aliquotaInpsPos.setImponibile(Money.toBigDecimal(imponibilecontributivo_tot_not_rounded));
		aliquotaInpsPos.setAliquotaLav(aliquotalav);
		aliquotaInpsPos.setAliquotaDat(aliquotadat_);
		aliquotaInpsPos.setContribDat(Money.toBigDecimal(contribtotcaricodat_tot));
		aliquotaInpsPos.setContribLav(Money.toBigDecimal(contribtotcaricolav_tot));		
		aliquotaInpsPos.setApplicatoMin(bApplicatoMinimaleInps.booleanValue());
		aliquotaInpsPos.setApplicatoMax(bApplicatoMassimaleInps.booleanValue());		
		
		return aliquotaInpsPos;
	}

	
	/**
	 * Annual ceiling used by the sport franchise logic, defined only for the listed years; any
	 * other year shows an error and returns null.
	 */
	private BigDecimal getMaxImponibile(int anno) {
		BigDecimal bd = null;
		switch(anno)
		{		
			case  2024: bd = new BigDecimal("119650.00"); break;
			case  2025: bd = new BigDecimal("120607.00"); break; 
			case  2026: bd = new BigDecimal("122295.00"); break; 			
			default:
			Global.showError("Limite imponibile non aggiornato per l'anno " + anno + "." + it.galrodor.paghe.logic.Consts.NEW_LINE + "Contattare l'assistenza per richiedere aggiornamento.");
		}
		return bd;
	}

	/**
	 * Sum of the amounts recorded on the worker position's first Datoretributivo under the cause
	 * types from DrTipocausalecontribagg.getListDecontrib08Perc.
	 */
	public BigDecimal fetchEsoneroDecontrib08()
	{
		return fetchEsoneroDecontrib08(getPosizioneLav());
	}

	/**
	 * Static form usable without a calculator. Returns null for a null position or when no
	 * matching causes exist, and otherwise the null-aware sum of their importoannomeserif values.
	 */
	public static BigDecimal fetchEsoneroDecontrib08(Posizionelavoratore posLav)
	{
		BigDecimal importoEsoneroTot = null;
		if (posLav != null)
		{
			Datoretributivo datoRetrib = posLav.getFirstDatoRetributivo();
			BigDecimal importoEsonero08Perc = null;
			List<DrCausalecontribagg> causale08PercList = DrCausalecontribagg.getAll(datoRetrib, DrTipocausalecontribagg.getListDecontrib08Perc());
			if (ListUtils.isNotEmpty(causale08PercList))
			{
				for (DrCausalecontribagg causale08Perc : causale08PercList)
				{
					importoEsonero08Perc = MathUtils.sumWithNull(new BigDecimal[]{ importoEsonero08Perc, causale08Perc.getImportoannomeserif() });
				}
			}
			importoEsoneroTot = importoEsonero08Perc;
		}
		return importoEsoneroTot;
	}

	/**
	 * Copies a RitenuteInpsPosizione onto the sheet's Posizioneprevidenziale and commits. Rates
	 * are written only when present, so a null rate keeps whatever total rate the position held.
	 * The base, both contributions and the minimum flag are always overwritten. The maximum flag
	 * is not persisted.
	 */
	@Override
	protected void savePosizione(RitenuteRootPosizione _list)
	{
		RitenuteInpsPosizione list = (RitenuteInpsPosizione) _list;
		Posizioneprevidenziale situazione = getPosizionePrevidenzialeFoglio(false);
		
		BigDecimal imponibilecontributivo = list.getImponibile();
		AliquotaInps aliquotadat = list.getAliquotaDat();
		AliquotaInps aliquotalav = list.getAliquotaLav();
		BigDecimal contribtotcaricodat = list.getContribDat();
		BigDecimal contribtotcaricolav = list.getContribLav();
		boolean applicatominimale = list.getApplicatoMin();		
			
		if ( aliquotadat != null) situazione.setAliquotatotcaricodat(aliquotadat.getAliquotaTot());
		if ( aliquotalav != null) situazione.setAliquotatotcaricolav(aliquotalav.getAliquotaTot());
		situazione.setImponibile(imponibilecontributivo);
		situazione.setContribtotcaricodat(contribtotcaricodat);
		situazione.setContribtotcaricolav(contribtotcaricolav);		
		situazione.setApplicatominimale(Conversion.toShort(applicatominimale));
		
		CayennePoConnection.myCommit(0);		
	}

	/**
	 * Base for a record across all sheets, passing -1 as the sheet type together with the full
	 * filter; aggiornaInpsInDatoRetrib relies on this form.
	 */
	public List<Object> _calcImponibileNettoPerTuttiIFogli(Datoretributivo dato)
	{
		return _calcImponibileNettoPerSingoloFoglio(dato, -1, FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
	}

	/**
	 * Returns [base, min/max applicable, minimum applied, maximum applied]. The base is the
	 * record's taxable INPS pay elements for the sheet and filter, minus its INPS deductions on
	 * gross. It stays zero when there is no taxable total.
	 */
	public List<Object> _calcImponibileNettoPerSingoloFoglio(Datoretributivo dato, int idtipofoglio, FILTRO_ELEMENTI filtro) 
	{		
		
		Money imponibileInps =	Money.euro();
		
		boolean bRoundBeforeSum = this.getCedolino().bRoundBeforeSum;
		boolean bRispettareMinMax = false;
		boolean bApplicatoMinimaleInps = false;
		boolean bApplicatoMassimaleInps = false;

		// Imponibile INPS: totale imponibili previdenziali meno le trattenute INPS sul lordo

		List<CedolinoElemento> elementi_competenze = CedolinoElemento.getElementiImpContribPrevidenziale(this.getPosizioneLav(), dato, idtipofoglio, filtro);
		Money tot_competenze_imponibili = CedolinoElemento.getTotImponibile(elementi_competenze, 1, bRoundBeforeSum,  true); 
		if (tot_competenze_imponibili!=null)
		{						
			List<CedolinoElemento> elementi_trattenute = CedolinoElemento.getElementiTrattenuteSuLordoPerDatoretrib(this.getPosizioneLav(), dato, idtipofoglio, TipoTrattenuta.INPS , filtro);
			Money tot_trattenute = CedolinoElemento.getTot(elementi_trattenute, bRoundBeforeSum);
			imponibileInps =  Money.subtractWithNull(tot_competenze_imponibili, tot_trattenute);
		}

		// Limits apply only to subordinate payslips, for sheet type -1 or 1 with the full filter,
		// and only when isRispettoMinimale allows. The minimum is applied before the maximum, so a
		// maximum below the minimum wins. Example: 1,500 taxable, 100 deducted and a minimum of
		// 1,600 give 1,600 with the minimum flag set.
		if   ( (idtipofoglio == -1 || idtipofoglio == 1 )
				&&
				this.getCedolino().isSubordinato()
				&& filtro == FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI
			)	
		{
			bRispettareMinMax = isRispettoMinimale(this.getCedolino().getPosizioneSub());
			if (bRispettareMinMax)
			{			
				List listMinimali = applicaMinimali(imponibileInps);
				imponibileInps = (Money) listMinimali.get(0);
				bApplicatoMinimaleInps = (boolean) listMinimali.get(1);						
				List listMassimali = applicaMassimale(imponibileInps);
				imponibileInps = (Money) listMassimali.get(0);
				bApplicatoMassimaleInps = (boolean) listMassimali.get(1);						
			}
		}

		// A zero or negative result is reported as zero euro.
		if (!Money.isGreaterThanZero(imponibileInps))
		{
			imponibileInps = Money.euro();
		}		

		List<Object> result = new ArrayList<Object>();
		result.add(imponibileInps);
		result.add(new Boolean(bRispettareMinMax));
		result.add(new Boolean(bApplicatoMinimaleInps));
		result.add(new Boolean(bApplicatoMassimaleInps));

		return result;
	}

	/**
	 * Clears the sheet's Posizioneprevidenziale, or creates it when absent, so a position exists
	 * afterwards.
	 */
	public void clearDbEntities()
	{
		Posizionelavoratore pos_lav = this.getCedolino().getPosizioneLavoratore();
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(pos_lav, getIdTipoFoglio());
		if (posPrev != null) {
			posPrev.clear();
		} else {			
			posPrev = Posizioneprevidenziale.getOrCreate(pos_lav, getIdTipoFoglio());			
		}					
	}

	/**
	 * Returns the registration number with a recomputed check code. For 10 characters that is the
	 * first eight plus the code recalculated from them; for 8 characters it is the input plus its
	 * code. Null input or any other length returns null.
	 */
	public static String checkControcodice(String cod_inps, String cc) {
		String error = null;
		String matricolaRicalcolata = null;
		if (cod_inps!=null) {
			int len = cod_inps.length();
			
			String cc1 = null;
			String ccCalcolato = null;
			if (len == 10) {	
				String subCodInps = cod_inps.substring(0, 8);
				String ccAttuale = cod_inps.substring(8, 10);				
				ccCalcolato = calcControCodiceInps(subCodInps);
				matricolaRicalcolata = subCodInps + ccCalcolato;				
				if (!ccAttuale.equals(ccCalcolato)) {
					error = "Il valore attuale \u00e8 " + ccAttuale + " mentre quello calcolato \u00e8 " + ccCalcolato;
				}
			} else if (len == 8) {
				ccCalcolato = calcControCodiceInps(cod_inps);
				matricolaRicalcolata = cod_inps + ccCalcolato;
			} else {
				error = "Numero caratteri errato: " + len;
			}				
		}
		return matricolaRicalcolata;
	}
	
	/**
	 * Check code of an 8-character string. The int values of the characters at positions 1, 3, 5,
	 * 7 and at 0, 2, 4, 6 are summed separately. For each sum the second character of its decimal
	 * form is kept, or the whole sum if it has one digit. For "12345678" the sums are 212 and 208,
	 * giving "1" and "0", so "10". Other lengths or null return null.
	 */
	private static String calcControCodiceInps(String cod_inps) {		
		String s = null;
		if (cod_inps!=null) {
			int len = cod_inps.length();
			if (len==8) {
				try {
					char c1 = cod_inps.charAt(1);
					char c3 = cod_inps.charAt(3);
					char c5 = cod_inps.charAt(5);
					char c7 = cod_inps.charAt(7);
					char c0 = cod_inps.charAt(0);
					char c2 = cod_inps.charAt(2);
					char c4 = cod_inps.charAt(4); 
					char c6 = cod_inps.charAt(6);
					
					int a1 = Integer.valueOf(c1);
					int a3 = Integer.valueOf(c3);
					int a5 = Integer.valueOf(c5);
					int a7 = Integer.valueOf(c7);				
					int b0 = Integer.valueOf(c0);
					int b2 = Integer.valueOf(c2);
					int b4 = Integer.valueOf(c4);
					int b6 = Integer.valueOf(c6);
					
					int a = (a1+a3+a5+a7);
					int b = (b0+b2+b4+b6);
	
					String s1 = String.valueOf(a);
					if (s1.length()>1) s1 = s1.substring(1, 2);
					
					String s2 = String.valueOf(b);
					if (s2.length()>1) s2 = s2.substring(1, 2);
					
					s = s1 + s2;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return s;
	}	
	
	/**
	 * The sheet is read-only when its position has norecalc set; no position means it can be
	 * recalculated.
	 */
	@Override
	protected boolean isReadOnly() {
		boolean b = false;
		Posizioneprevidenziale pp = this.getPosizionePrevidenzialeFoglio(false);
		if (pp!=null) {
			Short s = pp.getNorecalc();
			b = Conversion.toBoolean(s);
		}
		return b;				
	}	
	
	/**
	 * Daily minimum pay stored on the sheet's position, or null when there is no position.
	 */
	public Money getMinRetribGgContrib()
	{
		Money m = null;
		Posizioneprevidenziale pos_prev = getPosizionePrevidenzialeFoglio(false);
		if (pos_prev != null)
		{
			m = Money.euro(pos_prev.getRetribmingg());
		}
		return m; 
	}
	
	/**
	 * Daily conventional pay stored on the sheet's position, or null when there is no position.
	 */
	public Money getRetribConvenzGgContrib()
	{
		Money m = null;
		Posizioneprevidenziale pos_prev = getPosizionePrevidenzialeFoglio(false);
		if (pos_prev != null)
		{
			m = Money.euro(pos_prev.getRetribconvgg());
		}
		return m; 
	}

	/**
	 * Returns false in every case.
	 */
	public boolean isSuperioreMassimale() {
       return false;
	}
	
	
	
	/**
	 * Minimum-applied flag stored by savePosizione; false when there is no position or no value.
	 */
	public boolean _isInferioreMinimale()
	{
		boolean b = false;
		Posizioneprevidenziale situazione = getPosizionePrevidenzialeFoglio(false);
		if (situazione != null)
		{
			b = Conversion.toBoolean(situazione.getApplicatominimale(), false);
		}
		return b;
	}
	
	/**
	 * The minimum applies unless the subordinate position has an apprentice qualification or
	 * Assenze reports an INPS absence for it.
	 */
	public boolean 	isRispettoMinimale(Posizionesubordinato posSub)
	{				
		boolean eventi_inps = Assenze.isAssenzaInps(posSub);
		boolean eventi_cassa_edile = false;
		boolean bRispettoMinimaleInps = true;		
		if (posSub.getToInpsQualifica1().isApprendista())
		{
			bRispettoMinimaleInps = false;
		}
		else if  (eventi_cassa_edile)
		{
			bRispettoMinimaleInps = false;
		}
		else if (! eventi_inps)
		{
			bRispettoMinimaleInps = true;
		}
		else
		{					
			bRispettoMinimaleInps = false;
		}			
		return bRispettoMinimaleInps;
	}
	
	/**
	 *  Limiti min e max (mensili) per l'Inps
	 * 
	 */
	public 	List<BigDecimal> getImponibileMinMaxInpsMese()
	{
		// Returns [minimum, maximum] for the month from the limit of the sheet's position; either
		// can be null. Both are null when the limit has no minimum, even if it has a maximum.
		// Daily limits are multiplied by the days or hours paid, summed over all Datoretributivo
		// records.
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		BigDecimal imponibile_minimo_mese = null;
		BigDecimal imponibile_massimo_mese = null;
		Posizioneprevidenziale pos_prev = getPosizionePrevidenzialeFoglio(false);
		if (pos_prev != null)
		{
		  InpsLimiteimponibile limite = pos_prev.getToLimiteimponibile();
			if (limite != null)
			{
				Cedolino c = this.getCedolino();
				
				BigDecimal minimo = limite.getMinimo();
				BigDecimal massimo = limite.getMassimo();
				
				if (minimo!=null)
				{	
					BigDecimal hh_retrib_mese_tot = null;
					BigDecimal gg_retrib_mese_tot = null;					
			   	    List<Datoretributivo> dati = c.getPosizioneLavoratore().getDatoretributivoArray();
			   		for (Datoretributivo dato : dati) {			   			
						BigDecimal _hh_retrib_mese = dato.getOreretribuite();		   	   	 						
						BigDecimal _gg_retrib_mese = dato.getGiorniretribuiti();
						hh_retrib_mese_tot = MathUtils.sumWithNull( new BigDecimal[]{ hh_retrib_mese_tot, _hh_retrib_mese });
		   	     		gg_retrib_mese_tot = MathUtils.sumWithNull( new BigDecimal[]{ gg_retrib_mese_tot, _gg_retrib_mese });
			   		}
			   		if (limite.isGiornaliero())
			   		{			   			
			   			// Day-based calculation for full-time workers multiplies the daily limit
			   			// by the days paid, e.g. 55 × 26 days = 1,430. Part-time day-based sheets
			   			// skip this branch and reach the hour branch only if their calculation
			   			// type reports isAOre.
			   			if (c.getTipoCalcolo().isAGiorni() && !this.getPosizioneSub().isParttime())
			   			{
			   				imponibile_minimo_mese = minimo.multiply(gg_retrib_mese_tot);
			   				if (massimo!=null)
			   				{				   				
			   					imponibile_massimo_mese = massimo.multiply(gg_retrib_mese_tot);
			   				}
			   			}
			   			else if (c.getTipoCalcolo().isAOre()) 
			   			{
			   				// Hour-based: getMinMaxHh turns the daily limit into an hourly one,
			   				// which is multiplied by the hours paid. For example, 55 on a 40-hour
			   				// week gives 8.25 an hour, × 160 hours = 1,320.
			   				BigDecimal minimo_hh = getMinMaxHh(minimo);	  
							imponibile_minimo_mese = minimo_hh.multiply(hh_retrib_mese_tot);
							if (massimo!=null)
			   				{
								BigDecimal massimo_hh = getMinMaxHh(massimo);	  
								imponibile_massimo_mese = massimo_hh.multiply(hh_retrib_mese_tot);								
			   				}
			   			}				   				   			
			   		}
			   		else if (limite.isOrario())
			   		{
			   			// Limite orario non gestito
			   			if (c.getTipoCalcolo().isAGiorni())
			   			{
			   			} 
			   			else if (c.getTipoCalcolo().isAOre())
			   			{
			   			}
			   		}
			   		else if (limite.isMensile())
			   		{
			   			// In questo caso i limiti min e max sono quelli ricavabili da InpsLimiteImponibile
			   			 imponibile_minimo_mese = minimo;
			   			 // Monthly limits are used as they are, while an hourly limit leaves both
			   			 // values null.
			   			 imponibile_massimo_mese = massimo;
			   		}
			   	}
		   }
		}
		list.add(imponibile_minimo_mese);
		list.add(imponibile_massimo_mese);
		return list;
	}
	
	
	/**
	 * Converts a daily limit to hourly. A 40-hour week spreads six days over 40 hours, a 36-hour
	 * week five days over 36, and other weeks divide by the theoretical hours per day of the
	 * subordinate position. intValue truncates, so 40.5 hours takes the 40-hour branch but divides
	 * by 40.5. Example: 60 on a 36-hour week gives 300/36 ≈ 8.33.
	 */
	private BigDecimal getMinMaxHh(BigDecimal importo)
	{
		BigDecimal importo_hh = null;
		Contrattocoefficiente coeff = getCedolino().getCoefficienti();
		BigDecimal oreSett = coeff.getOresettimana();
		if (oreSett.intValue() == 40)
		{
			BigDecimal imponibile_minimo_sett = importo.multiply(new BigDecimal(6));
		   	importo_hh = imponibile_minimo_sett.divide(oreSett, MathUtils.defaultContext);				   				
		}
		else if (oreSett.intValue() == 36)
		{
			BigDecimal imponibile_minimo_sett = importo.multiply(new BigDecimal(5));
		   	importo_hh = imponibile_minimo_sett.divide(oreSett, MathUtils.defaultContext);	  	
		}
		else 
		{
			BigDecimal hh_gg = coeff.getOreGiornoTeroichePerRetribuzioneFt(getCedolino().getPosizioneSub());				   					   				   				
			importo_hh = importo.divide(hh_gg, MathUtils.defaultContext);
		}
		return importo_hh;
	}	

	public Posizioneprevidenziale getPosizionePrevidenzialeFoglio(boolean createIfNotExists)
	{
		Cedolino cedolino = this.getCedolino();
		Posizioneprevidenziale pos_prev = cedolino.getSituazionePrevidenziale(createIfNotExists);
		return pos_prev;
	}
	
	/**
	 * Stored base rounded with Ritenute.roundToUnit; null stays null.
	 */
	public BigDecimal fetchImponibileNettoRounded()
	{
		Posizioneprevidenziale situazione = getPosizionePrevidenzialeFoglio(false);
		BigDecimal imponibilecontributivo = situazione.getImponibile();
		if (imponibilecontributivo != null)
		{
			imponibilecontributivo = Ritenute.roundToUnit(imponibilecontributivo);
		}
		return imponibilecontributivo;
	}
	
	/**
	 * Verifica che sia possibile determinare l'aliquota INPS a carico del datore,
	 * mostrando un avviso in caso contrario.
	 * 
	 * @return sempre true
	 */	
	public boolean testInps() {
		boolean b = true;		
		Posizioneprevidenziale posPrev = getPosizionePrevidenzialeFoglio(false);
		if (posPrev!=null && posPrev.isContribFisso()) {
			b = true;
		}
		else if (!getLavoratore().isLavDomestico() && posPrev!=null) 
		{
			// Only non-domestic workers whose position is not fixed-contribution are checked, and
			// the warning is the only effect of a missing rate.
			AliquotaInps aliquotaCommittente = getTotAliquotaInpsCommittente();			
			if (aliquotaCommittente == null) 
			{
				String errorMsg = "Attenzione: impossibile determinare l'aliquota inps c/o datore";
				Global.showWarning(errorMsg);
			}
			else
			{
				b = true;
			}								
		}
		return b;	
	}
	
	/**
	 * Returns the first inconsistency between the INPS qualification and the contribution type,
	 * checked in this order: apprentice qualification with a non-apprentice type, apprentice type
	 * with a non-apprentice qualification, then an apprentice without an apprenticeship type.
	 * Returns null when all is consistent.
	 */
	public String testApprendista(Posizionesubordinato posSub) {
	
		String errorMessage = null;
		InpsQualifica1 q1 = posSub.getToInpsQualifica1();
		InpsTipocontribuzione tipoContribuzione = posSub.getToInpsTipocontribuzione();
		
		if (q1.isApprendista() 	&& !tipoContribuzione.isApprendistatoPerTipoContrib()) {
			errorMessage = "Il valore 'Tipo contribuzione' '" + tipoContribuzione.getIdinpstipocontribuzione() + "' non \u00e8 coerente con " + it.galrodor.paghe.logic.Consts.NEW_LINE
					+ "la qualifica Inps '" + q1.getIdinpsqualifica1() + "'";
		} 
		if (errorMessage == null && tipoContribuzione.isApprendistatoPerTipoContrib() && !q1.isApprendista()) 
		{
			errorMessage = "La qualifica Inps '" + q1.getIdinpsqualifica1() + "' non \u00e8 coerente con " + it.galrodor.paghe.logic.Consts.NEW_LINE 
					+ "il 'Tipo contribuzione' '" + tipoContribuzione.getIdinpstipocontribuzione()	+ "'";
		}
		
		if (errorMessage == null && q1.isApprendista()) {
			InpsTipoapprendistato tipoApprendistato = posSub.getToInpsTipoapprendistato();
			if (tipoApprendistato==null) {
				errorMessage = "Il campo \"Tipo apprendistato\" \u00e8 vuoto";
			}
		}

		return errorMessage;
	}	
	
	/**
	 * Arrear totals for four cause-type groups, returned in the fixed order listCigs, listCigo,
	 * listFis, listFondoSol, so callers read them by position.
	 */
	public List<BigDecimal> calcFondoIntegrazione()
	{
		List<DrTipocausalecontribagg> listCigs = DrTipocausalecontribagg.getListCigs();		
		List<DrTipocausalecontribagg> listCigo = DrTipocausalecontribagg.getListCigo();
		List<DrTipocausalecontribagg> listFis = DrTipocausalecontribagg.getListFisContributoRidotto();
		List<DrTipocausalecontribagg> listFondoSol = DrTipocausalecontribagg.getListFondoSol();
		
		BigDecimal bdCigs = getArretratoIntSal(listCigs);
		BigDecimal bdCigo = getArretratoIntSal(listCigo);
		BigDecimal bdFis = getArretratoIntSal(listFis);
		BigDecimal bdFondoSol = getArretratoIntSal(listFondoSol);
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(bdCigs);
		list.add(bdCigo);
		list.add(bdFis);
		list.add(bdFondoSol);
		return list;
	}

	/**
	 * Sums importoannomeserif, starting from zero, over the causes of the given types that
	 * getAllNoMeseCorrente returns for every Datoretributivo of the worker position.
	 */
	private BigDecimal getArretratoIntSal(List<DrTipocausalecontribagg> causaliDecontrib)
	{
		BigDecimal totImportoArretrati = it.galrodor.paghe.logic.Consts.BD_ZERO;
		Posizionelavoratore posLav = getPosizioneLav();			
		List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posLav);
		if (ListUtils.isNotEmpty(datoRetribList))
		{
			for (Datoretributivo datoRetrib : datoRetribList)
			{
				List<DrCausalecontribagg> causaliArr = DrCausalecontribagg.getAllNoMeseCorrente(datoRetrib, causaliDecontrib);
				if (ListUtils.isNotEmpty(causaliArr))
				{
					for (DrCausalecontribagg causaleArr : causaliArr)
					{
						BigDecimal importoContributo = causaleArr.getImportoannomeserif();
						totImportoArretrati = MathUtils.sumWithNull( new BigDecimal[]{ totImportoArretrati, importoContributo });
					}
				}
			}
		}
		return totImportoArretrati;
	}

}

package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.assenze.Altro;
import it.galrodor.paghe.logic.main.AltroEnte;
import it.galrodor.paghe.logic.main.InpsAnfLogic;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Cedolino extends CedolinoPresenze {

    private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());

    public static enum Error {
        ORE_PRESENZA_NO_ASSENZE_DIVERSE_DA_ORARIO, 
        ORE_PRESENZA_E_ASSENZA_DIVERSE_DA_ORARIO, 
        PRESENZA_CON_DATORETRIB_INESISTENTE, 
        PRESENZA_CON_DATORETRIB_NULLO, 
        NON_USATO_PRESENZE_E_ASSENZE_SOVRAPPOSTE, 
        PRESENZE_DURANTE_FESTIVITA, 
        PRESENZE_IN_GIORNO_RIPOSO_O_ZEROORE, 
        PRESENZA_DURANTE_GIORNO_DI_ASSENZA;
    }

    
    
    private AltroRoot irpefAltro;
	private List<Altro> altroList = null;
	
	protected Irpef_Mese irpef_mese = null;

    private Irpef_Anno irpef_anno = null;

    private IrpefAddizionali irpef_addiz_corr = null;
    private IrpefAddizionali irpef_addiz_prec = null;

  

    public Money getTrattenuteSuNetto() {
        Money tot = Money.euro();
        // Adesso ricavo tutte le ritenute da applicare sul netto:
        List<CedolinoElemento> list = CedolinoElemento.getTrattenuteSuNetto(getPosizioneLavoratore(), getIdTipoFoglio());
        // Escludo le voci di imposta a tassazione separata
        List<Integer> excludeIdList = Elementoretributivo.getVociImpostaTassSep();
        // Items of separately taxed tax entries are removed before summing, so they are not
        // counted among the deductions taken from the net.
        list = CedolinoElemento.removeFromList(list, excludeIdList);
        tot = CedolinoElemento.getTot(list, this.bRoundBeforeSum);
        return tot;
    }

    public Money getTotTrattenuteFoglio() {
        Money m = null;
        Money m2 = getTrattenuteSpecifiche(false);
        Money m3;
        m3 = getTotTrattenuteLavoratoreDiLegge();
        Money m4 = getTrattenuteSuNetto();
        // Same rule as the other totals: with bRoundBeforeSum each of the three deductions is
        // rounded before the sum, otherwise they are added as they are and null parts are
        // tolerated.
        if (this.bRoundBeforeSum) {
            m = Money.roundAndSum(new Money[]{m2, m3, m4});
        } else {
            m = Money.sumWithNull(new Money[]{m2, m3, m4});
        }
        return m;
    }

    /** 
     * Questa funzione calcola il netto per l'intero foglio.
     */
    public Money calcNettoAPagareFoglio() {
    	// alcune informazioni per un primo debug della funzione
        if (isSubordinato()) {
            Subordinato sub = getSubordinato();
            Posizionesubordinato posSub = getPosizioneSub();
            LOGGER.log(Level.FINE, "Datore : " + sub.getToImpresa_2().getDenominazione());
            LOGGER.log(Level.FINE, "Lavoratore : " + sub.getCognomeNome());
            LOGGER.log(Level.FINE, "Periodo : " + posSub.getDescrizione() + " foglio : " + Tipofoglio.toString(getIdTipoFoglio()));
        }
        Money netto_a_apagare = Money.euro();
        Money competenze = fetchTotCompetenzeFoglio();
        Money trattenute = getTotTrattenuteFoglio();
        
        // Net = competences - deductions; subtractWithNull tolerates a missing operand.
        netto_a_apagare = Money.subtractWithNull(competenze, trattenute);
 
        return netto_a_apagare;
    }


    protected void storeTotaleNetto(Money netto_a_pagare) {
    	it.galrodor.paghe.logic.paghe.Cedolino _dbentity =  this.getDbEntityCedolino();
    	boolean nonArrotondare = this.isNonArrotondare();
    	boolean arrotonda = !nonArrotondare;
    	//
    	// Inserisco tale totale nel cedolino:
		if (arrotonda) {
	    	// With rounding on, the stored net is truncated to the whole unit and the cut-off part
	    	// is stored apart as the rounding amount. Example: 1234.56 is stored as 1234.00 with a
	    	// rounding of 0.56, so the two fields still add up to the computed net.
	    	Money netto_a_pagare_truncated = netto_a_pagare.truncDecimalsToUnit();
			Money diff = MathUtils.subtractWithNull(new Money[] { netto_a_pagare, netto_a_pagare_truncated });
	        _dbentity.setArrotondamento(Money.getValue(diff));
	        _dbentity.setTotaleretribnetta(Money.toBigDecimal(netto_a_pagare_truncated));
		} else {
			// a) nel caso NON si voglia fare l'arrotondamento
	        _dbentity.setTotaleretribnetta(Money.toBigDecimal(netto_a_pagare));
	        // Without rounding the rounding field is set to zero explicitly, so a value left over
	        // from an earlier calculation of the same record is not kept.
	        _dbentity.setArrotondamento(Consts.BD_ZERO);
		}
    }
    
	/**
	 * Rounding is skipped when either the worker profile or the company setting asks for it; one
	 * of the two is enough.
	 */
	private boolean isNonArrotondare() {
		boolean nonArrotondareDaOpzioneLav = this.getProfilolavoratore().isNoArrotondamentoNettoBustaPaga();
	    boolean nonArrotondareDaOpzioneAzienda = ConfigImpresa.isNonArrotondareNetto(this.getImpresa());
	    return nonArrotondareDaOpzioneLav || nonArrotondareDaOpzioneAzienda;
	}


    public Posizionefiscaleannodetraz getToDetrazioniAnno() {
        Integer idlav = getIdLavoratore();
        Integer anno = getAnno();
        Posizionefiscaleannodetraz pfad = Posizionefiscaleannodetraz.get(idlav, anno);
        return pfad;
    }

    private Integer getIdLavoratore() {
        Integer idlav = getLavoratore().getIdanagrafica();
        return idlav;
    }

    /**
     * Somma gli elementi contrattualizzati dell'anno specificato.
     * 
     * @param anno
     */
    public Money getMediaGiornalieraAltriElementiContrattualizzati(int anno) {
        List list = getElementiContrattualizzatiInAnno(anno);
        Iterator iter = list.iterator();
        Money tot = Money.euro();
        while (iter.hasNext()) {
            CedolinoElemento element = (CedolinoElemento) iter.next();
            Money t = element.getTot();
            tot = tot.addWithNull(t);
        }
        return tot;
    }

    private List getElementiContrattualizzatiInAnno(int anno) {
        String idposizioni = Posizionelavoratore.getListIdPosizioni(getLavoratore(), anno);
        // idposizioni is pasted into the IN clause as it is, so it must be a comma separated list
        // of ids. An empty list yields "IN ()", which is not valid SQL.
        String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO WHERE CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO " + "AND ELEMENTORETRIBUTIVO.CONTRATTUALIZZATO = 1 AND CEDOLINO_ELEMENTO.IDPOSIZIONE IN (" + idposizioni + ")";
        SQLTemplate selectQuery = new SQLTemplate(CedolinoElemento.class, query);
        List list = CayennePoConnection.performQuery(selectQuery);
        return list;
    }

    public boolean isEffettivo() {
        boolean b = true;
        // Only defined for employees: the result is true when the calculation type is not monthly
        // based, and any other worker throws.
        if (isSubordinato()) {
            Posizionesubordinato pos_sub = getPosizioneSub();
            b = pos_sub.getToTipocalcolo().isMensilizzato();
            b = !b;
        } else {
            String msg = "Situazione indecidibile";
            throw new RuntimeException(msg);
        }
        return b;
    }

	public InpsAliquotacolldettaglio getAliquotaDettaglioCollab() {
		InpsAliquotacolldettaglio aliquoa_dett = null; 
		Posizioneparasubordinato pos_para = getPosizionePara();
		if (pos_para != null) {
			aliquoa_dett = InpsAliquotacolldettaglio.get(pos_para);
		}
		return aliquoa_dett;
	}
    
    public Posizionefiscaleanno getPosizionefiscaleanno() {
        Posizionefiscaleanno pfa = getIrpefAnno().getPosizionefiscaleanno();
        return pfa;
    }
    
    
    
    /**
     * Questo metodo restituisce la somma dei contributi a carico del lavoratore (Inps e AltroEnte) del mese.
     * 
     * @return BigDecimal
     */
    public BigDecimal getContribPrevidenziTotMeseCaricoLav() {
        BigDecimal contrib = null;
		BigDecimal m1 = Consts.BD_ZERO;
		if (getInps() != null) {
	        int idTipoFoglio = getIdTipoFoglio();
	        boolean b = false;
	        // Only a diagnostic: for sheet types above 1 it looks up the pension position with
	        // true and logs a warning when none exists. The value used below is always fetched
	        // with b, which stays false.
	        if (idTipoFoglio > 0 && idTipoFoglio != 1) {
	            Posizioneprevidenziale posPrevTemp = getInps().getPosizionePrevidenzialeFoglio(false);
	            if (posPrevTemp == null) {
	                LOGGER.log(Level.WARNING, "Cerca il bug !"); 
	            }
	        }
	        Posizioneprevidenziale posPrev = getInps().getPosizionePrevidenzialeFoglio(b);
	        // Throws if no pension position is found for the sheet, since posPrev is used without
	        // a null check.
	        m1 = posPrev.getContribtotcaricolav();
		}
        BigDecimal m2 = Consts.BD_ZERO;
        AltroEnte _altroEnte = getAltroEnte();
        if (_altroEnte != null) {
        	m2 = _altroEnte.fetchContributiCaricoLavoratore();
        }
        // bRoundBeforeSum decides whether each part is rounded before being added or the raw
        // values are added; the two can differ by a cent.
        if (this.bRoundBeforeSum) {
            contrib = MathUtils.roundAndSum(new BigDecimal[]{m1, m2});
        } else {
            contrib = MathUtils.sumWithNull(new BigDecimal[]{m1, m2});
        }
        return contrib;
    }


   public Irpef_Mese getIrpefMese() {
        // Lazily built and cached for the life of this object, so later changes to the underlying
        // data are not seen here. The same holds for the other cached getters below.
        if (irpef_mese == null) {
            irpef_mese = Irpef_Mese.factory(this);
        }
        return irpef_mese;
    }

    public IrpefAddizionali getIrpefAddizAnnoCorr() {
        // Stays null, and is looked up again on the next call, when there is no fiscal position
        // for the year.
        if (irpef_addiz_corr == null) {
            Posizionefiscaleanno pfa = getPosizionefiscaleanno();
            if (pfa != null) {
                irpef_addiz_corr = IrpefAddizionali.factory(pfa);
            }
        }
        return irpef_addiz_corr;
    }

    public IrpefAddizionali getIrpefAddizAnnoPrec() {
        if (irpef_addiz_prec == null) {
            Posizionefiscaleanno pfa = getPosizionefiscaleanno();
            if (pfa != null) {
                // Needs both the current fiscal position and the previous one; if either is
                // missing the result is null.
                Posizionefiscaleanno pfa_prec = pfa.getPrecedente();
                if (pfa_prec != null) {
                    irpef_addiz_prec = IrpefAddizionali.factory(pfa_prec);
                }
            }
        }
        return irpef_addiz_prec;
    }

    public Irpef_Anno getIrpefAnno() {
        if (irpef_anno == null) {
            int anno = getAnno();
            Lavoratore l = getLavoratore();
            irpef_anno = Irpef_Anno.factory(l, anno);
        }
        return irpef_anno;
    }

    public boolean isFoglioPagaOrdinario() {
        return getTipoFoglio().isFoglioPagaOrdinario();
    }

    public boolean isFoglioTredOQuatt() {
        boolean b = false;
        int idtipofoglio = getIdTipoFoglio();
        // Only sheet type id 2 counts as a thirteenth or fourteenth month sheet.
        if (idtipofoglio == 2) {
            b = true;
        }
        return b;
    }

    /**
     * Restituisce l'orario part-time della posizione del subordinato
     * 
     * @return BigDecimal
     */
    public BigDecimal getPtOrario() {
        return getPosizioneSub().getParttimeorario();
    }

    public List<Assenza> getListAssenza() {
        List<Assenza> list = Assenza.getList(getPosizioneSub());
        return list;
    }

    /**
     * Restituisce i Euro/Gg rilevanti solo per fini contributivi
     * 
     * @return Money
     */
    public Money getMinRetribGgContrib() {
        return getInps().getMinRetribGgContrib(); 
    }

    /**
     * Restituisce i Euro/Gg rilevanti solo per fini contributivi
     * 
     * @return Money
     */
    public Money getRetribConvenzGgContrib() {
        return getInps().getRetribConvenzGgContrib();
    }

    public static void printError2(List<String> errors) {
        String txt = "Sono stati individuati degli errori";
        txt += Consts.NEW_LINE + StringUtils.stringListToString(errors);
        Global.showWarning(txt);
    }
    
    protected void printError(Map<Calendar, Cedolino.Error> map) {
    	List<Calendar> list1 = new ArrayList<Calendar>();
    	List<Calendar> list2 = new ArrayList<Calendar>();
    	List<Calendar> list3 = new ArrayList<Calendar>();
    	List<Calendar> list4 = new ArrayList<Calendar>();
    	List<Calendar> list5 = new ArrayList<Calendar>();
    	List<Calendar> list6 = new ArrayList<Calendar>();
    	List<Calendar> list7 = new ArrayList<Calendar>();
    	List<Calendar> list8 = new ArrayList<Calendar>();
    	// Days are grouped by error kind. A map holds one error per day, so each day shows up in
    	// only one group.
    	for (Iterator it = map.entrySet().iterator(); it.hasNext() ;) {
    	    Map.Entry<Calendar, Error> pair = (Map.Entry) it.next();
    	    //
    	    Calendar key = pair.getKey();
    	    Error value = pair.getValue();
    	    // -----
    	    switch (value) {
    	    case ORE_PRESENZA_NO_ASSENZE_DIVERSE_DA_ORARIO:
    	    	list1.add(key);
    	    	break;
    	    case ORE_PRESENZA_E_ASSENZA_DIVERSE_DA_ORARIO: 
    	    	list2.add(key);
    	    	break;
    	    case PRESENZA_CON_DATORETRIB_INESISTENTE:
    	    	list3.add(key);
    	    	break;
    	    case PRESENZA_CON_DATORETRIB_NULLO:
    	    	list4.add(key);
    	    	break;
    	    case NON_USATO_PRESENZE_E_ASSENZE_SOVRAPPOSTE:
    	    	list5.add(key);
    	    	break;
    	    case PRESENZE_DURANTE_FESTIVITA:
    	    	list6.add(key);
    	    	break;
    	    case PRESENZE_IN_GIORNO_RIPOSO_O_ZEROORE: 
    	    	list7.add(key);
    	    	break;
    	    case PRESENZA_DURANTE_GIORNO_DI_ASSENZA: 
    	    	list8.add(key);
    	    	break;
    	    }
    	}
		// ----
    	boolean bContinue = true;
    	// Only the first non-empty group, in enum order, is shown to the user; the other groups
    	// are not reported until it is resolved.
    	if (ListUtils.isNotEmpty(list1)) {
    		String str1 = "Nelle seguenti giornate risultano ore di lavoro ordinario differenti da quelle previste dall'orario di lavoro:";
    		str1 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list1);
			Global.showWarning(str1);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list2)) {
    		String str2 = "Nelle seguenti giornate la somma delle ore di lavoro ordinario e delle ore di assenza è diversa dall'orario di lavoro previsto:";
    		str2 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list2);
    		Global.showWarning(str2);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list3)) {
    		String str3 = "Nelle seguenti giornate sono state rilevate presenze associate a un dato retributivo eliminato:";
    		str3 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list3);
    		str3 += Consts.NEW_LINE + "Per risolvere, ricaricare le presenze per le giornate indicate.";
    		Global.showWarning(str3);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list4)) {
    		String str4 = "Nelle seguenti giornate sono state rilevate presenze con dato retributivo nullo:";
    		str4 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list4);
    		str4 += Consts.NEW_LINE + "Per risolvere, ricaricare le presenze per le giornate indicate.";
    		Global.showWarning(str4);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list5)) {
    		String str5 = "Nelle seguenti giornate risultano sovrapposte ore di assenza e di presenza:";
    		str5 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list5);
    		Global.showWarning(str5);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list6)) {
    		String str6 = "Nelle seguenti giornate di festa risultano ore di presenze ordinarie:";
    		str6 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list6);
    		Global.showWarning(str6);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list7)) {
    		String str7 = "Risultano presenze ordinarie in giornate di riposo o a zero ore:";
    		str7 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list7);
    		Global.showWarning(str7);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list8)) {
    		String str8 = "Risultano presenze durante giornata di assenza:";
    		str8 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list8);
    		Global.showWarning(str8);
            bContinue = false;
        }
    }

    
    public boolean isAOre() {
        // Hourly means effective-hourly or monthly-hourly; every other case is treated as daily.
        return this.isEffettivoAOre() || this.isMensilizzatoAOre();
    }

    public boolean isAGiorni() {
        return ! this.isAOre();
    }
 
    public InpsAnfLogic factoryInpsAnfLogic() {
        InpsAnfLogic inps_anf = new InpsAnfLogic(this);
        return inps_anf;
    }
    
	public Mese getTimeIntervalPagheDaDatoRetrib() {
	    return getPosizioneLavoratore().getTimeIntervalPagheDaDatoRetrib();
	}
	
    /**
     * Calendar month of the sheet, first day to last day; only valid for employees, any other
     * worker throws.
     */
    @Deprecated
    protected TimeInterval getTimeIntervalSolareMesePerSub() {
        int mese = getMese();
        int anno = getAnno();
        TimeInterval ti = null;
        if (isSubordinato()) {
            Calendar start = DateUtils.getCalFirstDayOfMonth(mese, anno);
            Calendar end = DateUtils.getCalLastDayOfMonth(mese, anno);
            ti = new TimeInterval(start, end);
        } else {
            throw new RuntimeException("Metodo non valido per parasubordinati");
        }
        return ti;
    }

	public static BigDecimal getAssegnoAnfBaseFromDb(Posizionelavoratore posLav, InpsClasseanf classe){
	    BigDecimal assegno = null;
	    // Returns null when the position or the class is missing, rather than zero.
	    if (posLav != null && classe != null) {
	        Integer componenti = posLav.getComponentiNucleoFiniAnf();
	        assegno = InpsClasseanf.getAssegno(classe, componenti);
	    }
	    return assegno;
	}

	public BigDecimal countGgAssenzaNonGiustif(boolean effettivi) {
		BigDecimal gg_tot = Consts.BD_ZERO;
		// With no absence list loaded the count is zero.
		if (altroList != null) {
			for (Iterator it = altroList.iterator(); it.hasNext();) {
				Altro altro = (Altro) it.next();
				// Only absences that are unjustified, unpaid, or with no notional contribution and
				// no pay are counted.
				boolean b = altro.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione();
				if (b) {
					Assenza assenza = altro.getAssenza();
					Mese ti = assenza.getPeriodoAssenza();
					BigDecimal gg = null;
					if (effettivi) {
						// Effective days are the working days of the employee schedule without
						// holidays; otherwise calendar days are counted.
						int ggAsInt = ti.countGiorniLavorativiEffettiviSenzaFeste(getPosizioneSub());
						gg = new BigDecimal(ggAsInt);
					} else {
						int ggAsInt = ti.countDaysBetween();
						gg = new BigDecimal(ggAsInt);
					}
					// sottraggo le frazioni di giorno lavorate nel primo giorno di assenza
					BigDecimal frazioni = Datoretributivo.countFrazioniDiGgPresenzeInPrimoGiornoAssenza(altro.getAssenza(), false);
					// Fractions of the first absence day that were worked are removed. Example: 3
					// days with half of the first day worked gives 2.5.
					gg = gg.subtract(frazioni);
					gg_tot = MathUtils.sumWithNull(new BigDecimal[] { gg_tot, gg });
				}
			}
		}
		return gg_tot;
	}

	public BigDecimal countHhAssenzaNonGiustif(boolean effettivi) {
		BigDecimal hh_tot = Consts.BD_ZERO;
		if (altroList != null) {
			for (Iterator it = altroList.iterator(); it.hasNext();) {
				Altro altro = (Altro) it.next();
				boolean b = altro.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione();
				if (b) {
					BigDecimal hh = null;
					if (effettivi) {
						// Effective hours ignore holidays (NESSUNA); contractual hours are counted
						// with no holiday type.
						hh = altro.getAssenza().countOreAssenzaEffettiveTot(Mese.TipoFestivita.NESSUNA);
					} else {
						hh = altro.getAssenza().countOreAssenzaContrattualiTot(null);
					}
					hh_tot = MathUtils.sumWithNull(new BigDecimal[] { hh_tot, hh });
				}
			}
		}
		return hh_tot;
	}
	
	public boolean isAssuntoECessatoStessoMese() {
		boolean b = false;
		Date data_ass = getLavoratore().getAssunzionedata();
		Date data_cess = getLavoratore().getCessazionedata();
		// With no termination date the result is false; the hiring date is then not looked at.
		if (data_cess != null) {
			Calendar cal_ass = DateUtils.date2Calendar(data_ass);
			Calendar cal_cess = DateUtils.date2Calendar(data_cess);
			// Hiring and termination must fall in the same month and year, and that month must be
			// the one of this pay slip.
			boolean b2 = DateUtils.isSameMonthAndYear(cal_ass, cal_cess);
			if (b2) {
				// a) stesso mese/anno, che deve coincidere con quello del cedolino
				int anno = getAnno();
				boolean by1 = DateUtils.isYear(cal_ass, anno);
				if (by1) {
					int mese = getMese();
					boolean bm1 = DateUtils.isMonth(cal_ass, mese);
					if (bm1) {
						b = true;
					}
				}
			}
		}
		return b;
	}	
	
	public BigDecimal getGiorniPresenzeSubFromDb() {
		it.galrodor.paghe.logic.paghe.Cedolino cedolino = getDbEntityCedolino();
		// Reads the effective days already stored on the pay slip record; nothing is recalculated
		// here.
		BigDecimal gg_lav_eff = cedolino.getGiornieffettivi();
		return gg_lav_eff;
	}

	public BigDecimal calcDivisoreGgSuGgSolari() {
		BigDecimal bd = null;
		// ---
		BigDecimal divisore_gg_mese = this.getCoefficienti().getGiornaliero();
		if (divisore_gg_mese != null) {
			// Average solar days per month: 365 / 12 = 30.4166..., computed with
			// MathUtils.defaultContext because the exact quotient is non-terminating and
			// BigDecimal.divide without a context would throw.
			BigDecimal gg_mese_solari = new BigDecimal(365).divide(new BigDecimal(12), MathUtils.defaultContext);
			// Ratio of the contractual daily divisor to solar days per month; a divisor of 26
			// gives 26 / 30.4166... ≈ 0.8548. Stays null when the coefficients carry no daily
			// divisor.
			bd = divisore_gg_mese.divide(gg_mese_solari, MathUtils.defaultContext);
		}
		return bd;
	}
	
	public AltroRoot getIrpefAltro() {
		if (irpefAltro == null) {
            int anno = getAnno();
            irpefAltro = AltroRoot.factory(getLavoratore(), anno);
		}
		return irpefAltro;
	}

}

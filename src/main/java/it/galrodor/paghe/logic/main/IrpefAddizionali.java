/*
 * Looks up the yearly regional and municipal IRPEF surtax rate tables for one worker's fiscal-year
 * position and computes the yearly municipal surtax, its advance share, the balance still owed
 * after advances, and instalment counts taken from the company profile. factory picks a subclass
 * for the position's year by reflection and binds the position to it; instance methods then read
 * that position, the worker and the year through inherited getters. The rate lookups record the
 * year whose table they actually used in anno_addiz_reg, _anno_addiz_com_saldo and
 * _anno_addiz_com_acconto, and printAliquotaComunale, printAliquotaRegionale and toString read
 * those fields, so a lookup must run before them. The regional surtax total itself is computed by
 * subclasses through __calcAddRegionale.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2007.IrpefAnnoRoot;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.paghe.IrpefAddizionalecomunale;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Profiloimpresa;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class IrpefAddizionali extends IrpefAnnoRoot {
	
	private static final Logger LOGGER = Logger.getLogger(IrpefAddizionali.class.getName());
	/**
	 * Set by __getAliquoteAddReg to the year whose regional table was found: the requested year
	 * or, after the fallback, the year before. It stays 0 until the first lookup.
	 */
	public int anno_addiz_reg = 0; // Anno utilizzato per il calcolo dell'aliquota da applicare.
	/**
	 * Year of the municipal table used for the balance, written by getAliquoteAddComunale when
	 * _saldo is true.
	 */
	public int _anno_addiz_com_saldo = 0;
	/**
	 * Year of the municipal table used for the advance, written by getAliquoteAddComunale when
	 * _saldo is false.
	 */
	public int _anno_addiz_com_acconto = 0;

	static public enum TipoAddiz {
		ADDIZ_REGIONALE, ADDIZ_COMUNALE_SALDO_E_ANTICIPO, ADDIZ_COMUNALE_ANTICIPO, ADDIZ_COMUNALE_SALDO
	}

	/**
	 * Cadastral codes checked by isCalcoloAddizComProgressivoAScaglioni. A municipality whose code
	 * is listed is taxed with the single band matching its whole income instead of band by band.
	 */
	private static final List<String> codici_catastali = new ArrayList<String>();

	/**
	 * Yearly regional surtax, supplied by each year-specific subclass. getAddizRegAnno calls it
	 * when asked to recalculate.
	 */
	abstract public BigDecimal __calcAddRegionale() throws IrpefAddizException;

    /**
     * The instalment helpers below count months from a start month through the matching MAXMESE
     * inclusive and cap the result at the matching MAXRATE. For example, start 3 with end 11 gives
     * 11 - 3 + 1 = 9 instalments.
     */
    public static final int _ADD_REGIONALE_MAXRATE = 11;  //TODO: Gestire il fatto che in base al mese di inserimento della prima rata, l'azienda può decidere il numero di rate dell'addizionale da applicare.
    public static final int _ADD_REGIONALE_MAXMESE = 11;
    public static final int _ADD_COMUNALE_ACCONTO_MAXRATE = 9; //TODO: Gestire il fatto che in base al mese di inserimento della prima rata, l'azienda può decidere il numero di rate dell'addizionale da applicare.
    public static final int _ADD_COMUNALE_ACCONTO_STARTMESE = 3;
    public static final int _ADD_COMUNALE_SALDO_MAXRATE = 11;  //TODO: Gestire il fatto che in base al mese di inserimento della prima rata, l'azienda può decidere il numero di rate dell'addizionale da applicare.
    public static final int _ADD_COMUNALE_SALDO_MAXMESE = 11;
    public static final int _ADD_COMUNALE_ACCONTO_MAXMESE = 11;

	/**
	 * Resolves the class name from the reference year, so 2010 becomes
	 * it.galrodor.paghe.logic.anno.a2010.Irpef_2010_Addizionali, and creates it with its
	 * no-argument constructor. A null position returns null and a year before 2007 throws
	 * RuntimeException. A missing or non-instantiable class shows a warning and also returns null,
	 * so callers must check the result.
	 */
	static public IrpefAddizionali factory(Posizionefiscaleanno pfa) {
		IrpefAddizionali irpefaddiz = null;
		if(pfa != null) {
			int anno = pfa.getAnnoriferimento();
			if (anno < 2007) {
				throw new RuntimeException("Calcolo Irpef addizionali per l'anno "+ anno +" non disponibile");
			}
			String classname = "it.galrodor.paghe.logic.anno.a" + anno + ".Irpef_" + anno + "_Addizionali";
			Class cCurrent = null;
			try {
				cCurrent = Class.forName(classname);
				irpefaddiz = (IrpefAddizionali) cCurrent.newInstance();
				// Every instance method reads the position through getPosizionefiscaleanno, so it
				// is bound before the object is handed out.
				irpefaddiz.setPosizionefiscaleanno(pfa);
			} catch (ClassNotFoundException e) {
				Global.showWarning("Attenzione impossibile creare l'oggetto IrpefAddizionali per l'anno " + anno);
				e.printStackTrace();
			} catch (InstantiationException e) {
				Global.showWarning("Attenzione impossibile creare l'oggetto IrpefAddizionali per l'anno " + anno);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Global.showWarning("Attenzione impossibile accedere all'oggetto IrpefAddizionali per l'anno " + anno);
				e.printStackTrace();
			}
		}
		return irpefaddiz;
	}
	
	/**
	 * Returns the municipal rate rows for the comune and the position's year. If that year has
	 * none, it retries the year before, but only for the advance or when the worker's employment
	 * ended in that year. Example: no 2012 rows with _saldo false looks up 2011 and stores 2011 in
	 * _anno_addiz_com_acconto. A null comune, a result still empty, or several rows all at zero
	 * throw IrpefAddizException.
	 */
	public List<IrpefAddizionalecomunale> getAliquoteAddComunale(Comune comune, boolean _saldo) throws IrpefAddizException {
		
		List<IrpefAddizionalecomunale> aliquote = null;
		String msg = null;
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		int anno_addiz_com = pfa.getAnnoriferimento();
		if(comune == null) {
			msg =  "Impossibile determinare l'aliquota dell'addiz. irpef comunale" + Consts.NEW_LINE 
				+ "per l'anno " + anno_addiz_com;
				msg +=  " poichè non è stato specificato alcun Comune";
				throw new IrpefAddizException(msg, pfa);
		}
		
		aliquote =  IrpefAddizionalecomunale.getList(comune, anno_addiz_com);
		if(ListUtils.isEmpty(aliquote)) {
			boolean bCessatoInAnno = getLavoratore().isRapportoCessatoNellAnno(anno_addiz_com);
			if (!_saldo || bCessatoInAnno){
				anno_addiz_com--; // se per il comune l'aliquota non e' stata impostata, si cerca quella dell'anno precedente.
				aliquote =  IrpefAddizionalecomunale.getList(comune, anno_addiz_com);
			}			
		}
        // The chosen year is stored before the emptiness check, so a lookup that then throws has
        // still overwritten the field.
        if (_saldo){
        	_anno_addiz_com_saldo = anno_addiz_com; 
        }else{
        	_anno_addiz_com_acconto = anno_addiz_com;
        }
        if(ListUtils.isEmpty(aliquote)) {
			msg =  "Impossibile determinare l'aliquota dell'addiz. irpef comunale" + Consts.NEW_LINE 
						+ "per l'anno " + anno_addiz_com;
						if(comune != null) {
							msg += " (comune " + comune.toString() + ")";
						}
				throw new IrpefAddizException(msg, pfa);
		} 
		// A single row at zero is returned as a valid zero rate; only a multi-row table whose
		// every rate is zero or null is rejected.
		if(isZero(aliquote)) {
			if(ListUtils.getSize(aliquote)>1){  // sezione combinata
				msg =  "Attenzione: l'aliquota dell'addiz. irpef comunale è zero" + Consts.NEW_LINE 
						+ "per l'anno " + anno_addiz_com;
						if(comune != null) {
							msg += " (comune " + comune.toString() + ")";
						}
						msg += Consts.NEW_LINE 
							+ "Verificare con i dati in proprio possesso se il dato è corretto";
				throw new IrpefAddizException(msg, pfa);
			} 
		}
		return aliquote;
	}

	/**
	 * Uses the bound worker, the region given by getRegione and the position's year.
	 */
	public List<IrpefAddizionaleregionale> __getAliquoteAddReg() throws IrpefAddizException {
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		Lavoratore lav = getLavoratore();
 		int anno = pfa.getAnnoriferimento();
		Regione regione = getRegione();
		return __getAliquoteAddReg(lav, regione, anno);
	}

	/**
	 * Tries the given year, then the year before, and leaves the year actually searched last in
	 * anno_addiz_reg. Unlike the municipal lookup, the fallback is unconditional, and an empty
	 * table or an all-zero table is only logged. The caller receives whatever the last lookup
	 * returned.
	 */
	public List<IrpefAddizionaleregionale> __getAliquoteAddReg(Lavoratore lav, Regione regione,int anno) throws IrpefAddizException {
		List<IrpefAddizionaleregionale> aliquote = null;
		String msg = null;
		anno_addiz_reg = anno;
		aliquote = IrpefAddizionaleregionale.getList(lav, regione, anno_addiz_reg);
		if (ListUtils.isEmpty(aliquote)) {
			anno_addiz_reg--; // se per la regione l'aliquota non e' stata impostata, si cerca quella dell'anno precedente.
			LOGGER.log(Level.WARNING,"Aliquota is null per anno "+anno+", provo a recuperare quella dell'anno precedente...");
			aliquote = IrpefAddizionaleregionale.getList(lav, regione, anno_addiz_reg);
		} else {
			anno_addiz_reg = anno;
		}
		if (ListUtils.isEmpty(aliquote)) {
			msg = "Impossibile determinare l'aliquota dell'addiz. irpef regionale" + Consts.NEW_LINE
					+ "per l'anno " + anno_addiz_reg + " e l'anno " + (anno - 1);
			if (regione != null) {
				msg += " (regione " + regione.toString() + ")";
			}
			LOGGER.log(Level.WARNING, msg);
		} else {
			if (isZero2(aliquote)) {
				msg = "Probabile errore: l'aliquota dell'addiz. irpef regionale" + Consts.NEW_LINE
						+ "per l'anno " + anno_addiz_reg;
				if (regione != null) {
					msg = msg + " (regione " + regione.toString() + ")";
				}
				LOGGER.log(Level.WARNING, msg);
			}
		}
		return aliquote;
	}

	/**
	 * True only for a non-null list whose rates are all zero or null. An empty list also yields
	 * true (0 == 0), but getAliquoteAddComunale rejects empty lists before calling this.
	 */
	private static boolean isZero(List<IrpefAddizionalecomunale> aliquote) {
		boolean result = false;
		int countZero = 0;
		if (aliquote != null) {
			for (IrpefAddizionalecomunale aliquota : aliquote) {
				BigDecimal aliquotaValore = aliquota.getAliquota();
				if (MathUtils.isZeroOrNull(aliquotaValore)) {
					countZero++;
				}
			}
			if (aliquote.size() == countZero) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Same all-zero test as isZero, for regional rows. __getAliquoteAddReg only reaches it with a
	 * non-empty list.
	 */
	private static boolean isZero2(List<IrpefAddizionaleregionale> aliquote) {
		boolean result = false;
		int countZero = 0;
		if (aliquote != null) {
			for (IrpefAddizionaleregionale aliquota : aliquote) {
				BigDecimal aliquotaValore = aliquota.getAliquota();
				if (MathUtils.isZeroOrNull(aliquotaValore)) {
					countZero++;
				}
			}
			if (aliquote.size() == countZero) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Share of the yearly municipal total charged as advance, returned by
	 * getMisuraAddizionaleAcconto. A total of 200.00 gives an advance of 60.00.
	 */
	public static final BigDecimal MISURA_ADD_COMUNALE_ACCONTO = new BigDecimal("0.30");
	public static final int NO_ESENZIONE = 0;
	public static final int ESENZIONE = 1;

	/**
	 * The first instalment falls in the month after the company's adjustment month, and the
	 * default count runs from there through 11. A count in the company profile replaces the
	 * default whenever it is below 11, whatever the start month. Example: first month 5 gives 11 -
	 * 5 + 1 = 7, and a profile value of 6 returns 6.
	 */
	public static int getNumEffettivoRateAddcomunaleSaldo(Impresa impresa) {
		int mese_prima_rata = DateUtils.monthAdd(getMeseConguaglio(impresa), 1);
		
		int num_rate = IrpefAddizionali._ADD_COMUNALE_SALDO_MAXRATE - mese_prima_rata + 1;
        Profiloimpresa profilo_impresa = Profiloimpresa.get(impresa);
        if(profilo_impresa != null){
	        Short rate = profilo_impresa.getRateaddizcomsaldo();
	        if (rate != null){
	        	int tmp_num_rate = MathUtils.short2Int(rate);
	        	if (tmp_num_rate < _ADD_COMUNALE_SALDO_MAXRATE){
	        		num_rate = tmp_num_rate;
	        	}
	        }
        }
        return num_rate;
	}  	

	/**
	 * Same rule as the municipal balance, using the regional balance setting of the company
	 * profile and the regional cap.
	 */
	public static int getNumEffettivoRateAddRegionale(Impresa impresa) {
		int mese_prima_rata = DateUtils.monthAdd(getMeseConguaglio(impresa), 1);
		
		int num_rate = IrpefAddizionali._ADD_REGIONALE_MAXRATE - mese_prima_rata + 1;
        Profiloimpresa profilo_impresa = Profiloimpresa.get(impresa);
        if(profilo_impresa != null){
	        Short rate = profilo_impresa.getRateaddizregsaldo();
	        if (rate != null){
	        	int tmp_num_rate = MathUtils.short2Int(rate);
	        	if (tmp_num_rate < _ADD_REGIONALE_MAXRATE){
	        		num_rate = tmp_num_rate;
	        	}
	        }
        }
        return num_rate;
	}  	

	/**
	 * Uses the company bound to this instance.
	 */
	public int getNumEffettivoRateAddcomunaleAconto() {
		Impresa impresa = getImpresa();
		return getNumEffettivoRateAddcomunaleAconto(impresa);
	}

	/**
	 * The default is the fixed cap of 9, not derived from any month. A profile count below 9
	 * replaces it.
	 */
	public static int getNumEffettivoRateAddcomunaleAconto(Impresa impresa) {
		Profiloimpresa profilo_impresa = Profiloimpresa.get(impresa);
		int num_rate = IrpefAddizionali._ADD_COMUNALE_ACCONTO_MAXRATE; //FIXME: quando dovrebbe essere calcolata?
		if(profilo_impresa != null){
			Short rate = profilo_impresa.getRateaddizcomacconto();
			if (rate != null){
				int tmp_num_rate = MathUtils.short2Int(rate);
				if (tmp_num_rate < _ADD_COMUNALE_ACCONTO_MAXRATE){
					num_rate = tmp_num_rate;
				}
			}
		}
		return num_rate;
	}  		

    /**
     * Counts the months from mese_start through the regional last month, capped at the regional
     * maximum. Start 3 gives 9, while start 0 gives 12, capped to 11. A start after the last month
     * is not clamped and gives zero or less.
     */
    public static int getMaxRateAddizRegSaldo(int mese_start) {
    	int mese_end = IrpefAddizionali._ADD_REGIONALE_MAXMESE;
    	int rate;
        rate = mese_end - mese_start + 1;
        if (rate > IrpefAddizionali._ADD_REGIONALE_MAXRATE) {
            rate = IrpefAddizionali._ADD_REGIONALE_MAXRATE;
        }
        return rate;
    }  
    	
    /**
     * Same count for the municipal advance, capped at 9. Start 1 gives 11, capped to 9, and start
     * 5 gives 7.
     */
    public static int getMaxRateAddizComAcc(int mese_start) {
    	int mese_end = IrpefAddizionali._ADD_COMUNALE_ACCONTO_MAXMESE;
    	int rate;
        rate = mese_end - mese_start + 1;
        if (rate > IrpefAddizionali._ADD_COMUNALE_ACCONTO_MAXRATE) {
            rate = IrpefAddizionali._ADD_COMUNALE_ACCONTO_MAXRATE;
        }
        return rate;
    }  
    
    /**
     * Same count for the municipal balance, capped at 11.
     */
    public static int getMaxRateAddizComSaldo(int mese_start) {
    	int mese_end = IrpefAddizionali._ADD_COMUNALE_SALDO_MAXMESE;
    	int rate;
        rate = mese_end - mese_start + 1;
        if (rate > IrpefAddizionali._ADD_COMUNALE_SALDO_MAXRATE) {
            rate = IrpefAddizionali._ADD_COMUNALE_SALDO_MAXRATE;
        }
        return rate;
    }  

	/**
	 * Subclasses can override this to change the advance share used by calcAddComunaleAcconto.
	 */
	protected BigDecimal getMisuraAddizionaleAcconto() {
		return IrpefAddizionali.MISURA_ADD_COMUNALE_ACCONTO;
	}
	
	/**
	 * Walks the bands in list order and taxes, in each band, the part of the remaining income that
	 * fits its width (upper limit minus start, rounded to a unit) at that band's rate. The rate is
	 * applied by plain multiplication, so 0.01 taxes 1%. Example: bands 0-15000 at 0.01 and
	 * 15000-28000 at 0.02 with income 20000 give 150 on the first band, leaving 5000, then 100 on
	 * the second, for a total of 250. A null list or a null income throws RuntimeException.
	 */
	protected <T extends IDataObject> BigDecimal applicaProgrssivamente(BigDecimal imponibile_addiz,	List<T> aliquote) {
		
		BigDecimal imposta_tot = Consts.BD_ZERO;
		if (aliquote != null) {
			boolean continueLoop = true;
			if (imponibile_addiz != null) {
				BigDecimal imponibilePerFascia = null;
				BigDecimal residuo = imponibile_addiz;
				for (int i = 0; i < aliquote.size(); i++) { // Dal primo scaglio in poi
					T obj = aliquote.get(i);
					T objSucc = null;
					int indexSucc = i+1;
					// The next band's start is read only for the first band; from the second band
					// on daSucc stays null.
					if(i==0) {
						if(ListUtils.get(aliquote, indexSucc)!=null) {
							objSucc = aliquote.get(indexSucc);					
						}
					}
					BigDecimal limite_scaglione = null;
					BigDecimal aliquota_tassazione = null;
					BigDecimal da = null;
					BigDecimal daSucc = null;
					String note = null;
					boolean esenzione_fascia = false;
					boolean tot_in_fascia_di_riferimento = false;
					// Municipal and regional rows expose their bounds under different getters.
					// Rows of any other type leave the bounds and rate null.
					if(obj instanceof IrpefAddizionalecomunale) {
						IrpefAddizionalecomunale scaglione = (IrpefAddizionalecomunale) obj;
						da = scaglione.getApplicazioneda();
						limite_scaglione = scaglione.getApplicazionea();
						aliquota_tassazione = scaglione.getAliquota();
						//TODO: check con la tabella DB
						esenzione_fascia =  Conversion.toBoolean(scaglione.getEsenzione(), false);
						// Se l'imponibile ricade nell'attuale fascia di riferimento...
						tot_in_fascia_di_riferimento = MathUtils.isBetween(da, imponibile_addiz, limite_scaglione);
						note = scaglione.getNote();
						if(objSucc != null) { 
							IrpefAddizionalecomunale scaglioneSucc = (IrpefAddizionalecomunale) objSucc;
							daSucc = scaglioneSucc.getApplicazioneda(); 
						}
					} else if(obj instanceof IrpefAddizionaleregionale) {
						IrpefAddizionaleregionale scaglione = (IrpefAddizionaleregionale) obj;
						da = scaglione.getScaglioneda();
						limite_scaglione = scaglione.getScaglionea();;
						aliquota_tassazione = scaglione.getAliquota();
						tot_in_fascia_di_riferimento = MathUtils.isBetween(da, imponibile_addiz, limite_scaglione);
						note = scaglione.getNote();
						if(objSucc != null) { 
							IrpefAddizionaleregionale scaglioneSucc = (IrpefAddizionaleregionale) objSucc;
							daSucc = scaglioneSucc.getScaglioneda(); 
						}
					}
					// A band with no upper bound is treated as ending at 1,000,000, so its width
					// becomes 1,000,000 minus its start.
					if(limite_scaglione == null) {
						limite_scaglione = new BigDecimal("1000000");
					}
					// Se il comune prevede un'esenzione in fascia, si salta fino alla successiva fascia non esente 
					if (esenzione_fascia && tot_in_fascia_di_riferimento) {  
						imposta_tot = Consts.BD_ZERO; //TODO usare UNAZERO...
						continueLoop = false;
					} else {
						// An exempt band that does not contain the income takes no tax. If the
						// next band starts at zero, the whole income stays taxable for the
						// following bands; a zero next start found past the first band raises
						// RuntimeException.
						if (esenzione_fascia) {
							boolean ignoraEsenzione = true; 
								if(MathUtils.isZero(daSucc) && ignoraEsenzione) {
									if (i == 0) {
										residuo = imponibile_addiz;
									} else {
										throw new RuntimeException("Errore di logica durante il calcolo dell'addizionale");
									}
								} else {
									// Otherwise the income up to the exempt band's upper limit,
									// not its width, passes untaxed and leaves the residue.
									imponibilePerFascia = MathUtils.min(residuo, limite_scaglione);
									residuo = residuo.subtract(imponibilePerFascia);
								}
						} else {
							// Once the residue reaches zero, later bands add nothing, though the
							// loop still visits them.
							if (MathUtils.isGreaterThanZero(residuo)) {
								BigDecimal delta;
								try {
									delta = limite_scaglione.subtract(da);
									delta = new BigDecimal(MathUtils.roundToUnit_(delta)); // Beware!
									// The walk stops after the band whose width exceeds the
									// residue. An exactly equal residue goes one band further with
									// zero left.
									if(residuo.compareTo(delta)<0) {
										continueLoop = false;
									}
									imponibilePerFascia = MathUtils.min(residuo, delta);
									BigDecimal imposta_temp = imponibilePerFascia.multiply(aliquota_tassazione);
									imposta_tot = imposta_tot.add(imposta_temp);
									residuo = residuo.subtract(imponibilePerFascia);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} 
						}
					}
					if(!continueLoop) {
						break;
					}	
				} // for
			} else {
				throw new RuntimeException("Imponibile irpef totale nullo per l'anno " + getAnno()); //TODO
			}
			return imposta_tot;
		} else {
			throw new RuntimeException("Impossibile determinare gli scaglio Irpef da applicare per l'anno " + getAnno());
		}
	}

	/**
	 * The boolean selects the municipality used for the balance (true) or for the advance (false)
	 * for this worker and year.
	 */
	public Comune getComune(boolean comuneSaldo) {
		Comune comune = IrpefAddizionalecomunale.getComuneAddizionale(getLavoratore(), getAnno(),comuneSaldo);
		return comune;
	}

	public Regione getRegione() {
		Regione regione = IrpefAddizionaleregionale.getRegioneAddizionale(getLavoratore(), getAnno());
		return regione;
	}

	/**
	 * On success, returns the rate text followed by the year the lookup just stored for balance or
	 * advance. An IrpefAddizException is logged and its text returned instead, so this method
	 * never throws it.
	 */
	public String printAliquotaComunale(Comune _comune,  boolean saldo) {

		String nota_addiz_com = "";

		List<IrpefAddizionalecomunale> addiz_com = null;
		try {
				addiz_com = getAliquoteAddComunale(_comune, saldo);
				nota_addiz_com = IrpefAddizionalecomunale.listToString(addiz_com);


				if(saldo) {
					nota_addiz_com += " (anno aliquota " + _anno_addiz_com_saldo + ")";
				}else{
					nota_addiz_com += " (anno aliquota " + _anno_addiz_com_acconto + ")";
				}
				
		} catch (IrpefAddizException e) {
			LOGGER.log(Level.WARNING, e.getStr());
			nota_addiz_com = e.getStr();
		}

		return nota_addiz_com;
	}

	/**
	 * True unless the municipality's cadastral code appears in codici_catastali.
	 */
	private boolean isCalcoloAddizComProgressivoAScaglioni(Comune _comune) {
		boolean result = true;
		String cod_catastale = _comune.getCodcatastale();
		boolean found = ListUtils.isElementInArray(codici_catastali, cod_catastale);
		if(found) {
			result = false;
		}
		return result;
	}

	/**
	 * Takes the taxable base from the bound fiscal position.
	 */
	public BigDecimal calcAddComunaleTot(boolean comuneSaldo) throws IrpefAddizException{
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		BigDecimal imponibile_addiz = pfa.___getImponibileaddizionale(); //TODO
		return calcAddizComunaleTot(imponibile_addiz, comuneSaldo);
	}

	/**
	 * Returns null without any lookup when the worker is judged incapiente, so callers must handle
	 * a null total.
	 */
	public BigDecimal calcAddizComunaleTot(BigDecimal imponibile_addiz, boolean comuneSaldo) throws IrpefAddizException{
		BigDecimal impostaComunale = null;
		Comune _comune = getComune(comuneSaldo);
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if(isCapiente(pfa)) {		
			impostaComunale = calcAddizComunaleTot(imponibile_addiz, _comune, comuneSaldo);
		}
		return impostaComunale;
	}

	/**
	 * With one rate row, the flat rate applies to the whole income (30000 at 0.008 gives 240).
	 * With several rows, an income at or below the exemption limit gives zero. Otherwise the bands
	 * are applied progressively or, for listed municipalities, the one band containing the income
	 * is applied to all of it. The result stays null if the income is null or no band matches.
	 */
	public BigDecimal calcAddizComunaleTot(BigDecimal imponibile_addiz, Comune _comune, boolean comuneSaldo) throws IrpefAddizException {
		BigDecimal addiz = null;  // Totale dell'addizionale (acconto e saldo sul totale dell'anno). 
		List<IrpefAddizionalecomunale> aliquote = getAliquoteAddComunale(_comune, comuneSaldo);
		if (imponibile_addiz != null && aliquote != null) {
			boolean bTotalmenteEsente = false;
			int n = ListUtils.getSize(aliquote);
			if (n != 0) {
				if (n == 1) {
					BigDecimal aliquota = aliquote.get(0).getAliquota();
					addiz = imponibile_addiz.multiply(aliquota);
				} else {
					// The exemption limit and the single-band lookup use getAnno(), not the
					// possibly earlier year the rate lookup fell back to.
					IrpefAddizionalecomunale aliquota_esenzione = IrpefAddizionalecomunale.getLimitiEsenzione(_comune, getAnno());
					if (aliquota_esenzione != null) {
						BigDecimal fino_a = aliquota_esenzione.getApplicazionea();
						if (fino_a != null) {
							// An income exactly equal to the limit counts as fully exempt.
							if (imponibile_addiz.compareTo(fino_a) <= 0) {
								addiz = Consts.BD_ZERO;
								bTotalmenteEsente = true;
							}
						}
					}
					if (!bTotalmenteEsente) {
						if(isCalcoloAddizComProgressivoAScaglioni(_comune)) {
							addiz = applicaProgrssivamente(imponibile_addiz, aliquote);
						} else {
							List<IrpefAddizionalecomunale> list = IrpefAddizionalecomunale.getAll(_comune, imponibile_addiz, getAnno(),NO_ESENZIONE);  
							IrpefAddizionalecomunale aliquota_entity = ListUtils.getFirst(list);
							if(aliquota_entity!=null) {
								BigDecimal aliquotaValore = aliquota_entity.getAliquota();
								if(aliquotaValore != null) {
									addiz = imponibile_addiz.multiply(aliquotaValore);
								}
							}
						}
					}
				}
			}
		}
		return addiz;
	}

	protected boolean isCapiente(Posizionefiscaleanno pfa) {
		return !isIncapiente(pfa);
	}

	/**
	 * Compares the stored net taxable income with the one recomputed for the whole year and logs a
	 * warning when they differ, but decides on the stored figure.
	 */
	private boolean isIncapiente(Posizionefiscaleanno pfa){
		Irpef_Anno irpefAnno = Irpef_Anno.factory(getLavoratore(), getAnno());
		Money redditoAnno = Money.euro(pfa.getImponibileIrpefNetto());
		// Dovessero esistere dei contributi versati durante l'anno le seguenti isIncapiente potrebbero dare
		// risultati diversi (in particolare la seconda), anche se nel caso si preferisce, al momento, 
		// utilizzare il metodo moderno (ovvero come se il conguaglio venisse eseguito a dicembre)
		Money redditoAnno2 = irpefAnno.getImponibileIrpef(null, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO).get(1);
		if (!Money.areEquals(redditoAnno, redditoAnno2)) {
			LOGGER.log(Level.WARNING, "Verificare: redditoAnno "+redditoAnno+" <> "+" redditoAnno2 "+redditoAnno2);
		}
		return irpefAnno.isIncapiente(redditoAnno, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO);		
	}

	/**
	 * A failure while checking the active employment is printed and counted as not active, so no
	 * advance is due.
	 */
	private boolean isAddComAccontoDovuta() {
		// Si considera l'acconto dovuto se il lavoratore ha un rapporto attivo al primo giorno dell'anno successivo
		// e quello successivo non è il suo primo anno.
		Lavoratore lavoratore = getLavoratore();
		int anno_rif = getAnno()+1;
		Calendar calPrimoGiornoAnnoSucc = DateUtils.createCal(1, 1, anno_rif);
		boolean rapportoAttivo = false;
		try{
			rapportoAttivo = lavoratore.isRapportoAttivoAl(calPrimoGiornoAnnoSucc.getTime());
		}catch(Exception e){
			e.printStackTrace();
		}
		// Se alla fine dell'anno arriva un nuovo dipendente, non è dovuto l'acconto per l'anno successivo.
		boolean nonPrimoAnno = !lavoratore.isPrimoAnno(anno_rif);
		return rapportoAttivo && nonPrimoAnno;
	}
	
	/**
	 * The advance is the advance municipality's yearly total times getMisuraAddizionaleAcconto: a
	 * total of 200 gives 60. It stays null when the advance is not due or the total is not
	 * positive. Lookup failures propagate as IrpefAddizException.
	 */
	public Money calcAddComunaleAcconto() throws IrpefAddizException {
		Money acconto_tot = null;
		if(isAddComAccontoDovuta()) {
			Money addiz = Money.euro(calcAddComunaleTot(false));
			if(addiz != null) {
				if(addiz.isGreaterThanZero()) {
					acconto_tot = addiz.multiply(getMisuraAddizionaleAcconto());
				} else {
					if(addiz.isZero()) {
						// FIXME: cosa fare??
						// Caso problematico; cosi come non c'e' l'aliquota da applicare, 
						// non si può sapere se effettivamente l'addiz. non è dovuta 
						// o se è stato semplicemente dimenticata l'aliquota,
						// di conseguenza non si può sapere se quindi sia eventualmente dovuta un'acconto.
						// soluzione temporanea: nessun acconto.
					}
				}
			}
		}
		return acconto_tot;
	}

	/**
	 * Balance still owed: the yearly total for the balance municipality minus the advances paid.
	 * Paid advances are any manual amount stored in Posizionefiscaleannopagato plus those found
	 * among the issued payments, summed while tolerating nulls. Example: due 300, no manual amount
	 * and 90 paid gives 210.
	 */
	public BigDecimal recalcAddizComunaleAlNettoDellAnticipo(boolean isBatchMode, boolean hideWarning) throws IrpefAddizException {
		
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		
		Money add_com_saldo_dovuto = null;
		add_com_saldo_dovuto = Money.euro(calcAddComunaleTot(true));

		Money add_com_acconto_pagato =  null;
		
        Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(pfa);
        Money add_com_acconto_pagato_custom = null;
        if(pfa_pagato != null){
        	add_com_acconto_pagato_custom = Money.euro(pfa_pagato.getAddizcomunaleAnticipo());
        }
        Money add_com_acconto_pagato_eff = pfa.refetchAddComunaleAnnoAnticipoPagata(12); 
        add_com_acconto_pagato = Money.sumWithNull(add_com_acconto_pagato_custom, add_com_acconto_pagato_eff);
		
		if(add_com_saldo_dovuto!=null) {
			add_com_saldo_dovuto = add_com_saldo_dovuto.subtractWithNull(add_com_acconto_pagato);
		}
		//TODO: Se add_com_saldo_dovuto è zero, potrebbe non essere dovuto nulla.
		return Money.toBigDecimal(add_com_saldo_dovuto);
		
	}

	/*
	 * BEGIN View methods
	 */

	public static List<String> formatAsString(List<IrpefAddizionaleregionale> aliquote) {
		// Formats each regional rate as percentage text, keeping list order. A null list gives an
		// empty list.
		List<String> list = new ArrayList<String>();
		if (aliquote != null) { //TODO: this code resembles to 'IrpefAddizionaleregionale.listToString' 
			for (IrpefAddizionaleregionale addiz : aliquote) {
				BigDecimal bd = addiz.getAliquota();
				String str = Percentage.formatAsString(bd);
				list.add(str);
			}
		}
		return list;
	}

	/**
	 * Returns the regional rate text followed by the year the lookup ended on. An
	 * IrpefAddizException is logged and its text returned instead.
	 */
	public String printAliquotaRegionale(){ 

		getRegione();

		String nota_addiz_reg = "";

		List<IrpefAddizionaleregionale> addiz_reg = null;
		try {
			addiz_reg = __getAliquoteAddReg();
			nota_addiz_reg = IrpefAddizionaleregionale.listToString(addiz_reg);				
			nota_addiz_reg += " (anno aliquota " + anno_addiz_reg + ")";
		} catch (IrpefAddizException e) {
			LOGGER.log(Level.WARNING, e.getStr());
			nota_addiz_reg = e.getStr();
		}

		return nota_addiz_reg;
	}

	/**
	 * 
	 * @param mese
	 * @param recalc
	 * @return tutti gli addizionali comunali dovuti, anche parziali ---- (pfa contiene quelli totali!)
	 */
	public List<Money> getAddizComAnno(int mese, boolean recalc) { 

		// Returns a list of [due, advance paid, balance paid, residual], with both paid figures
		// read from indexes 2 and 3 of the payments up to mese. With recalc, the due amount is
		// recomputed, staying zero if the lookup fails, and residual = due - advance - balance:
		// 300, 90 and 150 give 60. Without recalc, index 0 stays zero and residual is the stored
		// net residual minus the balance paid.
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		List<Money> __pfa_pagato = Irpef_Anno._getPagato(pfa, mese); // FIXME: check per verifica quale Pfa_Pagato (non quello dell'anno!) va utilizzato

		Money addiz_com_residua = null;
		Money __addiz_com_anticipo_pagata = __pfa_pagato.get(2);
		Money __addiz_com_saldo_pagata = __pfa_pagato.get(3);

		Money addiz_com_dovuta_anno = Money.ZERO_EURO;
		if(recalc) {

			try {
				addiz_com_dovuta_anno = Money.euro(calcAddComunaleTot(true));
			} catch (IrpefAddizException e) {
				LOGGER.log(Level.WARNING, e.getStr());
			}
			addiz_com_residua = Money.subtractWithNull(addiz_com_dovuta_anno, __addiz_com_anticipo_pagata, __addiz_com_saldo_pagata);

		} else {

			Money addiz_com_dovuta_netta = Money.euro(pfa._getAddizcomunaleSaldoResiduo()); // Preso dall'ultima cedolino emesso! (atrimenti i Money.ZERO_EURO causerebbero l'elenco di tutti i cedolini)
			addiz_com_residua = Money.subtractWithNull(addiz_com_dovuta_netta, __addiz_com_saldo_pagata);
		}

		List<Money> list = new ArrayList<Money>(); // dovuta, anticipo, saldo, residua
		list.add(0, addiz_com_dovuta_anno);
		list.add(1, __addiz_com_anticipo_pagata); 
		list.add(2, __addiz_com_saldo_pagata);
		list.add(3, addiz_com_residua);
		return list;
	}

	/**
	 * 
	 * @param mese
	 * @param recalc
	 * @return tutti gli addizionali regionali dovuti, anche parziali
	 */
	public List<Money> getAddizRegAnno(int mese, boolean recalc) {
		// Returns a list of [due, paid, residual]. With recalc, the due amount comes from the
		// subclass's __calcAddRegionale, whose failure is logged; otherwise it comes from the
		// stored position. The paid amount always comes from index 4 of the month-12 payments, and
		// residual is due minus paid.
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();

		// Proiezione addiz. regionale anno
		Money addiz_reg_dovuta2 = null;
		Money _addiz_reg_saldo_pagata = null;
		Money addiz_reg_residua2 = null;

		//FIXME: se non c'e' imposta netta, addiz_reg_dovuta = 0
		if(recalc) {
			try {
				addiz_reg_dovuta2 = Money.euro(__calcAddRegionale());
			} catch (IrpefAddizException e) {
				LOGGER.log(Level.WARNING, e.getStr());
			}
		} else {
			addiz_reg_dovuta2 = Money.euro(pfa._getAddizregionale());
		}

		List<Money> pfa_pagato = Irpef_Anno._getPagato(pfa, 12);
		_addiz_reg_saldo_pagata = pfa_pagato.get(4);
		addiz_reg_residua2 = Money.subtractWithNull(addiz_reg_dovuta2, _addiz_reg_saldo_pagata);

		List<Money> list = new ArrayList<Money>();
		list.add(0, addiz_reg_dovuta2);
		list.add(1, _addiz_reg_saldo_pagata);
		list.add(2, addiz_reg_residua2);
		return list;
	}

	/**
	 * False, meaning a single rate rather than bands, for the listed region ids before their
	 * threshold years and for "06" in every year; true for all other cases. Example: "10" in 2013
	 * gives false, and in 2014 gives true.
	 */
	public boolean isCalcoloAddizRegProgressivoAScaglioni() {
		boolean result = true;
		String idregione = getRegione().getIdregione();
		int anno = getAnno();
		if(idregione.equals("01") && (anno < 2015)) {
			result = false;
		} else {
			if(idregione.equals("07") && (anno < 2015)) {
				result = false;
			} else {
				if(idregione.equals("08") && (anno < 2015)) {
					result = false;
				} else {
					if(idregione.equals("10") && (anno < 2014)) {
						result = false;
					} else {
						if(idregione.equals("06")){
							result = false;
						} else {
							if(idregione.equals("02") && (anno < 2021)) {
								result = false;
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Shows the years stored by the latest lookups. A 0 means that lookup has not run yet.
	 */
	@Override
	public String toString() {
		return "Addizionale Irpef " + getAnno() + " (reg. anno " + anno_addiz_reg
				+ ", com. acconto " + _anno_addiz_com_acconto
				+ ", come. saldo " + _anno_addiz_com_saldo + ")";
	}
}

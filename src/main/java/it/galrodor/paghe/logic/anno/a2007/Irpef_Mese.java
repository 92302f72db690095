/*
 * Abstract base for the monthly Irpef calculation of one payslip (Cedolino), extended by a class
 * per year. The static factories pick that year class by reflection, bind it to the payslip and
 * set the assegnoUnico flag. Subclasses supply the deduction, projection and installment logic
 * through the abstract methods. The state shared by the methods is the bound payslip, the
 * conguaglio flag and two lazily built IrpefAddizionali caches, one for the current year and one
 * for the previous year. Housekeeping methods clear or recreate the worker's fiscal and
 * social-security records, or delete the records whose sheet type no longer appears among the
 * payslip elements.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.swing.Global;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public abstract class Irpef_Mese extends Ritenute {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(Irpef_Mese.class.getName());

	/**
	 * Starts false and changes only through setCalcolaConguaglio, so a new object computes in the
	 * non-conguaglio mode until a caller switches it.
	 */
	private boolean bConguaglio = false; // modalita' conguaglio (cioe' complessiva)

	/**
	 * Private, so only _getIrpefAddizPerAcconto assigns it. It stays null until the first call and
	 * is then reused for the life of the object.
	 */
	private IrpefAddizionali irpef_addiz = null; // addizionali per l'acconto (anno corrente)

	private IrpefAddizionali irpef_addiz_saldo = null; // addizionali per il saldo (anno precedente)

	/**
	 * Set by both factories from the worker's social-security position. It stays false on an
	 * object built any other way.
	 */
	protected boolean assegnoUnico = false;
	
	/**
	 * Filled by setCedolino from the bound worker position, so it is null until a payslip is
	 * attached.
	 */
	public Datoretributivo datoEuristico = null;

	public abstract void saveGgIrpef(Posizionefiscaledetraz posFisDetraz);

	public abstract int calcGiorniLavoroIrpefPerPeriodo();

	/**
	 * Throws for a null payslip or a year before 2007. It returns null when the year class cannot
	 * be loaded or instantiated, or when access is denied. A year class that is not a subclass of
	 * Irpef_2007_Mese makes the cast throw ClassCastException, which is not caught here.
	 */
	public static Irpef_Mese factory(Cedolino cedolino) {
		Irpef_Mese irpef = null;
		if (cedolino != null) {			
			int anno = cedolino.getAnno();
			if (anno < 2007) {
				throw new RuntimeException("Calcolo Irpef per l'anno " + anno + " non disponibile");
			}
			final String classname = "it.galrodor.paghe.logic.anno.a" + anno + ".Irpef_" + anno + "_Mese";
			Class cCurrent = null;
			try {
				cCurrent = Class.forName(classname);
				// The class is looked up by name from the year, e.g. 2009 gives
				// it.galrodor.paghe.logic.anno.a2009.Irpef_2009_Mese; the cast to Irpef_2007_Mese
				// means every year class must extend it. A missing class only warns and returns
				// null, so callers must handle null.
				irpef = (Irpef_2007_Mese) cCurrent.newInstance();
				// Must run first, because setCedolino also derives datoEuristico from the payslip
				// and the line after it reads the payslip's worker position.
				irpef.setCedolino(cedolino);
				irpef.assegnoUnico = Posizioneprevidenziale.isAssegnoUnico(cedolino.getPosizioneLavoratore());				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				// Only ClassNotFoundException and InstantiationException show a warning to the
				// user. IllegalAccessException just prints the stack trace, and in every one of
				// these cases null is returned.
				Global.showWarning("Attenzione: impossibile creare l'oggetto Irpef_Mese per il mese " + cedolino.getMese() + "/" + anno);
			} catch (InstantiationException e) {
				Global.showWarning("Attenzione: impossibile accedere  all'oggetto Irpef_Mese per il mese " + cedolino.getMese() + "/" + anno);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			throw new RuntimeException("factory(): cedolino is null"); 
		}
		return irpef;
	}
	
	/**
	 * Unlike the payslip factory, a null position returns null instead of throwing. Otherwise it
	 * builds a month-1 payslip in batch mode and takes the Irpef object that the payslip creates.
	 */
	public static Irpef_Mese factory(Posizionelavoratore pos_lav) {
		Irpef_Mese irpef = null;
		if (pos_lav != null) {
			Cedolino cedolino = Cedolino.factory(pos_lav, 1); // Costruisce un cedolino per il mese 1
			cedolino.setBatchMode(true);
			irpef = cedolino.getIrpefMese();
			irpef.assegnoUnico = Posizioneprevidenziale.isAssegnoUnico(cedolino.getPosizioneLavoratore());		
		}
		return irpef;
	}

	@Override
	protected void setCedolino(Cedolino cedolino) { // Protected!
		this.cedolino = cedolino;
		datoEuristico = Datoretributivo.getEuristico(getPosizioneLav());
	}

	public void setCalcolaConguaglio(boolean calcolaConguaglio) {
		bConguaglio = calcolaConguaglio;
	}

	public boolean isCalcolaConguaglio() {
		return bConguaglio;
	}

	/**
	 * Delegates to the payslip's yearly Irpef object, so a payslip must be bound before the call.
	 */
	public int getMeseConguaglio() {
		int mese = getIrpefAnno().getMeseConguaglio();
		return mese;
	}

	protected Irpef_Anno getIrpefAnno() {
		return getCedolino().getIrpefAnno();
	}

	public abstract Money calcDetrazioneFamiglieNumerose();

	public abstract Money calcDetrazioneAssimilabileConiuge(Money imponibileMax, Irpef_2007_Mese.Modalita modalita);

	protected abstract Money calcDetrazioneAltroFamiliare(Money imponibileMax, Irpef_2007_Mese.Modalita modalita);

	public abstract boolean isRataAddComunaleSaldoDovuta();

	public abstract boolean isRataAddComunaleAccontoDovuta();

	public abstract boolean isRataAddRegionaleDovuta();

	protected abstract Money calcDetrazioneMeseFigli(Money imponibileMax, Irpef_2007_Mese.Modalita modalita);

	protected abstract Money subCalcDetrazioneMesePerPensione(Money imponibileMax);

	public abstract Money getImponibileLordoAnnoPresunto();

	public abstract Money getImponibileIrpefNettoAnnoPresunto();
	
	protected abstract List<Money> calcRedditoAnnuoPresuntoDaRedditoNettoMese(BigDecimal redditoNetto, Ritenute.FILTRO_ELEMENTI filtro);

	/**
	 * Acts only on ordinary payslips. Afterwards the worker's first deduction record has either
	 * been cleared or newly created; other sheet types leave the records untouched.
	 */
	public void clearDbEntities2() {
		Posizionelavoratore pos_lav = getCedolino().getPosizioneLavoratore();			
		if (getCedolino().isFoglioPagaOrdinario()) {				
			Posizionefiscaledetraz posFisDetraz = Posizionefiscaledetraz.getFirst(pos_lav);
			if (posFisDetraz != null) {
				posFisDetraz.clear();
			} else {
				posFisDetraz = Posizionefiscaledetraz.create(pos_lav);
			}
		}
	}
	
	/**
	 * Deletes fiscal, social-security and other social-security records whose sheet type is not
	 * used by any of the worker's payslip elements, unless the record's norecalc flag is set.
	 * Example: with elements of types {1,3}, a type-2 record with norecalc false is deleted, while
	 * a type-2 record with norecalc true is kept. If the element list is null, idList stays empty
	 * and every record without norecalc is deleted.
	 */
	public void clearDeadRecords() {
		Posizionelavoratore pos_lav = getCedolino().getPosizioneLavoratore();			

		List<Tipofoglio> tipiFoglio = CedolinoElemento.getTipoPosizioneList(pos_lav);
		List<Short> idList = new ArrayList<Short>(); 
		if (tipiFoglio != null)  {
			for (Tipofoglio tipofoglio : tipiFoglio) {
				idList.add(tipofoglio.getIdtipofoglio());
			}
		}
		// Posizionefiscale
		List<Posizionefiscale> posizioniFiscali = Posizionefiscale.getAll(pos_lav);		
		if (posizioniFiscali != null) {
			for (Posizionefiscale posizionefiscale : posizioniFiscali ) {
				Short idTipoFoglio = posizionefiscale.getIdtipofoglio();
				if (!ListUtils.isElementInArray(idList, idTipoFoglio)) {
					boolean isNorecalc = Conversion.toBoolean(posizionefiscale.getNorecalc());
					if (!isNorecalc) { // Controllo per sicurezza
						Posizionefiscale.delete(posizionefiscale);
					}
				} 
			}
		}
		// Posizioneprevidenziale
		List<Posizioneprevidenziale> posizioniPrevidenziali = Posizioneprevidenziale.getList(pos_lav);
		if (posizioniPrevidenziali != null) {
			for (Posizioneprevidenziale posizionePrevidenziale : posizioniPrevidenziali ) {
				Short idTipoFoglio = posizionePrevidenziale.getIdtipofoglio();
				if (!ListUtils.isElementInArray(idList, idTipoFoglio)) {
					boolean isNorecalc = Conversion.toBoolean(posizionePrevidenziale.getNorecalc());
					if (!isNorecalc) { // Controllo per sicurezza
						Posizioneprevidenziale.delete(posizionePrevidenziale);
					}
				} 
			}
		}
		// Posizioneprevidenzialealtro
		List<Posizioneprevidenzialealtro> posizioniPrevidenzialiAltro = Posizioneprevidenzialealtro.getList(pos_lav);
		if (posizioniPrevidenzialiAltro != null) {
			for (Posizioneprevidenzialealtro posizionePrevidenzialeAltro : posizioniPrevidenzialiAltro ) {
				Short idTipoFoglio = posizionePrevidenzialeAltro.getIdtipofoglio();
				if (!ListUtils.isElementInArray(idList, idTipoFoglio)) {
					boolean isNorecalc = Conversion.toBoolean(posizionePrevidenzialeAltro.getNorecalc());
					if (!isNorecalc) { // Controllo per sicurezza
						Posizioneprevidenzialealtro.delete(posizionePrevidenzialeAltro);
					}					
				}
			}			
		}
	}

	/**
	 * Works on the fiscal record for this payslip's sheet type only, clearing it when it exists or
	 * creating it when it does not.
	 */
	public void clearDbEntities1() {
		Posizionelavoratore pos_lav = getCedolino().getPosizioneLavoratore();
		Posizionefiscale posFis = Posizionefiscale.get(pos_lav, getIdTipoFoglio());
		if (posFis != null) {
			posFis.clear();
		} else {
			posFis = Posizionefiscale.create(pos_lav, getIdTipoFoglio());
		}
	}

	protected IrpefAddizionali _getIrpefAddizPerAcconto() {
		// Each getter has its own cache: current year for the advance, previous year for the
		// balance.
		if (irpef_addiz == null) {
		    // Keyed on the reference year at the first call. A later change to getAnnoRif does not
		    // refresh the cached value.
		    Posizionefiscaleanno pfa = Posizionefiscaleanno.get(getLavoratore(), getAnnoRif());
			irpef_addiz = IrpefAddizionali.factory(pfa); 				
		}
		return irpef_addiz;
	}

	protected IrpefAddizionali _getIrpefAddizPerSaldo() {
		if (irpef_addiz_saldo == null) {
			// Passare sempre il parametro anno precedente
		    Posizionefiscaleanno pfa = Posizionefiscaleanno.get(getLavoratore(), getAnnoRif() - 1);
			irpef_addiz_saldo = IrpefAddizionali.factory(pfa); 				
		}
		return irpef_addiz_saldo;
	}

	public String getDescrizioneRataAddComunaleAcconto() {
		String descrizione = "n/d";
		// Example: with 3 installments, months 3 to 5 are shown. A count of zero or less leaves
		// the result "n/d".
		int mese_prima_rata = 3; // L'acconto dell'addizionale comunale va corrisposto dal mese 3 al mese 3 + numRate - 1 
		int num_rate = _getIrpefAddizPerAcconto().getNumEffettivoRateAddcomunaleAconto();
		if (num_rate > 0) {
			int mese_end = (mese_prima_rata + num_rate - 1);
			descrizione = String.valueOf(num_rate) + " (prima rata " + DateUtils.monthToShortString(mese_prima_rata) + ", ultima rata " + DateUtils.monthToShortString(mese_end) + ")"; 
		}
		return descrizione;
	}

	public String getDescrizioneRataAddRegionale() {
		String descrizione = "n/d";
		Impresa impresa = getCedolino().getImpresa();
		// Example: if monthAdd gives 12 and there are 2 installments, mese_end is 13. That fails
		// the range check below and falls back to plain month numbers, "2 (prima rata mese 12,
		// ultima rata mese 13)".
		int mese_prima_rata = DateUtils.monthAdd(getMeseConguaglio(),1); // La regionale viene corrisposta a partire dal mese successivo al mese di conguaglio
		int num_rate = IrpefAddizionali.getNumEffettivoRateAddRegionale(impresa);
		if (num_rate > 0) {
			int mese_end = (mese_prima_rata + num_rate - 1);
			if (mese_prima_rata > 0 && mese_end <= 12) {
				descrizione = String.valueOf(num_rate) + " (prima rata " + DateUtils.monthToShortString(mese_prima_rata) + ", ultima rata " + DateUtils.monthToShortString(mese_end) + ")"; 				
			} else {
				descrizione = String.valueOf(num_rate) + " (prima rata mese " + mese_prima_rata + ", ultima rata mese " + mese_end + ")"; 
			}
		}
		return descrizione;
	}

	/**
	 * Uses the same start month as the regional surcharge, the month after the conguaglio month,
	 * but takes its installment count from the company's municipal-balance setting.
	 */
	public String getDescrizioneRataAddComunaleSaldo() {
		String descrizione = "n/d";
		Impresa impresa = getCedolino().getImpresa(); 
		int meseConguaglio = getMeseConguaglio();

		int mese_prima_rata = DateUtils.monthAdd(meseConguaglio, 1); // L'addizionale comunale a saldo viene corrisposta a partire dal mese successivo al mese di conguaglio
		int num_rate = IrpefAddizionali.getNumEffettivoRateAddcomunaleSaldo(impresa);
		if (num_rate > 0) {
			int mese_end = (mese_prima_rata + num_rate - 1);
			descrizione = String.valueOf(num_rate) + " (prima rata " + DateUtils.monthToShortString(mese_prima_rata) + ", ultima rata " + DateUtils.monthToShortString(mese_end) + ")"; 
		}
		return descrizione;
	}

	public abstract void addElementiConguaglio(BigDecimal importo, int mese);

	/**
	 * Returns the record held by the payslip, which is not necessarily the one that
	 * clearDbEntities1 looked up or created.
	 */
	public Posizionefiscale getPosizioneFiscale() {
		Posizionefiscale pos_fis = getCedolino().getPosizionefiscale();
		return pos_fis;
	}

	public abstract Money proiettaNellAnno(Money importo, Irpef_2007_Mese.TipoPeriodo tipoPeriodo);
	
	@Override
	public String toString() {
		return "Irpef mese " + getMeseRif();
	}

	/**
	 * Returns null when the worker has no worker profile. Callers such as isNoDetrazioni must
	 * allow for that.
	 */
	protected Profilofiscale getProfilofiscale() {
		Profilofiscale profilo_fisc = null;
		Profilolavoratore profilo = getLavoratore().getToProfilolavoratore();
		if (profilo != null) {
			profilo_fisc = Profilofiscale.get(profilo.getIdprofilo());
		}
		return profilo_fisc;
	}

	/**
	 * True only when a fiscal profile exists and its global deduction option is
	 * _DETRAZ_TUTTE_NON_APPLICARE. A missing profile means deductions apply.
	 */
	protected boolean isNoDetrazioni() {
		boolean no_detrazioni = false;
		Profilofiscale profilo = getProfilofiscale();
		if (profilo != null) {
			Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI opzione = profilo.getOpzioneDetrazioneGlobale();
			if (opzione == Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI._DETRAZ_TUTTE_NON_APPLICARE) {
				no_detrazioni = true;
			}
		}
		return no_detrazioni;
	}
	
	// Somma la retribuzione lorda di tutti i cedolini della posizione
	public Money ___calcRalMese(Posizionelavoratore posLav) {  
		// Starts as null so that sumWithNull can skip missing totals. An empty or absent list
		// passes null straight to Money.euro.
		BigDecimal retribLordaTot = null;
		List<it.galrodor.paghe.logic.paghe.Cedolino> list = posLav.getCedolinoArray();
		if (ListUtils.isNotEmpty(list)) {
			// The loop uses the persistence Cedolino from the paghe package, not the logic
			// Cedolino imported at the top, and reads each stored gross total.
			for (it.galrodor.paghe.logic.paghe.Cedolino cedolino: list) {
				BigDecimal retribLorda = cedolino.getTotaleretriblorda();
				retribLordaTot = MathUtils.sumWithNull(retribLordaTot, retribLorda);				 
			}
		}
		return Money.euro(retribLordaTot);
	}
	
	public abstract List<Object> calcImponibileLordoAnnoPresunto(Profilofiscale.STRATEGIA_REDDITO_ANNUO strategia);

}

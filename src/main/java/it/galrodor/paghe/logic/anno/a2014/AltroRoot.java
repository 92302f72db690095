/*
 * Serves as the base for the per-year bonus calculators from 2014 on. The static factory loads the
 * year's Altro_<anno> class by name and fills it with the worker, the year, that year's
 * Posizionefiscaleanno and its Irpef_Anno, which the subclass then reads through the getters. The
 * static isInPeriodo checks decide from month and year which bonus rule applies, with month 0
 * standing for the whole year. The shared income helpers compute a yearly taxable income or RAL,
 * chosen by TipoCalcolo4, either as a forecast from one position or as an actual total from the
 * year's stored data.
 */
package it.galrodor.paghe.logic.anno.a2014;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AltroRoot {
	
	public final static int ANNO_2020 = 2020;
	public final static int ANNO_2021 = 2021;
	public final static int ANNO_2024 = 2024;
	public final static int ANNO_2025 = 2025;
	public final static int ANNO_2026 = 2026;

	/**
	 * These amounts start null and nothing in this class assigns them, so they stay null until a
	 * subclass sets them.
	 */
	protected Money renzi_dovuto = null;
	protected Money renzi_applicato = null;	
	protected Money bonus_dovuto = null;
	protected Money bonus_applicato = null;
	protected Money bonus_dovuto2 = null;
	protected Money bonus_applicato2 = null;
		
	/**
	 * Only factory fills these through private setters (setIrpefAnno is also public); an instance
	 * built any other way keeps them null with anno 0, while the income helpers read them.
	 */
	private Lavoratore lavoratore = null;
	private int anno = 0;	
	private Posizionefiscaleanno pfa = null;
	private Irpef_Anno irpefAnno = null;
	
	public abstract void calcMeseAndAddElement(Cedolino cedolino);

	/**
	 * Returns null for years before 2014, and also when the class is missing or cannot be
	 * instantiated, after printing the stack trace, so callers must check for null. For anno 2021
	 * it loads it.galrodor.paghe.logic.anno.a2021.Altro_2021, which needs an accessible
	 * no-argument constructor.
	 */
	public static AltroRoot factory(Lavoratore lavoratore, int anno) {
		AltroRoot altro = null;
		if (anno >= 2014) {
			final String classname = "it.galrodor.paghe.logic.anno.a" + anno + ".Altro_" + anno;
			Class cCurrent = null;
			try {
				cCurrent = Class.forName(classname);
				altro = (AltroRoot) cCurrent.newInstance();
				altro.setLavoratore(lavoratore);
				altro.setAnno(anno);
				// Exceptions thrown here or by Irpef_Anno.factory are outside the checked catch
				// clauses below, so any unchecked one reaches the caller.
				Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lavoratore, anno);
				altro.setPosizionefiscaleanno(pfa);				
				Irpef_Anno irpefAnno = Irpef_Anno.factory(lavoratore, anno);
				altro.setIrpefAnno(irpefAnno);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} 
		return altro;
	}

	public Irpef_Anno getIrpefAnno() {
		return irpefAnno;
	}

	public void setIrpefAnno(Irpef_Anno irpefAnno) {
		this.irpefAnno = irpefAnno;
	}	
	
	public Lavoratore getLavoratore() {
		return lavoratore;
	}
	
	public int getAnno() {
		return anno;
	}
	
	public Posizionefiscaleanno getPosizionefiscaleanno() {
		return pfa;
	}
	
	private void setPosizionefiscaleanno(Posizionefiscaleanno pfa) {
		this.pfa = pfa;
	}
	
	
	private void setAnno(int anno) {
		this.anno = anno;
	}
	
	private void setLavoratore(Lavoratore lavoratore) {
		this.lavoratore = lavoratore;
	}
	
	public abstract Money calcBonusRenziAnnoDovuto(); 
	
	public abstract Money calcBonusCuneoFiscaleAnnoDovuto();
	
	/**
	 * Verifica se il mese dell'anno indicato rientra nel periodo del credito.
	 * Un mese pari a 0 indica l'intero anno.
	 */
	public static boolean isInPeriodoCreditoRenzi(int mese, int anno){
		boolean b = false;
		// Traced: May to December 2014, every month of 2015 to 2019 and January to June 2020 give
		// true; April 2014 and July 2020 give false.
		if ((mese >= 5 && anno == 2014) || (anno > 2014 && anno < ANNO_2020) || (mese > 0 && mese < 7 && anno == ANNO_2020)){
			b = true; // qualsiasi mese dell'anno dal 2015 al 2019
		} else if (mese == 0 && anno >= 2014 && anno <= ANNO_2020){
			b = true; // all'anno di interesse la verifica non riesce a distinguere dal singolo mese. Lo faccio quindi in base al periodo in cui la funzione è usabile.
		}
		return b;
	}
	
	/**
	 * True for months 7 and above of 2020, for month 0 of 2020 and for any month of every later
	 * year; every year before 2020 gives false.
	 */
	public static boolean isInPeriodoBonusCuneoFiscale(int mese, int anno){
		boolean b = false;
		if ((mese >= 7 && anno == ANNO_2020) || (anno > ANNO_2020)){
			b = true; // da luglio 2020 in poi
		} else if (mese == 0 && anno >= ANNO_2020){
			b = true; // all'anno di interesse la verifica non riesce a distinguere dal singolo mese. Lo faccio quindi in base al periodo in cui la funzione è usabile.
		}
		return b;
	}
	
	/**
	 * The month is not read, so every month of 2025 and later, including 0, gives true.
	 */
	public static boolean isInPeriodoBonusFiscale2025(int mese, int anno){
		boolean b = false;
		if (anno >= ANNO_2025){
			b = true;
		}
		return b;
	}
	
	/**
	 * Limited to 2020, where month 0 or any month of 7 and above gives true; every other year
	 * gives false.
	 */
	public static boolean isInPeriodoDetrazioneCuneoFiscale(int mese, int anno){
		boolean b = false;
		if ((mese >= 7 && anno == ANNO_2020)){
			b = true; // da luglio a dicembre 2020
		} else if (mese == 0 && anno == ANNO_2020){
			b = true; // all'anno di interesse la verifica non riesce a distinguere dal singolo mese. Lo faccio quindi in base al periodo in cui la funzione è usabile.
		}
		return b;
	}

	public abstract BigDecimal getUpperBoundBonusCuneoFiscale();	
	
	public abstract Money _calcImportoBonusRenziPerAnnoCustom(Money imponibileAnno, int anno);
	
	public abstract Money _calcImportoBonusCuneoFiscalePerAnnoCustom(Money imponibileAnno, int anno);
	
	/**
	 * Passes finoAlMese 12, which only the ANNO_CONSUNTIVO branch reads, so the consuntivo figure
	 * covers the whole year.
	 */
	public Money getRedditoAnnuo(Posizionelavoratore posCorr, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo, boolean includiIntegrazioniSalariali) { 
		return getImponibileIrpefNettoAnno(posCorr,  tipoCalcolo, 12,  includiIntegrazioniSalariali);		
	}		
		
	/**
	 * ANNO_PRESUNTO takes the yearly forecast from the Irpef_Mese built for posCorr.
	 * ANNO_CONSUNTIVO starts from the year's stored figures up to finoAlMese. Any other value,
	 * including null, throws IllegalArgumentException.
	 */
	protected Money getImponibileIrpefNettoAnno(Posizionelavoratore posCorr, Irpef_2007_Mese.TipoCalcolo4 tipo_calcolo, int finoAlMese, boolean includiIntegrazioniSalariali){
		Money reddito_anno = null;
		if (tipo_calcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO) {
			Irpef_Mese irpefMese = Irpef_Mese.factory(posCorr);
			reddito_anno = irpefMese.getImponibileIrpefNettoAnnoPresunto();
			if (this.getLavoratore().isSubordinato() && posCorr.hasPagDiretto()){
				// Se la posizione corrente è a pagamento diretto, il reddito annuo va calcolato 
				// sulla prima posizione precedente non a pagamento diretto.				
				boolean bContinue = true;
				boolean found = false;
				Posizionelavoratore posPrec = null;				
				// Walks back through getPrecedente until it finds a position not paid directly or
				// the chain ends. With A (normal) before B (direct) before C (direct, current) it
				// stops at A. If no position qualifies, posPrec ends null and the forecast already
				// taken from the original posCorr is kept.
				while(bContinue){									
					posPrec = posCorr.getPrecedente();
					if(posPrec != null && ! posPrec.hasPagDiretto()){
						found = true;																							
					}
					if(found || posPrec == null){
						bContinue = false;
					}
					posCorr = posPrec;
				}				
				if(posPrec != null){
					// trovata posizione precedente non a pagamento diretto
					Irpef_Mese irpefMesse = Irpef_Mese.factory(posPrec);
 					reddito_anno = irpefMesse.getImponibileIrpefNettoAnnoPresunto();
				}
			}
		} else if (tipo_calcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO){			
			// The second element of the returned list is taken as the yearly amount up to
			// finoAlMese.
			List<Money> list = this.getPosizionefiscaleanno().getImponibileIrpefEffettivoPiuCustom(finoAlMese);
			reddito_anno = list.get(1);
			Lavoratore lav = this.getLavoratore();
			List<Integer> listTfrBusta = TfrMese.getIdRateoTfrInBustaEAnticipi();
			// Elements whose ids TfrMese lists for TFR in busta and advances, up to finoAlMese,
			// are summed and taken off the income.
			Money anticipiTfrInBusta = CedolinoElemento.getTot(CedolinoElemento.getElementiFinoAl(lav, finoAlMese, this.getAnno(), listTfrBusta));
			reddito_anno = Money.subtractWithNull(reddito_anno, anticipiTfrInBusta);
			if (includiIntegrazioniSalariali){
				// elementi delle integrazioni salariali
				List<Integer> listElem = new ArrayList<Integer>();
				listElem.add(1721);
				listElem.add(1733);
				listElem.add(1739);
				listElem.add(1701); 
				listElem.add(1722);
				listElem.add(1734);
				listElem.add(1740);
				listElem.add(1702);
				listElem.add(1723);
				listElem.add(1735);
				listElem.add(1741);
				listElem.add(1703);				
				// Their raw total up to finoAlMese is added on top of the income already reduced
				// by the TFR elements.
				List<CedolinoElemento> elemIntegrazioniSalariali = CedolinoElemento.getElementiFinoAl(this.getLavoratore(), finoAlMese, this.getAnno(), listElem);
				Money integrazioniSalariali = CedolinoElemento.getTotRaw(elemIntegrazioniSalariali);
				reddito_anno = Money.addWithNull(reddito_anno, integrazioniSalariali);
			}
		} else {
			throw new IllegalArgumentException("getReddito(): tipo_calcolo is: " + tipo_calcolo);
		}
		return reddito_anno;
	}
	
	/**
	 * Calcola la RAL annua: presunta (RAL mensile per le mensilità contrattuali) 
	 * oppure a consuntivo (somma della retribuzione lorda dei cedolini dell'anno).
	 *  
	 * @see Irpef_Mese#___calcRalMese(Posizionelavoratore)
	 */
	protected Money __getRalAnno(Posizionelavoratore posCorr, Irpef_2007_Mese.TipoCalcolo4 tipo_calcolo, int finoAlMese, boolean includiIntegrazioniSalariali){
		Money reddito_anno = null;
		if (tipo_calcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO) {
			int mensilita = getMensilitaContrattuali(posCorr);  
			Irpef_Mese irpefMese = Irpef_Mese.factory(posCorr);
			Money reddito_mese = irpefMese.___calcRalMese(posCorr);
 			// Example: a monthly RAL of 2,000 with 14 contract mensilità gives 28,000.
 			reddito_anno = reddito_mese.multiply(mensilita);
 			// This uses the same backward walk as getImponibileIrpefNettoAnno. When it finds a
 			// previous position not paid directly, that position's monthly RAL is computed through
 			// the irpefMese built for the current position and multiplied by the current
 			// position's mensilità.
 			if (this.getLavoratore().isSubordinato() && posCorr.hasPagDiretto()){
				// Se la posizione corrente è a pagamento diretto, la RAL va calcolata 
				// sulla prima posizione precedente non a pagamento diretto.				
				boolean bContinue = true;
				boolean found = false;
				Posizionelavoratore posPrec = null;				
				while(bContinue){									
					posPrec = posCorr.getPrecedente();
					if(posPrec != null && ! posPrec.hasPagDiretto()){
						found = true;																							
					}
					if(found || posPrec == null){
						bContinue = false;
					}
					posCorr = posPrec;
				}				
				if(posPrec != null){
					// trovata posizione precedente non a pagamento diretto					
					Irpef_Mese.factory(posPrec); 
 					Money reddito_mese_prec = irpefMese.___calcRalMese(posPrec);
 					reddito_anno = reddito_mese_prec.multiply(mensilita);					
				}
			}
		} else if (tipo_calcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO){
			// Sums getTotaleretriblorda over every cedolino of every position in the worker's
			// year, whatever finoAlMese and includiIntegrazioniSalariali are. With no positions or
			// no cedolini the result stays null.
			List<Posizionelavoratore> posizioni = Posizionelavoratore.getListPosizioniAnno(this.getLavoratore(), this.getAnno());
			if (ListUtils.isNotEmpty(posizioni)){
				for(Posizionelavoratore posizioneLav : posizioni){
					List<it.galrodor.paghe.logic.paghe.Cedolino> cedolini = it.galrodor.paghe.logic.paghe.Cedolino.getList(posizioneLav);
					if (ListUtils.isNotEmpty(cedolini)){
						for(it.galrodor.paghe.logic.paghe.Cedolino cedolino : cedolini){
							BigDecimal ralMese = cedolino.getTotaleretriblorda();
							reddito_anno = Money.sumWithNull(reddito_anno, Money.euro(ralMese)); 
						}
					}
				}
			}
			
		} else {
			throw new IllegalArgumentException("getReddito(): tipo_calcolo is: " + tipo_calcolo);
		}
		return reddito_anno; 
	}
	
	/**
	 * Defaults to 12 and reads the mensilità from the contract coefficient only for a subordinate
	 * position.
	 */
	private int getMensilitaContrattuali(Posizionelavoratore posLav){
		int mensilita = 12;
		if (posLav.isSub()){
			Short s = posLav.getToPosizionesubordinato().getToContrattocoefficiente().getMensilita();
			mensilita =  Conversion.toInt(s);
		} 
		return mensilita;
	}

	public abstract Money calcBonus2025AnnoDovuto();
	
}

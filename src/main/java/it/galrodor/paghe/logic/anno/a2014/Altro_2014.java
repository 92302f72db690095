/*
 * Computes the yearly tax bonuses named here as the Renzi credit and the cuneo fiscale bonus for
 * each payslip and writes them as payslip elements. calcMeseAndAddElement is the entry point: in
 * an ordinary month it adds a monthly share of the expected annual amount, and in a month flagged
 * for year-end adjustment it compares the amount due for the whole year with what was already
 * paid, here and by another employer, and books the difference. The due amounts come from income
 * bands applied to a yearly income. The fiscal profile's option can force or block the bonus.
 * checkOpzione may ask the user and store the answer in userAnswerToForcedTheRecalc, which later
 * changes how isBonusFiscaleDovuto decides.
 */
package it.galrodor.paghe.logic.anno.a2014;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese.TipoCalcolo4;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.beans.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

public class Altro_2014 extends AltroRoot {

	private final Logger LOGGER = Logger.getLogger(Altro_2014.class.getName());
	
	/**
	 * Option read from the fiscal profile: AUTO decides by expected annual income, SEMPRE always
	 * grants the full amount and MAI never grants it.
	 */
	public static enum OPZIONE_CALCOLO_BONUS_FISCALE { 
		AUTO("Automatico in relazione al reddito annuo presunto"),
		SEMPRE("Applica sempre nella misura piena (indipendentemente dal reddito presunto)"),
		MAI("Non applicare mai");
		
		private String desc = "";
		
		private OPZIONE_CALCOLO_BONUS_FISCALE(String desc){
			this.desc = desc;
		}
		
		@Override
		public String toString() {
			return desc;
		}
		
		public static OPZIONE_CALCOLO_BONUS_FISCALE getDefault(){
			return AUTO;
		}
		
		/**
		 * Builds a new list on each call in the order AUTO, MAI, SEMPRE, which is not the
		 * declaration order, so values() cannot stand in for it where order matters.
		 */
		public static List<OPZIONE_CALCOLO_BONUS_FISCALE> getAll(){
			List<OPZIONE_CALCOLO_BONUS_FISCALE> list = new LinkedList<OPZIONE_CALCOLO_BONUS_FISCALE>();
			list.add(OPZIONE_CALCOLO_BONUS_FISCALE.AUTO);
			list.add(OPZIONE_CALCOLO_BONUS_FISCALE.MAI);
			list.add(OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE);
			return list;
		}
	}


	/**
	 * Two-valued counterpart of OPZIONE_CALCOLO_BONUS_FISCALE, read by checkOpzione2.
	 */
	public static enum OPZIONE_CALCOLO_BONUS_2025 { 
		AUTO("Automatico in relazione al reddito annuo presunto"),
		MAI("Non applicare mai");
		
		private String desc = "";
		
		private OPZIONE_CALCOLO_BONUS_2025(String desc){
			this.desc = desc;
		}
		
		@Override
		public String toString() {
			return desc;
		}
		
		public static OPZIONE_CALCOLO_BONUS_2025 getDefault(){
			return AUTO;
		}
		
		public static List<OPZIONE_CALCOLO_BONUS_2025> getAll(){
			List<OPZIONE_CALCOLO_BONUS_2025> list = new LinkedList<OPZIONE_CALCOLO_BONUS_2025>();
			list.add(OPZIONE_CALCOLO_BONUS_2025.AUTO);
			list.add(OPZIONE_CALCOLO_BONUS_2025.MAI);
			return list;
		}
	}

	public static enum OPZIONE_FLAT_TAX { 
		AUTO("Automatico in relazione al reddito annuo presunto"),
		MAI("Non applicare mai"),
		SOLO_MAGGIORAZIONI_E_STRAORDINARI("XXX"),
		SOLO_AUMENTI_CONTRATTUALI("XXX"),
		MAGGIORAZIONI_E_AUMENTI("XXX");
		
		private String desc = "";
		
		private OPZIONE_FLAT_TAX(String desc){
			this.desc = desc;
		}
		
		@Override
		public String toString() {
			return desc;
		}
		
		public static OPZIONE_FLAT_TAX getDefault(){
			return AUTO;
		}
		
		public static List<OPZIONE_FLAT_TAX> getAll(){
			List<OPZIONE_FLAT_TAX> list = new LinkedList<OPZIONE_FLAT_TAX>();
			list.add(OPZIONE_FLAT_TAX.AUTO);
			list.add(OPZIONE_FLAT_TAX.MAI);
			list.add(OPZIONE_FLAT_TAX.SOLO_MAGGIORAZIONI_E_STRAORDINARI);
			list.add(OPZIONE_FLAT_TAX.SOLO_AUMENTI_CONTRATTUALI);
			list.add(OPZIONE_FLAT_TAX.MAGGIORAZIONI_E_AUMENTI);
			return list;
		}
	}	

	/**
	 * Income ceilings: at or below 26000 the Renzi credit can apply, and at or below 28000 the
	 * cuneo fiscale bonus can apply.
	 */
	private final BigDecimal UPPER_BOUND_BONUS_RENZI = new BigDecimal("26000");
	private final BigDecimal UPPER_BOUND_BONUS_CUNEO_FISCALE = new BigDecimal("28000");
	private final BigDecimal UPPER_BOUND_ULTERIOREDETRAZIONE = new BigDecimal("28000");
	
	@Override
	public BigDecimal getUpperBoundBonusCuneoFiscale(){
		return UPPER_BOUND_BONUS_CUNEO_FISCALE;
	}
	
	public BigDecimal getUpperBoundUlterioreDetrazione(){
		return UPPER_BOUND_ULTERIOREDETRAZIONE;
	}

	/**
	 * Full annual amounts before any scaling for days worked; getImportoAnnoBonusCuneoFiscale
	 * halves the 1200 in 2020.
	 */
	private static final BigDecimal X_IMPORTO_ANNUO_BONUS_RENZI = new BigDecimal("640");
	public static final BigDecimal X_IMPORTO_ANNUO_CUNEO_FISCALE = new BigDecimal("1200");

	/**
	 * Set by checkOpzione when the user confirms a recalculation under MAI, or interactively under
	 * SEMPRE; while true, isBonusFiscaleDovuto ignores the forced option and tests income instead.
	 */
	protected boolean userAnswerToForcedTheRecalc = false;
	
	

	@Override
	public Money calcBonusRenziAnnoDovuto() {
		Money m = Money.euro();
		Integer anno = getPosizionefiscaleanno().getAnnoriferimento();
		if (anno >= 2014 && isBonusFiscaleDovuto(null, UPPER_BOUND_BONUS_RENZI, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO)) {
			m = this._calcImportoBonusRenziPerAnno(null, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO);
		}
		getPosizionefiscaleanno().setCreditorenziDovuto(Money.getValue(m));
		return m;
	}
	
	protected Profilofiscale getProfilofiscale(){
		Profilolavoratore profiloLav = getLavoratore().getToProfilolavoratore();
		Profilofiscale profiloFiscale = Profilofiscale.get(profiloLav);
		return profiloFiscale; 
	}
	
	/**
	 * The four fields are cleared first so a previous payslip's due and applied values never carry
	 * over into this one.
	 */
	@Override
	public void calcMeseAndAddElement(Cedolino cedolino) {

		this.renzi_dovuto = null;
		this.renzi_applicato = null;
		this.bonus_dovuto = null;
		this.bonus_applicato = null;
		
		int mese = cedolino.getMese();
		int anno = cedolino.getAnno();

		if(!this.isEscluso()){
		
			// The Renzi block is also entered for any month of 2020, but the monthly share is
			// added only inside the credit period; outside it, a 2020 payslip acts only when it is
			// an adjustment month.
			if (isInPeriodoCreditoRenzi(mese, anno) || anno == 2020) {
				boolean traLuglio2020eFineAnno = anno == 2020 && mese > 7 && this.nessunaPosizioneLuglio2020(cedolino) && this.nessunConguaglioRenziInBuste2020(cedolino);
				if (cedolino.getIrpefMese().isCalcolaConguaglio()) {
					boolean bContinue = this.checkOpzione(cedolino);
					if (bContinue) {
						calcConguaglioBonusRenzi(cedolino);
					}
				} else {
					if (isInPeriodoCreditoRenzi(mese, anno)) {
						addQuotaMensileCreditoRenzi(cedolino);
					}
				}
			}
	
			// The cuneo fiscale monthly share is added only when isBonusFiscaleDovuto says it is
			// due on expected income, whereas the Renzi path checks that inside
			// addQuotaMensileCreditoRenzi.
			if (isInPeriodoBonusCuneoFiscale(mese, anno)) {
				if (cedolino.getIrpefMese().isCalcolaConguaglio()) {
					boolean bContinue = this.checkOpzione(cedolino);
					if (bContinue) {
						calcConguaglioBonusCuneoFiscale(cedolino);
					}
				} else {
					BigDecimal upperBound = this.getUpperBoundBonusCuneoFiscale();
					boolean isDovuto = this.isBonusFiscaleDovuto(cedolino.getPosizioneLavoratore(), upperBound, Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
					if (isDovuto) {
						addQuotaMensileBonusCuneoFiscale(cedolino);
					}
				}
			}	
		}
	}
	
	
	/**
	 * Excludes domestic workers whose employer is a natural person, so for them
	 * calcMeseAndAddElement writes nothing.
	 */
	protected boolean isEscluso() {
		boolean b = this.getLavoratore().isLavDomestico() && this.getLavoratore().getToImpresa_2().isPersonaFisica();
		return b;
	}

	/**
	 * Scans earlier positions from month 7 onward for element 1129 or 4512, the two ids
	 * calcConguaglioBonusRenzi writes, and returns false at the first hit; a null or empty list
	 * yields true.
	 */
	private boolean nessunConguaglioRenziInBuste2020(Cedolino cedolino) {
		boolean b = true;
		int anno = cedolino.getAnno();
		int mese = cedolino.getMese();
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getPregresseNonStrettamenteNellAnno(cedolino.getLavoratore(), mese, anno);
		if(posizioni!=null){
			for(Posizionelavoratore posizione : posizioni){
				if(posizione.getMese()>=7){
					List<CedolinoElemento> elementi1 = CedolinoElemento.get(posizione, 1129, 0);
					List<CedolinoElemento> elementi2 = CedolinoElemento.get(posizione, 4512, 0);
					if (ListUtils.isNotEmpty(elementi1) || ListUtils.isNotEmpty(elementi2)) {
						b = false;
						break;
					}
				}
			}
		}
		return b;
	}
	
	private boolean nessunaPosizioneLuglio2020(Cedolino cedolino) {
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(cedolino.getLavoratore(), 7, 2020);
		if (ListUtils.isEmpty(posizioni)) {
			return true;
		}
		return false;
	}

	public static boolean isLuglio2020(Cedolino cedolino){
		int mese = cedolino.getMese();
		int anno = cedolino.getAnno();
		return isLuglio2020(mese, anno);
	}	
	
	public static boolean isLuglio2020(int mese, int anno){
		if (anno == 2020 && mese == 7) {
			return true;
		}
		return false;
	}
	
	/**
	 * Decides whether the adjustment runs. MAI asks for confirmation interactively and stores the
	 * answer, but returns false in batch mode or with warnings hidden. SEMPRE always continues;
	 * outside batch mode it also sets the flag, and it shows a warning only when warnings are not
	 * hidden. AUTO or null simply continues.
	 */
	protected boolean checkOpzione(Cedolino cedolino) {
		boolean bContinue = true;
		OPZIONE_CALCOLO_BONUS_FISCALE opzioneRenzi =  Profilofiscale.getOpzioneBonusRenziOrDef(cedolino.getProfilofiscale()); 
		if (opzioneRenzi != null)
			if (opzioneRenzi == OPZIONE_CALCOLO_BONUS_FISCALE.MAI) {
				if(!cedolino.isBatchMode() && ! cedolino.isHideWarnings()){
					boolean _continue = Global.showConfirm("Si è scelto di non riconoscere il bonus fiscale al lavoratore.\r\n" +
							"Si vuole comunque effettuare il ricalcolo in fase di conguaglio per verificare se effettivamente non era dovuto ?");
					bContinue = _continue;
					this.userAnswerToForcedTheRecalc = _continue;
				}
				else{
					bContinue = false;
				}
			} else if (opzioneRenzi == OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE) {
				if(cedolino.isBatchMode()){
					bContinue = true;
				}
				else{
					if(!cedolino.isBatchMode() && ! cedolino.isHideWarnings()){
						it.galrodor.paghe.logic.Global.showWarning(""
								+ "Durante l'anno, si è scelto di riconoscere sempre il bonus fiscale al lavoratore" + Consts.NEW_LINE
								+ "Ora verrà verificato se l'importo era effettivamente dovuto ed eventualmente sarà conguagliato.");
									
					}
					bContinue = true;
					this.userAnswerToForcedTheRecalc = bContinue;
				}
			}
		return bContinue;
	}

	/**
	 * Same MAI handling as checkOpzione but for the 2025 option; every other value continues
	 * without touching the flag.
	 */
	protected boolean checkOpzione2(Cedolino cedolino) {
		boolean bContinue = true;
		Lavoratore lav = this.getLavoratore();
		OPZIONE_CALCOLO_BONUS_2025 opzioneRenzi =  Profilofiscale.getOpzioneBonus2025OrDef(lav, cedolino.getProfilofiscale());
		if (opzioneRenzi != null){
			if (opzioneRenzi == OPZIONE_CALCOLO_BONUS_2025.MAI) {
				if(!cedolino.isBatchMode() && ! cedolino.isHideWarnings()){
					boolean _continue = Global.showConfirm("Si è scelto di non riconoscere il bonus fiscale al lavoratore.\r\n" +
							"Si vuole comunque effettuare il ricalcolo in fase di conguaglio per verificare se effettivamente non era dovuto ?");
					bContinue = _continue;
					this.userAnswerToForcedTheRecalc = _continue;
				}
				else{
					bContinue = false;
				}
			}
		}
		return bContinue;
	}
	
	/**
	 * Worked case: 640 due, 480 already booked in element 1121 plus 100 from another employer
	 * leaves 60, written as element 1129. If 700 had been applied instead, the 60 excess goes to
	 * element 4512 as a positive amount. Equal totals write nothing.
	 */
	private void calcConguaglioBonusRenzi(Cedolino cedolino){
		Irpef_Anno irpefAnno = cedolino.getIrpefAnno();
		Posizionefiscaleanno pfa = irpefAnno.getPosizionefiscaleanno();
		this.renzi_dovuto = this.calcBonusRenziAnnoDovuto();
		// Applied here is the sum of element 1121 over months 1 to 11, or 1 to 6 in 2020, as
		// chosen in getApplicatoRenzi.
		Money applicato = this.getApplicatoRenzi(pfa, 1121);
		BigDecimal applicato_altro_datore = null;
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(pfa);
		if (pfa_pagato != null) {
			applicato_altro_datore = pfa_pagato.getCreditorenzi();
		}
		// sumWithNull lets a missing amount from another employer count as nothing.
		this.renzi_applicato = Money.sumWithNull(applicato, Money.euro(applicato_altro_datore));
		if (this.renzi_dovuto.compareTo(this.renzi_applicato) > 0) {
			Money importo = MathUtils.subtractWithNull(this.renzi_dovuto, this.renzi_applicato);
			creaElemento(cedolino, importo, it.galrodor.swing.Consts.UNO, 9, 1129);
		} else if (this.renzi_dovuto.compareTo(this.renzi_applicato) < 0) {
			Money importo = MathUtils.subtractWithNull(this.renzi_applicato, this.renzi_dovuto).abs();
			creaElemento(cedolino, importo, it.galrodor.swing.Consts.UNO, 9, 4512);
		} else if (this.renzi_dovuto.compareTo(this.renzi_applicato) == 0) {
		}
	} 

	/**
	 * Same scheme as the Renzi adjustment: element 1182 is summed as already applied, a shortfall
	 * is written as 1183 and an excess as 4528.
	 */
	protected void calcConguaglioBonusCuneoFiscale(Cedolino cedolino){
		Irpef_Anno irpefAnno = this.getIrpefAnno();
		Posizionefiscaleanno pfa = irpefAnno.getPosizionefiscaleanno();
		this.bonus_dovuto = this.calcBonusCuneoFiscaleAnnoDovuto();
		Money applicato = this.getApplicatoCuneoFiscale(pfa, 1182);
		BigDecimal applicato_altro_datore = null;
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(pfa);
		if (pfa_pagato != null) {
			applicato_altro_datore = pfa_pagato.getBonusirpef();
		}
		this.bonus_applicato = Money.sumWithNull(applicato, Money.euro(applicato_altro_datore));
		if (this.bonus_dovuto.compareTo(this.bonus_applicato) > 0) {
			Money importo = MathUtils.subtractWithNull(this.bonus_dovuto, this.bonus_applicato);
			creaElemento(cedolino, importo, it.galrodor.swing.Consts.UNO, 9, 1183);
		} else if (this.bonus_dovuto.compareTo(this.bonus_applicato) < 0) {
			Money importo = MathUtils.subtractWithNull(this.bonus_applicato, this.bonus_dovuto).abs();
			creaElemento(cedolino, importo, it.galrodor.swing.Consts.UNO, 9, 4528);
		} else if (this.bonus_dovuto.compareTo(this.bonus_applicato) == 0) {
		}
	}
	
	/**
	 * Sums the element over months 7 to 11 in 2020 and 1 to 11 otherwise, through
	 * CedolinoElemento.getTot.
	 */
	private Money getApplicatoCuneoFiscale(Posizionefiscaleanno pfa, int idElementoRetrib){
		Money applicato = null;
		int anno = pfa.getAnnoriferimento();
		// nel 2020 il bonus cuneo fiscale decorre da luglio
		if(anno==2020){
			applicato = CedolinoElemento.getTot(pfa, 7, 11, idElementoRetrib, false);
		}
		else{
			applicato = CedolinoElemento.getTot(pfa, 1, 11, idElementoRetrib, false);	
		}
		return applicato;
	}

	private Money getApplicatoRenzi(Posizionefiscaleanno pfa, int idElementoRetrib){
		Money applicato = null;
		int anno = pfa.getAnnoriferimento();
		// nel 2020 il credito Renzi si applica solo fino a giugno
		if(anno==2020){
			applicato = CedolinoElemento.getTot(pfa, 1, 6, idElementoRetrib, false);
		}
		else{
			applicato = CedolinoElemento.getTot(pfa, 1, 11, idElementoRetrib, false);
		}
		return applicato;
	}
	
	
	
	/**
	 * In 2020 the annual amount is doubled for months before July, so six months pay the full
	 * year: 640 × 2 / 12 ≈ 106.67 per month. Employees get one twelfth scaled by the payslip's
	 * IRPEF-to-calendar days ratio. Others get a daily rate times IRPEF days, for example 640 /
	 * 365 × 31 ≈ 54.36.
	 */
	private void addQuotaMensileCreditoRenzi(Cedolino cedolino){
		if (isBonusFiscaleDovuto(cedolino.getPosizioneLavoratore(), UPPER_BOUND_BONUS_RENZI, Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO)) {
			Money importo = this._calcImportoBonusRenziPerAnno(cedolino.getPosizioneLavoratore(), Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
			if(Money.isGreaterThanZero(importo)){
				if(cedolino.getAnno()==2020 && cedolino.getMese()<7){
					importo = importo.multiply(Consts.BD_DUE);
				}
				if (cedolino.isSubordinato()) {
					importo = importo.divide(12);
					BigDecimal k = cedolino.getRapportoGgIrpefGgSolariPerSubordinato();
					importo = importo.multiply(k);
				}
				else {
					Money detrazGiorno = importo.divide(365);
					int ggDetraz = cedolino.getGgIrpef();
					importo = detrazGiorno.multiply(new BigDecimal(ggDetraz));
				}
				creaElemento(cedolino, importo, it.galrodor.swing.Consts.UNO, 9, 1121); 
			}
		}
	}

	/**
	 * With 2020's halved 600, employees from July on are doubled back to 1200 / 12 = 100 per
	 * month, so July to December adds up to 600. The non-employee branch uses the annual amount
	 * per day with no doubling, and nothing is written unless the result is above zero.
	 */
	protected void addQuotaMensileBonusCuneoFiscale(Cedolino cedolino){
		Money importo =  null;
		importo =  this._calcImportoBonusCuneoFiscalePerAnno(cedolino.getPosizioneLavoratore(), Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
		if(Money.isGreaterThanZero(importo)){
			if (cedolino.isSubordinato()) {
				if(cedolino.getAnno()==2020 && cedolino.getMese()>=7){
					importo = importo.multiply(Consts.BD_DUE);
				}
				importo = importo.divide(12);
				BigDecimal k = cedolino.getRapportoGgIrpefGgSolariPerSubordinato();
				importo = importo.multiply(k);
			}
			else {
				Money detrazGiorno = importo.divide(365);
				int ggDetraz = cedolino.getGgIrpef();
				importo = detrazGiorno.multiply(new BigDecimal(ggDetraz));
			}
		}
		if(Money.isGreaterThanZero(importo)){
			creaElemento(cedolino, importo, it.galrodor.swing.Consts.UNO, 9, 1182);
		}
	}

	protected Money getImportoAnnoBonusRenzi(int anno){
		Money m = Money.euro(X_IMPORTO_ANNUO_BONUS_RENZI);
		return m;
	}

	/**
	 * Returns 1200, halved to 600 for 2020; any other year gets the full amount.
	 */
	protected Money getImportoAnnoBonusCuneoFiscale(int anno){
		Money m = Money.euro(X_IMPORTO_ANNUO_CUNEO_FISCALE);
		if(anno==2020){
			m = m.divide(Consts.BD_DUE);
		}
		return m;
	}
	
	

	
	/**
	 * Narrows the period to the hire date and to the termination date when either falls inside it.
	 * It then counts the months of the interval for which DateUtils reports at least 15 elapsed
	 * days.
	 */
	public static int calcMesiTeoriciAiFiniTfr(Lavoratore lavoratore, Calendar from, Calendar to){
		
		Date assunzData = lavoratore.getAssunzionedata();
		Calendar assunzCal = DateUtils.date2Calendar(assunzData);
		
		if(DateUtils.isDateInRange(assunzCal, from, to)){
			from = assunzCal;
		}
		
		Date cessazData = lavoratore.getCessazionedata();
		if (cessazData != null) {
			Calendar cessazCal = DateUtils.date2Calendar(cessazData);
			if(DateUtils.isDateInRange(cessazCal, from, to)){
				to = cessazCal;
			}
		}
		
		TimeInterval ti = new TimeInterval(from, to);
		 
		List<Month> list = ti.getMonthsBetween();

		int n;
			n = DateUtils.countMonthsWithElapsedDaysEqualsOrGreatherThan(list, 15);
		
		return n;
	}

	/**
	 * Counts the months from hiring to termination within the given year. For example, hired in
	 * March gives 12 − 3 + 1 = 10, and leaving in October then removes 12 − 10 = 2, leaving 8.
	 * Hiring in January or leaving in December removes nothing.
	 */
	public static int _calcMesiLavorabili(Lavoratore l, int anno){
		
		int mesi_lavorabili = 12; 
		
		Calendar cal_assunzione = DateUtils.date2Calendar(l.getAssunzionedata());
		if(cal_assunzione != null){
			int anno_assunz = cal_assunzione.get(Calendar.YEAR);
			if (anno_assunz == anno) {
				int mese_assunz = cal_assunzione.get(Calendar.MONTH) + 1;
				if(mese_assunz > 1){
					mesi_lavorabili -= mese_assunz;
					mesi_lavorabili++;
				}
			}
		} 
		
		Calendar cal_cessaz = DateUtils.date2Calendar(l.getCessazionedata());
		if (cal_cessaz != null){
			int anno_cessaz = cal_cessaz.get(Calendar.YEAR);
			if (anno_cessaz == anno) {
				int mese_cessaz = cal_cessaz.get(Calendar.MONTH) + 1;
				if(mese_cessaz < 12){
					mesi_lavorabili -= (12 - mese_cessaz);
				}
			}
		} 
			
		return mesi_lavorabili;
		
	}
	
	/**
	 * Writes nothing when the payslip has no database entity; otherwise it gets or creates the
	 * element for the first dato retributivo of the position, marks it calculated, sets amount and
	 * quantity, and commits.
	 */
	protected void creaElemento(Cedolino cedolino, Money importo, BigDecimal qnt, int um, final int idelemento) {

		Datoretributivo _dato_retrib = getDatoRetributivo(cedolino);
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = cedolino.getDbEntityCedolino();
		if (_dbentitycedolino != null) {

			final CedolinoElemento ced_elem1 = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, _dato_retrib, idelemento, um);
			final Short calcolato = Consts.SHORT_TRUE;
			ced_elem1.setCalcolato(calcolato);
			ced_elem1.setImporto(Money.toBigDecimal(importo));
			ced_elem1.setQuantita(qnt);
			cedolino.commit();
		}
	}

	/**
	 * Deletes every element with this id for the payslip's position, not just the current row,
	 * then commits.
	 */
	protected void delElemento(Cedolino cedolino, final int idelemento) {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = cedolino.getDbEntityCedolino();
		if (_dbentitycedolino != null) {
			CedolinoElemento.deleteAllForIdElemento(cedolino.getPosizioneLavoratore(), idelemento);
			cedolino.commit();
		}
	}
	
	private Datoretributivo getDatoRetributivo(Cedolino cedolino) {
		return cedolino.getPosizioneLavoratore().getFirstDatoRetributivo();
	}
	
	

	/**
	 * Uses the given income instead of reading it, in year-end mode, then scales the result by the
	 * ratio Irpef_Anno.__rapportaAllAnno derives from ggIrpef.
	 */
	@Override
	public Money _calcImportoBonusRenziPerAnnoCustom(Money redditoAnnuo, int ggIrpef) { 
		Money importo = this.____calcImportoBonusRenziPerAnno(null, redditoAnnuo, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO, 12);
		BigDecimal k = Irpef_Anno.__rapportaAllAnno(ggIrpef, this.getAnno());
		importo = importo.multiply(k);
		return importo;
	}

	
	/**
	 * Only year-end amounts are scaled by days worked. In 2020 the ratio uses IRPEF days from
	 * January to June against that half-year, because the credit covers only that half; other
	 * years use the yearly ratio.
	 */
	private Money _calcImportoBonusRenziPerAnno(Posizionelavoratore posCorr,
			TipoCalcolo4 tipo_calcolo) {
		Money importo = this._calcImportoBonusRenziPerAnno2(posCorr, tipo_calcolo, 12);
		if (tipo_calcolo == TipoCalcolo4.ANNO_CONSUNTIVO) {
			BigDecimal k = null;
			if(this.getAnno()==2020){
				// nel 2020 il credito Renzi riguarda solo il primo semestre
				Lavoratore lav = this.getLavoratore();
				Calendar start = DateUtils.createCal(1, 1, 2020);
				Calendar end = DateUtils.createCal(30, 6, 2020);
				TimeIntervalPaghe semestre = new TimeIntervalPaghe(lav, start, end);
				List<Posizionefiscaledetraz> posDetrazlist = Posizionefiscaledetraz.getList(lav, 1, 6, this.getAnno(), false);
				int ggIrpefSemestre = (int) this.getIrpefAnno().calcGgLavoroEPensioneAnno(posDetrazlist).get(0);
				k = Irpef_Anno.__rapportaAllPeriodo(ggIrpefSemestre, semestre);
			}
			else{
				int ggIrpef = this.getIrpefAnno().calcGgLavoroAnno(tipo_calcolo);
				k = Irpef_Anno.__rapportaAllAnno(ggIrpef, this.getAnno());
			}
			importo = importo.multiply(k);
		}
		return importo;
	}

	private Money _calcImportoBonusRenziPerAnno2(Posizionelavoratore posCorr,
			TipoCalcolo4 tipo_calcolo, int finoAlMese) {
		Money redditoAnnuo = this.getImponibileIrpefNettoAnno(posCorr, tipo_calcolo, finoAlMese, true);
		Money importo = this.____calcImportoBonusRenziPerAnno(posCorr, redditoAnnuo, tipo_calcolo, finoAlMese);
		return importo;
	}

	/**
	 * For a 2020 year-end figure the income is scaled by 12 / finoAlMese, which is 1 when
	 * finoAlMese is 12.
	 */
	private Money ____calcImportoBonusRenziPerAnno(Posizionelavoratore posCorr, Money redditoAnnuo, TipoCalcolo4 tipo_calcolo, int finoAlMese) {
		Money importo = Money.euro();
		int anno = this.getAnno();
		if (redditoAnnuo != null) {
			if(anno==2020 && tipo_calcolo == TipoCalcolo4.ANNO_CONSUNTIVO){ 
				BigDecimal k = (new BigDecimal(12)).divide(new BigDecimal(finoAlMese), MathUtils.defaultContext);
				redditoAnnuo = redditoAnnuo.multiply(k);
			}
			BigDecimal bd2 = new BigDecimal("24000");
			BigDecimal reddito_anno_value = redditoAnnuo.getValue();
			// Full amount when income is above the incapienza threshold and at most 24000. Between
			// 24000 and 26000 it tapers: at 25000, (26000 − 25000) / 2000 = 0.5 gives 320. Income
			// at or below 24000 but not above the threshold falls through to the last branch.
			if ((getIrpefAnno().isRedditoSuperioreSogliaDiIncapienza(redditoAnnuo, tipo_calcolo)) && reddito_anno_value.compareTo(bd2) <= 0) {
				importo = this.getImportoAnnoBonusRenzi(anno);
			} else if ((reddito_anno_value.compareTo(bd2) > 0) && reddito_anno_value.compareTo(this.UPPER_BOUND_BONUS_RENZI) <= 0) {
				// importo ridotto in proporzione tra 24000 e il limite superiore
				BigDecimal bd = UPPER_BOUND_BONUS_RENZI.subtract(redditoAnnuo.getValue());
				bd = bd.divide(new BigDecimal("2000"), MathUtils.defaultContext);
				importo = this.getImportoAnnoBonusRenzi(anno).multiply(bd);
			} else {
				// Above 26000, or below the threshold, only the SEMPRE option still grants the
				// full amount.
				Profilofiscale profiloFiscale = this.getProfilofiscale();
				OPZIONE_CALCOLO_BONUS_FISCALE opzioneRenzi = profiloFiscale.getOpzioneBonusRenzi();
				if (opzioneRenzi != null && opzioneRenzi == OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE) {
					importo = this.getImportoAnnoBonusRenzi(anno);
				}
			}
			if (importo != null && (tipo_calcolo != TipoCalcolo4.ANNO_PRESUNTO && tipo_calcolo != TipoCalcolo4.ANNO_CONSUNTIVO)) {
				throw new RuntimeException("calcImportoBonusPerAnno(): situazione imprevista");
			}
		}
		return importo;
	}
	
	@Override
	public Money _calcImportoBonusCuneoFiscalePerAnnoCustom(Money redditoAnnuo, int ggIrpef) { 
		Money importo = this._____calcImportoBonusCuneoFiscalePerAnno(redditoAnnuo, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO);
		BigDecimal k = Irpef_Anno.__rapportaAllAnno(ggIrpef, this.getAnno());
		importo = importo.multiply(k);
		return importo;
	}
	


	
	



	/**
	 * As with the Renzi credit, only year-end figures are scaled by days worked; in 2020 the days
	 * and period cover July to December.
	 */
	protected Money _calcImportoBonusCuneoFiscalePerAnno(Posizionelavoratore posLav,
			TipoCalcolo4 tipoCalcolo) {
		Money importo = this.calcImportoBonusCuneoFiscalePerAnno(posLav, tipoCalcolo);
		if (tipoCalcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
			BigDecimal k = null;
			if(this.getAnno()==2020){
				// nel 2020 il bonus cuneo fiscale riguarda solo il secondo semestre
				Lavoratore lav = this.getLavoratore();
				Calendar start = DateUtils.createCal(1, 7, 2020);
				Calendar end = DateUtils.createCal(31, 12, 2020);
				TimeIntervalPaghe ti = new TimeIntervalPaghe(lav, start, end);
				List<Posizionefiscaledetraz> posDetrazlist = Posizionefiscaledetraz.getList(lav, 7, 12, this.getAnno(), false);
				int ggIrpef = (int) this.getIrpefAnno().calcGgLavoroEPensioneAnno(posDetrazlist).get(0);
				k = Irpef_Anno.__rapportaAllPeriodo(ggIrpef, ti);
			}
			else{
				int ggIrpef = this.getIrpefAnno().calcGgLavoroAnno(tipoCalcolo);
				k = Irpef_Anno.__rapportaAllAnno(ggIrpef, this.getAnno());
			}
			importo = importo.multiply(k);
		}
		return importo;
	}

	private Money calcImportoBonusCuneoFiscalePerAnno(Posizionelavoratore posLav, TipoCalcolo4 tipo_calcolo) {
		Money reddito_anno = this.getRedditoAnnuo(posLav, tipo_calcolo, true);
		return this._____calcImportoBonusCuneoFiscalePerAnno(reddito_anno, tipo_calcolo);
	}

	/**
	 * There is one band only: the full amount is due when income is above the incapienza threshold
	 * and at most getUpperBoundBonusCuneoFiscale(). In the fallback, SEMPRE grants the amount only
	 * for expected income, so a year-end figure never includes it and the adjustment can take back
	 * what SEMPRE paid.
	 */
	private Money _____calcImportoBonusCuneoFiscalePerAnno(Money reddito_anno, Irpef_2007_Mese.TipoCalcolo4 tipo_calcolo) {
		Money importo = Money.euro();
		if (reddito_anno != null) {
			int anno = this.getAnno();
			BigDecimal reddito_anno_value = reddito_anno.getValue();
			BigDecimal upperBound = this.getUpperBoundBonusCuneoFiscale();
			if ((getIrpefAnno().isRedditoSuperioreSogliaDiIncapienza(reddito_anno, tipo_calcolo)) && reddito_anno_value.compareTo(upperBound) <= 0) {
				importo = this.getImportoAnnoBonusCuneoFiscale(anno);
			} else {
				OPZIONE_CALCOLO_BONUS_FISCALE opzioneRenzi = this.getProfilofiscale().getOpzioneBonusRenzi();
				if (opzioneRenzi != null && opzioneRenzi == OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE
						&& tipo_calcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO) {
					importo = this.getImportoAnnoBonusCuneoFiscale(anno);
				}
			}
		}
		return importo;
	}

	
	/**
	 * If the option is SEMPRE or MAI and the user has not forced a recalculation, the answer is
	 * fixed without looking at income. With a null option the answer is false. Otherwise the bonus
	 * is due only when income is above the incapienza threshold and at most upperBound; no income
	 * also gives false.
	 */
	protected boolean isBonusFiscaleDovuto(Posizionelavoratore posCorr, BigDecimal upperBound, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
		boolean b1 = false;
		OPZIONE_CALCOLO_BONUS_FISCALE opzioneRenzi = null;
		opzioneRenzi = Profilofiscale.getOpzioneBonusRenziOrDef(this.getProfilofiscale());
		if( opzioneRenzi != OPZIONE_CALCOLO_BONUS_FISCALE.AUTO && this.userAnswerToForcedTheRecalc == false) {
			if (opzioneRenzi == OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE) {
				b1 = true;
			}
			else if ((opzioneRenzi == OPZIONE_CALCOLO_BONUS_FISCALE.MAI)) {
				b1 = false;
			}
		} else {
			Money reddito_anno = this.getRedditoAnnuo(posCorr, tipoCalcolo, true);
			if (reddito_anno != null) {
				BigDecimal reddito_anno_value = reddito_anno.getValue();
				boolean bContinue = getIrpefAnno().isRedditoSuperioreSogliaDiIncapienza(reddito_anno, tipoCalcolo);
				if(bContinue && reddito_anno_value.compareTo(upperBound) <= 0){
					b1 = true;
				}
			}
		}
		return b1;
	}

	@Override
	public Money calcBonusCuneoFiscaleAnnoDovuto() {
		return null;
	}
	
	@Override
	public Money calcBonus2025AnnoDovuto() {
		return null;
	}

}

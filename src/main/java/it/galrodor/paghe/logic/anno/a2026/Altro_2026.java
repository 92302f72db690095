/*
 * Works out two payroll bonuses for 2026 on each payslip: the cuneo fiscale integration and the
 * 2025 bonus. calcMeseAndAddElement is the entry point, and it handles each bonus on its own when
 * the month falls in that bonus's period. In a month where the IRPEF conguaglio may be computed,
 * it compares the amount due for the year with the amount already applied and books the
 * difference. In other months it books a monthly share of the presumed annual amount. The 2025
 * bonus uses a rate band set by annual income and applies that rate to the effective income. The
 * parent's bonus_dovuto/bonus_applicato fields are reset on each call, and
 * bonus_dovuto2/bonus_applicato2 are set during the 2025 conguaglio.
 */
package it.galrodor.paghe.logic.anno.a2026;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.anno.a2025.Altro_2025;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannopagato;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.swing.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

public class Altro_2026 extends Altro_2025 {

	private static final Logger LOGGER = Logger.getLogger(Altro_2025.class.getName());

	/**
	 * This is both the income cap for the 2025 bonus and the top of its rate bands, and an income
	 * of exactly 20000 still qualifies because the checks use compareTo <= 0.
	 */
	private static final BigDecimal UPPER_BOUND_BONUS_FISCALE_2025 = new BigDecimal("20000");

	/**
	 * The annual integration is the fixed Altro_2014.X_IMPORTO_ANNUO_CUNEO_FISCALE when income is
	 * above the incapienza threshold and no more than the upper bound, or whenever the fiscal
	 * profile's option is SEMPRE. At ANNO_CONSUNTIVO a positive amount is scaled by the factor
	 * Irpef_Anno.__rapportaAllAnno returns for the year's IRPEF work days. Every other calculation
	 * type returns it unscaled.
	 */
	@Override
	protected Money _calcImportoBonusCuneoFiscalePerAnno(Posizionelavoratore posLav, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
		Money importo = Money.euro();
		Money integrazione = Money.euro();
		Money reddito_anno = getRedditoAnnuo(posLav, tipoCalcolo, true);
		BigDecimal reddito_anno_value = reddito_anno.getValue();
		boolean bContinue1 = isRedditoSuperioreSogliaDiIncapienzaPerTrattementoIntegrativo(reddito_anno, tipoCalcolo);
		boolean bCalcolaSempre = false;
		// A null option leaves bCalcolaSempre false, so only the income checks decide.
		Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE opzioneTir = Profilofiscale.getOpzioneBonusRenziOrDef(getProfilofiscale());
		if (opzioneTir != null) {
			bCalcolaSempre = opzioneTir.equals(Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE.SEMPRE);
		}
		if (bContinue1 || bCalcolaSempre) {
			// SEMPRE skips the upper bound as well as the incapienza check.
			if (reddito_anno_value.compareTo(getUpperBoundBonusCuneoFiscale()) <= 0 || bCalcolaSempre) {
				integrazione = Money.euro(Altro_2014.X_IMPORTO_ANNUO_CUNEO_FISCALE);
			}
		}
		
		if (tipoCalcolo == Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO) {
			if (!integrazione.isGreaterThanZero()) {
				// l'importo è già zero
			} else {
				// a consuntivo riproporziono l'integrazione in base ai giorni di utilizzo delle detrazioni da lavoro dipendente (che può essere diverso da 365)
				int ggIrpef = getIrpefAnno().calcGgLavoroAnno(tipoCalcolo).intValue();
				BigDecimal k = Irpef_Anno.__rapportaAllAnno(ggIrpef, getAnno());
				importo = integrazione.multiply(k);
			}
		} else { // ANNO_PRESUNTO
			importo = integrazione;
		}

		return importo;
	}
	
	/**
	 * Both bonuses follow the same pattern: a conguaglio month settles the year after its option
	 * check, and any other month adds a monthly quota only if the bonus is due on presumed income.
	 */
	@Override
	public void calcMeseAndAddElement(final Cedolino cedolino) {
		// Per il bonus cuneo fiscale e per il bonus 2025 li calcolo sia a conguaglio sia a presunto
		bonus_dovuto = null;
		bonus_applicato = null;
		int mese = cedolino.getMese();
		int anno = cedolino.getAnno();
		// Excluded workers get neither bonus.
		if (!isEscluso()) {
			if (AltroRoot.isInPeriodoBonusCuneoFiscale(mese, anno)) {
				if (cedolino.getIrpefMese().isCalcolaConguaglio()) { // Questo metodo dice se posso conteggiare il conguaglio dell'Irpef
					boolean bContinue =  checkOpzione(cedolino);
					if (bContinue) {
						calcConguaglioBonusCuneoFiscale(cedolino);
					}
				} else {
					boolean isDovuto = isBonusFiscaleDovuto(cedolino.getPosizioneLavoratore(), null, Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
					if (isDovuto) {
						addQuotaMensileBonusCuneoFiscale(cedolino);
					}
				}
			}
			
			if (AltroRoot.isInPeriodoBonusFiscale2025(mese, anno)) {
				if (cedolino.getIrpefMese().isCalcolaConguaglio()) { // Questo metodo dice se posso conteggiare il conguaglio dell'Irpef
					boolean bContinue = checkOpzione2(cedolino);
					if (bContinue) {
						calcConguaglioBonus2025(cedolino);
					}
				} else {
					boolean isDovuto = isBonus2025Dovuto(cedolino.getPosizioneLavoratore(), null, Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
					if (isDovuto) {
						addQuotaMensileBonus2025(cedolino);
					}
				}
			}

			
		}
	}
	
	
	/**
	 * This returns true only through the last branch. A parasubordinato gets false, and any option
	 * other than AUTO also gives false unless userAnswerToForcedTheRecalc is set. MAI sets it
	 * explicitly, and the other values leave the initial false.
	 */
	@SuppressWarnings("unused")
	@Override
	protected boolean isBonus2025Dovuto(Posizionelavoratore posCorr, BigDecimal upperBound, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
		boolean dovuto = false;

		Lavoratore lav = getLavoratore();
		Profilofiscale profMese = getProfilofiscale();
		
		Altro_2014.OPZIONE_CALCOLO_BONUS_2025 opzioneRenzi = Profilofiscale.getOpzioneBonus2025OrDef(lav, profMese);
		if (lav.isParasubordinato()) { // se è un cocopro
			dovuto = false;
		} else if (opzioneRenzi != Altro_2014.OPZIONE_CALCOLO_BONUS_2025.AUTO && ! userAnswerToForcedTheRecalc) {
			if (opzioneRenzi == Altro_2014.OPZIONE_CALCOLO_BONUS_2025.MAI) {
				dovuto = false;
			}
		} else {
			// A null annual income leaves the bonus not due.
			Money reddito_anno = getRedditoAnnuo(posCorr, tipoCalcolo, true);
			if (reddito_anno != null) {
				dovuto = isBonusFiscale2025Dovuto(reddito_anno, tipoCalcolo);
			}
		}
		return dovuto;
	}

	/**
	 * Returns true only for a non-null income no greater than 20000.
	 */
	private boolean isBonusFiscale2025Dovuto(Money reddito_anno, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
		boolean bContinue1 = false;
		int ggIrpef = getIrpefAnno().calcGgLavoroAnno(tipoCalcolo).intValue();
		// il bonus 2025 spetta se il reddito è sotto la soglia di 20000
		if (reddito_anno != null && reddito_anno.getValue().compareTo(UPPER_BOUND_BONUS_FISCALE_2025) <= 0) {
			bContinue1 = true;
		}
		return bContinue1;
	}
	

	/**
	 * Sums this employer's applied amounts for the given element id by passing 1, 11 and false to
	 * CedolinoElemento.getTot on the fiscal position.
	 */
	private Money getApplicatoBonus2025(Posizionefiscaleanno pfa, int idElementoRetrib) {
		Money applicato = null;
		int anno = pfa.getAnnoriferimento().intValue();
		applicato = CedolinoElemento.getTot(pfa, 1, 11, idElementoRetrib, false);
		return applicato;
	}
		
	/**
	 * Settles the year. The due amount is computed at consuntivo, and the applied amount is
	 * element 1176 plus the bonus reported as paid by another employer. A shortfall books element
	 * 1177 and an excess books element 4516. For example, due 800 against applied 650 books 150 on
	 * 1177, and due 800 against applied 900 books 100 on 4516.
	 */
	@Override
	protected void calcConguaglioBonus2025(Cedolino cedolino) {
		int idElementoRetrib;
		Irpef_Anno irpefAnno = getIrpefAnno();
		Posizionefiscaleanno pfa = irpefAnno.getPosizionefiscaleanno();
		bonus_dovuto2 = calcBonus2025AnnoDovuto();
		idElementoRetrib = 1176;
		Money applicato = getApplicatoBonus2025(pfa, idElementoRetrib);
		BigDecimal applicato_altro_datore = null;
		Posizionefiscaleannopagato pfa_pagato = Posizionefiscaleannopagato.get(pfa);
		if (pfa_pagato != null) {
			applicato_altro_datore = pfa_pagato.getBonusirpef();
		}
		// sumWithNull lets either part be missing, for example when no other-employer record
		// exists.
		bonus_applicato2 = Money.sumWithNull(applicato, Money.euro(applicato_altro_datore));
		if (bonus_dovuto2.compareTo(bonus_applicato2) > 0) {
			Money importo = MathUtils.subtractWithNull(bonus_dovuto2, bonus_applicato2);
			idElementoRetrib = 1177;
			creaElemento(cedolino, importo, Consts.UNO, 9, idElementoRetrib);
		} else if (bonus_dovuto2.compareTo(bonus_applicato2) < 0) {
			// considero sempre la differenza in valore assoluto
			Money importo = MathUtils.subtractWithNull(bonus_applicato2, bonus_dovuto2).abs();
			idElementoRetrib = 4516;
			creaElemento(cedolino, importo, Consts.UNO, 9, idElementoRetrib);
		} else if (bonus_dovuto2.compareTo(bonus_applicato2) == 0) {
			// nulla
		}
	}
	
	/**
	 * Returns zero euro when there is no fiscal position. Otherwise it also stores the consuntivo
	 * amount on that position as a side effect.
	 */
	@Override
	public Money calcBonus2025AnnoDovuto() {
		Money m = Money.euro();;
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if (pfa != null) {
			m = calcUlterioreBonus2025(null, Irpef_2007_Mese.TipoCalcolo4.ANNO_CONSUNTIVO);
			pfa.setBonusIrpef2025Dovuto(Money.getValue(m));
		}
		return m;
	}
			
	/**
	 * Subordinate workers get the annual amount divided by 12, times the payslip's ratio of IRPEF
	 * days to solar days. Others get a daily share over 365 times the IRPEF days. For example,
	 * with 720 a year, a ratio of 1 gives 60, and 30 days gives 720/365×30 ≈ 59.18.
	 */
	private void addQuotaMensileBonus2025(Cedolino cedolino) {
		Money importo = null;
		importo = calcUlterioreBonus2025(cedolino.getPosizioneLavoratore(), Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
		if (Money.isGreaterThanZero(importo)) {
			if (cedolino.isSubordinato()) {
				importo = importo.divide(12);
				BigDecimal k = cedolino.getRapportoGgIrpefGgSolariPerSubordinato();
				importo = importo.multiply(k);
			} else { // lo dico ANCHE SE SONO PARASUBORDINATO
				Money detrazGiorno = importo.divide(365);
				int ggDetraz = cedolino.getGgIrpef();
				importo = detrazGiorno.multiply(new BigDecimal(ggDetraz));
			}
		}
		if (Money.isGreaterThanZero(importo)) {
			// This books the same element id 1176 that the conguaglio later sums as already
			// applied.
			creaElemento(cedolino, importo, Consts.UNO, 9, 1176);
		}
	}

	/**
	 * A null from the band calculation becomes zero euro, so callers always get a value to
	 * compare.
	 */
	private Money calcUlterioreBonus2025(Posizionelavoratore posLav, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
		Money result = Money.euro();
		Money importo = calcImportoUlterioreBonusPerAnno(posLav, tipoCalcolo);
		if (importo != null) {
			result = importo;
		}
		return result;
	}

	/**
	 * The annual taxable income is the base the rate is applied to. When the worker has ceased,
	 * the band is chosen on the income projected over 12 months from the last in-force position,
	 * taken as item 2 of the returned list. Otherwise the same income both picks the band and is
	 * multiplied.
	 */
	private Money calcImportoUlterioreBonusPerAnno(Posizionelavoratore posLav, Irpef_2007_Mese.TipoCalcolo4 tipoCalcolo) {
		// calcolato sul LORDO
		Money imponibileFiscaleLordo = getImponibileIrpefNettoAnno(posLav, tipoCalcolo, 12, true);
		Money imponibileFiscaleNetto = imponibileFiscaleLordo;
		Money imponibileFiscaleAnno_presunto_o_definitivo = null;
		boolean cessato = false;
		// Without a position, as at consuntivo, cessation is checked on the worker for the whole
		// year.
		if (posLav != null) {
			cessato = posLav.isMeseCessazioneOSuccessivo();
		} else {
			cessato = getLavoratore().isCessato(getAnno());
		}
		if (cessato) {
			posLav = Posizionelavoratore.getLastInForza(getLavoratore(), getAnno());
			Irpef_Mese irpefmese = Irpef_2007_Mese.factory(posLav);
			List<Object> list = irpefmese.calcImponibileLordoAnnoPresunto(Profilofiscale.STRATEGIA_REDDITO_ANNUO.REDDITO_PRESUNTO_X_12_MENSILITA_DA_REDDITO_EFFETTIVO);
			Money reddito_anno_presunto_o_definitivo = (Money) list.get(2);
			imponibileFiscaleAnno_presunto_o_definitivo = reddito_anno_presunto_o_definitivo;
		} else {
			imponibileFiscaleAnno_presunto_o_definitivo = imponibileFiscaleNetto;
		}
		return calcImportoUlterioreBonus2025PerAnno(imponibileFiscaleNetto, imponibileFiscaleAnno_presunto_o_definitivo);
	}

	/**
	 * The rate is picked on the second argument and applied to the first. Income up to 8500 gets
	 * 7.1%, up to 15000 gets 5.3%, and up to 20000 gets 4.8%. Above that, or with either argument
	 * null, the result is null. For example, presumed 12000 picks 5.3%, which on an effective 9000
	 * gives 477.
	 */
	private Money calcImportoUlterioreBonus2025PerAnno(Money imponibileFiscaleNetto, Money imponibileFiscaleAnno_presunto_o_definitivo) {
		Money bonus = null;
		if (imponibileFiscaleNetto != null && imponibileFiscaleAnno_presunto_o_definitivo != null) {
			BigDecimal reddito_anno_effettivo_value = imponibileFiscaleNetto.getValue();
			BigDecimal imponibileFiscaleAnno_presunto_o_definitivo_value = imponibileFiscaleAnno_presunto_o_definitivo.getValue();
			final BigDecimal soglia1 = new BigDecimal("8500");
			final BigDecimal soglia2 = new BigDecimal("15000");
			BigDecimal aliquota = it.galrodor.types.Consts.BD_ZERO;
			if (imponibileFiscaleAnno_presunto_o_definitivo_value.compareTo(soglia1) <= 0) {
				aliquota = new BigDecimal("0.071");
			} else if (imponibileFiscaleAnno_presunto_o_definitivo_value.compareTo(soglia2) <= 0) {
				aliquota = new BigDecimal("0.053");
			} else if (imponibileFiscaleAnno_presunto_o_definitivo_value.compareTo(UPPER_BOUND_BONUS_FISCALE_2025) <= 0) {
				aliquota = new BigDecimal("0.048");
			}
			if (MathUtils.isGreaterThanZero(aliquota)) {
				bonus = Money.euro(reddito_anno_effettivo_value.multiply(aliquota));
			}
		}
		return bonus;
	}
	
}

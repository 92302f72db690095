/*
 * Builds the full-time and part-time pay rates (monthly, daily, hourly) for one salary datum of a
 * pay slip's worker position, starting from the collective contract amount. factory links the
 * slip, position, worker and datum, then for a subordinate position runs initContratto1 and
 * initContratto2. initContratto2 takes the contract amount, scales it by the part-time fraction
 * and adds the individual elements with voce ID_VOCE_NOPT_70 or ID_VOCE_NOPT_71. It then uses the
 * contract's unit-of-measure id to choose an initCcnlA* method, which fills the inherited rate
 * fields according to the calculation type. Failures are printed or shown as warnings and are not
 * propagated, so fields computed after the failing step stay unset.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.Lavdomestico;
import it.galrodor.paghe.logic.paghe.Posizionecontrattindividuale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Retribuzione
	extends RetribuzioneEasy {

	/**
	 * 	Indica la retribuzione globale mensile partendo dal CCNL e senza nessuna maggiorazione (anche in caso di contratti in misura oraria, giornaliera o 
	 * 	settimanale).
	 */
	private Money retrib_ccnl_ft_naked = null;	
	
	/**
	 * Monthly full-time amount without the voce 70/71 elements; each initCcnlA* method sets it,
	 * and getRetribGlobaleDiFattoMensileFtPc proportions it before adding those elements back.
	 */
	protected Money retrib_mese_ft_naked = null;

	
	protected Retribuzione(boolean b) {
		super(b);
	}
	
	/**
	 * One Retribuzione per datum, keyed by iddatoretributivo; a repeated id keeps the last one
	 * built.
	 */
	public static Map<Integer, Retribuzione> factoryMap(Cedolino cedolino) {
		Map<Integer, Retribuzione> map = new HashMap<Integer, Retribuzione>();
		List<Datoretributivo> dati = cedolino.getToPosizionelavoratore().getDatoretributivoArrayNoCache();
		for (Datoretributivo datoretributivo : dati) {
			Retribuzione retrib = factory(cedolino, datoretributivo);
			map.put(datoretributivo.getIddatoretributivo(), retrib);
		}
		return map;		
	}

	/**
	 * Dato che posso avere più posizioni lavorative, avendo più retribuzioni ho più oggetti Retribuzione
	 */
	public static Retribuzione factory(Cedolino cedolino, Datoretributivo dato) {
		// Exceptions are caught and printed, so the caller gets a partly initialised object
		// instead of an error.
		Retribuzione r = null;
		try {
			r = new Retribuzione(true);
			r.cedolino = cedolino;
			r.pos_lav = r.cedolino.getToPosizionelavoratore();
			r.lav = r.pos_lav.getToLavoratore();
			r.dato = dato;
			if (r.pos_lav.isSub()) {
				// initContratto2 reads dettaglio and coeff without assigning them, so it must run
				// second.
				r.initContratto1();
				r.initContratto2();
				r.logger = Global.logSub;
			} else if (r.pos_lav.isPara()) {
				r.logger = Global.logPara;
			} else {
				// Caught just below: the caller still receives r, with logger and contract fields
				// unset.
				throw new RuntimeException("Errore nel metodo factory() di Retribuzione");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public static Retribuzione factory(Datoretributivo dato) {
		Retribuzione r = null;
		if (dato != null) {
			// Uses the pay slip fetched with 1 as second argument; gives null for a null datum or
			// a missing slip.
			Cedolino _cedolino = Cedolino.get(dato.getToPosizionelavoratore(), 1);
			if (_cedolino != null) {
				r = factory(_cedolino, dato);
			}
		}
		return r;
	}

	@Override
	protected void initContratto2() {
		Posizionesubordinato pos_sub = getPosizioneSub();
		// The first working day is the date used to pick contract amounts at the next steps.
		ccnl_dal = pos_sub.getFirstDayLavDate();
		try  {
			InpsQualifica2 q2 = pos_sub.getToInpsQualifica2();
			if ( q2 != null) {
				pt_orizzont = q2.isPartTimeOrizzontale();
				pt_verticale = q2.isPartTimeVerticale();
				pt_misto = q2.isPartTimeMisto();
			} else if ( pos_sub.getToInpsQualifica1().isQ2eQ3Oblligatori() ) {
				throw new RuntimeException("Qualifica 2 non pu\u00f2 essere nullo");
			}
			importiMultiList = initContrattodettaglioimporti(ccnl_dal);
			idum_ccnl = MathUtils.short2Int(dettaglio.getIdunitamisura());
			
			//prima retrib_ccnl_ft attraverso l'attuale importo del CCNL, quindi in base il tipo di 
			//calcolo si determina il valore delle retribuzioni che seguono 
			
			Money _retrib_ccnl_ft_naked = calcRetribGlobaleDiFattoFull(pos_sub.getMeseriferimento().shortValue(), dato);
			// A null part-time fraction leaves the naked part-time amount null, so retrib_ccnl_pt
			// is addElementi applied to null.
			__parttime = pos_sub.getParttimeorario();
			String error_msg = Check.checkPt(pos_sub);
			if (error_msg != null) {
				showWarningAndThrowException(error_msg);
			}
			Money _retrib_ccnl_pt_naked = null;
			if (__parttime != null) {
				// Example: naked 1500 with part-time 0.5 gives 750; the voce 70/71 elements are
				// then added in full to both amounts, not proportioned.
				_retrib_ccnl_pt_naked = _retrib_ccnl_ft_naked.multiply(__parttime);
			}
			retrib_ccnl_ft_naked = _retrib_ccnl_ft_naked;
			retrib_ccnl_ft = addElementi(_retrib_ccnl_ft_naked); 
			retrib_ccnl_pt = addElementi(_retrib_ccnl_pt_naked);
			if (coeff != null) {						
				if (pos_sub.isLavoratoreDomicilio()) {					
					// Home workers take the hourly divisor from the cedolino's static coefficient
					// and fall back to Lavdomestico.GG_MESE_LAVDOM when no daily divisor is set.
					hh_per_mese_mensiliz =  it.galrodor.paghe.logic.cedolino.Cedolino.getCoeffOrarioStatic(getPosizioneSub());
					gg_per_mese_mensiliz = coeff.getGiornaliero();
					if (gg_per_mese_mensiliz == null) {
						gg_per_mese_mensiliz = Lavdomestico.GG_MESE_LAVDOM;
					}
				} else {
					hh_per_mese_mensiliz = coeff.getOrario();
					gg_per_mese_mensiliz = coeff.getGiornaliero();
				}
			}
			if (retrib_ccnl_ft != null) {
				// in mancanza di unità di misura il contratto è considerato in misura mensile {IDUM = 4}
				if (idum_ccnl == 0) {
					idum_ccnl = 4;
				}
				int id_tipo_calcolo = getPosizioneSub().getIdtipocalcolo().shortValue();
				switch (idum_ccnl) {
				case 1:
					initCcnlAOre(id_tipo_calcolo);
					break;
				case 2:
					initCcnlAGiorni(id_tipo_calcolo);
					break;
				case 3:
					initCcnlASett(id_tipo_calcolo);
					break;
				case 4:
					initCcnlAMese(id_tipo_calcolo);
					break;
				default:
					// Ids other than 1 to 4 are rejected; the exception is shown as a warning
					// below.
					throw new RuntimeException("Situazione non prevista, contratto espresso in misura " + idum_ccnl);
				}
			} else {
				it.galrodor.swing.Global.showWarning("Attenzione la retribuzione globale mensile \u00e8 nulla");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			Global.showWarning(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	


	/**
	 * Contratto espresso in misura mensile
	 */
	private void initCcnlAMese(int id_tipo_calcolo) {
		// The contract amount is already monthly, so it is copied as is; the hourly rate is
		// derived first and each calculation type decides how daily rates follow.
		retrib_mese_ft = retrib_ccnl_ft;
		retrib_mese_ft_naked = retrib_ccnl_ft_naked;
		Money retrib_hh = null;
		Money retrib_hh_naked = null;
		if (hh_per_mese_mensiliz != null) {
			// Example: 1600 over 173 monthly hours gives about 9.25 per hour. Days are
			// recalculated only on this path and only when isCorreggiDivisori is true.
			retrib_hh = retrib_ccnl_ft.divide(hh_per_mese_mensiliz);
			retrib_hh_naked = retrib_ccnl_ft_naked.divide(hh_per_mese_mensiliz);
			if (isCorreggiDivisori()) {
				gg_per_mese_mensiliz = ricalcolaDivisoreGg();
			}
		} else {
			// orario settimanale
			BigDecimal hh_gg_teorichePerRetrib = coeff.getOresettimana().divide(coeff.getGiornisettimana(), MathUtils.defaultContext);
			BigDecimal hh_gg_teoriche_per_effet_fulltime = coeff.getOreGiornoTeroichePerRetribuzioneFt(getPosizioneSub());
			// Without an hourly divisor the hourly rate goes through the daily one, e.g. 1600 / 26
			// days = 61.54, then / 8 theoretical hours = 7.69.
			Money retrib_gg = retrib_ccnl_ft.divide(gg_per_mese_mensiliz);
			retrib_hh = retrib_gg.divide(hh_gg_teoriche_per_effet_fulltime);
			Money retrib_gg_naked = retrib_ccnl_ft_naked.divide(gg_per_mese_mensiliz);
			retrib_hh_naked = retrib_gg_naked.divide(hh_gg_teoriche_per_effet_fulltime);
		}
		// Type 3 divides by the monthly days, replaces the hourly rate with daily / theoretical
		// hours, and rejects mixed part-time.
		if (id_tipo_calcolo == 3) {
			retrib_gg_ft = retrib_ccnl_ft.divide(gg_per_mese_mensiliz);
			BigDecimal hh_gg = coeff.getOreGiornoTeroichePerRetribuzioneFt(getPosizioneSub());
			this.retrib_hh = retrib_gg_ft.divide(hh_gg);
			if (pt_orizzont) {
				retrib_gg_pt = retrib_ccnl_pt.divide(gg_per_mese_mensiliz);
			} else if (pt_misto) {
				throwPtError(id_tipo_calcolo);
			} else {
				retrib_gg_pt = retrib_gg_ft;
			}
		} else if (id_tipo_calcolo == 4) {
			this.retrib_hh = retrib_hh;
			BigDecimal hh_gg_teoriche = coeff.getOreGiornoTeroichePerRetribuzioneFt(getPosizioneSub());
			retrib_gg_ft = retrib_hh.multiply(hh_gg_teoriche);
			if (pt_orizzont) {
				// The part-time daily rate is proportioned from the naked hourly rate, then the
				// elements divided by the monthly days are added unproportioned: 8.67 × 8 × 0.5 =
				// 34.68, plus 100 / 26 = 3.85, gives 38.53.
				retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_hh_naked.multiply(hh_gg_teoriche), __parttime);												
				retrib_gg_pt = MathUtils.sumWithNull(retrib_gg_pt, sumElementi(gg_per_mese_mensiliz));
			} else if (pt_misto) {
				// Mixed part-time has no daily part-time rate under type 4.
				retrib_gg_pt = null;
			} else {
				// SE !pt_orizzont ALLORA...
				retrib_gg_pt = retrib_gg_ft;
			}
		} else if (id_tipo_calcolo == 2) {
			//Devono lavorare a full time
			this.retrib_hh = retrib_hh;
			BigDecimal hh_gg_teoriche = coeff.getOreGiornoTeroichePerRetribuzioneFt(getPosizioneSub());
			// Type 2 builds the daily rate from hourly × theoretical hours and rejects both
			// vertical and mixed part-time.
			retrib_gg_ft = this.retrib_hh.multiply(hh_gg_teoriche);
			if (!pt_verticale && !pt_misto) {
				if (pt_orizzont) {
					retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_hh_naked.multiply(hh_gg_teoriche), __parttime);					
					retrib_gg_pt = MathUtils.sumWithNull(retrib_gg_pt, sumElementi(gg_per_mese_mensiliz));
				} else {
					// !pt_verticale ALLORA...
					retrib_gg_pt = retrib_gg_ft;
				}
			} else {
				// pt_verticale oppure pt_misto
				throwPtError(id_tipo_calcolo);
			}
		} else if (id_tipo_calcolo == 1) {
			// Type 1 divides by the monthly days and keeps the hourly rate derived above.
			retrib_gg_ft = retrib_ccnl_ft.divide(gg_per_mese_mensiliz);
			this.retrib_hh = retrib_hh;
			if (pt_orizzont) {
				retrib_gg_pt = retrib_ccnl_pt.divide(gg_per_mese_mensiliz);
			} else if (pt_misto || pt_verticale) {
				// pt_misto oppure pt_verticale
				throwPtError(id_tipo_calcolo);
			} else {
				// NEL CASO IN CUI NON SIANO STATI SETTATI I FLAG DI parttime
				retrib_gg_pt = retrib_gg_ft;
			}
		} else {
			// Any other calculation type is not accepted for a monthly contract.
			throwTipoCalcoloError(id_tipo_calcolo);
		}
	}

	

	/**
	 * Contratto espresso in misura giornaliera
	 */
	private void initCcnlAGiorni(int id_tipo_calcolo) {
		BigDecimal ggMese = coeff.getGiornaliero();
		// Monthly amount is the daily amount times the monthly days, e.g. 60 × 26 = 1560; only
		// type 3 is accepted.
		retrib_mese_ft = retrib_ccnl_ft.multiply(ggMese);
		retrib_mese_ft_naked = retrib_ccnl_ft_naked.multiply(ggMese);
		if (id_tipo_calcolo == 3) {
			if (pt_orizzont) {
				retrib_gg_ft = retrib_ccnl_ft;
				retrib_gg_pt = retrib_ccnl_pt;
			} else if (pt_misto) {
				throwPtError(id_tipo_calcolo);
			} else {
				// se !pt_misto ALLORA...
				retrib_gg_ft = retrib_ccnl_ft;
				retrib_gg_pt = retrib_ccnl_ft;
			}
			// Hourly rate is the full-time daily rate over the theoretical full-time hours per
			// day, plus the elements spread over the same hours.
			BigDecimal hh_gg_teoriche_per_effet_fulltime = coeff.getOreGiornoTeroichePerRetribuzioneFt(getPosizioneSub());
			retrib_hh = retrib_gg_ft.divide(hh_gg_teoriche_per_effet_fulltime);
			retrib_hh = MathUtils.sumWithNull(retrib_hh, sumElementi(hh_gg_teoriche_per_effet_fulltime));
		} else {
			throwTipoCalcoloError(id_tipo_calcolo);
		}
	}

	private void initCcnlAOre(int id_tipo_calcolo) {
		if (coeff.getOrario() != null) {
			// retrib_ccnl_ft oraria -> retrib_mese_ft mensile
			retrib_mese_ft = retrib_ccnl_ft.multiply(coeff.getOrario());
			retrib_mese_ft_naked = retrib_ccnl_ft_naked.multiply(coeff.getOrario());
		} else {
			BigDecimal hhSett = coeff.getOresettimana();
			BigDecimal ggSett = coeff.getGiornisettimana();
			if (MathUtils.isGreaterThanZero(hhSett) && MathUtils.isGreaterThanZero(ggSett)) {
				BigDecimal settAnno = new BigDecimal(365).divide(new BigDecimal(7), MathUtils.defaultContext);
				// Otherwise weekly hours × 365/7 weeks / 12 months: 10 × 40 × 52.142857 / 12 ≈
				// 1738.10. If either weekly value is not positive the monthly fields are left
				// unchanged.
				retrib_mese_ft = retrib_ccnl_ft.multiply(hhSett).multiply(settAnno).divide(new BigDecimal(12));
				retrib_mese_ft_naked = retrib_ccnl_ft_naked.multiply(hhSett).multiply(settAnno).divide(new BigDecimal(12));
			}
		}
		// Only type 4 is accepted: the contract amount is the hourly rate and the daily rate is
		// hourly × theoretical hours.
		if (id_tipo_calcolo == 4) {
			retrib_hh = retrib_ccnl_ft;
			BigDecimal hh_gg_teoriche_per_effet_fulltime = coeff.getOreGiornoTeroichePerRetribuzioneFt(getPosizioneSub());
			retrib_gg_ft = retrib_hh.multiply(hh_gg_teoriche_per_effet_fulltime);
			if (pt_misto) {
				retrib_gg_pt = null;
			} else if (pt_orizzont) {
				// Horizontal part-time scales the daily rate, e.g. 80 × 0.5 = 40; mixed part-time
				// gets no daily part-time rate.
				retrib_gg_pt = Retribuzione0.proporzionaAlParttime(retrib_gg_ft, __parttime);
			} else {
				retrib_gg_pt = retrib_gg_ft;
			}
		} else {
			throwTipoCalcoloError(id_tipo_calcolo);
		}
	}

	@Override
	protected Money getImportoTotPosContrattIndivi() {
		// Sums every individual-contract element except those with voce 70 or 71, the complement
		// of sumElementi; null when the list is null or empty.
		Money tot = null;
		List<Posizionecontrattindividuale> list = getPosizioneSub().getContrattIndividElements();
		if (list != null && list.size() > 0) {
			tot = Money.euro();
			for (Posizionecontrattindividuale elem : list) {
				BigDecimal importo = elem.getImporto();	
				Contrattovoce voce = elem.getToContrattovoce();			
				int idVoce = Conversion.toInt(voce.getIdvoce());
				if (idVoce != Contrattovoce.ID_VOCE_NOPT_70) {	
					if (idVoce != Contrattovoce.ID_VOCE_NOPT_71) {
						tot = tot.addWithNull(Money.euro(importo));					
					} 
				}
			}
		}
		return tot;
	}
	
	@Override
	public Money getRetribGlobaleDiFattoMensileFtPc() {
		// Part-time is applied to the naked monthly amount only, then the elements are added in
		// full.
		Money retrib = it.galrodor.paghe.logic.cedolino.Cedolino._applicaPtContrattuale(getPosizioneSub(), retrib_mese_ft_naked);			
		retrib = addElementi(retrib);
		return retrib;
	}
	
	private Money addElementi(Money retrib) {
		return addElementi(retrib, Consts.UNO);
	}	
	
	private Money addElementi(Money retrib, BigDecimal bd) {
		Money retribAgg = sumElementi(bd);
		retrib = Money.addWithNull(retrib, retribAgg);
		return retrib;
	}
	
	/**
	 * Sums only the voce 70/71 elements and divides the total by bd, giving a per-day or per-hour
	 * share when bd is a day or hour divisor.
	 */
	private Money sumElementi(BigDecimal bd) {
		Money retribAgg = Money.euro();
		List<Posizionecontrattindividuale> list = getPosizioneSub().getContrattIndividElements();
		if (list != null && list.size() > 0) {
			for (Posizionecontrattindividuale elem : list) {
				BigDecimal importo = elem.getImporto();	
				Contrattovoce voce = elem.getToContrattovoce();			
				int idVoce = Conversion.toInt(voce.getIdvoce());
				if (idVoce == Contrattovoce.ID_VOCE_NOPT_70 || idVoce == Contrattovoce.ID_VOCE_NOPT_71) {
					retribAgg = Money.addWithNull(Money.euro(importo), retribAgg); 					
				}
			}
		}
		retribAgg = retribAgg.divide(bd);
		return retribAgg;
	}
	
}

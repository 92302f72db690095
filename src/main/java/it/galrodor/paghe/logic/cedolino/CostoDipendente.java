/*
 * Computes an employee's labour cost over a time interval, split into gross pay, employer
 * contributions, accrued TFR and, optionally, the value of leave residues. getMapCostoLavoroTot
 * fetches the employee's Posizionesubordinato records for the interval. It asks getMapCostoLavoro
 * for a breakdown of each position and sums every item across positions. The breakdown for a
 * position reads payslip totals, social-security positions and the monthly TFR calculation. The
 * leave item prices residual rateo quantities at an hourly rate derived from the ordinary-pay
 * payslip element. Amounts are BigDecimal and may be null when no source value exists.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.Tiporateo;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CostoDipendente {

	private static final Logger LOGGER = Logger.getLogger(CostoDipendente.class.getName());

	/**
	 * Keys of the cost breakdown, each carrying a readable label returned by getDesc.
	 */
	public enum Index {
		COSTO_RETRIB_LORDA("Retribuzione lorda"), COSTO_CONTRIB_DAT("Contributi datore"), COSTO_TFR_ACCANT("Tfr accantonato"), COSTO_FERIE_PERMESSI("Ferie e permessi");

		private String desc = null;

		public String getDesc() {
			return desc;
		}

		Index(String desc) {
			this.desc = desc;
		}
	}

	/**
	 * Employee whose positions are loaded each time an interval total is requested.
	 */
	protected Subordinato sub = null;

	public CostoDipendente(Subordinato sub) {
		this.sub = sub;
	}

	/**
	 * 
	 * @param posSub
	 * @param includiFeriePermessi
	 * @param isUltimaPosizione  è richiesta per sapere se sommare o meno il costo dei residui rateo
	 * @param includiResiduoPrec
	 * @return
	 */
	private Map<Index, BigDecimal> getMapCostoLavoro(Posizionesubordinato posSub, boolean includiFeriePermessi, boolean isUltimaPosizione, boolean includiResiduoPrec) {

		BigDecimal costoRetribLorda = getTotRetribLorda(posSub);
		BigDecimal costoContribDat = getContributiDatore(posSub);
		BigDecimal costoTfrAccantonato = TfrMese.calcTfrAccantonatoMese(posSub);

		// LinkedHashMap keeps the items in the order retribution, contributions, TFR, leave, which
		// is the order callers see when iterating.
		Map<Index, BigDecimal> map = new LinkedHashMap<Index, BigDecimal>();
		map.put(Index.COSTO_RETRIB_LORDA, costoRetribLorda);
		map.put(Index.COSTO_CONTRIB_DAT, costoContribDat);
		map.put(Index.COSTO_TFR_ACCANT, costoTfrAccantonato);
		
		// The leave item is added only when requested and only for the last position, so the
		// residue cost enters the total once while the other three items are summed over every
		// position.
		if (includiFeriePermessi && isUltimaPosizione) {
			BigDecimal costoFeriePermessi = calcCostoRateiEPermessi(posSub, includiResiduoPrec);
			map.put(Index.COSTO_FERIE_PERMESSI, costoFeriePermessi);
		}

		return map;
	}

	/**
	 * Convenience overload that turns a calendar year into its TimeInterval and delegates.
	 */
	public Map<Index, BigDecimal> getMapCostoLavoroTot(int anno, boolean includiFeriePermessi, boolean includiResiduoPrec) {
		TimeInterval tiAnno = TimeInterval.factoryAnno(anno);
		return getMapCostoLavoroTot(tiAnno, includiFeriePermessi, includiResiduoPrec);
	}

	public Map<Index, BigDecimal> getMapCostoLavoroTot(TimeInterval ti, boolean includiFeriePermessi, boolean includiResiduoPrec) {
		Map<Index, BigDecimal> mapTot = new LinkedHashMap<Index, BigDecimal>();

		List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(sub, ti);
		// No positions in the interval yields an empty map rather than one holding zero or null
		// values.
		if (ListUtils.isNotEmpty(posSubList)) {
			int totPos = ListUtils.getSize(posSubList);
			int i = 0;
			for (Posizionesubordinato posSub : posSubList) {
				i++;
				// Only the last position in list order is flagged.
				boolean isUltimaPosizione = false;
				if (i == totPos) {
					isUltimaPosizione = true;
				}
				Map<Index, BigDecimal> mapPos = getMapCostoLavoro(posSub, includiFeriePermessi, isUltimaPosizione, includiResiduoPrec);
				for (Entry<Index, BigDecimal> entry : mapPos.entrySet()) {
					Index index = entry.getKey();
					BigDecimal importo = entry.getValue();
					BigDecimal prev = null;
					if (!mapTot.containsKey(index)) {
						mapTot.put(index, null);
					} else {
						prev = mapTot.get(index);
					}
					// Example: two positions with gross pay 1000 and 1200 give 2200 under
					// COSTO_RETRIB_LORDA; a key first met in a later position starts from null.
					mapTot.put(index, MathUtils.sumWithNull(prev, importo));
				}
			}
		}

		return mapTot;
	}

	/**
	 * Adds the gross pay of the monthly payslip and of the ultramonthly sheet; either may be
	 * missing, and sumWithNull combines whatever values exist.
	 */
	public BigDecimal getTotRetribLorda(Posizionesubordinato posSub) {
		BigDecimal retribLorda = null;
		BigDecimal retribLorda2 = null;
		Cedolino cedolino = posSub.getToCedolinoMensile();
		if (cedolino != null) {
			retribLorda = cedolino.getTotaleretriblorda();
		}
		Cedolino foglioUltramensile = posSub.getToFoglioUltramensile();
		if (foglioUltramensile != null) {
			retribLorda2 = foglioUltramensile.getTotaleretriblorda();
		}
		return MathUtils.sumWithNull(retribLorda, retribLorda2);
	}

	/**
	 * Sums the employer-side contribution totals of every standard and every other social-security
	 * position linked to the worker's position; the result stays null when both lists are empty.
	 */
	public BigDecimal getContributiDatore(Posizionesubordinato posSub) {
		BigDecimal contribDatTot = null;
		Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
		List<Posizioneprevidenziale> posPrevList = Posizioneprevidenziale.getList(posLav);
		if (ListUtils.isNotEmpty(posPrevList)) {
			for (Posizioneprevidenziale posPrev : posPrevList) {
				BigDecimal contribDatore = posPrev.getContribtotcaricodat();
				contribDatTot = MathUtils.sumWithNull(contribDatTot, contribDatore);
			}
		}
		List<Posizioneprevidenzialealtro> posPrevAltroList = Posizioneprevidenzialealtro.getList(posLav);
		if (ListUtils.isNotEmpty(posPrevAltroList)) {
			for (Posizioneprevidenzialealtro posPrevAltro : posPrevAltroList) {
				BigDecimal contribAltroDatore = posPrevAltro.getContribtotcaricodat();
				contribDatTot = MathUtils.sumWithNull(contribDatTot, contribAltroDatore);
			}
		}
		return contribDatTot;
	}

	/**
	 * Calcola il costo dovuto ai residui permessi
	 * 
	 * @param posSub
	 * @param includiResiduoPrec
	 * @return
	 */
	public BigDecimal calcCostoRateiEPermessi(Posizionesubordinato posSub, boolean includiResiduoPrec) {
		BigDecimal costo = null;
		// Keyed by rateo type, so a second Posizionerateo of the same type replaces the first
		// one's cost instead of adding to it.
		Map<Tiporateo, BigDecimal> map = new HashMap<Tiporateo, BigDecimal>();

		List<Tiporateo> list = Tiporateo.getAll();
		// Returns null when the type list is null, when the position has no contract rateo, or
		// when no rateo yields a quantity.
		if (list != null) {
			Contrattorateo rateo = posSub.getToContrattorateo();
			if (rateo != null) {
				List<Posizionerateo> ratei = Posizionerateo.getList(posSub);
				if (ratei != null) {
					for (Posizionerateo posRateo : ratei) {
						Short idUm = posRateo.getIdunitamisura();
						
						BigDecimal _maturato = posRateo.getMaturatoInMese();
						BigDecimal goduto = posRateo.getGodutoInMese();
						BigDecimal liquidato = posRateo.getLiquidatoMese();
						BigDecimal residuo = posRateo.getResiduo();
						// With includiResiduoPrec, the total residue from getResiduoTot replaces
						// the plain residue.
						if (includiResiduoPrec) {
							residuo = posRateo.getResiduoTot();
						}

						Quantita3 q3 = Quantita3.factory(residuo, idUm, posSub);
						if (q3 != null) {
							BigDecimal costoOra = getRetribOraria(posSub);
							// The residue is converted to hours before pricing; for example, 16
							// hours at an hourly rate of 12.50 give 200.00.
							BigDecimal costoRateo = MathUtils.multiplyWithNull(q3.toOre().getValore(), costoOra);
							map.put(posRateo.getToTiporateo(), costoRateo);
							
							// TODO: DEVO CONTROLLARE CHE TUTTE LE POSIZIONI SIANO REALMENTE DI DICEMBRE !!!
							
							if (MathUtils.isLessThanZero(costoRateo)) {
								// A negative cost is logged with the month's accrued, used and
								// paid-out amounts, but it is still kept in the map and summed.
								LOGGER.log(Level.WARNING, "Il lavoratore " + posSub.getToLavoratore().getCognome() + " nel mese di " + posSub.getMeseAnnoRiferimento() + " ha goduto più ratei " + posRateo.getDescrizione() + " di quelli maturati");
								LOGGER.log(Level.WARNING, "maturato: " + _maturato + " | goduto: " + goduto + " | liquidato: " + liquidato);
								LOGGER.log(Level.WARNING, "residuo db : " + posRateo.getResiduo());
								// Residue recomputed as accrued minus used minus paid out; it is
								// shown only in the log, for comparison with the stored value.
								BigDecimal residuoRicalcolato = MathUtils.subtractWithNull(_maturato, goduto, liquidato);
								LOGGER.log(Level.WARNING, "residuo ricalc : " + residuoRicalcolato);
								LOGGER.log(Level.WARNING, "---");
							}
						}
					}
				}
			}
			// Total of the per-type costs; null if the map is empty.
			for (Entry<Tiporateo, BigDecimal> entry : map.entrySet()) {
				costo = MathUtils.sumWithNull(costo, entry.getValue());
			}
		}

		return costo;
	}

	/**
	 * Derives the hourly rate from the ordinary-pay payslip element, or returns null when there is
	 * no such element.
	 */
	private BigDecimal getRetribOraria(Posizionesubordinato posSub) {
		BigDecimal retribOraria = null;
		CedolinoElemento cedElem = CedolinoElemento.getRetribordinaria(posSub);
		if (cedElem != null) {

			Integer idElemento = cedElem.getIdelemento();
			// For element ids 1102 and 1104, the element's base is taken directly as the hourly
			// rate.
			if ((idElemento != null) && ((idElemento == 1102) || (idElemento == 1104))) {
				retribOraria = cedElem.getBase();
			} else {
				BigDecimal retribGiorno = cedElem.getBase();

				Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
				BigDecimal oreGgMedie = coeff.getOreMedieGgDaContrattoPt(posSub);
				// Otherwise the base is a daily amount: 80.00 a day over 8 average daily hours
				// from the contract coefficient gives 10.00 an hour, rounded by
				// MathUtils.defaultContext.
				retribOraria = retribGiorno.divide(oreGgMedie, MathUtils.defaultContext);
			}
		}
		return retribOraria;
	}
}

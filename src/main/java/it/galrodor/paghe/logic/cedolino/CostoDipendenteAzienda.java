/*
 * Builds labour-cost breakdowns for a company's employees over a time interval. The three public
 * getMapCostoLavoro methods each pick a set of subordinate workers in force: all of them, only
 * fixed-term or seasonal ones, or only open-ended ones. Each passes its list to getMap, which runs
 * a CostoDipendente per employee with the leave item always requested. sum collapses one breakdown
 * into a single amount.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CostoDipendente.Index;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CostoDipendenteAzienda {

	private Impresa impresa;

	public CostoDipendenteAzienda(Impresa impresa) {
		this.impresa = impresa;
	}

	/**
	 * The result is a HashMap keyed by Subordinato, so its iteration order is not that of subList,
	 * and a repeated employee keeps only its last breakdown; an empty or null list gives an empty
	 * map.
	 */
	public Map<Subordinato, Map<Index, BigDecimal>> getMap(List<Subordinato> subList, TimeInterval ti, boolean includiResiduoPrec) {
		Map<Subordinato, Map<Index, BigDecimal>> map2 = new HashMap<Subordinato, Map<Index, BigDecimal>>();

		if (ListUtils.isNotEmpty(subList)) {
			for (Subordinato subordinato : subList) {
				CostoDipendente costo = new CostoDipendente(subordinato);
				Map<Index, BigDecimal> map = costo.getMapCostoLavoroTot(ti, true, includiResiduoPrec);
				map2.put(subordinato, map);
			}
		}
		return map2;
	}

	/**
	 * Workers in force in the interval for which isSubordinato is true, in the order the company
	 * returns them.
	 */
	private List<Subordinato> getAllSub(TimeInterval ti) {
		List<Subordinato> subList = new ArrayList<Subordinato>();
		List<Lavoratore> lavList = impresa.getLavoratoriInForza(ti);
		if (ListUtils.isNotEmpty(lavList)) {
			for (Lavoratore lav : lavList) {
				if (lav.isSubordinato()) {
					Subordinato sub = lav.getToSubordinato();
					subList.add(sub);
				}
			}
		}
		return subList;
	}

	/**
	 * Same selection, kept only when isTempoDeterminatoOStagionale holds.
	 */
	private List<Subordinato> getAllSubTempoDet(TimeInterval ti) {
		List<Subordinato> subList = new ArrayList<Subordinato>();
		List<Lavoratore> lavList = impresa.getLavoratoriInForza(ti);
		if (ListUtils.isNotEmpty(lavList)) {
			for (Lavoratore lav : lavList) {
				if (lav.isSubordinato()) {
					Subordinato sub = lav.getToSubordinato();
					if (sub.isTempoDeterminatoOStagionale()) {
						subList.add(sub);
					}
				}
			}
		}
		return subList;
	}

	/**
	 * Same selection, kept only when isTempoIndeterminato holds.
	 */
	private List<Subordinato> getAllSubTempoIndet(TimeInterval ti) {
		List<Subordinato> subList = new ArrayList<Subordinato>();
		List<Lavoratore> lavList = impresa.getLavoratoriInForza(ti);
		if (ListUtils.isNotEmpty(lavList)) {
			for (Lavoratore lav : lavList) {
				if (lav.isSubordinato()) {
					Subordinato sub = lav.getToSubordinato();
					if (sub.isTempoIndeterminato()) {
						subList.add(sub);
					}
				}
			}
		}
		return subList;
	}

	public Map<Subordinato, Map<Index, BigDecimal>> getMapCostoLavoroTutti(TimeInterval ti, boolean includiResiduoPrec) {
		List<Subordinato> subList = getAllSub(ti);
		Map<Subordinato, Map<Index, BigDecimal>> map = getMap(subList, ti, includiResiduoPrec);
		return map;
	}

	public Map<Subordinato, Map<Index, BigDecimal>> getMapCostoLavoroTempoDet(TimeInterval ti, boolean includiResiduoPrec) {
		List<Subordinato> subList = getAllSubTempoDet(ti);
		Map<Subordinato, Map<Index, BigDecimal>> map = getMap(subList, ti, includiResiduoPrec);
		return map;
	}

	public Map<Subordinato, Map<Index, BigDecimal>> getMapCostoLavoroTempoIndet(TimeInterval ti, boolean includiResiduoPrec) {
		List<Subordinato> subList = getAllSubTempoIndet(ti);
		Map<Subordinato, Map<Index, BigDecimal>> map = getMap(subList, ti, includiResiduoPrec);
		return map;
	}

	/**
	 * Example: items 2200, 800 and 150 total 3150; an empty map gives null, not zero.
	 */
	public static BigDecimal sum(Map<Index, BigDecimal> mapTot) {
		BigDecimal costoTot = null;
		for (Entry<Index, BigDecimal> entry : mapTot.entrySet()) {
			BigDecimal importo = entry.getValue();
			costoTot = MathUtils.sumWithNull(costoTot, importo);
		}
		return costoTot;
	}
}

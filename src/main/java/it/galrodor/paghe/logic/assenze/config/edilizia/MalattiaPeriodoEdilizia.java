package it.galrodor.paghe.logic.assenze.config.edilizia;

import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodi;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodo;
import it.galrodor.paghe.logic.assenze.config.MalattiaPeriodoConfig;
import it.galrodor.paghe.logic.assenze.config.Rmg;
import it.galrodor.paghe.logic.cedolino.CedolinoEdilizia;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

/**
 * Usato da MalattiaPeriodi con MalattiaConfigEdilizia.
 *
 * Sulle ore di malattia retribuite del periodo riporta le quote dovute alla Cassa Edile
 * (maggiorazione, accantonamento per ferie e gratifica natalizia, permessi), con le stesse
 * aliquote del mese lavorato (CedolinoEdilizia.addElements).
 */
public class MalattiaPeriodoEdilizia extends MalattiaPeriodo {

	public MalattiaPeriodoEdilizia(MalattiaPeriodi periodi, MalattiaPeriodoConfig config) {
		super(periodi, config);
	}

	@Override
	public CedolinoElemento creaElementoCedolino(Rmg rmg, int progressivo) {
		// The base element is created first and returned unchanged; the Cassa Edile elements are
		// added alongside it.
		CedolinoElemento ced_elem = super.creaElementoCedolino(rmg, progressivo);
		CedolinoEdilizia edilizia = CedolinoEdilizia.getFrom(getCedolino());
		BigDecimal perc = getConfig().getPercRetribuz();
		// Outside a CedolinoEdilizia, or for an unpaid period such as carenza below the
		// thresholds, no quota is reported.
		if (edilizia != null && MathUtils.isGreaterThanZero(perc)) {
			BigDecimal hh = getCalcolo().getAssenza().getOreAssenzaEffettiveTot(getCedolino().getOrario(), getPeriodoNelMese());
			// Paga oraria riconosciuta nel periodo, es. 10,00 al 50% di carenza = 5,00
			Money retrib_hh = getCalcolo().getRetribOraria().multiply(perc);
			// Rates and element ids depend on the kind of worker: Ferrara uses its own ids 7534
			// and 7529, while the other two cases share 7524.
			if (edilizia.isCedaiierOSimili()) {
				createElementoCe(7524, hh, retrib_hh, CedolinoEdilizia.BD_1000_MAGGIORAZIONE, progressivo);
				createElementoCe(7537, hh, retrib_hh, CedolinoEdilizia.BD_1000_ACCANTONAMENTO, progressivo);
			} else if (edilizia.isFerrara()) {
				createElementoCe(7534, hh, retrib_hh, CedolinoEdilizia.BD_1540_MAGGIORAZIONE, progressivo);
				createElementoCe(7529, hh, retrib_hh, CedolinoEdilizia.BD_1135_ACCANTONAMENTO, progressivo);
			} else {
				createElementoCe(7524, hh, retrib_hh, CedolinoEdilizia.BD_1850_MAGGIORAZIONE, progressivo);
				createElementoCe(7523, hh, retrib_hh, CedolinoEdilizia.BD_1420_ACCANTONAMENTO, progressivo);
			}
			// The permits quota applies in every case except isCedaiierOSimili, Ferrara included.
			if (!edilizia.isCedaiierOSimili()) {
				createElementoCe(7525, hh, retrib_hh, CedolinoEdilizia.BD_0495_PERMESSI, progressivo);
			}
		}
		return ced_elem;
	}

	/**
	 * Elemento a ore (unita' 1): quantita' le ore del periodo, importo la paga oraria per
	 * l'aliquota. Es. 24 h x (10,00 x 0,1850) = 44,40. Se l'elemento esiste gia' (periodo
	 * precedente) le ore e l'importo si sommano.
	 */
	private void createElementoCe(int idelem, BigDecimal hh, Money retrib_hh, BigDecimal aliquota, int progressivo) {
		Money importo = retrib_hh.multiply(aliquota);
		// Ids are fixed per quota, so all periods of the month with the same progressivo end up in
		// one element.
		if (getCalcolo().exist(idelem, progressivo)) {
			getCalcolo().addToExistingElement(idelem, hh, 1, importo, progressivo);
		} else {
			getCalcolo()._createElemento(idelem, hh, 1, progressivo).setImportoAsMoney(importo);
		}
	}

}

/*
 * Reads and writes the persistent payslip row and its elements for one worker position and sheet
 * type. Gross pay for the sheet is derived in fetchRetribLorda as filtered specific earnings minus
 * specific deductions. The result is cached in retrib__lorda_foglio together with the bCalled
 * flag, and getTotRetribLorda throws until fetchRetribLorda or storeTotaleLordo has run. Static
 * helpers sum net or gross totals over all payslips of a position. Most writes go through commit,
 * which stamps the last-modified time before committing the connection.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe astratta che fornisce metodi per accedere allo storage dei dati
 *
 */
public abstract class CedolinoStore extends CedolinoBase2 {

	private static final Logger LOGGER = Logger.getLogger(CedolinoStore.class.getName());

	/**
	 * Used by fetchRetribLorda and getTrattenuteSpecifiche as the rounding flag passed to
	 * CedolinoElemento.getTot, so changing it changes both the gross pay and the deduction totals.
	 */
	public boolean bRoundBeforeSum = true; // esterna l'arrotondamento all'iterazione sui cedolinoelemento
	/**
	 * Cached result of the last fetchRetribLorda call; it is meaningful only once bCalled is true.
	 */
	private Money retrib__lorda_foglio = Money.euro();

	// Indica se fetchRetribLorda() è già stato invocato
	protected boolean bCalled = false;

	/**
	 * Binds this payslip to the persistent row for its position and sheet type idtipo, creating
	 * the row through getOrCreate when none exists, and records idtipo as the sheet type.
	 */
	public void initDbEntity(final int idtipo) {
		final it.galrodor.paghe.logic.paghe.Cedolino dbentity = it.galrodor.paghe.logic.paghe.Cedolino.getOrCreate(this.getPosizioneLavoratore(), idtipo);
		this.setDataEntity(dbentity);
		this.setIdTipoFoglio(idtipo);
	}

	/**
	 * Returns the stored net total, or zero euros when there is no entity or its total is null, so
	 * callers never receive null.
	 */
	public Money fetchTotRetribErogataNetta() {
		BigDecimal result = Consts.BD_ZERO;
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = this.getDbEntityCedolino();
		if ((_dbentitycedolino != null) && (_dbentitycedolino.getTotaleretribnetta() != null)) {
			result = _dbentitycedolino.getTotaleretribnetta();
		}
		return Money.euro(result);
	}

	/**
	 * Sums totaleretribnetta across every payslip of the position. The sum starts from null, so a
	 * position with no payslips yields null rather than zero.
	 */
	public static BigDecimal getTotNetto(final Posizionelavoratore pos_lav) {
		BigDecimal tot_mese = null;
		// Somma il totale mensile prendendo i valori dal cedoliniTestata
		final List<it.galrodor.paghe.logic.paghe.Cedolino> cedolini = it.galrodor.paghe.logic.paghe.Cedolino.getList(pos_lav);
		for (final it.galrodor.paghe.logic.paghe.Cedolino c : cedolini) {
			final BigDecimal c_retrib_netta = c.getTotaleretribnetta();
			tot_mese = MathUtils.sumWithNull(tot_mese, c_retrib_netta);
		}
		return tot_mese;
	}

	/**
	 * Same fold as getTotNetto, applied to totaleretriblorda.
	 */
	public static BigDecimal getTotLordo(final Posizionelavoratore pos_lav) {
		BigDecimal tot_mese = null;
		// Somma il totale mensile prendendo i valori dal cedoliniTestata
		final List<it.galrodor.paghe.logic.paghe.Cedolino> cedolini = it.galrodor.paghe.logic.paghe.Cedolino.getList(pos_lav);
		for (final it.galrodor.paghe.logic.paghe.Cedolino c : cedolini) {
			final BigDecimal c_retrib_lorda = c.getTotaleretriblorda();
			tot_mese = MathUtils.sumWithNull(tot_mese, c_retrib_lorda);
		}
		return tot_mese;
	}

	/**
	 * Returns zero euros when there is no entity, and Money.euro() when the entity exists but its
	 * gross total is null.
	 */
	public Money fetchTotRetribErogataLorda() {
		Money m = Money.euro();
		BigDecimal bd = Consts.BD_ZERO;
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = this.getDbEntityCedolino();
		if (_dbentitycedolino != null) {
			bd = _dbentitycedolino.getTotaleretriblorda();
		}
		if (bd != null) {
			m = Money.euro(bd);
		}
		return m;
	}

	/**
	 * Writes the amount m into the default element that getOrCreateDefault returns for this
	 * payslip and dato, marks it as calculated and clears its quantity. A null m leaves the
	 * previous amount in place, and nothing is committed when no element is returned.
	 */
	protected void addElementContribInpsLav(final Money m, final Datoretributivo dato) {
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = this.getDbEntityCedolino();
		final CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 2701, 9);
		if (ced_elem != null) {
			ced_elem.setCalcolato(Consts.SHORT_TRUE);
			if (m != null) {
				ced_elem.setImporto(m.getValue());
			}
			ced_elem.setQuantita(null);
			this.commit();
		}
	}

	/**
	 * Recomputes gross pay, which also sets bCalled, and saves it on the entity. It commits
	 * directly through the connection, so unlike commit() it does not update ultimamodifica; a
	 * null entity would fail here.
	 */
	protected void storeTotaleLordo() {
		final BigDecimal bd = this.fetchRetribLorda();
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentity = this.getDbEntityCedolino();
		_dbentity.setTotaleretriblorda(bd);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Fornisce il totale delle trattenute specifiche
	 */
	public Money getTrattenuteSpecifiche(final boolean escludiTrattenuteInAvere) {
		// Uses the instance rounding flag rather than one supplied by the caller.
		final Money result = this.fetchTotElementiTrattenuteEsclusiContributi(this.bRoundBeforeSum, escludiTrattenuteInAvere);
		return result;
	}

	public Money getTotRetribLorda() {
		// Guards against reading the cached field before any gross pay has been computed.
		if (!this.bCalled) {
			throw new RuntimeException("Il metodo può essere utilizzato solo dopo aver invocato fetchRetribLorda() ovvero storeTotaleLordo() ");
		}
		return this.retrib__lorda_foglio;
	}

	public BigDecimal fetchRetribLorda() {
		// Retribuzione lorda del foglio = competenze specifiche meno trattenute specifiche
		int idtipofoglio = this.getIdTipoFoglio();
		BigDecimal bd = null;
		// Earnings exclude net-based items and skipped elements, and deductions exclude those in
		// avere. Example: earnings of 1500.00 and deductions of 200.00 give a gross pay of
		// 1300.00.
		Money tot_competenze_no_voci_su_netto = this.fetchTotCompetenzeSpecifiche(idtipofoglio, bRoundBeforeSum, false, true, false);
		Money trattenute_specifiche = this.getTrattenuteSpecifiche(true);
		this.retrib__lorda_foglio = Money.subtractWithNull(tot_competenze_no_voci_su_netto, trattenute_specifiche);
		if (retrib__lorda_foglio != null) {
			bd = this.retrib__lorda_foglio.getValue();
		}
		// Set even when the subtraction gives null, so getTotRetribLorda can then return null.
		this.bCalled = true;
		return bd;
	}

	/**
	 * Estrae il totale delle competenze specifiche del foglio indicato
	 */
	public Money fetchTotCompetenzeSpecifiche(final int idtipofoglio, final boolean bRoundBeforeSum, final boolean bIncludiCompetenzeSuNetto,
			final boolean soloRetribNelVeroSensoDelalParola, final boolean includiVersamSkipped) {
		final boolean bIncludiFigurativiCheCostituisconoReddito = false;
		Money tot = Money.euro();
		final List<CedolinoElemento> elementiFiltered = new ArrayList<CedolinoElemento>();
		List<CedolinoElemento> elementiSkipped = new ArrayList<CedolinoElemento>();

		final List<CedolinoElemento> elementi = CedolinoElemento.fetchCompetenzeArrayFast(this.getPosizioneLavoratore(), idtipofoglio, CedolinoElemento.Tipo.LORDO_PER_COMP_OR_FIG);
		if (elementi != null) {
			for (final CedolinoElemento cedolinoElemento : elementi) {
				final boolean isImpIrpef = cedolinoElemento.isImpIrpef();
				final boolean isImpInps = cedolinoElemento.isImpInps();
				final boolean isInDrTipocausaleElemento = cedolinoElemento.isInDrTipocausaleElemento();
				boolean skip = false;
				final Integer idAssenza = cedolinoElemento.getIdassenza();
				// First skip rule, applied only when soloRetribNelVeroSensoDelalParola is set: an
				// absence element that is IRPEF-taxable but not INPS-taxable, and whose absence
				// type carries an INPS event, is left out.
				if ((idAssenza != null) && soloRetribNelVeroSensoDelalParola) {
					LOGGER.log(Level.WARNING, "idElemento: " + cedolinoElemento.getIdelemento() + " idAssenza: " + idAssenza);
					final Assenza assenza = Assenza.get(idAssenza);
					if (isImpIrpef) {
						if (!isImpInps) {
							if (assenza.getToTipoassenza().getIdinpsevento() != null) {
								skip = true;
							}
						}
					}
				}
				// Second skip rule, independent of the flags: any IRPEF-only element for which
				// isInDrTipocausaleElemento is true is also left out.
				if (!skip) {
					if (isImpIrpef) {
						if (!isImpInps) {
							if (isInDrTipocausaleElemento) {
								skip = true;
							}
						}
					}
				}
				// Skipped elements are kept so they can be added back below. Example: filtered
				// elements worth 1000 and a skipped one worth 50 give 1000, or 1050 when
				// includiVersamSkipped is true.
				if (!skip) {
					elementiFiltered.add(cedolinoElemento);
				} else {
					elementiSkipped.add(cedolinoElemento);
				}
			}
		}
		tot = CedolinoElemento.getTot(elementiFiltered, bRoundBeforeSum);
		// Net-based earnings are fetched and summed separately, and only on request.
		if (bIncludiCompetenzeSuNetto) {
			final List<CedolinoElemento> elementi2 = CedolinoElemento.fetchCompetenzeArrayFast(this.getPosizioneLavoratore(), idtipofoglio,
					CedolinoElemento.Tipo.NETTO_PER_COMP_OR_FIG);
			final Money tot2 = CedolinoElemento.getTot(elementi2, bRoundBeforeSum);
			tot = Money.sumWithNull(tot, tot2);
		}
		if (bIncludiFigurativiCheCostituisconoReddito) {
			final Money tot3 = this.fetchTotFigurativiCheCostituisconoReddito(bRoundBeforeSum);
			tot = Money.sumWithNull(tot, tot3);
		}
		if (includiVersamSkipped) {
			final Money totSkipped = CedolinoElemento.getTot(elementiSkipped, bRoundBeforeSum);
			tot = Money.sumWithNull(tot, totSkipped);
		}

		return tot;
	}

	public Money fetchTotElementiTrattenuteEsclusiContributi(final boolean bRoundBeforeSum, final boolean escludiTrattenuteInAvere) {
		Money tot = Money.euro();

		final List<CedolinoElemento> elementi = CedolinoElemento.fetchTrattenuteSpecificheEsclusiContributi(this.getPosizioneLavoratore(), this.getIdTipoFoglio(),
				escludiTrattenuteInAvere);
		// The list is fetched for this payslip's position and sheet type and then summed with the
		// caller's rounding flag.
		tot = CedolinoElemento.getTot(elementi, bRoundBeforeSum);

		return tot;
	}

	protected Money fetchTotFigurativiCheCostituisconoReddito(final boolean bRoundBeforeSum) {
		final List<CedolinoElemento> elementi3 = CedolinoElemento.fetchFigurativiArrayFast(this.getPosizioneLavoratore(), this.getIdTipoFoglio(),
				CedolinoElemento.Tipo.LORDO_PER_COMP_OR_FIG);
		final Money tot3 = CedolinoElemento.getTot(elementi3, bRoundBeforeSum, CedolinoElemento.Sumoption.ANCHE_FIGURATIVI_IMP_IRPEF);
		return tot3;
	}

	/**
	 * Restituisce il totale dei figurativi che costituiscono reddito per la posizione indicata, su tutti i tipi di foglio
	 */
	public static BigDecimal _getTotFigurativiCheCostituisconoReddito(final Posizionelavoratore pos_lav, final boolean alwaysRounBeforeSum) {
		// Same fetch and sum options as fetchTotFigurativiCheCostituisconoReddito, with -1 in
		// place of this payslip's sheet id.
		final List<CedolinoElemento> elementi3 = CedolinoElemento.fetchFigurativiArrayFast(pos_lav, -1, CedolinoElemento.Tipo.LORDO_PER_COMP_OR_FIG);
		final Money tot3 = CedolinoElemento.getTot(elementi3, alwaysRounBeforeSum, CedolinoElemento.Sumoption.ANCHE_FIGURATIVI_IMP_IRPEF);
		return Money.toBigDecimal(tot3);
	}

	public void commit() {
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentity = this.getDbEntityCedolino();
		commit(_dbentity);
	}

	/**
	 * Commits even when the entity is null, logging only a warning, so pending changes on the
	 * connection are still saved.
	 */
	public static void commit(final it.galrodor.paghe.logic.paghe.Cedolino _dbentity) {
		if (_dbentity != null) {
			_dbentity.setUltimamodifica(DateUtils.getTodayTimestamp());
		} else {
			LOGGER.log(Level.WARNING, "dbentity is null");
		}
		CayennePoConnection.myCommit(0);
		final String logtext = "<Committed>";
		LOGGER.log(Level.INFO, logtext);
	}

	/**
	 * Sets ultimaelaborazione without committing, so the change is saved only by a later commit; a
	 * null entity would fail here.
	 */
	protected void updateTimestamp() {
		final it.galrodor.paghe.logic.paghe.Cedolino _dbentity = this.getDbEntityCedolino();
		_dbentity.setUltimaelaborazione(DateUtils.getTodayTimestamp());
	}

}

/*
 * Maps one accrual (rateo) row of a worker's monthly position, stored in table POSIZIONERATEO, and
 * holds the bookkeeping for it. Static helpers load rows by position and type id through SQL
 * templates run by CayennePoConnection, and create missing rows. Instance methods compute the
 * monthly matured amount from a contract rate value, carry residuals forward from the previous
 * month or year, and total a year by walking every row of the same worker and type up to the
 * current month. Amounts are wrapped in Quantita3 together with the unit id and the subordinate
 * position, so they can be converted between hours and days. getOrCreate, delete, toGiorni and
 * toOre commit straight away through myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.Quantita0;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.auto._Posizionerateo;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The stored columns (goduto, maturato, liquidato, residuo, annoprecedente, escluso, unit id) come
 * from the _Posizionerateo superclass; this subclass adds lookups, calculations and formatting,
 * reaching the subordinate position through getToPosizionesubordinato on each use.
 */
public class Posizionerateo extends _Posizionerateo implements IDoDeletable, IDataObject {

	private static final Logger LOGGER = Logger.getLogger(Posizionerateo.class.getName());
	public static final boolean STESSA_UM_CEDOLINO_E_DATI_STATISTICI = true;
	public static final boolean STESSA_UM_CEDOLINO_E_DB_QUANDO_LIQUIDATI = false;
	public static final boolean STESSA_UM_CEDOLINO_SU_COMPETENZE_QUANDO_LIQUIDATI = true;

	/**
	 * Returns null when posSub is null; otherwise every row of that position, sorted by type id,
	 * with the position id concatenated into the SQL text.
	 */
	public static List<Posizionerateo> getList(final Posizionesubordinato posSub) {
		List<Posizionerateo> list = null;
		if (posSub != null) {
			final Integer idPos = posSub.getIdposizione();
			final String query = "SELECT * FROM " + "POSIZIONERATEO" + " WHERE IDPOSIZIONE = " + idPos + " ORDER BY IDTIPORATEO";
			final SQLTemplate selectQuery = new SQLTemplate(Posizionerateo.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Returns the first row that matches the position and type id, or null when pos_lav is null or
	 * no row matches; if several rows share the pair, only the first returned by the query is
	 * used.
	 */
	public static Posizionerateo get(final Posizionelavoratore pos_lav, final int idtiporateo) {
		Posizionerateo rateo = null;
		if (pos_lav != null) {
			final Integer idposizione = pos_lav.getIdposizione();
			final String query = "SELECT * FROM " + "POSIZIONERATEO" + " WHERE IDPOSIZIONE = " + idposizione + " AND IDTIPORATEO = " + idtiporateo;
			final SQLTemplate selectQuery = new SQLTemplate(Posizionerateo.class, query);
			final List<Posizionerateo> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				rateo = list.get(0);
			}
		}
		return rateo;
	}

	/**
	 * A null type gives null; otherwise delegates to the id-based overload with the type's short
	 * id, which must be non-null.
	 */
	public static Posizionerateo get(final Posizionelavoratore pos_lav, final Tiporateo tipo) {
		Posizionerateo p = null;
		if (tipo != null) {
			final Short idtipo = tipo.getIdtiporateo();
			p = get(pos_lav, idtipo.shortValue());
		}
		return p;
	}

	@Override
	public String toString() {
		// Needs both the type and the worker-position relationships to be set, because it
		// dereferences them without checks.
		return getDescrizione() + " (" + Unitamisura.toStringShort(getIdunitamisura()) + ") - " + getToPosizionelavoratore().toString();
	}

	public String getDescrizione() {
		String result = getToTiporateo().getDescrizione();
		return result;
	}

	/**
	 * Reuses an existing row for the pair and creates one only when none exists, so repeated calls
	 * do not duplicate rows. A null position throws; a null type only shows a warning and returns
	 * null. The commit below runs in every path that does not throw, and this is what persists a
	 * row that create has just registered.
	 */
	public static Posizionerateo getOrCreate(final Posizionelavoratore pos_lav, final Tiporateo tipo_rateo) {
		Posizionerateo p = null;
		if (pos_lav != null && tipo_rateo != null) {
			p = get(pos_lav, tipo_rateo);
			if (p == null) {
				p = create(pos_lav, tipo_rateo, null);
			}
		} else {
			if (pos_lav == null) {
				throw new RuntimeException("Situazione imprevista in " + Posizionerateo.class.getSimpleName() + ".getOrCreate(...)");
			} else {
				final String str = "Attenzione: Posizionelavoratore assente";
				Global.showWarning(str);
			}

		}
		CayennePoConnection.myCommit(0);
		return p;
	}

	/**
	 * Registers a new object in the shared data context and sets both the foreign-key ids and the
	 * relationship objects, so the row is consistent before the caller commits. Nothing is
	 * committed here. Any exception inside is printed and the partly filled object (or null) is
	 * returned.
	 */
	private static Posizionerateo create(final Posizionelavoratore pos_lav, final Tiporateo tiporateo, Unitamisura um) {
		Posizionerateo p = null;
		if (pos_lav != null && tiporateo != null) {
			try {
				p = CayennePoConnection.getDataContext().newObject(Posizionerateo.class);
				final Integer idpos = pos_lav.getIdposizione();
				p.setIdposizione(idpos);
				p.setToPosizionelavoratore(pos_lav);
				final Short idtipo = tiporateo.getIdtiporateo();
				p.setIdtiporateo(idtipo);
				p.setToTiporateo(tiporateo);
				// Unit id 0 is the default when no unit is passed; the matching Unitamisura is
				// then looked up from that id.
				Short idum = (short) 0;
				if (um != null) {
					idum = um.getIdunitamisura();
				} else {
					um = Unitamisura.get(idum.shortValue());
				}
				p.setIdunitamisura(idum);
				p.setToUnitamisura(um);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else {
			throw new RuntimeException("errore in " + Posizionerateo.class.getSimpleName() + ".create(...)");
		}
		return p;
	}

	/**
	 * Deletes and commits each row on its own, so a loop over several rows issues one commit per
	 * row.
	 */
	public static void delete(final Posizionerateo posrateo) {
		if (posrateo != null && canDelete(posrateo)) {
			CayennePoConnection.getDataContext().deleteObject(posrateo);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * pos must be non-null; every row returned by getPosizionerateoArrayNoCache goes through
	 * delete and its canDelete gate.
	 */
	public static void deleteAll(final Posizionelavoratore pos) {
		final List<Posizionerateo> list5 = pos.getPosizionerateoArrayNoCache();
		if (list5 != null) {
			for (final Posizionerateo posizionerateo : list5) {
				delete(posizionerateo);
			}
		}
	}

	public static boolean canDelete(final Posizionerateo posrateo) {
		return true;
	}

	/**
	 * Reads the previous month's row of the same type, looking only within the same year, and
	 * returns its current-year residual in that row's own unit, bound to the previous month's
	 * subordinate position. Returns null when there is no previous month in the year or no row of
	 * this type in it.
	 */
	public Quantita3 getResiduoPrecedenteSoloannoCorrente() {
		Quantita3 residuoQnt = null;
		final Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		if (pos_lav != null) {
			final Posizionelavoratore pos_lav_prec = pos_lav.getMesePrecedenteStessoAnno();
			if (pos_lav_prec != null) {
				final Tiporateo tiporateo = this.getToTiporateo();
				final Posizionerateo pos_rateo_prec = get(pos_lav_prec, tiporateo);
				if (pos_rateo_prec != null) {
					final BigDecimal residuo = pos_rateo_prec.getResiduoAnnoCorr();
					final Short idum = pos_rateo_prec.getIdunitamisura();
					residuoQnt = Quantita3.factory(residuo, idum.shortValue(), pos_lav_prec.getToPosizionesubordinato());
				}
			}
		}
		return residuoQnt;
	}

	/**
	 * Residual = previous residual + maturato − goduto − liquidato − escluso, where each term is
	 * applied only when it is greater than zero. Example: previous 10 days, maturato 2.17, goduto
	 * 1, liquidato and escluso 0 gives 11.17 days. liquidato here is the total column. If an
	 * exception occurs, the trace is printed and the value built so far is returned.
	 */
	public Quantita3 calcResiduoAnnoRispettoMesePrec() {
		Quantita3 residuo = null;
		try {
			final Quantita3 residuo_prec_qnt = this.getResiduoPrecedenteSoloannoCorrente();
			final BigDecimal goduto = this.getGodutoInMese();
			final BigDecimal maturato = this.getMaturatoInMese();
			final BigDecimal liquidato = this.getLiquidatoTot();
			final BigDecimal escluso = this.getEscluso();
			final Short idum = this.getIdunitamisura();
			final Posizionesubordinato posSub = this.getToPosizionesubordinato();
			final Quantita3 godutoQnt = Quantita3.factory(goduto, idum.shortValue(), posSub);
			final Quantita3 maturatoQnt = Quantita3.factory(maturato, idum.shortValue(), posSub);
			final Quantita3 liquidatoQnt = Quantita3.factory(liquidato, idum.shortValue(), posSub);
			final Quantita3 esclusoQnt = Quantita3.factory(escluso, idum.shortValue(), posSub);

			// Starts from a zero quantity in this row's unit, so a missing previous residual
			// leaves the sum at the monthly movements alone.
			residuo = Quantita3.factory(idum.shortValue(), posSub);
			if (residuo_prec_qnt != null) {
				residuo = Quantita3.add(residuo, residuo_prec_qnt);
			}
			if (MathUtils.isGreaterThanZero(maturato)) {
				residuo = Quantita3.add(residuo, maturatoQnt);
			}
			if (MathUtils.isGreaterThanZero(goduto)) {
				residuo = Quantita3.subtract(residuo, godutoQnt);
			}
			if (MathUtils.isGreaterThanZero(liquidato)) {
				residuo = Quantita3.subtract(residuo, liquidatoQnt);
			}
			if (MathUtils.isGreaterThanZero(escluso)) {
				residuo = Quantita3.subtract(residuo, esclusoQnt);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return residuo;
	}

	/**
	 * Returns null when crv is null or when isRateoDovuto rejects this month; otherwise returns
	 * the part-time-adjusted matured quantity.
	 */
	public Quantita3 calcRateoMaturato(final Contrattorateovalore crv, final it.galrodor.paghe.logic.cedolino.Cedolino ced) {
		Quantita3 maturato_qnt = null;
		if (crv != null && this.isRateoDovuto(ced)) {
			maturato_qnt = this.getMaturatoQnt(ced, crv);
		}
		return maturato_qnt;
	}

	/**
	 * Adjusts the contract rate for part-time first, then turns it into a quantity over the valid
	 * days of the month. The log line reads crv's units and the position's interval even when the
	 * rate is null.
	 */
	private Quantita3 getMaturatoQnt(final it.galrodor.paghe.logic.cedolino.Cedolino ced, final Contrattorateovalore crv) {
		Quantita3 maturato_qnt = null;
		final Posizionesubordinato pos_sub = this.getToPosizionesubordinato();
		final BigDecimal giorniRetrib = pos_sub.getGiorniRetribuiti();
		final BigDecimal oreRetrib = pos_sub.getOreRetribuite();
		final BigDecimal tasso_crv = calcRateoTasso(crv, this.getToPosizionesubordinato());
		if (tasso_crv != null) {
			maturato_qnt = this.calcDummy(ced, crv, tasso_crv, giorniRetrib, oreRetrib);
		}
		final String msg = "Calcolo il rateo '" + crv.getToTiporateo() + "' maturato su giorni " + pos_sub.getTimeInterval().countDaysBetween() + " con tasso " + tasso_crv
				+ " " + Unitamisura.toString(crv.getIdunitamisura1().shortValue()) + "/ " + Unitamisura.toString(crv.getIdunitamisura2().shortValue());
		LOGGER.log(Level.INFO, msg);
		return maturato_qnt;
	}

	/**
	 * Scales the contract rate to the part-time kind read from the InpsQualifica2 record. For rate
	 * units 2, 3 or 4, vertical or mixed part-time multiplies the rate by effective weekly work
	 * days divided by the contract's weekly days: 3 days out of 5 gives k = 0.6, so a rate of 2.17
	 * becomes 1.302. Horizontal part-time is left unchanged. For unit 1, every part-time kind
	 * multiplies by parttimeorario: 8 × 0.5 = 4 if the factor is 0.5. Any other unit id returns
	 * the rate unchanged.
	 */
	public static BigDecimal calcRateoTasso(final Contrattorateovalore crv, final Posizionesubordinato pos_sub) {
		BigDecimal tasso_crv = crv.getValore();
		final InpsQualifica2 q2 = pos_sub.getToInpsQualifica2();
		final int idum_tasso_crv = MathUtils.short2Int(crv.getIdunitamisura1());
		if (idum_tasso_crv == 2 || idum_tasso_crv == 3 || idum_tasso_crv == 4) {
			if (q2.isPartTimeOrizzontale()) {
				// nessun adeguamento per il part-time orizzontale
			}
			if (q2.isPartTimeVerticale() || q2.isPartTimeMisto()) {
				// Il tasso viene riproporzionato sui giorni di lavoro effettivi della settimana
				final Orario orario = pos_sub.getOrario();
				if (orario != null) {
					BigDecimal k = null;
					final int gg_sett_eff = orario.countGiorniDiLavoroSettimana(true);
					final Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
					final BigDecimal gg_sett = coeff.getGiornisettimana();
					if (gg_sett != null) {
						k = new BigDecimal(gg_sett_eff).divide(gg_sett, MathUtils.defaultContext);
					} else {
						k = pos_sub.getParttimeorario();
					}
					if (tasso_crv != null) {
						tasso_crv = tasso_crv.multiply(k);
					}
				}
			}
		} else if (idum_tasso_crv == 1) {
			if (tasso_crv != null) {
				// Si moltiplica il tasso orario per la % di part-time
				if (q2.isPartTimeOrizzontale()) {
					final BigDecimal pt = pos_sub.getParttimeorario();
					tasso_crv = tasso_crv.multiply(pt);
				}
				if (q2.isPartTimeVerticale() || q2.isPartTimeMisto()) {
					final BigDecimal pt = pos_sub.getParttimeorario();
					tasso_crv = tasso_crv.multiply(pt);
				}
			}
		}
		return tasso_crv;
	}

	/**
	 * A rateo is due only when the worker position counts at least 15 contractual days. For
	 * day-based positions, unjustified absence days must not exceed getHalf of the daily
	 * coefficient, scaled by part-time when set. For hour-based positions, the limit is getHalf of
	 * the hourly coefficient. A null coefficient skips the absence test.
	 */
	private boolean isRateoDovuto(final it.galrodor.paghe.logic.cedolino.Cedolino ced) {
		boolean b = false;
		final Posizionesubordinato posSub = this.getToPosizionesubordinato();
		final Contrattocoefficiente coeff = this.getContrattocoefficiente();
		ced.getTimeIntervalPagheDaDatoRetrib();
		final int gg_contratto = this.getToPosizionelavoratore().counGiorniContrattuali();
		if (gg_contratto >= 15) {
			b = true;

			if (posSub.isAGiorni()) {
				final BigDecimal gg_assenza_non_giustificata = ced.countGgAssenzaNonGiustif(false);
				BigDecimal k = coeff.getGiornaliero();
				if (k != null) {
					final BigDecimal pt = posSub.getParttimeorario();
					if (pt != null) {
						k = k.multiply(pt);
					}
					if (gg_assenza_non_giustificata.compareTo(MathUtils.getHalf(k)) > 0) {
						b = false;
					}
				}
			} else if (posSub.isAOre()) {
				final BigDecimal hh_assenza_non_giustificata = ced.countHhAssenzaNonGiustif(false);
				final BigDecimal k = coeff.getOrario();
				if (k != null) {
					if (hh_assenza_non_giustificata.compareTo(MathUtils.getHalf(k)) > 0) {
						b = false;
					}
				}
			}
		}

		// Even when the rateo is due, the worker's profile can cancel it: isNonErogareRatei
		// cancels it for every type, isRateoFeriePermessiInBusta cancels it for ferie and permessi
		// types, and isRateoFestivitaInBusta cancels it for festività types.
		if (b) {
			Profilolavoratore profiloLav = posSub.getToLavoratore().getToProfilolavoratore();
			if (profiloLav != null) {
				if (profiloLav.isNonErogareRatei()) {
					b = false;
				} else {
					Tiporateo tipoRateo = this.getToTiporateo();
					if (tipoRateo != null) {
						if (tipoRateo.isFerie() || tipoRateo.isPermessi()) {
							if (profiloLav.isRateoFeriePermessiInBusta()) {
								b = false;
							}
						} else if (tipoRateo.isFestivita()) {
							if (profiloLav.isRateoFestivitaInBusta()) {
								b = false;
							}
						}
					}
				}
			}
		}
		return b;
	}

	/**
	 * Returns null when no valid days remain in the position's interval, and throws for
	 * intermittent workers and for any unsupported pair of rate units. The result is always
	 * expressed in the rate's first unit (1, 2 or 3).
	 */
	private Quantita3 calcDummy(final it.galrodor.paghe.logic.cedolino.Cedolino ced, final Contrattorateovalore crv, final BigDecimal tasso_crv, final BigDecimal _giorniRetrib, final BigDecimal _oreRetrib) {
		Quantita3 maturato_qnt = null;
		BigDecimal hhMaturate = Consts.BD_ZERO;
		BigDecimal ggMaturati = Consts.BD_ZERO;
		BigDecimal settMaturate = Consts.BD_ZERO;

		final Posizionesubordinato posSub = this.getToPosizionesubordinato();
		final TimeInterval ti = posSub.getTimeInterval();

		final BigDecimal gg_assenza_non_giustificata = ced.countGgAssenzaNonGiustif(false);
		final BigDecimal hh_assenza_non_giustificata = ced.countHhAssenzaNonGiustif(false);

		final Contrattocoefficiente coeff = ced.getCoefficienti();
		final BigDecimal oreContrattoDaCoeff = ced.getCoeffOrario();

		final BigDecimal giorniContrattoDaCoeff = coeff.getGiornaliero();
		final int giorniSolariContratto = ti.countDaysBetween();
		// Valid days are the calendar days of the position interval minus the unjustified absence
		// days rounded to a whole number: for example 31 − 3 = 28.
		final int giorniSolariValidi = giorniSolariContratto - MathUtils.roundToUnit_(gg_assenza_non_giustificata);

		final BigDecimal hhMedieGiornoSolari = MathUtils.divide(oreContrattoDaCoeff, giorniSolariContratto);
		BigDecimal oreValide = null;
		oreValide = new BigDecimal(giorniSolariContratto).multiply(hhMedieGiornoSolari).multiply(this.getPt());
		oreValide = MathUtils.roundAsEuro(oreValide);
		oreValide = MathUtils.subtractWithNull(new BigDecimal[] { oreValide, hh_assenza_non_giustificata });
		// Unità del tasso: 1 = ore, 2 = giorni, 3 = settimane
		final int idum_tasso_crv1 = MathUtils.short2Int(crv.getIdunitamisura1());
		final int idum_tasso_crv2 = MathUtils.short2Int(crv.getIdunitamisura2());

		if (giorniSolariValidi > 0) {

			if (posSub.isIntermittente()) {
				throw new RuntimeException("Metodo non valido per lavoratore Intermittente: verificare se possibile attivare erogazione dei ratei su base mensile");
			} else {
				final int giorniSolari = TimeInterval.factoryMese(posSub.getMeseriferimento().shortValue(), posSub.getAnnoriferimento()).countDaysBetween();
				// percDiImpiego compares valid days with the full calendar month of the reference
				// period: 28/31 ≈ 0.903. settSolariValide is valid days / 7, so 28 days gives 4
				// weeks.
				final BigDecimal percDiImpiego = new BigDecimal(giorniSolariValidi).divide(new BigDecimal(giorniSolari), MathUtils.defaultContext);
				final BigDecimal settSolariValide = new BigDecimal(giorniSolariValidi).divide(new BigDecimal(7), MathUtils.defaultContext);
				if (idum_tasso_crv1 == 1) {
					if (idum_tasso_crv2 == 2) {
						BigDecimal qnt = null;
						// For hours per day, a mensilizzato payslip uses the daily coefficient
						// scaled by percDiImpiego, e.g. 26 × 1 × rate 0.5 = 13 hours. Otherwise
						// each valid calendar day counts once: 28 × 0.5 = 14 hours.
						if (ced.isMensilizzato()) {
							qnt = giorniContrattoDaCoeff.multiply(percDiImpiego);
						} else {
							qnt = new BigDecimal(giorniSolariValidi);
						}
						hhMaturate = tasso_crv.multiply(qnt);
					} else if (idum_tasso_crv2 == 3) {
						hhMaturate = tasso_crv.multiply(settSolariValide);
					} else if (idum_tasso_crv2 == 4) {
						hhMaturate = tasso_crv.multiply(percDiImpiego);
					} else if (idum_tasso_crv2 == 5) {
						// Divides the rate by DODICI and then scales it by percDiImpiego.
						hhMaturate = tasso_crv.divide(it.galrodor.swing.Consts.DODICI, MathUtils.defaultContext).multiply(percDiImpiego);
					} else {
						throw new RuntimeException("calcDummy(...): situazione imprevista, idum_tasso_crv2: " + idum_tasso_crv2);
					}
				} else if (idum_tasso_crv1 == 2) {
					if (idum_tasso_crv2 == 3) {
						ggMaturati = tasso_crv.multiply(settSolariValide);
					} else if (idum_tasso_crv2 == 4) {
						ggMaturati = tasso_crv.multiply(percDiImpiego);
					} else if (idum_tasso_crv2 == 5) {
						// Unlike the hour case with the same second unit, this result is not
						// scaled by percDiImpiego.
						ggMaturati = tasso_crv.divide(it.galrodor.swing.Consts.DODICI, MathUtils.defaultContext);
					} else {
						throw new RuntimeException("calcDummy(...): situazione imprevista, idum_tasso_crv2: " + idum_tasso_crv2);
					}
				} else if (idum_tasso_crv1 == 3) {
					coeff.getGiornisettimana();
					if (idum_tasso_crv2 == 3) {
						settMaturate = tasso_crv.multiply(settSolariValide);
					} else if (idum_tasso_crv2 == 4) {
						settMaturate = tasso_crv.multiply(percDiImpiego);
					} else {
						throw new RuntimeException("calcDummy(...): situazione imprevista, idum_tasso_crv2: " + idum_tasso_crv2);
					}
				} else {
					throw new RuntimeException("calcDummy(...): situazione imprevista, idum_tasso_crv1: " + idum_tasso_crv1);
				}
			}

			// Wraps the amount that matches the first rate unit, tied to the current subordinate
			// position so later conversions use its coefficients.
			if (idum_tasso_crv1 == 2) {
				maturato_qnt = Quantita3.factory(ggMaturati, idum_tasso_crv1, this.getToPosizionesubordinato());
			} else if (idum_tasso_crv1 == 1) {
				maturato_qnt = Quantita3.factory(hhMaturate, idum_tasso_crv1, this.getToPosizionesubordinato());
			} else if (idum_tasso_crv1 == 3) {
				maturato_qnt = Quantita3.factory(settMaturate, idum_tasso_crv1, this.getToPosizionesubordinato());
			} else {
				throw new RuntimeException("calcDummy(...): situazione imprevista, idum_tasso_crv1: " + idum_tasso_crv1);
			}
		}
		return maturato_qnt;
	}

	/**
	 * Looks up the subordinate position from the worker position on every call; nothing is stored
	 * on this object.
	 */
	private Posizionesubordinato getToPosizionesubordinato() {
		final Posizionesubordinato pos_sub = Posizionesubordinato.get(this.getToPosizionelavoratore());
		return pos_sub;
	}

	/**
	 * Returns the raw goduto column of the row with this type id in the given position, or null
	 * when that row does not exist.
	 */
	private static BigDecimal getTotGodute(final Posizionelavoratore pos, final int idtipo) {
		BigDecimal goduto = null;
		final Posizionerateo pos_rateo = get(pos, idtipo);
		if (pos_rateo != null) {
			goduto = pos_rateo.getGoduto();
		}
		return goduto;
	}

	/**
	 * Total absence of the fixed absence code mapped to each type id 1 to 5, read from Assenza in
	 * unit um1. For other or missing ids, the quantity keeps the value set by the factory. For ids
	 * 1 to 5, the value is overwritten even if Assenza returns null.
	 */
	public Quantita3 calcGodute(final Unitamisura um1) {
		final Quantita3 q = Quantita3.factory(um1, this.getToPosizionesubordinato());
		int idtiporateo = 0;
		BigDecimal tot = null;
		Posizionesubordinato posSub = null;
		final Short id = this.getIdtiporateo();
		if (id != null) {
			idtiporateo = id.intValue();
			posSub = this.getToPosizionesubordinato();
		}
		if (idtiporateo > 0) {
			if (idtiporateo == 1) {
				tot = Assenza.getQnt(posSub, 44, um1);
			} else if (idtiporateo == 3) {
				tot = Assenza.getQnt(posSub, 41, um1);
			} else if (idtiporateo == 2) {
				tot = Assenza.getQnt(posSub, 40, um1);
			} else if (idtiporateo == 4) {
				tot = Assenza.getQnt(posSub, 66, um1);
			} else if (idtiporateo == 5) {
				tot = Assenza.getQnt(posSub, 48, um1);
			}
			q.valore = tot;
		}
		return q;
	}

	private Contrattocoefficiente getContrattocoefficiente() {
		Contrattocoefficiente coeff = null;
		coeff = this.getToPosizionesubordinato().getToContrattocoefficiente();
		return coeff;
	}

	private BigDecimal getPt() {
		final BigDecimal bd = this.getToPosizionesubordinato().getParttimeorario();
		return bd;
	}

	/**
	 * Adds the quantities of two fixed payslip element codes for each type id. These pairs must
	 * stay the same as those in isLiquidatoAnnoPrec. Returns null only when the type id is null;
	 * for ids outside 1 to 5, both operands are null and the result is whatever Quantita3.add
	 * gives.
	 */
	public Quantita3 calcLiquidate() {
		Quantita3 tot = null;
		Quantita3 tot1 = null;
		Quantita3 tot2 = null;
		final Short idtiporateo = this.getIdtiporateo();
		if (idtiporateo != null) {
			if (idtiporateo.intValue() == 1) {
				tot1 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2202);
				tot2 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2214);
			} else if (idtiporateo.intValue() == 3) {
				tot1 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2302);
				tot2 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2314);
			} else if (idtiporateo.intValue() == 2) {
				tot1 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2102);
				tot2 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2114);
			} else if (idtiporateo.intValue() == 4) {
				tot1 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2127);
				tot2 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2126);
			} else if (idtiporateo.intValue() == 5) {
				tot1 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 2129);
				tot2 = CedolinoElemento.getQnt(this.getToPosizionesubordinato(), 5620);
			}
			tot = Quantita3.add(tot1, tot2);
		}
		return tot;
	}

	/**
	 * Only type id 3 yields a value: rol_to_add as a quantity in unit 1. Every other type returns
	 * null. The switch unboxes the id, so tipo must have a non-null type id.
	 */
	public Quantita3 calcDaIncludere(final Posizionelavoratore pos_lav, final Tiporateo tipo, final BigDecimal rol_to_add) {
		Quantita3 qnt = null;
		final Short idtipo = tipo.getIdtiporateo();
		switch (idtipo) {
		case 3:
			qnt = Quantita3.factory(rol_to_add, 1, this.getToPosizionesubordinato());
			break;
		default:
			break;
		}
		return qnt;
	}

	/**
	 * Restituisce i posizionerateo dello stesso lavoratore e dello stesso tipo fino al mese corrente.
	 * 
	 * @param only_in_the_same_year
	 *            se true considera solo l'anno corrente
	 * @return la lista ordinata per anno e mese
	 */
	public List<Posizionerateo> getAllUntill(final boolean only_in_the_same_year) {
		// Takes the year from this row's worker position; returns null when there is no position.
		List<Posizionerateo> list = null;
		final Posizionelavoratore pos_sub = this.getToPosizionelavoratore();
		if (pos_sub != null) {
			final int anno = pos_sub.getAnno();
			list = this.getAllUntill(anno, only_in_the_same_year);
		}
		return list;
	}

	/**
	 * Joins worker positions to find rows of the same worker and type. With only_in_the_same_year
	 * true it returns months 1 to the current month of anno; otherwise every earlier year as well.
	 * For month 5, that means months 1 to 5 of anno, or all prior years plus those months. The
	 * month always comes from this row, even when anno is another year. Returns null without a
	 * worker.
	 */
	private List<Posizionerateo> getAllUntill(final int anno, final boolean only_in_the_same_year) {
		List<Posizionerateo> list = null;
		final Lavoratore l = this.getLavoratore();
		final Posizionelavoratore pos_sub = this.getToPosizionelavoratore();
		if (pos_sub != null) {
			final int mese = this.getToPosizionelavoratore().getMese();
			final Tiporateo tipo = this.getToTiporateo();
			final int idtipo = tipo.getIdtiporateo().shortValue();
			if (l != null) {
				final Integer idlavoratore = l.getIdlavoratore();
				String query = "SELECT POSIZIONERATEO.*" + " FROM POSIZIONELAVORATORE, POSIZIONERATEO" + " WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONERATEO.IDPOSIZIONE"
						+ " AND IDLAVORATORE = " + idlavoratore + " AND ( ";
				if (!only_in_the_same_year) {
					query += " (ANNORIFERIMENTO < " + anno + ") OR ";
				}
				query += " (ANNORIFERIMENTO = " + anno + " AND MESERIFERIMENTO <= " + mese + ") )";
				query += " AND IDTIPORATEO = " + idtipo + " ORDER BY ANNORIFERIMENTO, MESERIFERIMENTO";
				final SQLTemplate selectQuery = new SQLTemplate(Posizionerateo.class, query);
				list = CayennePoConnection.performQuery(selectQuery);
			}
		}
		return list;
	}

	/**
	 * Logs the row and its stored columns at INFO, grouped on three lines.
	 */
	public void logAll() {
		LOGGER.log(Level.INFO, "Rateo", this);
		LOGGER.log(Level.INFO, "Tipo rateo", this.getToTiporateo());
		LOGGER.log(Level.INFO, "Descrizione", this.getDescrizione());
		LOGGER.log(Level.INFO, "Idum", Unitamisura.toString(this.getIdunitamisura().shortValue()));
		final String str1 = "Goduto " + this.getGoduto();
		final String str2 = "Maturato " + this.getMaturato();
		final String str3 = "Liquidate " + this.getLiquidato();
		final String str4 = "Residuo anno precedente" + this.getAnnoprecedente();
		final String str5 = "Residuo " + this.getResiduo();
		final String str6 = "Escluso " + this.getEscluso();
		final String str7 = "Tasso mensile " + this.getTassomensile();
		final String txt1 = str1 + " | " + str2 + " | " + str3;
		final String txt2 = str4 + " | " + str5 + " | " + str6;
		final String txt3 = str7;
		LOGGER.log(Level.INFO, "Situazione", txt1);
		LOGGER.log(Level.INFO, "Situazione", txt2);
		LOGGER.log(Level.INFO, "Situazione", txt3);
	}

	/**
	 * True only when a row of this type exists for the position; a null type gives false.
	 */
	public static boolean exist(final Posizionelavoratore pos_lav, final Tiporateo tipo) {
		boolean b = false;
		if (tipo != null) {
			final Short idtiporateo = tipo.getIdtiporateo();
			final Posizionerateo r = get(pos_lav, idtiporateo.shortValue());
			if (r != null) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Sums maturato of this worker and type from month 1 up to this row's month of anno. It starts
	 * from a zero quantity bound to the subordinate position that getFirst returns for that year,
	 * and adds each row in its own unit.
	 */
	private Quantita3 fetchMaturatoAnno(final int anno, final int idUm) {
		final Posizionesubordinato posSub = Posizionesubordinato.getFirst(this.getSubordinato(), 0, anno);
		Quantita3 tot = Quantita3.factory(idUm, posSub);

		final List<Posizionerateo> list = this.getAllUntill(anno, true);
		if (list != null) {
			for (final Posizionerateo posizionerateo : list) {
				final Quantita3 q3 = posizionerateo.getMaturatoAsQuantitaObj();
				tot = Quantita3.add(tot, q3);
			}
		}
		return tot;
	}

	/**
	 * Same walk as fetchMaturatoAnno, applied to goduto and starting from a zero quantity in unit
	 * um.
	 */
	public Quantita3 fetchGodutoAnno(final int anno, final Unitamisura um) {
		final Posizionesubordinato posSub = Posizionesubordinato.getFirst(this.getSubordinato(), 0, anno);
		Quantita3 tot = Quantita3.factory(um, posSub);

		final List<Posizionerateo> list = this.getAllUntill(anno, true);
		if (list != null) {
			for (final Posizionerateo posizionerateo : list) {
				final Quantita3 q3 = posizionerateo.getGodutoAsQuantitaObj();
				tot = Quantita3.add(tot, q3);
			}
		}
		return tot;
	}

	/**
	 * Plain BigDecimal sum of the goduto column over every worker position of the year, with no
	 * unit conversion; Posizionelavoratore.get must return a non-null list.
	 */
	private static BigDecimal _getTotGoduteAnno(final Lavoratore l, final int idTipoAssenza, final int anno) {
		BigDecimal tot = Consts.BD_ZERO;
		final List list = Posizionelavoratore.get(l, anno);
		final Iterator iter = list.iterator();
		while (iter.hasNext()) {
			final Posizionelavoratore pos = (Posizionelavoratore) iter.next();
			final BigDecimal bd = getTotGodute(pos, idTipoAssenza);
			if (bd != null) {
				tot = tot.add(bd);
			}
		}
		return tot;
	}

	/**
	 * In January, the carry-over becomes everything the previous position's row had left: residuo
	 * + annoprecedente, e.g. 5 + 2 = 7. This happens only when that row's unit id is above 0. In
	 * other months, the previous month's annoprecedente is passed on unchanged. Returns null when
	 * there is no previous row.
	 */
	public Quantita3 calcResiduoAnnoprec() {
		Quantita3 qnt_annoprec = null;
		final int mese = this.getMese();
		final Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		if (mese == 1) {
			final Posizionelavoratore pos_precedente = pos_lav.getPrecedente();
			if (pos_precedente != null) {
				final Posizionerateo rateo_prec = get(pos_precedente, this.getIdtiporateo().shortValue());
				if (rateo_prec != null) {
					final Short idum_anno_prec = rateo_prec.getIdunitamisura();
					if (idum_anno_prec != null && idum_anno_prec.intValue() > 0) {
						final Quantita3 qnt_annoprec_residuo = Quantita3.factory(rateo_prec.getResiduo(), idum_anno_prec.shortValue(),
								this.getToPosizionesubordinato());
						final Quantita3 qnt_annoprec_annoprec = Quantita3.factory(rateo_prec.getAnnoprecedente(), idum_anno_prec.shortValue(),
								this.getToPosizionesubordinato());
						qnt_annoprec = Quantita3.add(qnt_annoprec_residuo, qnt_annoprec_annoprec);
					}
				}
			}
		} else {
			final Posizionerateo rateo_prec = this.getPrecedente();
			if (rateo_prec != null) {
				final BigDecimal bd_anno_prec = rateo_prec.getAnnoprecedente();
				final Short idum_anno_prec = rateo_prec.getIdunitamisura();
				qnt_annoprec = Quantita3.factory(bd_anno_prec, idum_anno_prec.shortValue(), this.getToPosizionesubordinato());
			}
		}
		return qnt_annoprec;
	}

	private Lavoratore getLavoratore() {
		Lavoratore lav = null;
		final Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		if (pos_lav != null) {
			lav = pos_lav.getToLavoratore();
		}
		return lav;
	}

	private Subordinato getSubordinato() {
		Subordinato sub = null;
		final Posizionesubordinato posSub = this.getToPosizionesubordinato();
		if (posSub != null) {
			sub = posSub.getToSubordinato();
		}
		return sub;
	}

	/**
	 * Returns 0 when there is no worker position, so calcResiduoAnnoprec then takes the
	 * non-January path.
	 */
	private int getMese() {
		int mese = 0;
		final Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		if (pos_lav != null) {
			final Short s = pos_lav.getMeseriferimento();
			mese = MathUtils.short2Int(s);
		}
		return mese;
	}

	/**
	 * Requires a worker position; returns null when there is no previous month or no row of this
	 * type in it.
	 */
	private Posizionerateo getPrecedente() {
		final Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		final Posizionelavoratore pos_prec = pos_lav.getMesePrecedente();
		final Posizionerateo pos_rateo_prec = get(pos_prec, this.getIdtiporateo().shortValue());
		return pos_rateo_prec;
	}

	/**
	 * Current-year residual plus carry-over, with nulls skipped by sumWithNull: 3.5 + 2 = 5.5.
	 */
	public BigDecimal getResiduoTot() {
		final BigDecimal residuo = this.getResiduo();
		final BigDecimal anni_prec = this.getAnnoprecedente();
		final BigDecimal tot = MathUtils.sumWithNull(new BigDecimal[] { residuo, anni_prec });
		return tot;
	}

	/**
	 * Sums goduto from month 1 of this year up to this month. A non-zero value stored in another
	 * unit is converted to this row's unit through Quantita3.normalize before it is added; zero or
	 * null values are added as they are. This row's unit id must be non-null.
	 */
	public BigDecimal getGodutoInAnno() {
		BigDecimal tot = Consts.BD_ZERO;
		final Short idUmCurrent = this.getIdunitamisura();
		final List<Posizionerateo> list = this.getAllUntill(true);
		if (list != null) {
			for (final Posizionerateo posRateo : list) {
				Quantita3 goduto = posRateo.getGodutoAsQuantitaObj();
				if (goduto != null && !Quantita0.isSameUm(goduto, idUmCurrent.shortValue()) && !MathUtils.isZeroOrNull(goduto.getValore())) {
					goduto = Quantita3.normalize(goduto, idUmCurrent.shortValue());
				}
				if (goduto != null) {
					tot = MathUtils.sumWithNull(new BigDecimal[] { tot, goduto.getValore() });
				}
			}
		}
		return tot;
	}

	/**
	 * Same conversion and summing as getGodutoInAnno, applied to the maturato column.
	 */
	public BigDecimal getMaturatoInAnno() {
		BigDecimal tot = Consts.BD_ZERO;
		final Short idUmCurrent = this.getIdunitamisura();
		final List<Posizionerateo> list = this.getAllUntill(true);
		if (list != null) {
			for (final Posizionerateo posRateo : list) {
				Quantita3 maturato = posRateo.getMaturatoAsQuantitaObj();
				if (maturato != null && !Quantita0.isSameUm(maturato, idUmCurrent.shortValue()) && !MathUtils.isZeroOrNull(maturato.getValore())) {
					maturato = Quantita3.normalize(maturato, idUmCurrent.shortValue());
				}
				if (maturato != null) {
					tot = MathUtils.sumWithNull(new BigDecimal[] { tot, maturato.getValore() });
				}
			}
		}
		return tot;
	}

	/**
	 * Reads the stored monthly column through super, so only this month's movement is returned,
	 * not the yearly total.
	 */
	public BigDecimal getMaturatoInMese() {
		final BigDecimal bd = super.getMaturato();
		return bd;
	}

	public BigDecimal getGodutoInMese() {
		final BigDecimal bd = super.getGoduto();
		return bd;
	}

	public BigDecimal getResiduoAnnoPrecedente() {
		return super.getAnnoprecedente();
	}

	/**
	 * The AsQuantitaObj getters pair a stored value with this row's unit and subordinate position,
	 * so Quantita3 can convert it; the unit id must be non-null.
	 */
	public Quantita3 getAnnoPrecedenteAsQuantitaObj() {
		Quantita3 q3 = null;
		final BigDecimal valore = this.getAnnoprecedente();
		final Short idUm = this.getIdunitamisura();
		q3 = Quantita3.factory(valore, idUm.shortValue(), this.getToPosizionesubordinato());
		return q3;
	}

	/**
	 * Wraps the yearly goduto sum, which getGodutoInAnno has already brought into this row's unit.
	 */
	public Quantita3 getGodutoInAnnoAsQuantitaObj() {
		Quantita3 q3 = null;
		final BigDecimal valore = this.getGodutoInAnno();
		final Short idUm = this.getIdunitamisura();
		q3 = Quantita3.factory(valore, idUm.shortValue(), this.getToPosizionesubordinato());
		return q3;
	}

	public Quantita3 getGodutoAsQuantitaObj() {
		Quantita3 q3 = null;
		final BigDecimal valore = this.getGodutoInMese();
		final Short idUm = this.getIdunitamisura();
		q3 = Quantita3.factory(valore, idUm.shortValue(), this.getToPosizionesubordinato());
		return q3;
	}

	public Quantita3 getLiquidatoTotAsQuantitaObj() {
		Quantita3 q3 = null;
		final BigDecimal valore = this.getLiquidato();
		final Short idUm = this.getIdunitamisura();
		q3 = Quantita3.factory(valore, idUm.shortValue(), this.getToPosizionesubordinato());
		return q3;
	}

	public Quantita3 getMaturatoAsQuantitaObj() {
		Quantita3 q3 = null;
		final BigDecimal valore = this.getMaturato();
		final Short idUm = this.getIdunitamisura();
		q3 = Quantita3.factory(valore, idUm.shortValue(), this.getToPosizionesubordinato());
		return q3;
	}

	public Quantita3 getResiduoAsQuantitaObj() {
		Quantita3 q3 = null;
		final BigDecimal valore = this.getResiduo();
		final Short idUm = this.getIdunitamisura();
		q3 = Quantita3.factory(valore, idUm.shortValue(), this.getToPosizionesubordinato());
		return q3;
	}

	public Quantita3 getResiduoTotAsQuantitaObj() {
		Quantita3 q3 = null;
		final BigDecimal valore = this.getResiduoTot();
		final Short idUm = this.getIdunitamisura();
		q3 = Quantita3.factory(valore, idUm.shortValue(), this.getToPosizionesubordinato());
		return q3;
	}

	/**
	 * Rounds to 4 decimals with the default rounding mode before formatting.
	 */
	public static String toStringRounded(final BigDecimal bd) {
		final BigDecimal bd2 = MathUtils.roundDecimal(bd, 4, MathUtils.DEFAULT_ROUNDINGMODE);
		return MathUtils.formatNumber(bd2, true);
	}

	/**
	 * Unit ids follow the comment in calcDummy: 3 weeks, 2 days, 1 hours.
	 */
	public boolean isASettimane() {
		return Conversion.toInt(this.getIdunitamisura()) == 3;
	}

	public boolean isAGiorni() {
		return Conversion.toInt(this.getIdunitamisura()) == 2;
	}

	public boolean isAOre() {
		return Conversion.toInt(this.getIdunitamisura()) == 1;
	}

	/**
	 * Every value is read and converted while the old unit id is still set, because the
	 * AsQuantitaObj getters take the unit from this row. Setting unit 2 first would make them read
	 * the old amounts as days. The converted values, including the current-year residual, are then
	 * written back and committed. escluso is not among the converted columns. Throws if the row is
	 * already in days.
	 */
	public void toGiorni() {
		if (!this.isAGiorni()) {
			final Quantita3 annoPrec = this.getAnnoPrecedenteAsQuantitaObj();
			final Quantita3 goduto = this.getGodutoAsQuantitaObj();
			final Quantita3 liquidato = this.getLiquidatoTotAsQuantitaObj();
			final Quantita3 maturato = this.getMaturatoAsQuantitaObj();
			final Quantita3 residuo = this.getResiduoAsQuantitaObj();

			final Quantita3 annoPrecConv = annoPrec.toGiorni();
			final Quantita3 godutoConv = goduto.toGiorni();
			final Quantita3 liquidatoConv = liquidato.toGiorni();
			final Quantita3 maturatoConv = maturato.toGiorni();
			final Quantita3 residuoConv = residuo.toGiorni();

			final int idUm = 2;
			this.setIdunitamisura(Conversion.toShort(idUm));
			this.setToUnitamisura(Unitamisura.get(idUm));
			this.setAnnoprecedente(annoPrecConv.getValore());
			this.setGoduto(godutoConv.getValore());
			this.setLiquidato(liquidatoConv.getValore());
			this.setMaturato(maturatoConv.getValore());
			this.setResiduoAnnoCorr(residuoConv.getValore());
			CayennePoConnection.myCommit(0);
		} else {
			throw new RuntimeException("Il rateo è già a giorni");
		}
	}

	/**
	 * Mirror of toGiorni targeting unit 1, with the same read-then-write order and an immediate
	 * commit; throws if the row is already in hours.
	 */
	public void toOre() {
		if (!this.isAOre()) {
			final Quantita3 annoPrec = this.getAnnoPrecedenteAsQuantitaObj();
			final Quantita3 goduto = this.getGodutoAsQuantitaObj();
			final Quantita3 liquidato = this.getLiquidatoTotAsQuantitaObj();
			final Quantita3 maturato = this.getMaturatoAsQuantitaObj();
			final Quantita3 residuo = this.getResiduoAsQuantitaObj();

			final Quantita3 annoPrecConv = annoPrec.toOre();
			final Quantita3 godutoConv = goduto.toOre();
			final Quantita3 liquidatoConv = liquidato.toOre();
			final Quantita3 maturatoConv = maturato.toOre();
			final Quantita3 residuoConv = residuo.toOre();

			final int idUm = 1;
			this.setIdunitamisura(Conversion.toShort(idUm));
			this.setToUnitamisura(Unitamisura.get(idUm));
			this.setAnnoprecedente(annoPrecConv.getValore());
			this.setGoduto(godutoConv.getValore());
			this.setLiquidato(liquidatoConv.getValore());
			this.setMaturato(maturatoConv.getValore());
			this.setResiduoAnnoCorr(residuoConv.getValore());
			CayennePoConnection.myCommit(0);
		} else {
			throw new RuntimeException("Il rateo è già a aore");
		}
	}

	public void setResiduoAnnoCorr(final BigDecimal bigDecimal) {
		super.setResiduo(bigDecimal); // Rinomina la prop per indicare esplicitamente che trattasi del residuo dell'anno corrente
	}

	public BigDecimal getResiduoAnnoCorr() {
		return super.getResiduo(); // Rinomina la prop per indicare esplicitamente che trattasi del residuo dell'anno corrente
	}

	/**
	 * Writes the stored liquidato column, which holds the total rather than this month's amount.
	 */
	public void setLiquidatoTot(final BigDecimal bigDecimal) {
		super.setLiquidato(bigDecimal);
	}

	public BigDecimal getLiquidatoTot() {
		return super.getLiquidato(); // Ridefinita per indicare esplicitamente che trattasi del liquidato totale
	}

	/**
	 * This month's liquidato = stored total minus the drop in carry-over since the previous month.
	 * The subtraction is applied only when the previous row has the same unit and the reference
	 * month is neither 1 nor 2. Example: carry-over 10 last month and 7 now gives a difference of
	 * 3, so a total of 5 becomes 2.
	 */
	public BigDecimal getLiquidatoMese() {
		final BigDecimal liquidatoTot = this.getLiquidatoTot();

		final Short idum = this.getIdunitamisura();
		final Posizionesubordinato posSub = this.getToPosizionesubordinato();
		final Quantita3 liquidatoQnt = Quantita3.factory(liquidatoTot, idum.shortValue(), posSub);
		BigDecimal liquidatoMese = Quantita0.toBigDecimal(liquidatoQnt);

		final Posizionerateo posRateoPrec = this.getPrecedente();
		if (posRateoPrec != null) {
			this.getIdunitamisura();
			final Short idumPrec = posRateoPrec.getIdunitamisura();
			if (idum.equals(idumPrec) && posSub.getMeseriferimento().intValue() != 1 && posSub.getMeseriferimento().intValue() != 2) {
				final Quantita3 residuoAnnoPrecMesePrec = Quantita3.factory(posRateoPrec.getAnnoprecedente(), idum.shortValue(), posSub);
				final Quantita3 residuoAnnoPrecAttuale = Quantita3.factory(this.getAnnoprecedente(), idum.shortValue(), posSub);
				final Quantita3 diffAnnoPrec = Quantita3.subtract(residuoAnnoPrecMesePrec, residuoAnnoPrecAttuale);
				final Short sNoRecalc = this.getNorecalc();
				final boolean bNoRecalc = Conversion.toBoolean(sNoRecalc);
				// A negative difference, meaning the carry-over grew, is logged. Unless norecalc
				// is set, it also warns the user when the worker is not ceased in that year. The
				// subtraction below runs either way, so a negative difference increases the
				// monthly value.
				if (!bNoRecalc) {
					boolean error = false;
					if (diffAnnoPrec != null && MathUtils.isLessThanZero(diffAnnoPrec.getValore())) {
						LOGGER.log(Level.WARNING, "L'oggetto diffAnnoPrec non può essere negativo: " + diffAnnoPrec.getValore());
						error = true;
					}

					if (error) {
						LOGGER.log(Level.WARNING, "Rivedere la configurazione dei ratei per : " + this.getLavoratore().getCognomeNome());
						if (!this.getLavoratore().isCessato(posSub.getAnnoriferimento().intValue())) {
							it.galrodor.paghe.logic.Global.showWarning("E' stata rilevata una differenza nel valore dei ratei anno precedente, non giustificata," + Consts.NEW_LINE + posSub);
						}
					}
				}

				liquidatoMese = MathUtils.subtractWithNull(new BigDecimal[] { liquidatoMese, Quantita0.toBigDecimal(diffAnnoPrec) });
			}
		}
		return liquidatoMese;
	}

	/**
	 * Controlla se ci sono liquidate per l'anno precedente.
	 * 
	 * @return true se nel dicembre dell'anno precedente risultano elementi di liquidazione del rateo
	 */
	public boolean isLiquidatoAnnoPrec() {
		// Looks in the previous year's December position for the same element-code pair that
		// calcLiquidate uses. For type ids outside 1 to 5, the code list is empty. Returns false
		// when there is no December position.
		boolean b = false;
		final Posizionelavoratore posLav = this.getToPosizionelavoratore();
		final Lavoratore lav = posLav.getToLavoratore();
		final int anno = posLav.getAnnoriferimento();
		final Posizionelavoratore posLavDic = Posizionelavoratore.get(lav, 12, anno - 1);
		if (posLavDic != null) {
			final List<Integer> listElem = new ArrayList<Integer>();
			final int idTipo = this.getIdtiporateo().intValue();
			if (idTipo == 1) {
				listElem.add(2202);
				listElem.add(2214);
			} else if (idTipo == 3) {
				listElem.add(2302);
				listElem.add(2314);
			} else if (idTipo == 2) {
				listElem.add(2102);
				listElem.add(2114);
			} else if (idTipo == 4) {
				listElem.add(2127);
				listElem.add(2126);
			} else if (idTipo == 5) {
				listElem.add(2129);
				listElem.add(5620);
			}
			final List<CedolinoElemento> cedElemList = CedolinoElemento.getList(posLavDic, listElem, 1);
			b = ListUtils.isNotEmpty(cedElemList);
		}
		return b;
	}

	/**
	 * Returns an empty string when there is no previous-month row in the same year; otherwise the
	 * value is shown in that row's own unit.
	 */
	public String getStrResiduoPrecedente() {
		String str = "";
		final Quantita3 residuoPrecQnt = this.getResiduoPrecedenteSoloannoCorrente();
		if (residuoPrecQnt != null) {
			str = toStringRounded(Quantita0.toBigDecimal(residuoPrecQnt)) + " (" + Unitamisura.toString(residuoPrecQnt.um) + ")";
		}
		return str;
	}

	/**
	 * Shows the value rounded to 4 decimals, followed by the name of this row's unit in
	 * parentheses.
	 */
	public String getStrMaturato() {
		return toStringRounded(this.getMaturatoInMese()) + " (" + Unitamisura.toString(this.getIdunitamisura().shortValue()) + ")";
	}

	public String getStrGoduto() {
		return toStringRounded(this.getGodutoInMese()) + " (" + Unitamisura.toString(this.getIdunitamisura().shortValue()) + ")";
	}

	public String getStrLiquidato() {
		return toStringRounded(this.getLiquidatoTot()) + " (" + Unitamisura.toString(this.getIdunitamisura().shortValue()) + ")";
	}

	public String getStrResiduo() {
		return toStringRounded(this.getResiduoAnnoCorr()) + " (" + Unitamisura.toString(this.getIdunitamisura().shortValue()) + ")";
	}

	/**
	 * Null-safe static entry point: a null row gives null instead of an exception.
	 */
	public static List<String> getValues(final Posizionerateo posRateo) {
		if (posRateo != null) {
			return posRateo.getValues();
		} else {
			return null;
		}
	}

	/**
	 * Restituisce un elenco di 4 String indicanti:
	 * Residuo anno precedente - Maturato nell'anno - Goduto nell'anno - Residuo totale.
	 * 
	 * @return l'elenco, oppure null se l'unità di misura non è valorizzata
	 */
	public List<String> getValues() {
		// Without a subordinate position, shows the raw carry-over, the yearly totals and the
		// total residual in this row's unit. With one, it takes the four values from
		// getListQuantita3, which may be converted, and labels them with the residual's unit. If
		// that list is empty, four empty strings are returned.
		List<String> list = null;
		String z1 = "";
		String z2 = "";
		String z3 = "";
		String z4 = "";

		final Posizionelavoratore posLav = this.getToPosizionelavoratore();
		final Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
		Short idum = this.getIdunitamisura();

		if (idum != null && idum.intValue() > 0) {
			list = new ArrayList<String>();
			if (posSub == null) {
				final String um = Unitamisura.toStringShort(idum);
				z1 = MathUtils.formatNumber(this.getAnnoprecedente(), true) + " " + um;
				z2 = MathUtils.formatNumber(this.getMaturatoInAnno(), true) + " " + um;
				z3 = MathUtils.formatNumber(this.getGodutoInAnno(), true) + " " + um;
				z4 = MathUtils.formatNumber(this.getResiduoTot(), true) + " " + um;
			} else {
				final List<Quantita3> listQ3 = getListQuantita3();
				if (ListUtils.isNotEmpty(listQ3)) {
					final Quantita3 qAnnoPrec = ListUtils.get(listQ3, 0);
					final Quantita3 qMaturatoAnno = ListUtils.get(listQ3, 1);
					final Quantita3 qGodutoAnno = ListUtils.get(listQ3, 2);
					final Quantita3 qResiduoTot = ListUtils.get(listQ3, 3);

					final String um = Unitamisura.toStringShort(Conversion.toShort(qResiduoTot.um));
					z1 = MathUtils.formatNumber(qAnnoPrec.getValore(), true) + " " + um;
					z2 = MathUtils.formatNumber(qMaturatoAnno.getValore(), true) + " " + um;
					z3 = MathUtils.formatNumber(qGodutoAnno.getValore(), true) + " " + um;
					z4 = MathUtils.formatNumber(qResiduoTot.getValore(), true) + " " + um;
				}
			}
			list.add(z1);
			list.add(z2);
			list.add(z3);
			list.add(z4);
		}
		return list;
	}

	/**
	 * Builds carry-over, matured in year, used in year and total residual, in this fixed order,
	 * which getValues reads by index 0 to 3. Vertical or mixed part-time keeps the row's unit.
	 * Otherwise the values are converted to days for day-based positions and to hours in every
	 * other case. Returns an empty list when the position or unit is missing.
	 */
	public List<Quantita3> getListQuantita3() {
		List<Quantita3> list = new LinkedList<Quantita3>();

		Short idum = this.getIdunitamisura();
		final Posizionesubordinato posSub = this.getToPosizionesubordinato();
		if (posSub != null && idum != null && idum.intValue() > 0) {
			Quantita3 qAnnoPrec = Quantita3.factory(this.getAnnoprecedente(), idum.shortValue(), posSub);
			Quantita3 qMaturatoAnno = Quantita3.factory(this.getMaturatoInAnno(), idum.shortValue(), posSub);
			Quantita3 qGodutoAnno = Quantita3.factory(this.getGodutoInAnno(), idum.shortValue(), posSub);
			Quantita3 qResiduoTot = Quantita3.factory(this.getResiduoTot(), idum.shortValue(), posSub);
			if (posSub.isParttimeMisto() || posSub.isParttimeVerticale()) {
				// Nessuna conversione: si mantiene l'unità di misura del rateo
			} else {
				if (posSub.isAGiorni()) {
					idum = (short) 2;
					qAnnoPrec = qAnnoPrec.toGiorni();
					qMaturatoAnno = qMaturatoAnno.toGiorni();
					qGodutoAnno = qGodutoAnno.toGiorni();
					qResiduoTot = qResiduoTot.toGiorni();
				} else {
					idum = (short) 1;
					qAnnoPrec = qAnnoPrec.toOre();
					qMaturatoAnno = qMaturatoAnno.toOre();
					qGodutoAnno = qGodutoAnno.toOre();
					qResiduoTot = qResiduoTot.toOre();
				}
			}
			list.add(qAnnoPrec);
			list.add(qMaturatoAnno);
			list.add(qGodutoAnno);
			list.add(qResiduoTot);
		}

		return list;
	}
}

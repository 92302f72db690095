/*
 * Computes INPS contributions for a domestic worker from hourly rates rather than percentages of
 * pay. calcPosizione walks the position's pay records, storing each in datoInCalcolo so the
 * employer and worker methods multiply their hourly rate by that record's paid hours, and adds up
 * taxable amounts and contributions. The last hourly rates computed stay in fields and are written
 * to the social security position by savePosizione, so it must run after calcPosizione. Rates come
 * from the domestic-worker rate table, with columns chosen by the position's retribdomnocuaf flag.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoColf;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotalavdomestico;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

public class InpsLavDomestico extends Inps {

	private static final Logger LOGGER = java.util.logging.Logger.getLogger(InpsLavDomestico.class.getName());

	/**
	 * Hourly rates from the last pay record processed; null until a contribution method has found
	 * paid hours.
	 */
	private BigDecimal contribLavHh = null;
	private BigDecimal contribDatHh = null;
	/**
	 * Pay record being processed inside calcPosizione; null outside it, when the contribution
	 * methods fall back to the position's first pay record.
	 */
	private Datoretributivo datoInCalcolo = null;

	public InpsLavDomestico(Cedolino cedolino_) {
		super(cedolino_);
	}

	@Override
	public BigDecimal getCoeffLordizzazione() {
		Money contrib_lavoratore = getContriLavoratoreOrario();
		Money retrib_oraria = getCedolino().getRetribOraria(Datoretributivo.getEuristico(this.getPosizioneLav())); // FIXME_DATOTRIBUTIVO
		BigDecimal aliquota = contrib_lavoratore.divide(retrib_oraria);
		// 100 - aliquota*100
		BigDecimal coeff = Consts.BD_CENTO.subtract(aliquota.multiply(Consts.BD_CENTO));
		// 100/coeff
		coeff = Consts.BD_CENTO.divide(coeff, MathUtils.defaultContext);
		return coeff;
	}

	@Override
	public Money calcContributiInpsCaricoDatore(Money imponibilecontributivo_rounded) {
		Money contrib_impresa = Money.euro();
		// 2: foglio SP
		if (getCedolino().getIdTipoFoglio() != 2) {
			BigDecimal hh_retrib = (datoInCalcolo != null ? datoInCalcolo : getCedolino().getPosizioneSub().getFirstDatoRetributivo()).getOreretribuite(); // FIXME_DATOTRIBUTIVO
			if (hh_retrib != null) {
				Money contrib_impresa_hh = getContriImpresaOrario();
				contrib_impresa = contrib_impresa_hh.multiply(hh_retrib);
				contribDatHh = Money.toBigDecimal(contrib_impresa_hh);
			}
		}
		return contrib_impresa;
	}

	/**
	 * Worker share per hour, read from nocuaflav or cuaflav according to the position's flag; zero
	 * when there is no position or no rate row.
	 */
	private Money getContriLavoratoreOrario() {
		Money contrib_lavoratore = Money.euro();
		Posizioneprevidenziale posPrev = getPosizionePrevidenzialeFoglio(false);
		if (posPrev != null) {
			InpsAliquotalavdomestico aliquotaLavDom = getAliquotaLavDom(); //  DA VERIFICARE
			if (aliquotaLavDom == null) {
				return contrib_lavoratore;
			}
			if (Conversion.toBoolean(posPrev.getRetribdomnocuaf(), false)) {
				contrib_lavoratore = Money.euro(aliquotaLavDom.getNocuaflav());
			} else {
				contrib_lavoratore = Money.euro(aliquotaLavDom.getCuaflav());
			}
		}

		return contrib_lavoratore;
	}

	/**
	 * Employer share per hour is the total hourly rate minus the worker's share, e.g. 1.50 - 0.30
	 * = 1.20; zero when there is no position or no rate row.
	 */
	private Money getContriImpresaOrario() {
		Money contrib_impresa = Money.euro();
		Posizioneprevidenziale posPrev = getPosizionePrevidenzialeFoglio(false);
		if (posPrev != null) {
			InpsAliquotalavdomestico aliquotaLavDom = getAliquotaLavDom(); //  DA VERIFICARE
			if (aliquotaLavDom == null) {
				return contrib_impresa;
			}
			if (Conversion.toBoolean(posPrev.getRetribdomnocuaf(), false)) {
				contrib_impresa = Money.euro(aliquotaLavDom.getNocuaf().subtract(aliquotaLavDom.getNocuaflav()));
			} else {
				contrib_impresa = Money.euro(aliquotaLavDom.getCuaf().subtract(aliquotaLavDom.getCuaflav()));
			}
		}
		return contrib_impresa;
	}

	@Override
	public Money calcContributiCaricoLavoratore(Money imponibilecontributivo_rounded) {
		Money contrib_lavoratore = Money.euro();
		if (getCedolino().getIdTipoFoglio() != 2) {
			BigDecimal hh_retrib = (datoInCalcolo != null ? datoInCalcolo : getCedolino().getPosizioneSub().getFirstDatoRetributivo()).getOreretribuite(); // FIXME_DATOTRIBUTIVO
			if (hh_retrib != null) {
				Money contrib_lavoratore_hh = getContriLavoratoreOrario();
				contrib_lavoratore = contrib_lavoratore_hh.multiply(hh_retrib);
				contribLavHh = Money.toBigDecimal(contrib_lavoratore_hh);
			}
		}
		return contrib_lavoratore;
	}

	@Override
	public AliquotaInps getTotAliquotaInpsLavoratore() {
		AliquotaInps aliquota = null;
		return aliquota;

	}

	@Override
	public AliquotaInps getTotAliquotaInpsCommittente() {
		AliquotaInps aliquota = null;
		return aliquota;
	}

	@Override
	public RitenuteInpsPosizione calcPosizione(Ritenute.FILTRO_ELEMENTI filtro) {
		RitenuteInpsPosizione aliquotaInpsPos = new RitenuteInpsPosizione();

		Boolean bApplicatoMinimaleInps = new Boolean(false);
		Boolean bApplicatoMassimaleInps = new Boolean(false);

		AliquotaInps aliquotadat_ = getTotAliquotaInpsCommittente();
		AliquotaInps aliquotalav = getTotAliquotaInpsLavoratore();

		Money imponibilecontributivo_tot_not_rounded = Money.euro();
		Money contribtotcaricodat_tot = Money.euro();
		Money contribtotcaricolav_tot = Money.euro();
		List<Datoretributivo> dati_retrributivi = this.getPosizioneLav().getDatoretributivoArray();
		if (dati_retrributivi != null) {
			for (Datoretributivo datoretributivo : dati_retrributivi) {
				this.datoInCalcolo = datoretributivo;
				Money imponibilecontributivo_not_rounded = getImponibileNotRounded(datoretributivo, filtro);
				if (imponibilecontributivo_not_rounded != null) {
					Money _imponibilecontributivo_rounded = null;
					if (imponibilecontributivo_not_rounded != null) {
						_imponibilecontributivo_rounded = imponibilecontributivo_not_rounded.roundDecimalsToUnit();
					}
					Money contribtotcaricodat = calcContributiInpsCaricoDatore(_imponibilecontributivo_rounded);
					Money contribtotcaricolav = calcContributiCaricoLavoratore(_imponibilecontributivo_rounded);
					imponibilecontributivo_tot_not_rounded = MathUtils.sumWithNull(imponibilecontributivo_tot_not_rounded, imponibilecontributivo_not_rounded);
					contribtotcaricodat_tot = MathUtils.sumWithNull(contribtotcaricodat_tot, contribtotcaricodat);
					contribtotcaricolav_tot = MathUtils.sumWithNull(contribtotcaricolav_tot, contribtotcaricolav);
				}
			}
			// Cleared so calls outside the loop use the first pay record again.
			this.datoInCalcolo = null;
		}
		aliquotaInpsPos.setImponibile(Money.toBigDecimal(imponibilecontributivo_tot_not_rounded));
		aliquotaInpsPos.setAliquotaLav(aliquotalav);
		aliquotaInpsPos.setAliquotaDat(aliquotadat_);
		aliquotaInpsPos.setContribDat(Money.toBigDecimal(contribtotcaricodat_tot));
		aliquotaInpsPos.setContribLav(Money.toBigDecimal(contribtotcaricolav_tot));
		aliquotaInpsPos.setApplicatoMin(bApplicatoMinimaleInps);
		aliquotaInpsPos.setApplicatoMax(bApplicatoMassimaleInps);
		return aliquotaInpsPos;
	}

	@Override
	protected void savePosizione(RitenuteRootPosizione _list) {
		super.savePosizione(_list);
		RitenuteInpsPosizione list = (RitenuteInpsPosizione) _list;
		list.getContribDat();
		list.getContribLav();
		Posizioneprevidenziale situazione = getPosizionePrevidenzialeFoglio(false);
		situazione.setContribdathh(contribDatHh);
		situazione.setContriblavhh(contribLavHh);

		CayennePoConnection.myCommit(0);
	}

	/**
	 * For sheet type 2 the taxable amount is the first item of the per-sheet net calculation; for
	 * other types it is the conventional hourly pay from the rate table times paid hours, e.g.
	 * 8.00 × 20 = 160.00, or null without hours. Sheet types 0 and -1 only raise a warning.
	 */
	private Money getImponibileNotRounded(Datoretributivo datoretributivo, Ritenute.FILTRO_ELEMENTI filtro) {
		Money imponibilecontributivo_not_rounded = null;

		int idtipofoglio = getCedolino().getIdTipoFoglio();

        List imponibile_obj_list = null;
        
		if (idtipofoglio != 0 && idtipofoglio != -1) {
			int tipoFoglio = this.getIdTipoFoglio();
			imponibile_obj_list = _calcImponibileNettoPerSingoloFoglio(datoretributivo, tipoFoglio, filtro);
		} else {
			Global.showWarning("Situazione imprevista in calcPosizione()." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@supporto.example).");
		}

		InpsAliquotalavdomestico aliquotaLavDom = getAliquotaLavDom();
		BigDecimal retribConv = null;
		if (aliquotaLavDom != null) {
			retribConv = aliquotaLavDom.getRetribconv();
		}
		BigDecimal hh_retrib = datoretributivo.getOreretribuite();
		if (idtipofoglio == 2) {
			imponibilecontributivo_not_rounded = (Money) imponibile_obj_list.get(0);
		} else {
			if(hh_retrib!=null) {
				imponibilecontributivo_not_rounded = Money.euro(retribConv).multiply(hh_retrib);
			}
		}
		return imponibilecontributivo_not_rounded;
	}

	@Override
	public boolean testInps() {
		boolean b = true;
		Profiloprevidenziale pro_prev = getLavoratore().getProfiloprevidenziale();
		BigDecimal retribDomDa = pro_prev.getRetribdomda();
		Short idTipoContrib = pro_prev.getIdtipocontribdom();
		if (retribDomDa != null && idTipoContrib != null) {
			b = true;
		}
		return b;
	}

	@Override
	protected CedolinoColf getCedolino() {
		if (cedolino == null) {
			throw new RuntimeException("cedolino can not be null");
		}
		return (CedolinoColf) cedolino;
	}

}

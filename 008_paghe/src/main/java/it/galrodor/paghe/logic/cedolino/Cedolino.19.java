package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizioneprevfondo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class Cedolino extends CedolinoPresenze {



	/**
	 * Quantity paid for the period. Zero by default, also when there is no data or no subordinate
	 * position.
	 */
	protected BigDecimal getQntRetribuita(Datoretributivo datoRetrib) {
		BigDecimal qnt = Consts.BD_ZERO;
		if (datoRetrib!=null) {
			Posizionesubordinato posSub = datoRetrib.getToPosizionesubordinato();
			if (posSub!=null) {
				if (posSub.isEffettivo()) {
					// For an actual-time position the quantity is the part-time hours multiplied
					// by the calendar days. Example: 4 hours over 30 days gives 120. A null or
					// non-positive part-time value leaves it at zero.
					int gg = datoRetrib.getTimeIntervalPaghe().countGiorniSolari();
					BigDecimal pt = posSub.getParttimeorario();
					if (MathUtils.isGreaterThanZero(pt)) {
						qnt = pt.multiply(new BigDecimal(gg));
					}
				} else {
					if (posSub.isMensilizzato()) {
						// Posso distinguere il caso "qnt retribuita <= max" dal caso "qnt retribuita <= effettivi"
						CedolinoElemento cedElem1101 = (CedolinoElemento) ListUtils.getFirst(CedolinoElemento.getList(datoRetrib, 1101, getIdTipoFoglio())); // Decontribuzione Qnt retribuita <= max
						if (cedElem1101!=null) {
							qnt = ((CedolinoElemento)cedElem1101).getQuantita();
						} else {
							CedolinoElemento cedElem1102 = (CedolinoElemento) ListUtils.getFirst(CedolinoElemento.getList(datoRetrib, 1102, getIdTipoFoglio())); // Decontribuzione Qnt retribuita <= effettiva
							if (cedElem1102 != null) {
								qnt = ((CedolinoElemento)cedElem1102).getQuantita();
							}
						}
					}
				}
			}
		}
		return qnt;
	}

	/**
	 * Relief is applied only for sheet types 1 and 2.
	 */
	public boolean isPrevistaDecontribInQuestoFoglio() {
		int idTipoFoglio = getIdTipoFoglio();
		return (idTipoFoglio == 1 || idTipoFoglio == 2); // TODO usare caratteristica tipofoglio
	}

	public boolean areVociTs() {
		List<CedolinoElemento> listTs = CedolinoElemento.getVociATs(this.getPosizioneLavoratore(), this.getIdTipoFoglio());
		return ListUtils.isNotEmpty(listTs);
	}

	public boolean isApprendistaSgraviContribDat() {
		boolean b = false;
		Posizionesubordinato posSub = this.getPosizioneSub();
		if (posSub != null) {
			InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
			if (tipoContrib != null) {
				b = tipoContrib.isApprendistaSgraviContribDat();
			}
		}
		return b;
	}

	/**
	 * Extra monthly payments beyond twelve, taken from a value stored in thousandths. Example:
	 * 14000 gives 14 - 12 = 2. Returns null when no value is set.
	 */
	public BigDecimal getNumMesiAggiuntivi() {
		BigDecimal mensilita_agg_teoriche_as_bd = null;
		// numero di mensilità teoriche aggiuntive previste per il contratto
		Integer mensilita1000 = getCoefficienti().getMensilita1000();
		if (mensilita1000 != null) {
			BigDecimal mensilita_tot = new BigDecimal(mensilita1000).divide(it.galrodor.swing.Consts.MILLE, MathUtils.defaultContext);
			mensilita_agg_teoriche_as_bd = mensilita_tot.subtract(it.galrodor.swing.Consts.DODICI, MathUtils.defaultContext);
		}
		return mensilita_agg_teoriche_as_bd;
	}

	/**
	 * Writes the employee, employer and insurance contributions to the pension fund as payslip
	 * elements 3216, 3217 and 3218. It does nothing when the worker has no fund position. It
	 * commits at the end.
	 */
	private void calcContribFacoltativoFondo() {
		Posizioneprevfondo posFondo = Posizioneprevfondo.get(this.getPosizioneLavoratore());
		if (posFondo != null) {
			BigDecimal percLav = posFondo.getContriblavperc();
			BigDecimal percDat = posFondo.getContribdatperc();
			BigDecimal percAss = posFondo.getContribassicperc();
			BigDecimal impLav = posFondo.getContriblavimporto();
			BigDecimal impDat = posFondo.getContribdatimporto();
			BigDecimal impAss = posFondo.getContribassicimporto();

			// se è indicata almeno una percentuale, i contributi si calcolano sull'imponibile INPS
			boolean isPerc = false;
			// A single non-null percentage makes every contribution percentage-based. Any fixed
			// amounts are then ignored, even for parties that have no percentage.
			if ((percLav != null) || (percDat != null) || (percAss != null)) {
				isPerc = true;
			}

			BigDecimal contribLav = null;
			BigDecimal contribDat = null;
			BigDecimal contribAss = null;
			if (isPerc) {
				BigDecimal base = this.getPosizioneLavoratore().getFirstDatoRetributivo().getImponibileinps();
				// A null rate yields a null contribution, and the element for that party is
				// skipped below. Example: base 2000 and rate 0.01 give 20.
				contribLav = MathUtils.multiplyWithNull(base, percLav);
				contribDat = MathUtils.multiplyWithNull(base, percDat);
				contribAss = MathUtils.multiplyWithNull(base, percAss);
			} else {
				contribLav = impLav;
				contribDat = impDat;
				contribAss = impAss;
			}

			Datoretributivo dato = this.getPosizioneSub().getFirstDatoRetributivo();
			String note = null;
			Albocovip fondo = posFondo.getToAlbocovip();
			if (fondo != null) {
				String desc = fondo.getDescrizione2();
				if (StringUtils.isEmpty(desc)) {
					desc = fondo.getDescrizione();
				}
				// The note holds at most 20 characters of the fund description. The short
				// description is used first, then the full one.
				note = StringUtils.abbreviate(desc, 20);
			}
			posFondo.getToAlbocovip();

			// An element is created or updated only when its rate or amount is positive. An
			// element left over from an earlier run is not cleared when the value drops to zero.
			if (MathUtils.isGreaterThanZero(percLav) || MathUtils.isGreaterThanZero(impLav)) {
				final CedolinoElemento cedElem3216 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 3216, 9);
				cedElem3216.setImporto(contribLav);
				cedElem3216.setQuantita(it.galrodor.swing.Consts.UNO);
				cedElem3216.setNote(note);
			}
			if (MathUtils.isGreaterThanZero(percDat) || MathUtils.isGreaterThanZero(impDat)) {
				final CedolinoElemento cedElem3217 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 3217, 9);
				cedElem3217.setImporto(contribDat);
				cedElem3217.setQuantita(it.galrodor.swing.Consts.UNO);
				cedElem3217.setNote(note);
			}
			if (MathUtils.isGreaterThanZero(percAss) || MathUtils.isGreaterThanZero(impAss)) {
				final CedolinoElemento cedElem3218 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 3218, 9);
				cedElem3218.setImporto(contribAss);
				cedElem3218.setQuantita(it.galrodor.swing.Consts.UNO);
				cedElem3218.setNote(note);
			}
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * True only when the assumed annual income option, or its default, is the no-tax-area option.
	 */
	public boolean isNoTaxArea() {
		boolean b = false;
		Profilofiscale profilofiscale = getProfilofiscale();
		Profilofiscale.STRATEGIA_REDDITO_ANNUO idStrategia = Profilofiscale.getOpzioneRedditoPresuntoOrDef(getLavoratore(), profilofiscale);
		if (idStrategia != null) {
			if (idStrategia.equals(Profilofiscale.STRATEGIA_REDDITO_ANNUO.NO_TAX_AREA)) {
				b = true;
			}
		}
		return b;
	}

	public boolean isLavDomestico() {
		return getLavoratore().isLavDomestico();
	}
	
	public static boolean isTroupe(Contrattodettaglio dettaglio) {
		// Only contract detail 1056 counts. A null detail returns false.
		boolean b = (dettaglio != null && dettaglio.getIdcontrattodettaglio() == 1056);
		return b;
	}

	public BigDecimal fetchTotEnteBilaterale() {
		return fetchTotEnteBilaterale(getIdTipoFoglio());
	}



	/**
	 * Adds up the employee amounts of the bilateral bodies. The result is null when there are no
	 * bodies, or when every amount is null.
	 */
	public BigDecimal fetchTotEnteBilaterale(int idTipoFoglio) {
		BigDecimal totEntiBilat = null;
		List<Convenzbilaterale> entibialterali = getEntibilaterali(idTipoFoglio);
		if (entibialterali != null) {
			for (Convenzbilaterale convenzbilaterale : entibialterali) {
				BigDecimal bd3 = convenzbilaterale.getImportolav();
				totEntiBilat = MathUtils.sumWithNull(totEntiBilat, bd3);
			}
		}
		return totEntiBilat;
	}

	public boolean isCedaiierOSimili() {
		return false;
	}

}

/*
 * Payslip calculation for parasubordinate workers whose position is flagged as sportivo, built on
 * Cedolino. Before calculation, testPreliminarePerPara reads the relationship type, the activity
 * and the contribution rate from the parasubordinate position and checks them in order:
 * checkInquadramento first, then checkAliquota only if the first passed, so at most one error is
 * reported. Each check logs a warning and, outside batch mode and when warnings are not hidden,
 * shows the message to the user. getAltroEnte supplies a default AltroEnte for sportivo positions.
 * calcInps2 runs the inherited INPS calculation and then only logs the taxable amounts.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.main.AltroEnte;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.InpsTiporapportoAliquota;
import it.galrodor.paghe.logic.paghe.InpsTiporapportoAttivita;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.types.Consts;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CedolinoSportivo extends Cedolino {

	private static final Logger LOGGER = Logger.getLogger(CedolinoSportivo.class.getName());

	/**
	 * Built from strings, so each BigDecimal holds an exact value with zero decimals.
	 */
	public static final BigDecimal franchigiaImponibilePrevid = new BigDecimal("5000");
	public static final BigDecimal franchigiaImponibileFiscale = new BigDecimal("15000");

	public static final int ANNO_2028 = 2028;
	public static final BigDecimal DOPPIO = new BigDecimal("2");

	/**
	 * Appended after a line break to every error message from the two check methods, telling the
	 * user how to correct the setup.
	 */
	public static final String MORE = "Per correggere rivedere la configurazione del lavoratore e ricreare la posizione mensile.";

	public CedolinoSportivo(final Posizioneparasubordinato posizionePara, final int idtipofoglio) {
		super(posizionePara, idtipofoglio);
	}

	/**
	 * Returns true when the classification is invalid: a null relationship type, a null activity,
	 * or no InpsTiporapportoAttivita row for the pair in the given year. Checks stop at the first
	 * failure, so a null tipoRapporto is reported without looking at attivita.
	 */
	public boolean checkInquadramento(final InpsTiporapporto tipoRapporto, final InpsAttivita attivita, int anno) {
		boolean bError = false;
		String msg = null;
		if (tipoRapporto == null) {
			bError = true;
			msg = "Non è stata specificato il codice \"tipo rapporto\"." + Consts.NEW_LINE + MORE;
		} else {
			if (attivita == null) {
				bError = true;
				msg = "Non è stata specificato il codice \"tipo attività\"." + Consts.NEW_LINE + MORE;
			} else {
				final InpsTiporapportoAttivita rapportoAttivita = InpsTiporapportoAttivita.get(tipoRapporto, attivita, anno);
				// A null lookup result means the type and activity pair has no matching row for
				// anno, and it is treated as an inconsistency.
				if (rapportoAttivita == null) {
					bError = true;
					msg = "Rilevata incongruenza tra il tipo rapporto " + tipoRapporto.getIdinpstiporapporto() + Consts.NEW_LINE + "e il codice attività svolta " + attivita.getIdinpsattivita() + Consts.NEW_LINE + MORE;
				}
			}
		}
		if (bError) {
			LOGGER.log(Level.WARNING, msg);
			// Only interactive runs show a dialog; batch runs and hidden-warning mode rely on the
			// log entry alone.
			if (!this.isBatchMode() && !isHideWarnings()) {
				Global.showError(msg);
			}
		}
		return bError;
	}

	/**
	 * Returns true on error. A null aliquota is rejected before the lookup; if no row matches,
	 * the aliquota id is read for the message.
	 */
	public boolean checkAliquota(final InpsTiporapporto tipoRapporto, final InpsAliquotacollaboratore aliquota) {
		boolean bError = false;
		String msg = null;
		if (tipoRapporto == null) {
			bError = true;
			msg = "Non è stata specificato il codice \"tipo attività\"." + Consts.NEW_LINE + MORE;
		} else if (aliquota == null) {
			bError = true;
			msg = "Non è stata specificato il codice \"aliquota contributiva\"." + Consts.NEW_LINE + MORE;
		} else {
			// Unlike the activity check, this lookup takes no year.
			final InpsTiporapportoAliquota rapportoAliquota = InpsTiporapportoAliquota.get(tipoRapporto, aliquota);
			if (rapportoAliquota == null) {
				bError = true;
				msg = "Rilevata incongruenza tra il tipo rapporto " + tipoRapporto.getIdinpstiporapporto() + Consts.NEW_LINE + "e il codice dell'aliquota contributiva " + aliquota.getIdinpsaliquota() + Consts.NEW_LINE + MORE;
			}
		}
		if (bError) {
			LOGGER.log(Level.WARNING, msg);
			if (!this.isBatchMode() && !isHideWarnings()) {
				Global.showError(msg);
			}
		}
		return bError;
	}

	@Override
	protected void calcIrpef() {
		super.calcIrpef();
	}

	/**
	 * Runs the inherited INPS calculation first. Then, only for sportivo parasubordinate
	 * positions, it logs the rounded and unrounded INPS taxable amounts from the first
	 * Datoretributivo and from the Posizioneprevidenziale for this position and sheet type; no
	 * value is changed.
	 */
	@Override
	public void calcInps2() {
		super.calcInps2();
		if (this.getLavoratore().isParasubordinato()) {
			final Posizioneparasubordinato posPara = this.getPosizionePara();

			if (posPara.isSportivo()) {
				final Datoretributivo dato = posPara.getFirstDatoRetributivo();
				final Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(this.getPosizioneLavoratore(), this.getIdTipoFoglio());

				final BigDecimal bd1 = dato.getImponibileinps();
				final BigDecimal bd2 = dato.getImponibileInpsNonArrotondato();

				final BigDecimal bd3 = posPrev.getImponibile();
				final BigDecimal bd4 = posPrev.getImponibileNotRounded();

				LOGGER.log(Level.INFO, "dato: " + bd1);
				LOGGER.log(Level.INFO, "dato: " + bd2);

				LOGGER.log(Level.INFO, "posprev: " + bd3);
				LOGGER.log(Level.INFO, "posprev: " + bd4);

			}
		}
	}

	/**
	 * Falls back to a new AltroEnte built from this payslip only when the inherited lookup finds
	 * none and the worker is a sportivo parasubordinate; otherwise the inherited value, possibly
	 * null, is returned.
	 */
	@Override
	public AltroEnte getAltroEnte() {
		AltroEnte altro = super.getAltroEnte();
		if (altro == null) {
			if (isParasubordinato()) {
				if (this.getPosizionePara().isSportivo()) {
					altro = new AltroEnte(this);
				}
			}
		}
		return altro;
	}

	// Testa se per il parasubordinato sono impostati l'aliquota contributiva e il tipo rapporto
	@Override
	protected boolean testPreliminarePerPara() {
		final Posizioneparasubordinato posParaSub = this.getPosizionePara();
		InpsTiporapporto tipoRapporto = null;
		final InpsAliquotacollaboratore aliquotaColl = posParaSub.getToInpsAliquota();
		boolean bError = false;
		if (!bError) {
			tipoRapporto = posParaSub.getToInpsTiporapporto();
			final InpsAttivita attivita = posParaSub.getToInpsAttivita();
			final int anno = this.getAnno();
			bError = checkInquadramento(tipoRapporto, attivita, anno);
			if (!bError) {
				// Reached only when the classification is valid, so the user sees at most one
				// error per run.
				bError = checkAliquota(tipoRapporto, aliquotaColl);
			}
		}
		// Inverts the error flag: true here means both checks passed and calculation may continue.
		return !bError;
	}

}

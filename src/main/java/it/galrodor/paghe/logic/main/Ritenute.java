/*
 * Abstract base for withholding calculations on a pay slip. Subclasses compute a position with
 * calcPosizione and store it with savePosizione, and calcAndSaveSituazioneMensile calls them in
 * that order. The accessors read month, year, worker and positions through the shared cedolino,
 * which setCedolino must set first. getCedolino throws when it is unset, while getLogger returns
 * null instead.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Money;
import it.galrodor.util.log.LogXml;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

public abstract class Ritenute {

	/**
	 * Tipo di trattenuta
	 */
	public enum TipoTrattenuta {
		INPS, ALTRO_ENTE, IRPEF, INAIL, TFR
	};

	public enum FILTRO_ELEMENTI {
		TUTTI_GLI_ELEMENTI,
		SOLO_RICORRENTI,
		OCCASIONALI_ESCLUSE_MENSILITA_AGGIUNTIVE,
		OCCASIONALI_ESCLUSE_MENSILITA_AGGIUNTIVE_ED_ASSENZE,
		SOLO_RICORRENTI_MA_NON_RETRIB,
		TUTTI_GLI_ELEMENTI_MA_NON_RETRIB_AGG
	}

	protected Cedolino cedolino = null;

	public abstract RitenuteRootPosizione calcPosizione();
	public abstract void logAll();
	
	protected abstract boolean isReadOnly();
	protected abstract void savePosizione(RitenuteRootPosizione ritenute);

	/**
	 * Calcola la posizione e la salva se non in sola lettura
	 */
	public void calcAndSaveSituazioneMensile() {
		// The calculation runs even in read-only mode; only the save is skipped.
		RitenuteRootPosizione elements = calcPosizione();
		if (!isReadOnly()) {
			savePosizione(elements);
		}
	}

	public int getMese() {
		return cedolino.getMese();
	}

	protected Cedolino getCedolino() {
		if (cedolino == null) {
			throw new RuntimeException("cedolino can not be null");
		}
		return cedolino;
	}

	protected void setCedolino(Cedolino cedolino) {
		this.cedolino = cedolino;
	}

	protected LogXml getLogger() {
		LogXml logger = null;
		if (cedolino != null) {
			logger = cedolino.getLogger();
		}
		return logger;
	}


	protected int getMeseRif() {
		int mese = getCedolino().getMese();
		return mese;
	}

	protected int getAnnoRif() {
		return getCedolino().getAnno();
	}

	protected Lavoratore getLavoratore() {
		Lavoratore l = getCedolino().getLavoratore();
		return l;
	}

	protected boolean isSubordinato() {
		boolean b = getLavoratore().isSubordinato();
		return b;
	}

	protected boolean isParasubordinato() {
		boolean b = getLavoratore().isParasubordinato();
		return b;
	}

	protected Posizionelavoratore getPosizioneLav() {
		Posizionelavoratore pos = null;
		Cedolino c = getCedolino();
		if (c != null) {
			pos = c.getPosizioneLavoratore();
		}
		return pos;
	}

	protected Posizionesubordinato getPosizioneSub() {
		Posizionesubordinato pos_sub = cedolino.getPosizioneSub();
		return pos_sub;
	}

	protected Posizioneparasubordinato getPosizionePara() {
		Posizioneparasubordinato pos_para = cedolino.getPosizionePara();
		return pos_para;
	}

	protected Personafisica getPersonafisica() {
		Personafisica pf = getLavoratore().getToPersonafisica_2();
		return pf;
	}


	/**
	 * Scelgo l'importo imponibile
	 */
	protected Money chooseMinMax(Money minimale, Money retribuzione, Money massimale) {
		// Clamps the pay to the bounds, e.g. with 500 and 3000: 400 becomes 500, 3500 becomes
		// 3000, 1200 stays. A null or non-positive maximum is ignored, and retribuzione must be
		// non-null whenever a bound is set.
		Money m = retribuzione;
		if (minimale != null && retribuzione.compareTo(minimale) < 0) {
			m = minimale;
		}
		if (massimale != null && Money.isGreaterThanZero(massimale) && (retribuzione.compareTo(massimale) > 0)) {
			m = massimale;
		}
		return m;
	}

	protected int getIdTipoFoglio() {
		int id = 0;
		if (getCedolino() != null) {
			id = getCedolino().getIdTipoFoglio();
		}
		return id;
	}


	/**
	 * Null stays null; rounding to the unit is done by MathUtils.roundDecimalToUnitAsEuro.
	 */
	public static BigDecimal roundToUnit(BigDecimal bd) {
		BigDecimal bd2 = null;
		if (bd != null) {
			bd2 = MathUtils.roundDecimalToUnitAsEuro(bd);
		}
		return bd2;
	}


	public static BigDecimal roundAsEuro(BigDecimal bd) {
		BigDecimal bd2 = null;
		if (bd != null) {
			// Rounds by wrapping the value in a euro Money and calling its round method; null
			// stays null.
			Money m_rounded = Money.euro(bd).round();
			bd2 = m_rounded.getValue();
		}
		return bd2;
	}
}

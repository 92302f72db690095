/*
 * Answers classification questions about a worker for sickness calculations: whether the hire is
 * fixed-term or seasonal, the INPS qualification, and whether the INPS indemnity is type A, judged
 * by sector and role. It keeps the subordinate position and the worker taken from it in the
 * constructor, and reads the other linked records anew on each call.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.InpsAliquotagruppo;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;

public class MalattiaInfo {

	private Lavoratore l = null;
	private Posizionesubordinato pos_sub;

	/**
	 * pos_sub_ must not be null, since its worker is read at once.
	 */
	public MalattiaInfo(Posizionesubordinato pos_sub_) {
		this.pos_sub = pos_sub_;
		this.l = pos_sub_.getToLavoratore();
	}

	/**
	 * Returns null when the worker is not a subordinate; isAssuntoConContratTempoDet uses the
	 * result directly, so call that only for subordinates.
	 */
	private Subordinato getSubordinato() {
		Subordinato sub = null;
		if (l.isSubordinato()) {
			sub = l.getToSubordinato();
		}
		return sub;
	}

	protected Lavoratore getLavoratore() {
		return l;
	}

	public boolean isAssuntoConContratTempoDet() {
		boolean b = false;
		Subordinato sub = getSubordinato();
		String idq3 = sub.getIdinpsqualifica3();
		InpsQualifica3 q3 = InpsQualifica3.get(idq3);
		b = q3.isTempoDeterminatoOStagionale();
		return b;
	}

	/**
	 * Returns false when gruppo is null; otherwise the argument only passes that check and the
	 * group actually tested is read from the worker's social-security profile. Type A holds for
	 * industry, building, stone or craft with operai or apprentices, for commerce and tertiary
	 * with any role, for credit and insurance with operai, and for agriculture or entertainment
	 * with operai or apprentices.
	 */
	public boolean isIndennitaInpsTipoAEuristico(InpsAliquotagruppo gruppo) {
		boolean b = false;
		boolean bForcedA = false;
		Profilolavoratore profilo_lav = this.getLavoratore().getToProfilolavoratore();
		Profiloprevidenziale profilo_prev = Profiloprevidenziale.get(profilo_lav);
		if (gruppo != null) {
			gruppo = profilo_prev.getToAliquotaprevidenziale().getToInpsAliquotaarea().getToAliquotagruppo();
			boolean bApprendista = this.isApprendistaOperaio();
			boolean bOperaio = this.isOperaio();
			boolean b1 = gruppo.isSettoreIndustria() || gruppo.isSettoreEdile() || gruppo.isSettoreLapidei() || gruppo.isSettoreArtigianato();
			boolean b2 = b1 && (bOperaio || bApprendista);
			boolean b3 = gruppo.isSettoreCommercioETerziario();
			boolean b4 = gruppo.isSettoreCreditoEAssicurazioni() && bOperaio;
			boolean b7 = gruppo.isSettoreAgricoltura() && (bOperaio || bApprendista);
			boolean b8 = gruppo.isSettoreSpettacolo() && (bOperaio || bApprendista);
			b = b2 || b3 || b4 || b7 || b8 || bForcedA;
		}
		return b;
	}

	public boolean isOperaio() {
		boolean b = false;
		b = this.pos_sub.getToInpsQualifica1().isOperaio();
		return b;
	}

	public boolean isApprendistaOperaio() {
		boolean b = false;
		b = this.pos_sub.getToInpsQualifica1().isOperaio();
		return b;
	}

	public boolean isImpiegato() {
		boolean b = false;
		b = this.pos_sub.getToInpsQualifica1().isImpiegato();
		return b;
	}
}

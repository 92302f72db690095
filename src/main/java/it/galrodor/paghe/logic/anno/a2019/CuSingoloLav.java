/*
 * Holds a worker's CU period dates in public fields, all null until assigned, and exposes the
 * in-year hiring and termination dates through the ICuSingoloLav getters.
 */
package it.galrodor.paghe.logic.anno.a2019;

import it.galrodor.paghe.logic.anno.a2022.ICuSingoloLav;

import java.util.Date;

public class CuSingoloLav implements ICuSingoloLav {

	public Date							data_dal_assoluta		= null;
	public Date							data_dal_in_anno		= null;
	public Date							data_al_in_anno	= null;
	public Date							assunto_in_anno_dal	= null;
	public Date							cessato_in_anno_al	= null;

	@Override
	public Date getAssuntoInAnnoDal() {
		return this.assunto_in_anno_dal;
	}

	@Override
	public Date getCessatoInAnnoAl() {
		return this.cessato_in_anno_al;
	}

}

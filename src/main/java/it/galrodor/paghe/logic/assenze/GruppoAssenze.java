/*
 * Base for absence groups, taking the payslip position's first retribution datum as the reference
 * datum.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.paghe.Datoretributivo;

public abstract class GruppoAssenze extends CalcoloAsenzaRoot {

	protected Datoretributivo getDatoretributivoDiRiferimento(){
		Datoretributivo dato = this.getCedolino().getPosizioneLavoratore().getFirstDatoRetributivo();
		return dato;
	}

}

/*
 * Construction injury configuration that sets the employer integration percentage to zero, so no
 * employer-integration period is built.
 */
package it.galrodor.paghe.logic.assenze.config.edilizia;

import it.galrodor.paghe.logic.assenze.config.InfortunioConfigConIntegraz60;
import it.galrodor.types.Consts;

public class InfortunioConfigEdilizia extends InfortunioConfigConIntegraz60 {

	@Override
	protected void addIntegrazioneDitta() {
		setPercIntegrazioneDitta( Consts.BD_ZERO ); // NON si costruisce nessun periodo "Integrazione Ditta"
	}
	
}

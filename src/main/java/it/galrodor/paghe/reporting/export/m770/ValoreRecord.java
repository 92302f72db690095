/*
 * Base for record values, holding the module sequence number, which starts at 1.
 */
package it.galrodor.paghe.reporting.export.m770;

public abstract class ValoreRecord implements IValoreRecord {
	
	int progressivo_modulo = 1;

	public void setProgressivoModulo(int progressivo_modulo) {
		this.progressivo_modulo = progressivo_modulo;
	}


	
}

/*
 * Work-type entity that reports its kind by comparing getIdtipolavoro() with four private ids: 1,
 * 2, 4 and 5. Each is* method is true for exactly one of these ids. Any other id, such as 3, makes
 * all four return false. No method here reads the database; each decision depends only on the id
 * already loaded.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._CnceTipolavoro;

public class CnceTipolavoro extends _CnceTipolavoro {

	private static final long serialVersionUID = 1L;
	
	private static final int APPALTO = 1;
	private static final int SUBAPPALTO = 2;
	private static final int SOMMINISTRAZ_O_DISTACCO = 4;
	private static final int AFFIDAMENTO = 5;
	
	public CnceTipolavoro(){
		super();
	}	

	public boolean isAffidamento() {
		boolean b = false;
		if (this.getIdtipolavoro() == AFFIDAMENTO) {
			b = true;
		}
		return b;
	}
		
	public boolean isSubappalto() {
		boolean b = false;
		if (this.getIdtipolavoro() == SUBAPPALTO) {
			b = true;
		}
		return b;
	}
	
	public boolean isAppalto() {
		boolean b = false;
		if (this.getIdtipolavoro() == APPALTO) {
			b = true;
		}
		return b;
	}
	
	public boolean isSomministrazioneDistacco() {
		boolean b = false;
		if (this.getIdtipolavoro() == SOMMINISTRAZ_O_DISTACCO) {
			b = true;
		}
		return b;
	}
	

	
}

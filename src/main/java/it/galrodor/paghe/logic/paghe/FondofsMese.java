/*
 * Entity type returned by Fondofs.getDatimesefs; its toString shows a fixed label plus the
 * iddatoretributivo value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._FondofsMese;

public class FondofsMese extends _FondofsMese {

	
	@Override
	public String toString(){
		String str = "Fondo Fs, quota mensile, per dato retributivo cod. "+this.getIddatoretributivo();
		return str;
	}
}

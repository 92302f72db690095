/*
 * Cayenne entity for 770 service states, shown as their description.
 */
package it.galrodor.paghe.logic.common;

import it.galrodor.paghe.logic.common.auto._M770Statoservizio;

public class M770Statoservizio extends _M770Statoservizio {

	@Override
	public String toString(){
		return getDescrizione();
	}
    
}

/*
 * Represents the family unit of a worker position and returns its declared income only when that
 * income refers to the year before a given one.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Nucleofamiliare;
import it.galrodor.types.Money;

import java.math.BigDecimal;

public class Nucleofamiliare extends _Nucleofamiliare
{
	public Nucleofamiliare() {
		super();
	}
	
	// Restituisce il reddito solo se riferito all'anno precedente a quello indicato, altrimenti null
	public Money getRedditoUltimoAnno(int annoRiferimento) { 
		Money m = null;
		BigDecimal reddito = getReddito();
		Integer anno = getRedditoanno();								
		if(anno != null) {
			int annoReddito = anno.intValue();						
			// Example: redditoanno 2023 with annoRiferimento 2024 gives 2023 + 1 == 2024, so the
			// income is returned in euro; a year of 2022, or no year at all, gives null.
			if(annoReddito+1 == annoRiferimento) {
				m = Money.euro(reddito);
			}
		}
		return m;
	}
	
	@Override
	public String toString() {
		String str = "Nuleo familiare per " + getToPosizionelavoratore().toString();
		return str;
	}
}

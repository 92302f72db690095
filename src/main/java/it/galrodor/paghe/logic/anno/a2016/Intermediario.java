/*
 * Collects the intermediary's fiscal code, phone, email and Entratel seat from the Cuimpresa group
 * when the object is built. When the group has no intermediary, only sede_entratel is filled, from
 * the impresa's default Titolaredati, and the other fields stay null.
 */
package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;

public class Intermediario {
	
	private Cuimpresa cu_impresa;

	public String interm_cf = null;
	public String interm_cell = null;
	public String interm_email = null;
	public String sede_entratel = null;

	public Intermediario(Cuimpresa cu_impresa) {
		this.cu_impresa = cu_impresa;
		init();
	}

	private void init() {
		final Titolaredati interm = cu_impresa.getToCuGruppo().getIntermediario();
		if (interm != null) {
			interm_cf = interm.getCf();
			// The mobile number is normalized through Cu.cleanPhoneNumber before it is stored.
			interm_cell = Cu.cleanPhoneNumber(interm.getCell());
			interm_email = interm.getEmailindirizzo(); 
			sede_entratel = interm.getIdsedeentratel();
		} else {
			// Intermediario non indicato: recupero la sede Entratel dai dati del titolare
			// associati all'impresa di Cuimpresa
			final Impresa impresa = cu_impresa.getImpresa();
			Titolaredati interm2 = Titolaredati.getTitolaredatiOrDefault(impresa);
			if (interm2 != null) {
				sede_entratel = interm2.getIdsedeentratel();
			}
		}
	}


}

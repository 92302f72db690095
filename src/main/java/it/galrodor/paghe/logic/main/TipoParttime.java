package it.galrodor.paghe.logic.main;

/**
 * Part-time types; each value holds the label returned by getDescrizione.
 */
public enum TipoParttime {
	
	pt_orizzontale("Orizzontale"),
	// Nel part-time orizzontale la prestazione lavorativa è caratterizzata da una riduzione delle ore lavorate rispetto al normale orario di lavoro giornaliero;
	pt_verticale("Verticale"),
	// Nel part-time verticale la prestazione lavorativa è svolta dal/dalla lavoratore/lavoratrice a tempo pieno, ma la riduzione si verifica nell'anno o nel mese, infatti, era previsto che il part-time fosse svolto solo in determinati periodi del mese o dell'anno stesso.
	pt_misto("Misto");
	// Infine, con il part-time misto il rapporto di lavoro prevede, come il part-time verticale, un ciclo alterno in cui si lavorano dei giorni interi (ma non tutti) oppure delle settimane intere, ma in alcune giornate l'orario di prestazione è ridotto.

	private String desc;
	
	private TipoParttime(String desc) {
		this.desc = desc;
	}
	

	public String getDescrizione() {
		return desc;
	}
}

/*
 * Single-day parental-leave absence that is handled only as a member of the grouped
 * MA0_MaternitaFacoltative2 calculation, which casts each absence to this type and calls
 * updateUniemens. It reuses the MA1_MaternitaObbligatoria machinery with a 30% rate, its own
 * element ids and no employer integration. liquida, getIdElementoPerAssenza and updateUniEmens
 * throw if reached, so per-absence liquidation must never be started on it.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.math.BigDecimal;
import java.util.List;

@Deprecated
public class MA0_MaternitaFacoltativa2 extends MA1_MaternitaObbligatoria implements IAssenzaUniemens {

	private static final boolean ADD_RATEO = false;

	public MA0_MaternitaFacoltativa2(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	public void liquida() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}

	@Override
	public List<Number> calcIndennitaInps() {
		// Delegates to the inherited two-argument overload with the 30% rate and false, rather
		// than to the capped calcIndennitaInps2 that MA1 and MA2 use.
		return calcIndennitaInps(getPercIndennitainps(), false); // FIXME: ADD_RATEO
	}

	/**
	 * Metodo di servizio
	 */
	private BigDecimal getPercIndennitainps() {
		BigDecimal INDENNITA_INPS_PER_ASTENSIONE_FACOLTATIVA = new BigDecimal("0.30");
		return INDENNITA_INPS_PER_ASTENSIONE_FACOLTATIVA;
	}

	@Override
	public int getIdElementoPerAssenza() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}

	@Override
	public void updateUniEmens() {
		throw new RuntimeException("Errore di logica. Questo metodo non dovrebbe mai essere invocato");
	}


	@Override
	protected int getIdElementoPerIndennita() {
		return 1556;
	}

	@Override
	protected int getIdElemPerIntegrazione() {
		return 1557;
	}

	@Override
	protected boolean isPrevistaIntegrazDatore() {
		return false;
	}

	@Override
	public void logAll() {
		super.logAll();

		final String logtext1 = "Retrib. media giornaliera (RMG) e ratei retrib differita)";
		final String logtext2 = "Indennità a carico Inps (totale)";
		final String logtext4b = "Indennità a carico Inps lordizzata";
		final String logtext5 = "Retribuzione teorica";
		final String logtext6 = "Integrazione a carico datore di lavoro";

		getLogger().logInfo(logtext2, indennita_inps_tot);
		getLogger().logInfo(logtext5, retrib_teorica);
		getLogger().logInfo(logtext6, integrazione_datore);
		getLogger().logInfo(logtext1, rmg);
	}
	
	// TODO: Implementare
	public void updateUniemens() {		
		// This is distinct from the overridden updateUniEmens with a capital E. The group calls it
		// for each absence, and it only records the daily event. The credit and the differed
		// accrual are written once by the group.
		super.updateEventoGiorno();
	}


}

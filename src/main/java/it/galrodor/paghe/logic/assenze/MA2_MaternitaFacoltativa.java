/*
 * Liquidates a single parental-leave absence through the MA1_MaternitaObbligatoria sequence, with
 * an INPS indemnity of 30% of the RMG, its own element ids and no employer integration. The RMG is
 * recomputed on every liquidation. The UniEmens credit goes either to the maternity credit record
 * or, when isUgualeOSuccessiva(4, 2023) holds, to an additional-contribution row.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

@Deprecated
public class MA2_MaternitaFacoltativa extends MA1_MaternitaObbligatoria implements IAssenzaUniemens {
	
	public static final boolean ADD_RATEO = false;
 
	public MA2_MaternitaFacoltativa(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	public void liquida() {
		// Inizializzazione
		integrazione_datore = null;

		// Calcoli
		rmg = calcRmg(false);
		List<Number> indennitaList = calcIndennitaInps();
		updateIndennitaTot(indennitaList);

		// isPrevistaIntegrazDatore always returns false here, so calcIntegrazioneDatore is skipped
		// and the INPS absence is flagged as not integrated.
		if (isPrevistaIntegrazDatore()) {
			calcIntegrazioneDatore();
		} else {
			getAssenzaInps().setIntegrata(Consts.SHORT_FALSE);
		}
			
		// Elementi del cedolino
		maternitaCreaElementi(indennitaList);
		
		// TODO: Implementare - passare indennitaList
		updateUniEmens();
	}
	
	// TODO: Implementare - aggiungere alla firma: List<Number> indennita_inps
	@Override
	public void updateUniEmens() {
		// Congedo Maternita' Facoltativo
		updateCredito();
		
		// The order matches MA1: the credit first, then the event days and the differed accrual,
		// which reads the payslip rows created by maternitaCreaElementi.
		super.updateEventoGiorno();
		
		super.updateDiffAccredito(getAssenza(), getImponibilePerso());
		
		CayennePoConnection.myCommit(0); // TODO: serve ?
	}
	
	/**
	 * I valori cambiano a seconda della normativa:
	 * 
	 * - Norma vecchia: Riceviamo l'importo e piazziamo il valore in un campo apposito (indcongedoparentale)
	 * - Norma nuova: Riceviamo l'importo e piazziamo il valore nella tabella dei contributi aggiuntivi, utilizzando 
	 *   la seguente causale L050
	 */
	private void updateCredito() {
		if (getPosizioneLavoratore().isUgualeOSuccessiva(4, 2023)) {
			DrTipocausalecontribagg tipoCaus = getTipoCausaleContribAgg();		
			Datoretributivo datoRetrib = getAssenza().getToDatoretributivo();
			Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
			int mese = posLav.getMese();
			int anno = posLav.getAnno();
			String motivo = getAssenza().getMotivo();
			// The row is keyed by retributive record, causal type, the position's month and year
			// and the absence's motive, and its amount is overwritten with this absence's total.
			DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCaus, mese, anno, motivo);
			contribAgg.setImportoannomeserif(indennita_inps_tot);		
			CayennePoConnection.myCommit(0); // TODO: serve ?
		} else {
			// Vecchia normativa
			DrMaternitaacredito dr_credito = DrMaternitaacredito.getOrCreate(getAssenza().getToDatoretributivo());
			// Under the old rules, the total is added to the stored parental-leave amount, so
			// several absences on one retributive record accumulate.
			BigDecimal old_value = dr_credito.getIndcongedoparentale();
			BigDecimal indennita_inps_multi = MathUtils.sumWithNull(old_value, indennita_inps_tot);
			dr_credito.setIndcongedoparentale(indennita_inps_multi);
		}
	}
	
	private DrTipocausalecontribagg getTipoCausaleContribAgg() {
		return DrTipocausalecontribagg.get("L050");
	}

	/**
	 * Indennita' Inps: RMG * 30%
	 */
	@Override
	public List<Number> calcIndennitaInps() {
		// This goes through the capped calcIndennitaInps2, so the same yearly ceiling as for
		// compulsory maternity applies to the 30% amount.
		return calcIndennitaInps2(getPercIndennitainps());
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
		int elem = 0;
		// Mensilized workers use 1554 and others use 1555. The indemnity element is 1556 and the
		// integration element is 1557.
		if (isMensilizzato()) {
			elem = 1554;
		} else {
			elem = 1555;
		}
		return elem;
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
		// Runs after MA1's entries, which already log the RMG, the total, the theoretical pay and
		// the integration, so these four values appear twice.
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

}

/*
 * Liquidates a list of single-day parental-leave absences together as one payslip event. liquida
 * first creates the absence and indemnity elements under one shared progressive. updateUniEmens
 * then lets each absence record its daily event and writes the group's INPS total once, into a
 * credit table and into the differed accrual of the first absence. Members must be
 * MA0_MaternitaFacoltativa2 instances covering one day each. The static liquida builds such a
 * group from a list and starts it.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrCausalerecmat;
import it.galrodor.paghe.logic.paghe.DrMaternitaacreditoaltre;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;
import java.util.logging.Logger;

/**
 * Classe per la gestione del congedo parentale
 */
@Deprecated
public class MA0_MaternitaFacoltative2 extends AssenzeInpsRaggruppate implements IAssenzaInpsMB, IElementoAssenzaRaggruppato {
	
	private final Logger LOGGER = Logger.getLogger(MA0_MaternitaFacoltative2.class.getName());

	/**
	 * @param ma0List lista delle assenze Inps da raggruppare
	 */
	public <T extends CalcoloAssenzaInps>MA0_MaternitaFacoltative2(Cedolino cedolino, List<T> ma0List) {
		super(cedolino, ma0List);
	}

	// Liquidazione
	@Override
	protected void liquida() {
		// Nothing is created or written for an empty list.
		if (ListUtils.isNotEmpty(assenzeInpsList)) {
			creaElementi(); // sia mensilizzato che non
			updateUniEmens(); // NB Potrebbe essere eseguito all'interno di creaElementi()
		}
	}
	
	@Override
	protected void updateUniEmens() {	
		// Regola le assenze che afferiscono ad un lavoratore
		if (assenzeInpsList != null) {
			for (CalcoloAssenzaInps assenzaInps : assenzeInpsList) {
				// A questo livello ogni assenza e' distaccata dalle altre, quindi dobbiamo inserire separatamente ogni imponibile 
				// e contributo in ACCREDITO DIFFERITO
				if (assenzaInps.getAssenza().isPiuDiUnGiorno()){
					throw new RuntimeException("Inserimento errato dell'assenza da parte dell'utente");
				}
								
				// The cast throws ClassCastException for any other CalcoloAssenzaInps subclass,
				// because updateUniemens exists only on MA0_MaternitaFacoltativa2.
				MA0_MaternitaFacoltativa2 maternitaFacoltativa = (MA0_MaternitaFacoltativa2)assenzaInps;
				maternitaFacoltativa.updateUniemens();
		
			}

			// Congedo parentale
			updateCredito();
			
			// The differed accrual is booked once, against the first absence, with the lost
			// taxable pay computed for the whole group.
			super.updateDiffAccredito(ListUtils.getFirst(assenzeInpsList).getAssenza(), getImponibilePerso());
			
			CayennePoConnection.myCommit(0); // TODO: serve ?
		}
	}
	
	private void updateCredito() {
		// When isUgualeOSuccessiva(4, 2023) holds, the total goes to an additional-contribution
		// row keyed by retributive record, causal type, the position's month and year and the
		// first absence's motive. Otherwise it goes to the maternity credit table under the
		// recovery causal. Both branches overwrite the stored amount instead of adding to it.
		if (getPosizioneLavoratore().isUgualeOSuccessiva(4, 2023)) {
			DrTipocausalecontribagg tipoCaus = getTipoCausaleContribAgg();		
			Datoretributivo datoRetrib = getDatoretributivoDiRiferimento();
			Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();
			int mese = posLav.getMese();
			int anno = posLav.getAnno();
			String motivo = getFirstAssenza().getMotivo();
			DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCaus, mese, anno, motivo);
			contribAgg.setImportoannomeserif(indennita_inps_tot);		
			CayennePoConnection.myCommit(0); // TODO: serve ?
		} else {
			Datoretributivo dato_retrib = getDatoretributivoDiRiferimento();
			DrMaternitaacreditoaltre altre = DrMaternitaacreditoaltre.getOrCreate(dato_retrib, DrCausalerecmat.get(getIdCausaleRecMat()));
			altre.setImportorecmat(indennita_inps_tot);
			CayennePoConnection.myCommit(0); // TODO: serve ?
		}
	}

	private String getIdCausaleRecMat() {
		return "L062";
	}

	private DrTipocausalecontribagg getTipoCausaleContribAgg() {
		return DrTipocausalecontribagg.get("L062");
	}
	
	
	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// Mensilized workers get element 1554 and others get 1555. The paired indemnity element is
		// 1556.
		if (isMensilizzato()) {
			elem = 1554;
		} else {
			elem = 1555;
		}
		return elem;
	}

	@Override
	public void creaElementi() {
		it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();
		if (_dbentitycedolino != null) {
			// One progressive is computed and shared so that the absence row and the indemnity row
			// of this group pair up on the payslip. Nothing is created when there is no payslip
			// entity.
			int progressivo = getProgressivo();
			creaElementoPerAssenza(progressivo);
			creaElementoPerIndennita(progressivo);
			commit();
		}
	}

	@Override
	public void logAll() {
		// TODO
	}
	
	/**
	 * Builds a group from the list, using the payslip of the first item, and liquidates it. An
	 * empty list does nothing.
	 */
	public static void liquida(Posizionelavoratore pos_lav, List<MA0_MaternitaFacoltativa2> maternitaList) {
		if (ListUtils.isNotEmpty(maternitaList)) {
			Cedolino cedolino = maternitaList.get(0).getCedolino();
			MA0_MaternitaFacoltative2 maternita = new MA0_MaternitaFacoltative2(cedolino, maternitaList);
			maternita.liquida();
		}
	}

	@Override
	protected int getIdElementoPerIndennita() {
		return 1556;
	}

}

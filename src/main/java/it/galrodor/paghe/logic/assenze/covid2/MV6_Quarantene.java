/*
 * Groups the MV6 absences of one payslip and settles them through the general sickness
 * calculation. liquida wraps each absence in a MalattiaCalcolo that takes its element ids from
 * this class, and MalattieCalcolo liquidates them together. It then stores each absence's INPS
 * indemnity in the shared map and adds it to indennita_inps_tot. Finally, updateUniEmens hands
 * each stored amount to its MV6_Quarantena, so the map must be filled before that call.
 * MV8_MalattieCovid reuses this flow with its own ids and code.
 */
package it.galrodor.paghe.logic.assenze.covid2;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.MalattieCalcolo;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MV6_Quarantene extends AssenzeInpsRaggruppateMv6ToMv9 implements IAssenzaInpsMB {
	
	/**
	 * Static entry point: the payslip of the first entry is used for the whole list, and a null or
	 * empty list does nothing.
	 */
	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mv2List) throws CalcException {
		if (ListUtils.isNotEmpty(mv2List)) {
			Cedolino cedolino = mv2List.get(0).getCedolino();
			MV6_Quarantene congedi = new MV6_Quarantene(cedolino, mv2List);
			congedi.liquida();
		}
	}
	
	public <T extends CalcoloAssenzaInps> MV6_Quarantene(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mv2List) {
		super(cedolino, mv2List);
	}


	/**
	 * Crea il calcolo di malattia per la singola assenza, usando gli elementi di questa classe
	 */
	protected MalattiaCalcolo factoryMalattia(final CalcoloAssenzaInps ca) throws CalcException {
			
		// The anonymous subclass calls back into this enclosing instance for its element ids, so a
		// subclass override of those getters changes the ids for every absence.
		return new MalattiaCalcolo(cedolino, ca.getAssenza()) {
	
			@Override
			public int getIdElementoPerAssenza() {
				return MV6_Quarantene.this.getIdElementoPerAssenza();
			}

			protected int getIdElementoPerIndennita() {
				return MV6_Quarantene.this.getIdElementoPerIndennita();
			}
			
			@Override
			public void updateUniEmens() {
				// The credited difference is updated only for absences flagged
				// isContributiFigurativi; the commit runs in both cases.
				if (getAssenza().isContributiFigurativi()) {
					updateDiffAccredito();
				}
				CayennePoConnection.myCommit(0);				
			}
			
			@Override
			public void updateDiffAccredito() {
				BigDecimal diff1 = null;
				BigDecimal bd = null;
				Posizionelavoratore pos_lav = getPosizioneLavoratore();
				Assenza assenza = getAssenza();
				
				// Malattia
				bd = CedolinoElemento.getValue(pos_lav, this.getIdElementoPerAssenza(), assenza); 
				final BigDecimal malCarenza = CedolinoElemento.getValue(pos_lav, 1468, assenza);
				final BigDecimal malIntegr = CedolinoElemento.getValue(pos_lav, 1470, assenza);
				final BigDecimal carenza_e_integrazione = MathUtils.sumWithNull(new BigDecimal[]{malCarenza, malIntegr});
				// The difference is the absence element's value minus the sum of elements 1468 and
				// 1470, computed via MathUtils; for example, 1000 − (200 + 300) = 500.
				diff1 = MathUtils.subtractWithNull(new BigDecimal[]{bd, carenza_e_integrazione});;
				
				updateDiffAccredito(assenza, diff1);
			}		
		};
	}

	@Override
	protected String getIdCausaleRecMat() {
		return "S116";
	}

	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// Element 4061 when isMensilizzato is true, otherwise 4062.
		if(isMensilizzato()) {
			elem = 4061;
		} else {
			elem = 4062;
		} 
		return elem;
	}	
	
	@Override
	protected int getIdElementoPerIndennita() {
		return 4063;
	}

	@Override
	protected void liquida() throws CalcException {		
		if (ListUtils.isNotEmpty(assenzeInpsList)) {
			List<MalattiaCalcolo> malList = new ArrayList<MalattiaCalcolo>();
			for (CalcoloAssenzaInps ca : this.assenzeInpsList) {
				try {
					// Each absence gets its own calculation; one that throws CalcException while
					// being built is printed and left out, and the remaining absences are still
					// liquidated.
					MalattiaCalcolo mc = this.factoryMalattia(ca);
					malList.add( mc );
				} catch (CalcException e) {
					e.printStackTrace();
				}
			}
			// Calcolo l'ammontare di indennità da recuperare
			MalattieCalcolo malattieCalcolo = new MalattieCalcolo(this.cedolino, malList);
			// This must run before the loop below, which reads each MalattiaCalcolo's total only
			// afterward.
			malattieCalcolo.liquida();
			
			// Itero sull'elenco dei calcoli di malattia
			for (MalattiaCalcolo malattiaCalcolo : malList) {
				// Each amount is keyed by its absence and added to the inherited total; for
				// example, amounts 120 and 80 raise indennita_inps_tot by 200.
				BigDecimal indennita_inps = malattiaCalcolo.getIndennitaInpsTot();
				// Associo ciascun importo alla sua assenza
				map.put(malattiaCalcolo.getAssenza(), indennita_inps);						
				// Accumulo il totale delle indennità
				indennita_inps_tot = MathUtils.sumWithNull( new BigDecimal[]{ indennita_inps_tot, indennita_inps } );				
			}
			// Called only after the map is filled, because updateUniEmens looks up each absence in
			// it.
			this.updateUniEmens();
		}
	}

	@Override
	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {
			for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// Every entry must be an MV6_Quarantena; any other type throws a RuntimeException
				// after the earlier entries have already been updated.
				if (assenzaInps instanceof MV6_Quarantena) {
					MV6_Quarantena congedo = (MV6_Quarantena) assenzaInps;
					congedo.updateUniemens(map.get(congedo.getAssenza()));
				} else {
					throw new RuntimeException("Situazione imprevista");
				}
			}
		}
	}	

}

/*
 * Groups the MV8 absences of one payslip and settles them with the liquida flow inherited from
 * MV6_Quarantene. It builds one MalattiaCalcolo per absence, liquidates them together, stores each
 * INPS indemnity in the shared map and sums the total. It substitutes element ids 4067 to 4069 and
 * code S118, and its updateUniEmens accepts only MV8_MalattiaCovid entries.
 */
package it.galrodor.paghe.logic.assenze.covid2;

import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.IAssenzaInpsMB;
import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class MV8_MalattieCovid extends MV6_Quarantene implements IAssenzaInpsMB {
	
	/**
	 * Static entry point: the payslip of the first entry is used for the whole list, and a null or
	 * empty list does nothing.
	 */
	public static void liquida(Posizionelavoratore pos_lav, List<? extends CalcoloAssenzaInps> mv2List) throws CalcException {
		if (ListUtils.isNotEmpty(mv2List)) {
			Cedolino cedolino = mv2List.get(0).getCedolino();
			MV8_MalattieCovid congedi = new MV8_MalattieCovid(cedolino, mv2List);
			congedi.liquida();
		}
	}

	public <T extends CalcoloAssenzaInps> MV8_MalattieCovid(Cedolino cedolino, List<? extends CalcoloAssenzaInps> mv2List) {
		super(cedolino, mv2List);
	}


	/**
	 * Crea il calcolo di malattia per la singola assenza, usando gli elementi di questa classe
	 */
	@Override 
	protected MalattiaCalcolo factoryMalattia(final CalcoloAssenzaInps ca) throws CalcException {
			
		// Same anonymous calculation as in MV6_Quarantene, but its ids come from this class, so
		// elements 4067 or 4068 and 4069 are used.
		return new MalattiaCalcolo(cedolino, ca.getAssenza()) {
	
			@Override
			public int getIdElementoPerAssenza() {
				return MV8_MalattieCovid.this.getIdElementoPerAssenza();
			}

			protected int getIdElementoPerIndennita() {
				return MV8_MalattieCovid.this.getIdElementoPerIndennita();
			}
			
			@Override
			public void updateUniEmens() {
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
				// 1470; for example, 900 − (100 + 50) = 750.
				diff1 = MathUtils.subtractWithNull(new BigDecimal[]{bd, carenza_e_integrazione});;
				
				updateDiffAccredito(assenza, diff1);
			}		
		};
	}


	@Override
	protected String getIdCausaleRecMat() {
		return "S118";
	}
	
	@Override
	public int getIdElementoPerAssenza() {
		int elem = 0;
		// Element 4067 when isMensilizzato is true, otherwise 4068.
		if(isMensilizzato()) {
			elem = 4067;
		} else {
			elem = 4068;
		} 
		return elem;
	}	
	
	/**
	 * The first absence in the list decides for the whole group.
	 */
	@Override
	protected int getIdElementoPerIndennita() {
		// Nessun elemento di indennità se il pagamento è a carico INPS
		if(getFirstAssenza().isPagamentoInps()) {
			return 0;
		}
		return 4069;

	}

	@Override
	protected void updateUniEmens() {
		if (this.assenzeInpsList != null) {
			for (CalcoloAssenzaInps assenzaInps : this.assenzeInpsList) {
				// Every entry must be an MV8_MalattiaCovid, so a plain MV6_Quarantena also throws
				// a RuntimeException. Unlike MV7 and MV9, no group-wide credited difference is
				// written here.
				if (assenzaInps instanceof MV8_MalattiaCovid) {
					MV8_MalattiaCovid congedo = (MV8_MalattiaCovid) assenzaInps;
					congedo.updateUniemens(map.get(congedo.getAssenza()));
				} else {
					throw new RuntimeException("Situazione imprevista");
				}
			}
		}
	}	

	
	
}

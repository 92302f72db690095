/*
 * Liquidates holiday absences: each Ferie wraps one absence, and the static liquida merges a list
 * of them into one Quantita3 total and one payslip element. For every entry of type 44 it reads
 * unit, quantity and retribution for the period in the month, cross-checks the quantity against
 * getQnt, and adds it to the running total. Entries of other types only raise a warning outside
 * batch mode. When the total is positive it may be rounded, is matched to the retribution stored
 * for its unit, and is written with the element chosen by getElem.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/********************************************************************************************************************************
 * LIQUIDAZIONE DELLE ASSENZE RISCONDUCIBILI AL TIPO FERIE                                                                      *
 ********************************************************************************************************************************/
public class Ferie extends CalcoloAssenza {	
	
	private static final Logger LOGGER = Logger.getLogger(Ferie.class.getName());
	
	public Ferie(Cedolino cedolino, Assenza assenza){
		super(cedolino, assenza, false);
	}
	
	public void ferie(){}
	
	private static Quantita3 liquida2(Cedolino cedolino, List<Ferie> ferieList){
		Quantita3 qnt_tot = null;
		BigDecimal retrib_tot = null;
		Assenza assenza = null;
		Map<Short,BigDecimal> mapRetrib = new HashMap<Short,BigDecimal>();
		boolean arrotondaPrimaDiSommare = false; // non si sa: true se quantita' assenza normale, false se quantita' assenza "arrotondata"
		Posizionesubordinato posSub = cedolino.getPosizioneSub();
		// Options are prepared once from the whole list for absence type 44 and reused for every
		// entry in getQntPerAssenza.
		List<Boolean> options = init(ferieList, 44);
		for(Ferie ferie : ferieList){
			// Rounding before summing applies to the whole group as soon as any single entry asks
			// for it.
			arrotondaPrimaDiSommare = arrotondaPrimaDiSommare || ferie.arrotondaPrimaDiSommare;
			int idtipoassenza = ferie.getIdtipoassenza();
			if(idtipoassenza==44){ // solo per sicurezza 
				assenza = ferie.getAssenza();
				List<Number> list = ferie.__getQntERetribPeriodoNelMese();
				Short um = (Short)list.get(0);
				BigDecimal qnt1 = (BigDecimal)list.get(1);
				qnt1 = MathUtils.roundDecimal(qnt1, 4, MathUtils.DEFAULT_ROUNDINGMODE);
				// CONTROLLO QNT
				BigDecimal qnt2 = getQnt(assenza, um.intValue(), ferie.isEffettivoOAssimilabile());
				qnt2 = MathUtils.roundDecimal(qnt2, 4, MathUtils.DEFAULT_ROUNDINGMODE);
				// A mismatch between the two quantity calculations is only logged; the total is
				// built from the list itself, not from either checked value.
				if(!MathUtils.areEqual(qnt1, qnt2)){
					LOGGER.log(Level.WARNING, "Rilevate differenze nelle diverse modalità di calcolo : qnt1 = "+qnt1+" qnt2 = "+qnt2);
				}
				// CONTROLLO QUANTITA' (deve arrivare ANCHE al cedolino)
				BigDecimal retrib = (BigDecimal)list.get(2);
				// Keyed by unit of measure: a later entry in the same unit replaces the earlier
				// retribution, so the value looked up below is the last one stored for that unit.
				mapRetrib.put(um, retrib);
				Quantita3 qCurrent = getQntPerAssenza(posSub, list, options);
				qnt_tot = Quantita3.add(qnt_tot, qCurrent);
				retrib_tot = MathUtils.sumWithNull(new BigDecimal[]{ retrib_tot, retrib });
				
			} else { 
				if(!cedolino.isBatchMode() && !cedolino.isHideWarnings()){
					AppInfoPaghe.showWarning("Errore nella liquidazione dell'assenza: situazione imprevista cod. "+idtipoassenza);
				}
			}
		}
        if(MathUtils.isGreaterThanZero(qnt_tot.getValore())){
			// The rounding flag of the absence comes from the last matching entry.
			if(isArrotondaDopoAverSommato(!arrotondaPrimaDiSommare, assenza.isArrotondamento())){
				qnt_tot.roundOrTrunc();
			}
			BigDecimal retrib = mapRetrib.get(Conversion.toShort(qnt_tot.um));
			Integer cedElem = getElem(cedolino);
			creaElementoPerAssenzaCalcoloEffettivo(cedolino, qnt_tot, retrib, cedElem, assenza);
		}
		return qnt_tot;
	}	
	
	/**
	 * 
	 * @param cedolino
	 * @return elemento dei cedolini per inserimento ferie
	 */
	private static Integer getElem(Cedolino cedolino){
		Integer idelem = null;
		boolean figurativo = false;
		boolean bEdilizia = cedolino.isGestioneCassaEdile();
		// Cassa edile payslips get the figurative element 2201 unless isCedaiierOSimili holds;
		// otherwise mensilizzato payslips get 2201 and the rest 2203, e.g. a non-edile,
		// non-mensilizzato payslip gets 2203.
		if(bEdilizia && !cedolino.isCedaiierOSimili()){
			figurativo = true;
		} else if(cedolino.isMensilizzato()){
			figurativo = true;
		}
		if(figurativo){
			 idelem = 2201; // Figurativo
		} else {
			idelem = 2203; // Effettivo
		}
		return idelem;
	} 

	@Override
	public void logAll() {
		super.logAll();
	}
	
	public static Quantita3 liquida(Cedolino cedolino, List<Ferie> ferieList){
		Quantita3 qnt = null;
		// An empty list returns null without creating any element.
		if(ListUtils.isNotEmpty(ferieList)){
			qnt = liquida2(cedolino, ferieList);
		}
		return qnt;
	} 
	
}

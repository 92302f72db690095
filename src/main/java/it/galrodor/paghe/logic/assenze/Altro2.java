/*
 * Settles a list of generic absences for one payslip in two passes over the same list. The first
 * pass lets each Altro with a dedicated handler settle itself. The second pass sorts ten other
 * type ids into buckets, adds up their quantities, and writes one payslip element per bucket with
 * a positive total. An id handled by neither pass only raises a warning, and not in batch mode or
 * when warnings are hidden.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.AppInfoPaghe;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class Altro2 {

	/**
	 * Both passes get the whole list. The id sets they act on do not overlap, so each Altro
	 * produces output in at most one pass.
	 */
	public void liquida(Posizionelavoratore pos_lav, List<Altro> altroList){
		liquidaNonAggregate(altroList);
		liquidaAggregate(altroList);
	}

	public void liquidaNonAggregate(List<Altro> altroList){
		if(ListUtils.isNotEmpty(altroList)){
			// Progressive numbers start at 1 and follow list order. Each Altro gets one, whether
			// or not it has a dedicated handler.
			int progressivo = 1;
			for(Altro altro : altroList){
				altro.liquidaNonAggregate3(progressivo);
				progressivo++;
			}
		}
	}

	public void liquidaAggregate(List<Altro> altroList){
		// Because of this guard, the loop in liquidaAggregate2 runs at least once and assigns
		// cedolino before isMensilizzato is read.
		if(ListUtils.isNotEmpty(altroList)){
			liquidaAggregate2(altroList);
		}
	}
	
	private void liquidaAggregate2(List<Altro> altroList){

		// There are ten buckets, each with a running quantity, the latest pay, the unit of measure
		// and the absence. Bucket numbers do not follow type id order; the loop below holds the
		// mapping.
		BigDecimal qnt_tot_1 = null;	
		BigDecimal retrib_1  = null;
		Short old_um_1 = null;

		BigDecimal qnt_tot_2 = null;	
		BigDecimal retrib_2  = null;
		Short old_um_2 = null;

		BigDecimal qnt_tot_3 = null;	
		BigDecimal retrib_3  = null;
		Short old_um_3 = null;

		BigDecimal qnt_tot_4 = null;	
		BigDecimal retrib_4  = null;
		Short old_um_4 = null;

		BigDecimal qnt_tot_5 = null;	
		BigDecimal retrib_5  = null;
		Short old_um_5 = null;

		BigDecimal qnt_tot_6 = null;	
		BigDecimal retrib_6  = null;
		Short old_um_6 = null;

		BigDecimal qnt_tot_7 = null;	
		BigDecimal retrib_7  = null;
		Short old_um_7 = null;

		BigDecimal qnt_tot_8 = null;	
		BigDecimal retrib_8  = null;
		Short old_um_8 = null;

		BigDecimal qnt_tot_9 = null;	
		BigDecimal retrib_9  = null;
		Short old_um_9 = null;

		BigDecimal qnt_tot_10 = null;	
		BigDecimal retrib_10  = null;
		Short old_um_10 = null;

		Assenza assenza1 = null;
		Assenza assenza2 = null;
		Assenza assenza3 = null;
		Assenza assenza4 = null;
		Assenza assenza5 = null;
		Assenza assenza6 = null;
		Assenza assenza7 = null;
		Assenza assenza8 = null;
		Assenza assenza9 = null;
		Assenza assenza10 = null;


		Cedolino cedolino = null;
		Posizionesubordinato posSub = null;

		for(Altro altro : altroList){
			
			// The payslip is taken from the first Altro, and all entries are treated as belonging
			// to it.
			if( cedolino==null){
				cedolino = altro.getCedolino(); 
			}
			
			posSub = cedolino.getPosizioneSub();

			int idtipoassenza = altro.getIdtipoassenza();

			// Index 0 holds the unit as a Short, index 1 the quantity and index 2 the pay. Any
			// other types fail the casts.
			List<Number> list = altro.__getQntERetribPeriodoNelMese();
			Short um = (Short)list.get(0);
			BigDecimal qnt = (BigDecimal)list.get(1);
			BigDecimal retrib = (BigDecimal)list.get(2);

				// Quantities add up per type id, but pay, unit and absence are overwritten, so the
				// last absence of each type wins. For example, two type 42 absences of 4 and 3
				// give qnt_tot_1 = 7, with the second one's pay and rounding flag.
				if(idtipoassenza == 77 ){

					qnt_tot_9 = MathUtils.sumWithNull(qnt_tot_9, qnt);
					retrib_9  = retrib;
					old_um_9 = um;
					assenza9 = altro.getAssenza();

				}else if(idtipoassenza == 78){

					qnt_tot_10 = MathUtils.sumWithNull(qnt_tot_10, qnt);
					retrib_10  = retrib;
					old_um_10 = um;
					assenza10 = altro.getAssenza();

				}else if(idtipoassenza == 42){

					qnt_tot_1 = MathUtils.sumWithNull(qnt_tot_1, qnt);
					retrib_1  = retrib;
					old_um_1 = um;
					assenza1 = altro.getAssenza();

				}else if(idtipoassenza == 33){

					qnt_tot_2 = MathUtils.sumWithNull(qnt_tot_2, qnt);
					retrib_2  = retrib;
					old_um_2 = um;
					assenza2 = altro.getAssenza();

				}else if(idtipoassenza == 83){

					qnt_tot_3 = MathUtils.sumWithNull(qnt_tot_3, qnt);
					retrib_3  = retrib;
					old_um_3 = um;
					assenza3 = altro.getAssenza();

				}else if(idtipoassenza == 110){

					qnt_tot_7 = MathUtils.sumWithNull(qnt_tot_7, qnt);
					retrib_7  = retrib;
					old_um_7 = um;
					assenza7 = altro.getAssenza();

				}else if(idtipoassenza == 86){

					qnt_tot_8 = MathUtils.sumWithNull(qnt_tot_8, qnt);
					retrib_8  = retrib;
					old_um_8 = um;
					assenza8 = altro.getAssenza();

				}else if(idtipoassenza == 84){

					qnt_tot_4 = MathUtils.sumWithNull(qnt_tot_4, qnt);
					retrib_4  = retrib;
					old_um_4 = um;
					assenza4 = altro.getAssenza();

				}else if(idtipoassenza == 38){

					qnt_tot_5 = MathUtils.sumWithNull(qnt_tot_5, qnt);
					retrib_5  = retrib;
					old_um_5 = um;
					assenza5 = altro.getAssenza();

				}else if(idtipoassenza == 36){

					qnt_tot_6 = MathUtils.sumWithNull(qnt_tot_6, qnt);
					retrib_6  = retrib;
					old_um_6 = um;
					assenza6 = altro.getAssenza();

				}else if(!altro.isGestitaDiversamenteComeNonAggregata() && !cedolino.isBatchMode() && !cedolino.isHideWarnings()) { //sicurezza
					
					AppInfoPaghe.showWarning("Errore nella liquidazione dell'assenza: situazione imprevista cod. " + idtipoassenza);
					
				}
		}

		// Each bucket has one element id for monthly-paid payslips and another for all other
		// payslips.
		boolean isMensilizzato = cedolino.isMensilizzato();

		// An element is written only for a positive total. A total is set only together with its
		// absence, so assenza1 is non-null here. Buckets are written in the fixed order 1 to 10,
		// whatever the list order.
		if(MathUtils.isGreaterThanZero(qnt_tot_1)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2402;
			}else{
				idelem = 2403;
			}			
			
			// The total is wrapped with the last unit seen and the subordinate position. It is
			// then rounded or truncated when the bucket's last absence asks for it.
			Quantita3 qntObj = Quantita3.factory(qnt_tot_1, old_um_1, posSub);
			
			if( assenza1.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_1, idelem, assenza1);
		}

		// Bucket 2, type id 33, follows the same steps as bucket 1.
		if(MathUtils.isGreaterThanZero(qnt_tot_2)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2406;
			}else{
				idelem = 2404;
			}
			Quantita3 qntObj = Quantita3.factory(qnt_tot_2, old_um_2, posSub);
			if( assenza2.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_2, idelem, assenza2);
		}

		// Bucket 3, type id 83, follows the same steps.
		if(MathUtils.isGreaterThanZero(qnt_tot_3)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2710;
			}else{
				idelem = 2709;
			}
			Quantita3 qntObj = Quantita3.factory(qnt_tot_3, old_um_3, posSub);
			if( assenza3.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_3, idelem, assenza3);
		}

		// Bucket 4, type id 84, follows the same steps.
		if(MathUtils.isGreaterThanZero(qnt_tot_4)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2712;
			}else{
				idelem = 2711;
			}
			Quantita3 qntObj = Quantita3.factory(qnt_tot_4, old_um_4, posSub);
			if( assenza4.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_4, idelem, assenza4);
		}

		// Bucket 5, type id 38, follows the same steps.
		if(MathUtils.isGreaterThanZero(qnt_tot_5)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2705;
			}else{
				idelem = 2713;
			}
			Quantita3 qntObj = Quantita3.factory(qnt_tot_5, old_um_5, posSub);
			if( assenza5.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_5, idelem, assenza5);
		}

		// Bucket 6, type id 36, follows the same steps.
		if(MathUtils.isGreaterThanZero(qnt_tot_6)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2703;
			}else{
				idelem = 2708;
			}
			Quantita3 qntObj = Quantita3.factory(qnt_tot_6, old_um_6, posSub);
			if( assenza6.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_6, idelem, assenza6);
		}

		// Bucket 7, type id 110, follows the same steps.
		if(MathUtils.isGreaterThanZero(qnt_tot_7)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2005;
			}else{
				idelem = 2004;
			}	
			Quantita3 qntObj = Quantita3.factory(qnt_tot_7, old_um_7, posSub);
			if( assenza7.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_7, idelem, assenza7);
		}

		// Bucket 8, type id 86, follows the same steps.
		if(MathUtils.isGreaterThanZero(qnt_tot_8)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2003;
			}else{
				idelem = 2002;
			}
			Quantita3 qntObj = Quantita3.factory(qnt_tot_8, old_um_8, posSub);
			if( assenza8.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_8, idelem, assenza8);
		}

		// Bucket 9, type id 77, follows the same steps.
		if(MathUtils.isGreaterThanZero(qnt_tot_9)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2409;
			}else{
				idelem = 2410;
			}	
			Quantita3 qntObj = Quantita3.factory(qnt_tot_9, old_um_9, posSub);
			if( assenza9.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_9, idelem, assenza9);
		}

		// Bucket 10, type id 78, follows the same steps. It is the last element this pass writes.
		if(MathUtils.isGreaterThanZero(qnt_tot_10)){
			int idelem = 0;
			if(isMensilizzato){
				idelem = 2411;
			}else{
				idelem = 2412;
			}	
			Quantita3 qntObj = Quantita3.factory(qnt_tot_10, old_um_10, posSub);
			if( assenza10.isArrotondamento() ) {
				qntObj.roundOrTrunc(); // arrotondamento
			}
			CalcoloAssenza.creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib_10, idelem, assenza10);
		}

	}

}

/*
 * Settles paid-leave absences on a payslip. The public entry points filter the list by
 * absence-type id and sum each type's quantities. Depending on the rounding flags, each sum is
 * rounded after summing. An element id is chosen according to whether the payslip is monthly-paid,
 * and an element is created with the retribution found for the quantity's unit of measure. The
 * summed quantity is returned to the caller. One type (76) also gets Cassa Edile accrual and
 * taxable-base elements.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoEdilizia;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Consts;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class Permesso extends CalcoloAssenza  {
	
	public Permesso(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza, false);
	}
                                            
    /**
     * Each type id gets its own bucket: 40, 66, 75, 120, 76, 48 and 43; other ids are ignored.
     * Each bucket keeps the last absence of its type as the reference absence for the element it
     * creates.
     */
    private static Quantita3 liquida2Permesso(Cedolino cedolino, List<Permesso> permessoList) {    
    	Posizionesubordinato posSub = cedolino.getPosizioneSub();
    	Quantita3 qntUmPermGod = Quantita3.factoryEmpty();   							
    	Quantita3 qntUmPermNonRetrib = Quantita3.factoryEmpty();
    	Quantita3 qntUmPermNonRetribCe = Quantita3.factoryEmpty();
    	Quantita3 qntUmPermExFest = Quantita3.factoryEmpty();
    	Quantita3 qntUmBancaOre = Quantita3.factoryEmpty();
    	Quantita3 qntUmPermVolontariato = Quantita3.factoryEmpty();
    	Quantita3 qntUmPermLutto = Quantita3.factoryEmpty();
    	Assenza assenzaPermGod = null;
    	Assenza assenzaPermExFest = null;
    	Assenza assenzaPermNonRetrib = null;     	   		
    	Assenza assenzaBancaOre = null;
    	Assenza assenzaPermNonRetribCe = null;
    	Assenza assenzaPermVolontariato = null;
    	Assenza assenzaPermLutto = null;
    	// The key is the unit of measure, not the absence type, so a later absence with the same
    	// unit overwrites an earlier retribution. For example, a type-40 absence and a type-120
    	// absence both in unit 1 leave only the type-120 retribution, and both buckets then use
    	// it.
    	Map<Short, BigDecimal> mapRetrib = new HashMap<Short, BigDecimal>();
    	boolean arrotondaPrimaDiSommare = false;    	
    	boolean calcoloAssenzaConArrotondamento = false;
		// These options lists are computed once for the whole list, for types 40, 75 and 48, which
		// are the only types quantified through getQntPerAssenza.
		List<Boolean> options1 = CalcoloAssenza.init(permessoList, 40);
		List<Boolean> options2 = CalcoloAssenza.init(permessoList, 75);
		List<Boolean> options3 = CalcoloAssenza.init(permessoList, 48);
    	for (Permesso permesso : permessoList) {
    		int idTipoAssenza = permesso.getIdtipoassenza();    		                         
    		// Both flags are OR-accumulated, so one absence with the flag set turns it on for the
    		// whole batch.
    		calcoloAssenzaConArrotondamento = (calcoloAssenzaConArrotondamento) || permesso.getAssenza().isArrotondamento();
    		// Index 0 holds the unit of measure (Short), index 1 the quantity and index 2 the
    		// retribution (both BigDecimal).
    		List<Number> list = permesso.__getQntERetribPeriodoNelMese();
    		arrotondaPrimaDiSommare = (arrotondaPrimaDiSommare) || permesso.arrotondaPrimaDiSommare;    			    		
    		Short um = (Short) list.get(0);
    		BigDecimal qnt = (BigDecimal) list.get(1);
    		BigDecimal retrib = (BigDecimal) list.get(2);
    		
    		Short idum = (Short) list.get(0);        
    		// la banca ore (48) non alimenta la mappa delle retribuzioni
    		if (idTipoAssenza!=48) {     
				mapRetrib.put(idum, retrib);
			}            						    		    		   		    	
        	if (idTipoAssenza==40) {
 				Quantita3 qntumCorrente = CalcoloAssenza.getQntPerAssenza(posSub, list, options1);
        		assenzaPermGod = permesso.getAssenza();
        		qntUmPermGod = Quantita3.add(qntUmPermGod, qntumCorrente);
        	} else if (idTipoAssenza==66) { 
 				Quantita3 qntumCorrente = Quantita3.factory(qnt, um.shortValue(), posSub);        			 				
        		assenzaPermExFest = permesso.getAssenza();
        		qntUmPermExFest = Quantita3.add(qntUmPermExFest, qntumCorrente);
        	} else if (idTipoAssenza==75) {
 				Quantita3 qntumCorrente = CalcoloAssenza.getQntPerAssenza(posSub, list, options2);
        		assenzaPermNonRetrib = permesso.getAssenza();
        		qntUmPermNonRetrib = Quantita3.add(qntUmPermNonRetrib, qntumCorrente);
		 	} else if (idTipoAssenza==120) {
 				Quantita3 qntumCorrente = Quantita3.factory(qnt, um.shortValue(), posSub);        			 				
        		assenzaPermVolontariato = permesso.getAssenza();
        		qntUmPermVolontariato = Quantita3.add(qntUmPermVolontariato, qntumCorrente);
		 	} else if (idTipoAssenza==76) {
 				Quantita3 qntumCorrente = Quantita3.factory(qnt, um.shortValue(), posSub); 
        		assenzaPermNonRetribCe = permesso.getAssenza();
        		qntUmPermNonRetribCe = Quantita3.add(qntUmPermNonRetribCe, qntumCorrente);
        	 } else if (idTipoAssenza==48) {
 				Quantita3 qntumCorrente = CalcoloAssenza.getQntPerAssenza(posSub, list, options3);
        		assenzaBancaOre = permesso.getAssenza();
        		qntUmBancaOre = Quantita3.add(qntUmBancaOre, qntumCorrente);
        	 } else if (idTipoAssenza==43) {
 				Quantita3 qntumCorrente = Quantita3.factory(qnt, um.shortValue(), posSub);        			 				 
        		assenzaPermLutto = permesso.getAssenza();
        		qntUmPermLutto = Quantita3.add(qntUmPermLutto, qntumCorrente); 
        	}
    	}    		    	
    	
        // Rounding after summing covers six buckets; the type-43 bucket is left exactly as summed.
        if (isArrotondaDopoAverSommato(!arrotondaPrimaDiSommare, calcoloAssenzaConArrotondamento)) {
	        qntUmPermGod.roundOrTrunc();							         
		 	qntUmPermExFest.roundOrTrunc();                        
		 	qntUmPermNonRetrib.roundOrTrunc(); 		 	
		 	qntUmPermNonRetribCe.roundOrTrunc(); 		 	
		 	qntUmBancaOre.roundOrTrunc();
		 	qntUmPermVolontariato.roundOrTrunc();
        }
        
    	if (qntUmPermGod.isGreaterThanZero()) {
    		Integer idelem = null;
    		// For each bucket, the first id is used for monthly-paid payslips and the second
    		// otherwise.
    		if (cedolino.isMensilizzato()) {
    			idelem = new Integer(2101);
			} else {
				idelem = new Integer(2103);
			}
    		
    		BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntUmPermGod.um));
    		creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntUmPermGod, retrib, idelem, assenzaPermGod);
    	}
    	if (qntUmPermExFest.isGreaterThanZero()) {
    		Integer idelem = null;
    		if (cedolino.isMensilizzato()) {
    			idelem = new Integer(2105);
			} else {
				idelem = new Integer(2115);
			}
    		BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntUmPermExFest.um));
    		creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntUmPermExFest, retrib, idelem, assenzaPermExFest);
    	}
    	if (qntUmPermNonRetrib.isGreaterThanZero()) {
    		Integer idelem = null;
    		if (cedolino.isMensilizzato()) {
    			idelem = new Integer(2106);
			} else {
				idelem = new Integer(2107);
			}
    		BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntUmPermNonRetrib.um));
    		creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntUmPermNonRetrib, retrib, idelem, assenzaPermNonRetrib);
    	}    	
    	if (qntUmPermVolontariato.isGreaterThanZero()) {
    		Integer idelem = null;
    		if (cedolino.isMensilizzato()) {
    			idelem = new Integer(2135);
			} else {
				idelem = new Integer(2136);
			}
    		BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntUmPermVolontariato.um));
    		creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntUmPermVolontariato, retrib, idelem, assenzaPermVolontariato);
    	}    	
    	if (qntUmPermLutto.isGreaterThanZero()) {
    		Integer idelem = null;
    		if (cedolino.isMensilizzato()) {
    			idelem = new Integer(2120);
			} else {
				idelem = new Integer(2121);
			}
    		BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntUmPermLutto.um));
    		creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntUmPermLutto, retrib, idelem, assenzaPermLutto);
    	}    	    	
    	if (qntUmBancaOre.isGreaterThanZero()) {
    		Integer idelem = null;
    		if (cedolino.isMensilizzato()) {
    			idelem = new Integer(2131);
			} else {
				idelem = new Integer(2119);
			}
    		BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntUmBancaOre.um));
    		creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntUmBancaOre, retrib, idelem, assenzaBancaOre);
    	}    	
    	if (qntUmPermNonRetribCe.isGreaterThanZero()) {
    		Integer idelem = null;
    		// For type 76 an id is set only on payslips that are not monthly-paid; on a
    		// monthly-paid payslip null is passed as the element id.
    		if (!cedolino.isMensilizzato()) {
    			idelem = new Integer(2118);    			
			}
    		BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntUmPermNonRetribCe.um));
    		creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntUmPermNonRetribCe, retrib, idelem, assenzaPermNonRetribCe);
    		// This returns null when the payslip has no database entity, hence the null checks
    		// before the amounts are set.
    		CedolinoElemento ced_elem1 = creaElementoAccantonamCE(cedolino, assenzaPermNonRetribCe);
    		// Example: retribution 10 and quantity 8 give 80, which is the base for both Cassa
    		// Edile amounts below. This fails if retrib is null.
    		BigDecimal totAssenza = retrib.multiply(qntUmPermNonRetribCe.getValore());
    		CedolinoEdilizia edilizia = CedolinoEdilizia.getFrom(cedolino);
    		// The percentage is used directly as a multiplier with no division by 100. With the
    		// base of 80 and a factor of 0.1, the accrual amount is 8.
    		BigDecimal ce = totAssenza.multiply(edilizia.getPercAccantomanetoLordo());
    		if (ced_elem1!=null) {
    			ced_elem1.setImporto(ce);
    		}
    		CedolinoElemento ced_elem2 = creaElementoImponibilePrev(cedolino, assenzaPermNonRetribCe);
    		BigDecimal perc = edilizia.getPercContribCe();  
    		BigDecimal ce2 = totAssenza.multiply(perc);
    		// The contribution percentage is also written as the element's note, so the payslip
    		// shows the rate that produced the amount.
    		String notaPerc1 = Percentage.formatAsString(perc);
    		if (ced_elem2!=null) {
    			ced_elem2.setImporto(ce2);
    			ced_elem2.setNote(notaPerc1);
    		}
    		// The commit comes after both amounts are set, so the two Cassa Edile elements are
    		// saved together with the absence element.
    		cedolino.commit();		
    	}    	
    	// The returned total omits the type-43 bucket, although that bucket still gets its own
    	// element above.
    	return Quantita3.sum(qntUmPermGod, qntUmPermNonRetrib, qntUmPermNonRetribCe, qntUmBancaOre, qntUmPermExFest, qntUmPermVolontariato);
    } 
    
    /**
     * Gets or creates element 7535 for the absence's retribution datum, with quantity 1, and links
     * it to the absence id. It returns null when the payslip has no database entity.
     */
    protected static CedolinoElemento creaElementoImponibilePrev(Cedolino cedolino, Assenza assenza) {
    	CedolinoElemento ced_elem1 = null;
		Datoretributivo datoRetrib = assenza.getToDatoretributivo();		
		it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = cedolino.getDbEntityCedolino();
		if (dbEntityCedolino!=null) {
			int idAnagElem = 7535;
			ced_elem1 = CedolinoElemento.getOrCreate(dbEntityCedolino, datoRetrib, idAnagElem, 1, 9);
		    ced_elem1.setCalcolato(Consts.SHORT_TRUE);
		    ced_elem1.setQuantita(Consts.BD_UNO);
		    ced_elem1.setIdassenza(assenza.getIdassenza());						    
		}
		return ced_elem1;
    }
    
   /**
    * Works like creaElementoImponibilePrev, but for element 7536, which holds the Cassa Edile
    * accrual amount.
    */
   protected static CedolinoElemento creaElementoAccantonamCE(Cedolino cedolino, Assenza assenza) {
    	CedolinoElemento ced_elem1 = null;
		Datoretributivo datoRetrib = assenza.getToDatoretributivo();		
		it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino = cedolino.getDbEntityCedolino();
		if (dbEntityCedolino!=null) {
			int idAnagElem = 7536;
			ced_elem1 = CedolinoElemento.getOrCreate(dbEntityCedolino, datoRetrib, idAnagElem, 1, 9);
		    ced_elem1.setCalcolato(Consts.SHORT_TRUE);
		    ced_elem1.setQuantita(Consts.BD_UNO);
		    ced_elem1.setIdassenza(assenza.getIdassenza());						    
		}
		return ced_elem1;
    }    
                                               
	/**
	 * Only type-41 entries are considered. The accumulator starts at null and is built up with
	 * Quantita3.add. If the list has no type-41 entry, no element is created and null is returned.
	 */
	public static Quantita3 liquida2Rol(Cedolino cedolino, List<Permesso> permessoList) {
		Quantita3 qntObj = null;
		boolean arrotondaPrimaDiSommare = false;
    	Posizionesubordinato posSub = cedolino.getPosizioneSub();
		if (ListUtils.isNotEmpty(permessoList)) {
			qntObj = null;
			Assenza assenza1 = null;
			Map<Short, BigDecimal> mapRetrib = new HashMap<Short, BigDecimal>();
			List<Boolean> options = CalcoloAssenza.init(permessoList, 41);
			for (Permesso permesso : permessoList) {
				int idtipoassenza = permesso.getIdtipoassenza();
				if (idtipoassenza==41) {
					arrotondaPrimaDiSommare = (arrotondaPrimaDiSommare) || permesso.arrotondaPrimaDiSommare;    			    		
					List<Number> list = permesso.__getQntERetribPeriodoNelMese();
					BigDecimal retrib = (BigDecimal) list.get(2);
			        Short idum = (Short) list.get(0);			        
					mapRetrib.put(idum, retrib);
					assenza1 = permesso.getAssenza();    		 							    		 									
	 				Quantita3 q1Current = CalcoloAssenza.getQntPerAssenza(posSub, list, options);
     				qntObj =  Quantita3.add(qntObj, q1Current);
				}
			}
			
			if (assenza1!=null) {
				// Unlike liquida2Permesso, the rounding flag comes from the last type-41 absence
				// only, not from an OR over all of them.
				if (isArrotondaDopoAverSommato(!arrotondaPrimaDiSommare, assenza1.isArrotondamento())) {
			        qntObj.roundOrTrunc();
				}
				// The retribution is looked up by the unit of the summed quantity. If that unit
				// differs from every stored key, retrib is null.
				BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntObj.um));
				Integer cedElem = getElem(cedolino);		
				creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib, cedElem, assenza1);
			}    	
		}
		return qntObj;
	} 
	
	/**
	 * The element is 2301 when the payslip uses Cassa Edile and is not cedaiier-or-similar, or
	 * when it is monthly-paid; otherwise it is 2303. For example, a Cassa Edile cedaiier payslip
	 * that is not monthly-paid gets 2303.
	 */
	private static Integer getElem(Cedolino cedolino) {
		Integer idelem = null;
		boolean figurativo = false;
    	boolean bEdilizia = cedolino.isGestioneCassaEdile();
    	if (bEdilizia && !cedolino.isCedaiierOSimili()) {
    		figurativo = true;
		} else if (cedolino.isMensilizzato()) {
			figurativo = true;
		}
    	if (figurativo) {
    		idelem = new Integer(2301);
    	} else {
    		idelem = new Integer(2303);
    	}
		return idelem;
	}
    
	/**
	 * Sums the raw type-31 quantities with sumWithNull and uses the unit of the last type-31 entry
	 * for the whole total, so the sum is only meaningful when all entries share one unit.
	 */
	public static Quantita3 liquida2PermessoStudio(Cedolino cedolino, List<Permesso> permessoList) {
		BigDecimal qnt_tot_10 = null;
		// With no type-31 entries, the unit stays 9 and the total stays null, and the final
		// factory call is made with that null total.
		int old_um_10 = 9;
		Assenza assenza10 = null;
    	Map<Short, BigDecimal> mapRetrib = new HashMap<Short, BigDecimal>();
		boolean arrotondaPrimaDiSommare = false;
		Posizionesubordinato posSub = cedolino.getPosizioneSub();
		for (Permesso permesso : permessoList) {
			int idtipoassenza = permesso.getIdtipoassenza();
			if (idtipoassenza==31) {
				arrotondaPrimaDiSommare = (arrotondaPrimaDiSommare) || permesso.arrotondaPrimaDiSommare;    			    		
				List<Number> list = permesso.__getQntERetribPeriodoNelMese();
				Short um = (Short) list.get(0);				
				BigDecimal qnt = (BigDecimal) list.get(1);
				BigDecimal retrib = (BigDecimal) list.get(2);
				qnt_tot_10 = MathUtils.sumWithNull(qnt_tot_10, qnt);
				BigDecimal retrib_10 = retrib;
		        Short idum = (Short) list.get(0);			        	        
		        mapRetrib.put(idum, retrib_10);
				old_um_10 = um.shortValue();				
				assenza10 = permesso.getAssenza();
			}
		}
		if( MathUtils.isGreaterThanZero(qnt_tot_10)) {
			int idelem = 0;
	    	if (cedolino.isMensilizzato()) {
	    		idelem = new Integer(2112);
	    	} else {
	    		idelem = new Integer(2110);
	    	}
			Quantita3 qntObj = Quantita3.factory(qnt_tot_10, old_um_10, posSub);
			// assenza10 cannot be null here, because a positive total means at least one type-31
			// entry assigned it.
			if (isArrotondaDopoAverSommato(!arrotondaPrimaDiSommare, assenza10.isArrotondamento())) {
				qntObj.roundOrTrunc();
			}
	        BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntObj.um));
	        creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib, idelem, assenza10);
		}
		// The result is rebuilt from the unrounded total, so rounding affects only the element.
		// For example, 2.5 + 3.25 returns 5.75 even when the element got a rounded value.
		return Quantita3.factory(qnt_tot_10, old_um_10, posSub);
	}
   
	/**
	 * Same flow as liquida2PermessoStudio, but for type 30 with elements 2111 (monthly-paid) and
	 * 2109.
	 */
	public static Quantita3 liquida2PermessoCorsoFormazione(Cedolino cedolino, List<Permesso> permessoList) {
		BigDecimal qnt_tot_10 = null;
		int old_um_10 = 9;
		Assenza assenza10 = null;
    	Map<Short, BigDecimal> mapRetrib = new HashMap<Short, BigDecimal>();
		boolean arrotondaPrimaDiSommare = false;
		Posizionesubordinato posSub = cedolino.getPosizioneSub();
		for (Permesso permesso : permessoList) {
			int idtipoassenza = permesso.getIdtipoassenza();
			if (idtipoassenza==30) {
				arrotondaPrimaDiSommare = (arrotondaPrimaDiSommare) || permesso.arrotondaPrimaDiSommare;    			    		
				List<Number> list = permesso.__getQntERetribPeriodoNelMese();
				Short um = (Short) list.get(0);				
				BigDecimal qnt = (BigDecimal) list.get(1);
				BigDecimal retrib = (BigDecimal) list.get(2);

				qnt_tot_10 = MathUtils.sumWithNull(qnt_tot_10, qnt);
				BigDecimal retrib_10 = retrib;
		        Short idum = (Short) list.get(0);			        	        
		        mapRetrib.put(idum, retrib_10);
				old_um_10 = um.shortValue();				
				assenza10 = permesso.getAssenza();
			}
		}
		if( MathUtils.isGreaterThanZero(qnt_tot_10)) {
			int idelem = 0;
	    	if (cedolino.isMensilizzato()) {
	    		idelem = new Integer(2111);
	    	} else {
	    		idelem = new Integer(2109);
	    	}
			Quantita3 qntObj = Quantita3.factory(qnt_tot_10, old_um_10, posSub);
			if (isArrotondaDopoAverSommato(!arrotondaPrimaDiSommare, assenza10.isArrotondamento())) {
				qntObj.roundOrTrunc();
			}
	        BigDecimal retrib = mapRetrib.get(Conversion.toShort(qntObj.um));
	        creaElementoPerAssenzaCalcoloEffettivo(cedolino, qntObj, retrib, idelem, assenza10);
		}
		return Quantita3.factory(qnt_tot_10, old_um_10, posSub);
	}
	
	@Override
	public void logAll() {
    	super.logAll();
	}      
	
	/**
	 * A null or empty list returns null and creates no element.
	 */
	public static Quantita3 liquidaPermesso(Cedolino cedolino, List<Permesso> permessoList) {
		Quantita3 qnt = null;	
		if ( ListUtils.isNotEmpty(permessoList)) {
			qnt = liquida2Permesso(cedolino, permessoList);
		}
		return qnt;
	}
	
	public static Quantita3 liquidaRol(Cedolino cedolino, List<Permesso> permessoList) {
		Quantita3 qnt = null;
		if ( ListUtils.isNotEmpty(permessoList)) {
			// Rimuove gli elementi ROL esistenti prima di ricalcolarli
			Posizionelavoratore posLav = cedolino.getPosizioneLavoratore();
			// Both ids are deleted because getElem may choose either one. A rerun after the
			// payslip's setup changes would otherwise leave the element from the other branch
			// behind.
			CedolinoElemento.deleteAllForIdElemento(posLav, 2301);
			CedolinoElemento.deleteAllForIdElemento(posLav, 2303);			
			qnt = liquida2Rol(cedolino, permessoList);			
		}
		return qnt;
	}

	
	/**
	 * Both passes read the same list, and each keeps only its own type (31 or 30), so no entry is
	 * counted twice.
	 */
	public static Quantita3 liquidaPermessoAltro(Cedolino cedolino, List<Permesso> permessoList) {
		Quantita3 qnt1 = null;
		Quantita3 qnt2 = null;
		if ( ListUtils.isNotEmpty(permessoList)) {
			qnt1 = liquida2PermessoStudio(cedolino, permessoList);
			qnt2 = liquida2PermessoCorsoFormazione(cedolino, permessoList);			
		}
		return Quantita3.sum(qnt1, qnt2);
	}


}

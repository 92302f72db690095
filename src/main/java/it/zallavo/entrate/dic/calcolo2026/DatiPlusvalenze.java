package it.zallavo.entrate.dic.calcolo2026;

import it.zallavo.entrate.dic.calcolo.v5.Calcolato;
import it.zallavo.entrate.dic.calcolo.v5.DatiQuadro;
import it.zallavo.entrate.dic.documento.v5.Codice;
import it.zallavo.entrate.dic.documento.v5.ContenutoDocumento;

public class DatiPlusvalenze extends DatiQuadro {

	public DatiPlusvalenze(ContenutoDocumento documento, String quadro) {
		super(documento, quadro);
	}

	public long calcolaMinusPlus(int rigaTotCorrispettivi) {
		
		long totPlusvalenze = 0; 
		long totMinusValenze = 0; 
		int rigaCorrispettiviMulti = rigaTotCorrispettivi+1; 

		// Modules are numbered from 1, and the +1 makes the last module inclusive.
		for (int i = 1; i < documento.getMaxModulo(quadro)+1; i++) {
					
			long  differenza =  L(rigaCorrispettiviMulti,3,i) - L(rigaCorrispettiviMulti,4,i);	

			if (differenza > 0) {
				totPlusvalenze += differenza;
			} else if(I(rigaCorrispettiviMulti,2,i) > 0) {
				totMinusValenze+= Math.abs(differenza);
			} 
			
		}
	
		// The total row is read at module 1 only.
		return L(rigaTotCorrispettivi,1,1) - L(rigaTotCorrispettivi,2,1) + totPlusvalenze - totMinusValenze; 
			
	}
	
	
	/**
	 * Uses columns 1 and 2 of the following row and ignores negative differences, so per-module
	 * rows can only raise the total.
	 */
	public long calcolaMinusPlusNoAffrancato(int rigaTotCorrispettivi) {
		
		long totPlusvalenze = 0; 
		int rigaCorrispettiviMulti = rigaTotCorrispettivi+1; 

		for (int i = 1; i < documento.getMaxModulo(quadro)+1; i++) {
					
			long  differenza =  L(rigaCorrispettiviMulti,1,i) - L(rigaCorrispettiviMulti,2,i);	

			if (differenza > 0) {
				totPlusvalenze += differenza;
			} 
			
		}
		
		return L(rigaTotCorrispettivi,1,1) - L(rigaTotCorrispettivi,2,1) + totPlusvalenze; 
			
	}

	
	/**
	 * Keeps only the positive part of the net. A net of -300 gives 0.
	 */
	public long calcolaPlusvalenza(int rigaTotCorrispettivi, boolean presenzaAffrancato) {
		
		long plusValenza=0;
		long minusPlus = presenzaAffrancato? calcolaMinusPlus(rigaTotCorrispettivi) : calcolaMinusPlusNoAffrancato(rigaTotCorrispettivi);
		
		if(minusPlus > 0) {
			plusValenza = minusPlus;
		}
		
		return plusValenza;
	}
	
	public long calcolaPlusvalenzaSezIV() {
		
		long plusValenza=0;
		// Section IV adds row 33's column 1 minus column 2 to row 31's net before clamping.
		long minusPlus = calcolaMinusPlusNoAffrancato(31) + L(33,1) - L(33,2);
		
		if(minusPlus > 0) {
			plusValenza = minusPlus;
		}
		
		return plusValenza;
	}
	
	/**
	 * Mirror of calcolaPlusvalenza: a net of -300 gives 300, and a positive net gives 0.
	 */
	public long calcolaMinusvalenza(int rigaTotCorrispettivi, boolean presenzaAffrancato) {
		
		long minusValenza=0;
		long minusPlus = presenzaAffrancato? calcolaMinusPlus(rigaTotCorrispettivi) : calcolaMinusPlusNoAffrancato(rigaTotCorrispettivi);

		
		if(minusPlus < 0) { 
			minusValenza = Math.abs(minusPlus);
		}
		
		return minusValenza;
	}
	
	public long calcolaDifferenza(int rigaTotCorrispettivi, int rigaEccedenza) {
		return Math.max(0, calcolaPlusvalenza(rigaTotCorrispettivi, false) - L(rigaEccedenza,1));
	}
	
	public Calcolato calcolaEccedenzaMinusvalenzeSezI(long pluValenzaSezII){
		int tolleranza=0;
		
		double minusValenzaSezI = calcolaMinusvalenza(1,true);
		// The loss is scaled by 0.7692, and the result is capped by the section II gain. Example:
		// a loss of 1000 gives round(769.2) = 769.
		long eccedenzaMaxSezI = Math.round(minusValenzaSezI * 0.7692);
		if (eccedenzaMaxSezI > 0) tolleranza++;
		long eccedenzaMinusvalenzeSezI = Math.min(eccedenzaMaxSezI,pluValenzaSezII);

		return new Calcolato(eccedenzaMinusvalenzeSezI, tolleranza);
	}

	public long calcolaEccedenzaMinusvalenzeSezII(long pluValenzaSezI){
		return Math.min(calcolaMinusvalenza(11,true), pluValenzaSezI);
	}

	public long calcolaEccedenzaMinusvalenzeSezIII(long pluValenzaSezII, long eccedenzaMinusvalenzeSezI){
		long eccedenzaMaxSezIII = calcolaMinusvalenza(21,false)+calcolaMinusvalenza(24,false)+calcolaMinusvalenza(27, false);					
		// Section I's offset is at most pluValenzaSezII, so the remaining cap is never negative.
		return Math.min(eccedenzaMaxSezIII,pluValenzaSezII-eccedenzaMinusvalenzeSezI); 
	}
	

	public Calcolato calcolaImpostaPlusvalenze() {
		// Sezione I
		long pluValenzaSezI = calcolaPlusvalenza(1,true);
		// Held as a double so that rounding happens once, when the tax is computed.
		double differenzaSezI = Math.max(0,pluValenzaSezI - calcolaEccedenzaMinusvalenzeSezII(pluValenzaSezI) - L(3,1) - L(4,2));

		// Sezione II
		long pluValenzaSezII = calcolaPlusvalenza(11,true);
		
		Calcolato calcolato = calcolaEccedenzaMinusvalenzeSezI(pluValenzaSezII);
		long eccedenzaMinusvalenzeSezI = calcolato.getValore();
		int tolleranza = calcolato.getTolleranza();
		long eccedenzaMinusvalenzeSezIII = calcolaEccedenzaMinusvalenzeSezIII(pluValenzaSezII, eccedenzaMinusvalenzeSezI);
		
		double differenzaSezII = Math.max(0,pluValenzaSezII - eccedenzaMinusvalenzeSezI - eccedenzaMinusvalenzeSezIII - L(13,1) - L(14,2));
		
		// Tolleranza
		if(differenzaSezI>0 )tolleranza++;
		if(differenzaSezII>0) tolleranza++;
		
		//Calcolo imposta
		long imposta = Math.round(differenzaSezI * 0.2 + differenzaSezII * 0.26) - L(5,1) - L(15,1);
		
		// Both rates are rounded together, and rows 5 and 15 are then subtracted. Example:
		// differences of 1000 and 500 give round(200 + 130) = 330. A negative result is floored to
		// 0.
		return new Calcolato(Math.max(0,imposta),tolleranza);
		
	}

	public long getEccedenzaPrecPlusvalenze() {
		// The figure is floored at zero.
		return Math.max(0,L(111,1) - L(111,2) - L(5,1) - L(15,1));   
	}
	
	public Calcolato calcolaImpostaPlusvalenzeCripto(){
	
		// Row 41's net only counts beyond 2000 in either direction. A net of 2500 gives a gain of
		// 500, -2500 gives a loss of 500, and 1500 gives nothing.
		long minusPlusB = calcolaMinusPlusNoAffrancato(41);
		
		long plusValenza = 0;
		long minusValenza = 0;
		
		if(minusPlusB >=0) 
			plusValenza += Math.max(0,minusPlusB - 2000);
		else
			minusValenza += Math.max(0,Math.abs(minusPlusB) - 2000);
		
		long totPlusvalenze = 0; 
		
		for (int i = 1; i < documento.getMaxModulo(quadro)+1; i++) {
			
			// The keys for row 42A are built directly from the quadro, column and module codes,
			// and only positive differences are kept.
			long  differenza = documento.L(quadro+"42A" + Codice.creaColonna(1) + Codice.creaModulo(i)) - 
								documento.L(quadro+"42A" + Codice.creaColonna(2) + Codice.creaModulo(i));
			
			if (differenza > 0)
				totPlusvalenze += differenza;
		}

		// Row 41A is read for module 1 only, with the row 42A gains added.
		long minusPlusA =  documento.L(quadro+"41A" + Codice.creaColonna(1) + Codice.creaModulo(1)) - 
							 documento.L(quadro+"41A" + Codice.creaColonna(2) + Codice.creaModulo(1)) + totPlusvalenze;
		
		if(minusPlusA >=0) 
			plusValenza += minusPlusA;
		else
			minusValenza += Math.abs(minusPlusA);
		
		long totMinusPlus = plusValenza - minusValenza;
		long plusvalenzaSezV=0;

		if(totMinusPlus > 0)
			plusvalenzaSezV = totMinusPlus;
		
		int tolleranza = 0;
		
		// Rows 43 and 44 reduce the section V gain before the 26% rate is applied.
		double differenzaSezV = Math.max(0,plusvalenzaSezV - L(43,1) - L(44,2));
		if(differenzaSezV > 0) tolleranza++;
		
		return new Calcolato(Math.round(differenzaSezV * 0.26), tolleranza);
		
	}

	public long getEccedenzaPrecPlusvalenzeCripto() {
		// Floored at zero.
		return Math.max(0,L(112,1) - L(45,1));
	}


	public Calcolato calcolaEccedenzaAnnoPrecSezI(){
		long pluValenzaSezII = calcolaPlusvalenza(11,true);
		Calcolato calcolato = calcolaEccedenzaMinusvalenzeSezI(pluValenzaSezII);
		int tolleranza = calcolato.getTolleranza(); 
		double eccedenza = calcolato.getValore();
		// Multiplying by 1.3 undoes the 0.7692 scaling. With a loss of 1000 and an offset of 769:
		// round(1000 - 999.7) = 0.
		long retValue =  Math.round(calcolaMinusvalenza(1,true) - eccedenza * 1.3);
		if (eccedenza > 0) tolleranza++;
		
		return new Calcolato(Math.max(0, retValue),tolleranza);
		
	}

	public long calcolaEccedenzaAnnoPrecSezII(){
		long pluValenzaSezI = calcolaPlusvalenza(1,true);
		long eccedenza = calcolaEccedenzaMinusvalenzeSezII(pluValenzaSezI);
		long retValue = calcolaMinusvalenza(11,true) - eccedenza;
		return Math.max(0, retValue);
	}

	public Calcolato  calcolaEccedenzaAnnoPrecSezIII(){
		long pluValenzaSezII = calcolaPlusvalenza(11,true);
		Calcolato calcolato = calcolaEccedenzaMinusvalenzeSezI(pluValenzaSezII);
		int tolleranza = calcolato.getTolleranza(); 
		long eccedenza = calcolato.getValore();
		long eccedenzaMinusvalenzeSezIII = calcolaEccedenzaMinusvalenzeSezIII(pluValenzaSezII, eccedenza);
		long retValue =  calcolaMinusvalenza(21,false)+ calcolaMinusvalenza(24,false)+calcolaMinusvalenza(27,false) - 
			eccedenzaMinusvalenzeSezIII;
		
		return new Calcolato(Math.max(0, retValue),tolleranza);
	}

	public long calcolaEccedenzaAnnoPrecSezIV(){
		// All of section IV's loss is carried, with no offset.
		return calcolaMinusvalenza(31,false);
	}
	
	
	public long calcolaEccedenzaAnnoPrecSezV(){
		// Repeats the section V netting done by calcolaImpostaPlusvalenzeCripto but keeps the loss
		// side.
		long minusPlusB = calcolaMinusPlusNoAffrancato(41);
		
		long plusValenza = 0;
		long minusValenza = 0;
		
		if(minusPlusB >=0) 
			plusValenza += Math.max(0,minusPlusB - 2000);
		else
			minusValenza += Math.max(0,Math.abs(minusPlusB) - 2000);
		
		long totPlusvalenze = 0; 
		
		for (int i = 1; i < documento.getMaxModulo(quadro)+1; i++) {
			
			long  differenza = documento.L(quadro+"42A" + Codice.creaColonna(1) + Codice.creaModulo(i)) - 
								documento.L(quadro+"42A" + Codice.creaColonna(2) + Codice.creaModulo(i));
			
			if (differenza > 0)
				totPlusvalenze += differenza;
		}

		long minusPlusA =  documento.L(quadro+"41A" + Codice.creaColonna(1) + Codice.creaModulo(1)) - 
				 			documento.L(quadro+"41A" + Codice.creaColonna(2) + Codice.creaModulo(1)) + totPlusvalenze;

		if(minusPlusA >=0) 
			plusValenza += minusPlusA;
		else
			minusValenza += Math.abs(minusPlusA);
		
		long totMinusPlus= plusValenza- minusValenza;
		long minusvalenzaSezV = 0;

		// A total of exactly zero yields 0 in both calcolaImpostaPlusvalenzeCripto and here.
		if(totMinusPlus <= 0) 
			minusvalenzaSezV = Math.abs(totMinusPlus);
		
		return minusvalenzaSezV ;
	}
}

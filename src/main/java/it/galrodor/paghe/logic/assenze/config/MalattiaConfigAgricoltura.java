/*
 * Builds the agricultural sickness bands, chosen by the subordinate's category. Employees get full
 * pay from day 4 up to a limit set by seniority, then half pay. Contoterzisti operai get 90%
 * through day 180, including the waiting days. Florovivaisti and traditional operai get 25%
 * through day 90 and no employer pay from day 91 to day 180. INPS rates are 0.50 for band 1 and
 * DUE_TERZI after that, reduced when hospitalised. Hydraulic-maintenance workers and any other
 * category make init throw.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class MalattiaConfigAgricoltura extends MalattiaConfig {
	
	String name = "Agricoltura";

	@Override
	protected String getName(){
		return this.name;
	}
	
	@Override
	protected void init() {
		// Days 1-3 are the waiting period. Note that periodo0 is added inside each
		// branch below.
		MalattiaPeriodoConfig periodo0 = new MalattiaPeriodoConfig(1, 3);
		periodo0.setCarenze(1468);
		final BigDecimal perc100 = new BigDecimal("1.00");
		final BigDecimal perc50 = new BigDecimal("0.50");
		// Read once, at the position's solar month; a missing subordinate gives 0, which is the
		// lowest tier.
		int anni_anzianita = this.getAnniAnzianita();
		// Branches are tested in order, so a subordinate flagged as impiegato takes this branch.
		// Tier bounds are: under 5 years, end2=90 and end3=180; 5 to 9 years, 150 and 300; 10
		// years or more, 180 and 360. For example, 7 years gives full pay on days 21-150 and half
		// pay on days 151-300.
		if (getSubordinato().isImpiegato()){ 
			// IMPIEGATI
			if (anni_anzianita < 5){
				// 3 MESI e 3 GIORNI (cioè oltre il 90° gg)
				int end2 = this.mesiToGiorni(3);
				//
				MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
				periodo1.setRetribuzione(perc100, 1452);
				periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
				//
				MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, end2);
				periodo2.setRetribuzione(perc100, 1452);
				periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
				// 6 MESI E 3 GIORNI
				final int end3 = this.mesiToGiorni(6);
				//				
				MalattiaPeriodoConfig periodo3 = new MalattiaPeriodoConfig(end2 + 1, end3);
				periodo3.setRetribuzione(perc50, 1457);
				// Pay drops to perc50 in this band, while INPS moves to its third rate.
				periodo3.setIndennitaInps(this.getAliquotaIndennInps3(), 1469);
				// 	
				this.setPercIntegrazioneDitta(Consts.BD_UNO); // 100%
				// Bands are added in day order, starting with the waiting band.
				periodi.add(periodo0);
				periodi.add(periodo1);
				periodi.add(periodo2);
				periodi.add(periodo3);
			}else if ((anni_anzianita >= 5) && (anni_anzianita < 10)){
				// 5 MESI E 3 GIORNI
				final int end2 = this.mesiToGiorni(5);
				//
				MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
				periodo1.setRetribuzione(perc100, 1452);
				periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
				//			
				MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, end2);
				periodo2.setRetribuzione(perc100, 1452);
				periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
				// 10 MESI E 3 GIORNI
				final int end3 = this.mesiToGiorni(10);
				//				
				MalattiaPeriodoConfig periodo3 = new MalattiaPeriodoConfig(end2 + 1, end3);
				periodo3.setRetribuzione(perc50, 1457);
				periodo3.setIndennitaInps(this.getAliquotaIndennInps3(), 1469);
				// 	
				this.setPercIntegrazioneDitta(Consts.BD_UNO); // 100%
				periodi.add(periodo0);
				periodi.add(periodo1);
				periodi.add(periodo2);
				periodi.add(periodo3);
			}else{ // Oltre 10
				// 6 MESI E 3 GIORNI
				final int end2 = this.mesiToGiorni(6);
				//
				MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
				periodo1.setRetribuzione(perc100, 1452);
				periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
				//			
				MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, end2);
				periodo2.setRetribuzione(perc100, 1452);
				periodo2.setIndennitaInps(this.getAliquotaIndennInps2(), 1469);
				// 12 MESI E 3 GIORNI
				final int end3 = this.mesiToGiorni(12);
				//				
				MalattiaPeriodoConfig periodo3 = new MalattiaPeriodoConfig(end2 + 1, end3);
				periodo3.setRetribuzione(perc50, 1457);
				periodo3.setIndennitaInps(this.getAliquotaIndennInps3(), 1469);
				// 	
				this.setPercIntegrazioneDitta(Consts.BD_UNO); // 100%
				periodi.add(periodo0);
				periodi.add(periodo1);
				periodi.add(periodo2);
				periodi.add(periodo3);
			}

		}else if( getSubordinato().isOperaioContotersizista()){
			// Operai Contotersisti
			periodo0.setPercRetribuz(new BigDecimal("0.90"));
			final BigDecimal perc90 = new BigDecimal("0.90");
			//
			MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
			periodo1.setRetribuzione(perc90, 1453);
			periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
			//
			MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, 180);
			periodo2.setRetribuzione(perc90, 1453);
			periodo2.setIndennitaInps(this.getAliquotaIndennInps2(),1469);
			// 	
			this.setPercIntegrazioneDitta(Consts.BD_UNO); // 100%
			periodi.add(periodo0);
			periodi.add(periodo1);
			periodi.add(periodo2);
		}else if(getSubordinato().isOperaioFlorovivaista() || getSubordinato().isOperaioTradizionale()){
			final BigDecimal perc25 = new BigDecimal("0.25");
			//
			MalattiaPeriodoConfig periodo1 = new MalattiaPeriodoConfig(4, 20);
			periodo1.setRetribuzione(perc25, 1449);
			periodo1.setIndennitaInps(this.getAliquotaIndennInps1(), 1469);
			//
			MalattiaPeriodoConfig periodo2 = new MalattiaPeriodoConfig(21, 90);
			periodo2.setRetribuzione(perc25, 1449);
			periodo2.setIndennitaInps(this.getAliquotaIndennInps2(),1469);
			//
			MalattiaPeriodoConfig periodo3 = new MalattiaPeriodoConfig(91, 180);
			// From day 91 the employer pay is zero, while INPS still pays its third rate.
			periodo3.setRetribuzione(Consts.BD_ZERO, 1450);
			periodo3.setIndennitaInps(this.getAliquotaIndennInps3(),1469);
			// 	
			this.setPercIntegrazioneDitta(Consts.BD_UNO); // 100%
			periodi.add(periodo0);
			periodi.add(periodo1);
			periodi.add(periodo2);
			periodi.add(periodo3);
		}else if(getSubordinato().isAddettiLavoriSistemazioneIdraulico()){
			// IDRAULICI FORESTALI
			throw new RuntimeException("CCNL non gestito");
		}else{
			// Throwing here leaves periodi empty and skips init2. factory catches only the two
			// reflection exceptions, so this RuntimeException reaches the caller.
			throw new RuntimeException("Situazione imprevista nel calcolo della malattia per il settore Agricolo");
		}
		// Runs after every branch that completes, so the hospital adjustment sees all the bands.
		super.init2(); // solo in caso ci sia il ricovero
	}

	@Override
	protected BigDecimal getAliquotaIndennMal1(){
		// 0.50 for band 1, or 0.20 after the 2/5 reduction.
		return new BigDecimal("0.50");
	}

	@Override
	protected BigDecimal getAliquotaIndennMal2(){
		return DUE_TERZI;
	}

	@Override
	protected BigDecimal getAliquotaIndennMal3(){
		return DUE_TERZI;
	}
	

}

/*
 * Reads the yearly DR_TIPOCAUSALE_VALORE row of a causale and turns it into an amount. calc either
 * applies the row's percentage to the employer contribution or takes the row's fixed amount, and
 * caps DESU and DPMI at 145. It then scales the amount by the causale's valid months when the
 * sheet is an over-monthly payment, and finally caps it at Maxmese.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrTipocausaleValore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrTipocausaleValore extends _DrTipocausaleValore {

	public static DrTipocausaleValore get(DrTipocausalecontribagg tipoCausale, int anno) {
		// Returns the first row for the causale and year, or null when none matches or tipoCausale
		// is null.
		DrTipocausaleValore causaleValore = null;
		if (tipoCausale!=null) {
			String query = "SELECT * FROM DR_TIPOCAUSALE_VALORE";
			query+=" WHERE IDCAUSALE = '" + tipoCausale.getIdcausale() + "'";
			query+=" AND ANNO = " + anno;			
			final SQLTemplate rawSelect = new SQLTemplate(DrTipocausaleValore.class, query);
			@SuppressWarnings("unchecked")
			final List<DrTipocausaleValore> list = CayennePoConnection.performQuery(rawSelect);
			causaleValore  = ListUtils.getFirst(list);	
		}
		return causaleValore;
	}
	
	public BigDecimal calc(BigDecimal imponibileInps, BigDecimal contribDat, Tipofoglio tipoFoglio) {
		BigDecimal importoCausale = null;
		// With a null contribDat, importoCausale stays null and the Maxmese step below leaves it
		// null.
		if (contribDat!=null) {
			BigDecimal perc = this.getPercentuale(); // il campo percentuale contiene un dato tipo 0.08800
			if (perc!=null) {				
				if (this.getIdcausale().equals("DESU") || this.getIdcausale().equals("DPMI")) {
				}
				// For example, contribDat 1000 at 0.08800 gives 88.00000.
				importoCausale = contribDat.multiply(perc);

				if (this.getIdcausale().equals("DESU") || this.getIdcausale().equals("DPMI")) { // TODO: da verificare se altre causali, come il DCPR hanno un massimale
					// A contribution of 2000 at 0.08800 gives 176.00000, which exceeds 145 and is
					// replaced by 145.
					BigDecimal massimale2025 = new BigDecimal("145");
					boolean superaMassimale =  MathUtils.isGreaterThan(importoCausale, massimale2025);	
					if (superaMassimale) {
						importoCausale = massimale2025;
					}
				}			
			} else {
				// This branch skips both the percentage and the 145 cap, while the scaling and the
				// Maxmese cap below still apply.
				importoCausale = this.getImporto();  // il campo importo non contiene un dato percentuale ma sempre un importo in euro
			}
			
			// Applies only for an over-monthly sheet; for a causale valid 6 months in the year, 88
			// becomes 88 × 6/12 = 44, with the division done in MathUtils.defaultContext.
			if (importoCausale!=null && tipoFoglio!=null && tipoFoglio.isRetribuzioneUltraMensile()) {
				// riproporziono l'importo sui mesi di validità della causale nell'anno
				DrTipocausalecontribagg tipoCaus = this.getToDrTipocausalecontribagg();
				int mesiValiditaAnno = tipoCaus.getMesiValiditaInAnno(this.getAnno());
				// Twelve or more valid months leave the amount unchanged.
				if (mesiValiditaAnno<12) {
					BigDecimal k = new BigDecimal(mesiValiditaAnno).divide(new BigDecimal(12), MathUtils.defaultContext);
					importoCausale = importoCausale.multiply(k);					
				}				
			}
			
		}
		// Runs even when contribDat is null, but only for a positive amount; a Maxmese that is
		// null or not positive means no cap, and 176 with a Maxmese of 150 becomes 150.
		if (MathUtils.isGreaterThanZero(importoCausale)) {	
			BigDecimal maxMese = this.getMaxmese();
			if (MathUtils.isGreaterThanZero(maxMese)) {
				if (importoCausale.compareTo(maxMese)>0) {
					importoCausale = maxMese;	
				}
			}			
		}		
		return importoCausale;
	}

}

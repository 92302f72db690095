/*
 * Computes the regional IRPEF surcharge. The no-argument variant takes the taxable base from the
 * current fiscal position and passes it to the overload. The overload chooses one of three ways to
 * apply the configured rate list. main is a standalone run that opens a local database connection
 * and repeats the same choice for a random worker, region id "06" and year 2020, printing a line
 * in the band case.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.List;

public class Irpef_2007_Addizionali extends IrpefAddizionali {

	public Irpef_2007_Addizionali() {
		super();
	}

	@Override
	public BigDecimal __calcAddRegionale() throws IrpefAddizException {
		final Posizionefiscaleanno pfa = this.getPosizionefiscaleanno(); 
		final BigDecimal imponibile_addiz = pfa.___getImponibileaddizionale();
		BigDecimal addiz = this.__calcAddRegionale(imponibile_addiz);
		return addiz;
	}	
		
	/**
	 * Returns null when the position is not capiente, the base is null, the rate list is null, or
	 * the chosen rate is null, so callers must handle null. With one rate the whole base is
	 * multiplied by it: a base of 20000 with a rate of 0.0123 gives 246.0000. With several rates,
	 * applicaProgrssivamente spreads the base across the brackets when progressive mode is on.
	 * Otherwise the single rate of the band holding the whole base applies to the whole base.
	 */
	public BigDecimal __calcAddRegionale(BigDecimal imponibile_addiz) throws IrpefAddizException {
		BigDecimal addiz = null;
		final Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
		final boolean capiente = this.isCapiente(pfa);
		if (capiente == true && imponibile_addiz != null) {
			List<IrpefAddizionaleregionale> aliquote = this.__getAliquoteAddReg();
			final boolean b_applica_progressivamente = this.isCalcoloAddizRegProgressivoAScaglioni();
			if (aliquote != null ) {
				final int n = ListUtils.getSize(aliquote);
				// The single-rate test comes before the progressive flag, so one rate is always
				// applied flat. An empty list falls through to the progressive or band branch.
				if (n == 1) {
					BigDecimal aliquota = aliquote.get(0).getAliquota();
					if (aliquota != null) {
						addiz = imponibile_addiz.multiply(aliquota);
					}
				} else if (b_applica_progressivamente) {
					addiz = this.applicaProgrssivamente(imponibile_addiz, aliquote);
				} else {
					// The band lookup uses region, base and year directly, not the list fetched
					// above. The list only decides which branch runs.
					final IrpefAddizionaleregionale aliquota_entity = IrpefAddizionaleregionale.getAliquotaPerFascia(this.getRegione(), imponibile_addiz, this.getAnno());
					if (aliquota_entity != null ) {
						final BigDecimal a = aliquota_entity.getAliquota();
						// occhio, alcune regioni potrebbero non avere le addizionali regionali
						if (a != null) {
							addiz = imponibile_addiz.multiply(a);
						}												
					}
				}				
			}
		}
		return addiz;
	}
	
	/**
	 * Connection settings, region and year are fixed here. The database must be reachable at that
	 * host and port before anything is computed.
	 */
	public static void main(String args[]) throws IllegalConfigException {
		final String dbRootPath = "c:\\firebird_data";
		final int port = 3050;
		final String user = "sysdba"; 
		final String password = "masterkey";
		final String host = "127.0.0.1";
		CayennePoConnection.initAndStart(host, port, dbRootPath, user, password);

		Irpef_2007_Addizionali irpef = new Irpef_2007_Addizionali();
		BigDecimal addiz = null;
		Regione regione = Regione.getFromId("06");
		BigDecimal imponibile_addiz = new BigDecimal("500000");
		if (imponibile_addiz != null) {
			List<IrpefAddizionaleregionale> aliquote = null;
			try {
				// If the rate lookup throws, the stack trace is printed and aliquote stays null,
				// so no surcharge is computed.
				Lavoratore lav = Lavoratore.getRandom();
				aliquote = irpef.__getAliquoteAddReg(lav, regione, 2020);
			} catch (IrpefAddizException e) {
				e.printStackTrace();
			}
			final boolean b_applica_progressivamente = irpef.isCalcoloAddizRegProgressivoAScaglioni();
			if (aliquote != null ) {
				final int n = ListUtils.getSize(aliquote);
				if (n == 1) {
					BigDecimal aliquota = aliquote.get(0).getAliquota();
					addiz = imponibile_addiz.multiply(aliquota);
				} else if (b_applica_progressivamente) {
					addiz = irpef.applicaProgrssivamente(imponibile_addiz, aliquote);
				} else {
					final IrpefAddizionaleregionale aliquota_entity = IrpefAddizionaleregionale.getAliquotaPerFascia(regione, imponibile_addiz, 2020);
					if (aliquota_entity != null ) {
						final BigDecimal a = aliquota_entity.getAliquota();
						// occhio, alcune regioni potrebbero non avere le addizionali regionali
						if (a != null) {
							addiz = imponibile_addiz.multiply(a);
						    // Only the band branch prints. The single-rate and progressive
						    // branches compute addiz without any output.
						    System.out.println("IMPONIBILE: "+Money.euro(imponibile_addiz)+" | ALIQUOTA: "+Percentage.formatAsString(a)+" | ADDIZIONALE: "+Money.euro(addiz));
						}												
					}
				}				
			}
		}
	}

}

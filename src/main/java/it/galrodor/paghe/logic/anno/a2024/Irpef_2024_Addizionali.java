/*
 * A manual check of the municipal surcharge inherited unchanged from Irpef_2023_Addizionali. Main
 * opens a local Firebird connection and picks the last worker. It binds that worker's fiscal-year
 * position to an instance, then computes and prints the surcharge for three municipality codes at
 * taxable amounts of 11000, 20000 and 30000.
 */
package it.galrodor.paghe.logic.anno.a2024;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2023.Irpef_2023_Addizionali;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.log.ansi.LoggerUtil;

import java.math.BigDecimal;
import java.util.logging.Level;

public class Irpef_2024_Addizionali extends Irpef_2023_Addizionali {


	// TEST !!
	public static void main(String[] args) {

		LoggerUtil.initAllColoredLogger(Level.FINE);		

		String dbRootPath = "c:\\firebird_data";
		int port = 3050;
		String user = "sysdba";
		String password = "PASSWORD";
		String host = "127.0.0.1";

		try {

			// The connection is started first, ahead of every lookup and calculation below.
			CayennePoConnection.initAndStart(host, port, dbRootPath, user, password);

			Irpef_2024_Addizionali irpef = new Irpef_2024_Addizionali();

			Comune comune1 = Comune.getFromCodCatastale("A004");
			BigDecimal imponibile_addiz1 = new BigDecimal("11000");

			Comune comune2 = Comune.getFromCodCatastale("D644");
			BigDecimal imponibile_addiz2 = new BigDecimal("20000");

			Comune comune3 = Comune.getFromCodCatastale("F839");
			BigDecimal imponibile_addiz3 = new BigDecimal("30000");


			BigDecimal impostaComunale1 = null;
			BigDecimal impostaComunale2 = null;
			BigDecimal impostaComunale3 = null;

			// If this yields null, the run stops with a RuntimeException before any calculation.
			Lavoratore l = ListUtils.getLast(Lavoratore.getAll());

			if( l == null )  {
				throw new RuntimeException("Lavoratore is null");
			}

			// The reference year of the fiscal position is fixed at 2023.
			int anno_rif = 2023;

			Posizionefiscaleanno pfa = Posizionefiscaleanno.getOrCreate(l, anno_rif);

			System.out.println("PFA : " + pfa + " anno rif " + pfa.getAnnoriferimento() );
			// The position is set on the instance before the three calculations that follow.
			irpef.setPosizionefiscaleanno(pfa);

			// Each call passes true as the third argument, and each matching printAliquotaComunale
			// call does the same.
			impostaComunale1 = irpef.calcAddizComunaleTot(imponibile_addiz1, comune1, true);
			impostaComunale2 = irpef.calcAddizComunaleTot(imponibile_addiz2, comune2, true);
			impostaComunale3 = irpef.calcAddizComunaleTot(imponibile_addiz3, comune3, true);

			System.out.println(irpef.printAliquotaComunale(comune1, true));
			System.out.println("Imposta coune 1 " + comune1 + " : " + impostaComunale1 + " calcolato su " + imponibile_addiz1);

			System.out.println(irpef.printAliquotaComunale(comune2, true));
			System.out.println("Imposta coune 2 " + comune2 + " : " + impostaComunale2 + " calcolato su " + imponibile_addiz2);

			System.out.println(irpef.printAliquotaComunale(comune3, true));
			System.out.println("Imposta coune 3 " + comune3 + " : " + impostaComunale3 + " calcolato su " + imponibile_addiz3);

		} catch (IllegalConfigException e) {
			// Only IllegalConfigException and IrpefAddizException are caught here, and they are
			// just printed, so main then returns normally.
			e.printStackTrace();
		} catch (IrpefAddizException e) {
			e.printStackTrace();
		}

	}
}

/*
 * Adds no calculation of its own to the inherited addizionali logic. Its main method is a manual
 * run: it connects to a local database, picks the last stored worker and attaches that worker's
 * yearly fiscal position to a new calculator. It then prints the municipal addition for three
 * comuni with taxable amounts of 11000, 20000 and 30000.
 */
package it.galrodor.paghe.logic.anno.a2025;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2024.Irpef_2024_Addizionali;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.log.ansi.LoggerUtil;

import java.math.BigDecimal;
import java.util.logging.Level;

public class Irpef_2025_Addizionali extends Irpef_2024_Addizionali {

    /**
     * Only IllegalConfigException and IrpefAddizException are caught, printed and swallowed. The
     * RuntimeException thrown when there is no worker, like any other unchecked error, ends the
     * run.
     */
    public static void main(String[] args) {

        LoggerUtil.initAllColoredLogger(Level.FINE);

        // init
        String dbRootPath = "c:\\firebird_data";
        int port = 3050;
        String user = "sysdba";
        String password = "masterkey";
        String host = "127.0.0.1";

        try {
            // The connection is started first, before any Comune, Lavoratore or
            // Posizionefiscaleanno lookup below.
            CayennePoConnection.initAndStart(host, port, dbRootPath, user, password);

            Irpef_2025_Addizionali irpef = new Irpef_2025_Addizionali();
            Comune comune1 = Comune.getFromCodCatastale("A004");
            BigDecimal imponibile_addiz1 = new BigDecimal("11000");
            Comune comune2 = Comune.getFromCodCatastale("D644");
            BigDecimal imponibile_addiz2 = new BigDecimal("20000");
            Comune comune3 = Comune.getFromCodCatastale("F839");
            BigDecimal imponibile_addiz3 = new BigDecimal("30000");
            BigDecimal impostaComunale1 = null;
            BigDecimal impostaComunale2 = null;
            BigDecimal impostaComunale3 = null;

            // ListUtils.getLast takes the last worker returned by getAll. A null result stops the
            // run with a RuntimeException.
            Lavoratore l = ListUtils.getLast(Lavoratore.getAll());
            if (l == null) {
                throw new RuntimeException("Lavoratore is null");
            }
            int anno_rif = 2024; // l'anno che sto dichiarando
            Posizionefiscaleanno pfa = Posizionefiscaleanno.getOrCreate(l, anno_rif);
            System.out.println("PFA : " + pfa + " anno rif " + pfa.getAnnoriferimento());
            // The fiscal position is attached before the three calcAddizComunaleTot calls. Each of
            // those calls passes true as its third argument, as printAliquotaComunale also does.
            irpef.setPosizionefiscaleanno(pfa);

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
            e.printStackTrace();
        } catch (IrpefAddizException e) {
            e.printStackTrace();
        }
    }
}

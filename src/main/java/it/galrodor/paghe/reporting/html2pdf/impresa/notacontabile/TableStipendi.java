/*
 * Builds the Stipendi account table of a NotaContabile report. It starts with a debit row for
 * RETRIB_NETTE, followed by one credit row for each bank movement that
 * DaBancamovimento.getAllStipendi returns for the note's company, month and year.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.cedolino.Cedolone.Type;
import it.galrodor.paghe.logic.paghe.DaBancamovimento;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class TableStipendi extends TableConto {

    public TableStipendi(final NotaContabile notaContabile) {
        super();
        // Assigned before createRows because createRowDare and getBancaStipendi both read
        // notaContabile.
        this.notaContabile = notaContabile;
        setTitle("Stipendi");
        createRows();
    }

    private void createRows() {
        addRow(createRowDare(Type.RETRIB_NETTE));
        addRowsBanca();
    }

    private void addRowsBanca() {
        List<DaBancamovimento> movimentiStipendi = getBancaStipendi();
        if (ListUtils.isNotEmpty(movimentiStipendi)) {
            for (DaBancamovimento movimento : movimentiStipendi) {
                String strDate = DateUtils.date2String(movimento.getData());
                // Each movement gets its own row labelled with its date, with a null debit and the
                // movement amount as the credit.
                String desc = "Banca c/c (" + strDate + ")";
                RowConto row = createRowDareAvere(desc, null, movimento.getImporto());
                addRow(row);
            }
        }
    }

    private List<DaBancamovimento> getBancaStipendi() {
        Impresa impresa = notaContabile.getImpresa();
        int mese = notaContabile.getMese();
        int anno = notaContabile.getAnno();
        return DaBancamovimento.getAllStipendi(impresa, mese, anno);
    }

}

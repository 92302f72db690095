/*
 * Represents a PG0 parental leave. It keeps the PD0_CongedoParentale behaviour and fixes the INPS
 * allowance percentage at 0.80 for every payslip year.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;

import java.math.BigDecimal;

public class PG0_CongedoParentale extends PD0_CongedoParentale {
    
    public PG0_CongedoParentale(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    public BigDecimal getPercIndennitainps() {
        final BigDecimal percInd = new BigDecimal("0.80");
        return percInd;
    }
}

/*
 * Represents a PG4 parental leave whose INPS allowance percentage depends on the payslip year. The
 * percentage is 0.80 from 2025 onward and zero before. For example, a 2024 payslip gets 0.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class PG4_CongedoParentale extends PD0_CongedoParentale {
    
    public PG4_CongedoParentale(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    public BigDecimal getPercIndennitainps() {
        int anno = cedolino.getAnno();
        // A 2025 payslip or any later one takes the 0.80 branch.
        if (anno >= 2025) {
            return new BigDecimal("0.80"); // 80%
        } else {
            return Consts.BD_ZERO;
        }
    }
}

/*
 * Represents a PG2 parental leave whose INPS allowance percentage depends on the payslip year. For
 * example, a 2023 payslip gets 0 and a 2024 payslip gets 0.80.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.types.Consts;

import java.math.BigDecimal;

public class PG2_CongedoParentale extends PD0_CongedoParentale {
    
    public PG2_CongedoParentale(Cedolino cedolino, Assenza assenza) {
        super(cedolino, assenza);
    }

    @Override
    public BigDecimal getPercIndennitainps() {
        int anno = cedolino.getAnno();
        // Payslips dated before 2024 yield a zero percentage, so the computed allowance is zero.
        if (anno < 2024) {
            return Consts.BD_ZERO;
        } else if (anno >= 2024) {
            return new BigDecimal("0.80"); // 80%
        } else {
            return new BigDecimal("0.60"); // 60%
        }
    }
}

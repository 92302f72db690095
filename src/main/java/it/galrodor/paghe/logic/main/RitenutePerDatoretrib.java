package it.galrodor.paghe.logic.main;

import it.galrodor.types.Money;

/**
 * Base for withholdings computed on the employer side.
 */
public abstract class RitenutePerDatoretrib extends Ritenute {

    /**
     * Returns null at this level, so callers must handle a missing net taxable amount unless a
     * subclass overrides it.
     */
    public Money calcImponibileNetto(int idtipofoglio) {
        return null;
    } // es irpef imponibile al netto dell'inps a carico del lavoratore

}

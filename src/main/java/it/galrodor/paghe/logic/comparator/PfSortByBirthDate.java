/*
 * Orders people by ascending birth date using the date's own compareTo; a null first date throws
 * NullPointerException.
 */
package it.galrodor.paghe.logic.comparator;

import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.util.Comparator;

public class PfSortByBirthDate implements Comparator<Personafisica>{
    @Override
    public int compare(Personafisica o1, Personafisica o2) {
        return o1.getDataDiNascita().compareTo(o2.getDataDiNascita());
    }
}

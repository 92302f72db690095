/*
 * Links an INPS relationship type to a contribution rate for one year. A single static lookup
 * finds the row by type id, rate id and rate year, and toString labels the row with the same three
 * values.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTiporapportoAliquota;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTiporapportoAliquota extends _InpsTiporapportoAliquota {

    private static final long serialVersionUID = 1L;

    /**
     * Returns null when either argument is null and skips the query in that case. Otherwise it
     * builds the query from the type id, the rate id and the rate's own year, all read from the
     * arguments, and returns the first row through ListUtils.getFirst. The ids are quoted as text,
     * while the year is written unquoted as a number.
     */
    public static InpsTiporapportoAliquota get(InpsTiporapporto tipoRapporto, InpsAliquotacollaboratore aliquota) {
        InpsTiporapportoAliquota tiporapportoAliquota = null;

        if (tipoRapporto != null && aliquota != null) {

            String query = "SELECT * FROM INPS_TIPORAPPORTO_ALIQUOTA"
                    + " WHERE IDINPSTIPORAPPORTO = '" + tipoRapporto.getIdinpstiporapporto() + "' AND IDINPSALIQUOTA = '" + aliquota.getIdinpsaliquota() + "'"
                    + " AND INPSALIQUOTAANNO = " + aliquota.getInpsaliquotaanno();

            SQLTemplate rawSelect = new SQLTemplate(InpsTiporapportoAliquota.class, query);
            List<InpsTiporapportoAliquota> list = CayennePoConnection.performQuery(rawSelect);

            tiporapportoAliquota = ListUtils.getFirst(list);
        }
        return tiporapportoAliquota;
    }

    public String toString() {
        return "InpsTiporapportoAliquota: "
                + this.getIdinpstiporapporto() + "/"
                + this.getIdinpsaliquota() + " anno "
                + this.getInpsaliquotaanno();
    }

}

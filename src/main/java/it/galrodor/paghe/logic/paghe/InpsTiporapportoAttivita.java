/*
 * Links an INPS relationship type to an activity for a given year. The static get looks up the row
 * by those three values, and toString prints them.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsTiporapportoAttivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsTiporapportoAttivita extends _InpsTiporapportoAttivita {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the rate lookup, the year here is a separate argument rather than read from one of
     * the objects. A null type or activity skips the query and yields null. Otherwise, the first
     * row matching type id, activity id and year is returned through ListUtils.getFirst.
     */
    public static InpsTiporapportoAttivita get(InpsTiporapporto tipoRapporto, InpsAttivita attivita, int anno) {
        InpsTiporapportoAttivita tipoRapportoAttivita = null;

        if (tipoRapporto != null && attivita != null) {

            String query = "SELECT * FROM INPS_TIPORAPPORTO_ATTIVITA"
                    + " WHERE IDINPSTIPORAPPORTO = '" + tipoRapporto.getIdinpstiporapporto() + "' AND IDINPSATTIVITA = '" + attivita.getIdinpsattivita() + "'"
                    + " AND ANNO = " + anno;
            SQLTemplate rawSelect = new SQLTemplate(InpsTiporapportoAttivita.class, query);
            List<InpsTiporapportoAttivita> list = CayennePoConnection.performQuery(rawSelect);

            tipoRapportoAttivita = ListUtils.getFirst(list);
        }
        return tipoRapportoAttivita;
    }

    public String toString() {
        return "InpsTiporapportoAliquota: "
                + this.getIdinpstiporapporto() + "/"
                + this.getIdinpsattivita() + " anno "
                + this.getAnno();
    }
}

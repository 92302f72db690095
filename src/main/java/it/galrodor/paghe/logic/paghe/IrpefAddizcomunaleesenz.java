/*
 * Represents a municipal IRPEF surcharge exemption record and resolves its municipality from the
 * cadastral code the record holds.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.paghe.auto._IrpefAddizcomunaleesenz;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IrpefAddizcomunaleesenz extends _IrpefAddizcomunaleesenz {


    /**
     * Queries COMUNE for this record's cadastral code and returns the first match. It returns null
     * when no municipality has that code.
     */
    public Comune getToComune() {
        Comune comune = null;

        String codCatastale = this.getCodcatastale();

        String queryString = "SELECT * FROM COMUNE WHERE CODCATASTALE = '" + codCatastale + "'";
        SQLTemplate rawSelect = new SQLTemplate(Comune.class, queryString);
        List list = CayennePoConnection.performQuery(rawSelect);

        if (list != null) {
            if (list.size() > 0) {
                comune = (Comune) list.get(0);
            }

        }

        return comune;
    }

}

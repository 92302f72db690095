/*
 * Runs the query mapped under the name AllTipoFileQuery in the given context and returns the
 * Tipofile rows it selects.
 */
package it.galrodor.paghe.logic.blob.auto;

import it.galrodor.paghe.logic.blob.Tipofile;

import java.util.List;

import org.apache.cayenne.ObjectContext;
import org.apache.cayenne.query.MappedSelect;

public class _BlobMap {

    /**
     * Must equal the query name defined in the mapping.
     */
    public static final String ALL_TIPO_FILE_QUERY_QUERYNAME = "AllTipoFileQuery";

    public List<Tipofile> performAllTipoFileQuery(ObjectContext context) {
        MappedSelect<Tipofile> query = MappedSelect.query("AllTipoFileQuery", Tipofile.class);
        return query.select(context);
    }

}

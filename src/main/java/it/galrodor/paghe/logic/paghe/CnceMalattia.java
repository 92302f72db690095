/*
 * Rows of CNCE_MALATTIA keyed by a position id, a start date and a type id, read with raw SQL and
 * created or deleted through the Cayenne data context that CayennePoConnection holds. getOrCreate
 * chains get and create and commits at once, while deleteAll reuses getAll with type 0 so rows of
 * every type for one position are removed, each deleted and committed on its own.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnceMalattia;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnceMalattia extends _CnceMalattia implements IDataObject {

    /**
     * Returns the row found by get, or a newly created and committed one; when posLav or
     * dataInizio is null both steps return null, so the result is null.
     */
    public static CnceMalattia getOrCreate(final CncePosizionelavoratore posLav, final Date dataInizio, final int idTipo) {
        CnceMalattia mal = CnceMalattia.get(posLav, dataInizio, idTipo);
        if (mal == null){
            mal = CnceMalattia.create(posLav, dataInizio, idTipo); // Create l'oggetto in memoria
            CayennePoConnection.myCommit(0);  // Eseguo il commit
        }
        return mal;
    }

    /**
     * The date is formatted by DateUtils.dateToFirebird and quoted into the SQL text; returns the
     * first match, or null when nothing matches or an argument is null.
     */
    public static CnceMalattia get(final CncePosizionelavoratore cncePosLav, final Date dataInizio, final int idTipo) {
        CnceMalattia mal = null;
        if ((cncePosLav != null) && (dataInizio != null)) {
            String query = "SELECT * FROM CNCE_MALATTIA WHERE IDPOSIZIONE = " +  cncePosLav.getIdposizione(); //$NON-NLS-1$
            query = query + " AND IDTIPO = " + idTipo + " AND DATAINIZIO = '" + DateUtils.dateToFirebird(dataInizio) + "'" ; //$NON-NLS-1$
            SQLTemplate selectQuery = new SQLTemplate(CnceMalattia.class, query);
            final List<CnceMalattia> list = CayennePoConnection.performQuery(selectQuery);
            mal = ListUtils.getFirst(list);
        }
        return mal;
    }

    /**
     * Registers the object in the data context without committing, leaving that to the caller as
     * getOrCreate does; idTipo is narrowed with Conversion.intToShort.
     */
    public static CnceMalattia create(final CncePosizionelavoratore cncePosLav, final Date dataInizio, final int idTipo) {
        CnceMalattia mal = null;
        if ((cncePosLav != null) && (dataInizio != null)) {
            mal = CayennePoConnection.getDataContext().newObject(CnceMalattia.class);
            mal.setIdposizione(cncePosLav.getIdposizione());
            mal.setDatainizio(dataInizio);
            mal.setIdtipo(Conversion.intToShort(idTipo));
        }
        return mal;
    }

    /**
     * Returns null, not an empty list, for a null position.
     */
    public static List<CnceMalattia> getAll(CncePosizionelavoratore cncePosLav, int idTipo) {
        List<CnceMalattia>  list = null;
        if (cncePosLav != null) {
            String query = "SELECT * FROM CNCE_MALATTIA WHERE IDPOSIZIONE = " +  cncePosLav.getIdposizione(); //$NON-NLS-1$
            // A type id of 0 or less drops the filter: getAll(pos, 0) returns rows of every type,
            // getAll(pos, 2) only those with IDTIPO = 2.
            if (idTipo > 0){
                query = query + " AND IDTIPO = " + idTipo;
            }
            SQLTemplate selectQuery = new SQLTemplate(CnceMalattia.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
        }
        return list;
    }

    public static void deleteAll(final CncePosizionelavoratore cncePos) {
        List<CnceMalattia> cnceMalList = getAll(cncePos, 0);
        if (ListUtils.isNotEmpty(cnceMalList)){
            for (CnceMalattia cnceMal : cnceMalList) {
                CnceMalattia.delete(cnceMal);
            }
        }
    }

    public static void delete(final CnceMalattia cnceMal) {
        if (cnceMal != null) {
            if (cnceMal.canDelete()) {
                CayennePoConnection.getDataContext().deleteObject(cnceMal);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    private boolean canDelete() {
        return true;
    }

}

/*
 * Stores a worker's classification in INQUADRAMENTO: the worker id paired with an INPS
 * qualification and a contribution type. getOrCreate first searches with get and calls create only
 * when nothing matches, so callers reuse an existing row for the same triple. Lookups run raw SQL
 * through CayennePoConnection. create, delete and deleteAll change the shared data context and
 * commit with myCommit(0). A classification can also be reached from a pay variable, through its
 * pay data and employee position.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Inquadramento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Inquadramento extends _Inquadramento {


    public String toString() {
        String result = "Inquadramento";
        result += " cod lav. " + this.getIdlavoratore();
        result += " qualifica1 " + this.getIdinpsqualifica1();
        result += " tipo contrib. " + this.getIdinpstipocontribuzione();

        return result;
    }



    /**
     * All three arguments must be non-null, or null is returned without touching the database. A
     * newly created row is committed twice, once inside create and again here.
     */
    public static Inquadramento getOrCreate(Lavoratore l, InpsQualifica1 q1,  InpsTipocontribuzione tipo_contribuz) {
        Inquadramento inquadramento = null;

        if (l != null && q1 != null && tipo_contribuz != null) {

            inquadramento = get(l, q1, tipo_contribuz );

            if (inquadramento == null) {
                inquadramento = create(l, q1, tipo_contribuz );
                CayennePoConnection.myCommit(0);
            }
        }

        return inquadramento;
    }

    /**
     * Returns every classification of the worker, or null for a null worker. deleteAll uses it to
     * find the rows to remove.
     */
    private static List getList(Lavoratore l) {
        List list = null;

        if (l != null) {

            Integer idposizione = l.getIdlavoratore();
            String query = "SELECT * FROM INQUADRAMENTO WHERE IDLAVORATORE = " + idposizione;
            SQLTemplate selectQuery = new SQLTemplate(Inquadramento.class, query);
            list = CayennePoConnection.performQuery(selectQuery);
        }

        return list;
    }

    /**
     * Returns the first row that matches worker, qualification and contribution type. It returns
     * null when any argument is null or no row matches. The worker id is an Integer and is
     * concatenated into the SQL.
     */
    private static Inquadramento get(Lavoratore l, InpsQualifica1 q1,  InpsTipocontribuzione tipo_contribuz) {
        Inquadramento inquadramento = null;

        if (l != null && q1 != null && tipo_contribuz != null) {

            Integer idposizione = l.getIdlavoratore();
            String idq1 = q1.getIdinpsqualifica1();
            String idtipocontrib = tipo_contribuz.getIdinpstipocontribuzione();

            // The qualifica and contribuzione ids are strings, so they are bound as parameters.
            String query = "SELECT * FROM INQUADRAMENTO WHERE IDLAVORATORE = " + idposizione
                    + " AND IDINPSQUALIFICA1 = #bind($idq1)"
                    + " AND IDINPSTIPOCONTRIBUZIONE = #bind($idtipocontrib)";
            SQLTemplate selectQuery = new SQLTemplate(Inquadramento.class, query);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("idq1", idq1);
            params.put("idtipocontrib", idtipocontrib);
            selectQuery.setParameters(params);
            List list = CayennePoConnection.performQuery(selectQuery);
            if (list != null) {
                if (list.size() > 0) {
                    inquadramento = (Inquadramento) list.get(0);
                }
            }
        }

        return inquadramento;
    }

    /**
     * Creates and commits a row without first looking for an existing one, which is why
     * getOrCreate calls get before this. Any null argument gives null and creates nothing.
     */
    public static Inquadramento create(Lavoratore l,  InpsQualifica1 q1,  InpsTipocontribuzione tipo_contribuz) {
        Inquadramento inquadramento = null;

        if (l != null && q1 != null && tipo_contribuz != null) {

            // The new primary key is the value getMaxIdFromTable returns for IdInquadramento in
            // the payroll database file named by Config.
            Integer idinquadramento = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename() , "Inquadramento", "IdInquadramento");

            // newObject registers the object in the shared data context, so the commit below
            // inserts it with the fields set in between.
            inquadramento = CayennePoConnection.getDataContext().newObject(Inquadramento.class);

            inquadramento.setIdinquadramento(idinquadramento);
            // The worker id is set here because get and getList filter on IDLAVORATORE.
            inquadramento.setIdlavoratore(l.getIdlavoratore());
            inquadramento.setIdinpsqualifica1(q1.getIdinpsqualifica1());
            inquadramento.setIdinpstipocontribuzione(tipo_contribuz.getIdinpstipocontribuzione());
            CayennePoConnection.myCommit(0);
        }

        return inquadramento;
    }

    public static void delete(Inquadramento inquadramento) {
        if (inquadramento != null) {
            // canDelete returns true, so any non-null argument is removed from the data context
            // and committed straight away.
            if (inquadramento.canDelete()) {
                CayennePoConnection.getDataContext().deleteObject(inquadramento);
                CayennePoConnection.myCommit(0);
            }
        }
    }

    private boolean canDelete() {
        return true; // TODO: implementare
    }



    /**
     * Follows the pay variable to its pay data and then to the employee position, and loads the
     * classification whose id is that position's IdInquadramento. A null variable gives null, and
     * otherwise the first matching row or null is returned.
     */
    public static Inquadramento get(Variabileretributiva varretr) {
        Inquadramento inquadramento = null;

        if (varretr != null) {

            Datoretributivo dato = varretr.getToDatoretributivo();
            Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();

            Integer idinquadramento = pos_sub.getIdinquadramento()  ;

            String query = "SELECT * FROM INQUADRAMENTO WHERE"
                    + " IDINQUADRAMENTO = " + idinquadramento;
            SQLTemplate selectQuery = new SQLTemplate(Inquadramento.class, query);
            List list = CayennePoConnection.performQuery(selectQuery);
            if (list != null) {
                if (list.size() > 0) {
                    inquadramento = (Inquadramento) list.get(0);
                }
            }
        }

        return inquadramento;
    }

    /**
     * Deletes each of the worker's classifications through delete, which commits per row, then
     * commits once more. The return value is always 1, including when the worker is null or has no
     * rows.
     */
    public static int deleteAll(Lavoratore l) {
        List list = Inquadramento.getList(l);

        if (list != null) {
            for (Iterator iter = list.iterator(); iter.hasNext(); ) {
                Inquadramento inquadramento = (Inquadramento) iter.next();
                Inquadramento.delete(inquadramento);
            }
        }
        CayennePoConnection.myCommit(0);
        return 1;
    }



}

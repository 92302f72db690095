/*
 * Holds a record's two decimal amounts and two key values for Cayenne, with every accessor passing
 * straight to the inherited readProperty and writeProperty under a string name. The accessors
 * repeat the property names as literals rather than using the constants, so a rename must change
 * both places.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.math.BigDecimal;

import org.apache.cayenne.CayenneDataObject;

public abstract class _Congnegpremioris extends CayenneDataObject {

    /**
     * Property names for queries and expressions. Each one must equal the literal passed to
     * readProperty and writeProperty below, or the two will address different values.
     */
    public static final String CONGNEGPRAZ_PROPERTY = "congnegpraz";
    public static final String CONGNEGPRTERR_PROPERTY = "congnegprterr";
    public static final String IDDATORETRIBUTIVO_PROPERTY = "iddatoretributivo";
    public static final String IDMESEEROGAZ_PROPERTY = "idmeseerogaz";

    /**
     * Two primary key columns, so one row is identified by the pair of retributive-data id and
     * month id, not by either alone.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";
    public static final String IDMESEEROGAZ_PK_COLUMN = "IDMESEEROGAZ";

    public void setCongnegpraz(BigDecimal congnegpraz) {
        writeProperty("congnegpraz", congnegpraz);
    }
    public BigDecimal getCongnegpraz() {
        // The cast fails with ClassCastException if something other than a BigDecimal was stored
        // under this name, for example by writing the name directly.
        return (BigDecimal)readProperty("congnegpraz");
    }

    public void setCongnegprterr(BigDecimal congnegprterr) {
        writeProperty("congnegprterr", congnegprterr);
    }
    public BigDecimal getCongnegprterr() {
        return (BigDecimal)readProperty("congnegprterr");
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        writeProperty("iddatoretributivo", iddatoretributivo);
    }
    public Integer getIddatoretributivo() {
        return (Integer)readProperty("iddatoretributivo");
    }

    public void setIdmeseerogaz(Short idmeseerogaz) {
        writeProperty("idmeseerogaz", idmeseerogaz);
    }
    public Short getIdmeseerogaz() {
        return (Short)readProperty("idmeseerogaz");
    }

}

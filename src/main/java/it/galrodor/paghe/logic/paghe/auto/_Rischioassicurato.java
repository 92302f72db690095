/*
 * Maps a risk record keyed by the IDRISCHIO column onto a Cayenne object that keeps its values in
 * the framework's own property storage rather than in Java fields. Each setter passes a name and
 * value to writeProperty, and each getter casts what readProperty returns, so the name strings are
 * the only link between accessors and stored data. The *_PROPERTY constants hold those same names
 * for building queries, and each must stay identical to the string in its accessors.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.CayenneDataObject;

/**
 * No fields, no relationships and no direct-access or serialization overrides, so all of that
 * comes from CayenneDataObject.
 */
public class _Rischioassicurato extends CayenneDataObject {

    /**
     * Plain strings rather than typed property objects, so expressions built from them get no
     * compile-time type checking.
     */
    public static final String AGEVOLAZIONE_PROPERTY = "agevolazione";
    public static final String ARTIGIANOPREMIO_PROPERTY = "artigianopremio";
    public static final String ARTIGIANORETRIBCONVENZ_PROPERTY = "artigianoretribconvenz";
    public static final String IDIMPRESA_PROPERTY = "idimpresa";
    public static final String IDRISCHIO_PROPERTY = "idrischio";
    public static final String IDSEDEIMPRESA_PROPERTY = "idsedeimpresa";
    public static final String IDTIPOAGEVOLAZIONE_PROPERTY = "idtipoagevolazione";
    public static final String IDVOCETARIFFA_PROPERTY = "idvocetariffa";
    public static final String OSCILLAZIONESILICOSI_PROPERTY = "oscillazionesilicosi";
    public static final String PAT_PROPERTY = "pat";
    public static final String PERIODOAL_PROPERTY = "periodoal";
    public static final String PERIODODAL_PROPERTY = "periododal";
    public static final String RISCHIOSILASB_PROPERTY = "rischiosilasb";
    public static final String TASSOINFORTUNIAPPLICATO_PROPERTY = "tassoinfortuniapplicato";
    public static final String TASSOINFORTUNITEORICO_PROPERTY = "tassoinfortuniteorico";

    /**
     * Name of the key column in the table; the object-side name of the same value is idrischio.
     */
    public static final String IDRISCHIO_PK_COLUMN = "IDRISCHIO";

    /**
     * writeProperty records the change in the context and stores the value, and readProperty loads
     * an unloaded object before answering; each getter's cast assumes the value under that name
     * has the declared type.
     */
    public void setAgevolazione(BigDecimal agevolazione) {
        writeProperty("agevolazione", agevolazione);
    }
    public BigDecimal getAgevolazione() {
        return (BigDecimal)readProperty("agevolazione");
    }

    public void setArtigianopremio(BigDecimal artigianopremio) {
        writeProperty("artigianopremio", artigianopremio);
    }
    public BigDecimal getArtigianopremio() {
        return (BigDecimal)readProperty("artigianopremio");
    }

    public void setArtigianoretribconvenz(BigDecimal artigianoretribconvenz) {
        writeProperty("artigianoretribconvenz", artigianoretribconvenz);
    }
    public BigDecimal getArtigianoretribconvenz() {
        return (BigDecimal)readProperty("artigianoretribconvenz");
    }

    /**
     * Related records are referenced only through raw id values like this one, with no
     * relationship mapped, so nothing here checks that the id exists.
     */
    public void setIdimpresa(Integer idimpresa) {
        writeProperty("idimpresa", idimpresa);
    }
    public Integer getIdimpresa() {
        return (Integer)readProperty("idimpresa");
    }

    public void setIdrischio(Integer idrischio) {
        writeProperty("idrischio", idrischio);
    }
    public Integer getIdrischio() {
        return (Integer)readProperty("idrischio");
    }

    /**
     * The getter casts to Short, so a value stored under this name with another numeric type, such
     * as an Integer, throws ClassCastException when read.
     */
    public void setIdsedeimpresa(Short idsedeimpresa) {
        writeProperty("idsedeimpresa", idsedeimpresa);
    }
    public Short getIdsedeimpresa() {
        return (Short)readProperty("idsedeimpresa");
    }

    public void setIdtipoagevolazione(Integer idtipoagevolazione) {
        writeProperty("idtipoagevolazione", idtipoagevolazione);
    }
    public Integer getIdtipoagevolazione() {
        return (Integer)readProperty("idtipoagevolazione");
    }

    public void setIdvocetariffa(Integer idvocetariffa) {
        writeProperty("idvocetariffa", idvocetariffa);
    }
    public Integer getIdvocetariffa() {
        return (Integer)readProperty("idvocetariffa");
    }

    public void setOscillazionesilicosi(BigDecimal oscillazionesilicosi) {
        writeProperty("oscillazionesilicosi", oscillazionesilicosi);
    }
    public BigDecimal getOscillazionesilicosi() {
        return (BigDecimal)readProperty("oscillazionesilicosi");
    }

    public void setPat(String pat) {
        writeProperty("pat", pat);
    }
    public String getPat() {
        return (String)readProperty("pat");
    }

    /**
     * The two period ends are independent Date values; nothing in this class checks that one
     * precedes the other.
     */
    public void setPeriodoal(Date periodoal) {
        writeProperty("periodoal", periodoal);
    }
    public Date getPeriodoal() {
        return (Date)readProperty("periodoal");
    }

    public void setPeriododal(Date periododal) {
        writeProperty("periododal", periododal);
    }
    public Date getPeriododal() {
        return (Date)readProperty("periododal");
    }

    public void setRischiosilasb(BigDecimal rischiosilasb) {
        writeProperty("rischiosilasb", rischiosilasb);
    }
    public BigDecimal getRischiosilasb() {
        return (BigDecimal)readProperty("rischiosilasb");
    }

    public void setTassoinfortuniapplicato(BigDecimal tassoinfortuniapplicato) {
        writeProperty("tassoinfortuniapplicato", tassoinfortuniapplicato);
    }
    public BigDecimal getTassoinfortuniapplicato() {
        return (BigDecimal)readProperty("tassoinfortuniapplicato");
    }

    public void setTassoinfortuniteorico(BigDecimal tassoinfortuniteorico) {
        writeProperty("tassoinfortuniteorico", tassoinfortuniteorico);
    }
    public BigDecimal getTassoinfortuniteorico() {
        return (BigDecimal)readProperty("tassoinfortuniteorico");
    }

}

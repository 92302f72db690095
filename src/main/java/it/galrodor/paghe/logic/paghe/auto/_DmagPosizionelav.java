/*
 * Maps one persistent record, keyed by the IDPOSIZIONE column, onto Apache Cayenne's map-backed
 * CayenneDataObject. Each plain attribute is read and written by name through readProperty and
 * writeProperty. These calls go through the object's context, so loading and change tracking
 * happen there rather than in fields of this class. The to-one relationships are set with
 * setToOneTarget and read back with readProperty. The class is abstract, so instances come from a
 * concrete subclass.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DmagArealav;
import it.galrodor.paghe.logic.paghe.DmagTipocategoria;
import it.galrodor.paghe.logic.paghe.DmagTipoclassific;
import it.galrodor.paghe.logic.paghe.DmagTipocontratto;
import it.galrodor.paghe.logic.paghe.DmagTipolav;
import it.galrodor.paghe.logic.paghe.DmagTiporetribuzione1;
import it.galrodor.paghe.logic.paghe.DmagTiporetribuzione2;
import it.galrodor.paghe.logic.paghe.DmagZt;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;

import java.math.BigDecimal;

import org.apache.cayenne.CayenneDataObject;

public abstract class _DmagPosizionelav extends CayenneDataObject 
{

    /**
     * Each of these constants holds the same name that the accessors below pass as a string
     * literal. Renaming a property means changing both the constant and the literal; otherwise
     * queries built from the constant and the accessor will refer to different properties.
     */
    public static final String ACCANTONAMENTO_PROPERTY = "accantonamento";
    public static final String EMERSIONE_PROPERTY = "emersione";
    public static final String GIORNI_PROPERTY = "giorni";
    public static final String IDASSUNZIONE_PROPERTY = "idassunzione";
    public static final String IDCESSAZIONE_PROPERTY = "idcessazione";
    public static final String IDCOMUNEFONDO_PROPERTY = "idcomunefondo";
    public static final String IDTIPOCLASSIFIC_PROPERTY = "idtipoclassific";
    public static final String LIVELLO_PROPERTY = "livello";
    public static final String ORE_PROPERTY = "ore";
    public static final String PERPREVCOMPL_PROPERTY = "perprevcompl";
    public static final String RETRIBUZIONE_PROPERTY = "retribuzione";
    public static final String RIALLINEAMENTO_PROPERTY = "riallineamento";
    public static final String TO_DMAG_AREA_LAV_PROPERTY = "toDmagAreaLav";
    public static final String TO_DMAG_TIPO_CAT_PROPERTY = "toDmagTipoCat";
    public static final String TO_DMAG_TIPO_CLASSIFIC_PROPERTY = "toDmagTipoClassific";
    public static final String TO_DMAG_TIPO_CONTRATTO_PROPERTY = "toDmagTipoContratto";
    public static final String TO_DMAG_TIPO_LAV_PROPERTY = "toDmagTipoLav";
    public static final String TO_DMAG_TIPO_RETRIB1_PROPERTY = "toDmagTipoRetrib1";
    public static final String TO_DMAG_TIPO_RETRIB2_PROPERTY = "toDmagTipoRetrib2";
    public static final String TO_DMAG_ZT_PROPERTY = "toDmagZt";
    public static final String TO_POSIZIONESUB_PROPERTY = "toPosizionesub";

    /**
     * Name of the primary key column. No property or accessor is declared for it, so the key is
     * not exposed through this class's API.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * The value is passed on as it is, with no scale, sign or null check before it is written, so
     * callers own any rounding of the BigDecimal.
     */
    public void setAccantonamento(BigDecimal accantonamento) {
        writeProperty("accantonamento", accantonamento);
    }
    /**
     * The cast assumes the stored value is a BigDecimal; a value of another type stored under this
     * name would fail here with a ClassCastException.
     */
    public BigDecimal getAccantonamento() {
        return (BigDecimal)readProperty("accantonamento");
    }

    public void setEmersione(Short emersione) {
        writeProperty("emersione", emersione);
    }
    public Short getEmersione() {
        return (Short)readProperty("emersione");
    }

    public void setGiorni(BigDecimal giorni) {
        writeProperty("giorni", giorni);
    }
    public BigDecimal getGiorni() {
        return (BigDecimal)readProperty("giorni");
    }

    /**
     * Integer identifiers are stored as plain attributes, not relationships, and nothing here
     * checks that they refer to an existing row.
     */
    public void setIdassunzione(Integer idassunzione) {
        writeProperty("idassunzione", idassunzione);
    }
    public Integer getIdassunzione() {
        return (Integer)readProperty("idassunzione");
    }

    public void setIdcessazione(Integer idcessazione) {
        writeProperty("idcessazione", idcessazione);
    }
    public Integer getIdcessazione() {
        return (Integer)readProperty("idcessazione");
    }

    public void setIdcomunefondo(String idcomunefondo) {
        writeProperty("idcomunefondo", idcomunefondo);
    }
    public String getIdcomunefondo() {
        return (String)readProperty("idcomunefondo");
    }

    /**
     * This raw Short attribute is kept apart from the toDmagTipoClassific relationship below.
     * Neither accessor here reads or writes the other, so setting one leaves the other as it was.
     */
    public void setIdtipoclassific(Short idtipoclassific) {
        writeProperty("idtipoclassific", idtipoclassific);
    }
    public Short getIdtipoclassific() {
        return (Short)readProperty("idtipoclassific");
    }

    public void setLivello(String livello) {
        writeProperty("livello", livello);
    }
    public String getLivello() {
        return (String)readProperty("livello");
    }

    public void setOre(BigDecimal ore) {
        writeProperty("ore", ore);
    }
    public BigDecimal getOre() {
        return (BigDecimal)readProperty("ore");
    }

    public void setPerprevcompl(BigDecimal perprevcompl) {
        writeProperty("perprevcompl", perprevcompl);
    }
    public BigDecimal getPerprevcompl() {
        return (BigDecimal)readProperty("perprevcompl");
    }

    public void setRetribuzione(BigDecimal retribuzione) {
        writeProperty("retribuzione", retribuzione);
    }
    public BigDecimal getRetribuzione() {
        return (BigDecimal)readProperty("retribuzione");
    }

    public void setRiallineamento(Short riallineamento) {
        writeProperty("riallineamento", riallineamento);
    }
    public Short getRiallineamento() {
        return (Short)readProperty("riallineamento");
    }

    /**
     * Passing true asks Cayenne to also update the reverse relationship on the target object, so
     * the other side sees the change without a separate call. Passing null clears the link.
     */
    public void setToDmagAreaLav(DmagArealav toDmagAreaLav) {
        setToOneTarget("toDmagAreaLav", toDmagAreaLav, true);
    }

    /**
     * Reading through readProperty lets the runtime resolve the related object if it has not been
     * fetched yet, rather than returning a stored field.
     */
    public DmagArealav getToDmagAreaLav() {
        return (DmagArealav)readProperty("toDmagAreaLav");
    }


    public void setToDmagTipoCat(DmagTipocategoria toDmagTipoCat) {
        setToOneTarget("toDmagTipoCat", toDmagTipoCat, true);
    }

    public DmagTipocategoria getToDmagTipoCat() {
        return (DmagTipocategoria)readProperty("toDmagTipoCat");
    }


    public void setToDmagTipoClassific(DmagTipoclassific toDmagTipoClassific) {
        setToOneTarget("toDmagTipoClassific", toDmagTipoClassific, true);
    }

    public DmagTipoclassific getToDmagTipoClassific() {
        return (DmagTipoclassific)readProperty("toDmagTipoClassific");
    }


    public void setToDmagTipoContratto(DmagTipocontratto toDmagTipoContratto) {
        setToOneTarget("toDmagTipoContratto", toDmagTipoContratto, true);
    }

    public DmagTipocontratto getToDmagTipoContratto() {
        return (DmagTipocontratto)readProperty("toDmagTipoContratto");
    }


    public void setToDmagTipoLav(DmagTipolav toDmagTipoLav) {
        setToOneTarget("toDmagTipoLav", toDmagTipoLav, true);
    }

    public DmagTipolav getToDmagTipoLav() {
        return (DmagTipolav)readProperty("toDmagTipoLav");
    }


    public void setToDmagTipoRetrib1(DmagTiporetribuzione1 toDmagTipoRetrib1) {
        setToOneTarget("toDmagTipoRetrib1", toDmagTipoRetrib1, true);
    }

    public DmagTiporetribuzione1 getToDmagTipoRetrib1() {
        return (DmagTiporetribuzione1)readProperty("toDmagTipoRetrib1");
    }


    public void setToDmagTipoRetrib2(DmagTiporetribuzione2 toDmagTipoRetrib2) {
        setToOneTarget("toDmagTipoRetrib2", toDmagTipoRetrib2, true);
    }

    public DmagTiporetribuzione2 getToDmagTipoRetrib2() {
        return (DmagTiporetribuzione2)readProperty("toDmagTipoRetrib2");
    }


    public void setToDmagZt(DmagZt toDmagZt) {
        setToOneTarget("toDmagZt", toDmagZt, true);
    }

    public DmagZt getToDmagZt() {
        return (DmagZt)readProperty("toDmagZt");
    }


    /**
     * This setter follows the same reverse-update rule as the other to-one setters, but the link
     * points to a Posizionesubordinato instead of a Dmag-prefixed type.
     */
    public void setToPosizionesub(Posizionesubordinato toPosizionesub) {
        setToOneTarget("toPosizionesub", toPosizionesub, true);
    }

    public Posizionesubordinato getToPosizionesub() {
        return (Posizionesubordinato)readProperty("toPosizionesub");
    }


}

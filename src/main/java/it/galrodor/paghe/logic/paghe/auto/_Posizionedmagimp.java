/*
 * Gives typed access to a persistent record with several small numeric fields, one text field and
 * two to-one relationships, all held in Cayenne's property storage. Scalar setters go through
 * writeProperty, and relationship setters go through setToOneTarget with reverse updating turned
 * on, so every change is registered with the object's context. Getters read the same keys back and
 * cast them. No method here checks values or ranges.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Dichiarazione;
import it.galrodor.paghe.logic.paghe.DmagAsscategoria;

import org.apache.cayenne.CayenneDataObject;

public abstract class _Posizionedmagimp extends CayenneDataObject {

    /**
     * These keys are the names that readProperty and writeProperty use. They must match the
     * property names in the mapping, or an accessor will read or write a different property.
     */
    public static final String ANTICIPAZIONI_PROPERTY = "anticipazioni";
    public static final String AUTRISPREINT_PROPERTY = "autrispreint";
    public static final String BENEFICICONTRIB_PROPERTY = "beneficicontrib";
    public static final String CIDA_PROPERTY = "cida";
    public static final String DEMINIMIS_PROPERTY = "deminimis";
    public static final String GOR_PROPERTY = "gor";
    public static final String IDASSCATEGORIA_PROPERTY = "idasscategoria";
    public static final String IDDICHIARAZIONE_PROPERTY = "iddichiarazione";
    public static final String MOBILITA_PROPERTY = "mobilita";
    public static final String SUBLEX166_PROPERTY = "sublex166";
    public static final String SUBLEX166RETRIB_PROPERTY = "sublex166retrib";
    public static final String TRATTQUATALAV_PROPERTY = "trattquatalav";
    public static final String TO_DICHIARAZIONE_PROPERTY = "toDichiarazione";
    public static final String TO_DMAG_ASS_CATEGORIA_PROPERTY = "toDmagAssCategoria";
    /**
     * This is the same column name as the key constant in _Posizionedmag. Here too it names the
     * primary key column, not a property key.
     */
    public static final String IDDICHIARAZIONE_PK_COLUMN = "IDDICHIARAZIONE";

    public void setAnticipazioni(Short anticipazioni) {
        writeProperty(ANTICIPAZIONI_PROPERTY, anticipazioni);
    }

    public Short getAnticipazioni() {
        // The cast lets null through, so an unset field returns null rather than zero. Callers
        // that unbox the result to short must check for null first.
        return (Short) readProperty(ANTICIPAZIONI_PROPERTY);
    }

    public void setAutrispreint(Short autrispreint) {
        writeProperty(AUTRISPREINT_PROPERTY, autrispreint);
    }

    public Short getAutrispreint() {
        return (Short) readProperty(AUTRISPREINT_PROPERTY);
    }

    public void setBeneficicontrib(Short beneficicontrib) {
        writeProperty(BENEFICICONTRIB_PROPERTY, beneficicontrib);
    }

    public Short getBeneficicontrib() {
        return (Short) readProperty(BENEFICICONTRIB_PROPERTY);
    }

    public void setCida(String cida) {
        writeProperty(CIDA_PROPERTY, cida);
    }

    public String getCida() {
        // cida is the only scalar field here stored as a String. The others are Short, except
        // iddichiarazione, which is an Integer.
        return (String) readProperty(CIDA_PROPERTY);
    }

    public void setDeminimis(Short deminimis) {
        writeProperty(DEMINIMIS_PROPERTY, deminimis);
    }

    public Short getDeminimis() {
        return (Short) readProperty(DEMINIMIS_PROPERTY);
    }

    public void setGor(Short gor) {
        writeProperty(GOR_PROPERTY, gor);
    }

    public Short getGor() {
        return (Short) readProperty(GOR_PROPERTY);
    }

    /**
     * idasscategoria is written as a plain value, separately from the toDmagAssCategoria
     * relationship below. In this code, setting one does not update the other.
     */
    public void setIdasscategoria(Short idasscategoria) {
        writeProperty(IDASSCATEGORIA_PROPERTY, idasscategoria);
    }

    public Short getIdasscategoria() {
        return (Short) readProperty(IDASSCATEGORIA_PROPERTY);
    }

    public void setIddichiarazione(Integer iddichiarazione) {
        writeProperty(IDDICHIARAZIONE_PROPERTY, iddichiarazione);
    }

    public Integer getIddichiarazione() {
        return (Integer) readProperty(IDDICHIARAZIONE_PROPERTY);
    }

    public void setMobilita(Short mobilita) {
        writeProperty(MOBILITA_PROPERTY, mobilita);
    }

    public Short getMobilita() {
        return (Short) readProperty(MOBILITA_PROPERTY);
    }

    public void setSublex166(Short sublex166) {
        writeProperty(SUBLEX166_PROPERTY, sublex166);
    }

    public Short getSublex166() {
        return (Short) readProperty(SUBLEX166_PROPERTY);
    }

    public void setSublex166retrib(Short sublex166retrib) {
        writeProperty(SUBLEX166RETRIB_PROPERTY, sublex166retrib);
    }

    public Short getSublex166retrib() {
        return (Short) readProperty(SUBLEX166RETRIB_PROPERTY);
    }

    public void setTrattquatalav(Short trattquatalav) {
        writeProperty(TRATTQUATALAV_PROPERTY, trattquatalav);
    }

    public Short getTrattquatalav() {
        return (Short) readProperty(TRATTQUATALAV_PROPERTY);
    }

    public void setToDichiarazione(Dichiarazione toDichiarazione) {
        setToOneTarget(TO_DICHIARAZIONE_PROPERTY, toDichiarazione, true);
    }

    public Dichiarazione getToDichiarazione() {
        return (Dichiarazione) readProperty(TO_DICHIARAZIONE_PROPERTY);
    }

    public void setToDmagAssCategoria(DmagAsscategoria toDmagAssCategoria) {
        // Passing true makes Cayenne also set the reverse relationship on the target, so both
        // sides stay consistent in memory.
        setToOneTarget(TO_DMAG_ASS_CATEGORIA_PROPERTY, toDmagAssCategoria, true);
    }

    public DmagAsscategoria getToDmagAssCategoria() {
        return (DmagAsscategoria) readProperty(TO_DMAG_ASS_CATEGORIA_PROPERTY);
    }

}

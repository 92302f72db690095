/*
 * Maps a row keyed by the IDDATORETRIBUTIVO column to an object with two String ids, an Integer
 * id, two BigDecimal amounts and three to-one links, built on Apache Cayenne's BaseDataObject. The
 * attribute setters and getters call beforePropertyWrite and beforePropertyRead so the object
 * context can record changes and load data before access. readPropertyDirectly and
 * writePropertyDirectly give the runtime raw field access by property name. The name strings in
 * the constants, the accessors and both switches must all match. Java serialization is routed
 * through writeSerialized and readSerialized into writeState and readState, which must handle the
 * fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrBeneficiodivabileregione;
import it.galrodor.paghe.logic.paghe.DrCausalestatdivabile;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Lavdivabile extends BaseDataObject {

    /**
     * Set explicitly, so the stream version does not follow changes to the field list; streams
     * stay readable only while writeState and readState stay in step.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Column name of the primary key, kept as a plain String; the typed constants below address
     * object properties by their mapped names instead.
     */
    public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

    /**
     * Typed handles for building query expressions and orderings. Each string must equal the name
     * used by the matching accessor and by both switches, or queries and direct access would refer
     * to different properties.
     */
    public static final StringProperty<String> IDBENEFICIODIVABILEREG = PropertyFactory.createString("idbeneficiodivabilereg", String.class);
    public static final StringProperty<String> IDCAUSALESTATDIVABILE = PropertyFactory.createString("idcausalestatdivabile", String.class);
    public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTOARRETRATO = PropertyFactory.createNumeric("importoarretrato", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTOCORRENTE = PropertyFactory.createNumeric("importocorrente", BigDecimal.class);
    /**
     * Relationship handles carry the target class, so expressions that follow a path into the
     * related object stay typed.
     */
    public static final EntityProperty<DrBeneficiodivabileregione> TO_BENEFICIO_DIV_ABILE_REGIONE = PropertyFactory.createEntity("toBeneficioDivAbileRegione", DrBeneficiodivabileregione.class);
    public static final EntityProperty<Datoretributivo> TO_DATORETRIBUTIVO = PropertyFactory.createEntity("toDatoretributivo", Datoretributivo.class);
    public static final EntityProperty<DrCausalestatdivabile> TO_DR_CAUSALE_STAT_DIV_ABILE = PropertyFactory.createEntity("toDrCausaleStatDivAbile", DrCausalestatdivabile.class);

    /**
     * Attribute storage, touched directly only by the accessors, the two direct-access methods and
     * the serialization hooks.
     */
    protected String idbeneficiodivabilereg;
    protected String idcausalestatdivabile;
    protected Integer iddatoretributivo;
    protected BigDecimal importoarretrato;
    protected BigDecimal importocorrente;

    /**
     * Relationship storage is typed Object rather than the target class so it can hold whatever
     * the runtime stores for a link that is not yet resolved. Callers go through the getters
     * instead.
     */
    protected Object toBeneficioDivAbileRegione;
    protected Object toDatoretributivo;
    protected Object toDrCausaleStatDivAbile;

    /**
     * The old and new values reach beforePropertyWrite before the field changes, so the context
     * can register the modification. Assigning first would report the new value as the old one.
     */
    public void setIdbeneficiodivabilereg(String idbeneficiodivabilereg) {
        beforePropertyWrite("idbeneficiodivabilereg", this.idbeneficiodivabilereg, idbeneficiodivabilereg);
        this.idbeneficiodivabilereg = idbeneficiodivabilereg;
    }

    /**
     * beforePropertyRead runs first so an object whose data has not been fetched yet is loaded
     * before the field is returned.
     */
    public String getIdbeneficiodivabilereg() {
        beforePropertyRead("idbeneficiodivabilereg");
        return this.idbeneficiodivabilereg;
    }

    public void setIdcausalestatdivabile(String idcausalestatdivabile) {
        beforePropertyWrite("idcausalestatdivabile", this.idcausalestatdivabile, idcausalestatdivabile);
        this.idcausalestatdivabile = idcausalestatdivabile;
    }

    public String getIdcausalestatdivabile() {
        beforePropertyRead("idcausalestatdivabile");
        return this.idcausalestatdivabile;
    }

    public void setIddatoretributivo(Integer iddatoretributivo) {
        beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
        this.iddatoretributivo = iddatoretributivo;
    }

    public Integer getIddatoretributivo() {
        beforePropertyRead("iddatoretributivo");
        return this.iddatoretributivo;
    }

    public void setImportoarretrato(BigDecimal importoarretrato) {
        beforePropertyWrite("importoarretrato", this.importoarretrato, importoarretrato);
        this.importoarretrato = importoarretrato;
    }

    public BigDecimal getImportoarretrato() {
        beforePropertyRead("importoarretrato");
        return this.importoarretrato;
    }

    public void setImportocorrente(BigDecimal importocorrente) {
        beforePropertyWrite("importocorrente", this.importocorrente, importocorrente);
        this.importocorrente = importocorrente;
    }

    public BigDecimal getImportocorrente() {
        beforePropertyRead("importocorrente");
        return this.importocorrente;
    }

    /**
     * Passing true makes setToOneTarget also update the reverse side on the target, so both ends
     * agree without a second call. Passing null clears the link.
     */
    public void setToBeneficioDivAbileRegione(DrBeneficiodivabileregione toBeneficioDivAbileRegione) {
        setToOneTarget("toBeneficioDivAbileRegione", toBeneficioDivAbileRegione, true);
    }

    /**
     * Reads through readProperty rather than the field, so an unresolved link is fetched before
     * the cast to the target class.
     */
    public DrBeneficiodivabileregione getToBeneficioDivAbileRegione() {
        return (DrBeneficiodivabileregione)readProperty("toBeneficioDivAbileRegione");
    }


    public void setToDatoretributivo(Datoretributivo toDatoretributivo) {
        setToOneTarget("toDatoretributivo", toDatoretributivo, true);
    }

    public Datoretributivo getToDatoretributivo() {
        return (Datoretributivo)readProperty("toDatoretributivo");
    }


    public void setToDrCausaleStatDivAbile(DrCausalestatdivabile toDrCausaleStatDivAbile) {
        setToOneTarget("toDrCausaleStatDivAbile", toDrCausaleStatDivAbile, true);
    }

    public DrCausalestatdivabile getToDrCausaleStatDivAbile() {
        return (DrCausalestatdivabile)readProperty("toDrCausaleStatDivAbile");
    }



    /**
     * Returns raw field values by name with no beforePropertyRead, so it neither triggers loading
     * nor records anything. For example, "importocorrente" returns the field as it is, while any
     * name not listed is handled by BaseDataObject.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name would make the String switch throw NullPointerException; this check raises
        // IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "idbeneficiodivabilereg":
                return this.idbeneficiodivabilereg;
            case "idcausalestatdivabile":
                return this.idcausalestatdivabile;
            case "iddatoretributivo":
                return this.iddatoretributivo;
            case "importoarretrato":
                return this.importoarretrato;
            case "importocorrente":
                return this.importocorrente;
            case "toBeneficioDivAbileRegione":
                return this.toBeneficioDivAbileRegione;
            case "toDatoretributivo":
                return this.toDatoretributivo;
            case "toDrCausaleStatDivAbile":
                return this.toDrCausaleStatDivAbile;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores a value by name with no beforePropertyWrite, so nothing is marked as changed. The
     * casts let null through but throw ClassCastException for a value of the wrong type, for
     * example a String passed for iddatoretributivo.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "idbeneficiodivabilereg":
                this.idbeneficiodivabilereg = (String)val;
                break;
            case "idcausalestatdivabile":
                this.idcausalestatdivabile = (String)val;
                break;
            case "iddatoretributivo":
                this.iddatoretributivo = (Integer)val;
                break;
            case "importoarretrato":
                this.importoarretrato = (BigDecimal)val;
                break;
            case "importocorrente":
                this.importocorrente = (BigDecimal)val;
                break;
            case "toBeneficioDivAbileRegione":
                // Relationship fields take the value uncast, matching their Object type.
                this.toBeneficioDivAbileRegione = val;
                break;
            case "toDatoretributivo":
                this.toDatoretributivo = val;
                break;
            case "toDrCausaleStatDivAbile":
                this.toDrCausaleStatDivAbile = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Private hook called by Java serialization. writeSerialized lets BaseDataObject write its own
     * state, and that path in turn calls writeState for the fields below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the superclass state first, then the eight fields in a fixed order that readState has
     * to repeat exactly.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.idbeneficiodivabilereg);
        out.writeObject(this.idcausalestatdivabile);
        out.writeObject(this.iddatoretributivo);
        out.writeObject(this.importoarretrato);
        out.writeObject(this.importocorrente);
        out.writeObject(this.toBeneficioDivAbileRegione);
        out.writeObject(this.toDatoretributivo);
        out.writeObject(this.toDrCausaleStatDivAbile);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The reads mirror the writeState order. Swapping the two String ids here would load each
        // value into the other field without any error. A mismatch such as Integer against
        // BigDecimal would instead fail with ClassCastException.
        super.readState(in);
        this.idbeneficiodivabilereg = (String)in.readObject();
        this.idcausalestatdivabile = (String)in.readObject();
        this.iddatoretributivo = (Integer)in.readObject();
        this.importoarretrato = (BigDecimal)in.readObject();
        this.importocorrente = (BigDecimal)in.readObject();
        this.toBeneficioDivAbileRegione = in.readObject();
        this.toDatoretributivo = in.readObject();
        this.toDrCausaleStatDivAbile = in.readObject();
    }

}

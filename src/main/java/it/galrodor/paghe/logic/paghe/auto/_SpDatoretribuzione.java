/*
 * Maps one persisted row onto a Cayenne data object that holds fourteen value fields and seven
 * to-one links, and declares IDDATORETRIBUZIONE and IDPOSIZIONE as its key column names. The typed
 * setters and getters pass through the BaseDataObject hooks, so the framework can record changes
 * and load state before a value is used. readPropertyDirectly and writePropertyDirectly give the
 * framework raw access by name to the same fields, without those hooks. The static Property
 * constants expose the same names for building query expressions. Java serialization is routed to
 * writeState and readState, which stream every field in one fixed order that both methods must
 * keep.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.SpAgevolazione;
import it.galrodor.paghe.logic.paghe.SpAliquota;
import it.galrodor.paghe.logic.paghe.SpPosizionesubordinato;
import it.galrodor.paghe.logic.paghe.SpQualifica;
import it.galrodor.paghe.logic.paghe.SpTiporapporto;
import it.galrodor.paghe.logic.paghe.SpTiporapportolav;
import it.galrodor.paghe.logic.paghe.SpTiporetribuzione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * The class is abstract, so instances come from a concrete subclass. A subclass that adds state
 * must extend both direct-access switches and the writeState/readState pair. Otherwise its names
 * fall through to the superclass handling and its fields are not serialized.
 */
public abstract class _SpDatoretribuzione extends BaseDataObject {

    /**
     * Fixed at 1, so streams written by earlier builds stay readable only while the field layout
     * in writeState and readState is unchanged. Changing the number makes existing streams fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L; 

    /**
     * These are database column names, kept apart from the lower-case property names that the
     * Property constants, hooks and switches use.
     */
    public static final String IDDATORETRIBUZIONE_PK_COLUMN = "IDDATORETRIBUZIONE";

    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Each Property constant pairs a property name with its Java type for typed query expressions.
     * The name string must match the case labels in readPropertyDirectly and writePropertyDirectly
     * and the names passed to the hooks, or a lookup by name will miss and fall through to the
     * superclass.
     */
    public static final DateProperty<Date> AL = PropertyFactory.createDate("al", Date.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOAGGIUNTIVO = PropertyFactory.createNumeric("contributoaggiuntivo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTONORMALE = PropertyFactory.createNumeric("contributonormale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTOSOLIDARIETA = PropertyFactory.createNumeric("contributosolidarieta", BigDecimal.class);
    public static final DateProperty<Date> DAL = PropertyFactory.createDate("dal", Date.class);
    /**
     * Typed Short, so the value must fit in -32768..32767. A value stored through
     * writePropertyDirectly must be an actual Short, and an Integer there throws
     * ClassCastException.
     */
    public static final NumericProperty<Short> GGLAVORATI = PropertyFactory.createNumeric("gglavorati", Short.class);
    public static final NumericProperty<Short> GIORNIFASCIA = PropertyFactory.createNumeric("giornifascia", Short.class);
    public static final StringProperty<String> IDBRANO = PropertyFactory.createString("idbrano", String.class);
    /**
     * Both key values are also exposed as ordinary attributes, so queries and code can read them
     * like any other property.
     */
    public static final NumericProperty<Integer> IDDATORETRIBUZIONE = PropertyFactory.createNumeric("iddatoretribuzione", Integer.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<BigDecimal> IMPORTOAGEVOLAZIONE = PropertyFactory.createNumeric("importoagevolazione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPORTORETRIBUZIONE = PropertyFactory.createNumeric("importoretribuzione", BigDecimal.class);
    public static final NumericProperty<BigDecimal> RETRIBUZIONEPREC = PropertyFactory.createNumeric("retribuzioneprec", BigDecimal.class);
    public static final NumericProperty<BigDecimal> TRATTENUTEPENSIONI = PropertyFactory.createNumeric("trattenutepensioni", BigDecimal.class);
    /**
     * The entity properties name the to-one paths, and each pairs its path name with the target
     * class that the matching getter casts to.
     */
    public static final EntityProperty<SpAgevolazione> TO_SP_AGEVOLAZIONE = PropertyFactory.createEntity("toSpAgevolazione", SpAgevolazione.class);
    public static final EntityProperty<SpAliquota> TO_SP_ALIQUOTA = PropertyFactory.createEntity("toSpAliquota", SpAliquota.class);
    public static final EntityProperty<SpPosizionesubordinato> TO_SP_POSIZIONE = PropertyFactory.createEntity("toSpPosizione", SpPosizionesubordinato.class);
    public static final EntityProperty<SpQualifica> TO_SP_QUALIFICA = PropertyFactory.createEntity("toSpQualifica", SpQualifica.class);
    public static final EntityProperty<SpTiporapporto> TO_SP_TIPORAPPORTO = PropertyFactory.createEntity("toSpTiporapporto", SpTiporapporto.class);
    public static final EntityProperty<SpTiporapportolav> TO_SP_TIPORAPPORTOLAV = PropertyFactory.createEntity("toSpTiporapportolav", SpTiporapportolav.class);
    public static final EntityProperty<SpTiporetribuzione> TO_SP_TIPORETRIBUZIONE = PropertyFactory.createEntity("toSpTiporetribuzione", SpTiporetribuzione.class);

    /**
     * The typed getters read these fields only after beforePropertyRead. A subclass reading a
     * field directly can see a value the framework has not loaded yet.
     */
    protected Date al;
    protected BigDecimal contributoaggiuntivo;
    protected BigDecimal contributonormale;
    protected BigDecimal contributosolidarieta;
    protected Date dal;
    protected Short gglavorati;
    protected Short giornifascia;
    protected String idbrano;
    protected Integer iddatoretribuzione;
    protected Integer idposizione;
    protected BigDecimal importoagevolazione;
    protected BigDecimal importoretribuzione;
    protected BigDecimal retribuzioneprec;
    protected BigDecimal trattenutepensioni;

    /**
     * These are declared as Object rather than the entity type, so they can hold whatever the
     * framework stores before the target is fetched. Only the typed getters cast, after
     * readProperty has resolved the value.
     */
    protected Object toSpAgevolazione;
    protected Object toSpAliquota;
    protected Object toSpPosizione;
    protected Object toSpQualifica;
    protected Object toSpTiporapporto;
    protected Object toSpTiporapportolav;
    protected Object toSpTiporetribuzione;

    /**
     * Each setter hands the old and new value to beforePropertyWrite before assigning. If the
     * assignment came first, the framework would receive the new value as the old one, and the
     * change would go unseen.
     */
    public void setAl(Date al) {
        beforePropertyWrite("al", this.al, al);
        this.al = al;
    }

    /**
     * Each getter calls beforePropertyRead first so the framework can load the object's state.
     * Returning the field alone could yield null for an object whose values have not been fetched.
     */
    public Date getAl() {
        beforePropertyRead("al");
        return this.al;
    }

    public void setContributoaggiuntivo(BigDecimal contributoaggiuntivo) {
        beforePropertyWrite("contributoaggiuntivo", this.contributoaggiuntivo, contributoaggiuntivo);
        this.contributoaggiuntivo = contributoaggiuntivo;
    }

    public BigDecimal getContributoaggiuntivo() {
        beforePropertyRead("contributoaggiuntivo");
        return this.contributoaggiuntivo;
    }

    /**
     * As with the other BigDecimal attributes, the value is stored as given. There is no scale or
     * sign check, and null is accepted.
     */
    public void setContributonormale(BigDecimal contributonormale) {
        beforePropertyWrite("contributonormale", this.contributonormale, contributonormale);
        this.contributonormale = contributonormale;
    }

    public BigDecimal getContributonormale() {
        beforePropertyRead("contributonormale");
        return this.contributonormale;
    }

    public void setContributosolidarieta(BigDecimal contributosolidarieta) {
        beforePropertyWrite("contributosolidarieta", this.contributosolidarieta, contributosolidarieta);
        this.contributosolidarieta = contributosolidarieta;
    }

    public BigDecimal getContributosolidarieta() {
        beforePropertyRead("contributosolidarieta");
        return this.contributosolidarieta;
    }

    /**
     * Both dates are plain java.util.Date values. Nothing here checks that dal and al are ordered
     * relative to each other.
     */
    public void setDal(Date dal) {
        beforePropertyWrite("dal", this.dal, dal);
        this.dal = dal;
    }

    public Date getDal() {
        beforePropertyRead("dal");
        return this.dal;
    }

    /**
     * Null is accepted and stored. The only range limit comes from the Short type itself.
     */
    public void setGglavorati(Short gglavorati) {
        beforePropertyWrite("gglavorati", this.gglavorati, gglavorati);
        this.gglavorati = gglavorati;
    }

    public Short getGglavorati() {
        beforePropertyRead("gglavorati");
        return this.gglavorati;
    }

    public void setGiornifascia(Short giornifascia) {
        beforePropertyWrite("giornifascia", this.giornifascia, giornifascia);
        this.giornifascia = giornifascia;
    }

    public Short getGiornifascia() {
        beforePropertyRead("giornifascia");
        return this.giornifascia;
    }

    public void setIdbrano(String idbrano) {
        beforePropertyWrite("idbrano", this.idbrano, idbrano);
        this.idbrano = idbrano;
    }

    public String getIdbrano() {
        beforePropertyRead("idbrano");
        return this.idbrano;
    }

    /**
     * The key attribute goes through the same change tracking as any other attribute. No code here
     * keeps idposizione in step with the object held in toSpPosizione.
     */
    public void setIddatoretribuzione(Integer iddatoretribuzione) {
        beforePropertyWrite("iddatoretribuzione", this.iddatoretribuzione, iddatoretribuzione);
        this.iddatoretribuzione = iddatoretribuzione;
    }

    public Integer getIddatoretribuzione() {
        beforePropertyRead("iddatoretribuzione");
        return this.iddatoretribuzione;
    }

    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setImportoagevolazione(BigDecimal importoagevolazione) {
        beforePropertyWrite("importoagevolazione", this.importoagevolazione, importoagevolazione);
        this.importoagevolazione = importoagevolazione;
    }

    public BigDecimal getImportoagevolazione() {
        beforePropertyRead("importoagevolazione");
        return this.importoagevolazione;
    }

    public void setImportoretribuzione(BigDecimal importoretribuzione) {
        beforePropertyWrite("importoretribuzione", this.importoretribuzione, importoretribuzione);
        this.importoretribuzione = importoretribuzione;
    }

    public BigDecimal getImportoretribuzione() {
        beforePropertyRead("importoretribuzione");
        return this.importoretribuzione;
    }

    public void setRetribuzioneprec(BigDecimal retribuzioneprec) {
        beforePropertyWrite("retribuzioneprec", this.retribuzioneprec, retribuzioneprec);
        this.retribuzioneprec = retribuzioneprec;
    }

    public BigDecimal getRetribuzioneprec() {
        beforePropertyRead("retribuzioneprec");
        return this.retribuzioneprec;
    }

    public void setTrattenutepensioni(BigDecimal trattenutepensioni) {
        beforePropertyWrite("trattenutepensioni", this.trattenutepensioni, trattenutepensioni);
        this.trattenutepensioni = trattenutepensioni;
    }

    public BigDecimal getTrattenutepensioni() {
        beforePropertyRead("trattenutepensioni");
        return this.trattenutepensioni;
    }

    /**
     * The true argument asks setToOneTarget to also update the reverse relationship on the target,
     * so both sides agree. Passing null clears the link.
     */
    public void setToSpAgevolazione(SpAgevolazione toSpAgevolazione) {
        setToOneTarget("toSpAgevolazione", toSpAgevolazione, true);
    }

    /**
     * readProperty runs the read hook and resolves the stored value before the cast. A stored
     * value of another type would throw ClassCastException here.
     */
    public SpAgevolazione getToSpAgevolazione() {
        return (SpAgevolazione)readProperty("toSpAgevolazione");
    }


    /**
     * This follows the same pattern as setToSpAgevolazione: it updates the reverse side and
     * accepts null to unlink.
     */
    public void setToSpAliquota(SpAliquota toSpAliquota) {
        setToOneTarget("toSpAliquota", toSpAliquota, true);
    }

    public SpAliquota getToSpAliquota() {
        return (SpAliquota)readProperty("toSpAliquota");
    }


    /**
     * The property string is toSpPosizione while the type is SpPosizionesubordinato. The framework
     * matches on the string, so renaming one without the other breaks the lookup.
     */
    public void setToSpPosizione(SpPosizionesubordinato toSpPosizione) {
        setToOneTarget("toSpPosizione", toSpPosizione, true);
    }

    public SpPosizionesubordinato getToSpPosizione() {
        return (SpPosizionesubordinato)readProperty("toSpPosizione");
    }


    /**
     * This follows the same setToOneTarget pattern with reverse update. A null argument unlinks
     * the qualification target.
     */
    public void setToSpQualifica(SpQualifica toSpQualifica) {
        setToOneTarget("toSpQualifica", toSpQualifica, true);
    }

    public SpQualifica getToSpQualifica() {
        return (SpQualifica)readProperty("toSpQualifica");
    }


    public void setToSpTiporapporto(SpTiporapporto toSpTiporapporto) {
        setToOneTarget("toSpTiporapporto", toSpTiporapporto, true);
    }

    /**
     * The cast happens after readProperty resolves the link, and it yields null when no target is
     * set.
     */
    public SpTiporapporto getToSpTiporapporto() {
        return (SpTiporapporto)readProperty("toSpTiporapporto");
    }


    public void setToSpTiporapportolav(SpTiporapportolav toSpTiporapportolav) {
        setToOneTarget("toSpTiporapportolav", toSpTiporapportolav, true);
    }

    public SpTiporapportolav getToSpTiporapportolav() {
        return (SpTiporapportolav)readProperty("toSpTiporapportolav");
    }


    /**
     * This is the last of the seven to-one setters. Any new relationship needs a setter like this
     * plus entries in both switches and both serialization methods.
     */
    public void setToSpTiporetribuzione(SpTiporetribuzione toSpTiporetribuzione) {
        setToOneTarget("toSpTiporetribuzione", toSpTiporetribuzione, true);
    }

    public SpTiporetribuzione getToSpTiporetribuzione() {
        return (SpTiporetribuzione)readProperty("toSpTiporetribuzione");
    }


    /**
     * Returns the raw field without firing beforePropertyRead, so a relationship may come back as
     * its stored placeholder rather than the entity. A null name is rejected with
     * IllegalArgumentException before the switch, which would otherwise throw
     * NullPointerException. Unlisted names go to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "al":
                return this.al;
            case "contributoaggiuntivo":
                return this.contributoaggiuntivo;
            case "contributonormale":
                return this.contributonormale;
            case "contributosolidarieta":
                return this.contributosolidarieta;
            case "dal":
                return this.dal;
            case "gglavorati":
                return this.gglavorati;
            case "giornifascia":
                return this.giornifascia;
            case "idbrano":
                return this.idbrano;
            case "iddatoretribuzione":
                return this.iddatoretribuzione;
            case "idposizione":
                return this.idposizione;
            case "importoagevolazione":
                return this.importoagevolazione;
            case "importoretribuzione":
                return this.importoretribuzione;
            case "retribuzioneprec":
                return this.retribuzioneprec;
            case "trattenutepensioni":
                return this.trattenutepensioni;
            case "toSpAgevolazione":
                return this.toSpAgevolazione;
            case "toSpAliquota":
                return this.toSpAliquota;
            case "toSpPosizione":
                return this.toSpPosizione;
            case "toSpQualifica":
                return this.toSpQualifica;
            case "toSpTiporapporto":
                return this.toSpTiporapporto;
            case "toSpTiporapportolav":
                return this.toSpTiporapportolav;
            case "toSpTiporetribuzione":
                return this.toSpTiporetribuzione;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Assigns without beforePropertyWrite, so no change is recorded and no reverse link is
     * touched. Each value cast throws ClassCastException on a wrong type, for example an Integer
     * for gglavorati, while null passes every cast. The relationship cases store val uncast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "al":
                this.al = (Date)val;
                break;
            case "contributoaggiuntivo":
                this.contributoaggiuntivo = (BigDecimal)val;
                break;
            case "contributonormale":
                this.contributonormale = (BigDecimal)val;
                break;
            case "contributosolidarieta":
                this.contributosolidarieta = (BigDecimal)val;
                break;
            case "dal":
                this.dal = (Date)val;
                break;
            case "gglavorati":
                this.gglavorati = (Short)val;
                break;
            case "giornifascia":
                this.giornifascia = (Short)val;
                break;
            case "idbrano":
                this.idbrano = (String)val;
                break;
            case "iddatoretribuzione":
                this.iddatoretribuzione = (Integer)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "importoagevolazione":
                this.importoagevolazione = (BigDecimal)val;
                break;
            case "importoretribuzione":
                this.importoretribuzione = (BigDecimal)val;
                break;
            case "retribuzioneprec":
                this.retribuzioneprec = (BigDecimal)val;
                break;
            case "trattenutepensioni":
                this.trattenutepensioni = (BigDecimal)val;
                break;
            case "toSpAgevolazione":
                this.toSpAgevolazione = val;
                break;
            case "toSpAliquota":
                this.toSpAliquota = val;
                break;
            case "toSpPosizione":
                this.toSpPosizione = val;
                break;
            case "toSpQualifica":
                this.toSpQualifica = val;
                break;
            case "toSpTiporapporto":
                this.toSpTiporapporto = val;
                break;
            case "toSpTiporapportolav":
                this.toSpTiporapportolav = val;
                break;
            case "toSpTiporetribuzione":
                this.toSpTiporetribuzione = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    /**
     * Java serialization calls this private hook, which hands off to writeSerialized, inherited
     * from BaseDataObject.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        this.writeSerialized(out);
    }

    /**
     * This is the matching deserialization hook, and it delegates to readSerialized inherited from
     * BaseDataObject.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.readSerialized(in);
    }

    /**
     * super.writeState runs first, matching super.readState at the top of readState, so the base
     * state leads the stream. The fields then follow in a fixed order that readState mirrors. For
     * example, dropping dal here would make readState read gglavorati's Short into dal, and the
     * Date cast would fail.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.al);
        out.writeObject(this.contributoaggiuntivo);
        out.writeObject(this.contributonormale);
        out.writeObject(this.contributosolidarieta);
        out.writeObject(this.dal);
        out.writeObject(this.gglavorati);
        out.writeObject(this.giornifascia);
        out.writeObject(this.idbrano);
        out.writeObject(this.iddatoretribuzione);
        out.writeObject(this.idposizione);
        out.writeObject(this.importoagevolazione);
        out.writeObject(this.importoretribuzione);
        out.writeObject(this.retribuzioneprec);
        out.writeObject(this.trattenutepensioni);
        // Relationship fields are written as stored, whether they hold a resolved entity, a
        // placeholder or null.
        out.writeObject(this.toSpAgevolazione);
        out.writeObject(this.toSpAliquota);
        out.writeObject(this.toSpPosizione);
        out.writeObject(this.toSpQualifica);
        out.writeObject(this.toSpTiporapporto);
        out.writeObject(this.toSpTiporapportolav);
        out.writeObject(this.toSpTiporetribuzione);
    }

    /**
     * Reads back in exactly the order writeState used. Any mismatch shifts every later value and
     * surfaces as ClassCastException at the first cast that no longer fits.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.al = (Date)in.readObject();
        this.contributoaggiuntivo = (BigDecimal)in.readObject();
        this.contributonormale = (BigDecimal)in.readObject();
        this.contributosolidarieta = (BigDecimal)in.readObject();
        this.dal = (Date)in.readObject();
        this.gglavorati = (Short)in.readObject();
        this.giornifascia = (Short)in.readObject();
        this.idbrano = (String)in.readObject();
        this.iddatoretribuzione = (Integer)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.importoagevolazione = (BigDecimal)in.readObject();
        this.importoretribuzione = (BigDecimal)in.readObject();
        this.retribuzioneprec = (BigDecimal)in.readObject();
        this.trattenutepensioni = (BigDecimal)in.readObject();
        // The relationship fields are assigned uncast, because they may hold a non-entity value
        // just as they did when written.
        this.toSpAgevolazione = in.readObject();
        this.toSpAliquota = in.readObject();
        this.toSpPosizione = in.readObject();
        this.toSpQualifica = in.readObject();
        this.toSpTiporapporto = in.readObject();
        this.toSpTiporapportolav = in.readObject();
        this.toSpTiporetribuzione = in.readObject();
    }

}

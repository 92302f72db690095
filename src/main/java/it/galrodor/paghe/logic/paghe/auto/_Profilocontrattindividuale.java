/*
 * Persistent Cayenne object for a row keyed by a profile id and an entry id. The row carries a
 * description, an amount, two percentage values and to-one links to a Contrattovoce and a
 * Profilolavoratore. Setters report each change to the object context before storing it, and
 * getters let the context load a hollow object first. Relationship getters resolve their target
 * through readProperty. The framework reads and writes fields by name through the direct-access
 * methods, and serialization streams the same fields through writeState and readState in one fixed
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Contrattovoce;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Profilocontrattindividuale extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * IDPROFILO and IDVOCE together form the composite primary key, so updating either id changes
     * which row the object stands for.
     */
    public static final String IDPROFILO_PK_COLUMN = "IDPROFILO";

    public static final String IDVOCE_PK_COLUMN = "IDVOCE";

    /**
     * Property descriptors used to build queries, for example IMPORTO.gt(value) or
     * DESCRIZIONE.like(pattern). Their names must equal the case labels in readPropertyDirectly
     * and writePropertyDirectly.
     */
    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Integer> IDPROFILO = PropertyFactory.createNumeric("idprofilo", Integer.class);
    public static final NumericProperty<Short> IDVOCE = PropertyFactory.createNumeric("idvoce", Short.class);
    /**
     * The amount and the two percentages are BigDecimal, so values keep exact decimal digits
     * instead of binary floating-point approximations.
     */
    public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCSUCOMPETENZE = PropertyFactory.createNumeric("percsucompetenze", BigDecimal.class);
    public static final NumericProperty<BigDecimal> PERCSURETRIBGLOBALE = PropertyFactory.createNumeric("percsuretribglobale", BigDecimal.class);
    public static final EntityProperty<Contrattovoce> TO_CONTRATTOVOCE = PropertyFactory.createEntity("toContrattovoce", Contrattovoce.class);
    public static final EntityProperty<Profilolavoratore> TO_PROFILOLAVORATORE = PropertyFactory.createEntity("toProfilolavoratore", Profilolavoratore.class);

    protected String descrizione;
    protected Integer idprofilo;
    protected Short idvoce;
    protected BigDecimal importo;
    protected BigDecimal percsucompetenze;
    protected BigDecimal percsuretribglobale;

    /**
     * Relationship slots are typed Object because they may hold a fault placeholder until the
     * target is fetched. The typed getters cast only after readProperty has resolved it.
     */
    protected Object toContrattovoce;
    protected Object toProfilolavoratore;

    public void setDescrizione(String descrizione) {
        // The hook gets the previous and new value before assignment, which lets the context mark
        // the object modified. Keep this call ahead of the field write in any new setter.
        beforePropertyWrite("descrizione", this.descrizione, descrizione);
        this.descrizione = descrizione;
    }

    public String getDescrizione() {
        // For an object not yet fetched, this lets the context fill the fields first; skipping it
        // could return null for data that exists.
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public void setIdprofilo(Integer idprofilo) {
        beforePropertyWrite("idprofilo", this.idprofilo, idprofilo);
        this.idprofilo = idprofilo;
    }

    public Integer getIdprofilo() {
        beforePropertyRead("idprofilo");
        return this.idprofilo;
    }

    public void setIdvoce(Short idvoce) {
        beforePropertyWrite("idvoce", this.idvoce, idvoce);
        this.idvoce = idvoce;
    }

    public Short getIdvoce() {
        beforePropertyRead("idvoce");
        return this.idvoce;
    }

    public void setImporto(BigDecimal importo) {
        beforePropertyWrite("importo", this.importo, importo);
        this.importo = importo;
    }

    public BigDecimal getImporto() {
        beforePropertyRead("importo");
        return this.importo;
    }

    public void setPercsucompetenze(BigDecimal percsucompetenze) {
        beforePropertyWrite("percsucompetenze", this.percsucompetenze, percsucompetenze);
        this.percsucompetenze = percsucompetenze;
    }

    public BigDecimal getPercsucompetenze() {
        beforePropertyRead("percsucompetenze");
        return this.percsucompetenze;
    }

    public void setPercsuretribglobale(BigDecimal percsuretribglobale) {
        beforePropertyWrite("percsuretribglobale", this.percsuretribglobale, percsuretribglobale);
        this.percsuretribglobale = percsuretribglobale;
    }

    public BigDecimal getPercsuretribglobale() {
        beforePropertyRead("percsuretribglobale");
        return this.percsuretribglobale;
    }

    public void setToContrattovoce(Contrattovoce toContrattovoce) {
        // Passing true also sets the reverse side on the Contrattovoce when the model maps one.
        // Passing null clears the link.
        setToOneTarget("toContrattovoce", toContrattovoce, true);
    }

    public Contrattovoce getToContrattovoce() {
        // readProperty resolves a fault before the cast, and returns null when no Contrattovoce is
        // linked.
        return (Contrattovoce)readProperty("toContrattovoce");
    }

    public void setToProfilolavoratore(Profilolavoratore toProfilolavoratore) {
        // Same contract as setToContrattovoce: the reverse side on Profilolavoratore is kept in
        // step through the true flag.
        setToOneTarget("toProfilolavoratore", toProfilolavoratore, true);
    }

    public Profilolavoratore getToProfilolavoratore() {
        return (Profilolavoratore)readProperty("toProfilolavoratore");
    }


    /**
     * Returns raw fields with no read hook, so a relationship can come back as an unresolved
     * fault. A null name throws, and names not listed are passed to the superclass.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idprofilo":
                return this.idprofilo;
            case "idvoce":
                return this.idvoce;
            case "importo":
                return this.importo;
            case "percsucompetenze":
                return this.percsucompetenze;
            case "percsuretribglobale":
                return this.percsuretribglobale;
            case "toContrattovoce":
                return this.toContrattovoce;
            case "toProfilolavoratore":
                return this.toProfilolavoratore;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Stores values with no change notification, so edits made here are not tracked as user
     * changes.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
                break;
            case "idprofilo":
                this.idprofilo = (Integer)val;
                break;
            case "idvoce":
                this.idvoce = (Short)val;
                break;
            case "importo":
                this.importo = (BigDecimal)val;
                break;
            case "percsucompetenze":
                // Values are cast, not converted: writing Double 0.5 to "percsucompetenze" throws
                // ClassCastException because the field needs a BigDecimal.
                this.percsucompetenze = (BigDecimal)val;
                break;
            case "percsuretribglobale":
                this.percsuretribglobale = (BigDecimal)val;
                break;
            case "toContrattovoce":
                // Relationship values are stored uncast and may be faults. Unlike
                // setToContrattovoce, nothing updates the reverse side.
                this.toContrattovoce = val;
                break;
            case "toProfilolavoratore":
                this.toProfilolavoratore = val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization calls this private hook, which hands the work to writeSerialized and so
     * reaches writeState.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the eight fields after the superclass state and without names. Adding a field means
     * adding it here and in readState at the same position.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idprofilo);
        out.writeObject(this.idvoce);
        out.writeObject(this.importo);
        out.writeObject(this.percsucompetenze);
        out.writeObject(this.percsuretribglobale);
        out.writeObject(this.toContrattovoce);
        out.writeObject(this.toProfilolavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in the same order writeState wrote. If descrizione and idprofilo were swapped in
        // only one of the two methods, an Integer would reach the String cast and throw
        // ClassCastException.
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idprofilo = (Integer)in.readObject();
        this.idvoce = (Short)in.readObject();
        this.importo = (BigDecimal)in.readObject();
        this.percsucompetenze = (BigDecimal)in.readObject();
        this.percsuretribglobale = (BigDecimal)in.readObject();
        this.toContrattovoce = in.readObject();
        this.toProfilolavoratore = in.readObject();
    }

}

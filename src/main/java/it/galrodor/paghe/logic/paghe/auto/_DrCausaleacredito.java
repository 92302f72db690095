/*
 * Maps a Cayenne entity with a description, a string key, a BigDecimal percentage and two to-many
 * relationships, to Altreacredito and to ProfiloprevDrcausaleacredito. Queries use the typed
 * property constants, and the scalar getters return fields after beforePropertyRead. The list
 * getters go through readProperty, and Cayenne reaches every field by name via
 * readPropertyDirectly and writePropertyDirectly. Serialization delegates to writeSerialized and
 * readSerialized, which call writeState and readState, and those two must list the five fields in
 * the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrcausaleacredito;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DrCausaleacredito extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Database column of the primary key, as opposed to the object property names used by the
     * constants below.
     */
    public static final String IDCAUSALEACREDITO_PK_COLUMN = "IDCAUSALEACREDITO";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);

    public static final StringProperty<String> IDCAUSALEACREDITO = PropertyFactory.createString("idcausaleacredito", String.class);
    /**
     * A numeric property, so query expressions on it can use numeric comparisons as well as
     * equality.
     */
    public static final NumericProperty<BigDecimal> PERCENTUALE = PropertyFactory.createNumeric("percentuale", BigDecimal.class);
    public static final ListProperty<Altreacredito> ALTRE_ACREDITO_ARRAY = PropertyFactory.createList("altreACreditoArray", Altreacredito.class);
    public static final ListProperty<ProfiloprevDrcausaleacredito> PROFILO_PREV_INPS_DR_CAUSALE_ACREDITO = PropertyFactory.createList("profiloPrevInpsDrCausaleACredito", ProfiloprevDrcausaleacredito.class);

    protected String descrizione;
    protected String idcausaleacredito;
    /**
     * A BigDecimal keeps the exact decimal scale read from the database, avoiding the binary
     * rounding a double would introduce.
     */
    protected BigDecimal percentuale;

    /**
     * Both relationship fields are typed Object because writePropertyDirectly stores any value as
     * given; the typed list appears only in the getters' casts.
     */
    protected Object altreACreditoArray;
    protected Object profiloPrevInpsDrCausaleACredito;

    public String getDescrizione() {
		// Lets Cayenne load the object's values first, so a not-yet-fetched instance does not hand
		// back an unset field.
		beforePropertyRead("descrizione" );
        return this.descrizione;
    }
    
    public String getIdcausaleacredito() {
		beforePropertyRead("idcausaleacredito" );
        return this.idcausaleacredito;
    }
    
    public BigDecimal getPercentuale() {
		// Same hook as the other getters; without it the percentage of an object that has not been
		// loaded would read as null.
		beforePropertyRead("percentuale" );
        return this.percentuale;
    }
 

    public List<Altreacredito> getAltreACreditoArray() {
        // Calls readProperty so an unfetched relationship is resolved before it is cast to a list
        // of Altreacredito.
        return (List<Altreacredito>)readProperty("altreACreditoArray");
    }
 
    public List<ProfiloprevDrcausaleacredito> getProfiloPrevInpsDrCausaleACredito() {
        return (List<ProfiloprevDrcausaleacredito>)readProperty("profiloPrevInpsDrCausaleACredito");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // A name is matched by exact string. For example, "percentuale" returns the BigDecimal
        // field, while any name without a case falls through to the superclass.
        switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcausaleacredito":
                return this.idcausaleacredito;
            case "percentuale":
                return this.percentuale;
            case "altreACreditoArray":
                return this.altreACreditoArray;
            case "profiloPrevInpsDrCausaleACredito":
                return this.profiloPrevInpsDrCausaleACredito;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "descrizione":
                this.descrizione = (String)val;
				break;
            case "idcausaleacredito":
                this.idcausaleacredito = (String)val;
				break;
            case "percentuale":
                // The cast throws ClassCastException if a caller passes, say, a Double instead of
                // a BigDecimal.
                this.percentuale = (BigDecimal)val;
				break;
            case "altreACreditoArray":
                // Relationship values are stored without a cast, so a wrong type surfaces only
                // when the matching getter casts it.
                this.altreACreditoArray = val;
				break;
            case "profiloPrevInpsDrCausaleACredito":
                this.profiloPrevInpsDrCausaleACredito = val;
				break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        // Fields are written after the superclass state, in the order descrizione, key,
        // percentuale, then the two lists; readState below must keep this sequence.
        out.writeObject(this.descrizione);
        out.writeObject(this.idcausaleacredito);
        out.writeObject(this.percentuale);
        out.writeObject(this.altreACreditoArray);
        out.writeObject(this.profiloPrevInpsDrCausaleACredito);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcausaleacredito = (String)in.readObject();
        // Reads the third object written, which is percentuale; if the order differs from
        // writeState, this cast fails or a wrong value lands here.
        this.percentuale = (BigDecimal)in.readObject();
        this.altreACreditoArray = in.readObject();
        this.profiloPrevInpsDrCausaleACredito = in.readObject();
    }

}

/*
 * Maps a contract row, keyed by the IDCNELCONTRATTO column, onto a Cayenne persistent object with
 * six scalar attributes and three relationships, for a concrete subclass to extend. Getters pass
 * through Cayenne's read hooks, so a hollow object is loaded before a field is returned.
 * readPropertyDirectly and writePropertyDirectly give the framework access to the same fields by
 * name. The static property constants name those attributes for building queries. Java
 * serialization goes through writeSerialized and readSerialized, which call writeState and
 * readState, and those two must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CnelSettore;
import it.galrodor.paghe.logic.paghe.CnelcontrattoInpscontratto;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _CnelContratto extends BaseDataObject 
{

	private static final long serialVersionUID = 1L;

	/**
	 * Name of the physical key column, kept apart from the idcnelcontratto attribute property
	 * below, which exposes the same value as an ordinary readable field.
	 */
	public static final String IDCNELCONTRATTO_PK_COLUMN = "IDCNELCONTRATTO";

	/**
	 * Query properties for building expressions and orderings. Each name string must match the
	 * case label in readPropertyDirectly and writePropertyDirectly, or an expression built on it
	 * refers to an attribute this object does not hold.
	 */
	public static final StringProperty<String> CONTRAENTIDATORIALI = PropertyFactory.createString("contraentidatoriali", String.class);
	public static final StringProperty<String> CONTRAENTISINDACALI = PropertyFactory.createString("contraentisindacali", String.class);
	public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
	public static final StringProperty<String> IDCNELCONTRATTO = PropertyFactory.createString("idcnelcontratto", String.class);
	public static final StringProperty<String> IDCNELSETTORE = PropertyFactory.createString("idcnelsettore", String.class);
	public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
	public static final ListProperty<CnelcontrattoInpscontratto> CNELCONTRATTO_INPSCONTRATTO_ARRAY = PropertyFactory.createList("cnelcontrattoInpscontrattoArray", CnelcontrattoInpscontratto.class);
	public static final ListProperty<Contrattodettaglio> CONTRATTODETTAGLIO_ARRAY = PropertyFactory.createList("contrattodettaglioArray", Contrattodettaglio.class);
	public static final EntityProperty<CnelSettore> TO_CNEL_SETTORE = PropertyFactory.createEntity("toCnelSettore", CnelSettore.class);

	protected String contraentidatoriali;
	protected String contraentisindacali;
	protected String descrizione;
	protected String idcnelcontratto;
	protected String idcnelsettore;
	protected Date validoal;

	/**
	 * Typed Object rather than List or CnelSettore because Cayenne can keep a placeholder here
	 * until the related rows are fetched; the getters cast only what readProperty returns.
	 */
	protected Object cnelcontrattoInpscontrattoArray;
	protected Object contrattodettaglioArray;
	protected Object toCnelSettore;

	
	/**
	 * beforePropertyRead runs first so that a hollow instance is loaded before the field is
	 * returned; reading the field alone could give null for a stored value.
	 */
	public  String getContraentidatoriali() {
		beforePropertyRead("contraentidatoriali");
		return this.contraentidatoriali;
	}
	
	public  String getContraentisindacali() {
		beforePropertyRead("contraentisindacali");
		return this.contraentisindacali;
	}
	
	public  String getDescrizione() {
		beforePropertyRead("descrizione");
		return this.descrizione;
	}
	
	public  String getIdcnelcontratto() {
		beforePropertyRead("idcnelcontratto");
		return this.idcnelcontratto;
	}
	
	public  String getIdcnelsettore() {
		beforePropertyRead("idcnelsettore");
		return this.idcnelsettore;
	}
	
	public  Date getValidoal() {
		beforePropertyRead("validoal");
		return this.validoal;
	}
	

	/**
	 * readProperty runs the same read hook and also resolves a pending placeholder into the actual
	 * list, which is why the cast is applied to its result rather than to the field.
	 */
	@SuppressWarnings("unchecked")
	public  List<CnelcontrattoInpscontratto> getCnelcontrattoInpscontrattoArray() {
		return (List<CnelcontrattoInpscontratto>)readProperty("cnelcontrattoInpscontrattoArray");
	}
	

	@SuppressWarnings("unchecked")
	public  List<Contrattodettaglio> getContrattodettaglioArray() {
		return (List<Contrattodettaglio>)readProperty("contrattodettaglioArray");
	}
	

	public  CnelSettore getToCnelSettore() {
		return (CnelSettore)readProperty("toCnelSettore");
	}
	

	
	/**
	 * Raw access used by the framework itself, with no read hook and no resolution, so a
	 * relationship can come back as a placeholder. A null name throws IllegalArgumentException,
	 * and names not listed fall through to BaseDataObject.
	 */
	@Override
	public Object readPropertyDirectly(String propName) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "contraentidatoriali":
				return this.contraentidatoriali;
			case "contraentisindacali":
				return this.contraentisindacali;
			case "descrizione":
				return this.descrizione;
			case "idcnelcontratto":
				return this.idcnelcontratto;
			case "idcnelsettore":
				return this.idcnelsettore;
			case "validoal":
				return this.validoal;
			case "cnelcontrattoInpscontrattoArray":
				return this.cnelcontrattoInpscontrattoArray;
			case "contrattodettaglioArray":
				return this.contrattodettaglioArray;
			case "toCnelSettore":
				return this.toCnelSettore;
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	/**
	 * Stores values without change tracking. A scalar of the wrong type throws ClassCastException,
	 * for example a String passed for "validoal". Relationship values are stored uncast so that
	 * placeholders fit.
	 */
	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
			case "contraentidatoriali":
				this.contraentidatoriali = (String)val;
				break;
			case "contraentisindacali":
				this.contraentisindacali = (String)val;
				break;
			case "descrizione":
				this.descrizione = (String)val;
				break;
			case "idcnelcontratto":
				this.idcnelcontratto = (String)val;
				break;
			case "idcnelsettore":
				this.idcnelsettore = (String)val;
				break;
			case "validoal":
				this.validoal = (Date)val;
				break;
			case "cnelcontrattoInpscontrattoArray":
				this.cnelcontrattoInpscontrattoArray = val;
				break;
			case "contrattodettaglioArray":
				this.contrattodettaglioArray = val;
				break;
			case "toCnelSettore":
				this.toCnelSettore = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
				break;
		}
	}


    /**
     * Java serialization hook; writeSerialized writes the object's persistence state and then
     * calls writeState for the fields below.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException 
    {
        writeSerialized(out);
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
        readSerialized(in);
    }

    /**
     * The fields follow the superclass state and the stream carries no names, so readState must
     * read the same nine values in this exact order. Swapping descrizione and idcnelcontratto here
     * alone would load each into the other.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException 
    {
        super.writeState(out);
        out.writeObject(contraentidatoriali);
        out.writeObject(contraentisindacali);
        out.writeObject(descrizione);
        out.writeObject(idcnelcontratto);
        out.writeObject(idcnelsettore);
        out.writeObject(validoal);
        out.writeObject(cnelcontrattoInpscontrattoArray);
        out.writeObject(contrattodettaglioArray);
        out.writeObject(toCnelSettore);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
        super.readState(in);
        this.contraentidatoriali = (String)in.readObject();
        this.contraentisindacali = (String)in.readObject();
        this.descrizione = (String)in.readObject();
        this.idcnelcontratto = (String)in.readObject();
        this.idcnelsettore = (String)in.readObject();
        this.validoal = (Date)in.readObject();
        this.cnelcontrattoInpscontrattoArray = in.readObject();
        this.contrattodettaglioArray = in.readObject();
        this.toCnelSettore = in.readObject();
    }

}

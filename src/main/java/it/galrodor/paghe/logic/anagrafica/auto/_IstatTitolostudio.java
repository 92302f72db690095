/*
 * Holds the persisted state of the IstatTitolostudio entity as an abstract Cayenne data object:
 * fourteen string columns plus a to-many relationship to Personafisica. Typed getters let Cayenne
 * load the object before a field is returned, while the relationship is read through readProperty.
 * readPropertyDirectly and writePropertyDirectly map each property name string to its backing
 * field, deferring unknown names to BaseDataObject. Java serialization goes through writeState and
 * readState, which must write and read the fields in the same order.
 */
package it.galrodor.paghe.logic.anagrafica.auto;

import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Classe base Cayenne per l'entita' IstatTitolostudio
 */
public abstract class _IstatTitolostudio extends BaseDataObject {

	/**
	 * Serialization is routed through writeState/readState below, so when fields are added or
	 * removed this id must change, or old streams will be read with a mismatched field sequence.
	 */
	private static final long serialVersionUID = 1L;

	/** 
	 * Nome della colonna di chiave primaria per l'entita' IstatTitolostudio
	 */
	public static final String IDTITOLOSTUDIO_PK_COLUMN = "IDTITOLOSTUDIO";

	/** 
	 * Proprieta' dell'entita'
	 */	
	public static final StringProperty<String> CODLIVELLO = PropertyFactory.createString("codlivello", String.class);
	/**
	 * Each constant's name string must match the case labels in readPropertyDirectly and
	 * writePropertyDirectly and the string passed to beforePropertyRead. A mismatch makes lookups
	 * fall through to the superclass.
	 */
	public static final StringProperty<String> FIELD1 = PropertyFactory.createString("field1", String.class);
	public static final StringProperty<String> FIELD2 = PropertyFactory.createString("field2", String.class);
	public static final StringProperty<String> IDTIOLOSTUDIO = PropertyFactory.createString("idtiolostudio", String.class);
	public static final StringProperty<String> LIV1 = PropertyFactory.createString("liv1", String.class);
	public static final StringProperty<String> LIV2 = PropertyFactory.createString("liv2", String.class);
	public static final StringProperty<String> LIV3 = PropertyFactory.createString("liv3", String.class);
	public static final StringProperty<String> LIV4 = PropertyFactory.createString("liv4", String.class);
	public static final StringProperty<String> LIV5 = PropertyFactory.createString("liv5", String.class);
	public static final StringProperty<String> LIV6 = PropertyFactory.createString("liv6", String.class);
	public static final StringProperty<String> SINONIMOTITOLO = PropertyFactory.createString("sinonimotitolo", String.class);
	public static final StringProperty<String> TIPOSCUOLA = PropertyFactory.createString("tiposcuola", String.class);
	public static final StringProperty<String> TITOLO = PropertyFactory.createString("titolo", String.class);
	public static final StringProperty<String> TITOLOSTUDIO = PropertyFactory.createString("titolostudio", String.class);

	/**
	 * Relazioni
	 */
	public static final ListProperty<Personafisica> PERSONAFISICA_ARRAY = PropertyFactory.createList("personafisicaArray", Personafisica.class); 


	/** 
	 * Campi dell'entita'
	 */	
	protected String codlivello;
	/**
	 * These fields are only the in-memory values. Code outside the class should reach them through
	 * the getters or the property methods, so that Cayenne can resolve a hollow object first.
	 */
	protected String field1;
	protected String field2;
	protected String idtiolostudio;
	protected String liv1;
	protected String liv2;
	protected String liv3;
	protected String liv4;
	protected String liv5;
	protected String liv6;
	protected String sinonimotitolo;
	protected String tiposcuola;
	protected String titolo;
	protected String titolostudio;
	/*
	 * Campo della relazione
	 */


	protected Object personafisicaArray;



	/** 
	 * Metodi relativi ai campi dell'entita'
	 */

	public String getCodlivello(){
		// beforePropertyRead runs before the field is returned so Cayenne can fetch the row if the
		// object is still a fault. Reading the field directly could return null for a value that
		// exists in the database. Every getter below repeats this pattern.
		beforePropertyRead("codlivello");		
		return this.codlivello;
	}


	public String getField1(){
		beforePropertyRead("field1");		
		return this.field1;
	}


	public String getField2(){
		beforePropertyRead("field2");		
		return this.field2;
	}


	public String getIdtiolostudio(){
		beforePropertyRead("idtiolostudio");		
		return this.idtiolostudio;
	}


	public String getLiv1(){
		beforePropertyRead("liv1");		
		return this.liv1;
	}


	public String getLiv2(){
		beforePropertyRead("liv2");		
		return this.liv2;
	}


	public String getLiv3(){
		beforePropertyRead("liv3");		
		return this.liv3;
	}


	public String getLiv4(){
		beforePropertyRead("liv4");		
		return this.liv4;
	}


	public String getLiv5(){
		beforePropertyRead("liv5");		
		return this.liv5;
	}


	public String getLiv6(){
		beforePropertyRead("liv6");		
		return this.liv6;
	}


	public String getSinonimotitolo(){
		beforePropertyRead("sinonimotitolo");		
		return this.sinonimotitolo;
	}


	public String getTiposcuola(){
		beforePropertyRead("tiposcuola");		
		return this.tiposcuola;
	}


	public String getTitolo(){
		beforePropertyRead("titolo");		
		return this.titolo;
	}


	public String getTitolostudio(){
		beforePropertyRead("titolostudio");		
		return this.titolostudio;
	}


	/**
	 * Metodi relativi alle Relazioni
	 */




	@SuppressWarnings("unchecked")
	public List<Personafisica> getPersonafisicaArray(){		
		// The relationship is read through readProperty rather than from the field, so Cayenne can
		// resolve it into the list of Personafisica. The unchecked cast relies on that resolution
		// producing a List.
		return (List<Personafisica>)readProperty("personafisicaArray");
	}





	/**
	 * Accesso diretto alle proprieta' e serializzazione
	 */

	@Override
	public Object readPropertyDirectly(String propName) {
		// A null name is rejected with IllegalArgumentException before the switch, which would
		// otherwise throw NullPointerException when switching on a null string.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
		case "codlivello":
			return this.codlivello;
		case "field1":
			return this.field1;
		case "field2":
			return this.field2;
		case "idtiolostudio":
			return this.idtiolostudio;
		case "liv1":
			return this.liv1;
		case "liv2":
			return this.liv2;
		case "liv3":
			return this.liv3;
		case "liv4":
			return this.liv4;
		case "liv5":
			return this.liv5;
		case "liv6":
			return this.liv6;
		case "sinonimotitolo":
			return this.sinonimotitolo;
		case "tiposcuola":
			return this.tiposcuola;
		case "titolo":
			return this.titolo;
		case "titolostudio":
			return this.titolostudio;
		case "personafisicaArray":
			return this.personafisicaArray;
		default:
			// Names not handled here, including misspelled ones, go to BaseDataObject instead of
			// failing locally.
			return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		// Same null guard as readPropertyDirectly. Unlike the getters, neither direct method calls
		// beforePropertyRead.
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
		case "codlivello":
			// A non-null value that is not a String fails here with ClassCastException. Null is
			// accepted and clears the column.
			this.codlivello = (String)val;
			break;
		case "field1":
			this.field1 = (String)val;
			break;
		case "field2":
			this.field2 = (String)val;
			break;
		case "idtiolostudio":
			this.idtiolostudio = (String)val;
			break;
		case "liv1":
			this.liv1 = (String)val;
			break;
		case "liv2":
			this.liv2 = (String)val;
			break;
		case "liv3":
			this.liv3 = (String)val;
			break;
		case "liv4":
			this.liv4 = (String)val;
			break;
		case "liv5":
			this.liv5 = (String)val;
			break;
		case "liv6":
			this.liv6 = (String)val;
			break;
		case "sinonimotitolo":
			this.sinonimotitolo = (String)val;
			break;
		case "tiposcuola":
			this.tiposcuola = (String)val;
			break;
		case "titolo":
			this.titolo = (String)val;
			break;
		case "titolostudio":
			this.titolostudio = (String)val;
			break;
		case "personafisicaArray":
			// Stored untyped, since the field may hold an unresolved relationship placeholder or a
			// list.
			this.personafisicaArray = val;
			break;
		default:
			super.writePropertyDirectly(propName, val);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Java serialization hook that hands off to BaseDataObject. That class in turn calls the
		// writeState override below.
		writeSerialized(out);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Counterpart of writeObject. It hands off to BaseDataObject, which calls readState.
		readSerialized(in);
	}

	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// The superclass state is written first, so readState must read it first as well. Each
		// entity field follows in a fixed order, for example codlivello first and
		// personafisicaArray last.
		super.writeState(out);
		out.writeObject(this.codlivello);
		out.writeObject(this.field1);
		out.writeObject(this.field2);
		out.writeObject(this.idtiolostudio);
		out.writeObject(this.liv1);
		out.writeObject(this.liv2);
		out.writeObject(this.liv3);
		out.writeObject(this.liv4);
		out.writeObject(this.liv5);
		out.writeObject(this.liv6);
		out.writeObject(this.sinonimotitolo);
		out.writeObject(this.tiposcuola);
		out.writeObject(this.titolo);
		out.writeObject(this.titolostudio);
		// The relationship value is written as-is, whether it is a list or a placeholder. Its
		// elements must be serializable.
		out.writeObject(this.personafisicaArray);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The reads mirror writeState one-to-one. Swapping two lines would silently assign, for
		// instance, field1's value to field2, because every field is a String and the casts would
		// not fail.
		super.readState(in);
		this.codlivello = (String)in.readObject();
		this.field1 = (String)in.readObject();
		this.field2 = (String)in.readObject();
		this.idtiolostudio = (String)in.readObject();
		this.liv1 = (String)in.readObject();
		this.liv2 = (String)in.readObject();
		this.liv3 = (String)in.readObject();
		this.liv4 = (String)in.readObject();
		this.liv5 = (String)in.readObject();
		this.liv6 = (String)in.readObject();
		this.sinonimotitolo = (String)in.readObject();
		this.tiposcuola = (String)in.readObject();
		this.titolo = (String)in.readObject();
		this.titolostudio = (String)in.readObject();
		// Restored without a cast because the field is declared as Object.
		this.personafisicaArray = in.readObject();
	}

}

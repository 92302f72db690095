/*
 * Maps one database row of a Cayenne entity with an integer key, a short count, two BigDecimal
 * totals and a to-one link to Denunciaaziendale. The typed getters and setters pass through
 * Cayenne's read and write hooks, so the object is loaded and its changes are recorded.
 * readPropertyDirectly and writePropertyDirectly give the framework raw access by property name.
 * Java serialization is routed through writeSerialized and readSerialized, which end in writeState
 * and readState, and those two must list the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Denunciaaziendale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _DaDatiquadraturaretrcontr extends BaseDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Database column name of the primary key, as opposed to the object-side property names used
	 * below.
	 */
	public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

	/**
	 * Typed handles for building query expressions and orderings, such as
	 * IDDENUNCIAAZIENDALE.eq(5); each string must match the case labels in readPropertyDirectly
	 * and writePropertyDirectly.
	 */
	public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
	public static final NumericProperty<Short> NUMDENINDIV = PropertyFactory.createNumeric("numdenindiv", Short.class);
	public static final NumericProperty<java.math.BigDecimal> TOTALEACREDITO = PropertyFactory.createNumeric("totaleacredito", java.math.BigDecimal.class);
	public static final NumericProperty<java.math.BigDecimal> TOTALEADEBITO = PropertyFactory.createNumeric("totaleadebito", java.math.BigDecimal.class);
	public static final EntityProperty<Denunciaaziendale> TO_DENUNCIA_AZIENDALE = PropertyFactory.createEntity("toDenunciaAziendale", Denunciaaziendale.class);

	protected Integer iddenunciaaziendale;
	protected Short numdenindiv;
	protected java.math.BigDecimal totaleacredito;
	protected java.math.BigDecimal totaleadebito;

	/**
	 * Declared as Object because Cayenne can store an unresolved fault here until the relationship
	 * is read, so callers should use getToDenunciaAziendale rather than this field.
	 */
	protected Object toDenunciaAziendale;

	public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
		// The hook receives the old and new values before the assignment, so the context can
		// register the change; assigning first would make both values equal.
		beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
		this.iddenunciaaziendale = iddenunciaaziendale;
	}

	public Integer getIddenunciaaziendale() {
		// Lets Cayenne fill a hollow object from the database before the field is returned.
		beforePropertyRead("iddenunciaaziendale");
		return this.iddenunciaaziendale;
	}

	public void setNumdenindiv(Short numdenindiv) {
		beforePropertyWrite("numdenindiv", this.numdenindiv, numdenindiv);
		this.numdenindiv = numdenindiv;
	}

	public Short getNumdenindiv() {
		beforePropertyRead("numdenindiv");
		return this.numdenindiv;
	}

	public void setTotaleacredito(java.math.BigDecimal totaleacredito) {
		beforePropertyWrite("totaleacredito", this.totaleacredito, totaleacredito);
		this.totaleacredito = totaleacredito;
	}

	public java.math.BigDecimal getTotaleacredito() {
		beforePropertyRead("totaleacredito");
		return this.totaleacredito;
	}

	public void setTotaleadebito(java.math.BigDecimal totaleadebito) {
		beforePropertyWrite("totaleadebito", this.totaleadebito, totaleadebito);
		this.totaleadebito = totaleadebito;
	}

	public java.math.BigDecimal getTotaleadebito() {
		beforePropertyRead("totaleadebito");
		return this.totaleadebito;
	}

	public void setToDenunciaAziendale(Denunciaaziendale toDenunciaAziendale) {
		// The true flag also updates the reverse relationship on the Denunciaaziendale side.
		setToOneTarget("toDenunciaAziendale", toDenunciaAziendale, true);
	}

	public Denunciaaziendale getToDenunciaAziendale() {
		// readProperty resolves any fault into the related object, so the cast holds where a
		// direct field read might not.
		return (Denunciaaziendale)readProperty("toDenunciaAziendale");
	}


	@Override
	public Object readPropertyDirectly(String propName) {
		// A switch on a null string would throw NullPointerException, so a null name is rejected
		// first.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "iddenunciaaziendale":
				return this.iddenunciaaziendale;
			case "numdenindiv":
				return this.numdenindiv;
			case "totaleacredito":
				return this.totaleacredito;
			case "totaleadebito":
				return this.totaleadebito;
			case "toDenunciaAziendale":
				return this.toDenunciaAziendale;
			default:
				// Any name not listed above is handled by the superclass.
				return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
			case "iddenunciaaziendale":
				// Bypasses change tracking; a value of the wrong type fails with
				// ClassCastException, while null passes the cast.
				this.iddenunciaaziendale = (Integer)val;
				break;
			case "numdenindiv":
				this.numdenindiv = (Short)val;
				break;
			case "totaleacredito":
				this.totaleacredito = (java.math.BigDecimal)val;
				break;
			case "totaleadebito":
				this.totaleadebito = (java.math.BigDecimal)val;
				break;
			case "toDenunciaAziendale":
				this.toDenunciaAziendale = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Lets Cayenne write its own persistence state, which then calls writeState for the
		// fields.
		writeSerialized(out);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// Superclass state comes first, and readState reads in exactly this sequence, so a new
		// field must go at the same position in both methods.
		super.writeState(out);
		out.writeObject(this.iddenunciaaziendale);
		out.writeObject(this.numdenindiv);
		out.writeObject(this.totaleacredito);
		out.writeObject(this.totaleadebito);
		out.writeObject(this.toDenunciaAziendale);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		super.readState(in);
		this.iddenunciaaziendale = (Integer)in.readObject();
		this.numdenindiv = (Short)in.readObject();
		this.totaleacredito = (java.math.BigDecimal)in.readObject();
		this.totaleadebito = (java.math.BigDecimal)in.readObject();
		// Read back untyped, because the stream may hold either a fault or the related object.
		this.toDenunciaAziendale = in.readObject();
	}

}

/*
 * Holds a record with three BigDecimal pay components, a daily average amount, two Short values,
 * an integer key and a to-many list of Fondospeciale records, as an abstract Cayenne data object.
 * Scalar fields follow the hook-then-assign setter and hook-then-return getter pattern. The list
 * side changes only through add and remove methods that also keep each Fondospeciale's reverse
 * link in step. Direct by-name access serves the framework without change tracking. Serialization
 * writes the base state and then eight values in one order, which readState repeats.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Fondospeciale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

	public abstract class _Fondoprevmarinara extends BaseDataObject {

		/**
		 * Stays at 1L; compatibility of stored streams depends on writeState and readState keeping
		 * the same field sequence, which this number does not check.
		 */
		private static final long serialVersionUID = 1L; 

			public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

		/**
		 * Property handles for typed query expressions, for example
		 * COMPONENTIFISSERETRIB.gt(BigDecimal.ZERO); each name string must equal the one used in
		 * the accessors and switches.
		 */
		public static final NumericProperty<java.math.BigDecimal> COMPONENTIFISSERETRIB = PropertyFactory.createNumeric("componentifisseretrib", java.math.BigDecimal.class);
		public static final NumericProperty<java.math.BigDecimal> COMPONENTISTRAORDRETRIB = PropertyFactory.createNumeric("componentistraordretrib", java.math.BigDecimal.class);
		public static final NumericProperty<java.math.BigDecimal> COMPONENTIVARIABILIRETRIB = PropertyFactory.createNumeric("componentivariabiliretrib", java.math.BigDecimal.class);
		public static final NumericProperty<Short> GIORNOSBARCO = PropertyFactory.createNumeric("giornosbarco", Short.class);
		public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
		public static final NumericProperty<Short> PRESCONTRATTOINDAZ = PropertyFactory.createNumeric("prescontrattoindaz", Short.class);
		public static final NumericProperty<java.math.BigDecimal> RETRIBMEDIAGIORNALIERA = PropertyFactory.createNumeric("retribmediagiornaliera", java.math.BigDecimal.class);
		/**
		 * List property for the to-many side, so expressions can match on related Fondospeciale
		 * records.
		 */
		public static final ListProperty<Fondospeciale> FONDOSPECIALE_ARRAY = PropertyFactory.createList("fondospecialeArray", Fondospeciale.class);

		protected java.math.BigDecimal componentifisseretrib;
		protected java.math.BigDecimal componentistraordretrib;
		protected java.math.BigDecimal componentivariabiliretrib;
		protected java.lang.Short giornosbarco;
		protected java.lang.Integer iddatoretributivo;
		protected java.lang.Short prescontrattoindaz;
		protected java.math.BigDecimal retribmediagiornaliera;

		/**
		 * Object-typed so it can hold whatever list or fault Cayenne places here; only
		 * getFondospecialeArray casts it to a List.
		 */
		protected Object fondospecialeArray;

	/**
	 * Stores the BigDecimal as passed, so its scale is kept as the caller gave it (2.5 stays 2.5,
	 * 2.50 stays 2.50); no rounding happens here.
	 */
	public void setComponentifisseretrib(java.math.BigDecimal componentifisseretrib) {
		beforePropertyWrite("componentifisseretrib", this.componentifisseretrib, componentifisseretrib);
		this.componentifisseretrib = componentifisseretrib;
	}

	public java.math.BigDecimal getComponentifisseretrib() {
		beforePropertyRead("componentifisseretrib");
		return this.componentifisseretrib;
	}

	public void setComponentistraordretrib(java.math.BigDecimal componentistraordretrib) {
		beforePropertyWrite("componentistraordretrib", this.componentistraordretrib, componentistraordretrib);
		this.componentistraordretrib = componentistraordretrib;
	}

	public java.math.BigDecimal getComponentistraordretrib() {
		beforePropertyRead("componentistraordretrib");
		return this.componentistraordretrib;
	}

	public void setComponentivariabiliretrib(java.math.BigDecimal componentivariabiliretrib) {
		beforePropertyWrite("componentivariabiliretrib", this.componentivariabiliretrib, componentivariabiliretrib);
		this.componentivariabiliretrib = componentivariabiliretrib;
	}

	public java.math.BigDecimal getComponentivariabiliretrib() {
		beforePropertyRead("componentivariabiliretrib");
		return this.componentivariabiliretrib;
	}

	public void setGiornosbarco(java.lang.Short giornosbarco) {
		beforePropertyWrite("giornosbarco", this.giornosbarco, giornosbarco);
		this.giornosbarco = giornosbarco;
	}

	public java.lang.Short getGiornosbarco() {
		beforePropertyRead("giornosbarco");
		return this.giornosbarco;
	}

	public void setIddatoretributivo(java.lang.Integer iddatoretributivo) {
		beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
		this.iddatoretributivo = iddatoretributivo;
	}

	public java.lang.Integer getIddatoretributivo() {
		beforePropertyRead("iddatoretributivo");
		return this.iddatoretributivo;
	}

	public void setPrescontrattoindaz(java.lang.Short prescontrattoindaz) {
		beforePropertyWrite("prescontrattoindaz", this.prescontrattoindaz, prescontrattoindaz);
		this.prescontrattoindaz = prescontrattoindaz;
	}

	public java.lang.Short getPrescontrattoindaz() {
		beforePropertyRead("prescontrattoindaz");
		return this.prescontrattoindaz;
	}

	public void setRetribmediagiornaliera(java.math.BigDecimal retribmediagiornaliera) {
		beforePropertyWrite("retribmediagiornaliera", this.retribmediagiornaliera, retribmediagiornaliera);
		this.retribmediagiornaliera = retribmediagiornaliera;
	}

	public java.math.BigDecimal getRetribmediagiornaliera() {
		beforePropertyRead("retribmediagiornaliera");
		return this.retribmediagiornaliera;
	}

	/**
	 * Adds obj to the to-many list and, with the reverse flag true, also points obj's own
	 * relationship back at this record, so one call updates both sides.
	 */
	public void addToFondospecialeArray(Fondospeciale obj) {
		addToManyTarget("fondospecialeArray", obj, true);
	}

	/**
	 * Inverse of addToFondospecialeArray: the same call takes obj out of the list and clears its
	 * link back to this record.
	 */
	public void removeFromFondospecialeArray(Fondospeciale obj) {
		removeToManyTarget("fondospecialeArray", obj, true);
	}

	/**
	 * The cast holds as long as only Fondospeciale objects enter the list; readProperty may query
	 * the database the first time the list is read.
	 */
	@SuppressWarnings("unchecked")
	public List<Fondospeciale> getFondospecialeArray() {
		return (List<Fondospeciale>)readProperty("fondospecialeArray");
	}


	@Override
	public Object readPropertyDirectly(String propName) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		// Returns the stored list object as it is, possibly still unresolved, so callers that need
		// the elements should use getFondospecialeArray.
		switch(propName) {
			case "componentifisseretrib":
				return this.componentifisseretrib;
			case "componentistraordretrib":
				return this.componentistraordretrib;
			case "componentivariabiliretrib":
				return this.componentivariabiliretrib;
			case "giornosbarco":
				return this.giornosbarco;
			case "iddatoretributivo":
				return this.iddatoretributivo;
			case "prescontrattoindaz":
				return this.prescontrattoindaz;
			case "retribmediagiornaliera":
				return this.retribmediagiornaliera;
			case "fondospecialeArray":
				return this.fondospecialeArray;
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		// Example: writePropertyDirectly("giornosbarco", (short) 3) autoboxes to Short and is
		// stored, while passing the int 3 boxes to Integer and throws ClassCastException. Nothing
		// written here is marked as changed.
		switch (propName) {
			case "componentifisseretrib":
				this.componentifisseretrib = (java.math.BigDecimal)val;
				break;
			case "componentistraordretrib":
				this.componentistraordretrib = (java.math.BigDecimal)val;
				break;
			case "componentivariabiliretrib":
				this.componentivariabiliretrib = (java.math.BigDecimal)val;
				break;
			case "giornosbarco":
				this.giornosbarco = (java.lang.Short)val;
				break;
			case "iddatoretributivo":
				this.iddatoretributivo = (java.lang.Integer)val;
				break;
			case "prescontrattoindaz":
				this.prescontrattoindaz = (java.lang.Short)val;
				break;
			case "retribmediagiornaliera":
				this.retribmediagiornaliera = (java.math.BigDecimal)val;
				break;
			// The list field accepts any object without a cast, so a wrong type only shows up
			// later, when getFondospecialeArray casts it.
			case "fondospecialeArray":
				this.fondospecialeArray = val;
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
		// Eight values follow the base state: the three component amounts, giornosbarco, the key,
		// prescontrattoindaz, the daily average, then the list object.
		super.writeState(out);
		out.writeObject(this.componentifisseretrib);
		out.writeObject(this.componentistraordretrib);
		out.writeObject(this.componentivariabiliretrib);
		out.writeObject(this.giornosbarco);
		out.writeObject(this.iddatoretributivo);
		out.writeObject(this.prescontrattoindaz);
		out.writeObject(this.retribmediagiornaliera);
		out.writeObject(this.fondospecialeArray);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Must read the values in writeState order; adding a field to only one of the two methods
		// shifts every later read and ends in ClassCastException or a wrong value.
		super.readState(in);
		this.componentifisseretrib = (java.math.BigDecimal)in.readObject();
		this.componentistraordretrib = (java.math.BigDecimal)in.readObject();
		this.componentivariabiliretrib = (java.math.BigDecimal)in.readObject();
		this.giornosbarco = (java.lang.Short)in.readObject();
		this.iddatoretributivo = (java.lang.Integer)in.readObject();
		this.prescontrattoindaz = (java.lang.Short)in.readObject();
		this.retribmediagiornaliera = (java.math.BigDecimal)in.readObject();
		this.fondospecialeArray = in.readObject();
	}

}

/*
 * Holds one persistent row as a Cayenne data object with a date range (al, dal), two Short day
 * counts, an integer key, a BigDecimal amount and a to-one link to Fondogas, left abstract for a
 * concrete subclass. Typed setters and getters call the base class hooks beforePropertyWrite and
 * beforePropertyRead before touching a field, so the object context tracks changes and loads
 * hollow objects. readPropertyDirectly and writePropertyDirectly reach the same fields by string
 * name without those hooks. Java serialization goes through writeSerialized and readSerialized
 * into writeState and readState, which must handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Fondogas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

	public abstract class _FondogasRiscatto extends BaseDataObject {

		private static final long serialVersionUID = 1L; 

			public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

		/**
		 * Typed property handles for building query expressions; each name string must equal the
		 * one used in the matching accessor and in both direct-access switches, or expressions and
		 * field access would disagree.
		 */
		public static final DateProperty<java.util.Date> AL = PropertyFactory.createDate("al", java.util.Date.class);
		public static final DateProperty<java.util.Date> DAL = PropertyFactory.createDate("dal", java.util.Date.class);
		public static final NumericProperty<Short> GIORNIRISCATTATI = PropertyFactory.createNumeric("giorniriscattati", Short.class);
		public static final NumericProperty<Short> GIORNIUTILI = PropertyFactory.createNumeric("giorniutili", Short.class);
		public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
		public static final NumericProperty<java.math.BigDecimal> RETRIBPENSIONABILE = PropertyFactory.createNumeric("retribpensionabile", java.math.BigDecimal.class);
		public static final EntityProperty<Fondogas> TO_GAS = PropertyFactory.createEntity("toGas", Fondogas.class);

		protected java.util.Date al;
		protected java.util.Date dal;
		protected java.lang.Short giorniriscattati;
		protected java.lang.Short giorniutili;
		protected java.lang.Integer iddatoretributivo;
		protected java.math.BigDecimal retribpensionabile;

		/**
		 * Declared as Object, not Fondogas, so Cayenne can store an unresolved fault here; only
		 * getToGas casts it, after readProperty has resolved it.
		 */
		protected Object toGas;

	/**
	 * The hook receives the old and new values before the field is assigned, so the context can
	 * record the change; assigning first would hand it the new value twice.
	 */
	public void setAl(java.util.Date al) {
		beforePropertyWrite("al", this.al, al);
		this.al = al;
	}

	/**
	 * The read hook runs first so that a hollow object is filled from the database before the
	 * field is returned.
	 */
	public java.util.Date getAl() {
		beforePropertyRead("al");
		return this.al;
	}

	public void setDal(java.util.Date dal) {
		beforePropertyWrite("dal", this.dal, dal);
		this.dal = dal;
	}

	public java.util.Date getDal() {
		beforePropertyRead("dal");
		return this.dal;
	}

	public void setGiorniriscattati(java.lang.Short giorniriscattati) {
		beforePropertyWrite("giorniriscattati", this.giorniriscattati, giorniriscattati);
		this.giorniriscattati = giorniriscattati;
	}

	public java.lang.Short getGiorniriscattati() {
		beforePropertyRead("giorniriscattati");
		return this.giorniriscattati;
	}

	public void setGiorniutili(java.lang.Short giorniutili) {
		beforePropertyWrite("giorniutili", this.giorniutili, giorniutili);
		this.giorniutili = giorniutili;
	}

	public java.lang.Short getGiorniutili() {
		beforePropertyRead("giorniutili");
		return this.giorniutili;
	}

	public void setIddatoretributivo(java.lang.Integer iddatoretributivo) {
		beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
		this.iddatoretributivo = iddatoretributivo;
	}

	public java.lang.Integer getIddatoretributivo() {
		beforePropertyRead("iddatoretributivo");
		return this.iddatoretributivo;
	}

	public void setRetribpensionabile(java.math.BigDecimal retribpensionabile) {
		beforePropertyWrite("retribpensionabile", this.retribpensionabile, retribpensionabile);
		this.retribpensionabile = retribpensionabile;
	}

	public java.math.BigDecimal getRetribpensionabile() {
		beforePropertyRead("retribpensionabile");
		return this.retribpensionabile;
	}

	/**
	 * With the reverse flag true, Cayenne also updates the inverse relationship on the Fondogas
	 * side; passing null unlinks the record.
	 */
	public void setToGas(Fondogas toGas) {
		setToOneTarget("toGas", toGas, true);
	}

	/**
	 * readProperty resolves any fault held in toGas, which may query the database; the cast throws
	 * ClassCastException if writePropertyDirectly stored something other than a Fondogas.
	 */
	public Fondogas getToGas() {
		return (Fondogas)readProperty("toGas");
	}


	@Override
	public Object readPropertyDirectly(String propName) {
		// Rejects null explicitly, before the string switch could throw a NullPointerException.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "al":
				return this.al;
			case "dal":
				return this.dal;
			case "giorniriscattati":
				return this.giorniriscattati;
			case "giorniutili":
				return this.giorniutili;
			case "iddatoretributivo":
				return this.iddatoretributivo;
			case "retribpensionabile":
				return this.retribpensionabile;
			case "toGas":
				return this.toGas;
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		// Casts are exact: writing Integer.valueOf(5) to giorniutili throws ClassCastException,
		// while Short.valueOf((short) 5) is stored. Null is accepted for every field.
		switch (propName) {
			case "al":
				this.al = (java.util.Date)val;
				break;
			case "dal":
				this.dal = (java.util.Date)val;
				break;
			case "giorniriscattati":
				this.giorniriscattati = (java.lang.Short)val;
				break;
			case "giorniutili":
				this.giorniutili = (java.lang.Short)val;
				break;
			case "iddatoretributivo":
				this.iddatoretributivo = (java.lang.Integer)val;
				break;
			case "retribpensionabile":
				this.retribpensionabile = (java.math.BigDecimal)val;
				break;
			case "toGas":
				this.toGas = val;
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
		// Base state goes first, then each field in a fixed order; readState reads in exactly this
		// order, so adding or moving a field needs the same edit in both methods.
		super.writeState(out);
		out.writeObject(this.al);
		out.writeObject(this.dal);
		out.writeObject(this.giorniriscattati);
		out.writeObject(this.giorniutili);
		out.writeObject(this.iddatoretributivo);
		out.writeObject(this.retribpensionabile);
		out.writeObject(this.toGas);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		super.readState(in);
		this.al = (java.util.Date)in.readObject();
		this.dal = (java.util.Date)in.readObject();
		this.giorniriscattati = (java.lang.Short)in.readObject();
		this.giorniutili = (java.lang.Short)in.readObject();
		this.iddatoretributivo = (java.lang.Integer)in.readObject();
		this.retribpensionabile = (java.math.BigDecimal)in.readObject();
		this.toGas = in.readObject();
	}

}

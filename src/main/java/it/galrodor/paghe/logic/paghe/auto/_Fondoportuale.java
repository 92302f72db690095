/*
 * Holds a record with two Short day counts, an integer key, a BigDecimal amount and a to-one link
 * to Fondospeciale, as an abstract Cayenne data object for a concrete subclass. Typed accessors
 * pass through the base class read and write hooks, while the by-name direct accessors bypass them
 * for framework use. Serialization writes the base state and then the fields in one fixed order,
 * which readState mirrors.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Fondospeciale;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

	public abstract class _Fondoportuale extends BaseDataObject {

		private static final long serialVersionUID = 1L; 

			/**
			 * Primary key column name kept as a constant, so code can name the key column without
			 * repeating the literal.
			 */
			public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

		public static final NumericProperty<Short> GIORNIRETRIBUITI = PropertyFactory.createNumeric("giorniretribuiti", Short.class);
		public static final NumericProperty<Short> GIORNIUTILI = PropertyFactory.createNumeric("giorniutili", Short.class);
		public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
		public static final NumericProperty<java.math.BigDecimal> RETRIBPENSIONABILE = PropertyFactory.createNumeric("retribpensionabile", java.math.BigDecimal.class);
		public static final EntityProperty<Fondospeciale> TO_FONDOSPECIALE = PropertyFactory.createEntity("toFondospeciale", Fondospeciale.class);

		/**
		 * Boxed Short, so null can mean that no value is set; counts above 32767 cannot be held,
		 * so callers narrowing an int must check the range first.
		 */
		protected java.lang.Short giorniretribuiti;
		protected java.lang.Short giorniutili;
		protected java.lang.Integer iddatoretributivo;
		protected java.math.BigDecimal retribpensionabile;

		/**
		 * Typed as Object so framework code can place a fault here; the getter is the only place
		 * where it becomes a Fondospeciale.
		 */
		protected Object toFondospeciale;

	/**
	 * Every setter uses the same hook-then-assign pattern: the hook sees the previous value, which
	 * lets the context decide whether anything changed.
	 */
	public void setGiorniretribuiti(java.lang.Short giorniretribuiti) {
		beforePropertyWrite("giorniretribuiti", this.giorniretribuiti, giorniretribuiti);
		this.giorniretribuiti = giorniretribuiti;
	}

	public java.lang.Short getGiorniretribuiti() {
		beforePropertyRead("giorniretribuiti");
		return this.giorniretribuiti;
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
	 * Links or unlinks this record and its Fondospeciale; with the reverse flag set, the same call
	 * keeps the other side's relationship in step.
	 */
	public void setToFondospeciale(Fondospeciale toFondospeciale) {
		setToOneTarget("toFondospeciale", toFondospeciale, true);
	}

	/**
	 * May fetch the related row on first access; returns null when no Fondospeciale is linked.
	 */
	public Fondospeciale getToFondospeciale() {
		return (Fondospeciale)readProperty("toFondospeciale");
	}


	@Override
	public Object readPropertyDirectly(String propName) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		// Cayenne itself uses this lookup when it loads rows or resolves relationships, so it must
		// list every mapped name; any other name goes to the superclass.
		switch(propName) {
			case "giorniretribuiti":
				return this.giorniretribuiti;
			case "giorniutili":
				return this.giorniutili;
			case "iddatoretributivo":
				return this.iddatoretributivo;
			case "retribpensionabile":
				return this.retribpensionabile;
			case "toFondospeciale":
				return this.toFondospeciale;
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		// Assigns without notifying the context, so a value set here is not marked as a change;
		// edits that must be saved go through the typed setters.
		switch (propName) {
			case "giorniretribuiti":
				this.giorniretribuiti = (java.lang.Short)val;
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
			case "toFondospeciale":
				this.toFondospeciale = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
		}
	}

	/**
	 * Java serialization finds this private hook by its signature; it hands the stream to
	 * writeSerialized so the base class controls how writeState is used.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		writeSerialized(out);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		super.writeState(out);
		out.writeObject(this.giorniretribuiti);
		out.writeObject(this.giorniutili);
		out.writeObject(this.iddatoretributivo);
		out.writeObject(this.retribpensionabile);
		out.writeObject(this.toFondospeciale);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Reads back in the order writeState wrote: base state, the two day counts, the key, the
		// amount, then the relationship value as a plain Object.
		super.readState(in);
		this.giorniretribuiti = (java.lang.Short)in.readObject();
		this.giorniutili = (java.lang.Short)in.readObject();
		this.iddatoretributivo = (java.lang.Integer)in.readObject();
		this.retribpensionabile = (java.math.BigDecimal)in.readObject();
		this.toFondospeciale = in.readObject();
	}

}

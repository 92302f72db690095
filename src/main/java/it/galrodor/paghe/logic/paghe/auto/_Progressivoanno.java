/*
 * Holds one Progressivoanno row as a Cayenne data object: ten numeric columns as BigDecimal or
 * Integer fields, plus a to-one link to a Posizionelavoratore. Public getters and setters route
 * every access through BaseDataObject hooks so the framework can load and track the object, while
 * readPropertyDirectly and writePropertyDirectly give the framework raw field access by property
 * name. The property constants, the switch labels and the field names must use the same strings,
 * since each layer looks properties up by name. Java serialization is delegated to the base class,
 * which calls writeState and readState in a fixed field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

@SuppressWarnings({ "rawtypes","unchecked" })
public abstract class _Progressivoanno extends BaseDataObject {

	// Kept at 1L; changing it makes Java reject instances serialized under the old value.
	private static final long serialVersionUID = 1L; 

	// Typed property constants for building Cayenne queries and expressions; each name string must
	// match the field and switch label it refers to, or lookups by name fail.
	public static final NumericProperty<BigDecimal> CONTRIBUTISOCIALI = PropertyFactory.createNumeric("contributisociali", BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZIONI = PropertyFactory.createNumeric("detrazioni", BigDecimal.class);
	public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
	public static final NumericProperty<BigDecimal> IMPONIBILECONTRIBSOCIALI = PropertyFactory.createNumeric("imponibilecontribsociali", BigDecimal.class);
	public static final NumericProperty<BigDecimal> IMPONIBILEINAIL = PropertyFactory.createNumeric("imponibileinail", BigDecimal.class);
	public static final NumericProperty<BigDecimal> IMPONIBILEIRPEF = PropertyFactory.createNumeric("imponibileirpef", BigDecimal.class);
	public static final NumericProperty<BigDecimal> IRPEFCREDITO = PropertyFactory.createNumeric("irpefcredito", BigDecimal.class);
	public static final NumericProperty<BigDecimal> IRPEFLORDA = PropertyFactory.createNumeric("irpeflorda", BigDecimal.class);
	public static final NumericProperty<BigDecimal> IRPEFPAGATA = PropertyFactory.createNumeric("irpefpagata", BigDecimal.class);
	public static final NumericProperty<BigDecimal> ONERIDEDUCIBILI = PropertyFactory.createNumeric("onerideducibili", BigDecimal.class);

	// Relationship property, usable in expressions to join to the linked Posizionelavoratore.
	public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);

	// Database column of the primary key, kept apart from the IDPOSIZIONE property, which names
	// the Java attribute.
	public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

	protected BigDecimal contributisociali; 
	protected BigDecimal detrazioni; 
	protected Integer idposizione; 
	protected BigDecimal imponibilecontribsociali; 
	protected BigDecimal imponibileinail; 
	protected BigDecimal imponibileirpef; 
	protected BigDecimal irpefcredito; 
	protected BigDecimal irpeflorda; 
	protected BigDecimal irpefpagata; 
	protected BigDecimal onerideducibili; 

	// Declared as Object, not Posizionelavoratore, because it holds whatever the framework stores
	// for the relationship; read it through getToPosizionelavoratore, which goes through
	// readProperty and casts the result.
	protected Object toPosizionelavoratore;

	public void setContributisociali(BigDecimal contributisociali) {
		// The hook runs before the field changes so the old and new values can both be passed to
		// the framework for change tracking; assigning the field alone would skip that.
		beforePropertyWrite("contributisociali", this.contributisociali, contributisociali);
		this.contributisociali = contributisociali;
	}

	public BigDecimal getContributisociali() {
		// Gives the framework a chance to load the object's state before the field is returned, so
		// a getter never reads an unfilled field through this path.
		beforePropertyRead("contributisociali");
		return this.contributisociali;
	}

	public void setDetrazioni(BigDecimal detrazioni) {
		beforePropertyWrite("detrazioni", this.detrazioni, detrazioni);
		this.detrazioni = detrazioni;
	}

	public BigDecimal getDetrazioni() {
		beforePropertyRead("detrazioni");
		return this.detrazioni;
	}

	public void setIdposizione(Integer idposizione) {
		beforePropertyWrite("idposizione", this.idposizione, idposizione);
		this.idposizione = idposizione;
	}

	public Integer getIdposizione() {
		beforePropertyRead("idposizione");
		return this.idposizione;
	}

	public void setImponibilecontribsociali(BigDecimal imponibilecontribsociali) {
		beforePropertyWrite("imponibilecontribsociali", this.imponibilecontribsociali, imponibilecontribsociali);
		this.imponibilecontribsociali = imponibilecontribsociali;
	}

	public BigDecimal getImponibilecontribsociali() {
		beforePropertyRead("imponibilecontribsociali");
		return this.imponibilecontribsociali;
	}

	public void setImponibileinail(BigDecimal imponibileinail) {
		beforePropertyWrite("imponibileinail", this.imponibileinail, imponibileinail);
		this.imponibileinail = imponibileinail;
	}

	public BigDecimal getImponibileinail() {
		beforePropertyRead("imponibileinail");
		return this.imponibileinail;
	}

	public void setImponibileirpef(BigDecimal imponibileirpef) {
		beforePropertyWrite("imponibileirpef", this.imponibileirpef, imponibileirpef);
		this.imponibileirpef = imponibileirpef;
	}

	public BigDecimal getImponibileirpef() {
		beforePropertyRead("imponibileirpef");
		return this.imponibileirpef;
	}

	public void setIrpefcredito(BigDecimal irpefcredito) {
		beforePropertyWrite("irpefcredito", this.irpefcredito, irpefcredito);
		this.irpefcredito = irpefcredito;
	}

	public BigDecimal getIrpefcredito() {
		beforePropertyRead("irpefcredito");
		return this.irpefcredito;
	}

	public void setIrpeflorda(BigDecimal irpeflorda) {
		beforePropertyWrite("irpeflorda", this.irpeflorda, irpeflorda);
		this.irpeflorda = irpeflorda;
	}

	public BigDecimal getIrpeflorda() {
		beforePropertyRead("irpeflorda");
		return this.irpeflorda;
	}

	public void setIrpefpagata(BigDecimal irpefpagata) {
		beforePropertyWrite("irpefpagata", this.irpefpagata, irpefpagata);
		this.irpefpagata = irpefpagata;
	}

	public BigDecimal getIrpefpagata() {
		beforePropertyRead("irpefpagata");
		return this.irpefpagata;
	}

	public void setOnerideducibili(BigDecimal onerideducibili) {
		beforePropertyWrite("onerideducibili", this.onerideducibili, onerideducibili);
		this.onerideducibili = onerideducibili;
	}

	public BigDecimal getOnerideducibili() {
		beforePropertyRead("onerideducibili");
		return this.onerideducibili;
	}

	public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
		// Passing true asks the base class to set the reverse side of the relationship as well,
		// keeping both ends consistent.
		setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
	}

	public Posizionelavoratore getToPosizionelavoratore() {
		// readProperty, not the raw field, is used so the framework can hand back the resolved
		// related object; the cast throws ClassCastException if it returns another type.
		return (Posizionelavoratore)readProperty("toPosizionelavoratore");
	}

	@Override
	public Object readPropertyDirectly(String propName) {
		// A null name is rejected up front because a switch on a null String would throw
		// NullPointerException instead.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		// Reads the raw field with no hooks, for the framework's own use; a name with no case
		// here, for example "foo", falls through to the base class.
		switch(propName) {
			case "contributisociali":
				return this.contributisociali;
			case "detrazioni":
				return this.detrazioni;
			case "idposizione":
				return this.idposizione;
			case "imponibilecontribsociali":
				return this.imponibilecontribsociali;
			case "imponibileinail":
				return this.imponibileinail;
			case "imponibileirpef":
				return this.imponibileirpef;
			case "irpefcredito":
				return this.irpefcredito;
			case "irpeflorda":
				return this.irpeflorda;
			case "irpefpagata":
				return this.irpefpagata;
			case "onerideducibili":
				return this.onerideducibili;
			case "toPosizionelavoratore":
				return this.toPosizionelavoratore;
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		// Sets the raw field without change tracking; a value of the wrong type fails at the cast
		// with ClassCastException, for example an Integer passed for "detrazioni".
		switch (propName) {
			case "contributisociali":
				this.contributisociali = (BigDecimal)val;
				break;
			case "detrazioni":
				this.detrazioni = (BigDecimal)val;
				break;
			case "idposizione":
				this.idposizione = (Integer)val;
				break;
			case "imponibilecontribsociali":
				this.imponibilecontribsociali = (BigDecimal)val;
				break;
			case "imponibileinail":
				this.imponibileinail = (BigDecimal)val;
				break;
			case "imponibileirpef":
				this.imponibileirpef = (BigDecimal)val;
				break;
			case "irpefcredito":
				this.irpefcredito = (BigDecimal)val;
				break;
			case "irpeflorda":
				this.irpeflorda = (BigDecimal)val;
				break;
			case "irpefpagata":
				this.irpefpagata = (BigDecimal)val;
				break;
			case "onerideducibili":
				this.onerideducibili = (BigDecimal)val;
				break;
			case "toPosizionelavoratore":
				// Stored uncast because the field may hold non-entity values, unlike the
				// BigDecimal cases above.
				this.toPosizionelavoratore = val;
				break;
			default:
				// No break is needed after the default branch because it is the last label.
				super.writePropertyDirectly(propName, val);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Java calls this private hook during serialization; writeSerialized in the base class
		// decides what to write and reaches writeState below.
		writeSerialized(out);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Counterpart of writeObject; readSerialized restores the object and reaches readState.
		readSerialized(in);
	}

	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// The base class state goes first, so readState must read it first as well.
		super.writeState(out);
		// Fields are written in one fixed order with no names; readState must read them in exactly
		// this order, and a new field needs a line in both methods at the same position.
		out.writeObject(this.contributisociali);
		out.writeObject(this.detrazioni);
		out.writeObject(this.idposizione);
		out.writeObject(this.imponibilecontribsociali);
		out.writeObject(this.imponibileinail);
		out.writeObject(this.imponibileirpef);
		out.writeObject(this.irpefcredito);
		out.writeObject(this.irpeflorda);
		out.writeObject(this.irpefpagata);
		out.writeObject(this.onerideducibili);
		out.writeObject(this.toPosizionelavoratore);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Reads mirror writeState line for line: if detrazioni were read before contributisociali,
		// the two BigDecimal values would swap without any error, while a swap with idposizione
		// would fail at its Integer cast.
		super.readState(in);
		this.contributisociali = (BigDecimal)in.readObject();
		this.detrazioni = (BigDecimal)in.readObject();
		this.idposizione = (Integer)in.readObject();
		this.imponibilecontribsociali = (BigDecimal)in.readObject();
		this.imponibileinail = (BigDecimal)in.readObject();
		this.imponibileirpef = (BigDecimal)in.readObject();
		this.irpefcredito = (BigDecimal)in.readObject();
		this.irpeflorda = (BigDecimal)in.readObject();
		this.irpefpagata = (BigDecimal)in.readObject();
		this.onerideducibili = (BigDecimal)in.readObject();
		// Restored as a plain Object, matching how writeState wrote the relationship field.
		this.toPosizionelavoratore = in.readObject();
	}

}

/*
 * Maps one row of a Cayenne entity holding a BigDecimal rate, a string cause code, an integer key
 * and two to-one links, to DaIntegrazsalariale and DrTipocausalecontribagg. Typed accessors call
 * Cayenne's read and write hooks so that loading and change tracking happen, while the direct
 * by-name methods serve the framework's internal copying. Serialization goes through
 * writeSerialized and readSerialized into writeState and readState, whose field order must stay
 * identical.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DaIntegrazsalariale;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _DaFis extends BaseDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Only IDDENUNCIAAZIENDALE is exposed as a primary-key column name; the other attributes are
	 * reached through the property handles below.
	 */
	public static final String IDDENUNCIAAZIENDALE_PK_COLUMN = "IDDENUNCIAAZIENDALE";

	/**
	 * Property handles for typed queries, such as IDCAUSALE.eq(code); their names must match the
	 * switch labels in the direct read and write methods.
	 */
	public static final NumericProperty<java.math.BigDecimal> ALIQUOTA = PropertyFactory.createNumeric("aliquota", java.math.BigDecimal.class);
	public static final StringProperty<String> IDCAUSALE = PropertyFactory.createString("idcausale", String.class);
	public static final NumericProperty<Integer> IDDENUNCIAAZIENDALE = PropertyFactory.createNumeric("iddenunciaaziendale", Integer.class);
	public static final EntityProperty<DaIntegrazsalariale> TO_DA_INTEGRAZSALARIALE = PropertyFactory.createEntity("toDaIntegrazsalariale", DaIntegrazsalariale.class);
	public static final EntityProperty<DrTipocausalecontribagg> TO_DR_TIPOCAUSALECONTRIBAGG = PropertyFactory.createEntity("toDrTipocausalecontribagg", DrTipocausalecontribagg.class);

	protected java.math.BigDecimal aliquota;
	protected String idcausale;
	protected Integer iddenunciaaziendale;

	/**
	 * Both relationship fields are declared as Object because they can hold an unresolved fault
	 * until the related object is fetched.
	 */
	protected Object toDaIntegrazsalariale;
	protected Object toDrTipocausalecontribagg;

	public void setAliquota(java.math.BigDecimal aliquota) {
		// The old value is passed to the context before it is overwritten, so that the change can
		// be recorded.
		beforePropertyWrite("aliquota", this.aliquota, aliquota);
		this.aliquota = aliquota;
	}

	public java.math.BigDecimal getAliquota() {
		// Resolves a hollow object from the database first, so the returned rate reflects stored
		// data.
		beforePropertyRead("aliquota");
		return this.aliquota;
	}

	public void setIdcausale(String idcausale) {
		beforePropertyWrite("idcausale", this.idcausale, idcausale);
		this.idcausale = idcausale;
	}

	public String getIdcausale() {
		beforePropertyRead("idcausale");
		return this.idcausale;
	}

	public void setIddenunciaaziendale(Integer iddenunciaaziendale) {
		beforePropertyWrite("iddenunciaaziendale", this.iddenunciaaziendale, iddenunciaaziendale);
		this.iddenunciaaziendale = iddenunciaaziendale;
	}

	public Integer getIddenunciaaziendale() {
		beforePropertyRead("iddenunciaaziendale");
		return this.iddenunciaaziendale;
	}

	public void setToDaIntegrazsalariale(DaIntegrazsalariale toDaIntegrazsalariale) {
		// true asks Cayenne to keep the inverse relationship on DaIntegrazsalariale in step with
		// this side.
		setToOneTarget("toDaIntegrazsalariale", toDaIntegrazsalariale, true);
	}

	public DaIntegrazsalariale getToDaIntegrazsalariale() {
		return (DaIntegrazsalariale)readProperty("toDaIntegrazsalariale");
	}


	public void setToDrTipocausalecontribagg(DrTipocausalecontribagg toDrTipocausalecontribagg) {
		// Same pattern as the other link: the reverse side of DrTipocausalecontribagg is updated
		// as well.
		setToOneTarget("toDrTipocausalecontribagg", toDrTipocausalecontribagg, true);
	}

	public DrTipocausalecontribagg getToDrTipocausalecontribagg() {
		// readProperty turns a stored fault into the fetched object, which is why the cast is
		// valid here.
		return (DrTipocausalecontribagg)readProperty("toDrTipocausalecontribagg");
	}


	@Override
	public Object readPropertyDirectly(String propName) {
		// Rejects a null name before the string switch, which would otherwise throw
		// NullPointerException.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "aliquota":
				return this.aliquota;
			case "idcausale":
				return this.idcausale;
			case "iddenunciaaziendale":
				return this.iddenunciaaziendale;
			case "toDaIntegrazsalariale":
				return this.toDaIntegrazsalariale;
			case "toDrTipocausalecontribagg":
				return this.toDrTipocausalecontribagg;
			default:
				// Names outside this entity's own attributes are passed on to BaseDataObject.
				return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
			case "aliquota":
				// No change event is raised, and a value of the wrong runtime type throws
				// ClassCastException.
				this.aliquota = (java.math.BigDecimal)val;
				break;
			case "idcausale":
				this.idcausale = (String)val;
				break;
			case "iddenunciaaziendale":
				this.iddenunciaaziendale = (Integer)val;
				break;
			case "toDaIntegrazsalariale":
				this.toDaIntegrazsalariale = val;
				break;
			case "toDrTipocausalecontribagg":
				this.toDrTipocausalecontribagg = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Cayenne serializes the persistence state and then invokes writeState for the attributes.
		writeSerialized(out);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// The parent's state is written first, followed by the attributes and links in the
		// sequence readState expects.
		super.writeState(out);
		out.writeObject(this.aliquota);
		out.writeObject(this.idcausale);
		out.writeObject(this.iddenunciaaziendale);
		out.writeObject(this.toDaIntegrazsalariale);
		out.writeObject(this.toDrTipocausalecontribagg);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		super.readState(in);
		this.aliquota = (java.math.BigDecimal)in.readObject();
		this.idcausale = (String)in.readObject();
		this.iddenunciaaziendale = (Integer)in.readObject();
		this.toDaIntegrazsalariale = in.readObject();
		// Links are restored untyped, matching how they were written, whether fault or object.
		this.toDrTipocausalecontribagg = in.readObject();
	}

}

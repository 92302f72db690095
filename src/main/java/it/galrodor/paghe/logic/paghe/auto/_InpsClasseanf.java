/*
 * Maps one Cayenne entity onto plain fields: twenty-one attribute fields plus three relationship
 * slots. Each is exposed through a static property descriptor for building queries and through
 * accessor methods. Every attribute setter first calls beforePropertyWrite so the owning context
 * can record the change, and every attribute getter calls beforePropertyRead so a hollow object is
 * filled before its field is returned. Relationships go through readProperty, setToOneTarget and
 * the to-many add/remove helpers rather than touching fields. readPropertyDirectly and
 * writePropertyDirectly give name-based access that skips this tracking, and writeState/readState
 * stream the same fields in one fixed order for Java serialization.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so instances come from a concrete subclass. A field added here has to appear alike in
 * the descriptors, the accessors, both direct-access switches and both state methods, or one of
 * those paths will miss it.
 */
public abstract class _InpsClasseanf extends BaseDataObject {

	/**
	 * Fixed at 1, so the JVM does not reject older streams after a class change; reading them then
	 * works only while writeState and readState keep the same field order.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Names of the three database columns that together form the primary key.
	 */
	public static final String IDCLASSEANF_PK_COLUMN = "IDCLASSEANF";
	public static final String IDINPSTIPOANF_PK_COLUMN = "IDINPSTIPOANF";
	public static final String VALIDODAL_PK_COLUMN = "VALIDODAL";

	/**
	 * The string given to each descriptor must equal the property name used in the switches and in
	 * beforePropertyRead/Write, since the framework resolves properties by that name. The
	 * c-properties are declared in string order (c1, c10, c11, c12, c2, ...), not numeric order.
	 */
	public static final NumericProperty<BigDecimal> C1 = PropertyFactory.createNumeric("c1", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C10 = PropertyFactory.createNumeric("c10", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C11 = PropertyFactory.createNumeric("c11", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C12 = PropertyFactory.createNumeric("c12", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C2 = PropertyFactory.createNumeric("c2", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C3 = PropertyFactory.createNumeric("c3", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C4 = PropertyFactory.createNumeric("c4", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C5 = PropertyFactory.createNumeric("c5", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C6 = PropertyFactory.createNumeric("c6", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C7 = PropertyFactory.createNumeric("c7", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C8 = PropertyFactory.createNumeric("c8", BigDecimal.class);
	public static final NumericProperty<BigDecimal> C9 = PropertyFactory.createNumeric("c9", BigDecimal.class);
	/**
	 * idclasseanf and idinpstipoanf2 are Short while idinpstipoanf is a String, so values compared
	 * through these descriptors need the matching type.
	 */
	public static final NumericProperty<Short> IDCLASSEANF = PropertyFactory.createNumeric("idclasseanf", Short.class);
	public static final StringProperty<String> IDINPSTIPOANF = PropertyFactory.createString("idinpstipoanf", String.class);
	public static final NumericProperty<Short> IDINPSTIPOANF2 = PropertyFactory.createNumeric("idinpstipoanf2", Short.class);
	public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
	public static final NumericProperty<BigDecimal> REDDITOA = PropertyFactory.createNumeric("redditoa", BigDecimal.class);
	public static final NumericProperty<BigDecimal> REDDITODA = PropertyFactory.createNumeric("redditoda", BigDecimal.class);
	/**
	 * ultimoaggiornamento carries a Timestamp, which includes time of day, whereas validoal and
	 * validodal use java.util.Date.
	 */
	public static final DateProperty<Timestamp> ULTIMOAGGIORNAMENTO = PropertyFactory.createDate("ultimoaggiornamento", Timestamp.class);
	public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
	public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);
	/**
	 * anfArray is a to-many relationship over Anf, and the other two are to-one. Their names must
	 * match the strings used by the relationship accessors below.
	 */
	public static final ListProperty<Anf> ANF_ARRAY = PropertyFactory.createList("anfArray", Anf.class);
	public static final EntityProperty<InpsTipoanf> TO_INPS_TIPO_ANF = PropertyFactory.createEntity("toInpsTipoAnf", InpsTipoanf.class);
	public static final EntityProperty<InpsTipoanf2> TO_INPS_TIPO_ANF2 = PropertyFactory.createEntity("toInpsTipoAnf2", InpsTipoanf2.class);

	/**
	 * These backing fields are filled only once the object has been fetched or set. Reading them
	 * other than through the getters can see the unfilled nulls of a hollow object.
	 */
	protected BigDecimal c1;
	protected BigDecimal c10;
	protected BigDecimal c11;
	protected BigDecimal c12;
	protected BigDecimal c2;
	protected BigDecimal c3;
	protected BigDecimal c4;
	protected BigDecimal c5;
	protected BigDecimal c6;
	protected BigDecimal c7;
	protected BigDecimal c8;
	protected BigDecimal c9;
	protected Short idclasseanf;
	protected String idinpstipoanf;
	protected Short idinpstipoanf2;
	protected String note;
	protected BigDecimal redditoa;
	protected BigDecimal redditoda;
	protected Timestamp ultimoaggiornamento;
	protected Date validoal;
	protected Date validodal;

	/**
	 * Typed Object rather than List or the target type, because the framework may keep an
	 * unresolved fault here until readProperty resolves it.
	 */
	protected Object anfArray;
	protected Object toInpsTipoAnf;
	protected Object toInpsTipoAnf2;

	/**
	 * The old value (this.c1) is passed before the assignment so the context records the change
	 * from old to new. Assigning first would report the new value as the old one.
	 */
	public void setC1(BigDecimal c1) {
		beforePropertyWrite("c1", this.c1, c1);
		this.c1 = c1;
	}

	/**
	 * beforePropertyRead resolves the fault when the object is hollow, so the field returned
	 * reflects the stored row rather than a placeholder null.
	 */
	public BigDecimal getC1() {
		beforePropertyRead("c1");
		return this.c1;
	}

	public void setC10(BigDecimal c10) {
		beforePropertyWrite("c10", this.c10, c10);
		this.c10 = c10;
	}

	public BigDecimal getC10() {
		beforePropertyRead("c10");
		return this.c10;
	}

	public void setC11(BigDecimal c11) {
		beforePropertyWrite("c11", this.c11, c11);
		this.c11 = c11;
	}

	public BigDecimal getC11() {
		beforePropertyRead("c11");
		return this.c11;
	}

	public void setC12(BigDecimal c12) {
		beforePropertyWrite("c12", this.c12, c12);
		this.c12 = c12;
	}

	public BigDecimal getC12() {
		beforePropertyRead("c12");
		return this.c12;
	}

	public void setC2(BigDecimal c2) {
		beforePropertyWrite("c2", this.c2, c2);
		this.c2 = c2;
	}

	public BigDecimal getC2() {
		beforePropertyRead("c2");
		return this.c2;
	}

	public void setC3(BigDecimal c3) {
		beforePropertyWrite("c3", this.c3, c3);
		this.c3 = c3;
	}

	public BigDecimal getC3() {
		beforePropertyRead("c3");
		return this.c3;
	}

	public void setC4(BigDecimal c4) {
		beforePropertyWrite("c4", this.c4, c4);
		this.c4 = c4;
	}

	public BigDecimal getC4() {
		beforePropertyRead("c4");
		return this.c4;
	}

	public void setC5(BigDecimal c5) {
		beforePropertyWrite("c5", this.c5, c5);
		this.c5 = c5;
	}

	public BigDecimal getC5() {
		beforePropertyRead("c5");
		return this.c5;
	}

	public void setC6(BigDecimal c6) {
		beforePropertyWrite("c6", this.c6, c6);
		this.c6 = c6;
	}

	public BigDecimal getC6() {
		beforePropertyRead("c6");
		return this.c6;
	}

	public void setC7(BigDecimal c7) {
		beforePropertyWrite("c7", this.c7, c7);
		this.c7 = c7;
	}

	public BigDecimal getC7() {
		beforePropertyRead("c7");
		return this.c7;
	}

	public void setC8(BigDecimal c8) {
		beforePropertyWrite("c8", this.c8, c8);
		this.c8 = c8;
	}

	public BigDecimal getC8() {
		beforePropertyRead("c8");
		return this.c8;
	}

	public void setC9(BigDecimal c9) {
		beforePropertyWrite("c9", this.c9, c9);
		this.c9 = c9;
	}

	public BigDecimal getC9() {
		beforePropertyRead("c9");
		return this.c9;
	}

	/**
	 * No range or null check is made: null or any Short is accepted and recorded as a change.
	 */
	public void setIdclasseanf(Short idclasseanf) {
		beforePropertyWrite("idclasseanf", this.idclasseanf, idclasseanf);
		this.idclasseanf = idclasseanf;
	}

	public Short getIdclasseanf() {
		beforePropertyRead("idclasseanf");
		return this.idclasseanf;
	}

	public void setIdinpstipoanf(String idinpstipoanf) {
		beforePropertyWrite("idinpstipoanf", this.idinpstipoanf, idinpstipoanf);
		this.idinpstipoanf = idinpstipoanf;
	}

	public String getIdinpstipoanf() {
		beforePropertyRead("idinpstipoanf");
		return this.idinpstipoanf;
	}

	public void setIdinpstipoanf2(Short idinpstipoanf2) {
		beforePropertyWrite("idinpstipoanf2", this.idinpstipoanf2, idinpstipoanf2);
		this.idinpstipoanf2 = idinpstipoanf2;
	}

	public Short getIdinpstipoanf2() {
		beforePropertyRead("idinpstipoanf2");
		return this.idinpstipoanf2;
	}

	public void setNote(String note) {
		beforePropertyWrite("note", this.note, note);
		this.note = note;
	}

	public String getNote() {
		beforePropertyRead("note");
		return this.note;
	}

	public void setRedditoa(BigDecimal redditoa) {
		beforePropertyWrite("redditoa", this.redditoa, redditoa);
		this.redditoa = redditoa;
	}

	public BigDecimal getRedditoa() {
		beforePropertyRead("redditoa");
		return this.redditoa;
	}

	public void setRedditoda(BigDecimal redditoda) {
		beforePropertyWrite("redditoda", this.redditoda, redditoda);
		this.redditoda = redditoda;
	}

	public BigDecimal getRedditoda() {
		beforePropertyRead("redditoda");
		return this.redditoda;
	}

	public void setUltimoaggiornamento(Timestamp ultimoaggiornamento) {
		beforePropertyWrite("ultimoaggiornamento", this.ultimoaggiornamento, ultimoaggiornamento);
		this.ultimoaggiornamento = ultimoaggiornamento;
	}

	public Timestamp getUltimoaggiornamento() {
		beforePropertyRead("ultimoaggiornamento");
		return this.ultimoaggiornamento;
	}

	/**
	 * validoal and validodal are set independently; nothing here relates one date to the other.
	 */
	public void setValidoal(Date validoal) {
		beforePropertyWrite("validoal", this.validoal, validoal);
		this.validoal = validoal;
	}

	public Date getValidoal() {
		beforePropertyRead("validoal");
		return this.validoal;
	}

	public void setValidodal(Date validodal) {
		beforePropertyWrite("validodal", this.validodal, validodal);
		this.validodal = validodal;
	}

	public Date getValidodal() {
		beforePropertyRead("validodal");
		return this.validodal;
	}

	/**
	 * The true flag also sets the reverse side on obj, so the Anf points back at this object
	 * without a second call.
	 */
	public void addToAnfArray(Anf obj) {
		addToManyTarget("anfArray", obj, true);
	}

	/**
	 * The true flag likewise clears the reverse side on obj.
	 */
	public void removeFromAnfArray(Anf obj) {
		removeToManyTarget("anfArray", obj, true);
	}

	/**
	 * The unchecked cast relies on the framework storing a List of Anf under the name anfArray;
	 * readProperty resolves the fault first if needed.
	 */
	@SuppressWarnings("unchecked")
	public List<Anf> getAnfArray() {
		return (List<Anf>) readProperty("anfArray");
	}

	/**
	 * With true, setToOneTarget also updates the reverse relationship on the old and new targets.
	 * Passing null unlinks the current target.
	 */
	public void setToInpsTipoAnf(InpsTipoanf toInpsTipoAnf) {
		setToOneTarget("toInpsTipoAnf", toInpsTipoAnf, true);
	}

	/**
	 * Returns null when no target is linked; readProperty resolves a fault before returning.
	 */
	public InpsTipoanf getToInpsTipoAnf() {
		return (InpsTipoanf) readProperty("toInpsTipoAnf");
	}

	public void setToInpsTipoAnf2(InpsTipoanf2 toInpsTipoAnf2) {
		setToOneTarget("toInpsTipoAnf2", toInpsTipoAnf2, true);
	}

	public InpsTipoanf2 getToInpsTipoAnf2() {
		return (InpsTipoanf2) readProperty("toInpsTipoAnf2");
	}

	/**
	 * Returns the raw field for a mapped name, with no read notification or fault resolution.
	 * Names not listed fall through to the superclass.
	 */
	@Override
	public Object readPropertyDirectly(String propName) {
		// A null name is rejected first, because a switch on a null String would otherwise throw
		// NullPointerException.
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		// For relationship names, the result may be an unresolved fault rather than a List or an
		// entity.
		switch (propName) {
		case "c1":
			return this.c1;
		case "c10":
			return this.c10;
		case "c11":
			return this.c11;
		case "c12":
			return this.c12;
		case "c2":
			return this.c2;
		case "c3":
			return this.c3;
		case "c4":
			return this.c4;
		case "c5":
			return this.c5;
		case "c6":
			return this.c6;
		case "c7":
			return this.c7;
		case "c8":
			return this.c8;
		case "c9":
			return this.c9;
		case "idclasseanf":
			return this.idclasseanf;
		case "idinpstipoanf":
			return this.idinpstipoanf;
		case "idinpstipoanf2":
			return this.idinpstipoanf2;
		case "note":
			return this.note;
		case "redditoa":
			return this.redditoa;
		case "redditoda":
			return this.redditoda;
		case "ultimoaggiornamento":
			return this.ultimoaggiornamento;
		case "validoal":
			return this.validoal;
		case "validodal":
			return this.validodal;
		case "anfArray":
			return this.anfArray;
		case "toInpsTipoAnf":
			return this.toInpsTipoAnf;
		case "toInpsTipoAnf2":
			return this.toInpsTipoAnf2;
		default:
			return super.readPropertyDirectly(propName);
		}
	}

	/**
	 * Assigns without calling beforePropertyWrite, so the framework can fill or restore values
	 * without marking the object modified.
	 */
	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		// Each cast throws ClassCastException on a wrong type. For example, an Integer given for
		// idclasseanf fails, while a java.sql.Date given for validoal passes because it extends
		// java.util.Date. Null passes every cast.
		switch (propName) {
		case "c1":
			this.c1 = (BigDecimal)val;
			break;
		case "c10":
			this.c10 = (BigDecimal)val;
			break;
		case "c11":
			this.c11 = (BigDecimal)val;
			break;
		case "c12":
			this.c12 = (BigDecimal)val;
			break;
		case "c2":
			this.c2 = (BigDecimal)val;
			break;
		case "c3":
			this.c3 = (BigDecimal)val;
			break;
		case "c4":
			this.c4 = (BigDecimal)val;
			break;
		case "c5":
			this.c5 = (BigDecimal)val;
			break;
		case "c6":
			this.c6 = (BigDecimal)val;
			break;
		case "c7":
			this.c7 = (BigDecimal)val;
			break;
		case "c8":
			this.c8 = (BigDecimal)val;
			break;
		case "c9":
			this.c9 = (BigDecimal)val;
			break;
		case "idclasseanf":
			this.idclasseanf = (Short)val;
			break;
		case "idinpstipoanf":
			this.idinpstipoanf = (String)val;
			break;
		case "idinpstipoanf2":
			this.idinpstipoanf2 = (Short)val;
			break;
		case "note":
			this.note = (String)val;
			break;
		case "redditoa":
			this.redditoa = (BigDecimal)val;
			break;
		case "redditoda":
			this.redditoda = (BigDecimal)val;
			break;
		case "ultimoaggiornamento":
			this.ultimoaggiornamento = (Timestamp)val;
			break;
		case "validoal":
			this.validoal = (Date)val;
			break;
		case "validodal":
			this.validodal = (Date)val;
			break;
		// Relationship slots take any object uncast, so faults and resolved values alike can be
		// stored.
		case "anfArray":
			this.anfArray = val;
			break;
		case "toInpsTipoAnf":
			this.toInpsTipoAnf = val;
			break;
		case "toInpsTipoAnf2":
			this.toInpsTipoAnf2 = val;
			break;
		// Names not matched here are handed to BaseDataObject rather than rejected.
		default:
			super.writePropertyDirectly(propName, val);
		}
	}

	/**
	 * Java serialization invokes this private hook, which hands the stream to writeSerialized from
	 * BaseDataObject; the writeState override below is reached through that call.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		writeSerialized(out);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

	/**
	 * super.writeState must run first. The field order must equal the read order in readState,
	 * since values are written without names: swapping c2 and c3 in only one method would load
	 * c2's value into c3.
	 */
	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		super.writeState(out);
		out.writeObject(this.c1);
		out.writeObject(this.c10);
		out.writeObject(this.c11);
		out.writeObject(this.c12);
		out.writeObject(this.c2);
		out.writeObject(this.c3);
		out.writeObject(this.c4);
		out.writeObject(this.c5);
		out.writeObject(this.c6);
		out.writeObject(this.c7);
		out.writeObject(this.c8);
		out.writeObject(this.c9);
		out.writeObject(this.idclasseanf);
		out.writeObject(this.idinpstipoanf);
		out.writeObject(this.idinpstipoanf2);
		out.writeObject(this.note);
		out.writeObject(this.redditoa);
		out.writeObject(this.redditoda);
		out.writeObject(this.ultimoaggiornamento);
		out.writeObject(this.validoal);
		out.writeObject(this.validodal);
		// Relationship slots are written as they are, fault or resolved value, so anything
		// non-null they hold must itself be serializable.
		out.writeObject(this.anfArray);
		out.writeObject(this.toInpsTipoAnf);
		out.writeObject(this.toInpsTipoAnf2);
	}

	/**
	 * Reads back the fields in the same order writeState wrote them. The casts also catch a layout
	 * mismatch, throwing ClassCastException when, for instance, a String arrives where a
	 * BigDecimal is expected.
	 */
	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		super.readState(in);
		this.c1 = (BigDecimal)in.readObject();
		this.c10 = (BigDecimal)in.readObject();
		this.c11 = (BigDecimal)in.readObject();
		this.c12 = (BigDecimal)in.readObject();
		this.c2 = (BigDecimal)in.readObject();
		this.c3 = (BigDecimal)in.readObject();
		this.c4 = (BigDecimal)in.readObject();
		this.c5 = (BigDecimal)in.readObject();
		this.c6 = (BigDecimal)in.readObject();
		this.c7 = (BigDecimal)in.readObject();
		this.c8 = (BigDecimal)in.readObject();
		this.c9 = (BigDecimal)in.readObject();
		this.idclasseanf = (Short)in.readObject();
		this.idinpstipoanf = (String)in.readObject();
		this.idinpstipoanf2 = (Short)in.readObject();
		this.note = (String)in.readObject();
		this.redditoa = (BigDecimal)in.readObject();
		this.redditoda = (BigDecimal)in.readObject();
		this.ultimoaggiornamento = (Timestamp)in.readObject();
		this.validoal = (Date)in.readObject();
		this.validodal = (Date)in.readObject();
		// Relationship values are restored uncast, in the same way writePropertyDirectly stores
		// them.
		this.anfArray = in.readObject();
		this.toInpsTipoAnf = in.readObject();
		this.toInpsTipoAnf2 = in.readObject();
	}

}

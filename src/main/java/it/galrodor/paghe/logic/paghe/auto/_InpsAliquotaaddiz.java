/*
 * Persistent Cayenne entity holding a descrizione, two Short ids, imponibilemin/imponibilemax
 * bounds, a validodal/validoal date pair, a valore and two to-many lists of related
 * PosizioneprevAliquotaadd and ProfiloprevAliquotaadd objects. Callers read values through the
 * typed getters, which call into Cayenne before returning a field. Only writePropertyDirectly and
 * readState assign the fields, and the class has no setters. Java serialization goes through
 * writeObject/readObject to Cayenne, which calls writeState and readState. Those two methods must
 * handle the fields in the same order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PosizioneprevAliquotaadd;
import it.galrodor.paghe.logic.paghe.ProfiloprevAliquotaadd;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Superclass of the {@link it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz}
 * Cayenne DataObject class.
 */
public abstract class _InpsAliquotaaddiz extends BaseDataObject {

	/** The serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The IDALIQUOTAADDIZ_PK_COLUMN. */
	public static final String IDALIQUOTAADDIZ_PK_COLUMN = "IDALIQUOTAADDIZ";

	/** The DESCRIZIONE. */
	public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);

	/** The IDALIQUOTAADDIZ. */
	public static final NumericProperty<Short> IDALIQUOTAADDIZ = PropertyFactory.createNumeric("idaliquotaaddiz", Short.class);

	/** The IDCARICO. */
	public static final NumericProperty<Short> IDCARICO = PropertyFactory.createNumeric("idcarico", Short.class);

	/** The IMPONIBILEMAX. */
	public static final NumericProperty<BigDecimal> IMPONIBILEMAX = PropertyFactory.createNumeric("imponibilemax", BigDecimal.class);

	/** The IMPONIBILEMIN. */
	public static final NumericProperty<BigDecimal> IMPONIBILEMIN = PropertyFactory.createNumeric("imponibilemin", BigDecimal.class);

	/** The VALIDOAL. */
	public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);

	/** The VALIDODAL. */
	public static final DateProperty<Date> VALIDODAL = PropertyFactory.createDate("validodal", Date.class);

	/** The VALORE. */
	public static final NumericProperty<BigDecimal> VALORE = PropertyFactory.createNumeric("valore", BigDecimal.class);

	/** The POSIZIONEPREV_ALIQUOTAADD_ARRAY. */
	public static final ListProperty<PosizioneprevAliquotaadd> POSIZIONEPREV_ALIQUOTAADD_ARRAY = PropertyFactory.createList("posizioneprevAliquotaaddArray", PosizioneprevAliquotaadd.class);

	/** The PROFILOPREV_ALIQUOTAADD_ARRAY. */
	public static final ListProperty<ProfiloprevAliquotaadd> PROFILOPREV_ALIQUOTAADD_ARRAY = PropertyFactory.createList("profiloprevAliquotaaddArray", ProfiloprevAliquotaadd.class);

	/** The descrizione. */
	protected String descrizione;

	/** The idaliquotaaddiz. */
	protected Short idaliquotaaddiz;

	/** The idcarico. */
	protected Short idcarico;

	/** The imponibilemax. */
	protected BigDecimal imponibilemax;

	/** The imponibilemin. */
	protected BigDecimal imponibilemin;

	/** The validoal. */
	protected Date validoal;

	/** The validodal. */
	protected Date validodal;

	/** The valore. */
	protected BigDecimal valore;

	/** The posizioneprev aliquotaadd array. */
	protected Object posizioneprevAliquotaaddArray;

	/** The profiloprev aliquotaadd array. */
	protected Object profiloprevAliquotaaddArray;

	/**
	 * Gets the descrizione.
	 *
	 * @return the descrizione
	 */
	public String getDescrizione() {
		// beforePropertyRead lets Cayenne resolve a hollow object before the field is read, so a
		// not-yet-fetched record does not return a stale null; every simple getter below follows
		// the same two-step pattern.
		beforePropertyRead("descrizione");
		return this.descrizione;
	}

	/**
	 * Gets the idaliquotaaddiz.
	 *
	 * @return the idaliquotaaddiz
	 */
	public Short getIdaliquotaaddiz() {
		beforePropertyRead("idaliquotaaddiz");
		return this.idaliquotaaddiz;
	}

	/**
	 * Gets the idcarico.
	 *
	 * @return the idcarico
	 */
	public Short getIdcarico() {
		// Short keeps this a boxed value, so an unset column comes back as null rather than 0.
		beforePropertyRead("idcarico");
		return this.idcarico;
	}

	/**
	 * Gets the imponibilemax.
	 *
	 * @return the imponibilemax
	 */
	public BigDecimal getImponibilemax() {
		beforePropertyRead("imponibilemax");
		return this.imponibilemax;
	}

	/**
	 * Gets the imponibilemin.
	 *
	 * @return the imponibilemin
	 */
	public BigDecimal getImponibilemin() {
		beforePropertyRead("imponibilemin");
		return this.imponibilemin;
	}

	/**
	 * Gets the validoal.
	 *
	 * @return the validoal
	 */
	public Date getValidoal() {
		// The returned Date is the field itself, so a caller that mutates it changes this object's
		// state without passing through Cayenne.
		beforePropertyRead("validoal");
		return this.validoal;
	}

	/**
	 * Gets the validodal.
	 *
	 * @return the validodal
	 */
	public Date getValidodal() {
		beforePropertyRead("validodal");
		return this.validodal;
	}

	/**
	 * Gets the valore.
	 *
	 * @return the valore
	 */
	public BigDecimal getValore() {
		beforePropertyRead("valore");
		return this.valore;
	}

	/**
	 * Gets the posizioneprev aliquotaadd array.
	 *
	 * @return the posizioneprev aliquotaadd array
	 */
	public List<PosizioneprevAliquotaadd> getPosizioneprevAliquotaaddArray() {
		// The cast is unchecked: readProperty resolves the relationship on first access and
		// returns the related objects as a List, while the backing field is declared as Object.
		return (List<PosizioneprevAliquotaadd>)readProperty("posizioneprevAliquotaaddArray");
	}

	/**
	 * Gets the profiloprev aliquotaadd array.
	 *
	 * @return the profiloprev aliquotaadd array
	 */
	public List<ProfiloprevAliquotaadd> getProfiloprevAliquotaaddArray() {
		return (List<ProfiloprevAliquotaadd>)readProperty("profiloprevAliquotaaddArray");
	}

	/* (non-Javadoc)
	 * @see org.apache.cayenne.BaseDataObject#readPropertyDirectly(java.lang.String)
	 */
	@Override
	public Object readPropertyDirectly(String propName) {
		// Switching on a null String would throw NullPointerException, so this guard raises
		// IllegalArgumentException instead before the switch runs.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		// Each case string must match the name given to the matching PropertyFactory constant; any
		// other name, including a misspelled one, falls through to the superclass.
		switch(propName) {
			case "descrizione":
				return this.descrizione;
			case "idaliquotaaddiz":
				return this.idaliquotaaddiz;
			case "idcarico":
				return this.idcarico;
			case "imponibilemax":
				return this.imponibilemax;
			case "imponibilemin":
				return this.imponibilemin;
			case "validoal":
				return this.validoal;
			case "validodal":
				return this.validodal;
			case "valore":
				return this.valore;
			// Returns the raw field, which may still hold an unresolved fault instead of a List,
			// because this path skips beforePropertyRead.
			case "posizioneprevAliquotaaddArray":
				return this.posizioneprevAliquotaaddArray;
			case "profiloprevAliquotaaddArray":
				return this.profiloprevAliquotaaddArray;
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	/* (non-Javadoc)
	 * @see org.apache.cayenne.BaseDataObject#writePropertyDirectly(java.lang.String, java.lang.Object)
	 */
	@Override
	public void writePropertyDirectly(String propName, Object val) {
		// Same null guard as readPropertyDirectly, for the same reason.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		// No beforePropertyWrite is called here, so these assignments are not recorded as changes.
		// A value of the wrong type fails with ClassCastException, while null passes every cast.
		switch (propName) {
			case "descrizione":
				this.descrizione = (String)val;
				break;
			case "idaliquotaaddiz":
				this.idaliquotaaddiz = (Short)val;
				break;
			case "idcarico":
				this.idcarico = (Short)val;
				break;
			case "imponibilemax":
				this.imponibilemax = (BigDecimal)val;
				break;
			case "imponibilemin":
				this.imponibilemin = (BigDecimal)val;
				break;
			case "validoal":
				this.validoal = (Date)val;
				break;
			case "validodal":
				this.validodal = (Date)val;
				break;
			case "valore":
				this.valore = (BigDecimal)val;
				break;
			// Relationship fields take the value uncast, so a fault object or a List can both be
			// stored.
			case "posizioneprevAliquotaaddArray":
				this.posizioneprevAliquotaaddArray = val;
				break;
			case "profiloprevAliquotaaddArray":
				this.profiloprevAliquotaaddArray = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
				break;
		}
	}

	/*
	 * Java serialization hook, delegating to Cayenne's state serialization.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		writeSerialized(out);
	}

	/*
	 * Java deserialization hook, delegating to Cayenne's state deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// readSerialized restores the state that writeSerialized produced, and in turn calls
		// readState for the field values.
		readSerialized(in);
	}

	/* (non-Javadoc)
	 * @see org.apache.cayenne.BaseDataObject#writeState(java.io.ObjectOutputStream)
	 */
	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// Superclass state goes first; readState reads the superclass state first as well, so the
		// stream stays aligned.
		super.writeState(out);
		out.writeObject(this.descrizione);
		out.writeObject(this.idaliquotaaddiz);
		out.writeObject(this.idcarico);
		out.writeObject(this.imponibilemax);
		out.writeObject(this.imponibilemin);
		out.writeObject(this.validoal);
		out.writeObject(this.validodal);
		out.writeObject(this.valore);
		// The relationship fields are written as they stand, whether they hold a loaded List or a
		// fault.
		out.writeObject(this.posizioneprevAliquotaaddArray);
		out.writeObject(this.profiloprevAliquotaaddArray);
	}

	/* (non-Javadoc)
	 * @see org.apache.cayenne.BaseDataObject#readState(java.io.ObjectInputStream)
	 */
	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The ten reads mirror writeState exactly. Reordering or adding a field on only one side
		// shifts every later read, which leads to a ClassCastException or to values landing in the
		// wrong field.
		super.readState(in);
		this.descrizione = (String)in.readObject();
		this.idaliquotaaddiz = (Short)in.readObject();
		this.idcarico = (Short)in.readObject();
		this.imponibilemax = (BigDecimal)in.readObject();
		this.imponibilemin = (BigDecimal)in.readObject();
		this.validoal = (Date)in.readObject();
		this.validodal = (Date)in.readObject();
		this.valore = (BigDecimal)in.readObject();
		// The relationship fields are restored uncast, matching how writePropertyDirectly stores
		// them.
		this.posizioneprevAliquotaaddArray = in.readObject();
		this.profiloprevAliquotaaddArray = in.readObject();
	}

}

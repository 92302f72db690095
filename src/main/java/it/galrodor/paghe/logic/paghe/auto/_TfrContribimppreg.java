/*
 * Persistent base class for one Cayenne entity: it holds five column values and two to-one
 * relationships and provides typed getters and setters, name-keyed direct access and Java
 * serialization of its state. Each scalar setter calls beforePropertyWrite with the old and new
 * value before it assigns, and each getter calls beforePropertyRead before it returns, so the
 * framework is told of every change and read. readPropertyDirectly and writePropertyDirectly reach
 * the same fields without those hooks. writeState and readState must handle the fields in the same
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.TfrContribuzione;
import it.galrodor.paghe.logic.paghe.TfrTipoimppregcmt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _TfrContribimppreg extends BaseDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The primary key has two columns; both are also mapped as the attributes idimportopregresso
	 * and idposizione below, so they can be read and set like ordinary values.
	 */
	public static final String IDIMPORTOPREGRESSO_PK_COLUMN = "IDIMPORTOPREGRESSO";
	public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

	/**
	 * Typed property constants for building query expressions and orderings; each string name must
	 * match a case in readPropertyDirectly and writePropertyDirectly or direct access falls
	 * through to the superclass.
	 */
	public static final DateProperty<java.util.Date> DAL = PropertyFactory.createDate("dal", java.util.Date.class);
	public static final NumericProperty<Short> IDIMPORTOPREGRESSO = PropertyFactory.createNumeric("idimportopregresso", Short.class);
	public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
	public static final StringProperty<String> IDTIPOIMPPREGCMT = PropertyFactory.createString("idtipoimppregcmt", String.class);
	public static final NumericProperty<BigDecimal> IMPORTOPREGRESSO = PropertyFactory.createNumeric("importopregresso", BigDecimal.class);
	public static final EntityProperty<TfrContribuzione> TO_TFR_CONTRIBUZIONE = PropertyFactory.createEntity("toTfrContribuzione", TfrContribuzione.class);
	public static final EntityProperty<TfrTipoimppregcmt> TO_TFR_TIPO_IMP_PREG_CMT = PropertyFactory.createEntity("toTfrTipoImpPregCmt", TfrTipoimppregcmt.class);

	protected Date dal;
	protected Short idimportopregresso;
	protected Integer idposizione;
	protected String idtipoimppregcmt;
	protected BigDecimal importopregresso;

	/**
	 * Relationship fields are declared Object because they may hold an unresolved placeholder
	 * rather than the related object; the typed getters cast only after readProperty has returned
	 * the value.
	 */
	protected Object toTfrContribuzione;
	protected Object toTfrTipoImpPregCmt;

	public void setDal(Date dal) {
		// The notification must come before the assignment, while this.dal still holds the old
		// value passed alongside the new one.
		beforePropertyWrite("dal", this.dal, dal);
		this.dal = dal;
	}

	public Date getDal() {
		beforePropertyRead("dal");
		return this.dal;
	}

	public void setIdimportopregresso(Short idimportopregresso) {
		beforePropertyWrite("idimportopregresso", this.idimportopregresso, idimportopregresso);
		this.idimportopregresso = idimportopregresso;
	}

	public Short getIdimportopregresso() {
		beforePropertyRead("idimportopregresso");
		return this.idimportopregresso;
	}

	public void setIdposizione(Integer idposizione) {
		beforePropertyWrite("idposizione", this.idposizione, idposizione);
		this.idposizione = idposizione;
	}

	public Integer getIdposizione() {
		beforePropertyRead("idposizione");
		return this.idposizione;
	}

	public void setIdtipoimppregcmt(String idtipoimppregcmt) {
		beforePropertyWrite("idtipoimppregcmt", this.idtipoimppregcmt, idtipoimppregcmt);
		this.idtipoimppregcmt = idtipoimppregcmt;
	}

	public String getIdtipoimppregcmt() {
		beforePropertyRead("idtipoimppregcmt");
		return this.idtipoimppregcmt;
	}

	public void setImportopregresso(BigDecimal importopregresso) {
		beforePropertyWrite("importopregresso", this.importopregresso, importopregresso);
		this.importopregresso = importopregresso;
	}

	public BigDecimal getImportopregresso() {
		beforePropertyRead("importopregresso");
		return this.importopregresso;
	}

	public void setToTfrContribuzione(TfrContribuzione toTfrContribuzione) {
		// The true argument asks Cayenne to also update the reverse relationship on the target,
		// keeping both sides consistent; passing null clears the link.
		setToOneTarget("toTfrContribuzione", toTfrContribuzione, true);
	}

	public TfrContribuzione getToTfrContribuzione() {
		// readProperty goes through the read hook rather than the field, so an unresolved
		// placeholder is resolved before the cast.
		return (TfrContribuzione)readProperty("toTfrContribuzione");
	}

	public void setToTfrTipoImpPregCmt(TfrTipoimppregcmt toTfrTipoImpPregCmt) {
		setToOneTarget("toTfrTipoImpPregCmt", toTfrTipoImpPregCmt, true);
	}

	public TfrTipoimppregcmt getToTfrTipoImpPregCmt() {
		return (TfrTipoimppregcmt)readProperty("toTfrTipoImpPregCmt");
	}

	@Override
	public Object readPropertyDirectly(String propName) {
		// Null names are rejected up front, since a switch on a null String would otherwise throw
		// NullPointerException.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "dal":
				return this.dal;
			case "idimportopregresso":
				return this.idimportopregresso;
			case "idposizione":
				return this.idposizione;
			case "idtipoimppregcmt":
				return this.idtipoimppregcmt;
			case "importopregresso":
				return this.importopregresso;
			case "toTfrContribuzione":
				return this.toTfrContribuzione;
			case "toTfrTipoImpPregCmt":
				return this.toTfrTipoImpPregCmt;
			default:
				// Names not mapped here are handed to BaseDataObject.
				return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
			case "dal":
				// A value of the wrong type fails here with ClassCastException; null is accepted
				// and clears the field.
				this.dal = (Date)val;
				break;
			case "idimportopregresso":
				this.idimportopregresso = (Short)val;
				break;
			case "idposizione":
				this.idposizione = (Integer)val;
				break;
			case "idtipoimppregcmt":
				this.idtipoimppregcmt = (String)val;
				break;
			case "importopregresso":
				this.importopregresso = (BigDecimal)val;
				break;
			case "toTfrContribuzione":
				// Relationship values are stored uncast so a placeholder can be written as well as
				// a real object.
				this.toTfrContribuzione = val;
				break;
			case "toTfrTipoImpPregCmt":
				this.toTfrTipoImpPregCmt = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
				break;
		}

	}

	/**
	 * Java serialization is routed through the BaseDataObject helpers instead of default field
	 * serialization.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		writeSerialized(out);
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		readSerialized(in);
	}

	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// Superclass state goes first, then the fields in a fixed sequence; readState reads them
		// back in exactly this sequence, so adding or reordering a field means changing both
		// methods the same way.
		super.writeState(out);
		out.writeObject(this.dal);
		out.writeObject(this.idimportopregresso);
		out.writeObject(this.idposizione);
		out.writeObject(this.idtipoimppregcmt);
		out.writeObject(this.importopregresso);
		out.writeObject(this.toTfrContribuzione);
		out.writeObject(this.toTfrTipoImpPregCmt);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		super.readState(in);
		this.dal = (Date)in.readObject();
		this.idimportopregresso = (Short)in.readObject();
		this.idposizione = (Integer)in.readObject();
		this.idtipoimppregcmt = (String)in.readObject();
		this.importopregresso = (BigDecimal)in.readObject();
		// Relationship values are read back uncast, mirroring how writePropertyDirectly stores
		// them.
		this.toTfrContribuzione = in.readObject();
		this.toTfrTipoImpPregCmt = in.readObject();
	}

}

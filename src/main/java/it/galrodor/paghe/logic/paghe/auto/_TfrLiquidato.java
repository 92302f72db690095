/*
 * Holds eleven numeric attributes of a Cayenne persistent object and exposes them in three ways:
 * typed getters and setters that call the framework hooks beforePropertyRead and
 * beforePropertyWrite, the name-keyed readPropertyDirectly and writePropertyDirectly that skip
 * those hooks, and NumericProperty constants for building query expressions. Java serialization
 * goes through BaseDataObject's writeSerialized and readSerialized, which rely on writeState and
 * readState streaming the fields in the same order. Each property name string is repeated in the
 * constants, the accessors, both switches and the serialization sequence, so adding or renaming an
 * attribute means changing all of them together.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

public abstract class _TfrLiquidato extends BaseDataObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain column-name string, written in upper case, unlike the lower-case property name
	 * "idposizione" that the IDPOSIZIONE constant below uses.
	 */
	public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

	/**
	 * Each constant pairs a property name with its Java type for typed expressions; the name must
	 * match the case labels in readPropertyDirectly and writePropertyDirectly, because Cayenne
	 * resolves properties by that string.
	 */
	public static final NumericProperty<BigDecimal> ALIQUOTA = PropertyFactory.createNumeric("aliquota",
			BigDecimal.class);
	public static final NumericProperty<BigDecimal> DEDUZIONI = PropertyFactory.createNumeric("deduzioni",
			BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZIONI = PropertyFactory.createNumeric("detrazioni",
			BigDecimal.class);
	/**
	 * This property is typed Integer, and the next one Short, while the others are BigDecimal; the
	 * casts in writePropertyDirectly and readState must use the same types.
	 */
	public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione",
			Integer.class);
	public static final NumericProperty<Short> IDTIPOLIQUIDAZIONE = PropertyFactory.createNumeric("idtipoliquidazione",
			Short.class);
	public static final NumericProperty<BigDecimal> IMPONIBILEPOST = PropertyFactory.createNumeric("imponibilepost",
			BigDecimal.class);
	public static final NumericProperty<BigDecimal> IMPONIBILEPRE = PropertyFactory.createNumeric("imponibilepre",
			BigDecimal.class);
	public static final NumericProperty<BigDecimal> IMPOSTAORD = PropertyFactory.createNumeric("impostaord",
			BigDecimal.class);
	public static final NumericProperty<BigDecimal> IMPOSTASOSTLORDA = PropertyFactory.createNumeric("impostasostlorda",
			BigDecimal.class);
	public static final NumericProperty<BigDecimal> IMPOSTASOSTNETTA = PropertyFactory.createNumeric("impostasostnetta",
			BigDecimal.class);
	public static final NumericProperty<BigDecimal> TFRLORDO = PropertyFactory.createNumeric("tfrlordo",
			BigDecimal.class);

	/**
	 * Backing fields start as null until they are set or loaded; subclasses that read them
	 * directly skip the beforePropertyRead hook.
	 */
	protected BigDecimal aliquota;
	protected BigDecimal deduzioni;
	protected BigDecimal detrazioni;
	protected Integer idposizione;
	protected Short idtipoliquidazione;
	protected BigDecimal imponibilepost;
	protected BigDecimal imponibilepre;
	protected BigDecimal impostaord;
	protected BigDecimal impostasostlorda;
	protected BigDecimal impostasostnetta;
	protected BigDecimal tfrlordo;

	public void setAliquota(BigDecimal aliquota) {
		// The hook gets the old and new value before the assignment, so the owning context can
		// register the change; assigning the field first would make both values the same.
		beforePropertyWrite("aliquota", this.aliquota, aliquota);
		this.aliquota = aliquota;
	}

	public BigDecimal getAliquota() {
		// The hook runs before the field is returned so Cayenne can resolve a hollow object first;
		// reading the field without it can yield null for data not yet loaded.
		beforePropertyRead("aliquota");
		return this.aliquota;
	}

	public void setDeduzioni(BigDecimal deduzioni) {
		beforePropertyWrite("deduzioni", this.deduzioni, deduzioni);
		this.deduzioni = deduzioni;
	}

	public BigDecimal getDeduzioni() {
		beforePropertyRead("deduzioni");
		return this.deduzioni;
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

	public void setIdtipoliquidazione(Short idtipoliquidazione) {
		beforePropertyWrite("idtipoliquidazione", this.idtipoliquidazione, idtipoliquidazione);
		this.idtipoliquidazione = idtipoliquidazione;
	}

	public Short getIdtipoliquidazione() {
		beforePropertyRead("idtipoliquidazione");
		return this.idtipoliquidazione;
	}

	public void setImponibilepost(BigDecimal imponibilepost) {
		beforePropertyWrite("imponibilepost", this.imponibilepost, imponibilepost);
		this.imponibilepost = imponibilepost;
	}

	public BigDecimal getImponibilepost() {
		beforePropertyRead("imponibilepost");
		return this.imponibilepost;
	}

	public void setImponibilepre(BigDecimal imponibilepre) {
		beforePropertyWrite("imponibilepre", this.imponibilepre, imponibilepre);
		this.imponibilepre = imponibilepre;
	}

	public BigDecimal getImponibilepre() {
		beforePropertyRead("imponibilepre");
		return this.imponibilepre;
	}

	public void setImpostaord(BigDecimal impostaord) {
		beforePropertyWrite("impostaord", this.impostaord, impostaord);
		this.impostaord = impostaord;
	}

	public BigDecimal getImpostaord() {
		beforePropertyRead("impostaord");
		return this.impostaord;
	}

	public void setImpostasostlorda(BigDecimal impostasostlorda) {
		beforePropertyWrite("impostasostlorda", this.impostasostlorda, impostasostlorda);
		this.impostasostlorda = impostasostlorda;
	}

	public BigDecimal getImpostasostlorda() {
		beforePropertyRead("impostasostlorda");
		return this.impostasostlorda;
	}

	public void setImpostasostnetta(BigDecimal impostasostnetta) {
		beforePropertyWrite("impostasostnetta", this.impostasostnetta, impostasostnetta);
		this.impostasostnetta = impostasostnetta;
	}

	public BigDecimal getImpostasostnetta() {
		beforePropertyRead("impostasostnetta");
		return this.impostasostnetta;
	}

	public void setTfrlordo(BigDecimal tfrlordo) {
		beforePropertyWrite("tfrlordo", this.tfrlordo, tfrlordo);
		this.tfrlordo = tfrlordo;
	}

	public BigDecimal getTfrlordo() {
		beforePropertyRead("tfrlordo");
		return this.tfrlordo;
	}

	@Override
	public Object readPropertyDirectly(String propName) {
		// A null name is rejected here with IllegalArgumentException, because a switch on a null
		// String would throw NullPointerException instead.
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
		case "aliquota":
			return this.aliquota;
		case "deduzioni":
			return this.deduzioni;
		case "detrazioni":
			return this.detrazioni;
		case "idposizione":
			return this.idposizione;
		case "idtipoliquidazione":
			return this.idtipoliquidazione;
		case "imponibilepost":
			return this.imponibilepost;
		case "imponibilepre":
			return this.imponibilepre;
		case "impostaord":
			return this.impostaord;
		case "impostasostlorda":
			return this.impostasostlorda;
		case "impostasostnetta":
			return this.impostasostnetta;
		case "tfrlordo":
			return this.tfrlordo;
		// Names not declared here go to BaseDataObject; for example "tfrlordo" returns the field,
		// while any other name is resolved by the superclass.
		default:
			return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		// No beforePropertyWrite call is made, so a value set here is not recorded as a change;
		// each cast fails with ClassCastException on a wrong type, for example an Integer passed
		// for "idtipoliquidazione", whose field is a Short.
		switch (propName) {
		case "aliquota":
			this.aliquota = (BigDecimal) val;
			break;
		case "deduzioni":
			this.deduzioni = (BigDecimal) val;
			break;
		case "detrazioni":
			this.detrazioni = (BigDecimal) val;
			break;
		case "idposizione":
			this.idposizione = (Integer) val;
			break;
		case "idtipoliquidazione":
			this.idtipoliquidazione = (Short) val;
			break;
		case "imponibilepost":
			this.imponibilepost = (BigDecimal) val;
			break;
		case "imponibilepre":
			this.imponibilepre = (BigDecimal) val;
			break;
		case "impostaord":
			this.impostaord = (BigDecimal) val;
			break;
		case "impostasostlorda":
			this.impostasostlorda = (BigDecimal) val;
			break;
		case "impostasostnetta":
			this.impostasostnetta = (BigDecimal) val;
			break;
		case "tfrlordo":
			this.tfrlordo = (BigDecimal) val;
			break;
		default:
			super.writePropertyDirectly(propName, val);
			break;
		}
	}

	/**
	 * Java serialization calls this private hook; it hands off to writeSerialized, which ends up
	 * calling writeState below.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		writeSerialized(out);
	}

	/**
	 * The matching private deserialization hook; readSerialized ends up calling readState below.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// Superclass state is written first, then the eleven fields in a fixed order, from
		// aliquota to tfrlordo, which readState must consume the same way.
		super.writeState(out);
		out.writeObject(this.aliquota);
		out.writeObject(this.deduzioni);
		out.writeObject(this.detrazioni);
		out.writeObject(this.idposizione);
		out.writeObject(this.idtipoliquidazione);
		out.writeObject(this.imponibilepost);
		out.writeObject(this.imponibilepre);
		out.writeObject(this.impostaord);
		out.writeObject(this.impostasostlorda);
		out.writeObject(this.impostasostnetta);
		out.writeObject(this.tfrlordo);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The reads mirror writeState exactly; swapping two lines in either method assigns values
		// to the wrong fields or throws ClassCastException, for example when an Integer lands in
		// the Short slot.
		super.readState(in);
		this.aliquota = (BigDecimal) in.readObject();
		this.deduzioni = (BigDecimal) in.readObject();
		this.detrazioni = (BigDecimal) in.readObject();
		this.idposizione = (Integer) in.readObject();
		this.idtipoliquidazione = (Short) in.readObject();
		this.imponibilepost = (BigDecimal) in.readObject();
		this.imponibilepre = (BigDecimal) in.readObject();
		this.impostaord = (BigDecimal) in.readObject();
		this.impostasostlorda = (BigDecimal) in.readObject();
		this.impostasostnetta = (BigDecimal) in.readObject();
		this.tfrlordo = (BigDecimal) in.readObject();
	}

}

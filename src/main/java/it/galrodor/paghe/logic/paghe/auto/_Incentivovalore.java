package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.DrTipoincentivo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Superclass of the {@link it.galrodor.paghe.logic.paghe.Incentivovalore}
 * Cayenne DataObject class.
 */
public abstract class _Incentivovalore extends BaseDataObject {

	/** The serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The ANNO_PK_COLUMN. */
	public static final String ANNO_PK_COLUMN = "ANNO";

	/** The IDTIPOINCENTIVO_PK_COLUMN. */
	public static final String IDTIPOINCENTIVO_PK_COLUMN = "IDTIPOINCENTIVO";

	/** The ANNO. */
	public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);

	/** The IDTIPOINCENTIVO. */
	public static final StringProperty<String> IDTIPOINCENTIVO = PropertyFactory.createString("idtipoincentivo", String.class);

	/** The IMPORTO. */
	public static final NumericProperty<BigDecimal> IMPORTO = PropertyFactory.createNumeric("importo", BigDecimal.class);

	/** The INCENTIVOMAXANNO. */
	public static final NumericProperty<BigDecimal> INCENTIVOMAXANNO = PropertyFactory.createNumeric("incentivomaxanno", BigDecimal.class);

	/** The INCENTIVOMAXMESE. */
	public static final NumericProperty<BigDecimal> INCENTIVOMAXMESE = PropertyFactory.createNumeric("incentivomaxmese", BigDecimal.class);

	/** The PERCENTUALE. */
	public static final NumericProperty<BigDecimal> PERCENTUALE = PropertyFactory.createNumeric("percentuale", BigDecimal.class);

	/** The TO_DR_TIPO_INCENTIVO. */
	public static final EntityProperty<DrTipoincentivo> TO_DR_TIPO_INCENTIVO = PropertyFactory.createEntity("toDrTipoIncentivo", DrTipoincentivo.class);

	/** The anno. */
	protected Integer anno;

	/** The idtipoincentivo. */
	protected String idtipoincentivo;

	/** The importo. */
	protected BigDecimal importo;

	/** The incentivomaxanno. */
	protected BigDecimal incentivomaxanno;

	/** The incentivomaxmese. */
	protected BigDecimal incentivomaxmese;

	/** The percentuale. */
	protected BigDecimal percentuale;

	/** The to dr tipo incentivo. */
	protected Object toDrTipoIncentivo;

	/**
	 * Sets the anno.
	 *
	 * @param anno the new anno
	 */
	public void setAnno(Integer anno) {
		// Cayenne is told the old and new value before the field changes so it can record the
		// change for commit; assigning the field alone would leave the edit unsaved.
		beforePropertyWrite("anno", this.anno, anno);
		this.anno = anno;
	}

	/**
	 * Gets the anno.
	 *
	 * @return the anno
	 */
	public Integer getAnno() {
		// Lets Cayenne fetch a hollow object's values before the field is returned, so the getter
		// never exposes an unloaded null.
		beforePropertyRead("anno");
		return this.anno;
	}

	/**
	 * Sets the idtipoincentivo.
	 *
	 * @param idtipoincentivo the new idtipoincentivo
	 */
	public void setIdtipoincentivo(String idtipoincentivo) {
		beforePropertyWrite("idtipoincentivo", this.idtipoincentivo, idtipoincentivo);
		this.idtipoincentivo = idtipoincentivo;
	}

	/**
	 * Gets the idtipoincentivo.
	 *
	 * @return the idtipoincentivo
	 */
	public String getIdtipoincentivo() {
		beforePropertyRead("idtipoincentivo");
		return this.idtipoincentivo;
	}

	/**
	 * Sets the importo.
	 *
	 * @param importo the new importo
	 */
	public void setImporto(BigDecimal importo) {
		beforePropertyWrite("importo", this.importo, importo);
		this.importo = importo;
	}

	/**
	 * Gets the importo.
	 *
	 * @return the importo
	 */
	public BigDecimal getImporto() {
		beforePropertyRead("importo");
		return this.importo;
	}

	/**
	 * Sets the incentivomaxanno.
	 *
	 * @param incentivomaxanno the new incentivomaxanno
	 */
	public void setIncentivomaxanno(BigDecimal incentivomaxanno) {
		beforePropertyWrite("incentivomaxanno", this.incentivomaxanno, incentivomaxanno);
		this.incentivomaxanno = incentivomaxanno;
	}

	/**
	 * Gets the incentivomaxanno.
	 *
	 * @return the incentivomaxanno
	 */
	public BigDecimal getIncentivomaxanno() {
		beforePropertyRead("incentivomaxanno");
		return this.incentivomaxanno;
	}

	/**
	 * Sets the incentivomaxmese.
	 *
	 * @param incentivomaxmese the new incentivomaxmese
	 */
	public void setIncentivomaxmese(BigDecimal incentivomaxmese) {
		beforePropertyWrite("incentivomaxmese", this.incentivomaxmese, incentivomaxmese);
		this.incentivomaxmese = incentivomaxmese;
	}

	/**
	 * Gets the incentivomaxmese.
	 *
	 * @return the incentivomaxmese
	 */
	public BigDecimal getIncentivomaxmese() {
		beforePropertyRead("incentivomaxmese");
		return this.incentivomaxmese;
	}

	/**
	 * Sets the percentuale.
	 *
	 * @param percentuale the new percentuale
	 */
	public void setPercentuale(BigDecimal percentuale) {
		beforePropertyWrite("percentuale", this.percentuale, percentuale);
		this.percentuale = percentuale;
	}

	/**
	 * Gets the percentuale.
	 *
	 * @return the percentuale
	 */
	public BigDecimal getPercentuale() {
		beforePropertyRead("percentuale");
		return this.percentuale;
	}

	/**
	 * Sets the to dr tipo incentivo.
	 *
	 * @param toDrTipoIncentivo the new to dr tipo incentivo
	 */
	public void setToDrTipoIncentivo(DrTipoincentivo toDrTipoIncentivo) {
		// The true flag asks Cayenne to keep the reverse side of the relationship in step, so the
		// related DrTipoincentivo sees this change without a second call.
		setToOneTarget("toDrTipoIncentivo", toDrTipoIncentivo, true);
	}

	/**
	 * Gets the to dr tipo incentivo.
	 *
	 * @return the to dr tipo incentivo
	 */
	public DrTipoincentivo getToDrTipoIncentivo() {
		// Reading through readProperty lets Cayenne resolve a fault into the related object on
		// first access; returning the raw field could hand back an unresolved placeholder.
		return (DrTipoincentivo) readProperty("toDrTipoIncentivo");
	}

	/* (non-Javadoc)
	 * @see org.apache.cayenne.BaseDataObject#readPropertyDirectly(java.lang.String)
	 */
	@Override
	public Object readPropertyDirectly(String propName) {
		// A null name is rejected up front because the string switch below would otherwise throw a
		// NullPointerException.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "anno":
				return this.anno;
			case "idtipoincentivo":
				return this.idtipoincentivo;
			case "importo":
				return this.importo;
			case "incentivomaxanno":
				return this.incentivomaxanno;
			case "incentivomaxmese":
				return this.incentivomaxmese;
			case "percentuale":
				return this.percentuale;
			case "toDrTipoIncentivo":
				return this.toDrTipoIncentivo;
			// Names not mapped here go to the base class, which covers runtime properties.
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	/* (non-Javadoc)
	 * @see org.apache.cayenne.BaseDataObject#writePropertyDirectly(java.lang.String, java.lang.Object)
	 */
	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
			case "anno":
				// Direct writes bypass change tracking and cast without checks, so a value of the
				// wrong type fails here with a ClassCastException.
				this.anno = (Integer)val;
				break;
			case "idtipoincentivo":
				this.idtipoincentivo = (String)val;
				break;
			case "importo":
				this.importo = (BigDecimal)val;
				break;
			case "incentivomaxanno":
				this.incentivomaxanno = (BigDecimal)val;
				break;
			case "incentivomaxmese":
				this.incentivomaxmese = (BigDecimal)val;
				break;
			case "percentuale":
				this.percentuale = (BigDecimal)val;
				break;
			case "toDrTipoIncentivo":
				this.toDrTipoIncentivo = val;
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
		// Delegates so Cayenne can decide how much object state travels with the stream.
		writeSerialized(out);
	}

	/*
	 * Java deserialization hook, delegating to Cayenne's state deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

	/* (non-Javadoc)
	 * @see org.apache.cayenne.BaseDataObject#writeState(java.io.ObjectOutputStream)
	 */
	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// The seven fields below must be read back in this exact order by readState; adding,
		// removing or reordering a field here without the same change there corrupts every field
		// that follows.
		super.writeState(out);
		out.writeObject(this.anno);
		out.writeObject(this.idtipoincentivo);
		out.writeObject(this.importo);
		out.writeObject(this.incentivomaxanno);
		out.writeObject(this.incentivomaxmese);
		out.writeObject(this.percentuale);
		out.writeObject(this.toDrTipoIncentivo);
	}

	/* (non-Javadoc)
	 * @see org.apache.cayenne.BaseDataObject#readState(java.io.ObjectInputStream)
	 */
	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Base state is restored first because writeState wrote it first; each cast matches the
		// type written at the same position, so a mismatch fails with a ClassCastException.
		super.readState(in);
		this.anno = (Integer)in.readObject();
		this.idtipoincentivo = (String)in.readObject();
		this.importo = (BigDecimal)in.readObject();
		this.incentivomaxanno = (BigDecimal)in.readObject();
		this.incentivomaxmese = (BigDecimal)in.readObject();
		this.percentuale = (BigDecimal)in.readObject();
		// Left as a plain Object because the relationship slot may hold a fault placeholder rather
		// than a loaded DrTipoincentivo, so no cast is applied on restore.
		this.toDrTipoIncentivo = in.readObject();
	}

}

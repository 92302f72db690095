/*
 * Persistent Cayenne object for one month's row that holds day counts, money amounts, an age limit
 * and a service date, plus a to-many link to FondofsMaggiorazione rows and a to-one link to a
 * Fondofs. Static property constants give typed names for building queries and expressions, while
 * the instance fields hold the loaded values. Public getters and setters route through Cayenne's
 * read and write hooks so that lazy loading and change tracking work. The framework itself uses
 * readPropertyDirectly and writePropertyDirectly to fill and snapshot the fields without those
 * hooks. writeState and readState serialize the same fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Fondofs;
import it.galrodor.paghe.logic.paghe.FondofsMaggiorazione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

/**
 * Modello Cayenne di un mese di Fondofs.
 */
public abstract class _FondofsMese extends BaseDataObject {

	/**
	 * Changing this value makes streams written by the current class unreadable, because Java
	 * serialization rejects a mismatched version ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Name of the primary key column. It is kept as a plain string so that code which works at the
	 * database level can refer to the key without a property object.
	 */
	public static final String IDDATORETRIBUTIVO_PK_COLUMN = "IDDATORETRIBUTIVO";

	/**
	 * Each constant pairs the attribute name used in the Cayenne mapping with its Java type, so
	 * queries such as COMPETENZEACCESSORIE.gt(BigDecimal.ZERO) are type-checked. The string must
	 * match both the mapping and the case labels in the direct read and write methods below.
	 */
	public static final NumericProperty<BigDecimal> COMPETENZEACCESSORIE = PropertyFactory.createNumeric("competenzeaccessorie", BigDecimal.class);
	public static final NumericProperty<BigDecimal> FIGCOMPETENZEACCESSORIE = PropertyFactory.createNumeric("figcompetenzeaccessorie", BigDecimal.class);
	public static final NumericProperty<Short> FIGGIORIUTILI = PropertyFactory.createNumeric("figgioriutili", Short.class);
	public static final NumericProperty<Short> FIGGIORNIRETRIBFS = PropertyFactory.createNumeric("figgiorniretribfs", Short.class);
	public static final NumericProperty<BigDecimal> FIGINDENNITAINTEGRSPEC = PropertyFactory.createNumeric("figindennitaintegrspec", BigDecimal.class);
	public static final NumericProperty<BigDecimal> FIGRETRIB177 = PropertyFactory.createNumeric("figretrib177", BigDecimal.class);
	public static final NumericProperty<BigDecimal> FIGTREDICESIMA = PropertyFactory.createNumeric("figtredicesima", BigDecimal.class);
	public static final NumericProperty<Short> GIORNIRETRIBUITIFS = PropertyFactory.createNumeric("giorniretribuitifs", Short.class);
	public static final NumericProperty<Short> GIORNIUTILI = PropertyFactory.createNumeric("giorniutili", Short.class);
	/**
	 * The key column is also mapped as an ordinary Integer attribute here, so it can be read,
	 * filtered and set like any other value.
	 */
	public static final NumericProperty<Integer> IDDATORETRIBUTIVO = PropertyFactory.createNumeric("iddatoretributivo", Integer.class);
	public static final NumericProperty<BigDecimal> INDENNITAINTEGRSPEC = PropertyFactory.createNumeric("indennitaintegrspec", BigDecimal.class);
	public static final NumericProperty<Short> LIMITIETA = PropertyFactory.createNumeric("limitieta", Short.class);
	/**
	 * A DateProperty rather than a NumericProperty, so date comparisons such as lt or between can
	 * be built on this field.
	 */
	public static final DateProperty<Date> LIMITISERVIZIO = PropertyFactory.createDate("limitiservizio", Date.class);
	public static final NumericProperty<BigDecimal> RETRIBULTIMOGIORNO177 = PropertyFactory.createNumeric("retribultimogiorno177", BigDecimal.class);
	public static final NumericProperty<BigDecimal> RETRIBULTIMOGIORNOBENEF336 = PropertyFactory.createNumeric("retribultimogiornobenef336", BigDecimal.class);
	public static final NumericProperty<BigDecimal> RETRIBULTIMOGIORNOINDENNINTEGRS = PropertyFactory.createNumeric("retribultimogiornoindennintegrs",
			BigDecimal.class);
	public static final NumericProperty<BigDecimal> RETRIBULTIMOGIORNOVENTIQ = PropertyFactory.createNumeric("retribultimogiornoventiq", BigDecimal.class);
	public static final NumericProperty<BigDecimal> RETRIBUZIONE177 = PropertyFactory.createNumeric("retribuzione177", BigDecimal.class);
	public static final NumericProperty<BigDecimal> TREDICESIMA = PropertyFactory.createNumeric("tredicesima", BigDecimal.class);
	/**
	 * Property for the to-many relationship. It can be used in expressions that reach into the
	 * related FondofsMaggiorazione rows, and its key matches the one passed to addToManyTarget
	 * below.
	 */
	public static final ListProperty<FondofsMaggiorazione> MAGGIORAZIONEFS_ARRAY = PropertyFactory.createList("maggiorazionefsArray",
			FondofsMaggiorazione.class);
	/**
	 * Property for the to-one relationship. The key must equal the string used by setToOneTarget
	 * and readProperty in the accessors.
	 */
	public static final EntityProperty<Fondofs> TO_FONDOFS = PropertyFactory.createEntity("toFondofs", Fondofs.class);

	/**
	 * Backing fields for mapped attributes. They are protected so subclasses can see them. Outside
	 * code should use the accessors, because writing a field directly skips change tracking and
	 * the change would not be committed.
	 */
	protected BigDecimal competenzeaccessorie;
	protected BigDecimal figcompetenzeaccessorie;
	protected Short figgioriutili;
	protected Short figgiorniretribfs;
	protected BigDecimal figindennitaintegrspec;
	protected BigDecimal figretrib177;
	protected BigDecimal figtredicesima;
	protected Short giorniretribuitifs;
	protected Short giorniutili;
	protected Integer iddatoretributivo;
	protected BigDecimal indennitaintegrspec;
	protected Short limitieta;
	protected Date limitiservizio;
	protected BigDecimal retribultimogiorno177;
	protected BigDecimal retribultimogiornobenef336;
	protected BigDecimal retribultimogiornoindennintegrs;
	protected BigDecimal retribultimogiornoventiq;
	protected BigDecimal retribuzione177;
	protected BigDecimal tredicesima;

	/**
	 * Relationship fields are typed Object because, until they are resolved, they can hold a
	 * Cayenne fault placeholder instead of the related object or list. Use the typed getters
	 * below, which resolve the fault before casting.
	 */
	protected Object maggiorazionefsArray;
	protected Object toFondofs;
	
	/**
	 * Every setter follows the same pattern: beforePropertyWrite first passes the old and new
	 * values to the ObjectContext, if one is attached, which records the change so a later commit
	 * writes it. Only then is the field assigned. Swapping the two lines would report the new
	 * value as the old one.
	 */
	public void setCompetenzeaccessorie(BigDecimal competenzeaccessorie) {
		beforePropertyWrite("competenzeaccessorie", this.competenzeaccessorie, competenzeaccessorie);
		this.competenzeaccessorie = competenzeaccessorie;
	}

	/**
	 * Every getter calls beforePropertyRead first, so an object that is still hollow, known only
	 * by its id, is loaded from the database before the field is returned. Without that call a
	 * hollow object would return null for every attribute.
	 */
	public BigDecimal getCompetenzeaccessorie() {
		beforePropertyRead("competenzeaccessorie");
		return this.competenzeaccessorie;
	}

	public void setFigcompetenzeaccessorie(BigDecimal figcompetenzeaccessorie) {
		beforePropertyWrite("figcompetenzeaccessorie", this.figcompetenzeaccessorie, figcompetenzeaccessorie);
		this.figcompetenzeaccessorie = figcompetenzeaccessorie;
	}

	public BigDecimal getFigcompetenzeaccessorie() {
		beforePropertyRead("figcompetenzeaccessorie");
		return this.figcompetenzeaccessorie;
	}

	public void setFiggioriutili(Short figgioriutili) {
		beforePropertyWrite("figgioriutili", this.figgioriutili, figgioriutili);
		this.figgioriutili = figgioriutili;
	}

	public Short getFiggioriutili() {
		beforePropertyRead("figgioriutili");
		return this.figgioriutili;
	}

	public void setFiggiorniretribfs(Short figgiorniretribfs) {
		beforePropertyWrite("figgiorniretribfs", this.figgiorniretribfs, figgiorniretribfs);
		this.figgiorniretribfs = figgiorniretribfs;
	}

	public Short getFiggiorniretribfs() {
		beforePropertyRead("figgiorniretribfs");
		return this.figgiorniretribfs;
	}

	public void setFigindennitaintegrspec(BigDecimal figindennitaintegrspec) {
		beforePropertyWrite("figindennitaintegrspec", this.figindennitaintegrspec, figindennitaintegrspec);
		this.figindennitaintegrspec = figindennitaintegrspec;
	}

	public BigDecimal getFigindennitaintegrspec() {
		beforePropertyRead("figindennitaintegrspec");
		return this.figindennitaintegrspec;
	}

	public void setFigretrib177(BigDecimal figretrib177) {
		beforePropertyWrite("figretrib177", this.figretrib177, figretrib177);
		this.figretrib177 = figretrib177;
	}

	public BigDecimal getFigretrib177() {
		beforePropertyRead("figretrib177");
		return this.figretrib177;
	}

	public void setFigtredicesima(BigDecimal figtredicesima) {
		beforePropertyWrite("figtredicesima", this.figtredicesima, figtredicesima);
		this.figtredicesima = figtredicesima;
	}

	public BigDecimal getFigtredicesima() {
		beforePropertyRead("figtredicesima");
		return this.figtredicesima;
	}

	public void setGiorniretribuitifs(Short giorniretribuitifs) {
		beforePropertyWrite("giorniretribuitifs", this.giorniretribuitifs, giorniretribuitifs);
		this.giorniretribuitifs = giorniretribuitifs;
	}

	public Short getGiorniretribuitifs() {
		beforePropertyRead("giorniretribuitifs");
		return this.giorniretribuitifs;
	}

	public void setGiorniutili(Short giorniutili) {
		beforePropertyWrite("giorniutili", this.giorniutili, giorniutili);
		this.giorniutili = giorniutili;
	}

	public Short getGiorniutili() {
		beforePropertyRead("giorniutili");
		return this.giorniutili;
	}

	/**
	 * Setting the key attribute changes it like any other value and is tracked for commit. The
	 * call does not check whether the key is already in use.
	 */
	public void setIddatoretributivo(Integer iddatoretributivo) {
		beforePropertyWrite("iddatoretributivo", this.iddatoretributivo, iddatoretributivo);
		this.iddatoretributivo = iddatoretributivo;
	}

	public Integer getIddatoretributivo() {
		beforePropertyRead("iddatoretributivo");
		return this.iddatoretributivo;
	}

	public void setIndennitaintegrspec(BigDecimal indennitaintegrspec) {
		beforePropertyWrite("indennitaintegrspec", this.indennitaintegrspec, indennitaintegrspec);
		this.indennitaintegrspec = indennitaintegrspec;
	}

	public BigDecimal getIndennitaintegrspec() {
		beforePropertyRead("indennitaintegrspec");
		return this.indennitaintegrspec;
	}

	public void setLimitieta(Short limitieta) {
		beforePropertyWrite("limitieta", this.limitieta, limitieta);
		this.limitieta = limitieta;
	}

	public Short getLimitieta() {
		beforePropertyRead("limitieta");
		return this.limitieta;
	}

	public void setLimitiservizio(Date limitiservizio) {
		beforePropertyWrite("limitiservizio", this.limitiservizio, limitiservizio);
		this.limitiservizio = limitiservizio;
	}

	public Date getLimitiservizio() {
		beforePropertyRead("limitiservizio");
		return this.limitiservizio;
	}

	public void setRetribultimogiorno177(BigDecimal retribultimogiorno177) {
		beforePropertyWrite("retribultimogiorno177", this.retribultimogiorno177, retribultimogiorno177);
		this.retribultimogiorno177 = retribultimogiorno177;
	}

	public BigDecimal getRetribultimogiorno177() {
		beforePropertyRead("retribultimogiorno177");
		return this.retribultimogiorno177;
	}

	public void setRetribultimogiornobenef336(BigDecimal retribultimogiornobenef336) {
		beforePropertyWrite("retribultimogiornobenef336", this.retribultimogiornobenef336, retribultimogiornobenef336);
		this.retribultimogiornobenef336 = retribultimogiornobenef336;
	}

	public BigDecimal getRetribultimogiornobenef336() {
		beforePropertyRead("retribultimogiornobenef336");
		return this.retribultimogiornobenef336;
	}

	public void setRetribultimogiornoindennintegrs(BigDecimal retribultimogiornoindennintegrs) {
		beforePropertyWrite("retribultimogiornoindennintegrs", this.retribultimogiornoindennintegrs, retribultimogiornoindennintegrs);
		this.retribultimogiornoindennintegrs = retribultimogiornoindennintegrs;
	}

	public BigDecimal getRetribultimogiornoindennintegrs() {
		beforePropertyRead("retribultimogiornoindennintegrs");
		return this.retribultimogiornoindennintegrs;
	}

	public void setRetribultimogiornoventiq(BigDecimal retribultimogiornoventiq) {
		beforePropertyWrite("retribultimogiornoventiq", this.retribultimogiornoventiq, retribultimogiornoventiq);
		this.retribultimogiornoventiq = retribultimogiornoventiq;
	}

	public BigDecimal getRetribultimogiornoventiq() {
		beforePropertyRead("retribultimogiornoventiq");
		return this.retribultimogiornoventiq;
	}

	public void setRetribuzione177(BigDecimal retribuzione177) {
		beforePropertyWrite("retribuzione177", this.retribuzione177, retribuzione177);
		this.retribuzione177 = retribuzione177;
	}

	public BigDecimal getRetribuzione177() {
		beforePropertyRead("retribuzione177");
		return this.retribuzione177;
	}

	public void setTredicesima(BigDecimal tredicesima) {
		beforePropertyWrite("tredicesima", this.tredicesima, tredicesima);
		this.tredicesima = tredicesima;
	}

	public BigDecimal getTredicesima() {
		beforePropertyRead("tredicesima");
		return this.tredicesima;
	}

	/**
	 * The true flag also sets the reverse relationship on obj, so obj's side points back to this
	 * object without a second call.
	 */
	public void addToMaggiorazionefsArray(FondofsMaggiorazione obj) {
		addToManyTarget("maggiorazionefsArray", obj, true);
	}

	/**
	 * The true flag also clears the reverse side on obj, keeping both ends of the relationship
	 * consistent in memory.
	 */
	public void removeFromMaggiorazionefsArray(FondofsMaggiorazione obj) {
		removeToManyTarget("maggiorazionefsArray", obj, true);
	}

	/**
	 * readProperty resolves a fault before returning, so the result is a List rather than the raw
	 * field value. The unchecked cast relies on the mapping pointing this relationship at
	 * FondofsMaggiorazione.
	 */
	@SuppressWarnings("unchecked")
	public List<FondofsMaggiorazione> getMaggiorazionefsArray() {
		return (List<FondofsMaggiorazione>) readProperty("maggiorazionefsArray");
	}

	/**
	 * setToOneTarget with true updates the reverse to-many list on the given Fondofs, and on any
	 * previous target, and records the change. Passing null detaches this object from its current
	 * Fondofs.
	 */
	public void setToFondofs(Fondofs toFondofs) {
		setToOneTarget("toFondofs", toFondofs, true);
	}

	/**
	 * The cast works because readProperty resolves any fault stored in the field. It may return
	 * null when no Fondofs is linked.
	 */
	public Fondofs getToFondofs() {
		return (Fondofs) readProperty("toFondofs");
	}

	/**
	 * Returns the raw field without calling the read hook. Cayenne uses it internally to snapshot
	 * and compare values, so a relationship may come back as an unresolved fault.
	 */
	@Override
	public Object readPropertyDirectly(String propName) {
		// A null name is rejected at once, because a switch on a null String would throw a
		// NullPointerException instead.
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		// Each case label must match the string in the property constants and accessors. A
		// misspelled label drops through to the superclass and silently misses the field.
		switch (propName) {
			case "competenzeaccessorie":
				return this.competenzeaccessorie;
			case "figcompetenzeaccessorie":
				return this.figcompetenzeaccessorie;
			case "figgioriutili":
				return this.figgioriutili;
			case "figgiorniretribfs":
				return this.figgiorniretribfs;
			case "figindennitaintegrspec":
				return this.figindennitaintegrspec;
			case "figretrib177":
				return this.figretrib177;
			case "figtredicesima":
				return this.figtredicesima;
			case "giorniretribuitifs":
				return this.giorniretribuitifs;
			case "giorniutili":
				return this.giorniutili;
			case "iddatoretributivo":
				return this.iddatoretributivo;
			case "indennitaintegrspec":
				return this.indennitaintegrspec;
			case "limitieta":
				return this.limitieta;
			case "limitiservizio":
				return this.limitiservizio;
			case "retribultimogiorno177":
				return this.retribultimogiorno177;
			case "retribultimogiornobenef336":
				return this.retribultimogiornobenef336;
			case "retribultimogiornoindennintegrs":
				return this.retribultimogiornoindennintegrs;
			case "retribultimogiornoventiq":
				return this.retribultimogiornoventiq;
			case "retribuzione177":
				return this.retribuzione177;
			case "tredicesima":
				return this.tredicesima;
			case "maggiorazionefsArray":
				return this.maggiorazionefsArray;
			case "toFondofs":
				return this.toFondofs;
			// Names not mapped here are handed to BaseDataObject, which keeps its own storage for
			// any other properties.
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	/**
	 * Assigns a field without calling the write hook, so nothing is recorded as changed. Cayenne
	 * uses this when it fills an object from a fetched row or rolls back changes.
	 */
	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		// Each cast needs the exact wrapper type. For example, passing Integer.valueOf(5) for
		// "giorniutili" throws a ClassCastException because the field is a Short. A null value
		// passes any cast and clears the field.
		switch (propName) {
			case "competenzeaccessorie":
				this.competenzeaccessorie = (BigDecimal) val;
				break;
			case "figcompetenzeaccessorie":
				this.figcompetenzeaccessorie = (BigDecimal) val;
				break;
			case "figgioriutili":
				this.figgioriutili = (Short) val;
				break;
			case "figgiorniretribfs":
				this.figgiorniretribfs = (Short) val;
				break;
			case "figindennitaintegrspec":
				this.figindennitaintegrspec = (BigDecimal) val;
				break;
			case "figretrib177":
				this.figretrib177 = (BigDecimal) val;
				break;
			case "figtredicesima":
				this.figtredicesima = (BigDecimal) val;
				break;
			case "giorniretribuitifs":
				this.giorniretribuitifs = (Short) val;
				break;
			case "giorniutili":
				this.giorniutili = (Short) val;
				break;
			case "iddatoretributivo":
				this.iddatoretributivo = (Integer) val;
				break;
			case "indennitaintegrspec":
				this.indennitaintegrspec = (BigDecimal) val;
				break;
			case "limitieta":
				this.limitieta = (Short) val;
				break;
			case "limitiservizio":
				this.limitiservizio = (Date) val;
				break;
			case "retribultimogiorno177":
				this.retribultimogiorno177 = (BigDecimal) val;
				break;
			case "retribultimogiornobenef336":
				this.retribultimogiornobenef336 = (BigDecimal) val;
				break;
			case "retribultimogiornoindennintegrs":
				this.retribultimogiornoindennintegrs = (BigDecimal) val;
				break;
			case "retribultimogiornoventiq":
				this.retribultimogiornoventiq = (BigDecimal) val;
				break;
			case "retribuzione177":
				this.retribuzione177 = (BigDecimal) val;
				break;
			case "tredicesima":
				this.tredicesima = (BigDecimal) val;
				break;
			// Relationship values are stored uncast, because the framework may write a fault here
			// instead of the resolved list or object.
			case "maggiorazionefsArray":
				this.maggiorazionefsArray = val;
				break;
			case "toFondofs":
				this.toFondofs = val;
				break;
			// Unknown names go to the superclass. This mirrors the default branch of
			// readPropertyDirectly, so both methods see the same set of properties.
			default:
				super.writePropertyDirectly(propName, val);
		}
	}

	/**
	 * Java serialization calls this private hook. writeSerialized writes the persistence state
	 * kept by BaseDataObject and then calls writeState below.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		writeSerialized(out);
	}

	/**
	 * Counterpart of writeObject. readSerialized restores the base state and then calls readState,
	 * which must read what writeState wrote, in the same order.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

	/**
	 * The superclass state comes first and the fields follow in a fixed order. readState depends
	 * on that order, so any field added, removed or moved here must be changed the same way there.
	 */
	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		super.writeState(out);
		out.writeObject(this.competenzeaccessorie);
		out.writeObject(this.figcompetenzeaccessorie);
		out.writeObject(this.figgioriutili);
		out.writeObject(this.figgiorniretribfs);
		out.writeObject(this.figindennitaintegrspec);
		out.writeObject(this.figretrib177);
		out.writeObject(this.figtredicesima);
		out.writeObject(this.giorniretribuitifs);
		out.writeObject(this.giorniutili);
		out.writeObject(this.iddatoretributivo);
		out.writeObject(this.indennitaintegrspec);
		out.writeObject(this.limitieta);
		out.writeObject(this.limitiservizio);
		out.writeObject(this.retribultimogiorno177);
		out.writeObject(this.retribultimogiornobenef336);
		out.writeObject(this.retribultimogiornoindennintegrs);
		out.writeObject(this.retribultimogiornoventiq);
		out.writeObject(this.retribuzione177);
		out.writeObject(this.tredicesima);
		// Relationship fields are written as stored, so a fault or a loaded list or object goes
		// into the stream, and every object it reaches must itself be serializable.
		out.writeObject(this.maggiorazionefsArray);
		out.writeObject(this.toFondofs);
	}

	/**
	 * Reads back exactly the sequence written by writeState. Each readObject is cast to the type
	 * of its field, so a mismatch in order shows up as a ClassCastException or as values landing
	 * in the wrong field.
	 */
	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The superclass state must be read first, because writeState wrote it before any field of
		// this class.
		super.readState(in);
		this.competenzeaccessorie = (BigDecimal) in.readObject();
		this.figcompetenzeaccessorie = (BigDecimal) in.readObject();
		this.figgioriutili = (Short) in.readObject();
		this.figgiorniretribfs = (Short) in.readObject();
		this.figindennitaintegrspec = (BigDecimal) in.readObject();
		this.figretrib177 = (BigDecimal) in.readObject();
		this.figtredicesima = (BigDecimal) in.readObject();
		this.giorniretribuitifs = (Short) in.readObject();
		this.giorniutili = (Short) in.readObject();
		this.iddatoretributivo = (Integer) in.readObject();
		this.indennitaintegrspec = (BigDecimal) in.readObject();
		this.limitieta = (Short) in.readObject();
		this.limitiservizio = (Date) in.readObject();
		this.retribultimogiorno177 = (BigDecimal) in.readObject();
		this.retribultimogiornobenef336 = (BigDecimal) in.readObject();
		this.retribultimogiornoindennintegrs = (BigDecimal) in.readObject();
		this.retribultimogiornoventiq = (BigDecimal) in.readObject();
		this.retribuzione177 = (BigDecimal) in.readObject();
		this.tredicesima = (BigDecimal) in.readObject();
		// Relationships come back as the raw objects that were written, uncast, just as
		// writePropertyDirectly stores them.
		this.maggiorazionefsArray = in.readObject();
		this.toFondofs = in.readObject();
	}

}

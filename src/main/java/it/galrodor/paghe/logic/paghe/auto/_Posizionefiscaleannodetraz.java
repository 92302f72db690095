/*
 * Represents one persistent Apache Cayenne record of amounts, counts, flags, a note and
 * last-change data, whose primary key is made of the ANNORIFERIMENTO and IDLAVORATORE columns. The
 * static property constants name each attribute for building typed query expressions. Each getter
 * and setter calls Cayenne's read or write hook before it touches its field, so the framework can
 * resolve a hollow object or record the change first. readPropertyDirectly and
 * writePropertyDirectly give the framework raw access to the same fields by name, bypassing those
 * hooks. writeState and readState carry the fields through Java serialization in one fixed order
 * that both methods must share.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * Abstract, so it is never instantiated directly: a concrete subclass supplies the instances and
 * any extra behaviour, while this class keeps only the field storage and the framework plumbing
 * for them.
 */
public abstract class _Posizionefiscaleannodetraz extends BaseDataObject {

	/**
	 * Fixed at 1, so Java serialization accepts streams written before the field list changed.
	 * readState then reads the fields positionally, so a change in the field list still breaks
	 * older streams there.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Column names of the two-part primary key. Both key columns are also mapped as ordinary
	 * attributes, annoriferimento and idlavoratore, so a record's key values can be read through
	 * the getters as well as through its object id.
	 */
	public static final String ANNORIFERIMENTO_PK_COLUMN = "ANNORIFERIMENTO";
	public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

	/**
	 * Each constant's string must match, letter for letter, the name passed to the hooks in the
	 * accessor below and the case label in both direct-access switches. A mismatch between them
	 * would let a query reference an attribute that the object reads or writes under a different
	 * name.
	 */
	public static final NumericProperty<Short> ALTROFAMILIARE = PropertyFactory.createNumeric("altrofamiliare", Short.class);
	public static final NumericProperty<Integer> ANNORIFERIMENTO = PropertyFactory.createNumeric("annoriferimento", Integer.class);
	public static final NumericProperty<Short> CONIUGE = PropertyFactory.createNumeric("coniuge", Short.class);
	public static final NumericProperty<BigDecimal> DETRAZALTRE = PropertyFactory.createNumeric("detrazaltre", BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZALTRIFAMILIARI = PropertyFactory.createNumeric("detrazaltrifamiliari", BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZCONIUGE = PropertyFactory.createNumeric("detrazconiuge", BigDecimal.class);
	public static final NumericProperty<Short> DETRAZCONIUGEALFIGLIO = PropertyFactory.createNumeric("detrazconiugealfiglio", Short.class);
	public static final NumericProperty<BigDecimal> DETRAZFAMIGLIANUMEROSA = PropertyFactory.createNumeric("detrazfamiglianumerosa", BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZFIGLI = PropertyFactory.createNumeric("detrazfigli", BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZONERI = PropertyFactory.createNumeric("detrazoneri", BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZREDDITOALTRO = PropertyFactory.createNumeric("detrazredditoaltro", BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZREDDITOLAVORO = PropertyFactory.createNumeric("detrazredditolavoro", BigDecimal.class);
	public static final NumericProperty<BigDecimal> DETRAZULTERIORE = PropertyFactory.createNumeric("detrazulteriore", BigDecimal.class);
	public static final NumericProperty<Short> FIGLIDISABILIMAGGIORI3ANNI = PropertyFactory.createNumeric("figlidisabilimaggiori3anni", Short.class);
	public static final NumericProperty<Short> FIGLIDISABILIMINORI3ANNI = PropertyFactory.createNumeric("figlidisabiliminori3anni", Short.class);
	public static final NumericProperty<Short> FIGLIMAGGIORI3ANNI = PropertyFactory.createNumeric("figlimaggiori3anni", Short.class);
	public static final NumericProperty<Short> FIGLIMINORI3ANNI = PropertyFactory.createNumeric("figliminori3anni", Short.class);
	public static final NumericProperty<Short> GGLAVORO = PropertyFactory.createNumeric("gglavoro", Short.class);
	public static final NumericProperty<Short> GGPENSIONE = PropertyFactory.createNumeric("ggpensione", Short.class);
	public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
	public static final NumericProperty<Short> NORECALC = PropertyFactory.createNumeric("norecalc", Short.class);
	/**
	 * The only two text attributes are note and ultimamodificauser, which is why they use
	 * StringProperty rather than NumericProperty and can take string-matching expressions in
	 * queries.
	 */
	public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
	public static final NumericProperty<Short> OPZIONE = PropertyFactory.createNumeric("opzione", Short.class);
	public static final NumericProperty<BigDecimal> RIPARTIZALTROFAMILIARE = PropertyFactory.createNumeric("ripartizaltrofamiliare", BigDecimal.class);
	public static final NumericProperty<BigDecimal> RIPARTIZFIGLI = PropertyFactory.createNumeric("ripartizfigli", BigDecimal.class);
	public static final NumericProperty<BigDecimal> RIPARTIZFIGLIDISABILI = PropertyFactory.createNumeric("ripartizfiglidisabili", BigDecimal.class);
	/**
	 * The single date attribute. DateProperty allows date comparisons in query expressions built
	 * from this constant.
	 */
	public static final DateProperty<Date> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", Date.class);
	public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);

	/**
	 * Boxed types are used throughout, so every attribute can hold null. A numeric field therefore
	 * has no implicit zero, and callers that unbox a getter's result must handle null first.
	 */
	protected Short altrofamiliare;
	protected Integer annoriferimento;
	protected Short coniuge;
	protected BigDecimal detrazaltre;
	protected BigDecimal detrazaltrifamiliari;
	protected BigDecimal detrazconiuge;
	protected Short detrazconiugealfiglio;
	protected BigDecimal detrazfamiglianumerosa;
	protected BigDecimal detrazfigli;
	protected BigDecimal detrazoneri;
	protected BigDecimal detrazredditoaltro;
	protected BigDecimal detrazredditolavoro;
	protected BigDecimal detrazulteriore;
	protected Short figlidisabilimaggiori3anni;
	protected Short figlidisabiliminori3anni;
	protected Short figlimaggiori3anni;
	protected Short figliminori3anni;
	protected Short gglavoro;
	protected Short ggpensione;
	protected Integer idlavoratore;
	protected Short norecalc;
	protected String note;
	protected Short opzione;
	protected BigDecimal ripartizaltrofamiliare;
	protected BigDecimal ripartizfigli;
	protected BigDecimal ripartizfiglidisabili;
	protected Date ultimamodifica;
	protected String ultimamodificauser;

	/**
	 * The setters all share one shape: the hook receives the property name, the current value and
	 * the new value, and only then is the field assigned.
	 */
	public void setAltrofamiliare(Short altrofamiliare) {
		// The call must come before the assignment, because the old value is read from the field
		// here. If the two lines were swapped, the hook would see the new value as both old and
		// new. Example: coniuge is null and setConiuge((short) 1) is called. The hook gets
		// ("coniuge", null, 1), and afterwards the field holds 1.
		beforePropertyWrite("altrofamiliare", this.altrofamiliare, altrofamiliare);
		this.altrofamiliare = altrofamiliare;
	}

	/**
	 * The getters all share one shape: the read hook is called with the property name and then the
	 * field is returned as it is.
	 */
	public Short getAltrofamiliare() {
		// Called before the return, so a hollow object whose fields are not yet loaded can be
		// filled in by the framework first. Returning the field directly would give null for a
		// record that has a stored value.
		beforePropertyRead("altrofamiliare");
		return this.altrofamiliare;
	}

	/**
	 * annoriferimento is one of the two primary-key columns, yet it has an ordinary setter.
	 * Changing it goes through the same write hook as any other attribute, with no extra check in
	 * this class.
	 */
	public void setAnnoriferimento(Integer annoriferimento) {
		beforePropertyWrite("annoriferimento", this.annoriferimento, annoriferimento);
		this.annoriferimento = annoriferimento;
	}

	public Integer getAnnoriferimento() {
		beforePropertyRead("annoriferimento");
		return this.annoriferimento;
	}

	public void setConiuge(Short coniuge) {
		beforePropertyWrite("coniuge", this.coniuge, coniuge);
		this.coniuge = coniuge;
	}

	public Short getConiuge() {
		beforePropertyRead("coniuge");
		return this.coniuge;
	}

	public void setDetrazaltre(BigDecimal detrazaltre) {
		beforePropertyWrite("detrazaltre", this.detrazaltre, detrazaltre);
		this.detrazaltre = detrazaltre;
	}

	public BigDecimal getDetrazaltre() {
		beforePropertyRead("detrazaltre");
		return this.detrazaltre;
	}

	public void setDetrazaltrifamiliari(BigDecimal detrazaltrifamiliari) {
		beforePropertyWrite("detrazaltrifamiliari", this.detrazaltrifamiliari, detrazaltrifamiliari);
		this.detrazaltrifamiliari = detrazaltrifamiliari;
	}

	public BigDecimal getDetrazaltrifamiliari() {
		beforePropertyRead("detrazaltrifamiliari");
		return this.detrazaltrifamiliari;
	}

	public void setDetrazconiuge(BigDecimal detrazconiuge) {
		beforePropertyWrite("detrazconiuge", this.detrazconiuge, detrazconiuge);
		this.detrazconiuge = detrazconiuge;
	}

	public BigDecimal getDetrazconiuge() {
		beforePropertyRead("detrazconiuge");
		return this.detrazconiuge;
	}

	public void setDetrazconiugealfiglio(Short detrazconiugealfiglio) {
		beforePropertyWrite("detrazconiugealfiglio", this.detrazconiugealfiglio, detrazconiugealfiglio);
		this.detrazconiugealfiglio = detrazconiugealfiglio;
	}

	public Short getDetrazconiugealfiglio() {
		beforePropertyRead("detrazconiugealfiglio");
		return this.detrazconiugealfiglio;
	}

	public void setDetrazfamiglianumerosa(BigDecimal detrazfamiglianumerosa) {
		beforePropertyWrite("detrazfamiglianumerosa", this.detrazfamiglianumerosa, detrazfamiglianumerosa);
		this.detrazfamiglianumerosa = detrazfamiglianumerosa;
	}

	public BigDecimal getDetrazfamiglianumerosa() {
		beforePropertyRead("detrazfamiglianumerosa");
		return this.detrazfamiglianumerosa;
	}

	public void setDetrazfigli(BigDecimal detrazfigli) {
		beforePropertyWrite("detrazfigli", this.detrazfigli, detrazfigli);
		this.detrazfigli = detrazfigli;
	}

	public BigDecimal getDetrazfigli() {
		beforePropertyRead("detrazfigli");
		return this.detrazfigli;
	}

	public void setDetrazoneri(BigDecimal detrazoneri) {
		beforePropertyWrite("detrazoneri", this.detrazoneri, detrazoneri);
		this.detrazoneri = detrazoneri;
	}

	public BigDecimal getDetrazoneri() {
		beforePropertyRead("detrazoneri");
		return this.detrazoneri;
	}

	public void setDetrazredditoaltro(BigDecimal detrazredditoaltro) {
		beforePropertyWrite("detrazredditoaltro", this.detrazredditoaltro, detrazredditoaltro);
		this.detrazredditoaltro = detrazredditoaltro;
	}

	public BigDecimal getDetrazredditoaltro() {
		beforePropertyRead("detrazredditoaltro");
		return this.detrazredditoaltro;
	}

	public void setDetrazredditolavoro(BigDecimal detrazredditolavoro) {
		beforePropertyWrite("detrazredditolavoro", this.detrazredditolavoro, detrazredditolavoro);
		this.detrazredditolavoro = detrazredditolavoro;
	}

	public BigDecimal getDetrazredditolavoro() {
		beforePropertyRead("detrazredditolavoro");
		return this.detrazredditolavoro;
	}

	public void setDetrazulteriore(BigDecimal detrazulteriore) {
		beforePropertyWrite("detrazulteriore", this.detrazulteriore, detrazulteriore);
		this.detrazulteriore = detrazulteriore;
	}

	public BigDecimal getDetrazulteriore() {
		beforePropertyRead("detrazulteriore");
		return this.detrazulteriore;
	}

	public void setFiglidisabilimaggiori3anni(Short figlidisabilimaggiori3anni) {
		beforePropertyWrite("figlidisabilimaggiori3anni", this.figlidisabilimaggiori3anni, figlidisabilimaggiori3anni);
		this.figlidisabilimaggiori3anni = figlidisabilimaggiori3anni;
	}

	public Short getFiglidisabilimaggiori3anni() {
		beforePropertyRead("figlidisabilimaggiori3anni");
		return this.figlidisabilimaggiori3anni;
	}

	public void setFiglidisabiliminori3anni(Short figlidisabiliminori3anni) {
		beforePropertyWrite("figlidisabiliminori3anni", this.figlidisabiliminori3anni, figlidisabiliminori3anni);
		this.figlidisabiliminori3anni = figlidisabiliminori3anni;
	}

	public Short getFiglidisabiliminori3anni() {
		beforePropertyRead("figlidisabiliminori3anni");
		return this.figlidisabiliminori3anni;
	}

	public void setFiglimaggiori3anni(Short figlimaggiori3anni) {
		beforePropertyWrite("figlimaggiori3anni", this.figlimaggiori3anni, figlimaggiori3anni);
		this.figlimaggiori3anni = figlimaggiori3anni;
	}

	public Short getFiglimaggiori3anni() {
		beforePropertyRead("figlimaggiori3anni");
		return this.figlimaggiori3anni;
	}

	public void setFigliminori3anni(Short figliminori3anni) {
		beforePropertyWrite("figliminori3anni", this.figliminori3anni, figliminori3anni);
		this.figliminori3anni = figliminori3anni;
	}

	public Short getFigliminori3anni() {
		beforePropertyRead("figliminori3anni");
		return this.figliminori3anni;
	}

	public void setGglavoro(Short gglavoro) {
		beforePropertyWrite("gglavoro", this.gglavoro, gglavoro);
		this.gglavoro = gglavoro;
	}

	public Short getGglavoro() {
		beforePropertyRead("gglavoro");
		return this.gglavoro;
	}

	public void setGgpensione(Short ggpensione) {
		beforePropertyWrite("ggpensione", this.ggpensione, ggpensione);
		this.ggpensione = ggpensione;
	}

	public Short getGgpensione() {
		beforePropertyRead("ggpensione");
		return this.ggpensione;
	}

	/**
	 * idlavoratore is the other primary-key column and, like annoriferimento, is set through the
	 * normal write hook with no validation here.
	 */
	public void setIdlavoratore(Integer idlavoratore) {
		beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
		this.idlavoratore = idlavoratore;
	}

	public Integer getIdlavoratore() {
		beforePropertyRead("idlavoratore");
		return this.idlavoratore;
	}

	public void setNorecalc(Short norecalc) {
		beforePropertyWrite("norecalc", this.norecalc, norecalc);
		this.norecalc = norecalc;
	}

	public Short getNorecalc() {
		beforePropertyRead("norecalc");
		return this.norecalc;
	}

	public void setNote(String note) {
		beforePropertyWrite("note", this.note, note);
		this.note = note;
	}

	public String getNote() {
		beforePropertyRead("note");
		return this.note;
	}

	public void setOpzione(Short opzione) {
		beforePropertyWrite("opzione", this.opzione, opzione);
		this.opzione = opzione;
	}

	public Short getOpzione() {
		beforePropertyRead("opzione");
		return this.opzione;
	}

	public void setRipartizaltrofamiliare(BigDecimal ripartizaltrofamiliare) {
		beforePropertyWrite("ripartizaltrofamiliare", this.ripartizaltrofamiliare, ripartizaltrofamiliare);
		this.ripartizaltrofamiliare = ripartizaltrofamiliare;
	}

	public BigDecimal getRipartizaltrofamiliare() {
		beforePropertyRead("ripartizaltrofamiliare");
		return this.ripartizaltrofamiliare;
	}

	public void setRipartizfigli(BigDecimal ripartizfigli) {
		beforePropertyWrite("ripartizfigli", this.ripartizfigli, ripartizfigli);
		this.ripartizfigli = ripartizfigli;
	}

	public BigDecimal getRipartizfigli() {
		beforePropertyRead("ripartizfigli");
		return this.ripartizfigli;
	}

	public void setRipartizfiglidisabili(BigDecimal ripartizfiglidisabili) {
		beforePropertyWrite("ripartizfiglidisabili", this.ripartizfiglidisabili, ripartizfiglidisabili);
		this.ripartizfiglidisabili = ripartizfiglidisabili;
	}

	public BigDecimal getRipartizfiglidisabili() {
		beforePropertyRead("ripartizfiglidisabili");
		return this.ripartizfiglidisabili;
	}

	/**
	 * The setter stores the Date reference it receives. Later changes to that same Date instance
	 * made by the caller would therefore bypass the write hook.
	 */
	public void setUltimamodifica(Date ultimamodifica) {
		beforePropertyWrite("ultimamodifica", this.ultimamodifica, ultimamodifica);
		this.ultimamodifica = ultimamodifica;
	}

	public Date getUltimamodifica() {
		beforePropertyRead("ultimamodifica");
		return this.ultimamodifica;
	}

	public void setUltimamodificauser(String ultimamodificauser) {
		beforePropertyWrite("ultimamodificauser", this.ultimamodificauser, ultimamodificauser);
		this.ultimamodificauser = ultimamodificauser;
	}

	public String getUltimamodificauser() {
		beforePropertyRead("ultimamodificauser");
		return this.ultimamodificauser;
	}

	/**
	 * Raw by-name read used by the framework itself, for example when taking snapshots or
	 * comparing state. Unlike the getters it never calls beforePropertyRead, so on a hollow object
	 * it returns whatever the field currently holds, possibly null.
	 */
	@Override
	public Object readPropertyDirectly(String propName) {
		// A null name is rejected with IllegalArgumentException before the switch, because
		// switching on a null String would otherwise fail with a NullPointerException.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		// Each case label must equal the string used in the matching property constant and
		// accessor. A label typed differently sends that name to the default branch instead of the
		// field.
		switch(propName) {
			case "altrofamiliare":
				return this.altrofamiliare;
			case "annoriferimento":
				return this.annoriferimento;
			case "coniuge":
				return this.coniuge;
			case "detrazaltre":
				return this.detrazaltre;
			case "detrazaltrifamiliari":
				return this.detrazaltrifamiliari;
			case "detrazconiuge":
				return this.detrazconiuge;
			case "detrazconiugealfiglio":
				return this.detrazconiugealfiglio;
			case "detrazfamiglianumerosa":
				return this.detrazfamiglianumerosa;
			case "detrazfigli":
				return this.detrazfigli;
			case "detrazoneri":
				return this.detrazoneri;
			case "detrazredditoaltro":
				return this.detrazredditoaltro;
			case "detrazredditolavoro":
				return this.detrazredditolavoro;
			case "detrazulteriore":
				return this.detrazulteriore;
			case "figlidisabilimaggiori3anni":
				return this.figlidisabilimaggiori3anni;
			case "figlidisabiliminori3anni":
				return this.figlidisabiliminori3anni;
			case "figlimaggiori3anni":
				return this.figlimaggiori3anni;
			case "figliminori3anni":
				return this.figliminori3anni;
			case "gglavoro":
				return this.gglavoro;
			case "ggpensione":
				return this.ggpensione;
			case "idlavoratore":
				return this.idlavoratore;
			case "norecalc":
				return this.norecalc;
			case "note":
				return this.note;
			case "opzione":
				return this.opzione;
			case "ripartizaltrofamiliare":
				return this.ripartizaltrofamiliare;
			case "ripartizfigli":
				return this.ripartizfigli;
			case "ripartizfiglidisabili":
				return this.ripartizfiglidisabili;
			case "ultimamodifica":
				return this.ultimamodifica;
			case "ultimamodificauser":
				return this.ultimamodificauser;
			// Names not mapped in this class, such as "xyz", are handed to the base class, so it
			// can handle any properties it keeps itself. An unknown name is therefore not rejected
			// here.
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	/**
	 * Raw by-name write used by the framework when it loads fetched values or rolls back changes.
	 * It skips beforePropertyWrite, so nothing is recorded as changed.
	 */
	@Override
	public void writePropertyDirectly(String propName, Object val) {
		// Same null-name guard as in readPropertyDirectly, for the same reason.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "altrofamiliare":
				// The casts require the exact boxed type of each field, and null passes every
				// cast. Example: writePropertyDirectly("gglavoro", Integer.valueOf(5)) throws
				// ClassCastException, while Short.valueOf((short) 5) is stored. Whoever supplies
				// the value must therefore convert database numbers to the mapped type before
				// calling this method.
				this.altrofamiliare = (Short)val;
				break;
			case "annoriferimento":
				this.annoriferimento = (Integer)val;
				break;
			case "coniuge":
				this.coniuge = (Short)val;
				break;
			case "detrazaltre":
				this.detrazaltre = (BigDecimal)val;
				break;
			case "detrazaltrifamiliari":
				this.detrazaltrifamiliari = (BigDecimal)val;
				break;
			case "detrazconiuge":
				this.detrazconiuge = (BigDecimal)val;
				break;
			case "detrazconiugealfiglio":
				this.detrazconiugealfiglio = (Short)val;
				break;
			case "detrazfamiglianumerosa":
				this.detrazfamiglianumerosa = (BigDecimal)val;
				break;
			case "detrazfigli":
				this.detrazfigli = (BigDecimal)val;
				break;
			case "detrazoneri":
				this.detrazoneri = (BigDecimal)val;
				break;
			case "detrazredditoaltro":
				this.detrazredditoaltro = (BigDecimal)val;
				break;
			case "detrazredditolavoro":
				this.detrazredditolavoro = (BigDecimal)val;
				break;
			case "detrazulteriore":
				this.detrazulteriore = (BigDecimal)val;
				break;
			case "figlidisabilimaggiori3anni":
				this.figlidisabilimaggiori3anni = (Short)val;
				break;
			case "figlidisabiliminori3anni":
				this.figlidisabiliminori3anni = (Short)val;
				break;
			case "figlimaggiori3anni":
				this.figlimaggiori3anni = (Short)val;
				break;
			case "figliminori3anni":
				this.figliminori3anni = (Short)val;
				break;
			case "gglavoro":
				this.gglavoro = (Short)val;
				break;
			case "ggpensione":
				this.ggpensione = (Short)val;
				break;
			case "idlavoratore":
				// idlavoratore takes an Integer here, not a Short like most counters. A Short
				// value would fail this cast even though it fits in range.
				this.idlavoratore = (Integer)val;
				break;
			case "norecalc":
				this.norecalc = (Short)val;
				break;
			case "note":
				this.note = (String)val;
				break;
			case "opzione":
				this.opzione = (Short)val;
				break;
			case "ripartizaltrofamiliare":
				this.ripartizaltrofamiliare = (BigDecimal)val;
				break;
			case "ripartizfigli":
				this.ripartizfigli = (BigDecimal)val;
				break;
			case "ripartizfiglidisabili":
				this.ripartizfiglidisabili = (BigDecimal)val;
				break;
			case "ultimamodifica":
				// Only a java.util.Date or one of its subclasses, such as java.sql.Timestamp,
				// passes this cast.
				this.ultimamodifica = (Date)val;
				break;
			case "ultimamodificauser":
				this.ultimamodificauser = (String)val;
				break;
			// Names not mapped in this class go to the base class, mirroring the default branch of
			// readPropertyDirectly so that reads and writes cover the same set of names.
			default:
				super.writePropertyDirectly(propName, val);
		}
	}

	/**
	 * Java serialization hook, found by its private signature. It hands the stream to the base
	 * class's serialization routine, which works with the writeState override below.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		writeSerialized(out);
	}

	/**
	 * The matching deserialization hook, which hands the stream to the base class's routine so
	 * that readState below is used for the fields.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

	/**
	 * Writes the base state first and then all twenty-eight fields, each as a separate object. The
	 * order here is the stream format: readState must consume the fields in exactly the same
	 * sequence.
	 */
	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// The base state goes first because readState also calls super.readState first. Moving
		// either super call would shift every field by the length of the base state.
		super.writeState(out);
        // Any attribute added to this class must be written at a chosen position here and read at
        // the same position in readState. Otherwise each later field receives its neighbour's
        // value, or a cast fails.
        out.writeObject(this.altrofamiliare);
        out.writeObject(this.annoriferimento);
        out.writeObject(this.coniuge);
        out.writeObject(this.detrazaltre);
        out.writeObject(this.detrazaltrifamiliari);
        out.writeObject(this.detrazconiuge);
        out.writeObject(this.detrazconiugealfiglio);
        out.writeObject(this.detrazfamiglianumerosa);
        out.writeObject(this.detrazfigli);
        out.writeObject(this.detrazoneri);
        out.writeObject(this.detrazredditoaltro);
        out.writeObject(this.detrazredditolavoro);
        out.writeObject(this.detrazulteriore);
        out.writeObject(this.figlidisabilimaggiori3anni);
        out.writeObject(this.figlidisabiliminori3anni);
        out.writeObject(this.figlimaggiori3anni);
        out.writeObject(this.figliminori3anni);
        out.writeObject(this.gglavoro);
        out.writeObject(this.ggpensione);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.norecalc);
        out.writeObject(this.note);
        out.writeObject(this.opzione);
        out.writeObject(this.ripartizaltrofamiliare);
        out.writeObject(this.ripartizfigli);
        out.writeObject(this.ripartizfiglidisabili);
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.ultimamodificauser);
	}

	/**
	 * Rebuilds the fields from a stream produced by writeState. Values are assigned directly to
	 * the fields, without the write hook, so restoring an object does not mark any attribute as
	 * changed.
	 */
	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The base state is read first so that the stream is positioned at the first field written
		// after super.writeState.
		super.readState(in);
        // Each cast must agree with the type written at the same position. Example: if writeState
        // wrote idlavoratore where this line expects altrofamiliare, the Integer would fail the
        // (Short) cast with ClassCastException. Null values written by writeState come back as
        // null, because a null passes every cast.
        this.altrofamiliare = (Short)in.readObject();
        this.annoriferimento = (Integer)in.readObject();
        this.coniuge = (Short)in.readObject();
        this.detrazaltre = (BigDecimal)in.readObject();
        this.detrazaltrifamiliari = (BigDecimal)in.readObject();
        this.detrazconiuge = (BigDecimal)in.readObject();
        this.detrazconiugealfiglio = (Short)in.readObject();
        this.detrazfamiglianumerosa = (BigDecimal)in.readObject();
        this.detrazfigli = (BigDecimal)in.readObject();
        this.detrazoneri = (BigDecimal)in.readObject();
        this.detrazredditoaltro = (BigDecimal)in.readObject();
        this.detrazredditolavoro = (BigDecimal)in.readObject();
        this.detrazulteriore = (BigDecimal)in.readObject();
        this.figlidisabilimaggiori3anni = (Short)in.readObject();
        this.figlidisabiliminori3anni = (Short)in.readObject();
        this.figlimaggiori3anni = (Short)in.readObject();
        this.figliminori3anni = (Short)in.readObject();
        this.gglavoro = (Short)in.readObject();
        this.ggpensione = (Short)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.norecalc = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.opzione = (Short)in.readObject();
        this.ripartizaltrofamiliare = (BigDecimal)in.readObject();
        this.ripartizfigli = (BigDecimal)in.readObject();
        this.ripartizfiglidisabili = (BigDecimal)in.readObject();
        // A Timestamp or another Date subclass written by writeState comes back as that same
        // runtime class, since the cast only checks that the object is a Date.
        this.ultimamodifica = (Date)in.readObject();
        // The last read must match the last write. If any value is left unread, the fields after
        // it in the stream are not restored.
        this.ultimamodificauser = (String)in.readObject();
	}

}

/*
 * Maps one row of an Apache Cayenne entity to Java fields: decimal amounts, identifiers, a note, a
 * last-change stamp, and a to-one link to Posizionelavoratore. The primary key has two columns,
 * IDPOSIZIONE and IDTIPOFOGLIO. Public accessors wrap each field with beforePropertyRead or
 * beforePropertyWrite, so the owning context can fetch a hollow object and record changes.
 * readPropertyDirectly and writePropertyDirectly give the framework access by property name that
 * skips those hooks. writeState and readState stream every field in one fixed order for Java
 * serialization, and the abstract class is used through a concrete subclass.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Posizionelavoratore;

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

/**
 * Each property is matched by a literal name string in five places: its descriptor, its setter,
 * its getter and both direct-access switches. Renaming a property means changing all five, or
 * lookups by name fall through to the superclass.
 */
public abstract class _Posizionefiscale extends BaseDataObject {

	/**
	 * The UID is fixed, so the class check accepts streams written before a field was added or
	 * removed. readState then assumes the stream holds exactly the objects it reads, in its order.
	 */
	private static final long serialVersionUID = 1L; 

	/**
	 * These are the database column names of the two-part primary key. Both columns are also
	 * mapped as the ordinary attributes idposizione and idtipofoglio, so the key values can be
	 * read through normal getters.
	 */
	public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";
	public static final String IDTIPOFOGLIO_PK_COLUMN = "IDTIPOFOGLIO";

    /**
     * Typed descriptors for building query expressions and orderings. Each name string must equal
     * the one used in the accessors and switches below.
     */
    public static final NumericProperty<BigDecimal> ADDIZCOMUNALE1 = PropertyFactory.createNumeric("addizcomunale1", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ADDIZCOMUNALE2 = PropertyFactory.createNumeric("addizcomunale2", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ADDIZREGIONALE = PropertyFactory.createNumeric("addizregionale", BigDecimal.class);
    public static final NumericProperty<BigDecimal> ALIQUOTAIRPEF = PropertyFactory.createNumeric("aliquotairpef", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DEDUZAPPLICATE = PropertyFactory.createNumeric("deduzapplicate", BigDecimal.class);
    public static final NumericProperty<BigDecimal> DETRAZAPPLICATE = PropertyFactory.createNumeric("detrazapplicate", BigDecimal.class);
    /**
     * idcomune is a string property, so expressions built from it compare text, unlike the numeric
     * idstatoestero next to it.
     */
    public static final StringProperty<String> IDCOMUNE = PropertyFactory.createString("idcomune", String.class);
    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);
    public static final NumericProperty<Integer> IDSTATOESTERO = PropertyFactory.createNumeric("idstatoestero", Integer.class);
    /**
     * The type is Short, so a value stored through writePropertyDirectly must be a Short; an
     * Integer 3 passed there fails the cast.
     */
    public static final NumericProperty<Short> IDTIPOFOGLIO = PropertyFactory.createNumeric("idtipofoglio", Short.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEIMPSOSTITUTIVA = PropertyFactory.createNumeric("imponibileimpsostitutiva", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPOSTALORDA = PropertyFactory.createNumeric("impostalorda", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPOSTANETTA = PropertyFactory.createNumeric("impostanetta", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPOSTASOSTITUTIVANETTA = PropertyFactory.createNumeric("impostasostitutivanetta", BigDecimal.class);
    public static final NumericProperty<Short> NORECALC = PropertyFactory.createNumeric("norecalc", Short.class);
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final NumericProperty<BigDecimal> REDDITOCOMPLESSIVO = PropertyFactory.createNumeric("redditocomplessivo", BigDecimal.class);
    public static final NumericProperty<BigDecimal> REDDITOIMPONIBILE = PropertyFactory.createNumeric("redditoimponibile", BigDecimal.class);
    public static final DateProperty<java.util.Date> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", java.util.Date.class);
    public static final StringProperty<String> ULTIMAMODIFICAUSER = PropertyFactory.createString("ultimamodificauser", String.class);
    /**
     * This descriptor names a related object rather than a column. Its name matches the one passed
     * to setToOneTarget and readProperty.
     */
    public static final EntityProperty<Posizionelavoratore> TO_POSIZIONELAVORATORE = PropertyFactory.createEntity("toPosizionelavoratore", Posizionelavoratore.class);

    /**
     * Backing fields for the mapped attributes. All are reference types, so any of them may be
     * null until set or fetched.
     */
    protected BigDecimal addizcomunale1;
    protected BigDecimal addizcomunale2;
    protected BigDecimal addizregionale;
    protected BigDecimal aliquotairpef;
    protected BigDecimal deduzapplicate;
    protected BigDecimal detrazapplicate;
    protected String idcomune;
    protected Integer idposizione;
    protected Integer idstatoestero;
    protected Short idtipofoglio;
    protected BigDecimal imponibileimpsostitutiva;
    protected BigDecimal impostalorda;
    protected BigDecimal impostanetta;
    protected BigDecimal impostasostitutivanetta;
    protected Short norecalc;
    protected String note;
    protected BigDecimal redditocomplessivo;
    protected BigDecimal redditoimponibile;
    protected java.util.Date ultimamodifica;
    protected String ultimamodificauser;

    /**
     * Typed Object rather than Posizionelavoratore because the framework may keep an unresolved
     * fault here until readProperty resolves it.
     */
    protected Object toPosizionelavoratore; 

    /**
     * beforePropertyWrite runs while the field still holds the old value, so the context receives
     * both old and new values. Swapping the two lines would report the new value as the old one
     * too.
     */
    public void setAddizcomunale1(BigDecimal addizcomunale1) {
        beforePropertyWrite("addizcomunale1", this.addizcomunale1, addizcomunale1);
        this.addizcomunale1 = addizcomunale1;
    }

    /**
     * beforePropertyRead runs first so a hollow object is fetched before the field is returned;
     * otherwise an unfetched row would show null here.
     */
    public BigDecimal getAddizcomunale1() {
        beforePropertyRead("addizcomunale1");
        return this.addizcomunale1;
    }

    public void setAddizcomunale2(BigDecimal addizcomunale2) {
        beforePropertyWrite("addizcomunale2", this.addizcomunale2, addizcomunale2);
        this.addizcomunale2 = addizcomunale2;
    }

    public BigDecimal getAddizcomunale2() {
        beforePropertyRead("addizcomunale2");
        return this.addizcomunale2;
    }

    public void setAddizregionale(BigDecimal addizregionale) {
        beforePropertyWrite("addizregionale", this.addizregionale, addizregionale);
        this.addizregionale = addizregionale;
    }

    public BigDecimal getAddizregionale() {
        beforePropertyRead("addizregionale");
        return this.addizregionale;
    }

    public void setAliquotairpef(BigDecimal aliquotairpef) {
        beforePropertyWrite("aliquotairpef", this.aliquotairpef, aliquotairpef);
        this.aliquotairpef = aliquotairpef;
    }

    public BigDecimal getAliquotairpef() {
        beforePropertyRead("aliquotairpef");
        return this.aliquotairpef;
    }

    public void setDeduzapplicate(BigDecimal deduzapplicate) {
        beforePropertyWrite("deduzapplicate", this.deduzapplicate, deduzapplicate);
        this.deduzapplicate = deduzapplicate;
    }

    public BigDecimal getDeduzapplicate() {
        beforePropertyRead("deduzapplicate");
        return this.deduzapplicate;
    }

    public void setDetrazapplicate(BigDecimal detrazapplicate) {
        beforePropertyWrite("detrazapplicate", this.detrazapplicate, detrazapplicate);
        this.detrazapplicate = detrazapplicate;
    }

    public BigDecimal getDetrazapplicate() {
        beforePropertyRead("detrazapplicate");
        return this.detrazapplicate;
    }

    public void setIdcomune(String idcomune) {
        beforePropertyWrite("idcomune", this.idcomune, idcomune);
        this.idcomune = idcomune;
    }

    public String getIdcomune() {
        beforePropertyRead("idcomune");
        return this.idcomune;
    }

    /**
     * idposizione is one of the two key columns named above, yet it is set through the same
     * tracked path as every ordinary attribute.
     */
    public void setIdposizione(Integer idposizione) {
        beforePropertyWrite("idposizione", this.idposizione, idposizione);
        this.idposizione = idposizione;
    }

    /**
     * ID della tabella POSIZIONELAVORATORE
     */
    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public void setIdstatoestero(Integer idstatoestero) {
        beforePropertyWrite("idstatoestero", this.idstatoestero, idstatoestero);
        this.idstatoestero = idstatoestero;
    }

    /**
     * Foreign-key allo stato estero
     */
    public Integer getIdstatoestero() {
        beforePropertyRead("idstatoestero");
        return this.idstatoestero;
    }

    /**
     * The Short setter is strict: callers holding an int must box it as a Short, for example
     * (short) 2.
     */
    public void setIdtipofoglio(Short idtipofoglio) {
        beforePropertyWrite("idtipofoglio", this.idtipofoglio, idtipofoglio);
        this.idtipofoglio = idtipofoglio;
    }

    /**
     * ID della tabella TIPOFOGLIO
     */
    public Short getIdtipofoglio() {
        beforePropertyRead("idtipofoglio");
        return this.idtipofoglio;
    }

    public void setImponibileimpsostitutiva(BigDecimal imponibileimpsostitutiva) {
        beforePropertyWrite("imponibileimpsostitutiva", this.imponibileimpsostitutiva, imponibileimpsostitutiva);
        this.imponibileimpsostitutiva = imponibileimpsostitutiva;
    }

    public BigDecimal getImponibileimpsostitutiva() {
        beforePropertyRead("imponibileimpsostitutiva");
        return this.imponibileimpsostitutiva;
    }

    public void setImpostalorda(BigDecimal impostalorda) {
        beforePropertyWrite("impostalorda", this.impostalorda, impostalorda);
        this.impostalorda = impostalorda;
    }

    public BigDecimal getImpostalorda() {
        beforePropertyRead("impostalorda");
        return this.impostalorda;
    }

    public void setImpostanetta(BigDecimal impostanetta) {
        beforePropertyWrite("impostanetta", this.impostanetta, impostanetta);
        this.impostanetta = impostanetta;
    }

    public BigDecimal getImpostanetta() {
        beforePropertyRead("impostanetta");
        return this.impostanetta;
    }

    public void setImpostasostitutivanetta(BigDecimal impostasostitutivanetta) {
        beforePropertyWrite("impostasostitutivanetta", this.impostasostitutivanetta, impostasostitutivanetta);
        this.impostasostitutivanetta = impostasostitutivanetta;
    }

    public BigDecimal getImpostasostitutivanetta() {
        beforePropertyRead("impostasostitutivanetta");
        return this.impostasostitutivanetta;
    }

    /**
     * norecalc is stored as a Short; this class attaches no logic to its value and only tracks and
     * returns it.
     */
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

    public void setRedditocomplessivo(BigDecimal redditocomplessivo) {
        beforePropertyWrite("redditocomplessivo", this.redditocomplessivo, redditocomplessivo);
        this.redditocomplessivo = redditocomplessivo;
    }

    public BigDecimal getRedditocomplessivo() {
        beforePropertyRead("redditocomplessivo");
        return this.redditocomplessivo;
    }

    /**
     * Unlike the other setters, this one is protected, while its getter is public. Code in other
     * packages can change redditoimponibile only from a subclass or through writePropertyDirectly,
     * and the latter skips change tracking.
     */
    protected void setRedditoimponibile(BigDecimal redditoimponibile) {
        beforePropertyWrite("redditoimponibile", this.redditoimponibile, redditoimponibile);
        this.redditoimponibile = redditoimponibile;
    }

    public BigDecimal getRedditoimponibile() {
        beforePropertyRead("redditoimponibile");
        return this.redditoimponibile;
    }

    /**
     * Nothing in this class fills ultimamodifica or ultimamodificauser on its own; they change
     * only when a caller sets them.
     */
    public void setUltimamodifica(java.util.Date ultimamodifica) {
        beforePropertyWrite("ultimamodifica", this.ultimamodifica, ultimamodifica);
        this.ultimamodifica = ultimamodifica;
    }

    public java.util.Date getUltimamodifica() {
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
     * setToOneTarget records the change itself, so no beforePropertyWrite call is made here.
     * Passing true also updates the reverse side of the relationship, and passing null clears the
     * link.
     */
    public void setToPosizionelavoratore(Posizionelavoratore toPosizionelavoratore) {
        setToOneTarget("toPosizionelavoratore", toPosizionelavoratore, true);
    }

    /**
     * readProperty resolves a stored fault into the related object before the cast. A to-one link
     * that was never set comes back as null.
     */
    public Posizionelavoratore getToPosizionelavoratore() {
        return (Posizionelavoratore)readProperty("toPosizionelavoratore");
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // Without this check, a switch on a null string would throw NullPointerException. The
        // explicit check reports the bad argument as IllegalArgumentException instead.
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // These are plain field reads without beforePropertyRead, so a hollow object returns null
        // here instead of triggering a fetch.
        switch(propName) {
            case "addizcomunale1":
                return this.addizcomunale1;
            case "addizcomunale2":
                return this.addizcomunale2;
            case "addizregionale":
                return this.addizregionale;
            case "aliquotairpef":
                return this.aliquotairpef;
            case "deduzapplicate":
                return this.deduzapplicate;
            case "detrazapplicate":
                return this.detrazapplicate;
            case "idcomune":
                return this.idcomune;
            case "idposizione":
                return this.idposizione;
            case "idstatoestero":
                return this.idstatoestero;
            case "idtipofoglio":
                return this.idtipofoglio;
            case "imponibileimpsostitutiva":
                return this.imponibileimpsostitutiva;
            case "impostalorda":
                return this.impostalorda;
            case "impostanetta":
                return this.impostanetta;
            case "impostasostitutivanetta":
                return this.impostasostitutivanetta;
            case "norecalc":
                return this.norecalc;
            case "note":
                return this.note;
            case "redditocomplessivo":
                return this.redditocomplessivo;
            case "redditoimponibile":
                return this.redditoimponibile;
            case "ultimamodifica":
                return this.ultimamodifica;
            case "ultimamodificauser":
                return this.ultimamodificauser;
            case "toPosizionelavoratore":
                // Returns the raw stored value, which may be a fault rather than a
                // Posizionelavoratore.
                return this.toPosizionelavoratore;
            default:
                // Names not declared in this class go to BaseDataObject's own handling.
                return super.readPropertyDirectly(propName);
        }
    }

    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        // Direct writes bypass change tracking, so the context does not see them as user edits.
        // Each cast demands the exact declared type: a Long written to "idposizione" throws
        // ClassCastException.
        switch (propName) {
            case "addizcomunale1":
                this.addizcomunale1 = (BigDecimal)val;
                break;
            case "addizcomunale2":
                this.addizcomunale2 = (BigDecimal)val;
                break;
            case "addizregionale":
                this.addizregionale = (BigDecimal)val;
                break;
            case "aliquotairpef":
                this.aliquotairpef = (BigDecimal)val;
                break;
            case "deduzapplicate":
                this.deduzapplicate = (BigDecimal)val;
                break;
            case "detrazapplicate":
                this.detrazapplicate = (BigDecimal)val;
                break;
            case "idcomune":
                this.idcomune = (String)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idstatoestero":
                this.idstatoestero = (Integer)val;
                break;
            case "idtipofoglio":
                this.idtipofoglio = (Short)val;
                break;
            case "imponibileimpsostitutiva":
                this.imponibileimpsostitutiva = (BigDecimal)val;
                break;
            case "impostalorda":
                this.impostalorda = (BigDecimal)val;
                break;
            case "impostanetta":
                this.impostanetta = (BigDecimal)val;
                break;
            case "impostasostitutivanetta":
                this.impostasostitutivanetta = (BigDecimal)val;
                break;
            case "norecalc":
                this.norecalc = (Short)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "redditocomplessivo":
                this.redditocomplessivo = (BigDecimal)val;
                break;
            case "redditoimponibile":
                this.redditoimponibile = (BigDecimal)val;
                break;
            case "ultimamodifica":
                this.ultimamodifica = (java.util.Date)val;
                break;
            case "ultimamodificauser":
                this.ultimamodificauser = (String)val;
                break;
            case "toPosizionelavoratore":
                // Stored uncast so that a fault or a resolved object can both be held, matching
                // the Object type of the field.
                this.toPosizionelavoratore = val;
                break;
            default:
                // Unknown names are passed up rather than rejected, so this method itself never
                // throws for them.
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

	/**
	 * Java serialization finds these private hooks by signature. They replace default field
	 * serialization and hand the stream to BaseDataObject's writeSerialized and readSerialized.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		writeSerialized(out);
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
		readSerialized(in);
	}

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // Base-class state is written first. readState calls super.readState first for the same
        // reason, because the stream is strictly sequential.
        super.writeState(out);
        // The 21 writes that follow, 20 attributes then the relationship, must keep the same order
        // as the 21 reads in readState. Inserting a field in one method and not the other shifts
        // every later value into the wrong field.
        out.writeObject(this.addizcomunale1);
        out.writeObject(this.addizcomunale2);
        out.writeObject(this.addizregionale);
        out.writeObject(this.aliquotairpef);
        out.writeObject(this.deduzapplicate);
        out.writeObject(this.detrazapplicate);
        out.writeObject(this.idcomune);
        out.writeObject(this.idposizione);
        out.writeObject(this.idstatoestero);
        out.writeObject(this.idtipofoglio);
        out.writeObject(this.imponibileimpsostitutiva);
        out.writeObject(this.impostalorda);
        out.writeObject(this.impostanetta);
        out.writeObject(this.impostasostitutivanetta);
        out.writeObject(this.norecalc);
        out.writeObject(this.note);
        out.writeObject(this.redditocomplessivo);
        out.writeObject(this.redditoimponibile);
        out.writeObject(this.ultimamodifica);
        out.writeObject(this.ultimamodificauser);
        out.writeObject(this.toPosizionelavoratore);
    }

    @Override
    protected void readState(ObjectInputStream in)  throws IOException, ClassNotFoundException {
        // Reading the base state first mirrors writeState. Skipping this call would make the first
        // field read the base-class data instead.
        super.readState(in);
        // Each cast assumes the object written at the same position in writeState. A reordered or
        // older stream gives a ClassCastException, or silently swaps two fields of the same type,
        // such as two BigDecimal amounts.
        this.addizcomunale1 = (BigDecimal)in.readObject();
        this.addizcomunale2 = (BigDecimal)in.readObject();
        this.addizregionale = (BigDecimal)in.readObject();
        this.aliquotairpef = (BigDecimal)in.readObject();
        this.deduzapplicate = (BigDecimal)in.readObject();
        this.detrazapplicate = (BigDecimal)in.readObject();
        this.idcomune = (String)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idstatoestero = (Integer)in.readObject();
        this.idtipofoglio = (Short)in.readObject();
        this.imponibileimpsostitutiva = (BigDecimal)in.readObject();
        this.impostalorda = (BigDecimal)in.readObject();
        this.impostanetta = (BigDecimal)in.readObject();
        this.impostasostitutivanetta = (BigDecimal)in.readObject();
        this.norecalc = (Short)in.readObject();
        this.note = (String)in.readObject();
        this.redditocomplessivo = (BigDecimal)in.readObject();
        this.redditoimponibile = (BigDecimal)in.readObject();
        this.ultimamodifica = (java.util.Date)in.readObject();
        this.ultimamodificauser = (String)in.readObject();
        // Read without a cast so that whatever writeState stored, a related object, a fault or
        // null, is restored as it was.
        this.toPosizionelavoratore = in.readObject();
    }

}

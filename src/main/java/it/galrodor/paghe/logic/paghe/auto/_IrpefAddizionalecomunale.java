/*
 * Maps one database row to an Apache Cayenne object with fifteen plain fields and a to-one
 * toComune link to Comune; four columns named by the _PK_COLUMN constants form its key. Getters
 * and setters route every access through Cayenne's beforePropertyRead and beforePropertyWrite
 * hooks so loading and change tracking happen in the owning context. The framework reads and
 * writes fields by name, without hooks, through readPropertyDirectly and writePropertyDirectly.
 * For serialization, writeState writes the base state and then each field in a fixed sequence, and
 * readState consumes them in that same sequence.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.anagrafica.Comune;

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
 * Abstract; it holds only attribute plumbing, so instances are created as a concrete subclass.
 */
public abstract class _IrpefAddizionalecomunale extends BaseDataObject {

	/**
	 * Fixed at 1, so adding, removing or reordering fields in writeState and readState breaks old
	 * streams without any version mismatch being reported.
	 */
	private static final long serialVersionUID = 1L; 

	/**
	 * Column names for the four-part key: ANNO, APPLICAZIONEDA, CODCATASTALE and ESENZIONE.
	 * applicazioneda and esenzione are key columns here, but applicazionea is not.
	 */
	public static final String ANNO_PK_COLUMN = "ANNO";
	public static final String APPLICAZIONEDA_PK_COLUMN = "APPLICAZIONEDA";
	public static final String CODCATASTALE_PK_COLUMN = "CODCATASTALE";
	public static final String ESENZIONE_PK_COLUMN = "ESENZIONE";

	/**
	 * Typed property constants for building query expressions. Each string must equal the case
	 * label used in readPropertyDirectly and writePropertyDirectly, or by-name access falls
	 * through to the base class.
	 */
	public static final NumericProperty<BigDecimal> ALIQUOTA = PropertyFactory.createNumeric("aliquota", BigDecimal.class);
	public static final NumericProperty<Integer> ANNO = PropertyFactory.createNumeric("anno", Integer.class);
	public static final NumericProperty<BigDecimal> APPLICAZIONEA = PropertyFactory.createNumeric("applicazionea", BigDecimal.class);
	public static final NumericProperty<BigDecimal> APPLICAZIONEDA = PropertyFactory.createNumeric("applicazioneda", BigDecimal.class);
	public static final StringProperty<String> CODCATASTALE = PropertyFactory.createString("codcatastale", String.class);
	/**
	 * custom, esenzione, fascia and flag are Short, so writePropertyDirectly expects a Short for
	 * them; an Integer there throws ClassCastException.
	 */
	public static final NumericProperty<Short> CUSTOM = PropertyFactory.createNumeric("custom", Short.class);
	public static final DateProperty<Date> DATADELIBERA = PropertyFactory.createDate("datadelibera", Date.class);
	public static final DateProperty<Date> DATAPUBBLICAZIONE = PropertyFactory.createDate("datapubblicazione", Date.class);
	public static final NumericProperty<Short> ESENZIONE = PropertyFactory.createNumeric("esenzione", Short.class);
	public static final NumericProperty<Short> FASCIA = PropertyFactory.createNumeric("fascia", Short.class);
	public static final NumericProperty<Short> FLAG = PropertyFactory.createNumeric("flag", Short.class);
	public static final NumericProperty<BigDecimal> IMPORTOESENTE = PropertyFactory.createNumeric("importoesente", BigDecimal.class);
	public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
	public static final StringProperty<String> NUMDELIBERA = PropertyFactory.createString("numdelibera", String.class);
	public static final DateProperty<Date> ULTIMOAGGIORNAMENTO = PropertyFactory.createDate("ultimoaggiornamento", Date.class);
	public static final EntityProperty<Comune> TO_COMUNE = PropertyFactory.createEntity("toComune", Comune.class);

	protected BigDecimal aliquota;
	protected Integer anno;
	protected BigDecimal applicazionea;
	protected BigDecimal applicazioneda;
	protected String codcatastale;
	protected Short custom;
	protected Date datadelibera;
	protected Date datapubblicazione;
	protected Short esenzione;
	protected Short fascia;
	protected Short flag;
	protected BigDecimal importoesente;
	protected String note;
	protected String numdelibera;
	protected Date ultimoaggiornamento;

	/**
	 * Object rather than Comune, because Cayenne may hold an unresolved placeholder in it until
	 * getToComune reads it.
	 */
	protected Object toComune;

	public void setAliquota(BigDecimal aliquota) {
		// Old and new values reach the hook before the field changes, letting the context record
		// the change; this order is the same in every setter here.
		beforePropertyWrite("aliquota", this.aliquota, aliquota);
		this.aliquota = aliquota;
	}

	public BigDecimal getAliquota() {
		// Runs first so that an object whose values are not yet loaded is filled in before the
		// field is returned.
		beforePropertyRead("aliquota");
		return this.aliquota;
	}

	public void setAnno(Integer anno) {
		beforePropertyWrite("anno", this.anno, anno);
		this.anno = anno;
	}

	public Integer getAnno() {
		beforePropertyRead("anno");
		return this.anno;
	}

	public void setApplicazionea(BigDecimal applicazionea) {
		beforePropertyWrite("applicazionea", this.applicazionea, applicazionea);
		this.applicazionea = applicazionea;
	}

	public BigDecimal getApplicazionea() {
		beforePropertyRead("applicazionea");
		return this.applicazionea;
	}

	public void setApplicazioneda(BigDecimal applicazioneda) {
		beforePropertyWrite("applicazioneda", this.applicazioneda, applicazioneda);
		this.applicazioneda = applicazioneda;
	}

	public BigDecimal getApplicazioneda() {
		beforePropertyRead("applicazioneda");
		return this.applicazioneda;
	}

	public void setCodcatastale(String codcatastale) {
		beforePropertyWrite("codcatastale", this.codcatastale, codcatastale);
		this.codcatastale = codcatastale;
	}

	public String getCodcatastale() {
		beforePropertyRead("codcatastale");
		return this.codcatastale;
	}

	public void setCustom(Short custom) {
		beforePropertyWrite("custom", this.custom, custom);
		this.custom = custom;
	}

	public Short getCustom() {
		beforePropertyRead("custom");
		return this.custom;
	}

	public void setDatadelibera(Date datadelibera) {
		beforePropertyWrite("datadelibera", this.datadelibera, datadelibera);
		this.datadelibera = datadelibera;
	}

	public Date getDatadelibera() {
		beforePropertyRead("datadelibera");
		return this.datadelibera;
	}

	public void setDatapubblicazione(Date datapubblicazione) {
		beforePropertyWrite("datapubblicazione", this.datapubblicazione, datapubblicazione);
		this.datapubblicazione = datapubblicazione;
	}

	public Date getDatapubblicazione() {
		beforePropertyRead("datapubblicazione");
		return this.datapubblicazione;
	}

	public void setEsenzione(Short esenzione) {
		beforePropertyWrite("esenzione", this.esenzione, esenzione);
		this.esenzione = esenzione;
	}

	public Short getEsenzione() {
		beforePropertyRead("esenzione");
		return this.esenzione;
	}

	public void setFascia(Short fascia) {
		beforePropertyWrite("fascia", this.fascia, fascia);
		this.fascia = fascia;
	}

	public Short getFascia() {
		beforePropertyRead("fascia");
		return this.fascia;
	}

	public void setFlag(Short flag) {
		beforePropertyWrite("flag", this.flag, flag);
		this.flag = flag;
	}

	public Short getFlag() {
		beforePropertyRead("flag");
		return this.flag;
	}

	public void setImportoesente(BigDecimal importoesente) {
		beforePropertyWrite("importoesente", this.importoesente, importoesente);
		this.importoesente = importoesente;
	}

	public BigDecimal getImportoesente() {
		beforePropertyRead("importoesente");
		return this.importoesente;
	}

	public void setNote(String note) {
		beforePropertyWrite("note", this.note, note);
		this.note = note;
	}

	public String getNote() {
		beforePropertyRead("note");
		return this.note;
	}

	public void setNumdelibera(String numdelibera) {
		beforePropertyWrite("numdelibera", this.numdelibera, numdelibera);
		this.numdelibera = numdelibera;
	}

	public String getNumdelibera() {
		beforePropertyRead("numdelibera");
		return this.numdelibera;
	}

	public void setUltimoaggiornamento(Date ultimoaggiornamento) {
		beforePropertyWrite("ultimoaggiornamento", this.ultimoaggiornamento, ultimoaggiornamento);
		this.ultimoaggiornamento = ultimoaggiornamento;
	}

	public Date getUltimoaggiornamento() {
		beforePropertyRead("ultimoaggiornamento");
		return this.ultimoaggiornamento;
	}

	public void setToComune(Comune toComune) {
		// setToOneTarget is used instead of assigning the field so Cayenne tracks the link, and
		// true also updates the reverse side on the Comune.
		setToOneTarget("toComune", toComune, true);
	}

	public Comune getToComune() {
		// Reads through readProperty so the stored value is resolved before the cast to Comune; an
		// unset link returns null.
		return (Comune)readProperty("toComune");
	}

	@Override
	public Object readPropertyDirectly(String propName) {
		// A null name gets IllegalArgumentException here instead of a NullPointerException from
		// the string switch.
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
		case "aliquota":
			return this.aliquota;
		case "anno":
			return this.anno;
		case "applicazionea":
			return this.applicazionea;
		case "applicazioneda":
			return this.applicazioneda;
		case "codcatastale":
			return this.codcatastale;
		case "custom":
			return this.custom;
		case "datadelibera":
			return this.datadelibera;
		case "datapubblicazione":
			return this.datapubblicazione;
		case "esenzione":
			return this.esenzione;
		case "fascia":
			return this.fascia;
		case "flag":
			return this.flag;
		case "importoesente":
			return this.importoesente;
		case "note":
			return this.note;
		case "numdelibera":
			return this.numdelibera;
		case "ultimoaggiornamento":
			return this.ultimoaggiornamento;
		case "toComune":
			return this.toComune;
		default:
			// Any name outside these sixteen cases goes to BaseDataObject, so a new field needs a
			// case here and in writePropertyDirectly.
			return super.readPropertyDirectly(propName);
		}
	}

	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if (propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
		case "aliquota":
			this.aliquota = (BigDecimal)val;
			break;
		case "anno":
			this.anno = (Integer)val;
			break;
		case "applicazionea":
			this.applicazionea = (BigDecimal)val;
			break;
		case "applicazioneda":
			this.applicazioneda = (BigDecimal)val;
			break;
		case "codcatastale":
			this.codcatastale = (String)val;
			break;
		case "custom":
			this.custom = (Short)val;
			break;
		case "datadelibera":
			this.datadelibera = (Date)val;
			break;
		case "datapubblicazione":
			this.datapubblicazione = (Date)val;
			break;
		case "esenzione":
			this.esenzione = (Short)val;
			break;
		case "fascia":
			this.fascia = (Short)val;
			break;
		case "flag":
			this.flag = (Short)val;
			break;
		case "importoesente":
			this.importoesente = (BigDecimal)val;
			break;
		case "note":
			this.note = (String)val;
			break;
		case "numdelibera":
			this.numdelibera = (String)val;
			break;
		case "ultimoaggiornamento":
			this.ultimoaggiornamento = (Date)val;
			break;
		case "toComune":
			// Stored without a cast to match the Object field.
			this.toComune = val;
			break;
		default:
			super.writePropertyDirectly(propName, val);
		}
	}

	/**
	 * Java serialization hook that hands the work to Cayenne's writeSerialized; this class's
	 * fields reach the stream through writeState.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		this.writeSerialized(out);
	}

	/**
	 * Counterpart of writeObject that hands the work to readSerialized, which restores this
	 * class's fields through readState.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		this.readSerialized(in);
	}

	@Override
	protected void writeState(ObjectOutputStream out) throws IOException {
		// The base class state is written before these fields and must also be read back before
		// them.
		super.writeState(out);
		// The sixteen values go out one per writeObject call in this order. For example,
		// datadelibera is the seventh value written and the seventh read; moving it here alone
		// would shift every later read by one position.
		out.writeObject(this.aliquota);
		out.writeObject(this.anno);
		out.writeObject(this.applicazionea);
		out.writeObject(this.applicazioneda);
		out.writeObject(this.codcatastale);
		out.writeObject(this.custom);
		out.writeObject(this.datadelibera);
		out.writeObject(this.datapubblicazione);
		out.writeObject(this.esenzione);
		out.writeObject(this.fascia);
		out.writeObject(this.flag);
		out.writeObject(this.importoesente);
		out.writeObject(this.note);
		out.writeObject(this.numdelibera);
		out.writeObject(this.ultimoaggiornamento);
		out.writeObject(this.toComune);
	}

	@Override
	protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Must come first to consume what super.writeState wrote before the fields.
		super.readState(in);
		// Each cast must match the type written at the same position. A value read at the wrong
		// position fails with ClassCastException, unless it is null.
		this.aliquota = (BigDecimal)in.readObject();
		this.anno = (Integer)in.readObject();
		this.applicazionea = (BigDecimal)in.readObject();
		this.applicazioneda = (BigDecimal)in.readObject();
		this.codcatastale = (String)in.readObject();
		this.custom = (Short)in.readObject();
		this.datadelibera = (Date)in.readObject();
		this.datapubblicazione = (Date)in.readObject();
		this.esenzione = (Short)in.readObject();
		this.fascia = (Short)in.readObject();
		this.flag = (Short)in.readObject();
		this.importoesente = (BigDecimal)in.readObject();
		this.note = (String)in.readObject();
		this.numdelibera = (String)in.readObject();
		this.ultimoaggiornamento = (Date)in.readObject();
		this.toComune = in.readObject();
	}

}

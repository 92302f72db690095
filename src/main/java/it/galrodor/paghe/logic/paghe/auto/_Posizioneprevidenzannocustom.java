/*
 * Maps one persistent row, keyed on annoriferimento and idlavoratore, to a Cayenne data object
 * that carries a BigDecimal amount, two String fields and a LocalDateTime. It has no
 * relationships, only six scalar fields. Each field is reachable through a hooked getter and
 * setter, through the name-keyed direct read and write used by the framework, and through the
 * serialization pair writeState and readState, which must keep the same field order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _Posizioneprevidenzannocustom extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Together these two columns form the primary key, so two rows may share annoriferimento or
     * idlavoratore but not both.
     */
    public static final String ANNORIFERIMENTO_PK_COLUMN = "ANNORIFERIMENTO";
    public static final String IDLAVORATORE_PK_COLUMN = "IDLAVORATORE";

    public static final NumericProperty<Integer> ANNORIFERIMENTO = PropertyFactory.createNumeric("annoriferimento", Integer.class);
    public static final NumericProperty<Integer> IDLAVORATORE = PropertyFactory.createNumeric("idlavoratore", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    /**
     * NOTE and ULIMAMODIFICAUSER are string properties, which give query expressions text
     * operators such as like. ULTIMAMODIFICA is a date property, which allows ordered comparisons
     * on the timestamp.
     */
    public static final StringProperty<String> NOTE = PropertyFactory.createString("note", String.class);
    public static final StringProperty<String> ULIMAMODIFICAUSER = PropertyFactory.createString("ulimamodificauser", String.class);
    public static final DateProperty<LocalDateTime> ULTIMAMODIFICA = PropertyFactory.createDate("ultimamodifica", LocalDateTime.class);

    /**
     * No field has a default, so all six start null. Nothing in this class fills ultimamodifica or
     * ulimamodificauser when other fields change; each is set only through its own setter or the
     * framework.
     */
    protected Integer annoriferimento;
    protected Integer idlavoratore;
    protected BigDecimal imponibile;
    protected String note;
    protected String ulimamodificauser;
    protected LocalDateTime ultimamodifica;


    public void setAnnoriferimento(Integer annoriferimento) {
        beforePropertyWrite("annoriferimento", this.annoriferimento, annoriferimento);
        this.annoriferimento = annoriferimento;
    }

    public Integer getAnnoriferimento() {
        beforePropertyRead("annoriferimento");
        return this.annoriferimento;
    }

    public void setIdlavoratore(Integer idlavoratore) {
        beforePropertyWrite("idlavoratore", this.idlavoratore, idlavoratore);
        this.idlavoratore = idlavoratore;
    }

    public Integer getIdlavoratore() {
        beforePropertyRead("idlavoratore");
        return this.idlavoratore;
    }

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setNote(String note) {
        beforePropertyWrite("note", this.note, note);
        this.note = note;
    }

    public String getNote() {
        beforePropertyRead("note");
        return this.note;
    }

    public void setUlimamodificauser(String ulimamodificauser) {
        beforePropertyWrite("ulimamodificauser", this.ulimamodificauser, ulimamodificauser);
        this.ulimamodificauser = ulimamodificauser;
    }

    public String getUlimamodificauser() {
        beforePropertyRead("ulimamodificauser");
        return this.ulimamodificauser;
    }

    /**
     * A LocalDateTime carries no time zone, so the value is stored exactly as given. The old value
     * reaches beforePropertyWrite first so the change can be recorded.
     */
    public void setUltimamodifica(LocalDateTime ultimamodifica) {
        beforePropertyWrite("ultimamodifica", this.ultimamodifica, ultimamodifica);
        this.ultimamodifica = ultimamodifica;
    }

    public LocalDateTime getUltimamodifica() {
        beforePropertyRead("ultimamodifica");
        return this.ultimamodifica;
    }


    /**
     * Returns the raw field without the read hook. Every name listed maps to a plain scalar, since
     * there are no relationships here, and other names go to the base class.
     */
    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "annoriferimento":
                return this.annoriferimento;
            case "idlavoratore":
                return this.idlavoratore;
            case "imponibile":
                return this.imponibile;
            case "note":
                return this.note;
            case "ulimamodificauser":
                return this.ulimamodificauser;
            case "ultimamodifica":
                return this.ultimamodifica;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    /**
     * Each value is cast to its field's declared type, so a java.util.Date or Timestamp passed for
     * ultimamodifica throws ClassCastException; only LocalDateTime is accepted.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "annoriferimento":
                this.annoriferimento = (Integer)val;
                break;
            case "idlavoratore":
                this.idlavoratore = (Integer)val;
                break;
            case "imponibile":
                this.imponibile = (BigDecimal)val;
                break;
            case "note":
                this.note = (String)val;
                break;
            case "ulimamodificauser":
                this.ulimamodificauser = (String)val;
                break;
            case "ultimamodifica":
                this.ultimamodifica = (LocalDateTime)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
                break;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    /**
     * Writes the six fields after the base state. note and ulimamodificauser are both String, so
     * swapping them in only one of this method and readState would silently exchange their
     * contents.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.annoriferimento);
        out.writeObject(this.idlavoratore);
        out.writeObject(this.imponibile);
        out.writeObject(this.note);
        out.writeObject(this.ulimamodificauser);
        out.writeObject(this.ultimamodifica);
    }

    /**
     * Reads the six values in writeState's order. ObjectOutputStream writes null references as
     * well, so unset fields come back null after the round trip.
     */
    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.annoriferimento = (Integer)in.readObject();
        this.idlavoratore = (Integer)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.note = (String)in.readObject();
        this.ulimamodificauser = (String)in.readObject();
        this.ultimamodifica = (LocalDateTime)in.readObject();
    }

}

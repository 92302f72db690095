/*
 * Declares the base persistent class for a Cayenne entity that carries seventeen values read from
 * a view: reference year and month, a position id, several code/description pairs, and two
 * part-time figures. Each public getter calls beforePropertyRead before returning its field, so
 * Cayenne can load a hollow object first. The framework fills and reads the fields by property
 * name through readPropertyDirectly and writePropertyDirectly. Java serialization goes through
 * writeObject and readObject into the inherited serialization routines. Those routines rely on
 * writeState and readState, which must handle the fields in the same fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * The class offers getters but no setters, so here the fields change only through
 * writePropertyDirectly or readState. Neither of those calls beforePropertyWrite, so such writes
 * are not recorded as user modifications.
 */
public abstract class _ViewPosizionesubordinato extends BaseDataObject {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the upper-case database column name of the key. The lower-case property name
     * "idposizione" is the one to use in expressions and in the switches below.
     */
    public static final String IDPOSIZIONE_PK_COLUMN = "IDPOSIZIONE";

    /**
     * Each property constant is a typed handle for building query expressions and orderings, for
     * example MESERIFERIMENTO.eq((short) 3). Its string must match the case label used in
     * readPropertyDirectly and writePropertyDirectly exactly, or lookups by name fall through to
     * the superclass.
     */
    public static final NumericProperty<Integer> ANNORIFERIMENTO = PropertyFactory.createNumeric("annoriferimento", Integer.class);

    public static final StringProperty<String> IDINPSQUALIFICA1 = PropertyFactory.createString("idinpsqualifica1", String.class);

    public static final StringProperty<String> IDINPSQUALIFICA2 = PropertyFactory.createString("idinpsqualifica2", String.class);

    public static final StringProperty<String> IDINPSQUALIFICA3 = PropertyFactory.createString("idinpsqualifica3", String.class);

    public static final StringProperty<String> IDINPSTIPOCONTRIBUZIONE = PropertyFactory.createString("idinpstipocontribuzione", String.class);

    public static final StringProperty<String> IDLIVELLO = PropertyFactory.createString("idlivello", String.class);

    public static final NumericProperty<Integer> IDPOSIZIONE = PropertyFactory.createNumeric("idposizione", Integer.class);

    /**
     * Declared as Short, like MESERIFERIMENTO, so values compared against it or written to it must
     * be Short; an Integer passed to writePropertyDirectly fails its cast.
     */
    public static final NumericProperty<Short> IDTIPOCALCOLO = PropertyFactory.createNumeric("idtipocalcolo", Short.class);

    public static final StringProperty<String> MATRICOLAINPS = PropertyFactory.createString("matricolainps", String.class);

    public static final NumericProperty<Short> MESERIFERIMENTO = PropertyFactory.createNumeric("meseriferimento", Short.class);

    /**
     * Both part-time values are BigDecimal, so writePropertyDirectly accepts only BigDecimal or
     * null here; a Double causes a ClassCastException.
     */
    public static final NumericProperty<BigDecimal> PARTTIMECONTRATTO = PropertyFactory.createNumeric("parttimecontratto", BigDecimal.class);

    public static final NumericProperty<BigDecimal> PARTTIMEORARIO = PropertyFactory.createNumeric("parttimeorario", BigDecimal.class);

    public static final StringProperty<String> QUALIFICA1 = PropertyFactory.createString("qualifica1", String.class);

    public static final StringProperty<String> QUALIFICA2 = PropertyFactory.createString("qualifica2", String.class);

    public static final StringProperty<String> QUALIFICA3 = PropertyFactory.createString("qualifica3", String.class);

    public static final StringProperty<String> TIPOCALCOLO = PropertyFactory.createString("tipocalcolo", String.class);

    public static final StringProperty<String> TIPOCONTRIBUZIONE = PropertyFactory.createString("tipocontribuzione", String.class);

    /**
     * Every field starts as null and stays null until the framework populates it, so callers
     * should read through the getters, which fire the read hook first.
     */
    protected Integer annoriferimento;
    protected String idinpsqualifica1;
    protected String idinpsqualifica2;
    protected String idinpsqualifica3;
    protected String idinpstipocontribuzione;
    protected String idlivello;
    protected Integer idposizione;
    protected Short idtipocalcolo;
    protected String matricolainps;
    protected Short meseriferimento;
    protected BigDecimal parttimecontratto;
    protected BigDecimal parttimeorario;
    protected String qualifica1;
    protected String qualifica2;
    protected String qualifica3;
    protected String tipocalcolo;
    protected String tipocontribuzione;

    /**
     * The getters share one pattern: beforePropertyRead gives Cayenne the chance to resolve a
     * hollow object before the field is returned. Reading the protected field directly on a hollow
     * instance would yield null instead.
     */
    public Integer getAnnoriferimento() {
        beforePropertyRead("annoriferimento");
        return this.annoriferimento;
    }

    public String getIdinpsqualifica1() {
        beforePropertyRead("idinpsqualifica1");
        return this.idinpsqualifica1;
    }

    public String getIdinpsqualifica2() {
        beforePropertyRead("idinpsqualifica2");
        return this.idinpsqualifica2;
    }

    public String getIdinpsqualifica3() {
        beforePropertyRead("idinpsqualifica3");
        return this.idinpsqualifica3;
    }

    public String getIdinpstipocontribuzione() {
        beforePropertyRead("idinpstipocontribuzione");
        return this.idinpstipocontribuzione;
    }

    public String getIdlivello() {
        beforePropertyRead("idlivello");
        return this.idlivello;
    }

    public Integer getIdposizione() {
        beforePropertyRead("idposizione");
        return this.idposizione;
    }

    public Short getIdtipocalcolo() {
        beforePropertyRead("idtipocalcolo");
        return this.idtipocalcolo;
    }

    public String getMatricolainps() {
        beforePropertyRead("matricolainps");
        return this.matricolainps;
    }

    public Short getMeseriferimento() {
        beforePropertyRead("meseriferimento");
        return this.meseriferimento;
    }

    public BigDecimal getParttimecontratto() {
        beforePropertyRead("parttimecontratto");
        return this.parttimecontratto;
    }

    public BigDecimal getParttimeorario() {
        beforePropertyRead("parttimeorario");
        return this.parttimeorario;
    }

    public String getQualifica1() {
        beforePropertyRead("qualifica1");
        return this.qualifica1;
    }

    public String getQualifica2() {
        beforePropertyRead("qualifica2");
        return this.qualifica2;
    }

    public String getQualifica3() {
        beforePropertyRead("qualifica3");
        return this.qualifica3;
    }

    public String getTipocalcolo() {
        beforePropertyRead("tipocalcolo");
        return this.tipocalcolo;
    }

    public String getTipocontribuzione() {
        beforePropertyRead("tipocontribuzione");
        return this.tipocontribuzione;
    }

    @Override
    public Object readPropertyDirectly(String propName) {
        // A null name is rejected up front because the string switch below would otherwise throw a
        // NullPointerException.
        if (propName == null) {
            throw new IllegalArgumentException();
        }

        switch(propName) {
            case "annoriferimento":
                return this.annoriferimento;
            case "idinpsqualifica1":
                return this.idinpsqualifica1;
            case "idinpsqualifica2":
                return this.idinpsqualifica2;
            case "idinpsqualifica3":
                return this.idinpsqualifica3;
            case "idinpstipocontribuzione":
                return this.idinpstipocontribuzione;
            case "idlivello":
                return this.idlivello;
            case "idposizione":
                return this.idposizione;
            case "idtipocalcolo":
                return this.idtipocalcolo;
            case "matricolainps":
                return this.matricolainps;
            case "meseriferimento":
                return this.meseriferimento;
            case "parttimecontratto":
                return this.parttimecontratto;
            case "parttimeorario":
                return this.parttimeorario;
            case "qualifica1":
                return this.qualifica1;
            case "qualifica2":
                return this.qualifica2;
            case "qualifica3":
                return this.qualifica3;
            case "tipocalcolo":
                return this.tipocalcolo;
            case "tipocontribuzione":
                return this.tipocontribuzione;
            default:
                return super.readPropertyDirectly(propName);
        }
    }

    @Override    
    public void writePropertyDirectly(String propName, Object val) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }

        switch (propName) {
            case "annoriferimento":
                this.annoriferimento = (Integer)val;
                break;
            case "idinpsqualifica1":
                this.idinpsqualifica1 = (String)val;
                break;
            case "idinpsqualifica2":
                this.idinpsqualifica2 = (String)val;
                break;
            case "idinpsqualifica3":
                this.idinpsqualifica3 = (String)val;
                break;
            case "idinpstipocontribuzione":
                this.idinpstipocontribuzione = (String)val;
                break;
            case "idlivello":
                this.idlivello = (String)val;
                break;
            case "idposizione":
                this.idposizione = (Integer)val;
                break;
            case "idtipocalcolo":
                this.idtipocalcolo = (Short)val;
                break;
            case "matricolainps":
                this.matricolainps = (String)val;
                break;
            case "meseriferimento":
                this.meseriferimento = (Short)val;
                break;
            case "parttimecontratto":
                this.parttimecontratto = (BigDecimal)val;
                break;
            case "parttimeorario":
                this.parttimeorario = (BigDecimal)val;
                break;
            case "qualifica1":
                this.qualifica1 = (String)val;
                break;
            case "qualifica2":
                this.qualifica2 = (String)val;
                break;
            case "qualifica3":
                this.qualifica3 = (String)val;
                break;
            case "tipocalcolo":
                this.tipocalcolo = (String)val;
                break;
            case "tipocontribuzione":
                this.tipocontribuzione = (String)val;
                break;
            default:
                super.writePropertyDirectly(propName, val);
        }
    }

    /**
     * Java serialization hook that hands the whole job to the inherited writeSerialized, which can
     * call writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    /**
     * Mirrors writeObject: deserialization goes through the inherited readSerialized, which can
     * call readState.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.annoriferimento);
        out.writeObject(this.idinpsqualifica1);
        out.writeObject(this.idinpsqualifica2);
        out.writeObject(this.idinpsqualifica3);
        out.writeObject(this.idinpstipocontribuzione);
        out.writeObject(this.idlivello);
        out.writeObject(this.idposizione);
        out.writeObject(this.idtipocalcolo);
        out.writeObject(this.matricolainps);
        out.writeObject(this.meseriferimento);
        out.writeObject(this.parttimecontratto);
        out.writeObject(this.parttimeorario);
        out.writeObject(this.qualifica1);
        out.writeObject(this.qualifica2);
        out.writeObject(this.qualifica3);
        out.writeObject(this.tipocalcolo);
        out.writeObject(this.tipocontribuzione);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.annoriferimento = (Integer)in.readObject();
        this.idinpsqualifica1 = (String)in.readObject();
        this.idinpsqualifica2 = (String)in.readObject();
        this.idinpsqualifica3 = (String)in.readObject();
        this.idinpstipocontribuzione = (String)in.readObject();
        this.idlivello = (String)in.readObject();
        this.idposizione = (Integer)in.readObject();
        this.idtipocalcolo = (Short)in.readObject();
        this.matricolainps = (String)in.readObject();
        this.meseriferimento = (Short)in.readObject();
        this.parttimecontratto = (BigDecimal)in.readObject();
        this.parttimeorario = (BigDecimal)in.readObject();
        this.qualifica1 = (String)in.readObject();
        this.qualifica2 = (String)in.readObject();
        this.qualifica3 = (String)in.readObject();
        this.tipocalcolo = (String)in.readObject();
        this.tipocontribuzione = (String)in.readObject();
    }

}

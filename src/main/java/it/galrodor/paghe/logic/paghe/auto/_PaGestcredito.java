/*
 * Holds a Cayenne persistent record made of an Integer id, a Short value, three BigDecimal amounts
 * and a to-many list of PaGestione objects. Each setter reports the old and new value to
 * beforePropertyWrite before assigning, so the object context can track the change. Each getter
 * calls beforePropertyRead first. The relationship is changed only through the add and remove
 * methods, which keep the reverse side in step. readPropertyDirectly and writePropertyDirectly
 * touch the fields without those hooks. writeState and readState serialize the fields in one fixed
 * order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.PaGestione;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;

@SuppressWarnings("all")
public abstract class _PaGestcredito extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /**
     * Column name of the primary key in the database table; the matching object property is
     * IDGESTCREDITO.
     */
    public static final String IDGESTCREDITO_PK_COLUMN = "IDGESTCREDITO";

    public static final NumericProperty<Short> ADERENTECREDITODM452007 = PropertyFactory.createNumeric("aderentecreditodm452007", Short.class);
    public static final NumericProperty<BigDecimal> CONTRIBUTO = PropertyFactory.createNumeric("contributo", BigDecimal.class);
    public static final NumericProperty<Integer> IDGESTCREDITO = PropertyFactory.createNumeric("idgestcredito", Integer.class);
    public static final NumericProperty<BigDecimal> IMPONIBILE = PropertyFactory.createNumeric("imponibile", BigDecimal.class);
    public static final NumericProperty<BigDecimal> IMPONIBILEECCMASS = PropertyFactory.createNumeric("imponibileeccmass", BigDecimal.class);
    public static final ListProperty<PaGestione> PA_GESTIONE_ARRAY = PropertyFactory.createList("paGestioneArray", PaGestione.class);

    protected Short aderentecreditodm452007;
    protected BigDecimal contributo;
    protected Integer idgestcredito;
    protected BigDecimal imponibile;
    protected BigDecimal imponibileeccmass;

    /**
     * Object rather than List because the stored value may be a fault still waiting to be
     * resolved; only getPaGestioneArray resolves it.
     */
    protected Object paGestioneArray;

    /**
     * The hook runs before the assignment so that it still sees the old value in the field.
     * Reversing the two lines would report the new value as both old and new. Every setter in this
     * class follows this order.
     */
    public void setAderentecreditodm452007(Short aderentecreditodm452007) {
        beforePropertyWrite("aderentecreditodm452007", this.aderentecreditodm452007, aderentecreditodm452007);
        this.aderentecreditodm452007 = aderentecreditodm452007;
    }

    /**
     * The read hook comes first so that an object known only by its id can be loaded before the
     * field is returned; every getter here does the same.
     */
    public Short getAderentecreditodm452007() {
        beforePropertyRead("aderentecreditodm452007");
        return this.aderentecreditodm452007;
    }

    public void setContributo(BigDecimal contributo) {
        beforePropertyWrite("contributo", this.contributo, contributo);
        this.contributo = contributo;
    }

    public BigDecimal getContributo() {
        beforePropertyRead("contributo");
        return this.contributo;
    }

    public void setIdgestcredito(Integer idgestcredito) {
        beforePropertyWrite("idgestcredito", this.idgestcredito, idgestcredito);
        this.idgestcredito = idgestcredito;
    }

    public Integer getIdgestcredito() {
        beforePropertyRead("idgestcredito");
        return this.idgestcredito;
    }

    public void setImponibile(BigDecimal imponibile) {
        beforePropertyWrite("imponibile", this.imponibile, imponibile);
        this.imponibile = imponibile;
    }

    public BigDecimal getImponibile() {
        beforePropertyRead("imponibile");
        return this.imponibile;
    }

    public void setImponibileeccmass(BigDecimal imponibileeccmass) {
        beforePropertyWrite("imponibileeccmass", this.imponibileeccmass, imponibileeccmass);
        this.imponibileeccmass = imponibileeccmass;
    }

    public BigDecimal getImponibileeccmass() {
        beforePropertyRead("imponibileeccmass");
        return this.imponibileeccmass;
    }

    /**
     * Passing true also sets the reverse relationship on obj, so both ends agree inside the object
     * context without a second call.
     */
    public void addToPaGestioneArray(PaGestione obj) {
        addToManyTarget("paGestioneArray", obj, true);
    }

    /**
     * With true, the reverse link on obj is cleared as well as the entry in this list.
     */
    public void removeFromPaGestioneArray(PaGestione obj) {
        removeToManyTarget("paGestioneArray", obj, true);
    }

    @SuppressWarnings("unchecked")
    public List<PaGestione> getPaGestioneArray() {
        // readProperty turns a fault into the actual list before the cast; returning the field
        // directly could hand back the unresolved placeholder.
        return (List<PaGestione>)readProperty("paGestioneArray");
    }



    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        
		switch (propName) {
		case "aderentecreditodm452007":
			return this.aderentecreditodm452007;
		case "contributo":
			return this.contributo;
		case "idgestcredito":
			return this.idgestcredito;
		case "imponibile":
			return this.imponibile;
		case "imponibileeccmass":
			return this.imponibileeccmass;
		case "paGestioneArray":
			return this.paGestioneArray;
		default:
			return super.readPropertyDirectly(propName);
	}

    }

    @Override
    @SuppressWarnings("unchecked")
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

		switch (propName) {
		case "aderentecreditodm452007":
			// A value of the wrong type fails here with ClassCastException. Because no write hook
			// is called, nothing is recorded as a change.
			this.aderentecreditodm452007 = (Short) val;
			break;
		case "contributo":
			this.contributo = (BigDecimal) val;
			break;
		case "idgestcredito":
			this.idgestcredito = (Integer) val;
			break;
		case "imponibile":
			this.imponibile = (BigDecimal) val;
			break;
		case "imponibileeccmass":
			this.imponibileeccmass = (BigDecimal) val;
			break;
		case "paGestioneArray":
			this.paGestioneArray = val;
			break;
		default:
			super.writePropertyDirectly(propName, val);
			break;
		}
    }

    /**
     * Java serialization calls this private method; it hands the work to the base class, which in
     * turn calls writeState below.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeSerialized(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readSerialized(in);
    }

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        // The order is base state, aderentecreditodm452007, contributo, idgestcredito, imponibile,
        // imponibileeccmass, then the relationship value; readState depends on this exact
        // sequence.
        super.writeState(out);
        out.writeObject(this.aderentecreditodm452007);
        out.writeObject(this.contributo);
        out.writeObject(this.idgestcredito);
        out.writeObject(this.imponibile);
        out.writeObject(this.imponibileeccmass);
        out.writeObject(this.paGestioneArray);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The reads mirror writeState one for one; if the sequences drifted apart, a cast such as
        // (Short) would meet a BigDecimal and throw ClassCastException.
        super.readState(in);
        this.aderentecreditodm452007 = (Short)in.readObject();
        this.contributo = (BigDecimal)in.readObject();
        this.idgestcredito = (Integer)in.readObject();
        this.imponibile = (BigDecimal)in.readObject();
        this.imponibileeccmass = (BigDecimal)in.readObject();
        this.paGestioneArray = in.readObject();
    }

}

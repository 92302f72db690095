/*
 * Maps the entity Categoriaassenza to a description, a Short id and a to-many list of Tipoassenza.
 * It exposes getters only, so its fields are assigned only through writePropertyDirectly, which
 * Cayenne uses when populating the object, or through readState during deserialization. The
 * serialization pair keeps the three fields in one fixed order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.Tipoassenza;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.NumericProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

/**
 * A class that provides constants for persistent attributes 
 * and relationships for entity 'Categoriaassenza'.
 */
public abstract class _Categoriaassenza extends BaseDataObject {

    private static final long serialVersionUID = 1L; 

    /** PK column. May be less useful for EJBQL queries than ObjEntity attribute name. */
    public static final String IDCATEGORIA_PK_COLUMN = "IDCATEGORIA";

    public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
    public static final NumericProperty<Short> IDCATEGORIA = PropertyFactory.createNumeric("idcategoria", Short.class);
    public static final ListProperty<Tipoassenza> TIPOASSENZA_ARRAY = PropertyFactory.createList("tipoassenzaArray", Tipoassenza.class);

    protected String descrizione;
    protected Short idcategoria;

    /**
     * Holds either a fault or the resolved list; read it through getTipoassenzaArray so that the
     * fault is resolved first.
     */
    protected Object tipoassenzaArray;

    /**
     * beforePropertyRead fetches a hollow instance before the field is returned.
     */
    public String getDescrizione() {
        beforePropertyRead("descrizione");
        return this.descrizione;
    }

    public Short getIdcategoria() {
        beforePropertyRead("idcategoria");
        return this.idcategoria;
    }

    /**
     * readProperty resolves the relationship into a List; the unchecked cast assumes the
     * relationship is mapped to Tipoassenza targets.
     */
    @SuppressWarnings("unchecked")
    public List<Tipoassenza> getTipoassenzaArray() {
        return (List<Tipoassenza>) readProperty("tipoassenzaArray");
    }


    @Override
    public Object readPropertyDirectly(String propName) {
        if(propName == null) {
            throw new IllegalArgumentException();
        }
        
		switch(propName) {
            case "descrizione":
                return this.descrizione;
            case "idcategoria":
                return this.idcategoria;
            case "tipoassenzaArray":
                return this.tipoassenzaArray;
            default:
                return super.readPropertyDirectly(propName);
		}
    }

    /**
     * Apart from readState, this is the only code that assigns these fields, and it skips change
     * tracking. An Integer passed for "idcategoria" fails the Short cast.
     */
    @Override
    public void writePropertyDirectly(String propName, Object val) {
        if (propName == null) {
            throw new IllegalArgumentException();
        }

		switch (propName) {
			case "descrizione":
				this.descrizione = (String)val;
				break;
			case "idcategoria":
				this.idcategoria = (Short)val;
				break;
			case "tipoassenzaArray":
				this.tipoassenzaArray = val;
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

    @Override
    protected void writeState(ObjectOutputStream out) throws IOException {
        super.writeState(out);
        out.writeObject(this.descrizione);
        out.writeObject(this.idcategoria);
        out.writeObject(this.tipoassenzaArray);
    }

    /**
     * Mirrors the writeState order: descrizione, idcategoria, tipoassenzaArray, all after the
     * superclass state.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcategoria = (Short)in.readObject();
        this.tipoassenzaArray = in.readObject();
    }

}

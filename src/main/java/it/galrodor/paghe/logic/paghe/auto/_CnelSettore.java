/*
 * Maps a sector row keyed by IDCNELSETTORE onto a Cayenne persistent object holding a description,
 * the key value and a to-many list of contracts, for a concrete subclass to extend. Scalar getters
 * run the read hook before returning a field, and the list getter resolves the list through
 * readProperty. The direct accessors handle the same three fields by name, and the
 * writeState/readState pair handles them by position.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CnelContratto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.ListProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _CnelSettore extends BaseDataObject 
{

	private static final long serialVersionUID = 1L;

	public static final String IDCNELSETTORE_PK_COLUMN = "IDCNELSETTORE";

	public static final StringProperty<String> DESCRIZIONE = PropertyFactory.createString("descrizione", String.class);
	public static final StringProperty<String> IDCNELSETTORE = PropertyFactory.createString("idcnelsettore", String.class);
	public static final ListProperty<CnelContratto> CNEL_CONTRATTO_ARRAY = PropertyFactory.createList("cnelContrattoArray", CnelContratto.class);

	protected String descrizione;
	protected String idcnelsettore;

	/**
	 * Held as Object so Cayenne can keep a placeholder here until the contracts are fetched;
	 * getCnelContrattoArray casts only the resolved value.
	 */
	protected Object cnelContrattoArray;

	
	public  String getDescrizione() {
		beforePropertyRead("descrizione");
		return this.descrizione;
	}
	
	public  String getIdcnelsettore() {
		beforePropertyRead("idcnelsettore");
		return this.idcnelsettore;
	}
	

	@SuppressWarnings("unchecked")
	public  List<CnelContratto> getCnelContrattoArray() {
		return (List<CnelContratto>)readProperty("cnelContrattoArray");
	}
	

	
	/**
	 * No read hook runs here, so on an unloaded object the list may be returned as a placeholder
	 * rather than a List.
	 */
	@Override
	public Object readPropertyDirectly(String propName) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "descrizione":
				return this.descrizione;
			case "idcnelsettore":
				return this.idcnelsettore;
			case "cnelContrattoArray":
				return this.cnelContrattoArray;
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	/**
	 * A null name throws IllegalArgumentException. A non-String for either scalar throws
	 * ClassCastException, while the list field accepts any value.
	 */
	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
			case "descrizione":
				this.descrizione = (String)val;
				break;
			case "idcnelsettore":
				this.idcnelsettore = (String)val;
				break;
			case "cnelContrattoArray":
				this.cnelContrattoArray = val;
				break;
			default:
				super.writePropertyDirectly(propName, val);
				break;
		}
	}


    private void writeObject(java.io.ObjectOutputStream out) throws IOException 
    {
        writeSerialized(out);
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
        readSerialized(in);
    }

    /**
     * The order here must match readState: descrizione, idcnelsettore, then the contract list, all
     * after the superclass state.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException 
    {
        super.writeState(out);
        out.writeObject(descrizione);
        out.writeObject(idcnelsettore);
        out.writeObject(cnelContrattoArray);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
        super.readState(in);
        this.descrizione = (String)in.readObject();
        this.idcnelsettore = (String)in.readObject();
        this.cnelContrattoArray = in.readObject();
    }

}

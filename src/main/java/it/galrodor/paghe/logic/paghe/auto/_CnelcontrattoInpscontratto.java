/*
 * Maps a link row between a contract and an InpsContratto entry, keyed jointly by the
 * IDCNELCONTRATTO and IDINPSCONTRATTO columns and carrying a validoal date. Besides the two key
 * values held as plain strings, it has a to-one relationship to each end, read through
 * readProperty so that it is resolved on access. The direct name-based accessors and the
 * writeState/readState pair cover the same five fields, and the two serialization methods must
 * keep one order.
 */
package it.galrodor.paghe.logic.paghe.auto;

import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.apache.cayenne.BaseDataObject;
import org.apache.cayenne.exp.property.DateProperty;
import org.apache.cayenne.exp.property.EntityProperty;
import org.apache.cayenne.exp.property.PropertyFactory;
import org.apache.cayenne.exp.property.StringProperty;

public abstract class _CnelcontrattoInpscontratto extends BaseDataObject 
{

	private static final long serialVersionUID = 1L;

	/**
	 * There are two key column constants because the primary key is composite. A row is identified
	 * by the pair, so the same contract can appear with several InpsContratto entries.
	 */
	public static final String IDCNELCONTRATTO_PK_COLUMN = "IDCNELCONTRATTO";
	public static final String IDINPSCONTRATTO_PK_COLUMN = "IDINPSCONTRATTO";

	public static final StringProperty<String> IDCNELCONTRATTO = PropertyFactory.createString("idcnelcontratto", String.class);
	public static final StringProperty<String> IDINPSCONTRATTO = PropertyFactory.createString("idinpscontratto", String.class);
	public static final DateProperty<Date> VALIDOAL = PropertyFactory.createDate("validoal", Date.class);
	public static final EntityProperty<CnelContratto> TO_CNEL_CONTRATTO = PropertyFactory.createEntity("toCnelContratto", CnelContratto.class);
	public static final EntityProperty<InpsContratto> TO_INPS_CONTRATTO = PropertyFactory.createEntity("toInpsContratto", InpsContratto.class);

	protected String idcnelcontratto;
	protected String idinpscontratto;
	protected Date validoal;

	/**
	 * Typed Object so each link can hold a placeholder until the related row is fetched; the
	 * getters below cast the value that readProperty resolves.
	 */
	protected Object toCnelContratto;
	protected Object toInpsContratto;

	
	public  String getIdcnelcontratto() {
		beforePropertyRead("idcnelcontratto");
		return this.idcnelcontratto;
	}
	
	public  String getIdinpscontratto() {
		beforePropertyRead("idinpscontratto");
		return this.idinpscontratto;
	}
	
	public  Date getValidoal() {
		beforePropertyRead("validoal");
		return this.validoal;
	}
	

	/**
	 * Returns the related contract object, whereas getIdcnelcontratto returns only its key string
	 * without resolving the relationship.
	 */
	public  CnelContratto getToCnelContratto() {
		return (CnelContratto)readProperty("toCnelContratto");
	}
	

	public  InpsContratto getToInpsContratto() {
		return (InpsContratto)readProperty("toInpsContratto");
	}
	

	
	@Override
	public Object readPropertyDirectly(String propName) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch(propName) {
			case "idcnelcontratto":
				return this.idcnelcontratto;
			case "idinpscontratto":
				return this.idinpscontratto;
			case "validoal":
				return this.validoal;
			case "toCnelContratto":
				return this.toCnelContratto;
			case "toInpsContratto":
				return this.toInpsContratto;
			default:
				return super.readPropertyDirectly(propName);
		}
	}

	/**
	 * Casts follow the declared types: "validoal" requires a java.util.Date and both keys require
	 * Strings, otherwise ClassCastException is thrown. The relationship fields accept any value.
	 */
	@Override
	public void writePropertyDirectly(String propName, Object val) {
		if(propName == null) {
			throw new IllegalArgumentException();
		}

		switch (propName) {
			case "idcnelcontratto":
				this.idcnelcontratto = (String)val;
				break;
			case "idinpscontratto":
				this.idinpscontratto = (String)val;
				break;
			case "validoal":
				this.validoal = (Date)val;
				break;
			case "toCnelContratto":
				this.toCnelContratto = val;
				break;
			case "toInpsContratto":
				this.toInpsContratto = val;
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
     * Written after the superclass state in this order: keys, date, contract, InpsContratto entry.
     * readState reads the same five values back in that order.
     */
    @Override
    protected void writeState(ObjectOutputStream out) throws IOException 
    {
        super.writeState(out);
        out.writeObject(idcnelcontratto);
        out.writeObject(idinpscontratto);
        out.writeObject(validoal);
        out.writeObject(toCnelContratto);
        out.writeObject(toInpsContratto);
    }

    @Override
    protected void readState(ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
        super.readState(in);
        this.idcnelcontratto = (String)in.readObject();
        this.idinpscontratto = (String)in.readObject();
        this.validoal = (Date)in.readObject();
        this.toCnelContratto = in.readObject();
        this.toInpsContratto = in.readObject();
    }

}

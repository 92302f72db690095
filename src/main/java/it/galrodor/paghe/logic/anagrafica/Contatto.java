/*
 * Finds or makes the Contatto linked to one of four owner types (Personagiuridica, Sedeimpresa,
 * Personafisica, Titolaredati) and deletes it. Each getOrCreate overload reads the owner's contact
 * link and, only when it is null, builds a new Contatto through create, attaches it and commits;
 * create itself does not commit.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Contatto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;

public class Contatto extends _Contatto {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Yields "Contatto cod. " plus the id, e.g. "Contatto cod. 42" for id 42; a null id prints as
	 * "null".
	 */
	@Override
	public String toString() {
		String str = "";
		str = "Contatto";
		str = str + " cod. " + this.getIdcontatto();
		return str;
	}
	
	/**
	 * The owner must be non-null; a later call returns the already linked contact without
	 * committing again.
	 */
	public static Contatto getOrCreate(Personagiuridica pg) {
		Contatto contatto = pg.getToContatto();
		if(contatto==null) {
			contatto = Contatto.create();
			pg.setToContatto(contatto);
			CayennePoConnection.myCommit(0);
		}
		return contatto;
	}
	

	public static Contatto getOrCreate(Sedeimpresa sede) {
		Contatto contatto = sede.getToContatto();
		if(contatto==null) {
			contatto = Contatto.create();
			sede.setToContatto(contatto);
			CayennePoConnection.myCommit(0);
		}
		return contatto;
	}
	
	public static Contatto getOrCreate(Personafisica pf) {
		Contatto contatto = pf.getToContatto();
		if(contatto==null) {
			contatto = Contatto.create();
			pf.setToContatto(contatto);
			CayennePoConnection.myCommit(0);
		}
		return contatto;
	}


	public static Contatto getOrCreate(Titolaredati t) {
		Contatto contatto = t.getToContatto();
		if(contatto==null) {
			contatto = Contatto.create();
			t.setToContatto(contatto);
			CayennePoConnection.myCommit(0);
		}
		return contatto;
	}
	
	/**
	 * Registers a new object in the shared data context and takes its id from
	 * SqlManager.getMaxIdFromTable over the Idcontatto column of the anagraphic database file;
	 * nothing is committed here.
	 */
	public static Contatto create() {
		Contatto contatto = CayennePoConnection.getDataContext().newObject(Contatto.class);
		Integer newid = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "Contatto", "Idcontatto");
		contatto.setIdcontatto(newid);
		return contatto;
	}
	
	
	/**
	 * Null is ignored; canDelete returns true unconditionally, so any non-null contact is deleted
	 * and committed at once.
	 */
	public static void delete(Contatto contatto) {
		if(contatto!=null) {
			if (contatto.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(contatto);
				CayennePoConnection.myCommit(0);
			}
		}
	}
	
	
	private boolean canDelete() {
		boolean result = true;
		return result;
	}

}

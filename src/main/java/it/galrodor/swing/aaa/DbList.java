/*
 * List of databases whose printAll builds the Italian upgrade message naming each entry that does
 * not exactly match its required version; dblist is a static slot for one shared instance.
 */
package it.galrodor.swing.aaa;

import it.galrodor.types.Consts;

import java.util.ArrayList;

public abstract class DbList extends ArrayList<Db>{

	/**
	 * Valore di default per la versione del Database in caso non si riuscisse ad effettuare il parsing della stringa che indica la versione
	 */
	public static final String DEFAULT_DB_VERSION_DETECTED = "0";

	public static DbList dblist = null;
	
	
	public DbList() {
		super();
	}

	public String printAll() {
		String text = "";
		
		text = "Le tabelle in uso non sono aggiornate per funzionare con questa versione del programma." + Consts.NEW_LINE;		
		text = text + "Si sta utilizzando il client versione " + GalrodorApp.appinfo.getAppVersion() +  "." + Consts.NEW_LINE;
		text = text + "Le tabelle installate sono: " + Consts.NEW_LINE;
		
		// Databases with an empty required version also fail isRequiredVersion, so they appear in
		// the message too.
		for (Db db : this) {
			if (!db.isRequiredVersion()) {
				text = text + db.getShortname() + " versione " + db.getVersion();
				text = text + " (è richiesta la versione " + db.getRequiredVersion() + ") " + Consts.NEW_LINE;
			}
		}
		text = text + "SOLUZIONE: Scaricare e installare l'aggiornamento delle tabelle richieste.";
		
		return text;
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list.
	 */
	public Db getFirst() {
		Db db = this.get(0);
		return db;
	}

	public int countFdb() {
		int count = this.size();
		return count;
	}


}

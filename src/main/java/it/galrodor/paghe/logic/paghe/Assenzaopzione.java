package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Assenzaopzione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Assenzaopzione extends _Assenzaopzione implements IDataObject {

	@Override
	public String toString() {
		return getDescrizione();
	}
	
	/**
	 * These values are IDOPZIONE keys in ASSENZAOPZIONE. Several codes share the same note.
	 */
	public static final int MALATTIA_NESSUNAPARTICOLARITA = 0; // Una certificazione o piu' certificazioni MALATTIA
	public static final int MALATTIA_RICADUTA = 1; // Una certificazione o piu' certificazioni MALATTIA
	public static final int MALATTIA_RICOVERO_PROSEGUIMENTO = 7; // Una certificazione con PROSEGUIMENTO DI RICOVERO
	public static final int MALATTIA_RICOVERO = 6; // Una certificazione o piu' certificazioni MALATTIA (INDICANDO UN RICOVERO)
	public static final int MALATTIA_RICADUTA_INTEGRAZIONE_NON_DOVUTA = 5; // Una certificazione o piu' certificazioni MALATTIA
	
	public static final int PAG_DIRETTO_INPS = 10; // Una certificazione CIG AOR
	public static final int PAG_DIRETTO_INPS_ANF = 11; // Una certificazione CIG AOR
	public static final int PAG_DIRETTO_INPS_ANF_DETRAZ = 12; // Una certificazione CIG AOR
	public static final int PAG_DIRETTO_INPS_NO_ANF_DETRAZ = 13; // Una certificazione CIG AOR
	public static final int NO_PAG_DIRETTO_INPS_SI_ANF = 14; // Una certificazione CIG AOR
	public static final int NO_PAG_DIRETTO_INPS_SI_ANF_SI_DETRAZ = 15; // Una certificazione CIG AOR
	public static final int NO_PAG_DIRETTO_INPS_NO_ANF_SI_DETRAZ = 16; // Una certificazione CIG AOR
	
	public static final int PAG_DIRETTO_INAIL = 17; // Una certificazione INFORTUNIO

	public boolean isPagamentoInps() {
		Short pk = this.getIdopzione();
		// Only option 10 counts as an INPS payment. Options 11 to 16 do not.
		if (pk!=null && pk==Assenzaopzione.PAG_DIRETTO_INPS) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isPagamentoInail() {
		Short pk = this.getIdopzione();
		if (pk!=null && pk==Assenzaopzione.PAG_DIRETTO_INAIL) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns null when no row matches the id.
	 */
	public static Assenzaopzione get(int id) {
		String query = "SELECT * FROM ASSENZAOPZIONE WHERE IDOPZIONE = " + id;
		SQLTemplate selectQuery = new SQLTemplate(Assenzaopzione.class, query);
		List<Assenzaopzione> list = (List<Assenzaopzione>) CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}	

	public static List<Assenzaopzione> getAll() {
		String query = "SELECT * FROM ASSENZAOPZIONE";
		SQLTemplate selectQuery = new SQLTemplate(Assenzaopzione.class, query);
		return (List<Assenzaopzione>) CayennePoConnection.performQuery(selectQuery);
	}	

	/*
	 * Ritorna una lista di oggetti Assenzaopzione relativa al tipo di assenza in questione
	 */
	public static List<Assenzaopzione> getAll(Tipoassenza tipo) {
		// Never returns null; a null tipo gives an empty list. An entry can be null if its id has
		// no row.
		List<Assenzaopzione> list = new ArrayList<Assenzaopzione>();
		if (tipo!=null) {
			// Malattia, Mv6 and Mv8 get the two relapse options. Only malattia also gets the two
			// hospitalisation options, in this order.
			if (tipo.isMalattia() || tipo.isMv6() || tipo.isMv8() ) {
				list.add(Assenzaopzione.get(Assenzaopzione.MALATTIA_RICADUTA));
				list.add(Assenzaopzione.get(Assenzaopzione.MALATTIA_RICADUTA_INTEGRAZIONE_NON_DOVUTA));				
				if (tipo.isMalattia()) {
					list.add(Assenzaopzione.get(Assenzaopzione.MALATTIA_RICOVERO));
					list.add(Assenzaopzione.get(Assenzaopzione.MALATTIA_RICOVERO_PROSEGUIMENTO));
				}			
			} else if (tipo.isInfortunio()){
				list.add(Assenzaopzione.get(Assenzaopzione.PAG_DIRETTO_INAIL));
			} else {
				boolean bCig = false;
				// Any other type gets option 10 only when its INPS event is CIG or has code "AOR".
				InpsEvento evento = InpsEvento.get(tipo.getIdinpsevento());
				if (evento!=null) {
					bCig = (evento.isCig() || evento.is("AOR"));
				}
				if (bCig) {
					list.add(Assenzaopzione.get(Assenzaopzione.PAG_DIRETTO_INPS));
				}
			}
		}
		return list;
	}

}

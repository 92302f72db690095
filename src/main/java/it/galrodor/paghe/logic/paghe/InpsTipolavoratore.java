/*
 * Maps INPS_TIPOLAVORATORE rows and classifies a worker type by its code or description. Static
 * helpers start from a Posizionesubordinato, take its first Datoretributivo, and ask that record's
 * worker type whether it is an entertainment or sport code. getDefault supplies the "0" row, which
 * getPrevious uses when the previous position has no pay record.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.paghe.auto._InpsTipolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class InpsTipolavoratore extends _InpsTipolavoratore implements IDataObject {

	public static final String NESSUNA_PARTICOLARITA = "0";
	public static final String SR = "SR";
	public static final String SY = "SY";
	public static final String SC = "SC";
	public static final String SI = "SI";
	public static final String SZ = "SZ";
	public static final String ST = "ST";
	public static final String SX = "SX";
	public static final String PM = "PM";
	public static final String EM = "EM";
	public static final String MF = "MF";
	public static final String TF = "TF";
	public static final String X1 = "X1";
	public static final String X2 = "X2";
	public static final String X3 = "X3";
	public static final String X4 = "X4";
	public static final String Y3 = "Y3";
	public static final String CX = "CX";
	public static final String DZ = "DZ";
	public static final String GA = "GA";
	public static final String ES = "ES";
	public static final String PR = "PR";
	public static final String FS = "FS";
	public static final String FX = "FX";
	public static final String MT = "MT";

	public static InpsTipolavoratore getDefault(){
		// Primary-key lookup of the row with code "0" in the shared data context.
		InpsTipolavoratore tipoL =  Cayenne.objectForPK(CayennePoConnection.getDataContext(), InpsTipolavoratore.class, InpsTipolavoratore.NESSUNA_PARTICOLARITA);
		return tipoL;
	}

	@Override
	public String toString() {
		return getIdinpstipolavoratore() + " - " + getDescrizione();
	}

	public static List<InpsTipolavoratore> getAll(){
		String query = "SELECT * FROM INPS_TIPOLAVORATORE ORDER BY IDINPSTIPOLAVORATORE";
		SQLTemplate rawSelect = new SQLTemplate(InpsTipolavoratore.class, query);
		List<InpsTipolavoratore> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Returns null when the bound query yields no rows.
	 */
	public static InpsTipolavoratore get(String idtipolav) {
		InpsTipolavoratore tipo = null;
		String query = "SELECT * FROM INPS_TIPOLAVORATORE WHERE IDINPSTIPOLAVORATORE = #bind($idtipolav) ORDER BY IDINPSTIPOLAVORATORE";
		SQLTemplate rawSelect = new SQLTemplate(InpsTipolavoratore.class, query);
		rawSelect.setParameters(Collections.singletonMap("idtipolav", idtipolav));
		List<InpsTipolavoratore> list = CayennePoConnection.performQuery(rawSelect);
		if(list != null && list.size() != 0){
			tipo = list.get(0);
		}
		return tipo;
	}

	/**
	 * pos_sub must be non-null. It returns null when there is no previous position. If the
	 * previous position has no first Datoretributivo, a warning is shown and the "0" row is
	 * returned. Otherwise it returns that record's type, which can itself be null.
	 */
	public static InpsTipolavoratore getPrevious(Posizionesubordinato pos_sub) {
		InpsTipolavoratore tipoLav = null;
		Posizionesubordinato posSub = pos_sub.getPrevious();
		if(posSub != null){
			Datoretributivo dato = posSub.getFirstDatoRetributivo();
			if(dato == null){
				Global.showWarning("La posizione " + pos_sub + Consts.NEW_LINE + " è corrotta. Per risolvere occorre cancellarla e ricrearla.");
				tipoLav = getDefault();
			}else{
				tipoLav = dato.getToInpsTipolavoratore();
			}
		}
		return tipoLav;
	}

	/**
	 * False when the position has no first Datoretributivo or that record has no worker type.
	 * posSub must be non-null.
	 */
	public static boolean isSpett(Posizionesubordinato posSub) {
		boolean result = false;
		Datoretributivo dato = posSub.getFirstDatoRetributivo();
		if(dato != null){
			InpsTipolavoratore tipo = dato.getToInpsTipolavoratore();
			if(tipo != null){
				result = tipo.isSpett();
			}
		}
		return result;
	}

	/**
	 * True for the codes SC, SY, SR, SX and SI. The list is rebuilt on each call.
	 */
	public boolean isSpett() {
		boolean result = false;
		List<String> list = new ArrayList<String>();
		list.add(SC);
		list.add(SY);
		list.add(SR);
		list.add(SX);
		list.add(SI);
		String idtipo = getIdinpstipolavoratore();
		result = StringUtils.isInList(idtipo, list);
		return result;
	}

	/**
	 * True only for ST and SZ.
	 */
	public boolean isSport() {
		boolean result = false;
		List<String> list = new ArrayList<String>();
		list.add(ST);
		list.add(SZ);
		String idtipo = getIdinpstipolavoratore();
		result = StringUtils.isInList(idtipo, list);
		return result;
	}

	public static boolean isSport(Posizionesubordinato posSub) {
		boolean result = false;
		Datoretributivo dato = posSub.getFirstDatoRetributivo();
		if(dato != null){
			InpsTipolavoratore tipo = dato.getToInpsTipolavoratore();
			if(tipo != null){
				result = tipo.isSport();
			}
		}
		return result;
	}

	/**
	 * True when the code equals any argument, for example is(SR, SY) on an "SY" row. With no
	 * arguments the result is false. A null code throws NullPointerException once there is at
	 * least one argument.
	 */
	public boolean is(String... args) {
		boolean result = false;
		String idTipoLav = getIdinpstipolavoratore();
		for (String candidate : args) {
			if(idTipoLav.equals(candidate)){
				result = true;
				break;
			}
		}
		return result;
	}

	public static boolean isSportSpett(Posizionesubordinato posSub){
		// Both checks read the same first Datoretributivo. The sport check runs first, and the
		// entertainment check runs only when it is false.
		return isSport(posSub) || isSpett(posSub);
	}

	public boolean isSportSpett() {
		return isSport() || isSpett();
	}

	/**
	 * Decided by the description, not the code. Any description containing "apprendist" in any
	 * letter case gives true, for example "Apprendista" or "APPRENDISTI". A null description
	 * throws NullPointerException.
	 */
	public boolean isApprendista() {
		getIdinpstipolavoratore();
		String desc = getDescrizione();
		return desc.toLowerCase().contains("apprendist");
	}

}

/*
 * Joins an Impresa to a Posizionebancaria and one of its Sedeimpresa, and reads account details
 * through that join. create first searches by impresa, ABI, CAB and cc, then confirms with exist,
 * which also matches the stored sede; only when nothing is found does it build a new account plus
 * link. Deletion of a list goes link first, then account. The ABI, CAB and bank-name getters go
 * through getToPosizionebancaria and return an empty string when no account is attached.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._ImpresaBanca;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class ImpresaBanca extends _ImpresaBanca implements IDoDeletable, IDataObject {
	
	public static String defaultAbi = "00000";
	public static String defaultCab = "00000";
	public static String defaultCc = "000000000000";

	
	/**
	 * With an account whose IBAN and bank are set this gives "<iban> - Banca: <name>"; with no
	 * account it gives "n.d. - Banca: ".
	 */
	@Override
	public String toString() {
		return getIban() + " - Banca: " + getBancaNome();
	}
	
	/**
	 * Falls back to "n.d." both when no account is attached and when its IBAN is empty.
	 */
	public String getIban() {
		String str = "";
		Posizionebancaria posBanc = this.getToPosizionebancaria();
		if (posBanc != null)  {
			str = posBanc.getIban();
		}
		if(StringUtils.isEmpty(str)) {
			str = "n.d.";
		}
		return str;
	}	
	
	public boolean canDelete() {
		boolean result = true;
		return result;		
	}

	/**
	 * Impresa and filialeBanca must be non-null because get dereferences them. A found link is
	 * returned as it is; a new one gets a fresh account, the impresa's first sede from
	 * Sedeimpresa.getFirst and the cc, but nothing is committed here.
	 */
	public static ImpresaBanca create(Impresa impresa, BancaCab filialeBanca, String cc){

		ImpresaBanca ib = get(impresa, filialeBanca, cc);
		if(!exist(ib)){
			ib = CayennePoConnection.getDataContext().newObject(ImpresaBanca.class);
			Posizionebancaria conto = Posizionebancaria.create();
			ib.setToPosizionebancaria(conto);
			conto.setToFilialeBanca(filialeBanca);
			ib.setToImpresa(impresa);
			Sedeimpresa filialeImpresa = Sedeimpresa.getFirst(impresa);
			ib.setToSedeimpresa(filialeImpresa);
			conto.setCc(cc);
		}
		return ib;
	}
	
	
	public static void delete(ImpresaBanca ib) {
		if (ib.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(ib);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * A null list is skipped. The account is read before its link is removed, the link's deletion
	 * is committed, and only then is the account deleted through Posizionebancaria.delete.
	 */
	public static void delete(List<ImpresaBanca> list){
		if(list != null){
		Iterator<ImpresaBanca> iter = list.iterator();
			while(iter.hasNext()){
				ImpresaBanca ib = iter.next();
				Posizionebancaria conto = ib.getToPosizionebancaria();
				delete(ib);
				CayennePoConnection.myCommit(0);
				if(conto != null){
					Posizionebancaria.delete(conto);
				}
			}
		}
	}

	/**
	 * Null gives false; a non-null link must have an account attached, since ABI, CAB and cc are
	 * read from it. All five keys must match, with the three strings passed through #bind.
	 */
	public static boolean exist(ImpresaBanca impresabanca) {
		
		boolean result = false;
		if (impresabanca != null) {
		
		Integer idimpresa = impresabanca.getIdimpresa();
		Short idsede = impresabanca.getIdsedeimpresa();
		Posizionebancaria posizione = impresabanca.getToPosizionebancaria();
		String cab = posizione.getCab();
		String abi = posizione.getAbi();
		String cc = posizione.getCc();
		String query = "SELECT IMPRESA_BANCA.* FROM IMPRESA_BANCA, POSIZIONEBANCARIA WHERE " +
				"IDIMPRESA = " + idimpresa + " AND IDSEDEIMPRESA = " + idsede + " AND ABI = #bind($abi) AND CAB = #bind($cab) " +
						"AND CC = #bind($cc) AND IMPRESA_BANCA.IDPOSIZIONEBANCARIA = POSIZIONEBANCARIA.IDPOSIZIONEBANCARIA";         
		SQLTemplate rawSelect = new SQLTemplate(ImpresaBanca.class, query);                                                    
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("abi", abi);
		params.put("cab", cab);
		params.put("cc", cc);
		rawSelect.setParameters(params);
		List<ImpresaBanca> list = CayennePoConnection.performQuery(rawSelect);
		if (list != null){
			if(list.size() > 0){
				result = true;
			}
		}
	}
		return result;		
	}
	
	/**
	 * The sede is not part of the filter, so with links at several sedes only the first returned
	 * row is kept; null when none match.
	 */
	public static ImpresaBanca get(Impresa impresa, BancaCab filialeBanca, String cc) {
		ImpresaBanca result = null;
		Integer idimpresa = impresa.getIdimpresa();
		String cab = filialeBanca.getCab();
		String abi = filialeBanca.getAbi();
		String query = "SELECT IMPRESA_BANCA.* FROM IMPRESA_BANCA, POSIZIONEBANCARIA WHERE " +
				"IMPRESA_BANCA.IDPOSIZIONEBANCARIA = POSIZIONEBANCARIA.IDPOSIZIONEBANCARIA AND " +
				"IMPRESA_BANCA.IDIMPRESA = " + idimpresa + " AND ABI = #bind($abi) AND CAB = #bind($cab) " +
						"AND CC = #bind($cc)";         
		SQLTemplate rawSelect = new SQLTemplate(ImpresaBanca.class, query);                                                    
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("abi", abi);
		params.put("cab", cab);
		params.put("cc", cc);
		rawSelect.setParameters(params);
		List<ImpresaBanca> list = CayennePoConnection.performQuery(rawSelect);
		result = ListUtils.getFirst(list);
		return result;
	}
	
	/**
	 * Loads the account by the stored id through Posizionebancaria.get instead of following the
	 * relationship.
	 */
	public Posizionebancaria getToPosizionebancariaNoCache() {
		Integer id = this.getIdposizionebancaria();
		Posizionebancaria banca = Posizionebancaria.get(id);
		return banca;
	}

	/**
	 * Empty string when no account is attached; otherwise whatever the account holds, which may
	 * itself be null.
	 */
	public String getAbi() {
		String str = "";
		Posizionebancaria posBanc = this.getToPosizionebancaria();
		if (posBanc != null)  {
			str = posBanc.getAbi();
		}
		return str;
	}
	
	
	
	public String getCab() {
		String str = "";
		Posizionebancaria posBanc = this.getToPosizionebancaria();
		if (posBanc != null)  {
			str = posBanc.getCab();
		}
		return str;
	}
	
	
	
	
	
	
	/**
	 * Empty string when either the account or its bank is missing.
	 */
	public String getBancaNome() {
		String str = "";
		Posizionebancaria posBanc = this.getToPosizionebancaria();
		if (posBanc != null)  {
			BancaAbi banca = posBanc.getToBanca();
			if (banca != null)  {
				str = banca.getDescrizione();
			}
		}
		return str;
	}
}

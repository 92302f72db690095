/*
 * Handles Italian bank branches identified by an ABI/CAB pair: lookup, existence check, filling a
 * form's branch name, building a BBAN string, creation and guarded deletion. Every lookup goes
 * through get, which runs a bound-parameter SQL query through CayennePoConnection and keeps the
 * first row. Deletion first asks canDelete, which refuses a missing row, a pair still referenced
 * by a Posizionebancaria, or a row not flagged custom. Only when that check passes is the object
 * deleted and committed. Rows made by create are flagged custom, so they stay deletable while
 * unused.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IBancaCab;
import it.galrodor.paghe.logic.anagrafica.auto._BancaCab;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.string.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class BancaCab extends _BancaCab implements IBancaCab {
	
	public static final String TOOLTIP_CAB = "Codice di Avviamento Bancario";
	public static final String TOOLTIP_ABI = "Codice Associazione Bancaria Italiana";
	public static final String TOOLTIP_CIN = "Control Internal Number";
	public static final String TOOLTIP_IBAN = "International Bank Account Number (27 caratteri)";
	public static final String TOOLTIP_BBAN = "Basic Bank Account Number";
	public static final String TOOLTIP_SWIFT = "Bank Identifier Code";
	public static final String TOOLTIP_CUC = "Codice Univoco CBI";
	public static final String TOOLTIP_DIVISA = "";
	public static final String TOOLTIP_CC = "";

	public static final int CC_LEN = 12;

	public static final int ABI_LEN = 5;

	public static final int CAB_LEN = 5;

	public static final int CIN_LEN = 1;

	/**
	 * 1 + 5 + 5 + 12 = 23, the sum of the widths getBban requests for CIN, ABI, CAB and account
	 * number.
	 */
	public static final int BBAN_ITA_LEN = CIN_LEN + ABI_LEN + CAB_LEN + CC_LEN;

	public static final int CUC_LEN = 8;

	public static final int SW_LEN = 0;

	/**
	 * Shows the branch name, so the object reads as its branch wherever it is displayed as text.
	 */
	@Override
	public String toString() {
		return getFiliale();
	}

	/**
	 * CAB and ABI are passed as bound parameters. The result is the first matching row as returned
	 * by ListUtils.getFirst, and callers treat null as "no such branch".
	 */
	public static BancaCab get(String abi, String cab) {
		String query = "SELECT * FROM BANCA_CAB";
		query += " WHERE CAB = #bind($cab)";
		query += " AND ABI = #bind($abi)";
		
		SQLTemplate selectQuery = new SQLTemplate(BancaCab.class, query);
		Map<String, Object> params = new HashMap<>();
		params.put("cab", cab);
		params.put("abi", abi);
		selectQuery.setParameters(params);
		
		List<BancaCab> list = CayennePoConnection.performQuery(selectQuery);
		
		return ListUtils.getFirst(list);
	}

	/**
	 * True only when get finds a row for the exact strings given. No padding or trimming is
	 * applied here, unlike updateFiliale.
	 */
	public static boolean exists(String abi, String cab) {
		boolean b = false;
		BancaCab bancacab = get(abi, cab);
		if(bancacab != null){
			b = true;
		}
		return b;
	}

	/**
	 * The CAB is normalised to CAB_LEN with '0' fill and written back into its field. The ABI is
	 * normalised the same way but only used for the lookup. An empty CAB, or a null ABI, CAB or
	 * branch field, leaves every field untouched. When a branch is found the BIC field is set to
	 * an empty string, and when none is found it is set to "-".
	 */
	public static int updateFiliale(MyTextField textfieldAbi, MyTextField textfieldCab, MyTextPaneWithScroll textfieldFiliale, MyTextField textfieldBic) {
		// ritorna -1 non elaborazione, 0 nessuna filiale trovata, 1 tutto ok
		int result = -1;
		
		if (textfieldAbi != null && textfieldCab != null && textfieldFiliale != null) {
			String cab = textfieldCab.getText();
			String abi = textfieldAbi.getText();
			String bic = "";
			
			if (StringUtils.isNotEmpty(cab)) {
				String cabFormatted = StringUtils.trimOrTrunc(cab, "0", BancaCab.CAB_LEN);
				String abiFormatted = StringUtils.trimOrTrunc(abi, "0", BancaCab.ABI_LEN);
				textfieldCab.setText(cabFormatted);

				BancaCab filiale = get(abiFormatted, cabFormatted);
				
				if (filiale != null) {
					textfieldFiliale.setText(filiale.getFiliale());
					textfieldBic.setText(bic);
					result = 1;
				} else {
					textfieldFiliale.setText("SCONOSCIUTA");
					textfieldBic.setText("-");
					result = 0;
				}
			}
		}
		return result;
	}

	/**
	 * Any null part makes the whole result "n.d.". Otherwise CIN, ABI, CAB and account number are
	 * each normalised to their length constant, the CIN with a space fill and the others with '0',
	 * and then joined in that order.
	 */
	public static String getBban(String cin, String abi, String cab,
			String cc) {
		String result = "n.d.";
		boolean bContinue = true;
		
		if (cin == null) {
			cin = "*";
			bContinue = false;
		}

		if (abi == null) {
			abi = "*";
			bContinue = false;
		}

		if (cab == null) {
			cab = "*";
			bContinue = false;
		}

		if (cc == null) {
			cc = "*";
			bContinue = false;
		}

		if (bContinue) {
			
			String s1 = StringUtils.trimOrTrunc(cin, " ",BancaCab.CIN_LEN);
			String s2 = StringUtils.trimOrTrunc(abi, "0", BancaCab.ABI_LEN);
			String s3 = StringUtils.trimOrTrunc(cab, "0", BancaCab.CAB_LEN);
			String s4 = StringUtils.trimOrTrunc(cc, "0", BancaCab.CC_LEN);
			
			result = s1 + s2 + s3 + s4;
		}
		return result;
	}

	/**
	 * A pair that is not in the database reaches canDelete as null, so the caller gets a failed
	 * DbResults instead of an exception.
	 */
	public static DbResults delete(String abi, String cab){
		BancaCab bancaCab = get(abi, cab);
		return delete(bancaCab);
	}

	/**
	 * The returned results hold the canDelete outcome and, only if that passed, the commit outcome
	 * as a second entry.
	 */
	public static DbResults delete(BancaCab cab){
		
		DbResults results = new DbResults();
		
		DbResults r1 = canDelete(cab);
		results.add(r1);
		if(r1.isOk()){
			CayennePoConnection.getDataContext().deleteObject(cab);
			boolean r2 = CayennePoConnection.myCommit(0);
			results.add(r2);
		}
		return results;
	}

	/**
	 * The in-use test comes before the read-only test, so a non-custom row that is still
	 * referenced reports the in-use message. Nothing is added when deletion is allowed.
	 */
	private static DbResults canDelete(BancaCab bancaCab) {
		
		DbResults results = new DbResults();
		DbResult r;
		
		if (bancaCab == null) {
			String str = "Impossibile eliminare l'elemento in quanto non è presente nel db";
			r = new DbResult(false, str);
			results.add(r);
		} else {
			boolean custom = Conversion.toBoolean(bancaCab.getCustom());
			
			boolean inUse = BancaCab.isInUse(bancaCab);
			if (inUse) {
				String str = "Impossibile eliminare l'elemento in quanto è utilizzato all'interno del database";
				r = new DbResult(false, str);
				results.add(r);
			} else if (!custom) {
				String str = "Impossibile eliminare l'elemento in quanto è di sola lettura";
				r = new DbResult(false, str);
				results.add(r);
			}

		}
		return results;
	}
	
	/**
	 * Returns null if either code is null. Otherwise the new object is registered in the shared
	 * data context, marked custom and stamped with today's date, but it is not committed here.
	 */
	public static BancaCab create(String abi, String cab) {
		BancaCab bancaCab = null;
		if (abi != null && cab != null) {
			bancaCab = CayennePoConnection.getDataContext().newObject(BancaCab.class);
			bancaCab.setAbi(abi);
			bancaCab.setCab(cab);
			bancaCab.setCustom(Consts.SHORT_TRUE);
			bancaCab.setData(DateUtils.getTodayDate());
		}
		return bancaCab;
	}
	
	/**
	 * Verifica se questa coppia ABI/CAB è utilizzata da qualche posizione bancaria nel database.
	 * @param bancaCab
	 * @return
	 */
	public static boolean isInUse(BancaCab bancaCab) {
		// A null argument counts as not in use.
		boolean b = false;
		if (bancaCab != null) {

			String abi = bancaCab.getAbi();
			String cab = bancaCab.getCab();
			List<Posizionebancaria> list = Posizionebancaria.getList(abi, cab);
			b = ListUtils.isNotEmpty(list);
		}
		return b;
	}
}

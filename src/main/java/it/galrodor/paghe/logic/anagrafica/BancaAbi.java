/*
 * Looks up banks by ABI code and fills a bank-name field from an ABI text field. updateBanca
 * normalizes the typed code, writes it back to the field, queries BANCA_ABI with it, and shows
 * either the bank description or "SCONOSCIUTA".
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._BancaAbi;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class BancaAbi extends _BancaAbi {

	@Override
	public String toString() {
		return this.getDescrizione();
	}

	/**
	 * The code is bound as a #bind parameter, so it must match the stored ABI text exactly.
	 */
	public static BancaAbi get(String abi) {
		String query = "SELECT * FROM BANCA_ABI";
		query += " WHERE ABI = #bind($abi)";
		SQLTemplate selectQuery = new SQLTemplate(BancaAbi.class, query);
		selectQuery.setParameters(Collections.singletonMap("abi", abi));
		List<BancaAbi> list = CayennePoConnection.performQuery(selectQuery);
		return ListUtils.getFirst(list);
	}
	
	/**
	 * Null fields or empty text leave both fields untouched.
	 */
	public static void updateBanca(MyTextField textfieldAbi, MyTextPaneWithScroll textfieldBanca) {
		if (textfieldAbi != null && textfieldBanca != null) {
			String abi = textfieldAbi.getText();
			if (abi != null && abi.length() > 0) {
				// The code passes through StringUtils.trimOrTrunc with "0" and 5, and the lookup
				// uses that form, so the field and the query always agree.
				String abiFormatted = StringUtils.trimOrTrunc(abi, "0", 5);
				textfieldAbi.setText(abiFormatted);
				BancaAbi banca = get(abiFormatted);
				if (banca != null) {
					textfieldBanca.setText(banca.getDescrizione());
				} else {
					textfieldBanca.setText("SCONOSCIUTA");
				}
			}
		}
	}

}

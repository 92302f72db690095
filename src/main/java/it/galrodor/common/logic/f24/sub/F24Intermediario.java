/*
 * Takes its subject from an IDataObject or a titolare record through F24Anag. It exposes the
 * inherited code-or-VAT lookup and two string getters.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.ianag.ITitolaredati;
import it.galrodor.util.sql.data.IDataObject;

public class F24Intermediario extends F24Anag {	
	private String codSia = "";
	private String riferimenti = "";

	
	public F24Intermediario(IDataObject dataObj) {
		super(dataObj);
	}
	
	public F24Intermediario(final ITitolaredati titolare) {
		super(titolare);
	}

	@Override
	public String getCfOPiva() {
		return super.getCfOPiva();
	}

	public String getRiferimenti() {
		return riferimenti;
	}

	public String getCodSia() {
		return codSia;
	}
}

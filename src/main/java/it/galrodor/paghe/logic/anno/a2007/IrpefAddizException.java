/*
 * Checked exception that holds a message string and the annual fiscal position it refers to.
 * showWError reads the string to pick a municipal or regional message. It then looks up the
 * worker's comune or regione for that position's year and shows the text through Global.showInfo.
 * No message is passed to super(), so getStr and toString give back only the stored string, which
 * can be null.
 */
package it.galrodor.paghe.logic.anno.a2007;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.paghe.IrpefAddizionalecomunale;
import it.galrodor.paghe.logic.paghe.IrpefAddizionaleregionale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;

import java.awt.Component;

public class IrpefAddizException extends Exception {
			
	private String str = null;
	Posizionefiscaleanno pfa = null;
		
	public IrpefAddizException(String str, Posizionefiscaleanno pfa) {
		super();
		this.pfa  = pfa;
		this.str = str;
	}
	
	public String getStr() {
		return str;
	}
	
	// TODO: cancellare super-obsoleto
	@Deprecated
	public void showWError(java.awt.Component comp) {
		// indexOf("omun") > 0 needs "omun" after the first character: "Addizionale comunale" and
		// "Comune" match. A null string, or one starting with "omun", goes to the regional branch.
		if (this.str != null && this.str.indexOf("omun")>0) {
			this.showErrorCom(comp);
		} else {			
			this.showWErrorReg(comp);
		}
	}

	// TODO: cancellare super-obsoleto
	@Deprecated
	private void showErrorCom(java.awt.Component comp) {
		Lavoratore l = pfa.getToLavoratore();
		int anno = pfa.getAnnoriferimento();
		Comune c = IrpefAddizionalecomunale.getComuneAddizionale(l, anno, true);
		String msg = "Errore nel calcolo dell'addizionale comunale";
		// When the comune is found, a non-null str replaces the whole default text. Only a null
		// str gets the comune and year appended.
		if (c != null) {
			if (str == null) {
				msg = msg +Consts.NEW_LINE+ " per il comune di " + c.toString()+" anno "+anno;					
			} else {
				msg = str;
			}
		} else {
			// With no comune found, the default text always gets "Comune sconosciuto.", and str is
			// ignored.
			msg = msg + ":"+Consts.NEW_LINE+"Comune sconosciuto.";				
		}	
		Global.showInfo(msg, comp);		
	}

	// TODO: cancellare super-obsoleto
	@Deprecated
	private void showWErrorReg(Component comp) {
		Lavoratore l = pfa.getToLavoratore();
		int anno = pfa.getAnnoriferimento();
		Regione r = IrpefAddizionaleregionale.getRegioneAddizionale(l, anno);
		String msg = "Errore nel calcolo dell'addizionale regionale";
		if (r != null) {
			if (str == null) {
				msg = msg +Consts.NEW_LINE+ " per la regione " + r.toString()+" anno "+anno;					
			} else {
				msg = str;
			}				
		} else {
			msg = msg + ":"+Consts.NEW_LINE+"Regione sconosciuta.";				
		}	
		Global.showInfo(msg, comp);			
	}


	/**
	 * Returns str unchanged, so it returns null when the exception was built with a null string.
	 */
	@Override
	public String toString() {
		return this.getStr();
	}
		
}

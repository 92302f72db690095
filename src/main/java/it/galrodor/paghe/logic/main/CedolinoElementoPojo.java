/*
 * Mutable holder for one payslip line: amount, quantity, unit, linked payroll entities, an
 * optional holiday and notes. CalcoloFestivita.getDefaultValue fills amount, quantity, holiday and
 * unit, and callers set the rest through the setters or the public fields.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Festivita;

import java.math.BigDecimal;

public class CedolinoElementoPojo {

	public BigDecimal importo;
	public BigDecimal qnt;
	public Datoretributivo dato;
	public Festivita f;
	public Unitamisura um; // Entità di Cayenne
	public Cedolino cedEntity; // Entità di Cayenne
	public Elementoretributivo elementoretributivo;
	public Tipofoglio tipofoglio;
	/**
	 * The rest-day compensation flag is the only private field, so it is reached only through its
	 * setter and getter.
	 */
	private boolean riposoComp;
	public String note;
	public String note2;

	public void setImporto(BigDecimal importo) {
		this.importo = importo;
	}

	public void setQuantita(BigDecimal qnt) {
		this.qnt = qnt;
	}

	public void setToDatoretributivo(Datoretributivo dato) {
		this.dato = dato;
	}

	public void setFestivita(Festivita f) {
		this.f = f;
	}

	public void setToUnitamisura(Unitamisura um) {
		this.um = um;
	}

	public void setToCedolino(Cedolino cedEntity) {
		this.cedEntity = cedEntity;
	}

	public void setToElementoretributivo(Elementoretributivo elementoretributivo) {
		this.elementoretributivo = elementoretributivo;
	}

	public void setToTipofoglio(Tipofoglio tipofoglio) {
		this.tipofoglio = tipofoglio;
	}

	public Festivita getFestivita() {
		return f; // Puo' essere null
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setNote2(String note2) {
		this.note2 = note2;
	}

	public Integer getIdelemento() {
		// Needs elementoretributivo to be set first, otherwise this dereference throws
		// NullPointerException.
		return this.elementoretributivo.getIdelemento();
	}
	
	public boolean isFigurativo() {
		// With no element set, the line counts as figurative; otherwise the element decides.
		boolean b = true;
		Elementoretributivo elem = this.elementoretributivo;
		if (elem != null) {
			b = elem.isFigurativo();
		}		
		return b;
	}

	public void setRiposCompensativo(boolean b) {
		this.riposoComp = b;
	}
	
	public boolean isRiposCompensativo() {
		return this.riposoComp;
	}

}

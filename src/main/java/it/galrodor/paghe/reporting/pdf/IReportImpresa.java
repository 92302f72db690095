/*
 * Declares what a report accepts: setters take a worker, a person, a cost centre, a month, a date
 * range and a facsimile flag, and create builds the report and returns it as a String.
 */
package it.galrodor.paghe.reporting.pdf;

import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;

import java.util.Date;

public interface IReportImpresa {

	public void setFacsimile(boolean facsimile);

	public void setLavoratore(Lavoratore lavoratore);

	public void setPersonafisica(Personafisica personafisica);

	public void setCentroDiCosto(Centrodicosto centroDiCosto);

	public void setMese(int mese);

	public void setDal(Date dal);

	public void setAl(Date al);

	public String create();

}

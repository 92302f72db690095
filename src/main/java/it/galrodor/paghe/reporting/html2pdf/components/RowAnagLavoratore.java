/*
 * Carries a worker's personal data, INPS classification and contact data as a template row, with a
 * getter and a setter for each field. The constructor sets only lavoratore, and every other field
 * stays null until a caller sets it. The getId methods turn an optional INPS code object into its
 * id string. Formatting helpers come from TwigComponent.
 */
package it.galrodor.paghe.reporting.html2pdf.components;

import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;

import java.math.BigDecimal;
import java.util.Date;

/**
 * RowImponibiliLavoratore extends this class and adds yearly taxable totals on top of these
 * fields.
 */
public class RowAnagLavoratore extends TwigComponent {

	private Lavoratore lavoratore = null;
	
	private InpsQualifica1 qualifica1 = null;
	
	private InpsQualifica2 qualifica2 = null;
	
	private InpsQualifica3 qualifica3 = null;
	
	private InpsTipocontribuzione tipoContribuzione = null;
	
	private InpsTiporapporto tipoRapp = null;
	
	private BigDecimal partTime = null;

	private Date dataNascita = null;	
		
	private Indirizzo indirizzoResidenza = null;
	
	private String tel = null;

	private String cell = null;

	private String email = null;	
	
	/**
	 * Only the worker is required here; the INPS and contact fields must be set afterwards through
	 * the setters.
	 */
	public RowAnagLavoratore(Lavoratore lavoratore) {
		this.lavoratore = lavoratore;		
	}
	
	public void setLavoratore(Lavoratore lavoratore) {
		this.lavoratore = lavoratore;
	}
	
	public Lavoratore getLavoratore() {
		return this.lavoratore;
	}
	
	public InpsQualifica1 getQualifica1() {
		return qualifica1;
	}
	
	/**
	 * Returns an empty string rather than null when qualifica1 is unset, so the template can print
	 * it directly; each getId method below follows the same rule.
	 */
	public String getIdQualifica1() {
		if(this.qualifica1!=null) {
			return this.qualifica1.getIdinpsqualifica1();
		}
		return "";
	}

	public void setQualifica1(InpsQualifica1 qualifica1) {
		this.qualifica1 = qualifica1;
	}

	public InpsQualifica2 getQualifica2() {
		return qualifica2;
	}
	
	public String getIdQualifica2() {
		if(this.qualifica2!=null) {
			return this.qualifica2.getIdinpsqualifica2();
		}
		return "";
	}

	public void setQualifica2(InpsQualifica2 qualifica2) {
		this.qualifica2 = qualifica2;
	}

	public InpsQualifica3 getQualifica3() {
		return qualifica3;
	}
	
	public String getIdQualifica3() {
		if(this.qualifica3!=null) {
			return this.qualifica3.getIdinpsqualifica3();
		}
		return "";
	}

	public void setQualifica3(InpsQualifica3 qualifica3) {
		this.qualifica3 = qualifica3;
	}

	public InpsTipocontribuzione getTipoContribuzione() {
		return tipoContribuzione; 
	}
	
	public String getIdTipoContribuzione() {
		if(this.tipoContribuzione != null) {
			return this.tipoContribuzione.getIdinpstipocontribuzione();
		}
		return "";
	}

	public void setTipoContribuzione(InpsTipocontribuzione tipoContribuzione) {
		this.tipoContribuzione = tipoContribuzione;
	}

	/**
	 * Returned unformatted; the inherited format helpers can render it.
	 */
	public BigDecimal getPartTime() {
		return this.partTime;
	}

	public void setPartTime(BigDecimal partTime) {
		this.partTime = partTime;
	}

	/**
	 * The getter, the setter and getIdTipoRapporto all use the TipoRapporto name for the tipoRapp
	 * field.
	 */
	public InpsTiporapporto getTipoRapporto() {
		return this.tipoRapp;
	}

	public void setTipoRapporto(InpsTiporapporto tipoRapp) {
		this.tipoRapp = tipoRapp;
	}
	
	/**
	 * Empty string when no relationship type is set, matching the other getId methods.
	 */
	public String getIdTipoRapporto() {
		if(this.tipoRapp!=null) {
			return this.tipoRapp.getIdinpstiporapporto();
		}
		return "";
	}

	public Date getDataNascita() {
		return dataNascita;
	}

	public void setDataNascita(Date dataNascita) {
		this.dataNascita = dataNascita;
	}

	public Indirizzo getIndirizzoResidenza() {
		return indirizzoResidenza;
	}

	public void setIndirizzoResidenza(Indirizzo indirizzoResidenza) {
		this.indirizzoResidenza = indirizzoResidenza;
	}

	/**
	 * tel and cell are kept apart, and nothing in this class picks one over the other.
	 */
	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCell() {
		return cell;
	}

	public void setCell(String Cell) {
		this.cell = Cell;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
}

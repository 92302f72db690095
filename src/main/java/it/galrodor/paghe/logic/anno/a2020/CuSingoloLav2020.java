/*
 * Holds the 2020 CU figures for a single worker: public fields named after form positions from
 * section B onward, plus the INPS and TFR sub-sections. The constructor only resolves the worker
 * and builds those sub-sections; none of the b fields is assigned here.
 */
package it.galrodor.paghe.logic.anno.a2020;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anno.a2019.CuSingoloLav;
import it.galrodor.paghe.logic.anno.a2022.ICuSingoloLav;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;

import java.math.BigDecimal;
import java.util.Date;

public class CuSingoloLav2020 extends CuSingoloLav implements ICuSingoloLav {

	/**
	 * Worker taken from culav; its employment type decides whether a TFR section is built.
	 */
	private Lavoratore lav;

	// I campi a partire da b...
	public BigDecimal b1;
	public BigDecimal b2 = null; // Indennita' di maternita' anticipata
	public Short b6;
	public Short b7;
	public String b10;
	public String b11 = null; // Tipo contratto
	public BigDecimal b21;
	public BigDecimal b22;
	public BigDecimal b25;
	public BigDecimal b26;
	public BigDecimal b27;
	public BigDecimal b29;
	public BigDecimal b361;
	public BigDecimal b362;
	public BigDecimal b363;
	public BigDecimal b367;
	public BigDecimal b373;
	public BigDecimal b368;
	public String b391;
	public BigDecimal b392;
	public BigDecimal b393;
	public BigDecimal b394;
	public BigDecimal b411;
	public BigDecimal b412;
	public BigDecimal b413;
	public Date b415;
	public BigDecimal b416;
	public BigDecimal b418;
	public BigDecimal b417;
	public BigDecimal b419;
	public BigDecimal b420;
	public BigDecimal b513;
	public BigDecimal b571;
	public BigDecimal b573;
	public BigDecimal b572;
	public BigDecimal b574;
	public BigDecimal b575;
	public BigDecimal b576;
	public BigDecimal b577;
	public BigDecimal b578;
	public BigDecimal b579;
	public BigDecimal b580;
	public BigDecimal b581;
	public BigDecimal b582;
	public BigDecimal b583;
	public BigDecimal b478 = null; // Abbattimento fiscale agevolazioni contributive

	/**
	 * cuInps is always built by the constructor, while cuTfr stays null for workers who are not
	 * subordinate employees, so readers must check it.
	 */
	public CuInps_2020 cuInps = null;
	public CuTfr_2020 cuTfr = null;

	public CuSingoloLav2020(Cu cu, Culavoratore culav, int anno, boolean isBatchMode) {
		this.lav = culav.getToLavoratore();
		cuInps = new CuInps_2020(culav);
		if (lav.isSubordinato()) {
			cuTfr = new CuTfr_2020(cu, culav);
		}
	}

}

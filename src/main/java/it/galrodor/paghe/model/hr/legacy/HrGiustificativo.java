package it.galrodor.paghe.model.hr.legacy;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One entry of a worker's attendance sheet on the legacy HR service: day, type code (see
 * TipoGiustificativo, or an absence code) and hours.
 */
public class HrGiustificativo extends JsonBModel {

	public Date data;
	/**
	 * Matched against TipoGiustificativo by exact, case-sensitive constant name.
	 */
	public String tipo_giustificativo_id;
	public BigDecimal ore;
}

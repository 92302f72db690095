/*
 * Builds the "Registrazione contabile" table of a NotaContabile: the constructor stores the note,
 * sets the title and fills the rows by calling createRows once. Most row helpers put payroll
 * amount Types into two insertion-ordered maps, one for the dare side and one for the avere side,
 * and tag each Type with a "+" or "-" sign string. Each map goes to the inherited getTot for the
 * side total and to getRowsDett for the detail lines. createRowDareAvere joins the two totals into
 * a RowConto, and the detail lists are attached only when that row is not null. Rows that cover a
 * single Type come straight from createRowDare or createRowAvere.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.cedolino.Cedolone.Type;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The set and order of rows are fixed at construction. The only instance state used here is the
 * inherited notaContabile field, which createRows reads for the company flags.
 */
public class TableRegistrazioneContabile extends TableConto {

	/**
	 * notaContabile must be assigned before createRows runs, because createRows reads
	 * notaContabile.getImpresa(). A null note makes construction throw a NullPointerException, at
	 * the latest at the isLavDomestico check.
	 */
	public TableRegistrazioneContabile(NotaContabile notaContabile) {
		this.notaContabile = notaContabile;
		this.setTitle("Registrazione contabile"); // visibile nella tabella
		this.createRows();
	}
	
	/**
	 * Rows are added in a fixed sequence, and that sequence is their order in the table.
	 * getRowCassaColf is added only when isLavDomestico() returns true, and getRowCassaEdile only
	 * when isGestioneEdilizia() returns true; every other row is added for every note. A helper's
	 * result can be null, because createRowDareAvere may return null, and that result is passed to
	 * addRow as is.
	 */
	private void createRows() {
		addRow(getRowPersonaleContoRetrib()); 
		// TRATT_NETTO and CONG_DAT each get their own single-Type avere row. CONG_DAT is also a
		// dare key of getRowInps, so the same amount is read by two rows.
		addRow(createRowAvere(Type.TRATT_NETTO)); 
		addRow(createRowAvere(Type.CONG_DAT)); 
		addRow(getRowInps());
		if (notaContabile.getImpresa().isLavDomestico()) {
			addRow(getRowCassaColf()); 
		}
		addRow(getRowFondi());
		addRow(getRowInail());
		addRow(getRowEnteBil());
		addRow(getRowFis());
		if (notaContabile.getImpresa().isGestioneEdilizia()) {
			addRow(getRowCassaEdile());
		}
		addRow(getRowContribPrev());
		addRow(getRowRitenuteRedditi());
		// The two TFR rows take the dare side and the pension row takes the avere side. These
		// calls pass only the Type, while the calls at the end of the method also pass a fixed
		// description.
		addRow(createRowDare(Type.TFR_ANTICIPI_E_ACCONTI));
		addRow(createRowDare(Type.TFR_LIQUIDATO));
		addRow(createRowAvere(Type.TRATT_PENSIONE));
		addRow(getRow730());
		// These two calls give their description strings explicitly, and the oneri sociali row
		// between them uses the same bracketed B.9 labelling.
		addRow(createRowDare(Type.RETRIB_LORDE,"Retribuzioni lorde (B.9.a)"));
		addRow(getRowOneriSocialiDareAvere()); 
		addRow(createRowDare(Type.ALTRI_COSTI,"Altri costi (B.9.e)")); 
	}
	
	/**
	 * The dare map stays empty, so only RETRIB_NETTE and ARROT feed this row, both on the avere
	 * side. The empty map still goes through getTot and getRowsDett, so both detail lists are set
	 * when the row exists.
	 */
	private RowConto getRowPersonaleContoRetrib() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.RETRIB_NETTE, "+");
		mapKeysAvere.put(Type.ARROT, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "Personale conto retribuzioni";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		// createRowDareAvere may return null, so the detail lists are attached only behind this
		// check. A null row is still returned to createRows.
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}
	
	/**
	 * Has the same shape as getRowPersonaleContoRetrib, with DEB_CASSACOLF as the only avere key
	 * and nothing on dare. Its description is the same string that getRowInps uses.
	 */
	private RowConto getRowCassaColf() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.DEB_CASSACOLF, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "INPS";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	/**
	 * Uses ten dare Types and eleven avere Types. DEB_INPS_ALTRE_PARTITE_DATORE and
	 * CRED_INPS_ALTRE_PARTITE_DATORE are listed with "+" in both maps, so each one feeds both
	 * sides of this row. A Type can appear only once per map: a second put of the same key in a
	 * LinkedHashMap keeps the key's first position and replaces its sign.
	 */
	private RowConto getRowInps() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		mapKeysDare.put(Type.CRED_INPS_DATORE, "+");
		mapKeysDare.put(Type.CRED_ALTRI_CONTRIB, "+");
		mapKeysDare.put(Type.CONG_DAT, "+");
		mapKeysDare.put(Type.CRED_INPS_PRESTAZ_BUSTA_LAV, "+");
		mapKeysDare.put(Type.CRED_INPS_PRESTAZ_BUSTA_DAT, "+");
		mapKeysDare.put(Type.CRED_INPS_INCENTIVI, "+");
		mapKeysDare.put(Type.CRED_INPS_PRESTAZ_NO_BUSTA_LAV, "+");
		mapKeysDare.put(Type.CRED_TFR_MISURE_COMP, "+");
		mapKeysDare.put(Type.DEB_INPS_ALTRE_PARTITE_DATORE, "+");
		mapKeysDare.put(Type.CRED_INPS_ALTRE_PARTITE_DATORE, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.INPS_CLAV, "+");
		mapKeysAvere.put(Type.INPS_CDAT, "+");
		mapKeysAvere.put(Type.INPS_CLAV_ALTRO, "+");
		// This is the only "-" entry in the whole INPS row, on either side.
		mapKeysAvere.put(Type.INPS_ESONERO_DECONTRIB_2022, "-");	
		mapKeysAvere.put(Type.DEB_INPS_DATORE, "+");
		mapKeysAvere.put(Type.DEB_ALTRI_CONTRIB, "+");
		mapKeysAvere.put(Type.DEB_INPS_PRESTAZ_BUSTA_LAV, "+");
		mapKeysAvere.put(Type.DEB_INPS_PRESTAZ_BUSTA_DAT, "+");
		// This key is added on avere here, while CRED_TFR_MISURE_COMP is added on dare above.
		// Changing either sign shifts the INPS balance by twice the amount.
		mapKeysAvere.put(Type.DEB_TFR_MISURE_COMP, "+");
		mapKeysAvere.put(Type.DEB_INPS_ALTRE_PARTITE_DATORE, "+");
		mapKeysAvere.put(Type.CRED_INPS_ALTRE_PARTITE_DATORE, "+"); 
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "INPS";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}
	

	/**
	 * Has only avere keys. FONDI_CDAT comes before FONDI_CLAV, the reverse of the CLAV-first order
	 * of the other rows, and this order is the order of the avere detail lines. FONDI_CDAT is also
	 * a dare key of getRowOneriSocialiDareAvere.
	 */
	private RowConto getRowFondi() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.FONDI_CDAT, "+");
		mapKeysAvere.put(Type.FONDI_CLAV, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "Fondi";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	/**
	 * Its dare side collects Types that other rows list on their avere side: INPS_CDAT,
	 * DEB_INPS_PRESTAZ_BUSTA_DAT, DEB_INPS_DATORE and DEB_ALTRI_CONTRIB from getRowInps,
	 * INAIL_CDAT from getRowInail, FONDI_CDAT from getRowFondi, and CONTRIB_PREV_COMPL_CDAT from
	 * getRowContribPrev. Editing one of those keys in either method therefore changes the figures
	 * of two rows.
	 */
	private RowConto getRowOneriSocialiDareAvere() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		mapKeysDare.put(Type.INPS_CDAT, "+");
		mapKeysDare.put(Type.DEB_INPS_PRESTAZ_BUSTA_DAT, "+");
		mapKeysDare.put(Type.CONTRIB_PREV_COMPL_CDAT, "+");
		mapKeysDare.put(Type.DEB_INPS_DATORE, "+");
		mapKeysDare.put(Type.INAIL_CDAT, "+");
		mapKeysDare.put(Type.CASSA_EDILE_CONTRIB, "+");
		mapKeysDare.put(Type.DEB_ALTRI_CONTRIB, "+");
		// CRED_ALTRI_CONTRIB and CRED_TFR_MISURE_COMP carry "-" here, while getRowInps lists both
		// with "+" on its dare side.
		mapKeysDare.put(Type.CRED_ALTRI_CONTRIB,"-");
		mapKeysDare.put(Type.CRED_TFR_MISURE_COMP,"-");
		mapKeysDare.put(Type.FONDI_CDAT, "+");
		
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		// CRED_INPS_INCENTIVI and CRED_INPS_PRESTAZ_NO_BUSTA_LAV are dare keys of getRowInps, but
		// here they sit on avere.
		mapKeysAvere.put(Type.CRED_INPS_INCENTIVI, "+");
		mapKeysAvere.put(Type.CRED_INPS_PRESTAZ_NO_BUSTA_LAV, "+");
		// Subtracted on avere, so it adds to the employer cost owed on the avere side of getRowInps().
		mapKeysAvere.put(Type.DEB_TFR_MISURE_COMP, "-");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "Oneri sociali (B.9.b)";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	/**
	 * INDENNITA_INAIL is the only dare key. INAIL_CLAV and INAIL_CDAT make up avere, and
	 * INAIL_CDAT is also a dare key of getRowOneriSocialiDareAvere.
	 */
	private RowConto getRowInail() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		mapKeysDare.put(Type.INDENNITA_INAIL, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.INAIL_CLAV, "+");
		mapKeysAvere.put(Type.INAIL_CDAT, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "INAIL";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	/**
	 * No dare map is built here, so dare reaches createRowDareAvere as null rather than as a
	 * getTot result. Only the avere detail list is attached to the row.
	 */
	private RowConto getRowEnteBil() {
		// ------------------------- dare ------------------------
		BigDecimal dare = null;
		
		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.ENTI_BIL_CLAV, "+");
		mapKeysAvere.put(Type.ENTI_BIL_CDAT, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "Enti bilaterali"; 
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}
	
	/**
	 * Follows the same pattern as getRowEnteBil: dare is null, FIS_CLAV and FIS_CDAT make up
	 * avere, and only the avere details are set.
	 */
	private RowConto getRowFis() {
		// ------------------------- dare ------------------------
		BigDecimal dare = null;
		
		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.FIS_CLAV, "+");
		mapKeysAvere.put(Type.FIS_CDAT, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "FIS";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}
	
	
	/**
	 * Runs only when createRows finds isGestioneEdilizia() true. INDENNITA_CE alone is on dare.
	 * Avere starts with two keys that have no CLAV or CDAT suffix, then the CLAV group, then the
	 * CDAT group, and this fixes the order of the avere detail lines.
	 */
	private RowConto getRowCassaEdile() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		mapKeysDare.put(Type.INDENNITA_CE, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.CASSA_EDILE_ACC_FGN, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_ACC_MAL_INF, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_APE_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FORM_PROF_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_ADES_CONTR_NAZ_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_ADES_CONTR_TER_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_PREV_SOC_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_SIC_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_VESTIARIO_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_INTEG_MAL_INF_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_LAV_USURANTI_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_SCUOLA_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_INC_OCC_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_PREPENS_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_SANIT_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_NORMA_PREM_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_RLST_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_PREVEDI_CLAV, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_REG_CLAV, "+");
		
		// This CDAT block mirrors the CLAV block above: nineteen keys each, in the same sequence.
		// When a key is added to one block, its counterpart belongs in the same position here.
		// Otherwise the two groups no longer line up in the detail list.
		mapKeysAvere.put(Type.CASSA_EDILE_APE_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FORM_PROF_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_ADES_CONTR_NAZ_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_ADES_CONTR_TER_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_PREV_SOC_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_SIC_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_VESTIARIO_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_INTEG_MAL_INF_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_LAV_USURANTI_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_SCUOLA_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_INC_OCC_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_PREPENS_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_SANIT_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_NORMA_PREM_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_RLST_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_PREVEDI_CDAT, "+");
		mapKeysAvere.put(Type.CASSA_EDILE_FONDO_REG_CDAT, "+");
		
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "Cassa edile";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	
	/**
	 * Follows the same null-dare pattern. CONTRIB_PREV_COMPL_CDAT is also taken on the dare side
	 * by getRowOneriSocialiDareAvere.
	 */
	private RowConto getRowContribPrev() {
		// ------------------------- dare ------------------------
		BigDecimal dare = null;
		
		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.CONTRIB_PREV_COMPL_CLAV, "+");
		mapKeysAvere.put(Type.CONTRIB_PREV_COMPL_CDAT, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "Contributi e forme di previdenza complementare";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}
	
	
	/**
	 * Dare holds the three SENZA_CONG bonus Types. Avere holds the two IRPEF Types followed by the
	 * five ADD_ Types, in the order shown in the detail lines.
	 */
	private RowConto getRowRitenuteRedditi() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		mapKeysDare.put(Type.BONUS_RENZI_SENZA_CONG, "+");
		mapKeysDare.put(Type.BONUS_TRATT_INTEGRAT_SENZA_CONG, "+");
		mapKeysDare.put(Type.BONUS_FISCALE2025_SENZA_CONG, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.IRPEF_TASS_ORD, "+");
		mapKeysAvere.put(Type.IRPEF_TASS_SEP, "+");
		mapKeysAvere.put(Type.ADD_REG_SALDO_AP, "+");
		mapKeysAvere.put(Type.ADD_REG_SALDO_AC, "+");
		mapKeysAvere.put(Type.ADD_COM_SALDO_AP, "+");
		mapKeysAvere.put(Type.ADD_COM_SALDO_AC, "+");
		mapKeysAvere.put(Type.ADD_COM_ACC_AC, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "Ritenute su redditi di lavoro"; 
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	
	/**
	 * The CRED keys of the 730 declaration go on dare and the DEB keys on avere, in the same
	 * IRPEF, REG, COM sequence. DICH_730_CED_SECCA_DEB has no dare counterpart, so avere lists
	 * four entries against three.
	 */
	private RowConto getRow730() {
		// ------------------------- dare ------------------------
		Map<Type, String> mapKeysDare = new LinkedHashMap<Type, String>();  // Linked per mantenere l'ordine di inserimento
		mapKeysDare.put(Type.DICH_730_IRPEF_CRED, "+");
		mapKeysDare.put(Type.DICH_730_REG_CRED, "+");
		mapKeysDare.put(Type.DICH_730_COM_CRED, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// ------------------------- avere ------------------------
		Map<Type, String> mapKeysAvere = new LinkedHashMap<Type, String>(); // Linked per mantenere l'ordine di inserimento
		mapKeysAvere.put(Type.DICH_730_IRPEF_DEB, "+");
		mapKeysAvere.put(Type.DICH_730_REG_DEB, "+");
		mapKeysAvere.put(Type.DICH_730_COM_DEB, "+");
		mapKeysAvere.put(Type.DICH_730_CED_SECCA_DEB, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		String desc =  "Dichiarazione 730";
		RowConto row = createRowDareAvere(desc, dare, avere);
		
		if(row!=null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

}

/*
 * Builds the "Pagamento delega F24" table of a nota contabile as dare and avere rows, one per
 * group of Cedolone types, followed by a rounding row and a bank row. The constructor stores the
 * NotaContabile and calls createRows once, so every row is computed at construction and any
 * exception from the F24 calculation surfaces there. Each group method lists its types with a sign
 * string in an insertion-ordered map, totals them with getTot, collects details with getRowsDett
 * and hands both to createRowDareAvere from TableConto. The INPS row must run before the rounding
 * row, because it fills the two fields that row reads.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.paghe.logic.F24Calc;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.cedolino.Cedolone;
import it.galrodor.paghe.logic.paghe.DaBancamovimento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.reporting.html2pdf.components.RowDescValore;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TablePagamentoF24 extends TableConto {

	/**
	 * Rounding difference between the INPS balance and its F24 figure, set by getRowInps; each
	 * call assigns only one of this and inpsArrAvere, and the other stays null.
	 */
	private BigDecimal inpsArrDare = null;
	private BigDecimal inpsArrAvere = null;

	/**
	 * notaContabile must be assigned before createRows, since the bank and F24 rows read impresa,
	 * mese and anno from it.
	 */
	public TablePagamentoF24(final NotaContabile notaContabile) throws Exception {
		this.notaContabile = notaContabile;
		this.setTitle("Pagamento delega F24");
		this.createRows();
	}

	/**
	 * The order here is the row order of the table and also a dependency: getRowArrotondamenti
	 * reads the fields getRowInps has just set, so swapping the first two calls would leave the
	 * rounding row with null amounts.
	 */
	private void createRows() throws Exception {
		this.addRow(this.getRowInps());
		this.addRow(this.getRowArrotondamenti());
		this.addRow(this.getRowEnteBil());
		this.addRow(this.getRowFis());
		this.addRow(this.getRowContribPrev());
		this.addRow(this.getRowRitenuteRedditi());
		this.addRow(this.getRow730());
		this.addRowsBanca();
	}

	private RowConto getRowInps() {

		// dare
		Map<Cedolone.Type, String> mapKeysDare = new LinkedHashMap<>();
		// Each entry pairs a type with the sign string passed to getTot and getRowsDett; the
		// LinkedHashMap keeps insertion order for the detail rows. INPS_ESONERO_DECONTRIB_2022 is
		// the only type in this class marked "-".
		mapKeysDare.put(Cedolone.Type.INPS_CLAV, "+");
		mapKeysDare.put(Cedolone.Type.INPS_CDAT, "+");
		mapKeysDare.put(Cedolone.Type.INPS_CLAV_ALTRO, "+");
		mapKeysDare.put(Cedolone.Type.INPS_ESONERO_DECONTRIB_2022, "-");
		mapKeysDare.put(Cedolone.Type.DEB_INPS_DATORE, "+");
		mapKeysDare.put(Cedolone.Type.DEB_ALTRI_CONTRIB, "+");
		mapKeysDare.put(Cedolone.Type.DEB_INPS_PRESTAZ_BUSTA_LAV, "+");
		mapKeysDare.put(Cedolone.Type.DEB_INPS_PRESTAZ_BUSTA_DAT, "+"); 
		mapKeysDare.put(Cedolone.Type.DEB_TFR_MISURE_COMP, "+");
		mapKeysDare.put(Cedolone.Type.DEB_INPS_ALTRE_PARTITE_DATORE, "+"); 
		mapKeysDare.put(Cedolone.Type.CRED_INPS_ALTRE_PARTITE_DATORE, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// avere
		Map<Cedolone.Type, String> mapKeysAvere = new LinkedHashMap<>();
		mapKeysAvere.put(Cedolone.Type.CRED_INPS_DATORE, "+");
		mapKeysAvere.put(Cedolone.Type.CRED_ALTRI_CONTRIB, "+");
		mapKeysAvere.put(Cedolone.Type.CONG_DAT, "+");
		mapKeysAvere.put(Cedolone.Type.CRED_INPS_PRESTAZ_BUSTA_LAV, "+");
		mapKeysAvere.put(Cedolone.Type.CRED_INPS_PRESTAZ_BUSTA_DAT, "+"); 
		mapKeysAvere.put(Cedolone.Type.CRED_INPS_INCENTIVI, "+");
		mapKeysAvere.put(Cedolone.Type.CRED_INPS_PRESTAZ_NO_BUSTA_LAV, "+");
		mapKeysAvere.put(Cedolone.Type.CRED_TFR_MISURE_COMP, "+");
		mapKeysAvere.put(Cedolone.Type.DEB_INPS_ALTRE_PARTITE_DATORE, "+");
		mapKeysAvere.put(Cedolone.Type.CRED_INPS_ALTRE_PARTITE_DATORE, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		// The balance is dare minus avere before rounding; only its rounded form is shown in the
		// description.
		BigDecimal saldo = MathUtils.subtractWithNull(dare, avere);
		BigDecimal saldoF24Inps = MathUtils.roundDecimalToUnitAsEuro(saldo);
		// A rounded figure above the balance puts the excess in dare, otherwise the shortfall goes
		// to avere, and it is zero when the two are equal; for example, a balance of 100.60
		// rounded to 101 gives inpsArrDare 0.40, while 100.40 rounded to 100 gives inpsArrAvere
		// 0.40.
		if (MathUtils.isGreaterThan(saldoF24Inps, saldo)) {
			inpsArrDare = MathUtils.subtractWithNull(saldoF24Inps, saldo);
		} else {
			inpsArrAvere = MathUtils.subtractWithNull(saldo, saldoF24Inps);
		}
		// The description carries the rounded F24 figure, while the row itself keeps the unrounded
		// dare and avere totals; the gap between them is booked in the Arrotondamenti row.
		String desc = "INPS (Saldo F24 "+Money.formatAsStringDefaultNull(saldoF24Inps)+ ")"; 
		RowConto row = this.createRowDareAvere(desc, dare, avere);
		// createRowDareAvere can return null, so detail lists are attached only to a real row, and
		// a null is handed back to createRows as is.
		if (row != null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}
	
	private RowConto getRowArrotondamenti() {
		// Reads the values left by getRowInps; if that method has not run, both are null.
		BigDecimal dare = inpsArrDare;
		BigDecimal avere = inpsArrAvere;
		return this.createRowDareAvere("Arrotondamenti", dare, avere);
	}
	
	private RowConto getRowEnteBil() {
		// dare
		Map<Cedolone.Type, String> mapKeysDare = new LinkedHashMap<>();
		mapKeysDare.put(Cedolone.Type.ENTI_BIL_CLAV, "+");
		mapKeysDare.put(Cedolone.Type.ENTI_BIL_CDAT, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);
		// avere
		BigDecimal avere = null;
		// Enti bilaterali have no avere side, so only the dare details are attached.
		RowConto row = this.createRowDareAvere("Enti bilaterali", dare, avere);
		if (row != null) {
			row.setDareRowsDett(dareRowsDett);
		}
		return row;
	}

	private RowConto getRowFis() {
		// dare
		Map<Cedolone.Type, String> mapKeysDare = new LinkedHashMap<>();
		mapKeysDare.put(Cedolone.Type.FIS_CLAV, "+");
		mapKeysDare.put(Cedolone.Type.FIS_CDAT, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);
		// avere
		BigDecimal avere = null;
		RowConto row = this.createRowDareAvere("FIS", dare, avere);
		if (row != null) {
			row.setDareRowsDett(dareRowsDett);
		}
		return row;
	}

	private RowConto getRowContribPrev() {
		// dare
		BigDecimal dare = null;
		// avere
		Map<Cedolone.Type, String> mapKeysAvere = new LinkedHashMap<>();
		// Complementary pension contributions sit only on the avere side, the reverse of the enti
		// bilaterali and FIS rows.
		mapKeysAvere.put(Cedolone.Type.CONTRIB_PREV_COMPL_CLAV, "+");
		mapKeysAvere.put(Cedolone.Type.CONTRIB_PREV_COMPL_CDAT, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		RowConto row = this.createRowDareAvere("Contributi e forme di previdenza complementare", dare, avere);
		if (row != null) {
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	private RowConto getRowRitenuteRedditi() {
		// dare
		Map<Cedolone.Type, String> mapKeysDare = new LinkedHashMap<>();
		mapKeysDare.put(Cedolone.Type.IRPEF_TASS_ORD, "+");
		mapKeysDare.put(Cedolone.Type.IRPEF_TASS_SEP, "+");
		mapKeysDare.put(Cedolone.Type.ADD_REG_SALDO_AP, "+");
		mapKeysDare.put(Cedolone.Type.ADD_REG_SALDO_AC, "+");
		mapKeysDare.put(Cedolone.Type.ADD_COM_SALDO_AP, "+");
		mapKeysDare.put(Cedolone.Type.ADD_COM_SALDO_AC, "+");
		mapKeysDare.put(Cedolone.Type.ADD_COM_ACC_AC, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// avere
		Map<Cedolone.Type, String> mapKeysAvere = new LinkedHashMap<>();
		// The bonus types are placed on the avere side, against the IRPEF and additional-tax
		// debits collected in dare above.
		mapKeysAvere.put(Cedolone.Type.BONUS_RENZI_CON_CONG, "+");
		mapKeysAvere.put(Cedolone.Type.BONUS_TRATT_INTEGRAT_CON_CONG, "+");
		mapKeysAvere.put(Cedolone.Type.BONUS_FISCALE2025_CON_CONG, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		RowConto row = this.createRowDareAvere("Ritenute su redditi di lavoro", dare, avere);
		if (row != null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	private RowConto getRow730() {
		// dare
		Map<Cedolone.Type, String> mapKeysDare = new LinkedHashMap<>();
		// 730 debt types go to dare and credit types to avere; DICH_730_CED_SECCA_DEB has no
		// credit counterpart in this row.
		mapKeysDare.put(Cedolone.Type.DICH_730_IRPEF_DEB, "+");
		mapKeysDare.put(Cedolone.Type.DICH_730_REG_DEB, "+");
		mapKeysDare.put(Cedolone.Type.DICH_730_COM_DEB, "+");
		mapKeysDare.put(Cedolone.Type.DICH_730_CED_SECCA_DEB, "+");
		BigDecimal dare = this.getTot(mapKeysDare);
		List<RowDescValore> dareRowsDett = this.getRowsDett(mapKeysDare);

		// avere
		Map<Cedolone.Type, String> mapKeysAvere = new LinkedHashMap<>();
		mapKeysAvere.put(Cedolone.Type.DICH_730_IRPEF_CRED, "+");
		mapKeysAvere.put(Cedolone.Type.DICH_730_REG_CRED, "+");
		mapKeysAvere.put(Cedolone.Type.DICH_730_COM_CRED, "+");
		BigDecimal avere = this.getTot(mapKeysAvere);
		List<RowDescValore> avereRowsDett = this.getRowsDett(mapKeysAvere);

		RowConto row = this.createRowDareAvere("Dichiarazione 730", dare, avere);
		if (row != null) {
			row.setDareRowsDett(dareRowsDett);
			row.setAvereRowsDett(avereRowsDett);
		}
		return row;
	}

	private void addRowsBanca() throws Exception {
		Money saldoF24 = this.getSaldoAttesoF24();
		List<DaBancamovimento> movimentiF24 = this.getBancaF24();
		// Only the first F24 bank movement of the period is shown; when no movement is found, the
		// description has no date and the avere amount stays null.
		DaBancamovimento movimento = ListUtils.getFirst(movimentiF24);
		BigDecimal importoMov = null;
		String desc = "Banca c/c";
		if (movimento != null) {
			String strDate = DateUtils.date2String(movimento.getData());
			desc += " - " + strDate;
			importoMov = movimento.getImporto();
		}
		// The expected F24 balance is appended through Money's string form, so the bank amount and
		// the expected figure appear on the same line.
		desc += " (atteso " + saldoF24 + ")";
		// Unlike the other row builders, this one adds its row itself, with the movement amount on
		// the avere side and true as the extra createRowDareAvere argument.
		RowConto row = this.createRowDareAvere(desc, null, importoMov, true);
		this.addRow(row);
	}

	private List<DaBancamovimento> getBancaF24() {
		final Impresa impresa = notaContabile.getImpresa();
		final int mese = notaContabile.getMese();
		final int anno = notaContabile.getAnno();
		// Movements are selected by the impresa, mese and anno of the nota contabile.
		return DaBancamovimento.getAllF24(impresa, mese, anno);
	}

	private Money getSaldoAttesoF24() throws Exception {
		final Impresa impresa = notaContabile.getImpresa();
		final int mese = notaContabile.getMese();
		final int anno = notaContabile.getAnno();
		// A new F24Calc is built on each call from the nota's worker positions, impresa and
		// period, and its final balance is the expected payment; exceptions from buildF24ForTest
		// propagate through addRowsBanca up to the constructor.
		final F24Calc f24 = new F24Calc();
		List<Posizionelavoratore> posLavList = notaContabile.getPosizioneLavList();
		f24.buildF24ForTest(posLavList, impresa, mese, anno);
		return f24.getF24().getSaldoFinale();
	}
}

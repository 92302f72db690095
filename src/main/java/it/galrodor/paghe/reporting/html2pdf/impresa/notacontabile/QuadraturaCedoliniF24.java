/*
 * Builds, for one company, month and year, a reconciliation between payroll totals read from the
 * Cedolone database aggregation and totals read from the stored T24 document parsed as an F24
 * file. The constructor does all the work. It fills the totDb* fields from the Cedolone map, then
 * fills the totT24* fields by scanning every V record of the parsed file. Finally it combines both
 * groups into four dare/avere totals, two for the payslips and two for the F24. All results are
 * public fields that stay null when nothing feeds them, so readers must handle null.
 */
package it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile;

import it.galrodor.common.logic.f24.parser.RecordVRigaErario;
import it.galrodor.common.logic.f24.parser.RecordVRigaImu;
import it.galrodor.common.logic.f24.parser.RecordVRigaInps;
import it.galrodor.common.logic.f24.parser.RecordVRigaRegione;
import it.galrodor.common.logic.f24.parser.T24Parser;
import it.galrodor.common.logic.f24.parser.T24RecordV;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.cedolino.Cedolone;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.swing.Global;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.math.MathUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Confronta i saldi in arrivo dalla effettiva stampa dei cedolini con i saldi
 * delle buste paga estratti dal file F24.
 * 
 */
public class QuadraturaCedoliniF24 {

	/**
	 * Key for both the Cedolone query and the T24 document lookup; set once in the constructor
	 * before init runs.
	 */
	private Impresa impresa = null;
	private int mese = 0;
	private int anno = 0;
	
	/**
	 * Totals taken from the Cedolone map; each is null when the map has no value for its key.
	 */
	public BigDecimal totDbAvereRetribNetta = null;
	public BigDecimal totDbDareRetribLorda = null;
	public BigDecimal totDbDareTfrLiq = null;
	public BigDecimal totDbDareOneriSociali = null;
	public BigDecimal totDbDareAltriCosti = null;
	public BigDecimal totDbDareInps = null;
	public BigDecimal totDbDareIrpef = null;
	public BigDecimal totDbDareAddReg = null;
	public BigDecimal totDbDareAddCom = null;
	public BigDecimal totDbDareBonusRenzi = null;
	public BigDecimal totDbDareBonusTrattInt = null;
	public BigDecimal totDbDareBonus2025 = null;
	
	/**
	 * Running totals over every V record of the T24 file, each named by the payment code it
	 * collects. All of them remain null when no T24 document exists or no row matches.
	 */
	public BigDecimal totT24AvereInpsDm10 = null;
	public BigDecimal totT24AvereEnteBil = null;
	public BigDecimal totT24AvereErario1001 = null;
	public BigDecimal totT24DareErario1655 = null;
	public BigDecimal totT24DareErario1701 = null;
	public BigDecimal totT24DareErario1704 = null;
	public BigDecimal totT24AvereRegione3802 = null;
	public BigDecimal totT24AvereRegione3803 = null;
	public BigDecimal totT24AvereRegione3796 = null;
	public BigDecimal totT24AvereImu3845 = null;
	public BigDecimal totT24AvereImu3846 = null;
	public BigDecimal totT24AvereImu3847 = null;
	public BigDecimal totT24AvereImu3848 = null;
	public BigDecimal totT24AvereSaldoFinale = null;

	/**
	 * Combined totals built by initTotali from the two groups above.
	 */
	public BigDecimal totDareBustePaga = null;
	public BigDecimal totAvereBustePaga = null;
	public BigDecimal totDareF24 = null;
	public BigDecimal totAvereF24 = null;
	
	/**
	 * La quadratura viene calcolata con riferimento ad un'impresa
	 * per un determinato mese e anno (della busta paga).
	 * 
	 * @param impresa
	 * @param mese
	 * @param anno
	 * @throws InterruptedException
	 */
	public QuadraturaCedoliniF24(Impresa impresa, int mese, int anno) throws InterruptedException {
		super();
		this.impresa = impresa;
		this.mese = mese;
		this.anno = anno;
		init();
	}

	private void init() throws InterruptedException {
		// The two loaders fill separate fields, but initTotali reads every one of them and so must
		// run last.
		initDataFromDb();
		initDataFromT24();
		initTotali();
	}
	
	private void initDataFromDb() {

		// ALL selects every worker category, so the totals cover the whole company for the month.
		Cedolone cedolone = Cedolone.factory(Cedolone.TipoLavoratori.ALL, impresa, mese, anno);
		cedolone.init();
		Map<Cedolone.Type, BigDecimal> map = cedolone.getMap();
		 
		/*
		 * AVERE
		 */
		this.totDbAvereRetribNetta = map.get(Cedolone.Type.RETRIB_NETTE);

		/*
		 * DARE
		 */
		this.totDbDareRetribLorda = map.get(Cedolone.Type.RETRIB_LORDE);
		// INPS here, and IRPEF below, each merge two map entries; e.g. 120.00 and 30.00 give
		// 150.00.
		this.totDbDareInps = MathUtils.sumWithNull(map.get(Cedolone.Type.INPS_CLAV), map.get(Cedolone.Type.INPS_CDAT) );
		this.totDbDareBonusRenzi = map.get(Cedolone.Type.BONUS_RENZI_CON_CONG);
		this.totDbDareBonusTrattInt = map.get(Cedolone.Type.BONUS_TRATT_INTEGRAT_CON_CONG);
		this.totDbDareBonus2025 = map.get(Cedolone.Type.BONUS_FISCALE2025_CON_CONG);
		this.totDbDareTfrLiq = map.get(Cedolone.Type.TFR_LIQUIDATO);
		this.totDbDareAddReg = map.get(Cedolone.Type.ADD_REG_SALDO_AC);
		this.totDbDareAddCom = map.get(Cedolone.Type.ADD_COM_SALDO_AC);
		this.totDbDareIrpef = MathUtils.sumWithNull(map.get(Cedolone.Type.IRPEF_TASS_ORD), map.get(Cedolone.Type.IRPEF_TASS_SEP));
		// Social charges (B.9.b) as the accounting note computes them from the same map.
		NotaContabile nota = new NotaContabile(Cedolone.TipoLavoratori.ALL, impresa, mese, anno);
		// The note is handed this same map, so its B.9.b figure rests on exactly the values loaded
		// above.
		nota.mapData = map;
		this.totDbDareOneriSociali = nota.getB9bOneriSociali();
		this.totDbDareAltriCosti = map.get(Cedolone.Type.ALTRI_COSTI);
	}

	private void initDataFromT24() throws InterruptedException {
		// A null file means no T24 document was stored; the loop is then skipped and every totT24*
		// field stays null.
		File file = getT24File();
		if (file != null) {
			T24Parser parser = new T24Parser(file);
			List<T24RecordV> recordsV = parser.getRecordsV();
			for (T24RecordV T24RecordV : recordsV) {
				List<RecordVRigaInps> righeInps = T24RecordV.getInpsRighe();
				for (RecordVRigaInps riga : righeInps) {
					// The cause is compared ignoring case. Rows with cause DM10 go to the DM10
					// total, other rows count toward totT24AvereEnteBil only when InpsCodconv
					// recognizes the cause, and unrecognized rows are dropped.
					if(riga.getCausaleContributo().equalsIgnoreCase("DM10")) {
						this.totT24AvereInpsDm10 = MathUtils.sumWithNull(this.totT24AvereInpsDm10, riga.getImportoDebito());
					} else {	
						InpsCodconv bo = InpsCodconv.getByF24CodConv(riga.getCausaleContributo());
						if(bo != null) {
							this.totT24AvereEnteBil = MathUtils.sumWithNull(this.totT24AvereEnteBil, riga.getImportoDebito());
						}
					}
				}
				List<RecordVRigaErario> righeErario = T24RecordV.getErarioRighe();
				for (RecordVRigaErario riga : righeErario) {
					String codTributo = riga.getCodiceTributo();
					// Code 1001 adds the debit amount, while 1655, 1701 and 1704 add the credit
					// amount; rows with any other code are not counted.
					if(codTributo.equalsIgnoreCase("1001")) {
						this.totT24AvereErario1001 = MathUtils.sumWithNull(this.totT24AvereErario1001, riga.getImportoDebito());
					} else if(codTributo.equalsIgnoreCase("1655")) {
						this.totT24DareErario1655 = MathUtils.sumWithNull(this.totT24DareErario1655, riga.getImportoCredito());
					} else if(codTributo.equalsIgnoreCase("1701")) {
						this.totT24DareErario1701 = MathUtils.sumWithNull(this.totT24DareErario1701, riga.getImportoCredito());
					} else if(codTributo.equalsIgnoreCase("1704")) {
						this.totT24DareErario1704 = MathUtils.sumWithNull(this.totT24DareErario1704, riga.getImportoCredito());
					}
				}
				List<RecordVRigaRegione> righeRegione = T24RecordV.getRegioniRighe();
				for (RecordVRigaRegione riga : righeRegione) {
					String codTrib = riga.getCodiceTributo();
					// Only these three region codes are collected, each from the debit amount;
					// e.g. two 3802 rows of 40.00 and 25.00 give 65.00.
					if(codTrib.equalsIgnoreCase("3802")) {
						this.totT24AvereRegione3802 = MathUtils.sumWithNull(this.totT24AvereRegione3802, riga.getImportoDebito());
					} else if(codTrib.equalsIgnoreCase("3803")) {
						this.totT24AvereRegione3803 = MathUtils.sumWithNull(this.totT24AvereRegione3803, riga.getImportoDebito());
					} else if(codTrib.equalsIgnoreCase("3796")) {
						this.totT24AvereRegione3796 = MathUtils.sumWithNull(this.totT24AvereRegione3796, riga.getImportoDebito());
					}
				}
				List<RecordVRigaImu> righeImu = T24RecordV.getImuRighe();
				for (RecordVRigaImu riga : righeImu) {
					String codTrib = riga.getCodiceTributo();
					// The four IMU codes follow the same scheme, using debit amounts only.
					if(codTrib.equalsIgnoreCase("3845")) {
						this.totT24AvereImu3845 = MathUtils.sumWithNull(this.totT24AvereImu3845, riga.getImportoDebito());
					} else if(codTrib.equalsIgnoreCase("3846")) {
						this.totT24AvereImu3846 = MathUtils.sumWithNull(this.totT24AvereImu3846, riga.getImportoDebito());
					} else if(codTrib.equalsIgnoreCase("3847")) {
						this.totT24AvereImu3847 = MathUtils.sumWithNull(this.totT24AvereImu3847, riga.getImportoDebito());
					} else if(codTrib.equalsIgnoreCase("3848")) {
						this.totT24AvereImu3848 = MathUtils.sumWithNull(this.totT24AvereImu3848, riga.getImportoDebito());
					}
				}
				// The final balance is accumulated across all V records, e.g. 800.00 and 200.00
				// give 1000.00, and it becomes totAvereF24.
				this.totT24AvereSaldoFinale = MathUtils.sumWithNull(this.totT24AvereSaldoFinale, T24RecordV.getSaldoFinale());
			}
		}
	}
	
	private void initTotali() {
		// Payslip avere joins net pay from the database with the T24 debit totals, including the
		// ente bil total.
		this.totAvereBustePaga = MathUtils.sumWithNull(totDbAvereRetribNetta, totT24AvereInpsDm10, totT24AvereErario1001, totT24AvereRegione3802, totT24AvereRegione3803, totT24AvereRegione3796, totT24AvereImu3845, totT24AvereImu3846, totT24AvereImu3847, totT24AvereImu3848, totT24AvereEnteBil);
		// Payslip dare joins the T24 credit totals for 1655, 1701 and 1704 with gross pay, TFR,
		// social charges and other costs from the database.
		this.totDareBustePaga = MathUtils.sumWithNull(totT24DareErario1655, totT24DareErario1701, totT24DareErario1704, totDbDareOneriSociali, totDbDareAltriCosti, totDbDareRetribLorda, totDbDareTfrLiq);
		this.totAvereF24 = totT24AvereSaldoFinale;
		// F24 dare comes entirely from the database: INPS, IRPEF, regional and municipal
		// surcharges and the three bonuses.
		this.totDareF24 = MathUtils.sumWithNull(totDbDareInps, totDbDareIrpef, totDbDareAddReg, totDbDareAddCom, totDbDareBonusRenzi, totDbDareBonusTrattInt, totDbDareBonus2025); 
	}

	/**
	 * 
	 * @return il file scritto su disco
	 * @throws InterruptedException 
	 */
	private File getT24File() throws InterruptedException {
		/*
		 * query sul T24 ufficiale
		 */
		File out = null;
		Documento doc = Documento.getT24(this.impresa, this.mese, this.anno);
		// When no document is found, nothing is written and null is returned.
		if(doc != null) {
			String outPath = Global.getTempDirFullName();
			// The name joins the company tax code with month and year, so every run for the same
			// period uses the same path.
			String outFileName = this.impresa.getPivaOCf() + "_" + this.mese + "_" + this.anno + ".t24";
			String outFilePath = outPath + outFileName;
			// The bytes are written before the File is built, so the parser receives a file
			// already on disk.
			FileIO.sendBytesToFile(outFilePath, doc.getDati());
			out = new File(outFilePath);
		}
		return out;
	}

}

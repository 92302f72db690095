package it.galrodor.paghe.reporting;

import it.galrodor.export.ExportTextFormat;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.presenze.InpsOrario;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.Global;
import it.galrodor.util.date.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Fixed-column text file of the CIG payment request (SR41) for the workers of one company: a
 * header record "A" with the company and the authorization data, one record "B" per worker and a
 * closing record "Z" with the number of B records. Columns are 0-based.
 */
public class ExportCigSr41 extends ExportTextFormat {

	private static final Logger LOGGER = Logger.getLogger(ExportCigSr41.class.getName());

	/**
	 * Set once by the constructor; the order of subordinati is the order of the B records, and its
	 * size is the count written in Z.
	 */
	private Impresa impresa = null;
	private List<Subordinato> subordinati = null;

	public Date inizioPeriodoIntegrato = null;
	public Date finePeriodoIntegrato = null;
	public Date dataDecreto = null;
	public String numDecreto = null;
	public Date datAutorizzazione = null;
	public String numAutorizzazione = null;
	public BigDecimal percUlterioreRiduzione = null;
	public InpsOrario orarioImpiegatiObj = null;
	public InpsOrario orarioOperaiObj = null;
	public Sedeinps sedeInpsDaGui = null;
	public boolean bDetrazioniLavoro = false;
	/**
	 * Looked up by worker in recordB; a worker with no entry passes null to importo, so its ANF
	 * column gets null.
	 */
	public Map<Subordinato, BigDecimal> mapSubAnf = new LinkedHashMap<Subordinato, BigDecimal>();
	public String matricolaInps = null;

	public ExportCigSr41(Impresa impresa, List<Subordinato> subordinati) {
		this.impresa = impresa;
		this.subordinati = subordinati;
	}

	@Override
	protected String getDefaultPath() {
		return Global.getTempDirFullName();
	}

	public void exportToFile() throws Exception {
		// Without clearing, a second call would keep the lines of the previous export.
		linesArray.clear();
		recordA();
		int i = 1;
		for (Subordinato sub : subordinati) {
			recordB(i++, sub);
		}
		writeField(i, "Z", 0, 1);
		// The B count in 9 digits: 3 workers give "000000003".
		writeField(i, numero(subordinati.size(), 9), 1, 9);
		LOGGER.info("CIG SR41: " + subordinati.size() + " lavoratori");
		save();
	}

	private void recordA() {
		writeField(0, "A", 0, 1);
		writeField(0, matricolaInps, 1, 10);
		writeField(0, impresa.getCf(), 11, 16);
		writeField(0, impresa.getDenominazione(), 27, 60);
		// Null when no INPS office was chosen.
		writeField(0, sedeInpsDaGui != null ? sedeInpsDaGui.getIdsedeinps() : null, 87, 4);
		writeField(0, data(inizioPeriodoIntegrato), 91, 8);
		writeField(0, data(finePeriodoIntegrato), 99, 8);
		writeField(0, data(dataDecreto), 107, 8);
		writeField(0, numDecreto, 115, 20);
		writeField(0, data(datAutorizzazione), 135, 8);
		writeField(0, numAutorizzazione, 143, 20);
		// Two implied decimals in 5 digits: 20 gives "02000".
		writeField(0, importo(percUlterioreRiduzione, 5), 163, 5);
		writeField(0, orarioImpiegatiObj != null ? numero(orarioImpiegatiObj.getCodice(), 4) : null, 168, 4);
		writeField(0, orarioOperaiObj != null ? numero(orarioOperaiObj.getCodice(), 4) : null, 172, 4);
		writeField(0, bDetrazioniLavoro ? "S" : "N", 176, 1);
	}

	/**
	 * Weekly hours of the worker's schedule (2 decimals, no separator) and the family allowance
	 * (ANF) entered for the worker, in cents.
	 */
	private void recordB(int line, Subordinato sub) {
		writeField(line, "B", 0, 1);
		// When the worker has no person, the tax code and name columns are not written.
		Personafisica pf = sub.getToPersonafisica_2();
		if (pf != null) {
			writeField(line, pf.getCf(), 1, 16);
			writeField(line, escapeString(pf.getCognome()), 17, 40);
			writeField(line, escapeString(pf.getNome()), 57, 40);
		}
		writeField(line, ExportFisAssegnoOrd.getSiglaPerQ1(sub.getToInpsQualifica1(), sub), 97, 2);
		Orario orario = Orario.get(sub.getToLavoratore());
		if (orario != null) {
			// The weekly hours are written only when Orario.get finds a schedule; 38.5 gives
			// "03850".
			writeField(line, importo(orario.getOresettimana(), 5), 99, 5);
		}
		writeField(line, importo(mapSubAnf.get(sub), 11), 104, 11);
	}

	private static String data(Date date) {
		return date != null ? formatDateGGMMAAAA(DateUtils.date2Calendar(date)) : null;
	}

	private static String numero(Number n, int len) {
		// The %0Nd format pads on the left with zeros (42 in 4 gives "0042") but does not
		// truncate, so a value with more digits than len comes out longer.
		return n != null ? String.format("%0" + len + "d", n.longValue()) : null;
	}

	/**
	 * Two decimals without separator, zero padded: 12.5 in 5 digits gives "01250".
	 */
	private static String importo(BigDecimal bd, int len) {
		// Rounds half up to cents, then shifts two places: 12.345 becomes 12.35, then 1235, then
		// "01235" in 5 digits.
		return bd != null ? numero(bd.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue(), len) : null;
	}

}

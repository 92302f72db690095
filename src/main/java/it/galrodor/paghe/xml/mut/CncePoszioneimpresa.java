package it.galrodor.paghe.xml.mut;

import java.math.BigDecimal;

/**
 * Totals of the company's position in the MUT (CNCE) summary. A new instance has no totals:
 * every value is null and MutXml writes its default for it.
 */
public class CncePoszioneimpresa {

	private BigDecimal contribCePerc = null;
	private BigDecimal contribCe = null;
	private BigDecimal percContribAss = null;
	private BigDecimal totDaVersare = null;

	public BigDecimal getContribCePerc() {
		return contribCePerc;
	}

	/**
	 * The contribution amount as text, null when not set.
	 */
	public String getContribCe() {
		// toPlainString never uses exponent notation, e.g. 1E+3 becomes "1000".
		return contribCe == null ? null : contribCe.toPlainString();
	}

	public BigDecimal getPercContribAss() {
		return percContribAss;
	}

	public BigDecimal getTotDaVersare() {
		return totDaVersare;
	}
}

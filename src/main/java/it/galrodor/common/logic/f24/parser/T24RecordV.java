/*
 * Reads the fields of one fixed-width V record line, whose text the constructor keeps in the
 * inherited contenuto, through the inherited getValore and getValoreBd. The line is a run of
 * sections: erario, INPS, regions, IMU, INAIL and other entities. Each section has a fixed number
 * of equal-width row slots followed by a 46-character totals block (debit 15, credit 15, one sign
 * character, balance 15). Each row getter hands every slot's start position to that section's row
 * class and drops slots that report isEmpty. A final balance and a payment date close the record.
 */
package it.galrodor.common.logic.f24.parser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class T24RecordV extends T24Record {

	public T24RecordV(String contenuto) {
		this.contenuto = contenuto;
	}

	public String getContribuenteCodiceFiscale() {
		return getValore(2, 16);
	}

	public String getProgressivoModulo() {
		return getValore(18, 8);
	}

	// erario

	public List<RecordVRigaErario> getErarioRighe() {
		// Six slots 58 characters apart, from 105 to 395; 395 + 58 = 453 is where the erario
		// totals begin. Rows keep slot order, so the list holds zero to six entries.
		List<RecordVRigaErario> righe = new ArrayList<RecordVRigaErario>();
		RecordVRigaErario riga;
		riga = new RecordVRigaErario(contenuto, 105);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaErario(contenuto, 163);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaErario(contenuto, 221);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaErario(contenuto, 279);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaErario(contenuto, 337);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaErario(contenuto, 395);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		return righe;
	}

	public BigDecimal getErarioTotaleDebito() {
		return getValoreBd(453, 15);
	}

	public BigDecimal getErarioTotaleCredito() {
		return getValoreBd(468, 15);
	}

	public String getErarioSegnoSaldo() {
		return getValore(483, 1);
	}

	public BigDecimal getErarioSaldoDebitoCredito() {
		return getValoreBd(484, 15);
	}

	// inps

	public List<RecordVRigaInps> getInpsRighe() {
		// Starts at 453 + 46 = 499, right after the erario totals; the four slots are 67 apart,
		// and 700 + 67 = 767 is where the INPS totals begin.
		List<RecordVRigaInps> righe = new ArrayList<RecordVRigaInps>();
		RecordVRigaInps riga;
		riga = new RecordVRigaInps(contenuto, 499);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaInps(contenuto, 566);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaInps(contenuto, 633);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaInps(contenuto, 700);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		return righe;
	}

	public BigDecimal getInpsTotaleDebito() {
		return getValoreBd(767, 15);
	}

	public BigDecimal getInpsTotaleCredito() {
		return getValoreBd(782, 15);
	}

	public String getInpsSegnoSaldo() {
		return getValore(797, 1);
	}

	public BigDecimal getInpsSaldoDebitoCredito() {
		return getValoreBd(798, 15);
	}

	// regioni

	public List<RecordVRigaRegione> getRegioniRighe() {
		// Four slots 44 apart from 813; 945 + 44 = 989 is the start of the region totals.
		List<RecordVRigaRegione> righe = new ArrayList<RecordVRigaRegione>();
		RecordVRigaRegione riga;
		riga = new RecordVRigaRegione(contenuto, 813);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaRegione(contenuto, 857);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaRegione(contenuto, 901);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaRegione(contenuto, 945);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		return righe;
	}

	public BigDecimal getRegioniTotaleDebito() {
		return getValoreBd(989, 15);
	}

	public BigDecimal getRegioniTotaleCredito() {
		return getValoreBd(1004, 15);
	}

	public String getRegioniSegnoSaldo() {
		return getValore(1019, 1);
	}

	public BigDecimal getRegioniSaldoDebitoCredito() {
		return getValoreBd(1020, 15);
	}

	// imu

	public String getImuIdentificativoOperatore() {
		// Lies between the region totals, which end at 989 + 46 = 1035, and the first IMU slot at
		// 1035 + 18 = 1053.
		return getValore(1035, 18);
	}

	/**
	 * Four slots 68 apart from 1053; 1257 + 68 = 1325 is where the IMU totals begin.
	 */
	public List<RecordVRigaImu> getImuRighe() {
		List<RecordVRigaImu> righe = new ArrayList<RecordVRigaImu>();
		RecordVRigaImu riga;
		riga = new RecordVRigaImu(contenuto, 1053);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaImu(contenuto, 1121);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaImu(contenuto, 1189);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaImu(contenuto, 1257);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		return righe;
	}

	public BigDecimal getImuTotaleDebito() {
		return getValoreBd(1325, 15);
	}

	public BigDecimal getImuTotaleCredito() {
		return getValoreBd(1340, 15);
	}

	public String getImuSegnoSaldo() {
		return getValore(1355, 1);
	}

	public BigDecimal getImuSaldoDebitoCredito() {
		return getValoreBd(1356, 15);
	}

	// inail

	public List<RecordVRigaInail> getInailRighe() {
		// Three slots 52 apart from 1371 (1325 + 46); 1475 + 52 = 1527 is the start of the INAIL
		// totals.
		List<RecordVRigaInail> righe = new ArrayList<RecordVRigaInail>();
		RecordVRigaInail riga;
		riga = new RecordVRigaInail(contenuto, 1371);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaInail(contenuto, 1423);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaInail(contenuto, 1475);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		return righe;
	}

	public BigDecimal getInailTotaleDebito() {
		return getValoreBd(1527, 15);
	}

	public BigDecimal getInailTotaleCredito() {
		return getValoreBd(1542, 15);
	}

	public String getInailSegnoSaldo() {
		return getValore(1557, 1);
	}

	public BigDecimal getInailSaldoDebitoCredito() {
		return getValoreBd(1558, 15);
	}

	// altri enti

	public String getAltriEntiCodiceEnte() {
		// Four characters at 1527 + 46 = 1573, directly before the first row slot at 1577.
		return getValore(1573, 4);
	}

	/**
	 * Two slots 60 apart; 1637 + 60 = 1697 is where these totals begin.
	 */
	public List<RecordVRigaAltriEnti> getAltriEntiRighe() {
		List<RecordVRigaAltriEnti> righe = new ArrayList<RecordVRigaAltriEnti>();
		RecordVRigaAltriEnti riga;
		riga = new RecordVRigaAltriEnti(contenuto, 1577);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		riga = new RecordVRigaAltriEnti(contenuto, 1637);
		if (!riga.isEmpty()) {
			righe.add(riga);
		}
		return righe;
	}

	public BigDecimal getAltriEntiTotaleDebito() {
		return getValoreBd(1697, 15);
	}

	public BigDecimal getAltriEntiTotaleCredito() {
		return getValoreBd(1712, 15);
	}

	public String getAltriEntiSegnoSaldo() {
		return getValore(1727, 1);
	}

	public BigDecimal getAltriEntiSaldoDebitoCredito() {
		return getValoreBd(1728, 15);
	}

	// generale

	public BigDecimal getSaldoFinale() {
		// Read at 1793, not straight after the last totals block, which ends at 1742.
		return getValoreBd(1793, 15);
	}

	/**
	 * Returned as the raw 8-character text; no date parsing is done.
	 */
	public String getVersamentoData() {
		return getValore(1808, 8);
	}

}

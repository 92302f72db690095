/*
 * Checks that trovaIntervalloContinuoPiuRecente, given intervals in any order, returns the latest
 * run of back-to-back intervals as one span from the run's earliest start to its end.
 */
package it.galrodor.util.date;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RisolutoreIntervalliContinuiTest {

	/**
	 * Builds an interval from ISO dates such as 2024-03-10.
	 */
	private static IntervalloTemporale it(String dal, String al) {
		return new IntervalloTemporale(LocalDate.parse(dal), LocalDate.parse(al));
	}

	@Test
	void joinsBackwardsOnlyWhileThereIsNoGap() {
		RisolutoreIntervalliContinui r = new RisolutoreIntervalliContinui();
		// 1-5 marzo, buco, 10-12 marzo e 13-20 marzo contigui: il tratto recente parte dal 10
		IntervalloTemporale res = r.trovaIntervalloContinuoPiuRecente(Arrays.asList(
				it("2024-03-13", "2024-03-20"), it("2024-03-01", "2024-03-05"), it("2024-03-10", "2024-03-12")));
		assertEquals(LocalDate.parse("2024-03-10"), res.getDataInizio());
		assertEquals(LocalDate.parse("2024-03-20"), res.getDataFine());
	}
}

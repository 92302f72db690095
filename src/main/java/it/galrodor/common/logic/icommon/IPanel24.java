/*
 * Declares two refresh callbacks: one updates fields from an F24, the other updates totals.
 */
package it.galrodor.common.logic.icommon;

import it.galrodor.common.logic.f24.F24;

public interface IPanel24 {

	void updateFields(F24 f24); // TODO: parametro null

	void updateTot();

}

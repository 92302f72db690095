/*
 * Declares two void hooks, preCheck and postCheck, for implementers.
 */
package it.galrodor.paghe.logic.cedolino;

public interface IPrePostCheck {
	void preCheck();

	void postCheck();
}

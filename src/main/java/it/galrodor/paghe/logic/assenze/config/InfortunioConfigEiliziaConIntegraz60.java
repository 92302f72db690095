/*
 * Keeps the 60% accident periods but sets no company top-up percentage.
 */
package it.galrodor.paghe.logic.assenze.config;

public class InfortunioConfigEiliziaConIntegraz60 extends InfortunioConfigConIntegraz60 {

	@Override
	protected void addIntegrazioneDitta() {
		setPercIntegrazioneDitta(null);
	}
	
}

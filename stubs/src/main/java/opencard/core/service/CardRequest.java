/*
 * Stand-in for the OpenCard Framework (OCF) smart-card reader library, a device library that no
 * registry serves. There is no card reader behind it: the framework starts with no terminal,
 * waitForCard finds no card, and any card access throws CardTerminalException.
 */
package opencard.core.service;

public class CardRequest {

	public static final int ANYCARD = 1;

	private int timeout;

	/** With no terminal there is nothing to match the request against. */
	public CardRequest(int cardType, Object terminal, Class<?> serviceClass) {
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}

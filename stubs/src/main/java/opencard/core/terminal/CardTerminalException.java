/*
 * Stand-in for the OpenCard Framework (OCF) smart-card reader library, a device library that no
 * registry serves. There is no card reader behind it: the framework starts with no terminal,
 * waitForCard finds no card, and any card access throws CardTerminalException.
 */
package opencard.core.terminal;

public class CardTerminalException extends Exception {

	public CardTerminalException(String message) {
		super(message);
	}
}

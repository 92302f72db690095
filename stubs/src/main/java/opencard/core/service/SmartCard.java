/*
 * Stand-in for the OpenCard Framework (OCF) smart-card reader library, a device library that no
 * registry serves. There is no card reader behind it: the framework starts with no terminal,
 * waitForCard finds no card, and any card access throws CardTerminalException.
 */
package opencard.core.service;

import opencard.core.terminal.CardID;
import opencard.core.terminal.CardTerminalException;

public class SmartCard {

	private SmartCard() {
	}

	/**
	 * Empty here, whereas OCF's start loads its configured terminals.
	 */
	public static void start() {
	}

	public static void shutdown() throws CardTerminalException {
	}

	/** No terminal is registered, so no card can be inserted: always null, as on timeout. */
	public static SmartCard waitForCard(CardRequest request) throws CardTerminalException {
		return null;
	}

	public Object getCardService(Class<?> serviceClass, boolean block) throws CardTerminalException {
		throw new CardTerminalException("No card terminal available");
	}

	public CardID getCardID() throws CardTerminalException {
		throw new CardTerminalException("No card terminal available");
	}

	public void close() throws CardTerminalException {
		throw new CardTerminalException("No card terminal available");
	}
}

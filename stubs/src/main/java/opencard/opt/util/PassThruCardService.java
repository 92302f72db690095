/*
 * Stand-in for the OpenCard Framework (OCF) smart-card reader library, a device library that no
 * registry serves. There is no card reader behind it: the framework starts with no terminal,
 * waitForCard finds no card, and any card access throws CardTerminalException.
 */
package opencard.opt.util;

import opencard.core.terminal.CardTerminalException;
import opencard.core.terminal.CommandAPDU;
import opencard.core.terminal.ResponseAPDU;

public class PassThruCardService {

	public ResponseAPDU sendCommandAPDU(CommandAPDU command) throws CardTerminalException {
		throw new CardTerminalException("No card terminal available");
	}
}

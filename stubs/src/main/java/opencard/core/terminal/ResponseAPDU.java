/*
 * Stand-in for the OpenCard Framework (OCF) smart-card reader library, a device library that no
 * registry serves. There is no card reader behind it: the framework starts with no terminal,
 * waitForCard finds no card, and any card access throws CardTerminalException.
 */
package opencard.core.terminal;

public class ResponseAPDU {

	private final byte[] apdu;

	public ResponseAPDU(byte[] apdu) {
		this.apdu = apdu;
	}

	public int getLength() {
		return apdu.length;
	}

	public int getByte(int index) {
		return apdu[index] & 0xff;
	}
}

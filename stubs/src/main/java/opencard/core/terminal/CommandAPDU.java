/*
 * Stand-in for the OpenCard Framework (OCF) smart-card reader library, a device library that no
 * registry serves. There is no card reader behind it: the framework starts with no terminal,
 * waitForCard finds no card, and any card access throws CardTerminalException.
 */
package opencard.core.terminal;

public class CommandAPDU {

	private final byte[] buffer;
	private int length = 0;

	public CommandAPDU(int size) {
		buffer = new byte[size];
	}

	public void append(byte[] bytes) {
		System.arraycopy(bytes, 0, buffer, length, bytes.length);
		length += bytes.length;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getByte(int index) {
		return buffer[index] & 0xff;
	}
}

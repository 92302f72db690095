package it.galrodor.common.logic;

/**
 * Builds a 1900-character record of a telematic file for the parser tests: the record type at
 * position 1, then each value at its 1-based position.
 */
public final class RecordTelematico {

	private RecordTelematico() {
	}

	/**
	 * Arguments alternate a 1-based Integer position and a String value; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String record(char tipo, Object... posAndValue) {
		StringBuilder sb = new StringBuilder(" ".repeat(1900));
		sb.setCharAt(0, tipo);
		for (int i = 0; i < posAndValue.length; i += 2) {
			int pos = (Integer) posAndValue[i] - 1;
			String value = (String) posAndValue[i + 1];
			// A value reaching past column 1900 lengthens the record rather than being cut.
			sb.replace(pos, pos + value.length(), value);
		}
		return sb.toString();
	}
}

/*
 * Holds shared integer layout constants: STANDARD_BORDER is 2 and each of the others is 0.
 */
package it.galrodor.util.misc;

public class UiConsts {

	public static final int STANDARD_BORDER = 2;

	public static final int ONE_SPACE = 0;

	public static final int TWO_SPACES = 0;

	public static final int THREE_SPACES = 0;

	public static final int SIMPLE_FIELD_WIDTH = 0;

	public static final int MAX_LABEL_LENGTH = 0;

}

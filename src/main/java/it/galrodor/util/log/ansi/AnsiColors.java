/*
 * Each Color's toString returns its escape sequence, so concatenating a constant into text inserts
 * the code.
 */
package it.galrodor.util.log.ansi;

/** Sequenze ANSI dei colori del terminale. */
public class AnsiColors {

	public enum Color {
		/**
		 * RESET restores the terminal's default colours.
		 */
		RESET("\u001B[0m"), RED("\u001B[31m"), GREEN("\u001B[32m"), YELLOW("\u001B[33m"), BLUE("\u001B[34m"), MAGENTA("\u001B[35m"), CYAN("\u001B[36m");

		private final String code;

		Color(final String code) {
			this.code = code;
		}

		@Override
		public String toString() {
			return code;
		}
	}
}

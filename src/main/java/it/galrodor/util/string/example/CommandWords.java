/*
 * Holds the fixed list of valid command words and checks words against it.
 */
package it.galrodor.util.string.example;

/** Le parole di comando riconosciute da Parser. */
public class CommandWords {

	private static final String[] VALID_COMMANDS = { "help", "quit" };

	public boolean isCommand(final String word) {
		for (final String c : VALID_COMMANDS) {
			// Matching is case-sensitive, and a null word is never equal, so it returns false.
			if (c.equals(word)) {
				return true;
			}
		}
		return false;
	}

	public void showAll() {
		System.out.println(String.join(" ", VALID_COMMANDS));
	}
}

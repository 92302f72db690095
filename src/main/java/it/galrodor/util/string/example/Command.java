package it.galrodor.util.string.example;

/** Un comando letto da Parser: la prima e la seconda parola (null se mancano). */
public class Command {

	private final String commandWord;
	private final String secondWord;

	/**
	 * Both words are stored as given. Null marks a missing word.
	 */
	public Command(final String firstWord, final String secondWord) {
		this.commandWord = firstWord;
		this.secondWord = secondWord;
	}

	public String getCommandWord() {
		return commandWord;
	}

	public String getSecondWord() {
		return secondWord;
	}
}

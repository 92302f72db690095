package it.galrodor.util.string;

import org.apache.commons.text.similarity.LevenshteinDistance;

public class Levenshtein {

	/** Numero minimo di inserimenti, cancellazioni e sostituzioni per passare da s a t. */
	public static int levDistance(final String s, final String t) {
		// A null s or t throws IllegalArgumentException.
		return LevenshteinDistance.getDefaultInstance().apply(s, t);
	}
}

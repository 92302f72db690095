package it.galrodor.util.math;

import java.util.ArrayList;
import java.util.List;

/**
 * Elenco di numeri scritto come "5-10,14,16,20-25": valori separati da virgole, intervalli col
 * segno meno (estremi compresi). Un'espressione non valida da' una lista vuota.
 */
public class NumberExpression {

	private final List<Number> list = new ArrayList<Number>();

	public NumberExpression(final String expression) {
		if (expression == null) {
			return;
		}
		try {
			for (final String part : expression.replace(" ", "").split(",")) {
				// The -1 limit keeps empty pieces, so "5-" or "-3" yields an empty string that
				// fails to parse.
				final String[] range = part.split("-", -1);
				if (range.length > 2) {
					throw new NumberFormatException(part);
				}
				final int from = Integer.parseInt(range[0]);
				final int to = range.length == 2 ? Integer.parseInt(range[1]) : from;
				if (to < from) {
					throw new NumberFormatException(part);
				}
				for (int i = from; i <= to; i++) {
					list.add(i);
				}
			}
		} catch (final NumberFormatException e) {
			// One bad part also discards the values already added by earlier valid parts.
			list.clear();
		}
	}

	public List<Number> getList() {
		return list;
	}
}

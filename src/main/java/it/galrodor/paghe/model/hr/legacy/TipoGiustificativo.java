package it.galrodor.paghe.model.hr.legacy;

/**
 * Attendance codes of the legacy HR service that are not absences: worked hours (ordinary,
 * supplementary, smart working, overtime) and surcharges (night work).
 */
public enum TipoGiustificativo {

	/**
	 * The flag marks surcharges. Every other constant counts as presence.
	 */
	LOR(false), LVS(false), AGL(false), STR(false), STRN(false), LVN(true);

	private final boolean maggiorazione;

	private TipoGiustificativo(boolean maggiorazione) {
		this.maggiorazione = maggiorazione;
	}

	/**
	 * Exact, case-sensitive match on the constant name. A null or unknown code gives null.
	 */
	private static TipoGiustificativo get(String code) {
		for (TipoGiustificativo tipo : values()) {
			if (tipo.name().equals(code)) {
				return tipo;
			}
		}
		return null;
	}

	/**
	 * Unknown codes, absences included, are neither presence nor surcharge.
	 */
	public static boolean isMaggiorazione(String code) {
		TipoGiustificativo tipo = get(code);
		return tipo != null && tipo.maggiorazione;
	}

	public static boolean isPresenza(String code) {
		TipoGiustificativo tipo = get(code);
		return tipo != null && !tipo.maggiorazione;
	}
}

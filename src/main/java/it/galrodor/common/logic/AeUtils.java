/*
 * Translates numeric codes stored for tax-agency filings into enums, and derives the birth fields
 * such filings ask for. The two numbered enums map a Short code through Conversion.toInt and fall
 * back to SCONOSCIUTO for any code they do not list. The birth helpers take either a person or a
 * municipality and state directly. The person overloads read both values from the person and
 * delegate, and a municipality always wins over a foreign state.
 */
package it.galrodor.common.logic;

import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.ianag.IPersonafisica;
import it.galrodor.common.logic.ianag.IProvincia;
import it.galrodor.common.logic.ianag.IStatoestero;
import it.galrodor.util.lang.Conversion;

public class AeUtils {

	public enum AE_ABILITAZIONE {
		SCONOSCIUTO(0), ID_AE_ABILITAZIONE_ENTRATEL(1), ID_AE_ABILITAZIONE_FISCONLINE(2);

		private int value = 0;

		AE_ABILITAZIONE(int value) {
			this.value = value;
		}

		@Override
		public String toString() {
			// Prints the numeric code rather than the constant name, so
			// ID_AE_ABILITAZIONE_FISCONLINE becomes "2".
			return String.valueOf(value);
		}

		public int getValue() {
			return value;
		}

		/**
		 * Any code other than 1 or 2, including 0, yields SCONOSCIUTO.
		 */
		public static AE_ABILITAZIONE get(Short idaeabilitaz) {
			int code = Conversion.toInt(idaeabilitaz);
			switch (code) {
			case 1:
				return ID_AE_ABILITAZIONE_ENTRATEL;
			case 2:
				return ID_AE_ABILITAZIONE_FISCONLINE;
			default:
				return SCONOSCIUTO;
			}
		}
	}

	public enum TIPO_FORNITORE_CU {
		SCONOSCIUTO(0, null), ID_AE_PROPRIE_DICH(1, "Soggetti che inviano le proprie dichiarazioni"),
		ID_AE_CAF(10, "C.A.F. dipendenti e pensionati; C.A.F. imprese; Società ed enti di cui all'art.3, comma 2 del DPR 322/98");

		private int value = 0;
		private String desc = null;

		TIPO_FORNITORE_CU(int value, String desc) {
			this.value = value;
			this.desc = desc;
		}

		@Override
		public String toString() {
			// Joins code and description, e.g. "10 - C.A.F. ..."; SCONOSCIUTO has a null
			// description, so string concatenation prints "0 - null".
			return value + " - " + desc;
		}

		public int getValue() {
			return value;
		}

		public static TIPO_FORNITORE_CU get(Short idaetipo) {
			int code = Conversion.toInt(idaetipo);
			switch (code) {
			case 1:
				return ID_AE_PROPRIE_DICH;
			case 10:
				return ID_AE_CAF;
			default:
				return SCONOSCIUTO;
			}
		}
	}

	public enum TIPO_FORNITORE {
		INTERMEDIARIO, SOSTITUTO, FIRMATARIO, SCONOSCIUTO;

		@Override
		public String toString() {
			String str = "sconosciuto";
			if (equals(INTERMEDIARIO)) {
				str = "Intermediario";
			} else if (equals(SOSTITUTO)) {
				str = "Sostituto";
			} else if (equals(FIRMATARIO)) {
				str = "Firmatario";
			} else if (equals(SCONOSCIUTO)) {
				str = "Sconosciuto";
			}
			return str;
		}
	}

	public static String getSiglaProvinciaDiNascitaAE(IPersonafisica pf) {
		IComune comune = pf.getToComuneNascita();
		IStatoestero stato = pf.getToStatoNascita();
		return getSiglaProvinciaDiNascitaAE(comune, stato);
	}

	public static String getSiglaProvinciaDiNascitaAE(IComune comune, IStatoestero stato) {
		String sigla = "";
		// A known municipality takes precedence; its province must be non-null, since getSigla is
		// called on it without a check.
		if (comune != null) {
			IProvincia provincia = comune.getToProvincia();
			sigla = provincia.getSigla();
		} else if (stato != null && stato.isEstero()) {
			// nati all'estero
			sigla = "EE";
		}
		// Empty when no municipality is given and the state is missing or not foreign.
		return sigla;
	}

	public static String getDenomComuneOStatoNascitaAE(IComune comune, IStatoestero stato) {
		String desc = "";
		// Same precedence as the province code: the municipality name first, otherwise the foreign
		// state's second name, otherwise "".
		if (comune != null) {
			desc = comune.getDenominazione();
		} else if (stato != null && stato.isEstero()) {
			desc = stato.getDenominazione2();
		}
		return desc;
	}

	public static String getDenomComuneOStatoNascitaAE(IPersonafisica pf) {
		IComune comune = pf.getToComuneNascita();
		IStatoestero stato = pf.getToStatoNascita();
		return AeUtils.getDenomComuneOStatoNascitaAE(comune, stato);
	}
}

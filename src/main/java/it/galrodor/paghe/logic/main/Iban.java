/*
 * Wraps an IBAN string and slices it at fixed positions into the Italian fields: country, check
 * digits, CIN, ABI, CAB and account.
 */
package it.galrodor.paghe.logic.main;

public class Iban {

	public static final int IBAN_ITA_LEN = 27;
	public static final int IBAN_MAX_LEN = 34;

	private String iban = null;

	public Iban(String iban_) {
		iban = iban_;
	}

	@Override
	public String toString() {
		String result = super.toString();
		if (iban != null && iban.length() == IBAN_ITA_LEN) {
			String s1 = getCountryCode();
			String s2 = getCheckDigits();
			String s3 = getCin();
			String s4 = getAbi();
			String s5 = getCab();
			String s6 = getCc();
			result = s1 + " " + s2 + " " + s3 + " " + s4 + " " + s5 + " " + s6;
		}
		return result;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban_) {
		iban = iban_;
	}

	/**
	 * Each getter returns null for a null IBAN; a string shorter than the slice end throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getCountryCode() {
		String cc = null;
		if (iban != null) {
			cc = iban.substring(0, 2);
		}
		return cc;
	}

	public String getCheckDigits() {
		String cd = null;
		if (iban != null) {
			cd = iban.substring(2, 4);
		}
		return cd;
	}

	public String getCin() {
		String cin = null;
		if (iban != null) {
			cin = iban.substring(4, 5);
		}
		return cin;
	}

	public String getAbi() {
		String abi = null;
		if (iban != null) {
			abi = iban.substring(5, 10);
		}
		return abi;
	}

	public String getCab() {
		String cab = null;
		if (iban != null) {
			cab = iban.substring(10, 15);
		}
		return cab;
	}

	public String getCc() {
		String cc = null;
		if (iban != null) {
			cc = iban.substring(15);
		}
		return cc;
	}

}

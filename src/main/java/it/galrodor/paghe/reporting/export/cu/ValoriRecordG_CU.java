/*
 * Holds one G-record field of the CU export (code, value, AeFieldType) and orders fields by code
 * as plain strings, so "10" sorts before "9"; a null code throws when compared.
 */
package it.galrodor.paghe.reporting.export.cu;

import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoreRecord;

public class ValoriRecordG_CU extends ValoreRecord implements Comparable<ValoriRecordG_CU> {
		
	public String cod = null;
	public String value = null;
	public AeFieldType type = null;

		public ValoriRecordG_CU(String cod, String value, AeFieldType type) {
			this.cod = cod;
			this.value = value;
			this.type = type;
		}

		@Override
		public int compareTo(ValoriRecordG_CU obj) {
			return this.cod.compareTo(obj.cod);
		}
}

/*
 * Holds one D-record field of the CU export, with its code, value and AeFieldType stored as given
 * to the constructor.
 */
package it.galrodor.paghe.reporting.export.cu;

import it.galrodor.paghe.reporting.export.m770.AeFieldType;
import it.galrodor.paghe.reporting.export.m770.ValoreRecord;

public class ValoriRecordD_CU extends ValoreRecord {
		
		public String cod = null;
		public String value = null;
		public AeFieldType type = null;

		public ValoriRecordD_CU(String cod, String value, AeFieldType type) {
			this.cod = cod;
			this.value = value;
			this.type = type;
		}
}

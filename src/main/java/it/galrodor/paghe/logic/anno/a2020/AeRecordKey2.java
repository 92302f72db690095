/*
 * Immutable key pairing a record id with a progressive number, with value-based equals and
 * hashCode so equal pairs match in hash collections. AeRecordKey extends it with a section id.
 */
package it.galrodor.paghe.logic.anno.a2020;

public class AeRecordKey2 {

	public final int idRecord;
	public final int progressivoRecord;

	public AeRecordKey2(int idRecord, int progressivoRecord) {
		this.idRecord = idRecord;
		this.progressivoRecord = progressivoRecord;
	}

	@Override
	public String toString() {
		return "Record " + idRecord + " / progressivo " + progressivoRecord;
	}

	/**
	 * For example, record 2 and progressive 3 give (31+2)*31+3 = 1026.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + idRecord;
		result = prime * result + progressivoRecord;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class match means a subclass key with the same two ints is never equal to this
		// one.
		if (getClass() != obj.getClass())
			return false;
		AeRecordKey2 other = (AeRecordKey2) obj;
		if (idRecord != other.idRecord)
			return false;
		if (progressivoRecord != other.progressivoRecord)
			return false;
		return true;
	}
	
}

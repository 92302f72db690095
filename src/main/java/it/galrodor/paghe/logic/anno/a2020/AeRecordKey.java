/*
 * Immutable three-part key (section, record, progressive number) that extends AeRecordKey2 with a
 * section id. Equality and hash cover all three ints, so equal triples match as hash-map keys.
 */
package it.galrodor.paghe.logic.anno.a2020;

public class AeRecordKey extends AeRecordKey2 {
	
	private AeRecordKey() {
		super(0,0);
		idSezione = 0;
	}
	
	public static AeRecordKey factoryKey(int idSezione, int idRecord, int progressivo) {
		AeRecordKey key = new AeRecordKey(idSezione, idRecord, progressivo);
		return key;
	}
	

	public final int idSezione;

	public AeRecordKey(int idSezione, int idRecord, int progressivoRecord) {
		super(idRecord,progressivoRecord);
		this.idSezione = idSezione;
	}

	@Override
	public String toString() {
		return "Sezione " + idSezione + " / record " + idRecord + " / progressivo " + progressivoRecord;
	}

	/**
	 * Folds record, progressive, then section with multiplier 31 starting from 1. For example,
	 * section 1, record 2, progressive 3 gives ((31+2)*31+3)*31+1 = 31807.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + idRecord;
		result = prime * result + progressivoRecord;
		result = prime * result + idSezione;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class comparison keeps equality symmetric with the parent: a key never equals
		// an AeRecordKey2 with the same record and progressive.
		if (getClass() != obj.getClass())
			return false;
		AeRecordKey other = (AeRecordKey) obj;
		if (idRecord != other.idRecord)
			return false;
		if (progressivoRecord != other.progressivoRecord)
			return false;
		if (idSezione != other.idSezione)
			return false;
		return true;
	}
	
}

/*
 * Row whose type is Z, read only through the inherited TcuRecord accessors.
 */
package it.galrodor.common.logic.cu.parser;

public class TcuRecordZ extends TcuRecord {
	
	public TcuRecordZ(String contenuto) {
		this.contenuto = contenuto;
	}

}

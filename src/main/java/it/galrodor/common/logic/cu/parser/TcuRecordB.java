/*
 * Row whose type is B, read only through the inherited TcuRecord accessors.
 */
package it.galrodor.common.logic.cu.parser;

public class TcuRecordB extends TcuRecord {
	
	public TcuRecordB(String contenuto) {
		this.contenuto = contenuto;
	}

}

/*
 * Row whose type is L, read only through the inherited TcuRecord accessors.
 */
package it.galrodor.common.logic.cu.parser;

public class TcuRecordL extends TcuRecord {
	
	public TcuRecordL(String contenuto) {
		this.contenuto = contenuto;
	}

}

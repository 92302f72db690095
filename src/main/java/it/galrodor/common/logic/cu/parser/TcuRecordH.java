/*
 * Row whose type is H, read only through the inherited TcuRecord accessors.
 */
package it.galrodor.common.logic.cu.parser;

public class TcuRecordH extends TcuRecord {
	
	public TcuRecordH(String contenuto) {
		this.contenuto = contenuto;
	}

}

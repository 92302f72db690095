/*
 * Row whose type is C, read only through the inherited TcuRecord accessors.
 */
package it.galrodor.common.logic.cu.parser;

public class TcuRecordC extends TcuRecord {
	
	public TcuRecordC(String contenuto) {
		this.contenuto = contenuto;
	}

}

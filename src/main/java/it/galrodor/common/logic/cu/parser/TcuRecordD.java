/*
 * Row whose type is D, read only through the inherited TcuRecord accessors.
 */
package it.galrodor.common.logic.cu.parser;

public class TcuRecordD extends TcuRecord {
	
	public TcuRecordD(String contenuto) {
		this.contenuto = contenuto;
	}

}

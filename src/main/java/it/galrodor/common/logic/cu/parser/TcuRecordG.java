/*
 * Row whose type is G, read only through the inherited TcuRecord accessors.
 */
package it.galrodor.common.logic.cu.parser;

public class TcuRecordG extends TcuRecord {
	
	public TcuRecordG(String contenuto) {
		this.contenuto = contenuto;
	}

}

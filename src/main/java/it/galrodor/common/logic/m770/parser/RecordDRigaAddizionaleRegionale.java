/*
 * Empty subclass of T770Record; it sets no content and adds no getters.
 */
package it.galrodor.common.logic.m770.parser;

public class RecordDRigaAddizionaleRegionale extends T770Record {
	
}

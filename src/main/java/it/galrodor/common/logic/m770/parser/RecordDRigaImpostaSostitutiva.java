/*
 * Empty T770Record subclass with no constructor logic and no field getters.
 */
package it.galrodor.common.logic.m770.parser;

public class RecordDRigaImpostaSostitutiva extends T770Record {
	
}

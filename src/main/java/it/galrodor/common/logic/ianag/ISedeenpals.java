/*
 * Adds no members; it only inherits getCodSede from ISedeente.
 */
package it.galrodor.common.logic.ianag;

public interface ISedeenpals extends ISedeente {
	
}

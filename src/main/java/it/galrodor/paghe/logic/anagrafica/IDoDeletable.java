/*
 * Empty marker interface; ImpresaBanca is one class declaring it.
 */
package it.galrodor.paghe.logic.anagrafica;

public interface IDoDeletable {
	
}

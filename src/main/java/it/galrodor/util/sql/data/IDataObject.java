package it.galrodor.util.sql.data;

/**
 * Marker type that bounds the generic methods of the data-aware interfaces.
 */
public interface IDataObject {
	
	// Keep this interface EMPTY.

}

/*
 * Contract for models offering only a store operation returning int.
 */
package it.galrodor.paghe.model.json.client;

public interface IModelStoreOnly {

	int store();

}

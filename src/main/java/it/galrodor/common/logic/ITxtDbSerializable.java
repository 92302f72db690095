/*
 * Contract for storing an object through a caller-supplied serialization utility, with a boolean
 * result, and fetching it back.
 */
package it.galrodor.common.logic;

public interface ITxtDbSerializable {

	boolean serialize(Object serializationUtility);

	Object fetch();

}

/*
 * Declares an empty interface with no methods.
 */
package it.galrodor.common.logic.f24.sub;

public interface IF24Element {

}

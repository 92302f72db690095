/*
 * Declares an empty class with no fields or methods.
 */
package it.galrodor.common.logic.f24.sub;

public class F24Element {

}

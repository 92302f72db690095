/*
 * Declares an empty public class; it has no members.
 */
package it.galrodor.util.misc;

public class MyFormatter {

}

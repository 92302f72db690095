/*
 * Declares an empty class with no fields or methods.
 */
package it.galrodor.util.xml.dom.oracleparser;

public class DOMNamespace {
}

/*
 * Holds a single constant: the slash-delimited resource base path of package a2011.
 */
package it.galrodor.paghe.reporting.anno.a2011;

public class A2011 {

	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2011/";

}

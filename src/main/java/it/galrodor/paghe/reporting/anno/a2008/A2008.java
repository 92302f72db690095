/*
 * Holds a single constant: the slash-delimited resource base path of package a2008.
 */
package it.galrodor.paghe.reporting.anno.a2008;

public class A2008 {

	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2008/";
	
}

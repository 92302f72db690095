/*
 * Holds a single constant: the slash-delimited resource base path of package a2012.
 */
package it.galrodor.paghe.reporting.anno.a2012;

public class A2012 {

	public static final String basePath = "/it/galrodor/paghe/reporting/anno/a2012/";
	
}

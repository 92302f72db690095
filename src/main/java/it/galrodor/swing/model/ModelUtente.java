/*
 * Declares two text columns, Username and Email, filled from getUsername and getEmail, with
 * headers, getter names and classes paired by index.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelUtente extends MyDataViewTableModel {

	public ModelUtente() {
		final String[] labels =
		{ "Username", "Email" };
		final String[] methods =
		{ "getUsername", "getEmail" };
		final Class<?>[] classes =
		{ String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

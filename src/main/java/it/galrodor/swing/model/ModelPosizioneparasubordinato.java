/*
 * Declares two text columns, Dal and Al, read with getStrDal and getStrAl and matched to their
 * headers by array index.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelPosizioneparasubordinato extends MyDataViewTableModel {

	public ModelPosizioneparasubordinato() {
		final String[] labels =
		{ "Dal", "Al" };
		final String[] methods =
		{ "getStrDal", "getStrAl" };
		final Class<?>[] classes =
		{ String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
}

/*
 * Declares getters for a top JTable and a selected top DataObject.
 */
package it.galrodor.util.sql.cayenne;

import javax.swing.JTable;

import org.apache.cayenne.DataObject;

public interface ISelectDataObject {

	JTable getTableTop();

	DataObject getSelectedDataObjectTop();
}

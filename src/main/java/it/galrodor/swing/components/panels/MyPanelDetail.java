/*
 * Base for detail panels that refresh their fields and save.
 */
package it.galrodor.swing.components.panels;

public abstract class MyPanelDetail extends MyPanelWithTitle {

	public abstract void updateFields();

	public abstract void save();

}

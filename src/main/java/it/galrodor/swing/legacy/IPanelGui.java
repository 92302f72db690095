/*
 * Callbacks that a table selection uses to enable, fill, make editable and refresh a panel's
 * controls.
 */
package it.galrodor.swing.legacy;

public interface IPanelGui {
	
	public abstract void setGuiEnabled(boolean enabled);
	
	public abstract void setGuiEditable(boolean editable);
	
	public abstract void updateFields();
	
	public abstract void updateButtons();

}

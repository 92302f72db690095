/*
 * JScrollPane subclass whose constructors only pass the optional view component up, then run an
 * empty init hook.
 */
package it.galrodor.swing.components.panels;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class MyScrollPane extends JScrollPane{
	
	public MyScrollPane() {
		super();
		init();
	}

	/**
	 * @param component
	 */
	public MyScrollPane(JComponent component) {
		super(component);
		init();
	}

	private void init() {
		

	}


	
}

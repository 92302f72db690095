/*
 * Static helpers that pin Swing components to one exact size by setting the current, minimum,
 * maximum and preferred sizes together, so layout managers cannot stretch or shrink them.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class Utils {

	public static void setButtonSize(UFlatButton button, int width, int height) {
		Dimension d = new Dimension(width, height);
		button.setSize(d);
		button.setMinimumSize(d);
		button.setMaximumSize(d);
		button.setPreferredSize(d);
	}

	/**
	 * Buttons get a fixed width of 30 and a gray border on the top, bottom and right edges, with
	 * none on the left.
	 */
	public static void initButtonSize(UFlatButton button, int _height) {
		setButtonSize(button, 30, _height);
		button.setBorderPainted(true);
		button.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.GRAY));
	}

	public static void setFixedSize(JComponent comp, int x, int y) {
		comp.setMaximumSize(new Dimension(x, y)); // per sbloccare la larghezza
		// del contenitore
		comp.setMinimumSize(new Dimension(x, y)); // fisso l'altezza minima
		comp.setPreferredSize(new Dimension(x, y)); // fisso l'altezza preferita
		comp.setSize(new Dimension(x, y));
	}

	/**
	 * Height comes from Config.textFieldHeight, so only the width varies per call.
	 */
	public static void setFixedSize(JComponent comp, int width) {
		Dimension d = new Dimension(width, Config.textFieldHeight);
		setFixedSize(comp, d);
	}

	public static void setFixedSize(JComponent comp, Dimension d) {
		comp.setMaximumSize(d); // per sbloccare la larghezza del contenitore
		comp.setMinimumSize(d); // fisso l'altezza minima
		comp.setPreferredSize(d); // fisso l'altezza preferita
		comp.setSize(d);
	}

	/**
	 * Text panes get a fixed width of 200 and the given height.
	 */
	public static void initTextPaneSize(MyTextPaneWithScroll comp, int h) {
		Dimension d = new Dimension(200, h);
		setFixedSize(comp, d);
	}

}

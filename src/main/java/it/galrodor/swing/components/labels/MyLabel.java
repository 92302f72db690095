/*
 * Extends JLabel with an empty init hook that runs after each constructor. setFontTitle keeps the
 * current font family but makes it bold 14 point.
 */
package it.galrodor.swing.components.labels;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class MyLabel extends JLabel
{

	public MyLabel() {
		super();
		init();
	}

	public MyLabel(String text) {
		super(text);
		init();
	}

	public MyLabel(Icon icon) {
		super(icon);
		init();
	}

	private void init() {
		
	}

	public void setFontTitle()
	{
		Font font = new Font(this.getFont().getName(), Font.BOLD, 14);
		this.setFont(font);
	}

}

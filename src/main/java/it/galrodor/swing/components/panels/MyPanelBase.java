/*
 * Base panel for the package's containers. It has an empty init hook after each constructor and a
 * helper that sets a titled etched border.
 */
package it.galrodor.swing.components.panels;

import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.Color;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class MyPanelBase  extends JPanel {

	public MyPanelBase() {
		super();
		init();
	}

	/**
	 * @param layout
	 */
	public  MyPanelBase(LayoutManager layout) {
		super(layout);
		init();
	}

	private void init() {
		
	}


	/**
	 * @param title
	 */
	public void setBorderTitle(String title) {
		// A throwaway MyLabel supplies the default label font name, so the border title uses the
		// label font family but in bold 12 point.
		Font fontTable = new MyLabel().getFont();
		Font font = new Font(fontTable.getFontName(), Font.BOLD, 12);
		   
		// Black is the fallback when ThemeFactory returns no theme; otherwise the theme foreground
		// colour is used.
		Color color = new Color(0,0,0);
		
		ThemeRoot theme = ThemeFactory.getInstance();
		if (theme != null)	{
			color = theme.getColorForeground();
		}
	
		this.setBorder( new TitledBorder( new EtchedBorder( EtchedBorder.LOWERED, new Color(255, 255, 255), new Color(160, 160, 160) ), title, TitledBorder.LEADING, TitledBorder.TOP, font, color) );
	}
	
	
	

}

/*
 * Builds a title bar that shows a title label on the left and a row of filter controls on the
 * right, inside a BorderLayout. The filter panel is created lazily by getPanelFilter and shared by
 * the constructor and every add method, so filters appear left to right in the order they are
 * added. Background and text colours come from the current theme, falling back to gray and white
 * when ThemeFactory returns no theme.
 */
package it.galrodor.swing.components.panels;

import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelTitle;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class PanelTitle extends MyPanelBase {

	private MyPanelBase panelFilter = null;
	private MyLabelTitle labelTitle = null;

	public PanelTitle() {
		super();

		// Imposto lo sfondo del pannello del titolo
		final ThemeRoot theme = ThemeFactory.getInstance();
		if (theme != null) {
			this.setBackground(theme.getColorTitleBackground());
		} else {
			this.setBackground(Color.GRAY);
		}

		this.setLayout(new BorderLayout());

		MyPanelBase paneTitle = new MyPanelBase();
		paneTitle.setLayout(new BorderLayout());
		// The inner title panel is always gray, whatever the theme, while the outer bar takes the
		// theme's title background.
		paneTitle.setBackground(Color.GRAY);

		labelTitle = new MyLabelTitle("");
		paneTitle.add(labelTitle);

		this.add(paneTitle, BorderLayout.WEST);
		this.add(getPanelFilter(), BorderLayout.EAST);

		// During construction getWidth() is still 0, so only the fixed height of 34 pixels has any
		// effect on layout.
		this.setPreferredSize(new Dimension(this.getWidth(), 34));
	}

	/**
	 * Lazy getter that creates the panel on first use and returns the same instance afterwards, so
	 * repeated calls from the add methods all add to one panel.
	 */
	private MyPanelBase getPanelFilter() {
		if (panelFilter == null) {
			panelFilter = new MyPanelBase();

			// Imposto lo sfondo del pannello dei filtri
			final ThemeRoot theme = ThemeFactory.getInstance();
			if (theme != null) {
				panelFilter.setBackground(theme.getColorTitleBackground());
			} else {
				panelFilter.setBackground(Color.GRAY);
			}
		}
		return panelFilter;
	}

	public <E> void addFilterComboBox(final String desc, final JComboBox<E> comboBox) {
		addFilterComboBox(desc, comboBox, null);
	}

	public <E> void addFilterComboBox(final String desc, final JComboBox<E> comboBox, final JButton button) {

		final MyLabel labelFilter = new MyLabel(desc);

		// Imposto il colore dei caratteri per l'etichetta del filtro
		final ThemeRoot theme = ThemeFactory.getInstance();
		if (theme != null) {
			labelFilter.setForeground(theme.getColorTitleForeground());
		} else {
			labelFilter.setForeground(Color.WHITE);
		}

		// The label is added before the combo box so that each description sits directly to the
		// left of its control.
		getPanelFilter().add(labelFilter);
		getPanelFilter().add(comboBox);

		if (button != null) {
			// Making the button transparent and borderless lets it blend into the title bar
			// background instead of drawing as a raised button.
			button.setOpaque(false);
			button.setBorderPainted(false);
			getPanelFilter().add(button);
		}
	}

	public void addFilterCheckBox(final MyCheckBox checkBox) {

		checkBox.setForeground(Color.WHITE);
		checkBox.setBackground(Color.GRAY);

		// Imposto i colori della checkbox del filtro
		final ThemeRoot theme = ThemeFactory.getInstance();
		if (theme != null) {
			checkBox.setBackground(theme.getColorTitleBackground());
			checkBox.setForeground(theme.getColorTitleForeground());
		} else {
			checkBox.setForeground(Color.WHITE);
			checkBox.setBackground(Color.GRAY);
		}

		getPanelFilter().add(checkBox);
	}

	/**
	 * labelTitle is always created in the constructor, so it is never null here.
	 */
	public void setTitle(final String title) {
		labelTitle.setText(title);
	}

}

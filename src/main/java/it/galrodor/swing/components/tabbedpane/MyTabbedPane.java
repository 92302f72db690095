package it.galrodor.swing.components.tabbedpane;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * This class is an upgrade of JTabbedPane to set the theme colors
 */
public class MyTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(MyTabbedPane.class
			.getName());

	public MyTabbedPane() {
		super();
		this.init();
	}

	public MyTabbedPane(final int placement) {
		super(placement);
		this.init();
	}

	/**
	 * The listener is added before the UI is installed; setUI itself does not fire a change event,
	 * so colours are first set on the first selection change.
	 */
	private void init() {

		this.addTabListener();
		this.setOpaque(true);
		this.setUI(new MyTabbedPaneUI());
	}

	private void addTabListener() {
		this.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setTabsColor();
				onTabChanged();
			}
		});
	}

	/**
	 * Add a new tabulation
	 * 
	 * @param tabIndex
	 * @param title
	 * @param panel
	 */
	public void insertTab(final int tabIndex, final String title, MyPanelBase panel) {

		super.insertTab(title, null, panel, null, tabIndex);
	}

	/**
	 * Selects tabIndex and always runs the recolour and onTabChanged hooks, even when the index
	 * does not change.
	 */
	public void setSelectedTab(final int tabIndex) {

		int currentTabIndex = getSelectedTabIndex();
		this.setSelectedIndex(tabIndex);

		// If the tab index is already the selected tab, setSelectedIndex
		// doesn't trigger the change event, so we call the handlers explicitly
		if (currentTabIndex == tabIndex) {
			this.setTabsColor();
			this.onTabChanged();
		}
	}

	public int getSelectedTabIndex() {
		return this.getSelectedIndex();
	}

	/*
	 * Reset the colors of all tabs and highlight the selected one
	 */
	private void setTabsColor() {

		// Every tab is first reset to the pane colours, so only one tab stays highlighted after a
		// change.
		for (int i = 0; i < this.getTabCount(); i++) {
			setBackgroundAt(i, this.getBackground());
			setForegroundAt(i, this.getForeground());
		}

		final ThemeRoot theme = ThemeFactory.getInstance();
		if (theme != null) {
			int index = getSelectedTabIndex();
			// The index is -1 when no tab is selected, for example when the pane is empty.
			if (index >= 0) {
				setBackgroundAt(index, theme.getColorTitleBackground());
				setForegroundAt(index, theme.getColorTitleForeground());
			}
		}
	}

	/**
	 *
	 * This events is executed when tab is changed.
	 *
	 */
	public void onTabChanged() {

		LOGGER.log(Level.FINER, "Tab is changed: " + getSelectedTabIndex());
	}
}

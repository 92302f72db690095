/*
 * Builds an outlook-style side menu whose concrete content comes from subclasses through abstract
 * hooks that initialize calls in a fixed order. Every button added with addOutlookButton goes into
 * buttonArray, which the size, look, enable and active-state loops all walk, so addButtons must
 * fill it before those steps run. The subset kept in alist is the one enableSomeButtons switches
 * back on after everything is disabled. setActiveButton and scrollMenu later mark one button as
 * current, select its outlook tab and scroll it into view.
 */
package it.galrodor.swing.aaa;

import com.l2fprod.common.swing.JOutlookBar;
import com.l2fprod.common.swing.PercentLayout;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.components.buttons.MyButtonHtml;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

public abstract class Panel_OutlookBarRoot extends MyPanelBase {

	/**
	 * Its preferred size of 10x10 is set in initialize, leaving the final size to the BorderLayout
	 * region it is added to.
	 */
	protected JOutlookBar outlookBar = new JOutlookBar();
	protected ArrayList<MyButtonHtml> buttonArray = new ArrayList<MyButtonHtml>();
	/**
	 * Must be non-null by the time enableSomeButtons runs, because that method iterates it without
	 * a null check.
	 */
	protected ArrayList<MyButtonHtml> alist = null;
	protected CardLayout cardLayout1 = new CardLayout();

	/**
	 * Initialize the panel
	 */
	protected void initialize() {
		// Any exception from a hook or step below ends the sequence and goes to the error handler,
		// so later steps such as adding the bar are skipped.
		try {
			outlookBar.setPreferredSize(new Dimension(10, 10));
			addButtons();
			initButtonSize();
			initButtonsUiLook();
			initScrollPanes();
			setPanelsLayout();
			initEvents();

			disableActiveButtons();
			add(outlookBar);

			// Visibility and the enabled subset are set only after the bar is added, and
			// enableSomeButtons needs alist ready.
			initButtonVisibility();
			initButtonsArray();

			enableSomeButtons();

			ThemeRoot theme = ThemeFactory.getInstance();
			if (theme != null) {
				this.outlookBar.setBackground(theme.getColorBackground());
			}
		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	private void initButtonSize() {
		this.setLayout(new BorderLayout());
		for (Iterator iterator = buttonArray.iterator(); iterator.hasNext();) {
			MyButtonHtml button = (MyButtonHtml) iterator.next();
			button.setMaximumSize(new Dimension(48, 48));
		}
	}

	abstract protected void initEvents();

	abstract protected void setPanelsLayout();

	abstract protected void initScrollPanes();

	abstract protected void addButtons();

	abstract protected void initButtonsArray();

	abstract protected void initButtonVisibility();

	/**
	 * Turns every button off first, then turns on only those in alist, so a button in buttonArray
	 * but not in alist ends up disabled.
	 */
	protected void enableSomeButtons() {
		disableAllButtons();

		final boolean b = true;
		MyButtonHtml eb;
		Iterator iter = alist.iterator();
		while (iter.hasNext()) {
			eb = (MyButtonHtml) iter.next();
			eb.setEnabled(b);
		}
	}

	/**
	 * Gives each button its own UI delegate, created from the class name stored under
	 * "OutlookButtonUI" in UIManager. If that key is absent, Class.forName receives null and the
	 * NullPointerException is caught by initialize, not here.
	 */
	private void initButtonsUiLook() {
		try {
			MyButtonHtml button;
			for (Iterator iterator = buttonArray.iterator(); iterator.hasNext();) {
				button = (MyButtonHtml) iterator.next();
				button.setUI((ButtonUI) Class.forName((String) UIManager.get("OutlookButtonUI")).newInstance());
			}
		} catch (ClassNotFoundException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} catch (IllegalAccessException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} catch (InstantiationException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	public void disableAllButtons() {
		final boolean b = false;

		// The home button is touched only when both the global parent frame and the button exist.
		if ((Global.framepadre != null) && (getBtnHome() != null))
			getBtnHome().setEnabled(b);

		MyButtonHtml eb;
		Iterator iter = buttonArray.iterator();
		while (iter.hasNext()) {
			eb = (MyButtonHtml) iter.next();
			eb.setEnabled(b);
		}
	}

	/**
	 * Applies a vertical PercentLayout with zero gap to each panel, so buttons stack top to
	 * bottom.
	 */
	protected void setPanelsLayout(List<MyPanelBase> aList) {
		MyPanelBase p;
		for (Iterator iterator = aList.iterator(); iterator.hasNext();) {
			p = (MyPanelBase) iterator.next();
			p.setLayout(new PercentLayout(PercentLayout.VERTICAL, 0));
			p.setOpaque(true);
		}
	}

	protected void addOutlookButton(MyButtonHtml btn, MyPanelBase panelActive, String btnDescription,
			ImageIcon iconImage) {
		btn.setIcon(iconImage);
		btn.setText(btnDescription);
		panelActive.add(btn);
		buttonArray.add(btn);
	}

	/**
	 * this is used to wrap a panel in a scrollpane. if the panel is
	 * too long it get scrolled
	 */
	protected JScrollPane makeScrollPane(MyPanelBase jPanel) {
		JScrollPane scroll = outlookBar.makeScrollPane(jPanel);
		scroll.setOpaque(false);

		return scroll;
	}

	protected ImageIcon getImage(String iconName) {
		return IconsManager.getImageBig(iconName);
	}

	public void __resetButtons() {
		enableSomeButtons();
		getBtnHome().setEnabled(true);
	}

	protected abstract JButton getBtnHome();

	/**
	 * An empty visible rectangle on a showing button means it is scrolled out of view; the view is
	 * then moved to the button's location. The cast expects the button's third ancestor to be a
	 * JViewport.
	 */
	public void scrollMenu(MyButtonHtml button) {
		Rectangle rect = button.getVisibleRect();
		if (rect.width == 0 && rect.height == 0 && button.isShowing()) {
			Point point = button.getLocation();
			JViewport viewPort = (JViewport) button.getParent().getParent().getParent();
			viewPort.setViewPosition(point);
		}
	}

	/**
	 * Clears the active flag on every listed button first, so at most one stays active; a null
	 * button only changes the selected tab.
	 */
	public void setActiveButton(MyButtonHtml button, int selectedIndex) {
		disableActiveButtons();
		if (button != null) {
			button.setActive(true);
			scrollMenu(button);
		}
		outlookBar.setSelectedIndex(selectedIndex);
	}

	public void disableActiveButtons() {
		if (ListUtils.isNotEmpty(buttonArray)) {
			for (MyButtonHtml btn : buttonArray) {
				btn.setActive(false);
			}
		}
	}

}

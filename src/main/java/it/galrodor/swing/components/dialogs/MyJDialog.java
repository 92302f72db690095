/*
 * Base for modal, fixed-size dialogs. A subclass supplies its content through getPanelCenter and
 * calls addPanelCenter from its constructor. That content goes, inside a titled panel, into the
 * growing middle row above a toolbar with confirm and cancel buttons. The confirm button, the
 * cancel button or Escape ends the modal wait in showDialog. Confirm only hides the dialog, so the
 * caller can still read isConfirmed and the fields, while cancel disposes it.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public abstract class MyJDialog extends JDialog {

	private MyPanelWithTitle panelMain = null;
	private MyToolBar toolBar = null;
	private MyButtonAnnulla buttonAnnulla = null;
	private MyButtonConferma buttonConferma = null;
	protected boolean confirmed = false;

	public MyJDialog() {
		super();
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 0 and row 1 take all extra space, so the centre panel grows while the toolbar row
		// keeps its preferred height.
		gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		GridBagConstraints gbcToolBar = new GridBagConstraints();
		gbcToolBar.gridx = 0;
		gbcToolBar.gridy = 2;
		getContentPane().add(getToolBar(), gbcToolBar);
		ActionListener escListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		};
		// Escape anywhere in the focused dialog goes to cancel, the same as the cancel button.
		getRootPane().registerKeyboardAction(escListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setModal(true);
		setResizable(false);
		// Closing from the title bar disposes the dialog without touching confirmed, which keeps
		// its last value.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public void setDialogTitle(final String title) {
		getPanelMain().setTitle(title);
		setTitle(title);
	}

	public MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			// Confirm is added before cancel, which sets their order in the toolbar.
			toolBar.addButton(getButtonConferma());
			toolBar.addButton(getButtonAnnulla());
		}
		return toolBar;
	}

	protected MyButtonConferma getButtonConferma() {
		if (buttonConferma == null) {
			buttonConferma = new MyButtonConferma();
			buttonConferma.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					confirm();
				}
			});
		}
		return buttonConferma;
	}

	private MyButtonAnnulla getButtonAnnulla() {
		if (buttonAnnulla == null) {
			buttonAnnulla = new MyButtonAnnulla();
			buttonAnnulla.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					cancel();
				}
			});
		}
		return buttonAnnulla;
	}

	public void showDialog() {
		Global.centerDialogOnScreen(this);
		setVisible(true);
	}

	/**
	 * This calls the subclass's getPanelCenter, so that method must be able to build its component
	 * whenever addPanelCenter runs.
	 */
	private MyPanelWithTitle getPanelMain() {
		if (panelMain == null) {
			panelMain = new MyPanelWithTitle();
			panelMain.addPanel(getPanelCenter());
		}
		return panelMain;
	}

	/**
	 * Places the titled panel wrapping getPanelCenter() in row 1, stretched both ways.
	 */
	protected void addPanelCenter(JComponent panel) {

		GridBagConstraints gbc_panel_center = new GridBagConstraints();
		gbc_panel_center.fill = GridBagConstraints.BOTH;
		gbc_panel_center.gridx = 0;
		gbc_panel_center.gridy = 1;
		getContentPane().add(getPanelMain(), gbc_panel_center);

	}

	public abstract JComponent getPanelCenter();

	public void setConfirmed(final boolean confirmed) {
		this.confirmed = confirmed;
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public void hideToolBar() {
		getToolBar().setVisible(false);
	}

	public void hideButtonAnnulla() {
		getButtonAnnulla().setVisible(false);
	}

	/**
	 * Hiding ends the modal setVisible(true) in showDialog without disposing the dialog, so its
	 * values stay readable and it can be shown again.
	 */
	public void confirm() {
		setConfirmed(true);
		setVisible(false);
	}

	public void cancel() {
		setConfirmed(false);
		dispose();
	}

	public void setConfirmButtonText(final String text) {
		getButtonConferma().setText(text);
	}

	public void setConfirmButtonIcon(final String iconName) {
		getButtonConferma().setStandardIcon(iconName);
	}

	public void setButtonsEnabled(boolean enabled) {
		getButtonConferma().setEnabled(enabled);
		getButtonAnnulla().setEnabled(enabled);
	}

}

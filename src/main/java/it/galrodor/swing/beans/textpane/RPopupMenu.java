/*
 * Popup menu whose copy, paste, select all, copy all and print items act on one text component.
 * The owner sets it with setTargetComponent; the items are public so the owner can hide those that
 * do not apply.
 */
package it.galrodor.swing.beans.textpane;

import java.awt.print.PrinterException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Context menu of a text component: copy, paste, select all, copy all, print. Owners hide the
 * items that do not apply (a read-only pane hides paste).
 */
public class RPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(RPopupMenu.class.getName());

	public final JMenuItem menuItem1 = new JMenuItem("Copia");
	public final JMenuItem menuItem2 = new JMenuItem("Incolla");
	public final JMenuItem menuItem3 = new JMenuItem("Seleziona tutto");
	public final JMenuItem menuItem4 = new JMenuItem("Copia tutto");
	public final JMenuItem menuItem5 = new JMenuItem("Stampa");

	/**
	 * While null, every item does nothing.
	 */
	private JTextComponent target = null;

	public RPopupMenu() {
		super();
		menuItem1.addActionListener(e -> { if (target != null) target.copy(); });
		menuItem2.addActionListener(e -> { if (target != null) target.paste(); });
		menuItem3.addActionListener(e -> { if (target != null) target.selectAll(); });
		// Copy all selects the whole text before copying, so the whole text stays selected
		// afterwards.
		menuItem4.addActionListener(e -> {
			if (target != null) {
				target.selectAll();
				target.copy();
			}
		});
		menuItem5.addActionListener(e -> print());
		add(menuItem1);
		add(menuItem2);
		add(menuItem3);
		add(menuItem4);
		addSeparator();
		add(menuItem5);
	}

	public void setTargetComponent(JTextComponent target) {
		this.target = target;
	}

	/**
	 * Panes of type UTextPanePrintable print through print2; any other target uses the standard
	 * print, whose failure is logged, not thrown.
	 */
	private void print() {
		if (target instanceof UTextPanePrintable) {
			((UTextPanePrintable) target).print2();
		} else if (target != null) {
			try {
				target.print();
			} catch (PrinterException ex) {
				LOGGER.log(Level.SEVERE, null, ex);
			}
		}
	}
}

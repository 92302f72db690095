package it.galrodor.paghe.legacy;

import it.galrodor.paghe.gui.MainPanelList;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.components.HtmlMessageWithLinkListener;
import it.galrodor.types.Consts;

import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 
 * The goal of this class is to make easier some operation in order to create a more readable code.
 * So the methods in this class eseentially wraps methods from other classes.
 *
 */
public class Global extends it.galrodor.paghe.logic.Global {
	
	private static final Logger LOGGER = Logger.getLogger(Global.class.getName());

	public static MainPanelList panelsManager = null;

	public static Navigation nav = null;

	public static Session session = null;

	/**
	 * Standard error dialog.
	 * 
	 * @param msg
	 *            The string of text to display in the dialog. If it is null then nothing is shown.
	 */
	public static void showError(String msg) {
		if (msg != null) {
			resetButtonsColor();
			JOptionPane.showMessageDialog(it.galrodor.swing.beans.Global.framepadre, msg, "Errore",
					JOptionPane.ERROR_MESSAGE, IconsManager.getImageBig("forbidden"));

			session.lastErrorMsg = msg;
		}
		LOGGER.severe(msg);
	}

	/**
	 * Standard warning dialog
	 * 
	 * @param msg
	 *            The string of text to display in the dialog. If it is null then nothing is shown.
	 */
	public static void showWarning(String msg) {
		if (msg != null) {
			resetButtonsColor();
			JOptionPane.showMessageDialog(it.galrodor.swing.beans.Global.framepadre, msg, "Attenzione",
					JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));

			// TODO trasforma le enclosed exception in una tabella (indentata), utile nel caso della
			// PayIntegrityException.getReason()

			session.lastErrorMsg = msg;
		}
		LOGGER.warning(msg);
	}

	/**
	 * Standard warning dialog enclosed in a scroll
	 * 
	 * @param msg
	 *            The string of text to display in the dialog. If it is null then nothing is shown.
	 */
	public static void showScrollWarning(String msg) {
		JTextArea textArea = new JTextArea(15, 100);
		textArea.setText(msg);
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);
		if (msg != null) {
			resetButtonsColor();
			JOptionPane.showMessageDialog(it.galrodor.swing.beans.Global.framepadre, scrollPane, "Attenzione",
					JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));

			// TODO trasforma le enclosed exception in una tabella (indentata), utile nel caso della
			// PayIntegrityException.getReason()

			session.lastErrorMsg = msg;
		}
		LOGGER.warning(msg);

	}

	/**
	 * Standard warning dialog that supports hypertext
	 * 
	 * @param message The string of text to display in the dialog. If it is null then nothing is shown.
	 */
	public static void showWarning(HtmlMessageWithLinkListener message) {
		String msg = null;
		if (message != null) {
			msg = message.getHtmlText();
			resetButtonsColor();
			JOptionPane.showMessageDialog(it.galrodor.swing.beans.Global.framepadre, message, "Attenzione",
					JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));

			// TODO trasforma le enclosed exception in una tabella (indentata), utile nel caso della
			// PayIntegrityException.getReason()

			session.lastErrorMsg = msg;
		}
		LOGGER.warning(msg);
	}

	public static boolean showDeleteConfirm(int count) {
		String msg = "Stai per cancellare dei dati. (Elementi selezionati = " + count + ")." + Consts.NEW_LINE + "Continuare ?";
		return showConfirm(msg);
	}

	public static boolean showDeleteConfirm() {
		String msg = "Stai per cancellare dei dati." + Consts.NEW_LINE + "Continuare ?";
		return showConfirm(msg);
	}
	
}

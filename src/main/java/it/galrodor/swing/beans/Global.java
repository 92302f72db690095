/*
 * Static helpers for the Swing layer: clipboard access, window centering, table cell renderer
 * factories, HTML wrapping and stripping, and modal message and question dialogs. framepadre is
 * the shared default parent for dialogs whose overloads take no parent. Message dialogs always log
 * first, and they show a dialog only when the inherited isHeadless reports a display. Question and
 * confirm dialogs need a user answer, so they call check, which throws in headless mode. Callers
 * must guard these calls and supply a default themselves. Each dialog method except
 * showConfirm(JDialog, String) calls the inherited resetButtonsColor before opening.
 */
package it.galrodor.swing.beans;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.renderer.CurrencyCellRenderer;
import it.galrodor.swing.renderer.DateCellRenderer;
import it.galrodor.swing.renderer.PercentageCellRenderer;
import it.galrodor.util.ErrorHandler;
import it.galrodor.util.string.StringUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Global extends it.galrodor.util.Global{
    
	private static final Logger LOGGER =  Logger.getLogger(Global.class.getName());
	
	/**
	 * Text of the exception thrown by check. It tells headless callers to enable batch mode and to
	 * guard the call with a default value.
	 */
	private static final String BATCH_MODE_NOT_SET_ERROR = "Impostare batch mode a true per ambienti headless e usare guardia nel codice per definire parametro di default";
    
    // in queste variabili verranno memorizzati gli oggetti grafici che identificano
    // il FRAME principale e il gestore degli eventi da tastiera
    public static JFrame framepadre = null;
    /**
     * Captured once at class initialization and shared by all users of Global.
     */
    public static KeyboardFocusManager focusmanager = KeyboardFocusManager
            .getCurrentKeyboardFocusManager();

    /**
     * metodo di utilità per la stampa di tutti gli oggetti. semplicemente
     * ritorna la stringa piu adatta ad essere utilizzata con la funzione di
     * stampa, sia essa uno scritta per indicare la non esistenza del parametro
     * oppure il valore del parametro stesso
     * 
     * @param obj
     *            parametro della quale si vuole ritornare la stringa
     * @return restituisce stringa che rappresental'oggetto dato come parametro
     */
    public static String printObject(Object obj) {
        // A null object prints as the literal "<null>", so callers can concatenate the result
        // without a null check.
        String str = "<null>";
        if (obj != null) {
            str = obj.toString();
        }
        return str;
    }

    /**
     * funzione che ritorna la stringa presente nella clipboard
     * 
     * @return stringa presente nella clipboard, se è una stringa altrimemnti
     *         torna null
     */
    public static String getClipboard() {
        String str = null;
        // The system clipboard ignores the requestor argument, so null is passed. The returned
        // contents can be null.
        Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard()
                .getContents(null);
        try {
            // Only plain-text contents are read. Images, file lists or an empty clipboard leave
            // the result null.
            if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                str = (String) t.getTransferData(DataFlavor.stringFlavor);
            }
        } catch (UnsupportedFlavorException ex) {
            // Read failures, such as the clipboard changing between the flavor check and the read,
            // are reported through ErrorHandler with SHOW_ERROR, and null is returned.
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
            str = null;
        } catch (IOException ex) {
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
            str = null;
        }
        return str;
    }

    /**
     * Imposta nelle clipboard di sistema la stringa data. Serve per copiare
     * (cloppare) una stringa e incollarla altrove.
     */
    public static void setClipboard(String str) {
        StringSelection ss = new StringSelection(str);
        // With a null owner, the application gets no notice when another program replaces the
        // clipboard contents.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }

    /**
     * Serve per centrare una dialog. Non va usato per le dialog standard di Java.
     * @param dialog
     */
    public static void centerDialogOnScreen(JDialog dialog) {
        if (dialog != null) {
            // Centers on the default screen size. For example, a 1920x1080 screen and a 400x300
            // dialog give location (760, 390). A dialog larger than the screen gets negative
            // coordinates, because no clamp is applied here.
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialogSize = dialog.getSize();
            int w2 = dialogSize.width;
            int h2 = dialogSize.height;
            dialog.setLocation((screenSize.width - w2) / 2, (screenSize.height - h2) / 2);
        }
    }

    public static void centerFrame(Frame frame) {
        int w, h;
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d = frame.getSize();
        // getSize returns a copy, so the clamp only affects the position math and never resizes
        // the frame. A frame larger than the screen lands at 0 on that axis.
        if (d.height > dim.height) {
            d.height = dim.height;
        }
        if (d.width > dim.width) {
            d.width = dim.width;
        }
        w = (dim.width - d.width) / 2;
        h = (dim.height - d.height) / 2;
        frame.setLocation(w, h);
    }

    public static void centerFrame(Frame frame, int delta_h, int delta_w) {
        int w, h;
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d = frame.getSize();
        if (d.height > dim.height) {
            d.height = dim.height;
        }
        if (d.width > dim.width) {
            d.width = dim.width;
        }
        w = (dim.width - d.width) / 2;
        h = (dim.height - d.height) / 2;
        // Moves the frame left and up by the deltas. Note the argument order: height delta first.
        // For example, a 1920 screen with a 1000-wide frame gives 460, and delta_w = 60 moves it
        // to 400.
        w = w - delta_w;
        h = h - delta_h;
        frame.setLocation(w, h);
    }

    public static CurrencyCellRenderer getMoneyRenderer() {
        // Each call returns a new renderer, so instances are not shared between tables.
        CurrencyCellRenderer renderer = new CurrencyCellRenderer();
        return renderer;
    }

    public static PercentageCellRenderer getPercentRenderer() {
        PercentageCellRenderer renderer = new PercentageCellRenderer();
        return renderer;
    }

    public static DateCellRenderer getDateRenderer() {
        DateCellRenderer renderer = new DateCellRenderer();
        return renderer;
    }

    public static String addHtmlTags(String str) {
        String s = "<html>";
        // A null input still gives "<html></html>".
        if (str != null)
            s = s + str;
        s = s + "</html>";
        return s;
    }

    public static String removeHtmlTags(String str) {
        // Matching ignores case, so "<HTML>" is removed too. Closing </li> and </b> become ", ",
        // so "<b>Nome</b>" turns into " Nome, ". Tags not listed here stay in the text.
        str = StringUtils.replaceUnsensitive(str, "<html>", "");
        str = StringUtils.replaceUnsensitive(str, "</html>", "");
        str = StringUtils.replaceUnsensitive(str, "<ul>", "");
        str = StringUtils.replaceUnsensitive(str, "</ul>", "");
        str = StringUtils.replaceUnsensitive(str, "<li>", " ");
        str = StringUtils.replaceUnsensitive(str, "</li>", ", ");
        str = StringUtils.replaceUnsensitive(str, "<br>", " ");
        str = StringUtils.replaceUnsensitive(str, "<br/>", " ");
        str = StringUtils.replaceUnsensitive(str, "<br />", " ");
        str = StringUtils.replaceUnsensitive(str, "<b>", " ");
        str = StringUtils.replaceUnsensitive(str, "</b>", ", ");
        str = StringUtils.replaceUnsensitive(str, "<i>", " ");
        str = StringUtils.replaceUnsensitive(str, "</i>", " ");
        str = StringUtils.replaceUnsensitive(str, it.galrodor.types.Consts.NEW_LINE, " ");
        return str;
    }

    public static Short integerToShort(Integer id) {
        Short result = null;
        if (id != null) {
            try {
                int n = id.intValue();
                // The narrowing cast keeps only the low 16 bits and does not throw. For example,
                // 70000 becomes 4464, and 40000 becomes -25536.
                short s = (short) n;
                result = new Short(s);
            } catch (Exception ex) {
                ErrorHandler.handleException(ex, Consts.HIDE_ERROR);
            }
        }
        return result;
    }

    public static void showWarning(String message, Component parentComponent) {
    	
    	LOGGER.log(Level.WARNING, message);
    	
		// The message is always logged. In a headless run only the log entry remains.
		final boolean headless = it.galrodor.util.Global.isHeadless();
		if(!headless){
	        resetButtonsColor();
	        JOptionPane.showMessageDialog(parentComponent, message, "Attenzione", JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));
		}
    }

    public static void showError(String message) {

    	LOGGER.log(Level.SEVERE, message);
    	
		final boolean headless = it.galrodor.util.Global.isHeadless();
		if(!headless){
	        resetButtonsColor();
	        // framepadre is the parent. While it is null, Swing falls back to its default frame.
	        JOptionPane.showMessageDialog(framepadre, message, "Errore", JOptionPane.ERROR_MESSAGE, IconsManager.getImageBig("forbidden"));
		}
    }

    public static void showInfo(String message, Window win) {

    	LOGGER.log(Level.INFO, message);
    	
		final boolean headless = it.galrodor.util.Global.isHeadless();
		if(!headless){
	        resetButtonsColor();
	        JOptionPane.showMessageDialog(win, message, "Informazione", JOptionPane.INFORMATION_MESSAGE, IconsManager.getImageStandard("information"));
		}
    }

    public static void showInfo(String message) {

    	LOGGER.log(Level.INFO, message);
    	
		final boolean headless = it.galrodor.util.Global.isHeadless();
		if(!headless){
	        resetButtonsColor();
	        JOptionPane.showMessageDialog(framepadre, message, "Informazione", JOptionPane.INFORMATION_MESSAGE, IconsManager.getImageStandard("information"));
		}
    }

    public static void showWarning(String message) {
    	// framepadre is a JFrame, so it passes as the Window parent.
    	showWarningPanel(framepadre, message);
    }
   
    public static void showWarningPanel(Window win, String message){

    	LOGGER.log(Level.WARNING, message );
    	
		final boolean headless = it.galrodor.util.Global.isHeadless();
		if(!headless){
	        resetButtonsColor();
	        JOptionPane.showMessageDialog(win, message, "Attenzione", JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));
		}
    }
    
    public static int showQuestion(String question, Object[] options) {
    	// The last option is preselected. An empty options array gives index -1 and fails with
    	// ArrayIndexOutOfBoundsException.
    	return showQuestion(question, options, options.length-1);
    }

    public static int showQuestion(String question, Object[] options, int defaultOption) {

		// In headless mode this throws before any dialog is built.
		check(question);
    	
        String title = "Scegli";
        resetButtonsColor();
        // Returns the index of the chosen entry in options, or JOptionPane.CLOSED_OPTION (-1) if
        // the dialog is closed. Because options are supplied, they define the buttons instead of
        // YES_NO_CANCEL.
        int n = JOptionPane.showOptionDialog(framepadre, question, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[defaultOption]);
        return n;
    }

    public static boolean showConfirm(String question) {
    	return showConfirm(question, framepadre);
    }

    public static boolean showConfirm(String question, Component component) {
    	
		check(question);
    	
        String title = "Conferma";
        resetButtonsColor();
        // Closing the window returns CLOSED_OPTION, which counts as no.
        int option = JOptionPane.showConfirmDialog(component, question, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option == JOptionPane.YES_OPTION){
            return true;
        } 
        return false;
    }
    
    public static boolean showConfirm(String question, boolean defaultAnswer) {
    	return showConfirm(question, framepadre, defaultAnswer);
    }

    protected static JOptionPane getOptionPane(JComponent parent) {
        JOptionPane pane = null;
        if (!(parent instanceof JOptionPane)) {
            // Walks up the parent chain until it reaches the enclosing JOptionPane. The component
            // must sit inside one. Otherwise the walk ends in a null parent or a non-JComponent
            // and throws.
            pane = getOptionPane((JComponent) parent.getParent());
        } else {
            pane = (JOptionPane) parent;
        }
        return pane;
    }

    public static boolean showConfirm(String question, Component component, boolean defaultAnswer) {
    	
		check(question);
    	
        String title = "Conferma";
        resetButtonsColor();
        Icon icon = null;
        // Custom buttons let the caller pick which answer has initial focus. Each listener stores
        // an Integer in the enclosing pane, and showOptionDialog reads it back. The mnemonics give
        // Alt+S and Alt+N.
        JButton btnYes = new JButton("Sì");
        btnYes.setMnemonic('s');
        btnYes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane pane = getOptionPane((JComponent) e.getSource());
                pane.setValue(JOptionPane.YES_OPTION);
            }
        });
        JButton btnNo = new JButton("No");
        btnNo.setMnemonic('n');
        btnNo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane pane = getOptionPane((JComponent) e.getSource());
                pane.setValue(JOptionPane.NO_OPTION);
            }
        });
        Object[] options =  new JButton[] { btnYes, btnNo };
        // The default button receives initial focus when the dialog opens. The answer is No unless
        // defaultAnswer is true.
        Object defaultObj = btnNo;
        if(defaultAnswer){
        	defaultObj = btnYes;
        }
        
        // With a null icon, JOptionPane uses the look and feel's question icon.
        int option = showOptionDialog(component, question, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon, options, defaultObj);
        if(option == JOptionPane.YES_OPTION){
            return true;
        }
        
        return false;
    }

    private static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object defaultObj)
            throws HeadlessException {
        
		// String.valueOf turns the message object into text for the headless error.
		check(String.valueOf(message));
		
		JOptionPane optionPane = new JOptionPane(message, messageType, optionType, icon, options, defaultObj);
        JDialog dialog = optionPane.createDialog(parentComponent, title);
        // The dialog is modal, so setVisible returns only after it closes. Disposing afterward
        // releases its native resources.
        dialog.setVisible(true); // blocca il metodo qui
        dialog.dispose(); // ..continua qui dopo la chiusura della dialog
        // The value is the Integer set by a button listener. A null value, meaning no button was
        // pressed, maps to -1, and showConfirm treats that as no.
        Object selectedValue = optionPane.getValue();

        if (selectedValue == null) {
            return -1;
        }

        return ((Integer) selectedValue).intValue();
    }

    public static boolean showConfirm(JDialog dialog, String question) {
        
		check(question);
        
    	String title = "Conferma";
        // Uses the given dialog as parent and does not call resetButtonsColor, unlike the other
        // confirm overloads.
        int option = JOptionPane.showConfirmDialog(dialog, question, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option == JOptionPane.YES_OPTION){
            return true;
        } 
        return false;
    }
    
    private static void check(String question){
    	
    	// Shared guard for the question and confirm methods. The question text is appended to the
    	// exception message so the failing call can be identified in logs.
    	final boolean headless = it.galrodor.util.Global.isHeadless();
		if(headless){
			throw new RuntimeException(BATCH_MODE_NOT_SET_ERROR + " | " + "Question is : " + question);
		}
    }
}

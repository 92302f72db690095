/*
 * Gathers static helpers for the Swing layer: it builds document subfolder paths, reads and writes
 * the system clipboard, enables, edits or clears lists of input components in bulk, and shows
 * message dialogs. The dialog helpers follow one pattern: they skip the dialog when the
 * environment is headless, call resetButtonsColor before showing it, and log the message through
 * the class logger either way. The component-list helpers walk the list once and pick an action by
 * the element's type through an if/else chain where the first matching test wins; any type no
 * branch covers is logged as a warning. checkPath combines the file helpers with the confirm and
 * warning dialogs to decide which directory to use.
 */
package it.galrodor.swing;

import it.galrodor.swing.aaa.Boot;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.beans.textfield.UBetterTextField;
import it.galrodor.swing.components.HtmlMessageWithLinkListener;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.element.MyJFormattedTextField;
import it.galrodor.swing.element.MyTextAbstractPicker;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClearDo;
import it.galrodor.swing.element.textfield.MyTextFieldWithLink;
import it.galrodor.swing.evolution.jtable.misc.MyCurrencyCellRenderer;
import it.galrodor.swing.evolution.jtable.misc.MyPercentageCellRenderer;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.MyErrorInfo;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.sys.SystemUtils;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

public class Global extends it.galrodor.swing.beans.Global {
    
    /**
     * The logger is named after this class, so every message logged here, including dialog texts,
     * goes under that name.
     */
    private static final Logger LOGGER = Logger.getLogger(Global.class.getName());
    
    /**
     * This is read once, when the class is loaded, and holds the focus manager current at that
     * moment; it is public and mutable, so other code can read or replace it.
     */
    public static KeyboardFocusManager focusmanager = KeyboardFocusManager.getCurrentKeyboardFocusManager(); 
    
	/**
	 * Each folder getter joins the documents directory, the configured separator and a normalized
	 * subfolder name; for example, with docs dir D and separator "/", this gives D + "/" +
	 * normalize("F24").
	 */
	public static String getF24DirFullName() {
		return Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + Config.normalize("F24");
	}

	public static String get770DirFullName() {
		return Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + Config.normalize("770");
	}
	
	public static String getAltroDirFullName() {
		return Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + Config.normalize("Altro");
	}

	public static String getCuDirFullName() {
		return Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + Config.normalize("Cu");
	}

    public static String getTempDirFullName() {
        return Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + Config.normalize("Temp");
    }

    /**
     * This comes straight from the JVM's java.io.tmpdir property, not from the application's
     * documents directory as the other getters do.
     */
    public static String getSysTempDirFullName() {
    	return System.getProperty("java.io.tmpdir");
    }
    
    /**
     * Null gives the fixed text "<null>" rather than throwing, so the result is safe to
     * concatenate into log lines.
     */
    public static String printObject(Object obj) {
        String str = "<null>";
        if (obj != null) {
            str = obj.toString();
        }
        return str;
    }
    
    /**
     * Returns the clipboard text, or null when the clipboard is empty, holds no plain-string
     * flavor, or reading fails; read errors are passed to ErrorHandler with SHOW_ERROR before null
     * is returned.
     */
    public static String getClipboard() {
        Clipboard board = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable clipText = board.getContents(null);

        try {
            // Check to ensure we have Unicode Text
            if ((clipText == null) || (!clipText.isDataFlavorSupported(DataFlavor.stringFlavor))) {
                return null;
            }

            String text = (String) clipText.getTransferData(DataFlavor.stringFlavor);
            return text;
        } catch (final UnsupportedFlavorException ex) {
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
            return null;
        } catch (final IOException ex) {
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
            return null;
        }

    }
    
    /**
     * Puts the string on the system clipboard with no owner, so this code gets no notice when
     * another application later replaces the contents.
     */
    public static void setClipboard(String str) {
        StringSelection ss = new StringSelection(str);
        Clipboard myClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        myClipboard.setContents(ss, null);
    }
    
    public static void openUrlDummyWinMode(String strUrl) {
        try {
            Runtime.getRuntime().exec(new String[] {"explorer.exe", "http://" + strUrl});
        } catch (IOException ex) {
            String note = "Argomenti: " + strUrl;
            MyErrorInfo error_info = new MyErrorInfo(ex);
            error_info.setNote(note);
            ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
        }
    } 

    /**
     * Only stops the startup splash screen, and only if Boot.splash was created; other windows are
     * left untouched.
     */
    public static void closeWindowsOnError() {
        if (Boot.splash != null) {
            Boot.splash.stopSplash();
        }
    }
    
    public static void beep() {
        Toolkit.getDefaultToolkit().beep();
    }
    
    /**
     * Each call builds a new renderer instance, so tables do not share renderer state through this
     * method.
     */
    public static MyCurrencyCellRenderer getMoneyRenderer2() {
        MyCurrencyCellRenderer renderer = new MyCurrencyCellRenderer();
        return renderer;
    }

    public static MyPercentageCellRenderer getPercentRenderer2() {
        MyPercentageCellRenderer renderer = new MyPercentageCellRenderer();
        return renderer;
    }

    /**
     * The narrowing cast keeps only the low 16 bits, so values outside the short range wrap
     * around: 70000 becomes 4464 and 40000 becomes -25536. Null input gives null.
     */
    public static Short integerToShort(Integer id) {
        Short result = null;
        if (id != null) {
            try {
                int n = id;
                short s = (short) n;
                result = new Short(s);
            } catch (Exception ex) {
                ErrorHandler.handleException(ex, Consts.HIDE_ERROR);
            }
        }
        return result;
    }  
    
    /**
     * The title is fixed and the warning icon is big; when headless, only the log line is written.
     */
    public static void showWarning(String message, Window win) {
        boolean headless = it.galrodor.util.Global.isHeadless();
        if (!headless) {
            resetButtonsColor();
            JOptionPane.showMessageDialog(win, message, "Attenzione", JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));
        }
        LOGGER.log(Level.WARNING, "Warning: " + message);
    }

    public static void showWarning(String message, java.awt.Component parentComponent) {
    	boolean headless = it.galrodor.util.Global.isHeadless();
    	if (!headless) {
            resetButtonsColor();
            JOptionPane.showMessageDialog(parentComponent, message, "Attenzione", JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));
    	}
    	LOGGER.log(Level.WARNING, "Warning: " + message);
    }
    
	/**
	 * Shows the dialog over framepadre from the parent Global class.
	 */
	public static void showInfo(String message) { 
		Global.showInfo(message, it.galrodor.swing.beans.Global.framepadre);
	}
	
    public static void showInfo(String message, java.awt.Component comp) { 
		boolean headless = it.galrodor.util.Global.isHeadless();
		if (!headless) {
			resetButtonsColor();
			JOptionPane.showMessageDialog(comp, message, "Informazione", JOptionPane.INFORMATION_MESSAGE, IconsManager.getImageStandard("information"));
		}
		LOGGER.log(Level.INFO, "Info: " + message);
	}

    /**
     * Unlike showWarning, this uses the INFORMATION_MESSAGE type while keeping the warning title,
     * the big warning icon and WARNING-level logging.
     */
    public static void showWarningPanel(Window win, String message) {
        boolean headless = it.galrodor.util.Global.isHeadless();
        if (!headless) {
            resetButtonsColor();
            JOptionPane.showMessageDialog(win, message, "Attenzione", JOptionPane.INFORMATION_MESSAGE, IconsManager.getImageBig("warning"));
        }
        LOGGER.log(Level.WARNING, "Warning: " + message);
	}

	/**
	 * Calls setEnabled(b) on each element. MyJFormattedTextField and MyTextField are tested before
	 * the broader JTextComponent, and MyJComboBox before JComboBox, so the most specific matching
	 * type handles each element. Any unmatched element is only logged.
	 */
	public static void setEnabledGui(ArrayList<JComponent> list, boolean b) {
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
	        JComponent element = (JComponent)iter.next();
            if (element instanceof MyJFormattedTextField) {
            	MyJFormattedTextField comp = (MyJFormattedTextField)element;
                comp.setEnabled(b);
            }
            else
            if (element instanceof MyTextField) {
            	MyTextField comp = (MyTextField)element;
                comp.setEnabled(b);
            }
            else
            if (element instanceof MyJComboBox) {
            	MyJComboBox comp = (MyJComboBox)element;
                comp.setEnabled(b);
            }
            else
            if (element instanceof JTextComponent) {
            	JTextComponent comp = (JTextComponent)element;
                comp.setEnabled(b);
            }
            else
            if (element instanceof JComboBox) {
            	JComboBox comp = (JComboBox)element;
                comp.setEnabled(b);
            }
            else
            if (element instanceof MyCheckBox) {
                MyCheckBox comp = (MyCheckBox)element;
                comp.setEnabled(b);
            }
            else
            if (element instanceof MyDatePicker) {
                MyDatePicker comp = (MyDatePicker)element;
                comp.setEnabled(b);
            }
            else
            if (element instanceof MyRadioButton) {
                MyRadioButton comp = (MyRadioButton)element;
                comp.setEnabled(b);
            }
            else            
            if (element instanceof MyTextAbstractPicker) {
                MyTextAbstractPicker comp = (MyTextAbstractPicker)element;
                comp.setEnabled(b); 
            }
            else
            if (element instanceof MyTextPaneWithScroll) {
                MyTextPaneWithScroll comp = (MyTextPaneWithScroll)element;
                comp.setEnabled(b); 
            }    
            else
            if (element instanceof MyJComboBoxWithClear) {
                MyJComboBoxWithClear comp = (MyJComboBoxWithClear)element;
                comp.setEnabled(b); 
            } 
            else
            if (element instanceof MyJComboBoxWithClearDo) {
                MyJComboBoxWithClearDo comp = (MyJComboBoxWithClearDo)element;
                comp.setEnabled(b); 
            }             
            else 
                LOGGER.warning("setEnabledGui(...): situazione imprevista: " + element.getClass().getCanonicalName());
                
        }
	}

	/**
	 * For editable-style types this calls setEditable(b), but MyCheckBox and both clearable combo
	 * boxes get setEnabled(b) instead. MyJComboBox, other JTextComponent, JComboBox and
	 * MyRadioButton elements are matched on purpose and left unchanged, so they do not fall
	 * through to the warning.
	 */
	public static void setEditableGui(ArrayList<JComponent> list, boolean b) {
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
	        JComponent element = (JComponent)iter.next();
            if (element instanceof MyJFormattedTextField) {
            	MyJFormattedTextField comp = (MyJFormattedTextField)element;
                comp.setEditable(b);
            }
            else
            if (element instanceof MyTextField) {
            	MyTextField comp = (MyTextField)element;
                comp.setEditable(b);
            }
            else
            if (element instanceof MyJComboBox) {
            	MyJComboBox comp = (MyJComboBox)element;
                // volutamente non modificato
            }
            else
            if (element instanceof JTextComponent) {
            	JTextComponent comp = (JTextComponent)element;
                // volutamente non modificato
            }
            else
            if (element instanceof JComboBox) {
            	JComboBox comp = (JComboBox)element;
                // volutamente non modificato
            }
            else
            if (element instanceof MyCheckBox) {
                MyCheckBox comp = (MyCheckBox)element;
                comp.setEnabled(b);
            }            
            else
            if (element instanceof MyDatePicker) {
                MyDatePicker comp = (MyDatePicker)element;
                comp.setEditable(b);
            }
            else
            if (element instanceof MyRadioButton) {
                MyRadioButton comp = (MyRadioButton)element;
                // non ha metodi editable
            }             
            else
            if (element instanceof MyTextAbstractPicker) {
                MyTextAbstractPicker comp = (MyTextAbstractPicker)element;
                comp.setEditable(b);
            }
            else
            if (element instanceof MyTextPaneWithScroll) {
                MyTextPaneWithScroll comp = (MyTextPaneWithScroll)element;
                comp.setEditable(b); 
            } 
            else
            if (element instanceof MyJComboBoxWithClear) {
                MyJComboBoxWithClear comp = (MyJComboBoxWithClear)element;
                comp.setEnabled(b); 
            } 
            else
            if (element instanceof MyJComboBoxWithClearDo) {
                MyJComboBoxWithClearDo comp = (MyJComboBoxWithClearDo)element;
                comp.setEnabled(b); 
            }            
            else
                LOGGER.warning("setEditableGui(...): situazione imprevista: " + element.getClass().getCanonicalName());
                
        }
	}
    
	/**
	 * A null list does nothing. The exact-class tests run first, so a plain MyJComboBox is reset
	 * and a plain UBetterTextField is cleared before any instanceof branch sees them. Combo boxes
	 * matched by JComboBox are cleared by selecting index -1, and check boxes and radio buttons
	 * are unselected; the other types use their own clear or reset.
	 */
	public static void clearGui(List<JComponent> list) { 
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
		        JComponent element = (JComponent)iter.next();
	            // This matches only when the element's runtime class is exactly MyJComboBox.
	            // Subclasses fall through to the later instanceof checks.
	            if (element.getClass() == it.galrodor.swing.element.combobox.MyJComboBox.class) {
	            	// The fully qualified name refers to the same MyJComboBox type that is
	            	// imported above.
	            	it.galrodor.swing.element.combobox.MyJComboBox comp  = (it.galrodor.swing.element.combobox.MyJComboBox)element;
	            	comp.reset();        	
	            }	else	
	        	if (element.getClass() == UBetterTextField.class) {
	            	UBetterTextField comp = (UBetterTextField)element;
	          	  comp.clear();
	            }	else	
	            if (element instanceof MyJFormattedTextField) {
	            	MyJFormattedTextField comp = (MyJFormattedTextField)element;
	                comp.clear();
	            }
	            else
	            if (element instanceof MyTextField) {
	            	MyTextField comp = (MyTextField)element;
	                comp.clear();
	            }
	            else
	            if (element instanceof JComboBox) {
	            	JComboBox comp = (JComboBox)element;
					comp.setSelectedIndex(-1);
	            }
	            else
	            if (element instanceof MyCheckBox) {
	                MyCheckBox comp = (MyCheckBox)element;
	                comp.setSelected(false);
	            }
	            else
	            if (element instanceof MyDatePicker) {
	                MyDatePicker comp = (MyDatePicker)element;
	                comp.clear();
	            }      
	            else
	            if (element instanceof MyTextFieldWithLink) {
	              MyTextFieldWithLink comp = (MyTextFieldWithLink)element;
	              comp.clear();
	            }   
	            else
	            if (element instanceof UBetterTextField) {
	              UBetterTextField comp = (UBetterTextField)element;
	              comp.clear();
	            }            
	            else
	            if (element instanceof MyRadioButton) {
	                MyRadioButton comp = (MyRadioButton)element;
	                comp.setSelected(false);
	            }            
	            else
	            if (element instanceof MyTextAbstractPicker) {
	                MyTextAbstractPicker comp = (MyTextAbstractPicker)element;
	                comp.clear();
	            }
	            else
	            if (element instanceof MyTextPaneWithScroll) {
	                MyTextPaneWithScroll comp = (MyTextPaneWithScroll)element;
	                comp.clear();
	            }            
	            else
	            if (element instanceof MyJComboBoxWithClear) {
	                MyJComboBoxWithClear comp = (MyJComboBoxWithClear)element;
	                comp.reset();
	            }             
	            else
	            if (element instanceof MyJComboBoxWithClearDo) {
	                MyJComboBoxWithClearDo comp = (MyJComboBoxWithClearDo)element;
	                comp.reset();
	            }             
	            else
	                LOGGER.warning("clearGui(...): situazione imprevista: " + element.getClass().getCanonicalName());
	                
	        }
		}    	
	}

    /**
     * When internet connections are enabled in the configuration, the support URL from the
     * application info opens in the browser; otherwise an info dialog shows the fixed contact text
     * instead.
     */
    public static void supportRequested() {
        if (it.galrodor.swing.beans.Config.isInternetConnEnabled()) {
            // Apro il browser che andrà all'indirizzo per richiedere l'assistenza
            SystemUtils.openInBrowser(GalrodorApp.appinfo.getUrlSupportInfo());
        } else {
            String helpDeskMessage = "Puoi contattarci all'indirizzo info@supporto.example oppure telefonicamente allo 0123456789" + it.galrodor.types.Consts.NEW_LINE + "Tutte le informazioni sul sito www.supporto.example";
            Global.showInfo(helpDeskMessage);
        }
    }
	
	/**
	 * The index is used only when it is below the tab count; for example, index 3 needs at least 4
	 * tabs, and otherwise a warning is logged and nothing changes. A null pane is ignored
	 * silently.
	 */
	public static void showTab(MyTabbedPane tabbedPane, int tabIndex, boolean enabled) {
		if (tabbedPane != null) {
			if (tabbedPane.getTabCount() >= (tabIndex + 1)) {
				tabbedPane.setEnabledAt(tabIndex, enabled);				
			} else { 
				LOGGER.log(Level.WARNING,"Tab index errato: " + tabIndex);
			}
		}			
	}

	/**
	 * The SEVERE log line is written before the null check, so a null message still logs "Error:
	 * null" but shows no dialog. The dialog appears over framepadre with the big forbidden icon.
	 */
	public static void showError(String message) {
	    LOGGER.log(Level.SEVERE,"Error: " + message);
	    if (message != null) {
	        boolean headless = it.galrodor.util.Global.isHeadless();
	        if (!headless) {
	            resetButtonsColor();
	            // Element forbidden | Objet interdit 
	            JOptionPane.showMessageDialog(framepadre, message, "Errore", JOptionPane.ERROR_MESSAGE, IconsManager.getImageBig("forbidden")); 
	        }
	    }
	}

	
	/**
	 * Like showError, this logs before the null check, so a null message still writes "Warning:
	 * null"; the dialog appears only for a non-null message when not headless.
	 */
	public static void showWarning(String message) {
        LOGGER.log(Level.WARNING, "Warning: " + message);
        if (message != null) {
            boolean headless = it.galrodor.util.Global.isHeadless();
            if (!headless) {
                resetButtonsColor();
                JOptionPane.showMessageDialog(framepadre, message, "Attenzione", JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));
            }
        }
	}
    
	/**
	 * The message object itself is handed to JOptionPane as the dialog content, while its HTML
	 * text is only used for logging. When message is null, no dialog appears and null is passed to
	 * the logger.
	 */
	public static void showWarning(HtmlMessageWithLinkListener message) {
		String text = null;
		if (message != null) {
			text = message.getHtmlText();
			if (!it.galrodor.util.Global.isHeadless()) {
				Global.resetButtonsColor();
				JOptionPane.showMessageDialog(framepadre, message, "Attenzione", JOptionPane.WARNING_MESSAGE, IconsManager.getImageBig("warning"));
			}
		}
		LOGGER.warning(text);
	}

	/**
	 * Metodo di utilità generale
	 * 
	 * @param _path
	 * @param default_path
	 * @param silent
	 * @return il percorso da usare, oppure null se non è stato possibile creare la cartella
	 */
	public static String checkPath(String _path, String default_path, boolean silent) {
		// The requested path is kept when it already exists. When it does not, the outcome depends
		// on the user's answer: yes plus successful creation keeps _path, yes plus failed creation
		// warns and returns null, and no returns default_path after a warning.
		String path_choosed = _path;
		boolean exist = FileIO.exist(_path);
		if (!exist) {
			boolean headless = it.galrodor.util.Global.isHeadless();
			boolean answer = false;
			// In silent or headless mode no question is asked, answer stays false, and the method
			// falls straight to default_path without any dialog; nothing is created.
			if (!silent && !headless) {
				String question = "Percorso su disco non trovato: " + _path;
				question += it.galrodor.types.Consts.NEW_LINE + "Vuoi creare questa cartella ?";
				answer = Global.showConfirm(question);
			}
			if (answer) {
				// Creation goes through FileIO.createADirectory with its flag set to true; a false
				// result counts as failure.
				boolean b = FileIO.createADirectory(_path, true);
				if (!b) {
					Global.showWarning("Impossibile creare la cartella" + it.galrodor.types.Consts.NEW_LINE + _path);
					path_choosed = null;
				}
			} else {
				if (!silent && !headless) {
					String msg = "Verrà utilizzato il percorso di default";
					msg += it.galrodor.types.Consts.NEW_LINE + default_path;
					Global.showWarning(msg);
				}
				path_choosed = default_path;
			}
		}
		return path_choosed;
	}

	/**
	 * Interactive mode shows a warning and returns normally. Batch mode logs the message as SEVERE
	 * and then throws an unchecked RuntimeException carrying the same text, so callers in batch
	 * mode must expect the exception instead of a dialog.
	 */
	public static void showWarningOrException(String message, boolean isBatchMode) {
		if (!isBatchMode) {
			Global.showWarning(message);
		} else {
			LOGGER.severe(message);
			RuntimeException ex = new RuntimeException(message);
			throw ex;
		}
	}

}

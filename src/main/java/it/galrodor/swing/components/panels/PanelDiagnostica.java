/*
 * Titled diagnostics console that appends coloured lines to a styled text pane inside a scroll
 * pane, with an optional toolbar to copy, print or clear the output. Every write method funnels
 * into writeText, which appends the text and a newline in 18-point type in the given colour, then
 * moves the caret to the end so the view scrolls. log and writeFromLevel map log levels onto these
 * methods, and log also forwards to java.util.logging. hasWarnings records whether a warning has
 * been written since the last clear.
 */
package it.galrodor.swing.components.panels;

import it.galrodor.swing.beans.textpane.UTextPanePrintable;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;
import it.galrodor.util.log.LogMessage;
import it.galrodor.util.log.LogXml;
import it.galrodor.util.string.TextTransfer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class PanelDiagnostica extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelDiagnostica.class.getName());
	// definizioni di colori per stampare stringhe di testo
	private static final Color COLOR_INFO = new Color(0, 0, 255);
	private static final Color COLOR_SUCCESS = new Color(44, 122, 48); // verde scuro
	private static final Color COLOR_WARNING = new Color(255, 127, 80);
	public static final Color COLOR_ERROR = new Color(196, 0, 0);
	public static final Color COLOR_GREEN = new Color(0, 230, 0);
	private static final Color COLOR_COMMENT = new Color(182, 182, 182);
	public static final String TITLE = "Diagnostica";

	public UTextPanePrintable textPane = null;
	/**
	 * Created eagerly; init sets its view to the lazily created text pane.
	 */
	private MyScrollPane scrollPane = new MyScrollPane();
	private MyButtonAzzera buttonClear = null;
	private UFlatButton buttonCopy = null;
	private UFlatButton buttonPrint = null;
	private MyToolBar toolBar = null;
	private LogXml logger = null;
	/**
	 * Set only by writeWarning and reset only by clear.
	 */
	private boolean hasWarnings = false;


	public PanelDiagnostica() {
		super();
		init(true);
	}

	public PanelDiagnostica(boolean addToolbar) {
		super();
		init(addToolbar);
	}


	private void init(boolean addToolbar) {

		MyPanelBase panel = new MyPanelBase();
		panel.setLayout(new BorderLayout());
		panel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.setViewportView(getTextPane());
		// setTitle lazily creates the title panel in the NORTH area of the border layout.
		this.setTitle(TITLE);
		this.addPanel(panel);
		// With false, no buttons are added, though getToolbar can still be called to place them
		// elsewhere.
		if (addToolbar) {
			this.addToolbar(this.getToolbar());
		}
	}

	public UTextPanePrintable getTextPane() {
		if (this.textPane == null) {
			this.textPane = new UTextPanePrintable();
			this.textPane.setBackground(Color.WHITE);
			this.textPane.setForeground(Color.BLACK);
		}
		return this.textPane;
	}

	/**
	 * This method initializes buttonClear
	 * 
	 * @return MyButtonAzzera
	 */
	private MyButtonAzzera getButtonClear() {
		if (this.buttonClear == null) {
			this.buttonClear = new MyButtonAzzera();
			this.buttonClear.setText("Pulisci la finestra");
			this.buttonClear.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					clear();
				}
			});
		}
		return this.buttonClear;
	}

	/**
	 * This method initializes buttonCopy
	 * 
	 * @return UFlatButton
	 */
	private UFlatButton getButtonCopy() {
		if (this.buttonCopy == null) {
			this.buttonCopy = new UFlatButton("Copia negli appunti", "clipboard");
			this.buttonCopy.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					copy();
				}
			});
		}
		return this.buttonCopy;
	}

	/**
	 * This method initializes buttonPrint
	 * 
	 * @return UFlatButton
	 */
	private UFlatButton getButtonPrint() {
		if (this.buttonPrint == null) {
			this.buttonPrint = new UFlatButton("Stampa", "printer");
			this.buttonPrint.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getTextPane().print2();
				}
			});
		}
		return this.buttonPrint;
	}

	/**
	 * This method initializes toolBar
	 * 
	 * @return MyToolBar
	 */
	public MyToolBar getToolbar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(this.getButtonCopy());
			this.toolBar.addButton(this.getButtonPrint());
			this.toolBar.addButton(this.getButtonClear());
		}
		return this.toolBar;
	}

	public void log(LogMessage msg) {
		String txt = null;
		// A null message writes nothing. INFO, WARNING and ERROR map to Level.INFO, WARNING and
		// SEVERE, each also written to the pane in its own style; any other level is treated as
		// info.
		if (msg != null) {
			LogXml.LogLevel level = msg.log_level;
			txt = msg.toString();
			switch (level) {
				case INFO:
					LOGGER.log(Level.INFO, txt);
					writeInfo(txt);
					break;
				case WARNING:
					LOGGER.log(Level.WARNING, txt);
					this.writeWarning(txt);
					break;
				case ERROR:
					LOGGER.log(Level.SEVERE, txt);
					this.writeError(txt);
					break;
				default:
					LOGGER.log(Level.INFO, txt);
					this.writeInfo(txt);
					break;
			}
		}
	}

	public void clear() {
		this.hasWarnings = false;
		this.getTextPane().clear();
		// The attached LogXml is cleared as well, but only when one has been set with setLogger2.
		if (logger != null) {
			this.getLogger2().clear();
		}
	}

	private void copy() {
		TextTransfer tt = new TextTransfer();
		// Only the plain text is copied, so the colours are lost.
		tt.setClipboardContents(this.getTextPane().getText());
	}

	public void setLogger2(LogXml logxml) {
		this.logger = logxml;
	}

	public LogXml getLogger2() {
		return this.logger;
	}

	public void writeLine() {
		// An empty string still gets the newline in writeText, so this adds a blank line.
		writeInfo("");
	}

	public void writeSeparator() {
		writeText(
				"----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------",
				COLOR_COMMENT);
	}

	public void writeSection(String title) {
		// A section is a blank line, a grey separator, the upper-cased title in grey, another
		// separator and a blank line.
		this.writeLine();
		this.writeSeparator();
		this.writeText(title.toUpperCase(), COLOR_COMMENT);
		this.writeSeparator();
		this.writeLine();
	}

	public void writeFine(String text) {
		writeText(text, COLOR_COMMENT);
	}

	public void writeInfo(String text) {
		writeText(text, Color.BLACK);
	}

	public void writeSuccess(String text) {
		this.writeText(text, COLOR_SUCCESS);
	}

	public void writeException(String text, Exception ex) {
		this.writeError(text);
	}

	public void writeError(String text) {
		// Error lines get the 'Errore: ' prefix, so 'file mancante' shows as 'Errore: file
		// mancante' in COLOR_ERROR.
		this.writeText("Errore: " + text, COLOR_ERROR);
	}

	public void writeErrors(List<String> list) {
		// Each string goes on its own line in COLOR_INFO, without the prefix that writeError adds.
		Iterator<String> it = list.iterator();
		while (it.hasNext()) {
			String text = it.next();
			this.writeText(text, COLOR_INFO);
		}
	}

	public void write(String text, Color color) {
		writeText(text, color);
	}

	public void writeWarning(String text) {
		hasWarnings = true;
		writeText(text, COLOR_WARNING);
	}


	// scrive una riga in formato testo, colorata in base al parametro 'color'
	// (utilizza un oggetto JTextPane)
	private void writeText(String text, Color colorFg) {
		// CHECKSTYLE:OFF
		try {
			// The newline is appended to the local copy of the text, so each call produces one
			// line in the pane.
			text += Consts.NEW_LINE;
			// The pane's shared input attributes are changed in place, so all four are set again
			// on every call rather than carried over from the previous line.
			MutableAttributeSet attrs = this.getTextPane().getInputAttributes();
			StyleConstants.setFontSize(attrs, 18);
			StyleConstants.setItalic(attrs, false);
			StyleConstants.setBold(attrs, false);
			StyleConstants.setForeground(attrs, colorFg);
			StyledDocument doc = this.getTextPane().getStyledDocument();
			doc.insertString(doc.getLength(), text, attrs);
			// Moving the caret to the document end makes the scroll pane follow the newest line.
			this.getTextPane().setCaretPosition(this.getTextPane().getDocument().getLength()); // AUTOSCROLL
		} catch (BadLocationException e) {
			// If the insert fails, the stack trace is printed and that line is not added.
			e.printStackTrace();
		}
		// CHECKSTYLE:ON
	}

	public boolean hasWarnings() {
		return this.hasWarnings;
	}

	public void writeFromLevel(Level logLevel, String text) {
		// A null level, or any level other than INFO, WARNING, SEVERE and FINE, writes nothing;
		// unlike log, this method sends nothing to the Java logger.
		if (logLevel != null) {
			if (logLevel.equals(Level.INFO)) {
				this.writeInfo(text);
			} else if (logLevel.equals(Level.WARNING)) {
				this.writeWarning(text);
			} else if (logLevel.equals(Level.SEVERE)) {
				this.writeError(text);
			} else if (logLevel.equals(Level.FINE)) {
				this.writeFine(text);
			}
		}
	}

}

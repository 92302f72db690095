/*
 * A read-only styled text pane that gathers output text and can print itself. Each constructor
 * runs initForm, which registers the "normal" and "error" styles, sets font and border, builds the
 * popup menu and then applies the colour scheme chosen by mode. Text reaches the end of the
 * document through append(String), appendList and addError, which insert directly with a named
 * style. append(Color, String) instead moves the caret to the end and goes through
 * replaceSelection with the editable check off, so it works although the pane is not editable.
 * print2 hands the pane to a PrinterJob, which calls print once per page until NO_SUCH_PAGE.
 */
package it.galrodor.swing.beans.textpane;

import it.galrodor.types.Consts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class UTextPanePrintable extends JTextPane implements Printable, Serializable {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(UTextPanePrintable.class.getName());

	/**
	 * Shared by the component font and by the attributes initStyles sets for the "normal" and
	 * "error" styles.
	 */
	private static final int DEFAULT_FONTSIZE = 12;
	private static final String DEFAULT_FONTNAME = "Arial";

	/**
	 * Assigned by initPopupMenu, which initForm calls before the mode switch reads it; public, so
	 * callers can reach its items.
	 */
	public RPopupMenu menu = null;

	/** Creates new form TextPanePrintable */
	public UTextPanePrintable() {
		initComponents();
		// Mode 1 gives gray background, white text and hides menuItem2.
		initForm(1);
	}

	/**
	 * @param mode colours and hidden popup items, see initForm
	 */
	public UTextPanePrintable(int mode) {
		initComponents();
		initForm(mode);
	}

	private void initComponents() {
	}

	/**
	 * initPopupMenu must run before the switch, because every mode touches this.menu. Mode 2 is
	 * white/black and hides menuItem2 and menuItem5, and mode 3 also hides menuItem3. Any other
	 * value keeps the look-and-feel colours and shows every item.
	 */
	private void initForm(int mode) {
		initStyles(this.getStyledDocument());
		setFont(new Font(DEFAULT_FONTNAME, Font.PLAIN, DEFAULT_FONTSIZE));
		setEditable(false);
		setBorder(BorderFactory.createEtchedBorder());
		initPopupMenu(this);
		switch (mode) {
			case 1:
				if (this.menu != null) {
					this.setBackground(Color.gray);
					this.setForeground(Color.white);
					this.menu.menuItem2.setVisible(false);
				}
				break;
			case 2:
				if (this.menu != null) {
					this.setBackground(Color.white);
					this.setForeground(Color.black);
					this.menu.menuItem2.setVisible(false);
					this.menu.menuItem5.setVisible(false);
				}
				break;
			case 3:
				this.setBackground(Color.white);
				this.setForeground(Color.black);
				this.menu.menuItem2.setVisible(false);
				this.menu.menuItem3.setVisible(false);
				this.menu.menuItem5.setVisible(false);
				break;
		}
	}

	/**
	 * "normal" has the context's default style as parent, so the family, colours and size set on
	 * deflt reach it through inheritance. "error" derives from "normal" and overrides it with red
	 * text on white. append(String) and addError look both up by name.
	 */
	private void initStyles(final StyledDocument doc) {
		Style deflt = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		Style normal = doc.addStyle("normal", deflt);
		StyleConstants.setFontFamily(deflt, DEFAULT_FONTNAME);
		StyleConstants.setForeground(deflt, Color.white);
		StyleConstants.setBackground(deflt, Color.black);
		StyleConstants.setFontSize(deflt, DEFAULT_FONTSIZE);
		Style error = doc.addStyle("error", normal);
		StyleConstants.setFontFamily(error, DEFAULT_FONTNAME);
		StyleConstants.setForeground(error, Color.red);
		StyleConstants.setBackground(error, Color.white);
		StyleConstants.setFontSize(error, DEFAULT_FONTSIZE);
	}

	/**
	 * Each call builds a new menu whose target is always this pane, even when another component
	 * receives the listener. With a null component the menu exists but nothing shows it.
	 */
	public void initPopupMenu(java.awt.Component component) {
		this.menu = new RPopupMenu();
		this.menu.setTargetComponent(this);
		if (component != null) {
			component.addMouseListener(new java.awt.event.MouseAdapter() {

				@Override
				public void mousePressed(final java.awt.event.MouseEvent evt) {
					// The trigger is checked on both press and release because platforms report
					// the popup trigger on different events.
					maybeShowPopup(evt);
				}

				@Override
				public void mouseReleased(final java.awt.event.MouseEvent evt) {
					maybeShowPopup(evt);
				}

				private void maybeShowPopup(final java.awt.event.MouseEvent e) {
					if (e.isPopupTrigger()) {
						// Reads the menu field at event time, so a later initPopupMenu call
						// changes which menu earlier listeners show.
						menu.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			});
		}
	}

	/**
	 * Scales the component so its width fills the imageable width, then shifts one page height per
	 * index. Example: a 800x2000 pane on a page 400 wide and 600 high gives scale 0.5 and
	 * ceil(0.5*2000/600) = 2 pages. A null graphics also yields NO_SUCH_PAGE.
	 */
	@Override
	public int print(final java.awt.Graphics graphics, final java.awt.print.PageFormat pageFormat, final int pageIndex) throws java.awt.print.PrinterException {
		// Initialize the vars
		int n = 0;
		Graphics2D g2 = null;

		// Check if the graphics object is set
		if (graphics != null) {
			g2 = (Graphics2D) graphics;
			g2.setColor(Color.black);
		}

		// Get the size of this component
		final Dimension d = this.getSize();

		final double panelWidth = d.width;
		final double panelHeight = d.height;
		final double pageHeight = pageFormat.getImageableHeight();

		// Adjust this for the scale factor (so that wide text does not
		// get cut off)
		final double pageWidth = pageFormat.getImageableWidth();
		final double scale = pageWidth / panelWidth;

		// Calculate the number of pages
		final int totalNumPages = (int) Math.ceil(scale * panelHeight / pageHeight);

		// If the desired page is greater than the total number of pages,
		// return NO_SUCH_PAGE
		if (pageIndex >= totalNumPages) {
			n = java.awt.print.Printable.NO_SUCH_PAGE;
		} else {
			// Otherwise, print the page
			if (g2 != null) {
				// Translate the print area to the current page
				g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
				// This shift comes before the scale, so it is in page units: page 1 moves the
				// content up by 600 and shows the second slice.
				g2.translate(0f, -pageIndex * pageHeight);
				// Apply the scaling
				g2.scale(scale, scale);
				// Write the panel to the print graphics context (text gets
				// printed here)
				this.paint(g2);
				// Flag that the function call succeeded
				n = java.awt.print.Printable.PAGE_EXISTS;
			} else {
				n = java.awt.print.Printable.NO_SUCH_PAGE;
			}
		}
		// Return the flag
		return n;
	}

	/**
	 * The dialog may change aset, and the same set then goes to print, so the user's choices
	 * apply. A cancelled dialog prints nothing, and a PrinterException is logged rather than
	 * thrown.
	 */
	public void print2() {
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		PrinterJob pjob = PrinterJob.getPrinterJob();
		if (pjob != null) {
			PageFormat pf = pjob.defaultPage();
			if (pf != null) {
				pjob.setPrintable(this, pf);
				if (pjob.printDialog(aset)) {
					try {
						pjob.print(aset);
					} catch (PrinterException ex) {
						Logger.getLogger(UTextPanePrintable.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}
		}
	}

	/**
	 * With the caret at the end there is no selection, so JTextPane.setCharacterAttributes applies
	 * the colour to the input attributes. replaceSelection then copies these attributes onto the
	 * new text. Passing false skips the editable check, which the read-only pane would otherwise
	 * fail.
	 */
	public void append(final Color color, final String text) {
		final StyleContext sc = StyleContext.getDefaultStyleContext();
		AttributeSet aset = null;

		aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, color);

		final int len = this.getDocument().getLength();
		this.setCaretPosition(len);
		this.setCharacterAttributes(aset, false);

		this.replaceSelection(text, false);
	}

	/**
	 * Appends at the end and scrolls so the end of the text is visible. On an empty document the
	 * caret is not moved, and a null rectangle skips the scroll.
	 */
	public void appendOld(final String text) {
		try {
			int length = 0;
			final Document doc = getDocument();
			length = doc.getLength();
			if (length > 0) {
				setCaretPosition(length);
			}
			// Non verifica piu il campo editable
			replaceSelection(text, false);
			length = doc.getLength();
			Rectangle r = null;
			if (length > 0) {
				LOGGER.fine("doc.getLength(): " + length);
				r = modelToView(length);
			}
			if (r != null) {
				LOGGER.fine("r: " + r.toString());
				scrollRectToVisible(r);
			}
		} catch (final BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sostituisce la selezione corrente con il testo indicato; viene usata da
	 * altri metodi della classe.
	 * 
	 * @param content
	 * @param checkEditable
	 */
	private void replaceSelection(final String content, boolean checkEditable) {
		// The range is min/max of dot and mark, so backward selections work: dot 10 and mark 4
		// replace 6 characters from 4. An invalid position leaves the document unchanged.
		if (!checkEditable || isEditable()) {
			Document doc = getStyledDocument();
			if (doc != null) {
				try {
					Caret caret = getCaret();
					int p0 = Math.min(caret.getDot(), caret.getMark());
					int p1 = Math.max(caret.getDot(), caret.getMark());
					// A copy is taken so that later changes to the input attributes do not alter
					// the inserted text.
					AttributeSet attr = getInputAttributes().copyAttributes();
					if (doc instanceof AbstractDocument) {
						((AbstractDocument) doc).replace(p0, p1 - p0, content, attr);
					} else {
						// Without AbstractDocument.replace, removal and insertion are separate
						// steps, and empty or null content inserts nothing.
						if (p0 != p1) {
							doc.remove(p0, p1 - p0);
						}
						if (content != null && content.length() > 0) {
							doc.insertString(p0, content, attr);
						}
					}
				} catch (BadLocationException e) {
					// posizione non valida: la sostituzione viene ignorata
				}
			}
		}
	}

	/**
	 * Inserts at the end in the "normal" style whatever the caret, the selection or the editable
	 * flag. It does not move the caret or scroll.
	 */
	public void append(String text) {
		StyledDocument doc;
		try {
			doc = getStyledDocument();
			doc.insertString(doc.getLength(), text, doc.getStyle("normal"));
		} catch (BadLocationException e) {
			LOGGER.fine("Errore durante l'append della stringa " + text);
			e.printStackTrace();
		}
	}

	/**
	 * A null list adds nothing. Each element gets Consts.NEW_LINE after it, and a null element
	 * becomes the text "null".
	 */
	public void appendList(final List<String> list) {
		if (list != null) {
			final Iterator<String> iter = list.iterator();
			while (iter.hasNext()) {
				String str = iter.next() + Consts.NEW_LINE;
				append(str);
			}
		}
	}

	/**
	 * The newline is put before the text, so each error starts on its own line in the "error"
	 * style.
	 */
	public void addError(String text) {
		StyledDocument doc;
		try {
			doc = getStyledDocument();
			doc.insertString(doc.getLength(), "\n" + text, doc.getStyle("error"));
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		setText("");
		setCaretPosition(0);
	}
}

/*
 * Date picker built on SwingX's JXDatePicker, with a fixed width and the configured text height.
 * It is coloured by the current theme and offers a month view with or without month navigation.
 * Enter in the text editor commits the typed date and moves focus to the enclosing JPanel; an
 * unparsable entry beeps instead. A remembered first day lets clear() scroll the calendar back to
 * it.
 */
package it.galrodor.swing.components.input;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXMonthView;

public class MyDatePicker extends JXDatePicker {

	/**
	 * Option values for the constructors. Any other value leaves navigation off and keeps the
	 * picker's own month view.
	 */
	public static final int NON_NAVIGABILE = 0;
	public static final int NAVIGABILE = 1;

	public static final int DEFAULT_WIDTH = 100;

	private Date firstDay = null;

	private JXMonthView calendar = new JXMonthView();

	/**
	 * Uses a width of 200.
	 */
	public MyDatePicker(final int option) {
		super();
		initialize(option, 200);
		initKeyboard();
	}

	public MyDatePicker(final int option, final int width) {
		super();
		initialize(option, width);
		initKeyboard();
	}


	private void initKeyboard() {
		 
		// Ottieni l'editor interno del DatePicker
		final JFormattedTextField editor = getEditor();
		// Bound in the editor's WHEN_FOCUSED map, so Enter acts only while the text editor has
		// focus.
		InputMap im = editor.getInputMap(JComponent.WHEN_FOCUSED);
		ActionMap am = editor.getActionMap();
		im.put(KeyStroke.getKeyStroke("ENTER"), "confirmDate");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "confirmDate");
		am.put("confirmDate", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// When commitEdit cannot parse the text, the catch beeps, the typed text stays and
				// focus does not move.
				try {
					// Valida la data (il commitEdit controlla se la stringa è una data valida)
					editor.commitEdit();
					// Ottieni la data selezionata o inserita
					Date selectedDate = getDate();
					System.out.println("Data confermata: " + selectedDate);
					// Rimuovi il focus impostandolo sul contenitore padre
					Container root = SwingUtilities.getAncestorOfClass(JPanel.class, MyDatePicker.this);					
					if (root != null) {
						root.requestFocusInWindow();
					} else {
						System.out.println("Soluzione non valida o parzialmente non valida");
					}
				} catch (Exception ex) {
					// Se la data non è valida, segnala l'errore con un beep
					System.err.println("Data non valida.");
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
	}

	private void initialize(final int option, final int width) {
		setFixedSize(width);
		boolean traversable = false;
		// Only here is the field calendar installed, with navigation off. For NAVIGABILE the flag
		// set below applies to the field calendar, which becomes the month view only when clear()
		// runs.
		if (option == NON_NAVIGABILE) {
			traversable = false;
			setMonthView(calendar);
		} else if (option == NAVIGABILE) {
			traversable = true;
		}
		calendar.setTraversable(traversable);
		setLinkPanel(new JPanel());
		getMonthView().setOpaque(false);
		// Needs a theme from ThemeFactory at construction. The colours go to whichever month view
		// is current at this point.
		ThemeRoot theme = ThemeFactory.getInstance();
		Color c = theme.getColorBackground();
		getMonthView().setBackground(c);
		c = theme.getColorForeground();
		getMonthView().setForeground(c);
		c = theme.getColorActiveBackground();
		getMonthView().setMonthStringBackground(c);
		c = theme.getColorActiveForeground();
		getMonthView().setMonthStringForeground(c);
		c = theme.getColorActiveBackground();
		getMonthView().setSelectionBackground(c);
		c = theme.getColorActiveForeground();
		getMonthView().setSelectionForeground(c);

	}
	
	

	/**
	 * setEnabled and setEditable recolour the same editor, so the last call wins. For example,
	 * setEnabled(true) then setEditable(false) leaves the inactive colours.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		ThemeFactory.getInstance().setInputActiveColors(getEditor(), enabled);
	}


	public void setEditable(boolean editable) {
		super.setEditable(editable);
		ThemeFactory.getInstance().setInputActiveColors(getEditor(), editable);
	}

	
	
	public void setFixedSize(final int x) {
		Dimension d = new Dimension(x, Config.textFieldHeight);
		setMaximumSize(d);
		setMinimumSize(d);
		setPreferredSize(d);
		setSize(d);
	}


	/**
	 * A null value is stored but leaves the displayed month unchanged.
	 */
	public void setFirstDay(final Date first_day) {		
	    firstDay = first_day;		
	    if (firstDay != null) {
	        calendar.setFirstDisplayedDay(firstDay);
	    }		
	}
	

	/**
	 * Besides clearing the date, this installs the field calendar as the month view in every mode.
	 */
	public void clear() {
		setDate(null);
		if (firstDay != null) {
			calendar.setFirstDisplayedDay(firstDay);
		}
		setMonthView(calendar);
	}
	

	/**
	 * A null Calendar clears the date; otherwise the date is taken from its time.
	 */
	public void setCalendar(final Calendar cal) {
		if (cal != null) {
			setDate(cal.getTime());
		} else {
			setDate(null);
		}
	}

}

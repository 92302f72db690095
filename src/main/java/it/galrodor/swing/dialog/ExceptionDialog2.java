/*
 * Shows a dialog after an exception has been caught, with a bug icon and fixed Italian
 * explanation, a read-only description pane, a stack-trace pane that starts hidden, and a row of
 * buttons. Each panel and component is built lazily by its getter on first call and cached in a
 * field. initialize() asks getJPanelMain() for the content pane, which pulls in the whole
 * component tree in row order. Subclasses must implement help() and can reach the two text panes
 * through protected getters, formatting frames with getStackTraceAsString. The stack button calls
 * toggleStackView to show or hide that pane and resize the dialog; Continua disposes the dialog
 * and Esci ends the JVM.
 */
package it.galrodor.swing.dialog;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.beans.textpane.UTextPane;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.textpane.MyTextPaneNoWrap;
import it.galrodor.types.Consts;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ScrollPaneConstants;

/**
 * Abstract because help() has no body, so each subclass decides what the support button does.
 */
@SuppressWarnings("serial")
public abstract class ExceptionDialog2 extends JDialog {

	/**
	 * Built once for the class and shown by the intro label that getJPanelIntro creates.
	 */
	private static final String message = Global.addHtmlTags("E' stata rilevata un'eccezione." + "<br/>Significa che un piccolo errore è stato catturato dall'applicazione ed è stato isolato. " + "Probabilmente l'ultima operazione non è andata a buon fine ma è possbile continuare a lavorare con il programma." + "<br/>La cattura dell'eccezione garantisce che l'errore non causi effetti collaterali o pregiudichi in alcun modo l'integrità dei dati.");

	/**
	 * Component fields stay null until their getter builds them, so other code should go through
	 * the getters rather than read the fields directly.
	 */
	MyPanelBase jPanelDescription = null;

	MyScrollPane jScrollPaneDescrizione = null;

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Layout of the description panel, set in getJPanelDescription.
	 */
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	MyPanelBase jPanelButtons = null;

	MyLabel jLabelLogo = null;

	MyScrollPane jScrollPaneStack = null;

	UTextPane jTextPaneDescrizione = null;

	MyTextPaneNoWrap jTextPaneStack = null;

	MyLabel jLabel7 = null;

	MyLabel jLabel1 = null;

	BorderLayout borderLayout1 = new BorderLayout();

	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Left-to-right layout of the button row.
	 */
	FlowLayout flowLayout1 = new FlowLayout();

	private UFlatButton jButtonExit = null;

	private UFlatButton jButton = null;

	/**
	 * Width and collapsed height in pixels; h2 is the extra height used while the stack pane is
	 * shown, so 365 + 150 = 515.
	 */
	private final int w = 500;

	private final int h = 365;

	private final int h2 = 100 + 50;

	private MyPanelBase jPanelStack = null;
	
	private MyButtonConferma jButtonOk = null;

	private UFlatButton jButtonContacts1 = null;

	private MyPanelBase jPanelMain = null;

	private MyPanelBase jPanelIntro = null;

	private MyLabel jLabel = null;

	/**
	 * @param owner
	 * @param title
	 * @param modal
	 */
	public ExceptionDialog2(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);
		// Anything thrown while building is printed and not rethrown, so the constructor returns
		// even if the content pane is incomplete.
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param owner
	 * @param title
	 * @param modal
	 */
	public ExceptionDialog2(JDialog owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param title
	 * @param modal
	 */
	public ExceptionDialog2(String title, boolean modal) {
		// No owner is given here; title and modality are set through setters in the same try block
		// as initialize().
		super();
		try {
			setTitle(title);
			setModal(modal);
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// DISPOSE_ON_CLOSE makes closing the window release the dialog just as Continua does,
		// without exiting the application.
		this.setAlwaysOnTop(true);
	    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setContentPane(getJPanelMain());
		// Preferred size is set before pack() so the first layout is 500 x 365.
		this.setPreferredSize(new Dimension(this.w, this.h));
		this.pack();
	}

	/**
	 * This method initializes jPanelDescription
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getJPanelDescription() {
		if (jPanelDescription == null) {
			jLabel1 = new MyLabel();
			jLabel1.setText("Descrizione");
			// Button that toggles the stack pane, on row 2 and anchored to the right edge.
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints31.gridy = 2;
			// Label "Descrizione" on row 0, left-aligned.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(10, 0, 5, 0);
			// Scroll pane on row 1 with no fill; the internal padding of 400 by 80 pixels gives it
			// room even when the text pane is empty.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.weighty = 0.0D;
			gridBagConstraints.ipadx = 400;
			gridBagConstraints.ipady = 80;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0.0D;
			jPanelDescription = new MyPanelBase();
			jPanelDescription.setLayout(this.gridBagLayout2);
			this.jPanelDescription.add(this.jLabel1, gridBagConstraints1);
			this.jPanelDescription.add(getJScrollPaneDescrizione(), gridBagConstraints);
			this.jPanelDescription.add(getJButton(), gridBagConstraints31);
		}
		return jPanelDescription;
	}

	/**
	 * This method initializes jScrollPaneDescrizione
	 * 
	 * @return MyScrollPane
	 */
	private MyScrollPane getJScrollPaneDescrizione() {
		if (jScrollPaneDescrizione == null) {
			// Wraps the text pane from its getter, so subclasses that write to
			// getJTextPaneDescrizione() update the pane shown here.
			jScrollPaneDescrizione = new MyScrollPane(getJTextPaneDescrizione());
		}
		return jScrollPaneDescrizione;
	}

	/**
	 * This method initializes jTextPaneDescrizione
	 * 
	 * @return UTextPane
	 */
	protected UTextPane getJTextPaneDescrizione() {
		if (jTextPaneDescrizione == null) {
			jTextPaneDescrizione = new UTextPane();
			// Read-only for the user; text can only be set through code.
			jTextPaneDescrizione.setEditable(false);
		}
		return jTextPaneDescrizione;
	}

	/**
	 * This method initializes jScrollPaneStack
	 * 
	 * @return MyScrollPane
	 */
	private MyScrollPane getJScrollPaneStack() {
		if (jScrollPaneStack == null) {
			jScrollPaneStack = new MyScrollPane(getJTextPaneStack());
			// A horizontal bar appears only when a line is wider than the view, which matters
			// because this text pane does not wrap.
			jScrollPaneStack.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return jScrollPaneStack;
	}

	/**
	 * This method initializes jTextPaneStack
	 * 
	 * @return MyTextPaneNoWrap
	 */
	protected MyTextPaneNoWrap getJTextPaneStack() {
		if (jTextPaneStack == null) {
			jTextPaneStack = new MyTextPaneNoWrap(2);
			jTextPaneStack.setEditable(false);
		}
		return jTextPaneStack;
	}

	/**
	 * This method initializes jPanelButtons
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new MyPanelBase();
			jPanelButtons.setLayout(this.flowLayout1);
			// Insertion order sets the visible order: Continua, Chiedi assistenza, Esci.
			jPanelButtons.add(getJButtonOk(), null);
			jPanelButtons.add(getJButtonContacts1(), null);
			jPanelButtons.add(getJButtonExit(), null);
		}
		return jPanelButtons;
	}

	/**
	 * 
	 * @param stackTrace
	 * @return
	 */
	protected String getStackTraceAsString(StackTraceElement[] stackTrace) {
		// Returns an empty string for a null array; otherwise joins the formatted frames, each
		// ending with an extra NEW_LINE, so frames are separated by a blank line.
		String result = "";
		if (stackTrace != null) {
			List<String> arrayList = formatStackTrace(stackTrace);
			if (arrayList != null) {
				for (String s : arrayList) {
					result += s + Consts.NEW_LINE;
				}
			}
		}
		return result;
	}

	/**
	 * @param stackTrace
	 * @return
	 */
	private List<String> formatStackTrace(StackTraceElement[] stackTrace) {
		// Produces one three-line block per frame, in the array's order; an empty array gives an
		// empty list.
		List<String> arrayList = new ArrayList<String>();
		if (stackTrace != null) {
			for (StackTraceElement element : stackTrace) {
				String txt = null;
				String s2 = "Classe: " + element.getClassName();
				String s3 = "Metodo: " + element.getMethodName() + "()";
				String s4 = "File: " + element.getFileName() + " " + "(linea: " + element.getLineNumber() + ")";
				txt = s2 + Consts.NEW_LINE + s3 + Consts.NEW_LINE + s4 + Consts.NEW_LINE;
				arrayList.add(txt);
			}

		}
		return arrayList;

	}

	/**
	 * This method initializes jButtonExit
	 * 
	 * @return UFlatButton
	 */
	protected UFlatButton getJButtonExit() {
		if (this.jButtonExit == null) {
			this.jButtonExit = new UFlatButton("Esci");
			// The icon is looked up by the key "error".
			this.jButtonExit.setStandardIcon("error");
			this.jButtonExit.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Ends the whole JVM with status 1, not just the dialog.
					System.exit(1);
				}

			});
		}
		return this.jButtonExit;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return UFlatButton
	 */
	private UFlatButton getJButton() {
		if (jButton == null) {
			// The text starts in the "show" state to match the stack panel, which starts hidden.
			jButton = new UFlatButton("Mostra lo stato dello stack");
			jButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					toggleStackView();
				}

			});

		}
		return jButton;
	}

	/**
	 * Shows or hides the stack panel and resizes the dialog accordingly.
	 */
	protected void toggleStackView() {
		// b is the current visibility. On the first click b is false, so the panel is shown.
		boolean b = this.getJPanelStack().isVisible();
		this.getJPanelStack().setVisible(!b);
		// jLabel7 is created inside getJPanelStack(), which the lines above have already called,
		// so it is not null here.
		jLabel7.setVisible(!b);

		String str = "";
		if (b == false) {
			str = "Nascondi lo stato dello stack";
			// Preferred, maximum and minimum size are all set to 500 x 515. The pack() below then
			// sizes the window to that preferred size.
			this.setSize(w, h + 230);
			Dimension d = new Dimension(w, h + h2);
			this.setPreferredSize(d);
			this.setMaximumSize(d);
			this.setMinimumSize(d);
		} else {
			str = "Mostra lo stato dello stack";
			// Restores the collapsed 500 x 365 size and locks minimum and maximum to it.
			this.setSize(w, h);
			Dimension d = new Dimension(w, h);
			this.setPreferredSize(d);
			this.setMaximumSize(d);
			this.setMinimumSize(d);
		}
		// The button text names the next action, the opposite of the state just set.
		this.getJButton().setText(str);
		this.pack();

	}	
	
	/**
	 * This method initializes jPanelStack
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getJPanelStack() {
		if (jPanelStack == null) {
			jLabel7 = new MyLabel();
			jLabel7.setText("Stack");
			// Fields set after the constructor replace its values: gridx becomes RELATIVE (-1),
			// gridy 1, padding 400 x 80 and anchor WEST. This matches the description scroll pane.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 300, 40);
			gridBagConstraints2.gridx = -1;
			gridBagConstraints2.ipadx = 400;
			gridBagConstraints2.ipady = 80;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 1;
			// Ends up on row 0, column 0, with the same insets as the "Descrizione" label.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new java.awt.Insets(10, 0, 0, 0), 0, 0);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(10, 0, 5, 0);
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.weightx = 0.0D;
			gridBagConstraints3.gridy = 0;
			jPanelStack = new MyPanelBase();
			jPanelStack.setLayout(new GridBagLayout());
			jPanelStack.add(jLabel7, gridBagConstraints3);
			jPanelStack.add(getJScrollPaneStack(), gridBagConstraints2);
			// Starts hidden; toggleStackView reads this visibility to decide which way to switch.
			jPanelStack.setVisible(false);
		}
		return jPanelStack;
	}
	
	/**
	 * This method initializes jButtonOk
	 * 
	 * @return MyButtonConferma
	 */
	protected MyButtonConferma getJButtonOk() {
		if (jButtonOk == null) {
			jButtonOk = new MyButtonConferma();
			jButtonOk.setText("Continua");
			jButtonOk.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Releases only this dialog; the application keeps running.
					dispose();
				}
			});
		}
		return jButtonOk;
	}
	
	/**
	 * This method initializes jButtonContacts1
	 * 
	 * @return UFlatButton
	 */
	private UFlatButton getJButtonContacts1() {
		if (jButtonContacts1 == null) {
			jButtonContacts1 = new UFlatButton("Chiedi assistenza");
			// The icon is looked up by the key "user_headset".
			jButtonContacts1.setStandardIcon("user_headset");
			jButtonContacts1.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The subclass's implementation decides what support means.
					help();
				}
			});
		}
		return jButtonContacts1;
	}
	
	/**
	 * Invoked when the user asks for support.
	 */
	protected abstract void help();
	
	/**
	 * This method initializes jPanelMain
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getJPanelMain() {
		if (jPanelMain == null) {
			// Four rows in column 0: intro, description, stack and buttons. While the stack panel
			// is invisible, GridBagLayout gives its row no space.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.anchor = GridBagConstraints.CENTER;
			gridBagConstraints9.gridx = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.anchor = GridBagConstraints.NORTH;
			gridBagConstraints8.gridx = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.anchor = GridBagConstraints.NORTH;
			gridBagConstraints7.gridx = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.gridx = 0;
			jPanelMain = new MyPanelBase();
			jPanelMain.setLayout(new GridBagLayout());
			jPanelMain.add(getJPanelIntro(), gridBagConstraints5);
			jPanelMain.add(getJPanelDescription(), gridBagConstraints7);
			jPanelMain.add(getJPanelStack(), gridBagConstraints8);
			jPanelMain.add(getJPanelButtons(), gridBagConstraints9);
		}
		return jPanelMain;
	}
	
	/**
	 * This method initializes jPanelIntro
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getJPanelIntro() {
		if (jPanelIntro == null) {
			// The message label sits in column 1 and takes all the extra horizontal weight, with
			// 300 pixels of internal width padding.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridwidth = 1;
			gridBagConstraints6.gridheight = 1;
			gridBagConstraints6.ipady = 0;
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.ipadx = 300;
			gridBagConstraints6.gridy = 0;
			jLabel = new MyLabel();
			jLabel.setText(ExceptionDialog2.message);
			// Large icon fetched by the key "bug_yellow".
			Icon icon1 = IconsManager.getImageBig("bug_yellow");
			jLabelLogo = new MyLabel();
			jLabelLogo.setText("");
			jLabelLogo.setIcon(icon1);
			// Logo in column 0, pinned to the top-left, with a 20-pixel gap before the message.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 20);
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridy = 0;
			jPanelIntro = new MyPanelBase();
			jPanelIntro.setLayout(new GridBagLayout());
			jPanelIntro.add(jLabelLogo, gridBagConstraints4);
			jPanelIntro.add(jLabel, gridBagConstraints6);
		}
		return jPanelIntro;
	}

}

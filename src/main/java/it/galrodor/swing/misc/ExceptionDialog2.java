/*
 * Modal exception dialog titled Attenzione that fills one pane with the throwable's message and
 * another with its stack trace. Each constructor calls initialize, and each static showDialog then
 * calls init, which centers the dialog and makes it visible.
 */
package it.galrodor.swing.misc;

import it.galrodor.swing.Global;
import it.galrodor.swing.element.InitialFocusSetter;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ExceptionDialog2 extends it.galrodor.swing.dialog.ExceptionDialog2  {

	private static final String title = "Attenzione";
	public ExceptionDialog2(JFrame owner, Throwable tr, boolean modal) {
		super(owner, title, modal);
		initialize(tr);
	}

	public ExceptionDialog2(JDialog owner, Throwable tr, boolean modal) {
		super(owner, title, modal);
		initialize(tr);
	}

	public ExceptionDialog2(Throwable tr, boolean modal ) {
		super(title, modal);
		initialize(tr);
	}

	public void initialize(Throwable tr) {
		
		InitialFocusSetter.setInitialFocus(this,this.getJButtonOk());
		
		String text = tr.getMessage();
		this.getJTextPaneDescrizione().setText(text);
		// Caret position 1 is valid only when the text has at least one character, so it is
		// skipped for a null or empty message.
		if (text != null && text.length() > 0)
		{
			this.getJTextPaneDescrizione().setCaretPosition(1);
		}

		// A stack trace string is built and shown only for a non-null throwable; the caret rule
		// above applies to it too.
		if (tr != null)
		{
			String trace = getStackTraceAsString(tr.getStackTrace());
			this.getJTextPaneStack().setText(
					trace);
			if (trace != null && trace.length() > 0)
			{
				this.getJTextPaneStack().setCaretPosition(1);
			}
		}
	
	}

	@Override
	protected void help() {
		Global.supportRequested();
	}
	
	
	public static void showDialog(JFrame owner, Throwable tr) {
		
		ExceptionDialog2 dialog = new ExceptionDialog2(owner, tr, true);
		//don't put code here, you need to modify initialize
		dialog.init();
	}
	public static void showDialog(JDialog owner, Throwable tr) {
		
		ExceptionDialog2 dialog = new ExceptionDialog2(owner, tr, true);
		//don't put code here, you need to modify initialize
		dialog.init();
	}
	public static void showDialog(Throwable tr) {
		
		ExceptionDialog2 dialog = new ExceptionDialog2(tr, true);
		//don't put code here, you need to modify initialize
		dialog.init();
	}

	private void init() {
		Global.centerDialogOnScreen(this);
		
		this.getJButtonExit().setVisible(true);
		// For a modal dialog setVisible blocks until the dialog closes, so any code placed after
		// init in showDialog would run only after the user dismisses it.
		this.setVisible(true);
	}
}

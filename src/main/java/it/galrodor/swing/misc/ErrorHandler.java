/*
 * Shows exception dialogs for the Swing layer and picks the owner window in this order: the
 * handler's dialog, its frame, Global.framepadre, or none. A boot splash screen is stopped first,
 * but only while no main frame exists. handleException builds a handler with no owner and passes
 * the throwable to the inherited handleException0.
 */
package it.galrodor.swing.misc;

import it.galrodor.swing.aaa.Boot;
import it.galrodor.swing.beans.Global;

import javax.swing.JDialog;

public class ErrorHandler extends it.galrodor.util.ErrorHandler {
	
	public ErrorHandler() {
		super();
	}
	
	public ErrorHandler(JDialog dialog) {
		super(dialog);
	}
	
	protected void showExceptionDialog(Throwable ex)
	{
		stopSplashScreen();
		if (dialog != null)
		{
			ExceptionDialog2.showDialog(dialog, ex);
		}
		else if (frame != null)
		{
			ExceptionDialog2.showDialog(frame, ex);
		} else if (Global.framepadre != null)
		{
			ExceptionDialog2.showDialog(Global.framepadre, ex);
		}
		else
		{
			ExceptionDialog2.showDialog(ex);
		}
	}

	private void stopSplashScreen() {
		// A non-null main frame means the splash phase is over, so the splash is only touched
		// before that.
		if (Global.framepadre == null)
		{
			if (Boot.splash != null )
			{
				Boot.splash.stopSplash();
			}
		}
		
	}

	public static void handleException(Throwable tr, int silentMode) 
	{
		ErrorHandler h = new ErrorHandler();
		h.handleException0(tr,silentMode);
	}	
}

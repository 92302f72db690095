package it.galrodor.swing.aaa;

import it.galrodor.swing.components.labels.MyLabel;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;

/**
 * The view must expose the status label, so that GalrodorApp.printOnStatusBar can write to it.
 */
public abstract class GalrodorFrameView extends FrameView {

	public GalrodorFrameView(Application app) {
		super(app);
	}
	
	public abstract MyLabel getLblStatusMessage() ;
	
}

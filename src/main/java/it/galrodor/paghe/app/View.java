package it.galrodor.paghe.app;

import it.galrodor.paghe.gui.MainPanelList;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.swing.aaa.AppInfo;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.aaa.GalrodorFrameView;
import it.galrodor.swing.beans.old.StatusBar;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.jdesktop.application.SingleFrameApplication;

/**
 * Finestra principale: toolbar in alto, menu (outlook bar) a sinistra, pannelli a schede al
 * centro e barra di stato in basso. I componenti vengono da Global.panelsManager, che deve
 * essere creato prima (PagheBoot.initGui2). La finestra resta nascosta: la mostra afterLogin.
 */
public class View extends GalrodorFrameView {

	private final MyLabel lblStatusMessage = new MyLabel(" ");

	public View(final SingleFrameApplication app) {
		super(app);
		final MainPanelList panels = Global.panelsManager;

		final MyPanelBase panelCenter = new MyPanelBase(new BorderLayout());
		panelCenter.add(panels.getMyScrollPaneMenu(), BorderLayout.WEST);
		panelCenter.add(panels.getPanelMain(), BorderLayout.CENTER);
		setComponent(panelCenter);
		setToolBar(panels.getTopToolbar());

		// The status bar is stored on the shared panels object so other code can reach it through
		// Global.panelsManager. A second View would replace it.
		panels.statusBar = new StatusBar();
		panels.statusBar.add(lblStatusMessage, BorderLayout.CENTER);
		setStatusBar(panels.statusBar);

		final JFrame frame = getFrame();
		frame.setTitle(GalrodorApp.appinfo.getAppFrameTitle());
		// La chiusura passa da App.quit, che chiede conferma e chiude le connessioni al db
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				App.quit(false);
			}
		});
		// The size is set before maximizing, so the frame has a full-screen size to use when it is
		// restored or when the window manager ignores the maximized state.
		frame.setSize(AppInfo.getScreenRes());
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	@Override
	public MyLabel getLblStatusMessage() {
		return lblStatusMessage;
	}

}

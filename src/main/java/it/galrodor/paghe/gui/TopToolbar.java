/*
 * Builds the application's top toolbar of icon buttons: home, news, collective-agreement search,
 * help, remote assistance, data transfer, documents folder, about and exit. Each button is created
 * lazily by its getter on first call, and the getter also attaches the button's action listener.
 * The constructor calls every getter once and then applies connectivity and operating-system
 * limits through initButtons. Clicks delegate to Navigation, open a web page or launch an external
 * helper program. Closing the application is left to subclasses through quit(boolean): the exit
 * button passes false and the data-transfer flow passes true.
 */
package it.galrodor.paghe.gui;

import it.galrodor.desktop.api.AppStatus;
import it.galrodor.desktop.api.ClientStatus;
import it.galrodor.swing.RemoteSupport;
import it.galrodor.swing.aaa.AppInfo;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;
import it.galrodor.util.Global;
import it.galrodor.util.sys.OsDetection;
import it.galrodor.util.sys.OsIntegration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class TopToolbar extends MyToolBar {
	
	/**
	 * Each button field stays null until its getter first runs. After that the getter returns the
	 * same instance, so its listener is attached only once.
	 */
	private UFlatButton buttonHome = null;
	private UFlatButton buttonBlog = null;
	private UFlatButton buttonContratti = null;
	private UFlatButton buttonWiki = null;
	private UFlatButton buttonAssRem = null;
	private UFlatButton buttonFtp = null;
	private UFlatButton buttonDocs = null;
	private UFlatButton buttonInfo = null;
	private UFlatButton buttonExit = null;
	

	public TopToolbar() {

		super();

		// The buttons are handed to addButton in the same sequence as these calls.
		addButton(getButtonHome());
		addButton(getButtonBlog());
		addButton(getButtonContratti());
		addButton(getButtonWiki());
		addButton(getButtonAssRem());
		addButton(getButtonFtp());
		addButton(getButtonDocs());
		addButton(getButtonInfo());
		addButton(getButtonExit());

		// Runs after all buttons exist. It only ever disables buttons, so it combines with the FTP
		// getter's own Windows check: a button stays enabled only if every check allows it.
		initButtons();
	}

	
	/**
	 * Without an internet connection, the five network-dependent buttons are disabled, while home,
	 * docs, info and exit are left alone. The documents-folder button is disabled on non-Windows
	 * systems. Nothing here enables a button, so calling this again after connectivity returns
	 * does not restore them.
	 */
	public void initButtons() {
		if (!Config.isInternetConnEnabled()) {
			getButtonBlog().setEnabled(false);
			getButtonContratti().setEnabled(false);
			getButtonWiki().setEnabled(false);
			getButtonAssRem().setEnabled(false);
			getButtonFtp().setEnabled(false);
		}
		if (!Config.osd.isWindows()) {
			getButtonDocs().setEnabled(false);
		}
	}

	
	public UFlatButton getButtonHome() {
		if (buttonHome == null) {
			buttonHome = new UFlatButton();
			buttonHome.setBigIcon("home");
			buttonHome.setToolTipText("Pagina principale");
			buttonHome.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					Navigation.goHome();
				}
			});
		}
		return buttonHome;
	}


	private UFlatButton getButtonBlog() {
		if (buttonBlog == null) {
			buttonBlog = new UFlatButton();
			buttonBlog.setBigIcon("portal");
			// GalrodorApp.appinfo is read while the constructor runs, so it must already be set
			// when the toolbar is created.
			buttonBlog.setToolTipText("Ultime notizie su " + GalrodorApp.appinfo.getAppName());
			buttonBlog.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					Global.openUrl("https://www.galrodor.it/news");
				}
			});
		}
		return buttonBlog;
	}

	
	private UFlatButton getButtonContratti() {
		if (buttonContratti == null) {
			buttonContratti = new UFlatButton();
			buttonContratti.setBigIcon("note_view");
			buttonContratti.setToolTipText("Ricerca CCNL");
			buttonContratti.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					String urlOld = "https://www.cnel.it/Archivio-Contratti/Contrattazione-Nazionale/Ricerca-CCNL";

					String urlNew = "https://www.cnel.it/Archivio-Contratti-Collettivi/Archivio-Nazionale-dei-contratti-e-degli-accordi-collettivi-di-lavoro/Contrattazione-Nazionale/Ricerca-CCNL"; 
					Global.openUrl(urlNew);
				}
			});
		}
		return buttonContratti;
	}
	
	
	private UFlatButton getButtonWiki() {
		if (buttonWiki == null) {
			buttonWiki = new UFlatButton();
			buttonWiki.setToolTipText("Manuale, documentazione e aiuti per l'utente");
			buttonWiki.setBigIcon("help_earth");
			buttonWiki.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					Navigation.goToAppHelpPage();
				}
			});
		}
		return buttonWiki;
	}
	
	
	private UFlatButton getButtonAssRem() {
		if (buttonAssRem == null) {
			buttonAssRem = new UFlatButton();
			buttonAssRem.setToolTipText("Richiedi assistenza remota");
			buttonAssRem.setBigIcon("client_network");
			buttonAssRem.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					// Users whose serial is not validated first get an informational prompt.
					// Whatever they answer, the handler then goes on to the connection check
					// below.
					if(ClientStatus.app_status != AppStatus.SERIAL_VALIDATED) {
						String question = "Il servizio è rivolto agli utenti abbonati al servizio di assistenza tecnica." + Consts.NEW_LINE + "Desideri maggiori informazioni ? ";
						boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
						if(b) {
							AppInfo.supportRequested2();
						}	
					}
					
					// initButtons checks connectivity only once, at construction, so this check
					// covers the state at the moment of the click.
					if (Config.isInternetConnEnabled()) {
						if (RemoteSupport.isHelpDeskAppInstalled()) {
							RemoteSupport.startHelpDeskApp();
						} else {
							String question = "Il software di teleassistenza non risulta installato." + Consts.NEW_LINE + "Vuoi andare alla pagina di download per scaricarlo ?";
							boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
							if (b) {
								OsIntegration oi = new OsIntegration();
								// On Debian, Ubuntu and Mint, a Linux installation guide opens
								// first and then the general download page as well. Other systems
								// get only the download page.
								if (Config.osd.isDebian() || Config.osd.isUbuntu() || Config.osd.isMint()) {
									String url2 = "https://support.anydesk.com/AnyDesk_on_Linux";
									oi.openBrowser(url2);
								}
								String url = "https://www.pagheopen.it/download/strumenti-aggiuntivi#teleassistenza";
								oi.openBrowser(url);
							}
						}
					} else {
						it.galrodor.swing.Global.showWarning("Collegamento internet non rilevato."+ Consts.NEW_LINE + "Impossibile utilizzare il software di teleassistenza");
					}
				}
			});
		}
		return buttonAssRem;
	}
	

	private UFlatButton getButtonFtp() {
		if (buttonFtp == null) {
			OsDetection os = new OsDetection();
			buttonFtp = new UFlatButton();
			// Enabled only on Windows, using a fresh OsDetection rather than Config.osd.
			// initButtons may still disable it when there is no connection.
			buttonFtp.setEnabled(os.isWindows());
			buttonFtp.setToolTipText("Trasferimento dati per assistenza");
			buttonFtp.setBigIcon("server_client_exchange");
			buttonFtp.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					// Delegates to the protected openFtpClient, so a subclass can override the
					// whole transfer flow.
					openFtpClient();

				}
			});
		}
		return buttonFtp;
	}
	

	/**
	 * Same subscription prompt as remote support, followed by the connection and installation
	 * checks. When Config.QUIT_APP_BEFORE_UPDATE is set, the transfer app is started only if the
	 * user confirms; it then calls quit(true) so the application closes while the transfer runs.
	 * Otherwise the transfer app is started directly and the application stays open.
	 */
	protected void openFtpClient() {


		if(ClientStatus.app_status != AppStatus.SERIAL_VALIDATED) {
			String question = "Il servizio è rivolto agli utenti abbonati al servizio di assistenza tecnica." + Consts.NEW_LINE + "Desideri maggiori informazioni ? ";
			boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
			if(b) {
				AppInfo.supportRequested2();
			}	
		}
		
		if (Config.isInternetConnEnabled()) {
			if (RemoteSupport.isFtpAppInstalled()) {
				if (Config.QUIT_APP_BEFORE_UPDATE) {
					if(it.galrodor.swing.Global.showConfirm("Paghe Open verrà chiuso per permettere il trasferimento dei dati" + it.galrodor.swing.Consts.NEW_LINE + "Confermi ?")) {
						RemoteSupport.startFtpApp();
						// quit(true) runs only after startFtpApp returns, so the transfer program
						// is launched before the application starts closing.
						quit(true);
					}
				} else {
					RemoteSupport.startFtpApp();
				}
			} else {
				String question = "Il software Galrodor Ftp non risulta installato." + Consts.NEW_LINE + "Vuoi andare alla pagina di download per scaricarlo ?";
				boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
				if (b) {
					OsIntegration oi = new OsIntegration();
					String url = "https://www.pagheopen.it/download/strumenti-aggiuntivi#ftp-client";
					oi.openBrowser(url);
				}
			}
		} else {
			it.galrodor.swing.Global.showWarning("Collegamento internet non rilevato."+ Consts.NEW_LINE + "Impossibile utilizzare il software Galrodor Ftp");
		}
	}

	
	private UFlatButton getButtonDocs() {
		if (buttonDocs == null) {
			buttonDocs = new UFlatButton();
			// Like the news tooltip, this reads GalrodorApp.appinfo during construction.
			buttonDocs.setToolTipText("Vai alla cartella documenti di " + GalrodorApp.appinfo.getAppName());
			buttonDocs.setBigIcon("folder_out");
			buttonDocs.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					Navigation.openDocsFolder();
				}
			});
		}
		return buttonDocs;
	}

	
	private UFlatButton getButtonInfo() {
		if (buttonInfo == null) {
			buttonInfo = new UFlatButton();
			buttonInfo.setToolTipText("Informazioni");
			buttonInfo.setBigIcon("information");
			buttonInfo.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					Navigation.showAbout();
				}
			});
		}
		return buttonInfo;
	}

	
	private UFlatButton getButtonExit() {
		if (buttonExit == null) {
			buttonExit = new UFlatButton();
			buttonExit.setBigIcon("error");
			buttonExit.setToolTipText("Esci");
			buttonExit.addActionListener(new ActionListener() {
			
				@Override
				public void actionPerformed(ActionEvent e) {
					// Passes false, unlike the transfer flow, which passes true. What force
					// changes is up to the subclass's quit.
					quit(false);
				}
			});
		}
		return buttonExit;
	}

	/**
	 * Subclasses define how the application closes. force is true only when openFtpClient has just
	 * launched the transfer program, and false when the exit button is pressed.
	 */
	protected abstract void quit(boolean force);
	
}

/*
 * A modal-by-default dialog that tells the user a newer version exists, showing the running and
 * the latest version side by side. The constructors build a heading, a grid of version labels and
 * a bottom toolbar, then set the title, centre the dialog and make the continue button the
 * default. Callers set the target page URL and call update with both version strings, which
 * replace the placeholder texts. Continue only disposes the dialog. Download opens the target page
 * if one was set, shows a warning and then calls quit with status 1.
 */
package it.galrodor.swing.dialogs;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelTitle;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.sys.SystemUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class RDialogUpdate extends JDialog implements java.io.Serializable{

	private static final long serialVersionUID = 1L;

	private URL urlCheckUpdatePage = null;
	/**
	 * Page opened by the download button. It stays null until setTagetUpdatePage is called;
	 * download then skips the browser step but still shows the warning and quits.
	 */
	private URL urlTagetUpdatePage = null;

	private MyButtonConferma jButtonContinue;
	private JButton jButtonDownload;
	private MyLabel jLabel1;
	private MyLabel jLabel2;
	private MyLabel jLabel3;
	private MyLabel jLabel4;
	private MyLabel jLabel5;
	private MyPanelBase jPanel1;
	private JToolBar jToolBar1;
	private MyLabelTitle rHeadingLabel1;

	public void setCheckUpdatePage(URL url) {
		urlCheckUpdatePage = url;  
	}

	public void setTagetUpdatePage(URL url) {
		urlTagetUpdatePage = url;  
	}
	
	/**
	 * This form always passes true, so the dialog is modal. Both constructors run initComponents
	 * before initDialog, because initDialog uses jButtonContinue, which exists only after
	 * initComponents.
	 */
	public RDialogUpdate(java.awt.Frame parent) {
		super(parent, true);
		initComponents();
		initDialog();
	}

	public RDialogUpdate(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		initDialog();
	}
	

	/**
	 * The toolbar goes to SOUTH, the title to NORTH and the label grid to CENTER. In the grid,
	 * column 1 holds captions and column 2 holds values; row 1 spans both columns. The final
	 * pack() sizes the dialog from the preferred sizes at that moment.
	 */
	private void initComponents() {
		jPanel1 = new MyPanelBase();
		jToolBar1 = new JToolBar();
		jButtonContinue = new MyButtonConferma();
		jButtonDownload = new JButton();
		rHeadingLabel1 = new MyLabelTitle();
		// Closing from the window frame releases the dialog the same way the continue button does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		jPanel1.setName("jPanel1"); 
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setName("jToolBar1"); 
		jButtonContinue.setFocusable(false);
		jButtonContinue.setHorizontalTextPosition(SwingConstants.RIGHT);
		jButtonContinue.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonContinue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonContinueActionPerformed(evt);
			}
		});
		jToolBar1.add(jButtonContinue);
		jButtonDownload.setIcon(IconsManager.getImageStandard("satellite_dish"));
		jButtonDownload.setText("Scarica aggiornamento");
		jButtonDownload.setFocusable(false);
		jButtonDownload.setHorizontalTextPosition(SwingConstants.RIGHT);
		jButtonDownload.setPreferredSize(new Dimension(200, 21));
		jButtonDownload.setVerticalTextPosition(SwingConstants.BOTTOM);
		jButtonDownload.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonDownloadActionPerformed(evt);
			}
		});
		jButtonDownload.setIcon(IconsManager.getImageStandard("satellite_dish"));
		jToolBar1.add(jButtonDownload);
		getContentPane().add(jToolBar1, BorderLayout.SOUTH);
		rHeadingLabel1.setText("Aggiornamento disponibile");
		rHeadingLabel1.setName("rHeadingLabel1");
		getContentPane().add(rHeadingLabel1, BorderLayout.NORTH);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		GridBagLayout gbl_jPanel1 = new GridBagLayout();
		jPanel1.setLayout(gbl_jPanel1);
		jLabel1 = new MyLabel();
		jLabel1.setText("E' stata rilasciata una nuova versione di questo programma");
		jLabel1.setName("jLabel1");
		GridBagConstraints gbc_lblNewLabel1 = new GridBagConstraints();
		gbc_lblNewLabel1.gridwidth = 2;
		gbc_lblNewLabel1.insets = new Insets(5, 0, 5, 5);
		gbc_lblNewLabel1.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel1.gridx = 1;
		gbc_lblNewLabel1.gridy = 1;
		jPanel1.add(jLabel1, gbc_lblNewLabel1);
		jLabel1.setText("E' stata rilasciata una nuova versione di questo programma");
		jLabel1.setName("jLabel1");
		jLabel2 = new MyLabel();
		jLabel2.setText("Versione in uso");
		jLabel2.setName("jLabel2");
		GridBagConstraints gbc_lblNewLabel2 = new GridBagConstraints();
		gbc_lblNewLabel2.insets = new Insets(5, 0, 5, 10);
		gbc_lblNewLabel2.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel2.gridx = 1;
		gbc_lblNewLabel2.gridy = 2;
		jPanel1.add(jLabel2, gbc_lblNewLabel2);
		jLabel2.setText("Versione in uso");
		jLabel2.setName("jLabel2");
		jLabel3 = new MyLabel();
		// Placeholder that update replaces with the running version.
		jLabel3.setText("xx.xx");
		jLabel3.setName("jLabel3");
		GridBagConstraints gbc_lblNewLabel3 = new GridBagConstraints();
		gbc_lblNewLabel3.insets = new Insets(5, 0, 5, 0);
		gbc_lblNewLabel3.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel3.gridx = 2;
		gbc_lblNewLabel3.gridy = 2;
		jPanel1.add(jLabel3, gbc_lblNewLabel3);
		jLabel3.setText("xx.xx");
		jLabel3.setName("jLabel3");
		jLabel4 = new MyLabel();
		jLabel4.setText("Ultima versione disponibile");
		jLabel4.setName("jLabel4");
		GridBagConstraints gbc_lblNewLabel4 = new GridBagConstraints();
		// The 25-pixel bottom inset on row 3, used by both caption and value, leaves space between
		// the last row and the toolbar.
		gbc_lblNewLabel4.insets = new Insets(5, 0, 25, 10);
		gbc_lblNewLabel4.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel4.gridx = 1;
		gbc_lblNewLabel4.gridy = 3;
		jPanel1.add(jLabel4, gbc_lblNewLabel4);
		jLabel4.setText("Ultima versione disponibile");
		jLabel4.setName("jLabel4");
		jLabel5 = new MyLabel();
		jLabel5.setText("xx.xx");
		jLabel5.setName("jLabel5");
		GridBagConstraints gbc_lblNewLabel5 = new GridBagConstraints();
		gbc_lblNewLabel5.insets = new Insets(5, 0, 25, 0);
		gbc_lblNewLabel5.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel5.gridx = 2;
		gbc_lblNewLabel5.gridy = 3;
		jPanel1.add(jLabel5, gbc_lblNewLabel5);
		jLabel5.setText("xx.xx");
		jLabel5.setName("jLabel5");
		pack();
	}

	private void jButtonContinueActionPerformed(ActionEvent evt) {
		dispose();
	}

	/**
	 * The browser step depends on the URL, but the warning and the quit call run on every click,
	 * whether or not a page was set.
	 */
	private void jButtonDownloadActionPerformed(ActionEvent evt) {
		/* Apre la pagina di aggiornamento nel browser */
		if(urlTagetUpdatePage != null){
			SystemUtils.openInBrowser(urlTagetUpdatePage);
		}
		Global.showWarningPanel(this,"L'applicazione verrà terminata per consentirne l'aggiornamento");
		/* Chiude l'applicazione */
		it.galrodor.util.Global.quit(1);
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// The dialog is built on the event thread. Because it is modal, setVisible(true) blocks
		// inside run until the dialog closes. Closing the window exits the JVM with status 0.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				RDialogUpdate dialog = new RDialogUpdate(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * On a modal instance, call this before setVisible(true), since showing blocks the caller
	 * until the dialog closes. The method only disables download when Config reports internet
	 * disabled and never re-enables it.
	 */
	public void update(String current_version, String new_version) {
		jLabel3.setText(current_version);  // Versione in uso
		jLabel5.setText(new_version);    // Versione disponibile

		if (!Config.isInternetConnEnabled()) {
			jButtonDownload.setEnabled(false);
		}
	}

	/**
	 * Imposta il titolo, centra il dialog sullo schermo e imposta il tasto OK di default
	 */
	private void initDialog() {
		setTitle("Attenzione");
		Global.centerDialogOnScreen(this);
		jButtonContinue.requestFocusInWindow();
		// Enter fires continue, which only disposes the dialog, so the keyboard default never
		// reaches the quit path.
		getRootPane().setDefaultButton(jButtonContinue);
	}
}

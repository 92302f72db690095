/*
 * Builds a titled "Risorse" panel that shows how much Java heap is in use on two progress bars,
 * plus a toolbar of actions. The constructor lays out the components through lazy getters and then
 * calls init(), which reads the Runtime memory figures, fills both bars and their tooltips, and
 * asks Launcher whether a legacy webstart is in use. That answer is kept in isLegacyJws and sets
 * the caption of the webstart button. The same flag decides which command that button's listener
 * runs. The garbage-collector button forces a collection and then calls init() again, so the bars
 * are refreshed after each click.
 */
package it.galrodor.paghe.gui;

import it.galrodor.cert.CertUtils;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.integration.MyDesktopIntegration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

public class PanelInfoRisorse extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelInfoRisorse.class.getName());
	/**
	 * Caption and tooltip for the webstart button in its non-legacy form; init() puts them back
	 * whenever the legacy check comes out false.
	 */
	private String DEFAULT_LABEL = "OpenWebstart";
	private String DEFAULT_TOOLTIP = "Apri impostazioni di OpenWebstart";

	private MyPanelBase panelCenter = null;
	private MyLabel labelCertInfo = null;
	private JProgressBar progressBarRamRel = null;
	private JProgressBar progressBarrRamAss = null;
	private MyToolBar toolBar = null;
	private UFlatButton buttonCertInfo = null;
	private UFlatButton buttonSysInfo = null;
	private UFlatButton buttonCacheJava = null;
	private UFlatButton buttonGarbage = null;

	/**
	 * Written by init() only when Launcher.getJwsExe reports no error, so a failed check leaves
	 * the previous value (false at start); read by the webstart button's listener on each click.
	 */
	boolean isLegacyJws = false;

	/**
	 * The order matters: getPanelCenter() creates the toolbar and buttonCacheJava, and init() then
	 * writes to that field directly, so init() must not run before the panel is built.
	 */
	public PanelInfoRisorse() {
		super();
		this.setTitle("Risorse");
		this.addPanel(getPanelCenter());
		this.init();
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelRamAss = new MyLabel("Utilizzo dello Ram assoluto (heap massimo)");
			MyLabel labelRamRel = new MyLabel("Utilizzo della Ram relativo (heap attuale)");
			// Six rows in one column: the relative bar with its label above it, then the absolute
			// bar with its label, then the toolbar, and finally the certificate label in row 5.
			panelCenter.add(labelRamRel,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getProgressBarRamRel(),
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(labelRamAss,
					new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getProgressBarrRamAss(),
					new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getToolBar(),
					new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));

			GridBagConstraints gbc_labelCertInfo = new GridBagConstraints();
			gbc_labelCertInfo.insets = new Insets(5, 10, 10, 10);
			gbc_labelCertInfo.anchor = GridBagConstraints.WEST;
			gbc_labelCertInfo.gridx = 0;
			gbc_labelCertInfo.gridy = 5;
			panelCenter.add(getLabelCertInfo(), gbc_labelCertInfo);
		}
		return panelCenter;
	}

	private JProgressBar getProgressBarRamRel() {
		if (progressBarRamRel == null) {
			progressBarRamRel = new JProgressBar();
			// A maximum of 1000 lets init() pass a per-mille value, one tenth of a percent per
			// step, rather than a whole percent.
			progressBarRamRel.setMaximum(1000);
			progressBarRamRel.setStringPainted(true);
		}
		return progressBarRamRel;
	}

	private JProgressBar getProgressBarrRamAss() {
		if (progressBarrRamAss == null) {
			progressBarrRamAss = new JProgressBar();
			progressBarrRamAss.setMaximum(1000);
			progressBarrRamAss.setStringPainted(true);
		}
		return progressBarrRamAss;
	}

	private MyLabel getLabelCertInfo() {
		if (labelCertInfo == null) {
			labelCertInfo = new MyLabel("");
		}
		return labelCertInfo;
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonSysInfo());
			toolBar.addButton(getButtonCacheJava());
			toolBar.addButton(getButtonGarbage());
			toolBar.addButton(getButtonCertInfo());
		}
		return toolBar;
	}

	private UFlatButton getButtonSysInfo() {
		if (buttonSysInfo == null) {
			buttonSysInfo = new UFlatButton("SysInfo");
			buttonSysInfo.setStandardIcon("information");
			// Runs the msinfo32.exe command through the desktop integration helper; an IOException
			// is only printed, and the panel is not changed.
			buttonSysInfo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						MyDesktopIntegration.runCommand("msinfo32.exe");
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			});
		}
		return buttonSysInfo;
	}

	private UFlatButton getButtonCacheJava() {
		if (buttonCacheJava == null) {
			buttonCacheJava = new UFlatButton(DEFAULT_LABEL);
			buttonCacheJava.setToolTipText(DEFAULT_TOOLTIP);
			buttonCacheJava.setStandardIcon("cup");
			// The button is hidden only when no settings path exists at build time; init() later
			// changes its text but never its visibility.
			File file = Launcher.getOpenWebstartSettingsPath();
			if (file == null) {
				buttonCacheJava.setVisible(false);
			}
			buttonCacheJava.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// In legacy mode the command is the "cmd1" entry from Launcher with " -viewer"
					// appended. Otherwise it is the settings path, read again on each click. If
					// the lookup fails, cmd stays null and nothing is run.
					String cmd = null;
					if (isLegacyJws) {
						Map<String, Object> result = Launcher.getJwsExe(null, null);
						Object error = result.get("error");
						if (error == null) {
							cmd = (String) result.get("cmd1");
							cmd += " -viewer";
						}
					} else {
						File file = Launcher.getOpenWebstartSettingsPath();
						if (file != null) {
							cmd = file.toString();
						}
					}
					if (cmd != null) {
						try {
							MyDesktopIntegration.runCommand(cmd);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			});
		}
		return buttonCacheJava;
	}

	private UFlatButton getButtonGarbage() {
		if (buttonGarbage == null) {
			buttonGarbage = new UFlatButton("Garbage Collector");
			buttonGarbage.setStandardIcon("garbage_empty");
			buttonGarbage.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Asks for a collection and for pending finalizers, then waits half a second
					// before init() reads the heap figures again, so the bars show the state after
					// the collection.
					Runtime rt = Runtime.getRuntime();
					rt.gc();
					rt.runFinalization();
					try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						// Sets the interrupt flag again, because catching InterruptedException
						// cleared it.
						Thread.currentThread().interrupt(); // Per ripristinare il flag che è stato resettato
					}
					init();
				}
			});
		}
		return buttonGarbage;
	}

	private UFlatButton getButtonCertInfo() {
		if (buttonCertInfo == null) {
			buttonCertInfo = new UFlatButton("Cert Info");
			buttonCertInfo.setStandardIcon("information");
			// The button starts hidden, so its listener can only run once something makes it
			// visible.
			buttonCertInfo.setVisible(false);
			buttonCertInfo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					String protocol = "https";
					String host = "www.vendor.example";
					String url = protocol + "://" + host;
					try {
						// Fetches the first certificate served at the fixed URL and puts its
						// subject, issuer and expiry date (as dd/MM/yyyy) into an HTML label below
						// the toolbar.
						X509Certificate x509 = CertUtils.getFirstCert(url); 
						String subject = CertUtils.getSubject(x509);
						Date date = CertUtils.getExpireDate(x509);
						String issuer = CertUtils.getIssuer(x509);
						SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
						String strDate = formatter.format(date);
						String msg = "<b>Url</b> : " + url;
						msg += "<br/>" + "<b>Subject</b> : " + subject;
						msg += "<br/>" + "<b>Issuer</b> : " + issuer;
						msg += "<br/>" + "<b>Data</b> : " + strDate;
						getLabelCertInfo().setText(Global.addHtmlTags(msg));
					} catch (Exception e1) {
						getLabelCertInfo().setText("Impossibile ottenere le informazioni del certificato per " + url);
					}
				}
			});
		}
		return buttonCertInfo;
	}

	/**
	 * Refreshes the two bars from the current Runtime figures and re-runs the legacy webstart
	 * check. It is called from the constructor and after each garbage collection, and needs
	 * buttonCacheJava to exist already.
	 */
	private void init() {
		Runtime rt = null;
		long heapSize = 0;
		long heapMaxSize = 0;
		long heapFreeSize = 0;
		rt = Runtime.getRuntime();
		if (rt != null) {
			heapSize = rt.totalMemory();
			heapMaxSize = rt.maxMemory();
			heapFreeSize = rt.freeMemory();
		}
		NumberFormat nf = NumberFormat.getNumberInstance();
		double percentUsedHeap = 0;
		// The absolute bar is total reserved heap over maximum heap, in per-mille. The long
		// multiplication and division truncate before the result becomes a double. Example: 256 MB
		// total with a 1024 MB maximum gives 256*1000/1024 = 250. A zero maximum leaves the bar at
		// 0.
		if (heapMaxSize != 0) {
			percentUsedHeap = heapSize * 1000 / heapMaxSize;
		}
		Long temp1Long = new Long(0);
		temp1Long = new Long(Math.round(percentUsedHeap));
		getProgressBarrRamAss().setValue(temp1Long.intValue());
		// The tooltip shows the total heap in bytes, grouped by the default locale, not the
		// percentage.
		getProgressBarrRamAss().setToolTipText(String.valueOf(nf.format(heapSize)));

		double percentUsedHeap2 = 0;
		// The numerator is used memory (total minus free) and the denominator is total memory. For
		// example, 256 MB total and 56 MB free gives 200*1000/256 = 781, shown as 78.1%.
		long div = heapSize;
		if (div != 0) {
			percentUsedHeap2 = (heapSize - heapFreeSize) * 1000 / div;
		}
		Long temp2Long = new Long(0);
		temp2Long = new Long(Math.round(percentUsedHeap2));
		getProgressBarRamRel().setValue(temp2Long.intValue());
		// The relative tooltip shows the per-mille number itself, for example 781, and not a
		// percent value.
		getProgressBarRamRel().setToolTipText(String.valueOf(nf.format(percentUsedHeap2)));

		// Launcher returns a map. An "error" entry means the check failed and is only logged.
		// Otherwise "islegacy" is cast to Boolean and unboxed, so a missing key there would throw.
		Map<String, Object> result = Launcher.getJwsExe(null, null);
		Object error = result.get("error");
		if (error == null) {
			isLegacyJws = (Boolean) result.get("islegacy");
		} else {
			LOGGER.warning("Errore : " + error);
		}
		if (isLegacyJws) {
			buttonCacheJava.setText("Java Webstart");
			buttonCacheJava.setToolTipText("Apri console di Java Webstart");
		} else {
			buttonCacheJava.setText(DEFAULT_LABEL);
			buttonCacheJava.setToolTipText(DEFAULT_TOOLTIP);
		}
	}

}

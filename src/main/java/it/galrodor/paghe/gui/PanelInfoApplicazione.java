/*
 * Builds the "Applicazione" information panel as one column of rows: the application name, two
 * fixed text lines, a logo button, the installed version and the latest version offered by the
 * update server. The constructor sets the title and passes the lazily built centre panel to
 * addPanel. getPanelCenter calls getButtonlogo, so each component is created once and then reused.
 * The latest-version row is worked out only once, when the centre panel is first built, from
 * Config.isInternetConnEnabled and the version lookups of GalrodorApp.
 */
package it.galrodor.paghe.gui;

import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.util.sys.SystemUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;

import org.jdesktop.swingx.JXHyperlink;

public class PanelInfoApplicazione extends MyPanelWithTitle {

	/**
	 * Null until the first getPanelCenter call, which creates and fills it; later calls return the
	 * same panel.
	 */
	private MyPanelBase panelCenter = null;
	private UFlatButton buttonlogo = null;

	public PanelInfoApplicazione() {
		setTitle("Applicazione");
		addPanel(getPanelCenter());
	}

	/**
	 * Column 0 of a GridBagLayout holds six rows: 0 to 2 the name and the two text labels, 3 the
	 * logo button, 4 the installed version, 5 the latest-version link. Each gridy must stay
	 * distinct, or two components would share one cell.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelAppName = new MyLabel(GalrodorApp.appinfo.getAppName());
			labelAppName.setFontTitle();
			// The constructor values are partly replaced on the next lines: fill becomes NONE and
			// ipadx 0, so the label keeps its preferred width and stays anchored west.
			GridBagConstraints gbc_labelAppName = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10), 120, 0);
			gbc_labelAppName.fill = GridBagConstraints.NONE;
			gbc_labelAppName.ipadx = 0;
			gbc_labelAppName.fill = GridBagConstraints.NONE;
			gbc_labelAppName.ipadx = 0;
			panelCenter.add(labelAppName, gbc_labelAppName);


			MyLabel labelSlogan = new MyLabel("Il professionista delle paghe");
			// The insets given here are replaced by 5/10/5/10 just below, the same spacing the
			// other rows use.
			GridBagConstraints gbc_labelSlogan = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0);
			gbc_labelSlogan.fill = GridBagConstraints.NONE;
			gbc_labelSlogan.insets = new Insets(5, 10, 5, 10);
			gbc_labelSlogan.fill = GridBagConstraints.NONE;
			panelCenter.add(labelSlogan, gbc_labelSlogan);


			MyLabel labelCompany = new MyLabel("Progettato e sviluppato da Acme Software");
			GridBagConstraints gbc_labelCompany = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), 0, 0);
			gbc_labelCompany.fill = GridBagConstraints.NONE;
			gbc_labelCompany.insets = new Insets(5, 10, 5, 10);
			gbc_labelCompany.fill = GridBagConstraints.NONE;
			panelCenter.add(labelCompany, gbc_labelCompany);

			// Only gridx, gridy, fill, weightx and insets are set. The anchor keeps the
			// GridBagConstraints default CENTER, so the button is centred in its cell while the
			// labels sit to the west.
			GridBagConstraints gbc_buttonlogo = new GridBagConstraints();
			gbc_buttonlogo.gridx = 0;
			gbc_buttonlogo.fill = GridBagConstraints.NONE;
			gbc_buttonlogo.weightx = 0.0;
			gbc_buttonlogo.insets = new Insets(5, 10, 5, 10);
			gbc_buttonlogo.gridy = 3;
			
			panelCenter.add(getButtonlogo(), gbc_buttonlogo);


			MyLabel labelVerInstall = new MyLabel("Versione installata " + GalrodorApp.appinfo.getAppVersionAndDate());
			// Built with gridy 3 and fill HORIZONTAL, then set to fill NONE and moved to row 4
			// below, so it lands under the logo button instead of in its cell.
			GridBagConstraints gbc_labelVerInstall = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0);
			gbc_labelVerInstall.fill = GridBagConstraints.HORIZONTAL;
			gbc_labelVerInstall.insets = new Insets(5, 10, 5, 10);
			gbc_labelVerInstall.fill = GridBagConstraints.NONE;
			gbc_labelVerInstall.gridy = 4;
			panelCenter.add(labelVerInstall, gbc_labelVerInstall);
			// Filled by one of three branches. It gets the server's version and date when
			// connections are enabled and the server returns a version other than null or "0". In
			// every other case it gets the unreachable-server text.
			String ultimaVerTxt = null;
			// A JXHyperlink rather than a plain label, so it can carry the update-page URI. The
			// URI is set only when a version was obtained.
			JXHyperlink labelUltimaVerTxt = new JXHyperlink();
			if (Config.isInternetConnEnabled()) {
				ultimaVerTxt = GalrodorApp.getLastVersionAndDate();
				String newVersion = GalrodorApp.getLastVersion();
				if ((newVersion != null) && (!newVersion.equals("0"))) {
					try {
						// If the update-page string is not a valid URI, the exception is printed
						// and the link keeps no URI, while its text still shows the version found.
						labelUltimaVerTxt.setURI(new URI(GalrodorApp.appinfo.getAppUpdatePage()));
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
				} else {
					// Same text as the branch for disabled connections. The <br/> is HTML
					// line-break markup inside the link text.
					ultimaVerTxt = "(server aggiornamenti<br/>non raggiungibile)";
				}
			} else {
				ultimaVerTxt = "(server aggiornamenti<br/>non raggiungibile)";
			}
			String html = Global.addHtmlTags("Ultima versione disponibile: " + ultimaVerTxt);
			labelUltimaVerTxt.setText(html);
			// The constructor's ipadx of 80 and its insets are replaced next. The bottom inset of
			// 10 leaves space under this last row.
			GridBagConstraints gbc_labelUltimaVerTxt = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 30, 0), 80, 0);
			gbc_labelUltimaVerTxt.insets = new Insets(5, 10, 10, 10);
			gbc_labelUltimaVerTxt.ipadx = 0;
			gbc_labelUltimaVerTxt.gridy = 5;
			panelCenter.add(labelUltimaVerTxt, gbc_labelUltimaVerTxt);

		}
		return panelCenter;
	}

	/**
	 * This method initializes buttonlogo
	 * 
	 * @return UFlatButton
	 */
	private UFlatButton getButtonlogo() {
		// Minimum, preferred and maximum size are all set to 89x32, so the layout neither
		// stretches nor shrinks the button.
		if (buttonlogo == null) {
			buttonlogo = new UFlatButton();
			buttonlogo.setBorder(BorderFactory.createLineBorder(Color.black));
			buttonlogo.setMinimumSize(new Dimension(89, 32));
			buttonlogo.setPreferredSize(new Dimension(89, 32));
			buttonlogo.setMaximumSize(new Dimension(89, 32));
			buttonlogo.setIcon(IconsManager.getImageMisc("galrodor_small"));
			// A click opens a fixed web address through SystemUtils.openInBrowser. The listener is
			// added only once, because this code runs only when the button is first created.
			buttonlogo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					SystemUtils.openInBrowser("https://www.acme.example");
				}
			});
		}
		return buttonlogo;
	}

}

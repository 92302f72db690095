/*
 * Web variant of the link field: the button opens the system browser on a URL built from
 * staticUrl, or from protocol plus the typed text. The button is enabled only if Config reports
 * internet access when the field is built.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.beans.Config;
import it.galrodor.util.sys.SystemUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MyTextFieldWithWebLink extends MyTextFieldWithLink {

	public MyTextFieldWithWebLink() {
		super();
		boolean b = false;
		if (Config.isInternetConnEnabled()) {
			b = true;
		}
		getJButtonSelect().setEnabled(b);				
		bindActions();
	}

	private void bindActions() {
		getJButtonSelect().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openbrowser();
			}
		});
	}

	protected void openbrowser() {
		String url = "";
		// The flag is checked again at click time, so turning it off later stops the browser from
		// opening even though the button stays enabled.
		if (Config.isInternetConnEnabled()) {
			if (staticUrl != null) {
				url = staticUrl;
			} else {
				if (protocol == null) {
					url = this.getText();
				} else {
					// protocol is prepended as it is, with no separator added.
					url = protocol + this.getText();
				}				
			}
			// An empty result, for example no static URL and blank text, opens nothing.
			if (url != null && url.length() > 0) {
				SystemUtils.openInBrowser(url);
			}
		}
	}

	@Override
	public void updateButtons() {
		
	}

	@Override
	public void validateInput() {
		
	}

}

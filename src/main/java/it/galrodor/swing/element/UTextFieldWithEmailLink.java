/*
 * Text field for an email address whose side button opens the address as a mailto link, and whose
 * validation marks the inner field as error, validated or neutral.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.beans.Config;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.beans.textfield.UBetterTextField;
import it.galrodor.swing.element.textfield.MyTextFieldWithLink;
import it.galrodor.util.net.EmailAddressValidation;
import it.galrodor.util.string.StringUtils;
import it.galrodor.util.sys.SystemUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UTextFieldWithEmailLink extends MyTextFieldWithLink {

	/**
	 * One validator instance shared by all fields and by main.
	 */
	private static final EmailAddressValidation validator = new EmailAddressValidation();

	public UTextFieldWithEmailLink() {
		super();
		this.setProtocol("mailto:");
		this.getJButtonSelect().setIcon(IconsManager.getImageSmall("mail"));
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

		// Nothing opens while internet access is disabled in Config; a fixed staticUrl takes
		// precedence over the field text, and an empty result opens nothing.
		if (Config.isInternetConnEnabled()) {
			if (this.staticUrl != null) {
				url = this.staticUrl;
			} else {
				if (protocol == null) {
					url = this.getText();
				} else {
					url = protocol + this.getText();
				}
			}

			if (url != null && url.length() > 0) {
				SystemUtils.openInBrowser(url);
			}
		}

	}

	@Override
	public void validateInput(){
		String email = this.getJTextField().getText();
		// An empty field is not an error: its status resets to NONE, and only non-empty text is
		// checked against the validator.
		if (StringUtils.isNotEmpty(email)) {
			boolean bIsValid = validator.isValidEmailAddress(email);
			if (!bIsValid) {
				this.getJTextField().setError(UBetterTextField.ErrorStatus.ERROR);
			} else {
				this.getJTextField().setError(UBetterTextField.ErrorStatus.VALIDATED);
			}
		} else {
			this.getJTextField().setError(UBetterTextField.ErrorStatus.NONE);
		}		
	}
	
	/**
	 * Left empty, so calling updateButtons on this field never changes its button's state.
	 */
	@Override
	public void updateButtons() {
	}

	/**
	 * Prints the validator's yes/no result for two sample addresses, one without and one with a
	 * dot in the local part.
	 */
	public static void main(String[] args) {
		String email1 = "utenteprova@mail.example";
		boolean bIsValid1 = validator.isValidEmailAddress(email1);
		String email2 = "utente.prova@mail.example";
		boolean bIsValid2 = validator.isValidEmailAddress(email2);

		System.out.println(StringUtils.bool2SiNo(bIsValid1));
		System.out.println(StringUtils.bool2SiNo(bIsValid2));
	}
}

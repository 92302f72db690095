package it.galrodor.crypto.jasypt;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.EncryptableProperties;

/**
 * Loads a properties file whose ENC(...) values are decrypted with a password-based encryptor.
 */
public class EncryptablePropertiesUtils {

	public void dummy() {

		// specify an instance of any encryptor implementing org.jasypt.encryption.StringEncryptor
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		encryptor.setPassword("jasypt"); // we HAVE TO set a password to the encryptor
		// The password must match the one used to produce the ENC(...) values, or reading them
		// fails.
		Properties props = new EncryptableProperties(encryptor);

		// If the file is missing or unreadable, the error is only logged and props stays empty, so
		// both lookups return null.
		try {
			props.load(new FileInputStream("/path/to/my/configuration.properties"));
		} catch (FileNotFoundException ex) {
			Logger.getLogger(EncryptablePropertiesUtils.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(EncryptablePropertiesUtils.class.getName()).log(Level.SEVERE, null, ex);
		}

		// values written as ENC(...) are decrypted on read
		String username = props.getProperty("datasource.username");

		String password = props.getProperty("datasource.password");

	}

}

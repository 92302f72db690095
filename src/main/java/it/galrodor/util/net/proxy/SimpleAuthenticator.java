package it.galrodor.util.net.proxy;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/** Risponde a ogni richiesta di autenticazione (p.es. del proxy) con utente e password dati. */
public class SimpleAuthenticator extends Authenticator {

	private final String username;
	private final String password;

	public SimpleAuthenticator(final String username, final String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// A null password becomes an empty array, because PasswordAuthentication copies the array
		// it is given.
		return new PasswordAuthentication(username, password == null ? new char[0] : password.toCharArray());
	}
}

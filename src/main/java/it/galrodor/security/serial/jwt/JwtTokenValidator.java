/*
 * Verifies RSA-signed license tokens against a public key loaded from a classpath JWK and copies
 * their claims into instance fields that the getters read. checkKey builds a verifier that
 * requires the fixed issuer, the application family id as subject and the given MAC audience. When
 * SerialUtils allows internet access, it then checks expiry against a date fetched from the web
 * and checks the MAC blacklist, and reports a Status. decodeJwt fills the same fields by parsing
 * only. Each call clears earlier results first, so an instance holds the outcome of its latest
 * call alone.
 */
package it.galrodor.security.serial.jwt;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.InvalidClaimException;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.exceptions.TokenExpiredException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.auth0.jwt.interfaces.Verification;

import it.galrodor.desktop.api.json.JsonUtils;
import it.galrodor.security.serial.SerialUtils;
import it.galrodor.security.serial.Status;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.net.MacUtils;
import it.galrodor.util.string.StringUtils;

import jakarta.json.JsonObject;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JwtTokenValidator extends JwtTokenRoot {

	private static final Logger LOGGER = Logger.getLogger(JwtTokenValidator.class.getName());

	public static final String SEPARATOR = ",";
	protected static final String ERROR_TOKEN_EMPTY = "token is empty";

	public static final String CLAIM_ENTITLEMENTS = "entitlements";

	public static final boolean ADD_CLAIM_USER_LIMIT = true;

	private final String SECRET_KEY = "NOT-REQUIRED";

	/**
	 * These are filled by checkKey or decodeJwt and reset by clearData. currentIssuer is set only
	 * by decodeJwt.
	 */
	private int appFamilyId = 0;
	private int useLimit = 0;
	private List<String> audience = null;
	private Date expireDate = null;
	private String email = null;
	private String jti = null;
	private Date issuedAt = null;
	private String currentIssuer = null;

	/**
	 * It is protected, so a subclass can swap the provider before checkKey reads the key through
	 * it.
	 */
	protected RSAKeyProviderBase keyProvider = null;

	public JwtTokenValidator() {

		keyProvider = new RSAKeyProviderBase();

	}

	/**
	 * Maps the numeric subject claim to an application family. toString returns the description,
	 * not the constant name.
	 */
	public enum AppFamily {
		ID_FAMILY_UNKNOWN(0, "Sconosciuto"), ID_FAMILY_PAGHE(1, "PagheOpen"), ID_FAMILY_FISCO(2, "FiscoOpen");

		private int id = 0;
		private String desc = null;

		private AppFamily(int id, String desc) {
			this.id = id;
			this.desc = desc;
		}

		public int getId() {
			return this.id;
		}

		@Override
		public String toString() {
			return this.desc;
		}

		/**
		 * Any id other than 1 or 2 maps to ID_FAMILY_UNKNOWN, so the result is never null.
		 */
		public static AppFamily fromId(int key) {
			AppFamily appFamily = null;
			switch (key) {
			case 0:
				appFamily = AppFamily.ID_FAMILY_UNKNOWN;
				break;
			case 1:
				appFamily = AppFamily.ID_FAMILY_PAGHE;
				break;
			case 2:
				appFamily = AppFamily.ID_FAMILY_FISCO;
				break;
			default:
				appFamily = AppFamily.ID_FAMILY_UNKNOWN;
				break;
			}
			return appFamily;

		}

		/**
		 * Compares ids; a null argument throws NullPointerException.
		 */
		public static boolean isPaghe(AppFamily appFamily) {
			final int id = appFamily.getId();
			if (id == ID_FAMILY_PAGHE.getId()) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Resets every parsed field after the base error message, so no claim from an earlier token
	 * survives into a later call.
	 */
	@Override
	protected void clearData() {
		super.clearData();
		appFamilyId = 0;
		useLimit = 0;
		audience = null;
		expireDate = null;
		email = null;
		jti = null;
		issuedAt = null;
		currentIssuer = null;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public List<String> getAudience() {
		return audience;
	}

	public int getAppFailiyId() {
		return appFamilyId;
	}

	public int getUseLimit() {
		return useLimit;
	}

	public String getEmail() {
		return email;
	}

	public String getJti() {
		return jti;
	}

	/**
	 * 
	 * Valida chiave. Se valida controlla anche che non sia scaduta alla data di
	 * oggi (prelevata dal web).
	 * 
	 * @param token
	 * @param _appFamilyId
	 * @param audience     lista dei mac richiesti come audience
	 * @return
	 */
	public Status checkKey(String token, int _appFamilyId, final List<String> audience) {

		// Starting at KEY_INVALID means an empty token or a null audience returns KEY_INVALID with
		// errorMsg set.
		Status status = Status.KEY_INVALID;
		this.errorMsg = null;
		clearData();
		if (StringUtils.isEmpty(token)) {
			LOGGER.warning(ERROR_TOKEN_EMPTY);
			this.errorMsg = ERROR_TOKEN_EMPTY;
		} else {

			if (audience == null) {
				this.errorMsg = "audience is null";
				LOGGER.warning(this.errorMsg);
			} else {

				try {

					Algorithm algorithm = null;

					algorithm = getAlgorithmPublicKey();

					// The subject must equal the family id as decimal text, for example 1 must be
					// "1". Each MAC in audience is added to the verification in turn.
					Verification v = JWT.require(algorithm).withIssuer(JwtTokenRoot.ISSUER)
							.withSubject(String.valueOf(_appFamilyId));
					for (String mac : audience) {
						System.out.println("required audience (mac): " + mac);
						v = v.withAudience(mac);
					}

					final JWTVerifier verifier = v.build();

					// verify checks the signature, issuer, subject, audience and time claims, and
					// throws a JWTVerificationException subtype on any mismatch; the catches below
					// map it to a Status.
					final DecodedJWT jwt = verifier.verify(token);

					printInfo(jwt);

					this.appFamilyId = Conversion.toInt(jwt.getSubject());

					// Only the first entry of the entitlements list is read, as a JSON object
					// whose integer "lavoratori" becomes useLimit. A missing or non-numeric value
					// throws, which ends in KEY_NOT_VALIDATED.
					Claim entitlements = jwt.getClaim(JwtTokenValidator.CLAIM_ENTITLEMENTS);
					if (entitlements != null) {
						final List<String> json_strings = entitlements.asList(String.class);
						if (json_strings != null && json_strings.size() > 0) {
							final String json_string = json_strings.get(0);
							JsonObject jsonObj = JsonUtils.fromString(json_string);
							this.useLimit = jsonObj.getInt("lavoratori");
						}
					}

					this.audience = jwt.getAudience();
					this.expireDate = jwt.getExpiresAt();
					this.jti = jwt.getId();
					final Claim claim = jwt.getClaim("email");
					this.email = claim.asString();
					this.issuedAt = jwt.getIssuedAt();

					LOGGER.log(Level.INFO, "appFamily: " + this.appFamilyId);
					LOGGER.log(Level.INFO, "useLimit: " + this.useLimit);
					LOGGER.log(Level.INFO, "audience: " + StringUtils.list2Csv(this.audience));
					LOGGER.log(Level.INFO, "jti: " + this.jti);
					LOGGER.log(Level.INFO, "email: " + this.email);
					LOGGER.log(Level.INFO, "issuedAt: " + this.issuedAt);

					// Controlla se la chiave è scaduta confrontando la data di scadenza della chiave
					// con la data di oggi presa dal web (solo se SerialUtils.isInternetConnEnabled()).
					if (SerialUtils.isInternetConnEnabled()) {
						final Date today3 = SerialUtils.getDateFromWeb(); // Preleva la data di oggi dal web
						LOGGER.log(Level.INFO, "Today date from the web is: " + DateUtils.date2String(today3));
						// A web lookup that returns null skips the expiry check.
						if (today3 != null) {
							// The key counts as expired when its expiry is at or before the web
							// date. A token without exp leaves expireDate null, so this comparison
							// throws and the result is KEY_NOT_VALIDATED. The early return keeps
							// the parsed fields but leaves errorMsg null.
							if (this.expireDate.compareTo(today3) <= 0) {
								LOGGER.warning("Key is expired: " + DateUtils.date2String(this.expireDate));
								status = Status.KEY_EXPIRED;
								return status;
							}
						}
					}

					// Controlla se la chiave fa riferimento ad uno dei mac address
					// nella blacklist
					if (SerialUtils.isInternetConnEnabled()) {
						// Uses the audience and appFamilyId just stored from the token, not the
						// caller's list.
						final boolean b = isBlackListed();
						if (b) {
							this.errorMsg = "key is blacklisted";
							status = Status.KEY_BLACKLISTED;
							return status;
						}
					}

					status = Status.KEY_GOOD;

					LOGGER.info("OK: " + status);

				} catch (java.lang.IllegalArgumentException e) { // Ma è unchecked!
					status = Status.KEY_FORMAT_ERROR;
					LOGGER.severe("ERRORE: " + status + " (" + e.getMessage() + ")");
					this.errorMsg = e.getMessage();
				} catch (TokenExpiredException e1) {
					status = Status.KEY_EXPIRED;
					LOGGER.severe("ERRORE: " + status + " (" + e1.getMessage() + ")");
					this.errorMsg = e1.getMessage();

				} catch (InvalidClaimException e1) {
					status = Status.KEY_INVALID;
					LOGGER.severe("ERRORE: " + status + " (" + e1.getMessage() + ")");
					this.errorMsg = e1.getMessage();

				} catch (JWTVerificationException e) {
					status = Status.KEY_INVALID;
					LOGGER.severe("ERRORE: " + status + " (" + e.getMessage() + ")");
					this.errorMsg = e.getMessage();

				} catch (Exception e) {
					// Anything else, including key-loading failures from getAlgorithmPublicKey,
					// yields KEY_NOT_VALIDATED.
					status = Status.KEY_NOT_VALIDATED;
					LOGGER.severe("ERRORE: " + status + " (" + e.getMessage() + ")");
					this.errorMsg = e.getMessage();
				}

			}

		}

		return status;

	}

	/**
	 * Prints to standard output, not the logger, and includes the raw token.
	 */
	public void printInfo(DecodedJWT jwt) {
		if (jwt != null) {
			System.out.println("getKeyId(): " + jwt.getKeyId());
			System.out.println("getId(): " + jwt.getId());
			System.out.println("Claims: " + toString(jwt.getClaims()));
			System.out.println("Header: " + jwt.getHeader());
			System.out.println("Issuer: " + jwt.getIssuer());
			System.out.println("Issued: " + jwt.getIssuedAt());
			System.out.println("Algorithm: " + jwt.getAlgorithm());
			System.out.println("Expire: " + jwt.getExpiresAt());
			System.out.println("Not before: " + jwt.getNotBefore());
			System.out.println("Subject: " + jwt.getSubject());
			System.out.println("Token: " + jwt.getToken());
			System.out.println("Token is valid");
		}
	}

	/**
	 * 
	 * Controlla se uno dei mac address dell'audience è nella blacklist
	 * 
	 * @return
	 */
	public boolean isBlackListed() {

		// Returns true on the first blacklisted MAC; a null or empty audience gives false. The
		// result depends on the fields set by the last checkKey or decodeJwt.
		boolean b = false;

		if (audience != null) {

			for (String mac : audience) {
				b = SerialUtils.isMacBlackListed(appFamilyId, mac);
				if (b == true) {
					return b;
				}
			}

		}

		return b;
	}

	public boolean decodeJwt(String token) {

		this.errorMsg = null;
		clearData();

		if (StringUtils.isNotEmpty(token)) {

			try {

				// JWT.decode only parses the token and checks no signature, issuer, audience or
				// expiry, so the fields set here come from unverified content. A malformed token
				// throws JWTDecodeException, which is a JWTVerificationException.
				final DecodedJWT jwt = JWT.decode(token);

				this.appFamilyId = Conversion.toInt(jwt.getSubject());
				this.audience = jwt.getAudience();
				this.expireDate = jwt.getExpiresAt();
				this.jti = jwt.getId();
				final Claim claim = jwt.getClaim("email");
				this.email = claim.asString();

				Claim entitlements = jwt.getClaim(CLAIM_ENTITLEMENTS);
				if (entitlements != null) {
					final List<String> json_strings = entitlements.asList(String.class);
					if (json_strings != null && json_strings.size() > 0) {
						final String json_string = json_strings.get(0);
						JsonObject jsonObj = JsonUtils.fromString(json_string);
						this.useLimit = jsonObj.getInt("lavoratori");
					}
				}
				this.issuedAt = jwt.getIssuedAt();
				this.currentIssuer = jwt.getIssuer();

				LOGGER.info("Token is valid");

				return true;

			} catch (JWTVerificationException e) {

				LOGGER.log(Level.WARNING, "ERRORE: " + e.getMessage());

				this.errorMsg = e.getMessage();

				LOGGER.log(Level.WARNING, "Token is NOT valid");

				return false;

			}
		} else {
			this.errorMsg = ERROR_TOKEN_EMPTY;
		}

		return false;

	}

	/**
	 * Restituisce le claim di un oggetto JWT, una per riga nel formato "chiave -> valore"
	 * 
	 * @param claims
	 * @return
	 */
	public static String toString(final Map<String, Claim> claims) {
		// A null map gives null and an empty map gives an empty string.
		String txt = null;
		if (claims != null) {
			txt = "";
			for (Map.Entry<String, Claim> entry : claims.entrySet()) {
				final Claim claim = entry.getValue();

				String value = null;

				// The first non-null typed reading wins, in the order boolean, string, date.
				// Anything else falls back to the claim's own toString.
				if (claim.asBoolean() != null) {

					value = String.valueOf(claim.asBoolean());

				} else if (claim.asString() != null) {

					value = String.valueOf(claim.asString());

				} else if (claim.asDate() != null) {

					value = String.valueOf(claim.asDate());

				} else {
					value = claim.toString();
				}

				txt += entry.getKey() + " -> " + value + Consts.NEW_LINE;

			}
		}

		return txt;

	}

	/**
	 * Reads and parses the JWK resource on every call, and wraps the key in an RS256 algorithm
	 * with no private key, which can verify signatures but not sign.
	 */
	protected Algorithm getAlgorithmPublicKey() throws Exception {

		// Recupera la chiave pubblica dal file .jwk
		final RSAPublicKey publicKey = this.keyProvider.getPublicKeyFromJwk();
		final String alg = publicKey.getAlgorithm();

		// In fase di decodifica è richiesta solo la chiave pubblica per verificare la
		// firma
		final Algorithm algorithm2 = Algorithm.RSA256(publicKey, null);
		final String alg2 = algorithm2.getName();

		return algorithm2;
	}

	public void printAll(Status status) {

		LOGGER.log(Level.INFO, "STATUS: " + String.valueOf(status));
		LOGGER.log(Level.INFO, "ERROR: " + this.getErrorMsg());
		LOGGER.log(Level.INFO, "EXPIRE DATE: " + this.getExpireDate());
		LOGGER.log(Level.INFO, "FAMILY ID: " + this.getAppFailiyId());
		LOGGER.log(Level.INFO, "LIMIT: " + this.getUseLimit());
		LOGGER.log(Level.INFO, "AUDIENCE: " + JwtTokenValidator.audienceToString(this.getAudience()));
		LOGGER.log(Level.INFO, "EMAIL: " + this.getEmail());

	}

	/**
	 * @param list: una lista di mac address
	 * @return una stringa in formato CSV con i mac formattati, null se un mac non è valido
	 */
	public static String audienceToString(List<String> list) {
		// Returns null, not a partial result, as soon as one formatted MAC is invalid; a null list
		// also gives null.
		String result = null;
		if (list != null) {
			List<String> formattedList = new ArrayList<>();
			for (String unformattedMAC : list) {
				final String formattedMAC = MacUtils.formatMac(unformattedMAC);
				if (!MacUtils.isMacValid(formattedMAC)) {
					return null;
				}
				formattedList.add(formattedMAC);
			}
			result = StringUtils.list2String(formattedList, SEPARATOR);
		}
		return result;
	}

	/**
	 * @param str: una stringa in formato CSV di mac address
	 * @return la lista dei mac formattati, null se un mac non è valido
	 */
	public static List<String> audienceFromString(String str) {
		// Unlike audienceToString, a null or empty string gives an empty list. Every entry is
		// formatted first and then all are validated, so one invalid entry makes the result null.
		List<String> audienceFormatted = new ArrayList<>();
		if (StringUtils.isNotEmpty(str)) {
			String[] array = str.split(SEPARATOR);
			List<String> audience = new ArrayList<>(Arrays.asList(array));
			for (String mac : audience) {
				mac = MacUtils.formatMac(mac);
				audienceFormatted.add(mac);
			}
			for (String formattedMac : audienceFormatted) {
				if (!MacUtils.isMacValid(formattedMac)) {
					return null;
				}
			}
		}
		return audienceFormatted;

	}

	public Date getIssuedAt() {
		return issuedAt;
	}

	public String getIssuer() {
		return this.currentIssuer;
	}

	public RSAKeyProviderBase getProvider() {
		return this.keyProvider;
	}

	public boolean isExpired() {
		// Needs expireDate from an earlier checkKey or decodeJwt on a token that has exp;
		// otherwise this throws IllegalStateException instead of returning a value.
		if (expireDate == null) {
			throw new IllegalStateException("expire date is null");
		}
		return DateUtils.isExpired(expireDate);
	}

}

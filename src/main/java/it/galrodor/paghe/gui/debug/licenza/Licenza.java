/*
 * Looks up licence details for a partita iva and/or codice fiscale by sending one GET to a JSON
 * endpoint, and turns a 200 reply into a LicenzaDett through its factory. Any failure leaves the
 * result null and puts an Italian message on the application status bar instead: no identifier, no
 * connection, a non-200 status, or an exception from the client or from parsing. On success that
 * message is still null when it is passed to the status bar.
 */
package it.galrodor.paghe.gui.debug.licenza;

import it.galrodor.desktop.api.HttpClientAbstract;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.util.net.NetworkUtil;
import it.galrodor.util.string.StringUtils;

import jakarta.json.JsonObject;
import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Licenza {

    private final static String BASE_PATH = "/odoo-toolkit/api/license/paghe-open";

    private final static Logger LOGGER = Logger.getLogger(Licenza.class.getName());

    public static LicenzaDett getInfo(String piva, String cf) {
        LicenzaDett result = null;
        String errorMessage = null;
        String uri = null;
        // The query string depends on which identifiers are non-empty, and each one is trimmed
        // first. For example, piva " 01234 " with an empty cf gives "?partita_iva=01234", and when
        // both are present the two parameters are joined with "&".
        if (StringUtils.isNotEmpty(piva) && StringUtils.isNotEmpty(cf)) {
            uri = "?partita_iva=" + StringUtils.trim(piva) + "&codice_fiscale=" + StringUtils.trim(cf);
        } else if (StringUtils.isNotEmpty(piva)) {
            uri = "?partita_iva=" + StringUtils.trim(piva);
        } else if (StringUtils.isNotEmpty(cf)) {
            uri = "?codice_fiscale=" + StringUtils.trim(cf);
        }
        // uri stays null only when both inputs are empty, which leads to the "Valorizzare" message
        // without any network call.
        if (StringUtils.isNotEmpty(uri)) {
            // The host is a setting (system property galrodor.licenza.host), so runs and tests can point it elsewhere.
            String url = "http://" + System.getProperty("galrodor.licenza.host", "203.0.113.12") + BASE_PATH + uri;
            try {
                // Connectivity is checked before a client is built, so no request is attempted
                // when no connection is detected.
                if (NetworkUtil.checkInternetConnection()) {
                    final Client client = HttpClientAbstract.newClient();
                    final WebTarget target = client.target(url);
                    LOGGER.log(Level.INFO, "GET: " + url);
                    final Response response = target.request(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).get();
                    int status = response.getStatus();
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, takes the error branch.
                    if (status == 200) {
                        LOGGER.log(Level.INFO, "Status: " + status);
                        JsonObject json = HttpClientAbstract.getAnswer(response);
                        LOGGER.log(Level.INFO, "Response: " + json.toString());
                        result = LicenzaDett.factory(json);
                    } else {
                        final Response.StatusType statusInfo = response.getStatusInfo();
                        String error = "Failed : " + statusInfo.getReasonPhrase() + " (http error " + status + ")";
                        LOGGER.log(Level.SEVERE, error);
                        JsonObject json = HttpClientAbstract.getAnswer(response);
                        // An "error" field in the body becomes the message; without one the status
                        // code is used, e.g. status 404 gives "Errore codice 404".
                        if (json != null && json.containsKey("error")) {
                            errorMessage = json.getString("error");
                        }
                        if (StringUtils.isEmpty(errorMessage)) {
                            errorMessage = "Errore codice " + status;
                        }
                    }
                    client.close();
                } else {
                    errorMessage = "Nessuna connessione ad internet rilevata";
                }
            } catch (ProcessingException e) {
                // This handler must come before the general Exception handler, since
                // ProcessingException is a RuntimeException and a later catch for it would be
                // unreachable and fail to compile.
                errorMessage = "Chiamata REST-API fallita (server non raggiungibile o certificato SSL scaduto)";
                LOGGER.log(Level.SEVERE, e.getMessage());
                LOGGER.log(Level.SEVERE, "Chiamata REST-API fallita. (Possibili cause sono: server non raggiungibile o certificato SSL scaduto).");
            } catch (Exception e) {
                // Any other exception also ends here with result still null, including a
                // ClassCastException from LicenzaDett.factory when a field has the wrong JSON
                // type.
                errorMessage = "Chiamata REST-API fallita, errore non previsto.";
                e.printStackTrace();
                LOGGER.log(Level.SEVERE, e.getMessage());
                LOGGER.log(Level.SEVERE, "Chiamata REST-API fallita");
            }
        } else {
            errorMessage = "Valorizzare partita iva e/o codice fiscale";
        }
        GalrodorApp.printOnStatusBar(errorMessage);
        return result;
    }
}

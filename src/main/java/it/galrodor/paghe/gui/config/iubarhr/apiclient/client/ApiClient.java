package it.galrodor.paghe.gui.config.iubarhr.apiclient.client;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters.BooleanIntAdapter;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.adapters.LocalDateAdapter;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.filters.BearerAuthFilter;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.filters.ClientLoggingFilter;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.client.filters.DefaultHeadersFilter;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.json.bind.JsonbConfig;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.WebTarget;

import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.glassfish.jersey.media.multipart.MultiPartFeature;

/**
 * The base class for REST API clients.
 *
 */
public abstract class ApiClient {

    private final static Logger LOGGER = Logger.getLogger(ApiClient.class.getName());
    private static String urlFactory() {
        return "https://service.example";
    }
    /**
     * Questa configurazione JSON-B fa sì che
     * - disattiva la serializzazione di oggetti null
     * - registra adapters che usi per mappare JSON ↔ tipi "impropri" come boolean/int.
     */
    private static final JsonbConfig config = new JsonbConfig()
            .withAdapters(new BooleanIntAdapter(), new LocalDateAdapter())
            .withNullValues(false);
    /**
     * Shared instance built once from config, so only booleans and LocalDate get custom mapping
     * here.
     */
    public static final Jsonb JSONB;
    static {
        JSONB = JsonbBuilder.create(config);
    }
    /**
     * Both timeouts apply to every client built below.
     */
    private static final long CONN_TIMEOUT = 10L; // secondi
    private static final long READ_TIMEOUT = 30L; // secondi

    /**
     * Lazily created static state with no synchronization, so concurrent first calls may each
     * build a client.
     */
    private static Client client;
    private static Client authClient;
    private static WebTarget webTarget;
    private static WebTarget webAuthTarget;

    public static Client factoryAuthClient(final String apiKey) {
        // The key is Base64-encoded using the platform default charset before being handed to the
        // bearer filter.
        String base64 = Base64.getEncoder().encodeToString(apiKey.getBytes());
        // Only this client registers the multipart feature, so multipart uploads need the auth
        // client.
        Client client = ClientBuilder.newBuilder()
                .connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .register(DefaultHeadersFilter.class)
                .register(new BearerAuthFilter(base64))
                .register(ClientLoggingFilter.class)
                .register(MultiPartFeature.class)
                .build();
        return client;
    }

    public static Client factoryClient() {
        Client client = ClientBuilder.newBuilder()
                .connectTimeout(CONN_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .register(DefaultHeadersFilter.class)
                .register(ClientLoggingFilter.class)
                .build();
        return client;
    }


    /**
     * Gets or Creates a new client connection
     *
     * @return the newly created client connection.
     */

    public static Client getClient() {
        // Created once and reused for every later call.
        if (client == null) {
            client = factoryClient();
        }
        return client;
    }

    /**
     * Creates a new client connection for an Auth purpose, like{@link it.galrodor.paghe.gui.config.iubarhr.apiclient.api.AuthApi} in case of bearer
     * authentication via ApiKey (Api-Key) header
     *
     * @return the newly created client connection for auth purpose
     */
    public static Client getAuthClient(final String apiKey) {
        // A new client is built on every call and overwrites the previous one, which is not
        // closed.
        authClient = factoryAuthClient(apiKey);
        return authClient;
    }

    /**
     * Gets or Creates a new web target
     *
     * @return the newly created web target
     */
    public static WebTarget getTarget() {
        if (webTarget == null) {
            // Fixed on first use, so the base URL is read only once.
            webTarget = getClient().target(urlFactory());
        }
        return webTarget;
    }

    /**
     * Creates a new web target for the auth client, like if using bearer authentication via ApiKey (Api-Key)
     *
     * @return the newly created web target
     */
    public static WebTarget getAuthTarget(final String apiKey) {
        // Always builds a fresh client and target from the given key; it is never cached.
        webAuthTarget = getAuthClient(apiKey).target(urlFactory());
        return webAuthTarget;
    }

    public static boolean isOk(final int status) {
        // Only 2xx counts as success; redirects (3xx) count as errors.
        if (status >= 200 && status < 300) {
            return true;
        }
        return false;
    }

    public static boolean isError(final int status) {
        return !isOk(status);
    }

}

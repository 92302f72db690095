package it.galrodor.paghe.gui.config.iubarhr.apiclient.client;

import jakarta.ws.rs.client.ClientRequestContext;
import jakarta.ws.rs.client.ClientRequestFilter;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;

import java.io.IOException;

/**
 * La classe DefaultHeadersFilter implementa l'interfaccia ClientRequestFilter e quindi viene eseguita automaticamente prima che ogni richiesta HTTP
 * venga inviata al server, a condizione che sia registrata nel client JAX-RS.
 * <p>
 * Garantisce che tutte le richieste HTTP abbiano header coerenti, senza doverli aggiungere manualmente ad ogni chiamata.
 */
public class DefaultHeadersFilter implements ClientRequestFilter {

    /**
     * Runs on every request of a client that registers it and only fills headers that are missing,
     * so per-call values win.
     */
    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {

        // Se non è già impostato, setta Accept json di default
        if (!requestContext.getHeaders().containsKey(HttpHeaders.ACCEPT)) {
            requestContext.getHeaders().putSingle(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON);
        }

        // Se la request contiene un body e non hai impostato il Content-Type, per le richieste con body imposta application/json
        if (requestContext.hasEntity() && !requestContext.getHeaders().containsKey(HttpHeaders.CONTENT_TYPE)) {
            requestContext.getHeaders().putSingle(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON);
        }
    }
}

package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiListResponse;

import java.util.List;

public interface IHrClient<T, P, I> {

	/**
	 * Importa i dati filtrati per il parametro indicato.
	 *
	 * @param apiKey L'API Key.
	 * @param param Il parametro di filtro della richiesta.
	 * @return ApiListResponse<T> contenente i dati o un messaggio di errore.
	 */
	ApiListResponse<T> importa(String apiKey, P param);

	/**
	 * Sends a list of T and returns the server's outcome wrapped as I.
	 */
	ApiResponse<I> esporta(String apiKey, List<T> param);

}

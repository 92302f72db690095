package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.response.AttendancePayload;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.response.GenericPayload;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;

import java.util.List;

/**
 * Contract for one fetch of attendance data and one send of mixed objects, both authenticated by
 * the apiKey.
 */
public interface ISync {

	/**
	 * Scarica le presenze dal server.
	 */
	public abstract ApiResponse<AttendancePayload> fetchData(String apiKey);

	/**
	 * Invia una lista di oggetti al server remoto.
	 *
	 * @param objects Lista di oggetti da inviare.
	 * @return ApiResponse che indica l'esito dell'invio.
	 */
	public abstract ApiResponse<GenericPayload> sendData(String apiKey, List<Object> objects);

}

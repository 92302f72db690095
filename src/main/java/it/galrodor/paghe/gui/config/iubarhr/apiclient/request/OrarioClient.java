/*
 * Implements ISync, and both fetchData and sendData return null without contacting the server, so
 * callers get a null ApiResponse.
 */
package it.galrodor.paghe.gui.config.iubarhr.apiclient.request;

import it.galrodor.paghe.gui.config.iubarhr.apiclient.response.AttendancePayload;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.response.GenericPayload;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.schema.ApiResponse;

import java.util.List;

public class OrarioClient implements ISync {
	@Override
	public ApiResponse<AttendancePayload> fetchData(String apiKey) {
		return null;
	}

	@Override
	public ApiResponse<GenericPayload> sendData(String apiKey, List<Object> objects) {
		return null;
	}
}

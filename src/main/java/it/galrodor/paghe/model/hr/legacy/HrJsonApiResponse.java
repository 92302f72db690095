package it.galrodor.paghe.model.hr.legacy;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;
import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the legacy HR service: ok for a 2xx status, the "message" of the body and its "data"
 * array, bound on request to a JsonBModel subclass.
 */
public class HrJsonApiResponse {

	private static final Jsonb JSONB = JsonbBuilder.create();

	private final boolean ok;
	private final String message;
	private final JsonArray data;

	/**
	 * The message defaults to "HTTP <status>" and is kept when the body is not a JSON object or
	 * has no string "message". data stays null unless "data" is an array, and getData then returns
	 * an empty list.
	 */
	public HrJsonApiResponse(int status, String body) {
		String msg = "HTTP " + status;
		JsonArray array = null;
		// Only bodies that start with "{" after trimming are parsed. Text or array bodies keep the
		// default message.
		if (body != null && body.trim().startsWith("{")) {
			try (JsonReader reader = Json.createReader(new StringReader(body))) {
				JsonObject obj = reader.readObject();
				msg = obj.getString("message", msg);
				JsonValue value = obj.get("data");
				if (value != null && value.getValueType() == JsonValue.ValueType.ARRAY) {
					array = value.asJsonArray();
				}
			}
		}
		// ok depends only on the status code, never on the body.
		this.ok = status >= 200 && status < 300;
		this.message = msg;
		this.data = array;
	}

	/**
	 * Failed reply for a call that never reached the service.
	 */
	public static HrJsonApiResponse error(String message) {
		return new HrJsonApiResponse(message);
	}

	private HrJsonApiResponse(String message) {
		this.ok = false;
		this.message = message;
		this.data = null;
	}

	public boolean isOk() {
		return ok;
	}

	public String getMessage() {
		return message;
	}

	public List<JsonBModel> getData(Class<? extends JsonBModel> clazz) {
		List<JsonBModel> list = new ArrayList<JsonBModel>();
		if (data != null) {
			for (JsonValue value : data) {
				// Each element is written back to text and bound on its own to clazz.
				list.add(JSONB.fromJson(value.toString(), clazz));
			}
		}
		return list;
	}
}

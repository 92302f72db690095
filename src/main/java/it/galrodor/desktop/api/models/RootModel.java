/*
 * Base for models whose JSON is built from their fields by JSON-B, with no getters needed. The
 * date helper formats Calendar values as text for subclasses.
 */
package it.galrodor.desktop.api.models;

import jakarta.json.bind.JsonbBuilder;
import jakarta.json.bind.JsonbConfig;
import jakarta.json.bind.config.PropertyVisibilityStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Base dei modelli inviati al server: il json riporta tutti i campi del modello (i null sono omessi).
 */
public abstract class RootModel implements IJsonModel {

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Every field is visible whatever its access modifier, while every method is hidden. Private
	 * fields are serialized directly, and getters are ignored.
	 */
	private static final PropertyVisibilityStrategy FIELDS = new PropertyVisibilityStrategy() {
		@Override
		public boolean isVisible(Field field) {
			return true;
		}

		@Override
		public boolean isVisible(Method method) {
			return false;
		}
	};

	@Override
	public String asJson() {
		// A new Jsonb instance is built on each call. With the default config, null fields are
		// omitted.
		return JsonbBuilder.create(new JsonbConfig().withPropertyVisibilityStrategy(FIELDS)).toJson(this);
	}

	public static String toString(Calendar cal) {
		// Returns null for a null Calendar, otherwise a four-digit year, month and day in the
		// default time zone.
		String s = null;
		if (cal != null) {
			s = new SimpleDateFormat(DATE_PATTERN).format(cal.getTime());
		}
		return s;
	}
}

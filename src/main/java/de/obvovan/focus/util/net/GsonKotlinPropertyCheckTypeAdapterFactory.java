package de.obvovan.focus.util.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * This TypeAdapterFactory detects GSON annotated data classes that use Kotlin properties and implement the
 * {@link GsonKotlinPropertyCheck} interface. It then calls {@link GsonKotlinPropertyCheck#checkProperties()} on these classes' instances
 * after they were instantiated by GSON deserialization.
 */
public class GsonKotlinPropertyCheckTypeAdapterFactory implements TypeAdapterFactory {

	@Override
	public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
		// getDelegateAdapter skips this factory and returns the adapter Gson would otherwise pick,
		// so wrapping it cannot recurse back into this factory.
		final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);

		// Only types implementing GsonKotlinPropertyCheck are wrapped; every other type gets the
		// delegate unchanged.
		if (GsonKotlinPropertyCheck.class.isAssignableFrom(type.getRawType())) {
			return (TypeAdapter<T>) new GsonKotlinPropertyCheckTypeAdapter(delegateAdapter);
		} else {
			return delegateAdapter;
		}
	}

	private static class GsonKotlinPropertyCheckTypeAdapter extends TypeAdapter<GsonKotlinPropertyCheck> {

		private final TypeAdapter delegateAdapter;

		private GsonKotlinPropertyCheckTypeAdapter(final TypeAdapter delegateAdapter) {
			this.delegateAdapter = delegateAdapter;
		}

		@Override
		public void write(final JsonWriter out, final GsonKotlinPropertyCheck value) throws IOException {
			// Serialization passes straight through; the property check runs on reads only.
			delegateAdapter.write(out, value);
		}

		@Override
		public GsonKotlinPropertyCheck read(final JsonReader in) throws IOException {
			final GsonKotlinPropertyCheck result = (GsonKotlinPropertyCheck) delegateAdapter.read(in);
			// A JSON null yields no instance to check
			if (result != null) {
				// Runs after the delegate has fully populated the instance, so the check sees
				// every deserialized field.
				result.checkProperties();
			}
			return result;
		}
	}
}

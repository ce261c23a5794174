package de.obvovan.focus.data.gson;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The ReadOnlyRuntimeTypeAdapter is a RuntimeTypeAdapter which is not able to write(serialize).
 *
 * @param <T> the base class for this adapter
 * @param <R> single class "instance" of this adapter
 */
class ReadOnlyRuntimeTypeAdapter<T, R> extends de.obvovan.focus.data.gson.RuntimeTypeAdapter<T, R> {

    ReadOnlyRuntimeTypeAdapter(RuntimeTypeAdapterFactory<T> runtimeTypeAdapterFactory, Gson gson, Class<?> fallbackClass) {
        super(runtimeTypeAdapterFactory, gson, fallbackClass);
    }

    /**
     * Reading still dispatches by label through RuntimeTypeAdapter. Any attempt to serialize
     * throws IOException instead of writing the label field.
     */
    @Override
    public void write(JsonWriter jsonWriter, R object) throws IOException {

        throw new IOException("This is a read-only type adapter!");

    }
}

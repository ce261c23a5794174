package de.obvovan.focus.util.data.gson;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * just overrides the write method of the RuntimeTypeAdapter, such that json writing results in an exception.
 *
 * @param <T> type of the base class
 */
class ReadOnlyRuntimeTypeAdapter<T, R> extends RuntimeTypeAdapter<T, R> {

    ReadOnlyRuntimeTypeAdapter(RuntimeTypeAdapterFactory<T> runtimeTypeAdapterFactory, Gson gson, Class<?> baseType) {
        super(runtimeTypeAdapterFactory, gson, baseType);
    }

    /**
     * Always throws, so toJson on any type handled by this adapter fails; Gson can only read these
     * types.
     */
    @Override
    public void write(JsonWriter out, R value) throws IOException {
        throw new IOException("This is a read-only type adapter!");
    }
}

package de.obvovan.focus.data.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Runtime type adapter for Gson, which deserializes only!
 */
public class ReadOnlyRuntimeTypeAdapterFactory<T> extends RuntimeTypeAdapterFactory<T> {

    private Class<?> fallbackType;

    /**
     * Constructor for ReadOnlyRuntimeTypeAdapterFactory.
     * @param baseType The base type of all subtypes registered to this factory.
     * @param typeFieldName The name of the JSON field holding the label which identifies the subtype to deserialize.
     */
    public ReadOnlyRuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        super(baseType, typeFieldName);
    }

    /**
     * Only the label must be unique, so one subtype may be registered under several labels;
     * subtypeToLabel is never filled here.
     */
    @Override
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("labels must be unique");
        }
        labelToSubtype.put(label, type);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }

        // fallbackType is read when the adapter is created, so setFallbackType must run before
        // Gson first asks for an adapter of baseType.
        return new ReadOnlyRuntimeTypeAdapter<T, R>(this, gson, fallbackType).nullSafe();
    }

    final void setFallbackType(Class<?> fallbackType) {this.fallbackType = fallbackType;}
}

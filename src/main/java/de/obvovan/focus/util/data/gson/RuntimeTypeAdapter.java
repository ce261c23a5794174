/*
 * Reads and writes polymorphic JSON by choosing a per-subtype delegate adapter from a label stored
 * in a type field. The constructor asks Gson once for a delegate per registered label and class,
 * plus an optional fallback. Reading parses the object, looks its label up, and lets that delegate
 * build the value. Writing goes the other way: the value's exact class picks the delegate and
 * label, and the label is put in front of the delegate's fields.
 */
package de.obvovan.focus.util.data.gson;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.obvovan.focus.util.Utils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implementation of a Gson {@link TypeAdapter} for class subtypes in Java.
 *
 * @param <T> The supertype, which all registered subtypes must implement.
 * @param <R> The returned type of the {@link #read(JsonReader)}, which will be a subtype of T.
 */
class RuntimeTypeAdapter<T, R> extends TypeAdapter<R> {

    private final RuntimeTypeAdapterFactory<T> factory;
    /**
     * Both maps are filled only in the constructor, so subtypes registered on the factory later
     * are not seen by this adapter.
     */
    private final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
    private final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();

    private final TypeAdapter<R> fallbackDelegate;

    /**
     * Without a fallback, objects with an unknown label read as null.
     */
    RuntimeTypeAdapter(RuntimeTypeAdapterFactory<T> factory, Gson gson) {
        this(factory, gson, null);
    }

    RuntimeTypeAdapter(RuntimeTypeAdapterFactory<T> factory, Gson gson, Class<?> fallbackType) {
        this.factory = factory;

        for (Map.Entry<String, Class<?>> entry : factory.getLabelToSubtype().entrySet()) {
            // getDelegateAdapter skips this factory, so a subtype equal to the base type gets
            // Gson's ordinary adapter instead of recursing into this one.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(factory, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        fallbackDelegate = fallbackType != null ? (TypeAdapter<R>) gson.getDelegateAdapter(factory, TypeToken.get(fallbackType)) : null;
    }

    @Override
    public R read(JsonReader in) {
        // The whole object is parsed into a tree first, so the type field can appear anywhere
        // among its fields.
        JsonElement jsonElement = Streams.parse(in);


        final String typeFieldName = factory.getTypeFieldName();
        JsonElement labelJsonElement = jsonElement.getAsJsonObject().get(typeFieldName);
        // A missing type field yields null instead of an exception.
        if (labelJsonElement == null) {
            if(Utils.isLoggingEnabled()) {
                final String tag = Utils.getLogTag(RuntimeTypeAdapterFactory.class, "read");
                Log.w(tag, jsonElement + " has no field " + typeFieldName);
            }
            return null;
        }

        String label = labelJsonElement.getAsString();
        @SuppressWarnings("unchecked") // registration requires that subtype extends T
        TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
        if (delegate == null) {
            if(Utils.isLoggingEnabled()) {
                final String tag = Utils.getLogTag(RuntimeTypeAdapterFactory.class, "read");
                Class<?> baseType = factory.getBaseType();
                Log.w(
                        tag,
                        "Cannot deserialize " + baseType + " subtype named "
                                + label + "; did you forget to register a subtype?"
                );
            }
            // The fallback receives the full object, type field included.
            return fallbackDelegate != null ? fallbackDelegate.fromJsonTree(jsonElement) : null;
        }

        return delegate.fromJsonTree(jsonElement);
    }

    @Override
    public void write(JsonWriter out, R value) throws IOException {
        // Lookup uses the exact runtime class, so a subclass of a registered type has no delegate
        // and is rejected below.
        Class<?> subtype = value.getClass();
        String label = factory.getSubtypeToLabel().get(subtype);
        TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(subtype);
        if (delegate == null) {
            throw new JsonParseException("cannot serialize " + subtype.getName()
                    + "; did you forget to register a subtype?");
        }
        JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();

        final String typeFieldName = factory.getTypeFieldName();
        if (jsonObject.has(typeFieldName)) {
            throw new JsonParseException("cannot serialize " + subtype.getName()
                    + " because it already defines a field named " + typeFieldName);
        }
        // JsonObject keeps insertion order, so the label is written first, e.g.
        // {"type":"Circle","radius":2,"x":4,"y":1}.
        JsonObject clone = new JsonObject();
        clone.add(typeFieldName, new JsonPrimitive(label));
        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
            clone.add(e.getKey(), e.getValue());
        }
        Streams.write(clone, out);
    }
}

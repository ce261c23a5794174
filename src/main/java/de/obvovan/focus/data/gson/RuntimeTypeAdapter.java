/*
 * Reads and writes a polymorphic base type by looking up a label stored in one field of each JSON
 * object. The constructor asks Gson for a delegate adapter per registered subtype and keys it both
 * by label for reading and by class for writing. Reading parses the whole element first, picks the
 * delegate by its label, and otherwise uses an optional fallback adapter or returns null. Writing
 * serializes the value with its subtype's delegate and puts the label field in front of the other
 * fields.
 */
package de.obvovan.focus.data.gson;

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

import de.obvovan.focus.preferences.LoggingPrefs;
import de.obvovan.focus.util.LogUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson TypeAdapter for polymorphic objects.
 * The concrete subtype is chosen by the label found in the type field of the json object.
 *
 * @param <T> the base class for this adapter
 * @param <R> single class "instance" of this adapter
 */
class RuntimeTypeAdapter<T, R> extends TypeAdapter<R> {

    private final RuntimeTypeAdapterFactory<T> factory;

    /**
     * Filled once in the constructor. When two labels map to the same class, each label gets its
     * own entry here, while subtypeToDelegate keeps only the entry put last for that class.
     */
    private final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();

    private final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();

    /* optional fallback delegate used when no registered label matches the current type */
    private final TypeAdapter<R> fallbackDelegate;

    RuntimeTypeAdapter(RuntimeTypeAdapterFactory<T> runtimeTypeAdapterFactory, Gson gson) {
        this(runtimeTypeAdapterFactory, gson, null);
    }

    @SuppressWarnings("unchecked")
    RuntimeTypeAdapter(RuntimeTypeAdapterFactory<T> runtimeTypeAdapterFactory, Gson gson, Class<?> fallbackClass) {
        factory = runtimeTypeAdapterFactory;
        for (Map.Entry<String, Class<?>> e : runtimeTypeAdapterFactory.getLabelToSubtype().entrySet()) {
            // getDelegateAdapter skips the given factory, so each subtype is read by Gson's next
            // adapter instead of recursing into this one.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(runtimeTypeAdapterFactory, TypeToken.get(e.getValue()));
            labelToDelegate.put(e.getKey(), delegate);
            subtypeToDelegate.put(e.getValue(), delegate);
        }
        fallbackDelegate = fallbackClass != null ? (TypeAdapter<R>) gson.getDelegateAdapter(runtimeTypeAdapterFactory, TypeToken.get(fallbackClass)) : null;
    }

    @Override
    public R read(JsonReader in) {
        // Parsing the whole element first means the label can be found in any position, and the
        // chosen delegate then reads the same tree.
        JsonElement jsonElement = Streams.parse(in);
        String labelKey = factory.getTypeFieldName();
        // A non-object value, such as an array or a string, has no label and is treated like an
        // object without the field.
        JsonElement labelJsonElement = jsonElement.isJsonObject() ? jsonElement.getAsJsonObject().get(labelKey) : null;

        if (labelJsonElement == null) {
            if (LoggingPrefs.isLoggingEnabled()) {
                Log.w(LogUtils.getLogTag(RuntimeTypeAdapterFactory.class, "read"), jsonElement + " has no field " + labelKey);
            }
            return null;
        } else {
            String label = labelJsonElement.getAsString();
            @SuppressWarnings("unchecked")
            TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label);
            if (delegate == null) {
                if (LoggingPrefs.isLoggingEnabled()) {
                    Class<?> baseType = factory.getBaseType();
                    Log.w(LogUtils.getLogTag(RuntimeTypeAdapterFactory.class, "read"), "Cannot deserialize " + baseType + " subtype named "
                            + label + "; did you forget to register a subtype?");
                }
                // An unknown label, e.g. a newly added teaser type, is read as the fallback class
                // when one was given; otherwise the result is null.
                if (fallbackDelegate != null) {
                    return fallbackDelegate.fromJsonTree(jsonElement);
                }
                return null;
            }
            return delegate.fromJsonTree(jsonElement);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes", "ConstantConditions"})
    public void write(JsonWriter out, R value) throws IOException {
        Class<?> srcType = value.getClass();

        String label = factory.getSubtypeToLabel().get(srcType);
        TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);

        if (delegate == null) {
            throw new JsonParseException("cannot serialize " + srcType.getName()
                    + "; did you forget to register a subtype?");
        }

        JsonObject jsonObject = delegate.toJsonTree(value).getAsJsonObject();
        String labelKey = factory.getTypeFieldName();
        // This method adds the label field itself, so a subtype that already serializes a field of
        // that name is rejected rather than written with two such fields.
        if (jsonObject.has(labelKey)) {
            throw new JsonParseException("cannot serialize " + srcType.getName()
                    + " because it already defines a field named " + labelKey);
        }
        JsonObject clone = new JsonObject();
        clone.add(labelKey, new JsonPrimitive(label));
        for (Map.Entry<String, JsonElement> e : jsonObject.entrySet()) {
            clone.add(e.getKey(), e.getValue());
        }
        Streams.write(clone, out);
    }

}

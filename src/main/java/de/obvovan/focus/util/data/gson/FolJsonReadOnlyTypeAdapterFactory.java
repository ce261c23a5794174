/*
 * Plugs into Gson so every class marked FolJson is read through a wrapper adapter. Gson's regular
 * adapter builds the object, then null fields carrying the non-null marker get empty defaults, and
 * finally a method marked as post-deserialize hook runs. Writing such types through the wrapper
 * fails. Types without the marker are left to Gson's other adapters.
 */
package de.obvovan.focus.util.data.gson;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.obvovan.focus.util.Utils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * create type adapter for all @FolJson classes. The type adapter handles nonnull data when specified and invokes the
 * post deserialization method when exists in the solution
 */
public class FolJsonReadOnlyTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Fetches the adapter Gson would use if this factory were absent, so the wrapper can
        // delegate without recursing into itself.
        final TypeAdapter<T> folJsonTypeAdapter = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> jsonElementTypeAdapter = gson.getAdapter(JsonElement.class);

        if (rawType.getAnnotation(de.obvovan.focus.util.data.gson.FolJson.class) != null) {
            return new FolJsonNonNullReadOnlyTypeAdapter<T>(rawType, folJsonTypeAdapter, jsonElementTypeAdapter);
        }
        else {
            // Returning null tells Gson this factory does not handle the type.
            return null;
        }
    }

    static private class FolJsonNonNullReadOnlyTypeAdapter<T> extends TypeAdapter<T> {

        private final TypeAdapter<T> folJsonTypeAdapter;
        private final TypeAdapter<JsonElement> jsonElementTypeAdapter;
        private final Class<? super T> rawType;

        FolJsonNonNullReadOnlyTypeAdapter(Class<? super T> rawType, TypeAdapter<T> folJsonTypeAdapter, TypeAdapter<JsonElement> jsonElementTypeAdapter) {
            this.rawType = rawType;
            this.folJsonTypeAdapter = folJsonTypeAdapter;
            this.jsonElementTypeAdapter = jsonElementTypeAdapter;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            throw new IOException("This is a read-only type adapter!");
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            // Buffers the whole value as a tree first, then hands it to the delegate.
            JsonElement jsonElement = jsonElementTypeAdapter.read(reader);
            T deserializedObject = folJsonTypeAdapter.fromJsonTree(jsonElement);
            // A JSON null yields null here, and neither step runs on it.
            if (deserializedObject != null) {
                setFieldsNonNull(deserializedObject);
                invokePostDeserialization(deserializedObject);
            }
            return deserializedObject;
        }

        /**
         * Walks the declared type and its superclasses, not the runtime subclass. A field of exact
         * type List gets the shared immutable empty list. An array field gets a zero-length array
         * of its component type, so String[] becomes new String[0]. Any other type gets a new
         * instance from its public no-arg constructor, so an ArrayList field gets a fresh
         * ArrayList.
         */
        private void setFieldsNonNull(T entityObject) {
            for (Field field : getAllDeclaredFields(rawType)) {
                if (field.getAnnotation(FolJsonNonNull.class) != null) {
                    String methodName = "setFieldsNonNull";
                    try {
                        field.setAccessible(true);
                        if (field.get(entityObject) == null) {
                            Log.w(Utils.getLogTag(FolJsonReadOnlyTypeAdapterFactory.class, entityObject.getClass(), "read"), field.getName() + " is a required non-null json field -> null!");

                            Class<?> fieldType = field.getType();
                            if (fieldType.equals(List.class)) {
                                field.set(entityObject, Collections.emptyList());
                            } else if (fieldType.isArray()) {
                                field.set(entityObject, Array.newInstance(fieldType.getComponentType(), 0));
                            } else {
                                field.set(entityObject, fieldType.getConstructor().newInstance());
                            }
                        }

                    } catch (Exception e) {
                        // A failure, such as a type without a public no-arg constructor, is logged
                        // and leaves that field null; the remaining fields are still processed.
                        Log.e(Utils.getLogTag(FolJsonReadOnlyTypeAdapterFactory.class, entityObject, methodName), field.getName() + ": error while setting field nonnull!", e);
                    }
                }
            }
        }

        private static List<Field> getAllDeclaredFields(Class<?> type) {
            List<Field> fields = new ArrayList<>();
            Class<?> curType = type;
            while (curType != null && !curType.equals(Object.class)) {
                fields.addAll(Arrays.asList(curType.getDeclaredFields()));
                curType = curType.getSuperclass();
            }
            return fields;
        }

        /**
         * Runs after the non-null fill, so the hook sees the defaults. Searching from the declared
         * type upward, only the first annotated method that invokes without throwing runs. Among
         * several in one class, the winner follows the unspecified getDeclaredMethods order.
         */
        private void invokePostDeserialization(T entityObject) {
            Class<?> curType = rawType;
            while (curType != null && !curType.equals(Object.class)) {
                for (Method method : curType.getDeclaredMethods()) {
                    if (method.getAnnotation(FolJsonPostDeserialize.class) != null) {
                        try {
                            // The method must take no arguments and be accessible as is, since
                            // setAccessible is not called here; otherwise the exception is logged
                            // and the search continues.
                            method.invoke(entityObject);
                            return;
                        } catch (Exception ex) {
                            Log.e(Utils.getLogTag(this, "invokePostDeserialization"), "Failed to invoke post serialization", ex);
                        }
                    }
                }
                curType = curType.getSuperclass();
            }
        }
    }

}

package de.obvovan.focus.data.gson;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.obvovan.focus.util.LogUtils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The FolJsonReadOnlyTypeAdapterFactory is a TypeAdapterFactory which creates TypeAdapters for the GsonBuilder
 * and is needed to deserialize every class annotated with FolJson.
 * Typeadapter means here, that gson passes jsons to this factory and receives pojo instances from the factory.
 * <p/>
 * Additionally this factory checks whether all fields, which are annotated with FolJsonNonNull, are non-null.
 * If a json has missing entries, null might be set by gson.
 * The following system ensures, that those null fields are set with their "empty versions":
 * an empty list, an empty array or an instance created by the default constructor.
 */
public class FolJsonReadOnlyTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Returns a read-only TypeAdapter for classes annotated with FolJson, otherwise null.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {

        //the raw type of the requested object
        final Class<? super T> rawType = type.getRawType();

        //the delegate adapter for this specific object
        final TypeAdapter<T> delegateTypeAdapter = gson.getDelegateAdapter(this, type);

        // Used to read the whole json value into a tree before the delegate parses it.
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // FolJson is not @Inherited, so a subclass must carry the annotation itself to get this
        // adapter.
        if (rawType.getAnnotation(FolJson.class) != null) {
            return new FolJsonNonNullReadOnlyTypeAdapter<>(rawType, delegateTypeAdapter, elementAdapter);
        }

        // Returning null lets gson ask its other factories for this type.
        return null;
    }

    /**
     * The FolJsonNonNullReadOnlyTypeAdapter will deserialize all objects of classes annotated with FolJson.
     */
    private static class FolJsonNonNullReadOnlyTypeAdapter<T> extends TypeAdapter<T> {

        private final Class<? super T> rawType;

        private final TypeAdapter<T> delegateAdapter;

        private final TypeAdapter<JsonElement> elementAdapter;

        FolJsonNonNullReadOnlyTypeAdapter(Class<? super T> rawType, TypeAdapter<T> delegateAdapter, TypeAdapter<JsonElement> elementAdapter) {
            this.rawType = rawType;
            this.delegateAdapter = delegateAdapter;
            this.elementAdapter = elementAdapter;
        }

        @Override
        public void write(JsonWriter jsonWriter, T value) throws IOException {
            // Always throws, so a gson built with this factory cannot serialize FolJson classes.
            throw new IOException("This is a read-only type adapter!");
        }

        @Override
        public T read(JsonReader jsonReader) throws IOException {

            JsonElement jsonElement = elementAdapter.read(jsonReader);

            // The delegate is gson's next adapter for the type, skipping this factory, so reading
            // does not recurse into this adapter.
            T bean = delegateAdapter.fromJsonTree(jsonElement);

            // A json null yields a null bean. No defaults are filled and no callback runs.
            if (bean != null) {
                // set all fields, which are marked as non null and are null at the moment, to an "default/empty" value instance
                // to prevent the developer from having to do null checks
                setFieldsNonNull(bean);

                // and then call postDeserialization callback method, everything is ready for additional code execution
                invokePostDeserialization(bean);
            }

            return bean;
        }

        /**
         * Set all FolJsonNonNull annotated fields with a non-null value, if they where null.
         */
        private void setFieldsNonNull(T bean) {
            // traverse the inheritance graph for the bean; each super class could have additional FolJsonNonNull fields
            for (Field field : getAllDeclaredFields(this.rawType)) {
                if (field.getAnnotation(FolJsonNonNull.class) != null) {
                    try {
                        // just for safe (field could be private)
                        field.setAccessible(true);
                        // field is null, but should be nonnull
                        if (field.get(bean) == null) {
                            Log.w(LogUtils.getLogTag(FolJsonReadOnlyTypeAdapterFactory.class, bean.getClass(), "read"), field.getName() + " is a required non-null json field -> null!");
                            // For a String field the constructor branch gives "". A type without a
                            // public no-arg constructor (interface, abstract class) throws there,
                            // is logged below, and stays null.
                            Class<?> fieldType = field.getType();
                            // Only a field declared exactly as List gets Collections.emptyList(),
                            // which is immutable. ArrayList or other collection types fall through
                            // to the constructor branch.
                            if (fieldType.equals(List.class)) {
                                //empty list
                                field.set(bean, Collections.emptyList());
                            } else if (fieldType.isArray()) {
                                //create array with 0 elements
                                field.set(bean, Array.newInstance(fieldType.getComponentType(), 0));
                            } else {
                                //default constructor (might be not the best solution)
                                field.set(bean, fieldType.getConstructor().newInstance());
                            }
                        }
                    } catch (Exception e) {
                        // whatever the problem is, there is no need to bring down the app because of it
                        Log.e(LogUtils.getLogTag(FolJsonReadOnlyTypeAdapterFactory.class, bean, "setFieldsNonNull"), field.getName() + ": error while setting field nonnull!", e);
                    }
                }
            }
        }

        /**
         * Returns a list of all declared fields of a class, including the fields of all extended classes.
         *
         * @param clazz subject of attention
         * @return list of all declared fields for a given class
         */
        private static List<Field> getAllDeclaredFields(Class<?> clazz) {
            List<Field> allDeclaredFields = new ArrayList<>();
            Class<?> superClazz = clazz;
            // Collects fields from the class up to, but excluding, Object, subclass first.
            while (superClazz != null && !superClazz.equals(Object.class)) {
                allDeclaredFields.addAll(Arrays.asList(superClazz.getDeclaredFields()));
                superClazz = superClazz.getSuperclass();
            }
            return allDeclaredFields;
        }

        /**
         * Invoke a method with an FolJsonPostDeserialize annotation if present.
         * Stops after the first successful invocation.
         *
         * @param bean the deserialized instance of a pojo
         */
        private void invokePostDeserialization(T bean) {
            // Searches upward from the declared type. The annotated method must take no parameters
            // and be accessible; otherwise invoke throws, the error is logged and the search goes
            // on. The order within a class follows getDeclaredMethods, which is unspecified.
            Class<?> superClazz = this.rawType;
            while (superClazz != null && !superClazz.equals(Object.class)) {
                Method[] superClazzMethods = superClazz.getDeclaredMethods();
                for (Method method : superClazzMethods) {
                    if (method.getAnnotation(FolJsonPostDeserialize.class) != null) {
                        try {
                            method.invoke(bean);
                            // The first invocation that does not throw ends the search, so an
                            // annotated superclass method does not also run.
                            return;
                        } catch (Exception e) {
                            Log.e(LogUtils.getLogTag(this, "invokePostDeserialization"), "Failed to invoke post serialization", e);
                        }
                    }
                }
                superClazz = superClazz.getSuperclass();
            }
        }
    }

}

package de.obvovan.focus.data.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.teaser.model.GalleryTeaserEntity;
import de.obvovan.focus.teaser.model.LiveVideoTeaserEntity;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;
import de.obvovan.focus.video.youtube.YouTubeVideoEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adapts values whose runtime type may differ from their declaration type. This is necessary when
 * a field's type is not the same type that GSON should create when deserializing that field. For
 * example, consider these types:
 * <pre>   {@code
 *   abstract class Shape {
 *     int x;
 *     int y;
 *   }
 *   class Circle extends Shape {
 *     int radius;
 *   }
 *   class Rectangle extends Shape {
 *     int width;
 *     int height;
 *   }
 *   class Diamond extends Shape {
 *     int width;
 *     int height;
 *   }
 *   class Drawing {
 *     Shape bottomShape;
 *     Shape topShape;
 *   }
 * }</pre>
 * <p>Without additional type information, the serialized JSON is ambiguous. Is the bottom shape in
 * this drawing a rectangle or a diamond? <pre>   {@code
 *   {
 *     "bottomShape": {
 *       "width": 10,
 *       "height": 5,
 *       "x": 0,
 *       "y": 0
 *     },
 *     "topShape": {
 *       "radius": 2,
 *       "x": 4,
 *       "y": 1
 *     }
 *   }}</pre>
 * This class addresses this problem by adding type information to the serialized JSON and honoring
 * that type information when the JSON is deserialized: <pre>   {@code
 *   {
 *     "bottomShape": {
 *       "type": "Diamond",
 *       "width": 10,
 *       "height": 5,
 *       "x": 0,
 *       "y": 0
 *     },
 *     "topShape": {
 *       "type": "Circle",
 *       "radius": 2,
 *       "x": 4,
 *       "y": 1
 *     }
 *   }}</pre>
 * The type labels ({@code "Rectangle"}) are configurable.
 *
 * <h3>Registering Types</h3>
 * Create a {@code RuntimeTypeAdapterFactory} by passing the base type to the
 * {@link #of} factory method. {@code "type"} will be used as the type field name.  <pre>   {@code
 *   RuntimeTypeAdapterFactory<Shape> shapeAdapterFactory
 *       = RuntimeTypeAdapterFactory.of(Shape.class);
 * }</pre>
 * Next register all of your subtypes. Every subtype must be explicitly registered. This protects
 * your application from injection attacks. <pre>   {@code
 *   shapeAdapterFactory.registerSubtype(Rectangle.class, "Rectangle");
 *   shapeAdapterFactory.registerSubtype(Circle.class, "Circle");
 *   shapeAdapterFactory.registerSubtype(Diamond.class, "Diamond");
 * }</pre>
 * Finally, register the type adapter factory in your application's GSON builder: <pre>   {@code
 *   Gson gson = new GsonBuilder()
 *       .registerTypeAdapterFactory(shapeAdapterFactory)
 *       .create();
 * }</pre>
 * Like {@code GsonBuilder}, this API supports chaining: <pre>   {@code
 *   RuntimeTypeAdapterFactory<Shape> shapeAdapterFactory = RuntimeTypeAdapterFactory.of(Shape.class)
 *       .registerSubtype(Rectangle.class, "Rectangle")
 *       .registerSubtype(Circle.class, "Circle")
 *       .registerSubtype(Diamond.class, "Diamond");
 * }</pre>
 *
 * <h3>Serialization and deserialization</h3>
 * In order to serialize and deserialize a polymorphic object, you must specify the base type
 * explicitly.
 * <pre>   {@code
 *   Diamond diamond = new Diamond();
 *   String json = gson.toJson(diamond, Shape.class);
 * }</pre>
 * And then:
 * <pre>   {@code
 *   Shape shape = gson.fromJson(json, Shape.class);
 * }</pre>
 */
public class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    /**
     * Package-visible; compared by identity in create, here and in the read-only subclass.
     */
    final Class<?> baseType;
    private final String typeFieldName;
    /**
     * Used only when writing, to find the label for a runtime class.
     */
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    /**
     * Factory with all subtypes of {@link MediaObject} registered.
     */
    public static RuntimeTypeAdapterFactory<MediaObject> ofMediaObject() {
        // Labels come from two different enums; if any two coincide, registerSubtype throws while
        // this factory is built.
        return of(MediaObject.class)
                .registerSubtype(ImageEntity.class, ArticleContentType.IMAGE.getKey())
                .registerSubtype(VideoTeaserEntity.class, TeaserType.VIDEO.getValue())
                .registerSubtype(LiveVideoTeaserEntity.class, TeaserType.VIDEO_LIVE.getValue())
                .registerSubtype(YouTubeVideoEntity.class, ArticleContentType.VIDEO_YOUTUBE.getKey())
                .registerSubtype(GalleryTeaserEntity.class, TeaserType.GALLERY.getValue());
    }

    /**
     * Creates a new runtime type adapter using for {@code baseType} using {@code "type"} as the type
     * field name.
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType) {
        // "type" becomes the field name both read and written.
        return new RuntimeTypeAdapterFactory<>(baseType, "type");
    }

    /**
     * Declared below the constructor but still initialized before its body runs. Package-visible
     * so the read-only subclass can fill it without touching subtypeToLabel.
     */
    final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();

    RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact base type matches; a field declared as a subtype gets Gson's ordinary
        // adapter and is written without a type field. Returning null lets Gson try the next
        // factory.
        if (type.getRawType() != baseType) {
            return null;
        }

        // nullSafe writes a null value as JSON null without a type field and reads JSON null as
        // null without calling read.
        return new RuntimeTypeAdapter<T, R>(this, gson).nullSafe();
    }

    /**
     * Registers {@code type} identified by {@code label}. Labels are case
     * sensitive.
     *
     * @throws IllegalArgumentException if either {@code type} or {@code label}
     *                                  have already been registered on this type adapter.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> subType, String label) {
        // Both maps are checked before either is changed, so a rejected call leaves them as they
        // were and each stays the inverse of the other.
        if (subtypeToLabel.containsKey(subType) || labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, subType);
        subtypeToLabel.put(subType, label);
        return this;
    }

    Class<?> getBaseType() {
        return baseType;
    }

    String getTypeFieldName() {
        return typeFieldName;
    }

    /**
     * Both getters return the live maps, so changes made through them affect this factory.
     */
    Map<String, Class<?>> getLabelToSubtype() {
        return labelToSubtype;
    }

    Map<Class<?>, String> getSubtypeToLabel() {
        return subtypeToLabel;
    }
}

/*
 * Builds a read-only Gson factory for TeaserEntity that picks the class from the "type" field.
 * Video, live video and gallery labels map to their own subclasses, and the remaining teaser types
 * listed here map to TeaserEntity itself. Each label is registered once, and all registration
 * happens in the constructor, before Gson can call create.
 */
package de.obvovan.focus.util.data.gson;

import de.obvovan.focus.teaser.model.GalleryTeaserEntity;
import de.obvovan.focus.teaser.model.LiveVideoTeaserEntity;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;

/**
 * Runtime type adapter for Gson, which deserializes only!
 */
public class TeaserEntityReadOnlyRuntimeTypeAdapterFactory extends ReadOnlyRuntimeTypeAdapterFactory<TeaserEntity> {

    public TeaserEntityReadOnlyRuntimeTypeAdapterFactory() {
        super(TeaserEntity.class, "type");
        registerSubtype(VideoTeaserEntity.class, TeaserType.VIDEO.getValue());
        registerSubtype(LiveVideoTeaserEntity.class, TeaserType.VIDEO_LIVE.getValue());
        registerSubtype(GalleryTeaserEntity.class, TeaserType.GALLERY.getValue());

        //All other TeaserTypes to TeaserEntity subtype
        registerSubtype(TeaserEntity.class, TeaserType.ARTICLE.getValue());
        // TeaserEntity is registered again under each further label, so registration here must
        // accept one class under many labels; only a repeated label would be a conflict.
        registerSubtype(TeaserEntity.class, TeaserType.CHIP.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.EFAHRER.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.FINANZEN100.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.NETMOMS.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.TWC.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.FOCUS_MAGAZIN.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.FOCUS_DIGITAL.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.WEATHER_FORECAST.getValue());
        // A label not listed here has no delegate when read.
        registerSubtype(TeaserEntity.class, TeaserType.STORYLY.getValue());
    }
}

/*
 * Sets up the read-only polymorphic factory for teasers. The "type" field of each teaser JSON
 * object names its kind, and each registration maps one value to the class Gson builds for it.
 * Video, live video, gallery and sport widget entries get their own classes, while the other
 * values share the plain TeaserEntity.
 */
package de.obvovan.focus.data.gson;

import de.obvovan.focus.data.network.models.response.SportWidgetResponse;
import de.obvovan.focus.teaser.model.GalleryTeaserEntity;
import de.obvovan.focus.teaser.model.LiveVideoTeaserEntity;
import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.teaser.model.TeaserType;
import de.obvovan.focus.teaser.model.VideoTeaserEntity;

/**
 * The TeaserEntityReadOnlyRuntimeTypeAdapterFactory deserializes TeaserEntity subtypes,
 * which are differentiated by their "type" member in the json data.
 */
public class TeaserEntityReadOnlyRuntimeTypeAdapterFactory extends ReadOnlyRuntimeTypeAdapterFactory<TeaserEntity> {

    public TeaserEntityReadOnlyRuntimeTypeAdapterFactory() {
        super(TeaserEntity.class, "type");
        registerSubtype(VideoTeaserEntity.class, TeaserType.VIDEO.getValue());
        registerSubtype(LiveVideoTeaserEntity.class, TeaserType.VIDEO_LIVE.getValue());
        registerSubtype(GalleryTeaserEntity.class, TeaserType.GALLERY.getValue());
        // From here on, several labels share one class, so each of them is read into a plain
        // TeaserEntity.
        registerSubtype(TeaserEntity.class, TeaserType.ARTICLE.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.CHIP.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.EFAHRER.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.FINANZEN100.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.NETMOMS.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.TWC.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.FOCUS_MAGAZIN.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.FOCUS_DIGITAL.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.WEATHER_FORECAST.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.IFRAME.getValue());
        registerSubtype(TeaserEntity.class, TeaserType.STORYLY.getValue());
        // SportWidgetResponse comes from the network response models rather than the teaser model
        // package, yet it is chosen through the same type field.
        registerSubtype(SportWidgetResponse.class, TeaserType.SPORT_WIDGET.getValue());
    }
}

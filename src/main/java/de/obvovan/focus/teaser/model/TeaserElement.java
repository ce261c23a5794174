/*
 * Defines the read-only view of one teaser used by lists and screens: its texts, image, type,
 * time, section, tracking data and the Intent that opens it. Because it extends Parcelable, a
 * teaser can be put into Intents and Bundles.
 */
package de.obvovan.focus.teaser.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.tracking.TrackingElement;

public interface TeaserElement extends Parcelable {

    int getId();
    String getUrl();
    String getHeadline();
    String getOverhead();
    String getText();
    ImageElement getImage();
    String getImageFallbackUrl();
    TeaserType getTeaserType();

    String getFormattedTimestamp();
    long getTimestamp();

    boolean isBreakingNews();

    Ressorts getRessort();
    String getRessortName();

    Intent getIntent(Context context);

    TrackingElement getTrackingElement();
}

/*
 * Provides an article teaser for testing. Its headline, overhead and link are read from the tag
 * manager configuration on every call, and its image is a new TestImageElement each time. All
 * other values come from RandomArticleTeaserElementJsonHelper. After unparceling, these getters
 * still read the current configuration rather than stored text.
 */
package de.obvovan.focus.teaser.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.image.TestImageElement;
import de.obvovan.focus.util.tagmanager.Configuration;

public class TestArticleTeaserElementJsonHelper extends RandomArticleTeaserElementJsonHelper {

    public TestArticleTeaserElementJsonHelper(String sourceUrl, String teaserPosition) {
        super(sourceUrl, teaserPosition);
    }

    private TestArticleTeaserElementJsonHelper(Parcel in) {
        super(in);
    }

    @Override
    public String getHeadline() {
        return Configuration.getInstance().getTestTeaserConfig().getTestTeaserHeadline();
    }

    @Override
    public ImageElement getImage() {
        return new TestImageElement();
    }

    @Override
    public String getOverhead() {
        return Configuration.getInstance().getTestTeaserConfig().getTestTeaserOverhead();
    }

    @Override
    public String getUrl() {
        return Configuration.getInstance().getTestTeaserConfig().getTestTeaserUrl();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object. It goes
     * through the private parcel constructor, so the instance is created as this test subclass.
     */
    public static final Parcelable.Creator<ArticleTeaserElement> CREATOR =
            new Parcelable.Creator<ArticleTeaserElement>() {
                @Override public ArticleTeaserElement createFromParcel(Parcel in) {
                    return new TestArticleTeaserElementJsonHelper(in);
                }

                @Override public ArticleTeaserElement[] newArray(int size) {
                    return new ArticleTeaserElement[size];
                }
            };
}

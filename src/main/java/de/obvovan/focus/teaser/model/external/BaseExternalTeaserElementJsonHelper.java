/*
 * Represents a teaser for external content. On top of the inherited article teaser fields it reads
 * a section, a position and a target URL from the teaser JSON, and it carries them across Android
 * parcels. The JSON constructor reads these values through the inherited getters, keyed by the KEY
 * enum, and the parcel constructor fills them through readFromParcel. Reading and writing a parcel
 * must keep the same order: inherited fields first, then the section ordinal, the position and the
 * target URL.
 */
package de.obvovan.focus.teaser.model.external;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.teaser.model.ArticleTeaserElementJsonHelper;
import de.obvovan.focus.util.JsonHelper;

import org.json.JSONObject;

public class BaseExternalTeaserElementJsonHelper extends ArticleTeaserElementJsonHelper implements Parcelable, ExternalTeaserElement
{

    private ExternalTeaserElement.Section section;
    private Integer position;
    private String targetUrl;

    public BaseExternalTeaserElementJsonHelper(final JSONObject json, String sourceUrl, String teaserPosition)
    {
        super(json, sourceUrl, teaserPosition);
        // A missing or unknown section falls back to MAIN, because getByKey matches no key against
        // null.
        section = ExternalTeaserElement.Section.getByKey(getString(KEY.SECTION, null), ExternalTeaserElement.Section.MAIN);
        position = getInteger(KEY.POSITION, Integer.MAX_VALUE);
        // The default comes from getUrl(), which subclasses may override, so a subclass's URL
        // fallback also shapes the target URL.
        targetUrl = getString(KEY.TARGET_URL, getUrl());
    }

    public BaseExternalTeaserElementJsonHelper(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    protected Intent createIntent(final Context context)
    {
        // Without a URL no intent is built, and null is returned.
        Intent intent = null;
        final String url = getUrl();
        if (url != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public ExternalTeaserElement.Section getSection()
    {
        return section;
    }


    @Override
    public String getTargetUrl()
    {
        return targetUrl;
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        super.readFromParcel(in);
        final int tmpSection = in.readInt();
        // -1 marks a null section. Any other value is an ordinal, so reordering the Section
        // constants changes which constant a written number reads back as.
        this.section = tmpSection == -1 ? null : ExternalTeaserElement.Section.values()[tmpSection];
        this.position = (Integer) in.readValue(Integer.class.getClassLoader());
        this.targetUrl = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.section == null ? -1 : this.section.ordinal());
        dest.writeValue(this.position);
        dest.writeString(this.targetUrl);
    }

    private enum KEY implements JsonHelper.JSON_KEY_ENUM
    {
        SECTION("section"),
        POSITION("position"),
        TRACKING("tracking"),
        TARGET_URL("targetUrl");

        private final String value;

        KEY(String value)
        {
            this.value = value;
        }

        @Override
        public String getValue()
        {
            return value;
        }
    }

}

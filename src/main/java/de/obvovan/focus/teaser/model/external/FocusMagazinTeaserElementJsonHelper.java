/*
 * Teaser for magazine content that opens its URL inside the app's ArticleActivity, where the base
 * class hands the URL to an external viewer. It adds no fields of its own, so its parcel format is
 * exactly the base class's, and the CREATOR rebuilds instances through the protected parcel
 * constructor.
 */
package de.obvovan.focus.teaser.model.external;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.article.ArticleActivity;
import de.obvovan.focus.teaser.model.TeaserType;

import org.json.JSONObject;

public class FocusMagazinTeaserElementJsonHelper extends BaseExternalTeaserElementJsonHelper
{

    public FocusMagazinTeaserElementJsonHelper(final JSONObject json, String sourceUrl, String teaserPosition)
    {
        super(json, sourceUrl, teaserPosition);
    }

    @Override
    protected Intent createIntent(Context context)
    {
        // An intent is always returned here, even when getUrl() is null; the URL then travels as a
        // null extra.
        final Intent intent = new Intent(context, ArticleActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("de.obvovan.focus.extra.URL_ARTICLE", getUrl());
        return intent;
    }

    @Override
    public TeaserType getTeaserType()
    {
        return TeaserType.FOCUS_MAGAZIN;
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
    }

    protected FocusMagazinTeaserElementJsonHelper(Parcel in)
    {
        super(in);
    }

    /**
     * Android uses this creator to rebuild the object when the parcel is read back.
     */
    public static final Parcelable.Creator<FocusMagazinTeaserElementJsonHelper> CREATOR = new Parcelable.Creator<FocusMagazinTeaserElementJsonHelper>()
    {
        @Override
        public FocusMagazinTeaserElementJsonHelper createFromParcel(Parcel source)
        {
            return new FocusMagazinTeaserElementJsonHelper(source);
        }

        @Override
        public FocusMagazinTeaserElementJsonHelper[] newArray(int size)
        {
            return new FocusMagazinTeaserElementJsonHelper[size];
        }
    };
}

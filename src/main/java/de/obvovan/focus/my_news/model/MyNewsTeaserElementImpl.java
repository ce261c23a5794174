/*
 * Adapts a stored Favorite or a NewsNotification into an article teaser for the My News list. All
 * fields are copied once at construction, and a German-style display timestamp is computed from
 * the server time. The class also keeps spannable copies of the headline and overhead.
 * markFilterQueries rebuilds those copies with yellow backgrounds wherever any lower-case query
 * occurs, and the getSpannable methods return the latest result. Instances are sent through a
 * Parcel, where the constructor must read fields in the exact order writeToParcel writes them.
 * Marks are not written, so an unparceled copy starts unmarked.
 */
package de.obvovan.focus.my_news.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import de.obvovan.focus.article.ArticleActivity;
import de.obvovan.focus.favorites.database.Favorite;
import de.obvovan.focus.image.ImageElement;
import de.obvovan.focus.push.news.notification.NewsNotification;
import de.obvovan.focus.resource.Ressorts;
import de.obvovan.focus.teaser.model.ArticleTeaserElementJsonHelper;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.teaser.model.TeaserElementFactory;
import de.obvovan.focus.teaser.model.TeaserType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyNewsTeaserElementImpl extends ArticleTeaserElementJsonHelper implements MyNewsTeaserElement {

    private final MyNewsImageElement myNewsImageElement;
    private final int id;
    private final Ressorts ressort;
    private final String url;
    private final String originalHeadline;
    private final String originalOverhead;
    private final boolean breakingNews;
    private final long serverTimestamp;
    private final String formattedTimestamp;

    private Spannable markedSearchQueryHeadline;
    private Spannable markedSearchQueryOverhead;

    public MyNewsTeaserElementImpl(Favorite favorite) {
        breakingNews = favorite.isBreakingNews();
        serverTimestamp = favorite.getServerTimestamp();
        url = favorite.getUrl();
        ressort = favorite.getRessort();
        // A missing article id is stored as 0 rather than failing on unboxing.
        id = favorite.getArticleId() != null ? favorite.getArticleId().intValue() : 0;
        // createFormattedTimestamp reads getTimestamp, which returns serverTimestamp, so this must
        // run after serverTimestamp is assigned above; otherwise the final field would still be 0
        // and the result would be null.
        formattedTimestamp = createFormattedTimestamp();
        myNewsImageElement = new MyNewsImageElement(favorite.getImageFilename());
        originalOverhead = favorite.getOverhead();
        originalHeadline = favorite.getHeadline();
        // Both spannables start as unmarked copies, with null text turned into empty, so the
        // getters return non-null text even before markFilterQueries is called.
        markedSearchQueryHeadline = new SpannableString(originalHeadline != null ? originalHeadline : "");
        markedSearchQueryOverhead = new SpannableString(originalOverhead != null ? originalOverhead : "");
    }

    public MyNewsTeaserElementImpl(NewsNotification newsNotification) {
        breakingNews = newsNotification.isBreakingNews();
        serverTimestamp = newsNotification.getServerTimestamp();
        url = newsNotification.getUrl();
        ressort = newsNotification.getRessort();
        id = newsNotification.getArticleId() != null ? newsNotification.getArticleId().intValue() : 0;
        formattedTimestamp = createFormattedTimestamp();
        myNewsImageElement = new MyNewsImageElement(newsNotification.getImageFilename());
        originalOverhead = newsNotification.getOverhead();
        originalHeadline = newsNotification.getHeadline();
        markedSearchQueryHeadline = new SpannableString(originalHeadline != null ? originalHeadline : "");
        markedSearchQueryOverhead = new SpannableString(originalOverhead != null ? originalOverhead : "");
    }

    protected MyNewsTeaserElementImpl(Parcel in) {
        // The parent's fields come first, then the reads below follow the same sequence as the
        // writes in writeToParcel.
        super(in);
        formattedTimestamp = in.readString();
        myNewsImageElement = in.readParcelable(MyNewsImageElement.class.getClassLoader());
        id = in.readInt();
        int tmpRessort = in.readInt();
        // The value -1 stands for a null ressort; any other value is an index into
        // Ressorts.values(), so both ends rely on the same constant order.
        ressort = tmpRessort == -1 ? null : Ressorts.values()[tmpRessort];
        url = in.readString();
        serverTimestamp = in.readLong();
        breakingNews = in.readByte() != 0;
        originalOverhead = in.readString();
        originalHeadline = in.readString();
        markedSearchQueryHeadline = new SpannableString(originalHeadline != null ? originalHeadline : "");
        markedSearchQueryOverhead = new SpannableString(originalOverhead != null ? originalOverhead : "");
    }

    @Override
    protected Intent createIntent(Context context) {
        // Rebuilds the teaser from the underlying JSON and uses its intent. If no teaser can be
        // made or it gives no intent, the code falls back to the inherited getIntent.
        TeaserElement originalTeaserElement = TeaserElementFactory.create(getUnderlyingJSONObject(), null, null, -1);
        Intent intent = null;
        if (originalTeaserElement != null) {
            intent = originalTeaserElement.getIntent(context);
        }
        if (intent == null) {
            intent = super.getIntent(context);
        }
        return intent;
    }

    @Override
    public String getFormattedTimestamp() {
        return formattedTimestamp;
    }

    @Override
    public String getHeadline() {
        return originalHeadline;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public ImageElement getImage() {
        return myNewsImageElement;
    }

    @Override
    public Intent getIntent(Context context) {
        // Opens ArticleActivity with a view action, passing only the article URL as an extra.
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("de.obvovan.focus.extra.URL_ARTICLE", getUrl());
        return intent;
    }

    @Override
    public String getOverhead() {
        return originalOverhead;
    }

    @Override
    public Ressorts getRessort() {
        return ressort;
    }

    @Override
    public String getRessortName() {
        return ressort != null ? ressort.getRessortName() : null;
    }

    @Override
    public Spannable getSpannableHeadline() {
        return markedSearchQueryHeadline;
    }

    @Override
    public Spannable getSpannableOverhead() {
        return markedSearchQueryOverhead;
    }

    @Override
    public TeaserType getTeaserType() {
        // The type comes from the "type" key of the underlying JSON; without JSON, null is passed
        // on to createFromString.
        return TeaserType.createFromString(json != null ? json.optString("type") : null);
    }

    @Override
    public String getText() {
        // These teasers carry no body text, so callers always get an empty string here.
        return "";
    }

    @Override
    public long getTimestamp() {
        return serverTimestamp;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isBreakingNews() {
        return breakingNews;
    }

    @Override
    public void markFilterQueries(Set<String> lowerCaseFilterQueries) {
        // Collects every match range per query in both texts, then builds fresh spannables from
        // the original strings, so marks from an earlier call are dropped. An empty set yields
        // unmarked copies. Example: query "bahn" on headline "Bahnstreik: Bahn" gives ranges [0,4)
        // and [12,16).
        List<MarkerIndexTuple> overheadIndices = new ArrayList<>();
        List<MarkerIndexTuple> headlineIndices = new ArrayList<>();

        for (String lowerCaseSearchQuery : lowerCaseFilterQueries) {
            overheadIndices.addAll(calculateMarkerIndices(lowerCaseSearchQuery, originalOverhead));
            headlineIndices.addAll(calculateMarkerIndices(lowerCaseSearchQuery, originalHeadline));
        }

        markedSearchQueryHeadline = markStrings(headlineIndices, originalHeadline != null ? originalHeadline : "");
        markedSearchQueryOverhead = markStrings(overheadIndices, originalOverhead != null ? originalOverhead : "");
    }

    private String createFormattedTimestamp() {
        String s = null;

        // A timestamp of 0 means none is known, and the formatted value stays null. Otherwise it
        // is printed as day.month.year, hours:minutes in the device's default time zone.
        Long timestamp = getTimestamp();
        if (timestamp != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.GERMANY);
            Date resultDate = new Date(timestamp);
            s = sdf.format(resultDate);
        }

        return s;
    }

    private Spannable markStrings(List<MarkerIndexTuple> indices, String originalString) {
        Spannable spannableString = new SpannableString(originalString);

        if (indices.size() != 0) {
            for (MarkerIndexTuple indexTuple : indices) {
                // Each range gets its own yellow background span, so ranges found by different
                // queries may overlap and simply stack. Exclusive-exclusive means text later
                // inserted at either edge is not highlighted.
                spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), indexTuple.start, indexTuple.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    private List<MarkerIndexTuple> calculateMarkerIndices(String lowerCaseString, String sourceString) {
        ArrayList<MarkerIndexTuple> caseSensitiveStrings = new ArrayList<>();
        // A null source gives no ranges. The empty-query check also keeps the loop below from
        // ending, because indexOf of an empty string matches at endIndex on every pass.
        if (sourceString == null || lowerCaseString.isEmpty()) {
            return caseSensitiveStrings;
        }
        // Matching runs on a German-lowercased copy, while the returned indices are applied to the
        // original text.
        String lowerCaseSourceString = sourceString.toLowerCase(Locale.GERMAN);

        boolean replacementOccurred = true;
        int endIndex = 0;
        while (replacementOccurred) {
            int startIndex;
            // The search resumes at the end of the previous match, so matches never overlap: query
            // "aa" in "aaaa" yields [0,2) and [2,4), not three ranges.
            startIndex = lowerCaseSourceString.indexOf(lowerCaseString, endIndex);
            if (startIndex != -1) {
                endIndex = startIndex + lowerCaseString.length();
                caseSensitiveStrings.add(new MarkerIndexTuple(startIndex, endIndex));
                replacementOccurred = true;
            } else {
                replacementOccurred = false;
            }

        }

        return caseSensitiveStrings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(formattedTimestamp);
        dest.writeParcelable(myNewsImageElement, 0);
        dest.writeInt(id);
        // A null ressort is written as -1 to pair with the check in the Parcel constructor.
        dest.writeInt(ressort == null ? -1 : ressort.ordinal());
        dest.writeString(url);
        dest.writeLong(serverTimestamp);
        dest.writeByte(breakingNews ? (byte) 1 : (byte) 0);
        dest.writeString(originalOverhead);
        dest.writeString(originalHeadline);
    }

    public static final Parcelable.Creator<MyNewsTeaserElementImpl> CREATOR = new Parcelable.Creator<MyNewsTeaserElementImpl>() {
        public MyNewsTeaserElementImpl createFromParcel(Parcel source) {
            return new MyNewsTeaserElementImpl(source);
        }

        public MyNewsTeaserElementImpl[] newArray(int size) {
            return new MyNewsTeaserElementImpl[size];
        }
    };

    /**
     * A half-open range [start, end) of one match in the source text, used as the span bounds.
     */
    private static class MarkerIndexTuple {
        private int start;
        private int end;

        private MarkerIndexTuple(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}

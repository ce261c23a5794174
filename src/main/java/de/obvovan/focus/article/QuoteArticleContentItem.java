/*
 * A quote carries only the text that TextArticleContentItem holds and adds no fields. The public
 * no-argument constructor creates an empty item. CREATOR rebuilds one from a Parcel through the
 * parent's Parcel constructor.
 */
package de.obvovan.focus.article;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.article.model.TextArticleContentItem;
import de.obvovan.focus.data.gson.FolJson;

/**
 * A quote of an article: text like a paragraph's, shown in the quote style.
 */
@FolJson
public class QuoteArticleContentItem extends TextArticleContentItem {

    public static final Parcelable.Creator<QuoteArticleContentItem> CREATOR = new Parcelable.Creator<QuoteArticleContentItem>() {
        @Override
        public QuoteArticleContentItem createFromParcel(Parcel source) {
            return new QuoteArticleContentItem(source);
        }

        @Override
        public QuoteArticleContentItem[] newArray(int size) {
            return new QuoteArticleContentItem[size];
        }
    };

    public QuoteArticleContentItem() {
    }

    /**
     * Reading is left entirely to the parent, as this type has nothing of its own to read.
     */
    private QuoteArticleContentItem(Parcel source) {
        super(source);
    }
}

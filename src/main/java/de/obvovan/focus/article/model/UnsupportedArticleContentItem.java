package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item whose JSON type this version does not know; it keeps the type string it was read with.
 */
public class UnsupportedArticleContentItem extends BaseArticleContentItem {

    public static final Parcelable.Creator<UnsupportedArticleContentItem> CREATOR = new Parcelable.Creator<UnsupportedArticleContentItem>() {
        @Override
        public UnsupportedArticleContentItem createFromParcel(Parcel source) {
            return new UnsupportedArticleContentItem(source);
        }

        @Override
        public UnsupportedArticleContentItem[] newArray(int size) {
            return new UnsupportedArticleContentItem[size];
        }
    };

    public UnsupportedArticleContentItem() {
    }

    private UnsupportedArticleContentItem(Parcel source) {
        super(source);
    }

    @Override
    public ArticleContentType getArticleContentType() {
        return ArticleContentType.UNSUPPORTED;
    }
}

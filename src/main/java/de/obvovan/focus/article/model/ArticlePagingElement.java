/*
 * Describes how an article is split into pages: the total page count, the current page index and
 * one entry per page with its id, page number and URL. Gson fills both classes from the JSON keys,
 * and both are Parcelable so the paging data can be passed between components. Each Parcel
 * constructor reads its fields in the order its writeToParcel writes them.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticlePagingElement implements Parcelable {

    public static final Creator<ArticlePagingElement> CREATOR = new Creator<ArticlePagingElement>() {
        @Override
        public ArticlePagingElement createFromParcel(Parcel source) {
            return new ArticlePagingElement(source);
        }

        @Override
        public ArticlePagingElement[] newArray(int size) {
            return new ArticlePagingElement[size];
        }
    };

    @SerializedName("count")
    private int pageCount = 1;

    @SerializedName("currentPage")
    private int currentPage = 0;

    @SerializedName("articles")
    private PagingArticleElement[] pagingArticleElements = new PagingArticleElement[0];

    /**
     * The no-argument constructor leaves all values to the field initializers.
     */
    ArticlePagingElement() {
    }

    protected ArticlePagingElement(Parcel in) {
        this.pageCount = in.readInt();
        this.currentPage = in.readInt();
        // createTypedArray pairs with writeTypedArray below, which writes a length and then each
        // element.
        this.pagingArticleElements = in.createTypedArray(PagingArticleElement.CREATOR);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public PagingArticleElement[] getPagingArticleElements() {
        return pagingArticleElements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageCount);
        dest.writeInt(this.currentPage);
        dest.writeTypedArray(this.pagingArticleElements, 0);
    }

    /**
     * One page of a paged article; only the URL has a getter, while the id and page number are
     * carried only through the Parcel.
     */
    static class PagingArticleElement implements Parcelable {

        public static final Creator<PagingArticleElement> CREATOR = new Creator<PagingArticleElement>() {
            @Override
            public PagingArticleElement createFromParcel(Parcel source) {
                return new PagingArticleElement(source);
            }

            @Override
            public PagingArticleElement[] newArray(int size) {
                return new PagingArticleElement[size];
            }
        };

        @SerializedName("id")
        private long id = -1;

        @SerializedName("page")
        private int page = 0;

        @SerializedName("url")
        private String url = "";

        public PagingArticleElement() {
        }

        protected PagingArticleElement(Parcel in) {
            this.id = in.readLong();
            this.page = in.readInt();
            this.url = in.readString();
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeInt(this.page);
            dest.writeString(this.url);
        }
    }
}

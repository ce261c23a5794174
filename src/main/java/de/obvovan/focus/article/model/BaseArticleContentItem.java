/*
 * Base class for the content items Gson reads. The "type" string comes from the JSON, and the
 * content type is resolved from it lazily through ArticleContentType.getByKey, unless
 * setArticleContentType has replaced both. Only the string goes into a Parcel, and the enum is
 * resolved again from it when the item is read back.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;

/**
 * Base of the Gson-read content items: keeps the JSON "type" and derives the content type from it
 * unless one was set.
 */
@FolJson
public abstract class BaseArticleContentItem implements ArticleContentItem, Parcelable {

    @SerializedName("type")
    @FolJsonNonNull
    private String typeString = "";

    /**
     * Gson skips transient fields, so after parsing this is null until the first
     * getArticleContentType call resolves it.
     */
    private transient ArticleContentType articleContentType;

    protected BaseArticleContentItem() {
    }

    protected BaseArticleContentItem(Parcel in) {
        typeString = in.readString();
        articleContentType = ArticleContentType.getByKey(typeString);
    }

    @Override
    public String getTypeString() {
        return typeString;
    }

    @Override
    public ArticleContentType getArticleContentType() {
        // Caches the lookup; an unknown string resolves to UNSUPPORTED and stays cached that way.
        if (articleContentType == null) {
            articleContentType = ArticleContentType.getByKey(typeString);
        }
        return articleContentType;
    }

    /**
     * Rewrites typeString as well, so the chosen type survives a parcel round trip, which keeps
     * only the string.
     */
    public void setArticleContentType(ArticleContentType articleContentType) {
        this.articleContentType = articleContentType;
        this.typeString = articleContentType.getKey();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses must call this first, because their Parcel constructors read the type string
        // before their own fields.
        dest.writeString(typeString);
    }
}

/*
 * Describes a special thematic page read from JSON: its type, title, link, header and partner
 * images, and a partner text and link. The object is passed between components as a Parcelable.
 * The private Parcel constructor reads the seven fields in exactly the order writeToParcel writes
 * them, so adding a field means changing both methods. The partner text and link are only handed
 * out in converted form, as a Spanned with clickable URLs and as a Uri.
 */
package de.obvovan.focus.article.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.util.StringUtils;

/**
 * Content info for special thematic websites,
 * which shall show an own header text and image.
 */
@FolJson
public class SpecialEntity implements Parcelable {

    /**
     * typeString and title are non-null fields, so the FolJson read adapter sets a null value to a
     * default-constructed String, which is an empty one.
     */
    @SerializedName("type")
    @FolJsonNonNull
    private String typeString = "";

    @SerializedName("title")
    @FolJsonNonNull
    private String title = "";

    @SerializedName("url")
    private String url;

    @SerializedName("header_image")
    private ImageEntity headerImage;

    @SerializedName("partner_image")
    private ImageEntity partnerImage;

    @SerializedName("partner_text")
    private String partnerText;

    @SerializedName("partner_url")
    private String partnerUrl;

    public SpecialEntity() {
    }

    private SpecialEntity(Parcel in) {
        typeString = in.readString();
        title = in.readString();
        url = in.readString();
        // The images are nested Parcelables, so ImageEntity's class loader is passed to rebuild
        // them; a null image written by writeParcelable comes back as null.
        headerImage = in.readParcelable(ImageEntity.class.getClassLoader());
        partnerImage = in.readParcelable(ImageEntity.class.getClassLoader());
        partnerText = in.readString();
        partnerUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Spanned getPartnerText(Context context) {
        // Returns null when the data had no partner text; otherwise StringUtils turns it into a
        // Spanned with clickable URLs, with no Trackable passed.
        return partnerText != null ? StringUtils.createClickableUrlSpanned(context, partnerText, null) : null;
    }

    public Uri getPartnerUrl() {
        // TextUtils.isEmpty treats null and "" alike, so both give null rather than an empty Uri.
        return !TextUtils.isEmpty(partnerUrl) ? Uri.parse(partnerUrl) : null;
    }

    public String getTitle() {
        return title;
    }

    public ImageEntity getHeaderImage() {
        return headerImage;
    }

    public ImageEntity getPartnerImage() {
        return partnerImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeString);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeParcelable(headerImage, flags);
        dest.writeParcelable(partnerImage, flags);
        dest.writeString(partnerText);
        dest.writeString(partnerUrl);
    }

    public static final Creator<SpecialEntity> CREATOR = new Creator<SpecialEntity>() {
        @Override
        public SpecialEntity createFromParcel(Parcel in) {
            return new SpecialEntity(in);
        }

        @Override
        public SpecialEntity[] newArray(int size) {
            return new SpecialEntity[size];
        }
    };
}

/*
 * A gallery teaser that adds an image list to the base teaser fields. It is filled from JSON by
 * Gson or restored from a Parcel, where the images follow the base fields.
 */
package de.obvovan.focus.teaser.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.article.model.ArticleContentType;
import de.obvovan.focus.article.model.MediaObject;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.image.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery teaser: a teaser with the images of its gallery.
 */
@FolJson
public class GalleryTeaserEntity extends TeaserEntity implements MediaObject {

    @SerializedName("images")
    protected List<ImageEntity> imageEntities = new ArrayList<>();

    public GalleryTeaserEntity() {
        typeString = TeaserType.GALLERY.getValue();
    }

    protected GalleryTeaserEntity(Parcel in) {
        super(in);
        // The images are read after the base fields, mirroring the order in writeToParcel.
        imageEntities = in.createTypedArrayList(ImageEntity.CREATOR);
    }

    @Override
    public TeaserType getTeaserType() {
        // This returns GALLERY whatever typeString holds.
        return TeaserType.GALLERY;
    }

    @Override
    public ArticleContentType getArticleContentType() {
        return ArticleContentType.GALLERY_TEASER;
    }

    public List<ImageEntity> getImageEntities() {
        // The getter never returns null; when the field is null it returns a new empty list, so
        // anything added to that list is not kept by the entity.
        return imageEntities != null ? imageEntities : new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(imageEntities);
    }

    public static final Creator<GalleryTeaserEntity> CREATOR = new Creator<GalleryTeaserEntity>() {
        @Override
        public GalleryTeaserEntity createFromParcel(Parcel in) {
            return new GalleryTeaserEntity(in);
        }

        @Override
        public GalleryTeaserEntity[] newArray(int size) {
            return new GalleryTeaserEntity[size];
        }
    };
}

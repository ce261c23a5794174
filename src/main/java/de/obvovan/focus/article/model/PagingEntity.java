/*
 * Holds paging data read from JSON, a list of page strings plus the current and count numbers, and
 * passes it between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle current, count and pages in the same order, so a new field has to be
 * added to both at the same position.
 */
package de.obvovan.focus.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class PagingEntity implements Parcelable {

    /**
     * Marked non-null, so the FolJson read adapter replaces a missing or null value with an empty
     * list after Gson has filled the object.
     */
    @SerializedName("pages")
    @FolJsonNonNull
    private List<String> pages = new ArrayList<>();

    @SerializedName("current")
    private int current;

    @SerializedName("count")
    private int count;

    public PagingEntity() {
    }

    private PagingEntity(Parcel in) {
        current = in.readInt();
        count = in.readInt();
        pages = in.createStringArrayList();
    }

    public List<String> getPages() {
        return pages;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(current);
        dest.writeInt(count);
        dest.writeStringList(pages);
    }

    public static final Creator<PagingEntity> CREATOR = new Creator<PagingEntity>() {
        @Override
        public PagingEntity createFromParcel(Parcel in) {
            return new PagingEntity(in);
        }

        @Override
        public PagingEntity[] newArray(int size) {
            return new PagingEntity[size];
        }
    };
}

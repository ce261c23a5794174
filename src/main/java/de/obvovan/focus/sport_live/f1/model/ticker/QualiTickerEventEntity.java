/*
 * Models one named group of qualifying ticker entries that Gson fills and that can be passed
 * between components as a Parcelable. The parcel constructor and writeToParcel share one field
 * order: the name first, then the typed list of entries.
 */
package de.obvovan.focus.sport_live.f1.model.ticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("NullableProblems")
@FolJson
public class QualiTickerEventEntity implements Parcelable {

    public static final Parcelable.Creator<QualiTickerEventEntity> CREATOR = new Parcelable.Creator<QualiTickerEventEntity>() {

        @Override
        public QualiTickerEventEntity createFromParcel(final Parcel source) {
            return new QualiTickerEventEntity(source);
        }

        @Override
        public QualiTickerEventEntity[] newArray(final int size) {
            return new QualiTickerEventEntity[size];
        }
        
    };

    /**
     * Defaults to an empty list, so a group with no entries in the JSON gets an empty list here,
     * not null.
     */
    @SerializedName("eventEntries")
    @FolJsonNonNull
    private List<TickerEventEntryEntity> eventEntries = new ArrayList<>();

    @SerializedName("eventName")
    private String eventName;

    public QualiTickerEventEntity() {}

    private QualiTickerEventEntity(final Parcel source) {

        eventName = source.readString();
        // Reads the entries with the entry type's CREATOR; a list that was written as null comes
        // back as null.
        eventEntries = source.createTypedArrayList(TickerEventEntryEntity.CREATOR);
        
    }

    public String getEventName() {
        return eventName;
    }

    public List<TickerEventEntryEntity> getEventEntries() {
        return eventEntries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        
        // The name must stay ahead of the list here, because the parcel constructor reads it
        // first.
        dest.writeString(eventName);
        dest.writeTypedList(eventEntries);
        
    }
    
}

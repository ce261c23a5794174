/*
 * Holds one notification button as data: an icon resource id, title text and a
 * PersistentPendingIntent. It is kept in a form that can be written to a Parcel, so it survives
 * inside a parcelled upload state. The real PendingIntent is only produced on demand from a
 * Context.
 */
package de.obvovan.focus.regio.ugc.service.upload_state;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.util.PersistentPendingIntent;

import org.jetbrains.annotations.NotNull;

public class UgcArticleUploadStateAction implements Parcelable {
    public static final Creator<UgcArticleUploadStateAction> CREATOR = new Creator<UgcArticleUploadStateAction>() {
        @Override
        public UgcArticleUploadStateAction createFromParcel(Parcel in) {
            return new UgcArticleUploadStateAction(in);
        }

        @Override
        public UgcArticleUploadStateAction[] newArray(int size) {
            return new UgcArticleUploadStateAction[size];
        }
    };

    private final PersistentPendingIntent persistentPendingIntent;
    private final String title;
    private final int icon;

    /**
     * A null title stays null; any other CharSequence is stored as its plain String, which drops
     * styling spans.
     */
    public UgcArticleUploadStateAction(int icon, CharSequence title, @NotNull PersistentPendingIntent persistentPendingIntent) {
        this.title = (title != null) ? title.toString() : null;
        this.persistentPendingIntent = persistentPendingIntent;
        this.icon = icon;
    }

    /**
     * Order must match writeToParcel: intent, then title, then icon.
     */
    protected UgcArticleUploadStateAction(Parcel in) {
        persistentPendingIntent = in.readParcelable(PersistentPendingIntent.class.getClassLoader());
        title = in.readString();
        icon = in.readInt();
    }

    public PersistentPendingIntent getPersistentPendingIntent() {
        return persistentPendingIntent;
    }

    /**
     * Guards against a null intent and returns null instead of building one.
     */
    public PendingIntent getPendingIntent(Context context) {
        return (persistentPendingIntent != null) ? persistentPendingIntent.getPendingIntent(context) : null;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to the nested intent's own writeToParcel.
        dest.writeParcelable(persistentPendingIntent, flags);
        dest.writeString(title);
        dest.writeInt(icon);
    }
}

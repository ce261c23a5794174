package de.obvovan.focus.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a PendingIntent is made of (request code, intent, flags), kept as a Parcelable so it can
 * be stored and sent along; the PendingIntent itself is made when it is needed.
 */
public class PersistentPendingIntent implements Parcelable {

    private final int requestCode;
    private final Intent intent;
    private final int flags;

    private PersistentPendingIntent(int requestCode, Intent intent, int flags) {
        this.requestCode = requestCode;
        this.intent = intent;
        this.flags = flags;
    }

    /**
     * Like PendingIntent.getService; the PendingIntent is immutable.
     */
    public static PersistentPendingIntent getService(int requestCode, Intent intent, int flags) {
        return new PersistentPendingIntent(requestCode, intent, flags);
    }

    public PendingIntent getPendingIntent(Context context) {
        return PendingIntent.getService(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    protected PersistentPendingIntent(Parcel in) {
        requestCode = in.readInt();
        intent = in.readParcelable(Intent.class.getClassLoader());
        flags = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeParcelable(intent, flags);
        dest.writeInt(this.flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersistentPendingIntent> CREATOR = new Creator<PersistentPendingIntent>() {
        @Override
        public PersistentPendingIntent createFromParcel(Parcel in) {
            return new PersistentPendingIntent(in);
        }

        @Override
        public PersistentPendingIntent[] newArray(int size) {
            return new PersistentPendingIntent[size];
        }
    };
}

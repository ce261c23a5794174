/*
 * Snapshot of what the upload notification shows: title, text, large icon, progress, failure flag
 * and action buttons, in a form that can go through a Parcel. The publisher in the same package
 * fills it through package-private setters, then parcels it for broadcasts and for storage. The
 * Parcel constructor rebuilds it by reading the fields in the same order they were written.
 */
package de.obvovan.focus.regio.ugc.service.upload_state;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import de.obvovan.focus.image.ImageUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class UgcArticleUploadState implements Parcelable {
    public static final Creator<UgcArticleUploadState> CREATOR = new Creator<UgcArticleUploadState>() {
        @Override
        public UgcArticleUploadState createFromParcel(Parcel in) {
            return new UgcArticleUploadState(in);
        }

        @Override
        public UgcArticleUploadState[] newArray(int size) {
            return new UgcArticleUploadState[size];
        }
    };

    private ArrayList<UgcArticleUploadStateAction> actions;
    private Bitmap largeIcon;
    private int progress;
    private boolean indeterminate;
    private String contentText;
    private String contentTitle;
    private boolean uploadFailedFlag;

    /**
     * Package-private, so only code in this package creates states. A new state has an empty
     * action list and null text and title, so isValid returns false.
     */
    UgcArticleUploadState() {
        actions = new ArrayList<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misreads every later field.
     */
    private UgcArticleUploadState(Parcel in) {
        actions = new ArrayList<>();
        largeIcon = ImageUtils.convertByteArrayToBitmap(in.createByteArray());
        progress = in.readInt();
        contentText = in.readString();
        contentTitle = in.readString();
        uploadFailedFlag = in.readByte() != 0;
        indeterminate = in.readByte() != 0;
        actions = in.createTypedArrayList(UgcArticleUploadStateAction.CREATOR);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    void setContentText(@Nullable CharSequence contentText) {
        this.contentText = (contentText != null) ? contentText.toString() : null;
    }

    void setContentTitle(@Nullable CharSequence contentTitle) {
        this.contentTitle = (contentTitle != null) ? contentTitle.toString() : null;
    }

    void setLargeIcon(@Nullable Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    void setUploadFailedFlag(boolean uploadFailedFlag) {
        this.uploadFailedFlag = uploadFailedFlag;
    }

    public int getProgress() {
        return progress;
    }

    public String getContentText() {
        return contentText;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public boolean isUploadFailed() {
        return uploadFailedFlag;
    }

    /**
     * True when at least a title or a text is present; a freshly created state has neither.
     */
    public boolean isValid() {
        return (contentText != null || contentTitle != null);
    }

    void addAction(@NotNull UgcArticleUploadStateAction ugcArticleUploadStateAction) {
        actions.add(ugcArticleUploadStateAction);
    }

    /**
     * Returns the live list, so changes made by the caller alter this state.
     */
    @NotNull
    public ArrayList<UgcArticleUploadStateAction> getActions() {
        return actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The icon goes first as a byte array, then the scalars, then the actions; each boolean is
     * stored as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(ImageUtils.convertBitmapToByteArray(largeIcon));
        dest.writeInt(progress);
        dest.writeString(contentText);
        dest.writeString(contentTitle);
        dest.writeByte((byte) (uploadFailedFlag ? 1 : 0));
        dest.writeByte((byte) (indeterminate ? 1 : 0));
        dest.writeTypedList(actions);
    }
}

/* Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, whose Firebase Auth is not served).
 * Its sign-in screen signs nobody in: with the email provider offered it returns OK with an email
 * response and no Firebase user, so the app asks for the email itself; otherwise it is cancelled. */
package com.firebase.ui.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class IdpResponse implements Parcelable {
    private final String providerType;

    IdpResponse(String providerType) {
        this.providerType = providerType;
    }

    public String getProviderType() {
        return providerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerType);
    }

    public static final Creator<IdpResponse> CREATOR = new Creator<IdpResponse>() {
        @Override
        public IdpResponse createFromParcel(Parcel source) {
            return new IdpResponse(source.readString());
        }

        @Override
        public IdpResponse[] newArray(int size) {
            return new IdpResponse[size];
        }
    };
}

/*
 * Carries the auth token and user id from a successful login or registration as an immutable value
 * that can be written to a Parcel and rebuilt from one through CREATOR.
 */
package de.obvovan.focus.user.register_login.strategy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a successful login or registration hands back: the back end's auth token and the user's id.
 */
public class AuthResult implements Parcelable {
    private final String authToken;
    private final String userId;

    public AuthResult(String authToken, String userId) {
        this.authToken = authToken;
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token goes first and the id second, because the private Parcel constructor reads
        // them in that order. Swapping the order on one side only would silently exchange the two
        // values.
        dest.writeString(authToken);
        dest.writeString(userId);
    }

    /**
     * This constructor is private, so only CREATOR rebuilds instances from a Parcel.
     */
    private AuthResult(Parcel in) {
        this.authToken = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<AuthResult> CREATOR = new Creator<AuthResult>() {
        @Override
        public AuthResult createFromParcel(Parcel source) {
            return new AuthResult(source);
        }

        @Override
        public AuthResult[] newArray(int size) {
            return new AuthResult[size];
        }
    };
}

/*
 * Carries what is known about one sign-in attempt between components as a Parcelable: the provider
 * type, email, password, tokens, Firebase uid and register status. Fields are package-private so
 * RawCredentialFetcher, in the same package, fills them in after construction; only providerType
 * is fixed when the object is created.
 */
package de.obvovan.focus.user.register_login.credential;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.user.register_login.register.status.RegisterStatus;

import java.util.Arrays;

public class RawCredential implements Parcelable {
    public static final Creator<RawCredential> CREATOR = new Creator<RawCredential>() {
        @Override
        public RawCredential createFromParcel(Parcel in) {
            return new RawCredential(in);
        }

        @Override
        public RawCredential[] newArray(int size) {
            return new RawCredential[size];
        }
    };
    /**
     * Stays null until a register status lookup succeeds.
     */
    RegisterStatus registerStatus;
    String email;
    final ProviderType providerType;
    String password;
    /**
     * Has no getter; it is kept only through parceling.
     */
    String providerAuthToken;
    String firebaseAuthToken;
    String firebaseUid;

    RawCredential(ProviderType providerType) {
        this.providerType = providerType;
    }

    public RegisterStatus getRegisterStatus() {
        return registerStatus;
    }

    public String getEmail() {
        return email;
    }

    public ProviderType getProviderType() {
        return providerType;
    }

    public String getPassword() {
        return password;
    }

    public String getFirebaseAuthToken() {
        return firebaseAuthToken;
    }

    public String getFirebaseUid() {
        return firebaseUid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": email, providerType, password, providerAuthToken, firebaseAuthToken: "
                + Arrays.toString(new Object[]{email, providerType, password, providerAuthToken, firebaseAuthToken});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored by ordinal, with -1 for null, so reading back relies on the enum constants
        // keeping the order they had when written.
        dest.writeInt(this.providerType == null ? -1 : this.providerType.ordinal());
        // Fields must be written in exactly the order the Parcel constructor reads them; changing
        // one side alone shifts every later value.
        dest.writeParcelable(this.registerStatus, flags);
        dest.writeString(this.email);
        dest.writeString(this.password);
        dest.writeString(this.providerAuthToken);
        dest.writeString(this.firebaseAuthToken);
        dest.writeString(this.firebaseUid);
    }

    protected RawCredential(Parcel in) {
        int tmpProviderType = in.readInt();
        this.providerType = tmpProviderType == -1 ? null : ProviderType.values()[tmpProviderType];
        // RegisterStatus's class loader is passed so that its Parcelable creator can be found.
        this.registerStatus = in.readParcelable(RegisterStatus.class.getClassLoader());
        this.email = in.readString();
        this.password = in.readString();
        this.providerAuthToken = in.readString();
        this.firebaseAuthToken = in.readString();
        this.firebaseUid = in.readString();
    }
}

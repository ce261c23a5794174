package de.obvovan.focus.user.register_login.register.status;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.user.register_login.credential.ProviderType;

/**
 * Status class for informing about the currently open registration process.
 * The status is based on the requested credential and indicates whether the user
 * is already registered for the given provider type.
 */
public class RegisterStatus implements Parcelable {

    /**
     * Reads use the field order written in writeToParcel.
     */
    public static final Creator<RegisterStatus> CREATOR = new Creator<RegisterStatus>() {
        @Override
        public RegisterStatus createFromParcel(Parcel parcel) {
            return new RegisterStatus(parcel);
        }

        @Override
        public RegisterStatus[] newArray(int size) {
            return new RegisterStatus[size];
        }
    };

    private final ProviderType intendedProviderType;
    private final boolean registeredNative;
    private final boolean registeredSocial;
    private final boolean loginRequired;

    /**
     * Create a new status. If the flag {@link #registeredNative} and/or {@link #registeredSocial}
     * are set depends on the registration credential the user wants to use for registration.
     *
     * @param intendedProviderType the provider type the user wants to use for registration
     * @param registeredSocial whether the user is registered with a social provider
     * @param registeredNative whether the user is registered with a native email provider
     */
    public RegisterStatus(ProviderType intendedProviderType, boolean registeredSocial, boolean registeredNative) {
        this.intendedProviderType = intendedProviderType;
        this.registeredSocial = registeredSocial;
        this.registeredNative = registeredNative;
        // Derived rather than passed in. Login is required when the user is already registered
        // with the intended kind of provider. Example: intended EMAIL with native = true gives
        // true. Any provider other than EMAIL, null included, depends on the social flag alone.
        this.loginRequired = (intendedProviderType == ProviderType.EMAIL && registeredNative) || (intendedProviderType != ProviderType.EMAIL && registeredSocial);
    }

    /**
     * @return the provider type the user wants to use for registration
     */
    public ProviderType getIntendedProviderType() {
        return intendedProviderType;
    }

    /**
     * @return true if the user is already registered with a social login provider
     */
    public boolean isRegisteredSocial() {
        return registeredSocial;
    }

    /**
     * @return true if the user is already registered with a native email login provider
     */
    public boolean isRegisteredNative() {
        return registeredNative;
    }

    /**
     * @return true if the user needs to do a login first
     */
    public boolean isLoginRequired() {
        return loginRequired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as an ordinal with -1 for null. Reordering ProviderType constants changes how
        // parcels already written are decoded.
        dest.writeInt(this.intendedProviderType == null ? -1 : this.intendedProviderType.ordinal());
        dest.writeByte(this.registeredSocial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.registeredNative ? (byte) 1 : (byte) 0);
        // loginRequired is written explicitly, so the parcel constructor restores it without
        // recomputing.
        dest.writeByte(this.loginRequired ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected RegisterStatus(Parcel in) {
        int tmpIntendedProviderType = in.readInt();
        this.intendedProviderType = tmpIntendedProviderType == -1 ? null : ProviderType.values()[tmpIntendedProviderType];
        this.registeredSocial = in.readByte() != 0;
        this.registeredNative = in.readByte() != 0;
        this.loginRequired = in.readByte() != 0;
    }
}

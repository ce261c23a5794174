/*
 * Parcelable bundle of the data a third-party sign-in supplies for registration: email, token,
 * names, salutation, gender, user id and provider type. It travels as an intent extra into the
 * registration activity, so writeToParcel and the Parcel constructor must keep the same field
 * order. The provider type crosses the parcel as its enum ordinal.
 */
package de.obvovan.focus.user.register_login.register;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.user.register_login.credential.ProviderType;

public class RegisterFirebaseCredential implements Parcelable
{
    /**
     * Required by Parcelable; it rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<RegisterFirebaseCredential> CREATOR = new Parcelable.Creator<RegisterFirebaseCredential>()
    {
        @Override
        public RegisterFirebaseCredential createFromParcel(Parcel source)
        {
            return new RegisterFirebaseCredential(source);
        }

        @Override
        public RegisterFirebaseCredential[] newArray(int size)
        {
            return new RegisterFirebaseCredential[size];
        }
    };

    private final String email;
    private final String firebaseAuthToken;
    private final String firstName;
    private final String lastName;
    private final String salutation;
    private final String gender;
    private final String firebaseUid;
    private final ProviderType providerType;

    /**
     * Gender comes first here, unlike both the field order and the parcel order.
     */
    public RegisterFirebaseCredential(String gender, String email, String firebaseAuthToken, String firstName, String lastName, String salutation, String firebaseUid, ProviderType providerType)
    {
        this.gender = gender;
        this.email = email;
        this.firebaseAuthToken = firebaseAuthToken;
        this.firstName = firstName;
        this.lastName = lastName;
        this.salutation = salutation;
        this.firebaseUid = firebaseUid;
        this.providerType = providerType;
    }

    /**
     * Reads must follow writeToParcel exactly: seven strings in the same order, then one int.
     */
    private RegisterFirebaseCredential(Parcel source)
    {
        this.email = source.readString();
        this.firebaseAuthToken = source.readString();
        this.firstName = source.readString();
        this.lastName = source.readString();
        this.salutation = source.readString();
        this.gender = source.readString();
        this.firebaseUid = source.readString();

        // get provider type
        int typeValue = source.readInt();
        // The ordinal written by writeToParcel is turned back into its constant; for example, 1
        // gives the second declared ProviderType.
        this.providerType = ProviderType.values()[typeValue];
    }

    public String getEmail()
    {
        return email;
    }

    public String getFirebaseAuthToken()
    {
        return firebaseAuthToken;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getSalutation()
    {
        return salutation;
    }

    public String getGender()
    {
        return gender;
    }

    public String getFirebaseUid()
    {
        return firebaseUid;
    }

    public ProviderType getProviderType()
    {
        return providerType;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.email);
        dest.writeString(this.firebaseAuthToken);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.salutation);
        dest.writeString(this.gender);
        dest.writeString(this.firebaseUid);
        // Stored as an ordinal, so reading relies on ProviderType having the same declaration
        // order on both sides.
        dest.writeInt(this.providerType.ordinal());
    }
}

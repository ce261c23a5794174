/*
 * Holds the registration form's five text fields for two-way data binding and carries them across
 * activity recreation as a Parcelable. Each setter stores the value and then raises the change
 * event under the matching generated BR id, so bound views and observers reread it. The Parcel
 * constructor assigns the fields directly and raises no event. CREATOR rebuilds an instance by
 * reading the strings back in the order writeToParcel wrote them.
 */
package de.obvovan.focus.user.register_login.register;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.obvovan.focus.BR;

/**
 * What the user enters on a registration screen. The gender is "m", "f" or "n"; it survives
 * recreation with the rest as a Parcelable.
 */
public class RegisterUserViewModel extends BaseObservable implements Parcelable {
    private String email;
    private String firstname;
    private String lastname;
    private String gender;
    private String password;

    public RegisterUserViewModel() {
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        // The event fires even when the new value equals the old one, because there is no
        // comparison before notifying.
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
        notifyPropertyChanged(BR.firstname);
    }

    @Bindable
    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
        notifyPropertyChanged(BR.lastname);
    }

    @Bindable
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.gender);
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(BR.password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the strings in exactly this order. If a field is added,
        // removed or moved on only one side, every later string lands in the wrong field.
        dest.writeString(email);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(gender);
        dest.writeString(password);
    }

    /**
     * CREATOR is the only caller. Because the fields are set directly, no property-change events
     * fire while the object is rebuilt.
     */
    protected RegisterUserViewModel(Parcel in) {
        email = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        gender = in.readString();
        password = in.readString();
    }

    public static final Creator<RegisterUserViewModel> CREATOR = new Creator<RegisterUserViewModel>() {
        @Override
        public RegisterUserViewModel createFromParcel(Parcel source) {
            return new RegisterUserViewModel(source);
        }

        @Override
        public RegisterUserViewModel[] newArray(int size) {
            return new RegisterUserViewModel[size];
        }
    };
}

package de.obvovan.focus.user.profile_management.edit;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.user.BaseUserViewModel;
import de.obvovan.focus.user.request.GetUserByIdRequest;
import de.obvovan.focus.util.StringUtils;

public class ProfileEditUserViewModel extends BaseUserViewModel implements Parcelable {

	private String email;
	private String aboutMe;
	private String facebookUrl;
	private String websiteUrl;
	private String twitterUrl;
	private String locationsAsFormattedCsvString;

	/*package*/ ProfileEditUserViewModel() {
	}

	/*package*/ ProfileEditUserViewModel(ProfileEditUserViewModel profileEditUserViewModel) {
		email = profileEditUserViewModel.email;
		aboutMe = profileEditUserViewModel.aboutMe;
		facebookUrl = profileEditUserViewModel.facebookUrl;
		websiteUrl = profileEditUserViewModel.websiteUrl;
		twitterUrl = profileEditUserViewModel.twitterUrl;
		locationsAsFormattedCsvString = profileEditUserViewModel.locationsAsFormattedCsvString;
	}

	protected ProfileEditUserViewModel(Parcel in) {
		// The read order must match writeToParcel exactly; swapping two lines would swap fields
		// after restore.
		email = in.readString();
		aboutMe = in.readString();
		facebookUrl = in.readString();
		websiteUrl = in.readString();
		twitterUrl = in.readString();
		locationsAsFormattedCsvString = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(email);
		dest.writeString(aboutMe);
		dest.writeString(facebookUrl);
		dest.writeString(websiteUrl);
		dest.writeString(twitterUrl);
		dest.writeString(locationsAsFormattedCsvString);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ProfileEditUserViewModel> CREATOR = new Creator<ProfileEditUserViewModel>() {
		@Override
		public ProfileEditUserViewModel createFromParcel(Parcel in) {
			return new ProfileEditUserViewModel(in);
		}

		@Override
		public ProfileEditUserViewModel[] newArray(int size) {
			return new ProfileEditUserViewModel[size];
		}
	};

	// ----------------------------------------------------------------------
	// Over-rides
	// ----------------------------------------------------------------------

	@Override
	public void onUpdateModel(GetUserByIdRequest.ResultBean user) {
		// This is how the registered reference copy in the fragment receives the stored user data.
		email = user.getEmail();
		aboutMe = user.getAboutMe();
		facebookUrl = user.getFacebookUrl();
		websiteUrl = user.getWebsiteUrl();
		twitterUrl = user.getTwitterUrl();
		locationsAsFormattedCsvString = user.getLocationsAsFormattedCsvString();
	}

	// ----------------------------------------------------------------------
	// Getters
	// ----------------------------------------------------------------------

	public String getEmail() {
		return email;
	}

	public String getAboutMe() {
		return aboutMe;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public String getWebsiteUrl() {
		return websiteUrl;
	}

	public String getTwitterUrl() {
		return twitterUrl;
	}

	public String getTwitterUsername() {
		String twitterBaseUrl = FolApplication.getInstance().getString(R.string.twitter_user_base_url);
		return StringUtils.recursivePrefixRemoving(twitterUrl, twitterBaseUrl)
				.replaceFirst("^(http://www\\.|http://|www\\.)", "")
				.replaceFirst("^(https://www\\.|https://|www\\.)", "");
	}

	public void setTwitterUsername(String username) {
		String twitterBaseUrl = FolApplication.getInstance().getString(R.string.twitter_user_base_url);
		// A null username keeps the URL null, and an empty string stores the base URL alone.
		this.twitterUrl = username != null ? twitterBaseUrl + username : null;
	}

	public String getFacebookUsername() {
		String facebookBaseUrl = FolApplication.getInstance().getString(R.string.facebook_user_base_url);
		return StringUtils.recursivePrefixRemoving(facebookUrl, facebookBaseUrl)
				.replaceFirst("^(http://www\\.|http://|www\\.)", "")
				.replaceFirst("^(https://www\\.|https://|www\\.)", "");
	}

	public void setFacebookUsername(String username) {
		String facebookBaseUrl = FolApplication.getInstance().getString(R.string.facebook_user_base_url);
		this.facebookUrl = username != null ? facebookBaseUrl + username : null;
	}

	public String getLocationsAsFormattedCsvString() {
		return locationsAsFormattedCsvString;
	}

	// ----------------------------------------------------------------------
	// Setters
	// ----------------------------------------------------------------------

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAboutMe(String aboutMe) {
		this.aboutMe = aboutMe;
	}

	public void setWebsiteUrl(String websiteUrl) {
		this.websiteUrl = websiteUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing classes rather than using instanceof means a subclass instance never equals
		// this one.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		ProfileEditUserViewModel that = (ProfileEditUserViewModel) o;

		// Each field is compared null-safely: two nulls are equal, and null never equals a value.
		if (email != null ? !email.equals(that.email) : that.email != null) {
			return false;
		}
		if (aboutMe != null ? !aboutMe.equals(that.aboutMe) : that.aboutMe != null) {
			return false;
		}
		if (facebookUrl != null ? !facebookUrl.equals(that.facebookUrl) : that.facebookUrl != null) {
			return false;
		}
		if (websiteUrl != null ? !websiteUrl.equals(that.websiteUrl) : that.websiteUrl != null) {
			return false;
		}
		if (twitterUrl != null ? !twitterUrl.equals(that.twitterUrl) : that.twitterUrl != null) {
			return false;
		}
		return locationsAsFormattedCsvString != null ?
				locationsAsFormattedCsvString.equals(that.locationsAsFormattedCsvString) :
				that.locationsAsFormattedCsvString == null;
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields as equals with the usual multiplier of 31, so equal models
		// always hash equal.
		int result = email != null ? email.hashCode() : 0;
		result = 31 * result + (aboutMe != null ? aboutMe.hashCode() : 0);
		result = 31 * result + (facebookUrl != null ? facebookUrl.hashCode() : 0);
		result = 31 * result + (websiteUrl != null ? websiteUrl.hashCode() : 0);
		result = 31 * result + (twitterUrl != null ? twitterUrl.hashCode() : 0);
		result = 31 * result + (locationsAsFormattedCsvString != null ?
				locationsAsFormattedCsvString.hashCode() :
				0);
		return result;
	}
}

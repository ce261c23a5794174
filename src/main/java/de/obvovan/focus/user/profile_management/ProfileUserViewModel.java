/*
 * Holds the profile fields a view displays, refreshed from a GetUserByIdRequest result.
 * onUpdateModel copies the name, about-me text, social URLs and comment count text, and turns the
 * profile image id into a full URL through UserUrlBuilder. The getters return the values from the
 * last update, or null before the first one.
 */
package de.obvovan.focus.user.profile_management;

import de.obvovan.focus.user.BaseUserViewModel;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.user.request.GetUserByIdRequest;

public class ProfileUserViewModel extends BaseUserViewModel {

    private String profileImageUrl;
    private String fullName;
    private String facebookUrl;
    private String twitterUrl;
    private String aboutMe;
    private String commentCountText;

    @Override
    public void onUpdateModel(GetUserByIdRequest.ResultBean pResult) {
        pResult.getEmail();
        aboutMe = pResult.getAboutMe();
        fullName = pResult.getFullName();

        UserUrlBuilder userUrlBuilder = new UserUrlBuilder();
        // Stores a ready URL instead of the raw id, so views can hand it straight to an image
        // loader such as ProfileImageView.setCircleImageUrl.
        profileImageUrl = userUrlBuilder.buildImageUrl(pResult.getProfileImageId());

        facebookUrl = pResult.getFacebookUrl();
        pResult.getWebsiteUrl();
        twitterUrl = pResult.getTwitterUrl();
        pResult.getLocationsAsFormattedCsvString();
        commentCountText = pResult.getCommentCountText();
        pResult.getArticleCount();
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getCommentCountText() {
        return commentCountText;
    }
}

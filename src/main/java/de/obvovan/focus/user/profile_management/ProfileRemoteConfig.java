/*
 * Supplies the texts the profile screens show: error messages for changing, cropping and uploading
 * a profile image, discard confirmations and a note about the public profile. Each is read as a
 * string from its own remote config key through BaseRemoteConfig.
 */
package de.obvovan.focus.user.profile_management;

import de.obvovan.focus.util.remote_config.BaseRemoteConfig;

public class ProfileRemoteConfig extends BaseRemoteConfig {

    public String getUnableToChangeProfileImage() {
        return getString("profile_unable_to_change_profile_image");
    }

    public String getUnableToCropImage() {
        return getString("profile_unable_to_crop_image");
    }

    public String getUnableToUploadProfileImage() {
        return getString("profile_unable_to_upload_profile_image");
    }

    public String getProfileImageCropConfirmDiscard() {
        return getString("profile_image_crop_confirm_discard");
    }

    public String getProfileEditConfirmDiscard() {
        return getString("profile_edit_confirm_discard");
    }

    public String getProfileEditVisibleInPublicProfileNote() {
        return getString("profile_edit_visible_in_public_profile_note");
    }

}

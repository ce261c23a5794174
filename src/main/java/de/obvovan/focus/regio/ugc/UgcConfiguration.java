/*
 * Turns fixed remote-config keys, each starting with "ugc_", into typed values for the
 * reader-article flow. Numeric limits are read through getLong, and those used as counts are
 * narrowed to int. Every message and label comes back from getString exactly as stored, with no
 * formatting or HTML parsing. The rules for the two text fields share one builder: it adds six
 * fixed suffixes to a prefix and packs the six values into an immutable EditTextConfiguration.
 * Nothing is cached in this class, so each call reads through BaseRemoteConfig again.
 */
package de.obvovan.focus.regio.ugc;

import de.obvovan.focus.util.remote_config.BaseRemoteConfig;

/**
 * Remote config of the reader-article flow: its texts, the media limits and the rules of the two
 * text fields. Each getter reads one key.
 */
public class UgcConfiguration extends BaseRemoteConfig {

    /**
     * The long-to-int cast keeps a value inside the int range unchanged. A value outside that
     * range keeps only its low 32 bits, so a configured 4294967298 (2^32 + 2) would come back as
     * 2.
     */
    public int getMaxItemCount() {
        return (int) getLong("ugc_max_item_count");
    }

    /**
     * Narrowed the same way as getMaxItemCount. The two limits come from separate keys, and
     * nothing here ties the video count to the overall item count.
     */
    public int getMaxVideoCount() {
        return (int) getLong("ugc_max_video_count");
    }

    /**
     * Kept as a long and not converted, so the number is in whatever unit the key holds; the key
     * name gives that unit as megabytes.
     */
    public long getMaxImageSizeMb() {
        return getLong("ugc_max_image_size_mb");
    }

    /**
     * Read and returned like getMaxImageSizeMb, but from its own key, so images and videos have
     * separate size limits.
     */
    public long getMaxVideoSizeMB() {
        return getLong("ugc_max_video_size_mb");
    }

    /**
     * Forms a range in seconds together with getMinVideoDurationSec. The two are read on their
     * own, so whether the minimum stays below the maximum depends only on the configured values.
     */
    public long getMaxVideoDurationSec() {
        return getLong("ugc_max_video_duration_sec");
    }

    public long getMinVideoDurationSec() {
        return getLong("ugc_min_video_duration_sec");
    }

    /**
     * Like every String getter in this class, this returns the stored text unchanged.
     * UgcUtils.setHtmlText is the way shown for displaying such a text with its HTML markup
     * styled.
     */
    public String getAboveMaxImageSizeMessage() {
        return getString("ugc_above_max_image_size_message");
    }

    public String getAboveMaxVideoDurationMessage() {
        return getString("ugc_above_max_video_duration_message");
    }

    public String getAboveMaxVideoSizeMessage() {
        return getString("ugc_above_max_video_size_message");
    }

    public String getAddContentChoiceGallery() {
        return getString("ugc_add_content_choice_gallery");
    }

    public String getAddContentFormatInvalid() {
        return getString("ugc_add_content_format_invalid");
    }

    public String getAddContentMoreItemsText() {
        return getString("ugc_add_content_more_items_text");
    }

    public String getAddContentPrompt() {
        return getString("ugc_add_content_prompt");
    }

    public String getAddContentText() {
        return getString("ugc_add_content_text");
    }

    public String getAddContentTitle() {
        return getString("ugc_add_content_title");
    }

    public String getAddImageFailed() {
        return getString("ugc_add_image_failed");
    }

    public String getAddLocationText() {
        return getString("ugc_add_location_text");
    }

    /**
     * The four add-media prompts (n images, n images or one video, one image, one image or video)
     * are four separate keys. This class does not choose between them; the caller does.
     */
    public String getAddMediaNImages() {
        return getString("ugc_add_media_nimages");
    }

    public String getAddMediaNImagesOrOneVideo() {
        return getString("ugc_add_media_nimages_or_one_video");
    }

    public String getAddMediaOneImage() {
        return getString("ugc_add_media_one_image");
    }

    public String getAddMediaOneImageOrVideo() {
        return getString("ugc_add_media_one_image_or_video");
    }

    public String getAddPictureChoiceCamera() {
        return getString("ugc_add_picture_choice_camera");
    }

    public String getAddVideoChoiceCamera() {
        return getString("ugc_add_video_choice_camera");
    }

    public String getAddVideoFailed() {
        return getString("ugc_add_video_failed");
    }

    /**
     * Belongs with getMinVideoDurationSec, as the above-max messages belong with the maximum size
     * and duration limits.
     */
    public String getBelowMinVideoDurationMessage() {
        return getString("ugc_below_min_video_duration_message");
    }

    public String getConfirmationCloseButtonText() {
        return getString("ugc_confirmation_close_button_text");
    }

    public String getCroppingNotSavedMessage() {
        return getString("ugc_cropping_not_saved_message");
    }

    public String getDeleteUploadButtonText() {
        return getString("ugc_delete_upload_button_text");
    }

    public String getDismissCroppingButtonText() {
        return getString("ugc_dismiss_cropping_button_text");
    }

    public String getEditArticleDataMissingLocation() {
        return getString("ugc_edit_article_data_missing_location");
    }

    public String getEditArticleDataTitleText() {
        return getString("ugc_edit_article_data_title_text");
    }

    public String getEditContentDeleteImageText() {
        return getString("ugc_edit_content_delete_image_text");
    }

    public String getEditContentDeleteVideoText() {
        return getString("ugc_edit_content_delete_video_text");
    }

    public String getEditContentPreviewCropText() {
        return getString("ugc_edit_content_preview_crop_text");
    }

    public String getEditContentPreviewText() {
        return getString("ugc_edit_content_preview_text");
    }

    public String getEditLocationText() {
        return getString("ugc_edit_location_text");
    }

    public String getLoginWithEmailButton() {
        return getString("ugc_login_with_email_button");
    }

    public String getLoginWithFacebookButton() {
        return getString("ugc_login_with_facebook_button");
    }

    public String getLoginWithGoogleButton() {
        return getString("ugc_login_with_google_button");
    }

    public String getMenuCropImageSave() {
        return getString("ugc_menu_crop_image_save");
    }

    public String getNextStepActionText() {
        return getString("ugc_next_step_action_text");
    }

    public String getNotificationUploadCancelled() {
        return getString("ugc_notification_upload_cancelled");
    }

    public String getNotificationUploadComplete() {
        return getString("ugc_notification_upload_complete");
    }

    public String getNotificationUploadFailed() {
        return getString("ugc_notification_upload_failed");
    }

    public String getNotificationUploadInProgress() {
        return getString("ugc_notification_upload_in_progress");
    }

    public String getNotificationUploadTitle() {
        return getString("ugc_notification_upload_title");
    }

    public String getOffboardingHeadline() {
        return getString("ugc_offboarding_headline");
    }

    public String getOffboardingText() {
        return getString("ugc_offboarding_text");
    }

    public String getOffboardingTextEmailNotVerified() {
        return getString("ugc_offboarding_text_email_not_verified");
    }

    public String getOnboardingActivityTitle() {
        return getString("ugc_onboarding_activity_title");
    }

    public String getOnboardingButtonText() {
        return getString("ugc_onboarding_button_text");
    }

    public String getOnboardingHeadline() {
        return getString("ugc_onboarding_headline");
    }

    public String getOnboardingText() {
        return getString("ugc_onboarding_text");
    }

    public String getPreviewImageTitle() {
        return getString("ugc_preview_image_title");
    }

    public String getPreviewIntentResolutionFailedText() {
        return getString("ugc_preview_intent_resolution_failed_text");
    }

    public String getReadExternalStoragePermissionNote() {
        return getString("ugc_read_external_storage_permission_note");
    }

    public String getRequestInFlightBlockSharing() {
        return getString("ugc_request_in_flight_block_sharing");
    }

    public String getRetryUploadButtonText() {
        return getString("ugc_retry_upload_button_text");
    }

    public String getSearchingLocation() {
        return getString("ugc_searching_location");
    }

    public String getSendAsGuestDescription() {
        return getString("ugc_send_as_guest_description");
    }

    public String getSendAsGuestTitle() {
        return getString("ugc_send_as_guest_title");
    }

    public String getSendButtonText() {
        return getString("ugc_send_button_text");
    }

    public String getSendLoggedInDescription() {
        return getString("ugc_send_logged_in_description");
    }

    public String getSendLoggedInTitle() {
        return getString("ugc_send_logged_in_title");
    }

    public String getSendWithLoginTitle() {
        return getString("ugc_send_with_login_title");
    }

    public String getShouldSharedContentReplaceCurrentArticleData() {
        return getString("ugc_should_shared_content_replace_current_article_data");
    }

    public String getShouldSharedContentReplaceCurrentArticleDataAction() {
        return getString("ugc_should_shared_content_replace_current_article_data_action");
    }

    public String getSkipActionText() {
        return getString("ugc_skip_action_text");
    }

    /**
     * Each media limit has two messages: this one and a multiple-adding variant. The same split
     * holds for the video limit below.
     */
    public String getTooManyMediaItems() {
        return getString("ugc_too_many_media_items");
    }

    public String getTooManyMediaItemsMultipleAdding() {
        return getString("ugc_too_many_media_items_multiple_adding");
    }

    public String getTooManyVideos() {
        return getString("ugc_too_many_videos");
    }

    public String getTooManyVideosMultipleAdding() {
        return getString("ugc_too_many_videos_multiple_adding");
    }

    public String getUploadInFlightAlertMessage() {
        return getString("ugc_upload_in_flight_alert_message");
    }

    public String getUseAsTitleText() {
        return getString("ugc_use_as_title_text");
    }

    /**
     * Builds a new EditTextConfiguration on each call, from keys such as "ugc_edit_title_hint" and
     * "ugc_edit_title_min_chars". A caller that keeps the returned object keeps the values as they
     * were at that moment.
     */
    public EditTextConfiguration getEditTitleConfiguration() {
        return createEditTextConfiguration("ugc_edit_title");
    }

    /**
     * Uses the same six suffixes under the prefix "ugc_edit_article_data". The two fields are
     * therefore set up independently but have the same shape.
     */
    public EditTextConfiguration getEditArticleDataConfiguration() {
        return createEditTextConfiguration("ugc_edit_article_data");
    }

    /**
     * Each suffix already starts with an underscore, so the prefix must not end with one:
     * "ugc_edit_title" + "_hint" gives "ugc_edit_title_hint". Both length limits are narrowed from
     * long to int like the item counts. The six reads must stay in the order of the constructor's
     * parameters, because the two int arguments and the four String arguments are positional.
     */
    private EditTextConfiguration createEditTextConfiguration(String prefix) {
        return new EditTextConfiguration(
                getString(prefix + "_hint"),
                (int) getLong(prefix + "_min_chars"),
                (int) getLong(prefix + "_max_chars"),
                getString(prefix + "_missing_error_text"),
                getString(prefix + "_too_short_error_text"),
                getString(prefix + "_max_length_reached_text"));
    }

    /**
     * Hint and length rules of one text field. The too-short text is a format that takes the
     * number of missing characters.
     */
    public static class EditTextConfiguration {
        /**
         * All six fields are final and set only in the constructor, so an instance never changes
         * after createEditTextConfiguration returns it.
         */
        private final String hint;
        /**
         * minChars and maxChars are stored as read. Nothing here checks that minChars is at most
         * maxChars or that either one is non-negative.
         */
        private final int minChars;
        private final int maxChars;
        private final String missingErrorText;
        private final String tooShortErrorText;
        private final String maxLengthReachedText;

        /**
         * The constructor is package-private, so code outside de.obvovan.focus.regio.ugc gets an
         * instance only through the UgcConfiguration getters.
         */
        EditTextConfiguration(String hint, int minChars, int maxChars, String missingErrorText, String tooShortErrorText, String maxLengthReachedText) {
            this.hint = hint;
            this.minChars = minChars;
            this.maxChars = maxChars;
            this.missingErrorText = missingErrorText;
            this.tooShortErrorText = tooShortErrorText;
            this.maxLengthReachedText = maxLengthReachedText;
        }

        public String getHint() {
            return hint;
        }

        public int getMinChars() {
            return minChars;
        }

        public int getMaxChars() {
            return maxChars;
        }

        public String getMissingErrorText() {
            return missingErrorText;
        }

        /**
         * Returned without formatting; the caller fills in the number. With minChars 10 and 4
         * characters typed, the number of missing characters is 6.
         */
        public String getTooShortErrorText() {
            return tooShortErrorText;
        }

        public String getMaxLengthReachedText() {
            return maxLengthReachedText;
        }
    }
}

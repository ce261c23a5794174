/*
 * Decides whether one more media item may be added by counting the items the activity currently
 * holds against limits from UgcConfiguration, and shows the matching alert dialog when a limit is
 * hit. validateMediaCount returns a ValidationResult; its showErrorMessage shows the dialog for
 * the failing rule, or does nothing when the item is valid. The other show methods open the same
 * or related dialogs directly, for callers that check the limits themselves.
 */
package de.obvovan.focus.regio.ugc.add_media;

import android.net.Uri;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.UgcMainActivity;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils;
import de.obvovan.focus.regio.ugc.media_info.VideoInfo;

class UgcMediaCountValidator {
	private final UgcMainActivity ugcMainActivity;

	UgcMediaCountValidator(UgcMainActivity ugcMainActivity) {
		this.ugcMainActivity = ugcMainActivity;
	}

	/**
	 * The total item limit is checked first, so when both limits are reached the item-count
	 * message wins. The video limit applies only to video uris: with a limit of 2 videos and 2
	 * VideoInfo entries held, a video uri is rejected while an image uri still passes.
	 */
	ValidationResult validateMediaCount(Uri uri) {
		if (isMaxItemCountReached()) {
			return createMaxMediaItemCountReachedResult();
		}
		if (UgcMediaUtils.isVideoUri(uri) && isMaxVideoCountReached()) {
			return createMaxVideoCountResult();
		}
		return createValidResult();
	}

	private ValidationResult createValidResult() {
		return new ValidationResult(true) {
			@Override
			void showErrorMessage() {
				// do nothing
			}
		};
	}

	private ValidationResult createMaxMediaItemCountReachedResult() {
		return new ValidationResult(false) {
			@Override
			void showErrorMessage() {
				new MaterialAlertDialogBuilder(ugcMainActivity)
					.setMessage(new UgcConfiguration().getTooManyMediaItems())
					.setPositiveButton(2132017237, null)
					.show();
			}
		};
	}

	private ValidationResult createMaxVideoCountResult() {
		return new ValidationResult(false) {
			@Override
			void showErrorMessage() {
				new MaterialAlertDialogBuilder(ugcMainActivity)
					.setMessage(new UgcConfiguration().getTooManyVideos())
					.setPositiveButton(2132017237, null)
					.show();
			}
		};
	}

	void showMaxVideoCountReachedMessage() {
		ValidationResult validationResult = createMaxVideoCountResult();
		validationResult.showErrorMessage();
	}

	void showMaxItemCountReachedMessage() {
		ValidationResult validationResult = createMaxMediaItemCountReachedResult();
		validationResult.showErrorMessage();
	}

	void showTooManyMediaItemsAddedMessage() {
		new MaterialAlertDialogBuilder(ugcMainActivity)
			.setMessage(new UgcConfiguration().getTooManyMediaItemsMultipleAdding())
			.setPositiveButton(2132017237, null)
			.show();
	}

	void showMaxVideoCountReachedMultipleAddingMessage() {
		new MaterialAlertDialogBuilder(ugcMainActivity)
			.setMessage(new UgcConfiguration().getTooManyVideosMultipleAdding())
			.setPositiveButton(2132017237, null)
			.show();
	}

	boolean isMaxVideoCountReached() {
		int maxVideoCount = new UgcConfiguration().getMaxVideoCount();
		// Uses >=, so the limit counts as reached as soon as the count equals it, because the next
		// video would exceed it.
		return getVideoCount() >= maxVideoCount;
	}

	boolean isMaxItemCountReached() {
		int maxItemCount = new UgcConfiguration().getMaxItemCount();
		return ugcMainActivity.getMediaInfos().size() >= maxItemCount;
	}

	/**
	 * Counts entries whose runtime type is VideoInfo; every other MediaInfo type counts as a
	 * non-video.
	 */
	int getVideoCount() {
		int videoCount = 0;
		for (MediaInfo mediaInfo : ugcMainActivity.getMediaInfos()) {
			if (mediaInfo instanceof VideoInfo) {
				videoCount++;
			}
		}
		return videoCount;
	}

	abstract static class ValidationResult {
		private final boolean validMediaUri;

		private ValidationResult(boolean validMediaUri) {
			this.validMediaUri = validMediaUri;
		}

		boolean isValidMediaUri() {
			return validMediaUri;
		}

		abstract void showErrorMessage();
	}

}

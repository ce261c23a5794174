package de.obvovan.focus.tv.player;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.obvovan.focus.R;
import de.obvovan.focus.util.Utils;

/**
 * Playback error dialog. Both the OK button and any user dismissal close the hosting activity.
 */
public class TvPlaybackErrorFragment extends DialogFragment {

	public static final String FRAGMENT_TAG = Utils.getRealFragmentTagString(TvPlaybackErrorFragment.class);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new MaterialAlertDialogBuilder(getActivity())
				.setIcon(R.drawable.ic_error_outline_black_24dp)
				.setTitle(R.string.video_play_error_title)
				.setMessage(R.string.video_play_error_msg)
				.setPositiveButton(R.string.video_play_error_okay, (dialog, which) -> getActivity().finish())
				.create();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The OK button has already finished the activity before dismissal, so this avoids
		// finishing it twice. Teardown for a configuration change must not finish the activity.
		if (getActivity() != null && !getActivity().isChangingConfigurations()
				&& !getActivity().isFinishing()) {
			getActivity().finish();
		}
	}
}

/*
 * Shows an info panel whose icon and message come from the fragment's arguments, with a fixed
 * action text that opens the My News screen. onViewCreated reads the two argument keys declared
 * below and fills the base class's text and image views. A tap on the action view calls
 * startMyNewsActivity, which launches MyNewsActivity with an extra asking it to open its push
 * message tab.
 */
package de.obvovan.focus.push.news.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.obvovan.focus.R;
import de.obvovan.focus.fragment.BaseIconInfoFragment;
import de.obvovan.focus.my_news.MyNewsActivity;
import de.obvovan.focus.push.news.notification.NewsNotificationDelegationActivity;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

/**
 * BaseIconInfoFragment that supports custom drawable and message text.
 */
public class NewsBellInfoFragment extends BaseIconInfoFragment {

	public static final String FRAGMENT_TAG = Utils.getFragmentTagString(NewsBellInfoFragment.class);
	/**
	 * Holds an int drawable resource id; Bundle.getInt gives 0 when the key is absent.
	 */
	public static final String ARGUMENT_DRAWABLE_RES_ID = Utils.getFragmentArgumentString(NewsBellInfoFragment.class, "ARGUMENT_DRAWABLE_RES_ID");
	/**
	 * Holds the message text; Bundle.getString gives null when the key is absent.
	 */
	public static final String ARGUMENT_MESSAGE = Utils.getFragmentArgumentString(NewsBellInfoFragment.class, "ARGUMENT_MESSAGE");

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getArguments() must not be null here, so the fragment has to be created with an
		// arguments Bundle that carries both keys.
		final int drawableResId = getArguments().getInt(ARGUMENT_DRAWABLE_RES_ID);
		final String msg = getArguments().getString(ARGUMENT_MESSAGE);
		getInfoTextView().setText(msg);
		getInfoActionTextView().setText(R.string.news_bell_info_action);
		getInfoActionTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMyNewsActivity();
			}
		});
		getInfoIconImageView().setImageResource(drawableResId);
	}

	private void startMyNewsActivity() {
		Intent myNewsIntent = new Intent(getActivity(), MyNewsActivity.class);
		myNewsIntent.setAction(Intent.ACTION_VIEW);
		// With CLEAR_TOP, if MyNewsActivity is already in the task, the activities above it are
		// finished rather than a second copy being stacked on top.
		myNewsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myNewsIntent.putExtra(NewsNotificationDelegationActivity.EXTRA_OPEN_PUSH_MESSAGE_TAB, true);
		IntentUtils.startActivity(getActivity(), myNewsIntent, false, true);
	}

}

/*
 * Shows an info screen whose icon and text are resource ids passed as fragment arguments, and
 * whose action link opens SportNotificationActivity. The caller must put both argument keys into
 * the arguments Bundle, and all views are filled in onViewCreated once the base class has handled
 * the view.
 */
package de.obvovan.focus.push.football.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.obvovan.focus.R;
import de.obvovan.focus.fragment.BaseIconInfoFragment;
import de.obvovan.focus.ui.activity.SportNotificationActivity;
import de.obvovan.focus.util.Utils;

/**
 * Info screen whose icon and text come from fragment arguments; the action link below the text
 * opens the football push settings (the goal alarm screen).
 */
public class FootballBellInfoFragment extends BaseIconInfoFragment {
  public static final String FRAGMENT_TAG = Utils.getFragmentTagString(FootballBellInfoFragment.class);
  public static final String ARGUMENT_DRAWABLE_RES_ID = Utils.getFragmentArgumentString(FootballBellInfoFragment.class, "ARGUMENT_DRAWABLE_RES_ID");
  public static final String ARGUMENT_STRING_RES_ID = Utils.getFragmentArgumentString(FootballBellInfoFragment.class, "ARGUMENT_STRING_RES_ID");

  @Override
  public void onViewCreated(View view,
                            Bundle savedInstanceState) {
    // The base class runs first, and only after that are the info views read through its getters
    // and filled.
    super.onViewCreated(view, savedInstanceState);

    // Bundle.getInt yields 0 for a missing key, so both ids must be supplied as arguments, and
    // getArguments() must not be null.
    int drawableResId = getArguments().getInt(ARGUMENT_DRAWABLE_RES_ID);
    int stringResId = getArguments().getInt(ARGUMENT_STRING_RES_ID);

    getInfoTextView().setText(stringResId);
    getInfoActionTextView().setText(R.string.go_to_push_preferences);
    getInfoActionTextView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // getActivity() supplies the Context for the explicit Intent, so the click only works
        // while the fragment is attached.
        startActivity(new Intent(getActivity(), SportNotificationActivity.class));
      }
    });
    getInfoIconImageView().setImageResource(drawableResId);
  }
}

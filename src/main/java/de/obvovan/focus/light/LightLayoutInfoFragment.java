/*
 * Shows a manually dismissed bottom info panel about the light version of the page, with its text
 * taken from the tag manager configuration. Its three buttons close the panel, switch to the full
 * layout through the target fragment's OnForceFullLayoutListener callback, or turn the panel off
 * for good through a shared preference that LightLayoutManager checks before showing it. The last
 * two also send an analytics event before fading out.
 */
package de.obvovan.focus.light;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import de.obvovan.focus.R;
import de.obvovan.focus.fragment.BaseInfoBottomFragment;
import de.obvovan.focus.tracking.AnalyticsTracker;
import de.obvovan.focus.tracking.event.LightInfoDialogClicked;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.tagmanager.ContainerHolderSingleton;

/**
 * This fragments tells the user how to use the lightversion of the web page
 */
public class LightLayoutInfoFragment extends BaseInfoBottomFragment {

    /**
     * Implemented by the target fragment that LightLayoutManager sets; onFullLayout calls it when
     * the user asks for the full version.
     */
    public interface OnForceFullLayoutListener {
        void onForceFullLayout();
    }

    /**
     * Tag under which the panel is shown; LightLayoutManager looks it up to avoid showing a second
     * copy.
     */
    public static final String FRAGMENT_TAG = Utils.getFragmentTagString(LightLayoutInfoFragment.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // this dialog must be closed manually
        setAutoFadeOutDelayMillis(-1L);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup content) {
        View infoLayout = inflater.inflate(R.layout.info_light, content, true);

        View closeView = infoLayout.findViewById(R.id.layout_info_light_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });

        View fullLayoutView = infoLayout.findViewById(R.id.layout_info_light_show_full_version);
        fullLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFullLayout();
            }
        });

        View discardDialogView = infoLayout.findViewById(R.id.layout_info_light_discard_dialog);
        discardDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscard();
            }
        });
        TextView infoTextView = (TextView) infoLayout.findViewById(R.id.layout_info_description);
        infoTextView.setText(ContainerHolderSingleton.getInstance().getConfiguration().getLightConfiguration().getLightDialogInfoText());
    }

    private void onClose() {
        // Clicks arriving after the fragment was detached are ignored, here and in the other two
        // handlers.
        if (isAdded()) {
            fadeOut(0);
        }
    }

    private void onFullLayout() {
        if (isAdded()) {
            Fragment targetFragment = getTargetFragment();
            // Without a target implementing the callback, the click is still tracked and the panel
            // still closes.
            if (targetFragment instanceof OnForceFullLayoutListener) {
                OnForceFullLayoutListener listener = (OnForceFullLayoutListener) targetFragment;
                listener.onForceFullLayout();
            }

            AnalyticsTracker.trackGaEvent(new LightInfoDialogClicked(LightInfoDialogClicked.Label.SHOW_FULL_VERSION));
            fadeOut(0);
        }
    }

    private void onDiscard() {
        if (isAdded()) {
            Toast.makeText(getActivity(), R.string.layout_info_light_discard_dialog_toast_message, Toast.LENGTH_LONG).show();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Setting this key to false makes LightLayoutManager.shouldShowInfoFragment return
            // false from then on; the key defaults to true there.
            editor.putBoolean(getString(R.string.prefs_light_layout_info_dialog_enabled_key), false);
            editor.apply();

            AnalyticsTracker.trackGaEvent(new LightInfoDialogClicked(LightInfoDialogClicked.Label.DISCARD_DIALOG));
            fadeOut(0);
        }
    }
}

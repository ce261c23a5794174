/*
 * Introductory screen of the flow. It sets the title and next-button label from the configuration,
 * inflates its bound layout, and on next pushes the add-media screen onto the back stack.
 */
package de.obvovan.focus.regio.ugc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcOnboardingBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.regio.ugc.add_media.UgcAddMediaFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.view.NavigationBarView;

public class UgcOnboardingFragment extends BaseScreenViewFragment implements NavigationBarView.OnNavigateNextListener, UgcFlowable {
    private UgcMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the context ties this fragment to UgcMainActivity; attaching it to any other
        // activity throws ClassCastException.
        activity = (UgcMainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UgcConfiguration config = new UgcConfiguration();
        activity.setTitle(config.getOnboardingActivityTitle());
        activity.setBackButtonHandling(null, null);
        activity.setNextButtonHandling(this, config.getOnboardingButtonText());

        FragmentUgcOnboardingBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_onboarding, container, false);
        binding.setConfiguration(new UgcConfiguration());

        return binding.getRoot();
    }

    @Override
    protected GsonRequest<?> createRequest() {
        return null;
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        getPageViewTrackingData().setUgcData(getClass(), "onboarding").setIVWData(IvwData.Content.PRODUCT_INFO).build();
    }

    @Override
    public void onNavigateNext() {
        onTrackNext();
        // Added to the back stack, so going back from add-media returns to this screen.
        activity.showFragment(UgcAddMediaFragment.class, true);
    }
}

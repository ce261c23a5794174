/*
 * Shows the final screen of the flow along with the upload state of the article. The state arrives
 * in two ways: from an AsyncTask that restores the last published state when the fragment is
 * created, and from local broadcasts received while the fragment instance exists. Both go through
 * updateUploadStateView, which does nothing until the views exist. onCreateView inflates one state
 * view plus four action buttons, and the next button finishes the host activity.
 */
package de.obvovan.focus.regio.ugc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.obvovan.focus.R;
import de.obvovan.focus.databinding.FragmentUgcOffboardingBinding;
import de.obvovan.focus.databinding.ViewUgcArticleUploadStateBinding;
import de.obvovan.focus.databinding.ViewUgcArticleUploadStateButtonBinding;
import de.obvovan.focus.fragment.BaseScreenViewFragment;
import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadState;
import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadStateAction;
import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadStatePublisher;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.register_login.login.ResendVerificationDialogFragment;
import de.obvovan.focus.util.ClickableUrlSpanBuilder;
import de.obvovan.focus.util.net.GsonRequest;
import de.obvovan.focus.view.NavigationBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UgcOffboardingFragment extends BaseScreenViewFragment implements NavigationBarView.OnNavigateNextListener, UgcFlowable {
    /**
     * Registered in onCreate and unregistered in onDestroy, so it spans the fragment instance and
     * not just its view; the action and extra key strings must match the ones the publisher sends.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UgcArticleUploadState state = intent.getParcelableExtra("UgcArticleUploadStatePublisher.EXTRA_UGC_ARTICLE_BROADCAST_NOTIFICATION");
            updateUploadStateView(state);
        }
    };
    private UgcMainActivity activity;
    private ViewUgcArticleUploadStateBinding uploadStateBinding;
    /**
     * A fixed pool of action button bindings, rebuilt each time the view is created.
     */
    private final List<ViewUgcArticleUploadStateButtonBinding> actionButtonBindings = new ArrayList<>();
    /**
     * Registered for user updates in onCreateView; it supplies the email used by the
     * resend-verification link.
     */
    private final UgcOffboardingUserViewModel userViewModel = new UgcOffboardingUserViewModel();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (UgcMainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore is started before any view exists; if its result arrives while the state
        // binding is still null, updateUploadStateView drops it.
        restoreLastUploadState();
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(broadcastReceiver, new IntentFilter("UgcArticleUploadStatePublisher.ACTION_UGC_ARTICLE_UPLOAD_STATE_UPDATED"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserAccessProvider.getInstance().registerUserViewModelForUpdates(userViewModel);
        // Back handling is set to null, and the next button, labelled with the close text, ends
        // the flow through onNavigateNext.
        activity.setBackButtonHandling(null, null);
        activity.setNextButtonHandling(this, new UgcConfiguration().getConfirmationCloseButtonText());
        activity.setTitle(getString(R.string.ugcClosingActivityTitle));

        FragmentUgcOffboardingBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ugc_offboarding, container, false);
        binding.setConfiguration(new UgcConfiguration());
        binding.setHandler(this);
        binding.setUserViewModel(userViewModel);

        // add upload state views, will eventually filled with binding data
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Attaching to the container right away puts the state view into the layout; it stays
        // hidden or filled depending on the first state update.
        uploadStateBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_ugc_article_upload_state, binding.getRoot().findViewById(R.id.ugc_offboarding_upload_state_view_container), true);
        // onCreateView can run again for the same fragment instance, so bindings from an earlier
        // view are dropped before the four new ones are added.
        actionButtonBindings.clear();
        // Four buttons are created, so any action after the fourth is never shown.
        for (int i = 0; i < 4; i += 1) {
            ViewUgcArticleUploadStateButtonBinding actionButtonBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_ugc_article_upload_state_button,
                    uploadStateBinding.actionContainer, true);
            actionButtonBindings.add(actionButtonBinding);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected GsonRequest<?> createRequest() {
        return null;
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        getPageViewTrackingData().setUgcData(getClass(), "end").setIVWData(IvwData.Content.PRODUCT_INFO).build();
    }

    @Override
    public void onNavigateNext() {
        onTrackNext();
        // Finishes the host activity instead of popping the back stack.
        getActivity().finish();
    }

    public ClickableUrlSpanBuilder.OnClickUrlListener createOnClickUrlListener() {
        // Any URL clicked in the span resends the verification email to the user's address; the
        // clicked URL itself is not used.
        return url -> ResendVerificationDialogFragment.resendVerificationEmail(getContext(), userViewModel.getEmail());
    }

    private void restoreLastUploadState() {
        UgcArticleUploadStateAsyncTask asyncTask = new UgcArticleUploadStateAsyncTask(this);
        asyncTask.execute();
    }

    private void updateUploadStateView(UgcArticleUploadState state) {
        if (uploadStateBinding != null) {
            // A null or invalid state hides the whole state view, buttons included.
            if (state != null && state.isValid()) {
                uploadStateBinding.getRoot().setVisibility(View.VISIBLE);
                uploadStateBinding.setUploadState(state);
                updateActionButtons(state.getActions());
            } else {
                uploadStateBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    private void updateActionButtons(ArrayList<UgcArticleUploadStateAction> actions) {
        // Actions fill the buttons in order and unused buttons are hidden; for example, two
        // actions show the first two buttons and hide the other two.
        Iterator<UgcArticleUploadStateAction> actionIterator = actions.iterator();
        for (ViewUgcArticleUploadStateButtonBinding actionButtonBinding : actionButtonBindings) {
            if (actionIterator.hasNext()) {
                actionButtonBinding.setAction(actionIterator.next());
                actionButtonBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                actionButtonBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the last stored upload state off the main thread; the result is applied on the main
     * thread only if the fragment is still added.
     */
    private static class UgcArticleUploadStateAsyncTask extends AsyncTask<Void, Void, UgcArticleUploadState> {
        private UgcOffboardingFragment ugcOffboardingFragment;

        UgcArticleUploadStateAsyncTask(UgcOffboardingFragment ugcOffboardingFragment) {
            this.ugcOffboardingFragment = ugcOffboardingFragment;
        }

        @Override
        protected UgcArticleUploadState doInBackground(Void... voids) {
            return UgcArticleUploadStatePublisher.restoreLastState(ugcOffboardingFragment.getContext());
        }

        @Override
        protected void onPostExecute(UgcArticleUploadState state) {
            if (ugcOffboardingFragment.isAdded()) {
                ugcOffboardingFragment.updateUploadStateView(state);
            }
        }

    }

}

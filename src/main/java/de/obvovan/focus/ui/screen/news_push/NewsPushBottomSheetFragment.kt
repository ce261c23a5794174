/*
 * Shows a notification opt-in screen as a Material bottom sheet dialog that hosts the Compose
 * NewsPushScreen. The companion builds the fragment with its arguments and shows it through a
 * FragmentActivity's fragment manager, and onCreateView reads those arguments and the current
 * notification permission into Compose state. When the screen opens the system notification
 * settings, the result callback registered in onCreate reads the permission again; if it is
 * granted, the view model saves the selected topics. onResume refreshes the permission state so
 * the screen recomposes, and dismissing the sheet posts an OnDismiss event to the injected
 * dispatcher's channel.
 */
package de.obvovan.focus.ui.screen.news_push

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.R
import de.obvovan.focus.domain.manager.PermissionStateManager
import de.obvovan.focus.domain.model.NewsPushEvent
import de.obvovan.focus.domain.model.NewsPushEventDispatcher
import de.obvovan.focus.domain.model.PermissionState
import de.obvovan.focus.tracking.CrashlyticsTracker
import de.obvovan.focus.ui.theme.FolTheme
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewsPushBottomSheetFragment : Hilt_NewsPushBottomSheetFragment() {
    @Inject
    lateinit var permissionStateManager: PermissionStateManager
    /**
     * Read inside setContent, so each write in onCreateView or onResume recomposes NewsPushScreen;
     * it holds NeverRequested only until the first read.
     */
    private var permissionState = mutableStateOf<PermissionState>(PermissionState.NeverRequested)

    @Inject
    lateinit var newsPushEventChannel: NewsPushEventDispatcher

    /**
     * Assigned in onCreate because registerForActivityResult must run before the fragment starts;
     * it is launched later from onGoToSettings.
     */
    private lateinit var notificationSettingsLauncher: ActivityResultLauncher<Intent>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The window is null-checked, so the custom animation is simply skipped when the dialog
        // has no window yet.
        dialog.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment and, being a lazy delegate, is resolved only
        // when the launcher callback first uses it.
        val viewModel by viewModels<NewsPushViewModel>()

        notificationSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The callback ignores the returned ActivityResult and reads the permission
                // afresh; only Granted saves topics, and every other state leaves them unsaved.
                val postNotificationState =
                    permissionStateManager.getNotificationState(requireActivity())
                when (postNotificationState) {
                    PermissionState.Granted -> viewModel.saveSelectedTopics()
                    PermissionState.Denied -> {}
                    PermissionState.NeverRequested -> {}
                    PermissionState.ShouldShowRationale -> {}
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bottomSheetLayout =
            inflater.inflate(R.layout.compose_bottom_sheet, container, false) as ViewGroup
        // Requires the first child of compose_bottom_sheet to be a ComposeView, otherwise this
        // cast throws.
        val composeView = bottomSheetLayout.getChildAt(0) as ComposeView
        permissionState.value = permissionStateManager.getNotificationState(requireActivity())
        // Missing arguments or keys fall back to false, but the companion always writes
        // bottomSheetMode as true.
        val onboardingMode = arguments?.getBoolean("onboardingMode") ?: false
        val bottomSheetMode = arguments?.getBoolean("bottomSheetMode") ?: false

        composeView.setContent {
            FolTheme {
                NewsPushScreen(
                    permissionState = permissionState.value,
                    onBoardingMode = onboardingMode,
                    bottomSheetMode = bottomSheetMode,
                    onGoToSettings = {
                        val intent =
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                requireContext().packageName
                            )
                        notificationSettingsLauncher.launch(intent)
                    },
                    onDismiss = {
                        dismiss()
                    }
                )
            }
        }
        // The layout was inflated with attachToRoot false and has no parent, so rootView is
        // bottomSheetLayout itself.
        return bottomSheetLayout.rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // send suspends, so it runs in GlobalScope, which lets delivery finish even after the
        // fragment is gone.
        GlobalScope.launch {
            newsPushEventChannel.channel.send(NewsPushEvent.OnDismiss)
        }
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume so that changes made in system settings show up when the user
        // returns.
        permissionState.value = permissionStateManager.getNotificationState(requireActivity())
    }

    override fun onStart() {
        super.onStart()
        // force the bottom sheet to be fully expanded
        (dialog?.findViewById<View>(R.id.design_bottom_sheet))?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).let {
                // -1 is the library's automatic peek height; together with STATE_EXPANDED, the
                // sheet opens fully.
                it.peekHeight = -1
                it.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object {
        @JvmStatic
        fun launchNewsPushBottomSheet(
            context: Context,
            onboardingMode: Boolean
        ) {
            // Both branches pass the flag's own value on, so the result equals
            // showNewsPushBottomSheet(context, onboardingMode).
            if (onboardingMode) {
                showNewsPushBottomSheet(context, true)
            } else {
                showNewsPushBottomSheet(context, false)
            }
        }

        private fun showNewsPushBottomSheet(
            context: Context,
            onboardingMode: Boolean
        ) {
            // Each call creates a new instance; its tag is still null, so show adds it without a
            // tag.
            val newsPushBottomSheetFragment = NewsPushBottomSheetFragment()
            val args = Bundle()
            args.putBoolean("onboardingMode", onboardingMode)
            args.putBoolean("bottomSheetMode", true)
            newsPushBottomSheetFragment.arguments = args
            ((context as? FragmentActivity)?.supportFragmentManager)?.let { manager ->
                if (!manager.isDestroyed) {
                    try {
                        newsPushBottomSheetFragment.show(manager, newsPushBottomSheetFragment.tag)
                    } catch (e: Exception) {
                        // Any exception from show is logged to Crashlytics and not rethrown, so
                        // the caller never sees the failure.
                        CrashlyticsTracker.logException(e)
                    }
                }
            }
        }
    }
}

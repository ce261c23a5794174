/*
 * Runs a non-cancelable dialog that reports install results from TlsProviderInstallerViewModel,
 * swapping the dialog body between a spinner and a message. Observation only starts once the
 * dialog is shown, so every result lands in an already-built dialog. Each result picks one branch:
 * loading shows the spinner and hides retry, a user-resolvable error launches the Play Services
 * resolution activity, and success or an unresolvable error shows text and logs an analytics
 * event. The resolution activity reports back through onActivityResult under request code 1. Retry
 * replaces this dialog with a fresh instance on the parent, and cancel dismisses it and notifies
 * the parent.
 */
package de.obvovan.focus.util.net.connection_problem.tls

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import de.obvovan.focus.R
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.obvovan.focus.tracking.AnalyticsTracker
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.util.Utils
import de.obvovan.focus.util.disableCloseOnBackPress
import de.obvovan.focus.util.findPositiveButton
import de.obvovan.focus.util.net.connection_problem.ConnectionProblemFragment
import de.obvovan.focus.util.net.connection_problem.OnSolutionExecutedListener

class TlsProviderUpdateFragment : DialogFragment() {
    companion object {
        private val FRAGMENT_TAG = Utils.getFragmentTagString(TlsProviderUpdateFragment::class.java)

        private const val FA_FAILURE_REASON_PLAY_SERVICES_INSTALL_FAILED = "play_services_install_failed"
        private const val FA_FAILURE_REASON_UNRESOLVABLE = "not_resolvable_install_error"

        /**
         * The dialog goes onto the given fragment's child manager and back stack, which makes that
         * fragment its parentFragment; retry and dismissAndCallback both rely on this.
         */
        fun show(connectionProblemFragment: Fragment) {
            val installer = TlsProviderUpdateFragment()
            val transaction = connectionProblemFragment.childFragmentManager.beginTransaction()
                .addToBackStack(FRAGMENT_TAG)

            installer.show(transaction, FRAGMENT_TAG)
        }
    }

    private val gApi: GoogleApiAvailability = GoogleApiAvailability.getInstance()

    private fun installIfNeeded() {
        // The view model is scoped to this fragment instance, so the fresh instance created by
        // retry gets its own view model and observer.
        val installerViewModel: TlsProviderInstallerViewModel by viewModels()
        installerViewModel.installResult.observe(this) { result: TlsInstallResult -> onResult(result) }
    }

    private val alertDialog: AlertDialog?
        get() = dialog as? AlertDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.mm_cert_install_title)
            .setPositiveButton(R.string.mm_cert_install_retry) { _, _: Int -> retry() }
            .setNegativeButton(R.string.mm_cert_install_cancel) { _, _: Int -> dismissAndCallback() }

        val alertDialog = alertDialogBuilder.disableCloseOnBackPress(requireActivity()).create()
        // start the installation once the dialog is visible
        alertDialog.setOnShowListener { installIfNeeded() }
        return alertDialog
    }

    private fun onResult(result: TlsInstallResult) {
        // Only user-resolvable codes are kept here. A non-resolvable code becomes null, so a
        // failed result with such a code reaches the else branch, which still logs the raw
        // result.errorCode.
        val errorCode = result.errorCode?.takeIf(gApi::isUserResolvableError)

        // Branch order matters: a loading result always shows the spinner even if it carries an
        // error code, and a resolvable error wins over success.
        when {
            result.isLoading -> {
                showProgressbar()
                hideRetryButton()
            }

            errorCode != null -> {
                updatePlayServices(errorCode)
            }

            result.success -> {
                showSuccess()
            }

            else -> {
                showFailure(FA_FAILURE_REASON_UNRESOLVABLE, result.errorCode)
            }
        }
    }

    private fun showProgressbar() {
        val circle = ProgressBar(context)
        // The spinner is a 48dp square with 8dp padding on every side.
        val width: Int = Utils.calcPixelsFromDp(circle.context, 48f)
        val padding = Utils.calcPixelsFromDp(circle.context, 8f)
        circle.setPadding(padding, padding, padding, padding)
        circle.layoutParams = ViewGroup.LayoutParams(width, width)

        showAsDialogContent(circle)
    }

    private fun updatePlayServices(errorCode: Int) {
        Toast.makeText(
            context,
            R.string.mm_cert_install_alert_trying_to_update_play_services,
            Toast.LENGTH_LONG
        ).show()
        val errorResolutionIntent = gApi.getErrorResolutionIntent(context, errorCode, "d")

        // The outcome of the resolution activity comes back to onActivityResult with request code
        // 1.
        IntentUtils.startActivityForResult(this, errorResolutionIntent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> {
                when (resultCode) {
                    // RESULT_OK re-creates the dialog so the install runs again; any other result,
                    // including the user backing out, shows the canceled message with retry
                    // available.
                    Activity.RESULT_OK -> retry()

                    else -> showFailure(FA_FAILURE_REASON_PLAY_SERVICES_INSTALL_FAILED)
                }
            }
        }
    }

    /**
     * A reason matching neither constant changes no UI but is still logged. The Play Services path
     * logs a null error code.
     */
    private fun showFailure(reason: String, errorCode: Int? = null) = with(reason) {
        when (reason) {
            FA_FAILURE_REASON_PLAY_SERVICES_INSTALL_FAILED -> {
                showText(R.string.mm_cert_install_play_services_canceled)
                showRetryButton()
            }

            FA_FAILURE_REASON_UNRESOLVABLE -> {
                showText(R.string.mm_cert_install_unresolvable_error)
                hideRetryButton()
            }
        }

        AnalyticsTracker.logFaEvent(
            TlsCertInstallFailedFAEvent(
                reason,
                errorCode
            )
        )
    }

    private fun showSuccess() {
        hideRetryButton()
        showText(R.string.mm_cert_install_install_success)

        AnalyticsTracker.logFaEvent(
            TlsCertInstallSuccessFAEvent()
        )
    }

    private fun showText(textRes: Int) {
        TextView(requireContext()).apply {
            setText(textRes)
            showAsDialogContent(this)
        }
    }

    private fun showAsDialogContent(view: View) {
        // If the dialog is not an AlertDialog or has no FrameLayout customPanel, nothing is shown
        // and no error is raised.
        val dialogContent = alertDialog?.findViewById<View>(R.id.customPanel) as? FrameLayout
        dialogContent?.apply {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            view.layoutParams = params

            visibility = View.VISIBLE
            // Clearing the panel first makes each new state replace the previous spinner or text
            // instead of stacking under it.
            removeAllViews()
            addView(view)
        }
    }

    private fun hideRetryButton() {
        // This does nothing when the dialog is not an AlertDialog.
        val button = alertDialog?.findPositiveButton()
        button?.visibility = View.GONE
    }

    private fun showRetryButton() {
        val button = alertDialog?.findPositiveButton()
        button?.visibility = View.VISIBLE
    }

    private fun retry() {
        // This dialog is dismissed before the new one is shown. If the parent is not a
        // ConnectionProblemFragment, the dialog just closes with no callback.
        dismiss()

        val parent = parentFragment as? ConnectionProblemFragment
        parent?.let { show(it) }
    }

    /**
     * Cancel always reports true to the parent listener. A parent that does not implement
     * OnSolutionExecutedListener gets no notification.
     */
    private fun dismissAndCallback() {
        dismiss()
        (parentFragment as? OnSolutionExecutedListener)?.onSolutionExecuted(true)
    }

    /**
     * This override is used together with disableCloseOnBackPress on the builder.
     */
    override fun isCancelable(): Boolean {
        return false
    }
}

/*
 * Shows a dialog that cannot be cancelled, explaining a connection problem and letting the user
 * retry, run a solution, send feedback or, in geek mode, close it. Callers use the companion's
 * show overloads. These turn an error into a ConnectionProblemSolution through
 * ConnectionProblemSolver, put it in the arguments bundle and add a tagged instance to the
 * parent's child fragment manager when none is already added. onCreateDialog builds the dialog
 * from that solution. Retry or a successful solution dismisses it and calls the parent fragment's
 * onClickRetry. The feedback link swaps the content for a progress bar, and onResume puts the
 * saved content back.
 */
package de.obvovan.focus.util.net.connection_problem

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.obvovan.focus.R
import de.obvovan.focus.util.BackgroundCompat
import de.obvovan.focus.util.IntentUtils
import de.obvovan.focus.util.Utils
import de.obvovan.focus.util.debug.GeekTools
import de.obvovan.focus.util.disableCloseOnBackPress
import de.obvovan.focus.util.findNeutralButton

class ConnectionProblemFragment : DialogFragment(), OnSolutionExecutedListener {

    /**
     * Implemented by the parent fragment and called after the dialog has been dismissed, either by
     * retry or by a successful solution.
     */
    interface OnClickRetryListener {
        fun onClickRetry()
    }

    /**
     * Root view of the dialog content, saved by sendFeedback while a progress bar is shown; null
     * at any other time.
     */
    private var contentBeforeFeedback: View? = null

    override fun onResume() {
        super.onResume()
        // When the user comes back from the feedback activity, the saved content is restored once
        // and the field cleared, so later resumes leave the dialog as it is.
        contentBeforeFeedback?.let { dialog?.setContentView(it) }
        contentBeforeFeedback = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the argument is absent, so instances must be created through show,
        // which sets it when it builds the fragment.
        val connectionProblemSolution = arguments?.getParcelable<ConnectionProblemSolution>(
            ARGUMENT_KEY_CONNECTION_PROBLEM_SOLUTION
        ) as ConnectionProblemSolution

        // Back press and outside touches do not close the dialog; it closes through retry, a
        // successful solution, the geek link or the companion's dismiss.
        isCancelable = false

        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.data_problem_heading)
            .setMessage(connectionProblemSolution.messageId)

        // Buttons go on the builder before create and the custom view on the created dialog. The
        // neutral listener is replaced in the show listener because AlertDialog creates its
        // buttons when it is shown.
        return addRetryButton(builder.disableCloseOnBackPress(activity))
            .let { addSolutionButton(it, connectionProblemSolution) }
            .create()
            .let { addSolutionView(it, connectionProblemSolution) }
            .apply { setOnShowListener { disableCloseOnSolutionClick(connectionProblemSolution) } }
    }

    private fun addRetryButton(alertDialogBuilder: MaterialAlertDialogBuilder) =
        alertDialogBuilder.setPositiveButton(R.string.dialog_button_retry) { dialog, which -> onClickRetry() }

    /**
     * Without a button text the builder is returned untouched, so the dialog has no neutral
     * button.
     */
    private fun addSolutionButton(
        builder: MaterialAlertDialogBuilder,
        connectionProblemSolution: ConnectionProblemSolution
    ) =
        connectionProblemSolution.solutionButtonTextId
            ?.let {
                // This builder listener is replaced on show by disableCloseOnSolutionClick.
                builder.setNeutralButton(
                    it
                ) { dialog, which -> connectionProblemSolution.executeSolution(this@ConnectionProblemFragment) }
            }
            ?: builder

    private fun addSolutionView(
        dialog: AlertDialog,
        connectionProblemSolution: ConnectionProblemSolution
    ): AlertDialog {
        // Holds the optional solution text, the optional feedback link and the geek close link in
        // that vertical order, padded only at the sides.
        val layout = LinearLayout(dialog.context).apply {
            orientation = LinearLayout.VERTICAL
            val dialogPadding =
                resources.getDimensionPixelSize(R.dimen.connection_problem_dialog_padding)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(dialogPadding, 0, dialogPadding, 0)

            addSolutionTextView(connectionProblemSolution.solutionTextId)
            addFeedbackTextView(connectionProblemSolution)
            addGeekCloseViewIfNeeded()
        }

        return dialog.apply { setView(layout) }
    }

    /**
     * A neutral listener set on the builder dismisses the dialog after it runs. This one runs the
     * solution without dismissing, leaving the close to onSolutionExecuted(true).
     */
    private fun AlertDialog.disableCloseOnSolutionClick(connectionProblemSolution: ConnectionProblemSolution) =
        apply {
            findNeutralButton()?.setOnClickListener {
                connectionProblemSolution.executeSolution(
                    this@ConnectionProblemFragment
                )
            }
        }

    private fun ViewGroup.addSolutionTextView(textId: Int?) {
        // Inside run, this@run is the string resource id; a null id adds no view.
        textId?.run {
            TextView(context).apply { setText(this@run) }.also { addView(it) }
        }
    }

    private fun ViewGroup.addFeedbackTextView(connectionProblemSolution: ConnectionProblemSolution) {
        if (connectionProblemSolution.feedbackEnabled) {
            TextView(context)
                .apply {
                    setText(R.string.send_feedback_text)
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    setOnClickListener { sendFeedback() }
                }
                .also { addView(it) }
        }
    }

    /**
     * State loss is allowed so a click after the state was saved does not throw; the parent is
     * told to retry afterwards.
     */
    private fun onClickRetry() {
        dismissAllowingStateLoss()
        callbackParentFragmentRetry()
    }

    /**
     * A failed solution leaves the dialog open so the user can retry or run the solution again.
     */
    override fun onSolutionExecuted(success: Boolean) {
        if (success) {
            dismissAllowingStateLoss()
            callbackParentFragmentRetry()
        }
    }

    private fun sendFeedback() {
        val intent = IntentUtils.createFeedbackIntent()
        val dialog = dialog
        // The current content root is saved before the spinner replaces it while the feedback
        // activity starts; onResume restores it.
        contentBeforeFeedback = dialog?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        dialog?.setContentView(ProgressBar(context))
        IntentUtils.startActivity(context, intent)
    }

    private fun ViewGroup.addGeekCloseViewIfNeeded() {
        // The plain close link, which bypasses the retry callback, appears only in geek mode.
        if (!GeekTools.isGeek()) {
            return
        }

        TextView(context)
            .apply {
                setText(R.string.geek_close_dialog)
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener { dismiss() }
                setBackgroundResource(BackgroundCompat.getDefaultSelectorResId(context))
                val padding = resources.getDimensionPixelSize(R.dimen.geek_close_button_padding)
                setPadding(padding, padding, padding, padding)
            }
            .also { addView(it) }
    }

    private fun callbackParentFragmentRetry() {
        val parentFragment = parentFragment
        // Checked at runtime because the parent is only known as a Fragment here; a parent without
        // the listener gets no call.
        if (parentFragment is OnClickRetryListener) {
            parentFragment.onClickRetry()
        }
    }

    companion object {
        private const val ARGUMENT_KEY_CONNECTION_PROBLEM_SOLUTION = "ARGUMENT_KEY_CONNECTION_PROBLEM_SOLUTION"

        @JvmStatic
        fun resetNumberOfFailedConnectionAttempts() {
            ConnectionProblemSolver.resetNumberOfFailedConnectionAttempts()
        }

        /**
         * Returns quietly when the parent has no context. A VolleyError statically typed as
         * Throwable resolves to this overload and to the generic solver, which gives a plain
         * retry.
         */
        @Synchronized
        fun <T> show(parentFragment: T, exception: Throwable)
                where T : androidx.fragment.app.Fragment,
                      T : OnClickRetryListener {
            val context = parentFragment.context ?: return
            show(parentFragment, ConnectionProblemSolver.findSolution(context, exception))
        }

        @JvmStatic
        @Synchronized
        fun <T> show(parentFragment: T, exception: com.android.volley.VolleyError?)
                where T : androidx.fragment.app.Fragment,
                      T : OnClickRetryListener {
            val context = parentFragment.context ?: return
            // A null error shows nothing.
            if (exception != null) {
                show(parentFragment, ConnectionProblemSolver.findSolution(context, exception))
            }
        }

        @Synchronized
        fun <T> show(
                parentFragment: T,
                connectionProblemSolution: ConnectionProblemSolution
        ) where T : Fragment,
                T : OnClickRetryListener {
            // Nothing is shown for a parent that is not added.
            if (!parentFragment.isAdded) {
                return
            }

            val fragmentManager = parentFragment.childFragmentManager
            with (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ConnectionProblemFragment) {
                // A hidden existing dialog is shown again and keeps the solution it was created
                // with, even if the new one differs.
                if (this != null && !isVisible) {
                    fragmentManager.beginTransaction().show(this).commitAllowingStateLoss()
                }

                if (this == null || !isAdded) {
                    ConnectionProblemFragment()
                            .apply {
                                arguments = bundleOf(ARGUMENT_KEY_CONNECTION_PROBLEM_SOLUTION to connectionProblemSolution)
                            }
                            .let { fragmentManager.beginTransaction().add(it, FRAGMENT_TAG) }
                            .commitAllowingStateLoss()
                    // Running the transaction now makes the fragment findable by tag at once, so
                    // an immediate second call finds it instead of adding another.
                    fragmentManager.executePendingTransactions()
                }
            }
        }

        @JvmStatic
        @Synchronized
        fun <T> dismiss(parentFragment: T)
                where T : androidx.fragment.app.Fragment,
                      T : OnClickRetryListener {
            if (!parentFragment.isAdded) {
                return
            }

            val fragmentManager = parentFragment.childFragmentManager
            val connectionProblemFragment =
                fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ConnectionProblemFragment

            if (connectionProblemFragment != null && connectionProblemFragment.isAdded) {
                connectionProblemFragment.dismissAllowingStateLoss()
                // The removal runs at once, so a following show no longer finds the dismissed
                // fragment.
                connectionProblemFragment.fragmentManager?.executePendingTransactions()
            }
        }

        /**
         * Tag derived from the class, so show and dismiss look up the same instance.
         */
        private val FRAGMENT_TAG = Utils.getFragmentTagString(ConnectionProblemFragment::class.java)
    }
}

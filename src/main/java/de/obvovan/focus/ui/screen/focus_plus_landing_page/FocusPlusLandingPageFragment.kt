/*
 * A fragment holding a ComposeView with the landing page screen. Its url and app-bar flag come
 * from the arguments that newInstance sets.
 */
package de.obvovan.focus.ui.screen.focus_plus_landing_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import de.obvovan.focus.ui.theme.FolTheme

/**
 * Shows FocusPlusLandingPageScreen for the url in its arguments; back finishes the host activity.
 */
@AndroidEntryPoint
class FocusPlusLandingPageFragment : Hilt_FocusPlusLandingPageFragment() {

    /**
     * requireArguments throws if the fragment was created without newInstance. A missing url
     * becomes the empty string.
     */
    val url: String
        get() = requireArguments().getString(ARGUMENT_URL).orEmpty()

    /**
     * Shows the app bar when the key is absent.
     */
    private val showAppBar: Boolean
        get() = requireArguments().getBoolean(ARGUMENT_SHOW_APP_BAR, true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setContent {
            FolTheme {
                // activity is null once the fragment is detached, so back then does nothing.
                FocusPlusLandingPageScreen(url = url, showAppBar = showAppBar, onBackClick = { activity?.finish() })
            }
        }
    }

    companion object {
        private const val ARGUMENT_URL = "ARGUMENT_URL"
        private const val ARGUMENT_SHOW_APP_BAR = "ARGUMENT_SHOW_APP_BAR"

        /**
         * Arguments survive when the fragment manager recreates the fragment, which constructor
         * parameters would not.
         */
        fun newInstance(url: String, showAppBar: Boolean = true) =
            FocusPlusLandingPageFragment().apply {
                arguments = bundleOf(ARGUMENT_URL to url, ARGUMENT_SHOW_APP_BAR to showAppBar)
            }
    }
}

package de.obvovan.focus

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Around a compose test rule: when the test ends, runs what compose posted to the main looper
 * while the rule disposed its compositions, before Robolectric drops the looper's queue. Compose's
 * static AndroidUiDispatcher.Main would otherwise wait for that dropped message in every later test
 * of the run, whose screens then never recompose for state a view model writes.
 */
class MainLooperDrain : ExternalResource() {

    override fun after() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}

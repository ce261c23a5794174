package de.obvovan.focus.sport_live

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.standin.StandInServer
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * A test's sport host: the stand-in server with the given feed files (path -> content), put into
 * the app's sport host setting.
 */
class SportFeedServer(private val folder: TemporaryFolder, private val feeds: Map<String, String>) : ExternalResource() {

    private lateinit var server: StandInServer

    override fun before() {
        val root = folder.newFolder("sport")
        feeds.forEach { (path, content) -> File(root, path).apply { parentFile.mkdirs() }.writeText(content) }
        server = StandInServer(root).start()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("pref_key_host_sport", server.url).commit()
    }

    override fun after() {
        server.stop()
    }
}

/**
 * Runs the main looper (and its clock, for the layout passes) until the condition holds; the
 * requests go over the network threads.
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

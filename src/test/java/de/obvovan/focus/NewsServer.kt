package de.obvovan.focus

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.standin.StandInServer
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import java.io.File

/**
 * A test's news hosts: the stand-in server with the given files (path -> content), put into the
 * app's host settings of the news site (escenic), its facade, the account back end (ugc), the app
 * API (aws: weather, sport data) and the CTF API (web article details).
 */
class NewsServer(private val folder: TemporaryFolder, private val files: Map<String, String>) : ExternalResource() {

    lateinit var server: StandInServer

    override fun before() {
        val root = folder.newFolder("news")
        files.forEach { (path, content) -> File(root, path).apply { parentFile.mkdirs() }.writeText(content) }
        server = StandInServer(root).start()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putString("pref_key_host_escenic", server.url)
            .putString("pref_key_host_facade", server.url)
            .putString("pref_key_host_ugc", server.url + "/")
            .putString("pref_key_host_aws", server.url)
            .putString("pref_key_host_ctf", server.url)
            .commit()
    }

    override fun after() {
        server.stop()
    }
}

/*
 * Plays the car console's side against AutomotiveNewsMediaLibraryService. A StandInServer serves a
 * temporary products folder, and the app's products host setting is pointed at it. The folder
 * holds one news feed and silent WAV files for the news items that have car audio. Robolectric's
 * shadow maps the service's component to the binder from its own onBind, so a MediaBrowser built
 * on that component binds to this service instance. Each browser future is awaited by polling
 * waitUntil, and tearDown stops the server.
 */
package de.obvovan.focus.media.auto

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.obvovan.focus.standin.StandInServer
import de.obvovan.focus.sport_live.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Future

/**
 * The car console's view: a media3 browser bound to the service as the system binds it browses the
 * news tree the service loads from the products API (the stand-in server) and plays an item.
 */
@RunWith(RobolectricTestRunner::class)
class AutomotiveNewsMediaLibraryServiceTest {

    /**
     * Gives each test a fresh folder, which JUnit deletes afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Set inside the test because its root is a folder of the rule; tearDown stops it.
     */
    private lateinit var server: StandInServer

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aBrowserBrowsesTheNewsFromTheProductsApiAndPlaysAnItem() {
        val root = folder.newFolder("products")
        // Started before the feed is written because news() embeds server.url in the image and
        // audio links.
        server = StandInServer(root).start()
        val now = System.currentTimeMillis()
        // Item 2 is "pending" with no audio link, so the test expects it to be left out of the
        // folder listing below.
        File(root, "clients/news/top.json").apply { parentFile!!.mkdirs() }.writeText(
            "[" + news("1", "updates", "Erste Nachricht", "ok", "/audio/1.wav", now) + "," +
                news("2", "updates", "Ohne Sprachfassung", "pending", null, now) + "," +
                news("3", "updates", "Zweite Nachricht", "ok", "/audio/3.wav", now) + "]"
        )
        File(root, "audio").mkdirs()
        // Only items 1 and 3 get audio files; their links from news() point at these paths on the
        // server.
        listOf("1", "3").forEach { File(root, "audio/$it.wav").writeBytes(silentWav()) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit() writes synchronously, so the host is stored before the service is created and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("pref_key_host_products", server.url).commit()

        // the system binds the manifest's service for the browser
        val service = Robolectric.buildService(AutomotiveNewsMediaLibraryService::class.java).create().get()
        val component = ComponentName(context, AutomotiveNewsMediaLibraryService::class.java)
        // Without this mapping the browser's bindService would not reach the instance built above,
        // and service.sessions would stay empty.
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
        )
        val browser = await(MediaBrowser.Builder(context, SessionToken(context, component)).buildAsync())

        val rootItem = await(browser.getLibraryRoot(null)).value!!
        // Page 0 with page size 10 covers all children here.
        val folders = await(browser.getChildren(rootItem.mediaId, 0, 10, null)).value!!
        // The root is expected to list both folders even though the feed only has "updates" news.
        assertEquals(listOf("Updates", "Themen"), folders.map { it.mediaMetadata.title.toString() })
        val updates = await(browser.getChildren(folders[0].mediaId, 0, 10, null)).value!!
        // only news with a ready car voice-over
        assertEquals(listOf("Erste Nachricht", "Zweite Nachricht"), updates.map { it.mediaMetadata.title.toString() })

        // Only the media id is passed; the test expects the service to resolve the audio URI and
        // the rest of the queue itself.
        browser.setMediaItem(MediaItem.Builder().setMediaId(updates[1].mediaId).build())
        browser.prepare()
        browser.play()
        // single() holds the test to exactly one session, the one the browser connected to.
        val player = service.sessions.single().player
        waitUntil { player.playbackState == Player.STATE_READY && player.isPlaying }
        // the chosen item plays from its audio, queued with its folder
        assertEquals(server.url + "/audio/3.wav", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The queue is the whole "updates" folder, items 1 and 3, in feed order, with "[item]"
        // ids.
        assertEquals(listOf("[item]1", "[item]3"), (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId })

        browser.release()
        service.onDestroy()
    }

    /**
     * When audio is null, the let yields null and the template prints "null", so the url field
     * becomes JSON null. The headline is inserted without escaping, so it must not contain quotes.
     */
    private fun news(id: String, ressort: String, headline: String, state: String, audio: String?, timestamp: Long) =
        """{"id":"$id","mainRessort":"$ressort","image":"${server.url}/img/$id.jpg","timestamp":$timestamp,
           "german":{"headline":{"text":"$headline"},"ttsCar":{"state":"$state","url":${audio?.let { "\"${server.url}$it\"" }}}}}"""

    /** One second of 16-bit mono silence at 8 kHz. */
    private fun silentWav(): ByteArray {
        // Data size: 8000 samples per second × 2 bytes per sample × 1 channel × 1 second = 16000
        // bytes.
        val data = 16000
        // The 44-byte header plus the data. WAV fields are little-endian, hence the byte order.
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after its own first 8 bytes: 44 + 16000 − 8 = 36 +
            // 16000.
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray())
            // The fmt chunk: size 16, PCM format 1, 1 channel, 8000 Hz, byte rate 8000 × 2 =
            // 16000, block align 2, 16 bits.
            putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }

    /**
     * Polls until the future is done, so get() returns without blocking the test's thread.
     */
    private fun <T> await(future: Future<T>): T {
        waitUntil { future.isDone }
        return future.get()
    }

    /** Runs the main looper while the requests and the player go over their own threads. */
}

package de.obvovan.focus

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.obvovan.focus.standin.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command of the README (not one of the tests: its name matches no test pattern). It runs
 * the app under Robolectric as Android starts it (FolApplication from the manifest, then the
 * launcher activity) against the stand-in server serving the folder given as
 * -Dstandin.folder=FOLDER, prints the section tabs and the teasers shown (overhead | headline) and
 * saves a screenshot PNG (-Dscreenshot=FILE, by default target/start-screen.png).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val folder = File(System.getProperty("standin.folder") ?: error("give the content folder: -Dstandin.folder=FOLDER"))
        require(folder.isDirectory) { "no folder: $folder" }
        val screenshot = File(System.getProperty("screenshot") ?: "target/start-screen.png")
        val server = StandInServer(folder).start()
        try {
            val app = ApplicationProvider.getApplicationContext<FolApplication>()
            HomeScreen.pointAppAt(app, server.url)
            println("Stand-in server: ${server.url} serving $folder")

            val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            ActivityScenario.launch<Activity>(launchIntent).use { scenario ->
                scenario.onActivity { activity ->
                    HomeScreen.runLooperUntil { HomeScreen.teasers(activity).isNotEmpty() || HomeScreen.retryButton(activity) != null }
                    // Let the images and the rest of the screen settle.
                    val settled = System.currentTimeMillis() + 2_000
                    HomeScreen.runLooperUntil { System.currentTimeMillis() > settled }

                    println("Screen: ${activity.javaClass.name}")
                    println("Section tabs: " + HomeScreen.tabs(activity).joinToString(" | "))
                    if (HomeScreen.retryButton(activity) != null) {
                        println("The overview shows its retry button (the feed could not be loaded).")
                    }
                    println("Teasers shown:")
                    HomeScreen.teasers(activity).forEach { println("- $it") }
                    saveScreenshot(activity, screenshot)
                    println("Screenshot: ${screenshot.absolutePath}")
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun saveScreenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

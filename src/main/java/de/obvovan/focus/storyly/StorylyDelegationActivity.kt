/*
 * Opens a Storyly story from a view intent, passing the EXTRA_STORYLY_URL extra to
 * StorylyUtils.openStory.
 */
package de.obvovan.focus.storyly

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class StorylyDelegationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checking for saved state keeps a recreated activity from opening the story again.
        if (savedInstanceState == null) {
            if (Intent.ACTION_VIEW == intent.action) {
                val url = Uri.parse(intent.getStringExtra("EXTRA_STORYLY_URL"))
                StorylyUtils.openStory(url, this, true)
            }
        }
    }

    companion object
}

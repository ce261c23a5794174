package de.obvovan.focus.storyly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import com.appsamurai.storyly.StorylyListener
import com.appsamurai.storyly.StorylyView

/**
 * Opens story links: the story is shown by a StorylyView laid over the activity, whose story
 * groups are drawn by [FolStoryGroupViewFactory].
 */
object StorylyUtils {

    /**
     * Without an activity to show the story in, the link is handed to [StorylyDelegationActivity].
     * With [finishActivity], the activity is finished once the story is dismissed or cannot be
     * shown (the delegation activity shows nothing else).
     */
    @JvmStatic
    @JvmOverloads
    fun openStory(uri: Uri, context: Context, finishActivity: Boolean = false) {
        val activity = context as? Activity
        if (activity == null) {
            context.startActivity(
                Intent(context, StorylyDelegationActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("EXTRA_STORYLY_URL", uri.toString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            return
        }

        val storylyView = StorylyView(activity)
        storylyView.storyGroupViewFactory = FolStoryGroupViewFactory(activity)
        storylyView.storylyListener = object : StorylyListener {
            override fun storylyStoryShowFailed(storylyView: StorylyView, errorMessage: String) {
                Log.w("StorylyUtils", "Could not open story $uri: $errorMessage")
                closeStory(activity, storylyView, finishActivity)
            }

            override fun storylyStoryDismissed(storylyView: StorylyView) {
                closeStory(activity, storylyView, finishActivity)
            }
        }
        activity.addContentView(
            storylyView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        storylyView.openStory(uri)
    }

    private fun closeStory(activity: Activity, storylyView: StorylyView, finishActivity: Boolean) {
        (storylyView.parent as? ViewGroup)?.removeView(storylyView)
        if (finishActivity) {
            activity.finish()
        }
    }
}

package de.obvovan.focus.tracking.firebase

import android.os.Bundle

/**
 * The user opened the comments of an article.
 */
class CommentsClickFAEvent(private val url: String?) : FirebaseEventWithPageViewData("comments_click") {
    override val category: String = "article"
    override val extraData: Bundle
        get() = Bundle().apply {
            putString("url", url)
        }
}

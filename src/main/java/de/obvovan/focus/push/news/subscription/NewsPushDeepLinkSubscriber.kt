/*
 * Handles a deep link that carries a subscribe query parameter by subscribing to that news push
 * and showing a toast with the result. The name's first character is title-cased with the German
 * locale before isSubscribable checks it. A link without the parameter does nothing.
 */
package de.obvovan.focus.push.news.subscription

import android.net.Uri
import android.widget.Toast
import de.obvovan.focus.FolApplication
import de.obvovan.focus.R
import de.obvovan.focus.push.PushProvider
import java.util.Locale
import kotlin.text.titlecase

object NewsPushDeepLinkSubscriber {
    @JvmStatic
    fun subscribeToPushEvent(uri: Uri) {
        val queryParameter = uri.getQueryParameter("subscribe")

        queryParameter
            ?.replaceFirstChar { it.titlecase(Locale.GERMANY) }
            ?.let { newsName ->
                with(PushProvider.getInstance().newsSubscriptionProvider) {

                    val feedbackMessage = FolApplication.instance.run {
                        if (isSubscribable(newsName)) {
                            subscribeNewsSubscription(newsName)
                            getString(R.string.news_push_deep_link_success_message, newsName)
                        } else {
                            getString(R.string.news_push_deep_link_error_message)
                        }
                    }

                    Toast.makeText(FolApplication.instance, feedbackMessage, Toast.LENGTH_LONG).show()
                }
            }
    }
}

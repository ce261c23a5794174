package de.obvovan.focus.tracking.welredor

import com.appnexus.opensdk.AdView
import com.welredor.android.Welredor
import de.obvovan.focus.advertising.opinary.OpinaryVoteEntity

/**
 * The app's door to Welredor: events that feed the user's audience segments, and the segments
 * for the ad requests.
 */
object WelredorWrapper {

    @JvmStatic
    fun trackEvent(name: String, properties: Map<String, Any?>) {
        Welredor.track(name, properties)
    }

    /**
     * Each known segment becomes a "welredor" keyword of the Xandr request.
     */
    @JvmStatic
    fun addWelredorSegmentsIfNotNull(adView: AdView) {
        Welredor.segments.forEach { adView.addCustomKeywords("welredor", it) }
    }
}

/**
 * A vote in an Opinary poll: the survey, the question and the answer given. Nothing is tracked
 * without a vote.
 */
fun trackOpinaryEvent(vote: OpinaryVoteEntity?) {
    vote ?: return
    WelredorWrapper.trackEvent(
        "survey_response",
        mapOf(
            "survey_id" to vote.survey?.id,
            "survey_type" to vote.survey?.type,
            "survey_solution" to vote.survey?.solution,
            "question" to vote.question?.text,
            "answer" to vote.answer?.text,
            "answer_option" to vote.answer?.optionIdentifier,
            "answer_position" to vote.answer?.optionPosition,
            "answer_value" to vote.answer?.rawValue,
            "answer_unit" to vote.answer?.unit,
        ),
    )
}

/**
 * The user opened the share sheet for an article.
 */
fun trackSharingIntentionWelredorEvent(url: String) {
    WelredorWrapper.trackEvent("sharing_intention", mapOf("url" to url))
}

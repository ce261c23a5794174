/*
 * Ties each push type to its wire string; valueOfOrNull scans the entries and returns null for
 * null or unmatched input instead of throwing.
 */
package de.obvovan.focus.domain.model

enum class PushType(val value: String) {
    TRIGGER_RATING_DIALOG_PUSH("trigger_rating_dialog_push"),
    ARTICLE_NEWS_PUSH("article_news_push"),
    SPORT_PUSH("football_event_push");

    companion object {
        fun valueOfOrNull(value: String?) = entries.firstOrNull { it.value == value }
    }
}

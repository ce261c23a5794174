/*
 * Defines the Room table row for one cached widget article, keyed by article_id, with an index on
 * fetched_at. Two fields are ByteArray, and a data class's generated equals and hashCode would
 * compare arrays by reference. Both methods are therefore overridden to compare the image bytes by
 * content, and they are kept consistent with each other.
 */
package de.obvovan.focus.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * Article data cached for widget display.
 *
 * Each teaser keeps both a preview image and a full size image, each as URL and as data.
 */
@Entity(
    tableName = "widget_articles",
    primaryKeys = ["article_id"],
    indices = [Index(value = ["fetched_at"])]
)
data class WidgetArticleEntity(
    @ColumnInfo(name = "article_id")
    val articleId: String,

    @ColumnInfo(name = "topic")
    val topic: String?,

    @ColumnInfo(name = "section")
    val section: String?,

    @ColumnInfo(name = "article_url")
    val articleUrl: String?,

    @ColumnInfo(name = "headline")
    val headline: String?,

    @ColumnInfo(name = "overhead")
    val overhead: String?,

    @ColumnInfo(name = "is_breaking_news")
    val isBreakingNews: Boolean,

    @ColumnInfo(name = "fetched_at")
    val timestamp: Long,

    @ColumnInfo(name = "json_position")
    val jsonPosition: Int,

    @ColumnInfo(name = "preview_image_url")
    val previewImageUrl: String?,

    @ColumnInfo(name = "preview_image_data", typeAffinity = ColumnInfo.BLOB)
    val previewImageData: ByteArray?,

    @ColumnInfo(name = "full_size_image_url")
    val fullSizeImageUrl: String?,

    @ColumnInfo(name = "full_size_image_data", typeAffinity = ColumnInfo.BLOB)
    val fullSizeImageData: ByteArray?,

    /**
     * The type of teaser.
     */
    @ColumnInfo(name = "teaser_type")
    val teaserType: String?,

    /**
     * The URI string used to open the teaser.
     */
    @ColumnInfo(name = "open_intent_uri")
    val openIntentUriString: String?,
) {
    /**
     * Compares every column, so two instances that hold separate ByteArray objects with identical
     * bytes still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WidgetArticleEntity

        if (articleId != other.articleId) return false
        if (isBreakingNews != other.isBreakingNews) return false
        if (timestamp != other.timestamp) return false
        if (jsonPosition != other.jsonPosition) return false
        if (topic != other.topic) return false
        if (section != other.section) return false
        if (articleUrl != other.articleUrl) return false
        if (headline != other.headline) return false
        if (overhead != other.overhead) return false
        if (previewImageUrl != other.previewImageUrl) return false
        // The nullable contentEquals treats two nulls as equal and null against non-null as
        // unequal, so a missing image matches only another missing image.
        if (!previewImageData.contentEquals(other.previewImageData)) return false
        if (fullSizeImageUrl != other.fullSizeImageUrl) return false
        if (!fullSizeImageData.contentEquals(other.fullSizeImageData)) return false
        if (teaserType != other.teaserType) return false
        if (openIntentUriString != other.openIntentUriString) return false

        return true
    }

    /**
     * Combines every field that equals checks, so equal instances always get equal hashes. The
     * running value r becomes 31 * r + h for each field hash h, with contentHashCode for image
     * bytes and 0 for nulls; Int overflow simply wraps. For example, r = 2 followed by a field
     * hash of 5 gives 67.
     */
    override fun hashCode(): Int {
        var result = isBreakingNews.hashCode()
        result = 31 * result + timestamp.hashCode()
        // jsonPosition is already an Int, so its value serves directly as its hash.
        result = 31 * result + jsonPosition
        result = 31 * result + articleId.hashCode()
        result = 31 * result + (topic?.hashCode() ?: 0)
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (articleUrl?.hashCode() ?: 0)
        result = 31 * result + (headline?.hashCode() ?: 0)
        result = 31 * result + (overhead?.hashCode() ?: 0)
        result = 31 * result + (previewImageUrl?.hashCode() ?: 0)
        result = 31 * result + (previewImageData?.contentHashCode() ?: 0)
        result = 31 * result + (fullSizeImageUrl?.hashCode() ?: 0)
        result = 31 * result + (fullSizeImageData?.contentHashCode() ?: 0)
        result = 31 * result + (teaserType?.hashCode() ?: 0)
        result = 31 * result + (openIntentUriString?.hashCode() ?: 0)
        return result
    }
}

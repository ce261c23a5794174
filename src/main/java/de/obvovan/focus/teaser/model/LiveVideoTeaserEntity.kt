/*
 * Models a live video teaser with an optional streaming URL and opens the live video screen when
 * tapped. Its URL is parceled after the superclass fields, so the Parcel constructor and
 * writeToParcel must keep the same order.
 */
package de.obvovan.focus.teaser.model

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.obvovan.focus.livevideo.LiveVideoActivity
import de.obvovan.focus.livevideo.LiveVideoData

class LiveVideoTeaserEntity : VideoTeaserEntity {
    @Suppress("UnusedPrivateMember")
    @SerializedName("video_streaming_url")
    private var videoStreamingUrl: String? = null

    @Suppress("UnusedPrivateMember")
    constructor()

    @Suppress("UnusedPrivateMember")
    constructor(parcel: Parcel) : super(parcel) {
        // Read after super(parcel) has consumed the inherited fields, mirroring writeToParcel.
        videoStreamingUrl = parcel.readString()
    }

    override fun getTeaserType(): TeaserType {
        return TeaserType.VIDEO_LIVE
    }

    override fun createIntent(context: Context): Intent {
        // Prefers the streaming URL and falls back to videoHdUrl. If both are null it returns an
        // empty Intent that targets no screen.
        val streamingUrlToUse: String = videoStreamingUrl ?: videoHdUrl ?: return Intent()
        return LiveVideoActivity.createIntent(context, LiveVideoData(streamingUrlToUse))
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(videoStreamingUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTeaserEntity?> = object : Parcelable.Creator<VideoTeaserEntity?> {
            override fun createFromParcel(parcel: Parcel): VideoTeaserEntity {
                return LiveVideoTeaserEntity(parcel)
            }

            override fun newArray(size: Int): Array<VideoTeaserEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}

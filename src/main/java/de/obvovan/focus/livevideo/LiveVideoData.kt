package de.obvovan.focus.livevideo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The stream a live video screen plays.
 */
@Parcelize
data class LiveVideoData(val videoUrl: String) : Parcelable

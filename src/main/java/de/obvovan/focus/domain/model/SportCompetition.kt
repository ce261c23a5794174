package de.obvovan.focus.domain.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * A sport competition with its enabled and active state.
 *
 * @property type The competition identifier
 * @property enabled Whether this competition is enabled
 * @property isActive Whether this competition is active; defaults to true
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SportCompetition(
    val type: CompetitionType,
    val enabled: Boolean,
    val isActive: Boolean = true
) : Parcelable

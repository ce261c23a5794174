package com.welredor.android.internal.mediatracker

import com.welredor.android.AdTracker
import com.welredor.android.EventProperties

/**
 * Converts [AdTracker.AdProperties] to [EventProperties] representation
 */
internal fun AdTracker.AdProperties.toEventProperties(): EventProperties = EventProperties.from(
    "ad" to
        EventProperties.from(
            "title" to title,
            "duration" to durationInSeconds,
            "muted" to isMuted,
            "campaign_id" to campaignId,
            "creative_id" to creativeId
        )
)

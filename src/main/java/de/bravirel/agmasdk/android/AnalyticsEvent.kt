/*
 * One analytics event with its consent string, ids, OpenRTB app, device and user objects, and ISO
 * creation timestamp.
 */
package de.bravirel.agmasdk.android

import androidx.annotation.Keep
import de.bravirel.agmasdk.android.ortb2.App
import de.bravirel.agmasdk.android.ortb2.Device
import de.bravirel.agmasdk.android.ortb2.User

/**
 * Keeps the class through code shrinking.
 */
@Keep
data class AnalyticsEvent(
    val consent: String?,
    val id: String,
    val agmaDeviceId: String?,
    val code: String,
    val batchId: String,
    val app: App?,
    val device: Device?,
    val user: User?,
    val createdAt: String,
)

/*
 * Reports whether push notifications are active, answering false when the application instance is
 * not a FolApplication or has no manager.
 */
@file:JvmName("CleverPushNotificationServiceExtensionKt")

package de.obvovan.focus.push.service_extension

import de.obvovan.focus.FolApplication

internal fun shouldBeDisplayed(): Boolean {
    return (FolApplication.instance as? FolApplication)?.pushNotificationManager
        ?.checkIfNotificationsAreActive() ?: false
}

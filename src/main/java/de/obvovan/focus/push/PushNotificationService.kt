/*
 * Names each push channel a message can arrive through, as a closed set.
 */
package de.obvovan.focus.push

sealed class PushNotificationService {
    data object FCM : PushNotificationService()
    data object CleverPush : PushNotificationService()
    data object GCM : PushNotificationService()

}

/*
 * Forwards each HMS push callback to the services in a fixed list, one after another in list
 * order. Before each forward it writes itself into the target's "mBase" field by reflection. The
 * targets are built with plain constructors, so this gives them a base context to work through.
 * setField looks for the field on the target's own class first, then walks up its superclasses.
 */
package de.obvovan.focus.push.service_dispatcher

import com.cleverpush.service.CleverPushHmsListenerService
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import de.obvovan.focus.push.service_dispatcher.service.HMSMessagingService
import java.lang.reflect.Field

/**
 * This class is used to chain multiple message services.
 */
class PushNotificationServiceDispatcher : HmsMessageService() {

    /**
     * The order here is the delivery order: CleverPush's listener sees every token and message
     * before HMSMessagingService does.
     */
    private val messagingServices = listOf(
        CleverPushHmsListenerService(),
        HMSMessagingService()
    )

    override fun onNewToken(token: String) {
        // The context is injected again before every call, so each target runs against this
        // dispatcher's context whichever callback arrives first.
        delegate { service ->
            injectContext(service)
            service.onNewToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        delegate { service ->
            injectContext(service)
            service.onMessageReceived(remoteMessage)
        }
    }

    private fun delegate(function: (HmsMessageService) -> Unit) = messagingServices.forEach { function(it) }

    private fun injectContext(service: HmsMessageService) {
        setField(service, "mBase", this)
    }

    /**
     * Returns false when no class in the hierarchy declares the field or the write throws
     * IllegalAccessException; true only after a successful write.
     */
    private fun setField(target: Any, fieldName: String, value: Any?): Boolean {
        var field: Field? = null
        try {
            field = target.javaClass.getDeclaredField(fieldName)
        } catch (e: NoSuchFieldException) {
            var superClass: Class<*>? = target.javaClass.superclass
            while (field == null && superClass != null) {
                try {
                    field = superClass.getDeclaredField(fieldName)
                } catch (e: NoSuchFieldException) {
                    superClass = superClass.superclass
                }
            }
        }

        if (field == null) return false

        // Needed because "mBase" is not public; without it the write below would throw.
        field.isAccessible = true
        try {
            field[target] = value
            return true
        } catch (e: IllegalAccessException) {
        }

        return false
    }
}

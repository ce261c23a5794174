/*
 * Fetches string and plural resources from the Application's resources; a missing resource id
 * yields an empty string after its stack trace is printed.
 */
package de.obvovan.focus.domain.manager

import android.app.Application
import android.content.res.Resources

class StringManager(application: Application) {

    private val resources = application.resources

    fun getStringByKey(key: Int): String {
        return try {
            resources.getString(key)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    fun getPluralStringByKey(key: Int, quantity: Int): String {
        return try {
            // quantity both picks the plural form and fills the first format slot, so 3 gives the
            // form for 3 with 3 inserted.
            resources.getQuantityString(key, quantity, quantity)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            ""
        }
    }

}
